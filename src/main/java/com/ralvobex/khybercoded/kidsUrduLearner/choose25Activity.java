/*
 * Runs the quiz round that choose24Activity leads to, with the same flow: three bobbing images,
 * one of which matches correctValue, here option1Image at launch. A right tap shows a tick, plays
 * sounds when enabled and, once, schedules choose26Activity on advanceHandler after 2 s. A wrong
 * tap shows a cross, vibrates and after 1 s reshuffles m26, m9 and m5 so the tapped slot holds m26
 * and becomes right. The "Soundspref" preference gates every clip and drives the sound button.
 * Back, home and onDestroy cancel a pending move; onDestroy also clears the animHandler loop and
 * frees the players and ad.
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
 * Acts as the click listener for all six image views and tells them apart by identity in onClick.
 */
public class choose25Activity extends AppCompatActivity implements View.OnClickListener{

    ImageView option1Image,option2Image,option3Image,backButton,soundButton,homeButton;

    Animation slideDownAnimation,slideUpAnimation;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Cached "Soundspref" value, or "Not found" when the key was never written. Only "on",
     * ignoring case, lets clips play.
     */
    String sound;

    /**
     * At most one live player per field: a field's old player is stopped and released before a new
     * clip is created, and onDestroy frees what remains.
     */
    MediaPlayer correctsoundObj,wrongsoundObj,clapsoundObj;

    AdView mAdViewAD;

    /**
     * Encodes the correct slot: 0 means option1Image, 2 means option2Image, 3 means option3Image.
     * Starting at 0 makes option1Image the first right answer.
     */
    int correctValue=0;
    /**
     * Latch cleared the first time the reward block runs, so at most one move to choose26Activity
     * is scheduled.
     */
    boolean playClappingSound=true;
    /**
     * Becomes 1 on the first right tap and is never reset.
     */
    int correctChoosen = 0;

    Handler animHandler=new Handler();
    /**
     * Reserved for the delayed start of choose26Activity; kept apart from animHandler so
     * cancelling the move leaves the bounce loop running.
     */
    Handler advanceHandler=new Handler();

