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
 * One round of the duck game: four ducks count as correct taps and four as wrong ones, and four
 * correct taps move on to the next round.
 */
public class duck31Activity extends AppCompatActivity implements View.OnClickListener {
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
    int score = 0;


    // Initializing back, sound & home buttons
    ImageView backButton;
    ImageView soundButton;
    ImageView homeButton;

    // Initialing the Animation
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
     * Starts the spin on ducks 1, 3, 6 and 8, then hands over to animateEvenDucks after 1300 ms.
     * The two methods call each other, so the loop runs until onDestroy removes the pending post.
     */
    public void animateOddDucks()

    {

        // Only visible ducks spin. A duck already tapped correctly is INVISIBLE and is skipped.
        if (duck1Image.getVisibility() == View.VISIBLE) {
            // Clearing first lets the shared animation restart on this view instead of carrying on
            // from where it stopped.
            duck1Image.clearAnimation();
            duck1Image.startAnimation(antiClockWiseAnimation);


        }

        if (duck3Image.getVisibility() == View.VISIBLE) {
            duck3Image.clearAnimation();
            duck3Image.startAnimation(antiClockWiseAnimation);


        }

        if (duck6Image.getVisibility() == View.VISIBLE) {
            duck6Image.clearAnimation();
            duck6Image.startAnimation(antiClockWiseAnimation);


        }

        if (duck8Image.getVisibility() == View.VISIBLE) {
            duck8Image.clearAnimation();
            duck8Image.startAnimation(antiClockWiseAnimation);


        }


        // Each pass posts one new delayed Runnable, so exactly one chain is pending at a time.
        // Calling this method from anywhere else would start a second chain alongside it.
        animHandler.postDelayed(new Runnable() {

            public void run() {


                animateEvenDucks();
                // This method will be executed once the timer is over
            }
        }, 1300);


    }


    /**
     * Spins ducks 2, 4, 5 and 7, then returns to the odd set after 1300 ms. One full cycle of both
     * sets takes 2600 ms.
     */
    public void animateEvenDucks()

    {

        if (duck2Image.getVisibility() == View.VISIBLE) {
            duck2Image.clearAnimation();
            duck2Image.startAnimation(antiClockWiseAnimation);


        }

        if (duck4Image.getVisibility() == View.VISIBLE) {
            duck4Image.clearAnimation();
            duck4Image.startAnimation(antiClockWiseAnimation);


        }

        if (duck5Image.getVisibility() == View.VISIBLE) {
            duck5Image.clearAnimation();
            duck5Image.startAnimation(antiClockWiseAnimation);


        }

        if (duck7Image.getVisibility() == View.VISIBLE) {
            duck7Image.clearAnimation();
            duck7Image.startAnimation(antiClockWiseAnimation);


        }

        animHandler.postDelayed(new Runnable() {

            public void run() {

                animateOddDucks();
                // This method will be executed once one set is animated

            }
        }, 1300);

    }

    /**
     * Goes back to Mazeedmushq with a right slide and closes this round.
     */
    public void onBackPressed()

    {
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();


    }

