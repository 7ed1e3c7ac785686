/*
 * Runs one letter lesson screen that plays a single audio clip, shows a banner ad, and lets the
 * user switch sound on or off, replay the clip, or move to nearby screens. onCreate reads the
 * shared "Soundspref" preference, sets the sound icon to match it and, when it is "on", creates
 * and starts the player. onClick finds which button was tapped by comparing the view with the
 * stored button fields. The mediaPlayer field is the state that the handlers share: it is null
 * whenever no clip is loaded, and the sound toggle, replay and lifecycle methods check for that
 * before using it. Every navigation branch starts the target activity, sets a slide animation and
 * finishes this screen.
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

public class khyActivity extends AppCompatActivity implements View.OnClickListener{

    ImageView backButton, soundButton, homeButton, replayButton,
            previousButton, nextButton;

    /**
     * Holds the last value read for "Soundspref". Any value other than "on" counts as off,
     * compared without regard to case. This includes the "Not found" default that is returned when
     * the key has never been written.
     */
    String soundPref;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    AdView adView;


    /**
     * Player for this screen's clip while sound is on. It is null when nothing is loaded, and the
     * toggle relies on that to decide whether to build a new player.
     */
    MediaPlayer mediaPlayer = null;


    @Override
    public void onBackPressed() {
        // The superclass call starts finishing this screen. The explicit intent then opens
        // urduqaidaActivity with the same right-slide pair that the back button uses, so both ways
        // out lead to the same place.
        super.onBackPressed();
        Intent openPage1 = new Intent(getApplicationContext(), urduqaidaActivity.class);
        startActivity(openPage1);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {

        // backButton click
        if (v == backButton) {

            Intent openPage1 = new Intent(getApplicationContext(), urduqaidaActivity.class);
            startActivity(openPage1);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();

        }

        // sound button click
        if (v == soundButton) {
            // The new value is saved with commit, which writes synchronously, and then read back.
            // This keeps soundPref equal to what other screens will read from the same key.
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                // Turning sound off releases the player and clears the field. A later switch back
                // to on then sees null and builds a fresh player instead of reusing a released
                // one.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");

                // The clip comes from R.raw.mediafile_28. Because the off branch leaves the field
                // null, this branch normally creates a new player and starts the clip from its
                // beginning.
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_28);
                    mediaPlayer.start();
                }

            }
        }

        // replay button click
        if (v == replayButton) {
            // Replay has an effect only while sound is on. The current player is stopped, released
            // and replaced by a newly created one, so the clip restarts from its start. When sound
            // is off the field is null and nothing plays.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_28);
                mediaPlayer.start();
            } else {
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            }
        }

        // home button click
        if (v == homeButton) {

            Intent openPage1b = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(openPage1b);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();

        }

        // previous button click
        if (v == previousButton) {

            // Previous uses the right-slide animation pair, the same as back and home. Next,
            // below, uses the left-slide pair, so the slide direction follows the direction of
            // travel.
            Intent openPageK = new Intent(getApplicationContext(), haActivity.class);
            startActivity(openPageK);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();

        }

        // next button click
        if (v == nextButton) {

            Intent openPageK = new Intent(getApplicationContext(), dlActivity.class);
            startActivity(openPageK);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_khy);

        backButton = (ImageView) findViewById(R.id.backbtn);
        soundButton = (ImageView) findViewById(R.id.soundbtn);
        homeButton = (ImageView) findViewById(R.id.homebtn);
        replayButton = (ImageView) findViewById(R.id.replybtn);
        previousButton = (ImageView) findViewById(R.id.backk);
        nextButton = (ImageView) findViewById(R.id.nextt);

        // set click listener
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);

        // shared preferences objects used to save settings (on/off)
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        // check if sound is on or off
        soundPref = prefs.getString("Soundspref", "Not found");

        // When sound is on, the clip starts as soon as the screen is built. Otherwise mediaPlayer
        // stays null until the user turns sound on.
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_28);
            mediaPlayer.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // Load an ad into the AdMob banner view.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        // The banner is looked up only after MobileAds has been initialised with the App_ID
        // string. It is then given a request built with one registered test device.
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adBuilderBanner = new AdRequest.Builder();
        adBuilderBanner.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequestBanner = adBuilderBanner.build();
        adView.loadAd(adRequestBanner);
    }

    // Called when leaving the activity
    @Override
    public void onPause() {
        // The ad is paused before the superclass call. onResume resumes it after its own
        // superclass call.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    // Called when stopping the activity
    @Override
    protected void onStop() {
        super.onStop();

        // The player is stopped but stays assigned, and onResume does not restart it. The clip
        // stays silent on return until replay builds a new player or the sound is toggled.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    // Called before the activity is destroyed
    @Override
    public void onDestroy() {
        // The ad view and the player are released before the superclass call. Clearing the field
        // keeps every later null check consistent with a released player.
        if (adView != null) {
            adView.destroy();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    // Called when re-opening the activity
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

}
