/*
 * Runs a drag-and-match exercise where four letter pieces form two pairs: firstImage with
 * fourthImage, and secondImage with thirdImage. onTouch saves both pieces' start positions on
 * press and moves the dragged piece while the finger moves. On release it calls checkDrop, which
 * tests the piece's top-left corner against a box derived from the partner's bounds. A hit swaps
 * the pair's places, locks the pair and counts toward matchCount; a miss vibrates and sends the
 * piece back. After two matches the next exercise opens after a delay, and a hideHints/showHints
 * loop blinks the pieces until the first touch.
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

/**
 * Acts as the touch listener for the four pieces and as the click listener for the navigation,
 * sound and hint views, telling them apart by view identity.
 */
public class blanks7Activity extends AppCompatActivity implements View.OnTouchListener, View.OnClickListener{


    ImageView hintHalif, hintJeem, hintHhi, hintHalifMada;
    ImageView firstImage, secondImage, thirdImage, fourthImage;
    /**
     * Start position and last drag position of firstImage; gOriginX/Y is recorded on every press
     * of either piece in the first pair, and gDragX/Y holds the top-left that checkDrop tests for
     * key "a".
     */
    float gOriginX;
    float gOriginY;
    float gDragX;
    float gDragY;

    /**
     * The same for fourthImage, tested under key "b"; jOriginX/Y is also where firstImage lands
     * after the first pair is matched.
     */
    float jOriginX;
    float jOriginY;
    float jDragX;
    float jDragY;

    /**
     * The same for secondImage, tested under key "c"; hOriginX/Y is where thirdImage goes after
     * the second pair is matched.
     */
    float hOriginX;
    float hOriginY;
    float hDragX;
    float hDragY;

    /**
     * The same for thirdImage, tested under key "d"; iOriginX/Y receives secondImage on a match.
     */
    float iOriginX;
    float iOriginY;
    float iDragX;
    float iDragY;
    /**
     * One flag for all four pieces; ACTION_MOVE only moves a piece while it is true, and a move
     * seen while it is false falls through to the release code.
     */
    boolean dragging = false;

    ImageView backButton, soundButton, homeButton;
    MediaPlayer soundPlayer, correctPlayer, wrongPlayer;
    /**
     * Cleared by checkDrop once a pair is matched, after which onTouch ignores both pieces of that
     * pair, so each pair counts toward matchCount once.
     */
    boolean pairOneEnabled = true;
    boolean pairTwoEnabled = true;
    /**
     * Counts matched pairs as 0, 1 and 2, then is pushed to 3 by onTouch so the finishing step
     * runs once.
     */
    int matchCount = 0;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Cached copy of Soundspref; any value other than "on", including the "Not found" default, is
     * treated as off.
     */
    String soundSetting;
    /**
     * Set to "off" by hideHints once hints are disallowed, which ends the blink loop.
     */
    String hintState = "on";
    /**
     * Cleared by the first touch on any piece or a tap on any hint view; hideHints reads it to
     * decide whether the loop continues.
     */
    boolean hintsAllowed = true;
    AdView adView;
    /**
     * Holds only the delayed jump to the next exercise, so removing its callbacks on back, home or
     * destroy cancels that jump without touching the handlers the blink loop creates.
     */
    Handler advanceHandler = new Handler();


    /**
     * Each check is a separate if, but a clicked view can equal at most one of the fields tested.
     */
    @Override
    public void onClick(View v) {

        if (v == backButton){
            // Cancels a pending jump to the next exercise so it cannot start after this screen has
            // been left.
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        if (v == soundButton){

            // Turning sound off releases the background music; turning it on creates and starts a
            // fresh player.
            if (soundSetting.equalsIgnoreCase("on")){
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref","off");
                prefsEditor.commit();
                // Reads the value back from prefs so the cached field matches what was committed.
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundPlayer != null){
                    soundPlayer.release();
                    soundPlayer = null;
                }

            }else{
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref","on");
                prefsEditor.commit();
                soundSetting = prefs.getString("Soundspref", "Not found");
                // Creates a player only when none is held, so a second music player is not started
                // on top of an existing one.
                if (soundPlayer == null) {
                    soundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.aikjaisi);
                    soundPlayer.start();
                }
            }

        }

