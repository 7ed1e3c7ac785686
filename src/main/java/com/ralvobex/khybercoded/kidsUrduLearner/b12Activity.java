/*
 * Runs one drag-and-drop matching screen in which h1Image must be dropped near h3Image and h2Image
 * near h4Image. onTouch moves a piece under the finger and stores its top-left point, then on
 * release passes it to checkDrop, which tests that point against a shifted box around the piece's
 * target. A hit swaps the target's picture, hides and disables the piece and raises matchCount. A
 * miss vibrates and plays an error sound. After both hits, advanceHandler opens b1Activity 2000 ms
 * later, and the back, home and destroy paths cancel that pending advance.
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

public class b12Activity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    ImageView backButton,soundButton,homeButton;
    ImageView h1Image,h2Image,h3Image,h4Image;
    /**
     * Counts correct drops. A hit disables its piece, so each piece adds at most one, and a value
     * of 2 means both are placed.
     */
    int matchCount = 0;
    AdView adView;
    /**
     * backgroundPlayer holds the music, or the clapping sound after both matches. It is null while
     * sound is off or after release, and every use here checks for null first.
     */
    MediaPlayer backgroundPlayer,successPlayer,errorPlayer;
    /**
     * Cached "Soundspref" value. It reads "Not found" when the preference was never written, and
     * every check treats that like off because only "on" enables sound.
     */
    String soundSetting;


    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * checkDrop clears these flags on a hit. onTouch then ignores every event on that piece, so it
     * cannot be dragged or scored again.
     */
    boolean h1Enabled = true;
    boolean h2Enabled = true;

    /**
     * These hold the last ACTION_MOVE position of each dragged image, and checkDrop tests them. If
     * no move happened, they hold the position seeded at ACTION_DOWN.
     */
    float h1X,h1Y, h2X,h2Y;
    /**
     * Carries the delayed move to the next screen. Its callbacks are removed before each exit so a
     * pending advance cannot open a screen after the user has left.
     */
    Handler advanceHandler = new Handler();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed has already finished this activity. Cancelling the handler here
        // stops the 2000 ms advance from still opening b1Activity on top of Mazeedmushq.
        advanceHandler.removeCallbacksAndMessages(null);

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
            // A stored value of "Not found" falls to the else branch, so the first tap on a fresh
            // install turns sound on.
            if(soundSetting.equalsIgnoreCase("on")){

                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref", "off");
                // commit writes synchronously, so the re-read on the next line already sees "off".
                preferencesEditor.commit();
                soundSetting = preferences.getString("Soundspref", "Not found");

                // Turning sound off releases the music outright rather than pausing it. Turning it
                // back on builds a fresh player from the start.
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

                // The null check keeps a second music player from being created while one already
                // exists.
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
        setContentView(R.layout.activity_b12);

        h1Image = (ImageView) findViewById(R.id.h1_12);

        h2Image = (ImageView) findViewById(R.id.h2_12);

        h3Image = (ImageView) findViewById(R.id.h3_12);

        h4Image = (ImageView) findViewById(R.id.h4_12);

        ImageView h5Image = (ImageView) findViewById(R.id.h5_12);

        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest ad = adBuilder.build();
        adView.loadAd(ad);

        backButton = (ImageView) findViewById(R.id.backbtn);
        soundButton = (ImageView) findViewById(R.id.soundbtn);
        homeButton = (ImageView) findViewById(R.id.homebtn);

        // Only h1Image and h2Image get a touch listener. h3Image and h4Image act purely as drop
        // targets.
        h1Image.setOnTouchListener(this);
        h2Image.setOnTouchListener(this);

        // Both players are built regardless of the sound setting. checkDrop rebuilds them before
        // it plays them.
        successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        errorPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);

        backButton.setOnClickListener(this);

        soundButton.setOnClickListener(this);

        homeButton.setOnClickListener(this);

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();

        // When the preference is missing, the "Not found" default leaves the sound-off icon
        // showing and no music started.
        soundSetting = preferences.getString("Soundspref", "Not found");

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
        // Cancelled first so the delayed advance cannot start a new screen from this destroyed
        // one.
        advanceHandler.removeCallbacksAndMessages(null);
        // Destroy the AdView.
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
        if (errorPlayer != null) {
            errorPlayer.release();
            errorPlayer = null;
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
        // Restarts the music paused in onStop. While sound is off the field is null, so nothing
        // plays.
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
    public boolean onTouch(View v, MotionEvent motionEvent) {

        // imageId tells checkDrop which piece was dropped. It is only set inside an enabled
        // branch, so checkDrop receives "h1" or "h2".
        String imageId = "";

        switch (v.getId()){
            case R.id.h1_12:
                if(h1Enabled){
                    imageId = "h1";
                    switch (motionEvent.getAction()){

                        case MotionEvent.ACTION_DOWN:
                            // Seeded here, so a tap without a move is judged where the piece is.
                            h1X = h1Image.getX();
                            h1Y = h1Image.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Places the piece with its horizontal centre under the finger.
                            // Because 2*height/2 is just the height, the piece sits one full
                            // height above the touch. Example: raw (400, 900) with a 120x80 image
                            // gives (340, 820).
                            h1X = motionEvent.getRawX() - h1Image.getWidth()/2;
                            h1Y = motionEvent.getRawY() - 2*h1Image.getHeight()/2;
                            h1Image.setX(h1X);
                            h1Image.setY(h1Y);
                            break;

                        case MotionEvent.ACTION_UP:
                            // h1's target is h3Image.
                            checkDrop(h3Image,imageId);
                            break;

                        default:
                            break;
                    }
                }//end if
                break;

            case R.id.h2_12:

                if(h2Enabled){
                    imageId = "h2";
                    switch (motionEvent.getAction()){

                        case MotionEvent.ACTION_DOWN:
                            // Seeded here, so a tap without a move is judged where the piece is.
                            h2X = h2Image.getX();
                            h2Y = h2Image.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            h2X = motionEvent.getRawX()-h2Image.getWidth()/2;
                            h2Y = motionEvent.getRawY()-2*h2Image.getHeight()/2;
                            h2Image.setX(h2X);
                            h2Image.setY(h2Y);
                            break;
                        case MotionEvent.ACTION_UP:
                            // h2's target is h4Image.
                            checkDrop(h4Image,imageId);
                            break;

                        default:
                            break;
                    }
                }//end if

                break;
            default:
                break;

        }
        // Returning true consumes every event, so this view keeps receiving MOVE and UP for the
        // same gesture, even on a disabled piece.
        return true;
    }
    /**
     * Judges a drop by whether the dragged piece's stored point falls inside a box built from the
     * target's layout bounds. It reads h1X/h1Y or h2X/h2Y, so it relies on onTouch having set them
     * during the same gesture. flag records the result: 0 means not yet judged, 1 a miss and 2 a
     * hit.
     */
    public void checkDrop(ImageView targetImage, String dragged_item){
        Rect locationRect = new Rect();

        // The box is the target's bounds moved 100 px up and left, with the right edge pulled in
        // by 120. Example: a target at left 300, top 500, right 500, bottom 700 gives a box from
        // (200, 400) to (380, 600). Rect.contains then accepts x from 200 to 379 and y from 400 to
        // 599.
        int top = targetImage.getTop()-100;
        int bottom = targetImage.getBottom()-100;
        int right = targetImage.getRight()-120;
        int leftt = targetImage.getLeft()-100;

        locationRect.top =  top;
        locationRect.bottom = bottom;
        locationRect.right = right;
        locationRect.left = leftt;
        int flag =0;
        // Both sides are fixed literals, so the trims change nothing. The comparison only selects
        // which stored position to test.
        if(dragged_item.trim().equalsIgnoreCase("h1".trim())){
            if(locationRect.contains((int)h1X,(int)h1Y)){
                matchCount++;
                flag =2;
                // Disabling the piece on a hit means later touches on it are ignored, so
                // matchCount cannot count it twice.
                h1Enabled = false;
                h3Image.setImageResource(R.drawable.hb34);
                h1Image.setVisibility(View.INVISIBLE);
                // The preference is read again at each play, so a toggle made mid-game takes
                // effect on the next sound.
                soundSetting = preferences.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")){
                    // The old player is stopped, released and replaced, so every success sound
                    // starts from its beginning.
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
            }
        }
        else if(dragged_item.trim().equalsIgnoreCase("h2".trim())){
            if (locationRect.contains((int) h2X, (int) h2Y)) {

                matchCount++;
                flag =2;
                h2Enabled = false;
                h4Image.setImageResource(R.drawable.hb35);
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
            // Any other id counts as a miss.
            flag = 1;
        }
        // This check runs after every drop, hit or miss. It can pass only once, because both
        // pieces are disabled at that point and no further drop reaches here.
        if(matchCount == 2){
            // The music is released even with sound off, so the clapping never overlaps it.
            if (backgroundPlayer != null) {
                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer = null;
            }

            soundSetting = preferences.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")){

                backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                backgroundPlayer.start();

                //Wah wah sound after clapping
                if (errorPlayer != null) {
                    errorPlayer.stop();
                    errorPlayer.release();
                    errorPlayer = null;
                }
                errorPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                errorPlayer.start();
            }
            // The advance is posted whatever the sound setting. The 2000 ms delay lets the
            // celebration play before b1Activity replaces this screen.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getApplicationContext(), b1Activity.class));
                    overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                    finish();
                }
            }, 2000);
        }
        //checking error
        if(flag == 1){
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // The 500 ms buzz happens even when sound is off.
            v.vibrate(500);

            // A null errorPlayer is created here. A non-null one, such as the player created in
            // onCreate, is replaced in the else branch.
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
                // The existing player is released and replaced when sound is on.
                if (preferences.getString("Soundspref", "Not found").equalsIgnoreCase("on")) {
                    errorPlayer.release();
                    errorPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    errorPlayer.start();
                    // The listener nulls the field once the clip ends, so the next miss takes the
                    // create branch above.
                    errorPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            errorPlayer.release();
                            errorPlayer = null;
                        }
                    });
                }
            }
        }


    }
}
