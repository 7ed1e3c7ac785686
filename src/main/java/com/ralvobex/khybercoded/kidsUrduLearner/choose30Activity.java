/*
 * Runs a three-option picture quiz screen whose options bob on a timer driven by animateDown and
 * animateUp. A tap is judged against correctIndex, answered with a tick or a cross, and given
 * sound feedback when Soundspref is on. A wrong tap triggers a reshuffle of the images one second
 * later. The first correct tap plays applause, and after two seconds it starts a new
 * choose30Activity and finishes this one. Back and home cancel the pending advance, and onDestroy
 * also stops the animation loop and releases the players and the ad view.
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

public class choose30Activity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Slots 1 to 3 plus the navigation and sound buttons, bound from activity_choose30 in
	 * onCreate.
	 */
	ImageView option1Image, option2Image, option3Image, backButton, homeButton, soundButton;

	SharedPreferences prefs;

	SharedPreferences.Editor prefsEditor;

	/**
	 * Last-read Soundspref value. Sound plays only when it equals on (case ignored), so the Not
	 * found default means silent.
	 */
	String soundSetting;

	AdView adView;

	/**
	 * Each player is released and re-created before it is replayed, so every clip restarts from
	 * its beginning.
	 */
	MediaPlayer correctPlayer, effectPlayer, clapPlayer;

	Animation slideDownAnim, slideUpAnim;

	/**
	 * animHandler drives the animation loop, while advanceHandler holds only the delayed jump to a
	 * fresh screen, so either can be cleared alone.
	 */
	Handler animHandler = new Handler();
	Handler advanceHandler = new Handler();

	/**
	 * Guards the advance so it is scheduled once per screen.
	 */
	boolean canAdvance = true;
	/**
	 * Becomes 1 on a correct tap and is never reset.
	 */
	int answered = 0;

	/**
	 * Correct-slot code: 0 means option 1, 2 means option 2 and 3 means option 3. It starts at 0.
	 */
	int correctIndex = 0;


	/**
	 * Together with animateUp, this reposts itself every 1900 ms, giving a 3800 ms down/up cycle
	 * that keeps running until onDestroy removes the pending callbacks.
	 */
	public void animateDown () {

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
	 * Slides all options up, then posts animateDown to continue the cycle.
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
		// The activity is already finishing. The advance is cancelled before Mazeedmushq starts,
		// so the next screen cannot open afterwards.
		super.onBackPressed();
		advanceHandler.removeCallbacksAndMessages(null);
		Intent choose = new Intent(getApplicationContext(), Mazeedmushq.class);
		startActivity(choose);

		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Views are bound before listeners are attached, and the animations are loaded before
		// animateDown starts them.
		setContentView(R.layout.activity_choose30);


		option1Image = (ImageView) findViewById(R.id.s1_30);
		option2Image = (ImageView) findViewById(R.id.s2_30);
		option3Image = (ImageView) findViewById(R.id.s3_30);
		backButton = (ImageView) findViewById(R.id.backbtn3);
		soundButton = (ImageView) findViewById(R.id.soundbtn3);
		homeButton = (ImageView) findViewById(R.id.homebtn3);


		option1Image.setOnClickListener(this);
		option2Image.setOnClickListener(this);
		option3Image.setOnClickListener(this);
		backButton.setOnClickListener(this);
		soundButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);

		// Pre-created players give the release steps in onClick something to free on the first
		// tap.
		correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);

		effectPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);


		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		prefsEditor = prefs.edit();
		// The sound icon shows sound off unless the stored value is on.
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
		// Registers one device as a test device for ad requests.
		builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
		AdRequest adRequest = builder.build();
		adView.loadAd(adRequest);

		slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidedownanimation);
		slideUpAnim =  AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideupanimation);

		animateDown();
	}
	/**
	 * Handles every button. The options decide right or wrong, and the final check runs after any
	 * click once an answer is right.
	 */
	@Override
	public void onClick(View arg0) {

		// Option # 1 Tapped
		if(arg0 == option1Image)
		{

			// Worked case: at start correctIndex is 0, so option 1 is right. A wrong tap on option
			// 3 sets correctIndex to 3 after one second and puts m36 in slot 3.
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
				// 500 ms vibration marks the wrong answer.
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

				// After 1000 ms the cross is cleared by a new layout. In each reshuffle, m36 lands
				// in exactly the slot that correctIndex then accepts.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						correctIndex = 0;
						option1Image.setImageResource(R.drawable.m36);
						option2Image.setImageResource(R.drawable.m2);
						option3Image.setImageResource(R.drawable.m3);
					}
				}, 1000);
			}



		}
		else if(option2Image == arg0)
		{
			// Right only after a wrong tap on option 2 has set correctIndex to 2.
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

				// Moves m36 to option 2 and sets correctIndex to 2.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						correctIndex = 2;
						option1Image.setImageResource(R.drawable.m3);
						option2Image.setImageResource(R.drawable.m36);
						option3Image.setImageResource(R.drawable.m2);
					}
				}, 1000);
			}


		}
		else if(arg0 == option3Image)
		{

			// Right only after a wrong tap on option 3 has set correctIndex to 3.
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

				// Moves m36 to option 3 and sets correctIndex to 3.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						correctIndex = 3;
						option1Image.setImageResource(R.drawable.m2);
						option2Image.setImageResource(R.drawable.m3);
						option3Image.setImageResource(R.drawable.m36);
					}
				}, 1000);
			}

		}


		if(arg0 == backButton)
		{
			// Cancels the pending advance so a new quiz screen does not open after leaving.
			advanceHandler.removeCallbacksAndMessages(null);
			Intent choose = new Intent(getApplicationContext(), Mazeedmushq.class);
			startActivity(choose);

			finish();
		}


		if(arg0 == soundButton)
		{
			// Toggles on to off and anything else to on. commit persists synchronously before the
			// value is re-read.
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
			// Cancels the pending advance before returning to MainActivity.
			advanceHandler.removeCallbacksAndMessages(null);
			Intent choose = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(choose);

			finish();
		}


		if(answered == 1 && canAdvance) {
			// Clearing canAdvance first means any later click skips this block.
			canAdvance = false;
			if(clapPlayer != null) {
				clapPlayer.stop();
				clapPlayer.release();
				clapPlayer = null;
			}
			soundSetting = prefs.getString("Soundspref","Not found");
			// With sound on, the clap and the wahwah clip overlap the correct-answer clip.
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
			// After 2000 ms, a new instance of this activity starts and this one finishes.
			advanceHandler.postDelayed(new Runnable() {
				public void run() {
					Intent tricolour = new Intent(getApplicationContext(), choose30Activity.class);
					startActivity(tricolour);

					finish();
				}}, 2000);
		}

	}


	// Admob
	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		// Clearing both handlers ends the animation loop and any pending advance; each player is
		// then released once and nulled.
		animHandler.removeCallbacksAndMessages(null);
		advanceHandler.removeCallbacksAndMessages(null);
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
		// The ad view pauses and resumes in step with the activity.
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
