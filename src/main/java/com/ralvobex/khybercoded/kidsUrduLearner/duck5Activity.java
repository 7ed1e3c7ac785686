/*
 * Runs one round of a tap-the-right-duck game: eight duck images flap in two alternating sets, and
 * each tap is judged by which image was hit. Ducks 3, 4, 5 and 8 are the right ones and vanish
 * with a praise clip when tapped. Ducks 1, 2, 6 and 7 instead turn into a cancel mark, with a 500
 * ms vibration and a wrong-answer clip. tapCount is carried from tap to tap; when it reaches 4, a
 * celebration plays and advanceHandler opens duck6Activity 2000 ms later. The "Soundspref"
 * preference, read again before each tap sound, decides whether clips play, and the sound button
 * flips it and starts or frees the background music.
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

public class duck5Activity extends AppCompatActivity implements View.OnClickListener   {

    /**
     * The eight ducks. Only the onClick branches decide which are right (3, 4, 5, 8) and which are
     * wrong (1, 2, 6, 7). flapOddDucks and flapEvenDucks split them into the sets 1, 3, 6, 8 and
     * 2, 4, 5, 7.
     */
    ImageView duckImage1,duckImage2,duckImage3,duckImage4,duckImage5,duckImage6,duckImage7,duckImage8;
    /**
     * All three buttons share onClick with the ducks, so their checks come after the duck branches
     * in that one method.
     */
    ImageView backButton,soundButton,homeButton;

    /**
     * A single Animation, loaded in onCreate, is started on up to four ducks at once. Calling
     * clearAnimation before each start makes a duck begin the run again instead of keeping an
     * earlier one.
     */
    Animation flapAnimation;

    /**
     * The default shared preferences hold "Soundspref". The editor below is kept for the sound
     * button, which writes through it.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    AdView adView;


    /**
     * Cached copy of "Soundspref". Any value other than "on" (case ignored), including the "Not
     * found" default, counts as off. The sound button decides from this cache, so it is reread
     * after each write.
     */
    String soundSetting;
    /**
     * bgMusicPlayer holds the background track and later the clapping sound. praiseSound and
     * wrongSound hold the latest tap clip, and wrongSound is reused for the final cheer. Each is
     * released and set to null before it is replaced.
     */
    MediaPlayer bgMusicPlayer,praiseSound,wrongSound;

    /**
     * Right ducks found so far. It counts from 0 to 4, and the celebration then bumps it to 5 so
     * that block cannot run a second time.
     */
    int tapCount =0;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Carries only the delayed jump to the next level. Back, home and onDestroy can therefore
     * cancel that jump without touching the flap loop on animHandler.
     */
    Handler advanceHandler = new Handler();

    /**
     * Flaps the visible odd-set ducks, then 1300 ms later hands off to flapEvenDucks, which hands
     * back in turn; the two sets take turns until the screen is destroyed.
     */
    public void flapOddDucks(){

        // A found duck is INVISIBLE and skipped, so only ducks still on screen flap, including
        // wrong ones now showing the cancel mark.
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

        // Each round posts a fresh runnable on animHandler; it keeps running until onDestroy
        // removes it.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                flapEvenDucks();

            }
        }, 1300);

    }

    /**
     * Mirror of flapOddDucks for ducks 2, 4, 5 and 7. Starting from onCreate at t = 0, the odd set
     * flaps at 0, 2600 and 5200 ms and this set at 1300 and 3900 ms, giving a full cycle of 2600
     * ms.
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
     * Clears any pending level jump first, so duck6Activity cannot open after the user has left.
     * It then opens Mazeedmushq with a slide transition and finishes.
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
     * At most one duck branch runs per tap. The button checks and the win check then run on every
     * tap that gets past the visibility test.
     */
    @Override
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }

        // Wrong answer: the duck stays visible with a cancel mark and tapCount does not change. It
        // can be tapped again, and each tap repeats the vibration and the clip.
        if(v==duckImage1){

            Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE); //1000 means 1 second
            vib.vibrate(500);

            duckImage1.setImageResource(R.drawable.cancelmark);

            // Reread on each tap so a change made by the sound button is picked up before deciding
            // whether to play.
            soundSetting =prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")) {

                // The previous clip is stopped and freed before a new one is created. Quick repeat
                // taps therefore restart the clip, and no more than one player is held in this
                // slot.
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

            Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE); //1000 means 1 second
            vib.vibrate(500);

            duckImage2.setImageResource(R.drawable.cancelmark);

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
        else if(v==duckImage3){


            // Right answer: once hidden, the duck drops out of the flap rounds and fails the
            // visibility test at the top, so it adds to tapCount once.
            duckImage3.setVisibility(View.INVISIBLE);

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

            // The fourth right duck makes the win check below fire on this same call.
            tapCount++;

        }
        else if(v==duckImage4){


            duckImage4.setVisibility(View.INVISIBLE);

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

            Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE); //1000 means 1 second
            vib.vibrate(500);

            duckImage7.setImageResource(R.drawable.cancelmark);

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

        // This check is not in the else-if chain with the ducks, but v equals only one view, so
        // only one block acts.
        if(v==backButton){
            advanceHandler.removeCallbacksAndMessages(null);

            Intent myIntent = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(myIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();

        }

        if (v ==soundButton) {

            // Decides from the cached soundSetting, which onCreate and every duck tap refresh. For
            // example, a fresh install reads "Not found", so the first press writes "on" and
            // starts the music.
            if(soundSetting.equalsIgnoreCase("on")){

                soundButton.setImageResource(R.drawable.sound_off);

                // commit writes synchronously, so the getString just after it returns the new
                // value.
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();

                soundSetting = prefs.getString("Soundspref", "Not found");


                // Muting frees the background player and sets it to null, so onResume and onStop
                // skip it. Unmuting later builds a fresh player that plays from the start of the
                // track.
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

                // A player is created only if none exists, so unmuting cannot start a second track
                // on top of a first.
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
            // tapCount moves to 5 at once, so later taps, such as a wrong duck during the 2000 ms
            // wait, cannot re-enter this block and post a second jump.
            tapCount++;

            // The background music is stopped and freed so the celebration sounds play on their
            // own.
            if(bgMusicPlayer != null){

                bgMusicPlayer.stop();
                bgMusicPlayer.release();
                bgMusicPlayer = null;

            }

            soundSetting =prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")) {

                // The clapping goes into bgMusicPlayer, so onStop, onResume and onDestroy handle
                // it like the music.
                bgMusicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                bgMusicPlayer.start();

                if (wrongSound != null) {

                    wrongSound.stop();
                    wrongSound.release();
                    wrongSound = null;
                }

                // The cheer reuses the wrongSound slot; any wrong-answer clip still playing is cut
                // off first.
                wrongSound= MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongSound.start();

            }


            // The 2000 ms delay leaves time for the celebration before duck6Activity slides in
            // from the top.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    Intent myIntent = new Intent(getApplicationContext(), duck6Activity.class);
                    startActivity(myIntent);
                    overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                    finish();


                }
            }, 2000);

        }

    }

    /**
     * Binds the views and listeners, then reads the sound preference to set the button icon and
     * start the music. It then loads the banner ad and begins the flap loop, which keeps going
     * through animHandler until onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duck5);

        duckImage1=(ImageView) findViewById(R.id.d1_5);
        duckImage2=(ImageView) findViewById(R.id.d2_5);
        duckImage3=(ImageView) findViewById(R.id.d3_5);
        duckImage4=(ImageView) findViewById(R.id.d4_5);
        duckImage5=(ImageView) findViewById(R.id.d5_5);
        duckImage6=(ImageView) findViewById(R.id.d6_5);
        duckImage7=(ImageView) findViewById(R.id.d7_5);
        duckImage8=(ImageView) findViewById(R.id.d8_5);

        backButton=(ImageView) findViewById(R.id.backbtn2);
        soundButton=(ImageView) findViewById(R.id.soundbtn2);
        homeButton=(ImageView) findViewById(R.id.homebtn2);


        // The same listener instance serves all eleven views; onClick tells them apart by
        // reference.
        duckImage1.setOnClickListener(duck5Activity.this);
        duckImage2.setOnClickListener(duck5Activity.this);
        duckImage3.setOnClickListener(duck5Activity.this);
        duckImage4.setOnClickListener(duck5Activity.this);
        duckImage5.setOnClickListener(duck5Activity.this);
        duckImage6.setOnClickListener(duck5Activity.this);
        duckImage7.setOnClickListener(duck5Activity.this);
        duckImage8.setOnClickListener(duck5Activity.this);

        backButton.setOnClickListener(duck5Activity.this);
        soundButton.setOnClickListener(duck5Activity.this);
        homeButton.setOnClickListener(duck5Activity.this);

        // prefs must be set before the soundSetting read below and before any tap, because onClick
        // reads it on every duck tap.
        prefs= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        // With no stored value, the "Not found" default leaves the sound off and shows the off
        // icon.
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

        // Initializes the ad library with the app ID from resources, then builds and loads a
        // banner request for the layout's adView.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));

        adView = (AdView) this.findViewById(R.id.adView);

        AdRequest.Builder builder = new AdRequest.Builder();

        builder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest ad = builder.build();

        adView.loadAd(ad);

        // Loaded before flapOddDucks because that call starts the animation on the odd set at
        // once.
        flapAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anti_clock_wise);

        flapOddDucks();

    }

    /**
     * Pending runnables on both handlers are removed first, so no flap step or level jump runs
     * against a destroyed screen. The ad view and all three players are then freed.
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
     * Pauses the banner's ad work while the screen is not in front.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Also restarts the clapping if that is what bgMusicPlayer holds. On the first resume after
     * onCreate, the track is already playing.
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
