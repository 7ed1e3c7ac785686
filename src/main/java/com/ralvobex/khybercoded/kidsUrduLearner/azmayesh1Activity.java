/*
 * Runs a timed three-choice quiz screen. A Timer ticks once a second and posts each tick to the
 * main thread, where it counts down the IntHolder minutes and seconds, adds time penalties and
 * opens finalActivity when time or the 45-tick limit runs out. onClick judges taps on the three
 * option images against correctOption: a wrong tap adds 2 penalty points and reshuffles the images
 * after 1 s, while the first right tap plays success sounds and opens azmayesh2Activity 2 s later.
 * Every sound is gated by the Soundspref preference, and the option images bounce in a 1.9 s
 * animation loop on uiHandler.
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
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Timer;
import java.util.TimerTask;

public class azmayesh1Activity extends AppCompatActivity implements View.OnClickListener
{
 ImageView optionImage1, optionImage2, optionImage3, backButton, soundButton, homeButton;
 MediaPlayer successPlayer, clappingPlayer, effectPlayer;
 SharedPreferences prefs;
 SharedPreferences.Editor prefsEditor;
 String soundSetting;
 /**
  * Encodes the correct slot: 0 means the first image, 2 the second and 3 the third. Each
  * wrong-answer shuffle sets it together with the images, and after every shuffle the m1 image
  * sits in the correct slot; for example, value 3 puts m1 on the third image.
  */
 int correctOption = 0;
 /**
  * Set to 1 by any correct tap and never cleared, so together with advancePending it triggers the
  * advance block at the end of onClick.
  */
 int answerChosen = 0;
 /**
  * Cleared the first time the advance block runs, so taps after a right answer cannot queue a
  * second transition or a second completedQuizzes increment.
  */
 boolean advancePending = true;
 AdView adView;
 /**
  * Runs its tasks on a background thread, so each tick hands its work to uiHandler; cancel()
  * followed by purge() stops it, and onDestroy does this as well.
  */
 final Timer countdownTimer = new Timer();
 /**
  * Created with the no-argument constructor while the activity is built on the main thread, so it
  * posts to the main looper; it carries both the timer ticks and the slide loop, and onDestroy
  * clears both in one call.
  */
 final Handler uiHandler = new Handler();

 Animation slideDownAnim;
 Animation slideUpAnim;

 /**
  * Starts the down animation on all three option images and schedules animateSlideUp 1900 ms
  * later, which in turn schedules this method again, so the loop runs until onDestroy removes
  * uiHandler's callbacks.
  */
 public void animateSlideDown()
 {
  optionImage1.clearAnimation();
  optionImage1.startAnimation(slideDownAnim);
  optionImage2.clearAnimation();
  optionImage2.startAnimation(slideDownAnim);
  optionImage3.clearAnimation();
  optionImage3.startAnimation(slideDownAnim);

  uiHandler.postDelayed(new Runnable()
  {
   public void run()
   {
    animateSlideUp();
   }
  }, 1900L);
 }

 /**
  * Mirror of animateSlideDown using the up animation; the two methods alternate every 1900 ms.
  */
 public void animateSlideUp()
 {
  optionImage1.clearAnimation();
  optionImage1.startAnimation(slideUpAnim);
  optionImage2.clearAnimation();
  optionImage2.startAnimation(slideUpAnim);
  optionImage3.clearAnimation();
  optionImage3.startAnimation(slideUpAnim);

  uiHandler.postDelayed(new Runnable()
  {
   public void run()
   {
    animateSlideDown();
   }
  }, 1900L);
 }

 /**
  * Calls super and then starts MainActivity, and cancels the timer so that no tick can still open
  * finalActivity from this finished screen.
  */
 @Override
 public void onBackPressed()
 {
  super.onBackPressed();
  startActivity(new Intent(getApplicationContext(), MainActivity.class));
  countdownTimer.cancel();
  countdownTimer.purge();
  overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
  finish();
 }

 /**
  * A single listener serves every clickable view. The back, sound, home and advance checks are
  * separate ifs after the option chain, so the advance check runs after every tap, not only after
  * option taps.
  */
 @Override
 public void onClick(View v)
 {
  // First option tapped: correct while correctOption is 0
  if (v == optionImage1)
  {
   if (correctOption == 0)
   {
    answerChosen = 1;
    optionImage1.setImageResource(R.drawable.tickmark);
    // The preference is read fresh for each sound, so a toggle made on this screen applies to the
    // next sound; a missing key yields Not found, which counts as off.
    soundSetting = prefs.getString("Soundspref", "Not found");
    if (soundSetting.equalsIgnoreCase("on"))
    {
     // Releases any earlier success player before creating a new one, so repeated taps do not
     // stack players.
     if (successPlayer != null)
     {
      successPlayer.stop();
      successPlayer.release();
      successPlayer = null;
     }
     successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
     successPlayer.start();
    }
   }
   else
   {
    // A wrong tap costs 2 points on top of the time penalties the timer adds, and gives a 500 ms
    // vibration as feedback.
    IntHolder.penaltyPoints += 2;
    optionImage1.setImageResource(R.drawable.cancelmark);
    Vibrator vibFeedback = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    vibFeedback.vibrate(500L);
    soundSetting = prefs.getString("Soundspref", "Not found");
    if (soundSetting.equalsIgnoreCase("on"))
    {
     // The player is released and recreated on each wrong tap so the clip restarts from its
     // beginning.
     if (effectPlayer != null)
     {
      effectPlayer.stop();
      effectPlayer.release();
      effectPlayer = null;
      effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
     }
     else
     {
      effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
     }
     effectPlayer.start();
    }

    // Wrong first-slot tap: correctOption is reset to 0 and m1 returns to the first image, which
    // makes the first slot right again.
    Handler h1 = new Handler();
    Runnable r1 = new Runnable()
    {
     public void run()
     {
      correctOption = 0;
      optionImage1.setImageResource(R.drawable.m1);
      optionImage2.setImageResource(R.drawable.m2);
      optionImage3.setImageResource(R.drawable.m3);
     }
    };
    // The 1 s delay leaves the cross mark visible before the images are shuffled. A tap inside
    // that window is still judged against the old correctOption.
    h1.postDelayed(r1, 1000L);
   }
  }
  // Second option tapped: correct while correctOption is 2
  else if (v == optionImage2)
  {
   if (correctOption == 2)
   {
    answerChosen = 1;
    optionImage2.setImageResource(R.drawable.tickmark);
    soundSetting = prefs.getString("Soundspref", "Not found");
    if (soundSetting.equalsIgnoreCase("on"))
    {
     if (successPlayer != null)
     {
      successPlayer.stop();
      successPlayer.release();
      successPlayer = null;
     }
     successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
     successPlayer.start();
    }
   }
   else
   {
    IntHolder.penaltyPoints += 2;
    optionImage2.setImageResource(R.drawable.cancelmark);
    Vibrator vibFeedback = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    vibFeedback.vibrate(500L);
    soundSetting = prefs.getString("Soundspref", "Not found");
    if (soundSetting.equalsIgnoreCase("on"))
    {
     if (effectPlayer != null)
     {
      effectPlayer.stop();
      effectPlayer.release();
      effectPlayer = null;
      effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
     }
     else
     {
      effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
     }
     effectPlayer.start();
    }

    // Wrong second-slot tap: correctOption becomes 3 and the images rotate to m2, m3, m1, which
    // puts m1 in the third slot.
    Handler h2 = new Handler();
    Runnable r2 = new Runnable()
    {
     public void run()
     {
      correctOption = 3;
      optionImage1.setImageResource(R.drawable.m2);
      optionImage2.setImageResource(R.drawable.m3);
      optionImage3.setImageResource(R.drawable.m1);
     }
    };
    h2.postDelayed(r2, 1000L);
   }
  }
  // Third option tapped: correct while correctOption is 3
  else if (v == optionImage3)
  {
   if (correctOption == 3)
   {
    answerChosen = 1;
    optionImage3.setImageResource(R.drawable.tickmark);
    soundSetting = prefs.getString("Soundspref", "Not found");
    if (soundSetting.equalsIgnoreCase("on"))
    {
     if (successPlayer != null)
     {
      successPlayer.stop();
      successPlayer.release();
      successPlayer = null;
     }
     successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
     successPlayer.start();
    }
   }
   else
   {
    IntHolder.penaltyPoints += 2;
    optionImage3.setImageResource(R.drawable.cancelmark);
    Vibrator vibFeedback = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    vibFeedback.vibrate(500L);
    soundSetting = prefs.getString("Soundspref", "Not found");
    if (soundSetting.equalsIgnoreCase("on"))
    {
     if (effectPlayer != null)
     {
      effectPlayer.stop();
      effectPlayer.release();
      effectPlayer = null;
      effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
     }
     else
     {
      effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
     }
     effectPlayer.start();
    }

    // Wrong third-slot tap: correctOption becomes 2 and the order becomes m3, m1, m2, so m1 and
    // the right answer move to the second slot.
    Handler h3 = new Handler();
    Runnable r3 = new Runnable()
    {
     public void run()
     {
      correctOption = 2;
      optionImage2.setImageResource(R.drawable.m1);
      optionImage1.setImageResource(R.drawable.m3);
      optionImage3.setImageResource(R.drawable.m2);
     }
    };
    h3.postDelayed(r3, 1000L);
   }
  }

  // Leaves for MainActivity and stops the timer, the same steps as onBackPressed but without
  // calling super.
  if (v == backButton)
  {
   startActivity(new Intent(getApplicationContext(), MainActivity.class));
   countdownTimer.cancel();
   countdownTimer.purge();
   overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
   finish();
  }

  // Flips the setting based on the current soundSetting, commits synchronously and rereads it so
  // soundSetting matches what was saved; any value other than on, including Not found, flips to
  // on.
  if (v == soundButton)
  {
   if (soundSetting.equalsIgnoreCase("on"))
   {
    soundButton.setImageResource(R.drawable.sound_off);
    prefsEditor.putString("Soundspref", "off");
   }
   else
   {
    soundButton.setImageResource(R.drawable.sound_on);
    prefsEditor.putString("Soundspref", "on");
   }
   prefsEditor.commit();
   soundSetting = prefs.getString("Soundspref", "Not found");
  }

  if (v == homeButton)
  {
   startActivity(new Intent(getApplicationContext(), MainActivity.class));
   overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
   finish();
  }

  // Runs on the same tap that gave the right answer, because answerChosen is set earlier in this
  // call.
  if (answerChosen == 1 && advancePending)
  {
   advancePending = false;
   // Stops any earlier clapping before the celebration sounds start.
   if (clappingPlayer != null)
   {
    clappingPlayer.stop();
    clappingPlayer.release();
    clappingPlayer = null;
   }
   soundSetting = prefs.getString("Soundspref", "Not found");
   if (soundSetting.equalsIgnoreCase("on"))
   {
    clappingPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
    clappingPlayer.start();
    if (effectPlayer != null)
    {
     effectPlayer.stop();
     effectPlayer.release();
     effectPlayer = null;
     effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
    }
    else
    {
     effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
    }
    effectPlayer.start();
   }

   // After a 2 s pause for the sounds, opens the next quiz, counts this quiz as completed and
   // stops the countdown before finishing.
   Handler h4 = new Handler();
   Runnable r4 = new Runnable()
   {
    public void run()
    {
     startActivity(new Intent(getApplicationContext(), azmayesh2Activity.class));
     overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
     IntHolder.completedQuizzes++;
     countdownTimer.cancel();
     countdownTimer.purge();
     finish();
    }
   };
   h4.postDelayed(r4, 2000L);
  }
 }

 @Override
 protected void onCreate(Bundle savedInstanceState)
 {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_azmayesh1);

  final TextView timerView = (TextView) findViewById(R.id.txt1);
  // Only the tick count is reset here; minutesLeft, secondsLeft and penaltyPoints are not reset,
  // so the countdown continues from their current values.
  IntHolder.elapsedSeconds = 0;

  // A delay of 0 runs the first tick at once, so elapsedSeconds reaches 10 on the tick about 9 s
  // after start.
  countdownTimer.schedule(new TimerTask()
  {
   @Override
   public void run()
   {
    uiHandler.post(new Runnable()
    {
     @Override
     public void run()
     {
      // Update countdown display
      if (IntHolder.secondsLeft > 0)
      {
       if (IntHolder.secondsLeft > 10)
       {
        IntHolder.secondsLeft--;
        timerView.setText("0" + IntHolder.minutesLeft + " : " + IntHolder.secondsLeft);
       }
       else
       {
        IntHolder.secondsLeft--;
        timerView.setText("0" + IntHolder.minutesLeft + " : 0" + IntHolder.secondsLeft);
       }
      }
      else if (IntHolder.minutesLeft > 0)
      {
       IntHolder.minutesLeft--;
       IntHolder.secondsLeft = 59;
      }
      else if (IntHolder.minutesLeft == 0 && IntHolder.secondsLeft == 0)
      {
       startActivity(new Intent(getApplicationContext(), finalActivity.class));
       overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
       countdownTimer.cancel();
       countdownTimer.purge();
       finish();
      }

      // Scoring based on tick count
      IntHolder.elapsedSeconds++;
      if (IntHolder.elapsedSeconds == 10)
       IntHolder.penaltyPoints = IntHolder.penaltyPoints + 1;
      else if (IntHolder.elapsedSeconds == 15)
       IntHolder.penaltyPoints = IntHolder.penaltyPoints + 2;
      else if (IntHolder.elapsedSeconds == 20)
       IntHolder.penaltyPoints = IntHolder.penaltyPoints + 3;
      else if (IntHolder.elapsedSeconds == 25)
       IntHolder.penaltyPoints = IntHolder.penaltyPoints + 4;
      else if (IntHolder.elapsedSeconds == 30)
       IntHolder.penaltyPoints = IntHolder.penaltyPoints + 5;
      else if (IntHolder.elapsedSeconds == 35)
       IntHolder.penaltyPoints = IntHolder.penaltyPoints + 6;
      else if (IntHolder.elapsedSeconds == 40)
       IntHolder.penaltyPoints = IntHolder.penaltyPoints + 7;
      else if (IntHolder.elapsedSeconds == 45)
      {
       startActivity(new Intent(getApplicationContext(), finalActivity.class));
       overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
       countdownTimer.cancel();
       countdownTimer.purge();
       finish();
      }
     }
    });
   }
  }, 0, 1000);

  // Initialises the ads SDK with the app ID from resources and requests a banner for the adView in
  // the layout.
  MobileAds.initialize(this, getResources().getString(R.string.App_ID));
  adView = (AdView) findViewById(R.id.adView);
  AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
  adRequestBuilder.addTestDevice("TEST_DEVICE_ID_PLACEHOLDER");
  AdRequest adRequest = adRequestBuilder.build();
  adView.loadAd(adRequest);

  optionImage1 = (ImageView) findViewById(R.id.s1_11);
  optionImage2 = (ImageView) findViewById(R.id.s2_11);
  optionImage3 = (ImageView) findViewById(R.id.s3_11);
  backButton = (ImageView) findViewById(R.id.backbtn9);
  soundButton = (ImageView) findViewById(R.id.soundbtn9);

  optionImage1.setOnClickListener(this);
  optionImage2.setOnClickListener(this);
  optionImage3.setOnClickListener(this);
  backButton.setOnClickListener(this);
  soundButton.setOnClickListener(this);

  // Preloads both clips; onClick releases and recreates them before each play.
  successPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
  effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);

  prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
  prefsEditor = prefs.edit();
  // Sets the icon from the stored preference; only on, in any letter case, shows the sound-on
  // icon.
  soundSetting = prefs.getString("Soundspref", "Not found");
  if (soundSetting.equalsIgnoreCase("on"))
  {
   soundButton.setImageResource(R.drawable.sound_on);
  }
  else
  {
   soundButton.setImageResource(R.drawable.sound_off);
  }

  slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidedownanimation);
  slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideupanimation);
  // Starts the slide loop, which needs both animations to be loaded first.
  animateSlideDown();
 }

 /**
  * Stops the timer and removes pending uiHandler posts, which ends the slide loop and any queued
  * tick, then destroys the ad and releases the three players.
  */
 @Override
 public void onDestroy()
 {
  countdownTimer.cancel();
  countdownTimer.purge();
  uiHandler.removeCallbacksAndMessages(null);
  if (adView != null)
  {
   adView.destroy();
  }
  if (successPlayer != null)
  {
      successPlayer.release();
      successPlayer = null;
  }
  if (clappingPlayer != null)
  {
      clappingPlayer.release();
      clappingPlayer = null;
  }
  if (effectPlayer != null)
  {
      effectPlayer.release();
      effectPlayer = null;
  }
  super.onDestroy();
 }

 /**
  * Pauses the banner while the screen is not in the foreground; onResume resumes it after calling
  * super.
  */
 @Override
 public void onPause()
 {
  if (adView != null)
  {
   adView.pause();
  }
  super.onPause();
 }

 @Override
 public void onResume()
 {
  super.onResume();
  if (adView != null)
  {
   adView.resume();
  }
 }
}
