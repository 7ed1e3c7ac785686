/*
 * Runs one three-picture quiz round. The pictures bob up and down. A wrong tap shows a cross,
 * vibrates and, after a second, moves the correct picture into the tapped slot. A right tap shows
 * a tick and opens the next round 2 seconds later. onClick drives all of this through shared
 * fields: correctChoice says which slot is right, answered and canAdvance let the advance be
 * scheduled only once, and soundSetting mirrors the "Soundspref" preference that decides whether
 * any clip plays. onCreate sets up views, preferences and animations before starting the bobbing
 * loop, and onDestroy cancels both handlers and releases the three players.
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

public class choose3Activity extends AppCompatActivity implements View.OnClickListener {
    ImageView choice1Image;
    ImageView choice2Image;
    ImageView choice3Image;
    ImageView backButton, soundButton, homeButton;
    /**
     * Cached "Soundspref" value. Only a case-insensitive "on" enables sound, so an unset key, read
     * as "Not found", behaves as off.
     */
    String soundSetting;
    SharedPreferences soundPrefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Each player is stopped and released before its field gets a new one. effectPlayer is shared
     * by the wrong-answer clip and the celebration clip.
     */
    MediaPlayer clapPlayer, successPlayer, effectPlayer;
    Animation slideDownAnimation, slideUpAnimation;

    /**
     * Set to false once the jump to the next round is posted, so later taps never post a second
     * navigation.
     */
    boolean canAdvance = true;
    /**
     * Set to 1 by a correct tap and read by the check at the end of the same onClick call.
     */
    int answered = 0;

    // Which image slot holds the right answer (0, 2 or 3); a wrong tap reshuffles the images
    int correctChoice = 2;

    AdView adView;

    // Posts the bobbing half-cycles, so they can be removed when the activity is destroyed
    Handler loopHandler = new Handler();
    /**
     * Holds only the delayed jump to the next round, so back, home and onDestroy can cancel it
     * without touching the bobbing loop.
     */
    Handler advanceHandler = new Handler();

    // Runs alternately with slideUpLoop to keep the choices bobbing
    public void slideDownLoop()
    {
        // Each view's running half-cycle is cleared before the next one starts.
        choice1Image.clearAnimation();
        choice1Image.startAnimation(slideDownAnimation);
        choice2Image.clearAnimation();
        choice2Image.startAnimation(slideDownAnimation);
        choice3Image.clearAnimation();
        choice3Image.startAnimation(slideDownAnimation);
        // Each half reschedules the other after 1900 ms, so the bobbing runs until the activity
        // is destroyed.
        loopHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                slideUpLoop();
            }
        }, 1900);
    }

    /**
     * Mirror of slideDownLoop using the up animation; it also posts on loopHandler, so the
     * callback removal in onDestroy ends the chain.
     */
    public void slideUpLoop()
    {
        choice1Image.clearAnimation();
        choice1Image.startAnimation(slideUpAnimation);
        choice2Image.clearAnimation();
        choice2Image.startAnimation(slideUpAnimation);
        choice3Image.clearAnimation();
        choice3Image.startAnimation(slideUpAnimation);
        loopHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                slideDownLoop();
            }
        }, 1900);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels a pending advance so the next round cannot open after the user has gone back.
        advanceHandler.removeCallbacksAndMessages(null);
        // Back opens Mazeedmushq explicitly with the right-slide transition and then finishes this
        // round.
        startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {
        if(v == choice1Image)
        {
            // Slot one is right only when correctChoice is 0. Example: from the starting value 2,
            // a tap here is wrong; 1000 ms later correctChoice becomes 0 and m4 is drawn here, so
            // the next tap on this slot is right.
            if(correctChoice != 0)
            {
                choice1Image.setImageResource(R.drawable.cancelmark);
                // Vibrates for 500 ms on every wrong tap, whatever the sound setting.
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(500);
                // The preference is read again on each tap, so the stored value decides whether
                // the clip plays.
                soundSetting = soundPrefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    // The old clip is stopped and released before a new one is made, so rapid
                    // wrong taps do not pile up players.
                    if (effectPlayer != null) {
                        effectPlayer.stop();
                        effectPlayer.release();
                        effectPlayer = null;
                    }
                    effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    effectPlayer.start();
                }
                // The 1000 ms delay keeps the cross visible before the redraw. In all three wrong
                // branches m4 lands in the slot that correctChoice then names.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        correctChoice = 0;
                        choice1Image.setImageResource(R.drawable.m4);
                        choice2Image.setImageResource(R.drawable.m21);
                        choice3Image.setImageResource(R.drawable.m9);
                    }
                }, 1000);
            }
            else
            {
                // Only marks success here; the clapping and the advance come from the shared block
                // at the end of onClick.
                answered = 1;
                choice1Image.setImageResource(R.drawable.tickmark);
                soundSetting = soundPrefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (successPlayer != null) {
                        successPlayer.stop();
                        successPlayer.release();
                        successPlayer = null;
                    }
                    successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    successPlayer.start();
                }
            }
        }
        else if(choice2Image == v)
        {
            // Slot two is right when correctChoice is 2, its starting value, so it stays the
            // answer until a wrong tap elsewhere moves it.
            if(correctChoice != 2)
            {
                choice2Image.setImageResource(R.drawable.cancelmark);
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(500);
                soundSetting = soundPrefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    // Both paths create the drust_nahe clip; the non-null path first stops and
                    // releases the old one.
                    if (effectPlayer != null)
                    {
                        effectPlayer.stop();
                        effectPlayer.release();
                        effectPlayer = null;
                        effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    }
                    else {
                        effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    }
                    effectPlayer.start();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        correctChoice = 2;
                        choice1Image.setImageResource(R.drawable.m9);
                        choice2Image.setImageResource(R.drawable.m4);
                        choice3Image.setImageResource(R.drawable.m21);

                    }
                }, 1000);
            }
            else
            {
                answered = 1;
                choice2Image.setImageResource(R.drawable.tickmark);
                soundSetting = soundPrefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (successPlayer != null) {
                        successPlayer.stop();
                        successPlayer.release();
                        successPlayer = null;
                    }
                    successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    successPlayer.start();
                }
            }
        }
        else if(v == choice3Image)
        {
            // Slot three checks against 3, and the redraw below sets that value, so a wrong tap
            // here makes slot three the answer.
            if(correctChoice != 3)
            {
                choice3Image.setImageResource(R.drawable.cancelmark);
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(500);
                soundSetting = soundPrefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (effectPlayer != null)
                    {
                        effectPlayer.stop();
                        effectPlayer.release();
                        effectPlayer = null;
                        effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    }
                    else {
                        effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    }
                    effectPlayer.start();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        correctChoice = 3;
                        choice2Image.setImageResource(R.drawable.m21);
                        choice1Image.setImageResource(R.drawable.m9);
                        choice3Image.setImageResource(R.drawable.m4);
                    }
                }, 1000);
            }
            else
            {
                answered = 1;
                choice3Image.setImageResource(R.drawable.tickmark);
                soundSetting = soundPrefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (successPlayer != null) {
                        successPlayer.stop();
                        successPlayer.release();
                        successPlayer = null;
                    }
                    successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    successPlayer.start();
                }
            }
        }
        if(v == backButton)
        {
            // Cancels the pending advance before leaving, as onBackPressed does.
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if(v == soundButton)
        {
            // Toggles from the cached soundSetting. Any value other than "on" flips to on,
            // including "Not found".
            if (soundSetting.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
            }
            else
            {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
            }
            // commit writes synchronously, and the re-read keeps soundSetting in step with what
            // was stored.
            prefsEditor.commit();
            soundSetting = soundPrefs.getString("Soundspref", "Not found");
        }
        if(v == homeButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Runs in the same click that set answered. canAdvance is then false, so this block runs
        // only once per round.
        if(answered == 1 && canAdvance)
        {
            // An earlier clap clip is released even if sound is now off.
            if (clapPlayer != null)
            {
                clapPlayer.stop();
                clapPlayer.release();
                clapPlayer = null;

            }

            soundSetting = soundPrefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                clapPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                clapPlayer.start();
                // effectPlayer is reused for the celebration clip, which cuts off a wrong-answer
                // clip that may still be playing.
                if (effectPlayer != null) {
                    effectPlayer.stop();
                    effectPlayer.release();
                    effectPlayer = null;
                }
                effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                effectPlayer.start();
            }
            canAdvance = false;
            // After 2000 ms, opens choose4Activity with the left-slide transition and finishes;
            // back, home and onDestroy remove this callback first.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getApplicationContext(), choose4Activity.class));
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                }
            }, 2000);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose3);
        choice1Image = (ImageView) findViewById(R.id.s1_3);
        choice2Image = (ImageView) findViewById(R.id.s2_3);
        choice3Image = (ImageView) findViewById(R.id.s3_3);

        // Loads a banner ad; the app id comes from string resources, and the request registers a
        // test device before it is built.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView)findViewById(R.id.adView);
        final AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest request = builder.build();
        adView.loadAd(request);

        // Players are created up front, so the first tap finds existing players to stop and
        // release.
        successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);

        backButton = (ImageView) findViewById(R.id.backbtn3);
        soundButton = (ImageView)findViewById(R.id.soundbtn3);
        homeButton = (ImageView) findViewById(R.id.homebtn3);
        choice1Image.setOnClickListener(this);
        choice2Image.setOnClickListener(this);
        choice3Image.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // Preferences are set up after the listeners. No click can be dispatched on the main
        // thread until onCreate returns, so onClick always sees them.
        soundPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = soundPrefs.edit();
        soundSetting = soundPrefs.getString("Soundspref", "Not found");
        // The button icon follows the stored setting; an unset key shows sound_off.
        if (soundSetting.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
        }
        else
        {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // Both animations must be loaded before slideDownLoop, which starts them on all three
        // choices at once.
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidedownanimation);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideupanimation);

        // Starts the bobbing, which keeps rescheduling itself on loopHandler until onDestroy.
        slideDownLoop();
    }
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Removing loopHandler and advanceHandler callbacks stops the bobbing and any pending
        // advance, so neither touches views or starts an activity after destruction.
        loopHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        // Each player is released and its field nulled, so nothing reuses a released player.
        if (clapPlayer != null) {
            clapPlayer.release();
            clapPlayer = null;
        }
        if (successPlayer != null) {
            successPlayer.release();
            successPlayer = null;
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
            // The ad view is paused and resumed in step with the activity.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (adView != null)
        {
            adView.resume();
        }
    }
}
