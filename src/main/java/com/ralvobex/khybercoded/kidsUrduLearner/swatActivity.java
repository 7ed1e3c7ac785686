/*
 * Shows a letter screen that plays an audio clip while the shared "Soundspref" preference is "on",
 * with a replay button that restarts it. The sound button writes the preference to the default
 * SharedPreferences and creates or releases the player to match. Navigation buttons open
 * urduqaidaActivity, MainActivity or the neighboring letter screens with slide animations and
 * finish this activity. onCreate binds all fields before taps arrive and loads a banner ad, which
 * then follows the pause, resume and destroy callbacks.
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

public class swatActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Each button is compared by reference in onClick, and all of them are bound and wired in
     * onCreate.
     */
    ImageView backButton,soundButton,homeButton,replayButton,previousButton,nextButton;
    /**
     * Holds the clip player while sound is on; null otherwise, which turns replay into a no-op.
     */
    MediaPlayer mediaPlayer;
    SharedPreferences prefs;
    String soundPref;
    SharedPreferences.Editor prefsEditor;
    AdView adView;

    @Override
    public void onBackPressed(){
        // super.onBackPressed starts finishing, then urduqaidaActivity is opened explicitly with
        // the backward right-slide.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(),urduqaidaActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();//to destroy activity
    }

    @Override
    public void onClick(View view)
    {
        if(view==backButton){
            Intent intent=new Intent(getApplicationContext(),urduqaidaActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();//to destroy activity
        }

        if(view==soundButton)
        {
            // The cached soundPref decides the branch, and any value other than "on", including
            // the never-written default, is treated as off.
            if(soundPref.equalsIgnoreCase("on"))
            {
                soundButton.setImageResource(R.drawable.sound_off);

                prefsEditor.putString("Soundspref","off");
                // commit writes before returning, so the next screen's onCreate sees the change.
                prefsEditor.commit();

                soundPref=prefs.getString("Soundspref","Not found");

                if(mediaPlayer!=null)
                {
                    // Releasing and nulling the player makes replay and the lifecycle checks skip
                    // it until sound is turned on again.
                    mediaPlayer.release();
                    mediaPlayer=null;
                }
            }
            else{
                soundButton.setImageResource(R.drawable.sound_on);

                prefsEditor.putString("Soundspref","on");
                prefsEditor.commit();

                soundPref=prefs.getString("Soundspref","Not found");

                if(mediaPlayer==null)
                {
                    // The clip is created only if no player is held, then played from the start.
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_10);
                    mediaPlayer.start();
                }
            }
        }

        // Replay stops and releases the current player and builds a new one for the same clip, so
        // playback restarts from the beginning. When sound is off the player is null and nothing
        // plays.
        if(view==replayButton)
        {
            if (mediaPlayer != null)
            {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer=null;
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_10);
                mediaPlayer.start();
            }
            else if (mediaPlayer != null)
            {
                mediaPlayer.start();
            }
        }
        if(view==homeButton)
        {
            Intent intent=new Intent(getApplicationContext(),MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();//to destroy activity
        }
        if(view==previousButton)
        {
            // Previous opens sheenActivity with the right-slide; next opens duwatActivity with the
            // left-slide, matching the direction of travel.
            Intent intent = new Intent(getApplicationContext(), sheenActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();//to destroy activity
        }
        if(view==nextButton)
        {
            Intent intent = new Intent(getApplicationContext(), duwatActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();//to destroy activity
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swat);

        backButton=(ImageView)findViewById(R.id.backbtn);
        soundButton=(ImageView)findViewById(R.id.soundbtn);
        homeButton=(ImageView)findViewById(R.id.homebtn);
        replayButton=(ImageView)findViewById(R.id.replybtn);

        previousButton=(ImageView)findViewById(R.id.backk);
        nextButton=(ImageView)findViewById(R.id.nextt);

        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);

        prefs=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor=prefs.edit();

        // A missing key yields "Not found", which fails the "on" test and keeps the clip silent.
        soundPref=prefs.getString("Soundspref","Not found");

        if(soundPref.equalsIgnoreCase("on"))
        {
            soundButton.setImageResource(R.drawable.sound_on);
            // When sound is on, the clip plays as soon as the screen opens.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_10);
            mediaPlayer.start();
        }
        else{
            soundButton.setImageResource(R.drawable.sound_off);
        }

        ////////////////////////////////////////////////////ad///////////////////////////////////////////////////
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));


        // Gets the ad view defined in the layout.
        adView = (AdView) this.findViewById(R.id.adView);

        // Create an ad request that marks a test device.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        // The ads library flags requests from the listed device as test requests.
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adRequestBuilder.build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The player is stopped, not paused, and onResume here resumes only the ad. The clip stays
        // silent on return until replay builds a new player.
        if(mediaPlayer!=null)
            mediaPlayer.stop();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Runs after the ad is destroyed; the player is released and nulled as the activity goes
        // away.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        // The ad is paused before super.onPause and resumed after super.onResume.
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

}
