/*
 * A letter tracing screen: the child draws on a DrawerView using four color buttons, an eraser and
 * three stroke widths, while a voice clip, an ad banner and navigation to the writing list, home
 * and the neighbouring tracing screens are also offered. onCreate finds every button and registers
 * this activity as the one click listener, then loads the banner and reads "Soundspref" to set the
 * icon and possibly start the clip. onClick applies a tool by view id first and then tests the
 * navigation and sound buttons by identity. The player pauses in onStop, restarts in onResume and
 * is released in onDestroy.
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

public class halekeyeActivity extends AppCompatActivity implements View.OnClickListener{
    SharedPreferences prefs;
    String soundState;
    SharedPreferences.Editor prefsEditor;
    MediaPlayer mediaPlayer;
    ImageView backButton,soundButton,homeButton,previousButton,nextButton;
    AdView adView;
    /**
     * Drawing surface taken from the layout; the tool buttons only change its color, width or
     * erase mode.
     */
    private DrawerView drawerView;
    ImageView redButton,blueButton,greenButton,yellowButton,rubberButton;
    ImageView smallStrokeButton, mediumStrokeButton, largeStrokeButton;
    /**
     * Current width, 20 until a stroke button picks 20, 30 or 40; it is only forwarded to the
     * canvas.
     */
    int strokeWidth=20;


    @Override
    public void onBackPressed(){
        // Back returns to the writing list with a right-sliding transition, not to the previous
        // letter.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), writingActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        halekeyeActivity.this.finish();
    }
    @Override
    public void onClick(View v) {
        // Tool buttons are recognised by resource id; the navigation and sound buttons hit default
        // here and are handled by the identity checks that follow.
        switch (v.getId()){
            case R.id.blue:
                drawerView.setPathColor(Color.BLUE);
                break;
            case R.id.green:
                drawerView.setPathColor(Color.GREEN);
                break;
            case R.id.yellow:
                drawerView.setPathColor(Color.YELLOW);
                break;
            case R.id.red:
                drawerView.setPathColor(Color.RED);
                break;
            case R.id.rubber:
                // The eraser is a mode on the canvas, set by this single call.
                drawerView.setEraseMode(true);
                break;
            case R.id.smallStroke:
                strokeWidth=20;
                drawerView.setStrokeWidth(strokeWidth);
                break;
            case R.id.mediumStroke:
                strokeWidth=30;
                drawerView.setStrokeWidth(strokeWidth);
                break;
            // Example: small, then large gives widths 20 and then 40; each tap overwrites the
            // stored value.
            case R.id.largeStroke:
                strokeWidth=40;
                drawerView.setStrokeWidth(strokeWidth);
                break;
            default:
                break;
        }

        if (v == backButton) {
            startActivity(new Intent(getApplicationContext(), writingActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            halekeyeActivity.this.finish();

        }
        // Previous and next step through the tracing screens in order and finish this one, so it
        // does not remain on the back stack.
        if(v==previousButton) {

            Intent intent = new Intent(getApplicationContext(), chylekeyeActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            halekeyeActivity.this.finish();

        }
        if(v==nextButton) {

            Intent intent = new Intent(getApplicationContext(), khylekeyeActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            halekeyeActivity.this.finish();
        }


        // The toggle commits the new value synchronously and reads it back, keeping soundState
        // equal to what is stored; off releases the player, on creates and starts one only if none
        // exists.
        if (v == soundButton) {
            if (soundState.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundState = prefs.getString("Soundspref", "Not found");
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundState = prefs.getString("Soundspref", "Not found");
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
                    mediaPlayer.start();
                }

            }
        }
        if (v == homeButton) {

            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            halekeyeActivity.this.finish();


        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_halekeye);
        // Looked up first, since every tool tap in onClick goes straight to it.
        drawerView = (DrawerView) findViewById(R.id.draw);
        //buttons of colors and strokes
        redButton=(ImageView)findViewById(R.id.red);
        blueButton=(ImageView)findViewById(R.id.blue);
        greenButton=(ImageView)findViewById(R.id.green);
        yellowButton=(ImageView)findViewById(R.id.yellow);
        rubberButton=(ImageView)findViewById(R.id.rubber);
        smallStrokeButton=(ImageView)findViewById(R.id.smallStroke);
        mediumStrokeButton=(ImageView)findViewById(R.id.mediumStroke);
        largeStrokeButton=(ImageView)findViewById(R.id.largeStroke);
        backButton=(ImageView)findViewById(R.id.backbtn);
        soundButton=(ImageView)findViewById(R.id.soundbtn);
        homeButton=(ImageView)findViewById(R.id.homebtn);
        //Navigation buttons
        previousButton=(ImageView)findViewById(R.id.backk);
        nextButton=(ImageView)findViewById(R.id.nextt);
        //Listener of views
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
        //Google Ads
        MobileAds.initialize(halekeyeActivity.this, this.getResources().getString(R.string.App_ID));
        adView = (AdView) this.findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // For Testing
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);
        // Shared preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        soundState = prefs.getString("Soundspref", "Not found");
        // Only "on" (case ignored) starts the clip; any other value, including the "Not found"
        // default, sets the off icon and leaves the player null.
        if (soundState.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
            mediaPlayer.start();

        }
        else
            soundButton.setImageResource(R.drawable.sound_off);
    }

    @Override
    public void onDestroy() {
        // Frees the banner and the player before the superclass teardown, nulling the player so a
        // released one is never reused.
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
        // The banner is paused while hidden and resumed in onResume.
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

        // Restarts the clip paused by onStop; on first display the player is already playing and
        // continues, and a finished clip plays again from the start.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The player is paused but kept, so onResume starts it again; a screen created again
        // builds a fresh one.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

}
