/*
 * Runs one picture quiz screen: three option images slide down and up on a repeating timer while
 * the child taps one. onClick checks the tapped slot against correctIndex and shows a tick or a
 * cross. When the stored Soundspref value is on, it also plays feedback clips. After a wrong tap
 * it reshuffles the images and moves correctIndex one second later. The first correct tap sets
 * answered, plays applause and opens choose3Activity two seconds later through advanceHandler.
 * onDestroy clears both handlers and releases the media players and the ad view.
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

public class choose2Activity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Options in slot order 1 to 3, plus the navigation and sound buttons; all are bound from
	 * activity_choose2 in onCreate and share this activity as their click listener.
	 */
	ImageView option1Image, option2Image, option3Image, backButton, homeButton, soundButton;

	SharedPreferences prefs;

	SharedPreferences.Editor prefsEditor;

	/**
	 * Cached copy of the Soundspref preference. Any value other than on (case ignored), including
	 * the Not found default, counts as sound off, and it is re-read before each clip plays.
	 */
	String soundSetting;

	AdView adView;

	/**
	 * Before a replay, each player is stopped, released and re-created so the clip starts from the
	 * beginning; onDestroy releases whichever players are still held.
	 */
	MediaPlayer correctPlayer, effectPlayer, clapPlayer;

	Animation slideDownAnim, slideUpAnim;

	/**
	 * Carries the alternating animateDown and animateUp posts; clearing it in onDestroy is what
	 * ends the loop.
	 */
	Handler animHandler = new Handler();
	/**
	 * Holds only the delayed jump to the next screen, so back, home and onDestroy can cancel it
	 * without touching the animation timer.
	 */
	Handler advanceHandler = new Handler();

	/**
	 * Turns false on the first correct answer, so the advance is scheduled once even if more taps
	 * follow.
	 */
	boolean canAdvance = true;
	/**
	 * Set to 1 by a correct tap and never reset; the check at the end of onClick reads it on every
	 * click.
	 */
	int answered = 0;

	/**
	 * Selects the correct slot: 0 means option 1, 2 means option 2 and 3 means option 3. It starts
	 * at 0 and changes only in the reshuffle after a wrong tap.
	 */
	int correctIndex = 0;


	/**
	 * Starts the slide-down on all three options and posts animateUp 1900 ms later. The two
	 * methods post each other, so the single call from onCreate keeps the options moving until
	 * animHandler is cleared.
	 */
	public void animateDown () {

		// All three views share one Animation object, so any running slide is cleared before the
		// new one starts.
		option1Image.clearAnimation();
		option1Image.startAnimation(slideDownAnim);

		option2Image.clearAnimation();
		option2Image.startAnimation(slideDownAnim);

		option3Image.clearAnimation();
		option3Image.startAnimation(slideDownAnim);

		animHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				animateUp();
			}
		},1900);


	}

	/**
	 * Mirror of animateDown: it slides the options up and hands control back to animateDown after
	 * 1900 ms.
	 */
	public void animateUp () {
			option1Image.clearAnimation();
			option1Image.startAnimation(slideUpAnim);

			option2Image.clearAnimation();
			option2Image.startAnimation(slideUpAnim);

			option3Image.clearAnimation();
			option3Image.startAnimation(slideUpAnim);


		animHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				animateDown();
			}
		},1900);


	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this screen. The pending advance is then cancelled so the
		// next quiz cannot open after the user has left, and Mazeedmushq is started with a
		// right-slide transition.
		super.onBackPressed();
		advanceHandler.removeCallbacksAndMessages(null);
		Intent choose = new Intent(getApplicationContext(), Mazeedmushq.class);
		startActivity(choose);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The views must be bound before listeners and the sound icon are set, and the animations
		// must be loaded before animateDown runs, because it starts them at once.
		setContentView(R.layout.activity_choose2);


		option1Image = (ImageView) findViewById(R.id.s1_2);
		option2Image = (ImageView) findViewById(R.id.s2_2);
		option3Image = (ImageView) findViewById(R.id.s3_2);
		backButton = (ImageView) findViewById(R.id.backbtn3);
		soundButton = (ImageView) findViewById(R.id.soundbtn3);
		homeButton = (ImageView) findViewById(R.id.homebtn3);

		// Creating the players up front gives the null checks in onClick something to release on
		// the first tap.
		correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);

		effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);


		option1Image.setOnClickListener(this);
		option2Image.setOnClickListener(this);
		option3Image.setOnClickListener(this);
		backButton.setOnClickListener(this);
		soundButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);


		// prefsEditor is kept for the sound toggle. The icon shows the stored setting, so a
		// missing key shows sound off.
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		prefsEditor = prefs.edit();
		soundSetting = prefs.getString("Soundspref","Not found");

		if(soundSetting.equalsIgnoreCase("on")) {
			soundButton.setImageResource(R.drawable.sound_on);
		} else  {
			soundButton.setImageResource(R.drawable.sound_off);
		}

		// Admob
		MobileAds.initialize(this, getResources().getString(R.string.App_ID));

		adView = (AdView) findViewById(R.id.adView);
		AdRequest.Builder builder = new AdRequest.Builder();
		// Marks one device as a test device, so that device receives test ads.
		builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
		AdRequest adRequest = builder.build();
		adView.loadAd(adRequest);

		slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidedownanimation);
		slideUpAnim =  AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideupanimation);

		animateDown();
	}

	/**
	 * One listener serves all six buttons. The option chain decides right or wrong, separate ifs
	 * handle navigation and the sound toggle, and the final check runs after every click.
	 */
	@Override
	public void onClick(View arg0) {

		// Option # 1 Tapped
		if(arg0 == option1Image)
		{

			// Worked case: on first display correctIndex is 0, so only option 1 is correct. A tap
			// on option 2 shows a cross, and one second later correctIndex becomes 3 and m3 moves
			// to option 3.
			if(correctIndex == 0)
			{
				answered = 1;
				option1Image.setImageResource(R.drawable.tickmark);
				soundSetting = prefs.getString("Soundspref","Not found");
				if(soundSetting.equalsIgnoreCase("on")) {
					if (correctPlayer != null) {
						correctPlayer.stop();
						correctPlayer.release();
						correctPlayer = null;
					}

					correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
					correctPlayer.start();
				}
			}
			else
			{
				option1Image.setImageResource(R.drawable.cancelmark);
				// Wrong tap: 500 ms vibration plus, with sound on, the error clip.
				Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(500);
				soundSetting = prefs.getString("Soundspref","Not found");
				if(soundSetting.equalsIgnoreCase("on")) {
					if (effectPlayer != null) {
						effectPlayer.stop();
						effectPlayer.release();
						effectPlayer = null;
					}

					effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
					effectPlayer.start();
				}

				// After 1000 ms the cross is replaced by a new arrangement. In every reshuffle,
				// the slot that receives m3 is the slot that correctIndex then accepts.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						correctIndex = 0;
						option1Image.setImageResource(R.drawable.m3);
						option2Image.setImageResource(R.drawable.m4);
						option3Image.setImageResource(R.drawable.m5);
					}
				}, 1000);
			}



		}
		else if(option2Image == arg0)
		{
			// Option 2 is correct only when correctIndex is 2, the value set by the reshuffle
			// after a wrong tap on option 3.
			if(correctIndex == 2)
			{
				answered = 1;
				option2Image.setImageResource(R.drawable.tickmark);
				soundSetting = prefs.getString("Soundspref","Not found");
				if(soundSetting.equalsIgnoreCase("on")) {
					if (correctPlayer != null) {
						correctPlayer.stop();
						correctPlayer.release();
						correctPlayer = null;
					}

					correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
					correctPlayer.start();
				}
			}
			else
			{
				option2Image.setImageResource(R.drawable.cancelmark);
				Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(500);
				soundSetting = prefs.getString("Soundspref","Not found");
				if(soundSetting.equalsIgnoreCase("on")) {
					if (effectPlayer != null) {
						effectPlayer.stop();
						effectPlayer.release();
						effectPlayer = null;
					}

					effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
					effectPlayer.start();
				}

				// Moves the answer to option 3: m3 goes there and correctIndex becomes 3.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						correctIndex = 3;
						option1Image.setImageResource(R.drawable.m5);
						option2Image.setImageResource(R.drawable.m4);
						option3Image.setImageResource(R.drawable.m3);
					}
				}, 1000);
			}


		}
		else if(arg0 == option3Image)
		{

			// Accepted only after a wrong tap on option 2 has set correctIndex to 3.
			if(correctIndex == 3)
			{
				answered = 1;
				option3Image.setImageResource(R.drawable.tickmark);
				soundSetting = prefs.getString("Soundspref","Not found");
				if(soundSetting.equalsIgnoreCase("on")) {
					if (correctPlayer != null) {
						correctPlayer.stop();
						correctPlayer.release();
						correctPlayer = null;
					}

					correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
					correctPlayer.start();
				}
			}
			else
			{
				option3Image.setImageResource(R.drawable.cancelmark);
				Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(500);
				soundSetting = prefs.getString("Soundspref","Not found");
				if(soundSetting.equalsIgnoreCase("on")) {
					if (effectPlayer != null) {
						effectPlayer.stop();
						effectPlayer.release();
						effectPlayer = null;
					}

					effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
					effectPlayer.start();
				}

				// Moves the answer to option 2: m3 goes there and correctIndex becomes 2.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						correctIndex = 2;
						option1Image.setImageResource(R.drawable.m5);
						option2Image.setImageResource(R.drawable.m3);
						option3Image.setImageResource(R.drawable.m4);
					}
				}, 1000);
			}


		}


		if(arg0 == backButton)
		{
			// Cancelling first keeps a scheduled jump to choose3Activity from firing after the
			// user has gone back.
			advanceHandler.removeCallbacksAndMessages(null);
			Intent choose = new Intent(getApplicationContext(), Mazeedmushq.class);
			startActivity(choose);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

			finish();
		}


		if(arg0 == soundButton)
		{
			// Flips the stored setting, so any value other than on becomes on. commit writes
			// synchronously, so the re-read below sees the new value at once.
			if(soundSetting.equalsIgnoreCase("on")) {
				soundButton.setImageResource(R.drawable.sound_off);
				prefsEditor.putString("Soundspref", "off");
			} else  {
				soundButton.setImageResource(R.drawable.sound_on);
				prefsEditor.putString("Soundspref", "on");
			}

			prefsEditor.commit();
			soundSetting = prefs.getString("Soundspref","Not found");

		}

		if(arg0 == homeButton)
		{
			// Like back, this cancels the pending advance, then returns to MainActivity.
			advanceHandler.removeCallbacksAndMessages(null);
			Intent choose = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(choose);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

			finish();
		}


		// With sound on, the clap and the wahwah clip play over the correct-answer clip. Clearing
		// canAdvance keeps later clicks from scheduling a second jump.
		if(answered == 1 && canAdvance) {
			if(clapPlayer != null) {
				clapPlayer.stop();
				clapPlayer.release();
				clapPlayer = null;
			}
			soundSetting = prefs.getString("Soundspref","Not found");
			if(soundSetting.equalsIgnoreCase("on")) {
				clapPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
				clapPlayer.start();
				if (effectPlayer != null) {
					effectPlayer.stop();
					effectPlayer.release();
					effectPlayer = null;
				}

				effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
				effectPlayer.start();
			}
			canAdvance = false;
			advanceHandler.postDelayed(new Runnable() {
				public void run() {
					Intent tricolour = new Intent(getApplicationContext(), choose3Activity.class);
					startActivity(tricolour);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

					finish();
				}}, 2000);
		}

	}


	// Admob
	@Override
	public void onDestroy() {
		// Removing both handlers' messages stops the animation loop and any pending advance before
		// the players are released.
		animHandler.removeCallbacksAndMessages(null);
		advanceHandler.removeCallbacksAndMessages(null);
		if (adView != null) {
			adView.destroy();
		}
		if (correctPlayer != null) {
			correctPlayer.release();
			correctPlayer = null;
		}
		if (effectPlayer != null) {
			effectPlayer.release();
			effectPlayer = null;
		}
		if (clapPlayer != null) {
			clapPlayer.release();
			clapPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// The ad view pauses and resumes together with the activity.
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
	}



}
