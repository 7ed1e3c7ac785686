/*
 * Runs the next drag-and-drop puzzle screen, where two image pieces go into two target slots,
 * backed by sound, vibration and a banner ad. The touch handler drags a piece and passes its final
 * position to checkDrop. checkDrop compares that position with a shifted box around the matching
 * slot, then locks and counts a correct piece. On the second placement, applause plays and a
 * Handler moves on to b10Activity after two seconds, unless a back, home or destroy path cancels
 * it. Sound follows the "Soundspref" entry in default shared preferences, and the lifecycle
 * callbacks pause, resume and free the ad view and the three MediaPlayers.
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

public class b9Activity extends AppCompatActivity implements View.OnTouchListener,View.OnClickListener {

  /**
   * Top-left position written by the touch handler for each piece and read back by checkDrop once
   * the finger lifts.
   */
  float h1DragX,h1DragY,h2DragX,h2DragY;
   /**
    * h1Image and h2Image belong in h1Target and h2Target; the remaining views are the back, sound
    * and home controls.
    */
   ImageView h1Image,h2Image,h1Target,h2Target,backButton,soundButton,homeButton;

    /**
     * Count of placed pieces. A locked piece never reaches checkDrop again, so the count stops at
     * 2.
     */
    int correctCount=0;
    boolean h1Draggable=true,h2Draggable=true;
    /**
     * Posts the delayed move to b10Activity; every exit clears it so the move cannot outlive the
     * screen.
     */
    Handler advanceHandler = new Handler();
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the two piece views are wired to this listener.
        switch (view.getId()) {
            case (R.id.h1_9):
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
                            // Keeps the finger at the piece's horizontal centre and one piece
                            // height below its top edge. For a 100 by 50 piece and a finger at raw
                            // (400, 600), the piece goes to (350, 550).
                            h1DragX = motionEvent.getRawX() - h1Image.getWidth() / 2;
                            h1DragY = motionEvent.getRawY() - (h1Image.getHeight() * 2) / 2;
                            h1Image.setX(h1DragX);
                            h1Image.setY(h1DragY);
                            break;
                        case MotionEvent.ACTION_UP:
                            // Judges the drop from the stored position; DOWN and MOVE never call
                            // checkDrop.
                            checkDrop(h1Target, "h1");
                            break;
                    }
                }

                break;
            case (R.id.h2_9):
                if(h2Draggable) {
                    int evt = motionEvent.getAction();
                    switch (evt) {
                        case MotionEvent.ACTION_DOWN:
                            // Seeded here, so a tap without a move is judged where the piece is.
                            h2DragX = h2Image.getX();
                            h2DragY = h2Image.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Positioned by the same rule as h1.
                            h2DragX = motionEvent.getRawX() - h2Image.getWidth() / 2;
                            h2DragY = motionEvent.getRawY() - (h2Image.getHeight() * 2) / 2;
                            h2Image.setX(h2DragX);
                            h2Image.setY(h2DragY);
                            break;
                        case MotionEvent.ACTION_UP:
                            checkDrop(h2Target, "h2");
                            break;
                    }
                }
                break;
        }
        // Consuming every event keeps MOVE and UP coming to this listener for the whole gesture.
        return true;
    }
	/**
	 * Hit clip, miss or closing clip, and background or applause track, in that order.
	 */
	MediaPlayer correctPlayer,wrongPlayer,ambientPlayer;
    AdView adView;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * Sound setting as last read; anything but "on", including the "Not found" default, is treated
	 * as off.
	 */
	String soundPref;

    // Checks whether the dragged piece was dropped inside its target slot
    public void checkDrop(ImageView baet,String name)
    {
        // 0 means no outcome yet, 1 a miss and 2 a successful placement.
        int correctDrop=0;
        Rect baetRect=new Rect();
        // Target bounds left 150, top 120, right 350, bottom 320 give a box from x 50 up to 230
        // and y 20 up to 220. The right edge moves 120 px but the left only 100 px, so the box is
        // 20 px narrower than the target.
        baetRect.top=baet.getTop()-100;
        baetRect.left=baet.getLeft()-100;
        baetRect.right=baet.getRight()-120;
        baetRect.bottom=baet.getBottom()-100;
        // Names are compared trimmed and case-insensitively; an unknown name ends up as a miss.
        if(name.trim().equalsIgnoreCase("h1".trim()))
        {
            // Float positions are truncated to int before the containment test.
            if(baetRect.contains((int)h1DragX,(int)h1DragY)) {
                // A correct drop fills the slot, hides and locks the piece, and adds to the count.
                h1Target.setImageResource(R.drawable.hb25);
                h1Image.setVisibility(View.INVISIBLE);
                h1Draggable = false;
                correctCount++;
                correctDrop = 2;

                // Fetched again so that the latest toggle decides whether the hit clip plays.
                soundPref = prefs.getString("Soundspref", "Not found");
                if (soundPref.equalsIgnoreCase("on")) {
                    // The old hit player is freed and a new one created, because a stopped player
                    // cannot restart without being prepared again.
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
                h2Target.setImageResource(R.drawable.hb26);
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
        // Reached only on the second placement.
        if(correctCount==2)
        {
            // With sound on, the clapping clip becomes ambientPlayer, which onStop and onResume
            // then pause and restart; with sound off it stays null.
            if(ambientPlayer!=null)
            {
                ambientPlayer.stop();
                ambientPlayer.release();
                ambientPlayer=null;
            }
            soundPref = prefs.getString("Soundspref","Not found");
            if(soundPref.equalsIgnoreCase("on")) {
                ambientPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                ambientPlayer.start();
                // The miss player is recycled to play the closing wahwah clip together with the
                // applause.
                if(wrongPlayer!=null)
                {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer=null;
                }
                wrongPlayer=MediaPlayer.create(getApplicationContext(),R.raw.wahwah);
                wrongPlayer.start();
            }

            // Two seconds later this slides in b10Activity from the top and finishes this screen.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getApplicationContext(),b10Activity.class));
                    overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                    finish();
                }
            },2000);
        }
        if(correctDrop==1)
        {

            // The phone vibrates on every miss, even with sound off.
            Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500); // for 500 ms
            // A miss vibrates and, when sound is on, plays the error clip.
            if(wrongPlayer!=null) {

                soundPref = prefs.getString("Soundspref", "Not found");
                if (soundPref.equalsIgnoreCase("on")) {
                    if(wrongPlayer!=null)
                    {
                        // The old miss player is released and replaced, since a stopped
                        // MediaPlayer needs preparing before it can play again.
                        wrongPlayer.stop();
                        wrongPlayer.release();
                        wrongPlayer=null;
                    }
                    wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongPlayer.start();
                }
            }
            else if(soundPref.equalsIgnoreCase("on"))
            {
                wrongPlayer=MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
                wrongPlayer.start();
                // Frees the player when the clip ends and nulls the field, so the next miss
                // rebuilds it here.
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
        // super.onBackPressed has already finished the screen; the pending move is then dropped
        // before Mazeedmushq opens.
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(),Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }
    @Override
    public void onClick(View v) {
        // Each button check is a separate if that compares view identity.
        if(v==backButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(),Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if(v==soundButton)
        {
            // Flips the setting based on the cached value; "Not found" counts as off, so the first
            // tap turns sound on.
            if(soundPref.equalsIgnoreCase("on"))
            {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref","off");
                // Synchronous write, so the value read back on the next line is the one just
                // stored.
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref","Not found");
                if(ambientPlayer!=null)
                {
                    // Freed and nulled so that onResume has nothing to restart while sound is off.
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
                // Starts the background track only when no ambient player exists, so it never
                // doubles up.
                if(ambientPlayer==null) {
                    ambientPlayer = MediaPlayer.create(getApplicationContext(), R.raw.blanks);
                    ambientPlayer.start();
                }
            }
        }
        if(v==homeButton)
        {
            // Home also drops the pending advance before opening MainActivity.
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_b9);
        // h4_9 and h5_9 are the slots for the pieces h1_9 and h2_9.
        h1Image=(ImageView)findViewById(R.id.h1_9);
        h2Image=(ImageView)findViewById(R.id.h2_9);
        ImageView h3Image=(ImageView)findViewById(R.id.h3_9);
        h1Target=(ImageView)findViewById(R.id.h4_9);
        h2Target=(ImageView)findViewById(R.id.h5_9);

        backButton=(ImageView)findViewById(R.id.backbtn);
        soundButton=(ImageView)findViewById(R.id.soundbtn);
        homeButton=(ImageView)findViewById(R.id.homebtn);

        // Created up front so that the first miss finds a ready miss player.
        correctPlayer=MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
        wrongPlayer=MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);

        h1Image.setOnTouchListener(this);
        h2Image.setOnTouchListener(this);
        // The ads SDK is initialised with the app id resource, and the banner request registers
        // one test device.
        MobileAds.initialize(b9Activity.this,getResources().getString(R.string.App_ID));
        adView=(AdView)findViewById(R.id.adView);
        AdRequest.Builder builder=new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest=builder.build();
        adView.loadAd(adRequest);

        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        prefs= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor=prefs.edit();
        // Read once to set the sound icon and decide whether the background track starts.
        soundPref = prefs.getString("Soundspref","Not found");

        // Sound on at start shows the on icon and starts the background track; otherwise no
        // ambient player exists until the sound button is tapped.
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
        // Drops the pending move first so it cannot run after destruction, then frees the ad view
        // and every player.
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
        // Only the ad is paused at this point; audio stops later, in onStop.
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
        // Also runs straight after onCreate, where starting an already playing player leaves it
        // playing.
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
