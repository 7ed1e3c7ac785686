/*
 * A tracing screen where the child draws over a letter on a DrawerView, choosing one of four
 * colors, an eraser or one of three stroke widths, while a voice clip, an ad banner and navigation
 * buttons are also shown. onCreate wires every button to this activity as the one click listener,
 * loads the banner, then reads the shared "Soundspref" value to set the speaker icon and decide
 * whether the clip starts. onClick first applies a drawing tool chosen by view id, then checks the
 * navigation and sound buttons by identity. The player is paused in onStop, started again in
 * onResume and released only in onDestroy.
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

public class ghainlekeyeActivity extends AppCompatActivity implements View.OnClickListener{
    SharedPreferences prefs;
    String soundState;
    SharedPreferences.Editor prefsEditor;
    MediaPlayer mediaPlayer;
    ImageView backButton,soundButton,homeButton,nextButton,previousButton;
    AdView adView;
    /**
     * Canvas from the layout that receives each color, eraser and width choice; it is only usable
     * after onCreate assigns it.
     */
    private DrawerView drawerView;
    ImageView redButton,blueButton,greenButton,yellowButton,rubberButton;
    ImageView smallStrokeButton, mediumStrokeButton, largeStrokeButton;
    /**
     * Width last chosen: 20 at start, then 20, 30 or 40 from the stroke buttons; in this class it
     * is only passed on to the canvas.
     */
    int strokeWidth=20;


    @Override
    public void onBackPressed(){
        // Back leads to the writing list rather than the previous letter, with a right-sliding
        // transition.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), writingActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        ghainlekeyeActivity.this.finish();
    }
    @Override
    public void onClick(View v) {
        // Tool buttons are matched by resource id here; navigation and sound taps fall through to
        // default and are handled by the identity checks below, so each tap acts in one place
        // only.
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
                drawerView.setEraseMode(true);
                break;
            case R.id.smallStroke:
                strokeWidth=20;
                drawerView.setStrokeWidth(strokeWidth);
                break;
            case R.id.mediumStroke:
                // The new width replaces the old one: tapping medium and then large sends 30 and
                // then 40 to the canvas.
                strokeWidth=30;
                drawerView.setStrokeWidth(strokeWidth);
                break;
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
            ghainlekeyeActivity.this.finish();

        }

        // Same toggle as the letter screens: the stored value is written and committed, read back
        // into soundState, and the player is released on off or created and started on on when
        // none exists.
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
            ghainlekeyeActivity.this.finish();


        }
        if(v==previousButton) {

            // Previous and next move through the tracing screens in order, each finishing this one
            // so the back stack does not grow.
            Intent intent = new Intent(getApplicationContext(), ainlekeyeActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            ghainlekeyeActivity.this.finish();

        }
        if(v==nextButton) {

            Intent intent = new Intent(getApplicationContext(), filekeyeActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            ghainlekeyeActivity.this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ghainlekeye);
        drawerView = (DrawerView) findViewById(R.id.draw);
        //Navigation buttons
        previousButton=(ImageView)findViewById(R.id.backk);
        nextButton=(ImageView)findViewById(R.id.nextt);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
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

        //Listener of views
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

        // Google ads
        MobileAds.initialize(ghainlekeyeActivity.this, this.getResources().getString(R.string.App_ID));
        // The banner is found and loaded right after the ads library is initialized with the app
        // id from resources.
        adView = (AdView) this.findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
       // For Testing
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);
// Shared preferences.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        soundState = prefs.getString("Soundspref", "Not found");
        // With sound on, the clip starts immediately; otherwise the player stays null and
        // onResume, onStop and onDestroy skip it.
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
        // The banner and player are freed before the superclass teardown; nulling the field keeps
        // a released player from being used again.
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
        // Pauses the banner while the screen is hidden; onResume resumes it.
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

        // Starts the clip again after onStop paused it. Right after onCreate this call reaches a
        // player that is already playing, which keeps playing; on a clip that has finished, start
        // plays it again from the beginning.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Pausing here silences the clip when the screen is hidden; onResume starts it again, and
        // onCreate builds a new player if the screen is created again.
        if(mediaPlayer!=null){
            mediaPlayer.pause();
        }
    }

}
