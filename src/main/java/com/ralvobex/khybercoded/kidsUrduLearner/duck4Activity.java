/*
 * Runs the next level of the duck-tapping game, where duck1, duck2, duck7 and duck8 are right and
 * duck3 through duck6 are wrong. onCreate binds the views, reads "Soundspref" to set the sound
 * icon and music, loads an ad and starts a spin loop that alternates between two groups of ducks.
 * Each tap goes through onClick, which hides and counts right ducks, marks wrong ones with a cross
 * and vibration, and handles back, home and the sound toggle. When the fourth right duck is found,
 * a celebration plays and advanceHandler opens duck5Activity after two seconds. onDestroy removes
 * both handlers' pending work and releases the players and the ad.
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

public class duck4Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The four right ducks hide when tapped, and the four wrong ones change to a cross image but
     * stay on screen.
     */
    ImageView duck1, duck2, duck3, duck4, duck5, duck6, duck7, duck8, backButton,
            soundButton, homeButton;
    /**
     * While sound is on, each scored tap recreates its player so the clip restarts; the end of the
     * level reuses wrongPlayer for the celebration voice and backgroundPlayer for the clapping.
     */
    MediaPlayer correctPlayer, wrongPlayer, backgroundPlayer;
    /**
     * Counts right ducks tapped. Hiding each one on its tap means each can add at most 1, so the
     * taps raise it to 4 at most; the end of the level then moves it past 4.
     */
    int correctCount = 0;
    AdView adView;
    /**
     * Holds the last read of "Soundspref"; the "Not found" default and any value other than "on"
     * count as sound off.
     */
    String soundSetting;
    SharedPreferences prefs;
    /**
     * Kept open for the whole activity; each write through it is committed at once by the sound
     * button.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * One animation shared by all eight ducks, loaded in onCreate before the loop first runs.
     */
    Animation animation;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed move to duck5Activity, so back, home and onDestroy can cancel it
     * without touching the spin loop.
     */
    Handler advanceHandler = new Handler();

    /**
     * First half of the spin loop: it spins the visible ducks 1, 3, 6 and 8, then posts
     * animateEvenDucks 1300 ms later; hidden ducks are skipped.
     */
    public void animateOddDucks() {
        //animate duck one
        if (duck1.getVisibility() == View.VISIBLE) {
            // Clearing first stops a spin that is still running, so each duck starts the animation
            // fresh.
            duck1.clearAnimation();
            duck1.startAnimation(animation);
        }
        //animate duck three
        if (duck3.getVisibility() == View.VISIBLE) {
            duck3.clearAnimation();
            duck3.startAnimation(animation);
        }
        //animate duck six
        if (duck6.getVisibility() == View.VISIBLE) {
            duck6.clearAnimation();
            duck6.startAnimation(animation);
        }
        //animate duck eight
        if (duck8.getVisibility() == View.VISIBLE) {
            duck8.clearAnimation();
            duck8.startAnimation(animation);
        }
        // Posted to the handler created with the activity on the UI thread, where view animations
        // run.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenDucks();
            }
        }, 1300);


    }

    /**
     * Spins the visible ducks 2, 4, 5 and 7 and hands back to animateOddDucks after 1300 ms, so
     * each group spins every 2600 ms until onDestroy clears animHandler.
     */
    public void animateEvenDucks() {
        //animate duck two
        if (duck2.getVisibility() == View.VISIBLE) {
            duck2.clearAnimation();
            duck2.startAnimation(animation);
        }
        //animate duck four
        if (duck4.getVisibility() == View.VISIBLE) {
            duck4.clearAnimation();
            duck4.startAnimation(animation);
        }
        //animate duck five
        if (duck5.getVisibility() == View.VISIBLE) {
            duck5.clearAnimation();
            duck5.startAnimation(animation);
        }
        //animate duck seven
        if (duck7.getVisibility() == View.VISIBLE) {
            duck7.clearAnimation();
            duck7.startAnimation(animation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddDucks();
            }
        }, 1300);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clearing the advance keeps duck5Activity from opening after back is pressed during the
        // celebration delay.
        advanceHandler.removeCallbacksAndMessages(null);
        Intent i = new Intent(getApplicationContext(), Mazeedmushq.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Hiding the duck marks it as caught, and the visibility check at the top of onClick then
        // ignores any later tap on it, so it counts once.
        if (v == duck1) {
            duck1.setVisibility(View.INVISIBLE);
            // The setting is read again on each tap, so a change made with the sound button
            // applies right away.
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                // The player from the previous tap is stopped and released first, so taps in quick
                // succession never leave more than one correct clip playing.
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }

            correctCount++;
        } else if (v == duck2) {
            duck2.setVisibility(View.INVISIBLE);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }

            correctCount++;
        } else if (v == duck4) {
            // A wrong duck adds nothing to the count; it stays tappable, so every repeat tap
            // vibrates for 500 ms and replays the wrong sound.
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            duck4.setImageResource(R.drawable.cancelmark);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        } else if (v == duck5) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            duck5.setImageResource(R.drawable.cancelmark);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        } else if (v == duck6) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            duck6.setImageResource(R.drawable.cancelmark);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        } else if (v == duck3) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            duck3.setImageResource(R.drawable.cancelmark);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        } else if (v == duck7) {
            duck7.setVisibility(View.INVISIBLE);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            correctCount++;
        } else if (v == duck8) {
            duck8.setVisibility(View.INVISIBLE);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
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

        // The buttons match none of the duck branches and are checked here; they never change
        // correctCount.
        if (v == backButton) {
            // The pending advance is cleared before leaving, so the next level cannot open on top
            // of Mazeedmushq.
            advanceHandler.removeCallbacksAndMessages(null);
            Intent i = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        if (v == soundButton) {
            // The toggle direction follows the cached soundSetting; for example, "off" or "Not
            // found" leads to the else branch, which stores "on", shows the on icon and starts the
            // music if none is held.
            if (soundSetting.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                // commit is synchronous, so the read just after returns the stored value.
                prefsEditor.commit();
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (backgroundPlayer != null) {
                    // The music player is released and set to null, so turning sound back on
                    // creates a fresh one.
                    backgroundPlayer.release();
                    backgroundPlayer = null;
                }
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (backgroundPlayer == null) {
                    backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
                    backgroundPlayer.start();
                }
            }
        }

        if (v == homeButton) {
            // Home also cancels the pending advance before MainActivity opens, for the same reason
            // as back.
            advanceHandler.removeCallbacksAndMessages(null);
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // all four correct ducks found: celebrate and go on to the next level
        if (correctCount == 4) {
            // Moving the count past 4 keeps the celebration from running again; for example, a
            // wrong-duck tap after the fourth right duck finds 5 here and skips this block.
            correctCount++;
            // The music stops whatever the setting is, so with sound off the level closes without
            // any audio.
            if (backgroundPlayer != null) {
                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer = null;
            }
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                backgroundPlayer.start();
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                // The celebration voice goes into wrongPlayer, so a wrong-duck tap within the next
                // two seconds replaces it with the wrong sound.
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongPlayer.start();
            }
            // After 2000 ms this level hands over to duck5Activity and finishes itself.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(getApplicationContext(), duck5Activity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                    finish();
                }
            }, 2000);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duck4);
        duck1 = (ImageView) findViewById(R.id.d1_4);
        duck2 = (ImageView) findViewById(R.id.d2_4);
        duck3 = (ImageView) findViewById(R.id.d3_4);
        duck4 = (ImageView) findViewById(R.id.d4_4);
        duck5 = (ImageView) findViewById(R.id.d5_4);
        duck6 = (ImageView) findViewById(R.id.d6_4);
        duck7 = (ImageView) findViewById(R.id.d7_4);
        duck8 = (ImageView) findViewById(R.id.d8_4);
        // These players exist from the start; if sound is never on during the level, onClick
        // leaves them untouched until onDestroy.
        correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
        backButton = (ImageView) findViewById(R.id.backbtn2);
        soundButton = (ImageView) findViewById(R.id.soundbtn2);
        homeButton = (ImageView) findViewById(R.id.homebtn2);
        duck1.setOnClickListener(duck4Activity.this);
        duck2.setOnClickListener(duck4Activity.this);
        duck3.setOnClickListener(duck4Activity.this);
        duck4.setOnClickListener(duck4Activity.this);
        duck5.setOnClickListener(duck4Activity.this);
        duck6.setOnClickListener(duck4Activity.this);
        duck7.setOnClickListener(duck4Activity.this);
        duck8.setOnClickListener(duck4Activity.this);
        backButton.setOnClickListener(duck4Activity.this);
        soundButton.setOnClickListener(duck4Activity.this);
        homeButton.setOnClickListener(duck4Activity.this);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        soundSetting = prefs.getString("Soundspref", "Not found");
        // Music and the on icon need the stored value "on", ignoring letter case; any other value
        // shows the off icon and plays nothing.
        if (soundSetting.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
            backgroundPlayer.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }
        // The ad SDK is initialised with the resource app ID before the banner's request is built
        // and loaded.
        MobileAds.initialize(duck4Activity.this,
                getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
        // The animation must be loaded before animateOddDucks, because that first step starts it
        // on every visible duck.
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anti_clock_wise);
        animateOddDucks();
    }

    @Override
    public void onDestroy() {
        // Both handlers are cleared so neither a loop step nor the level advance runs against a
        // destroyed activity.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        // Each player is released and set to null; the players are not used again once the
        // activity is destroyed.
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
        // The ad is paused with the activity and resumed in onResume.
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
        // Whatever backgroundPlayer holds starts again, which after the level is won is the
        // clapping clip rather than the music.
        if (backgroundPlayer != null) {
            backgroundPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if (backgroundPlayer != null) {
            backgroundPlayer.pause();
        }
    }
}
