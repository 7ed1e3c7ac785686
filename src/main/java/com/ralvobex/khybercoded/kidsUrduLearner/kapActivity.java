/*
 * Shows the kap letter screen. onCreate loads a banner ad and reads the shared "Soundspref"
 * setting; when that setting is "on", it creates and starts a MediaPlayer for the kap clip. One
 * onClick compares the clicked view with each button field. Back goes to urduqaidaActivity, home
 * to MainActivity, previous to qapActivity and next to gapActivity, each followed by finish(). The
 * same handler also covers a sound toggle that writes the setting and creates or releases the
 * player, and a replay that rebuilds the player. The player lives from onCreate or the toggle
 * until sound is switched off or onDestroy runs; onStop stops it and onResume does not restart it.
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

/**
 * Letter screen for kap: plays its clip when sound is on and links to the previous (qap) and next
 * (gap) letter screens.
 */
public class kapActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Set in onCreate; onClick tells the buttons apart by comparing the clicked view with these
     * fields.
     */
    ImageView backButton, soundButton,homeButton,replayButton,nextButton,previousButton;
    /**
     * Plays the kap clip; it is null while sound is off, and otherwise created in onCreate, by the
     * sound toggle or by replay.
     */
    MediaPlayer mediaPlayer;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Copy of "Soundspref"; only "on" in any letter case enables sound.
     */
    String soundPref;

    AdView adView;

    @Override
    public void onBackPressed() {
        // After the default back handling, returns to urduqaidaActivity with the right slide and
        // finishes this screen.
        super.onBackPressed();

        Intent intent = new Intent(getApplicationContext(), urduqaidaActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();

    }

    @Override
    public void onClick(View v) {

        if (v == backButton) {
            Intent intent = new Intent(getApplicationContext(), urduqaidaActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        if (v == soundButton) {
            // With "on" stored, a click writes "off" and releases the player. Any other value,
            // including "Not found", becomes "on" and starts the kap clip if no player exists.
            if (soundPref.equalsIgnoreCase("on")) {

                soundButton.setImageResource(R.drawable.sound_off);

                preferencesEditor.putString("Soundspref", "off");
                // commit() is synchronous, so the re-read just below returns the value just
                // stored.
                preferencesEditor.commit();
                soundPref = preferences.getString("Soundspref", "Not found");

                if (mediaPlayer != null) {
                    // Nulling after release lets replay, onStop and onDestroy skip the freed
                    // player.
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } else {

                soundButton.setImageResource(R.drawable.sound_on);
                preferencesEditor.putString("Soundspref", "on");
                preferencesEditor.commit();
                soundPref = preferences.getString("Soundspref", "Not found");

                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.kap);
                    mediaPlayer.start();
                }
            }

        }

        // Replay works only while a player exists; the stopped player is replaced by a new one
        // that starts from the beginning.
        if(v == replayButton){

            if(mediaPlayer != null){
                // Stopping, releasing and creating a fresh player lets replay work even after
                // onStop has stopped the old one. A stopped MediaPlayer cannot simply be started
                // again.
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                mediaPlayer = MediaPlayer.create(getApplicationContext(),R.raw.kap);
                mediaPlayer.start();
            }
            else if(mediaPlayer != null){
                mediaPlayer.start();
            }

        }

        if (v == homeButton) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Previous letter uses the slide-right animation and next letter uses slide-left.
        if(v == previousButton){

            Intent intent = new Intent(getApplicationContext(),qapActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();
        }

        if(v == nextButton){

            // The next letter enters with the left-slide animation, the reverse of the previous
            // letter.
            Intent intent = new Intent(getApplicationContext(),gapActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
            finish();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must supply every id looked up below; a missing one leaves a null field, and
        // setOnClickListener on it throws.
        setContentView(R.layout.activity_kap);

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

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();
        // A missing key gives "Not found", which fails the "on" test, so a first visit stays
        // silent.
        soundPref = preferences.getString("Soundspref","Not found");

        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = builder.build();

        adView.loadAd(adRequest);

        if (soundPref.equalsIgnoreCase("on")) {

            soundButton.setImageResource(R.drawable.sound_on);
            // The clip starts once at creation; after that it is started only by replay or by
            // turning sound back on.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.kap);
            mediaPlayer.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);

        }


    }

    @Override
    public void onDestroy() {
        // The ad and the player are freed before super.onDestroy(); the player is nulled after
        // release.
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

    @Override
    public void onResume() {
        super.onResume();
        // Only the ad resumes here; a player stopped in onStop is left stopped.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onStop(){
        super.onStop();

        if(mediaPlayer != null) {
            // stop() rather than pause(), so the clip does not continue on return; replay builds a
            // new player to hear it again.
            mediaPlayer.stop();
        }

    }


}
