/*
 * Runs one drag-and-drop screen with two image pieces, each to be dropped on its own target image.
 * onTouch moves a piece under the finger and stores its top-left position. On lift it calls
 * checkDrop, which tests that position against a box derived from the target's bounds. A hit fills
 * the target, hides the piece and counts it, and a miss vibrates and plays a clip. Once both
 * pieces are placed, a task delayed by 2 seconds opens b3Activity, and each way of leaving the
 * screen cancels that task first.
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
 * Acts as its own click and touch listener, so onClick and onTouch tell views apart by comparing
 * them against the stored fields.
 */
public class b2Activity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {


/**
 * Each player is stopped or released before its field is given a new one, and onDestroy releases
 * whichever are still held; backgroundMusic also carries the clapping clip once the screen is
 * solved.
 */
MediaPlayer backgroundMusic,wrongAnswerPlayer,praisePlayer;
SharedPreferences.Editor preferencesEditor;
    SharedPreferences preferences;
/**
 * Cached "Soundspref" value: "on" enables clips, while "off" or the "Not found" default for a
 * missing key counts as off.
 */
String soundSetting;
    /**
     * h1View and h2View are the draggable pieces; h1Target and h2Target are the images they must
     * be dropped on, in that pairing.
     */
    ImageView  h1View, h2View,  h1Target, h2Target ;
    AdView adView;
    // Positions for image 1 view
    float h1TouchX, h1TouchY;

    // Positions for image 2 view
    float h2TouchX, h2TouchY;
    /**
     * Each piece adds at most one, because placing it clears its draggable flag and onTouch then
     * stops calling checkDrop for it, so 2 means both are placed.
     */
    int  solvedCount=0;

ImageView backButton,soundButton,homeButton;

