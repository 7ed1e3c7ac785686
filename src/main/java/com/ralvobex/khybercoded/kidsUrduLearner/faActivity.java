/*
 * Shows one letter lesson screen with a banner ad and a spoken clip (mediafile_4) that plays on
 * open when the shared "Soundspref" setting is "on". One click handler serves all six image
 * buttons and tells them apart by comparing the clicked view by reference. Back and home leave for
 * the lesson list or the main screen, and previous and next move to the neighbouring letter
 * screens. The sound button flips and saves the setting, and replay restarts the clip. The
 * mediaPlayer field is null whenever sound is off, and the toggle, replay and teardown code test
 * it for that.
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

public class faActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView backButton, soundButton, homeButton, replayButton;
    AdView adView;
    /**
     * Null while sound is off or after release; the code that stops or releases it checks for null
     * first.
     */
    MediaPlayer mediaPlayer;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Cached copy of "Soundspref". It is reread after each write, so the next toggle compares
     * against what was saved.
     */
    String soundPref;
    ImageView previousButton, nextButton;

    @Override
    public void onBackPressed() {

        // The superclass call finishes this screen. The lesson list is then opened explicitly with
        // a right slide, so back leads there the same way the back button does.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), urduqaidaActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();


    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs on object identity; since each field holds a different view,
        // one branch matches per click.
        if (v == backButton) {
            Intent i = new Intent(getApplicationContext(), urduqaidaActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        if (v == soundButton) {
            // Any value other than "on" counts as off, including the "Not found" default when the
            // key was never written, so the first tap turns sound on.
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                editor.putString("Soundspref", "off");
                // commit writes synchronously, so the reread below sees the value just stored.
                editor.commit();
                soundPref = preferences.getString("Soundspref", "Not found");
                if (mediaPlayer != null) {
                    // Releasing and nulling the player is what marks sound as off for replay and
                    // the lifecycle methods.
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                editor.putString("Soundspref", "on");
                editor.commit();
                soundPref = preferences.getString("Soundspref", "Not found");
                // Turning sound on plays the clip from its start. The null check keeps a second
                // player from being created.
                if (mediaPlayer == null) {

                    //create a new Media Player
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_4);
                    // now you can start playback
                    mediaPlayer.start();


                }
            }

        }
        if (v == replayButton) {
            // The old player is stopped and dropped before a new one replays mediafile_4 from the
            // start. When sound is off there is no player, so replay does nothing.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                //create a new Media Player
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_4);
                // now you can start playback
                mediaPlayer.start();
            } else if (mediaPlayer != null) {
                // now you can start playback
                mediaPlayer.start();
            }
        }
        if (v == homeButton) {
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if (v == previousButton) {
            Intent i = new Intent(getApplicationContext(), ghainActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if (v == nextButton) {
            Intent i = new Intent(getApplicationContext(), qapActivity.class);
            startActivity(i);
            // Forward moves use the left-slide animations, while backward and exit moves use the
            // right-slide ones.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa);
        backButton = (ImageView) findViewById(R.id.backbtn);
        soundButton = (ImageView) findViewById(R.id.soundbtn);
        homeButton = (ImageView) findViewById(R.id.homebtn);
        replayButton = (ImageView) findViewById(R.id.replybtn);
        previousButton = (ImageView) findViewById(R.id.backk);
        nextButton = (ImageView) findViewById(R.id.nextt);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);


        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        // The default preferences file holds "Soundspref" for the app, so a toggle here is seen by
        // the other screens that read the same key.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
        soundPref = preferences.getString("Soundspref", "Not found");
        // Sound on at open: the button shows the on icon and the clip starts at once; otherwise no
        // player is created.
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_4);
            // now you can start playback
            mediaPlayer.start();

        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }
        // Ads are initialised with the app id resource before the banner request; the builder
        // registers one device to receive test ads.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        adView.loadAd(builder.build());
    }

    @Override
    public void onDestroy() {
        // The banner is torn down and the player released before the superclass teardown.
        if (adView != null) {
            adView.destroy();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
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
        // Leaving the screen stops the clip. onResume does not restart it, so on return the clip
        // stays silent until replay or a sound toggle creates a new player.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }
}
