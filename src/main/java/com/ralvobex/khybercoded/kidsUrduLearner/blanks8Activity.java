/*
 * Runs a drag-and-drop puzzle screen with two pairs of image pieces: twentyFive with twentyEight,
 * and twentySix with twentySeven. onTouch moves a piece with the finger and, on release, asks
 * checkDropTarget whether it landed on its partner. A hit swaps the pair's positions, changes both
 * images, locks the pair and counts one solve, while a miss buzzes and snaps the piece back. After
 * two solves a win sound plays and, two seconds later, blanks9Activity opens. Until the first
 * touch, hideHints and showHints blink all eight images, and a shared "Soundspref" preference
 * controls the background music and is read before the feedback sounds.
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
 * This activity is itself the touch listener for the four pieces and the click listener for the
 * buttons and hint images, all set in onCreate.
 */
public class blanks8Activity extends AppCompatActivity implements View.OnTouchListener, View.OnClickListener {

    /**
     * Four images that blink with the pieces and, when clicked, stop the blinking.
     */
    ImageView hhAlif, hhJeem, hhHi, hhAlifMada;
    /**
     * The first four are the draggable pieces; the other three are navigation and sound buttons.
     */
    ImageView twentyFive, twentySix, twentySeven, twentyEight, backButton, soundButton, homeButton;
    /**
     * correctPlayer plays the success sound, feedbackPlayer the miss and win voices, and
     * bgMusicPlayer the music and later the clapping; each is released before it is replaced.
     */
    MediaPlayer correctPlayer, feedbackPlayer, bgMusicPlayer;
    AdView adView;

    /**
     * Last position each piece was dragged to, as its top-left corner; checkDropTarget tests
     * these, so they keep old values until that piece moves again.
     */
    float jDragX, jDragY, iDragX, iDragY, gDragX, gDragY, hDragX, hDragY;
    /**
     * Positions saved on ACTION_DOWN for both pieces of the touched pair; used to snap a missed
     * piece back and, on a hit, to swap the two pieces.
     */
    float jStartX, jStartY, iStartX, iStartY, gStartX, gStartY, hStartX, hStartY;

    /**
     * dragging is shared by all four pieces; gjMovable and hiMovable lock a pair once it is
     * solved, after which onTouch skips that pair's pieces.
     */
    boolean dragging = false, gjMovable = true, hiMovable = true;

    String soundPref;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Count of solved pairs; onTouch starts the win sequence when it reaches 2 and then raises it
     * to 3.
     */
    int solvedCount = 0;
    /**
     * Only "on" lets showHints schedule another round; hideHints sets it to "off" once idleHints
     * is false.
     */
    String hintSetting = "on";
    /**
     * Cleared by any touch on a piece or click on a hint image, and in onDestroy.
     */
    boolean idleHints = true;
    /**
     * Holds only the delayed move to the next screen, so removing its callbacks cancels that move.
     */
    Handler advanceHandler = new Handler();

