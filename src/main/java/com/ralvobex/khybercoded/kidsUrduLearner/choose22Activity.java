/*
 * Runs one three-picture quiz screen in which a tap is judged by comparing the tapped slot with
 * correctOption. A correct tap shows a tick and plays feedback when the stored "Soundspref" value
 * is "on". The first correct tap also starts a celebration that opens choose23Activity 2000 ms
 * later. A wrong tap shows a cross and vibrates, and 1000 ms later the pictures are swapped so the
 * tapped slot becomes the correct one. onCreate wires the views, reads the sound preference, loads
 * a banner ad and starts a slide animation loop on slideHandler, which onDestroy clears together
 * with advanceHandler before releasing the players.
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

public class choose22Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Latched false by the first correct answer, so the clapping sound and the move to the next
     * screen are scheduled only once, even if more taps arrive before that move fires.
     */
    boolean canCelebrate = true;
    AdView adView;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Set to 1 by a correct tap and never reset here; it only has an effect together with
     * canCelebrate in the celebration check at the end of onClick.
     */
    int answered = 0;
    /**
     * Uses 0, 2 and 3 for option1Image, option2Image and option3Image, and 1 is never used.
     * Starting at 3 makes option3Image right until a wrong tap moves the answer elsewhere.
     */
    int correctOption = 3;
    ImageView option1Image,option2Image,option3Image;
    MediaPlayer celebrationPlayer,correctPlayer,wrongPlayer;
    ImageView backButton,soundButton,homeButton;
    /**
     * Cached copy of "Soundspref"; each option tap and each toggle re-read it, and the sound
     * button branch decides on this cached value.
     */
    String soundSetting;
    Animation slideUpAnimation,slideDownAnimation;
    /**
     * Carries only the slide loop steps, so the single removeCallbacksAndMessages call in
     * onDestroy stops the loop.
     */
    private final Handler slideHandler = new Handler();
    private final Handler advanceHandler = new Handler();
    /**
     * Clears any running animation on each image before starting the slide-down, then queues
     * slideUp 1900 ms later. slideUp queues slideDown in turn, so the two keep alternating until
     * slideHandler is cleared.
     */
    public void slideDown(){
        option1Image.clearAnimation();
        option1Image.startAnimation(slideDownAnimation);
        option2Image.clearAnimation();
        option2Image.startAnimation(slideDownAnimation);
        option3Image.clearAnimation();
        option3Image.startAnimation(slideDownAnimation);
        slideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                slideUp();
            }
        }, 1900);
    }
    /**
     * Counterpart of slideDown: plays the slide-up animation on the three images and queues
     * slideDown after 1900 ms.
     */
    public void slideUp(){
        option1Image.clearAnimation();
        option1Image.startAnimation(slideUpAnimation);
        option2Image.clearAnimation();
        option2Image.startAnimation(slideUpAnimation);
        option3Image.clearAnimation();
        option3Image.startAnimation(slideUpAnimation);
        slideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                slideDown();
            }
        }, 1900);
    }
    /**
     * The advance to choose23Activity may still be queued, so it is cancelled before Mazeedmushq
     * opens with a right-slide transition; otherwise it could fire after the player has left.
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
     * One listener serves all six image views, and each branch matches v by reference. The
     * celebration check sits after every branch, so the tap that sets answered also triggers it in
     * the same call.
     */
    @Override
    public void onClick(View v) {
        if(v==option1Image){
            if(correctOption==0) {
                answered = 1;
                option1Image.setImageResource(R.drawable.tickmark);
                // Read from preferences at tap time so the latest stored value decides; an absent
                // key yields "Not found", which fails the "on" test and keeps the tap silent.
                soundSetting = preferences.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    // The earlier player is released before a new one is created, so repeated
                    // correct taps do not leave extra MediaPlayer instances alive.
                    if (correctPlayer != null) {
                        correctPlayer.release();
                        correctPlayer = null;
                    }
                    correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    correctPlayer.start();
                }
            }
            else{
                option1Image.setImageResource(R.drawable.cancelmark);
                // Vibration happens on every wrong tap whatever the sound setting is.
                Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vib.vibrate(500);
                soundSetting = preferences.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (wrongPlayer != null) {
                        wrongPlayer.release();
                        wrongPlayer = null;
                    }
                    wrongPlayer= MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongPlayer.start();
                }
                // After 1000 ms the images move around and correctOption follows them, so the
                // correct image m23 now sits under the option just tapped. Here option1Image gets
                // m23 and correctOption becomes 0.
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        correctOption=0;
                        option1Image.setImageResource(R.drawable.m23);
                        option2Image.setImageResource(R.drawable.m35);
                        option3Image.setImageResource(R.drawable.m37);
                    }
                },1000);
            }
        }
        // Example: at the start correctOption is 3, so a tap here takes the else branch; 1000 ms
        // later correctOption is 2 and a second tap on this slot is correct.
        if(v==option2Image){
            // Correct only while correctOption is 2, either after a wrong tap on this option or
            // never at the start.
            if(correctOption==2) {
                answered = 1;
                option2Image.setImageResource(R.drawable.tickmark);
                soundSetting = preferences.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (correctPlayer != null) {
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
                    if (wrongPlayer != null) {
                        wrongPlayer.release();
                        wrongPlayer = null;
                        // Both branches end with a fresh drust_nahe player; the release step runs
                        // only when an earlier player exists.
                        wrongPlayer= MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    }
                    else {
                        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    }
                    wrongPlayer.start();
                }
                // Reshuffle after 1000 ms: option2Image gets m23 and correctOption becomes 2, so
                // this same slot becomes the right answer.
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        correctOption=2;
                        option1Image.setImageResource(R.drawable.m37);
                        option2Image.setImageResource(R.drawable.m23);
                        option3Image.setImageResource(R.drawable.m35);
                    }
                },1000);
            }
        }
        if(v==option3Image){
            // Correct from the start, because correctOption begins at 3, and again after a wrong
            // tap here.
            if(correctOption==3) {
                answered = 1;
                option3Image.setImageResource(R.drawable.tickmark);
                soundSetting = preferences.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (correctPlayer != null) {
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
                        wrongPlayer.release();
                        wrongPlayer = null;
                        wrongPlayer= MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    }
                    else {
                        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    }
                    wrongPlayer.start();
                }
                // Reshuffle after 1000 ms: option3Image gets m23 and correctOption becomes 3.
                // Note that option1Image shows m25 in this layout.
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        correctOption=3;
                        option1Image.setImageResource(R.drawable.m25);
                        option2Image.setImageResource(R.drawable.m37);
                        option3Image.setImageResource(R.drawable.m23);
                    }
                },1000);
            }
        }

        // Same exit as onBackPressed without the super call: the queued advance is cancelled,
        // Mazeedmushq opens and this screen finishes.
        if(v==backButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent e = new Intent(getApplicationContext(),Mazeedmushq.class);
            startActivity(e);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();
        }
        // Flips the stored value between "on" and "off" and switches the icon to match. Any value
        // other than "on", including the "Not found" default, counts as off, so the first toggle
        // on a fresh install writes "on".
        if(v==soundButton){
            if(soundSetting.equalsIgnoreCase("on")){
                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref","off");
            }
            else{
                soundButton.setImageResource(R.drawable.sound_on);
                preferencesEditor.putString("Soundspref","on");
            }
            // commit writes synchronously, so the re-read on the next line already sees the new
            // value.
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

        // Example: correctOption is 3 and option3Image is tapped. answered becomes 1, so this
        // block runs once and sets canCelebrate false. With sound on it plays clapping plus
        // wahwah, which reuses the wrongPlayer field, and then it queues choose23Activity.
        if (answered==1 && canCelebrate) {
            canCelebrate=false;
            if (celebrationPlayer != null) {
                celebrationPlayer.release();
                celebrationPlayer = null;
            }
            soundSetting = preferences.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                celebrationPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                celebrationPlayer.start();
                if (wrongPlayer != null) {
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongPlayer.start();
            }
            // Queued even when sound is off, and kept on advanceHandler so the back, home and
            // back-press paths and onDestroy can cancel it.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(getApplicationContext(),choose23Activity.class);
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
        setContentView(R.layout.activity_choose22);
        option1Image = (ImageView) findViewById(R.id.s1_22);
        option2Image =(ImageView) findViewById(R.id.s2_22);
        option3Image = (ImageView) findViewById(R.id.s3_22);
        backButton = (ImageView) findViewById(R.id.backbtn3);
        soundButton = (ImageView)findViewById(R.id.soundbtn3);
        homeButton = (ImageView)findViewById(R.id.homebtn3);
        option1Image.setOnClickListener(this);
        option2Image.setOnClickListener(this);
        option3Image.setOnClickListener(this);
        // Created up front so that the first tap finds an existing player; the
        // release-before-create steps in onClick then replace it.
        correctPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        // The editor kept in a field is reused by every sound toggle; the initial read sets the
        // icon to match the stored state.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();
        soundSetting = preferences.getString("Soundspref", "Not found");

        if(soundSetting.equalsIgnoreCase("on")){
            soundButton.setImageResource(R.drawable.sound_on);
        }
        else{
            soundButton.setImageResource(R.drawable.sound_off);
        }
        // Initialises the ads SDK with the app id from resources and requests a banner; onPause,
        // onResume and onDestroy forward their lifecycle calls to adView.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
        // Both animations must be loaded before slideDown runs: it uses slideDownAnimation at once
        // and slideUpAnimation through slideUp 1900 ms later.
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidedownanimation);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideupanimation);
        slideDown();
    }
    /**
     * Clears the slide loop and any queued move to choose23Activity so neither runs after
     * destruction, then frees the three players.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        slideHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (correctPlayer != null) {
            correctPlayer.release();
        }
        if (wrongPlayer != null) {
            wrongPlayer.release();
        }
        if (celebrationPlayer != null) {
            celebrationPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Pauses the banner before the activity itself pauses.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Resumes the banner after the activity has resumed, the reverse of the order in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
