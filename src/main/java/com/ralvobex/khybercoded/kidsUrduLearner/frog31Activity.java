/*
 * A level screen of a children's game: eight frog images cycle through animations, taps on them
 * are judged right or wrong, and four right taps move on to the next level after a short applause.
 * onCreate wires every view to the one onClick, reads the "Soundspref" preference and starts a
 * looping chain of six animation steps on animHandler. Each step posts the next after one second,
 * so the chain runs until onDestroy clears animHandler. The sound preference gates every sound
 * effect. advanceHandler holds only the delayed level switch, which back, home and onDestroy
 * cancel.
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
 * One level of the frog game with eight frog images. frog1View, frog3View, frog6View and frog8View
 * are the correct frogs: tapping one hides it and counts it in correctCount. frog2View, frog4View,
 * frog5View and frog7View are wrong frogs: tapping one shows a cross and vibrates. When
 * correctCount reaches 4 the next level, frog32Activity, opens.
 */
public class frog31Activity extends AppCompatActivity implements View.OnClickListener
{

    /**
     * Its image shows the stored preference: sound_on when "Soundspref" is "on", sound_off
     * otherwise.
     */
    ImageView soundButton;
    ImageView homeButton;
    /**
     * Holds the looping mandak track while the level plays, then the clapping sound once the level
     * is done. It is null whenever sound is off, so every use checks for null first.
     */
    MediaPlayer backgroundMusic;
    /**
     * Cached copy of "Soundspref", reread from prefs before each sound decision. Any value other
     * than "on" in any letter case counts as off, including the "Not found" default used when the
     * key was never written.
     */
    String soundSetting;
    SharedPreferences prefs;
    /**
     * Made once in onCreate and reused for every toggle; commit writes the value at once, before
     * the value is read back.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * At most one player lives here: each correct tap stops and releases the old one before making
     * a new one, so quick taps restart the sound instead of stacking players.
     */
    MediaPlayer correctSound;
    /**
     * Shares one slot between the wrong-tap sound and the wahwah played when the level is done.
     */
    MediaPlayer wrongSound;

    AdView adView;

    /**
     * Each Animation is loaded once and shared by all four frogs of a group, so one call starts
     * the same motion on all of them in step.
     */
    Animation frogAnimation;
    Animation transitionAnimation;
    Animation rotationAnimation;

    /**
     * The animation groups go by number, not by correctness: the odd group holds correct frogs 1
     * and 3 and wrong frogs 5 and 7, and the even group holds 6 and 8 with 2 and 4.
     */
    ImageView frog1View,frog2View,frog3View,frog4View,frog5View,frog6View,frog7View,frog8View;
    ImageView backButton;
    /**
     * Counts correct frogs tapped. A correct frog is hidden when tapped and hidden frogs get no
     * clicks, so each can add at most 1 and taps raise correctCount to 4 at most.
     */
    int correctCount=0;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Only the delayed switch to frog32Activity is posted here. Clearing it on exit stops that
     * switch from opening the next level after the user has left.
     */
    Handler advanceHandler = new Handler();

