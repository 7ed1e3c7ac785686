/*
 * Runs one round of a duck-tapping game. Eight duck images spin in two alternating groups. Tapping
 * one of the four correct ducks (2, 3, 6 and 7) hides it and counts it. Tapping a wrong one
 * vibrates the phone, swaps in a cross mark and plays an error sound. onCreate wires every image
 * to the single onClick handler, reads the shared "Soundspref" setting and starts the spin loop.
 * After four correct taps, onClick plays the clapping sound and posts a move to duck15Activity two
 * seconds later. Back, home and onDestroy cancel that pending move, and the lifecycle methods
 * pause, resume and free the ad view and the media players.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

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
 * Every duck and toolbar image uses this activity as its click listener, so onClick tells them
 * apart by comparing the tapped view with these fields.
 */
public class duck14Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Both point at the default shared preferences. A "Soundspref" value of "on", in any letter
     * case, means sound is enabled; anything else, including the "Not found" default when the key
     * is missing, counts as off.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * backgroundPlayer carries the music and later the clapping sound. correctPlayer and
     * wrongPlayer are rebuilt on each tap that plays them. Any of the three may be null after a
     * release, so each use checks first.
     */
    MediaPlayer backgroundPlayer, correctPlayer, wrongPlayer;
    Animation rotateAnimation;
    AdView adView;
    /**
     * Last value read from "Soundspref". It is re-read before each sound decision, and the sound
     * button decides which way to toggle from this copy.
     */
    String soundSetting;
    ImageView duck1, duck2, duck3, duck4, duck5, duck6, duck7, duck8, backButton, soundButton, homeButton;
    /**
     * Number of correct ducks hidden so far. Reaching 4 ends the round, and the completion block
     * then raises it to 5.
     */
    int correctCount =0;
    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed move to the next round, so back, home and onDestroy can cancel it
     * without touching the spin loop.
     */
    Handler advanceHandler = new Handler();

    /**
     * Spins the visible ducks of group one, then schedules group two 1300 ms later; the two groups
     * call each other, so this loop runs until the activity is destroyed, when onDestroy cancels
     * it.
     */
    public void animateGroupOne(){

        // Only visible ducks spin. clearAnimation stops the shared rotation on this view, so
        // startAnimation plays it again from the start.
        if (duck1.getVisibility() == View.VISIBLE) {
            duck1.clearAnimation();
            duck1.startAnimation(rotateAnimation);
        }
        if (duck3.getVisibility() == View.VISIBLE) {
            duck3.clearAnimation();
            duck3.startAnimation(rotateAnimation);
        }
        if (duck6.getVisibility() == View.VISIBLE) {
            duck6.clearAnimation();
            duck6.startAnimation(rotateAnimation);
        }
        if (duck8.getVisibility() == View.VISIBLE) {
            duck8.clearAnimation();
            duck8.startAnimation(rotateAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateGroupTwo();
            }
        }, 1300);

    }



    /**
     * Same steps as animateGroupOne, for ducks 2, 4, 5 and 7. With a 1300 ms delay on each side,
     * each group spins once every 2600 ms, taking turns with the other group.
     */
    public void animateGroupTwo() {

        if (duck2.getVisibility() == View.VISIBLE) {
            duck2.clearAnimation();
            duck2.startAnimation(rotateAnimation);
        }
        if (duck4.getVisibility() == View.VISIBLE) {
            duck4.clearAnimation();
            duck4.startAnimation(rotateAnimation);
        }
        if (duck5.getVisibility() == View.VISIBLE) {
            duck5.clearAnimation();
            duck5.startAnimation(rotateAnimation);
        }
        if (duck7.getVisibility() == View.VISIBLE) {
            duck7.clearAnimation();
            duck7.startAnimation(rotateAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateGroupOne();
            }
        }, 1300);

    }
    @Override
    public void onBackPressed()
    {
        // super.onBackPressed already finishes this screen. The pending round change is then
        // cancelled, so a late timer cannot open duck15Activity after Mazeedmushq has been
        // started.
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
        finish();
    }


    /**
     * The duck branches form one if/else chain. The toolbar checks and the completion check follow
     * as separate ifs, so the completion check runs after any tap on a visible view.
     */
    @Override
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if(v == duck1){
            // This is a wrong answer. The duck stays visible with a cross mark, so tapping it
            // again repeats the vibration and error sound without changing correctCount.
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            duck1.setImageResource(R.drawable.cancelmark);
            //Sound Control
            soundSetting = prefs.getString("Soundspref", "Not found");
            // Any earlier error sound is stopped and released before a new player is created.
            // Quick repeated taps therefore restart the sound instead of leaving extra players
            // alive.
            if(soundSetting.equalsIgnoreCase("on")){
                if(wrongPlayer != null){
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();

            }
        }else if(v == duck2){
            duck2.setVisibility(View.INVISIBLE);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")){
                if(correctPlayer != null){
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            // Each correct duck is counted once, because it is now invisible and the guard at the
            // top of onClick ignores further taps on it.
            correctCount++;
        }else if(v == duck3){
            duck3.setVisibility(View.INVISIBLE);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")){
                if(correctPlayer != null){
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            correctCount++;
        }else if(v == duck4){
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            duck4.setImageResource(R.drawable.cancelmark);
            //Sound Control
            soundSetting = prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")){
                if(wrongPlayer != null){
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();

            }
        }else if(v == duck5){
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            duck5.setImageResource(R.drawable.cancelmark);
            soundSetting = prefs.getString("Soundspref", "Not found");
            //Sound Control
            if(soundSetting.equalsIgnoreCase("on")){
                if(wrongPlayer != null){
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();

            }
        }else if(v == duck6){
            duck6.setVisibility(View.INVISIBLE);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")){
                if(correctPlayer != null){
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            correctCount++;

        }else if(v == duck7){
            duck7.setVisibility(View.INVISIBLE);
            //Sound Control
            soundSetting = prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")){
                if(correctPlayer != null){
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            correctCount++;

        }else if(v == duck8){
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            duck8.setImageResource(R.drawable.cancelmark);
            //Sound Control
            soundSetting = prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")){
                if(wrongPlayer != null){
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                    wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                }else{
                    wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                }
                wrongPlayer.start();

            }
        }
        if(v == backButton){
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();
        }
        // The toggle reads soundSetting, which onCreate and each duck tap refresh from the
        // preferences. After the commit it is read back, so later checks match the stored value.
        if(v == soundButton){
            //set sound false if already true
            if(soundSetting.equalsIgnoreCase("on")){
                soundButton.setImageResource(R.drawable.sound_off);
                // commit writes synchronously, so the new value is stored before soundSetting is
                // read back two lines below.
                prefsEditor.putString("Soundspref","off");
                prefsEditor.commit();
                soundSetting = prefs.getString("Soundspref", "Not found");
                if(backgroundPlayer != null){
                    // Turning sound off drops the music player entirely. onResume then finds null
                    // and does not restart the music.
                    backgroundPlayer.release();
                    backgroundPlayer = null;
                }

            }else{
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref","on");
                prefsEditor.commit();
                soundSetting = prefs.getString("Soundspref", "Not found");
                //Sound Control
                if(backgroundPlayer == null){
                    // A new music player is made only when none exists. The wahwah sound then
                    // plays through wrongPlayer, replacing any error sound that is still playing.
                    backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
                    backgroundPlayer.start();

                    if (wrongPlayer != null) {
                        wrongPlayer.stop();
                        wrongPlayer.release();
                        wrongPlayer = null;
                    }
                    wrongPlayer = MediaPlayer.create(getApplicationContext(),R.raw.wahwah);
                    wrongPlayer.start();

                }
            }
        }
        if(v == homeButton){
            // The pending move is cancelled first, so leaving for MainActivity cannot be followed
            // by a delayed start of duck15Activity.
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();
        }

        // Checked after every click; the block moves the count past 4, so a later click on a
        // toolbar button does not post another move to the next round.
        if(correctCount == 4){
            correctCount++;
            // The music is stopped and released first. The null check below then holds, and the
            // same field can carry the clapping sound, which onDestroy later frees.
            if(backgroundPlayer != null){
                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer = null;
            }
            //Sound Control
            soundSetting = prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")){
                if(backgroundPlayer == null){
                    backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                    backgroundPlayer.start();

                }
            }
            // The two-second delay lets the clapping play before this screen finishes and
            // duck15Activity slides in from the top. Back, home and onDestroy remove this runnable
            // if the user leaves earlier.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getApplicationContext(), duck15Activity.class));
                    overridePendingTransition(R.anim.slide_in_top,R.anim.slide_out_top);
                    finish();
                }
            }, 2000);

        }
    }


    /**
     * Order matters here. Views are found before listeners are set, prefs is loaded before
     * soundSetting is used, and rotateAnimation is loaded before animateGroupOne, which starts the
     * first spin at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duck14);



        duck1 = (ImageView) findViewById(R.id.d1_14);
        duck2 = (ImageView) findViewById(R.id.d2_14);
        duck3 = (ImageView) findViewById(R.id.d3_14);
        duck4 = (ImageView) findViewById(R.id.d4_14);
        duck5 = (ImageView) findViewById(R.id.d5_14);
        duck6 = (ImageView) findViewById(R.id.d6_14);
        duck7 = (ImageView) findViewById(R.id.d7_14);
        duck8 = (ImageView) findViewById(R.id.d8_14);

        backButton = (ImageView) findViewById(R.id.backbtn2);
        soundButton = (ImageView) findViewById(R.id.soundbtn2);
        homeButton = (ImageView) findViewById(R.id.homebtn2);

        duck1.setOnClickListener(this);
        duck2.setOnClickListener(this);
        duck3.setOnClickListener(this);
        duck4.setOnClickListener(this);
        duck5.setOnClickListener(this);
        duck6.setOnClickListener(this);
        duck7.setOnClickListener(this);
        duck8.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);


        //checking setting...
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        //sound off or on
        soundSetting = prefs.getString("Soundspref", "Not found");
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest ad = builder.build();
        adView.loadAd(ad);

        // With sound on, the music starts immediately. Otherwise backgroundPlayer stays null until
        // the sound button turns sound on.
        if(soundSetting.equalsIgnoreCase("on")){
            soundButton.setImageResource(R.drawable.sound_on);
            backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
            backgroundPlayer.start();

        }else{
            soundButton.setImageResource(R.drawable.sound_off);
        }
        //correct and wrong answer sounds
        correctPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
        // This error player, like correctPlayer just above, is loaded ahead of time. Each tap with
        // sound on releases and rebuilds its player, so these first instances are freed on the
        // first matching tap or in onDestroy.
        wrongPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);




        rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.anti_clock_wise);

        animateGroupOne();
    }

    @Override
    public void onDestroy()
    {
        // Both handlers are cleared before anything is released. This way no spin step touches the
        // views, and no delayed move starts duck15Activity after this screen is gone.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if(adView != null)
            adView.destroy();
        // Each player is released and set to null, which keeps the null checks used elsewhere in
        // this class consistent.
        if (backgroundPlayer != null)
        {
            backgroundPlayer.release();
            backgroundPlayer = null;
        }
        if (correctPlayer != null)
        {
            correctPlayer.release();
            correctPlayer = null;
        }
        if (wrongPlayer != null)
        {
            wrongPlayer.release();
            wrongPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        // The ad view follows the activity lifecycle: paused here, resumed in onResume, destroyed
        // in onDestroy.
        if(adView != null){
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if(adView != null){
            adView.resume();
        }
        // This also runs just after onCreate, while the music is already playing, and starting a
        // playing MediaPlayer keeps it going. After onStop has paused it, playback continues from
        // the paused position.
        if(backgroundPlayer != null){
            backgroundPlayer.start();
        }
    }
    @Override
    protected void onStop(){
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if(backgroundPlayer != null){
            backgroundPlayer.pause();
        }

    }
}
