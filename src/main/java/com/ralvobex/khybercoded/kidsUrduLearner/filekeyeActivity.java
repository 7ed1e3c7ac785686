/*
 * Provides a tracing screen where the child draws on a DrawerView and can pick a colour, the
 * eraser or a stroke width. It also has the sound, navigation and banner-ad controls of the lesson
 * screens and plays the apni_pasand_ka clip. Clicks on the eight drawing buttons go through a
 * switch on view id that only forwards settings to the drawer. Back, home, previous and next are
 * then matched by reference and leave the screen, and the sound button flips the shared
 * "Soundspref" setting. The player is paused in onStop and started again in onResume, so the clip
 * carries on from where it left off.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class filekeyeActivity extends AppCompatActivity implements View.OnClickListener {
        ImageView backButton, soundButton,   homeButton;
        MediaPlayer mediaPlayer;
        SharedPreferences preferences;
        SharedPreferences.Editor editor;
        String soundPref;
        ImageView previousButton,nextButton;
        AdView adView;
    /**
     * Drawing surface; the click handler pushes colour, erase mode and stroke width into it.
     */
    private DrawerView drawerView;
    ImageView redButton,blueButton,greenButton,yellowButton,rubberButton;
    ImageView smallStrokeButton,mediumStrokeButton,largeStrokeButton;
    /**
     * Last width sent to the drawer: 20, 30 or 40 for small, medium and large. It starts at 20.
     */
    int strokeWidth=20;

        @Override
        public void onBackPressed() {

            // Back leads to the writing list screen, not the previous tracing screen, with a right
            // slide.
            super.onBackPressed();
            Intent i = new Intent(getApplicationContext(), writingActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();


        }

        @Override
        public void onClick(View v) {
            // The switch handles only the drawing controls. Navigation and sound ids match no case
            // and fall through to the reference checks below.
            switch (v.getId()) {
                case R.id.red:
                    drawerView.setPathColor(Color.RED);
                    break;
                case R.id.blue:
                    drawerView.setPathColor(Color.BLUE);
                    break;
                case R.id.green:
                    drawerView.setPathColor(Color.GREEN);
                    break;
                case R.id.yellow:
                    drawerView.setPathColor(Color.YELLOW);
                    break;
                case R.id.rubber:
                    // Only this case touches erase mode in the handler, and it only ever sets it
                    // to true.
                    drawerView.setEraseMode(true);
                    break;
                case R.id.smallStroke:
                    // Each size button stores the width in strokeWidth and passes the same value
                    // to the drawer; for example, medium sends 30.
                    strokeWidth=20;
                    drawerView.setStrokeWidth(strokeWidth);
                    break;
                case R.id.mediumStroke:
                    strokeWidth=30;
                    drawerView.setStrokeWidth(strokeWidth);
                    break;
                case R.id.largeStroke:
                    strokeWidth=40;
                    drawerView.setStrokeWidth(strokeWidth);
                    break;
            }

            if (v == backButton) {
                Intent i = new Intent(getApplicationContext(), writingActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                finish();
            }

            if (v == soundButton) {
                // A missing key reads as "Not found", which is not "on", so the first tap turns
                // sound on.
                if (soundPref.equalsIgnoreCase("on")) {
                    soundButton.setImageResource(R.drawable.sound_off);
                    editor.putString("Soundspref", "off");
                    editor.commit();
                    soundPref = preferences.getString("Soundspref", "Not found");
                    if (mediaPlayer != null) {
                        // Releasing and nulling the player marks sound off, so onResume and onStop
                        // skip it afterwards.
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                } else {
                    soundButton.setImageResource(R.drawable.sound_on);
                    editor.putString("Soundspref", "on");
                    editor.commit();
                    soundPref = preferences.getString("Soundspref", "Not found");
                    // Only one player exists at a time; turning sound on plays the clip again from
                    // its beginning.
                    if (mediaPlayer == null) {

                        //create a new Media Player
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
                        // now you can start playback
                        mediaPlayer.start();


                    }
                }

            }

            if (v == homeButton) {
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                finish();
            }
            if (v == previousButton) {
                // Previous and next link this screen into the chain of tracing screens:
                // ghainlekeyeActivity before it and qaplekeyeActivity after it.
                Intent i = new Intent(getApplicationContext(), ghainlekeyeActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                finish();
            }
            if (v == nextButton) {
                Intent i = new Intent(getApplicationContext(), qaplekeyeActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                finish();
            }

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_filekeye);
            // The view at R.id.draw is cast to DrawerView, so the layout must hold that custom
            // view there or the cast throws.
            drawerView=(DrawerView)findViewById(R.id.draw);
            previousButton = (ImageView) findViewById(R.id.backk);
            nextButton = (ImageView) findViewById(R.id.nextt);
            previousButton.setOnClickListener(this);
            nextButton.setOnClickListener(this);
            redButton=(ImageView)findViewById(R.id.red);
            blueButton=(ImageView)findViewById(R.id.blue);
            greenButton=(ImageView)findViewById(R.id.green);
            yellowButton=(ImageView)findViewById(R.id.yellow);
            rubberButton=(ImageView)findViewById(R.id.rubber);
            smallStrokeButton=(ImageView)findViewById(R.id.smallStroke);
            mediumStrokeButton=(ImageView)findViewById(R.id.mediumStroke);
            largeStrokeButton=(ImageView)findViewById(R.id.largeStroke);

            backButton = (ImageView) findViewById(R.id.backbtn);
            soundButton = (ImageView) findViewById(R.id.soundbtn);
            homeButton = (ImageView) findViewById(R.id.homebtn);
            redButton.setOnClickListener(this);
            blueButton.setOnClickListener(this);
            greenButton.setOnClickListener(this);
            yellowButton.setOnClickListener(this);
            rubberButton.setOnClickListener(this);
            smallStrokeButton.setOnClickListener(this);
            mediumStrokeButton.setOnClickListener(this);
            largeStrokeButton.setOnClickListener(this);
            backButton.setOnClickListener(this);
            soundButton.setOnClickListener(this);
            homeButton.setOnClickListener(this);
            // The banner request is made before the sound preference is read and the clip starts.
            MobileAds.initialize(this, getResources().getString(R.string.App_ID));
            adView = (AdView) findViewById(R.id.adView);
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            adView.loadAd(builder.build());
            preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            editor = preferences.edit();
            soundPref = preferences.getString("Soundspref", "Not found");
            // Sound on at open: the on icon is shown and the clip starts at once; otherwise the
            // player stays null.
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_on);
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
                // now you can start playback
                mediaPlayer.start();

            } else {
                soundButton.setImageResource(R.drawable.sound_off);
            }

        }

        @Override
        public void onDestroy() {
            if (adView != null) {
                adView.destroy();
            }
            // The field is nulled after release so no later lifecycle call touches the freed
            // player.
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
            // Restarts the clip that onStop paused. On the first resume the player is already
            // playing, and calling start on a playing player leaves it playing.
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }

        @Override
        protected void onStop() {
            super.onStop();
            if (mediaPlayer != null) {
                // Pausing rather than stopping keeps the player prepared, so the start in onResume
                // works and continues from the same position.
                mediaPlayer.pause();
            }
        }
    }
