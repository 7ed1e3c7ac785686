/*
 * Runs the next drag-and-drop level, in which two pieces must be dragged onto their own slots
 * before b6Activity opens. Touch events move a piece and keep its top-left in the drag fields. On
 * lift, checkDrop tests that point against the slot's hit rectangle. Each placement replaces the
 * slot image, hides and locks the piece and raises correctCount. The second placement triggers
 * clapping and a delayed jump posted on advanceHandler. The "Soundspref" preference, toggled by
 * the sound button, gates every clip and the background music, and the lifecycle methods pause,
 * resume and release them.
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
 * Implements both listener interfaces itself, and each callback identifies its source by comparing
 * the view with the stored fields.
 */
public class b5Activity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

	AdView adView;
	ImageView h1Slot, h2Slot, h1Image, h2Image;
    /**
     * Position each piece was last judged at, set on DOWN and every MOVE and used by checkDrop
     * when the finger lifts.
     */
    float h1DragX, h1DragY, h2DragX, h2DragY;
    
    /**
     * correctPlayer holds the praise clip, wrongPlayer the miss clip or the final clip, and
     * backgroundPlayer the music or the clapping.
     */
    MediaPlayer correctPlayer, backgroundPlayer, wrongPlayer;
    
    ImageView backButton, soundButton, homeButton;
    
    /**
     * Number of placed pieces. A piece counts at most once because its enabled flag is cleared
     * when it is placed.
     */
    int correctCount = 0;
    
    /**
     * Once false, onTouch stops reacting to that piece's now-invisible view.
     */
    boolean h1Enabled = true, h2Enabled = true;
    
    SharedPreferences soundPrefs;
	SharedPreferences.Editor soundPrefsEditor;
    
	String soundSetting;
	/**
	 * Carries the delayed start of b6Activity; leaving by back, home or destruction clears it
	 * first.
	 */
	Handler advanceHandler = new Handler();
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b5);
        
        h1Image = (ImageView)findViewById(R.id.h1_5);
        h2Image = (ImageView)findViewById(R.id.h2_5);
        ImageView h3Image = (ImageView)findViewById(R.id.h3_5);
        h1Slot = (ImageView)findViewById(R.id.h4_5);
        h2Slot = (ImageView)findViewById(R.id.h5_5);
        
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
		
		soundPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		soundPrefsEditor = soundPrefs.edit();

		// Only the exact value "on" in any letter case turns sound on, so the "Not found" default
		// on first run leaves music off and the button showing sound_off.
		soundSetting = soundPrefs.getString("Soundspref", "Not found");

		if (soundSetting.equalsIgnoreCase("on")) {
			soundButton.setImageResource(R.drawable.sound_on);
			
			backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.blanks); 
	    	backgroundPlayer.start();
		}else {
			soundButton.setImageResource(R.drawable.sound_off);
		}

		// Initialises the ads SDK with the app ID resource and loads the banner with a request
		// that marks one device as a test device.
		MobileAds.initialize(this, getResources().getString(R.string.App_ID));
		adView = (AdView) findViewById(R.id.adView);
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
		AdRequest adRequest = adRequestBuilder.build();
		adView.loadAd(adRequest);

	}

    @Override
	public void onDestroy() {
		// The delayed advance is cleared before anything is released, so it cannot start
		// b6Activity for a destroyed screen.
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
		// Continues the music that onStop paused; with sound off, backgroundPlayer is null and
		// nothing starts.
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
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

			// Placed pieces never reach this switch, yet the event is still consumed by the return
			// below.
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				// Seeded here, so a tap without a move is judged where the piece is.
				h1DragX = h1Image.getX();
				h1DragY = h1Image.getY();
				break;
			case MotionEvent.ACTION_MOVE:

				// Places the piece centred on the finger horizontally with its bottom edge at the
				// finger, because height * 2 / 2 equals the height; a 160-wide, 120-high piece at
				// raw (400, 800) lands at (320, 680).
				h1DragX = event.getRawX() - (h1Image.getWidth() / 2);
				h1DragY = event.getRawY() - (h1Image.getHeight() * 2 / 2);
				h1Image.setX(h1DragX);
				h1Image.setY(h1DragY);
				break;
			case MotionEvent.ACTION_UP:

				slotString = "h1";
				
				// checkDrop compares the position saved at the last MOVE, or at DOWN for a tap
				// with no movement.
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

		// Consuming DOWN is what keeps MOVE and UP of the same gesture coming to this view.
		return true;
	}

	/**
	 * Judges one lift. dropSuccess becomes 2 when the recorded top-left falls in the hit rectangle
	 * and 1 when it does not or the viewString is unknown. A hit updates the slot, hides and locks
	 * the piece, counts it and plays praise, and a miss vibrates.
	 */
	public void checkDrop(ImageView slot, String viewString) {
		
		int dropSuccess = 0;
		
		// The rectangle is the slot box moved 100 px up and left, with the right edge pulled in by
		// 120. A slot at 400, 300, 600, 500 (left, top, right, bottom) gives 300, 200, 480, 400. A
		// piece at (310, 210) is inside and one at (480, 210) is not, because right and bottom are
		// exclusive.
		Rect slotHit1 = new Rect();
		slotHit1.top = slot.getTop() - 100;
		slotHit1.left = slot.getLeft() - 100;
		slotHit1.right = slot.getRight() - 120;
		slotHit1.bottom = slot.getBottom() - 100;

		
		//check for drop success on h1 slot
		if (viewString.trim().equalsIgnoreCase("h1".trim())) {
			if (slotHit1.contains((int) h1DragX, (int) h1DragY)) {
				dropSuccess = 2;
				h1Slot.setImageResource(R.drawable.hb14);
				h1Image.setVisibility(View.INVISIBLE);
				h1Enabled = false;
				correctCount++;
				
				//sound
		   		soundSetting = soundPrefs.getString("Soundspref", "Not found");

            	// The preference is read fresh just above rather than taken from soundSetting, so
            	// a toggle since creation is respected.
            	if (soundSetting.equalsIgnoreCase("on")) {
            		 if (correctPlayer!=null)
            	    	{
            	    		// The earlier praise player is stopped and released before a new one
            	    		// starts, so fast hits restart the clip instead of piling up players.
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
				h2Slot.setImageResource(R.drawable.hb15);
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

		// Evaluated after every drop; with both pieces locked no further drop can happen, so this
		// runs once.
		if (correctCount == 2) {
			//sound
			if (backgroundPlayer!=null){
				// The music is released whether or not sound is on, so it never plays past the end
				// of the level.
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
			// Two seconds later b6Activity opens with a top slide and this screen finishes, giving
			// the clips time to play.
			advanceHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					startActivity(new Intent(getApplicationContext(), b6Activity.class));
					overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
					finish();
				}
			}, 2000);
		}

		if (dropSuccess == 1) {
			// Vibration for 500 ms happens on every miss, whatever the sound setting.
			Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(500);
			
			// Both branches below play the miss clip only when the preference reads "on".
			if (wrongPlayer==null){
				soundSetting = soundPrefs.getString("Soundspref", "Not found");

            	if (soundSetting.equalsIgnoreCase("on")) {
            		if (wrongPlayer!=null) {
						wrongPlayer.stop();
						wrongPlayer.release();
						wrongPlayer  = null;
					} else if (wrongPlayer!=null) {
						return;
					}
					wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
					wrongPlayer.start();
            				
	            	}
			}
	    	else if (soundPrefs.getString("Soundspref", "Not found").equalsIgnoreCase("on")) {
	    		wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
    	    	wrongPlayer.start();
    	    	
    		    wrongPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() { 
    		    	 @Override
    		    	    public void onCompletion(MediaPlayer player) {} });
	    	}

			
			
		} 
	}


	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this screen; the advance is then cancelled and Mazeedmushq
		// opened sliding right.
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
			

		    	// The cached soundSetting decides the direction and is re-read after each commit,
		    	// so alternate taps flip between on and off.
		    	if (soundSetting.equalsIgnoreCase("on")) {
		    		soundButton.setImageResource(R.drawable.sound_off);
		    		
		    		soundPrefsEditor.putString("Soundspref", "off");
		    		// commit stores the value synchronously before the re-read, so checkDrop and
		    		// the next toggle see it immediately.
		    		soundPrefsEditor.commit();
		    		
		    		soundSetting = soundPrefs.getString("Soundspref", "Not found");
		    		
		    		if (backgroundPlayer!=null)
			    	{
			    		// Releasing instead of pausing leaves backgroundPlayer null, which onStop
			    		// and onResume treat as no music.
			    		backgroundPlayer.release();
			    		backgroundPlayer=null;
			    	}
		    	}
		    	else {
		    		soundButton.setImageResource(R.drawable.sound_on);
		    		
		    		soundPrefsEditor.putString("Soundspref", "on");
		    		soundPrefsEditor.commit();
		    		
		    		soundSetting = soundPrefs.getString("Soundspref", "Not found");
		    		// A new music player starts only if none exists, so a second one is never
		    		// started alongside it.
		    		if (backgroundPlayer==null)
			    	{
		    			backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.blanks);
		    	    	backgroundPlayer.start();
			    	}
		    	}
		    	
		    }
		
		if (v==homeButton) {
			advanceHandler.removeCallbacksAndMessages(null);
			// Cancels the pending advance, then returns to MainActivity, so the next level cannot
			// appear afterwards.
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
    		// Paused rather than released, so onResume continues this same player.
    		backgroundPlayer.pause();
    	}
	}
}
