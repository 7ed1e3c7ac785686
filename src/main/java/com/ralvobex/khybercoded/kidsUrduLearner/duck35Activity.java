/*
 * Runs one level of a tap-the-right-duck game: eight duck images spin in two alternating groups,
 * and each tap is judged in onClick. Taps on ducks 3, 4, 6 and 8 hide the duck, play the zabardast
 * clip when sound is on and raise score; taps on ducks 1, 2, 5 and 7 vibrate, swap in the
 * cancelmark image and play the drust_nahe clip. When score reaches 4, the clapping and wahwah
 * clips play and advanceHandler opens duck36Activity after 2000 ms unless back, home or onDestroy
 * clears it first. The sound setting lives in default shared preferences under Soundspref, and the
 * music in soundPlayer pauses in onStop and restarts in onResume.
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

public class duck35Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Which ducks count as correct is decided only by the branches in onClick, not by the views or
     * their ids.
     */
    ImageView duck1, duck2, duck3, duck4, duck5, duck6, duck7, duck8;
    ImageView backButton, soundButton, homeButton;
    /**
     * Each clip player holds only its latest clip: a new tap stops and releases the old player
     * before creating another, so quick repeated taps restart the clip instead of piling up
     * players. soundPlayer holds the background music and, once the level is won, the clapping
     * clip.
     */
    MediaPlayer correctPlayer, soundPlayer, wrongPlayer;
    /**
     * Counts correct ducks hidden. Each correct duck hides itself when tapped and an invisible
     * view gets no clicks, so each adds at most 1 and taps stop at 4; the end of
     * the level then moves it past 4.
     */
    int score = 0;
    /**
     * A single Animation is shared by all eight ducks; clearAnimation before startAnimation makes
     * each duck restart it from the beginning.
     */
    Animation rotateAnimation;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Caches the last value read for Soundspref. Any value other than "on" (case ignored) counts
     * as off, including the "Not found" default returned when nothing has been saved yet.
     */
    String soundPref;
    AdView adView;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed move to the next level, so back, home and onDestroy can cancel it
     * without stopping the animation loop on animHandler.
     */
    Handler advanceHandler = new Handler();

    /**
     * Spins the visible ducks 1, 3, 6 and 8, then after 1300 ms calls animateEvenDucks, which
     * calls back here; the pair loops from the single start in onCreate until animHandler is
     * cleared. Hidden ducks are skipped, so found ducks are not animated again.
     */
    public void animateOddDucks() {

        if (duck1.getVisibility() == View.VISIBLE) {
            duck1.clearAnimation();
            duck1.startAnimation(rotateAnimation);
        }
        if (duck3.getVisibility() == View.VISIBLE) {
            duck3.clearAnimation();
            duck3.startAnimation(rotateAnimation);
        }
        if (duck6.getVisibility() == View.VISIBLE) {
            duck6.clearAnimation();
            duck6.startAnimation(rotateAnimation);
        }
        if (duck8.getVisibility() == View.VISIBLE) {
            duck8.clearAnimation();
            duck8.startAnimation(rotateAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenDucks();
            }
        }, 1300);
    }

    public void animateEvenDucks() {

        if (duck2.getVisibility() == View.VISIBLE) {
            duck2.clearAnimation();
            duck2.startAnimation(rotateAnimation);
        }
        if (duck4.getVisibility() == View.VISIBLE) {
            duck4.clearAnimation();
            duck4.startAnimation(rotateAnimation);
        }
        if (duck5.getVisibility() == View.VISIBLE) {
            duck5.clearAnimation();
            duck5.startAnimation(rotateAnimation);
        }
        if (duck7.getVisibility() == View.VISIBLE) {
            duck7.clearAnimation();
            duck7.startAnimation(rotateAnimation);
        }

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
        advanceHandler.removeCallbacksAndMessages(null);

        Intent intent = new Intent(getApplicationContext(), Mazeedmushq.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();

    }

    @Override
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }

        // A wrong duck stays visible with the cross image, so tapping it again vibrates and
        // replays the clip but never changes score.
        if (v == duck1) {

            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 500 ms.
            vibrator.vibrate(500);

            duck1.setImageResource(R.drawable.cancelmark);

            // The setting is read again on each tap so a change made with the sound button applies
            // to the next clip.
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
        } else if (v == duck2) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            duck2.setImageResource(R.drawable.cancelmark);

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
        } else if (v == duck3) {
            // A correct duck hides itself first; with the visibility guard above, a second tap on
            // it returns early and cannot add to score again.
            duck3.setVisibility(View.INVISIBLE);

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
            score++;
        } else if (v == duck4) {
            duck4.setVisibility(View.INVISIBLE);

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
            score++;
        } else if (v == duck5) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            duck5.setImageResource(R.drawable.cancelmark);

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
        } else if (v == duck6) {
            duck6.setVisibility(View.INVISIBLE);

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
            score++;
        } else if (v == duck7) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            duck7.setImageResource(R.drawable.cancelmark);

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
        } else if (v == duck8) {
            duck8.setVisibility(View.INVISIBLE);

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
            score++;
        }

        if (v == backButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();

        }

        // Chooses by the cached soundPref, so the "Not found" default takes the else branch and a
        // first tap turns sound on. commit writes synchronously before the value is read back into
        // soundPref.
        if (v == soundButton) {

            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);

                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");

                // Turning sound off releases the music player; turning it on creates one only when
                // none exists, so two music players never play at once.
                if (soundPlayer != null) {
                    soundPlayer.release();
                    soundPlayer = null;
                }
            } else {
                soundButton.setImageResource(R.drawable.sound_on);

                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");

                if (soundPlayer == null) {
                    soundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
                    soundPlayer.start();
                }
            }
        }

        if (v == homeButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Example: taps on ducks 3, 1, 4, 6, 8 give score 1, 1, 2, 3, 4, and the tap on 8 enters
        // this block. The increment to 5 makes later taps, such as a sound-button tap, skip it, so
        // the advance is scheduled once.
        if (score == 4) {
            score++;
            // The music stops before the clapping clip; with sound off, soundPlayer stays null and
            // onResume has nothing to start.
            if (soundPlayer != null) {
                soundPlayer.stop();
                soundPlayer.release();
                soundPlayer = null;
            }

            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                soundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                soundPlayer.start();


                // The wahwah clip reuses the wrongPlayer slot, so any drust_nahe clip still
                // playing is cut off and its player is released first.
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongPlayer.start();
            }

            // The 2000 ms wait lets the clips play before duck36Activity opens and this screen
            // finishes.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {


                    Intent intent = new Intent(getApplicationContext(), duck36Activity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                    finish();
                }
            }, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duck35);



        duck1 = (ImageView) findViewById(R.id.d1_35);
        duck2 = (ImageView) findViewById(R.id.d2_35);
        duck3 = (ImageView) findViewById(R.id.d3_35);
        duck4 = (ImageView) findViewById(R.id.d4_35);
        duck5 = (ImageView) findViewById(R.id.d5_35);
        duck6 = (ImageView) findViewById(R.id.d6_35);
        duck7 = (ImageView) findViewById(R.id.d7_35);
        duck8 = (ImageView) findViewById(R.id.d8_35);


        // These first players are replaced on the first tap of their kind; onDestroy releases
        // whatever is left.
        correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);


        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);

        backButton = (ImageView) findViewById(R.id.backbtn2);
        soundButton = (ImageView) findViewById(R.id.soundbtn2);
        homeButton = (ImageView) findViewById(R.id.homebtn2);


        duck1.setOnClickListener(this);
        duck2.setOnClickListener(this);
        duck3.setOnClickListener(this);
        duck4.setOnClickListener(this);
        duck5.setOnClickListener(this);
        duck6.setOnClickListener(this);
        duck7.setOnClickListener(this);
        duck8.setOnClickListener(this);

        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        // Requests for this device id are marked as test ad requests.
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
    //banner ad ends

        //preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        // With the "Not found" default the button shows sound_off and no music starts.
        soundPref = prefs.getString("Soundspref", "Not found");
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);

            soundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
            soundPlayer.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }
        //preferences ends

        rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anti_clock_wise);
        // Starts the animation loop once; each step posts the next one on animHandler.
        animateOddDucks();

    }

    @Override
    public void onDestroy() {
        // Both handler queues are emptied before the players are released, so no pending step can
        // touch a released player or start an activity after destruction.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        if (correctPlayer != null) {
            correctPlayer.release();
            correctPlayer = null;
        }
        if (soundPlayer != null) {
            soundPlayer.release();
            soundPlayer = null;
        }
        if (wrongPlayer != null) {
            wrongPlayer.release();
            wrongPlayer = null;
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
        if (soundPlayer != null) {
            soundPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The music pauses while the screen is hidden, and onResume starts it again.
        if (soundPlayer != null) {
            soundPlayer.pause();
        }
    }
}
