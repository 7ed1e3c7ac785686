/*
 * Shows one letter page of the Urdu primer, with replay, a sound toggle and buttons to the primer
 * index, the home screen and the neighbouring letter pages. When sound is on, onCreate, replay and
 * turning sound back on each start the same three-clip chain: the letter clip, then two
 * example-word clips, each started from the completion listener of the clip before it. The
 * mediaPlayer field holds the clip most recently started in that chain, so the toggle, onStop and
 * onDestroy act on whichever clip is current. The sound choice lives in default SharedPreferences
 * under "Soundspref", a key the other letter pages also read and write.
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

public class zalActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView backButton,homeButton,backArrowButton,nextButton,replayButton;
    ImageView soundButton;
    MediaPlayer mediaPlayer;
    /**
     * Cached copy of the "Soundspref" value, re-read after each commit. Any value other than "on",
     * including the "Not found" default on first run, counts as sound off.
     */
    String soundPref;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    AdView bannerAd;

    /**
     * Back opens the primer index with the rightward slide, the same as the on-screen back button,
     * and finishes this page.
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
        // Replay always starts the chain from the letter clip. A held player is stopped and
        // released first, and a released player never fires its completion listener, so the rest
        // of the old chain cannot start on top of the new one.
        if (v == replayButton){

            if (mediaPlayer != null) {

                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;

                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zal);
                mediaPlayer.start();

                // Each completion listener releases the finished player and points the field at
                // the next clip, so the field follows the chain: letter, then first word, then
                // second word.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();

                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zal_sy_zakhera);
                        mediaPlayer.start();

                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();

                                // The last clip gets no listener, so the chain ends here and the
                                // field keeps this player until the next replay, toggle or
                                // lifecycle release.
                                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zal_sy_zarri);
                                mediaPlayer.start();
                            }
                        });
                    }
                });
            }

            else{
                // With no player held, for example after sound was turned off or onStop cleared
                // the field, the chain starts at once.
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zal);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();

                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zal_sy_zakhera);
                        mediaPlayer.start();

                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();

                                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zal_sy_zarri);
                                mediaPlayer.start();
                            }
                        });
                    }
                });
            }
        }


        if(v==backButton){
            startActivity(new Intent(getApplicationContext(),urduqaidaActivity.class));
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();

        }


        if(v==soundButton) {
            // Only a stored value equal to "on", ignoring case, turns sound off. "off" or the "Not
            // found" default turns it on.
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref", "off");
                // commit writes synchronously, and the field is then re-read, so the next tap
                // compares against the value just stored.
                preferencesEditor.commit();
                soundPref = preferences.getString("Soundspref", "Not found");

                // Stopping, releasing and nulling the current player ends the chain, because a
                // released player calls no completion listener and no later clip is created.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                preferencesEditor.putString("Soundspref", "on");
                preferencesEditor.commit();
                soundPref = preferences.getString("Soundspref", "Not found");
                // The chain starts only when no player is held; if one is already held, turning
                // sound on plays nothing new.
                if (mediaPlayer == null) {

                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zal);
                    mediaPlayer.start();

                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zal_sy_zakhera);
                            mediaPlayer.start();

                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mp.release();
                                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zal_sy_zarri);
                                    mediaPlayer.start();
                                }
                            });
                        }
                    });
                }

            }
        }

        if(v==homeButton){
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);

            finish();

        }

        // The arrows step to the previous and next letter pages. Previous uses the rightward slide
        // like back, next uses the leftward one.
        if(v==backArrowButton){
            startActivity(new Intent(getApplicationContext(),dalActivity.class));
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);

            finish();

        }

        if(v==nextButton){
            startActivity(new Intent(getApplicationContext(),raActivity.class));
            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);

            finish();

        }

    }



    /**
     * Wires all six buttons to this class, reads the sound setting, starts the clip chain only if
     * it is "on", and then requests the banner ad.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zal);
        backButton = (ImageView) findViewById(R.id.backbtn);

        soundButton = (ImageView) findViewById(R.id.soundbtn);
        homeButton = (ImageView) findViewById(R.id.homebtn);
        backArrowButton = (ImageView) findViewById(R.id.backk);
        nextButton = (ImageView) findViewById(R.id.nextt);
        replayButton = (ImageView) findViewById(R.id.replybtn);


        replayButton.setOnClickListener(this);
        backArrowButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);


        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();

        soundPref = preferences.getString("Soundspref", "Not found");




        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);

            // Plays the letter, then each example word in turn
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zal);
            mediaPlayer.start();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zal_sy_zakhera);
                    mediaPlayer.start();

                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zal_sy_zarri);
                            mediaPlayer.start();
                        }
                    });
                }
            });
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }


        // The ads SDK is initialised with the app id from string resources before the banner in
        // the layout loads its request.
        MobileAds.initialize(this,getResources().getString(R.string.App_ID));
        bannerAd = (AdView) findViewById(R.id.adView);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        // Requests from this one registered device are served test ads.
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

        AdRequest adRequest = adRequestBuilder.build();
        bannerAd.loadAd(adRequest);

    }

    /**
     * Releases the banner and any player still held. The null check covers sound being off or the
     * chain already ended by the toggle or onStop.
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

    /**
     * The banner is paused with the activity and resumed in onResume.
     */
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
     * Hiding the screen stops and releases the current clip and clears the field. onResume does
     * not start audio again, so sound returns only through replay or the toggle.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
