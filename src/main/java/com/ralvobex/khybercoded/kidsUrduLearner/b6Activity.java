/*
 * Runs a two-piece drag-and-match exercise in which h1View is dragged onto h4View and h2View onto
 * h5View. onTouch moves a piece under the finger and stores its position. When the finger lifts,
 * handleDrop tests that position against a box around the target. A hit swaps the target's image,
 * hides and disables the piece and counts the match. After both matches the finishing clips play
 * and b7Activity opens two seconds later. Every clip depends on the "Soundspref" preference, which
 * the sound button flips, and back and home cancel the pending advance before leaving.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class b6Activity extends AppCompatActivity implements View.OnTouchListener,
        View.OnClickListener {

    /**
     * h1View and h2View are the draggable pieces; h4View and h5View are their drop targets, paired
     * with them in onTouch.
     */
    ImageView h1View, h2View, h4View, h5View;
    ImageView backButton, soundButton, homeButton;
    /**
     * Last top-left position given to each piece through setX/setY; handleDrop tests these values,
     * not the finger point itself.
     */
    float h1TouchX, h1TouchY, h2TouchX, h2TouchY;
    /**
     * Count of placed pieces. A hit clears that piece's enabled flag, so each piece adds at most
     * one, and 2 means both are done.
     */
    int matchCount = 0;
    /**
     * backgroundPlayer holds the blanks music and, after both matches, the applause.
     * drustNahePlayer holds the miss clip and, at the end, the wahwah clip.
     */
    MediaPlayer zabardastPlayer, backgroundPlayer, drustNahePlayer;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Cached "Soundspref" value. Only "on" in any letter case enables sound, so the default "Not
     * found" counts as off.
     */
    String soundSetting;
    AdView adView;
    /**
     * Cleared once a piece is placed; onTouch then ignores that piece so it cannot be dropped a
     * second time.
     */
    boolean h1Enabled = true;
    boolean h2Enabled = true;
    /**
     * Carries the delayed move to b7Activity; each exit path removes its callbacks so the advance
     * cannot fire after leaving.
     */
    Handler advanceHandler = new Handler();

    @Override
    public void onClick(View view) {
        if (view == backButton){
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_right);
            finish();
        }
        if (view == soundButton){
            // Flips the stored value and reads it back into soundSetting. Turning sound off
            // releases only the background music; clips already started by the other players are
            // not touched.
            if(soundSetting.equalsIgnoreCase("on")){
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref","off");
                // commit writes synchronously, so the getString on the next line already sees the
                // new value.
                prefsEditor.commit();
                soundSetting = prefs.getString("Soundspref", "Not found");
                if(backgroundPlayer != null){
                    backgroundPlayer.release();
                    backgroundPlayer = null;
                }
            }
            else{
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref","on");
                prefsEditor.commit();
                soundSetting = prefs.getString("Soundspref", "Not found");
                if(backgroundPlayer == null){
                    // The blanks clip is played when sound is turned back on, and the player is
                    // kept in backgroundPlayer.
                    backgroundPlayer = MediaPlayer.create(getApplicationContext(),R.raw.blanks);
                    backgroundPlayer.start();
                }
            }
        }
        if (view == homeButton){
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_right);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancelling here stops a pending advance from opening b7Activity on top of Mazeedmushq.
        advanceHandler.removeCallbacksAndMessages(null);
        Intent intent = new Intent(getApplicationContext(),Mazeedmushq.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_right);
        finish();
    }

    /**
     * hString, "h1" or "h2", picks which stored piece position is tested; imagetohandle is that
     * piece's target. Any other string matches neither branch and is handled as a miss.
     */
    public void handleDrop(ImageView imagetohandle, String hString){
        // 1 means miss and 2 means hit; only the two hit branches set 2.
        int dropFlag = 1; // Not equal
        // The target's layout box is moved 100 px up and left, and its right edge is pulled in by
        // 120. For a target with left 300, top 400, right 500 and bottom 600, the box spans
        // 200..380 across and 300..500 down.
        Rect hitRectH1 = new Rect();
        hitRectH1.top = imagetohandle.getTop() - 100;
        hitRectH1.left = imagetohandle.getLeft() - 100;
        hitRectH1.right = imagetohandle.getRight() - 120; // Reduce area at the right end of the target image view
        hitRectH1.bottom = imagetohandle.getBottom() - 100;

        if(hString.trim().equalsIgnoreCase("h1".trim())){
            // Positions are truncated to whole pixels. Rect.contains includes the left and top
            // edges but not the right and bottom, so with the box above (250, 350) hits and (380,
            // 350) misses.
            if (hitRectH1.contains((int) h1TouchX, (int) h1TouchY)) {
                h4View.setImageResource(R.drawable.hb17);
                h1View.setVisibility(View.INVISIBLE);
                h1Enabled = false;
                matchCount++;
                dropFlag = 2; // dropFlag has fulfilled conditions
                // The preference is read again at every sound decision, so a toggle made with the
                // sound button takes effect on the next drop.
                soundSetting = prefs.getString("Soundspref", "Not found");
                if(soundSetting.equalsIgnoreCase("on")){
                    // Any earlier success player is stopped and released before a new one starts,
                    // so quick hits restart the clip and do not pile up players.
                    if(zabardastPlayer != null){
                        zabardastPlayer.stop();
                        zabardastPlayer.release();
                        zabardastPlayer = null;
                    }
                    zabardastPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                    zabardastPlayer.start();
                }
            }
            else{
                dropFlag = 1;
            }
        }
        else if(hString.trim().equalsIgnoreCase("h2".trim())){
            if (hitRectH1.contains((int) h2TouchX, (int) h2TouchY)) {
                h5View.setImageResource(R.drawable.hb18);
                h2View.setVisibility(View.INVISIBLE);
                h2Enabled = false;
                matchCount++;
                dropFlag = 2; // dropFlag has fulfilled conditions
                soundSetting = prefs.getString("Soundspref", "Not found");
                if(soundSetting.equalsIgnoreCase("on")){
                    if(zabardastPlayer != null){
                        zabardastPlayer.stop();
                        zabardastPlayer.release();
                        zabardastPlayer = null;
                    }
                    zabardastPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                    zabardastPlayer.start();
                }
            }
            else{
                dropFlag = 1;
            }
        }

        // Checked after every drop. Placed pieces are disabled, so this branch runs once, on the
        // drop that places the second piece.
        if(matchCount == 2){ // All elements matched
            // The music is released whether or not sound is on. backgroundPlayer is then reused
            // for the applause, so onStop, onResume and onDestroy handle that clip too.
            if (backgroundPlayer != null) {
                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer = null;
            }
            soundSetting = prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")){
                backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                backgroundPlayer.start();
                // drustNahePlayer is reused for the closing wahwah clip, and its previous player
                // is released first.
                if(drustNahePlayer != null){
                    drustNahePlayer.stop();
                    drustNahePlayer.release();
                    drustNahePlayer = null;
                }
                drustNahePlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                drustNahePlayer.start();
            }
            Runnable advanceRunnable = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getApplicationContext(), b7Activity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_top,
                            R.anim.slide_out_top);
                    finish();
                }
            };
            // Two seconds give the closing clips time to play before b7Activity replaces this
            // screen.
            advanceHandler.postDelayed(advanceRunnable,2000);
        }

        // On a miss the device always vibrates for 500 ms. The drust_nahe clip is created and
        // started here only when sound is on.
        if (dropFlag == 1) { // If drop position was not correct
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
            // onCreate fills drustNahePlayer, so a normal miss takes the else branch, which
            // releases the previous miss player and starts a new one.
            if (drustNahePlayer == null) {
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (drustNahePlayer != null) {
                        drustNahePlayer.stop();
                        drustNahePlayer.release();
                        drustNahePlayer = null;
                    }
                    drustNahePlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    drustNahePlayer.start();
                }
            } else {
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    drustNahePlayer.release();
                    drustNahePlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    drustNahePlayer.start();
                    // The listener does nothing, so the finished player stays in drustNahePlayer
                    // until the next miss or onDestroy releases it.
                    drustNahePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                        }
                    });
                }


        }
        }
    }

    /**
     * Wires views and listeners, reads the sound preference and starts the background music only
     * when it is on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b6);

        h1View = (ImageView)findViewById(R.id.h1_6);
        h2View = (ImageView)findViewById(R.id.h2_6);
        ImageView h3View = (ImageView)findViewById(R.id.h3_6);
        h4View = (ImageView)findViewById(R.id.h4_6);
        h5View = (ImageView)findViewById(R.id.h5_6);
        backButton = (ImageView)findViewById(R.id.backbtn);
        soundButton = (ImageView)findViewById(R.id.soundbtn);
        homeButton = (ImageView)findViewById(R.id.homebtn);
        h1View.setOnTouchListener(this);
        h2View.setOnTouchListener(this);
        // Both players are created whatever the sound setting is; handleDrop replaces them each
        // time it plays a clip.
        zabardastPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
        drustNahePlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        // The default shared preferences file is used, so the sound setting persists between
        // launches.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        soundSetting = prefs.getString("Soundspref", "Not found");
        // When sound is on at start-up, the blanks clip is played through backgroundPlayer.
        if(soundSetting.equalsIgnoreCase("on")){
            soundButton.setImageResource(R.drawable.sound_on);
            backgroundPlayer = MediaPlayer.create(getApplicationContext(),R.raw.blanks);
            backgroundPlayer.start();
        }
        else{
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // Ads are initialised with the app id from resources, and the banner loads a single
        // request. onPause, onResume and onDestroy pass the lifecycle on to adView.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));

        adView = (AdView)findViewById(R.id.adView);
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adBuilder.build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroy() {
        // Cancelled first, so the delayed runnable cannot start b7Activity after this screen is
        // destroyed; then the ad and all three players are freed.
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        if (zabardastPlayer != null) {
            zabardastPlayer.release();
            zabardastPlayer = null;
        }
        if (backgroundPlayer != null) {
            backgroundPlayer.release();
            backgroundPlayer = null;
        }
        if (drustNahePlayer != null) {
            drustNahePlayer.release();
            drustNahePlayer = null;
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
        // backgroundPlayer is null while sound is off, so nothing starts then. After both matches
        // it holds the applause clip instead of the music.
        if (backgroundPlayer != null) {
            backgroundPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if (backgroundPlayer != null) {
            backgroundPlayer.pause();
        }
    }

    /**
     * Returning true consumes every event, which keeps MOVE and UP arriving after DOWN. Events on
     * a disabled piece are consumed but ignored.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        ImageView imageToHandle = null;
        String imagetoHandleString = null; // corresponds to the imagetohandle
        if(view == h1View){
            if(h1Enabled) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Seeded here, so a tap without a move is judged where the piece is.
                        h1TouchX = h1View.getX();
                        h1TouchY = h1View.getY();
                        break;
                    // On lift the piece is paired with its target, and the drop is judged at the
                    // position stored by the last DOWN or MOVE.
                    case MotionEvent.ACTION_UP:
                        imageToHandle = h4View;
                        imagetoHandleString = "h1";
                        handleDrop(imageToHandle, imagetoHandleString);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Centres the piece across the finger and puts its bottom edge at the
                        // finger, since 2 * height / 2 equals the height. With width 120, height
                        // 90 and the finger at raw (500, 800), the piece goes to (440, 710).
                        h1TouchX = motionEvent.getRawX() - h1View.getWidth() / 2;
                        h1TouchY = motionEvent.getRawY() - 2 * h1View.getHeight() / 2;
                        h1View.setX(h1TouchX);
                        h1View.setY(h1TouchY);
                        break;
                }
            }
        }
        else if(view == h2View){
            if(h2Enabled) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Seeded here, so a tap without a move is judged where the piece is.
                        h2TouchX = h2View.getX();
                        h2TouchY = h2View.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        imageToHandle = h5View;
                        imagetoHandleString = "h2";
                        handleDrop(imageToHandle, imagetoHandleString);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Same placement as for h1View: half the width left of the finger and a
                        // full height above it.
                        h2TouchX = motionEvent.getRawX() - h2View.getWidth() / 2;
                        h2TouchY = motionEvent.getRawY() - 2 * h2View.getHeight() / 2;
                        h2View.setX(h2TouchX);
                        h2View.setY(h2TouchY);
                        break;
                }
            }
        }
        return true;
    }
}