    // Animation cycle: odd frogs (frog, rotation, transition), then even frogs, repeating every second
    public void startOddRowAnimation()
      {
          // Only visible frogs animate, so a found frog that was hidden is not started again.
          if(frog1View.getVisibility()==View.VISIBLE)
            {
                // clearAnimation first makes the shared animation start again from its beginning,
                // even if the step before it is still running on this view.
                frog1View.clearAnimation();
                frog1View.startAnimation(frogAnimation);
            }

          if(frog3View.getVisibility()==View.VISIBLE)
            {
                frog3View.clearAnimation();
                frog3View.startAnimation(frogAnimation);
            }

          if(frog5View.getVisibility()==View.VISIBLE)
            {
                frog5View.clearAnimation();
                frog5View.startAnimation(frogAnimation);
            }

          if(frog7View.getVisibility()==View.VISIBLE)
            {
                frog7View.clearAnimation();
                frog7View.startAnimation(frogAnimation);
            }
        
        // Each step of the cycle runs for 1000 ms before handing over to the next. The cycle is
        // odd-row bounce, rotation and transition, then the same for the even row. A full loop
        // takes 6 s and keeps going until onDestroy removes the pending callback.
        animHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                  {
                      startOddRowRotation();
                  }
            },1000);
      }
      
      /**
       * Second step of the cycle. It uses the same visibility filter and clear-then-start pattern
       * as the first step, and posts the third step one second later.
       */
      public void startOddRowRotation()
      {
          if(frog1View.getVisibility() == View.VISIBLE)
            {
                frog1View.clearAnimation();
                frog1View.startAnimation(rotationAnimation);
            }
          
          if(frog3View.getVisibility() == View.VISIBLE)
            {
                frog3View.clearAnimation();
                frog3View.startAnimation(rotationAnimation);
            }
          
          if(frog5View.getVisibility() == View.VISIBLE)
            {
                frog5View.clearAnimation();
                frog5View.startAnimation(rotationAnimation);
            }
          
          if(frog7View.getVisibility() == View.VISIBLE)
            {
                frog7View.clearAnimation();
                frog7View.startAnimation(rotationAnimation);
            }
          
        animHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                  {
                      startOddRowTransition();
                  }
            },1000);
      }
      
      /**
       * Third step. After its delay it hands control to the even group, so the two groups never
       * move at the same time.
       */
      public void startOddRowTransition()
      {
          if(frog1View.getVisibility() == View.VISIBLE)
            {
                frog1View.clearAnimation();
                frog1View.startAnimation(transitionAnimation);
            }
          
          if(frog3View.getVisibility() == View.VISIBLE)
            {
                frog3View.clearAnimation();
                frog3View.startAnimation(transitionAnimation);
            }
          
          if(frog5View.getVisibility() == View.VISIBLE)
            {
                frog5View.clearAnimation();
                frog5View.startAnimation(transitionAnimation);
            }
          
          if(frog7View.getVisibility() == View.VISIBLE)
            {
                frog7View.clearAnimation();
                frog7View.startAnimation(transitionAnimation);
            }
          
        animHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                  {
                      startEvenRowAnimation();
                  }
            },1000);
      }
      
      /**
       * Fourth step: the first step repeated on frogs 2, 4, 6 and 8.
       */
      public void startEvenRowAnimation()
      {
          if(frog2View.getVisibility() == View.VISIBLE)
            {
                frog2View.clearAnimation();
                frog2View.startAnimation(frogAnimation);
            }
          
          if(frog4View.getVisibility() == View.VISIBLE)
            {
                frog4View.clearAnimation();
                frog4View.startAnimation(frogAnimation);
            }
          
          if(frog6View.getVisibility() == View.VISIBLE)
            {
                frog6View.clearAnimation();
                frog6View.startAnimation(frogAnimation);
            }
          
          if(frog8View.getVisibility() == View.VISIBLE)
            {
                frog8View.clearAnimation();
                frog8View.startAnimation(frogAnimation);
            }
          
        animHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                  {
                      startEvenRowRotation();
                  }
            },1000);
      }

    /**
     * Before leaving, it drops any level switch posted in the last 2 seconds, so a finished level
     * does not still open frog32Activity. Then it goes to Mazeedmushq with the same slide-right
     * transition as backButton.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);

        startActivity(new Intent(getApplicationContext(),Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
        finish();
    }

    /**
     * A single listener serves all eleven clickable views. The frog checks form one else-if chain,
     * so at most one frog branch runs. The navigation checks and the completion check run after it
     * on every click.
     */
    @Override
    public void onClick(View v)
    {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if(v == frog1View)
          {
              frog1View.setVisibility(View.INVISIBLE);
              // The preference is read again on each tap, so a change made with soundButton takes
              // effect on the next frog tap.
              soundSetting = prefs.getString("Soundspref","Not found");
              if(soundSetting.equalsIgnoreCase("on"))
                {
                    if(correctSound != null)
                      {
                          correctSound.stop();
                          correctSound.release();
                          correctSound = null;
                      }
                    correctSound = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    correctSound.start();
                }
              // Only correct frogs advance correctCount. Wrong frogs below leave it unchanged.
              correctCount=correctCount+1;
          }

        else if(v == frog2View)
          {
              // A wrong frog keeps its visibility and its listener, so every repeat tap shows the
              // cross, vibrates for 500 ms and replays the sound, while correctCount stays the
              // same.
              frog2View.setImageResource(R.drawable.cancelmark);
              Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
              vib.vibrate(500);
              soundSetting = prefs.getString("Soundspref","Not found");
              if(soundSetting.equalsIgnoreCase("on"))
                {
                    if(wrongSound != null)
                      {
                          wrongSound.stop();
                          wrongSound.release();
                          wrongSound = null;
                      }
                    wrongSound = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongSound.start();
                }
          }

        else if(v == frog3View)
          {
              frog3View.setVisibility(View.INVISIBLE);
              soundSetting = prefs.getString("Soundspref","Not found");
              if(soundSetting.equalsIgnoreCase("on"))
                {
                    if(correctSound != null)
                      {
                          correctSound.stop();
                          correctSound.release();
                          correctSound = null;
                      }
                    correctSound = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    correctSound.start();
                }
              correctCount=correctCount+1;
          }

        else if(v == frog4View)
          {
              frog4View.setImageResource(R.drawable.cancelmark);
              Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
              vib.vibrate(500);
              soundSetting = prefs.getString("Soundspref","Not found");
              if(soundSetting.equalsIgnoreCase("on"))
                {
                    if(wrongSound != null)
                      {
                          wrongSound.stop();
                          wrongSound.release();
                          wrongSound = null;
                      }
                    wrongSound = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongSound.start();
                }
          }

        else if(v == frog5View)
          {
              frog5View.setImageResource(R.drawable.cancelmark);
              Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
              vib.vibrate(500);
              soundSetting = prefs.getString("Soundspref","Not found");
              if(soundSetting.equalsIgnoreCase("on"))
                {
                    if(wrongSound != null)
                      {
                          wrongSound.stop();
                          wrongSound.release();
                          wrongSound = null;
                      }
                    wrongSound = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongSound.start();
                }
          }

        else if(v == frog6View)
          {
              frog6View.setVisibility(View.INVISIBLE);
              soundSetting = prefs.getString("Soundspref","Not found");
              if(soundSetting.equalsIgnoreCase("on"))
                {
                    if(correctSound != null)
                      {
                          correctSound.stop();
                          correctSound.release();
                          correctSound = null;
                      }
                    correctSound = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    correctSound.start();
                }
              correctCount=correctCount+1;
          }

        else if(v == frog7View)
          {
              frog7View.setImageResource(R.drawable.cancelmark);
              Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
              vib.vibrate(500);
              soundSetting = prefs.getString("Soundspref","Not found");
              if(soundSetting.equalsIgnoreCase("on"))
                {
                    if(wrongSound != null)
                      {
                          wrongSound.stop();
                          wrongSound.release();
                          wrongSound = null;
                      }
                    wrongSound = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongSound.start();
                }
          }

        else if(v == frog8View)
          {
              // Here correctCount is incremented before the sound, unlike the other correct frogs.
              // The final count is the same.
              frog8View.setVisibility(View.INVISIBLE);
              correctCount=correctCount+1;
              soundSetting = prefs.getString("Soundspref","Not found");
              if(soundSetting.equalsIgnoreCase("on"))
                {
                    if(correctSound != null)
                      {
                          correctSound.stop();
                          correctSound.release();
                          correctSound = null;
                      }
                    correctSound = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    correctSound.start();
                }
          }

        // These checks are separate ifs, but v can equal only one view, so at most one of them
        // matches a click.
        if(v == backButton)
          {
              advanceHandler.removeCallbacksAndMessages(null);
              startActivity(new Intent(getApplicationContext(),Mazeedmushq.class));
              overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
              finish();
          }

        // Flips the sound setting from the cached value. Example: with sound on, a tap stores
        // "off" and releases the loop, leaving backgroundMusic null. A second tap stores "on" and,
        // because backgroundMusic is now null, creates and starts a fresh mandak player.
        if(v == soundButton)
          {
              // soundSetting was last set from prefs in onCreate, a frog tap or this branch, so it
              // matches the stored preference here.
              if(soundSetting.equalsIgnoreCase("on"))
                {
                    soundButton.setImageResource(R.drawable.sound_off);
                    prefsEditor.putString("Soundspref", "off");
                    prefsEditor.commit();
                    soundSetting = prefs.getString("Soundspref","Not found");
                    if(backgroundMusic != null)
                      {
                          backgroundMusic.release();
                          backgroundMusic = null;
                      }
                }
              else
                {
                    soundButton.setImageResource(R.drawable.sound_on);
                    prefsEditor.putString("Soundspref", "on");
                    prefsEditor.commit();
                    soundSetting = prefs.getString("Soundspref","Not found");
                    if(backgroundMusic == null)
                      {
                          backgroundMusic = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
                          backgroundMusic.start();
                      }
                }
          }

        if(v == homeButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        
        // All four correct frogs found: applaud and move on to the next level
        if(correctCount == 4)
          {
            // Raising the count to 5 makes the equals-4 test false for every later click. Taps
            // during the 2-second wait therefore cannot post a second switch or restart the
            // applause.
            correctCount=correctCount+1;
              // The loop is stopped and released before the applause, so the clapping replaces it
              // rather than playing on top.
              if(backgroundMusic != null)
                {
                    backgroundMusic.stop();
                    backgroundMusic.release();
                    backgroundMusic = null;
                }
              soundSetting = prefs.getString("Soundspref","Not found");
              if(soundSetting.equalsIgnoreCase("on"))
                {
                    // Keeping the clapping in backgroundMusic lets onStop, onResume and onDestroy
                    // pause, restart and release it like the loop. With sound off, backgroundMusic
                    // stays null and the level advances silently.
                    backgroundMusic = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                    backgroundMusic.start();
                    if(wrongSound != null)
                      {
                          wrongSound.stop();
                          wrongSound.release();
                          wrongSound = null;
                      }
                    wrongSound = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                    wrongSound.start();
                }

              // The 2000 ms delay lets the applause play before frog32Activity opens with a
              // slide-from-bottom transition. finish removes this level from the back stack.
              advanceHandler.postDelayed(new Runnable()
                  {
                      @Override
                      public void run()
                        {
                            startActivity(new Intent(getApplicationContext(),frog32Activity.class));
                            overridePendingTransition(R.anim.slide_in_bottom,R.anim.slide_out_bottom);
                            finish();
                        }
                  },2000);
          }
    }

    /**
     * The order matters: views are found before listeners are set, prefs are loaded before
     * soundSetting is tested, and the three animations are loaded before startOddRowAnimation uses
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frog31);

        frog1View = (ImageView) findViewById(R.id.f1_32);
        frog2View = (ImageView) findViewById(R.id.f2_32);
        frog3View = (ImageView) findViewById(R.id.f3_32);
        frog4View = (ImageView) findViewById(R.id.f4_32);
        frog5View = (ImageView) findViewById(R.id.f5_32);
        frog6View = (ImageView) findViewById(R.id.f6_32);
        frog7View = (ImageView) findViewById(R.id.f7_32);
        frog8View = (ImageView) findViewById(R.id.f8_32);

        // These players are created up front. Each tap replaces them before playing, so these
        // first instances are only stopped and released, never started.
        correctSound = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongSound = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);

        backButton = (ImageView) findViewById(R.id.backbtn2);
        soundButton = (ImageView) findViewById(R.id.soundbtn2);
        homeButton = (ImageView) findViewById(R.id.homebtn2);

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

        // These are the app-wide default preferences, so a "Soundspref" value written here is seen
        // by any screen that reads the same key.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        soundSetting = prefs.getString("Soundspref","Not found");

        // Initialises the ads library with the app ID from resources, then loads one banner
        // request. The request marks one registered test device.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder banner_builder = new AdRequest.Builder();
        banner_builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest banner_request = banner_builder.build();
        adView.loadAd(banner_request);

        // On a first run the key is missing, the "Not found" default fails this test, and the
        // level starts silent with the sound_off icon until the button is tapped.
        if(soundSetting.equalsIgnoreCase("on"))
          {
              soundButton.setImageResource(R.drawable.sound_on);
              backgroundMusic = MediaPlayer.create(getApplicationContext(), R.raw.mandak);
              backgroundMusic.start();
          }
        else
          {
              soundButton.setImageResource(R.drawable.sound_off);
          }

        frogAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.froganimation);
        transitionAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.transition_animation);
        rotationAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotation);

        // Starts the animation chain. It then keeps itself going through animHandler, whose
        // callbacks run on the thread that created the Handler.
        startOddRowAnimation();
    }

    /**
     * Callbacks are removed first, so no animation step or level switch runs against a destroyed
     * screen. After that, all three players are released and the banner is destroyed.
     */
    @Override
    public void onDestroy()
    {
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if(adView!= null)
        {
            adView.destroy();
        }

        if (backgroundMusic != null)
        {
            backgroundMusic.release();
            backgroundMusic = null;
        }
        if (correctSound != null)
        {
            correctSound.release();
            correctSound = null;
        }
        if (wrongSound != null)
        {
            wrongSound.release();
            wrongSound = null;
        }
        super.onDestroy();
    }

    /**
     * Pauses the banner while the screen is not in front; onResume resumes it.
     */
    @Override
    public void onPause()
    {
        if(adView!= null)
        {
            adView.pause();
        }

        super.onPause();
    }

    /**
     * Starts whatever backgroundMusic holds, continuing from where onStop paused it. After the
     * level is done this is the clapping sound, if it was created.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if(adView!= null)
        {
            adView.resume();
        }

        if(backgroundMusic != null)
          {
              backgroundMusic.start();
          }
    }

    @Override
    protected void onStop()
      {
          super.onStop();

          // The music pauses while the screen is hidden, and onResume starts it again.
          if(backgroundMusic != null)
            {
                backgroundMusic.pause();
            }
      }
      
      /**
       * Fifth step: the second step repeated on the even group.
       */
      public void startEvenRowRotation()
      {
          if(frog2View.getVisibility() == View.VISIBLE)
            {
                frog2View.clearAnimation();
                frog2View.startAnimation(rotationAnimation);
            }
          
          if(frog4View.getVisibility() == View.VISIBLE)
            {
                frog4View.clearAnimation();
                frog4View.startAnimation(rotationAnimation);
            }
          
          if(frog6View.getVisibility() == View.VISIBLE)
            {
                frog6View.clearAnimation();
                frog6View.startAnimation(rotationAnimation);
            }
          
          if(frog8View.getVisibility() == View.VISIBLE)
            {
                frog8View.clearAnimation();
                frog8View.startAnimation(rotationAnimation);
            }
          
        animHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                  {
                      startEvenRowTransition();
                  }
            },1000);
      }
      
      /**
       * Sixth step, which posts the first step again. Timeline: odd bounce at 0 s, rotation at 1
       * s, transition at 2 s, even bounce at 3 s, rotation at 4 s, transition at 5 s, and odd
       * bounce again at 6 s.
       */
      public void startEvenRowTransition()
      {
          if(frog2View.getVisibility() == View.VISIBLE)
            {
                frog2View.clearAnimation();
                frog2View.startAnimation(transitionAnimation);
            }
          
          if(frog4View.getVisibility() == View.VISIBLE)
            {
                frog4View.clearAnimation();
                frog4View.startAnimation(transitionAnimation);
            }
          
          if(frog6View.getVisibility() == View.VISIBLE)
            {
                frog6View.clearAnimation();
                frog6View.startAnimation(transitionAnimation);
            }
          
          if(frog8View.getVisibility() == View.VISIBLE)
            {
                frog8View.clearAnimation();
                frog8View.startAnimation(transitionAnimation);
            }
          
        animHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                  {
                      startOddRowAnimation();
                  }
            },1000);
      }
    
}
