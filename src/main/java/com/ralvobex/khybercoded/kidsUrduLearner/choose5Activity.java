/*
 * Runs one round of a three-choice picture quiz. The player taps one of three slot images, and
 * only the slot that matches correctSlot counts as right. A wrong tap shows a cross, vibrates and,
 * with sound on, plays a clip; one second later it moves the m6 picture into the tapped slot and
 * makes that slot the right one. A right tap sets answered, and the shared check at the end of
 * onClick plays the applause once and opens choose6Activity after two seconds, unless back or home
 * cancel that first. The stored "Soundspref" value decides whether any clip plays, and animateDown
 * and animateUp keep the slots moving until onDestroy.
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
 * Every tap goes through the one onClick, which compares the View with the image fields by
 * reference. The three slot branches exclude each other, while the back, sound, home and answered
 * checks after them run on every tap.
 */
public class choose5Activity extends AppCompatActivity implements View.OnClickListener {

    ImageView slot1Image;
    ImageView slot2Image;
    ImageView slot3Image;
    ImageView backButton;
    ImageView soundButton;
    ImageView homeButton;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Cached "Soundspref" value. Anything other than "on" (case-insensitive) counts as sound off,
     * and that includes the "Not found" default for an unset key.
     */
    String soundSetting;
    /**
     * At most one live instance of each player is kept. onDestroy releases whatever instances are
     * left.
     */
    MediaPlayer tickPlayer,clappingPlayer,feedbackPlayer;
    /**
     * Starts true and is cleared by the first correct answer. Later correct taps still show the
     * tick but do not schedule the applause or the move again.
     */
    boolean canAdvance=true;
    Animation slideDownAnim,slideUpAnim;
    /**
     * Two handlers let the exits cancel only the pending move (advanceHandler) and leave the
     * animation loop alone; onDestroy clears both.
     */
    Handler animHandler = new Handler();
    Handler advanceHandler = new Handler();

    /**
     * Set to 1 by a correct tap and never reset, so the answered check at the end of onClick
     * passes on that tap and on every later one.
     */
    int answered=0;
    /**
     * Code of the slot that counts as correct: 0 for slot1, 2 for slot2, 3 for slot3; 1 is never
     * used. It starts at 0, so slot1 is right when the screen opens.
     */
    int correctSlot=0;

    AdView adView;

