/*
 * Runs a tracing screen where the child draws on a DrawerView with a chosen color, an eraser or a
 * stroke width, while background music follows a shared sound setting. onCreate binds every button
 * to this activity as the one click listener. It reads "Soundspref" and starts the music only when
 * that value equals "on", ignoring case. It then requests a banner ad. onClick handles drawing
 * tools by view id and handles navigation and sound by comparing view references. The lifecycle
 * callbacks pause, resume and release the ad view and the player.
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

public class swatlekeyeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Cached copy of the stored "Soundspref" value, read again after each commit so the toggle
     * always flips from what is stored. Any value other than "on", including the "Not found"
     * default before anything is saved, counts as off.
     */
    String soundPref;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Null whenever sound is off. The sound-on branch creates a player only when this is null, so
     * the toggle never stacks a second player on top of one that already exists.
     */
    MediaPlayer mediaPlayer;
    ImageView soundButton, backButton, homeButton;
    ImageView previousButton, nextButton;
    AdView adView;


    private DrawerView drawView;
    ImageView redButton, blueButton, greenButton, yellowButton, rubberButton, smallStrokeButton, mediumStrokeButton, largeStrokeButton;
    /**
     * Last width sent to drawView: 20, 30 or 40 for the small, medium and large buttons. onCreate
     * never passes this starting 20 to drawView.
     */
    int strokeWidth = 20;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), writingActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View view) {

        // To paint different colors as per user selection
        switch (view.getId()) {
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
                drawView.setEraseMode(true);
                break;
            // Each width button stores its value before applying it. For example, medium stores 30
            // and passes 30 to setStrokeWidth.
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

        // The checks after the switch compare references, not ids, so a drawing-tool click matches
        // none of them. Each matching branch starts its target, plays a slide animation and
        // finishes this activity.
        if (view == backButton) {
            Intent intent = new Intent(getApplicationContext(), writingActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // The toggle flips the cached value: "on" becomes "off", and anything else becomes "on".
        // commit writes synchronously before the read-back, so soundPref matches storage
        // afterwards.
        if (view == soundButton) {
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                // Release and null together, so that onResume and a later toggle-on see null and
                // never call into a released player.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                // A fresh player starts the track from the beginning. The null check keeps an
                // existing player from being replaced without release.
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
                    mediaPlayer.start();
                }
            }

        }

        if (view == homeButton) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // Previous (id backk) slides right to sheenlekeyeActivity, and next slides left to
        // duwatlekeyeActivity, so the animation direction matches the move.
        if (view == previousButton) {
            Intent intent = new Intent(getApplicationContext(), sheenlekeyeActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if (view == nextButton) {
            Intent intent = new Intent(getApplicationContext(), duwatlekeyeActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }

    }


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // The layout must be set before any findViewById. Otherwise each lookup returns null and
        // the setOnClickListener calls below throw.
        setContentView(R.layout.activity_swatlekeye);
        drawView = (DrawerView) findViewById(R.id.draw);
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

        // Default shared preferences are app-wide, so this is the same "Soundspref" value that the
        // other screens read and toggle.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        soundPref = prefs.getString("Soundspref", "Not found");
        // A stored "ON" also matches because of equalsIgnoreCase. "off" or the "Not found" default
        // leaves mediaPlayer null and shows the off icon.
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
            mediaPlayer.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

//adMob code
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        // Gets the ad view defined in the layout.
        adView = (AdView) findViewById(R.id.adView);
        // Create an ad request that registers a test device.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        // Start loading the ad in the background.
        AdRequest adRequest = adRequestBuilder.build();
        // The ad loads asynchronously. onPause, onResume and onDestroy pass their lifecycle calls
        // on to this view.
        adView.loadAd(adRequest);

    }


    @Override
    public void onDestroy() {
        // The null checks let teardown run whether or not sound was on. Releasing frees the
        // player's native resources.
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
        // The ad pauses before super.onPause runs. onResume does the reverse, calling super first
        // and then resuming the ad.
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
        // Restarts the player that onStop paused. A player released by the toggle is null here, so
        // the screen stays silent.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Paused but not released or nulled; onResume starts the paused player again.
        if(mediaPlayer!=null){
            mediaPlayer.pause();

        }
    }
}
