/*
 * Lesson screen for a single letter that plays one clip, R.raw.mediafile_13, when the shared
 * "Soundspref" setting is "on". It offers replay, a sound toggle, back to the letter grid, home,
 * and previous/next letter. onCreate binds the six controls, reads the preference and starts
 * playback only if sound is on; onClick then picks an action by view identity. The mediaPlayer
 * field is non-null only while sound is on: turning sound off releases it, turning it on creates
 * and starts a new one, onStop stops it and onDestroy releases it. Each navigation finishes this
 * activity; previous leads to noonActivity and next to hiActivity.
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

public class woowActivity extends AppCompatActivity implements View.OnClickListener{

    ImageView backButton,soundButton,homeButton,replayButton,nextButton,previousButton;
    /**
     * Null whenever sound is off; the replay and toggle branches test it to decide whether there
     * is a player to act on.
     */
    MediaPlayer mediaPlayer;
    String soundPref;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    AdView adBanner;
    @Override
    public void onBackPressed() {
        // Returns to the letter grid explicitly, since the grid finished itself when it opened
        // this lesson.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), urduqaidaActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {

        if(v==backButton){
            Intent i = new Intent(getApplicationContext(), urduqaidaActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }else if(v==soundButton){
            // Turning sound off releases the player at once, so audio stops. Turning it on, from
            // "off" or the "Not found" default, creates the clip only when no player exists, so
            // two players never overlap.
            if(soundPref.equalsIgnoreCase("on")){
                soundButton.setImageResource(R.drawable.sound_off);
                editor.putString("Soundspref","off");
                editor.commit();
                soundPref = preferences.getString("Soundspref","Not found");
                if(mediaPlayer!=null){
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }else{
                soundButton.setImageResource(R.drawable.sound_on);
                editor.putString("Soundspref","on");
                editor.commit();
                soundPref = preferences.getString("Soundspref","Not found");
                if(mediaPlayer==null){
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_13);
                    mediaPlayer.start();
                }
            }
        }else if(v==replayButton){
            // Replay acts only when a player exists, which means sound is on. The clip is rebuilt
            // so it plays from the start, and this also works after onStop has left the player
            // stopped.
            if(mediaPlayer!=null){
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                // The old player is stopped and released before this reassignment.
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_13);
                mediaPlayer.start();
            }else if(mediaPlayer!=null){
                mediaPlayer.start();
            }
        }else if(v==homeButton){

            Intent i2 = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i2);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();

        }else if(v==previousButton){
            // Previous slides in from the right like back; next slides in from the left like
            // opening a letter from the grid.
            Intent i = new Intent(getApplicationContext(), noonActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        else if(v==nextButton){
            Intent i = new Intent(getApplicationContext(), hiActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_woow);
        backButton = (ImageView)findViewById(R.id.backbtn);
        soundButton = (ImageView)findViewById(R.id.soundbtn);
        homeButton = (ImageView)findViewById(R.id.homebtn);
        replayButton = (ImageView)findViewById(R.id.replybtn);
        previousButton = (ImageView)findViewById(R.id.backk);
        nextButton = (ImageView)findViewById(R.id.nextt);

        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
        // Same key and "Not found" default as the grid screen; only "on" starts the clip
        // automatically when the lesson opens.
        soundPref = preferences.getString("Soundspref","Not found");

        if(soundPref.equalsIgnoreCase("on")){
            soundButton.setImageResource(R.drawable.sound_on);
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_13);
            mediaPlayer.start();
        }else{
            soundButton.setImageResource(R.drawable.sound_off);
        }

        MobileAds.initialize(this,getResources().getString(R.string.App_ID));

        adBanner = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder1 = new AdRequest.Builder();
        builder1.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest =  builder1.build();
        adBanner.loadAd(adRequest);
    }
    @Override
    public void onDestroy() {
        if (adBanner != null) {
            adBanner.destroy();
        }
        // Frees the player that onStop only stopped; setting it to null keeps the null checks in
        // onClick consistent.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adBanner != null) {
            adBanner.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adBanner != null) {
            adBanner.resume();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Stops audio when the screen leaves view but keeps the player object, so replay can
        // rebuild it and onDestroy can release it.
        if(mediaPlayer!=null){
            mediaPlayer.stop();
        }

    }
}
