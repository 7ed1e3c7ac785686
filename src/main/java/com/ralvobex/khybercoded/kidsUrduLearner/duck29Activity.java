/*
 * Runs the next find-the-duck level, with the correct and wrong ducks the other way round from the
 * previous level: tapping duckImage1, 2, 4 or 7 counts as correct, and tapping duckImage3, 5, 6 or
 * 8 marks a mistake. onCreate wires the eight ducks and the back, sound and home buttons to
 * onClick, loads the ad, reads "Soundspref" and starts the two-group rotation loop. Four correct
 * taps trigger the clapping and cheer and, after 2000 ms, a switch to duck30Activity. Lifecycle
 * methods pause, resume and release the ad view and the three players.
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
 * The activity listens to all eleven image views itself, so onClick identifies the source by
 * comparing references against these fields.
 */
public class duck29Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * correctPlayer is for correct taps and wrongPlayer is for mistakes and later the cheer;
     * musicPlayer holds the background music and later the clapping. Each player is released
     * before it is replaced, and onDestroy releases whatever is left.
     */
    MediaPlayer correctPlayer, wrongPlayer, musicPlayer;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    ImageView duckImage1, duckImage2,duckImage3,duckImage4,duckImage5,duckImage6,duckImage7,duckImage8, backButton, soundButton, homeButton;
    /**
     * Correct ducks found so far. At 4 the level is won, and the count moves to 5 so that the win
     * branch cannot run twice.
     */
    int tapCount=0;
    /**
     * Last read "Soundspref" value. "Not found", returned when the key is missing, is not "on", so
     * a fresh install starts silent.
     */
    String soundSetting;
    Animation rotateAnimation;
    AdView adView;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Carries only the delayed move to duck30Activity. Back, home, the system back key and
     * onDestroy clear it so that leaving early cancels the move.
     */
    Handler advanceHandler = new Handler();

    // Rotates one group of visible ducks, then hands over to the other group after a delay.
    public void animateOddDucks(){

        // Tapped correct ducks are INVISIBLE and no longer spin. Clearing first lets the shared
        // rotateAnimation start over on this view.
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

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenDucks();
            }
        }, 1300);
    }
    /**
     * Rotates duckImage2, 4, 5 and 7, then schedules animateOddDucks. The two methods chain into
     * each other from the single call in onCreate, so one step stays pending at a time.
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
     * Clears the pending level switch, then opens Mazeedmushq with a slide-right transition.
     * Otherwise a win followed quickly by back would still land in duck30Activity.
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
     * Each click runs at most one duck branch. The button checks and the win check then run for
     * every click, so the win is detected on the tap that brings the count to 4.
     */
    @Override
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        Vibrator vibrator;
        if (v == duckImage1) {
            // Correct duck: hidden at once, so the visibility guard blocks a second count for it
            // and the rotation skips it.
            duckImage1.setVisibility(View.INVISIBLE);
            soundSetting=prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")) {
                // Stopping and releasing the old player before creating a new one restarts the
                // sound on quick taps instead of leaving extra players alive.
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
        else if (v == duckImage2) {
            duckImage2.setVisibility(View.INVISIBLE);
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
        else if (v == duckImage3) {
            // Wrong duck: a 500 ms vibration and the cancel mark, but it stays visible and
            // spinning. Repeated taps repeat the feedback without touching tapCount.
            vibrator=(Vibrator)getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            duckImage3.setImageResource(R.drawable.cancelmark);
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
        else if (v == duckImage4) {
            duckImage4.setVisibility(View.INVISIBLE);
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
        else if (v == duckImage5) {
            vibrator=(Vibrator)getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            duckImage5.setImageResource(R.drawable.cancelmark);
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
        else if (v == duckImage6) {
            vibrator=(Vibrator)getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            duckImage6.setImageResource(R.drawable.cancelmark);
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
        else if (v == duckImage7) {
            duckImage7.setVisibility(View.INVISIBLE);
            soundSetting=prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")) {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                correctPlayer.start();
                // Both branches increment, so duckImage7 counts the same with sound on or off.
                tapCount++;
            }
            else{
                tapCount++;
            }
        }
        else if (v == duckImage8) {
            vibrator=(Vibrator)getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            duckImage8.setImageResource(R.drawable.cancelmark);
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

        if (v == backButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Anything other than "on", including the "Not found" default, is treated as off. The
        // first tap therefore stores "on" and starts the music, and commit stores the value before
        // it is read back.
        if (v == soundButton) {
            if(soundSetting.equalsIgnoreCase("on")){
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundSetting=prefs.getString("Soundspref", "Not found");
                // Turning sound off releases the music outright. Turning it on creates a new
                // player only when none is held.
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
            // Moved to 5 immediately, because button clicks also reach this check and would
            // otherwise replay the celebration and post another switch.
            tapCount++;
            // The background music is released so that musicPlayer can be reused for the clapping.
            if (musicPlayer != null) {
                musicPlayer.stop();
                musicPlayer.release();
                musicPlayer = null;
            }
            soundSetting=prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                musicPlayer = MediaPlayer.create(getApplicationContext(),R.raw.clapping_sound);
                musicPlayer.start();

                // The cheer goes into the wrongPlayer slot, so the existing release in onDestroy
                // covers it.
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(),R.raw.wahwah);
                wrongPlayer.start();
            }

        // Posted only on a win. After 2000 ms it opens duck30Activity sliding from the top and
        // finishes this level, whose onDestroy then releases the players.
        advanceHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(getApplicationContext(), duck30Activity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                finish();
            }
        }, 2000);
    }

    }

    /**
     * Views are looked up before their listeners are attached, and prefs are read before the sound
     * icon is set. rotateAnimation is loaded before animateOddDucks, which uses it straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duck29);
        duckImage1=(ImageView)findViewById(R.id.d1_29);
        duckImage2=(ImageView)findViewById(R.id.d2_29);
        duckImage3=(ImageView)findViewById(R.id.d3_29);
        duckImage4=(ImageView)findViewById(R.id.d4_29);
        duckImage5=(ImageView)findViewById(R.id.d5_29);
        duckImage6=(ImageView)findViewById(R.id.d6_29);
        duckImage7=(ImageView)findViewById(R.id.d7_29);
        duckImage8=(ImageView)findViewById(R.id.d8_29);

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

        // Initialises the ads SDK with the app ID from resources, then requests one banner with a
        // single device marked as a test device.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView =(AdView)findViewById(R.id.adView);
        com.google.android.gms.ads.AdRequest.Builder adBuilder = new com.google.android.gms.ads.AdRequest.Builder();
        adBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        com.google.android.gms.ads.AdRequest adRequest = adBuilder.build();
        adView.loadAd(adRequest);

        // These initial players are only placeholders to be replaced. A tap with sound on releases
        // the current one and creates another.
        correctPlayer=MediaPlayer.create(getApplicationContext() , R.raw.zabardast);
        wrongPlayer=MediaPlayer.create(getApplicationContext() , R.raw.drust_nahe);

        // "Soundspref" lives in the app's default shared preferences, so a change made here
        // carries into the following levels.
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
        rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anti_clock_wise);
        animateOddDucks();
    }

    /**
     * Handler callbacks are removed before anything is released, so no animation step or level
     * switch runs on a torn-down screen.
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
     * Resumes the music that onStop paused. On the first resume after onCreate the player is
     * already playing, and start keeps it playing.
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
