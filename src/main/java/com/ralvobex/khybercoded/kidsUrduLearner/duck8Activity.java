/*
 * The next duck round, laid out like the one before it. Eight ducks spin in two alternating
 * groups, and the player taps to find the correct ones. Here ducks 4, 5, 6 and 8 are correct: they
 * hide and raise correctCount. Ducks 1, 2, 3 and 7 get a cross, a vibration and a buzz. onCreate
 * reads the shared "Soundspref" preference, loads a banner ad, wires the listeners and starts the
 * spin loop. At four correct taps a celebration plays and advanceHandler opens duck9Activity after
 * 2000 ms unless back, home or onDestroy cancels it first.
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

public class duck8Activity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * correctPlayer is for the right-answer sound. wrongPlayer is for the wrong-answer sound and,
     * at the finish, the second celebration sound. musicPlayer is for background music and, at the
     * finish, the clapping. Each may be null, so replace and release paths check first.
     */
    MediaPlayer correctPlayer, wrongPlayer, musicPlayer;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Last value read for "Soundspref". It is treated as on only when it equals "on" ignoring
     * case; "off" and the "Not found" default both mean off.
     */
    String soundPref;

    ImageView duckView1, duckView2, duckView3, duckView4, duckView5, duckView6, duckView7, duckView8, backButton, soundButton, homeButton;
    Animation antiClockAnimation;
    /**
     * Correct ducks hide on their first tap and hidden ducks are ignored, so this reaches 4 only
     * after all four are found. It is then pushed to 5 so the finish runs once.
     */
    int correctCount = 0;
    AdView adView;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Carries only the 2000 ms move to duck9Activity. Navigation clears it without affecting the
     * spin loop.
     */
    Handler advanceHandler = new Handler();

    // Spins the first group of ducks, then hands over to the second group after 1300 ms
    public void animateDuckSetOne()
    {
        // Visible ducks only. Duck 6 is correct in this level, so it leaves this group once found.
        // clearAnimation lets the shared animation start again from the beginning on this view.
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
        // Hands over to the second group. Each duck spins once per 2600 ms cycle, and the chain
        // runs until onDestroy clears animHandler.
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
        // Second group. Ducks 4 and 5 drop out when found, while wrong duck 7 keeps spinning with
        // its cross image.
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
        // The default back handling finishes the activity. The lines after it still cancel the
        // pending advance and open Mazeedmushq.
        super.onBackPressed();
        // Cancelling here stops a finished round from opening duck9Activity after the player has
        // left.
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
        // Wrong duck: a 500 ms vibration and a cross image. The duck stays visible and tappable
        // and never changes correctCount.
        if(v==duckView1)
        {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
            duckView1.setImageResource(R.drawable.cancelmark);
            // Read again on each tap so a sound switch made elsewhere applies here.
            soundPref=prefs.getString("Soundspref","Not found");

            if(soundPref.equalsIgnoreCase("on"))
            {
                // Stopping and releasing the old player before creating a fresh one restarts the
                // buzz on repeated taps. It also leaves only one player in the field.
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
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
            duckView2.setImageResource(R.drawable.cancelmark);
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
            // Correct duck: hiding it takes it out of the spin groups and makes the visibility
            // check ignore further taps on it.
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
            // Example: with ducks 4, 5 and 6 found the count is 3. Tapping duck 8 makes it 4, and
            // the finish block below runs in the same call.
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
            duckView6.setVisibility(View.INVISIBLE);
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

        // Separate checks from the duck chain; a view matches at most one of them.
        if(v==backButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        if(v==soundButton)
        {
            // Toggles on the cached soundPref from onCreate or the last duck tap. A missing key
            // reads as "Not found", which is not "on", so the first tap here turns sound on.
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref","off");
                // commit writes synchronously, so the re-read just after and other screens get the
                // new value.
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                // Turning off releases only the background player; answer sounds already playing
                // are not touched.
                if (musicPlayer != null) {
                    musicPlayer.release();
                    musicPlayer = null;
                }
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                // Creates background music only if none exists, so repeated toggles never stack
                // players.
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
            // Pushing the count to 5 keeps this block from firing again on later taps.
            correctCount++;
            // Background music is stopped and released first. musicPlayer then carries the
            // clapping, and wrongPlayer carries the second celebration sound.
            if(musicPlayer!=null)
            {
                musicPlayer.stop();
                musicPlayer.release();
                musicPlayer=null;
            }
            soundPref=prefs.getString("Soundspref","Not found");
            // With sound off the celebration is silent, but the advance below is still scheduled.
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

            // After 2000 ms duck9Activity opens with the slide-from-top transition and this
            // activity finishes.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getApplicationContext(),duck9Activity.class));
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
        // setContentView must come before the findViewById calls below.
        setContentView(R.layout.activity_duck8);

        duckView1= (ImageView) findViewById(R.id.d1_8);
        duckView2= (ImageView) findViewById(R.id.d2_8);
        duckView3= (ImageView) findViewById(R.id.d3_8);
        duckView4= (ImageView) findViewById(R.id.d4_8);
        duckView5= (ImageView) findViewById(R.id.d5_8);
        duckView6= (ImageView) findViewById(R.id.d6_8);
        duckView7= (ImageView) findViewById(R.id.d7_8);
        duckView8= (ImageView) findViewById(R.id.d8_8);

        backButton= (ImageView) findViewById(R.id.backbtn2);
        soundButton= (ImageView) findViewById(R.id.soundbtn2);
        homeButton= (ImageView) findViewById(R.id.homebtn2);



        // Here the ad is requested before the listeners are wired; the order does not affect the
        // game logic.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);

        AdRequest.Builder adBuilder = new AdRequest.Builder();
        // Requests from this device id receive test ads.
        adBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

        AdRequest adRequest = adBuilder.build();
        adView.loadAd(adRequest);



        duckView1.setOnClickListener(this);
        duckView2.setOnClickListener(this);
        duckView3.setOnClickListener(this);
        duckView4.setOnClickListener(this);
        duckView5.setOnClickListener(this);
        duckView6.setOnClickListener(this);
        duckView7.setOnClickListener(this);
        duckView8.setOnClickListener(this);

        // Created whatever the sound setting. Each answer tap with sound on replaces these, and
        // onDestroy releases what remains.
        correctPlayer= MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
        wrongPlayer= MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);

        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        prefs=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor=prefs.edit();
        soundPref=prefs.getString("Soundspref","Not found");

        // musicPlayer is created only with sound on and stays null otherwise. The toggle, finish
        // block and lifecycle methods rely on that null.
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

        // Must be loaded before animateDuckSetOne, which passes it to every spinning duck.
        antiClockAnimation= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.anti_clock_wise);

        // First group spins at once, the second 1300 ms later, and so on.
        animateDuckSetOne();
    }

    @Override
    public void onDestroy ()
    {
        // Clearing both handlers stops the loop and any pending advance before the views and
        // players go away.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null)
        {
            adView.destroy();
        }
        // Releasing and nulling each player frees it and keeps later code from using a released
        // one.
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
        // Only the banner is paused here; music continues until onStop.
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
        // Resumes music paused in onStop; on first launch it follows onCreate, which already
        // started it. After the finish, this player holds the clapping sound.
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
