/*
 * Runs one picture quiz screen with three choice images that bob up and down, plus sound, back and
 * home controls. Taps go through onClick, which compares the slot against correctSlot. A wrong tap
 * shows a cross, vibrates, plays the drust_nahe clip and, one second later, moves the right
 * picture into the tapped slot. A right tap shows a tick and plays zabardast. The first right tap
 * also plays clapping and wahwah, and advanceHandler opens choose16Activity. slideHandler drives
 * the endless animation loop. The "Soundspref" preference gates every clip and is shared with the
 * other screens.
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

public class choose15Activity extends AppCompatActivity implements View.OnClickListener {


    ImageView firstChoice;
    ImageView secondChoice;
    ImageView thirdChoice;
    ImageView backButton;
    ImageView soundButton;
    ImageView homeButton;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    MediaPlayer bravoPlayer;
    /**
     * Plays drust_nahe on wrong taps and is reused for wahwah in the reward block. Starting either
     * clip stops whatever this player was playing.
     */
    MediaPlayer wrongPlayer;
    MediaPlayer clappingPlayer;
    /**
     * Holds the "Soundspref" value. Anything but "on", ignoring case, including the "Not found"
     * default, means sound off.
     */
    String soundSetting;
    Animation slideDownAnimation;
    Animation slideUpAnimation;
    /**
     * Cleared on the first correct tap so the reward sounds and the move to choose16Activity
     * happen once, even if the correct slot is tapped again.
     */
    boolean rewardPending = true;
    int answered = 0;
    /**
     * Slot numbers are 0 for firstChoice, 2 for secondChoice and 3 for thirdChoice. The starting
     * value 3 makes thirdChoice correct until a wrong tap reassigns it.
     */
    int correctSlot = 3;

    AdView adView;
    /**
     * slideHandler carries only the animation loop and advanceHandler only the pending advance, so
     * each can be cancelled on its own.
     */
    Handler slideHandler = new Handler();
    Handler advanceHandler = new Handler();


    /**
     * Starts the slide-down animation on all three choices and posts startSlideUp after 1900 ms.
     * The two methods keep calling each other until onDestroy clears slideHandler.
     */
    public void startSlideDown(){
        // Clearing first restarts the shared Animation from its beginning on each view.
        firstChoice.clearAnimation();
        firstChoice.startAnimation(slideDownAnimation);
        secondChoice.clearAnimation();
        secondChoice.startAnimation(slideDownAnimation);
        thirdChoice.clearAnimation();
        thirdChoice.startAnimation(slideDownAnimation);

        // Switch to the slide-up animation after a delay
        slideHandler.postDelayed(new Runnable() { public void run() {
            startSlideUp();
        }
        }, 1900);
    }

    /**
     * Plays slideUpAnimation and posts startSlideDown after 1900 ms, so one full cycle takes 3800
     * ms.
     */
    public void startSlideUp(){
        firstChoice.clearAnimation();
        firstChoice.startAnimation(slideUpAnimation);
        secondChoice.clearAnimation();
        secondChoice.startAnimation(slideUpAnimation);
        thirdChoice.clearAnimation();
        thirdChoice.startAnimation(slideUpAnimation);

        // Switch back to the slide-down animation after a delay
        slideHandler.postDelayed(new Runnable() { public void run() {
            startSlideDown();
        }
        }, 1900);
    }

    /**
     * The pending advance is cancelled before leaving, so choose16Activity cannot open after the
     * user has gone back to Mazeedmushq.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        Intent i = new Intent(getApplicationContext(), Mazeedmushq.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View button) {

        if (button == firstChoice) {
            // The first slot is correct only when correctSlot is 0, so with the starting value 3 a
            // first tap here is wrong.
            if(correctSlot != 0){
                firstChoice.setImageResource(R.drawable.cancelmark);
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // Vibrates for 500 ms, then plays the wrong-answer clip if sound is on.
                v.vibrate(500);
                // Checking for sound settings
                soundSetting = prefs.getString("Soundspref", "Not found");
                if(soundSetting.equalsIgnoreCase("on")){
                    // Releasing the old player before creating a new one lets rapid wrong taps
                    // restart the clip rather than overlap it.
                    if(wrongPlayer != null){
                        wrongPlayer.stop();
                        wrongPlayer.release();
                        wrongPlayer = null;
                    }
                    wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongPlayer.start();
                }
                //END

                Handler delayHandler = new Handler();
                // One second after the cross appears, m16 moves into this slot and correctSlot
                // becomes 0. A second tap here then counts as correct.
                delayHandler.postDelayed(new Runnable() { public void run() {
                    correctSlot = 0;
                    firstChoice.setImageResource(R.drawable.m16);
                    secondChoice.setImageResource(R.drawable.m35);
                    thirdChoice.setImageResource(R.drawable.m37);
                }
                }, 1000);
            } else{
                // answered is set before the reward check at the end of onClick, so the reward
                // runs on this same click.
                answered = 1;
                firstChoice.setImageResource(R.drawable.tickmark);
                // Checking for sound settings
                soundSetting = prefs.getString("Soundspref", "Not found");
                if(soundSetting.equalsIgnoreCase("on")){
                    // The previous zabardast player is stopped and released, so only one copy
                    // plays at a time.
                    if(bravoPlayer != null){
                        bravoPlayer.stop();
                        bravoPlayer.release();
                        bravoPlayer = null;
                    }
                    bravoPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    bravoPlayer.start();
                }
                //END
            }
        }
        if ( secondChoice == button)
        {
            // Correct only when correctSlot is 2.
            if(correctSlot != 2){
                secondChoice.setImageResource(R.drawable.cancelmark);
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(500);
                // Checking for sound settings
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
                //END
                Handler delayHandler = new Handler();
                delayHandler.postDelayed(new Runnable() { public void run() {
                    // m16 moves to the middle slot, and m37 and m35 take the outer slots.
                    correctSlot = 2;
                    firstChoice.setImageResource(R.drawable.m37);
                    secondChoice.setImageResource(R.drawable.m16);
                    thirdChoice.setImageResource(R.drawable.m35);
                }
                }, 1000);
            } else{
                answered = 1;
                secondChoice.setImageResource(R.drawable.tickmark);
                // Checking for sound settings
                soundSetting = prefs.getString("Soundspref", "Not found");
                if(soundSetting.equalsIgnoreCase("on")){
                    if(bravoPlayer != null){
                        bravoPlayer.stop();
                        bravoPlayer.release();
                        bravoPlayer = null;
                    }
                    bravoPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    bravoPlayer.start();
                }
                //END
            }
        }
        if ( thirdChoice == button)
        {
            // Correct only when correctSlot is 3, the starting value.
            if(correctSlot != 3){
                thirdChoice.setImageResource(R.drawable.cancelmark);
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(500);
                // Checking for sound settings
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
                //END
                Handler delayHandler = new Handler();
                delayHandler.postDelayed(new Runnable() { public void run() {
                    // m16 returns to the third slot and correctSlot goes back to 3.
                    correctSlot = 3;
                    firstChoice.setImageResource(R.drawable.m35);
                    secondChoice.setImageResource(R.drawable.m37);
                    thirdChoice.setImageResource(R.drawable.m16);
                }
                }, 1000);
            } else{
                answered = 1;
                thirdChoice.setImageResource(R.drawable.tickmark);
                // Checking for sound settings
                soundSetting = prefs.getString("Soundspref", "Not found");
                if(soundSetting.equalsIgnoreCase("on")){
                    if(bravoPlayer != null){
                        bravoPlayer.stop();
                        bravoPlayer.release();
                        bravoPlayer = null;
                    }
                    bravoPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    bravoPlayer.start();
                }
                //END
            }
        }
        if (button == backButton)
        {
            // Cancels the pending advance, then returns to Mazeedmushq.
            advanceHandler.removeCallbacksAndMessages(null);
            Intent i = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if (button == soundButton)
        {
            // Flips the saved preference from the cached value: "on" becomes "off", and anything
            // else becomes "on".
            if(soundSetting.equalsIgnoreCase("on")){
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
            }
            // The setting is saved with commit, then read back so the next toggle and the next
            // sound check see the new value.
            prefsEditor.commit();
            soundSetting = prefs.getString("Soundspref", "Not found");
        }
        if (button == homeButton)
        {
            // Cancels the pending advance, then returns to MainActivity.
            advanceHandler.removeCallbacksAndMessages(null);
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // Example: a correct tap sets answered to 1 while rewardPending is still true, so this
        // block runs once and clears rewardPending. Later taps skip it even though answered stays
        // 1.
        if(answered == 1 && rewardPending == true) {
            rewardPending = false;
            if (clappingPlayer != null) {
                clappingPlayer.stop();
                clappingPlayer.release();
                clappingPlayer = null;
            }
            // Checking for sound settings
            soundSetting = prefs.getString("Soundspref", "Not found");
            // With sound off, the clips are skipped, but the advance below is still posted.
            if(soundSetting.equalsIgnoreCase("on")){
                clappingPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                clappingPlayer.start();
                // Any wrong-answer clip still playing on wrongPlayer is stopped and replaced by
                // wahwah.
                if(wrongPlayer != null){
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongPlayer.start();
            }
            //END
            // After 2000 ms it moves to choose16Activity. Leaving with back or home cancels it.
            advanceHandler.postDelayed(new Runnable() { public void run() {
                // Finishing here removes this screen from the back stack once the next quiz opens.
                Intent intent = new Intent(getApplicationContext(), choose16Activity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                finish();

            }
            }, 2000);
        }
    }


    /**
     * Binds the views, prepares the two players, registers the listener, matches the sound icon to
     * the saved preference and loads the banner ad. It then loads the animations and starts the
     * slide loop.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose15);
        firstChoice = (ImageView) findViewById(R.id.s1_15);
        secondChoice = (ImageView) findViewById(R.id.s2_15);
        thirdChoice = (ImageView) findViewById(R.id.s3_15);
        // Both players are prepared up front, but each play in onClick creates a new instance.
        bravoPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
        backButton = (ImageView) findViewById(R.id.backbtn3);
        soundButton = (ImageView) findViewById(R.id.soundbtn3);
        homeButton = (ImageView) findViewById(R.id.homebtn3);
        firstChoice.setOnClickListener(this);
        secondChoice.setOnClickListener(this);
        thirdChoice.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // One editor is kept and reused by every sound toggle on this screen.
        prefsEditor = prefs.edit();
        // Set the buttons' image based on current pref
        soundSetting = prefs.getString("Soundspref", "Not found");
        if(soundSetting.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
        } else{
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // The app id passed to MobileAds is read from string resources.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        // Test Mode settings
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidedownanimation);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideupanimation);

        // Must follow the two animation loads, since startSlideDown starts them on the views at
        // once.
        startSlideDown();
    }



    /*************** AdMob Ad mob *****************/
    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        // Clears both handlers so the slide loop stops and a pending advance cannot start
        // choose16Activity after this screen is gone.
        slideHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        // Each player is released only if present. clappingPlayer stays null unless a correct
        // answer was given with sound on.
        if (bravoPlayer != null) {
            bravoPlayer.release();
            bravoPlayer = null;
        }
        if (wrongPlayer != null) {
            wrongPlayer.release();
            wrongPlayer = null;
        }
        if (clappingPlayer != null) {
            clappingPlayer.release();
            clappingPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Called when returning to the activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Resumes the banner ad after the activity itself resumes.
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Called when leaving the activity.
     */

    @Override
    public void onPause() {
        // Pauses the banner ad before the activity pauses, the reverse of onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /*  End of AdMob Ad Mob*********************************************************/

}
