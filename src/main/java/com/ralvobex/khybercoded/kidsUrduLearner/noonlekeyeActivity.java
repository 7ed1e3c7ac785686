/*
 * Runs a tracing screen built around a DrawerView. Colour, erase and stroke-width buttons
 * configure the view, and other buttons open writingActivity, MainActivity, meemlekeyeActivity or
 * woowlekeyeActivity and finish this screen. A single onClick handles the drawing tools first
 * through a switch on view id, then checks the navigation and sound buttons by reference. The
 * "Soundspref" preference decides in onCreate whether the apni_pasand_ka clip starts, and the
 * sound button rewrites it. The lifecycle callbacks pause and restart the player and banner, and
 * onDestroy releases both.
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
import com.google.android.gms.ads.MobileAds;

public class noonlekeyeActivity extends AppCompatActivity implements View.OnClickListener{
    ImageView soundButton, backButton, homeButton, nextButton, previousButton;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * "Not found" when the key was never written, which the "on" checks treat as off.
     */
    String soundPref;
    /**
     * Null while sound is off, so each use checks for null.
     */
    MediaPlayer mediaPlayer;

    AdView adView;

    private DrawerView drawView;

    ImageView redButton, blueButton, greenButton, yellowButton, rubberButton, smallStrokeButton,mediumStrokeButton,largeStrokeButton;

    /**
     * 20 equals the small-stroke width; onCreate does not pass it to drawView, so only a
     * stroke-button tap sends a width.
     */
    int strokeWidth = 20;



    @Override
    public void onBackPressed() {
        // The default back handling runs, then writingActivity is opened and this screen finished,
        // like the back button.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(),writingActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }


    @Override
    public void onClick(View view) {
        // Only the drawing tools have cases; other buttons pass through the switch unmatched to
        // the checks below.
        switch (view.getId()){
            case R.id.blue:{
                drawView.setPathColor(Color.BLUE);

                break;
            }
            case R.id.green:{
                drawView.setPathColor(Color.GREEN);

                break;
            }
            case R.id.red:{
                drawView.setPathColor(Color.RED);

                break;
            }

            case R.id.yellow:{
                drawView.setPathColor(Color.YELLOW);

                break;
            }

            case R.id.rubber:{
                drawView.setEraseMode(true);
                break;
            }

            case R.id.smallStroke:{
                // Small, medium and large map to 20, 30 and 40; the field is updated first, so it
                // holds the width last sent.
                strokeWidth=20;
                drawView.setStrokeWidth(strokeWidth);
                break;
            }

            case R.id.mediumStroke:{
                strokeWidth=30;
                drawView.setStrokeWidth(strokeWidth);
                break;
            }

            case R.id.largeStroke:{
                strokeWidth=40;
                drawView.setStrokeWidth(strokeWidth);
                break;
            }

        }

        // Each navigation branch starts its target, animates and finishes this activity.
        if(view==backButton){
            startActivity(new Intent(getApplicationContext(),writingActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        if(view==soundButton){
            // Any value other than "on" counts as off, so this branch turns sound off across the
            // icon, the preference and the player.
            if(soundPref.equalsIgnoreCase("on")){
                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref","off");
                // commit() is synchronous, so the re-read below sees "off".
                preferencesEditor.commit();

                soundPref=preferences.getString("Soundspref","Not found");

                // Nulling after release preserves the null-means-off rule and lets the else branch
                // build a new player.
                if(mediaPlayer!=null){
                    mediaPlayer.release();
                    mediaPlayer=null;
                }
            }

            else{
                soundButton.setImageResource(R.drawable.sound_on);
                preferencesEditor.putString("Soundspref","on");
                preferencesEditor.commit();
                soundPref=preferences.getString("Soundspref","Not found");

                // Avoids a second player if one already exists.
                if(mediaPlayer==null){

                    mediaPlayer=MediaPlayer.create(getApplicationContext(),R.raw.apni_pasand_ka);
                    mediaPlayer.start();
                }
            }
        }


        if(view==homeButton){
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        if(view==previousButton) {
            startActivity(new Intent(getApplicationContext(), meemlekeyeActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if(view==nextButton){
            startActivity(new Intent(getApplicationContext(),woowlekeyeActivity.class));
            // Forward slides left; the other moves slide right.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lookups must follow setContentView; every click handler relies on these fields.
        setContentView(R.layout.activity_noonlekeye);

        drawView =findViewById(R.id.draw);

        previousButton= (ImageView)findViewById(R.id.backk);
        nextButton= (ImageView)findViewById(R.id.nextt);

        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        redButton = (ImageView) findViewById(R.id.red);
        blueButton = (ImageView) findViewById(R.id.blue);
        greenButton = (ImageView) findViewById(R.id.green);
        yellowButton = (ImageView) findViewById(R.id.yellow);
        rubberButton = (ImageView) findViewById(R.id.rubber);
        smallStrokeButton = (ImageView) findViewById(R.id.smallStroke);
        mediumStrokeButton = (ImageView) findViewById(R.id.mediumStroke);
        largeStrokeButton = (ImageView) findViewById(R.id.largeStroke);

        backButton=(ImageView)findViewById(R.id.backbtn);
        soundButton=(ImageView)findViewById(R.id.soundbtn);
        homeButton=(ImageView)findViewById(R.id.homebtn);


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


        // The ads SDK is initialised with the app id resource before the request, which registers
        // one fixed test-device id.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder bld = new AdRequest.Builder();
        bld.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = bld.build();
        adView.loadAd(adRequest);

        preferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor=preferences.edit();
        // Read once; onClick keeps soundPref current after each commit.
        soundPref=preferences.getString("Soundspref","Not found");

        if(soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);

            // Created only when sound is on, so the player stays null otherwise.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
            mediaPlayer.start();   // Start Here

        }
        else{
            soundButton.setImageResource(R.drawable.sound_off);

        }
    }


    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // The player is nulled after release so later callbacks skip it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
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
        if (mediaPlayer != null) {
            // After a pause() in onStop, start() continues from the paused position, not from the
            // beginning.
            mediaPlayer.start();
        }
    }

    @Override
    protected void onStop(){
        super.onStop();

        // The player is paused but not released, so onResume starts it again.
        if(mediaPlayer!=null){
            mediaPlayer.pause();
        }
    }

}
