/*
 * Runs one matching screen in which four tiles form two fixed pairs, seventeenView with twentyView
 * and eighteenView with nineteenView, and the child drags either tile of a pair onto its partner.
 * onTouch moves the tile under the finger, and on release checkDrop tests the drop against the
 * partner's bounds. A hit swaps both tiles into each other's start spots, changes their images and
 * locks the pair, while a miss vibrates, changes the dragged tile's image and sends it back. When
 * matchCount reaches 2, closing sounds play and a move to blanks7Activity is posted two seconds
 * later. Until a tile is touched or a letter view is clicked, hideBlanks and showBlanks blink the
 * tiles and four letter views, and most sounds play only while the shared Soundspref preference
 * reads on.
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

public class blanks6Activity extends AppCompatActivity implements View.OnTouchListener, View.OnClickListener {

    /**
     * Last top-left position computed for each dragged tile: gTouchX and dragY for seventeenView,
     * jTouch for twentyView, hTouch for eighteenView and iTouch for nineteenView. ACTION_MOVE
     * writes them and checkDrop reads them, and they keep their values between gestures.
     */
    float gTouchX,dragY,hTouchX,hTouchY,iTouchX,iTouchY,jTouchX,jTouchY;
    ImageView seventeenView,eighteenView,nineteenView,twentyView;

    /**
     * Start positions captured on ACTION_DOWN: gStart for seventeenView, jStart for twentyView,
     * hStart for eighteenView, iStart for nineteenView. Either tile of a pair records both starts,
     * so a hit can swap the pair whichever tile was dragged.
     */
    float gStartX,gStartY,hStartX,hStartY,iStartX,iStartY,jStartX,jStartY;

    /**
     * One flag shared by all four tiles; it is set on press and cleared on release, and a move
     * only drags while it is set.
     */
    boolean dragging=false;
    /**
     * Cleared on a hit so onTouch ignores both tiles of that pair from then on.
     */
    boolean leftPairEnabled=true,rightPairEnabled=true;
    /**
     * Counts hits; two pairs means 2 ends the round, after which onTouch bumps it to 3 so the
     * ending runs once.
     */
    int matchCount=0;

    ImageView homeButton,backButton,soundButton;

    /**
     * Cached copy of Soundspref; only the value "on" (any case) enables sound, and the default
     * "Not found" counts as off.
     */
    String soundSetting;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    MediaPlayer backgroundPlayer,zabardastPlayer,drustNahePlayer;


    /**
     * blinkActive is cleared by the first touch or letter click, and hideBlanks then turns
     * blinkState off, which ends the show/hide loop.
     */
    String blinkState="on";
    boolean blinkActive = true;

    ImageView alifView,jeemView,heeView,alifMadaView;

    AdView adView;
    /**
     * Holds only the delayed move to blanks7Activity, so leaving the screen can cancel it with
     * removeCallbacksAndMessages.
     */
    Handler advanceHandler = new Handler();

    // Returns 1 when the dragged view was released over its partner view, 0 otherwise
    public int checkDrop(String type, ImageView targetView)
    {
        // Builds the hit area from the partner's layout bounds shifted up and left. Example: left
        // 300, top 400, right 500, bottom 600 gives left 200, top 300, right 380, bottom 500, and
        // a dragged top-left at (250, 350) counts as a hit.
        Rect r = new Rect();

        r.top=targetView.getTop()-100;
        r.left=targetView.getLeft()-100;
        r.right=targetView.getRight()-120;
        r.bottom=targetView.getBottom()-100;

        // The type picks which tile's last drag position is tested; any type other than a to d
        // goes straight to the miss path.
        if(type.trim().equalsIgnoreCase("a".trim()))
        {
            // Only the dragged tile's top-left corner is tested, not its centre.
            if(r.contains((int) gTouchX, (int) dragY))
            {
                // Swaps the pair: twentyView takes seventeenView's start spot and seventeenView
                // takes twentyView's, using the starts recorded on this gesture's press.
                twentyView.setY(gStartY);
                twentyView.setX(gStartX);

                seventeenView.setY(jStartY);
                seventeenView.setX(jStartX);

                seventeenView.setImageResource(R.drawable.hb15);
                twentyView.setImageResource(R.drawable.hb32);

                // Locks the pair before counting it, so no further gesture on these tiles can add
                // a second hit.
                leftPairEnabled=false;
                matchCount++;

                // Re-reads the preference so a change made with the sound button on this screen
                // takes effect at once.
                soundSetting=preferences.getString("Soundspref","Not found");
                if(soundSetting.equalsIgnoreCase("on")) {
                    // The old player is released and a fresh one created, so the sound restarts
                    // from the beginning on each hit.
                    if(zabardastPlayer!=null)
                    {
                        zabardastPlayer.stop();
                        zabardastPlayer.release();
                        zabardastPlayer=null;
                    }
                    zabardastPlayer= MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    zabardastPlayer.start();
                }

                return 1;
            }

        }
        else if(type.trim().equalsIgnoreCase("b".trim()))
        {
            // Same hit handling as case a, reached when twentyView is dragged onto seventeenView.
            if(r.contains((int) jTouchX, (int) jTouchY))
            {
                twentyView.setY(gStartY);
                twentyView.setX(gStartX);

                seventeenView.setY(jStartY);
                seventeenView.setX(jStartX);

                seventeenView.setImageResource(R.drawable.hb15);
                twentyView.setImageResource(R.drawable.hb32);

                leftPairEnabled=false;
                matchCount++;

                soundSetting=preferences.getString("Soundspref","Not found");
                if(soundSetting.equalsIgnoreCase("on")) {
                    if(zabardastPlayer!=null)
                    {
                        zabardastPlayer.stop();
                        zabardastPlayer.release();
                        zabardastPlayer=null;
                    }
                    zabardastPlayer= MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    zabardastPlayer.start();
                }
                return 1;

            }


        }

        else if(type.trim().equalsIgnoreCase("c".trim()))
        {
            // Right pair: nineteenView goes to eighteenView's start and eighteenView to
            // nineteenView's start.
            if(r.contains((int) hTouchX, (int) hTouchY))
            {
                nineteenView.setY(hStartY);
                nineteenView.setX(hStartX);

                eighteenView.setX(iStartX);
                eighteenView.setY(iStartY);

                eighteenView.setImageResource(R.drawable.hb18);
                nineteenView.setImageResource(R.drawable.hb21);
                rightPairEnabled=false;
                matchCount++;

                soundSetting=preferences.getString("Soundspref","Not found");
                if(soundSetting.equalsIgnoreCase("on")) {
                    if(zabardastPlayer!=null)
                    {
                        zabardastPlayer.stop();
                        zabardastPlayer.release();
                        zabardastPlayer=null;
                    }
                    zabardastPlayer= MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    zabardastPlayer.start();
                }
                return 1;
            }


        }
        else if(type.trim().equalsIgnoreCase("d".trim()))
        {
            // Same hit handling as case c, reached when nineteenView is dragged onto eighteenView.
            if(r.contains((int) iTouchX, (int) iTouchY))
            {
                nineteenView.setY(hStartY);
                nineteenView.setX(hStartX);

                eighteenView.setX(iStartX);
                eighteenView.setY(iStartY);

                eighteenView.setImageResource(R.drawable.hb18);
                nineteenView.setImageResource(R.drawable.hb21);
                rightPairEnabled=false;
                matchCount++;

                soundSetting=preferences.getString("Soundspref","Not found");
                if(soundSetting.equalsIgnoreCase("on")) {
                    if(zabardastPlayer!=null)
                    {
                        zabardastPlayer.stop();
                        zabardastPlayer.release();
                        zabardastPlayer=null;
                    }
                    zabardastPlayer= MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    zabardastPlayer.start();
                }
                return 1;
            }


        }



        // Miss path: the phone vibrates for 500 ms whatever the sound setting.
        Vibrator vibrator = (Vibrator) this
                .getSystemService(Context.VIBRATOR_SERVICE);

        vibrator.vibrate(500);

        // With a player already held, the miss sound is replayed from the start by recreating it,
        // only when the preference reads on.
        if(drustNahePlayer!=null)
        {
            soundSetting=preferences.getString("Soundspref","Not found");
            if(soundSetting.equalsIgnoreCase("on")) {

                if(drustNahePlayer!=null)
                {
                    drustNahePlayer.stop();
                    drustNahePlayer.release();
                    drustNahePlayer=null;
                }

                drustNahePlayer= MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                drustNahePlayer.start();
            }

        }
        else {
            // With no player held, a new one is created and started here without reading the
            // preference.
            if (drustNahePlayer == null) {

                drustNahePlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                drustNahePlayer.start();

                drustNahePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                    }
                });
            }
        }


        // The caller treats 0 as a miss and sends the tile back.
        return 0;

    }

    /**
     * Half of the blink loop: hides all eight views, then schedules showBlanks 500 ms later. Once
     * blinkActive is false it hides nothing, so the loop always stops with the views shown.
     */
    public void hideBlanks(){


        if(blinkActive) {
            if (seventeenView.getVisibility() == View.VISIBLE) {

                seventeenView.setVisibility(View.INVISIBLE);
                eighteenView.setVisibility(View.INVISIBLE);
                nineteenView.setVisibility(View.INVISIBLE);
                twentyView.setVisibility(View.INVISIBLE);

                alifView.setVisibility(View.INVISIBLE);
                jeemView.setVisibility(View.INVISIBLE);
                heeView.setVisibility(View.INVISIBLE);
                alifMadaView.setVisibility(View.INVISIBLE);
            }

            // A new Handler per step, not advanceHandler, so onDestroy stops this loop by clearing
            // blinkActive rather than by removing callbacks.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {


                    showBlanks();


                }
            }, 500);
        }
        else {

            // Turning blinkState off makes the next showBlanks, if any is still pending, do
            // nothing, which breaks the cycle.
            blinkState="off";
        }
    }

    /**
     * Other half of the loop: shows the views and calls hideBlanks after 1000 ms, so each cycle is
     * 500 ms hidden and 1000 ms shown.
     */
    public void showBlanks(){

        if(blinkState.equalsIgnoreCase("on")) {
            if (seventeenView.getVisibility() == View.INVISIBLE) {

                seventeenView.setVisibility(View.VISIBLE);
                eighteenView.setVisibility(View.VISIBLE);
                nineteenView.setVisibility(View.VISIBLE);
                twentyView.setVisibility(View.VISIBLE);

                alifView.setVisibility(View.VISIBLE);
                jeemView.setVisibility(View.VISIBLE);
                heeView.setVisibility(View.VISIBLE);
                alifMadaView.setVisibility(View.VISIBLE);

            }

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {


                    hideBlanks();


                }
            }, 1000);
        }
    }

    @Override
    public void onBackPressed() {

        // The base call finishes this screen; the pending move is then cancelled so it cannot open
        // blanks7Activity over Mazeedmushq.
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);

        Intent i=new Intent(getApplicationContext(),Mazeedmushq.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
        finish();

    }

    @Override
    public void onClick(View v) {

        // Back and home both cancel the pending move first, for the same reason as in
        // onBackPressed.
        if(v==backButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent i=new Intent(getApplicationContext(),Mazeedmushq.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();
        }
        if(v==soundButton)
        {
            // Flips the stored setting; anything other than "on", including the "Not found"
            // default, turns sound on with this press.
            if(soundSetting.equalsIgnoreCase("on"))
            {

                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref","off");
                // commit writes synchronously, so the re-read on the next line already sees the
                // new value.
                preferencesEditor.commit();
                soundSetting=preferences.getString("Soundspref","Not found");
                if(backgroundPlayer!=null)
                {
                    backgroundPlayer.release();
                    backgroundPlayer=null;
                }

            }
            else {

                soundButton.setImageResource(R.drawable.sound_on);
                preferencesEditor.putString("Soundspref","on");
                preferencesEditor.commit();
                soundSetting=preferences.getString("Soundspref","Not found");

                // Music starts only if no player is held, so repeated presses never stack two
                // background tracks.
                if(backgroundPlayer==null)
                {
                    backgroundPlayer= MediaPlayer.create(getApplicationContext(), R.raw.aikjaisi);
                    backgroundPlayer.start();
                }

            }
        }
        if(v==homeButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent i=new Intent(getApplicationContext(),MainActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();
        }



        // Clicking any of the four letter views stops the blink loop, just as touching a tile
        // does.
        if(v==alifView){

            blinkActive=false;


        }

        if(v==jeemView){

            blinkActive=false;


        }

        if(v==heeView){

            blinkActive=false;


        }

        if(v==alifMadaView){

            blinkActive=false;


        }


    }

    /**
     * Wires the tiles, buttons and letter views to this activity, loads the ad, prepares the sound
     * players and starts the blink loop.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blanks6);

        seventeenView=this.findViewById(R.id.seventeen);
        eighteenView=this.findViewById(R.id.eighteen);
        nineteenView=this.findViewById(R.id.nineteen);
        twentyView=this.findViewById(R.id.twenty);

        backButton=this.findViewById(R.id.backbtn1);
        soundButton=this.findViewById(R.id.soundbtn1);
        homeButton=this.findViewById(R.id.homebtn1);

        // Initializes the ads SDK with the app id from resources before the banner requests an ad.
        MobileAds.initialize(blanks6Activity.this, getResources().getString(R.string.App_ID));
        adView = (AdView)findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        // Marks the given device as a test device for this ad request.
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        seventeenView.setOnTouchListener(this);
        eighteenView.setOnTouchListener(this);
        nineteenView.setOnTouchListener(this);
        twentyView.setOnTouchListener(this);

        // Players created up front so checkDrop's recreate paths have a player to replace on the
        // first hit or miss.
        zabardastPlayer= MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        drustNahePlayer= MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);

        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        preferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor=preferences.edit();
        // With no stored value the default "Not found" leaves sound off and shows the off icon.
        soundSetting=preferences.getString("Soundspref","Not found");

        if(soundSetting.equalsIgnoreCase("on"))
        {
            soundButton.setImageResource(R.drawable.sound_on);
            backgroundPlayer= MediaPlayer.create(getApplicationContext(), R.raw.aikjaisi);
            backgroundPlayer.start();
        }
        else {

            soundButton.setImageResource(R.drawable.sound_off);
        }

        alifView =this.findViewById(R.id.hhalif);

        jeemView = this.findViewById(R.id.hhjeem);

        heeView =this.findViewById(R.id.hhhi);

        alifMadaView = this.findViewById(R.id.hhalifmada);

        alifView.setOnClickListener(this);
        jeemView.setOnClickListener(this);

        heeView.setOnClickListener(this);

        alifMadaView.setOnClickListener(this);

        // Starts the loop right away; the first step hides the views if they are visible.
        hideBlanks();
    }

    @Override
    public void onDestroy() {
        // Cancels the pending move and stops the blink loop before the players are released, so no
        // callback uses a released player.
        advanceHandler.removeCallbacksAndMessages(null);
        blinkActive=false;
        if (adView != null) {
            adView.destroy();
        }
        if (backgroundPlayer != null) {
            backgroundPlayer.release();
            backgroundPlayer = null;
        }
        if (zabardastPlayer != null) {
            zabardastPlayer.release();
            zabardastPlayer = null;
        }
        if (drustNahePlayer != null) {
            drustNahePlayer.release();
            drustNahePlayer = null;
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
        // Restarts the music paused in onStop; right after onCreate the player is already playing,
        // so this call has no visible effect.
        if(backgroundPlayer!=null)
        {
            backgroundPlayer.start();
        }
    }
    @Override
    protected void onStop(){
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if(backgroundPlayer!=null)
        {
            backgroundPlayer.pause();

        }
    }


    /**
     * Returns true for every event so each tile keeps receiving the MOVE and UP events that follow
     * its press.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {



        // Any touch on a tile ends the blink loop, even on a locked pair.
        blinkActive=false;

        int check=0;

        // A locked pair fails this test and falls past every branch, so touches on it do nothing
        // beyond stopping the blink.
        if(v==seventeenView && leftPairEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragging=true;
                    // Both tiles' starts are saved so a hit can swap them and a miss can send the
                    // dragged tile back.
                    gStartX=seventeenView.getX();
                    gStartY=seventeenView.getY();
                    jStartX=twentyView.getX();
                    jStartY=twentyView.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(dragging) {
                        // Centres the tile on the finger across and lifts it 1.5 tile heights
                        // above the finger. Example: width 200, height 100, rawX 500, rawY 800
                        // gives x 400 and y 650; both halves use integer division.
                        gTouchX = event.getRawX() - (seventeenView.getWidth() / 2);
                        dragY = event.getRawY() - (3 * seventeenView.getHeight() / 2);

                        seventeenView.setX(gTouchX);
                        seventeenView.setY(dragY);
                        break;
                    }
                    // a move without a preceding press is handled like a release
                case MotionEvent.ACTION_UP:
                    dragging=false;
                    // A tap that has not moved the piece is not judged.
                    if (seventeenView.getX() == gStartX && seventeenView.getY() == gStartY) {
                        break;
                    }
                     // The partner passed in is the tile the dragged one must land on; the result
                     // tells whether to return the tile.
                     check = checkDrop("a", twentyView);
                    if(check==0) {
                        // On a miss the dragged tile gets its other image and goes back to where
                        // this gesture began.
                        seventeenView.setImageResource(R.drawable.hr15);

                        seventeenView.setX(gStartX);
                        seventeenView.setY(gStartY);
                    }
                    break;
                default:
                    break;
            }
        }
        else if(v==twentyView && leftPairEnabled) {
            // Same drag handling for twentyView, tested against seventeenView as case b.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragging=true;
                    gStartX=seventeenView.getX();
                    gStartY=seventeenView.getY();
                    jStartX=twentyView.getX();
                    jStartY=twentyView.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(dragging) {
                        jTouchX = event.getRawX() - (twentyView.getWidth() / 2);
                        jTouchY = event.getRawY() - (3 * twentyView.getHeight() / 2);

                        twentyView.setX(jTouchX);
                        twentyView.setY(jTouchY);
                        break;
                    }
                    // a move without a preceding press is handled like a release
                case MotionEvent.ACTION_UP:
                    dragging=false;
                    // A tap that has not moved the piece is not judged.
                    if (twentyView.getX() == jStartX && twentyView.getY() == jStartY) {
                        break;
                    }
                    check = checkDrop("b", seventeenView);
                    if(check==0) {
                        twentyView.setImageResource(R.drawable.hr32);
                        twentyView.setX(jStartX);
                        twentyView.setY(jStartY);
                    }
                    break;
                default:
                    break;
            }
        }
        else if(v==eighteenView && rightPairEnabled) {
            // Same drag handling for eighteenView of the right pair, tested against nineteenView
            // as case c.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragging=true;
                    hStartX=eighteenView.getX();
                    hStartY=eighteenView.getY();
                    iStartX=nineteenView.getX();
                    iStartY=nineteenView.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(dragging) {
                        hTouchX = event.getRawX() - (eighteenView.getWidth() / 2);
                        hTouchY = event.getRawY() - (3 * eighteenView.getHeight() / 2);

                        eighteenView.setX(hTouchX);
                        eighteenView.setY(hTouchY);
                        break;
                    }
                    // a move without a preceding press is handled like a release
                case MotionEvent.ACTION_UP:
                    dragging=false;
                    // A tap that has not moved the piece is not judged.
                    if (eighteenView.getX() == hStartX && eighteenView.getY() == hStartY) {
                        break;
                    }
                    check = checkDrop("c", nineteenView);
                    if(check==0) {
                        eighteenView.setImageResource(R.drawable.hr18);
                        eighteenView.setX(hStartX);
                        eighteenView.setY(hStartY);
                    }
                    break;
                default:
                    break;
            }
        }
        else if(v==nineteenView && rightPairEnabled) {
            // Same drag handling for nineteenView, tested against eighteenView as case d.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragging=true;
                    hStartX=eighteenView.getX();
                    hStartY=eighteenView.getY();
                    iStartX=nineteenView.getX();
                    iStartY=nineteenView.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(dragging) {
                        iTouchX = event.getRawX() - (nineteenView.getWidth() / 2);
                        iTouchY = event.getRawY() - (3 * nineteenView.getHeight() / 2);

                        nineteenView.setX(iTouchX);
                        nineteenView.setY(iTouchY);
                        break;
                    }
                    // a move without a preceding press is handled like a release
                case MotionEvent.ACTION_UP:
                    dragging=false;
                    // A tap that has not moved the piece is not judged.
                    if (nineteenView.getX() == iStartX && nineteenView.getY() == iStartY) {
                        break;
                    }
                    check = checkDrop("d", eighteenView);
                    if(check==0) {
                        nineteenView.setImageResource(R.drawable.hr21);
                        nineteenView.setX(iStartX);
                        nineteenView.setY(iStartY);
                    }
                    break;
                default:
                    break;
            }
        }

        // Checked after every touch, so the ending starts on the release that makes the second
        // hit.
        if(matchCount==2){
            // Moves the count past 2 so later touches cannot run the ending again.
            matchCount++;

            // The background track is stopped and released whatever the setting, so the closing
            // sounds play alone.
            if(backgroundPlayer!=null)
            {
                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer=null;

            }
            soundSetting=preferences.getString("Soundspref","Not found");
            // Clapping goes into the background player slot and the closing line into the miss
            // player slot, so onDestroy releases both.
            if(soundSetting.equalsIgnoreCase("on")) {
                backgroundPlayer= MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                backgroundPlayer.start();

                if(drustNahePlayer!=null)
                {
                    drustNahePlayer.stop();
                    drustNahePlayer.release();
                    drustNahePlayer=null;
                }
                drustNahePlayer= MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                drustNahePlayer.start();
            }

            // The move is posted even with sound off; back, home and onDestroy cancel it through
            // advanceHandler.
            advanceHandler.postDelayed(new Runnable() {
                public void run() {
                    Intent i = new Intent(getApplicationContext(), blanks7Activity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    finish();
                }
            }, 2000);


        }
        // Consuming every event keeps the tile from passing touches to views below it.
        return true;
    }
}
