/*
 * Runs one tap-the-right-frog round: eight image cells sit on screen, and tapping one of the four
 * correct cells (1, 3, 6 and 8) hides it and plays a cheer, while tapping any of the other four
 * marks it with a cross, vibrates and plays a buzz. onClick keeps a running total of correct taps
 * in clickCount, and at four it plays the win sounds and, two seconds later through
 * advanceHandler, opens frog11Activity. A separate chain of callbacks on animHandler keeps
 * animating whichever cells are still visible. Sound follows the "Soundspref" preference, which
 * the sound paths reread and the sound button flips between "on" and "off". Back, home and
 * onDestroy cancel the pending advance so the next level does not open after the player has left.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import android.content.Context;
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
 * Acts as the click listener for all eleven image views wired up in onCreate, so onClick tells
 * them apart by comparing references.
 */
public class frog10Activity extends AppCompatActivity implements View.OnClickListener{

    ImageView soundButton,homeButton;
    /**
     * Background music player; null while sound is off, and on a win it is replaced by the
     * clapping clip.
     */
    MediaPlayer musicPlayer;
    /**
     * Cached copy of the sound preference; the sound button decides from this cached value, so it
     * reflects whichever read happened last.
     */
    String soundSetting;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    AdView adView;
    /**
     * One player each for the cheer and buzz clips; each tap stops and releases the old player
     * before creating a fresh one, so the clip starts over and only one instance of each is held.
     */
    MediaPlayer cheerPlayer,wrongPlayer;
    Animation frogAnimation,transitionAnimation,rotationAnimation;
    ImageView cell1,cell2,cell3,cell4,cell5,cell6,cell7,cell8,backButton;
    /**
     * Correct taps so far; it reaches 4 once all four correct cells are tapped, then is bumped to
     * 5 so the win sequence runs only once.
     */
    int clickCount=0;



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Drops a pending level advance; without this, a win in the last two seconds would still
        // open frog11Activity after leaving.
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
        // Called right after startActivity so this slide animation is used for the switch.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View view) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (view.getVisibility() != View.VISIBLE) {
            // This return applies to every view, so each of cells 1, 3, 6 and 8 adds at most one
            // to clickCount; for example tapping cell1 twice leaves clickCount at 1.
            return;
        }
        // Cell 1 is a correct answer: hiding it removes it from the animation loop, which skips
        // invisible cells, and blocks further taps through the check above.
        if(view==cell1){
            cell1.setVisibility(View.INVISIBLE);
            // A missing preference yields "Not found", which is not "on", so the cell stays silent
            // until the sound button writes "on".
            soundSetting = preferences.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                // Releasing the previous cheer lets rapid taps restart the clip instead of piling
                // up players; the null check covers the case where no player is held.
                if(cheerPlayer!=null){
                    cheerPlayer.stop();
                    cheerPlayer.release();
                    cheerPlayer=null;
                }
                cheerPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                cheerPlayer.start();
            }
            // Counted whether or not sound is on.
            clickCount++;
        }
        // Cell 2 is a wrong answer: it stays visible and tappable, so each repeat tap vibrates,
        // plays the buzz again and leaves clickCount unchanged.
        if(view==cell2){
            // Vibrates for 500 milliseconds on each wrong tap.
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(500);
            // Swaps the frog picture for a cross; the cell keeps animating in the loop because it
            // is still visible.
            cell2.setImageResource(R.drawable.cancelmark);
            soundSetting=preferences.getString("Soundspref","Not found");
            if(soundSetting.equalsIgnoreCase("on")){
                if(wrongPlayer!=null){
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer=null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        // Cell 3 takes the same correct-answer path as cell 1.
        if(view==cell3){
            cell3.setVisibility(View.INVISIBLE);
            soundSetting = preferences.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if(cheerPlayer!=null){
                    cheerPlayer.stop();
                    cheerPlayer.release();
                    cheerPlayer=null;
                }
                cheerPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                cheerPlayer.start();
            }
            clickCount++;
        }
        // Cells 4, 5 and 7 repeat the wrong-answer path of cell 2.
        if(view==cell4){
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(500);
            cell4.setImageResource(R.drawable.cancelmark);
            soundSetting=preferences.getString("Soundspref","Not found");
            if(soundSetting.equalsIgnoreCase("on")){
                if(wrongPlayer!=null){
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer=null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        if(view==cell5){
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(500);
            cell5.setImageResource(R.drawable.cancelmark);
            soundSetting=preferences.getString("Soundspref","Not found");
            if(soundSetting.equalsIgnoreCase("on")){
                if(wrongPlayer!=null){
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer=null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        // Cell 6 is correct; clickCount rises in both branches, so the outcome matches cells 1 and
        // 3.
        if(view==cell6){
            cell6.setVisibility(View.INVISIBLE);
            soundSetting = preferences.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if(cheerPlayer!=null){
                    cheerPlayer.stop();
                    cheerPlayer.release();
                    cheerPlayer=null;
                }
                cheerPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                cheerPlayer.start();
                clickCount++;
            }
            else{
                clickCount++;
            }

        }
        if(view==cell7){
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(500);
                cell7.setImageResource(R.drawable.cancelmark);
                soundSetting=preferences.getString("Soundspref","Not found");
                if(soundSetting.equalsIgnoreCase("on")){
                    if(wrongPlayer!=null){
                        wrongPlayer.stop();
                        wrongPlayer.release();
                        wrongPlayer=null;
                    }
                    wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongPlayer.start();
                }
            }
        // Cell 8, the fourth correct cell, is handled like cell 6.
        if(view==cell8){
            cell8.setVisibility(View.INVISIBLE);
            soundSetting = preferences.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if(cheerPlayer!=null){
                    cheerPlayer.stop();
                    cheerPlayer.release();
                    cheerPlayer=null;
                }
                cheerPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                cheerPlayer.start();
                clickCount++;
            }
            else{
                clickCount++;
            }

        }
        if(view==backButton){
            // Cancels the pending advance before leaving, for the same reason as onBackPressed.
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(),Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();
        }
        if(view==soundButton){
            // Decides from the cached soundSetting, last read in onCreate, on a cell tap or on a
            // previous toggle; any value other than "on", including "Not found", turns sound on.
            if(soundSetting.equalsIgnoreCase("on")){
                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref","off");
                // commit writes synchronously, so the reread on the next line sees the new value.
                preferencesEditor.commit();
                soundSetting=preferences.getString("Soundspref","Not found");
                // Only the background music is released here; a cheer or buzz already playing runs
                // to its end.
                if(musicPlayer!=null){
                    musicPlayer.release();
                    musicPlayer=null;
                }

            }
            else{
                soundButton.setImageResource(R.drawable.sound_on);
                preferencesEditor.putString("Soundspref","on");
                preferencesEditor.commit();
                soundSetting=preferences.getString("Soundspref","Not found");
                // The null check keeps a second music player from being created if one is still
                // held.
                if(musicPlayer==null){
                    musicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
                    musicPlayer.start();
                }
            }
        }
        if(view==homeButton){
            // Goes to MainActivity instead of Mazeedmushq; the pending advance is cancelled first.
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // All four correct frogs found: celebrate and move on to the next level
        if(clickCount==4){
            // Bumps the count past 4 so later clicks, which all reach this check, never rerun the
            // win sequence.
            clickCount++;
            // Stops the background music so it does not play over the clapping; afterwards
            // musicPlayer holds the clapping clip, which onResume would start again.
            if(musicPlayer!=null){
                musicPlayer.stop();
                musicPlayer.release();
                musicPlayer=null;
            }
            soundSetting=preferences.getString("Soundspref","Not found");
            if(soundSetting.equalsIgnoreCase("on")){
                musicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                musicPlayer.start();
                // wrongPlayer is reused for the second celebration clip, so any buzz still playing
                // is cut off.
                if(wrongPlayer!=null){
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer=null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongPlayer.start();
            }

            // The two-second delay lets the win sounds play before frog11Activity opens; back,
            // home, the back key and onDestroy all remove this callback.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getApplicationContext(),frog11Activity.class));
                    overridePendingTransition(R.anim.slide_in_top,R.anim.slide_out_top);
                    frog10Activity.this.finish();
                }
            },2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would find nothing.
        setContentView(R.layout.activity_frog10);
        cell1=(ImageView)findViewById(R.id.f1_11);
        cell2=(ImageView)findViewById(R.id.f2_11);
        cell3=(ImageView)findViewById(R.id.f3_11);
        cell4=(ImageView)findViewById(R.id.f4_11);
        cell5=(ImageView)findViewById(R.id.f5_11);
        cell6=(ImageView)findViewById(R.id.f6_11);
        cell7=(ImageView)findViewById(R.id.f7_11);
        cell8=(ImageView)findViewById(R.id.f8_11);
        // Preloads both clips; the first tap of each kind replaces these players.
        cheerPlayer=MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
        wrongPlayer=MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
        backButton=(ImageView)findViewById(R.id.backbtn2);
        soundButton=(ImageView)findViewById(R.id.soundbtn2);
        homeButton=(ImageView)findViewById(R.id.homebtn2);
        // All eleven views share this activity as their listener.
        cell1.setOnClickListener(this);
        cell2.setOnClickListener(this);
        cell3.setOnClickListener(this);
        cell4.setOnClickListener(this);
        cell5.setOnClickListener(this);
        cell6.setOnClickListener(this);
        cell7.setOnClickListener(this);
        cell8.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        // The editor is kept in a field because the sound button writes through it.
        preferences=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor=preferences.edit();
        soundSetting = preferences.getString("Soundspref", "Not found");
        // Initializes the ads SDK with the app id resource before the banner loads.
        MobileAds.initialize(this,getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        // The request registers one device id as a test device.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        adView.loadAd(adRequest);
        // Background music starts only when the stored setting equals "on", ignoring case.
        if(soundSetting.equalsIgnoreCase("on")){
            soundButton.setImageResource(R.drawable.sound_on);
            musicPlayer=MediaPlayer.create(getApplicationContext(),R.raw.mandak);
            musicPlayer.start();
        }
        else{
            soundButton.setImageResource(R.drawable.sound_off);
        }
        // The three Animation objects are shared by all eight cells; each loop step clears and
        // restarts one of them on the visible cells of a group.
        frogAnimation= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.froganimation);
        transitionAnimation=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.transition_animation);
        rotationAnimation=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotation);
        // Starts the six-step loop; with one second between steps, each group of four cells is
        // animated for three seconds of every six-second cycle.
        animateFirstSetIn();
    }

    @Override
    public void onDestroy() {
        // Removes pending animation steps and the level advance before releasing resources, so no
        // queued callback runs after the screen is destroyed.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView!= null) {
            adView.destroy();
        }
        // Each player is released and set to null; players that are already null are skipped.
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
        if (cheerPlayer != null) {
            cheerPlayer.release();
            cheerPlayer = null;
        }
        if (wrongPlayer != null) {
            wrongPlayer.release();
            wrongPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView!= null) {
            // Pauses the ad view while the screen is not in front.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView!= null) {
            adView.resume();
        }
        // Starts whatever musicPlayer holds: the background loop, or after a win the clapping
        // clip; it is null when sound is off.
        if(musicPlayer!=null){
            musicPlayer.start();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if(musicPlayer!=null){
            musicPlayer.pause();
        }
    }
    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    Handler advanceHandler = new Handler();

    // The six animate methods form a loop, each scheduling the next one second later
    public void animateFirstSetIn(){
        // The first group is cells 1, 3, 5 and 7, two correct and two wrong; only visible cells
        // animate, so tapped correct cells drop out, and clearAnimation cancels the previous step
        // before the new one starts.
        if(cell1.getVisibility()==View.VISIBLE) {
            cell1.clearAnimation();
            cell1.startAnimation(frogAnimation);
        }
        if (cell3.getVisibility() == View.VISIBLE) {
            cell3.clearAnimation();
            cell3.startAnimation(frogAnimation);
        }
        if(cell5.getVisibility()==View.VISIBLE){
            cell5.clearAnimation();
            cell5.startAnimation(frogAnimation);
        }
        if(cell7.getVisibility()==View.VISIBLE){
            cell7.clearAnimation();
            cell7.startAnimation(frogAnimation);
        }
        // Every step posts its successor on animHandler, bound to the main thread. onDestroy
        // removes these callbacks.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                frog10Activity.this.animateFirstSetRotate();
            }
        },1000);
    }
    /**
     * Second step for cells 1, 3, 5 and 7: rotation, one second after the entry animation.
     */
    public void animateFirstSetRotate(){
        if(cell1.getVisibility()==View.VISIBLE){
            cell1.clearAnimation();
            cell1.startAnimation(rotationAnimation);
        }
        if(cell3.getVisibility()==View.VISIBLE){
            cell3.clearAnimation();
            cell3.startAnimation(rotationAnimation);
        }
        if(cell5.getVisibility()==View.VISIBLE){
            cell5.clearAnimation();
            cell5.startAnimation(rotationAnimation);
        }
        if(cell7.getVisibility()==View.VISIBLE){
            cell7.clearAnimation();
            cell7.startAnimation(rotationAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                frog10Activity.this.animateFirstSetTransition();
            }
        },1000);
    }
    /**
     * Third step for the first group; it hands over to the second group one second later.
     */
    public void animateFirstSetTransition(){
        if(cell1.getVisibility()==View.VISIBLE){
            cell1.clearAnimation();
            cell1.startAnimation(transitionAnimation);
        }
        if(cell3.getVisibility()==View.VISIBLE){
            cell3.clearAnimation();
            cell3.startAnimation(transitionAnimation);
        }
        if(cell5.getVisibility()==View.VISIBLE){
            cell5.clearAnimation();
            cell5.startAnimation(transitionAnimation);
        }
        if(cell7.getVisibility()==View.VISIBLE){
            cell7.clearAnimation();
            cell7.startAnimation(transitionAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                frog10Activity.this.animateSecondSetIn();
            }
        },1000);
    }
    /**
     * The second group is cells 2, 4, 6 and 8, again two correct (6 and 8) and two wrong.
     */
    public void animateSecondSetIn(){
        if(cell2.getVisibility()==View.VISIBLE){
            cell2.clearAnimation();
            cell2.startAnimation(frogAnimation);
        }
        if(cell4.getVisibility()==View.VISIBLE){
            cell4.clearAnimation();
            cell4.startAnimation(frogAnimation);
        }
        if(cell6.getVisibility()==View.VISIBLE){
            cell6.clearAnimation();
            cell6.startAnimation(frogAnimation);
        }
        if(cell8.getVisibility()==View.VISIBLE){
            cell8.clearAnimation();
            cell8.startAnimation(frogAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                frog10Activity.this.animateSecondSetRotate();
            }
        },1000);

    }
    /**
     * Rotation step for the second group, one second after its entry animation.
     */
    public void animateSecondSetRotate(){
        if(cell2.getVisibility()==View.VISIBLE){
            cell2.clearAnimation();
            cell2.startAnimation(rotationAnimation);
        }
        if(cell4.getVisibility()==View.VISIBLE){
            cell4.clearAnimation();
            cell4.startAnimation(rotationAnimation);
        }
        if(cell6.getVisibility()==View.VISIBLE){
            cell6.clearAnimation();
            cell6.startAnimation(rotationAnimation);
        }
        if(cell8.getVisibility()==View.VISIBLE){
            cell8.clearAnimation();
            cell8.startAnimation(rotationAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                frog10Activity.this.animateSecondSetTransition();
            }
        },1000);
    }
    /**
     * Last step of the cycle for cells 2, 4, 6 and 8.
     */
    public void animateSecondSetTransition(){
        if(cell2.getVisibility()==View.VISIBLE){
            cell2.clearAnimation();
            cell2.startAnimation(transitionAnimation);
        }
        if(cell4.getVisibility()==View.VISIBLE){
            cell4.clearAnimation();
            cell4.startAnimation(transitionAnimation);
        }
        if(cell6.getVisibility()==View.VISIBLE){
            cell6.clearAnimation();
            cell6.startAnimation(transitionAnimation);
        }
        if(cell8.getVisibility()==View.VISIBLE){
            cell8.clearAnimation();
            cell8.startAnimation(transitionAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This call closes the loop back to the first group, so the cycle repeats until
                // onDestroy removes the pending callback.
                frog10Activity.this.animateFirstSetIn();
            }
        },1000);
    }
}