    // Returns 1 when the dragged piece was dropped on its target, otherwise 0.
    public int checkDropTarget(String pieceTag, ImageView targetView) {
        // The drop zone is the target's frame shifted up and left by 100, with its right edge
        // pulled in by 120; for a target at left 300, top 500, right 400, bottom 600 it spans x
        // 200 to 280 and y 400 to 500. A target 20 pixels wide or less gives an empty zone that
        // nothing can hit.
        Rect bounds = new Rect();
        bounds.top = targetView.getTop() - 100;
        bounds.left = targetView.getLeft() - 100;
        bounds.right = targetView.getRight() - 120;
        bounds.bottom = targetView.getBottom() - 100;
        // The tag picks which stored drag position is tested: a and b belong to the twentyFive and
        // twentyEight pair, c and d to the twentySix and twentySeven pair.
        if (pieceTag.trim().equalsIgnoreCase("a".trim())) {
            if (bounds.contains((int) gDragX, (int) gDragY)) {
                // On a hit the pieces trade places, twentyEight moving to twentyFive's start and
                // twentyFive to twentyEight's start, so the result is the same whichever piece was
                // dragged.
                twentyEight.setY(gStartY);
                twentyEight.setX(gStartX);
                twentyFive.setX(jStartX);
                twentyFive.setY(jStartY);
                twentyFive.setImageResource(R.drawable.hb34);
                twentyEight.setImageResource(R.drawable.hb37);
                // Locks this pair so later touches on either piece are ignored, and counts the
                // solve for the win check in onTouch.
                gjMovable = false;
                solvedCount++;
                // Read again because the sound button may have changed it; only "on", in any case,
                // plays, so the default "Not found" means silence.
                soundPref = prefs.getString("Soundspref", "Not found");
                if (soundPref.equalsIgnoreCase("on")) {
                    // The old success player is stopped and released before a new one is made, so
                    // only one is held at a time.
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
        } else if (pieceTag.trim().equalsIgnoreCase("b".trim())) {
            // Tag b tests twentyEight's drag position and gives exactly the same swap as tag a.
            if (bounds.contains((int) jDragX, (int) jDragY)) {
                twentyEight.setY(gStartY);
                twentyEight.setX(gStartX);
                twentyFive.setX(jStartX);
                twentyFive.setY(jStartY);
                twentyFive.setImageResource(R.drawable.hb34);
                twentyEight.setImageResource(R.drawable.hb37);
                gjMovable = false;
                solvedCount++;
                soundPref = prefs.getString("Soundspref", "Not found");
                if (soundPref.equalsIgnoreCase("on")) {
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
        } else if (pieceTag.trim().equalsIgnoreCase("c".trim())) {
            // The second pair is handled the same way, swapping twentySix and twentySeven and
            // showing the hb35 and hb36 images.
            if (bounds.contains((int) hDragX, (int) hDragY)) {
                twentySeven.setY(hStartY);
                twentySeven.setX(hStartX);
                twentySix.setX(iStartX);
                twentySix.setY(iStartY);
                twentySix.setImageResource(R.drawable.hb35);
                twentySeven.setImageResource(R.drawable.hb36);
                hiMovable = false;
                solvedCount++;
                soundPref = prefs.getString("Soundspref", "Not found");
                if (soundPref.equalsIgnoreCase("on")) {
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
        } else if (pieceTag.trim().equalsIgnoreCase("d".trim())) {
            if (bounds.contains((int) iDragX, (int) iDragY)) {
                twentySeven.setY(hStartY);
                twentySeven.setX(hStartX);
                twentySix.setX(iStartX);
                twentySix.setY(iStartY);
                twentySix.setImageResource(R.drawable.hb35);
                twentySeven.setImageResource(R.drawable.hb36);
                hiMovable = false;
                solvedCount++;
                soundPref = prefs.getString("Soundspref", "Not found");
                if (soundPref.equalsIgnoreCase("on")) {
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
        // Reached on any miss, including an unknown tag; the device buzzes for 500 milliseconds
        // whatever the sound setting.
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(500);
        // onCreate already creates the buzz player, so a miss replaces it with a fresh one when
        // sound is on.
        if (feedbackPlayer != null) {
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (feedbackPlayer != null) {
                    feedbackPlayer.stop();
                    feedbackPlayer.release();
                    feedbackPlayer = null;
                }
                feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                feedbackPlayer.start();
            }
        } else {
            // With no feedback player held, a new one is made and played without reading the
            // preference; its completion listener does nothing.
            if (feedbackPlayer == null) {
                feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                feedbackPlayer.start();
                feedbackPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                    }
                });
            }
        }
        // 0 tells onTouch to switch the piece to its hr image and return it to its start position.
        return 0;
    }

    /**
     * One half of the blink loop: while idleHints holds it hides all eight images, using
     * twentyFive's visibility to stand for all of them, and schedules showHints 500 ms later. Once
     * idleHints is false it only turns hintSetting off, so the loop stops with every image left
     * visible.
     */
    public void hideHints() {
        if (idleHints) {
            if (twentyFive.getVisibility() == View.VISIBLE) {
                twentySix.setVisibility(View.INVISIBLE);
                twentySeven.setVisibility(View.INVISIBLE);
                twentyEight.setVisibility(View.INVISIBLE);
                twentyFive.setVisibility(View.INVISIBLE);
                hhAlif.setVisibility(View.INVISIBLE);
                hhJeem.setVisibility(View.INVISIBLE);
                hhHi.setVisibility(View.INVISIBLE);
                hhAlifMada.setVisibility(View.INVISIBLE);
            }
            // A new Handler each round rather than advanceHandler, so leaving the screen does not
            // remove these callbacks; clearing idleHints is what ends the loop.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showHints();
                }
            }, 500);
        } else {
            hintSetting = "off";
        }
    }

    /**
     * The other half of the loop: it shows the eight images if they are hidden and schedules
     * hideHints after 1000 ms, so each cycle shows them for a second and hides them for half a
     * second. With hintSetting off it does nothing and schedules nothing.
     */
    public void showHints() {
        if (hintSetting.equalsIgnoreCase("on")) {
            if (twentyFive.getVisibility() == View.INVISIBLE) {
                twentyFive.setVisibility(View.VISIBLE);
                twentySix.setVisibility(View.VISIBLE);
                twentySeven.setVisibility(View.VISIBLE);
                twentyEight.setVisibility(View.VISIBLE);
                hhAlif.setVisibility(View.VISIBLE);
                hhJeem.setVisibility(View.VISIBLE);
                hhHi.setVisibility(View.VISIBLE);
                hhAlifMada.setVisibility(View.VISIBLE);
            }
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideHints();
                }
            }, 1000);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same cleanup as the back button before returning to Mazeedmushq.
        advanceHandler.removeCallbacksAndMessages(null);
        Intent intent = new Intent(getApplicationContext(), Mazeedmushq.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // Anything other than "on", including the missing-key default, counts as off and switches
        // to on. Turning sound off releases the music player; turning it on starts new music only
        // when no player is held.
        if (view == soundButton) {
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                // commit stores the new value before the next line reads it back into soundPref.
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                if (bgMusicPlayer != null) {
                    bgMusicPlayer.release();
                    bgMusicPlayer = null;
                }
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                if (bgMusicPlayer == null) {
                    bgMusicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.aikjaisi);
                    bgMusicPlayer.start();
                }
            }
        }
        if (view == homeButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // Clicking any of the four hint images stops the blinking, as a touch on a piece does.
        if (view == hhAlif) {
            idleHints = false;
        }
        if (view == hhJeem) {
            idleHints = false;
        }
        if (view == hhHi) {
            idleHints = false;
        }
        if (view == hhAlifMada) {
            idleHints = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blanks8);
        twentyFive = (ImageView) findViewById(R.id.twentyfive);
        twentySix = (ImageView) findViewById(R.id.twentysix);
        twentySeven = (ImageView) findViewById(R.id.twentyseven);
        twentyEight = (ImageView) findViewById(R.id.twentyeight);
        // Both feedback players exist from the start; checkDropTarget replaces them when it uses
        // them.
        correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
        backButton = (ImageView) findViewById(R.id.backbtn1);
        soundButton = (ImageView) findViewById(R.id.soundbtn1);
        homeButton = (ImageView) findViewById(R.id.homebtn1);
        twentyFive.setOnTouchListener(this);
        twentySix.setOnTouchListener(this);
        twentySeven.setOnTouchListener(this);
        twentyEight.setOnTouchListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        // Preferences must be loaded before soundPref is read below, because the sound button
        // image and the music depend on that value.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        soundPref = prefs.getString("Soundspref", "Not found");
        // Initializes the Mobile Ads SDK with the app id from resources and loads the banner; the
        // request also registers one test device id.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
        // Music starts only when the preference is "on".
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            bgMusicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.aikjaisi);
            bgMusicPlayer.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }
        // The hint images are looked up before hideHints runs, because the loop changes their
        // visibility.
        hhAlif = (ImageView) findViewById(R.id.hhalif);
        hhJeem = (ImageView) findViewById(R.id.hhjeem);
        hhHi = (ImageView) findViewById(R.id.hhhi);
        hhAlifMada = (ImageView) findViewById(R.id.hhalifmada);
        hhAlif.setOnClickListener(this);
        hhJeem.setOnClickListener(this);
        hhHi.setOnClickListener(this);
        hhAlifMada.setOnClickListener(this);
        // Starts the blink loop, which runs until the first touch or hint click.
        hideHints();
    }

    @Override
    public void onDestroy() {
        // Cancels the pending screen change and clears idleHints so the blink loop stops at its
        // next hideHints call, then frees the ad view and all three players.
        advanceHandler.removeCallbacksAndMessages(null);
        idleHints = false;
        if (adView != null) {
            adView.destroy();
        }
        if (correctPlayer != null) {
            correctPlayer.release();
            correctPlayer = null;
        }
        if (feedbackPlayer != null) {
            feedbackPlayer.release();
            feedbackPlayer = null;
        }
        if (bgMusicPlayer != null) {
            bgMusicPlayer.release();
            bgMusicPlayer = null;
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
        // After the win sequence this field holds the clapping sound, so that is what resumes.
        if (bgMusicPlayer != null) {
            bgMusicPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if (bgMusicPlayer != null) {
            bgMusicPlayer.pause();
        }
    }

    /**
     * Each branch runs only while its pair is unlocked. Returning true consumes every event, so
     * the piece keeps receiving MOVE and UP for the gesture, and every event, whatever branch ran,
     * then reaches the win check.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch, even on a locked piece, ends the hint blinking.
        idleHints = false;
        if (v == twentyFive && (gjMovable)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = true;
                    // Both pieces' start positions are saved on every touch down because a hit
                    // will swap them.
                    jStartX = twentyEight.getX();
                    jStartY = twentyEight.getY();
                    gStartX = twentyFive.getX();
                    gStartY = twentyFive.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (dragging) {
                        // The piece follows the raw screen position of the finger, centered across
                        // it and lifted so its top is one and a half heights above it; with raw
                        // 500, 800 and a 100 by 100 piece it moves to x 450, y 650.
                        gDragX = event.getRawX() - twentyFive.getWidth() / 2;
                        gDragY = event.getRawY() - 3 * twentyFive.getHeight() / 2;
                        twentyFive.setX(gDragX);
                        twentyFive.setY(gDragY);
                        break;
                    }
                case MotionEvent.ACTION_UP:
                    dragging = false;
                    // A tap that has not moved the piece is not judged.
                    if (twentyFive.getX() == gStartX && twentyFive.getY() == gStartY) {
                        break;
                    }
                    // Tests twentyFive's stored drag position against the zone around twentyEight;
                    // a hit has already moved both pieces there, so only a miss needs handling
                    // here.
                    if (checkDropTarget("a", twentyEight) == 0) {
                        // A miss marks the piece with its hr image and returns it to where the
                        // touch began.
                        twentyFive.setImageResource(R.drawable.hr34);
                        twentyFive.setX(gStartX);
                        twentyFive.setY(gStartY);
                        break;
                    }
                    break;
            }
        } else if (v == twentyEight && (gjMovable)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = true;
                    jStartX = twentyEight.getX();
                    jStartY = twentyEight.getY();
                    gStartX = twentyFive.getX();
                    gStartY = twentyFive.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (dragging) {
                        jDragX = event.getRawX() - twentyEight.getWidth() / 2;
                        jDragY = event.getRawY() - 3 * twentyEight.getHeight() / 2;
                        twentyEight.setX(jDragX);
                        twentyEight.setY(jDragY);
                        break;
                    }
                case MotionEvent.ACTION_UP:
                    dragging = false;
                    // A tap that has not moved the piece is not judged.
                    if (twentyEight.getX() == jStartX && twentyEight.getY() == jStartY) {
                        break;
                    }
                    // Mirror of the first branch: twentyEight is judged against the zone around
                    // twentyFive.
                    if (checkDropTarget("b", twentyFive) == 0) {
                        twentyEight.setImageResource(R.drawable.hr37);
                        twentyEight.setX(jStartX);
                        twentyEight.setY(jStartY);
                        break;
                    }
                    break;
            }
        } else if (v == twentySix && (hiMovable)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = true;
                    hStartX = twentySix.getX();
                    hStartY = twentySix.getY();
                    iStartX = twentySeven.getX();
                    iStartY = twentySeven.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (dragging) {
                        hDragX = event.getRawX() - twentySix.getWidth() / 2;
                        hDragY = event.getRawY() - 3 * twentySix.getHeight() / 2;
                        twentySix.setX(hDragX);
                        twentySix.setY(hDragY);
                        break;
                    }
                case MotionEvent.ACTION_UP:
                    dragging = false;
                    // A tap that has not moved the piece is not judged.
                    if (twentySix.getX() == hStartX && twentySix.getY() == hStartY) {
                        break;
                    }
                    // twentySix is judged against the zone around twentySeven, and in the next
                    // branch twentySeven against twentySix.
                    if (checkDropTarget("c", twentySeven) == 0) {
                        twentySix.setImageResource(R.drawable.hr35);
                        twentySix.setX(hStartX);
                        twentySix.setY(hStartY);
                        break;
                    }
                    break;
            }
        } else if (v == twentySeven && (hiMovable)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = true;
                    iStartX = twentySeven.getX();
                    iStartY = twentySeven.getY();
                    hStartX = twentySix.getX();
                    hStartY = twentySix.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (dragging) {
                        iDragX = event.getRawX() - twentySeven.getWidth() / 2;
                        iDragY = event.getRawY() - 3 * twentySeven.getHeight() / 2;
                        twentySeven.setX(iDragX);
                        twentySeven.setY(iDragY);
                        break;
                    }
                case MotionEvent.ACTION_UP:
                    dragging = false;
                    // A tap that has not moved the piece is not judged.
                    if (twentySeven.getX() == iStartX && twentySeven.getY() == iStartY) {
                        break;
                    }
                    if (checkDropTarget("d", twentySix) == 0) {
                        twentySeven.setImageResource(R.drawable.hr36);
                        twentySeven.setX(iStartX);
                        twentySeven.setY(iStartY);
                        break;
                    }
                    break;
            }
        }
            /* Check for Win */
        if (solvedCount == 2) {
            // Moves past 2 so the win sequence runs only once.
            solvedCount++;
            // The music is released and, with sound on, replaced by clapping in the same field, so
            // onStop, onResume and onDestroy go on managing it.
            if (bgMusicPlayer != null) {
                bgMusicPlayer.stop();
                bgMusicPlayer.release();
                bgMusicPlayer = null;
            }
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                bgMusicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                bgMusicPlayer.start();
                if (feedbackPlayer != null) {
                    feedbackPlayer.stop();
                    feedbackPlayer.release();
                    feedbackPlayer = null;
                }
                feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                feedbackPlayer.start();
            }
            // Two seconds later the next puzzle opens; back, home and onDestroy clear
            // advanceHandler so this cannot fire after the screen is left.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getApplicationContext(), blanks9Activity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    finish();
                }
            }, 2000);
        }
        return true;
    }
}
