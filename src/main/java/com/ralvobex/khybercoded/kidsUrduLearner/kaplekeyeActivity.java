/*
 * Runs the tracing screen for this letter: a DrawerView records strokes, and palette controls set
 * its colour, eraser and width. Navigation buttons move to writingActivity, MainActivity,
 * qaplekeyeActivity or gaplekeyeActivity and then finish this screen. All thirteen controls
 * register this activity as their click listener. The shared "Soundspref" preference decides in
 * onCreate whether a MediaPlayer for apni_pasand_ka is created, and the sound button rewrites that
 * preference and creates or frees the player. onStop, onResume and onDestroy pause, restart and
 * release the player alongside the banner ad.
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

public class kaplekeyeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate and compared with the clicked view by reference in onClick; prevButton
     * (R.id.backk) and backButton (R.id.backbtn) are different views.
     */
    ImageView backButton,soundButton,prevButton,nextButton,homeButton;
    /**
     * Last value read from "Soundspref"; onClick uses it to choose which way the toggle goes.
     */
    String soundPref;
    /**
     * Null whenever sound is off; it is created only when the setting is on, and released on
     * toggle-off or in onDestroy.
     */
    MediaPlayer mediaPlayer;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    AdView adView;
    /**
     * Current brush width: 20 at start, then whatever value the last stroke button set.
     */
    int strokeWidth = 20;

    /**
     * Found under R.id.draw in onCreate; every drawing-tool case in onClick calls into it.
     */
    private DrawerView drawView;

    /**
     * These palette and stroke views are held only to attach the listener; onClick identifies them
     * by id, not by these references.
     */
    ImageView redButton;
    ImageView blueButton;
    ImageView greenButton;
    ImageView yellowButton;
    ImageView rubberButton;
    ImageView smallStrokeButton;
    ImageView mediumStrokeButton;
    ImageView largeStrokeButton;

    @Override
    public void onBackPressed()
    {
        // Default back handling runs first; then the writing screen opens with the right slide and
        // this one is finished.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(),writingActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {

        // Drawing tools are matched by view id, while navigation and sound below are matched by
        // field identity.
        switch (v.getId()){

            // Example: tapping medium sets strokeWidth to 30 and passes 30 to drawView, replacing
            // the earlier width of 20 or 40.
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
                // Picking a colour after this does not switch erase mode back off here.
                drawView.setEraseMode(true);
                break;


        }


        // The on-screen back button goes to the same writing screen with the same animation as
        // onBackPressed.
        if (v == backButton)
        {
            Intent intent = new Intent(getApplicationContext(),writingActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

    if (v == soundButton)
    {
        // Stored "on" becomes "off" and the player is released. Anything else, including "Not
        // found", becomes "on", and a player is started if none exists.
        if (soundPref.equalsIgnoreCase("on"))
        {
            soundButton.setImageResource(R.drawable.sound_off);
            editor.putString("Soundspref","off");
            // The commit is synchronous, so the re-read on the next line sees the value just
            // written.
            editor.commit();
            soundPref = preferences.getString("Soundspref","Not found");
            if (mediaPlayer!=null)
            {
                mediaPlayer.release();
                // Setting the field to null after release lets the lifecycle methods skip the
                // freed player.
                mediaPlayer = null;
            }
        }
        else {
            soundButton.setImageResource(R.drawable.sound_on);
            editor.putString("Soundspref","on");
            editor.commit();
            soundPref = preferences.getString("Soundspref","Not found");
            // Only one player is created, even if the button is pressed while a player is already
            // held.
            if (mediaPlayer==null)
            {
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
                mediaPlayer.start();
            }
        }
    }

        if (v == homeButton)
        {
            Intent intent = new Intent(getApplicationContext(),MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if (v == prevButton)
        {
            // The previous letter slides in from the right, as back and home do; next uses the
            // left-slide pair below.
            Intent intent = new Intent(getApplicationContext(),qaplekeyeActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if (v == nextButton)
        {
            Intent intent = new Intent(getApplicationContext(),gaplekeyeActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must supply every id looked up below; a missing one leaves a null field, and
        // setOnClickListener on it throws.
        setContentView(R.layout.activity_kaplekeye);

        drawView = (DrawerView)findViewById(R.id.draw);
        prevButton = (ImageView) findViewById(R.id.backk);
        nextButton = (ImageView) findViewById(R.id.nextt);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        redButton = (ImageView)findViewById(R.id.red);
        blueButton = (ImageView)findViewById(R.id.blue);
        greenButton = (ImageView)findViewById(R.id.green);
        yellowButton = (ImageView)findViewById(R.id.yellow);
        rubberButton = (ImageView)findViewById(R.id.rubber);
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



        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
        // With no stored value, the default "Not found" fails the "on" test, so the screen opens
        // silent.
        soundPref = preferences.getString("Soundspref","Not found");
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            // The player is kept in the field after starting so that onStop, onResume and the
            // toggle can reach it.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
                mediaPlayer.start();
        }
        else
            {
                soundButton.setImageResource(R.drawable.sound_off);
            }

        //Setting ads
        MobileAds.initialize(this,getResources().getString(R.string.App_ID));
        adView = (AdView)findViewById(R.id.adView);
        final AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Marks one device as a test device for this request, so that device gets test ads instead
        // of live ones.
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        final AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);

    }

    @Override
    public void onDestroy() {
        // The ad is destroyed first, then the player is released and nulled, and only then does
        // super.onDestroy() run.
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
        // Only the ad is paused here; the player keeps playing until onStop pauses it.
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

        // Picks the clip up from where onStop paused it; after toggle-off the field is null and
        // nothing restarts.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Paused but not released; onResume starts it again.
        if (mediaPlayer!=null) {
            mediaPlayer.pause();
        }
    }


}
