/*
 * Runs a drawing screen: a DrawerView whose colour, erase mode and stroke width are set by a row
 * of tool buttons, plus buttons that open writingActivity, MainActivity, lamlekeyeActivity or
 * noonlekeyeActivity and finish this one. One onClick serves every button. It first switches on
 * the view id for the drawing tools, then compares the view against the navigation and sound
 * fields. The sound choice is stored in default SharedPreferences under "Soundspref". onCreate
 * starts the apni_pasand_ka clip only when that value equals "on", and the sound button flips it.
 * The lifecycle callbacks pause, restart and release the player and the ad banner.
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

public class meemlekeyeActivity extends AppCompatActivity implements View.OnClickListener{
    ImageView soundButton, backButton, homeButton, nextButton, previousButton;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Cached "Soundspref" value; it is "Not found" when the key was never written, and every
     * equalsIgnoreCase("on") check treats that as off.
     */
    String soundPref;
    /**
     * Stays null while sound is off, so every use checks for null first.
     */
    MediaPlayer mediaPlayer;

    AdView adView;

    private DrawerView drawView;

    ImageView redButton, blueButton, greenButton, yellowButton, rubberButton, smallStrokeButton,mediumStrokeButton,largeStrokeButton;

    /**
     * The value 20 matches the small-stroke case, but onCreate does not pass it to drawView; it
     * only reaches drawView when a stroke button is tapped.
     */
    int strokeWidth = 20;



    @Override
    public void onBackPressed() {
        // The default back handling runs first; then writingActivity is started and this activity
        // finished, the same as the on-screen back button.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(),writingActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }


    @Override
    public void onClick(View view) {
        // Drawing tools are matched by resource id; navigation and sound buttons match no case,
        // fall out of the switch and are handled by the reference checks below.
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
                // Widths step 20, 30, 40 for small, medium and large; the field is set before the
                // call, so it holds the last width sent.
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

        // Each navigation branch starts its target, sets a slide animation and calls finish(), so
        // this screen is not left on the back stack.
        if(view==backButton){
            startActivity(new Intent(getApplicationContext(),writingActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        if(view==soundButton){
            // Any value but "on", including "Not found", counts as off; this branch turns sound
            // off by updating the icon, the stored preference and the player together.
            if(soundPref.equalsIgnoreCase("on")){
                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref","off");
                // commit() writes synchronously, so the re-read below already sees "off".
                preferencesEditor.commit();

                soundPref=preferences.getString("Soundspref","Not found");

                // Releasing and nulling keeps the rule that a null player means sound is off, and
                // lets the else branch build a fresh one later.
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

                // The null check prevents a second player from being created while one already
                // exists.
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
            startActivity(new Intent(getApplicationContext(), lamlekeyeActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if(view==nextButton) {
            startActivity(new Intent(getApplicationContext(), noonlekeyeActivity.class));
            // Forward moves slide left; back, home and previous slide right.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views can only be found after setContentView, and every click handler relies on these
        // fields being set here.
        setContentView(R.layout.activity_meemlekeye);

        drawView =findViewById(R.id.draw);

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

        previousButton= (ImageView)findViewById(R.id.backk);
        nextButton= (ImageView)findViewById(R.id.nextt);



        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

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


        // The ads SDK is initialised with the app id resource before the banner request is built;
        // the builder also registers one fixed test-device id.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder bld = new AdRequest.Builder();
        bld.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = bld.build();
        adView.loadAd(adRequest);

        preferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor=preferences.edit();
        // Read once here; after this, onClick keeps soundPref in step with each commit.
        soundPref=preferences.getString("Soundspref","Not found");

        if(soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);

            // The player is created only when sound is on, so it stays null otherwise and the
            // lifecycle methods skip it.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
            mediaPlayer.start();   // Start Here

        }
        else{
            soundButton.setImageResource(R.drawable.sound_off);

        }
    }


    @Override
    public void onDestroy() {
        // Both resources are released here, and the player is also nulled so no later callback
        // touches a released instance.
        if (adView != null) {
            adView.destroy();
        }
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
        // start() after pause() continues from the paused position rather than from the beginning
        // of the clip.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    protected void onStop(){
        super.onStop();

        // The player is paused but not released or nulled, so it stays non-null and onResume
        // starts it again.
        if(mediaPlayer!=null){
            mediaPlayer.pause();
        }
    }

}
