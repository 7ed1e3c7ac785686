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

/**
 * Second round of the duck game. Here ducks 3, 4, 5 and 6 are correct, and four correct taps lead
 * to duck33Activity.
 */
public class duck32Activity extends AppCompatActivity implements View.OnClickListener{
    //Initializing the duck ImageVies
    ImageView duck1Image;
    ImageView duck2Image;
    ImageView duck3Image;
    ImageView duck4Image;
    ImageView duck5Image;
    ImageView duck6Image;
    ImageView duck7Image;
    ImageView duck8Image;

    //Initializing media players

    MediaPlayer ambientPlayer;
    MediaPlayer correctPlayer;
    MediaPlayer wrongPlayer;

    // Initializing score of user
    int score=0;


    // Initializing back, sound & home buttons
    ImageView backButton;
    ImageView soundButton;
    ImageView homeButton;

    // Initializing the anti-clockwise animation
    Animation antiClockWiseAnimation;

    //Initializing the shared preferences
    SharedPreferences prefs;

    // Initializing the shared preferences editor
    SharedPreferences.Editor prefsEditor;

    //Initializing the string for sound preferences
    String soundPref;

    AdView adView;






    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    Handler advanceHandler = new Handler();

    /**
     * Spins the visible ducks 1, 3, 6 and 8, then schedules animateEvenDucks after 1300 ms.
     * Together the two methods form an endless alternating loop.
     */
    public void animateOddDucks()

    {

        if(duck1Image.getVisibility()== View.VISIBLE){
        duck1Image.clearAnimation();
        duck1Image.startAnimation(antiClockWiseAnimation);}

        if(duck3Image.getVisibility()== View.VISIBLE){
            duck3Image.clearAnimation();
            duck3Image.startAnimation(antiClockWiseAnimation);}

        if(duck6Image.getVisibility()== View.VISIBLE){
            duck6Image.clearAnimation();
            duck6Image.startAnimation(antiClockWiseAnimation);}

        if(duck8Image.getVisibility()== View.VISIBLE){
            duck8Image.clearAnimation();
            duck8Image.startAnimation(antiClockWiseAnimation);}


        // Only one delayed post is ever pending per chain. Calling this method again would start a
        // second loop in parallel.
        animHandler.postDelayed(new Runnable() {

            public void run() {



                animateEvenDucks();
                // This method will be executed once the timer is over
            }
        }, 1300);




    }

/*
This function is used to create animation for the second set of ducks
 */
    public void animateEvenDucks()

    {

        // Hidden ducks, the ones tapped correctly, are skipped. A duck marked wrong stays visible
        // and keeps spinning.
        if(duck2Image.getVisibility()== View.VISIBLE){
            duck2Image.clearAnimation();
            duck2Image.startAnimation(antiClockWiseAnimation);}

        if(duck4Image.getVisibility()== View.VISIBLE){
            duck4Image.clearAnimation();
            duck4Image.startAnimation(antiClockWiseAnimation);}

        if(duck5Image.getVisibility()== View.VISIBLE){
            duck5Image.clearAnimation();
            duck5Image.startAnimation(antiClockWiseAnimation);}

        if(duck7Image.getVisibility()== View.VISIBLE){
            duck7Image.clearAnimation();
            duck7Image.startAnimation(antiClockWiseAnimation);}

        // Hands back to the odd set after 1300 ms, closing the loop.
        animHandler.postDelayed(new Runnable() {

            public void run() {

                animateOddDucks();

                // This method will be executed once the timer is over
            }
        }, 1300);

    }

    /**
     * Returns to Mazeedmushq and closes this round.
     */
    public  void onBackPressed()

    {
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(),Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();

    }

