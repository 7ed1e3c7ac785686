/*
 * Runs a later level of the same tap-the-right-pieces game. Tiles 1, 2, 3 and 5 are correct: they
 * vanish with a cheer clip and raise clickCount. Tiles 4, 6, 7 and 8 show a cross mark, vibrate
 * and play a wrong-answer clip. On the fourth correct tap the background music gives way to
 * clapping plus a wahwah clip, and after 2000 ms advanceHandler opens duck31Activity. Each sound
 * depends on the stored "Soundspref" value, which the sound button toggles. animHandler meanwhile
 * alternates a spin between two groups of four tiles every 1300 ms until onDestroy removes its
 * callbacks.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class duck30Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Bound in onCreate from this level's layout ids. Which tiles are correct is decided only by
     * the branches in onClick: tile1, tile2, tile3 and tile5.
     */
    ImageView tile1;
    ImageView tile2;
    ImageView tile3;
    ImageView tile4;
    ImageView tile5;
    ImageView tile6;
    ImageView tile7;
    ImageView tile8;

    ImageView backButton;
    ImageView homeButton;
    ImageView soundButton;


    /**
     * Counts the correct tiles hidden, from 0 to 4. Once the level is solved it is pushed to 5, so
     * the completion block runs only once.
     */
    int clickCount = 0;

    /**
     * Holds the background music, then the clapping clip once the level is solved. It is null when
     * sound is off, and onResume, onStop and onDestroy all check for that.
     */
    MediaPlayer backgroundPlayer;
    /**
     * Holds the wrong-answer clip, recreated on each wrong tap. When the level is solved with
     * sound on, it holds the wahwah clip instead.
     */
    MediaPlayer wrongPlayer;
    /**
     * Recreated on every correct tap so the cheer always plays from its start. The copy made in
     * onCreate is released by the first correct tap, or else in onDestroy.
     */
    MediaPlayer zabardastPlayer;


    /**
     * A single Animation object shared by every tile. The two animate methods clear it and start
     * it again on the visible tiles of their group.
     */
    Animation antiClockWiseAnimation;

    /**
     * Last read value of "Soundspref". Anything but "on", ignoring case, counts as off, and that
     * includes the "Not found" default returned when the key was never written.
     */
    String soundPref;

    /**
     * Default preferences carry the sound setting from level to level. The one editor below is
     * reused for each write.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    AdView adView;

    @Override
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Hiding the tile at once makes the visibility guard above drop any repeat tap, so each
        // correct tile is counted once.
        if (v == tile1){
            tile1.setVisibility(View.INVISIBLE);
            // Here the count rises before the sound, while in tiles 3 and 5 it rises after.
            // Nothing reads clickCount until the end of onClick, so either order gives the same
            // result.
            clickCount++;
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                // Any earlier cheer is stopped and released before the new one starts, so two
                // cheers never overlap.
                if (zabardastPlayer != null) {
                    zabardastPlayer.stop();
                    zabardastPlayer.release();
                    zabardastPlayer = null;
                }
                zabardastPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                zabardastPlayer.start();
            }
        }
        else if (v == tile2){
            tile2.setVisibility(View.INVISIBLE);
            clickCount++;
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (zabardastPlayer != null) {
                    zabardastPlayer.stop();
                    zabardastPlayer.release();
                    zabardastPlayer = null;
                }
                zabardastPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                zabardastPlayer.start();
            }
        }
        else if (v == tile3){
            tile3.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (zabardastPlayer != null) {
                    zabardastPlayer.stop();
                    zabardastPlayer.release();
                    zabardastPlayer = null;
                }
                zabardastPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                zabardastPlayer.start();
            }
            clickCount++;
        }
        else if (v == tile4){
            // Wrong tile. It vibrates for 500 ms, which needs the VIBRATE permission, and shows
            // the cross mark. It stays visible and clickable, so every further tap repeats the
            // feedback without touching clickCount.
            Vibrator v1 = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            v1.vibrate(500);
            tile4.setImageResource(R.drawable.cancelmark);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        else if (v == tile5){
            tile5.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (zabardastPlayer != null) {
                    zabardastPlayer.stop();
                    zabardastPlayer.release();
                    zabardastPlayer = null;
                }
                zabardastPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                zabardastPlayer.start();
            }
            clickCount++;
        }
        else if (v == tile6){
            Vibrator v1 = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            v1.vibrate(500);
            tile6.setImageResource(R.drawable.cancelmark);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        else if (v == tile7){
            Vibrator v1 = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            v1.vibrate(500);
            tile7.setImageResource(R.drawable.cancelmark);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        else if (v == tile8){
            Vibrator v1 = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            v1.vibrate(500);
            tile8.setImageResource(R.drawable.cancelmark);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }


        // Back and home cancel a pending advance before leaving, so the next level does not open
        // over the chosen screen.
        if (v == backButton){
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // Flips the stored setting according to the cached soundPref, commits it synchronously,
        // and then releases or starts the background music to match.
        if (v == soundButton) {

            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                if (backgroundPlayer != null) {
                    backgroundPlayer.release();
                    backgroundPlayer = null;
                }
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                // Creates music only when no player is held, so turning sound on does not replace
                // an existing player.
                if (backgroundPlayer == null) {
                    backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
                    backgroundPlayer.start();
                }
            }
        }
        // Home goes to MainActivity with the right-slide transition and finishes this level.
        if (v == homeButton){
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // The level is solved. Background music is swapped for clapping, and with sound on a
        // second clip plays through wrongPlayer. Then the next level opens after 2000 ms.
        if (clickCount == 4){
            // Pushes the counter to 5. Only wrong tiles remain visible after this point, and their
            // taps fail the test above, so no second advance gets posted.
            clickCount++;
            // The background music stops whether or not sound is on, and the clapping clip takes
            // its place only when sound is on.
            if (backgroundPlayer != null) {
                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer = null;
            }
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                backgroundPlayer.start();
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                // Reuses the wrongPlayer field for the wahwah clip, stopping any wrong-answer clip
                // still held there first.
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongPlayer.start();
            }
            // After 2000 ms this opens duck31Activity with the slide-from-top transition and
            // finishes this level. Back, home, the back key and onDestroy remove this callback if
            // the screen is left before then.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getApplicationContext(), duck31Activity.class));
                    overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                    finish();
                }
            }, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the views, creates the first clip players and registers this activity as the one
        // click listener for all eleven views. It then sets up sound from the preference, requests
        // a banner ad and starts the animation loop.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duck30);

        tile1 = (ImageView) findViewById(R.id.d1_30);
        tile2 = (ImageView) findViewById(R.id.d2_30);
        tile3 = (ImageView) findViewById(R.id.d3_30);
        tile4 = (ImageView) findViewById(R.id.d4_30);
        tile5 = (ImageView) findViewById(R.id.d5_30);
        tile6 = (ImageView) findViewById(R.id.d6_30);
        tile7 = (ImageView) findViewById(R.id.d7_30);
        tile8 = (ImageView) findViewById(R.id.d8_30);

        // These first players are released and recreated by the first matching tap, or else
        // released in onDestroy.
        zabardastPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
        backButton = (ImageView) findViewById(R.id.backbtn2);
        soundButton = (ImageView) findViewById(R.id.soundbtn2);
        homeButton = (ImageView) findViewById(R.id.homebtn2);

        tile1.setOnClickListener(this);
        tile2.setOnClickListener(this);
        tile3.setOnClickListener(this);
        tile4.setOnClickListener(this);
        tile5.setOnClickListener(this);
        tile6.setOnClickListener(this);
        tile7.setOnClickListener(this);
        tile8.setOnClickListener(this);

        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // prefs must be set before any tap, because every tile branch in onClick reads it.
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        prefsEditor = prefs.edit();
        soundPref = prefs.getString("Soundspref", "Not found");
        // With sound on, the on icon shows and the music starts at once. Otherwise
        // backgroundPlayer stays null until the sound button turns sound on.
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
            backgroundPlayer.start();
        }
        else
            soundButton.setImageResource(R.drawable.sound_off);
        // Initialises the mobile ads SDK with the app id from resources, then loads an ad into the
        // layout's banner view.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();

        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
        // Loaded before the loop starts, because animateOddTiles uses it straight away.
        antiClockWiseAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.anti_clock_wise);
        animateOddTiles();
    }

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Carries only the delayed move to duck31Activity. It is kept apart from animHandler so that
     * navigation can cancel the advance without needing to touch the animation loop.
     */
    Handler advanceHandler = new Handler();

    /**
     * Restarts the spin on whichever of tiles 1, 3, 6 and 8 are still visible, then posts
     * animateEvenTiles for 1300 ms later. The two methods keep posting each other through
     * animHandler, so the loop runs until its callbacks are removed.
     */
    public void animateOddTiles(){
        if (tile1.getVisibility() == View.VISIBLE) {
            // clearAnimation before startAnimation makes a tile still turning from an earlier
            // round begin again.
            tile1.clearAnimation();
            tile1.startAnimation(antiClockWiseAnimation);
        }
        if (tile3.getVisibility() == View.VISIBLE) {
            tile3.clearAnimation();
            tile3.startAnimation(antiClockWiseAnimation);
        }
        if (tile6.getVisibility() == View.VISIBLE) {
            tile6.clearAnimation();
            tile6.startAnimation(antiClockWiseAnimation);
        }
        if (tile8.getVisibility() == View.VISIBLE) {
            tile8.clearAnimation();
            tile8.startAnimation(antiClockWiseAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenTiles();
            }
        }, 1300);
    }
    /**
     * The matching step for tiles 2, 4, 5 and 7, passing control back to animateOddTiles after
     * 1300 ms. Hidden tiles are skipped, while crossed-out wrong tiles keep spinning.
     */
    public void animateEvenTiles(){
        if (tile2.getVisibility() == View.VISIBLE) {
            tile2.clearAnimation();
            tile2.startAnimation(antiClockWiseAnimation);
        }
        if (tile4.getVisibility() == View.VISIBLE) {
            tile4.clearAnimation();
            tile4.startAnimation(antiClockWiseAnimation);
        }
        if (tile5.getVisibility() == View.VISIBLE) {
            tile5.clearAnimation();
            tile5.startAnimation(antiClockWiseAnimation);
        }
        if (tile7.getVisibility() == View.VISIBLE) {
            tile7.clearAnimation();
            tile7.startAnimation(antiClockWiseAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddTiles();
            }
        }, 1300);
    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // Stops the delayed runnable, so a back press in the 2000 ms after solving does not still
        // open duck31Activity.
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }
    /** Called when leaving the activity */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // Starts again whatever backgroundPlayer holds, music or clapping, after onStop paused it.
        // With sound off the field is null and nothing plays.
        if (backgroundPlayer != null)
            backgroundPlayer.start();
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        // Removing both handlers' callbacks ends the animation loop and any pending advance, so
        // neither runs against the finished activity.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        // Every player is released and its field set to null, so no later check can reach a
        // released player.
        if (backgroundPlayer != null) {
            backgroundPlayer.release();
            backgroundPlayer = null;
        }
        if (wrongPlayer != null) {
            wrongPlayer.release();
            wrongPlayer = null;
        }
        if (zabardastPlayer != null) {
            zabardastPlayer.release();
            zabardastPlayer = null;
        }
        super.onDestroy();
    }
    @Override
    protected void onStop(){
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if (backgroundPlayer != null)
            backgroundPlayer.pause();
    }
}
