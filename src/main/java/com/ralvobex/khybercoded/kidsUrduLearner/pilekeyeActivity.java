/*
 * Provides a drawing screen around a DrawerView canvas, with buttons that set its path color,
 * erase mode and stroke width, plus navigation, a sound toggle and a banner ad. One onClick serves
 * every button: a switch on the view id adjusts the canvas, then reference checks handle the
 * navigation and sound buttons. The single clip R.raw.apni_pasand_ka plays on entry when
 * Soundspref is "on". It is paused in onStop and started again in onResume rather than released.
 * The clip is discarded only when sound is turned off or the activity is destroyed.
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
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class pilekeyeActivity extends AppCompatActivity  implements OnClickListener{

    ImageView soundButton , backButton , homeButton ,redButton , blueButton , greenButton , yellowButton , rubberButton , smallStrokeButton , mediumStrokeButton , largeStrokeButton;
    ImageView previousButton , nextButton;
    AdView adView;
    private DrawerView drawView;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String soundPref;
    MediaPlayer mediaPlayer;
    /**
     * Starts at 20, the same value the small-stroke button sets. The small, medium and large
     * buttons map to 20, 30 and 40.
     */
    int strokeWidth=20;

    @Override
    public void onBackPressed(){
        // Returns to writingActivity. No exit in this class releases mediaPlayer, so release is
        // left to onDestroy or to turning sound off.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), writingActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
        finish();

    }

    public void onClick(View view){

        // The id switch covers only canvas tools. Navigation and sound buttons match no case here
        // and are handled by the reference checks below, so a click acts in at most one of the two
        // parts.
        switch (view.getId()){
            case R.id.red : {
                drawView.setPathColor(Color.RED);
                break;
            }
            case R.id.blue : {
                drawView.setPathColor(Color.BLUE);
                break;
            }
            case R.id.yellow : {
                drawView.setPathColor(Color.YELLOW);
                break;
            }
            case R.id.green : {
                drawView.setPathColor(Color.GREEN);
                break;
            }
            case R.id.rubber : {
                // Only this case changes erase mode in this handler. The color cases set the path
                // color and nothing else.
                drawView.setEraseMode(true);
                break;
            }
            case R.id.smallStroke : {
                // Stores the chosen width in the field and forwards the same number to the canvas.
                // For example, small gives 20 and large gives 40.
                strokeWidth = 20;
                drawView.setStrokeWidth(strokeWidth);
                break;

            }
            case R.id.mediumStroke : {
                strokeWidth = 30;
                drawView.setStrokeWidth(strokeWidth);
                break;

            }
            case R.id.largeStroke : {
                strokeWidth = 40;
                drawView.setStrokeWidth(strokeWidth);
                break;


            }
        }
        if(view == backButton) {

            Intent i = new Intent(getApplicationContext(), writingActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();

        }
        if(view == soundButton){
            // Toggle. If the value is "on", it writes "off", swaps the icon and releases the
            // player. Anything else, including the "Not found" default, becomes "on".
            if(soundPref.equalsIgnoreCase("on")){
                soundPref = "off";
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", soundPref);
                // commit() writes synchronously, so the re-read on the next line returns the value
                // just stored.
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                if(mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }

            }
            else{
                soundPref = "on";
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", soundPref);
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                // Turning sound off released and nulled the player, so this usually creates a new
                // one and the clip restarts from the beginning.
                if(mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
                    mediaPlayer.start();
                }

            }


        }
        if(view==homeButton){
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();

        }
        // Previous goes to bilekeyeActivity with the right-slide animation. Next below uses the
        // left-slide pair and opens tylekeyeActivity.
        if(view == previousButton){
            Intent i = new Intent(getApplicationContext(), bilekeyeActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();
        }
        if(view == nextButton){
            Intent i = new Intent(getApplicationContext(), tylekeyeActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pilekeye);

        // Each id looked up here must exist in activity_pilekeye. Otherwise findViewById returns
        // null and the setOnClickListener calls below throw.
        drawView = (DrawerView)findViewById(R.id.draw);
        redButton = (ImageView)findViewById(R.id.red);
        blueButton = (ImageView)findViewById(R.id.blue);
        greenButton = (ImageView)findViewById(R.id.green);
        yellowButton = (ImageView)findViewById(R.id.yellow);
        rubberButton = (ImageView)findViewById(R.id.rubber);
        previousButton = findViewById(R.id.backk);
        nextButton = findViewById(R.id.nextt);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);



        smallStrokeButton = (ImageView)findViewById(R.id.smallStroke);
        mediumStrokeButton = (ImageView)findViewById(R.id.mediumStroke);
        largeStrokeButton = (ImageView)findViewById(R.id.largeStroke);
        backButton = (ImageView) findViewById(R.id.backbtn);
        soundButton = (ImageView) findViewById(R.id.soundbtn);
        homeButton = (ImageView) findViewById(R.id.homebtn);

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

        // The banner is set up before the preferences, and neither step depends on the other.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);

        AdRequest.Builder adReqBuilder = new AdRequest.Builder();
        adReqBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adReqBuilder.build();
        adView.loadAd(adRequest);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();


        // Missing key example: "Not found" is not "on", so the icon shows sound_off and no player
        // is created, leaving mediaPlayer null.
        soundPref = prefs.getString("Soundspref", "Not found");
        if(soundPref.equalsIgnoreCase("on")){
            soundButton.setImageResource(R.drawable.sound_on);
            mediaPlayer = MediaPlayer.create(getApplicationContext(),R.raw.apni_pasand_ka);
            mediaPlayer.start();
        }
        else{
            soundButton.setImageResource(R.drawable.sound_off);
        }

    }

    @Override
    public void onDestroy(){
        if(adView != null)
            adView.destroy();
        // Frees the ad view and the player before super.onDestroy. This is the only place a
        // sound-on player is released.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause(){
        if(adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
        if(adView != null)
            adView.resume();
        // Restarts the clip that onStop paused. This also runs right after onCreate, while the
        // player is already playing.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            // Pauses rather than releases, so onResume can continue from the same position.
            mediaPlayer.pause();
        }
    }
}
