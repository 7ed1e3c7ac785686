/*
 * Runs one round of a tap-the-right-duck game with eight duck images: ducks 1, 2, 3 and 8 count as
 * correct, and 4 to 7 count as wrong. onCreate binds the views, reads the stored "Soundspref"
 * setting and starts the music and a banner ad. It then starts a loop in which animateOddDucks and
 * animateEvenDucks call each other through animHandler. onClick hides and counts correct ducks in
 * tapCount and marks wrong ones with a vibration and the cancelmark image; the fourth correct tap
 * plays a celebration and has advanceHandler open duck25Activity 2 s later. The lifecycle methods
 * pause, resume and release the ad and the three media players.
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
 * The activity is its own click listener for all eleven tappable views, so every tap goes through
 * the single onClick below.
 */
public class duck24Activity extends  AppCompatActivity implements View.OnClickListener
{
    /**
     * The banner ad is loaded in onCreate, then paused, resumed and destroyed along with the
     * activity.
     */
    AdView adView;
    /**
     * These are the eight tappable ducks; onClick fixes which ones are correct, and the animation
     * loop splits them into two groups of four.
     */
    ImageView duck1View,duck2View,duck3View,duck4View,duck5View,duck6View,duck7View,duck8View;
    ImageView backButton,soundButton,homeButton;
    /**
     * These are the default shared preferences. Key "Soundspref" holds "on" or "off", and any
     * other value, including the "Not found" default, acts as sound off.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * This is a cached copy of the "Soundspref" value. Duck taps reread it before playing a clip,
     * but the sound button decides its toggle from this copy.
     */
    String soundPref;
    /**
     * backgroundPlayer holds the bathkhi track until the round is won and the clapping_sound clip
     * after that. correctPlayer and wrongPlayer are replaced by a fresh instance on each tap that
     * plays a sound.
     */
    MediaPlayer backgroundPlayer,correctPlayer,wrongPlayer;
    /**
     * All eight ducks share one Animation instance, which is loaded in onCreate just before the
     * loop first runs.
     */
    Animation rotateAnimation;
    /**
     * This counts the correct ducks found: 0 to 4 during play, then set to 5 by the win block so
     * that block cannot run a second time.
     */
    int  tapCount = 0;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * This handler holds the single delayed jump to the next level. The back button, home button,
     * back key and onDestroy clear it so that duck25Activity is not opened after the user has
     * left.
     */
    Handler advanceHandler = new Handler();

