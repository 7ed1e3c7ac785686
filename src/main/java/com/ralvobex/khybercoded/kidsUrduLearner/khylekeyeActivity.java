/*
 * Runs a tracing screen where the user draws on a DrawerView with a chosen colour, eraser or
 * stroke width. It also has the sound toggle, screen navigation and banner ad found on the lesson
 * screens. onClick first runs a switch on the tapped view's ID to apply a drawing setting. It then
 * compares the view with the stored back, sound, home, previous and next buttons, and none of
 * their IDs appear in the switch. Sound state lives in the shared "Soundspref" preference and in
 * the mediaPlayer field, which is null when no clip is loaded. Here onStop pauses the player and
 * onResume starts it again, and the screen has no replay button.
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

public class khylekeyeActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Drawing surface taken from the layout. Every colour, eraser and stroke button passes its
     * setting on to this view.
     */
    private DrawerView drawView;

    ImageView backButton, soundButton, homeButton, previousButton,
            nextButton, largeStrokeButton, mediumStrokeButton, smallStrokeButton,
            redButton, blueButton, greenButton, rubberButton, yellowButton;

    /**
     * Width most recently chosen, always 20, 30 or 40. It starts at 20, which is the small-stroke
     * value, but onCreate does not pass it to drawView. It is only used when a stroke button is
     * tapped.
     */
    int strokeWidth = 20;

    String soundPref;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    AdView adView;


    MediaPlayer mediaPlayer = null;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent openPage1 = new Intent(getApplicationContext(), writingActivity.class);
        startActivity(openPage1);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {

        // Drawing tools are handled here by view ID. Taps on navigation and sound buttons reach
        // default and are handled by the equality checks that follow.
        switch (v.getId()) {

            case R.id.red:
                // Each colour button passes a platform Color constant straight to the drawing
                // view.
                drawView.setPathColor(Color.RED);
                break;

            case R.id.green:
                drawView.setPathColor(Color.GREEN);
                break;

            case R.id.blue:
                drawView.setPathColor(Color.BLUE);
                break;

            case R.id.yellow:
                drawView.setPathColor(Color.YELLOW);
                break;

            // Eraser mode is set with setEraseMode(true). This class never passes false.
            case R.id.rubber:
                drawView.setEraseMode(true);
                break;

            case R.id.smallStroke:

                // Each stroke button saves its width in the field and forwards it. For example,
                // medium sets 30 and calls setStrokeWidth(30).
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

            default:
                break;
        }

        // backButton click
        if (v == backButton) {

            // Back goes to writingActivity with the right-slide pair, the same target that
            // onBackPressed uses.
            Intent openPage1 = new Intent(getApplicationContext(), writingActivity.class);
            startActivity(openPage1);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();

        }

        // sound button click
        if (v == soundButton) {
            // The toggle commits the new value and reads it back so soundPref matches the saved
            // preference. Turning sound off releases the player and clears the field, so turning
            // it on again builds a new one.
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

                if (mediaPlayer == null) {
                    // The clip for this screen is R.raw.apni_pasand_ka. Because the off branch
                    // leaves the field null, this starts the clip from its beginning.
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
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

            // Previous uses the right-slide pair and next uses the left-slide pair, so the
            // animation follows the direction of travel.
            Intent openPageK = new Intent(getApplicationContext(), halekeyeActivity.class);
            startActivity(openPageK);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();

        }

        // next button click
        if (v == nextButton) {

            Intent openPageK = new Intent(getApplicationContext(), dallekeyeActivity.class);
            startActivity(openPageK);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_khylekeye);

        //DRAW
        drawView = (DrawerView)findViewById(R.id.draw);

        // Previous and next are wired before the tool and navigation buttons. The order does not
        // matter, because all of them share the single onClick handler.
        previousButton = (ImageView) findViewById(R.id.backk);
        nextButton = (ImageView) findViewById(R.id.nextt);

        //set click listener
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // buttons

        redButton = (ImageView)findViewById(R.id.red);
        blueButton = (ImageView)findViewById(R.id.blue);
        greenButton = (ImageView)findViewById(R.id.green);
        yellowButton = (ImageView)findViewById(R.id.yellow);
        rubberButton = (ImageView)findViewById(R.id.rubber);
        smallStrokeButton = (ImageView)findViewById(R.id.smallStroke);
        mediumStrokeButton = (ImageView)findViewById(R.id.mediumStroke);
        largeStrokeButton = (ImageView)findViewById(R.id.largeStroke);

        backButton = (ImageView) findViewById(R.id.backbtn);
        soundButton = (ImageView) findViewById(R.id.soundbtn);
        homeButton = (ImageView) findViewById(R.id.homebtn);

        // set click listener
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

        // Load an ad into the AdMob banner view.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        // The banner is loaded before the sound preference is read. On this screen the ad request
        // goes out before the clip starts.
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adBuilderBanner = new AdRequest.Builder();
        adBuilderBanner.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequestBanner = adBuilderBanner.build();
        adView.loadAd(adRequestBanner);

        // shared preferences objects used to save settings (on/off)
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The editor is created once and reused by every sound toggle.
        prefsEditor = prefs.edit();

        // check if sound is on or off
        soundPref = prefs.getString("Soundspref", "Not found");

        // When sound is on, the clip starts during onCreate. Otherwise mediaPlayer stays null
        // until the user turns sound on.
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
            mediaPlayer.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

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

        // The player is paused but stays assigned, so onResume starts it again after the
        // screen stops.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    // Called before the activity is destroyed
    @Override
    public void onDestroy() {
        // The ad view and the player are released before the superclass call. Clearing the field
        // stops onResume and onClick from touching a released player.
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
        // Right after onCreate the player is already playing, so this start has no new effect.
        // After onStop it continues from the paused position.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }



}
