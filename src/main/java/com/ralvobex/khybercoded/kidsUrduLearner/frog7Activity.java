/*
 * Runs one round of a tap-the-right-frog game with eight frog images. Taps on frogs 1, 2, 7 and 8
 * hide the frog, play a praise sound and add to clickCount. Taps on frogs 3 to 6 vibrate and swap
 * in a cross image. onCreate binds the views, reads the shared sound preference, starts background
 * music and begins a six-step animation chain on animHandler. When clickCount reaches 4, the win
 * block plays applause and, two seconds later on advanceHandler, opens frog8Activity. Back, home
 * and onDestroy cancel that pending jump, and onDestroy also ends the animation chain and releases
 * every player.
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
 * Acts as the single click listener for all eight frogs and the back, sound and home buttons, and
 * onClick tells them apart by reference.
 */
public class frog7Activity extends AppCompatActivity implements View.OnClickListener {

    AdView adView;

    ImageView frogImage1, frogImage2, frogImage3, frogImage4, frogImage5, frogImage6, frogImage7, frogImage8, backButton;
    ImageView soundButton, homeButton;

    /**
     * Counts correct taps only. It runs from 0 to 4 as frogs 1, 2, 7 and 8 are hidden, then the
     * win block bumps it to 5 so the == 4 test can never fire a second time.
     */
    int clickCount = 0;

    /**
     * Both are created in onCreate even when sound is off. Each later tap with sound on stops and
     * releases the old instance before creating a new one, and onDestroy releases whatever is
     * left. After a win, wrongPlayer holds the cheer sound rather than the error sound.
     */
    MediaPlayer correctPlayer, wrongPlayer;

    /**
     * Holds the background music, or the applause after a win. Null means nothing is loaded, and
     * onResume and the sound toggle both test for that.
     */
    MediaPlayer backgroundPlayer;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Cached copy of the Soundspref value. The sound button reads it without refreshing, so every
     * write to the preference here is followed by a re-read to keep it current.
     */
    String soundSetting;
    /**
     * Each Animation object is shared by four views. A step calls clearAnimation first so that
     * each view restarts it from the beginning, even if the previous run has not ended.
     */
    Animation frogAnimation;
    Animation transitionAnimation;
    Animation rotationAnimation;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Only carries the delayed jump to the next round. It is kept apart from animHandler so that
     * back and home can cancel the jump without touching the animation loop.
     */
    Handler advanceHandler = new Handler();

