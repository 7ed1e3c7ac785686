/*
 * Shows one letter lesson and plays its narration clip when the "Soundspref" preference is "on".
 * The screen has buttons to replay the clip, toggle sound, go back to urduqaidaActivity, go home,
 * or move to the previous (swatActivity) or next (tuvaActivity) letter. One MediaPlayer is shared
 * by the toggle, replay and lifecycle code, and it is null whenever sound is off.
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

public class duwatActivity extends AppCompatActivity implements View.OnClickListener{


    ImageView backButton, soundButton, homeButton, replayButton, prevButton, nextButton;
    /**
     * Null until sound is on, and set back to null when sound is turned off. Every use checks for
     * null first.
     */
    MediaPlayer player;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String soundPref;

    AdView adView ;



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), urduqaidaActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }
    @Override
    public void onClick(View v) {
        if (v==backButton) {
            startActivity(new Intent(getApplicationContext(), urduqaidaActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();

        }
        if (v==soundButton) {
            // Stores the opposite setting with commit and reads it back into soundPref. Turning
            // sound on plays the narration again from the start only when no player exists.
            if(soundPref.equalsIgnoreCase("on")){
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundPref= prefs.getString("Soundspref", "Not found");

                if (player != null)
                {
                    player.release();
                    player = null;
                }
            }
            else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundPref= prefs.getString("Soundspref", "Not found");

                if (player == null)
                {
                    player = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_6);
                    player.start();
                }
            }
        }

        if (v==replayButton) {
            // Replay releases the player and makes a fresh one, so the clip always restarts from
            // its start. When player is null, for example after sound was turned off, replay does
            // nothing.
            if ((player != null))  {
                player.stop();
                player.release();
                player = null;
                player = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_6);
                player.start();
            } else if ((player != null) )
            {
                player.start();
            }
        }


        if (v==homeButton) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // Previous slides right, like back. Next slides left, so the transitions match the
        // direction of travel.
        if(v==prevButton){
            startActivity(new Intent(getApplicationContext(), swatActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if(v==nextButton){
            startActivity(new Intent(getApplicationContext(), tuvaActivity.class));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duwat);

        backButton=(ImageView)findViewById(R.id.backbtn);
        soundButton=(ImageView)findViewById(R.id.soundbtn);
        homeButton=(ImageView)findViewById(R.id.homebtn);
        replayButton=(ImageView)findViewById(R.id.replybtn);
        prevButton=(ImageView)findViewById(R.id.backk);
        nextButton=(ImageView)findViewById(R.id.nextt);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);


        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView)this.findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest ar = builder.build();
        adView.loadAd(ar);

        prefs= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor=prefs.edit();
        soundPref=prefs.getString("Soundspref", "Not found");

        // The narration is started only here. onResume does not start it again.
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            player = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_6);
            player.start();
        } else
            soundButton.setImageResource(R.drawable.sound_off);


    }

    @Override
    public void onDestroy() {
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
        if (adView != null)   {
            adView.pause();

        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)   {
            adView.resume();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        if (player != null)
        {
            // stop ends playback, and onResume never touches the player. After returning to this
            // screen it stays silent until replay, which rebuilds the player.
            player.stop();
        }
    }

}