    // boolean values for knowing if image1 or image2 can be dragged
    boolean h1Draggable=true,h2Draggable=true;
    /**
     * Holds the delayed jump to the next screen; back, home and onDestroy clear its queue so the
     * jump cannot fire after leaving.
     */
    Handler advanceHandler = new Handler();
    /**
     * Tests whether the last dragged position of the piece named by pieceTag lies over targetView.
     * It then gives praise, or vibration and the miss sound. When both pieces are placed it
     * schedules the next screen.
     */
    public void checkDrop(ImageView targetView,String pieceTag)
    {
        // The hit box is the target's bounds shifted up and left: a target at left 300, top 500,
        // right 500, bottom 700 gives left 200, top 400, right 380, bottom 600, so a stored
        // top-left of (250, 450) hits and (390, 450) misses. Rect.contains also returns false when
        // the shifted box is empty.
        Rect r = new Rect();
        int draggedxOffset = 100;
        int draggedyOffset = 100;
        int draggedxOffset2 = 120;
        int draggedyOffset2 = 100;
        r.top = targetView.getTop() - draggedyOffset;
        r.left = targetView.getLeft() - draggedxOffset;
        r.right = targetView.getRight() - draggedxOffset2;
        r.bottom = targetView.getBottom() - draggedyOffset2;

        // dropFlag is 1 for a miss and 2 for a hit. A tag that is neither "h1" nor "h2" keeps 1 and
        // counts as a miss.
        int dropFlag=1;

        // Tags are compared trimmed and ignoring case, so " h1" or "H1" also select the first
        // piece.
        if(pieceTag.trim().equalsIgnoreCase("h1".trim()))
        {

            // ACTION_DOWN seeds the stored position, so a tap without dragging is tested where the
            // piece is.
            if (r.contains((int) h1TouchX,(int) h1TouchY)) {
                // Clearing h1Draggable makes onTouch skip this piece from now on, so it cannot be
                // counted twice.
                h1Target.setImageResource(R.drawable.hb5);
                h1View.setVisibility(View.INVISIBLE);
                h1Draggable = false;
                solvedCount++;
                dropFlag=2;

                // The stored preference is read again rather than trusting the field, so the clip
                // follows the setting saved at this moment.
                soundSetting= preferences.getString("Soundspref","Not found");
                if(soundSetting.equalsIgnoreCase("on")){

                    // The old praise player is stopped and released before a new one is made, so
                    // only one praise player is held at a time.
                    if(praisePlayer !=null)
                    {   praisePlayer.stop();
                        praisePlayer.release();
                        praisePlayer=null;

                    }

                    praisePlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    praisePlayer.start();
                }
            }
            else
            {
                dropFlag=1;
            }
        }

       else if(pieceTag.trim().equalsIgnoreCase("h2".trim()))
        {
            // Same test as for the first piece, using the second piece's stored position against
            // the box built from h2Target.
            if (r.contains((int) h2TouchX, (int) h2TouchY)) {
                h2Target.setImageResource(R.drawable.hb6);
                h2View.setVisibility(View.INVISIBLE);
                h2Draggable = false;
                solvedCount++;
                dropFlag=2;

                soundSetting= preferences.getString("Soundspref","Not found");
                if(soundSetting.equalsIgnoreCase("on")){

                    if(praisePlayer !=null)
                    {   praisePlayer.stop();
                        praisePlayer.release();
                        praisePlayer=null;

                    }

                    praisePlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    praisePlayer.start();
                }

            }
            else
            {
                dropFlag=1;
            }
        }


        // Checked after every drop but true only on the drop that places the second piece, since
        // placed pieces no longer reach this method.
        if (solvedCount==2)
        {

            // The background player is released even with sound off, so its music ends when the
            // screen is solved.
            if(backgroundMusic !=null)
            {   backgroundMusic.stop();
                backgroundMusic.release();
                backgroundMusic=null;

            }
            // sound setting check
            soundSetting= preferences.getString("Soundspref","Not found");
            if(soundSetting.equalsIgnoreCase("on")){

                backgroundMusic=MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                backgroundMusic.start();


                // The wahwah clip is played through the wrongAnswerPlayer field, after the player
                // held there is stopped and released.
                if(wrongAnswerPlayer !=null)
                {   wrongAnswerPlayer.stop();
                    wrongAnswerPlayer.release();
                    wrongAnswerPlayer=null;

                }

                wrongAnswerPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongAnswerPlayer.start();
            }


            // The Handler was made with the activity, so after 2000 ms this runs on that thread,
            // slides the next screen in and finishes this one.
            advanceHandler.postDelayed(new Runnable() {
                public void run() {

                    startActivity(new Intent(getApplicationContext(),b3Activity.class));
                    overridePendingTransition(R.anim.slide_in_top,R.anim.slide_out_top);
                    finish();

                }
            }, 2000);
        }

        if (dropFlag==1) {    // dropFlag == 1 means the drop missed its target

            // Every miss vibrates for 500 ms, whatever the sound setting.
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

            v.vibrate(500);

            // The miss sound replaces any wrong-answer player held at that moment.
            if (wrongAnswerPlayer == null) {
                soundSetting = preferences.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (wrongAnswerPlayer != null) {
                        wrongAnswerPlayer.stop();
                        wrongAnswerPlayer.release();
                        wrongAnswerPlayer = null;

                    }

                    wrongAnswerPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongAnswerPlayer.start();
                }
            } else {
                // With sound on, the held player is released and replaced. The new one's
                // completion listener releases it and sets the field to null, so the next miss
                // takes the null branch, whose player gets no listener, and the one after comes
                // back here.
                soundSetting = preferences.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    wrongAnswerPlayer.release();
                    wrongAnswerPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongAnswerPlayer.start();

                    wrongAnswerPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {

                            wrongAnswerPlayer.stop();
                            wrongAnswerPlayer.release();
                            wrongAnswerPlayer = null;
                        }
                    });

                }
            }

        }
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity; the pending advance is then cancelled so
        // only Mazeedmushq is opened.
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {

        // Back and home cancel the pending advance first, so a screen solved just before the tap
        // does not also open b3Activity.
        if (v==backButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);

            startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();
        }
        if (v==soundButton)
        {


            // Toggles from the cached value: "on" becomes "off", and anything else, including "Not
            // found", becomes "on". commit writes synchronously before the value is read back into
            // the field.
            if (soundSetting.equalsIgnoreCase("on"))
            { soundButton.setImageResource(R.drawable.sound_off);

                preferencesEditor.putString("Soundspref","off");
                preferencesEditor.commit();
                soundSetting= preferences.getString("Soundspref","Not found");


                // Turning sound off releases the background player at once; turning it on makes
                // and starts a new one only if none is held.
                if (backgroundMusic != null)
                { backgroundMusic.release();
                    backgroundMusic=null;

                }

            }
            else
            { soundButton.setImageResource(R.drawable.sound_on);

                preferencesEditor.putString("Soundspref","on");
                preferencesEditor.commit();

                soundSetting= preferences.getString("Soundspref","Not found");
                if (backgroundMusic == null)
                {backgroundMusic= MediaPlayer.create(getApplicationContext(),R.raw.blanks);
                    backgroundMusic.start();
                }
            }

        }
        if (v==homeButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);

            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b2);
        h1View = (ImageView) findViewById(R.id.h1_2);
        h2View = (ImageView) findViewById(R.id.h2_2);
        ImageView h3 = (ImageView) findViewById(R.id.h3_2);
        h1Target = (ImageView) findViewById(R.id.h4_2);
        h2Target = (ImageView) findViewById(R.id.h5_2);
        backButton = (ImageView) findViewById(R.id.backbtn);
        soundButton = (ImageView) findViewById(R.id.soundbtn);
        homeButton = (ImageView) findViewById(R.id.homebtn);

        // Only the two pieces get touch listeners; the targets are read for their bounds and
        // updated on a hit.
        h1View.setOnTouchListener(this);
        h2View.setOnTouchListener(this);
        // The ad view loaded here is paused, resumed and destroyed in step with the activity's
        // lifecycle methods.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest request = builder.build();
        adView.loadAd(request);
        // Both clip players are made up front; checkDrop stops or releases them and makes new ones
        // as it needs.
        praisePlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongAnswerPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor =preferences.edit();
        // soundSetting must be set here, since onClick reads the field without reloading the
        // preference.
        soundSetting= preferences.getString("Soundspref","Not found");
        if(soundSetting.equalsIgnoreCase("on"))
            { soundButton.setImageResource(R.drawable.sound_on);
                // onResume runs right after onCreate and calls start on this same player, which is
                // already playing.
                backgroundMusic = MediaPlayer.create(getApplicationContext(), R.raw.blanks);
              backgroundMusic.start();
            }
        else
            {soundButton.setImageResource(R.drawable.sound_off);}


    }
    @Override
    public void onDestroy() {
        // The delayed advance is cancelled before anything is released, so it cannot start
        // b3Activity after this activity is gone.
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        if (backgroundMusic != null) {
            backgroundMusic.release();
            backgroundMusic = null;
        }
        if (wrongAnswerPlayer != null) {
            wrongAnswerPlayer.release();
            wrongAnswerPlayer = null;
        }
        if (praisePlayer != null) {
            praisePlayer.release();
            praisePlayer = null;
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


        // Restarts the music paused in onStop; this does nothing for a player already released by
        // the sound toggle, since the field is then null.
        if(backgroundMusic !=null)
        {backgroundMusic.start();}
    }
    @Override
    protected void onStop() {
        super.onStop();

        // The music pauses while the screen is hidden, and onResume starts it again.
        if(backgroundMusic !=null)
        {backgroundMusic.pause();}

    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Track the position of first image
        if (v == h1View && h1Draggable)
        {
            // The stored point is the piece's top-left. ACTION_UP runs checkDrop and returns at
            // once, and the other actions break out of the switch and reach the final return true,
            // so every event on the piece is consumed.
            switch (event.getAction()) {

                // User presses down
                // on an image/objects
                case MotionEvent.ACTION_DOWN:

                    // Seeded here, so a tap without a move is judged where the piece is.
                    h1TouchX = h1View.getX();
                    h1TouchY = h1View.getY();
                    break;

                // User is moving
                // an image/objects
                case MotionEvent.ACTION_MOVE:
                    // The piece's horizontal middle and its bottom edge follow the finger, since
                    // height * 2 / 2 is exactly the height: a raw touch at (600, 900) on a 200 by
                    // 150 piece moves it to (500, 750).
                    h1TouchX = event.getRawX() - h1View.getWidth()/2;
                    h1TouchY = event.getRawY() - h1View.getHeight()* 2 / 2;
                    h1View.setX(h1TouchX);
                    h1View.setY(h1TouchY);
                    break;

                // User lifts his
                // finger up from the screen
                case MotionEvent.ACTION_UP: {
                    // Each lift judges the drop once, using the last stored position.
                    checkDrop(h1Target,"h1");
                    return true;
                }
            }
        }

        // Track position of second imageView
        else if (v == h2View && h2Draggable) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    // Seeded here, so a tap without a move is judged where the piece is.
                    h2TouchX = h2View.getX();
                    h2TouchY = h2View.getY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    h2TouchX = event.getRawX() - h2View.getWidth()/2;
                    h2TouchY = event.getRawY() - h2View.getHeight()* 2 / 2;
                    h2View.setX(h2TouchX);
                    h2View.setY(h2TouchY);
                    break;

                case MotionEvent.ACTION_UP: {
                    checkDrop(h2Target,"h2");
                    return true;
                }
            }
        }
        // Touches on a placed piece or any other view end here and are also consumed.
        return true;
    }

}
