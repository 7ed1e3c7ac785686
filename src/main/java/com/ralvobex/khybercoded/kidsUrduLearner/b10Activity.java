/*
 * Runs one drag-and-drop matching screen where each of two pieces must be dropped onto its own
 * slot. onTouch moves a piece under the finger and records its top-left corner. On release,
 * handleDrop tests that point against a box derived from the slot: a hit fills the slot and hides
 * the piece, and a miss vibrates and may play an error sound. When both pieces are placed,
 * matchCount reaches 2, finishing sounds play and b11Activity opens after 2000 ms. The
 * "Soundspref" preference decides whether sounds play, and back, home and onDestroy all cancel the
 * pending advance.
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
 * Acts as the touch listener for both pieces and the click listener for the three buttons; each
 * callback tells its source apart by comparing view references.
 */
public class b10Activity extends AppCompatActivity implements View.OnTouchListener, View.OnClickListener {

    /**
     * piece1 belongs in slot1 and piece2 in slot2; a piece is hidden once it lands in its slot.
     */
    ImageView piece1, piece2, slot1, slot2;
    ImageView backButton, soundButton, homeButton;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Last top-left position of each piece, seeded on ACTION_DOWN and updated on every
     * ACTION_MOVE; handleDrop judges the drop from these values.
     */
    float h1TouchX, h1TouchY;
    float h2TouchX, h2TouchY;
    /**
     * Cached "Soundspref" value; an unset preference reads as "Not found", which every check
     * treats as off.
     */
    String soundSetting;
    /**
     * successPlayer plays a hit and errorPlayer a miss, then a finishing sound at the end;
     * ambientPlayer holds the background track and later the clapping sound. Each is released and
     * nulled before it is replaced.
     */
    MediaPlayer successPlayer, ambientPlayer, errorPlayer;
    AdView adView;
    /**
     * Counts hits from 0 to 2; a piece is disabled on its hit, so each piece adds at most one.
     */
    int matchCount = 0;
    /**
     * Cleared on a hit, after which onTouch ignores that piece.
     */
    boolean piece1Enabled = true;
    boolean piece2Enabled = true;
    /**
     * Holds the delayed jump to the next screen so each exit path can cancel it.
     */
    Handler advanceHandler = new Handler();


