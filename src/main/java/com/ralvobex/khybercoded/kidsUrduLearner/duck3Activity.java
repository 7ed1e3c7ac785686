/*
 * Runs one level of a duck-tapping game in which eight duck images spin in two alternating groups,
 * and the player must find the four right ducks among four wrong ones. onCreate binds the views,
 * loads an ad, reads the shared "Soundspref" setting, starts the background music and begins the
 * animation loop. onClick scores each tap with sound and vibration, and also handles the back,
 * home and sound buttons. When the right-tap count reaches 4, a celebration plays and
 * advanceHandler opens duck4Activity two seconds later. The animation loop and the level advance
 * use separate Handlers, so back and home can cancel a pending advance on its own, and onDestroy
 * cancels both and releases every player.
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

public class duck3Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * In this level duck2, duck6, duck7 and duck8 are the right ducks, and duck1, duck3, duck4 and
     * duck5 are the wrong ones; the same listener, this activity, serves all eleven views.
     */
    ImageView duck1, duck2, duck3, duck4, duck5, duck6, duck7, duck8, backButton,
            soundButton, homeButton;
    /**
     * While sound is on, correctPlayer and wrongPlayer are released and recreated on each scored
     * tap, so every tap replays its clip from the start; when the level ends, wrongPlayer also
     * holds the celebration voice and backgroundPlayer holds the clapping.
     */
    MediaPlayer correctPlayer, wrongPlayer, backgroundPlayer;
    /**
     * Goes up by 1 for each right duck; because a right duck hides on its first tap, taps can take
     * it to 4 at most, and the end step moves it to 5.
     */
    int correctCount = 0;
    AdView adView;
    /**
     * Last value read from "Soundspref"; anything but "on" in any letter case, including the "Not
     * found" default for a key never written, means sound off.
     */
    String soundSetting;
    SharedPreferences prefs;
    /**
     * A single editor kept for the activity's life; the sound button writes through it, and
     * duck4Activity reads the same default preferences on the next level.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Loaded once in onCreate and shared by all eight ducks.
     */
    Animation animation;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed jump to the next level, so clearing it cancels that jump and leaves
     * the animation loop running.
     */
    Handler advanceHandler = new Handler();

    /**
     * Spins the visible ducks 1, 3, 6 and 8, then after 1300 ms hands over to animateEvenDucks.
     * The two methods post each other, so the loop keeps running until onDestroy removes the
     * pending step.
     */
    public void animateOddDucks() {
        //animate duck one
        if (duck1.getVisibility() == View.VISIBLE) {
            // Clearing first stops any spin still in progress, so the new start begins from the
            // first frame.
            duck1.clearAnimation();
            duck1.startAnimation(animation);
        }
        //animate duck three
        if (duck3.getVisibility() == View.VISIBLE) {
            duck3.clearAnimation();
            duck3.startAnimation(animation);
        }
        //animate duck six
        if (duck6.getVisibility() == View.VISIBLE) {
            duck6.clearAnimation();
            duck6.startAnimation(animation);
        }
        //animate duck eight
        if (duck8.getVisibility() == View.VISIBLE) {
            duck8.clearAnimation();
            duck8.startAnimation(animation);
        }
        // animHandler is bound to the thread that created the activity. That is the UI thread,
        // where view animation has to run.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenDucks();
            }
        }, 1300);


    }

    /**
     * Second half of the loop: it spins the visible ducks 2, 4, 5 and 7 and posts animateOddDucks
     * 1300 ms later, so each duck spins once every 2600 ms; hidden ducks are skipped and stay
     * still.
     */
    public void animateEvenDucks() {
        //animate duck two
        if (duck2.getVisibility() == View.VISIBLE) {
            duck2.clearAnimation();
            duck2.startAnimation(animation);
        }
        //animate duck four
        if (duck4.getVisibility() == View.VISIBLE) {
            duck4.clearAnimation();
            duck4.startAnimation(animation);
        }
        //animate duck five
        if (duck5.getVisibility() == View.VISIBLE) {
            duck5.clearAnimation();
            duck5.startAnimation(animation);
        }
        //animate duck seven
        if (duck7.getVisibility() == View.VISIBLE) {
            duck7.clearAnimation();
            duck7.startAnimation(animation);
        }
        // Each step posts exactly one next step, so a single chain runs; calling either method
        // again from elsewhere would start a second chain.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddDucks();
            }
        }, 1300);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Dropping the pending advance keeps duck4Activity from opening after the player leaves
        // during the two-second celebration.
        advanceHandler.removeCallbacksAndMessages(null);
        Intent i = new Intent(getApplicationContext(), Mazeedmushq.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Hiding a right duck shows that it is caught and, through the visibility check above,
        // stops a second tap from counting it again.
        if (v == duck2) {
            duck2.setVisibility(View.INVISIBLE);
            // The setting is read again on every tap, so the value just written by the sound
            // button takes effect at once.
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                // The previous clip is stopped and released before a new player is made, so rapid
                // taps cut it short instead of piling up players.
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }

            // Counting happens whether or not sound is on, so scoring never depends on the sound
            // setting.
            correctCount++;
        } else if (v == duck4) {
            // A wrong duck stays visible with a cross image and adds nothing, so every further tap
            // on it vibrates for 500 ms and plays the wrong sound again.
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            duck4.setImageResource(R.drawable.cancelmark);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        } else if (v == duck5) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            duck5.setImageResource(R.drawable.cancelmark);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        } else if (v == duck6) {
            duck6.setVisibility(View.INVISIBLE);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            correctCount++;
        } else if (v == duck7) {
            duck7.setVisibility(View.INVISIBLE);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            correctCount++;
        } else if (v == duck8) {
            duck8.setVisibility(View.INVISIBLE);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            correctCount++;
        }

        else if (v == duck1) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            duck1.setImageResource(R.drawable.cancelmark);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        } else if (v == duck3) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            duck3.setImageResource(R.drawable.cancelmark);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }

        // Button taps pass through the duck chain without a match and are handled here; none of
        // them changes correctCount.
        if (v == backButton) {
            // Cancelling the pending advance first stops the next level from opening over
            // Mazeedmushq if back is tapped during the celebration.
            advanceHandler.removeCallbacksAndMessages(null);
            Intent i = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        if (v == soundButton) {
            // The direction comes from the cached soundSetting; for example, with the key never
            // written it holds "Not found", so the first tap takes the else branch, stores "on"
            // and starts the music.
            if (soundSetting.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                // commit writes synchronously, so the read on the next line returns the value just
                // stored.
                prefsEditor.commit();
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (backgroundPlayer != null) {
                    backgroundPlayer.release();
                    backgroundPlayer = null;
                }
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundSetting = prefs.getString("Soundspref", "Not found");
                // The null check keeps a second music player from starting if one is already held.
                if (backgroundPlayer == null) {
                    backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
                    backgroundPlayer.start();
                }
            }
        }

        if (v == homeButton) {
            // Going home likewise cancels the pending advance, so the next level cannot open on
            // top of the main screen.
            advanceHandler.removeCallbacksAndMessages(null);
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // all four correct ducks found: celebrate and go on to the next level
        if (correctCount == 4) {
            // Moving the count to 5 makes this block run once; later taps on wrong ducks or
            // buttons reach this test with 5 and skip it.
            correctCount++;
            // The music is dropped even when sound is off, so in that case the level ends in
            // silence.
            if (backgroundPlayer != null) {
                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer = null;
            }
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                backgroundPlayer.start();
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                // wrongPlayer carries the celebration voice here; tapping a wrong duck during the
                // next two seconds releases it and plays the wrong sound in its place.
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongPlayer.start();
            }
            // After 2000 ms duck4Activity opens and this level finishes; back, home and onDestroy
            // all clear advanceHandler to stop this step.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(getApplicationContext(), duck4Activity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                    finish();
                }
            }, 2000);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duck3);
        duck1 = (ImageView) findViewById(R.id.d1_3);
        duck2 = (ImageView) findViewById(R.id.d2_3);
        duck3 = (ImageView) findViewById(R.id.d3_3);
        duck4 = (ImageView) findViewById(R.id.d4_3);
        duck5 = (ImageView) findViewById(R.id.d5_3);
        duck6 = (ImageView) findViewById(R.id.d6_3);
        duck7 = (ImageView) findViewById(R.id.d7_3);
        duck8 = (ImageView) findViewById(R.id.d8_3);
        // These are created before any tap; while sound stays off, onClick never replaces them,
        // and onDestroy releases them.
        correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
        backButton = (ImageView) findViewById(R.id.backbtn2);
        soundButton = (ImageView) findViewById(R.id.soundbtn2);
        homeButton = (ImageView) findViewById(R.id.homebtn2);
        // The ad SDK is initialised with the app ID from resources before the banner's first
        // request is loaded.
        MobileAds.initialize(duck3Activity.this,
                getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
        duck1.setOnClickListener(duck3Activity.this);
        duck2.setOnClickListener(duck3Activity.this);
        duck3.setOnClickListener(duck3Activity.this);
        duck4.setOnClickListener(duck3Activity.this);
        duck5.setOnClickListener(duck3Activity.this);
        duck6.setOnClickListener(duck3Activity.this);
        duck7.setOnClickListener(duck3Activity.this);
        duck8.setOnClickListener(duck3Activity.this);
        backButton.setOnClickListener(duck3Activity.this);
        soundButton.setOnClickListener(duck3Activity.this);
        homeButton.setOnClickListener(duck3Activity.this);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        soundSetting = prefs.getString("Soundspref", "Not found");
        // Only the word "on", in any letter case, shows the on icon and starts the music; every
        // other stored value leaves both off.
        if (soundSetting.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
            backgroundPlayer.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }
        // The animation has to be loaded before the first loop step, because that step starts it
        // on every visible duck.
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anti_clock_wise);
        animateOddDucks();
    }

    @Override
    public void onDestroy() {
        // Removing the pending steps of both handlers stops the loop from touching this activity's
        // views after it is gone and stops a late jump to the next level.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        // Releasing without stopping first is enough here, because the players are not used again
        // after this point.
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

    @Override
    public void onPause() {
        // The banner is paused before the activity pauses, and onResume resumes it.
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
        // This starts whatever backgroundPlayer holds, which after the level ends is the clapping
        // clip rather than the music.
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
