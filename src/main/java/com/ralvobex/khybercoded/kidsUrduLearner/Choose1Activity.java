/*
 * Runs one picture-choice quiz round. The three option images keep sliding down and up. Tapping
 * the slot that holds the correct picture shows a tick, then moves on to the next quiz screen
 * after two seconds. A wrong tap shows a cross, vibrates and reshuffles the pictures a second
 * later. The correctOption code, the answered flag and canAdvance are shared by every tap, and the
 * stored "Soundspref" value gates every sound. animHandler keeps the slide loop alive and
 * advanceHandler holds the pending move forward; back and home clear advanceHandler, and onDestroy
 * clears both.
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
 * Handles every tap itself in onClick, comparing the tapped view with each stored view reference.
 */
public class Choose1Activity extends AppCompatActivity implements View.OnClickListener{

    /**
     * One player per sound role; each is stopped and released before it is replaced, so a new tap
     * restarts its clip instead of stacking players.
     */
    MediaPlayer successPlayer,feedbackPlayer,clappingPlayer;
    SharedPreferences prefs;
    ImageView option1Image,option2Image,option3Image, backButton,
            homeButton, soundButton;
    SharedPreferences.Editor prefsEditor;
    Animation slideUpAnim, slideDownAnim;
    /**
     * Becomes false once a correct answer schedules the move forward, so later taps on the tick
     * cannot queue a second navigation.
     */
    boolean canAdvance = true;
    /**
     * Set to 1 by any correct tap and never reset here, so it stays 1 for the life of this screen.
     */
    int answered = 0;
    /**
     * Slot holding the correct picture: 0 for option1Image, 2 for option2Image and 3 for
     * option3Image (no code 1 is used). It starts at 0. Each reshuffle moves drawable m1 and sets
     * the matching code; after a wrong tap on option2 the images become m2, m3, m1, so m1 sits in
     * option3Image and the code becomes 3.
     */
    int correctOption = 0;
    /**
     * Last value read from "Soundspref". Any value other than "on", including the "Not found"
     * default, counts as off.
     */
    String soundPref;

    /**AdMob Banner View**/
    AdView adView;

    /** Runs the option animation loop. */
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed move to the next screen, so it can be cancelled without touching the
     * slide loop.
     */
    Handler advanceHandler = new Handler();

