/*
 * Runs one drag-and-drop matching screen in which four image pieces form two pairs, and the child
 * drags one piece onto its partner. On press, onTouch records the home positions of both pieces in
 * the pair. While the finger moves, it drags the piece. On release, it hands a letter code and the
 * partner piece to checkAnswer. checkAnswer either swaps the pair into place and plays a success
 * clip, or vibrates and plays a wrong clip, after which onTouch snaps the piece back. Once both
 * pairs are matched, a celebration plays and advanceHandler opens the next screen after two
 * seconds. Sound follows the shared "Soundspref" preference, which the sound button toggles, and a
 * hide/show loop blinks the pieces and letter buttons until the first touch or letter tap.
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
 * Handles touches on the four pieces and clicks on the back, sound, home and four letter buttons;
 * onCreate registers this activity as the listener for each of them.
 */
public class blanks5Activity extends AppCompatActivity implements View.OnTouchListener,View.OnClickListener {









        /**
         * One flag shared by all four pieces: it is set on press and cleared on release, so a move
         * event only drags while a press is active.
         */
        boolean dragging = false;
        /**
         * Each flag turns false once its pair is matched, after which onTouch skips press, move
         * and release on both pieces of that pair, so each pair adds to correctCount at most once.
         */
        boolean pairOneEnabled =true,pairTwoEnabled = true;

        /**
         * Reaches 2 only when both pairs are matched; onTouch then bumps it to 3 so the
         * celebration and the timed move to the next screen run once.
         */
        int correctCount = 0;

        ImageView firstPiece,secondPiece,thirdPiece,fourthPiece,alifButton,jeemButton,heButton,alifMaddaButton;
        /**
         * The drag fields hold the last top-left position set while dragging, which checkAnswer
         * tests as the drop point; the home fields hold where each piece sat when the press began,
         * used to snap back on a miss and as swap targets on a match.
         */
        float firstDragX, firstDragY,secondDragX,secondDragY,thirdDragX,thirdDragY,fourthDragX,fourthDragY,
                firstHomeX,firstHomeY,secondHomeX,secondHomeY,thirdHomeX,thirdHomeY,fourthHomeX,fourthHomeY;

        ImageView backButton,soundButton,homeButton;
        /**
         * successPlayer and wrongPlayer are recreated for each clip; backgroundPlayer holds the
         * background tune and, after both pairs are matched, the clapping clip.
         */
        MediaPlayer backgroundPlayer,successPlayer,wrongPlayer;
        SharedPreferences.Editor preferencesEditor;
        SharedPreferences preferences;
        /**
         * Cached copy of the "Soundspref" value; any value other than "on", including the "Not
         * found" default when nothing was saved, counts as sound off.
         */
        String soundSetting;

        AdView adView;
        /**
         * Carries only the delayed move to the next screen, so removing its callbacks on back,
         * home or destroy cancels that move.
         */
        Handler advanceHandler = new Handler();


