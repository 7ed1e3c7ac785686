/*
 * Runs one level of a tap-the-right-frog game with eight frog images. Tapping frogs 2, 3, 4 or 5
 * hides that frog, plays a sound and counts it. Tapping frogs 1, 6, 7 or 8 swaps in a cross image,
 * vibrates and plays a different sound. While the screen is open, a Handler chain animates the
 * frogs in two alternating groups. The stored "Soundspref" value, read again on each tap, decides
 * whether any sound plays, and the sound button flips it. On the fourth counted tap the level
 * plays its result sounds and opens the next level two seconds later, unless the user leaves
 * first.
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
 * Implements OnClickListener itself, so one onClick serves all eight frogs and the three buttons,
 * telling them apart by comparing view references.
 */
public class frog11Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the mandak music, created only while sound is on; after the level is won it holds the
     * clapping sound instead, and it is null while sound is off.
     */
    MediaPlayer backgroundPlayer;

    /**
     * Plays the sound for a counted tap; onClick replaces it with a fresh player each time that
     * sound plays.
     */
    MediaPlayer tapSoundPlayer;
    /**
     * Plays the wrong-tap sound, and after a win the wahwah sound; it is also replaced on each
     * use.
     */
    MediaPlayer resultPlayer;
    ImageView backButton;
    ImageView soundButton;
    ImageView homeButton;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Cached "Soundspref" value; anything other than "on", ignoring case, counts as off, including
     * the "Not found" default.
     */
    String soundPref = null;
    AdView adView;
    ImageView frog1Image;
    ImageView frog2Image;
    ImageView frog3Image;
    ImageView frog4Image;
    ImageView frog5Image;
    ImageView frog6Image;
    ImageView frog7Image;
    ImageView frog8Image;
    /**
     * Counts distinct right frogs tapped; it reaches 4 once frogs 2 to 5 are all hidden, and is
     * then bumped to 5 so the completion block runs once.
     */
    int tapCount = 0;

    /**
     * Loaded once in onCreate; the loop methods read them straight away, so they must be set
     * before startOddFrogsAnimation is first called.
     */
    Animation frogAnimation, transitionAnimation, rotationAnimation;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed switch to the next level; back, home, the system back press and
     * onDestroy clear it, so the next level cannot open after the user has left.
     */
    Handler advanceHandler = new Handler();

    /**
     * This starts an endless loop of six phases, each posted 1000 ms after the one before: odd
     * frogs jump, spin and fade, then even frogs do the same, and then the odd frogs begin again.
     * A full round takes 6 seconds. No step cancels the posted Runnables, so the loop keeps going
     * until onDestroy removes them from animHandler.
     */
    public void startOddFrogsAnimation(){
        // Only visible frogs animate, so hidden right frogs drop out of the loop, while
        // crossed-out wrong frogs stay visible and keep animating.
        if(frog1Image.getVisibility()==View.VISIBLE){
            // clearAnimation drops whatever phase is still running on this frog, so the new
            // animation starts from its beginning.
            frog1Image.clearAnimation();
            frog1Image.startAnimation(frogAnimation);
        }

        if(frog3Image.getVisibility()==View.VISIBLE){
            frog3Image.clearAnimation();
            frog3Image.startAnimation(frogAnimation);
        }
        if(frog5Image.getVisibility()==View.VISIBLE){
            frog5Image.clearAnimation();
            frog5Image.startAnimation(frogAnimation);
        }


        if(frog7Image.getVisibility()==View.VISIBLE){
            frog7Image.clearAnimation();
            frog7Image.startAnimation(frogAnimation);
        }
        // Each phase posts exactly one successor, and onCreate starts the chain once, so a single
        // chain runs for each screen.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                spinOddFrogs();
            }
        }, 1000);


    }

    /**
     * Second phase: plays rotationAnimation on the visible frogs among 1, 3, 5 and 7, then
     * schedules fadeOddFrogs.
     */
    public void spinOddFrogs(){
        if(frog1Image.getVisibility()==View.VISIBLE){
            frog1Image.clearAnimation();
            frog1Image.startAnimation(rotationAnimation);
        }

        if(frog3Image.getVisibility()==View.VISIBLE){
            frog3Image.clearAnimation();
            frog3Image.startAnimation(rotationAnimation);
        }
        if(frog5Image.getVisibility()==View.VISIBLE){
            frog5Image.clearAnimation();
            frog5Image.startAnimation(rotationAnimation);
        }
        if(frog7Image.getVisibility()==View.VISIBLE){
            frog7Image.clearAnimation();
            frog7Image.startAnimation(rotationAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fadeOddFrogs();
            }
        }, 1000);
    }

    /**
     * Third phase: plays transitionAnimation on the visible odd frogs, then hands over to the even
     * group 1000 ms later.
     */
    public void fadeOddFrogs(){
        if(frog1Image.getVisibility()==View.VISIBLE){
            frog1Image.clearAnimation();
            frog1Image.startAnimation(transitionAnimation);
        }

        if(frog3Image.getVisibility()==View.VISIBLE){
            frog3Image.clearAnimation();
            frog3Image.startAnimation(transitionAnimation);
        }
        if(frog5Image.getVisibility()==View.VISIBLE){
            frog5Image.clearAnimation();
            frog5Image.startAnimation(transitionAnimation);
        }
        if(frog7Image.getVisibility()==View.VISIBLE){
            frog7Image.clearAnimation();
            frog7Image.startAnimation(transitionAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startEvenFrogsAnimation();
            }
        }, 1000);
    }


    /**
     * Fourth phase: the even group 2, 4, 6 and 8 starts frogAnimation, mirroring
     * startOddFrogsAnimation.
     */
    public void startEvenFrogsAnimation(){
        if(frog2Image.getVisibility()==View.VISIBLE){
            frog2Image.clearAnimation();
            frog2Image.startAnimation(frogAnimation);
        }
        if(frog4Image.getVisibility()==View.VISIBLE){
            frog4Image.clearAnimation();
            frog4Image.startAnimation(frogAnimation);
        }
        if(frog6Image.getVisibility()==View.VISIBLE){
            frog6Image.clearAnimation();
            frog6Image.startAnimation(frogAnimation);
        }
        if(frog8Image.getVisibility()==View.VISIBLE){
            frog8Image.clearAnimation();
            frog8Image.startAnimation(frogAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                spinEvenFrogs();
            }
        }, 1000);

    }
    /**
     * Fifth phase: spins the visible even frogs, then schedules their fade.
     */
    public void spinEvenFrogs(){
        if(frog2Image.getVisibility()==View.VISIBLE){
            frog2Image.clearAnimation();
            frog2Image.startAnimation(rotationAnimation);
        }
        if(frog4Image.getVisibility()==View.VISIBLE){
            frog4Image.clearAnimation();
            frog4Image.startAnimation(rotationAnimation);
        }
        if(frog6Image.getVisibility()==View.VISIBLE){
            frog6Image.clearAnimation();
            frog6Image.startAnimation(rotationAnimation);
        }

        if(frog8Image.getVisibility()==View.VISIBLE){
            frog8Image.clearAnimation();
            frog8Image.startAnimation(rotationAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fadeEvenFrogs();
            }
        }, 1000);
    }

    /**
     * Sixth phase: fades the visible even frogs; the post below closes the cycle by returning to
     * the odd group.
     */
    public void fadeEvenFrogs(){
        if(frog2Image.getVisibility()==View.VISIBLE){
            frog2Image.clearAnimation();
            frog2Image.startAnimation(transitionAnimation);
        }
        if(frog4Image.getVisibility()==View.VISIBLE){
            frog4Image.clearAnimation();
            frog4Image.startAnimation(transitionAnimation);
        }
        if(frog6Image.getVisibility()==View.VISIBLE){
            frog6Image.clearAnimation();
            frog6Image.startAnimation(transitionAnimation);
        }

        if(frog8Image.getVisibility()==View.VISIBLE){
            frog8Image.clearAnimation();
            frog8Image.startAnimation(transitionAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startOddFrogsAnimation();
            }
        }, 1000);
    }


    /**
     * Goes to the Mazeedmushq screen and finishes this one; advanceHandler is cleared so a pending
     * level advance cannot open frog12Activity afterwards.
     */
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        Intent intent = new Intent(getApplicationContext(), Mazeedmushq.class);
        startActivity(intent);
        // Called straight after startActivity, so the slide-right transition applies to this
        // switch.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_frog11);

        frog1Image = (ImageView) findViewById(R.id.f1_12);
        frog2Image = (ImageView) findViewById(R.id.f2_12);
        frog3Image = (ImageView) findViewById(R.id.f3_12);
        frog4Image = (ImageView) findViewById(R.id.f4_12);
        frog5Image = (ImageView) findViewById(R.id.f5_12);
        frog6Image = (ImageView) findViewById(R.id.f6_12);
        frog7Image = (ImageView) findViewById(R.id.f7_12);
        frog8Image = (ImageView) findViewById(R.id.f8_12);
        // These first players are never started; onClick releases and replaces each one the first
        // time it plays that sound, and onDestroy releases whichever instance is current.
        tapSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        resultPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
        backButton = (ImageView) findViewById(R.id.backbtn2);
        soundButton = (ImageView) findViewById(R.id.soundbtn2);
        homeButton = (ImageView) findViewById(R.id.homebtn2);
        frog1Image.setOnClickListener(this);
        frog2Image.setOnClickListener(this);
        frog3Image.setOnClickListener(this);
        frog4Image.setOnClickListener(this);
        frog5Image.setOnClickListener(this);
        frog6Image.setOnClickListener(this);
        frog7Image.setOnClickListener(this);
        frog8Image.setOnClickListener(this);


        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        // Initializes the ads SDK with the App_ID string resource and loads a banner into adView;
        // the pause, resume and destroy callbacks below pass the lifecycle on to it.
        MobileAds.initialize(this, (getResources().getString(R.string.App_ID) ));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder=new AdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest=builder.build();
        adView.loadAd(adRequest);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();
        // With nothing saved, the default "Not found" comes back and fails the "on" check, so a
        // first run starts with sound off.
        soundPref = preferences.getString("Soundspref", "Not found");
        if(soundPref.equalsIgnoreCase( "on")){
            soundButton.setImageResource(R.drawable.sound_on);
            // Music starts here only when sound is on; onResume then calls start again, and a
            // player that is already playing simply keeps playing.
            backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
            backgroundPlayer.start();
        }
        else{
            soundButton.setImageResource(R.drawable.sound_off);

        }
        frogAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.froganimation);
        transitionAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.transition_animation);
        rotationAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);
        // Starts the endless animation chain; it must come after the three animations above are
        // loaded.
        startOddFrogsAnimation();
    }




    /**
     * The blocks below are separate ifs, not else-ifs, so the completion check at the end runs
     * after every tap that gets past the visibility guard.
     */
    @Override
    public void onClick(View view) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }

        // Wrong frog: the image becomes a cross but stays visible, so each later tap vibrates and
        // plays the sound again without changing tapCount.
        if(view == frog1Image){
            // Vibrates for 500 ms on every wrong tap, whatever the sound setting.
            Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);

            frog1Image.setImageResource(R.drawable.cancelmark);
            // The stored value is read again here, so a change saved by the sound button takes
            // effect on the next tap.
            soundPref = preferences.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                // The previous player is stopped and dropped before a new one is created, so fast
                // repeated taps restart the sound instead of overlapping it. The old player is
                // released here.
                if (resultPlayer != null) {
                    resultPlayer.stop();
                    resultPlayer.release();
                    resultPlayer = null;
                }

                resultPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                resultPlayer.start();
            }

        }
        // Right frog: hiding it makes the guard at the top ignore further taps, so each of frogs 2
        // to 5 adds to tapCount only once.
        if(view == frog2Image){
            frog2Image.setVisibility(View.INVISIBLE);

            soundPref = preferences.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                // Same stop, release and recreate pattern as for resultPlayer, here using
                // tapSoundPlayer.
                if (tapSoundPlayer != null) {
                    tapSoundPlayer.stop();
                    tapSoundPlayer.release();
                    tapSoundPlayer = null;
                }

                tapSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                tapSoundPlayer.start();
            }
            // The increment sits outside the sound block, so the tap still counts when sound is
            // off.
            tapCount++;
        }
        if(view == frog3Image){
            frog3Image.setVisibility(View.INVISIBLE);
            soundPref = preferences.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (tapSoundPlayer != null) {
                    tapSoundPlayer.stop();
                    tapSoundPlayer.release();
                    tapSoundPlayer = null;
                }

                tapSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                tapSoundPlayer.start();
            }

            tapCount++;
        }
        if(view == frog4Image){
            frog4Image.setVisibility(View.INVISIBLE);
            soundPref = preferences.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (tapSoundPlayer != null) {
                    tapSoundPlayer.stop();
                    tapSoundPlayer.release();
                    tapSoundPlayer = null;
                }

                tapSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                tapSoundPlayer.start();
            }

            tapCount++;
        }
        if(view == frog5Image){
            frog5Image.setVisibility(View.INVISIBLE);
            soundPref = preferences.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (tapSoundPlayer != null) {
                    tapSoundPlayer.stop();
                    tapSoundPlayer.release();
                    tapSoundPlayer = null;
                }

                tapSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                tapSoundPlayer.start();
            }

            tapCount++;
        }
        // Frogs 6, 7 and 8 follow the same wrong-frog path as frog 1.
        if(view == frog6Image){
            Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            frog6Image.setImageResource(R.drawable.cancelmark);
            soundPref = preferences.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (resultPlayer != null) {
                    resultPlayer.stop();
                    resultPlayer.release();
                    resultPlayer = null;
                }

                resultPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                resultPlayer.start();
            }

        }
        if(view == frog7Image){
            Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            frog7Image.setImageResource(R.drawable.cancelmark);

            soundPref = preferences.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (resultPlayer != null) {
                    resultPlayer.stop();
                    resultPlayer.release();
                    resultPlayer = null;
                }

                resultPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                resultPlayer.start();
            }

        }
        if(view == frog8Image){
            Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            frog8Image.setImageResource(R.drawable.cancelmark);
            soundPref = preferences.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (resultPlayer != null) {
                    resultPlayer.stop();
                    resultPlayer.release();
                    resultPlayer = null;
                }

                resultPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                resultPlayer.start();
            }

        }
        // Does the same as onBackPressed, but without calling super.onBackPressed; finish closes
        // this screen.
        if(view== backButton){
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Flips the stored setting based on the cached soundPref, so any value other than "on"
        // switches sound on. Only backgroundPlayer is started or released here; the tap and result
        // sounds check the setting the next time they are used.
        if(view == soundButton){
            if(soundPref.equalsIgnoreCase("on") ){
                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref", "off" );
                // The value is saved before soundPref is refreshed from preferences on the next
                // line.
                preferencesEditor.commit();
                soundPref= preferences.getString("Soundspref", "Not found");
                if(backgroundPlayer != null){
                    backgroundPlayer.release();
                    backgroundPlayer = null;
                }
            }
            else{
                soundButton.setImageResource(R.drawable.sound_on);
                preferencesEditor.putString("Soundspref", "on" );
                preferencesEditor.commit();
                soundPref= preferences.getString("Soundspref", "Not found");

                // The player is created only when the field is null, so turning sound on while a
                // player already exists does not start a second one.
                if( backgroundPlayer == null){
                    backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
                    backgroundPlayer.start();
                }

            }
        }
        // Goes to MainActivity, clearing the pending level advance first, just as the back button
        // does.
        if(view == homeButton){
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // All four correct frogs found: celebrate and move on to the next level
        if(tapCount==4){
            // Bumped to 5 at once because later taps still reach this check; if tapCount stayed at
            // 4, a wrong-frog tap or a sound-button tap would run the completion again.
            tapCount++;
            // The music is stopped and released whether or not sound is on, so the level goes
            // quiet; with sound on, the field is then reused for the clapping sound.
            if(backgroundPlayer != null) {
                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer = null;
            }

            soundPref = preferences.getString("Soundspref", "Not found");
            if(soundPref.equalsIgnoreCase("on")){
                // backgroundPlayer now holds the clapping sound, so onStop and onResume pause and
                // restart it instead of the music.
                backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                backgroundPlayer.start();
                // Any wrong-tap sound still playing is stopped and released before resultPlayer is
                // reused for wahwah.
                if(resultPlayer !=null)
                {
                    resultPlayer.stop();
                    resultPlayer.release();
                    resultPlayer=null;
                }
                resultPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                resultPlayer.start();
            }
            // The next level opens 2000 ms later so the clapping and the result sound can play
            // first. Leaving the screen by back or home in that window cancels this Runnable.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Opens frog12Activity with a bottom slide and finishes this screen, which
                    // leads on to onDestroy releasing the players.
                    Intent intent= new Intent(getApplicationContext(), frog12Activity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    finish();
                }
            }, 2000);
        }
    }

    /**
     * Clears both handlers first, so no animation phase or level advance runs after the screen is
     * gone, then releases the ad view and all three players, setting each field to null.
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
        if (tapSoundPlayer != null) {
            tapSoundPlayer.release();
            tapSoundPlayer = null;
        }
        if (resultPlayer != null) {
            resultPlayer.release();
            resultPlayer = null;
        }
        super.onDestroy();
    }
    /**
     * Only the ad is paused here; the music pauses in onStop.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }

        super.onPause();
    }
    /**
     * Resumes the ad and restarts whatever backgroundPlayer holds: the music, or after a win the
     * clapping sound. When the field is null, as with sound off, nothing plays.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        if(backgroundPlayer != null) {
            backgroundPlayer.start();
        }
    }
    @Override
    protected void onStop() {
        // Call the SuperClass onStop()
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if(backgroundPlayer != null) {
            backgroundPlayer.pause();
        }


    }
}
