/*
 * Runs one round of a tap-the-right-frog screen: eight frog images animate in a repeating cycle
 * while the player taps them, and four of them (frog4, frog6, frog7, frog8) count as right
 * answers. onCreate wires every view to the single onClick handler, loads the ad and the saved
 * sound setting, then starts the animation chain that animHandler keeps posting. onClick marks
 * wrong frogs with a cross, a vibration and a sound, hides right ones and counts them in tapCount.
 * The fourth hit plays the ending sounds and, through advanceHandler, opens frogActivity two
 * seconds later. The stored "Soundspref" value gates every sound, and the lifecycle methods pause,
 * resume and release the players and the ad view.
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

public class frog37Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Frogs 1, 2, 3 and 5 are wrong answers and stay visible after a tap; frogs 4, 6, 7 and 8 are
     * right answers and hide once tapped. Odd and even frogs animate in alternating halves of the
     * cycle.
     */
    ImageView frog1, frog2, frog3, frog4, frog5, frog6, frog7, frog8;
    /**
     * Each player is released and recreated on every use, so a fresh tap restarts its sound from
     * the beginning. backgroundMusic holds the mandak tune, but after the round is won it holds
     * clapping_sound, and wrongSound is reused for the wahwah win sound.
     */
    MediaPlayer wrongSound, praiseSound, backgroundMusic;
    ImageView backButton, soundButton, homeButton;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Cached copy of the "Soundspref" preference, re-read after every change because the sound
     * button decides which way to toggle from this value. Any value other than "on", including the
     * "Not found" default when nothing is stored, means sound off.
     */
    String soundSetting;
    /**
     * Loaded once in onCreate and shared by the frogs; each animation step calls clearAnimation
     * first so the animation a frog was running is dropped before the next one starts.
     */
    Animation frogAnimation,transitionAnimation, rotationAnimation;

    AdView adView;

    /**
     * Number of right frogs tapped. It rises by at most one per right frog, because a tapped right
     * frog is hidden and then ignored; at 4 the round ends and onClick bumps it to 5 so the ending
     * runs only once.
     */
    int tapCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frog38);
        // These lookups must follow setContentView, since findViewById searches the layout that
        // call installed.
        frog1 = (ImageView) findViewById(R.id.f1_38);
        frog2 = (ImageView) findViewById(R.id.f2_38);
        frog3 = (ImageView) findViewById(R.id.f3_38);
        frog4 = (ImageView) findViewById(R.id.f4_38);
        frog5 = (ImageView) findViewById(R.id.f5_38);
        frog6 = (ImageView) findViewById(R.id.f6_38);
        frog7 = (ImageView) findViewById(R.id.f7_38);
        frog8 = (ImageView) findViewById(R.id.f8_38);

        // These first players only cover the opening state; onClick releases and recreates them
        // before each playback.
        praiseSound = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongSound = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
        backButton = (ImageView) findViewById(R.id.backbtn2);
        soundButton = (ImageView) findViewById(R.id.soundbtn2);
        homeButton = (ImageView) findViewById(R.id.homebtn2);

        // All eleven views share this activity's onClick, which tells them apart by reference.
        frog1.setOnClickListener(this);
        frog2.setOnClickListener(this);
        frog3.setOnClickListener(this);
        frog4.setOnClickListener(this);
        frog5.setOnClickListener(this);
        frog6.setOnClickListener(this);
        frog7.setOnClickListener(this);
        frog8.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        /*Ads Code Starts here*/
        MobileAds.initialize(frog37Activity.this, this.getResources().getString(R.string.App_ID));
        // The banner is looked up after MobileAds.initialize, which receives the app id from
        // resources, and then sends its first request.
        adView = (AdView) this.findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        // Registers one device id so that requests from that device are served test ads.
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
        /*Ad Code ends here*/

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // One editor is kept for the activity's life and committed synchronously each time the
        // sound button changes the setting.
        preferencesEditor = preferences.edit();

        soundSetting = preferences.getString("Soundspref", "Not found");

        // Background music starts only when sound was on at launch; otherwise backgroundMusic
        // stays null until the sound button turns sound on.
        if (soundSetting.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            backgroundMusic = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
            backgroundMusic.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }
        // The animations must be loaded before animateOddFrogs runs, since its first step starts
        // frogAnimation on the visible odd frogs at once.
        frogAnimation= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.froganimation);
        transitionAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.transition_animation);
        rotationAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotation);

        // Starts the endless animation chain; every later step is posted on animHandler.
        animateOddFrogs();
    }

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed move to frogActivity after a win; the back, home and system back
     * paths clear it so that move cannot fire after the player has left. Both handlers are field
     * initialisers, so they exist before onCreate runs even though they are declared below it.
     */
    Handler advanceHandler = new Handler();

    /**
     * First of six steps that chain through Handler posts, each 1000 ms apart: odd frogs bounce,
     * rotate and transition, then even frogs do the same, and transitionEvenFrogs starts the cycle
     * again. One full cycle takes 6 seconds and repeats until the activity is destroyed.
     */
    public void animateOddFrogs() {
        // Hidden frogs are skipped, so a right frog that has been tapped stops animating.
        if (frog1.getVisibility() == View.VISIBLE) {
            frog1.clearAnimation();
            frog1.startAnimation(frogAnimation);
        }

        if (frog3.getVisibility() == View.VISIBLE) {
            frog3.clearAnimation();
            frog3.startAnimation(frogAnimation);

        }
        if (frog5.getVisibility() == View.VISIBLE) {
            frog5.clearAnimation();
            frog5.startAnimation(frogAnimation);

        }
        if (frog7.getVisibility() == View.VISIBLE) {
            frog7.clearAnimation();
            frog7.startAnimation(frogAnimation);

        }
        // The next step is posted whether or not any frog was animated, so the chain keeps running
        // even when no frog is visible.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rotateOddFrogs();
            }
        }, 1000);
    }


    /**
     * Second step: the visible odd frogs switch from the bounce to the rotation, and
     * transitionOddFrogs is scheduled next.
     */
    public void rotateOddFrogs() {
        if (frog1.getVisibility() == View.VISIBLE) {
            frog1.clearAnimation();
            frog1.startAnimation(rotationAnimation);
        }

        if (frog3.getVisibility() == View.VISIBLE) {
            frog3.clearAnimation();
            frog3.startAnimation(rotationAnimation);

        }
        if (frog5.getVisibility() == View.VISIBLE) {
            frog5.clearAnimation();
            frog5.startAnimation(rotationAnimation);

        }
        if (frog7.getVisibility() == View.VISIBLE) {
            frog7.clearAnimation();
            frog7.startAnimation(rotationAnimation);

        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                transitionOddFrogs();
            }
        }, 1000);


    }
    /**
     * Third step; after it control moves to the even frogs, so the odd frogs rest for the next
     * three seconds.
     */
    public void transitionOddFrogs() {
        if (frog1.getVisibility() == View.VISIBLE) {
            frog1.clearAnimation();
            frog1.startAnimation(transitionAnimation);
        }

        if (frog3.getVisibility() == View.VISIBLE) {
            frog3.clearAnimation();
            frog3.startAnimation(transitionAnimation);

        }
        if (frog5.getVisibility() == View.VISIBLE) {
            frog5.clearAnimation();
            frog5.startAnimation(transitionAnimation);

        }
        if (frog7.getVisibility() == View.VISIBLE) {
            frog7.clearAnimation();
            frog7.startAnimation(transitionAnimation);

        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenFrogs();
            }
        }, 1000);


    }
    /**
     * Even frogs run one half-cycle behind the odd ones: with the first animateOddFrogs call at
     * t=0, frog2 first bounces at t=3000 ms.
     */
    public void animateEvenFrogs() {
        if (frog2.getVisibility() == View.VISIBLE) {
            frog2.clearAnimation();
            frog2.startAnimation(frogAnimation);
        }

        if (frog4.getVisibility() == View.VISIBLE) {
            frog4.clearAnimation();
            frog4.startAnimation(frogAnimation);

        }
        if (frog6.getVisibility() == View.VISIBLE) {
            frog6.clearAnimation();
            frog6.startAnimation(frogAnimation);

        }
        if (frog8.getVisibility() == View.VISIBLE) {
            frog8.clearAnimation();
            frog8.startAnimation(frogAnimation);

        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rotateEvenFrogs();
            }
        }, 1000);


    }


    /**
     * Fifth step, running 1000 ms after animateEvenFrogs, at t=4000 ms in the first cycle.
     */
    public void rotateEvenFrogs() {
        if (frog2.getVisibility() == View.VISIBLE) {
            frog2.clearAnimation();
            frog2.startAnimation(rotationAnimation);
        }

        if (frog4.getVisibility() == View.VISIBLE) {
            frog4.clearAnimation();
            frog4.startAnimation(rotationAnimation);

        }
        if (frog6.getVisibility() == View.VISIBLE) {
            frog6.clearAnimation();
            frog6.startAnimation(rotationAnimation);

        }
        if (frog8.getVisibility() == View.VISIBLE) {
            frog8.clearAnimation();
            frog8.startAnimation(rotationAnimation);

        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
              transitionEvenFrogs();
            }
        }, 1000);


    }
    /**
     * This step runs at t=5000 ms in the first cycle, and its post brings animateOddFrogs back at
     * t=6000 ms.
     */
    public void transitionEvenFrogs() {
        if (frog2.getVisibility() == View.VISIBLE) {
            frog2.clearAnimation();
            frog2.startAnimation(transitionAnimation);
        }

        if (frog4.getVisibility() == View.VISIBLE) {
            frog4.clearAnimation();
            frog4.startAnimation(transitionAnimation);

        }
        if (frog6.getVisibility() == View.VISIBLE) {
            frog6.clearAnimation();
            frog6.startAnimation(transitionAnimation);

        }
        if (frog8.getVisibility() == View.VISIBLE) {
            frog8.clearAnimation();
            frog8.startAnimation(transitionAnimation);

        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddFrogs();
            }
        }, 1000);


    }
