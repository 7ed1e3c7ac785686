/*
 * A tracing page for one letter that lets the child colour, erase or change stroke width on a
 * DrawerView. It steps back to pp30 and forward to pp32 and also offers the alphabet list and the
 * main screen. All controls route their taps into onClick: tool buttons are picked out by view id,
 * while navigation and sound buttons are matched by reference. A track from raw resources plays
 * while the app-wide "Soundspref" preference is "on", and the sound button flips that preference
 * and creates or releases the player to match. The lifecycle methods keep the banner ad and the
 * player in step with the activity.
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

public class pp31 extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds a player only while sound is on; null after the toggle or onDestroy releases it, which
     * the null checks in onResume, onStop and onDestroy rely on.
     */
    MediaPlayer mediaPlayer;
    ImageView backButton;
    ImageView soundButton;
    ImageView homeButton;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Mirrors the stored preference; it is refreshed after each write so the toggle always
     * branches on the current value.
     */
    String soundPref;
    private DrawerView drawView;
    /**
     * Width of the last stroke choice, 20, 30 or 40 for the small, medium and large buttons.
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
     * Hardware back goes to the alphabet list instead of the previous letter, slides left and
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
        // Only drawing tools have cases. Taps on navigation or sound buttons match none, so
        // control reaches the reference checks that follow.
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
            // Case-insensitive match; a missing key yields "Not found", which takes the else
            // branch, so the first tap ever turns sound on.
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                // Reading back after commit keeps the cached value aligned with storage.
                soundPref = prefs.getString("Soundspref", "Not found");
                if (mediaPlayer != null) {
                    // Nulling after release lets the on branch build a new player later.
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                // Guards against creating a second player if one is already held.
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
        // The back arrow opens pp30 with the left slide and the next button opens pp32 with the
        // right slide; each call finishes this page so pages do not pile up.
        if(view==backArrow){
            startActivity(new Intent(getApplicationContext(), pp30.class));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }
        if(view==nextButton){
            startActivity(new Intent(getApplicationContext(), pp32.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run first, or every findViewById below would return null and the
        // listener calls would throw.
        setContentView(R.layout.activity_meemlekeye);
        drawView = (DrawerView) findViewById(R.id.draw);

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

        // The arrow lookups come after the others, but every lookup still finishes before any
        // listener is set.
        backArrow = (ImageView) findViewById(R.id.backk);
        nextButton = (ImageView) findViewById(R.id.nextt);
        backArrow.setOnClickListener(this);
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
        //Shared Preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        soundPref = prefs.getString("Soundspref", "Not found");
        // When the saved state is on, the page starts playing at once; otherwise it only shows the
        // off icon and leaves mediaPlayer null.
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
            mediaPlayer.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

         /* Advertisement */
        adView = (AdView) findViewById(R.id.adView);
        // A single ad request with a registered test device is built and loaded into the banner.
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest request = builder.build();
        adView.loadAd(request);

    }
    @Override
    public void onDestroy() {
        // Frees the banner and the player before super.onDestroy, nulling the player field
        // afterwards.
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

        // The banner is paused before super.onPause; the player keeps playing until onStop.
        if (adView != null) {

            adView.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the banner after super.onResume, then starts any player that is still held; a
        // null player means sound is off.
        if (adView != null) {

            adView.resume();
        }
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        // The player is only paused, not released; onResume starts it again and onDestroy releases it.
        super.onStop();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }
}