    /**
     * Checks where a released piece landed. It uses the last position stored during ACTION_MOVE,
     * not the position of the release itself. If a piece is released without moving, its stored
     * position is where it was at ACTION_DOWN.
     */
    public void handleDrop(ImageView target, String name) {
        // Becomes 1 for a miss and 2 for a hit; the miss handling at the end keys on 1.
        int dropFlag = 0;
        Rect targetRect = new Rect();
        // The box is the slot's bounds moved up and left by 100, with the right edge pulled in by
        // 120, making it 20 px narrower than the slot. A slot at left 300, top 400, right 500,
        // bottom 600 gives a box of left 200, top 300, right 380, bottom 500, so a stored point
        // (250, 350) is a hit.
        targetRect.top = target.getTop() - 100;
        targetRect.left = target.getLeft() - 100;
        targetRect.right = target.getRight() - 120;
        targetRect.bottom = target.getBottom() - 100;

        // onTouch passes only "h1" or "h2"; any other name falls to the last else and counts as a
        // miss.
        if (name.trim().equalsIgnoreCase("h1".trim())) {
            if (targetRect.contains((int) h1TouchX, (int) h1TouchY)) {
                // A hit swaps in the filled slot image, then hides and disables the piece so it
                // cannot be dropped again.
                slot1.setImageResource(R.drawable.hb27);
                piece1.setVisibility(View.INVISIBLE);
                piece1Enabled = false;
                dropFlag = 2;
                matchCount++;
                // Re-read here so a sound toggle made since onCreate takes effect.
                soundSetting = preferences.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    // The previous success player is stopped and released before a new one is
                    // created, so it is not left holding resources.
                    if (successPlayer != null) {
                        successPlayer.stop();
                        successPlayer.release();
                        successPlayer = null;
                    }
                    successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    successPlayer.start();
                }
            } else {
                dropFlag = 1;
            }
        } else if (name.trim().equalsIgnoreCase("h2".trim())) {
            if (targetRect.contains((int) h2TouchX, (int) h2TouchY)) {
                slot2.setImageResource(R.drawable.hb29);
                piece2.setVisibility(View.INVISIBLE);
                piece2Enabled = false;
                dropFlag = 2;
                matchCount++;
                soundSetting = preferences.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (successPlayer != null) {
                        successPlayer.stop();
                        successPlayer.release();
                        successPlayer = null;
                    }
                    successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    successPlayer.start();
                }
            }
            else
            {
                dropFlag=1;
            }
        } else {
            dropFlag = 1;
        }

        // Runs on the drop that brings the count to 2; both pieces are disabled by then, so this
        // block and the delayed jump are reached once.
        if(matchCount==2)
        {
            // The background track is freed even when sound is off, so nothing keeps playing
            // during the wait.
            if(ambientPlayer!=null)
            {
                ambientPlayer.stop();
                ambientPlayer.release();
                ambientPlayer = null;
            }
            soundSetting = preferences.getString("Soundspref","Not found");
            if(soundSetting.equalsIgnoreCase("on"))
            {
                ambientPlayer = MediaPlayer.create(getApplicationContext(),R.raw.clapping_sound);
                ambientPlayer.start();
                // errorPlayer is reused for the second finishing sound, so the player it holds is
                // freed first.
                if(errorPlayer!=null)
                {
                    errorPlayer.stop();
                    errorPlayer.release();
                    errorPlayer=null;
                }
                errorPlayer = MediaPlayer.create(getApplicationContext(),R.raw.wahwah);
                errorPlayer.start();
            }
            // Leaves for b11Activity after 2000 ms, which gives the finishing sounds time to play;
            // back, home and onDestroy remove this runnable if the user leaves first.
            advanceHandler.postDelayed(new Runnable() {
                public void run()
                {
                    Intent i = new Intent(getApplicationContext(),b11Activity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_top,R.anim.slide_out_top);
                    b10Activity.this.finish();
                }
            },2000);

        }

        // On a miss the device vibrates for 500 ms. The error sound plays when sound is on; a
        // held error player is released and replaced first.
        if (dropFlag == 1) {
            Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            // onCreate loads an error player, so normally the first miss takes the else branch;
            // only after that player has finished and cleared itself does a miss create a player
            // here.
            if (errorPlayer == null) {
                soundSetting = preferences.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (errorPlayer != null) {
                        errorPlayer.stop();
                        errorPlayer.release();
                        errorPlayer = null;
                    }
                    errorPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    errorPlayer.start();
                }
            } else {
                soundSetting = preferences.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    // The held player is released without a stop and replaced by a fresh one that
                    // starts from the beginning.
                    errorPlayer.release();
                    errorPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    errorPlayer.start();
                    // On completion the player frees itself and clears the field, so the next miss
                    // goes through the null branch above.
                    errorPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {

                            errorPlayer.stop();
                            errorPlayer.release();
                            errorPlayer = null;

                        }
                    });
                }
            }

        }
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed() runs first; the lines after it still cancel the advance and open
        // Mazeedmushq.
        super.onBackPressed();
        // Prevents a queued jump to b11Activity from opening a screen after the user has left.
        advanceHandler.removeCallbacksAndMessages(null);
        Intent i = new Intent(getApplicationContext(),Mazeedmushq.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        b10Activity.this.finish();
    }

    @Override
    public void onClick(View view) {
        // Each button is tested in its own if; back and home both cancel the pending advance
        // before they navigate.
        if (view == backButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent i = new Intent(getApplicationContext(),Mazeedmushq.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            b10Activity.this.finish();
        }
        if(view==soundButton)
        {
            // "Not found" is not "on", so on a fresh install the first tap turns sound on.
            if(soundSetting.equalsIgnoreCase("on"))
            {
                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref","off");
                // commit writes synchronously, so the next line reads back the value just stored.
                preferencesEditor.commit();
                soundSetting=preferences.getString("Soundspref","Not found");
                if (ambientPlayer != null) {
                    // Turning sound off frees only the background track; hit and miss sounds stay
                    // quiet because handleDrop checks the preference before each one.
                    ambientPlayer.release();
                    ambientPlayer = null;
                }
            }

            else
            {
                soundButton.setImageResource(R.drawable.sound_on);
                preferencesEditor.putString("Soundspref","on");
                preferencesEditor.commit();
                soundSetting=preferences.getString("Soundspref","Not found");
                // The track is created only when none is held, so repeated toggles do not stack
                // players.
                if(ambientPlayer == null)
                {
                    ambientPlayer = MediaPlayer.create(getApplicationContext(),R.raw.blanks);
                    ambientPlayer.start();
                }
            }

        }
        if(view==homeButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent i = new Intent(getApplicationContext(),MainActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            b10Activity.this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b10);
        piece1 = (ImageView) findViewById(R.id.h1_10);
        piece2 = (ImageView) findViewById(R.id.h2_10);
        slot1 = (ImageView) findViewById(R.id.h3_10);
        slot2 = (ImageView) findViewById(R.id.h5_10);
        backButton = (ImageView) findViewById(R.id.backbtn);
        soundButton = (ImageView) findViewById(R.id.soundbtn);
        homeButton = (ImageView) findViewById(R.id.homebtn);
        ImageView image4 = (ImageView) findViewById(R.id.h4_10);
        piece1.setOnTouchListener(this);
        piece2.setOnTouchListener(this);
        // Both players are loaded whatever the sound setting; handleDrop releases and replaces
        // them before it plays anything.
        successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        errorPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        // Must run before the sound setting is read below and before any touch or click reaches
        // handleDrop or onClick, which both use these fields.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();
        soundSetting = preferences.getString("Soundspref", "Not found");
        // Initialises ads with the app id from resources and loads the banner; the registered test
        // device receives test ads.
        MobileAds.initialize(this,getResources().getString(R.string.App_ID));
        adView=(AdView)findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest ad = builder.build();
        adView.loadAd(ad);
        // The stored setting picks the button icon and decides whether the background track
        // starts.
        if(soundSetting.equalsIgnoreCase("on"))
        {
            soundButton.setImageResource(R.drawable.sound_on);
            ambientPlayer = MediaPlayer.create(getApplicationContext(),R.raw.blanks);
            ambientPlayer.start();
        }
        else
        {
            soundButton.setImageResource(R.drawable.sound_off);
        }

    }

    @Override
    public void onDestroy() {
        // Cancelled first so the delayed jump cannot fire after the screen is gone; each resource
        // is then released and its field cleared.
        advanceHandler.removeCallbacksAndMessages(null);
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
        if (ambientPlayer != null) {
            ambientPlayer.release();
            ambientPlayer = null;
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        if (adView != null)
        {
            adView.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume()
    {
        super.onResume();
        if (adView != null)
        {
            adView.resume();
        }
        // Restarts whatever ambientPlayer holds, which is the background track or, after both
        // matches, the clapping sound.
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

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView target;
        String name;
        // A disabled piece's events are ignored but still consumed by the return below.
        if (view == piece1) {
            if (piece1Enabled) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Seeded here, so a tap without a move is judged where the piece is.
                        h1TouchX = piece1.getX();
                        h1TouchY = piece1.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Centres the piece horizontally on the finger and puts its bottom edge at
                        // the finger, because height * 2 / 2 equals height. With raw (400, 700)
                        // and a 120 by 150 piece, the top-left becomes (340, 550).
                        h1TouchX = event.getRawX() - piece1.getWidth() / 2;
                        h1TouchY = event.getRawY() - piece1.getHeight() * 2 / 2;
                        piece1.setX(h1TouchX);
                        piece1.setY(h1TouchY);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Each piece is judged only against its own slot.
                        target = slot1;
                        name = "h1";
                        handleDrop(target, name);
                        break;
                }
            }

        }

        // Same handling as piece1, using piece2's own stored coordinates, enabled flag and slot.
        if (view == piece2) {
            if (piece2Enabled)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        // Seeded here, so a tap without a move is judged where the piece is.
                        h2TouchX = piece2.getX();
                        h2TouchY = piece2.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        h2TouchX = event.getRawX() - piece2.getWidth() / 2;
                        h2TouchY = event.getRawY() - piece2.getHeight() * 2 / 2;
                        piece2.setX(h2TouchX);
                        piece2.setY(h2TouchY);
                        break;
                    case MotionEvent.ACTION_UP:
                        target = slot2;
                        name = "h2";
                        handleDrop(target, name);
                        break;
                }
            }

        }
        // Always consume the event so the drag keeps receiving MOVE and UP events
        return true;
    }
}
