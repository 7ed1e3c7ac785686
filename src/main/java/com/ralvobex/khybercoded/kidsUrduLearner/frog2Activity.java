/*
 * Runs one level of a frog-tapping game with eight frog images in two rows. The player must tap
 * the four correct frogs (cells 2, 4, 5 and 7), and the other four count as mistakes. onCreate
 * binds the views and listeners, loads the ad, reads the shared "Soundspref" setting and starts
 * the repeating row animation; after that, all input arrives through onClick. A correct tap hides
 * the frog, plays a cheer when sound is on and adds to correctCount, while a wrong tap vibrates
 * and swaps in a cross image. When correctCount reaches 4, a delayed step on advanceHandler plays
 * the win sounds and opens frog3Activity; the back and home paths cancel that step, and onDestroy
 * releases the players.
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
 * The activity is the click listener for all eleven image views itself, so onClick tells them
 * apart by comparing the clicked view reference against each field in turn.
 */
public class frog2Activity extends AppCompatActivity implements View.OnClickListener
{

    /**
     * frogCell1 to frogCell8 are bound to the layout ids f1_3 to f8_3 in onCreate; the
     * odd-numbered cells form row one of the animation loop and the even-numbered cells form row
     * two.
     */
    ImageView frogCell1,frogCell2,frogCell3,frogCell4,frogCell5,frogCell6,frogCell7,frogCell8,backButton,soundButton
            ,homeButton;
    AdView adView;
    /**
     * correctPlayer plays the success clip and wrongPlayer the mistake clip, and at the win
     * wrongPlayer is reused for the closing cheer. backgroundPlayer holds the background track, or
     * the clapping clip at the win. Each player is replaced by release-and-create rather than
     * being rewound.
     */
    MediaPlayer wrongPlayer,correctPlayer,backgroundPlayer;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Cached copy of the "Soundspref" value. Only a case-insensitive "on" enables sound, so a
     * missing key, which reads as "Not found", means silence.
     */
    String soundSetting;
    /**
     * Counts the distinct correct frogs found. It reaches 4 with the fourth hidden frog and is
     * then bumped to 5, so the win step is posted only once.
     */
    int correctCount = 0;
    Animation frogAnimation,transitionAnimation,rotationAnimation;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed move to the next level, so back and home can cancel it without
     * touching the animation loop on animHandler.
     */
    Handler advanceHandler = new Handler();

