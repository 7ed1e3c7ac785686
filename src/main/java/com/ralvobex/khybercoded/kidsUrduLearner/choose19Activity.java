/*
 * Runs the question that follows choose18Activity with the same flow. onCreate binds the six views
 * to one onClick, loads the sound preference, requests a banner ad and starts the bounce loop on
 * bounceHandler. A tap on an option is checked against correctIndex, which starts at 2 here, so
 * before any wrong tap only optionImage2 wins. A wrong tap marks the image with a cross and
 * vibrates, then after one second puts m20 in the tapped slot and rewrites correctIndex to match.
 * The first correct tap plays the win sounds when Soundspref is on and posts the move to
 * choose20Activity on advanceHandler 2000 ms later.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * This is the next question screen after choose18Activity, and it has the same structure. Here m20
 * is the correct image, and a right tap moves on to choose20Activity. correctIndex uses 0, 2 or 3
 * for optionImage1, optionImage2 or optionImage3.
 */
public class choose19Activity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Set false by the first win, so repeat taps on the correct image cannot queue a second move
     * to choose20Activity or restart the win sounds.
     */
    boolean winPending = true;
    /**
     * Initial value 2, so an untouched screen accepts only optionImage2.
     */
    int correctIndex = 2;
    /**
     * Becomes 1 on a correct tap and stays 1. winPending, not this field, stops the win block from
     * running twice.
     */
    int answered = 0;
    ImageView optionImage1;
    ImageView optionImage2;
    ImageView optionImage3;
    ImageView backButton;
    ImageView soundButton;
    ImageView homeButton;
    MediaPlayer tickPlayer;
    MediaPlayer clappingPlayer;
    /**
     * Holds either the drust_nahe clip after a wrong tap or the wahwah clip after the win. The
     * previous instance is released each time it is reassigned.
     */
    MediaPlayer feedbackPlayer;
    /**
     * Refreshed from Soundspref before each sound and after each toggle. Any value other than
     * "on", ignoring case, means silent.
     */
    String soundSetting;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    AdView adView;
    Animation slideDownAnimation;
    Animation slideUpAnimation;
    /**
     * Carries the bounce loop's pending step. onDestroy clears it, and nothing else stops the
     * loop.
     */
    Handler bounceHandler = new Handler();
    /**
     * Only the delayed move to choose20Activity is posted here, so clearing it on exit cancels
     * exactly that move.
     */
    Handler advanceHandler = new Handler();

    /**
     * Restarts all three option images on the down animation, then hands off to slideUp after 1900
     * ms. clearAnimation first makes each restart begin from the animation's first frame.
     */
    public void slideDown() {
        optionImage1.clearAnimation();
        optionImage1.startAnimation(slideDownAnimation);
        optionImage2.clearAnimation();
        optionImage2.startAnimation(slideDownAnimation);
        optionImage3.clearAnimation();
        optionImage3.startAnimation(slideDownAnimation);
        bounceHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                slideUp();
            }
        }, 1900);
    }

    /**
     * Counterpart of slideDown. The pair keeps re-posting each other every 1900 ms until
     * bounceHandler is cleared.
     */
    public void slideUp() {
        optionImage1.clearAnimation();
        optionImage1.startAnimation(slideUpAnimation);
        optionImage2.clearAnimation();
        optionImage2.startAnimation(slideUpAnimation);
        optionImage3.clearAnimation();
        optionImage3.startAnimation(slideUpAnimation);
        bounceHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                slideDown();
            }
        }, 1900);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        Intent intent = new Intent(getApplicationContext(), Mazeedmushq.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == optionImage1) {
            // Value 0 stands for optionImage1 and is reached only after a wrong tap on
            // optionImage1 has moved m20 there.
            if (correctIndex == 0) {
                answered = 1;
                optionImage1.setImageResource(R.drawable.tickmark);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (tickPlayer != null) {
                        tickPlayer.stop();
                        tickPlayer.release();
                        tickPlayer = null;
                    }
                    // A fresh player is created on each correct tap with sound on, after the
                    // previous one is stopped and released.
                    tickPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    tickPlayer.start();
                }
            } else {
                optionImage1.setImageResource(R.drawable.cancelmark);
                Vibrator vibrate = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // 500 ms vibration on every wrong tap, regardless of Soundspref.
                vibrate.vibrate(500);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (feedbackPlayer != null) {
                        feedbackPlayer.stop();
                        feedbackPlayer.release();
                        feedbackPlayer = null;

                    }
                    feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    feedbackPlayer.start();
                }
                // One second after the cross, the images become m20, m31 and m32, and correctIndex
                // becomes 0. Example: the first tap on optionImage1 is wrong, and one second later
                // tapping optionImage1 again wins.
                Handler handler = new Handler();
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        correctIndex = 0;
                        optionImage1.setImageResource(R.drawable.m20);
                        optionImage2.setImageResource(R.drawable.m31);
                        optionImage3.setImageResource(R.drawable.m32);
                    }
                };
                handler.postDelayed(run, 1000);
            }
        } else if (v == optionImage2) {
            // This matches the starting correctIndex of 2, so a first tap here is correct.
            if (correctIndex == 2) {
                answered = 1;
                optionImage2.setImageResource(R.drawable.tickmark);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (tickPlayer != null) {
                        tickPlayer.stop();
                        tickPlayer.release();
                        tickPlayer = null;
                    }
                    tickPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    tickPlayer.start();
                }
            } else {
                optionImage2.setImageResource(R.drawable.cancelmark);
                Vibrator vibrate = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrate.vibrate(500);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    // Either way a new drust_nahe player ends up in feedbackPlayer. An existing
                    // one is stopped and released first.
                    if (feedbackPlayer != null) {
                        feedbackPlayer.stop();
                        feedbackPlayer.release();
                        feedbackPlayer = null;
                        feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    } else
                        feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);

                    feedbackPlayer.start();
                }
                // Rotates the images so m20 returns to optionImage2, and resets correctIndex to 2
                // to match.
                Handler handler = new Handler();
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        correctIndex = 2;
                        optionImage1.setImageResource(R.drawable.m32);
                        optionImage2.setImageResource(R.drawable.m20);
                        optionImage3.setImageResource(R.drawable.m31);
                    }
                };
                handler.postDelayed(run, 1000);
            }
        } else if (v == optionImage3) {
            // Value 3 stands for optionImage3 and is reached only after a wrong tap on
            // optionImage3.
            if (correctIndex == 3) {
                answered = 1;
                optionImage3.setImageResource(R.drawable.tickmark);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (tickPlayer != null) {
                        tickPlayer.stop();
                        tickPlayer.release();
                        tickPlayer = null;
                    }
                    tickPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    tickPlayer.start();
                }
            } else {
                optionImage3.setImageResource(R.drawable.cancelmark);
                Vibrator vibrate = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrate.vibrate(500);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (feedbackPlayer != null) {
                        feedbackPlayer.stop();
                        feedbackPlayer.release();
                        feedbackPlayer = null;
                        feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    } else
                        feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    feedbackPlayer.start();
                }
                // Puts m20 in optionImage3 and sets correctIndex to 3. If several wrong-tap
                // runnables are queued, the last one to run wins.
                Handler handler = new Handler();
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        correctIndex = 3;
                        optionImage1.setImageResource(R.drawable.m31);
                        optionImage2.setImageResource(R.drawable.m32);
                        optionImage3.setImageResource(R.drawable.m20);
                    }
                };
                handler.postDelayed(run, 1000);
            }
        }
        // Dropping the pending advance before leaving keeps a quick back tap after a win from also
        // opening choose20Activity.
        if (v == backButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // Toggles based on the cached soundSetting. "on" writes "off", and anything else, such as
        // a missing key, writes "on". The re-read after commit keeps the cache matched to storage.
        if (v == soundButton) {
            if (soundSetting.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
            }
            prefsEditor.commit();
            soundSetting = prefs.getString("Soundspref", "Not found");


        }
        // Home exit. The pending advance is cancelled first, for the same reason as on the back
        // button.
        if (v == homeButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // Fires once per screen, on the click that first set answered. Example: with sound on, the
        // first correct tap on optionImage2 plays zabardast, clapping and wahwah, and
        // choose20Activity opens 2000 ms later.
        if (answered == 1 && winPending) {
            winPending = false;
            // The old clapping player is freed before the sound check, so turning sound off leaves
            // none behind.
            if (clappingPlayer != null) {
                clappingPlayer.stop();
                clappingPlayer.release();
                clappingPlayer = null;
            }
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                clappingPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                clappingPlayer.start();
                if (feedbackPlayer != null) {
                    feedbackPlayer.stop();
                    feedbackPlayer.release();
                    feedbackPlayer = null;
                    feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                } else
                    feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);

                feedbackPlayer.start();
            }
            // The move is posted even with sound off, so the question always advances two seconds
            // after the first correct tap.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getApplicationContext(), choose20Activity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                }
            }, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose19);
        optionImage1 = (ImageView) findViewById(R.id.s1_19);
        optionImage2 = (ImageView) findViewById(R.id.s2_19);
        optionImage3 = (ImageView) findViewById(R.id.s3_19);
        backButton = (ImageView) findViewById(R.id.backbtn3);
        soundButton = (ImageView) findViewById(R.id.soundbtn3);
        homeButton = (ImageView) findViewById(R.id.homebtn3);
        optionImage1.setOnClickListener(this);
        optionImage2.setOnClickListener(this);
        optionImage3.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        tickPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        // Reads the stored setting once to pick the sound button icon. Only "on" gives sound_on.
        soundSetting = prefs.getString("Soundspref", "Not found");
        if (soundSetting.equalsIgnoreCase("on"))
            soundButton.setImageResource(R.drawable.sound_on);
        else
            soundButton.setImageResource(R.drawable.sound_off);
        // Starts the Mobile Ads SDK with the app id from resources, then builds and loads a banner
        // request into adView.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
        slideDownAnimation= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidedownanimation);
        slideUpAnimation= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideupanimation);
        // Starts the bounce loop, which runs until onDestroy clears bounceHandler.
        slideDown();
    }

    @Override
    public void onDestroy() {
        // Handlers are cleared before the players and the ad view are released, so no queued
        // bounce step or advance runs afterwards.
        bounceHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        // Each player is released only if it exists. clappingPlayer stays null unless a win
        // happened with sound on.
        if (tickPlayer != null) {
            tickPlayer.release();
            tickPlayer = null;
        }
        if (feedbackPlayer != null) {
            feedbackPlayer.release();
            feedbackPlayer = null;
        }
        if (clappingPlayer != null) {
            clappingPlayer.release();
            clappingPlayer = null;
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner is paused with the activity and resumed in onResume after super.onResume.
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
    }
}
