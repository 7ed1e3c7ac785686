/*
 * Runs the next picture quiz screen, built the same way as the previous one but with its own
 * pictures and with the second image correct at the start. onCreate finds the views, wires them to
 * onClick, loads the banner ad, reads the sound preference and starts the bobbing animation loop.
 * onClick grades a tapped image by comparing correctIndex with that slot's number. A wrong tap
 * crosses it out, vibrates and reshuffles the pictures a second later. The first correct tap
 * triggers one celebration and a delayed jump to choose12Activity, which back and home cancel
 * before leaving.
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

public class choose11Activity extends AppCompatActivity implements View.OnClickListener{
    /**
     * onClick matches the clicked view by reference against these fields, so they must be the
     * instances looked up in onCreate.
     */
    ImageView option1Image, option2Image, option3Image, backButton, soundButton, homeButton;
    SharedPreferences preferences;
    SharedPreferences.Editor prefsEditor;
    /**
     * Cached Soundspref value. Anything other than a case-insensitive "on", including the "Not
     * found" default, means sound off.
     */
    String soundSetting;
    /**
     * Guards the celebration so its sounds and the posted advance happen once per screen, even
     * though answered stays 1 for every later click.
     */
    boolean canCelebrate = true;
    /**
     * tickPlayer carries the praise clip, feedbackPlayer carries the wrong-answer clip and later
     * wahwah, and clappingPlayer is built only when the celebration runs. Each is freed and
     * rebuilt before it plays, so a clip always restarts.
     */
    MediaPlayer tickPlayer, feedbackPlayer, clappingPlayer;
    /**
     * Set to 1 by a correct tap and never cleared.
     */
    int answered = 0;
    /**
     * Slot numbers: option1 is accepted at 0, option2 at 2 and option3 at 3. Starting at 2 makes
     * option2 right until a wrong tap moves the answer.
     */
    int correctIndex = 2;
    AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose11);
        option1Image = (ImageView) findViewById(R.id.s1_11);
        option2Image = (ImageView) findViewById(R.id.s2_11);
        option3Image = (ImageView) findViewById(R.id.s3_11);
        backButton = (ImageView) findViewById(R.id.backbtn3);
        soundButton = (ImageView) findViewById(R.id.soundbtn3);
        homeButton = (ImageView) findViewById(R.id.homebtn3);

        // Players exist before any tap. The first use in onClick stops and frees them, and
        // onDestroy frees whatever is left.
        tickPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);

        option1Image.setOnClickListener(this);

        option2Image.setOnClickListener(this);

        option3Image.setOnClickListener(this);

        backButton.setOnClickListener(this);

        soundButton.setOnClickListener(this);

        homeButton.setOnClickListener(this);

        // The ad loads before the sound preference is read. Neither step depends on the other.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        // Reads the application's default preferences file, so a toggle committed on another
        // screen through the same key shows here.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = preferences.edit();
        soundSetting = preferences.getString("Soundspref", "Not found");
        // Only an explicit "on" shows sound_on. With no stored key the button starts as sound_off.
        if (soundSetting.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // Loaded before slideDown, since the loop's first step starts these animations on all
        // three images.
        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidedownanimation);
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideupanimation);
        slideDown();

    }
    Animation slideDownAnim, slideUpAnim;
    /**
     * Runs only the bobbing loop. onDestroy clears it; back and home do not.
     */
    private final Handler animHandler = new Handler();
    /**
     * Carries only the delayed move to choose12Activity, so cancelling it never stops the
     * animation loop.
     */
    private final Handler advanceHandler = new Handler();

    /**
     * Endless 1900 ms down/up cycle with slideUp(). Each step posts the next, and onDestroy removes
     * the pending posts.
     */
    public void slideDown() {
        option1Image.clearAnimation();
        option1Image.startAnimation(slideDownAnim);
        option2Image.clearAnimation();
        option2Image.startAnimation(slideDownAnim);
        option3Image.clearAnimation();
        option3Image.startAnimation(slideDownAnim);
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                slideUp();
            }
        }, 1900);
    }

    /**
     * Counterpart of slideDown: it plays the upward animation, then posts slideDown after 1900 ms.
     */
    public void slideUp() {
        option1Image.clearAnimation();
        option1Image.startAnimation(slideUpAnim);
        option2Image.clearAnimation();
        option2Image.startAnimation(slideUpAnim);
        option3Image.clearAnimation();
        option3Image.startAnimation(slideUpAnim);
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                slideDown();
            }
        }, 1900);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels a pending advance so choose12Activity does not open after the user has gone
        // back.
        advanceHandler.removeCallbacksAndMessages(null);
        Intent backIntent = new Intent(getApplicationContext(), Mazeedmushq.class);
        startActivity(backIntent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View view) {
            // Example: correctIndex starts at 2, so a tap on option1 is wrong. It shows a cross,
            // and after 1000 ms correctIndex becomes 0 with m13, m12, m16 shown, so a second tap
            // on option1 gets the tick.
            if (view == option1Image) {
                if (correctIndex == 0) {
                    // Success is only recorded here; the celebration check at the end of onClick
                    // acts on it during this same click.
                    answered = 1;
                    option1Image.setImageResource(R.drawable.tickmark);
                    soundSetting = preferences.getString("Soundspref", "Not found");
                    if (soundSetting.equalsIgnoreCase("on")) {
                        if (tickPlayer != null) {
                            tickPlayer.stop();
                            tickPlayer.release();
                            tickPlayer = null;
                        }
                        tickPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                        tickPlayer.start();
                    }
                } else {
                    option1Image.setImageResource(R.drawable.cancelmark);
                    // A 500 ms vibration marks every wrong tap, even with sound off.
                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(500);
                    // Re-read on each tap so the latest toggle decides whether the clip plays.
                    soundSetting = preferences.getString("Soundspref", "Not found");
                    if (soundSetting.equalsIgnoreCase("on")) {
                        if (feedbackPlayer != null) {
                            feedbackPlayer.stop();
                            feedbackPlayer.release();
                            feedbackPlayer = null;
                        }
                        feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                        feedbackPlayer.start();
                    }
                    // A new local Handler posts the reshuffle, so clearing advanceHandler does not
                    // remove it. After 1000 ms the cross is replaced and m13 sits in option1, the
                    // slot index 0 accepts.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            correctIndex = 0;
                            option1Image.setImageResource(R.drawable.m13);
                            option2Image.setImageResource(R.drawable.m12);
                            option3Image.setImageResource(R.drawable.m16);

                        }
                    }, 1000);
                }


            } else if (view == option2Image) {
                // Already true at the start, so a first tap on option2 is graded right without any
                // reshuffle.
                if (correctIndex == 2) {
                    answered = 1;
                    option2Image.setImageResource(R.drawable.tickmark);
                    soundSetting = preferences.getString("Soundspref", "Not found");
                    if (soundSetting.equalsIgnoreCase("on")) {
                        if (tickPlayer != null) {
                            tickPlayer.stop();
                            tickPlayer.release();
                            tickPlayer = null;
                        }
                        tickPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                        tickPlayer.start();
                    }
                } else {
                    option2Image.setImageResource(R.drawable.cancelmark);
                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(500);
                    soundSetting = preferences.getString("Soundspref", "Not found");
                    if (soundSetting.equalsIgnoreCase("on")) {
                        // Both arms end by creating and starting a fresh drust_nahe player; only
                        // the non-null arm stops and frees an old one first.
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
                    final Handler handler = new Handler();
                    // This reshuffle puts the correct picture in slot 2 and keeps option 2
                    // correct (index 2). The answer key depends on this index, not on
                    // which picture is shown.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            correctIndex = 2;
                            option1Image.setImageResource(R.drawable.m12);
                            option2Image.setImageResource(R.drawable.m13);
                            option3Image.setImageResource(R.drawable.m16);

                        }
                    }, 1000);
                }

            } else if (view == option3Image) {
                // Index 3 is set only by the option3 reshuffle below, so option3 can be right only
                // after a wrong tap on it.
                if (correctIndex == 3) {
                    answered = 1;
                    option3Image.setImageResource(R.drawable.tickmark);
                    soundSetting = preferences.getString("Soundspref", "Not found");
                    if (soundSetting.equalsIgnoreCase("on")) {
                        if (tickPlayer != null) {
                            tickPlayer.stop();
                            tickPlayer.release();
                            tickPlayer = null;
                        }
                        tickPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                        tickPlayer.start();
                    }
                } else {
                    option3Image.setImageResource(R.drawable.cancelmark);
                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(500);
                    soundSetting = preferences.getString("Soundspref", "Not found");
                    if (soundSetting.equalsIgnoreCase("on")) {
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
                    final Handler handler = new Handler();
                    // After 1000 ms correctIndex becomes 3 and m13 moves to option3. In all three
                    // reshuffles, m13 lands in the slot the new index accepts.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            correctIndex = 3;
                            option1Image.setImageResource(R.drawable.m16);
                            option2Image.setImageResource(R.drawable.m12);
                            option3Image.setImageResource(R.drawable.m13);

                        }
                    }, 1000);
                }
            }

        // Same exit as onBackPressed: cancel the advance, open Mazeedmushq with a rightward slide,
        // and finish.
        if (view == backButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent backIntent = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(backIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if (view == soundButton) {
            // Flips from the cached value, so an unset key ("Not found") becomes "on".
            if (soundSetting.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");

            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
            }
            // commit is synchronous, so the re-read that follows returns the value just written.
            prefsEditor.commit();
            soundSetting = preferences.getString("Soundspref", "Not found");
        }
        if (view == homeButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent homeIntent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(homeIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Checked after every click, including back, home and sound. answered and canCelebrate
        // together let it fire only on the first correct tap.
        if (answered == 1 && canCelebrate) {
            // Cleared first, so nothing later in this block can lead to a second celebration.
            canCelebrate = false;
            if (clappingPlayer != null) {
                clappingPlayer.stop();
                clappingPlayer.release();
                clappingPlayer = null;
            }
            soundSetting = preferences.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                clappingPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                clappingPlayer.start();
                 // Stops any wrong-answer clip still playing before the same player is rebuilt for
                 // wahwah.
                 if (feedbackPlayer != null) {
                    feedbackPlayer.stop();
                    feedbackPlayer.release();
                    feedbackPlayer = null;
                }
                feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                feedbackPlayer.start();
            }
            // The 2000 ms delay lets the clapping be heard before the next screen opens. Leaving
            // with back or home cancels it.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent switchActivityIntent = new Intent(getApplicationContext(), choose12Activity.class);
                    startActivity(switchActivityIntent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                }
            }, 2000);
        }
    }

    @Override
    public void onDestroy() {
        // Clearing both handlers stops the bobbing loop and a pending advance from running on a
        // destroyed screen.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        // Frees each player that still exists; release does not need a prior stop.
        if (tickPlayer != null) {
            tickPlayer.release();
            tickPlayer = null;
        }
        if (feedbackPlayer != null) {
            feedbackPlayer.release();
            feedbackPlayer = null;
        }
        if (clappingPlayer != null) {
            clappingPlayer.release();
            clappingPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses the banner with the activity. onResume resumes it after super.onResume.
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
