/*
 * Runs one round of a tap-the-right-duck game: eight duck images rotate in two alternating groups
 * while the player taps them. Taps on duckView3, 4, 5 and 7 hide the duck, play a short clip and
 * raise tapCount. Taps on the other four vibrate, swap in a cross image and play a different clip.
 * When tapCount reaches 4, the background track gives way to applause and a praise clip, and
 * advanceHandler opens duck23Activity two seconds later. The shared "Soundspref" preference gates
 * every sound, the sound button flips it, and back, home and onDestroy cancel any pending advance.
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

public class duck22Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Number of correct ducks hidden so far. Reaching 4 triggers completion in onClick, which then
     * bumps it to 5 so the completion block cannot run twice.
     */
    int tapCount = 0;

    //Duck views and navigation buttons
    ImageView duckView1, duckView2, duckView3, duckView4, duckView5, duckView6, duckView7, duckView8, backButton, soundButton,
            homeButton;
    /**
     * correctPlayer plays the right-tap clip. feedbackPlayer plays the wrong-tap clip and later
     * the praise clip. ambiencePlayer plays the background track and later the applause. Each is
     * set to null once released, so later null checks skip it.
     */
    MediaPlayer correctPlayer, feedbackPlayer, ambiencePlayer;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Last value read from the "Soundspref" key; the sound button decides which way to flip from
     * this cached copy, so it is re-read after every write.
     */
    String soundPref;
    AdView adView;
    /**
     * One Animation instance shared by all ducks; onCreate loads it before the animation loop
     * starts.
     */
    Animation rotateAnim;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed jump to the next screen. Clearing it with
     * removeCallbacksAndMessages(null) before leaving keeps that jump from firing after the player
     * has gone elsewhere.
     */
    Handler advanceHandler = new Handler();

    /**
     * Rotates duckView1, 3, 6 and 8 if still visible, then schedules animateEvenDucks 1300 ms
     * later, which schedules this method in turn. The groups therefore take turns without end:
     * this group at 0 ms, the other at 1300 ms, this one again at 2600 ms. The cycle stops only
     * when onDestroy clears animHandler.
     */
    public void animateOddDucks() {

        // Rotate the first group of visible ducks.
        if (duckView1.getVisibility() == View.VISIBLE) {
            // Clearing first makes a duck whose previous rotation is still running start the new
            // one from the beginning.
            duckView1.clearAnimation();
            duckView1.startAnimation(rotateAnim);


        }
        if (duckView3.getVisibility() == View.VISIBLE) {
            duckView3.clearAnimation();
            duckView3.startAnimation(rotateAnim);

        }
        if (duckView6.getVisibility() == View.VISIBLE) {
            duckView6.clearAnimation();
            duckView6.startAnimation(rotateAnim);

        }
        if (duckView8.getVisibility() == View.VISIBLE) {
            duckView8.clearAnimation();
            duckView8.startAnimation(rotateAnim);

        }

        //After odd ducks animation is completed, call even ducks to animate
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenDucks();
            }
        }, 1300);
    }


    /**
     * Second half of the cycle: rotates duckView2, 4, 5 and 7 when visible and hands control back
     * to animateOddDucks after 1300 ms. Ducks already found are invisible and so stay still.
     */
    public void animateEvenDucks() {
        if (duckView2.getVisibility() == View.VISIBLE) {
            duckView2.clearAnimation();
            duckView2.startAnimation(rotateAnim);


        }
        if (duckView4.getVisibility() == View.VISIBLE) {
            duckView4.clearAnimation();
            duckView4.startAnimation(rotateAnim);

        }
        if (duckView5.getVisibility() == View.VISIBLE) {
            duckView5.clearAnimation();
            duckView5.startAnimation(rotateAnim);

        }
        if (duckView7.getVisibility() == View.VISIBLE) {
            duckView7.clearAnimation();
            duckView7.startAnimation(rotateAnim);

        }

        //After even ducks animations are complete, call odd ducks to animate.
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
        // Clearing the pending advance means a finished round cannot still open duck23Activity
        // after the player has backed out to Mazeedmushq.
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    // Action on click.
    @Override
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }

        // Wrong ducks get a cross mark; correct ducks disappear and count toward completion
        if (v == duckView1) {
            // Wrong duck: a 500 ms vibration and a cross image. The view stays visible, so each
            // further tap repeats this feedback but never changes tapCount.
            Vibrator vb = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vb.vibrate(500);
            duckView1.setImageResource(R.drawable.cancelmark);

            // The preference is read on every tap, so a change made with the sound button applies
            // from the next tap on.
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                // Stopping and releasing the previous player before creating a new one makes quick
                // repeated taps restart the clip instead of layering copies and keeping old
                // players alive.
                if (feedbackPlayer != null) {
                    feedbackPlayer.stop();
                    feedbackPlayer.release();
                    feedbackPlayer = null;
                }

                feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                feedbackPlayer.start();

            }

        } else if (v == duckView2) {
            Vibrator vb = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vb.vibrate(500);
            duckView2.setImageResource(R.drawable.cancelmark);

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

        } else if (v == duckView3) {
            // Correct duck: once hidden, it fails the visibility check at the top and is skipped
            // by the animation cycle, so each correct duck adds to tapCount exactly once.
            duckView3.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }

                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            //tapCount controls navigation to next activity
            tapCount++;
        } else if (v == duckView4) {
            duckView4.setVisibility(View.INVISIBLE);

            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }

                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            //tapCount controls navigation to next activity
            tapCount++;
        } else if (v == duckView5) {
            duckView5.setVisibility(View.INVISIBLE);

            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }

                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            //tapCount controls navigation to next activity
            tapCount++;
        } else if (v == duckView6) {
            Vibrator vb = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vb.vibrate(500);
            duckView6.setImageResource(R.drawable.cancelmark);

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
        } else if (v == duckView7) {
            duckView7.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }


                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            //tapCount controls navigation to next activity
            tapCount++;
        } else if (v == duckView8) {
            Vibrator vb = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vb.vibrate(500);
            duckView8.setImageResource(R.drawable.cancelmark);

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


        //Navigation buttons clicks.
        if (v == backButton) {
            // Navigation buttons are tested after the duck branches. Since v is one view, at most
            // one branch in either chain matches.
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        } else if (v == soundButton) {

            // Any cached value other than "on" counts as off, including the "Not found" default
            // when the key was never written, so the first press with no stored setting turns
            // sound on. commit writes synchronously, so the re-read right after it returns the new
            // value.
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                if (ambiencePlayer != null) {
                    // The background track is released and nulled, so onStop and onResume skip it
                    // until sound is turned back on.
                    ambiencePlayer.release();
                    ambiencePlayer = null;

                }


            }

            //If sound option is turned off
            else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");


                // A track is created only when none exists, so this press cannot start a second,
                // overlapping background track.
                if (ambiencePlayer == null) {
                    ambiencePlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
                    ambiencePlayer.start();

                }

            }


        } else if (v == homeButton) {
            // As with back, the pending advance is removed before going to MainActivity.
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }


        //Navigate to next activity
        if (tapCount == 4) {
            // Example: the fourth correct tap makes tapCount 4, so this block runs and moves it to
            // 5. Any later tap, even on a wrong duck or the sound button, finds 5 and skips the
            // block, so only one advance is ever scheduled.
            tapCount++;

            // The background track stops whatever the setting. With sound on, this field is reused
            // for the applause and feedbackPlayer is reused for the praise clip.
            if (ambiencePlayer != null) {
                ambiencePlayer.stop();
                ambiencePlayer.release();
                ambiencePlayer = null;
            }

            soundPref = prefs.getString("Soundspref", "Not found");

            if (soundPref.equalsIgnoreCase("on")) {

                ambiencePlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                ambiencePlayer.start();
                if (feedbackPlayer != null) {
                    feedbackPlayer.stop();
                    feedbackPlayer.release();
                    feedbackPlayer = null;
                }

                feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                feedbackPlayer.start();

            }

            // The two-second delay lets the praise sounds play before duck23Activity opens. Back,
            // home, onBackPressed and onDestroy remove this runnable if they run first.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getApplicationContext(), duck23Activity.class));
                    overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                    finish();

                }
            }, 2000);

        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duck22);


        duckView1 = (ImageView) findViewById(R.id.d1_22);
        duckView2 = (ImageView) findViewById(R.id.d2_22);
        duckView3 = (ImageView) findViewById(R.id.d3_22);
        duckView4 = (ImageView) findViewById(R.id.d4_22);
        duckView5 = (ImageView) findViewById(R.id.d5_22);
        duckView6 = (ImageView) findViewById(R.id.d6_22);
        duckView7 = (ImageView) findViewById(R.id.d7_22);
        duckView8 = (ImageView) findViewById(R.id.d8_22);
        // Both clip players are created up front even with sound off; the first right or wrong tap
        // with sound on replaces them.
        correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
        backButton = (ImageView) findViewById(R.id.backbtn2);
        soundButton = (ImageView) findViewById(R.id.soundbtn2);
        homeButton = (ImageView) findViewById(R.id.homebtn2);

        duckView1.setOnClickListener(this);
        duckView2.setOnClickListener(this);
        duckView3.setOnClickListener(this);
        duckView4.setOnClickListener(this);
        duckView5.setOnClickListener(this);
        duckView6.setOnClickListener(this);
        duckView7.setOnClickListener(this);
        duckView8.setOnClickListener(this);

        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // Load ads.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        // The banner loads with the request built below; onPause, onResume and onDestroy keep it
        // in step with the activity's lifecycle.
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder= new
                AdRequest.Builder();

        // Registers one device identifier with the ad request before it is built.
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();



        adView.loadAd(adRequest);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        // With no stored value this returns "Not found", which the check below treats as off: the
        // button shows the off image and no background track starts.
        soundPref = prefs.getString("Soundspref", "Not found");
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);

            ambiencePlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);

            ambiencePlayer.start();



        } else
            soundButton.setImageResource(R.drawable.sound_off);

        // View rotation animation loaded
        rotateAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anti_clock_wise);
        // rotateAnim must be loaded before this call, because the cycle hands it straight to
        // startAnimation. This single call starts the endless animation cycle.
        animateOddDucks();


    }

    // Destroy ads.
    @Override
    public void onDestroy() {
        // Removing animHandler's pending step stops the otherwise endless animation cycle.
        // Clearing advanceHandler keeps a pending advance from opening the next screen out of a
        // destroyed activity.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        if (correctPlayer != null) {
            correctPlayer.release();
            correctPlayer = null;
        }
        if (feedbackPlayer != null) {
            feedbackPlayer.release();
            feedbackPlayer = null;
        }
        if (ambiencePlayer != null) {
            ambiencePlayer.release();
            ambiencePlayer = null;
        }
        super.onDestroy();
    }

    // Pause ads
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    // Resume ads
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // This restarts the track paused in onStop. Right after onCreate the track is already
        // playing, and start leaves it playing. After completion the field holds the applause
        // player, so that is what resumes.
        if (ambiencePlayer != null) {
            ambiencePlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if (ambiencePlayer != null) {
            // Pausing rather than stopping leaves the player in a state from which start continues
            // at the same position.
            ambiencePlayer.pause();

        }

    }


}
