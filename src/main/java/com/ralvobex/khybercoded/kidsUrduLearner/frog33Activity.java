/*
 * Runs one level of a tap game in which eight card images are shown: cards 1, 3, 6 and 8 are
 * correct and vanish when tapped, while cards 2, 4, 5 and 7 get a cross image and make the phone
 * vibrate. onCreate binds the views, sound players, banner ad and stored sound preference, then
 * starts a six-step animation loop on animHandler that moves only cards still visible. onClick
 * handles every tap and counts correct cards in tapCount. When the count reaches four, it plays
 * applause and posts the move to frog34Activity on advanceHandler. Back, home and onDestroy clear
 * pending posts so that no delayed screen switch fires after the user leaves.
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
 * Registers itself as the click listener for all eleven image views (eight cards and three
 * buttons), so a single onClick dispatches by comparing the tapped view against each field in
 * turn.
 */
public class frog33Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Cards 1, 3, 6 and 8 are hidden and counted when tapped; cards 2, 4, 5 and 7 stay visible and
     * only get a cross image, so the layout order alone decides which answers are right.
     */
    ImageView cardImage1,cardImage2,cardImage3,cardImage4,cardImage5,cardImage6,cardImage7,cardImage8;
    ImageView soundBtn,homeBtn,backBtn;
    SharedPreferences prefs;
    /**
     * Cached Soundspref value: only a case-insensitive "on" means sound on, so a missing key (read
     * as "Not found") and "off" both mean silent. Card taps reread it each time, but the sound
     * button toggles against this cached copy.
     */
    String soundPref;
    SharedPreferences.Editor prefsEditor;
    /**
     * musicPlayer carries the background tune and is reused for the applause at the end.
     * correctPlayer and cancelPlayer are released and rebuilt on each tap, so a quick second tap
     * restarts the clip from the beginning.
     */
    MediaPlayer musicPlayer,cancelPlayer,correctPlayer;
    /**
     * Each Animation is loaded once in onCreate, and the same instance is started on all four
     * cards of a group in the same step.
     */
    Animation rotationAnim,transitionAnim,frogAnim;
    /**
     * Counts correct cards hidden so far; correct taps raise it from 0 to 4, and the finish block
     * then bumps it to 5 so that block cannot run twice.
     */
    int tapCount = 0;
    AdView adView;
    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Kept apart from animHandler so that back and home can cancel only the delayed level change,
     * leaving the animation loop's own posts alone.
     */
    Handler advanceHandler = new Handler();

    // The six animation steps chain into each other every second, looping until onDestroy
    public void animateOddCardsFirst(){
        // Only visible cards are animated, so a correct card already tapped away stays still;
        // clearAnimation first drops any step still running, so the new one starts at once.
        if(cardImage1.getVisibility() == View.VISIBLE){
            cardImage1.clearAnimation();
            cardImage1.startAnimation(frogAnim);
        }
        if(cardImage3.getVisibility() == View.VISIBLE){
            cardImage3.clearAnimation();
            cardImage3.startAnimation(frogAnim);
        }
        if(cardImage5.getVisibility() == View.VISIBLE){
            cardImage5.clearAnimation();
            cardImage5.startAnimation(frogAnim);
        }
        if(cardImage7.getVisibility() == View.VISIBLE){
            cardImage7.clearAnimation();
            cardImage7.startAnimation(frogAnim);
        }

        // Each step waits 1000 ms before the next, so cards 1, 3, 5 and 7 move for three seconds
        // and then cards 2, 4, 6 and 8 move for three, giving a six-second cycle.
        animHandler.postDelayed(new Runnable() {
            public void run() {
                animateOddCardsSecond();
            }
        }, 1000);
    }
    /**
     * Uses rotationAnim on the same four cards; because clearAnimation runs first, any frogAnim
     * that lasts longer than 1000 ms is cut off here.
     */
    public void animateOddCardsSecond(){
        if(cardImage1.getVisibility() == View.VISIBLE){
            cardImage1.clearAnimation();
            cardImage1.startAnimation(rotationAnim);
        }
        if(cardImage3.getVisibility() == View.VISIBLE){
            cardImage3.clearAnimation();
            cardImage3.startAnimation(rotationAnim);
        }
        if(cardImage5.getVisibility() == View.VISIBLE){
            cardImage5.clearAnimation();
            cardImage5.startAnimation(rotationAnim);
        }
        if(cardImage7.getVisibility() == View.VISIBLE){
            cardImage7.clearAnimation();
            cardImage7.startAnimation(rotationAnim);
        }

        animHandler.postDelayed(new Runnable() {
            public void run() {
                animateOddCardsThird();
            }
        }, 1000);
    }
    /**
     * Ends the odd-card half; cards 5 and 7 are wrong answers that are never hidden, so they take
     * part in every cycle for the whole level.
     */
    public void animateOddCardsThird(){
        if(cardImage1.getVisibility() == View.VISIBLE){
            cardImage1.clearAnimation();
            cardImage1.startAnimation(transitionAnim);
        }
        if(cardImage3.getVisibility() == View.VISIBLE){
            cardImage3.clearAnimation();
            cardImage3.startAnimation(transitionAnim);
        }
        if(cardImage5.getVisibility() == View.VISIBLE){
            cardImage5.clearAnimation();
            cardImage5.startAnimation(transitionAnim);
        }
        if(cardImage7.getVisibility() == View.VISIBLE){
            cardImage7.clearAnimation();
            cardImage7.startAnimation(transitionAnim);
        }

        animHandler.postDelayed(new Runnable() {
            public void run() {
                animateEvenCardsFirst();
            }
        }, 1000);
    }
    /**
     * Switches the loop to cards 2, 4, 6 and 8; cards 2 and 4 keep animating throughout, while 6
     * and 8 drop out once tapped.
     */
    public void animateEvenCardsFirst(){
        if(cardImage2.getVisibility() == View.VISIBLE){
            cardImage2.clearAnimation();
            cardImage2.startAnimation(frogAnim);
        }
        if(cardImage4.getVisibility() == View.VISIBLE){
            cardImage4.clearAnimation();
            cardImage4.startAnimation(frogAnim);
        }
        if(cardImage6.getVisibility() == View.VISIBLE){
            cardImage6.clearAnimation();
            cardImage6.startAnimation(frogAnim);
        }
        if(cardImage8.getVisibility() == View.VISIBLE){
            cardImage8.clearAnimation();
            cardImage8.startAnimation(frogAnim);
        }

        animHandler.postDelayed(new Runnable() {
            public void run() {
                animateEvenCardsSecond();
            }
        }, 1000);
    }
    public void animateEvenCardsSecond(){
        if(cardImage2.getVisibility() == View.VISIBLE){
            cardImage2.clearAnimation();
            cardImage2.startAnimation(rotationAnim);
        }
        if(cardImage4.getVisibility() == View.VISIBLE){
            cardImage4.clearAnimation();
            cardImage4.startAnimation(rotationAnim);
        }
        if(cardImage6.getVisibility() == View.VISIBLE){
            cardImage6.clearAnimation();
            cardImage6.startAnimation(rotationAnim);
        }
        if(cardImage8.getVisibility() == View.VISIBLE){
            cardImage8.clearAnimation();
            cardImage8.startAnimation(rotationAnim);
        }

        animHandler.postDelayed(new Runnable() {
            public void run() {
                animateEvenCardsThird();
            }
        }, 1000);
    }
    /**
     * Last step of the cycle, using transitionAnim before handing back to the odd cards.
     */
    public void animateEvenCardsThird(){
        if(cardImage2.getVisibility() == View.VISIBLE){
            cardImage2.clearAnimation();
            cardImage2.startAnimation(transitionAnim);
        }
        if(cardImage4.getVisibility() == View.VISIBLE){
            cardImage4.clearAnimation();
            cardImage4.startAnimation(transitionAnim);
        }
        if(cardImage6.getVisibility() == View.VISIBLE){
            cardImage6.clearAnimation();
            cardImage6.startAnimation(transitionAnim);
        }
        if(cardImage8.getVisibility() == View.VISIBLE){
            cardImage8.clearAnimation();
            cardImage8.startAnimation(transitionAnim);
        }

        // Posting back to animateOddCardsFirst keeps the loop going with no stop condition of its
        // own, so it goes on until the activity is destroyed.
        animHandler.postDelayed(new Runnable() {
            public void run() {
                animateOddCardsFirst();
            }
        }, 1000);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clearing advanceHandler first means a pending applause Runnable cannot open the next
        // level after the user has gone back to Mazeedmushq.
        advanceHandler.removeCallbacksAndMessages(null);
        Intent myIntent = new Intent(getApplicationContext(),Mazeedmushq.class);
        startActivity(myIntent);
        overridePendingTransition( R.anim.slide_in_right,R.anim.slide_out_right );
        finish();
    }

    @Override
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Correct card: hiding it makes the visibility check above ignore later taps on it and
        // removes it from the animation loop, so it is counted exactly once.
        if(v == cardImage1) {
            cardImage1.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref","Not found");
            if(soundPref.equalsIgnoreCase("on")){
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                // The previous player is stopped and released before a new one is created, so each
                // tap plays the praise clip from the start instead of stacking players.
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            tapCount++;
        }
        // Wrong card: the cross image and a 500 ms vibration, but the card stays visible and
        // tapCount is unchanged, so every further tap on it buzzes again.
        if(v == cardImage2) {
            cardImage2.setImageResource(R.drawable.cancelmark);
            Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(500);
            soundPref = prefs.getString("Soundspref","Not found");
            if(soundPref.equalsIgnoreCase("on")){
                if (cancelPlayer != null) {
                    cancelPlayer.stop();
                    cancelPlayer.release();
                    cancelPlayer = null;
                }
                cancelPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                cancelPlayer.start();
            }
        }
        if(v == cardImage3) {
            cardImage3.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref","Not found");
            if(soundPref.equalsIgnoreCase("on")){
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            tapCount++;
        }
        if(v == cardImage4) {
            cardImage4.setImageResource(R.drawable.cancelmark);
            Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(500);
            soundPref = prefs.getString("Soundspref","Not found");
            if(soundPref.equalsIgnoreCase("on")){
                if (cancelPlayer != null) {
                    cancelPlayer.stop();
                    cancelPlayer.release();
                    cancelPlayer = null;
                }
                cancelPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                cancelPlayer.start();
            }
        }
        if(v == cardImage5) {
            cardImage5.setImageResource(R.drawable.cancelmark);
            Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(500);
            soundPref = prefs.getString("Soundspref","Not found");
            if(soundPref.equalsIgnoreCase("on")){
                if (cancelPlayer != null) {
                    cancelPlayer.stop();
                    cancelPlayer.release();
                    cancelPlayer = null;
                }
                cancelPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                cancelPlayer.start();
            }
        }
        // Counts the tap in both branches, which gives the same result as cards 1 and 3, where the
        // increment follows the if.
        if(v == cardImage6) {
            cardImage6.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref","Not found");
            if(soundPref.equalsIgnoreCase("on")){
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
                tapCount++;
            }
            else {
                tapCount++;
            }
        }
        if(v == cardImage7) {
            cardImage7.setImageResource(R.drawable.cancelmark);
            Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(500);
            soundPref = prefs.getString("Soundspref","Not found");
            if(soundPref.equalsIgnoreCase("on")){
                if (cancelPlayer != null) {
                    cancelPlayer.stop();
                    cancelPlayer.release();
                    cancelPlayer = null;
                }
                cancelPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                cancelPlayer.start();
            }
        }
        if(v == cardImage8) {
            cardImage8.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref","Not found");
            if(soundPref.equalsIgnoreCase("on")){
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
                tapCount++;
            }
            else {
                tapCount++;
            }
        }
        // Same exit path as onBackPressed, but without the super call.
        if(v == backBtn)
        {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent myIntent = new Intent(getApplicationContext(),Mazeedmushq.class);
            startActivity(myIntent);
            overridePendingTransition( R.anim.slide_in_right,R.anim.slide_out_right );
            finish();
        }
        if(v == soundBtn)
        {
            // Flips against the cached value, so if the stored value was anything but "on",
            // including a missing key, the first tap turns sound on.
            if(soundPref.equalsIgnoreCase("on"))
            {
                soundBtn.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref","off");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref","Not found");
                // Turning sound off releases the background player entirely, so turning it back on
                // builds a new one that starts the tune from the beginning.
                if (musicPlayer != null) {
                    musicPlayer.release();
                    musicPlayer = null;
                }
            }else {
                soundBtn.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref","on");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref","Not found");
                // The null check keeps a second tune from overlapping when a player already
                // exists.
                if (musicPlayer == null) {
                    musicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
                    musicPlayer.start();
                }
            }
        }
        if(v == homeBtn)
        {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent myIntent = new Intent(getApplicationContext(),MainActivity.class);
            startActivity(myIntent);
            overridePendingTransition( R.anim.slide_in_right,R.anim.slide_out_right );
            finish();
        }
        // All four right cards found: applaud, then go to the next level
        if(tapCount == 4)
        {
            // Moving to 5 keeps this block from firing again on any click during the 2000 ms wait.
            tapCount++;
            // The background tune is released so the applause plays alone; with sound off,
            // musicPlayer stays null and the level changes silently.
            if (musicPlayer != null) {
                musicPlayer.stop();
                musicPlayer.release();
                musicPlayer = null;
            }
            soundPref = prefs.getString("Soundspref","Not found");
            if(soundPref.equalsIgnoreCase("on")){
                musicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                musicPlayer.start();
            }
            // The next level opens after 2000 ms so the clapping sound can be heard; pressing back
            // or home in the meantime cancels the delayed Runnable.
            advanceHandler.postDelayed(new Runnable() {
                public void run() {
                    Intent myIntent = new Intent(getApplicationContext(),frog34Activity.class);
                    startActivity(myIntent);
                    overridePendingTransition( R.anim.slide_in_bottom,R.anim.slide_out_bottom );
                    finish();
                }
            }, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frog33);
        cardImage1 = (ImageView)findViewById(R.id.f1_34);
        cardImage2 = (ImageView)findViewById(R.id.f2_34);
        cardImage3 = (ImageView)findViewById(R.id.f3_34);
        cardImage4 = (ImageView)findViewById(R.id.f4_34);
        cardImage5 = (ImageView)findViewById(R.id.f5_34);
        cardImage6 = (ImageView)findViewById(R.id.f6_34);
        cardImage7 = (ImageView)findViewById(R.id.f7_34);
        cardImage8 = (ImageView)findViewById(R.id.f8_34);

        // Each sounding tap replaces these players, and onDestroy releases whichever ones remain.
        correctPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
        cancelPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);

        backBtn = (ImageView)findViewById(R.id.backbtn2);
        soundBtn = (ImageView)findViewById(R.id.soundbtn2);
        homeBtn = (ImageView)findViewById(R.id.homebtn2);
        // Listeners are attached before prefs is loaded below; this works because taps are handled
        // only after onCreate has returned.
        cardImage1.setOnClickListener(this);
        cardImage2.setOnClickListener(this);
        cardImage3.setOnClickListener(this);
        cardImage4.setOnClickListener(this);
        cardImage5.setOnClickListener(this);
        cardImage6.setOnClickListener(this);
        cardImage7.setOnClickListener(this);
        cardImage8.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        soundBtn.setOnClickListener(this);
        homeBtn.setOnClickListener(this);

        //Code for displaying Banner Ad on Activity -------------------------
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView)findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();     //Banner ads
        // The listed device id is registered as a test device, so that device receives test ads
        // rather than live ones.
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest request = builder.build();
        adView.loadAd(request);

        //Code for playing Music in background --------------------------------------------
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        // Uses the same key and "Not found" default as the rest of the class, so with no stored
        // value the level starts silent and shows the sound_off icon.
        soundPref = prefs.getString("Soundspref","Not found");
        if(soundPref.equalsIgnoreCase("on")){
            soundBtn.setImageResource(R.drawable.sound_on);
            musicPlayer = MediaPlayer.create(getApplicationContext(),R.raw.mandak);
            musicPlayer.start();
        }else{
            soundBtn.setImageResource(R.drawable.sound_off);
        }

        // All three animations must be loaded before animateOddCardsFirst, because it starts
        // frogAnim at once and the later steps use the other two.
        frogAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.froganimation);
        transitionAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.transition_animation);
        rotationAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotation);

        // From here on, animHandler always has exactly one step pending, until onDestroy clears
        // it.
        animateOddCardsFirst();

    }

    @Override
    public void onDestroy() {
        // Both handlers are cleared first, so neither the loop nor a pending level change touches
        // views or starts an activity after this screen is gone.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        // Each player is released and nulled so its media resources are freed; the null checks
        // cover sound having been off or a player already released in onClick.
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
        if (cancelPlayer != null) {
            cancelPlayer.release();
            cancelPlayer = null;
        }
        if (correctPlayer != null) {
            correctPlayer.release();
            correctPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner is paused while the screen is not in front and is resumed in onResume.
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
        // Also restarts the tune after onStop paused it; when sound is off, musicPlayer is null
        // and nothing plays.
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