    /**
     * Starts the slide-down animation on all three options and schedules slideUpImages after 1900
     * ms. The two methods schedule each other, forming an endless loop that ends when onDestroy
     * removes animHandler's callbacks.
     */
    public void slideDownImages() {

        option1Image.clearAnimation();
        option1Image.startAnimation(slideDownAnim);
        option2Image.clearAnimation();
        option2Image.startAnimation(slideDownAnim);
        option3Image.clearAnimation();
        option3Image.startAnimation(slideDownAnim);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                slideUpImages();
            }
        };
        animHandler.postDelayed(runnable,1900);
    }

    /**
     * Mirror of slideDownImages; started once from onCreate, the pair keeps one step pending at a
     * time.
     */
    public void slideUpImages(){

        option1Image.clearAnimation();
        option1Image.startAnimation(slideUpAnim);
        option2Image.clearAnimation();
        option2Image.startAnimation(slideUpAnim);
        option3Image.clearAnimation();
        option3Image.startAnimation(slideUpAnim);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                slideDownImages();
            }
        };
        animHandler.postDelayed(runnable,1900);
    }

    /**
     * Opens Mazeedmushq instead of only closing, after cancelling the pending advance so the
     * delayed jump to chooseActivity cannot fire once the user has backed out.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        Intent i = new Intent(getApplicationContext(), Mazeedmushq.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
        finish();
    }

    /**
     * Handles all six views in one pass. The option branches grade the tap against correctOption,
     * then the button checks run. The closing answered check runs after every tap, which is how a
     * correct answer triggers the applause and the delayed advance.
     */
    @Override
    public void onClick(View view) {

        if (view == option1Image) {
            // Wrong tap unless the code is 0, the code for option1Image.
            if (correctOption != 0) {
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(500);
                option1Image.setImageResource(R.drawable.cancelmark);
                soundPref = prefs.getString("Soundspref", "Not found");
                if (soundPref.equalsIgnoreCase("on")) {
                    if (feedbackPlayer != null) {
                        feedbackPlayer.stop();
                        feedbackPlayer.release();
                        feedbackPlayer = null;
                    }
                    feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    feedbackPlayer.start();
                }
                // After one second the cross gives way to a new arrangement with m1 back in
                // option1Image and the code 0. Taps during that second are still graded against
                // the old code.
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        correctOption = 0;
                        //Switch images
                        option1Image.setImageResource(R.drawable.m1);
                        option2Image.setImageResource(R.drawable.m2);
                        option3Image.setImageResource(R.drawable.m3);
                    }
                };
                handler.postDelayed(runnable, 1000);
            } else {

                // Correct tap; the move forward is handled by the check at the end of onClick.
                answered = 1;

                option1Image.setImageResource(R.drawable.tickmark);

                soundPref = prefs.getString("Soundspref", "Not found");
                if (soundPref.equalsIgnoreCase("on")) {

                    if (successPlayer != null) {
                        successPlayer.stop();
                        successPlayer.release();
                        successPlayer = null;
                    }

                    successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    successPlayer.start();
                }
            }
        } else if (option2Image == view) {

            // option2Image is correct only when the code is 2.
            if (correctOption != 2) {
                option2Image.setImageResource(R.drawable.cancelmark);
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(500);
                soundPref = prefs.getString("Soundspref", "Not found");
                if (soundPref.equalsIgnoreCase("on")) {
                    if (feedbackPlayer != null) {
                        feedbackPlayer.stop();
                        feedbackPlayer.release();
                        feedbackPlayer = null;
                        feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                        feedbackPlayer.start();
                    } else {
                        feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                        feedbackPlayer.start();
                    }
                }
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {

                        // The order m2, m3, m1 puts m1 in option3Image, hence code 3.
                        correctOption = 3;
                        //Switch images
                        option1Image.setImageResource(R.drawable.m2);
                        option2Image.setImageResource(R.drawable.m3);
                        option3Image.setImageResource(R.drawable.m1);
                    }
                };
                handler.postDelayed(runnable, 1000);
            } else {

                answered = 1;

                option2Image.setImageResource(R.drawable.tickmark);

               soundPref = prefs.getString("Soundspref", "Not found");
                if (soundPref.equalsIgnoreCase("on")) {

                    if (successPlayer != null) {
                        successPlayer.stop();
                        successPlayer.release();
                        successPlayer = null;
                    }

                    successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    successPlayer.start();
                }
            }
        } else if (option3Image == view) {

            // option3Image is correct only when the code is 3.
            if (correctOption != 3) {

                option3Image.setImageResource(R.drawable.cancelmark);

                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(500);
                soundPref = prefs.getString("Soundspref", "Not found");
                if (soundPref.equalsIgnoreCase("on")) {

                    if (feedbackPlayer != null) {
                        feedbackPlayer.stop();
                        feedbackPlayer.release();
                        feedbackPlayer = null;
                        feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                        feedbackPlayer.start();
                    } else {
                        feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                        feedbackPlayer.start();
                    }
                }

                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {

                        // The order m3, m1, m2 puts m1 in option2Image, hence code 2.
                        correctOption = 2;
                        //Switch images
                        option2Image.setImageResource(R.drawable.m1);
                        option1Image.setImageResource(R.drawable.m3);
                        option3Image.setImageResource(R.drawable.m2);
                    }
                };
                handler.postDelayed(runnable, 1000);
            } else {

                answered = 1;
                option3Image.setImageResource(R.drawable.tickmark);
                soundPref = prefs.getString("Soundspref", "Not found");
                if (soundPref.equalsIgnoreCase("on")) {
                    if (successPlayer != null) {
                        successPlayer.stop();
                        successPlayer.release();
                        successPlayer = null;
                    }
                    successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    successPlayer.start();
                }
            }
        }

        // Cancels the pending advance before leaving, so a scheduled start of chooseActivity does
        // not follow.
        if (view == backButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent i = new Intent(getApplicationContext(), Mazeedmushq.class);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            startActivity(i);
            finish();
        }

        if (view == soundButton) {

            // Toggles the stored value: "on" becomes "off" and anything else, including a missing
            // value, becomes "on". commit writes synchronously, so the re-read below sees the new
            // value.
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
            }
            prefsEditor.commit();
            soundPref = prefs.getString("Soundspref", "Not found");
        }

        if (view == homeButton) {
            advanceHandler.removeCallbacksAndMessages(null);

            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();
        }

        // Runs after the first correct tap only, because canAdvance then turns false. Example: a
        // correct tap at 0 ms plays the clapping and praise clips and opens chooseActivity at 2000
        // ms, unless back or home clears advanceHandler first.
        if (answered == 1 && canAdvance) {

            if (clappingPlayer != null) {
                clappingPlayer.stop();
                clappingPlayer.release();
                clappingPlayer = null;
            }

            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                clappingPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                clappingPlayer.start();
                // The praise clip reuses feedbackPlayer, so any wrong-answer clip still playing is
                // stopped.
                if (feedbackPlayer != null) {
                    feedbackPlayer.stop();
                    feedbackPlayer.release();
                    feedbackPlayer = null;
                }
                feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                feedbackPlayer.start();
            }
            canAdvance=false;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(getApplicationContext(), chooseActivity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                    finish();
                }
            };
            advanceHandler.postDelayed(runnable, 2000);
        }
    }

    /**
     * Views, players, preferences and both animations are set up before slideDownImages starts the
     * loop at the end, since the loop plays both animations and onClick reads prefs and soundPref.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose1);

        option1Image = (ImageView) findViewById(R.id.s1_11);
        option2Image = (ImageView) findViewById(R.id.s2_11);
        option3Image = (ImageView) findViewById(R.id.s3_11);
        backButton = (ImageView)findViewById(R.id.backbtn3);
        soundButton = (ImageView)findViewById(R.id.soundbtn3);
        homeButton = (ImageView)findViewById(R.id.homebtn3);

        option1Image.setOnClickListener(this);
        option2Image.setOnClickListener(this);
        option3Image.setOnClickListener(this);

        /**AdMob Banner**/
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView)findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Marks the given device id as a test device for this ad request.
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);

        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // Created up front; onClick stops and releases each player before creating its
        // replacement.
        successPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
        feedbackPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
        prefs= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        // This first read picks the sound icon and gives the sound button a value to toggle from.
        soundPref = prefs.getString("Soundspref","Not found");
        if (soundPref.equalsIgnoreCase("on")){

            soundButton.setImageResource(R.drawable.sound_on);
        }else{

            soundButton.setImageResource(R.drawable.sound_off);
        }

        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidedownanimation);
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideupanimation);

        slideDownImages();
    }

    /**
     * Removes both handlers' callbacks so neither the slide loop nor a pending advance runs after
     * destruction, then frees every player and the banner.
     */
    @Override
    public void onDestroy() {
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (successPlayer != null) {
            successPlayer.release();
        }
        if (feedbackPlayer != null) {
            feedbackPlayer.release();
        }
        if (clappingPlayer != null) {
            clappingPlayer.release();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The banner is paused with the activity and resumed in onResume after super.onResume.
     */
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
    }
}
