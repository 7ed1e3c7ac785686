/*
 * A drawing page: colour, eraser and stroke-size images configure a DrawerView canvas, while
 * navigation images open other activities. A single instruction clip plays at creation when
 * "Soundspref" is "on". The sound image both flips that preference and releases or creates the
 * clip. Lifecycle methods pause the held player in onStop, start it again in onResume, and release
 * it in onDestroy.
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

public class bilekeyeActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView backButton;
    ImageView soundButton;
    ImageView homeButton;
    MediaPlayer mediaPlayer;
    String soundPref;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    ImageView nextButton,previousButton;
    AdView adView;
    /**
     * Canvas configured through setPathColor, setEraseMode and setStrokeWidth. It is looked up by
     * id and cast in onCreate.
     */
    private DrawerView drawView;
    ImageView redButton, blueButton, greenButton, yellowButton, rubberButton, smallStokeButton, mediumStrokeButton
            , largeStrokeButton;

    /**
     * Last chosen width: 20, 30 or 40. The initial 20 equals the small preset, but onCreate never
     * passes it to drawView, so the view's own default applies until a size is tapped.
     */
    int strokeWidth = 20;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), writingActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {

        // Drawing tools are dispatched by id. Ids outside the switch fall through to the reference
        // checks below, and tool images match none of those checks.
        switch (v.getId()) {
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
                // Only the rubber case touches erase mode. The colour cases call setPathColor
                // alone.
                drawView.setEraseMode(true);
                break;
            case R.id.smallStroke:
                strokeWidth = 20;
                drawView.setStrokeWidth(strokeWidth);
                break;
            case R.id.mediumStroke:
                // For example, tapping medium stores 30 and hands 30 to the canvas. The field
                // keeps the same value as the view.
                strokeWidth = 30;
                drawView.setStrokeWidth(strokeWidth);
                break;
            case R.id.largeStroke:
                strokeWidth = 40;
                drawView.setStrokeWidth(strokeWidth);
                break;
        }

        if (v == backButton) {
            startActivity(new Intent(getApplicationContext(), writingActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        if (v == soundButton) {
            // Turning sound off releases the player and nulls the field. onResume then has nothing
            // to restart.
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref", "off");
                preferencesEditor.commit();
                soundPref = preferences.getString("Soundspref", "Not found");
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                preferencesEditor.putString("Soundspref", "on");
                preferencesEditor.commit();
                soundPref = preferences.getString("Soundspref", "Not found");
                // Turning sound on creates a clip only when none is held. Because turning off
                // always nulls the field, each off-then-on cycle plays the clip from the start.
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
                    mediaPlayer.start();
                }
            }
        }
        if (v == homeButton) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if (v == previousButton) {
            startActivity(new Intent(getApplicationContext(), alifmadalekeyeActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if (v == nextButton) {
            startActivity(new Intent(getApplicationContext(), pilekeyeActivity.class));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bilekeye);

        // The cast requires the layout's draw view to be a DrawerView. Otherwise onCreate throws
        // ClassCastException.
        drawView = (DrawerView) findViewById(R.id.draw);
        redButton = (ImageView) findViewById(R.id.red);
        blueButton = (ImageView) findViewById(R.id.blue);
        greenButton = (ImageView) findViewById(R.id.green);
        yellowButton = (ImageView) findViewById(R.id.yellow);
        rubberButton = (ImageView) findViewById(R.id.rubber);
        previousButton = (ImageView) findViewById(R.id.backk);
        nextButton = (ImageView) findViewById(R.id.nextt);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        smallStokeButton = (ImageView) findViewById(R.id.smallStroke);
        mediumStrokeButton = (ImageView) findViewById(R.id.mediumStroke);
        largeStrokeButton = (ImageView) findViewById(R.id.largeStroke);


        backButton = (ImageView) findViewById(R.id.backbtn);
        soundButton = (ImageView) findViewById(R.id.soundbtn);
        homeButton = (ImageView) findViewById(R.id.homebtn);
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
        //Ads Implementation end
        redButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);
        greenButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
        rubberButton.setOnClickListener(this);
        smallStokeButton.setOnClickListener(this);
        mediumStrokeButton.setOnClickListener(this);
        largeStrokeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();
        soundPref = preferences.getString("Soundspref", "Not found");

        // Sound starts only when the preference reads "on" at creation. A missing key leaves the
        // icon off and no player is created.
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
            mediaPlayer.start();

        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Release covers a player kept by onStop's pause. That player was never cleared, so it is
        // still held here.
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

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // start() also runs right after onCreate, on a clip that is already playing. A clip that
        // has reached its end in MediaPlayer's completed state plays again from the beginning.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // The player is paused but the field is not cleared, so the sound toggle's release path
        // still finds it and onResume starts it again.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }
}
