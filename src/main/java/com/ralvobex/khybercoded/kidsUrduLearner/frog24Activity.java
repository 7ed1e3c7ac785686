/*
 * Runs one level of a tap-the-right-frog game: of eight frog images, tapping frog 3, 4, 7 or 8
 * hides it and counts as correct, while tapping frog 1, 2, 5 or 6 marks it with a cross, vibrates
 * and plays a wrong sound. onCreate sends every tap to the single onClick, reads the shared
 * "Soundspref" setting to decide on background music, and starts a timed loop that animates the
 * odd and then the even frogs. Once all four correct frogs are gone, clapping plays, and two
 * seconds later frog25Activity replaces this screen. Back and home instead open Mazeedmushq or
 * MainActivity, cancelling that pending switch. The lifecycle methods pause, resume and release
 * the media players and the ad banner.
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

public class frog24Activity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Counts correct taps. There are four correct frogs, so the count reaches 4 only when all are
     * gone; onClick then raises it to 5 so the finish block runs once.
     */
    int correctCount = 0;

    ImageView frogImage1, frogImage2, frogImage3, frogImage4, frogImage5, frogImage6, frogImage7, frogImage8;
    ImageView soundButton, backButton, homeButton;
    Animation frogAnimation, transitionAnimation, rotationAnimation;
    MediaPlayer correctPlayer, wrongPlayer, backgroundPlayer;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Cached copy of the sound setting, reread on each frog tap and after each toggle; any value
     * other than "on" is treated as sound off.
     */
    String soundPref;

    AdView adView;


    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed switch to the next level, so back, home and onDestroy can cancel it
     * without touching the animation loop.
     */
    Handler advanceHandler = new Handler();

    /**
     * First step of a six-step loop. Each step starts one animation on the visible frogs of one
     * group, then posts the next step on animHandler after 1000 ms. The order is odd bounce, odd
     * rotation, odd transition, even bounce, even rotation, even transition, so one full cycle
     * takes 6 seconds.
     */
    public void playOddFrogsFrogAnim(){
        // Frogs hidden by a correct tap are skipped. Frogs tapped wrongly stay visible and keep
        // animating with their cross image.
        if (frogImage1.getVisibility() == View.VISIBLE) {
            // Clearing first means a frog still running the previous step's animation switches
            // straight to this one. The same Animation object is started on up to four views at
            // once.
            frogImage1.clearAnimation();
            frogImage1.startAnimation(frogAnimation);
        }

        if (frogImage3.getVisibility() == View.VISIBLE) {
            frogImage3.clearAnimation();
            frogImage3.startAnimation(frogAnimation);
        }

        if (frogImage5.getVisibility() == View.VISIBLE) {
            frogImage5.clearAnimation();
            frogImage5.startAnimation(frogAnimation);
        }

        if (frogImage7.getVisibility() == View.VISIBLE) {
            frogImage7.clearAnimation();
            frogImage7.startAnimation(frogAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playOddFrogsRotationAnim();
            }
        },1000);
    }



    /**
     * Second step: rotation for the visible odd frogs, then the transition step one second later.
     */
    public void playOddFrogsRotationAnim(){
        if (frogImage1.getVisibility() == View.VISIBLE) {
            frogImage1.clearAnimation();
            frogImage1.startAnimation(rotationAnimation);
        }

        if (frogImage3.getVisibility() == View.VISIBLE) {
            frogImage3.clearAnimation();
            frogImage3.startAnimation(rotationAnimation);
        }

        if (frogImage5.getVisibility() == View.VISIBLE) {
            frogImage5.clearAnimation();
            frogImage5.startAnimation(rotationAnimation);
        }

        if (frogImage7.getVisibility() == View.VISIBLE) {
            frogImage7.clearAnimation();
            frogImage7.startAnimation(rotationAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playOddFrogsTransitionAnim();
            }
        },1000);
    }

    /**
     * Third step; it hands over to the even frogs after 1000 ms.
     */
    public void playOddFrogsTransitionAnim(){

        if (frogImage1.getVisibility() == View.VISIBLE) {
            frogImage1.clearAnimation();
            frogImage1.startAnimation(transitionAnimation);
        }

        if (frogImage3.getVisibility() == View.VISIBLE) {
            frogImage3.clearAnimation();
            frogImage3.startAnimation(transitionAnimation);
        }

        if (frogImage5.getVisibility() == View.VISIBLE) {
            frogImage5.clearAnimation();
            frogImage5.startAnimation(transitionAnimation);
        }

        if (frogImage7.getVisibility() == View.VISIBLE) {
            frogImage7.clearAnimation();
            frogImage7.startAnimation(transitionAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
               playEvenFrogsFrogAnim();
            }
        },1000);
    }

    /**
     * Fourth step, the even group's bounce. Frogs 4 and 8 drop out once tapped correctly, while
     * frogs 2 and 6 are never hidden and always animate.
     */
    public void playEvenFrogsFrogAnim(){
        if (frogImage2.getVisibility() == View.VISIBLE) {
            frogImage2.clearAnimation();
            frogImage2.startAnimation(frogAnimation);
        }

        if (frogImage4.getVisibility() == View.VISIBLE) {
            frogImage4.clearAnimation();
            frogImage4.startAnimation(frogAnimation);
        }

        if (frogImage6.getVisibility() == View.VISIBLE) {
            frogImage6.clearAnimation();
            frogImage6.startAnimation(frogAnimation);
        }

        if (frogImage8.getVisibility() == View.VISIBLE) {
            frogImage8.clearAnimation();
            frogImage8.startAnimation(frogAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playEvenFrogsRotationAnim();
            }
        },1000);
    }

    public void playEvenFrogsRotationAnim(){

        if (frogImage2.getVisibility() == View.VISIBLE) {
            frogImage2.clearAnimation();
            frogImage2.startAnimation(rotationAnimation);
        }

        if (frogImage4.getVisibility() == View.VISIBLE) {
            frogImage4.clearAnimation();
            frogImage4.startAnimation(rotationAnimation);
        }

        if (frogImage6.getVisibility() == View.VISIBLE) {
            frogImage6.clearAnimation();
            frogImage6.startAnimation(rotationAnimation);
        }

        if (frogImage8.getVisibility() == View.VISIBLE) {
            frogImage8.clearAnimation();
            frogImage8.startAnimation(rotationAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playEvenFrogsTransitionAnim();
            }
        },1000);
    }

    /**
     * Last step. It posts playOddFrogsFrogAnim again, closing the loop, so the chain never ends by
     * itself; only removeCallbacksAndMessages on animHandler in onDestroy stops it.
     */
    public void playEvenFrogsTransitionAnim(){

        if (frogImage2.getVisibility() == View.VISIBLE) {
            frogImage2.clearAnimation();
            frogImage2.startAnimation(transitionAnimation);
        }

        if (frogImage4.getVisibility() == View.VISIBLE) {
            frogImage4.clearAnimation();
            frogImage4.startAnimation(transitionAnimation);
        }

        if (frogImage6.getVisibility() == View.VISIBLE) {
            frogImage6.clearAnimation();
            frogImage6.startAnimation(transitionAnimation);
        }

        if (frogImage8.getVisibility() == View.VISIBLE) {
            frogImage8.clearAnimation();
            frogImage8.startAnimation(transitionAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playOddFrogsFrogAnim();
            }
        },1000);
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this activity. The pending level change is then cancelled
        // and Mazeedmushq opens with a right slide, the same as the on-screen back button.
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View view) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Frogs 1, 2, 5 and 6 are the wrong answers. They stay visible, so each can be tapped
        // again and buzz again, and correctCount is never changed for them.
        if (view == frogImage1) {
            frogImage1.setImageResource(R.drawable.cancelmark);
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(500);
            // The setting is reread on every tap. A missing key yields "Not found", which fails
            // the "on" test, so no sound plays.
            soundPref = preferences.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                // Any wrong sound still playing is stopped before a new player is created, so two
                // wrong sounds never overlap. The old player is stopped and released.
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }

        if (view == frogImage2) {
            frogImage2.setImageResource(R.drawable.cancelmark);
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(500);
            soundPref = preferences.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }

        // Frogs 3, 4, 7 and 8 are the right answers. Hiding one makes the visibility check at the
        // top ignore later taps on it, so each adds to correctCount at most once.
        if (view == frogImage3) {
            frogImage3.setVisibility(View.INVISIBLE);
            soundPref = preferences.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                // The player made in onCreate or by the previous correct tap is replaced, so a
                // quick second correct tap starts the sound again from the beginning.
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            // The count rises whether or not sound is on, so the level can be finished silently.
            correctCount++;
        }

        if (view == frogImage4) {
            frogImage4.setVisibility(View.INVISIBLE);
            soundPref = preferences.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            correctCount++;
        }

        if (view == frogImage5) {
            frogImage5.setImageResource(R.drawable.cancelmark);
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(500);
            soundPref = preferences.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }

        if (view == frogImage6) {
            frogImage6.setImageResource(R.drawable.cancelmark);
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(500);
            soundPref = preferences.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }

        if (view == frogImage7) {
            frogImage7.setVisibility(View.INVISIBLE);
            soundPref = preferences.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            correctCount++;
        }

        if (view == frogImage8) {
            frogImage8.setVisibility(View.INVISIBLE);
            soundPref = preferences.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            correctCount++;
        }

        // Same exit as onBackPressed. The level change is cancelled first so it cannot open
        // frog25Activity after this screen has moved on.
        if (view == backButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        if (view == soundButton) {
            // Toggles on the cached value. Because anything but "on" counts as off, the first
            // press when the key was never stored writes "on".
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref", "off");
                // commit writes synchronously, so the reread on the next line already sees the new
                // value.
                preferencesEditor.commit();
                soundPref = preferences.getString("Soundspref", "Not found");
                if (backgroundPlayer != null) {
                    // Turning sound off releases the music player rather than pausing it. Turning
                    // sound on later builds a new player, so the track starts over.
                    backgroundPlayer.release();
                    backgroundPlayer = null;
                }
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                preferencesEditor.putString("Soundspref", "on");
                preferencesEditor.commit();
                soundPref = preferences.getString("Soundspref", "Not found");
                // The null check stops a second music player from being created while one is still
                // held in the field.
                if (backgroundPlayer == null) {
                    backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
                    backgroundPlayer.start();
                }
            }
        }

        if (view == homeButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Checked after every click, buttons included, but true only once. Trace: taps on frogs 3,
        // 4, 7 and 8 raise the count to 1, 2, 3 and 4; this block then sets 5, and with no correct
        // frog left, nothing can bring the count back to 4.
        if(correctCount == 4){
            correctCount++;
            // The music is stopped and the clapping is stored in the same backgroundPlayer field,
            // so onStop, onResume, onDestroy and the sound toggle handle it like the music.
            if (backgroundPlayer != null) {
                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer = null;
            }
            soundPref = preferences.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                backgroundPlayer.start();
            }
            // The 2000 ms delay lets the clapping play before the next level, frog25Activity,
            // slides in. Leaving with back or home during that delay cancels the callback.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getApplicationContext(), frog25Activity.class));
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    finish();
                }
            },2000);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or each lookup would return
        // null.
        setContentView(R.layout.activity_frog24);

        frogImage1 = findViewById(R.id.f1_25);
        frogImage2 = findViewById(R.id.f2_25);
        frogImage3 = findViewById(R.id.f3_25);
        frogImage4 = findViewById(R.id.f4_25);
        frogImage5 = findViewById(R.id.f5_25);
        frogImage6 = findViewById(R.id.f6_25);
        frogImage7 = findViewById(R.id.f7_25);
        frogImage8 = findViewById(R.id.f8_25);
        // These players exist before any tap. onClick stops, releases and recreates them on each
        // matching tap, and onDestroy releases whatever is left.
        correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
        backButton = findViewById(R.id.backbtn2);
        soundButton = findViewById(R.id.soundbtn2);
        homeButton = findViewById(R.id.homebtn2);

        frogImage1.setOnClickListener(this);
        frogImage2.setOnClickListener(this);
        frogImage3.setOnClickListener(this);
        frogImage4.setOnClickListener(this);
        frogImage5.setOnClickListener(this);
        frogImage6.setOnClickListener(this);
        frogImage7.setOnClickListener(this);
        frogImage8.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // The ads SDK is initialised with the app id from string resources. The request carries
        // one test device id before the banner loads into adView, which onPause, onResume and
        // onDestroy then pause, resume and destroy.
        MobileAds.initialize(this, this.getResources().getString(R.string.App_ID));
        adView = findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        preferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor=preferences.edit();
        // A missing key returns "Not found", so the first launch shows the sound-off icon and
        // starts no music.
        soundPref=preferences.getString("Soundspref","Not found");
        if(soundPref.equalsIgnoreCase("on")){
            soundButton.setImageResource(R.drawable.sound_on);
            backgroundPlayer=MediaPlayer.create(getApplicationContext(),R.raw.mandak);
            backgroundPlayer.start();
        }else{
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // All three animations must be loaded before playOddFrogsFrogAnim starts the loop, because
        // every step starts one of them.
        frogAnimation= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.froganimation);
        transitionAnimation=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.transition_animation);
        rotationAnimation=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotation);

        playOddFrogsFrogAnim();
    }



    @Override
    public void onDestroy() {
        // Both handlers are cleared first, so no queued animation step or level change runs once
        // this activity is destroyed.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        // Each player is released and nulled so later null checks see it as gone.
        if (correctPlayer != null) {
            correctPlayer.release();
            correctPlayer = null;
        }
        if (wrongPlayer != null) {
            wrongPlayer.release();
            wrongPlayer = null;
        }
        if (backgroundPlayer != null) {
            backgroundPlayer.release();
            backgroundPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity itself, and resumed in onResume after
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
        // Restarts the music or clapping that onStop paused. The field is null when sound is off,
        // so nothing plays then.
        if(backgroundPlayer!=null){
            backgroundPlayer.start();
        }
    }

    @Override
    protected void onStop(){
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if(backgroundPlayer!=null){
            backgroundPlayer.pause();
        }
    }
}
