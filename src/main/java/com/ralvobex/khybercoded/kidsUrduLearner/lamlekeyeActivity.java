/*
 * Runs a tracing screen where the user draws on a DrawerView with a chosen colour, eraser or
 * stroke width. It also has a sound toggle, navigation to other screens and a banner ad. onClick
 * applies drawing settings through a switch on the tapped view's ID, then checks the view against
 * the stored back, sound, home, previous and next buttons, none of which appear in the switch.
 * Sound follows the shared "Soundspref" preference, and the mediaPlayer field is null whenever no
 * clip is loaded. onStop pauses the player and onResume starts it again, so the clip picks up
 * where it left off.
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

public class lamlekeyeActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Drawing surface from the layout. It receives every colour, eraser and stroke change.
     */
    private DrawerView drawView;
    ImageView backButton, soundButton, homeButton, previousButton,
            nextButton, largeStrokeButton, mediumStrokeButton, smallStrokeButton,
            redButton, blueButton, greenButton, rubberButton, yellowButton;

    /**
     * Last stroke width chosen, always 20, 30 or 40. The initial 20 is not sent to drawView until
     * a stroke button is tapped.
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

        // Drawing-tool taps are handled by view ID. Navigation and sound taps reach default and
        // are handled by the equality checks after the switch.
        switch (v.getId()) {

            case R.id.red:
                // Each colour button passes a platform Color constant directly to the drawing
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

            case R.id.rubber:
                // Eraser mode is turned on with setEraseMode(true). This class never passes false.
                drawView.setEraseMode(true);
                break;

            case R.id.smallStroke:

                // Each stroke button saves its width in the field and forwards it. For example,
                // large sets 40 and calls setStrokeWidth(40).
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

            // Back opens writingActivity, the same target as onBackPressed, with the right-slide
            // pair.
            Intent openPage1 = new Intent(getApplicationContext(), writingActivity.class);
            startActivity(openPage1);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();

        }

        // sound button click
        if (v == soundButton) {
            // The toggle commits the new value and reads it back into soundPref. Turning sound off
            // releases the player and clears it, so turning it on builds a new one.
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
                    // The clip for this screen is R.raw.apni_pasand_ka. Because the field is null
                    // after sound is turned off, this starts the clip from its beginning.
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

            // Previous uses the right-slide pair and next uses the left-slide pair, matching the
            // direction of travel.
            Intent openPageK = new Intent(getApplicationContext(), gaplekeyeActivity.class);
            startActivity(openPageK);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();

        }

        // next button click
        if (v == nextButton) {

            Intent openPageK = new Intent(getApplicationContext(), meemlekeyeActivity.class);
            startActivity(openPageK);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lamlekeye);

        //DRAW
        drawView = (DrawerView)findViewById(R.id.draw);

        // Every tool, navigation and sound button is found first and then registered with this
        // activity's single onClick handler.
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

        previousButton = (ImageView) findViewById(R.id.backk);
        nextButton = (ImageView) findViewById(R.id.nextt);

        //set click listener
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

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
        // The banner is requested before the sound preference is read, so the ad load starts
        // before the clip plays.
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

        // The player is paused but stays assigned, so onResume starts it again.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    // Called before the activity is destroyed
    @Override
    public void onDestroy() {
        // The ad view and the player are released before the superclass call. The field is cleared
        // so onResume and onClick do not touch a released player.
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
        // Straight after onCreate the player is already playing, so this start changes nothing.
        // After onStop it continues from the paused position.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }



}
