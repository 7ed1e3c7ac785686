/*
 * Runs a picture-picking game level with eight tappable pictures. Items 4 to 7 are the right
 * answers: a tap hides the picture, plays a praise clip and raises correctCount. Items 1, 2, 3 and
 * 8 are wrong: a tap vibrates the phone, swaps in a cross image and plays a different clip. Once
 * four right answers are counted, a clapping and cheer clip plays and duck10Activity opens 2000 ms
 * later. While the level is open, shakeGroupOne and shakeGroupTwo take turns through animHandler
 * to shake the visible pictures. The "Soundspref" preference, which the sound button toggles,
 * decides whether any clip plays.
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

public class duck9Activity extends AppCompatActivity implements View.OnClickListener{



    /**
     * Items 4 to 7 disappear when tapped and are counted. Items 1, 2, 3 and 8 stay on screen with
     * a cross image, so tapping them again repeats the feedback.
     */
    ImageView item1, item2,  item3,  item4,  item5,  item6, item7, item8;
    Animation rotateAnimation;
    /**
     * Reaches 4 once every right picture is hidden. The finish block then raises it to 5, so the
     * celebration runs a single time.
     */
    int correctCount=0;
    /**
     * correctPlayer plays the praise clip. tapPlayer plays the wrong-tap clip and later the cheer.
     * bgMusicPlayer plays the background track and later the clapping. Each one is released and
     * rebuilt in place, so any of them can be null.
     */
    MediaPlayer correctPlayer, bgMusicPlayer, tapPlayer;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Cached copy of the preference. It reads "Not found" when the key was never written, which
     * counts as off, because only "on" (ignoring case) turns sound on.
     */
    String soundPref;


    ImageView backButton, soundButton, homeButton;
    AdView adView ;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds the delayed jump to the next level. Back, home and onDestroy clear it, so a pending
     * jump cannot open duck10Activity after the player has left this screen.
     */
    Handler advanceHandler = new Handler();

    /**
     * Shakes the visible items 1, 3, 6 and 8, then hands over to shakeGroupTwo after 1300 ms. The
     * two methods keep calling each other on the main thread until the activity is destroyed, when
     * onDestroy cancels the posted callbacks.
     */
    public void shakeGroupOne(){
        if (item1.getVisibility()==View.VISIBLE){

            // Clearing first makes the shared rotateAnimation start again from the beginning, even
            // if the previous shake is still running on this view.
            item1.clearAnimation();
            item1.startAnimation(rotateAnimation);

        }
        if (item3.getVisibility()==View.VISIBLE){

            item3.clearAnimation();
            item3.startAnimation(rotateAnimation);

        }

        if (item6.getVisibility()==View.VISIBLE){

            item6.clearAnimation();
            item6.startAnimation(rotateAnimation);

        }
        if (item8.getVisibility()==View.VISIBLE){

            item8.clearAnimation();
            item8.startAnimation(rotateAnimation);

        }
        // Each call posts exactly one follow-up. Because onCreate starts the loop once, only one
        // step is ever waiting in animHandler.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                shakeGroupTwo();
            }
        }, 1300);

    }

    /**
     * Second half of the shake loop. It shakes the visible items 2, 4, 5 and 7 and then posts
     * shakeGroupOne. With the 1300 ms delay in each half, every group shakes once every 2600 ms.
     */
    public void shakeGroupTwo(){
        if (item2.getVisibility()==View.VISIBLE){

            item2.clearAnimation();
            item2.startAnimation(rotateAnimation);

        }
        if (item4.getVisibility()==View.VISIBLE){

            item4.clearAnimation();
            item4.startAnimation(rotateAnimation);

        }


        if (item5.getVisibility()==View.VISIBLE){

            item5.clearAnimation();
            item5.startAnimation(rotateAnimation);

        }
        if (item7.getVisibility()==View.VISIBLE){

            item7.clearAnimation();
            item7.startAnimation(rotateAnimation);

        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                shakeGroupOne();
            }
        }, 1300);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Drops any pending level jump before leaving, so duck10Activity cannot open on top of
        // Mazeedmushq.
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }



    @Override
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }

        // Wrong answer: the phone vibrates for 500 ms and the picture gets the cross image. It
        // stays visible and correctCount does not change.
        if(v==item1){
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            item1.setImageResource(R.drawable.cancelmark);
            // The preference is read again on every tap, so a change made on another screen takes
            // effect here.
            soundPref=prefs.getString("Soundspref", "Not found");
            if(soundPref.equalsIgnoreCase("on")){

                // The previous clip is stopped and released before a new one is made. On quick
                // repeated taps this stops clips from overlapping and frees each old player.
                if (tapPlayer != null)
                {
                    tapPlayer.stop();
                    tapPlayer.release();

                    tapPlayer = null;
                }
                tapPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                tapPlayer.start();
            }
        }

        else if(v==item2){
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            item2.setImageResource(R.drawable.cancelmark);
            soundPref=prefs.getString("Soundspref", "Not found");
            if(soundPref.equalsIgnoreCase("on")){

                if (tapPlayer != null)
                {
                    tapPlayer.stop();
                    tapPlayer.release();

                    tapPlayer = null;
                }
                tapPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                tapPlayer.start();
            }
        }

        else if(v==item3){
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            item3.setImageResource(R.drawable.cancelmark);
            soundPref=prefs.getString("Soundspref", "Not found");

            if(soundPref.equalsIgnoreCase("on")){

                if (tapPlayer != null)
                {
                    tapPlayer.stop();
                    tapPlayer.release();

                    tapPlayer = null;
                }
                tapPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                tapPlayer.start();
            }
        }


        else  if(v==item4){
            // Right answer: hiding the picture takes it out of the shake loop. It also makes later
            // taps return at the visibility check, so each right picture counts only once.
            item4.setVisibility(View.INVISIBLE);
            soundPref=prefs.getString("Soundspref", "Not found");
            if(soundPref.equalsIgnoreCase("on")){

                if (correctPlayer != null)
                {
                    correctPlayer.stop();
                    correctPlayer.release();

                    correctPlayer = null;
                }

                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            // After four different right pictures this is 4, which sets off the finish block
            // below.
            correctCount++;
        }
        else  if(v==item5){
            item5.setVisibility(View.INVISIBLE);
            soundPref=prefs.getString("Soundspref", "Not found");

            if(soundPref.equalsIgnoreCase("on")){

                if (correctPlayer != null)
                {
                    correctPlayer.stop();
                    correctPlayer.release();

                    correctPlayer = null;
                }

                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            correctCount++;
        }
        else  if(v==item6){
            item6.setVisibility(View.INVISIBLE);
            soundPref=prefs.getString("Soundspref", "Not found");
            if(soundPref.equalsIgnoreCase("on")){

                if (correctPlayer != null)
                {
                    correctPlayer.stop();
                    correctPlayer.release();

                    correctPlayer = null;
                }

                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            correctCount++;
        }
        else  if(v==item7){
            item7.setVisibility(View.INVISIBLE);
            soundPref=prefs.getString("Soundspref", "Not found");
            if(soundPref.equalsIgnoreCase("on")){

                if (correctPlayer != null)
                {
                    correctPlayer.stop();
                    correctPlayer.release();

                    correctPlayer = null;
                }

                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            correctCount++;
        }
        else if( v==item8){
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            item8.setImageResource(R.drawable.cancelmark);
            soundPref=prefs.getString("Soundspref", "Not found");
            if(soundPref.equalsIgnoreCase("on")){

                if (tapPlayer != null)
                {
                    tapPlayer.stop();
                    tapPlayer.release();

                    tapPlayer = null;

                    tapPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    tapPlayer.start();
                }
                else{
                    tapPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    tapPlayer.start();

                }

            }
        }



        // The item chain has already run, but a view matches only one of these checks. A tap on a
        // picture falls through them and reaches the finish check.
        if (v==backButton){
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if (v==soundButton){
            // Writes the opposite value with commit and reads it back, so the cached soundPref
            // matches what is stored. Turning sound on starts the background track only if no
            // player exists yet.
            if(soundPref.equalsIgnoreCase("on")){
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundPref= prefs.getString("Soundspref", "Not found");

                // Only the background player is released. A praise or wrong-tap clip that is
                // already playing keeps going to its end.
                if (bgMusicPlayer != null)
                {
                    bgMusicPlayer.release();
                    bgMusicPlayer = null;
                }
            }
            else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundPref= prefs.getString("Soundspref", "Not found");

                if (bgMusicPlayer == null)
                {
                    bgMusicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
                    bgMusicPlayer.start();
                }
            }
        }
        if (v==homeButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }


        // All four correct items found: celebrate, then move on to the next level
        if (correctCount==4){
            // Moving past 4 means later taps on the wrong pictures, which still reach this check,
            // cannot start the celebration again.
            correctCount++;
            // The clapping replaces the background track. If sound is off nothing plays, but the
            // jump to the next level still happens.
            if (bgMusicPlayer != null)
            {
                bgMusicPlayer.stop();
                bgMusicPlayer.release();
                bgMusicPlayer = null;
            }
            soundPref=prefs.getString("Soundspref", "Not found");
            if(soundPref.equalsIgnoreCase("on")){

                bgMusicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                bgMusicPlayer.start();


                if (tapPlayer != null)
                {
                    tapPlayer.stop();
                    tapPlayer.release();
                    tapPlayer = null;
                }
                tapPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                tapPlayer.start();
            }
            // The 2000 ms delay lets the cheer play first. Posting the jump on advanceHandler lets
            // back, home and onDestroy cancel it.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getApplicationContext(), duck10Activity.class));
                    overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                    finish();
                }
            }, 2000);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duck9);


        item1=(ImageView)findViewById(R.id.d1_9);
        item2=(ImageView)findViewById(R.id.d2_9);
        item3=(ImageView)findViewById(R.id.d3_9);
        item4=(ImageView)findViewById(R.id.d4_9);
        item5=(ImageView)findViewById(R.id.d5_9);
        item6=(ImageView)findViewById(R.id.d6_9);
        item7=(ImageView)findViewById(R.id.d7_9);
        item8=(ImageView)findViewById(R.id.d8_9);

        // Both clip players are made up front, even when sound is off. Taps replace them before
        // they play.
        correctPlayer=MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        tapPlayer=MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
        backButton=(ImageView)findViewById(R.id.backbtn2);
        soundButton=(ImageView)findViewById(R.id.soundbtn2);
        homeButton=(ImageView)findViewById(R.id.homebtn2);

        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);
        item4.setOnClickListener(this);
        item5.setOnClickListener(this);
        item6.setOnClickListener(this);
        item7.setOnClickListener(this);
        item8.setOnClickListener(this);

        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);


        // The preference must be read here because the sound icon and the background track below
        // depend on it.
        prefs= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor=prefs.edit();
        soundPref=prefs.getString("Soundspref", "Not found");


        //Banner Ad;
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView)this.findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        // Requests sent from the device with this id get AdMob test ads.
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest ar = builder.build();
        adView.loadAd(ar);

        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            bgMusicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
            bgMusicPlayer.start();
        } else
            soundButton.setImageResource(R.drawable.sound_off);


        // The animation has to be loaded before shakeGroupOne runs, because that method uses it
        // straight away. The loop then lasts as long as the activity.
        rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anti_clock_wise);
        shakeGroupOne();



    }

    @Override
    public void onDestroy() {
        // Removing these callbacks ends the shake loop. It also cancels a jump that is still
        // waiting if the screen is destroyed inside the 2000 ms window.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        if (correctPlayer != null) {
            correctPlayer.release();
            correctPlayer = null;
        }
        if (bgMusicPlayer != null) {
            bgMusicPlayer.release();
            bgMusicPlayer = null;
        }
        if (tapPlayer != null) {
            tapPlayer.release();
            tapPlayer = null;
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        if (adView != null)   {
            adView.pause();

        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)   {
            adView.resume();
        }
        if (bgMusicPlayer != null)
        {
            // Resumes the track that onStop paused, which after a win is the clapping clip. On
            // first start the player is already playing, so this call changes nothing.
            bgMusicPlayer.start();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();

        // The music pauses while the screen is hidden, and onResume starts it again.
        if (bgMusicPlayer != null)
        {
            bgMusicPlayer.pause();
        }
    }
}
