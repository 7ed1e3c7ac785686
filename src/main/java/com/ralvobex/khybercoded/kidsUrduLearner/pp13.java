/*
 * Runs one drawing page in a chain of pages, with pp12 before it and pp14 after it; each move
 * starts the neighbouring page and finishes this one. A single onClick serves every button:
 * colour, eraser and stroke-size taps go to the DrawerView by view id, and navigation and sound
 * buttons are matched by reference. The "Soundspref" value in default shared preferences decides
 * in onCreate whether music starts. The lifecycle callbacks then pause, resume and free that
 * MediaPlayer and the banner AdView.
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

public class pp13 extends AppCompatActivity implements OnClickListener{

	ImageView redButton, blueButton, greenButton, yellowButton, rubberButton, smallStrokeButton, mediumStrokeButton, largeStrokeButton;
	ImageView backArrowButton, nextButton;
	ImageView backButton, soundButton, homeButton;

    AdView adView;

	/**
	 * Cached "Soundspref" value. Anything other than "on" (case ignored) counts as off, including
	 * the "Not found" fallback for a missing key.
	 */
	String soundSetting;
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	/**
	 * Null while sound is off. It is set by onCreate or by the sound toggle, and reset to null
	 * after every release.
	 */
	MediaPlayer mediaPlayer;

	/**
	 * Last stroke size chosen, one of 20, 30 or 40. It starts at 20, the same value the small
	 * button sets.
	 */
	int strokeWidth = 20;
	private DrawerView drawView;

	@Override
	public void onBackPressed() {
		// The default back handling finishes this activity, and the start that follows opens
		// AlphabetsActivity. Back therefore leads there rather than to an earlier page.
		super.onBackPressed();
		startActivity(new Intent(getApplicationContext(),AlphabetsActivity.class));
		this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		finish();
	}

	public void onClick(View v){
		// Only drawing-tool ids are handled here. Other views pass through untouched and are
		// checked by the identity tests below.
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
			strokeWidth = 30;
			drawView.setStrokeWidth(strokeWidth);
			break;
		case R.id.largeStroke:
			strokeWidth = 40;
			drawView.setStrokeWidth(strokeWidth);
			break;
		}

		// Each navigation branch starts its target and sets the slide animation right after
		// startActivity. It then finishes this page so the back stack does not grow.
		if( v == backButton){
			startActivity(new Intent(getApplicationContext(),AlphabetsActivity.class));
			this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			finish();
		}

		if(v == backArrowButton){
			// Going back uses the left-slide animations, while the move forward to pp14 uses the
			// right-slide pair.
			startActivity(new Intent(getApplicationContext(),pp12.class));
			this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			finish();
		}

		if(v == nextButton){
			startActivity(new Intent(getApplicationContext(),pp14.class));
			this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
			finish();
		}

		if(v == soundButton){
			// Flips the stored choice. commit saves synchronously and the value is read back, so
			// soundSetting matches what the next page will read.
			if(soundSetting.equalsIgnoreCase("on")){
				soundButton.setImageResource(R.drawable.sound_off);
				preferencesEditor.putString("Soundspref", "off");
				preferencesEditor.commit();
				soundSetting = preferences.getString("Soundspref", "Not found");
				// Releasing frees the player, and null tells onStop, onResume and onDestroy to
				// skip it.
				if (mediaPlayer != null){
					mediaPlayer.release();
					mediaPlayer = null;
				}
			}else{
				soundButton.setImageResource(R.drawable.sound_on);
				preferencesEditor.putString("Soundspref", "on");
				preferencesEditor.commit();
				soundSetting = preferences.getString("Soundspref", "Not found");
				// The null check stops a second player from being created while one already
				// exists.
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
		setContentView(R.layout.activity_dllekeye);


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

		// Default shared preferences are common to the whole app, so a choice saved on pp14 or
		// pp15 is read here too.
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		preferencesEditor = preferences.edit();
		soundSetting = preferences.getString("Soundspref", "Not found");
		// Music starts at once only for "on". Otherwise mediaPlayer stays null and only the off
		// icon is shown.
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
			// Playback pauses here; the player is kept, and onResume starts it again.
			mediaPlayer.pause();
		}
	}

    /**
     * Frees the ad and the player before super.onDestroy. Nulling the player keeps later code from
     * touching a released object.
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
     * After the ad resumes, an existing player is started again and continues from where onStop
     * paused it.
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
