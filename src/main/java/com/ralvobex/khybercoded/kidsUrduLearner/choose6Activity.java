/*
 * Runs the next round of the three-choice picture quiz, in the same way as the previous screen.
 * Only the slot that matches correctSlot counts as right, and here that starts as slot3. A wrong
 * tap shows a cross, vibrates, may play a clip, and one second later moves the m7 picture into the
 * tapped slot and makes that slot correct. The first correct tap sets answered; the final check in
 * onClick then plays the applause once and opens choose7Activity after two seconds unless back or
 * home cancel it. The "Soundspref" preference decides whether clips play, and animateDown and
 * animateUp animate the slots until onDestroy clears animHandler.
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

/**
 * The one onClick serves all six image views, which it tells apart by reference. The slot branches
 * exclude each other, and the exit, sound and answered checks run after them on every tap.
 */
public class choose6Activity extends AppCompatActivity implements View.OnClickListener {

    ImageView slot1Image;
    ImageView slot2Image;
    ImageView slot3Image;
    ImageView backButton;
    ImageView soundButton;
    ImageView homeButton;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Cached "Soundspref" string. Only "on", ignoring case, enables sound, so the "Not found"
     * default means silent.
     */
    String soundSetting;
    /**
     * Each player field holds at most one live instance at a time. It is stopped and released
     * before being replaced, and released in onDestroy.
     */
    MediaPlayer tickPlayer,feedbackPlayer,clappingPlayer;
    /**
     * Guards the applause and the delayed move so they are scheduled once. The first correct
     * answer sets it to false, and nothing sets it back.
     */
    boolean canAdvance=true;
    AdView adView;
    Animation slideDownAnim,slideUpAnim;

    /**
     * Becomes 1 on a correct tap and stays 1, so the answered check passes on that tap and on
     * every later tap.
     */
    int answered=0;
    /**
     * Slot code of the right answer: 0 for slot1, 2 for slot2, 3 for slot3. Starting at 3 makes
     * slot3 correct when the screen opens.
     */
    int correctSlot=3;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed move to choose7Activity, so back, home and onDestroy can cancel it
     * without stopping the animation.
     */
    Handler advanceHandler = new Handler();

