/*
 * Provides a drawing screen on the activity_aliflekeye layout, pairing DrawerView tools with
 * navigation, a sound toggle and a banner ad. The tools are four colors, an eraser and three
 * stroke widths. One onClick serves every button: a switch on the view id configures the canvas,
 * then reference checks handle back, next, sound and home. The clip R.raw.apni_pasand_ka plays on
 * entry when Soundspref is "on". It is paused in onStop and resumed in onResume. It is released
 * only when sound is turned off or in onDestroy.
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

public class pp1 extends AppCompatActivity  implements OnClickListener{

    ImageView soundButton , backButton , homeButton ,redButton , blueButton , greenButton , yellowButton , rubberButton , smallStrokeButton , mediumStrokeButton , largeStrokeButton;
    ImageView previousButton , nextButton;
    AdView adView;
    private DrawerView drawView;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String soundPref;
    MediaPlayer mediaPlayer;
    /**
     * Starts at 20, the small-stroke value. The three stroke buttons write 20, 30 or 40 here and
     * pass the same number to drawView.
     */
    int strokeWidth=20;

    @Override
    public void onBackPressed(){
        // Goes back to AlphabetsActivity with the left-slide animation, the same target and
        // animation as the back button. The player is left for onDestroy.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), AlphabetsActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        finish();
    }
    
    public void onClick(View view){
        // Canvas tools are matched by id. Navigation and sound views match no case and fall
        // through to the reference checks below.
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
                // Only this case turns erase mode on. No case in this handler turns it off.
                drawView.setEraseMode(true);
                break;
            }
            case R.id.smallStroke : {
                // For example, after large (40), small resets both the field and the canvas to 20.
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
        
        // Back slides in from the left, the reverse of the right-slide used by next.
        if(view == backButton) {

            Intent i = new Intent(getApplicationContext(), AlphabetsActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();

        }
        // previousButton is registered but has no branch, so clicking it does nothing.
        if(view == nextButton){
            // Next opens pp2 and, like every exit in this class, keeps the player alive until
            // onDestroy.
            Intent i = new Intent(getApplicationContext(), pp2.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if(view == soundButton){
            // Toggle example: with "on" stored, one tap stores "off" and releases the player. A
            // second tap stores "on" and creates a fresh player.
            if(soundPref.equalsIgnoreCase("on")){
                soundPref = "off";
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", soundPref);
                // commit() writes synchronously before the value is read back into soundPref.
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
                // Turning sound off nulled the field, so this branch normally creates and starts a
                // new player from the start of the clip.
                if(mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
                    mediaPlayer.start();
                }

            }
        }
        // Home goes to MainActivity with the left-slide animation, the same direction as back.
        if(view==homeButton){
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id looked up below must exist in activity_aliflekeye. Otherwise findViewById
        // returns null and the following setOnClickListener calls throw.
        setContentView(R.layout.activity_aliflekeye);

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
        // prefs and prefsEditor must be ready before the sound check below and before any
        // sound-button click.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();


        // Missing key: getString returns "Not found", the check fails, and the screen starts muted
        // with mediaPlayer left null.
        soundPref = prefs.getString("Soundspref", "Not found");
        if(soundPref.equalsIgnoreCase("on")){
            soundButton.setImageResource(R.drawable.sound_on);
            mediaPlayer = MediaPlayer.create(getApplicationContext(),R.raw.apni_pasand_ka);
            mediaPlayer.start();
        }
        else{
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // Loads the banner with a request that registers one test device.
        adView = (AdView) findViewById(R.id.adView);

        AdRequest.Builder adReqBuilder = new AdRequest.Builder();
        adReqBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adReqBuilder.build();
        adView.loadAd(adRequest);
    }

    /**
     * Overrides Activity.onDestroy even without the annotation. It frees the ad view and the
     * player before the superclass teardown.
     */
    public void onDestroy(){
        if(adView != null)
            adView.destroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause(){
        if(adView != null){
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
        if(adView != null){
            adView.resume();
        }
        // Restarts the clip paused in onStop. It also runs right after onCreate, while the clip is
        // already playing.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            // Pausing keeps the player and its position, so the next onResume continues instead of
            // starting over.
            mediaPlayer.pause();
        }
    }
}
