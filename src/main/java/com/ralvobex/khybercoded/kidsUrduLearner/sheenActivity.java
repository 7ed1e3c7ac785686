/*
 * Runs a lesson screen that plays one sound file while the stored "Soundspref" value is "on". Its
 * images replay the file, toggle sound, go back or home, or move to the previous or next screen.
 * onCreate reads the setting into soundState and creates the MediaPlayer only for "on". The toggle
 * and replay later release or swap that same field. Lifecycle methods pause and resume the AdView,
 * stop the player in onStop and release both in onDestroy. Each navigation starts its target
 * before finishing this activity.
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

public class sheenActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * onClick tells these images apart by comparing references with the clicked view.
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
    AdView adView;
    /**
     * The back key goes straight to the urduqaida screen with a right slide, and finish() then
     * ends this screen.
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
            // Anything other than "on", the "Not found" default included, counts as off, so
            // tapping switches sound on.
            if (soundState.equalsIgnoreCase("on")) {

                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref", "off");
                preferencesEditor.commit();
                // Reads the committed value back into soundState.
                soundState = preferences.getString("Soundspref", "Not found");
                // Release on turn-off means turn-on must create a new player. The null check
                // handles sound that never started.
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
                // Creating only when null avoids stacking players on repeated taps.
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_14);
                    mediaPlayer.start();
                }
            }

        }



        // Replay stops and releases the current player, then creates a new one from the same file
        // and starts it from the beginning. With sound off the field is null and nothing plays.
        if (view == replayButton) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer=null;
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_14);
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
            Intent i = new Intent(getApplicationContext(), seenActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Go Next
        if (view == nextButton) {
            // Next uses left slides, while every other exit uses right slides.
            Intent i = new Intent(getApplicationContext(), swatActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheen);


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
        // A missing key yields "Not found", which leaves sound off.
        soundState = preferences.getString("Soundspref","Not found"); // getting String


        if (soundState.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            // create() returns a prepared player, so start() works right away.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_14);
            mediaPlayer.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // Admob
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        // Runs after setContentView because the AdView lives in the layout. A test device is set
        // on the builder before build().
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Add your test device ID here
        adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);



    }

    @Override
    public void onDestroy() {
        // Destroys the ad view and releases the player before the superclass call. Nulling the
        // field blocks later use of the released player.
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
        // Only the ad view resumes. Playback is not restarted here.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();

        // Stops playback when the screen is hidden. A stopped player needs preparing before it can
        // start again, and replay builds a fresh one instead.
        if(mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

}
