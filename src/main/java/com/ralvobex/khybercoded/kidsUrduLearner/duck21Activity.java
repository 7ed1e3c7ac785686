/*
 * Runs the round after duck20Activity with the same eight-duck game, but here ducks 1, 5, 6 and 7
 * are right and ducks 2, 3, 4 and 8 are wrong. onClick hides and counts right taps, and marks
 * wrong taps with a cross and a vibration. Sounds play only while the Soundspref preference reads
 * "on". After the fourth right tap the win sounds play, and a task posted on advanceHandler opens
 * duck22Activity 2000 ms later. onCreate sets up views, players, ads and the sound state, then
 * starts the spin loop that onDestroy stops.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class duck21Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Default shared preferences. Soundspref is written as "on" or "off". An unset key yields "Not
     * found", which fails the "on" test and so counts as off.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Holds the most recent read of Soundspref. Duck taps refresh it, and the sound button relies
     * on it to know which way to toggle.
     */
    String soundPref;
    /**
     * Holds the background track, then the clapping after a win. It stays null while sound is off,
     * which every lifecycle method checks.
     */
    MediaPlayer backgroundPlayer;
    /**
     * Created once in onCreate, then replaced on every feedback sound. A stop and release precede
     * each replacement, so a field never keeps an older live player. wrongPlayer also plays the
     * praise sound on winning.
     */
    MediaPlayer correctPlayer;
    MediaPlayer wrongPlayer;
    ImageView duck1, duck2, duck3, duck4, duck5, duck6, duck7, duck8;
    /**
     * Right ducks hidden so far. The value 4 triggers the win, and the win branch moves it to 5 so
     * the trigger fires once.
     */
    int correctCount = 0;
    ImageView soundButton, backButton, homeButton;
    // banner Ad
    AdView adView;
    /**
     * Shared by every duck. onCreate loads it before the first animateOddDucks call, which needs
     * it immediately.
     */
    Animation rotateAnimation;
    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Carries only the delayed jump to duck22Activity. It is cleared by back, home and onDestroy
     * so the jump never happens after leaving.
     */
    Handler advanceHandler = new Handler();

    /**
     * Spins ducks 1, 3, 6 and 8, then after 1300 ms calls animateEvenDucks, which calls this
     * method back. The cycle runs until onDestroy removes the pending step from animHandler.
     */
    public void animateOddDucks()
    {
        if(duck1.getVisibility() == View.VISIBLE)
        {
            duck1.clearAnimation();
            duck1.startAnimation(rotateAnimation);
        }
        if(duck3.getVisibility() == View.VISIBLE)
        {
            duck3.clearAnimation();
            duck3.startAnimation(rotateAnimation);
        }
        if(duck6.getVisibility() == View.VISIBLE)
        {
            duck6.clearAnimation();
            duck6.startAnimation(rotateAnimation);
        }
        if(duck8.getVisibility() == View.VISIBLE)
        {
            duck8.clearAnimation();
            duck8.startAnimation(rotateAnimation);
        }

        // Posting instead of calling keeps the alternation off the call stack. For example, the
        // odd group spins at 0 ms, the even group at 1300 ms, and the odd group again at 2600 ms.
        animHandler.postDelayed(new Runnable() {
            public void run() {
                animateEvenDucks();
            }
        }, 1300);
    }
    /**
     * Spins ducks 2, 4, 5 and 7, then posts animateOddDucks after 1300 ms. Ducks 5 and 7 stop
     * spinning once hidden, while the wrong ducks 2 and 4 stay visible and keep spinning.
     */
    public void animateEvenDucks()
    {
        if(duck2.getVisibility() == View.VISIBLE)
        {
            duck2.clearAnimation();
            duck2.startAnimation(rotateAnimation);
        }
        if(duck4.getVisibility() == View.VISIBLE)
        {
            duck4.clearAnimation();
            duck4.startAnimation(rotateAnimation);
        }
        if(duck5.getVisibility() == View.VISIBLE)
        {
            duck5.clearAnimation();
            duck5.startAnimation(rotateAnimation);
        }
        if(duck7.getVisibility() == View.VISIBLE)
        {
            duck7.clearAnimation();
            duck7.startAnimation(rotateAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            public void run() {
                animateOddDucks();
            }
        }, 1300);
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity by default. Clearing advanceHandler afterwards
        // keeps duck22Activity from opening after Mazeedmushq.
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(),Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View view)  {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Right duck: hide it, play the right sound and count it. Once hidden, the visibility
        // guard above turns away any later tap on it.
        if (view == duck1) {
            duck1.setVisibility(View.INVISIBLE);
            // The preference is read again on each tap. Only "on", ignoring case, makes a sound.
            soundPref = prefs.getString("Soundspref","Not found");
            if(soundPref.equalsIgnoreCase("on")) {
                // The previous player is stopped and released before a new one is made, so rapid
                // taps restart the sound instead of stacking players.
                if(correctPlayer != null)
                {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            // Counted whether or not sound is on.
            correctCount++;
        }

        // Wrong duck: vibrate for 500 ms, show the cross image and play the wrong sound. The duck
        // stays visible, so every repeat tap does the same again and leaves correctCount alone.
        if (view == duck2)
        {
            Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            v.vibrate(500);
            duck2.setImageResource(R.drawable.cancelmark);
            soundPref = prefs.getString("Soundspref","Not found");
            if(soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        if (view == duck3) {
            Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            v.vibrate(500);
            duck3.setImageResource(R.drawable.cancelmark);
            soundPref = prefs.getString("Soundspref","Not found");
            if(soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
         }
        if (view == duck4) {
            Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            v.vibrate(500);
            duck4.setImageResource(R.drawable.cancelmark);
            soundPref = prefs.getString("Soundspref","Not found");
            if(soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        if (view == duck5) {
            duck5.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref","Not found");
            if(soundPref.equalsIgnoreCase("on")) {
                if(correctPlayer != null)
                {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            correctCount++;
        }
        if (view == duck6) {
            duck6.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref","Not found");
            if(soundPref.equalsIgnoreCase("on")) {
                if(correctPlayer != null)
                {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            correctCount++;
        }
        if (view == duck7) {
            duck7.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref","Not found");
            if(soundPref.equalsIgnoreCase("on")) {
                if(correctPlayer != null)
                {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            correctCount++;
        }
        if (view == duck8)
        {
            Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            v.vibrate(500);
            duck8.setImageResource(R.drawable.cancelmark);
            soundPref = prefs.getString("Soundspref","Not found");
            if(soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        // The pending advance is cleared before navigating away. The win check at the end still
        // runs, but this tap leaves correctCount unchanged.
        if (view == backButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // Flips the stored setting using the last soundPref read. commit writes it before the
        // re-read. A stored "off" or "Not found" leads to the else branch and becomes "on".
        if(view == soundButton)
        {
            if(soundPref.equalsIgnoreCase("on"))
            {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref","off");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref","Not found");

                // The player is nulled after release so that a later switch back on builds a new
                // one.
                if(backgroundPlayer != null)
                {
                    backgroundPlayer.release();
                    backgroundPlayer = null;
                }
            }
            else
            {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref","on");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref","Not found");

                // Only creates the track if none exists, so the music is never doubled.
                if(backgroundPlayer == null)
                {
                    backgroundPlayer = MediaPlayer.create(getApplicationContext(),R.raw.bathkhi);
                    backgroundPlayer.start();
                }
            }
        }
        if(view == homeButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Checked after every click. Only the tap that makes the fourth right duck disappear sees
        // exactly 4, and the bump to 5 stops the win path from repeating.
        if(correctCount == 4)
        {
            correctCount++;
            // Music stops in every case. With sound on, backgroundPlayer then holds the clapping,
            // so onStop, onResume and the toggle control the clapping afterwards.
            if(backgroundPlayer != null)
            {
                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer = null;
            }
            soundPref = prefs.getString("Soundspref","Not found");
            if(soundPref.equalsIgnoreCase("on")) {
                backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                backgroundPlayer.start();
                // wrongPlayer is reused for the praise sound, replacing any wrong sound still
                // playing.
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongPlayer.start();
            }
            // The 2000 ms pause leaves time for the clapping and praise sounds. The posted task is
            // cancelled if the user leaves with back or home before it runs.
            advanceHandler.postDelayed(new Runnable() {
                public void run() {
                    startActivity(new Intent(getApplicationContext(), duck22Activity.class));
                    overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                    finish();
                }
            }, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before the lookups below. Each id must exist in
        // activity_duck21, or setting a listener on the missing view fails.
        setContentView(R.layout.activity_duck21);

        duck1 = (ImageView) findViewById(R.id.d1_21);
        duck2 = (ImageView) findViewById(R.id.d2_21);
        duck3 = (ImageView) findViewById(R.id.d3_21);
        duck4 = (ImageView) findViewById(R.id.d4_21);
        duck5 = (ImageView) findViewById(R.id.d5_21);
        duck6 = (ImageView) findViewById(R.id.d6_21);
        duck7 = (ImageView) findViewById(R.id.d7_21);
        duck8 = (ImageView) findViewById(R.id.d8_21);
        backButton = (ImageView) findViewById(R.id.backbtn2);
        soundButton = (ImageView) findViewById(R.id.soundbtn2);
        homeButton = (ImageView) findViewById(R.id.homebtn2);
        // Made whatever the sound setting. They are rebuilt on each use and released in onDestroy.
        correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);

        // Eleven views share one listener, and onClick matches each by identity.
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

        // Initiate adds here.

        MobileAds.initialize(this,getResources().getString(R.string.App_ID));

        adView = (AdView) findViewById(R.id.adView);

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        // The preferences are loaded before the sound icon and music are chosen, since both read
        // soundPref.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        soundPref = prefs.getString("Soundspref","Not found");

        // With sound off, no background player is made and the icon shows sound_off.
        if(soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            backgroundPlayer = MediaPlayer.create(getApplicationContext(),R.raw.bathkhi);
            backgroundPlayer.start();
        }
        else
        {
            soundButton.setImageResource(R.drawable.sound_off);
        }
        rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anti_clock_wise);
        animateOddDucks();
    }
    @Override
    public void onDestroy()
    {
        // Clearing both handlers first keeps posted spin steps and the pending advance from
        // running once the activity is gone.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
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
        // Resumes whatever backgroundPlayer holds, the music or the post-win clapping. Nothing
        // plays if it is null.
        if(backgroundPlayer != null)
        {
            backgroundPlayer.start();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if(backgroundPlayer != null)
        {
            backgroundPlayer.pause();
        }
    }
}
