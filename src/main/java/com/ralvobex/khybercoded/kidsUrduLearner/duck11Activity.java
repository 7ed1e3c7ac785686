/*
 * Runs one level of a tap-the-duck game with eight duck images. Ducks 1, 4, 6 and 7 are right
 * answers that hide and count when tapped. Ducks 2, 3, 5 and 8 are wrong answers that vibrate and
 * show the cancelmark image. onCreate sends every view to one onClick method, loads a banner ad,
 * starts background music when the stored "Soundspref" is "on", and starts a rotation loop on
 * animHandler that alternates two groups of ducks. The fourth right tap plays applause and posts a
 * 2 s delayed start of duck12Activity on advanceHandler. onDestroy cancels both handlers and frees
 * the ad and all three MediaPlayer slots.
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
 * Serves as the click listener for all eleven image views, so onClick identifies the tapped view
 * by reference equality with the fields.
 */
public class duck11Activity extends AppCompatActivity implements View.OnClickListener {
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Cached "Soundspref" value. Only "on", in any letter case, enables sounds. An absent key
     * gives "Not found" and counts as off.
     */
    String soundPref;
    ImageView duckButton1, duckButton2, duckButton3,
            duckButton4, duckButton5, duckButton6,
            duckButton7, duckButton8;
    /**
     * ambientPlayer carries the background music and then the applause. correctPlayer and
     * wrongPlayer carry the answer clips, and wrongPlayer also carries the wahwah clip. Each slot
     * is released before being filled again.
     */
    MediaPlayer ambientPlayer, correctPlayer, wrongPlayer;
    ImageView backButton, soundButton, homeButton;
    /**
     * Number of right ducks found so far. Each right duck can add 1 only once because it is hidden
     * by the same tap.
     */
    int tapCount = 0;
    Animation rotateAnimation;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duck11);

        duckButton1 = (ImageView) findViewById(R.id.d1_11);
        duckButton2 = (ImageView) findViewById(R.id.d2_11);
        duckButton3 = (ImageView) findViewById(R.id.d3_11);
        duckButton4 = (ImageView) findViewById(R.id.d4_11);
        duckButton5 = (ImageView) findViewById(R.id.d5_11);
        duckButton6 = (ImageView) findViewById(R.id.d6_11);
        duckButton7 = (ImageView) findViewById(R.id.d7_11);
        duckButton8 = (ImageView) findViewById(R.id.d8_11);
        backButton = (ImageView) findViewById(R.id.backbtn2);
        soundButton = (ImageView) findViewById(R.id.soundbtn2);
        homeButton = (ImageView) findViewById(R.id.homebtn2);

        duckButton1.setOnClickListener(this);
        duckButton2.setOnClickListener(this);
        duckButton3.setOnClickListener(this);
        duckButton4.setOnClickListener(this);
        duckButton5.setOnClickListener(this);
        duckButton6.setOnClickListener(this);
        duckButton7.setOnClickListener(this);
        duckButton8.setOnClickListener(this);
        // Created regardless of the sound setting. onClick only releases these and makes new ones
        // before playing.
        correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);


        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The editor is kept for the sound toggle, whose commit makes the new setting last beyond
        // this screen.
        prefsEditor = prefs.edit();
        soundPref = prefs.getString("Soundspref", "Not found");

        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        // The given device id is registered for test ads before the banner request is built.
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        // "Not found" or any value other than "on" leads to the sound-off icon and no music.
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            ambientPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
            ambientPlayer.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // A single Animation object is shared by all ducks, so each group spins together when
        // started in the same pass.
        rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anti_clock_wise);
        // This starts an endless alternation between groups every 1300 ms. The posts keep running
        // until onDestroy removes them.
        animateOddDucks();
    }

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Declared after onCreate but initialized at construction, so both handlers exist before
     * animateOddDucks first posts. This one carries only the level advance, letting back and home
     * cancel it alone.
     */
    Handler advanceHandler = new Handler();

    // Rotates the visible ducks of one group, then hands over to the other group after 1.3 s
    public void animateOddDucks() {
        // Hidden ducks are left out, so the loop animates only ducks still in play. clearAnimation
        // before startAnimation makes the shared animation run again from the start.
        if (duckButton1.getVisibility() == View.VISIBLE) {
            duckButton1.clearAnimation();
            duckButton1.startAnimation(rotateAnimation);
        }
        if (duckButton3.getVisibility() == View.VISIBLE) {
            duckButton3.clearAnimation();
            duckButton3.startAnimation(rotateAnimation);
        }
        if (duckButton6.getVisibility() == View.VISIBLE) {
            duckButton6.clearAnimation();
            duckButton6.startAnimation(rotateAnimation);
        }
        if (duckButton8.getVisibility() == View.VISIBLE) {
            duckButton8.clearAnimation();
            duckButton8.startAnimation(rotateAnimation);
        }

        // Posting the other group's pass makes the cycle: ducks 1, 3, 6 and 8 at 0 ms, ducks 2, 4,
        // 5 and 7 at 1300 ms, the first group again at 2600 ms, and so on.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenDucks();
            }
        }, 1300);
    }

    /**
     * Mirrors animateOddDucks for ducks 2, 4, 5 and 7, and posts animateOddDucks after 1300 ms.
     */
    public void animateEvenDucks() {
        if (duckButton2.getVisibility() == View.VISIBLE) {
            duckButton2.clearAnimation();
            duckButton2.startAnimation(rotateAnimation);
        }
        if (duckButton4.getVisibility() == View.VISIBLE) {
            duckButton4.clearAnimation();
            duckButton4.startAnimation(rotateAnimation);
        }
        if (duckButton5.getVisibility() == View.VISIBLE) {
            duckButton5.clearAnimation();
            duckButton5.startAnimation(rotateAnimation);
        }
        if (duckButton7.getVisibility() == View.VISIBLE) {
            duckButton7.clearAnimation();
            duckButton7.startAnimation(rotateAnimation);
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
        // Drops a pending advance so it cannot open duck12Activity once the player has gone back
        // to Mazeedmushq.
        advanceHandler.removeCallbacksAndMessages(null);

        Intent bk = new Intent(getApplicationContext(), Mazeedmushq.class);
        startActivity(bk);
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }

        // Duck 1 is a right answer. Hiding it makes the guard above ignore any later tap on it, so
        // it adds to tapCount once.
        if (v == duckButton1) {
            duckButton1.setVisibility(View.INVISIBLE);
            // Reading the preference again here lets the clip follow a toggle made since the last
            // tap.
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                // The old player is stopped and released first, so a new tap restarts the clip
                // instead of leaving several players alive.
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            tapCount++;
        } else if (v == duckButton2) {
            // Duck 2 is a wrong answer. A 500 ms vibration and the cancelmark image mark the
            // mistake, but the duck stays visible and uncounted, so it keeps spinning and can be
            // tapped again.
            Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(500);

            duckButton2.setImageResource(R.drawable.cancelmark);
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
        } else if (v == duckButton3) {
            // Duck 3 is also a wrong answer, handled the same way as duck 2.
            Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(500);
            duckButton3.setImageResource(R.drawable.cancelmark);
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
        } else if (v == duckButton4) {
            // Duck 4 is a right answer, hidden and counted like duck 1.
            duckButton4.setVisibility(View.INVISIBLE);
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
            tapCount++;
        } else if (v == duckButton5) {
            Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(500);

            duckButton5.setImageResource(R.drawable.cancelmark);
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
        } else if (v == duckButton6) {
            // Duck 6 is a right answer, handled like duck 1.
            duckButton6.setVisibility(View.INVISIBLE);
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
            tapCount++;
        } else if (v == duckButton7) {
            duckButton7.setVisibility(View.INVISIBLE);
            // Here the count goes up before the clip plays. Both steps run in the same call, so
            // the order does not change the level-end check below.
            tapCount++;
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
        } else if (v == duckButton8) {
            // Duck 8 is the last wrong answer, handled like duck 2.
            Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(500);

            duckButton8.setImageResource(R.drawable.cancelmark);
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

        // The control buttons are tested after the duck chain. A view matches only one field, so
        // at most one of these ifs acts on a tap.
        if (v == backButton) {
            // Leaving during the 2 s applause would otherwise also start duck12Activity once the
            // delay ends.
            advanceHandler.removeCallbacksAndMessages(null);
            Intent back = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(back);
            this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        if (v == soundButton) {
            // Decides by the cached soundPref, which every duck tap refreshes. Switching off frees
            // ambientPlayer without stopping it first.
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                if (ambientPlayer != null) {
                    ambientPlayer.release();
                    ambientPlayer = null;
                }

            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");

                // Only when no background player exists is music created, and the wahwah clip is
                // played through the wrongPlayer slot, which is freed first.
                if (ambientPlayer == null) {
                    ambientPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
                    ambientPlayer.start();

                    if (wrongPlayer != null) {
                        wrongPlayer.stop();
                        wrongPlayer.release();
                        wrongPlayer = null;
                    }
                    wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                    wrongPlayer.start();

                }
            }
        }
        if (v == homeButton) {
            // Same cancellation as the back button, then the move to MainActivity.
            advanceHandler.removeCallbacksAndMessages(null);
            Intent home = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(home);
            this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // All four correct ducks found: applaud and move on to the next level
        if (tapCount == 4) {
            // Moving the count to 5 at once keeps this block from running again. A later tap on a
            // wrong duck during the wait sees 5, not 4, and posts no second advance.
            tapCount++;
            if (ambientPlayer != null) {
                // The music is stopped and released so the applause plays alone.
                ambientPlayer.stop();
                ambientPlayer.release();
                ambientPlayer = null;
            }

            soundPref = prefs.getString("Soundspref", "Not found");

            if (soundPref.equalsIgnoreCase("on")) {
                // The clapping sound takes the ambientPlayer slot, so onStop can pause it.
                ambientPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                ambientPlayer.start();
            }

            // After 2000 ms, which leaves time for the applause, duck12Activity opens with a top
            // slide and this level finishes.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getApplicationContext(), duck12Activity.class));
                    overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                    finish();
                }
            }, 2000);

        }
    }

    @Override
    public void onDestroy() {
        // Clearing both handlers ends the self-rescheduling animation loop and any pending advance
        // before the players are freed.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        if (ambientPlayer != null) {
            ambientPlayer.release();
            ambientPlayer = null;
        }
        if (correctPlayer != null) {
            correctPlayer.release();
            correctPlayer = null;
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
        // Restarts the background music or applause that onStop paused.
        if (ambientPlayer != null) {
            ambientPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if (ambientPlayer != null) {
            ambientPlayer.pause();
        }
    }
}
