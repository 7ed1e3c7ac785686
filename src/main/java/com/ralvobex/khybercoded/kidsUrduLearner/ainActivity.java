/*
 * A learning screen that plays one narration clip, shows a banner ad and navigates to neighbouring
 * screens. onCreate routes all six buttons to the single onClick, loads the ad and creates the
 * player only when the shared "Soundspref" preference reads "on". onClick compares the clicked
 * view with each button in turn. The sound button flips that preference and creates or releases
 * the player. The navigation buttons start another activity and finish this one. The lifecycle
 * methods pause, resume and destroy the ad view, and they stop or release the player.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class ainActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView soundButton, backButton, replayButton, homeButton, previousButton, nextButton;
    MediaPlayer mediaPlayer;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    AdView adView;
    /**
     * Cached copy of "Soundspref". onClick branches on it and reads it again from preferences
     * after each write, so that it matches what is stored.
     */
    String soundSetting;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ain);

        backButton = (ImageView) findViewById(R.id.backbtn);

        soundButton = (ImageView) findViewById(R.id.soundbtn);
        homeButton = (ImageView) findViewById(R.id.homebtn);
        replayButton = (ImageView) findViewById(R.id.replybtn);

        previousButton = (ImageView) findViewById(R.id.backk);
        nextButton = (ImageView) findViewById(R.id.nextt);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);

        // The ads SDK is initialised with the app ID from string resources before the banner sends
        // its request.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Requests coming from the listed device are marked as test requests.
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);


        preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        preferencesEditor = preferences.edit();
        // A missing key yields "Not found", which does not equal "on", so a first launch shows the
        // sound-off icon and creates no player.
        soundSetting = preferences.getString("Soundspref", "Not found");
        if (soundSetting.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            // The player exists only while sound is on, and the null checks in onClick and the
            // lifecycle methods depend on that.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_3);
            mediaPlayer.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);

        }

    }

    @Override
    public void onClick(View v) {

        // Each test compares references, so only one branch can match the clicked view. The
        // remaining tests still run after finish(), because finish only schedules the close.
        if (v == backButton) {

            Intent intent = new Intent(getApplicationContext(), urduqaidaActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            finish();
        }


        if (v == soundButton) {


            // The toggle turns "on" into "off", and turns any other value, including "Not found",
            // into "on".
            if (soundSetting.equalsIgnoreCase("on")) {


                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref", "off");
                // commit writes synchronously, so the read on the next line already returns "off".
                preferencesEditor.commit();
                soundSetting = preferences.getString("Soundspref", "Not found");

                if (mediaPlayer != null) {

                    // Releasing the player instead of pausing it means that turning sound back on
                    // builds a new player, which plays the clip from its beginning.
                    mediaPlayer.release();
                    mediaPlayer = null;

                }
            } else {

                soundButton.setImageResource(R.drawable.sound_on);
                preferencesEditor.putString("Soundspref", "on");
                preferencesEditor.commit();
                soundSetting = preferences.getString("Soundspref", "Not found");
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_3);
                    mediaPlayer.start();
                }
            }
        }


        if (v == replayButton) {

            // Replay releases the current player and builds a new one, so the clip restarts from
            // its first frame. With sound off the player is null and nothing plays.
            if (mediaPlayer != null) {

                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_3);
                mediaPlayer.start();

            }

            else
            {
                if (mediaPlayer != null) {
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


            Intent intent_sub_activity = new Intent(this.getApplicationContext(), zuvaActivity.class);
            startActivity(intent_sub_activity);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            finish();

        }

        if (v == nextButton) {


            Intent intent_sub_activity = new Intent(this.getApplicationContext(), ghainActivity.class);
            startActivity(intent_sub_activity);
            // Next uses the left-sliding animations, while back, home and previous use the
            // right-sliding ones.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            // stop() keeps the player object, and onDestroy releases it later.
            mediaPlayer.stop();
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

    }

    @Override
    public void onDestroy() {
        // The ad view is destroyed and the player released before the superclass tears the
        // activity down.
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
    public void onBackPressed() {
        // The back key opens the same screen as the on-screen back button, with the same slide
        // animation.
        super.onBackPressed();

        Intent intent = new Intent(getApplicationContext(), urduqaidaActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

        finish();
    }


}
