/*
 * Runs one round of a tap-the-right-frog game: eight frog images animate while the player taps
 * them, and four of them count as correct while the other four count as wrong. onCreate binds the
 * frogs and buttons to the single onClick handler, loads the banner ad and reads the shared sound
 * preference. It then starts a six-step animation chain on animHandler that repeats every six
 * seconds. onClick hides and counts a correct frog, or marks a wrong frog with a cross and
 * vibrates; once the count reaches four it plays clapping and, two seconds later on
 * advanceHandler, opens frog5Activity. The "Soundspref" preference decides whether sounds and
 * music are created, and the back, home and destroy paths clear advanceHandler so a pending
 * advance cannot fire after leaving.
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

public class frog4Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Banner ad view found in onCreate; onPause, onResume and onDestroy pause, resume and destroy
     * it, each after a null check.
     */
    com.google.android.gms.ads.AdView adView;
    /**
     * Number of correct frogs hidden so far; frog1, 3, 6 and 8 each add one, so it reaches 4 when
     * all of them are gone, and the finish block then bumps it to 5.
     */
    int correctCount=0;
    /**
     * The three animations are loaded once in onCreate and shared by all eight frogs; each half of
     * the loop plays them in the order frogAnimation, rotationAnimation, transitionAnimation.
     */
    Animation frogAnimation;
    Animation transitionAnimation;
    Animation rotationAnimation;
    /**
     * Frogs 1 to 8 are the playing pieces and the other three are the sound toggle, back and home
     * buttons; all eleven send their taps to onClick.
     */
    ImageView frog1Image,frog2Image,frog3Image,frog4Image,frog5Image,frog6Image,frog7Image,frog8Image,soundButton,backButton,homeButton;
    /**
     * correctSound and wrongSound are rebuilt on each matching tap, while backgroundPlayer holds
     * whichever track is current: the opening music, the toggled-on track or the clapping.
     */
    MediaPlayer  correctSound, wrongSound, backgroundPlayer;
    /**
     * soundPref caches the "Soundspref" value; a missing key reads as "Not found", which acts like
     * off because only "on" turns sound on.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String soundPref;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed move to frog5Activity, kept apart from animHandler so back and home
     * can cancel the advance without touching the animation steps.
     */
    Handler advanceHandler = new Handler();

    /**
     * First of six chained steps, one second apart: odd frogs get frogAnimation,
     * rotationAnimation, then transitionAnimation, then even frogs get the same three, and the
     * last step posts this one again. Frogs hidden by a correct tap are skipped. Each step posts
     * exactly one follow-up, so calling this a second time would start a second chain alongside
     * the first.
     */
    public void animateOddFramesFirst() {
        //Animate the visible odd frog images
        if (frog1Image.getVisibility() == View.VISIBLE) {
            // Clearing first drops whatever animation the view still has before the next one
            // starts on it.
            frog1Image.clearAnimation();
            frog1Image.startAnimation(frogAnimation);

        }
        if (frog3Image.getVisibility() == View.VISIBLE) {
            frog3Image.clearAnimation();
            frog3Image.startAnimation(frogAnimation);

        }
        if (frog5Image.getVisibility() == View.VISIBLE) {
            frog5Image.clearAnimation();
            frog5Image.startAnimation(frogAnimation);

        }
        if (frog7Image.getVisibility() == View.VISIBLE) {
            frog7Image.clearAnimation();
            frog7Image.startAnimation(frogAnimation);

        }

        //Run the next animation after 1 second
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddFramesSecond();
            }
        }, 1000);

    }

    /**
     * Second odd step: the same odd frogs spin with rotationAnimation, then the third step follows
     * one second later.
     */
    public void animateOddFramesSecond() {
        //Animate the visible odd frog images
        if (frog1Image.getVisibility() == View.VISIBLE) {
            frog1Image.clearAnimation();
            frog1Image.startAnimation(rotationAnimation);

        }
        if (frog3Image.getVisibility() == View.VISIBLE) {
            frog3Image.clearAnimation();
            frog3Image.startAnimation(rotationAnimation);

        }
        if (frog5Image.getVisibility() == View.VISIBLE) {
            frog5Image.clearAnimation();
            frog5Image.startAnimation(rotationAnimation);

        }
        if (frog7Image.getVisibility() == View.VISIBLE) {
            frog7Image.clearAnimation();
            frog7Image.startAnimation(rotationAnimation);

        }


        //Run the next animation after 1 second
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddFramesThird();
            }
        }, 1000);


    }

    /**
     * Third odd step; it ends the odd half and hands the loop to the even frogs.
     */
    public void animateOddFramesThird() {
        //Animate the visible odd frog images
        if (frog1Image.getVisibility() == View.VISIBLE) {
            frog1Image.clearAnimation();
            frog1Image.startAnimation(transitionAnimation);

        }
        if (frog3Image.getVisibility() == View.VISIBLE) {
            frog3Image.clearAnimation();
            frog3Image.startAnimation(transitionAnimation);

        }
        if (frog5Image.getVisibility() == View.VISIBLE) {
            frog5Image.clearAnimation();
            frog5Image.startAnimation(transitionAnimation);

        }
        if (frog7Image.getVisibility() == View.VISIBLE) {
            frog7Image.clearAnimation();
            frog7Image.startAnimation(transitionAnimation);

        }


        //Run the next animation after 1 second
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenFramesFirst();
            }
        }, 1000);


    }

    /**
     * Even half begins here, three seconds after animateOddFramesFirst, running the same three
     * animations on frogs 2, 4, 6 and 8.
     */
    public void animateEvenFramesFirst() {
        if (frog2Image.getVisibility() == View.VISIBLE) {
            frog2Image.clearAnimation();
            frog2Image.startAnimation(frogAnimation);

        }
        if (frog4Image.getVisibility() == View.VISIBLE) {
            frog4Image.clearAnimation();
            frog4Image.startAnimation(frogAnimation);

        }
        if (frog6Image.getVisibility() == View.VISIBLE) {
            frog6Image.clearAnimation();
            frog6Image.startAnimation(frogAnimation);

        }
        if (frog8Image.getVisibility() == View.VISIBLE) {
            frog8Image.clearAnimation();
            frog8Image.startAnimation(frogAnimation);

        }

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenFramesSecond();
            }
        }, 1000);


    }

    public void animateEvenFramesSecond() {
        //Animate the visible even frog images
        if (frog2Image.getVisibility() == View.VISIBLE) {
            frog2Image.clearAnimation();
            frog2Image.startAnimation(rotationAnimation);

        }
        if (frog4Image.getVisibility() == View.VISIBLE) {
            frog4Image.clearAnimation();
            frog4Image.startAnimation(rotationAnimation);

        }
        if (frog6Image.getVisibility() == View.VISIBLE) {
            frog6Image.clearAnimation();
            frog6Image.startAnimation(rotationAnimation);

        }
        if (frog8Image.getVisibility() == View.VISIBLE) {
            frog8Image.clearAnimation();
            frog8Image.startAnimation(rotationAnimation);

        }

        //Run the next animation after 1 second
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenFramesThird();
            }
        }, 1000);


    }

    public void animateEvenFramesThird() {
        //Even Images Third Animation

        if (frog2Image.getVisibility() == View.VISIBLE) {
            frog2Image.clearAnimation();
            frog2Image.startAnimation(transitionAnimation);

        }
        if (frog4Image.getVisibility() == View.VISIBLE) {
            frog4Image.clearAnimation();
            frog4Image.startAnimation(transitionAnimation);

        }
        if (frog6Image.getVisibility() == View.VISIBLE) {
            frog6Image.clearAnimation();
            frog6Image.startAnimation(transitionAnimation);

        }
        if (frog8Image.getVisibility() == View.VISIBLE) {
            frog8Image.clearAnimation();
            frog8Image.startAnimation(transitionAnimation);

        }

        // Posting back to the first odd step closes the loop, so the cycle keeps running even
        // after all correct frogs are hidden, because the wrong frogs stay visible.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddFramesFirst();
            }
        }, 1000);


    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clearing advanceHandler stops a pending move to frog5Activity from launching when back
        // is pressed during the two-second clapping wait.
        advanceHandler.removeCallbacksAndMessages(null);
        Intent i = new Intent(getApplicationContext(), Mazeedmushq.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }


    /**
     * Single handler for all eleven views. The frog branches form one else-if chain, while the
     * button checks and the finish check below run on every tap; a frog never matches a button,
     * and the finish block only fires when the count is exactly 4.
     */
    @Override
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }

        // Correct frog: hiding it removes it from the animation steps and, through the visibility
        // check above, blocks a second count for the same frog.
        if (v == frog1Image) {

            frog1Image.setVisibility(View.INVISIBLE);
            // The preference is read again on each tap, so a toggle takes effect on the very next
            // sound.
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                // The previous player is stopped and released before a new one is made, so quick
                // correct taps restart the sound instead of stacking players; the first such tap
                // releases the player built in onCreate.
                if (correctSound != null) {
                    correctSound.stop();
                    correctSound.release();
                    correctSound = null;
                }
                correctSound = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctSound.start();

            }
             correctCount++;
        }

        else if (v == frog2Image) {
            // Wrong frog: it stays visible and tappable, so each further tap on it vibrates for
            // 500 ms and plays the wrong sound again, but never changes correctCount.
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(500);


            // The cross replaces the frog picture, but the view keeps animating because its
            // visibility is unchanged.
            frog2Image.setImageResource(R.drawable.cancelmark);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongSound != null) {
                    wrongSound.stop();
                    wrongSound.release();
                    wrongSound = null;
                }
                wrongSound = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongSound.start();
            }
        }
        else if (v == frog3Image) {

            frog3Image.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (correctSound != null) {
                    correctSound.stop();
                    correctSound.release();
                    correctSound = null;
                }
                correctSound = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctSound.start();

            }
            correctCount++;
        }

        else if (v == frog4Image) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(500);


            frog4Image.setImageResource(R.drawable.cancelmark);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongSound != null) {
                    wrongSound.stop();
                    wrongSound.release();
                    wrongSound = null;
                }
                wrongSound = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongSound.start();
            }
        }

        else if (v == frog5Image) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(500);

            frog5Image.setImageResource(R.drawable.cancelmark);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongSound != null) {
                    wrongSound.stop();
                    wrongSound.release();
                    wrongSound = null;
                }
                wrongSound = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongSound.start();
            }
        }
        else if (v == frog6Image) {

            frog6Image.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (correctSound != null) {
                    correctSound.stop();
                    correctSound.release();
                    correctSound = null;
                }
                correctSound = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctSound.start();
                // The count rises in both branches here, which has the same effect as frog1 and
                // frog3 counting after the sound check.
                correctCount++;
            }
            else {
                correctCount++;
            }
        }

        else if (v == frog7Image) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(500);


            frog7Image.setImageResource(R.drawable.cancelmark);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongSound != null) {
                    wrongSound.stop();
                    wrongSound.release();
                    wrongSound = null;
                }
                wrongSound = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongSound.start();
            }
        }

        else if (v == frog8Image) {

            frog8Image.setVisibility(View.INVISIBLE);
            soundPref = prefs.getString("Soundspref", "Not found");
            if (soundPref.equalsIgnoreCase("on")) {
                if (correctSound != null) {
                    correctSound.stop();
                    correctSound.release();
                    correctSound = null;
                }
                correctSound = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctSound.start();
                correctCount++;
            }
            else {
                correctCount++;
            }
        }


        // The back button leaves the same way as onBackPressed, including cancelling a pending
        // advance.
        if (v == backButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent i = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if (v == soundButton) {
            // soundPref holds the last value read, from onCreate, a frog tap or an earlier toggle;
            // any value other than "on", including "Not found", makes this tap turn sound on.
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                // commit writes the value synchronously, and reading it back keeps soundPref in
                // step with what was stored.
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                // Turning sound off releases the music outright, so turning it on again builds a
                // new player instead of resuming the old one.
                if (backgroundPlayer != null) {
                    backgroundPlayer.release();
                    backgroundPlayer = null;
                }

            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundPref = prefs.getString("Soundspref", "Not found");
                // The null check avoids a second music player; the track started here is
                // R.raw.mandak, while onCreate starts R.raw.bathkhi.
                if (backgroundPlayer == null) {
                    backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
                    backgroundPlayer.start();
                }
            }
        }
        if (v == homeButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        //For clapping sound and animation
        if(correctCount==4){
            correctCount++;
            // Background music is replaced by the clapping track, which is only created when sound
            // is on; with sound off the round ends in silence.
            if (backgroundPlayer != null) {
                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer = null;
            }

            soundPref = prefs.getString("Soundspref","Not found");
            if(soundPref.equalsIgnoreCase("on")){
                backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                backgroundPlayer.start();
            }

            // After two seconds frog5Activity slides in from the bottom and this screen finishes;
            // back, home and onDestroy remove this Runnable if they run first.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(getApplicationContext(), frog5Activity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    finish();
                }
            }, 2000);

        }
    }

    /**
     * Order matters here: the views must be found before listeners are set and before the sound
     * check sets the toggle icon, and the animations must be loaded before animateOddFramesFirst
     * uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frog4);

        frog1Image = (ImageView) findViewById(R.id.f1_5);
        frog2Image = (ImageView) findViewById(R.id.f2_5);
        frog3Image = (ImageView) findViewById(R.id.f3_5);
        frog4Image = (ImageView) findViewById(R.id.f4_5);
        frog5Image = (ImageView) findViewById(R.id.f5_5);
        frog6Image = (ImageView) findViewById(R.id.f6_5);
        frog7Image = (ImageView) findViewById(R.id.f7_5);
        frog8Image = (ImageView) findViewById(R.id.f8_5);
        // These first players are not started here; each is released and replaced on the first
        // matching tap, or released in onDestroy.
        correctSound = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongSound = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);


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

        //Banner Testing code

        com.google.android.gms.ads.MobileAds.initialize(this, this.getResources().getString(R.string.App_ID));

        // MobileAds is initialised with the app id from resources before this banner requests its
        // ad.
        adView = (com.google.android.gms.ads.AdView) this.findViewById(R.id.adView);


        //Create an ad request for the test device
        com.google.android.gms.ads.AdRequest.Builder adBuilder = new com.google.android.gms.ads.AdRequest.Builder() ;
        // The request names a test device, so that device is served test ads.
        adBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

        com.google.android.gms.ads.AdRequest adRequest = adBuilder.build();



        adView.loadAd(adRequest);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        // soundPref must be set before any tap, because the sound toggle reads it without reading
        // the preference again.
        soundPref = prefs.getString("Soundspref", "Not found");


        // Only an exact "on", ignoring case, starts music; a first run with no stored value shows
        // the sound-off icon and stays silent.
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
            backgroundPlayer.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        frogAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.froganimation);
        transitionAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.transition_animation);
        rotationAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);
        //launches the animation of odd frames
        animateOddFramesFirst();



    }

    @Override
    public void onDestroy() {
        // Both handlers are cleared first so no animation step or delayed advance runs on a
        // destroyed screen; the ad and the three players are then released, each after a null
        // check because any of them may already be gone.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) adView.destroy();
        if (correctSound != null) {
            correctSound.release();
            correctSound = null;
        }
        if (wrongSound != null) {
            wrongSound.release();
            wrongSound = null;
        }
        if (backgroundPlayer != null) {
            backgroundPlayer.release();
            backgroundPlayer = null;
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        if (adView != null) adView.pause();
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
        // Restarts the music that onStop paused; on the first resume after onCreate the player is
        // already playing.
        if (backgroundPlayer != null) {
            backgroundPlayer.start();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if (backgroundPlayer != null) {
            backgroundPlayer.pause();
        }
    }

}
