/*
 * Runs one screen of a tap game with eight frog images: taps on frogs 2 to 5 count toward
 * finishing the screen, and taps on frogs 1, 6, 7 and 8 do not. A counted tap hides the frog,
 * plays the zabardast clip and adds to correctCount. Any other frog tap swaps in the cancelmark
 * image, vibrates and plays the drust_nahe clip. Once all four counted frogs are gone, onClick
 * plays clapping and, two seconds later, moves to frog31Activity through advanceHandler. Meanwhile
 * six methods chained on animHandler animate the odd and even frogs in turns, and the Soundspref
 * preference decides whether any clip plays.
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

public class frog30Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Frogs 1, 3, 5 and 7 make up the odd animation group, and frogs 2, 4, 6 and 8 make up the
     * even one; this split is separate from which frogs onClick counts.
     */
    ImageView frog1View;
    ImageView frog2View;
    ImageView frog3View;
    ImageView frog4View;
    ImageView frog5View;
    ImageView frog6View;
    ImageView frog7View;
    ImageView frog8View;
    ImageView  homeButton,backButton, soundButton;
    /**
     * backgroundPlayer plays the mandak clip and later the clapping clip, tapPlayer plays
     * zabardast, and wrongPlayer plays drust_nahe and later wahwah. Each is stopped and released
     * before its field is replaced, and onDestroy releases any that are still set.
     */
    MediaPlayer backgroundPlayer,tapPlayer,wrongPlayer;
    /**
     * Cached copy of Soundspref, read with the default "Not found", so a missing key or any value
     * other than "on" in any letter case means sound off.
     */
    String soundPref;
    AdView adView;
    /**
     * Loaded once in onCreate, and each one is shared by all four frogs of a group.
     */
    Animation frogAnimation, transitionAnimation,rotationAnimation;

    //Sounds Preferences
    SharedPreferences prefs;
    /**
     * Writes go through commit, which saves synchronously, and each write is followed by a fresh
     * read into soundPref so the cache matches the stored value.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Number of counted frogs tapped so far, from 0 to 4; it is bumped to 5 as soon as the finish
     * sequence starts.
     */
    int correctCount=0;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed jump to frog31Activity. Back, home, onBackPressed and onDestroy clear
     * it, so the jump cannot fire after the screen has been left.
     */
    Handler advanceHandler = new Handler();

    /**
     * First of six steps, each posted 1000 ms after the one before. Starting at 0 ms, the odd
     * group gets frogAnimation, rotationAnimation and transitionAnimation at 0, 1000 and 2000 ms,
     * and the even group gets the same at 3000, 4000 and 5000 ms. This method then runs again at
     * 6000 ms. Hidden frogs are skipped, so a counted frog stops moving once tapped, while frogs
     * showing cancelmark keep animating.
     */
    public void animateOddFrogsFrog(){
        if(frog1View.getVisibility()==View.VISIBLE) {
            // Clearing first drops any animation still attached to the view before the next one
            // starts.
            frog1View.clearAnimation();
            frog1View.startAnimation(frogAnimation);
        }
        if(frog3View.getVisibility()==View.VISIBLE) {
            frog3View.clearAnimation();
            frog3View.startAnimation(frogAnimation);
        }
        if(frog5View.getVisibility()==View.VISIBLE) {
            frog5View.clearAnimation();
            frog5View.startAnimation(frogAnimation);
        }
        if(frog7View.getVisibility()==View.VISIBLE) {
            frog7View.clearAnimation();
            frog7View.startAnimation(frogAnimation);
        }
        // Every step posts on animHandler, whose pending steps onDestroy cancels. The chain goes on
        // until the screen is destroyed.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddFrogsRotation();
            }
        }, 1000);
    }

    /**
     * Second step: the same visibility check on the odd group with rotationAnimation, then a
     * hand-off to the odd transition step.
     */
    public void animateOddFrogsRotation(){
        if(frog1View.getVisibility()==View.VISIBLE) {
            frog1View.clearAnimation();
            frog1View.startAnimation(rotationAnimation);
        }
        if(frog3View.getVisibility()==View.VISIBLE) {
            frog3View.clearAnimation();
            frog3View.startAnimation(rotationAnimation);
        }
        if(frog5View.getVisibility()==View.VISIBLE) {
            frog5View.clearAnimation();
            frog5View.startAnimation(rotationAnimation);
        }
        if(frog7View.getVisibility()==View.VISIBLE) {
            frog7View.clearAnimation();
            frog7View.startAnimation(rotationAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddFrogsTransition();
            }
        }, 1000);
    }

    /**
     * Third step; it ends the odd group's turn by posting the even group's first step.
     */
    public void animateOddFrogsTransition(){
        if(frog1View.getVisibility()==View.VISIBLE) {
            frog1View.clearAnimation();
            frog1View.startAnimation(transitionAnimation);
        }
        if(frog3View.getVisibility()==View.VISIBLE) {
            frog3View.clearAnimation();
            frog3View.startAnimation(transitionAnimation);
        }
        if(frog5View.getVisibility()==View.VISIBLE) {
            frog5View.clearAnimation();
            frog5View.startAnimation(transitionAnimation);
        }
        if(frog7View.getVisibility()==View.VISIBLE) {
            frog7View.clearAnimation();
            frog7View.startAnimation(transitionAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenFrogsFrog();
            }
        }, 1000);
    }

    /**
     * Fourth step, which mirrors animateOddFrogsFrog for frogs 2, 4, 6 and 8.
     */
    public void animateEvenFrogsFrog(){
        if(frog2View.getVisibility()==View.VISIBLE) {
            frog2View.clearAnimation();
            frog2View.startAnimation(frogAnimation);
        }
        if(frog4View.getVisibility()==View.VISIBLE) {
            frog4View.clearAnimation();
            frog4View.startAnimation(frogAnimation);
        }
        if(frog6View.getVisibility()==View.VISIBLE) {
            frog6View.clearAnimation();
            frog6View.startAnimation(frogAnimation);
        }
        if(frog8View.getVisibility()==View.VISIBLE) {
            frog8View.clearAnimation();
            frog8View.startAnimation(frogAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenFrogsRotation();
            }
        }, 1000);
    }

    public void animateEvenFrogsRotation(){
        if(frog2View.getVisibility()==View.VISIBLE) {
            frog2View.clearAnimation();
            frog2View.startAnimation(rotationAnimation);
        }
        if(frog4View.getVisibility()==View.VISIBLE) {
            frog4View.clearAnimation();
            frog4View.startAnimation(rotationAnimation);
        }
        if(frog6View.getVisibility()==View.VISIBLE) {
            frog6View.clearAnimation();
            frog6View.startAnimation(rotationAnimation);
        }
        if(frog8View.getVisibility()==View.VISIBLE) {
            frog8View.clearAnimation();
            frog8View.startAnimation(rotationAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenFrogsTransition();
            }
        }, 1000);
    }

    /**
     * Last step; posting animateOddFrogsFrog closes the loop back to the first step.
     */
    public void animateEvenFrogsTransition(){
        if(frog2View.getVisibility()==View.VISIBLE) {
            frog2View.clearAnimation();
            frog2View.startAnimation(transitionAnimation);
        }
        if(frog4View.getVisibility()==View.VISIBLE) {
            frog4View.clearAnimation();
            frog4View.startAnimation(transitionAnimation);
        }
        if(frog6View.getVisibility()==View.VISIBLE) {
            frog6View.clearAnimation();
            frog6View.startAnimation(transitionAnimation);
        }
        if(frog8View.getVisibility()==View.VISIBLE) {
            frog8View.clearAnimation();
            frog8View.startAnimation(transitionAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddFrogsFrog();
            }
        }, 1000);
    }
    /**
     * Cancels the pending jump to frog31Activity, then opens Mazeedmushq with a rightward slide
     * and finishes. Leaving during the two-second wait therefore does not also open the next
     * screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        Intent intent= new Intent(getApplicationContext(),Mazeedmushq.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    /**
     * One listener, set in onCreate, handles every frog and button. The frog branches form an
     * if-else chain, but the back, sound, home and completion checks below are separate ifs, so
     * each of them is tested on every click.
     */
    @Override
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Frog 1 keeps its visibility, so it can be tapped again and again, each tap vibrating for
        // 500 ms and replaying the clip, and it never changes correctCount.
        if(v==frog1View) {
            frog1View.setImageResource(R.drawable.cancelmark);
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            // The preference is read again on each tap, so a toggle takes effect from the next tap
            // on.
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                // The previous player is stopped and dropped before a new one is made, so quick
                // taps restart the sound instead of layering it. The old player is released, not
                // just set aside.
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                // A new player is made for each tap, so the clip plays from its start every time.
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        else if(v==frog2View) {
            // Hiding the frog is what makes this tap count once: any later tap hits the early
            // return at the top, and the animation steps skip it.
            frog2View.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (tapPlayer != null) {
                    tapPlayer.stop();
                    tapPlayer.release();
                    tapPlayer = null;
                }
                tapPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                tapPlayer.start();
            }
            // The count goes up whether or not sound is on, so the screen can be finished in
            // silence.
            correctCount++;
        }
        else if(v==frog3View) {
            frog3View.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (tapPlayer != null) {
                    tapPlayer.stop();
                    tapPlayer.release();
                    tapPlayer = null;
                }
                tapPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                tapPlayer.start();
            }
            correctCount++;
        }
        else if(v==frog4View) {
            frog4View.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (tapPlayer != null) {
                    tapPlayer.stop();
                    tapPlayer.release();
                    tapPlayer = null;
                }
                tapPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                tapPlayer.start();
            }
            correctCount++;
        }
        else if(v==frog5View) {
            frog5View.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (tapPlayer != null) {
                    tapPlayer.stop();
                    tapPlayer.release();
                    tapPlayer = null;
                }
                tapPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                tapPlayer.start();
            }
            correctCount++;
        }
        else if(v==frog6View) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            frog6View.setImageResource(R.drawable.cancelmark);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        else if(v==frog7View) {
            frog7View.setImageResource(R.drawable.cancelmark);
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }

        }
        else if(v==frog8View) {
            frog8View.setImageResource(R.drawable.cancelmark);
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        // Does the same as onBackPressed without calling the superclass: it cancels the pending
        // jump, opens Mazeedmushq and finishes.
        if(v==backButton){
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent= new Intent(getApplicationContext(),Mazeedmushq.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if(v==soundButton){
            // soundPref holds the value from the last read, made in onCreate or an earlier click,
            // because none of the frog branches run for this button.
            if(soundPref.equalsIgnoreCase("on")){
                soundButton.setImageResource(R.drawable.sound_off);
                // commit saves before the re-read below, so soundPref reflects the new value at
                // once.
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref","Not found");

                if (backgroundPlayer != null) {
                    // backgroundPlayer is released here when sound is turned off. This is different
                    // from the other players, which are stopped and released only when replaced.
                    backgroundPlayer.release();
                    backgroundPlayer = null;
                }
            }
            else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref","Not found");
                // A backgroundPlayer set to null on turning off is made again here, so the intro
                // sound replays when sound comes back on.
                if(backgroundPlayer==null){
                    backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
                    backgroundPlayer.start();}
            }

        }
        // Home also cancels the pending jump, then opens MainActivity and finishes.
        if(v==homeButton){
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(),MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // This runs after every click, including the back, home and sound buttons. It fires once
        // the count reaches 4, then moves the count past 4 so later clicks do not start the
        // clapping again or schedule another jump to frog31Activity.
        if(correctCount==4){
            correctCount++;
            // The mandak clip is stopped whether sound is on or off, so the clapping does not play
            // over it.
            if(backgroundPlayer!=null){
                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer=null;
            }
            soundPref = prefs.getString("Soundspref","Not found");
            // With sound off, no clip plays here, but the jump below is still scheduled.
            if(soundPref.equalsIgnoreCase("on")) {
                backgroundPlayer = MediaPlayer.create(getApplicationContext(),R.raw.clapping_sound);
                backgroundPlayer.start();
                if (wrongPlayer!=null){
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer=null;
                }
                // wahwah reuses the wrongPlayer field, so the release in onDestroy also covers it.
                wrongPlayer = MediaPlayer.create(getApplicationContext(),R.raw.wahwah);
                wrongPlayer.start();
            }
            // Example: after frogs 2, 3 and 4 the count is 3. Tapping frog 5 makes it 4, the check
            // above moves it to 5, and 2000 ms later frog31Activity opens with a bottom slide
            // while this screen finishes.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent;
                    intent = new Intent(getApplicationContext(),frog31Activity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    finish();
                }
            }, 2000);

        }

    }

    /**
     * Binds the eleven views and routes all their clicks to onClick. It then reads the sound
     * setting, requests an ad, starts the mandak clip if sound is on, loads the three animations
     * and starts the loop.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frog30);
        frog1View= (ImageView)findViewById(R.id.f1_31);
        frog2View= (ImageView)findViewById(R.id.f2_31);
        frog3View= (ImageView)findViewById(R.id.f3_31);
        frog4View= (ImageView)findViewById(R.id.f4_31);
        frog5View= (ImageView)findViewById(R.id.f5_31);
        frog6View= (ImageView)findViewById(R.id.f6_31);
        frog7View= (ImageView)findViewById(R.id.f7_31);
        frog8View= (ImageView)findViewById(R.id.f8_31);
        backButton = (ImageView)findViewById(R.id.backbtn2);
        soundButton = (ImageView)findViewById(R.id.soundbtn2);
        homeButton = (ImageView)findViewById(R.id.homebtn2);


        frog1View.setOnClickListener(this);
        frog2View.setOnClickListener(this);
        frog3View.setOnClickListener(this);
        frog4View.setOnClickListener(this);
        frog5View.setOnClickListener(this);
        frog6View.setOnClickListener(this);
        frog7View.setOnClickListener(this);
        frog8View.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // These two players are made whether or not sound is on; onClick releases and replaces
        // them before playing, and onDestroy releases any left unused.
        tapPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);


        //Sounds Preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor= prefs.edit();
        // On a first run the key is missing, so soundPref becomes "Not found" and the screen
        // starts with sound off.
        soundPref = prefs.getString("Soundspref","Not found");

        // The ad app ID comes from the App_ID string resource.
        MobileAds.initialize(this,getResources().getString(R.string.App_ID));
        adView  = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        // The request marks one device as a test device before it is built and loaded into adView.
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);


        // The sound button image is set from the stored value, so it starts in step with what
        // onClick will toggle.
        if(soundPref.equalsIgnoreCase("on")){
            soundButton.setImageResource(R.drawable.sound_on);
            backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
            backgroundPlayer.start();
        }
        else
            soundButton.setImageResource(R.drawable.sound_off);

        // The animations must be loaded before animateOddFrogsFrog runs, because its first step
        // starts frogAnimation at once.
        frogAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.froganimation);
        transitionAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.transition_animation);
        rotationAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotation);
        animateOddFrogsFrog();
    }

    /**
     * Clears both handlers first, so no queued animation step or jump runs against a destroyed
     * screen. It then frees the ad view and every player still held.
     */
    @Override
    public void onDestroy() {
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        if (backgroundPlayer != null) {
            backgroundPlayer.release();
            backgroundPlayer = null;
        }
        if (tapPlayer != null) {
            tapPlayer.release();
            tapPlayer = null;
        }
        if (wrongPlayer != null) {
            wrongPlayer.release();
            wrongPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Pauses only the ad view; the music is paused in onStop.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Resumes the ad view and starts any background player still held, which picks up the clip
     * that onStop paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        if(backgroundPlayer!=null)
            backgroundPlayer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if(backgroundPlayer!=null)
            backgroundPlayer.pause();
    }
}