    /**
     * Endless loop: each half posts the other after 1900 ms. It is cancelled in onDestroy.
     */
    public void animateDown(){
        // clearAnimation first so the shared slideDownAnimation restarts on all three views.
        option1Image.clearAnimation(); option1Image.startAnimation(slideDownAnimation);
        option2Image.clearAnimation(); option2Image.startAnimation(slideDownAnimation);
        option3Image.clearAnimation(); option3Image.startAnimation(slideDownAnimation);
        // Posting on the field animHandler, not a local Handler, is what lets onDestroy cancel the
        // next step.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateUp();
            }
        }, 1900);  //1.9 seconds delay
    }

    /**
     * Second half of the loop; with 1900 ms per half a full cycle is 3800 ms.
     */
    public void animateUp(){
        option1Image.clearAnimation(); option1Image.startAnimation(slideUpAnimation);
        option2Image.clearAnimation(); option2Image.startAnimation(slideUpAnimation);
        option3Image.clearAnimation(); option3Image.startAnimation(slideUpAnimation);
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateDown();
            }
        }, 1900);  //1.9 seconds delay
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels a scheduled move to choose26Activity before going to Mazeedmushq.
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {

        if(v==option1Image){
            // True at launch, since correctValue starts at 0, so a first tap here wins at once.
            if(correctValue==0) {
                // Picked up by the reward block at the end of this same onClick call.
                correctChoosen=1;
                option1Image.setImageResource(R.drawable.tickmark);

                //play correct sound
                sound = prefs.getString("Soundspref", "Not found");
                // Re-reading the preference makes the sound button's latest choice apply to this
                // clip.
                if (sound.equalsIgnoreCase("on")) {
                    // Stopping and releasing before re-creating restarts the clip on quick repeat
                    // taps.
                    if (correctsoundObj != null) {
                        correctsoundObj.stop();
                        correctsoundObj.release();
                        correctsoundObj = null;
                    }
                    correctsoundObj = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    correctsoundObj.start();
                }

            }else{
                // correctChoosen is not touched here, so the reward block stays idle.
                option1Image.setImageResource(R.drawable.cancelmark);

                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // Vibrate for 500 milliseconds
                vibrator.vibrate(500);

                //play wrong sound
                sound = prefs.getString("Soundspref", "Not found");
                if (sound.equalsIgnoreCase("on")) {

                    if (wrongsoundObj != null) {
                        wrongsoundObj.stop();
                        wrongsoundObj.release();
                        wrongsoundObj = null;
                    }
                    wrongsoundObj = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongsoundObj.start();
                }

                Handler handler = new Handler();
                // The old correctValue stays in force for these 1000 ms, so a tap on the old right
                // slot in that second still wins.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        correctValue=0;

                        option1Image.setImageResource(R.drawable.m26);
                        option2Image.setImageResource(R.drawable.m9);
                        option3Image.setImageResource(R.drawable.m5);

                    }
                }, 1000);  // 1 sec delay


            }
        }else if(v==option2Image){

            if(correctValue==2) {
                correctChoosen=1;
                option2Image.setImageResource(R.drawable.tickmark);

                //play correct sound
                sound = prefs.getString("Soundspref", "Not found");
                if (sound.equalsIgnoreCase("on")) {
                    if (correctsoundObj != null) {
                        correctsoundObj.stop();
                        correctsoundObj.release();
                        correctsoundObj = null;
                    }
                    correctsoundObj = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    correctsoundObj.start();
                }


            }else{
                option2Image.setImageResource(R.drawable.cancelmark);

                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // Vibrate for 500 milliseconds
                vibrator.vibrate(500);

                //play wrong sound
                sound = prefs.getString("Soundspref", "Not found");
                if (sound.equalsIgnoreCase("on")) {

                    if (wrongsoundObj != null) {
                        wrongsoundObj.stop();
                        wrongsoundObj.release();
                        wrongsoundObj = null;
                    }
                    wrongsoundObj = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongsoundObj.start();
                }

                Handler handler = new Handler();
                // Each wrong tap posts its own runnable; the last to run after a burst of wrong
                // taps sets correctValue and the images.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The right answer moves to option2Image, and m26 is placed there.
                        correctValue=2;

                        option1Image.setImageResource(R.drawable.m5);
                        option2Image.setImageResource(R.drawable.m26);
                        option3Image.setImageResource(R.drawable.m9);
                    }
                }, 1000);  // 1 sec delay
            }
        }else if(v==option3Image){
            if(correctValue==3) {
                correctChoosen=1;
                option3Image.setImageResource(R.drawable.tickmark);

                //play correct sound
                sound = prefs.getString("Soundspref", "Not found");
                if (sound.equalsIgnoreCase("on")) {
                    if (correctsoundObj != null) {
                        correctsoundObj.stop();
                        correctsoundObj.release();
                        correctsoundObj = null;
                    }
                    correctsoundObj = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    correctsoundObj.start();
                }

            }else{
                option3Image.setImageResource(R.drawable.cancelmark);

                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // Vibrate for 500 milliseconds
                vibrator.vibrate(500);

                //play wrong sound
                sound = prefs.getString("Soundspref", "Not found");
                if (sound.equalsIgnoreCase("on")) {

                    if (wrongsoundObj != null) {
                        wrongsoundObj.stop();
                        wrongsoundObj.release();
                        wrongsoundObj = null;
                    }
                    wrongsoundObj = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongsoundObj.start();
                }

                Handler handler = new Handler();
                // Example: at launch correctValue is 0; tapping option3Image shows a cross, and
                // 1000 ms later correctValue becomes 3 and m26 appears there, so a second tap on
                // option3Image is right.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The right answer moves to option3Image, and m26 is placed there.
                        correctValue=3;
                        option1Image.setImageResource(R.drawable.m9);
                        option2Image.setImageResource(R.drawable.m5);
                        option3Image.setImageResource(R.drawable.m26);
                    }
                }, 1000);  // 1 sec delay
            }
        }

        // Only one of these checks can match the clicked view; the reward block after them is
        // tested on every tap.
        if(v==backButton){
            // Stops a scheduled choose26Activity start from firing after the user leaves.
            advanceHandler.removeCallbacksAndMessages(null);
            Intent i=new Intent(getApplicationContext(),Mazeedmushq.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if(v==soundButton){
            // Flips the cached value: "on" turns "off"; anything else, "Not found" included, turns
            // "on", with the icon following.
            if(sound.equalsIgnoreCase("on")){ soundButton.setImageResource(R.drawable.sound_off); prefsEditor.putString("Soundspref","off"); }
            else{ soundButton.setImageResource(R.drawable.sound_on); prefsEditor.putString("Soundspref","on"); }
            // commit is synchronous, so the following re-read sees the value just written.
            prefsEditor.commit();
            sound=prefs.getString("Soundspref", "Not found");
        }
        if(v==homeButton){
            // Same cancellation as Back, so a pending move cannot follow the user to MainActivity.
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        //destroy resources and move to next activity
        if(correctChoosen==1 && playClappingSound==true){
            // Cleared before anything else so later taps, which still find correctChoosen at 1,
            // cannot schedule a second move.
            playClappingSound=false;

            if(clapsoundObj!=null){clapsoundObj.stop(); clapsoundObj.release(); clapsoundObj=null;}

            sound = prefs.getString("Soundspref", "Not found");
            // Muted sound only skips the clips; the 2 s move still happens.
            if (sound.equalsIgnoreCase("on")) {

                clapsoundObj = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                clapsoundObj.start();

                // wrongsoundObj is reused for wahwah, so its previous clip is stopped and released
                // first.
                if (wrongsoundObj != null) {
                    wrongsoundObj.stop();
                    wrongsoundObj.release();
                    wrongsoundObj = null;
                }
                wrongsoundObj = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongsoundObj.start();
            }

            // After 2000 ms choose26Activity starts with a left-slide transition and this round
            // finishes.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    startActivity(new Intent(getApplicationContext(), choose26Activity.class));
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                }
            }, 2000);  // 2 sec delay



        }




    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose25);

        // IDs s1_25 to s3_25 belong to activity_choose25; the control buttons share their IDs with
        // choose24Activity's layout.
        option1Image=findViewById(R.id.s1_25);
        option2Image=findViewById(R.id.s2_25);
        option3Image=findViewById(R.id.s3_25);
        backButton=findViewById(R.id.backbtn3);
        soundButton=findViewById(R.id.soundbtn3);
        homeButton=findViewById(R.id.homebtn3);

        // Pre-created so the fields start non-null; onClick swaps in fresh players before each
        // playback when sound is on.
        correctsoundObj=MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
        wrongsoundObj=MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);

        //set listeners
        option1Image.setOnClickListener(this);
        option2Image.setOnClickListener(this);
        option3Image.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        prefs= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor=prefs.edit();
        // An absent key yields "Not found", shown as sound_off, and clips stay silent until
        // toggled on.
        sound=prefs.getString("Soundspref", "Not found");
        if (sound.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
        }
        else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        //Admob Parts
        // Initialize the Mobile Ads SDK
        MobileAds.initialize(this,getResources().getString(R.string.App_ID));
        mAdViewAD = (AdView) findViewById(R.id.adView);

        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");  //device ID
        AdRequest adb = adBuilder.build();

        mAdViewAD.loadAd(adb);

        //Animations
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidedownanimation);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideupanimation);
        // Needs slideDownAnimation and slideUpAnimation loaded first, because the loop uses both.
        animateDown();


    }

    @Override
    public void onDestroy() {
        // Stops the bounce loop so no step runs against a destroyed activity's views.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (mAdViewAD != null) {
            mAdViewAD.destroy();
        }
        // release is valid in any MediaPlayer state; nulling each field records that it is freed.
        if (correctsoundObj != null) {
            correctsoundObj.release();
            correctsoundObj = null;
        }
        if (wrongsoundObj != null) {
            wrongsoundObj.release();
            wrongsoundObj = null;
        }
        if (clapsoundObj != null) {
            clapsoundObj.release();
            clapsoundObj = null;
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        if (mAdViewAD != null) {
            mAdViewAD.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (mAdViewAD != null) {
            mAdViewAD.resume();
        }
    }

}
