/*
 * Runs the next two-piece matching screen, where a touch drags a piece and records its top-left
 * corner. On release handleDrop tests that point against a box derived from the matching slot,
 * either filling the slot and disabling the piece or vibrating with an error sound. After the
 * second hit, the finishing sounds play and b12Activity opens after 2000 ms. Sound output follows
 * the shared "Soundspref" preference, the background track pauses on onStop and restarts on
 * onResume, and leaving by back, home or destroy removes the queued advance.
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
 * Handles touches for both pieces and clicks for the three buttons, identifying the sender by view
 * reference.
 */
public class b11Activity extends AppCompatActivity implements View.OnTouchListener, View.OnClickListener {

    /**
     * piece1 matches slot1 and piece2 matches slot2; a placed piece stays hidden.
     */
    ImageView piece1, piece2, slot1, slot2;
    ImageView backButton, soundButton, homeButton;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Top-left of each piece as last set on ACTION_DOWN or ACTION_MOVE; this point, not the
     * lift-off point, decides the drop.
     */
    float h1TouchX, h1TouchY;
    float h2TouchX, h2TouchY;
    /**
     * Copy of "Soundspref"; only a case-insensitive "on" enables sound, so the "Not found" default
     * means off.
     */
    String soundSetting;
    /**
     * successPlayer carries hit sounds, errorPlayer miss sounds and one finishing sound,
     * ambientPlayer the background track and then the clapping sound.
     */
    MediaPlayer successPlayer, ambientPlayer, errorPlayer;
    /**
     * Rises to 2 at most, since each piece is disabled by its own hit.
     */
    int matchCount = 0;
    boolean piece1Enabled = true;
    boolean piece2Enabled = true;
    AdView adView;
    /**
     * Posts the delayed move to b12Activity; cleared on every exit so it cannot fire later.
     */
    Handler advanceHandler = new Handler();


