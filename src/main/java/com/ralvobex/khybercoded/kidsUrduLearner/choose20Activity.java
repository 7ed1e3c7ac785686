/*
 * Runs one picture quiz round. Three option images bob up and down on a 1900 ms loop, and onClick
 * checks each tap against correctIndex. A wrong tap shows a cross and vibrates, and it plays a
 * sound when the stored setting is on. After 1000 ms it reshuffles the images so that the tapped
 * option becomes the correct one. A correct tap sets answered, and the check at the end of the
 * same onClick call plays the celebration once and posts a 2000 ms jump to choose21Activity on
 * advanceHandler. Back, home and onDestroy cancel that jump; onDestroy also stops the animation
 * loop and releases the media players.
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
 * Quiz screen with three image options; exactly one option is correct at a time, tracked by
 * correctIndex, and a correct pick plays a celebration and moves on to choose21Activity after
 * 2000 ms.
 */
public class choose20Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The three answer images; onClick tells them apart by comparing references with the clicked
     * view. Option 1 maps to correctIndex 0, option 2 to 2 and option 3 to 3, and no code path
     * uses 1.
     */
    ImageView option1Image;
    ImageView option2Image;
    ImageView option3Image;

    ImageView backButton, soundButton, homeButton;
    /**
     * Holds the "Soundspref" key. Only a value equal to "on", ignoring case, enables sound, so the
     * "Not found" default keeps sound off until the sound button is pressed.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Cached copy of "Soundspref", reread before each sound decision and after each toggle; the
     * sound button flips based on this cache.
     */
    String soundSetting;
    /**
     * Each player field is stopped and released before it is reassigned, so it holds at most one
     * live player; onDestroy releases whatever is left.
     */
    MediaPlayer correctSoundPlayer;
    MediaPlayer clappingPlayer;
    MediaPlayer wrongPlayer;
    /**
     * Lets the celebration run only once, because answered stays 1 and every later click still
     * reaches the check at the end of onClick.
     */
    boolean celebrationPending = true;
    /**
     * Set to 1 by a correct tap and never reset.
     */
    int answered = 0;
    // Which option currently holds the correct answer (0, 2 or 3)
    int correctIndex = 0;

    AdView adView;
    Animation slideDownAnimation;
    Animation slideUpAnimation;
    /**
     * Kept apart from advanceHandler so back and home can cancel only the pending jump to
     * choose21Activity; onDestroy clears both.
     */
    Handler animationHandler = new Handler();
    Handler advanceHandler = new Handler();

    /**
     * Starts the endless slide-down/slide-up loop; each half reposts the other after 1900 ms, and
     * the loop is cancelled when the screen is destroyed.
     */
    public  void animateDown(){
       
        // clearAnimation before startAnimation restarts the animation on each view, and one
        // Animation instance is shared by all three images.
        option1Image.clearAnimation();
        option1Image.startAnimation(slideDownAnimation);
        option2Image.clearAnimation();
        option2Image.startAnimation(slideDownAnimation);
        option3Image.clearAnimation();
        option3Image.startAnimation(slideDownAnimation);
        // Posting the next half from inside this one keeps the loop going with no counter; it ends
        // only when animationHandler's callbacks are removed.
        animationHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                
                animateUp();
            }
        },1900);

    }

    /**
     * Mirror of animateDown that hands back to it after 1900 ms, so one down-and-up cycle takes
     * 3800 ms.
     */
    public  void animateUp(){
        
        option1Image.clearAnimation();
        option1Image.startAnimation(slideUpAnimation);
        option2Image.clearAnimation();
        option2Image.startAnimation(slideUpAnimation);
        option3Image.clearAnimation();
        option3Image.startAnimation(slideUpAnimation);
        animationHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                
                animateDown();
            }
        },1900);

    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. The pending advance is then cancelled so that a
        // correct answer given just before cannot also open choose21Activity.
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        // Going back leads to Mazeedmushq with right-slide transitions, while the forward jump
        // uses left-slide ones.
        Intent intent = new Intent(getApplicationContext(), Mazeedmushq.class);
        startActivity(intent);
        choose20Activity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        choose20Activity.this.finish();
    }

    /**
     * Every tap goes through a chain of independent if blocks, one per view, and then always
     * reaches the celebration check. Example: with correctIndex 0, tapping option 1 sets answered
     * to 1, and the final block fires in that same call.
     */
    @Override
    public void onClick(View v) {
        if (v == option1Image) {
            // correctIndex starts at 0, so option 1 is correct when the screen opens.
            if (correctIndex == 0) {
                answered = 1;
                option1Image.setImageResource(R.drawable.tickmark);
                // The setting is reread here rather than trusted from the cache, so the value
                // stored in preferences decides.
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")){
                    // Stopping and releasing the old player first makes rapid taps restart the
                    // sound instead of stacking players.
                    if (correctSoundPlayer != null) {
                        correctSoundPlayer.stop();
                        correctSoundPlayer.release();
                        correctSoundPlayer = null;
                    }
                    correctSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    correctSoundPlayer.start();
                }
            } else {
                option1Image.setImageResource(R.drawable.cancelmark);
                // The 500 ms vibration happens whether sound is on or off.
                Vibrator v2 = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                v2.vibrate(500);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")){
                    if (wrongPlayer != null) {
                        wrongPlayer.stop();
                        wrongPlayer.release();
                        wrongPlayer = null;
                    }
                    wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongPlayer.start();
                }
                // The reshuffle waits 1000 ms so the cross stays visible, and correctIndex keeps
                // its old value until it runs.
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        // Shuffle for option 1: m21 goes to option 1, which is the image that
                        // correctIndex 0 marks as correct here.
                        correctIndex = 0;
                        option1Image.setImageResource(R.drawable.m21);
                        option2Image.setImageResource(R.drawable.m22);
                        option3Image.setImageResource(R.drawable.m23);
                    }
                };
                // Example: with correctIndex 2, tapping option 1 shows a cross. After 1000 ms
                // correctIndex becomes 0, so a second tap on option 1 counts as correct.
                handler.postDelayed(r, 1000);
            }
        }
        if (v == option2Image) {
            if (correctIndex == 2) {
                answered = 1;
                option2Image.setImageResource(R.drawable.tickmark);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")){
                    if (correctSoundPlayer != null) {
                        correctSoundPlayer.stop();
                        correctSoundPlayer.release();
                        correctSoundPlayer = null;
                    }
                    correctSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    correctSoundPlayer.start();
                }
            } else {
                option2Image.setImageResource(R.drawable.cancelmark);
                Vibrator v2 = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                v2.vibrate(500);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")){
                    if (wrongPlayer != null) {
                        wrongPlayer.stop();
                        wrongPlayer.release();
                        wrongPlayer = null;
                        // This branch and the else below create the same player; the null check
                        // only decides whether an old one is stopped first.
                        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                        wrongPlayer.start();
                    }else {
                        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                        wrongPlayer.start();
                    }
                }
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        // Here m21 moves to option 2 with correctIndex 2, so in this file m21 is
                        // always placed on the option that counts as correct.
                        correctIndex = 2;
                        option1Image.setImageResource(R.drawable.m23);
                        option2Image.setImageResource(R.drawable.m21);
                        option3Image.setImageResource(R.drawable.m22);
                    }
                };
                handler.postDelayed(r, 1000);
            }
        }
        if (v == option3Image) {
            if (correctIndex == 3) {
                answered = 1;
                option3Image.setImageResource(R.drawable.tickmark);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")){
                    if (correctSoundPlayer != null) {
                        correctSoundPlayer.stop();
                        correctSoundPlayer.release();
                        correctSoundPlayer = null;
                    }
                    correctSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    correctSoundPlayer.start();
                }
            } else {
                option3Image.setImageResource(R.drawable.cancelmark);
                Vibrator v2 = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                v2.vibrate(500);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")){
                    if (wrongPlayer != null) {
                        wrongPlayer.stop();
                        wrongPlayer.release();
                        wrongPlayer = null;
                        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                        wrongPlayer.start();
                    }else {
                        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                        wrongPlayer.start();
                    }
                }
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        // Same pattern as the other options: after the delay, the option that was
                        // tapped wrongly becomes correct and gets m21.
                        correctIndex = 3;
                        option1Image.setImageResource(R.drawable.m22);
                        option2Image.setImageResource(R.drawable.m23);
                        option3Image.setImageResource(R.drawable.m21);
                    }
                };
                handler.postDelayed(r, 1000);
            }
        }
        if (v == backButton) {
            // Cancelling before leaving keeps a pending jump to choose21Activity from firing after
            // the user chose to go back.
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(intent);
            choose20Activity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            choose20Activity.this.finish();
        }
        if (v == soundButton) {
            // The toggle reads the cached value, so anything other than on, including "Not found",
            // switches sound on. Example: on a first run, one tap stores on and shows sound_on,
            // and the next tap stores off.
            if (soundSetting.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
            }
            // commit writes synchronously, so the reread just below sees the new value.
            prefsEditor.commit();
            soundSetting = prefs.getString("Soundspref", "Not found");
        }
        if (v == homeButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            // Home leads to MainActivity and cancels the pending advance, just as back does.
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            choose20Activity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            choose20Activity.this.finish();
        }
        // Checked on every click; with answered 1 and celebrationPending true it fires once, in
        // the same call as the correct tap.
        if (answered == 1 && celebrationPending) {
            celebrationPending = false;
            if (clappingPlayer != null) {
                clappingPlayer.stop();
                clappingPlayer.release();
                clappingPlayer = null;
            }
            // With sound off, the clapping and wahwah sounds are skipped, but the 2000 ms jump is
            // still posted.
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")){
                clappingPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                clappingPlayer.start();
                // The celebration reuses wrongPlayer, stopping any wrong-answer sound still
                // playing.
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongPlayer.start();
            }
            // Posted on advanceHandler so back, home and onDestroy can cancel it; when it runs it
            // opens choose21Activity and finishes this screen.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getApplicationContext(), choose21Activity.class);
                    startActivity(intent);
                    choose20Activity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    choose20Activity.this.finish();
                }
            }, 2000);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below; taps cannot arrive before
        // onCreate returns, so prefs is loaded in time.
        setContentView(R.layout.activity_choose20);

        option1Image = (ImageView) findViewById(R.id.s1_20);
        option2Image = (ImageView) findViewById(R.id.s2_20);
        option3Image = (ImageView) findViewById(R.id.s3_20);

        backButton = (ImageView) findViewById(R.id.backbtn3);
        soundButton = (ImageView) findViewById(R.id.soundbtn3);
        homeButton = (ImageView) findViewById(R.id.homebtn3);

        // Players are created up front, but each tap replaces them, and onDestroy releases
        // whatever remains.
        correctSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);

        option1Image.setOnClickListener(this);
        option2Image.setOnClickListener(this);
        option3Image.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // The sound button icon is set from the stored value so that it matches what taps will do.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        soundSetting = prefs.getString("Soundspref", "Not found");
        if (soundSetting.equalsIgnoreCase("on")){
            soundButton.setImageResource(R.drawable.sound_on);
        }else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // Initializes the Mobile Ads SDK with the app id from string resources before the banner
        // loads.
        MobileAds.initialize(this, this.getResources().getString(R.string.App_ID));

        adView = (AdView) this.findViewById(R.id.adView);
        AdRequest.Builder builder1 = new AdRequest.Builder();
        // A request from the listed test device gets test ads instead of live ones.
        builder1.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest ad = builder1.build();
        adView.loadAd(ad);

        // Both animations must be loaded before animateDown runs, because its first step uses
        // slideDownAnimation.
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidedownanimation);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideupanimation);
        animateDown();
    }
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Removing both handlers' callbacks stops the loop from touching views and stops the
        // pending jump from opening choose21Activity after this screen is gone.
        animationHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        // Release frees each player's native resources; setting the field to null keeps a later
        // check from reusing a released player.
        if (correctSoundPlayer != null) {
            correctSoundPlayer.release();
            correctSoundPlayer = null;
        }
        if (clappingPlayer != null) {
            clappingPlayer.release();
            clappingPlayer = null;
        }
        if (wrongPlayer != null) {
            wrongPlayer.release();
            wrongPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner is paused along with the screen and resumed in onResume when the screen
        // returns.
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
