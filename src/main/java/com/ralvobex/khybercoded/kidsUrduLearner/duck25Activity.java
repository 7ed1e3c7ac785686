/*
 * Runs the next round of the tap-the-right-duck game with eight duck images: ducks 1, 4, 5 and 8
 * count as correct, and 2, 3, 6 and 7 count as wrong. onCreate binds the views, reads the stored
 * "Soundspref" setting, starts the music and a banner ad, and starts an endless animation loop
 * shared by animateOddDucks and animateEvenDucks through animHandler. Each tap goes through
 * onClick, which counts correct ducks in tapCount or gives wrong-answer feedback. The fourth
 * correct tap plays a celebration and has advanceHandler open duck26Activity after 2 s. Lifecycle
 * methods pause, resume and release the ad and the three media players.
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
 * All eleven tappable views report to this one listener, and onClick below separates them by
 * reference.
 */
public class duck25Activity extends  AppCompatActivity implements View.OnClickListener
{
    /**
     * The banner ad view is loaded in onCreate and tied to onPause, onResume and onDestroy.
     */
    AdView adView;
    /**
     * These are the eight ducks; correctness is set per duck in onClick, independent of the two
     * animation groups.
     */
    ImageView duck1View,duck2View,duck3View,duck4View,duck5View,duck6View,duck7View,duck8View;
    ImageView backButton,soundButton,homeButton;
    /**
     * These are the default shared preferences; only the value "on" under "Soundspref" (in any
     * letter case) enables sound.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * This is the last value read for "Soundspref"; the sound button's toggle tests this copy
     * rather than rereading the preferences.
     */
    String soundPref;
    /**
     * backgroundPlayer first plays the bathkhi music and after a win the clapping clip.
     * correctPlayer and wrongPlayer are rebuilt on each tap that plays a sound, and wrongPlayer
     * also carries the wahwah clip at the win.
     */
    MediaPlayer backgroundPlayer,correctPlayer,wrongPlayer;
    /**
     * This single animation object is started on whichever ducks are still visible in each cycle.
     */
    Animation rotateAnimation;
    /**
     * tapCount rises by one per correct duck, reaches 4 on the last one and is then pushed to 5 so
     * the win block runs once.
     */
    int  tapCount = 0;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * This handler carries only the 2 s delayed start of duck26Activity; every way of leaving the
     * screen clears it.
     */
    Handler advanceHandler = new Handler();

