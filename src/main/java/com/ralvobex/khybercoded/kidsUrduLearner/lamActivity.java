/*
 * Runs a letter lesson screen that plays one clip, shows a banner ad, and offers a sound toggle, a
 * replay button and links to other screens. onCreate reads the shared "Soundspref" preference to
 * choose the sound icon and, only when it is "on", creates and starts the player. onClick compares
 * the tapped view with each stored button, and each navigation branch starts the target screen,
 * sets a slide animation and finishes this one. mediaPlayer is null whenever no clip is loaded,
 * and every handler that uses it checks for that first.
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

public class lamActivity extends AppCompatActivity implements View.OnClickListener{

    ImageView backButton, soundButton, homeButton, replayButton,
            previousButton, nextButton;

    /**
     * Holds the last value read for "Soundspref". Only "on", in any letter case, means sound is
     * on. The "Not found" default and any other value mean off.
     */
    String soundPref;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    AdView adView;


    /**
     * Player for R.raw.mediafile_20. It is null while sound is off or after the screen is
     * destroyed.
     */
    MediaPlayer mediaPlayer = null;


    @Override
    public void onBackPressed() {
        // After the superclass call begins finishing this screen, the intent opens
        // urduqaidaActivity, matching the back button's target and animation.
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
            // The new value is saved with a synchronous commit and read back, so this screen and
            // later screens see the same setting.
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                // Turning sound off releases the player and clears the field. Turning it on again
                // then builds a new player instead of reusing a released one.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");

                // Because the off branch clears the field, this normally creates a new player and
                // starts the clip from its beginning.
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_20);
                    mediaPlayer.start();
                }

            }
        }

        // replay button click
        if (v == replayButton) {
            // Replay works only while a player exists, which means sound is on. The player is
            // stopped, released and rebuilt, so the clip plays from the start. With sound off
            // nothing plays.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_20);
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

            // Previous uses the right-slide pair, like back and home. Next uses the left-slide
            // pair.
            Intent openPageK = new Intent(getApplicationContext(), gapActivity.class);
            startActivity(openPageK);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();

        }

        // next button click
        if (v == nextButton) {

            Intent openPageK = new Intent(getApplicationContext(), meenActivity.class);
            startActivity(openPageK);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lam);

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

        // With sound on, the clip starts as soon as the screen is created. Otherwise the field
        // stays null until the toggle turns sound on.
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_20);
            mediaPlayer.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // Load an ad into the AdMob banner view.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        // The banner is found after MobileAds is initialised with the App_ID string. It is then
        // given a request built with one registered test device.
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adBuilderBanner = new AdRequest.Builder();
        adBuilderBanner.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequestBanner = adBuilderBanner.build();
        adView.loadAd(adRequestBanner);
    }

    // Called when leaving the activity
    @Override
    public void onPause() {
        // The ad is paused before the superclass call and resumed in onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    // Called when stopping the activity
    @Override
    protected void onStop() {
        super.onStop();

        // The player is stopped but stays assigned, and onResume does not start it again. Sound
        // returns only when replay rebuilds the player or the toggle is used.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    // Called before the activity is destroyed
    @Override
    public void onDestroy() {
        // The ad view and the player are released before the superclass call. The field is cleared
        // so no handler uses a released player.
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
