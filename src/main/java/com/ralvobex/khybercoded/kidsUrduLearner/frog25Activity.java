/*
 * Runs one frog-picking level with eight frog images. Taps on frogs 1, 2, 5 and 6 count as correct
 * and hide the frog. Taps on frogs 3, 4, 7 and 8 mark the frog with a cross, vibrate and play an
 * error sound. onCreate binds the views, reads the "Soundspref" preference, starts background
 * music when it is "on", and starts a six-step loop on animHandler that animates the visible odd
 * frogs and then the visible even frogs. A fourth correct tap plays the win sounds and posts a
 * move to frog26Activity on advanceHandler. Back and home cancel that move, and onDestroy cancels
 * both handlers and releases the ad view and all three players.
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
 * The class is its own OnClickListener, so a single onClick receives the eight frog taps and the
 * three button taps. The frog branches form one if/else chain, and the button checks and the win
 * check follow it as separate ifs.
 */
public class frog25Activity extends AppCompatActivity implements View.OnClickListener {


    AdView mAdView;
    ImageView backButton, soundButton, homeButton;
    /**
     * Frogs 1, 2, 5 and 6 are the correct answers and become invisible when tapped. Frogs 3, 4, 7
     * and 8 stay visible and switch to the cross image instead.
     */
    ImageView frogImage1, frogImage2, frogImage3, frogImage4, frogImage5, frogImage6, frogImage7, frogImage8;
    /**
     * correctPlayer and wrongPlayer are replaced on each tap that plays a sound. backgroundPlayer
     * holds the music and later the applause, and it stays null while sound is switched off in
     * this screen.
     */
    MediaPlayer correctPlayer, wrongPlayer, backgroundPlayer;
    /**
     * Each Animation object is shared by every frog that runs it in a step. Calling clearAnimation
     * before startAnimation restarts the animation on each view.
     */
    Animation frogAnimation, transitionAnimation, rotationAnimation;
    /**
     * Counts the correct frogs found. It reaches 4 when all four are hidden, then is pushed to 5
     * so the win block runs only once.
     */
    int correctCount = 0;
    /**
     * Cached "Soundspref" value, refreshed on each frog tap and on each toggle. It reads "Not
     * found" when the key was never written, and every check treats that value as off.
     */
    String soundPref;
    SharedPreferences prefs;
    /**
     * Shared editor used only by the sound toggle, which commits each change at once.
     */
    SharedPreferences.Editor prefsEditor;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed move to the next level. Back, home and onDestroy can therefore cancel
     * it without stopping the animation loop.
     */
    Handler advanceHandler = new Handler();

