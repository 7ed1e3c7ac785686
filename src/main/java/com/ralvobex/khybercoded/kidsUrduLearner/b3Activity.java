/*
 * Runs the next drag-and-drop screen in the sequence, with the same flow as the one before it.
 * onTouch moves either of two pieces and records its top-left corner, and on release checkDrop
 * tests that corner against a box derived from the piece's target. Placing both pieces starts a
 * clapping clip when sound is on and opens b4Activity 2 seconds later. A miss vibrates and handles
 * the miss clip differently: a held player is swapped only with sound on. The "Soundspref"
 * preference is shared through the default preferences, so a sound toggle made here is stored
 * there as well.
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
 * Registered as both listener kinds for its own views; onClick and onTouch identify the sender by
 * comparing it with the stored view fields.
 */
public class b3Activity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {


/**
 * The praise and miss players are made in onCreate and released in onDestroy; checkDrop replaces
 * them whenever a new clip starts.
 */
MediaPlayer backgroundMusic,wrongAnswerPlayer,praisePlayer;
SharedPreferences.Editor preferencesEditor;
    SharedPreferences preferences;
String soundSetting;
    ImageView  h1View, h2View,  h1Target, h2Target ;
    AdView adView;
    // Positions for image 1 view
    float h1TouchX, h1TouchY;

    // Positions for image 2 view
    float h2TouchX, h2TouchY;
    /**
     * Rises by one per placed piece; a placed piece can no longer reach checkDrop, so the value
     * never passes 2.
     */
    int  solvedCount=0;

ImageView backButton,soundButton,homeButton;

