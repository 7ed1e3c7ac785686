/*
 * Runs the first round of a three-choice picture quiz, in which three image slots keep sliding
 * down and up and the player taps the slot that matches correctSlot. A miss marks the tapped slot
 * with a cross and vibrates. If sound is on, it also plays a sound. After a second the pictures
 * are rearranged so m2 lands on the tapped slot, which becomes the new answer. A hit marks a tick
 * and sets solved; the end of the same click then plays applause, and advanceHandler opens
 * choose2Activity two seconds later. The "Soundspref" entry in the app's default SharedPreferences
 * gates every sound and is flipped by the sound button, and back and home cancel any pending move
 * before leaving.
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

public class chooseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The three answer tiles; onClick identifies the tapped one by reference comparison.
     */
    ImageView slot1Image;
    ImageView slot2Image;
    ImageView slot3Image;
    ImageView backButton;
    ImageView soundButton;
    ImageView homeButton;

    /**
     * Loaded in onCreate and shared by all three slots on each step of the loop.
     */
    Animation slideDownAnimation;
    Animation slideUpAnimation;

    /**
     * Each player is stopped and released before a new one is assigned, so no more than one of
     * each is held; onDestroy releases the rest.
     */
    MediaPlayer clappingPlayer;
    MediaPlayer zabardastPlayer;
    MediaPlayer effectPlayer;
    /**
     * Cached "Soundspref" value. Sound plays only when it equals "on" ignoring case, so the
     * missing-key default "Not found" means silent.
     */
    String soundSetting;
    /**
     * True until the move to choose2Activity is scheduled; it never turns true again.
     */
    boolean canAdvance = true;
    /**
     * Set to 1 by a correct tap and never reset.
     */
    int solved = 0;
    /**
     * 0 selects slot1, 2 selects slot2 and 3 selects slot3; starting at 0 makes slot1 the first
     * answer.
     */
    int correctSlot = 0;
    AdView adView;
    SharedPreferences prefs;
    /**
     * A single editor reused and committed each time the sound button is pressed.
     */
    SharedPreferences.Editor prefsEditor;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Carries only the delayed move to choose2Activity, so clearing it cancels that move but
     * leaves the animation loop running.
     */
    Handler advanceHandler = new Handler();

    /**
     * Starts the slide-down animation on all slots, then after 1900 ms calls animateSlideUp. The
     * two methods alternate until the screen is destroyed.
     */
    public void animateSlideDown() {
        // Clearing first stops any running animation on the slot so the new one starts from its
        // beginning.
        slot1Image.clearAnimation();
        slot1Image.startAnimation(slideDownAnimation);
        slot2Image.clearAnimation();
        slot2Image.startAnimation(slideDownAnimation);
        slot3Image.clearAnimation();
        slot3Image.startAnimation(slideDownAnimation);

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSlideUp();
            }
        }, 1900);
    }

    /**
     * Counterpart of animateSlideDown: it plays slide-up on all three slots and posts
     * animateSlideDown after 1900 ms.
     */
    public void animateSlideUp() {
        slot1Image.clearAnimation();
        slot1Image.startAnimation(slideUpAnimation);
        slot2Image.clearAnimation();
        slot2Image.startAnimation(slideUpAnimation);
        slot3Image.clearAnimation();
        slot3Image.startAnimation(slideUpAnimation);

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSlideDown();
            }
        }, 1900);
    }

    @Override
    public void onBackPressed() {
        // The base call finishes this activity, and clearing advanceHandler stops choose2Activity
        // from opening after the return to Mazeedmushq.
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        Intent upIntent = new Intent(getApplicationContext(), Mazeedmushq.class);
        startActivity(upIntent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == slot1Image) {
            // slot1 is the answer only when correctSlot is 0.
            if (correctSlot != 0) {
                // Miss path: the cross stays until the delayed reshuffle below redraws the slots.
                slot1Image.setImageResource(R.drawable.cancelmark);
                // Vibrate for 500 milliseconds
                Vibrator v2 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v2.vibrate(500);

                // The setting is re-read before playing. Any miss sound in progress is stopped and
                // released, so repeated misses restart it instead of overlapping.
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (effectPlayer != null) {
                        effectPlayer.stop();
                        effectPlayer.release();
                        effectPlayer = null;
                    }
                    effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    effectPlayer.start();
                }
                // A new Handler is used for each miss. After 1000 ms slot1 becomes the answer,
                // with m2, m1, m3 in slots 1 to 3. Each quick miss posts its own reshuffle, and
                // the last to run sets the final layout.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        correctSlot = 0;
                        slot1Image.setImageResource(R.drawable.m2);
                        slot2Image.setImageResource(R.drawable.m1);
                        slot3Image.setImageResource(R.drawable.m3);
                    }
                }, 1000);
            } else {
                // Hit path: only solved is set here, and the block at the end of onClick does the
                // rest.
                solved = 1;
                slot1Image.setImageResource(R.drawable.tickmark);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (zabardastPlayer != null) {
                        zabardastPlayer.stop();
                        zabardastPlayer.release();
                        zabardastPlayer = null;
                    }
                    zabardastPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    zabardastPlayer.start();
                }
            }
        } else if (slot2Image == v) {
            // slot2 counts as the answer only when correctSlot is 2.
            if (correctSlot != 2) {
                slot2Image.setImageResource(R.drawable.cancelmark);
                // Vibrate for 500 milliseconds
                Vibrator v2 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v2.vibrate(500);

                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (effectPlayer != null) {
                        effectPlayer.stop();
                        effectPlayer.release();
                        effectPlayer = null;
                        effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    } else {
                        effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    }
                    effectPlayer.start();
                }
                // After 1000 ms slot2 becomes the answer, with m3, m2, m1 in slots 1 to 3, so m2
                // follows the tapped slot.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        correctSlot = 2;
                        slot1Image.setImageResource(R.drawable.m3);
                        slot2Image.setImageResource(R.drawable.m2);
                        slot3Image.setImageResource(R.drawable.m1);
                    }
                }, 1000);
            } else {
                solved = 1;
                slot2Image.setImageResource(R.drawable.tickmark);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (zabardastPlayer != null) {
                        zabardastPlayer.stop();
                        zabardastPlayer.release();
                        zabardastPlayer = null;
                    }
                    zabardastPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    zabardastPlayer.start();
                }
            }
        } else if (v == slot3Image) {
            // slot3 counts as the answer only when correctSlot is 3.
            if (correctSlot != 3) {
                slot3Image.setImageResource(R.drawable.cancelmark);
                // Vibrate for 500 milliseconds
                Vibrator v2 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v2.vibrate(500);

                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (effectPlayer != null) {
                        effectPlayer.stop();
                        effectPlayer.release();
                        effectPlayer = null;
                        effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    } else {
                        effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    }
                    effectPlayer.start();
                }
                // After 1000 ms slot3 becomes the answer: slot1 shows m3, slot2 shows m1 and slot3
                // shows m2.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        correctSlot = 3;
                        slot2Image.setImageResource(R.drawable.m1);
                        slot1Image.setImageResource(R.drawable.m3);
                        slot3Image.setImageResource(R.drawable.m2);
                    }
                }, 1000);
            } else {
                solved = 1;
                slot3Image.setImageResource(R.drawable.tickmark);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (zabardastPlayer != null) {
                        zabardastPlayer.stop();
                        zabardastPlayer.release();
                        zabardastPlayer = null;
                    }
                    zabardastPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    zabardastPlayer.start();
                }
            }
        }
        // Same exit as onBackPressed but without the base call; the pending advance is cleared so
        // it cannot open choose2Activity later.
        if (v == backButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent upIntent = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(upIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if (v == soundButton) {
            // Decides from the cached value, so "off" and "Not found" both flip to "on". commit
            // stores the value synchronously, and the re-read keeps the cache matching what was
            // stored.
            if (soundSetting.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
            }
            prefsEditor.commit();
            soundSetting = prefs.getString("Soundspref", "Not found");

        }
        if (v == homeButton) {
            // Goes to MainActivity after cancelling any pending move to the next screen.
            advanceHandler.removeCallbacksAndMessages(null);
            Intent upIntent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(upIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // canAdvance is cleared first, so later clicks cannot schedule a second move to the next
        // screen.
        if (solved == 1 && canAdvance) {
            canAdvance = false;
            // Any earlier applause is stopped and released before a new player starts. Switching
            // effectPlayer to wahwah also cuts off a miss sound that may still be playing.
            if (clappingPlayer != null) {
                clappingPlayer.stop();
                clappingPlayer.release();
                clappingPlayer = null;
            }
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                clappingPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                clappingPlayer.start();

                if (effectPlayer != null) {
                    effectPlayer.stop();
                    effectPlayer.release();
                    effectPlayer = null;
                }
                effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                effectPlayer.start();
            }

            // The 2000 ms pause leaves time for the tick and sounds. Moving forward uses the
            // left-slide transition, while back and home use the right-slide one.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent upIntent = new Intent(getApplicationContext(), choose2Activity.class);
                    startActivity(upIntent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                }
            }, 2000);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up before listeners and icons use them, and animations are loaded
        // before the loop starts, because animateSlideDown reads them immediately.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);

        slot1Image = (ImageView) findViewById(R.id.s1);
        slot2Image = (ImageView) findViewById(R.id.s2);
        slot3Image = (ImageView) findViewById(R.id.s3);
        backButton = (ImageView) findViewById(R.id.backbtn3);
        soundButton = (ImageView) findViewById(R.id.soundbtn3);
        homeButton = (ImageView) findViewById(R.id.homebtn3);
        // Created here; taps still stop, release and recreate a player before starting it, and
        // onDestroy releases whatever remains.
        zabardastPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);

        slot1Image.setOnClickListener(this);
        slot2Image.setOnClickListener(this);
        slot3Image.setOnClickListener(this);

        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        // The sound icon reflects the stored setting; a missing key comes back as "Not found" and
        // shows as off.
        soundSetting = prefs.getString("Soundspref", "Not found");

        if (soundSetting.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }
        // Initialises mobile ads with the app id resource, then requests a banner for adView with
        // one test device id registered on the request.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        // Both animations are loaded before the first animateSlideDown call, since each loop step
        // passes them to startAnimation.
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidedownanimation);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideupanimation);
        animateSlideDown();


    }

    @Override
    public void onDestroy() {
        // The animation loop and any scheduled move are cancelled before the ad and players are
        // released. Nulling each player marks it as gone for any later check.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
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
        // Pauses the banner before the base class pauses the activity.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resumes the banner once the activity itself has resumed.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
