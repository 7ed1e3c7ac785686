/*
 * Runs one find-the-duck level with eight duck images: tapping duckImage3, 5, 6 or 8 counts as
 * correct, and tapping any of the other four counts as wrong. onCreate wires every image and the
 * back, sound and home buttons to onClick, reads the shared "Soundspref" preference, starts
 * background music when it is "on", and starts an endless rotation loop on animHandler. onClick
 * hides each correct duck and counts it, or marks a wrong duck and vibrates. On the fourth correct
 * duck it plays the celebration and posts a switch to duck29Activity on advanceHandler. The
 * lifecycle methods pause, resume and release the ad view and the three players.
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

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * The activity is the click listener for all eleven image views, so onClick tells them apart by
 * comparing the clicked view against these fields.
 */
public class duck28Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * correctPlayer plays correct taps; wrongPlayer plays wrong taps and later the cheer;
     * musicPlayer plays the background music and then the clapping. Each player is stopped or
     * released and nulled before it is replaced, and onDestroy releases whichever ones are still
     * held.
     */
    MediaPlayer correctPlayer, wrongPlayer, musicPlayer;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    ImageView duckImage1, duckImage2,duckImage3,duckImage4,duckImage5,duckImage6,duckImage7,duckImage8, backButton, soundButton, homeButton;
    /**
     * Counts the correct ducks found. Reaching 4 wins the level, and the count is then raised to 5
     * so that the win branch runs only once.
     */
    int tapCount=0;
    /**
     * Cached "Soundspref" value. A missing preference reads as "Not found", which is not "on", so
     * sound is treated as off.
     */
    String soundSetting;
    Animation rotateAnimation;
    AdView adView;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds the delayed switch to the next level that is posted after a win. Back, home, the
     * system back key and onDestroy remove it, so leaving within the 2000 ms does not also open
     * duck29Activity.
     */
    Handler advanceHandler = new Handler();

    // Rotates one group of visible ducks, then hands over to the other group after a delay.
    public void animateOddDucks(){

        // Only visible ducks spin, so correct ducks that were already tapped (now INVISIBLE) drop
        // out of the rotation. clearAnimation drops any earlier run before the shared
        // rotateAnimation starts again on this view.
        if(duckImage1.getVisibility()==View.VISIBLE)
        {
            duckImage1.clearAnimation();
            duckImage1.startAnimation(rotateAnimation);
        }
        if(duckImage3.getVisibility()==View.VISIBLE)
        {
            duckImage3.clearAnimation();
            duckImage3.startAnimation(rotateAnimation);
        }
        if(duckImage6.getVisibility()==View.VISIBLE)
        {
            duckImage6.clearAnimation();
            duckImage6.startAnimation(rotateAnimation);
        }
        if(duckImage8.getVisibility()==View.VISIBLE)
        {
            duckImage8.clearAnimation();
            duckImage8.startAnimation(rotateAnimation);
        }

        // Each group schedules the other one, so the two groups keep taking turns every 1300 ms
        // until onDestroy removes the pending step.
        animHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                animateEvenDucks();
            }
        }, 1300);
    }

    /**
     * Same as animateOddDucks for duckImage2, 4, 5 and 7, and it schedules animateOddDucks in
     * turn. Only onCreate starts the chain, so one step is pending at a time; calling either
     * method from anywhere else would start a second, overlapping chain.
     */
    public void animateEvenDucks(){

        if(duckImage2.getVisibility()==View.VISIBLE)
        {
            duckImage2.clearAnimation();
            duckImage2.startAnimation(rotateAnimation);
        }
        if(duckImage4.getVisibility()==View.VISIBLE)
        {
            duckImage4.clearAnimation();
            duckImage4.startAnimation(rotateAnimation);
        }
        if(duckImage5.getVisibility()==View.VISIBLE)
        {
            duckImage5.clearAnimation();
            duckImage5.startAnimation(rotateAnimation);
        }
        if(duckImage7.getVisibility()==View.VISIBLE)
        {
            duckImage7.clearAnimation();
            duckImage7.startAnimation(rotateAnimation);
        }
        animHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                animateOddDucks();
            }
        }, 1300);
    }
    /**
     * Removes the pending level switch before opening Mazeedmushq with a slide-right transition.
     * Without that removal, a win followed quickly by back would still open duck29Activity.
     */
    public void onBackPressed() {
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        Intent intent;
        intent = new Intent(getApplicationContext(), Mazeedmushq.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    /**
     * At most one duck branch runs per click. The button checks and the win check then run on
     * every click, so the win check sees the count right after the tap that completed it.
     */
    @Override
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        Vibrator vibrator;
        // Wrong duck: it vibrates for 500 ms and shows the cancel mark, but it stays VISIBLE. It
        // therefore keeps spinning and can be tapped again without changing tapCount.
        if (v == duckImage1) {
            vibrator=(Vibrator)getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            duckImage1.setImageResource(R.drawable.cancelmark);
            soundSetting=prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")) {
                // The previous player is stopped and released before a new one is created, so
                // quick repeated taps restart the sound instead of stacking players.
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        else if (v == duckImage2) {
            vibrator=(Vibrator)getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            duckImage2.setImageResource(R.drawable.cancelmark);
            soundSetting=prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        else if (v == duckImage3) {
            // Correct duck: hiding it removes it from the rotation, and the visibility guard
            // ignores later taps on it, so each correct duck counts once.
            duckImage3.setVisibility(View.INVISIBLE);
            soundSetting=prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")) {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                correctPlayer.start();
            }
            // Counted whether or not sound is on, so the level can be won in silence.
            tapCount++;
        }
        else if (v == duckImage4) {
            vibrator=(Vibrator)getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            duckImage4.setImageResource(R.drawable.cancelmark);
            soundSetting=prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        else if (v == duckImage5) {
            duckImage5.setVisibility(View.INVISIBLE);
            soundSetting=prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")) {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                correctPlayer.start();
            }
            tapCount++;
        }
        else if (v == duckImage6) {
            duckImage6.setVisibility(View.INVISIBLE);
            soundSetting=prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")) {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                correctPlayer.start();
            }
            tapCount++;
        }
        else if (v == duckImage7) {
            vibrator=(Vibrator)getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            duckImage7.setImageResource(R.drawable.cancelmark);
            soundSetting=prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        else if (v == duckImage8) {
            duckImage8.setVisibility(View.INVISIBLE);
            soundSetting=prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")) {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                correctPlayer.start();
            }
            tapCount++;
        }

        if (v == backButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Any stored value other than "on", including the "Not found" default, counts as off. So
        // on a fresh install the first tap writes "on" and starts the music. commit writes
        // synchronously before the value is read back into soundSetting.
        if (v == soundButton) {
            if(soundSetting.equalsIgnoreCase("on")){
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundSetting=prefs.getString("Soundspref", "Not found");
                // Turning sound off releases the music instead of pausing it. Turning it back on
                // creates a fresh player only if none exists.
                if(musicPlayer!=null) {
                    musicPlayer.release();
                    musicPlayer = null;
                }
            }
            else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (musicPlayer == null) {
                    musicPlayer =
                            MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
                    musicPlayer.start();
                }
            }
        }

        if(v==homeButton){
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // All four correct ducks found: celebrate and move on to the next level.
        if(tapCount==4){
            // Raised past 4 at once because every later click, button clicks included, re-runs
            // this check. Without it the celebration would replay and a second level switch would
            // be posted.
            tapCount++;
            // The background music is released so that musicPlayer can hold the clapping instead.
            if (musicPlayer != null) {
                musicPlayer.stop();
                musicPlayer.release();
                musicPlayer = null;
            }
            soundSetting=prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                musicPlayer = MediaPlayer.create(getApplicationContext(),R.raw.clapping_sound);
                musicPlayer.start();

                // The cheer reuses the wrongPlayer slot, so onDestroy's release of wrongPlayer
                // also frees it.
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(),R.raw.wahwah);
                wrongPlayer.start();
            }

        // Runs only inside the win branch. After 2000 ms it opens duck29Activity with a
        // slide-from-top transition and finishes this level, which leads to onDestroy releasing
        // the celebration players.
        advanceHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(getApplicationContext(), duck29Activity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                finish();
            }
        }, 2000);
    }

    }

    /**
     * The views must be found before listeners are set, and prefs must be read before the sound
     * icon is chosen. rotateAnimation must be loaded before animateOddDucks, because that method
     * uses it immediately.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duck28);
        duckImage1=(ImageView)findViewById(R.id.d1_28);
        duckImage2=(ImageView)findViewById(R.id.d2_28);
        duckImage3=(ImageView)findViewById(R.id.d3_28);
        duckImage4=(ImageView)findViewById(R.id.d4_28);
        duckImage5=(ImageView)findViewById(R.id.d5_28);
        duckImage6=(ImageView)findViewById(R.id.d6_28);
        duckImage7=(ImageView)findViewById(R.id.d7_28);
        duckImage8=(ImageView)findViewById(R.id.d8_28);

        correctPlayer=MediaPlayer.create(getApplicationContext() , R.raw.zabardast);
        wrongPlayer=MediaPlayer.create(getApplicationContext() , R.raw.drust_nahe);

        backButton = (ImageView)findViewById(R.id.backbtn2);
        soundButton = (ImageView)findViewById(R.id.soundbtn2);
        homeButton = (ImageView)findViewById(R.id.homebtn2);
        duckImage1.setOnClickListener(this);
        duckImage2.setOnClickListener(this);
        duckImage3.setOnClickListener(this);
        duckImage4.setOnClickListener(this);
        duckImage5.setOnClickListener(this);
        duckImage6.setOnClickListener(this);
        duckImage7.setOnClickListener(this);
        duckImage8.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // The default shared preferences hold "Soundspref" for the whole app, so the sound state
        // chosen here carries into the next level.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        soundSetting=prefs.getString("Soundspref", "Not found");
        if(soundSetting.equalsIgnoreCase("on")){
            soundButton.setImageResource(R.drawable.sound_on);
            musicPlayer =
                    MediaPlayer.create(getApplicationContext(),R.raw.bathkhi);
            musicPlayer.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // Initialises the ads SDK with the app ID from resources, then loads one banner into
        // adView with a request that marks one device as a test device.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView =(AdView)findViewById(R.id.adView);
        com.google.android.gms.ads.AdRequest.Builder adBuilder = new com.google.android.gms.ads.AdRequest.Builder();
        adBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        com.google.android.gms.ads.AdRequest adRequest = adBuilder.build();
        adView.loadAd(adRequest);

        rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anti_clock_wise);
        animateOddDucks();
    }

    /**
     * Both handlers are cleared first so that neither the animation loop nor the level switch runs
     * after the players are released and the screen is gone.
     */
    @Override
    public void onDestroy()
    {
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        if (correctPlayer != null)
        {
            correctPlayer.release();
            correctPlayer = null;
        }
        if (wrongPlayer != null)
        {
            wrongPlayer.release();
            wrongPlayer = null;
        }
        if (musicPlayer != null)
        {
            musicPlayer.release();
            musicPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Restarts the music that onStop paused. On the first resume after onCreate the player is
     * already playing, and start leaves it playing.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        if(musicPlayer!=null) musicPlayer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if(musicPlayer!=null) musicPlayer.pause();
    }
}
