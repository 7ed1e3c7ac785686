/*
 * Runs a two-pair drag-and-drop matching screen: pieces nine and twelve form one pair, ten and
 * eleven the other, and dragging either piece of a pair onto its partner counts as a match.
 * onTouch moves a piece with the finger, records its start and last positions in shared fields,
 * and on release hands over to checkMatch. checkMatch tests the drop against the partner's bounds,
 * swaps the pair into their matched images and positions, and plays sounds according to the
 * "Soundspref" preference. Until a piece is touched or a letter view is clicked, blinkOff and
 * blinkOn take turns hiding and showing all eight views. Once both pairs are matched, a clapping
 * sound plays and advanceHandler opens blanks5Activity two seconds later; back, home and onDestroy
 * clear that pending step.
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
 * Listens for touches on the four draggable pieces and for clicks on the three buttons and the
 * four letter views; all game state lives in fields shared by these callbacks.
 */
public class blank4Activity extends AppCompatActivity implements View.OnTouchListener,
        View.OnClickListener {

    /**
     * Set on ACTION_DOWN of any piece and cleared on release; one flag is shared by all four
     * pieces.
     */
    boolean dragging = false;
    /**
     * Original positions captured on ACTION_DOWN: g for nine, j for twelve, h for ten, i for
     * eleven. Both pieces of a pair are captured together because a match moves each piece onto
     * its partner's start.
     */
    float gStartX, gStartY, hStartX, hStartY, iStartX, iStartY, jStartX, jStartY;
    /**
     * Last position each piece was dragged to (its top-left corner, not the finger); checkMatch
     * tests these against the partner's bounds.
     */
    float gTouchX, gTouchY, hTouchX, hTouchY, iTouchX, iTouchY, jTouchX,
            jTouchY;

    ImageView alifView, jeemView, hhiView, alifMadaView, backButton,
            soundButton, homeButton, nineView, tenView, elevenView,
            twelveView;

    /**
     * Cleared by checkMatch when a pair matches; onTouch then ignores both pieces of that pair, so
     * each pair adds to matchCount at most once.
     */
    boolean pairOneEnabled = true, pairTwoEnabled = true;
    /**
     * Reaches 2 when both pairs are matched; onTouch then bumps it to 3 so the finishing sounds
     * and the move to the next screen are scheduled only once.
     */
    int matchCount = 0;
    /**
     * Set to "off" by blinkOff once blinking is disabled, which makes blinkOn stop rescheduling.
     */
    String blinkState = "on";
    /**
     * Cleared by any piece touch, any letter-view click or onDestroy; the blink cycle notices it
     * on its next blinkOff.
     */
    boolean blinkEnabled = true;
    /**
     * mediaPlayer holds the background tune and later the clapping sound; correctPlayer the
     * success sound; wrongPlayer the failure sound and, at the end, the second finishing sound.
     */
    MediaPlayer mediaPlayer, correctPlayer, wrongPlayer;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Cached value of "Soundspref"; only "on", ignoring case, enables sound, so a missing key read
     * as "Not found" counts as off.
     */
    String soundSetting;
    AdView adView;
    /**
     * Used only for the delayed move to the next screen, so clearing it cancels that move without
     * affecting the blink timers, which post on their own Handlers.
     */
    Handler advanceHandler = new Handler();

    // Returns 1 when the dragged piece was dropped on its target, 0 otherwise.
    public int checkMatch(String letter, ImageView icon) {

        // The hit area is the target's layout bounds shifted up and left: for a target with left
        // 300, top 200, right 500, bottom 400 the rect becomes left 200, top 100, right 380,
        // bottom 300. Rect.contains includes the left and top edges but excludes the right and
        // bottom ones.
        Rect letterRect = new Rect();
        letterRect.top = icon.getTop() - 100;
        letterRect.left = icon.getLeft() - 100;
        letterRect.right = icon.getRight() - 120;
        letterRect.bottom = icon.getBottom() - 100;
        // Codes "a" and "b" mean a piece of pair one was dropped (nine or twelve moved), "c" and
        // "d" pair two; each code tests the last drag position of the piece that moved.
        if (letter.trim().equalsIgnoreCase("a".trim())) {
            if (letterRect.contains((int) gTouchX, (int) gTouchY)) {
                // A match swaps the pair: twelve goes to nine's start and nine to twelve's start,
                // then both switch to their matched images.
                twelveView.setY(gStartY);
                twelveView.setX(gStartX);
                nineView.setX(jStartX);
                nineView.setY(jStartY);
                nineView.setImageResource(R.drawable.hb7);
                twelveView.setImageResource(R.drawable.hb9);
                // Locking the pair here is what keeps matchCount from counting it twice.
                pairOneEnabled = false;
                matchCount++;
                // The preference is read again before each sound, so the stored choice decides
                // rather than an older cached value.
                soundSetting=prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    // An earlier success sound is stopped and released before a fresh player is
                    // made, so only one instance plays at a time.
                    if (correctPlayer != null) {
                        correctPlayer.stop();
                        correctPlayer.release();
                        correctPlayer = null;
                    }

                    correctPlayer = MediaPlayer.create(getApplicationContext(),
                            R.raw.zabardast);
                    correctPlayer.start();
                }
                return 1;
            }
        } else if (letter.trim().equalsIgnoreCase("b".trim())) {
            // Same as "a" but tested with twelve's drop point; the resulting swap is identical.
            if (letterRect.contains((int) jTouchX, (int) jTouchY)) {
                twelveView.setY(gStartY);
                twelveView.setX(gStartX);
                nineView.setX(jStartX);
                nineView.setY(jStartY);
                nineView.setImageResource(R.drawable.hb7);
                twelveView.setImageResource(R.drawable.hb9);
                pairOneEnabled = false;
                matchCount++;
                soundSetting=prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (correctPlayer != null) {
                        correctPlayer.stop();
                        correctPlayer.release();
                        correctPlayer = null;
                    }

                    correctPlayer = MediaPlayer.create(getApplicationContext(),
                            R.raw.zabardast);
                    correctPlayer.start();
                }
                return 1;
            }
        } else if (letter.trim().equalsIgnoreCase("c".trim())) {
            if (letterRect.contains((int) hTouchX, (int) hTouchY)) {

                // Pair two swaps the same way: eleven goes to ten's start and ten to eleven's
                // start.
                elevenView.setY(hStartY);
                elevenView.setX(hStartX);
                tenView.setX(iStartX);
                tenView.setY(iStartY);
                tenView.setImageResource(R.drawable.hb12);
                elevenView.setImageResource(R.drawable.hb14);
                pairTwoEnabled = false;
                matchCount++;
                soundSetting=prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (correctPlayer != null) {
                        correctPlayer.stop();
                        correctPlayer.release();
                        correctPlayer = null;
                    }

                    correctPlayer = MediaPlayer.create(getApplicationContext(),
                            R.raw.zabardast);
                    correctPlayer.start();
                }
                return 1;
            }
        } else if (letter.trim().equalsIgnoreCase("d".trim())) {
            // Same as "c" but tested with eleven's drop point.
            if (letterRect.contains((int) iTouchX, (int) iTouchY)) {

                elevenView.setY(hStartY);
                elevenView.setX(hStartX);
                tenView.setX(iStartX);
                tenView.setY(iStartY);
                tenView.setImageResource(R.drawable.hb12);
                elevenView.setImageResource(R.drawable.hb14);
                pairTwoEnabled = false;
                matchCount++;
                soundSetting=prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if (correctPlayer != null) {
                        correctPlayer.stop();
                        correctPlayer.release();
                        correctPlayer = null;
                    }

                    correctPlayer = MediaPlayer.create(getApplicationContext(),
                            R.raw.zabardast);
                    correctPlayer.start();
                }
                return 1;
            }
        }
        // Any drop that reaches here missed, including an unknown code; the device vibrates for
        // 500 ms whatever the sound setting.
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(500);

        // wrongPlayer is made in onCreate, so this is the usual branch, and here the failure sound
        // is rebuilt and played only when sound is on.
        if (wrongPlayer != null) {
            soundSetting=prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }

                wrongPlayer = MediaPlayer.create(getApplicationContext(),
                        R.raw.drust_nahe);
                wrongPlayer.start();
            }
        } else if (wrongPlayer == null) {
            wrongPlayer = MediaPlayer.create(getApplicationContext(),
                    R.raw.drust_nahe);
            wrongPlayer.start();
            wrongPlayer
                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {


                        }
                    });

        }

        return 0;
    }

    /**
     * Hides all eight views, using nine's visibility as the marker for the group, then hands over
     * to blinkOn half a second later. When blinking has been disabled it only sets blinkState to
     * "off", which ends the cycle with the views as blinkOn left them, normally visible.
     */
    public void blinkOff() {

        if (blinkEnabled) {
            if (nineView.getVisibility() == View.VISIBLE) {
                nineView.setVisibility(View.INVISIBLE);
                tenView.setVisibility(View.INVISIBLE);
                elevenView.setVisibility(View.INVISIBLE);
                twelveView.setVisibility(View.INVISIBLE);
                alifView.setVisibility(View.INVISIBLE);
                jeemView.setVisibility(View.INVISIBLE);
                hhiView.setVisibility(View.INVISIBLE);
                alifMadaView.setVisibility(View.INVISIBLE);
            }
            // Each round posts on a new Handler, so removing callbacks from advanceHandler does
            // not affect the blink cycle.
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {
                    blinkOn();
                }
            };
            handler.postDelayed(r, 500);
        } else {
            blinkState = "off";
        }
    }

    /**
     * Shows all eight views and schedules blinkOff one second later, so each cycle hides the views
     * for 500 ms and shows them for 1000 ms. Because it checks blinkState rather than
     * blinkEnabled, a disable that arrives during the hidden half still shows the views once more
     * before blinkOff ends the cycle.
     */
    public void blinkOn() {

        if (blinkState.equalsIgnoreCase("on")) {
            if (nineView.getVisibility() == View.INVISIBLE) {
                nineView.setVisibility(View.VISIBLE);
                tenView.setVisibility(View.VISIBLE);
                elevenView.setVisibility(View.VISIBLE);
                twelveView.setVisibility(View.VISIBLE);
                alifView.setVisibility(View.VISIBLE);
                jeemView.setVisibility(View.VISIBLE);
                hhiView.setVisibility(View.VISIBLE);
                alifMadaView.setVisibility(View.VISIBLE);
            }
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {
                    blinkOff();
                }
            };
            handler.postDelayed(r, 1000);
        }
    }

    /**
     * System back opens Mazeedmushq rather than simply closing, and cancels the pending advance so
     * the next screen is not opened after leaving.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_right);
        finish();
    }

    /**
     * Dispatches by identity against the stored views; the checks are separate ifs, but each view
     * matches at most one of them.
     */
    @Override
    public void onClick(View view) {
        if (view == backButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_right);
            finish();
        }
        if (view == soundButton) {
            // Any stored value other than "on", including the "Not found" default, is treated as
            // off, so the first press turns sound on.
            if (soundSetting.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                // commit writes synchronously, and the value is read straight back so soundSetting
                // matches what is stored.
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundSetting=prefs.getString("Soundspref", "Not found");
                // Turning sound off releases the tune instead of pausing it; turning sound back on
                // creates the tune again and starts it from the beginning.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }

            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundSetting=prefs.getString("Soundspref", "Not found");
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(),
                            R.raw.aikjaisi);
                    mediaPlayer.start();
                }

            }
        }
        if (view == homeButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_right);
            finish();
        }
        // Clicking any of the four letter views stops the blinking.
        if (view == alifView) {
            blinkEnabled = false;
        }
        if (view == jeemView) {
            blinkEnabled = false;
        }
        if (view == hhiView) {
            blinkEnabled = false;
        }
        if (view == alifMadaView) {
            blinkEnabled = false;
        }
    }

    /**
     * Order matters here: the pieces and buttons are looked up before their listeners are
     * attached, and the four letter views before blinkOff runs, because blinkOff changes the
     * visibility of all eight views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank4);

        nineView = (ImageView) findViewById(R.id.nine);
        tenView = (ImageView) findViewById(R.id.ten);
        elevenView = (ImageView) findViewById(R.id.eleven);
        twelveView = (ImageView) findViewById(R.id.twelve);
        // Both feedback players are made up front, so the first miss in checkMatch goes through
        // the branch that respects the sound setting.
        correctPlayer = MediaPlayer.create(getApplicationContext(),
                R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(),
                R.raw.drust_nahe);
        backButton = (ImageView) findViewById(R.id.backbtn1);
        soundButton = (ImageView) findViewById(R.id.soundbtn1);
        homeButton = (ImageView) findViewById(R.id.homebtn1);
        // Ads are initialized with the app ID from resources, and the banner request marks one
        // device as a test device.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));

        adView = (AdView) this.findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest ar = builder.build();
        adView.loadAd(ar);

        nineView.setOnTouchListener(this);
        tenView.setOnTouchListener(this);
        elevenView.setOnTouchListener(this);
        twelveView.setOnTouchListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // prefs and prefsEditor must be ready before any touch or click, since checkMatch, onTouch
        // and onClick all use them.
        prefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        soundSetting=prefs.getString("Soundspref", "Not found");

        alifView = (ImageView) findViewById(R.id.hhalif);
        jeemView = (ImageView) findViewById(R.id.hhjeem);
        hhiView = (ImageView) findViewById(R.id.hhhi);
        alifMadaView = (ImageView) findViewById(R.id.hhalifmada);

        alifView.setOnClickListener(this);
        jeemView.setOnClickListener(this);
        hhiView.setOnClickListener(this);
        alifMadaView.setOnClickListener(this);

        // Starts the blink cycle with the views hidden for the first half second.
        blinkOff();

        // The sound button image and the background tune both follow the stored setting; no tune
        // is created when sound is off.
        if (soundSetting.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            mediaPlayer = MediaPlayer.create(getApplicationContext(),
                    R.raw.aikjaisi);
            mediaPlayer.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);

        }

    }

    /**
     * Cancels the pending advance, lets the blink cycle stop at its next blinkOff, destroys the
     * banner and releases all three players before the superclass teardown.
     */
    @Override
    public void onDestroy() {
        advanceHandler.removeCallbacksAndMessages(null);
        blinkEnabled = false;
        if (adView != null) {
            adView.destroy();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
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
     * Pauses the banner before the superclass pause.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Resumes the banner and restarts whatever mediaPlayer currently holds, which onStop paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }

    }

    /**
     * Drives each drag: ACTION_DOWN records the start positions of both pieces in the touched
     * pair, ACTION_MOVE moves the piece and records where it is, and ACTION_UP judges the drop.
     * Every touch on a piece stops the blinking, and returning true keeps the move and up events
     * coming to this listener.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        blinkEnabled = false;
        // Pieces of an already matched pair fall through every branch, so they no longer move.
        if (view == nineView && pairOneEnabled) {
            switch (motionEvent.getAction()) {

                case MotionEvent.ACTION_DOWN: {
                    dragging = true;
                    gStartX = nineView.getX();
                    gStartY = nineView.getY();
                    jStartX = twelveView.getX();
                    jStartY = twelveView.getY();
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    if (dragging) {
                        // The piece is centered horizontally under the finger and placed one and a
                        // half heights above it: with raw x 400, raw y 900, width 100 and height
                        // 120, it lands at x 350, y 720.
                        gTouchX = motionEvent.getRawX() - (nineView.getWidth() / 2);
                        gTouchY = motionEvent.getRawY()
                                - ((nineView.getHeight() * 3) / 2);
                        nineView.setX(gTouchX);
                        nineView.setY(gTouchY);
                        break;
                    }
                }
                // a move without an active drag is handled like a release
                case MotionEvent.ACTION_UP: {
                    dragging = false;
                    // A tap that has not moved the piece is not judged.
                    if (nineView.getX() == gStartX && nineView.getY() == gStartY) {
                        break;
                    }
                    // On a miss the piece shows its wrong image and jumps back to its start; on a
                    // match checkMatch has already placed both pieces.
                    if (checkMatch("a", twelveView) == 0) {
                        nineView.setImageResource(R.drawable.hr7);
                        nineView.setX(gStartX);
                        nineView.setY(gStartY);
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (view == twelveView && pairOneEnabled) {
            switch (motionEvent.getAction()) {

                case MotionEvent.ACTION_DOWN: {
                    dragging = true;
                    // Twelve records the same pair of starts as nine, so a match from either side
                    // swaps the pair identically.
                    gStartX = nineView.getX();
                    gStartY = nineView.getY();
                    jStartX = twelveView.getX();
                    jStartY = twelveView.getY();
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    if (dragging) {
                        jTouchX = motionEvent.getRawX() - (twelveView.getWidth() / 2);
                        jTouchY = motionEvent.getRawY()
                                - ((twelveView.getHeight() * 3) / 2);
                        twelveView.setX(jTouchX);
                        twelveView.setY(jTouchY);
                        break;
                    }
                }
                case MotionEvent.ACTION_UP: {
                    dragging = false;
                    // A tap that has not moved the piece is not judged.
                    if (twelveView.getX() == jStartX && twelveView.getY() == jStartY) {
                        break;
                    }
                    // Twelve's drop is judged against nine's bounds with code "b".
                    if (checkMatch("b", nineView) == 0) {
                        twelveView.setImageResource(R.drawable.hr9);
                        twelveView.setX(jStartX);
                        twelveView.setY(jStartY);
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (view == tenView && pairTwoEnabled) {

            switch (motionEvent.getAction()) {

                case MotionEvent.ACTION_DOWN: {
                    dragging = true;
                    // For pair two, h always holds ten's start and i holds eleven's start,
                    // whichever piece is touched.
                    iStartX = elevenView.getX();
                    iStartY = elevenView.getY();
                    hStartX = tenView.getX();
                    hStartY = tenView.getY();
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    if (dragging) {
                        hTouchX = motionEvent.getRawX() - (tenView.getWidth() / 2);
                        hTouchY = motionEvent.getRawY()
                                - ((tenView.getHeight() * 3) / 2);
                        tenView.setX(hTouchX);
                        tenView.setY(hTouchY);
                        break;
                    }
                }
                case MotionEvent.ACTION_UP: {
                    dragging = false;
                    // A tap that has not moved the piece is not judged.
                    if (tenView.getX() == hStartX && tenView.getY() == hStartY) {
                        break;
                    }
                    // Ten is judged against eleven with code "c"; a miss shows its wrong image and
                    // sends it back.
                    if (checkMatch("c", elevenView) == 0) {
                        tenView.setImageResource(R.drawable.hr12);
                        tenView.setX(hStartX);
                        tenView.setY(hStartY);
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (view == elevenView && pairTwoEnabled) {

            switch (motionEvent.getAction()) {

                case MotionEvent.ACTION_DOWN: {
                    dragging = true;
                    hStartX = tenView.getX();
                    hStartY = tenView.getY();
                    iStartX = elevenView.getX();
                    iStartY = elevenView.getY();
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    if (dragging) {
                        iTouchX = motionEvent.getRawX() - (elevenView.getWidth() / 2);
                        iTouchY = motionEvent.getRawY()
                                - ((elevenView.getHeight() * 3) / 2);
                        elevenView.setX(iTouchX);
                        elevenView.setY(iTouchY);
                        break;
                    }
                }
                case MotionEvent.ACTION_UP: {
                    dragging = false;
                    // A tap that has not moved the piece is not judged.
                    if (elevenView.getX() == iStartX && elevenView.getY() == iStartY) {
                        break;
                    }
                    // Eleven is judged against ten with code "d".
                    if (checkMatch("d", tenView) == 0) {
                        elevenView.setImageResource(R.drawable.hr14);
                        elevenView.setX(iStartX);
                        elevenView.setY(iStartY);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // Checked after every touch event; matchCount reaches 2 only after both pairs lock, and
        // the increment to 3 keeps this block from running again.
        if (matchCount == 2) {
            matchCount++;
            // The background tune is stopped and released whatever the setting; the clapping and
            // the second finishing sound, which reuses wrongPlayer, play only when sound is on.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            soundSetting=prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                mediaPlayer = MediaPlayer.create(getApplicationContext(),
                        R.raw.clapping_sound);
                mediaPlayer.start();
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }

                wrongPlayer = MediaPlayer.create(getApplicationContext(),
                        R.raw.wahwah);
                wrongPlayer.start();
            }
            // The next screen opens two seconds later whether or not sound is on; back, home and
            // onDestroy remove this callback from advanceHandler.
            Runnable r = new Runnable() {
                public void run() {
                    Intent intent = new Intent(getApplicationContext(),
                            blanks5Activity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_bottom,
                            R.anim.slide_out_bottom);
                    finish();
                }
            };
            advanceHandler.postDelayed(r, 2000);

        }

        return true;
    }

}
