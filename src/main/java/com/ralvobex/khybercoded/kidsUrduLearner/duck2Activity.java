/*
 * Runs one level of a tap-the-right-pieces game. Eight tile images share one click handler. Tiles
 * 1, 2, 3 and 5 vanish with a cheer clip when tapped, while tiles 4, 6, 7 and 8 turn into a cross
 * mark with a vibration and a wrong-answer clip. clickCount counts the correct taps, and the
 * fourth one swaps the background music for clapping and, after 2000 ms on advanceHandler, opens
 * duck3Activity. Every sound is gated on the stored "Soundspref" value, which the sound button
 * flips. Meanwhile animHandler alternates a spin animation between two groups of four tiles every
 * 1300 ms until onDestroy clears it.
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

public class duck2Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Bound in onCreate from the layout. Only the branches in onClick decide whether a tile is
     * correct (tile1, tile2, tile3, tile5) or wrong (tile4, tile6, tile7, tile8).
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
     * Number of correct tiles hidden so far, from 0 to 4. Once the level is solved, onClick moves
     * it to 5 so that the completion block at the end of onClick runs only once.
     */
    int clickCount = 0;

    /**
     * Holds the background music, and after the level is solved the clapping clip. It is null
     * whenever sound was off at the time, or after a release, and onResume, onStop, onDestroy and
     * the sound button all check for that.
     */
    MediaPlayer backgroundPlayer;
    /**
     * Recreated on every wrong tap so the clip always starts from its beginning. The instance
     * created in onCreate is released by the first wrong tap, or else in onDestroy.
     */
    MediaPlayer wrongPlayer;
    /**
     * Same pattern as wrongPlayer, but for correct taps, with the cheer clip.
     */
    MediaPlayer zabardastPlayer;


    /**
     * One Animation object shared by all eight tiles. Each animate method clears and restarts it
     * on the visible tiles of its group.
     */
    Animation antiClockWiseAnimation;

    /**
     * Cached copy of the "Soundspref" value. Any value other than "on" in any letter case counts
     * as sound off, and that includes the "Not found" default for a missing key.
     */
    String soundPref;

    /**
     * Default preferences keep the sound setting between levels. The single editor below is reused
     * for every write.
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
        // Correct tile. It is hidden at once, so the visibility guard above ignores any further
        // tap on it and it adds to clickCount exactly once.
        if (v == tile1){
            tile1.setVisibility(View.INVISIBLE);
            // Reads the stored value instead of trusting the cached field, so each clip follows
            // the setting as it is now.
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                // Stopping and releasing the previous cheer before creating a new one cuts off a
                // clip still playing from an earlier tap, so two cheers never overlap.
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
        else if (v == tile2){
            tile2.setVisibility(View.INVISIBLE);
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
            // the cross mark. It stays visible and clickable, so each further tap repeats the
            // feedback and never changes clickCount.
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


        // Navigation taps fall through the tile chain to these checks. Back and home first cancel
        // any pending advance, so the next level is not opened on top of the chosen screen.
        if (v == backButton){
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
            finish();
        }
        // Flips the setting based on the cached soundPref and commits it synchronously. It then
        // releases or starts the background music to match. Clip players are left alone, because
        // each tile tap reads the preference itself.
        if (v == soundButton) {

            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                // The player is released without stop, and the field is nulled so that onResume
                // and onStop skip it.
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
                // a player that already exists.
                if (backgroundPlayer == null) {
                    backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
                    backgroundPlayer.start();
                }
            }
        }
        if (v == homeButton){
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // True right after the tap that hid the fourth correct tile. For example, tapping tiles 5,
        // 1, 3 and 2 in that order gives counts 1, 2, 3 and 4, and the last of these taps enters
        // here.
        if (clickCount == 4){
            // Moves the counter to 5. Later taps, where only wrong tiles remain visible, fail the
            // test above and cannot post a second advance.
            clickCount++;
            // The background music is stopped in every case, but clapping replaces it only when
            // sound is on.
            if (backgroundPlayer != null) {
                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer = null;
            }
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                backgroundPlayer.start();
            }
            // After 2000 ms this opens the next level with the slide-from-top transition and
            // finishes this screen. Back, home, the back key and onDestroy remove this callback if
            // the screen is left first.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getApplicationContext(), duck3Activity.class));
                    overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                    finish();
                }
            }, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the views and registers this activity as the one click listener for all eleven of
        // them. It then requests a banner ad, sets up sound from the preference and starts the
        // animation loop. prefs must exist before any tap, because onClick reads it on every tile.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duck2);

        tile1 = (ImageView) findViewById(R.id.d1_2);
        tile2 = (ImageView) findViewById(R.id.d2_2);
        tile3 = (ImageView) findViewById(R.id.d3_2);
        tile4 = (ImageView) findViewById(R.id.d4_2);
        tile5 = (ImageView) findViewById(R.id.d5_2);
        tile6 = (ImageView) findViewById(R.id.d6_2);
        tile7 = (ImageView) findViewById(R.id.d7_2);
        tile8 = (ImageView) findViewById(R.id.d8_2);
        // Initialises the mobile ads SDK with the app id from resources before the layout's banner
        // view requests an ad.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();

        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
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

        // These first players are released and recreated by the first matching tap, or else
        // released in onDestroy.
        zabardastPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        prefsEditor = prefs.edit();
        soundPref = prefs.getString("Soundspref", "Not found");
        // With sound on, the button shows the on icon and the music starts now. Otherwise
        // backgroundPlayer stays null until the sound button turns sound on.
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
            backgroundPlayer.start();
        }
        else {
            soundButton.setImageResource(R.drawable.sound_off);
        }
        // Loaded before the loop starts, because animateOddTiles uses it on its very first call.
        antiClockWiseAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.anti_clock_wise);
        animateOddTiles();
    }

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed move to the next level. It is kept apart from animHandler so that
     * back and home can cancel the advance without needing to touch the animation loop.
     */
    Handler advanceHandler = new Handler();

    /**
     * Restarts the spin on whichever of tiles 1, 3, 6 and 8 are still visible, then schedules
     * animateEvenTiles 1300 ms later. The two methods post each other through animHandler, so the
     * loop runs until its callbacks are removed.
     */
    public void animateOddTiles(){
        if (tile1.getVisibility() == View.VISIBLE) {
            // clearAnimation comes first, so a tile still spinning from an earlier round starts
            // over instead of carrying on.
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
     * The same step for tiles 2, 4, 5 and 7, handing back to animateOddTiles after 1300 ms. Hidden
     * tiles are skipped, while wrong tiles showing the cross mark stay visible and keep spinning.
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
        // Cancels the delayed advance, so a back press in the 2000 ms after solving does not still
        // open the next level.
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
        // Removing both handlers' callbacks stops the animation loop and any pending advance,
        // which would otherwise keep running against a finished activity.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        // Each player is released and its field nulled, so no later check finds a released player.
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
