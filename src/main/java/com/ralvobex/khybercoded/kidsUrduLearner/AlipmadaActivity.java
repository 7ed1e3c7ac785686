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
 * Letter screen for alif mada: plays the letter sound, with replay, sound toggle and navigation
 * buttons leading back to alif and on to bi.
 */
public class AlipmadaActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Holds the letter clip while one exists and is null otherwise. It is set on entry when sound
     * is on and by replay or unmute, and it is cleared by mute, onStop and onDestroy.
     */
    MediaPlayer mediaPlayer;
    ImageView backButton,soundButton,homeButton,prevButton,nextButton,replayButton;
    /**
     * The last value read for "Soundspref". "Not found" means the key was never written and counts
     * as off.
     */
    String soundState;
    AdView adView;
    /**
     * Always returns to the qaida index rather than to whichever screen was shown before.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent quaida=new Intent(getApplicationContext(),urduqaidaActivity.class);
        startActivity(quaida);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    @Override
    public void onClick(View view) {
        // Replay restarts the letter sound, whether or not a player already exists.
        if(view==replayButton){
            if(mediaPlayer!=null){
                // The old player is stopped before a new one is made so the two recordings never
                // overlap.
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer=null;
                mediaPlayer=MediaPlayer.create(getApplicationContext(),R.raw.alifmada);
                mediaPlayer.start();
            }
            else {
                // No existing player, either because none was made or because sound was muted or
                // the screen stopped, so the clip is simply started fresh.
                mediaPlayer=MediaPlayer.create(getApplicationContext(),R.raw.alifmada);
                mediaPlayer.start();
            }
        }

        if(view==backButton){
            Intent quaida=new Intent(getApplicationContext(),urduqaidaActivity.class);
            startActivity(quaida);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Muting releases the current clip and clears the field.
        if(view==soundButton){
            // Any stored value other than "on", including the "Not found" fallback, goes to the
            // else branch, so the first tap on a fresh install turns sound on.
            if(soundState.equalsIgnoreCase("on")){


                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref","off");
                // commit writes synchronously, so reading the key straight after returns the value
                // just stored.
                prefsEditor.commit();

                soundState = prefs.getString("Soundspref", "Not found");
                if(mediaPlayer!=null){
                    // With the field null afterwards, replay takes its else branch and builds a
                    // new player.
                    mediaPlayer.release();
                    mediaPlayer=null;
                }
            }
            else {


                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref","on");
                prefsEditor.commit();

                // This reads back "on", the value just committed.
                soundState = prefs.getString("Soundspref", "Not found");
                // Unmuting starts the clip only if no player exists, so a clip that is still
                // playing is not doubled.
                if(mediaPlayer==null){
                    mediaPlayer=MediaPlayer.create(getApplicationContext(),R.raw.alifmada);
                    mediaPlayer.start();
                }
            }
        }
        // Home leaves the letter sequence for the main screen rather than the qaida index.
        if(view==homeButton){

            Intent mainactivity=new Intent(getApplicationContext(),MainActivity.class);
            startActivity(mainactivity);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        if(view==prevButton){

            // Going backward slides right. Going forward to biActivity slides left, as on the
            // other letter screens.
            Intent quaida=new Intent(getApplicationContext(),alipActivity.class);
            startActivity(quaida);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();

        }

        if(view==nextButton){

            Intent quaida=new Intent(getApplicationContext(),biActivity.class);
            startActivity(quaida);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();

        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipmada);
        backButton=(ImageView)findViewById(R.id.backbtn);
        soundButton=(ImageView)findViewById(R.id.soundbtn);
        homeButton=(ImageView)findViewById(R.id.homebtn);
        prevButton=(ImageView)findViewById(R.id.backk);
        nextButton=(ImageView)findViewById(R.id.nextt);
        replayButton=(ImageView)findViewById(R.id.replybtn);


        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);


        // The Mobile Ads SDK is initialised with the app id before the banner loads.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView)findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");

        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        // "Soundspref" is shared with the other screens, so a toggle made elsewhere decides
        // whether the clip plays here.
        prefs= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor=prefs.edit();
        soundState = prefs.getString("Soundspref", "Not found");
        // The clip only plays automatically on entry when sound is on; otherwise it waits for
        // replay or unmute.
        if(soundState.equalsIgnoreCase("on")){
            soundButton.setImageResource(R.drawable.sound_on);
            // play the letter
            mediaPlayer=MediaPlayer.create(getApplicationContext(),R.raw.alifmada);
            mediaPlayer.start();
        }else {
            soundButton.setImageResource(R.drawable.sound_off);
        }
    }
    @Override
    public void onDestroy()
    {
        // After onStop the player is usually already null. This release covers a destroy that
        // comes without a stop first.
        if (adView != null) {
            adView.destroy();
        }
        if (mediaPlayer != null)
        {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        if (adView != null) {
            // The banner pauses and resumes with the activity.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Clearing the field after stop means that, when the user comes back, replay or unmute builds
     * a new player instead of reusing a stopped one.
     */
    @Override
    protected void onStop() {
        super.onStop();
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer=null;


            }
    }
}
