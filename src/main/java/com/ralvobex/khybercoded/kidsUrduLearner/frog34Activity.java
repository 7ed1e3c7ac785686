/*
 * Runs one level of a tap-the-right-pieces game. Of eight image options, options 3, 4, 7 and 8
 * score and vanish when tapped, while options 1, 2, 5 and 6 turn into a cross mark with a
 * vibration and an error sound. Every tap, including the back, sound and home buttons, goes to the
 * single onClick handler, which checks the shared "Soundspref" preference before playing anything;
 * only the value "on" enables sound. After the fourth scoring tap, clapping replaces the
 * background music and frog35Activity opens two seconds later through advanceHandler. Meanwhile a
 * repeating chain of one-second steps on animHandler animates whichever options are still visible.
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

public class frog34Activity extends AppCompatActivity implements View.OnClickListener {

    ImageView soundButton;
    ImageView homeButton;
    MediaPlayer backgroundMusic;
    String soundPref;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    MediaPlayer correctSound;
    MediaPlayer wrongSound;
    AdView adView;
    Animation frogAnimation,transitionAnimation,rotationAnimation;
    ImageView option1,option2,option3,option4,option5,option6,option7,option8,backButton;
    /**
     * Each scoring option adds one point and is then made INVISIBLE, so it stops receiving clicks.
     * The score therefore reaches 4 exactly once; the end of the level then moves it to 5.
     */
    int score = 0;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds the delayed move to the next level. Back, home and onDestroy clear it, so a finished
     * level cannot open frog35Activity after the user has already left.
     */
    Handler advanceHandler = new Handler();

    /**
     * First of six animation steps: odd frog, odd rotation, odd transition, even frog, even
     * rotation, even transition. Only visible options are animated, so scored pieces stay hidden.
     * Each view's current animation is cleared before the next one starts on it.
     */
    public void animateOddOptionsFrog() {
        if(option1.getVisibility() == View.VISIBLE) {
            option1.clearAnimation();
            option1.startAnimation(frogAnimation);
        }
        if(option3.getVisibility() == View.VISIBLE){
            option3.clearAnimation();
            option3.startAnimation(frogAnimation);
        }
        if(option5.getVisibility() == View.VISIBLE){
            option5.clearAnimation();
            option5.startAnimation(frogAnimation);
        }
        if(option7.getVisibility() == View.VISIBLE){
            option7.clearAnimation();
            option7.startAnimation(frogAnimation);
        }
        // The next step is posted 1000 ms later whatever the animation's own length, so one full
        // cycle of six steps takes about six seconds.
        animHandler.postDelayed(new Runnable() {
            public void run() {
                animateOddOptionsRotation();
            }
        }, 1000);
    }
    /**
     * Second step: rotates the visible odd-numbered options, then schedules the transition step.
     */
    public void animateOddOptionsRotation() {
        if(option1.getVisibility() == View.VISIBLE) {
            option1.clearAnimation();
            option1.startAnimation(rotationAnimation);
        }
        if(option3.getVisibility() == View.VISIBLE){
            option3.clearAnimation();
            option3.startAnimation(rotationAnimation);
        }
        if(option5.getVisibility() == View.VISIBLE){
            option5.clearAnimation();
            option5.startAnimation(rotationAnimation);
        }
        if(option7.getVisibility() == View.VISIBLE){
            option7.clearAnimation();
            option7.startAnimation(rotationAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            public void run() {
                animateOddOptionsTransition();
            }
        }, 1000);
    }
    /**
     * Third step: plays the transition animation on the odd group, then hands over to the even
     * group.
     */
    public void animateOddOptionsTransition() {
        if(option1.getVisibility() == View.VISIBLE) {
            option1.clearAnimation();
            option1.startAnimation(transitionAnimation);
        }
        if(option3.getVisibility() == View.VISIBLE){
            option3.clearAnimation();
            option3.startAnimation(transitionAnimation);
        }
        if(option5.getVisibility() == View.VISIBLE){
            option5.clearAnimation();
            option5.startAnimation(transitionAnimation);
        }
        if(option7.getVisibility() == View.VISIBLE){
            option7.clearAnimation();
            option7.startAnimation(transitionAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            public void run() {
                animateEvenOptionsFrog();
            }
        }, 1000);
    }
    /**
     * Fourth step: the same frog animation as the first step, applied to options 2, 4, 6 and 8.
     */
    public void animateEvenOptionsFrog() {
        if(option2.getVisibility() == View.VISIBLE) {
            option2.clearAnimation();
            option2.startAnimation(frogAnimation);
        }
        if(option4.getVisibility() == View.VISIBLE){
            option4.clearAnimation();
            option4.startAnimation(frogAnimation);
        }
        if(option6.getVisibility() == View.VISIBLE){
            option6.clearAnimation();
            option6.startAnimation(frogAnimation);
        }
        if(option8.getVisibility() == View.VISIBLE){
            option8.clearAnimation();
            option8.startAnimation(frogAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            public void run() {
                animateEvenOptionsRotation();
            }
        }, 1000);
    }
    /**
     * Fifth step: rotates the visible even-numbered options.
     */
    public void animateEvenOptionsRotation() {
        if(option2.getVisibility() == View.VISIBLE) {
            option2.clearAnimation();
            option2.startAnimation(rotationAnimation);
        }
        if(option4.getVisibility() == View.VISIBLE){
            option4.clearAnimation();
            option4.startAnimation(rotationAnimation);
        }
        if(option6.getVisibility() == View.VISIBLE){
            option6.clearAnimation();
            option6.startAnimation(rotationAnimation);
        }
        if(option8.getVisibility() == View.VISIBLE){
            option8.clearAnimation();
            option8.startAnimation(rotationAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            public void run() {
                animateEvenOptionsTransition();
            }
        }, 1000);
    }
    /**
     * Sixth step: plays the transition animation on the even group.
     */
    public void animateEvenOptionsTransition() {
        if(option2.getVisibility() == View.VISIBLE) {
            option2.clearAnimation();
            option2.startAnimation(transitionAnimation);
        }
        if(option4.getVisibility() == View.VISIBLE){
            option4.clearAnimation();
            option4.startAnimation(transitionAnimation);
        }
        if(option6.getVisibility() == View.VISIBLE){
            option6.clearAnimation();
            option6.startAnimation(transitionAnimation);
        }
        if(option8.getVisibility() == View.VISIBLE){
            option8.clearAnimation();
            option8.startAnimation(transitionAnimation);
        }
        // Closes the loop back to the odd group, so the sequence repeats until onDestroy removes
        // the pending callback.
        animHandler.postDelayed(new Runnable() {
            public void run() {
                animateOddOptionsFrog();
            }
        }, 1000);
    }

    /**
     * Back returns to Mazeedmushq, like the on-screen back button. It clears the pending advance
     * first, so a level that has just been won does not also jump to frog35Activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        Intent mainIntent = new Intent(getApplicationContext(), Mazeedmushq.class);
        startActivity(mainIntent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Options 1, 2, 5 and 6 are wrong answers. They only change their image and stay visible,
        // so they can be tapped again and again, each time vibrating for 500 ms and replaying the
        // error sound without touching the score.
        if(v == option1){
            option1.setImageResource(R.drawable.cancelmark);
            Vibrator vib = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(500);
            // The preference is read on every tap, so a change made with the sound button takes
            // effect at once. A missing key yields "Not found", which is not "on", so sound stays
            // off until the toggle writes "on".
            soundPref = prefs.getString("Soundspref", "Not found");
            if(soundPref.equalsIgnoreCase("on")){
                // The old player is stopped and released before a new one is made, so rapid taps
                // restart the sound instead of piling up players. This also releases the player
                // created in onCreate on the first tap.
                if(wrongSound != null){
                    wrongSound.stop();
                    wrongSound.release();
                    wrongSound = null;
                }
                wrongSound = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongSound.start();
            }
        }else if(v == option2){
            option2.setImageResource(R.drawable.cancelmark);
            Vibrator vib = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(500);
            soundPref = prefs.getString("Soundspref", "Not found");
            if(soundPref.equalsIgnoreCase("on")){
                if(wrongSound != null){
                    wrongSound.stop();
                    wrongSound.release();
                    wrongSound = null;
                }
                wrongSound = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongSound.start();
            }
        }else if(v == option3){
            // Options 3, 4, 7 and 8 are correct answers. Each one hides itself, plays the success
            // sound if sound is on, and adds one point.
            option3.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if(soundPref.equalsIgnoreCase("on")){
                if(correctSound != null){
                    correctSound.stop();
                    correctSound.release();
                    correctSound = null;
                }
                correctSound = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctSound.start();
            }
            score++;
        }else if(v == option4){
            option4.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if(soundPref.equalsIgnoreCase("on")){
                if(correctSound != null){
                    correctSound.stop();
                    correctSound.release();
                    correctSound = null;
                }
                correctSound = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctSound.start();
            }
            score++;
        }else if(v == option5){
            option5.setImageResource(R.drawable.cancelmark);
            Vibrator vib = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(500);
            soundPref = prefs.getString("Soundspref", "Not found");
            if(soundPref.equalsIgnoreCase("on")){
                if(wrongSound != null){
                    wrongSound.stop();
                    wrongSound.release();
                    wrongSound = null;
                }
                wrongSound = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongSound.start();
            }
        }else if(v == option6){
            option6.setImageResource(R.drawable.cancelmark);
            Vibrator vib = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(500);
            soundPref = prefs.getString("Soundspref", "Not found");
            if(soundPref.equalsIgnoreCase("on")){
                if(wrongSound != null){
                    wrongSound.stop();
                    wrongSound.release();
                    wrongSound = null;
                }
                wrongSound = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongSound.start();
            }
        }else if(v == option7){
            option7.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if(soundPref.equalsIgnoreCase("on")){
                if(correctSound != null){
                    correctSound.stop();
                    correctSound.release();
                    correctSound = null;
                }
                correctSound = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctSound.start();
            }
            score++;
        }else if(v == option8){
            option8.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if(soundPref.equalsIgnoreCase("on")){
                if(correctSound != null){
                    correctSound.stop();
                    correctSound.release();
                    correctSound = null;
                }
                correctSound = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctSound.start();
            }
            score++;
        }
        // These checks are separate ifs after the option chain, so non-option buttons still reach
        // the score check below, where they do nothing.
        if(v == backButton){
            advanceHandler.removeCallbacksAndMessages(null);
            Intent mainIntent = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(mainIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // The toggle tests the soundPref field, which holds the value last read in onCreate or by
        // an earlier tap. Turning sound off releases the background music. Turning it on creates
        // new music only if none exists, so repeated toggling never runs two tracks.
        if(v == soundButton){
            if(soundPref.equalsIgnoreCase("on")){
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref","off");
                // commit writes the preference synchronously, so the value read back just after it
                // is already the new one.
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                if(backgroundMusic != null){
                    backgroundMusic.release();
                    backgroundMusic = null;
                }
            }else{
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref","on");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                if(backgroundMusic == null){
                    backgroundMusic = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
                    backgroundMusic.start();
                }
            }
        }
        // Home cancels any pending level advance before opening MainActivity, just as back does
        // for Mazeedmushq.
        if(v == homeButton){
            advanceHandler.removeCallbacksAndMessages(null);
            Intent mainIntent = new Intent(getApplicationContext(),MainActivity.class);
            startActivity(mainIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // This check runs after every click. The increment to 5 makes it fire only once. For
        // example, tapping options 3, 4, 7 and 8 raises the score 1, 2, 3, 4; on the fourth tap it
        // becomes 5, the clapping starts and the next level is scheduled.
        if(score == 4){
            score++;
            // The background music is stopped whatever the preference says, so it never plays over
            // the clapping. The clapping player reuses the backgroundMusic field, so onStop,
            // onResume and onDestroy manage it too.
            if(backgroundMusic != null){
                backgroundMusic.stop();
                backgroundMusic.release();
                backgroundMusic = null;
            }
            soundPref = prefs.getString("Soundspref", "Not found");
            if(soundPref.equalsIgnoreCase("on")){
                backgroundMusic = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                backgroundMusic.start();
            }
            // The switch to frog35Activity waits 2000 ms so the clapping can be heard. It is
            // posted on advanceHandler so that back, home and onDestroy can cancel it.
            advanceHandler.postDelayed(new Runnable() {
                public void run() {
                    Intent mainIntent = new Intent(getApplicationContext(), frog35Activity.class);
                    startActivity(mainIntent);
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    finish();
                }
            }, 2000);
        }
    }

    /**
     * Sets up the views and click listeners, the banner ad and the sound state, then starts the
     * animation loop. The three animations must be loaded before animateOddOptionsFrog runs,
     * because each step uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frog34);

        option1 = (ImageView)findViewById(R.id.f1_35);
        option2 = (ImageView)findViewById(R.id.f2_35);
        option3 = (ImageView)findViewById(R.id.f3_35);
        option4 = (ImageView)findViewById(R.id.f4_35);
        option5 = (ImageView)findViewById(R.id.f5_35);
        option6 = (ImageView)findViewById(R.id.f6_35);
        option7 = (ImageView)findViewById(R.id.f7_35);
        option8 = (ImageView)findViewById(R.id.f8_35);
        // These players are made in advance, but the first matching tap releases each one and
        // makes a fresh player before playing.
        correctSound = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongSound = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
        backButton = (ImageView)findViewById(R.id.backbtn2);
        soundButton = (ImageView)findViewById(R.id.soundbtn2);
        homeButton = (ImageView)findViewById(R.id.homebtn2);

        option1.setOnClickListener(this);
        option2.setOnClickListener(this);
        option3.setOnClickListener(this);
        option4.setOnClickListener(this);
        option5.setOnClickListener(this);
        option6.setOnClickListener(this);
        option7.setOnClickListener(this);
        option8.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView)this.findViewById(R.id.adView);
        AdRequest.Builder builder1 = new AdRequest.Builder();
        builder1.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest request1 = builder1.build();
        adView.loadAd(request1);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        // With no saved preference the default "Not found" counts as off: the off icon is shown
        // and no music is created.
        soundPref = prefs.getString("Soundspref","Not found");
        if(soundPref.equalsIgnoreCase("on")){
            soundButton.setImageResource(R.drawable.sound_on);
            backgroundMusic = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
            backgroundMusic.start();
        }else{
            soundButton.setImageResource(R.drawable.sound_off);
        }

        frogAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.froganimation);
        transitionAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.transition_animation);
        rotationAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);
        animateOddOptionsFrog();
    }
    /**
     * Both handlers are cleared first, so no animation step or level change runs on a destroyed
     * activity. Then the ad and all three media players are released.
     */
    @Override
    public void onDestroy() {
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if(adView != null)
        {adView.destroy();}
        if (backgroundMusic != null) {
            backgroundMusic.release();
            backgroundMusic = null;
        }
        if (correctSound != null) {
            correctSound.release();
            correctSound = null;
        }
        if (wrongSound != null) {
            wrongSound.release();
            wrongSound = null;
        }
        super.onDestroy();
    }

    /**
     * Pauses the banner ad while the activity is in the background.
     */
    @Override
    public void onPause(){
        if(adView != null)
        {adView.pause();}
        super.onPause();
    }

    /**
     * Restarts the ad and the background music paused in onStop. There is a player only when sound
     * was on, or while the clapping is playing.
     */
    @Override
    public void onResume(){
        super.onResume();
        if(adView!=null)
        {adView.resume();}
        if(backgroundMusic!=null){
            backgroundMusic.start();
        }
    }
    @Override
    protected void onStop()
    {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if(backgroundMusic!=null){
            backgroundMusic.pause();
        }
    }
}
