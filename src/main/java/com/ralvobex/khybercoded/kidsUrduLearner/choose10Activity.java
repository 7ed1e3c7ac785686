/*
 * Runs one picture quiz screen with three tappable images that bob up and down, plus back, home
 * and sound-toggle buttons and a banner ad. onCreate wires every image to onClick, reads the sound
 * preference, loads the ad and starts the slideDown/slideUp loop. onClick grades a tapped option
 * against correctIndex. A right tap shows a tick and sets answered. A wrong tap shows a cross,
 * vibrates and, one second later, reshuffles the pictures and moves correctIndex. The first click
 * that finds answered set plays a celebration once and, after two seconds, opens choose11Activity;
 * back and home cancel that advance.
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

public class choose10Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * onClick tells the three options apart by comparing the clicked view's reference, so each
     * field must hold the instance found in onCreate.
     */
    ImageView option1Image, option2Image, option3Image, backButton, soundButton, homeButton;

    /**
     * Before it plays, each player is stopped, released and rebuilt with MediaPlayer.create, so
     * every tap restarts its clip from the beginning. The ones built in onCreate are freed only by
     * that first reuse or by onDestroy.
     */
    MediaPlayer tickPlayer, feedbackPlayer, clappingPlayer;


    SharedPreferences preferences;
    SharedPreferences.Editor prefsEditor;
    /**
     * Cached Soundspref value. Any value other than "on" in any letter case counts as sound off,
     * and that includes the "Not found" default for a missing key.
     */
    String soundSetting;
    /**
     * Starts true and is cleared by the first celebration, so the praise sounds and the delayed
     * advance run at most once, even though every later click still finds answered equal to 1.
     */
    boolean canCelebrate = true;
    /**
     * Set to 1 by a correct tap and never reset afterwards.
     */
    int answered = 0;
    /**
     * The slot accepted as correct: option1 needs 0, option2 needs 2 and option3 needs 3. Starting
     * at 0 makes the first image the right answer until a wrong tap moves it.
     */
    int correctIndex = 0;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose10);

        option1Image = (ImageView) findViewById(R.id.s1_10);
        option2Image = (ImageView) findViewById(R.id.s2_10);
        option3Image = (ImageView) findViewById(R.id.s3_10);

        tickPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);

        backButton = (ImageView) findViewById(R.id.backbtn3);
        soundButton = (ImageView) findViewById(R.id.soundbtn3);
        homeButton = (ImageView) findViewById(R.id.homebtn3);
        option1Image.setOnClickListener(this);
        option2Image.setOnClickListener(this);
        option3Image.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // The default preferences file belongs to the whole application, so the toggle committed
        // here persists across launches.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = preferences.edit();
        soundSetting = preferences.getString("Soundspref", "Not found");
        // The button shows sound_on only for an explicit "on", so a fresh install with no stored
        // key shows sound_off.
        if (soundSetting.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // Initialises the ads SDK with the app id string resource before the banner requests its
        // first ad.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        // Both animations must be loaded before slideDown runs, because its first step reads these
        // fields.
        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidedownanimation);
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideupanimation);
        slideDown();
    }
    Animation slideDownAnim, slideUpAnim;
    /**
     * Drives only the endless animation loop. It is cleared in onDestroy, but not by back or home.
     */
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed move to the next quiz, so back, home and onDestroy can cancel that
     * move without touching the animation loop.
     */
    Handler advanceHandler = new Handler();

    /**
     * Starts an endless 1900 ms down/up loop with slideUp(). Each step posts the next on
     * animHandler, and onDestroy() removes the pending step, so the loop ends with the activity.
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
     * Mirror of slideDown: after 1900 ms it hands back to slideDown, so each half-cycle is a
     * single post on animHandler.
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
        // Cancels any pending advance so the next quiz does not open on top of the screen being
        // left.
        advanceHandler.removeCallbacksAndMessages(null);
        Intent backIntent = new Intent(getApplicationContext(), Mazeedmushq.class);
        startActivity(backIntent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Each option branch follows one pattern: compare correctIndex with that slot's number,
        // then either tick and praise, or cross, vibrate and reshuffle. Example: at the start
        // correctIndex is 0, so a tap on option2 shows a cross. One second later correctIndex
        // becomes 2 and the pictures show m12, m11, m5, so a second tap on option2 is graded
        // right.
        if (view == option1Image) {
            if (correctIndex == 0) {
                // Only marks success here; the celebration and the move on are handled by the
                // check at the end of onClick.
                answered = 1;
                option1Image.setImageResource(R.drawable.tickmark);
                // Re-read on every tap so a toggle made since the last click is honoured.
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
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // Vibrates for 500 ms on any wrong tap, whether sound is on or off.
                vibrator.vibrate(500);
                // The reshuffle is posted on a new local Handler, not on advanceHandler, so
                // clearing advanceHandler leaves it pending. After 1000 ms it replaces the cross
                // and lays out m11, m5, m12, which puts m11 in the slot that index 0 accepts.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        correctIndex = 0;
                        option1Image.setImageResource(R.drawable.m11);
                        option2Image.setImageResource(R.drawable.m5);
                        option3Image.setImageResource(R.drawable.m12);

                    }
                }, 1000);
            }


        } else if (view == option2Image) {
            // Accepted only when correctIndex is 2, a value set only by the option2 reshuffle
            // below.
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
                    // Both arms create and start a fresh drust_nahe player; the non-null arm first
                    // stops and frees the old one.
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
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        correctIndex = 2;
                        option1Image.setImageResource(R.drawable.m12);
                        option2Image.setImageResource(R.drawable.m11);
                        option3Image.setImageResource(R.drawable.m5);

                    }
                }, 1000);
            }

        } else if (view == option3Image) {
            // Accepted only when correctIndex is 3, a value set only by the option3 reshuffle
            // below. At the start this slot is never the answer.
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
                // After 1000 ms correctIndex becomes 3 and m11 moves to option3. In every
                // reshuffle, m11 lands in the slot the new index accepts.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        correctIndex = 3;
                        option1Image.setImageResource(R.drawable.m12);
                        option2Image.setImageResource(R.drawable.m5);
                        option3Image.setImageResource(R.drawable.m11);

                    }
                }, 1000);
            }

        }


        // Leaves for Mazeedmushq the same way onBackPressed does, first cancelling the pending
        // advance.
        if (view == backButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent backIntent = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(backIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if (view == soundButton) {
            // Toggles from the cached soundSetting, so a missing key ("Not found") flips to "on".
            if (soundSetting.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");

            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
            }
            // commit writes synchronously, so the re-read on the next line already sees the new
            // value.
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

        // Runs after every click, including back, home and sound taps. canCelebrate limits it to
        // the first click that finds answered set, which is the correct tap itself.
        if (answered == 1 && canCelebrate) {
            if (clappingPlayer != null) {
                clappingPlayer.stop();
                clappingPlayer.release();
                clappingPlayer = null;
            }
            soundSetting = preferences.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                clappingPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                clappingPlayer.start();
                 // Stops any wrong-answer clip still playing before wahwah starts on the same
                 // player. The tick clip keeps playing alongside the clapping.
                 if (feedbackPlayer != null) {
                    feedbackPlayer.stop();
                    feedbackPlayer.release();
                    feedbackPlayer = null;
                }
                feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                feedbackPlayer.start();
            }
            // Cleared before the advance is posted, so taps during the 2000 ms wait cannot queue a
            // second advance.
            canCelebrate = false;
            // After 2000 ms it opens choose11Activity with a leftward slide and finishes this
            // screen.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent switchActivityIntent = new Intent(getApplicationContext(), choose11Activity.class);
                    startActivity(switchActivityIntent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                }
            }, 2000);
        }
    }

    @Override
    public void onDestroy() {
        // Removing both handlers' posts stops the animation loop and any pending advance from
        // touching the views of a destroyed screen.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        // Players are released without a stop here; release alone frees a player even while it is
        // playing.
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
        // Pauses the banner before the activity pauses. onResume resumes it after super.onResume,
        // which keeps the ad in step with the lifecycle.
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
