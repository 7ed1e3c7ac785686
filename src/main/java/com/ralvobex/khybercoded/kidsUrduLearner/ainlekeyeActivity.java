/*
 * A tracing screen built around a DrawerView canvas, with colour, eraser and stroke-size buttons,
 * plus sound, banner-ad and navigation controls. onCreate routes every button to one onClick,
 * loads the banner and creates and starts the instruction clip when the "Soundspref" preference is
 * "on". onClick first switches on the view id for the drawing tools, then compares the view with
 * the back, sound, home, previous and next buttons. The player is paused in onStop, started again
 * in onResume and released in onDestroy.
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

public class ainlekeyeActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView soundButton, backButton, homeButton, previousButton, nextButton, redButton, blueButton, greenButton, yellowButton, rubberButton, largeStrokeButton, mediumStrokeButton, smallStrokeButton;
    /**
     * Width sent to DrawerView by the stroke buttons: 20 for small, 30 for medium, 40 for large.
     * The starting value 20 matches small, but onCreate does not pass it to drawerView.
     */
    int strokeWidth = 20;
    /**
     * The canvas that all the colour, eraser and stroke buttons act on.
     */
    private DrawerView drawerView;
    MediaPlayer mediaPlayer;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    AdView adView;
    /**
     * Cached "Soundspref" value. It is read again from preferences after every write in onClick.
     */
    String soundSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ainlekeye);
        drawerView = (DrawerView) findViewById(R.id.draw);

        previousButton = (ImageView) findViewById(R.id.backk);
        nextButton = (ImageView) findViewById(R.id.nextt);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        redButton = (ImageView) findViewById(R.id.red);
        blueButton = (ImageView) findViewById(R.id.blue);
        greenButton = (ImageView) findViewById(R.id.green);
        yellowButton = (ImageView) findViewById(R.id.yellow);
        rubberButton = (ImageView) findViewById(R.id.rubber);
        smallStrokeButton = (ImageView) findViewById(R.id.smallStroke);
        mediumStrokeButton = (ImageView) findViewById(R.id.mediumStroke);
        largeStrokeButton = (ImageView) findViewById(R.id.largeStroke);
        backButton = (ImageView) findViewById(R.id.backbtn);
        soundButton = (ImageView) findViewById(R.id.soundbtn);
        homeButton = (ImageView) findViewById(R.id.homebtn);
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Requests coming from the listed device are marked as test requests.
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);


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


        preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        preferencesEditor = preferences.edit();
        // A missing key gives "Not found", so the screen starts with the sound-off icon and a null
        // player until the user turns sound on.
        soundSetting = preferences.getString("Soundspref", "Not found");
        if (soundSetting.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
            mediaPlayer.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

    }

    @Override
    public void onClick(View v) {
        // The drawing-tool ids are handled in this switch. Every other id reaches default and then
        // meets the reference checks below, so one click is handled by the switch or by one of
        // those checks.
        switch (v.getId()) {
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
            // The eraser only switches erase mode on, and none of the colour cases in this method
            // calls setEraseMode.
            case R.id.rubber:
                drawerView.setEraseMode(true);
                break;
            case R.id.smallStroke:
                strokeWidth = 20;
                drawerView.setStrokeWidth(strokeWidth);
                break;
            case R.id.mediumStroke:
                // Example: tapping medium stores 30 in strokeWidth and passes 30 to the canvas,
                // and a later tap on small sets both back to 20.
                strokeWidth = 30;
                drawerView.setStrokeWidth(strokeWidth);
                break;
            case R.id.largeStroke:
                strokeWidth = 40;
                drawerView.setStrokeWidth(strokeWidth);
                break;
        }

        if (v == backButton) {
            // The back button here calls no overridePendingTransition, so the platform's default
            // transition plays. The back key in onBackPressed uses the right-slide animation.
            Intent intent_sub_activity = new Intent(this.getApplicationContext(), writingActivity.class);
            startActivity(intent_sub_activity);
            finish();
        }


        if (v == soundButton) {


            // The toggle sets "off" when the stored value is "on", and sets "on" for anything
            // else, including "Not found".
            if (soundSetting.equalsIgnoreCase("on")) {


                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref", "off");
                // commit writes synchronously, so the read that follows already sees the new
                // value.
                preferencesEditor.commit();
                soundSetting = preferences.getString("Soundspref", "Not found");

                if (mediaPlayer != null) {

                    // The player is released here, so turning sound on again builds a new player
                    // that starts the clip from the beginning.
                    mediaPlayer.release();
                    mediaPlayer = null;

                }
            } else {

                soundButton.setImageResource(R.drawable.sound_on);
                preferencesEditor.putString("Soundspref", "on");
                preferencesEditor.commit();
                soundSetting = preferences.getString("Soundspref", "Not found");
                // The null check prevents a second player from being created if one already
                // exists.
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
            Intent intent_sub_activity = new Intent(this.getApplicationContext(), zuvalekeyeActivity.class);
            startActivity(intent_sub_activity);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            finish();

        }

        if (v == nextButton) {


            Intent intent_sub_activity = new Intent(this.getApplicationContext(), ghainlekeyeActivity.class);
            startActivity(intent_sub_activity);
            // Forward navigation slides in from the left, and the other destinations slide from
            // the right.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();

        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The player is paused, not released. onResume starts it again when the screen returns.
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
            // Resumes a player paused in onStop from its saved position. On the first resume after
            // onCreate, the player is already playing when start is called.
            mediaPlayer.start();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // The ad view is destroyed and the player released before super.onDestroy.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The back key leads to writingActivity, the same screen as the back button, but with the
        // right-slide animation.
        super.onBackPressed();

        Intent intent = new Intent(getApplicationContext(), writingActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

        finish();
    }


}
