/*
 * Shows the lesson screen for hamza. On create it reads the shared "Soundspref" preference, and
 * when that is "on" it plays the hamza clip once through the one MediaPlayer held in mediaPlayer.
 * The sound button switches the preference between "on" and "off" and releases or creates that
 * player. Replay rebuilds the player. The navigation buttons open the alphabet list, the home
 * screen, or the previous or next letter, and then finish this screen. A banner ad is loaded on
 * create and is paused, resumed and destroyed along with the activity.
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
 * Lesson screen for hamza, with its clip, replay, sound toggle and links to hiActivity and
 * yaActivity.
 */
public class hamzaActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * previousButton opens hiActivity and nextButton opens yaActivity; backButton goes to
     * urduqaidaActivity, as the system back key does.
     */
    ImageView backButton,soundButton,homeButton,previousButton,nextButton, replayButton;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Holds the cached "Soundspref" value. It is read in onCreate and read again after each
     * toggle. Any value other than "on", including the "Not found" default when nothing was saved,
     * counts as off.
     */
    String soundPref;
    /**
     * Null means no clip player exists, either because sound is off or because it was released.
     * The toggle and replay branches both branch on this null check.
     */
    MediaPlayer mediaPlayer;

    AdView adView;


    @Override
    public void onBackPressed() {
        // Back always returns to urduqaidaActivity rather than the screen below, and finish keeps
        // this lesson off the stack.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(),urduqaidaActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }


    @Override
    public void onClick(View view) {

        if(view==backButton){
            startActivity(new Intent(getApplicationContext(),urduqaidaActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        if(view==soundButton){
            // The toggle always flips the state. Pressing it while the preference is "off" or
            // missing writes "on" and plays the clip from the start. commit writes synchronously,
            // so the next screen reads the new value.
            if(soundPref.equalsIgnoreCase("on")){
                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref","off");
                preferencesEditor.commit();

                soundPref=preferences.getString("Soundspref","Not found");

                // The player is released and set to null so that turning sound back on creates a
                // new player instead of reusing a released one.
                if(mediaPlayer!=null){
                    mediaPlayer.release();
                    mediaPlayer=null;
                }
            }

            else{
                soundButton.setImageResource(R.drawable.sound_on);
                preferencesEditor.putString("Soundspref","on");
                preferencesEditor.commit();
                soundPref=preferences.getString("Soundspref","Not found");

                // A player is created only when none exists, so a second clip never overlaps one
                // that is already held.
                if(mediaPlayer==null){

                    mediaPlayer=MediaPlayer.create(getApplicationContext(),R.raw.hamza);
                    mediaPlayer.start();
                }
            }
        }

        if(view==replayButton){

            // With sound off there is no player, so replay does nothing; otherwise the clip
            // restarts from a fresh player.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.hamza);
                mediaPlayer.start();
            }
            else{

                if(mediaPlayer!=null)
                    mediaPlayer.start();
            }

        }


        if(view==homeButton){
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if(view==previousButton){
            startActivity(new Intent(getApplicationContext(),hiActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Next slides in from the left, the opposite direction to the back, home and previous
        // moves, which all slide right.
        if(view==nextButton) {
            startActivity(new Intent(getApplicationContext(), yaActivity.class));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hamza);

        backButton=(ImageView)findViewById(R.id.backbtn);
        soundButton=(ImageView)findViewById(R.id.soundbtn);
        homeButton=(ImageView)findViewById(R.id.homebtn);
        replayButton=(ImageView)findViewById(R.id.replybtn);

        previousButton= (ImageView)findViewById(R.id.backk);
        nextButton= (ImageView)findViewById(R.id.nextt);

        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);

        preferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor=preferences.edit();
        // The preference is read before the sound icon and clip are chosen below.
        soundPref=preferences.getString("Soundspref","Not found");

        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder bld = new AdRequest.Builder();
        bld.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = bld.build();
        adView.loadAd(adRequest);

        // The comparison ignores case, so a saved "ON" also starts the clip.
        if(soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);

            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.hamza);
            mediaPlayer.start();   // Start Here

        }
        else{
            soundButton.setImageResource(R.drawable.sound_off);

        }
    }

    @Override
    public void onDestroy() {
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
        if (adView != null) {
            adView.resume();
        }
    }
    @Override
    protected void onStop(){
        super.onStop();

        // The clip halts while the screen is hidden. onResume does not restart it, but replay
        // creates a fresh player, and onDestroy still releases this one.
        if(mediaPlayer!=null){
            mediaPlayer.stop();
        }
    }
}
