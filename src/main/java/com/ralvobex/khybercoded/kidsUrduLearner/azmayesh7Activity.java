/*
 * Runs one timed drag-and-drop quiz screen: the player drags two image pieces onto their matching
 * slots while a once-a-second Timer counts down a quiz-wide clock kept in IntHolder. Touches on a
 * piece move it and store its position, and lifting the finger hands that position to checkDrop,
 * which either fills the slot and counts a match or vibrates and adds penalty points. Two matches
 * schedule a move to azmayesh8Activity two seconds later; the clock reaching zero, or 45 ticks on
 * this screen, opens finalActivity instead. Sounds play only while the "Soundspref" preference
 * reads "on", and onDestroy cancels the Timer and clears both handlers so no queued tick or
 * advance runs after the screen closes.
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
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click listener for the toolbar buttons and its own touch listener for both
 * draggable pieces.
 */
public class azmayesh7Activity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    ImageView backButton, soundButton,homeButton;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Cached "Soundspref" value; sound counts as on only when it equals "on" ignoring case, so the
     * "Not found" default of an unset preference means silence.
     */
    String soundPref;
    MediaPlayer clappingPlayer,correctPlayer,wrongPlayer;

    ImageView piece1,slot1,piece2,slot2;
    /**
     * Latest top-left X/Y of piece1 (h1) and piece2 (h2), in the same coordinates passed to
     * setX/setY; written on ACTION_DOWN and ACTION_MOVE and read by checkDrop on ACTION_UP.
     */
    float h1X,h1Y,h2X,h2Y;
    /**
     * Number of pieces placed, from 0 to 2; reaching 2 starts the advance to the next quiz.
     */
    int matchCount=0;
    /**
     * Cleared once a piece is placed, so onTouch ignores later touches on it and it cannot be
     * matched a second time.
     */
    boolean piece1Draggable = true;
    boolean piece2Draggable = true;

    AdView adView;
    /**
     * TimerTask runs on a background thread, so each tick is posted to handler, which is created
     * on the main thread along with the activity and so runs the UI updates there.
     */
    Timer timer = new Timer();
    final Handler handler = new Handler();
    /**
     * Holds only the delayed advance, so back can drop it with removeCallbacksAndMessages without
     * touching the tick handler.
     */
    Handler advanceHandler = new Handler();

    /**
     * Called on ACTION_UP with the slot paired with the lifted piece; slotName picks which stored
     * position is tested. A hit swaps in the filled slot image, hides and locks the piece and
     * bumps matchCount; anything else counts as a miss.
     */
    public void checkDrop(ImageView slot,String slotName)       // slotName is just the tag - string
    {
        int vibrate=0;
        // drop area around the target slot
        Rect bound = new Rect();
        // The test box is the slot's box moved 100 px up and 100 px left and made 20 px narrower,
        // checked against the piece's top-left corner: a slot at left 300, top 500, right 500,
        // bottom 700 gives x 200..380 and y 400..600, so a piece whose corner is at (250, 450)
        // counts as placed.
        bound.top = slot.getTop()- 100;
        bound.left = slot.getLeft()- 100;
        bound.right = slot.getRight()- 120;
        bound.bottom = slot.getBottom()- 100;
        // Only the piece's last ACTION_MOVE position is tested; a piece that was tapped without
        // moving is tested where it was at ACTION_DOWN.
        if(slotName.trim().equalsIgnoreCase("h1".trim()) && (bound.contains((int)h1X,(int) h1Y)))
        {
            slot1.setImageResource(R.drawable.hb31);
            piece1.setVisibility(View.INVISIBLE);
            piece1Draggable = false;
            matchCount++;
            // Read fresh from prefs on each hit rather than from the cache.
            soundPref=prefs.getString("Soundspref","Not found");
            if(soundPref.equalsIgnoreCase("on")) {
                // The previous player is stopped and released before a new one is created, so
                // quick successive hits don't stack up live players.
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
        }
        else if(slotName.trim().equalsIgnoreCase("h2".trim()) && (bound.contains((int)h2X,(int) h2Y)))
        {
            slot2.setImageResource(R.drawable.hb33);
            piece2.setVisibility(View.INVISIBLE);
            piece2Draggable = false;
            matchCount++;
            soundPref=prefs.getString("Soundspref","Not found");
            if(soundPref.equalsIgnoreCase("on")) {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
        }
        else
        {
            vibrate=1;
        }
        // Only the second hit reaches 2; both pieces are then locked, so checkDrop is not called
        // again and the advance is posted once.
        if(matchCount==2) {

            if (clappingPlayer != null) {
                clappingPlayer.stop();
                clappingPlayer.release();

                clappingPlayer = null;
            }
            soundPref=prefs.getString("Soundspref","Not found");
            if(soundPref.equalsIgnoreCase("on")) {
                clappingPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                clappingPlayer.start();

                // The wahwah cue reuses the wrongPlayer field, releasing whatever miss sound it
                // held first.
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongPlayer.start();
            }

            // After 2000 ms the next quiz opens and completedQuizzes goes up by one; cancelling
            // the Timer here stops ticks in the gap between finish() and onDestroy.
            advanceHandler.postDelayed(new Runnable(){
                @Override
                public void run(){

                    startActivity(new Intent(getApplicationContext(),azmayesh8Activity.class));
                    overridePendingTransition(R.anim.slide_in_bottom,R.anim.slide_out_bottom);
                    IntHolder.completedQuizzes++;
                    timer.cancel();
                    timer.purge();
                    finish();
                }
            }, 2000);


        }

        // A miss buzzes for 500 ms and adds 2 penalty points whether or not sound is on.
        if(vibrate==1)
        {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(500); //0.5secs
            // Each miss adds 2 to penaltyPoints, the same counter the elapsed-time steps in
            // onCreate add to.
            IntHolder.penaltyPoints= IntHolder.penaltyPoints+2;
            // onCreate preloads wrongPlayer, so the first miss goes to the else branch below; this
            // branch only runs once a miss sound has finished and its listener has cleared the
            // field.
            if(wrongPlayer==null) {
                soundPref=prefs.getString("Soundspref","Not found");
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
            else if (prefs.getString("Soundspref", "Not found").equalsIgnoreCase("on")) {
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
                wrongPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mPlayer) {

                        // The listener clears the field, so the next miss takes the branch above.
                        mPlayer.stop();
                        mPlayer.release();
                        wrongPlayer = null;
                    }
                });
            }
        }
    }
    /**
     * super.onBackPressed() finishes this screen; the pending advance is dropped first so it
     * cannot open azmayesh8Activity after MainActivity has been started.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);

        startActivity(new Intent(getApplicationContext(),MainActivity.class));
        timer.cancel();
        timer.purge();
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
        finish();

    }
    @Override
    public void onClick(View v) {
        // Same exit as system back: drop the pending advance, return to MainActivity and stop the
        // Timer.
        if(v==backButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);

            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            timer.cancel();
            timer.purge();
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();
        }

        if(v==soundButton)
        {

            // The toggle is decided from the cached soundPref, so any value other than "on",
            // including "Not found", switches sound on. commit() writes synchronously, and the
            // cache is then re-read so later checks see the new value.
            if(soundPref.equalsIgnoreCase("on")) {

                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();

            }
            else
            {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();

            }
            soundPref = prefs.getString("Soundspref", "Not found");

        }
        if(v==homeButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);

            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_azmayesh7);

        // Shows the remaining quiz time as "0M : SS".
        final TextView timerText=(TextView)findViewById(R.id.txt12);
        // elapsedSeconds counts ticks spent on this screen and is reset on each entry; minutesLeft
        // and secondsLeft keep the remaining minutes and seconds across the quiz screens.
        IntHolder.elapsedSeconds=0;

        // First tick runs at once (delay 0), then every 1000 ms until cancelled.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                handler.post(new Runnable() {
                    public void run() {

                        // Above 10 the seconds are decremented and printed as they are; at 10 or
                        // below a leading zero is added after the decrement, so minutesLeft 2 and
                        // secondsLeft 10 prints "02 : 09".
                        if(IntHolder.secondsLeft>0)
                        {
                            if(IntHolder.secondsLeft>10)
                            {
                                IntHolder.secondsLeft=IntHolder.secondsLeft-1;
                                timerText.setText("0"+IntHolder.minutesLeft+" : "+IntHolder.secondsLeft);
                            }
                            else
                            {
                                IntHolder.secondsLeft=IntHolder.secondsLeft-1;
                                timerText.setText("0"+IntHolder.minutesLeft+" : 0"+IntHolder.secondsLeft);
                            }

                        }
                        else if(IntHolder.minutesLeft>0)
                        {
                            IntHolder.minutesLeft=IntHolder.minutesLeft-1;
                            IntHolder.secondsLeft=59;

                        }
                        else if(IntHolder.minutesLeft==0 && IntHolder.secondsLeft==0 )
                        {
                            startActivity(new Intent(getApplicationContext(),finalActivity.class));
                            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                            timer.cancel();
                            timer.purge();
                            finish();
                        }
                        // penaltyPoints grows the longer this screen stays open: 1 at tick 10, then
                        // 2, 3 and up to 7 at tick 40, 28 in total; at tick 45 the quiz ends as if
                        // time had run out.
                        IntHolder.elapsedSeconds++;
                        if(IntHolder.elapsedSeconds==10)
                        {
                            IntHolder.penaltyPoints= IntHolder.penaltyPoints+1;
                        }
                        else if(IntHolder.elapsedSeconds==15)
                        {
                            IntHolder.penaltyPoints= IntHolder.penaltyPoints+2;
                        }
                        else if(IntHolder.elapsedSeconds==20)
                        {
                            IntHolder.penaltyPoints= IntHolder.penaltyPoints+3;
                        }
                        else if(IntHolder.elapsedSeconds==25)
                        {
                            IntHolder.penaltyPoints= IntHolder.penaltyPoints+4;
                        }
                        else if(IntHolder.elapsedSeconds==30)
                        {
                            IntHolder.penaltyPoints= IntHolder.penaltyPoints+5;
                        }
                        else if(IntHolder.elapsedSeconds==35)
                        {
                            IntHolder.penaltyPoints= IntHolder.penaltyPoints+6;
                        }
                        else if(IntHolder.elapsedSeconds==40)
                        {
                            IntHolder.penaltyPoints= IntHolder.penaltyPoints+7;
                        }
                        else if(IntHolder.elapsedSeconds==45)
                        {
                            startActivity(new Intent(getApplicationContext(),finalActivity.class));
                            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                            timer.cancel();
                            timer.purge();
                            finish();
                        }


                    }
                });

            }
        }, 0, 1000);


        // Preloaded whatever the sound setting is; checkDrop replaces them before playing.
        correctPlayer=MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
        wrongPlayer=MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
        // piece1 pairs with slot1 and piece2 with slot2, the pairs onTouch passes to checkDrop.
        piece1=(ImageView) findViewById(R.id.h1_112);

        piece2=(ImageView) findViewById(R.id.h2_112);

        slot1=(ImageView) findViewById(R.id.h3_112);
        ImageView slot21 = (ImageView) findViewById(R.id.h4_112);

        slot2=(ImageView) findViewById(R.id.h5_112);

        backButton=(ImageView) findViewById(R.id.backbtn12);
        soundButton=(ImageView) findViewById(R.id.soundbtn12);

        // Only the two pieces take touches; the slots just receive the placed image.
        piece1.setOnTouchListener(this);
        piece2.setOnTouchListener(this);

        // Initialises the ads SDK with the app id from resources and loads one banner into adView.
        MobileAds.initialize(this, this.getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        // prefs is assigned only here, after the Timer starts; the tick code never reads it, and
        // checkDrop and onClick run only on later user input.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor=prefs.edit();
        soundPref=prefs.getString("Soundspref","Not found");
        if(soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
        }
        else
        {
            soundButton.setImageResource(R.drawable.sound_off);
        }

    }


    /**
     * Runs after every finish() path; Timer.cancel may be called again harmlessly, and clearing
     * handler drops any tick already posted but not yet run, so no UI work reaches a destroyed
     * screen.
     */
    @Override
    public void onDestroy() {

        if (adView != null) {
            adView.destroy();
        }
        timer.cancel();
        timer.purge();
        handler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);

        if (clappingPlayer != null) {
            clappingPlayer.release();
            clappingPlayer = null;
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
     * Pauses ad work while the screen is hidden; onResume restarts it after super.onResume.
     */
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
    }

    /**
     * Returns true for every event so the piece keeps receiving ACTION_MOVE and ACTION_UP after
     * ACTION_DOWN; a locked piece still consumes its touches but nothing changes.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
       if(v==piece1 && piece1Draggable)
       {
           switch( event.getAction() )
           {
               case( MotionEvent.ACTION_DOWN ):
                   // Seeded here, so a tap without a move is judged where the piece is.
                   h1X = piece1.getX();
                   h1Y = piece1.getY();
                   break;
               case( MotionEvent.ACTION_MOVE ):
                   // Raw screen coordinates are used directly as the view's X/Y: the piece is
                   // centred on the finger horizontally and lifted so its bottom sits half a piece
                   // above it. With width 120, height 100 and a touch at (400, 800), it moves to
                   // (340, 650).
                   h1X = event.getRawX() - piece1.getWidth() / 2;
                   h1Y =  event.getRawY() - 3*piece1.getHeight()/2 ;
                   piece1.setX( h1X );
                   piece1.setY( h1Y );
                   break;
               case( MotionEvent.ACTION_UP ):
                // The finger's lift tests the latest stored position of piece1 against slot1.
                checkDrop(slot1,"h1");
                   break;
           }
       }
        else if(v==piece2 && piece2Draggable)
       {
           switch( event.getAction() )
           {
               case( MotionEvent.ACTION_DOWN ):
                   // Seeded here, so a tap without a move is judged where the piece is.
                   h2X = piece2.getX();
                   h2Y = piece2.getY();
                   break;
               case( MotionEvent.ACTION_MOVE ):
                   // Same placement rule as piece1, applied to piece2.
                   h2X = event.getRawX() - piece2.getWidth() / 2;
                   h2Y =  event.getRawY() - 3*piece2.getHeight()/2 ;
                   piece2.setX( h2X );
                   piece2.setY( h2Y );
                   break;
               case( MotionEvent.ACTION_UP ):
                   // The finger's lift tests the latest stored position of piece2 against slot2.
                   checkDrop(slot2,"h2");
                   break;
           }
       }
        return true;
    }
}
