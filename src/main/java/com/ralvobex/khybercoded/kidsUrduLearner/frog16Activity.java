/*
 * Runs one level of a tap-the-right-frog game with eight frog tiles: tapping tiles 3, 4, 7 and 8
 * counts as correct, and tapping 1, 2, 5 or 6 counts as wrong. onCreate wires the tiles and the
 * back, sound and home buttons to onClick, loads a banner ad, starts background music when the
 * stored sound preference is on, and starts an animation loop that passes control through six
 * methods via animHandler. onClick hides and counts each correct tile and marks a wrong tile with
 * a cross and a vibration. Once four correct tiles are counted, it plays the win sounds and posts
 * a jump to frog17Activity on advanceHandler. The sound choice is kept in default shared
 * preferences under one key and re-read before each sound, while the lifecycle methods pause,
 * resume and release the ad and the three players.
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
 * Acts as its own click listener, so one onClick serves all eleven clickable views: eight tiles
 * and three buttons.
 */
public class frog16Activity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * successPlayer plays the right-answer clip and cancelPlayer the wrong-answer clip, later the
     * praise clip; backgroundPlayer holds the level music and, after a win, the applause.
     */
    MediaPlayer successPlayer,cancelPlayer,backgroundPlayer;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    ImageView backButton,soundButton,homeButton;
    /**
     * Cached copy of the stored sound preference; only the value on, in any letter case, counts as
     * enabled.
     */
    String soundSetting;
    Animation frogAnimation,transitionAnimation,rotationAnimation;
    ImageView frogTile1,frogTile2,frogTile3,frogTile4,frogTile5,
            frogTile6,frogTile7,frogTile8;

    AdView adView;
    /**
     * Counts correct tiles tapped. Each correct tile adds one at most, because its first tap hides
     * it and onClick ignores hidden views.
     */
    int clickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_frog16);

        frogTile1 = (ImageView)findViewById(R.id.f1_17);

        frogTile2 = (ImageView)findViewById(R.id.f2_17);

        frogTile3 = (ImageView)findViewById(R.id.f3_17);

        frogTile4 = (ImageView)findViewById(R.id.f4_17);


        frogTile5 = (ImageView) findViewById(R.id.f5_17);

        frogTile6 = (ImageView)findViewById(R.id.f6_17);

        frogTile7 = (ImageView)findViewById(R.id.f7_17);

        frogTile8 = (ImageView)findViewById(R.id.f8_17);

        // The ad SDK is initialized with the app ID from resources before the banner below
        // requests an ad.
        MobileAds.initialize(this,getResources().getString(R.string.App_ID));

        adView = (AdView)findViewById(R.id.adView);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

        AdRequest adRequest = adRequestBuilder.build();

        adView.loadAd(adRequest);

        // onClick releases and recreates these two players before every play, so these first
        // instances are only used if onDestroy releases them.
        successPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);

        cancelPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);

        backButton = (ImageView)findViewById(R.id.backbtn2);

        soundButton = (ImageView)findViewById(R.id.soundbtn2);

        homeButton = (ImageView)findViewById(R.id.homebtn2);

        frogTile1.setOnClickListener(this);

        frogTile2.setOnClickListener(this);

        frogTile3.setOnClickListener(this);

        frogTile4.setOnClickListener(this);

        frogTile5.setOnClickListener(this);

        frogTile6.setOnClickListener(this);

        frogTile7.setOnClickListener(this);

        frogTile8.setOnClickListener(this);

        backButton.setOnClickListener(this);

        soundButton.setOnClickListener(this);

        homeButton.setOnClickListener(this);

        // The default shared preferences file keeps the sound choice across launches of the app.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        prefsEditor = prefs.edit();

        // A missing key yields Not found, which is not on, so on a fresh install sound is off and
        // the icon shows sound_off until the player turns it on.
        soundSetting = prefs.getString("Soundspref","Not found");

        if(soundSetting.equalsIgnoreCase("on"))
        {
            soundButton.setImageResource(R.drawable.sound_on);

            if(backgroundPlayer != null)
            {
                backgroundPlayer.stop();
                backgroundPlayer.release();

                backgroundPlayer = null;
            }

            backgroundPlayer = MediaPlayer.create(getApplicationContext(),R.raw.mandak);
            backgroundPlayer.start();
        }
        else
        {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // Each Animation object is shared by up to four tiles at once. The loop clears a tile's
        // current animation before starting the next, so switching from one animation to another
        // restarts it cleanly.
        frogAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.froganimation);

        transitionAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.transition_animation);

        rotationAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotation);



        // Starts an endless cycle of animations, alternating between odd and even tiles every second
        animateOddTilesFirst();
    }

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed jump to the next level. The back and home buttons, onBackPressed and
     * onDestroy clear it, so that jump does not fire after the player has left.
     */
    Handler advanceHandler = new Handler();

    /**
     * Step one of a six-step loop: bounces the visible odd tiles (1, 3, 5, 7) with the frog
     * animation and posts step two one second later. Hidden tiles are skipped, so a found tile
     * never reappears animated. The loop runs animateOddTilesFirst, Second and Third, then
     * animateEvenTilesFirst, Second and Third, and back again, so each half of the board animates
     * for three seconds of every six-second cycle.
     */
    public void animateOddTilesFirst()
    {
        if(frogTile1.getVisibility() == View.VISIBLE)
        {
            frogTile1.clearAnimation();

            frogTile1.startAnimation(frogAnimation);
        }

        if(frogTile3.getVisibility() == View.VISIBLE)
        {
            frogTile3.clearAnimation();

            frogTile3.startAnimation(frogAnimation);
        }

        if(frogTile5.getVisibility() == View.VISIBLE)
        {
            frogTile5.clearAnimation();

            frogTile5.startAnimation(frogAnimation);
        }

        if(frogTile7.getVisibility() == View.VISIBLE)
        {
            frogTile7.clearAnimation();

            frogTile7.startAnimation(frogAnimation);
        }


        animHandler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                animateOddTilesSecond();
            }
        },1000);

    }

    /**
     * Second odd-tile step: switches the visible odd tiles to the rotation animation and posts
     * animateOddTilesThird one second later.
     */
    public void animateOddTilesSecond()
    {
        if(frogTile1.getVisibility() == View.VISIBLE)
        {
            frogTile1.clearAnimation();

            frogTile1.startAnimation(rotationAnimation);
        }

        if(frogTile3.getVisibility() == View.VISIBLE)
        {
            frogTile3.clearAnimation();

            frogTile3.startAnimation(rotationAnimation);
        }

        if(frogTile5.getVisibility() == View.VISIBLE)
        {
            frogTile5.clearAnimation();

            frogTile5.startAnimation(rotationAnimation);
        }

        if(frogTile7.getVisibility() == View.VISIBLE)
        {
            frogTile7.clearAnimation();

            frogTile7.startAnimation(rotationAnimation);
        }


        animHandler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                animateOddTilesThird();
            }
        },1000);
    }

    /**
     * Third odd-tile step: plays the transition animation on the visible odd tiles, then hands the
     * loop over to the even tiles one second later.
     */
    public void animateOddTilesThird()
    {
        if(frogTile1.getVisibility() == View.VISIBLE)
        {
            frogTile1.clearAnimation();

            frogTile1.startAnimation(transitionAnimation);
        }

        if(frogTile3.getVisibility() == View.VISIBLE)
        {
            frogTile3.clearAnimation();

            frogTile3.startAnimation(transitionAnimation);
        }

        if(frogTile5.getVisibility() == View.VISIBLE)
        {
            frogTile5.clearAnimation();

            frogTile5.startAnimation(transitionAnimation);
        }

        if(frogTile7.getVisibility() == View.VISIBLE)
        {
            frogTile7.clearAnimation();

            frogTile7.startAnimation(transitionAnimation);
        }


        animHandler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                animateEvenTilesFirst();
            }
        },1000);
    }


    /**
     * Even-tile counterpart of animateOddTilesFirst for tiles 2, 4, 6 and 8. It starts three
     * seconds into each cycle, when the odd tiles have finished their three steps.
     */
    public void animateEvenTilesFirst()
    {
            if(frogTile2.getVisibility() == View.VISIBLE)
            {
                frogTile2.clearAnimation();

                frogTile2.startAnimation(frogAnimation);
            }

            if(frogTile4.getVisibility() == View.VISIBLE)
            {
                frogTile4.clearAnimation();

                frogTile4.startAnimation(frogAnimation);
            }

            if(frogTile6.getVisibility() == View.VISIBLE)
            {
                frogTile6.clearAnimation();

                frogTile6.startAnimation(frogAnimation);
            }

            if(frogTile8.getVisibility() == View.VISIBLE)
            {
                frogTile8.clearAnimation();

                frogTile8.startAnimation(frogAnimation);
            }



            animHandler.postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    animateEvenTilesSecond();
                }
            },1000);

    }

    /**
     * Second even-tile step: switches the visible even tiles to the rotation animation and posts
     * the third even step.
     */
    public void animateEvenTilesSecond()
    {
        if(frogTile2.getVisibility() == View.VISIBLE)
        {
            frogTile2.clearAnimation();

            frogTile2.startAnimation(rotationAnimation);
        }

        if(frogTile4.getVisibility() == View.VISIBLE)
        {
            frogTile4.clearAnimation();

            frogTile4.startAnimation(rotationAnimation);
        }

        if(frogTile6.getVisibility() == View.VISIBLE)
        {
            frogTile6.clearAnimation();

            frogTile6.startAnimation(rotationAnimation);
        }

        if(frogTile8.getVisibility() == View.VISIBLE)
        {
            frogTile8.clearAnimation();

            frogTile8.startAnimation(rotationAnimation);
        }


        animHandler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                animateEvenTilesThird();
            }
        },1000);
    }

    /**
     * Last step of the cycle: plays the transition animation on the visible even tiles, then posts
     * animateOddTilesFirst, which keeps the loop going until onDestroy removes its callbacks.
     */
    public void animateEvenTilesThird()
    {
        if(frogTile2.getVisibility() == View.VISIBLE)
        {
            frogTile2.clearAnimation();

            frogTile2.startAnimation(transitionAnimation);
        }

        if(frogTile4.getVisibility() == View.VISIBLE)
        {
            frogTile4.clearAnimation();

            frogTile4.startAnimation(transitionAnimation);
        }

        if(frogTile6.getVisibility() == View.VISIBLE)
        {
            frogTile6.clearAnimation();

            frogTile6.startAnimation(transitionAnimation);
        }

        if(frogTile8.getVisibility() == View.VISIBLE)
        {
            frogTile8.clearAnimation();

            frogTile8.startAnimation(transitionAnimation);
        }


        animHandler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                animateOddTilesFirst();
            }
        },1000);
    }

    /**
     * Matches the clicked view by identity. The tile checks form one if-else chain, so at most one
     * tile branch runs. The back, sound, home and win checks are separate ifs that follow it, and
     * the win check is tested on every click, button clicks included.
     */
    @Override
    public void onClick(View v)
    {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if(v == frogTile1)
        {
            // Wrong tile: a 500 ms vibration and a cross image. The tile stays visible, so it can
            // be tapped again and repeat this feedback without changing clickCount.
            Vibrator vibe = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

            vibe.vibrate(500);

            frogTile1.setImageResource(R.drawable.cancelmark);

            // The preference is read again on each tap, so the sound follows the latest stored
            // choice.
            soundSetting = prefs.getString("Soundspref","Not found");

            if(soundSetting.equalsIgnoreCase("on"))
            {
                // The old player is stopped and released before a new one is created, so repeated
                // taps leave only one cancel player alive, and each tap plays the clip from its
                // start.
                if(cancelPlayer != null)
                {
                    cancelPlayer.stop();
                    cancelPlayer.release();

                    cancelPlayer = null;
                }

                cancelPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);

                cancelPlayer.start();
            }


        }
        else if(v == frogTile2)
        {
            Vibrator vibe = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

            vibe.vibrate(500);

            frogTile2.setImageResource(R.drawable.cancelmark);

            soundSetting = prefs.getString("Soundspref","Not found");

            if(soundSetting.equalsIgnoreCase("on"))
            {
                if(cancelPlayer != null)
                {
                    cancelPlayer.stop();
                    cancelPlayer.release();

                    cancelPlayer = null;
                }

                cancelPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);

                cancelPlayer.start();
            }
        }
        else if(v == frogTile3)
        {
            // Right tile: hiding it drops it from the animation loop and, through the visibility
            // check at the top, blocks further taps, so it counts once.
            frogTile3.setVisibility(View.INVISIBLE);

            soundSetting = prefs.getString("Soundspref","Not found");

            if(soundSetting.equalsIgnoreCase("on"))
            {
                if(successPlayer != null)
                {
                    successPlayer.stop();
                    successPlayer.release();

                    successPlayer = null;
                }

                successPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);

                successPlayer.start();
            }

            // After tiles 3, 4, 7 and 8 are all found, in any order, the count is 4, which
            // triggers the win block below.
            clickCount++;
        }
        else if(v == frogTile4)
        {
            // Same right-tile handling as frogTile3.
            frogTile4.setVisibility(View.INVISIBLE);

            soundSetting = prefs.getString("Soundspref","Not found");

            if(soundSetting.equalsIgnoreCase("on"))
            {
                if(successPlayer != null)
                {
                    successPlayer.stop();
                    successPlayer.release();

                    successPlayer = null;
                }

                successPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);

                successPlayer.start();
            }

            clickCount++;
        }
        else if(v == frogTile5)
        {
            // Same wrong-tile feedback as frogTile1.
            Vibrator vibe = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

            vibe.vibrate(500);

            frogTile5.setImageResource(R.drawable.cancelmark);

            soundSetting = prefs.getString("Soundspref","Not found");

            if(soundSetting.equalsIgnoreCase("on"))
            {
                if(cancelPlayer != null)
                {
                    cancelPlayer.stop();
                    cancelPlayer.release();

                    cancelPlayer = null;
                }

                cancelPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);

                cancelPlayer.start();
            }
        }
        else if(v == frogTile6)
        {
            // Same wrong-tile feedback as frogTile1.
            Vibrator vibe = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

            vibe.vibrate(500);

            frogTile6.setImageResource(R.drawable.cancelmark);

            soundSetting = prefs.getString("Soundspref","Not found");

            if(soundSetting.equalsIgnoreCase("on"))
            {
                if(cancelPlayer != null)
                {
                    cancelPlayer.stop();
                    cancelPlayer.release();

                    cancelPlayer = null;
                }

                cancelPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);

                cancelPlayer.start();
            }
        }
        else if(v == frogTile7)
        {
            // Same right-tile handling as frogTile3.
            frogTile7.setVisibility(View.INVISIBLE);

            soundSetting = prefs.getString("Soundspref","Not found");

            if(soundSetting.equalsIgnoreCase("on"))
            {
                if(successPlayer != null)
                {
                    successPlayer.stop();
                    successPlayer.release();

                    successPlayer = null;
                }

                successPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);

                successPlayer.start();
            }
            clickCount++;
        }
        else if(v == frogTile8)
        {
            // Same right-tile handling as frogTile3.
            frogTile8.setVisibility(View.INVISIBLE);

            soundSetting = prefs.getString("Soundspref","Not found");

            if(soundSetting.equalsIgnoreCase("on"))
            {
                if(successPlayer != null)
                {
                    successPlayer.stop();
                    successPlayer.release();

                    successPlayer = null;
                }

                successPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);

                successPlayer.start();
            }
            clickCount++;
        }

        if(v == backButton)
        {
            // Cancels a pending level jump, so frog17Activity is not opened after the player has
            // gone back to Mazeedmushq.
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(),Mazeedmushq.class);

            startActivity(intent);

            // Called right after startActivity, so the slide applies to this switch of screens.
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);

            finish();
        }

        if(v == soundButton)
        {
            // The toggle decides from soundSetting, which was last refreshed in onCreate, a tile
            // tap, an earlier toggle or the win block.
            if(soundSetting.equalsIgnoreCase("on"))
            {
                soundButton.setImageResource(R.drawable.sound_off);

                prefsEditor.putString("Soundspref","off");

                // commit writes synchronously, so the read on the next line already returns the
                // new value.
                prefsEditor.commit();

                soundSetting = prefs.getString("Soundspref","Not found");

                if(backgroundPlayer != null)
                {
                    // Releasing and clearing the player lets the else branch create a fresh music
                    // player the next time sound is turned on.
                    backgroundPlayer.release();

                    backgroundPlayer = null;
                }
            }
            else
            {
                soundButton.setImageResource(R.drawable.sound_on);

                prefsEditor.putString("Soundspref","on");

                prefsEditor.commit();

                soundSetting = prefs.getString("Soundspref","Not found");

                // The null check stops a second music player from starting while one already
                // exists.
                if(backgroundPlayer == null)
                {
                    backgroundPlayer = MediaPlayer.create(getApplicationContext(),R.raw.mandak);
                    backgroundPlayer.start();
                }
            }
        }

        if(v == homeButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(),MainActivity.class);

            startActivity(intent);

            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);

            finish();
        }


        // All four correct tiles found: celebrate and move on to the next level
        if(clickCount == 4)
        {
            // Moving straight from 4 to 5 makes this block run only once, even though every later
            // click reaches this check again.
            clickCount++;
            if(backgroundPlayer != null)
            {
                // The background music is stopped and dropped first, so the applause takes over
                // backgroundPlayer and onStop will pause the applause instead.
                backgroundPlayer.stop();
                backgroundPlayer.release();

                backgroundPlayer = null;
            }

            // When sound is off, the music is already gone and no win clips play, but the jump
            // below is still posted.
            soundSetting = prefs.getString("Soundspref","Not found");

            if(soundSetting.equalsIgnoreCase("on"))
            {
                backgroundPlayer = MediaPlayer.create(getApplicationContext(),R.raw.clapping_sound);

                backgroundPlayer.start();

                if(cancelPlayer != null)
                {
                    cancelPlayer.stop();
                    cancelPlayer.release();

                    cancelPlayer = null;
                }

                // cancelPlayer is reused for the praise clip, so any wrong-answer clip still
                // playing is cut off first.
                cancelPlayer = MediaPlayer.create(getApplicationContext(),R.raw.wahwah);

                cancelPlayer.start();
            }


            // The jump to frog17Activity comes 2000 ms later whether sound is on or not, giving
            // the applause time to play.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    Intent intent = new Intent(getApplicationContext(),frog17Activity.class);

                    startActivity(intent);

                    overridePendingTransition(R.anim.slide_in_bottom,R.anim.slide_out_bottom);

                    finish();
                }
            },2000);

        }

    }

    /**
     * Only backgroundPlayer is paused here; the short clips in the other two players are left as
     * they are.
     */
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

    /**
     * Does the same as the back button: cancels the pending level jump, opens Mazeedmushq with a
     * slide and finishes this screen.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);

        Intent intent = new Intent(getApplicationContext(),Mazeedmushq.class);

        startActivity(intent);

        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);

        finish();
    }

    @Override
    public void onDestroy()
    {
        // Pending loop steps and the level jump are removed first, so no posted step runs after
        // the screen is gone.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if(adView!= null)
        {
            adView.destroy();
        }

        // Each player is released and cleared, which frees its native resources; the null checks
        // cover players already released during play.
        if (successPlayer != null)
        {
            successPlayer.release();
            successPlayer = null;
        }
        if (cancelPlayer != null)
        {
            cancelPlayer.release();
            cancelPlayer = null;
        }
        if (backgroundPlayer != null)
        {
            backgroundPlayer.release();
            backgroundPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * The banner is paused before super.onPause is called.
     */
    @Override
    public void onPause()
    {
        if(adView!= null)
        {
            adView.pause();
        }

        super.onPause();
    }

    /**
     * Resumes the banner and restarts backgroundPlayer, which brings back music or applause paused
     * in onStop. On first launch it is the player that onCreate already started, or null when
     * sound is off.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(adView!= null)
        {
            adView.resume();
        }
        if(backgroundPlayer != null)
        {
            backgroundPlayer.start();
        }
    }
}
