/*
 * Runs one round of a tap-the-right-frog game: eight frog images bounce, spin and slide in a
 * repeating loop, and each tap either hides the frog with a success clip or marks it with a cross,
 * a vibration and an error clip. onClick counts hidden frogs in tapCount, and when the fourth is
 * hidden it plays the finishing sounds and, two seconds later through advanceHandler, opens
 * frog10Activity. The shared preference Soundspref, read at start and again on each frog tap,
 * decides whether clips and background music play, and the sound button flips it. animHandler
 * drives the animation chain, and back, home and onDestroy clear pending callbacks before the
 * screen goes away.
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

/**
 * Acts as the click listener for all eleven clickable images, so every tap goes through onClick
 * and is told apart by comparing the view reference.
 */
public class frog9Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Frogs 1, 3, 6 and 8 are the ones onClick hides and counts; frogs 2, 4, 5 and 7 get a cross
     * image and stay visible, so tapping them again repeats the error feedback.
     */
    ImageView frog1,frog2,frog3,frog4,frog5,frog6,frog7,frog8,backButton,soundButton,homeButton;
    AdView adView;
    SharedPreferences preferences;
    /**
     * correctPlayer and wrongPlayer are rebuilt on each tap so the clip starts from its beginning;
     * backgroundPlayer holds the music and, at the finish, the clapping clip.
     */
    MediaPlayer backgroundPlayer,correctPlayer,wrongPlayer;
    SharedPreferences.Editor preferencesEditor;
    Animation frogAnimation,transitionAnimation,rotationAnimation;
    /**
     * Number of correct frogs hidden; it reaches 4 after the last one and is then bumped to 5 so
     * the finish block in onClick runs a single time.
     */
    int tapCount=0;
    /**
     * Cached copy of Soundspref; the sound button decides on this cached value, so it is reread
     * after each write to the preference.
     */
    String soundSetting;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frog9);
        frog1=(ImageView) findViewById(R.id.f1_10);
        frog2=(ImageView) findViewById(R.id.f2_10);
        frog3=(ImageView) findViewById(R.id.f3_10);
        frog4=(ImageView) findViewById(R.id.f4_10);
        frog5=(ImageView) findViewById(R.id.f5_10);
        frog6=(ImageView) findViewById(R.id.f6_10);
        frog7=(ImageView) findViewById(R.id.f7_10);
        frog8=(ImageView) findViewById(R.id.f8_10);
        // These first instances are replaced on the first matching tap, where onClick stops and
        // releases them before creating fresh ones.
        correctPlayer= MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
        wrongPlayer= MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
        backButton =(ImageView) findViewById(R.id.backbtn2);
        soundButton=(ImageView) findViewById(R.id.soundbtn2);
        homeButton=(ImageView) findViewById(R.id.homebtn2);
        frog1.setOnClickListener(this);
        frog2.setOnClickListener(this);
        frog3.setOnClickListener(this);
        frog4.setOnClickListener(this);
        frog5.setOnClickListener(this);
        frog6.setOnClickListener(this);
        frog7.setOnClickListener(this);
        frog8.setOnClickListener(this);
        // Initialises the ads library with the app id from resources before the banner requests an
        // ad.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        // Requests from the registered device id are served as test ads instead of live ones.
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();
        // A missing key yields "Not found", which is not "on", so on a first run the screen starts
        // muted and shows the sound-off icon.
        soundSetting = preferences.getString("Soundspref", "Not found");
        if (soundSetting.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            backgroundPlayer = MediaPlayer.create(getApplicationContext(),R.raw.mandak);
            backgroundPlayer.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }
        frogAnimation= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.froganimation);
        transitionAnimation=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.transition_animation);
        rotationAnimation=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotation);
        // Starts the six-step animation chain; each step posts the next one 1000 ms later, so the
        // loop keeps running until onDestroy clears animHandler.
        animateOddFrogs();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels a pending jump to frog10Activity so that leaving during the two-second finish
        // delay does not open the next level afterwards.
        advanceHandler.removeCallbacksAndMessages(null);
        Intent startIntent = new Intent(getApplicationContext(),Mazeedmushq.class);
        startActivity(startIntent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();

    }

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds the delayed jump to frog10Activity; back, home and onDestroy remove its callbacks so
     * that jump cannot fire after the player has left.
     */
    Handler advanceHandler = new Handler();

    /**
     * Fourth step of the loop: bounces the even-numbered frogs, then hands over to
     * animateEvenFrogsRotation. The full order is odd bounce, odd rotation, odd transition, even
     * bounce, even rotation, even transition, so each group moves for three seconds out of every
     * six.
     */
    public void animateEvenFrogs(){
        if(frog2.getVisibility()==View.VISIBLE){
            // Clearing first drops whatever animation is still attached, so the bounce starts
            // cleanly instead of being skipped or layered.
            frog2.clearAnimation();
            frog2.startAnimation(frogAnimation);
        }

        if(frog4.getVisibility()==View.VISIBLE){
            frog4.clearAnimation();
            frog4.startAnimation(frogAnimation);
        }
        if(frog6.getVisibility()==View.VISIBLE){
            frog6.clearAnimation();
            frog6.startAnimation(frogAnimation);
        }
        if(frog8.getVisibility()==View.VISIBLE){
            frog8.clearAnimation();
            frog8.startAnimation(frogAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenFrogsRotation();
            }
        },1000);

    }

    /**
     * First step of the loop, also called directly from onCreate; bounces the odd-numbered frogs
     * and schedules their rotation.
     */
    public void animateOddFrogs(){
        // Only frogs still VISIBLE are animated, so a hidden correct frog is not brought back on
        // screen, while a frog showing the cross is still visible and keeps moving.
        if(frog1.getVisibility()==View.VISIBLE){
            frog1.clearAnimation();
            frog1.startAnimation(frogAnimation);
        }

        if(frog3.getVisibility()==View.VISIBLE){
            frog3.clearAnimation();
            frog3.startAnimation(frogAnimation);
        }
        if(frog5.getVisibility()==View.VISIBLE){
            frog5.clearAnimation();
            frog5.startAnimation(frogAnimation);
        }
        if(frog7.getVisibility()==View.VISIBLE){
            frog7.clearAnimation();
            frog7.startAnimation(frogAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddFrogsRotation();
            }
        },1000);


    }

    /**
     * Second step: spins the visible odd-numbered frogs with the shared rotation animation, then
     * schedules their transition.
     */
    public void animateOddFrogsRotation(){
        if(frog1.getVisibility()==View.VISIBLE){
            frog1.clearAnimation();
            frog1.startAnimation(rotationAnimation);
        }
        if(frog3.getVisibility()==View.VISIBLE){
            frog3.clearAnimation();
            frog3.startAnimation(rotationAnimation);
        }
        if(frog5.getVisibility()==View.VISIBLE){
            frog5.clearAnimation();
            frog5.startAnimation(rotationAnimation);
        }
        if(frog7.getVisibility()==View.VISIBLE){
            frog7.clearAnimation();
            frog7.startAnimation(rotationAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddFrogsTransition();
            }
        },1000);

    }

    /**
     * Fifth step: spins the visible even-numbered frogs, then schedules
     * animateEvenFrogsTransition.
     */
    public void animateEvenFrogsRotation(){
        if(frog2.getVisibility()==View.VISIBLE){
            frog2.clearAnimation();
            frog2.startAnimation(rotationAnimation);
        }

        if(frog4.getVisibility()==View.VISIBLE){
            frog4.clearAnimation();
            frog4.startAnimation(rotationAnimation);
        }
        if(frog6.getVisibility()==View.VISIBLE){
            frog6.clearAnimation();
            frog6.startAnimation(rotationAnimation);
        }
        if(frog8.getVisibility()==View.VISIBLE){
            frog8.clearAnimation();
            frog8.startAnimation(rotationAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenFrogsTransition();
            }
        },1000);


    }

    /**
     * Third step: plays the transition on the visible odd-numbered frogs, then passes the loop to
     * the even group via animateEvenFrogs.
     */
    public void animateOddFrogsTransition(){
        if(frog1.getVisibility()==View.VISIBLE){
            frog1.clearAnimation();
            frog1.startAnimation(transitionAnimation);
        }

        if(frog3.getVisibility()==View.VISIBLE){
            frog3.clearAnimation();
            frog3.startAnimation(transitionAnimation);
        }
        if(frog5.getVisibility()==View.VISIBLE){
            frog5.clearAnimation();
            frog5.startAnimation(transitionAnimation);
        }
        if(frog7.getVisibility()==View.VISIBLE){
            frog7.clearAnimation();
            frog7.startAnimation(transitionAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenFrogs();
            }
        },1000);
    }

    /**
     * Sixth step: plays the transition on the visible even-numbered frogs and posts
     * animateOddFrogs, closing the loop.
     */
    public void animateEvenFrogsTransition(){
        if(frog2.getVisibility()==View.VISIBLE){
            frog2.clearAnimation();
            frog2.startAnimation(transitionAnimation);
        }

        if(frog4.getVisibility()==View.VISIBLE){
            frog4.clearAnimation();
            frog4.startAnimation(transitionAnimation);
        }
        if(frog6.getVisibility()==View.VISIBLE){
            frog6.clearAnimation();
            frog6.startAnimation(transitionAnimation);
        }
        if(frog8.getVisibility()==View.VISIBLE){
            frog8.clearAnimation();
            frog8.startAnimation(transitionAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddFrogs();
            }
        },1000);


    }



    @Override
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Correct frog: it is hidden first, so a later tap on it stops at the visibility check
        // above and cannot be counted twice.
        if(v==frog1){
            frog1.setVisibility(View.INVISIBLE);
            // Reread on every tap because the sound button may have changed the preference since
            // onCreate.
            soundSetting = preferences.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                // Stopping and releasing the old player before creating a new one lets rapid taps
                // restart the clip without leaving earlier players holding audio resources.
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            // Counted even when sound is off, so finishing the round does not depend on the sound
            // setting.
            tapCount=tapCount+1;
        }
        else if (v==frog2){
            // Wrong frog: it buzzes for 500 ms and is marked with a cross, but tapCount is
            // untouched.
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrate for 500 milliseconds
            vibrator.vibrate(500);
            // The frog stays visible with the cross image, so it keeps animating and can be tapped
            // again for the same feedback.
            frog2.setImageResource(R.drawable.cancelmark);
            soundSetting = preferences.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        else if (v==frog3){
            frog3.setVisibility(View.INVISIBLE);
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
            tapCount=tapCount+1;
        }
        else if (v==frog4){
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrate for 500 milliseconds
            vibrator.vibrate(500);
            frog4.setImageResource(R.drawable.cancelmark);
            soundSetting = preferences.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        else if (v==frog5){
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrate for 500 milliseconds
            vibrator.vibrate(500);
            frog5.setImageResource(R.drawable.cancelmark);
            soundSetting = preferences.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        else if (v==frog6){
            frog6.setVisibility(View.INVISIBLE);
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
            tapCount=tapCount+1;
        }
        else if (v==frog7){
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrate for 500 milliseconds
            vibrator.vibrate(500);
            frog7.setImageResource(R.drawable.cancelmark);
            soundSetting = preferences.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        else if (v==frog8){
            frog8.setVisibility(View.INVISIBLE);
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
            tapCount=tapCount+1;
        }

        // The button checks are separate ifs after the frog chain; each view matches at most one
        // branch, and control then reaches the tapCount check, which only acts when this tap hid
        // the fourth correct frog.
        if (v==backButton){
            // Clears any scheduled jump to the next level before leaving for Mazeedmushq.
            advanceHandler.removeCallbacksAndMessages(null);
            Intent startIntent = new Intent(getApplicationContext(),Mazeedmushq.class);
            startActivity(startIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        if (v==soundButton) {
            // Decides on the cached soundSetting, which onCreate and every frog tap keep in step
            // with the stored preference.
            if (soundSetting.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref", "off");
                preferencesEditor.commit();
                // Refreshes the cache right after commit so the next press of the button sees the
                // new state.
                soundSetting = preferences.getString("Soundspref", "Not found");
                if (backgroundPlayer != null) {
                    // Releasing and nulling the player lets the "on" branch and onResume tell that
                    // no music exists.
                    backgroundPlayer.release();
                    backgroundPlayer = null;
                }

            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                preferencesEditor.putString("Soundspref", "on");
                preferencesEditor.commit();
                soundSetting = preferences.getString("Soundspref", "Not found");
                // Creates music only when none exists, so pressing on does not start a second
                // overlapping player.
                if (backgroundPlayer == null) {
                    backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
                    backgroundPlayer.start();
                }
            }
        }

        if (v==homeButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            // Same cleanup as back, but returns to MainActivity.
            Intent startIntent = new Intent(getApplicationContext(),MainActivity.class);
            startActivity(startIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }


        // Worked case: tapping frogs 1, 3, 6 and 8 in any order takes tapCount 1, 2, 3, 4; the
        // fourth tap enters here and the increment to 5 keeps any later tap from entering again.
        if(tapCount==4){
            tapCount++;

            // The music is stopped in every case, so a muted player also finishes in silence.
            if (backgroundPlayer != null) {
                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer = null;
            }
            soundSetting = preferences.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                // The clapping clip reuses backgroundPlayer, so onStop, onResume and onDestroy
                // manage it like the music.
                backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                backgroundPlayer.start();
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                // wrongPlayer is reused for the finishing clip, stopping any error clip still
                // playing.
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongPlayer.start();
            }
            // The 2000 ms delay gives the finishing sounds time to play before the next level
            // slides in from the bottom.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent startIntent = new Intent(getApplicationContext(),frog10Activity.class);
                    startActivity(startIntent);
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    finish();
                }
            },2000);
        }

    }

    @Override
    public void onDestroy() {
        // Removing both handlers' callbacks stops the animation loop and any pending level jump
        // from touching this screen after it is destroyed.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        // Each player is released and nulled so its audio resources are freed with the screen.
        if (backgroundPlayer != null) {
            backgroundPlayer.release();
            backgroundPlayer = null;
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

    @Override
    public void onPause() {
        // Pauses the banner while the screen is not in the foreground; onResume resumes it.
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
        // Restarts whatever backgroundPlayer holds, music or the clapping clip, after onStop
        // paused it; on the first resume after onCreate the music is already playing.
        if (backgroundPlayer != null) {
            backgroundPlayer.start();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if (backgroundPlayer != null) {
            backgroundPlayer.pause();

        }
    }



}
