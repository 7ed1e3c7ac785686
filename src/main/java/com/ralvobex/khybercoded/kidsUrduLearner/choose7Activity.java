/*
 * Runs one three-choice quiz screen. The three option images bob up and down in an endless
 * animation loop, and each tap is judged against correctOption. A right tap shows a tick and, when
 * the stored sound setting is "on", plays praise, clapping and wahwah clips; 2000 ms later
 * choose8Activity opens. A wrong tap shows a cross, vibrates, and a second later reshuffles the
 * images. The back, home and sound buttons go through the same onClick. State shared across taps
 * is the sound preference string, the reused MediaPlayer fields, and two Handlers whose pending
 * steps are cleared on leaving.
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

public class choose7Activity extends AppCompatActivity implements View.OnClickListener {
    ImageView firstOption, secondOption, thirdOption;
    Animation slideDownAnimation, slideUpAnimation;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Cached copy of the "Soundspref" preference. Most branches re-read it before use, but the
     * sound button toggles on whatever value was read last.
     */
    String soundSetting;
    AdView adView;
    // index of the option that currently shows the correct answer
    int correctOption = 2;
    /**
     * Set false on the first correct tap, so the celebration and the jump to the next screen are
     * scheduled only once, even if more taps arrive during the 2000 ms wait.
     */
    boolean autoNext = true;
    /**
     * Becomes 1 on a correct tap and never returns to 0; the end of onClick checks it together
     * with autoNext.
     */
    int answered = 0;
    /**
     * One player per sound role. Before a new clip is created into a field, the old player in it
     * is stopped and released, and onDestroy releases whichever players are still held.
     */
    MediaPlayer effectPlayer, praisePlayer, clappingPlayer;
    ImageView backButton;
    ImageView soundButton;
    ImageView homeButton;


    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed jump to the next screen. Back, home and onDestroy clear it, so
     * leaving early cancels the jump.
     */
    Handler advanceHandler = new Handler();

    /**
     * Starts the three options on the slide-down animation, and after 1900 ms animateUp is posted.
     * The two methods call each other with no stop condition of their own, so the loop keeps
     * running until onDestroy removes the pending step from animHandler.
     */
    public void animateDown() {
        // The same Animation object drives all three views, and each view's current animation is
        // cleared before it starts, so the three move in step.
        firstOption.clearAnimation();
        firstOption.startAnimation(slideDownAnimation);
        secondOption.clearAnimation();
        secondOption.startAnimation(slideDownAnimation);
        thirdOption.clearAnimation();
        thirdOption.startAnimation(slideDownAnimation);
        animHandler.postDelayed(new Runnable() {
            public void run() {
                animateUp();
            }
        }, 1900);
    }

    /**
     * Slide-up half of the loop; it mirrors animateDown and hands back to it after 1900 ms, giving
     * a full cycle of 3800 ms.
     */
    public void animateUp() {
        firstOption.clearAnimation();
        firstOption.startAnimation(slideUpAnimation);
        secondOption.clearAnimation();
        secondOption.startAnimation(slideUpAnimation);
        thirdOption.clearAnimation();
        thirdOption.startAnimation(slideUpAnimation);
        animHandler.postDelayed(new Runnable() {
            public void run() {
                animateDown();
            }
        }, 1900);
    }

    @Override
    public void onBackPressed() {
        // Default back handling finishes this activity. The pending advance is then cleared, so
        // the delayed start of choose8Activity cannot fire after the user has left.
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        this.finish();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference. The first, second and third options score when
        // correctOption is 0, 2 and 3 respectively.
        if (v == firstOption) {
            // Starting value is 2, so a first tap here is always judged wrong.
            if (correctOption == 0) {
                answered = 1;
                firstOption.setImageResource(R.drawable.tickmark);
                // A missing preference reads as "Not found", which fails the "on" check, so sound
                // stays off until the setting has been saved once.
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    // The old player is stopped and dropped before a new one is made, so praise
                    // clips never overlap. The stopped player is released.
                    if (praisePlayer != null) {
                        praisePlayer.stop();
                        praisePlayer.release();
                        praisePlayer = null;
                    }
                    praisePlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    praisePlayer.start();
                }
            } else {
                firstOption.setImageResource(R.drawable.cancelmark);
                Vibrator v1 = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
                // Vibrates for 500 ms on every wrong tap, whatever the sound setting.
                v1.vibrate(500);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (effectPlayer != null) {
                        effectPlayer.stop();
                        effectPlayer.release();
                        effectPlayer = null;
                    }
                    effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    effectPlayer.start();
                }
                // after a wrong answer, move the correct answer to another option
                Handler handler = new Handler();
                // During the one-second delay the cross mark shows and correctOption still holds
                // its old value. Another tap in that window is judged against the old layout.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // The correct image moves onto the slot just tapped. For example, starting
                        // from 2, a wrong tap on the first option sets 0 and puts m8 there, so
                        // tapping the first option again now scores. In every reshuffle, m8 lands
                        // on the slot that correctOption names.
                        correctOption = 0;
                        firstOption.setImageResource(R.drawable.m8);
                        secondOption.setImageResource(R.drawable.m17);
                        thirdOption.setImageResource(R.drawable.m26);
                    }
                }, 1000);
            }
        } else if (secondOption == v) {
            // Second option matches value 2, the value this screen starts with.
            if (correctOption == 2) {
                answered = 1;
                secondOption.setImageResource(R.drawable.tickmark);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (praisePlayer != null) {
                        praisePlayer.stop();
                        praisePlayer.release();
                        praisePlayer = null;
                    }
                    praisePlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    praisePlayer.start();
                }
            } else {
                secondOption.setImageResource(R.drawable.cancelmark);
                Vibrator v1 = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
                v1.vibrate(500);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    // Both branches leave a freshly created drust_nahe player, so start() always
                    // runs on a new instance.
                    if (effectPlayer != null) {
                        effectPlayer.stop();
                        effectPlayer.release();
                        effectPlayer = null;
                        effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    } else {
                        effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    }
                    effectPlayer.start();
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // The reshuffle puts m8 on the second slot, which is where value 2 points.
                        correctOption = 2;
                        firstOption.setImageResource(R.drawable.m26);
                        secondOption.setImageResource(R.drawable.m8);
                        thirdOption.setImageResource(R.drawable.m17);
                    }
                }, 1000);
            }
        } else if (v == thirdOption) {
            // Third option matches value 3, which is also what its own reshuffle writes below.
            if (correctOption == 3) {
                answered = 1;
                thirdOption.setImageResource(R.drawable.tickmark);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (praisePlayer != null) {
                        praisePlayer.stop();
                        praisePlayer.release();
                        praisePlayer = null;
                    }
                    praisePlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    praisePlayer.start();
                }
            } else {
                thirdOption.setImageResource(R.drawable.cancelmark);
                Vibrator v1 = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
                v1.vibrate(500);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (effectPlayer != null) {
                        effectPlayer.stop();
                        effectPlayer.release();
                        effectPlayer = null;
                        effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    } else {
                        effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    }
                    effectPlayer.start();
                }

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // Same rotation rule, with m8 moved to the third slot and m17 and m26 on
                        // the other two.
                        correctOption = 3;
                        secondOption.setImageResource(R.drawable.m17);
                        firstOption.setImageResource(R.drawable.m26);
                        thirdOption.setImageResource(R.drawable.m8);
                    }
                }, 1000);
            }
        }

        // Back, sound and home are tested with separate ifs after the option chain. A view matches
        // at most one of them, and the option chain never matches these views.
        if (v == backButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            this.finish();
        }

        if (v == soundButton) {
            // Toggles from the last-read value. Anything other than "on", including the "Not
            // found" default, switches to "on", so the first press on a fresh install turns sound
            // on.
            if (soundSetting.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off"); // Set sound off
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on"); // Set sound on
            }
            // commit writes synchronously, so the re-read on the next line sees the new value.
            prefsEditor.commit(); // Save new setting
            soundSetting = prefs.getString("Soundspref", "Not found"); // Get the new setting
        }

        if (v == homeButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            this.finish();
        }

        // correct answer given: celebrate once, then go on to the next screen
        if (answered == 1 && autoNext == true) {
            // Runs in the same click that set answered, so the tick, the praise clip, clapping and
            // wahwah all start together. Any clapping player left over is released first.
            if (clappingPlayer != null) {
                clappingPlayer.stop();
                clappingPlayer.release();
                clappingPlayer = null;
            }
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                clappingPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                clappingPlayer.start();
                // Wahwah reuses effectPlayer, which cuts off a drust_nahe clip still playing from
                // an earlier wrong tap.
                if (effectPlayer != null) {
                    effectPlayer.stop();
                    effectPlayer.release();
                    effectPlayer = null;
                }
                effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                effectPlayer.start();
            }
            // Later taps skip this block because of this flag, while answered stays 1.
            autoNext = false;
            // After 2000 ms the next quiz screen slides in from the left and this one finishes.
            // The removals in back, home and onDestroy are what cancel this step.
            advanceHandler.postDelayed(new Runnable() {
                public void run() {
                    startActivity(new Intent(getApplicationContext(), choose8Activity.class));
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    choose7Activity.this.finish();
                }
            }, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose7);
        firstOption = (ImageView) this.findViewById(R.id.s1_7);
        secondOption = (ImageView) this.findViewById(R.id.s2_7);
        thirdOption = (ImageView) this.findViewById(R.id.s3_7);
        backButton = (ImageView) this.findViewById(R.id.backbtn3);
        soundButton = (ImageView) this.findViewById(R.id.soundbtn3);
        homeButton = (ImageView) this.findViewById(R.id.homebtn3);
        // Both players are created regardless of the sound setting. They live until a tap replaces
        // them or onDestroy releases them.
        praisePlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);

        firstOption.setOnClickListener(this);
        secondOption.setOnClickListener(this);
        thirdOption.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // The ad view is set up once here and then paused, resumed and destroyed with the activity
        // lifecycle.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) this.findViewById(R.id.adView);
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = adBuilder.build();
        adView.loadAd(adRequest);

        // Preferences load after the listeners are set. This works because taps are delivered only
        // after onCreate returns.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        soundSetting = prefs.getString("Soundspref", "Not found"); // Get sound setting

        // The button icon reflects the stored value, and an unset preference shows as off.
        if (soundSetting.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidedownanimation);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideupanimation);
        // Starts the endless loop; it needs both animations loaded on the lines just above.
        animateDown();
    }

    @Override
    public void onDestroy() {
        // Pending animation and advance steps are removed first, so queued runnables don't touch
        // views or start an activity once this one is destroyed.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        if (effectPlayer != null) {
            // Players are released without stop(), because release frees a MediaPlayer in any
            // state.
            effectPlayer.release();
            effectPlayer = null;
        }
        if (praisePlayer != null) {
            praisePlayer.release();
            praisePlayer = null;
        }
        if (clappingPlayer != null) {
            clappingPlayer.release();
            clappingPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Ad view pauses before the activity pauses and resumes after it resumes, keeping it
        // inside the activity's active window.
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
