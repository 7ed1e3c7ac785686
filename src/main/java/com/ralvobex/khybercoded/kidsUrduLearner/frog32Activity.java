/*
 * Shows eight picture cards in a looping animation and asks the child to find the correct ones. A
 * correct card hides itself and adds to tapCount. A wrong card turns into a cancel mark, vibrates
 * and plays an error clip. Sound is governed by the shared preference "Soundspref", which is
 * re-read before each sound decision so the sound button's toggle takes effect at once.
 * animHandler drives a six-step animation cycle from onCreate until onDestroy. advanceHandler
 * holds the delayed jump to the next quiz screen after four correct taps, and the back, home and
 * system back exits cancel that jump before opening another screen.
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

public class frog32Activity extends AppCompatActivity implements View.OnClickListener {
    AdView adView;
    ImageView cardImage1,cardImage2,cardImage3,cardImage4,cardImage5,cardImage6,cardImage7,cardImage8,backBtn;
    Animation frogAnim,rotationAnim,transitionAnim;
    MediaPlayer correctPlayer,cancelPlayer,musicPlayer;
    ImageView soundBtn,homeBtn;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Cached copy of the "Soundspref" value. The sound button branch reads it without refreshing,
     * so every path that writes the preference re-reads it straight after committing to keep this
     * field in step.
     */
    String soundPref;
    /**
     * Counts hidden correct cards. With four correct cards it reaches 4 when all are found, and
     * the win block then pushes it to 5 so that block runs only once.
     */
    int tapCount=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frog32);

        cardImage1 = (ImageView) findViewById(R.id.f1_33);
        cardImage2 = (ImageView) findViewById(R.id.f2_33);
        cardImage3 = (ImageView) findViewById(R.id.f3_33);
        cardImage4 = (ImageView) findViewById(R.id.f4_33);
        cardImage5 = (ImageView) findViewById(R.id.f5_33);
        cardImage6 = (ImageView) findViewById(R.id.f6_33);
        cardImage7 = (ImageView) findViewById(R.id.f7_33);
        cardImage8 = (ImageView) findViewById(R.id.f8_33);

        // These players are created up front, but onClick releases and recreates them for every
        // sound. A quick second tap therefore restarts the clip from the beginning instead of
        // being ignored by a player that is already playing.
        correctPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
        cancelPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);

        backBtn = (ImageView) findViewById(R.id.backbtn2);
        soundBtn = (ImageView) findViewById(R.id.soundbtn2);
        homeBtn = (ImageView) findViewById(R.id.homebtn2);

        cardImage1.setOnClickListener(this);
        cardImage2.setOnClickListener(this);
        cardImage3.setOnClickListener(this);
        cardImage4.setOnClickListener(this);
        cardImage5.setOnClickListener(this);
        cardImage6.setOnClickListener(this);
        cardImage7.setOnClickListener(this);
        cardImage8.setOnClickListener(this);

        // The banner is loaded with a request that registers one test device id. onPause, onResume
        // and onDestroy then forward the lifecycle to adView, each behind a null check.
        MobileAds.initialize(this,getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        backBtn.setOnClickListener(this);
        soundBtn.setOnClickListener(this);
        homeBtn.setOnClickListener(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The editor is kept for the sound toggle. commit writes synchronously, so the getString
        // calls right after it see the new value.
        prefsEditor = prefs.edit();

        // A missing key yields "Not found", which never matches "on", so sound stays off until the
        // user switches it on. The match ignores case, so "ON" also counts.
        soundPref = prefs.getString("Soundspref","Not found");
        if (soundPref.equalsIgnoreCase("on")){
            soundBtn.setImageResource(R.drawable.sound_on);
            // Background music starts only when sound is on. Otherwise musicPlayer stays null, and
            // onResume, onStop, the toggle and the win block all check for that.
            musicPlayer = MediaPlayer.create(getApplicationContext(),R.raw.mandak);
            musicPlayer.start();
        }
        else {
            soundBtn.setImageResource(R.drawable.sound_off);
        }

        // Each animation object is shared by four cards at a time, which is why every step clears
        // a card's animation before starting it.
        frogAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.froganimation);
        transitionAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.transition_animation);
        rotationAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);

        // Starts the endless cycle. Each step waits 1000 ms before the next, so one full round of
        // six steps takes about six seconds.
        animateOddCardsFirst();
    }

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    Handler advanceHandler = new Handler();

    /**
     * First step of the cycle: the frog animation on cards 1, 3, 5 and 7. The visibility checks
     * skip correct cards that have already been hidden, while wrong cards 3 and 5 never hide and
     * keep animating.
     */
    public void animateOddCardsFirst(){
        if (cardImage1.getVisibility()==View.VISIBLE){
            // Clearing first lets the shared animation restart on this view even if the previous
            // step's animation is still running.
            cardImage1.clearAnimation();
            cardImage1.startAnimation(frogAnim);
        }
        if (cardImage3.getVisibility()==View.VISIBLE){
            cardImage3.clearAnimation();
            cardImage3.startAnimation(frogAnim);
        }
        if (cardImage5.getVisibility()==View.VISIBLE){
            cardImage5.clearAnimation();
            cardImage5.startAnimation(frogAnim);
        }
        if (cardImage7.getVisibility()==View.VISIBLE){
            cardImage7.clearAnimation();
            cardImage7.startAnimation(frogAnim);
        }
        // Each step schedules the next on animHandler one second later. The chain never ends on its
        // own and keeps posting until onDestroy removes the pending step.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddCardsSecond();
            }
        },1000);
    }

    /**
     * Second step: the rotation animation on the same odd cards, again skipping hidden ones.
     */
    public void animateOddCardsSecond(){
        if (cardImage1.getVisibility()==View.VISIBLE){
            cardImage1.clearAnimation();
            cardImage1.startAnimation(rotationAnim);
        }
        if (cardImage3.getVisibility()==View.VISIBLE){
            cardImage3.clearAnimation();
            cardImage3.startAnimation(rotationAnim);
        }
        if (cardImage5.getVisibility()==View.VISIBLE){
            cardImage5.clearAnimation();
            cardImage5.startAnimation(rotationAnim);
        }
        if (cardImage7.getVisibility()==View.VISIBLE){
            cardImage7.clearAnimation();
            cardImage7.startAnimation(rotationAnim);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddCardsThird();
            }
        },1000);
    }
    /**
     * Third step: the transition animation on the odd cards, after which control passes to the
     * even cards.
     */
    public void animateOddCardsThird(){
        if (cardImage1.getVisibility()==View.VISIBLE){
            cardImage1.clearAnimation();
            cardImage1.startAnimation(transitionAnim);
        }
        if (cardImage3.getVisibility()==View.VISIBLE){
            cardImage3.clearAnimation();
            cardImage3.startAnimation(transitionAnim);
        }
        if (cardImage5.getVisibility()==View.VISIBLE){
            cardImage5.clearAnimation();
            cardImage5.startAnimation(transitionAnim);
        }
        if (cardImage7.getVisibility()==View.VISIBLE){
            cardImage7.clearAnimation();
            cardImage7.startAnimation(transitionAnim);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenCardsFirst();
            }
        },1000);
    }

    /**
     * Fourth step: the frog animation now moves to cards 2, 4, 6 and 8, so the two halves of the
     * grid take turns.
     */
    public void animateEvenCardsFirst(){
        if (cardImage2.getVisibility()==View.VISIBLE){
            cardImage2.clearAnimation();
            cardImage2.startAnimation(frogAnim);
        }
        if (cardImage4.getVisibility()==View.VISIBLE){
            cardImage4.clearAnimation();
            cardImage4.startAnimation(frogAnim);
        }
        if (cardImage6.getVisibility()==View.VISIBLE){
            cardImage6.clearAnimation();
            cardImage6.startAnimation(frogAnim);
        }
        if (cardImage8.getVisibility()==View.VISIBLE){
            cardImage8.clearAnimation();
            cardImage8.startAnimation(frogAnim);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenCardsSecond();
            }
        },1000);
    }

    /**
     * Fifth step: rotation on the even cards.
     */
    public void animateEvenCardsSecond(){
        if (cardImage2.getVisibility()==View.VISIBLE){
            cardImage2.clearAnimation();
            cardImage2.startAnimation(rotationAnim);
        }
        if (cardImage4.getVisibility()==View.VISIBLE){
            cardImage4.clearAnimation();
            cardImage4.startAnimation(rotationAnim);
        }
        if (cardImage6.getVisibility()==View.VISIBLE){
            cardImage6.clearAnimation();
            cardImage6.startAnimation(rotationAnim);
        }
        if (cardImage8.getVisibility()==View.VISIBLE){
            cardImage8.clearAnimation();
            cardImage8.startAnimation(rotationAnim);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenCardsThird();
            }
        },1000);
    }

    /**
     * Sixth step: transition on the even cards.
     */
    public void animateEvenCardsThird(){
        if (cardImage2.getVisibility()==View.VISIBLE){
            cardImage2.clearAnimation();
            cardImage2.startAnimation(transitionAnim);
        }
        if (cardImage4.getVisibility()==View.VISIBLE){
            cardImage4.clearAnimation();
            cardImage4.startAnimation(transitionAnim);
        }
        if (cardImage6.getVisibility()==View.VISIBLE){
            cardImage6.clearAnimation();
            cardImage6.startAnimation(transitionAnim);
        }
        if (cardImage8.getVisibility()==View.VISIBLE){
            cardImage8.clearAnimation();
            cardImage8.startAnimation(transitionAnim);
        }
        // This closes the cycle by going back to the odd cards. That is what makes the loop repeat
        // until the screen is destroyed.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddCardsFirst();
            }
        },1000);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removing the pending advance stops the two-second launch of frog33Activity from firing
        // after the user has already chosen to go back.
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(),Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    // Cards 1, 2, 7 and 8 are the right answers; only they count towards the four taps needed.
    @Override
    public void onClick(View view) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Correct card. Making it invisible drops it from the animation cycle, and the visibility
        // check at the top ignores any further taps on it.
        if (view==cardImage1){
            cardImage1.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref","Not found");
            if (soundPref.equalsIgnoreCase("on")){
                // The old player is stopped and released before a new one is created, so only one
                // success clip exists at a time. The same pattern is used for cancelPlayer below.
                if (correctPlayer!=null){
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                correctPlayer.start();
            }
            tapCount++;
        }
        else if (view==cardImage2){
            cardImage2.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref","Not found");
            if (soundPref.equalsIgnoreCase("on")){
                if (correctPlayer!=null){
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                correctPlayer.start();
            }
            tapCount++;
        }
        else if (view==cardImage3){
            // Wrong card. It stays visible with the cancel image, so it can be tapped again and
            // again; each tap repeats the vibration and the error sound without touching tapCount.
            cardImage3.setImageResource(R.drawable.cancelmark);
            Vibrator vb = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for 500 ms, which is half a second.
            vb.vibrate(500);
            soundPref = prefs.getString("Soundspref","Not found");
            if (soundPref.equalsIgnoreCase("on")){
                if (cancelPlayer!=null){
                    cancelPlayer.stop();
                    cancelPlayer.release();
                    cancelPlayer = null;
                }
                cancelPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
                cancelPlayer.start();
            }
        }
        else if (view==cardImage4){
            cardImage4.setImageResource(R.drawable.cancelmark);
            Vibrator vb = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vb.vibrate(500);
            soundPref = prefs.getString("Soundspref","Not found");
            if (soundPref.equalsIgnoreCase("on")){
                if (cancelPlayer!=null){
                    cancelPlayer.stop();
                    cancelPlayer.release();
                    cancelPlayer = null;
                }
                cancelPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
                cancelPlayer.start();
            }
        }
        else if (view==cardImage5){
            cardImage5.setImageResource(R.drawable.cancelmark);
            Vibrator vb = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vb.vibrate(500);
            soundPref = prefs.getString("Soundspref","Not found");
            if (soundPref.equalsIgnoreCase("on")){
                if (cancelPlayer!=null){
                    cancelPlayer.stop();
                    cancelPlayer.release();
                    cancelPlayer = null;
                }
                cancelPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
                cancelPlayer.start();
            }
        }
        else if (view==cardImage6){
            cardImage6.setImageResource(R.drawable.cancelmark);
            Vibrator vb = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vb.vibrate(500);
            soundPref = prefs.getString("Soundspref","Not found");
            if (soundPref.equalsIgnoreCase("on")){
                if (cancelPlayer!=null){
                    cancelPlayer.stop();
                    cancelPlayer.release();
                    cancelPlayer = null;
                }
                cancelPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
                cancelPlayer.start();
            }
        }
        else if (view==cardImage7){
            cardImage7.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref","Not found");
            if (soundPref.equalsIgnoreCase("on")){
                if (correctPlayer!=null){
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                correctPlayer.start();
            }
            tapCount++;
        }
        else if (view==cardImage8){
            cardImage8.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref","Not found");
            if (soundPref.equalsIgnoreCase("on")){
                if (correctPlayer!=null){
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                correctPlayer.start();
            }
            tapCount++;
        }
        // The control buttons are tested in separate ifs after the card chain. A view is equal to
        // only one of these fields, so at most one branch acts on a tap.
        if (view==backBtn){
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(),Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if (view==soundBtn){
            // This relies on the cached soundPref being current. onCreate, every card tap and
            // every toggle refresh it.
            if (soundPref.equalsIgnoreCase("on")){
                soundBtn.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref","Not found");

                // Music is released here but only paused in onStop, so a player is never left
                // running after sound is switched off.
                if (musicPlayer!=null){
                    musicPlayer.release();
                    musicPlayer = null;
                }
            }
            else{
                soundBtn.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref","Not found");
                // The null check avoids creating a second music player if one already exists.
                if (musicPlayer==null){
                    musicPlayer = MediaPlayer.create(getApplicationContext(),R.raw.mandak);
                    musicPlayer.start();
                }
            }
        }
        // Cancels the pending advance before going home, for the same reason as the back exits.
        if (view==homeBtn){
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // Reached after the fourth correct card is hidden. It also runs on a tap of any other view
        // while the count is 4, but the increment below stops it from running again.
        if (tapCount==4){
            tapCount++;
            // The background music is ended for good here, because musicPlayer is reused for the
            // clapping clip.
            if (musicPlayer!=null){
                musicPlayer.stop();
                musicPlayer.release();
                musicPlayer = null;
            }
            soundPref = prefs.getString("Soundspref","Not found");
            if (soundPref.equalsIgnoreCase("on")){

                // With sound on, musicPlayer now holds the clapping clip, so onStop and onResume
                // pause and restart that clip. With sound off it stays null.
                musicPlayer = MediaPlayer.create(getApplicationContext(),R.raw.clapping_sound);
                musicPlayer.start();
                if (cancelPlayer!=null){
                    cancelPlayer.stop();
                    cancelPlayer.release();
                    cancelPlayer = null;
                }
                // cancelPlayer is reused for the praise clip, so it plays at the same time as the
                // clapping.
                cancelPlayer = MediaPlayer.create(getApplicationContext(),R.raw.wahwah);
                cancelPlayer.start();
            }
            // Waits 2000 ms so the win sounds can play before frog33Activity opens. The back, home
            // and onDestroy paths remove this callback if the user leaves first.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getApplicationContext(),frog33Activity.class));
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    finish();
                }
            },2000);
        }
    }
    @Override
    public void onDestroy() {
        // Removing all pending callbacks breaks the endless animation chain and drops any pending
        // advance, so neither runs against this activity after it is gone.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        // Each player is released only if it is not null, because the toggle and the win block may
        // already have released and cleared it.
        if (correctPlayer != null) {
            correctPlayer.release();
            correctPlayer = null;
        }
        if (cancelPlayer != null) {
            cancelPlayer.release();
            cancelPlayer = null;
        }
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The ad is paused before the superclass call and resumed after it in onResume.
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
        // Restarts music that onStop paused. On first launch the player is already playing, and
        // start has no visible effect.
        if (musicPlayer!=null) {
            musicPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if (musicPlayer!=null) {
            // Pause rather than release keeps the player, so onResume can continue from where it
            // stopped.
            musicPlayer.pause();
        }
    }
}
