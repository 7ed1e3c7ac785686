/*
 * Provides a letter tracing screen. A DrawerView canvas takes its pen colour, eraser mode and
 * stroke width from image buttons, next to navigation buttons, a sound toggle playing the
 * apni_pasand_ka clip, and a banner ad. onCreate looks up every view and registers this activity
 * as their single click listener. It then reads the shared "Soundspref" string to set the sound
 * icon and maybe start the clip, and loads the ad. onClick first applies any drawing control by
 * view id, then checks the navigation and sound buttons by reference. The lifecycle callbacks
 * pause and resume both the ad and the clip, and release them on destroy.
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

public class tuvalekeyeActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView backButton, soundButton, homeButton,previousButton,nextButton;
    MediaPlayer mediaPlayer;
    String soundPref;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    AdView adView;
    /**
     * The canvas that every colour, eraser and stroke button drives. It is assigned in onCreate
     * before any click can reach it.
     */
    private DrawerView drawView;
    ImageView redButton, blueButton, greenButton, yellowButton, rubberButton, smallStrokeButton,
    mediumStrokeButton, largeStrokeButton;
    /**
     * Records the last stroke width sent to drawView: 20 for small, 30 for medium, 40 for large.
     */
    int strokeWidth = 20;
    @Override
    public void onBackPressed() {
        // The superclass call ends this screen, then writingActivity is started so back opens the
        // writing lesson list with a right-slide animation.
        super.onBackPressed();
        Intent o = new Intent(getApplicationContext(), writingActivity.class);
        startActivity(o);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }
    public void onClick(View view){
        // The drawing controls are dispatched by view id. Navigation and sound views match no case
        // and fall through to the reference checks below.
        switch(view.getId()){
            // is opaque red.
            case R.id.red: drawView.setPathColor(Color.RED);
                break;
            case R.id.blue: drawView.setPathColor(Color.BLUE);
                break;
            case R.id.green: drawView.setPathColor(Color.GREEN);
                break;
            case R.id.yellow: drawView.setPathColor(Color.YELLOW);
                break;
            // Only turns erase mode on. No case here passes false.
            case R.id.rubber: drawView.setEraseMode(true);
                break;
            // Each size button stores its width in the field and then forwards it. For example,
            // medium sets strokeWidth to 30 and calls setStrokeWidth(30).
            case R.id.smallStroke: strokeWidth =20;
                drawView.setStrokeWidth(strokeWidth);
                break;
            case R.id.mediumStroke: strokeWidth =30;
                drawView.setStrokeWidth(strokeWidth);
                break;
            case R.id.largeStroke: strokeWidth =40;
                drawView.setStrokeWidth(strokeWidth);
                break;
        }
        // These checks run after the switch for every click. A drawing button matches none of
        // them, so it never navigates.
        if(view==backButton)
        {
            Intent ji = new Intent(getApplicationContext(), writingActivity.class);
            startActivity(ji);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();


        }
        if(view==soundButton)
        {
            // This toggles the setting. It writes the opposite value, commits it synchronously and
            // re-reads it so soundPref stays equal to storage. For example, "on" becomes "off" and
            // the player is released and nulled.
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }

            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                // A new player is built only when none is held, so switching sound on starts the
                // clip from the beginning.
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(),R.raw.apni_pasand_ka);
                    mediaPlayer.start();

                }
            }

        }
        if (view == homeButton) {
            Intent jio = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(jio);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if(view==previousButton)
        {
            // The previous lesson is duwatlekeyeActivity and the next is zuvalekeyeActivity.
            // Forward moves slide left, and every other move slides right.
            Intent ki = new Intent(getApplicationContext(), duwatlekeyeActivity.class);
            startActivity(ki);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();

        }
        if(view==nextButton)
        {
            Intent ko = new Intent(getApplicationContext(), zuvalekeyeActivity.class);
            startActivity(ko);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuvalekeye);
        // Each view must be found before its listener is set. A missing id in activity_tuvalekeye
        // would make the setOnClickListener call below throw.
        drawView = (DrawerView)findViewById(R.id.draw);
        redButton = (ImageView)findViewById(R.id.red);
        blueButton = (ImageView)findViewById(R.id.blue);
        greenButton = (ImageView)findViewById(R.id.green);
        yellowButton = (ImageView)findViewById(R.id.yellow);
        rubberButton = (ImageView)findViewById(R.id.rubber);
        smallStrokeButton = (ImageView)findViewById(R.id.smallStroke);
        mediumStrokeButton = (ImageView)findViewById(R.id.mediumStroke);
        largeStrokeButton = (ImageView)findViewById(R.id.largeStroke);
        backButton = (ImageView) this.findViewById(R.id.backbtn);
        soundButton = (ImageView) this.findViewById(R.id.soundbtn);
        homeButton = (ImageView) this.findViewById(R.id.homebtn);
        previousButton = (ImageView) this.findViewById(R.id.backk);
        nextButton = (ImageView) this.findViewById(R.id.nextt);
        // Thirteen image views share this activity as their listener, so onClick is the only click
        // handler on the screen.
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

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor= prefs.edit();
        soundPref = prefs.getString("Soundspref", "Not found");
        // A missing key yields "Not found", which is not "on", so a first visit starts silent with
        // the sound_off icon.
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
                mediaPlayer = MediaPlayer.create(getApplicationContext(),R.raw.apni_pasand_ka);
                mediaPlayer.start();

        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }
        // The ad SDK is initialised with the resource app id, and a test device is added to the
        // request before the banner loads.
        MobileAds.initialize(this,  getResources().getString(R.string.App_ID));
        adView=(AdView)findViewById(R.id.adView);
        AdRequest.Builder builder=new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest=builder.build();
        adView.loadAd(adRequest);

    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // The ad and player are freed before the superclass call. Nulling the field keeps
            // onResume and onStop from using a released player.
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

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // This resumes a clip that onStop paused, continuing from where it stopped. On the first
        // resume after onCreate the clip has already been started there.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            // The clip is paused rather than stopped, so the same player can be started again in
            // onResume without being prepared again.
            mediaPlayer.pause();

        }
    }
}
