/*
 * Shows one lesson screen that plays a four-clip narration, offers buttons to move to neighbouring
 * screens, and shows a banner ad. The narration is chained through completion listeners: R.raw.pi,
 * then R.raw.p_sy_patang twice, then R.raw.pi_sy_pank. Each listener releases the player that just
 * finished and stores the next one in the shared mediaPlayer field. Because of that, every handler
 * that leaves the screen or mutes sound releases whatever the field holds. The Soundspref
 * preference decides in onCreate whether narration starts on its own, and the sound button
 * rewrites it. onStop tears playback down completely, so the screen is silent after the user
 * returns until replay or sound-on is pressed.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class piActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView replayButton , nextButton , backArrowButton , backButton , soundButton , homeButton;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Holds the Soundspref value. Any value other than "on" (case-insensitive) counts as sound
     * off, including the "Not found" default.
     */
    String soundPref;
    /**
     * The only handle to the live narration player, or null after a release. The completion
     * listeners overwrite it as the chain advances.
     */
    MediaPlayer mediaPlayer;
    AdView adView;

    @Override
    public void onBackPressed(){
        // Releases the player before finishing so audio does not outlive the screen. The back,
        // home, previous and next click branches repeat the same navigate, release and finish
        // sequence.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), urduqaidaActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
        if(mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        finish();
    }

    public void onClick(View v){




        // Replay restarts the narration from its first clip. It does not check soundPref, so it
        // plays even while sound is set to off.
        if(v== replayButton) {


            // A non-null field means a clip is still playing, or the chain has ended on
            // pi_sy_pank. That last clip has no completion listener, so the chain never releases
            // it. Stopping and releasing first keeps two narrations from overlapping.
            if(mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                mediaPlayer = MediaPlayer.create(getApplicationContext(),R.raw.pi);
                mediaPlayer.start();
                // Releasing m before creating the next player keeps at most one chain player alive
                // at a time.
                mediaPlayer.setOnCompletionListener(new OnCompletionListener(){
                    public void onCompletion(MediaPlayer m){
                        m.release();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.p_sy_patang);
                        mediaPlayer.start();
                        mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                            public void onCompletion(MediaPlayer m) {
                                m.release();
                                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.p_sy_patang);
                                mediaPlayer.start();
                                mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                                    public void onCompletion(MediaPlayer m) {
                                        m.release();
                                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.pi_sy_pank);
                                        mediaPlayer.start();


                                    }
                                });
                            }

                        });
                    }
                });
            }
            else{
                // Null means nothing is held, for example after onStop, after muting, or when
                // onCreate started muted, so the chain just starts fresh.
                mediaPlayer = MediaPlayer.create(getApplicationContext(),R.raw.pi);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new OnCompletionListener(){
                    public void onCompletion(MediaPlayer m){
                        m.release();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.p_sy_patang);
                        mediaPlayer.start();
                        mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                            public void onCompletion(MediaPlayer m) {
                                m.release();
                                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.p_sy_patang);
                                mediaPlayer.start();
                                mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                                    public void onCompletion(MediaPlayer m) {
                                        m.release();
                                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.pi_sy_pank);
                                        mediaPlayer.start();
                                    }
                                });
                            }

                        });
                    }
                });
            }

        }

        if(v == backButton) {

            Intent i = new Intent(getApplicationContext(), urduqaidaActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            if(mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            finish();

        }
        if(v == soundButton){
            // Toggle. If the value is "on", it writes "off", swaps the icon and stops playback.
            // Any other value, such as "Not found" on first launch, becomes "on".
            if(soundPref.equalsIgnoreCase("on")){
                soundPref = "off";
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", soundPref);
                // commit() writes synchronously, so the getString on the next line returns the
                // value just stored.
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                if(mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }

            }
            else{
                soundPref = "on";
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", soundPref);
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                // Narration starts only when no player is held. It uses the same chain that
                // onCreate and replay start.
                if(mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.pi);
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(new OnCompletionListener(){
                        public void onCompletion(MediaPlayer m){
                            m.release();
                            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.p_sy_patang);
                            mediaPlayer.start();
                            mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                                public void onCompletion(MediaPlayer m) {
                                    m.release();
                                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.p_sy_patang);
                                    mediaPlayer.start();
                                    mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                                        public void onCompletion(MediaPlayer m) {
                                            m.release();
                                            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.pi_sy_pank);
                                            mediaPlayer.start();
                                        }
                                    });
                                }

                            });
                        }
                    });
                }

            }


        }
        // Home goes to MainActivity with the right-slide animation and releases the player before
        // finishing.
        if(v==homeButton){
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            if(mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            finish();

        }

        // Goes to biActivity with the right-slide animation. Only the next button below uses the
        // left-slide pair.
        if(v == backArrowButton){
            Intent i = new Intent(getApplicationContext(), biActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            if(mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            finish();
        }
        // Goes to tiActivity. The left-slide animation marks this as the forward direction, unlike
        // the other exits.
        if(v == nextButton){
            Intent i = new Intent(getApplicationContext(), tiActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
            if(mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pi);
        backButton = (ImageView) findViewById(R.id.backbtn);
        soundButton = (ImageView) findViewById(R.id.soundbtn);
        homeButton = (ImageView) findViewById(R.id.homebtn);
        // Generic findViewById lets these lookups skip the ImageView cast used in the lines above.
        backArrowButton = findViewById(R.id.backk);
        nextButton = findViewById(R.id.nextt);

        replayButton = findViewById(R.id.replybtn);
        backArrowButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // prefs and prefsEditor must be set before the sound check below and before any
        // sound-button click, because that branch of onClick uses both.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();


        // On first launch the key is absent, so getString returns "Not found". The check fails,
        // and the screen starts muted with the sound_off icon.
        soundPref = prefs.getString("Soundspref", "Not found");
        if(soundPref.equalsIgnoreCase("on")){
            soundButton.setImageResource(R.drawable.sound_on);
            mediaPlayer = MediaPlayer.create(getApplicationContext(),R.raw.pi);
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new OnCompletionListener(){
                public void onCompletion(MediaPlayer m){
                    m.release();
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.p_sy_patang);
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                        public void onCompletion(MediaPlayer m) {
                            m.release();
                            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.p_sy_patang);
                            mediaPlayer.start();
                            mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                                public void onCompletion(MediaPlayer m) {
                                    m.release();
                                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.pi_sy_pank);
                                    mediaPlayer.start();
                                }
                            });
                        }

                    });
                }
            });
        }
        else{
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // Initializes Mobile Ads with the app ID string resource, then builds a banner request
        // that registers one test device.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = findViewById(R.id.adView);

        AdRequest.Builder adReqBuilder = new AdRequest.Builder();
        adReqBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adReqBuilder.build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroy(){
        // Releases the ad and any held player before the superclass teardown. The field may
        // already be null if onStop or a navigation branch released it.
        if(adView != null)
            adView.destroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause(){
        // Pauses the banner while the screen is not in the foreground; onResume resumes it.
        if(adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
        if(adView != null)
            adView.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops and discards the player whenever the screen is hidden. onResume only resumes the
        // ad and does not recreate audio, so narration does not continue after the user returns.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
