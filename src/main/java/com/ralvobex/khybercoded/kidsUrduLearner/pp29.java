/*
 * Shows one drawing page and wires every tool, sound and navigation button to the single onClick
 * handler. onClick first matches the view id against the colour, eraser and stroke tools, which
 * only change the DrawerView. It then compares the view against the stored button fields to toggle
 * sound or to move to AlphabetsActivity, MainActivity, pp28 or pp30. Sound state is held in three
 * places that must agree after each toggle: the "Soundspref" default preference, the soundPref
 * copy and the mediaPlayer field. The lifecycle methods pass pause, resume and destroy on to the
 * AdView, and pause, restart or release the player.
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

/**
 * One tracing page in a chain of activities: draws with DrawerView, plays background audio when
 * the "Soundspref" preference is "on", shows a banner ad, and steps to pp28 or pp30 with the
 * arrows.
 */
public class pp29 extends AppCompatActivity implements View.OnClickListener {
    /**
     * Exists only while sound is on: it is created in onCreate or by the toggle, then released and
     * set to null when sound is turned off or the page is destroyed, so the other methods test it
     * for null first.
     */
    MediaPlayer mediaPlayer;
    ImageView backButton;
    ImageView soundButton;
    ImageView homeButton;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Copy of the stored "Soundspref" value. Only "on", in any letter case, means sound on, so the
     * "Not found" default on a fresh install counts as off.
     */
    String soundPref;
    private DrawerView drawView;
    /**
     * Width last sent to the DrawerView. The presets are 20, 30 and 40, and the starting 20
     * matches the small button.
     */
    int strokeWidth = 20;
    ImageView redButton;
    ImageView blueButton;
    ImageView greenButton;
    ImageView yellowButton;
    ImageView rubberButton;
    ImageView smallStrokeButton;
    ImageView mediumStrokeButton;
    ImageView largeStrokeButton;
    ImageView backArrow;
    ImageView nextButton;
    AdView adView;
    @Override
    public void onBackPressed() {
        // The default back handling runs first, but the page still opens AlphabetsActivity with a
        // left slide and finishes, so back leads to the alphabet list rather than to the page that
        // came before.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), AlphabetsActivity.class));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Tool buttons are matched here by id. The navigation and sound buttons have no case, so
        // they drop through to the reference checks below and each click acts in one place only.
        switch (view.getId()) {
            case R.id.largeStroke:
                strokeWidth = 40;
                drawView.setStrokeWidth(strokeWidth);
                break;
            case R.id.mediumStroke:
                strokeWidth = 30;
                drawView.setStrokeWidth(strokeWidth);
                break;
            case R.id.smallStroke:
                strokeWidth = 20;
                drawView.setStrokeWidth(strokeWidth);
                break;
            case R.id.rubber:
                drawView.setEraseMode(true);
                break;
            case R.id.blue:
                drawView.setPathColor(Color.BLUE);
                break;
            case R.id.red:
                drawView.setPathColor(Color.RED);
                break;
            case R.id.yellow:
                drawView.setPathColor(Color.YELLOW);
                break;
            case R.id.green:
                drawView.setPathColor(Color.GREEN);
                break;

        }
        if(view==backButton){
            startActivity(new Intent(getApplicationContext(), AlphabetsActivity.class));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }
        //Sound
        if (view == soundButton) {
            // Flips the stored setting: "on" becomes "off", and any other value, including "Not
            // found", becomes "on".
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                // commit() writes to storage before returning, so the next page's onCreate reads
                // the new value. soundPref is then read again so the next toggle compares against
                // it.
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                if (mediaPlayer != null) {
                    // Turning sound off releases the player rather than pausing it and clears the
                    // field, so turning sound back on builds a fresh player.
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                // The null guard stops a second player from being created over one that still
                // exists.
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
                    mediaPlayer.start();
                }
            }

        }
        //Home Button
        if (view == homeButton) {
            Intent homeIntent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(homeIntent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }
        if(view==backArrow){
            // The previous page uses the same left slide as the home and back buttons, while next
            // uses the right slide.
            startActivity(new Intent(getApplicationContext(), pp28.class));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }
        if(view==nextButton){
            // Each navigation branch calls finish() after startActivity, so pages do not pile up
            // on the back stack while the user steps through the chain.
            startActivity(new Intent(getApplicationContext(), pp30.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaplekeye);
        // Every lookup below follows setContentView and casts to the type expected under that id.
        // An id absent from the layout would give null and fail at its setOnClickListener call.
        drawView = (DrawerView) findViewById(R.id.draw);
        backArrow = (ImageView) findViewById(R.id.backk);
        nextButton = (ImageView) findViewById(R.id.nextt);
        backArrow.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // colour, eraser and stroke buttons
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
        //Shared Preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        // Read once here and cached in soundPref; the toggle in onClick keeps the two in step.
        soundPref = prefs.getString("Soundspref", "Not found");
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            // Playback starts only when the stored setting is "on"; otherwise the player stays
            // null and the button shows sound_off.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
            mediaPlayer.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

         /* Advertisement */
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        // Marks one device id as a test device, so that device receives test ads; the banner loads
        // the request asynchronously.
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest request = builder.build();
        adView.loadAd(request);

    }
    @Override
    public void onDestroy() {
        // The ad is destroyed before super.onDestroy, and the player is released and nulled so no
        // audio outlives the page.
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

        // The banner is paused before super.onPause and resumed after super.onResume, so the
        // superclass calls sit between the two.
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
        // Restarts a player paused in onStop. Right after onCreate this calls start on a player
        // that is already started, which leaves it playing.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        // Pause leaves the player allocated; if the user returns without onCreate running,
        // onResume starts it again.
        super.onStop();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }
}
