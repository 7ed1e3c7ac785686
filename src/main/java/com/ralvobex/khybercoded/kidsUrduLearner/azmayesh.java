/*
 * Runs one timed picture quiz round. onCreate resets the static IntHolder counters, starts a
 * java.util.Timer whose ticks are posted to uiHandler to update the countdown text and penalty
 * points, and starts the slide animation loop. onClick handles every tap: image taps are checked
 * against correctSlot, the back and home paths return to MainActivity, and the sound button
 * toggles the Soundspref preference. The first correct answer leads to azmayesh1Activity after a
 * delay, while the timer's end condition opens finalActivity. Each of these exits cancels the
 * timer before finish, and onDestroy releases the ad view and media players.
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
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Quiz screen with three tappable image slots, a countdown shown in a TextView and a one-second
 * game tick. A correct tap starts the next screen after 2 s. A wrong tap adds 2 to
 * IntHolder.penaltyPoints and reshuffles the images so the right one moves.
 */
public class azmayesh extends AppCompatActivity implements View.OnClickListener {
    /**
     * Loaded at the end of onCreate, just before animateDown, which needs both to be non-null; all
     * three slots share the same two Animation objects.
     */
    Animation slideDownAnim, slideUpAnim;

    /**
     * Cleared by the first correct answer so the win block runs once, even if more taps arrive
     * during its 2 s delay.
     */
    boolean firstWin = true;

    ImageView backButton;
    ImageView slot1Image, slot2Image, slot3Image, soundButton;

    /**
     * Each player is kept in a field so the previous instance can be stopped and released before a
     * new one is created; onDestroy releases whatever is left.
     */
    MediaPlayer clappingPlayer;
    MediaPlayer correctPlayer;

    /**
     * prefs is the app's default SharedPreferences, and soundSetting caches its "Soundspref"
     * value. Sound plays only when that value equals "on" (ignoring case), so the "Not found"
     * default counts as off.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String soundSetting;

    AdView adView;

    /**
     * Created with the activity on the main thread, so Runnables posted from the Timer thread run
     * on the UI thread and may touch views.
     */
    final Handler uiHandler = new Handler();

    ImageView homeButton;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // super.onBackPressed finishes this activity; MainActivity is then started with a right
        // slide, and the timer is cancelled so no later tick opens another screen.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);

        startActivity(intent);

        timer.cancel();
        timer.purge();

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

        finish();
    }

    /**
     * 0 until a correct tap sets it to 1. It is never reset; the win check at the end of onClick
     * reads it.
     */
    int answered = 0;

    /**
     * animateDown and animateUp post each other every 1900 ms, an endless ping-pong of slide
     * animations. They are posted on uiHandler, whose callbacks are removed in onDestroy.
     */
    public void animateDown() {
        // clearAnimation before startAnimation makes a slide restart from the beginning instead of
        // continuing an earlier run.
        slot1Image.clearAnimation();
        slot1Image.startAnimation(slideDownAnim);

        slot2Image.clearAnimation();
        slot2Image.startAnimation(slideDownAnim);

        slot3Image.clearAnimation();
        slot3Image.startAnimation(slideDownAnim);



        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateUp();
            }
        }, 1900);
    }
    /**
     * Shared by the wrong-answer sound and the win sound; every use stops and releases the
     * previous instance first.
     */
    MediaPlayer feedbackPlayer;
    public void animateUp() {
        slot1Image.clearAnimation();
        slot1Image.startAnimation(slideUpAnim);

        slot2Image.clearAnimation();
        slot2Image.startAnimation(slideUpAnim);

        slot3Image.clearAnimation();
        slot3Image.startAnimation(slideUpAnim);




        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                animateDown();
            }
        }, 1900);
    }

    @Override
    public void onClick(View v) {
// The slots map to correctSlot values 0, 2 and 3 for slot1, slot2 and slot3; those are the only
// values ever assigned.
if(v == slot1Image)
{
    if (correctSlot == 0) {

        answered = 1;

        slot1Image.setImageResource(R.drawable.tickmark);

        // Read again on each tap so a change made through the sound button takes effect at once.
        soundSetting = prefs.getString("Soundspref","Not found");

        if (soundSetting.equalsIgnoreCase("on")) {

            if (correctPlayer != null ) {
                correctPlayer.stop();
                correctPlayer.release();

                correctPlayer = null;

            }

            correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);

            correctPlayer.start();

        }
    } else {

        // A wrong tap adds 2 to penaltyPoints, on top of the time-based additions in the timer.
        IntHolder.penaltyPoints+=2;

        slot1Image.setImageResource(R.drawable.cancelmark);

        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        vibrator.vibrate(500);

        soundSetting = prefs.getString("Soundspref","Not found");

        if(soundSetting.equalsIgnoreCase("on"))
        {

            if (feedbackPlayer != null) {

                feedbackPlayer.stop();
                feedbackPlayer.release();

                feedbackPlayer = null;

                feedbackPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);

                feedbackPlayer.start();

            } else {

                feedbackPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);

                feedbackPlayer.start();

            }
        }
        // A new main-thread Handler runs this after 1 s so the cross mark shows first. Then the
        // tapped slot becomes the correct one with m11 placed in it. For example, a wrong tap on
        // slot2 while correctSlot is 0 leaves correctSlot 2 and m11 in slot2.
        Handler handler = new Handler();
        Runnable run = new Runnable() {
            @Override
            public void run() {

                correctSlot = 0;

                slot1Image.setImageResource(R.drawable.m11);
                slot2Image.setImageResource(R.drawable.m5);
                slot3Image.setImageResource(R.drawable.m12);


            }
        };
        handler.postDelayed(run,1000);


    }
}
else

