/*
 * Runs one three-choice picture question. onCreate binds the three option images and the back,
 * sound and home buttons to the single onClick handler, reads the sound preference, loads a banner
 * ad and starts the bounce loop. onClick checks a tapped option against correctIndex. A wrong tap
 * shows a cross, vibrates and, one second later, redraws all three images and rewrites
 * correctIndex. A right tap sets answered, and the shared check at the end of the same onClick
 * plays the win sounds once and posts the move to choose19Activity 2000 ms later. onDestroy clears
 * pending work on animHandler and advanceHandler and releases the players and the ad view.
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
 * One question screen of the quiz. Three option images are shown, and correctIndex marks which
 * one is correct: 0 means optionImage1, 2 means optionImage2 and 3 means optionImage3. The value 1
 * is never used. A wrong tap reshuffles the images so that the correct one lands under the finger
 * that just tapped. A right tap moves on to choose19Activity.
 */
public class choose18Activity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Guards the win sequence. It is set false the first time answered is seen as 1. Later taps on
     * the already-correct image set answered again, but they never start a second clapping sound
     * or a second move to choose19Activity.
     */
    boolean winPending = true;
    /**
     * Starts at 3, so before any wrong tap only optionImage3 counts as correct. Each wrong-tap
     * runnable overwrites it with 0, 2 or 3.
     */
    int correctIndex = 3;
    /**
     * Stays 0 until a correct tap sets it to 1 in one of the option branches. The win check at the
     * end of the same onClick call reads it.
     */
    int answered = 0;
    ImageView optionImage1;
    ImageView optionImage2;
    ImageView optionImage3;
    ImageView backButton;
    ImageView soundButton;
    ImageView homeButton;
    /**
     * Plays R.raw.zabardast on a correct tap. It is created in onCreate and recreated on each
     * correct tap with sound on, with the old instance stopped and released first, so only one is
     * held.
     */
    MediaPlayer tickPlayer;
    MediaPlayer clappingPlayer;
    /**
     * Shared by the wrong-tap sound R.raw.drust_nahe and the win sound R.raw.wahwah. Each use
     * releases the previous instance before creating the next.
     */
    MediaPlayer feedbackPlayer;
    /**
     * Cached copy of Soundspref. Any value other than "on" in any letter case counts as sound off,
     * including the "Not found" default returned when the key is absent.
     */
    String soundSetting;
    SharedPreferences prefs;
    /**
     * One editor is kept for the activity's whole life, and only the sound button writes through
     * it.
     */
    SharedPreferences.Editor prefsEditor;
    AdView adView;
    Animation slideDownAnimation;
    Animation slideUpAnimation;
    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds the delayed move to choose19Activity. Back, home and onBackPressed clear it, so
     * leaving inside the 2000 ms window does not also open the next question.
     */
    Handler advanceHandler = new Handler();

    /**
     * This starts a bounce loop on animHandler. slideDown schedules slideUp after 1900 ms, and
     * slideUp schedules slideDown, so the options keep moving until onDestroy removes the pending
     * step. clearAnimation comes first so that each restart begins from the animation's first
     * frame.
     */
    public void slideDown(){
        optionImage1.clearAnimation();
        optionImage1.startAnimation(slideDownAnimation);
        optionImage2.clearAnimation();
        optionImage2.startAnimation(slideDownAnimation);
        optionImage3.clearAnimation();
        optionImage3.startAnimation(slideDownAnimation);
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                slideUp();
            }
        },1900);
    }
    /**
     * Mirror of slideDown with the other animation. The two hand off to each other every 1900 ms,
     * so one down-and-up cycle takes 3800 ms.
     */
    public void slideUp(){
        optionImage1.clearAnimation();
        optionImage1.startAnimation(slideUpAnimation);
        optionImage2.clearAnimation();
        optionImage2.startAnimation(slideUpAnimation);
        optionImage3.clearAnimation();
        optionImage3.startAnimation(slideUpAnimation);
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                slideDown();
            }
        },1900);
    }
    @Override
    public void onBackPressed(){
        // super.onBackPressed runs first. Then the pending advance is dropped, and Mazeedmushq is
        // opened with a right-sliding transition before finish.
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        Intent intent = new Intent(getApplicationContext(), Mazeedmushq.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }
    @Override
    public void onClick(View v){
        if(v==optionImage1){
            // Value 0 names this image. Before any wrong tap the value is 3, so a first tap here
            // falls to the else branch.
            if(correctIndex == 0){
                answered = 1;
                optionImage1.setImageResource(R.drawable.tickmark);
                // The preference is read again at tap time rather than trusting soundSetting, so
                // the sound follows whatever is stored now.
                soundSetting = prefs.getString("Soundspref", "Not found");
                if(soundSetting.equalsIgnoreCase("on")){
                    if(tickPlayer!=null){
                        tickPlayer.stop();
                        tickPlayer.release();
                        tickPlayer = null;
                    }
                    // A new player per tap restarts the clip from its beginning, even if the
                    // previous one was still playing.
                    tickPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    tickPlayer.start();
                }
            }
            else{
                optionImage1.setImageResource(R.drawable.cancelmark);
                // Vibrates for 500 ms on every wrong tap, whatever the sound setting.
                Vibrator vibrate = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
                vibrate.vibrate(500);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if(soundSetting.equalsIgnoreCase("on")){
                    if(feedbackPlayer!=null){
                        feedbackPlayer.stop();
                        feedbackPlayer.release();
                        feedbackPlayer = null;

                    }
                    feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    feedbackPlayer.start();
                }
                // After 1000 ms the cross is replaced, and correctIndex becomes 0, so the same
                // image now wins. Example: correctIndex is 3 and the child taps optionImage1. A
                // cross shows, and one second later optionImage1 shows m19, so a second tap on it
                // is correct.
                Handler handler= new Handler();
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        correctIndex = 0;
                        optionImage1.setImageResource(R.drawable.m19);
                        optionImage2.setImageResource(R.drawable.m21);
                        optionImage3.setImageResource(R.drawable.m17);
                    }
                };
                // Two quick wrong taps queue two redraws, and whichever runs last decides both the
                // images and correctIndex.
                handler.postDelayed(run, 1000);
            }
        }
        else if(v==optionImage2){
            // The value 2, not 1, names optionImage2, matching what the wrong-tap runnable below
            // writes.
            if(correctIndex == 2){
                answered = 1;
                optionImage2.setImageResource(R.drawable.tickmark);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if(soundSetting.equalsIgnoreCase("on")){
                    if(tickPlayer!=null){
                        tickPlayer.stop();
                        tickPlayer.release();
                        tickPlayer = null;
                    }
                    tickPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    tickPlayer.start();
                }
            }
            else{
                optionImage2.setImageResource(R.drawable.cancelmark);
                Vibrator vibrate = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
                vibrate.vibrate(500);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if(soundSetting.equalsIgnoreCase("on")){
                    // Both branches end with a new drust_nahe player. The null check only decides
                    // whether the old one must be stopped and released first.
                    if(feedbackPlayer!=null){
                        feedbackPlayer.stop();
                        feedbackPlayer.release();
                        feedbackPlayer = null;
                        feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    }
                    else
                        feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    feedbackPlayer.start();
                }
                // Here the answer moves to optionImage2, so m19 goes there. The rule is always
                // that m19 sits in the slot that correctIndex names.
                Handler handler= new Handler();
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        correctIndex = 2;
                        optionImage1.setImageResource(R.drawable.m17);
                        optionImage2.setImageResource(R.drawable.m19);
                        optionImage3.setImageResource(R.drawable.m21);
                    }
                };
                handler.postDelayed(run, 1000);
            }
        }
        else if(v == optionImage3){
            // This matches the initial correctIndex of 3, so on an untouched screen this is the
            // winning branch.
            if(correctIndex == 3){
                answered = 1;
                optionImage3.setImageResource(R.drawable.tickmark);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if(soundSetting.equalsIgnoreCase("on")){
                    if(tickPlayer!=null){
                        tickPlayer.stop();
                        tickPlayer.release();
                        tickPlayer = null;
                    }
                    tickPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    tickPlayer.start();
                }
            }
            else{
                optionImage3.setImageResource(R.drawable.cancelmark);
                Vibrator vibrate = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
                vibrate.vibrate(500);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if(soundSetting.equalsIgnoreCase("on")){
                    if(feedbackPlayer!=null){
                        feedbackPlayer.stop();
                        feedbackPlayer.release();
                        feedbackPlayer = null;
                        feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    }
                    else
                        feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    feedbackPlayer.start();
                }
                // Here the answer moves to optionImage3, and m19 is placed there to match
                // correctIndex = 3.
                Handler handler= new Handler();
                // As with the other slots, the cross stays for one second and is then overwritten
                // by m21, m17 and m19 in slot order.
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        correctIndex = 3;
                        optionImage1.setImageResource(R.drawable.m21);
                        optionImage2.setImageResource(R.drawable.m17);
                        optionImage3.setImageResource(R.drawable.m19);
                    }
                };
                handler.postDelayed(run, 1000);
            }
        }
        // Same exit as onBackPressed but without the super call. The pending advance is cleared,
        // so a quick exit after a correct tap does not also open choose19Activity.
        if(v==backButton){
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // Flips based on the cached soundSetting: "on" becomes "off", and anything else, including
        // the absent-key default, becomes "on". commit writes synchronously, and the re-read keeps
        // soundSetting in step with what was stored.
        if(v==soundButton){
            if(soundSetting.equalsIgnoreCase("on")){
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
            }
            else{
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
            }
            prefsEditor.commit();
            soundSetting = prefs.getString("Soundspref", "Not found");


        }
        // Cancels the pending advance before opening MainActivity, for the same reason as the back
        // button.
        if(v==homeButton){
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // Runs in the same click as the correct tap. Example with sound on: tapping optionImage3
        // while correctIndex is 3 shows the tick and plays zabardast. Clapping and wahwah then
        // start alongside it, and 2000 ms later choose19Activity opens with a left slide. With
        // sound off, only the tick image and the delayed move happen.
        if(answered == 1 && winPending) {
            winPending = false;
            // Any old clapping player is released before the sound check, so with sound off none
            // is left running.
            if(clappingPlayer!=null){
                clappingPlayer.stop();
                clappingPlayer.release();
                clappingPlayer = null;
            }
            soundSetting = prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")){
                clappingPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                clappingPlayer.start();
                // The wrong-tap player object is reused as the slot for wahwah. The null check
                // only decides whether the old instance is stopped and released first.
                if(feedbackPlayer!=null) {
                    feedbackPlayer.stop();
                    feedbackPlayer.release();
                    feedbackPlayer = null;
                    feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                }
                else
                    feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);

                feedbackPlayer.start();
            }
            // Posted whether or not sound is on. It is cancelled only by
            // advanceHandler.removeCallbacksAndMessages in the exit paths and onDestroy.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getApplicationContext(), choose19Activity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                }
            },2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose18);
        optionImage1 = (ImageView) findViewById(R.id.s1_18);
        optionImage2 = (ImageView) findViewById(R.id.s2_18);
        optionImage3 = (ImageView) findViewById(R.id.s3_18);
        backButton = (ImageView) findViewById(R.id.backbtn3);
        soundButton = (ImageView) findViewById(R.id.soundbtn3);
        homeButton = (ImageView) findViewById(R.id.homebtn3);
        // Preloaded players. onClick replaces each of them on its first use when sound is on.
        tickPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
        optionImage1.setOnClickListener(this);
        optionImage2.setOnClickListener(this);
        optionImage3.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        // Initialises the Mobile Ads SDK with the app id from resources, then builds a request and
        // loads it into the banner adView.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView)findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor=prefs.edit();
        soundSetting=prefs.getString("Soundspref", "Not found");
        // The button shows the stored state: sound_on only for "on", and sound_off for anything
        // else, including a missing key.
        if(soundSetting.equalsIgnoreCase("on"))
            soundButton.setImageResource(R.drawable.sound_on);
        else
            soundButton.setImageResource(R.drawable.sound_off);
        slideDownAnimation= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidedownanimation);
        slideUpAnimation= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideupanimation);
        // Starts the endless bounce. It ends only when onDestroy removes animHandler's pending
        // step.
        slideDown();
    }
    @Override
    public void onDestroy() {
        // Clearing both handlers first keeps the bounce loop from touching the views and the
        // delayed advance from starting choose19Activity once this activity is gone.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        // The players are released without stop. The null checks cover players that were never
        // created, such as clappingPlayer when no win happened or sound was off at the win.
        if (tickPlayer != null) {
            tickPlayer.release();
            tickPlayer = null;
        }
        if (clappingPlayer != null) {
            clappingPlayer.release();
            clappingPlayer = null;
        }
        if (feedbackPlayer != null) {
            feedbackPlayer.release();
            feedbackPlayer = null;
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        // Pauses the banner before the activity pauses, and onResume resumes it after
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
