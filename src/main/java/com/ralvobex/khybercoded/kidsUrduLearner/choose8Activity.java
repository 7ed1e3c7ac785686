/*
 * Runs the next three-choice quiz screen in the chain and works like choose7Activity. Option
 * images slide up and down in a loop, taps are checked against correctOption, and a right tap
 * plays praise and celebration clips when sound is "on", then opens choose9Activity after 2000 ms.
 * A wrong tap marks a cross, vibrates and reshuffles the images a second later. Here the ad view
 * is first looked up and loaded inside animateDown instead of onCreate, so the lifecycle methods
 * find it already assigned.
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

public class choose8Activity extends AppCompatActivity implements View.OnClickListener {
    // index of the option that currently shows the correct answer
    int correctOption = 0;
    Animation slideDownAnimation, slideUpAnimation;
    ImageView firstOption, secondOption, thirdOption;
    AdView adView;
    /**
     * Cleared on the first correct tap, so only one celebration and one delayed jump are ever
     * scheduled.
     */
    boolean autoNext = true;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Last value read from "Soundspref". Taps re-read it, but the sound button acts on this cached
     * copy.
     */
    String soundSetting;
    /**
     * One player per sound role. Each is stopped and released before a new clip replaces it, and
     * onDestroy frees any still held.
     */
    MediaPlayer effectPlayer, praisePlayer, clappingPlayer;
    ImageView backButton;
    ImageView soundButton;
    ImageView homeButton;
    /**
     * Becomes 1 on the first correct tap and stays there; onClick's closing block tests it with
     * autoNext.
     */
    int answered = 0;


    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Carries only the delayed start of choose9Activity, and is cleared by back, home and
     * onDestroy.
     */
    Handler advanceHandler = new Handler();

    /**
     * Starts the slide-down half of the loop and schedules animateUp after 1900 ms. Each pass also
     * initializes the ads SDK, looks up adView and loads a new ad request, so with two 1900 ms
     * steps a load starts every 3800 ms. onCreate's call here is what first assigns adView before
     * onResume checks it.
     */
    public void animateDown() {
        firstOption.clearAnimation();
        firstOption.startAnimation(slideDownAnimation);
        secondOption.clearAnimation();
        secondOption.startAnimation(slideDownAnimation);
        thirdOption.clearAnimation();
        thirdOption.startAnimation(slideDownAnimation);
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) this.findViewById(R.id.adView);
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = adBuilder.build();
        adView.loadAd(adRequest);
        animHandler.postDelayed(new Runnable() {
            public void run() {
                animateUp();
            }
        }, 1900);
    }

    /**
     * The other half of the loop. It posts animateDown after 1900 ms on animHandler; onDestroy
     * removes the pending step.
     */
    public void animateUp() {
        firstOption.clearAnimation();
        firstOption.startAnimation(slideUpAnimation);
        secondOption.clearAnimation();
        secondOption.startAnimation(slideUpAnimation);
        thirdOption.clearAnimation();
        thirdOption.startAnimation(slideUpAnimation);
        animHandler.postDelayed(new Runnable() {
            public void run() {
                animateDown();
            }
        }, 1900);
    }

    @Override
    public void onBackPressed() {
        // Default handling finishes the activity. The advance is then cleared so choose9Activity
        // isn't opened after leaving.
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        this.finish();
    }

    @Override
    public void onClick(View v) {
        // Options are matched by reference. First, second and third score when correctOption is 0,
        // 2 and 3.
        if (v == firstOption) {
            // This screen starts at 0, so a first tap on the first option scores straight away.
            if (correctOption == 0) {
                answered = 1;
                firstOption.setImageResource(R.drawable.tickmark);
                // An unset preference reads as "Not found" and fails the "on" test, so no sound
                // plays.
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (praisePlayer != null) {
                        praisePlayer.stop();
                        praisePlayer.release();
                        praisePlayer = null;
                    }
                    praisePlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    praisePlayer.start();
                }
            } else {
                firstOption.setImageResource(R.drawable.cancelmark);
                Vibrator v1 = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
                // 500 ms vibration on every wrong tap, independent of the sound setting.
                v1.vibrate(500);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (effectPlayer != null) {
                        effectPlayer.stop();
                        effectPlayer.release();
                        effectPlayer = null;
                    }
                    effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    effectPlayer.start();
                }
                // after a wrong answer, move the correct answer to another option
                Handler handler = new Handler();
                // For one second the cross mark stays visible and the old correctOption still
                // applies to further taps.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // The correct image moves onto the slot just tapped, and m9 always lands
                        // on the slot correctOption names. For example, from 2, a wrong tap on the
                        // first option sets 0 with m9 on the first slot.
                        correctOption = 0;
                        firstOption.setImageResource(R.drawable.m9);
                        secondOption.setImageResource(R.drawable.m18);
                        thirdOption.setImageResource(R.drawable.m19);
                    }
                }, 1000);
            }
        } else if (secondOption == v) {
            // Second option matches value 2, which only a wrong tap on the second option sets.
            if (correctOption == 2) {
                answered = 1;
                secondOption.setImageResource(R.drawable.tickmark);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (praisePlayer != null) {
                        praisePlayer.stop();
                        praisePlayer.release();
                        praisePlayer = null;
                    }
                    praisePlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    praisePlayer.start();
                }
            } else {
                secondOption.setImageResource(R.drawable.cancelmark);
                Vibrator v1 = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
                v1.vibrate(500);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    // Both branches leave a new drust_nahe player, so start() runs on a fresh
                    // instance.
                    if (effectPlayer != null) {
                        effectPlayer.stop();
                        effectPlayer.release();
                        effectPlayer = null;
                        effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    } else {
                        effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    }
                    effectPlayer.start();
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // m9 moves to the second slot, matching value 2; m19 and m18 fill the
                        // others.
                        correctOption = 2;
                        firstOption.setImageResource(R.drawable.m19);
                        secondOption.setImageResource(R.drawable.m9);
                        thirdOption.setImageResource(R.drawable.m18);
                    }
                }, 1000);
            }
        } else if (v == thirdOption) {
            // Third option matches value 3, the value its own reshuffle writes.
            if (correctOption == 3) {
                answered = 1;
                thirdOption.setImageResource(R.drawable.tickmark);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (praisePlayer != null) {
                        praisePlayer.stop();
                        praisePlayer.release();
                        praisePlayer = null;
                    }
                    praisePlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    praisePlayer.start();
                }
            } else {
                thirdOption.setImageResource(R.drawable.cancelmark);
                Vibrator v1 = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
                v1.vibrate(500);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (effectPlayer != null) {
                        effectPlayer.stop();
                        effectPlayer.release();
                        effectPlayer = null;
                        effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    } else {
                        effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    }
                    effectPlayer.start();
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // m9 goes to the third slot; the order of the three setImageResource calls
                        // doesn't matter, since they run together.
                        correctOption = 3;
                        secondOption.setImageResource(R.drawable.m18);
                        firstOption.setImageResource(R.drawable.m19);
                        thirdOption.setImageResource(R.drawable.m9);
                    }
                }, 1000);
            }
        }
        // Back, sound and home use separate ifs, and each view matches at most one of them.
        if (v == backButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            this.finish();
        }

        if (v == soundButton) {
            // Anything but "on", including the "Not found" default, flips the setting to "on".
            if (soundSetting.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off"); // Set sound off
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on"); // Set sound on
            }
            // commit is synchronous, so the following read returns the value just written.
            prefsEditor.commit(); // Save new setting
            soundSetting = prefs.getString("Soundspref", "Not found"); // Get the new setting
        }

        if (v == homeButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            this.finish();
        }

        // correct answer given: celebrate once, then go on to the next screen
        if (answered == 1 && autoNext == true) {
            // The flag is cleared before the sounds start; the whole block runs in one call, so
            // the outcome matches choose7Activity, where it is cleared after them.
            autoNext = false;
            if (clappingPlayer != null) {
                clappingPlayer.stop();
                clappingPlayer.release();
                clappingPlayer = null;
            }
            soundSetting = prefs.getString("Soundspref", "Not found");
            // Clapping and wahwah play only with sound on, but the advance below is scheduled
            // either way.
            if (soundSetting.equalsIgnoreCase("on")) {
                clappingPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                clappingPlayer.start();
                if (effectPlayer != null) {
                    effectPlayer.stop();
                    effectPlayer.release();
                    effectPlayer = null;
                }
                // Wahwah takes over effectPlayer and cuts off any wrong-answer clip still playing.
                effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                effectPlayer.start();
            }
            // 2000 ms later the next screen slides in from the left and this activity finishes,
            // unless back, home or onDestroy has cleared the handler first.
            advanceHandler.postDelayed(new Runnable() {
                public void run() {
                    startActivity(new Intent(getApplicationContext(), choose9Activity.class));
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    choose8Activity.this.finish();
                }
            }, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose8);
        firstOption = (ImageView) this.findViewById(R.id.s1_8);
        secondOption = (ImageView) this.findViewById(R.id.s2_8);
        thirdOption = (ImageView) this.findViewById(R.id.s3_8);
        // Players are created up front regardless of sound, and are replaced on taps or freed in
        // onDestroy.
        praisePlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
        backButton = (ImageView) this.findViewById(R.id.backbtn3);
        soundButton = (ImageView) this.findViewById(R.id.soundbtn3);
        homeButton = (ImageView) this.findViewById(R.id.homebtn3);

        firstOption.setOnClickListener(this);
        secondOption.setOnClickListener(this);
        thirdOption.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // Loading the preferences after the listeners are set is fine, because taps arrive only
        // after onCreate returns.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        soundSetting = prefs.getString("Soundspref", "Not found"); // Get sound setting

        // An unset preference shows the sound-off icon.
        if (soundSetting.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidedownanimation);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideupanimation);
        // The loop needs both animations loaded; its first pass also sets up the ad view.
        animateDown();
    }

    @Override
    public void onDestroy() {
        // Pending loop and advance steps are removed before teardown, so no queued runnable
        // touches the views or starts an activity later.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        if (effectPlayer != null) {
            // release works in any MediaPlayer state, so no stop() is needed here.
            effectPlayer.release();
            effectPlayer = null;
        }
        if (praisePlayer != null) {
            praisePlayer.release();
            praisePlayer = null;
        }
        if (clappingPlayer != null) {
            clappingPlayer.release();
            clappingPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Ad view is paused before the activity pauses.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Ad view resumes only after the activity itself has resumed.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
