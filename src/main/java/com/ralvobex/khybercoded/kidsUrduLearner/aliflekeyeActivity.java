/*
 * A tracing screen in which the user draws on a DrawerView with colour, eraser and three stroke
 * widths, alongside sound, banner-ad and navigation buttons. onCreate binds all the buttons to one
 * onClick, loads the banner and plays the instruction clip if "Soundspref" reads "on". onClick
 * handles the drawing tools through a switch on the view id, then handles back, sound, home,
 * previous and next through reference comparisons. The sound toggle shares its preference key with
 * the other screens, so the choice carries over between them. The player is paused in onStop,
 * restarted in onResume and released in onDestroy.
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

public class aliflekeyeActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView soundButton, backButton, homeButton, previousButton, nextButton, redButton, blueButton, greenButton, yellowButton, rubberButton, largeStrokeButton, mediumStrokeButton, smallStrokeButton;
    /**
     * The last stroke width chosen: 20, 30 or 40. Its starting value 20 matches the small button
     * but is not sent to drawerView when the screen opens.
     */
    int  strokeWidth=20;
    private DrawerView drawerView;

    MediaPlayer mediaPlayer;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    AdView adView;
    /**
     * Local copy of the "Soundspref" preference. onClick reads it again from preferences after
     * each commit so that it never lags behind the stored value.
     */
    String soundSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aliflekeye);

        // Every drawing-tool button below changes settings on this one canvas.
        drawerView = (DrawerView)findViewById(R.id.draw);

        redButton = (ImageView)findViewById(R.id.red);
        blueButton = (ImageView)findViewById(R.id.blue);
        greenButton = (ImageView)findViewById(R.id.green);
        yellowButton = (ImageView)findViewById(R.id.yellow);
        rubberButton = (ImageView)findViewById(R.id.rubber);
        smallStrokeButton = (ImageView)findViewById(R.id.smallStroke);
        mediumStrokeButton = (ImageView)findViewById(R.id.mediumStroke);
        largeStrokeButton = (ImageView)findViewById(R.id.largeStroke);


        backButton = (ImageView) findViewById(R.id.backbtn);

        soundButton = (ImageView) findViewById(R.id.soundbtn);
        homeButton = (ImageView) findViewById(R.id.homebtn);
        previousButton = (ImageView) findViewById(R.id.backk);
        nextButton = (ImageView) findViewById(R.id.nextt);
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
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Requests coming from the listed device are marked as test requests.
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);

        preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        preferencesEditor = preferences.edit();
        // When the key has never been written, "Not found" is returned, which is not "on", so the
        // clip does not play and the sound-off icon is shown.
        soundSetting = preferences.getString("Soundspref", "Not found");
        if (soundSetting.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            // The player is non-null only while sound is on, which is what the null checks in
            // onClick and the lifecycle methods test.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
            mediaPlayer.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }




    }
    @Override
    public void onClick(View v) {


        // Ids that are not drawing tools fall into default and do nothing here. The reference
        // checks after the switch then handle the navigation and sound buttons.
        switch(v.getId()) {
            default:
                break;
            case R.id.red:
                drawerView.setPathColor(Color.RED);

                break;
            case R.id.blue:

                drawerView.setPathColor(Color.BLUE);
                break;
            case R.id.green:
                drawerView.setPathColor(Color.GREEN);
                break;
            case R.id.yellow:
                drawerView.setPathColor(Color.YELLOW);
                break;
            case R.id.rubber:
                // Only erase mode is turned on here, and none of the colour cases in this switch
                // calls setEraseMode.
                drawerView.setEraseMode(true);
                break;
            case R.id.smallStroke:
                strokeWidth=20;
                drawerView.setStrokeWidth(strokeWidth);

                break;
            case R.id.mediumStroke:
                // Example: after a medium tap strokeWidth is 30 and the canvas receives 30. A
                // large tap then changes both to 40.
                strokeWidth=30;

                drawerView.setStrokeWidth(strokeWidth);

                break;
            case R.id.largeStroke:
                strokeWidth=40;
                drawerView.setStrokeWidth(strokeWidth);

                break;

        }


        if (v == backButton) {


            Intent intent_sub_activity = new Intent(this.getApplicationContext(), writingActivity.class);
            startActivity(intent_sub_activity);
            // Unlike the back button on the other tracing screen, this one uses the right-slide
            // animation, matching the back key.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            finish();

        }



        if (v == soundButton) {


            // The toggle writes "off" when the current value is "on", and writes "on" for any
            // other value, including "Not found".
            if (soundSetting.equalsIgnoreCase("on")) {


                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref", "off");
                // commit is synchronous, so the following getString returns the value just
                // written.
                preferencesEditor.commit();
                soundSetting = preferences.getString("Soundspref", "Not found");

                if (mediaPlayer != null) {

                    // The player is released, not paused, so re-enabling sound builds a new player
                    // that plays the clip from the start.
                    mediaPlayer.release();
                    mediaPlayer = null;

                }
            } else {

                soundButton.setImageResource(R.drawable.sound_on);
                preferencesEditor.putString("Soundspref", "on");
                preferencesEditor.commit();
                soundSetting = preferences.getString("Soundspref", "Not found");
                // The player is created only if none exists, which prevents two players from
                // running at once.
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
                    mediaPlayer.start();
                }
            }
        }


        if (v == homeButton) {


            Intent intent_sub_activity = new Intent(this.getApplicationContext(), MainActivity.class);
            startActivity(intent_sub_activity);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            finish();

        }
        if (v == previousButton) {


            // Previous leads to yalekeyeActivity and next to alifmadalekeyeActivity. Both finish
            // this screen after starting the new one.
            Intent intent_sub_activity = new Intent(this.getApplicationContext(), yalekeyeActivity.class);
            startActivity(intent_sub_activity);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            finish();

        }

        if (v == nextButton) {

            Intent intent_sub_activity = new Intent(this.getApplicationContext(), alifmadalekeyeActivity.class);
            startActivity(intent_sub_activity);
            // Forward navigation slides in from the left, while back, home and previous slide from
            // the right.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

            finish();

        }

    }

    @Override
     protected void onStop() {
        super.onStop();
        // The player is paused without being released, and onResume starts it again.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onPause() {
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

        if (mediaPlayer != null) {
            // Continues a clip that onStop paused from its saved position. On the first resume
            // after onCreate, the player is already playing.
            mediaPlayer.start();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // The player is released and the field cleared after the ad view is destroyed, before
        // super.onDestroy runs.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The back key returns to writingActivity with the same animation that the on-screen back
        // button uses.
        super.onBackPressed();

        Intent intent = new Intent(getApplicationContext(), writingActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

        finish();
    }




}
