/*
 * Presents one drawing page in the chain, linked back to pp14 and forward to pp16; each link
 * starts that page and finishes this one. Clicks on the colour, eraser and size images are turned
 * into DrawerView calls by view id inside one onClick. That onClick also handles back, home, sound
 * and the arrows by comparing the clicked view with stored fields. Whether music plays comes from
 * the "Soundspref" key in default shared preferences, checked in onCreate and toggled by the sound
 * button. The resulting MediaPlayer and the AdView follow the activity's pause, resume and destroy
 * callbacks.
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

public class pp15 extends AppCompatActivity implements OnClickListener{

	ImageView redButton, blueButton, greenButton, yellowButton, rubberButton, smallStrokeButton, mediumStrokeButton, largeStrokeButton;
	ImageView backArrowButton, nextButton;
	ImageView backButton, soundButton, homeButton;

    AdView adView;

	/**
	 * Copy of the saved "Soundspref" string. Sound counts as on only for "on", ignoring case; the
	 * "Not found" default for an absent key counts as off.
	 */
	String soundSetting;
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	/**
	 * Stays null whenever sound is off, and is reset to null after each release.
	 */
	MediaPlayer mediaPlayer;

	/**
	 * Last chosen stroke size: 20 (small), 30 (medium) or 40 (large), starting at 20.
	 */
	int strokeWidth = 20;
	private DrawerView drawView;

	@Override
	public void onBackPressed() {
		// Default back handling finishes the page, and the following start opens
		// AlphabetsActivity, so Back goes there and not to the previous page.
		super.onBackPressed();
		startActivity(new Intent(getApplicationContext(),AlphabetsActivity.class));
		this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		finish();
	}

	public void onClick(View v){
		// Handles the drawing tools by id only. Views outside these cases skip the switch and are
		// tested by reference further down.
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
			// Example: small after large stores 20 in place of 40 and sends 20 to DrawerView.
			strokeWidth = 20;
			drawView.setStrokeWidth(strokeWidth);
			break;
		case R.id.mediumStroke:
			strokeWidth = 30;
			drawView.setStrokeWidth(strokeWidth);
			break;
		case R.id.largeStroke:
			strokeWidth = 40;
			drawView.setStrokeWidth(strokeWidth);
			break;
		}

		// Each navigation branch starts its target, sets the slide animation right after, and
		// finishes this page to keep the back stack from growing.
		if( v == backButton){
			startActivity(new Intent(getApplicationContext(),AlphabetsActivity.class));
			this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			finish();
		}

		if(v == soundButton){
			// The toggle saves the new value with commit, which writes synchronously, then
			// re-reads it so soundSetting and storage agree.
			if(soundSetting.equalsIgnoreCase("on")){
				soundButton.setImageResource(R.drawable.sound_off);
				preferencesEditor.putString("Soundspref", "off");
				preferencesEditor.commit();
				soundSetting = preferences.getString("Soundspref", "Not found");
				// Releasing and nulling the player lets onStop, onResume and onDestroy skip it.
				if (mediaPlayer != null){
					mediaPlayer.release();
					mediaPlayer = null;
				}
			}else{
				soundButton.setImageResource(R.drawable.sound_on);
				preferencesEditor.putString("Soundspref", "on");
				preferencesEditor.commit();
				soundSetting = preferences.getString("Soundspref", "Not found");
				// The null check keeps a second player from starting on top of an existing one.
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

		if(v == backArrowButton){
			startActivity(new Intent(getApplicationContext(),pp14.class));
			this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			finish();
		}

		// The forward move uses right-slide animations, while the two leftward exits above use
		// left-slide.
		if(v == nextButton){
			startActivity(new Intent(getApplicationContext(),pp16.class));
			this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
			finish();
		}
	}

	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ralekeye);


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

		// App-wide default preferences, so a sound choice saved on pp13 or pp14 also applies here.
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		preferencesEditor = preferences.edit();
		soundSetting = preferences.getString("Soundspref", "Not found");
		// Music starts right away only when the stored value is "on"; otherwise no player is
		// created and the off icon is shown.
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
			// This pauses audio and keeps the player object for onResume.
			mediaPlayer.pause();
		}
	}

    /**
     * Frees the ad and the player ahead of super.onDestroy, and clears the player field so it
     * cannot be used after release.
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
     * An existing player is started again here, continuing the music that onStop paused.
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
