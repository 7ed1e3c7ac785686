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
 * Tracing page showing layout activity_seenlekeye; previous goes to pp18 and next to pp20. Each
 * navigation button finishes this page after starting the next one.
 */
public class pp19 extends AppCompatActivity implements View.OnClickListener{

    //drawing path
    private DrawerView drawView;
    //buttons
    ImageView redButton, blueButton, greenButton, yellowButton, rubberButton, soundButton, smallStrokeButton, mediumStrokeButton, largeStrokeButton, previousButton, nextButton, backButton, homeButton;

    /**
     * Banner view, found and loaded at the end of onCreate, then paused, resumed and destroyed
     * with the page.
     */
    AdView adView;
    int strokeWidth = 20;

    /**
     * The player is null whenever sound is off or the toggle has released it, and every use checks
     * for null.
     */
    MediaPlayer player;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Cached "Soundspref" value. The "Not found" default on first run is treated as off.
     */
    String soundSetting;

    @Override
    public void onBackPressed() {
        // Unlike the letter screens, this page goes back to AlphabetsActivity with the left slide
        // and forward with the right.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), AlphabetsActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        finish();
    }

    @Override
    public void onClick(View v) {
        // A tap that hits none of these ids falls through to the reference checks below.
        switch (v.getId()) {
            // A colour button only changes the path colour and keeps the current stroke width.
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
                // Erase mode stays on after this; the colour buttons shown here do not turn it
                // off.
                drawView.setEraseMode(true);
                break;
            case R.id.smallStroke:
                // 20, 30 and 40 are the small, medium and large widths; the field starts at 20 but
                // is sent to the view only on a tap.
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
        }

        //check if its the back button
        if (v == backButton) {
            // The back button shares the system back target, so both routes land on
            // AlphabetsActivity.
            Intent intent = new Intent(getApplicationContext(), AlphabetsActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }

        if (v == soundButton) {
            //the sound is on and we want to turn it off
            if (soundSetting.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);//shows the sound off image on the sound button
                prefsEditor.putString("Soundspref", "off");//setting the shared preferrence to off and on automatically at each time off and on is clicked
                // commit writes synchronously, so the page started next reads the new value in its
                // own onCreate.
                prefsEditor.commit();//update the sound before anything further happens
                // Reading the value back keeps the field in step with storage for the next toggle.
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (player != null) {
                    // The player is released and set to null so that turning sound on builds a new
                    // one.
                    player.release();
                    player = null;
                }
            } else {
                //the sound is off and we want to turn it on
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();//updates value immediately
                soundSetting = prefs.getString("Soundspref", "Not found");//this will return "on" cuz soundSetting is "on" right now
                // A player left over from onCreate is reused rather than doubled.
                if (player == null) {
                    player = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
                    player.start();
                }
            }
        }

        //home button
        if (v == homeButton) {
            // Home clears this page and opens MainActivity with the same left slide as back.
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }

        // Previous slides left and next slides right, and both finish this page.
        if(v == previousButton){
            // Going to pp18 finishes this page, so the activity stack does not build up while
            // paging.
            Intent i = new Intent(getApplicationContext(), pp18.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }

        if(v == nextButton){
            Intent i = new Intent(getApplicationContext(), pp20.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_seenlekeye);


        //get drawing view
        drawView = (DrawerView)findViewById(R.id.draw);
        //get the pallete
        redButton = (ImageView)findViewById(R.id.red);
        blueButton = (ImageView)findViewById(R.id.blue);
        greenButton = (ImageView)findViewById(R.id.green);
        yellowButton = (ImageView)findViewById(R.id.yellow);
        rubberButton = (ImageView)findViewById(R.id.rubber);

        // backk and nextt are the page arrows. They are separate from backbtn, which returns to
        // AlphabetsActivity.
        previousButton = (ImageView)findViewById(R.id.backk);
        nextButton = (ImageView)findViewById(R.id.nextt);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        //size buttons
        smallStrokeButton = (ImageView)findViewById(R.id.smallStroke);
        mediumStrokeButton = (ImageView)findViewById(R.id.mediumStroke);
        largeStrokeButton = (ImageView)findViewById(R.id.largeStroke);

        //back, sound and home button
        backButton = (ImageView)findViewById(R.id.backbtn);
        soundButton = (ImageView)findViewById(R.id.soundbtn);
        homeButton = (ImageView)findViewById(R.id.homebtn);

        //loading pallete and sizes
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


        //get sound settings of the app
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        soundSetting = prefs.getString("Soundspref", "Not found");

        // Sound starts only when the stored value is "on", ignoring case.
        if (soundSetting.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            // Music starts as soon as the page is built. onStop pauses it and onResume restarts
            // this player.
            player = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
            player.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        //ad load
        adView = (AdView) findViewById(R.id.adView);

        AdRequest.Builder adBuilder = new AdRequest.Builder(); //making a builder to add a test device
        // Marks requests from the listed test device so it receives test ads.
        adBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");//comment this line to have real ads
        final AdRequest adRequest = adBuilder.build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroy() {
        // The banner and player are released before super.onDestroy, each guarded against null.
        if (adView != null) {
            adView.destroy();
        }
        if (player != null) {
            player.release();
            player = null;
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
        // This restarts music paused in onStop. A player released by the toggle is null, so the
        // page stays silent.
        if (player != null) {
            player.start();
        }
    }

    @Override
    protected void onStop(){
        super.onStop();
        // pause without release; onResume starts the same player again after returning.
        if(player!=null){
            player.pause();
        }
    }
}
