/*
 * Runs one tracing page in a chain of letter pages: a DrawerView canvas takes colour, eraser and
 * stroke-width changes from image buttons, while other buttons open the previous page pp35, the
 * next page pp37, the alphabet list or the home screen, finishing this page each time. A
 * background track plays only while the shared "Soundspref" preference reads "on". onCreate starts
 * the track, the sound button flips the preference and creates or releases the player, and onStop
 * and onResume pause and restart it. A banner ad is loaded in onCreate and follows the pause,
 * resume and destroy lifecycle.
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
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class pp36 extends AppCompatActivity implements View.OnClickListener {

    /**
     * Canvas that receives every colour, eraser and stroke-width change from onClick; it is looked
     * up in onCreate, so onClick relies on onCreate having run first.
     */
    private DrawerView drawView;
    ImageView redButton, blueButton, greenButton, yellowButton, rubberButton, smallStrokeButton, mediumStrokeButton
            , largeStrokeButton, backButton , homeButton , soundButton,nextButton,previousButton;
    /**
     * Null whenever sound is off; onClick, onResume, onStop and onDestroy each test for null
     * before touching it.
     */
    MediaPlayer mediaPlayer;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Cached copy of the "Soundspref" value; it is "Not found" when the key was never written,
     * which every check treats as off because only a case-insensitive "on" counts.
     */
    String soundState;
    /**
     * Last width picked: 20, 30 or 40 for the small, medium and large buttons, starting at the
     * small value.
     */
    int strokeWidth = 20;
    AdView adView;


    /**
     * The default back handling finishes this page, then the alphabet list is opened with the same
     * left slide the back button uses.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent backIntent = new Intent(getApplicationContext(),AlphabetsActivity.class);
        startActivity(backIntent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        finish();
    }

    /**
     * Each tap goes first through the switch on view id for drawing tools, then through the
     * reference checks for navigation and sound; a button matches one branch at most because each
     * has its own id.
     */
    @Override
    public void onClick(View view) {

        //respond to clicks
        switch (view.getId()) {
            case R.id.red:
                drawView.setPathColor(Color.RED);
                break;
            case R.id.yellow:
                drawView.setPathColor(Color.YELLOW);
                break;
            case R.id.blue:
                drawView.setPathColor(Color.BLUE);
                break;
            case R.id.green:
                drawView.setPathColor(Color.GREEN);
                break;
            case R.id.rubber:
                drawView.setEraseMode(true);
                break;
            // The width is stored in strokeWidth before being passed on, so the field always holds
            // the last width sent to the canvas.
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

        if (view==backButton)
        {
            Intent backIntent = new Intent(getApplicationContext(),AlphabetsActivity.class);
            startActivity(backIntent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }

        // The toggle writes the preference, so the choice carries over to pp37 and pp38, whose
        // onCreate reads the same key.
        if (view==soundButton)
        {

            if (soundState.equalsIgnoreCase("on"))
            {
                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref", "off");
                preferencesEditor.commit();
                // Re-reading after the synchronous commit keeps soundState equal to what was
                // stored, here "off".
                soundState = preferences.getString("Soundspref","Not found");
                // Releasing and nulling rather than pausing means onResume finds no player and
                // stays silent while sound is off.
                if (mediaPlayer!=null)
                {
                    mediaPlayer.release();
                    mediaPlayer=null;
                }

            }
            else
            {
                soundButton.setImageResource(R.drawable.sound_on);
                preferencesEditor.putString("Soundspref", "on");
                preferencesEditor.commit();
                soundState = preferences.getString("Soundspref","Not found");

                // The null check keeps a second player from starting on top of one that is still
                // alive.
                if (mediaPlayer==null)
                {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
                    mediaPlayer.start();
                }
            }
        }

        if (view==homeButton)
        {
            Intent homeIntent = new Intent(getApplicationContext(),MainActivity.class);
            startActivity(homeIntent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }

        // Previous opens pp35 with a left slide and next opens pp37 with a right slide; finish()
        // after each start keeps chain pages from piling up on the back stack.
        if (view==previousButton)
        {
            Intent previousIntent = new Intent(getApplicationContext(),pp35.class);
            startActivity(previousIntent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }

        if (view==nextButton)
        {
            Intent nextIntent = new Intent(getApplicationContext(),pp37.class);
            startActivity(nextIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold every id looked up below; a missing one leaves a null field and the
        // setOnClickListener calls would throw.
        setContentView(R.layout.activity_chotayalekeye);

        drawView = (DrawerView)findViewById(R.id.draw);
        redButton = (ImageView)findViewById(R.id.red);
        blueButton = (ImageView)findViewById(R.id.blue);
        greenButton = (ImageView)findViewById(R.id.green);
        yellowButton = (ImageView)findViewById(R.id.yellow);
        rubberButton = (ImageView)findViewById(R.id.rubber);
        // backk is the previous-page arrow, distinct from backbtn, which returns to the alphabet
        // list.
        previousButton = (ImageView)findViewById(R.id.backk);
        nextButton = (ImageView)findViewById(R.id.nextt);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        smallStrokeButton = (ImageView)findViewById(R.id.smallStroke);
        mediumStrokeButton = (ImageView)findViewById(R.id.mediumStroke);
        largeStrokeButton = (ImageView)findViewById(R.id.largeStroke);

        backButton = (ImageView) findViewById(R.id.backbtn);
        soundButton = (ImageView) findViewById(R.id.soundbtn);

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
        

        // Default shared preferences are app-wide, so this is the same store the sound toggle
        // writes.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();
        soundState = preferences.getString("Soundspref", "Not found");

        // A fresh install reads "Not found" here, so the page begins muted with the off icon until
        // the sound button is tapped.
        if (soundState.equalsIgnoreCase("on"))
        {
            soundButton.setImageResource(R.drawable.sound_on);
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
            mediaPlayer.start();
        }
        else
        {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        //setup admob
        adView = (AdView) findViewById(R.id.adView);

        //prepare the ad request
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();

        //load the ad
        adView.loadAd(adRequest);

    }
    // pass lifecycle events on to the ad view
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // The player is released so its resources are freed when the page finishes, which happens
        // on every navigation branch.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        // Only the ad is paused here; the music keeps playing until onStop, so it continues while
        // the page is only partly covered.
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
        // Restarts the track from where onStop paused it; a player released by the sound toggle is
        // null and is not restarted.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Music is paused whenever the page leaves the screen; the player reference is kept, and
        // onResume starts it again.
        if (mediaPlayer!=null)
        {
            mediaPlayer.pause();
        }
    }



}
