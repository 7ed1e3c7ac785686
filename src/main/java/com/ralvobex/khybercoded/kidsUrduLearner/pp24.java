/*
 * An Android drawing page where a child traces with four colors, an eraser and three brush widths,
 * with optional background music and links to the neighboring pages and menus. onCreate finds each
 * button, routes every click to onClick, reads the shared "Soundspref" value, and starts music
 * only if that value equals "on" ignoring case. onClick applies drawing tools by view id first,
 * then handles the sound toggle and navigation by comparing the clicked view with the stored
 * fields. The soundPlayer field is shared by the lifecycle methods: onStop pauses it, onResume
 * starts it again when present, and onDestroy releases it and sets it to null.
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

/**
 * One tracing page in a chain of pages. The previous arrow opens pp23 and the next arrow opens
 * pp25. It draws on a DrawerView, and a shared "Soundspref" setting decides whether background
 * music plays.
 */
public class pp24 extends AppCompatActivity implements View.OnClickListener {
    /**
     * Filled once in onCreate; color, eraser and width clicks are all sent to this view.
     */
    private DrawerView drawView;
    ImageView soundButton, backButton, homeButton, prevPageButton, nextButton;
    /**
     * Null while sound is off; the null checks in onClick, onResume, onStop and onDestroy rely on
     * the field being cleared after each release.
     */
    MediaPlayer soundPlayer;
    /**
     * Cached copy of the stored "Soundspref" value, read again after each write so the following
     * toggle compares against what was committed.
     */
    String soundSetting;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    ImageView redButton, blueButton, greenButton, yellowButton, rubberButton, smallStrokeButton, mediumStrokeButton, largeStrokeButton;
    /**
     * Last chosen brush width; it starts at 20, equal to the small stroke value, and each width
     * button overwrites it before handing it to the view.
     */
    int strokeWidth = 20;
    AdView adView;

    @Override
    public void onBackPressed() {
        // The back key leads to AlphabetsActivity, not to pp23. finish() keeps this page from
        // staying on the back stack.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), AlphabetsActivity.class));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Tool buttons are matched by layout id here. The sound and navigation buttons carry none
        // of these ids, so they fall through to the if chain below, which matches them by
        // reference.
        switch (v.getId()) {
            case R.id.red:
                drawView.setPathColor(Color.RED);
                break;
            case R.id.yellow:
                drawView.setPathColor(Color.YELLOW);
                break;
            case R.id.green:
                drawView.setPathColor(Color.GREEN);
                break;
            case R.id.blue:
                drawView.setPathColor(Color.BLUE);
                break;
            case R.id.rubber:
                // This is the only setEraseMode call in this class; the color cases above change
                // only the path color.
                drawView.setEraseMode(true);
                break;
            case R.id.smallStroke:
                // The widths step 20, 30 and 40 for small, medium and large.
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
            finish();
        } else if (v == soundButton) {
            // A stored "off" and the "Not found" default both lead to the else branch, so a first
            // tap on a fresh install turns the music on.
            if (soundSetting.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");//Storing string using the key "Soundspref"
                // commit() writes synchronously, so the getString on the next line already reads
                // the new value.
                prefsEditor.commit();//Storing string using the key "Soundspref"
                soundSetting = prefs.getString("Soundspref", "Not found");//Retreiving string using the key "Soundspref"
                // Releasing and nulling the player stops onResume from starting music again while
                // sound is off.
                if (soundPlayer != null) {
                    soundPlayer.release();
                    soundPlayer = null;
                }
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");//Storing string using the key "Soundspref"
                prefsEditor.commit();//Storing string using the key "Soundspref"
                soundSetting = prefs.getString("Soundspref", "Not found");//Retreiving string using the key "Soundspref"
                // The null check keeps a second player from being created while one already
                // exists.
                if (soundPlayer == null) {
                    soundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
                    soundPlayer.start();
                }
            }
        } else if (v == homeButton) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        } else if (v == prevPageButton) {
            startActivity(new Intent(getApplicationContext(), pp23.class));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        } else if (v == nextButton) {
            startActivity(new Intent(getApplicationContext(), pp25.class));
            // Only the next arrow uses the right slide animations; all other exits slide left.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each id looked up below must be present in this layout; a missing view returns null and
        // the setOnClickListener calls would throw.
        setContentView(R.layout.activity_zuvalekeye);
        drawView = (DrawerView) findViewById(R.id.draw);
        redButton = (ImageView) findViewById(R.id.red);
        blueButton = (ImageView) findViewById(R.id.blue);
        greenButton = (ImageView) findViewById(R.id.green);
        yellowButton = (ImageView) findViewById(R.id.yellow);
        rubberButton = (ImageView) findViewById(R.id.rubber);
        prevPageButton = (ImageView) findViewById(R.id.backk);
        nextButton = (ImageView) findViewById(R.id.nextt);
        prevPageButton.setOnClickListener(this);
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

        // The default shared preferences are app-wide, so a toggle on one page is seen by any page
        // reading "Soundspref" from them.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        soundSetting = prefs.getString("Soundspref", "Not found");//Retreiving string using the key "Soundspref"

        // Anything other than "on", including the "Not found" default, shows the off icon and
        // leaves soundPlayer null.
        if (soundSetting.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            soundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
            soundPlayer.start();
        } else
            soundButton.setImageResource(R.drawable.sound_off);

        adView = (AdView) findViewById(R.id.adView);
        // The builder adds one test device id before the banner in this layout requests an ad.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        adView.loadAd(adRequest);

    }

    @Override
    public void onDestroy() {
        // The ad view and the player are released here so their resources are freed when the page
        // finishes.
        if (adView != null) {
            adView.destroy();
        }
        if (soundPlayer != null) {
            soundPlayer.release();
            soundPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner is paused while the page is out of the foreground, and onResume resumes it.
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
        // If sound was turned off on this page the field is null, so coming back to the page stays
        // silent.
        if (soundPlayer != null) {
            soundPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (soundPlayer != null) {
            // The player is paused but kept, and onResume starts it again.
            soundPlayer.pause();
        }
    }
}
