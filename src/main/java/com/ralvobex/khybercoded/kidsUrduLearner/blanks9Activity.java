/*
 * Runs a drag-and-match screen with four image pieces in two pairs: 29 with 32, and 30 with 31.
 * Dragging either piece of a pair onto its partner counts as one match. onTouch moves the touched
 * piece under the finger, records both partners' start positions on press, and on release asks
 * checkDrop whether the piece landed near its partner; a hit swaps the two into each other's start
 * positions, and a miss sends the piece back. The "Soundspref" value in the default
 * SharedPreferences decides whether feedback sounds, music and cheering play. After two matches a
 * delayed task opens blanksActivity, and until the first touch or hint click the pieces and hints
 * blink.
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
 * Serves both as the touch listener for the four pieces and as the click listener for the back,
 * sound and hint buttons, telling sources apart by comparing view references.
 */
public class blanks9Activity extends AppCompatActivity implements View.OnTouchListener,View.OnClickListener {
    /**
     * soundPref caches the preference value; anything other than "on", including the "Not found"
     * default on a first run, is treated as sound off.
     */
    ImageView blankView29,blankView30,blankView31,blankView32 , backButton,soundButton; MediaPlayer successPlayer , wrongPlayer ,bgMusicPlayer; String soundPref;
    SharedPreferences prefs ; SharedPreferences.Editor prefsEditor; ImageView hintAlif, hintJeem,hintHi,hintAlifMada;
    /**
     * dragging is shared by all four pieces; pairOneActive and pairTwoActive turn false once a
     * pair matches, so its pieces ignore later touches; matchCount counts matched pairs.
     */
    boolean dragging=false ,pairOneActive=true,pairTwoActive=true; int matchCount=0;  AdView adView;
    /**
     * The letters map to pieces: g is view 29, j is 32, h is 30 and i is 31. Drag holds the last
     * position set during a move, and Home holds the position captured on press.
     */
    float gDragX,gDragY ,hDragX,hDragY ,iDragX,iDragY ,jDragX,jDragY ,gHomeX,gHomeY ,hHomeX,hHomeY ,iHomeX,iHomeY ,jHomeX,jHomeY; //Drag coordinates and Home coordinates
    /**
     * Holds only the delayed move to the next screen, so clearing it on back or destroy cancels
     * that move without affecting the blink handlers.
     */
    Handler advanceHandler = new Handler();