/*override the default action when pressed the back button*/
    @Override
    public void onBackPressed() {
        // The default back action finishes this activity, but the lines after it still run and
        // send the player to Mazeedmushq.
        super.onBackPressed();
        // Cancels a pending win advance so frogActivity is not opened after the player has gone
        // back.
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
        // Slide animation applied to the activity switch just started.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Wrong frog: the image becomes a cross mark but the view stays visible and clickable, so
        // repeated taps repeat the vibration and the sound and never change tapCount.
        if (v == frog1) {
            frog1.setImageResource(R.drawable.cancelmark);
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(500);
            // The setting is re-read on every tap, so each branch follows the value currently
            // stored.
            soundSetting = preferences.getString("Soundspref", "Not found");

            if (soundSetting.equalsIgnoreCase("on")) {
                // The previous player is stopped and released before a new one is made, so rapid
                // taps restart the sound instead of stacking players.
                if (wrongSound != null) {
                    wrongSound.stop();
                    wrongSound.release();
                    wrongSound = null;
                }
                wrongSound = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongSound.start();
            }
        } else if (v == frog2) {
            frog2.setImageResource(R.drawable.cancelmark);
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(500);
            soundSetting = preferences.getString("Soundspref", "Not found");

            if (soundSetting.equalsIgnoreCase("on")) {
                if (wrongSound != null) {
                    wrongSound.stop();
                    wrongSound.release();
                    wrongSound = null;
                }
                wrongSound = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongSound.start();
            }
        } else if (v == frog3) {
            frog3.setImageResource(R.drawable.cancelmark);
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(500);
            soundSetting = preferences.getString("Soundspref", "Not found");

            if (soundSetting.equalsIgnoreCase("on")) {
                if (wrongSound != null) {
                    wrongSound.stop();
                    wrongSound.release();
                    wrongSound = null;
                }
                wrongSound = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongSound.start();
            }
        } else if (v == frog4) {
            // Right frog: hiding it makes the visibility check at the top ignore later taps on it,
            // so each right frog adds to tapCount at most once.
            frog4.setVisibility(View.INVISIBLE);
            soundSetting = preferences.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (praiseSound != null) {
                    praiseSound.stop();
                    praiseSound.release();
                    praiseSound = null;
                }
                praiseSound = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                praiseSound.start();
            }
            // Counted even with sound off; the setting gates only the audio.
            tapCount++;
        } else if (v == frog5) {
            frog5.setImageResource(R.drawable.cancelmark);
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(500);
            soundSetting = preferences.getString("Soundspref", "Not found");

            if (soundSetting.equalsIgnoreCase("on")) {
                if (wrongSound != null) {
                    wrongSound.stop();
                    wrongSound.release();
                    wrongSound = null;
                }
                wrongSound = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongSound.start();
            }
        } else if (v == frog6) {
            frog6.setVisibility(View.INVISIBLE);
            soundSetting = preferences.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (praiseSound != null) {
                    praiseSound.stop();
                    praiseSound.release();
                    praiseSound = null;
                }
                praiseSound = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                praiseSound.start();
            }
            tapCount++;
        } else if (v == frog7) {
            frog7.setVisibility(View.INVISIBLE);
            soundSetting = preferences.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (praiseSound != null) {
                    praiseSound.stop();
                    praiseSound.release();
                    praiseSound = null;
                }
                praiseSound = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                praiseSound.start();
            }
            tapCount++;
        } else if (v == frog8) {
            frog8.setVisibility(View.INVISIBLE);
            soundSetting = preferences.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (praiseSound != null) {
                    praiseSound.stop();
                    praiseSound.release();
                    praiseSound = null;
                }
                praiseSound = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                praiseSound.start();
            }
            tapCount++;
        }


        // The button checks are separate ifs after the frog chain, so every click, frog or button,
        // still falls through to the tapCount check at the end.
        if (v == backButton) {
            // Clearing advanceHandler keeps a pending win advance from opening frogActivity after
            // the player has left.
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();

        }
        if (v == soundButton) {
            // Toggles from the cached soundSetting; the "Not found" default counts as off, so the
            // first press on a fresh install writes "on".
            if (soundSetting.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref", "off");
                preferencesEditor.commit();
                soundSetting = preferences.getString("Soundspref", "Not found");

                // Only the background player is released here; a praise or wrong sound that is
                // already playing is left to finish.
                if (backgroundMusic != null) {
                    backgroundMusic.release();
                    backgroundMusic = null;
                }

            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                preferencesEditor.putString("Soundspref", "on");
                preferencesEditor.commit();
                soundSetting = preferences.getString("Soundspref", "Not found");

                // The null check keeps a second background player from being created while one
                // still exists.
                if (backgroundMusic == null) {
                    backgroundMusic = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
                    backgroundMusic.start();
                }
            }
        }
        // Same exit as the back button, but to MainActivity.
        if (v == homeButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();

        }

        // Reached on every click, but tapCount equals 4 only right after the fourth right frog.
        // Raising it to 5 at once keeps the ending from running again on later taps, such as taps
        // on the wrong frogs that are still visible.
        if (tapCount == 4) {
            tapCount++;
            // The tune is stopped whatever the setting, so with sound off the round ends in
            // silence.
            if (backgroundMusic != null) {
                backgroundMusic.stop();
                backgroundMusic.release();
                backgroundMusic = null;
            }

            soundSetting = preferences.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                // The clapping is kept in backgroundMusic so that onStop, onResume and onDestroy
                // manage it the same way as the tune.
                backgroundMusic = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                backgroundMusic.start();
                if (wrongSound != null) {
                    wrongSound.stop();
                    wrongSound.release();
                    wrongSound = null;
                }
                // wahwah plays on the wrongSound player, so the release just above ends any wrong
                // sound still playing.
                wrongSound = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongSound.start();
            }

            // The 2000 ms delay lets the ending sounds play before frogActivity opens; the post
            // sits on advanceHandler so the exits and onDestroy can cancel it.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getApplicationContext(), frogActivity.class));
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    finish();
                }
            }, 2000);

        }
    }

    /*AdView methods*/
    @Override
    public void onDestroy() {
        // Clearing both handlers first stops the animation chain and any pending advance from
        // running against a destroyed activity.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        // The null checks cover players already released and nulled by onClick, by the sound
        // button or by the win path.
        if (adView != null) {
            adView.destroy();
        }
        if (wrongSound != null) {
            wrongSound.release();
            wrongSound = null;
        }
        if (praiseSound != null) {
            praiseSound.release();
            praiseSound = null;
        }
        if (backgroundMusic != null) {
            backgroundMusic.release();
            backgroundMusic = null;
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        // The banner is paused along with the activity and resumed in onResume.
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
        // Restarts whatever backgroundMusic holds at that moment, which after a win is the
        // clapping sound rather than the tune.
        if (backgroundMusic != null) {
            backgroundMusic.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if (backgroundMusic != null) {
            backgroundMusic.pause();
        }

    }
}
