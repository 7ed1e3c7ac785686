/*
 * Shows a drawing page that sits between pp13 and pp14's successor pp15, moving to either one by
 * starting it and finishing itself. Colour, eraser and stroke-size clicks reach the DrawerView
 * through one onClick keyed on view id. The same onClick also compares the clicked view with
 * stored fields to handle back, home, arrows and sound. Background music depends on the app-wide
 * "Soundspref" preference, which this page reads in onCreate and can flip. The player and the
 * banner ad are then paused, resumed or released as the activity moves through its lifecycle.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class pp14 extends AppCompatActivity implements OnClickListener{

	ImageView redButton, blueButton, greenButton, yellowButton, rubberButton, smallStrokeButton, mediumStrokeButton, largeStrokeButton;
	ImageView backArrowButton, nextButton;
	ImageView backButton, soundButton, homeButton;

    AdView adView;

	/**
	 * Mirror of the stored "Soundspref" setting. Only "on", in any letter case, means sound is
	 * enabled; a missing key reads as "Not found" and so as off.
	 */
	String soundSetting;
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	/**
	 * Exists only while sound is on. Every release sets it back to null.
	 */
	MediaPlayer mediaPlayer;

	/**
	 * Holds 20, 30 or 40 depending on the last size button. The initial 20 equals the small size.
	 */
	int strokeWidth = 20;
	private DrawerView drawView;

	@Override
	public void onBackPressed() {
		// super.onBackPressed closes this page, and the extra startActivity sends the user to
		// AlphabetsActivity instead of whatever was underneath.
		super.onBackPressed();
		startActivity(new Intent(getApplicationContext(),AlphabetsActivity.class));
		this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		finish();
	}

	public void onClick(View v){
		// The switch covers the drawing tools only. Any other view leaves the drawing as it is and
		// falls through to the reference checks after it.
		switch(v.getId()){
		case R.id.red:
			drawView.setPathColor(Color.RED);
			break;
		case R.id.blue:
			drawView.setPathColor(Color.BLUE);
			break;
		case R.id.green:
			drawView.setPathColor(Color.GREEN);
			break;
		case R.id.yellow:
			drawView.setPathColor(Color.YELLOW);
			break;
		case R.id.rubber:
			drawView.setEraseMode(true);
			break;
		case R.id.smallStroke:
			strokeWidth = 20;
			drawView.setStrokeWidth(strokeWidth);
			break;
		case R.id.mediumStroke:
			// Example: choosing large and then medium stores 40 and then 30, and each number is
			// passed straight to DrawerView.
			strokeWidth = 30;
			drawView.setStrokeWidth(strokeWidth);

			break;
		case R.id.largeStroke:
			strokeWidth = 40;
			drawView.setStrokeWidth(strokeWidth);

			break;
		}

		// Navigation targets are matched by identity. Each one starts its activity, applies its
		// slide transition immediately after, and finishes this page so pages do not pile up.
		if( v == backButton){
			startActivity(new Intent(getApplicationContext(),AlphabetsActivity.class));
			this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			finish();
		}

		if(v == backArrowButton){
			startActivity(new Intent(getApplicationContext(),pp13.class));
			this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			finish();
		}

		if(v == nextButton){
			// Moving forward to pp15 uses the right-slide animations, unlike the left-slide ones
			// for going back.
			startActivity(new Intent(getApplicationContext(),pp15.class));
			this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
			finish();
		}

		if(v == soundButton){
			// Turning sound on or off writes the new value with commit, a synchronous save, and
			// reads it back into soundSetting.
			if(soundSetting.equalsIgnoreCase("on")){
				soundButton.setImageResource(R.drawable.sound_off);
				preferencesEditor.putString("Soundspref", "off");
				preferencesEditor.commit();
				soundSetting = preferences.getString("Soundspref", "Not found");
				// After release the player is unusable, so the field is cleared and the lifecycle
				// methods skip it.
				if (mediaPlayer != null){
					mediaPlayer.release();
					mediaPlayer = null;
				}
			}else{
				soundButton.setImageResource(R.drawable.sound_on);
				preferencesEditor.putString("Soundspref", "on");
				preferencesEditor.commit();
				soundSetting = preferences.getString("Soundspref", "Not found");
				// Only creates a player when none exists, so repeated toggles never leave two
				// playing.
				if (mediaPlayer == null){
					mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
					mediaPlayer.start();
				}
			}
		}
		if(v == homeButton){
			startActivity(new Intent(getApplicationContext(),MainActivity.class));
			this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			finish();
		}
	}

	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zallekeye);


		drawView = (DrawerView)findViewById(R.id.draw);

		redButton = (ImageView)findViewById(R.id.red);
		blueButton = (ImageView)findViewById(R.id.blue);
		greenButton = (ImageView)findViewById(R.id.green);
		yellowButton = (ImageView)findViewById(R.id.yellow);
		rubberButton = (ImageView)findViewById(R.id.rubber);

		backArrowButton = (ImageView)findViewById(R.id.backk);
		nextButton = (ImageView)findViewById(R.id.nextt);

		backArrowButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		smallStrokeButton = (ImageView)findViewById(R.id.smallStroke);
		mediumStrokeButton = (ImageView)findViewById(R.id.mediumStroke);
		largeStrokeButton = (ImageView)findViewById(R.id.largeStroke);

		backButton = (ImageView)findViewById(R.id.backbtn);
		soundButton = (ImageView)findViewById(R.id.soundbtn);
		homeButton = (ImageView)findViewById(R.id.homebtn);

		redButton.setOnClickListener(this);
		blueButton.setOnClickListener(this);
		greenButton.setOnClickListener(this);
		yellowButton.setOnClickListener(this);
		rubberButton.setOnClickListener(this);
		smallStrokeButton.setOnClickListener(this);
		mediumStrokeButton.setOnClickListener(this);
		largeStrokeButton.setOnClickListener(this);

		backButton.setOnClickListener(this);
		soundButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);

		// The preferences are app-wide, so the sound choice made on pp13 or pp15 applies here as
		// well.
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		preferencesEditor = preferences.edit();
		soundSetting = preferences.getString("Soundspref", "Not found");
		// Playback starts immediately only when the stored value is "on"; any other value leaves
		// mediaPlayer null.
		if (soundSetting.equalsIgnoreCase("on")){
			soundButton.setImageResource(R.drawable.sound_on);
			mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
			mediaPlayer.start();
		}else{
			soundButton.setImageResource(R.drawable.sound_off);
		}

        // Look up the AdView as a resource and load a request.
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        AdRequest adRequest = adRequestBuilder
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        adView.loadAd(adRequest);

	}

	protected void onStop(){
		super.onStop();
		if(mediaPlayer != null){
			// Playback is paused, and onResume starts it again.
			mediaPlayer.pause();
		}
	}

    /**
     * The ad and player are released before super.onDestroy, and nulling the player blocks any
     * further use of it.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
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

    /**
     * Restarting an existing player here resumes the music that onStop paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }
}