    // boolean values for knowing if image1 or image2 can be dragged
    boolean h1Draggable=true,h2Draggable=true;
    /**
     * Keeps the pending move to b4Activity, which back, home and onDestroy cancel by clearing all
     * its callbacks and messages.
     */
    Handler advanceHandler = new Handler();
    public void checkDrop(ImageView targetView, String pieceTag)
    {
        // Shifting the target's bounds by these offsets gives, for a target at left 100, top 200,
        // right 300, bottom 400, the box left 0, top 100, right 180, bottom 300; a stored corner
        // of (50, 150) is then a hit.
        Rect r = new Rect();
        int draggedxOffset = 100;
        int draggedyOffset = 100;
        int draggedxOffset2 = 120;
        int draggedyOffset2 = 100;
        r.top = targetView.getTop() - draggedyOffset;
        r.left = targetView.getLeft() - draggedxOffset;
        r.right = targetView.getRight() - draggedxOffset2;
        r.bottom = targetView.getBottom() - draggedyOffset2;

        // 1 marks a miss and 2 a hit; a tag other than "h1" or "h2" leaves 1 and is handled as a
        // miss.
        int dropFlag=1;

        if(pieceTag.trim().equalsIgnoreCase("h1".trim()))
        {

            // A tap with no ACTION_MOVE tests the position seeded at ACTION_DOWN.
            if (r.contains((int) h1TouchX,(int) h1TouchY)) {
                // The target now shows the placed picture, the piece is hidden, and its flag stops
                // onTouch from forwarding it again.
                h1Target.setImageResource(R.drawable.hb8);
                h1View.setVisibility(View.INVISIBLE);
                h1Draggable = false;
                solvedCount++;
                dropFlag=2;

                // The setting is read from storage at the moment of the hit, so the latest toggle
                // decides whether praise plays.
                soundSetting= preferences.getString("Soundspref","Not found");
                if(soundSetting.equalsIgnoreCase("on")){

                    // Only one praise player is kept: the old one is stopped and released first.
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
            // Second piece, tested against the box built from h2Target with the corner stored for
            // h2View.
            if (r.contains((int) h2TouchX, (int) h2TouchY)) {
                h2Target.setImageResource(R.drawable.hb9);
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


        // Only the drop placing the second piece sees 2 here, and that drop is always a hit, so
        // the miss branch below does not run with it.
        if (solvedCount==2)
        {

            // The background player is freed whether or not sound is on; with sound on it is then
            // replaced by the clapping clip.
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


                if(wrongAnswerPlayer !=null)
                {   wrongAnswerPlayer.stop();
                    wrongAnswerPlayer.release();
                    wrongAnswerPlayer=null;

                }

                wrongAnswerPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongAnswerPlayer.start();
            }


            // Posted once; 2000 ms later the next screen slides in from the top and this activity
            // finishes.
            advanceHandler.postDelayed(new Runnable() {
                public void run() {

                    startActivity(new Intent(getApplicationContext(),b4Activity.class));
                    overridePendingTransition(R.anim.slide_in_top,R.anim.slide_out_top);
                    finish();

                }
            }, 2000);
        }

        if (dropFlag==1) {    // dropFlag == 1 means the drop missed its target

            // A miss always vibrates for 500 ms, even with sound off.
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

            v.vibrate(500);

            // A held wrong-answer player is replaced by a fresh miss clip.
            if (wrongAnswerPlayer != null) {
                // With sound on, the held player is stopped, released and replaced by a fresh miss
                // clip; with sound off nothing more happens.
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
                // When no player is held, the clip is made and started without reading the
                // setting, and its completion listener does nothing, so the player stays held.
                if (wrongAnswerPlayer == null) {
                    wrongAnswerPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongAnswerPlayer.start();

                    wrongAnswerPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                        }
                    });

                }
            }

        }
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed ends this activity; the advance is cancelled and Mazeedmushq is
        // opened with a rightward slide.
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {

        if (v==backButton)
        {
            // Clearing the handler here stops a solved screen from also opening b4Activity after
            // the user has left.
            advanceHandler.removeCallbacksAndMessages(null);

            startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();
        }
        if (v==soundButton)
        {


            // The branch follows the cached field: "on" switches to "off", and every other value,
            // "Not found" included, switches to "on".
            if (soundSetting.equalsIgnoreCase("on"))
            { soundButton.setImageResource(R.drawable.sound_off);

                preferencesEditor.putString("Soundspref","off");
                // commit writes synchronously, so the value read back on the next line is the one
                // just saved.
                preferencesEditor.commit();
                soundSetting= preferences.getString("Soundspref","Not found");


                // Sound off frees the background player; sound on creates and starts one only when
                // none is held.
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
        setContentView(R.layout.activity_b3);
        h1View = (ImageView) findViewById(R.id.h1_3);
        h2View = (ImageView) findViewById(R.id.h2_3);
        ImageView h3 = (ImageView) findViewById(R.id.h3_3);
        h1Target = (ImageView) findViewById(R.id.h4_3);
        h2Target = (ImageView) findViewById(R.id.h5_3);
        // The clip players are made before the preference is read, so they exist even when sound
        // is off.
        praisePlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongAnswerPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
    backButton = (ImageView) findViewById(R.id.backbtn);
    soundButton = (ImageView) findViewById(R.id.soundbtn);
    homeButton = (ImageView) findViewById(R.id.homebtn);

        h1View.setOnTouchListener(this);
        h2View.setOnTouchListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // soundSetting has to be loaded here because onClick compares it without reading the
        // preference again.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor =preferences.edit();
        soundSetting= preferences.getString("Soundspref","Not found");
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest request = builder.build();
        adView.loadAd(request);
        if(soundSetting.equalsIgnoreCase("on"))
            { soundButton.setImageResource(R.drawable.sound_on);
                // Started here, then started again by onResume, which does nothing to a player
                // already playing.
                backgroundMusic = MediaPlayer.create(getApplicationContext(), R.raw.blanks);
              backgroundMusic.start();
            }
        else
            {soundButton.setImageResource(R.drawable.sound_off);}


    }
    @Override
    public void onDestroy() {
        // Cancelling the pending advance first means it cannot open b4Activity once this activity
        // is destroyed; the held players are then freed.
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


        // Resumes music paused by onStop; with the field null, as after the sound toggle turns
        // sound off, nothing plays.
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
            // The stored corner is what checkDrop later tests; each event on a draggable piece
            // returns true, so the piece keeps getting the gesture.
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
                    // The finger stays at the horizontal middle and the bottom edge of the piece,
                    // since height * 2 / 2 equals the height: raw (400, 800) on a 100 by 120 piece
                    // puts it at (350, 680).
                    h1TouchX = event.getRawX() - h1View.getWidth()/2;
                    h1TouchY = event.getRawY() - h1View.getHeight()* 2 / 2;
                    h1View.setX(h1TouchX);
                    h1View.setY(h1TouchY);
                    break;

                // User lifts his
                // finger up from the screen
                case MotionEvent.ACTION_UP: {
                    // Release is the only action that judges the drop.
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
        // Events on a placed piece or on other views end here and are consumed too.
        return true;
    }

}
