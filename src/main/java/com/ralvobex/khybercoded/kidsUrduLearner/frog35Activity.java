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
 * One puzzle screen of eight frogs: frog2, frog3, frog4 and frog5 are the correct picks and hide
 * when tapped, while frog1, frog6, frog7 and frog8 are wrong picks that show a cross, vibrate and
 * play the wrong sound. Four correct taps move on to frog36Activity.
 */
public class frog35Activity extends AppCompatActivity implements View.OnClickListener
{
    // animations variables
    Animation frogAnimation, transitionAnimation, rotationAnimation;

    // images variables
    ImageView frog1, frog2, frog3, frog4, frog5, frog6, frog7, frog8, backButton, soundButton, homeButton;

    // sound variables
    MediaPlayer backgroundPlayer, wrongPlayer, correctPlayer;

    // settings stuff
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    String soundSetting;

    // ad stuff
    AdView adView;

    // normal variables
    int clickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frog35);
        frog1 = (ImageView) findViewById(R.id.f1_36);
        frog2 = (ImageView) findViewById(R.id.f2_36);
        frog3 = (ImageView) findViewById(R.id.f3_36);
        frog4 = (ImageView) findViewById(R.id.f4_36);
        frog5 = (ImageView) findViewById(R.id.f5_36);
        frog6 = (ImageView) findViewById(R.id.f6_36);
        frog7 = (ImageView) findViewById(R.id.f7_36);
        frog8 = (ImageView) findViewById(R.id.f8_36);

        // ads stuff

        MobileAds.initialize(this, getResources().getString(R.string.App_ID));

        // Lookup your AdView in the layout
        adView = (AdView) findViewById(R.id.adView);

        // Create an ad request.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Requests from the listed device receive test ads.
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");     // test device

        AdRequest adRequest = adRequestBuilder.build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);


        // These players are made regardless of the sound setting. They are only started when the
        // setting is "on" at tap time.
        correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);

        backButton = (ImageView) findViewById(R.id.backbtn2);
        soundButton = (ImageView) findViewById(R.id.soundbtn2);
        homeButton = (ImageView) findViewById(R.id.homebtn2);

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

        // setting stuff
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();
        // check if audio setting is on or off
        soundSetting = preferences.getString("Soundspref", "Not found");

        // Any stored value other than "on", including the "Not found" default when the key was
        // never written, counts as sound off.
        if (soundSetting.equalsIgnoreCase("on"))
        {
            soundButton.setImageResource(R.drawable.sound_on);
            // background sound
            backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);

            // backgroundPlayer stays null when sound is off, and later code checks for null before
            // using it.
            backgroundPlayer.start();
        }
        else
        {
            // it is off
            soundButton.setImageResource(R.drawable.sound_off);
        }

        frogAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.froganimation);
        transitionAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.transition_animation);
        rotationAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);

        // This starts an endless cycle of six steps, each 1000 ms apart: odd frogs animate, rotate
        // and translate, then even frogs do the same, then the cycle returns to the odd frogs. The
        // chain runs until onDestroy removes its pending step from animHandler.
        animateOddFrames();
    }

    // this is a slide out right animation
    @Override
    public void onBackPressed()
    {
        // The default back behaviour finishes this activity. Mazeedmushq is then started
        // explicitly with a slide-right transition, and finish() is called again afterwards with
        // no further effect.
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(),Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }


    @Override
    public void onClick(View object)
    {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (object.getVisibility() != View.VISIBLE) {
            return;
        }
        // checks if clicked object is frog1
        if(object == frog1)
        {
            // create vibrator object
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // start vibrating phone
            vibrator.vibrate(500);

            // change image to wrong image
            frog1.setImageResource(R.drawable.cancelmark);

            // checks if audio is on then player will start
            soundSetting = preferences.getString("Soundspref", "Not found");
            // The preference is read again on every tap, because the sound button may have changed
            // it since onCreate ran.
            if(soundSetting.equalsIgnoreCase("on"))
            {
                // if wrongplayer is null then create a new player
                if(wrongPlayer == null)
                {
                    wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongPlayer.start();
                }
                else
                {
                    // if not null then stop that player and set to null
                    wrongPlayer.stop();
                    // A player that has been stopped cannot start again without a prepare call, so
                    // each tap builds a fresh player. The old one is released and dropped.
                    wrongPlayer.release();
                    wrongPlayer = null;
                    // create new player
                    wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongPlayer.start();
                }
            }
        }

        // frog2
        if(object == frog2)
        {
            // hide the imageview
            frog2.setVisibility(View.INVISIBLE);

            // increase count on correct click
            clickCount = clickCount + 1;

            // checks if audio is on then player will start
            soundSetting = preferences.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on"))
            {
                // if correctplayer is null then create a new player
                if(correctPlayer == null)
                {
                    correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    correctPlayer.start();
                }
                else
                {
                    // if not null then stop that player and set to null
                    correctPlayer.stop();
                    correctPlayer.release();
                    // Restarting from a new player lets rapid correct taps cut the previous praise
                    // sound short instead of queueing behind it.
                    correctPlayer = null;
                    // create new player
                    correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    correctPlayer.start();
                }
            }
        }

        // frog3
        if(object == frog3)
        {
            // hide the imageview
            frog3.setVisibility(View.INVISIBLE);

            // increase count on correct click
            clickCount = clickCount + 1;

            // checks if audio is on then player will start
            soundSetting = preferences.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on"))
            {
                // if correctplayer is null then create a new player
                if(correctPlayer == null)
                {
                    correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    correctPlayer.start();
                }
                else
                {
                    // if not null then stop that player and set to null
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                    // create new player
                    correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    correctPlayer.start();
                }
            }
        }

        // frog4
        if(object == frog4)
        {
            // hide the imageview
            frog4.setVisibility(View.INVISIBLE);

            // increase count on correct click
            clickCount = clickCount + 1;

            // checks if audio is on then player will start
            soundSetting = preferences.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on"))
            {
                // if correctplayer is null then create a new player
                if(correctPlayer == null)
                {
                    correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    correctPlayer.start();
                }
                else
                {
                    // if not null then stop that player and set to null
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                    // create new player
                    correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    correctPlayer.start();
                }
            }
        }
        // frog5
        if(object == frog5)
        {
            // hide the imageview
            frog5.setVisibility(View.INVISIBLE);

            // increase count on correct click
            clickCount = clickCount + 1;

            // checks if audio is on then player will start
            soundSetting = preferences.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on"))
            {
                // if correctplayer is null then create a new player
                if(correctPlayer == null)
                {
                    correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    correctPlayer.start();
                }
                else
                {
                    // if not null then stop that player and set to null
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                    // create new player
                    correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    correctPlayer.start();
                }
            }
        }

        // frog6
        if(object == frog6)
        {
            // change image to wrong
            frog6.setImageResource(R.drawable.cancelmark);

            // create vibrator object
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // start vibrating phone
            vibrator.vibrate(500);

            // checks if audio is on then player will start
            soundSetting = preferences.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on"))
            {
                // if wrongplayer is null then create a new player
                if(wrongPlayer == null)
                {
                    wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongPlayer.start();
                }
                else
                {
                    // if not null then stop that player and set to null
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                    // create new player
                    wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongPlayer.start();
                }
            }

        }

        // frog7
        if(object == frog7)
        {
            // change image to wrong
            frog7.setImageResource(R.drawable.cancelmark);

            // create vibrator object
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // start vibrating phone
            vibrator.vibrate(500);

            // checks if audio is on then player will start
            soundSetting = preferences.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on"))
            {
                // if wrongplayer is null then create a new player
                if(wrongPlayer == null)
                {
                    wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongPlayer.start();
                }
                else
                {
                    // if not null then stop that player and set to null
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                    // create new player
                    wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongPlayer.start();
                }
            }
        }

        // frog8
        if(object == frog8)
        {
            // change image to wrong
            frog8.setImageResource(R.drawable.cancelmark);

            // create vibrator object
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // start vibrating phone
            vibrator.vibrate(500);

            // checks if audio is on then player will start
            soundSetting = preferences.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on"))
            {
                // if wrongplayer is null then create a new player
                if(wrongPlayer == null)
                {
                    wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongPlayer.start();
                }
                else
                {
                    // if not null then stop that player and set to null
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                    // create new player
                    wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongPlayer.start();
                }
            }
        }

        // The back button does the same as the system back key, but without calling super.
        if(object == backButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);
            // go back to Mazeedmushq activity
            startActivity(new Intent(getApplicationContext(),Mazeedmushq.class));
            // slide out right animation
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        if(object == soundButton)
        {
            // This reads the cached soundSetting rather than the stored preference. It stays
            // correct because every frog tap and every toggle refreshes the field from
            // preferences.
            if(soundSetting.equalsIgnoreCase("on"))
            {
                // if audio is on then turn off
                soundButton.setImageResource(R.drawable.sound_off);
                // store sound setting as off
                preferencesEditor.putString("Soundspref","off");
                // commit writes synchronously, so the getString call just after it sees the new
                // value.
                preferencesEditor.commit();
                // now refresh in code
                soundSetting = preferences.getString("Soundspref", "Not found");

                // release background player if it exists
                if(backgroundPlayer != null)
                {
                    // Release, not just stop, is used here because the else branch only creates a
                    // new player while the field is null. A stopped player that was not released
                    // could not be started again without a prepare call.
                    backgroundPlayer.release();
                    backgroundPlayer = null;
                }
            }
            else
            {
                // audio is off now turn on.
                soundButton.setImageResource(R.drawable.sound_on);
                // start app sounds
                preferencesEditor.putString("Soundspref","on");
                preferencesEditor.commit();
                // now refresh in code
                soundSetting = preferences.getString("Soundspref", "Not found");

                // if background is null then start new player
                if(backgroundPlayer == null)
                {
                    // The new player is created only when none exists.
                    backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
                    backgroundPlayer.start();
                }
            }
        }

        // The home button leaves for MainActivity instead of Mazeedmushq.
        if(object == homeButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);
            // back to menu activity.
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            // slide out right animation
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // when all correct frogs are clicked go to next activity
        if(clickCount == 4)
        {
            clickCount++;
            // stops background player if its not null
            if(backgroundPlayer != null)
            {
                // The field is cleared after stop so the clapping player can take its place. The
                // stopped music player is released before that happens.
                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer = null;
            }

            // check if audio is on then start play clapping sounds
            soundSetting = preferences.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on"))
            {
                // The clapping sound goes into backgroundPlayer, so onStop and the sound button
                // still stop or release it through that same field.
                backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                backgroundPlayer.start();
            }

            // The 2000 ms delay lets the clapping sound play before the screen changes. Leaving
            // through back or home within those two seconds cancels this Runnable.
            advanceHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // go to next activity
                    startActivity(new Intent(getApplicationContext(),frog36Activity.class));
                    // slide in out animations
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    finish();
                }
            }, 2000);
        }

    }

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    Handler advanceHandler = new Handler();

    /**
     * Step 1 of the cycle. Only frogs that are still visible are animated, so hidden correct frogs
     * stay still. clearAnimation comes first so a new animation replaces one that is still
     * running.
     */
    public void animateOddFrames()
    {
        if(frog1.getVisibility() == View.VISIBLE)
        {
            //clear old animation
            frog1.clearAnimation();
            // start new animation
            frog1.startAnimation(frogAnimation);
        }
        if(frog3.getVisibility() == View.VISIBLE)
        {
            //clear old animation
            frog3.clearAnimation();
            // start new animation
            frog3.startAnimation(frogAnimation);
        }
        if(frog5.getVisibility() == View.VISIBLE)
        {
            //clear old animation
            frog5.clearAnimation();
            // start new animation
            frog5.startAnimation(frogAnimation);
        }
        if(frog7.getVisibility() == View.VISIBLE)
        {
            //clear old animation
            frog7.clearAnimation();
            // start new animation
            frog7.startAnimation(frogAnimation);
        }

        // Each step posts on animHandler, on the main thread. With one post for each step, only a
        // single chain is ever pending.
        animHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                animateOddFramesRotation();
            }
        }, 1000);
    }

    /**
     * Step 2: the odd frogs rotate.
     */
    public void animateOddFramesRotation()
    {
        if(frog1.getVisibility() == View.VISIBLE)
        {
            //clear old animation
            frog1.clearAnimation();
            // start new animation
            frog1.startAnimation(rotationAnimation);
        }
        if(frog3.getVisibility() == View.VISIBLE)
        {
            //clear old animation
            frog3.clearAnimation();
            // start new animation
            frog3.startAnimation(rotationAnimation);
        }
        if(frog5.getVisibility() == View.VISIBLE)
        {
            //clear old animation
            frog5.clearAnimation();
            // start new animation
            frog5.startAnimation(rotationAnimation);
        }
        if(frog7.getVisibility() == View.VISIBLE)
        {
            //clear old animation
            frog7.clearAnimation();
            // start new animation
            frog7.startAnimation(rotationAnimation);
        }

        animHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                animateOddFramesTransition();
            }
        }, 1000);
    }

    /**
     * Step 3: the odd frogs translate, then the cycle hands over to the even frogs.
     */
    public void animateOddFramesTransition()
    {
        if(frog1.getVisibility() == View.VISIBLE)
        {
            //clear old animation
            frog1.clearAnimation();
            // start new animation
            frog1.startAnimation(transitionAnimation);
        }
        if(frog3.getVisibility() == View.VISIBLE)
        {
            //clear old animation
            frog3.clearAnimation();
            // start new animation
            frog3.startAnimation(transitionAnimation);
        }
        if(frog5.getVisibility() == View.VISIBLE)
        {
            //clear old animation
            frog5.clearAnimation();
            // start new animation
            frog5.startAnimation(transitionAnimation);
        }
        if(frog7.getVisibility() == View.VISIBLE)
        {
            //clear old animation
            frog7.clearAnimation();
            // start new animation
            frog7.startAnimation(transitionAnimation);
        }

        animHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                animateEvenFrames();
            }
        }, 1000);
    }

    /**
     * Step 4: the even frogs, which include three of the four correct picks, get the same
     * three-phase cycle.
     */
    public void animateEvenFrames()
    {
        if(frog2.getVisibility() == View.VISIBLE)
        {
            //clear old animation
            frog2.clearAnimation();
            // start new animation
            frog2.startAnimation(frogAnimation);
        }
        if(frog4.getVisibility() == View.VISIBLE)
        {
            //clear old animation
            frog4.clearAnimation();
            // start new animation
            frog4.startAnimation(frogAnimation);
        }
        if(frog6.getVisibility() == View.VISIBLE)
        {
            //clear old animation
            frog6.clearAnimation();
            // start new animation
            frog6.startAnimation(frogAnimation);
        }
        if(frog8.getVisibility() == View.VISIBLE)
        {
            //clear old animation
            frog8.clearAnimation();
            // start new animation
            frog8.startAnimation(frogAnimation);
        }

        animHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                animateEvenFramesRotation();
            }
        }, 1000);
    }

    /**
     * Step 5: the even frogs rotate.
     */
    public void animateEvenFramesRotation()
    {
        if(frog2.getVisibility() == View.VISIBLE)
        {
            //clear old animation
            frog2.clearAnimation();
            // start new animation
            frog2.startAnimation(rotationAnimation);
        }
        if(frog4.getVisibility() == View.VISIBLE)
        {
            //clear old animation
            frog4.clearAnimation();
            // start new animation
            frog4.startAnimation(rotationAnimation);
        }
        if(frog6.getVisibility() == View.VISIBLE)
        {
            //clear old animation
            frog6.clearAnimation();
            // start new animation
            frog6.startAnimation(rotationAnimation);
        }
        if(frog8.getVisibility() == View.VISIBLE)
        {
            //clear old animation
            frog8.clearAnimation();
            // start new animation
            frog8.startAnimation(rotationAnimation);
        }

        animHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                animateEvenFramesTransition();
            }
        }, 1000);
    }

    /**
     * Step 6: the even frogs translate. After this the cycle loops back to step 1, so it never
     * ends on its own.
     */
    public void animateEvenFramesTransition()
    {
        if(frog2.getVisibility() == View.VISIBLE)
        {
            //clear old animation
            frog2.clearAnimation();
            // start new animation
            frog2.startAnimation(transitionAnimation);
        }
        if(frog4.getVisibility() == View.VISIBLE)
        {
            //clear old animation
            frog4.clearAnimation();
            // start new animation
            frog4.startAnimation(transitionAnimation);
        }
        if(frog6.getVisibility() == View.VISIBLE)
        {
            //clear old animation
            frog6.clearAnimation();
            // start new animation
            frog6.startAnimation(transitionAnimation);
        }
        if(frog8.getVisibility() == View.VISIBLE)
        {
            //clear old animation
            frog8.clearAnimation();
            // start new animation
            frog8.startAnimation(transitionAnimation);
        }
        animHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                animateOddFrames();
            }
        }, 1000);
    }

    @Override
    public void onDestroy()
    {
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        // The ad view is destroyed before super.onDestroy, and the media players are released.
        if (adView != null)
        {
            adView.destroy();
        }
        if (backgroundPlayer != null)
        {
            backgroundPlayer.release();
            backgroundPlayer = null;
        }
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
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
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
        if(backgroundPlayer != null)
        {
            backgroundPlayer.start();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if(backgroundPlayer != null)
        {
            backgroundPlayer.pause();
        }
    }

}
