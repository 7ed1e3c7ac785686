/*
 * Runs one timed quiz screen with eight tappable cards, of which cards 2, 3, 6 and 7 are correct
 * and vanish when tapped, while cards 1, 4, 5 and 8 get a cross mark and add a penalty. A
 * java.util.Timer ticks once a second on a background thread, and each tick is posted to uiHandler
 * so the countdown, penalties and timeouts run on the main thread. Progress is kept in static
 * IntHolder counters shared with the other screens. Finding all four correct cards moves on to
 * azmayesh5Activity after two seconds. Running out of countdown, or reaching 45 ticks, goes to
 * finalActivity instead.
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

public class azmayesh4Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Cards 2, 3, 6 and 7 hide on tap and raise tapCount. Cards 1, 4, 5 and 8 switch to the cancel
     * mark and add 2 to penaltyPoints.
     */
    ImageView card1,card2,card3,card4,card5,card6,card7,card8,backButton,soundToggle;
    /**
     * Counts the correct cards found so far. The completion check at the end of onClick acts when
     * it reaches 4.
     */
    int tapCount = 0;
    /**
     * Starts true and is cleared by the first click that sees tapCount at 4, so the advance is
     * scheduled once.
     */
    boolean advancePending = true;
    /**
     * Holds the last value read from "Soundspref". The default "Not found" is treated as off,
     * because only "on" enables sound.
     */
    String soundSetting;
    /**
     * Each slot holds at most one player, and an old one is stopped and released before it is
     * replaced. wrongAnswerPlayer is also reused for the second celebration clip when the quiz is
     * finished.
     */
    MediaPlayer correctAnswerPlayer,wrongAnswerPlayer,clappingPlayer;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    AdView adView;
    /**
     * Cancelled on every exit: back, the back button, the advance, a timeout and onDestroy. A
     * cancelled java.util.Timer cannot take new tasks, so this screen's countdown runs only once.
     */
    Timer countdownTimer = new Timer();
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread. Ticks and the animation loop both go through it.
     */
    final Handler uiHandler = new Handler();
    /**
     * Carries only the delayed advance runnable, so clearing it cancels a pending advance without
     * touching the ticks or animations.
     */
    Handler advanceHandler = new Handler();
    Animation rotateAnimation;
    /**
     * Restarts the shared rotation on the visible cards of this group only, so cards already found
     * stop spinning. clearAnimation first makes a card restart from the beginning.
     */
    public void animateOddCards() {
        if(card1.getVisibility() == View.VISIBLE) {
            card1.clearAnimation();
            card1.startAnimation(rotateAnimation);
        }
        if(card3.getVisibility() == View.VISIBLE) {
            card3.clearAnimation();
            card3.startAnimation(rotateAnimation);
        }
        if(card6.getVisibility() == View.VISIBLE) {
            card6.clearAnimation();
            card6.startAnimation(rotateAnimation);
        }
        if(card8.getVisibility() == View.VISIBLE) {
            card8.clearAnimation();
            card8.startAnimation(rotateAnimation);
        }
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method and animateOddCards keep posting each other every 1300 ms, so the
                // odd and even groups take turns rotating. The chain stops when the activity
                // is destroyed.
                animateEvenCards();
            }
        }, 1300);
    }

    /**
     * Mirror of animateOddCards for cards 2, 4, 5 and 7. It hands control back after 1300 ms.
     */
    public void animateEvenCards() {
        if(card2.getVisibility() == View.VISIBLE) {
            card2.clearAnimation();
            card2.startAnimation(rotateAnimation);
        }
        if(card4.getVisibility() == View.VISIBLE) {
            card4.clearAnimation();
            card4.startAnimation(rotateAnimation);
        }
        if(card5.getVisibility() == View.VISIBLE) {
            card5.clearAnimation();
            card5.startAnimation(rotateAnimation);
        }
        if(card7.getVisibility() == View.VISIBLE) {
            card7.clearAnimation();
            card7.startAnimation(rotateAnimation);
        }
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddCards();
            }
        }, 1300);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the pending advance first, so azmayesh5Activity cannot open after the user has
        // already left for MainActivity.
        advanceHandler.removeCallbacksAndMessages(null);
        Intent go_home = new Intent(getApplicationContext(),MainActivity.class);
        startActivity(go_home);
        // Stops further ticks, so a late tick cannot open finalActivity after this screen is gone.
        countdownTimer.cancel();
        countdownTimer.purge();
        // Called right after startActivity, so the slide animation applies to this transition.
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
        finish();
    }

    /**
     * Single listener for all ten views, matched by identity against the stored fields. The
     * completion check at the end runs after every click, whichever view was tapped.
     */
    @Override
    public void onClick(View v) {

        //Wrong cards get a cross mark, right cards are hidden
        if (v==card1){
            card1.setImageResource(R.drawable.cancelmark);
            // Vibrates for 500 ms on each wrong tap.
            Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(500);
            // Re-read on every tap, so a change made with soundToggle takes effect immediately.
            soundSetting = prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")) {
                // The earlier player is stopped and released before a new one is created.
                if (wrongAnswerPlayer != null) {
                    wrongAnswerPlayer.stop();
                    wrongAnswerPlayer.release();
                    wrongAnswerPlayer = null;
                }
                wrongAnswerPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongAnswerPlayer.start();
            }
            // Each wrong tap adds 2 to penaltyPoints. The card stays on screen with a cross, so
            // tapping it again adds 2 again.
            IntHolder.penaltyPoints = IntHolder.penaltyPoints+2;
        }
        if (v==card2){
            // INVISIBLE keeps the card's layout space, so the other cards do not shift. An
            // invisible view gets no touch events, so each correct card can raise tapCount only
            // once.
            card2.setVisibility(View.INVISIBLE);
            tapCount++;
            soundSetting = prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")) {
                if (correctAnswerPlayer != null) {
                    correctAnswerPlayer.stop();
                    correctAnswerPlayer.release();
                    correctAnswerPlayer = null;
                }
                correctAnswerPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctAnswerPlayer.start();
            }
        }
        if (v==card3){
            card3.setVisibility(View.INVISIBLE);
            tapCount++;
            soundSetting = prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")) {
                if (correctAnswerPlayer != null) {
                    correctAnswerPlayer.stop();
                    correctAnswerPlayer.release();
                    correctAnswerPlayer = null;
                }
                correctAnswerPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctAnswerPlayer.start();
            }
        }
        if (v==card4){
            card4.setImageResource(R.drawable.cancelmark);
            Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(500);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")) {
                if (wrongAnswerPlayer != null) {
                    wrongAnswerPlayer.stop();
                    wrongAnswerPlayer.release();
                    wrongAnswerPlayer = null;
                }
                wrongAnswerPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongAnswerPlayer.start();
            }
            IntHolder.penaltyPoints = IntHolder.penaltyPoints+2;
        }
        if (v==card5){
            card5.setImageResource(R.drawable.cancelmark);
            Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(500);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")) {
                if (wrongAnswerPlayer != null) {
                    wrongAnswerPlayer.stop();
                    wrongAnswerPlayer.release();
                    wrongAnswerPlayer = null;
                }
                wrongAnswerPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongAnswerPlayer.start();
            }
            IntHolder.penaltyPoints = IntHolder.penaltyPoints+2;
        }
        if (v==card6){
            card6.setVisibility(View.INVISIBLE);
            tapCount++;
            soundSetting = prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")) {
                if (correctAnswerPlayer != null) {
                    correctAnswerPlayer.stop();
                    correctAnswerPlayer.release();
                    correctAnswerPlayer = null;
                }
                correctAnswerPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctAnswerPlayer.start();
            }
        }
        if (v==card7){
            card7.setVisibility(View.INVISIBLE);
            tapCount++;
            soundSetting = prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")) {
                if (correctAnswerPlayer != null) {
                    correctAnswerPlayer.stop();
                    correctAnswerPlayer.release();
                    correctAnswerPlayer = null;
                }
                correctAnswerPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctAnswerPlayer.start();
            }
        }
        if (v==card8){
            card8.setImageResource(R.drawable.cancelmark);
            Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(500);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")) {
                if (wrongAnswerPlayer != null) {
                    wrongAnswerPlayer.stop();
                    wrongAnswerPlayer.release();
                    wrongAnswerPlayer = null;
                }
                wrongAnswerPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongAnswerPlayer.start();
                // Both branches add the same amount, so penaltyPoints goes up whether sound is on
                // or off.
                IntHolder.penaltyPoints = IntHolder.penaltyPoints+2;
            }else {
                IntHolder.penaltyPoints = IntHolder.penaltyPoints+2;
            }
        }
        // Same exit steps as onBackPressed: cancel the advance, open MainActivity, stop the timer
        // and finish.
        if (v==backButton){
            advanceHandler.removeCallbacksAndMessages(null);
            Intent go_home = new Intent(getApplicationContext(),MainActivity.class);
            startActivity(go_home);
            countdownTimer.cancel();
            countdownTimer.purge();
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();
        }
        if (v==soundToggle){
            // Decides from the cached soundSetting. A value of "Not found" counts as off, so the
            // first tap on a fresh install turns sound on.
            if (soundSetting.equalsIgnoreCase("on")){
                soundToggle.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
            }else {
                soundToggle.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
            }
            // commit writes synchronously. The value is then read back so soundSetting matches
            // what was stored.
            prefsEditor.commit();
            soundSetting = prefs.getString("Soundspref", "Not found");
        }
        // tapCount goes up only when a visible correct card is tapped, and each tapped card then
        // becomes invisible. That makes 4 the highest it can reach, and it does so once the last
        // of cards 2, 3, 6 and 7 is found. Any later click still sees 4, so advancePending lets
        // only the first of them schedule the 2-second move to azmayesh5Activity.
        if (tapCount == 4 && advancePending) {
            advancePending = false;
            if(clappingPlayer != null){
                clappingPlayer.stop();
                clappingPlayer.release();
                clappingPlayer = null;
            }
            // Read again because the clicked card's branch may not have refreshed soundSetting,
            // for example when the tap came from the back button.
            soundSetting = prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")) {
                // The clapping clip and the wahwah clip, played through wrongAnswerPlayer, start
                // together.
                clappingPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                clappingPlayer.start();
                if(wrongAnswerPlayer != null){
                    wrongAnswerPlayer.stop();
                    wrongAnswerPlayer.release();
                    wrongAnswerPlayer = null;
                }
                wrongAnswerPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongAnswerPlayer.start();
            }
            // The 2000 ms delay lets both clips play before the screen changes. This runnable is
            // the only place that leads to azmayesh5Activity.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getApplicationContext(),azmayesh5Activity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_top,R.anim.slide_out_top);
                    // completedQuizzes goes up only here, once this quiz is finished.
                    IntHolder.completedQuizzes = IntHolder.completedQuizzes+1;
                    // Cancelled before finish so no tick can open finalActivity on top of the next
                    // quiz screen.
                    countdownTimer.cancel();
                    countdownTimer.purge();
                    finish();
                }
            }, 2000);
        }
    }
    /**
     * Order matters here. The timer's first tick runs at delay 0 but is posted to the main looper,
     * so it runs only after onCreate returns. By then the views, preferences and players below are
     * ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_azmayesh4);
        // Declared final so the anonymous tick runnable can capture it.
        final TextView timerText = (TextView) findViewById(R.id.txt5);
        // Reset before the timer starts, so the penaltyPoints steps are counted from this screen's
        // first tick. minutesLeft and secondsLeft are not reset here; the countdown carries over
        // from earlier screens.
        IntHolder.elapsedSeconds = 0;
        // schedule(task, 0, 1000) runs the task at once and then about every 1000 ms after each
        // run.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TextView updates and activity changes must happen on the main thread, so the
                // background task only posts the work.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (IntHolder.secondsLeft > 0) {
                            // The test runs before the decrement. A value of 10 therefore takes
                            // the else branch, becomes 9, and is shown as "09". A value of 11
                            // becomes 10 and is shown with no padding. The minutes always get a
                            // leading "0", so the display assumes minutesLeft stays below 10.
                            if (IntHolder.secondsLeft > 10) {
                                IntHolder.secondsLeft--;
                                timerText.setText("0" + IntHolder.minutesLeft + " : " + IntHolder.secondsLeft);
                            } else {
                                IntHolder.secondsLeft--;
                                timerText.setText("0" + IntHolder.minutesLeft + " : 0" + IntHolder.secondsLeft);
                            }
                        } else {
                            // Borrows a minute when the seconds run out. With minutesLeft 1 and
                            // secondsLeft 0, this tick gives 0 and 59, and the next tick shows "00
                            // : 58".
                            if (IntHolder.minutesLeft > 0) {
                                IntHolder.minutesLeft--;
                                IntHolder.secondsLeft = 59;
                            } else {
                                // Reached only when both minutesLeft and secondsLeft are zero, so
                                // the countdown has run out. The whole tick runs on the main thread
                                // through uiHandler, so view changes and finish() are allowed here.
                                if (IntHolder.minutesLeft == 0 && IntHolder.secondsLeft == 0){
                                    Intent finalMarks = new Intent(getApplicationContext(),finalActivity.class);
                                    startActivity(finalMarks);
                                    overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                                    countdownTimer.cancel();
                                    countdownTimer.purge();
                                    finish();
                                }
                            }
                        }
                        // elapsedSeconds counts the ticks since this screen opened. It is reset to
                        // 0 in onCreate. Each tick adds 1 to it, and the task runs once a second.
                        IntHolder.elapsedSeconds++;
                        // penaltyPoints grows as time passes on this screen. It gains 1 at tick 10,
                        // 2 at tick 15, and so on up to 7 at tick 40. A player who waits 40 seconds
                        // adds 1+2+3+4+5+6+7 = 28 to penaltyPoints. Each step matches only one
                        // exact tick count, so no step is applied twice.
                        if (IntHolder.elapsedSeconds==10){
                            IntHolder.penaltyPoints = IntHolder.penaltyPoints+1;
                        } else {
                            if (IntHolder.elapsedSeconds==15){
                                IntHolder.penaltyPoints = IntHolder.penaltyPoints+2;
                            } else {
                                if (IntHolder.elapsedSeconds==20){
                                    IntHolder.penaltyPoints = IntHolder.penaltyPoints+3;
                                } else {
                                    if (IntHolder.elapsedSeconds==25){
                                        IntHolder.penaltyPoints = IntHolder.penaltyPoints+4;
                                    } else {
                                        if (IntHolder.elapsedSeconds == 30) {
                                            IntHolder.penaltyPoints = IntHolder.penaltyPoints+5;
                                        } else {
                                            if (IntHolder.elapsedSeconds == 35) {
                                                IntHolder.penaltyPoints = IntHolder.penaltyPoints+6;

                                            } else {
                                                if (IntHolder.elapsedSeconds == 40) {
                                                    IntHolder.penaltyPoints = IntHolder.penaltyPoints+7;
                                                } else {
                                                    // Caps this screen at 45 ticks. The player goes to
                                                    // finalActivity even with countdown left and correct
                                                    // cards still unfound.
                                                    if (IntHolder.elapsedSeconds == 45) {
                                                        Intent finalMarks = new Intent(getApplicationContext(),finalActivity.class);
                                                        startActivity(finalMarks);
                                                        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                                                        countdownTimer.cancel();
                                                        countdownTimer.purge();
                                                        finish();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }
        },0,1000);
        // Created up front with the answer clips. Each tap replaces the player in its slot with a
        // fresh one.
        correctAnswerPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
        wrongAnswerPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
        // Finds every view before any listener or preference code touches it. Otherwise those
        // calls would hit null fields.
        card1 = (ImageView)findViewById(R.id.d1_144);
        card2 = (ImageView)findViewById(R.id.d2_144);
        card3 = (ImageView)findViewById(R.id.d3_144);
        card4 = (ImageView)findViewById(R.id.d4_144);
        card5 = (ImageView)findViewById(R.id.d5_144);
        card6 = (ImageView)findViewById(R.id.d6_144);
        card7 = (ImageView)findViewById(R.id.d7_144);
        card8 = (ImageView)findViewById(R.id.d8_144);
        backButton = (ImageView)findViewById(R.id.backbtn8);
        soundToggle = (ImageView)findViewById(R.id.soundbtn8);

        //AdMob banner
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        // The banner loads a request that registers one test device with the ads library.
        AdRequest adRequest;
        adView = (AdView)findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        adRequest=builder.build();
        adView.loadAd(adRequest);

        card1.setOnClickListener(this);
        card2.setOnClickListener(this);
        card3.setOnClickListener(this);
        card4.setOnClickListener(this);
        card5.setOnClickListener(this);
        card6.setOnClickListener(this);
        card7.setOnClickListener(this);
        card8.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundToggle.setOnClickListener(this);

        //Checking sound settings
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // One editor is created here and reused by every soundToggle tap.
        prefsEditor=prefs.edit();
        soundSetting = prefs.getString("Soundspref", "Not found");
        // Any stored value other than "on" shows the sound-off icon, which matches how every
        // playback check reads the setting.
        if(soundSetting.equalsIgnoreCase("on")){
            soundToggle.setImageResource(R.drawable.sound_on);
        } else {
            soundToggle.setImageResource(R.drawable.sound_off);
        }

        //Card Animations
        rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anti_clock_wise);
        // Must come after loadAnimation, since both animate methods start rotateAnimation. This
        // call starts the alternating loop.
        animateOddCards();
    }

    /**
     * Cancels the timer before clearing uiHandler, so no new tick is posted after the queue is
     * emptied. Clearing uiHandler also drops a tick that is waiting to run and ends the animation
     * chain.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        countdownTimer.cancel();
        countdownTimer.purge();
        uiHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        // The players are released without stop. Nulling them keeps later code from touching a
        // released player.
        if (correctAnswerPlayer != null) {
            correctAnswerPlayer.release();
            correctAnswerPlayer = null;
        }
        if (wrongAnswerPlayer != null) {
            wrongAnswerPlayer.release();
            wrongAnswerPlayer = null;
        }
        if (clappingPlayer != null) {
            clappingPlayer.release();
            clappingPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Only the banner is paused here. The countdown Timer keeps ticking while the screen is in the
     * background.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Resumes the banner paused in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