    /**
     * Starts the six-step animation loop. Row one is cells 1, 3, 5 and 7, and row two is cells 2,
     * 4, 6 and 8. Each step posts the next one 1000 ms later, so a full cycle takes about 6000 ms.
     * The loop never stops on its own; onDestroy removes the pending callback.
     */
    public void animateRowOneFrog()
    {
        // Found frogs are INVISIBLE and are skipped here, so only frogs still in play run the
        // animation.
        if(frogCell1.getVisibility() == View.VISIBLE)
        {
            // Clearing first drops whatever animation the view still carries from the previous
            // step, so the new one starts from its beginning.
            frogCell1.clearAnimation();
            frogCell1.startAnimation(frogAnimation);
        }
        if(frogCell3.getVisibility() == View.VISIBLE)
        {
            frogCell3.clearAnimation();
            frogCell3.startAnimation(frogAnimation);
        }
        if(frogCell5.getVisibility() == View.VISIBLE)
        {
            frogCell5.clearAnimation();
            frogCell5.startAnimation(frogAnimation);
        }
        if(frogCell7.getVisibility() == View.VISIBLE)
        {
            frogCell7.clearAnimation();
            frogCell7.startAnimation(frogAnimation);
        }
        // Then rotate row one frogs...
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateRowOneRotation();
            }
        }, 1000);
    }
    /**
     * Second step of the loop: the same row-one cells, now with rotationAnimation. It hands off to
     * the transition step 1000 ms later.
     */
    public void animateRowOneRotation()
    {
        if(frogCell1.getVisibility() == View.VISIBLE)
        {
            frogCell1.clearAnimation();
            frogCell1.startAnimation(rotationAnimation);
        }
        if(frogCell3.getVisibility() == View.VISIBLE)
        {
            frogCell3.clearAnimation();
            frogCell3.startAnimation(rotationAnimation);
        }
        if(frogCell5.getVisibility() == View.VISIBLE)
        {
            frogCell5.clearAnimation();
            frogCell5.startAnimation(rotationAnimation);
        }
        if(frogCell7.getVisibility() == View.VISIBLE)
        {
            frogCell7.clearAnimation();
            frogCell7.startAnimation(rotationAnimation);
        }
        // Then move row one frogs...
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateRowOneTransition();
            }
        }, 1000);
    }
    /**
     * Third step; after it the loop switches to row two, so the two rows never animate in the same
     * step.
     */
    public void animateRowOneTransition()
    {
        if(frogCell1.getVisibility() == View.VISIBLE)
        {
            frogCell1.clearAnimation();
            frogCell1.startAnimation(transitionAnimation);
        }
        if(frogCell3.getVisibility() == View.VISIBLE)
        {
            frogCell3.clearAnimation();
            frogCell3.startAnimation(transitionAnimation);
        }
        if(frogCell5.getVisibility() == View.VISIBLE)
        {
            frogCell5.clearAnimation();
            frogCell5.startAnimation(transitionAnimation);
        }
        if(frogCell7.getVisibility() == View.VISIBLE)
        {
            frogCell7.clearAnimation();
            frogCell7.startAnimation(transitionAnimation);
        }
        // To Animate Row two frogs...
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateRowTwoFrog();
            }
        }, 1000);
    }
    /**
     * Fourth step, the row-two counterpart of animateRowOneFrog over cells 2, 4, 6 and 8. A cell
     * hidden by a correct tap drops out of every later cycle.
     */
    public void animateRowTwoFrog()
    {
        if(frogCell2.getVisibility() == View.VISIBLE)
        {
            frogCell2.clearAnimation();
            frogCell2.startAnimation(frogAnimation);
        }
        if(frogCell4.getVisibility() == View.VISIBLE)
        {
            frogCell4.clearAnimation();
            frogCell4.startAnimation(frogAnimation);
        }
        if(frogCell6.getVisibility() == View.VISIBLE)
        {
            frogCell6.clearAnimation();
            frogCell6.startAnimation(frogAnimation);
        }
        if(frogCell8.getVisibility() == View.VISIBLE)
        {
            frogCell8.clearAnimation();
            frogCell8.startAnimation(frogAnimation);
        }
        // Then rotate row two frogs...
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateRowTwoRotation();
            }
        }, 1000);
    }
    /**
     * Fifth step, rotating the visible row-two frogs before their transition.
     */
    public void animateRowTwoRotation()
    {
        if(frogCell2.getVisibility() == View.VISIBLE)
        {
            frogCell2.clearAnimation();
            frogCell2.startAnimation(rotationAnimation);
        }
        if(frogCell4.getVisibility() == View.VISIBLE)
        {
            frogCell4.clearAnimation();
            frogCell4.startAnimation(rotationAnimation);
        }
        if(frogCell6.getVisibility() == View.VISIBLE)
        {
            frogCell6.clearAnimation();
            frogCell6.startAnimation(rotationAnimation);
        }
        if(frogCell8.getVisibility() == View.VISIBLE)
        {
            frogCell8.clearAnimation();
            frogCell8.startAnimation(rotationAnimation);
        }
        // Then move row two frogs...
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateRowTwoTransition();
            }
        }, 1000);
    }
    /**
     * Sixth and last step of the cycle, moving the visible row-two frogs.
     */
    public void animateRowTwoTransition()
    {
        if(frogCell2.getVisibility() == View.VISIBLE)
        {
            frogCell2.clearAnimation();
            frogCell2.startAnimation(transitionAnimation);
        }
        if(frogCell4.getVisibility() == View.VISIBLE)
        {
            frogCell4.clearAnimation();
            frogCell4.startAnimation(transitionAnimation);
        }
        if(frogCell6.getVisibility() == View.VISIBLE)
        {
            frogCell6.clearAnimation();
            frogCell6.startAnimation(transitionAnimation);
        }
        if(frogCell8.getVisibility() == View.VISIBLE)
        {
            frogCell8.clearAnimation();
            frogCell8.startAnimation(transitionAnimation);
        }
        // To Animate Row one frogs again...
        // Closes the loop by starting row one again, 1000 ms after row two's transition.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateRowOneFrog();
            }
        }, 1000);
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed finishes this activity by default, and the code still opens
        // Mazeedmushq explicitly with the slide-right transition.
        super.onBackPressed();
        // Cancels a pending level advance, so leaving does not also open frog3Activity two seconds
        // later.
        advanceHandler.removeCallbacksAndMessages(null);
        Intent i=new Intent(getApplicationContext(),Mazeedmushq.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
        finish();
    }
    @Override
    public void onClick(View v)
    {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Wrong cell: it vibrates for 500 ms and shows the cross image but stays VISIBLE. It can
        // therefore be tapped again and repeats the feedback each time, and correctCount is left
        // untouched.
        if(v==frogCell1)
        {
            Vibrator vibrate=(Vibrator)getSystemService(VIBRATOR_SERVICE);
            vibrate.vibrate(500);
            frogCell1.setImageResource(R.drawable.cancelmark);
            // Read again on every tap, so a change made with soundButton takes effect at once.
            soundSetting = prefs.getString("Soundspref","Not found");
            if(soundSetting.equalsIgnoreCase("on"))
            {
                // A player already exists from onCreate or an earlier tap. It is stopped and
                // released, then a fresh one is created, so quick repeated taps restart the clip
                // instead of overlapping it.
                if(wrongPlayer != null)
                {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                    wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe );
                    wrongPlayer.start();
                }
                else
                {
                    wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe );
                    wrongPlayer.start();
                }
            }
        }
        // Correct cell: hiding it makes the visibility check at the top of onClick ignore later
        // taps, so this frog is counted only once.
        if(v==frogCell2)
        {
            frogCell2.setVisibility(View.INVISIBLE);
            soundSetting = prefs.getString("Soundspref","Not found");
            if(soundSetting.equalsIgnoreCase("on"))
            {
                if(correctPlayer != null)
                {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                    correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast );
                    correctPlayer.start();
                }
                else
                {
                    correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast );
                    correctPlayer.start();
                }
            }

            // Counted whether or not sound is on, so the level can be finished silently.
            correctCount++;
        }
        // Wrong cell, handled the same way as frogCell1.
        if(v==frogCell3)
        {
            Vibrator vibrate=(Vibrator)getSystemService(VIBRATOR_SERVICE);
            vibrate.vibrate(500);
            frogCell3.setImageResource(R.drawable.cancelmark);
            soundSetting = prefs.getString("Soundspref","Not found");
            if(soundSetting.equalsIgnoreCase("on"))
            {
                if(wrongPlayer != null)
                {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                    wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe );
                    wrongPlayer.start();
                }
                else
                {
                    wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe );
                    wrongPlayer.start();
                }
            }
        }
        if(v==frogCell4)
        {
            frogCell4.setVisibility(View.INVISIBLE);
            soundSetting = prefs.getString("Soundspref","Not found");
            if(soundSetting.equalsIgnoreCase("on"))
            {
                if(correctPlayer != null)
                {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                    correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast );
                    correctPlayer.start();
                }
                else
                {
                    correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast );
                    correctPlayer.start();
                }
            }

            correctCount++;
        }
        // Correct cell in row one. Cells 2, 4, 5 and 7 are the four that add to correctCount,
        // which is why the win check compares against 4.
        if(v==frogCell5)
        {
            frogCell5.setVisibility(View.INVISIBLE);
            soundSetting = prefs.getString("Soundspref","Not found");
            if(soundSetting.equalsIgnoreCase("on"))
            {
                if(correctPlayer != null)
                {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                    correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast );
                    correctPlayer.start();
                }
                else
                {
                    correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast );
                    correctPlayer.start();
                }
            }
            correctCount++;
        }
        // Wrong cell in row two, with the same vibrate, cross image and optional sound.
        if(v==frogCell6)
        {
            Vibrator vibrate=(Vibrator)getSystemService(VIBRATOR_SERVICE);
            vibrate.vibrate(500);
            frogCell6.setImageResource(R.drawable.cancelmark);
            soundSetting = prefs.getString("Soundspref","Not found");
            if(soundSetting.equalsIgnoreCase("on"))
            {
                if(wrongPlayer != null)
                {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                    wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe );
                    wrongPlayer.start();
                }
                else
                {
                    wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe );
                    wrongPlayer.start();
                }
            }
        }
        if(v==frogCell7)
        {
            frogCell7.setVisibility(View.INVISIBLE);
            soundSetting = prefs.getString("Soundspref","Not found");
            if(soundSetting.equalsIgnoreCase("on"))
            {
                if(correctPlayer != null)
                {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                    correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast );
                    correctPlayer.start();
                }
                else
                {
                    correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast );
                    correctPlayer.start();
                }
            }

            correctCount++;
        }
        if(v==frogCell8)
        {
            Vibrator vibrate=(Vibrator)getSystemService(VIBRATOR_SERVICE);
            vibrate.vibrate(500);
            frogCell8.setImageResource(R.drawable.cancelmark);
            soundSetting = prefs.getString("Soundspref","Not found");
            if(soundSetting.equalsIgnoreCase("on"))
            {
                if(wrongPlayer != null)
                {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                    wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe );
                    wrongPlayer.start();
                }
                else
                {
                    wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe );
                    wrongPlayer.start();
                }
            }
        }
        // Same exit as onBackPressed, without the super call.
        if(v==backButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent i=new Intent(getApplicationContext(),Mazeedmushq.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();
        }
        if(v==soundButton)
        {
            // Uses soundSetting from onCreate or the last read. It is set before any click can
            // arrive, so it is never null here.
            if(soundSetting.equalsIgnoreCase("on"))
            {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundSetting = prefs.getString("Soundspref","Not found");
                // Turning sound off releases the background track and nulls the field, so onResume
                // finds nothing to restart.
                if(backgroundPlayer != null)
                {
                    backgroundPlayer.release();
                    backgroundPlayer = null;
                }

            }
            else
            {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundSetting = prefs.getString("Soundspref","Not found");
                // The background track is created only if none exists. After onStop the field
                // holds the paused player, which onResume starts again.
                if(backgroundPlayer == null)
                {
                    backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak );
                    backgroundPlayer.start();
                }
            }
        }
        // Cancels the pending advance as back does, then goes to MainActivity instead.
        if(v==homeButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent i=new Intent(getApplicationContext(),MainActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // All four correct frogs found: celebrate and move to the next level
        if(correctCount == 4)
        {
            correctCount++;
            advanceHandler.postDelayed(new Runnable() {
                public void run() {
                    // Stops the background track before the win sounds, because the same field is
                    // reused for the clapping clip.
                    if(backgroundPlayer != null)
                    {
                        backgroundPlayer.stop();
                        backgroundPlayer.release();
                        backgroundPlayer = null;
                    }
                    soundSetting = prefs.getString("Soundspref","Not found");
                    // With sound on, the clapping and the wahwah clip start, with wrongPlayer
                    // reused for the second one. With sound off the level advances silently.
                    if(soundSetting.equalsIgnoreCase("on"))
                    {
                        backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound );
                        backgroundPlayer.start();
                        if(wrongPlayer != null)
                        {
                            wrongPlayer.stop();
                            wrongPlayer.release();
                            wrongPlayer = null;
                        }
                        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah );
                        wrongPlayer.start();
                    }
                    // Runs whether or not sound is on. finish removes this level from the back
                    // stack, so back from frog3Activity does not return here.
                    Intent i=new Intent(getApplicationContext(),frog3Activity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    finish();
                }
            }, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frog2);
        // Initialize the views...
        frogCell1 = (ImageView) findViewById(R.id.f1_3);
        frogCell2 = (ImageView) findViewById(R.id.f2_3);
        frogCell3 = (ImageView) findViewById(R.id.f3_3);
        frogCell4 = (ImageView) findViewById(R.id.f4_3);
        frogCell5 = (ImageView) findViewById(R.id.f5_3);
        frogCell6 = (ImageView) findViewById(R.id.f6_3);
        frogCell7 = (ImageView) findViewById(R.id.f7_3);
        frogCell8 = (ImageView) findViewById(R.id.f8_3);
        // Both feedback players are created up front, so the first tap takes the stop-and-recreate
        // path in onClick.
        correctPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
        backButton = (ImageView)findViewById(R.id.backbtn2);
        soundButton = (ImageView)findViewById(R.id.soundbtn2);
        homeButton = (ImageView)findViewById(R.id.homebtn2);
        // adding onclick listeners...
        frogCell1.setOnClickListener(this);
        frogCell2.setOnClickListener(this);
        frogCell3.setOnClickListener(this);
        frogCell4.setOnClickListener(this);
        frogCell5.setOnClickListener(this);
        frogCell6.setOnClickListener(this);
        frogCell7.setOnClickListener(this);
        frogCell8.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        // for Google ads...
        MobileAds.initialize(this,getResources().getString(R.string.App_ID));
        adView = (AdView)findViewById(R.id.adView);
        AdRequest.Builder builder=new AdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest=builder.build();
        adView.loadAd(adRequest);
        // for Shared Preferences...
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        soundSetting = prefs.getString("Soundspref","Not found");
        // Sets the button icon to match the stored setting and starts the background track only
        // when sound is on. With sound off, backgroundPlayer stays null until the player turns
        // sound on.
        if(soundSetting.equalsIgnoreCase("on"))
        {
            soundButton.setImageResource(R.drawable.sound_on);
            backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak );
            backgroundPlayer.start();
        }
        else
        {
            soundButton.setImageResource(R.drawable.sound_off);
        }
        // to animate...
        frogAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.froganimation);
        transitionAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.transition_animation);
        rotationAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);
        animateRowOneFrog();
    }

    @Override
    public void onDestroy()
    {
        // Removing both handlers' pending steps first keeps the loop and the advance from touching
        // views or players after teardown.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null)
        {
            adView.destroy();
        }
        // Releases each player that still exists and nulls its field.
        if (wrongPlayer != null)
        {
            wrongPlayer.release();
            wrongPlayer = null;
        }
        if (correctPlayer != null)
        {
            correctPlayer.release();
            correctPlayer = null;
        }
        if (backgroundPlayer != null)
        {
            backgroundPlayer.release();
            backgroundPlayer = null;
        }
        super.onDestroy();
    }
    @Override
    public void onPause()
    {
        // Only the ad is paused here; the music is paused in onStop.
        if (adView != null)
        {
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
        // Null when sound was off at launch or was switched off, so those cases stay silent on
        // return.
        if(backgroundPlayer != null)
        {
            backgroundPlayer.start();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if(backgroundPlayer != null)
        {
            backgroundPlayer.pause();
        }
    }
}
