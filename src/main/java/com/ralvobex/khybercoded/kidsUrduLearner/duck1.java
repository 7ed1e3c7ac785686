/*
 * Runs a matching game of eight cards. Tapping card1, card4, card6 or card7 hides that card and
 * plays a success clip, while tapping any other card vibrates, marks it with a cross and plays a
 * failure clip. Once all four correct cards are hidden, the background clip bathkhi gives way to
 * clapping, and two seconds later the game opens duck2Activity. Two handlers share the main
 * thread: animHandler alternates a rotation between two groups of four cards every 1300 ms, and
 * advanceHandler holds the pending move to the next level, which back, home and onDestroy cancel.
 * Sound depends on the "Soundspref" preference, which is read again on each card tap.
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

public class duck1 extends AppCompatActivity implements View.OnClickListener {

    /**
     * The card fields map in order to the layout ids d1_1 to d8_1, and onClick fixes which of them
     * are correct.
     */
    ImageView card1,card2,card3,card4,card5,card6,card7,card8;
    ImageView homeButton;
    ImageView soundButton;
    ImageView backButton;
    /**
     * Holds the background clip at start and the clapping clip once the level ends. It is null
     * while sound is off.
     */
    MediaPlayer mediaPlayer;
    /**
     * The success and failure players are rebuilt on each tap, so a new tap cuts off the previous
     * clip of the same kind instead of overlapping it.
     */
    MediaPlayer successPlayer;
    MediaPlayer failurePlayer;

    String soundState;
    /**
     * Counts correct cards hidden so far. At 4 the level ends and the count moves to 5.
     */
    int clickCount=0;
    /**
     * A single Animation instance shared by all the cards. onCreate loads it before the loop
     * starts.
     */
    Animation antiClockwiseAnimation;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    AdView adView;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed move to duck2Activity, so clearing this handler cancels that move
     * without stopping the card animation.
     */
    Handler advanceHandler = new Handler();

    /**
     * Rotates card1, card3, card6 and card8, skipping any hidden card so that removed cards stay
     * still.
     */
    public void animateOddCards() {
        if (card1.getVisibility() == View.VISIBLE) {
            // Clear the animation before starting new ones
            card1.clearAnimation();
            card1.startAnimation(antiClockwiseAnimation);
        }
        if (card3.getVisibility() == View.VISIBLE) {
            card3.clearAnimation();
            card3.startAnimation(antiClockwiseAnimation);
        }
        if (card6.getVisibility() == View.VISIBLE) {
            card6.clearAnimation();
            card6.startAnimation(antiClockwiseAnimation);
        }
        if (card8.getVisibility() == View.VISIBLE) {
            card8.clearAnimation();
            card8.startAnimation(antiClockwiseAnimation);
        }
        // Each pass hands over to the even cards after 1300 ms, and they hand back after another
        // 1300 ms. The loop never stops on its own, and each pass queues a new callback on
        // animHandler, whose pending steps onDestroy removes.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenCards(); // Then animate even cards
            }
        }, 1300);
    }

    /**
     * Rotates card2, card4, card5 and card7 in the same way, then queues the first group again.
     */
    public void animateEvenCards() {
        if (card2.getVisibility() == View.VISIBLE) {
            card2.clearAnimation();
            card2.startAnimation(antiClockwiseAnimation);
        }
        if (card4.getVisibility() == View.VISIBLE) {
            card4.clearAnimation();
            card4.startAnimation(antiClockwiseAnimation);
        }
        if (card5.getVisibility() == View.VISIBLE) {
            card5.clearAnimation();
            card5.startAnimation(antiClockwiseAnimation);
        }
        if (card7.getVisibility() == View.VISIBLE) {
            card7.clearAnimation();
            card7.startAnimation(antiClockwiseAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddCards(); // Repeat odd cards
            }
        }, 1300);
    }



    /**
     * Cancels any pending level advance first, so pressing back after finishing the level does not
     * also open duck2Activity, then goes to Mazeedmushq.
     */
    public void onBackPressed (){
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        Intent intent=new Intent(getApplicationContext(), Mazeedmushq.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }



    @Override
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }

        // The card is hidden before it is counted, so the visibility check above blocks a second
        // count. The sound setting only decides whether the clip plays; the count rises either
        // way.
        if(v==card1){

            card1.setVisibility(View.INVISIBLE);
            soundState=prefs.getString("Soundspref", "Not found");
            if(soundState.equalsIgnoreCase("on")) {
                if (successPlayer != null) {
                    successPlayer.stop();
                    successPlayer.release();
                    successPlayer = null;
                }
                successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                successPlayer.start();
            }
            clickCount++;

        }

        else if(v==card2){

            // A wrong card stays visible, so each further tap repeats the 500 ms vibration, the
            // cross and the failure clip without changing the count.
            Vibrator vibratorService = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibratorService.vibrate(500);
            card2.setImageResource(R.drawable.cancelmark);
            soundState=prefs.getString("Soundspref", "Not found");
            if(soundState.equalsIgnoreCase("on")) {
                if (failurePlayer != null) {
                    failurePlayer.stop();
                    failurePlayer.release();
                    failurePlayer = null;
                }
                failurePlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                failurePlayer.start();
            }

        }

        else if(v==card3){

            Vibrator vibratorService = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibratorService.vibrate(500);
            card3.setImageResource(R.drawable.cancelmark);
            soundState=prefs.getString("Soundspref", "Not found");
            if(soundState.equalsIgnoreCase("on")) {
                if (failurePlayer != null) {
                    failurePlayer.stop();
                    failurePlayer.release();
                    failurePlayer = null;
                }
                failurePlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                failurePlayer.start();
            }

        }

        else if(v==card4){

            card4.setVisibility(View.INVISIBLE);
            soundState=prefs.getString("Soundspref", "Not found");
            if(soundState.equalsIgnoreCase("on")) {
                if (successPlayer != null) {
                    successPlayer.stop();
                    successPlayer.release();
                    successPlayer = null;
                }
                successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                successPlayer.start();
            }
            clickCount++;

        }


        else if(v==card5){

            Vibrator vibratorService = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibratorService.vibrate(500);
            card5.setImageResource(R.drawable.cancelmark);
            soundState=prefs.getString("Soundspref", "Not found");
            if(soundState.equalsIgnoreCase("on")) {
                if (failurePlayer != null) {
                    failurePlayer.stop();
                    failurePlayer.release();
                    failurePlayer = null;
                }
                failurePlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                failurePlayer.start();
            }

        }


        else if(v==card6){

            card6.setVisibility(View.INVISIBLE);
            soundState=prefs.getString("Soundspref", "Not found");
            if(soundState.equalsIgnoreCase("on")) {
                if (successPlayer != null) {
                    successPlayer.stop();
                    successPlayer.release();
                    successPlayer = null;
                }
                successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                successPlayer.start();
                clickCount++;
            }
            else{
                clickCount++;
            }

        }


        else if(v==card7){

            card7.setVisibility(View.INVISIBLE);
            soundState=prefs.getString("Soundspref", "Not found");
            if(soundState.equalsIgnoreCase("on")) {
                if (successPlayer != null) {
                    successPlayer.stop();
                    successPlayer.release();
                    successPlayer = null;
                }
                successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                successPlayer.start();
                clickCount++;
            }
            else{
                clickCount++;
            }

        }

        else if(v==card8){

            Vibrator vibratorService = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibratorService.vibrate(500);
            card8.setImageResource(R.drawable.cancelmark);
            soundState=prefs.getString("Soundspref", "Not found");
            if(soundState.equalsIgnoreCase("on")) {
                if (failurePlayer != null) {
                    failurePlayer.stop();
                    failurePlayer.release();
                    failurePlayer = null;
                }
                failurePlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                failurePlayer.start();
            }

        }

        // Cancels the pending advance and returns to Mazeedmushq with the default transition.
        if (v == backButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(intent);
            finish();

        }

        // Here soundState holds the value last read from the preference, in onCreate or on the
        // latest card tap. Turning sound on starts bathkhi only when no player exists.
        if (v==soundButton){

            if(soundState.equalsIgnoreCase("on")){
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundState=prefs.getString("Soundspref", "Not found");
                if(mediaPlayer != null){
                    mediaPlayer.release();
                    mediaPlayer = null;
                }

            }
            else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundState=prefs.getString("Soundspref", "Not found");

                if(mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
                    mediaPlayer.start();
                }
            }
        }

        if(v==homeButton){
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent=new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Four cards are correct (1, 4, 6, 7), so the level ends once all four have been hidden.
        // Each correct card becomes invisible when tapped and can raise the count only once, so
        // the count reaches 4 once; the block then moves it past 4 so it runs only once.
        if(clickCount==4){
            clickCount++;

            // Stops the background clip before the clapping sound, so both never play at once. The
            // field is reused for the clapping clip, which onStop then pauses.
            if(mediaPlayer != null){
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            soundState=prefs.getString("Soundspref", "Not found");
            if(soundState.equalsIgnoreCase("on")) {
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                mediaPlayer.start();
            }
            // For example, a fourth correct tap at time t starts the clapping and schedules
            // duck2Activity for t + 2000 ms. Leaving by back or home before then removes that
            // step.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent (getApplicationContext(), duck2Activity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                    finish();
                }
            }, 2000);// delay is in milliseconds

        }



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duck1);


        card1 = (ImageView) findViewById(R.id.d1_1);
        card2 = (ImageView) findViewById(R.id.d2_1);
        card3 = (ImageView) findViewById(R.id.d3_1);
        card4 = (ImageView) findViewById(R.id.d4_1);
        card5 = (ImageView) findViewById(R.id.d5_1);
        card6 = (ImageView) findViewById(R.id.d6_1);
        card7 = (ImageView) findViewById(R.id.d7_1);
        card8 = (ImageView) findViewById(R.id.d8_1);

        // Both players are created here whatever the sound setting is. The first matching tap with
        // sound on releases and replaces one, and onDestroy frees whatever remains.
        successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        failurePlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);

        backButton=(ImageView)findViewById(R.id.backbtn2);
        soundButton=(ImageView)findViewById(R.id.soundbtn2);
        homeButton=(ImageView)findViewById(R.id.homebtn2);

        card1.setOnClickListener(this);
        card2.setOnClickListener(this);
        card3.setOnClickListener(this);
        card4.setOnClickListener(this);
        card5.setOnClickListener(this);
        card6.setOnClickListener(this);
        card7.setOnClickListener(this);
        card8.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext());
        prefsEditor=prefs.edit();

        // A missing key returns "Not found", which counts as off, so no background clip starts.
        soundState=prefs.getString("Soundspref", "Not found");

        if(soundState.equalsIgnoreCase("on")){
            soundButton.setImageResource(R.drawable.sound_on);
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
            mediaPlayer.start();


        }

        else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        MobileAds.initialize(this,getResources().getString(R.string.App_ID));
        // Banner Ad
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder=new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest=builder.build();
        adView.loadAd(adRequest);

        // Loaded before animateOddCards, which starts the animation on the visible cards straight
        // away and keeps the loop going from then on.
        antiClockwiseAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anti_clock_wise);
        animateOddCards();
    }

    /**
     * Removes the queued steps of both handlers first, so no animation step or level advance runs
     * after teardown, then frees the ad and all three players.
     */
    @Override
    public void onDestroy() {
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (successPlayer != null) {
            successPlayer.release();
            successPlayer = null;
        }
        if (failurePlayer != null) {
            failurePlayer.release();
            failurePlayer = null;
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
     * Also restarts the player that onStop paused, whether it holds the background clip or the
     * clapping clip.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        if(mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if(mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

}
