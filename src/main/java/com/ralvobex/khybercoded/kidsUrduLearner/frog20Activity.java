/*
 * Runs one level of a frog-tapping game with eight frog images, where the frogs in slots 3 to 6
 * are the ones to tap and the frogs in slots 1, 2, 7 and 8 are wrong. A loop driven by a handler
 * plays three animations on the odd frogs and then on the even frogs, one second apart, and skips
 * any frog that is hidden. onClick hides and counts a correct frog, or marks a wrong one with a
 * cross and a vibration, and plays a sound only when the "Soundspref" preference is "on". Once
 * four correct frogs are counted it celebrates and opens frog21Activity two seconds later, unless
 * back or home cancels that step first.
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

/**
 * One listener, this activity, serves all eight frogs and the three buttons, so onClick tells them
 * apart by comparing the view reference.
 */
public class frog20Activity extends AppCompatActivity implements View.OnClickListener {
    ImageView frogImage1, frogImage2, frogImage3, frogImage4, frogImage5, frogImage6, frogImage7, frogImage8;
    /**
     * praisePlayer plays the sound for a correct tap, and feedbackPlayer plays the sound for a
     * wrong tap and the final celebration voice. musicPlayer holds the background loop and, after
     * the level is won, the clapping sound.
     */
    MediaPlayer praisePlayer, feedbackPlayer, musicPlayer;
    ImageView backButton, soundButton, homeButton;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Holds the last value read from the "Soundspref" preference. The sound button toggles based
     * on this cached value, so it has to be re-read after each write.
     */
    String soundPref;
    /**
     * Counts correct frogs found. It goes from 0 to 4 through taps, and the win block then pushes
     * it to 5 so the win fires only once.
     */
    int correctCount = 0;
    AdView adView;
    Animation transitionAnimation, frogAnimation, rotationAnimation;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds the single delayed move to the next level. Back, home and onDestroy clear it so
     * frog21Activity does not open after the player has left this screen.
     */
    Handler advanceHandler = new Handler();

