/*
 * Runs a drawing screen. Colour, eraser and stroke-size images are all routed through one onClick
 * to the DrawerView, and other images move to neighbouring screens or toggle sound. The sound
 * setting is stored as "on" or "off" under the shared preferences key "Soundspref". onCreate reads
 * it into soundState and creates and starts the MediaPlayer only for "on", and the sound toggle
 * keeps soundState, the stored value and the player in step. Lifecycle callbacks pause, resume and
 * release the player and the banner AdView. Each navigation starts its target, sets the slide
 * animation, then finishes this activity so it does not stay on the back stack.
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

public class ralekeyeActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Drawing-tool images. onCreate registers this activity as the click listener of each one, and
     * onClick tells them apart by view id.
     */
    ImageView redButton, blueButton, greenButton, yellowButton, rubberButton, smallStrokeButton, mediumStrokeButton, largeStrokeButton;
    // DrawerView Screen
    private DrawerView drawView;
    /**
     * The last stroke width chosen in onClick: 20, 30 or 40. It starts at 20 to match the small
     * option, but it is only passed to the DrawerView when a size image is tapped.
     */
    int strokeWidth = 20;
    ImageView backButton,soundButton,homeButton;

    // Sound State
    String soundState;

    // Shared Preferences
    SharedPreferences preferences;
    /**
     * Obtained once in onCreate and reused for every toggle. Each put is followed by commit(),
     * which writes synchronously, so the value read back straight after is the new one.
     */
    SharedPreferences.Editor preferencesEditor;


    // Audio Instance
    MediaPlayer mediaPlayer;
    AdView adView;
    ImageView prevButton, nextButton;
    /**
     * Routes the back key to the writing screen with a right slide, and finish() then removes this
     * screen.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(),writingActivity.class);
        startActivity(i);
        // The transition only applies if it is set straight after startActivity, before finish().
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();

    }
    @Override
    public void onClick(View view) {


        // Drawing tools are matched by view id. Any other id leaves the switch with no effect, and
        // the reference checks below then handle the navigation and sound images.
        switch (view.getId()) {

            case R.id.blue:
                drawView.setPathColor(Color.BLUE);
                break;
            case R.id.green:
                drawView.setPathColor(Color.GREEN);
                break;

            case R.id.red:
                drawView.setPathColor(Color.RED);
                break;


            case R.id.yellow:
                drawView.setPathColor(Color.YELLOW);
                break;

            case R.id.rubber:
                drawView.setEraseMode(true);
                break;


            // Sizes step by 10: small 20, medium 30, large 40. The field keeps the latest choice.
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

        }

        if (view == backButton) {
            Intent i = new Intent(getApplicationContext(),writingActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        if (view == soundButton) {
            // Only "on" counts as on. Any other value, including the "Not found" default on a
            // fresh install, takes the else branch, so the first tap stores "on" and starts the
            // music.
            if (soundState.equalsIgnoreCase("on")) {

                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref", "off");
                preferencesEditor.commit();
                // Reads the committed value back so soundState matches what is stored.
                soundState = preferences.getString("Soundspref", "Not found");
                // Turning sound off releases the player instead of pausing it, so turning it on
                // later must create a new one. The null check covers the case where none was made.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } else
            {

                soundButton.setImageResource(R.drawable.sound_on);
                preferencesEditor.putString("Soundspref", "on");
                preferencesEditor.commit();
                soundState = preferences.getString("Soundspref", "Not found");
                // A player is created only when none exists, which keeps repeated taps from
                // starting overlapping tracks.
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
                    mediaPlayer.start();
                }
            }

        }



        if (view == homeButton) {
            Intent i = new Intent(getApplicationContext(),MainActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Go Prev
        if (view == prevButton) {
            Intent i = new Intent(getApplicationContext(), zallekeyeActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Go Next
        if (view == nextButton) {
            // Next uses left slides, while previous, back and home use right slides, so the motion
            // follows the order of the screens.
            Intent i = new Intent(getApplicationContext(), raalekeyeActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ralekeye);


        // DrawerView
        drawView = (DrawerView) findViewById(R.id.draw);


        prevButton = (ImageView) findViewById(R.id.backk);
        nextButton = (ImageView) findViewById(R.id.nextt);
        prevButton.setOnClickListener(this);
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


        // Shared Preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();
        // When the key is missing this yields "Not found", which is not "on", so sound stays off
        // until the user turns it on.
        soundState = preferences.getString("Soundspref","Not found"); // getting String


        if (soundState.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            // MediaPlayer.create returns an already prepared player, so start() can follow at
            // once.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
            mediaPlayer.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }



        // Admob
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        // Ad setup runs after setContentView because the AdView is looked up from the layout. The
        // test device is added to the builder before build().
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Add your test device ID here
        adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);



    }

    /**
     * Pauses playback when the screen is hidden but keeps the reference, so onResume starts it
     * again. The null check covers the case where sound was off.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if(mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }
    @Override
    public void onDestroy() {
        // Releases the ad view and the player before the superclass call. Nulling the field stops
        // later callbacks from using a released player.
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
        // Only the ad view is paused here. Music is paused in onStop.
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
        // Restarts the player that onStop paused. When sound is off the field is null and nothing
        // plays.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

}
