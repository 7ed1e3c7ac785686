/*
 * Runs one round of a three-picture quiz. onCreate wires the views, reads "Soundspref", loads an
 * ad and starts a slide loop that slideDownImages and slideUpImages keep going by reposting each
 * other on animationHandler. Each tap goes through onClick, which judges a choice only against
 * correctIndex, rearranges the pictures after a wrong tap, and ends with a win check shared by all
 * taps. The first right tap plays the win sounds when sound is on and posts a 2 second move on
 * through advanceHandler. The back buttons, home and onDestroy cancel that move; onDestroy also
 * stops the loop and releases the players.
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
 * Three-choice screen in the same flow as choose26Activity with its own image set: m28 is the
 * right answer and m6 and m33 are wrong. A correct tap is ticked and leads on to choose28Activity
 * after 2 seconds; a wrong tap vibrates and reshuffles the three images.
 */
public class choose27Main2Activity extends AppCompatActivity implements View.OnClickListener{

    /**
     * The three choice views are matched by reference in onClick to pick a branch; the back, sound
     * and home views are tested by separate checks after it.
     */
    ImageView choice1Image, choice2Image, choice3Image, backButton, soundButton, homeButton;

    /**
     * zabardastPlayer plays on a right tap, effectPlayer plays the wrong-tap clip and later the
     * wahwah clip, and clappingPlayer plays on the win; each is stopped and released before being
     * replaced, and onDestroy releases whatever is left.
     */
    MediaPlayer zabardastPlayer, effectPlayer, clappingPlayer;

    /**
     * These preferences hold the "Soundspref" key that gates all sound on this screen; prefsEditor
     * is written only by the sound button.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * soundSetting caches the last value read; it is refreshed at creation, on each choice tap, in
     * the win block and after each toggle, and the sound button decides from this cache.
     */
    String soundSetting;

    /**
     * correctIndex holds the position of the right answer and takes only 0, 2 or 3; it starts
     * at 2 because the layout's first arrangement (m6, m28, m33) has the answer in the middle.
     */
    int answered = 0, correctIndex = 2;
    /**
     * answered becomes 1 on the first right tap and is never reset; winPending turns false the
     * first time the win block runs, so a second right tap cannot schedule a second move to
     * choose28Activity.
     */
    boolean winPending = true;

    /**
     * Each animation object is shared by all three choices, so the pictures slide in step.
     */
    Animation slideDownAnimation, slideUpAnimation;
    /**
     * animationHandler drives only the slide loop and advanceHandler only the delayed move on, so
     * navigation can clear advanceHandler without stopping the loop, while onDestroy clears both.
     */
    Handler animationHandler = new Handler();
    Handler advanceHandler = new Handler();

    // Ad objects
    AdView adView;


