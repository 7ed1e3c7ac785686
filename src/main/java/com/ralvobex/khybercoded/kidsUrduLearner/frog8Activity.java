/*
 * Runs one level of a tap-the-right-frog game with eight frog images. Four of them (1, 3, 6 and 8)
 * count as correct and vanish when tapped; the other four vibrate the device and show a cancel
 * mark. onCreate wires every image and the back, home and sound buttons to the single onClick
 * handler, reads the shared "Soundspref" preference to decide on music, loads a banner ad, and
 * starts an animation loop driven by animHandler. onClick keeps the score, and the fourth correct
 * tap plays a celebration and posts, on advanceHandler, a move to frog9Activity two seconds later.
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

public class frog8Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The first eight are the game pieces; all eleven views share this activity as their click
     * listener, so onClick tells them apart by identity.
     */
    ImageView frogImage1, frogImage2, frogImage3, frogImage4, frogImage5, frogImage6, frogImage7, frogImage8, backButton, homeButton, soundButton;
    /**
     * Counts distinct correct frogs tapped; it reaches 4 once all correct frogs are hidden and is
     * then pushed to 5 so the finishing step runs only once.
     */
    int score = 0;
    /**
     * correctPlayer and wrongPlayer are recreated on every tap; backgroundPlayer holds the music
     * and, after the level is won, the clapping sound, and is null whenever no such player exists.
     */
    MediaPlayer backgroundPlayer, correctPlayer, wrongPlayer;
    Animation frogAnimation, transitionAnimation, rotationAnimation;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Cached copy of the "Soundspref" preference; only "on" in any case counts as sound on, so a
     * missing key, read as "Not found", behaves as off.
     */
    String soundPref;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frog8);

        frogImage1 = (ImageView) findViewById(R.id.f1_9);
        frogImage2 = (ImageView) findViewById(R.id.f2_9);
        frogImage3 = (ImageView) findViewById(R.id.f3_9);
        frogImage4 = (ImageView) findViewById(R.id.f4_9);
        frogImage5 = (ImageView) findViewById(R.id.f5_9);
        frogImage6 = (ImageView) findViewById(R.id.f6_9);
        frogImage7 = (ImageView) findViewById(R.id.f7_9);
        frogImage8 = (ImageView) findViewById(R.id.f8_9);
        // These two players exist from the start even with sound off, so the first tap's
        // stop-and-release path in onClick has a player to drop; onDestroy releases whatever is
        // left.
        correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
        backButton = (ImageView) findViewById(R.id.backbtn2);
        soundButton = (ImageView) findViewById(R.id.soundbtn2);
        homeButton = (ImageView) findViewById(R.id.homebtn2);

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
        // The editor is kept so the sound button can write the setting back later.
        preferencesEditor = preferences.edit();
        soundPref = preferences.getString("Soundspref", "Not found");
        // Initialises the Google Mobile Ads SDK with the app ID from resources before the banner
        // below requests an ad.
        MobileAds.initialize(this,getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Requests from the registered test device receive test ads instead of live ones.
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);

        // Music is only created when the setting is on; otherwise backgroundPlayer stays null,
        // which onClick and the lifecycle methods treat as no music.
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
            backgroundPlayer.start();
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // Each Animation object is shared by four frogs at once, so the step methods clear a
        // view's old animation before starting the next one.
        frogAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.froganimation);
        transitionAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.transition_animation);
        rotationAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);

        // Starts the endless cycle; each step posts the next, so nothing else needs to drive it.
        animateOddFrogsFirst();
    }

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed move to the next level, kept apart from animHandler so back and home
     * can cancel that move without touching the animation loop.
     */
    Handler advanceHandler = new Handler();

    // The six animation steps chain into each other every second, alternating odd and even frogs.
    public void animateOddFrogsFirst() {


        // Step one of six: the odd frogs 1, 3, 5 and 7 play the frog animation; hidden frogs are
        // skipped, so a found frog drops out of the loop.
        if (frogImage1.getVisibility() == View.VISIBLE) {
            frogImage1.clearAnimation();
            frogImage1.startAnimation(frogAnimation);
        }
        if (frogImage3.getVisibility() == View.VISIBLE) {
            frogImage3.clearAnimation();
            frogImage3.startAnimation(frogAnimation);
        }


        if (frogImage5.getVisibility() == View.VISIBLE) {
            frogImage5.clearAnimation();
            frogImage5.startAnimation(frogAnimation);
        }
        if (frogImage7.getVisibility() == View.VISIBLE) {
            frogImage7.clearAnimation();
            frogImage7.startAnimation(frogAnimation);
        }

        // A full cycle takes six seconds: odd frogs animate at 0, 1 and 2 s, even frogs at 3, 4
        // and 5 s, and this step runs again at 6 s.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddFrogsSecond();
            }
        }, 1000);
    }

    /**
     * Step two: rotation on the visible odd frogs, then step three after one second.
     */
    public void animateOddFrogsSecond() {


        if (frogImage1.getVisibility() == View.VISIBLE) {
            frogImage1.clearAnimation();
            frogImage1.startAnimation(rotationAnimation);
        }
        if (frogImage3.getVisibility() == View.VISIBLE) {
            frogImage3.clearAnimation();
            frogImage3.startAnimation(rotationAnimation);
        }


        if (frogImage5.getVisibility() == View.VISIBLE) {
            frogImage5.clearAnimation();
            frogImage5.startAnimation(rotationAnimation);
        }
        if (frogImage7.getVisibility() == View.VISIBLE) {
            frogImage7.clearAnimation();
            frogImage7.startAnimation(rotationAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddFrogsThird();
            }
        }, 1000);
    }

    /**
     * Step three: the transition animation on the odd frogs; its callback hands over to the even
     * frogs.
     */
    public void animateOddFrogsThird() {


        if (frogImage1.getVisibility() == View.VISIBLE) {
            frogImage1.clearAnimation();
            frogImage1.startAnimation(transitionAnimation);
        }
        if (frogImage3.getVisibility() == View.VISIBLE) {
            frogImage3.clearAnimation();
            frogImage3.startAnimation(transitionAnimation);
        }


        if (frogImage5.getVisibility() == View.VISIBLE) {
            frogImage5.clearAnimation();
            frogImage5.startAnimation(transitionAnimation);
        }
        if (frogImage7.getVisibility() == View.VISIBLE) {
            frogImage7.clearAnimation();
            frogImage7.startAnimation(transitionAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenFrogsFirst();
            }
        }, 1000);
    }

    /**
     * Step four: the same three-animation sequence begins for frogs 2, 4, 6 and 8, starting with
     * the frog animation.
     */
    public void animateEvenFrogsFirst() {


        if (frogImage2.getVisibility() == View.VISIBLE) {
            frogImage2.clearAnimation();
            frogImage2.startAnimation(frogAnimation);
        }
        if (frogImage4.getVisibility() == View.VISIBLE) {
            frogImage4.clearAnimation();
            frogImage4.startAnimation(frogAnimation);
        }


        if (frogImage6.getVisibility() == View.VISIBLE) {
            frogImage6.clearAnimation();
            frogImage6.startAnimation(frogAnimation);
        }
        if (frogImage8.getVisibility() == View.VISIBLE) {
            frogImage8.clearAnimation();
            frogImage8.startAnimation(frogAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenFrogsSecond();
            }
        }, 1000);
    }

    /**
     * Step five: rotation on the visible even frogs.
     */
    public void animateEvenFrogsSecond() {


        if (frogImage2.getVisibility() == View.VISIBLE) {
            frogImage2.clearAnimation();
            frogImage2.startAnimation(rotationAnimation);
        }
        if (frogImage4.getVisibility() == View.VISIBLE) {
            frogImage4.clearAnimation();
            frogImage4.startAnimation(rotationAnimation);
        }


        if (frogImage6.getVisibility() == View.VISIBLE) {
            frogImage6.clearAnimation();
            frogImage6.startAnimation(rotationAnimation);
        }
        if (frogImage8.getVisibility() == View.VISIBLE) {
            frogImage8.clearAnimation();
            frogImage8.startAnimation(rotationAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenFrogsThird();
            }
        }, 1000);
    }

    /**
     * Step six: the transition animation on the even frogs.
     */
    public void animateEvenFrogsThird() {


        if (frogImage2.getVisibility() == View.VISIBLE) {
            frogImage2.clearAnimation();
            frogImage2.startAnimation(transitionAnimation);
        }
        if (frogImage4.getVisibility() == View.VISIBLE) {
            frogImage4.clearAnimation();
            frogImage4.startAnimation(transitionAnimation);
        }


        if (frogImage6.getVisibility() == View.VISIBLE) {
            frogImage6.clearAnimation();
            frogImage6.startAnimation(transitionAnimation);
        }
        if (frogImage8.getVisibility() == View.VISIBLE) {
            frogImage8.clearAnimation();
            frogImage8.startAnimation(transitionAnimation);
        }

        // Closes the cycle by calling step one again; the loop only stops when onDestroy removes
        // animHandler's callbacks.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddFrogsFirst();
            }
        }, 1000);
    }

    /**
     * Back leads to the Mazeedmushq screen with a slide to the right rather than only closing this
     * one.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels a pending move to frog9Activity so it cannot fire after the player has chosen to
        // leave; the animation loop is left for onDestroy to stop.
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    /**
     * The first chain handles a frog, then the control buttons are checked, and the score check
     * runs after every click, whichever view it came from.
     */
    @Override
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }

        if (v == frogImage1) {
            frogImage1.setVisibility(View.INVISIBLE);
            // The setting is read again on each tap so a change made with the sound button takes
            // effect at once.
            soundPref = preferences.getString("Soundspref", "Not found");

            if (soundPref.equalsIgnoreCase("on")) {
                // Stopping and releasing the previous player before creating a new one keeps a
                // single correct-sound player alive and restarts the sound on each tap.
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            // Frog 1 is a correct answer; the visibility guard at the top stops a second tap on it
            // from counting again.
            score += 1;
        } else if (v == frogImage2) {
            // A wrong frog vibrates for 500 ms and turns into a cancel mark but stays visible, so
            // it can be tapped again and never changes the score.
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(500);


            frogImage2.setImageResource(R.drawable.cancelmark);
            soundPref = preferences.getString("Soundspref", "Not found");

            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        } else if (v == frogImage3) {
            frogImage3.setVisibility(View.INVISIBLE);
            soundPref = preferences.getString("Soundspref", "Not found");

            if (soundPref.equalsIgnoreCase("on")) {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            score += 1;
        } else if (v == frogImage4) {
            // Frogs 4, 5 and 7 are wrong answers handled the same way as frog 2.
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(500);


            frogImage4.setImageResource(R.drawable.cancelmark);
            soundPref = preferences.getString("Soundspref", "Not found");

            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        } else if (v == frogImage5) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(500);


            frogImage5.setImageResource(R.drawable.cancelmark);
            soundPref = preferences.getString("Soundspref", "Not found");

            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        } else if (v == frogImage6) {
            // Frog 6 is correct; the score rises by one in both branches, so it counts whether or
            // not sound is on.
            frogImage6.setVisibility(View.INVISIBLE);
            soundPref = preferences.getString("Soundspref", "Not found");

            if (soundPref.equalsIgnoreCase("on")) {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
                score += 1;
            } else {
                score += 1;
            }
        } else if (v == frogImage7) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(500);


            frogImage7.setImageResource(R.drawable.cancelmark);
            soundPref = preferences.getString("Soundspref", "Not found");

            if (soundPref.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        } else if (v == frogImage8) {
            // Frog 8, the last correct frog, is handled like frog 6.
            frogImage8.setVisibility(View.INVISIBLE);
            soundPref = preferences.getString("Soundspref", "Not found");

            if (soundPref.equalsIgnoreCase("on")) {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
                score += 1;
            } else {
                score += 1;
            }
        }
        // Separate ifs rather than else-if: a click matches at most one view, so at most one of
        // these blocks runs.
        if (v == backButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        if (v == soundButton) {

            // Any value other than "on", including "Not found" when no setting is stored yet,
            // falls to the else branch, so pressing the button then turns sound on.
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref", "off");
                // commit writes synchronously, so the value read back on the next line is the one
                // just stored.
                preferencesEditor.commit();
                soundPref = preferences.getString("Soundspref", "Not found");
                // Nulling the released player tells the else branch and onResume that no music is
                // running.
                if (backgroundPlayer != null) {
                    backgroundPlayer.release();
                    backgroundPlayer = null;
                }
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                preferencesEditor.putString("Soundspref", "on");
                preferencesEditor.commit();
                soundPref = preferences.getString("Soundspref", "Not found");
                // The null check keeps a second music player from being created if one already
                // exists.
                if (backgroundPlayer == null) {
                    backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
                    backgroundPlayer.start();
                }
            }
        }
        if (v == homeButton) {
            // Cancels the pending advance before going home, as the back button does.
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // All four correct frogs found: celebrate and move on to the next level
        if (score == 4) {
            // Pushes the score to 5 so later clicks, such as taps on wrong frogs or the sound
            // button, do not repeat the celebration or post a second move. Example: taps on frogs
            // 1, 3, 6 and 8 give 1, 2, 3 and 4; the fourth tap enters here and leaves the score at
            // 5.
            score++;
            // The music stops in every case; with sound off nothing replaces it and the level ends
            // silently.
            if (backgroundPlayer != null) {
                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer = null;
            }
            soundPref = preferences.getString("Soundspref", "Not found");

            if (soundPref.equalsIgnoreCase("on")) {
                // backgroundPlayer is reused for the clapping so the lifecycle methods pause,
                // resume and release it like the music; wrongPlayer is reused for the second
                // celebration sound.
                backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                backgroundPlayer.start();
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongPlayer.start();
            }
            // The two-second delay leaves time for the celebration before the next level opens;
            // back, home and onDestroy cancel it through advanceHandler.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {


                    startActivity(new Intent(getApplicationContext(), frog9Activity.class));
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    finish();
                }
            }, 2000);
        }
    }

    @Override
    public void onDestroy() {
        // Both handlers are cleared first so no animation step or level switch runs against a
        // destroyed activity.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        // Each player is released and nulled, freeing the native media resources a MediaPlayer
        // holds.
        if (backgroundPlayer != null) {
            backgroundPlayer.release();
            backgroundPlayer = null;
        }
        if (correctPlayer != null) {
            correctPlayer.release();
            correctPlayer = null;
        }
        if (wrongPlayer != null) {
            wrongPlayer.release();
            wrongPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner is paused with the activity and resumed in onResume.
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
        // Restarts whatever backgroundPlayer holds after onStop paused it; with sound off it is
        // null and nothing plays.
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
