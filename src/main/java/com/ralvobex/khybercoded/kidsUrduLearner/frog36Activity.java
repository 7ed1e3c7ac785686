/*
 * Runs one level of a tap-the-right-picture game. Eight picture frames animate in a repeating
 * loop. Tapping one of the four correct frames (1, 5, 7, 8) hides it and plays a praise clip,
 * while tapping a wrong one (2, 3, 4, 6) vibrates and swaps in a cross mark. onCreate binds the
 * views, reads the sound setting from default SharedPreferences under the key Soundspref, loads a
 * banner ad, starts background music and starts the six-step animation chain on animHandler.
 * onClick counts correct taps, and the fourth one plays a celebration and posts a move to
 * frog37Activity on advanceHandler after 2 seconds.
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

public class frog36Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * frame1 to frame8 are the game pieces, and backButton, soundButton and homeButton are the
     * navigation controls; all eleven share this activity as their click listener.
     */
    ImageView frame1,frame2,frame3,frame4,frame5,frame6,frame7,frame8,backButton,soundButton,homeButton;
    /**
     * A cached copy of the Soundspref value, refreshed from prefs before each use in onClick; the
     * default "Not found" fails every "on" check, so it counts as off.
     */
    String soundPref;
    /**
     * excellentPlayer and wrongPlayer are replaced on each tap that plays a clip, and
     * backgroundPlayer holds the music until the level is won, when it is reused for the clapping
     * clip.
     */
    MediaPlayer backgroundPlayer, excellentPlayer, wrongPlayer;
    /**
     * Each animation is loaded once, and the same Animation object is started on up to four frames
     * at a time.
     */
    Animation frogAnimation, transitionAnimation, rotationAnimation;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Counts correct frames tapped; each correct frame can count only once because it becomes
     * invisible. At 4 the celebration starts and the value is bumped to 5.
     */
    int clickCount = 0;
    AdView adView;


    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed move to the next level, kept apart from animHandler so back and home
     * can cancel that move alone.
     */
    Handler advanceHandler = new Handler();

    /**
     * This is the first of six steps that call one another through postDelayed, each 1000 ms
     * apart: odd frames frog, rotate, transition, then even frames frog, rotate, transition, then
     * back to here. One full cycle takes 6 seconds and repeats until the activity is destroyed.
     */
    public void animateOddFramesFrogStep(){
        // A found frame is INVISIBLE and is skipped. clearAnimation drops whatever the previous
        // step left on the view, so the new animation starts from its beginning.
        if(frame1.getVisibility()== View.VISIBLE){
            frame1.clearAnimation();
            frame1.startAnimation(frogAnimation);
        }
        if(frame3.getVisibility()==View.VISIBLE){
            frame3.clearAnimation();
            frame3.startAnimation(frogAnimation);
        }
        if(frame5.getVisibility()==View.VISIBLE){
            frame5.clearAnimation();
            frame5.startAnimation(frogAnimation);
        }
        if(frame7.getVisibility()==View.VISIBLE){
            frame7.clearAnimation();
            frame7.startAnimation(frogAnimation);
        }

        // Every step posts on animHandler. It is bound to the main looper, so the next step runs on
        // the UI thread.

        animHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                animateOddFramesRotateStep();

            }
        }, 1000);
    }

    /**
     * Second step: the same visibility check on frames 1, 3, 5 and 7, this time with the rotation
     * animation, then it chains to the third step 1000 ms later.
     */
    public void animateOddFramesRotateStep(){
        if(frame1.getVisibility()== View.VISIBLE){
            frame1.clearAnimation();
            frame1.startAnimation(rotationAnimation);
        }
        if(frame3.getVisibility()==View.VISIBLE){
            frame3.clearAnimation();
            frame3.startAnimation(rotationAnimation);
        }
        if(frame5.getVisibility()==View.VISIBLE){
            frame5.clearAnimation();
            frame5.startAnimation(rotationAnimation);
        }
        if(frame7.getVisibility()==View.VISIBLE){
            frame7.clearAnimation();
            frame7.startAnimation(rotationAnimation);
        }


        animHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                animateOddFramesTransitionStep();

            }
        }, 1000);
    }

    /**
     * Third step for the odd frames; after it the chain hands over to the even frames.
     */
    public void animateOddFramesTransitionStep(){
        if(frame1.getVisibility()== View.VISIBLE){
            frame1.clearAnimation();
            frame1.startAnimation(transitionAnimation);
        }
        if(frame3.getVisibility()==View.VISIBLE){
            frame3.clearAnimation();
            frame3.startAnimation(transitionAnimation);
        }
        if(frame5.getVisibility()==View.VISIBLE){
            frame5.clearAnimation();
            frame5.startAnimation(transitionAnimation);
        }
        if(frame7.getVisibility()==View.VISIBLE){
            frame7.clearAnimation();
            frame7.startAnimation(transitionAnimation);
        }


        animHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                animateEvenFramesFrogStep();

            }
        }, 1000);
    }

    /**
     * Fourth step: frames 2, 4, 6 and 8 get the frog animation, so the odd and even halves take
     * turns in blocks of three steps, about 3 seconds each.
     */
    public void animateEvenFramesFrogStep(){
        if(frame2.getVisibility()== View.VISIBLE){
            frame2.clearAnimation();
            frame2.startAnimation(frogAnimation);
        }
        if(frame4.getVisibility()==View.VISIBLE){
            frame4.clearAnimation();
            frame4.startAnimation(frogAnimation);
        }
        if(frame6.getVisibility()==View.VISIBLE){
            frame6.clearAnimation();
            frame6.startAnimation(frogAnimation);
        }
        if(frame8.getVisibility()==View.VISIBLE){
            frame8.clearAnimation();
            frame8.startAnimation(frogAnimation);
        }


        animHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                animateEvenFramesRotateStep();

            }
        }, 1000);
    }

    /**
     * Fifth step: rotation for the even frames, followed 1000 ms later by their transition step.
     */
    public void animateEvenFramesRotateStep(){
        if(frame2.getVisibility()== View.VISIBLE){
            frame2.clearAnimation();
            frame2.startAnimation(rotationAnimation);
        }
        if(frame4.getVisibility()==View.VISIBLE){
            frame4.clearAnimation();
            frame4.startAnimation(rotationAnimation);
        }
        if(frame6.getVisibility()==View.VISIBLE){
            frame6.clearAnimation();
            frame6.startAnimation(rotationAnimation);
        }
        if(frame8.getVisibility()==View.VISIBLE){
            frame8.clearAnimation();
            frame8.startAnimation(rotationAnimation);
        }


        animHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                animateEvenFramesTransitionStep();

            }
        }, 1000);
    }

    /**
     * Last step. It posts the first step again, so the chain never stops by itself; in this class
     * only onDestroy removes its pending steps.
     */
    public void animateEvenFramesTransitionStep(){
        if(frame2.getVisibility()== View.VISIBLE){
            frame2.clearAnimation();
            frame2.startAnimation(transitionAnimation);
        }
        if(frame4.getVisibility()==View.VISIBLE){
            frame4.clearAnimation();
            frame4.startAnimation(transitionAnimation);
        }
        if(frame6.getVisibility()==View.VISIBLE){
            frame6.clearAnimation();
            frame6.startAnimation(transitionAnimation);
        }
        if(frame8.getVisibility()==View.VISIBLE){
            frame8.clearAnimation();
            frame8.startAnimation(transitionAnimation);
        }


        // Posting from inside a step means exactly one step is pending at a time; calling
        // animateOddFramesFrogStep a second time would start a parallel chain.
        animHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                animateOddFramesFrogStep();

            }
        }, 1000);
    }


    @Override
    public void onBackPressed() {
        // After the default back handling, this screen opens Mazeedmushq with a slide. The pending
        // level advance is cancelled first, so a back press during the 2-second celebration does
        // not also open frog37Activity.
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(),Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }


    @Override
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }

        // Correct frame: hiding it drops it from the animation steps, and through the visibility
        // check above it makes later taps on it return early.
        if(v==frame1){
            frame1.setVisibility(View.INVISIBLE);
            // The setting is reread on every tap, so a change made with the sound button takes
            // effect at once.
            soundPref= prefs.getString("Soundspref", "Not found");

            if(soundPref.equalsIgnoreCase("on")) {
                // The previous praise player is stopped and released before a new one is made, so
                // rapid correct taps restart the clip instead of stacking players.
                if (excellentPlayer != null) {
                    excellentPlayer.stop();
                    excellentPlayer.release();
                    excellentPlayer = null;
                }
                excellentPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                excellentPlayer.start();

            }
            clickCount = clickCount+1;
        }
        // Wrong frame: it stays visible and clickable, so every further tap vibrates for 500 ms
        // and plays the wrong-answer clip again without touching clickCount.
        if (v==frame2){
            Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE); // Get instance of Vibrator from current Context
            vibe.vibrate(500);
            frame2.setImageResource(R.drawable.cancelmark);

            soundPref= prefs.getString("Soundspref", "Not found");

            if(soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();

            }
        }

        // Same handling as frame2: a cross mark, vibration and the wrong-answer clip when sound is
        // on.
        if (v==frame3){
            Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE); // Get instance of Vibrator from current Context
            vibe.vibrate(500);
            frame3.setImageResource(R.drawable.cancelmark);
            soundPref= prefs.getString("Soundspref", "Not found");

            if(soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();

            }
        }

        // Same wrong-frame handling as frame2.
        if (v==frame4){
            Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE); // Get instance of Vibrator from current Context
            vibe.vibrate(500);
            frame4.setImageResource(R.drawable.cancelmark);
            soundPref= prefs.getString("Soundspref", "Not found");

            if(soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();

            }
        }
        // Same correct-frame handling as frame1: hide, praise clip, and one added to clickCount.
        if (v==frame5){
            frame5.setVisibility(View.INVISIBLE);

            soundPref= prefs.getString("Soundspref", "Not found");

            if(soundPref.equalsIgnoreCase("on")) {
                if (excellentPlayer != null) {
                    excellentPlayer.stop();
                    excellentPlayer.release();
                    excellentPlayer = null;
                }
                excellentPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                excellentPlayer.start();

            }
            clickCount = clickCount+1;
        }
        // Same wrong-frame handling; the image is swapped before the vibration, with the same
        // visible result.
        if (v==frame6){
            frame6.setImageResource(R.drawable.cancelmark);
            Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE); // Get instance of Vibrator from current Context
            vibe.vibrate(500);
            soundPref= prefs.getString("Soundspref", "Not found");

            if(soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();

            }
        }

        // Third of the four correct frames, handled like frame1.
        if (v==frame7){
            frame7.setVisibility(View.INVISIBLE);

            soundPref= prefs.getString("Soundspref", "Not found");

            if(soundPref.equalsIgnoreCase("on")) {
                if (excellentPlayer != null) {
                    excellentPlayer.stop();
                    excellentPlayer.release();
                    excellentPlayer = null;
                }
                excellentPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                excellentPlayer.start();

            }
            clickCount = clickCount+1;
        }

        // The fourth correct frame; any order of taps on frames 1, 5, 7 and 8 brings clickCount
        // from 0 to 4.
        if (v==frame8){
            frame8.setVisibility(View.INVISIBLE);

            soundPref= prefs.getString("Soundspref", "Not found");

            if(soundPref.equalsIgnoreCase("on")) {
                if (excellentPlayer != null) {
                    excellentPlayer.stop();
                    excellentPlayer.release();
                    excellentPlayer = null;
                }
                excellentPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                excellentPlayer.start();

            }
            clickCount = clickCount+1;
        }

        // Same exit as onBackPressed, including cancelling a pending level advance.
        if(v==backButton){
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(),Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Any stored value other than "on", including the "Not found" default, is treated as off,
        // so the first press on a fresh install turns sound on.
        if(v==soundButton){
            if (soundPref.equalsIgnoreCase("on")){
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                // commit writes synchronously, so the reread on the next line already sees the new
                // value.
                prefsEditor.commit();
                soundPref= prefs.getString("Soundspref", "Not found");
                // Turning sound off drops the music player, so onResume and onStop find null and
                // leave it alone.
                if(backgroundPlayer!=null) {
                    backgroundPlayer.release();
                    backgroundPlayer = null;
                }
            }
            else{
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundPref= prefs.getString("Soundspref", "Not found");
                // The null check keeps a repeated switch-on from starting a second music player.
                if(backgroundPlayer==null){
                    backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
                    backgroundPlayer.start();
                }
            }

        }

        // Leaves for MainActivity in the same way back leaves for Mazeedmushq, cancelling the
        // pending advance first.
        if(v==homeButton){
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // All four correct frames found: celebrate and move to the next level
        if(clickCount==4){
            // Bumping to 5 at once means later taps, which still reach this check, never celebrate
            // or post the advance a second time.
            clickCount++;
            // The music is stopped whatever the setting, so the win always ends it.
            if(backgroundPlayer!=null){
                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer = null;
            }
            soundPref= prefs.getString("Soundspref", "Not found");

            if(soundPref.equalsIgnoreCase("on")){
                // Reusing backgroundPlayer lets onStop, onResume and onDestroy handle the clapping
                // clip just as they handle the music.
                backgroundPlayer = MediaPlayer.create(getApplicationContext(),R.raw.clapping_sound);
                backgroundPlayer.start();
            if(wrongPlayer!=null){
                wrongPlayer.stop();
                wrongPlayer.release();
                wrongPlayer = null;
            }
            // wrongPlayer is reused for the cheering clip, after the same stop-and-release step as
            // a wrong tap.
            wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
            wrongPlayer.start();
            }

        // The advance is posted whether sound is on or off; the 2000 ms delay leaves time for the
        // clips, and this pending step is what back, home and onDestroy cancel.
        advanceHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                startActivity(new Intent(getApplicationContext(),frog37Activity.class));
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                finish();

            }
        }, 2000);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frog36);

        frame1 = (ImageView) findViewById(R.id.f1_37);
        frame2 = (ImageView) findViewById(R.id.f2_37);
        frame3 = (ImageView) findViewById(R.id.f3_37);
        frame4 = (ImageView) findViewById(R.id.f4_37);
        frame5 = (ImageView) findViewById(R.id.f5_37);
        frame6 = (ImageView) findViewById(R.id.f6_37);
        frame7 = (ImageView) findViewById(R.id.f7_37);
        frame8 = (ImageView) findViewById(R.id.f8_37);
        // Both feedback players are made up front. If sound stays off they are never started and
        // are released only in onDestroy.
        excellentPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
        backButton = (ImageView) findViewById(R.id.backbtn2);
        soundButton = (ImageView) findViewById(R.id.soundbtn2);
        homeButton = (ImageView) findViewById(R.id.homebtn2);

        // Every piece and control routes to onClick, which tells them apart by comparing the View
        // reference.
        frame1.setOnClickListener(this);
        frame2.setOnClickListener(this);
        frame3.setOnClickListener(this);
        frame4.setOnClickListener(this);
        frame5.setOnClickListener(this);
        frame6.setOnClickListener(this);
        frame7.setOnClickListener(this);
        frame8.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);


        // Default shared preferences, so the Soundspref value set here is the same one other
        // screens read through the same call.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        // With no stored value this yields "Not found", which fails the "on" check below, so music
        // starts only after the user has switched sound on.
        soundPref= prefs.getString("Soundspref", "Not found");

        // The app id comes from resources, and addTestDevice marks the given device as a test
        // device for this ad request.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = requestBuilder.build();
        adView.loadAd(adRequest);

        // The button icon is set from the stored setting, so it matches whether music is playing.
        if (soundPref.equalsIgnoreCase("on")){
            soundButton.setImageResource(R.drawable.sound_on);
            backgroundPlayer = MediaPlayer.create(getApplicationContext(),R.raw.mandak);
            backgroundPlayer.start();
        }
        else{
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // The animations must be loaded before the first step runs, because every step starts them
        // on the frames.
        frogAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.froganimation);
        transitionAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.transition_animation);
        rotationAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotation);
        animateOddFramesFrogStep();

    }


    @Override
    public void onDestroy() {
        // Both handlers are cleared first, so no animation step or level advance runs after the
        // activity has been destroyed.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        // Each player is checked for null because onClick, the sound toggle and the celebration
        // may already have released it.
        if (backgroundPlayer != null) {
            backgroundPlayer.release();
            backgroundPlayer = null;
        }
        if (excellentPlayer != null) {
            excellentPlayer.release();
            excellentPlayer = null;
        }
        if (wrongPlayer != null) {
            wrongPlayer.release();
            wrongPlayer = null;
        }
        // super.onDestroy runs last, after this activity's own handlers, ad and players are
        // released.
        super.onDestroy();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        // The adView check mirrors onPause, so the ad is resumed only if it was set up in
        // onCreate.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // Restarts the music paused in onStop; backgroundPlayer is null when sound is off, and
        // after a win it holds the clapping clip, which is restarted the same way.
        if (backgroundPlayer!=null)
            backgroundPlayer.start();
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause, and onResume resumes it.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onStop(){
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if (backgroundPlayer!=null)
            backgroundPlayer.pause();
    }


}
