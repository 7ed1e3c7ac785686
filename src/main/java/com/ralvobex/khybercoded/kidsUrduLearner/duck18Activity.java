/*
 * Runs one round of a tap-the-right-ducks game. Eight duck images spin in two alternating groups.
 * Tapping ducks 1, 2, 7 or 8 hides and counts it, while tapping ducks 3, 4, 5 or 6 marks it with a
 * cross, vibrates and plays an error clip. The shared "Soundspref" preference decides whether any
 * clip or music plays, and the sound button flips it. When four correct ducks are hidden, the
 * music gives way to clapping and praise, and 2 s later duck19Activity opens. Back and home cancel
 * that pending move, and the lifecycle methods pause, resume and release the ad and the three
 * players.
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
 * The activity is the click listener for all eleven images, so one onClick handles every tap by
 * comparing the view against each field in turn.
 */
public class duck18Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The eight playable ducks. The branches in onClick, not their place in the layout, fix which
     * ones count as correct.
     */
    ImageView duckImage1,duckImage2,duckImage3,duckImage4,
            duckImage5,duckImage6,duckImage7,duckImage8;

    /**
     * Non-game controls, handled in the same onClick after the duck branches.
     */
    ImageView backButton,soundButton,homeButton;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Holds the last value read from "Soundspref". Any value other than "on" (case ignored) means
     * sound is off, and that includes the "Not found" default for a missing key. The sound button
     * toggles based on this cached value.
     */
    String soundPref;

    /**
     * Counts the correct ducks hidden so far. It reaches 4 once all correct ducks are tapped, and
     * onClick then raises it to 5 so the completion block cannot run a second time.
     */
    int hiddenCount=0;
    /**
     * correctPlayer plays the per-tap praise clip. wrongPlayer plays the error clip and, at the
     * end, the praise clip. backgroundPlayer holds the music and, once the round is won, the
     * clapping clip. To replay a clip, the code releases the player and creates a new one rather
     * than rewinding it.
     */
    MediaPlayer correctPlayer, wrongPlayer,backgroundPlayer;

    AdView adView;

    /**
     * A single animation instance is shared by every duck. It must be loaded before
     * animateOddDucks first runs, because that method starts it right away.
     */
    Animation rotateAnimation;


    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed move to the next round. Back, home and onDestroy clear it so the next
     * round never opens after the player has left.
     */
    Handler advanceHandler = new Handler();

    /**
     * Spins the visible ducks 1, 3, 6 and 8, then after 1300 ms hands over to animateEvenDucks.
     * The two methods call each other, so the ducks alternate every 1.3 s until the activity is
     * destroyed.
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


        // Each step posts exactly one successor, so a single chain runs. Odd ducks spin at 0 s,
        // even at 1.3 s and odd again at 2.6 s, which means each group restarts every 2.6 s.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenDucks();
            }
        }, 1300);

    }


    /**
     * Counterpart of animateOddDucks for ducks 2, 4, 5 and 7. Hidden ducks are skipped, so a
     * tapped duck is not spun again on later passes.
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
     * Cancels the pending advance before leaving, so a won round does not still open
     * duck19Activity. It then goes to Mazeedmushq with the same slide-right transition as
     * backButton.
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

        // A correct duck is hidden and counted. If sound is on, the praise clip plays on a newly
        // created player, and the previous one is stopped and released first so quick taps do not
        // pile up players.
        if (view==duckImage1)
        {
            duckImage1.setVisibility(View.INVISIBLE);
            hiddenCount++;

            // The preference is read again on every tap, so the stored setting at that moment
            // decides whether a clip plays.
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
            duckImage2.setVisibility(View.INVISIBLE);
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
        else if (view==duckImage3)
        {
            // A wrong duck swaps its image for a cross but stays visible. It keeps spinning and
            // can be tapped again, which repeats the 500 ms vibration and the error clip, and
            // hiddenCount is left unchanged.
            duckImage3.setImageResource(R.drawable.cancelmark);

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
            duckImage6.setImageResource(R.drawable.cancelmark);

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
        else if (view==duckImage7)
        {
            // Duck 7 is correct in this round, with the same hide, count and praise handling as
            // ducks 1 and 2.
            duckImage7.setVisibility(View.INVISIBLE);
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
        else if (view==duckImage8)
        {
            duckImage8.setVisibility(View.INVISIBLE);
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


        // These checks are separate ifs rather than part of the else-if chain. A view equals at
        // most one field, though, so only one branch acts per tap.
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

            // Toggles from the cached soundPref. Turning sound off writes "off" synchronously with
            // commit and releases the music. Turning it on writes "on" and creates music only when
            // no player exists, so repeated toggles never make two players.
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


        // This check runs after every click, controls included, but fires only once, because the
        // increment to 5 keeps later clicks out. For example, taps on 1, 3, 2, 7, 8 give counts 1,
        // 1, 2, 3, 4, and the tap on 8 triggers it.
        if (hiddenCount==4)
        {
            hiddenCount++;
            // The music stops whatever the setting. With sound off nothing replaces it, and the
            // round still advances.
            if (backgroundPlayer != null) {
                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer = null;
            }

            soundPref=prefs.getString("Soundspref","Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                backgroundPlayer.start();

                // The praise clip reuses wrongPlayer, so any error clip still playing is cut off
                // first.
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongPlayer.start();
            }



            // The 2000 ms delay lets the clapping and praise sounds start before the screen moves
            // on. Leaving by back or home during the wait cancels this runnable.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getApplicationContext(), duck19Activity.class);
                    startActivity(intent);

                    overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                    // finish removes this round from the back stack, so pressing back in the next
                    // round does not return here.
                    finish();
                }
            }, 2000);
        }
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up by the _18 ids in this layout. Each id must be present, or the
        // setOnClickListener calls below fail on a null view.
        setContentView(R.layout.activity_duck178);

        duckImage1=(ImageView) findViewById(R.id.d1_18);
        duckImage2=(ImageView) findViewById(R.id.d2_18);
        duckImage3=(ImageView) findViewById(R.id.d3_18);
        duckImage4=(ImageView) findViewById(R.id.d4_18);
        duckImage5=(ImageView) findViewById(R.id.d5_18);
        duckImage6=(ImageView) findViewById(R.id.d6_18);
        duckImage7=(ImageView) findViewById(R.id.d7_18);
        duckImage8=(ImageView) findViewById(R.id.d8_18);
        // Players are created up front, so the release paths in onClick and onDestroy have
        // something to free even before the first tap.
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


        // These are the default shared preferences, so "Soundspref" is the same setting that
        // duck19Activity reads and writes.
        prefs= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor=prefs.edit();

        soundPref=prefs.getString("Soundspref","Not found");

        // A missing key reads as "Not found", so music starts only after sound has been switched
        // on somewhere.
        if(soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
            backgroundPlayer.start();
        }
        else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // The ad library is initialized with the app id from resources before the banner requests
        // an ad.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));

        adView = (AdView) findViewById(R.id.adView);

        AdRequest.Builder builder = new AdRequest.Builder();
        // Requests made from the registered test device receive test ads instead of live ones.
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

        AdRequest adRequest = builder.build();

        adView.loadAd(adRequest);

        rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.anti_clock_wise);

        // Starts the endless spin loop. It has to come after rotateAnimation is loaded.
        animateOddDucks();
    }

    @Override
    public void onDestroy() {
        // Pending loop and advance steps are removed first, so no posted runnable spins a
        // destroyed screen's views or opens the next round afterwards.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
        // Players are released without being stopped, because they are discarded here.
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
        // Restarts whatever backgroundPlayer holds: the music during play or the clapping after a
        // win. It is null when sound is off.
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
