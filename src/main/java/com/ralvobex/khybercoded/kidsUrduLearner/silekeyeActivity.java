/*
 * Provides a tracing exercise on a DrawerView with color, eraser and stroke-width buttons, plus
 * navigation between the writing screens and home. The "Soundspref" value in the default
 * SharedPreferences decides whether a background track plays. The sound button rewrites that
 * value, so the choice carries to later screens. Fields are bound in onCreate and shared by
 * onClick and the lifecycle callbacks. The track is paused in onStop, resumed in onResume and
 * released in onDestroy or when sound is switched off. A banner ad follows the same lifecycle.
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

/**
 * A single listener handles every button on the screen; the drawing-tool switch and the navigation
 * checks both run on each tap.
 */
public class silekeyeActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Surface that the tool buttons configure; it is bound in onCreate before any click can
     * arrive.
     */
    private DrawerView drawView;
    ImageView redButton,blueButton,greenButton,yellowButton,rubberButton,smallStrokeButton,mediumStrokeButton,largeStrokeButton,backButton,soundButton,homeButton,previousButton,nextButton;;
    /**
     * Holds the width last applied: 20 at start and after a small-stroke tap, 30 after medium, 40
     * after large.
     */
    int strokeWidth=20;
    /**
     * Null when sound is off or after release, so the null checks decide whether there is anything
     * to pause, start or free.
     */
    MediaPlayer mediaPlayer;
    SharedPreferences prefs;
    /**
     * Last value read from preferences. The toggle branches on it and reloads it after each commit
     * so the two stay in step.
     */
    String soundPref;
    /**
     * One editor is made in onCreate and reused for each toggle.
     */
    SharedPreferences.Editor prefsEditor;
    AdView adView;

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed begins finishing the activity, then writingActivity is opened
        // explicitly with the backward right-slide.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(),writingActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();//to destroy activity
    }

    @Override
    public void onClick(View view)
    {
        // This switch covers only the drawing tools. Navigation and sound views hit default and
        // are handled by the reference checks that follow.
        switch(view.getId())
        {
            case R.id.red:
                drawView.setPathColor(Color.RED);
                break;
            case R.id.blue:
                drawView.setPathColor(Color.BLUE);
                break;
            case R.id.green:
                drawView.setPathColor(Color.GREEN);
                break;
            case R.id.yellow:
                drawView.setPathColor(Color.YELLOW);
                break;
            case R.id.rubber:
                drawView.setEraseMode(true);
                break;
            case R.id.smallStroke:
                // Each size button stores its width before applying it, so strokeWidth always
                // equals the width last passed from this switch.
                strokeWidth=20;
                drawView.setStrokeWidth(strokeWidth);
                break;
            case R.id.mediumStroke:
                strokeWidth=30;
                drawView.setStrokeWidth(strokeWidth);
                break;
            case R.id.largeStroke:
                strokeWidth=40;
                drawView.setStrokeWidth(strokeWidth);
                break;
            default:
                break;
        }

        // Unlike onBackPressed, the back icon finishes the activity without calling
        // super.onBackPressed, but it opens the same screen.
        if (view == backButton)
        {
            Intent intent = new Intent(getApplicationContext(), writingActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();//to destroy activity
        }

        if (view == soundButton)
        {
            // A value that was never written reads as "Not found", which is not "on", so a first
            // tap switches sound on. Case is ignored.
            if (soundPref.equalsIgnoreCase("on"))
            {
                soundButton.setImageResource(R.drawable.sound_off);

                prefsEditor.putString("Soundspref", "off");
                // commit returns after the write, so the next screen reads the updated value in
                // its onCreate.
                prefsEditor.commit();

                // Re-reading keeps the cached string equal to what was saved.
                soundPref = prefs.getString("Soundspref", "Not found");

                if (mediaPlayer != null)
                {
                    // Nulling after release lets onResume and onDestroy skip the player and lets
                    // the "on" branch build a new one.
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
            else
            {
                soundButton.setImageResource(R.drawable.sound_on);

                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();

                soundPref = prefs.getString("Soundspref", "Not found");

                // A new player is built only when none is held, which avoids running two copies of
                // the track.
                if (mediaPlayer == null)
                {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
                    mediaPlayer.start();
                }
            }
        }
        if (view == homeButton)
        {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();//to destroy activity
        }
        if(view==previousButton)
        {
            // Previous opens tilekeyeActivity with the right-slide; next opens jeemlekeyeActivity
            // with the left-slide, matching the direction of travel.
            Intent intent = new Intent(getApplicationContext(), tilekeyeActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();//to destroy activity
        }
        if(view==nextButton)
        {
            Intent intent = new Intent(getApplicationContext(), jeemlekeyeActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();//to destroy activity
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_silekeye);

        // The draw view and the navigation buttons are bound first, then the tool and top-bar
        // buttons; all are set up before the preference read below updates soundButton.
        drawView=(DrawerView)findViewById(R.id.draw);

        previousButton=(ImageView)findViewById(R.id.backk);
        nextButton=(ImageView)findViewById(R.id.nextt);

        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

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

        // Shared default preferences let every screen read and write the same sound setting.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        // Falls back to "Not found" when the key is absent, which leaves sound off.
        soundPref = prefs.getString("Soundspref", "Not found");

        if (soundPref.equalsIgnoreCase("on"))
        {
            soundButton.setImageResource(R.drawable.sound_on);

            // With sound on, the track starts immediately on opening.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
            mediaPlayer.start();
        }
        else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        ////////////////////////////////////////////////////ad///////////////////////////////////////////////////
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));


        // Gets the ad view defined in the layout.
        adView = (AdView) this.findViewById(R.id.adView);

        // Create an ad request that marks a test device.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        // The ads library flags requests from the listed device as test requests.
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adRequestBuilder.build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The player is only paused here; onResume starts it again, and the sound toggle or
        // onDestroy releases it.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        // The ad is destroyed before super.onDestroy, and the player is released and nulled.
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
        // The ad is paused ahead of super.onPause and resumed after super.onResume.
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
        // Restarts a player paused by onStop. This also runs just after onCreate, when the player
        // is already playing.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }


}