    /**
     * Checks where a released piece landed. It uses the top-left corner stored during the last
     * ACTION_MOVE. If a piece is released without moving, that stored point is where it was at
     * ACTION_DOWN.
     */
    public void handleDrop(ImageView target, String name) {
        // 1 marks a miss and 2 a hit; the vibration and error sound below run only on 1.
        int dropFlag = 0;
        Rect targetRect = new Rect();
        // Shifts the slot's bounds up and left by 100 and pulls the right edge in by 120. A slot
        // at left 50, top 200, right 250, bottom 400 gives left -50, top 100, right 130, bottom
        // 300, so (100, 150) hits and (140, 150) misses.
        targetRect.top = target.getTop() - 100;
        targetRect.left = target.getLeft() - 100;
        targetRect.right = target.getRight() - 120;
        targetRect.bottom = target.getBottom() - 100;

        // onTouch supplies only "h1" or "h2"; any other name reaches the final else and counts as
        // a miss.
        if (name.trim().equalsIgnoreCase("h1".trim())) {
            if (targetRect.contains((int) h1TouchX, (int) h1TouchY)) {
                // The slot shows its filled image, and the piece is hidden and disabled so no
                // further drops of it are judged.
                slot1.setImageResource(R.drawable.hb31);
                piece1.setVisibility(View.INVISIBLE);
                piece1Enabled = false;
                dropFlag = 2;
                matchCount++;
                // Read again so a sound toggle made on this screen is honoured.
                soundSetting = preferences.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    // The previous success player is released before being replaced, so only one
                    // is held at a time.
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
                slot2.setImageResource(R.drawable.hb33);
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

            } else {
                dropFlag = 1;
            }
        } else {
            dropFlag = 1;
        }

        // Both pieces are disabled once the count reaches 2, so this block and its delayed jump
        // run a single time.
        if (matchCount == 2) {
            // The background track is freed whatever the setting, so silence follows when sound is
            // off.
            if (ambientPlayer != null) {
                ambientPlayer.stop();
                ambientPlayer.release();
                ambientPlayer = null;
            }
            soundSetting = preferences.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                ambientPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                ambientPlayer.start();
                // The held error player is freed because the finishing sound takes its field.
                if (errorPlayer != null) {
                    errorPlayer.stop();
                    errorPlayer.release();
                    errorPlayer = null;
                }
                errorPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                errorPlayer.start();
            }

            // Opens b12Activity after 2000 ms, leaving time for the finishing sounds; back, home
            // and onDestroy remove it if the user leaves first.
            advanceHandler.postDelayed(new Runnable() {
                public void run() {
                    Intent i = new Intent(getApplicationContext(), b12Activity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                    b11Activity.this.finish();
                }

            }, 2000);

        }

        // A miss vibrates for 500 ms. The error sound plays when sound is on.
        if (dropFlag == 1) {
            Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            // A held player (such as the one loaded in onCreate) is stopped, released and replaced
            // by a fresh one with no completion listener; with sound off the held player is left
            // unchanged.
            if (errorPlayer != null) {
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
                // With no player held, a new one is made only when sound is on, and it clears
                // itself on completion, so the next miss reaches this branch again.
                if (errorPlayer == null && preferences.getString("Soundspref", "Not found").equalsIgnoreCase("on")) {
                    errorPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    errorPlayer.start();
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
        // super.onBackPressed() runs before the code below, which still cancels the advance and
        // opens Mazeedmushq.
        super.onBackPressed();
        // Stops a queued jump to b12Activity from firing after the user has left.
        advanceHandler.removeCallbacksAndMessages(null);
        Intent i = new Intent(getApplicationContext(), Mazeedmushq.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        b11Activity.this.finish();
    }

    @Override
    public void onClick(View view) {
        // Back and home each cancel the delayed advance before switching screens.
        if (view == backButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent i = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            b11Activity.this.finish();
        }
        if (view == soundButton) {
            // The default "Not found" is not "on", so the first tap with no saved preference turns
            // sound on.
            if (soundSetting.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref", "off");
                // commit is synchronous, so the re-read on the next line returns the new value.
                preferencesEditor.commit();
                soundSetting = preferences.getString("Soundspref", "Not found");
                // Only the background track is freed; hit and miss sounds are gated by
                // handleDrop's own preference checks.
                if (ambientPlayer != null) {
                    ambientPlayer.release();
                    ambientPlayer = null;
                }
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                preferencesEditor.putString("Soundspref", "on");
                preferencesEditor.commit();
                soundSetting = preferences.getString("Soundspref", "Not found");
                // Creates the track only if none is held, so toggling twice does not leave two
                // players.
                if (ambientPlayer == null) {
                    ambientPlayer = MediaPlayer.create(getApplicationContext(), R.raw.blanks);
                    ambientPlayer.start();
                }
            }

        }
        if (view == homeButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            b11Activity.this.finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b11);
        piece1 = (ImageView) findViewById(R.id.h1_11);
        piece2 = (ImageView) findViewById(R.id.h2_11);
        slot1 = (ImageView) findViewById(R.id.h3_11);
        slot2 = (ImageView) findViewById(R.id.h5_11);
        backButton = (ImageView) findViewById(R.id.backbtn);
        soundButton = (ImageView) findViewById(R.id.soundbtn);
        homeButton = (ImageView) findViewById(R.id.homebtn);
        ImageView image4 = (ImageView) findViewById(R.id.h4_11);
        piece1.setOnTouchListener(this);
        piece2.setOnTouchListener(this);
        // Sets up ads with the app id from resources, registers a test device and starts loading
        // the banner.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest ad = builder.build();
        adView.loadAd(ad);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        // Both players are created regardless of the setting; handleDrop releases them before it
        // creates the players it plays.
        successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        errorPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
        // Must be set before the setting is read below and before a touch or click reaches
        // handleDrop or onClick.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();
        soundSetting = preferences.getString("Soundspref", "Not found");
        // The saved setting chooses the icon and whether the background track starts.
        if (soundSetting.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            ambientPlayer = MediaPlayer.create(getApplicationContext(), R.raw.blanks);
            ambientPlayer.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }
    }

    @Override
    public void onDestroy() {
        // Removed first so the delayed jump cannot run after destruction; each player and the
        // banner are then released and their fields nulled.
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        if (successPlayer != null) {
            successPlayer.release();
            successPlayer = null;
        }
        if (ambientPlayer != null) {
            ambientPlayer.release();
            ambientPlayer = null;
        }
        if (errorPlayer != null) {
            errorPlayer.release();
            errorPlayer = null;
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
        // Resumes whichever track ambientPlayer holds: the background track or, after both
        // matches, the clapping sound.
        if (ambientPlayer != null) {
            ambientPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if (ambientPlayer != null) {
            ambientPlayer.pause();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView target;
        String name;
        if (view == piece1) {
            // Events for a disabled piece are ignored yet still consumed by the return below.
            if (piece1Enabled) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Seeded here, so a tap without a move is judged where the piece is.
                        h1TouchX = piece1.getX();
                        h1TouchY = piece1.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Centres the piece horizontally under the finger and puts its bottom edge
                        // at the finger, as height * 2 / 2 equals height. With raw (200, 500) and
                        // an 80 by 100 piece, the top-left becomes (160, 400).
                        h1TouchX = event.getRawX() - piece1.getWidth() / 2;
                        h1TouchY = event.getRawY() - piece1.getHeight() * 2 / 2;
                        piece1.setX(h1TouchX);
                        piece1.setY(h1TouchY);
                        break;
                    case MotionEvent.ACTION_UP:
                        // A piece is only ever tested against its own slot.
                        target = slot1;
                        name = "h1";
                        handleDrop(target, name);
                        break;
                }
            }

        }

        // Mirrors piece1's handling, using piece2's own stored coordinates, enabled flag and slot.
        if (view == piece2) {
            if (piece2Enabled) {
                switch (event.getAction()) {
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
