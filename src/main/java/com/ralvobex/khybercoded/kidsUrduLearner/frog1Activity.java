/*
 * Runs one round of a tap-the-right-frog game in which eight frog images cycle through three
 * shared animations and the player must tap the four that hide when touched. Tapping frog 1, 3, 6
 * or 8 hides it, plays the correct clip when sound is on and adds to tapCount; tapping frog 2, 4,
 * 5 or 7 vibrates, swaps in a cancel mark and plays the wrong clip. When tapCount reaches four,
 * advanceHandler waits two seconds, plays the reward clips and opens frog2Activity. The
 * "Soundspref" preference is shared with other screens, and it decides both background music and
 * every effect sound.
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

public class frog1Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The eight frog views are the game pieces; backButton, soundButton and homeButton are the
     * navigation and sound controls, and all eleven share the onClick handler below.
     */
    ImageView frogView1, frogView2, frogView3, frogView4, frogView5, frogView6, frogView7, frogView8, backButton, soundButton, homeButton;
    SharedPreferences preferences;
    Animation frogAnimation, transitionAnimation, rotationAnimation;
    /**
     * Edits are written with commit() in the sound toggle, so the new value is on disk before
     * soundPref is read back.
     */
    SharedPreferences.Editor preferencesEditor;
    /**
     * backgroundPlayer holds whichever looping-free track is current: the opening music, the
     * toggled-on music or the clapping reward, and it is null whenever nothing has been created.
     */
    MediaPlayer backgroundPlayer, correctPlayer, wrongPlayer;
    /**
     * Counts hidden correct frogs; at exactly 4 the advance is scheduled and the count is pushed
     * to 5 so later clicks cannot schedule it again.
     */
    int tapCount = 0;
    /**
     * Cached copy of the sound setting; frog taps re-read it, but the sound button compares
     * against this cached value.
     */
    String soundPref;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frog1);
        frogView1 = (ImageView) findViewById(R.id.f1_2);
        frogView2 = (ImageView) findViewById(R.id.f2_2);
        frogView3 = (ImageView) findViewById(R.id.f3_2);
        frogView4 = (ImageView) findViewById(R.id.f4_2);
        frogView5 = (ImageView) findViewById(R.id.f5_2);
        frogView6 = (ImageView) findViewById(R.id.f6_2);
        frogView7 = (ImageView) findViewById(R.id.f7_2);
        frogView8 = (ImageView) findViewById(R.id.f8_2);

        // These first instances are replaced on every tap, so they mainly keep the fields non-null
        // before the first sound plays.
        correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
        // The ad view must be initialised and given a built request before loadAd; onPause,
        // onResume and onDestroy then forward the lifecycle to it.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        backButton = (ImageView) findViewById(R.id.backbtn2);
        soundButton = (ImageView) findViewById(R.id.soundbtn2);
        homeButton = (ImageView) findViewById(R.id.homebtn2);

        frogView1.setOnClickListener(this);
        frogView2.setOnClickListener(this);
        frogView3.setOnClickListener(this);
        frogView4.setOnClickListener(this);
        frogView5.setOnClickListener(this);
        frogView6.setOnClickListener(this);
        frogView7.setOnClickListener(this);
        frogView8.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // shared preference intialization
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();
        // A missing key yields "Not found", which fails the "on" check, so a fresh install starts
        // silent with the off icon.
        soundPref = preferences.getString("Soundspref", "Not found");
        if (soundPref.equalsIgnoreCase("on")) {

            soundButton.setImageResource(R.drawable.sound_on);
            backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
            backgroundPlayer.start();

        } else {

            soundButton.setImageResource(R.drawable.sound_off);
        }

        // One Animation instance of each kind is shared by four views at a time, which is why
        // every step clears a view's animation before starting it again.
        frogAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.froganimation);
        transitionAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.transition_animation);
        rotationAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);

        // Starts the six-step loop; with 1000 ms between steps the odd-numbered frogs get new
        // animations at 0, 1 and 2 s, the even ones at 3, 4 and 5 s, and the cycle repeats at 6 s.
        animateOddFrogsFrog();

    }

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed jump to the next round, so back, home and onDestroy clear it to stop
     * that jump firing after the player has left.
     */
    Handler advanceHandler = new Handler();

    /**
     * Step one of the loop: the frog animation on frogs 1, 3, 5 and 7. A frog hidden by a correct
     * tap fails the visibility check and is no longer animated.
     */
    public void animateOddFrogsFrog() {
        if (frogView1.getVisibility() == View.VISIBLE) {
            frogView1.clearAnimation();
            frogView1.startAnimation(frogAnimation);
        }
        if (frogView3.getVisibility() == View.VISIBLE) {
            frogView3.clearAnimation();
            frogView3.startAnimation(frogAnimation);
        }

        if (frogView5.getVisibility() == View.VISIBLE) {
            frogView5.clearAnimation();
            frogView5.startAnimation(frogAnimation);
        }
        if (frogView7.getVisibility() == View.VISIBLE) {
            frogView7.clearAnimation();
            frogView7.startAnimation(frogAnimation);
        }

        // Each step posts only the next step, on animHandler on the main thread. No step waits for
        // its animation to finish.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddFrogsRotation();
            }
        }, 1000);

    }

    /**
     * Step two: the rotation animation on the same odd-numbered frogs that are still visible, then
     * schedules step three.
     */
    public void animateOddFrogsRotation() {
        if (frogView1.getVisibility() == View.VISIBLE) {
            frogView1.clearAnimation();
            frogView1.startAnimation(rotationAnimation);
        }
        if (frogView3.getVisibility() == View.VISIBLE) {
            frogView3.clearAnimation();
            frogView3.startAnimation(rotationAnimation);
        }

        if (frogView5.getVisibility() == View.VISIBLE) {
            frogView5.clearAnimation();
            frogView5.startAnimation(rotationAnimation);

        }
        if (frogView7.getVisibility() == View.VISIBLE) {
            frogView7.clearAnimation();
            frogView7.startAnimation(rotationAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddFrogsTransition();
            }
        }, 1000);

    }

    /**
     * Step three: the transition animation on the visible odd-numbered frogs, after which the
     * even-numbered group takes over.
     */
    public void animateOddFrogsTransition() {
        if (frogView1.getVisibility() == View.VISIBLE) {
            frogView1.clearAnimation();
            frogView1.startAnimation(transitionAnimation);

        }
        if (frogView3.getVisibility() == View.VISIBLE) {
            frogView3.clearAnimation();
            frogView3.startAnimation(transitionAnimation);

        }
        if (frogView5.getVisibility() == View.VISIBLE) {
            frogView5.clearAnimation();
            frogView5.startAnimation(transitionAnimation);

        }
        if (frogView7.getVisibility() == View.VISIBLE) {
            frogView7.clearAnimation();
            frogView7.startAnimation(transitionAnimation);

        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenFrogsFrog();
            }
        }, 1000);

    }

    /**
     * Step four: the frog animation moves to frogs 2, 4, 6 and 8, so the two groups never run the
     * shared animations in the same step.
     */
    public void animateEvenFrogsFrog() {
        if (frogView2.getVisibility() == View.VISIBLE) {
            frogView2.clearAnimation();
            frogView2.startAnimation(frogAnimation);
        }
        if (frogView4.getVisibility() == View.VISIBLE) {
            frogView4.clearAnimation();
            frogView4.startAnimation(frogAnimation);
        }

        if (frogView6.getVisibility() == View.VISIBLE) {
            frogView6.clearAnimation();
            frogView6.startAnimation(frogAnimation);
        }
        if (frogView8.getVisibility() == View.VISIBLE) {
            frogView8.clearAnimation();
            frogView8.startAnimation(frogAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenFrogsRotation();
            }
        }, 1000);
    }

    /**
     * Step five: rotation on the visible even-numbered frogs.
     */
    public void animateEvenFrogsRotation() {
        if (frogView2.getVisibility() == View.VISIBLE) {
            frogView2.clearAnimation();
            frogView2.startAnimation(rotationAnimation);
        }
        if (frogView4.getVisibility() == View.VISIBLE) {
            frogView4.clearAnimation();
            frogView4.startAnimation(rotationAnimation);
        }

        if (frogView6.getVisibility() == View.VISIBLE) {
            frogView6.clearAnimation();
            frogView6.startAnimation(rotationAnimation);
        }
        if (frogView8.getVisibility() == View.VISIBLE) {
            frogView8.clearAnimation();
            frogView8.startAnimation(rotationAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenFrogsTransition();
            }
        }, 1000);
    }

    /**
     * Step six: transition on the visible even-numbered frogs, then the loop returns to step one.
     */
    public void animateEvenFrogsTransition() {
        if (frogView2.getVisibility() == View.VISIBLE) {
            frogView2.clearAnimation();
            frogView2.startAnimation(transitionAnimation);

        }
        if (frogView4.getVisibility() == View.VISIBLE) {
            frogView4.clearAnimation();
            frogView4.startAnimation(transitionAnimation);

        }
        if (frogView6.getVisibility() == View.VISIBLE) {
            frogView6.clearAnimation();
            frogView6.startAnimation(transitionAnimation);

        }
        if (frogView8.getVisibility() == View.VISIBLE) {
            frogView8.clearAnimation();
            frogView8.startAnimation(transitionAnimation);

        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The last step returns to the first, so the cycle runs until onDestroy removes the
                // pending post.
                animateOddFrogsFrog();
            }
        }, 1000);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clearing the pending advance first stops a completed round from also opening
        // frog2Activity after this screen has gone back.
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
        // Frogs 1, 3, 6 and 8 are the correct answers: each hides, plays the correct clip when
        // sound is on and counts once, since the visibility guard above blocks a second count.
        if (v == frogView1) {

            frogView1.setVisibility(View.INVISIBLE);
            soundPref = preferences.getString("Soundspref", "Not found");

            if (soundPref.equalsIgnoreCase("on")) {
                if (correctPlayer != null) {
                    // The previous clip is stopped and released before a new player is created, so
                    // rapid correct taps restart the sound instead of stacking players.
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            // Counts every correct tap whether or not sound is on, so the round can finish in
            // silence.
            tapCount++;

        } else if (v == frogView2) {

            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(500);
            // Frogs 2, 4, 5 and 7 are the wrong answers: they stay visible with the cancel mark
            // after a 500 ms vibration, so each can be tapped again to repeat the feedback, and
            // they never change tapCount.
            frogView2.setImageResource(R.drawable.cancelmark);
            soundPref = preferences.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }

        } else if (v == frogView3) {

            frogView3.setVisibility(View.INVISIBLE);
            soundPref = preferences.getString("Soundspref", "Not found");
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
        } else if (v == frogView4) {

            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(500);
            frogView4.setImageResource(R.drawable.cancelmark);
            soundPref = preferences.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        } else if (v == frogView5) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(500);
            frogView5.setImageResource(R.drawable.cancelmark);
            soundPref = preferences.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        } else if (v == frogView6) {
            frogView6.setVisibility(View.INVISIBLE);
            soundPref = preferences.getString("Soundspref", "Not found");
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
        } else if (v == frogView7) {


            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(500);
            frogView7.setImageResource(R.drawable.cancelmark);

            soundPref = preferences.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        } else if (v == frogView8) {
            frogView8.setVisibility(View.INVISIBLE);
            soundPref = preferences.getString("Soundspref", "Not found");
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
        }

        // Leaving via the back button cancels any pending advance before switching screens, the
        // same as onBackPressed.
        if (v == backButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if (v == soundButton) {
            // Turning sound off releases the music at once; turning it on creates the music only
            // when no player exists, so repeated toggles never leave two tracks playing.
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);

                preferencesEditor.putString("Soundspref", "off");
                preferencesEditor.commit();
                // Re-reading after commit keeps the cached value in step with the stored one for
                // the next toggle.
                soundPref = preferences.getString("Soundspref", "Not found");

                if (backgroundPlayer != null) {
                    backgroundPlayer.release();
                    backgroundPlayer = null;

                }
            } else {
                soundButton.setImageResource(R.drawable.sound_on);

                preferencesEditor.putString("Soundspref", "on");
                preferencesEditor.commit();
                soundPref = preferences.getString("Soundspref", "Not found");

                if (backgroundPlayer == null) {
                    // The toggled-on track is mandak, while onCreate starts bathkhi when sound was
                    // already on.
                    backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
                    backgroundPlayer.start();
                }

            }
        }
        // Home clears the pending advance too, so finishing a round and tapping home cannot also
        // land in the next round.
        if (v == homeButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Runs after every click, but only the click that makes the fourth correct tap matches;
        // the increment to 5 makes the check fail on all later clicks.
        if (tapCount == 4) {
            tapCount++;
            // The 2000 ms delay lets the last correct clip play before the reward and the screen
            // change.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The current music is released first because backgroundPlayer is reused for
                    // the clapping clip.
                    if (backgroundPlayer != null) {
                        backgroundPlayer.stop();
                        backgroundPlayer.release();
                        backgroundPlayer = null;
                    }

                    // Reads the stored setting again in case the player toggled sound during the
                    // two-second wait.
                    soundPref = preferences.getString("Soundspref", "Not found");
                    if (soundPref.equalsIgnoreCase("on")) {
                        backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                        backgroundPlayer.start();
                        // wrongPlayer is reused for the wahwah clip, so any wrong-answer sound
                        // still playing is stopped and released first.
                        if (wrongPlayer != null) {
                            wrongPlayer.stop();
                            wrongPlayer.release();
                            wrongPlayer = null;
                        }
                        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                        wrongPlayer.start();
                    }
                    // Opens frog2Activity whether or not sound is on, then finishes this round so
                    // back does not return to it.
                    startActivity(new Intent(getApplicationContext(), frog2Activity.class));
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    finish();
                }
            }, 2000);
        }

    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        // Removing both handlers' callbacks first stops the animation loop and the delayed advance
        // from touching views or players that are released below.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        // Each player is released and nulled so none keeps holding media resources after the
        // activity ends.
        if (backgroundPlayer != null) {
            backgroundPlayer.release();
            backgroundPlayer = null;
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

    /**
     * Called when returning to the activity.
     */
    @Override
    public void onResume() {
        // A backgroundPlayer paused by onStop resumes here; a null player, as when sound is off,
        // is left alone.
        super.onResume();

        if (adView != null) {
            adView.resume();
        }
        if (backgroundPlayer != null) {
            backgroundPlayer.start();
        }
    }

    /**
     * Called when leaving the activity.
     */
    @Override
    public void onPause() {
        // The ad view is paused before the superclass call, and onResume resumes it, keeping the
        // two in step.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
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
