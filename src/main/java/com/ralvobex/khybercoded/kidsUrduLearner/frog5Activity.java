/*
 * Runs one round of a tapping game with eight frog images, four of which count as correct (1, 3, 6
 * and 8) and four as wrong (2, 4, 5 and 7). From onCreate, a chain of six delayed steps on
 * animHandler keeps the frogs animating in odd and even groups. onClick hides correct frogs and
 * counts them, and marks wrong ones with a cross, vibration and a sound. At four correct taps it
 * plays clapping and opens frog6Activity 2 s later through advanceHandler. The "Soundspref" value
 * in the default SharedPreferences decides whether any music or feedback sound plays, and the
 * lifecycle methods pause, resume and release the players.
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

public class frog5Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * musicPlayer holds the background track, and later the clapping sound. correctPlayer and
     * wrongPlayer are released and recreated on every matching tap, so each holds at most one live
     * player.
     */
    MediaPlayer musicPlayer, correctPlayer, wrongPlayer;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Last value read from "Soundspref". It is set in onCreate before any click can arrive, so the
     * sound button branch never sees null.
     */
    String soundPref;
    ImageView frogImage1,frogImage2,frogImage3,frogImage4,frogImage5,frogImage6,frogImage7,frogImage8;

    Animation frogAnimation, transitionAnimation, rotationAnimation;

    /**
     * Number of correct frogs hidden so far. onClick raises it to 4 and then bumps it once more to
     * 5, so the advance to the next screen is posted only once.
     */
    int clickCount = 0;

    //load Ads
    AdView adView;

    ImageView backButton, soundButton, homeButton;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed move to frog6Activity. Back, home, onBackPressed and onDestroy clear
     * it, so a pending move cannot open the next screen after the player has left.
     */
    Handler advanceHandler = new Handler();

    /**
     * First of six steps that call each other in a loop: odd frogs (1, 3, 5, 7) jump, rotate and
     * slide, then the even frogs (2, 4, 6, 8) do the same, then it starts over. Each step starts
     * the next 1000 ms later, so one full loop takes about 6 s. The loop keeps posting until
     * onDestroy removes the pending step.
     */
    public void playOddFrogsFrogAnimation() {
        // Calling clearAnimation first makes the new animation replace whatever the previous step
        // left running. Frogs already hidden by a correct tap are skipped. All four frogs get the
        // same Animation object loaded in onCreate.
        if (frogImage1.getVisibility() == View.VISIBLE) {
            frogImage1.clearAnimation();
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

        //Now we want to do our next work -> Call the Next Method but with 1 sec delay
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playOddFrogsRotation();
            }
        }, 1000);
    }

    /**
     * Second step of the loop: the same four odd frogs get the rotation animation, then the slide
     * step is posted 1000 ms later.
     */
    public void playOddFrogsRotation() {
        //We have 4 Odd Frogs; 1, 3, 5 and 7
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

        //Now we want to do our next work -> Call the Next Method but with 1 sec delay
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playOddFrogsTransition();
            }
        }, 1000);
    }

    /**
     * Third step: the odd frogs get the transition animation, then control passes to the even
     * group.
     */
    public void playOddFrogsTransition() {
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

        //Now we want to do our next work -> Call the next Method but with 1 sec delay
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playEvenFrogsFrogAnimation();
            }
        }, 1000);
    }


    /**
     * Fourth step: the even frogs (2, 4, 6, 8) get the jump animation, using the same visibility
     * check and clearing as the odd group.
     */
    public void playEvenFrogsFrogAnimation() {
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

        //Now we want to do our next work -> Call the Next Method but with 1 sec delay
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playEvenFrogsRotation();
            }
        }, 1000);
    }

    /**
     * Fifth step: the even frogs get the rotation animation.
     */
    public void playEvenFrogsRotation() {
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

        //Now we want to do our next work -> Call the Next Method but with 1 sec delay
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playEvenFrogsTransition();
            }
        }, 1000);
    }

    /**
     * Sixth and last step: the even frogs slide, then the loop posts the first odd step again.
     */
    public void playEvenFrogsTransition() {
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

        //Now we want to do our next work -> Call the next Method but with 1 sec delay
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playOddFrogsFrogAnimation();
            }
        }, 1000);
    }

    @Override
    public void onBackPressed() {

            // super.onBackPressed finishes this activity. The lines after it still run, so the
            // pending advance is cancelled and the parent screen is opened explicitly with the
            // slide-right transition.
            super.onBackPressed();
            advanceHandler.removeCallbacksAndMessages(null);
            Intent backActivity = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(backActivity);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();

    }


    @Override
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }

        if (v == frogImage1) {
            frogImage1.setVisibility(View.INVISIBLE);
            // The preference is read again on every tap, so feedback follows the latest setting. A
            // missing value gives "Not found", which fails the "on" test and counts as sound off.
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                // The previous player is stopped and released before a new one is created. Rapid
                // taps therefore restart the cheer instead of stacking players that play over each
                // other.
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                correctPlayer.start();
            }
            // The frog was hidden above, so the early return blocks a second count for it. For
            // example, tapping frogs 1, 3, 6 and 8 in any order gives counts 1, 2, 3 and 4.
            clickCount++;

        } else if (v == frogImage2) {
            //Vibrate
            Vibrator v1 = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            // Wrong frogs only show a cancel mark and stay visible, so each repeat tap vibrates
            // for 500 ms and plays the wrong sound again. They never change clickCount: five taps
            // on frog 2 leave it at 0.
            v1.vibrate(500);
            frogImage2.setImageResource(R.drawable.cancelmark);
            soundPref = prefs.getString("Soundspref","Not found");
            if (soundPref.equalsIgnoreCase("on")){
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }

        } else if (v == frogImage3) {
            frogImage3.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref","Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            clickCount++;

        } else if (v == frogImage4) {
            //Vibrate
            Vibrator v1 = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(500);
            frogImage4.setImageResource(R.drawable.cancelmark);
            soundPref = prefs.getString("Soundspref","Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }

        } else if (v == frogImage5) {
            //Vibrate
            Vibrator v1 = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(500);
            frogImage5.setImageResource(R.drawable.cancelmark);
            soundPref = prefs.getString("Soundspref","Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }

        } else if (v == frogImage6) {
            frogImage6.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref","Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
                // Both branches count the tap, so the count does not depend on the sound setting,
                // just as for frogs 1 and 3.
                clickCount++;
            } else {
                clickCount++;
            }

        } else if (v == frogImage7) {
            //Vibrate
            Vibrator v1 = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(500);
            frogImage7.setImageResource(R.drawable.cancelmark);
            soundPref = prefs.getString("Soundspref","Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }

        } else if (v == frogImage8) {
            frogImage8.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref","Not found");

            if (soundPref.equalsIgnoreCase("on")) {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
                clickCount++;
            } else {
                clickCount++;
            }
        }

        // The buttons are not frogs, so none of the frog branches above ran for them. Each button
        // clears advanceHandler before leaving.
        if (v == backButton) {
            advanceHandler.removeCallbacksAndMessages(null);

            Intent intent = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        if (v == soundButton) {
            // The toggle flips from the soundPref field and commits the new value synchronously.
            // It then reads the value back, so later checks in this screen see it.
            if (soundPref.equalsIgnoreCase("on")) {

                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                // Turning sound off releases the background track. Turning it on creates it again
                // only when no player exists, so two tracks never play at once.
                if (musicPlayer != null) {
                    musicPlayer.release();
                    musicPlayer = null;
                }
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                if (musicPlayer == null) {
                    musicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
                    musicPlayer.start();
                }

            }
        }
        if (v == homeButton) {
            advanceHandler.removeCallbacksAndMessages(null);

            Intent homeactivity = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(homeactivity);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        //when our count reach 4 then we want to display next activity
        if (clickCount == 4) {
            // Moving past 4 means that a later click, such as a wrong frog or a button, cannot
            // post the advance a second time.
            clickCount++;
            // The background track is stopped and released before the clapping sound reuses
            // musicPlayer. The clapping plays only when sound is on.
            if (musicPlayer != null) {
                musicPlayer.stop();
                musicPlayer.release();
                musicPlayer = null;
            }
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                musicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                musicPlayer.start();
            }

            // The 2000 ms delay leaves time for the clapping before frog6Activity opens with a
            // slide from the bottom. Posting on advanceHandler lets back, home and onDestroy
            // cancel it.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getApplicationContext(), frog6Activity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    finish();
                }
            }, 2000);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frog5);

        //match Image Buttons
        frogImage1 = (ImageView) findViewById(R.id.f1_6);
        frogImage2 = (ImageView) findViewById(R.id.f2_6);
        frogImage3 = (ImageView) findViewById(R.id.f3_6);
        frogImage4 = (ImageView) findViewById(R.id.f4_6);
        frogImage5 = (ImageView) findViewById(R.id.f5_6);
        frogImage6 = (ImageView) findViewById(R.id.f6_6);
        frogImage7 = (ImageView) findViewById(R.id.f7_6);
        frogImage8 = (ImageView) findViewById(R.id.f8_6);

        //Back, sound and Home Button
        backButton = (ImageView) findViewById(R.id.backbtn2);
        soundButton = (ImageView) findViewById(R.id.soundbtn2);
        homeButton = (ImageView) findViewById(R.id.homebtn2);

        //Set OnClick Listeners For Click Events
        frogImage1.setOnClickListener(this);
        frogImage2.setOnClickListener(this);
        frogImage3.setOnClickListener(this);
        frogImage4.setOnClickListener(this);
        frogImage5.setOnClickListener(this);
        frogImage6.setOnClickListener(this);
        frogImage7.setOnClickListener(this);
        frogImage8.setOnClickListener(this);
        // These players are created once up front. Each tap replaces them, and onDestroy releases
        // whichever one is current.
        correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        //Ad Initialize
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adobj = new AdRequest.Builder();
        // Marks the listed device as a test device for this ad request.
        adobj.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adobj.build();
        adView.loadAd(adRequest);

        // Get the instance of sharedPreferences
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        // When the key has never been set, "Not found" shows the sound-off icon and starts no
        // music.
        soundPref = prefs.getString("Soundspref", "Not found");
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            musicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
            musicPlayer.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // All three animations must be loaded before the loop starts on the next line, because its
        // first step uses frogAnimation at once.
        frogAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.froganimation);
        transitionAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.transition_animation);
        rotationAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);

        playOddFrogsFrogAnimation();

    }


    @Override
    public void onDestroy() {
        // Removing the pending steps from both handlers stops the loop and the delayed advance.
        // Otherwise they would keep touching views or opening screens after this activity is gone.
        // All three players are released after this.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
        if (correctPlayer != null) {
            correctPlayer.release();
            correctPlayer = null;
        }
        if (wrongPlayer != null) {
            wrongPlayer.release();
            wrongPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The ad is paused while the screen is not in the foreground, and onResume resumes it.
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
            //adview phr resume ho gi
        }
        // On the first resume after onCreate, the music has already started, so this call changes
        // nothing. After onStop it continues the paused track.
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
