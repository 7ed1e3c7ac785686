/*
 * Runs a tracing screen where a child draws on a DrawerView, choosing color, eraser and stroke
 * width from image buttons. The back, home, previous and next buttons each open another screen
 * with a slide animation and then finish this one. A sound toggle flips the "Soundspref" string in
 * the app's default SharedPreferences, which other screens also read, and then starts or releases
 * a background track. onCreate must run before any tap because it binds every view and preference
 * field that onClick uses. The banner ad loaded in onCreate is paused, resumed and destroyed along
 * with the activity.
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

/**
 * One listener instance serves every button: onClick matches drawing tools by view id, and
 * navigation and sound by view reference.
 */
public class sheenlekeyeActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Drawing surface that receives the color, erase-mode and stroke-width choices made by the
     * tool buttons.
     */
    private DrawerView drawView;
    ImageView redButton,blueButton,greenButton,yellowButton,rubberButton,smallStrokeButton,mediumStrokeButton,largeStrokeButton,backButton,soundButton,homeButton,previousButton,nextButton;
    /**
     * Width most recently sent to drawView; it starts at 20, the same value the small-stroke
     * button sets.
     */
    int strokeWidth=20;
    /**
     * The field is null while sound is off or after the player is released, and the null checks in
     * onClick, onResume and onDestroy rely on that.
     */
    MediaPlayer mediaPlayer;
    SharedPreferences prefs;
    /**
     * Cached copy of the stored preference; the sound toggle picks its branch from this value, so
     * it is reloaded after every write.
     */
    String soundPref;
    /**
     * Created once in onCreate and reused by every sound toggle.
     */
    SharedPreferences.Editor prefsEditor;
    AdView adView;

    @Override
    public void onBackPressed()
    {
        // Calling super first starts finishing the activity, then the explicit intent opens
        // writingActivity with the right-slide that this screen uses for moving backward.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(),writingActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();//to destroy activity
    }

    @Override
    public void onClick(View view)
    {
        // Tool buttons are matched by id here; other views fall through to default and are handled
        // by the reference checks below, so a tap runs at most one tool case.
        switch(view.getId())
        {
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
                // Widths step by 10: small is 20, medium 30 and large 40. Each value is stored in
                // strokeWidth before drawView receives it.
                strokeWidth=20;
                drawView.setStrokeWidth(strokeWidth);
                break;
            case R.id.mediumStroke:
                strokeWidth=30;
                drawView.setStrokeWidth(strokeWidth);
                break;
            case R.id.largeStroke:
                strokeWidth=40;
                drawView.setStrokeWidth(strokeWidth);
                break;
            default:
                break;
        }

        // The on-screen back icon does what onBackPressed does, except that it does not call
        // super.onBackPressed.
        if (view == backButton)
        {
            Intent intent = new Intent(getApplicationContext(), writingActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();//to destroy activity
        }

        if (view == soundButton)
        {
            // Any stored value other than "on", including the "Not found" default when the key was
            // never written, counts as off, so the first tap on a fresh install turns sound on.
            // The comparison ignores case.
            if (soundPref.equalsIgnoreCase("on"))
            {
                soundButton.setImageResource(R.drawable.sound_off);

                prefsEditor.putString("Soundspref", "off");
                // commit writes synchronously, so the onCreate of the next screen opened already
                // sees the new value.
                prefsEditor.commit();

                // Reloads the cache from the store so the next tap flips from the value actually
                // saved.
                soundPref = prefs.getString("Soundspref", "Not found");

                if (mediaPlayer != null)
                {
                    // Releasing and nulling the player frees it and lets the "on" branch create a
                    // fresh one later.
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
            else
            {
                soundButton.setImageResource(R.drawable.sound_on);

                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();

                soundPref = prefs.getString("Soundspref", "Not found");

                // This guard keeps the activity to at most one player.
                if (mediaPlayer == null)
                {
                    // Same track that onCreate plays, started from the beginning.
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
                    mediaPlayer.start();
                }
            }
        }
        if (view == homeButton)
        {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();//to destroy activity
        }
        if(view==previousButton)
        {
            // Lessons follow a fixed order: previous opens seenlekeyeActivity with the
            // right-slide, and next opens swatlekeyeActivity with the left-slide, matching the
            // direction of travel.
            Intent intent = new Intent(getApplicationContext(), seenlekeyeActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();//to destroy activity
        }
        if(view==nextButton)
        {
            Intent intent = new Intent(getApplicationContext(), swatlekeyeActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();//to destroy activity
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheenlekeye);

        // All tool and navigation views are bound and given this listener before the sound setup
        // below, which changes soundButton's image.
        drawView=(DrawerView)findViewById(R.id.draw);
        redButton=(ImageView)findViewById(R.id.red);
        blueButton=(ImageView)findViewById(R.id.blue);
        greenButton=(ImageView)findViewById(R.id.green);
        yellowButton=(ImageView)findViewById(R.id.yellow);
        rubberButton=(ImageView)findViewById(R.id.rubber);
        smallStrokeButton=(ImageView)findViewById(R.id.smallStroke);
        mediumStrokeButton=(ImageView)findViewById(R.id.mediumStroke);
        largeStrokeButton=(ImageView)findViewById(R.id.largeStroke);
        backButton=(ImageView)findViewById(R.id.backbtn);
        soundButton=(ImageView)findViewById(R.id.soundbtn);
        homeButton=(ImageView)findViewById(R.id.homebtn);

        previousButton=(ImageView)findViewById(R.id.backk);
        nextButton=(ImageView)findViewById(R.id.nextt);

        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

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

        // The default preferences are shared across the app, so the sound choice carries between
        // screens.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        // A missing key returns "Not found", which fails the "on" check below and leaves sound
        // off.
        soundPref = prefs.getString("Soundspref", "Not found");

        if (soundPref.equalsIgnoreCase("on"))
        {
            soundButton.setImageResource(R.drawable.sound_on);

            // When the stored preference is "on", the track starts as soon as the screen opens.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
            mediaPlayer.start();
        }
        else
        {
            soundButton.setImageResource(R.drawable.sound_off);
        }

////////////////////////////////////////////////////ad///////////////////////////////////////////////////
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));

        // Gets the ad view defined in the layout.
        adView = (AdView) this.findViewById(R.id.adView);

        // Create an ad request that marks a test device.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        // The ads library flags requests from the listed device as test requests.
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adRequestBuilder.build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The player is paused but not released or nulled, so onResume starts it again. A later
        // sound tap sees it as non-null and takes the "off" path.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        // The ad view is destroyed before super.onDestroy, and the player is released and nulled
        // so its resources are freed with the activity.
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
        // The ad is paused before super.onPause; onResume resumes it after super.onResume.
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
        // Restarts a player that onStop paused. This also runs right after onCreate, when the
        // player has just been started.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }
}