if(v == slot2Image)
{
    // Correct only when an earlier wrong tap on slot2 set correctSlot to 2.
    if (correctSlot == 2) {

        answered = 1;

        slot2Image.setImageResource(R.drawable.tickmark);

        soundSetting = prefs.getString("Soundspref","Not found");

        if (soundSetting.equalsIgnoreCase("on")) {

            if (correctPlayer != null ) {
                correctPlayer.stop();
                correctPlayer.release();

                correctPlayer = null;

            }

            correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);

            correctPlayer.start();

        }
    } else {

        IntHolder.penaltyPoints+=2;

        slot2Image.setImageResource(R.drawable.cancelmark);

        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        vibrator.vibrate(500);

        soundSetting = prefs.getString("Soundspref","Not found");

        if(soundSetting.equalsIgnoreCase("on"))
        {

            if (feedbackPlayer != null) {

                feedbackPlayer.stop();
                feedbackPlayer.release();

                feedbackPlayer = null;

                feedbackPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);

                feedbackPlayer.start();

            } else {

                feedbackPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);

                feedbackPlayer.start();

            }
        }
       Handler handler = new Handler();
        Runnable run = new Runnable() {
            @Override
            public void run() {

                // Same reshuffle as for slot1, but m11 goes to slot2.
                correctSlot = 2;

                slot1Image.setImageResource(R.drawable.m12);
                slot2Image.setImageResource(R.drawable.m11);
                slot3Image.setImageResource(R.drawable.m5);


            }
        };
        handler.postDelayed(run,1000);

    }
}
else
    if(v == slot3Image)
    {
        // Correct only after a wrong tap on slot3 set correctSlot to 3.
        if (correctSlot == 3) {

            answered = 1;

            slot3Image.setImageResource(R.drawable.tickmark);

            soundSetting = prefs.getString("Soundspref","Not found");

            if (soundSetting.equalsIgnoreCase("on")) {

                if (correctPlayer != null ) {
                    correctPlayer.stop();
                    correctPlayer.release();

                    correctPlayer = null;

                }

                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);

                correctPlayer.start();

            }
        } else {

            IntHolder.penaltyPoints+=2;

            slot3Image.setImageResource(R.drawable.cancelmark);

            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

            vibrator.vibrate(500);

            soundSetting = prefs.getString("Soundspref","Not found");

            if(soundSetting.equalsIgnoreCase("on"))
            {

                if (feedbackPlayer != null) {

                    feedbackPlayer.stop();
                    feedbackPlayer.release();

                    feedbackPlayer = null;

                    feedbackPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);

                    feedbackPlayer.start();

                } else {

                    feedbackPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);

                    feedbackPlayer.start();

                }
            }
            Handler handler = new Handler();
            Runnable run = new Runnable() {
                @Override
                public void run() {

                    // m11 is moved into slot3 and the other two images fill slots 1 and 2.
                    correctSlot = 3;

                    slot2Image.setImageResource(R.drawable.m5);
                    slot1Image.setImageResource(R.drawable.m12);
                    slot3Image.setImageResource(R.drawable.m11);



                }
            };
            handler.postDelayed(run,1000);

        }
    }
        // Back Button pressed?

        if (v == backButton) {

            // Same path as onBackPressed, triggered by the on-screen back image.
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);

            startActivity(intent);

            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);

            timer.cancel();
            timer.purge();

            finish();

        }

        // Sound button pressed?

        if (v == soundButton) {

            // Flips the last value read into soundSetting. Any value other than "on", including
            // "Not found" on first use, switches sound on.
            if (soundSetting.equalsIgnoreCase("on")) {

                soundButton.setImageResource(R.drawable.sound_off);

                prefsEditor.putString("Soundspref","off");

            } else {

                soundButton.setImageResource(R.drawable.sound_on);

                prefsEditor.putString("Soundspref","on");

            }

            // commit writes synchronously, so the read just below sees the new value and
            // soundSetting matches what is stored.
            prefsEditor.commit();

            soundSetting = prefs.getString("Soundspref","Not found");

        }

        // Home button pressed?

        if (v == homeButton) {

            Intent intent = new Intent(getApplicationContext(),MainActivity.class);

            startActivity(intent);

            timer.cancel();
            timer.purge();

            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            finish();
        }

        // Check if user won

        if (answered == 1 && firstWin == true) {
            // This check follows all the button branches, so it runs on the same tap that set
            // answered and also on any later tap.
            firstWin = false;


            // The earlier clapping player is released even when sound is now off.
            if (clappingPlayer != null) {

                clappingPlayer.stop();
                clappingPlayer.release();

                clappingPlayer = null;

            }

            soundSetting = prefs.getString("Soundspref","Not found");

         if (soundSetting.equalsIgnoreCase("on")) {

                clappingPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);

                clappingPlayer.start();

                // WahWah

             if (feedbackPlayer != null) {

                 feedbackPlayer.stop();
                 feedbackPlayer.release();

                 feedbackPlayer = null;

             }

             // Reusing feedbackPlayer stops any wrong-answer sound that is still playing before
             // wahwah starts.
             feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);

             feedbackPlayer.start();

            }

            // The 2 s delay lets the tick mark and sounds play before moving on. completedQuizzes
            // counts completed rounds.
            Handler handler = new Handler();

            Runnable run = new Runnable() {
                @Override
                public void run() {
                    // The timer is cancelled only inside this Runnable, so the countdown and
                    // penalty ticks keep running during the 2 s wait.
                    Intent intent = new Intent(getApplicationContext(), azmayesh1Activity.class);

                    startActivity(intent);

                    overridePendingTransition(R.anim.slide_in_top,R.anim.slide_out_top);

                    IntHolder.completedQuizzes+=1;

                    timer.cancel();
                    timer.purge();

                    finish();
                }
            };

            handler.postDelayed(run, 2000);

        }
    }

    /**
     * Timer runs its tasks on its own background thread. It is final, so every exit path cancels
     * the same instance; calling cancel and purge again after the first cancel has no further
     * effect.
     */
    final Timer timer = new Timer();

    /**
     * Starts at 0, so slot1 holds the right answer when the screen opens.
     */
    int correctSlot = 0;

    /**
     * Resets the IntHolder counters to a 1:30 countdown (minutesLeft = 1 minute, secondsLeft = 30
     * seconds). It also starts the one-second timer and the slot animation loop.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_learn);

        // Reset before the timer is scheduled, because its first tick reads and changes these
        // values.
        IntHolder.elapsedSeconds = 0;
        IntHolder.penaltyPoints = 0;
        IntHolder.score = 0;

        // minutesLeft 1 and secondsLeft 30 give a first display of "01 : 29", because the first
        // tick decrements before showing.
        IntHolder.minutesLeft = 1;
        IntHolder.secondsLeft = 30;

        IntHolder.completedQuizzes = 0;

        // Final so the anonymous Runnable inside the timer task can capture it.
        final TextView timerText = (TextView)findViewById(R.id.txt);

        slot1Image = (ImageView)findViewById(R.id.s1_12);
        slot2Image = (ImageView)findViewById(R.id.s2_12);
        slot3Image = (ImageView)findViewById(R.id.s3_12);

        backButton = (ImageView)findViewById(R.id.backbtn4);
        soundButton = (ImageView)findViewById(R.id.soundbtn4);

        slot1Image.setOnClickListener(this);
        slot2Image.setOnClickListener(this);
        slot3Image.setOnClickListener(this);

        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);

        // Initialises the Mobile Ads SDK with the app id from the string resources before the
        // banner request is built.
        MobileAds.initialize(this,getResources().getString(R.string.App_ID));

        adView = (AdView)findViewById(R.id.adView);

        AdRequest.Builder builder = new AdRequest.Builder();
        // addTestDevice makes the listed device receive test ads instead of live ones.
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

        AdRequest adRequest = builder.build();

        adView.loadAd(adRequest);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        soundSetting = prefs.getString("Soundspref","Not found");

        // Only "on" shows the sound_on image; a missing preference shows sound_off.
        if (soundSetting.equalsIgnoreCase("on")) {

            soundButton.setImageResource(R.drawable.sound_on);

        } else {

            soundButton.setImageResource(R.drawable.sound_off);

        }

        // Delay 0 and period 1000 make the first tick run at once and then one tick every second.
        // Each tick only posts work to uiHandler, so the TextView is changed on the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // For Timer Text

                        if (IntHolder.secondsLeft > 0) {

                            // secondsLeft is decremented before display, so the value shown is one
                            // less than before. Values 10 and below get a leading "0", e.g.
                            // secondsLeft 10 becomes 9 and shows "01 : 09".
                            if (IntHolder.secondsLeft > 10) {
                                // Trace: secondsLeft 30 becomes 29 on tick 1, and on tick 30 it
                                // goes from 1 to 0 and shows "01 : 00".
                                IntHolder.secondsLeft -= 1;

                                timerText.setText("0" + IntHolder.minutesLeft + " : " + IntHolder.secondsLeft);

                            } else {

                                IntHolder.secondsLeft -= 1;

                                timerText.setText("0"+ IntHolder.minutesLeft + " : 0" + IntHolder.secondsLeft);

                            }

                        } else {

                            // Rollover tick: with secondsLeft 0 and minutesLeft 1, minutesLeft
                            // becomes 0 and secondsLeft 59 without updating the text. Tick 31
                            // therefore leaves "01 : 00" showing, and tick 32 shows "00 : 58".
                            if (IntHolder.minutesLeft > 0) {

                                IntHolder.minutesLeft -= 1;
                                IntHolder.secondsLeft = 59;

                            }

                            else if (IntHolder.minutesLeft == 0 ) {
                                // Time is up only when both minutesLeft and secondsLeft are 0. This
                                // tick opens finalActivity and stops the timer.
                                if (IntHolder.secondsLeft == 0) {

                                    // secondsLeft was 0

                                    Intent intent = new Intent(getApplicationContext(),finalActivity.class);

                                    // finish follows the timer cancel so no queued tick starts a
                                    // second finalActivity from this screen.
                                    startActivity(intent);

                                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                                    timer.cancel();
                                    timer.purge();

                                    finish();
                                }
                            }
                        }

                        // elapsedSeconds counts ticks since onCreate. At ticks 10, 15, 20 … 40
                        // penaltyPoints grows by 1 through 7, 28 in total. At tick 45 the screen
                        // ends regardless of the countdown, so the 1:30 display never reaches zero
                        // here.
                        IntHolder.elapsedSeconds+=1;

                        // The else-if chain matches at most one value per tick, and ticks that are
                        // not multiples of 5 fall through unchanged.
                        if (IntHolder.elapsedSeconds == 10) {
                            IntHolder.penaltyPoints+=1;
                        } else

                            if (IntHolder.elapsedSeconds == 15) {
                                IntHolder.penaltyPoints+=2;
                            } else

                                if (IntHolder.elapsedSeconds == 20) {
                                    IntHolder.penaltyPoints+=3;
                                } else

                                    if (IntHolder.elapsedSeconds == 25) {
                                        IntHolder.penaltyPoints+=4;
                                    } else

                                        if (IntHolder.elapsedSeconds == 30) {
                                            IntHolder.penaltyPoints+=5;
                                        } else

                                            if (IntHolder.elapsedSeconds == 35) {
                                                IntHolder.penaltyPoints+=6;
                                            } else

                                                if (IntHolder.elapsedSeconds == 40) {
                                                    IntHolder.penaltyPoints+=7;
                                                } else

                                                    if (IntHolder.elapsedSeconds == 45) {
                                                      // Trace: tick 32 shows "00 : 58" and tick 45 shows
                                                      // "00 : 45" just before this transition. Because the
                                                      // first tick runs at 0 ms, tick 45 comes about 44 s
                                                      // after onCreate.
                                                      Intent intent = new Intent(getApplicationContext(),finalActivity.class);

                                                      startActivity(intent);

                                                      overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);

                                                      timer.cancel();
                                                      timer.purge();

                                                      finish();

                                                    }
                    }
                });
            }

        }, 0, 1000);

        // Loaded after the timer is scheduled. This still works, because the first tick's UI work
        // is only posted and runs after onCreate returns.
        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slidedownanimation);
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slideupanimation);

        // Starts the animation loop, which keeps running until onDestroy removes uiHandler's
        // callbacks.
        animateDown();

    }

    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            // destroy frees the banner's resources when the activity goes away.
            adView.destroy();
        }
        // Cancelling the timer stops new ticks, and removeCallbacksAndMessages(null) drops tick
        // Runnables and animation steps already queued on uiHandler.
        timer.cancel();
        timer.purge();
        uiHandler.removeCallbacksAndMessages(null);
        if (clappingPlayer != null) {
            // release frees the native player without a separate stop call; clearing the field
            // marks it as gone.
            clappingPlayer.release();
            clappingPlayer = null;
        }
        if (correctPlayer != null) {
            correctPlayer.release();
            correctPlayer = null;
        }
        if (feedbackPlayer != null) {
            feedbackPlayer.release();
            feedbackPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            // Pausing the AdView while the activity is in the background stops its ad refresh
            // until onResume resumes it.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            // Called after super.onResume so the ad view resumes once the activity is in the
            // foreground.
            adView.resume();
        }
    }

}
