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
 * This is the last round in the sequence. Four correct taps on ducks one to four lead back to
 * duck1 rather than on to a further round.
 */
public class duck38Activity extends AppCompatActivity implements View.OnClickListener {

    //Sound Variables with Android's Preferences
    MediaPlayer correctPlayer,wrongPlayer,backgroundPlayer;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String soundPref;

    AdView adView;
    ImageView soundButton,homeButton,backButton;
    ImageView duckOne, duckTwo, duckThree,duckFour,duckFive,duckSix,duckSeven,duckEight;
    /**
     * Only taps on ducks one to four raise this count. Each of those ducks hides after one tap, so
     * taps raise it to 4 at most; the end of the level then moves it past 4.
     */
    int tapCount=0; //to check whether all correct ducks have clicked

    Animation blinkAnimation;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    Handler advanceHandler = new Handler();

    /**
     * Blinks the visible ducks in the first group, then passes to blinkEvenDucks after 1300 ms.
     * The two methods keep posting each other until the screen is destroyed.
     */
    public void blinkOddDucks() {

        //Animation to blink the ducks in pattern (one by one) to check which duck needs to be clicked
        if(duckOne.getVisibility()==View.VISIBLE)
        {
            // Clearing first lets the shared animation restart from its beginning.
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

        animHandler.postDelayed(new Runnable() {
            public void run() {

                blinkEvenDucks();
            }
        }, 1300);   //1.3 seconds of delay
    }

    /**
     * This is the second half of the alternating blink. It covers ducks two, four, five and seven,
     * then returns to blinkOddDucks after 1300 ms.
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

        // The default back handling finishes the activity, and the code below then sends the user
        // to Mazeedmushq.
        super.onBackPressed();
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
        if (view == duckOne) {
            duckOne.setVisibility(View.INVISIBLE);

            //Sound on/off Condition
            soundPref = prefs.getString("Soundspref", "Not found");

            // The preference is reread on every tap, so a sound setting changed on another screen
            // applies at once.
            if (soundPref.equalsIgnoreCase("on")) {
                // The player is rebuilt for each tap, so a repeat tap replays the sound from the
                // start.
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

        if(view==backButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent btnClick = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(btnClick);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if(view==soundButton){
            // This branch uses the soundPref value from the last reload, which happens in onCreate
            // or on a duck tap.
            if(soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                // The player is released and set to null, so toggling sound back on builds a new
                // background player.
                if(backgroundPlayer!=null){backgroundPlayer.release();backgroundPlayer=null;}
            }
            else{
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                // Because of this guard, repeated toggling never starts a second background track.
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

        // Button clicks also reach this check, but they never change tapCount, so only the fourth
        // correct tap can trigger it.
        if(tapCount==4){   //means all four correct ducks have been clicked
            tapCount++;
            // The background track is stopped before backgroundPlayer is reused for the clapping
            // sound, so the two do not overlap.
            if(backgroundPlayer!=null){backgroundPlayer.stop();backgroundPlayer.release();backgroundPlayer=null;}
            //Sound on/off Condition
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                backgroundPlayer.start();
                // wrongPlayer doubles as the player for the praise sound. Any wrong-pick sound
                // still playing is stopped first.
                if(wrongPlayer!=null){wrongPlayer.stop();wrongPlayer.release();wrongPlayer=null;}
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongPlayer.start();
            }

            // After a 2000 ms delay the game restarts at duck1. That delay gives the clapping and
            // praise sounds time to play.
            advanceHandler.postDelayed(new Runnable() {
                public void run() {

                    startActivity(new Intent(getApplicationContext(), duck1.class));
                    overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                    finish();
                }
            }, 2000);   //2 seconds of delay
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duck38);

        //Initializing ImageViews
        duckOne = (ImageView) findViewById(R.id.d1_38);
        duckTwo = (ImageView) findViewById(R.id.d2_38);
        duckThree = (ImageView) findViewById(R.id.d3_38);
        duckFour = (ImageView) findViewById(R.id.d4_38);
        duckFive = (ImageView) findViewById(R.id.d5_38);
        duckSix = (ImageView) findViewById(R.id.d6_38);
        duckSeven = (ImageView) findViewById(R.id.d7_38);
        duckEight = (ImageView) findViewById(R.id.d8_38);

        //Initializing Sound Object
        correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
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
        prefsEditor = prefs.edit();

        //Play background sound when the screen opens || check for the sound status
        soundPref = prefs.getString("Soundspref", "Not found");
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
animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);

        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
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
        if(backgroundPlayer!=null){backgroundPlayer.start();}
    }

    @Override
    protected void onStop() {

        super.onStop();

        // The music pauses while the screen is hidden, and onResume starts it again.
        if(backgroundPlayer!=null){backgroundPlayer.pause();}
    }
}
