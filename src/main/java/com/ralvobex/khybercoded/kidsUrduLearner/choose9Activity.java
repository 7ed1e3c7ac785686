/*
 * Runs one round of a three-choice picture quiz in which three image slots keep sliding down and
 * up and the player taps the slot that matches correctSlot. A wrong tap shows a cross and
 * vibrates. If sound is on, it also plays a sound. A second later the images are rearranged so the
 * m10 picture sits on the tapped slot, and that slot becomes the answer. A right tap shows a tick
 * and sets solved, and the end of that same click plays applause and schedules a move to
 * choose10Activity two seconds later through advanceHandler. Every sound is gated by the
 * "Soundspref" value in the app's default SharedPreferences, which the sound button flips, and the
 * back and home paths cancel any pending move before leaving.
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

public class choose9Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The three answer tiles; onClick tells them apart by comparing the clicked view's reference.
     */
    ImageView slot1Image;
    ImageView slot2Image;
    ImageView slot3Image;
    ImageView backButton;
    ImageView soundButton;
    ImageView homeButton;
    /**
     * Before it is replaced, each player is stopped and released, so at most one instance of each
     * is held at a time; onDestroy releases whatever is left.
     */
    MediaPlayer clappingPlayer;
    MediaPlayer zabardastPlayer;
    MediaPlayer effectPlayer;
    /**
     * Cached copy of "Soundspref", re-read before most sound decisions; only "on" in any letter
     * case enables sound, so the missing-key default "Not found" counts as off.
     */
    String soundSetting;
    /**
     * True until the move to the next screen has been scheduled, then false for the rest of the
     * activity's life.
     */
    boolean canAdvance = true;
    /**
     * 0 until a correct tap sets it to 1; nothing resets it.
     */
    int solved = 0;
    /**
     * 0 selects slot1, 2 selects slot2 and 3 selects slot3; the starting value 2 makes slot2 the
     * first answer.
     */
    int correctSlot = 2;
    AdView adView;
    Animation slideUpAnimation;
    Animation slideDownAnimation;
    SharedPreferences prefs;
    /**
     * One editor kept for the whole activity and committed on each sound toggle.
     */
    SharedPreferences.Editor prefsEditor;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed move to the next screen, so clearing it cancels that move without
     * stopping the animation loop.
     */
    Handler advanceHandler = new Handler();

    /**
     * Starts the slide-down animation on all three slots and, after 1900 ms, calls animateSlideUp;
     * the two methods re-post each other, so the loop runs until animHandler is cleared.
     */
    public void animateSlideDown() {
        // Clearing first drops any animation still running on the slot so the new one starts from
        // its beginning.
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
     * Mirror of animateSlideDown with the slide-up animation; it posts animateSlideDown after 1900
     * ms to close the loop.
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
        // The base call finishes this activity; the pending advance is cleared so choose10Activity
        // does not open after the user has gone back to Mazeedmushq.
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
                // Miss path: the tapped slot shows a cross before the reshuffle below replaces it.
                slot1Image.setImageResource(R.drawable.cancelmark);
                // Vibrate for 500 milliseconds
                Vibrator v2 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v2.vibrate(500);

                // The setting is re-read so a toggle made earlier is honoured. Any miss sound
                // still playing is stopped and released first, so rapid misses restart the sound
                // rather than overlap.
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
                // A fresh Handler is used for each miss. After 1000 ms the tapped slot becomes the
                // answer: tapping slot1 sets correctSlot to 0 and shows m10, m12, m1 in slots 1 to
                // 3. Several quick misses each post their own reshuffle, and whichever runs last
                // decides the final layout.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        correctSlot = 0;
                        slot1Image.setImageResource(R.drawable.m10);
                        slot2Image.setImageResource(R.drawable.m12);
                        slot3Image.setImageResource(R.drawable.m1);
                    }
                }, 1000);
            } else {
                // Hit path: only solved changes here; the block at the end of onClick acts on it.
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
            // slot2 is the answer when correctSlot is 2, which is also the starting value.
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
                // After 1000 ms slot2 becomes the answer, with m1, m10, m12 in slots 1 to 3, so
                // m10 again sits on the tapped slot.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        correctSlot = 2;
                        slot1Image.setImageResource(R.drawable.m1);
                        slot2Image.setImageResource(R.drawable.m10);
                        slot3Image.setImageResource(R.drawable.m12);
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
            // slot3 is the answer only when correctSlot is 3.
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
                // After 1000 ms slot3 becomes the answer: slot1 shows m1, slot2 shows m12 and
                // slot3 shows m10.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        correctSlot = 3;
                        slot2Image.setImageResource(R.drawable.m12);
                        slot1Image.setImageResource(R.drawable.m1);
                        slot3Image.setImageResource(R.drawable.m10);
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
        // Same exit as onBackPressed but without the base call; the pending advance is cleared
        // first so it cannot fire after leaving.
        if (v == backButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent upIntent = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(upIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if (v == soundButton) {
            // Decides from the cached value, so anything other than "on", including "Not found",
            // flips to "on". commit writes synchronously, and the re-read keeps the cache in step
            // with what was stored.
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
            // Leaves for MainActivity, cancelling a pending move to the next screen first.
            advanceHandler.removeCallbacksAndMessages(null);
            Intent upIntent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(upIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // Runs on every click after a solve, but canAdvance limits the clapping and the delayed
        // move to the first time.
        if (solved == 1 && canAdvance) {
            // Applause is restarted from scratch on the solving click, and effectPlayer is
            // switched to wahwah, which cuts off any miss sound still playing.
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
            // Cleared after the sounds start; clicks are handled one at a time on the main thread,
            // so no second click can run between the check and this line.
            canAdvance = false;

            // The 2000 ms delay lets the tick and sounds play before choose10Activity opens.
            // Forward moves slide in from the left, while back and home slide in from the right.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent upIntent = new Intent(getApplicationContext(), choose10Activity.class);
                    startActivity(upIntent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                }
            }, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the views are found before listeners and icons use them, and the
        // animations are loaded before the loop that plays them starts.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose9);

        slot1Image = (ImageView) findViewById(R.id.s1_9);
        slot2Image = (ImageView) findViewById(R.id.s2_9);
        slot3Image = (ImageView) findViewById(R.id.s3_9);
        backButton = (ImageView) findViewById(R.id.backbtn3);
        soundButton = (ImageView) findViewById(R.id.soundbtn3);
        homeButton = (ImageView) findViewById(R.id.homebtn3);

        // Created up front. A tap stops, releases and recreates a player before starting it, and
        // onDestroy releases whatever is still held.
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
        // The sound icon shows the stored setting; a missing key reads as "Not found" and is shown
        // as off.
        soundSetting = prefs.getString("Soundspref", "Not found");

        if (soundSetting.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }
        // Initialises mobile ads with the app id resource and loads a banner into adView; the
        // request also registers one test device id.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        // Both animations must be loaded before animateSlideDown, which reads these fields on
        // every step of the loop.
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidedownanimation);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideupanimation);
        animateSlideDown();


    }

    @Override
    public void onDestroy() {
        // The animation loop and any pending move are cancelled before the players and the ad are
        // released. Each player is set to null after release so later code sees it as gone.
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
