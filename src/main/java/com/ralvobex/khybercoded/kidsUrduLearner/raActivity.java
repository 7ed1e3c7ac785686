/*
 * Shows one letter page in a chain of letter screens, playing its audio clip when the stored sound
 * preference is "on" and loading a banner ad. onCreate wires six buttons to this activity's
 * onClick, reads the shared preference and starts the clip. onClick compares the tapped view with
 * each button field in turn. The sound button flips and stores the preference, replay starts the
 * clip again from the beginning, and back, home, previous and next open another screen and finish
 * this one. onStop stops the clip and onDestroy releases both the player and the ad view.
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

public class raActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView backButton,soundButton,replayButton,prevButton,nextButton,homeButton;
    /**
     * Cached copy of "Soundspref". onClick tests it against "on" and reads it again after each
     * write.
     */
    String soundPref;
    /**
     * Holds this page's clip. It is null when sound is off or after a release.
     */
    MediaPlayer mediaPlayer;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    AdView adView;

    /**
     * The back key opens urduqaidaActivity, the same screen the on-screen back button opens, and
     * finishes this page.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(),urduqaidaActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {

        if (v == backButton)
        {
            Intent intent = new Intent(getApplicationContext(),urduqaidaActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

    if (v == soundButton)
    {
        // Any value other than "on", including the "Not found" default, counts as off, so this tap
        // turns the sound on.
        if (soundPref.equalsIgnoreCase("on"))
        {
            soundButton.setImageResource(R.drawable.sound_off);
            editor.putString("Soundspref","off");
            // The change is committed before it returns, and the read that follows keeps soundPref
            // in step with the stored value.
            editor.commit();
            soundPref = preferences.getString("Soundspref","Not found");
            if (mediaPlayer!=null)
            {
                // The player is released and nulled, so turning sound on again goes through the
                // null check below and builds a new player.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        else {
            soundButton.setImageResource(R.drawable.sound_on);
            editor.putString("Soundspref","on");
            editor.commit();
            soundPref = preferences.getString("Soundspref","Not found");
            // A new player is created only when none exists.
            if (mediaPlayer==null)
            {
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_26);
                mediaPlayer.start();
            }
        }
    }
        // Both branches below need a non-null player, so with sound off a replay tap does nothing.
        if (v == replayButton)
        {
            if (mediaPlayer!=null)
            {

                // A stopped player cannot restart without preparing again, so a new one is created
                // from the clip. The old instance is released before it is dropped.
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_26);
                mediaPlayer.start();
            }
            else if (mediaPlayer!=null)
            {
                mediaPlayer.start();
            }

        }
        if (v == homeButton)
        {
            Intent intent = new Intent(getApplicationContext(),MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Previous leads to zalActivity and next to raaActivity. Next slides left and the other
        // exits slide right.
        if (v == prevButton)
        {
            Intent intent = new Intent(getApplicationContext(),zalActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if (v == nextButton)
        {
            Intent intent = new Intent(getApplicationContext(),raaActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id looked up below must exist in this layout, or the listener calls that follow
        // throw on null.
        setContentView(R.layout.activity_ra);

        backButton = (ImageView)findViewById(R.id.backbtn);
        soundButton = (ImageView)findViewById(R.id.soundbtn);
        homeButton = (ImageView)findViewById(R.id.homebtn);
        replayButton = (ImageView)findViewById(R.id.replybtn);
        prevButton = (ImageView) findViewById(R.id.backk);
        nextButton = (ImageView) findViewById(R.id.nextt);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);


        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
        soundPref = preferences.getString("Soundspref","Not found");
        // Example: on a first run getString returns "Not found", so the icon shows sound_off and
        // the clip does not play until the sound button is tapped.
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_26);
                mediaPlayer.start();
        }
        else

            {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        //Setting ads
        MobileAds.initialize(this,getResources().getString(R.string.App_ID));
        // The ad view comes from the layout set above, so this runs after setContentView.
        adView = (AdView)findViewById(R.id.adView);
        final AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Registers one device id so that requests from that device get test ads.
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        final AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);

    }

    @Override
    public void onDestroy() {
        // The ad view and the player are released before super.onDestroy, and the field is nulled.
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
        // The ad view pauses with the screen and resumes in onResume.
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
    protected void onStop() {
        super.onStop();

        // After stop() the clip can play again only through a newly prepared player, which the
        // replay button creates.
        if (mediaPlayer!=null)
        {
            mediaPlayer.stop();
        }
    }




}
