/*
 * An Android puzzle screen that shows eight frog pictures, where four of them (frogImage4, 6, 7
 * and 8) are the right answers. A right tap hides the picture, plays the R.raw.zabardast clip and
 * adds one to solvedCount. A wrong tap on frogImage1, 2, 3 or 5 vibrates, swaps in a cancel mark
 * and plays the R.raw.drust_nahe clip. Once four right taps are counted, a clapping clip and a
 * second clip play, and advanceHandler opens frog15Activity 2000 ms later. In the meantime,
 * animHandler runs a six-step animation loop over the odd and even pictures, and the "Soundspref"
 * preference decides whether any audio plays.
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

public class frog14Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * frogImage1 to frogImage8 are the tappable puzzle pieces, and backButton, homeButton and
     * soundButton leave the screen or toggle audio. All of them are bound in onCreate, and this
     * activity is the click listener for every one.
     */
    ImageView soundButton,homeButton,frogImage1,frogImage2,frogImage3,frogImage4,frogImage5,frogImage6,frogImage7,frogImage8, backButton;
    /**
     * successPlayer plays right-answer clips and wrongPlayer plays wrong-answer clips, and
     * wrongPlayer is reused for the R.raw.wahwah clip at the end. backgroundMusic holds
     * R.raw.mandak while the level is in play, then the clapping clip once the level is solved.
     */
    MediaPlayer successPlayer ,wrongPlayer,backgroundMusic;
    AdView adView;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Holds the last value read from the "Soundspref" key, and onCreate and most clicks re-read it
     * before they use it.
     */
    String soundPref;
    /**
     * Goes up by one for each right piece and is checked against 4 after every click. It is then
     * pushed to 5 so the finishing block runs only once.
     */
    int solvedCount = 0;
    /**
     * Loaded once in onCreate and shared by all four pictures in a group. Each step clears a
     * view's running animation before it starts the next one.
     */
    Animation frogAnimation,transitionAnimation,rotationAnimation;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed switch to frog15Activity. Back, home and onDestroy clear it.
     */
    Handler advanceHandler = new Handler();

    /**
     * Step one of a six-step cycle that moves forward one step every 1000 ms. The odd pictures
     * play frog, rotation and transition at 0, 1 and 2 s, and the even pictures do the same at 3,
     * 4 and 5 s. The cycle wraps back to this method at 6 s, so each group animates for three
     * seconds and then rests for three.
     */
    public void animateOddFramesFirst(){
        if(frogImage1.getVisibility()==View.VISIBLE) {
            frogImage1.clearAnimation();
            frogImage1.startAnimation(frogAnimation);
        }
        if(frogImage3.getVisibility()==View.VISIBLE) {
            frogImage3.clearAnimation();
            frogImage3.startAnimation(frogAnimation);
        }
        if(frogImage5.getVisibility()==View.VISIBLE) {
            frogImage5.clearAnimation();
            frogImage5.startAnimation(frogAnimation);
        }
        if(frogImage7.getVisibility()==View.VISIBLE) {
            frogImage7.clearAnimation();
            frogImage7.startAnimation(frogAnimation);
        }
        // animHandler on the main thread schedules the next step. onDestroy removes these
        // callbacks, so the cycle stops posting when the activity is destroyed.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddFramesSecond();
            }
        }, 1000);
    }
    /**
     * Step two runs the rotation animation on whichever odd pictures are still visible. Pictures
     * hidden by a right tap are skipped here and in every other step.
     */
    public void animateOddFramesSecond(){

        if(frogImage1.getVisibility()==View.VISIBLE) {
            frogImage1.clearAnimation();
            frogImage1.startAnimation(rotationAnimation);
        }
        if(frogImage3.getVisibility()==View.VISIBLE) {
            frogImage3.clearAnimation();
            frogImage3.startAnimation(rotationAnimation);
        }
        if(frogImage5.getVisibility()==View.VISIBLE) {
            frogImage5.clearAnimation();
            frogImage5.startAnimation(rotationAnimation);
        }
        if(frogImage7.getVisibility()==View.VISIBLE) {
            frogImage7.clearAnimation();
            frogImage7.startAnimation(rotationAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddFramesThird();
            }
        }, 1000);
    }
    /**
     * Step three plays the transition animation on the visible odd pictures and then hands the
     * cycle to the even group.
     */
    public void animateOddFramesThird(){
        if(frogImage1.getVisibility()==View.VISIBLE) {
            frogImage1.clearAnimation();
            frogImage1.startAnimation(transitionAnimation);
        }
        if(frogImage3.getVisibility()==View.VISIBLE) {
            frogImage3.clearAnimation();
            frogImage3.startAnimation(transitionAnimation);
        }
        if(frogImage5.getVisibility()==View.VISIBLE) {
            frogImage5.clearAnimation();
            frogImage5.startAnimation(transitionAnimation);
        }
        if(frogImage7.getVisibility()==View.VISIBLE) {
            frogImage7.clearAnimation();
            frogImage7.startAnimation(transitionAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenFramesFirst();
            }
        }, 1000);
    }





    /**
     * Step four starts the even group with the same frog animation that the odd group used in step
     * one.
     */
    public void animateEvenFramesFirst(){
        if(frogImage2.getVisibility()==View.VISIBLE) {
            frogImage2.clearAnimation();
            frogImage2.startAnimation(frogAnimation);
        }
        if(frogImage4.getVisibility()==View.VISIBLE) {
            frogImage4.clearAnimation();
            frogImage4.startAnimation(frogAnimation);
        }
        if(frogImage6.getVisibility()==View.VISIBLE) {
            frogImage6.clearAnimation();
            frogImage6.startAnimation(frogAnimation);
        }
        if(frogImage8.getVisibility()==View.VISIBLE) {
            frogImage8.clearAnimation();
            frogImage8.startAnimation(frogAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenFramesSecond();
            }
        }, 1000);
    }
    /**
     * Step five runs the rotation animation on the visible even pictures.
     */
    public void animateEvenFramesSecond(){
        if(frogImage2.getVisibility()==View.VISIBLE) {
            frogImage2.clearAnimation();
            frogImage2.startAnimation(rotationAnimation);
        }
        if(frogImage4.getVisibility()==View.VISIBLE) {
            frogImage4.clearAnimation();
            frogImage4.startAnimation(rotationAnimation);
        }
        if(frogImage6.getVisibility()==View.VISIBLE) {
            frogImage6.clearAnimation();
            frogImage6.startAnimation(rotationAnimation);
        }
        if(frogImage8.getVisibility()==View.VISIBLE) {
            frogImage8.clearAnimation();
            frogImage8.startAnimation(rotationAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenFramesThird();
            }
        }, 1000);
    }
    /**
     * The last step plays the transition animation on the visible even pictures.
     */
    public void animateEvenFramesThird(){
        if(frogImage2.getVisibility()==View.VISIBLE) {
            frogImage2.clearAnimation();
            frogImage2.startAnimation(transitionAnimation);
        }
        if(frogImage4.getVisibility()==View.VISIBLE) {
            frogImage4.clearAnimation();
            frogImage4.startAnimation(transitionAnimation);
        }
        if(frogImage6.getVisibility()==View.VISIBLE) {
            frogImage6.clearAnimation();
            frogImage6.startAnimation(transitionAnimation);
        }
        if(frogImage8.getVisibility()==View.VISIBLE) {
            frogImage8.clearAnimation();
            frogImage8.startAnimation(transitionAnimation);
        }
        // Posting back to animateOddFramesFirst closes the loop, so the cycle runs until onDestroy
        // removes animHandler's callbacks.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddFramesFirst();
            }
        }, 1000);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        Intent Start_Prog = new Intent(getApplicationContext(), Mazeedmushq.class);
        startActivity(Start_Prog);
        this.overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // This is a wrong piece: it vibrates for 500 ms and shows the cancel mark, but it stays
        // visible, so it can be tapped again and it never touches solvedCount.
        if (v == frogImage1) {
            Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibe.vibrate(500);
            frogImage1.setImageResource(R.drawable.cancelmark);

            // The preference is re-read on each tap, so a change made by the sound button takes
            // effect at once. Any value other than "on" (ignoring case), including the "Not found"
            // default when the key is missing, counts as sound off.
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")){
                // The old wrong-answer player is stopped before a new one is made, so quick
                // repeated taps do not stack up overlapping clips. The old instance is stopped,
                // released and dropped.
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();

            }

        }
        else  if (v == frogImage2) {
            Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibe.vibrate(500);
            frogImage2.setImageResource(R.drawable.cancelmark);

            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")){
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();

            }

        }
        else  if (v == frogImage3) {
            Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibe.vibrate(500);
            frogImage3.setImageResource(R.drawable.cancelmark);

            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")){
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();

            }

        }
        else  if (v == frogImage4) {
            // This is a right piece. Hiding it makes the visibility guard above ignore any later
            // taps on it, so it counts once. It also drops out of the animation loop.
            frogImage4.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")){
                if (successPlayer != null) {
                    successPlayer.stop();
                    successPlayer.release();
                    successPlayer = null;
                }
                successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                successPlayer.start();
            }
            // The count is raised even when sound is off, so whether the level completes does not
            // depend on the audio setting.
            solvedCount++;

        }

        else  if (v == frogImage5) {
            Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibe.vibrate(500);
            frogImage5.setImageResource(R.drawable.cancelmark);

            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")){
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();

            }

        }
        else  if (v == frogImage6) {
            // This is a right piece, handled the same way as frogImage4.
            frogImage6.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")){
                if (successPlayer != null) {
                    successPlayer.stop();
                    successPlayer.release();
                    successPlayer = null;
                }
                successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                successPlayer.start();
            }
            solvedCount++;

        }

        else  if (v == frogImage7) {
            // This is a right piece, handled the same way as frogImage4.
            frogImage7.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")){
                if (successPlayer != null) {
                    successPlayer.stop();
                    successPlayer.release();
                    successPlayer = null;
                }
                successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                successPlayer.start();
            }
            solvedCount++;

        }
        else  if (v == frogImage8) {
            // This is the fourth right piece. Tapping all four in any order takes solvedCount from
            // 0 to 4.
            frogImage8.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")){
                if (successPlayer != null) {
                    successPlayer.stop();
                    successPlayer.release();
                    successPlayer = null;
                }
                successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                successPlayer.start();
            }
            solvedCount++;

        }
        // Back cancels the pending advance, opens Mazeedmushq and finishes, as onBackPressed does.
        // Unlike onBackPressed, it does not call super first.
        if (v == backButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent Start_Prog = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(Start_Prog);
            this.overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_right);
            finish();
        }
        if (v == soundButton) {
            // Decides by the soundPref field as it was last read, then re-reads the key after the
            // commit so the field matches what is stored. The commit writes synchronously, so the
            // next read sees the new value.
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource((R.drawable.sound_off));
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                // Turning sound off releases the background player and sets it to null. This keeps
                // onResume from restarting it, and it lets a later toggle back on create a new
                // player.
                if (backgroundMusic!=null) {
                    backgroundMusic.release();
                    backgroundMusic = null;
                }
            }
            else {
                soundButton.setImageResource((R.drawable.sound_on));
                prefsEditor.putString("Soundspref","on");
                prefsEditor.commit();
                soundPref=prefs.getString("Soundspref", "Not found");
                // The null check means a second toggle to on never creates a second background
                // player on top of the one already playing.
                if (backgroundMusic==null) {
                    backgroundMusic=MediaPlayer.create(getApplicationContext(), R.raw.mandak);
                    backgroundMusic.start();
                }
            }



        }
        // Home cancels the pending advance before it opens MainActivity and finishes, in the same
        // order as back.
        if (v == homeButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent Main_Prog = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(Main_Prog);
            this.overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_right);
            finish();
        }

        // Example: right taps on 4, 6, 7 and 8 leave solvedCount at 4, so this block runs and sets
        // it to 5. Any later click finds 5, not 4, so the clapping and the delayed advance are not
        // set up again.
        if (solvedCount==4) {
            solvedCount++;
            // The looping music is stopped and released before the field is reused for the
            // clapping clip, so the two never play together.
            if (backgroundMusic!=null) {
                backgroundMusic.stop();
                backgroundMusic.release();
                backgroundMusic = null;
            }
            // When sound is off, no finishing audio plays, but the delayed advance below is still
            // posted.
            soundPref = prefs.getString("Soundspref","Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                backgroundMusic = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                backgroundMusic.start();
                // The wrong-answer player is freed and then reused for the R.raw.wahwah clip, so
                // it plays alongside the clapping.
                if (wrongPlayer!=null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer= MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongPlayer.start();
            }
            // The next level opens after 2000 ms, which lets the clapping and praise sounds play.
            // Leaving the screen with back or home before it fires cancels this runnable.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent MyIntent = new Intent(getApplicationContext(), frog15Activity.class);
                    startActivity(MyIntent);
                    frog14Activity.this.overridePendingTransition(R.anim.slide_in_bottom,
                            R.anim.slide_out_bottom);
                    finish();
                }
            }, 2000);
        }



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frog14);

        frogImage1 =(ImageView)findViewById(R.id.f1_15);
        frogImage2 =(ImageView)findViewById(R.id.f2_15);
        frogImage3 =(ImageView)findViewById(R.id.f3_15);
        frogImage4 =(ImageView)findViewById(R.id.f4_15);
        frogImage5 =(ImageView)findViewById(R.id.f5_15);
        frogImage6 =(ImageView)findViewById(R.id.f6_15);
        frogImage7 =(ImageView)findViewById(R.id.f7_15);
        frogImage8 =(ImageView)findViewById(R.id.f8_15);

        // Both clip players are created whatever the sound setting is. The first matching tap
        // stops and replaces them, and onDestroy releases whatever they hold at that point.
        successPlayer =MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
        wrongPlayer=MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);

        backButton=(ImageView)findViewById(R.id.backbtn2);
        soundButton =(ImageView)findViewById(R.id.soundbtn2);
        homeButton = (ImageView)findViewById(R.id.homebtn2);

        frogImage1.setOnClickListener(this);
        frogImage2.setOnClickListener(this);
        frogImage3.setOnClickListener(this);
        frogImage4.setOnClickListener(this);
        frogImage5.setOnClickListener(this);
        frogImage6.setOnClickListener(this);
        frogImage7.setOnClickListener(this);
        frogImage8.setOnClickListener(this);






