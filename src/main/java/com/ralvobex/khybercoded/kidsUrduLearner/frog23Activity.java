/*
 * Runs one round of a tap game with eight frog images, where a tap on frogImage1 to frogImage4
 * marks it wrong and a tap on frogImage5 to frogImage8 hides it and adds to tapCount. When the
 * fourth right frog is found, the activity plays win sounds and opens frog24Activity two seconds
 * later. Two handlers drive the timing: animHandler runs an endless six-step animation loop that
 * onCreate starts, and advanceHandler carries the delayed level change that back, home and
 * onDestroy cancel. The "Soundspref" shared preference, flipped by the sound button, decides
 * whether any audio plays. Lifecycle methods pause, resume and release the ad view and the media
 * players.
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

public class frog23Activity extends AppCompatActivity implements View.OnClickListener
{

    /**
     * Loaded once in onCreate and shared by every frog image, so the same Animation instance can
     * run on up to four views at once.
     */
    Animation frogAnimation,transitionAnimation,rotationAnimation;
    /**
     * frogImage1 to frogImage4 are the wrong answers and frogImage5 to frogImage8 the right ones,
     * as onClick treats them. Odd and even numbered images animate in alternate halves of the
     * loop.
     */
    ImageView frogImage1,frogImage2,frogImage3,frogImage4,frogImage5,frogImage6,frogImage7,frogImage8,backButton,soundButton,homeButton;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Cached value of "Soundspref". If the preference was never written it holds "Not found",
     * which counts as sound off, because only a case-insensitive "on" enables audio.
     */
    String soundSetting;
    /**
     * Before a field gets a new player, its old one is stopped and released, so each field holds
     * at most one instance. After a win, backgroundPlayer holds the clapping sound and wrongPlayer
     * holds the wahwah sound.
     */
    MediaPlayer tapPlayer, wrongPlayer,backgroundPlayer;
    /**
     * Counts right frogs tapped. Reaching 4 triggers the win block, which raises it to 5.
     */
    int tapCount=0;
    AdView adView;
    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Posts only the two-second move to frog24Activity. Back and home cancel it here while leaving
     * the animation loop on animHandler untouched.
     */
    Handler advanceHandler = new Handler();

    /**
     * First of six steps posted one second apart: odd frames get frogAnimation, then rotation,
     * then transition, then even frames get the same three, then this method runs again. One full
     * cycle therefore takes 6000 ms.
     */
    public void animateOddFramesIn()
    {
        // Only visible frames animate, so right frogs that were tapped and hidden drop out of the
        // loop.
        if(frogImage1.getVisibility() == View.VISIBLE)
        {
            // Clearing first drops whatever animation the previous step left on the view before
            // the next one starts.
            frogImage1.clearAnimation();
            frogImage1.startAnimation(frogAnimation);
        }
        if(frogImage3.getVisibility() == View.VISIBLE)
        {
            frogImage3.clearAnimation();
            frogImage3.startAnimation(frogAnimation);
        }
        if(frogImage5.getVisibility() == View.VISIBLE)
        {
            frogImage5.clearAnimation();
            frogImage5.startAnimation(frogAnimation);
        }
        if(frogImage7.getVisibility() == View.VISIBLE)
        {
            frogImage7.clearAnimation();
            frogImage7.startAnimation(frogAnimation);
        }

        // The chain has no stop condition and keeps going until onDestroy removes animHandler's
        // pending callbacks.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                animateOddFramesRotate();
            }
        }, 1000);
    }
    /**
     * Second step of the cycle, reached one second after animateOddFramesIn.
     */
    public void animateOddFramesRotate()
    {
        if(frogImage1.getVisibility() == View.VISIBLE)
        {
            frogImage1.clearAnimation();
            frogImage1.startAnimation(rotationAnimation);
        }
        if(frogImage3.getVisibility() == View.VISIBLE)
        {
            frogImage3.clearAnimation();
            frogImage3.startAnimation(rotationAnimation);
        }
        if(frogImage5.getVisibility() == View.VISIBLE)
        {
            frogImage5.clearAnimation();
            frogImage5.startAnimation(rotationAnimation);
        }
        if(frogImage7.getVisibility() == View.VISIBLE)
        {
            frogImage7.clearAnimation();
            frogImage7.startAnimation(rotationAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                animateOddFramesTransition();
            }
        }, 1000);
    }
    /**
     * Third step. It hands control to the even frames a second later.
     */
    public void animateOddFramesTransition()
    {
        if(frogImage1.getVisibility() == View.VISIBLE)
        {
            frogImage1.clearAnimation();
            frogImage1.startAnimation(transitionAnimation);
        }
        if(frogImage3.getVisibility() == View.VISIBLE)
        {
            frogImage3.clearAnimation();
            frogImage3.startAnimation(transitionAnimation);
        }
        if(frogImage5.getVisibility() == View.VISIBLE)
        {
            frogImage5.clearAnimation();
            frogImage5.startAnimation(transitionAnimation);
        }
        if(frogImage7.getVisibility() == View.VISIBLE)
        {
            frogImage7.clearAnimation();
            frogImage7.startAnimation(transitionAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                animateEvenFramesIn();
            }
        }, 1000);
    }
    /**
     * Fourth step. It repeats the first step's pattern on frogImage2, 4, 6 and 8.
     */
    public void animateEvenFramesIn()
    {
        if(frogImage2.getVisibility() == View.VISIBLE)
        {
            frogImage2.clearAnimation();
            frogImage2.startAnimation(frogAnimation);
        }
        if(frogImage4.getVisibility() == View.VISIBLE)
        {
            frogImage4.clearAnimation();
            frogImage4.startAnimation(frogAnimation);
        }
        if(frogImage6.getVisibility() == View.VISIBLE)
        {
            frogImage6.clearAnimation();
            frogImage6.startAnimation(frogAnimation);
        }
        if(frogImage8.getVisibility() == View.VISIBLE)
        {
            frogImage8.clearAnimation();
            frogImage8.startAnimation(frogAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                animateEvenFramesRotate();
            }
        }, 1000);
    }
    /**
     * Fifth step of the cycle.
     */
    public void animateEvenFramesRotate()
    {
        if(frogImage2.getVisibility() == View.VISIBLE)
        {
            frogImage2.clearAnimation();
            frogImage2.startAnimation(rotationAnimation);
        }
        if(frogImage4.getVisibility() == View.VISIBLE)
        {
            frogImage4.clearAnimation();
            frogImage4.startAnimation(rotationAnimation);
        }
        if(frogImage6.getVisibility() == View.VISIBLE)
        {
            frogImage6.clearAnimation();
            frogImage6.startAnimation(rotationAnimation);
        }
        if(frogImage8.getVisibility() == View.VISIBLE)
        {
            frogImage8.clearAnimation();
            frogImage8.startAnimation(rotationAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                animateEvenFramesTransition();
            }
        }, 1000);
    }
    /**
     * Sixth and last step of the cycle.
     */
    public void animateEvenFramesTransition()
    {
        if(frogImage2.getVisibility() == View.VISIBLE)
        {
            frogImage2.clearAnimation();
            frogImage2.startAnimation(transitionAnimation);
        }
        if(frogImage4.getVisibility() == View.VISIBLE)
        {
            frogImage4.clearAnimation();
            frogImage4.startAnimation(transitionAnimation);
        }
        if(frogImage6.getVisibility() == View.VISIBLE)
        {
            frogImage6.clearAnimation();
            frogImage6.startAnimation(transitionAnimation);
        }
        if(frogImage8.getVisibility() == View.VISIBLE)
        {
            frogImage8.clearAnimation();
            frogImage8.startAnimation(transitionAnimation);
        }

        // restart the cycle with the odd frames
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                animateOddFramesIn();
            }
        }, 1000);
    }


    /**
     * Does the same as the back button, also cancelling a pending level change so frog24Activity
     * does not open after leaving. The animation loop is left to onDestroy.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);

        Intent intent=new Intent(getApplicationContext(),Mazeedmushq.class);
        startActivity(intent);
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

            if(v == frogImage1)
            {

                // A wrong frog stays visible and clickable, so repeated taps keep vibrating and
                // replaying the sound. They never change tapCount.
                frogImage1.setImageResource(R.drawable.cancelmark);
                Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                // Vibrates for 500 ms whether or not sound is on.
                vibrator.vibrate(500);
                // The preference is read again on each tap, so a change made with the sound button
                // takes effect at once.
                soundSetting=preferences.getString("Soundspref","Not found");
                if(soundSetting.equalsIgnoreCase("on"))
                {
                    // Releasing the previous player first means a quick second tap restarts the
                    // sound instead of layering a second copy over it.
                    if(wrongPlayer!=null)
                    {
                        wrongPlayer.stop();
                        wrongPlayer.release();
                        wrongPlayer=null;
                    }
                    wrongPlayer=MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
                    wrongPlayer.start();

                }
            }
            else if(v == frogImage2)
            {
                frogImage2.setImageResource(R.drawable.cancelmark);
                Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(500);
                soundSetting=preferences.getString("Soundspref","Not found");
                if(soundSetting.equalsIgnoreCase("on"))
                {
                    if(wrongPlayer!=null)
                    {
                        wrongPlayer.stop();
                        wrongPlayer.release();
                        wrongPlayer=null;
                    }
                    wrongPlayer=MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
                    wrongPlayer.start();
                }
            }
            else if(v == frogImage3)
            {
                frogImage3.setImageResource(R.drawable.cancelmark);
                Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(500);
                soundSetting=preferences.getString("Soundspref","Not found");
                if(soundSetting.equalsIgnoreCase("on"))
                {
                    if(wrongPlayer!=null)
                    {
                        wrongPlayer.stop();
                        wrongPlayer.release();
                        wrongPlayer=null;
                    }
                    wrongPlayer=MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
                    wrongPlayer.start();
                }
            }
            else if(v == frogImage4)
            {
                frogImage4.setImageResource(R.drawable.cancelmark);
                Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(500);
                soundSetting=preferences.getString("Soundspref","Not found");
                if(soundSetting.equalsIgnoreCase("on"))
                {
                    if(wrongPlayer!=null)
                    {
                        wrongPlayer.stop();
                        wrongPlayer.release();
                        wrongPlayer=null;
                    }
                    wrongPlayer=MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
                    wrongPlayer.start();
                }
            }
            else if(v == frogImage5)
            {
                // Hiding the view removes it from the animation loop, which checks visibility
                // before each step.
                frogImage5.setVisibility(View.INVISIBLE);
                soundSetting=preferences.getString("Soundspref","Not found");
                if(soundSetting.equalsIgnoreCase("on"))
                {
                    if(tapPlayer!=null)
                    {
                        tapPlayer.stop();
                        tapPlayer.release();
                        tapPlayer=null;
                    }
                    tapPlayer=MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                    tapPlayer.start();
                }
                // Example: tapping frogImage5, 6, 7 and 8 once each brings this to 4. The hide
                // above, with the visibility guard, keeps a frog from counting twice.
                tapCount++;
            }
            else if(v == frogImage6)
            {
                frogImage6.setVisibility(View.INVISIBLE);
                soundSetting=preferences.getString("Soundspref","Not found");
                if(soundSetting.equalsIgnoreCase("on"))
                {
                    if(tapPlayer!=null)
                    {
                        tapPlayer.stop();
                        tapPlayer.release();
                        tapPlayer=null;
                    }
                    tapPlayer=MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                    tapPlayer.start();
                }
                tapCount++;
            }
            else if(v == frogImage7)
            {
                frogImage7.setVisibility(View.INVISIBLE);
                soundSetting=preferences.getString("Soundspref","Not found");
                if(soundSetting.equalsIgnoreCase("on"))
                {
                    if(tapPlayer!=null)
                    {
                        tapPlayer.stop();
                        tapPlayer.release();
                        tapPlayer=null;
                    }
                    tapPlayer=MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                    tapPlayer.start();
                }
                tapCount++;
            }
            else if(v == frogImage8)
            {
                frogImage8.setVisibility(View.INVISIBLE);
                soundSetting=preferences.getString("Soundspref","Not found");
                if(soundSetting.equalsIgnoreCase("on"))
                {
                    if(tapPlayer!=null)
                    {
                        tapPlayer.stop();
                        tapPlayer.release();
                        tapPlayer=null;
                    }
                    tapPlayer=MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                    tapPlayer.start();
                }
                tapCount++;
            }
            else if(v == backButton)
            {
                // Cancels the delayed level change in case the player leaves during the two
                // seconds after a win.
                advanceHandler.removeCallbacksAndMessages(null);
                Intent intent=new Intent(getApplicationContext(),Mazeedmushq.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);

                finish();
            }
            else if(v == soundButton)
            {
                // Uses the cached soundSetting without reading the preference again. onCreate set
                // it, and every later read or toggle refreshed it.
                if(soundSetting.equalsIgnoreCase("on"))
                {

                    soundButton.setImageResource(R.drawable.sound_off);
                    // commit() writes the change before returning, so the read two lines below
                    // already sees "off".
                    preferencesEditor.putString("Soundspref","off");
                    preferencesEditor.commit();
                    soundSetting=preferences.getString("Soundspref","Not found");
                    if(backgroundPlayer!=null)
                    {

                        // Releasing and nulling the field lets the "on" branch below recognise
                        // that no music is playing and create a fresh player.
                        backgroundPlayer.release();
                        backgroundPlayer=null;

                    }

                }
                else
                {

                    soundButton.setImageResource(R.drawable.sound_on);
                    preferencesEditor.putString("Soundspref","on");
                    preferencesEditor.commit();
                    soundSetting=preferences.getString("Soundspref","Not found");
                    // A new mandak player is created only when none exists, which avoids starting
                    // a second copy of the music.
                    if(backgroundPlayer==null)
                    {
                        backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
                        backgroundPlayer.start();

                    }

                }
            }
            else if(v == homeButton)
            {
                // Cancels a pending level change before opening MainActivity, just as the back
                // button does.
                advanceHandler.removeCallbacksAndMessages(null);

                Intent intent=new Intent(getApplicationContext(),MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
                finish();
            }

        // all four correct frogs found: celebrate and move to the next level
        if(tapCount==4)
        {
            // Raising the count to 5 keeps this block from running again, since later clicks still
            // reach this check.
            tapCount++;


            // The background music stops on a win even when sound is off, so the round ends
            // quietly in that case.
            if(backgroundPlayer!=null)
            {
                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer=null;
            }
            soundSetting=preferences.getString("Soundspref","Not found");
            if(soundSetting.equalsIgnoreCase("on"))
            {

                // The clapping sound goes into backgroundPlayer, so onStop pauses it, onResume
                // restarts it and onDestroy releases it, the same as the music. The wahwah sound
                // reuses wrongPlayer.
                backgroundPlayer=MediaPlayer.create(getApplicationContext(),R.raw.clapping_sound);
                backgroundPlayer.start();
                if(wrongPlayer!=null)
                {

                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer=null;
                }
                wrongPlayer=MediaPlayer.create(getApplicationContext(),R.raw.wahwah);
                wrongPlayer.start();
            }

            // The move waits 2000 ms. Back, home or onDestroy can cancel it through advanceHandler
            // before it runs.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    Intent intent=new Intent(getApplicationContext(),frog24Activity.class);
                    startActivity(intent);
                    // The next level slides in from the bottom, while back and home slide
                    // sideways.
                    overridePendingTransition(R.anim.slide_in_bottom,R.anim.slide_out_bottom);
                    finish();
                }
            }, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frog23);
        frogImage1=(ImageView) findViewById(R.id.f1_24 );
        frogImage2=(ImageView) findViewById(R.id.f2_24);
        frogImage3=(ImageView) findViewById(R.id.f3_24);
        frogImage4=(ImageView) findViewById(R.id.f4_24);
        frogImage5=(ImageView) findViewById(R.id.f5_24);
        frogImage6=(ImageView) findViewById(R.id.f6_24);
        frogImage7=(ImageView) findViewById(R.id.f7_24);
        frogImage8=(ImageView) findViewById(R.id.f8_24);
        // These first instances are never played, because each tap stops and replaces them.
        // onDestroy releases them if no tap happens.
        tapPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
        backButton=(ImageView)findViewById(R.id.backbtn2);
        soundButton=(ImageView)findViewById(R.id.soundbtn2);
        homeButton=(ImageView)findViewById(R.id.homebtn2);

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


        // The ad view set up here is paused, resumed and destroyed in step with the activity by
        // the lifecycle methods below.
        MobileAds.initialize(this,getResources().getString(R.string.App_ID));
        adView=(AdView)findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        adView.loadAd(adRequest);


        preferences=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor=preferences.edit();
        // With the default "Not found", the icon shows sound_off and no music starts.
        soundSetting=preferences.getString("Soundspref","Not found");
        if(soundSetting.equalsIgnoreCase("on"))
        {
            soundButton.setImageResource(R.drawable.sound_on);
            backgroundPlayer= MediaPlayer.create(getApplicationContext(),R.raw.mandak);
            backgroundPlayer.start();

        }
        else
        {
            soundButton.setImageResource(R.drawable.sound_off);

        }
        frogAnimation= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.froganimation);
        transitionAnimation= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.transition_animation);
        rotationAnimation= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotation);
        // Starts the endless six-step animation cycle.
        animateOddFramesIn();


    }

    @Override
    public void onDestroy()
    {
        // Removing both handlers' pending callbacks keeps the animation loop and a pending move to
        // frog24Activity from running after the activity is gone.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null)
        {
            adView.destroy();
        }
        // Each player is released and nulled so no MediaPlayer outlives the activity.
        if (tapPlayer != null)
        {
            tapPlayer.release();
            tapPlayer = null;
        }
        if (wrongPlayer != null)
        {
            wrongPlayer.release();
            wrongPlayer = null;
        }
        if (backgroundPlayer != null)
        {
            backgroundPlayer.release();
            backgroundPlayer = null;
        }
        super.onDestroy();
    } @Override
    public void onPause()
    {
        // Pauses the ad view while the activity is paused. onResume below resumes it.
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
        // This also runs on the first resume after onCreate, when the music is already playing.
        // After a win, the player restarted here is the clapping sound.
        if(backgroundPlayer!=null)
        {
            backgroundPlayer.start();
        }
    }
    @Override
    protected void onStop()
    {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if(backgroundPlayer!=null)
        {
            backgroundPlayer.pause();

        }

    }
}
