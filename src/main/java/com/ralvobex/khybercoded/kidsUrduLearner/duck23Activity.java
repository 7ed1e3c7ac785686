/*
 * Plays the next round of the duck-tapping game with the same flow as the round before, but a
 * different set of correct ducks. duckView2, 4, 5 and 7 are right; duckView1, 3, 6 and 8 are
 * wrong. Right taps hide a duck, play a short clip and raise tapCount, while wrong taps vibrate
 * and show a cross. Two rotation groups alternate every 1300 ms through animHandler until
 * onDestroy. At four right taps, applause and praise replace the background track, and
 * advanceHandler opens duck24Activity after two seconds unless back, home or destruction clears it
 * first.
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

public class duck23Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Counts correct ducks hidden so far. A value of 4 starts the completion block, which raises
     * it to 5 so that block cannot fire a second time.
     */
    int tapCount = 0;

    //Duck views and navigation buttons
    ImageView duckView1, duckView2, duckView3, duckView4, duckView5, duckView6, duckView7, duckView8, backButton, soundButton,
            homeButton;
    /**
     * correctPlayer holds the right-tap clip, and feedbackPlayer the wrong-tap clip and later the
     * praise. ambiencePlayer holds the background track and later the applause. A released player
     * is nulled so the null checks elsewhere skip it.
     */
    MediaPlayer correctPlayer, feedbackPlayer, ambiencePlayer;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Cached copy of the "Soundspref" value. The sound button reads this copy, not the stored
     * preference, to decide whether to turn sound on or off.
     */
    String soundPref;
    AdView adView;
    /**
     * One rotation shared by every duck view; it must be loaded before the cycle begins.
     */
    Animation rotateAnim;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Only the delayed move to duck24Activity is posted here, so removeCallbacksAndMessages(null)
     * cancels exactly that move.
     */
    Handler advanceHandler = new Handler();

    /**
     * Starts every visible duck of the group duckView1, 3, 6 and 8 rotating, then posts
     * animateEvenDucks for 1300 ms later. The two methods post each other, giving a cycle of group
     * A at 0 ms, group B at 1300 ms, A at 2600 ms, and so on, until onDestroy empties animHandler.
     */
    public void animateOddDucks() {

        // Rotate the first group of visible ducks.
        if (duckView1.getVisibility() == View.VISIBLE) {
            // Clearing the old rotation first lets a still-running one restart from its first
            // frame.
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
     * Rotates visible ducks among duckView2, 4, 5 and 7, then passes back to animateOddDucks after
     * 1300 ms. A correct duck that was tapped is invisible here and is left out.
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
        // The advance is cancelled so a completed round cannot jump to duck24Activity after the
        // player has returned to Mazeedmushq.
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
         if (v == duckView2) {
            // Correct duck: hidden, it fails the visibility check at the top from now on and drops
            // out of the animation cycle, so it raises tapCount only once.
            duckView2.setVisibility(View.INVISIBLE);

            // The setting is re-read on each tap, so toggling with the sound button affects the
            // very next duck.
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                // The previous clip player is stopped and released before a new one starts, so
                // rapid taps restart the sound rather than stacking players.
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
        } else {
            // Although the checks below are nested in else blocks, each duck view still reaches
            // exactly one branch. Views matching none, such as the navigation buttons, pass
            // through untouched.
            if (v == duckView3) {
                // Wrong duck: vibrate for 500 ms and show a cross. The view stays visible and
                // tappable, and tapCount is unchanged.
                Vibrator vb = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vb.vibrate(500);
                duckView3.setImageResource(R.drawable.cancelmark);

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
            } else if (v == duckView4) {
                // Hiding the duck is what makes it count once; the sound below plays only when the
                // setting is "on".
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
                    // Whether or not an earlier feedback player existed, a fresh one is created
                    // and started, so a repeated wrong tap plays the clip from the start.
                    if (feedbackPlayer != null) {
                        feedbackPlayer.stop();
                        feedbackPlayer.release();
                        feedbackPlayer = null;

                        feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                        feedbackPlayer.start();
                    }

                    else {

                        feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                        feedbackPlayer.start();

                    }
                }
            } else {
                if (v == duckView7) {
                    // The last of the four correct ducks handled in this chain; the same hide,
                    // play and count steps apply.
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
                    // The same wrong-duck feedback as the other crosses: vibration, cross image
                    // and, with sound on, a newly created feedback clip.
                    Vibrator vb = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vb.vibrate(500);
                    duckView8.setImageResource(R.drawable.cancelmark);

                    soundPref = prefs.getString("Soundspref", "Not found");
                    if (soundPref.equalsIgnoreCase("on")) {
                        if (feedbackPlayer != null) {
                            feedbackPlayer.stop();
                            feedbackPlayer.release();
                            feedbackPlayer = null;

                            feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                            feedbackPlayer.start();
                        }
                        else {

                            feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                            feedbackPlayer.start();

                        }
                    }
                } else {
                    // duckView1 is checked last in the chain but gets the same wrong-duck
                    // treatment.
                    if (v == duckView1) {
                        Vibrator vb = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        vb.vibrate(500);
                        duckView1.setImageResource(R.drawable.cancelmark);

                        soundPref = prefs.getString("Soundspref", "Not found");
                        if (soundPref.equalsIgnoreCase("on")) {
                            if (feedbackPlayer != null) {
                                feedbackPlayer.stop();
                                feedbackPlayer.release();
                                feedbackPlayer = null;

                                feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                                feedbackPlayer.start();
                            }

                            else {

                                feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                                feedbackPlayer.start();

                            }
                        }
                    }
                }


            }
        }


        //Navigation buttons clicks.
        if (v == backButton) {
            // The pending advance is dropped before leaving, so the next screen cannot open on top
            // of Mazeedmushq.
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        } else if (v == soundButton) {

            // A cached value of "on" turns sound off. Anything else, including "Not found" when
            // the key was never stored, turns it on. commit finishes writing before the re-read,
            // so the cache matches the stored setting.
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                if (ambiencePlayer != null) {
                    // Releasing and nulling the track makes onStop and onResume ignore it while
                    // sound is off.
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


                // The null check stops a second background track from being started over one that
                // already exists.
                if (ambiencePlayer == null) {
                    ambiencePlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
                    ambiencePlayer.start();

                }

            }


        } else if (v == homeButton) {
            // The pending advance is removed before opening MainActivity, for the same reason as
            // with back.
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }


        //Navigate to next activity
        if (tapCount == 4) {
            // Example: taps on duckView2, 4, 5 and 7 take tapCount to 4, and this line makes it 5.
            // Later taps of any kind skip the block, so duck24Activity is scheduled only once.
            tapCount++;

            // The background track stops regardless of the setting. With sound on, the field is
            // refilled with applause, and feedbackPlayer plays the praise clip.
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

            // After 2000 ms on the main thread, the next round opens and this one finishes. Back,
            // home, onBackPressed and onDestroy remove this runnable if they come first.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getApplicationContext(), duck24Activity.class));
                    overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                    finish();

                }
            }, 2000);

        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duck23);


        duckView1 = (ImageView) findViewById(R.id.d1_23);
        duckView2 = (ImageView) findViewById(R.id.d2_23);
        duckView3 = (ImageView) findViewById(R.id.d3_23);
        duckView4 = (ImageView) findViewById(R.id.d4_23);
        duckView5 = (ImageView) findViewById(R.id.d5_23);
        duckView6 = (ImageView) findViewById(R.id.d6_23);
        duckView7 = (ImageView) findViewById(R.id.d7_23);
        duckView8 = (ImageView) findViewById(R.id.d8_23);
        // Both clip players exist from the start, even with sound off. A tap with sound on swaps
        // in a fresh player.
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

        // The banner ad is requested here; the lifecycle methods below pause, resume and destroy
        // it along with the activity.
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder= new
                AdRequest.Builder();

        // Adds one device identifier to the request before it is built.
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();



        adView.loadAd(adRequest);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        // An unset key yields "Not found", which is treated as off: the button shows sound off and
        // no background track is created.
        soundPref = prefs.getString("Soundspref", "Not found");
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);

            ambiencePlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);

            ambiencePlayer.start();



        } else
            soundButton.setImageResource(R.drawable.sound_off);

        // View rotation animation loaded
        rotateAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anti_clock_wise);
        // The animation must be loaded before this first call, because each step passes it to
        // startAnimation. The cycle keeps itself going from here.
        animateOddDucks();


    }

    // Destroy ads.
    @Override
    public void onDestroy() {
        // Emptying animHandler ends the self-posting animation cycle. Emptying advanceHandler
        // stops a queued jump to duck24Activity from running after destruction. The three players
        // are then released.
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
        // Resumes the track paused in onStop. On first start the track is already playing, and
        // start keeps it so. After completion this field holds the applause player instead.
        if (ambiencePlayer != null) {
            ambiencePlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if (ambiencePlayer != null) {
            // pause, unlike stop, leaves the player ready for start to continue from the same
            // point.
            ambiencePlayer.pause();

        }

    }


}
