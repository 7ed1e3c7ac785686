/*
 * A drawing screen for tracing a letter on a DrawerView. Buttons set the colour, the eraser and
 * the stroke width, and others navigate to writingActivity, home, swatlekeyeActivity or
 * tuvalekeyeActivity. A prompt clip plays when "Soundspref" is "on", and the sound button toggles
 * that same shared preference, so the choice carries over to other screens.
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

public class duwatlekeyeActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Takes the setPathColor, setEraseMode and setStrokeWidth calls that onClick makes.
     */
    private DrawerView drawingView;
    ImageView redButton, blueButton, greenButton, yellowButton, rubberButton, smallStrokeButton,mediumStrokeButton, largeStrokeButton, backButton, soundButton, homeButton;
    MediaPlayer player;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String soundPref;
    /**
     * Last chosen width: 20, 30 or 40 for small, medium or large. It starts at 20 but is passed to
     * drawingView only when a stroke button is tapped.
     */
    int strokeWidth =20;

    ImageView prevButton, nextButton;

    AdView adView ;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), writingActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }
    @Override
    public void onClick(View v) {
        // The switch handles the drawing tools by view id. Ids that match no case fall through to
        // the navigation and sound checks below.
        switch(v.getId()){
            case R.id.red: drawingView.setPathColor(Color.RED);
                break;

            case R.id.blue: drawingView.setPathColor(Color.BLUE);
                break;

            case R.id.green: drawingView.setPathColor(Color.GREEN);
                break;

            case R.id.yellow: drawingView.setPathColor(Color.YELLOW);
                break;

            // The eraser only turns erase mode on. No branch here calls setEraseMode(false).
            case R.id.rubber: drawingView.setEraseMode(true);
                break;

            case R.id.smallStroke: strokeWidth=20;
                drawingView.setStrokeWidth(strokeWidth);
                break;

            case R.id.mediumStroke: strokeWidth=30;
                drawingView.setStrokeWidth(strokeWidth);
                break;


            case R.id.largeStroke: strokeWidth=40;
                drawingView.setStrokeWidth(strokeWidth);
                break;
        }

        if (v==backButton) {
            startActivity(new Intent(getApplicationContext(), writingActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();

        }

        // Stores the opposite setting with commit and reads it back. Turning sound on plays the
        // prompt again only if no player exists.
        if (v==soundButton) {
            if(soundPref.equalsIgnoreCase("on")){
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundPref= prefs.getString("Soundspref", "Not found");

                if (player != null)
                {
                    player.release();
                    player = null;
                }
            }
            else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundPref= prefs.getString("Soundspref", "Not found");

                if (player == null)
                {
                    player = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
                    player.start();
                }
            }
        }
        if (v==homeButton) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // Previous slides right and next slides left, matching the order of the letter screens.
        if(v==prevButton){
            startActivity(new Intent(getApplicationContext(), swatlekeyeActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if(v==nextButton){
            startActivity(new Intent(getApplicationContext(), tuvalekeyeActivity.class));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duwatlekeye);


        // The canvas has to be found before any tool tap reaches onClick, which uses it without a
        // null check.
        drawingView = (DrawerView) findViewById(R.id.draw);

        redButton=(ImageView)findViewById(R.id.red);
        blueButton=(ImageView)findViewById(R.id.blue);
        greenButton=(ImageView)findViewById(R.id.green);
        yellowButton=(ImageView)findViewById(R.id.yellow);
        rubberButton=(ImageView)findViewById(R.id.rubber);
        prevButton=(ImageView)findViewById(R.id.backk);
        nextButton=(ImageView)findViewById(R.id.nextt);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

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



        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView)this.findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest ar = builder.build();
        adView.loadAd(ar);

        prefs= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor=prefs.edit();
        soundPref=prefs.getString("Soundspref", "Not found");

        // The stored setting decides both the icon and whether the prompt starts when the screen
        // opens.
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            player = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
            player.start();
        } else
            soundButton.setImageResource(R.drawable.sound_off);


    }
    @Override
    public void onDestroy() {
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
        if (adView != null)   {
            adView.pause();

        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)   {
            adView.resume();
        }
        // Restarts the prompt that onStop paused. On first start the clip is already playing, so
        // this call changes nothing.
        if (player != null) {
            player.start();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // The prompt clip is paused when the screen leaves view, and the player reference is
        // kept, so onResume starts it again.
        if (player != null)
        {
            player.pause();
        }
    }
}