        if (v == homeButton){
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // A tap on any hint view only disallows hints; the blink loop stops at its next hideHints
        // call.
        if (v == hintHalif){
            hintsAllowed = false;
        }

        if (v == hintJeem){
            hintsAllowed = false;
        }

        if (v == hintHhi){
            hintsAllowed = false;
        }

        if (v == hintHalifMada){
            hintsAllowed = false;
        }

    }


    /**
     * Goes to the same Mazeedmushq screen as the back button, cancelling the pending advance
     * first.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        Intent intent = new Intent(getApplicationContext(), Mazeedmushq.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    protected void onStop(){
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if (soundPlayer != null){
            soundPlayer.pause();
        }
    }

    /**
     * Returns 1 when the piece named by coordinates ("a" to "d") has its last drag top-left inside
     * a box built from fixedLocation's bounds, and 0 otherwise. The box is the target shifted up
     * and left by 100, with its right edge pulled in by 120. A target at left 300, top 400, right
     * 500, bottom 600 gives left 200, top 300, right 380, bottom 500. So a drag corner at (250,
     * 350) hits and one at (390, 350) misses, since Rect.contains excludes the right and bottom
     * edges.
     */
    public int checkDrop(String coordinates, ImageView fixedLocation) {
        Rect rectangle1 = new Rect();
        rectangle1.top = fixedLocation.getTop() - 100;
        rectangle1.left = fixedLocation.getLeft() - 100;
        rectangle1.right = fixedLocation.getRight() - 120;
        rectangle1.bottom = fixedLocation.getBottom() - 100;

        int x1;
        int y1;

        // Keys "a" and "b" are the two pieces of the first pair and share one success outcome:
        // fourthImage goes to where firstImage began and firstImage to where fourthImage began.
        if (coordinates.trim().equalsIgnoreCase("a".trim())){
            x1 = (int)gDragX;
            y1 = (int)gDragY;
            if (rectangle1.contains(x1,y1)){
                fourthImage.setY(gOriginY);
                fourthImage.setX(gOriginX);
                firstImage.setX(jOriginX);
                firstImage.setY(jOriginY);
                firstImage.setImageResource(R.drawable.hb33);
                fourthImage.setImageResource(R.drawable.hb30);
                // Locks the first pair and counts it; correctPlayer is recreated on each hit so
                // the clip plays from its start.
                pairOneEnabled = false;
                matchCount++;
                // Re-reads the preference so a change made with the sound button is honoured.
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (correctPlayer != null) {
                        correctPlayer.stop();
                        correctPlayer.release();
                        correctPlayer = null;
                    }
                    correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    correctPlayer.start();
                }
                return 1 ;

            }
        }else if (coordinates.trim().equalsIgnoreCase("b".trim())){
            x1 = (int)jDragX;
            y1 = (int)jDragY;
            if (rectangle1.contains(x1,y1)){
                fourthImage.setY(gOriginY);
                fourthImage.setX(gOriginX);
                firstImage.setX(jOriginX);
                firstImage.setY(jOriginY);
                firstImage.setImageResource(R.drawable.hb33);
                fourthImage.setImageResource(R.drawable.hb30);
                pairOneEnabled = false;
                matchCount++;
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (correctPlayer != null) {
                        correctPlayer.stop();
                        correctPlayer.release();
                        correctPlayer = null;
                    }
                    correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    correctPlayer.start();
                }
                return 1;
            }
        }else if (coordinates.trim().equalsIgnoreCase("c".trim())){
            x1 = (int)hDragX;
            y1 = (int)hDragY;
            if (rectangle1.contains(x1,y1)){
                thirdImage.setY(hOriginY);
                thirdImage.setX(hOriginX);
                secondImage.setX(iOriginX);
                secondImage.setY(iOriginY);
                secondImage.setImageResource(R.drawable.hb28);
                thirdImage.setImageResource(R.drawable.hb29);
                pairTwoEnabled = false;
                matchCount++;
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (correctPlayer != null) {
                        correctPlayer.stop();
                        correctPlayer.release();
                        correctPlayer = null;
                    }
                    correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    correctPlayer.start();
                }
                return 1;
            }
        }else if (coordinates.trim().equalsIgnoreCase("d".trim())){
            x1 = (int)iDragX;
            y1 = (int)iDragY;
            if (rectangle1.contains(x1,y1)) {
                thirdImage.setY(hOriginY);
                thirdImage.setX(hOriginX);
                secondImage.setX(iOriginX);
                secondImage.setY(iOriginY);
                secondImage.setImageResource(R.drawable.hb28);
                thirdImage.setImageResource(R.drawable.hb29);
                pairTwoEnabled = false;
                matchCount++;
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (correctPlayer != null) {
                        correctPlayer.stop();
                        correctPlayer.release();
                        correctPlayer = null;
                    }
                    correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    correctPlayer.start();
                }
                return 1;
            }
        }



        // Reached for a drop outside the box and for any key other than "a" to "d"; the device
        // vibrates for 500 ms before the error clip.
        Vibrator vibe = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        vibe.vibrate(500);
        if (wrongPlayer != null){
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        } else if (wrongPlayer == null) {
            wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
            wrongPlayer.start();
            wrongPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });
        }
        // Returning 0 makes onTouch swap the piece to its hr image and send it back to its start
        // position.
        return 0;

    }

    /**
     * One half of a blink loop with showHints: while hints are allowed, it hides the pieces and
     * hint views if firstImage is showing and calls showHints 500 ms later. showHints shows them
     * again and calls back here 1000 ms later. The stop happens here, after showHints has run, so
     * the loop ends with the views visible.
     */
    public void hideHints(){
        if (hintsAllowed) {
            if (firstImage.getVisibility() == View.VISIBLE) {
                firstImage.setVisibility(View.INVISIBLE);
                secondImage.setVisibility(View.INVISIBLE);
                thirdImage.setVisibility(View.INVISIBLE);
                fourthImage.setVisibility(View.INVISIBLE);
                hintHalif.setVisibility(View.INVISIBLE);
                hintJeem.setVisibility(View.INVISIBLE);
                hintHhi.setVisibility(View.INVISIBLE);
                hintHalifMada.setVisibility(View.INVISIBLE);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showHints();
                }
            }, 500);
        }
        else{
            // Once hints are disallowed, this marks the loop stopped instead of rescheduling.
            hintState = "off";
        }
    }

    /**
     * Shows the views if firstImage is hidden and schedules hideHints 1000 ms later; the hintState
     * check keeps it idle once hideHints has set it to "off".
     */
    public void showHints(){
        if (hintState.equalsIgnoreCase("on")) {
            if (firstImage.getVisibility() == View.INVISIBLE) {
                firstImage.setVisibility(View.VISIBLE);
                secondImage.setVisibility(View.VISIBLE);
                thirdImage.setVisibility(View.VISIBLE);
                fourthImage.setVisibility(View.VISIBLE);
                hintHalif.setVisibility(View.VISIBLE);
                hintJeem.setVisibility(View.VISIBLE);
                hintHhi.setVisibility(View.VISIBLE);
                hintHalifMada.setVisibility(View.VISIBLE);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideHints();
                }
            }, 1000);
        }
    }

    /**
     * Each branch runs only while its pair is unmatched, so touches on a locked pair move nothing
     * but still stop the hints and reach the finishing check. Returning true keeps this listener
     * receiving the rest of each gesture.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Any touch, even on a matched piece, stops the hint blinking.
        hintsAllowed = false;
        if (view == firstImage && pairOneEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = true;
                    // Saves both pieces of the pair, because a successful drop of either piece
                    // moves each to the other's saved start.
                    gOriginX = firstImage.getX();
                    gOriginY = firstImage.getY();

                    jOriginX = fourthImage.getX();
                    jOriginY = fourthImage.getY();

                    break;

                case MotionEvent.ACTION_MOVE:

                    if (dragging) {
                        // Places the top-left so the finger sits at the piece's horizontal centre
                        // and half a height below its bottom edge. With width 120, height 100 and
                        // raw (400, 800), this gives (340, 650). Integer division drops the half
                        // pixel for odd sizes.
                        gDragX = event.getRawX() - firstImage.getWidth() / 2;
                        gDragY = event.getRawY() - (firstImage.getHeight() * 3) / 2;
                        firstImage.setX(gDragX);
                        firstImage.setY(gDragY);
                        break;
                    }
                    // not dragging: handled like a drop

                case MotionEvent.ACTION_UP:

                    dragging = false;
                    // A tap that has not moved the piece is not judged.
                    if (firstImage.getX() == gOriginX && firstImage.getY() == gOriginY) {
                        break;
                    }
                    // On a hit, checkDrop has already placed both pieces; on a miss, the piece
                    // shows its hr image and returns to where it started.
                    if (checkDrop("a", fourthImage) == 0) {
                        firstImage.setImageResource(R.drawable.hr33);
                        firstImage.setX(gOriginX);
                        firstImage.setY(gOriginY);
                    }
                    break;

                default:
            }
        }else if (view == fourthImage && pairOneEnabled){
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    dragging = true;
                    gOriginX = firstImage.getX();
                    gOriginY = firstImage.getY();

                    jOriginX = fourthImage.getX();
                    jOriginY = fourthImage.getY();
                    break;

                case MotionEvent.ACTION_MOVE:

                    if (dragging) {
                        jDragX = event.getRawX() - fourthImage.getWidth() / 2;
                        jDragY = event.getRawY() - (fourthImage.getHeight() * 3) / 2;
                        fourthImage.setX(jDragX);
                        fourthImage.setY(jDragY);
                        break;
                    }
                    // not dragging: handled like a drop

                case MotionEvent.ACTION_UP:

                    dragging = false;
                    // A tap that has not moved the piece is not judged.
                    if (fourthImage.getX() == jOriginX && fourthImage.getY() == jOriginY) {
                        break;
                    }
                    // Key "b" makes checkDrop read the drag values stored for fourthImage and test
                    // them against firstImage.
                    if (checkDrop("b", firstImage) == 0) {
                        fourthImage.setImageResource(R.drawable.hr30);
                        fourthImage.setX(jOriginX);
                        fourthImage.setY(jOriginY);
                    }
                    break;

                default:
            }

        }else if (view == secondImage && pairTwoEnabled){
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    dragging = true;
                    hOriginX = secondImage.getX();
                    hOriginY = secondImage.getY();

                    iOriginX = thirdImage.getX();
                    iOriginY = thirdImage.getY();
                    break;

                case MotionEvent.ACTION_MOVE:

                    if (dragging) {
                        hDragX = event.getRawX() - secondImage.getWidth() / 2;
                        hDragY = event.getRawY() - (secondImage.getHeight() * 3) / 2;
                        secondImage.setX(hDragX);
                        secondImage.setY(hDragY);
                        break;
                    }
                    // not dragging: handled like a drop

                case MotionEvent.ACTION_UP:

                    dragging = false;
                    // A tap that has not moved the piece is not judged.
                    if (secondImage.getX() == hOriginX && secondImage.getY() == hOriginY) {
                        break;
                    }
                    // Same release rules for the second pair, with key "c" reading secondImage's
                    // drag values against thirdImage.
                    if (checkDrop("c", thirdImage) == 0) {
                        secondImage.setImageResource(R.drawable.hr28);
                        secondImage.setX(hOriginX);
                        secondImage.setY(hOriginY);
                    }
                    break;

                default:
            }

        }else if (view == thirdImage && pairTwoEnabled){
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    dragging = true;
                    hOriginX = secondImage.getX();
                    hOriginY = secondImage.getY();

                    iOriginX = thirdImage.getX();
                    iOriginY = thirdImage.getY();
                    break;

                case MotionEvent.ACTION_MOVE:

                    if (dragging) {
                        iDragX = event.getRawX() - thirdImage.getWidth() / 2;
                        iDragY = event.getRawY() - (thirdImage.getHeight() * 3) / 2;
                        thirdImage.setX(iDragX);
                        thirdImage.setY(iDragY);
                        break;
                    }
                    // not dragging: handled like a drop

                case MotionEvent.ACTION_UP:

                    dragging = false;
                    // A tap that has not moved the piece is not judged.
                    if (thirdImage.getX() == iOriginX && thirdImage.getY() == iOriginY) {
                        break;
                    }
                    // Key "d" reads thirdImage's drag values and tests them against secondImage.
                    if (checkDrop("d", secondImage) == 0) {
                        thirdImage.setImageResource(R.drawable.hr29);
                        thirdImage.setX(iOriginX);
                        thirdImage.setY(iOriginY);
                    }
                    break;

                default:
            }
        }

        // This is checked after every touch event. When both pairs are matched, it plays the
        // celebration clips and opens the next activity 2000 ms later. Further touches cannot
        // run this again, because the count is moved past 2 here.
        if (matchCount == 2){
            matchCount++;
            if (soundPlayer != null){
                soundPlayer.stop();
                soundPlayer.release();
                soundPlayer = null;
            }

            // With sound on, the released music player is replaced by the clapping clip, and
            // wrongPlayer is reused for a second clip.
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                soundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                soundPlayer.start();
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongPlayer.start();
            }

            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getApplicationContext(), blanks8Activity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    finish();
                }
            }, 2000);
        }
        return true;
    }

    /**
     * Binds views and listeners, then reads Soundspref to set the sound icon and start music only
     * when it is "on". prefs is assigned before that check because the read needs it. hideHints
     * runs last because it touches all four pieces and hint views, which must already be bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blanks7);

        firstImage = (ImageView)findViewById(R.id.twentyone);
        secondImage = (ImageView)findViewById(R.id.twentytwo);
        thirdImage = (ImageView)findViewById(R.id.twentythree);
        fourthImage = (ImageView)findViewById(R.id.twentyfour);
        backButton = (ImageView)findViewById(R.id.backbtn1);
        soundButton = (ImageView)findViewById(R.id.soundbtn1);
        homeButton = (ImageView)findViewById(R.id.homebtn1);

        firstImage.setOnTouchListener(this);
        secondImage.setOnTouchListener(this);
        thirdImage.setOnTouchListener(this);
        fourthImage.setOnTouchListener(this);

        // Prepared up front; checkDrop recreates each one before it is played.
        correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);

        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        soundSetting = prefs.getString("Soundspref", "Not found");
        if (soundSetting.equalsIgnoreCase("on")){
            soundButton.setImageResource(R.drawable.sound_on);
            soundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.aikjaisi);
            soundPlayer.start();
        }else{
            soundButton.setImageResource(R.drawable.sound_off);
        }

        hintHalif = (ImageView)findViewById(R.id.hhalif);
        hintJeem = (ImageView)findViewById(R.id.hhjeem);
        hintHhi = (ImageView)findViewById(R.id.hhhi);
        hintHalifMada = (ImageView)findViewById(R.id.hhalifmada);

        // Initialises mobile ads with the app id from resources and loads the banner using a
        // request that registers one test device.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest request = builder.build();
        adView.loadAd(request);

        hintHalif.setOnClickListener(this);
        hintJeem.setOnClickListener(this);
        hintHhi.setOnClickListener(this);
        hintHalifMada.setOnClickListener(this);

        hideHints();

    }

    /**
     * Cancels the pending advance, lets the hint loop stop at its next hideHints, and releases the
     * banner and all three players, nulling each so later null checks see them gone.
     */
    @Override
    public void onDestroy() {
        advanceHandler.removeCallbacksAndMessages(null);
        hintsAllowed = false;
        if (adView != null) {
            adView.destroy();
        }
        if (soundPlayer != null) {
            soundPlayer.release();
            soundPlayer = null;
        }
        if (correctPlayer != null) {
            correctPlayer.release();
            correctPlayer = null;
        }
        if (wrongPlayer != null) {
            wrongPlayer.release();
            wrongPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Pauses the banner; the music is paused separately in onStop.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Resumes the banner and restarts any held music player.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        if (soundPlayer != null){
            soundPlayer.start();
        }
    }
}
