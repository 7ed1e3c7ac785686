/*
 * Runs one level of a tap-the-right-frog game with eight frog images: frogs 2 to 5 are right
 * answers and frogs 1, 6, 7 and 8 are wrong. onCreate wires all eight frogs and the back, sound
 * and home buttons to onClick, reads the shared sound setting, loads the ad and starts the
 * background track and a six-step animation loop on animHandler. onClick hides and counts right
 * frogs and marks wrong ones with a cross and a vibration. After the fourth right frog it
 * schedules frog27Activity on advanceHandler. The back, home and onDestroy paths clear
 * advanceHandler so a pending level change cannot open a screen after leaving.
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
 * Serves as its own click listener, so onClick tells views apart by identity against the fields
 * below.
 */
public class frog26Activity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * The eight frog images in layout order; onCreate fills them, and both onClick and the
     * animation steps read their visibility.
     */
    ImageView frog1View, frog2View, frog3View, frog4View, frog5View, frog6View, frog7View, frog8View;
    /**
     * One player per sound effect plus one for the background or clapping track; onClick releases
     * the old player before creating a new one, so each field holds at most one live instance.
     */
    MediaPlayer zabardastPlayer, drustNahePlayer, backgroundPlayer;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    ImageView backButton, soundButton, homeButton;
    /**
     * Cached copy of the "Soundspref" preference; only the text "on" (any case) enables sound, so
     * the default "Not found" for an unset key means silent.
     */
    String soundPref;
    /**
     * Number of right frogs hidden so far; 4 completes the level, and the completion block then
     * bumps it to 5.
     */
    int correctCount = 0;
    AdView adView;
    /**
     * Loaded once in onCreate and shared by every frog view that plays them.
     */
    Animation frogAnimation,transitionAnimation,rotationAnimation;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed switch to the next level, so it can be cancelled without stopping the
     * animation loop.
     */
    Handler advanceHandler = new Handler();

    /**
     * First of six steps chained through animHandler 1000 ms apart: the odd frogs play
     * frogAnimation, rotationAnimation and transitionAnimation, then the even frogs do the same,
     * and the last step calls this one again, giving a 6000 ms cycle.
     */
    public void animateOddFrogsFrog() {

        // Hidden frogs are skipped, so tapped right frogs drop out of the loop; clearAnimation
        // drops the view's previous animation before the shared Animation object is restarted on
        // it.
        if (frog1View.getVisibility() == View.VISIBLE) {
            frog1View.clearAnimation();
            frog1View.startAnimation(frogAnimation);
        }
        if (frog3View.getVisibility() == View.VISIBLE) {
            frog3View.clearAnimation();
            frog3View.startAnimation(frogAnimation);
        }
        if (frog5View.getVisibility() == View.VISIBLE) {
            frog5View.clearAnimation();
            frog5View.startAnimation(frogAnimation);
        }
        if (frog7View.getVisibility() == View.VISIBLE) {
            frog7View.clearAnimation();
            frog7View.startAnimation(frogAnimation);
        }
        // Each step posts exactly one successor, so only one chain runs as long as onCreate starts
        // it once.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddFrogsRotation();
            }
        }, 1000);

    }

    /**
     * Second step: the same visible odd frogs switch to rotationAnimation, then the chain moves on
     * to the transition step.
     */
    public void animateOddFrogsRotation() {

        if (frog1View.getVisibility() == View.VISIBLE) {
            frog1View.clearAnimation();
            frog1View.startAnimation(rotationAnimation);
        }
        if (frog3View.getVisibility() == View.VISIBLE) {
            frog3View.clearAnimation();
            frog3View.startAnimation(rotationAnimation    );
        }
        if (frog5View.getVisibility() == View.VISIBLE) {
            frog5View.clearAnimation();
            frog5View.startAnimation(rotationAnimation    );
        }
        if (frog7View.getVisibility() == View.VISIBLE) {
            frog7View.clearAnimation();
            frog7View.startAnimation(rotationAnimation    );
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddFrogsTransition();
            }
        }, 1000);

    }

    public void animateOddFrogsTransition() {

        if (frog1View.getVisibility() == View.VISIBLE) {
            frog1View.clearAnimation();
            frog1View.startAnimation(transitionAnimation);
        }
        if (frog3View.getVisibility() == View.VISIBLE) {
            frog3View.clearAnimation();
            frog3View.startAnimation(transitionAnimation    );
        }
        if (frog5View.getVisibility() == View.VISIBLE) {
            frog5View.clearAnimation();
            frog5View.startAnimation(transitionAnimation    );
        }
        if (frog7View.getVisibility() == View.VISIBLE) {
            frog7View.clearAnimation();
            frog7View.startAnimation(transitionAnimation    );
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenFrogsFrog();
            }
        }, 1000);
    }

    /**
     * Fourth step, the first for frogs 2, 4, 6 and 8; frogs 2 and 4 vanish once tapped, so late in
     * the level only 6 and 8 may still move here.
     */
    public void animateEvenFrogsFrog() {
        if (frog2View.getVisibility() == View.VISIBLE) {
            frog2View.clearAnimation();
            frog2View.startAnimation(frogAnimation);
        }
        if (frog4View.getVisibility() == View.VISIBLE) {
            frog4View.clearAnimation();
            frog4View.startAnimation(frogAnimation);
        }
        if (frog6View.getVisibility() == View.VISIBLE) {
            frog6View.clearAnimation();
            frog6View.startAnimation(frogAnimation);
        }
        if (frog8View.getVisibility() == View.VISIBLE) {
            frog8View.clearAnimation();
            frog8View.startAnimation(frogAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenFrogsRotation();
            }
        }, 1000);

    }
    public void animateEvenFrogsRotation() {

        if (frog2View.getVisibility() == View.VISIBLE) {
            frog2View.clearAnimation();
            frog2View.startAnimation(rotationAnimation);
        }
        if (frog4View.getVisibility() == View.VISIBLE) {
            frog4View.clearAnimation();
            frog4View.startAnimation(rotationAnimation    );
        }
        if (frog6View.getVisibility() == View.VISIBLE) {
            frog6View.clearAnimation();
            frog6View.startAnimation(rotationAnimation    );
        }
        if (frog8View.getVisibility() == View.VISIBLE) {
            frog8View.clearAnimation();
            frog8View.startAnimation(rotationAnimation    );
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenFrogsTransition();
            }
        }, 1000);

    }

    public void animateEvenFrogsTransition() {

        if (frog2View.getVisibility() == View.VISIBLE) {
            frog2View.clearAnimation();
            frog2View.startAnimation(transitionAnimation);
        }
        if (frog4View.getVisibility() == View.VISIBLE) {
            frog4View.clearAnimation();
            frog4View.startAnimation(transitionAnimation    );
        }
        if (frog6View.getVisibility() == View.VISIBLE) {
            frog6View.clearAnimation();
            frog6View.startAnimation(transitionAnimation    );
        }
        if (frog8View.getVisibility() == View.VISIBLE) {
            frog8View.clearAnimation();
            frog8View.startAnimation(transitionAnimation    );
        }

        // Closes the loop back to the odd frogs; tracing from onCreate at time 0, the odd frogs
        // start again at 6000 ms, 12000 ms and so on.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddFrogsFrog();
            }
        }, 1000);
    }

    /**
     * Leaves for Mazeedmushq like the back button; the pending level change is cancelled so
     * frog27Activity cannot open on top of it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }
    @Override
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Wrong frog: it stays visible and clickable, gets a cross image and a 500 ms vibration,
        // and the count does not change, so repeated taps repeat the feedback.
        if (v == frog1View) {
            frog1View.setImageResource(R.drawable.cancelmark);
            Vibrator vibrate = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrate.vibrate(500);
            // The setting is re-read on each tap so a change made with the sound button takes
            // effect at once.
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                // Releasing the old player before creating a new one makes rapid taps restart the
                // sound from the beginning instead of stacking players.
                if (drustNahePlayer != null) {
                    drustNahePlayer.stop();
                    drustNahePlayer.release();
                    drustNahePlayer = null;
                }
                drustNahePlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                drustNahePlayer.start();
            }
        }
        // Right frog: hiding it removes it from the animation loop and, through the visibility
        // check above, keeps a second tap from counting it twice.
        if (v == frog2View) {
            frog2View.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (zabardastPlayer != null) {
                    zabardastPlayer.stop();
                    zabardastPlayer.release();
                    zabardastPlayer = null;
                }
                zabardastPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                zabardastPlayer.start();
            }
            correctCount++;
        }
        // Frogs 3, 4 and 5 repeat the right-frog handling of frog 2, so with four right frogs the
        // count reaches exactly 4.
        if (v == frog3View) {
            frog3View.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (zabardastPlayer != null) {
                    zabardastPlayer.stop();
                    zabardastPlayer.release();
                    zabardastPlayer = null;
                }
                zabardastPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                zabardastPlayer.start();
            }
            correctCount++;
        }
        if (v == frog4View) {
            frog4View.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (zabardastPlayer != null) {
                    zabardastPlayer.stop();
                    zabardastPlayer.release();
                    zabardastPlayer = null;
                }
                zabardastPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                zabardastPlayer.start();
            }
            correctCount++;
        }
        if (v == frog5View) {
            frog5View.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (zabardastPlayer != null) {
                    zabardastPlayer.stop();
                    zabardastPlayer.release();
                    zabardastPlayer = null;
                }
                zabardastPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                zabardastPlayer.start();
            }
            correctCount++;
        }
        // Frogs 6, 7 and 8 repeat the wrong-frog handling of frog 1.
        if (v == frog6View) {
            frog6View.setImageResource(R.drawable.cancelmark);
            Vibrator vibrate = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrate.vibrate(500);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (drustNahePlayer != null) {
                    drustNahePlayer.stop();
                    drustNahePlayer.release();
                    drustNahePlayer = null;
                }
                drustNahePlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                drustNahePlayer.start();
            }
        }
        if (v == frog7View) {
            frog7View.setImageResource(R.drawable.cancelmark);
            Vibrator vibrate = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrate.vibrate(500);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (drustNahePlayer != null) {
                    drustNahePlayer.stop();
                    drustNahePlayer.release();
                    drustNahePlayer = null;
                }
                drustNahePlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                drustNahePlayer.start();
            }
        }
        if (v == frog8View) {
            frog8View.setImageResource(R.drawable.cancelmark);
            Vibrator vibrate = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrate.vibrate(500);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (drustNahePlayer != null) {
                    drustNahePlayer.stop();
                    drustNahePlayer.release();
                    drustNahePlayer = null;
                }
                drustNahePlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                drustNahePlayer.start();
            }
        }
        // Mirrors onBackPressed: cancel the pending level change, open Mazeedmushq and finish this
        // screen.
        if (v == backButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // Toggles the stored setting; commit writes it synchronously, so the re-read on the next
        // click sees the new value.
        if (v == soundButton) {
            // Any value other than "on", including the unset default, counts as off, so the first
            // tap with no stored setting turns sound on.
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                // Turning sound off releases the background track outright; onResume and onStop
                // then see null and do nothing.
                if (backgroundPlayer != null) {
                    backgroundPlayer.release();
                    backgroundPlayer = null;
                }
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                // The null check keeps a repeated tap from starting a second copy of the track.
                if (backgroundPlayer == null) {
                    backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
                    backgroundPlayer.start();
                }
            }
        }
        // Home cancels the pending level change too, then returns to MainActivity.
        if (v == homeButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // Level complete once all four right frogs are hidden. The background track is swapped for
        // clapping when sound is on. The next level opens after 2000 ms so the clapping can be
        // heard. The block moves the count past 4, so later clicks do not reach it again.
        if (correctCount == 4) {
            correctCount++;
            if (backgroundPlayer != null) {
                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer = null;
            }
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                backgroundPlayer.start();
            }
            // Example: the fourth right tap at time t hides its frog, starts clapping and opens
            // frog27Activity at t + 2000 ms unless back, home or onDestroy clears advanceHandler
            // first.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getApplicationContext(), frog27Activity.class));
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    finish();
                }
            }, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frog26);
        frog1View = (ImageView) findViewById(R.id.f1_27);
        frog2View = (ImageView) findViewById(R.id.f2_27);
        frog3View = (ImageView) findViewById(R.id.f3_27);
        frog4View = (ImageView) findViewById(R.id.f4_27);
        frog5View = (ImageView) findViewById(R.id.f5_27);
        frog6View = (ImageView) findViewById(R.id.f6_27);
        frog7View = (ImageView) findViewById(R.id.f7_27);
        frog8View = (ImageView) findViewById(R.id.f8_27);

        // Players are created up front; onClick releases and recreates them on each tap, and
        // onDestroy releases whatever is left.
        zabardastPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        drustNahePlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
        backButton = (ImageView) findViewById(R.id.backbtn2);
        soundButton = (ImageView) findViewById(R.id.soundbtn2);
        homeButton = (ImageView) findViewById(R.id.homebtn2);
        frog1View.setOnClickListener(this);
        frog2View.setOnClickListener(this);
        frog3View.setOnClickListener(this);
        frog4View.setOnClickListener(this);
        frog5View.setOnClickListener(this);
        frog6View.setOnClickListener(this);
        frog7View.setOnClickListener(this);
        frog8View.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        // Default shared preferences hold the sound setting, so its value persists across
        // launches.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        soundPref = prefs.getString("Soundspref", "Not found");

        // App_ID comes from string resources; the test device entry makes the ad request serve
        // test ads on that device.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest ad = builder.build();
        adView.loadAd(ad);
        // The sound button image and the background music both follow the stored setting at start.
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);

            backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
            backgroundPlayer.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }
        // The animations are loaded before the first step below, which starts them on the visible
        // frogs at once.
        frogAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.froganimation);
        transitionAnimation = AnimationUtils.loadAnimation( getApplicationContext(),R.anim.transition_animation);
        rotationAnimation = AnimationUtils.loadAnimation( getApplicationContext(),R.anim.rotation);

        // Starts the endless animation chain once; a second call would run another interleaved
        // chain on the same handler.
        animateOddFrogsFrog();
    }
    @Override
    public void onDestroy() {
        // Removing all callbacks ends the animation loop and any pending level change, so neither
        // touches views or starts activities after destruction.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        // Each player is released once; the null checks cover players the sound button or a tap
        // has already released and nulled.
        if (zabardastPlayer != null) {
            zabardastPlayer.release();
            zabardastPlayer = null;
        }
        if (drustNahePlayer != null) {
            drustNahePlayer.release();
            drustNahePlayer = null;
        }
        if (backgroundPlayer != null) {
            backgroundPlayer.release();
            backgroundPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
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
        // Restarts whichever track backgroundPlayer holds, the background music or the clapping,
        // after onStop paused it; with sound off the field is null and nothing plays.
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