    /**
     * Starts the downward slide on each choice and, 1900 ms later, hands over to slideUpImages;
     * the pair repost each other until onDestroy removes animationHandler's callbacks.
     */
    public void slideDownImages(){

        // clearAnimation drops any animation still running on the view so the new one starts from
        // its beginning.
        choice1Image.clearAnimation();
        choice1Image.startAnimation(slideDownAnimation);
        choice2Image.clearAnimation();
        choice2Image.startAnimation(slideDownAnimation);
        choice3Image.clearAnimation();
        choice3Image.startAnimation(slideDownAnimation);

        animationHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                slideUpImages();
            }
        }, 1900);
    }

    /**
     * Mirror of slideDownImages with the upward animation; each call posts one more runnable, so
     * calling either method while the loop runs would start a second chain of posts.
     */
    public void slideUpImages(){

        choice1Image.clearAnimation();
        choice1Image.startAnimation(slideUpAnimation);
        choice2Image.clearAnimation();
        choice2Image.startAnimation(slideUpAnimation);
        choice3Image.clearAnimation();
        choice3Image.startAnimation(slideUpAnimation);

        animationHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                slideDownImages();
            }
        }, 1900);
    }


    @Override
    public void onBackPressed() {
        // The default back handling runs first; the pending move to choose28Activity is then
        // cancelled so it cannot open after leaving, and Mazeedmushq is started in its place.
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    /**
     * At most one choice branch runs per tap, then the back, sound and home checks, and last the
     * win check, which fires only on the tap that set answered while winPending is true.
     */
    @Override
    public void onClick(View view) {

        // Example from a fresh screen, with correctIndex 2: tapping the first choice shows a cross
        // and vibrates; 1 second later the order is m28, m6, m33 with correctIndex 0, so tapping
        // the first choice again is right.
        if (view == choice1Image){

            // Correctness is decided only by correctIndex, not by which image is currently shown.
            if (correctIndex == 0){

                // Setting answered here is what lets the win check at the end of this same call
                // fire.
                answered = 1;
                // The tick replaces the picture but correctIndex is left as it is, so this slot
                // stays the right one for later taps.
                choice1Image.setImageResource(R.drawable.tickmark);

                // The preference is read again on every tap; any value other than "on", including
                // the missing-key default, counts as off.
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")){
                    // The older zabardast player, including the one made in onCreate, is stopped
                    // and released before a new one is made, so repeated right taps do not leave
                    // several players alive.
                    if (zabardastPlayer != null){
                        zabardastPlayer.stop();
                        zabardastPlayer.release();
                        zabardastPlayer = null;
                    }
                    zabardastPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    zabardastPlayer.start();
                }

            } else {

                // The cross stays until the delayed reshuffle below replaces it; during that
                // second correctIndex is unchanged, so other taps are judged by the old order.
                choice1Image.setImageResource(R.drawable.cancelmark);
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // Vibrates for 500 ms; the service is looked up again on each wrong tap.
                vibrator.vibrate(500);

                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")){
                    if (effectPlayer != null){
                        effectPlayer.stop();
                        effectPlayer.release();
                        effectPlayer = null;
                    }
                    // drust_nahe is the wrong-tap clip; it shares effectPlayer with the wahwah
                    // clip of the win block, which replaces it.
                    effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    effectPlayer.start();
                }

                // After 1 second the cross is replaced by a new order; with m28 first, the answer
                // moves to index 0, so the first choice becomes correct.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // correctIndex is set in the same run as the pictures, so the index and
                        // the position of m28 change together.
                        correctIndex = 0;
                        choice1Image.setImageResource(R.drawable.m28);
                        choice2Image.setImageResource(R.drawable.m6);
                        choice3Image.setImageResource(R.drawable.m33);
                    }
                }, 1000);
            }
        }


        else if (choice2Image == view){

            // Index 2 is the value correctIndex starts with, so on a fresh screen the middle
            // picture is the right tap.
            if (correctIndex == 2){

                answered = 1;
                choice2Image.setImageResource(R.drawable.tickmark);

                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")){
                    if (zabardastPlayer != null){
                        zabardastPlayer.stop();
                        zabardastPlayer.release();
                        zabardastPlayer = null;
                    }
                    zabardastPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    zabardastPlayer.start();
                }

            } else {

                choice2Image.setImageResource(R.drawable.cancelmark);
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(500);

                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")){
                    if (effectPlayer != null){
                        effectPlayer.stop();
                        effectPlayer.release();
                        effectPlayer = null;
                    }
                    effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    effectPlayer.start();
                }

                // Wrong second choice: m28 is placed second and index 2 is set, so each reshuffle
                // keeps m28 at the correct slot.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        correctIndex = 2;
                        choice1Image.setImageResource(R.drawable.m6);
                        choice2Image.setImageResource(R.drawable.m28);
                        choice3Image.setImageResource(R.drawable.m33);
                    }
                }, 1000);
            }
        }


        else if (view == choice3Image){

            // Index 3 names the third choice; 1 is never used, so the three branches test 0, 2 and
            // 3.
            if (correctIndex == 3){

                answered = 1;
                choice3Image.setImageResource(R.drawable.tickmark);

                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")){
                    if (zabardastPlayer != null){
                        zabardastPlayer.stop();
                        zabardastPlayer.release();
                        zabardastPlayer = null;
                    }
                    zabardastPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    zabardastPlayer.start();
                }

            } else {

                choice3Image.setImageResource(R.drawable.cancelmark);
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(500);

                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")){
                    if (effectPlayer != null){
                        effectPlayer.stop();
                        effectPlayer.release();
                        effectPlayer = null;
                    }
                    effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    effectPlayer.start();
                }

                // m28 is moved to the third slot together with index 3.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        correctIndex = 3;
                        // This reshuffle puts m33 first and m6 second, unlike the other two, which
                        // keep m6 ahead of m33.
                        choice1Image.setImageResource(R.drawable.m33);
                        choice2Image.setImageResource(R.drawable.m6);
                        choice3Image.setImageResource(R.drawable.m28);
                    }
                }, 1000);
            }
        }

        // Back and home cancel the pending move before leaving; without it, back pressed within 2
        // seconds of a right tap would still open choose28Activity.
        if (view == backButton){
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        if (view == soundButton){
            // The toggle reads the cached soundSetting, and any value other than "on", including
            // "Not found", flips to "on".
            if (soundSetting.equalsIgnoreCase("on")){
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
            }
            // commit writes synchronously, so the read on the next line sees the value just
            // stored.
            prefsEditor.commit();
            soundSetting = prefs.getString("Soundspref", "Not found");
        }

        if (view == homeButton){
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Runs after the tap's own branch; once it has fired, winPending false blocks it on every
        // later tap, including another right one.
        if ((answered == 1)&&(winPending)){

            winPending = false;

            if (clappingPlayer != null){
                clappingPlayer.stop();
                clappingPlayer.release();
                clappingPlayer = null;
            }

            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")){
                clappingPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                clappingPlayer.start();

                // effectPlayer may still hold the drust_nahe clip from an earlier wrong tap; it is
                // released so wahwah and the clapping start together.
                if (effectPlayer != null){
                    effectPlayer.stop();
                    effectPlayer.release();
                    effectPlayer = null;
                }
                effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                effectPlayer.start();
            }

            // The 2 second delay lets the clapping play before moving on to choose28Activity.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs on advanceHandler, which back, home and onDestroy clear, so leaving
                    // early cancels this move.
                    startActivity(new Intent(getApplicationContext(), choose28Activity.class));
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                }
            }, 2000);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are found before listeners are set and the sound icon is chosen, and the
        // animations are loaded before slideDownImages starts the loop that uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose27_main2);

        choice1Image = (ImageView) findViewById(R.id.s1_27);
        choice2Image = (ImageView) findViewById(R.id.s2_27);
        choice3Image = (ImageView) findViewById(R.id.s3_27);
        backButton = (ImageView) findViewById(R.id.backbtn3);
        soundButton = (ImageView) findViewById(R.id.soundbtn3);
        homeButton = (ImageView) findViewById(R.id.homebtn3);


        // Both players are made whatever the sound setting; a tap with sound on replaces them
        // before playing, and otherwise they are only released in onDestroy.
        zabardastPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);


        choice1Image.setOnClickListener(this);
        choice2Image.setOnClickListener(this);
        choice3Image.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);


        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        // A missing key reads as "Not found", which shows the off icon.
        soundSetting = prefs.getString("Soundspref", "Not found");
        if (soundSetting.equalsIgnoreCase("on")){
            soundButton.setImageResource(R.drawable.sound_on);
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }


        // Initialize AdMob
        MobileAds.initialize(this , getResources().getString(R.string.App_ID));
        // Adview
        adView = (AdView) findViewById(R.id.adView);
        // The builder registers one test device id before the request is built and loaded into
        // adView.
        final AdRequest.Builder requestBuilder = new AdRequest.Builder();
        // For Test
        requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        final AdRequest adRequest = requestBuilder.build();
        this.adView.loadAd(adRequest);


        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidedownanimation);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideupanimation);

        slideDownImages();

    }


    @Override
    public void onDestroy() {
        // Clearing both handlers stops the slide loop and any pending move on, so neither touches
        // views or starts a screen after destruction.
        animationHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        // Destroy the Adview.
        if ( this.adView != null )
            this.adView.destroy();
        if (zabardastPlayer != null) {
            zabardastPlayer.release();
            zabardastPlayer = null;
        }
        if (effectPlayer != null) {
            effectPlayer.release();
            effectPlayer = null;
        }
        if (clappingPlayer != null) {
            clappingPlayer.release();
            clappingPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Only the ad is paused here; the players and the slide loop keep running.
     */
    @Override
    public void onPause() {
        // Pause the Adview.
        if ( this.adView != null )
            this.adView.pause();
        super.onPause();
    }

    /**
     * Only the ad is resumed; nothing here restarts sound.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Resume the Adview
        if ( this.adView != null )
            this.adView.resume();
    }


}
