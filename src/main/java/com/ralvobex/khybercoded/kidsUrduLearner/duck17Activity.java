/*
 * Runs the next level of the tap-the-right-duck game, with the same flow as the previous level,
 * but here duck3, duck4, duck7 and duck8 are the correct pieces. Correct taps hide the duck, play
 * the zabardast clip and raise solvedCount. Wrong taps vibrate the phone, show a cross image and
 * play the drust_nahe clip, leaving the duck tappable. At four correct taps the music is swapped
 * for applause, and advanceHandler opens duck18Activity after two seconds. All sounds depend on
 * the "Soundspref" preference, and turning it on here also plays the wahwah clip along with the
 * music.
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
 * One listener serves all eleven image views, so onClick dispatches by comparing the clicked view
 * with each field.
 */
public class duck17Activity extends AppCompatActivity implements View.OnClickListener{

    /**
     * The correct and wrong roles of these eight differ from the previous level and are set only
     * by the onClick branches.
     */
    ImageView duck1,duck2,duck3,duck4,duck5,duck6,duck7,duck8;
    ImageView backButton;
    ImageView soundButton,homeButton;
    /**
     * Music loop while sound is on, or the clapping clip after the level is solved. It is null
     * when sound is off or after release.
     */
    MediaPlayer backgroundPlayer;
    Animation rotateAnimation;
    /**
     * Rebuilt on each tap. wrongPlayer also plays the wahwah clip when sound is turned on.
     */
    MediaPlayer correctPlayer,wrongPlayer;

