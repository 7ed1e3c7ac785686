/*
 * Runs a tapping game in which eight frog images sit in two rows: tapping one of the four counted
 * frogs hides it, plays a praise clip when sound is on and adds to correctCount, while tapping one
 * of the other four vibrates, swaps its image for a cancel mark and plays a different clip.
 * onCreate binds the views, reads the "Soundspref" preference into soundSetting, starts background
 * music when it is "on", loads three animations and starts a self-rescheduling animation chain on
 * animHandler. When correctCount reaches 4 a celebration plays and advanceHandler opens
 * frog18Activity two seconds later. The back button, home button and back key instead leave for
 * Mazeedmushq or MainActivity, and the lifecycle methods pause, resume and release the ad view and
 * media players.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class frog17Activity extends AppCompatActivity implements OnClickListener {

	/**
	 * Tapping any of these hides it and adds one to correctCount, and all four must be tapped to
	 * finish the screen.
	 */
	ImageView correctFrog1, correctFrog2, correctFrog3, correctFrog4;
	/**
	 * Tapping any of these only gives feedback and never changes correctCount; they stay visible,
	 * so repeated taps repeat the vibration and sound.
	 */
	ImageView wrongFrog1, wrongFrog2, wrongFrog3, wrongFrog4;
	ImageView backButton, soundButton, homeButton;
	/**
	 * Reaches 4 once every counted frog is hidden; the finish step then raises it to 5 so the
	 * finish runs once, even though every later click checks it again.
	 */
	int correctCount = 0;
	/**
	 * Holds the "Soundspref" value, which is "on" or "off" once saved and "Not found" before it
	 * has ever been written; onClick reads it again before each sound so it follows the sound
	 * button.
	 */
	String soundSetting;
	SharedPreferences preferences;
	/**
	 * backgroundPlayer plays the music track and, at the finish, the clapping clip; the other two
	 * are stopped, released and rebuilt on each tap, so at most one of each plays at a time.
	 */
	MediaPlayer backgroundPlayer, correctSoundPlayer, wrongSoundPlayer;
	Editor preferencesEditor;
	AdView adView;
	/**
	 * Loaded once in onCreate and shared, so the same Animation instance is started on up to four
	 * views at once.
	 */
	Animation frogAnimation, transitionAnimation, rotationAnimation;

	// Runs the animation loop; onDestroy removes its pending steps.
	Handler animHandler = new Handler();
	/**
	 * Holds only the delayed move to frog18Activity; every exit path clears it so that move does
	 * not fire after the user has left.
	 */
	Handler advanceHandler = new Handler();

	// Endless cycle: the first row jumps, rotates and slides, then the second
	// row does the same, one step per second.
	public void animateRowOne() {
		// Frogs hidden by a correct tap are skipped, so they drop out of the cycle for good.
		if (correctFrog1.getVisibility() == View.VISIBLE) {
			// Clearing first drops whatever animation the previous step left attached before the
			// new one starts.
			correctFrog1.clearAnimation();
			correctFrog1.startAnimation(frogAnimation);
		}
		if (wrongFrog1.getVisibility() == View.VISIBLE) {
			wrongFrog1.clearAnimation();
			wrongFrog1.startAnimation(frogAnimation);
		}
		if (correctFrog3.getVisibility() == View.VISIBLE) {
			correctFrog3.clearAnimation();
			correctFrog3.startAnimation(frogAnimation);
		}
		if (wrongFrog3.getVisibility() == View.VISIBLE) {
			wrongFrog3.clearAnimation();
			wrongFrog3.startAnimation(frogAnimation);
		}
		// Row one is correctFrog1, wrongFrog1, correctFrog3 and wrongFrog3; each step posts the
		// next 1000 ms later, so a full jump, rotate and slide round for both rows takes six
		// seconds.
		animHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				animateRowOneRotation();
			}
		}, 1000);
	}

	/**
	 * Second step of row one; it is reached from animateRowOne's posted Runnable and hands off to
	 * animateRowOneTransition.
	 */
	public void animateRowOneRotation() {
		if (correctFrog1.getVisibility() == View.VISIBLE) {
			correctFrog1.clearAnimation();
			correctFrog1.startAnimation(rotationAnimation);
		}
		if (wrongFrog1.getVisibility() == View.VISIBLE) {
			wrongFrog1.clearAnimation();
			wrongFrog1.startAnimation(rotationAnimation);
		}
		if (correctFrog3.getVisibility() == View.VISIBLE) {
			correctFrog3.clearAnimation();
			correctFrog3.startAnimation(rotationAnimation);
		}
		if (wrongFrog3.getVisibility() == View.VISIBLE) {
			wrongFrog3.clearAnimation();
			wrongFrog3.startAnimation(rotationAnimation);
		}
		animHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				animateRowOneTransition();
			}
		}, 1000);
	}
	/**
	 * Fifth step: row two, which is correctFrog2, wrongFrog2, correctFrog4 and wrongFrog4,
	 * rotates, and animateRowTwoTransition follows a second later.
	 */
	public void animateRowTwoRotation() {
		if (correctFrog2.getVisibility() == View.VISIBLE) {
			correctFrog2.clearAnimation();
			correctFrog2.startAnimation(rotationAnimation);
		}
		if (wrongFrog2.getVisibility() == View.VISIBLE) {
			wrongFrog2.clearAnimation();
			wrongFrog2.startAnimation(rotationAnimation);
		}
		if (correctFrog4.getVisibility() == View.VISIBLE) {
			correctFrog4.clearAnimation();
			correctFrog4.startAnimation(rotationAnimation);
		}
		if (wrongFrog4.getVisibility() == View.VISIBLE) {
			wrongFrog4.clearAnimation();
			wrongFrog4.startAnimation(rotationAnimation);
		}
		animHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				animateRowTwoTransition();
			}
		}, 1000);
	}
	/**
	 * Last step of the round; its Runnable calls animateRowOne, which closes the loop.
	 */
	public void animateRowTwoTransition() {
		if (correctFrog2.getVisibility() == View.VISIBLE) {
			correctFrog2.clearAnimation();
			correctFrog2.startAnimation(transitionAnimation);
		}
		if (wrongFrog2.getVisibility() == View.VISIBLE) {
			wrongFrog2.clearAnimation();
			wrongFrog2.startAnimation(transitionAnimation);
		}
		if (correctFrog4.getVisibility() == View.VISIBLE) {
			correctFrog4.clearAnimation();
			correctFrog4.startAnimation(transitionAnimation);
		}
		if (wrongFrog4.getVisibility() == View.VISIBLE) {
			wrongFrog4.clearAnimation();
			wrongFrog4.startAnimation(transitionAnimation);
		}
		animHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				animateRowOne();
			}
		}, 1000);
	}
	/**
	 * Third step: row one slides, then control passes to row two through animateRowTwo.
	 */
	public void animateRowOneTransition() {
		if (correctFrog1.getVisibility() == View.VISIBLE) {
			correctFrog1.clearAnimation();
			correctFrog1.startAnimation(transitionAnimation);
		}
		if (wrongFrog1.getVisibility() == View.VISIBLE) {
			wrongFrog1.clearAnimation();
			wrongFrog1.startAnimation(transitionAnimation);
		}
		if (correctFrog3.getVisibility() == View.VISIBLE) {
			correctFrog3.clearAnimation();
			correctFrog3.startAnimation(transitionAnimation);
		}
		if (wrongFrog3.getVisibility() == View.VISIBLE) {
			wrongFrog3.clearAnimation();
			wrongFrog3.startAnimation(transitionAnimation);
		}
		animHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				animateRowTwo();
			}
		}, 1000);
	}

	/**
	 * Fourth step, which starts row two's half of the round with the jump animation.
	 */
	public void animateRowTwo() {
		if (correctFrog2.getVisibility() == View.VISIBLE) {
			correctFrog2.clearAnimation();
			correctFrog2.startAnimation(frogAnimation);
		}
		if (wrongFrog2.getVisibility() == View.VISIBLE) {
			wrongFrog2.clearAnimation();
			wrongFrog2.startAnimation(frogAnimation);
		}
		if (correctFrog4.getVisibility() == View.VISIBLE) {
			correctFrog4.clearAnimation();
			correctFrog4.startAnimation(frogAnimation);
		}
		if (wrongFrog4.getVisibility() == View.VISIBLE) {
			wrongFrog4.clearAnimation();
			wrongFrog4.startAnimation(frogAnimation);
		}
		animHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				animateRowTwoRotation();
			}
		}, 1000);
	}

	/**
	 * The back key opens Mazeedmushq rather than only closing this screen, and the pending advance
	 * is removed first so frog18Activity cannot open afterwards.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		advanceHandler.removeCallbacksAndMessages(null);
		Intent intent = new Intent(getApplicationContext(), Mazeedmushq.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
		finish();

	}

	/**
	 * One handler serves all eight frogs and the three buttons: the if/else chain covers the
	 * frogs, separate checks cover the buttons, and the finish check runs on every click that gets
	 * past the visibility test.
	 */
	@Override
	public void onClick(View view) {
		// A hidden piece still takes touches while its animation runs; it has already counted.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view == correctFrog1) {
			correctFrog1.setVisibility(View.INVISIBLE);
			// Read again here so a change made with the sound button applies to the very next tap.
			soundSetting = preferences.getString("Soundspref", "Not found");
			if (soundSetting.equalsIgnoreCase("on")) {
				// Releasing the previous player before creating a new one means quick taps restart
				// the clip instead of piling up players.
				if (correctSoundPlayer != null) {
					correctSoundPlayer.stop();
					correctSoundPlayer.release();
					correctSoundPlayer = null;
				}
				correctSoundPlayer = MediaPlayer.create(getApplicationContext(),
						R.raw.zabardast);
				correctSoundPlayer.start();
			}
			// Example: once correctFrog1, 2, 3 and 4 have each been tapped this reaches 4, and the
			// check at the end of this method fires; a frog cannot count twice because hidden
			// views return early.
			correctCount++;
		} else if (view == correctFrog2) {
			correctFrog2.setVisibility(View.INVISIBLE);
			soundSetting = preferences.getString("Soundspref", "Not found");
			if (soundSetting.equalsIgnoreCase("on")) {
				if (correctSoundPlayer != null) {
					correctSoundPlayer.stop();
					correctSoundPlayer.release();
					correctSoundPlayer = null;
				}
				correctSoundPlayer = MediaPlayer.create(getApplicationContext(),
						R.raw.zabardast);
				correctSoundPlayer.start();
			}
			correctCount++;
		} else if (view == wrongFrog1) {
			// A wrong tap vibrates for 500 ms and shows the cancelmark image, but leaves the frog
			// visible and correctCount unchanged.
			Vibrator vibrate;
			vibrate = (Vibrator) frog17Activity.this
					.getSystemService(Context.VIBRATOR_SERVICE);
			vibrate.vibrate(500);
			wrongFrog1.setImageResource(R.drawable.cancelmark);
			soundSetting = preferences.getString("Soundspref", "Not found");
			if (soundSetting.equalsIgnoreCase("on")) {
				if (wrongSoundPlayer != null) {
					wrongSoundPlayer.stop();
					wrongSoundPlayer.release();
					wrongSoundPlayer = null;
				}
				wrongSoundPlayer = MediaPlayer.create(getApplicationContext(),
						R.raw.drust_nahe);
				wrongSoundPlayer.start();

			}
		} else if (view == wrongFrog2) {
			Vibrator vibrate;
			vibrate = (Vibrator) frog17Activity.this
					.getSystemService(Context.VIBRATOR_SERVICE);
			vibrate.vibrate(500);
			wrongFrog2.setImageResource(R.drawable.cancelmark);
			soundSetting = preferences.getString("Soundspref", "Not found");
			if (soundSetting.equalsIgnoreCase("on")) {
				if (wrongSoundPlayer != null) {
					wrongSoundPlayer.stop();
					wrongSoundPlayer.release();
					wrongSoundPlayer = null;
				}
				wrongSoundPlayer = MediaPlayer.create(getApplicationContext(),
						R.raw.drust_nahe);
				wrongSoundPlayer.start();

			}
		} else if (view == correctFrog3) {
			correctFrog3.setVisibility(View.INVISIBLE);
			soundSetting = preferences.getString("Soundspref", "Not found");
			if (soundSetting.equalsIgnoreCase("on")) {
				if (correctSoundPlayer != null) {
					correctSoundPlayer.stop();
					correctSoundPlayer.release();
					correctSoundPlayer = null;
				}
				correctSoundPlayer = MediaPlayer.create(getApplicationContext(),
						R.raw.zabardast);
				correctSoundPlayer.start();
			}
			correctCount++;
		} else if (view == correctFrog4) {
			correctFrog4.setVisibility(View.INVISIBLE);
			soundSetting = preferences.getString("Soundspref", "Not found");
			if (soundSetting.equalsIgnoreCase("on")) {
				if (correctSoundPlayer != null) {
					correctSoundPlayer.stop();
					correctSoundPlayer.release();
					correctSoundPlayer = null;
				}
				correctSoundPlayer = MediaPlayer.create(getApplicationContext(),
						R.raw.zabardast);
				correctSoundPlayer.start();
			}
			correctCount++;
		} else if (view == wrongFrog3) {
			Vibrator vibrate;
			vibrate = (Vibrator) frog17Activity.this
					.getSystemService(Context.VIBRATOR_SERVICE);
			vibrate.vibrate(500);
			wrongFrog3.setImageResource(R.drawable.cancelmark);
			soundSetting = preferences.getString("Soundspref", "Not found");
			if (soundSetting.equalsIgnoreCase("on")) {
				if (wrongSoundPlayer != null) {
					wrongSoundPlayer.stop();
					wrongSoundPlayer.release();
					wrongSoundPlayer = null;
				}
				wrongSoundPlayer = MediaPlayer.create(getApplicationContext(),
						R.raw.drust_nahe);
				wrongSoundPlayer.start();

			}
		} else if (view == wrongFrog4) {
			Vibrator vibrate;
			vibrate = (Vibrator) frog17Activity.this
					.getSystemService(Context.VIBRATOR_SERVICE);
			vibrate.vibrate(500);
			wrongFrog4.setImageResource(R.drawable.cancelmark);
			soundSetting = preferences.getString("Soundspref", "Not found");
			if (soundSetting.equalsIgnoreCase("on")) {
				if (wrongSoundPlayer != null) {
					wrongSoundPlayer.stop();
					wrongSoundPlayer.release();
					wrongSoundPlayer = null;
				}
				wrongSoundPlayer = MediaPlayer.create(getApplicationContext(),
						R.raw.drust_nahe);
				wrongSoundPlayer.start();

			}
		}

		// The buttons are checked outside the frog chain; each exit clears advanceHandler before
		// starting the next screen.
		if (view == backButton) {
			advanceHandler.removeCallbacksAndMessages(null);
			Intent intent = new Intent(getApplicationContext(),
					Mazeedmushq.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_right);
			finish();
		}
		if (view == soundButton) {
			// The toggle relies on the last value read, so any value other than "on", including
			// "Not found", switches sound on.
			if (soundSetting.equalsIgnoreCase("on")) {
				soundButton.setImageResource(R.drawable.sound_off);
				preferencesEditor.putString("Soundspref", "off");
				// commit writes synchronously, so the getString just after it already returns the
				// new value.
				preferencesEditor.commit();
				soundSetting = preferences.getString("Soundspref", "Not found");
				// Turning sound off releases the music, while turning it on creates a player only
				// when none exists, so two quick toggles never leave two copies playing.
				if (backgroundPlayer != null) {
					backgroundPlayer.release();
					backgroundPlayer = null;
				}
			} else {
				soundButton.setImageResource(R.drawable.sound_on);
				preferencesEditor.putString("Soundspref", "on");
				preferencesEditor.commit();
				soundSetting = preferences.getString("Soundspref", "Not found");
				if (backgroundPlayer == null) {
					backgroundPlayer = MediaPlayer.create(
							getApplicationContext(), R.raw.mandak);
					backgroundPlayer.start();
				}
			}

		}
		if (view == homeButton) {
			advanceHandler.removeCallbacksAndMessages(null);
			Intent intent = new Intent(getApplicationContext(),
					MainActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_right);
			finish();
		}
		// Raising the count to 5 straight away makes this block run only once, even if counted
		// frogs keep receiving clicks afterwards.
		if (correctCount == 4) {
			correctCount++;
			// The music player is stopped and released before the same field is reused for the
			// clapping clip.
			if (backgroundPlayer != null) {
				backgroundPlayer.stop();
				backgroundPlayer.release();
				backgroundPlayer = null;
			}
			soundSetting = preferences.getString("Soundspref", "Not found");
			if (soundSetting.equalsIgnoreCase("on")) {
				backgroundPlayer = MediaPlayer.create(getApplicationContext(),
						R.raw.clapping_sound);
				backgroundPlayer.start();
				// The wrongSoundPlayer field is reused for the wahwah clip, so onDestroy releases
				// it with the other players.
				if (wrongSoundPlayer != null) {
					wrongSoundPlayer.stop();
					wrongSoundPlayer.release();
					wrongSoundPlayer = null;
				}
				wrongSoundPlayer = MediaPlayer.create(getApplicationContext(),
						R.raw.wahwah);
				wrongSoundPlayer.start();

			}
			// The 2000 ms delay lets the clips play before frog18Activity opens with the
			// slide-from-bottom transition.
			advanceHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					Intent intent = new Intent(getApplicationContext(),
							frog18Activity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_bottom,
							R.anim.slide_out_bottom);
					finish();
				}
			}, 2000);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frog17);
		// Layout IDs f1, f2, f5 and f6 go to the counted frogs and f3, f4, f7 and f8 to the
		// others, so a layout change must keep this mapping.
		correctFrog1 = (ImageView) findViewById(R.id.f1_18);
		correctFrog2 = (ImageView) findViewById(R.id.f2_18);
		wrongFrog1 = (ImageView) findViewById(R.id.f3_18);
		wrongFrog2 = (ImageView) findViewById(R.id.f4_18);
		correctFrog3 = (ImageView) findViewById(R.id.f5_18);
		correctFrog4 = (ImageView) findViewById(R.id.f6_18);
		wrongFrog3 = (ImageView) findViewById(R.id.f7_18);
		wrongFrog4 = (ImageView) findViewById(R.id.f8_18);

		// These two players are used only until the first tap of each kind, which stops and
		// releases them and creates fresh ones.
		correctSoundPlayer = MediaPlayer.create(getApplicationContext(),
				R.raw.zabardast);
		wrongSoundPlayer = MediaPlayer.create(getApplicationContext(),
				R.raw.drust_nahe);
		backButton = (ImageView) findViewById(R.id.backbtn2);
		soundButton = (ImageView) findViewById(R.id.soundbtn2);
		homeButton = (ImageView) findViewById(R.id.homebtn2);
		correctFrog1.setOnClickListener(this);
		correctFrog2.setOnClickListener(this);
		wrongFrog1.setOnClickListener(this);
		wrongFrog2.setOnClickListener(this);
		correctFrog3.setOnClickListener(this);
		correctFrog4.setOnClickListener(this);
		wrongFrog3.setOnClickListener(this);
		wrongFrog4.setOnClickListener(this);
		backButton.setOnClickListener(this);
		soundButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		// Ads are initialised with the App_ID string resource before the banner loads its request.
		MobileAds.initialize(frog17Activity.this, getResources()
				.getString(R.string.App_ID));
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
		adView.loadAd(adRequest);
		// The preferences and editor must be set before any click can arrive, because onClick
		// reads and writes through them.
		preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		preferencesEditor = preferences.edit();
		soundSetting = preferences.getString("Soundspref", "Not found");

		// Only "on", ignoring case, turns sound on; on first run the stored value is "Not found",
		// so the off icon shows and no music plays.
		if (soundSetting.equalsIgnoreCase("on")) {
			soundButton.setImageResource(R.drawable.sound_on);
			backgroundPlayer = MediaPlayer.create(getApplicationContext(),
					R.raw.mandak);
			backgroundPlayer.start();
		} else {
			soundButton.setImageResource(R.drawable.sound_off);
		}

		// All three animations must be loaded before animateRowOne is called, because it starts
		// them at once.
		frogAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.froganimation);
		transitionAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.transition_animation);
		rotationAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.rotation);

		// Starts the endless chain, which keeps running until onDestroy clears animHandler.
		animateRowOne();

	}

	@Override
	public void onDestroy() {
		// Removing pending Runnables stops both the animation chain and any scheduled advance from
		// acting on this activity after it is destroyed.
		animHandler.removeCallbacksAndMessages(null);
		advanceHandler.removeCallbacksAndMessages(null);
		if (adView != null) {
			adView.destroy();
		}
		// All three players are released and set to null so that no later check sees a released
		// player.
		if (backgroundPlayer != null) {
			backgroundPlayer.release();
			backgroundPlayer = null;
		}
		if (correctSoundPlayer != null) {
			correctSoundPlayer.release();
			correctSoundPlayer = null;
		}
		if (wrongSoundPlayer != null) {
			wrongSoundPlayer.release();
			wrongSoundPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// The banner is paused along with the activity and resumed in onResume.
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
		// Restarts the player that onStop paused; when sound is off the player is null, so nothing
		// plays.
		if(backgroundPlayer!=null)
		backgroundPlayer.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The music pauses while the screen is hidden, and onResume starts it again.
		if(backgroundPlayer!=null)
		backgroundPlayer.pause();
	}

}
