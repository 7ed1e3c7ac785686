/*
 * Runs one round of a tap-the-right-picture game with eight animated tiles: tile4, tile6, tile7
 * and tile8 are the ones to find, and tile1, tile2, tile3 and tile5 answer with a cancel mark and
 * a vibration. onCreate wires the views and sound players, reads the "Soundspref" setting and
 * starts a chain of animation steps, one per second, through animHandler. onClick hides and counts
 * each found tile, and on the fourth one plays the celebration and posts, through advanceHandler,
 * a move to frog22Activity two seconds later. The back button, the home button, a back press and
 * onDestroy all clear that pending move, and the lifecycle methods pause, resume and release the
 * ad and the players.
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

public class frog21Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The eight game tiles plus the back button; every one of them is routed to the same onClick
     * and told apart there by reference comparison.
     */
    ImageView tile1, tile2, tile3, tile4, tile5, tile6, tile7, tile8, backButton;

    /**
     * Each Animation is loaded once in onCreate and shared by up to four tiles at a time, which is
     * why every step clears a tile's animation before starting it again.
     */
    Animation frogAnimation, transitionAnimation, rotationAnimation;

    /**
     * Counts distinct correct tiles found, from 0 up to 4; the block at the end of onClick then
     * bumps it to 5, so the advance is scheduled at most once.
     */
    int correctCount = 0;

    /**
     * backgroundMusic first holds the game tune and, after the fourth find, the clapping sound;
     * wrongSoundPlayer plays the error sound and later also the final cheer.
     */
    MediaPlayer backgroundMusic, successSoundPlayer, wrongSoundPlayer;

    ImageView soundButton, homeButton;
    /**
     * Last value read from the "Soundspref" key; when the key is absent the "Not found" default
     * fails the equalsIgnoreCase("on") checks, so sound counts as off.
     */
    String soundPref;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Kept as a field so onPause, onResume and onDestroy can forward the lifecycle to the banner.
     */
    AdView adView;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed move to frog22Activity; every exit path clears it first so a pending
     * move cannot open the next screen after the user has left.
     */
    Handler advanceHandler = new Handler();

    /**
     * First step of an endless six-step animation loop. It runs fade, rotate and transition on the
     * odd tiles, then the same three on the even tiles, one step per second, and starts again.
     * Each step reschedules the next, so only onDestroy stops the chain.
     */
    public void startOddSetFade() {
        if (tile1.getVisibility() == View.VISIBLE) {
            tile1.clearAnimation();
            tile1.startAnimation(frogAnimation);
        }
        if (tile3.getVisibility() == View.VISIBLE) {
            tile3.clearAnimation();
            tile3.startAnimation(frogAnimation);
        }
        if (tile5.getVisibility() == View.VISIBLE) {
            tile5.clearAnimation();
            tile5.startAnimation(frogAnimation);
        }
        if (tile7.getVisibility() == View.VISIBLE) {
            tile7.clearAnimation();
            tile7.startAnimation(frogAnimation);
        }
        // animHandler binds to the looper of the thread that created the activity. That thread is
        // the main thread.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startOddSetRotate();
            }
        }, 1000);
    }

    /**
     * Second step of the loop: it restarts the shared rotation on the odd tiles still visible,
     * then hands off to the transition step a second later.
     */
    public void startOddSetRotate() {
        if (tile1.getVisibility() == View.VISIBLE) {
            tile1.clearAnimation();
            tile1.startAnimation(rotationAnimation);
        }
        if (tile3.getVisibility() == View.VISIBLE) {
            tile3.clearAnimation();
            tile3.startAnimation(rotationAnimation);
        }
        if (tile5.getVisibility() == View.VISIBLE) {
            tile5.clearAnimation();
            tile5.startAnimation(rotationAnimation);
        }
        if (tile7.getVisibility() == View.VISIBLE) {
            tile7.clearAnimation();
            tile7.startAnimation(rotationAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startOddSetTransition();
            }
        }, 1000);
    }

    /**
     * Third step; after the transition on the odd tiles it passes control to the even set, so the
     * two groups never animate in the same step.
     */
    public void startOddSetTransition() {
        if (tile1.getVisibility() == View.VISIBLE) {
            tile1.clearAnimation();
            tile1.startAnimation(transitionAnimation);
        }
        if (tile3.getVisibility() == View.VISIBLE) {
            tile3.clearAnimation();
            tile3.startAnimation(transitionAnimation);
        }
        if (tile5.getVisibility() == View.VISIBLE) {
            tile5.clearAnimation();
            tile5.startAnimation(transitionAnimation);
        }
        if (tile7.getVisibility() == View.VISIBLE) {
            tile7.clearAnimation();
            tile7.startAnimation(transitionAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startEvenSetFade();
            }
        }, 1000);
    }

    /**
     * Fourth step, the even-set mirror of startOddSetFade; tiles already found are invisible and
     * so are skipped and get no new animation.
     */
    public void startEvenSetFade() {
        if (tile2.getVisibility() == View.VISIBLE) {
            tile2.clearAnimation();
            tile2.startAnimation(frogAnimation);
        }
        if (tile4.getVisibility() == View.VISIBLE) {
            tile4.clearAnimation();
            tile4.startAnimation(frogAnimation);
        }
        if (tile6.getVisibility() == View.VISIBLE) {
            tile6.clearAnimation();
            tile6.startAnimation(frogAnimation);
        }
        if (tile8.getVisibility() == View.VISIBLE) {
            tile8.clearAnimation();
            tile8.startAnimation(frogAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startEvenSetRotate();
            }
        }, 1000);
    }

    /**
     * Fifth step, rotating the even tiles still visible before the final transition step.
     */
    public void startEvenSetRotate() {
        if (tile2.getVisibility() == View.VISIBLE) {
            tile2.clearAnimation();
            tile2.startAnimation(rotationAnimation);
        }
        if (tile4.getVisibility() == View.VISIBLE) {
            tile4.clearAnimation();
            tile4.startAnimation(rotationAnimation);
        }
        if (tile6.getVisibility() == View.VISIBLE) {
            tile6.clearAnimation();
            tile6.startAnimation(rotationAnimation);
        }
        if (tile8.getVisibility() == View.VISIBLE) {
            tile8.clearAnimation();
            tile8.startAnimation(rotationAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startEvenSetTransition();
            }
        }, 1000);
    }


    /**
     * Sixth and last step; it posts startOddSetFade again, closing a cycle of six one-second
     * steps, about six seconds per full round.
     */
    public void startEvenSetTransition() {
        if (tile2.getVisibility() == View.VISIBLE) {
            tile2.clearAnimation();
            tile2.startAnimation(transitionAnimation);
        }
        if (tile4.getVisibility() == View.VISIBLE) {
            tile4.clearAnimation();
            tile4.startAnimation(transitionAnimation);
        }
        if (tile6.getVisibility() == View.VISIBLE) {
            tile6.clearAnimation();
            tile6.startAnimation(transitionAnimation);
        }
        if (tile8.getVisibility() == View.VISIBLE) {
            tile8.clearAnimation();
            tile8.startAnimation(transitionAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startOddSetFade();
            }
        }, 1000);
    }

    /**
     * The pending advance is cleared before this screen opens Mazeedmushq, so a back press during
     * the two-second celebration does not also launch frog22Activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(),Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
        finish();
    }


    /**
     * Handles every click on the screen: the tile branches form one else-if chain, while the back,
     * sound and home checks and the final count check run as separate ifs on the same view.
     */
    @Override
    public void onClick(View view) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view == tile1) {
            // The wrong tile stays visible with the cancel mark, so tapping it again repeats the
            // vibration and sound but never changes correctCount.
            tile1.setImageResource(R.drawable.cancelmark);
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 500 milliseconds on every wrong tap.
            vibrator.vibrate(500);
            // The setting is read again on each tap, so a toggle made with soundButton applies at
            // once.
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                // The previous player is stopped and released before a new one is made, so quick
                // repeated taps restart the sound instead of stacking players; the first tap frees
                // the one preloaded in onCreate.
                if ((wrongSoundPlayer) != null) {
                    wrongSoundPlayer.stop();
                    wrongSoundPlayer.release();
                    wrongSoundPlayer = null;
                }
                wrongSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongSoundPlayer.start();
            }
        } else if (view == tile2) {
            tile2.setImageResource(R.drawable.cancelmark);
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if ((wrongSoundPlayer) != null) {
                    wrongSoundPlayer.stop();
                    wrongSoundPlayer.release();
                    wrongSoundPlayer = null;
                }
                wrongSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongSoundPlayer.start();
            }
        } else if (view == tile3) {
            tile3.setImageResource(R.drawable.cancelmark);
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if ((wrongSoundPlayer) != null) {
                    wrongSoundPlayer.stop();
                    wrongSoundPlayer.release();
                    wrongSoundPlayer = null;
                }
                wrongSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongSoundPlayer.start();
            }
        } else if (view == tile4) {
            // Hiding the tile removes it from play and, with the visibility check at the top,
            // keeps it from being counted twice.
            tile4.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (successSoundPlayer != null) {
                    successSoundPlayer.stop();
                    successSoundPlayer.release();
                    successSoundPlayer = null;
                }
                successSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                successSoundPlayer.start();
            }
            // Each of the four correct tiles can add 1 only once, so correctCount reaches 4 only
            // after all four have been found.
            correctCount++;
        } else if (view == tile5) {
            tile5.setImageResource(R.drawable.cancelmark);
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongSoundPlayer != null) {
                    wrongSoundPlayer.stop();
                    wrongSoundPlayer.release();
                    wrongSoundPlayer = null;
                }
                wrongSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongSoundPlayer.start();
            }
        } else if (view == tile6) {
            tile6.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (successSoundPlayer != null) {
                    successSoundPlayer.stop();
                    successSoundPlayer.release();
                    successSoundPlayer = null;
                }
                successSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                successSoundPlayer.start();
            }
            correctCount++;
        } else if (view == tile7) {
            tile7.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (successSoundPlayer != null) {
                    successSoundPlayer.stop();
                    successSoundPlayer.release();
                    successSoundPlayer = null;
                }
                successSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                successSoundPlayer.start();
            }
            correctCount++;
        } else if (view == tile8) {
            tile8.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (successSoundPlayer != null) {
                    successSoundPlayer.stop();
                    successSoundPlayer.release();
                    successSoundPlayer = null;
                }
                successSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                successSoundPlayer.start();
            }
            correctCount++;
        }
        // Clears the pending advance before leaving for Mazeedmushq, the same order used by
        // onBackPressed.
        if (view == backButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(),Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();
        }

        // The branch depends on soundPref as last read; onCreate and every tile tap refresh it,
        // and each toggle stores the new value with commit and reads it back.
        if (view == soundButton) {
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                // Turning sound off releases whatever backgroundMusic holds, the tune or the
                // clapping, and the null check keeps a second off toggle harmless.
                if (backgroundMusic != null) {
                    backgroundMusic.release();
                    backgroundMusic = null;
                }
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                // Turning sound on creates the game tune only when no player is held, so repeated
                // toggles never start two tunes at once.
                if (backgroundMusic == null) {
                    backgroundMusic = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
                    backgroundMusic.start();
                }
            }
        }

        // Like the back button, it clears the pending advance first, then opens MainActivity.
        if(view == homeButton){
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();
        }
        // This is true on the fourth correct tap. The block moves the count past 4, so a later
        // click on a button does not schedule another move to frog22Activity.
        if (correctCount == 4) {
            correctCount++;
            // Whatever is playing on backgroundMusic is stopped and freed before the field is
            // reused for the clapping sound.
            if (backgroundMusic != null) {
                backgroundMusic.stop();
                backgroundMusic.release();
                backgroundMusic = null;
            }
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                // The clapping goes into backgroundMusic so onStop, onResume and onDestroy pause,
                // restart and release it like the tune.
                backgroundMusic = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                backgroundMusic.start();
                // wrongSoundPlayer is reused for the cheer, so any error sound still playing is
                // cut off first.
                if (wrongSoundPlayer != null) {
                    wrongSoundPlayer.stop();
                    wrongSoundPlayer.release();
                    wrongSoundPlayer = null;
                }
                wrongSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongSoundPlayer.start();
            }
            // The move is posted on advanceHandler whether or not sound is on; the 2000
            // millisecond delay gives the celebration time to play before frog22Activity slides in
            // from the bottom and this screen finishes.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getApplicationContext(), frog22Activity.class));
                    overridePendingTransition(R.anim.slide_in_bottom,R.anim.slide_out_bottom);
                    finish();
                }
            }, 2000);
        }

    }


    /**
     * Order matters here: prefs must be set before soundPref is read, and the animations must be
     * loaded before startOddSetFade, which uses both the tiles and the three Animation objects.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frog21);
        tile1 = (ImageView) findViewById(R.id.f1_22);
        tile2 = (ImageView) findViewById(R.id.f2_22);
        tile3 = (ImageView) findViewById(R.id.f3_22);
        tile4 = (ImageView) findViewById(R.id.f4_22);
        tile5 = (ImageView) findViewById(R.id.f5_22);
        tile6 = (ImageView) findViewById(R.id.f6_22);
        tile7 = (ImageView) findViewById(R.id.f7_22);
        tile8 = (ImageView) findViewById(R.id.f8_22);

        // Both players are preloaded, but the first tap of each kind releases them and makes fresh
        // ones.
        successSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);

        backButton = (ImageView) findViewById(R.id.backbtn2);
        soundButton = (ImageView) findViewById(R.id.soundbtn2);
        homeButton = (ImageView) findViewById(R.id.homebtn2);

        tile1.setOnClickListener(this);
        tile2.setOnClickListener(this);
        tile3.setOnClickListener(this);
        tile4.setOnClickListener(this);
        tile5.setOnClickListener(this);
        tile6.setOnClickListener(this);
        tile7.setOnClickListener(this);
        tile8.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);


        // Starts the ads library with the app id from resources before the banner requests an ad.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest request = builder.build();
        adView.loadAd(request);

        //setting up preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        //setting sound button visuals according to its state (either on or off)
        soundPref = prefs.getString("Soundspref", "Not found");
        // With sound on, the tune starts right away and the icon shows on; with the key unset or
        // "off", only the off icon is shown.
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            backgroundMusic = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
            backgroundMusic.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // Each animation is loaded once here and then shared across tiles by all six loop steps.
        frogAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.froganimation);
        transitionAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.transition_animation);
        rotationAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);

        // Starts the endless loop; only onDestroy stops it by clearing animHandler.
        startOddSetFade();
    }

    /**
     * Both handlers are cleared first, so no animation step or delayed move can run against
     * released players or a destroyed screen.
     */
    @Override
    public void onDestroy() {
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        if (backgroundMusic != null) {
            backgroundMusic.release();
            backgroundMusic = null;
        }
        if (successSoundPlayer != null) {
            successSoundPlayer.release();
            successSoundPlayer = null;
        }
        if (wrongSoundPlayer != null) {
            wrongSoundPlayer.release();
            wrongSoundPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Only the banner is paused here; the music is paused in onStop.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Starts whatever backgroundMusic holds, the tune or the clapping; on a player that is already
     * playing, start keeps it playing, so the first resume after onCreate does not interrupt it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        if (backgroundMusic != null) {
            backgroundMusic.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if (backgroundMusic != null) {
            backgroundMusic.pause();
        }
    }
}