    /**
     * Counts correct taps. A hidden correct duck is ignored by the guard in onClick, so each adds
     * at most one. At 4 the finish runs and bumps it to 5.
     */
    int solvedCount=0;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Cached "Soundspref" value. The sound button trusts this copy, so each write to the
     * preference is followed by a fresh read.
     */
    String soundPref;

    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_duck17);

        duck1=(ImageView)findViewById(R.id.d1_17);
        duck2=(ImageView)findViewById(R.id.d2_17);
        duck3=(ImageView)findViewById(R.id.d3_17);
        duck4=(ImageView)findViewById(R.id.d4_17);
        duck5=(ImageView)findViewById(R.id.d5_17);
        duck6=(ImageView)findViewById(R.id.d6_17);
        duck7=(ImageView)findViewById(R.id.d7_17);
        duck8=(ImageView)findViewById(R.id.d8_17);

        // Never started. A later tap or onDestroy stops and releases these initial players.
        correctPlayer=MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
        wrongPlayer=MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);

        backButton=(ImageView)findViewById(R.id.backbtn2);
        soundButton=(ImageView)findViewById(R.id.soundbtn2);
        homeButton=(ImageView)findViewById(R.id.homebtn2);

        duck1.setOnClickListener(this);
        duck2.setOnClickListener(this);
        duck3.setOnClickListener(this);
        duck4.setOnClickListener(this);
        duck5.setOnClickListener(this);
        duck6.setOnClickListener(this);
        duck7.setOnClickListener(this);
        duck8.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this,getResources().getString(R.string.App_ID));

        adView=(AdView)findViewById(R.id.adView);
        AdRequest.Builder builder=new AdRequest.Builder();
        // Requests from the device with this id are served test ads instead of live ones.
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest=builder.build();
        adView.loadAd(adRequest);

        prefs=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor=prefs.edit();
        // A missing key returns "Not found", which does not equal "on" in any case, so the level
        // starts silent.
        soundPref=prefs.getString("Soundspref","Not found");
        if (soundPref.equalsIgnoreCase("on"))
        {
            soundButton.setImageResource(R.drawable.sound_on);
            backgroundPlayer=MediaPlayer.create(getApplicationContext(),R.raw.bathkhi);
            backgroundPlayer.start();
        }
        else{
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // A single Animation is shared by all eight ducks. The alternating loop begins
        // immediately.
        rotateAnimation= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.anti_clock_wise);
        animateOddDucks();

    }

    @Override
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }

        // Wrong duck: 500 ms vibration and the cross image. The duck stays VISIBLE, so repeated
        // taps repeat the feedback without touching solvedCount.
        if (v==duck1)
        {
            Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);

            duck1.setImageResource(R.drawable.cancelmark);
            // Re-read each time, since the sound button may have changed the preference.
            soundPref=prefs.getString("Soundspref","Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer!=null)
                {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer=null;
                }
                wrongPlayer=MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
                wrongPlayer.start();
            }

        }
        else if (v==duck2)
        {
            Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);

            duck2.setImageResource(R.drawable.cancelmark);
            soundPref=prefs.getString("Soundspref","Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer!=null)
                {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer=null;
                }
                wrongPlayer=MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
                wrongPlayer.start();
            }

        }
        else if (v==duck3)
        {
            // Correct duck: INVISIBLE hides it but keeps its space in the layout, and the guard at
            // the top then swallows later taps on it.
            duck3.setVisibility(View.INVISIBLE);

            soundPref=prefs.getString("Soundspref","Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (correctPlayer!=null)
                {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer=null;
                }
                correctPlayer=MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                correctPlayer.start();
            }
            solvedCount++;
        }
        else if (v==duck4)
        {
            duck4.setVisibility(View.INVISIBLE);

            soundPref=prefs.getString("Soundspref","Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (correctPlayer!=null)
                {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer=null;
                }
                correctPlayer=MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                correctPlayer.start();
            }
            solvedCount++;
        }
        else if (v==duck5)
        {
            Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);

            duck5.setImageResource(R.drawable.cancelmark);
            soundPref=prefs.getString("Soundspref","Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer!=null)
                {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer=null;
                }
                wrongPlayer=MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
                wrongPlayer.start();
            }


        }
        else if (v==duck6)
        {
            Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);

            duck6.setImageResource(R.drawable.cancelmark);
            soundPref=prefs.getString("Soundspref","Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer!=null)
                {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer=null;
                }
                wrongPlayer=MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
                wrongPlayer.start();
            }


        }
        else if (v==duck7)
        {
            duck7.setVisibility(View.INVISIBLE);

            soundPref=prefs.getString("Soundspref","Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (correctPlayer!=null)
                {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer=null;
                }
                correctPlayer=MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                correctPlayer.start();
            }
            solvedCount++;
        }
        else if (v==duck8)
        {
            duck8.setVisibility(View.INVISIBLE);

            soundPref=prefs.getString("Soundspref","Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (correctPlayer!=null)
                {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer=null;
                }
                correctPlayer=MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                correctPlayer.start();
            }
            solvedCount++;
        }


        // Plain ifs that no duck matches. After a duck tap, control reaches the completion check
        // below.
        if (v==backButton) {
            // Drops the pending move to duck18Activity, so leaving during the finish delay does
            // not open the next level.
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(),Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();
        }
        if (v==soundButton)
        {

            // Decides from the cached value, writes the opposite with commit (a synchronous save),
            // and refreshes the cache.
            if (soundPref.equalsIgnoreCase("on")) {

                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundPref=prefs.getString("Soundspref","Not found");

                // Releasing here silences both the music and the applause, whichever the field
                // holds.
                if (backgroundPlayer!=null)
                {
                    backgroundPlayer.release();
                    backgroundPlayer=null;
                }
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundPref=prefs.getString("Soundspref","Not found");

                // Only when no player exists, so toggles cannot stack loops. Turning sound on also
                // replaces wrongPlayer with the wahwah clip.
                if (backgroundPlayer==null) {

                    backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
                    backgroundPlayer.start();

                    if (wrongPlayer!=null)
                    {
                        wrongPlayer.stop();
                        wrongPlayer.release();
                        wrongPlayer=null;
                    }

                    wrongPlayer=MediaPlayer.create(getApplicationContext(),R.raw.wahwah);
                    wrongPlayer.start();
                }
            }
        }
        if (v==homeButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();
        }


        // Example: duck3, duck4 and duck7 bring the count to 3. Tapping duck8 makes 4, this block
        // runs once and sets 5. Wrong taps in between change nothing.
        if (solvedCount==4)
        {
            solvedCount++;
            // The music is stopped and released before the field is reused for the applause.
            if (backgroundPlayer!=null)
            {
                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer=null;
            }
            soundPref=prefs.getString("Soundspref","Not found");
            // Only the clapping clip plays at this finish, and only if sound is on.
            if (soundPref.equalsIgnoreCase("on")) {
                backgroundPlayer=MediaPlayer.create(getApplicationContext(),R.raw.clapping_sound);
                backgroundPlayer.start();
            }

            // After 2000 ms, duck18Activity slides in from the top and this screen finishes.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getApplicationContext(),duck18Activity.class));
                    overridePendingTransition(R.anim.slide_in_top,R.anim.slide_out_top);
                    finish();

                }
            },2000);
        }
    }
    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Carries only the delayed advance. The back button, the home button, the system back key and
     * onDestroy remove it.
     */
    Handler advanceHandler = new Handler();

    /**
     * This rotates duck2, duck4, duck5 and duck7 while they are visible, then schedules
     * animateOddDucks after 1300 ms. The loop runs until onDestroy removes the pending step.
     */
    public void animateEvenDucks()
    {
        // Hidden, solved ducks are skipped. Clearing first makes startAnimation restart the
        // rotation from the beginning.
        if (duck2.getVisibility()==View.VISIBLE)
        {
            duck2.clearAnimation();
            duck2.startAnimation(rotateAnimation);
        }
        if (duck4.getVisibility()==View.VISIBLE)
        {
            duck4.clearAnimation();
            duck4.startAnimation(rotateAnimation);
        }
        if (duck5.getVisibility()==View.VISIBLE)
        {
            duck5.clearAnimation();
            duck5.startAnimation(rotateAnimation);
        }
        if (duck7.getVisibility()==View.VISIBLE)
        {
            duck7.clearAnimation();
            duck7.startAnimation(rotateAnimation);
        }

        // The two groups post each other every 1300 ms, so each group spins again every 2600 ms.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddDucks();
            }
        },1300);
    }
    /**
     * Rotates duck1, duck3, duck6 and duck8 while they are visible, then schedules
     * animateEvenDucks after 1300 ms. It is the entry point that onCreate calls.
     */
    public void animateOddDucks()
    {
        if (duck1.getVisibility()==View.VISIBLE)
        {
            duck1.clearAnimation();
            duck1.startAnimation(rotateAnimation);
        }
        if (duck3.getVisibility()==View.VISIBLE)
        {
            duck3.clearAnimation();
            duck3.startAnimation(rotateAnimation);
        }
        if (duck6.getVisibility()==View.VISIBLE)
        {
            duck6.clearAnimation();
            duck6.startAnimation(rotateAnimation);
        }
        if (duck8.getVisibility()==View.VISIBLE)
        {
            duck8.clearAnimation();
            duck8.startAnimation(rotateAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenDucks();
            }
        },1300);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removes a pending advance before opening Mazeedmushq, matching the back button in
        // onClick.
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(),Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
        finish();
    }
    @Override
    public void onDestroy() {
        // Without this the rotation loop keeps posting itself, and a pending advance could still
        // fire.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if(adView!= null) {
            adView.destroy();
        }
        // Any player may already be null through a sound toggle or sound being off, hence the
        // checks before each release.
        if (backgroundPlayer != null) {
            backgroundPlayer.release();
            backgroundPlayer = null;
        }
        if (correctPlayer != null) {
            correctPlayer.release();
            correctPlayer = null;
        }
        if (wrongPlayer != null) {
            wrongPlayer.release();
            wrongPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses the banner ad while this screen is in the background.
        if(adView!= null) {
            adView.pause();

        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(adView!= null) {
            adView.resume();
        }
        // Resumes music paused by onStop. On first start this follows the start() made in
        // onCreate.
        if (backgroundPlayer!=null) {
            backgroundPlayer.start();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if (backgroundPlayer!=null) {
            backgroundPlayer.pause();

        }
    }
}
