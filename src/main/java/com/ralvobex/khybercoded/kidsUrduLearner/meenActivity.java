/*
 * Shows a lesson screen that plays the mediafile_17 clip when the stored "Soundspref" value is
 * "on". Its buttons replay the clip, toggle sound, or move to urduqaidaActivity, MainActivity,
 * lamActivity or noonActivity, finishing this screen. A single onClick compares the clicked view
 * against each button field in turn, so each tap runs only its own branch. The sound toggle writes
 * the preference and creates or releases the shared mediaPlayer to match. An ad banner loaded in
 * onCreate follows the pause, resume and destroy callbacks. The player is stopped in onStop and
 * released in onDestroy.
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

public class meenActivity extends AppCompatActivity implements View.OnClickListener{
    ImageView backButton,soundButton, replayButton,homeButton,previousButton,nextButton;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Holds "Not found" when the preference was never written, which counts as off.
     */
    String soundPref;
    /**
     * Null while sound is off; replay and the lifecycle methods check it before use.
     */
    MediaPlayer mediaPlayer;

    AdView adView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The default back handling runs, then urduqaidaActivity is opened and this screen
        // finished, as the back button does.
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
            // Any value other than "on" falls to the else branch and turns sound on.
            if(soundPref.equalsIgnoreCase("on")){
                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref","off");
                // commit() is synchronous, so the value read back just below is already "off".
                preferencesEditor.commit();

                soundPref=preferences.getString("Soundspref","Not found");

                // Nulling after release keeps the rule that a null player means sound is off.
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

                // Creating only when null keeps a single player alive.
                if(mediaPlayer==null){

                    mediaPlayer=MediaPlayer.create(getApplicationContext(),R.raw.mediafile_17);
                    mediaPlayer.start();
                }
            }
        }

        // The stopped player is released and replaced by a new one for the same clip, which plays
        // from the beginning; this also covers a player left stopped by onStop.
        if(view==replayButton){

            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_17);
                mediaPlayer.start();
            }
            else{

                // With sound off the player is null here, so replay plays nothing.
                if(mediaPlayer!=null)
                    mediaPlayer.start();
            }

        }


        if(view==homeButton){
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        if(view==previousButton) {
            startActivity(new Intent(getApplicationContext(), lamActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if(view==nextButton) {
            startActivity(new Intent(getApplicationContext(), noonActivity.class));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            // Forward moves slide left, the other moves slide right.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up after setContentView; onClick relies on these fields.
        setContentView(R.layout.activity_meen);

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
        // Read once; onClick updates soundPref after each commit.
        soundPref=preferences.getString("Soundspref","Not found");

        if(soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);

            // Created only when sound is on, so mediaPlayer stays null otherwise.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_17);
            mediaPlayer.start();   // Start Here

        }
        else{
            soundButton.setImageResource(R.drawable.sound_off);

        }

        // The ads SDK is initialised with the app id resource, and the request registers one fixed
        // test-device id.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder bld = new AdRequest.Builder();
        bld.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = bld.build();
        adView.loadAd(adRequest);
    }


    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // The player is nulled after release so no later call reaches a released instance.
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
        // Only the banner resumes; the player is not restarted, so after onStop the clip plays
        // again only through replay or by toggling sound.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onStop(){
        super.onStop();

        if(mediaPlayer!=null){
            // stop() leaves the player non-null but not prepared; replay discards it and builds a
            // new one instead of calling start() on it.
            mediaPlayer.stop();
        }
    }
}
