/*
 * Runs one lesson screen that plays a single sound file while the stored "Soundspref" value is
 * "on". It offers images to replay that file, toggle sound, go back or home, and step to the
 * previous or next screen in a fixed sequence. onCreate reads the preference once into soundState
 * and creates the MediaPlayer only for "on". The toggle and replay then release or replace that
 * same field. Lifecycle methods pause and resume the AdView, stop the player in onStop and release
 * both in onDestroy. Each navigation starts its target and then finishes this activity.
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

public class seenActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Control images. onClick compares the clicked view against these fields by reference, not by
     * id.
     */
    ImageView backButton,soundButton,homeButton,replayButton;
    // Sound State
    String soundState;

    // Shared Preferences
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;


    // Audio Instance
    MediaPlayer mediaPlayer;

    ImageView prevButton, nextButton;
    // Admob
    AdView adView;
    /**
     * Back goes explicitly to the urduqaida screen with a right slide, and finish() then drops
     * this screen.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(),urduqaidaActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }
    @Override
    public void onClick(View view) {
        if (view == backButton) {
            Intent i = new Intent(getApplicationContext(),urduqaidaActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        if (view == soundButton) {
            // Only "on" counts as on. Any other value, including the "Not found" default when the
            // key was never written, takes the else branch and switches sound on.
            if (soundState.equalsIgnoreCase("on")) {

                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref", "off");
                preferencesEditor.commit();
                // Reads the committed value back so soundState follows the stored setting.
                soundState = preferences.getString("Soundspref", "Not found");
                // Releasing here means a later turn-on must build a fresh player. The null check
                // covers sound that was already off.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } else
            {

                soundButton.setImageResource(R.drawable.sound_on);
                preferencesEditor.putString("Soundspref", "on");
                preferencesEditor.commit();
                soundState = preferences.getString("Soundspref", "Not found");
                // Creating only when the field is null keeps repeated taps from stacking players.
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_5);
                    mediaPlayer.start();
                }
            }

        }



        // Replay rebuilds the player so the file plays from its start: stop, release, then create
        // from the same resource and start. When sound is off the field is null and the tap plays
        // nothing.
        if (view == replayButton) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer=null;
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_5);
                mediaPlayer.start();
            } else if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }

        if (view == homeButton) {
            Intent i = new Intent(getApplicationContext(),MainActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Go Prev
        if (view == prevButton) {
            Intent i = new Intent(getApplicationContext(), zeeActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Go Next
        if (view == nextButton) {
            // Next slides left, while the other exits slide right.
            Intent i = new Intent(getApplicationContext(), sheenActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seen);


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


        // Shared Preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();
        // A missing key gives "Not found", so sound starts off until turned on.
        soundState = preferences.getString("Soundspref","Not found"); // getting String


        if (soundState.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            // create() returns a prepared player, so start() can follow directly.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_5);
            mediaPlayer.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }



        // Admob
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        // The AdView comes from the layout, so this runs after setContentView. The request carries
        // a test device set on the builder.
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Add your test device ID here
        adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);


    }

    @Override
    public void onDestroy() {
        // Frees the ad view and the player before the superclass call. Nulling the field keeps
        // later code from touching a released player.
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
        // Only the ad view resumes here. Playback is not restarted in this method.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();

        // Stops the player when the screen is hidden. A stopped MediaPlayer cannot start() again
        // without preparing, and replay replaces it with a new one.
        if(mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

}
