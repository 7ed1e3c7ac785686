/*
 * Runs a drawing screen where colour, eraser and stroke-size images set the DrawerView through a
 * single onClick keyed on view id. Separate images navigate or toggle sound. Sound depends on the
 * "Soundspref" value in shared preferences. onCreate starts the MediaPlayer only when it reads
 * "on", and the toggle writes "on" or "off", reads it back into soundState and creates or releases
 * the player to match. Lifecycle callbacks pause the player on stop, restart it on resume and
 * release it with the AdView on destroy. Every navigation starts its target and then finishes this
 * activity.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class seenlekeyeActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Tool images. Each has this activity as its listener, and onClick matches them by view id.
     */
    ImageView redButton, blueButton, greenButton, yellowButton, rubberButton, smallStrokeButton, mediumStrokeButton, largeStrokeButton;
    // DrawerView Screen
    private DrawerView drawView;
    /**
     * Holds the chosen width, 20, 30 or 40. The initial 20 is only sent to the DrawerView once a
     * size image is tapped.
     */
    int strokeWidth = 20;
    ImageView backButton,soundButton,homeButton;

    // Sound State
    String soundState;

    // Shared Preferences
    SharedPreferences preferences;
    /**
     * One editor, created in onCreate, serves every toggle. commit() writes synchronously, so the
     * read that follows sees the new value.
     */
    SharedPreferences.Editor preferencesEditor;


    // Audio Instance
    MediaPlayer mediaPlayer;
    AdView adView;
    ImageView prevButton, nextButton;
    /**
     * The back key leads to the writing screen with a right slide, and finish() then removes this
     * screen.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(),writingActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();

    }
    @Override
    public void onClick(View view) {


        // Tools are matched by id. Other ids leave the switch untouched, and the reference checks
        // below cover navigation and sound.
        switch (view.getId()) {

            case R.id.blue:
                drawView.setPathColor(Color.BLUE);
                break;
            case R.id.green:
                drawView.setPathColor(Color.GREEN);
                break;

            case R.id.red:
                drawView.setPathColor(Color.RED);
                break;


            case R.id.yellow:
                drawView.setPathColor(Color.YELLOW);
                break;

            case R.id.rubber:
                // Tapping the rubber only sets erase mode on.
                drawView.setEraseMode(true);
                break;


            // Widths rise by 10 per size: 20, 30, 40.
            case R.id.smallStroke:
                strokeWidth = 20;
                drawView.setStrokeWidth(strokeWidth);
                break;

            case R.id.mediumStroke:
                strokeWidth = 30;
                drawView.setStrokeWidth(strokeWidth);
                break;

            case R.id.largeStroke:
                strokeWidth = 40;
                drawView.setStrokeWidth(strokeWidth);
                break;

        }

        if (view == backButton) {
            Intent i = new Intent(getApplicationContext(),writingActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        if (view == soundButton) {
            // Only "on" is treated as on. "off" or the "Not found" default both lead to the else
            // branch, so on a fresh install the first tap stores "on" and starts the music.
            if (soundState.equalsIgnoreCase("on")) {

                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref", "off");
                preferencesEditor.commit();
                // Re-reads the stored string so soundState mirrors what was committed.
                soundState = preferences.getString("Soundspref", "Not found");
                // The player is released, not paused, so turning sound back on needs a new one.
                // The null check covers the case where none exists.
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
                // Creating only when null prevents two overlapping tracks after repeated taps.
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
                    mediaPlayer.start();
                }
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
            // Previous, back and home use right slides, and next uses left slides.
            Intent i = new Intent(getApplicationContext(), zaaelekeyeActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Go Next
        if (view == nextButton) {
            Intent i = new Intent(getApplicationContext(), sheenlekeyeActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seenlekeye);


        // DrawerView
        drawView = (DrawerView) findViewById(R.id.draw);


        prevButton = (ImageView) findViewById(R.id.backk);
        nextButton = (ImageView) findViewById(R.id.nextt);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);



        redButton = (ImageView) findViewById(R.id.red);
        blueButton = (ImageView) findViewById(R.id.blue);

        greenButton = (ImageView) findViewById(R.id.green);
        yellowButton = (ImageView) findViewById(R.id.yellow);

        rubberButton = (ImageView) findViewById(R.id.rubber);

        smallStrokeButton = (ImageView) findViewById(R.id.smallStroke);
        mediumStrokeButton = (ImageView) findViewById(R.id.mediumStroke);
        largeStrokeButton = (ImageView) findViewById(R.id.largeStroke);

        backButton = (ImageView) findViewById(R.id.backbtn);
        soundButton = (ImageView) findViewById(R.id.soundbtn);
        homeButton = (ImageView) findViewById(R.id.homebtn);

        redButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);
        greenButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);

        rubberButton.setOnClickListener(this);

        smallStrokeButton.setOnClickListener(this);
        mediumStrokeButton.setOnClickListener(this);
        largeStrokeButton.setOnClickListener(this);

        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);


        // Shared Preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();
        // "Not found" is returned when the key is missing, which is not "on", so sound stays off.
        soundState = preferences.getString("Soundspref","Not found"); // getting String


        if (soundState.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            // create() gives a prepared player, so start() may follow immediately.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
            mediaPlayer.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }



        // Admob
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        // Runs after setContentView because the AdView is found in the layout. The test device is
        // added before build().
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Add your test device ID here
        adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);



    }

    /**
     * Pauses the music when the screen is hidden; onResume starts it again. The null check
     * covers the case where sound is off.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if(mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }
    @Override
    public void onDestroy() {
        // Frees the ad view and the player before calling the superclass. The null assignment
        // stops later use of a released player.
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
        // Only the ad view pauses here. The music pauses in onStop.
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
        // Resumes the music paused in onStop. When sound is off the field is null and nothing
        // plays.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

}
