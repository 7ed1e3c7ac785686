/*
 * Runs one drag-and-drop puzzle screen in which the child drags two picture pieces onto their
 * matching slots. onTouch moves a piece under the finger and records its top-left in the drag
 * fields. On release, checkDrop tests that point against a rectangle around the piece's slot. A
 * hit swaps in the placed picture, hides and disables the piece and counts it, and a miss
 * vibrates. Once the count reaches two, a celebration plays and advanceHandler opens b5Activity
 * after two seconds. Sound follows the shared "Soundspref" preference, which the sound button
 * flips, and the lifecycle methods pause, resume and release the players.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Serves as the touch listener for both pieces and the click listener for the three navigation
 * buttons, so each callback tells sources apart by comparing the view with the stored fields.
 */
public class b4Activity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

	AdView adView;
    ImageView h1Slot, h2Slot, h1Image, h2Image;
    /**
     * Last judged top-left of each piece, written on DOWN and on every MOVE and read by checkDrop
     * on UP.
     */
    float h1DragX, h1DragY, h2DragX, h2DragY;
    
    /**
     * correctPlayer plays the praise clip, wrongPlayer the miss clip and later the finish clip,
     * and backgroundPlayer the screen music and later the clapping; checkDrop creates fresh
     * players for new playback.
     */
    MediaPlayer correctPlayer, backgroundPlayer, wrongPlayer;
    
    ImageView backButton, soundButton, homeButton;
    
    /**
     * Pieces placed so far, and reaching 2 ends the level. Each piece adds at most one, because
     * placing it clears its enabled flag and onTouch then ignores its view.
     */
    int correctCount = 0;
    
    boolean h1Enabled = true, h2Enabled = true;
    
    SharedPreferences soundPrefs;
	SharedPreferences.Editor soundPrefsEditor;
    
	String soundSetting;
	/**
	 * Holds the delayed jump to the next level, so back, home and onDestroy can cancel it with
	 * removeCallbacksAndMessages.
	 */
	Handler advanceHandler = new Handler();
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b4);
        
        h1Image = (ImageView)findViewById(R.id.h1_4);
        h2Image = (ImageView)findViewById(R.id.h2_4);
        ImageView h3Image = (ImageView)findViewById(R.id.h3_4);
        h1Slot = (ImageView)findViewById(R.id.h4_4);
        h2Slot = (ImageView)findViewById(R.id.h5_4);
        
        // Created up front; checkDrop stops, releases and recreates these before playing a clip.
        correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
        
        backButton = (ImageView)findViewById(R.id.backbtn);
    	soundButton = (ImageView)findViewById(R.id.soundbtn);
    	homeButton = (ImageView)findViewById(R.id.homebtn);
    	
    	h1Image.setOnTouchListener(this);
    	h2Image.setOnTouchListener(this);
    	
    	backButton.setOnClickListener(this);
		soundButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);

		// Initialises the ads SDK with the app ID resource and loads the banner with a request
		// that marks one device as a test device.
		MobileAds.initialize(this, getResources().getString(R.string.App_ID));
		adView = (AdView) findViewById(R.id.adView);
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
		AdRequest adRequest = adRequestBuilder.build();
		adView.loadAd(adRequest);

		soundPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		soundPrefsEditor = soundPrefs.edit();

		// Any stored value other than "on", including the "Not found" default on first run, counts
		// as sound off, so no music player is created here.
		soundSetting = soundPrefs.getString("Soundspref", "Not found");

		if (soundSetting.equalsIgnoreCase("on")) {
			soundButton.setImageResource(R.drawable.sound_on);
			
			backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.blanks); 
	    	backgroundPlayer.start();
		}else {
			soundButton.setImageResource(R.drawable.sound_off);
		}
	}

    @Override
	public void onDestroy() {
		// The pending level jump is cancelled first so it cannot start b5Activity after this
		// screen is gone; then the ad and the three players are released.
		advanceHandler.removeCallbacksAndMessages(null);
		if (adView != null) {
			adView.destroy();
		}
		if (correctPlayer != null) {
			correctPlayer.release();
			correctPlayer = null;
		}
		if (backgroundPlayer != null) {
			backgroundPlayer.release();
			backgroundPlayer = null;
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
		// Resumes the music paused in onStop; backgroundPlayer is null when sound is off or the
		// toggle released it, and then nothing plays.
		if (backgroundPlayer!=null)
		{
			backgroundPlayer.start();
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		String slotString = "";
		
		//h1
		if (v == h1Image && h1Enabled) {

			// Touches on a placed piece skip both branches, yet the final return still consumes
			// them.
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				// Seeded here, so a tap without a move is judged where the piece is.
				h1DragX = h1Image.getX();
				h1DragY = h1Image.getY();
				break;
			case MotionEvent.ACTION_MOVE:

				// Centres the piece horizontally on the finger and puts its bottom edge at the
				// finger, since height * 2 / 2 is the full height; a 200x200 piece touched at raw
				// (600, 900) gets top-left (500, 700).
				h1DragX = event.getRawX() - (h1Image.getWidth() / 2);
				h1DragY = event.getRawY() - (h1Image.getHeight() * 2 / 2);
				h1Image.setX(h1DragX);
				h1Image.setY(h1DragY);
				break;
			case MotionEvent.ACTION_UP:

				slotString = "h1";
				
				// The slot passed is the one this piece belongs to, and slotString selects which
				// drag fields checkDrop reads.
				checkDrop(h1Slot, slotString);
				break;

			default:
				break;
			}
		}
		//h2
		else if (v == h2Image && h2Enabled) {

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Seeded here, so a tap without a move is judged where the piece is.
				h2DragX = h2Image.getX();
				h2DragY = h2Image.getY();
				break;
			case MotionEvent.ACTION_MOVE:

				h2DragX = event.getRawX() - (h2Image.getWidth() / 2);
				h2DragY = event.getRawY() - (h2Image.getHeight() * 2 / 2);
				h2Image.setX(h2DragX);
				h2Image.setY(h2DragY);
				break;
			case MotionEvent.ACTION_UP:

				slotString = "h2";
			
				checkDrop(h2Slot, slotString);				
				
				break;

			default:
				break;
			}
		}

		// Returning true consumes DOWN, which the view needs in order to keep receiving the MOVE
		// and UP of the same gesture.
		return true;
	}

	/**
	 * dropSuccess starts at 0, becomes 2 when the piece's recorded top-left lies in the hit
	 * rectangle, and becomes 1 otherwise, including for an unknown viewString. The completion
	 * check below runs after either result.
	 */
	public void checkDrop(ImageView slot, String viewString) {
		
		int dropSuccess = 0;
		
		// The hit area is the slot's layout box moved 100 px up and left, with the right edge
		// pulled in by 120. A slot at left 300, top 500, right 500, bottom 700 gives 200, 400,
		// 380, 600. A piece at (250, 450) hits and one at (390, 450) misses, since Rect.contains
		// includes left and top but excludes right and bottom.
		Rect slotHit1 = new Rect();
		slotHit1.top = slot.getTop() - 100;
		slotHit1.left = slot.getLeft() - 100;
		slotHit1.right = slot.getRight() - 120;
		slotHit1.bottom = slot.getBottom() - 100;

		
		//check for drop success on h1 slot
		if (viewString.trim().equalsIgnoreCase("h1".trim())) {
			if (slotHit1.contains((int) h1DragX, (int) h1DragY)) {
				dropSuccess = 2;
				h1Slot.setImageResource(R.drawable.hb11);
				h1Image.setVisibility(View.INVISIBLE);
				h1Enabled = false;
				correctCount++;
				//sound
				   		soundSetting = soundPrefs.getString("Soundspref", "Not found");

		            	// The preference is re-read just above instead of relying on soundSetting,
		            	// so a change saved by the sound button takes effect.
		            	if (soundSetting.equalsIgnoreCase("on")) {
		            		 if (correctPlayer!=null)
		            	    	{
		            	    		// Stopping and releasing the old praise player before creating
		            	    		// a new one makes quick successive hits restart the clip
		            	    		// instead of stacking players.
		            	    		correctPlayer.stop();
		            	    		correctPlayer.release();
		            	    		correctPlayer=null;
		            	    	}
		            		 correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
		            		 correctPlayer.start();
	            				
		            		 }
			} else {
				dropSuccess = 1;
			}

		}
		//check drop success for h2
		else if (viewString.trim().equalsIgnoreCase("h2".trim())) {
			if (slotHit1.contains((int) h2DragX, (int) h2DragY)) {
				dropSuccess = 2;
				h2Slot.setImageResource(R.drawable.hb12);
				h2Image.setVisibility(View.INVISIBLE);
				h2Enabled = false;
				correctCount++;
				//sound
				soundSetting = soundPrefs.getString("Soundspref", "Not found");

		        if (soundSetting.equalsIgnoreCase("on")) {
		        	if (correctPlayer!=null)
	            	{
	            		correctPlayer.stop();
	            		correctPlayer.release();
	            		correctPlayer=null;
	            	}
	            	correctPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
	            	correctPlayer.start();
	            				
	}
			} else {
				dropSuccess = 1;
			}

		} else {
			dropSuccess = 1;
		}

		// Checked after every drop; once both pieces are placed neither can be touched again, so
		// this block runs once.
		if (correctCount == 2) {
			//sound
			if (backgroundPlayer!=null){
				// The screen music is released whatever the sound setting, so nothing plays under
				// the clapping or after the level ends.
				backgroundPlayer.stop();
				backgroundPlayer.release();
				backgroundPlayer=null;
			}
			   		soundSetting = soundPrefs.getString("Soundspref", "Not found");

	            	if (soundSetting.equalsIgnoreCase("on")) {
					backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound); 
					backgroundPlayer.start();
					if (wrongPlayer!=null) {
						wrongPlayer.stop();
						wrongPlayer.release();
						wrongPlayer  = null;
					}
					wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
					wrongPlayer.start();

	            		 }
			// After 2000 ms the next level opens with a top slide and this screen finishes.
			advanceHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					startActivity(new Intent(getApplicationContext(), b5Activity.class));
					overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
					finish();
				}
			}, 2000);
		}

		if (dropSuccess == 1) {
			// A miss vibrates for 500 ms regardless of the sound setting.
			Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(500);
			
			// With sound on, any existing miss player is released and a fresh one plays the miss
			// clip from the start.
			if (soundPrefs.getString("Soundspref", "Not found").equalsIgnoreCase("on")){
	    		soundSetting = soundPrefs.getString("Soundspref", "Not found");

	            	if (soundSetting.equalsIgnoreCase("on")) {

	            		if (wrongPlayer!=null) {
							wrongPlayer.stop();
							wrongPlayer.release();
							wrongPlayer  = null;
						}	
						wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
						wrongPlayer.start();
	            				
	}
			}
			else if (wrongPlayer==null) {
				wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
				wrongPlayer.start();

				wrongPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer player) {
						wrongPlayer.stop();
						wrongPlayer.release();
						wrongPlayer = null;
					}
				});
			}
			
		} 
	}


	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this screen; the pending jump is then cancelled and
		// Mazeedmushq opened with a right slide.
		super.onBackPressed();
		advanceHandler.removeCallbacksAndMessages(null);
		startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
		
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			advanceHandler.removeCallbacksAndMessages(null);
			startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
			finish();
		}
		if (v == soundButton) {
			

		    	// The toggle reads the cached soundSetting, which each branch re-reads after
		    	// commit, so the next tap flips it back.
		    	if (soundSetting.equalsIgnoreCase("on")) {
		    		soundButton.setImageResource(R.drawable.sound_off);
		    		
		    		soundPrefsEditor.putString("Soundspref", "off");
		    		// commit writes synchronously, so the re-read below and later reads in
		    		// checkDrop see the new value at once.
		    		soundPrefsEditor.commit();
		    		
		    		soundSetting = soundPrefs.getString("Soundspref", "Not found");
		    		if (backgroundPlayer!=null)
			    	{
			    		// Turning sound off releases the music outright, so onStop and onResume
			    		// then find null and do nothing.
			    		backgroundPlayer.release();
			    		backgroundPlayer=null;
			    	}
		    	}
		    	else {
		    		soundButton.setImageResource(R.drawable.sound_on);
		    		
		    		soundPrefsEditor.putString("Soundspref", "on");
		    		soundPrefsEditor.commit();
		    		
		    		soundSetting = soundPrefs.getString("Soundspref", "Not found");
		    		// Turning sound on creates a music player only when none exists, so repeated
		    		// taps never run two at once.
		    		if (backgroundPlayer==null)
			    	{
		    			backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.blanks);
		    	    	backgroundPlayer.start();
			    	}
		    	}
		    	
		    }
		
		if (v==homeButton) {
			advanceHandler.removeCallbacksAndMessages(null);
			// Home opens MainActivity and cancels any pending advance, so the next level cannot
			// open on top of it.
			startActivity(new Intent(getApplicationContext(), MainActivity.class));
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	        finish();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// The music pauses while the screen is hidden, and onResume starts it again.
		if (backgroundPlayer!=null)
    	{
    		// Paused rather than released so onResume can continue the same player.
    		backgroundPlayer.pause();
    	}
	}
}