        /**
         * Judges a release: value picks which dragged piece's drop point to test, and piece is the
         * partner it should land on. On a match it swaps the pair into final places, changes both
         * images, disables the pair, bumps correctCount, maybe plays the success clip and returns
         * 1. Otherwise it vibrates, maybe plays the wrong clip and returns 0. A value other than
         * "a" to "d" is always judged a miss.
         */
        public int checkAnswer(String value, ImageView piece){

            Rect allowedArea = new Rect();

            // The target area is the partner's bounds shifted up and left. For example, partner
            // left 300, top 500, right 450, bottom 650 gives left 200, top 400, right 330, bottom
            // 550, and Rect.contains then accepts a drop point with 200 <= x < 330 and 400 <= y <
            // 550.
            allowedArea.top = piece.getTop() - 100;
            allowedArea.left = piece.getLeft() - 100;
            allowedArea.right = piece.getRight() - 120;
            allowedArea.bottom = piece.getBottom() - 100;

            //1-2
            if(value.trim().equalsIgnoreCase("a".trim())){

                // The drop point is the dragged piece's top-left as last set by a move event,
                // truncated to whole pixels.
                if(allowedArea.contains((int) firstDragX, (int) firstDragY)){

                    // On a match the partner takes the dragged piece's home and the dragged piece
                    // takes the partner's home, so the pair trades places.
                    secondPiece.setY(firstHomeY);
                    secondPiece.setX(firstHomeX);

                    firstPiece.setX(secondHomeX);
                    firstPiece.setY(secondHomeY);

                    firstPiece.setImageResource(R.drawable.hb15);
                    secondPiece.setImageResource(R.drawable.hb32);
                    pairOneEnabled = false;
                    correctCount++;

                    // The preference is reread here so a toggle made since onCreate takes effect.
                    soundSetting = preferences.getString("Soundspref", "Not found");
                    if(soundSetting.equalsIgnoreCase("on")) {

                        // Releasing the old player before creating a new one frees it and restarts
                        // the clip from the start when matches come quickly.
                        if(successPlayer!=null){
                            successPlayer.stop();
                            successPlayer.release();
                            successPlayer=null;
                        }
                        successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                        successPlayer.start();
                    }
                    return 1;
                }

            }else if(value.trim().equalsIgnoreCase("b".trim())){

                if(allowedArea.contains((int) secondDragX, (int) secondDragY)){

                    // Same swap and result as the "a" branch, so either piece of the first pair
                    // may be dragged onto the other.
                    secondPiece.setY(firstHomeY);
                    secondPiece.setX(firstHomeX);

                    firstPiece.setX(secondHomeX);
                    firstPiece.setY(secondHomeY);

                    firstPiece.setImageResource(R.drawable.hb15);
                    secondPiece.setImageResource(R.drawable.hb32);
                    pairOneEnabled = false;
                    correctCount++;


                    soundSetting = preferences.getString("Soundspref", "Not found");
                    if(soundSetting.equalsIgnoreCase("on")) {

                        if(successPlayer!=null){
                            successPlayer.stop();
                            successPlayer.release();
                            successPlayer=null;
                        }
                        successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                        successPlayer.start();
                    }
                    return 1;
                }

            }

                //3-4
                else if(value.trim().equalsIgnoreCase("c".trim())){

                if(allowedArea.contains((int) thirdDragX, (int) thirdDragY)){

                    // Second pair: the fourth piece takes the third's home and the third takes the
                    // fourth's home.
                    fourthPiece.setY(thirdHomeY);
                    fourthPiece.setX(thirdHomeX);

                    thirdPiece.setX(fourthHomeX);
                    thirdPiece.setY(fourthHomeY);

                    thirdPiece.setImageResource(R.drawable.hb18);
                    fourthPiece.setImageResource(R.drawable.hb21);
                    pairTwoEnabled= false;
                    correctCount++;

                    soundSetting = preferences.getString("Soundspref", "Not found");
                    if(soundSetting.equalsIgnoreCase("on")) {

                        if(successPlayer!=null){
                            successPlayer.stop();
                            successPlayer.release();
                            successPlayer=null;
                        }
                        successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                        successPlayer.start();
                    }
                    return 1;
                }
            }else if(value.trim().equalsIgnoreCase("d".trim())){

                if(allowedArea.contains((int) fourthDragX, (int) fourthDragY)){

                    // Same as the "c" branch, letting either piece of the second pair be the one
                    // dragged.
                    fourthPiece.setY(thirdHomeY);
                    fourthPiece.setX(thirdHomeX);

                    thirdPiece.setX(fourthHomeX);
                    thirdPiece.setY(fourthHomeY);

                    thirdPiece.setImageResource(R.drawable.hb18);
                    fourthPiece.setImageResource(R.drawable.hb21);
                    pairTwoEnabled= false;
                    correctCount++;

                    soundSetting = preferences.getString("Soundspref", "Not found");
                    if(soundSetting.equalsIgnoreCase("on")) {

                        if(successPlayer!=null){
                            successPlayer.stop();
                            successPlayer.release();
                            successPlayer=null;
                        }
                        successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                        successPlayer.start();
                    }
                    return 1;
                }
            }



            // Reached when no branch returned, meaning the drop point was outside the target area
            // or the code was unknown; every miss vibrates for 500 ms.
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(500);

            // A new wrong clip starts only when none exists or the current one has stopped, so
            // rapid misses do not cut it off and restart it.
            if(wrongPlayer==null || !wrongPlayer.isPlaying()) {
                soundSetting = preferences.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {

                    if (wrongPlayer != null) {
                        wrongPlayer.stop();
                        wrongPlayer.release();
                        wrongPlayer = null;
                    }
                    wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongPlayer.start();
                }
            }else if(wrongPlayer==null){
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
                wrongPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                    }});
            }
            // 0 tells onTouch to show the piece's miss image and put it back at its home.
            return 0;
        }

        /**
         * Looks up the views, creates both clip players, loads a banner ad and registers the
         * listeners. It then reads the sound preference, starts the blink loop, and starts
         * background music only when sound is "on".
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_blanks5);

            // The ids are not in field order: the second piece comes from the last id, while the
            // third and fourth pieces come from the two middle ids.
            firstPiece = (ImageView)findViewById(R.id.thirteen);
            thirdPiece = (ImageView)findViewById(R.id.fourteen);
            fourthPiece = (ImageView)findViewById(R.id.fifteen);
            secondPiece = (ImageView)findViewById(R.id.sixteen);

            successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
            wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);

            backButton=(ImageView)findViewById(R.id.backbtn1);
            soundButton=(ImageView)findViewById(R.id.soundbtn1);
            homeButton=(ImageView)findViewById(R.id.homebtn1);

            MobileAds.initialize(this, getResources().getString(R.string.App_ID));
            adView = (AdView)findViewById(R.id.adView);
            AdRequest.Builder adBuilder = new AdRequest.Builder();
            adBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
            AdRequest adRequest = adBuilder.build();
            adView.loadAd(adRequest);

            firstPiece.setOnTouchListener(this);
            thirdPiece.setOnTouchListener(this);
            fourthPiece.setOnTouchListener(this);
            secondPiece.setOnTouchListener(this);

            backButton.setOnClickListener(this);
            soundButton.setOnClickListener(this);
            homeButton.setOnClickListener(this);

            preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            preferencesEditor = preferences.edit();

            soundSetting = preferences.getString("Soundspref", "Not found");

            alifButton = (ImageView)findViewById(R.id.hhalif);
            jeemButton = (ImageView)findViewById(R.id.hhjeem);
            heButton = (ImageView)findViewById(R.id.hhhi);
            alifMaddaButton = (ImageView)findViewById(R.id.hhalifmada);

            alifButton.setOnClickListener(this);
            jeemButton.setOnClickListener(this);
            heButton.setOnClickListener(this);
            alifMaddaButton.setOnClickListener(this);

            // Starts the blink loop; it must come after all eight views are looked up, since
            // hideButtons and showButtons both change their visibility.
            hideButtons();

            // With the "Not found" default, a first run starts silent with the off icon until the
            // sound button is pressed.
            if(soundSetting.equalsIgnoreCase("on")){
                soundButton.setImageResource(R.drawable.sound_on);
                //Starting Background Player:
                backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.aikjaisi);
                backgroundPlayer.start();
            }
            else{
                soundButton.setImageResource(R.drawable.sound_off);
            }

        }


        /**
         * blinking is cleared by any touch, any letter button tap and onDestroy; hideButtons then
         * sets blinkState to "off", which ends the loop.
         */
        boolean blinking = true;
        String blinkState = "on";

        /**
         * One half of the blink loop: it hides the four pieces and four letter buttons when they
         * are visible and schedules showButtons 500 ms later. Once blinking is false it instead
         * sets blinkState to "off" and schedules nothing.
         */
        public void hideButtons(){

            if(blinking) {

                if (firstPiece.getVisibility() == View.VISIBLE) {

                    firstPiece.setVisibility(View.INVISIBLE);
                    thirdPiece.setVisibility(View.INVISIBLE);
                    fourthPiece.setVisibility(View.INVISIBLE);
                    secondPiece.setVisibility(View.INVISIBLE);
                    alifButton.setVisibility(View.INVISIBLE);
                    jeemButton.setVisibility(View.INVISIBLE);
                    heButton.setVisibility(View.INVISIBLE);
                    alifMaddaButton.setVisibility(View.INVISIBLE);

                }

                // A new Handler is made on each call, so these posts are not cancelled by
                // advanceHandler.removeCallbacksAndMessages.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        showButtons();
                    }
                }, 500);

            }else
                blinkState="off";
        }

        /**
         * The other half: while blinkState is "on", it shows all eight views and schedules
         * hideButtons 1000 ms later. Because blinkState only goes "off" inside hideButtons, the
         * loop always ends with everything visible. For example, a touch 200 ms into a 500 ms
         * hidden phase still lets showButtons reveal the views, and the hideButtons that follows
         * 1000 ms later sets "off".
         */
        public void showButtons(){

            if(blinkState.equalsIgnoreCase("on")) {
                if (firstPiece.getVisibility() == View.INVISIBLE) {

                    firstPiece.setVisibility(View.VISIBLE);
                    thirdPiece.setVisibility(View.VISIBLE);
                    fourthPiece.setVisibility(View.VISIBLE);
                    secondPiece.setVisibility(View.VISIBLE);
                    alifButton.setVisibility(View.VISIBLE);
                    jeemButton.setVisibility(View.VISIBLE);
                    heButton.setVisibility(View.VISIBLE);
                    alifMaddaButton.setVisibility(View.VISIBLE);

                }

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        hideButtons();
                    }
                }, 1000);
            }
        }
        /**
         * Opens the Mazeedmushq screen with a slide and closes this one.
         */
        @Override
        public void onBackPressed() {

            super.onBackPressed();
            // Cancelling the pending move keeps a back press during the celebration from also
            // opening the next screen.
            advanceHandler.removeCallbacksAndMessages(null);
            Intent goBack = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(goBack);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            finish();

        }

        /**
         * Each check is an independent if, so a click runs only the branch whose view matches it.
         */
        @Override
        public void onClick(View clicked) {

            if(clicked==backButton){
                advanceHandler.removeCallbacksAndMessages(null);

                Intent backToMenu = new Intent(getApplicationContext(),Mazeedmushq.class);
                startActivity(backToMenu);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);

                finish();

            }
            if(clicked==soundButton){

                // Toggles the setting: the new value is committed synchronously, then read back
                // into soundSetting so later checks in checkAnswer and onTouch see it.
                if(soundSetting.equalsIgnoreCase("on")){

                    soundButton.setImageResource(R.drawable.sound_off);
                    preferencesEditor.putString("Soundspref", "off");
                    preferencesEditor.commit();

                    soundSetting = preferences.getString("Soundspref", "Not found");
                    //stopping Background music:
                    if(backgroundPlayer!=null){
                        // Releasing rather than pausing means turning sound back on creates a
                        // fresh player that starts the tune from the beginning.
                        backgroundPlayer.release();
                        backgroundPlayer =null;
                    }
                }
                else{
                    soundButton.setImageResource(R.drawable.sound_on);
                    preferencesEditor.putString("Soundspref","on");
                    preferencesEditor.commit();

                    soundSetting = preferences.getString("Soundspref", "Not found");

                    //Starting Background Player:
                    if(backgroundPlayer==null) {
                        // Created only when none exists, so toggling never leaves two background
                        // tunes playing.
                        backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.aikjaisi);
                        backgroundPlayer.start();
                    }
                }

            }
            if (clicked == homeButton){
                // Home also cancels the pending move before opening MainActivity.
                advanceHandler.removeCallbacksAndMessages(null);

                Intent backToHome = new Intent(getApplicationContext(),MainActivity.class);
                startActivity(backToHome);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);

                finish();

            }if (clicked == alifButton){

                // The four letter buttons do nothing besides stopping the blink loop.
                blinking = false;
            }if (clicked == jeemButton){

                blinking = false;
            }if (clicked == heButton){

                blinking = false;
            }if (clicked == alifMaddaButton){

                blinking = false;
            }

        }

        /**
         * Cancels the pending move and stops the blink loop from rescheduling. It then frees the
         * ad view and all three players, nulling each so no later code uses a released player.
         */
        @Override
        public void onDestroy() {
            advanceHandler.removeCallbacksAndMessages(null);
            blinking = false;
            if (adView != null){
                adView.destroy();
            }
            if (backgroundPlayer != null) {
                backgroundPlayer.release();
                backgroundPlayer = null;
            }
            if (successPlayer != null) {
                successPlayer.release();
                successPlayer = null;
            }
            if (wrongPlayer != null) {
                wrongPlayer.release();
                wrongPlayer = null;
            }
            super.onDestroy();
        }

        @Override
        public void onPause(){
            // Pauses the banner ad while the screen is not in the foreground.
            if (adView!=null){ adView.pause(); } super.onPause(); }

        @Override
        public void onResume(){
            // Restarts background music that onStop paused; this also runs right after onCreate,
            // when the tune has just been started.
            super.onResume();if (adView!=null){ adView.resume(); }            if(backgroundPlayer!=null){
                backgroundPlayer.start();
            }
 }

        @Override
        protected void onStop() {
            super.onStop();

            // The music pauses while the screen is hidden, and onResume starts it again.
            if(backgroundPlayer!=null){
                backgroundPlayer.pause();
            }
        }

        /**
         * Every touch event stops the blink loop. For a piece whose pair is still enabled, press
         * records both pieces' homes, move drags the piece, and release checks it against its
         * partner. After each event, whatever the view, it checks whether both pairs are now
         * matched.
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            blinking = false;

            if (view == firstPiece && pairOneEnabled){

                switch (motionEvent.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        dragging = true;
                        // Both pieces' homes are captured because a match swaps the dragged piece
                        // into its partner's home.
                        secondHomeX = secondPiece.getX();
                        secondHomeY = secondPiece.getY();
                        firstHomeX = firstPiece.getX();
                        firstHomeY = firstPiece.getY();

                        break;
                    case MotionEvent.ACTION_MOVE:

                        if (dragging) {

                            // Places the piece's top-left half a width left of the finger and one
                            // and a half heights above it, using integer division. For example,
                            // width 100, height 81 and raw (400, 900) give (350, 779), since
                            // 81*3/2 is 121.
                            firstDragX = motionEvent.getRawX() - firstPiece.getWidth() / 2;
                            firstDragY = motionEvent.getRawY() - firstPiece.getHeight() * 3 / 2;

                            firstPiece.setX(firstDragX);
                            firstPiece.setY(firstDragY);
                            break;
                        }
                        // a move while not dragging is handled like a release

                    case MotionEvent.ACTION_UP:

                        dragging = false;
                        // A tap that has not moved the piece is not judged.
                        if (firstPiece.getX() == firstHomeX && firstPiece.getY() == firstHomeY) {
                            break;
                        }

                        // The partner is passed as the target; on a miss the piece gets its miss
                        // image and snaps back, while on a match checkAnswer has already placed
                        // both pieces.
                        if(checkAnswer("a",secondPiece)==0) {
                            firstPiece.setImageResource(R.drawable.hr15);
                            firstPiece.setX(firstHomeX);
                            firstPiece.setY(firstHomeY);

                        }

                        break;

                }
            }
            else if (view == secondPiece && pairOneEnabled){

                switch (motionEvent.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        dragging = true;
                        secondHomeX = secondPiece.getX();
                        secondHomeY = secondPiece.getY();
                        firstHomeX = firstPiece.getX();
                        firstHomeY = firstPiece.getY();

                        break;
                    case MotionEvent.ACTION_MOVE:

                        if (dragging) {

                            secondDragX = motionEvent.getRawX() - secondPiece.getWidth() / 2;
                            secondDragY = motionEvent.getRawY() - secondPiece.getHeight() * 3 / 2;

                            secondPiece.setX(secondDragX);
                            secondPiece.setY(secondDragY);
                            break;
                        }
                        // a move while not dragging is handled like a release

                    case MotionEvent.ACTION_UP:

                        dragging = false;
                        // A tap that has not moved the piece is not judged.
                        if (secondPiece.getX() == secondHomeX && secondPiece.getY() == secondHomeY) {
                            break;
                        }

                        // The second piece is judged against the first piece with code "b".
                        if(checkAnswer("b",firstPiece)==0) {
                            secondPiece.setImageResource(R.drawable.hr32);
                            secondPiece.setX(secondHomeX);
                            secondPiece.setY(secondHomeY);

                        }

                        break;

                }
            }else if (view == thirdPiece && pairTwoEnabled){

                switch (motionEvent.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        dragging = true;
                        fourthHomeX = fourthPiece.getX();
                        fourthHomeY = fourthPiece.getY();
                        thirdHomeX = thirdPiece.getX();
                        thirdHomeY = thirdPiece.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:

                        if (dragging) {

                            thirdDragX = motionEvent.getRawX() - thirdPiece.getWidth() / 2;
                            thirdDragY = motionEvent.getRawY() - thirdPiece.getHeight() * 3 / 2;

                            thirdPiece.setX(thirdDragX);
                            thirdPiece.setY(thirdDragY);
                            break;
                        }
                        // a move while not dragging is handled like a release

                    case MotionEvent.ACTION_UP:

                        dragging = false;
                        // A tap that has not moved the piece is not judged.
                        if (thirdPiece.getX() == thirdHomeX && thirdPiece.getY() == thirdHomeY) {
                            break;
                        }

                        // The third piece is judged against the fourth piece with code "c".
                        if(checkAnswer("c",fourthPiece)==0) {
                            thirdPiece.setImageResource(R.drawable.hr18);
                            thirdPiece.setX(thirdHomeX);
                            thirdPiece.setY(thirdHomeY);

                        }

                        break;

                }
            }else if (view == fourthPiece && pairTwoEnabled){

                switch (motionEvent.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        dragging = true;
                        thirdHomeX = thirdPiece.getX();
                        thirdHomeY = thirdPiece.getY();
                        fourthHomeX = fourthPiece.getX();
                        fourthHomeY = fourthPiece.getY();

                        break;
                    case MotionEvent.ACTION_MOVE:

                        if (dragging) {

                            fourthDragX = motionEvent.getRawX() - fourthPiece.getWidth() / 2;
                            fourthDragY = motionEvent.getRawY() - fourthPiece.getHeight() * 3 / 2;

                            fourthPiece.setX(fourthDragX);
                            fourthPiece.setY(fourthDragY);
                            break;
                        }
                        // a move while not dragging is handled like a release

                    case MotionEvent.ACTION_UP:

                        dragging = false;
                        // A tap that has not moved the piece is not judged.
                        if (fourthPiece.getX() == fourthHomeX && fourthPiece.getY() == fourthHomeY) {
                            break;
                        }

                        // The fourth piece is judged against the third piece with code "d".
                        if(checkAnswer("d",thirdPiece)==0) {
                            fourthPiece.setImageResource(R.drawable.hr21);
                            fourthPiece.setX(fourthHomeX);
                            fourthPiece.setY(fourthHomeY);

                        }

                        break;

                }
            }

            //Both pairs matched:
            if(correctCount==2){
                // Raising the count past 2 stops this block from running again on later touch
                // events.
                correctCount++;

                // The background tune is stopped and released so the same field can hold the
                // clapping clip.
                if(backgroundPlayer!=null){
                    backgroundPlayer.stop();
                    backgroundPlayer.release();
                    backgroundPlayer=null;
                }


                soundSetting = preferences.getString("Soundspref", "Not found");
                // Clapping and the extra clip play only when sound is on; the move to the next
                // screen happens either way.
                if(soundSetting.equalsIgnoreCase("on")) {
                    backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                    backgroundPlayer.start();

                    if(wrongPlayer!=null){
                        wrongPlayer.stop();
                        wrongPlayer.release();
                        wrongPlayer=null;
                    }
                    wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                    wrongPlayer.start();
                }
                // Two seconds later it opens blanks6Activity with a bottom slide and finishes this
                // screen, unless back, home or onDestroy has cleared advanceHandler.
                advanceHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Intent intent = new Intent(getApplicationContext(),blanks6Activity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_bottom,R.anim.slide_out_bottom);

                        finish();
                    }
                }, 2000);

            }

            // Returning true consumes every event, including those on disabled pieces, so each
            // piece keeps receiving the rest of its gesture.
            return true;


        }
    }
