/*
 * Runs one tap-the-right-frog level. Eight frog images hop, spin and slide in two alternating
 * groups of four while the child taps them. Frogs 3 to 6 count as correct and disappear; the other
 * four vibrate and show a cross. onCreate wires every view to the single onClick handler, loads
 * the ad, reads the stored sound setting and starts an animation chain in which each step posts
 * the next on animHandler one second later. onClick keeps clickCount, and at the fourth correct
 * tap it plays clapping and posts the move to the next level on advanceHandler; the lifecycle
 * methods pause, resume and release the players and clear both handlers.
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
 * Every listener set in onCreate is this activity itself, so onClick tells the views apart by
 * comparing the clicked view with the fields below.
 */
public class frog13Activity extends AppCompatActivity implements View.OnClickListener {
    ImageView backButton;
    ImageView soundButton;
    ImageView homeButton;
    /**
     * Holds the music, or the clapping sound after the fourth correct tap; it is null while sound
     * is off or after release, and every lifecycle method checks for that before use.
     */
    MediaPlayer backgroundPlayer;
    /**
     * Cached Soundspref value. Any value other than "on" (case ignored) counts as off, and that
     * includes the "Not found" default returned for a missing key.
     */
    String soundSetting;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Plays the praise sound for a correct frog; onClick replaces it with a fresh player on each
     * correct tap.
     */
    MediaPlayer tapSoundPlayer;
    /**
     * Plays the error sound for a wrong frog; onClick replaces it on each wrong tap in the same
     * way.
     */
    MediaPlayer cancelSoundPlayer;
    AdView adView;
    /**
     * The three Animation objects are each started on up to four views at once, one for each frog
     * in the group.
     */
    Animation frogAnimation;
    Animation transitionAnimation;
    Animation rotationAnimation;
    ImageView frog1;
    ImageView frog2;
    ImageView frog3;
    ImageView frog4;
    ImageView frog5;
    ImageView frog6;
    ImageView frog7;
    ImageView frog8;
    /**
     * Counts correct taps. It reaches 4 at the win and is then raised to 5, so the win block in
     * onClick runs only once.
     */
    int clickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: views are found before listeners are set, and all three
        // animations are loaded before startGroupOneAnimation first uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frog13);