    // Rotates one group of still visible ducks, then hands over to the other group after 1.3 s
    public void animateOddDucks()
    {
        // Found ducks are invisible and are left out, so the loop animates only ducks still in
        // play.
        if (duck1View.getVisibility() == View.VISIBLE)
        {
            // The animation is cleared before it is started, so each cycle begins it afresh on
            // this view.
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


        // The other group runs 1300 ms from now. The two methods keep rescheduling each other,
        // giving each group one start per 2600 ms until onDestroy clears animHandler.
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
     * This is the second half of the loop, for ducks 2, 4, 5 and 7, which reschedules
     * animateOddDucks in 1.3 s.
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
        // The superclass handles the back key, then any pending advance is cancelled and
        // Mazeedmushq opens with the same slide as the back button.
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        Intent intent = new Intent(getApplicationContext(), Mazeedmushq.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v)
    {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Hiding a correct duck means the visibility guard above rejects later taps on it, so it
        // can add to tapCount only once.
        if (v == duck1View)
        {
            duck1View.setVisibility(View.INVISIBLE);
            // Preferences are read again here so each clip follows the stored setting at the
            // moment of the tap.
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on"))
            {
                // The old player is stopped and released before a fresh one is created, so quick
                // taps restart the clip instead of piling up players.
                if (correctPlayer != null)
                {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            // The count goes up regardless of the sound setting.
            tapCount++;
        }
        else if (v == duck2View)
        {
            // A wrong duck stays visible, so it can be tapped again and again. Each tap gives a
            // 500 ms vibration and the wrong clip, but the count is untouched.
            Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(500);
            // The duck's picture becomes the cancelmark drawable for the rest of the round.
            duck2View.setImageResource(R.drawable.cancelmark);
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
        else if (v == duck3View)
        {
            Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(500);
            duck3View.setImageResource(R.drawable.cancelmark);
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
        else if (v == duck4View)
        {
            duck4View.setVisibility(View.INVISIBLE);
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
        else if (v == duck5View)
        {
            duck5View.setVisibility(View.INVISIBLE);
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
                // Both branches increment, so duck 8 counts in the same way with sound on or off.
                tapCount++;
            }
            else
            {
                tapCount++;
            }
        }
        else if (v == backButton)
        {
            // The pending advance is cancelled before leaving so duck26Activity cannot open after
            // this screen has gone back.
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        else if (v == soundButton)
        {
            // The toggle compares the cached soundPref, which is kept current by onCreate and each
            // duck tap.
            if (soundPref.equalsIgnoreCase("on"))
            {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                // commit stores the value synchronously before the next line reads it back.
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                if (backgroundPlayer != null)
                {
                    // Turning sound off frees the music player completely, so turning it back on
                    // starts the track again from its beginning.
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
                // A new music player is made only if none exists, so two tracks never run together
                // from this button.
                if (backgroundPlayer == null)
                {
                    backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
                    backgroundPlayer.start();
                }
            }
        }
        else if (v == homeButton)
        {
            // This mirrors the back button but goes to MainActivity.
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // All four correct ducks found: celebrate and move on to the next level
        if (tapCount == 4)
        {
            // Setting tapCount to 5 stops the check above from matching again. For example, taps
            // on ducks 4, 2, 1, 8 and 5 give 1, 1, 2, 3 and 4, and only the last of these enters
            // here.
            tapCount++;
            // The music stops whether sound is on or off, so the screen is quiet during the wait.
            if (backgroundPlayer != null)
            {
                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer = null;
            }
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on"))
            {
                // backgroundPlayer now holds the clapping clip, which is what onResume would
                // restart if the screen came back before the advance.
                backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                backgroundPlayer.start();

                if (wrongPlayer != null)
                {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                // The wrong clip may still be playing on wrongPlayer, so it is stopped and
                // released before wrongPlayer takes the wahwah clip.
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongPlayer.start();
            }

            // Two seconds later duck26Activity replaces this screen with a slide-from-top
            // transition, so the celebration sounds run before it changes.
            advanceHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    Intent intent = new Intent(getApplicationContext(),duck26Activity.class);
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
        // This layout's ducks use the ids d1_25 to d8_25.
        setContentView(R.layout.activity_duck25);
        duck1View=(ImageView)findViewById(R.id.d1_25);
        duck2View=(ImageView)findViewById(R.id.d2_25);
        duck3View=(ImageView)findViewById(R.id.d3_25);
        duck4View=(ImageView)findViewById(R.id.d4_25);
        duck5View=(ImageView)findViewById(R.id.d5_25);
        duck6View=(ImageView)findViewById(R.id.d6_25);
        duck7View=(ImageView)findViewById(R.id.d7_25);
        duck8View=(ImageView)findViewById(R.id.d8_25);

        // The answer players exist from the start and are swapped for fresh instances whenever a
        // tap plays a sound.
        correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);

        backButton=(ImageView)findViewById(R.id.backbtn2);
        soundButton=(ImageView)findViewById(R.id.soundbtn2);
        homeButton=(ImageView)findViewById(R.id.homebtn2);

        // A single listener is registered for every view, and onClick identifies the sender by
        // reference.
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
        // Until a value has been saved, the "Not found" default applies and the screen starts with
        // sound off.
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

        // This initializes the mobile ads library with the app id resource and requests a banner,
        // with one device registered to get test ads.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView=(AdView) findViewById(R.id.adView);
        AdRequest.Builder adBuilder=new AdRequest.Builder();
        adBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest=adBuilder.build();
        adView.loadAd(adRequest);





        // The animation has to exist before the loop begins, because animateOddDucks starts it
        // immediately.
        rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anti_clock_wise);
        animateOddDucks();
    }

    @Override
    public void onDestroy()
    {
        // Clearing both handlers ends the animation loop and cancels any pending move to
        // duck26Activity before teardown.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView !=null)
        {
            adView.destroy();
        }
        // Each player still held is released here, whatever clip it carries at this point.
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
            // The ad is paused ahead of the superclass call; onResume resumes it after its own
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
        // Coming back to the screen restarts whatever backgroundPlayer holds, which is nothing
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
