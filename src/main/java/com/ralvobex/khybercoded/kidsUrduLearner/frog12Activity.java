/*
 * Runs one level of a tap-the-right-frog game with eight frog images. Frogs 1, 5, 7 and 8 count as
 * correct and disappear when tapped. Frogs 2, 3, 4 and 6 are wrong: they get a cross image,
 * vibrate and play an error sound. onClick is the single listener for the frogs and the back,
 * sound and home buttons; it keeps correctCount and, once the fourth correct frog is found, plays
 * applause and opens frog13Activity two seconds later. A chain of delayed Handler steps animates
 * the visible odd and even frogs in turn, while lifecycle callbacks pause, resume and release the
 * media players and the banner ad around the sound choice stored under "Soundspref".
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
 * Registered in onCreate as the click listener of all eleven image views, so every tap on this
 * screen goes through onClick.
 */
public class frog12Activity extends AppCompatActivity implements  View.OnClickListener{

    /**
     * Banner loaded in onCreate, paused and resumed with the activity, and destroyed in onDestroy.
     */
    AdView adView;
    ImageView backButton;
    ImageView soundButton;
    ImageView homeButton;
    /**
     * Each Animation is loaded once in onCreate and shared, so one instance runs on up to four
     * frogs at a time; each step clears a view's current animation before starting the new one.
     */
    Animation frogAnimation;
    Animation transitionAnimation;
    Animation rotationAnimation;

    ImageView frogImage1,frogImage2,frogImage3,frogImage4,frogImage5,frogImage6,frogImage7,frogImage8;

    MediaPlayer backgroundPlayer;
    /**
     * Both are replaced on every tap that plays them, so a new tap cuts off the previous clip and
     * starts the sound from the beginning.
     */
    MediaPlayer correctSoundPlayer,wrongSoundPlayer;

    /**
     * Default shared preferences; only the "Soundspref" key is read and written here.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;

    /**
     * Cached copy of "Soundspref"; the sound button toggles on this copy, and the code re-reads it
     * after each commit so later checks see the new value.
     */
    String soundSetting;
    /**
     * Counts distinct correct frogs found; it reaches 4 when all four are tapped and is then
     * raised to 5 so the completion step runs only once.
     */
    int correctCount = 0;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed jump to the next level, separate from animHandler, so back, home and
     * onBackPressed can cancel it without stopping the animation loop.
     */
    Handler advanceHandler = new Handler();

