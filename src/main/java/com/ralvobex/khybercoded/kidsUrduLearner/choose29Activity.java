/*
 * Runs the next three-choice picture quiz in the same pattern, with the m30 picture as the answer
 * and the first slot correct at start. Choice taps are judged only against correctIndex. A wrong
 * tap shows a cross, vibrates, plays the wrong-answer clip when sound is on, and one second later
 * reshuffles so m30 sits in the slot just tapped. The first correct tap sets answered, and the
 * tail of onClick turns that into a one-time celebration and a 2000 ms delayed start of
 * chooseActivity. Back, home and the back key cancel that pending move. Sound is gated by the
 * Soundspref preference, which is read again before each clip and toggled by the sound button.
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

public class choose29Activity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Three answer slots followed by back, sound and home controls, all routed to this activity's
     * onClick.
     */
    ImageView choice1Image, choice2Image, choice3Image, backButton, soundButton, homeButton;

    /**
     * zabardastPlayer is the praise clip. effectPlayer carries both the wrong-answer clip and the
     * wahwah win clip, so one replaces the other. clappingPlayer exists only after a win.
     */
    MediaPlayer zabardastPlayer, effectPlayer, clappingPlayer;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Copy of Soundspref. The "Not found" default for a missing key is not "on", so audio stays
     * off until the user enables it.
     */
    String soundSetting;

    /**
     * Here the first layout has the answer in the first slot, so correctIndex starts at 0.
     */
    int answered = 0, correctIndex = 0;
    /**
     * Goes false on the first win, so answered staying 1 cannot trigger a second celebration or a
     * second scheduled advance.
     */
    boolean winPending = true;

    Animation slideDownAnimation, slideUpAnimation;

    /**
     * animationHandler holds only the slide loop and advanceHandler only the pending screen
     * change, so the back and home paths can drop the advance while the loop keeps running.
     */
    Handler animationHandler = new Handler();
    Handler advanceHandler = new Handler();

    // Ad objects
    AdView adView;


    /**
     * Starts slide-down on all choices and hands off to slideUpImages after 1900 ms; the pair
     * loops until the activity is destroyed.
     */
    public void slideDownImages(){

        choice1Image.clearAnimation();
        choice1Image.startAnimation(slideDownAnimation);
        choice2Image.clearAnimation();
        choice2Image.startAnimation(slideDownAnimation);
        choice3Image.clearAnimation();
        choice3Image.startAnimation(slideDownAnimation);

        // Pending callbacks are removed in onDestroy.
        animationHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                slideUpImages();
            }
        }, 1900);
    }

    /**
     * Restarts the slide-up animation on each choice and passes control back to slideDownImages
     * after 1900 ms, closing the loop.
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


    /**
     * Drops any scheduled advance before leaving, so the user who backed out to Mazeedmushq is not
     * pulled forward to chooseActivity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    /**
     * The three choice branches are exclusive; back, sound and home are tested afterwards on their
     * own, and the win check closes every call.
     */
    @Override
    public void onClick(View view) {

        if (view == choice1Image){

            // The right answer is the slot named by correctIndex, which moves with the m30 image
            // on each reshuffle.
            if (correctIndex == 0){

                // Setting answered here is what the win check at the end of this same call picks
                // up.
                answered = 1;
                choice1Image.setImageResource(R.drawable.tickmark);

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

                choice1Image.setImageResource(R.drawable.cancelmark);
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

                // One second after a wrong tap, m30 is put in the first slot and correctIndex
                // becomes 0. For example, if correctIndex was 3, a second tap here after the delay
                // is correct. A tap before the delay ends is judged against 3 again and schedules
                // another reshuffle.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        correctIndex = 0;
                        choice1Image.setImageResource(R.drawable.m30);
                        choice2Image.setImageResource(R.drawable.m9);
                        choice3Image.setImageResource(R.drawable.m24);
                    }
                }, 1000);
            }
        }
        else if (choice2Image == view){

            // Right while correctIndex is 2, which only a wrong tap on the middle slot sets in
            // this screen, since the index starts at 0.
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

                // Moves m30 to the middle slot and sets correctIndex to 2 in the same step,
                // keeping the image and the index together.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        correctIndex = 2;
                        choice1Image.setImageResource(R.drawable.m24);
                        choice2Image.setImageResource(R.drawable.m30);
                        choice3Image.setImageResource(R.drawable.m9);
                    }
                }, 1000);
            }
        }
        else if (view == choice3Image){

            // The third slot is tested with index 3, the same value its reshuffle assigns, so 1 is
            // never used.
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

                // Places m30 in the third slot and sets correctIndex to 3.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        correctIndex = 3;
                        choice1Image.setImageResource(R.drawable.m9);
                        choice2Image.setImageResource(R.drawable.m24);
                        choice3Image.setImageResource(R.drawable.m30);
                    }
                }, 1000);
            }
        }

        // The pending advance is removed before the switch to Mazeedmushq; home below does the
        // same for MainActivity.
        if (view == backButton){
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // The new state is chosen from the cached soundSetting, so a missing key is treated as off
        // and the first press turns sound on.
        if (view == soundButton){
            if (soundSetting.equalsIgnoreCase("on")){
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
            }
            // commit saves synchronously, and reading the value back keeps soundSetting in step
            // with the stored preference.
            prefsEditor.commit();
            soundSetting = prefs.getString("Soundspref", "Not found");
        }

        if (view == homeButton){
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Runs only on the first tap after a correct answer, which is the correct tap itself. The
        // 2000 ms advance is scheduled even with sound off; only the two clips depend on the
        // setting.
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

                // Using effectPlayer for wahwah stops a wrong-answer clip that may still be
                // sounding.
                if (effectPlayer != null){
                    effectPlayer.stop();
                    effectPlayer.release();
                    effectPlayer = null;
                }
                effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                effectPlayer.start();
            }

            // Kept on advanceHandler so it can be cancelled by back, home, the back key and
            // onDestroy before the 2000 ms wait ends.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getApplicationContext(), chooseActivity.class));
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                }
            }, 2000);

        }

    }

    /**
     * The sound icon is chosen after the views are bound and prefs are loaded. The animations are
     * loaded just before slideDownImages, which needs both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose29);



        choice1Image = (ImageView) findViewById(R.id.s1_29);
        choice2Image = (ImageView) findViewById(R.id.s2_29);
        choice3Image = (ImageView) findViewById(R.id.s3_29);
        backButton = (ImageView) findViewById(R.id.backbtn3);
        soundButton = (ImageView) findViewById(R.id.soundbtn3);
        homeButton = (ImageView) findViewById(R.id.homebtn3);


        // Creating both players here lets the click paths assume they may be non-null and release
        // them before replacing them.
        zabardastPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);


        choice1Image.setOnClickListener(this);
        choice2Image.setOnClickListener(this);
        choice3Image.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);



        // One editor is kept for the activity's lifetime and reused by each sound toggle.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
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
        final AdRequest.Builder requestBuilder = new AdRequest.Builder();
        // For Test
        requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        // Okay, build it.
        final AdRequest adRequest = requestBuilder.build();
        // Finally attach it to adview
        this.adView.loadAd(adRequest);



        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidedownanimation);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideupanimation);

        // Starts the slide loop that runs until onDestroy clears animationHandler.
        slideDownImages();

    }


    /**
     * Handlers are cleared before anything is released, so no pending slide step or screen change
     * runs during or after teardown. After that, each player that exists is released.
     */
    @Override
    public void onDestroy() {

        animationHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (zabardastPlayer != null)
            zabardastPlayer.release();
        if (effectPlayer != null)
            effectPlayer.release();
        if (clappingPlayer != null)
            clappingPlayer.release();

        // Destroy the Adview.
        if ( this.adView != null )
            this.adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pause the Adview.
        if ( this.adView != null )
            this.adView.pause();
        super.onPause();
    }

    /**
     * The ad resumes after super.onResume, mirroring onPause, which pauses the ad before calling
     * super.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Resume the Adview
        if ( this.adView != null )
            this.adView.resume();
    }

}
