/*
 * Runs the next two-piece drag-and-match exercise: h1View is dropped on h4View and h2View on
 * h5View. onTouch drags a piece and records its position. On lift, handleDrop checks that position
 * against a widened box around the target. A hit shows the target's new image, hides and disables
 * the piece and counts it. Two hits play the finishing clips and open b8Activity after two
 * seconds. The "Soundspref" preference controls every clip and is flipped by the sound button;
 * back and home cancel the pending advance before navigating.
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

public class b7Activity extends AppCompatActivity implements View.OnTouchListener,
        View.OnClickListener {

    /**
     * h1View and h2View are what the child drags; h4View and h5View are the matching targets,
     * paired with them in onTouch.
     */
    ImageView h1View, h2View, h4View, h5View;
    ImageView backButton, soundButton, homeButton;
    /**
     * Top-left position last set on each piece; handleDrop compares these values, not the finger
     * coordinates.
     */
    float h1TouchX, h1TouchY, h2TouchX, h2TouchY;
    /**
     * Number of pieces placed. A placed piece is disabled, so neither can be counted twice, and 2
     * marks completion.
     */
    int matchCount = 0;
    /**
     * backgroundPlayer carries the blanks music and later the applause. drustNahePlayer carries
     * the miss clip and later the wahwah clip.
     */
    MediaPlayer zabardastPlayer, backgroundPlayer, drustNahePlayer;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Cached "Soundspref" value. Anything other than "on", in any case, including the default "Not
     * found", means silent.
     */
    String soundSetting;
    AdView adView;
    /**
     * Set to false when the piece is placed, which makes onTouch skip it from then on.
     */
    boolean h1Enabled = true;
    boolean h2Enabled = true;
    /**
     * Holds the delayed move to b8Activity; every exit path clears it so the move cannot happen
     * after leaving.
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
            // Stores the flipped value, commits it synchronously and reads it back, keeping
            // soundSetting equal to what was saved. Turning sound off frees only the music player.
            if(soundSetting.equalsIgnoreCase("on")){
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref","off");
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
                // The blanks clip restarts only when sound returns with no music player, and it is
                // kept in backgroundPlayer for the lifecycle methods.
                if(backgroundPlayer == null){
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
        // Removing the pending advance stops b8Activity from opening after Mazeedmushq.
        advanceHandler.removeCallbacksAndMessages(null);
        Intent intent = new Intent(getApplicationContext(),Mazeedmushq.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_right);
        finish();
    }

    /**
     * hString, "h1" or "h2", selects which stored position is checked, and imagetohandle is that
     * piece's target. An unrecognised string keeps dropFlag at 1 and counts as a miss.
     */
    public void handleDrop(ImageView imagetohandle, String hString){
        // 1 marks a miss and 2 a hit; only a successful containment test sets 2.
        int dropFlag = 1; // Not equal
        // The box is the target's bounds moved 100 px up and left with the right edge pulled in
        // 120. For bounds 300, 400, 500, 600 (left, top, right, bottom), it covers x 200..380 and
        // y 300..500.
        Rect hitRectH1 = new Rect();
        hitRectH1.top = imagetohandle.getTop() - 100;
        hitRectH1.left = imagetohandle.getLeft() - 100;
        hitRectH1.right = imagetohandle.getRight() - 120; // Reduce area at the right end of the target image view
        hitRectH1.bottom = imagetohandle.getBottom() - 100;

        if(hString.trim().equalsIgnoreCase("h1".trim())){
            // The float position is truncated, and Rect.contains includes the left and top edges
            // but excludes the right and bottom, so x = 379 passes and x = 380 fails.
            if (hitRectH1.contains((int) h1TouchX, (int) h1TouchY)) {
                h4View.setImageResource(R.drawable.hb19);
                h1View.setVisibility(View.INVISIBLE);
                h1Enabled = false;
                matchCount++;
                dropFlag = 2; // dropFlag has fulfilled conditions
                // Read fresh before each sound so a change from the sound button applies on the
                // next drop.
                soundSetting = prefs.getString("Soundspref", "Not found");
                if(soundSetting.equalsIgnoreCase("on")){
                    // The old success player is stopped and released before a new one starts, so
                    // repeated hits replay the clip from the start.
                    if(zabardastPlayer != null){
                        zabardastPlayer.stop();
                        zabardastPlayer.release();
                        zabardastPlayer = null;
                    }
                    zabardastPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    zabardastPlayer.start();
                }
            }
            else{
                dropFlag = 1;
            }
        }
        else if(hString.trim().equalsIgnoreCase("h2".trim())){
            if (hitRectH1.contains((int) h2TouchX, (int) h2TouchY)) {
                h5View.setImageResource(R.drawable.hb20);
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
                    zabardastPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    zabardastPlayer.start();
                }
            }
            else{
                dropFlag = 1;
            }
        }

        // Evaluated after every drop. Since placed pieces no longer respond, it holds once, on the
        // second successful drop.
        if(matchCount == 2){ // All elements matched
            // Music is freed even when sound is off. backgroundPlayer then carries the applause,
            // so onStop, onResume and onDestroy also manage it.
            if (backgroundPlayer != null) {
                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer = null;
            }
            soundSetting = prefs.getString("Soundspref", "Not found");
            if(soundSetting.equalsIgnoreCase("on")){
                backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                backgroundPlayer.start();
                // The miss player is released so drustNahePlayer can carry the wahwah clip.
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
                    Intent intent = new Intent(getApplicationContext(), b8Activity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_top,
                            R.anim.slide_out_top);
                    finish();
                }
            };
            // Two seconds let the applause play before b8Activity opens.
            // removeCallbacksAndMessages on back, home and onDestroy cancels it.
            advanceHandler.postDelayed(advanceRunnable,2000);
        }

        // A miss always vibrates for 500 ms. The drust_nahe clip starts here only if
        // sound is on; an existing drustNahePlayer is released and replaced.
        if (dropFlag == 1) { // If drop position was not correct
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
            // onCreate fills drustNahePlayer, so the first miss takes the else branch. Once a miss
            // clip has finished, its listener has cleared the field and the next miss takes this
            // branch.
            if(drustNahePlayer == null){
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
                    // When the miss clip ends, the field is stopped, released and set to null, so
                    // no finished player is kept between misses.
                    drustNahePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            drustNahePlayer.stop();
                            drustNahePlayer.release();
                            drustNahePlayer = null;
                        }
                    });
                }


            }
        }
    }

    /**
     * Binds views and listeners, prepares the success and miss players and starts the music only
     * if the saved setting is on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b7);

        h1View = (ImageView)findViewById(R.id.h1_7);
        h2View = (ImageView)findViewById(R.id.h2_7);
        ImageView h3View = (ImageView)findViewById(R.id.h3_7);
        h4View = (ImageView)findViewById(R.id.h4_7);
        h5View = (ImageView)findViewById(R.id.h5_7);
        backButton = (ImageView)findViewById(R.id.backbtn);
        soundButton = (ImageView)findViewById(R.id.soundbtn);
        homeButton = (ImageView)findViewById(R.id.homebtn);
        h1View.setOnTouchListener(this);
        h2View.setOnTouchListener(this);
        // Created whatever the sound setting is; handleDrop swaps in new players whenever it plays
        // these clips.
        zabardastPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
        drustNahePlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        // Uses the default shared preferences, so the sound choice persists between launches.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        soundSetting = prefs.getString("Soundspref", "Not found");
        // When sound starts out on, the blanks clip plays through backgroundPlayer.
        if(soundSetting.equalsIgnoreCase("on")){
            soundButton.setImageResource(R.drawable.sound_on);
            backgroundPlayer = MediaPlayer.create(getApplicationContext(),R.raw.blanks);
            backgroundPlayer.start();
        }
        else{
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // Ads are initialised with the resource app id, and the banner loads one request; the
        // later lifecycle methods pause, resume and destroy adView.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));

        adView = (AdView)findViewById(R.id.adView);
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adBuilder.build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroy() {
        // Cancelled before anything else, so a pending advance cannot start b8Activity once this
        // screen is gone; then the ad and all players are released.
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
        // Nothing starts while sound is off, because backgroundPlayer is null then. After
        // completion it resumes the applause rather than the music.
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
     * Returning true consumes each event so later MOVE and UP events keep coming. Touches on a
     * placed piece are consumed without effect.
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
                    // Lifting pairs the piece with its target and judges it at the position from
                    // the last DOWN or MOVE.
                    case MotionEvent.ACTION_UP:
                        imageToHandle = h4View;
                        imagetoHandleString = "h1";
                        handleDrop(imageToHandle, imagetoHandleString);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Centres the piece across the finger with its bottom edge at the finger,
                        // as 2 * height / 2 is the height. With width 120, height 90 and the
                        // finger at (500, 800), the piece lands at (440, 710).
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
                        // Placed as for h1View: half its width left of the finger and one full
                        // height above it.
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