    /**
     * Duck taps form one else-if chain. The button and score checks that follow are separate ifs,
     * so the score check runs after every tap.
     */
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }

        // If number one is clicked

        if(v== duck1Image) {
            // A wrong duck vibrates for 500 ms and shows the cancel mark. It stays clickable, so
            // it can be tapped any number of times without scoring.
            Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(500);

            duck1Image.setImageResource(R.drawable.cancelmark);

            // Any value other than "on", including the "Not found" default, means no sound.
            soundPref = prefs.getString("Soundspref", "Not found");
            //If sound on
            if (soundPref.equalsIgnoreCase("on")) {
                // The previous clip is stopped before the new one is made, so repeated taps cut
                // the earlier sound off.
                if (wrongPlayer != null) {//Stopping the previous wrong answer player
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }

                //Playing the wrong answer tune
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }

        }


        // If duck2Image is tapped

        else if(v== duck2Image) {

            Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(500);

            duck2Image.setImageResource(R.drawable.cancelmark);

            soundPref = prefs.getString("Soundspref", "Not found");
            //If sound on
            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) { //Stopping the previous wrong answer player
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }

                //Playing the wrong answer tune
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();


            }


        }

        // If duck3Image is tapped

            else if ((v== duck3Image)) {

                // Hiding the duck stops it from being clicked again, so each correct duck adds to
                // the score once.
                duck3Image.setVisibility(View.INVISIBLE); //Removing the duck image

                soundPref = prefs.getString("Soundspref", "Not found");
                //If sound on
                if (soundPref.equalsIgnoreCase("on")) {
                    if (correctPlayer != null) {//Stopping the previous correct answer player
                        correctPlayer.stop();
                        correctPlayer.release();
                        correctPlayer = null;
                    }

                    //Playing the correct answer tune
                    correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    correctPlayer.start();


                }
                // Ducks 3, 4, 5 and 6 each add one here, so the maximum is 4.
                score++;
            }

        // If duck4Image is tapped
            else if ((v== duck4Image)) {

                duck4Image.setVisibility(View.INVISIBLE); //Removing the duck image

                soundPref = prefs.getString("Soundspref", "Not found");
                //If sound on
                if (soundPref.equalsIgnoreCase("on")) {
                    if (correctPlayer != null) {//Stopping the previous correct answer player
                        correctPlayer.stop();
                        correctPlayer.release();
                        correctPlayer = null;
                    }
                    //Playing the correct answer tune
                    correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    correctPlayer.start();


                }
                score++;
            }

        // If duck5Image is tapped
            else if ((v== duck5Image)) {

                duck5Image.setVisibility(View.INVISIBLE); //Removing the duck image

                soundPref = prefs.getString("Soundspref", "Not found");
                //If sound on
                if (soundPref.equalsIgnoreCase("on")) {
                    if (correctPlayer != null) {//Stopping the previous correct answer player
                        correctPlayer.stop();
                        correctPlayer.release();
                        correctPlayer = null;
                    }

                    //Playing the correct answer tune
                    correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    correctPlayer.start();


                }
                score++;
            }

        // If duck6Image is tapped
            else if ((v== duck6Image)) {

                duck6Image.setVisibility(View.INVISIBLE); //Removing the duck image

                soundPref = prefs.getString("Soundspref", "Not found");
                //If sound on
                if (soundPref.equalsIgnoreCase("on")) {
                    if (correctPlayer != null) {//Stopping the previous correct answer player
                        correctPlayer.stop();
                        correctPlayer.release();
                        correctPlayer = null;
                    }

                    //Playing the correct answer tune
                    correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    correctPlayer.start();


                }
                score++;
            }

        // If duck7Image is tapped
            else if(v== duck7Image) {

                Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v1.vibrate(500);

                duck7Image.setImageResource(R.drawable.cancelmark);

                soundPref = prefs.getString("Soundspref", "Not found");
                //If sound on
                if (soundPref.equalsIgnoreCase("on")) {
                    if (wrongPlayer != null) {//Stopping the previous wrong answer player
                        wrongPlayer.stop();
                        wrongPlayer.release();
                        wrongPlayer = null;
                    }

                    //Playing the wrong answer tune
                    wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongPlayer.start();


                }


            }

        // If duck8Image is tapped

            else if(v== duck8Image) {
                Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v1.vibrate(500);

                duck8Image.setImageResource(R.drawable.cancelmark);

                soundPref = prefs.getString("Soundspref", "Not found");
                //If sound on
                if (soundPref.equalsIgnoreCase("on")) {
                    if (wrongPlayer != null) {//Stopping the previous wrong answer player
                        wrongPlayer.stop();
                        wrongPlayer.release();
                        wrongPlayer = null;
                    }

                    //Playing the wrong answer tune
                    wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongPlayer.start();


                }
            }

        // If backButton is clicked

        if (v == backButton) {
            advanceHandler.removeCallbacksAndMessages(null);


            startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();

        }

        // If soundButton is clicked

        if (v==soundButton) {

            // If sound is on
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);//Changing the sound off image
                prefsEditor.putString("Soundspref","off");//Putting off in preferences
                // commit() writes synchronously, so the read on the next line sees the new value.
                prefsEditor.commit();

                soundPref= prefs.getString("Soundspref","Not found");//Getting the current sound preference again

                //Releasing the ambient sound

                if (ambientPlayer !=null) {
                    // Turning sound off releases the ambient player and sets it to null, which
                    // allows the sound-on branch to create a new one.
                    ambientPlayer.release();
                    ambientPlayer=null;
                }


            }
            //If sound off
            else{
                soundButton.setImageResource(R.drawable.sound_on);//Changing the sound on image
                prefsEditor.putString("Soundspref","on");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref","Not found");

                //If ambient player is not currently playing
                if (ambientPlayer==null) {

                    //Starting the ambient player
                    ambientPlayer = MediaPlayer.create(getApplicationContext(),R.raw.bathkhi);
                    ambientPlayer.start();

               }


                }


        }

        // IF v is homeButton
        if(v==homeButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), MainActivity.class)); // Starting the main activity
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish(); //Moving out of the current activity

        }

        // If score=4 i.e. the user has answered all the questions correctly
        if (score == 4)

        {
            score++;
            //Stop the ambient player
            if (ambientPlayer != null) {
                // The ambient player is stopped and cleared so that its field can hold the
                // clapping player, which onStop will then pause.
                ambientPlayer.stop();
                ambientPlayer.release();
                ambientPlayer = null;
            }

            //Getting the sound preference.
            soundPref = prefs.getString("Soundspref", "Not found");

            //If sound is on , play a clapping tune
            if (soundPref.equalsIgnoreCase("on")) {
                ambientPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                ambientPlayer.start();

            }
            //Waiting for two seconds
            advanceHandler.postDelayed(new Runnable() {

                public void run() {


                    startActivity(new Intent(getApplicationContext(), duck33Activity.class));   //Starting the duck33 activity
                    overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                    finish();



                }
            }, 2000);

        }

    }


    @Override

    //This function is called when the activity starts
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duck32);

        //Initializing all the duck image views
        duck1Image=(ImageView)findViewById(R.id.d1_32);
        duck2Image=(ImageView)findViewById(R.id.d2_32);
        duck3Image=(ImageView)findViewById(R.id.d3_32);
        duck4Image=(ImageView)findViewById(R.id.d4_32);
        duck5Image=(ImageView)findViewById(R.id.d5_32);
        duck6Image=(ImageView)findViewById(R.id.d6_32);
        duck7Image=(ImageView)findViewById(R.id.d7_32);
        duck8Image=(ImageView)findViewById(R.id.d8_32);


        //Initializing the media players
        correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongPlayer=MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);

        //Initializing the buttons
        backButton = (ImageView)findViewById(R.id.backbtn2);
        soundButton = (ImageView)findViewById(R.id.soundbtn2);
        homeButton = (ImageView)findViewById(R.id.homebtn2);

        //Assigning the tap listener to the duck image views
        duck1Image.setOnClickListener(this);
        duck2Image.setOnClickListener(this);
        duck3Image.setOnClickListener(this);
        duck4Image.setOnClickListener(this);
        duck5Image.setOnClickListener(this);
        duck6Image.setOnClickListener(this);
        duck7Image.setOnClickListener(this);
        duck8Image.setOnClickListener(this);

        // Assigning the tap listener to buttons
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);



        //Initializing the shared preferences

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        // This read has to come after prefs is set. The sound button in onClick relies on
        // soundPref being non-null.
        soundPref = prefs.getString("Soundspref","Not found");

        //If sound is on
        if (soundPref.equalsIgnoreCase("on"))
        {
            soundButton.setImageResource(R.drawable.sound_on); //Changing the image to sound=on' image

            //Play the ambient background music ( Bathkhi )
            ambientPlayer = MediaPlayer. create(getApplicationContext(), R.raw.bathkhi);
            ambientPlayer.start();
        }

        else
        {
            soundButton.setImageResource(R.drawable.sound_off);
        }


        MobileAds.initialize(this, getResources().getString(R.string.App_ID));

        //AdvertisementSection
        adView = (AdView)findViewById(R.id.adView);

        AdRequest.Builder builder = new AdRequest.Builder();
        // Requests from this registered test device get test ads.
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

        //Building the ad request
        AdRequest adRequest = builder.build();

        //Requesting an ad for the banner
        adView.loadAd(adRequest);


        // Initializing the anti-clockwise animation
        antiClockWiseAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.anti_clock_wise);

        animateOddDucks(); //Starting animation of the ducks

    }

    public void onDestroy()
    {
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView !=null)
            adView.destroy();

        if (ambientPlayer != null)
        {
            ambientPlayer.release();
            ambientPlayer = null;
        }
        if (correctPlayer != null)
        {
            correctPlayer.release();
            correctPlayer = null;
        }
        if (wrongPlayer != null)
        {
            wrongPlayer.release();
            wrongPlayer = null;
        }
        super.onDestroy();


    }

    public void onPause() {
        if (adView !=null)
            adView.pause();

        super.onPause();

    }

    public void onResume() {

        super.onResume();

        if (adView !=null)
            adView.resume();


        if (ambientPlayer != null)
            ambientPlayer.start();
    }

    protected void onStop() {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if (ambientPlayer != null)
            ambientPlayer.pause();   //Stop the ambient player when the duck32 activity exits


    }
}