    // Rotates one group of still visible ducks, then hands over to the other group after 1.3 s
    public void animateOddDucks()
    {
        // Ducks that are already hidden (found) are skipped, so only ducks still in play keep
        // spinning.
        if (duck1View.getVisibility() == View.VISIBLE)
        {
            // Any current animation is cleared first so the shared animation can begin again on
            // this view in each cycle.
            duck1View.clearAnimation();
            duck1View.startAnimation(rotateAnimation);
        }
        if (duck3View.getVisibility() == View.VISIBLE)
        {
            duck3View.clearAnimation();
            duck3View.startAnimation(rotateAnimation);
        }
        if (duck6View.getVisibility() == View.VISIBLE)
        {
            duck6View.clearAnimation();
            duck6View.startAnimation(rotateAnimation);
        }
        if (duck8View.getVisibility() == View.VISIBLE)
        {
            duck8View.clearAnimation();
            duck8View.startAnimation(rotateAnimation);
        }


        // The other group is scheduled 1300 ms later, and animateEvenDucks schedules this one in
        // return. Each group therefore starts once every 2600 ms, and the chain stops only when
        // onDestroy removes animHandler's callbacks.
        animHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                animateEvenDucks();
            }
        }, 1300);
    }


    /**
     * This mirrors animateOddDucks for ducks 2, 4, 5 and 7, handing control back to the first
     * group after 1.3 s.
     */
    public void animateEvenDucks()
    {
        if (duck2View.getVisibility() == View.VISIBLE)
        {
            duck2View.clearAnimation();
            duck2View.startAnimation(rotateAnimation);
        }
        if (duck4View.getVisibility() == View.VISIBLE)
        {
            duck4View.clearAnimation();
            duck4View.startAnimation(rotateAnimation);
        }
        if (duck5View.getVisibility() == View.VISIBLE)
        {
            duck5View.clearAnimation();
            duck5View.startAnimation(rotateAnimation);
        }
        if (duck7View.getVisibility() == View.VISIBLE)
        {
            duck7View.clearAnimation();
            duck7View.startAnimation(rotateAnimation);
        }


        animHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                animateOddDucks();
            }
        }, 1300);
    }

    @Override
    public void onBackPressed()
    {
        // The superclass handles the back key first. Then the pending level advance is dropped and
        // Mazeedmushq is opened in place of this screen.
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        Intent intent = new Intent(getApplicationContext(), Mazeedmushq.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v)
    {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // A correct duck is hidden at once, so the visibility check above ignores any further taps
        // on it and it is counted only once.
        if (v == duck1View)
        {
            duck1View.setVisibility(View.INVISIBLE);
            // The setting is reread from preferences on every tap, so the current stored value
            // decides whether a clip plays.
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on"))
            {
                // The previous clip is stopped and released before a new player is made, so rapid
                // taps cut the last sound short instead of stacking players.
                if (correctPlayer != null)
                {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            // The duck is counted whether or not sound is on.
            tapCount++;
        }
        else if (v == duck2View)
        {
            duck2View.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on"))
            {
                if (correctPlayer != null)
                {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            tapCount++;
        }
        else if (v == duck3View)
        {
            duck3View.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on"))
            {
                if (correctPlayer != null)
                {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            tapCount++;
        }
        else if (v == duck4View)
        {
            // A wrong duck stays visible and clickable. Each further tap on it vibrates for 500 ms
            // and plays the wrong clip again, but tapCount never changes.
            Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(500);
            // The duck's image is replaced by the cancelmark drawable, which stays for the rest of
            // the round.
            duck4View.setImageResource(R.drawable.cancelmark);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on"))
            {
                if (wrongPlayer != null)
                {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        else if (v == duck5View)
        {
            Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(500);
            duck5View.setImageResource(R.drawable.cancelmark);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on"))
            {
                if (wrongPlayer != null)
                {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        else if (v == duck6View)
        {
            Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(500);
            duck6View.setImageResource(R.drawable.cancelmark);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on"))
            {
                if (wrongPlayer != null)
                {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        else if (v == duck7View)
        {
            Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(500);
            duck7View.setImageResource(R.drawable.cancelmark);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on"))
            {
                if (wrongPlayer != null)
                {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        else if (v == duck8View)
        {
            duck8View.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on"))
            {
                if (correctPlayer != null)
                {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
                // Both branches add one, so duck 8 counts the same as the other correct ducks with
                // sound on or off.
                tapCount++;
            }
            else
            {
                tapCount++;
            }
        }
        else if (v == backButton)
        {
            // advanceHandler is cleared first so a pending 2 s advance cannot open duck25Activity
            // after this screen has gone back.
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        else if (v == soundButton)
        {
            // The toggle tests the cached soundPref, which onCreate and every duck tap refresh
            // from the stored value.
            if (soundPref.equalsIgnoreCase("on"))
            {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                // commit writes synchronously, so the reread on the next line returns the value
                // just stored.
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                if (backgroundPlayer != null)
                {
                    // Turning sound off releases the music entirely, and turning it on again
                    // creates a fresh player that starts from the beginning of the track.
                    backgroundPlayer.release();
                    backgroundPlayer = null;
                }
            }
            else
            {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                // The null check stops a second music player from being created when one already
                // exists.
                if (backgroundPlayer == null)
                {
                    backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
                    backgroundPlayer.start();
                }
            }
        }
        else if (v == homeButton)
        {
            // This does the same as the back button but opens MainActivity.
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // All four correct ducks found: celebrate and move on to the next level
        if (tapCount == 4)
        {
            // Raising the count to 5 at once makes the check above false for every later click, so
            // the celebration and the advance are scheduled only once. For example, taps on ducks
            // 1, 8, 4, 2 and 3 give counts 1, 2, 2, 3 and 4, and the fifth tap enters here.
            tapCount++;
            // The background music is stopped even when sound is off, so no music plays during the
            // 2 s wait.
            if (backgroundPlayer != null)
            {
                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer = null;
            }
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on"))
            {
                // backgroundPlayer is reused for the clapping clip. If the screen is hidden and
                // shown again during the wait, onResume restarts this clip rather than the music.
                backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                backgroundPlayer.start();

                if (wrongPlayer != null)
                {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                // wrongPlayer is reused for the wahwah clip, after any wrong-answer sound still
                // playing on it is stopped.
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongPlayer.start();
            }

            // After 2000 ms duck25Activity replaces this screen with a slide-from-top transition,
            // so the celebration sounds play before the change.
            advanceHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    Intent intent = new Intent(getApplicationContext(),duck25Activity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                    finish();
                }
            }, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duck24);
        duck1View=(ImageView)findViewById(R.id.d1_24);
        duck2View=(ImageView)findViewById(R.id.d2_24);
        duck3View=(ImageView)findViewById(R.id.d3_24);
        duck4View=(ImageView)findViewById(R.id.d4_24);
        duck5View=(ImageView)findViewById(R.id.d5_24);
        duck6View=(ImageView)findViewById(R.id.d6_24);
        duck7View=(ImageView)findViewById(R.id.d7_24);
        duck8View=(ImageView)findViewById(R.id.d8_24);

        // Both answer players are created up front, and each tap that plays a sound swaps in a
        // fresh instance.
        correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);

        backButton=(ImageView)findViewById(R.id.backbtn2);
        soundButton=(ImageView)findViewById(R.id.soundbtn2);
        homeButton=(ImageView)findViewById(R.id.homebtn2);

        // One listener serves every view, and onClick tells the views apart by identity.
        duck1View.setOnClickListener(this);
        duck2View.setOnClickListener(this);
        duck3View.setOnClickListener(this);
        duck4View.setOnClickListener(this);
        duck5View.setOnClickListener(this);
        duck6View.setOnClickListener(this);
        duck7View.setOnClickListener(this);
        duck8View.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor=prefs.edit();
        // The "Not found" default applies until a value has been stored, and the sound stays off
        // until the sound button stores "on".
        soundPref=prefs.getString("Soundspref", "Not found");
        if(soundPref.equalsIgnoreCase("on"))
        {
            soundButton.setImageResource(R.drawable.sound_on);
            backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
            backgroundPlayer.start();

        }
        else
        {
            soundButton.setImageResource(R.drawable.sound_off);

        }

        // This initializes the mobile ads library with the app id from resources, then loads the
        // banner with one device registered to receive test ads.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView=(AdView) findViewById(R.id.adView);
        AdRequest.Builder adBuilder=new AdRequest.Builder();
        adBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest=adBuilder.build();
        adView.loadAd(adRequest);



        // The animation must be loaded before the loop starts, because the first animateOddDucks
        // call uses it at once.
        rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anti_clock_wise);
        animateOddDucks();
    }

    @Override
    public void onDestroy()
    {
        // Removing all pending callbacks keeps the animation loop and any scheduled level change
        // from running against a destroyed activity.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView !=null)
        {
            adView.destroy();
        }
        // All three players are released here, whichever clips they hold at this point.
        if (backgroundPlayer != null)
        {
            backgroundPlayer.release();
            backgroundPlayer = null;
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
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        if (adView !=null)
        {
            // The ad is paused before the superclass call, and onResume resumes it after the
            // superclass call.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (adView !=null)
        {
            adView.resume();
        }
        // This restarts whatever clip backgroundPlayer holds when the screen returns; it is null
        // when sound is off.
        if (backgroundPlayer!=null)
        {
            backgroundPlayer.start();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if (backgroundPlayer!=null)
        {
            backgroundPlayer.pause();
        }
    }


}