    // The animation steps chain into each other every second, odd frogs first, then even ones, in an endless loop.
    public void animateOddFrogs(){

        // Found frogs are INVISIBLE and skipped here, so only frogs still on screen animate; wrong
        // frogs stay visible and keep animating with their cross image.
        if (frogImage1.getVisibility() == View.VISIBLE){

            frogImage1.clearAnimation();
            frogImage1.startAnimation(frogAnimation);
        }

        if (frogImage3.getVisibility() == View.VISIBLE){

            frogImage3.clearAnimation();
            frogImage3.startAnimation(frogAnimation);
        }

        if (frogImage5.getVisibility() == View.VISIBLE){

            frogImage5.clearAnimation();
            frogImage5.startAnimation(frogAnimation);
        }


        if (frogImage7.getVisibility() == View.VISIBLE){

            frogImage7.clearAnimation();
            frogImage7.startAnimation(frogAnimation);
        }


        // Each step posts the next one after 1000 ms, so one full cycle of six steps takes 6
        // seconds. onDestroy removes these callbacks, so the loop keeps being re-posted on the main
        // thread until the screen is destroyed.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                rotateOddFrogs();
            }
        }, 1000);



    }




    /**
     * Second step of the cycle, one second after animateOddFrogs: the same four odd frogs switch
     * to the rotation animation, replacing whatever the previous step left running.
     */
    public void rotateOddFrogs(){

        if (frogImage1.getVisibility() == View.VISIBLE){

            frogImage1.clearAnimation();
            frogImage1.startAnimation(rotationAnimation);

        }

        if (frogImage3.getVisibility() == View.VISIBLE){

            frogImage3.clearAnimation();
            frogImage3.startAnimation(rotationAnimation);

        }

        if (frogImage5.getVisibility() == View.VISIBLE){

            frogImage5.clearAnimation();
            frogImage5.startAnimation(rotationAnimation);

        }

        if (frogImage7.getVisibility() == View.VISIBLE){

            frogImage7.clearAnimation();
            frogImage7.startAnimation(rotationAnimation);

        }


        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                transitionOddFrogs();
            }
        }, 1000);


    }


    /**
     * Third step: the odd frogs get the transition animation, and after another second the even
     * half of the cycle begins.
     */
    public void transitionOddFrogs(){

        if (frogImage1.getVisibility() == View.VISIBLE){

            frogImage1.clearAnimation();
            frogImage1.startAnimation(transitionAnimation);


        }

        if (frogImage3.getVisibility() == View.VISIBLE){

            frogImage3.clearAnimation();
            frogImage3.startAnimation(transitionAnimation);


        }

        if (frogImage5.getVisibility() == View.VISIBLE){

            frogImage5.clearAnimation();
            frogImage5.startAnimation(transitionAnimation);


        }

        if (frogImage7.getVisibility() == View.VISIBLE){

            frogImage7.clearAnimation();
            frogImage7.startAnimation(transitionAnimation);


        }

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenFrogs();
            }
        }, 1000);



    }


    /**
     * Fourth step, the same as animateOddFrogs but for frogs 2, 4, 6 and 8; of these only frog 8
     * can ever be hidden, since the other three are wrong answers and are never made invisible.
     */
    public void animateEvenFrogs(){

        if (frogImage2.getVisibility() == View.VISIBLE){

            frogImage2.clearAnimation();
            frogImage2.startAnimation(frogAnimation);
        }

        if (frogImage4.getVisibility() == View.VISIBLE){

            frogImage4.clearAnimation();
            frogImage4.startAnimation(frogAnimation);
        }

        if (frogImage6.getVisibility() == View.VISIBLE){

            frogImage6.clearAnimation();
            frogImage6.startAnimation(frogAnimation);
        }


        if (frogImage8.getVisibility() == View.VISIBLE){

            frogImage8.clearAnimation();
            frogImage8.startAnimation(frogAnimation);
        }


        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                rotateEvenFrogs();
            }
        }, 1000);



    }


    /**
     * Fifth step: rotation for the visible even frogs.
     */
    public void rotateEvenFrogs(){

        if (frogImage2.getVisibility() == View.VISIBLE){

            frogImage2.clearAnimation();
            frogImage2.startAnimation(rotationAnimation);

        }

        if (frogImage4.getVisibility() == View.VISIBLE){

            frogImage4.clearAnimation();
            frogImage4.startAnimation(rotationAnimation);
        }

        if (frogImage6.getVisibility() == View.VISIBLE){

            frogImage6.clearAnimation();
            frogImage6.startAnimation(rotationAnimation);

        }


        if (frogImage8.getVisibility() == View.VISIBLE){

            frogImage8.clearAnimation();
            frogImage8.startAnimation(rotationAnimation);

        }




        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                transitionEvenFrogs();
            }
        }, 1000);


    }


    /**
     * Last step of the cycle; it hands control back to animateOddFrogs instead of stopping.
     */
    public void transitionEvenFrogs(){


        if (frogImage2.getVisibility() == View.VISIBLE){

            frogImage2.clearAnimation();
            frogImage2.startAnimation(transitionAnimation);


        }

        if (frogImage4.getVisibility() == View.VISIBLE){

            frogImage4.clearAnimation();
            frogImage4.startAnimation(transitionAnimation);


        }

        if (frogImage6.getVisibility() == View.VISIBLE){

            frogImage6.clearAnimation();
            frogImage6.startAnimation(transitionAnimation);


        }


        if (frogImage8.getVisibility() == View.VISIBLE){

            frogImage8.clearAnimation();
            frogImage8.startAnimation(transitionAnimation);


        }


        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddFrogs();

            }
        }, 1000);



    }

    /**
     * By default super.onBackPressed finishes this activity; the code then cancels any pending
     * level advance and starts Mazeedmushq explicitly, so back always leads there rather than to
     * whatever lies below in the task.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Without this, a back press during the two seconds after the last correct frog would
        // still let the pending runnable launch frog13Activity.
        advanceHandler.removeCallbacksAndMessages(null);

        Intent intent2 = new Intent(getApplicationContext(),Mazeedmushq.class);

        startActivity(intent2);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();

    }



    @Override
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }


        // Correct answer: hiding the frog removes it from the animation steps, and the visibility
        // check above keeps it from being counted twice.
        if (v == frogImage1){
            frogImage1.setVisibility(View.INVISIBLE);
            // Read fresh on each tap, so a setting changed by the sound button or another screen
            // applies at once; a missing key gives "Not found", which fails the "on" test and
            // plays nothing.
            soundSetting = preferences.getString("Soundspref", "Not found");

            if (soundSetting.equalsIgnoreCase("on")){

                // The player made in onCreate or by the previous tap is stopped and released
                // before a new one is created, so this field holds at most one clip at a time.
                if (correctSoundPlayer != null){
                    correctSoundPlayer.stop();
                    correctSoundPlayer.release();
                    correctSoundPlayer = null;
                }

                correctSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctSoundPlayer.start();

            }
            // Example: after frogs 1, 5 and 7 are tapped the count is 3; tapping frog 8 makes it 4
            // and fires the completion block at the end of this method.
            correctCount = correctCount + 1;

        }

        else if (v == frogImage2){

            // Wrong answer: the frog stays visible and clickable, so each further tap vibrates for
            // 500 ms and replays the error sound, while correctCount is left unchanged.
            Vibrator v3 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v3.vibrate(500);
            frogImage2.setImageResource(R.drawable.cancelmark);

            soundSetting = preferences.getString("Soundspref", "Not found");

            if (soundSetting.equalsIgnoreCase("on")){

                if (wrongSoundPlayer != null){
                    wrongSoundPlayer.stop();
                    wrongSoundPlayer.release();
                    wrongSoundPlayer = null;
                }

                wrongSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongSoundPlayer.start();

            }


        }


        else if (v == frogImage3){

            // Wrong frog, handled with the same steps as frog 2.
            Vibrator v3 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v3.vibrate(500);
            frogImage3.setImageResource(R.drawable.cancelmark);

            soundSetting = preferences.getString("Soundspref", "Not found");

            if (soundSetting.equalsIgnoreCase("on")){

                if (wrongSoundPlayer != null){
                    wrongSoundPlayer.stop();
                    wrongSoundPlayer.release();
                    wrongSoundPlayer = null;
                }

                wrongSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongSoundPlayer.start();

            }



        }

        else if (v == frogImage4){

            // Wrong frog, handled with the same steps as frog 2.
            Vibrator v3 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v3.vibrate(500);
            frogImage4.setImageResource(R.drawable.cancelmark);

            soundSetting = preferences.getString("Soundspref", "Not found");

            if (soundSetting.equalsIgnoreCase("on")){

                if (wrongSoundPlayer != null){
                    wrongSoundPlayer.stop();
                    wrongSoundPlayer.release();
                    wrongSoundPlayer = null;
                }

                wrongSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongSoundPlayer.start();

            }



        }

        else if (v == frogImage5){
            // Correct frog, handled with the same steps as frog 1.
            frogImage5.setVisibility(View.INVISIBLE);
            soundSetting = preferences.getString("Soundspref", "Not found");

            if (soundSetting.equalsIgnoreCase("on")){

                if (correctSoundPlayer != null){
                    correctSoundPlayer.stop();
                    correctSoundPlayer.release();
                    correctSoundPlayer = null;
                }

                correctSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctSoundPlayer.start();

            }
            correctCount = correctCount + 1;


        }

        else if (v == frogImage6){

            // Wrong frog, handled with the same steps as frog 2.
            Vibrator v3 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v3.vibrate(500);
            frogImage6.setImageResource(R.drawable.cancelmark);


            soundSetting = preferences.getString("Soundspref", "Not found");

            if (soundSetting.equalsIgnoreCase("on")){

                if (wrongSoundPlayer != null){
                    wrongSoundPlayer.stop();
                    wrongSoundPlayer.release();
                    wrongSoundPlayer = null;
                }

                wrongSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongSoundPlayer.start();

            }




        }


        else if (v == frogImage7){
            // Correct frog, handled with the same steps as frog 1.
            frogImage7.setVisibility(View.INVISIBLE);
            soundSetting = preferences.getString("Soundspref", "Not found");

            if (soundSetting.equalsIgnoreCase("on")){

                if (correctSoundPlayer != null){
                    correctSoundPlayer.stop();
                    correctSoundPlayer.release();
                    correctSoundPlayer = null;
                }

                correctSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctSoundPlayer.start();

            }
            correctCount = correctCount + 1;


        }


        else if (v == frogImage8){
            // Correct frog, handled with the same steps as frog 1.
            frogImage8.setVisibility(View.INVISIBLE);
            soundSetting = preferences.getString("Soundspref", "Not found");

            if (soundSetting.equalsIgnoreCase("on")){

                if (correctSoundPlayer != null){
                    correctSoundPlayer.stop();
                    correctSoundPlayer.release();
                    correctSoundPlayer = null;
                }

                correctSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctSoundPlayer.start();

            }
            correctCount = correctCount + 1;


        }



        // Not part of the else-if chain above, but frogs and buttons are distinct views, so a tap
        // matches either one frog branch or one of these button checks.
        if (v == backButton){
            // Cancelling the pending advance keeps frog13Activity from opening on top of
            // Mazeedmushq if back is tapped during the applause.
            advanceHandler.removeCallbacksAndMessages(null);

            Intent intent2 = new Intent(getApplicationContext(),Mazeedmushq.class);

            startActivity(intent2);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();

        }


        if (v == soundButton){


            // Any value other than "on", including "Not found" on a first run, is treated as off,
            // so the first tap on the button turns sound on.
            if (soundSetting.equalsIgnoreCase("on")){

                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref", "off");
                // commit writes synchronously, so the re-read on the next line returns the value
                // just stored.
                preferencesEditor.commit();
                soundSetting = preferences.getString("Soundspref", "Not found");


                // Only the background player is released here; a correct or wrong clip that is
                // already playing runs to its end.
                if (backgroundPlayer != null){
                    backgroundPlayer.release();
                    backgroundPlayer = null;
                }


            }

            else{

                soundButton.setImageResource(R.drawable.sound_on);
                preferencesEditor.putString("Soundspref", "on");
                preferencesEditor.commit();
                soundSetting = preferences.getString("Soundspref", "Not found");

                // If backgroundPlayer still holds a player, for example the applause clip after
                // completion, no new music player is created.
                if (backgroundPlayer == null){

                    backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
                    backgroundPlayer.start();

                }

            }


        }

        if (v == homeButton){
            advanceHandler.removeCallbacksAndMessages(null);

            // Home cancels the pending advance in the same way and then returns to MainActivity
            // instead of Mazeedmushq.
            Intent intent2 = new Intent(getApplicationContext(),MainActivity.class);
            startActivity(intent2);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();

        }



        // All four correct frogs found: applaud and move on to the next level
        if (correctCount == 4){
            // Later taps only ever add to the count, so once it is 5 it never equals 4 again, and
            // the applause and advance are scheduled exactly once.
            correctCount = correctCount + 1;

            // The level music is stopped and released first so the applause can reuse the
            // backgroundPlayer field, which lets onStop, onResume and onDestroy handle it the same
            // way.
            if (backgroundPlayer != null){

                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer = null;

            }

            soundSetting = preferences.getString("Soundspref", "Not found");

            if (soundSetting.equalsIgnoreCase("on")){
                backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                backgroundPlayer.start();


            }



            // After 2000 ms the next level opens with a bottom slide; the runnable sits on
            // advanceHandler, so leaving the screen first cancels it.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    Intent intent2 = new Intent(getApplicationContext(),frog13Activity.class);
                    startActivity(intent2);
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    finish();
                }
            }, 2000);


        }


    }




    /**
     * Wires views and listeners, loads the banner, applies the stored sound setting, then loads
     * the three animations and starts the loop. The animations are loaded before animateOddFrogs
     * is called, since its first step uses frogAnimation at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frog12);

        frogImage1 = (ImageView) findViewById(R.id.f1_13);
        frogImage2 = (ImageView) findViewById(R.id.f2_13);
        frogImage3 = (ImageView) findViewById(R.id.f3_13);
        frogImage4 = (ImageView) findViewById(R.id.f4_13);
        frogImage5 = (ImageView) findViewById(R.id.f5_13);
        frogImage6 = (ImageView) findViewById(R.id.f6_13);
        frogImage7 = (ImageView) findViewById(R.id.f7_13);
        frogImage8 = (ImageView) findViewById(R.id.f8_13);


        // Created up front so the first tap finds a player to stop and release before it is
        // replaced.
        correctSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);

        backButton = (ImageView)findViewById(R.id.backbtn2);
        soundButton = (ImageView) findViewById(R.id.soundbtn2);
        homeButton = (ImageView) findViewById(R.id.homebtn2);


        frogImage1.setOnClickListener(frog12Activity.this);
        frogImage2.setOnClickListener(frog12Activity.this);
        frogImage3.setOnClickListener(frog12Activity.this);
        frogImage4.setOnClickListener(frog12Activity.this);
        frogImage5.setOnClickListener(frog12Activity.this);
        frogImage6.setOnClickListener(frog12Activity.this);
        frogImage7.setOnClickListener(frog12Activity.this);
        frogImage8.setOnClickListener(frog12Activity.this);

        backButton.setOnClickListener(frog12Activity.this);
        soundButton.setOnClickListener(frog12Activity.this);
        homeButton.setOnClickListener(frog12Activity.this);


        // The ad SDK is initialised with the app ID from resources before the banner request is
        // built and loaded.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder =  new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();

        adView.loadAd(adRequest);


        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();


        // When the key is absent the default "Not found" fails the "on" test, so a first run shows
        // the sound-off icon and plays no music.
        soundSetting = preferences.getString("Soundspref", "Not found");

        if (soundSetting.equalsIgnoreCase("on")){
            soundButton.setImageResource(R.drawable.sound_on);

            if (backgroundPlayer != null){

                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer =  null;
            }

            // Music started here is paused in onStop and started again in onResume.
            backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
            backgroundPlayer.start();

        }else{

            soundButton.setImageResource(R.drawable.sound_off);

        }



        frogAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.froganimation);
        transitionAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.transition_animation);
        rotationAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);


        animateOddFrogs();

    }


    /**
     * Both handler chains are cleared before the players are released, so no queued animation step
     * or level advance runs against a finished screen; the ad view and all three players are
     * released and set to null.
     */
    @Override
    public void onDestroy() {
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        if (backgroundPlayer != null) {
            backgroundPlayer.release();
            backgroundPlayer = null;
        }
        if (correctSoundPlayer != null) {
            correctSoundPlayer.release();
            correctSoundPlayer = null;
        }
        if (wrongSoundPlayer != null) {
            wrongSoundPlayer.release();
            wrongSoundPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Only the banner pauses here; background music keeps playing until onStop.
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
        // Also runs right after onCreate, while the music is already playing; after onStop it
        // continues from where pause left it. When sound is off backgroundPlayer is null and
        // nothing starts.
        if (backgroundPlayer != null){
            backgroundPlayer.start();
        }
    }









    @Override
    protected void onStop() {
        super.onStop();

        // The music pauses while the screen is hidden, and onResume starts it again.
        if (backgroundPlayer != null){

            backgroundPlayer.pause();
        }
    }
}
