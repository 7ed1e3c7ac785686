/*
 * The next drawing page after pp4, with the same palette, eraser, stroke and navigation behavior,
 * but with its own layout and with pp4 and pp6 as its neighbours. Button clicks all go to onClick,
 * which either changes drawView's settings or opens another activity and finishes this one. The
 * background track depends on the shared "Soundspref" value, which is read in onCreate and
 * rewritten by the sound toggle. The banner ad and the player follow the activity's pause, resume,
 * stop and destroy calls.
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

public class pp5 extends AppCompatActivity implements View.OnClickListener {

    /**
     * Drawing surface; onClick only forwards color, erase and width settings to it.
     */
    private DrawerView drawView;
    ImageView redButton, blueButton, greenButton, yellowButton, rubberButton;
    ImageView smallStrokeButton, mediumStrokeButton, largeStrokeButton;
    /**
     * Tracks the stroke buttons (20, 30 or 40). It is not sent to drawView until a stroke button
     * is pressed.
     */
    int strokeWidth = 20;
    ImageView nextButton, previousButton;
    ImageView backButton, soundButton, homeButton;
    /**
     * Present only while sound is on. Every place that uses it checks for null first, because the
     * toggle and onDestroy release it and set it to null.
     */
    MediaPlayer backgroundPlayer;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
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
        // Only palette, eraser and stroke ids have cases here. The navigation and sound clicks
        // miss every case and are handled by the reference comparisons below.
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
                // Turns erase mode on. No branch in this file passes false.
                drawView.setEraseMode(true);
                break;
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
        if (v == backButton) {
            startActivity(new Intent(getApplicationContext(), AlphabetsActivity.class));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            // finish removes this page after the transition is set, so pressing back later does
            // not return to it.
            finish();
        }
        if (v == previousButton) {
            startActivity(new Intent(getApplicationContext(), pp4.class));
            // Going to the previous page, pp4, uses the same leftward slide as back and home.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }
        if (v == nextButton) {
            startActivity(new Intent(getApplicationContext(), pp6.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if (v == soundButton) {
            // Example: with the stored value "on", one press writes "off", shows the off icon and
            // releases the player. A second press writes "on" and creates and starts a new player.
            if (soundSetting.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref", "off");
                preferencesEditor.commit();
                // Re-reading after commit keeps the cached string equal to the stored one for the
                // next press.
                soundSetting = preferences.getString("Soundspref", "Not found");
                if (backgroundPlayer != null) {
                    backgroundPlayer.release();
                    backgroundPlayer = null;
                }
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                preferencesEditor.putString("Soundspref", "on");
                preferencesEditor.commit();
                soundSetting = preferences.getString("Soundspref", "Not found");
                // Only creates a player if none exists, so two players never run at once from this
                // page.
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
        // The buttons are looked up after setContentView. A button missing from activity_tylekeye
        // would make its setOnClickListener call fail.
        setContentView(R.layout.activity_tylekeye);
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
        // Any value other than "on", including the absent-key default, leaves backgroundPlayer
        // null and shows the off icon.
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
        // Test-device registration is added to the builder before build, so it is part of the
        // request that loadAd sends.
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroy() {
        // The ad and the player are both released before super.onDestroy.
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
        // Resumes playback after onStop paused it. With sound off the field is null and nothing
        // plays.
        if (backgroundPlayer != null) {
            backgroundPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The player is paused but not released; onResume starts it again.
        if (backgroundPlayer!=null){
            backgroundPlayer.pause();
        }
    }
}
