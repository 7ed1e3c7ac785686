/*
 * Runs one level of a tap-the-right-duck game with eight duck images, where ducks one to four
 * count as correct and ducks five to eight as wrong. onCreate binds the views, loads a banner ad,
 * reads the "Soundspref" preference to set the sound icon and music, then starts a blink loop in
 * which blinkOddDucks and blinkEvenDucks post each other through animHandler. onClick hides and
 * counts correct ducks, marks wrong ones, and handles the back, home and sound buttons. When the
 * count reaches 4, it plays the success sounds and posts a move to duck38Activity on
 * advanceHandler. The three players and both handlers are shared across methods and released or
 * cleared in onDestroy.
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

public class duck37Activity extends AppCompatActivity implements View.OnClickListener {

    //Sound Variables with Android's Preferences
    MediaPlayer correctPlayer,wrongPlayer,backgroundPlayer;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Holds the last value read for "Soundspref". It is refreshed in onCreate, on every duck tap
     * and after every toggle, so the sound button branch can rely on it without reading the
     * preference again.
     */
    String soundPref;

    AdView adView;
    ImageView soundButton,homeButton,backButton;
    /**
     * Only taps on ducks one to four are counted. Ducks five to eight are never hidden and stay
     * tappable.
     */
    ImageView duckOne, duckTwo, duckThree,duckFour,duckFive,duckSix,duckSeven,duckEight;
    /**
     * Each correct duck hides after its first tap, and the visibility guard in onClick drops any
     * later tap on it, so taps can raise this to 4 at most. The end-of-level branch then raises it
     * to 5 so that branch runs only once.
     */
    int tapCount=0; //to check whether all correct ducks have clicked

    /**
     * A single Animation instance is shared by every duck. Each blink calls clearAnimation first,
     * so a duck still mid-animation restarts it instead of keeping the old run.
     */
    Animation blinkAnimation;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed move to the next level. It is kept apart from animHandler so back,
     * home and onDestroy can cancel that move on its own.
     */
    Handler advanceHandler = new Handler();

    /**
     * Blinks the visible ducks in one group, then hands off to blinkEvenDucks after 1300 ms. The
     * two methods keep calling each other, so the alternation runs until onDestroy removes the
     * pending step.
     */
    public void blinkOddDucks() {

        //Animation to blink the ducks in pattern (one by one) to check which duck needs to be clicked
        if(duckOne.getVisibility()==View.VISIBLE)
        {
            duckOne.clearAnimation();
            duckOne.startAnimation(blinkAnimation);
        }
        if(duckThree.getVisibility()==View.VISIBLE)
        {
            duckThree.clearAnimation();
            duckThree.startAnimation(blinkAnimation);
        }
        if(duckSix.getVisibility()==View.VISIBLE)
        {
            duckSix.clearAnimation();
            duckSix.startAnimation(blinkAnimation);
        }
        if(duckEight.getVisibility()==View.VISIBLE)
        {
            duckEight.clearAnimation();
            duckEight.startAnimation(blinkAnimation);
        }

        // Each call posts exactly one follow-up, so a single chain is running. Calling
        // blinkOddDucks again would start a second chain alongside the first.
        animHandler.postDelayed(new Runnable() {
            public void run() {

                blinkEvenDucks();
            }
        }, 1300);   //1.3 seconds of delay
    }

    /**
     * Blinks the visible ducks two, four, five and seven, then posts blinkOddDucks after 1300 ms.
     * Because the two groups alternate, a visible duck blinks once every 2600 ms. Hidden ducks are
     * skipped, so found ducks stop blinking.
     */
    public void blinkEvenDucks() {
        //Animation to blink the ducks in pattern (one by one) to check which duck needs to be clicked
        if(duckTwo.getVisibility()==View.VISIBLE)
        {
            duckTwo.clearAnimation();
            duckTwo.startAnimation(blinkAnimation);
        }
        if(duckFour.getVisibility()==View.VISIBLE)
        {
            duckFour.clearAnimation();
            duckFour.startAnimation(blinkAnimation);
        }
        if(duckFive.getVisibility()==View.VISIBLE)
        {
            duckFive.clearAnimation();
            duckFive.startAnimation(blinkAnimation);
        }
        if(duckSeven.getVisibility()==View.VISIBLE)
        {
            duckSeven.clearAnimation();
            duckSeven.startAnimation(blinkAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            public void run() {
                blinkOddDucks();
            }
        }, 1300);   //1.3 seconds of delay
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Cancels a pending level change, so leaving right after the fourth correct tap does not
        // also open duck38Activity two seconds later.
        advanceHandler.removeCallbacksAndMessages(null);
        Intent btnClick = new Intent(getApplicationContext(), Mazeedmushq.class);
        startActivity(btnClick);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();

    }

    @Override
    public void onClick(View view) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A correct duck is hidden and counted whether sound is on or off. Only the "zabardast"
        // sound depends on the preference.
        if (view == duckOne) {
            duckOne.setVisibility(View.INVISIBLE);

            //Sound on/off Condition
            soundPref = prefs.getString("Soundspref", "Not found");

            if (soundPref.equalsIgnoreCase("on")) {
                // The previous player is stopped and released before a new one is created, so fast
                // taps do not stack players. The player made in onCreate is released here on the
                // first correct tap with sound on.
                if(correctPlayer!=null){correctPlayer.stop();correctPlayer.release();correctPlayer=null;}
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            tapCount++;
        }
        else if(view==duckTwo){
            duckTwo.setVisibility(View.INVISIBLE);
            //Sound on/off Condition
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if(correctPlayer!=null){correctPlayer.stop();correctPlayer.release();correctPlayer=null;}
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            tapCount++;
        }
        else if(view==duckThree){
            duckThree.setVisibility(View.INVISIBLE);
            //Sound on/off Condition
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if(correctPlayer!=null){correctPlayer.stop();correctPlayer.release();correctPlayer=null;}
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            tapCount++;
        }
        else if(view==duckFour){
            //Hide the Correct Duck
            duckFour.setVisibility(View.INVISIBLE);
            //Sound on/off Condition
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if(correctPlayer!=null){correctPlayer.stop();correctPlayer.release();correctPlayer=null;}
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            tapCount++;
        }
        else if(view==duckFive){
            //Vibrate Phone on wrong duck clicking
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(500);
            //Replace with cancel mark
            duckFive.setImageResource(R.drawable.cancelmark);
            //Sound on/off Condition
            soundPref = prefs.getString("Soundspref", "Not found");
            // Wrong ducks stay visible after the cancel image is set, so the guard above lets them
            // through again. Each repeat vibrates for 500 ms and replays "drust_nahe", and
            // tapCount never changes.
            if (soundPref.equalsIgnoreCase("on")) {
                if(wrongPlayer!=null){wrongPlayer.stop();wrongPlayer.release();wrongPlayer=null;}
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        else if(view==duckSix){
            //Vibrate Phone on wrong duck clicking
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(500);
            //Replace with cancel mark
            duckSix.setImageResource(R.drawable.cancelmark);
            //Sound on/off Condition
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if(wrongPlayer!=null){wrongPlayer.stop();wrongPlayer.release();wrongPlayer=null;}
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        else if(view==duckSeven){
            //Vibrate Phone on wrong duck clicking
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(500);
            //Replace with cancel mark
            duckSeven.setImageResource(R.drawable.cancelmark);
            //Sound on/off Condition
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if(wrongPlayer!=null){wrongPlayer.stop();wrongPlayer.release();wrongPlayer=null;}
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        else if(view==duckEight){
            //Vibrate Phone on wrong duck clicking
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(500);
            //Replace with cancel mark
            duckEight.setImageResource(R.drawable.cancelmark);
            //Sound on/off Condition
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if(wrongPlayer!=null){wrongPlayer.stop();wrongPlayer.release();wrongPlayer=null;}
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }

        // These checks are separate ifs rather than else-ifs. Since a view equals at most one
        // field, only one branch acts, and a duck tap falls through all three to the tapCount
        // check.
        if(view==backButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent btnClick = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(btnClick);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if(view==soundButton){
            // Uses the cached soundPref. Any value other than "on", including the "Not found"
            // default, counts as off, so on a first run the first tap writes "on" and starts the
            // music.
            if(soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                // Releases the background player without stopping it first and drops the
                // reference. The other branch then creates a fresh "bathkhi" player only when none
                // exists.
                if(backgroundPlayer!=null){backgroundPlayer.release();backgroundPlayer=null;}
            }
            else{
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                // commit writes the value at once, and the re-read keeps soundPref equal to what
                // is stored.
                soundPref = prefs.getString("Soundspref", "Not found");
                if(backgroundPlayer==null){
                    backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
                    backgroundPlayer.start();
                }
            }
        }
        if(view==homeButton){
            advanceHandler.removeCallbacksAndMessages(null);
            Intent btnClick = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(btnClick);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Runs after every click, including button taps, but fires only once. For example, taps on
        // ducks one, three, two and four take the count through 1, 2, 3 and 4; this branch then
        // raises it to 5, and later clicks skip it.
        if(tapCount==4){   //means all four correct ducks have been clicked
            tapCount++;
            // The background music is stopped whatever the setting. With sound on, the clapping
            // reuses the backgroundPlayer slot and "wahwah" the wrongPlayer slot, so onResume,
            // onStop and onDestroy still reach them.
            if(backgroundPlayer!=null){backgroundPlayer.stop();backgroundPlayer.release();backgroundPlayer=null;}
            //Sound on/off Condition
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                backgroundPlayer.start();
                if(wrongPlayer!=null){wrongPlayer.stop();wrongPlayer.release();wrongPlayer=null;}
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongPlayer.start();
            }

            // The 2000 ms delay lets the success sounds play. Back, home, onBackPressed and
            // onDestroy all remove this post.
            advanceHandler.postDelayed(new Runnable() {
                public void run() {

                    startActivity(new Intent(getApplicationContext(), duck38Activity.class));
                    overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                    finish();
                }
            }, 2000);   //2 seconds of delay
        }

    }

    /**
     * The order matters: views are bound before listeners are attached, prefs is set before
     * soundPref is read, and blinkAnimation is loaded before blinkOddDucks first runs, since the
     * blink loop starts the animation on each duck.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duck37);

        //Initializing ImageViews
        duckOne = (ImageView) findViewById(R.id.d1_37);
        duckTwo = (ImageView) findViewById(R.id.d2_37);
        duckThree = (ImageView) findViewById(R.id.d3_37);
        duckFour = (ImageView) findViewById(R.id.d4_37);
        duckFive = (ImageView) findViewById(R.id.d5_37);
        duckSix = (ImageView) findViewById(R.id.d6_37);
        duckSeven = (ImageView) findViewById(R.id.d7_37);
        duckEight = (ImageView) findViewById(R.id.d8_37);

        //Initializing Sound Object
        correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        // These two players are not started here. The tap branches release them and create fresh
        // ones, and onDestroy releases whichever are still held.
        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);


        //Initializing Buttons
        backButton=(ImageView)findViewById(R.id.backbtn2);
        soundButton=(ImageView)findViewById(R.id.soundbtn2);
        homeButton=(ImageView)findViewById(R.id.homebtn2);

        //Setting Event Listeners on ducks and buttons
        duckOne.setOnClickListener(this);
        duckTwo.setOnClickListener(this);
        duckThree.setOnClickListener(this);
        duckFour.setOnClickListener(this);
        duckFive.setOnClickListener(this);
        duckSix.setOnClickListener(this);
        duckSeven.setOnClickListener(this);
        duckEight.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        //AdMob ads initialising
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView=(AdView)findViewById(R.id.adView);
        AdRequest.Builder builder=new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        //Requesting for ad
        AdRequest adRequest=builder.build();
        adView.loadAd(adRequest);

        //Sound Storage Variables settings
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The editor is kept as a field for the sound button, which writes "on" or "off" through
        // it.
        prefsEditor = prefs.edit();

        //Play background sound when the screen opens || check for the sound status
        soundPref = prefs.getString("Soundspref", "Not found");
        // Only "on", in any case, starts the music. A missing key reads as "Not found", so a fresh
        // install opens silent with the off icon.
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
            backgroundPlayer.start();
        }
        else
        {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // load the animation
        blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anti_clock_wise);

        //Function to blink the odd ducks
        blinkOddDucks();

    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
// Both handler queues are cleared first, so no blink step or level change runs after the views and
// players below are released.
animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);

        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
        // Null checks are needed because the tap branches and the sound toggle null out and
        // recreate these players.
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
        // The superclass call comes last, after this activity's own cleanup.
        super.onDestroy();
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {

        // Pause the AdView.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();

        // Resume the AdView.
        if (adView!= null) {
            adView.resume();
        }
        // Resumes music that onStop paused. Right after onCreate the player has already been
        // started, so this call leaves it playing.
        if(backgroundPlayer!=null){backgroundPlayer.start();}
    }

    @Override
    protected void onStop() {

        super.onStop();

        // The music pauses while the screen is hidden, and onResume starts it again.
        if(backgroundPlayer!=null){backgroundPlayer.pause();}
    }
}
