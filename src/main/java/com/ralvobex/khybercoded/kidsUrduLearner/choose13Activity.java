/*
 * Presents the next quiz screen in the same pattern: three option images swing in a loop driven by
 * animHandler, and each tap is judged against correctIndex, which starts at 3, the third option.
 * After a wrong tap, a one-second runnable moves the m14 image and correctIndex onto the tapped
 * option and fills the other two with other pictures. A correct tap sets answered, and the block
 * at the end of onClick then plays claps and wahwah when sound is on and posts a two-second switch
 * to choose14Activity on advanceHandler. Back and home cancel that switch. onDestroy stops the
 * loop and releases the players and the banner.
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
 * Implements the click listener itself, so one onClick handles the three options and the back,
 * sound and home icons.
 */
public class choose13Activity extends AppCompatActivity implements View.OnClickListener {
    ImageView optionOne;
    ImageView optionTwo;
    ImageView optionThree;
    ImageView backButton;
    ImageView soundButton;
    ImageView homeButton;
    /**
     * Cached "Soundspref" value that drives the sound button's toggle and the starting icon.
     */
    String soundSetting;
    /**
     * Plays the correct-answer sound. When sound is on, each correct tap stops, releases and
     * replaces it before playing.
     */
    MediaPlayer tickPlayer;
    MediaPlayer cancelPlayer;
    /**
     * Only set in the advance block, and it stays null while sound is off.
     */
    MediaPlayer clappingPlayer;
    AdView adView;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Flipped to false in the advance block so a later click cannot post a second switch.
     */
    boolean canAdvance = true;

    Animation slideDownAnimation;
    Animation slideUpAnimation;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Carries only the two-second switch to choose14Activity, so back, home and onDestroy can
     * cancel it on its own.
     */
    Handler advanceHandler = new Handler();