    /**
     * The animation runs in six one-second steps: odd frogs get frogAnimation, rotationAnimation,
     * then transitionAnimation, then even frogs get the same three, then it loops. Each step posts
     * the next on animHandler, so the loop keeps running until onDestroy removes the pending step.
     */
    public void animateOddFramesFirst() {
        // Only visible frogs are animated, so correct frogs that were found drop out of the loop.
        // clearAnimation first makes the shared animation start again from its beginning on this
        // view.
        if (frogImage1.getVisibility() == View.VISIBLE) {
            frogImage1.clearAnimation();
            frogImage1.startAnimation(frogAnimation);
        }
        if (frogImage3.getVisibility() == View.VISIBLE) {
            frogImage3.clearAnimation();
            frogImage3.startAnimation(frogAnimation);

        }
        if (frogImage5.getVisibility() == View.VISIBLE) {
            frogImage5.clearAnimation();
            frogImage5.startAnimation(frogAnimation);

        }
        if (frogImage7.getVisibility() == View.VISIBLE) {
            frogImage7.clearAnimation();
            frogImage7.startAnimation(frogAnimation);
        }
        // Each step schedules exactly one successor a second later, so at most one step is pending
        // on animHandler at any time.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddFramesSecond();
            }
        }, 1000);

    }

    /**
     * Second odd step, one second after the first, with the same visibility check and
     * rotationAnimation.
     */
    public void animateOddFramesSecond() {
        if (frogImage1.getVisibility() == View.VISIBLE) {
            frogImage1.clearAnimation();
            frogImage1.startAnimation(rotationAnimation);
        }

        if (frogImage3.getVisibility() == View.VISIBLE) {
            frogImage3.clearAnimation();
            frogImage3.startAnimation(rotationAnimation);
        }

        if (frogImage5.getVisibility() == View.VISIBLE) {
            frogImage5.clearAnimation();
            frogImage5.startAnimation(rotationAnimation);
        }

        if (frogImage7.getVisibility() == View.VISIBLE) {
            frogImage7.clearAnimation();
            frogImage7.startAnimation(rotationAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddFramesThird();
            }
        }, 1000);

    }

    /**
     * Third odd step; it hands the loop over to the even frogs.
     */
    public void animateOddFramesThird() {
        if (frogImage1.getVisibility() == View.VISIBLE) {
            frogImage1.clearAnimation();
            frogImage1.startAnimation(transitionAnimation);
        }

        if (frogImage3.getVisibility() == View.VISIBLE) {
            frogImage3.clearAnimation();
            frogImage3.startAnimation(transitionAnimation);

        }

        if (frogImage5.getVisibility() == View.VISIBLE) {
            frogImage5.clearAnimation();
            frogImage5.startAnimation(transitionAnimation);

        }

        if (frogImage7.getVisibility() == View.VISIBLE) {
            frogImage7.clearAnimation();
            frogImage7.startAnimation(transitionAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenFramesFirst();
            }
        }, 1000);

    }

    /**
     * The even frogs start three seconds after the odd frogs began. In each six-second cycle their
     * steps fall at t=3 s, 4 s and 5 s, after the odd steps at 0 s, 1 s and 2 s.
     */
    public void animateEvenFramesFirst() {
        if (frogImage2.getVisibility() == View.VISIBLE) {
            frogImage2.clearAnimation();
            frogImage2.startAnimation(frogAnimation);
        }

        if (frogImage4.getVisibility() == View.VISIBLE) {
            frogImage4.clearAnimation();
            frogImage4.startAnimation(frogAnimation);
        }

        if (frogImage6.getVisibility() == View.VISIBLE) {
            frogImage6.clearAnimation();
            frogImage6.startAnimation(frogAnimation);
        }

        if (frogImage8.getVisibility() == View.VISIBLE) {
            frogImage8.clearAnimation();
            frogImage8.startAnimation(frogAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenFramesSecond();
            }
        }, 1000);

    }

    /**
     * Second even step, with rotationAnimation.
     */
    public void animateEvenFramesSecond() {
        if (frogImage2.getVisibility() == View.VISIBLE) {
            frogImage2.clearAnimation();
            frogImage2.startAnimation(rotationAnimation);
        }

        if (frogImage4.getVisibility() == View.VISIBLE) {
            frogImage4.clearAnimation();
            frogImage4.startAnimation(rotationAnimation);
        }

        if (frogImage6.getVisibility() == View.VISIBLE) {
            frogImage6.clearAnimation();
            frogImage6.startAnimation(rotationAnimation);
        }

        if (frogImage8.getVisibility() == View.VISIBLE) {
            frogImage8.clearAnimation();
            frogImage8.startAnimation(rotationAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenFramesThird();
            }
        }, 1000);

    }

    /**
     * Last of the six steps. At t=6 s the cycle starts again from animateOddFramesFirst.
     */
    public void animateEvenFramesThird() {
        if (frogImage2.getVisibility() == View.VISIBLE) {
            frogImage2.clearAnimation();
            frogImage2.startAnimation(transitionAnimation);
        }

        if (frogImage4.getVisibility() == View.VISIBLE) {
            frogImage4.clearAnimation();
            frogImage4.startAnimation(transitionAnimation);
        }

        if (frogImage6.getVisibility() == View.VISIBLE) {
            frogImage6.clearAnimation();
            frogImage6.startAnimation(transitionAnimation);
        }

        if (frogImage8.getVisibility() == View.VISIBLE) {
            frogImage8.clearAnimation();
            frogImage8.startAnimation(transitionAnimation);
        }

        // Restart the animation cycle with the odd frogs
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddFramesFirst();
            }
        }, 1000);

    }

    /**
     * Cancels any pending level change before leaving, so a win just before back does not also
     * open frog26Activity. The user then goes to Mazeedmushq with the same slide transition the
     * back button uses.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        Intent intent = new Intent(getApplicationContext(), Mazeedmushq.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    /**
     * A frog tap hides or marks the frog, plays its sound when "Soundspref" is "on", and may
     * finish the level. Button taps match no frog branch and reach the separate checks below.
     */
    @Override
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }

        // Hiding the frog makes the visibility check above ignore later taps on it. Each correct
        // frog therefore adds to correctCount at most once.
        if (v == frogImage1) {
            frogImage1.setVisibility(View.INVISIBLE);
            // The preference is reread on every frog tap, so soundPref is also current when the
            // sound toggle below reads it.
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                // The previous correct-answer player is stopped and dropped before a new one is
                // made, so quick taps restart the sound instead of overlapping; the old player is
                // released.
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            // The count goes up whether or not sound is on, so the level can be won silently.
            correctCount++;
        } else if (v == frogImage2) {
            frogImage2.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            correctCount++;
        } else if (v == frogImage3) {
            // Wrong answer: the frog stays visible with a cross and the count does not change.
            // Each further tap on it vibrates for 500 ms again and replays the error sound.
            frogImage3.setImageResource(R.drawable.cancelmark);
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                // Same stop, release and recreate order as the correct sound, here on wrongPlayer.
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        } else if (v == frogImage4) {
            frogImage4.setImageResource(R.drawable.cancelmark);
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        } else if (v == frogImage5) {
            // Third correct frog; same handling as frogs 1 and 2.
            frogImage5.setVisibility(View.INVISIBLE);

            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            correctCount++;
        } else if (v == frogImage6) {
            frogImage6.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            correctCount++;
        } else if (v == frogImage7) {
            frogImage7.setImageResource(R.drawable.cancelmark);
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        } else if (v == frogImage8) {
            frogImage8.setImageResource(R.drawable.cancelmark);
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }

        // A frog view matches none of these button checks, so after a frog tap only the win check
        // below can act.
        if (v == backButton) {
            // Cancels any pending move to frog26Activity, so leaving does not also open the next
            // level.
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // The toggle goes by the cached soundPref. Any value other than "on", including "Not
        // found", switches sound on.
        if (v == soundButton) {
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                // commit writes at once, so the reread on the next line already sees the new
                // value.
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                // Turning sound off releases the music player instead of pausing it. The player is
                // nulled so onResume and onStop skip it.
                if (backgroundPlayer != null) {
                    backgroundPlayer.release();
                    backgroundPlayer = null;
                }

            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                // The player is recreated only when absent, so turning sound on never starts a
                // second music player. The music starts from its beginning, because the old player
                // was released.
                if (backgroundPlayer == null) {
                    backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
                    backgroundPlayer.start();
                }
            }
        }
        // Same as the back button, but leads to MainActivity.
        if (v == homeButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // All four correct frogs found: celebrate and move to the next level
        if (correctCount == 4) {
            // Moving the count to 5 keeps this block from running again on later taps, such as
            // taps on wrong frogs during the two-second wait.
            correctCount++;
            // The music stops whether or not sound is on, so the level ends quietly when sound is
            // off.
            if (backgroundPlayer != null) {

                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer = null;
            }
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                // The applause reuses backgroundPlayer, so onStop, onResume and onDestroy handle
                // it the same way they handle the music.
                backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                backgroundPlayer.start();
                // wrongPlayer is reused for the second win sound. Stopping it first cuts off any
                // error sound still playing.
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongPlayer.start();
            }
            // The two-second delay lets the win sounds play before frog26Activity opens. Back,
            // home and onDestroy remove this runnable if the user leaves the screen first.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getApplicationContext(), frog26Activity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    finish();
                }
            }, 2000);
        }
    }
    /**
     * The order matters here. The views and listeners exist before the preference is read, and the
     * three animations are loaded before animateOddFramesFirst uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frog25);
        frogImage1 = (ImageView) findViewById(R.id.f1_26);
        frogImage2 = (ImageView) findViewById(R.id.f2_26);
        frogImage3 = (ImageView) findViewById(R.id.f3_26);
        frogImage4 = (ImageView) findViewById(R.id.f4_26);
        frogImage5 = (ImageView) findViewById(R.id.f5_26);
        frogImage6 = (ImageView) findViewById(R.id.f6_26);
        frogImage7 = (ImageView) findViewById(R.id.f7_26);
        frogImage8 = (ImageView) findViewById(R.id.f8_26);

        // These two players are created even when sound is off. A tap with sound on releases and
        // replaces them; otherwise they stay unused until onDestroy releases them.
        correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);

        backButton = (ImageView) findViewById(R.id.backbtn2);
        soundButton = (ImageView) findViewById(R.id.soundbtn2);
        homeButton = (ImageView) findViewById(R.id.homebtn2);

        // One listener covers all eleven views, and onClick tells them apart by reference.
        frogImage1.setOnClickListener(this);
        frogImage2.setOnClickListener(this);
        frogImage3.setOnClickListener(this);
        frogImage4.setOnClickListener(this);
        frogImage5.setOnClickListener(this);
        frogImage6.setOnClickListener(this);
        frogImage7.setOnClickListener(this);
        frogImage8.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        soundPref = prefs.getString("Soundspref", "Not found");

        // Initializes the ads SDK with the App_ID string resource, then builds a request and loads
        // it into the banner. onPause, onResume and onDestroy pass their lifecycle events on to
        // mAdView.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        mAdView.loadAd(adRequest);

        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            // The background sound starts only when sound is on; onStop pauses it and onResume
            // starts it again when the screen returns.
            backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
            backgroundPlayer.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }
        frogAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.froganimation);
        transitionAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.transition_animation);
        rotationAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);
        // Starts the endless loop once. Another call would run a second chain on animHandler
        // alongside the first.
        animateOddFramesFirst();

    }
    @Override
    public void onDestroy() {
        // Removing all callbacks stops the six-step loop and any pending level change. No runnable
        // then touches the views or starts an activity after destruction.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (mAdView != null) {
            mAdView.destroy();
        }
        // Each player is released without a stop call and then nulled, so later null checks skip
        // it.
        if (correctPlayer != null) {
            correctPlayer.release();
            correctPlayer = null;
        }
        if (wrongPlayer != null) {
            wrongPlayer.release();
            wrongPlayer = null;
        }
        if (backgroundPlayer != null) {
            backgroundPlayer.release();
            backgroundPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Only the banner pauses here; the music keeps playing until onStop.
     */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        // This restarts the music or applause that onStop paused. On the first resume after
        // onCreate, the player is already playing.
        if (backgroundPlayer != null) {
            backgroundPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if (backgroundPlayer != null) {

            backgroundPlayer.pause();
        }
    }

}