    /**
     * Step one of a six-step cycle: odd frogs get the frog animation, then rotation, then
     * transition, then the even frogs get the same three. Each step fires 1000 ms after the one
     * before, so a full cycle takes 6 s, and the chain only stops when animHandler is cleared.
     */
    public void animateOddFrogs() {
        // Frogs already found are hidden and left out of the loop. clearAnimation stops whatever
        // the previous step started before the next animation begins.
        if (frogImage1.getVisibility() == View.VISIBLE) {
            frogImage1.clearAnimation();
            // The same Animation object is shared by all four views, so the frogs in the group
            // move together.
            frogImage1.startAnimation(frogAnimation);
        }
        if (frogImage3.getVisibility() == View.VISIBLE) {

            frogImage3.clearAnimation();
            frogImage3.startAnimation(frogAnimation);
        }
        if (frogImage5.getVisibility() == View.VISIBLE) {
            frogImage5.clearAnimation();
            frogImage5.startAnimation(frogAnimation);
        }
        if (frogImage7.getVisibility() == View.VISIBLE) {
            frogImage7.clearAnimation();
            frogImage7.startAnimation(frogAnimation);
        }
        // Each step schedules the next one instead of looping, which keeps the main thread free
        // between steps.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rotateOddFrogs();

            }
        }, 1000); // millisecond delay

    }

    /**
     * Step two: the odd frogs run the rotation animation, then the transition step is posted.
     */
    public void rotateOddFrogs() {
        if (frogImage1.getVisibility() == View.VISIBLE) {
            frogImage1.clearAnimation();
            frogImage1.startAnimation(rotationAnimation);
        }
        if (frogImage3.getVisibility() == View.VISIBLE) {

            frogImage3.clearAnimation();
            frogImage3.startAnimation(rotationAnimation);
        }
        if (frogImage5.getVisibility() == View.VISIBLE) {
            frogImage5.clearAnimation();
            frogImage5.startAnimation(rotationAnimation);
        }
        if (frogImage7.getVisibility() == View.VISIBLE) {
            frogImage7.clearAnimation();
            frogImage7.startAnimation(rotationAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                transitionOddFrogs();
            }
        }, 1000); // millisecond delay

    }

    /**
     * Step three: the odd frogs run the transition animation, then control passes to the even
     * group.
     */
    public void transitionOddFrogs() {
        if (frogImage1.getVisibility() == View.VISIBLE) {
            frogImage1.clearAnimation();
            frogImage1.startAnimation(transitionAnimation);
        }
        if (frogImage3.getVisibility() == View.VISIBLE) {

            frogImage3.clearAnimation();
            frogImage3.startAnimation(transitionAnimation);
        }
        if (frogImage5.getVisibility() == View.VISIBLE) {
            frogImage5.clearAnimation();
            frogImage5.startAnimation(transitionAnimation);
        }
        if (frogImage7.getVisibility() == View.VISIBLE) {
            frogImage7.clearAnimation();
            frogImage7.startAnimation(transitionAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenFrogs();

            }
        }, 1000); // millisecond delay

    }

    /**
     * Step four: the same three-stage sequence begins for frogs 2, 4, 6 and 8.
     */
    public void animateEvenFrogs() {
        if (frogImage2.getVisibility() == View.VISIBLE) {
            frogImage2.clearAnimation();
            frogImage2.startAnimation(frogAnimation);
        }
        if (frogImage4.getVisibility() == View.VISIBLE) {

            frogImage4.clearAnimation();
            frogImage4.startAnimation(frogAnimation);
        }
        if (frogImage6.getVisibility() == View.VISIBLE) {
            frogImage6.clearAnimation();
            frogImage6.startAnimation(frogAnimation);
        }
        if (frogImage8.getVisibility() == View.VISIBLE) {
            frogImage8.clearAnimation();
            frogImage8.startAnimation(frogAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rotateEvenFrogs();

            }
        }, 1000); // millisecond delay

    }

    /**
     * Step five: the even frogs rotate.
     */
    public void rotateEvenFrogs() {
        if (frogImage2.getVisibility() == View.VISIBLE) {
            frogImage2.clearAnimation();
            frogImage2.startAnimation(rotationAnimation);
        }
        if (frogImage4.getVisibility() == View.VISIBLE) {

            frogImage4.clearAnimation();
            frogImage4.startAnimation(rotationAnimation);
        }
        if (frogImage6.getVisibility() == View.VISIBLE) {
            frogImage6.clearAnimation();
            frogImage6.startAnimation(rotationAnimation);
        }
        if (frogImage8.getVisibility() == View.VISIBLE) {
            frogImage8.clearAnimation();
            frogImage8.startAnimation(rotationAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                transitionEvenFrogs();
            }
        }, 1000); // millisecond delay

    }

    /**
     * Step six: the even frogs run the transition animation and then restart the cycle at the odd
     * frogs.
     */
    public void transitionEvenFrogs() {
        if (frogImage2.getVisibility() == View.VISIBLE) {
            frogImage2.clearAnimation();
            frogImage2.startAnimation(transitionAnimation);
        }
        if (frogImage4.getVisibility() == View.VISIBLE) {

            frogImage4.clearAnimation();
            frogImage4.startAnimation(transitionAnimation);
        }
        if (frogImage6.getVisibility() == View.VISIBLE) {
            frogImage6.clearAnimation();
            frogImage6.startAnimation(transitionAnimation);
        }
        if (frogImage8.getVisibility() == View.VISIBLE) {
            frogImage8.clearAnimation();
            frogImage8.startAnimation(transitionAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posting back to the first step makes the cycle endless; onDestroy is the only
                // place that removes it.
                animateOddFrogs();
            }
        }, 1000); // millisecond delay

    }

    /**
     * Leaves for Mazeedmushq and cancels any pending level advance, so the game does not jump to
     * frog21Activity after the player backs out.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        final Intent in = new Intent(this.getApplicationContext(), Mazeedmushq.class);
        startActivity(in);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // A wrong frog stays visible and clickable, so tapping it again vibrates and plays the
        // sound again without ever changing correctCount.
        if (v == frogImage1) {
            // vibrate(500) buzzes the device for 500 milliseconds.
            Vibrator mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            mVibrator.vibrate(500);
            frogImage1.setImageResource(R.drawable.cancelmark);
            // The preference is read again on every tap, so a change made with the sound button
            // takes effect at once.
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                // The old player is stopped and released before a new one is made, so quick
                // repeated taps restart the sound instead of stacking players.
                if (feedbackPlayer != null) {
                    feedbackPlayer.stop();
                    feedbackPlayer.release();
                    feedbackPlayer = null;
                }
                feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                feedbackPlayer.start();
            }
        } else if (v == frogImage2) {
            Vibrator mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            mVibrator.vibrate(500);
            frogImage2.setImageResource(R.drawable.cancelmark);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (feedbackPlayer != null) {
                    feedbackPlayer.stop();
                    feedbackPlayer.release();
                    feedbackPlayer = null;
                }
                feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                feedbackPlayer.start();
            }
        } else if (v == frogImage3) {
            // A view set to INVISIBLE no longer receives clicks. Each correct frog can therefore
            // add to correctCount only once, and taps never raise it past 4.
            frogImage3.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (praisePlayer != null) {
                    praisePlayer.stop();
                    praisePlayer.release();
                    praisePlayer = null;
                }
                praisePlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                praisePlayer.start();
            }
            // Count example: after frogs 3, 4 and 5 are tapped the count is 3, and tapping frog 6
            // makes it 4, which the check below picks up in the same call.
            correctCount++;
        } else if (v == frogImage4) {
            frogImage4.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (praisePlayer != null) {
                    praisePlayer.stop();
                    praisePlayer.release();
                    praisePlayer = null;
                }
                praisePlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                praisePlayer.start();
            }
            correctCount++;
        } else if (v == frogImage5) {
            frogImage5.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (praisePlayer != null) {
                    praisePlayer.stop();
                    praisePlayer.release();
                    praisePlayer = null;
                }
                praisePlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                praisePlayer.start();
            }
            correctCount++;
        } else if (v == frogImage6) {
            frogImage6.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (praisePlayer != null) {
                    praisePlayer.stop();
                    praisePlayer.release();
                    praisePlayer = null;
                }
                praisePlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                praisePlayer.start();
            }
            correctCount++;
        } else if (v == frogImage7) {
            // This branch does the same work as frogs 1 and 2, only setting the image before the
            // vibration.
            frogImage7.setImageResource(R.drawable.cancelmark);
            Vibrator mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            mVibrator.vibrate(500);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (feedbackPlayer != null) {
                    feedbackPlayer.stop();
                    feedbackPlayer.release();
                    feedbackPlayer = null;
                }
                feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                feedbackPlayer.start();
            }
        } else if (v == frogImage8) {
            frogImage8.setImageResource(R.drawable.cancelmark);
            Vibrator mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            mVibrator.vibrate(500);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (feedbackPlayer != null) {
                    feedbackPlayer.stop();
                    feedbackPlayer.release();
                    feedbackPlayer = null;
                }
                feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                feedbackPlayer.start();
            }
        }

        // The button checks are separate ifs after the frog chain, but a view matches at most one
        // of them, so only one action runs per tap.
        if (v == backButton) {
            // The pending advance is removed before leaving; otherwise the delayed Runnable could
            // still open frog21Activity over Mazeedmushq.
            advanceHandler.removeCallbacksAndMessages(null);
            Intent i = new Intent(this.getApplicationContext(), Mazeedmushq.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        if (v == soundButton) {
            // Any value other than "on", including the "Not found" default, counts as off, so the
            // first press turns sound on.
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                // Turning sound off releases only the background player, and a praise or feedback
                // clip that is already playing finishes on its own.
                if (musicPlayer != null) {
                    musicPlayer.release();
                    musicPlayer = null;
                }
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                // Music is created only when none exists, which avoids a second overlapping loop.
                if (musicPlayer == null) {
                    musicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
                    musicPlayer.start();
                }
            }
        }

        if (v == homeButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            final Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // all four correct frogs found: celebrate and move to the next level
        if (correctCount == 4) {
            // Raising the count to 5 at once means later clicks on wrong frogs or buttons, which
            // also reach this check, do not start a second celebration or a second advance.
            correctCount++;
            // Background music always stops here. When sound is off the level still advances, just
            // silently.
            if (musicPlayer != null) {
                musicPlayer.stop();
                musicPlayer.release();
                musicPlayer = null;
            }
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                // The clapping sound takes musicPlayer's slot, so onStop and onResume will pause
                // and resume it like the music.
                musicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                musicPlayer.start();
                if (feedbackPlayer != null) {
                    feedbackPlayer.stop();
                    feedbackPlayer.release();
                    feedbackPlayer = null;
                }
                feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                feedbackPlayer.start();
            }

            // A 2000 ms pause lets the celebration play before the next level slides in from the
            // bottom.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(getApplicationContext(), frog21Activity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    finish();
                }
            }, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frog20);

        frogImage1 = (ImageView) findViewById(R.id.f1_21);
        frogImage2 = (ImageView) findViewById(R.id.f2_21);
        frogImage3 = (ImageView) findViewById(R.id.f3_21);
        frogImage4 = (ImageView) findViewById(R.id.f4_21);

        frogImage5 = (ImageView) findViewById(R.id.f5_21);
        frogImage6 = (ImageView) findViewById(R.id.f6_21);
        frogImage7 = (ImageView) findViewById(R.id.f7_21);
        frogImage8 = (ImageView) findViewById(R.id.f8_21);


        // These first players are replaced on the first tap of each kind, and any that remain are
        // released in onDestroy.
        praisePlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
        backButton = (ImageView) findViewById(R.id.backbtn2);
        soundButton = (ImageView) findViewById(R.id.soundbtn2);
        homeButton = (ImageView) findViewById(R.id.homebtn2);

        frogImage1.setOnClickListener(this);
        frogImage2.setOnClickListener(this);
        frogImage3.setOnClickListener(this);
        frogImage4.setOnClickListener(this);
        frogImage5.setOnClickListener(this);
        frogImage6.setOnClickListener(this);
        frogImage7.setOnClickListener(this);
        frogImage8.setOnClickListener(this);

        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        //adview code
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        // Requests from the device with this identifier are marked as test requests.
        builder = builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        // prefs and prefsEditor are set here and used by every later sound check. Clicks cannot
        // arrive before onCreate returns because both run on the main thread.
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        prefsEditor = prefs.edit();

        // When the preference has never been saved, the "Not found" default leaves sound off and
        // shows the sound_off icon.
        soundPref = prefs.getString("Soundspref", "Not found");
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            musicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
            musicPlayer.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // All three animations must be loaded before animateOddFrogs, because that method starts
        // them straight away.
        frogAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.froganimation);
        transitionAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.transition_animation);
        rotationAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);
        // Starts the endless animation loop; its first step runs at once and the rest follow 1000
        // ms apart.
        animateOddFrogs();
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        // Both handlers are cleared first so no pending step runs against views or players that
        // are being torn down.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        // Each player is released only when not null, so a player already cleared by sound-off or
        // replaced on a tap is skipped.
        if (praisePlayer != null) {
            praisePlayer.release();
            praisePlayer = null;
        }
        if (feedbackPlayer != null) {
            feedbackPlayer.release();
            feedbackPlayer = null;
        }
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

        // Restarts whatever musicPlayer holds after onStop paused it, which is either the
        // background loop or the clapping sound.
        if (musicPlayer != null) {
            musicPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if (musicPlayer != null) {
            musicPlayer.pause();
        }
    }
}
