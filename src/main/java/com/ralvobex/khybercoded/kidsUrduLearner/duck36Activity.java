/*
 * Runs one level of a tap-the-right-duck game: eight duck images spin in two alternating groups,
 * and onClick judges each tap. Taps on ducks 2, 5, 6 and 8 hide the duck, play the zabardast clip
 * when sound is on and raise score; taps on ducks 1, 3, 4 and 7 vibrate, show the cancelmark image
 * and play the drust_nahe clip. At a score of 4 the clapping and wahwah clips play and
 * advanceHandler opens duck37Activity after 2000 ms unless back, home or onDestroy cancels it. The
 * Soundspref value in default shared preferences controls every clip, and the music in soundPlayer
 * pauses in onStop and resumes in onResume.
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

public class duck36Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Which ducks are correct is set only by the branches in onClick.
     */
    ImageView duck1, duck2, duck3, duck4, duck5, duck6, duck7, duck8;
    ImageView backButton, soundButton, homeButton;
    /**
     * Each clip player keeps only its latest clip; a new tap stops and releases the previous
     * player before creating another. soundPlayer holds the music until the level is won, then the
     * clapping clip.
     */
    MediaPlayer correctPlayer, soundPlayer, wrongPlayer;
    /**
     * Counts correct ducks hidden; each correct duck can add 1 only once because it turns
     * invisible, so taps stop at 4, and the level-end block then moves it to 5.
     */
    int score = 0;
    /**
     * One Animation shared by all eight ducks; clearAnimation before each start restarts it per
     * duck.
     */
    Animation rotateAnimation;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Caches Soundspref; anything but "on" (case ignored), including the "Not found" default when
     * nothing is saved, means sound is off.
     */
    String soundPref;
    AdView adView;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed move to duck37Activity, so back, home and onDestroy can cancel it
     * apart from the animation loop.
     */
    Handler advanceHandler = new Handler();

    /**
     * Spins the visible ducks 1, 3, 6 and 8, then hands over to the other group after 1300 ms. The
     * two methods loop until the screen is destroyed.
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

    /**
     * Spins the visible ducks 2, 4, 5 and 7, then after 1300 ms hands back to animateOddDucks;
     * hidden ducks are skipped.
     */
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

        // A wrong duck stays visible with the cross image, so each further tap vibrates for 500 ms
        // and replays the clip but never scores.
        if (v == duck1) {

            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);

            duck1.setImageResource(R.drawable.cancelmark);

            // Re-read on each tap so a change from the sound button applies to the next clip.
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
            // The duck hides before the sound plays; later taps on it return early through the
            // visibility guard, so it scores once.
            duck2.setVisibility(View.INVISIBLE);

            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {

                // Stops and releases the previous correct-tap player so only one is alive at a
                // time.
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            score++;
        } else if (v == duck3) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            duck3.setImageResource(R.drawable.cancelmark);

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
        } else if (v == duck4) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            duck4.setImageResource(R.drawable.cancelmark);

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
        } else if (v == duck5) {
            duck5.setVisibility(View.INVISIBLE);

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

        if (v == soundButton) {

            // Decides from the cached soundPref, so the "Not found" default takes the else branch
            // and the first tap turns sound on. commit writes synchronously before the value is
            // read back.
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);

                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");

                // Turning off releases the music; turning on creates a player only when none
                // exists, so music never doubles.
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

        // Example: taps on ducks 2, 3, 5, 6, 8 give score 1, 1, 2, 3, 4, and the tap on 8 enters
        // here. Raising score to 5 keeps later taps from scheduling the advance twice.
        if (score == 4) {
            score++;
            // Music stops before the clapping clip; with sound off, soundPlayer stays null and
            // onResume starts nothing.
            if (soundPlayer != null) {
                soundPlayer.stop();
                soundPlayer.release();
                soundPlayer = null;
            }

            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                soundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                soundPlayer.start();


                // The wahwah clip takes over the wrongPlayer slot, cutting off any drust_nahe clip
                // still playing.
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongPlayer.start();
            }

            // The 2000 ms delay lets the clips play before duck37Activity opens and this screen
            // finishes.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {


                    Intent intent = new Intent(getApplicationContext(), duck37Activity.class);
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
        setContentView(R.layout.activity_duck36);



        duck1 = (ImageView) findViewById(R.id.d1_36);
        duck2 = (ImageView) findViewById(R.id.d2_36);
        duck3 = (ImageView) findViewById(R.id.d3_36);
        duck4 = (ImageView) findViewById(R.id.d4_36);
        duck5 = (ImageView) findViewById(R.id.d5_36);
        duck6 = (ImageView) findViewById(R.id.d6_36);
        duck7 = (ImageView) findViewById(R.id.d7_36);
        duck8 = (ImageView) findViewById(R.id.d8_36);


        // Replaced on the first tap of each kind; onDestroy releases whatever player remains.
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

        //banner ad

        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        // Requests for this device id are marked as test ad requests.
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
        //banner ad ends

        rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anti_clock_wise);
        // Starts the loop once; each step posts the next on animHandler.
        animateOddDucks();

    }

    @Override
    public void onDestroy() {
        // Handler queues are emptied first so no pending step runs against released players or
        // starts an activity after destruction.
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
