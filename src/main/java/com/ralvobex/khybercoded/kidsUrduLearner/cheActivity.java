/*
 * Shows one letter lesson screen that plays its narration clip on opening when sound is on. It
 * offers buttons to replay the clip, toggle sound, and go to jeemActivity, haActivity,
 * urduqaidaActivity or MainActivity. The "Soundspref" setting is shared with the other screens,
 * and player is null whenever sound was off at creation or has been turned off. Every navigation
 * starts the target screen with a slide animation and then finishes this one.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class cheActivity extends AppCompatActivity implements View.OnClickListener{
    ImageView backBtn;
    ImageView soundBtn;
    ImageView homeBtn;
    ImageView replayBtn;
    /**
     * Narration clip for this screen. It is null while sound is off and is recreated by replay and
     * by turning sound on.
     */
    MediaPlayer player;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String soundPref;
    ImageView haBtn;
    ImageView jeemBtn;
    AdView adView;
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen, and the explicit start then opens
        // urduqaidaActivity, the same target as the back button.
        super.onBackPressed();
        Intent mIntent = new Intent(getApplicationContext(), urduqaidaActivity.class);
        startActivity(mIntent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override

    public void onClick(View v) {
        if(v == backBtn)
        {
            Intent mIntent = new Intent(getApplicationContext(), urduqaidaActivity.class);
            startActivity(mIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if(v == soundBtn)
        {
            // The toggle writes with a synchronous commit and reads the value back into soundPref.
            // Turning sound off releases the clip. Turning it on starts a fresh clip only if no
            // player exists.
            if(soundPref.equalsIgnoreCase("on"))
            {
                soundBtn.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref","off");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref","Not found");
                if(player!=null)
                {
                    player.release();
                    player = null;
                }
            }
            else
            {
                soundBtn.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref","on");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref","Not found");
                if(player == null){
                    player = MediaPlayer.create(getApplicationContext(),R.raw.mediafile_35);
                    player.start();
                }

            }
        }
        if(v == replayBtn)
        {
            // Replay releases the player and plays the clip from the start with a new instance.
            // When player is null because sound is off, nothing plays.
            if (player != null) {
                player.release();
                player=null;
                player = MediaPlayer.create(getApplicationContext(),R.raw.mediafile_35);
                player.start();
            }
            else if(player != null)
            {
                player.start();
            }
        }
        if(v == homeBtn)
        {
            Intent mIntent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(mIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // jeemBtn is bound to the view with id backk and slides right like back. haBtn is bound to
        // id nextt and slides left.
        if(v == jeemBtn)
        {
            Intent mIntent = new Intent(getApplicationContext(), jeemActivity.class);
            startActivity(mIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if(v == haBtn)
        {
            Intent mIntent = new Intent(getApplicationContext(), haActivity.class);
            startActivity(mIntent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_che);
        backBtn = (ImageView) findViewById(R.id.backbtn);
        soundBtn = (ImageView) findViewById(R.id.soundbtn);
        homeBtn = (ImageView) findViewById(R.id.homebtn);
        replayBtn = (ImageView) findViewById(R.id.replybtn);
        jeemBtn = (ImageView) findViewById(R.id.backk);
        haBtn = (ImageView) findViewById(R.id.nextt);
        jeemBtn.setOnClickListener(this);
        haBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        soundBtn.setOnClickListener(this);
        homeBtn.setOnClickListener(this);
        replayBtn.setOnClickListener(this);
        // Initializes the ads SDK with the app ID resource and loads a banner into adView.
        // onPause, onResume and onDestroy pause, resume and destroy the banner.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView)findViewById(R.id.adView);
        // [START ad_request]
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("TEST_DEVICE_ID_PLACEHOLDER");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        // A missing setting reads as "Not found", so the clip plays on opening only when the
        // stored value is "on".
        soundPref = prefs.getString("Soundspref","Not found");
        if(soundPref.equalsIgnoreCase("on"))
        {
            soundBtn.setImageResource(R.drawable.sound_on);
            player = MediaPlayer.create(getApplicationContext(),R.raw.mediafile_35);
            player.start();
        }
        else
        {
            soundBtn.setImageResource(R.drawable.sound_off);
        }
    }

    @Override
    public void onDestroy() {
        // Frees the banner and the current player. Every navigation finishes this screen, so
        // leaving always ends up here.
        if (adView != null) {
            adView.destroy();
        }
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The clip is stopped, not paused, when the screen is hidden. onResume only resumes the
        // banner.
        if (player != null) {
            player.stop();
        }
    }
}
