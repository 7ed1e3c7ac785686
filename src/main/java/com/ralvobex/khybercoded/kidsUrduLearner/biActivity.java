/*
 * Shows one page with navigation images, a banner ad, a sound toggle and a replay image, and plays
 * a chain of four raw clips. The chain starts in onCreate when the stored "Soundspref" value is
 * "on", and it starts again on each replay click. Each clip's completion listener releases the
 * finished player, creates the next one and stores it in the shared mediaPlayer field, so that
 * field holds the newest player in the chain. Navigation clicks start another activity with a
 * slide animation and finish this one. onStop and onDestroy release whatever player the field
 * still holds.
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

public class biActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView backButton;
    ImageView replayButton;
    ImageView soundButton;

    ImageView homeButton;
    ImageView nextButton,previousButton;
    MediaPlayer mediaPlayer;
    /**
     * Cached copy of "Soundspref". Any value other than "on" (case ignored) counts as off,
     * including the "Not found" default for a missing key.
     */
    String soundPref;
    SharedPreferences preferences;
    /**
     * One editor, created in onCreate and reused for every toggle.
     */
    SharedPreferences.Editor preferencesEditor;
    AdView adView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back opens urduqaidaActivity with a right slide, the same as the back image in onClick.
        startActivity(new Intent(getApplicationContext(), urduqaidaActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {

        // Views are matched by reference against the fields set in onCreate. The checks are
        // separate ifs, but a view can equal at most one field.
        if (v == replayButton) {
            // A player that is mid-chain or already finished is stopped and released first, so two
            // chains never overlap. A released player fires no further completion callbacks.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bi);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // mp is the player that just finished. It is released here because the
                        // field is overwritten on the next line and would lose the last reference.
                        mp.release();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bi_sy_billy);
                        mediaPlayer.start();
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bi_sy_baga);
                                mediaPlayer.start();
                                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        mp.release();
                                        // The last clip gets no completion listener, so the chain
                                        // ends here. Its player stays in the field until replay,
                                        // onStop or onDestroy releases it.
                                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bi_sy_bandar);
                                        mediaPlayer.start();
                                    }
                                });
                            }
                        });
                    }
                });
            } else {
                // The field is null when no chain was started at creation or after onStop cleared
                // it. This path plays the chain without checking soundPref.
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bi);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bi_sy_billy);
                        mediaPlayer.start();
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bi_sy_baga);
                                mediaPlayer.start();
                                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        mp.release();
                                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bi_sy_bandar);
                                        mediaPlayer.start();
                                    }
                                });
                            }
                        });
                    }
                });
            }
        }

        if (v == backButton) {
            startActivity(new Intent(getApplicationContext(), urduqaidaActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        if (v == soundButton) {
            // The toggle changes only the icon and the stored value. A chain that is already
            // playing keeps playing.
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref", "off");
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                preferencesEditor.putString("Soundspref", "on");
            }
            // commit writes synchronously. Reading the value back keeps soundPref equal to what
            // was stored: "on" is written as "off", and soundPref becomes "off".
            preferencesEditor.commit();
            soundPref = preferences.getString("Soundspref", "Not found");
        }
        if (v == homeButton) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if (v == previousButton) {
            startActivity(new Intent(getApplicationContext(), AlipmadaActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if (v == nextButton) {
            startActivity(new Intent(getApplicationContext(), piActivity.class));
            // Forward navigation slides left. Back, home and previous all slide right.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bi);
        backButton = (ImageView) findViewById(R.id.backbtn);
        replayButton = (ImageView) findViewById(R.id.replybtn);
        soundButton = (ImageView) findViewById(R.id.soundbtn);
        homeButton = (ImageView) findViewById(R.id.homebtn);
        previousButton = (ImageView) findViewById(R.id.backk);
        nextButton = (ImageView) findViewById(R.id.nextt);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        //Ads Implementation

        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        // The preferences are read after the listeners are attached. A click can only arrive once
        // onCreate returns, so soundPref is always set before onClick uses it.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();
        soundPref = preferences.getString("Soundspref", "Not found");

        // The preference is checked only here at creation. Later toggles do not start the chain.
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bi);
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bi_sy_billy);
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bi_sy_baga);
                            mediaPlayer.start();
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mp.release();
                                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bi_sy_bandar);
                                    mediaPlayer.start();
                                }
                            });
                        }
                    });
                }
            });
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Releases any player the field still holds. onStop has normally cleared it already, in
        // which case nothing happens here.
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
    protected void onStop() {
        super.onStop();
        // The player is stopped and cleared, so returning to this screen plays nothing until
        // replay is tapped. onResume resumes only the ad.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
