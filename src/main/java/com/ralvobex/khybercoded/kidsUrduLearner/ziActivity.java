/*
 * Shows a letter page that plays one clip for the letter, with replay, a sound toggle and
 * navigation to the primer index, the home screen and the neighbouring letter pages. The clip
 * starts in onCreate when the shared "Soundspref" setting is "on". The single mediaPlayer field is
 * what the toggle, replay, onStop and onDestroy all act on. onStop only stops the player and keeps
 * the reference, while turning sound off and onDestroy release it and clear the field.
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

public class ziActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView backButton,homeButton,backArrowButton,nextButton,replayButton;
    ImageView soundButton;
    MediaPlayer mediaPlayer;
    /**
     * Cached "Soundspref" value. Anything other than "on", including the "Not found" default,
     * means sound off.
     */
    String soundState;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    AdView bannerAd;

    /**
     * Back opens the primer index with the rightward slide and finishes this page.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(),urduqaidaActivity.class));
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {
        if(v==backButton){
            startActivity(new Intent(getApplicationContext(),urduqaidaActivity.class));
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();

        }


        if(v==soundButton) {
            // Sound off releases the player and clears the field. Sound on creates and starts the
            // clip only when no player is held. The field is re-read after each synchronous
            // commit.
            if (soundState.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref", "off");
                preferencesEditor.commit();
                soundState = preferences.getString("Soundspref", "Not found");


                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;

                }
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                preferencesEditor.putString("Soundspref", "on");
                preferencesEditor.commit();
                soundState = preferences.getString("Soundspref", "Not found");
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_22);
                    mediaPlayer.start();
                }

            }
        }


        if(v==replayButton){

            // A held player is stopped, released and replaced by a fresh one for the same clip. A
            // stopped MediaPlayer cannot play again through start alone, so a new player is
            // needed, and this also covers a player left stopped by onStop.
            if(mediaPlayer!=null) {

                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer=null;

                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_22);
                    mediaPlayer.start();
            }

            else if(mediaPlayer!=null) {
                mediaPlayer.start();
            }
        }

        if(v==homeButton){
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();

        }

        // The arrows step to the previous and next letter pages. Previous slides right like back,
        // next slides left.
        if(v==backArrowButton){
            startActivity(new Intent(getApplicationContext(),raaActivity.class));
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();

        }

        if(v==nextButton){
            startActivity(new Intent(getApplicationContext(),zeeActivity.class));
            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);

            finish();

        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zi);
        backButton = (ImageView)findViewById(R.id.backbtn);

        soundButton = (ImageView)findViewById(R.id.soundbtn);
        homeButton = (ImageView)findViewById(R.id.homebtn);
        replayButton = (ImageView)findViewById(R.id.replybtn);
        backArrowButton = (ImageView)findViewById(R.id.backk);
        nextButton = (ImageView)findViewById(R.id.nextt);
        backArrowButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);


        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();

        soundState = preferences.getString("Soundspref", "Not found");

        if (soundState.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            // The clip has no completion listener. After it ends, the player stays held until
            // replay, the toggle or onDestroy replaces or releases it.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_22);
            mediaPlayer.start();
        }
        else {
            soundButton.setImageResource(R.drawable.sound_off);
        }


        // The ads SDK is initialised with the app id from resources before the banner loads a
        // request marked for one test device.
        MobileAds.initialize(this,getResources().getString(R.string.App_ID));
        bannerAd = (AdView) findViewById(R.id.adView);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

        AdRequest adRequest = adRequestBuilder.build();
        bannerAd.loadAd(adRequest);

    }

    /**
     * Releases the banner and any held player, including one left stopped by onStop.
     */
    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    /**
     * Stops playback when the page is hidden but keeps the player. onResume does not restart it,
     * so audio comes back only through replay or the toggle.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }
}
