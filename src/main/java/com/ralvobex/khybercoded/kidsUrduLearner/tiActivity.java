/*
 * Plays one audio clip for this screen when the shared "Soundspref" value is "on". The child can
 * replay the clip, switch sound on or off, or go home, back, or to the previous or next screen.
 * onCreate binds each button to this activity, reads the setting, starts the clip if sound is on
 * and requests a banner ad. onClick matches the clicked view against the stored button references.
 * Navigation branches start the target with a slide and finish this activity. onStop stops the
 * player and onDestroy releases it, and the ad view follows pause, resume and destroy.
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

public class tiActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Cached "Soundspref" value. Only "on", ignoring case, counts as on, so the "Not found"
     * default keeps the screen silent.
     */
    String soundPref;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Null while sound is off. The toggle, replay and onDestroy release the old player before
     * clearing or replacing it.
     */
    MediaPlayer mediaPlayer;
    ImageView soundButton,replayButton,backButton,homeButton;
    ImageView previousButton,nextButton;
    AdView adView;

    @Override
    public void onBackPressed(){
        // The back key leads to urduqaidaActivity with a right slide, matching the on-screen back
        // button.
        super.onBackPressed();
        Intent intent=new Intent(getApplicationContext(),urduqaidaActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }


    @Override
    public void onClick(View view){

        if(view==backButton){
            Intent intent=new Intent(getApplicationContext(),urduqaidaActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if(view==soundButton){
            // Flips the stored setting and reads it back after a synchronous commit, so the next
            // click sees the new state.
            if(soundPref.equalsIgnoreCase("on")){
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref","off");
                prefsEditor.commit();
                soundPref=prefs.getString("Soundspref","Not found");
                if(mediaPlayer!=null){
                    mediaPlayer.release();
                    mediaPlayer=null;
                }
            }else{
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref","on");
                prefsEditor.commit();
                soundPref=prefs.getString("Soundspref","Not found");
                if(mediaPlayer==null){
                    // A player is created only when none exists, and it starts the clip from the
                    // beginning.
                    mediaPlayer=MediaPlayer.create(getApplicationContext(),R.raw.mediafile_31);
                    mediaPlayer.start();
                }
            }

        }

        // Replay stops and releases the old player, then creates and starts a new one from the
        // same clip. When sound is off, mediaPlayer is null and nothing plays.
        if(view==replayButton){
            if(mediaPlayer!=null){
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer=null;
                mediaPlayer=MediaPlayer.create(getApplicationContext(),R.raw.mediafile_31);
                mediaPlayer.start();
            }
            else{
                if(mediaPlayer!=null){
                    mediaPlayer.start();
                }
            }

        }
        if(view==homeButton){
            Intent intent=new Intent(getApplicationContext(),MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // Previous goes to piActivity with a right slide, and next goes to teActivity with a left
        // slide.
        if(view==previousButton){
            Intent intent=new Intent(getApplicationContext(),piActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if(view==nextButton){
            Intent intent=new Intent(getApplicationContext(),teActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }

    }


    @Override
    protected void onCreate(Bundle savedState){
        super.onCreate(savedState);

        // The layout must be set first, or the findViewById calls return null and the listener
        // setup throws.
        setContentView(R.layout.activity_ti);
        backButton=(ImageView)findViewById(R.id.backbtn);
        soundButton=(ImageView) findViewById(R.id.soundbtn);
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

        // App-wide default preferences, so every screen shares the same "Soundspref" value.
        prefs= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor=prefs.edit();
        soundPref=prefs.getString("Soundspref","Not found");
        // Example: a stored "ON" starts the clip at once, while "off" or "Not found" shows the off
        // icon and leaves mediaPlayer null.
        if(soundPref.equalsIgnoreCase("on")){
            soundButton.setImageResource(R.drawable.sound_on);
            mediaPlayer=MediaPlayer.create(getApplicationContext(),R.raw.mediafile_31);
            mediaPlayer.start();
        }else {
            soundButton.setImageResource(R.drawable.sound_off);
        }


//adMob code
        MobileAds.initialize(this,getResources().getString(R.string.App_ID));
        // Gets the ad view defined in the layout.
        adView = (AdView) findViewById(R.id.adView);
        // Create an ad request that registers a test device.
        AdRequest.Builder adRequestBuilder=new AdRequest.Builder();
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        // Start loading the ad in the background.
        AdRequest adRequest=adRequestBuilder.build();
        // The ad loads in the background. The lifecycle methods below forward pause, resume and
        // destroy to it.
        adView.loadAd(adRequest);

    }


    @Override
    public void onDestroy() {
        // Null checks cover the sound-off case and an ad view that was never found.
        // super.onDestroy is called last.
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
        // Only the ad resumes here. The player stopped in onStop is not started again.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // stop leaves the player non-null until replay, the toggle or onDestroy releases it.
        if(mediaPlayer!=null){
            mediaPlayer.stop();
        }
    }
}
