/*
 * Runs one level of a frog-tapping game with eight frog images: the child must tap the four right
 * frogs (2 to 5), and the other four (1, 6, 7, 8) count as mistakes. onCreate wires every frog and
 * button to the shared onClick, reads the "Soundspref" preference, starts background music and
 * starts an endless chain of animations on animHandler. onClick hides right frogs and counts them
 * in correctCount, and marks wrong ones with a cross and a vibration. On the fourth right tap it
 * plays clapping and posts a delayed move to frog28Activity on advanceHandler. The lifecycle
 * methods pause, resume and release the ad view and the media players.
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

public class frog27Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * zabardastPlayer plays the sound for a right tap and drustNahePlayer the sound for a wrong
     * tap. backgroundPlayer holds the R.raw.mandak music, and after the win it holds the clapping
     * sound. Any of them can be null once released.
     */
    MediaPlayer zabardastPlayer, drustNahePlayer, backgroundPlayer;
    ImageView frog1View, frog2View, frog3View, frog4View, frog5View, frog6View,
            frog7View, frog8View, backButton, soundButton, homeButton;
    /**
     * The same three Animation objects are started on up to four views in each step. Each step
     * calls clearAnimation first, so a view drops whatever animation the previous step gave it.
     */
    Animation frogAnimation, transitionAnimation, rotationAnimation;
    /**
     * Holds the latest read of "Soundspref". Any value other than "on" (case ignored) means sound
     * off, including the "Not found" default when nothing is stored. The sound button branch uses
     * this field without rereading the preference, so onCreate must set it before any tap.
     */
    String soundPref;
    SharedPreferences prefs;
    /**
     * The editor is obtained once from prefs and reused for every toggle. commit writes
     * synchronously, so the getString call that follows it sees the new value.
     */
    SharedPreferences.Editor prefsEditor;
    AdView adView;
    // Number of correct frogs hidden so far; four finish the level
    int correctCount = 0;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed move to the next level. The back button, home button, back press and
     * onDestroy all clear it, so the move cannot fire after the child has left.
     */
    Handler advanceHandler = new Handler();

    /**
     * First of six steps in the cycle: plays frogAnimation on the odd-numbered frogs that are
     * still visible. Frogs hidden by a right tap drop out of the cycle. Schedules
     * animateOddFrogsRotation 1000 ms later.
     */
    public void animateOddFrogsFrog() {
        if (frog1View.getVisibility() == View.VISIBLE) {
            frog1View.clearAnimation();
            frog1View.startAnimation(frogAnimation);
        }
        if (frog3View.getVisibility() == View.VISIBLE) {
            frog3View.clearAnimation();
            frog3View.startAnimation(frogAnimation);
        }
        if (frog5View.getVisibility() == View.VISIBLE) {
            frog5View.clearAnimation();
            frog5View.startAnimation(frogAnimation);
        }
        if (frog7View.getVisibility() == View.VISIBLE) {
            frog7View.clearAnimation();
            frog7View.startAnimation(frogAnimation);
        }
        // Each step schedules the next one on animHandler, tied to the main thread's looper.
        // onDestroy removes the callbacks, so the chain stops when the activity is destroyed.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddFrogsRotation();
            }
        }, 1000);
    }

    /**
     * Second step: gives the same visible odd frogs rotationAnimation, then schedules the
     * transition step for 1000 ms later.
     */
    public void animateOddFrogsRotation() {
        if (frog1View.getVisibility() == View.VISIBLE) {
            frog1View.clearAnimation();
            frog1View.startAnimation(rotationAnimation);
        }
        if (frog3View.getVisibility() == View.VISIBLE) {
            frog3View.clearAnimation();
            frog3View.startAnimation(rotationAnimation);
        }
        if (frog5View.getVisibility() == View.VISIBLE) {
            frog5View.clearAnimation();
            frog5View.startAnimation(rotationAnimation);
        }
        if (frog7View.getVisibility() == View.VISIBLE) {
            frog7View.clearAnimation();
            frog7View.startAnimation(rotationAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddFrogsTransition();
            }
        }, 1000);
    }

    /**
     * Third step: gives the visible odd frogs transitionAnimation. After it, control passes to the
     * even-numbered frogs.
     */
    public void animateOddFrogsTransition() {
        if (frog1View.getVisibility() == View.VISIBLE) {
            frog1View.clearAnimation();
            frog1View.startAnimation(transitionAnimation);
        }
        if (frog3View.getVisibility() == View.VISIBLE) {
            frog3View.clearAnimation();
            frog3View.startAnimation(transitionAnimation);
        }
        if (frog5View.getVisibility() == View.VISIBLE) {
            frog5View.clearAnimation();
            frog5View.startAnimation(transitionAnimation);
        }
        if (frog7View.getVisibility() == View.VISIBLE) {
            frog7View.clearAnimation();
            frog7View.startAnimation(transitionAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenFrogsFrog();
            }
        }, 1000);
    }

    /**
     * Fourth step, the even-frog counterpart of animateOddFrogsFrog. Hidden even frogs are skipped
     * in the same way.
     */
    public void animateEvenFrogsFrog() {
        if (frog2View.getVisibility() == View.VISIBLE) {
            frog2View.clearAnimation();
            frog2View.startAnimation(frogAnimation);
        }
        if (frog4View.getVisibility() == View.VISIBLE) {
            frog4View.clearAnimation();
            frog4View.startAnimation(frogAnimation);
        }
        if (frog6View.getVisibility() == View.VISIBLE) {
            frog6View.clearAnimation();
            frog6View.startAnimation(frogAnimation);
        }
        if (frog8View.getVisibility() == View.VISIBLE) {
            frog8View.clearAnimation();
            frog8View.startAnimation(frogAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenFrogsRotation();
            }
        }, 1000);
    }

    public void animateEvenFrogsRotation() {
        if (frog2View.getVisibility() == View.VISIBLE) {
            frog2View.clearAnimation();
            frog2View.startAnimation(rotationAnimation);
        }
        if (frog4View.getVisibility() == View.VISIBLE) {
            frog4View.clearAnimation();
            frog4View.startAnimation(rotationAnimation);
        }
        if (frog6View.getVisibility() == View.VISIBLE) {
            frog6View.clearAnimation();
            frog6View.startAnimation(rotationAnimation);
        }
        if (frog8View.getVisibility() == View.VISIBLE) {
            frog8View.clearAnimation();
            frog8View.startAnimation(rotationAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenFrogsTransition();
            }
        }, 1000);
    }

    /**
     * Last step. Its runnable calls animateOddFrogsFrog, which closes the loop. Since onCreate
     * starts the chain once and each step posts exactly one follow-up, only one step is pending at
     * a time.
     */
    public void animateEvenFrogsTransition() {
        if (frog2View.getVisibility() == View.VISIBLE) {
            frog2View.clearAnimation();
            frog2View.startAnimation(transitionAnimation);
        }
        if (frog4View.getVisibility() == View.VISIBLE) {
            frog4View.clearAnimation();
            frog4View.startAnimation(transitionAnimation);
        }
        if (frog6View.getVisibility() == View.VISIBLE) {
            frog6View.clearAnimation();
            frog6View.startAnimation(transitionAnimation);
        }
        if (frog8View.getVisibility() == View.VISIBLE) {
            frog8View.clearAnimation();
            frog8View.startAnimation(transitionAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddFrogsFrog();
            }
        }, 1000);
    }

    /**
     * A back press goes to Mazeedmushq instead of the previous screen, after cancelling any
     * pending level move. finish closes this level so it is not left under the new screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Wrong frog: its image becomes a cross mark and the phone vibrates for 500 ms. The frog
        // stays visible and is not counted, so tapping it again repeats the cross, the buzz and
        // the sound.
        if (v == frog1View) {
            frog1View.setImageResource(R.drawable.cancelmark);
            Vibrator vibrate = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrate.vibrate(500);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (drustNahePlayer != null) {
                    drustNahePlayer.stop();
                    drustNahePlayer.release();
                    drustNahePlayer = null;
                }
                // Any earlier player of this sound is stopped and released first. Quick repeated
                // taps therefore restart the sound from its beginning instead of overlapping or
                // piling up players.
                drustNahePlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                drustNahePlayer.start();

            }
        } else if (v == frog2View) {
            // Right frog: hiding it also drops it from the animation steps. With the early return
            // above, each right frog adds to correctCount once, so taps on 2, 2, 3 give a count of
            // 2.
            frog2View.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (zabardastPlayer != null) {
                    zabardastPlayer.stop();
                    zabardastPlayer.release();
                    zabardastPlayer = null;
                }
                zabardastPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                zabardastPlayer.start();
            }
            correctCount++;
        } else if (v == frog3View) {
            frog3View.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (zabardastPlayer != null) {
                    zabardastPlayer.stop();
                    zabardastPlayer.release();
                    zabardastPlayer = null;
                }
                zabardastPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                zabardastPlayer.start();
            }
            correctCount++;
        } else if (v == frog4View) {
            frog4View.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (zabardastPlayer != null) {
                    zabardastPlayer.stop();
                    zabardastPlayer.release();
                    zabardastPlayer = null;
                }
                zabardastPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                zabardastPlayer.start();
            }
            correctCount++;
        } else if (v == frog5View) {
            frog5View.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (zabardastPlayer != null) {
                    zabardastPlayer.stop();
                    zabardastPlayer.release();
                    zabardastPlayer = null;
                }
                zabardastPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                zabardastPlayer.start();
            }
            correctCount++;
        } else if (v == frog6View) {
            // Frogs 6, 7 and 8 take the same wrong-tap path as frog 1.
            frog6View.setImageResource(R.drawable.cancelmark);
            Vibrator vibrate = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrate.vibrate(500);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (drustNahePlayer != null) {
                    drustNahePlayer.stop();
                    drustNahePlayer.release();
                    drustNahePlayer = null;
                }
                drustNahePlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                drustNahePlayer.start();
            }
        } else if (v == frog7View) {
            frog7View.setImageResource(R.drawable.cancelmark);
            Vibrator vibrate = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrate.vibrate(500);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (drustNahePlayer != null) {
                    drustNahePlayer.stop();
                    drustNahePlayer.release();
                    drustNahePlayer = null;
                }
                drustNahePlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                drustNahePlayer.start();
            }
        } else if (v == frog8View) {
            frog8View.setImageResource(R.drawable.cancelmark);
            Vibrator vibrate = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrate.vibrate(500);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (drustNahePlayer != null) {
                    drustNahePlayer.stop();
                    drustNahePlayer.release();
                    drustNahePlayer = null;
                }
                drustNahePlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                drustNahePlayer.start();
            }
        }

        // The button checks are plain ifs outside the frog chain. A button is never one of the
        // frogs, so only one branch in the method acts on a given tap before the win check.
        if (v == backButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // Toggles sound from the cached soundPref. When it is "on", the code stores "off", flips
        // the icon and drops the music. Otherwise, including "Not found", it stores "on" and
        // starts the music. The tap-sound players are not touched.
        if (v == soundButton) {
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                // The player is released and set to null, so onResume finds nothing to restart.
                if (backgroundPlayer != null) {
                    backgroundPlayer.release();
                    backgroundPlayer = null;
                }
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                // A new music player is created only when the field is empty, so a player that is
                // still held is not replaced.
                if (backgroundPlayer == null) {
                    backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
                    backgroundPlayer.start();
                }
            }
        }
        if (v == homeButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // Runs after every tap. Raising the count to 5 at once makes this block run only once.
        // Example: the fourth right tap makes the count 4, the block runs and sets it to 5, and
        // later taps during the 2000 ms wait find 5 and post no second move.
        if (correctCount == 4) {
            correctCount++;
            // The music stops here. The clapping sound then reuses the same field, so onResume,
            // onStop and onDestroy handle it the same way as the music.
            if (backgroundPlayer != null) {
                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer = null;
            }
            // The preference is reread, so a toggle made during the level decides whether clapping
            // plays. With sound off the field stays null and only the delayed move happens.
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                backgroundPlayer.start();
            }
            // Delays the move to frog28Activity by 2000 ms so the clapping sound can be heard
            // first. Leaving with back or home during that time cancels the runnable.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getApplicationContext(), frog28Activity.class));
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    finish();
                }
            }, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_frog27);


        // These lookups depend on the layout set just above. setContentView must run first or
        // findViewById returns null.
        frog1View = (ImageView) findViewById(R.id.f1_28);
        frog2View = (ImageView) findViewById(R.id.f2_28);
        frog3View = (ImageView) findViewById(R.id.f3_28);
        frog4View = (ImageView) findViewById(R.id.f4_28);
        frog5View = (ImageView) findViewById(R.id.f5_28);
        frog6View = (ImageView) findViewById(R.id.f6_28);
        frog7View = (ImageView) findViewById(R.id.f7_28);
        frog8View = (ImageView) findViewById(R.id.f8_28);
        // The players made here are replaced on the first tap of each kind, because the tap
        // branches release and recreate them before playing.
        zabardastPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        drustNahePlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
        backButton = (ImageView) findViewById(R.id.backbtn2);
        soundButton = (ImageView) findViewById(R.id.soundbtn2);
        homeButton = (ImageView) findViewById(R.id.homebtn2);


        frog1View.setOnClickListener(this);
        frog2View.setOnClickListener(this);
        frog3View.setOnClickListener(this);
        frog4View.setOnClickListener(this);
        frog5View.setOnClickListener(this);
        frog6View.setOnClickListener(this);
        frog7View.setOnClickListener(this);
        frog8View.setOnClickListener(this);


        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // Initializes the mobile ads library with the app id from resources and loads one banner
        // request into adView. The builder marks one device as a test device for that request.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        // prefs and prefsEditor must exist before the first tap, since every frog branch and the
        // sound button read or write through them.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        // The music starts only when the stored value is "on", and the icon is set to match the
        // value read here.
        soundPref = prefs.getString("Soundspref", "Not found");
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
            backgroundPlayer.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // All three animations must be loaded before the cycle below starts, because its first
        // step uses frogAnimation at once.
        frogAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.froganimation);
        transitionAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.transition_animation);
        rotationAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);


        // Starts an endless cycle with no stop condition of its own. The odd frogs (1, 3, 5, 7)
        // play frog, rotation and transition steps. Then the even frogs (2, 4, 6, 8) do the same,
        // and it repeats. Each step is 1000 ms apart, so a full cycle takes 6 s.
        animateOddFrogsFrog();

    }

    /**
     * Both handlers are cleared before the players are released, so no queued animation step or
     * level move runs after the activity and its media are gone.
     */
    @Override
    public void onDestroy() {
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        if (zabardastPlayer != null) {
            zabardastPlayer.release();
            zabardastPlayer = null;
        }
        if (drustNahePlayer != null) {
            drustNahePlayer.release();
            drustNahePlayer = null;
        }
        if (backgroundPlayer != null) {
            backgroundPlayer.release();
            backgroundPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Only the ad view is paused here; the music is paused in onStop instead.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Restarts whatever backgroundPlayer holds, the music or the clapping. After sound has been
     * turned off the field is null, and nothing plays.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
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
