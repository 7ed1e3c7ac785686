/*
 * A drawing page where the child draws on a DrawerView with four colors, an eraser and three
 * stroke widths, and can move to pp3, pp5, the alphabet list or the main screen. onCreate wires
 * every button to the single onClick, reads the shared "Soundspref" setting, starts the background
 * track if it is "on", and then loads a banner ad. The sound toggle writes back to that same
 * preference key, so the choice carries over to the next page that reads it. The lifecycle methods
 * pause and resume the ad and player and finally release both.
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

public class pp4 extends AppCompatActivity
        implements View.OnClickListener {

    private DrawerView drawView;
    ImageView redButton, blueButton, greenButton, yellowButton, rubberButton;
    ImageView smallStrokeButton, mediumStrokeButton, largeStrokeButton;
    /**
     * Last width sent to drawView: 20, 30 or 40 from the stroke buttons. The starting 20 is only
     * stored here; onCreate does not pass it to drawView.
     */
    int strokeWidth = 20;
    ImageView nextButton, previousButton;
    ImageView backButton, soundButton, homeButton;
    /**
     * Null whenever sound is off. It is created in onCreate or by the toggle when the setting is
     * "on", and it is released and nulled when the toggle turns sound off or the activity is
     * destroyed.
     */
    MediaPlayer backgroundPlayer;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Cached "Soundspref" value. Only a case-insensitive "on" counts as on; a missing key returns
     * the "Not found" default and so counts as off.
     */
    String soundSetting;
    AdView adView ;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), AlphabetsActivity.class));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Palette and stroke buttons are matched here by view id. The navigation and sound buttons
        // have no case in the switch, so they are handled only by the identity checks that follow.
        switch (v.getId()) {
            case R.id.red:
                drawView.setPathColor(Color.RED);
                break;
            case R.id.blue:
                drawView.setPathColor(Color.BLUE);
                break;
            case R.id.green:
                drawView.setPathColor(Color.GREEN);
                break;
            case R.id.yellow:
                drawView.setPathColor(Color.YELLOW);
                break;
            case R.id.rubber:
                drawView.setEraseMode(true);
                break;
            case R.id.smallStroke:
                // Small, medium and large give 20, 30 and 40. The field is set first, so it always
                // matches the width last sent to drawView.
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
        // Back, previous and home slide in from the left and next slides in from the right. Each
        // one finishes this page, so pages do not build up on the back stack.
        if (v == backButton) {
            startActivity(new Intent(getApplicationContext(), AlphabetsActivity.class));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }
        if (v == previousButton) {
            startActivity(new Intent(getApplicationContext(), pp3.class));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }
        if (v == nextButton) {
            startActivity(new Intent(getApplicationContext(), pp5.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if (v == soundButton) {
            // When the stored value is "on", the toggle turns sound off. In any other state,
            // including a missing key, it turns sound on.
            if (soundSetting.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref", "off");
                // commit writes synchronously. The value is then read back, so soundSetting holds
                // what was actually stored.
                preferencesEditor.commit();
                soundSetting = preferences.getString("Soundspref", "Not found");
                if (backgroundPlayer != null) {
                    // Setting the field to null after release lets onResume and onStop skip the
                    // player and lets the "on" branch create a fresh one.
                    backgroundPlayer.release();
                    backgroundPlayer = null;
                }
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                preferencesEditor.putString("Soundspref", "on");
                preferencesEditor.commit();
                soundSetting = preferences.getString("Soundspref", "Not found");
                if (backgroundPlayer == null) {
                    backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
                    backgroundPlayer.start();
                }
            }
        }
        if (v == homeButton) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pilekeye);

        drawView = (DrawerView) findViewById(R.id.draw);
        redButton = (ImageView) findViewById(R.id.red);
        blueButton = (ImageView) findViewById(R.id.blue);
        greenButton = (ImageView) findViewById(R.id.green);
        yellowButton = (ImageView) findViewById(R.id.yellow);
        rubberButton = (ImageView) findViewById(R.id.rubber);
        previousButton = (ImageView) findViewById(R.id.backk);
        nextButton = (ImageView) findViewById(R.id.nextt);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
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

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();
        // On a first run the key is absent, so the "on" test fails, the off icon is shown and no
        // player is created.
        soundSetting = preferences.getString("Soundspref", "Not found");
        if (soundSetting.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
            backgroundPlayer.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);

    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (backgroundPlayer != null) {
            backgroundPlayer.release();
            backgroundPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            // Only the ad is paused here; the music keeps playing until onStop pauses it.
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
        // Restarts a player that onStop paused. Straight after onCreate the player is already
        // playing, and start is called on it again.
        if (backgroundPlayer != null) {
            backgroundPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // pause() is called; the player is not released, and onResume starts it again.
        if (backgroundPlayer!=null){
            backgroundPlayer.pause();
        }
    }
}
