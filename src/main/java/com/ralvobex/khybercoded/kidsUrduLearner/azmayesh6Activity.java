/*
 * Runs a timed drag-and-drop quiz screen in which two draggable pieces must each be dropped onto
 * their own target image. onTouch moves a piece with the finger and records its position in
 * dragX/dragY. On release, checkDrop tests that position against a box built from the target's
 * bounds, scores the hit or adds penalty points for a miss. A one-second Timer counts down the
 * static minutes and seconds in IntHolder, adds growing time penalties and can end the quiz by
 * opening finalActivity. Once both pieces land, the next quiz screen opens after two seconds, and
 * sound effects play only while the "Soundspref" preference reads "on".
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

public class azmayesh6Activity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Counts correct drops. Each piece is disabled after its hit and can't be dropped again, so
     * this reaches 2 at most once, and the delayed advance is posted once.
     */
    int correctCount = 0;
    /**
     * While true, onTouch lets that piece be dragged. checkDrop clears it on a hit, and later
     * touches on the piece are then ignored.
     */
    boolean h1Enabled  = true;
    boolean h2Enabled  = true;
    ImageView h1Target, h2Target, h1Image, h2Image, backButton, soundButton , homeButton;

    /**
     * Fires the one-second countdown tick scheduled in onCreate. Every path that leaves the screen
     * cancels it so no tick keeps running.
     */
    Timer timer = new Timer();
    /**
     * Created with the activity, so posted runnables run on the thread that created the activity
     * rather than on the Timer's background thread.
     */
    final Handler handler = new Handler();
    /**
     * Kept apart from handler so that leaving the screen can drop only the pending advance with
     * removeCallbacksAndMessages(null).
     */
    Handler advanceHandler = new Handler();

    // Sound Effects
    MediaPlayer  wrongPlayer, zabardastPlayer, clappingPlayer;

    AdView adView;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Cached sound preference. Only "on", in any letter case, counts as sound on; the default "Not
     * found" and anything else count as off.
     */
    String soundSetting;

    /**
     * Last top-left position of each piece, written by onTouch and compared with the target box in
     * checkDrop.
     */
    float dragX1=0,dragY1=0,dragX2=0,dragY2=0;

    /**
     * Scores one drop. dropFlag ends as 2 for a hit and 1 for a miss; a miss vibrates and adds 2
     * penalty points. Any piece tag other than "h1" or "h2" counts as a miss.
     */
    public void checkDrop(ImageView target,String pieceTag){
        // Shifts the target bounds by 100 px on three sides and 120 px on the right. For a target
        // at left 300, top 500, right 420, bottom 620, the box is x 200 to 300 and y 400 to 520.
        Rect rect = new Rect();
        rect.top = target.getTop() - 100;
        rect.left = target.getLeft() - 100;
        rect.right = target.getRight() -120;
        rect.bottom = target.getBottom() - 100;

        int dropFlag = 0;
        if(pieceTag.trim().equalsIgnoreCase("h1".trim())) {
            // Rect.contains includes the left and top edges but excludes the right and bottom
            // ones, so a piece at exactly x 300 in the example above misses.
            if (rect.contains((int) dragX1, (int) dragY1)) {
                dropFlag = 2;
                h1Target.setImageResource(R.drawable.hb19);
                h1Image.setVisibility(View.INVISIBLE);
                h1Enabled = false;
                correctCount++;

                // The preference is read again on each hit, so a toggle made with the sound button
                // takes effect at once.
                soundSetting = prefs.getString("Soundspref", "Not found"); // getting Sound Setting from SharediPrference
                if (soundSetting.equalsIgnoreCase("on")) {

                    // The previous player is stopped and released before being replaced, so
                    // back-to-back hits don't keep several players alive.
                    if (zabardastPlayer != null) {
                        zabardastPlayer.stop();
                        zabardastPlayer.release();
                        zabardastPlayer = null;
                    }
                    zabardastPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    zabardastPlayer.start();
                }

            }else
                dropFlag=1;
        }


        else if(pieceTag.trim().equalsIgnoreCase("h2".trim())) {
            if (rect.contains((int) dragX2, (int) dragY2)) {
                h2Target.setImageResource(R.drawable.hb20);
                h2Image.setVisibility(View.INVISIBLE);
                h2Enabled = false;
                correctCount++;
                dropFlag = 2;

                soundSetting = prefs.getString("Soundspref", "Not found"); // getting Sound Setting from SharediPrference
                if (soundSetting.equalsIgnoreCase("on")) {

                    if (zabardastPlayer != null) {
                        zabardastPlayer.stop();
                        zabardastPlayer.release();
                        zabardastPlayer = null;
                    }
                    zabardastPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    zabardastPlayer.start();
                }

            }else
                dropFlag=1;
        }
        else
            dropFlag=1;

        // Checked after every drop, but it can only become true on the drop that makes the second
        // hit.
        if(correctCount==2){
            // Starting next Activity

            if (clappingPlayer != null) {
                clappingPlayer.stop();
                clappingPlayer.release();
                clappingPlayer = null;
            }

            soundSetting = prefs.getString("Soundspref", "Not found"); // getting Sound Setting from SharediPrference
            if (soundSetting.equalsIgnoreCase("on")) {

                clappingPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                clappingPlayer.start();

                // Wah wah sound after applause
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                // The wrongPlayer field is reused for the closing sound, so a later miss sees it
                // as non-null.
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongPlayer.start();
            }


            // The two-second delay lets the applause play before the next screen opens. A back,
            // home or destroy path removes this runnable if the user leaves first.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getApplicationContext(),azmayesh7Activity.class));
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    // Counted only when the advance actually runs, not when both pieces land.
                    IntHolder.completedQuizzes++;

                    timer.cancel();
                    timer.purge();
                    finish();
                }
            }, 2000);
        }

        // Fires for a drop outside the box and for any unknown tag. A hit leaves dropFlag at 2 and
        // skips this block.
        if(dropFlag==1) {

            // Vibration
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            // Each miss costs 2 points in the shared score, on top of the time penalties added by
            // the timer.
            IntHolder.penaltyPoints = IntHolder.penaltyPoints + 2;
            // lesson Scoring (incorrect + 2)

            // Sound of wrong selection
            if(wrongPlayer==null) {

                soundSetting = prefs.getString("Soundspref", "Not found"); // getting Sound Setting from SharediPrference
                if (soundSetting.equalsIgnoreCase("on")) {

                    if (wrongPlayer != null) {
                        wrongPlayer.stop();
                        wrongPlayer.release();
                        wrongPlayer = null;
                    }
                    wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongPlayer.start();
                }

            }else if (prefs.getString("Soundspref", "Not found").equalsIgnoreCase("on")) {

                // Otherwise a new player goes into the field and releases itself when it finishes.
                // Its completion listener then clears the field, so the next miss takes the first
                // branch.
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
                wrongPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        mp.stop();
                        mp.release();
                        wrongPlayer = null;
                    }
                });
            }

        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Pending advance is dropped so the next quiz can't open after the user has gone back to
        // MainActivity.
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        timer.cancel();
        timer.purge();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {

        if(v==backButton){
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            timer.cancel();
            timer.purge();
            finish();
        }

        if(v==soundButton){

            // Inversing Sound Settings
            if(soundSetting.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off"); // Sound saved in SharediPrference as "off"
            }else{
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on"); // Sound saved in SharediPrference as "on"
            }
            // commit writes synchronously, so the re-read on the next line already sees the new
            // value.
            prefsEditor.commit();
            soundSetting = prefs.getString("Soundspref", "Not found"); // getting Sound Setting from SharediPrference
        }
        if(v==homeButton){
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_azmayesh6);

        final TextView timerText = (TextView) findViewById(R.id.txt11);
        // Only the elapsed count is reset here. IntHolder's minutes and seconds carry over from
        // whatever set them before this screen.
        IntHolder.elapsedSeconds =0;
        // First run at delay 0, then every 1000 ms. Each tick posts its work to handler because it
        // changes views and starts activities.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {

                        if(IntHolder.secondsLeft >0){
                            // Two digits are shown above 10 and a leading zero below. From 11 the
                            // display goes to "0m : 10"; from 10 it goes to "0m : 09".
                            if(IntHolder.secondsLeft >10) {
                                IntHolder.secondsLeft --;
                                timerText.setText("0" + IntHolder.minutesLeft + " : " + IntHolder.secondsLeft );
                            }else{
                                IntHolder.secondsLeft --;
                                timerText.setText("0" + IntHolder.minutesLeft + " : 0" + IntHolder.secondsLeft );
                            }
                        }else{
                            // When seconds hit zero and minutes remain, a minute is borrowed and
                            // seconds reset to 59; the text isn't updated on that tick.
                            if(IntHolder.minutesLeft >0){
                                IntHolder.minutesLeft --;
                                IntHolder.secondsLeft = 59;
                            }else if(IntHolder.minutesLeft ==0 && IntHolder.secondsLeft == 0){
                                startActivity(new Intent(getApplicationContext(),finalActivity.class));
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                timer.cancel();
                                timer.purge();

                                finish();
                            }
                        }

                        IntHolder.elapsedSeconds ++;
                        // Time penalties grow every five seconds from second 10, adding 1 up to 7
                        // points. By second 40 they total 28, and at second 45 the quiz ends.
                        if(IntHolder.elapsedSeconds ==10){
                            IntHolder.penaltyPoints++ ;
                        }else if (IntHolder.elapsedSeconds ==15){
                            IntHolder.penaltyPoints =  IntHolder.penaltyPoints+2;
                        }else if (IntHolder.elapsedSeconds ==20){
                            IntHolder.penaltyPoints =  IntHolder.penaltyPoints+3;
                        }else if (IntHolder.elapsedSeconds ==25){
                            IntHolder.penaltyPoints =  IntHolder.penaltyPoints+4;
                        }else if (IntHolder.elapsedSeconds ==30){
                            IntHolder.penaltyPoints =  IntHolder.penaltyPoints+5;
                        }else if (IntHolder.elapsedSeconds ==35){
                            IntHolder.penaltyPoints =  IntHolder.penaltyPoints+6;
                        }else if (IntHolder.elapsedSeconds ==40){
                            IntHolder.penaltyPoints =  IntHolder.penaltyPoints+7;
                        }else if (IntHolder.elapsedSeconds ==45){
                            startActivity(new Intent(getApplicationContext(),finalActivity.class));
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            timer.cancel();
                            timer.purge();

                            finish();
                        }
                    }
                });
            }
        }, 0, 1000);

        // Loading Advertisement
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        final AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        adView.loadAd(adRequest);

        // The three view lookups must run before the listeners below are set, since onTouch and
        // checkDrop compare against these fields.
        h1Image = (ImageView)findViewById(R.id.h1_71);
        h2Image = (ImageView)findViewById(R.id.h2_71);
        ImageView h3Image = (ImageView)findViewById(R.id.h3_71);

        h1Target = (ImageView)findViewById(R.id.h4_71);
        h2Target = (ImageView)findViewById(R.id.h5_71);

        backButton = (ImageView)findViewById(R.id.backbtn11);
        soundButton = (ImageView)findViewById(R.id.soundbtn11);

        //Dragable Images
        h1Image.setOnTouchListener(this);
        h2Image.setOnTouchListener(this);

        // Sound Effects Media-player
        zabardastPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);

        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);

        // General Settings of Android Application using SharedPreference
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        soundSetting = prefs.getString("Soundspref", "Not found"); // getting Sound Setting from SharediPrference

        if(soundSetting.equalsIgnoreCase("on")){
            soundButton.setImageResource(R.drawable.sound_on);
        }else{
            soundButton.setImageResource(R.drawable.sound_off);
        }
    }

    @Override
    public void onDestroy() {
        // The pending advance and the timer are cancelled first so neither can start another
        // activity while this one is being torn down.
        advanceHandler.removeCallbacksAndMessages(null);
        timer.cancel();
        timer.purge();
        if (adView != null) {
            adView.destroy();
        }
        // Each player field may be null because of sound off or self-release, so each is checked
        // before release.
        if (wrongPlayer != null) {
            wrongPlayer.release();
            wrongPlayer = null;
        }
        if (zabardastPlayer != null) {
            zabardastPlayer.release();
            zabardastPlayer = null;
        }
        if (clappingPlayer != null) {
            clappingPlayer.release();
            clappingPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The ad view follows the activity's pause and resume so it stops work while the screen is
        // hidden.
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

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // A piece that has already been placed is skipped, but the event is still consumed by the
        // return true below.
        if(v==h1Image && h1Enabled == true) {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    // Seeded here, so a tap without a move is judged where the piece is.
                    dragX1 = h1Image.getX();
                    dragY1 = h1Image.getY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Raw screen coordinates are used. The piece's horizontal center sits under
                    // the finger and its top sits one and a half piece heights above it, keeping
                    // it visible while dragged.
                    dragX1 = event.getRawX() - (h1Image.getWidth()/2);
                    dragY1 = event.getRawY() - (h1Image.getHeight()*3/2);
                    h1Image.setX(dragX1);
                    h1Image.setY(dragY1);
                    break;

                case MotionEvent.ACTION_UP:
                    // The release is judged at the last recorded position, not at the release
                    // point itself.
                    checkDrop(h1Target,"h1");
                    break;
            }
        }else if(v==h2Image && h2Enabled == true) {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    // Seeded here, so a tap without a move is judged where the piece is.
                    dragX2 = h2Image.getX();
                    dragY2 = h2Image.getY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    dragX2 = event.getRawX() - (h2Image.getWidth()/2);
                    dragY2 = event.getRawY() - (h2Image.getHeight()*3/2);
                    h2Image.setX(dragX2);
                    h2Image.setY(dragY2);
                    break;

                case MotionEvent.ACTION_UP:
                    checkDrop(h2Target,"h2");
                    break;
            }
        }
        // Always consuming the event keeps the MOVE and UP events of the gesture coming to this
        // listener.
        return true;
    }
}
