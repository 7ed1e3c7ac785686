/*
 * Runs one picture quiz screen: three tappable choice images bob up and down, with a sound toggle
 * and back and home navigation. onCreate binds the views, loads a banner ad, reads the shared
 * "Soundspref" preference and starts an endless slide loop driven by slideHandler. onClick checks
 * the tapped slot against correctSlot. A wrong tap shows a cross and vibrates, then one second
 * later reshuffles the pictures so the tapped slot becomes correct. The first right tap plays the
 * reward sounds and tells advanceHandler to open choose15Activity two seconds later. onDestroy
 * cancels both handlers and releases the players.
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

public class choose14Activity extends AppCompatActivity implements View.OnClickListener {


    ImageView firstChoice;
    ImageView secondChoice;
    ImageView thirdChoice;
    ImageView backButton;
    ImageView soundButton;
    ImageView homeButton;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    MediaPlayer bravoPlayer;
    MediaPlayer wahPlayer;
    MediaPlayer clappingPlayer;
    /**
     * Cached copy of the "Soundspref" value. Any value other than "on" (case ignored), including
     * the "Not found" default for a missing key, counts as sound off.
     */
    String soundSetting;
    Animation slideDownAnimation;
    Animation slideUpAnimation;
    /**
     * Cleared on the first correct tap, so the reward sounds and the move to the next screen are
     * scheduled only once, even if the correct slot is tapped again.
     */
    boolean rewardPending = true;
    /**
     * Set to 1 by any correct tap and never reset. Together with rewardPending it gates the block
     * at the end of onClick.
     */
    int answered = 0;
    /**
     * Slot that counts as correct: 0 for firstChoice, 2 for secondChoice, 3 for thirdChoice, since
     * each slot compares against its own number. The starting value 2 makes secondChoice correct
     * until a wrong tap moves it.
     */
    int correctSlot = 2;

    AdView adView;
    /**
     * Kept apart from advanceHandler so leaving can cancel a pending advance without touching the
     * animation loop. onDestroy clears both.
     */
    Handler slideHandler = new Handler();
    Handler advanceHandler = new Handler();


    /**
     * Restarts the slide-down animation on all three choices and posts startSlideUp 1900 ms later.
     * The two methods schedule each other, so the single call in onCreate keeps the views moving
     * until slideHandler is cleared.
     */
    public void startSlideDown(){
        // Any running animation is cleared first so the shared Animation object starts again from
        // its beginning on each view.
        firstChoice.clearAnimation();
        firstChoice.startAnimation(slideDownAnimation);
        secondChoice.clearAnimation();
        secondChoice.startAnimation(slideDownAnimation);
        thirdChoice.clearAnimation();
        thirdChoice.startAnimation(slideDownAnimation);

        // Switch to the slide-up animation after a delay
        // This callback is removed in onDestroy.
        slideHandler.postDelayed(new Runnable() { public void run() {
            startSlideUp();
        }
        }, 1900);
    }

    /**
     * Mirror of startSlideDown: it plays slideUpAnimation and posts startSlideDown after 1900 ms,
     * so a full down-and-up cycle takes 3800 ms.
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
     * Cancels a pending advance so the quiz cannot jump to choose15Activity after the user has
     * left. It then opens Mazeedmushq with a right-slide transition and finishes.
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
            // A tap on the first slot is correct only when correctSlot is 0.
            if (correctSlot != 0) {
                // Wrong tap: the cross is shown and the phone vibrates for 500 ms. The reshuffle
                // waits 1000 ms so the cross stays visible first.
                firstChoice.setImageResource(R.drawable.cancelmark);
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(500);

                Handler delayHandler = new Handler();
                delayHandler.postDelayed(new Runnable() {
                    public void run() {
                        // The right picture m15 moves into the tapped slot and correctSlot points
                        // here, so a second tap on the same slot counts as correct.
                        correctSlot = 0;
                        firstChoice.setImageResource(R.drawable.m15);
                        secondChoice.setImageResource(R.drawable.m4);
                        thirdChoice.setImageResource(R.drawable.m3);
                    }
                }, 1000);
            } else{
                // answered is set before the reward check below, so the reward runs during this
                // same click.
                answered = 1;
                firstChoice.setImageResource(R.drawable.tickmark);
                // Checking for sound settings
                soundSetting = prefs.getString("Soundspref", "Not found");
                if(soundSetting.equalsIgnoreCase("on")){
                    // Any earlier player is stopped and released before a new one is created, so
                    // repeated correct taps restart the clip instead of stacking players.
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
        if (secondChoice == button) {
            // Correct only when correctSlot is 2, the starting value.
            if (correctSlot != 2) {
                secondChoice.setImageResource(R.drawable.cancelmark);
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(500);

                Handler delayHandler = new Handler();
                delayHandler.postDelayed(new Runnable() {
                    public void run() {
                        // m15 moves to the middle slot and the other two pictures fill the outer
                        // slots.
                        correctSlot = 2;
                        firstChoice.setImageResource(R.drawable.m3);
                        secondChoice.setImageResource(R.drawable.m15);
                        thirdChoice.setImageResource(R.drawable.m4);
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
        if (thirdChoice == button) {
            // Like the other two slots, the "zabardast" clip plays on the correct branch.
            if (correctSlot != 3) {
                // Unlike slots 0 and 2, this slot is correct only when correctSlot is 3.
                thirdChoice.setImageResource(R.drawable.cancelmark);
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(500);
                Handler delayHandler = new Handler();
                delayHandler.postDelayed(new Runnable() {
                    public void run() {
                        // After this runs, m15 is shown in thirdChoice and correctSlot is 3.
                        correctSlot = 3;
                        firstChoice.setImageResource(R.drawable.m3);
                        secondChoice.setImageResource(R.drawable.m4);
                        thirdChoice.setImageResource(R.drawable.m15);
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
        // Same exit as onBackPressed: the pending advance is cancelled before leaving for
        // Mazeedmushq.
        if (button == backButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent i = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if (button == soundButton)
        {
            // Flips the preference using the cached soundSetting: "on" becomes "off", and any
            // other value, including the missing-key default, becomes "on".
            if(soundSetting.equalsIgnoreCase("on")){
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
            }
            // commit writes the change at once. soundSetting is then read back so the next toggle
            // compares against the value just saved.
            prefsEditor.commit();
            soundSetting = prefs.getString("Soundspref", "Not found");
        }
        if (button == homeButton)
        {
            // Like back, but this returns to MainActivity.
            advanceHandler.removeCallbacksAndMessages(null);
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Example: the first correct tap sets answered to 1 while rewardPending is true, so
        // clapping and wahwah play and the advance is posted. A later correct tap finds
        // rewardPending false and only replays zabardast.
        if(answered == 1 && rewardPending == true) {
            rewardPending = false;
            if (clappingPlayer != null) {
                clappingPlayer.stop();
                clappingPlayer.release();
                clappingPlayer = null;
            }
            // Checking for sound settings
            soundSetting = prefs.getString("Soundspref", "Not found");
            // With sound off, no reward audio is created, but the advance below is still
            // scheduled.
            if(soundSetting.equalsIgnoreCase("on")){
                clappingPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                clappingPlayer.start();
                // wahPlayer still holds the drust_nahe clip created in onCreate. It is released
                // here and replaced by wahwah.
                if(wahPlayer != null){
                    wahPlayer.stop();
                    wahPlayer.release();
                    wahPlayer = null;
                }
                wahPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wahPlayer.start();
            }
            //END
            // The 2000 ms delay lets the reward sounds start before moving on. Leaving with back or
            // home cancels this callback.
            advanceHandler.postDelayed(new Runnable() {
                public void run() {
                    // Finishing after the start means the back stack does not return to this quiz
                    // from the next screen.
                    Intent intent = new Intent(getApplicationContext(), choose15Activity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                }
            }, 2000);
        }

    }


    /**
     * Binds the six views, starts the ad load, prepares two players, registers this activity as
     * the click listener, matches the sound icon to the stored preference and loads both
     * animations. Only then does it start the slide loop.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose14);
        firstChoice = (ImageView) findViewById(R.id.s1_14);
        secondChoice = (ImageView) findViewById(R.id.s2_14);
        thirdChoice = (ImageView) findViewById(R.id.s3_14);
        backButton = (ImageView) findViewById(R.id.backbtn3);
        soundButton = (ImageView) findViewById(R.id.soundbtn3);
        homeButton = (ImageView) findViewById(R.id.homebtn3);

        // The app id passed to MobileAds comes from string resources.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        //Test mode
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        // bravoPlayer is prepared here, but onClick creates a new one before each play.
        bravoPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wahPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
        firstChoice.setOnClickListener(this);
        secondChoice.setOnClickListener(this);
        thirdChoice.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // One editor is kept for the life of the activity and reused by each sound toggle.
        prefsEditor = prefs.edit();
        // Set the buttons' image based on current pref
        soundSetting = prefs.getString("Soundspref", "Not found");
        if(soundSetting.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
        } else{
            soundButton.setImageResource(R.drawable.sound_off);
        }
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidedownanimation);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideupanimation);


        // This must come after both animations are loaded, because startSlideDown uses them at
        // once and startSlideUp follows 1900 ms later.
        startSlideDown();
    }



    /*************** AdMob Ad mob *****************/
    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        // Clearing both handlers stops the slide loop and any pending advance, so neither runs
        // against a destroyed activity.
        slideHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        // Each player may already be null, for example clappingPlayer when no correct answer was
        // given with sound on.
        if (bravoPlayer != null) {
            bravoPlayer.release();
            bravoPlayer = null;
        }
        if (wahPlayer != null) {
            wahPlayer.release();
            wahPlayer = null;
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
        // The ad view resumes after super.onResume and pauses before super.onPause, matching the
        // activity's own lifecycle order.
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Called when leaving the activity.
     */

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /*  End of AdMob Ad Mob*********************************************************/

}
