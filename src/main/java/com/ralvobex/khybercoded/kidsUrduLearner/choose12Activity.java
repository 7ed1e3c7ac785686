/*
 * Runs one picture quiz screen: three option images swing down and up in a loop, and a tap counts
 * as right only on the option whose position matches correctIndex. A wrong tap shows a cross,
 * vibrates, plays a sound and, after one second, moves the m13 image and correctIndex onto the
 * tapped option. A correct tap sets answered, and the block at the end of onClick then plays
 * praise sounds and, two seconds later, opens choose13Activity. Every sound is gated by the
 * "Soundspref" preference, which the sound button flips. Back and home leave for other screens and
 * cancel the pending advance.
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
 * One listener serves all six image views, and onClick tells them apart by comparing the view
 * reference with each field.
 */
public class choose12Activity extends AppCompatActivity implements View.OnClickListener {
    ImageView optionOne;
    ImageView optionTwo;
    ImageView optionThree;
    ImageView backButton;
    ImageView soundButton;
    ImageView homeButton;
    /**
     * Holds the last value read from "Soundspref". The option branches and the advance block
     * reread the preference before each sound, but the sound button tests this field as it stands.
     */
    String soundSetting;
    MediaPlayer tickPlayer;
    /**
     * Plays the wrong-answer sound. After a correct answer the same field is reused for the wahwah
     * praise sound.
     */
    MediaPlayer cancelPlayer;
    MediaPlayer clappingPlayer;
    AdView adView;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * One Animation object of each kind is shared by all three option views.
     */
    Animation slideDownAnimation;
    Animation slideUpAnimation;

    /**
     * Cleared by the first pass through the advance block and never set back, so the switch to
     * choose13Activity is posted once.
     */
    boolean canAdvance = true;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed switch to the next screen, so back, home and onDestroy can cancel it
     * without stopping the animation loop.
     */
    Handler advanceHandler = new Handler();

