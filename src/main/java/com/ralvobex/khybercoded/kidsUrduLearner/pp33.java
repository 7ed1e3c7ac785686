/*
 * Runs one colouring page: buttons set the colour, brush size and eraser of a DrawerView, and a
 * sound button plays or silences one audio clip. onCreate wires every button to onClick and starts
 * the clip when the stored "Soundspref" value is "on". onClick then handles the drawing tools
 * through an id switch and the other buttons through reference checks. Each way out starts the
 * target activity and finishes this one. The lifecycle methods pause, resume and release the ad
 * view and the player.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * One tracing page in a chain of pages. Previous goes to pp32, next goes to pp34, and home, back
 * and the system back key leave the chain.
 */
public class pp33 extends AppCompatActivity implements View.OnClickListener{

    /**
     * Drawing surface; every colour, size and eraser choice is sent here.
     */
    private DrawerView drawView;
    ImageView previousButton,nextButton,homeButton,redButton,greenButton,yellowButton,blueButton,rubberButton,
            smallStrokeButton,mediumStrokeButton,largeStrokeButton;
    /**
     * Last brush size picked; it starts at 20, the small button's value, and is only passed on to
     * drawView.
     */
    int strokeWidth=20;
    MediaPlayer mediaPlayer;
    ImageView soundButton,backButton;
    /**
     * Cached "Soundspref" value; only "on", ignoring case, means sound on, and anything else,
     * including the "Not found" default, means off.
     */
    String soundSetting;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    AdView mAdView;

    /**
     * super.onBackPressed() already finishes this page; AlphabetsActivity is then opened with the
     * same slide as the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i=new Intent(getApplicationContext(),AlphabetsActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
        finish();
    }

    /**
     * Both the switch and the if chain run for every click; the tool ids and the navigation views
     * differ, so only one branch acts.
     */
    public void onClick(View view){

        switch(view.getId()){
            case R.id.red:
                //user wants to paint red
                drawView.setPathColor(Color.RED);
                break;
            case R.id.green:
                //user wants to paint green
                drawView.setPathColor(Color.GREEN);
                break;
            case R.id.blue:
                //user wants to paint blue
                drawView.setPathColor(Color.BLUE);
                break;
            case R.id.yellow:
                //user wants to paint yellow
                drawView.setPathColor(Color.YELLOW);
                break;
            // Fixed sizes: small 20, medium 30, large 40.
            case R.id.smallStroke:
                //set size
                strokeWidth=20;
                drawView.setStrokeWidth(strokeWidth);
                break;
            case R.id.mediumStroke:
                //set size
                strokeWidth=30;
                drawView.setStrokeWidth(strokeWidth);
                break;
            case R.id.largeStroke:
                //set size
                strokeWidth=40;
                drawView.setStrokeWidth(strokeWidth);
                break;
            case R.id.rubber:
                //turn on eraser
                drawView.setEraseMode(true);
                break;
        }

        if(view==backButton) {
            Intent i=new Intent(getApplicationContext(),AlphabetsActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
            finish();
        }
        if(view==soundButton){
            if (soundSetting.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                // commit() writes synchronously, so reading the key back gives "off" and the next
                // tap takes the other branch.
                prefsEditor.commit();
                soundSetting = prefs.getString("Soundspref", "Not found");
                // Releasing and nulling the player stops onResume from restarting it and lets the
                // on branch build a fresh one.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }

            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundSetting = prefs.getString("Soundspref", "Not found");

                // A player is created only when none is held, so the page never owns two at once.
                if(mediaPlayer==null) {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
                    mediaPlayer.start();
                }
            }
        }if(view==homeButton) {
            // Every exit starts its target and then finishes this page, so it does not stay on the
            // back stack.
            Intent i=new Intent(getApplicationContext(),MainActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
            finish();
        }
        if(view==previousButton) {
            Intent i=new Intent(getApplicationContext(),pp32.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
            finish();
        }if(view==nextButton) {
            // Next goes to pp34 and is the only path using the rightward slide.
            Intent i=new Intent(getApplicationContext(),pp34.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();
        }

    }


    /**
     * Views must be found before listeners are set and the sound icon is chosen, since those calls
     * use the fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_woowlekeye);
        //get drawing view
        drawView = (DrawerView)findViewById(R.id.draw);
        //get buttons
        redButton = (ImageView)findViewById(R.id.red);
        blueButton = (ImageView)findViewById(R.id.blue);
        greenButton = (ImageView)findViewById(R.id.green);
        yellowButton = (ImageView)findViewById(R.id.yellow);
        rubberButton = (ImageView)findViewById(R.id.rubber);
        previousButton = (ImageView)findViewById(R.id.backk);
        nextButton = (ImageView)findViewById(R.id.nextt);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        //brush buttons
        smallStrokeButton = (ImageView)findViewById(R.id.smallStroke);
        mediumStrokeButton = (ImageView)findViewById(R.id.mediumStroke);
        largeStrokeButton = (ImageView)findViewById(R.id.largeStroke);
        backButton = (ImageView)findViewById(R.id.backbtn);
        soundButton = (ImageView)findViewById(R.id.soundbtn);
        homeButton = (ImageView)findViewById(R.id.homebtn);
        //set click listeners
        redButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);
        greenButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
        rubberButton.setOnClickListener(this);
        smallStrokeButton.setOnClickListener(this);
        mediumStrokeButton.setOnClickListener(this);
        largeStrokeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        // On a first launch the key is missing, and "Not found" is not "on", so sound starts off.
        soundSetting = prefs.getString("Soundspref", "Not found");

        // The clip plays at once when stored as on, and the icon matches so the first tap turns it
        // off.
        if (soundSetting.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
            mediaPlayer.start();
        }
        else{
            soundButton.setImageResource(R.drawable.sound_off);
        }
//        Ads
        mAdView = (AdView) findViewById(R.id.adView);
        // The device is registered as a test device before loadAd, so it is served test ads.
        AdRequest.Builder builder=new AdRequest.Builder();
        builder.addTestDevice("TEST_DEVICE_ID_PLACEHOLDER");
        AdRequest adRequest=builder.build();
        mAdView.loadAd(adRequest);
    }


    /**
     * Ad view and player are released before super.onDestroy(); null keeps meaning no player.
     */
    @Override
    public void onDestroy(){
        if(mAdView != null){
            mAdView.destroy();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
    /**
     * Only the ad pauses here; the clip plays on until onStop.
     */
    @Override
    public void onPause(){
        if(mAdView != null){
            mAdView.pause();
        }
        super.onPause();
    }
    /**
     * A held player is started again here, resuming the clip paused in onStop; right after
     * onCreate it is already playing.
     */
    @Override
    public void onResume(){
        super.onResume();
        if(mAdView != null){
            mAdView.resume();
        }
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }
    @Override
    protected void onStop() {

        super.onStop();
        // The player is paused but not cleared, so onResume starts it again.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }

    }

}
