/*
 * Shows one letter lesson with a spoken clip, an ad banner and buttons that lead to the letter
 * list, the home screen and the neighbouring letter screens. onCreate finds the buttons, makes
 * this activity their single click listener and reads the shared "Soundspref" setting, which picks
 * both the speaker icon and whether the clip plays at once. onClick routes each tap by comparing
 * the view with the stored button fields, so it depends on onCreate having filled them first. The
 * lifecycle methods pause, resume and destroy the banner, and stop or release the player as the
 * screen goes away.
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

public class ghainActivity extends AppCompatActivity implements View.OnClickListener {
    SharedPreferences prefs;
    /**
     * Local copy of the stored "Soundspref" value; anything other than "on" (case ignored),
     * including the "Not found" default for a missing key, is treated as sound off.
     */
    String soundState;
    SharedPreferences.Editor prefsEditor;
    /**
     * Null whenever sound is off or after a release; the toggle, replay and cleanup code each test
     * for null before using it.
     */
    MediaPlayer mediaPlayer;
    ImageView backButton, soundButton, homeButton, replayButton, previousButton, nextButton;
    AdView adView;

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the letter list opens with the same
        // right-sliding animation used by the other backward moves.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), urduqaidaActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        ghainActivity.this.finish();
    }

    @Override
    public void onClick(View v) {
        // The checks below are separate ifs, but each field was looked up by a different id, so a
        // tap matches at most one of them.
        if (v == backButton) {
            startActivity(new Intent(getApplicationContext(), urduqaidaActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            ghainActivity.this.finish();
        }

        if (v == soundButton) {
            // Turning sound off writes "off", commits it synchronously and reads it back, so
            // soundState matches what is stored; releasing the player silences the clip at once
            // and leaves null for the other branches.
            if (soundState.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundState = prefs.getString("Soundspref", "Not found");
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } else {
                // Turning sound on stores "on" and builds and starts a player only if none exists,
                // so repeated taps cannot stack two players.
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundState = prefs.getString("Soundspref", "Not found");
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_18);
                    mediaPlayer.start();
                }

            }
        }
        // Replay builds a fresh player instead of restarting the old one, because a stopped
        // MediaPlayer cannot start again without being prepared. When sound is off the player is
        // null and the tap has no effect.
        if (v == replayButton) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_18);
                mediaPlayer.start();
            } else if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }
        if (v == homeButton) {

            // Home, previous and next each start their target and then finish this screen, so it
            // does not stay behind on the back stack.
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            ghainActivity.this.finish();


        }
        if (v == previousButton) {

            Intent intent = new Intent(getApplicationContext(), ainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            ghainActivity.this.finish();


        }
        if (v == nextButton) {

            Intent intent = new Intent(getApplicationContext(), faActivity.class);
            startActivity(intent);
            // Forward moves use the left-sliding animations and backward moves the right-sliding
            // ones, so the slide follows the direction of travel.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            ghainActivity.this.finish();


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ghain);
        backButton = (ImageView) findViewById(R.id.backbtn);
        soundButton = (ImageView) findViewById(R.id.soundbtn);
        homeButton = (ImageView) findViewById(R.id.homebtn);
        replayButton = (ImageView) findViewById(R.id.replybtn);
        previousButton = (ImageView) findViewById(R.id.backk);
        nextButton = (ImageView) findViewById(R.id.nextt);
        //Listener of views
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);

        // Shared preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        //Sound image condition setup
        soundState = prefs.getString("Soundspref", "Not found");
        // With sound on, the clip plays once as soon as the screen opens; otherwise only the off
        // icon is set and the player stays null.
        if (soundState.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_18);
            mediaPlayer.start();

        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }
        // Google Ads
        MobileAds.initialize(ghainActivity.this, this.getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // For Testing
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);

    }

    @Override
    public void onDestroy() {
        // The banner and player are freed before the superclass teardown, and the field is nulled
        // so no later path touches a released player.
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
        // The banner is paused while the screen is hidden and resumed in onResume.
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
        // Only stopped, not released; a new screen builds its own player, and onDestroy releases
        // this one.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }
}
