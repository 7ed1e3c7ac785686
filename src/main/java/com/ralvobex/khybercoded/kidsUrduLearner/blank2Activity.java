/*
 * Runs one matching level: touch events move a tile under the finger, and on release checkDrop
 * tests the last drag position against a box derived from the partner tile, swapping the pair into
 * each other's saved places on a hit or sending the tile home with a different image on a miss.
 * Fields carry state between calls: home coordinates are captured on ACTION_DOWN, drag coordinates
 * on ACTION_MOVE, and matchCount and the per-pair flags record progress. hideHints and showHints
 * re-post each other until hintsActive turns false. advanceHandler holds the delayed jump to the
 * next screen so that leaving early can cancel it.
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
 * Drag-and-drop puzzle with two pairs of tiles, where each pair is solved by dropping one tile
 * onto its partner: first with fourth, and second with third. Once both pairs are placed, the
 * screen plays the success sounds and moves on to blank3Activity after two seconds. The tiles and
 * the four hint images blink until the user first touches a tile or clicks a hint.
 */
public class blank2Activity extends AppCompatActivity implements View.OnTouchListener, View.OnClickListener{

    /**
     * The four tiles: firstImage pairs with fourthImage and secondImage pairs with thirdImage, and
     * either tile of a pair may be the one dragged.
     */
    ImageView firstImage;
    ImageView secondImage;
    ImageView thirdImage;
    ImageView fourthImage;
    /**
     * backButton and homeButton leave the screen, and soundButton toggles the stored sound
     * preference.
     */
    ImageView backButton;
    ImageView soundButton;
    ImageView homeButton;

    /**
     * Plays the background track while sound is on, and is replaced by the clapping sound when
     * both pairs are matched.
     */
    MediaPlayer backgroundPlayer;
    /**
     * Cached value of the "Soundspref" key, or "Not found" when the key is absent; only "on" (in
     * any case) counts as sound on.
     */
    String soundSetting;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * successPlayer is replaced on every hit; wrongPlayer plays the miss sound and is reused for
     * the completion sound.
     */
    MediaPlayer successPlayer;
    MediaPlayer wrongPlayer;

    /**
     * Clicking any of these four hint images ends the blinking cycle, just as touching a tile
     * does.
     */
    ImageView hintAlifImage;
    ImageView hintJeemImage;
    ImageView hintHiImage;
    ImageView hintAlifMadaImage;

    /**
     * Banner ad, paused, resumed and destroyed along with the activity.
     */
    AdView adView;

    /**
     * The *Drag* fields hold the top-left position last set during ACTION_MOVE, which is the point
     * checkDrop tests. The *Home* fields hold positions captured on ACTION_DOWN, used both to snap
     * a missed tile back and as the swap targets on a hit.
     */
    float secondDragX;
    float secondDragY;
    float secondHomeX;
    float secondHomeY;
    float thirdDragX;
    float thirdDragY;
    float thirdHomeX;
    float thirdHomeY;
    float fourthDragX;
    float fourthDragY;
    float fourthHomeX;
    float fourthHomeY;
    float firstDragX;
    float firstDragY;
    float firstHomeX;
    float firstHomeY;

    /**
     * One flag shared by all four tiles: set on ACTION_DOWN and cleared on ACTION_UP, so a move
     * with no preceding down is not treated as a drag.
     */
    boolean dragging = false;

    /**
     * Each flag turns false once its pair is matched, after which onTouch skips both tiles of that
     * pair.
     */
    boolean firstPairActive = true;
    boolean secondPairActive = true;

    /**
     * Counts matched pairs from 0 to 2; onTouch bumps it to 3 when it runs the completion step.
     */
    int matchCount = 0;

    /**
     * showHints keeps the cycle going only while this is "on"; hideHints sets it to "off" once
     * hintsActive is false.
     */
    String hintSetting = "on";

    /**
     * Cleared by any tile touch, any hint click, or onDestroy.
     */
    boolean hintsActive = true;
    /**
     * Holds only the delayed move to blank3Activity, so removeCallbacksAndMessages(null) cancels
     * just that jump.
     */
    Handler advanceHandler = new Handler();

