/*
 * Runs a drag-and-drop matching screen in which h1Image must be dropped near h4Image and h2Image
 * near h5Image. onTouch drags a piece and stores its top-left point, then on release calls
 * checkDrop, which tests that point against a shifted box around the target. A hit swaps the
 * target's picture, hides and disables the piece and raises matchCount. A miss vibrates for 500 ms
 * and plays an error sound when sound is on. After the second hit, the clapping sound plays when
 * sound is on, and advanceHandler opens b2Activity 2000 ms later. The "Soundspref" preference,
 * toggled by the sound button, decides whether each sound plays.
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

public class b1Activity  extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * h1Image and h2Image are the draggable pieces. h4Image and h5Image are their targets, whose
     * pictures change on a hit.
     */
    ImageView backButton,soundButton,homeButton, h4Image,h5Image, h2Image, h1Image;
    MediaPlayer successPlayer,errorPlayer, backgroundPlayer;
    String soundSetting;
    /**
     * checkDrop clears these flags on a hit. onTouch then skips all handling for that piece, which
     * keeps it from scoring twice.
     */
    boolean h1Enabled = true;
    boolean h2Enabled = true;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;

    /**
     * Correct drops so far. Reaching 2 triggers the move to b2Activity.
     */
    int matchCount=0;
    AdView adView;
    /**
     * Top-left point recorded by onTouch for each piece. checkDrop tests it against the target
     * box.
     */
    float h1X,h1Y,h2X,h2Y;
    /**
     * Holds the delayed move to b2Activity. Back, home and destroy remove its callbacks so the
     * move cannot fire after leaving.
     */
    Handler advanceHandler = new Handler();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Unlike the back button in onClick, this path also stops and releases the music before
        // opening Mazeedmushq.
        advanceHandler.removeCallbacksAndMessages(null);
        if (backgroundPlayer != null) {
            backgroundPlayer.stop();
            backgroundPlayer.release();
            backgroundPlayer = null;
        }
        startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }
    @Override
    public void onClick(View v) {
        if(v==backButton){
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if(v==soundButton){
            // "Not found", the default for a never-written preference, falls to the else branch,
            // so the first tap turns sound on.
            if(soundSetting.equalsIgnoreCase("on")){

                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref", "off");
                // commit writes synchronously, so the next line reads back the new value.
                preferencesEditor.commit();
                soundSetting = preferences.getString("Soundspref", "Not found");

                // Sound off releases the music instead of pausing it, and sound on creates a new
                // player only when none exists.
                if (backgroundPlayer != null) {
                    backgroundPlayer.release();
                    backgroundPlayer = null;
                }
            }
            else{
                soundButton.setImageResource(R.drawable.sound_on);
                preferencesEditor.putString("Soundspref", "on");
                preferencesEditor.commit();
                soundSetting = preferences.getString("Soundspref", "Not found");

                if (backgroundPlayer == null) {
                    backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.blanks);
                    backgroundPlayer.start();
                }

            }
        }

        if(v==homeButton){
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b1);

        h1Image = (ImageView) findViewById(R.id.h1_1);

        h2Image = (ImageView) findViewById(R.id.h2_1);

        ImageView h3Image = (ImageView) findViewById(R.id.h3_1);

        h4Image = (ImageView) findViewById(R.id.h4_1);

        h5Image = (ImageView) findViewById(R.id.h5_1);

        backButton = (ImageView) findViewById(R.id.backbtn);
        soundButton = (ImageView) findViewById(R.id.soundbtn);
        homeButton = (ImageView) findViewById(R.id.homebtn);

        // Only the two pieces listen for touches. The targets are passive.
        h1Image.setOnTouchListener(this);
        h2Image.setOnTouchListener(this);

        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest ad = adBuilder.build();
        adView.loadAd(ad);

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();

        // A missing preference yields "Not found", which counts as off below.
        soundSetting = preferences.getString("Soundspref", "Not found");

        // Built regardless of the sound setting. checkDrop replaces each one before playing it.
        successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        errorPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);

        if (soundSetting.equalsIgnoreCase("on")){
            soundButton.setImageResource(R.drawable.sound_on);
            backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.blanks);
            backgroundPlayer.start();
        }
        else{
            soundButton.setImageResource(R.drawable.sound_off);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelled first so the pending advance cannot start b2Activity from this destroyed
        // activity.
        advanceHandler.removeCallbacksAndMessages(null);
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
        if (successPlayer != null) {
            successPlayer.release();
            successPlayer = null;
        }
        if (errorPlayer != null) {
            errorPlayer.release();
            errorPlayer = null;
        }
        if (backgroundPlayer != null) {
            backgroundPlayer.release();
            backgroundPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pause the AdView.
        if (adView != null) {
            adView.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resume the AdView.
        if (adView != null) {
            adView.resume();
        }
        // Resumes the music paused in onStop. A null field means sound is off.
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
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // imageId is only set inside an enabled branch, so checkDrop always receives "h1" or "h2".
        String imageId = "";

        switch(v.getId()){

            case R.id.h1_1:
                if(h1Enabled){
                    imageId = "h1";
                    switch (event.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            // Seeding at DOWN means a tap with no movement is judged at the
                            // piece's current spot.
                            h1X = h1Image.getX();
                            h1Y = h1Image.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Centres the piece horizontally under the finger and places it one
                            // full height above it, since 2*h/2 equals h. Example: raw (250, 600)
                            // with a 100x90 image gives (200, 510).
                            h1X = event.getRawX()-h1Image.getWidth()/2;
                            h1Y = event.getRawY()-2*h1Image.getHeight()/2;
                            h1Image.setX(h1X);
                            h1Image.setY(h1Y);
                            break;
                        case MotionEvent.ACTION_UP:
                            // h1's target is h4Image.
                            checkDrop(h4Image,imageId);
                            break;
                        default:
                            break;
                    }
                }//end if
                break;

            case R.id.h2_1:

                if(h2Enabled){
                    imageId = "h2";
                    switch (event.getAction()){

                        case MotionEvent.ACTION_DOWN:
                            // seeds h2's position, as h1 does on its own touch
                            h2X = h2Image.getX();
                            h2Y = h2Image.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            h2X = event.getRawX()-h2Image.getWidth()/2;
                            h2Y = event.getRawY()-2*h2Image.getHeight()/2;
                            h2Image.setX(h2X);
                            h2Image.setY(h2Y);
                            break;
                        case MotionEvent.ACTION_UP:
                            // h2 belongs on h5.
                            checkDrop(h5Image,imageId);
                            break;

                        default:
                            break;
                    }
                }//end if

                break;
            default:
                break;
        }
        // Consuming every event keeps MOVE and UP flowing to this view for the whole gesture.
        return true;
    }
    /**
     * Decides hit or miss for the named piece from its stored point and the target's layout
     * bounds. flag is 0 until judged, 1 for a miss and 2 for a hit, and only a value of 1 triggers
     * the error feedback below.
     */
    public void checkDrop(ImageView targetImage, String dragged_item){
        Rect locationRect = new Rect();

        // The box is the target shifted 100 px up and left, with the right edge taken in by 120.
        // Example: a target at left 100, top 300, right 260, bottom 420 gives the box (0, 200) to
        // (140, 320). A point at (139, 319) hits, and one at (140, 319) misses.
        int top = targetImage.getTop()-100;
        int bottom = targetImage.getBottom()-100;
        int right = targetImage.getRight()-120;
        int leftt = targetImage.getLeft()-100;

        locationRect.top =  top;
        locationRect.bottom = bottom;
        locationRect.right = right;
        locationRect.left = leftt;
        int flag = 0;
        // The trims on fixed literals change nothing. This only chooses between h1's and h2's
        // stored position.
        if(dragged_item.trim().equalsIgnoreCase("h1".trim())){
            if(locationRect.contains((int)h1X,(int)h1Y)){
                matchCount++;
                flag =2;
                // Disabled before anything else, so later touches on this piece are ignored.
                h1Enabled = false;

                h4Image.setImageResource(R.drawable.hb2);
                h1Image.setVisibility(View.INVISIBLE);
                // Re-reading the preference lets a toggle made during play apply to the next
                // sound.
                soundSetting = preferences.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")){
                    // Stopping, releasing and rebuilding the player restarts the success sound
                    // from the beginning on each hit.
                    if (successPlayer != null) {
                        successPlayer.stop();
                        successPlayer.release();
                        successPlayer = null;
                    }
                    successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    successPlayer.start();
                }
            }
            else{
                flag = 1;
            }//end else
        }
        else if(dragged_item.trim().equalsIgnoreCase("h2".trim())){
            if (locationRect.contains((int) h2X, (int) h2Y)) {
                matchCount++;
                flag =2;

                h2Enabled = false;
                h5Image.setImageResource(R.drawable.hb3);

                h2Image.setVisibility(View.INVISIBLE);
                soundSetting = preferences.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")){
                    if (successPlayer != null) {
                        successPlayer.stop();
                        successPlayer.release();
                        successPlayer = null;
                    }
                    successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    successPlayer.start();
                }

            }
            else{
                flag =1;
            }

        }
        else{
            // Any unexpected id is treated as a miss.
            flag = 1;
        }
        // Runs after every drop. Once both pieces are disabled, no later drop can reach it, so it
        // passes at most once.
        if(matchCount == 2){

            // The music is released even with sound off, so it never plays under the clapping.
            if (backgroundPlayer != null) {
                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer = null;
            }

            soundSetting = preferences.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")){
                backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                backgroundPlayer.start();
            }
            // Posted whatever the sound setting. The 2000 ms pause lets the clapping play before
            // b2Activity opens.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getApplicationContext(), b2Activity.class));
                    overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                    finish();
                }
            }, 2000);
        }
        //checking error
        if(flag == 1){
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // The 500 ms buzz happens whether sound is on or off.
            v.vibrate(500);

            // The error sound plays on a miss when sound is on, along with the 500 ms vibration.
            // errorPlayer is created in onCreate and only ever nulled on this path.
            if (errorPlayer == null){
                soundSetting = preferences.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")){
                    if (errorPlayer != null) {
                        errorPlayer.stop();
                        errorPlayer.release();
                        errorPlayer = null;
                    }
                    errorPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    errorPlayer.start();
                }
            }
            else{
                // The existing player is released and replaced by a new one when sound is on.
                soundSetting = preferences.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    errorPlayer.release();
                    errorPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    errorPlayer.start();
                    // The listener nulls errorPlayer once the clip ends, so the next miss goes
                    // through the create branch above.
                    errorPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            if (errorPlayer != null) {
                                errorPlayer.stop();
                                errorPlayer.release();
                                errorPlayer = null;
                            }
                        }
                    });
                }
            }
        }

    }
}