//Ad Mob Code Start


        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        // Loads a banner into the layout's AdView. The request names one test device, and the
        // onPause, onResume and onDestroy methods pass their lifecycle on to this view.
        adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        adView.loadAd(adRequest);

        //Ad Mob code Ends


        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);


        // Stores the default preferences and one editor in fields so that the sound button can
        // write the setting with commit later.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        // Only an exact "on", ignoring case, starts the music and shows the sound-on icon.
        // Anything else shows the sound-off icon and leaves backgroundMusic null.
        soundPref=prefs.getString("Soundspref", "Not found");
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource((R.drawable.sound_on));
            backgroundMusic= MediaPlayer.create(getApplicationContext(),R.raw.mandak);
            backgroundMusic.start();
        }
        else  soundButton.setImageResource((R.drawable.sound_off));

        // The animations must be loaded before the loop starts, because every step passes them to
        // startAnimation.
        frogAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.froganimation);
        transitionAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.transition_animation);
        rotationAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);
        // A single call starts the loop, and from then on each step posts the next one itself.
        animateOddFramesFirst();








    }



    @Override
    public void onDestroy()
    {
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        if (successPlayer != null)
        {
            successPlayer.release();
            successPlayer = null;
        }
        if (wrongPlayer != null)
        {
            wrongPlayer.release();
            wrongPlayer = null;
        }
        if (backgroundMusic != null)
        {
            backgroundMusic.release();
            backgroundMusic = null;
        }
        super.onDestroy();
    }



    @Override
    public void onPause()
    {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();

    }



    @Override
    public void onResume()
    {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // Whatever backgroundMusic holds is started again, whether that is the mandak music or the
        // clapping clip. A null value means sound was off or the player was already released, so
        // nothing plays.
        if (backgroundMusic!=null) {
            backgroundMusic.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if (backgroundMusic!=null) {
            backgroundMusic.pause();
        }

    }
}
