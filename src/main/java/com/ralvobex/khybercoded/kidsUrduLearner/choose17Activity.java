/*
 * Runs the next picture quiz screen, structured the same way as the one before it. Option 3 is
 * correct at first. A correct tap shows a tick, and the first one schedules choose18Activity 2000
 * ms later with clapping if sound is on. A wrong tap shows a cross and vibrates, then after a
 * second makes the tapped slot the correct one and draws m18 there. The "Soundspref" preference
 * gates every sound and is toggled by the sound button. animHandler runs a 1900 ms slide loop,
 * advanceHandler holds the pending advance, and onDestroy clears both before freeing the banner
 * and players.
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
 * Listens to its own six views; onClick branches by comparing the tapped view against each field.
 */
public class choose17Activity extends AppCompatActivity implements View.OnClickListener {
    ImageView option1Image, option2Image, option3Image, backButton, soundButton, homeButton;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Cached sound value; only "on", ignoring case, plays sounds, and a missing key reads as "Not
     * found", which counts as off.
     */
    String soundSetting;
    /**
     * Set false on the first correct answer so the celebration and the advance are queued once.
     */
    boolean celebrationPending = true;
    MediaPlayer clappingPlayer, zabardastPlayer, effectPlayer;
    Animation slideDownAnim, slideUpAnim;
    AdView adView;
    /**
     * Becomes 1 on a correct tap and stays there; the end of onClick checks it with
     * celebrationPending.
     */
    int answerCorrect = 0;
    /**
     * Starting at 3 makes option 3 the correct choice when the screen opens; only 0, 2 and 3 are
     * ever assigned.
     */
    int correctSlot = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose17);

        option1Image = (ImageView) findViewById(R.id.s1_17);
        option2Image = (ImageView) findViewById(R.id.s2_17);
        option3Image = (ImageView) findViewById(R.id.s3_17);
        backButton = (ImageView) findViewById(R.id.backbtn3);
        soundButton = (ImageView) findViewById(R.id.soundbtn3);
        homeButton = (ImageView) findViewById(R.id.homebtn3);

        // Each sound path later stops, releases and recreates these players, so a repeated tap
        // restarts its sound.
        zabardastPlayer = MediaPlayer.create(getApplicationContext(),
                R.raw.zabardast);
        effectPlayer = MediaPlayer
                .create(getApplicationContext(), R.raw.drust_nahe);

        option1Image.setOnClickListener(this);
        option2Image.setOnClickListener(this);
        option3Image.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // The editor is stored for the sound button, which commits the toggled value through it.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        soundSetting = prefs.getString("Soundspref", "Not found");
        // Any stored value other than "on" shows the sound-off icon.
        if (soundSetting.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // Ads are set up after the views and prefs here; the SDK is initialised with the resource
        // app id, and one device id is registered as a test device before the banner loads.
        MobileAds.initialize(choose17Activity.this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adBuilder.build();
        adView.loadAd(adRequest);

        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slidedownanimation);
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slideupanimation);

        // Begins the down/up cycle, which then reposts itself on animHandler.
        startSlideDownLoop();
    }

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Field initializers run when the activity object is constructed, so both handlers exist
     * before onCreate calls startSlideDownLoop even though they are declared below it. This one
     * holds only the delayed advance, so back and home can cancel it alone.
     */
    Handler advanceHandler = new Handler();

    /**
     * This loop posts every 1900 ms on animHandler and is stopped when onDestroy removes the
     * pending step.
     */
    public void startSlideDownLoop() {
        // Clearing each view before starting the shared slideDownAnim starts all three images on
        // the same animation together.
        option1Image.clearAnimation();
        option1Image.startAnimation(slideDownAnim);

        option2Image.clearAnimation();
        option2Image.startAnimation(slideDownAnim);

        option3Image.clearAnimation();
        option3Image.startAnimation(slideDownAnim);

        // Schedules the up phase 1900 ms later; together with startSlideUpLoop this gives a 3800
        // ms cycle.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startSlideUpLoop();
            }
        }, 1900);
    }

    /**
     * Same as the down phase with slideUpAnim, posting the next down phase after 1900 ms.
     */
    public void startSlideUpLoop() {
        option1Image.clearAnimation();
        option1Image.startAnimation(slideUpAnim);

        option2Image.clearAnimation();
        option2Image.startAnimation(slideUpAnim);

        option3Image.clearAnimation();
        option3Image.startAnimation(slideUpAnim);

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startSlideDownLoop();
            }
        }, 1900);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removes a queued move to choose18Activity so it cannot fire after leaving for
        // Mazeedmushq.
        advanceHandler.removeCallbacksAndMessages(null);
        // The right slide transition is the reverse of the left slide used when advancing.
        startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View view) {
        // The option checks are exclusive; the back, sound, home and celebration checks below are
        // independent ifs that run after every tap.
        if (view == option1Image) {
            // Option 1 is correct only when correctSlot is 0.
            if (correctSlot != 0) {
                // The cross stays on the tapped image until the delayed redraw below replaces all
                // three pictures.
                option1Image.setImageResource(R.drawable.cancelmark);
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // vibrating with provided duration given
                v.vibrate(500);
                // Reading prefs again means a toggle made on this screen takes effect for this
                // sound.
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (effectPlayer != null) {
                        effectPlayer.stop();
                        effectPlayer.release();
                        effectPlayer = null;
                    }
                    effectPlayer = MediaPlayer.create(getApplicationContext(),
                            R.raw.drust_nahe);
                    effectPlayer.start();
                }
                // The redraw goes on a fresh local Handler, not on animHandler or advanceHandler.
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        // After 1000 ms option 1 becomes correct and shows m18. Trace: tapping
                        // option 1 at start (correctSlot 3) gives correctSlot 0 with m18, m28 and
                        // m7 in options 1 to 3.
                        correctSlot = 0;
                        option1Image.setImageResource(R.drawable.m18);
                        option2Image.setImageResource(R.drawable.m28);
                        option3Image.setImageResource(R.drawable.m7);
                    }
                };
                handler.postDelayed(r, 1000);
            } else {
                // Correct answer; the shared block at the end of onClick does the celebration and
                // schedules the advance.
                answerCorrect = 1;
                option1Image.setImageResource(R.drawable.tickmark);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    // Releasing the previous zabardast player before creating the next keeps at
                    // most one of them alive.
                    if (zabardastPlayer != null) {
                        zabardastPlayer.stop();
                        zabardastPlayer.release();
                        zabardastPlayer = null;
                    }
                    zabardastPlayer = MediaPlayer.create(getApplicationContext(),
                            R.raw.zabardast);
                    zabardastPlayer.start();
                }
            }
        } else if (view == option2Image) {
            // Option 2 is correct only when correctSlot is 2.
            if (correctSlot != 2) {
                option2Image.setImageResource(R.drawable.cancelmark);
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // vibrating with provided duration given
                v.vibrate(500);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    // Both branches recreate the player, matching option 1's single create after
                    // the if.
                    if (effectPlayer != null) {
                        effectPlayer.stop();
                        effectPlayer.release();
                        effectPlayer = null;
                        effectPlayer = MediaPlayer
                                .create(getApplicationContext(), R.raw.drust_nahe);
                    } else
                        effectPlayer = MediaPlayer
                                .create(getApplicationContext(), R.raw.drust_nahe);

                    effectPlayer.start();
                }
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        // Tapping option 2 while it is wrong makes it correct after 1 s, with m7,
                        // m18 and m28 across options 1 to 3.
                        correctSlot = 2;
                        option1Image.setImageResource(R.drawable.m7);
                        option2Image.setImageResource(R.drawable.m18);
                        option3Image.setImageResource(R.drawable.m28);
                    }
                };
                handler.postDelayed(r, 1000);
            } else {
                // Tick on option 2; reachable only after a wrong tap on it moved correctSlot to 2.
                answerCorrect = 1;
                option2Image.setImageResource(R.drawable.tickmark);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (zabardastPlayer != null) {
                        zabardastPlayer.stop();
                        zabardastPlayer.release();
                        zabardastPlayer = null;
                    }
                    zabardastPlayer = MediaPlayer.create(getApplicationContext(),
                            R.raw.zabardast);
                    zabardastPlayer.start();
                }
            }
        } else if (view == option3Image) {
            // Option 3 is correct only when correctSlot is 3, which is how this screen starts.
            if (correctSlot != 3) {
                // Reached only after a wrong tap on option 1 or 2 has moved correctSlot away from
                // 3.
                option3Image.setImageResource(R.drawable.cancelmark);
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // vibrating with provided duration given
                v.vibrate(500);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (effectPlayer != null) {
                        effectPlayer.stop();
                        effectPlayer.release();
                        effectPlayer = null;
                        effectPlayer = MediaPlayer
                                .create(getApplicationContext(), R.raw.drust_nahe);
                    } else
                        effectPlayer = MediaPlayer
                                .create(getApplicationContext(), R.raw.drust_nahe);

                    effectPlayer.start();
                }
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        // Restores correctSlot 3 with m18 back at option 3, m28 at option 1 and m7
                        // at option 2.
                        correctSlot = 3;
                        option1Image.setImageResource(R.drawable.m28);
                        option2Image.setImageResource(R.drawable.m7);
                        option3Image.setImageResource(R.drawable.m18);
                    }
                };
                handler.postDelayed(r, 1000);
            } else {
                // Tick on option 3; on first view this is the immediate correct answer.
                answerCorrect = 1;
                option3Image.setImageResource(R.drawable.tickmark);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (zabardastPlayer != null) {
                        zabardastPlayer.stop();
                        zabardastPlayer.release();
                        zabardastPlayer = null;
                    }
                    zabardastPlayer = MediaPlayer.create(getApplicationContext(),
                            R.raw.zabardast);
                    zabardastPlayer.start();
                }
            }
        }
        // Same exit as onBackPressed without super.onBackPressed.
        if (view == backButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if (view == soundButton) {
            // The toggle uses the cached value, so "off" and "Not found" both switch to "on".
            if (soundSetting.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
            }
            // commit is synchronous, so the reread below sees the value just written.
            prefsEditor.commit();
            soundSetting = prefs.getString("Soundspref", "Not found");
        }

        // Cancels the queued advance before opening MainActivity.
        if (view == homeButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // answerCorrect never resets, so celebrationPending is what keeps later taps from queueing
        // more advances.
        if (answerCorrect == 1 && celebrationPending) {
            celebrationPending = false;
            if (clappingPlayer != null) {
                clappingPlayer.stop();
                clappingPlayer.release();
                clappingPlayer = null;
            }
            soundSetting = prefs.getString("Soundspref", "Not found");
            // With sound off the sounds are skipped, but the advance is still posted.
            if (soundSetting.equalsIgnoreCase("on")) {
                clappingPlayer = MediaPlayer.create(getApplicationContext(),
                        R.raw.clapping_sound);
                clappingPlayer.start();
                // effectPlayer now plays wahwah, cutting off any wrong-answer sound still playing.
                if (effectPlayer != null) {
                    effectPlayer.stop();
                    effectPlayer.release();
                    effectPlayer = null;
                }
                effectPlayer = MediaPlayer.create(getApplicationContext(),
                        R.raw.wahwah);
                effectPlayer.start();
            }
            Runnable runnable = new Runnable() {
                public void run() {
                    startActivity(new Intent(getApplicationContext(), choose18Activity.class));
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                }
            };
            // After 2000 ms choose18Activity opens with a left slide and this screen finishes,
            // unless back or home removed the post first.
            advanceHandler.postDelayed(runnable, 2000);
        }
    }

    @Override
    public void onDestroy() {
        // Emptying animHandler ends the slide loop, because each phase is only run by the previous
        // phase's post; the advance is dropped as well.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        // Players are released directly and set to null so no later code uses a released instance.
        if (clappingPlayer != null) {
            clappingPlayer.release();
            clappingPlayer = null;
        }
        if (zabardastPlayer != null) {
            zabardastPlayer.release();
            zabardastPlayer = null;
        }
        if (effectPlayer != null) {
            effectPlayer.release();
            effectPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pause and resume are forwarded to the banner, with resume done after super.onResume.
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
