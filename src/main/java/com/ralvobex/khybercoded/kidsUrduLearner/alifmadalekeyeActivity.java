/*
 * Shows a letter-tracing screen: a DrawerView canvas whose pen colour, eraser and stroke width are
 * set from a row of image buttons. Around it are buttons for the writing menu, home, the previous
 * and next letter screens, a sound toggle and a banner ad. onCreate makes this activity the one
 * click listener for every button and reads the shared "Soundspref" setting. onClick routes
 * drawing tools through a switch on the view id, and navigation and sound through reference checks
 * against the stored button fields. A single background-music player is created when sound is on,
 * paused in onStop, restarted in onResume and released in onDestroy or when sound is switched off.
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
import com.google.android.gms.ads.MobileAds;

public class alifmadalekeyeActivity extends AppCompatActivity implements View.OnClickListener{


    ImageView backButton,soundButton,homeButton,nextButton,prevButton;

    /**
     * Current pen width passed to DrawerView; it starts at 20, the same value the small-stroke
     * button sets, and the stroke buttons replace it with 20, 30 or 40.
     */
    int strokeWidth =20;
    private DrawerView drawView;
    ImageView redButton, blueButton, greenButton, yellowButton,rubberButton,smallStrokeButton,mediumStrokeButton,largeStrokeButton;
    MediaPlayer mediaPlayer;
    String soundState;
    AdView adView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent=new Intent(getApplicationContext(),writingActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }


    /**
     * prefs reads and prefsEditor writes the app-wide "Soundspref" string, so a choice made here
     * is seen by the other letter screens that read the same key.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    @Override
    public void onClick(View view) {

        //use a switch to handle the different click events
        switch(view.getId()){
            // Drawing tools are matched by view id; a tap on any other view passes through the
            // switch untouched and is handled by the reference checks below.
            case R.id.red: drawView.setPathColor(Color.RED);
                break;
            case R.id.blue: drawView.setPathColor(Color.BLUE);
                break;
            case R.id.green: drawView.setPathColor(Color.GREEN);
                break;
            case R.id.yellow: drawView.setPathColor(Color.YELLOW);
                break;
            case R.id.rubber: drawView.setEraseMode(true);
                break;
            // The stroke buttons keep strokeWidth in step with the canvas; for example, a medium
            // tap stores 30 and passes 30 to setStrokeWidth.
            case R.id.smallStroke:  strokeWidth =20;
                drawView.setStrokeWidth( strokeWidth);
                break;
            case R.id.mediumStroke: strokeWidth =30;
                drawView.setStrokeWidth( strokeWidth);
                break;
            case R.id.largeStroke: strokeWidth =40;
                drawView.setStrokeWidth( strokeWidth);
                break;
        }
        if(view==backButton){
            Intent intent=new Intent(getApplicationContext(),writingActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // The new value is committed synchronously and read back into soundState, so after
        // switching off, the next tap sees "off" and takes the else branch.
        if(view==soundButton){
            if(soundState.equalsIgnoreCase("on")){


                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref","off");
                prefsEditor.commit();

                soundState = prefs.getString("Soundspref", "Not found");
                // Nulling the released player lets both the else branch below and onResume tell
                // from null that no music is held.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;

                }
            }else {


                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref","on");
                prefsEditor.commit();

                soundState = prefs.getString("Soundspref", "Not found");
                // The null check stops a second player from being created while one is still held.
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
                    mediaPlayer.start();


                }
            }
        }
        if(view==homeButton){

            Intent mainactivity=new Intent(getApplicationContext(),MainActivity.class);
            startActivity(mainactivity);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        // Previous and next move along the letter screens; next slides in from the left and the
        // other screens slide from the right, and finish() removes this screen so moving between
        // letters does not pile up activities.
        if(view==prevButton){

            Intent intent=new Intent(getApplicationContext(),aliflekeyeActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if(view==nextButton){

            Intent intent=new Intent(getApplicationContext(),bilekeyeActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alifmadalekeye);
        drawView = (DrawerView)findViewById(R.id.draw);
        redButton = (ImageView)findViewById(R.id.red);
        blueButton = (ImageView)findViewById(R.id.blue);
        greenButton = (ImageView)findViewById(R.id.green);
        yellowButton = (ImageView)findViewById(R.id.yellow);
        rubberButton = (ImageView)findViewById(R.id.rubber);
        prevButton=(ImageView)findViewById(R.id.backk);
        nextButton=(ImageView)findViewById(R.id.nextt);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        smallStrokeButton = (ImageView)findViewById(R.id.smallStroke);
        mediumStrokeButton = (ImageView)findViewById(R.id.mediumStroke);
        largeStrokeButton = (ImageView)findViewById(R.id.largeStroke);

        backButton=(ImageView)findViewById(R.id.backbtn);
        soundButton=(ImageView)findViewById(R.id.soundbtn);
        homeButton=(ImageView)findViewById(R.id.homebtn);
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

        // The ad view loaded here is paused, resumed and destroyed by the lifecycle methods below.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView)findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");

        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);


        prefs= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor=prefs.edit();
        // When the key has never been written, the fallback "Not found" does not equal "on", so a
        // first launch starts with sound off and the off icon.
        soundState = prefs.getString("Soundspref", "Not found");
        if(soundState.equalsIgnoreCase("on")){
            soundButton.setImageResource(R.drawable.sound_on);
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
            mediaPlayer.start();
        }else {
            soundButton.setImageResource(R.drawable.sound_off);
        }
    }
    @Override
    public void onDestroy()
    {
        // The player field is nulled after release so that later null checks treat the music as
        // gone.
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
    public void onPause()
    {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume()
    {
        // Restarts music that onStop paused; a null player, left after sound was switched off or
        // never started, keeps the screen silent.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * The player is paused here but kept, so onResume starts the same instance again when the
     * screen returns.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            mediaPlayer.pause();


        }
    }
}
