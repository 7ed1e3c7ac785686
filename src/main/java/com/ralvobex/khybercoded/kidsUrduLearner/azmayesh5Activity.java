/*
 * Runs one quiz screen of eight tappable image cells: taps on cells 1, 4, 5 and 8 count as correct
 * and hide the cell, while taps on the other four mark it with a cross and add penalty points.
 * onCreate starts a one-second countdown, registers this class as the click listener, loads an ad
 * and starts a loop that rotates two alternating groups of cells. Progress is shared through
 * static IntHolder fields: minutesLeft and secondsLeft are not reset here, so the clock continues
 * from their current values, and penaltyPoints and completedQuizzes accumulate. The screen moves
 * on to azmayesh6Activity after the fourth correct tap, to finalActivity when time runs out, or to
 * MainActivity through back navigation. onDestroy stops the timer and clears both handlers so
 * nothing scheduled outlives the screen.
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

public class azmayesh5Activity extends AppCompatActivity implements View.OnClickListener{
    /**
     * The eight cells are the answer choices and are handled one by one in onClick; the three
     * buttons navigate or toggle sound.
     */
    ImageView cell1,cell2,cell3,cell4,cell5,cell6,cell7,cell8,backButton,soundButton,homeButton;
    /**
     * Counts taps on the correct cells; reaching 4 triggers the advance to the next screen.
     */
    int correctCount = 0;
    /**
     * Guards the advance so that it is scheduled at most once, because correctCount stays at 4 and
     * every later click would otherwise post another delayed start.
     */
    boolean advancePending = true;
    /**
     * Runs the countdown task on its own background thread; it is cancelled on every exit path
     * that leaves for another screen, and again in onDestroy.
     */
    Timer timer = new Timer();
    /**
     * Created with the activity, so it posts work to the main thread; both the blink loop and each
     * timer tick go through it, and onDestroy clears all of its callbacks at once.
     */
    final Handler handler = new Handler();
    /**
     * Kept separate from handler so that only the pending advance to azmayesh6Activity can be
     * cancelled, without touching the blink loop.
     */
    Handler advanceHandler = new Handler();
    /**
     * Each player is released before it is replaced, so at most one instance per field is alive;
     * wrongPlayer is also reused for the closing sound.
     */
    MediaPlayer clappingPlayer,correctPlayer,wrongPlayer;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Caches the "Soundspref" value; onClick re-reads it before each sound, and any value other
     * than "on", including the "Not found" default, means silent.
     */
    String soundSetting;
    AdView adView;
    /**
     * One Animation instance is shared by all cells, and clearAnimation before each start restarts
     * it on that cell.
     */
    Animation rotateAnimation;

    /**
     * Rotates cells 1, 3, 6 and 8, then schedules blinkSecondSet 1300 ms later; together the two
     * methods form an endless loop on handler. Cells hidden by a correct tap are skipped, so the
     * blinking thins out as the quiz is solved.
     */
    public void blinkFirstSet(){
        if (cell1.getVisibility()==View.VISIBLE) {
            cell1.clearAnimation();
            cell1.startAnimation(rotateAnimation);
        }
        if (cell3.getVisibility()==View.VISIBLE) {
            cell3.clearAnimation();
            cell3.startAnimation(rotateAnimation);
        }
        if (cell6.getVisibility()==View.VISIBLE) {
            cell6.clearAnimation();
            cell6.startAnimation(rotateAnimation);
        }
        if (cell8.getVisibility()==View.VISIBLE) {
            cell8.clearAnimation();
            cell8.startAnimation(rotateAnimation);
        }
        // Each call posts exactly one follow-up, so the loop runs until
        // handler.removeCallbacksAndMessages in onDestroy.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                blinkSecondSet();
            }}, 1300);
    }
    /**
     * Second half of the loop: rotates cells 2, 4, 5 and 7 and hands control back to blinkFirstSet
     * after another 1300 ms.
     */
    public void blinkSecondSet(){
        if (cell2.getVisibility()==View.VISIBLE) {
            cell2.clearAnimation();
            cell2.startAnimation(rotateAnimation);
        }
        if (cell4.getVisibility()==View.VISIBLE) {
            cell4.clearAnimation();
            cell4.startAnimation(rotateAnimation);
        }
        if (cell5.getVisibility()==View.VISIBLE) {
            cell5.clearAnimation();
            cell5.startAnimation(rotateAnimation);
        }
        if (cell7.getVisibility()==View.VISIBLE) {
            cell7.clearAnimation();
            cell7.startAnimation(rotateAnimation);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                blinkFirstSet();
            }}, 1300);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Drops the pending advance so a fourth correct tap made just before leaving cannot still
        // open azmayesh6Activity after 2000 ms.
        advanceHandler.removeCallbacksAndMessages(null);
        Intent i = new Intent(getApplicationContext(),MainActivity.class);
        startActivity(i);
        // Stops further ticks, which could otherwise reach the time-out branch and open
        // finalActivity after the user has left.
        timer.cancel();
        finish();
    }

    @Override
    public void onClick(View view) {
        // All branches are independent if statements tested against the same view, and after them
        // the completion check runs on every click, including button clicks.
        if (view == cell1){
            cell1.setVisibility(View.INVISIBLE);
            correctCount++;
            // Read on every tap so that a change from the sound button takes effect immediately.
            soundSetting = preferences.getString("Soundspref","Not found");
            if (soundSetting.equalsIgnoreCase("on")){
                // Stops and releases any sound still playing, so rapid taps restart the clip
                // instead of stacking players.
                if (correctPlayer!=null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
        }
        // Cells 2, 3, 6 and 7 are wrong answers: the image is marked, the device vibrates for 500
        // ms, and penaltyPoints grows by 2 on every tap, since the cell stays visible and can be
        // tapped again.
        if (view==cell2){
            cell2.setImageResource(R.drawable.cancelmark);
            final Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            soundSetting = preferences.getString("Soundspref","Not found");
            if (soundSetting.equalsIgnoreCase("on")){
                if (wrongPlayer!=null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
            IntHolder.penaltyPoints=IntHolder.penaltyPoints+2;
        }
        if (view==cell3){
            cell3.setImageResource(R.drawable.cancelmark);
            final Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            soundSetting = preferences.getString("Soundspref","Not found");
            if (soundSetting.equalsIgnoreCase("on")){
                if (wrongPlayer!=null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
            IntHolder.penaltyPoints=IntHolder.penaltyPoints+2;
        }
        if (view == cell4){
            cell4.setVisibility(View.INVISIBLE);
            correctCount++;
            soundSetting = preferences.getString("Soundspref","Not found");
            if (soundSetting.equalsIgnoreCase("on")){
                if (correctPlayer!=null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
        }
        if (view == cell5){
            cell5.setVisibility(View.INVISIBLE);
            correctCount++;
            soundSetting = preferences.getString("Soundspref","Not found");
            if (soundSetting.equalsIgnoreCase("on")){
                if (correctPlayer!=null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
        }
        if (view == cell6){
            cell6.setImageResource(R.drawable.cancelmark);
            final Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            soundSetting = preferences.getString("Soundspref","Not found");
            if (soundSetting.equalsIgnoreCase("on")){
                if (wrongPlayer!=null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
            IntHolder.penaltyPoints=IntHolder.penaltyPoints+2;
        }
        if (view==cell7){
            cell7.setImageResource(R.drawable.cancelmark);
            final Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            soundSetting = preferences.getString("Soundspref","Not found");
            if (soundSetting.equalsIgnoreCase("on")){
                if (wrongPlayer!=null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
            IntHolder.penaltyPoints=IntHolder.penaltyPoints+2;
        }
        // Same effect as the other correct cells; the create-and-start is simply written in both
        // arms of the null check.
        if (view == cell8){
            cell8.setVisibility(View.INVISIBLE);
            correctCount++;
            soundSetting = preferences.getString("Soundspref","Not found");
            if (soundSetting.equalsIgnoreCase("on")){
                if (correctPlayer!=null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                    correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    correctPlayer.start();
                } else {
                    correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    correctPlayer.start();
                }
            }
        }
        if (view == backButton){
            // Cancels the delayed advance first, for the same reason as in onBackPressed.
            advanceHandler.removeCallbacksAndMessages(null);
            Intent i = new Intent(getApplicationContext(),MainActivity.class);
            startActivity(i);
            timer.cancel();
            // purge removes the cancelled task from the timer's queue; cancel alone already stops
            // future ticks.
            timer.purge();
            overridePendingTransition(R.anim.slide_in_right , R.anim.slide_out_right);
            finish();
        }
        if (view == soundButton){
            // Uses the cached soundSetting, which the tap handlers and onCreate keep current;
            // anything but "on" switches sound on.
            if(soundSetting.equalsIgnoreCase("on")){
                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref","off");
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                preferencesEditor.putString("Soundspref","on");
            }
            // commit writes synchronously, so the re-read on the next line already sees the new
            // value.
            preferencesEditor.commit();
            soundSetting = preferences.getString("Soundspref","Not found");
        }
        if (view == homeButton){
            // The timer is not cancelled on this path; it stops when onDestroy runs after finish.
            advanceHandler.removeCallbacksAndMessages(null);
            Intent i = new Intent(getApplicationContext(),MainActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right , R.anim.slide_out_right);
            finish();
        }
        // Checked after every click; once all four correct cells are hidden, the success sounds
        // play and the next quiz screen opens after 2000 ms, once: later clicks still see 4.
        if (correctCount == 4 && advancePending){
            // Cleared before anything else so that clicks arriving during the 2000 ms delay fail
            // the check.
            advancePending = false;
            // Releases any earlier clapping player, but a new one is created only when sound is
            // on.
            if (clappingPlayer!=null) {
                clappingPlayer.stop();
                clappingPlayer.release();
                clappingPlayer = null;
            }
            soundSetting = preferences.getString("Soundspref","Not found");
            if (soundSetting.equalsIgnoreCase("on")){
                clappingPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                clappingPlayer.start();
                // The wrong-answer player field is reused for the closing sound, after its current
                // clip is stopped and released.
                if (wrongPlayer!=null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongPlayer.start();
            }
            // The 2000 ms delay lets the success sounds play before the next screen slides in.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(getApplicationContext(),azmayesh6Activity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_top , R.anim.slide_out_top);
                    // completedQuizzes is incremented only when the move to azmayesh6Activity
                    // happens, counting this screen as completed.
                    IntHolder.completedQuizzes++;
                    // Cancelled here, before finish, so no tick runs its time-out logic against a
                    // screen that is closing.
                    timer.cancel();
                    timer.purge();
                    finish();
                }}, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_azmayesh5);
        // Captured as final so the anonymous timer task can update it on each tick.
        final TextView timerText = (TextView) findViewById(R.id.txt10);
        // Reset per visit, while the other IntHolder counters carry over between screens.
        IntHolder.elapsedSeconds=0;

        // Ticks once a second: counts down the clock and adds time-based penalties
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the timer's own thread, so each tick is posted to the
                // main thread, where views can be updated and activities started.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With secondsLeft above zero a tick only decrements and shows it, and the
                        // minutes value is always printed with a leading "0", so only values below
                        // 10 read correctly.
                        if (IntHolder.secondsLeft > 0) {
                            if (IntHolder.secondsLeft > 10) {
                                // The "> 10" test means a value of 10 is decremented to 9 and shown
                                // as "09"; at 11 it shows "10". The clock reads minutes from
                                // minutesLeft and seconds from secondsLeft, and secondsLeft is
                                // decremented before display, so the shown value is one lower than
                                // before the tick.
                                timerText.setText("0" + IntHolder.minutesLeft + " : " + (--IntHolder.secondsLeft));
                            } else {
                                timerText.setText("0" + IntHolder.minutesLeft + " : 0" + (--IntHolder.secondsLeft));
                            }
                        } else {
                            // A minute rollover tick changes the fields without updating the text;
                            // the next tick then decrements 59 and shows 58, so 59 is never
                            // displayed.
                            if (IntHolder.minutesLeft > 0) {
                                IntHolder.minutesLeft--;
                                IntHolder.secondsLeft = 59;
                            } else if (IntHolder.minutesLeft == 0 && IntHolder.secondsLeft == 0) {
                                Intent i = new Intent(getApplicationContext(), finalActivity.class);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                // Cancelled here so no later tick can start finalActivity a second
                                // time.
                                timer.cancel();
                                timer.purge();
                                finish();
                            }
                        }
                        // elapsedSeconds counts ticks spent on this screen and is reset to zero in
                        // onCreate, so each penalty below applies once per visit.
                        IntHolder.elapsedSeconds++;
                        // Penalties grow with time on the screen: +1 at 10 s, +2 at 15 s, up to +7
                        // at 40 s, adding 28 to penaltyPoints in total if the player lingers 40 s.
                        if (IntHolder.elapsedSeconds==10){
                            IntHolder.penaltyPoints=IntHolder.penaltyPoints+1;
                        } else {
                            if (IntHolder.elapsedSeconds==15){
                                IntHolder.penaltyPoints=IntHolder.penaltyPoints+2;
                            } else {
                                if (IntHolder.elapsedSeconds==20){
                                    IntHolder.penaltyPoints=IntHolder.penaltyPoints+3;
                                } else {
                                    if (IntHolder.elapsedSeconds==25){
                                        IntHolder.penaltyPoints=IntHolder.penaltyPoints+4;
                                    } else {
                                        if (IntHolder.elapsedSeconds==30){
                                            IntHolder.penaltyPoints=IntHolder.penaltyPoints+5;
                                        } else {
                                            if (IntHolder.elapsedSeconds==35){
                                                IntHolder.penaltyPoints=IntHolder.penaltyPoints+6;
                                            } else {
                                                if (IntHolder.elapsedSeconds==40){
                                                    IntHolder.penaltyPoints=IntHolder.penaltyPoints+7;
                                                } else {
                                                    if (IntHolder.elapsedSeconds==45) {
                                                        // On the 45th tick the screen times out on its own
                                                        // and goes to finalActivity, whatever is left on the
                                                        // overall clock.
                                                        Intent i = new Intent(getApplicationContext(), finalActivity.class);
                                                        startActivity(i);
                                                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                                        timer.cancel();
                                                        timer.purge();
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
        }, 0, 1000);

        // The cells are looked up after the timer is scheduled; this works because the first tick
        // is posted to the main thread and only runs after onCreate returns.
        cell1 = (ImageView) findViewById(R.id.d1_71);
        cell2 = (ImageView) findViewById(R.id.d2_71);
        cell3 = (ImageView) findViewById(R.id.d3_71);
        cell4 = (ImageView) findViewById(R.id.d4_71);
        cell5 = (ImageView) findViewById(R.id.d5_71);
        cell6 = (ImageView) findViewById(R.id.d6_71);
        cell7 = (ImageView) findViewById(R.id.d7_71);
        cell8 = (ImageView) findViewById(R.id.d8_71);
        backButton = (ImageView) findViewById(R.id.backbtn10);
        soundButton = (ImageView) findViewById(R.id.soundbtn10);

        // Created up front so the first tap already finds a player to stop and release before a
        // new one is made.
        correctPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);

        // Initializes the ads SDK with the app id from resources before the banner is asked to
        // load.
        MobileAds.initialize(this,getResources().getString(R.string.App_ID));
        adView = (AdView)findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        // Registers a device id so that the request is treated as a test request on that device.
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest=builder.build();
        adView.loadAd(adRequest);

        cell1.setOnClickListener(this);
        cell2.setOnClickListener(this);
        cell3.setOnClickListener(this);
        cell4.setOnClickListener(this);
        cell5.setOnClickListener(this);
        cell6.setOnClickListener(this);
        cell7.setOnClickListener(this);
        cell8.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);

        // Reads the app-wide default preferences; the editor is kept in a field and reused by the
        // sound toggle.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();
        // The stored value only sets the button icon here; no player is started in onCreate.
        soundSetting = preferences.getString("Soundspref","Not found");
        if (soundSetting.equalsIgnoreCase("on")){
            soundButton.setImageResource(R.drawable.sound_on);
        }else soundButton.setImageResource(R.drawable.sound_off);

        // Loaded before blinkFirstSet, which starts the first rotation immediately with this
        // animation.
        rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anti_clock_wise);
        blinkFirstSet();
    }

    @Override
    public void onDestroy() {
        // Ends the blink loop and any pending advance; without this the posted runnables keep
        // running after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        timer.cancel();
        timer.purge();
        // Releases each player that still exists; the fields are nulled so the release is not
        // repeated.
        if (correctPlayer != null) {
            correctPlayer.release();
            correctPlayer = null;
        }
        if (wrongPlayer != null) {
            wrongPlayer.release();
            wrongPlayer = null;
        }
        if (clappingPlayer != null) {
            clappingPlayer.release();
            clappingPlayer = null;
        }
        // Destroys the banner so that it stops loading and showing ads once the screen is gone.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        // Pauses the banner while the screen is in the background; onResume resumes it after
        // super.onResume.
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
}