    /**
     * Handles taps on the ducks and on the back, sound and home buttons. The duck checks form one
     * else-if chain, so a tap matches at most one duck. The button checks and the score check are
     * separate ifs, so the score test runs after every tap.
     */
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }

        // If number one is clicked
        if (v == duck1Image) {

            // Hiding the duck takes it out of the animation loop. An INVISIBLE view gets no
            // clicks, so the same duck cannot add to the score twice.
            duck1Image.setVisibility(View.INVISIBLE);//Removing the duck image

            // The preference is read again on every tap. Any value other than "on", including the
            // "Not found" default, keeps the sound silent.
            soundPref = prefs.getString("Soundspref", "Not found");//Getting sound preferene

            //If sound on
            if (soundPref.equalsIgnoreCase("on")) {
                // The earlier clip is stopped before a new one is made, so quick taps do not
                // overlap the sound.
                if (correctPlayer != null) { //Stopping the previous correct answer player
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }

                //Playing the "Zabardast" tune
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();


            }
            // Ducks 1, 2, 3 and 5 are the correct ones. Four correct taps give score 4, which ends
            // the round.
            score++;

        }

        // If duck2Image is tapped
        else if (v == duck2Image) {

            duck2Image.setVisibility(View.INVISIBLE);//Removing the duck image

            soundPref = prefs.getString("Soundspref", "Not found"); //Getting sound preferene

            //If sound on
            if (soundPref.equalsIgnoreCase("on")) {
                if (correctPlayer != null) { //Stopping the previous correct answer player
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }

                //Playing the "Zabardast" tune
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();


            }
            score++;

        }

        // If duck3Image is tapped
        else if (v == duck3Image) {

            duck3Image.setVisibility(View.INVISIBLE);//Removing the duck image

            soundPref = prefs.getString("Soundspref", "Not found");
            //If sound on
            if (soundPref.equalsIgnoreCase("on")) {
                if (correctPlayer != null) { //Stopping the previous correct answer player
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                //Playing the "Zabardast" tune
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();


            }
            score++;


        } else if (v == duck4Image) {
            // A wrong duck vibrates for 500 ms and stays visible and clickable, so it can be
            // tapped again and again without changing the score.
            Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(500);

            // The cancel mark replaces the duck picture, but the view keeps its visibility, so it
            // keeps spinning in the loop.
            duck4Image.setImageResource(R.drawable.cancelmark);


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

        // If duck5Image is tapped
        else if (v == duck5Image) {

            duck5Image.setVisibility(View.INVISIBLE);//Removing the duck image

            soundPref = prefs.getString("Soundspref", "Not found");//Getting sound preferences

            //If sound on
            if (soundPref.equalsIgnoreCase("on")) {
                if (correctPlayer != null) { //Stopping the previous correct answer player
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                //Playing the "Zabardast" tune
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();


            }
            score++;


        }

        // If duck6Image is tapped
        else if (v == duck6Image) {
            Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(500);

            duck6Image.setImageResource(R.drawable.cancelmark);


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

        // If duck7Image is tapped
        else if (v == duck7Image) {
            Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(500);

            duck7Image.setImageResource(R.drawable.cancelmark);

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

        // If duck8Image is tapped
        else if (v == duck8Image) {
            Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(500);

            duck8Image.setImageResource(R.drawable.cancelmark);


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

        // If backButton is tapped

        if (v == backButton) {
            advanceHandler.removeCallbacksAndMessages(null);


            startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            finish();
        }

        // If soundButton is tapped
        if (v == soundButton) {

            // If sound is on
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);//Changing the sound off image
                prefsEditor.putString("Soundspref", "off");//Putting off in preferences
                // commit() writes synchronously, so the value read back on the next line is the
                // new one.
                prefsEditor.commit();

                soundPref = prefs.getString("Soundspref", "Not found");//Getting the current sound preference again

                //Releasing the ambient sound
                if (ambientPlayer != null) {
                    // Turning sound off releases the ambient player and clears the field, which
                    // lets the sound-on branch create a fresh one.
                    ambientPlayer.release();
                    ambientPlayer = null;
                }


            }
            //If sound off
            else {
                soundButton.setImageResource(R.drawable.sound_on);//Changing the sound on image
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");

                //If ambient player is not currently playing
                if (ambientPlayer == null) {
                    //Starting the ambient player
                    ambientPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
                    ambientPlayer.start();

                    // In this round, turning sound on also plays the wahwah clip through the
                    // wrong-answer player.
                    if (wrongPlayer != null) { //Stopping the previous wrong answer player
                        wrongPlayer.stop();
                        wrongPlayer.release();
                        wrongPlayer = null;
                    }
                    //Starting the wrong player tune
                    wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                    wrongPlayer.start();


                }


            }


        }

        // IF v is homeButton
        if (v == homeButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), MainActivity.class)); // Starting the main activity
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            finish(); //Moving out of the current activity

        }

        // If score is 4 i.e. user answered all the ducks correctly
        if (score == 4) {
            score++;
            // The ambient player is stopped and its field cleared so that the clapping sound can
            // reuse the same field. onStop then pauses the clapping instead.
            if (ambientPlayer != null) {
                ambientPlayer.stop();   //Stopping the ambient player
                ambientPlayer.release();
                ambientPlayer = null;
            }

            soundPref = prefs.getString("Soundspref", "Not found"); //Getting the sound preference

            //If sound on
            if (soundPref.equalsIgnoreCase("on")) {
                ambientPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound); //Playing a clapping sound
                ambientPlayer.start();


            }

            // A 2000 ms delay lets the clapping play before duck32Activity opens with a slide from
            // the top.
            advanceHandler.postDelayed(new Runnable() {

                public void run() {


                    startActivity(new Intent(getApplicationContext(), duck32Activity.class));
                    overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);

                    finish();

                    // This method will be executed once the timer is over
                }
            }, 2000);

        }


    }


    /**
     * Looks up the views and wires the taps, applies the saved sound setting, loads the banner ad
     * and then starts the duck animation loop.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duck31);

        //Initializing all the duck image views
        duck1Image = (ImageView) findViewById(R.id.d1_31);
        duck2Image = (ImageView) findViewById(R.id.d2_31);
        duck3Image = (ImageView) findViewById(R.id.d3_31);
        duck4Image = (ImageView) findViewById(R.id.d4_31);
        duck5Image = (ImageView) findViewById(R.id.d5_31);
        duck6Image = (ImageView) findViewById(R.id.d6_31);
        duck7Image = (ImageView) findViewById(R.id.d7_31);
        duck8Image = (ImageView) findViewById(R.id.d8_31);

        //Initializing the media players
        correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);

        //Initializing the buttons
        backButton = (ImageView) findViewById(R.id.backbtn2);
        soundButton = (ImageView) findViewById(R.id.soundbtn2);
        homeButton = (ImageView) findViewById(R.id.homebtn2);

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


        //Initializing the shared preferences

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        // This first read has to come after prefs is assigned. onClick relies on soundPref being
        // non-null when the sound button is tapped.
        soundPref = prefs.getString("Soundspref", "Not found");

        //If sound is on
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);//Changing sound on image

            //Playing ambient sound
            ambientPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
            ambientPlayer.start();
        }
        //If sound is off
        else {
            soundButton.setImageResource(R.drawable.sound_off);//Changing the sound off image
        }


        // Initializing the anti-clockwise animation
        antiClockWiseAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anti_clock_wise);

        animateOddDucks(); //Starting animation of the ducks

    }

    /**
     * The banner is destroyed before super.onDestroy.
     */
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

    /**
     * The banner pauses before the activity pauses, and resumes after it in onResume.
     */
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
            ambientPlayer.pause();   //Stop the ambient player when the duck31 activity exits


    }
}
