/*
 * Runs one letter lesson screen. It plays a narration clip when the shared sound setting is on,
 * and its image buttons move to the neighbouring lessons, the lesson list or the main screen.
 * onCreate finds the buttons, reads the "Soundspref" string from the default shared preferences,
 * sets the sound icon to match, may start the clip, and loads a banner ad. onClick routes all six
 * buttons. The lifecycle callbacks pause, resume and destroy the ad and stop or release the
 * player.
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

public class tuvaActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView backButton,soundButton,homeButton,replayButton,previousButton,nextButton;
    /**
     * Holds the last value read from "Soundspref". It is compared case-insensitively with "on", so
     * any other value counts as off, including the "Not found" default for a missing key.
     */
    String soundPref;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Null means no clip is loaded. Every block here that releases the player also sets this field
     * to null, so later null checks can be relied on.
     */
    MediaPlayer mediaPlayer;
    AdView adView;
    @Override
    public void onBackPressed() {
        // The superclass call finishes this screen, and the lines after it open urduqaidaActivity
        // as a new screen, so back leads to the lesson list with a right-slide animation.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), urduqaidaActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View view) {

        // The buttons are checked by reference in separate if blocks. A click comes from a single
        // view, so only one block acts per click.
        if (view == backButton) {
            startActivity(new Intent(getApplicationContext(), urduqaidaActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if (view == soundButton) {
            // This toggles the setting. It writes the opposite value, commits it synchronously,
            // then reads it back so soundPref matches storage. For example, stored "on" becomes
            // "off", soundPref reads "off", and the player is released.
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                // A new player is created only when none exists, so turning sound on starts the
                // clip from its beginning.
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_16);
                    mediaPlayer.start();
                }
            }
        }

        if (view == replayButton) {
            // Replay discards the current player and builds a new one from the same clip, so
            // playback restarts from the start even after onStop has stopped it. With sound off
            // the player is null and nothing plays.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_16);
                mediaPlayer.start();
            } else {
                if (mediaPlayer != null)
                    mediaPlayer.start();
            }
        }
        if (view == homeButton) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();

        }
        if (view == previousButton) {
            startActivity(new Intent(getApplicationContext(), duwatActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if (view == nextButton) {
            startActivity(new Intent(getApplicationContext(), zuvaActivity.class));
            // Forward navigation uses left-slide animations, the mirror of the right-slide used by
            // back, home and previous.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuva);
        backButton = (ImageView) this.findViewById(R.id.backbtn);
        soundButton = (ImageView) this.findViewById(R.id.soundbtn);
        homeButton = (ImageView) this.findViewById(R.id.homebtn);
        replayButton = (ImageView) this.findViewById(R.id.replybtn);
        previousButton = (ImageView) this.findViewById(R.id.backk);
        nextButton = (ImageView) this.findViewById(R.id.nextt);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        soundPref = prefs.getString("Soundspref", "Not found");
        // Only "on" starts the clip at entry. On first launch the key is missing, the read gives
        // "Not found", and the screen opens silent with the sound_off icon.
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_16);
                mediaPlayer.start();

        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }
        // The ad SDK is initialised with the app id from string resources, and the request builder
        // registers a test device before the banner loads.
        MobileAds.initialize(this,  getResources().getString(R.string.App_ID));
        adView=(AdView)findViewById(R.id.adView);
        AdRequest.Builder builder=new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest=builder.build();
        adView.loadAd(adRequest);


    }

    @Override
    public void onDestroy() {
        // The ad and player are freed before the superclass call, and the field is nulled so
        // nothing touches the released player.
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
    protected void  onStop() {
        super.onStop();
        // onStop stops the player but keeps the object, and onResume here does not start it again.
        // After returning to this screen the clip stays silent until replay rebuilds the player.
        if (mediaPlayer != null) {
            mediaPlayer.stop();

        }
    }
}
