/*
 * Shows one letter and plays its R.raw.dal recording when the shared "Soundspref" setting is "on".
 * Every button is routed through one onClick. The sound toggle saves the new setting and creates
 * or releases the single mediaPlayer field, which replay, onStop and onDestroy also act on. Each
 * navigation target opens with a slide animation, and this screen is finished so it is not left
 * beneath the new one.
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

/**
 * Single-letter screen for dal that plays its recorded sound and links to the previous (dl) and
 * next (zal) letter screens and to the lesson list.
 */
public class dalActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView homeButton;
    ImageView soundButton;
    ImageView replayButton;
    ImageView backButton;

    AdView adView;
    /**
     * Null whenever no clip is loaded: sound was off at creation, was toggled off, or the screen
     * is being destroyed. Every use checks for null first.
     */
    MediaPlayer mediaPlayer;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Cached "Soundspref" value, refreshed after each toggle. Only "on", in any letter case,
     * counts as on, so the "Not found" default of an unset key means off.
     */
    String soundState;

    ImageView prevButton;
    ImageView nextButton;

    /**
     * super.onBackPressed() finishes this screen, then urduqaidaActivity is started with the same
     * right slide the back button uses.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), urduqaidaActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {

        // Each branch tests a different view with its own if, so at most one branch runs per
        // click.
        if (v == backButton) {
            Intent intent = new Intent(getApplicationContext(), urduqaidaActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();

        }

        if (v == soundButton) {

            if (soundState.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                // commit() writes synchronously, so the read on the next line returns the value
                // just stored.
                prefsEditor.commit();
                soundState = prefs.getString("Soundspref", "Not found");
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    // Nulling after release lets the "on" branch create the player again.
                    mediaPlayer = null;
                }

            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundState = prefs.getString("Soundspref", "Not found");

                // A player is created only when none exists, so toggling on never starts a second
                // copy of the clip.
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.dal);
                    mediaPlayer.start();

                }
            }
        }

        if (v == replayButton) {
            // Replay recreates the clip from the start; with sound off the player is null and
            // nothing plays.
            if (mediaPlayer != null) {
                // The old player is stopped and released before create(), so only one player ever
                // holds the clip.
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.dal);
                mediaPlayer.start();

            } else {
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }

            }

        }

        if (v == homeButton) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Previous opens dlActivity with the right slide used for going back; next opens
        // zalActivity with the left slide.
        if (v == prevButton) {
            Intent intent = new Intent(getApplicationContext(), dlActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if (v == nextButton) {
            Intent intent = new Intent(getApplicationContext(), zalActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or the lookups below find no views.
        setContentView(R.layout.activity_dal);


        backButton = (ImageView) findViewById(R.id.backbtn);
        soundButton = (ImageView) findViewById(R.id.soundbtn);
        homeButton = (ImageView) findViewById(R.id.homebtn);
        replayButton = (ImageView) findViewById(R.id.replybtn);

        prevButton = (ImageView) findViewById(R.id.backk);
        nextButton = (ImageView) findViewById(R.id.nextt);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);


        // The default preferences file holds the "Soundspref" key, which the other screens in this
        // document also read and write.
        prefs = PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext());
        prefsEditor = prefs.edit();

        soundState = prefs.getString("Soundspref", "Not found");


        // Sound autoplays only when the stored preference is "on".
        if (soundState.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);


            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.dal);
            mediaPlayer.start();

        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        // Banner Ad
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        // Ad requests from the registered test device are served test ads.
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Only the banner is paused and resumed with the screen; the clip is handled in onStop and
     * onDestroy.
     */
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
        // Nothing here restarts a stopped clip when the screen returns; replay releases it and
        // creates a fresh one.
        super.onStop();
        // Stopping here silences the clip when the screen leaves view.
        if (mediaPlayer != null) {

            mediaPlayer.stop();
        }
    }

}