        // findViewById returns null for an id missing from activity_frog13, and the
        // setOnClickListener calls below would then throw.
        frog1 = (ImageView) findViewById(R.id.f1_14);
        frog2 = (ImageView) findViewById(R.id.f2_14);
        frog3 = (ImageView) findViewById(R.id.f3_14);
        frog4 = (ImageView) findViewById(R.id.f4_14);
        frog5 = (ImageView) findViewById(R.id.f5_14);
        frog6 = (ImageView) findViewById(R.id.f6_14);
        frog7 = (ImageView) findViewById(R.id.f7_14);
        frog8 = (ImageView) findViewById(R.id.f8_14);
        backButton = (ImageView) findViewById(R.id.backbtn2);
        soundButton = (ImageView) findViewById(R.id.soundbtn2);
        homeButton = (ImageView) findViewById(R.id.homebtn2);
        //Making imageviews reacts to touch
        frog1.setOnClickListener(this);
        frog2.setOnClickListener(this);
        frog3.setOnClickListener(this);
        frog4.setOnClickListener(this);
        frog5.setOnClickListener(this);
        frog6.setOnClickListener(this);
        frog7.setOnClickListener(this);
        frog8.setOnClickListener(this);
        //Call media player for sounds
        tapSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        cancelSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);


        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // The SDK is initialised before the banner below requests its ad.
        MobileAds.initialize(this, this.getResources().getString(R.string.App_ID));
        //AdView administration
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder AdReqBuilder = new AdRequest.Builder();
        // Ad request registered with a test device
        AdReqBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = AdReqBuilder.build();
        adView.loadAd(adRequest);
        //fetching default shared preferences and reading the "Soundspref" key to check if sounds are on
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        prefsEditor = prefs.edit();
        soundSetting = prefs.getString("Soundspref", "Not found");
        // Now setiing the background for sound button as per setting and starting background music if sound setting is ON
        if (soundSetting.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
            backgroundPlayer.start();
        } else soundButton.setImageResource(R.drawable.sound_off);
        //creating animaion objects from xml file and then calling them as per requirement
        frogAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.froganimation);
        transitionAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.transition_animation);

        rotationAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.rotation);
        //method call to start the repeating hop cycle of the frogs at the start of activity
        startGroupOneAnimation();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The pending level change is removed first, so a queued move to the next level cannot
        // open another screen after this one leaves.
        advanceHandler.removeCallbacksAndMessages(null);
        //Go back to activity "Mazeedmushq"
        Intent i = new Intent(this.getApplicationContext(), Mazeedmushq.class);
        startActivity(i);
        // Apply activity transition
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

        finish();
    }

    @Override
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }

        // Frogs 1, 2, 7 and 8 are wrong answers. A tap vibrates for 500 ms, swaps in the cross
        // image and plays the error sound if enabled, but the frog stays visible and clickCount
        // does not change, so the frog can be tapped again.
        if (v == frog1) {
            Vibrator v1 = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(500);
            frog1.setImageResource(R.drawable.cancelmark);
            // The setting is re-read from preferences on each tap before deciding whether to play.
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                // Stopping and releasing the old player, then creating a new one, makes a quick
                // repeat tap restart the sound from its beginning rather than being ignored while
                // the first still plays.
                if (cancelSoundPlayer != null) {
                    cancelSoundPlayer.stop();
                    cancelSoundPlayer.release();
                    cancelSoundPlayer = null;
                }
                cancelSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                cancelSoundPlayer.start();
            }
        }
        if (v == frog2) {
            Vibrator v1 = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(500);
            frog2.setImageResource(R.drawable.cancelmark);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (cancelSoundPlayer != null) {
                    cancelSoundPlayer.stop();
                    cancelSoundPlayer.release();
                    cancelSoundPlayer = null;
                }
                cancelSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                cancelSoundPlayer.start();
            }
        }
        // Frogs 3 to 6 are correct answers. The frog is hidden, the praise sound plays if sound is
        // on, and clickCount rises by one; the visibility check at the top of onClick blocks a
        // second count for the same frog.
        if (v == frog3) {
            frog3.setVisibility(View.INVISIBLE);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (tapSoundPlayer != null) {
                    tapSoundPlayer.stop();
                    tapSoundPlayer.release();
                    tapSoundPlayer = null;
                }
                tapSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                tapSoundPlayer.start();
            }
            clickCount++;
        }
        if (v == frog4) {
            frog4.setVisibility(View.INVISIBLE);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (tapSoundPlayer != null) {
                    tapSoundPlayer.stop();
                    tapSoundPlayer.release();
                    tapSoundPlayer = null;
                }
                tapSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                tapSoundPlayer.start();
            }
            clickCount++;
        }
        if (v == frog5) {
            frog5.setVisibility(View.INVISIBLE);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (tapSoundPlayer != null) {
                    tapSoundPlayer.stop();
                    tapSoundPlayer.release();
                    tapSoundPlayer = null;
                }
                tapSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                tapSoundPlayer.start();
            }
            clickCount++;
        }
        if (v == frog6) {
            frog6.setVisibility(View.INVISIBLE);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (tapSoundPlayer != null) {
                    tapSoundPlayer.stop();
                    tapSoundPlayer.release();
                    tapSoundPlayer = null;
                }
                tapSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                tapSoundPlayer.start();
            }
            clickCount++;
        }
        if (v == frog7) {
            Vibrator v1 = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(500);
            frog7.setImageResource(R.drawable.cancelmark);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (cancelSoundPlayer != null) {
                    cancelSoundPlayer.stop();
                    cancelSoundPlayer.release();
                    cancelSoundPlayer = null;
                }
                cancelSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                cancelSoundPlayer.start();
            }
        }
        if (v == frog8) {
            Vibrator v1 = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(500);
            frog8.setImageResource(R.drawable.cancelmark);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (cancelSoundPlayer != null) {
                    cancelSoundPlayer.stop();
                    cancelSoundPlayer.release();
                    cancelSoundPlayer = null;
                }
                cancelSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                cancelSoundPlayer.start();
            }
        }

        // The back button repeats onBackPressed without the default handling: it cancels the level
        // change, opens Mazeedmushq and finishes.
        if (v == backButton) {
            advanceHandler.removeCallbacksAndMessages(null);

            Intent i = new Intent(this.getApplicationContext(), Mazeedmushq.class);
            startActivity(i);
            // Apply activity transition
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            finish();

        }

        if (v == soundButton) {

            // The toggle flips on the cached value. soundSetting is then refreshed from the
            // just-committed preference, so the next toggle and later checks see the new state.
            if (soundSetting.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                // commit writes the change synchronously before the value is read back on the next
                // line.
                prefsEditor.commit();
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (backgroundPlayer != null) {
                    // Releasing and nulling the player lets onResume and onStop skip it. Turning
                    // sound back on creates new music only when no player is held.
                    backgroundPlayer.release();
                    backgroundPlayer = null;
                }

            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (backgroundPlayer == null) {
                    backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
                    backgroundPlayer.start();
                }

            }

        }

        // The home button cancels the pending level change, then opens MainActivity with the same
        // slide and finishes.
        if (v == homeButton) {
            advanceHandler.removeCallbacksAndMessages(null);

            Intent i = new Intent(this.getApplicationContext(), MainActivity.class);
            startActivity(i);
            // Apply activity transition
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            finish();

        }

        // Example: taps on frog5, frog3, frog6 and frog4, in any order and with wrong taps between
        // them, bring clickCount to 1, 2, 3 and 4. This block runs on the fourth tap, and the
        // raise to 5 keeps any later wrong tap from entering it again.
        if (clickCount == 4) {
            clickCount++;
            // The music is stopped and released before the clapping sound takes its place in the
            // same field.
            if (backgroundPlayer != null) {
                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer = null;
            }
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {

                // The clapping sound is held in backgroundPlayer so onStop can pause it if the
                // screen is left.
                backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                backgroundPlayer.start();

            }
            // The next level starts 2000 ms later so the clapping sound can be heard first;
            // leaving the screen with back or home meanwhile removes the runnable.
            advanceHandler.postDelayed(new Runnable() {
                // Runs on the main thread through advanceHandler. It opens frog14Activity with a
                // bottom slide and closes this screen.
                public void run() {
                    Intent i = new Intent(frog13Activity.this.getApplicationContext(), frog14Activity.class);
                    startActivity(i);
                    // Apply activity transition
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    finish();


                }
            }, 2000L);

        }


    }

    @Override
    public void onDestroy() {
        // Both handlers are cleared first, so no queued animation step or level change runs
        // against a destroyed screen. animHandler is cleared only here, so the hop loop keeps
        // running while the screen is merely stopped.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
        // Each player is released to free its native resources and set to null, so no later
        // callback uses a released instance.
        if (backgroundPlayer != null) {
            backgroundPlayer.release();
            backgroundPlayer = null;
        }
        if (tapSoundPlayer != null) {
            tapSoundPlayer.release();
            tapSoundPlayer = null;
        }
        if (cancelSoundPlayer != null) {
            cancelSoundPlayer.release();
            cancelSoundPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pause the AdView.
        if (adView != null) {
            // The banner is paused before the activity itself pauses, and onResume resumes it in
            // the reverse order.
            adView.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resume the AdView.
        if (adView != null) {
            adView.resume();
        }


        // This starts again a player that onStop paused, continuing from where it stopped; it
        // covers both the music and the clapping sound.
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

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed move to the next level. Keeping it apart from animHandler lets back
     * and home cancel that move without stopping the animation loop. Both handlers are created
     * with the activity on the main thread, so their runnables run there.
     */
    Handler advanceHandler = new Handler();

    //Below Animation methods are used to set group based hop and rotation on specific time intervals
    public void startGroupOneAnimation() {
        // Hidden frogs are skipped so a frog the child has removed does not reappear through an
        // animation.
        if (frog1.getVisibility() == View.VISIBLE) {
            // clearAnimation drops the previous step still attached to this frog, so the new
            // animation starts from its beginning.
            frog1.clearAnimation();
            frog1.startAnimation(frogAnimation);
        }
        if (frog3.getVisibility() == View.VISIBLE) {
            frog3.clearAnimation();
            frog3.startAnimation(frogAnimation);
        }
        if (frog5.getVisibility() == View.VISIBLE) {
            frog5.clearAnimation();
            frog5.startAnimation(frogAnimation);
        }
        if (frog7.getVisibility() == View.VISIBLE) {
            frog7.clearAnimation();
            frog7.startAnimation(frogAnimation);
        }
        // Timing of one cycle: group one hops at 0 s, rotates at 1 s and slides at 2 s; group two
        // does the same at 3 s, 4 s and 5 s, and the cycle repeats every 6 s.
        animHandler.postDelayed(new Runnable() {
            public void run() {

                startGroupOneRotation();


            }
        }, 1000L);

    }

    /**
     * Second step for frogs 1, 3, 5 and 7: starts the rotation on those still visible, then
     * schedules the slide one second later.
     */
    public void startGroupOneRotation() {
        if (frog1.getVisibility() == View.VISIBLE) {
            frog1.clearAnimation();
            frog1.startAnimation(rotationAnimation);
        }
        if (frog3.getVisibility() == View.VISIBLE) {
            frog3.clearAnimation();
            frog3.startAnimation(rotationAnimation);
        }
        if (frog5.getVisibility() == View.VISIBLE) {
            frog5.clearAnimation();
            frog5.startAnimation(rotationAnimation);
        }
        if (frog7.getVisibility() == View.VISIBLE) {
            frog7.clearAnimation();
            frog7.startAnimation(rotationAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            public void run() {
                startGroupOneTransition();


            }
        }, 1000L);

    }

    /**
     * Third and last step for group one. It hands off to group two, so group two's steps begin
     * only after all three group-one steps have been started.
     */
    public void startGroupOneTransition() {
        if (frog1.getVisibility() == View.VISIBLE) {
            frog1.clearAnimation();
            frog1.startAnimation(transitionAnimation);
        }
        if (frog3.getVisibility() == View.VISIBLE) {
            frog3.clearAnimation();
            frog3.startAnimation(transitionAnimation);
        }
        if (frog5.getVisibility() == View.VISIBLE) {
            frog5.clearAnimation();
            frog5.startAnimation(transitionAnimation);
        }
        if (frog7.getVisibility() == View.VISIBLE) {
            frog7.clearAnimation();
            frog7.startAnimation(transitionAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            public void run() {
                startGroupTwoAnimation();

            }
        }, 1000L);

    }

    /**
     * Group two is frogs 2, 4, 6 and 8, running the same three steps. Like group one, it holds two
     * correct frogs and two wrong ones.
     */
    public void startGroupTwoAnimation() {
        if (frog2.getVisibility() == View.VISIBLE) {
            frog2.clearAnimation();
            frog2.startAnimation(frogAnimation);
        }
        if (frog4.getVisibility() == View.VISIBLE) {
            frog4.clearAnimation();
            frog4.startAnimation(frogAnimation);
        }
        if (frog6.getVisibility() == View.VISIBLE) {
            frog6.clearAnimation();
            frog6.startAnimation(frogAnimation);
        }
        if (frog8.getVisibility() == View.VISIBLE) {
            frog8.clearAnimation();
            frog8.startAnimation(frogAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            public void run() {

                startGroupTwoRotation();


            }
        }, 1000L);

    }

    /**
     * Second step for group two; hidden correct frogs are skipped here as in every other step.
     */
    public void startGroupTwoRotation() {
        if (frog2.getVisibility() == View.VISIBLE) {
            frog2.clearAnimation();
            frog2.startAnimation(rotationAnimation);
        }
        if (frog4.getVisibility() == View.VISIBLE) {
            frog4.clearAnimation();
            frog4.startAnimation(rotationAnimation);
        }
        if (frog6.getVisibility() == View.VISIBLE) {
            frog6.clearAnimation();
            frog6.startAnimation(rotationAnimation);
        }
        if (frog8.getVisibility() == View.VISIBLE) {
            frog8.clearAnimation();
            frog8.startAnimation(rotationAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            public void run() {
                startGroupTwoTransition();


            }
        }, 1000L);

    }

    /**
     * Slide step for group two. Because hidden frogs are skipped, once all four correct frogs are
     * gone only the wrong ones keep moving until the level changes.
     */
    public void startGroupTwoTransition() {
        if (frog2.getVisibility() == View.VISIBLE) {
            frog2.clearAnimation();
            frog2.startAnimation(transitionAnimation);
        }
        if (frog4.getVisibility() == View.VISIBLE) {
            frog4.clearAnimation();
            frog4.startAnimation(transitionAnimation);
        }
        if (frog6.getVisibility() == View.VISIBLE) {
            frog6.clearAnimation();
            frog6.startAnimation(transitionAnimation);
        }
        if (frog8.getVisibility() == View.VISIBLE) {
            frog8.clearAnimation();
            frog8.startAnimation(transitionAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            public void run() {
                // This call closes the cycle; the loop goes on until onDestroy removes the pending
                // step from animHandler.
                startGroupOneAnimation();

            }
        }, 1000L);

    }
}
