/*
 * Tracing screen for one letter. A DrawerView takes colour, eraser and width choices from tool
 * buttons, and the other controls handle narration, the banner ad and navigation. One onClick
 * serves every control. A switch on the view id handles the tool buttons, and the sound and
 * navigation views are then checked by reference. onCreate reads "Soundspref" to decide whether
 * the narration clip plays, and the sound button toggles and commits it. The player is paused in
 * onStop, restarted in onResume and released in onDestroy. Previous opens raalekeyeActivity and
 * next opens zaaelekeyeActivity.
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
 * Tracing screen for this letter: canvas with colour and stroke-size tools plus the shared sound
 * and navigation controls and a banner ad.
 */
public class zaalekeyeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Navigation and sound buttons, compared by reference in onClick.
     */
    ImageView backButton,soundButton,prevButton,nextButton,homeButton;
    /**
     * Cached "Soundspref" value, re-read after every commit the toggle makes.
     */
    String soundPref;
    /**
     * Narration player; it is null while sound is off or after onDestroy has released it.
     */
    MediaPlayer mediaPlayer;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    AdView adView;
    /**
     * Last width given to the canvas, starting at the small button's value of 20.
     */
    int strokeWidth = 20;

    /**
     * Drawing surface that receives every tool choice.
     */
    private DrawerView drawView;

    ImageView redButton;
    ImageView blueButton;
    ImageView greenButton;
    ImageView yellowButton;
    ImageView rubberButton;
    ImageView smallStrokeButton;
    ImageView mediumStrokeButton;
    ImageView largeStrokeButton;

    @Override
    public void onBackPressed()
    {
        // The default back handling finishes this screen first, then the tracing menu opens with a
        // right slide.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(),writingActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {

        // Only the tool ids have cases here; the other views leave the switch untouched and are
        // matched by reference below.
        switch (v.getId()){

            // Small, medium and large map to widths of 20, 30 and 40.
            case R.id.smallStroke:
                strokeWidth = 20;
                drawView.setStrokeWidth(strokeWidth);
                break;
            case R.id.mediumStroke:
                strokeWidth = 30;
                drawView.setStrokeWidth(strokeWidth);
                break;
            case R.id.largeStroke:
                strokeWidth = 40;
                drawView.setStrokeWidth(strokeWidth);
                break;
            case R.id.red:
                drawView.setPathColor(Color.RED);
                break;
            case R.id.yellow:
                drawView.setPathColor(Color.YELLOW);
                break;
            case R.id.blue:
                drawView.setPathColor(Color.BLUE);
                break;
            case R.id.green:
                drawView.setPathColor(Color.GREEN);
                break;
            case R.id.rubber:
                drawView.setEraseMode(true);
                break;


        }


        if (v == backButton)
        {
            Intent intent = new Intent(getApplicationContext(),writingActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

    if (v == soundButton)
    {
        // "on" in any letter case counts as on; "off" and the missing-key default "Not found" both
        // fall to the else branch.
        if (soundPref.equalsIgnoreCase("on"))
        {
            soundButton.setImageResource(R.drawable.sound_off);
            editor.putString("Soundspref","off");
            // Synchronous commit, so the next line reads back "off" at once.
            editor.commit();
            soundPref = preferences.getString("Soundspref","Not found");
            if (mediaPlayer!=null)
            {
                // The player is nulled after release so that the lifecycle methods skip it until
                // sound is turned on again.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        else {
            soundButton.setImageResource(R.drawable.sound_on);
            editor.putString("Soundspref","on");
            editor.commit();
            soundPref = preferences.getString("Soundspref","Not found");
            // A player is created only when none exists, so a live one is never overwritten.
            if (mediaPlayer==null)
            {
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
                mediaPlayer.start();
            }
        }
    }

        if (v == homeButton)
        {
            Intent intent = new Intent(getApplicationContext(),MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // Previous opens raalekeyeActivity with a right slide; next opens zaaelekeyeActivity with
        // a left slide.
        if (v == prevButton)
        {
            Intent intent = new Intent(getApplicationContext(),raalekeyeActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if (v == nextButton)
        {
            Intent intent = new Intent(getApplicationContext(),zaaelekeyeActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zaalekeye);

        drawView = (DrawerView)findViewById(R.id.draw);
        redButton = (ImageView)findViewById(R.id.red);
        blueButton = (ImageView)findViewById(R.id.blue);
        greenButton = (ImageView)findViewById(R.id.green);
        yellowButton = (ImageView)findViewById(R.id.yellow);
        rubberButton = (ImageView)findViewById(R.id.rubber);
        smallStrokeButton = (ImageView)findViewById(R.id.smallStroke);
        mediumStrokeButton = (ImageView)findViewById(R.id.mediumStroke);
        largeStrokeButton = (ImageView)findViewById(R.id.largeStroke);
        backButton = (ImageView)findViewById(R.id.backbtn);
        soundButton = (ImageView)findViewById(R.id.soundbtn);
        homeButton = (ImageView)findViewById(R.id.homebtn);
        prevButton = (ImageView) findViewById(R.id.backk);
        nextButton = (ImageView) findViewById(R.id.nextt);

        prevButton.setOnClickListener(this);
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



        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
        soundPref = preferences.getString("Soundspref","Not found");
        // Narration plays on open only when the stored value is "on" in some letter case.
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
                mediaPlayer.start();
        }
        else
            {
                soundButton.setImageResource(R.drawable.sound_off);
            }

        //Setting ads
        MobileAds.initialize(this,getResources().getString(R.string.App_ID));
        adView = (AdView)findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // The listed device is served test ads rather than live ones.
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);

    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // The player is released and nulled before super.onDestroy frees the activity.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();

    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume.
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

        // Right after onCreate the clip is already playing and this start has no effect; after
        // onStop it continues the paused clip.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mediaPlayer!=null) {
            // Paused but not released; onResume starts it again, and the sound toggle or onDestroy
            // releases it.
            mediaPlayer.pause();
        }
    }


}
