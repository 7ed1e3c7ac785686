/*
 * Sets up a DrawerView with controls: the colour, rubber and stroke buttons pass settings to it,
 * and the other buttons toggle sound or move to writingActivity, kaplekeyeActivity,
 * lamlekeyeActivity or MainActivity. onCreate also loads an ad and, when the shared "Soundspref"
 * value is "on", plays the apni_pasand_ka clip. onClick runs a switch on view ids for the drawing
 * controls, then identity checks for sound and navigation. The two sets do not overlap, so each
 * click does one thing. The clip pauses in onStop, restarts in onResume, and is released in
 * onDestroy or when sound is turned off.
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

public class gaplekeyeActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView redButton, blueButton, greenButton, yellowButton, rubberButton, smallStrokeButton, mediumStrokeButton, largeStrokeButton, backButton,soundButton,homeButton;
    /**
     * Last width the size buttons sent to drawerView: 20 for small, 30 for medium, 40 for large.
     */
    int strokeWidth = 20;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Last value read for "Soundspref". Only "on", in any case, enables sound, so a missing key
     * ("Not found") acts as off.
     */
    String soundPref;
    MediaPlayer mediaPlayer;
    ImageView previousButton,nextButton;
    AdView adView;


    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Back goes to writingActivity with a right slide, the same as the on-screen back button.
        Intent intent = new Intent(getApplicationContext(), writingActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();

    }

    /**
     * Found in onCreate before any click can arrive. onClick passes colour, erase and width
     * settings to it.
     */
    private DrawerView drawerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gaplekeye);
        drawerView = findViewById(R.id.draw);

        previousButton = findViewById(R.id.backk);
        nextButton = findViewById(R.id.nextt);

        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        redButton = findViewById(R.id.red);
        blueButton = findViewById(R.id.blue);
        greenButton = findViewById(R.id.green);
        yellowButton = findViewById(R.id.yellow);
        rubberButton = findViewById(R.id.rubber);
        smallStrokeButton = findViewById(R.id.smallStroke);
        mediumStrokeButton = findViewById(R.id.mediumStroke);
        largeStrokeButton = findViewById(R.id.largeStroke);
        backButton = findViewById(R.id.backbtn);
        soundButton = findViewById(R.id.soundbtn);
        homeButton = findViewById(R.id.homebtn);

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

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();
        // Read before the sound button's image is set below and before any click can use
        // soundPref.
        soundPref = preferences.getString("Soundspref","Not found");

        // Starts the Mobile Ads SDK with the app id from resources and loads a banner into adView.
        // onPause, onResume and onDestroy pass the lifecycle on to it.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = builder.build();

        adView.loadAd(adRequest);

        // The clip plays on open only when the saved value is "on". Otherwise mediaPlayer stays
        // null until the sound button turns sound on.
        if (soundPref.equalsIgnoreCase("on")) {

            soundButton.setImageResource(R.drawable.sound_on);
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
            mediaPlayer.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);

        }

    }

    @Override
    public void onClick(View v) {

        // Handles only the drawing controls by id. The back, sound, home, previous and next ids
        // match no case, so those clicks fall through to the identity checks below.
        switch (v.getId()) {
            case R.id.red:
                drawerView.setPathColor(Color.RED);
                break;
            case R.id.blue:
                drawerView.setPathColor(Color.BLUE);
                break;
            case R.id.green:
                drawerView.setPathColor(Color.GREEN);
                break;
            case R.id.yellow:
                drawerView.setPathColor(Color.YELLOW);
                break;
            // Only the rubber calls setEraseMode, and always with true. The colour cases pass just
            // a colour.
            case R.id.rubber:
                drawerView.setEraseMode(true);
                break;
            case R.id.smallStroke:
                // Each size button stores its width in strokeWidth and sends the same value to the
                // view.
                strokeWidth = 20;
                drawerView.setStrokeWidth(strokeWidth);
                break;
            case R.id.mediumStroke:
                strokeWidth = 30;
                drawerView.setStrokeWidth(strokeWidth);
                break;
            case R.id.largeStroke:
                strokeWidth = 40;
                drawerView.setStrokeWidth(strokeWidth);
                break;

        }

        if (v == backButton) {
            Intent intent = new Intent(getApplicationContext(), writingActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        if (v == soundButton) {
            if (soundPref.equalsIgnoreCase("on")) {

                soundButton.setImageResource(R.drawable.sound_off);

                preferencesEditor.putString("Soundspref", "off");
                // commit writes synchronously, so the value read back matches what was stored.
                preferencesEditor.commit();
                soundPref = preferences.getString("Soundspref", "Not found");

                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } else {

                soundButton.setImageResource(R.drawable.sound_on);
                preferencesEditor.putString("Soundspref", "on");
                preferencesEditor.commit();
                soundPref = preferences.getString("Soundspref", "Not found");

                // Turning sound back on plays the clip from the beginning with a new player.
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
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

        // Previous and next move along the sequence kaplekeyeActivity, this screen,
        // lamlekeyeActivity, finishing this screen each time. Next slides left; previous, back and
        // home slide right.
        if (v == previousButton){
            Intent intent = new Intent(getApplicationContext(),kaplekeyeActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();
        }

        if(v == nextButton){

            Intent intent = new Intent(getApplicationContext(),lamlekeyeActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
            finish();
        }


    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // The clip is released and its field set to null, so onResume's null check cannot reach a
        // released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The ad pauses before super.onPause and resumes after super.onResume.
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
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Only pauses the instruction clip, so onResume starts it again when the screen returns.
     */
    @Override
    protected void onStop(){
        super.onStop();

        if(mediaPlayer != null) {
            mediaPlayer.pause();
        }

    }
}
