/*
 * Presents one letter of the Urdu primer with audio: when sound is on, it plays the letter's clip
 * and then three example-word clips in sequence, and a replay button restarts that sequence. The
 * sequence is built from nested completion listeners. Each listener releases the player that just
 * finished and stores the next one in the mediaPlayer field, so the field holds the clip that is
 * playing or was last played, or null once released. The sound toggle, onStop and onDestroy
 * release the clip through that shared field. Navigation buttons lead to the primer list, home, or
 * the next screen, and a banner ad follows the activity lifecycle.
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

public class alipActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Holds the clip of the four-part sequence that is playing or was last played, or null after
     * release; each completion listener overwrites it with the next clip.
     */
    MediaPlayer mediaPlayer;
    ImageView backButton,soundButton,homeButton,prevButton,nextButton,replayButton;
    String soundState;
    AdView adView;
    @Override
    public void onBackPressed() {
        // After the default back handling finishes this screen, this opens the primer list with a
        // right-slide transition, so back returns there.
        super.onBackPressed();
        Intent quaida=new Intent(getApplicationContext(),urduqaidaActivity.class);
        startActivity(quaida);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }
    /**
     * Read in onCreate and rewritten by the sound toggle under "Soundspref"; the stored string is
     * compared with "on" ignoring case.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    @Override
    public void onClick(View view) {
        // Replay runs whatever the saved sound setting is and always restarts from the letter
        // clip; any existing player is stopped and released first so the old clip does not keep
        // playing under the new one.
        if(view==replayButton){
            if(mediaPlayer!=null){
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer=null;
                mediaPlayer=MediaPlayer.create(getApplicationContext(),R.raw.alif);
                mediaPlayer.start();
                // Each listener releases the finished player handed to it before creating the
                // next, so only one clip is held at a time; the last clip, alif_sy_angor, gets no
                // listener and stays in mediaPlayer until replay, the sound toggle, onStop or
                // onDestroy releases it.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.alif_sy_anda);
                        mediaPlayer.start();
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer player) {
                                player.release();
                                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.alif_sy_anar);
                                mediaPlayer.start();
                                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer player) {
                                        player.release();
                                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.alif_sy_angor);
                                        mediaPlayer.start();

                                    }
                                });
                            }
                        });

                    }
                });
            }
            else {
                // With no player held, for instance after onStop or a sound-off tap released it,
                // the same chain starts fresh from the letter clip.
                mediaPlayer=MediaPlayer.create(getApplicationContext(),R.raw.alif);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.alif_sy_anda);
                        mediaPlayer.start();
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer player) {
                                player.release();
                                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.alif_sy_anar);
                                mediaPlayer.start();
                                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer player) {
                                        player.release();
                                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.alif_sy_angor);
                                        mediaPlayer.start();

                                    }
                                });
                            }
                        });

                    }
                });
            }
        }

        if(view==backButton){
            Intent quaida=new Intent(getApplicationContext(),urduqaidaActivity.class);
            startActivity(quaida);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        if(view==soundButton){
            // Switching off commits "off" synchronously, reads it back into soundState, and
            // releases whichever clip is current, which stops the sequence at that point.
            if(soundState.equalsIgnoreCase("on")){


                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref","off");
                prefsEditor.commit();

                soundState = prefs.getString("Soundspref", "Not found");
                if(mediaPlayer!=null){
                    mediaPlayer.release();
                    mediaPlayer=null;
                }
            }
            else {


                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref","on");
                prefsEditor.commit();

                soundState = prefs.getString("Soundspref", "Not found");
                // Switching on plays the whole sequence only when nothing is held; a player left
                // over from a replay tapped while sound was off is kept as it is.
                if(mediaPlayer==null){
                    mediaPlayer=MediaPlayer.create(getApplicationContext(),R.raw.alif);
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            player.release();
                            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.alif_sy_anda);
                            mediaPlayer.start();
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer player) {
                                    player.release();
                                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.alif_sy_anar);
                                    mediaPlayer.start();
                                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer player) {
                                            player.release();
                                            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.alif_sy_angor);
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
        if(view==homeButton){

            Intent mainactivity=new Intent(getApplicationContext(),MainActivity.class);
            startActivity(mainactivity);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Next leads to AlipmadaActivity with a left slide, and finish() removes this screen so
        // the letter screens do not stack up.
        if(view==nextButton){

            Intent quaida=new Intent(getApplicationContext(),AlipmadaActivity.class);
            startActivity(quaida);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();

        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alip);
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


        // The ad view loaded here is paused, resumed and destroyed by the lifecycle methods below.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView)findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");

        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        prefs= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor=prefs.edit();
        // A missing key yields "Not found", which is not "on", so a first launch starts silent
        // with the off icon until the user turns sound on.
        soundState = prefs.getString("Soundspref", "Not found");
        if(soundState.equalsIgnoreCase("on")){
            soundButton.setImageResource(R.drawable.sound_on);
            // play the letter, then its example words one after another
            mediaPlayer=MediaPlayer.create(getApplicationContext(),R.raw.alif);
            mediaPlayer.start();
            // Same chain that replay and the sound toggle build; each stage hands the next clip to
            // mediaPlayer so that onStop and onDestroy release the clip that is actually playing.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.alif_sy_anda);
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            player.release();
                            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.alif_sy_anar);
                            mediaPlayer.start();
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer player) {
                                    player.release();
                                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.alif_sy_angor);
                                    mediaPlayer.start();

                                }
                            });
                        }
                    });

                }
            });
        }else {
            soundButton.setImageResource(R.drawable.sound_off);
        }
    }
    @Override
    public void onDestroy()
    {
        // Releases the current clip only if onStop has not already done so; after onStop the field
        // is null and only the ad view is torn down here.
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
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume()
    {
        // Only the ad resumes; audio is not restarted because onStop has already released the
        // player, so the screen stays silent on return until replay or the sound toggle is used.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onStop() {
        // Stopping and releasing, rather than pausing, means the sequence cannot resume part-way
        // through; it has to start again from the letter clip.
        super.onStop();
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer=null;


            }
    }
}