    /**
     * Runs the slide-down on all three slots, then schedules animateUp after 1900 ms. Together the
     * two methods form a loop that runs until onDestroy removes the pending step.
     */
    public void animateDown() {
        //Animate everything

        slot1Image.clearAnimation();
        slot1Image.startAnimation(slideDownAnim);
        slot2Image.clearAnimation();
        slot2Image.startAnimation(slideDownAnim);
        slot3Image.clearAnimation();
        slot3Image.startAnimation(slideDownAnim);

        // One runnable per call, 1900 ms later; with animateUp this makes a 3800 ms down-and-up
        // cycle.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                animateUp();

            }
        }, 1900);
    }

    /**
     * Applies slideUpAnim to the three slots, then posts animateDown after 1900 ms, which closes
     * the loop that onCreate starts.
     */
    public void animateUp() {
        //Animate everything

        slot1Image.clearAnimation();
        slot1Image.startAnimation(slideUpAnim);
        slot2Image.clearAnimation();
        slot2Image.startAnimation(slideUpAnim);
        slot3Image.clearAnimation();
        slot3Image.startAnimation(slideUpAnim);

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                animateDown();

            }
        }, 1900);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Without this cancel, a correct answer given just before going back would still open
        // choose7Activity on top of Mazeedmushq.
        advanceHandler.removeCallbacksAndMessages(null);
        Intent intent=new Intent(getApplicationContext(),Mazeedmushq.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
        finish();
    }
    /**
     * Example: with correctSlot at 3, a tap on slot1 shows the cross, and after 1000 ms slot1
     * shows m7 and correctSlot is 0. Tapping slot1 again shows the tick and starts the move to
     * choose7Activity.
     */
    @Override
    public void onClick(View v) {
        if(v==slot1Image){
            // correctSlot only becomes 0 through the reset after a wrong slot1 tap, so slot1 is
            // never right on the first try.
            if (correctSlot == 0) {
                //The correct slot is clicked, next page
                answered=1;
                slot1Image.setImageResource(R.drawable.tickmark);
                // The preference is read on each tap, so the clip follows the stored value.
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if(tickPlayer!=null)
                    {
                        tickPlayer.stop();
                        tickPlayer.release();
                        tickPlayer=null;
                    }
                    tickPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    tickPlayer.start();


                }

            }
            else {
                //incorrect slot was clicked
                slot1Image.setImageResource(R.drawable.cancelmark);

                // The 500 ms vibration happens even when sound is off.
                Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v1.vibrate(500);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if(feedbackPlayer!=null)
                    {
                        feedbackPlayer.stop();
                        feedbackPlayer.release();
                        feedbackPlayer=null;
                    }
                    feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    feedbackPlayer.start();


                }
                // A new Handler is used for each wrong tap. The cross stays up for 1000 ms before
                // the slots are reset.
                Handler handler2 = new Handler();
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // m7 moves into slot1, with m16 and m6 beside it; this makes slot1 the
                        // correct slot.
                        correctSlot = 0;
                        slot1Image.setImageResource(R.drawable.m7);
                        slot2Image.setImageResource(R.drawable.m16);
                        slot3Image.setImageResource(R.drawable.m6);
                    }
                }, 1000);
            }
        }
        else if(v==slot2Image){
            // As with slot1, slot2 becomes correct only after a wrong tap on slot2.
            if (correctSlot == 2) {
                //The correct slot is clicked, next page
                answered=1;
                slot2Image.setImageResource(R.drawable.tickmark);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if(tickPlayer!=null)
                    {
                        tickPlayer.stop();
                        tickPlayer.release();
                        tickPlayer=null;
                    }
                    tickPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    tickPlayer.start();


                }

            }
            else {
                //incorrect slot was clicked
                slot2Image.setImageResource(R.drawable.cancelmark);

                Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v1.vibrate(500);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if(feedbackPlayer!=null)
                    {
                        feedbackPlayer.stop();
                        feedbackPlayer.release();
                        feedbackPlayer=null;
                    }
                    feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    feedbackPlayer.start();


                }
                Handler handler2 = new Handler();
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // m7 goes into slot2 and correctSlot becomes 2, so the next slot2 tap is
                        // correct.
                        correctSlot = 2;
                        slot2Image.setImageResource(R.drawable.m7);
                        slot1Image.setImageResource(R.drawable.m6);
                        slot3Image.setImageResource(R.drawable.m16);
                    }
                }, 1000);
            }
        }
        else if(v==slot3Image){
            // Slot3 is correct at start. It stops being correct once a wrong tap elsewhere has
            // moved m7 away, and becomes correct again after a wrong slot3 tap.
            if (correctSlot == 3) {
                //The correct slot is clicked, next page
                answered=1;
                slot3Image.setImageResource(R.drawable.tickmark);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if(tickPlayer!=null)
                    {
                        tickPlayer.stop();
                        tickPlayer.release();
                        tickPlayer=null;
                    }
                    tickPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    tickPlayer.start();


                }

            }
            else {
                //incorrect slot was clicked
                slot3Image.setImageResource(R.drawable.cancelmark);

                Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v1.vibrate(500);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if(feedbackPlayer!=null)
                    {
                        feedbackPlayer.stop();
                        feedbackPlayer.release();
                        feedbackPlayer=null;
                    }
                    feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    feedbackPlayer.start();


                }
                Handler handler2 = new Handler();
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Slot3's code is 3, the same as the starting value. This branch can only
                        // run after another slot has taken the answer.
                        correctSlot = 3;
                        slot2Image.setImageResource(R.drawable.m16);
                        slot1Image.setImageResource(R.drawable.m6);
                        slot3Image.setImageResource(R.drawable.m7);
                    }
                }, 1000);
            }
        }

        // The pending move is cancelled before Mazeedmushq opens, so the next quiz screen does not
        // appear after the player has left.
        if(v==backButton){
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent=new Intent(getApplicationContext(),Mazeedmushq.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();
        }
        if(v==soundButton)
        {
            // Works from the cached field. "on" becomes "off", and every other value, including
            // "Not found", becomes "on".
            if(soundSetting.equalsIgnoreCase("on"))
            {
                //Click to turn it off
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref","off");

            }
            else
            {
                //button is off, click to turn it on
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref","on");
            }
            // commit is synchronous, so the next read already sees the value just written.
            prefsEditor.commit();
            soundSetting = prefs.getString("Soundspref", "Not found");
        }
        if(v==homeButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent=new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);

            finish();
        }

        // Checked after the slot branches, so the same tap that sets answered also triggers the
        // applause.
        if(answered==1)
        {
            //Answered questions was answered correctly
            if(canAdvance) {
                //Can advance to the next screen
                if(clappingPlayer!=null)
                {
                    clappingPlayer.stop();
                    clappingPlayer.release();
                    clappingPlayer=null;
                }
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    clappingPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                    clappingPlayer.start();
                    // feedbackPlayer is replaced with wahwah, which stops any cross clip still
                    // playing. The tick from this tap and the clapping play together.
                    if(feedbackPlayer!=null)
                    {
                        feedbackPlayer.stop();
                        feedbackPlayer.release();
                        feedbackPlayer=null;
                    }
                    feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                    feedbackPlayer.start();


                }

                // Cleared before posting, so no later tap can post a second move.
                canAdvance = false;

                // The 2000 ms pause shows the tick and plays the clapping before choose7Activity
                // opens. Leaving with back or home cancels the pause.
                advanceHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the left-slide pair, the reverse of the right-slide pair used by
                        // the exits.
                        Intent nextScreen=new Intent(getApplicationContext(),choose7Activity.class);
                        startActivity(nextScreen);
                        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                        finish();

                    }
                }, 2000);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose6);

        slot1Image=(ImageView) findViewById(R.id.s1_6);
        slot2Image=(ImageView) findViewById(R.id.s2_6);
        slot3Image=(ImageView) findViewById(R.id.s3_6);

        backButton=(ImageView) findViewById(R.id.backbtn3);
        soundButton=(ImageView) findViewById(R.id.soundbtn3);
        homeButton=(ImageView) findViewById(R.id.homebtn3);

        // Made in advance so the first tap has a player to stop and release; clappingPlayer stays
        // null until a correct answer plays with sound on.
        tickPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);



        // Listeners are set before prefs exists. Taps reach onClick only after onCreate returns,
        // so prefs is set by then.
        slot1Image.setOnClickListener(this);
        slot2Image.setOnClickListener(this);
        slot3Image.setOnClickListener(this);

        // Initialises MobileAds with the App_ID resource before the banner loads.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));

        adView = (AdView)this.findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        // The listed device gets test ads; every other device gets normal ads.
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest ar = builder.build();
        adView.loadAd(ar);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        // A missing key reads as "Not found", which shows the sound-off icon and keeps clips
        // silent until the button is tapped.
        soundSetting = prefs.getString("Soundspref", "Not found");
        if(soundSetting.equalsIgnoreCase("on"))
        {
            soundButton.setImageResource(R.drawable.sound_on);
        }
        else
        {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // Loaded before animateDown, which starts both animations right away.
        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidedownanimation);
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideupanimation);

        animateDown();
    }
    @Override
    public void onDestroy() {
        // Removing animHandler's steps ends the loop, and removing advanceHandler's step drops any
        // pending move to choose7Activity.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        // Each existing player is released and nulled, so the activity keeps no reference to a
        // released player.
        if (tickPlayer != null) {
            tickPlayer.release();
            tickPlayer = null;
        }
        if (feedbackPlayer != null) {
            feedbackPlayer.release();
            feedbackPlayer = null;
        }
        if (clappingPlayer != null) {
            clappingPlayer.release();
            clappingPlayer = null;
        }
        super.onDestroy();
    }
    /**
     * Pausing and resuming the banner with the activity stops it refreshing while the screen is
     * hidden.
     */
    @Override
    public void onPause() {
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
