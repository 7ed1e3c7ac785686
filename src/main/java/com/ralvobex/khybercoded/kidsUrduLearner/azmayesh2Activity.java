/*
 * Runs one timed quiz round in which the player has to find the correct images among eight
 * animated options. onCreate starts a one-second Timer whose ticks are posted to the main-thread
 * handler. There they run the countdown kept in IntHolder.minutesLeft and secondsLeft, raise
 * penaltyPoints as elapsedSeconds grows, and leave for finalActivity when the countdown or the
 * 45-tick limit ends. The same handler drives an endless six-step animation chain over the two
 * rows of options. onClick hides and counts correct options and marks wrong ones with a penalty;
 * after four correct taps it posts a two-second move to azmayesh3Activity on advanceHandler, and
 * onDestroy cancels the timer and both handlers and releases the players and the ad view.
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
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Quiz screen with eight option images. Options 1, 2, 7 and 8 count as correct taps and options 3
 * to 6 as wrong ones. A once-a-second timer runs the countdown shown in txt3 and adds to
 * IntHolder.penaltyPoints as time passes.
 */
public class azmayesh2Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Options form two animated rows: the odd-numbered images (1, 3, 5, 7) are row one and the
     * even-numbered ones (2, 4, 6, 8) are row two, a split that does not follow which options are
     * correct.
     */
    ImageView option1Image, option2Image, option3Image, option4Image, option5Image, option6Image, option7Image, option8Image, backButton, soundButton;

    /**
     * One player per sound role. onClick releases and recreates the matching player on every tap,
     * so a new tap restarts its sound from the beginning. drustNahePlayer also carries the wahwah
     * sound on completion, so releasing it in onDestroy covers both uses.
     */
    MediaPlayer zabardastPlayer, drustNahePlayer, clappingPlayer;
    AdView adView;
    /**
     * Correct options tapped so far; only the branches for options 1, 2, 7 and 8 raise it.
     */
    int tapCount=0;
    /**
     * Cleared once the delayed advance is posted and never set back, so one instance posts that
     * move at most once.
     */
    boolean advancePending = true;
    /**
     * Scheduled once in onCreate, and every exit path cancels it. A cancelled Timer cannot be
     * scheduled again, so each instance of this screen runs a single countdown.
     */
    Timer timer = new Timer();
    /**
     * Created during field initialization on the main thread, so the runnables posted here, both
     * timer ticks and animation steps, run on the UI thread where views may be touched.
     */
    final Handler handler = new Handler();
    /**
     * Kept apart from handler so the back paths can cancel only the pending move to
     * azmayesh3Activity with removeCallbacksAndMessages.
     */
    Handler advanceHandler = new Handler();
    /**
     * Loaded once in onCreate and shared by every option view. The animate methods read them, so
     * animateRowOneIn must not run before the loads.
     */
    Animation frogAnimation, transitionAnimation, rotationAnimation;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Holds the last value read for key "Soundspref". Sound plays only when it equals "on",
     * ignoring case, so the default "Not found" for a missing key means silence.
     */
    String soundPref;

    /**
     * First of a six-step chain: row one comes in, rotates and transitions, then row two does the
     * same, one second per step, so each row animates for three seconds of every six. Only visible
     * options are animated, so correctly tapped images drop out of the cycle. clearAnimation comes
     * first so the new animation replaces any that is still running.
     */
    public void animateRowOneIn() {
        if (option1Image.getVisibility() == View.VISIBLE) {
            option1Image.clearAnimation();
            option1Image.startAnimation(frogAnimation);
        }
        if (option3Image.getVisibility() == View.VISIBLE) {
            option3Image.clearAnimation();
            option3Image.startAnimation(frogAnimation);
        }
        if (option5Image.getVisibility() == View.VISIBLE) {
            option5Image.clearAnimation();
            option5Image.startAnimation(frogAnimation);
        }
        if (option7Image.getVisibility() == View.VISIBLE) {
            option7Image.clearAnimation();
            option7Image.startAnimation(frogAnimation);
        }
        // Each step posts the next on handler, whose callbacks onDestroy removes.
        handler.postDelayed(new Runnable() {
            public void run() {
                animateRowOneRotate();
            }
        }, 1000);
    }

    /**
     * Second step: the same visibility check as animateRowOneIn, applying the rotation to row one.
     */
    public void animateRowOneRotate() {
        if (option1Image.getVisibility() == View.VISIBLE) {
            option1Image.clearAnimation();
            option1Image.startAnimation(rotationAnimation);
        }
        if (option3Image.getVisibility() == View.VISIBLE) {
            option3Image.clearAnimation();
            option3Image.startAnimation(rotationAnimation);
        }

        if (option5Image.getVisibility() == View.VISIBLE) {
            option5Image.clearAnimation();
            option5Image.startAnimation(rotationAnimation);
        }
        if (option7Image.getVisibility() == View.VISIBLE) {
            option7Image.clearAnimation();
            option7Image.startAnimation(rotationAnimation);
        }
        handler.postDelayed(new Runnable() {
            public void run() {
                animateRowOneTransition();
            }
        }, 1000);
    }

    /**
     * Third step: after the transition animation on row one it hands over to row two.
     */
    public void animateRowOneTransition() {
        if (option1Image.getVisibility() == View.VISIBLE) {
            option1Image.clearAnimation();
            option1Image.startAnimation(transitionAnimation);
        }
        if (option3Image.getVisibility() == View.VISIBLE) {
            option3Image.clearAnimation();
            option3Image.startAnimation(transitionAnimation);
        }

        if (option5Image.getVisibility() == View.VISIBLE) {
            option5Image.clearAnimation();
            option5Image.startAnimation(transitionAnimation);
        }
        if (option7Image.getVisibility() == View.VISIBLE) {
            option7Image.clearAnimation();
            option7Image.startAnimation(transitionAnimation);
        }
        handler.postDelayed(new Runnable() {
            public void run() {
                animateRowTwoIn();
            }
        }, 1000);
    }

    /**
     * Fourth step: starts row two with the same in-animation that row one used.
     */
    public void animateRowTwoIn() {
        if (option2Image.getVisibility() == View.VISIBLE) {
            option2Image.clearAnimation();
            option2Image.startAnimation(frogAnimation);
        }
        if (option4Image.getVisibility() == View.VISIBLE) {
            option4Image.clearAnimation();
            option4Image.startAnimation(frogAnimation);
        }
        if (option6Image.getVisibility() == View.VISIBLE) {
            option6Image.clearAnimation();
            option6Image.startAnimation(frogAnimation);
        }
        if (option8Image.getVisibility() == View.VISIBLE) {
            option8Image.clearAnimation();
            option8Image.startAnimation(frogAnimation);
        }
        handler.postDelayed(new Runnable() {
            public void run() {
                animateRowTwoRotate();
            }
        }, 1000);
    }

    public void animateRowTwoRotate() {
        if (option2Image.getVisibility() == View.VISIBLE) {
            option2Image.clearAnimation();
            option2Image.startAnimation(rotationAnimation);
        }
        if (option4Image.getVisibility() == View.VISIBLE) {
            option4Image.clearAnimation();
            option4Image.startAnimation(rotationAnimation);
        }

        if (option6Image.getVisibility() == View.VISIBLE) {
            option6Image.clearAnimation();
            option6Image.startAnimation(rotationAnimation);
        }
        if (option8Image.getVisibility() == View.VISIBLE) {
            option8Image.clearAnimation();
            option8Image.startAnimation(rotationAnimation);
        }
        handler.postDelayed(new Runnable() {
            public void run() {
                animateRowTwoTransition();
            }
        }, 1000);
    }

    /**
     * Last step. Posting animateRowOneIn closes the loop, so the chain runs until onDestroy
     * removes handler's callbacks.
     */
    public void animateRowTwoTransition() {
        if (option2Image.getVisibility() == View.VISIBLE) {
            option2Image.clearAnimation();
            option2Image.startAnimation(transitionAnimation);
        }
        if (option4Image.getVisibility() == View.VISIBLE) {
            option4Image.clearAnimation();
            option4Image.startAnimation(transitionAnimation);
        }

        if (option6Image.getVisibility() == View.VISIBLE) {
            option6Image.clearAnimation();
            option6Image.startAnimation(transitionAnimation);
        }
        if (option8Image.getVisibility() == View.VISIBLE) {
            option8Image.clearAnimation();
            option8Image.startAnimation(transitionAnimation);
        }
        handler.postDelayed(new Runnable() {
            public void run() {
                animateRowOneIn();
            }
        }, 1000);
    }


    /**
     * The timer is scheduled early, but its ticks are only queued on the main thread and run after
     * onCreate returns. animateRowOneIn is called last because it needs the option views and the
     * loaded animations.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_azmayesh2);


        // Declared final so the anonymous tick runnable can capture it.
        final TextView timerText = (TextView) findViewById(R.id.txt3);

        // elapsedSeconds counts timer ticks for this screen only, so it starts at 0 on every visit.
        // minutesLeft and secondsLeft are not reset here and keep the values set before this screen
        // opened.
        IntHolder.elapsedSeconds =0;
        // Delay 0 and period 1000 ms: the first tick fires at once, so elapsedSeconds reaches n
        // about n-1 seconds after scheduling and reaches 45 after about 44 seconds.
        timer.schedule(new TimerTask() {
            public void run() {
                // TimerTask.run executes on the Timer's own thread, so the work is posted to
                // handler and runs on the UI thread, where setText and startActivity are called.
                handler.post(new Runnable() {
                    public void run() {
                        // secondsLeft counts down seconds and minutesLeft counts down minutes.
                        if (IntHolder.secondsLeft > 0) {

                            // The check runs before the decrement, so the value shown is one less
                            // than the value tested. With minutesLeft = 1, secondsLeft = 11 is
                            // shown as "01 : 10", while secondsLeft = 10 is shown as "01 : 09".
                            // Minutes are always printed with a leading "0", so they render as
                            // expected only for single digits.
                            if (IntHolder.secondsLeft > 10) {
                                IntHolder.secondsLeft--;
                                timerText.setText("0" + IntHolder.minutesLeft + " : " + IntHolder.secondsLeft);
                            } else {
                                IntHolder.secondsLeft--;
                                timerText.setText("0" + IntHolder.minutesLeft + " : 0" + IntHolder.secondsLeft);
                            }
                        } else if (IntHolder.minutesLeft > 0) {
                            // The minute rollover shows nothing on its own tick. With minutesLeft
                            // = 1 and secondsLeft = 0, this tick sets 0 and 59, and the next tick
                            // decrements to 58 and shows "00 : 58", so "00 : 59" never appears.
                            IntHolder.minutesLeft--;
                            IntHolder.secondsLeft = 59;
                        } else if (IntHolder.minutesLeft == 0 && IntHolder.secondsLeft == 0) {

                            // Reached one tick after "00 : 00" is shown, because the tick that
                            // shows it is the one that brings secondsLeft down to 0. A negative
                            // minutesLeft or secondsLeft matches none of the three branches, which
                            // leaves only the 45-tick limit below as the exit.
                            startActivity(new Intent(getApplicationContext(), finalActivity.class));
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            timer.cancel();
                            timer.purge();
                            finish();

                        }
                        // elapsedSeconds also advances on the tick that leaves the screen.
                        IntHolder.elapsedSeconds++;
                        // The amount added to penaltyPoints grows with elapsed ticks: +1 at 10, +2
                        // at 15, and so on up to +7 at 40. That is 28 in total if the screen stays
                        // open for 40 ticks.
                        if(IntHolder.elapsedSeconds==10){
                            IntHolder.penaltyPoints++;
                        }
                        else if(IntHolder.elapsedSeconds==15){
                            IntHolder.penaltyPoints=IntHolder.penaltyPoints+2;
                        }
                        else if(IntHolder.elapsedSeconds==20){
                            IntHolder.penaltyPoints=IntHolder.penaltyPoints+3;
                        }
                        else if(IntHolder.elapsedSeconds==25){
                            IntHolder.penaltyPoints=IntHolder.penaltyPoints+4;
                        }
                        else if(IntHolder.elapsedSeconds==30){
                            IntHolder.penaltyPoints=IntHolder.penaltyPoints+5;
                        }
                        else if(IntHolder.elapsedSeconds==35){
                            IntHolder.penaltyPoints=IntHolder.penaltyPoints+6;
                        }
                        else if(IntHolder.elapsedSeconds==40){
                            IntHolder.penaltyPoints=IntHolder.penaltyPoints+7;
                        }
                        else if(IntHolder.elapsedSeconds==45){
                            // A limit that does not depend on the countdown: whatever minutesLeft
                            // and secondsLeft hold, the screen leaves for finalActivity on tick
                            // 45.
                            startActivity(new Intent(getApplicationContext(), finalActivity.class));
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            timer.cancel();
                            timer.purge();
                            finish();
                        }
                    }
                });
            }

        }, 0, 1000);

        // These first instances are never started here. The first matching tap stops and releases
        // them before creating fresh ones.
        zabardastPlayer=MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
        drustNahePlayer=MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);

        // MobileAds is initialized with the app id from resources before the banner request is
        // built and loaded.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("TEST_DEVICE_ID_PLACEHOLDER");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        option1Image = (ImageView) findViewById(R.id.f1_41);
        option2Image = (ImageView) findViewById(R.id.f2_41);
        option3Image = (ImageView) findViewById(R.id.f3_41);
        option4Image = (ImageView) findViewById(R.id.f4_41);
        option5Image = (ImageView) findViewById(R.id.f5_41);
        option6Image = (ImageView) findViewById(R.id.f6_41);
        option7Image = (ImageView) findViewById(R.id.f7_41);
        option8Image = (ImageView) findViewById(R.id.f8_41);


        backButton = (ImageView) findViewById(R.id.backbtn6);
        soundButton = (ImageView) findViewById(R.id.soundbtn6);


        // All ten image views share this activity as their listener, so onClick tells them apart
        // by reference.
        option1Image.setOnClickListener(this);
        option2Image.setOnClickListener(this);
        option3Image.setOnClickListener(this);
        option4Image.setOnClickListener(this);
        option5Image.setOnClickListener(this);
        option6Image.setOnClickListener(this);
        option7Image.setOnClickListener(this);
        option8Image.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);

        // Default SharedPreferences. Each tap reads them again, so a change stored elsewhere is
        // picked up; the editor is kept for the sound toggle.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        soundPref=prefs.getString("Soundspref", "Not found");
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }
        frogAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.froganimation);
        transitionAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.transition_animation);
        rotationAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.rotation);
        animateRowOneIn();
    }

    /**
     * The eight option branches form one if/else-if chain. The back, sound and completion checks
     * after it are separate ifs, so the completion check runs after every click, back and sound
     * included.
     */
    @Override
    public void onClick(View view) {

        //when user will click incorrect button show red cross mark

        if (view == option1Image) {

            // A correct option is hidden, which also takes it out of the animation chain's
            // visibility checks. tapCount rises once for each tap handled here.
            option1Image.setVisibility(View.INVISIBLE);
            tapCount++;

            soundPref=prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if(zabardastPlayer!=null){
                    zabardastPlayer.stop();
                    zabardastPlayer.release();
                    zabardastPlayer=null;
                }
                // Stopping and releasing before recreating restarts the cheer from the beginning
                // on rapid taps instead of stacking players.
                zabardastPlayer=MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                zabardastPlayer.start();
            }

        } else if (view == option2Image) {
            option2Image.setVisibility(View.INVISIBLE);
            tapCount++;
            soundPref=prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if(zabardastPlayer!=null){
                    zabardastPlayer.stop();
                    zabardastPlayer.release();
                    zabardastPlayer=null;
                }
                zabardastPlayer=MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                zabardastPlayer.start();
            }
        } else if (view == option3Image) {
            ((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(500);
            // Wrong options stay visible, so each repeated tap vibrates for 500 ms and adds 2 more
            // penalty points: three taps on option 3 add 6.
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
            option3Image.setImageResource(R.drawable.cancelmark);
            IntHolder.penaltyPoints=IntHolder.penaltyPoints+2;
        } else if (view == option4Image) {
            option4Image.setImageResource(R.drawable.cancelmark);
            ((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(500);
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
            IntHolder.penaltyPoints=IntHolder.penaltyPoints+2;
        } else if (view == option5Image) {
            option5Image.setImageResource(R.drawable.cancelmark);
            ((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(500);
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
            IntHolder.penaltyPoints=IntHolder.penaltyPoints+2;
        } else if (view == option6Image) {
            option6Image.setImageResource(R.drawable.cancelmark);
            ((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(500);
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
            IntHolder.penaltyPoints=IntHolder.penaltyPoints+2;
        } else if (view == option7Image) {
            option7Image.setVisibility(View.INVISIBLE);
            tapCount++;
            soundPref=prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if(zabardastPlayer!=null){
                    zabardastPlayer.stop();
                    zabardastPlayer.release();
                    zabardastPlayer=null;
                }
                zabardastPlayer=MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                zabardastPlayer.start();
            }
        } else if (view == option8Image) {
            option8Image.setVisibility(View.INVISIBLE);
            tapCount++;
            soundPref=prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if(zabardastPlayer!=null){
                    zabardastPlayer.stop();
                    zabardastPlayer.release();
                    zabardastPlayer=null;
                }
                zabardastPlayer=MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                zabardastPlayer.start();
            }
        }
        if (view == backButton) {
            // The pending advance is cancelled first, so a scheduled jump to azmayesh3Activity,
            // together with its completedQuizzes increment, cannot run after the user has left for
            // MainActivity.
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            timer.cancel();
            timer.purge();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();

        }
        if (view == soundButton) {
            // Toggles from the cached soundPref rather than from a fresh read. The field is
            // refreshed after the commit, so the next toggle starts from the stored value.
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref","off");
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref","on");
            }
            // commit writes synchronously, so the value read back on the next line is the one just
            // stored.
            prefsEditor.commit();
            soundPref=prefs.getString("Soundspref", "Not found");
        }

        // Reaching 4 requires all four correct options: 1, 2, 7 and 8. Later taps still see 4, so
        // advancePending lets only the first of them post the delayed transition.
        if (tapCount == 4 && advancePending) {
            advancePending = false;
            // The clapping player is released even when sound is off, so no earlier instance keeps
            // playing.
            if(clappingPlayer!=null){
                clappingPlayer.stop();
                clappingPlayer.release();
                clappingPlayer=null;
            }
            soundPref=prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                clappingPlayer=MediaPlayer.create(getApplicationContext(),R.raw.clapping_sound);
                clappingPlayer.start();
                if(drustNahePlayer!=null){
                    drustNahePlayer.stop();
                    drustNahePlayer.release();
                    drustNahePlayer=null;
                }
                // The wahwah sound reuses drustNahePlayer, which first stops any wrong-answer
                // sound still playing.
                drustNahePlayer=MediaPlayer.create(getApplicationContext(),R.raw.wahwah);
                drustNahePlayer.start();
            }
            // The two-second delay lets the sounds play before moving on. completedQuizzes is
            // incremented only when the move to azmayesh3Activity actually happens.
            advanceHandler.postDelayed(new Runnable() {
                public void run() {
                    startActivity(new Intent(getApplicationContext(),azmayesh3Activity.class));
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    IntHolder.completedQuizzes++;
                    timer.cancel();
                    timer.purge();
                    finish();
                }
            }, 2000);
        }
    }

    /**
     * Cleanup shared by every exit path. Cancelling the timer and removing both handlers'
     * callbacks keeps ticks, animation steps and the delayed advance from running on a destroyed
     * activity; then each player and the ad view are released.
     */
    @Override
    public void onDestroy() {
        timer.cancel();
        timer.purge();
        handler.removeCallbacksAndMessages(null);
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
        if (clappingPlayer != null) {
            clappingPlayer.release();
            clappingPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume, so it is
        // active only while the activity is resumed.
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
    }
    /**
     * After the default back handling, system back does what the back image does: it drops the
     * pending advance, opens MainActivity, stops the timer and finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        timer.cancel();
        timer.purge();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }
}
