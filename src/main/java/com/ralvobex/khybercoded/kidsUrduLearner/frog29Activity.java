/*
 * Runs one level of a tap-the-right-frog game: eight frog images cycle through three shared
 * animations on a one-second timer, and onClick scores the taps. Taps on frogs one, three, six and
 * eight hide them and add to tapCount. Taps on the other four show a cross image, vibrate and play
 * an error sound. The Soundspref preference, read again on most taps and written by the sound
 * button, decides whether any sound plays. When tapCount reaches 4, a delayed step on
 * advanceHandler opens frog30Activity, and the back and home paths cancel that step before
 * leaving.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class frog29Activity extends AppCompatActivity implements View.OnClickListener {

	ImageView frogOne;
	ImageView frogTwo;
	ImageView frogThree;
	ImageView frogFour;
	ImageView frogFive;
	ImageView frogSix;
	ImageView frogSeven;
	ImageView frogEight;
	ImageView backButton;
	ImageView soundButton;
	ImageView homeButton;
	/**
	 * Background loop started in onCreate when sound is on; it is released when sound is turned
	 * off and reused for the clapping sound when the level ends.
	 */
	MediaPlayer ambientPlayer;
	/**
	 * Cached copy of Soundspref; any value other than on (case ignored), including the Not found
	 * default, counts as sound off.
	 */
	String soundPref;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * correctPlayer and wrongPlayer are created in onCreate and replaced by a fresh player on each
	 * tap that plays sound, so a new tap cuts off the previous clip.
	 */
	MediaPlayer correctPlayer;
	MediaPlayer wrongPlayer;
	AdView adView;
	Animation frogAnimation;
	Animation transitionAnimation;
	Animation rotationAnimation;
	/**
	 * Number of correct frogs found; at 4 the finish block ends the level and then raises it to 5.
	 */
	int tapCount=0;

	// Runs the animation loop; onDestroy removes its pending steps.
	Handler animHandler = new Handler();
	/**
	 * Holds the one delayed move to the next level; back, home and onDestroy clear it so the move
	 * does not open frog30Activity after the user has left.
	 */
	Handler advanceHandler = new Handler();

	// The six animate* methods form an endless cycle, one step per second:
	// odd frogs (frog, rotation, transition), then even frogs (frog, rotation, transition).
	public void animateOddFramesFrogAnim()
	{
		// Invisible frogs are skipped, so found frogs drop out of the loop; clearAnimation stops
		// the animation started on that view in an earlier step.
		if(frogOne.getVisibility() == View.VISIBLE)
		{frogOne.clearAnimation();
			frogOne.startAnimation(frogAnimation);}
		if(frogThree.getVisibility() == View.VISIBLE)
		{frogThree.clearAnimation();
			frogThree.startAnimation(frogAnimation);}
		if(frogFive.getVisibility() == View.VISIBLE)
		{frogFive.clearAnimation();
			frogFive.startAnimation(frogAnimation);}
		if(frogSeven.getVisibility() == View.VISIBLE)
		{frogSeven.clearAnimation();
			frogSeven.startAnimation(frogAnimation);}
		// Each step schedules the next one 1000 ms later, so one full odd-then-even cycle of six
		// steps takes 6 seconds.
		animHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				animateOddFramesRotation();
			}
		}, 1000);
	}
	public void animateOddFramesRotation()
	{
		if(frogOne.getVisibility() == View.VISIBLE)
		{frogOne.clearAnimation();
			frogOne.startAnimation(rotationAnimation);}
		if(frogThree.getVisibility() == View.VISIBLE)
		{frogThree.clearAnimation();
			frogThree.startAnimation(rotationAnimation);}
		if(frogFive.getVisibility() == View.VISIBLE)
		{frogFive.clearAnimation();
			frogFive.startAnimation(rotationAnimation);}
		if(frogSeven.getVisibility() == View.VISIBLE)
		{frogSeven.clearAnimation();
			frogSeven.startAnimation(rotationAnimation);}
		animHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				animateOddFramesTransition();
			}
		}, 1000);
	}
	public void animateOddFramesTransition()
	{
		if(frogOne.getVisibility() == View.VISIBLE)
		{frogOne.clearAnimation();
			frogOne.startAnimation(transitionAnimation);}
		if(frogThree.getVisibility() == View.VISIBLE)
		{frogThree.clearAnimation();
			frogThree.startAnimation(transitionAnimation);}
		if(frogFive.getVisibility() == View.VISIBLE)
		{frogFive.clearAnimation();
			frogFive.startAnimation(transitionAnimation);}
		if(frogSeven.getVisibility() == View.VISIBLE)
		{frogSeven.clearAnimation();
			frogSeven.startAnimation(transitionAnimation);}
		animHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				animateEvenFramesFrogAnim();
			}
		}, 1000);
	}

	public void animateEvenFramesFrogAnim()
	{
		if(frogTwo.getVisibility() == View.VISIBLE)
		{frogTwo.clearAnimation();
			frogTwo.startAnimation(frogAnimation);}
		if(frogFour.getVisibility() == View.VISIBLE)
		{frogFour.clearAnimation();
			frogFour.startAnimation(frogAnimation);}
		if(frogSix.getVisibility() == View.VISIBLE)
		{frogSix.clearAnimation();
			frogSix.startAnimation(frogAnimation);}
		if(frogEight.getVisibility() == View.VISIBLE)
		{frogEight.clearAnimation();
			frogEight.startAnimation(frogAnimation);}
		animHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				animateEvenFramesRotation();
			}
		}, 1000);
	}

	public void animateEvenFramesRotation()
	{
		if(frogTwo.getVisibility() == View.VISIBLE)
		{frogTwo.clearAnimation();
			frogTwo.startAnimation(rotationAnimation);}
		if(frogFour.getVisibility() == View.VISIBLE)
		{frogFour.clearAnimation();
			frogFour.startAnimation(rotationAnimation);}
		if(frogSix.getVisibility() == View.VISIBLE)
		{frogSix.clearAnimation();
			frogSix.startAnimation(rotationAnimation);}
		if(frogEight.getVisibility() == View.VISIBLE)
		{frogEight.clearAnimation();
			frogEight.startAnimation(rotationAnimation);}
		animHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				animateEvenFramesTransition();
			}
		}, 1000);
	}

	public void animateEvenFramesTransition()
	{
		if(frogTwo.getVisibility() == View.VISIBLE)
		{frogTwo.clearAnimation();
			frogTwo.startAnimation(transitionAnimation);}
		if(frogFour.getVisibility() == View.VISIBLE)
		{frogFour.clearAnimation();
			frogFour.startAnimation(transitionAnimation);}
		if(frogSix.getVisibility() == View.VISIBLE)
		{frogSix.clearAnimation();
			frogSix.startAnimation(transitionAnimation);}
		if(frogEight.getVisibility() == View.VISIBLE)
		{frogEight.clearAnimation();
			frogEight.startAnimation(transitionAnimation);}
		animHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Wraps back to the first step, so the chain keeps going until onDestroy removes
				// animHandler's callbacks.
				animateOddFramesFrogAnim();
			}
		}, 1000);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels a pending move to frog30Activity before opening Mazeedmushq, so the level
		// advance cannot fire after leaving.
		advanceHandler.removeCallbacksAndMessages(null);
		Intent intent = new Intent(getApplicationContext(),Mazeedmushq.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
		finish();
	}

	@Override
	public void onClick(View v) {
		// A hidden piece still takes touches while its animation runs; it has already counted.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Frog taps form one if-else chain; the back, sound and home checks below are separate
		// ifs, and the finish check at the end runs after every click.
		if(v == frogOne)
		{frogOne.setVisibility(View.INVISIBLE);
			// The preference is read again here, so soundPref is current when the sound button
			// branch later uses the cached value.
			soundPref = prefs.getString("Soundspref", "Not found");
			if (soundPref.equalsIgnoreCase("on"))
			{
				// The old player is stopped and released before a new one is made, so repeated
				// taps restart the clip instead of stacking players.
				if(correctPlayer != null)
				{
					correctPlayer.stop();
					correctPlayer.release();
					correctPlayer = null;
				}
				correctPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
				correctPlayer.start();}
			// For frogs one and three the count rises whether or not sound is on.
			tapCount++;}
		else if(v == frogTwo)
		{frogTwo.setImageResource(R.drawable.cancelmark);
			Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
			// Vibrates for 500 milliseconds.
			vibrator.vibrate(500);
			soundPref = prefs.getString("Soundspref", "Not found");
			if (soundPref.equalsIgnoreCase("on"))
			{
				if(wrongPlayer != null)
				{
					wrongPlayer.stop();
					wrongPlayer.release();
					wrongPlayer = null;
				}
				wrongPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
				wrongPlayer.start();}}
		else if(v == frogThree)
		{frogThree.setVisibility(View.INVISIBLE);
			soundPref = prefs.getString("Soundspref", "Not found");
			if (soundPref.equalsIgnoreCase("on"))
			{
				if(correctPlayer != null)
				{
					correctPlayer.stop();
					correctPlayer.release();
					correctPlayer = null;
				}
				correctPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
				correctPlayer.start();}
			tapCount++;}
		else if(v == frogFour)
		{frogFour.setImageResource(R.drawable.cancelmark);
			Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(500);
			soundPref = prefs.getString("Soundspref", "Not found");
			if (soundPref.equalsIgnoreCase("on"))
			{
				if(wrongPlayer != null)
				{
					wrongPlayer.stop();
					wrongPlayer.release();
					wrongPlayer = null;
				}
				wrongPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
				wrongPlayer.start();}}
		else if(v == frogFive)
		{frogFive.setImageResource(R.drawable.cancelmark);
			Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(500);
			soundPref = prefs.getString("Soundspref", "Not found");
			if (soundPref.equalsIgnoreCase("on"))
			{
				if(wrongPlayer != null)
				{
					wrongPlayer.stop();
					wrongPlayer.release();
					wrongPlayer = null;
				}
				wrongPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
				wrongPlayer.start();}}
		else if(v == frogSix)
		{frogSix.setVisibility(View.INVISIBLE);
			soundPref = prefs.getString("Soundspref", "Not found");
			if (soundPref.equalsIgnoreCase("on"))
			{
				if(correctPlayer != null)
				{
					correctPlayer.stop();
					correctPlayer.release();
					correctPlayer = null;
				}
				correctPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
				correctPlayer.start();
				// Frogs one, three, six and eight are the correct answers. Each correct tap hides
				// its frog, and a hidden view gets no clicks, so each can add to tapCount only
				// once and taps raise it to 4 at most.
				tapCount++;}
			else
			{
				// With sound off the count still rises, matching frogs one and three.
				tapCount++;}}
		else if(v == frogSeven)
		{frogSeven.setImageResource(R.drawable.cancelmark);
			Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(500);
			soundPref = prefs.getString("Soundspref", "Not found");
			if (soundPref.equalsIgnoreCase("on"))
			{
				if(wrongPlayer != null)
				{
					wrongPlayer.stop();
					wrongPlayer.release();
					wrongPlayer = null;
				}
				wrongPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
				wrongPlayer.start();}}
		else if(v == frogEight)
		{frogEight.setVisibility(View.INVISIBLE);
			soundPref = prefs.getString("Soundspref", "Not found");
			if (soundPref.equalsIgnoreCase("on"))
			{
				if(correctPlayer != null)
				{
					correctPlayer.stop();
					correctPlayer.release();
					correctPlayer = null;
				}
				correctPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
				correctPlayer.start();
				tapCount++;}
			else
			{
				tapCount++;}}
		if(v == backButton)
		{
			advanceHandler.removeCallbacksAndMessages(null);
			Intent backIntent = new Intent(getApplicationContext(),Mazeedmushq.class);
			startActivity(backIntent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
			finish();
		}
		if(v == soundButton)
		{
			// Uses the cached soundPref; a missing preference reads as Not found, which counts as
			// off, so the first tap turns sound on.
			if (soundPref.equalsIgnoreCase("on")) {
				soundButton.setImageResource(R.drawable.sound_off);
				prefsEditor.putString("Soundspref", "off");
				prefsEditor.commit();
				soundPref = prefs.getString("Soundspref", "Not found");
				if (ambientPlayer != null){
					// Turning sound off releases the background loop at once; the correct and
					// wrong clips are gated by the preference on later taps.
					ambientPlayer.release();
					ambientPlayer = null;}}
			else {
				soundButton.setImageResource(R.drawable.sound_on);
				prefsEditor.putString("Soundspref", "on");
				prefsEditor.commit();
				soundPref = prefs.getString("Soundspref", "Not found");
				// The null check keeps a second tap from starting a second loop.
				if(ambientPlayer == null){
					ambientPlayer  = MediaPlayer.create(getApplicationContext(),R.raw.mandak);
					ambientPlayer.start();}}
		}

		if(v == homeButton)
		{
			advanceHandler.removeCallbacksAndMessages(null);
			Intent home = new Intent(getApplicationContext(),MainActivity.class);
			startActivity(home);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
			finish();
		}

		// All four correct frogs found: celebrate, then move on to the next level.
		if(tapCount ==4)
		{
			// Raising the count to 5 makes this block run just once, even though taps on buttons
			// and wrong frogs still reach onClick during the 2 second delay.
			tapCount++;
			// The background loop is stopped before ambientPlayer is reused for the clapping
			// sound, so onResume would now restart the clap rather than the loop.
			if (ambientPlayer != null){
				ambientPlayer.stop();
				ambientPlayer.release();
				ambientPlayer = null;}
			soundPref = prefs.getString("Soundspref", "Not found");
			if(soundPref.equalsIgnoreCase("on")) {
				ambientPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
				ambientPlayer.start();
				if (wrongPlayer != null) {
					wrongPlayer.stop();
					wrongPlayer.release();
					wrongPlayer = null;
				}
				// The wrongPlayer field is reused for the wahwah clip, so onDestroy releases it
				// along with the others.
				wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
				wrongPlayer.start();}
			// Example: the fourth correct tap at time t opens frog30Activity at t plus 2000 ms,
			// sliding in from the bottom, unless back or home cleared advanceHandler first.
			advanceHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(getApplicationContext(), frog30Activity.class);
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
		setContentView(R.layout.activity_frog29);

		// Every frog and button uses this activity as its click listener, so onClick tells them
		// apart by comparing view references.
		frogOne = (ImageView)findViewById(R.id.f1_30);
		frogTwo = (ImageView)findViewById(R.id.f2_30);
		frogThree = (ImageView)findViewById(R.id.f3_30);
		frogFour = (ImageView)findViewById(R.id.f4_30);
		frogFive = (ImageView)findViewById(R.id.f5_30);
		frogSix = (ImageView)findViewById(R.id.f6_30);
		frogSeven = (ImageView)findViewById(R.id.f7_30);
		frogEight = (ImageView)findViewById(R.id.f8_30);
		backButton = (ImageView)findViewById(R.id.backbtn2);
		soundButton = (ImageView)findViewById(R.id.soundbtn2);
		homeButton = (ImageView)findViewById(R.id.homebtn2);

		frogOne.setOnClickListener(this);
		frogTwo.setOnClickListener(this);
		frogThree.setOnClickListener(this);
		frogFour.setOnClickListener(this);
		frogFive.setOnClickListener(this);
		frogSix.setOnClickListener(this);
		frogSeven.setOnClickListener(this);
		frogEight.setOnClickListener(this);
		backButton.setOnClickListener(this);
		soundButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);

		// Players are created up front so the release-and-recreate steps in onClick and onDestroy
		// have a player to work on.
		correctPlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
		wrongPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
		prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		prefsEditor = prefs.edit();
		// Read before the sound icon and background loop are chosen below and before any tap,
		// because the sound button branch relies on this cached value.
		soundPref = prefs.getString("Soundspref", "Not found");

		// Initializes the ads SDK with the app ID string resource, then loads the banner with a
		// request that names a test device.
		MobileAds.initialize(frog29Activity.this, getResources().getString(R.string.App_ID));
		adView =  (AdView)findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("YOUR_TEST_DEVICE_ID")
				.build();
		adView.loadAd(adRequest);

		if(soundPref.equalsIgnoreCase("on")){soundButton.setImageResource(R.drawable.sound_on);
			ambientPlayer = MediaPlayer.create(getApplicationContext(),R.raw.mandak);
			ambientPlayer.start();}
		else{soundButton.setImageResource(R.drawable.sound_off);}

		// The animations must be loaded before the cycle starts, because the first step passes
		// them to startAnimation at once; each Animation object is shared by every frog in a step.
		frogAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.froganimation);
		transitionAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.transition_animation);
		rotationAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);
		animateOddFramesFrogAnim();

	}

	@Override
	public void onDestroy() {
		// Removing the pending steps stops the endless animation chain and the level advance, so
		// no Runnable runs against a destroyed activity.
		animHandler.removeCallbacksAndMessages(null);
		advanceHandler.removeCallbacksAndMessages(null);
		if (adView != null) {
			adView.destroy();
		}
		// Releasing frees each player's native resources, and setting the field to null keeps
		// later null checks correct.
		if (ambientPlayer != null) {
			ambientPlayer.release();
			ambientPlayer = null;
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
			// Pauses the banner while the activity is not in the foreground.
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
		// Restarts whichever clip ambientPlayer holds, normally the loop paused in onStop; it
		// stays null when sound is off.
		if (ambientPlayer != null){
			ambientPlayer.start();}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The music pauses while the screen is hidden, and onResume starts it again.
		if (ambientPlayer != null){
			ambientPlayer.pause();}
	}
}
