/*
 * Runs the next three-picture quiz round and works like the previous one. The bobbing choices, the
 * cross-and-vibrate response to a wrong tap and the tick plus delayed advance on a right tap are
 * all driven from onClick. Shared fields carry the state: correctChoice names the right slot,
 * answered and canAdvance limit the advance to a single post, and soundSetting mirrors the
 * "Soundspref" preference. Here the bobbing loop uses a fresh Handler per half-cycle and a
 * destroyed flag instead of a shared handler. A right answer leads on to choose5Activity.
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

public class choose4Activity extends AppCompatActivity implements View.OnClickListener {
    ImageView choice1Image;
    ImageView choice2Image;
    ImageView choice3Image;
    ImageView backButton, soundButton, homeButton;
    /**
     * Cached "Soundspref" value. Anything but a case-insensitive "on", including the "Not found"
     * default for an unset key, counts as off.
     */
    String soundSetting;
    SharedPreferences soundPrefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * effectPlayer plays both the wrong-answer clip and the celebration clip, so each use stops
     * and releases the previous one.
     */
    MediaPlayer clapPlayer, successPlayer, effectPlayer;

    /**
     * Set to false when the advance is posted, so further taps after a right answer cannot
     * schedule another navigation.
     */
    boolean canAdvance = true;
    /**
     * Set to 1 by the right tap and checked at the end of the same onClick call.
     */
    int answered = 0;
    Animation slideDownAnimation, slideUpAnimation;
    // Which image slot holds the right answer (0, 2 or 3); a wrong tap reshuffles the images
    int correctChoice = 3;

    AdView adView;
    // Set in onDestroy so the bobbing loop stops reposting itself
    boolean destroyed = false;
    /**
     * Used only for the delayed jump to choose5Activity, so leaving or destroying the activity can
     * cancel just that callback.
     */
    Handler advanceHandler = new Handler();

    // Runs alternately with slideUpLoop to keep the choices bobbing
    public void slideDownLoop()
    {
        choice1Image.clearAnimation();
        choice1Image.startAnimation(slideDownAnimation);
        choice2Image.clearAnimation();
        choice2Image.startAnimation(slideDownAnimation);
        choice3Image.clearAnimation();
        choice3Image.startAnimation(slideDownAnimation);
        // Posts the opposite direction after 1900 ms. The two methods keep calling each other until
        // the activity is destroyed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each posted half-cycle still fires once after onDestroy, but the flag stops it
                // from starting the other half, so the chain ends there.
                if (!destroyed) {
                    slideUpLoop();
                }
            }
        }, 1900);
    }

    /**
     * Mirror of slideDownLoop with the up animation; it also checks destroyed before rescheduling.
     */
    public void slideUpLoop()
    {
        choice1Image.clearAnimation();
        choice1Image.startAnimation(slideUpAnimation);
        choice2Image.clearAnimation();
        choice2Image.startAnimation(slideUpAnimation);
        choice3Image.clearAnimation();
        choice3Image.startAnimation(slideUpAnimation);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    slideDownLoop();
                }
            }
        }, 1900);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels a pending advance so choose5Activity cannot open after the user has already gone
        // back.
        advanceHandler.removeCallbacksAndMessages(null);
        // Back opens Mazeedmushq explicitly with the right-slide transition and finishes this
        // round.
        startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {
        if(v == choice1Image)
        {
            // Slot one is right only when correctChoice is 0. From the starting value 3, a tap
            // here is wrong; 1000 ms later correctChoice becomes 0 and m5 is drawn here.
            if(correctChoice != 0)
            {
                choice1Image.setImageResource(R.drawable.cancelmark);
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // A 500 ms vibration on every wrong tap, whether sound is on or off.
                vibrator.vibrate(500);
                // Re-reads the stored setting on each tap before deciding to play.
                soundSetting = soundPrefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (effectPlayer != null) {
                        effectPlayer.stop();
                        effectPlayer.release();
                        effectPlayer = null;
                    }
                    effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    effectPlayer.start();
                }

                // After 1000 ms, redraws all three slots. In each wrong branch m5 goes to the slot
                // whose number correctChoice now holds, with m19 and m14 filling the other two.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        correctChoice = 0;
                        choice1Image.setImageResource(R.drawable.m5);
                        choice2Image.setImageResource(R.drawable.m19);
                        choice3Image.setImageResource(R.drawable.m14);

                    }
                }, 1000);
            }
            else
            {
                // Only marks success; clapping and the advance come from the shared block at the
                // end of onClick.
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
            // Example: correctChoice starts at 3, so a tap here is wrong. After the delay it
            // becomes 2, slot two shows m5, slot three m19 and slot one m14.
            if(correctChoice != 2)
            {
                choice2Image.setImageResource(R.drawable.cancelmark);
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(500);
                soundSetting = soundPrefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    // Both paths create the drust_nahe clip; the non-null path stops and releases
                    // the old one first.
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
                        choice2Image.setImageResource(R.drawable.m5);
                        choice3Image.setImageResource(R.drawable.m19);
                        choice1Image.setImageResource(R.drawable.m14);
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
            // Slot three is right at the start, since correctChoice is 3, and a wrong tap here
            // sets it back to 3.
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
                        choice2Image.setImageResource(R.drawable.m19);
                        choice1Image.setImageResource(R.drawable.m14);
                        choice3Image.setImageResource(R.drawable.m5);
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
            // Flips based on the cached soundSetting; any value but "on" becomes on.
            if (soundSetting.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
            }
            else
            {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
            }
            // commit writes synchronously, and the re-read keeps the cached field equal to the
            // stored value.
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

        // Runs in the same click that set answered. After canAdvance goes false, any later tap
        // skips this block.
        if(answered == 1 && canAdvance)
        {
            // An earlier clap clip is released even if sound has since been turned off.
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
                // Reusing effectPlayer for the celebration clip cuts off any wrong-answer clip
                // still playing.
                if (effectPlayer != null) {
                    effectPlayer.stop();
                    effectPlayer.release();
                    effectPlayer = null;
                }
                effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                effectPlayer.start();
            }
            canAdvance = false;
            // After 2000 ms, opens choose5Activity with the left-slide transition and finishes;
            // back, home and onDestroy remove this callback first.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getApplicationContext(), choose5Activity.class));
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                }
            }, 2000);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose4);
        choice1Image = (ImageView) findViewById(R.id.s1_4);
        choice2Image = (ImageView) findViewById(R.id.s2_4);
        choice3Image = (ImageView) findViewById(R.id.s3_4);

        // Loads a banner ad; the app id comes from string resources, and the request registers a
        // test device before it is built.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView)findViewById(R.id.adView);
        final AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest request = builder.build();
        adView.loadAd(request);

        backButton = (ImageView) findViewById(R.id.backbtn3);
        soundButton = (ImageView)findViewById(R.id.soundbtn3);
        homeButton = (ImageView) findViewById(R.id.homebtn3);

        // Players are created here, so the first tap finds existing players to stop and release.
        successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);

        choice1Image.setOnClickListener(this);
        choice2Image.setOnClickListener(this);
        choice3Image.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // Read after listeners are set; no click is dispatched on the main thread before onCreate
        // returns, so onClick always has preferences.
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
        // Both animations must exist before slideDownLoop starts them on all three choices.
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidedownanimation);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideupanimation);

        // Starts the bobbing, which runs until destroyed is set.
        slideDownLoop();
    }
    @Override
    public void onDestroy() {
        // Set before anything else, so any half-cycle callback still queued will not restart the
        // animations.
        destroyed = true;
        if (adView != null) {
            adView.destroy();
        }
        // Only the advance is removed here; the bobbing callbacks end through the destroyed flag.
        advanceHandler.removeCallbacksAndMessages(null);
        // Each player is released and nulled so no later code touches a released player.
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
