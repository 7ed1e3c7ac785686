/*
 * Runs the next picture quiz round in the same way: the three option images bob on a 1900 ms loop,
 * and onClick compares each tap with correctIndex. The round starts with option 2 correct. A wrong
 * tap shows a cross, vibrates, optionally plays a sound, and after 1000 ms reshuffles so the
 * tapped option becomes correct. Each reshuffle puts m22 on that newly correct option. A correct
 * tap triggers a one-time celebration and a 2000 ms jump to choose22Activity on advanceHandler.
 * Back, home and onDestroy cancel that jump, and onDestroy also ends the animation loop and
 * releases the players.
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
 * Opened by choose20Activity's advance. Unlike that screen, it starts with correctIndex 2, so
 * option 2 is correct before any wrong tap.
 */
public class choose21Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Option 1 pairs with correctIndex 0, option 2 with 2 and option 3 with 3, matching the checks
     * in onClick.
     */
    ImageView option1Image;
    ImageView option2Image;
    ImageView option3Image;

    ImageView backButton, soundButton, homeButton;
    /**
     * Only a stored "Soundspref" equal to "on", ignoring case, turns sound on; the "Not found"
     * default means silent.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String soundSetting;
    /**
     * Every player is released before reassignment, so each field holds at most one live player
     * until onDestroy frees it.
     */
    MediaPlayer correctSoundPlayer;
    MediaPlayer clappingPlayer;
    MediaPlayer wrongPlayer;
    /**
     * Stays true until the first celebration, which stops later clicks from replaying the
     * celebration or reposting the advance.
     */
    boolean celebrationPending = true;
    /**
     * Becomes 1 on a correct tap and is never cleared.
     */
    int answered = 0;
    // Which option currently holds the correct answer (0, 2 or 3)
    int correctIndex = 2;

    AdView adView;
    Animation slideDownAnimation;
    Animation slideUpAnimation;
    Handler animationHandler = new Handler();
    /**
     * Holds only the delayed jump to choose22Activity, so back and home can cancel it without
     * touching the animation loop.
     */
    Handler advanceHandler = new Handler();

    /**
     * Self-reposting animation loop, same as in choose20Activity: each half schedules the other
     * after 1900 ms on animationHandler, which is cleared in onDestroy.
     */
    public void animateDown(){

        // Restarting the shared slideDownAnimation on all three views keeps them moving in step.
        option1Image.clearAnimation();
        option1Image.startAnimation(slideDownAnimation);
        option2Image.clearAnimation();
        option2Image.startAnimation(slideDownAnimation);
        option3Image.clearAnimation();
        option3Image.startAnimation(slideDownAnimation);
        // Each half reposts the other, so the loop runs until animationHandler is cleared in
        // onDestroy.
        animationHandler.postDelayed(new Runnable() {

            @Override
            public void run() {

                animateUp();
            }
        },1900);

    }

    /**
     * Mirror of animateDown; one full down-and-up cycle takes 3800 ms.
     */
    public void animateUp(){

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
        // The pending advance is cancelled right after the default back handling, so
        // choose22Activity cannot open after the user has left.
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        // Back leads to Mazeedmushq with right-slide transitions.
        Intent intent = new Intent(getApplicationContext(), Mazeedmushq.class);
        startActivity(intent);
        choose21Activity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        choose21Activity.this.finish();
    }

    @Override
    public void onClick(View v) {
        if (v == option1Image) {
            // Option 1 counts as correct only after a wrong tap has set correctIndex to 0.
            if (correctIndex == 0) {
                answered = 1;
                option1Image.setImageResource(R.drawable.tickmark);
                // The setting is reread from preferences before deciding whether to play.
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")){
                    // The old player is stopped and released before a new one starts, so repeated
                    // taps restart the sound.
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
                // The 500 ms vibration always runs on a wrong tap, whatever the sound setting.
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
                // The 1000 ms delay keeps the cross visible before the images change; until then
                // correctIndex keeps its previous value.
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        correctIndex = 0;
                        // Example: from the start (correctIndex 2), a tap on option 1 is wrong;
                        // after 1000 ms m22 sits on option 1 and correctIndex is 0, so tapping
                        // option 1 again wins.
                        option1Image.setImageResource(R.drawable.m22);
                        option2Image.setImageResource(R.drawable.m21);
                        option3Image.setImageResource(R.drawable.m23);
                    }
                };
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
                        // Both branches create the same player; the null check only decides
                        // whether an old one is stopped first.
                        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                        wrongPlayer.start();
                    }else {
                        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                        wrongPlayer.start();
                    }
                }
                // After a wrong tap on option 2, which happens only when correctIndex is 0 or 3,
                // this shuffle resets to the starting layout with option 2 correct.
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        correctIndex = 2;
                        option1Image.setImageResource(R.drawable.m23);
                        option2Image.setImageResource(R.drawable.m22);
                        option3Image.setImageResource(R.drawable.m21);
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
                        // Shuffle for option 3: the images are set to m23, m21, m22 across options
                        // 1 to 3, and option 3 is marked as correct.
                        correctIndex = 3;
                        // m22 lands on option 3 here, as it does on the newly correct option in
                        // the other two reshuffles.
                        option1Image.setImageResource(R.drawable.m23);
                        option2Image.setImageResource(R.drawable.m21);
                        option3Image.setImageResource(R.drawable.m22);
                    }
                };
                handler.postDelayed(r, 1000);
            }
        }
        if (v == backButton) {
            // Cancelling first keeps a pending jump to choose22Activity from firing after the user
            // presses back.
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(intent);
            choose21Activity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            choose21Activity.this.finish();
        }
        if (v == soundButton) {
            // The flip is based on the cached value: any value other than on, including "Not
            // found", becomes on. Example: after a first-run tap it stores on, and the next tap
            // stores off.
            if (soundSetting.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
            }
            // commit writes synchronously, so the reread below returns the value just stored.
            prefsEditor.commit();
            soundSetting = prefs.getString("Soundspref", "Not found");
        }
        if (v == homeButton) {
            // Home leads to MainActivity and also cancels the pending advance.
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            choose21Activity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            choose21Activity.this.finish();
        }
        // Fires once, normally in the same onClick call as the correct tap that set answered.
        if (answered == 1 && celebrationPending) {
            celebrationPending = false;
            if (clappingPlayer != null) {
                clappingPlayer.stop();
                clappingPlayer.release();
                clappingPlayer = null;
            }
            // If sound is off, the clapping and wahwah sounds are skipped, but the advance is
            // still scheduled.
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")){
                clappingPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                clappingPlayer.start();
                // Any wrong-answer sound still playing is stopped before wrongPlayer is reused for
                // wahwah.
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongPlayer.start();
            }
            // After 2000 ms this opens choose22Activity with left-slide transitions and finishes
            // this screen; back, home and onDestroy can cancel it.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getApplicationContext(), choose22Activity.class);
                    startActivity(intent);
                    choose21Activity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    choose21Activity.this.finish();
                }
            }, 2000);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the views below are looked up.
        setContentView(R.layout.activity_choose21);

        option1Image = (ImageView) findViewById(R.id.s1_21);
        option2Image = (ImageView) findViewById(R.id.s2_21);
        option3Image = (ImageView) findViewById(R.id.s3_21);

        backButton = (ImageView) findViewById(R.id.backbtn3);
        soundButton = (ImageView) findViewById(R.id.soundbtn3);
        homeButton = (ImageView) findViewById(R.id.homebtn3);

        // Initial players are created here; taps replace them and onDestroy releases them.
        correctSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);

        option1Image.setOnClickListener(this);
        option2Image.setOnClickListener(this);
        option3Image.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        // The sound button icon is set from the stored setting before any tap can toggle it.
        soundSetting = prefs.getString("Soundspref", "Not found");
        if (soundSetting.equalsIgnoreCase("on")){
            soundButton.setImageResource(R.drawable.sound_on);
        }else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // The Mobile Ads SDK is initialized with the app id string resource before the banner
        // request.
        MobileAds.initialize(this, this.getResources().getString(R.string.App_ID));

        adView = (AdView) this.findViewById(R.id.adView);
        AdRequest.Builder builder1 = new AdRequest.Builder();
        // The listed test device receives test ads rather than live ones.
        builder1.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest ad = builder1.build();
        adView.loadAd(ad);

        // Both animations are loaded before animateDown starts the loop, which uses them right
        // away.
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidedownanimation);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideupanimation);
        animateDown();
    }
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Removing both handlers' callbacks ends the animation loop and drops any pending jump to
        // choose22Activity.
        animationHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        // Each remaining player is released and nulled so its native resources are freed.
        if (correctSoundPlayer != null) {
            correctSoundPlayer.release();
            correctSoundPlayer = null;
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

    @Override
    public void onPause() {
        // The banner is paused with the screen and resumed in onResume.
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
