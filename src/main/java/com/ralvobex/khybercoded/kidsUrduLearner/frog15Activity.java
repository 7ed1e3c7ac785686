/*
 * Runs one level of a tap-the-right-frog game: eight frog images cycle through animations while
 * the child taps them, and four of them are correct. onCreate binds the views, reads the stored
 * sound setting, starts the music and the banner ad, then starts an animation chain that reposts
 * itself on animHandler. onClick sorts each tap: frogs 1 to 4 get a cross mark, a vibration and an
 * error sound, while frogs 5 to 8 vanish and raise count. The fourth correct tap plays a cheer and
 * schedules the next level on advanceHandler. The "Soundspref" value is read again before each
 * sound, so the sound button affects every later tap, and onDestroy clears both handlers and
 * releases every player.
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
 * One listener serves every clickable view, and onClick tells them apart by reference.
 */
public class frog15Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Frogs 1 to 4 are wrong answers and 5 to 8 are right ones. The animation loop groups them by
     * odd and even number, so each group holds two wrong frogs and two right ones.
     */
    ImageView frogImage1,frogImage2, frogImage3,frogImage4, frogImage5,frogImage6, frogImage7,frogImage8;
    ImageView backButton,soundButton,homeButton;
    /**
     * Counts correct taps. It only goes up, and each correct frog turns invisible when tapped. A
     * view that is INVISIBLE still takes clicks while its animation is attached, so onClick
     * ignores hidden views and a frog is counted once.
     */
    int count = 0;
    AdView mAdView;
    /**
     * mpMusic plays the background music until the level is won and then the clapping sound.
     * mpWrong plays the error sound and, at the win, the second cheer sound.
     */
    MediaPlayer mpMusic, mpWrong;
    /**
     * Each animation is loaded once in onCreate and shared by the four frogs it is started on.
     */
    Animation frogAnimation, transitionAnimation, rotationAnimation;
    /**
     * Holds the "Soundspref" key of the default shared preferences. A missing key reads as "Not
     * found", which every check treats as sound off because only "on" counts.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Cached copy of that key, read again before each sound decision.
     */
    String soundSetting;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds the delayed move to the next level. Back, home, onBackPressed and onDestroy clear it,
     * so leaving the screen also drops a pending level change.
     */
    Handler advanceHandler = new Handler();

    /**
     * Starts an endless cycle that runs on the main thread: odd frogs get three animations one
     * second apart, then even frogs get the same, then it repeats. The callbacks are posted on
     * animHandler, so the chain keeps going until onDestroy removes them.
     */
    public void animateOddFrogsFirst() {

        // Hidden frogs have already been found and are skipped. clearAnimation detaches the
        // previous animation before the next one starts.
        if(frogImage1.getVisibility() == View.VISIBLE) {
            frogImage1.clearAnimation();
            frogImage1.startAnimation(frogAnimation);
        }

        if(frogImage3.getVisibility() == View.VISIBLE) {
            frogImage3.clearAnimation();
            frogImage3.startAnimation(frogAnimation);
        }

        if(frogImage5.getVisibility() == View.VISIBLE) {
            frogImage5.clearAnimation();
            frogImage5.startAnimation(frogAnimation);
        }

        if(frogImage7.getVisibility() == View.VISIBLE) {
            frogImage7.clearAnimation();
            frogImage7.startAnimation(frogAnimation);
        }

        // Steps start one second apart: odd frogs move at 0, 1 and 2 seconds, even frogs at 3, 4
        // and 5, and the odd frogs start again at 6, so one full cycle takes six seconds.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                //Animate Second Time

                animateOddFrogsSecond();

            }
        }, 1000);

    }

    /**
     * Second odd step: the rotation runs on each visible odd frog, then the third step is
     * scheduled.
     */
    public void animateOddFrogsSecond() {

        if(frogImage1.getVisibility() == View.VISIBLE) {
            frogImage1.clearAnimation();
            frogImage1.startAnimation(rotationAnimation);
        }

        if(frogImage3.getVisibility() == View.VISIBLE) {
            frogImage3.clearAnimation();
            frogImage3.startAnimation(rotationAnimation);
        }

        if(frogImage5.getVisibility() == View.VISIBLE) {
            frogImage5.clearAnimation();
            frogImage5.startAnimation(rotationAnimation);
        }

        if(frogImage7.getVisibility() == View.VISIBLE) {
            frogImage7.clearAnimation();
            frogImage7.startAnimation(rotationAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                //Animate Third Time

                animateOddFrogsThird();

            }
        }, 1000);

    }

    /**
     * Third odd step. Its callback passes control to the even group, which is how the chain
     * alternates between the two groups.
     */
    public void animateOddFrogsThird() {

        if(frogImage1.getVisibility() == View.VISIBLE) {
            frogImage1.clearAnimation();
            frogImage1.startAnimation(transitionAnimation);
        }

        if(frogImage3.getVisibility() == View.VISIBLE) {
            frogImage3.clearAnimation();
            frogImage3.startAnimation(transitionAnimation);
        }

        if(frogImage5.getVisibility() == View.VISIBLE) {
            frogImage5.clearAnimation();
            frogImage5.startAnimation(transitionAnimation);
        }

        if(frogImage7.getVisibility() == View.VISIBLE) {
            frogImage7.clearAnimation();
            frogImage7.startAnimation(transitionAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                //Switch to the even frogs

                animateEvenFrogsFirst();

            }
        }, 1000);

    }

    /**
     * Mirrors the odd steps for frogs 2, 4, 6 and 8, using the same three animations in the same
     * order.
     */
    public void animateEvenFrogsFirst() {

        if(frogImage2.getVisibility() == View.VISIBLE) {
            frogImage2.clearAnimation();
            frogImage2.startAnimation(frogAnimation);
        }

        if(frogImage4.getVisibility() == View.VISIBLE) {
            frogImage4.clearAnimation();
            frogImage4.startAnimation(frogAnimation);
        }

        if(frogImage6.getVisibility() == View.VISIBLE) {
            frogImage6.clearAnimation();
            frogImage6.startAnimation(frogAnimation);
        }

        if(frogImage8.getVisibility() == View.VISIBLE) {
            frogImage8.clearAnimation();
            frogImage8.startAnimation(frogAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                //Animate Second Time

                animateEvenFrogsSecond();

            }
        }, 1000);

    }

    public void animateEvenFrogsSecond() {

        if(frogImage2.getVisibility() == View.VISIBLE) {
            frogImage2.clearAnimation();
            frogImage2.startAnimation(rotationAnimation);
        }

        if(frogImage4.getVisibility() == View.VISIBLE) {
            frogImage4.clearAnimation();
            frogImage4.startAnimation(rotationAnimation);
        }

        if(frogImage6.getVisibility() == View.VISIBLE) {
            frogImage6.clearAnimation();
            frogImage6.startAnimation(rotationAnimation);
        }

        if(frogImage8.getVisibility() == View.VISIBLE) {
            frogImage8.clearAnimation();
            frogImage8.startAnimation(rotationAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                //Animate Third Time

                animateEvenFrogsThird();

            }
        }, 1000);

    }

    public void animateEvenFrogsThird() {

        if(frogImage2.getVisibility() == View.VISIBLE) {
            frogImage2.clearAnimation();
            frogImage2.startAnimation(transitionAnimation);
        }

        if(frogImage4.getVisibility() == View.VISIBLE) {
            frogImage4.clearAnimation();
            frogImage4.startAnimation(transitionAnimation);
        }

        if(frogImage6.getVisibility() == View.VISIBLE) {
            frogImage6.clearAnimation();
            frogImage6.startAnimation(transitionAnimation);
        }

        if(frogImage8.getVisibility() == View.VISIBLE) {
            frogImage8.clearAnimation();
            frogImage8.startAnimation(transitionAnimation);
        }

        // This call closes the loop. Each step posts exactly one successor, so a single chain runs
        // for as long as the activity lives.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                //Start over with the odd frogs

                animateOddFrogsFirst();

            }
        }, 1000);

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Cancels the pending level change so a win reached just before the back press can't also
        // open the next level.
        advanceHandler.removeCallbacksAndMessages(null);

        // Back leads to Mazeedmushq, the same target as the back button in onClick.
        Intent intent = new Intent(getApplicationContext(), Mazeedmushq.class);
        startActivity(intent);

        // Back and home use the right-hand slides; the level change uses the bottom slides.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

        finish();
    }

    MediaPlayer mpRight;

    @Override
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }

        // Wrong frogs stay visible with a cross mark and can be tapped again. Each tap vibrates
        // for 500 ms and replays the error sound, and count is left as it is.
        if (v == frogImage1) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
            frogImage1.setImageResource(R.drawable.cancelmark);

            // Read fresh so that a change made with the sound button applies to this tap.
            soundSetting = preferences.getString("Soundspref", "Not found");

            if (soundSetting.equalsIgnoreCase("on")) {
                if (mpWrong != null) {
                    // The old player is stopped, released and dropped. A new player is created for
                    // each wrong tap.
                    mpWrong.stop();
                    mpWrong.release();
                    mpWrong = null;
                }
                mpWrong = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                mpWrong.start();
            }

        } else if (v == frogImage2) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
            frogImage2.setImageResource(R.drawable.cancelmark);

            soundSetting = preferences.getString("Soundspref", "Not found");

            if (soundSetting.equalsIgnoreCase("on")) {
                if (mpWrong != null) {
                    mpWrong.stop();
                    mpWrong.release();
                    mpWrong = null;
                }
                mpWrong = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                mpWrong.start();
            }

        }
        else if (v == frogImage3) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
            frogImage3.setImageResource(R.drawable.cancelmark);

            soundSetting = preferences.getString("Soundspref", "Not found");

            if (soundSetting.equalsIgnoreCase("on")) {
                if (mpWrong != null) {
                    mpWrong.stop();
                    mpWrong.release();
                    mpWrong = null;
                }
                mpWrong = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                mpWrong.start();
            }

        }
        else if (v == frogImage4) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
            frogImage4.setImageResource(R.drawable.cancelmark);

            soundSetting = preferences.getString("Soundspref", "Not found");

            if (soundSetting.equalsIgnoreCase("on")) {
                if (mpWrong != null) {
                    mpWrong.stop();
                    mpWrong.release();
                    mpWrong = null;
                }
                mpWrong = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                mpWrong.start();
            }

        }
        else if (v == frogImage5) {
            // Hiding the frog marks it as found. It also drops out of the animation loop, whose
            // checks skip frogs that aren't visible.
            frogImage5.setVisibility(View.INVISIBLE);

            soundSetting = preferences.getString("Soundspref", "Not found");

            if (soundSetting.equalsIgnoreCase("on")) {
                // mpRight was created in onCreate, so this stops that player the first time as
                // well.
                if (mpRight != null) {
                    mpRight.stop();
                    mpRight.release();
                    mpRight = null;
                }
                mpRight = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                mpRight.start();
            }

            // Only frogs 5 to 8 raise count, and a hidden frog is ignored on later taps, so count
            // reaches 4 exactly when all four are found.
            count++;
        }
        else if (v == frogImage6) {
            frogImage6.setVisibility(View.INVISIBLE);

            soundSetting = preferences.getString("Soundspref", "Not found");

            if (soundSetting.equalsIgnoreCase("on")) {
                if (mpRight != null) {
                    mpRight.stop();
                    mpRight.release();
                    mpRight = null;
                }
                mpRight = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                mpRight.start();
            }

            count++;
        }
        else if (v == frogImage7) {
            frogImage7.setVisibility(View.INVISIBLE);

            soundSetting = preferences.getString("Soundspref", "Not found");

            if (soundSetting.equalsIgnoreCase("on")) {
                if (mpRight != null) {
                    mpRight.stop();
                    mpRight.release();
                    mpRight = null;
                }
                mpRight = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                mpRight.start();
            }

            count++;
                }
                else if (v == frogImage8) {
            frogImage8.setVisibility(View.INVISIBLE);

            soundSetting = preferences.getString("Soundspref", "Not found");

            if (soundSetting.equalsIgnoreCase("on")) {
                if (mpRight != null) {
                    mpRight.stop();
                    mpRight.release();
                    mpRight = null;
                }
                mpRight = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                mpRight.start();
            }

            count++;
                }

        // These button checks are plain ifs after the frog chain. Each tap comes from a single
        // view, so at most one branch here runs.
        if(v == backButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Any stored value other than "on", including "Not found", counts as off. On a fresh
        // install the first tap therefore turns sound on.
        if(v == soundButton) {
            // soundSetting holds the value read most recently. onCreate always sets it, so it is
            // never null here.
            if (soundSetting.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                // commit writes synchronously and the value is then read back, so soundSetting
                // matches what was stored.
                editor.putString("Soundspref", "off");
                editor.commit();
                soundSetting = preferences.getString("Soundspref", "Not found");

                // Turning sound off drops the music player, and onResume and onStop then skip it
                // because it is null.
                if (mpMusic != null) {
                    mpMusic.release();
                    mpMusic = null;
                }

            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                editor.putString("Soundspref", "on");
                editor.commit();
                soundSetting = preferences.getString("Soundspref", "Not found");

                // A player is created only if none exists, so repeated toggling never leaves two
                // music players.
                if (mpMusic == null) {
                    mpMusic = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
                    mpMusic.start();
                }
            }
        }

        // Works like the back button but returns to MainActivity.
        if(v == homeButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // All four correct frogs found: celebrate and move to the next level
        if(count == 4) {
            // Raising count to 5 makes this block run once; later taps on any view leave count
            // above 4.
            count++;

            // The background music stops whether sound is on or off, so with sound off the win
            // passes in silence.
            if (mpMusic != null) {
                mpMusic.stop();
                mpMusic.release();
                mpMusic = null;
            }

            soundSetting = preferences.getString("Soundspref", "Not found");

            if (soundSetting.equalsIgnoreCase("on")) {
                mpMusic = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                mpMusic.start();

                // mpWrong is reused for the cheer, so an error sound that is still playing is cut
                // off.
                if (mpWrong != null) {
                    mpWrong.stop();
                    mpWrong.release();
                    mpWrong = null;
                }

                mpWrong = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                mpWrong.start();
            }

            // The next level opens 2000 ms later, which leaves time for the cheer. Because it goes
            // through advanceHandler, back, home and onDestroy can cancel it.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    Intent intent = new Intent(getApplicationContext(), frog16Activity.class);
                    startActivity(intent);

                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);

                    finish();
                }
            }, 2000);

                    }
                }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frog15);

        // Each field binds to the id with the same frog number, and onClick decides right and
        // wrong answers by that number.
        frogImage1  = (ImageView) findViewById(R.id.f1_16);
        frogImage2 = (ImageView) findViewById(R.id.f2_16);
        frogImage3 = (ImageView) findViewById(R.id.f3_16);
        frogImage4  = (ImageView) findViewById(R.id.f4_16);
        frogImage5 = (ImageView) findViewById(R.id.f5_16);
        frogImage6 = (ImageView) findViewById(R.id.f6_16);
        frogImage7  = (ImageView) findViewById(R.id.f7_16);
        frogImage8 = (ImageView) findViewById(R.id.f8_16);

        // Both effect players are created here but not started. The first tap of each kind
        // replaces its player.
        mpRight = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        mpWrong= MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);


        backButton = (ImageView) findViewById(R.id.backbtn2);
        soundButton = (ImageView) findViewById(R.id.soundbtn2);
        homeButton = (ImageView) findViewById(R.id.homebtn2);

        // Every frog and button shares the one onClick handler.
        frogImage1.setOnClickListener(this);
        frogImage2.setOnClickListener(this);
        frogImage3.setOnClickListener(this);
        frogImage4.setOnClickListener(this);
        frogImage5.setOnClickListener(this);
        frogImage6.setOnClickListener(this);
        frogImage7.setOnClickListener(this);
        frogImage8.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The editor is kept for the sound button, which writes through it.
        editor = preferences.edit();

        // This read decides the sound icon and whether music starts, and it gives soundSetting a
        // non-null value before any click.
        soundSetting = preferences.getString("Soundspref", "Not found");

        if (soundSetting.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            mpMusic = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
            mpMusic.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // Ads are initialised with the app id from resources before the banner request is built
        // and loaded.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest ad = adBuilder.build();
        mAdView.loadAd(ad);

        // All three animations load before the loop starts, because its first step uses
        // frogAnimation straight away.
        frogAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.froganimation);
        transitionAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.transition_animation);
        rotationAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotation);

        // Started last, once the views and animations it uses are ready.
        animateOddFrogsFirst();
    }


    @Override
    public void onDestroy() {
        // Both handlers are cleared first so that neither the animation chain nor a pending level
        // change runs on the destroyed activity.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (mAdView != null) {
            mAdView.destroy();
        }
        // The null checks cover players that were dropped earlier, such as music the sound button
        // turned off.
        if (mpMusic != null) {
            mpMusic.release();
            mpMusic = null;
        }
        if (mpWrong != null) {
            mpWrong.release();
            mpWrong = null;
        }
        if (mpRight != null) {
            mpRight.release();
            mpRight = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner pauses with the activity, and onResume resumes it.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        // Restarts music that onStop paused. The player is null when sound is off, so nothing
        // plays then.
        if (mpMusic!=null)
            mpMusic.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if (mpMusic!=null)
            mpMusic.pause();
    }
}
