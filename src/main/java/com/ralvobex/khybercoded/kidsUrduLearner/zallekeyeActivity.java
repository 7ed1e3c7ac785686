/*
 * Shows a tracing page where the child draws over a letter on a DrawerView, with four colours, an
 * eraser, three stroke widths, a sound toggle, and navigation to the writing index, the home
 * screen and the neighbouring tracing pages. One onClick serves every button: drawing tools are
 * matched by view id in a switch, while navigation and sound are matched by comparing the view
 * with stored references. With sound "on", one instruction clip plays on create. Unlike the letter
 * pages, onStop only pauses that clip and onResume starts it again. The shared "Soundspref"
 * setting is read from and written to default SharedPreferences.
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

public class zallekeyeActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView backButton,soundButton,redButton,homeButton,backArrowButton,greenButton,blueButton,yellowButton,nextButton,rubberButton;
    ImageView smallStrokeButton,mediumStrokeButton,largeStrokeButton;
    private DrawerView drawerView;
    /**
     * Last chosen stroke width. It starts at 20, the value the small-stroke button sets, and each
     * size button stores its width here and passes it to the drawer view.
     */
    int strokeWidth = 20;
    MediaPlayer mediaPlayer;
    String soundState;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    AdView bannerAd;


    /**
     * Back returns to the writing index with the rightward slide and finishes this page.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(),writingActivity.class));
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);

        finish();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zallekeye);
        // The drawing surface from the layout. All colour, eraser and width choices in onClick are
        // passed to it.
        drawerView = (DrawerView)findViewById(R.id.draw);
        redButton = (ImageView)findViewById(R.id.red);
        blueButton = (ImageView)findViewById(R.id.blue);
        greenButton = (ImageView)findViewById(R.id.green);
        yellowButton = (ImageView)findViewById(R.id.yellow);
        rubberButton = (ImageView)findViewById(R.id.rubber);
        backArrowButton = (ImageView)findViewById(R.id.backk);
        nextButton = (ImageView)findViewById(R.id.nextt);
        backArrowButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);


        smallStrokeButton = (ImageView)findViewById(R.id.smallStroke);
        mediumStrokeButton = (ImageView)findViewById(R.id.mediumStroke);
        largeStrokeButton = (ImageView)findViewById(R.id.largeStroke);


        backButton = (ImageView)findViewById(R.id.backbtn);
        soundButton = (ImageView)findViewById(R.id.soundbtn);

        homeButton = (ImageView)findViewById(R.id.homebtn);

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
        preferencesEditor = preferences.edit();

        // Any stored value other than "on", including the "Not found" default on first run, leaves
        // sound off.
        soundState = preferences.getString("Soundspref", "Not found");

        if (soundState.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            // A single clip with no completion listener. The player stays held after it ends,
            // which is what lets onResume start it again.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
            mediaPlayer.start();
        }
        else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        MobileAds.initialize(this,getResources().getString(R.string.App_ID));
        bannerAd = (AdView) findViewById(R.id.adView);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

        AdRequest adRequest = adRequestBuilder.build();
        bannerAd.loadAd(adRequest);

    }

    @Override
    public void onClick(View v) {


        int id = v.getId();

        // Drawing tools are matched by id here. An id not listed passes through the switch
        // unchanged and is matched by the reference checks below.
        switch (id) {
            case R.id.red: {
                drawerView.setPathColor(Color.RED);
                break;
            }
            case R.id.blue: {
                drawerView.setPathColor(Color.BLUE);
                break;
            }
            case R.id.green: {
                drawerView.setPathColor(Color.GREEN);
                break;
            }
            case R.id.yellow: {
                drawerView.setPathColor(Color.YELLOW);
                break;
            }
            case R.id.rubber: {
                drawerView.setEraseMode(true);
                break;
            }
            // Widths are 20, 30 and 40 for small, medium and large.
            case R.id.smallStroke: {

                strokeWidth = 20;


                drawerView.setStrokeWidth(strokeWidth);
                break;
            }
            case R.id.mediumStroke: {

                strokeWidth = 30;

                drawerView.setStrokeWidth(strokeWidth);
                break;
            }
            case R.id.largeStroke: {

                strokeWidth = 40;

                drawerView.setStrokeWidth(strokeWidth);
                break;
            }
        }

        if(v==backButton){
            startActivity(new Intent(getApplicationContext(),writingActivity.class));
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();
        }
        if(v==soundButton){
            // Turning sound off releases and nulls the player, so onResume has nothing to restart.
            // Turning it on creates and plays the clip only when no player is held. commit writes
            // synchronously, and the field is re-read so the next tap sees the stored value.
            if (soundState.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref", "off");
                preferencesEditor.commit();
                soundState = preferences.getString("Soundspref", "Not found");

                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                preferencesEditor.putString("Soundspref", "on");
                preferencesEditor.commit();
                soundState = preferences.getString("Soundspref", "Not found");

                if(mediaPlayer==null){
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
                    mediaPlayer.start();

                }

            }
        }

        if(v==homeButton){

            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);

            finish();

        }

        // The arrows step to the previous and next tracing pages. Previous slides right, next
        // slides left.
        if(v==backArrowButton){
            startActivity(new Intent(getApplicationContext(),dllekeyeActivity.class));
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);

            finish();
        }

        if(v==nextButton){
            startActivity(new Intent(getApplicationContext(),ralekeyeActivity.class));
            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
            finish();
        }



    }

    /**
     * Releases the banner and the held player, if any. The player is kept through onStop, so this
     * is where it is finally freed.
     */
    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    /**
     * Resumes the banner, then starts any held player. start continues a player that is already
     * playing, so the first resume right after onCreate does not restart the clip.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }
    /**
     * The player is paused but kept, so onResume starts it again and turning sound on later
     * does not create a new one while this reference is held.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(mediaPlayer!=null){
            mediaPlayer.pause();
        }
    }
}
