/*
 * Runs one level of a tap-the-right-duck game: eight duck images spin in two alternating groups,
 * and onClick treats duck1, duck4, duck5 and duck8 as the correct ones. A correct tap hides that
 * duck, plays the zabardast clip and adds one to solvedCount. A wrong tap vibrates the phone,
 * swaps in a cross image and plays the drust_nahe clip, but that duck stays on screen and can be
 * tapped again. When solvedCount reaches 4, the music gives way to applause, and two seconds later
 * advanceHandler opens duck17Activity. Every sound is gated on the shared "Soundspref" preference,
 * which the sound button flips and which is re-read before each clip.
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
 * Registers itself as the one click listener for all eleven image views (eight ducks and three
 * buttons), so onClick tells them apart by reference.
 */
public class duck16Activity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Which four ducks count as correct is fixed only by the branches in onClick, not by how they
     * are looked up here.
     */
    ImageView duck1,duck2,duck3,duck4,duck5,duck6,duck7,duck8;
    ImageView backButton;
    ImageView soundButton,homeButton;
    /**
     * Holds the looping bathkhi music while sound is on, then the clapping clip once the level is
     * solved. It is null while sound is off and after release.
     */
    MediaPlayer backgroundPlayer;
    Animation rotateAnimation;
    /**
     * Both are replaced on every tap rather than rewound, and wrongPlayer also carries the wahwah
     * clip at the finish.
     */
    MediaPlayer correctPlayer,wrongPlayer;

    /**
     * Counts correct taps. Each correct duck can add only one, because it becomes INVISIBLE and
     * the guard in onClick then ignores it. Reaching 4 triggers the finish, which pushes the count
     * to 5 so the finish runs once.
     */
    int solvedCount=0;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Cached copy of the "Soundspref" preference. The sound button reads this copy, so every
     * branch that writes the preference re-reads it straight after.
     */
    String soundPref;

    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_duck16);

        duck1=(ImageView)findViewById(R.id.d1_16);
        duck2=(ImageView)findViewById(R.id.d2_16);
        duck3=(ImageView)findViewById(R.id.d3_16);
        duck4=(ImageView)findViewById(R.id.d4_16);
        duck5=(ImageView)findViewById(R.id.d5_16);
        duck6=(ImageView)findViewById(R.id.d6_16);
        duck7=(ImageView)findViewById(R.id.d7_16);
        duck8=(ImageView)findViewById(R.id.d8_16);

        // These first players are never started. The first matching tap stops and releases them,
        // or onDestroy does.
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

        prefs=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor=prefs.edit();
        // A missing key yields "Not found", which is not "on", so sound stays off until the player
        // turns it on.
        soundPref=prefs.getString("Soundspref","Not found");

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this,getResources().getString(R.string.App_ID));

        adView=(AdView)findViewById(R.id.adView);
        AdRequest.Builder builder=new AdRequest.Builder();
        // Requests from the device with this id are served test ads instead of live ones.
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest=builder.build();
        adView.loadAd(adRequest);


        // The comparison ignores case, so "On" or "ON" also start the music.
        if (soundPref.equalsIgnoreCase("on"))
        {
            soundButton.setImageResource(R.drawable.sound_on);
            backgroundPlayer=MediaPlayer.create(getApplicationContext(),R.raw.bathkhi);
            backgroundPlayer.start();
        }
        else{
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // One Animation object is loaded once and shared by every duck. animateOddDucks then
        // starts the endless two-group rotation at once.
        rotateAnimation= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.anti_clock_wise);
        animateOddDucks();

    }

    @Override
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }

        // Correct duck: INVISIBLE keeps its layout space so the other ducks do not shift, and it
        // makes the guard above drop any later taps on it.
        if (v==duck1)
        {
            duck1.setVisibility(View.INVISIBLE);

            // Re-read here because the sound button may have changed the preference since
            // onCreate.
            soundPref=prefs.getString("Soundspref","Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (correctPlayer!=null)
                {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer=null;
                }
                // A new player is made for each correct tap so the cheer restarts from the
                // beginning. The old one is stopped, released and dropped.
                correctPlayer=MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                correctPlayer.start();
            }
            solvedCount++;
        }
        else if (v==duck2)
        {
            // Wrong duck: vibrate for 500 ms and show the cross image. The duck stays VISIBLE, so
            // each further tap repeats this feedback and never changes solvedCount.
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
            Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);

            duck3.setImageResource(R.drawable.cancelmark);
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
            duck5.setVisibility(View.INVISIBLE);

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
            Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);

            duck7.setImageResource(R.drawable.cancelmark);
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

        // These are plain ifs after the duck chain. A duck tap matches none of them and falls
        // through to the solvedCount test below.
        if (v==backButton) {
            // Cancels a pending move to duck17Activity, so leaving during the two-second finish
            // delay does not open the next level.
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(),Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();
        }
        if (v==soundButton)
        {

            // Flips the state from the cached soundPref, saves the new value with commit (a
            // synchronous write), then refreshes the cache.
            if (soundPref.equalsIgnoreCase("on")) {

                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundPref=prefs.getString("Soundspref","Not found");

                // Turning sound off drops whatever backgroundPlayer holds, whether that is the
                // music or the clapping clip.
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

                // Builds the music player only when none exists, so repeated toggles never stack
                // two loops.
                if (backgroundPlayer==null) {
                    backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
                    backgroundPlayer.start();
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


        // Example: taps on duck1, duck4 and duck5 leave the count at 3. Tapping duck8 makes it 4,
        // this block runs and sets it to 5, so no later click can match 4 again. Order does not
        // matter, and wrong taps in between add nothing.
        if (solvedCount==4)
        {
            solvedCount++;
            // The music is stopped and released before the same field is reused for the applause.
            if (backgroundPlayer!=null)
            {
                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer=null;
            }
            soundPref=prefs.getString("Soundspref","Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                backgroundPlayer=MediaPlayer.create(getApplicationContext(),R.raw.clapping_sound);
                backgroundPlayer.start();


                // wrongPlayer is reused to play the wahwah clip alongside the applause.
                if (wrongPlayer!=null)
                {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer=null;
                }
                wrongPlayer=MediaPlayer.create(getApplicationContext(),R.raw.wahwah);
                wrongPlayer.start();
            }

            // The 2000 ms delay lets the finish sounds play before duck17Activity slides in from
            // the top and this screen finishes.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getApplicationContext(),duck17Activity.class));
                    overridePendingTransition(R.anim.slide_in_top,R.anim.slide_out_top);
                    finish();

                }
            },2000);
        }
    }
    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed move to the next level. The back button, the home button, the system
     * back key and onDestroy all clear it.
     */
    Handler advanceHandler = new Handler();

    /**
     * This rotates duck2, duck4, duck5 and duck7 while they are visible, then after 1300 ms hands
     * over to animateOddDucks. The loop stops only when onDestroy removes the pending step.
     */
    public void animateEvenDucks()
    {
        // Solved ducks are INVISIBLE and skipped. clearAnimation before startAnimation restarts
        // the rotation on each duck still showing.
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

        // Each group posts the other after 1300 ms, so any one group restarts every 2600 ms, with
        // a single step pending at a time.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddDucks();
            }
        },1300);
    }
    /**
     * Rotates duck1, duck3, duck6 and duck8 while they are visible, then hands over to
     * animateEvenDucks after 1300 ms. onCreate calls it first to start the loop.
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
        // Clears the pending advance before opening Mazeedmushq, as the back button in onClick
        // does.
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(),Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
        finish();
    }
    @Override
    public void onDestroy() {
        // Clearing every pending step stops the rotation loop, which would otherwise keep
        // rescheduling itself, and cancels any pending advance.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if(adView!= null) {
            adView.destroy();
        }
        // Each player may already be null, after a sound toggle or when sound was never on, so
        // each is checked before release.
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
        // Pauses the banner ad while the screen is not in front.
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
        // Restarts music paused by onStop. This also runs right after onCreate, when the music has
        // just been started.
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