    /**
     * First of six steps that each animate one group of frogs and post the next step one second
     * later. Only visible frogs are animated. A frog hidden by a correct tap drops out of the
     * chain, while wrong frogs stay visible with a cross image and keep moving.
     */
    public void animateOddFrogsWithFrogAnimation() {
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
        // Posting rather than calling directly keeps each step on the main thread with a 1000 ms
        // gap. It also lets removeCallbacksAndMessages cancel the chain between steps.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddFrogsWithRotation();
            }
        }, 1000);
    }
    /**
     * Second step: the same odd-numbered frogs, now with the rotation animation.
     */
    public void animateOddFrogsWithRotation() {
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
                animateOddFrogsWithTransition();
            }
        }, 1000);
    }


    /**
     * Third step: the odd frogs get the transition animation, then control passes to the even
     * group.
     */
    public void animateOddFrogsWithTransition() {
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
                animateEvenFrogsWithFrogAnimation();
            }
        }, 1000);

    }

    /**
     * Fourth step: frogs 2, 4, 6 and 8 get the frog animation, again skipping any that are hidden.
     */
    public void animateEvenFrogsWithFrogAnimation() {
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
                animateEvenFrogsWithRotation();
            }
        }, 1000);

    }

    /**
     * Fifth step: the even frogs rotate, then the transition step follows one second later.
     */
    public void animateEvenFrogsWithRotation() {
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
                animateEvenFrogsWithTransition();
            }
        }, 1000);

    }

    /**
     * Last step of the chain; its post hands control back to the first step.
     */
    public void animateEvenFrogsWithTransition() {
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
        animHandler.postDelayed(new Runnable() {
            // This closes the loop back to the odd frogs, so the six steps repeat until the
            // activity is destroyed. The loop never stops on its own. Each step is posted on
            // animHandler on the main thread, one second after the one before. A full cycle of odd
            // then even frogs takes about 6 seconds.
            @Override
            public void run() {
                animateOddFrogsWithFrogAnimation();
            }
        }, 1000);

    }


    /**
     * Leaves for Mazeedmushq. It cancels a pending jump first, so a win in the last two seconds
     * does not also open frog8Activity after the user has left.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }


    /**
     * Handles every tap. The first if-chain scores a frog, and the later independent checks handle
     * the three buttons. The final clickCount check runs after any of them, so it fires on the tap
     * that scores the fourth correct frog.
     */
    @Override
    public void onClick(View view) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Frog 1 is a correct answer. Hiding it removes it from the animation chain, and the
        // visibility check above then blocks a second count for it.
        if (view == frogImage1) {
            frogImage1.setVisibility(View.INVISIBLE);
            // The preference is re-read on each tap. A missing value yields a string other than
            // on, so sound stays off until the button turns it on; equalsIgnoreCase accepts on in
            // any case.
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                // The earlier player is stopped and dropped before a new one is created, so taps
                // in quick succession restart the sound instead of overlapping it. The old player
                // is released, then dereferenced.
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }

                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            // Example: tapping frogs 1, 3, 7, 2 and 8 in turn gives clickCount values 1, 1, 2, 3
            // and 4, so only the last tap reaches the win block.
            clickCount++;

        } else if (view == frogImage2) {
            frogImage2.setVisibility(View.INVISIBLE);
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
            clickCount++;

        } else if (view == frogImage3) {
            // Frog 3 is a wrong answer. It vibrates and shows a cross but stays visible and
            // clickable, so repeated taps repeat the feedback and never change clickCount.
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(500); // Vibrate for 500 milliseconds
            frogImage3.setImageResource(R.drawable.cancelmark);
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
        } else if (view == frogImage4) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(500); // Vibrate for 500 milliseconds
            frogImage4.setImageResource(R.drawable.cancelmark);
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
        } else if (view == frogImage5) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(500); // Vibrate for 500 milliseconds
            frogImage5.setImageResource(R.drawable.cancelmark);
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
        } else if (view == frogImage6) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(500); // Vibrate for 500 milliseconds
            frogImage6.setImageResource(R.drawable.cancelmark);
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
        } else if (view == frogImage7) {
            frogImage7.setVisibility(View.INVISIBLE);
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
            clickCount++;

        } else if (view == frogImage8) {
            frogImage8.setVisibility(View.INVISIBLE);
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
            clickCount++;
        }

        // Back and home cancel a pending jump to frog8Activity before navigating. Otherwise the
        // delayed runnable could still start it.
        if (view == backButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Toggles sound by testing the cached soundSetting, which onCreate and each frog tap keep
        // in step with the preference. commit writes synchronously, so the re-read that follows
        // sees the new value.
        if (view == soundButton) {
            if (soundSetting.equalsIgnoreCase("on"))
            {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundSetting = prefs.getString("Soundspref", "Not found");
                // Turning sound off releases the background player outright. Setting the field to
                // null lets a later toggle back on create fresh music.
                if (backgroundPlayer != null) {
                    backgroundPlayer.release();
                    backgroundPlayer = null;
                }
            } else
            {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundSetting = prefs.getString("Soundspref", "Not found");
                // The null check keeps a second toggle from starting a second copy of the music.
                // After a win this slot may still hold the applause, and in that case no music is
                // created.
                if (backgroundPlayer == null) {
                    backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
                    backgroundPlayer.start();
                }
            }
        }

        if (view == homeButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Win block. Incrementing to 5 first makes it run only once. The background music is
        // stopped whether or not sound is on. With sound on, the applause takes the background
        // slot and the cheer sound takes the wrongPlayer slot.
        if (clickCount == 4) {
            clickCount++;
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
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongPlayer.start();
            }
            // After 2000 ms, frog8Activity opens with a top slide and this screen finishes.
            // Leaving before then cancels the jump through advanceHandler.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getApplicationContext(), frog8Activity.class));
                    overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                    finish();
                }
            }, 2000);
        }
    }

    /**
     * Order matters: the views must be found before listeners are set on them. The three
     * animations must be loaded before the first step runs, since each step passes them to
     * startAnimation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frog7);

        frogImage1 = (ImageView) findViewById(R.id.f1_8);
        frogImage2 = (ImageView) findViewById(R.id.f2_8);
        frogImage3 = (ImageView) findViewById(R.id.f3_8);
        frogImage4 = (ImageView) findViewById(R.id.f4_8);
        frogImage5 = (ImageView) findViewById(R.id.f5_8);
        frogImage6 = (ImageView) findViewById(R.id.f6_8);
        frogImage7 = (ImageView) findViewById(R.id.f7_8);
        frogImage8 = (ImageView) findViewById(R.id.f8_8);


        // Neither player is started here. The first tap with sound on releases it and replaces it
        // with a new instance.
        correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);

        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);

        backButton = (ImageView) findViewById(R.id.backbtn2);
        soundButton = (ImageView) findViewById(R.id.soundbtn2);
        homeButton = (ImageView) findViewById(R.id.homebtn2);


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

        // Initializes the ads SDK with the app id from resources, then builds a request and loads
        // a banner into adView.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));

        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder= new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest =builder.build();
        adView.loadAd(adRequest);

        // Uses the default shared preferences, so the sound setting persists across launches of
        // this screen; the editor is kept for the sound toggle.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        soundSetting = prefs.getString("Soundspref", "Not found");
        if (soundSetting.equalsIgnoreCase("on"))
        {
            soundButton.setImageResource(R.drawable.sound_on);
            backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
            backgroundPlayer.start();

        } else
        {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        frogAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.froganimation);
        transitionAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.transition_animation);
        rotationAnimation= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);
        // Starts the endless animation chain, which ends only when onDestroy removes animHandler's
        // callbacks.
        animateOddFrogsWithFrogAnimation();
    }

    @Override
    public void onDestroy() {
        // Both handlers' callbacks are removed first. This stops the animation chain and any
        // delayed jump from touching views or starting an activity after this one is gone.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        // Each player is released and nulled without a stop call, covering whichever sound it
        // holds at the time, including the applause or cheer after a win.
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
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Restarts whatever backgroundPlayer holds, which pairs with the pause in onStop. If sound
        // is off the player is null and nothing plays.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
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