    // Alternates with startSlideUp every 1.9 seconds
    public void startSlideDown()
    {
        optionOne.clearAnimation();
        optionOne.startAnimation(slideDownAnimation);
        optionTwo.clearAnimation();
        optionTwo.startAnimation(slideDownAnimation);
        optionThree.clearAnimation();
        optionThree.startAnimation(slideDownAnimation);
        // Self-rescheduling pair with startSlideUp. It keeps posting every 1.9 seconds on
        // animHandler until onDestroy removes the pending step.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startSlideUp();
            }
        } , 1900);
    }

    /**
     * Counterpart of startSlideDown using slideUpAnimation. Its 1900 ms post back to
     * startSlideDown closes the loop.
     */
    public  void startSlideUp()
    {
        optionOne.clearAnimation();
        optionOne.startAnimation(slideUpAnimation);
        optionTwo.clearAnimation();
        optionTwo.startAnimation(slideUpAnimation);
        optionThree.clearAnimation();
        optionThree.startAnimation(slideUpAnimation);
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startSlideDown();
            }
        } , 1900);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancelling first keeps the pending switch from opening choose14Activity after leaving
        // for Mazeedmushq.
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    /**
     * Becomes 1 after any correct tap and never goes back to 0. This is why the final advance
     * block needs canAdvance.
     */
    int answered = 0;
    // position of the correct option: 0 first, 2 second, 3 third
    int correctIndex = 3;

    /**
     * Order within a click: one option branch, then the back, sound and home checks, then the
     * advance block, which every click reaches once answered is 1.
     */
    @Override
    public void onClick(View v) {
        if (v == optionOne) {
            // Example: correctIndex starts at 3, so this test fails on a first tap of optionOne
            // and the wrong branch runs.
            if (correctIndex == 0) {
                answered = 1;
                optionOne.setImageResource(R.drawable.tickmark);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (tickPlayer != null) {
                        tickPlayer.stop();
                        tickPlayer.release();
                        tickPlayer = null;
                    }

                    tickPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast );
                    tickPlayer.start();
                }

                // if correct answer Keep track

            } else {
                optionOne.setImageResource(R.drawable.cancelmark);
                // if wrong answer clean the previous one
                Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v1.vibrate(500);

                // Reread each time so a change from the sound button applies at once. "Not found"
                // from a missing value counts as off.
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (cancelPlayer != null) {
                        cancelPlayer.stop();
                        cancelPlayer.release();
                        cancelPlayer = null;
                    }

                    cancelPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe );
                    cancelPlayer.start();
                }

                    // Runs on a new Handler of its own, which the removeCallbacksAndMessages calls
                    // in this class do not reach. After one second, m14 and correctIndex 0 land on
                    // optionOne, with m33 and m12 on the other two.
                    Handler handler1 = new Handler();
                    handler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            correctIndex = 0;
                            optionOne.setImageResource(R.drawable.m14);
                            optionTwo.setImageResource(R.drawable.m33);
                            optionThree.setImageResource(R.drawable.m12);
                        }
                    }, 1000);

            }

        }
        else if (v == optionTwo) {
            if (correctIndex == 2) {
                answered = 1;
                optionTwo.setImageResource(R.drawable.tickmark);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (tickPlayer != null) {
                        tickPlayer.stop();
                        tickPlayer.release();
                        tickPlayer = null;
                    }

                    tickPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast );
                    tickPlayer.start();

                }

                // if correct answer Keep track

            } else {
                optionTwo.setImageResource(R.drawable.cancelmark);
                // if wrong answer clean the previous one
                Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v1.vibrate(500);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (cancelPlayer != null) {
                        cancelPlayer.stop();
                        cancelPlayer.release();
                        cancelPlayer = null;
                    }

                    cancelPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe );
                    cancelPlayer.start();
                }



                    Handler handler1 = new Handler();
                    handler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Example: a wrong tap on optionTwo while correctIndex is 3 shows a
                            // cross. A second later correctIndex is 2 and optionTwo shows m14, so
                            // the next tap there is correct.
                            correctIndex = 2;
                            optionOne.setImageResource(R.drawable.m2);
                            optionTwo.setImageResource(R.drawable.m14);
                            optionThree.setImageResource(R.drawable.m33);
                        }
                    }, 1000);

            }

        }
        else if (v == optionThree) {
            // True at the start, since correctIndex begins at 3.
            if (correctIndex == 3) {
                answered = 1;
                optionThree.setImageResource(R.drawable.tickmark);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (tickPlayer != null) {
                        tickPlayer.stop();
                        tickPlayer.release();
                        tickPlayer = null;
                    }

                    tickPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast );
                    tickPlayer.start();

                }

                // if correct answer Keep track

            } else {
                optionThree.setImageResource(R.drawable.cancelmark);
                // if wrong answer clean the previous one
                Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v1.vibrate(500);

                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (cancelPlayer != null) {
                        cancelPlayer.stop();
                        cancelPlayer.release();
                        cancelPlayer = null;
                    }

                    cancelPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe );
                    cancelPlayer.start();
                }

                    Handler handler1 = new Handler();
                    handler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Same move for the third option: m14 and correctIndex 3 go to
                            // optionThree, with m33 and m2 on the first two.
                            correctIndex = 3;
                            optionOne.setImageResource(R.drawable.m33);
                            optionTwo.setImageResource(R.drawable.m2);
                            optionThree.setImageResource(R.drawable.m14);
                        }
                    }, 1000);

            }

        }

        if (v == backButton) {
            // Cancels any pending advance before leaving for Mazeedmushq, as onBackPressed does.
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        if (v == soundButton) {
            // Toggles from the cached value: "on" becomes "off", and anything else, including "Not
            // found", becomes "on".
            if (soundSetting.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                // change sharedPreference Value
                prefsEditor.putString("Soundspref", "off");
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                // change sharedPreference Value
                prefsEditor.putString("Soundspref", "on");

            }
            // commit is synchronous, so the reread on the next line returns the value just
            // written.
            prefsEditor.commit();
            soundSetting = prefs.getString("Soundspref", "Not found");

        }

        if (v == homeButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // Runs after every click. Once answered is 1, only canAdvance stops a second
        // scheduled switch.
        if (answered == 1 && canAdvance){
            // Clears the previous clapping player whatever the sound setting, so clappingPlayer is
            // null from here on when sound is off.
            if (clappingPlayer != null) {
                clappingPlayer.stop();
                clappingPlayer.release();
                clappingPlayer = null;
            }

            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {

                clappingPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound );
                clappingPlayer.start();

                // With sound on, the wrong-answer player is cut off and replaced by the wahwah
                // praise sound, which plays alongside the claps.
                if (cancelPlayer != null) {
                    cancelPlayer.stop();
                    cancelPlayer.release();
                    cancelPlayer = null;
                }

                cancelPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah );
                cancelPlayer.start();
            }

            // Clicks are handled one at a time on the main thread, so clearing the flag after the
            // sounds start still keeps any later click from posting again.
            canAdvance = false;

            // After 2 seconds the runnable opens choose14Activity and finishes this one. Leaving
            // with back or home cancels it.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Opens choose14Activity with a left slide and finishes this screen.
                    startActivity(new Intent(getApplicationContext(), choose14Activity.class));
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();

                }
            }, 2000);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose13);
        optionOne = (ImageView) findViewById(R.id.s1_13);
        optionTwo = (ImageView) findViewById(R.id.s2_13);
        optionThree = (ImageView) findViewById(R.id.s3_13);
        backButton = (ImageView) findViewById(R.id.backbtn3);
        soundButton = (ImageView) findViewById(R.id.soundbtn3);
        homeButton = (ImageView) findViewById(R.id.homebtn3);

        optionOne.setOnClickListener(this);
        optionTwo.setOnClickListener(this);
        optionThree.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // Both players are created up front. Each first play replaces them, and onDestroy releases
        // whichever is current.
        tickPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast );
        cancelPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe );

        prefs  = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        soundSetting = prefs.getString("Soundspref", "Not found");

        // Shows sound_on only when the stored value is "on" in any letter case.
        soundButton.setImageResource(soundSetting.equalsIgnoreCase("on")?R.drawable.sound_on:R.drawable.sound_off);


        // Initialises the ads SDK with the App_ID string and sends one banner request to adView.
        // The lifecycle methods below forward pause, resume and destroy to it.
        MobileAds.initialize(this, getResources().getString(R.string
                .App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");

        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidedownanimation);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideupanimation);

        // Starts the loop after both animations are loaded; it runs until onDestroy clears
        // animHandler.
        startSlideDown();
    }

    @Override
    public void onDestroy() {
        // Clearing both handlers first stops the loop and the pending switch before the players
        // are released.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        if (tickPlayer != null) {
            tickPlayer.release();
            tickPlayer = null;
        }
        if (cancelPlayer != null) {
            cancelPlayer.release();
            cancelPlayer = null;
        }
        if (clappingPlayer != null) {
            clappingPlayer.release();
            clappingPlayer = null;
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        // Pauses the banner before the superclass pause; onResume resumes it after the superclass
        // resume.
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
