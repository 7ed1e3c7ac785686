/*
 * Runs one picture quiz screen with three option images plus back, sound and home buttons. A tap
 * on the option that matches correctSlot shows a tick. The first such tap also plays clapping and
 * schedules a move to choose17Activity after 2000 ms. A wrong tap shows a cross and vibrates; one
 * second later the three pictures are redrawn and correctSlot moves to the tapped slot, with the
 * m17 image placed there. The sound choice is stored in the default SharedPreferences under
 * "Soundspref" and is reread before each sound. Two handlers drive a 1900 ms slide loop and the
 * delayed advance, and onDestroy clears both and frees the banner and players.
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
 * The activity is its own click listener, so onClick tells the six views apart by comparing
 * references.
 */
public class choose16Activity extends AppCompatActivity implements View.OnClickListener {
    ImageView option1Image, option2Image, option3Image, backButton, soundButton, homeButton;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Cached copy of the stored sound value. Only the text "on", ignoring case, enables sound, so
     * the default "Not found" counts as off.
     */
    String soundSetting;
    /**
     * Cleared on the first correct answer, so clapping and the scheduled advance happen once even
     * if another correct option is tapped before the screen changes.
     */
    boolean celebrationPending = true;
    MediaPlayer clappingPlayer, zabardastPlayer, effectPlayer;
    Animation slideDownAnim, slideUpAnim;
    AdView adView;
    /**
     * Set to 1 by any correct tap and never reset. Together with celebrationPending it triggers
     * the celebration block at the end of onClick.
     */
    int answerCorrect = 0;
    /**
     * The slot whose tap counts as correct: 0 for option 1, 2 for option 2, 3 for option 3. These
     * three values are the only ones assigned. Starting at 0 makes option 1 correct when the
     * screen first opens.
     */
    int correctSlot = 0;
    /**
     * Carries the self-repeating slide animation posts.
     */
    private final Handler slideHandler = new Handler();
    /**
     * Carries only the delayed move to the next screen, so back and home can cancel it without
     * touching the animation loop.
     */
    private final Handler advanceHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose16);

        option1Image = (ImageView) findViewById(R.id.s1_16);
        option2Image = (ImageView) findViewById(R.id.s2_16);
        option3Image = (ImageView) findViewById(R.id.s3_16);
        backButton = (ImageView) findViewById(R.id.backbtn3);
        soundButton = (ImageView) findViewById(R.id.soundbtn3);
        homeButton = (ImageView) findViewById(R.id.homebtn3);

        // Initialises the ads SDK with the app id from resources before the banner loads. The
        // request builder registers one device id as a test device.
        MobileAds.initialize(choose16Activity.this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adBuilder.build();
        adView.loadAd(adRequest);

        // Both players are created up front. Each play path stops, releases and recreates its
        // player, so a repeated tap restarts the sound from the start.
        zabardastPlayer = MediaPlayer.create(getApplicationContext(),
                R.raw.zabardast);
        effectPlayer = MediaPlayer
                .create(getApplicationContext(), R.raw.drust_nahe);

        option1Image.setOnClickListener(this);
        option2Image.setOnClickListener(this);
        option3Image.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // The editor is kept in a field because the sound button writes and commits through it
        // later.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        soundSetting = prefs.getString("Soundspref", "Not found");
        // The icon follows the stored value; anything other than "on", including a missing key,
        // shows sound off.
        if (soundSetting.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slidedownanimation);
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slideupanimation);

        // Starts the alternating animation. From here the loop keeps itself going through
        // slideHandler posts.
        startSlideDownLoop();
    }

    /**
     * The slide-down and slide-up methods keep calling each other every 1900 ms for as long as the
     * handler runs. The pending posts are removed when the activity is destroyed.
     */
    public void startSlideDownLoop() {
        // Each view's running animation is cleared before the shared slideDownAnim is started on
        // it, so all three images start the same animation together.
        option1Image.clearAnimation();
        option1Image.startAnimation(slideDownAnim);

        option2Image.clearAnimation();
        option2Image.startAnimation(slideDownAnim);

        option3Image.clearAnimation();
        option3Image.startAnimation(slideDownAnim);

        // After 1900 ms the up phase starts, and it posts the next down phase, so one full
        // down-and-up cycle takes 3800 ms.
        slideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startSlideUpLoop();
            }
        }, 1900);
    }

    /**
     * Mirror of startSlideDownLoop using slideUpAnim. It posts the next down phase 1900 ms later
     * on the same handler.
     */
    public void startSlideUpLoop() {
        option1Image.clearAnimation();
        option1Image.startAnimation(slideUpAnim);

        option2Image.clearAnimation();
        option2Image.startAnimation(slideUpAnim);

        option3Image.clearAnimation();
        option3Image.startAnimation(slideUpAnim);

        slideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startSlideDownLoop();
            }
        }, 1900);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels a pending move to choose17Activity, so it cannot open after the user has left
        // toward Mazeedmushq.
        advanceHandler.removeCallbacksAndMessages(null);
        // The right-hand slide transition is the opposite of the left-hand slide used when
        // advancing to choose17Activity.
        startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View view) {
        // The three option branches exclude each other. The button checks below are separate ifs,
        // and the celebration check at the end runs after every tap, including taps on back, sound
        // and home.
        if (view == option1Image) {
            // Option 1 is correct only while correctSlot is 0. Any other value is a wrong
            // answer.
            if (correctSlot != 0) {
                // The cross replaces the tapped picture until the delayed runnable below redraws
                // all three images.
                option1Image.setImageResource(R.drawable.cancelmark);
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // vibrating with provided duration given
                v.vibrate(500);
                // Reread from prefs so a value written by the sound button applies to this sound.
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (effectPlayer != null) {
                        effectPlayer.stop();
                        effectPlayer.release();
                        effectPlayer = null;
                    }
                    effectPlayer = MediaPlayer.create(getApplicationContext(),
                            R.raw.drust_nahe);
                    effectPlayer.start();
                }
                // The redraw is posted on a new local Handler, separate from slideHandler and
                // advanceHandler.
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        // After 1000 ms the correct slot moves to the tapped option and m17 is
                        // drawn there. For example, a wrong tap on option 1 while correctSlot is 2
                        // leaves correctSlot 0, with m17 at option 1, m27 at option 2 and m26 at
                        // option 3.
                        correctSlot = 0;
                        option1Image.setImageResource(R.drawable.m17);
                        option2Image.setImageResource(R.drawable.m27);
                        option3Image.setImageResource(R.drawable.m26);
                    }
                };
                handler.postDelayed(r, 1000);
            } else {
                // Marks the answer as correct; the advance itself is scheduled in the shared check
                // at the end of onClick.
                answerCorrect = 1;
                option1Image.setImageResource(R.drawable.tickmark);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    // The old player is stopped and released before a new one is created, so only
                    // one zabardast player is held at a time.
                    if (zabardastPlayer != null) {
                        zabardastPlayer.stop();
                        zabardastPlayer.release();
                        zabardastPlayer = null;
                    }

                    zabardastPlayer = MediaPlayer.create(getApplicationContext(),
                            R.raw.zabardast);
                    zabardastPlayer.start();
                }
            }
        } else if (view == option2Image) {
            // Option 2 is correct only while correctSlot is 2.
            if (correctSlot != 2) {
                option2Image.setImageResource(R.drawable.cancelmark);
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // vibrating with provided duration given
                v.vibrate(500);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    // Here the recreate is written in both branches, which gives the same result
                    // as option 1's single create after the if.
                    if (effectPlayer != null) {
                        effectPlayer.stop();
                        effectPlayer.release();
                        effectPlayer = null;
                        effectPlayer = MediaPlayer
                                .create(getApplicationContext(), R.raw.drust_nahe);
                    } else
                        effectPlayer = MediaPlayer
                                .create(getApplicationContext(), R.raw.drust_nahe);

                    effectPlayer.start();
                }
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        // Trace: a wrong tap on option 2 while correctSlot is 0 gives, after 1 s,
                        // correctSlot 2 with m36, m17 and m27 across options 1 to 3.
                        correctSlot = 2;
                        option1Image.setImageResource(R.drawable.m36);
                        option2Image.setImageResource(R.drawable.m17);
                        option3Image.setImageResource(R.drawable.m27);
                    }
                };
                handler.postDelayed(r, 1000);
            } else {
                answerCorrect = 1;
                option2Image.setImageResource(R.drawable.tickmark);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (zabardastPlayer != null) {
                        zabardastPlayer.stop();
                        zabardastPlayer.release();
                        zabardastPlayer = null;
                    }
                    zabardastPlayer = MediaPlayer.create(getApplicationContext(),
                            R.raw.zabardast);
                    zabardastPlayer.start();
                }
            }
        } else if (view == option3Image) {
            // Option 3 is correct only while correctSlot is 3.
            if (correctSlot != 3) {
                // Same pattern as the other wrong answers: cross, 500 ms vibration, optional
                // sound, then a delayed redraw.
                option3Image.setImageResource(R.drawable.cancelmark);
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // vibrating with provided duration given
                v.vibrate(500);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (effectPlayer != null) {
                        effectPlayer.stop();
                        effectPlayer.release();
                        effectPlayer = null;
                        effectPlayer = MediaPlayer
                                .create(getApplicationContext(), R.raw.drust_nahe);
                    } else
                        effectPlayer = MediaPlayer
                                .create(getApplicationContext(), R.raw.drust_nahe);

                    effectPlayer.start();
                }
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        // A wrong tap on option 3 moves the correct slot to 3, with m17 drawn at
                        // option 3.
                        correctSlot = 3;
                        option1Image.setImageResource(R.drawable.m27);
                        option2Image.setImageResource(R.drawable.m36);
                        option3Image.setImageResource(R.drawable.m17);
                    }
                };
                handler.postDelayed(r, 1000);
            } else {
                // A correct tap on option 3 is possible only after an earlier wrong tap on it,
                // because correctSlot starts at 0.
                answerCorrect = 1;
                option3Image.setImageResource(R.drawable.tickmark);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (zabardastPlayer != null) {
                        zabardastPlayer.stop();
                        zabardastPlayer.release();
                        zabardastPlayer = null;
                    }
                    zabardastPlayer = MediaPlayer.create(getApplicationContext(),
                            R.raw.zabardast);
                    zabardastPlayer.start();
                }
            }
        }
        // Same exit as onBackPressed, without calling super.
        if (view == backButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if (view == soundButton) {
            // Toggles from the cached soundSetting rather than from prefs. Both "off" and the "Not
            // found" default flip to "on".
            if (soundSetting.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
            }
            // commit writes synchronously, so the reread below and the next sound check see the
            // new value.
            prefsEditor.commit();
            soundSetting = prefs.getString("Soundspref", "Not found");
        }

        // Cancels the pending advance, then opens MainActivity instead of Mazeedmushq.
        if (view == homeButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // Runs on the first correct tap only. answerCorrect stays 1, so without celebrationPending
        // every later tap, even on the sound button, would queue another advance.
        if (answerCorrect == 1 && celebrationPending) {
            celebrationPending = false;
            if (clappingPlayer != null) {
                clappingPlayer.stop();
                clappingPlayer.release();
                clappingPlayer = null;
            }
            soundSetting = prefs.getString("Soundspref", "Not found");
            // With sound off, clapping and wahwah are skipped, but the advance below is still
            // scheduled.
            if (soundSetting.equalsIgnoreCase("on")) {
                clappingPlayer = MediaPlayer.create(getApplicationContext(),
                        R.raw.clapping_sound);
                clappingPlayer.start();
                // effectPlayer is reused for wahwah, which cuts off any wrong-answer sound still
                // playing.
                if (effectPlayer != null) {
                    effectPlayer.stop();
                    effectPlayer.release();
                    effectPlayer = null;
                }
                effectPlayer = MediaPlayer.create(getApplicationContext(),
                        R.raw.wahwah);
                effectPlayer.start();
            }
            Runnable runnable = new Runnable() {
                public void run() {
                    startActivity(new Intent(getApplicationContext(), choose17Activity.class));
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                }
            };
            // The 2000 ms delay lets the tick and sounds play before choose17Activity replaces
            // this screen. Back and home cancel it through advanceHandler.
            advanceHandler.postDelayed(runnable, 2000);
        }
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed first, then both handlers are emptied so no animation step or
        // advance runs after destruction.
        if (adView != null) {
            adView.destroy();
        }
        // Removing every pending post ends the slide loop, because each phase runs only when the
        // one before it posted it.
        slideHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        // Players are released without stop and set to null so nothing later touches a released
        // player.
        if (clappingPlayer != null) {
            clappingPlayer.release();
            clappingPlayer = null;
        }
        if (zabardastPlayer != null) {
            zabardastPlayer.release();
            zabardastPlayer = null;
        }
        if (effectPlayer != null) {
            effectPlayer.release();
            effectPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner pauses with the activity and resumes in onResume after super.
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
