/*
 * Runs one screen of a tap-the-right-frog game with eight frog images: taps on frogs 2, 3, 4 and 5
 * hide the frog and count as correct, while taps on frogs 1, 6, 7 and 8 vibrate and swap in a
 * cross image. onCreate wires every view to onClick, reads the "Soundspref" preference and starts
 * an animation loop that reposts itself on animHandler every second. onClick updates correctCount,
 * plays effects through three MediaPlayer fields when sound is on, and handles the back, sound and
 * home buttons. When the fourth correct frog is hidden, it plays applause and posts a two-second
 * move to frog19Activity on advanceHandler, which each exit path and onDestroy clear.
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

public class frog18Activity extends AppCompatActivity implements View.OnClickListener {
	
	ImageView backButton, soundButton, homeButton;
	ImageView frog1Image, frog2Image, frog3Image, frog4Image, frog5Image, frog6Image, 
	frog7Image, frog8Image;
	
	Animation frogAnimation, transitionAnimation, rotationAnimation;
	
	/**
	 * Number of correct frogs hidden so far; it runs from 0 to 4, then onClick moves it to 5 so
	 * the finish block fires only once.
	 */
	int correctCount = 0;
	
	AdView adView;

	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * effectPlayer carries the wrong-tap sound and later the wahwah cheer, clickPlayer the
	 * correct-tap sound, and bgMusicPlayer the mandak track or, after the fourth correct frog, the
	 * applause; bgMusicPlayer stays null while sound is off.
	 */
	MediaPlayer effectPlayer, clickPlayer, bgMusicPlayer;
	/**
	 * Cached copy of "Soundspref"; any value other than "on", ignoring case, is treated as off,
	 * including the "Not found" default returned when nothing is stored.
	 */
	String soundSetting;
	
	// Runs the animation loop; onDestroy removes its pending steps.
	Handler animHandler = new Handler();
	/**
	 * Holds only the delayed jump to frog19Activity; the back, home and system back paths and
	 * onDestroy clear it, so the jump cannot fire after the user has left.
	 */
	Handler advanceHandler = new Handler();

	// The six animateRow* steps chain into each other every second, looping until onDestroy
	public void animateRowOneFirst(){
		// Only the odd-numbered frogs move in this row; a frog hidden by a correct tap is skipped,
		// while a wrong frog showing the cross keeps animating. clearAnimation drops any run still
		// on that view, so the shared Animation starts again from its beginning.
		if(frog1Image.getVisibility() == View.VISIBLE){
			frog1Image.clearAnimation();
			frog1Image.startAnimation(frogAnimation);
		}
		
		if(frog3Image.getVisibility() == View.VISIBLE){
			frog3Image.clearAnimation();
			frog3Image.startAnimation(frogAnimation);
		}
		
		if(frog5Image.getVisibility() == View.VISIBLE){
			frog5Image.clearAnimation();
			frog5Image.startAnimation(frogAnimation);
		}
		
		if(frog7Image.getVisibility() == View.VISIBLE){
			frog7Image.clearAnimation();
			frog7Image.startAnimation(frogAnimation);
		}
		
		// Each step posts the next on animHandler, and onDestroy removes these callbacks. The loop
		// keeps running until then, so every extra call to animateRowOneFirst starts a second
		// parallel chain.
		animHandler.postDelayed(new Runnable(){
		    public void run() {
		    	animateRowOneSecond();
		    }
		    }, 1000);
	}
	
	/**
	 * Second beat for the odd row, one second after the first: the same four frogs switch to the
	 * rotation animation.
	 */
	public void animateRowOneSecond(){
		if(frog1Image.getVisibility() == View.VISIBLE){
			frog1Image.clearAnimation();
			frog1Image.startAnimation(rotationAnimation);
		}
		
		if(frog3Image.getVisibility() == View.VISIBLE){
			frog3Image.clearAnimation();
			frog3Image.startAnimation(rotationAnimation);
		}
		
		if(frog5Image.getVisibility() == View.VISIBLE){
			frog5Image.clearAnimation();
			frog5Image.startAnimation(rotationAnimation);
		}
		
		if(frog7Image.getVisibility() == View.VISIBLE){
			frog7Image.clearAnimation();
			frog7Image.startAnimation(rotationAnimation);
		}
		
		animHandler.postDelayed(new Runnable(){
		    public void run() {
		    	animateRowOneThird();
		    }
		    }, 1000);
	}
	
	public void animateRowOneThird(){
		
		if(frog1Image.getVisibility() == View.VISIBLE){
			frog1Image.clearAnimation();
			frog1Image.startAnimation(transitionAnimation);
		}
		
		if(frog3Image.getVisibility() == View.VISIBLE){
			frog3Image.clearAnimation();
			frog3Image.startAnimation(transitionAnimation);
		}
		
		if(frog5Image.getVisibility() == View.VISIBLE){
			frog5Image.clearAnimation();
			frog5Image.startAnimation(transitionAnimation);
		}
		
		if(frog7Image.getVisibility() == View.VISIBLE){
			frog7Image.clearAnimation();
			frog7Image.startAnimation(transitionAnimation);
		}
		
		
		animHandler.postDelayed(new Runnable(){
		    public void run() {
		    	animateRowTwoFirst();
		    }
		    }, 1000);
	}
	
	/**
	 * Same three beats as the first row, applied to the even-numbered frogs 2, 4, 6 and 8.
	 */
	public void animateRowTwoFirst(){
		if(frog2Image.getVisibility() == View.VISIBLE){
			frog2Image.clearAnimation();
			frog2Image.startAnimation(frogAnimation);
		}
		
		if(frog4Image.getVisibility() == View.VISIBLE){
			frog4Image.clearAnimation();
			frog4Image.startAnimation(frogAnimation);
		}
		
		if(frog6Image.getVisibility() == View.VISIBLE){
			frog6Image.clearAnimation();
			frog6Image.startAnimation(frogAnimation);
		}
		
		if(frog8Image.getVisibility() == View.VISIBLE){
			frog8Image.clearAnimation();
			frog8Image.startAnimation(frogAnimation);
		}
		
		animHandler.postDelayed(new Runnable(){
		    public void run() {
		    	animateRowTwoSecond();
		    }
		    }, 1000);
	}
	
	public void animateRowTwoSecond(){
		if(frog2Image.getVisibility() == View.VISIBLE){
			frog2Image.clearAnimation();
			frog2Image.startAnimation(rotationAnimation);
		}
		
		if(frog4Image.getVisibility() == View.VISIBLE){
			frog4Image.clearAnimation();
			frog4Image.startAnimation(rotationAnimation);
		}
		
		if(frog6Image.getVisibility() == View.VISIBLE){
			frog6Image.clearAnimation();
			frog6Image.startAnimation(rotationAnimation);
		}
		
		if(frog8Image.getVisibility() == View.VISIBLE){
			frog8Image.clearAnimation();
			frog8Image.startAnimation(rotationAnimation);
		}
		
		animHandler.postDelayed(new Runnable(){
		    public void run() {
		    	animateRowTwoThird();
		    }
		    }, 1000);
	}
	
	public void animateRowTwoThird(){
		if(frog2Image.getVisibility() == View.VISIBLE){
			frog2Image.clearAnimation();
			frog2Image.startAnimation(transitionAnimation);
		}
		
		if(frog4Image.getVisibility() == View.VISIBLE){
			frog4Image.clearAnimation();
			frog4Image.startAnimation(transitionAnimation);
		}
		
		if(frog6Image.getVisibility() == View.VISIBLE){
			frog6Image.clearAnimation();
			frog6Image.startAnimation(transitionAnimation);
		}
		
		if(frog8Image.getVisibility() == View.VISIBLE){
			frog8Image.clearAnimation();
			frog8Image.startAnimation(transitionAnimation);
		}
		
		// Closes the cycle: with one second between steps, the odd frogs play frog, rotation and
		// transition at 0, 1 and 2 seconds, the even frogs at 3, 4 and 5, and the odd row starts
		// again at 6 seconds.
		animHandler.postDelayed(new Runnable(){
		    public void run() {
		    	animateRowOneFirst();
		    }
		    }, 1000);
	}
	

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clearing the pending advance keeps a celebration already under way from opening
		// frog19Activity after this screen has been left for Mazeedmushq.
		advanceHandler.removeCallbacksAndMessages(null);
		
		Intent mazeedIntent = new Intent(getApplicationContext(),
				Mazeedmushq.class);
		startActivity(mazeedIntent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
		finish();
	}

	@Override
	public void onClick(View v) {
		// A hidden piece still takes touches while its animation runs; it has already counted.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		
		// Frogs are matched in one else-if chain; the button checks below are separate ifs, so a
		// frog tap passes through them without effect until the final count check.
		if(v==frog1Image){
			Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Wrong frog: it vibrates for 500 ms whatever the sound setting, and stays visible
			// with the cross image, so it can be tapped again.
			vib.vibrate(500);
			frog1Image.setImageResource(R.drawable.cancelmark);
			// The preference is re-read before it is tested, so soundSetting matches the stored
			// value here and in the sound-button branch further down.
			soundSetting = prefs.getString("Soundspref", "Not found");
			if (soundSetting.equalsIgnoreCase("on")) {
				if (effectPlayer != null) {
						// Stopping and dropping the old player lets rapid taps restart the effect
						// from the beginning. The old player is released before it is dropped.
						effectPlayer.stop();
						effectPlayer.release();
						effectPlayer = null;
					}
					effectPlayer = MediaPlayer.create(getApplicationContext(),
							R.raw.drust_nahe);
					effectPlayer.start();
			}
		}else if(v==frog2Image){
			// Correct frog: hiding it removes it from the animation loop, and through the
			// visibility guard at the top later taps on it return early, so each correct frog adds
			// to correctCount at most once.
			frog2Image.setVisibility(View.INVISIBLE);
			soundSetting = prefs.getString("Soundspref", "Not found");
			if (soundSetting.equalsIgnoreCase("on")) {
				if (clickPlayer != null) {
						clickPlayer.stop();
						clickPlayer.release();
						clickPlayer = null;
					}
					clickPlayer = MediaPlayer.create(getApplicationContext(),
							R.raw.zabardast);
					clickPlayer.start();
			}
			// Four correct frogs exist (2, 3, 4 and 5), so the fourth of these increments brings
			// the count to 4 and triggers the finish block below.
			correctCount++;
		}else if(v==frog3Image){
			frog3Image.setVisibility(View.INVISIBLE);
			soundSetting = prefs.getString("Soundspref", "Not found");
			if (soundSetting.equalsIgnoreCase("on")) {
				if (clickPlayer != null) {
						clickPlayer.stop();
						clickPlayer.release();
						clickPlayer = null;
					}
					clickPlayer = MediaPlayer.create(getApplicationContext(),
							R.raw.zabardast);
					clickPlayer.start();
			}
			correctCount++;
		}else if(v==frog4Image){
			frog4Image.setVisibility(View.INVISIBLE);
			soundSetting = prefs.getString("Soundspref", "Not found");
			if (soundSetting.equalsIgnoreCase("on")) {
				if (clickPlayer != null) {
						clickPlayer.stop();
						clickPlayer.release();
						clickPlayer = null;
					}
					clickPlayer = MediaPlayer.create(getApplicationContext(),
							R.raw.zabardast);
					clickPlayer.start();
			}
			correctCount++;
		}else if(v==frog5Image){
			frog5Image.setVisibility(View.INVISIBLE);
			soundSetting = prefs.getString("Soundspref", "Not found");
			if (soundSetting.equalsIgnoreCase("on")) {
				if (clickPlayer != null) {
						clickPlayer.stop();
						clickPlayer.release();
						clickPlayer = null;
					}
					clickPlayer = MediaPlayer.create(getApplicationContext(),
							R.raw.zabardast);
					clickPlayer.start();
			}
			correctCount++;
		}else if(v==frog6Image){
			Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vib.vibrate(500);
			frog6Image.setImageResource(R.drawable.cancelmark);
			soundSetting = prefs.getString("Soundspref", "Not found");
			if (soundSetting.equalsIgnoreCase("on")) {
				if (effectPlayer != null) {
						effectPlayer.stop();
						effectPlayer.release();
						effectPlayer = null;
					}
					effectPlayer = MediaPlayer.create(getApplicationContext(),
							R.raw.drust_nahe);
					effectPlayer.start();
			}
		}else if(v==frog7Image){
			Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vib.vibrate(500);
			frog7Image.setImageResource(R.drawable.cancelmark);
			soundSetting = prefs.getString("Soundspref", "Not found");
			if (soundSetting.equalsIgnoreCase("on")) {
				if (effectPlayer != null) {
						effectPlayer.stop();
						effectPlayer.release();
						effectPlayer = null;
					}
					effectPlayer = MediaPlayer.create(getApplicationContext(),
							R.raw.drust_nahe);
					effectPlayer.start();
			}
		}else if(v==frog8Image){
			Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vib.vibrate(500);
			frog8Image.setImageResource(R.drawable.cancelmark);
			soundSetting = prefs.getString("Soundspref", "Not found");
			if (soundSetting.equalsIgnoreCase("on")) {
				if (effectPlayer != null) {
						effectPlayer.stop();
						effectPlayer.release();
						effectPlayer = null;
					}
					effectPlayer = MediaPlayer.create(getApplicationContext(),
							R.raw.drust_nahe);
					effectPlayer.start();
			}
		}
		if (v == backButton) {
			advanceHandler.removeCallbacksAndMessages(null);
			
			Intent mazeedIntent = new Intent(getApplicationContext(),
					Mazeedmushq.class);
			startActivity(mazeedIntent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
			finish();
		}
		
		if (v == soundButton) {
			// Toggles the stored setting: "on" becomes "off", and anything else, including the
			// "Not found" default, becomes "on".
			if (soundSetting.equalsIgnoreCase("on")) {
				soundButton.setImageResource(R.drawable.sound_off);
				prefsEditor.putString("Soundspref", "off");
				// commit writes synchronously, so the re-read on the next line returns the new
				// value.
				prefsEditor.commit();
				soundSetting = prefs.getString("Soundspref", "Not found");
				if (bgMusicPlayer != null) {
						// Turning sound off releases the background player outright; turning it on
						// again creates a fresh mandak player rather than resuming the old one.
						bgMusicPlayer.release();
						bgMusicPlayer = null;
					}
			} else {
				soundButton.setImageResource(R.drawable.sound_on);
				prefsEditor.putString("Soundspref", "on");
				prefsEditor.commit();
				soundSetting = prefs.getString("Soundspref", "Not found");
				// The null check avoids creating a second background player while one is already
				// held.
				if (bgMusicPlayer == null) {
					
						bgMusicPlayer = MediaPlayer.create(getApplicationContext(),
								R.raw.mandak);
						bgMusicPlayer.start();
					
				}
			}
		}

		if (v == homeButton) {
			// Home leaves for MainActivity, clearing the pending advance first for the same reason
			// as the back paths.
			advanceHandler.removeCallbacksAndMessages(null);
			Intent homeIntent = new Intent(getApplicationContext(),
					MainActivity.class);
			startActivity(homeIntent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
			finish();
		}
		
		// This check runs after every click, including the back, home and sound buttons. Once four
		// correct frogs are hidden it fires, and moving the count past 4 keeps further clicks from
		// repeating the celebration.
		if(correctCount == 4){
			correctCount++;
			if (bgMusicPlayer != null) {
				// The background loop is replaced by applause. With sound off it is only stopped
				// and released, and no applause plays.
				bgMusicPlayer.stop();
				bgMusicPlayer.release();
				bgMusicPlayer = null;
			}
			// Applause and the wahwah cheer play only with sound on; the move to the next screen
			// is posted either way.
			soundSetting = prefs.getString("Soundspref", "Not found");
			if (soundSetting.equalsIgnoreCase("on")) {
				bgMusicPlayer = MediaPlayer.create(getApplicationContext(),
						R.raw.clapping_sound);
				bgMusicPlayer.start();
				
				// The effect player is replaced rather than reused, so the cheer starts from the
				// beginning even while a wrong-tap sound is still playing.
				if (effectPlayer != null) {
					effectPlayer.stop();
					effectPlayer.release();
					effectPlayer = null;
				}
				
				effectPlayer = MediaPlayer.create(getApplicationContext(),
						R.raw.wahwah);
				effectPlayer.start();
			}
			
			// After 2000 ms frog19Activity slides in from the bottom and this screen finishes; its
			// onDestroy then removes any remaining animation steps.
			advanceHandler.postDelayed(new Runnable(){
			    public void run() {
			    	Intent intent = new Intent(getApplicationContext(), frog19Activity.class);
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
		// The layout must be set before the findViewById calls below, which look up the frog and
		// button ids in it.
		setContentView(R.layout.activity_frog18);

		frog1Image=(ImageView)findViewById(R.id.f1_19);
		frog2Image=(ImageView)findViewById(R.id.f2_19);
		frog3Image=(ImageView)findViewById(R.id.f3_19);
		frog4Image=(ImageView)findViewById(R.id.f4_19);
		frog5Image=(ImageView)findViewById(R.id.f5_19);
		frog6Image=(ImageView)findViewById(R.id.f6_19);
		frog7Image=(ImageView)findViewById(R.id.f7_19);
		frog8Image=(ImageView)findViewById(R.id.f8_19);
		
		// Initialize Ads
		MobileAds.initialize(this, getResources().getString(R.string.App_ID));
		// The ad request is built with a test-device id and loaded into the layout's AdView;
		// onPause, onResume and onDestroy forward their lifecycle calls to it.
		adView = (AdView) findViewById(R.id.adView);
		
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
		adView.loadAd(adRequest);

		// Both effect players are created here whatever the sound setting; onClick releases and
		// recreates them on each tap that plays a sound.
		clickPlayer = MediaPlayer.create(getApplicationContext(),
				R.raw.zabardast);
		effectPlayer = MediaPlayer.create(getApplicationContext(),
				R.raw.drust_nahe);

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

		// The default preferences file holds "Soundspref"; the editor is kept in a field for the
		// sound button's writes.
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		prefsEditor = prefs.edit();
		soundSetting = prefs.getString("Soundspref", "Not found");

		// With no stored value the read returns "Not found", so a first launch starts muted and
		// shows the sound-off icon.
		if (soundSetting.equalsIgnoreCase("on")) {
			soundButton.setImageResource(R.drawable.sound_on);
			bgMusicPlayer = MediaPlayer.create(
					getApplicationContext(), R.raw.mandak);
			bgMusicPlayer.start();

		} else {
			soundButton.setImageResource(R.drawable.sound_off);
		}
		
		// The three animations are loaded before animateRowOneFirst runs, because the loop starts
		// them on the views at once.
		frogAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.froganimation);
		transitionAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.transition_animation);
		rotationAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);
		
		// Starts the six-step loop once; from here it reschedules itself until onDestroy.
		animateRowOneFirst();
	
	}

	@Override
	public void onDestroy() {
		// Both handlers are cleared first, so no posted step touches the views or starts an
		// activity once teardown begins.
		animHandler.removeCallbacksAndMessages(null);
		advanceHandler.removeCallbacksAndMessages(null);
		if (adView != null) {
			// adView.destroy() runs before super.onDestroy() so the ad is torn down while the view
			// is still attached.
			adView.destroy();
		}
		// Each player is released and set to null, so no later call in this class reaches a
		// released player.
		if (effectPlayer != null) {
			effectPlayer.release();
			effectPlayer = null;
		}
		if (clickPlayer != null) {
			clickPlayer.release();
			clickPlayer = null;
		}
		if (bgMusicPlayer != null) {
			bgMusicPlayer.release();
			bgMusicPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (adView != null) {
			// adView.pause() runs in onPause and adView.resume() in onResume, so the ad's activity
			// follows the screen's foreground state.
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
		// bgMusicPlayer is null whenever sound is off, so in that case resuming plays nothing.
		if (bgMusicPlayer != null) {
			 bgMusicPlayer.start();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The music pauses while the screen is hidden, and onResume starts it again.
		if (bgMusicPlayer != null) {
			 bgMusicPlayer.pause();
		}
	}

}
