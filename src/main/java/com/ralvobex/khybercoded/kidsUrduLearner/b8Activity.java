/*
 * Runs one drag-and-drop puzzle screen where two image pieces must be dragged onto their target
 * slots, with sound, vibration and a banner ad. onTouch moves a piece with the finger and, when
 * the finger lifts, hands its last position to checkDrop. checkDrop tests that position against a
 * shifted box around the target, then locks and counts a placed piece. When the count reaches two,
 * applause plays and a Handler opens b9Activity after two seconds; the back, home and back-press
 * paths and onDestroy cancel that Handler first. The sound setting lives in default shared
 * preferences under "Soundspref" and is re-read before each clip, while the lifecycle methods
 * pause, resume and release the three MediaPlayers.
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

public class b8Activity extends AppCompatActivity implements View.OnTouchListener,View.OnClickListener {

  /**
   * Last top-left position of each piece, set on DOWN and MOVE and read by checkDrop when the
   * finger lifts.
   */
  float h1DragX,h1DragY,h2DragX,h2DragY;
   /**
    * h1Image and h2Image are the draggable pieces, and h1Target and h2Target are the slots they
    * must land in; the other three views are toolbar buttons.
    */
   ImageView h1Image,h2Image,h1Target,h2Target,backButton,soundButton,homeButton;
    /**
     * Pieces placed so far, from 0 to 2. Each piece adds one at most, because a placed piece stops
     * being draggable, so the count reaches 2 only once.
     */
    int correctCount=0;
    /**
     * Cleared when a piece is placed, after which onTouch ignores that piece.
     */
    boolean h1Draggable=true,h2Draggable=true;
    /**
     * Holds the delayed switch to the next screen, so the exit paths can cancel it.
     */
    Handler advanceHandler = new Handler();
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Dispatches by view id; in onCreate only the two pieces register this listener.
        switch (view.getId()) {
            case (R.id.h1_8):
                if(h1Draggable)
                {
                    int evt=motionEvent.getAction();
                    switch (evt) {
                        case MotionEvent.ACTION_DOWN:
                            // Seeded here, so a tap without a move is judged where the piece is.
                            h1DragX = h1Image.getX();
                            h1DragY = h1Image.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Centres the piece horizontally under the finger and sets its top one
                            // full height above it, since (height*2)/2 is the height. For example,
                            // width 80, height 60 and a finger at raw (300, 500) give x 260 and y
                            // 440.
                            h1DragX = motionEvent.getRawX() - h1Image.getWidth() / 2;
                            h1DragY = motionEvent.getRawY() - (h1Image.getHeight() * 2) / 2;
                            h1Image.setX(h1DragX);
                            h1Image.setY(h1DragY);
                            break;
                        case MotionEvent.ACTION_UP:
                            // The drop is judged only on release, using the position stored by the
                            // last MOVE; a tap with no MOVE tests the position seeded at
                            // DOWN.
                            checkDrop(h1Target, "h1");
                            break;
                    }
                }

                break;
            case (R.id.h2_8):
                if(h2Draggable) {
                    int evt = motionEvent.getAction();
                    switch (evt) {
                        case MotionEvent.ACTION_DOWN:
                            // Seeded here, so a tap without a move is judged where the piece is.
                            h2DragX = h2Image.getX();
                            h2DragY = h2Image.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Placed the same way as h1: centred horizontally, with its top one
                            // piece height above the finger.
                            h2DragX = motionEvent.getRawX() - h2Image.getWidth() / 2;
                            h2DragY = motionEvent.getRawY() - (h2Image.getHeight() * 2) / 2;
                            h2Image.setX(h2DragX);
                            h2Image.setY(h2DragY);
                            break;
                        case MotionEvent.ACTION_UP:
                            // The release hands the stored h2 position to checkDrop.
                            checkDrop(h2Target, "h2");
                            break;
                    }
                }
                break;
        }
        // Returns true for every event, even on a locked piece, so the view keeps receiving MOVE
        // and UP after DOWN.
        return true;
    }
	/**
	 * correctPlayer plays the hit clip. wrongPlayer plays the miss clip and, on completion of the
	 * puzzle, a second closing clip. ambientPlayer plays the background track and is later
	 * replaced by clapping.
	 */
	MediaPlayer correctPlayer,wrongPlayer,ambientPlayer;
    AdView adView;
	/**
	 * Default shared preferences, where "Soundspref" is written as "on" or "off"; a missing key
	 * reads as "Not found", which counts as off.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * Cached copy of the sound setting, refreshed before each sound decision.
	 */
	String soundPref;
    // Checks whether the dragged piece was dropped inside its target slot
    public void checkDrop(ImageView baet,String name)
    {
        // Outcome code: 0 means nothing decided, 1 is a miss that triggers vibration and the error
        // clip, and 2 is a hit.
        int correctDrop=0;
        Rect baetRect=new Rect();
        // The hit box is the target's layout bounds shifted up and left: 100 px off the top, left
        // and bottom, and 120 px off the right. For example, bounds left 200, top 300, right 400,
        // bottom 500 give a box 100 to 280 across and 200 to 400 down. Rect.contains counts left
        // and top as inside but right and bottom as outside, and a target 20 px wide or less gives
        // an empty box that contains nothing.
        baetRect.top=baet.getTop()-100;
        baetRect.left=baet.getLeft()-100;
        baetRect.right=baet.getRight()-120;
        baetRect.bottom=baet.getBottom()-100;
        // Matches the piece name ignoring case and surrounding spaces; any name other than h1 or
        // h2 falls through to a miss.
        if(name.trim().equalsIgnoreCase("h1".trim()))
        {
            // The cast truncates the float position toward zero before the test.
            if(baetRect.contains((int)h1DragX,(int)h1DragY)) {
                // On a hit the slot shows the filled image, the dragged piece is hidden and
                // locked, and the count rises.
                h1Target.setImageResource(R.drawable.hb22);
                h1Image.setVisibility(View.INVISIBLE);
                h1Draggable = false;
                correctCount++;
                correctDrop = 2;

                // Re-read from preferences so that a toggle made since the last check is honoured.
                soundPref = prefs.getString("Soundspref", "Not found");
                if (soundPref.equalsIgnoreCase("on")) {
                    // A stopped MediaPlayer must be prepared again before it can start, so the old
                    // player is released and a fresh one is built for each hit.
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
                correctDrop=1;
            }
        }

        else if(name.trim().equalsIgnoreCase("h2".trim()))
        {
            if(baetRect.contains((int)h2DragX,(int)h2DragY)) {
                // Same steps as h1, with the h2 fill image.
                h2Target.setImageResource(R.drawable.hb23);
                h2Image.setVisibility(View.INVISIBLE);
                h2Draggable = false;
                correctCount++;
                correctDrop = 2;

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
            }
            else
            {
                correctDrop=1;
            }
        }
        else
        {
            correctDrop=1;
        }
        // Both pieces are placed. This block runs once, since the count cannot pass 2.
        if(correctCount==2)
        {
            // The current background player is stopped and freed first, whether or not sound is
            // on.
            if(ambientPlayer!=null)
            {
                ambientPlayer.stop();
                ambientPlayer.release();
                ambientPlayer=null;
            }
            soundPref = prefs.getString("Soundspref","Not found");
            if(soundPref.equalsIgnoreCase("on")) {
                // The clapping clip takes over the ambient player, stopping the background loop,
                // so onStop pauses the clapping instead.
                ambientPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                ambientPlayer.start();
                // wrongPlayer is reused for a second closing clip that plays alongside the
                // clapping.
                if(wrongPlayer!=null)
                {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer=null;
                }
                wrongPlayer=MediaPlayer.create(getApplicationContext(),R.raw.wahwah);
                wrongPlayer.start();
            }

            // After 2000 ms this opens b9Activity with a slide-from-top transition and closes this
            // screen.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getApplicationContext(),b9Activity.class));
                    overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                    finish();
                }
            },2000);
        }
        if(correctDrop==1)
        {

            // Vibration runs on every miss, whatever the sound setting.
            Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500); // for 500 ms
            // wrongPlayer is created in onCreate, so this branch replays the miss clip when sound
            // is on; the else branch covers a player that has been cleared.
            if(wrongPlayer!=null) {

                soundPref = prefs.getString("Soundspref", "Not found");
                if (soundPref.equalsIgnoreCase("on")) {
                    if(wrongPlayer!=null)
                    {
                        wrongPlayer.stop();
                        wrongPlayer.release();
                        wrongPlayer=null;
                    }
                    wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongPlayer.start();
                }
            }
            else if(wrongPlayer==null)
            {
                wrongPlayer=MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
                wrongPlayer.start();
                // When the clip ends, the listener frees the player and clears the field, so the
                // next miss takes this branch again.
                wrongPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        wrongPlayer.stop();
                        wrongPlayer.release();
                        wrongPlayer=null;
                    }
                });
            }
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels the advance before leaving, so a finished puzzle does not still jump to
        // b9Activity after this screen closes.
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(),Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }
    @Override
    public void onClick(View v) {
        // The three checks are independent ifs that compare view identity.
        if(v==backButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(),Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if(v==soundButton)
        {
            // Toggles against the cached soundPref; any value other than "on", including "Not
            // found", switches sound on.
            if(soundPref.equalsIgnoreCase("on"))
            {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref","off");
                // commit writes synchronously, so the re-read that follows returns the new value.
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref","Not found");
                if(ambientPlayer!=null)
                {
                    // Released and nulled so that onResume does not restart it; clips already
                    // playing on the other two players are left running.
                    ambientPlayer.release();
                    ambientPlayer=null;
                }
            }
            else
            {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref","on");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref","Not found");
                // Builds the background track only if none exists, so a second copy never plays.
                if(ambientPlayer==null) {
                    ambientPlayer = MediaPlayer.create(getApplicationContext(), R.raw.blanks);
                    ambientPlayer.start();
                }
            }
        }
        if(v==homeButton)
        {
            // The home path also cancels the pending advance before opening MainActivity.
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_b8);
        // h4_8 and h5_8 serve as the slots for the pieces h1_8 and h2_8.
        h1Image=(ImageView)findViewById(R.id.h1_8);
        h2Image=(ImageView)findViewById(R.id.h2_8);
        ImageView h3Image=(ImageView)findViewById(R.id.h3_8);
        h1Target=(ImageView)findViewById(R.id.h4_8);
        h2Target=(ImageView)findViewById(R.id.h5_8);
        // Initialises the ads SDK with the app id from resources, then loads a banner request that
        // registers one test device.
        MobileAds.initialize(b8Activity.this,getResources().getString(R.string.App_ID));
        adView=(AdView)findViewById(R.id.adView);
        AdRequest.Builder builder=new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest=builder.build();
        adView.loadAd(adRequest);

        backButton=(ImageView)findViewById(R.id.backbtn);
        soundButton=(ImageView)findViewById(R.id.soundbtn);
        homeButton=(ImageView)findViewById(R.id.homebtn);

        // Both clip players exist before the first touch, so the first miss finds wrongPlayer
        // non-null.
        correctPlayer=MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
        wrongPlayer=MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);

        h1Image.setOnTouchListener(this);
        h2Image.setOnTouchListener(this);

        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        prefs= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor=prefs.edit();
        // Read once here to pick the sound icon and decide whether the background track starts.
        soundPref = prefs.getString("Soundspref","Not found");

        // Background loop starts only when sound is on; onStop pauses it, and onResume starts it
        // again on return.
        if(soundPref.equalsIgnoreCase("on"))
        {
            soundButton.setImageResource(R.drawable.sound_on);
            ambientPlayer=MediaPlayer.create(getApplicationContext(),R.raw.blanks);
            ambientPlayer.start();

        }
        else
        {
            soundButton.setImageResource(R.drawable.sound_off);
        }
	}
    @Override
    public void onDestroy() {
        // Cancels the pending advance first so it cannot fire on a destroyed activity, then frees
        // the ad view and all three players.
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        if (correctPlayer != null) {
            correctPlayer.release();
            correctPlayer = null;
        }
        if (wrongPlayer != null) {
            wrongPlayer.release();
            wrongPlayer = null;
        }
        if (ambientPlayer != null) {
            ambientPlayer.release();
            ambientPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Only the ad pauses here; the background audio keeps playing until onStop.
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
        // Also runs right after onCreate, where calling start on a player that is already playing
        // keeps it playing.
        if(ambientPlayer!=null)
        {
            ambientPlayer.start();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if(ambientPlayer!=null)
        {
            ambientPlayer.pause();
        }
    }
}