    /**
     * Returns 1 when the piece named by pieceTag was last moved into the zone built from its
     * partner's layout box, otherwise 0 after vibrating and playing the wrong sound. On a hit it
     * also swaps the pair, changes both images, closes the pair and bumps matchCount. Tags a and b
     * are the two directions of pair one; c and d are those of pair two.
     */
    public int checkDrop(String pieceTag, ImageView targetView) {

        // The zone is the target box shifted 100 px up and left, with the right edge pulled in by
        // 120 instead of 100. For a target with left 300, top 400, right 500 and bottom 600 it
        // spans 200 to 380 across and 300 to 500 down, so a piece at (250, 350) hits. A target 20
        // px wide or less gives an empty zone that contains no point.
        Rect myViewRect = new Rect();
        myViewRect.top = targetView.getTop() - 100;
        myViewRect.left = targetView.getLeft() - 100;
        myViewRect.right= targetView.getRight() - 120;
        myViewRect.bottom = targetView.getBottom() - 100;

        // The piece's stored top-left from its last move is tested, not the finger position;
        // onTouch skips unmoved pieces before calling here.
        if (pieceTag.trim().equalsIgnoreCase("a".trim()))
        {
            if (myViewRect.contains((int) gDragX, (int) gDragY)) {
                //successfully dropped
                blankView32.setY(gHomeY);
                blankView32.setX(gHomeX);
                blankView29.setX(jHomeX);
                blankView29.setY(jHomeY);
                blankView29.setImageResource(R.drawable.hb22);
                blankView32.setImageResource(R.drawable.hb25);
                pairOneActive=false; matchCount=matchCount+1;
                // The preference is re-read before each sound, so a toggle made with the sound
                // button takes effect at once.
                soundPref= prefs.getString("Soundspref", "Not found");
                if(soundPref.equalsIgnoreCase("on"))
                {
                    if(successPlayer!=null)
                    {
                        // Releasing any previous success player first keeps only one success
                        // player alive at a time.
                        successPlayer.stop(); successPlayer.release(); successPlayer=null;
                    }
                    successPlayer= MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                    successPlayer.start();
                }
                return 1;
            }
        }

        else if (pieceTag.trim().equalsIgnoreCase("b".trim()))
        {
            if (myViewRect.contains((int)jDragX,(int)jDragY))
            {
                //successfully dropped
                blankView32.setY(gHomeY); blankView32.setX(gHomeX);
                blankView29.setX(jHomeX);
                blankView29.setY(jHomeY);
                blankView29.setImageResource(R.drawable.hb22);
                blankView32.setImageResource(R.drawable.hb25);
                pairOneActive=false;
                matchCount=matchCount+1;
                soundPref= prefs.getString("Soundspref", "Not found");
                if(soundPref.equalsIgnoreCase("on"))
                {
                    if(successPlayer!=null)
                    {
                        successPlayer.stop(); successPlayer.release(); successPlayer=null;
                    }
                    successPlayer= MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                    successPlayer.start();
                }
                return 1;
            }
        }

        else if (pieceTag.trim().equalsIgnoreCase("c".trim()))
        {
            if (myViewRect.contains((int)hDragX,(int) hDragY))
            {
                //successfully dropped
                blankView31.setY(hHomeY); blankView31.setX(hHomeX);
                blankView30.setX(iHomeX);blankView30.setY(iHomeY);
                blankView31.setImageResource(R.drawable.hb24);
                blankView30.setImageResource(R.drawable.hb23);
                pairTwoActive=false; matchCount=matchCount+1;
                soundPref= prefs.getString("Soundspref", "Not found");
                if(soundPref.equalsIgnoreCase("on"))
                {
                    if(successPlayer!=null)
                    {
                        successPlayer.stop(); successPlayer.release(); successPlayer=null;
                    }
                    successPlayer= MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                    successPlayer.start();
                }
                return 1;
            }
        }
        else if (pieceTag.trim().equalsIgnoreCase("d".trim()))
        {
            if (myViewRect.contains((int) iDragX, (int) iDragY))
            {
                //successfully dropped
                blankView31.setY(hHomeY); blankView31.setX(hHomeX);
                blankView30.setX(iHomeX); blankView30.setY(iHomeY);
                blankView30.setImageResource(R.drawable.hb23);
                blankView31.setImageResource(R.drawable.hb24); pairTwoActive=false;
                matchCount=matchCount+1;
                soundPref= prefs.getString("Soundspref", "Not found");
                if(soundPref.equalsIgnoreCase("on"))
                {
                    if(successPlayer!=null)
                    {
                        successPlayer.stop(); successPlayer.release(); successPlayer=null;
                    }
                    successPlayer= MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                    successPlayer.start();
                }
                return 1;
            }
        }

        // Reached for any miss and for an unrecognised tag; the 500 ms vibration happens even when
        // sound is off.
        Vibrator vibz = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        vibz.vibrate(500);
        // A wrong sound that is still playing is left to finish rather than restarted, so quick
        // repeated misses do not cut it off.
        if(wrongPlayer==null || !wrongPlayer.isPlaying())
        {
            soundPref= prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on"))
            {
                if(wrongPlayer!=null)
                {
                    wrongPlayer.stop(); wrongPlayer.release(); wrongPlayer=null;
                }
                wrongPlayer= MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        else if ( wrongPlayer ==null)
        {

            wrongPlayer= MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
            wrongPlayer.start();
            wrongPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                }
            });
        }
        return 0;
    }

    /**
     * blinkEnabled is the request to keep blinking. blinkMode is what showItems checks, and
     * hideItems turns it off once blinkEnabled is false, which ends the chain.
     */
    String blinkMode="on"; boolean blinkEnabled=true; ////Blinking Animation
    /**
     * Hides all eight blinking views and schedules showItems 500 ms later, so each cycle keeps the
     * views hidden for half a second and shown for one second. View 29's visibility stands for the
     * whole group.
     */
    public void hideItems()
    {
        // Example: if a touch sets blinkEnabled false while the views are hidden, the pending
        // showItems still runs because blinkMode is on, so it shows them and schedules this
        // method, which then only sets blinkMode off; the views therefore end visible.
        if(blinkEnabled) {
            if(blankView29.getVisibility()==View.VISIBLE)
            {
                blankView29.setVisibility(View.INVISIBLE); blankView30.setVisibility(View.INVISIBLE); blankView31.setVisibility(View.INVISIBLE);
                blankView32.setVisibility(View.INVISIBLE); hintAlif.setVisibility(View.INVISIBLE); hintJeem.setVisibility(View.INVISIBLE);
                hintHi.setVisibility(View.INVISIBLE); hintAlifMada.setVisibility(View.INVISIBLE);
            }
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                public void run() {
                    showItems();
                }
            };
            handler.postDelayed(runnable, 500);
        } //Handler for Hide
        else
            blinkMode="off";
    } //Function to hide

    /**
     * Shows the group when view 29 is hidden and schedules hideItems 1000 ms later; does nothing
     * once blinkMode is off.
     */
    public void showItems() {
        if(blinkMode.equalsIgnoreCase("on")) {
            if(blankView29.getVisibility()==View.INVISIBLE)
            {
                blankView29.setVisibility(View.VISIBLE); blankView31.setVisibility(View.VISIBLE);
                blankView32.setVisibility(View.VISIBLE);
                blankView30.setVisibility(View.VISIBLE); hintAlif.setVisibility(View.VISIBLE);
                hintJeem.setVisibility(View.VISIBLE); hintHi.setVisibility(View.VISIBLE);
                hintAlifMada.setVisibility(View.VISIBLE);
            }
            // Each call uses a fresh Handler rather than advanceHandler, so these posts are
            // stopped through the flags, not by removing callbacks.
            Handler handler1 = new Handler();
            Runnable runnable1 = new Runnable() {
                public void run() {
                    hideItems();
                }
            };
            handler1.postDelayed(runnable1, 1000);
        }; // Handler for Show
    } //Function to show


    /**
     * super.onBackPressed finishes the activity before the menu screen is started. Clearing
     * advanceHandler keeps a pending jump to blanksActivity from firing after the user has left.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        Intent intent1 = new Intent(getApplicationContext(), Mazeedmushq.class);
        startActivity(intent1);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {

        // Same exit as the back key, including cancelling the pending move to the next screen.
        if (v == backButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent1= new Intent(getApplicationContext(),Mazeedmushq.class);
            startActivity(intent1); overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();
        }

        // Flips the stored preference based on the cached soundPref, commits it synchronously and
        // re-reads it, then stops or starts the background loop to match; any value other than
        // "on" is flipped to "on".
        if (v == soundButton)
        {
            if(soundPref.equalsIgnoreCase("on"))
            {
                soundButton.setImageResource(R.drawable.sound_off); prefsEditor.putString("Soundspref","off");
                prefsEditor.commit(); soundPref= prefs.getString("Soundspref", "Not found");
                // Turning sound off releases the music player outright, so onResume has nothing to
                // restart until sound is turned on again.
                if (bgMusicPlayer!=null)
                {
                    bgMusicPlayer.release();
                    bgMusicPlayer=null;
                }
            }

            else
            {
                soundButton.setImageResource(R.drawable.sound_on); prefsEditor.putString("Soundspref","on");
                prefsEditor.commit(); soundPref= prefs.getString("Soundspref", "Not found");
                // The null check prevents creating a second music player when one already exists.
                if(bgMusicPlayer==null)
                {
                    bgMusicPlayer= MediaPlayer.create(getApplicationContext(),R.raw.aikjaisi);
                    bgMusicPlayer.start();
                }
            }
        }

        // Tapping any of the four hints only stops the blinking; the next hideItems call ends the
        // cycle.
        if (v == hintAlif) //////Hint for Alif Start *******
        {
            blinkEnabled=false;
        } //////Hint for Alif Finish ****


        if (v == hintJeem) //////Hint for Jeem Start *******
        {
            blinkEnabled=false;
        } //////Hint for Jeem Finish ****

        if (v == hintHi) //////Hint for Hi Start *******
        {
            blinkEnabled=false;
        } //////Hint for Hi Finish ****

        if (v == hintAlifMada) //////Hint for Alif Mada Start *******
        {
            blinkEnabled=false;
        } //////Hint for Alif Mada Finish ****

    }

    /**
     * Wires views and listeners, reads the sound preference, loads the banner ad and starts
     * background music when sound is on, then starts blinking last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blanks9);
        blankView29=(ImageView)findViewById(R.id.twentynine);blankView30=(ImageView)findViewById(R.id.thirty);
        blankView31=(ImageView)findViewById(R.id.thirtyone);blankView32=(ImageView)findViewById(R.id.thirtytwo);
        // checkDrop replaces each of these players before playing a sound through it.
        successPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
        backButton=(ImageView)findViewById(R.id.backbtn1); soundButton=(ImageView)findViewById(R.id.soundbtn1);
        blankView29.setOnTouchListener(this); blankView30.setOnTouchListener(this);
        blankView31.setOnTouchListener(this); blankView32.setOnTouchListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        ///Shared Preferences
        prefs= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor=prefs.edit();
        // On a first run the key is absent, so the "Not found" default leaves sound off and shows
        // the off icon.
        soundPref= prefs.getString("Soundspref", "Not found");
        //Banner AdMob
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView)findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        // Build an ad request.
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        // Build an ad request.
        AdRequest request = builder.build();
        adView.loadAd(request);
        if (soundPref.equalsIgnoreCase("on"))
        {
            soundButton.setImageResource(R.drawable.sound_on);
            bgMusicPlayer= MediaPlayer.create(getApplicationContext(),R.raw.aikjaisi);
            bgMusicPlayer.start();
        }
        else
        {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        hintAlif=(ImageView)findViewById(R.id.hhalif);
        hintJeem=(ImageView)findViewById(R.id.hhjeem);
        hintHi=(ImageView)findViewById(R.id.hhhi);
        hintAlifMada=(ImageView)findViewById(R.id.hhalifmada);
        hintAlif.setOnClickListener(this);
        hintJeem.setOnClickListener(this);
        hintHi.setOnClickListener(this);
        hintAlifMada.setOnClickListener(this);
        // Must follow the hint lookups above, because hideItems changes the hint views'
        // visibility.
        hideItems(); ////Blinking Handler

    }
    /**
     * Any touch on a piece stops the blinking. Each active piece follows the same steps: a press
     * records both partners' positions, a move places the piece, and a release checks the drop
     * against the partner. Always returns true, so the piece keeps receiving the rest of the
     * gesture.
     */
    public boolean onTouch(View view, MotionEvent ev)
    {
        blinkEnabled=false;
        if (view==blankView29&&pairOneActive)
        {
            final int action = ev.getAction();

            switch (action)
            {
                case MotionEvent.ACTION_DOWN:

                    dragging=true;
                    // Both starts are recorded on every press, because a successful drop moves the
                    // partner as well as the dragged piece.
                    jHomeX=blankView32.getX(); jHomeY=blankView32.getY();
                    gHomeX=blankView29.getX(); gHomeY=blankView29.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(dragging)
                    {

                        // Raw screen coordinates are used. The piece is centred across the finger
                        // and its top sits one and a half heights above it, so for a 100 px tall
                        // piece with the finger at y 800 the top goes to 650 and the piece stays
                        // clear above the finger.
                        gDragX=ev.getRawX() - (blankView29.getWidth()/2);
                        gDragY=ev.getRawY() - (blankView29.getHeight()*3/2);
                        blankView29.setX(gDragX);blankView29.setY(gDragY);
                        break;
                    }
                    // a move while not dragging is handled like a release
                case MotionEvent.ACTION_UP:
                    dragging=false;
                    // A tap that has not moved the piece is not judged.
                    if (blankView29.getX() == gHomeX && blankView29.getY() == gHomeY) {
                        break;
                    }
                    if(checkDrop("a",blankView32)==0)
                    {
                        // A miss restores the piece to its press position with the hr22 image; the
                        // partner was never moved, so it stays put.
                        blankView29.setImageResource(R.drawable.hr22); blankView29.setX(gHomeX); blankView29.setY(gHomeY);
                    }
                    break;
            }
        }

            else  if (view==blankView32&&pairOneActive)
            {
                final int action2 = ev.getAction();

                switch (action2)
                {
                    case MotionEvent.ACTION_DOWN:
                        dragging=true;
                        // Same recording as for view 29, so pieces 29 and 32 share one set of
                        // start values.
                        jHomeX=blankView32.getX(); jHomeY=blankView32.getY();
                        gHomeX=blankView29.getX(); gHomeY=blankView29.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(dragging) {

                            jDragX=ev.getRawX() - (blankView32.getWidth()/2);
                            jDragY=ev.getRawY() -(blankView32.getHeight()*3/2);
                            blankView32.setX(jDragX);blankView32.setY(jDragY);
                            break;
                        }
                        // a move while not dragging is handled like a release
                    case MotionEvent.ACTION_UP:
                        dragging=false;
                        // A tap that has not moved the piece is not judged.
                        if (blankView32.getX() == jHomeX && blankView32.getY() == jHomeY) {
                            break;
                        }
                        // Tag b checks piece 32 against view 29's zone using the j drag position.
                        if(checkDrop("b",blankView29)==0)
                        {
                            blankView32.setImageResource(R.drawable.hr25);blankView32.setX(jHomeX); blankView32.setY(jHomeY);
                        }
                        break;
                }
            }

                else if (view==blankView30&&pairTwoActive)
                {
                    final int action3 = ev.getAction();
                    switch (action3)
                    {
                        case MotionEvent.ACTION_DOWN:
                            dragging=true;
                            // iHome comes from view 31 and hHome from view 30, matching tag c in
                            // checkDrop.
                            iHomeX=blankView31.getX();iHomeY=blankView31.getY();hHomeX=blankView30.getX();hHomeY=blankView30.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if(dragging) {
                            hDragX=ev.getRawX() - (blankView30.getWidth()/2);
                            hDragY=ev.getRawY() -(blankView30.getHeight()*3/2);
                            blankView30.setX(hDragX);blankView30.setY(hDragY);
                            break;
                        }
                            // a move while not dragging is handled like a release
                        case MotionEvent.ACTION_UP:
                            dragging=false;
                            // A tap that has not moved the piece is not judged.
                            if (blankView30.getX() == hHomeX && blankView30.getY() == hHomeY) {
                                break;
                            }
                            if(checkDrop("c",blankView31)==0)
                        {
                            blankView30.setImageResource(R.drawable.hr23);blankView30.setX(hHomeX); blankView30.setY(hHomeY);
                        }
                            break;
                    }
                }
                else if (view==blankView31&&pairTwoActive)
                {
                    final int action4 = ev.getAction();

                    switch (action4)
                    {
                        case MotionEvent.ACTION_DOWN:
                            dragging=true;
                            hHomeX=blankView30.getX(); hHomeY=blankView30.getY();
                            iHomeX=blankView31.getX(); iHomeY=blankView31.getY();

                            break;
                        case MotionEvent.ACTION_MOVE:
                            if(dragging) {
                                iDragX=ev.getRawX() - (blankView31.getWidth()/2);
                                iDragY=ev.getRawY() - (blankView31.getHeight()*3/2);
                                blankView31.setX(iDragX);blankView31.setY(iDragY);
                                break;
                            }
                            // a move while not dragging is handled like a release
                        case MotionEvent.ACTION_UP:
                            dragging=false;
                            // A tap that has not moved the piece is not judged.
                            if (blankView31.getX() == iHomeX && blankView31.getY() == iHomeY) {
                                break;
                            }
                            if(checkDrop("d",blankView30)==0)
                        {
                            blankView31.setImageResource(R.drawable.hr24);blankView31.setX(iHomeX); blankView31.setY(iHomeY);
                        }
                            break;
                    }
                }

                // Checked after every touch. The release that makes the second match makes this
                // true, and raising matchCount to 3 keeps the block from running again.
                if(matchCount==2)
        {
            matchCount=matchCount+1;
            // Background music is stopped in every case. With sound on, its slot and the
            // wrong-sound slot are reused for the clapping and cheer sounds, so onDestroy releases
            // those too.
            if(bgMusicPlayer!=null)
            {
                bgMusicPlayer.stop();
                bgMusicPlayer.release();
                bgMusicPlayer=null;
            }
            soundPref= prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {

                bgMusicPlayer=MediaPlayer.create(getApplicationContext(),R.raw.clapping_sound); bgMusicPlayer.start();

                if (wrongPlayer!=null) { wrongPlayer.stop(); wrongPlayer.release(); wrongPlayer=null;}

                wrongPlayer=MediaPlayer.create(getApplicationContext(),R.raw.wahwah); wrongPlayer.start();

            }

            Runnable runnable6 = new Runnable() {
                public void run() {
                    Intent intent=new Intent(getApplicationContext(), blanksActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_bottom,R.anim.slide_out_bottom); finish();
                }
            };
            // The 2 second delay lets the sounds play before blanksActivity opens; the back
            // handlers and onDestroy cancel it through advanceHandler.
            advanceHandler.postDelayed(runnable6, 2000);
        }

        return true;

    }

    /**
     * Cancels the pending move, stops the blink chain through its flags, destroys the ad view and
     * releases all three players before calling the superclass.
     */
    @Override
    public void onDestroy()
    {
        advanceHandler.removeCallbacksAndMessages(null);
        blinkEnabled=false; blinkMode="off";
        if (adView != null)
        { adView.destroy(); }
        if (successPlayer != null)
        {
            successPlayer.release();
            successPlayer = null;
        }
        if (wrongPlayer != null)
        {
            wrongPlayer.release();
            wrongPlayer = null;
        }
        if (bgMusicPlayer != null)
        {
            bgMusicPlayer.release();
            bgMusicPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * The ad is paused with the activity; music keeps playing until onStop.
     */
    @Override public void onPause() {
        if (adView != null) { adView.pause(); } super.onPause();
    }

    @Override public void onResume() {
        super.onResume(); if (adView != null) { adView.resume(); }
        // Restarts music paused in onStop; this also runs right after onCreate, when the newly
        // started player is already playing.
        if(bgMusicPlayer!=null)
        { bgMusicPlayer.start();
        }
    }

    @Override protected void onStop() {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if(bgMusicPlayer!=null)
        { bgMusicPlayer.pause();
        }
    }

}
