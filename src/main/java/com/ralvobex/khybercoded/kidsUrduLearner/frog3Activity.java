/*
 * Runs one round of a tap-the-right-picture quiz with eight pictures: options 1, 2, 7 and 8 are
 * right and options 3 to 6 are wrong. A right tap hides the picture, plays a cue and adds to
 * answeredCount. A wrong tap vibrates, swaps in a cross image and plays another cue. After the
 * fourth right tap, a delayed step plays applause and opens frog4Activity. Meanwhile a chain of
 * handler steps animates the odd and then the even pictures in turn. The shared "Soundspref"
 * preference decides whether any sound plays, and the sound button flips it.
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

public class frog3Activity extends AppCompatActivity implements View.OnClickListener {
    ImageView backButton;
    ImageView soundButton;
    MediaPlayer musicPlayer;
    ImageView homeButton;
    /**
     * Cached copy of the "Soundspref" value. Any value other than "on", in any letter case, counts
     * as off, so with nothing saved the default "Not found" leaves sound off. The sound button
     * branch reads this field, so each path that writes the preference reloads it.
     */
    String soundSetting;
    ImageView option1;
    ImageView option2;
    ImageView option3;
    ImageView option4;
    ImageView option5;
    ImageView option6;
    ImageView option7;
    ImageView option8;
    /**
     * Counts the right pictures tapped so far, and only options 1, 2, 7 and 8 raise it. Reaching 4
     * schedules the move to the next screen; the count is then pushed to 5 so the move is
     * scheduled once.
     */
    int answeredCount = 0;
    AdView adView;
    Animation frogAnimation;
    Animation transitionAnimation;
    Animation rotationAnimation;
    /**
     * Holds the right-answer cue. Each right tap with sound on stops and releases the old player
     * and builds a new one, so the field never holds more than one player.
     */
    MediaPlayer correctPlayer;
    /**
     * Holds the wrong-answer cue in the same way; the level-complete step also puts its cheer
     * sound in this field.
     */
    MediaPlayer wrongPlayer;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed jump to the next level. Back, home and onDestroy clear it, so the
     * jump cannot open frog4Activity after the user has left or after the players are released.
     */
    Handler advanceHandler = new Handler();

    /**
     * First of six steps that each post the next one 1000 ms later, so a full cycle takes 6
     * seconds: odd pictures jump, rotate and move, then even pictures do the same. Hidden
     * pictures, which were answered right, are skipped, while wrong ones stay visible and keep
     * animating with their cross image.
     */
    public void animateOddOptionsFrog() {
        if (option1.getVisibility() == View.VISIBLE) {
            // clearAnimation cancels whatever the view is still running, so the one Animation
            // instance shared by all four views starts fresh on each of them.
            option1.clearAnimation();
            option1.startAnimation(frogAnimation);
        }
        if (option3.getVisibility() == View.VISIBLE) {
            option3.clearAnimation();
            option3.startAnimation(frogAnimation);
        }
        if (option5.getVisibility() == View.VISIBLE) {
            option5.clearAnimation();
            option5.startAnimation(frogAnimation);
        }
        if (option7.getVisibility() == View.VISIBLE) {
            option7.clearAnimation();
            option7.startAnimation(frogAnimation);
        }

        // The chained animHandler posts keep running until the screen is destroyed; onDestroy
        // cancels them.
        animHandler.postDelayed(new Runnable() {
            public void run() {
                animateOddOptionsRotation();
            }
        }, 1000);
    }

    /**
     * Second step, one second into the cycle; it hands on to the transition step for the same odd
     * pictures.
     */
    public void animateOddOptionsRotation() {
        if (option1.getVisibility() == View.VISIBLE) {
            option1.clearAnimation();
            option1.startAnimation(rotationAnimation);
        }
        if (option3.getVisibility() == View.VISIBLE) {
            option3.clearAnimation();
            option3.startAnimation(rotationAnimation);
        }
        if (option5.getVisibility() == View.VISIBLE) {
            option5.clearAnimation();
            option5.startAnimation(rotationAnimation);
        }
        if (option7.getVisibility() == View.VISIBLE) {
            option7.clearAnimation();
            option7.startAnimation(rotationAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            public void run() {
                animateOddOptionsTransition();
            }
        }, 1000);
    }
    /**
     * Third step, two seconds in; after it the loop switches to the even pictures.
     */
    public void animateOddOptionsTransition() {
        if (option1.getVisibility() == View.VISIBLE) {
            option1.clearAnimation();
            option1.startAnimation(transitionAnimation);
        }
        if (option3.getVisibility() == View.VISIBLE) {
            option3.clearAnimation();
            option3.startAnimation(transitionAnimation);
        }
        if (option5.getVisibility() == View.VISIBLE) {
            option5.clearAnimation();
            option5.startAnimation(transitionAnimation);
        }
        if (option7.getVisibility() == View.VISIBLE) {
            option7.clearAnimation();
            option7.startAnimation(transitionAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            public void run() {
                animateEvenOptionsFrog();
            }
        }, 1000);
    }

    /**
     * Fourth step, three seconds into the cycle; pictures 2, 4, 6 and 8 begin their own jump,
     * rotate and move sequence.
     */
    public void animateEvenOptionsFrog() {
        if (option2.getVisibility() == View.VISIBLE) {
            option2.clearAnimation();
            option2.startAnimation(frogAnimation);
        }
        if (option4.getVisibility() == View.VISIBLE) {
            option4.clearAnimation();
            option4.startAnimation(frogAnimation);
        }
        if (option6.getVisibility() == View.VISIBLE) {
            option6.clearAnimation();
            option6.startAnimation(frogAnimation);
        }
        if (option8.getVisibility() == View.VISIBLE) {
            option8.clearAnimation();
            option8.startAnimation(frogAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            public void run() {
                animateEvenOptionsRotation();
            }
        }, 1000);
    }

    /**
     * Fifth step, four seconds in, for the even pictures only.
     */
    public void animateEvenOptionsRotation() {
        if (option2.getVisibility() == View.VISIBLE) {
            option2.clearAnimation();
            option2.startAnimation(rotationAnimation);
        }
        if (option4.getVisibility() == View.VISIBLE) {
            option4.clearAnimation();
            option4.startAnimation(rotationAnimation);
        }
        if (option6.getVisibility() == View.VISIBLE) {
            option6.clearAnimation();
            option6.startAnimation(rotationAnimation);
        }
        if (option8.getVisibility() == View.VISIBLE) {
            option8.clearAnimation();
            option8.startAnimation(rotationAnimation);
        }

        animHandler.postDelayed(new Runnable() {
            public void run() {
                animateEvenOptionsTransition();
            }
        }, 1000);
    }

    /**
     * Last step, five seconds in; its post brings the cycle back to its first step at six seconds.
     */
    public void animateEvenOptionsTransition() {
        if (option2.getVisibility() == View.VISIBLE) {
            option2.clearAnimation();
            option2.startAnimation(transitionAnimation);
        }
        if (option4.getVisibility() == View.VISIBLE) {
            option4.clearAnimation();
            option4.startAnimation(transitionAnimation);
        }
        if (option6.getVisibility() == View.VISIBLE) {
            option6.clearAnimation();
            option6.startAnimation(transitionAnimation);
        }
        if (option8.getVisibility() == View.VISIBLE) {
            option8.clearAnimation();
            option8.startAnimation(transitionAnimation);
        }

        // Closing the loop back to the odd options makes the animation repeat until the activity is
        // destroyed.
        animHandler.postDelayed(new Runnable() {
            public void run() {
                animateOddOptionsFrog();
            }
        }, 1000);
    }
    /**
     * The pending level jump is cancelled first, so a delayed start of frog4Activity cannot follow
     * the user to Mazeedmushq. Mazeedmushq then opens with the same slide that the back button
     * uses.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        Intent i = new Intent(getApplicationContext(), Mazeedmushq.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if (musicPlayer != null) {
            musicPlayer.pause();
        }
    }
    /**
     * One listener serves all eight pictures and the three buttons. The pictures form an else-if
     * chain, while back, sound and home are separate if blocks. The completion check at the end
     * runs after a tap on any of these views.
     */
    @Override
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Hiding a right picture removes it from the animation loop and, through the early return
        // above, makes later taps on it do nothing, so it is counted once.
        if (v == option1) {
            option1.setVisibility(View.INVISIBLE);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")){
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            answeredCount++;
        } else if (v == option2) {
            option2.setVisibility(View.INVISIBLE);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            answeredCount++;
        } else if (v == option3) {
            // A wrong picture stays visible, so every further tap on it vibrates for 500 ms and
            // replays the wrong cue again, while answeredCount stays unchanged.
            Vibrator vib = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(500);
            // The cross image marks the choice as wrong while the picture keeps taking part in the
            // animation loop.
            option3.setImageResource(R.drawable.cancelmark);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        } else if (v == option4) {
            Vibrator vib = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(500);
            option4.setImageResource(R.drawable.cancelmark);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        } else if (v == option5) {
            Vibrator vib = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(500);
            option5.setImageResource(R.drawable.cancelmark);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        } else if (v == option6) {
            Vibrator vib = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(500);
            option6.setImageResource(R.drawable.cancelmark);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        } else if (v == option7) {
            option7.setVisibility(View.INVISIBLE);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            answeredCount++;
        } else if (v == option8) {
            option8.setVisibility(View.INVISIBLE);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                correctPlayer.start();
            }
            answeredCount++;
        } if (v == backButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent i = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        } if (v == soundButton) {
            // The toggle relies on soundSetting being current; it is loaded in onCreate and reread
            // here after each commit. Turning sound off releases the music instead of pausing it,
            // so onResume, which restarts only a non-null player, will not bring it back. Turning
            // sound on creates a player only when none exists, so repeated toggling leaves at most
            // one music player.
            if (soundSetting.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                // commit stores the value before it returns, so the reread on the next line sees
                // the new setting.
                prefsEditor.commit();
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (musicPlayer != null) {
                    musicPlayer.release();
                    musicPlayer = null;
                }
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (musicPlayer == null) {
                    musicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
                    musicPlayer.start();
                }
            }
        } if (v == homeButton) {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // All four correct options found: celebrate and move on to the next level
        if (answeredCount == 4) {
            // Raising the count past 4 keeps this block from firing again on later taps during the
            // 2-second wait, such as a wrong picture or the sound button. For example, taps on
            // options 1, 7, 3, 2 and 8 give counts 1, 2, 2, 3 and 4; the fifth tap then sets 5 and
            // posts the jump.
            answeredCount++;
            advanceHandler.postDelayed(new Runnable() {
                public void run() {
                    // The background music is stopped and released before the applause, so the two
                    // never overlap. With sound off the field stays null afterwards and the next
                    // screen opens without sound.
                    if (musicPlayer != null) {
                        musicPlayer.stop();
                        musicPlayer.release();
                        musicPlayer = null;
                    }
                    soundSetting = prefs.getString("Soundspref", "Not found");
                    if(soundSetting.equalsIgnoreCase("on")){
                        musicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                        musicPlayer.start();
                        if (wrongPlayer != null) {
                            wrongPlayer.stop();
                            wrongPlayer.release();
                            wrongPlayer = null;
                        }
                        // The cheer replaces any wrong cue still held in wrongPlayer, so
                        // onDestroy's release of that field covers it as well.
                        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                        wrongPlayer.start();
                    }
                    // Runs 2000 ms after the fourth right tap, unless back, home or onDestroy has
                    // cleared advanceHandler first.
                    Intent i = new Intent(getApplicationContext(), frog4Activity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    finish();
                }
            }, 2000);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frog3);
        option1=(ImageView)findViewById(R.id.f1_4);
        option2=(ImageView)findViewById(R.id.f2_4);
        option3=(ImageView)findViewById(R.id.f3_4);
        option4=(ImageView)findViewById(R.id.f4_4);
        option5=(ImageView)findViewById(R.id.f5_4);
        option6=(ImageView)findViewById(R.id.f6_4);
        option7=(ImageView)findViewById(R.id.f7_4);
        option8=(ImageView)findViewById(R.id.f8_4);
        // When sound is on, these preloaded players are replaced on the first matching tap. With
        // sound off they stay unused until onDestroy releases them.
        correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
        backButton = (ImageView)findViewById(R.id.backbtn2);
        soundButton = (ImageView)findViewById(R.id.soundbtn2);
        homeButton = (ImageView)findViewById(R.id.homebtn2);
        option1.setOnClickListener(this);
        option2.setOnClickListener(this);
        option3.setOnClickListener(this);
        option4.setOnClickListener(this);
        option5.setOnClickListener(this);
        option6.setOnClickListener(this);
        option7.setOnClickListener(this);
        option8.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        // The sound check below and each picture branch of onClick read from prefs, and the sound
        // button writes through prefsEditor.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        soundSetting = prefs.getString("Soundspref", "Not found");
        if (soundSetting.equalsIgnoreCase("on")){
            soundButton.setImageResource(R.drawable.sound_on);
            musicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
            musicPlayer.start();
        }else{
            soundButton.setImageResource(R.drawable.sound_off);
        }
        frogAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.froganimation);
        transitionAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.transition_animation);
        rotationAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);
        // The loop starts only here and then reschedules itself; onResume does not restart it.
        animateOddOptionsFrog();
    }
    @Override
    public void onDestroy() {
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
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
        if (musicPlayer != null) {
            musicPlayer.start();
        }
    }
}
