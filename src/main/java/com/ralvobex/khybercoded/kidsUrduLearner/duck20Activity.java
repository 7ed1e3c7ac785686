/*
 * Runs one round of a tap-the-right-duck game on eight duck images: ducks 2, 3, 5 and 6 are the
 * right ones, and ducks 1, 4, 7 and 8 are wrong. Every tap goes through onClick. Right ducks are
 * hidden and counted, and wrong ones get a cross and a vibration. Feedback sounds play only while
 * the Soundspref preference reads "on". The fourth right tap plays the win sounds and, 2000 ms
 * later, opens duck21Activity. One handler drives the spin loop that onCreate starts last, and the
 * other holds the pending advance, which leaving cancels.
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

public class duck20Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These are the default shared preferences. The key Soundspref holds "on" or "off". A missing
     * key reads as "Not found", which every check here treats as off.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Holds the last value read from Soundspref. onClick reads it again before each feedback
     * sound, and the sound button branch picks its toggle direction from whatever was read last.
     */
    String soundPref;
    /**
     * Plays the background track from onCreate or the sound button, and holds the clapping sound
     * after the round is won. It is null when sound was off at start or has been switched off.
     */
    MediaPlayer backgroundPlayer;
    /**
     * Both players are created in onCreate whatever the setting. Each one is stopped, released and
     * rebuilt whenever it plays again, so one field never holds two live players. wrongPlayer also
     * carries the praise sound at the win.
     */
    MediaPlayer correctPlayer;
    MediaPlayer wrongPlayer;
    ImageView duck1, duck2, duck3, duck4, duck5, duck6, duck7, duck8;
    /**
     * Counts right taps. It reaches 4 once all four right ducks are hidden, and the win branch
     * then bumps it to 5 so that branch runs only once.
     */
    int correctCount = 0;
    ImageView soundButton, backButton, homeButton;
    // banner Ad
    AdView adView;
    /**
     * One Animation instance is shared by all eight ducks. It must be loaded before
     * animateOddDucks first runs, because that method uses it at once.
     */
    Animation rotateAnimation;
    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed move to duck21Activity. Back, home and onDestroy clear it, so the
     * next round cannot open after the user has left.
     */
    Handler advanceHandler = new Handler();

    /**
     * Spins ducks 1, 3, 6 and 8, then after 1300 ms hands over to animateEvenDucks. The two
     * methods re-post each other on animHandler, so the loop runs until onDestroy removes the
     * pending step.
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

        // The next step is posted rather than called directly, so the two methods alternate
        // without growing the call stack: odd group at 0 ms, even at 1300 ms, odd again at 2600
        // ms.
        animHandler.postDelayed(new Runnable() {
            public void run() {
                animateEvenDucks();
                }
        }, 1300);
    }
    /**
     * Spins ducks 2, 4, 5 and 7 and posts animateOddDucks 1300 ms later. Only visible ducks spin,
     * so right ducks drop out of the loop once hidden, while wrong ducks keep spinning with their
     * cross image.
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
        // By default super.onBackPressed finishes this activity. The pending advance is then
        // cleared so duck21Activity cannot open after Mazeedmushq.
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
        // Wrong duck: vibrate for 500 ms, swap the image for a cross and play the wrong sound. The
        // duck stays visible, so each further tap repeats all three and never changes
        // correctCount.
        if (view == duck1) {

            Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            v.vibrate(500);
            duck1.setImageResource(R.drawable.cancelmark);
            // Read fresh on each tap. Any value other than "on", ignoring case, keeps the tap
            // silent.
            soundPref = prefs.getString("Soundspref","Not found");
            if(soundPref.equalsIgnoreCase("on")) {
                // The old player is stopped and released before a new one is made, so a quick
                // second tap restarts the sound from its beginning instead of overlapping it.
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }

        // Right duck: hide it, play the right sound and count it. Hiding it also makes the guard
        // at the top ignore later taps on it.
        if (view == duck2)
        {
            duck2.setVisibility(View.INVISIBLE);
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
            // The count rises even with sound off, because only the sound sits inside the
            // preference check.
            correctCount++;
        }
        if (view == duck3) {
            duck3.setVisibility(View.INVISIBLE);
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
            Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            v.vibrate(500);
            duck7.setImageResource(R.drawable.cancelmark);
            soundPref = prefs.getString("Soundspref","Not found");
            if(soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                    // Both branches end the same way: a new drust_nahe player is created and
                    // started, whether or not an old one existed.
                    wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongPlayer.start();
                }
                else
                {
                    wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongPlayer.start();
                }
            }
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
                    wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongPlayer.start();
                }
                else
                {
                    wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongPlayer.start();
                }
            }
        }
        // Clears the pending advance before leaving. The correctCount check below still runs after
        // finish, but this tap never changes the count.
        if (view == backButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // Toggles the stored setting based on the last soundPref read and writes the opposite
        // value. commit finishes the write before the re-read. Example: a stored "Not found" takes
        // the else branch and becomes "on".
        if(view == soundButton)
        {
            if(soundPref.equalsIgnoreCase("on"))
            {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref","off");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref","Not found");

                // Setting the field to null lets a later toggle back on create a fresh player.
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

                // The null check keeps repeated "on" toggles from starting a second copy of the
                // track.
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

        // Runs after every click, but only the tap that hides the fourth right duck finds exactly
        // 4. The increment to 5 keeps the win sounds and the advance from firing twice.
        if(correctCount == 4)
        {
            correctCount++;
            // The background track stops whatever the setting. With sound on, the same field then
            // holds the clapping, so onStop, onResume and the sound toggle act on the clapping
            // from here on.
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
                // wrongPlayer is reused for the praise sound, cutting off any wrong sound still
                // playing.
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongPlayer.start();
            }
            // The 2000 ms delay lets the clapping and praise sounds play before the next round
            // opens. Leaving with back or home cancels the posted task before it starts
            // duck21Activity.
            advanceHandler.postDelayed(new Runnable() {
                public void run() {
                    startActivity(new Intent(getApplicationContext(), duck21Activity.class));
                    overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                    finish();
                }
            }, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below. Each id must exist in
        // activity_duck20, or the listener calls would hit a null view.
        setContentView(R.layout.activity_duck20);

        duck1 = (ImageView) findViewById(R.id.d1_20);
        duck2 = (ImageView) findViewById(R.id.d2_20);
        duck3 = (ImageView) findViewById(R.id.d3_20);
        duck4 = (ImageView) findViewById(R.id.d4_20);
        duck5 = (ImageView) findViewById(R.id.d5_20);
        duck6 = (ImageView) findViewById(R.id.d6_20);
        duck7 = (ImageView) findViewById(R.id.d7_20);
        duck8 = (ImageView) findViewById(R.id.d8_20);
        // Created whatever the setting. onClick replaces them on each sound, and onDestroy
        // releases whatever is left.
        correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);

        backButton = (ImageView) findViewById(R.id.backbtn2);
        soundButton = (ImageView) findViewById(R.id.soundbtn2);
        homeButton = (ImageView) findViewById(R.id.homebtn2);

        // All eleven views share this activity as listener, so onClick tells them apart by
        // identity.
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

        // The preferences are read before the sound icon and music, which both depend on
        // soundPref.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        soundPref = prefs.getString("Soundspref","Not found");

        // The icon and music follow the stored setting. With sound off, backgroundPlayer stays
        // null, which each lifecycle method checks for.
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
        // Both handlers are cleared first so no spin step or pending advance runs after this
        // activity is destroyed.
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
        // Restarts whatever backgroundPlayer holds: the music, or after a win, the clapping. With
        // sound off it is null and nothing plays.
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
