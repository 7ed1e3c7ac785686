/*
 * Runs the round after duck18Activity in the same duck-tapping game. Ducks 1, 3, 6 and 7 are the
 * correct ones and hide when tapped, while ducks 2, 4, 5 and 8 show a cross, vibrate and play an
 * error clip. The two animate methods post each other every 1300 ms so visible ducks spin in
 * alternating groups. All audio depends on the "Soundspref" preference, which the sound button
 * toggles. The fourth correct hide swaps the music for clapping and praise and schedules
 * duck20Activity 2 s later. Back and home return to other screens and cancel that schedule.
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
 * A single onClick receives taps from all eleven images and sorts them by comparing the view with
 * each field.
 */
public class duck19Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The eight ducks. The branch chosen in onClick decides whether a tap counts as correct or
     * wrong.
     */
    ImageView duckImage1,duckImage2,duckImage3,duckImage4,
            duckImage5,duckImage6,duckImage7,duckImage8;

    ImageView backButton,soundButton,homeButton;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Cached copy of "Soundspref". Only "on", ignoring case, enables sound, so the "Not found"
     * default keeps a fresh install silent.
     */
    String soundPref;

    /**
     * Correct hides so far. It is compared with 4 after every click, then raised to 5 so the
     * finish block runs exactly once.
     */
    int hiddenCount=0;
    /**
     * wrongPlayer plays error clips and then the closing praise clip, and backgroundPlayer swaps
     * from music to clapping when the round is won. To replay a clip, the code creates a new
     * player instead of seeking to the start.
     */
    MediaPlayer correctPlayer, wrongPlayer,backgroundPlayer;

    AdView adView;

    /**
     * Shared by every duck and loaded in onCreate before the loop first reads it.
     */
    Animation rotateAnimation;


    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Only the delayed jump to duck20Activity is posted here, which lets back, home and onDestroy
     * cancel it without touching the animation loop.
     */
    Handler advanceHandler = new Handler();

    /**
     * Spins visible ducks 1, 3, 6 and 8, then calls animateEvenDucks after 1300 ms. The two
     * methods loop into each other until the activity is destroyed.
     */
    public void animateOddDucks()
    {
        if (duckImage1.getVisibility()==View.VISIBLE)
        {
            duckImage1.clearAnimation();
            duckImage1.startAnimation(rotateAnimation);
        }
        if (duckImage3.getVisibility()==View.VISIBLE)
        {
            duckImage3.clearAnimation();
            duckImage3.startAnimation(rotateAnimation);
        }
        if (duckImage6.getVisibility()==View.VISIBLE)
        {
            duckImage6.clearAnimation();
            duckImage6.startAnimation(rotateAnimation);
        }
        if (duckImage8.getVisibility()==View.VISIBLE)
        {
            duckImage8.clearAnimation();
            duckImage8.startAnimation(rotateAnimation);
        }


        // The 1300 ms delay alternates the groups: odd at 0 s, even at 1.3 s and odd at 2.6 s. One
        // pending step exists at a time, because each step posts a single successor.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenDucks();
            }
        }, 1300);

    }


    /**
     * Handles ducks 2, 4, 5 and 7 the same way animateOddDucks handles its group. A duck already
     * hidden is left alone.
     */
    public void animateEvenDucks()
    {
        if (duckImage2.getVisibility()==View.VISIBLE)
        {
            duckImage2.clearAnimation();
            duckImage2.startAnimation(rotateAnimation);
        }
        if (duckImage4.getVisibility()==View.VISIBLE)
        {
            duckImage4.clearAnimation();
            duckImage4.startAnimation(rotateAnimation);
        }
        if (duckImage5.getVisibility()==View.VISIBLE)
        {
            duckImage5.clearAnimation();
            duckImage5.startAnimation(rotateAnimation);
        }
        if (duckImage7.getVisibility()==View.VISIBLE)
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
     * Clears the scheduled advance so a won round cannot still jump forward, then opens
     * Mazeedmushq with a slide-right transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);

        Intent intent= new Intent(getApplicationContext(),Mazeedmushq.class);
        startActivity(intent);

        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);

        finish();
    }


    @Override
    public void onClick(View view) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }

        // A correct duck is hidden and adds one to the count. With sound on, any previous praise
        // player is stopped and released before a new one plays, so players do not accumulate.
        if (view==duckImage1)
        {
            duckImage1.setVisibility(View.INVISIBLE);
            hiddenCount++;

            // The preference is reread here rather than trusting the cached value, so the current
            // stored setting applies.
            soundPref=prefs.getString("Soundspref","Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }

                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
        }
        else if (view==duckImage2)
        {
            // A wrong duck shows a cross and stays visible. It keeps spinning in the loop, and
            // each further tap repeats the 500 ms vibration and error clip without changing
            // hiddenCount.
            duckImage2.setImageResource(R.drawable.cancelmark);

            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);

            soundPref=prefs.getString("Soundspref","Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }

                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        else if (view==duckImage3)
        {
            duckImage3.setVisibility(View.INVISIBLE);
            hiddenCount++;

            soundPref=prefs.getString("Soundspref","Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }

                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
        }
        else if (view==duckImage4)
        {
            duckImage4.setImageResource(R.drawable.cancelmark);

            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);

            soundPref=prefs.getString("Soundspref","Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }

                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        else if (view==duckImage5)
        {
            duckImage5.setImageResource(R.drawable.cancelmark);

            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);

            soundPref=prefs.getString("Soundspref","Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }

                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        else if (view==duckImage6)
        {
            // Duck 6 is correct. Both arms below increment hiddenCount, so it rises by exactly one
            // whether or not sound is on.
            duckImage6.setVisibility(View.INVISIBLE);

            soundPref=prefs.getString("Soundspref","Not found");

            if (soundPref.equalsIgnoreCase("on")) {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }

                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
                hiddenCount++;
            }
            else {
                hiddenCount++;
            }
        }
        else if (view==duckImage7)
        {
            // Duck 7 follows the same pattern as duck 6: one increment on either arm.
            duckImage7.setVisibility(View.INVISIBLE);

            soundPref=prefs.getString("Soundspref","Not found");

            if (soundPref.equalsIgnoreCase("on")) {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }

                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
                hiddenCount++;
            }
            else {
                hiddenCount++;
            }
        }
        else if (view==duckImage8)
        {
            duckImage8.setImageResource(R.drawable.cancelmark);

            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);

            soundPref=prefs.getString("Soundspref","Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }

                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }


        // These ifs stand apart from the else-if chain. A tap matches at most one field, so at
        // most one of them acts.
        if (view==backButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);

            Intent intent= new Intent(getApplicationContext(),Mazeedmushq.class);
            startActivity(intent);

            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);

            finish();
        }



        if(view==soundButton)
        {

            // Decides from the cached soundPref. Switching off commits "off" and releases the
            // music. Switching on commits "on" and builds music only when none exists, so a second
            // player is never created.
            if(soundPref.equalsIgnoreCase("on"))
            {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref","off");
                prefsEditor.commit();

                soundPref=prefs.getString("Soundspref","Not found");

                if(backgroundPlayer!=null)
                {
                    backgroundPlayer.release();
                    backgroundPlayer=null;
                }
            }

            else
            {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref","on");
                prefsEditor.commit();

                soundPref=prefs.getString("Soundspref","Not found");
                if(backgroundPlayer==null) {
                    backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
                    backgroundPlayer.start();
                }
            }
        }


        if (view==homeButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent= new Intent(getApplicationContext(),MainActivity.class);
            startActivity(intent);

            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);

            finish();
        }

        // Checked after every click, including the controls. For example, taps on 2, 1, 3, 6, 7
        // leave the count at 0, 1, 2, 3, 4, and the tap on 7 fires this block once.
        if (hiddenCount==4)
        {
            hiddenCount++;
            // The music always stops at the win. With sound off, no clapping starts, but the
            // advance is still scheduled.
            if (backgroundPlayer != null) {
                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer = null;
            }

            soundPref=prefs.getString("Soundspref","Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                backgroundPlayer.start();

                // The praise clip uses wrongPlayer, so any error clip still sounding is stopped
                // before it is replaced.
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongPlayer.start();
            }



            // After the 2 s pause for the clapping and praise clips, this opens the next round.
            // Leaving with back or home cancels the pending runnable.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getApplicationContext(), duck20Activity.class);
                    startActivity(intent);

                    overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                    // finish drops this round from the back stack, so back from duck20Activity
                    // does not return here.
                    finish();
                }
            }, 2000);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The _19 ids below must exist in this layout, or the listener setup fails on a null view.
        setContentView(R.layout.activity_duck19);

        duckImage1=(ImageView) findViewById(R.id.d1_19);
        duckImage2=(ImageView) findViewById(R.id.d2_19);
        duckImage3=(ImageView) findViewById(R.id.d3_19);
        duckImage4=(ImageView) findViewById(R.id.d4_19);
        duckImage5=(ImageView) findViewById(R.id.d5_19);
        duckImage6=(ImageView) findViewById(R.id.d6_19);
        duckImage7=(ImageView) findViewById(R.id.d7_19);
        duckImage8=(ImageView) findViewById(R.id.d8_19);
        // Players are created up front, so the release-before-replay paths in onClick always find
        // one to free.
        correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);

        backButton=(ImageView)findViewById(R.id.backbtn2);
        soundButton=(ImageView) findViewById(R.id.soundbtn2);
        homeButton=(ImageView) findViewById(R.id.homebtn2);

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


        // Same default preferences as duck18Activity, so the sound setting carries over between
        // rounds.
        prefs= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor=prefs.edit();

        soundPref=prefs.getString("Soundspref","Not found");

        // Music starts only when the stored value is "on". A missing key reads as "Not found" and
        // leaves sound off.
        if(soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
            backgroundPlayer.start();
        }
        else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // The ad library is initialized with the app id from resources before the banner loads.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));

        adView = (AdView) findViewById(R.id.adView);

        AdRequest.Builder builder = new AdRequest.Builder();
        // Requests from the registered test device are served test ads rather than live ones.
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

        AdRequest adRequest = builder.build();

        adView.loadAd(adRequest);

        rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.anti_clock_wise);

        // Begins the spin loop. rotateAnimation was loaded just above, which this call needs.
        animateOddDucks();
    }

    @Override
    public void onDestroy() {
        // Pending steps are removed before anything is released, so no queued runnable touches the
        // views or starts duck20Activity after destruction.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
        // release is enough for players that are being thrown away, so no stop call comes first.
        if (correctPlayer != null) {
            correctPlayer.release();
            correctPlayer = null;
        }
        if (wrongPlayer != null) {
            wrongPlayer.release();
            wrongPlayer = null;
        }
        if (backgroundPlayer != null) {
            backgroundPlayer.release();
            backgroundPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pause the AdView.
        if (adView != null) {
            adView.pause();

        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resume the AdView.
        if (adView != null) {
            adView.resume();
        }
        // backgroundPlayer is null when sound is off. Otherwise it resumes the music, or the
        // clapping after a win.
        if (backgroundPlayer!=null)
        {
            backgroundPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The music pauses while the screen is hidden, and onResume starts it again.
        if (backgroundPlayer!=null)
        {
            backgroundPlayer.pause();
        }

    }
}
