/*
 * Plays the next duck round with the same rules but a different answer set. Ducks 2, 5, 7 and 8
 * are right and disappear with a praise clip, while 1, 3, 4 and 6 get a cancel mark, a 500 ms
 * vibration and a wrong-answer clip. Two handlers split the work: animHandler keeps the odd and
 * even duck sets flapping in turns, and advanceHandler holds the single delayed jump to
 * duck7Activity. Taps add to tapCount; at 4 the music gives way to clapping and a cheer. 2000 ms
 * later the next screen opens, unless back, home or onDestroy cancels it first.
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

public class duck6Activity extends AppCompatActivity implements View.OnClickListener   {

    /**
     * The eight ducks. The flap sets are 1, 3, 6, 8 and 2, 4, 5, 7. The right answers, fixed by
     * the onClick branches, are 2, 5, 7 and 8; the rest are wrong.
     */
    ImageView duckImage1,duckImage2,duckImage3,duckImage4,duckImage5,duckImage6,duckImage7,duckImage8;
    /**
     * These buttons share onClick with the ducks and are checked after the duck branches.
     */
    ImageView backButton,soundButton,homeButton;

    /**
     * One Animation is shared by every duck. clearAnimation before each start makes the run begin
     * again on that duck.
     */
    Animation flapAnimation;

    /**
     * Holds the "Soundspref" value that onCreate and onClick read. The editor is used only by the
     * sound button.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    AdView adView;

    /**
     * Last value read from "Soundspref". Only "on", with case ignored, counts as sound on; the
     * "Not found" default counts as off.
     */
    String soundSetting;
    /**
     * praiseSound and wrongSound are already created in onCreate, before any tap. bgMusicPlayer
     * carries the track and later the clapping. wrongSound also carries the final cheer.
     */
    MediaPlayer bgMusicPlayer,praiseSound,wrongSound;

    /**
     * Counts right ducks up to 4. The win block then sets it to 5 so the win cannot trigger twice.
     */
    int tapCount =0;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Kept apart from animHandler so cancelling the level jump leaves the flap loop running until
     * onDestroy.
     */
    Handler advanceHandler = new Handler();

    /**
     * Flaps the visible odd-set ducks and 1300 ms later calls flapEvenDucks, which calls back; the
     * two sets take turns until the screen is destroyed.
     */
    public void flapOddDucks(){

        // Hidden ducks, the ones already found, are skipped; a wrong duck with its cancel mark
        // keeps flapping.
        if(duckImage1.getVisibility()==View.VISIBLE){

            duckImage1.clearAnimation();
            duckImage1.startAnimation(flapAnimation);
        }
        if(duckImage3.getVisibility()==View.VISIBLE){

            duckImage3.clearAnimation();
            duckImage3.startAnimation(flapAnimation);
        }
        if(duckImage6.getVisibility()==View.VISIBLE){

            duckImage6.clearAnimation();
            duckImage6.startAnimation(flapAnimation);
        }
        if(duckImage8.getVisibility()==View.VISIBLE){

            duckImage8.clearAnimation();
            duckImage8.startAnimation(flapAnimation);
        }

        // A new runnable goes on animHandler each round and keeps coming until onDestroy removes
        // it.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                flapEvenDucks();

            }
        }, 1300);

    }

    /**
     * Counterpart for ducks 2, 4, 5 and 7. With the 1300 ms posts, this set flaps at 1300, 3900
     * and 6500 ms after onCreate, halfway between the odd-set rounds.
     */
    public void flapEvenDucks(){

        if(duckImage2.getVisibility()==View.VISIBLE){

            duckImage2.clearAnimation();
            duckImage2.startAnimation(flapAnimation);
        }
        if(duckImage4.getVisibility()==View.VISIBLE){

            duckImage4.clearAnimation();
            duckImage4.startAnimation(flapAnimation);
        }
        if(duckImage5.getVisibility()==View.VISIBLE){

            duckImage5.clearAnimation();
            duckImage5.startAnimation(flapAnimation);
        }
        if(duckImage7.getVisibility()==View.VISIBLE){

            duckImage7.clearAnimation();
            duckImage7.startAnimation(flapAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                flapOddDucks();

            }
        }, 1300);

    }



    /**
     * Removes the pending jump before leaving, so duck7Activity cannot open once the user has gone
     * back to Mazeedmushq.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);

        Intent myIntent = new Intent(getApplicationContext(), Mazeedmushq.class);
        startActivity(myIntent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
       finish();

    }

    /**
     * A duck tap runs at most one branch. The back, sound, home and win checks follow on every tap
     * that passes the visibility test.
     */
    @Override
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }

        // Wrong answer: the image becomes a cancel mark but stays visible and uncounted, so every
        // further tap vibrates and plays the clip again.
        if(v==duckImage1){

            Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE); //1000 means 1 second
            vib.vibrate(500);

            duckImage1.setImageResource(R.drawable.cancelmark);

            // Reread each time so the latest sound-button choice applies to this clip.
            soundSetting =prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")) {

                // On the first wrong tap this frees the player made in onCreate; after that, it
                // frees the previous tap's player. The new clip then starts from the beginning.
                if (wrongSound != null) {

                    wrongSound.stop();
                    wrongSound.release();
                    wrongSound = null;
                }

                wrongSound= MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongSound.start();

            }
        }
        else if(v==duckImage2){


            // Right answer: hiding the duck removes it from the flap rounds and makes the check at
            // the top ignore later taps on it.
            duckImage2.setVisibility(View.INVISIBLE);

            soundSetting =prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")) {

                if (praiseSound != null) {

                    praiseSound.stop();
                    praiseSound.release();
                    praiseSound = null;
                }

                praiseSound= MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                praiseSound.start();

            }

            // Reaching 4 here makes the win block at the end of this call run.
            tapCount++;

        }
        else if(v==duckImage3){

            Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE); //1000 means 1 second
            vib.vibrate(500);

            duckImage3.setImageResource(R.drawable.cancelmark);

            soundSetting =prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")) {

                if (wrongSound != null) {

                    wrongSound.stop();
                    wrongSound.release();
                    wrongSound = null;
                }

                wrongSound= MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongSound.start();

            }

        }
        else if(v==duckImage4){

            Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE); //1000 means 1 second
            vib.vibrate(500);

            duckImage4.setImageResource(R.drawable.cancelmark);

            soundSetting =prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")) {

                if (wrongSound != null) {

                    wrongSound.stop();
                    wrongSound.release();
                    wrongSound = null;
                }

                wrongSound= MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongSound.start();

            }


        }
        else if(v==duckImage5){


            duckImage5.setVisibility(View.INVISIBLE);

            soundSetting =prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")) {

                if (praiseSound != null) {

                    praiseSound.stop();
                    praiseSound.release();
                    praiseSound = null;
                }

                praiseSound= MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                praiseSound.start();

            }

            tapCount++;

        }
        else if(v==duckImage6){

            Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE); //1000 means 1 second
            vib.vibrate(500);

            duckImage6.setImageResource(R.drawable.cancelmark);

            soundSetting =prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")) {

                if (wrongSound != null) {

                    wrongSound.stop();
                    wrongSound.release();
                    wrongSound = null;
                }

                wrongSound= MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongSound.start();

            }

        }
        else if(v==duckImage7){

            duckImage7.setVisibility(View.INVISIBLE);

            soundSetting =prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")) {

                if (praiseSound != null) {

                    praiseSound.stop();
                    praiseSound.release();
                    praiseSound = null;
                }

                praiseSound= MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                praiseSound.start();

            }

            tapCount++;



        }
        else if(v==duckImage8){


            duckImage8.setVisibility(View.INVISIBLE);

            soundSetting =prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")) {

                if (praiseSound != null) {

                    praiseSound.stop();
                    praiseSound.release();
                    praiseSound = null;
                }

                praiseSound= MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                praiseSound.start();

            }

            tapCount++;

        }

        // v matches only one view, so this check and the following ones never act together with a
        // duck branch.
        if(v==backButton){
            advanceHandler.removeCallbacksAndMessages(null);

            Intent myIntent = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(myIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();

        }

        if (v ==soundButton) {

            // Uses the cached soundSetting. If the stored value is neither "on" nor "off", for
            // example the "Not found" default, the press counts as turning sound on.
            if(soundSetting.equalsIgnoreCase("on")){

                soundButton.setImageResource(R.drawable.sound_off);

                // A synchronous write, so the read right after sees "off".
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();

                soundSetting = prefs.getString("Soundspref", "Not found");


                // The background player is freed and set to null, which also makes onResume and
                // onStop skip it.
                if(bgMusicPlayer!=null){

                    bgMusicPlayer.release();
                    bgMusicPlayer = null;
                }

            }
            else{

                soundButton.setImageResource(R.drawable.sound_on);

                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();

                soundSetting = prefs.getString("Soundspref", "Not found");

                // Guarded so repeated presses never stack two background tracks.
                if (bgMusicPlayer == null) {

                    bgMusicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
                    bgMusicPlayer.start();
                }
            }

        }

        if(v==homeButton){
            advanceHandler.removeCallbacksAndMessages(null);

            Intent myIntent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(myIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();

        }

        // all four correct ducks found: celebrate, then move to the next level
        if(tapCount==4){
            // Jumping to 5 keeps later taps during the 2000 ms wait from posting another jump.
            tapCount++;

            // The background track is silenced before the celebration starts.
            if(bgMusicPlayer != null){

                bgMusicPlayer.stop();
                bgMusicPlayer.release();
                bgMusicPlayer = null;

            }

            soundSetting =prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")) {

                // The clapping takes the bgMusicPlayer slot, so it is paused, resumed and freed
                // along with the screen.
                bgMusicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                bgMusicPlayer.start();

                if (wrongSound != null) {

                    wrongSound.stop();
                    wrongSound.release();
                    wrongSound = null;
                }

                // The cheer reuses wrongSound after any running wrong-answer clip is stopped and
                // freed.
                wrongSound= MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongSound.start();

            }


            // After 2000 ms duck7Activity opens with a slide from the top and this screen
            // finishes. Back, home or onDestroy remove the runnable if they come first.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    Intent myIntent = new Intent(getApplicationContext(), duck7Activity.class);
                    startActivity(myIntent);
                    overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                    finish();

                }
            }, 2000);

        }

    }

    /**
     * Sets up the views, listeners, sound state and banner ad, then loads the animation and starts
     * the flap loop.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duck6);


        duckImage1=(ImageView) findViewById(R.id.d1_6);
        duckImage2=(ImageView) findViewById(R.id.d2_6);
        duckImage3=(ImageView) findViewById(R.id.d3_6);
        duckImage4=(ImageView) findViewById(R.id.d4_6);
        duckImage5=(ImageView) findViewById(R.id.d5_6);
        duckImage6=(ImageView) findViewById(R.id.d6_6);
        duckImage7=(ImageView) findViewById(R.id.d7_6);
        duckImage8=(ImageView) findViewById(R.id.d8_6);

        backButton=(ImageView) findViewById(R.id.backbtn2);
        soundButton=(ImageView) findViewById(R.id.soundbtn2);
        homeButton=(ImageView) findViewById(R.id.homebtn2);

        duckImage1.setOnClickListener(duck6Activity.this);
        duckImage2.setOnClickListener(duck6Activity.this);
        duckImage3.setOnClickListener(duck6Activity.this);
        duckImage4.setOnClickListener(duck6Activity.this);
        duckImage5.setOnClickListener(duck6Activity.this);
        duckImage6.setOnClickListener(duck6Activity.this);
        duckImage7.setOnClickListener(duck6Activity.this);
        duckImage8.setOnClickListener(duck6Activity.this);


        // Both clips are created ready but not started. The first matching tap with sound on frees
        // them and plays fresh copies, and onDestroy frees them if they were never replaced.
        praiseSound= MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongSound= MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);

        backButton.setOnClickListener(duck6Activity.this);
        soundButton.setOnClickListener(duck6Activity.this);
        homeButton.setOnClickListener(duck6Activity.this);

        // Must run before the preference read below and before any tap, because onClick reads
        // prefs on each duck tap.
        prefs= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        soundSetting =prefs.getString("Soundspref", "Not found");
        if(soundSetting.equalsIgnoreCase("on"))

        {

            soundButton.setImageResource(R.drawable.sound_on);

            bgMusicPlayer= MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
            bgMusicPlayer.start();
        }
        else {

            soundButton.setImageResource(R.drawable.sound_off);
        }

        // Sets up the ad library with the app ID from resources, then requests a banner for
        // adView.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));

        adView = (AdView) this.findViewById(R.id.adView);

        AdRequest.Builder builder = new AdRequest.Builder();

        builder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest ad = builder.build();

        adView.loadAd(ad);

        // Loaded before flapOddDucks, which starts it on the odd set at once.
        flapAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anti_clock_wise);


        flapOddDucks();

    }

    /**
     * Both handlers are emptied before the players are freed, so no pending flap or jump can run
     * afterwards.
     */
    @Override
    public void onDestroy() {
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        if (bgMusicPlayer != null) {
            bgMusicPlayer.release();
            bgMusicPlayer = null;
        }
        if (praiseSound != null) {
            praiseSound.release();
            praiseSound = null;
        }
        if (wrongSound != null) {
            wrongSound.release();
            wrongSound = null;
        }
        super.onDestroy();
    }

    /**
     * Pauses the banner while the screen is not in front.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Also restarts the clapping if that is what bgMusicPlayer holds. Right after onCreate, the
     * track is already playing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        if(bgMusicPlayer != null){
            bgMusicPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The music pauses while the screen is hidden, and onResume starts it again.
        if(bgMusicPlayer != null){

            bgMusicPlayer.pause();

        }


    }
}
