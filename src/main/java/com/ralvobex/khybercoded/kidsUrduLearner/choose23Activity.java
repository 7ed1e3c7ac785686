/*
 * Runs a three-picture quiz screen in which correctOption names the slot that counts as right,
 * starting at 2 so option2Image is right first. A correct tap shows a tick, and the first one
 * plays clapping and feedback audio when "Soundspref" is "on" and opens choose24Activity 2000 ms
 * later. A wrong tap shows a cross, vibrates for 500 ms and after 1000 ms reshuffles the pictures
 * so the tapped slot becomes correct. animHandler loops the slide animations from onCreate until
 * onDestroy clears it alongside advanceHandler and releases every player.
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

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class choose23Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Turned false by the first correct tap, so the celebration and the scheduled move to
     * choose24Activity happen at most once per screen.
     */
    boolean canCelebrate = true;
    AdView adView;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Stays 1 after the first correct tap; only the canCelebrate latch stops later taps from
     * celebrating again.
     */
    int answered = 0;
    /**
     * Slots are 0, 2 and 3 for option1Image, option2Image and option3Image, and 1 is unused. The
     * value 2 makes option2Image correct until a wrong tap moves it.
     */
    int correctOption = 2;
    ImageView option1Image, option2Image, option3Image;
    MediaPlayer celebrationPlayer, correctPlayer, wrongPlayer;
    ImageView backButton, soundButton, homeButton;
    /**
     * Refreshed from preferences on every option tap and after every toggle; the sound button
     * branch compares against this cached copy.
     */
    String soundSetting;
    Animation slideUpAnimation,slideDownAnimation;
    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the queued move to choose24Activity, so the back, home, back-press and destroy
     * paths can cancel it without touching the slide loop.
     */
    Handler advanceHandler = new Handler();

    /**
     * Clears the current animation on each option, starts the slide-down and queues slideUp after
     * 1900 ms. slideUp queues this method again, so the pair loops until animHandler is cleared.
     */
    public void slideDown(){
        option1Image.clearAnimation();
        option1Image.startAnimation(slideDownAnimation);
        option2Image.clearAnimation();
        option2Image.startAnimation(slideDownAnimation);
        option3Image.clearAnimation();
        option3Image.startAnimation(slideDownAnimation);
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                slideUp();
            }
        }, 1900);
    }
    /**
     * Plays the slide-up on all three images and hands control back to slideDown 1900 ms later.
     */
    public void slideUp(){
        option1Image.clearAnimation();
        option1Image.startAnimation(slideUpAnimation);
        option2Image.clearAnimation();
        option2Image.startAnimation(slideUpAnimation);
        option3Image.clearAnimation();
        option3Image.startAnimation(slideUpAnimation);
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                slideDown();
            }
        }, 1900);
    }
    /**
     * Cancels the pending move to choose24Activity before opening Mazeedmushq, so leaving by the
     * back key cannot be followed by a jump to the next question.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        Intent e = new Intent(getApplicationContext(),Mazeedmushq.class);
        startActivity(e);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
        finish();
    }

    /**
     * Shared by all six views and matched by reference. The celebration block at the end runs
     * after whichever branch matched, so it sees answered on the same tap that set it.
     */
    @Override
    public void onClick(View v) {
        if(v==option1Image){
            if(correctOption==0) {
                answered = 1;
                option1Image.setImageResource(R.drawable.tickmark);
                // Read at tap time so the latest stored value applies. A missing key returns "Not
                // found", which is not "on", so no sound plays.
                soundSetting = preferences.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    // stop() halts the old clip at once, and release() frees the player. Nulling
                    // the field keeps the released object out of later checks.
                    if (correctPlayer != null) {
                        correctPlayer.stop();
                        correctPlayer.release();
                        correctPlayer = null;
                    }
                    correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    correctPlayer.start();
                }
            }
            else{
                option1Image.setImageResource(R.drawable.cancelmark);
                // Vibrates for 500 ms on every wrong tap, whether or not sound is on.
                Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vib.vibrate(500);
                soundSetting = preferences.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (wrongPlayer != null) {
                        wrongPlayer.stop();
                        wrongPlayer.release();
                        wrongPlayer = null;
                    }
                    wrongPlayer= MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongPlayer.start();
                }
                // After 1000 ms the images rotate and correctOption follows the correct image m25
                // to the tapped slot. Here option1Image gets m25 and correctOption becomes 0.
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        correctOption=0;
                        option1Image.setImageResource(R.drawable.m25);
                        option2Image.setImageResource(R.drawable.m29);
                        option3Image.setImageResource(R.drawable.m20);
                    }
                },1000);
            }
        }
        // Example: a first tap here is correct because correctOption starts at 2, while a first
        // tap on option1Image instead moves the answer to slot 0 after 1000 ms.
        if(v==option2Image){
            // Correct at the start, because correctOption begins at 2, and again after a wrong
            // tap on this option.
            if(correctOption==2) {
                answered = 1;
                option2Image.setImageResource(R.drawable.tickmark);
                soundSetting = preferences.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (correctPlayer != null) {
                        correctPlayer.stop();
                        correctPlayer.release();
                        correctPlayer = null;
                    }
                    correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    correctPlayer.start();
                }
            }
            else{
                option2Image.setImageResource(R.drawable.cancelmark);
                Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vib.vibrate(500);
                soundSetting = preferences.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    // Either branch ends with a new drust_nahe player; stopping and releasing
                    // happen only when a previous one exists.
                    if (wrongPlayer != null) {
                        wrongPlayer.stop();
                        wrongPlayer.release();
                        wrongPlayer = null;
                        wrongPlayer= MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    }
                    else {
                        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    }
                    wrongPlayer.start();
                }
                // Reshuffle after 1000 ms: option2Image gets m25 and correctOption becomes 2.
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        correctOption=2;
                        option1Image.setImageResource(R.drawable.m20);
                        option2Image.setImageResource(R.drawable.m25);
                        option3Image.setImageResource(R.drawable.m29);
                    }
                },1000);
            }
        }
        // Example: from the start value 2, a tap here goes wrong, and 1000 ms later correctOption
        // is 3, so the next tap here is correct.
        if(v==option3Image){
            // Correct only once a wrong tap on this option has set correctOption to 3.
            if(correctOption==3) {
                answered = 1;
                option3Image.setImageResource(R.drawable.tickmark);
                soundSetting = preferences.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (correctPlayer != null) {
                        correctPlayer.stop();
                        correctPlayer.release();
                        correctPlayer = null;
                    }
                    correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    correctPlayer.start();
                }
            }
            else{
                option3Image.setImageResource(R.drawable.cancelmark);
                Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vib.vibrate(500);
                soundSetting = preferences.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (wrongPlayer != null) {
                        wrongPlayer.stop();
                        wrongPlayer.release();
                        wrongPlayer = null;
                        wrongPlayer= MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    }
                    else {
                        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    }
                    wrongPlayer.start();
                }
                // Reshuffle after 1000 ms: option3Image gets m25 and correctOption becomes 3.
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        correctOption=3;
                        option1Image.setImageResource(R.drawable.m29);
                        option2Image.setImageResource(R.drawable.m20);
                        option3Image.setImageResource(R.drawable.m25);
                    }
                },1000);
            }
        }

        // Leaves the same way as the back key except for the super call: the pending advance is
        // cancelled and Mazeedmushq opens.
        if(v==backButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent e = new Intent(getApplicationContext(),Mazeedmushq.class);
            startActivity(e);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();
        }
        // Switches the stored value between "on" and "off" and updates the icon. "Not found" or
        // any other value counts as off, so the first press writes "on".
        if(v==soundButton){
            if(soundSetting.equalsIgnoreCase("on")){
                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref","off");
            }
            else{
                soundButton.setImageResource(R.drawable.sound_on);
                preferencesEditor.putString("Soundspref","on");
            }
            // commit is synchronous, which lets the following read return the value just written.
            preferencesEditor.commit();
            soundSetting = preferences.getString("Soundspref","Not found");
        }
        if (v == homeButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent p = new Intent(getApplicationContext(),MainActivity.class);
            startActivity(p);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();
        }

        // Example: option2Image is tapped while correctOption is 2, and answered becomes 1. This
        // block clears canCelebrate, plays clapping and wahwah through the wrongPlayer field when
        // sound is on, and schedules choose24Activity.
        if (answered==1 && canCelebrate) {
            canCelebrate=false;
            if (celebrationPlayer != null) {
                celebrationPlayer.stop();
                celebrationPlayer.release();
                celebrationPlayer = null;
            }
            soundSetting = preferences.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                celebrationPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                celebrationPlayer.start();
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongPlayer.start();
            }
            // Scheduled whether or not sound is on; cancelled by the exit paths and onDestroy.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(getApplicationContext(),choose24Activity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                    finish();
                }
            },2000);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose23);
        option1Image = (ImageView) findViewById(R.id.s1_23);
        option2Image =(ImageView) findViewById(R.id.s2_23);
        option3Image = (ImageView) findViewById(R.id.s3_23);
        backButton = (ImageView) findViewById(R.id.backbtn3);
        soundButton = (ImageView)findViewById(R.id.soundbtn3);
        homeButton = (ImageView)findViewById(R.id.homebtn3);
        // Created early so the first tap finds a player to stop and release before its replacement
        // is made.
        correctPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
        option1Image.setOnClickListener(this);
        option2Image.setOnClickListener(this);
        option3Image.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        // The editor is kept in a field and reused by every sound toggle; the stored value also
        // picks the initial icon.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();
        soundSetting = preferences.getString("Soundspref", "Not found");

        if(soundSetting.equalsIgnoreCase("on")){
            soundButton.setImageResource(R.drawable.sound_on);
        }
        else{
            soundButton.setImageResource(R.drawable.sound_off);
        }
        // Starts the ads SDK with the app id from resources and requests a banner; the lifecycle
        // methods below forward pause, resume and destroy to adView.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
        // Loaded before the loop starts, because slideDown needs slideDownAnimation immediately
        // and slideUpAnimation 1900 ms later.
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidedownanimation);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideupanimation);
        slideDown();
    }
    /**
     * Cancels the slide loop and the pending advance first, so neither runs after destruction. It
     * then releases each player and sets its field to null.
     */
    @Override
    public void onDestroy() {
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        if (celebrationPlayer != null) {
            celebrationPlayer.release();
            celebrationPlayer = null;
        }
        if (correctPlayer != null) {
            correctPlayer.release();
            correctPlayer = null;
        }
        if (wrongPlayer != null) {
            wrongPlayer.release();
            wrongPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Pauses the banner ahead of the activity's own pause.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Resumes the banner only after super.onResume, mirroring the order in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

}
