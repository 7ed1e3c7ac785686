/*
 * Runs one duck-matching screen with eight tile images: tiles 5 to 8 are the correct picks, which
 * vanish, play correctPlayer's clip and add to tapCount, while tiles 1 to 4 vibrate, show a cancel
 * mark and play wrongPlayer's clip. Two Handlers share the UI thread. animHandler keeps an endless
 * alternating animation going over the tiles still visible, and advanceHandler holds the delayed
 * jump to duck27Activity once four correct tiles are found. The "Soundspref" preference is read
 * again on each tile tap and decides whether any sound plays. The sound button flips it, and the
 * lifecycle callbacks pause, resume and release the ad view and players.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Serves as its own click listener, so every tile and button tap lands in onClick and is told
 * apart by comparing the view with these fields.
 */
public class duck26Activity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Correctness and animation group split the tiles differently: tiles 1-4 are wrong and 5-8
     * correct, while the animation alternates 1,3,6,8 with 2,4,5,7.
     */
    ImageView duckTile1;
    ImageView duckTile2;
    ImageView duckTile3;
    ImageView duckTile4;
    ImageView duckTile5;
    ImageView duckTile6;
    ImageView duckTile7;
    ImageView duckTile8;

    ImageView backButton;
    ImageView soundButton;
    ImageView homeButton;

    MediaPlayer correctPlayer;
    MediaPlayer wrongPlayer;
    /**
     * Null while sound is off; once the round is complete it holds the applause clip instead of
     * the music.
     */
    MediaPlayer bgPlayer;

    Animation rotateAnimation;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Last value read from "Soundspref"; an unset key yields "Not found", which is not "on" in any
     * case, so a fresh install starts silent with the sound_off icon.
     */
    String soundState;

    AdView adView;
    /**
     * Correct tiles found so far; on reaching 4 it is bumped to 5 so the completion block runs
     * only once.
     */
    int tapCount=0;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the pending move to the next screen, so back and home can cancel it with
     * removeCallbacksAndMessages(null).
     */
    Handler advanceHandler = new Handler();

    // Rotates one group of visible tiles, then hands over to the other group after a delay
    public void animateOddTiles(){

        // Hidden tiles are skipped, so found tiles stay still; clearAnimation before
        // startAnimation lets the one shared rotateAnimation begin again on this tile.
        if(duckTile1.getVisibility()==View.VISIBLE){
            duckTile1.clearAnimation();
            duckTile1.startAnimation(rotateAnimation);
        }
        if(duckTile3.getVisibility()==View.VISIBLE){
            duckTile3.clearAnimation();
            duckTile3.startAnimation(rotateAnimation);
        }
        if(duckTile6.getVisibility()==View.VISIBLE){
            duckTile6.clearAnimation();
            duckTile6.startAnimation(rotateAnimation);
        }
        if(duckTile8.getVisibility()==View.VISIBLE){
            duckTile8.clearAnimation();
            duckTile8.startAnimation(rotateAnimation);
        }

        // animHandler is bound to the thread that created the activity. That is the UI thread.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenTiles();
            }
        }, 1300);
    }

    /**
     * Counterpart of animateOddTiles for tiles 2, 4, 5 and 7; the two post each other every 1300
     * ms, so the odd group plays at 0, 2600, 5200 ms and the even group at 1300, 3900 ms.
     */
    public void animateEvenTiles(){

        if(duckTile2.getVisibility()==View.VISIBLE){
            duckTile2.clearAnimation();
            duckTile2.startAnimation(rotateAnimation);
        }
        if(duckTile4.getVisibility()==View.VISIBLE){
            duckTile4.clearAnimation();
            duckTile4.startAnimation(rotateAnimation);
        }
        if(duckTile5.getVisibility()==View.VISIBLE){
            duckTile5.clearAnimation();
            duckTile5.startAnimation(rotateAnimation);
        }
        if(duckTile7.getVisibility()==View.VISIBLE){
            duckTile7.clearAnimation();
            duckTile7.startAnimation(rotateAnimation);
        }

        // This post keeps the loop going for the life of the screen; only onDestroy removes it.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddTiles();
            }
        }, 1300);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duck26);
        // Ids carry this layout's _26 suffix; a null result here would make the setOnClickListener
        // calls below throw.
        duckTile1= (ImageView)findViewById(R.id.d1_26);
        duckTile2= (ImageView)findViewById(R.id.d2_26);
        duckTile3= (ImageView)findViewById(R.id.d3_26);
        duckTile4= (ImageView)findViewById(R.id.d4_26);
        duckTile5= (ImageView)findViewById(R.id.d5_26);
        duckTile6= (ImageView)findViewById(R.id.d6_26);
        duckTile7= (ImageView)findViewById(R.id.d7_26);
        duckTile8= (ImageView)findViewById(R.id.d8_26);

        correctPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
        wrongPlayer= MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);

        backButton= (ImageView)findViewById(R.id.backbtn2);
        soundButton= (ImageView)findViewById(R.id.soundbtn2);
        homeButton= (ImageView)findViewById(R.id.homebtn2);

        duckTile1.setOnClickListener(this);
        duckTile2.setOnClickListener(this);
        duckTile3.setOnClickListener(this);
        duckTile4.setOnClickListener(this);
        duckTile5.setOnClickListener(this);
        duckTile6.setOnClickListener(this);
        duckTile7.setOnClickListener(this);
        duckTile8.setOnClickListener(this);

        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // The setting is read before the icon is chosen and before bgPlayer is created; any stored
        // value other than "on", ignoring case, leaves bgPlayer null.
        prefs= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor=prefs.edit();
        soundState=prefs.getString("Soundspref","Not found");
        if(soundState.equalsIgnoreCase("on")){
            soundButton.setImageResource(R.drawable.sound_on);

            bgPlayer= MediaPlayer.create(getApplicationContext(),R.raw.bathkhi);
            bgPlayer.start();
        }
        else{
            soundButton.setImageResource(R.drawable.sound_off);

        }

        // The ad request is built with a test device added before loadAd is called.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequestB=new AdRequest.Builder();
        adRequestB.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adRequestB.build();
        adView.loadAd(adRequest);

        // Must be loaded before animateOddTiles, whose first pass uses it straight away.
        rotateAnimation= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anti_clock_wise);
        animateOddTiles();

    }

    @Override
    public void onBackPressed() {
        // After the default back handling, any pending advance is cancelled so the 2000 ms post
        // cannot still open duck27Activity once the user has gone to Mazeedmushq.
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        Intent maznoon_duck= new Intent(getApplicationContext(), Mazeedmushq.class);
        startActivity(maznoon_duck);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v){
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Wrong tile: a 500 ms vibration and a cancel mark. The tile stays visible, so it can be
        // tapped again and never changes tapCount.
        if(v==duckTile1){
            Vibrator vibr=(Vibrator)getSystemService(VIBRATOR_SERVICE);
            vibr.vibrate(500);
            duckTile1.setImageResource(R.drawable.cancelmark);

            // Reading the setting afresh picks up a change made on another screen; stopping and
            // releasing the old wrongPlayer first means quick repeated taps restart the clip
            // instead of stacking players.
            soundState=prefs.getString("Soundspref","Not found");
            if(soundState.equalsIgnoreCase("on")){
                if(wrongPlayer!=null){
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer=null;
                }
                wrongPlayer=MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        else if(v==duckTile2){
            Vibrator vibr=(Vibrator)getSystemService(VIBRATOR_SERVICE);
            vibr.vibrate(500);
            duckTile2.setImageResource(R.drawable.cancelmark);

            soundState=prefs.getString("Soundspref","Not found");
            if(soundState.equalsIgnoreCase("on")){
                if(wrongPlayer!=null){
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer=null;
                }
                wrongPlayer=MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        else if(v==duckTile3){
            Vibrator vibr=(Vibrator)getSystemService(VIBRATOR_SERVICE);
            vibr.vibrate(500);
            duckTile3.setImageResource(R.drawable.cancelmark);
            soundState=prefs.getString("Soundspref","Not found");
            if(soundState.equalsIgnoreCase("on")){
                if(wrongPlayer!=null){
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer=null;
                }
                wrongPlayer=MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
                wrongPlayer.start();
            }

        }
        else if(v==duckTile4){
            Vibrator vibr=(Vibrator)getSystemService(VIBRATOR_SERVICE);
            vibr.vibrate(500);
            duckTile4.setImageResource(R.drawable.cancelmark);

            soundState=prefs.getString("Soundspref","Not found");
            if(soundState.equalsIgnoreCase("on")){
                if(wrongPlayer!=null){
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer=null;
                }
                wrongPlayer=MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
                wrongPlayer.start();
            }

        }
        else if(v==duckTile5){
            // Correct tile: hiding it takes it out of both animation groups and, through the
            // visibility check at the top of onClick, blocks a second count.
            duckTile5.setVisibility(View.INVISIBLE);

            soundState=prefs.getString("Soundspref","Not found");
            if(soundState.equalsIgnoreCase("on")){
                if(correctPlayer!=null){
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer=null;
                }
                correctPlayer=MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                correctPlayer.start();
            }
            // Counted whether sound is on or off, so the round finishes silently too.
            tapCount++;

        }
        else if(v==duckTile6){
            duckTile6.setVisibility(View.INVISIBLE);

            soundState=prefs.getString("Soundspref","Not found");
            if(soundState.equalsIgnoreCase("on")){
                if(correctPlayer!=null){
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer=null;
                }
                correctPlayer=MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                correctPlayer.start();
            }
            tapCount++;

        }
        else if(v==duckTile7){
            duckTile7.setVisibility(View.INVISIBLE);
            tapCount++;

            soundState=prefs.getString("Soundspref","Not found");
            if(soundState.equalsIgnoreCase("on")){
                if(correctPlayer!=null){
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer=null;
                }
                correctPlayer=MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                correctPlayer.start();
            }

        }
        else if(v==duckTile8){
            duckTile8.setVisibility(View.INVISIBLE);

            soundState=prefs.getString("Soundspref","Not found");
            if(soundState.equalsIgnoreCase("on")){
                if(correctPlayer!=null){
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer=null;
                }
                correctPlayer=MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                correctPlayer.start();
            }
            tapCount++;

        }
        // Leaving via back cancels the pending advance first, otherwise the delayed post could
        // still start duck27Activity.
        if(v==backButton){
            advanceHandler.removeCallbacksAndMessages(null);
            Intent backintent=new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(backintent);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();

        }
        if(v==soundButton){
            // soundState holds the value from onCreate or the latest tile tap; committing
            // synchronously and reading back keeps it equal to what was stored.
            if(soundState.equalsIgnoreCase("on")){
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref","off");
                prefsEditor.commit();
                soundState=prefs.getString("Soundspref","Not found");

                // Releasing and nulling the music means onResume and onStop find null and leave it
                // alone.
                if(bgPlayer!=null){
                    bgPlayer.release();
                    bgPlayer=null;
                }
            }
            else{
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref","on");
                prefsEditor.commit();
                soundState=prefs.getString("Soundspref","Not found");

                // The null check prevents a second music player when one already exists.
                if(bgPlayer==null){
                    bgPlayer=MediaPlayer.create(getApplicationContext(),R.raw.bathkhi);
                    bgPlayer.start();
                }

            }
        }
        if(v==homeButton){
            advanceHandler.removeCallbacksAndMessages(null);
            Intent homeintent=new Intent(getApplicationContext(), MainActivity.class);
            startActivity(homeintent);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();
        }
        // All four matching tiles found: applaud and move on to the next screen
        if(tapCount==4){
            // Example: the fourth correct tap sets tapCount to 4; raising it to 5 keeps later taps
            // during the 2000 ms wait, such as on the sound button, from restarting the applause
            // and posting another advance.
            tapCount++;
            // The background music is replaced by applause. The applause is reassigned into
            // bgPlayer, so onStop also pauses it.
            if(bgPlayer!=null){
                bgPlayer.stop();
                bgPlayer.release();
                bgPlayer=null;
            }
            // With sound off, bgPlayer stays null and the screen moves on silently after the
            // delay.
            soundState=prefs.getString("Soundspref","Not found");
            if(soundState.equalsIgnoreCase("on")){
                bgPlayer= MediaPlayer.create(getApplicationContext(),R.raw.clapping_sound);
                bgPlayer.start();
            }
            // After 2000 ms duck27Activity slides in from the top and this screen finishes; back,
            // home and onDestroy remove this post.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent nextIntent = new Intent(getApplicationContext(), duck27Activity.class);
                    startActivity(nextIntent);
                    overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                    finish();
                }
            },2000);

        }

    }
    @Override
    public void onDestroy(){
        // Both handlers' posts are removed first so neither the animation loop nor the advance
        // runs against views of a destroyed screen.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if(adView!=null){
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
        if (bgPlayer != null) {
            bgPlayer.release();
            bgPlayer = null;
        }
        super.onDestroy();
    }
    @Override
    public void onPause(){
        // The ad view is paused before the activity pauses and is resumed again in onResume.
        if(adView!=null){
            adView.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume(){
        super.onResume();
        if(adView!=null){
            adView.resume();
        }
        // Restarts music or applause that onStop paused; it stays null when sound is off.
        if(bgPlayer!=null){
            bgPlayer.start();
        }
    }
    @Override
    protected void onStop(){
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if(bgPlayer!=null){
            bgPlayer.pause();
        }

    }
}
