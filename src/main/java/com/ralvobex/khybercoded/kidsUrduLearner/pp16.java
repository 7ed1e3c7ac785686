/*
 * A drawing page in a chain of numbered pages. It offers a canvas with a colour palette, an
 * eraser, three stroke widths, background music that follows a shared on/off preference, a banner
 * ad, and buttons for the previous page, the next page, the alphabet list and the home screen.
 * onCreate points every button at this activity's onClick, reads "Soundspref" and starts the music
 * only when the value is "on". The player field is shared by onCreate, onClick and the lifecycle
 * methods: onStop pauses it, onResume restarts it, and onDestroy and the sound toggle release it
 * and set it to null. Every navigation starts its target and finishes this page, so pages replace
 * each other instead of stacking.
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

public class pp16 extends AppCompatActivity implements View.OnClickListener{

    //drawing path
    private DrawerView drawView;
    //buttons
    ImageView redButton, blueButton, greenButton, yellowButton, rubberButton, soundButton, smallStrokeButton, mediumStrokeButton, largeStrokeButton, previousButton, nextButton, backButton, homeButton;

    /**
     * Banner ad that is looked up and loaded at the end of onCreate; onPause, onResume and
     * onDestroy forward to it.
     */
    AdView adView;
    /**
     * Holds the last width chosen here: 20, 30 or 40 for small, medium and large. It starts at the
     * small value and is only passed on to the drawing view.
     */
    int strokeWidth = 20;

    /**
     * Music player, null whenever sound is off or after release; every use after onCreate checks
     * for null first.
     */
    MediaPlayer player;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Cached copy of "Soundspref". Any value other than "on" in any letter case counts as off,
     * including the "Not found" default returned for a missing key.
     */
    String soundSetting;


    /**
     * The system back key does the same as the on-screen back button: it opens the alphabet list
     * with a left slide and finishes this page.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), AlphabetsActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        finish();
    }

    @Override
    public void onClick(View v) {
        // The switch routes palette and stroke taps by view id, and the if blocks below compare
        // the tapped view object. Each button has its own id, so a tap matches one case at most.
        switch (v.getId()) {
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
            case R.id.smallStroke:
                strokeWidth = 20;
                drawView.setStrokeWidth(strokeWidth);
                break;
            case R.id.mediumStroke:
                // Example: tapping medium stores 30, the drawing view gets width 30, and any later
                // stroke tap overwrites it.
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
                prefsEditor.commit();//update the sound before anything further happens
                // Re-reading after the commit keeps soundSetting equal to what is stored, so the
                // next tap takes the other branch: on, off, on.
                soundSetting = prefs.getString("Soundspref", "Not found");
                // Release, not pause, frees the player; turning sound back on creates a fresh one
                // from the raw resource.
                if (player != null) {
                    player.release();
                    player = null;
                }
            } else {
                //the sound is off and we want to turn it on
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();//updates value immediately
                soundSetting = prefs.getString("Soundspref", "Not found");//this will return "on" cuz soundSetting is "on" right now
                // A new player is made only when none exists, so repeated toggles cannot leave two
                // playing.
                if (player == null) {
                    player = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
                    player.start();
                }
            }
        }

        //home button
        if (v == homeButton) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }

        // The previous page (pp15) uses the left slide, like back and home; only next uses the
        // right slide.
        if(v == previousButton){
            Intent i = new Intent(getApplicationContext(), pp15.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }

        if(v == nextButton){
            Intent i = new Intent(getApplicationContext(), pp17.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain every id looked up below. A missing id leaves its field null,
        // and the setOnClickListener call on that field throws.
        setContentView(R.layout.activity_raalekeye);


        //get drawing view
        drawView = (DrawerView)findViewById(R.id.draw);
        //get the pallete
        redButton = (ImageView)findViewById(R.id.red);
        blueButton = (ImageView)findViewById(R.id.blue);
        greenButton = (ImageView)findViewById(R.id.green);
        yellowButton = (ImageView)findViewById(R.id.yellow);
        rubberButton = (ImageView)findViewById(R.id.rubber);

        // backk and nextt are the page arrows; backbtn, found below, leads to the alphabet list
        // instead.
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
        // A missing key yields "Not found", so a fresh install starts with sound off and the off
        // icon.
        soundSetting = prefs.getString("Soundspref", "Not found");

        if (soundSetting.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            // MediaPlayer.create returns a prepared player, so start can follow at once; onResume
            // runs after onCreate and calls start again on this same player.
            player = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
            player.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        //ad load
        adView = (AdView) findViewById(R.id.adView);
        // One test device id is added before build, then loadAd fills the banner.
        AdRequest.Builder adBuilder = new AdRequest.Builder(); //making a builder to add a test device
        adBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");//comment this line to have real ads
        final AdRequest adRequest = adBuilder.build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroy() {
        // The ad and the player are released before the superclass call; nulling player matches
        // the toggle's off path.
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
        // Only the ad is paused here. The music keeps playing until onStop, so it continues while
        // the page is only partly covered.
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
        // Restarts music that onStop paused. With sound off, player is null and nothing plays.
        if (player != null) {
            player.start();
        }
    }

    @Override
    protected void onStop(){
        // This also runs when a navigation button starts another page and finishes this one,
        // before onDestroy releases the player.
        super.onStop();
        // pause keeps the player object, and onResume starts it again when the page comes back.
        if(player!=null){
            player.pause();
        }
    }
}
