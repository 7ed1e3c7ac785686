/*
 * A tap-the-right-duck round. Eight duck images spin in two alternating groups while the player
 * taps them. onCreate finds the views and reads the shared "Soundspref" preference to decide
 * whether background music plays. It then requests a banner ad and starts the animation loop on
 * animHandler. onClick sorts each tap: ducks 2, 4, 5 and 8 are correct, so they vanish and raise
 * correctCount, while the other four get a cross mark, a vibration and a buzz sound. At four
 * correct taps a celebration plays and advanceHandler opens duck8Activity after 2000 ms; back,
 * home and onDestroy clear that pending step.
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

public class duck7Activity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * correctPlayer plays the right-answer sound. wrongPlayer plays the wrong-answer sound and, at
     * the finish, the second celebration sound. musicPlayer holds the background music and, at the
     * finish, the clapping. Each can be null, so the replace and release paths check before
     * touching them.
     */
    MediaPlayer correctPlayer, wrongPlayer, musicPlayer;
    /**
     * Default preferences are app-wide, so the sound switch written here is the same one other
     * screens read.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Holds the last value read for "Soundspref": "on" or "off" once written, or "Not found" when
     * the key is missing. Only an equalsIgnoreCase match with "on" counts as sound on.
     */
    String soundPref;

    ImageView duckView1, duckView2, duckView3, duckView4, duckView5, duckView6, duckView7, duckView8, backButton, soundButton, homeButton;
    Animation antiClockAnimation;
    /**
     * Counts correct taps. A found duck hides itself, and the visibility check at the top of
     * onClick stops it counting twice, so the value reaches 4 only when all four are found. It is
     * then bumped to 5 so the finish block runs once.
     */
    int correctCount = 0;
    AdView adView;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed move to the next level. It is kept apart from animHandler so
     * navigation can cancel the move without stopping the animation loop.
     */
    Handler advanceHandler = new Handler();

    // Spins the first group of ducks, then hands over to the second group after 1300 ms
    public void animateDuckSetOne()
    {
        // Only visible ducks spin, so found ones drop out of the loop. clearAnimation first makes
        // the shared animation restart from its beginning on this view.
        if (duckView1.getVisibility() == View.VISIBLE) {
            duckView1.clearAnimation();
            duckView1.startAnimation(antiClockAnimation);
        }
        if (duckView3.getVisibility() == View.VISIBLE) {
            duckView3.clearAnimation();
            duckView3.startAnimation(antiClockAnimation);
        }
        if (duckView6.getVisibility() == View.VISIBLE) {
            duckView6.clearAnimation();
            duckView6.startAnimation(antiClockAnimation);
        }
        if (duckView8.getVisibility() == View.VISIBLE) {
            duckView8.clearAnimation();
            duckView8.startAnimation(antiClockAnimation);
        }
        // Set one (1, 3, 6, 8) and set two (2, 4, 5, 7) take turns every 1300 ms, so each duck
        // spins once every 2600 ms. The chain re-posts itself until onDestroy removes the pending
        // step.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateDuckSetTwo();
            }
        }, 1300);
    }

    // Spins the second group of ducks, then hands back to the first group after 1300 ms
    public void animateDuckSetTwo()
    {
        // Same pattern for the second group. Ducks 2, 4 and 5 are correct answers in this level,
        // so this group spins fewer ducks as they are found.
        if (duckView2.getVisibility() == View.VISIBLE) {
            duckView2.clearAnimation();
            duckView2.startAnimation(antiClockAnimation);
        }
        if (duckView4.getVisibility() == View.VISIBLE) {
            duckView4.clearAnimation();
            duckView4.startAnimation(antiClockAnimation);
        }
        if (duckView5.getVisibility() == View.VISIBLE) {
            duckView5.clearAnimation();
            duckView5.startAnimation(antiClockAnimation);
        }
        if (duckView7.getVisibility() == View.VISIBLE) {
            duckView7.clearAnimation();
            duckView7.startAnimation(antiClockAnimation);
        }
        // Posting back to set one closes the loop. Nothing here stops it; it ends only when
        // onDestroy clears animHandler.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateDuckSetOne();
            }
        }, 1300);
    }


    @Override
    public void onBackPressed()
    {
        // The default back handling finishes the activity. The lines after it still run, so the
        // pending advance is cancelled and Mazeedmushq is opened in its place.
        super.onBackPressed();
        // Without this, the 2000 ms timer from a finished round could still open duck8Activity
        // after the player has gone back.
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(),Mazeedmushq.class));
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
        // Wrong duck: vibrate for 500 ms and swap its image for a cross. It stays visible, so it
        // can be tapped again, and it never changes correctCount.
        if(v==duckView1)
        {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
            duckView1.setImageResource(R.drawable.cancelmark);
            // Read again on each tap, so a sound change made on another screen takes effect here.
            soundPref=prefs.getString("Soundspref","Not found");

            if(soundPref.equalsIgnoreCase("on"))
            {
                // Stopping and releasing the previous player before creating a new one restarts
                // the sound on quick repeated taps. It also keeps at most one player per field.
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        else if(v==duckView2)
        {
            // Correct duck: hiding it removes it from the spin groups and makes the visibility
            // check above ignore any later tap on it.
            duckView2.setVisibility(View.INVISIBLE);
            soundPref=prefs.getString("Soundspref","Not found");

            if(soundPref.equalsIgnoreCase("on"))
            {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            // Example: after taps on ducks 2, 4 and 5 the count is 3. Tapping duck 8 makes it 4,
            // and the finish block at the end of this same call fires.
            correctCount++;
        }
        else if(v==duckView3)
        {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
            duckView3.setImageResource(R.drawable.cancelmark);
            soundPref=prefs.getString("Soundspref","Not found");

            if(soundPref.equalsIgnoreCase("on"))
            {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        else if(v==duckView4)
        {
            duckView4.setVisibility(View.INVISIBLE);
            soundPref=prefs.getString("Soundspref","Not found");

            if(soundPref.equalsIgnoreCase("on"))
            {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            correctCount++;
        }
        else if(v==duckView5)
        {
            duckView5.setVisibility(View.INVISIBLE);
            soundPref=prefs.getString("Soundspref","Not found");

            if(soundPref.equalsIgnoreCase("on"))
            {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            correctCount++;
        }
        else if(v==duckView6)
        {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
            duckView6.setImageResource(R.drawable.cancelmark);
            soundPref=prefs.getString("Soundspref","Not found");

            if(soundPref.equalsIgnoreCase("on"))
            {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        else if(v==duckView7)
        {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
            duckView7.setImageResource(R.drawable.cancelmark);
            soundPref=prefs.getString("Soundspref","Not found");

            if(soundPref.equalsIgnoreCase("on"))
            {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }

        }
        else if(v==duckView8)
        {
            duckView8.setVisibility(View.INVISIBLE);
            soundPref=prefs.getString("Soundspref","Not found");

            if(soundPref.equalsIgnoreCase("on"))
            {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            correctCount++;
        }

        // The navigation checks are separate ifs outside the duck chain, but a view matches at
        // most one of them.
        if(v==backButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        if(v==soundButton)
        {
            // Toggles on the cached soundPref, which onCreate or an earlier duck tap has set. Any
            // value other than "on", including "Not found", counts as off, so this tap turns sound
            // on.
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref","off");
                // commit writes synchronously, so the re-read on the next line and other screens
                // see the new value at once.
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                // Turning sound off releases only the background music; right and wrong sounds are
                // left alone.
                if (musicPlayer != null) {
                    musicPlayer.release();
                    musicPlayer = null;
                }
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                // The null check keeps a second background player from being created when one
                // already exists.
                if (musicPlayer == null) {
                    musicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
                    musicPlayer.start();
                }
            }
        }

        if(v==homeButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();
        }

        // All four correct ducks found: celebrate and move on to the next level
        if(correctCount==4)
        {
            // Moving past 4 makes this block run only once. Later taps on the remaining wrong
            // ducks skip it.
            correctCount++;
            // Background music stops before the celebration. musicPlayer is then reused for the
            // clapping and wrongPlayer for the second sound.
            if(musicPlayer!=null)
            {
                musicPlayer.stop();
                musicPlayer.release();
                musicPlayer=null;
            }
            soundPref=prefs.getString("Soundspref","Not found");
            // With sound off no celebration sounds play, but the level still advances after the
            // delay.
            if(soundPref.equalsIgnoreCase("on"))
            {
                musicPlayer= MediaPlayer.create(getApplicationContext(),R.raw.clapping_sound);
                musicPlayer.start();

                if(wrongPlayer!=null)
                {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer=null;
                }
                wrongPlayer=MediaPlayer.create(getApplicationContext(),R.raw.wahwah);
                wrongPlayer.start();
            }

            // The 2000 ms delay leaves time for the celebration before duck8Activity opens. It
            // uses the slide-from-top transition, while back and home slide from the right.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getApplicationContext(),duck8Activity.class));
                    overridePendingTransition(R.anim.slide_in_top,R.anim.slide_out_top);
                    finish();
                }
            },2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or the lookups find nothing.
        setContentView(R.layout.activity_duck7);

        duckView1= (ImageView) findViewById(R.id.d1_7);
        duckView2= (ImageView) findViewById(R.id.d2_7);
        duckView3= (ImageView) findViewById(R.id.d3_7);
        duckView4= (ImageView) findViewById(R.id.d4_7);
        duckView5= (ImageView) findViewById(R.id.d5_7);
        duckView6= (ImageView) findViewById(R.id.d6_7);
        duckView7= (ImageView) findViewById(R.id.d7_7);
        duckView8= (ImageView) findViewById(R.id.d8_7);

        backButton= (ImageView) findViewById(R.id.backbtn2);
        soundButton= (ImageView) findViewById(R.id.soundbtn2);
        homeButton= (ImageView) findViewById(R.id.homebtn2);

        duckView1.setOnClickListener(this);
        duckView2.setOnClickListener(this);
        duckView3.setOnClickListener(this);
        duckView4.setOnClickListener(this);
        duckView5.setOnClickListener(this);
        duckView6.setOnClickListener(this);
        duckView7.setOnClickListener(this);
        duckView8.setOnClickListener(this);

        // Both answer players are created whatever the sound setting. Each answer tap with sound
        // on replaces them, and onDestroy releases whatever is left.
        correctPlayer= MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
        wrongPlayer= MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);

        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        prefs=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor=prefs.edit();
        soundPref=prefs.getString("Soundspref","Not found");

        // Background music is created only with sound on, so musicPlayer stays null otherwise. The
        // toggle, finish block and lifecycle methods all branch on that null.
        if(soundPref.equalsIgnoreCase("on"))
        {
            soundButton.setImageResource(R.drawable.sound_on);
            musicPlayer= MediaPlayer.create(getApplicationContext(),R.raw.bathkhi);
            musicPlayer.start();
        }
        else
        {
            soundButton.setImageResource(R.drawable.sound_off);
        }



        // The ads SDK is initialized with the app id from string resources before the banner
        // requests its ad.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);

        AdRequest.Builder adBuilder = new AdRequest.Builder();
        // The builder marks this device id as a test device, so requests from it receive test ads.
        adBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

        AdRequest adRequest = adBuilder.build();
        adView.loadAd(adRequest);

        // This must load before the first animateDuckSetOne call. One Animation object is shared
        // by every duck that spins.
        antiClockAnimation= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.anti_clock_wise);

        // Starts the loop: the first group spins now and the second group after 1300 ms.
        animateDuckSetOne();

    }

    @Override
    public void onDestroy() {
        // Clearing both handlers stops the animation loop and any pending level advance from
        // running against a destroyed activity.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        // Each player is released and set to null so no later callback uses a freed player.
        if (correctPlayer != null) {
            correctPlayer.release();
            correctPlayer = null;
        }
        if (wrongPlayer != null) {
            wrongPlayer.release();
            wrongPlayer = null;
        }
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Only the ad pauses here; the music keeps playing until onStop.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // Restarts music that onStop paused; on first launch this runs just after onCreate has
        // already started it. After the finish block, musicPlayer holds the clapping sound, so
        // that is what resumes.
        if(musicPlayer!=null)
        {
            musicPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if(musicPlayer!=null)
        {
            musicPlayer.pause();
        }
    }
}
