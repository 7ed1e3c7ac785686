/*
 * Shows a tracing page where the child draws on a DrawerView with a chosen color, stroke size or
 * eraser, while the clip apni_pasand_ka plays when the stored sound setting is on. onCreate binds
 * the drawing tools and the navigation buttons to the single onClick, requests a banner ad, then
 * reads "Soundspref" and starts the clip if sound is on. onClick first routes tool taps to the
 * DrawerView by view id, then checks navigation and the sound toggle by reference; previous and
 * next lead to dallekeyeActivity and zallekeyeActivity. onStop pauses the clip, onResume starts it
 * again, and onDestroy frees the ad and the player.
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

public class dllekeyeActivity extends AppCompatActivity implements View.OnClickListener{

    ImageView homeButton;
    ImageView soundButton;
    ImageView backButton;
    ImageView nextButton;
    ImageView prevButton;
    MediaPlayer mediaPlayer;

    ImageView redColorButton;
    ImageView blueColorButton;
    ImageView greenColorButton;
    ImageView yellowColorButton;

    ImageView eraserButton;
    ImageView smallStrokeButton;
    ImageView mediumStrokeButton;
    ImageView largeStrokeButton;
    /**
     * Last chosen width, set only to 20, 30 or 40. onCreate does not pass it to the view, so the
     * drawing keeps the DrawerView's own width until a stroke button is tapped.
     */
    int strokeWidth = 20;

    String soundState;

    AdView adView;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * The canvas the tool buttons act on, found in onCreate by the id R.id.draw.
     */
    private DrawerView drawerView;

    /**
     * Goes back to writingActivity with a right slide and finishes this page.
     */
    public void onBackPressed (){
        super.onBackPressed();
        Intent intent=new Intent(getApplicationContext(), writingActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Tool taps are matched by resource id. The navigation views have other ids, so they fall
        // through the switch and are handled by the reference checks below. Both parts run on
        // every tap.
        switch (v.getId()) {
            case R.id.red:
                drawerView.setPathColor(Color.RED);
                break;
            case R.id.green:
                drawerView.setPathColor(Color.GREEN);
                break;
            case R.id.blue:
                drawerView.setPathColor(Color.BLUE);
                break;
            case R.id.yellow:
                drawerView.setPathColor(Color.YELLOW);
                break;
            case R.id.rubber:
                drawerView.setEraseMode(true);
                break;
            // Each stroke button stores its width and then passes it to the view; for example,
            // medium sets 30.
            case R.id.smallStroke:
                strokeWidth = 20;
                drawerView.setStrokeWidth(strokeWidth);
                break;
            case R.id.mediumStroke:
                strokeWidth = 30;
                drawerView.setStrokeWidth(strokeWidth);
                break;
            case R.id.largeStroke:
                strokeWidth = 40;
                drawerView.setStrokeWidth(strokeWidth);
                break;
        }

        if (v == backButton) {
            Intent intent = new Intent(getApplicationContext(), writingActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();

        }

        // Writes and commits "on" or "off", re-reads the value, then frees the player or creates
        // one. Turning sound on while a paused player still exists leaves that player as it is.
        if (v==soundButton){

            if(soundState.equalsIgnoreCase("on")){
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundState=prefs.getString("Soundspref", "Not found");
                if(mediaPlayer != null){
                    mediaPlayer.release();
                    mediaPlayer = null;
                }

            }
            else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundState=prefs.getString("Soundspref", "Not found");

                if(mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
                    mediaPlayer.start();
                }
            }
        }

        if(v==homeButton){
            Intent intent=new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        if (v == prevButton) {
            Intent intent = new Intent(getApplicationContext(), dallekeyeActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Next uses the left slide pair, while the other exits slide right.
        if (v == nextButton) {
            Intent intent = new Intent(getApplicationContext(), zallekeyeActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dllekeye);

        drawerView = (DrawerView) findViewById(R.id.draw);

        prevButton = (ImageView) findViewById(R.id.backk);
        nextButton = (ImageView) findViewById(R.id.nextt);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);


        redColorButton = (ImageView) findViewById(R.id.red);
        blueColorButton = (ImageView) findViewById(R.id.blue);
        greenColorButton = (ImageView) findViewById(R.id.green);
        yellowColorButton = (ImageView) findViewById(R.id.yellow);
        eraserButton = (ImageView) findViewById(R.id.rubber);

        smallStrokeButton = (ImageView) findViewById(R.id.smallStroke);
        mediumStrokeButton = (ImageView) findViewById(R.id.mediumStroke);
        largeStrokeButton = (ImageView) findViewById(R.id.largeStroke);

        backButton = (ImageView) findViewById(R.id.backbtn);
        soundButton = (ImageView) findViewById(R.id.soundbtn);
        homeButton = (ImageView) findViewById(R.id.homebtn);

        redColorButton.setOnClickListener(this);
        blueColorButton.setOnClickListener(this);
        greenColorButton.setOnClickListener(this);
        yellowColorButton.setOnClickListener(this);
        eraserButton.setOnClickListener(this);
        smallStrokeButton.setOnClickListener(this);
        mediumStrokeButton.setOnClickListener(this);
        largeStrokeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        // The ad is requested before the preference is read, so the banner request goes out before
        // the clip starts.
        MobileAds.initialize(this,getResources().getString(R.string.App_ID));
        // Banner Ad
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder=new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest=builder.build();
        adView.loadAd(adRequest);

        prefs = PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext());
        prefsEditor=prefs.edit();

        // A missing key returns "Not found", which counts as off, so no player is created.
        soundState=prefs.getString("Soundspref", "Not found");

        if(soundState.equalsIgnoreCase("on")){
            soundButton.setImageResource(R.drawable.sound_on);
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
            mediaPlayer.start();


        }

        else {
            soundButton.setImageResource(R.drawable.sound_off);
        }
    }
    /**
     * Frees the ad and the player, and nulling the field keeps the null checks in the other
     * callbacks accurate.
     */
    @Override
    public void onDestroy() {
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

    /**
     * Also restarts the player that onStop paused. With sound off the field is null and no clip
     * plays.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        // The player is only paused, not released or nulled; onResume starts it again. A later
        // sound-off toggle will still release it.
        super.onStop();
        if(mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

}
