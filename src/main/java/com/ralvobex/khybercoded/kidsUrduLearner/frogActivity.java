/*
 * Runs a tap game on eight tile images: tapping tiles 1, 3, 6 or 8 hides the tile and counts it,
 * while tapping 2, 4, 5 or 7 vibrates the phone and swaps its image for a cross. onCreate routes
 * every tap to onClick, reads the "Soundspref" value from the default preferences (the same key
 * the other screens use), loads the ad and three animations, and then starts a six-step loop on
 * animHandler that animates the odd tiles and then the even ones. onClick keeps answeredCount. On
 * the fourth correct tile it posts a one-second delayed jump to frog1Activity on advanceHandler,
 * and leaving by back, home or destruction removes that post first. Tap clips and background music
 * follow the sound setting, and onDestroy releases all three players.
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

public class frogActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Clip for a wrong tap. When sound is on, onClick stops, releases and recreates it on every
     * wrong tap, so repeated taps restart the clip rather than adding players.
     */
    MediaPlayer wrongPlayer;
    /**
     * The eight answer images. Odd-numbered tiles make up the first animated row and even-numbered
     * tiles the second. Tiles 1, 3, 6 and 8 are the ones onClick treats as correct.
     */
    ImageView frogTile1,frogTile2,frogTile3,frogTile4,frogTile5,frogTile6,frogTile7,frogTile8;
    /**
     * Loaded in onCreate before the loop starts. Each Animation object is shared by all four tiles
     * of a row.
     */
    Animation frogAnimation,transitionAnimation,rotationAnimation;
    /**
     * Counts correct tiles tapped, from 0 to 4. onClick raises it to 5 as soon as it schedules the
     * advance, so no later click can schedule a second one.
     */
    int answeredCount = 0;

    ImageView backButton,soundButton,homeButton;

    /**
     * Background music. It is null whenever sound is off, and onResume, onStop and the sound
     * button use that null to tell whether music exists.
     */
    MediaPlayer backgroundPlayer;
    MediaPlayer correctPlayer;

    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;

    /**
     * Cached "Soundspref" value. It is "Not found" when the key was never written, and because
     * every check only accepts "on" (any case), that counts as off.
     */
    String soundPref;

    AdView adView;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed jump to the next screen. It is kept apart from animHandler so back,
     * home and onBackPressed can cancel it on its own.
     */
    Handler advanceHandler = new Handler();

    // The six animation steps below call each other in a loop, one second apart.
    public void animateRowOneIn(){
        // First of six steps posted one second apart: row one plays its three animations at
        // seconds 0, 1 and 2, row two at seconds 3, 4 and 5, and at second 6 the cycle starts
        // again here. Only visible tiles are animated, so a tile hidden by a correct tap drops out
        // of the loop.
        if(frogTile1.getVisibility()==View.VISIBLE){
            // Clearing first makes the shared animation start over on this view even if the
            // previous step's animation is still running.
            frogTile1.clearAnimation();
            frogTile1.startAnimation(frogAnimation);

        }
        if(frogTile3.getVisibility()==View.VISIBLE){
            frogTile3.clearAnimation();
            frogTile3.startAnimation(frogAnimation);

        }
        if(frogTile5.getVisibility()==View.VISIBLE){
            frogTile5.clearAnimation();
            frogTile5.startAnimation(frogAnimation);

        }
        if(frogTile7.getVisibility()==View.VISIBLE){
            frogTile7.clearAnimation();
            frogTile7.startAnimation(frogAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateRowOneSpin();
            }
        },1000);

    }

    public void animateRowOneSpin(){

        if(frogTile1.getVisibility()==View.VISIBLE){
            frogTile1.clearAnimation();
            frogTile1.startAnimation(rotationAnimation);

        }
        if(frogTile3.getVisibility()==View.VISIBLE){
            frogTile3.clearAnimation();
            frogTile3.startAnimation(rotationAnimation);

        }
        if(frogTile5.getVisibility()==View.VISIBLE){
            frogTile5.clearAnimation();
            frogTile5.startAnimation(rotationAnimation);

        }
        if(frogTile7.getVisibility()==View.VISIBLE){
            frogTile7.clearAnimation();
            frogTile7.startAnimation(rotationAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateRowOneTwist();
            }
        },1000);

    }
    public void animateRowOneTwist(){
        if(frogTile1.getVisibility()==View.VISIBLE){
            frogTile1.clearAnimation();
            frogTile1.startAnimation(transitionAnimation);

        }
        if(frogTile3.getVisibility()==View.VISIBLE){
            frogTile3.clearAnimation();
            frogTile3.startAnimation(transitionAnimation);

        }
        if(frogTile5.getVisibility()==View.VISIBLE){
            frogTile5.clearAnimation();
            frogTile5.startAnimation(transitionAnimation);

        }
        if(frogTile7.getVisibility()==View.VISIBLE){
            frogTile7.clearAnimation();
            frogTile7.startAnimation(transitionAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateRowTwoIn();
            }
        },1000);

    }

    /**
     * Fourth step, at second 3: the even tiles 2, 4, 6 and 8 go through the same three animations
     * row one just used.
     */
    public void animateRowTwoIn(){
        if(frogTile2.getVisibility()==View.VISIBLE){
            frogTile2.clearAnimation();
            frogTile2.startAnimation(frogAnimation);

        }
        if(frogTile4.getVisibility()==View.VISIBLE){
            frogTile4.clearAnimation();
            frogTile4.startAnimation(frogAnimation);

        }
        if(frogTile6.getVisibility()==View.VISIBLE){
            frogTile6.clearAnimation();
            frogTile6.startAnimation(frogAnimation);

        }
        if(frogTile8.getVisibility()==View.VISIBLE){
            frogTile8.clearAnimation();
            frogTile8.startAnimation(frogAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateRowTwoSpin();
            }
        },1000);

    }

    public void animateRowTwoSpin(){

        if(frogTile2.getVisibility()==View.VISIBLE){
            frogTile2.clearAnimation();
            frogTile2.startAnimation(rotationAnimation);

        }
        if(frogTile4.getVisibility()==View.VISIBLE){
            frogTile4.clearAnimation();
            frogTile4.startAnimation(rotationAnimation);

        }
        if(frogTile6.getVisibility()==View.VISIBLE){
            frogTile6.clearAnimation();
            frogTile6.startAnimation(rotationAnimation);

        }
        if(frogTile8.getVisibility()==View.VISIBLE){
            frogTile8.clearAnimation();
            frogTile8.startAnimation(rotationAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateRowTwoTwist();
            }
        },1000);

    }
    /**
     * Last step of the loop: schedules animateRowOneIn again, so the six steps repeat every six
     * seconds until the screen is destroyed. onDestroy cancels the posted callbacks.
     */
    public void animateRowTwoTwist(){
        if(frogTile2.getVisibility()==View.VISIBLE){
            frogTile2.clearAnimation();
            frogTile2.startAnimation(transitionAnimation);

        }
        if(frogTile4.getVisibility()==View.VISIBLE){
            frogTile4.clearAnimation();
            frogTile4.startAnimation(transitionAnimation);

        }
        if(frogTile6.getVisibility()==View.VISIBLE){
            frogTile6.clearAnimation();
            frogTile6.startAnimation(transitionAnimation);

        }
        if(frogTile8.getVisibility()==View.VISIBLE){
            frogTile8.clearAnimation();
            frogTile8.startAnimation(transitionAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateRowOneIn();
            }
        },1000);

    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Removes a pending advance so the delayed jump to frog1Activity cannot fire after the
        // user has gone back to Mazeedmushq.
        advanceHandler.removeCallbacksAndMessages(null);

        Intent intent = new Intent(getApplicationContext(),Mazeedmushq.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }

        // Correct tiles 1, 3, 6 and 8 each hide themselves, play zabardast when sound is on, and
        // add one to answeredCount. A hidden tile fails the visibility check above, so each counts
        // at most once and the count peaks at 4.
        if(v==frogTile1){
            frogTile1.setVisibility(View.INVISIBLE);

            // Read again on every tap, so a change made by the sound button or on another screen
            // takes effect here.
            soundPref = preferences.getString("Soundspref", "Not found");

            if(soundPref.equalsIgnoreCase("on")){
                // The old player is stopped and released before the new one is made, so rapid taps
                // restart the clip. The first tap releases the player created in onCreate.
                if(correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }

                correctPlayer  = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                correctPlayer.start();

            }

            answeredCount += 1;


        }
        else if(v == frogTile2){

            // Wrong tiles 2, 4, 5 and 7 vibrate for 500 ms and switch to the cross image whatever
            // the sound setting is; only the clip depends on it.
            Vibrator v2 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v2.vibrate(500);
            // The tile stays visible and clickable, so it keeps animating with the cross image.
            // Another tap repeats the vibration and clip without touching answeredCount.
            frogTile2.setImageResource(R.drawable.cancelmark);

            soundPref = preferences.getString("Soundspref", "Not found");

            if(soundPref.equalsIgnoreCase("on")){
                if(wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }

                wrongPlayer  = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
                wrongPlayer.start();

            }
        }

        else if(v == frogTile3){
            frogTile3.setVisibility(View.INVISIBLE);

            soundPref = preferences.getString("Soundspref", "Not found");

            if(soundPref.equalsIgnoreCase("on")){
                if(correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }

                correctPlayer  = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                correctPlayer.start();

            }

            answeredCount += 1;
        }

        else if(v == frogTile4){
            Vibrator v2 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v2.vibrate(500);

            frogTile4.setImageResource(R.drawable.cancelmark);

            soundPref = preferences.getString("Soundspref", "Not found");

            if(soundPref.equalsIgnoreCase("on")){
                if(wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }

                wrongPlayer  = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
                wrongPlayer.start();

            }
        }

        else if(v==frogTile5){
            Vibrator v2 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v2.vibrate(500);

            frogTile5.setImageResource(R.drawable.cancelmark);

            soundPref = preferences.getString("Soundspref", "Not found");

            if(soundPref.equalsIgnoreCase("on")){
                if(wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }

                wrongPlayer  = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
                wrongPlayer.start();

            }
        }

        else if(v==frogTile6){
            frogTile6.setVisibility(View.INVISIBLE);

            soundPref = preferences.getString("Soundspref", "Not found");

            if(soundPref.equalsIgnoreCase("on")){
                if(correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }

                correctPlayer  = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                correctPlayer.start();
                // Tiles 6 and 8 add to the count inside both branches of the sound check, so each
                // still adds exactly one, the same as tiles 1 and 3.
                answeredCount += 1;

            }
            else {
                answeredCount += 1;
            }
        }

        else if(v==frogTile7) {
            Vibrator v2 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v2.vibrate(500);

            frogTile7.setImageResource(R.drawable.cancelmark);

            soundPref = preferences.getString("Soundspref", "Not found");

            if(soundPref.equalsIgnoreCase("on")){
                if(wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }

                wrongPlayer  = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
                wrongPlayer.start();

            }
        }

        else if(v==frogTile8){
            frogTile8.setVisibility(View.INVISIBLE);

            soundPref = preferences.getString("Soundspref", "Not found");

            if(soundPref.equalsIgnoreCase("on")){
                if(correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }

                correctPlayer  = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                correctPlayer.start();
                answeredCount += 1;

            }
            else {
                answeredCount += 1;
            }
        }


        // No tile branch matches these buttons, so answeredCount is unchanged by them. Back
        // removes any pending advance before opening Mazeedmushq, as onBackPressed does.
        if (v == backButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        if (v == soundButton) {
            // soundPref holds whatever was last read, from onCreate or a tile tap. Any value other
            // than "on" counts as off, so the first press with no saved value turns sound on.
            if (soundPref.equalsIgnoreCase("on")) {

                soundButton.setImageResource(R.drawable.sound_off);

                // commit writes synchronously, so reading the value straight back leaves soundPref
                // matching what was stored.
                preferencesEditor.putString("Soundspref", "off");
                preferencesEditor.commit();
                soundPref = preferences.getString("Soundspref", "Not found");

                // Only the background music is released here. The tap clips are gated by the
                // setting each time a tile is tapped.
                if (backgroundPlayer != null) {
                    backgroundPlayer.release();
                    backgroundPlayer = null;
                }
            } else {

                soundButton.setImageResource(R.drawable.sound_on);
                preferencesEditor.putString("Soundspref", "on");
                preferencesEditor.commit();
                soundPref = preferences.getString("Soundspref", "Not found");

                // Creates a player only when none exists. A player that onStop paused is started
                // again by onResume.
                if (backgroundPlayer == null) {
                    backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
                    backgroundPlayer.start();
                }
            }

        }

        if (v == homeButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // All four correct tiles found: move on to the next screen.
        if (answeredCount == 4) {
            // Raised to 5 at once so a later click of any kind, sound button included, cannot pass
            // the == 4 test and post a second jump.
            answeredCount++;
            // After one second, opens frog1Activity with a bottom slide and finishes this screen.
            // Back, home, onBackPressed and onDestroy remove this post if the user leaves first.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                Intent intent = new Intent(getApplicationContext(),frog1Activity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_bottom,R.anim.slide_out_bottom);
                finish();
                }
            }, 1000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frog);
        frogTile1 = findViewById(R.id.f1_1);

        frogTile2 = findViewById(R.id.f2_1);
        frogTile3 = findViewById(R.id.f3_1);

        frogTile4 = findViewById(R.id.f4_1);
        frogTile5 = findViewById(R.id.f5_1);

        frogTile6 = findViewById(R.id.f6_1);
        frogTile7 = findViewById(R.id.f7_1);

        frogTile8 = findViewById(R.id.f8_1);
        backButton = findViewById(R.id.backbtn2);
        soundButton = findViewById(R.id.soundbtn2);
        homeButton = findViewById(R.id.homebtn2);

        frogTile1.setOnClickListener(this);

        frogTile2.setOnClickListener(this);
        frogTile3.setOnClickListener(this);

        frogTile4.setOnClickListener(this);
        frogTile5.setOnClickListener(this);

        frogTile6.setOnClickListener(this);
        frogTile7.setOnClickListener(this);

        frogTile8.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // Both tap clips are created up front. onClick replaces them on each tap when sound is on.
        correctPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);

        // Read before the sound button's image is chosen and before any click can reach onClick,
        // which uses soundPref and preferencesEditor.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();
        soundPref = preferences.getString("Soundspref", "Not found");


        // Starts the Mobile Ads SDK with the app id from resources and loads a banner request into
        // adView. onPause, onResume and onDestroy pass the lifecycle on to it.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        // Music starts only when the saved value is "on". For "off" or a missing key,
        // backgroundPlayer stays null.
        if (soundPref.equalsIgnoreCase("on")) {

            soundButton.setImageResource(R.drawable.sound_on);
            backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
            backgroundPlayer.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // All three animations are loaded before animateRowOneIn, which starts frogAnimation on
        // the odd tiles immediately.
        frogAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.froganimation);
        transitionAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.transition_animation);
        rotationAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotation);
        animateRowOneIn();

    }

    @Override
    public void onDestroy() {
        // Both handlers are cleared first, so no posted animation step or jump to frog1Activity
        // runs after the screen is destroyed.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        // Each player is released and its field set to null, so a later null check cannot reach a
        // released player.
        if (wrongPlayer != null) {
            wrongPlayer.release();
            wrongPlayer = null;
        }
        if (backgroundPlayer != null) {
            backgroundPlayer.release();
            backgroundPlayer = null;
        }
        if (correctPlayer != null) {
            correctPlayer.release();
            correctPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The ad pauses before super.onPause and resumes after super.onResume.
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
        // Restarts music that onStop paused. This also runs right after onCreate, when the music
        // has just been started.
        if(backgroundPlayer != null) {
            backgroundPlayer.start();
        }
    }

    @Override
    protected void onStop(){
        super.onStop();

        // The music pauses while the screen is hidden, and onResume starts it again.
        if(backgroundPlayer != null) {
            backgroundPlayer.pause();
        }

    }

}
