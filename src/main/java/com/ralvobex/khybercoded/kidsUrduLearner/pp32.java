/*
 * A letter-tracing screen whose DrawerView takes the child's strokes in a chosen colour, width or
 * eraser mode. It links back to pp31, forward to pp33, and out to the alphabet list and main
 * screen. onCreate makes this activity the listener for every button, and onClick splits taps by
 * id for the drawing tools and by reference for navigation and sound. Playback follows the shared
 * "Soundspref" preference: it starts on creation when that reads "on", and the sound button
 * rewrites the preference and creates or frees the player. The lifecycle overrides keep the banner
 * ad and the player paused, resumed and freed alongside the activity.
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

public class pp32 extends AppCompatActivity implements View.OnClickListener {
    /**
     * A live player only while sound is on; set back to null whenever it is released so that later
     * null checks skip it.
     */
    MediaPlayer mediaPlayer;
    ImageView backButton;
    ImageView soundButton;
    ImageView homeButton;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Local copy of "Soundspref", reread after each commit so the next toggle branches on the
     * stored value.
     */
    String soundPref;
    private DrawerView drawView;
    /**
     * Holds 20, 30 or 40 for the small, medium and large stroke buttons and is passed to drawView
     * on each choice.
     */
    int strokeWidth = 20;
    ImageView redButton;
    ImageView blueButton;
    ImageView greenButton;
    ImageView yellowButton;
    ImageView rubberButton;
    ImageView smallStrokeButton;
    ImageView mediumStrokeButton;
    ImageView largeStrokeButton;
    ImageView backArrow;
    ImageView nextButton;
    AdView adView;
    /**
     * Back always opens the alphabet list with the left slide, not the previous letter, and
     * finishes this page.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), AlphabetsActivity.class));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the tool ids have cases; navigation and sound taps fall through the switch to the
        // reference checks below.
        switch (view.getId()) {
            case R.id.largeStroke:
                strokeWidth = 40;
                drawView.setStrokeWidth(strokeWidth);
                break;
            case R.id.mediumStroke:
                strokeWidth = 30;
                drawView.setStrokeWidth(strokeWidth);
                break;
            case R.id.smallStroke:
                strokeWidth = 20;
                drawView.setStrokeWidth(strokeWidth);
                break;
            case R.id.rubber:
                drawView.setEraseMode(true);
                break;
            case R.id.blue:
                drawView.setPathColor(Color.BLUE);
                break;
            case R.id.red:
                drawView.setPathColor(Color.RED);
                break;
            case R.id.yellow:
                drawView.setPathColor(Color.YELLOW);
                break;
            case R.id.green:
                drawView.setPathColor(Color.GREEN);
                break;

        }
        if(view==backButton){
            startActivity(new Intent(getApplicationContext(), AlphabetsActivity.class));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }
        //Sound
        if (view == soundButton) {
            // Any stored value other than "on", in any case, including the "Not found" default on
            // a fresh install, is treated as off, so that tap turns sound on.
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                // Refreshing from storage after commit keeps soundPref equal to the saved "off".
                soundPref = prefs.getString("Soundspref", "Not found");
                if (mediaPlayer != null) {
                    // Freeing and nulling the player stops the track and lets a later on-tap
                    // create a new one.
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                // Skips creation if a player already exists, so two tracks never overlap.
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
                    mediaPlayer.start();
                }
            }

        }
        //Home Button
        if (view == homeButton) {
            Intent homeIntent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(homeIntent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }
        // The back arrow goes to pp31 with the left slide and the next button goes to pp33 with
        // the right slide; both finish this page.
        if(view==backArrow){
            startActivity(new Intent(getApplicationContext(), pp31.class));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }
        if(view==nextButton){
            startActivity(new Intent(getApplicationContext(), pp33.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the lookups, or findViewById returns null and the
        // listener calls throw.
        setContentView(R.layout.activity_noonlekeye);
        drawView = (DrawerView) findViewById(R.id.draw);
        backArrow = (ImageView) findViewById(R.id.backk);
        nextButton = (ImageView) findViewById(R.id.nextt);
        backArrow.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // colour, eraser and stroke buttons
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
        // With one listener for every control, onClick is the only handler for taps.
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
        //Shared Preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        soundPref = prefs.getString("Soundspref", "Not found");
        // Restores the saved sound state: the on icon plus a started player, or the off icon with
        // mediaPlayer left null.
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
            mediaPlayer.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

         /* Advertisement */
        adView = (AdView) findViewById(R.id.adView);
        // Builds a single ad request that registers a test device, then loads it into the banner.
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest request = builder.build();
        adView.loadAd(request);

    }
    @Override
    public void onDestroy() {
        // Frees the banner and the player ahead of super.onDestroy, and clears the player field
        // after release.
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

        // Only the banner is paused here; the player pauses in onStop.
        if (adView != null) {

            adView.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After super.onResume the banner resumes, and a player kept through onStop starts again;
        // null means sound is off.
        if (adView != null) {

            adView.resume();
        }
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pause without release: onResume starts the player again, and onDestroy releases it.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }
}