    // Alternates with startSlideUp every 1.9 seconds
    public void startSlideDown()
    {
        // clearAnimation detaches any swing still attached before the shared animation is started
        // again on each view.
        optionOne.clearAnimation();
        optionOne.startAnimation(slideDownAnimation);
        optionTwo.clearAnimation();
        optionTwo.startAnimation(slideDownAnimation);
        optionThree.clearAnimation();
        optionThree.startAnimation(slideDownAnimation);
        // Each call posts the next swing on animHandler, so the loop runs until the screen is
        // destroyed. onDestroy removes the pending swing.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startSlideUp();
            }
        } , 1900);
    }

    /**
     * Mirrors startSlideDown: it plays the up swing on all three options and posts startSlideDown
     * on animHandler after 1900 ms.
     */
    public  void startSlideUp()
    {
        optionOne.clearAnimation();
        optionOne.startAnimation(slideUpAnimation);
        optionTwo.clearAnimation();
        optionTwo.startAnimation(slideUpAnimation);
        optionThree.clearAnimation();
        optionThree.startAnimation(slideUpAnimation);
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startSlideDown();
            }
        } , 1900);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Dropping the pending advance keeps it from opening choose13Activity after this screen
        // has left for Mazeedmushq.
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    /**
     * Set to 1 by any correct tap and never reset. Once set, every later click also reaches the
     * advance block at the end of onClick, where canAdvance keeps it from firing again.
     */
    int answered = 0;
    // position of the correct option: 0 first, 2 second, 3 third
    int correctIndex = 0;

    /**
     * Within one click, at most one option branch runs. The back, sound and home checks follow,
     * and then the advance block, which every click reaches once answered is 1.
     */
    @Override
    public void onClick(View v) {
        if (v == optionOne) {
            // correctIndex starts at 0, so a first tap on optionOne is correct and a first tap on
            // optionTwo or optionThree is wrong.
            if (correctIndex == 0) {
                answered = 1;
                optionOne.setImageResource(R.drawable.tickmark);
                // The preference is reread on each play, so a change made with the sound button
                // applies to the next sound. A missing value reads as "Not found", which counts as
                // off.
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    // The old player is stopped, released and dropped before a new one is created
                    // for each play.
                    if (tickPlayer != null) {
                        tickPlayer.stop();
                        tickPlayer.release();
                        tickPlayer = null;
                    }

                    tickPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast );
                    tickPlayer.start();
                }

                // if correct answer Keep track

            } else {
                optionOne.setImageResource(R.drawable.cancelmark);
                // if wrong answer clean the previous one
                Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v1.vibrate(500);

                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (cancelPlayer != null) {
                        cancelPlayer.stop();
                        cancelPlayer.release();
                        cancelPlayer = null;
                    }

                    cancelPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe );
                    cancelPlayer.start();
                }

                    // This reset goes on a new Handler, outside animHandler and advanceHandler.
                    // One second later it puts m13 on optionOne and sets correctIndex to 0,
                    // replacing the cross, so a tap on optionOne after that second is correct.
                    Handler handler1 = new Handler();
                    handler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            correctIndex = 0;
                            optionOne.setImageResource(R.drawable.m13);
                            optionTwo.setImageResource(R.drawable.m22);
                            optionThree.setImageResource(R.drawable.m23);
                        }
                    }, 1000);

            }

        }
        else if (v == optionTwo) {
            // The positions use 0, 2 and 3; the value 1 is not used.
            if (correctIndex == 2) {
                answered = 1;
                optionTwo.setImageResource(R.drawable.tickmark);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (tickPlayer != null) {
                        tickPlayer.stop();
                        tickPlayer.release();
                        tickPlayer = null;
                    }

                    tickPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast );
                    tickPlayer.start();
                }

                // if correct answer Keep track

            } else {
                optionTwo.setImageResource(R.drawable.cancelmark);
                // if wrong answer clean the previous one
                Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v1.vibrate(500);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (cancelPlayer != null) {
                        cancelPlayer.stop();
                        cancelPlayer.release();
                        cancelPlayer = null;
                    }

                    cancelPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe );
                    cancelPlayer.start();
                }



                    Handler handler1 = new Handler();
                    handler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Example: a wrong tap on optionTwo leads here. A second later m13
                            // sits on optionTwo with correctIndex 2, while m22 takes optionOne.
                            correctIndex = 2;
                            optionOne.setImageResource(R.drawable.m22);
                            optionTwo.setImageResource(R.drawable.m13);
                            optionThree.setImageResource(R.drawable.m23);
                        }
                    }, 1000);

            }

        }
        else if (v == optionThree) {
            if (correctIndex == 3) {
                answered = 1;
                optionThree.setImageResource(R.drawable.tickmark);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (tickPlayer != null) {
                        tickPlayer.stop();
                        tickPlayer.release();
                        tickPlayer = null;
                    }

                    tickPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast );
                    tickPlayer.start();
                }

                // if correct answer Keep track

            } else {
                optionThree.setImageResource(R.drawable.cancelmark);
                // if wrong answer clean the previous one
                Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v1.vibrate(500);

                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (cancelPlayer != null) {
                        cancelPlayer.stop();
                        cancelPlayer.release();
                        cancelPlayer = null;
                    }

                    cancelPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe );
                    cancelPlayer.start();
                }
                Handler handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same move for the third option: m13 goes to optionThree and correctIndex
                        // becomes 3.
                        correctIndex = 3;
                        optionTwo.setImageResource(R.drawable.m23);
                        optionOne.setImageResource(R.drawable.m22);
                        optionThree.setImageResource(R.drawable.m13);
                    }
                }, 1000);
            }

        }

        if (v == backButton) {
            // Cancels a pending advance before leaving, as onBackPressed does.
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        if (v == soundButton) {
            // Example: with nothing stored, soundSetting is "Not found", not "on", so the first
            // tap stores "on" and shows the sound_on icon.
            if (soundSetting.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                // change sharedPreference Value
                prefsEditor.putString("Soundspref", "off");
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                // change sharedPreference Value
                prefsEditor.putString("Soundspref", "on");

            }
            // commit writes synchronously, so the next line reads back the new value.
            prefsEditor.commit();
            soundSetting = prefs.getString("Soundspref", "Not found");

        }

        if (v == homeButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // This check comes after the option branches, so the correct tap itself schedules the
        // advance in the same click.
        if (answered == 1 && canAdvance){
            canAdvance = false;

            // Stops any clapping still playing before a new clap starts. When sound is off, the
            // old player is only released and dropped.
            if (clappingPlayer != null) {
                clappingPlayer.stop();
                clappingPlayer.release();
                clappingPlayer = null;
            }


            soundSetting = prefs.getString("Soundspref", "Not found");
            // With sound on, claps play on clappingPlayer while cancelPlayer is replaced by the
            // wahwah sound, which cuts off any wrong-answer sound still playing.
            if (soundSetting.equalsIgnoreCase("on")) {

                clappingPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound );
                clappingPlayer.start();

                if (cancelPlayer != null) {
                    cancelPlayer.stop();
                    cancelPlayer.release();
                    cancelPlayer = null;
                }

                cancelPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah );
                cancelPlayer.start();
            }

            // The 2-second wait lets the praise sounds play before the switch. Leaving through
            // back or home cancels the runnable.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Opens choose13Activity with a left slide and finishes this screen so it does
                    // not stay beneath the next one.
                    startActivity(new Intent(getApplicationContext(), choose13Activity.class));
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();

                }
            }, 2000);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose12);
        optionOne = (ImageView) findViewById(R.id.s1_12);
        optionTwo = (ImageView) findViewById(R.id.s2_12);
        optionThree = (ImageView) findViewById(R.id.s3_12);
        backButton = (ImageView) findViewById(R.id.backbtn3);
        soundButton = (ImageView) findViewById(R.id.soundbtn3);
        homeButton = (ImageView) findViewById(R.id.homebtn3);

        optionOne.setOnClickListener(this);
        optionTwo.setOnClickListener(this);
        optionThree.setOnClickListener(this);

        // Both players are created up front. The first play of each sound replaces them, and
        // onDestroy releases whichever player is current.
        tickPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast );
        cancelPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe );



        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        prefs  = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        soundSetting = prefs.getString("Soundspref", "Not found");

        // The icon starts as sound_on only when the stored value equals "on" in any letter case.
        soundButton.setImageResource(soundSetting.equalsIgnoreCase("on")?R.drawable.sound_on:R.drawable.sound_off);


        // Initialises the ads SDK with the App_ID string and loads one banner into adView.
        // onPause, onResume and onDestroy forward to it.
        MobileAds.initialize(this, getResources().getString(R.string
                .App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");

        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidedownanimation);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideupanimation);

        // Started last, after both animations are loaded, because the loop uses them at once and
        // keeps going until onDestroy.
        startSlideDown();
    }
    @Override
    public void onDestroy() {
        // Removing these messages ends the swing loop and any pending switch to choose13Activity
        // before the players are released.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        if (tickPlayer != null) {
            tickPlayer.release();
            tickPlayer = null;
        }
        if (cancelPlayer != null) {
            cancelPlayer.release();
            cancelPlayer = null;
        }
        if (clappingPlayer != null) {
            clappingPlayer.release();
            clappingPlayer = null;
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        // Pauses the banner while the screen is not in front; onResume resumes it.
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