    // Returns 1 when the dragged piece was dropped on its target, 0 otherwise.
    public int checkDrop(String drop,ImageView targetView)
    {
        // The box is the target's bounds moved 100 px up and left, with the right edge moved 120
        // px, so it is 20 px narrower than the target. Example: target left 300, top 500, right
        // 420, bottom 620 gives box 200..300 by 400..520, and a drag point (250, 450) is inside. A
        // target narrower than 20 px yields an empty box that contains nothing.
        Rect rct = new Rect();
        rct.top =  targetView.getTop()-100;
        rct.left = targetView.getLeft()-100;
        rct.right = targetView.getRight()-120;
        rct.bottom = targetView.getBottom()-100;

        // The code names the dragged tile: "a" first onto fourth, "b" fourth onto first, "c"
        // second onto third, "d" third onto second. Any other code matches no branch and goes
        // straight to the miss handling.
        if(drop.trim().equalsIgnoreCase("a".trim()))
        {
            // On a hit the two tiles trade the home positions saved at ACTION_DOWN, so each ends
            // where its partner began, and both take their matched images.
            if(rct.contains((int)firstDragX,(int)firstDragY))
            {
                fourthImage.setY(firstHomeY);
                fourthImage.setX(firstHomeX);
                firstImage.setX(fourthHomeX);
                firstImage.setY(fourthHomeY);

                firstImage.setImageResource(R.drawable.hb3);
                fourthImage.setImageResource(R.drawable.hb4);

                // Clearing the pair flag makes onTouch ignore both tiles from now on, so the pair
                // cannot be matched or counted twice.
                firstPairActive = false;

                matchCount++;

                // The preference is read again here so a change made with the sound button is
                // honoured; the old success player is released before a new one is created, so
                // overlapping hits keep only one player.
                soundSetting = prefs.getString("Soundspref", "Not found");

                if(soundSetting.equalsIgnoreCase("on")){
                    if(successPlayer!=null){
                        successPlayer.stop();
                        successPlayer.release();
                        successPlayer=null;
                    }

                    successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    successPlayer.start();
                }

                return 1;
            }
        }
        else if(drop.trim().equalsIgnoreCase("b".trim()))
        {
            // "b" ends in the same layout as "a": whichever tile of the first pair was dragged,
            // both end up swapped.
            if(rct.contains((int)fourthDragX,(int)fourthDragY))
            {
                fourthImage.setY(firstHomeY);
                fourthImage.setX(firstHomeX);
                firstImage.setX(fourthHomeX);
                firstImage.setY(fourthHomeY);

                firstImage.setImageResource(R.drawable.hb3);
                fourthImage.setImageResource(R.drawable.hb4);

                firstPairActive = false;

                matchCount++;

                soundSetting = prefs.getString("Soundspref", "Not found");

                if(soundSetting.equalsIgnoreCase("on")){
                    if(successPlayer!=null){
                        successPlayer.stop();
                        successPlayer.release();
                        successPlayer=null;
                    }

                    successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    successPlayer.start();
                }

                return 1;
            }
        }
        else if(drop.trim().equalsIgnoreCase("c".trim()))
        {
            // "c" and "d" both solve the second pair with the same swap and images.
            if(rct.contains((int)secondDragX,(int)secondDragY))
            {
                thirdImage.setY(secondHomeY);
                thirdImage.setX(secondHomeX);
                secondImage.setY(thirdHomeY);
                secondImage.setX(thirdHomeX);

                secondImage.setImageResource(R.drawable.hb16);
                thirdImage.setImageResource(R.drawable.hb17);

                secondPairActive = false;

                matchCount++;

                soundSetting = prefs.getString("Soundspref", "Not found");

                if(soundSetting.equalsIgnoreCase("on")){
                    if(successPlayer!=null){
                        successPlayer.stop();
                        successPlayer.release();
                        successPlayer=null;
                    }

                    successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    successPlayer.start();
                }

                return 1;
            }
        }
        else if(drop.trim().equalsIgnoreCase("d".trim()))
        {
            if(rct.contains((int)thirdDragX,(int)thirdDragY))
            {
                thirdImage.setY(secondHomeY);
                thirdImage.setX(secondHomeX);
                secondImage.setY(thirdHomeY);
                secondImage.setX(thirdHomeX);

                secondImage.setImageResource(R.drawable.hb16);
                thirdImage.setImageResource(R.drawable.hb17);

                secondPairActive = false;

                matchCount++;

                soundSetting = prefs.getString("Soundspref", "Not found");

                if(soundSetting.equalsIgnoreCase("on")){
                    if(successPlayer!=null){
                        successPlayer.stop();
                        successPlayer.release();
                        successPlayer=null;
                    }

                    successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    successPlayer.start();
                }

                return 1;
            }
        }

        // Every miss vibrates for 500 ms, whatever the sound setting.
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(500);

        // onCreate creates wrongPlayer, so a miss replaces it with a fresh miss sound when sound is
        // on.
        if(wrongPlayer != null) {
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
        }
        else if(wrongPlayer==null) {
            wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
            wrongPlayer.start();

            wrongPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });
        }

        // On 0 the caller changes the dragged tile's image and returns it to its home position.
        return 0;
    }

    /**
     * hideHints and showHints form a blink loop: tiles and hints stay visible for 1000 ms, then
     * hidden for 500 ms. firstImage's visibility stands in for all eight views.
     */
    public void hideHints()
    {
        // Once hintsActive is false, the next call sets hintSetting to "off" instead of posting
        // again. That call always follows a show step, so the loop stops with everything visible.
        if(hintsActive) {
            if(firstImage.getVisibility()==View.VISIBLE) {
                firstImage.setVisibility(View.INVISIBLE);
                secondImage.setVisibility(View.INVISIBLE);
                thirdImage.setVisibility(View.INVISIBLE);
                fourthImage.setVisibility(View.INVISIBLE);

                hintAlifImage.setVisibility(View.INVISIBLE);
                hintJeemImage.setVisibility(View.INVISIBLE);
                hintHiImage.setVisibility(View.INVISIBLE);
                hintAlifMadaImage.setVisibility(View.INVISIBLE);
            }

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showHints();
                }
            }, 500);
        }
        else
            hintSetting = "off";
    }

    public void showHints(){
        // After hintSetting turns "off" this does nothing and posts nothing, which ends the cycle.
        if(hintSetting.equalsIgnoreCase("on")) {
            if(firstImage.getVisibility()==View.INVISIBLE) {
                firstImage.setVisibility(View.VISIBLE);
                secondImage.setVisibility(View.VISIBLE);
                thirdImage.setVisibility(View.VISIBLE);
                fourthImage.setVisibility(View.VISIBLE);

                hintAlifImage.setVisibility(View.VISIBLE);
                hintJeemImage.setVisibility(View.VISIBLE);
                hintHiImage.setVisibility(View.VISIBLE);
                hintAlifMadaImage.setVisibility(View.VISIBLE);
            }

            final Handler handler = new Handler();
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
        // Cancelling the pending advance keeps blank3Activity from opening after the user has left
        // this screen.
        advanceHandler.removeCallbacksAndMessages(null);
        Intent intent = new Intent(getApplicationContext(),Mazeedmushq.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View view) {
        if(view==backButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(),Mazeedmushq.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if(view==soundButton)
        {
            // Any value other than "on", including "Not found", takes the else branch and turns
            // sound on.
            if(soundSetting.equalsIgnoreCase("on")){
                soundButton.setImageResource(R.drawable.sound_off);
                // commit writes the preference synchronously before it is read back into
                // soundSetting.
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundSetting = prefs.getString("Soundspref", "Not found");

                if(backgroundPlayer!=null){
                    backgroundPlayer.release();
                    backgroundPlayer=null;
                }
            }
            else{
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundSetting = prefs.getString("Soundspref", "Not found");

                // The null check stops a second background player from being created while one
                // already exists.
                if(backgroundPlayer==null) {
                    backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.aikjaisi);
                    backgroundPlayer.start();
                }
            }

        }
        // Home clears the pending advance just like back, but opens MainActivity.
        if(view==homeButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(),MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Clicking a hint only clears the flag; the blink loop notices it at its next hideHints
        // call.
        if(view==hintAlifImage)
            hintsActive = false;

        if(view==hintJeemImage)
            hintsActive = false;

        if(view==hintHiImage)
            hintsActive = false;

        if(view==hintAlifMadaImage)
            hintsActive = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank2);

        // The ad unit uses the app ID from resources, and the request registers one test device
        // before loading.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        firstImage = (ImageView)findViewById(R.id.first);
        secondImage = (ImageView)findViewById(R.id.second);
        thirdImage = (ImageView)findViewById(R.id.third);
        fourthImage = (ImageView)findViewById(R.id.fourth);

        backButton = (ImageView)findViewById(R.id.backbtn1);
        soundButton = (ImageView)findViewById(R.id.soundbtn1);

        homeButton = (ImageView)findViewById(R.id.homebtn1);

        // Both players are made up front, so on the first miss wrongPlayer is non-null and the
        // preference-checked branch of checkDrop handles it.
        successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);

        firstImage.setOnTouchListener(this);
        secondImage.setOnTouchListener(this);
        thirdImage.setOnTouchListener(this);
        fourthImage.setOnTouchListener(this);

        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);

        homeButton.setOnClickListener(this);

        // These must be set before the sound check below and before any touch, because checkDrop
        // and onClick read prefs and write through prefsEditor.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        soundSetting = prefs.getString("Soundspref", "Not found");

        if(soundSetting.equalsIgnoreCase("on")){
            soundButton.setImageResource(R.drawable.sound_on);
            backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.aikjaisi);
            backgroundPlayer.start();
        }
        else{
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // The hint views are looked up before hideHints, which changes their visibility.
        hintAlifImage = (ImageView)findViewById(R.id.hhalif);
        hintJeemImage = (ImageView)findViewById(R.id.hhjeem);
        hintHiImage = (ImageView)findViewById(R.id.hhhi);
        hintAlifMadaImage = (ImageView)findViewById(R.id.hhalifmada);

        hintAlifImage.setOnClickListener(this);
        hintJeemImage.setOnClickListener(this);
        hintHiImage.setOnClickListener(this);
        hintAlifMadaImage.setOnClickListener(this);

        // Starts the blink loop; it keeps running until the user touches a tile or clicks a hint.
        hideHints();
    }

    @Override

    public void onDestroy() {
        // Cancelling the advance and clearing hintsActive stop both kinds of pending callback from
        // moving on to the next screen or re-posting the blink loop.
        advanceHandler.removeCallbacksAndMessages(null);
        hintsActive = false;
        if (adView != null) {
            adView.destroy();
        }
        if (backgroundPlayer != null) {
            backgroundPlayer.release();
            backgroundPlayer = null;
        }
        if (successPlayer != null) {
            successPlayer.release();
            successPlayer = null;
        }
        if (wrongPlayer != null) {
            wrongPlayer.release();
            wrongPlayer = null;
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
        // Restarts the background music paused in onStop; it stays silent when sound is off,
        // because the player is null then.
        if(backgroundPlayer!=null){
            backgroundPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if(backgroundPlayer!=null){
            backgroundPlayer.pause();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Any touch on a tile ends the blink loop, even on a tile whose pair is already matched.
        hintsActive = false;

        // A move without an active drag falls through to the drop handling.
        if(view == firstImage && firstPairActive) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = true;
                    // Both tiles of the pair are recorded, because a hit moves the partner too.
                    firstHomeX = firstImage.getX();
                    firstHomeY = firstImage.getY();

                    fourthHomeX = fourthImage.getX();
                    fourthHomeY = fourthImage.getY();

                    break;
                case MotionEvent.ACTION_MOVE:
                    if (dragging) {
                        // The tile's top-left is placed half a width left of the finger and one
                        // and a half heights above it, so the tile hangs above the finger.
                        // Example: width 120, height 100, raw (400, 800) gives (340, 650), so the
                        // tile spans y 650 to 750 and its bottom is 50 px above the finger. Both
                        // divisions are integer divisions.
                        firstDragX = motionEvent.getRawX()-firstImage.getWidth()/2;
                        firstDragY = motionEvent.getRawY()-3*firstImage.getHeight()/2;

                        firstImage.setX(firstDragX);
                        firstImage.setY(firstDragY);
                        break;
                    }
                case MotionEvent.ACTION_UP:
                    dragging = false;
                    // A tap that has not moved the piece is not judged.
                    if (firstImage.getX() == firstHomeX && firstImage.getY() == firstHomeY) {
                        break;
                    }
                    // The drop is judged at the last ACTION_MOVE position stored in firstDragX and
                    // firstDragY, not at the coordinates of the up event.
                    if(checkDrop("a",fourthImage)==0) {
                        firstImage.setImageResource(R.drawable.hr3);
                        firstImage.setX(firstHomeX);
                        firstImage.setY(firstHomeY);
                    }
                    break;
            }
        }
        else if(view == fourthImage && firstPairActive) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = true;
                    // Whichever tile of the pair is pressed, both home positions are saved, so "a"
                    // and "b" use the same swap targets.
                    firstHomeX = firstImage.getX();
                    firstHomeY = firstImage.getY();

                    fourthHomeX = fourthImage.getX();
                    fourthHomeY = fourthImage.getY();

                    break;
                case MotionEvent.ACTION_MOVE:
                    if (dragging) {
                        fourthDragX = motionEvent.getRawX()-fourthImage.getWidth()/2;
                        fourthDragY = motionEvent.getRawY()-3*fourthImage.getHeight()/2;

                        fourthImage.setX(fourthDragX);
                        fourthImage.setY(fourthDragY);
                        break;
                    }
                case MotionEvent.ACTION_UP:
                    dragging = false;
                    // A tap that has not moved the piece is not judged.
                    if (fourthImage.getX() == fourthHomeX && fourthImage.getY() == fourthHomeY) {
                        break;
                    }
                    // This is the mirror of the first case: fourthImage is dragged onto firstImage.
                    if(checkDrop("b",firstImage)==0) {
                        fourthImage.setImageResource(R.drawable.hr4);
                        fourthImage.setX(fourthHomeX);
                        fourthImage.setY(fourthHomeY);
                    }
                    break;
            }
        }
        else if(view == secondImage && secondPairActive) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = true;
                    secondHomeX = secondImage.getX();
                    secondHomeY = secondImage.getY();

                    thirdHomeX = thirdImage.getX();
                    thirdHomeY = thirdImage.getY();

                    break;
                case MotionEvent.ACTION_MOVE:
                    if (dragging) {
                        secondDragX = motionEvent.getRawX()-secondImage.getWidth()/2;
                        secondDragY = motionEvent.getRawY()-3*secondImage.getHeight()/2;

                        secondImage.setX(secondDragX);
                        secondImage.setY(secondDragY);
                        break;
                    }
                case MotionEvent.ACTION_UP:
                    dragging = false;
                    // A tap that has not moved the piece is not judged.
                    if (secondImage.getX() == secondHomeX && secondImage.getY() == secondHomeY) {
                        break;
                    }
                    // This is the second pair. secondImage is dragged onto thirdImage, and "d"
                    // below is the reverse direction.
                    if(checkDrop("c",thirdImage)==0) {
                        secondImage.setImageResource(R.drawable.hr16);
                        secondImage.setX(secondHomeX);
                        secondImage.setY(secondHomeY);
                    }
                    break;
            }
        }
        else if(view == thirdImage && secondPairActive) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = true;
                    // As with the first pair, pressing thirdImage also records secondImage's home
                    // position for the swap.
                    secondHomeX = secondImage.getX();
                    secondHomeY = secondImage.getY();

                    thirdHomeX = thirdImage.getX();
                    thirdHomeY = thirdImage.getY();

                    break;
                case MotionEvent.ACTION_MOVE:
                    if (dragging) {
                        thirdDragX = motionEvent.getRawX()-thirdImage.getWidth()/2;
                        thirdDragY = motionEvent.getRawY()-3*thirdImage.getHeight()/2;

                        thirdImage.setX(thirdDragX);
                        thirdImage.setY(thirdDragY);
                        break;
                    }
                case MotionEvent.ACTION_UP:
                    dragging = false;
                    // A tap that has not moved the piece is not judged.
                    if (thirdImage.getX() == thirdHomeX && thirdImage.getY() == thirdHomeY) {
                        break;
                    }
                    if(checkDrop("d",secondImage)==0) {
                        thirdImage.setImageResource(R.drawable.hr17);
                        thirdImage.setX(thirdHomeX);
                        thirdImage.setY(thirdHomeY);
                    }
                    break;
            }
        }

        // Checked after every touch event, so the completion step runs on the ACTION_UP that makes
        // the second hit.
        if(matchCount == 2)
        {
            // Moving past 2 makes the completion step run only once.
            matchCount++;

            // The background track is stopped and released whatever the setting; with sound on,
            // the clapping sound replaces it and wrongPlayer is recycled to play the completion
            // sound.
            if (backgroundPlayer != null) {
                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer = null;
            }

            soundSetting = prefs.getString("Soundspref", "Not found");

            if (soundSetting.equalsIgnoreCase("on")) {
                backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                backgroundPlayer.start();

                if(wrongPlayer!=null){
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }

                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongPlayer.start();
            }

            // The jump to blank3Activity is scheduled even with sound off, and back, home and
            // onDestroy cancel it through advanceHandler.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getApplicationContext(),blank3Activity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    finish();
                }
            }, 2000);
        }

        // Returning true consumes every event, so the pressed tile keeps receiving the move and up
        // events of its gesture.
        return true;
    }
}
