/*
 * Runs a drag-and-drop puzzle with two pairs of letter images. Dragging either piece of a pair
 * onto its partner's slot swaps the two, changes their images and locks that pair. onTouch moves
 * the piece under the finger and, on release, hands it to checkDrop, which tests the drop point,
 * plays success or error feedback and raises placedCount. When both pairs are placed, onTouch
 * plays the closing sounds and opens blank2Activity two seconds later through advanceHandler;
 * back, home and onDestroy cancel that pending step. Meanwhile hideBlinkItems and showBlinkItems
 * flash all eight images until the first touch, and the shared "Soundspref" setting gates the
 * audio.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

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
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class blanksActivity extends AppCompatActivity implements View.OnTouchListener,View.OnClickListener {
    /**
     * Plays the error clip from checkDrop. The finishing step also reuses this field for its
     * second clip, so onDestroy releases whichever instance is current.
     */
    MediaPlayer wrongPlayer;
    ImageButton halifmadaButton;
    ImageView hhiView;
    ImageView hjeemView;
    ImageButton halifButton;
    /**
     * Positions each piece had at ACTION_DOWN of the latest drag on its pair. The swap in
     * checkDrop sends each piece to its partner's saved position, and a miss snaps the dragged
     * piece back to its own.
     */
    float halifmadaStartX,halifmadaStartY;
    float hhiStartX,hhiStartY;
    float hjeemStartX,hjeemStartY;
    float halifStartX,halifStartY;
    ImageView backButton;
    ImageView soundButton;
    ImageView homeButton;
    /**
     * Plays the success clip. checkDrop releases and recreates it on every successful drop, so the
     * clip always starts from the beginning.
     */
    MediaPlayer praisePlayer;
    /**
     * Background music while the puzzle is open, and null while sound is off. The finishing step
     * replaces it with the clapping clip, so the sound toggle, onResume and onDestroy then act on
     * that clip.
     */
    MediaPlayer backgroundPlayer;
    /**
     * Top-left position set by the last ACTION_MOVE of each piece. checkDrop tests this point, not
     * the finger, and the value stays from earlier gestures until the next move overwrites it.
     */
    float halifmadaDropX,halifmadaDropY;
    float hhiDropX,hhiDropY;
    float hjeemDropX,hjeemDropY;
    float halifDropX,halifDropY;
    /**
     * Default shared preferences. The "Soundspref" key holds "on" or "off", and any other value,
     * including the "Not found" default used on every read, counts as off.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String soundPref;
    /**
     * True from ACTION_DOWN until the release of a piece. All four pieces share it, so it only
     * tracks the gesture in progress.
     */
    boolean dragging = false;
    /**
     * Cleared by checkDrop once the halifmada/halif pair is placed. Both touch branches of that
     * pair test it, so neither piece can be dragged again.
     */
    boolean halifmadaDraggable=true;
    /**
     * Same lock for the hhi/hjeem pair, cleared by checkDrop cases "c" and "d".
     */
    boolean hhiHjeemDraggable=true;
    /**
     * Raised by checkDrop on each successful drop. Each pair can only score once because its
     * draggable flag is cleared, so the value 2 means the puzzle is finished; the finishing
     * step then moves it past 2, so it runs once.
     */
    int placedCount=0;
    /**
     * Four images that are never dragged. They blink together with the pieces, and a tap on any of
     * them stops the blinking.
     */
    ImageView hhalifView;
    ImageView hhjeemView;
    ImageView hhhiView;
    ImageView hhalifmadaView;
    /**
     * While this is "on", showBlinkItems keeps scheduling the next hide step. hideBlinkItems sets
     * it to "off" once blinking is no longer allowed, which ends the cycle.
     */
    String blinkState="on";
    /**
     * Cleared by any touch on a piece, a tap on a hint image, or onDestroy. hideBlinkItems checks
     * it on each cycle, so blinking stops at the next hide step, not at once.
     */
    boolean blinkAllowed=true;
    AdView adView;
    /**
     * Holds only the delayed switch to blank2Activity. removeCallbacksAndMessages(null) on it
     * therefore cancels that switch without reaching the blink timers, which post through their
     * own Handlers.
     */
    Handler advanceHandler = new Handler();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels a pending switch to blank2Activity, so pressing back right after finishing the
        // puzzle does not also open the next screen.
        advanceHandler.removeCallbacksAndMessages(null);
        Intent mIntent = new Intent(getApplicationContext(), Mazeedmushq.class);
        startActivity(mIntent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Back and home both cancel the pending switch before leaving. Back goes to Mazeedmushq
        // and home goes to MainActivity.
        if(v == backButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent mIntent = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(mIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if(v == soundButton)
        {
            // The toggle writes the new value with a synchronous commit and reads it back, so
            // soundPref matches the stored setting. Turning sound off releases the music. Turning
            // it on creates and starts the music only if no player exists.
            if(soundPref.equalsIgnoreCase("on"))
            {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref","off");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref","Not found");
                if(backgroundPlayer!=null)
                {
                    backgroundPlayer.release();
                    backgroundPlayer = null;
                }
            }
            else
            {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref","on");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref","Not found");
                if(backgroundPlayer == null){
                    backgroundPlayer = MediaPlayer.create(getApplicationContext(),R.raw.aikjaisi);
                    backgroundPlayer.start();
                }

            }
        }
        if(v == homeButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent mIntent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(mIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // A tap on any of the four hint images stops the blinking. hideBlinkItems sees the cleared
        // flag on its next turn.
        if(v==hhalifView)
        {
            blinkAllowed=false;
        }
        if(v==hhjeemView)
        {
            blinkAllowed=false;
        }
        if(v==hhhiView)
        {
            blinkAllowed=false;
        }
        if(v==hhalifmadaView)
        {
            blinkAllowed=false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blanks);
        halifmadaButton = (ImageButton) findViewById(R.id.halifmada);
        hhiView = (ImageView) findViewById(R.id.hhi);
        hjeemView = (ImageView) findViewById(R.id.hjeem);
        halifButton = (ImageButton) findViewById(R.id.halif);
        backButton = (ImageView) findViewById(R.id.backbtn1);
        soundButton = (ImageView) findViewById(R.id.soundbtn1);
        homeButton = (ImageView) findViewById(R.id.homebtn1);
        // The four pieces get touch handling for dragging. The buttons and the hint images get
        // click handling.
        halifmadaButton.setOnTouchListener(this);
        hhiView.setOnTouchListener(this);
        hjeemView.setOnTouchListener(this);
        halifButton.setOnTouchListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        // Created once here. checkDrop and the finishing step release and recreate these players
        // before they play again.
        praisePlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        // When nothing is saved yet the read returns "Not found", which is not "on". Sound
        // therefore starts off until the user turns it on.
        soundPref = prefs.getString("Soundspref","Not found");
        if(soundPref.equalsIgnoreCase("on"))
        {
            soundButton.setImageResource(R.drawable.sound_on);
            backgroundPlayer = MediaPlayer.create(getApplicationContext(),R.raw.aikjaisi);
            backgroundPlayer.start();
        }
        else
        {
            soundButton.setImageResource(R.drawable.sound_off);
        }
        /********Admob banner*********/
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView)findViewById(R.id.adView);
        // [START ad_request]
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("TEST_DEVICE_ID_PLACEHOLDER");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
        // [END ad_request]
        hhalifView = (ImageView) findViewById(R.id.hhalif);
        hhjeemView = (ImageView) findViewById(R.id.hhjeem);
        hhhiView = (ImageView) findViewById(R.id.hhhi);
        hhalifmadaView = (ImageView) findViewById(R.id.hhalifmada);
        hhalifView.setOnClickListener(this);
        hhjeemView.setOnClickListener(this);
        hhhiView.setOnClickListener(this);
        hhalifmadaView.setOnClickListener(this);
        // Starts the blink cycle. The pieces and hint images stay invisible for 500 ms, then
        // visible for 1000 ms, and this repeats while blinking is allowed.
        hideBlinkItems();

    }

    @Override
    public void onDestroy() {
        // Cancels the pending screen switch. The blink timers use separate Handlers, so
        // blinkAllowed and blinkState are what stop them at their next step.
        advanceHandler.removeCallbacksAndMessages(null);
        blinkAllowed=false;
        blinkState="off";
        if (adView != null) {
            adView.destroy();
        }
        if (wrongPlayer != null) {
            wrongPlayer.release();
            wrongPlayer = null;
        }
        if (praisePlayer != null) {
            praisePlayer.release();
            praisePlayer = null;
        }
        if (backgroundPlayer != null) {
            backgroundPlayer.release();
            backgroundPlayer = null;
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
        // Restarts music that onStop paused. Right after onCreate the player is already playing
        // when this runs.
        if(backgroundPlayer!=null)
        {
            backgroundPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if(backgroundPlayer!=null)
        {
            backgroundPlayer.pause();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on one of the four pieces stops the blinking, even on a locked pair.
        blinkAllowed=false;
        // Each pair is handled by two mirrored branches. They differ only in which piece moves and
        // which piece is the target.
        if (v == halifmadaButton && halifmadaDraggable == true)
        {
            switch (event.getAction()) {
                // Both pieces' positions are saved at the start of the gesture, so the swap in
                // checkDrop uses their current places.
                case MotionEvent.ACTION_DOWN:
                    dragging = true;
                    halifStartX = halifButton.getX();
                    halifStartY = halifButton.getY();
                    halifmadaStartX = halifmadaButton.getX();
                    halifmadaStartY = halifmadaButton.getY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (dragging) {
                        // Keeps the piece centred on the finger horizontally and floating above
                        // it. For example, with rawX 400, rawY 800 and a 100×100 piece, X = 400 −
                        // 50 = 350 and Y = 800 − 150 = 650, so the piece's bottom edge sits 50 px
                        // above the finger.
                        halifmadaDropX = (event.getRawX() - halifmadaButton.getWidth()/2);
                        halifmadaDropY = (event.getRawY() - (halifmadaButton.getHeight()*3/2));
                        halifmadaButton.setX(halifmadaDropX);
                        halifmadaButton.setY(halifmadaDropY);
                        break;
                    }
                    // a move without an active drag is handled like a release
                case MotionEvent.ACTION_UP:
                    dragging = false;
                    // A tap that has not moved the piece is not judged.
                    if (halifmadaButton.getX() == halifmadaStartX && halifmadaButton.getY() == halifmadaStartY) {
                        break;
                    }
                    // On a miss the piece gets its hr2 image back and snaps to where the gesture
                    // started. On a hit checkDrop has already placed both pieces.
                    if (checkDrop("a", halifButton) == 0) {
                        halifmadaButton.setImageResource(R.drawable.hr2);
                        halifmadaButton.setX(halifmadaStartX);
                        halifmadaButton.setY(halifmadaStartY);
                    }
                    break;
            }
        }
        else if(v==halifButton && halifmadaDraggable==true)
        {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = true;
                    halifmadaStartX = halifmadaButton.getX();
                    halifmadaStartY = halifmadaButton.getY();
                    halifStartX = halifButton.getX();
                    halifStartY = halifButton.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (dragging) {
                        halifDropX = (event.getRawX() - halifmadaButton.getWidth()/2);
                        halifDropY = (event.getRawY() - (halifmadaButton.getHeight()*3/2));
                        halifButton.setX(halifDropX);
                        halifButton.setY(halifDropY);
                        break;
                    }
                    // a move without an active drag is handled like a release
                case MotionEvent.ACTION_UP:
                    dragging = false;
                    // A tap that has not moved the piece is not judged.
                    if (halifButton.getX() == halifStartX && halifButton.getY() == halifStartY) {
                        break;
                    }
                    // Mirrored check, case "b": halif is dropped on halifmada's area. A miss
                    // restores the hr1 image and the start position.
                    if (checkDrop("b", halifmadaButton) == 0) {
                        halifButton.setImageResource(R.drawable.hr1);
                        halifButton.setX(halifStartX);
                        halifButton.setY(halifStartY);
                    }
                    break;
            }
        }
        else if(v == hhiView && hhiHjeemDraggable==true)
        {
            switch(event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    dragging = true;
                    hjeemStartX = hjeemView.getX();
                    hjeemStartY = hjeemView.getY();
                    hhiStartX = hhiView.getX();
                    hhiStartY = hhiView.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (dragging) {
                        hhiDropX = (event.getRawX() - hhiView.getWidth()/2);
                        hhiDropY = (event.getRawY() - (hhiView.getHeight()*3/2));
                        hhiView.setX(hhiDropX);
                        hhiView.setY(hhiDropY);
                        break;
                    }
                    // a move without an active drag is handled like a release
                case MotionEvent.ACTION_UP:
                    dragging = false;
                    // A tap that has not moved the piece is not judged.
                    if (hhiView.getX() == hhiStartX && hhiView.getY() == hhiStartY) {
                        break;
                    }
                    // Case "c" tests hhi's drop point against hjeem's area. A miss restores hhi's
                    // hr10 image and its start position.
                    if(checkDrop("c",hjeemView)==0)
                    {
                        hhiView.setImageResource(R.drawable.hr10);
                        hhiView.setX(hhiStartX);
                        hhiView.setY(hhiStartY);
                    }
                    break;
            }
        }
        else if(v==hjeemView && hhiHjeemDraggable==true)
        {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    dragging = true;
                    hhiStartX = hhiView.getX();
                    hhiStartY = hhiView.getY();
                    hjeemStartX = hjeemView.getX();
                    hjeemStartY = hjeemView.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(dragging)
                    {
                        hjeemDropX = (event.getRawX()-hjeemView.getWidth()/2);
                        hjeemDropY = (event.getRawY()-(hjeemView.getHeight()*3/2));
                        hjeemView.setX(hjeemDropX);
                        hjeemView.setY(hjeemDropY);
                        break;
                    }
                    // a move without an active drag is handled like a release
                case MotionEvent.ACTION_UP:
                    dragging = false;
                    // A tap that has not moved the piece is not judged.
                    if (hjeemView.getX() == hjeemStartX && hjeemView.getY() == hjeemStartY) {
                        break;
                    }
                    // Case "d" tests hjeem's drop point against hhi's area. A miss restores
                    // hjeem's hr8 image and its start position.
                    if(checkDrop("d",hhiView)==0)
                    {
                        hjeemView.setImageResource(R.drawable.hr8);
                        hjeemView.setX(hjeemStartX);
                        hjeemView.setY(hjeemStartY);
                    }
                    break;
            }
        }
        // Checked after every touch event. Once the count reaches 2, the transition is scheduled
        // only once.
        if (placedCount == 2) {
            placedCount++;
            // The clapping clip replaces the music in the same field, so onDestroy and the sound
            // toggle still manage it.
            if (backgroundPlayer != null) {
                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer = null;
            }
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                backgroundPlayer.start();
                // wrongPlayer carries the second closing clip. Any existing instance is stopped
                // and released first, so only one instance is held.
                if(wrongPlayer!=null){
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongPlayer.start();
            }
            // The 2000 ms delay lets the closing sounds play before blank2Activity opens. Posting
            // it on advanceHandler lets back, home and onDestroy cancel it.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent mIntent = new Intent(getApplicationContext(), blank2Activity.class);
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    finish();
                }
            }, 2000);
        }
        // Returning true on every event keeps the rest of the gesture, ACTION_MOVE and ACTION_UP,
        // coming to this listener after ACTION_DOWN.
        return true;
    }
    // Returns 1 when the dragged item was dropped on its target, 0 otherwise.
    public int checkDrop(String activeDropArea, ImageView v){

        Vibrator v1 = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // The target area is the target's layout bounds shifted 100 px up and left, with the right
        // edge pulled in by 120 px. For example, bounds left 300, top 500, right 400, bottom 600
        // give x 200–280 and y 400–500. getLeft and getTop ignore setX and setY, so the area stays
        // at the laid-out slot. A target 20 px wide or narrower yields an empty Rect that contains
        // no point.
        Rect rect = new Rect();
        rect.top = v.getTop() - 100;
        rect.left = v.getLeft() - 100;
        rect.right = v.getRight() - 120;
        rect.bottom = v.getBottom() - 100;

        // The letter picks which piece's last drop point is tested. "a" and "b" are the two
        // directions of the first pair, and "c" and "d" are the two directions of the second.
        if(activeDropArea.trim().equalsIgnoreCase("a".trim()))
        {
            // The drop coordinates are the last ACTION_MOVE values; a tap with no move is not
            // judged.
            if(rect.contains((int)halifmadaDropX,(int)halifmadaDropY))
            {
                // A hit swaps the pair. The target goes to the dragged piece's start and the
                // dragged piece goes to the target's start, both saved at ACTION_DOWN.
                halifButton.setY(halifmadaStartY);
                halifButton.setX(halifmadaStartX);
                halifmadaButton.setX(halifStartX);
                halifmadaButton.setY(halifStartY);
                halifmadaButton.setImageResource(R.drawable.hb2);
                halifButton.setImageResource(R.drawable.hb1);
                halifmadaDraggable=false;
                placedCount++;
                soundPref = prefs.getString("Soundspref","Not found");
                if(soundPref.equalsIgnoreCase("on"))
                {
                    // Recreating the player on each hit restarts the clip, even when an earlier
                    // one is still playing.
                    if (praisePlayer != null) {
                        praisePlayer.stop();
                        praisePlayer.release();
                        praisePlayer=null;
                    }
                    praisePlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                    praisePlayer.start();
                }
                return 1;
            }
        }
        else if(activeDropArea.trim().equalsIgnoreCase("b".trim()))
        {
            // Same swap and images as case "a", tested with halif's drop point, so both directions
            // end in the same layout.
            if(rect.contains((int)halifDropX,(int)halifDropY))
            {
                halifButton.setY(halifmadaStartY);
                halifButton.setX(halifmadaStartX);
                halifmadaButton.setX(halifStartX);
                halifmadaButton.setY(halifStartY);
                halifmadaButton.setImageResource(R.drawable.hb2);
                halifButton.setImageResource(R.drawable.hb1);
                halifmadaDraggable=false;
                placedCount++;
                soundPref = prefs.getString("Soundspref","Not found");
                if(soundPref.equalsIgnoreCase("on"))
                {
                    if (praisePlayer != null) {
                        praisePlayer.stop();
                        praisePlayer.release();
                        praisePlayer=null;
                    }
                    praisePlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                    praisePlayer.start();
                }
                return 1;
            }
        }
        else if(activeDropArea.trim().equalsIgnoreCase("c".trim()))
        {
            // Second pair: hhi takes hb8 and hjeem takes hb10, whichever of the two was dragged.
            if(rect.contains((int)hhiDropX,(int)hhiDropY))
            {
                hjeemView.setY(hhiStartY);
                hjeemView.setX(hhiStartX);
                hhiView.setX(hjeemStartX);
                hhiView.setY(hjeemStartY);
                hhiView.setImageResource(R.drawable.hb8);
                hjeemView.setImageResource(R.drawable.hb10);
                hhiHjeemDraggable=false;
                placedCount++;
                soundPref = prefs.getString("Soundspref","Not found");
                if(soundPref.equalsIgnoreCase("on"))
                {
                    if (praisePlayer != null) {
                        praisePlayer.stop();
                        praisePlayer.release();
                        praisePlayer=null;
                    }
                    praisePlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                    praisePlayer.start();
                }
                return 1;
            }
        }
        else if(activeDropArea.trim().equalsIgnoreCase("d".trim()))
        {
            if(rect.contains((int)hjeemDropX,(int)hjeemDropY))
            {
                hjeemView.setY(hhiStartY);
                hjeemView.setX(hhiStartX);
                hhiView.setX(hjeemStartX);
                hhiView.setY(hjeemStartY);
                hhiView.setImageResource(R.drawable.hb8);
                hjeemView.setImageResource(R.drawable.hb10);
                hhiHjeemDraggable=false;
                placedCount++;
                soundPref = prefs.getString("Soundspref","Not found");
                if(soundPref.equalsIgnoreCase("on"))
                {
                    if (praisePlayer != null) {
                        praisePlayer.stop();
                        praisePlayer.release();
                        praisePlayer=null;
                    }
                    praisePlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                    praisePlayer.start();
                }
                return 1;
            }
        }
        // Reached on a miss, or when activeDropArea matches none of the four letters. The device
        // vibrates for 500 ms whatever the sound setting is.
        v1.vibrate(500);
        // wrongPlayer is created in onCreate and is non-null unless creation failed. In that case
        // the second branch creates it.
        if(wrongPlayer!=null)
        {
            soundPref = prefs.getString("Soundspref","Not found");
            if(soundPref.equalsIgnoreCase("on"))
            {
                if(wrongPlayer!=null){
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        else if(wrongPlayer==null)
        {
            wrongPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
            wrongPlayer.start();
            wrongPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                }
            });
        }
        return 0;
    }
    /**
     * Hides the eight images if they are showing, then schedules showBlinkItems for 500 ms later.
     * When blinking is no longer allowed, it ends the cycle instead.
     */
    public void hideBlinkItems()
    {
        if(blinkAllowed==true) {
            // halifmadaButton's visibility stands for all eight images, because both blink methods
            // always switch them together.
            if (halifmadaButton.getVisibility() == View.VISIBLE) {
                halifmadaButton.setVisibility(View.INVISIBLE);
                hhiView.setVisibility(View.INVISIBLE);
                hjeemView.setVisibility(View.INVISIBLE);
                halifButton.setVisibility(View.INVISIBLE);
                hhalifView.setVisibility(View.INVISIBLE);
                hhjeemView.setVisibility(View.INVISIBLE);
                hhhiView.setVisibility(View.INVISIBLE);
                hhalifmadaView.setVisibility(View.INVISIBLE);
            }
            // A new Handler is made on every step and kept nowhere, so the blink chain can only be
            // stopped through blinkAllowed and blinkState.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showBlinkItems();
                }
            }, 500);
        }
        else
        {
            // This method runs only from onCreate or right after showBlinkItems has made the
            // images visible. Stopping here therefore leaves them visible.
            blinkState = "off";

        }
    }
    /**
     * While blinkState is "on", shows the eight images and schedules hideBlinkItems for 1000 ms
     * later. Once blinkState is "off", nothing further is scheduled and the chain ends.
     */
    public void showBlinkItems()
    {
        if(blinkState.equalsIgnoreCase("on")) {
            if (halifmadaButton.getVisibility() == View.INVISIBLE) {
                halifmadaButton.setVisibility(View.VISIBLE);
                hhiView.setVisibility(View.VISIBLE);
                hjeemView.setVisibility(View.VISIBLE);
                halifButton.setVisibility(View.VISIBLE);
                hhalifView.setVisibility(View.VISIBLE);
                hhjeemView.setVisibility(View.VISIBLE);
                hhhiView.setVisibility(View.VISIBLE);
                hhalifmadaView.setVisibility(View.VISIBLE);
            }
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideBlinkItems();
                }
            }, 1000);
        }
    }
}