    /**
     * Plays the slide-down animation on all three slots, then hands off to animateUp after 1900
     * ms. The two methods call each other, so the loop never stops while the activity lives, and
     * the pending runnable is removed in onDestroy.
     */
    public void animateDown() {
        //Animate everything

        slot1Image.clearAnimation();
        slot1Image.startAnimation(slideDownAnim);
        slot2Image.clearAnimation();
        slot2Image.startAnimation(slideDownAnim);
        slot3Image.clearAnimation();
        slot3Image.startAnimation(slideDownAnim);

        // The 1900 ms delay is one half-cycle, so a full down-and-up cycle takes 3800 ms. Each
        // call posts exactly one step, so the loop never builds up extra runnables.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                animateUp();

            }
        }, 1900);
    }

    /**
     * Mirror of animateDown using slideUpAnim. Because onCreate starts with animateDown, the slots
     * go down, up, down and so on, one step every 1900 ms.
     */
    public void animateUp() {
        //Animate everything

        slot1Image.clearAnimation();
        slot1Image.startAnimation(slideUpAnim);
        slot2Image.clearAnimation();
        slot2Image.startAnimation(slideUpAnim);
        slot3Image.clearAnimation();
        slot3Image.startAnimation(slideUpAnim);

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                animateDown();

            }
        }, 1900);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancelling the pending move keeps choose6Activity from opening two seconds after the
        // player has gone back to Mazeedmushq.
        advanceHandler.removeCallbacksAndMessages(null);
        Intent intent=new Intent(getApplicationContext(),Mazeedmushq.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
        finish();
    }

    /**
     * Example: with correctSlot at 0, a tap on slot2 shows the cross, and 1000 ms later slot2
     * shows m6 and correctSlot is 2. A second tap on slot2 then shows the tick and starts the
     * two-second move to choose6Activity.
     */
    @Override
    public void onClick(View v) {
        if(v==slot1Image){
            if (correctSlot == 0) {
                //The correct slot is clicked, next page
                answered=1;
                slot1Image.setImageResource(R.drawable.tickmark);
                // Read again from prefs on each tap, so the clip follows the stored value rather
                // than an older copy in the field.
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if(tickPlayer!=null)
                    {
                        // The previous player is stopped, released and dropped before a new one is
                        // created, so only one clip of this kind plays at once.
                        tickPlayer.stop();
                        tickPlayer.release();
                        tickPlayer=null;
                    }
                    tickPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    tickPlayer.start();


                }

            }
            else {
                //incorrect slot was clicked
                slot1Image.setImageResource(R.drawable.cancelmark);

                // A wrong tap vibrates for 500 ms whatever the sound setting is.
                Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v1.vibrate(500);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if(feedbackPlayer!=null)
                    {
                        feedbackPlayer.stop();
                        feedbackPlayer.release();
                        feedbackPlayer=null;
                    }
                    feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    feedbackPlayer.start();


                }
                // The reset is posted on a new Handler of its own, not on animHandler or
                // advanceHandler. For the first 1000 ms the cross stays visible.
                Handler handler2 = new Handler();
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Slot1's code is 0, the same as the starting correctSlot. A wrong slot1
                        // tap can therefore only happen after slot2 or slot3 has become the
                        // correct slot.
                        correctSlot = 0;
                        slot1Image.setImageResource(R.drawable.m6);
                        slot2Image.setImageResource(R.drawable.m24);
                        slot3Image.setImageResource(R.drawable.m25);
                    }
                }, 1000);
            }
        }
        else if(v==slot2Image){
            // correctSlot only becomes 2 through the reset after a wrong slot2 tap, so slot2 can't
            // be right on the first try.
            if (correctSlot == 2) {
                //The correct slot is clicked, next page
                answered=1;
                slot2Image.setImageResource(R.drawable.tickmark);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if(tickPlayer!=null)
                    {
                        tickPlayer.stop();
                        tickPlayer.release();
                        tickPlayer=null;
                    }
                    tickPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    tickPlayer.start();


                }

            }
            else {
                //incorrect slot was clicked
                slot2Image.setImageResource(R.drawable.cancelmark);

                Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v1.vibrate(500);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if(feedbackPlayer!=null)
                    {
                        feedbackPlayer.stop();
                        feedbackPlayer.release();
                        feedbackPlayer=null;
                    }
                    feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    feedbackPlayer.start();


                }
                Handler handler2 = new Handler();
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // m6 moves into slot2 and m25 and m24 take the other slots, so the next
                        // tap on slot2 after this second is correct.
                        correctSlot = 2;
                        slot2Image.setImageResource(R.drawable.m6);
                        slot1Image.setImageResource(R.drawable.m25);
                        slot3Image.setImageResource(R.drawable.m24);
                    }
                }, 1000);
            }
        }
        else if(v==slot3Image){
            // Like slot2, slot3 only becomes correct through the reset after a wrong slot3 tap.
            if (correctSlot == 3) {
                //The correct slot is clicked, next page
                answered=1;
                slot3Image.setImageResource(R.drawable.tickmark);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if(tickPlayer!=null)
                    {
                        tickPlayer.stop();
                        tickPlayer.release();
                        tickPlayer=null;
                    }
                    tickPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    tickPlayer.start();


                }

            }
            else {
                //incorrect slot was clicked
                slot3Image.setImageResource(R.drawable.cancelmark);

                Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v1.vibrate(500);
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    if(feedbackPlayer!=null)
                    {
                        feedbackPlayer.stop();
                        feedbackPlayer.release();
                        feedbackPlayer=null;
                    }
                    feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    feedbackPlayer.start();


                }
                Handler handler2 = new Handler();
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The same reset for slot3: correctSlot becomes 3 and m6 is shown there.
                        correctSlot = 3;
                        slot2Image.setImageResource(R.drawable.m24);
                        slot1Image.setImageResource(R.drawable.m25);
                        slot3Image.setImageResource(R.drawable.m6);
                    }
                }, 1000);
            }
        }

        // The pending move is cancelled before leaving; otherwise choose6Activity would still open
        // after this screen is gone.
        if(v==backButton){
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent=new Intent(getApplicationContext(),Mazeedmushq.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();
        }
        // Toggles based on the cached field. "on" switches to "off", and any other value,
        // including "Not found", switches to "on".
        if(v==soundButton)
        {
            if(soundSetting.equalsIgnoreCase("on"))
            {
                //Click to turn it off
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref","off");

            }
            else
            {
                //button is off, click to turn it on
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref","on");
            }
            // commit writes synchronously, so the read just below already returns the new value.
            prefsEditor.commit();
            soundSetting = prefs.getString("Soundspref", "Not found");
        }
        if(v==homeButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent=new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);

            finish();
        }

        // Runs after the slot branches in the same call, so it sees answered as soon as the
        // correct tap sets it.
        if(answered==1)
        {
            //Answered questions was answered correctly
            if(canAdvance) {
                //Can advance to the next screen
                if(clappingPlayer!=null)
                {
                    clappingPlayer.stop();
                    clappingPlayer.release();
                    clappingPlayer=null;
                }
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on")) {
                    clappingPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                    clappingPlayer.start();
                    // wahwah replaces whatever feedbackPlayer holds, which cuts off a cross clip
                    // still playing from an earlier wrong tap. The tick from this same tap keeps
                    // playing alongside the clapping.
                    if(feedbackPlayer!=null)
                    {
                        feedbackPlayer.stop();
                        feedbackPlayer.release();
                        feedbackPlayer=null;
                    }
                    feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                    feedbackPlayer.start();


                }

                // Cleared before the post, so any later pass through this block skips the
                // scheduling.
                canAdvance = false;

                // The 2000 ms delay leaves time for the tick mark and the clapping before moving
                // to choose6Activity. Leaving with back or home cancels the pending runnable.
                advanceHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The left-slide transition pair is the reverse of the right-slide pair
                        // used by the back and home exits.
                        Intent nextScreen=new Intent(getApplicationContext(),choose6Activity.class);
                        startActivity(nextScreen);
                        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                        finish();

                    }
                }, 2000);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose5);

        slot1Image=(ImageView) findViewById(R.id.s1_5);
        slot2Image=(ImageView) findViewById(R.id.s2_5);
        slot3Image=(ImageView) findViewById(R.id.s3_5);

        backButton=(ImageView) findViewById(R.id.backbtn3);
        soundButton=(ImageView) findViewById(R.id.soundbtn3);
        homeButton=(ImageView) findViewById(R.id.homebtn3);

        // MobileAds is initialised with the App_ID string resource before the banner asks for its
        // first ad.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));

         adView = (AdView)this.findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        // The listed device id is registered as a test device, so that device gets test ads and
        // other devices get normal ones.
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest ar = builder.build();
        adView.loadAd(ar);



        // Listeners are set before prefs is assigned. This works because taps are delivered on the
        // main thread only after onCreate returns.
        slot1Image.setOnClickListener(this);
        slot2Image.setOnClickListener(this);
        slot3Image.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // Both players are made in advance, so the first tap finds an existing player to stop and
        // release; clappingPlayer starts as null.
        tickPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        feedbackPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        // An unset key gives "Not found", which shows the sound-off icon and keeps every clip
        // silent until the sound button is tapped.
        soundSetting = prefs.getString("Soundspref", "Not found");
        if(soundSetting.equalsIgnoreCase("on"))
        {
            soundButton.setImageResource(R.drawable.sound_on);
        }
        else
        {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // Both animations must be loaded before animateDown, because animateDown starts them at
        // once.
        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidedownanimation);
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideupanimation);

        animateDown();

    }
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Clearing animHandler stops the loop from reaching the views after destruction, and
        // clearing advanceHandler drops a pending move to choose6Activity.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        // Each player is released and its field set to null. clappingPlayer is non-null only if a
        // correct answer played with sound on.
        if (tickPlayer != null) { tickPlayer.release(); tickPlayer = null; }
        if (feedbackPlayer != null) { feedbackPlayer.release(); feedbackPlayer = null; }
        if (clappingPlayer != null) { clappingPlayer.release(); clappingPlayer = null; }
        super.onDestroy();
    }
    /**
     * The banner is paused and resumed together with the activity, so it does not refresh while
     * the screen is hidden.
     */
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
    }
}
