/*
 * Runs a tracing screen where the child draws on a DrawerView with a chosen colour, the eraser or
 * a stroke width, while an optional background clip plays. One click handler serves every button.
 * A switch on the view id applies the drawing tools, then identity checks on the ImageView fields
 * handle sound and navigation, so tool buttons only reach the switch and the others only reach the
 * checks. The sound choice is kept in the default SharedPreferences under "Soundspref", the key
 * the letter screens also read, so toggling it here changes them too. The player is created in
 * onCreate or by the toggle, paused in onStop, started again in onResume, and released when sound
 * is turned off or in onDestroy.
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
import com.google.android.gms.ads.MobileAds;

public class hamzalekeyeActivity extends AppCompatActivity implements OnClickListener
{
    /**
     * Every button is an ImageView looked up in onCreate. The tool buttons are kept only to attach
     * this listener, because onClick tells them apart by view id.
     */
    ImageView nextButton, previousButton, soundButton, backButton, homeButton, redButton, blueButton, greenButton, yellowButton, rubberButton, smallStrokeButton,mediumStrokeButton, largeStrokeButton;
    AdView adView;
    /**
     * Starts at the small size, 20, but onCreate never passes it to the view, so it reaches the
     * DrawerView only when a size button is tapped.
     */
    int strokeWidth = 20;
    private DrawerView drawView;

    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Holds the last value read for "Soundspref". When the key is missing this is the default "Not
     * found", which does not match "on" and so counts as off.
     */
    String soundSetting;
    /**
     * Created only when sound is on, and released and nulled when sound is turned off or the
     * screen is destroyed.
     */
    MediaPlayer soundPlayer;

    @Override
    public void onBackPressed()
    {
        // The default handling finishes this screen. The writing menu is then started explicitly
        // with the backward slide, so the child lands there whichever screen opened this one.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), writingActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v)
    {
        // Drawing tools: pen colour, eraser and stroke width
        switch (v.getId())
        {
            // Only the colour, eraser and size ids are listed, so clicks on the navigation and
            // sound buttons pass through this switch untouched.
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
            // The eraser turns erase mode on in the view. The colour cases only change the path
            // colour and do not call setEraseMode.
            case R.id.rubber:
                drawView.setEraseMode(true);
                break;
            case R.id.smallStroke:
                // Size buttons map to fixed widths of 20, 30 and 40. The field is set first, so it
                // always holds the last width sent to the view.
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

        // These are separate if blocks rather than an else-if chain. Each navigation target starts
        // its screen and then finishes this one.
        if (v == backButton)
        {
            startActivity(new Intent(getApplicationContext(), writingActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        if (v == soundButton)
        {
            // The toggle flips the stored value, swaps the icon and re-reads the preference so the
            // field matches what was committed. commit writes synchronously, so the read already
            // sees the new value.
            if (soundSetting.equalsIgnoreCase("on"))
            {
                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref", "off");
                preferencesEditor.commit();
                soundSetting = preferences.getString("Soundspref", "Not found");
                // Turning sound off releases the player rather than pausing it. Because onResume
                // only starts a non-null player, the clip stays off afterwards.
                if(soundPlayer != null)
                {
                    soundPlayer.release();
                    soundPlayer = null;
                }
            } else
            {
                soundButton.setImageResource(R.drawable.sound_on);
                preferencesEditor.putString("Soundspref", "on");
                preferencesEditor.commit();
                soundSetting = preferences.getString("Soundspref", "Not found");
                // Turning sound on builds a fresh player only when none exists, and plays the clip
                // from its start.
                if(soundPlayer == null)
                {
                    soundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
                    soundPlayer.start();
                }
            }
        }

        // Home returns to MainActivity with the same backward slide as back.
        if (v == homeButton)
        {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Previous opens the hilekeye tracing screen with the backward slide.
        if (v == previousButton)
        {
            startActivity(new Intent(getApplicationContext(), hilekeyeActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Next opens the chotayalekeye screen with the forward slide, the pair of animations used
        // only for moving ahead.
        if (v == nextButton)
        {
            startActivity(new Intent(getApplicationContext(), chotayalekeyeActivity.class));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before any lookup. Each cast below relies on the matching id in
        // activity_hamzalekeye having that view type.
        setContentView(R.layout.activity_hamzalekeye);
        drawView = (DrawerView) findViewById(R.id.draw);
        previousButton = (ImageView) findViewById(R.id.backk);
        nextButton = (ImageView) findViewById(R.id.nextt);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        redButton = (ImageView) findViewById(R.id.red);
        blueButton = (ImageView) findViewById(R.id.blue);
        greenButton = (ImageView) findViewById(R.id.green);
        yellowButton = (ImageView) findViewById(R.id.yellow);
        rubberButton = (ImageView) findViewById(R.id.rubber);
        smallStrokeButton = (ImageView) findViewById(R.id.smallStroke);
        mediumStrokeButton = (ImageView) findViewById(R.id.mediumStroke);
        largeStrokeButton = (ImageView) findViewById(R.id.largeStroke);
        backButton = (ImageView) findViewById(R.id.backbtn);
        soundButton = (ImageView) findViewById(R.id.soundbtn);
        homeButton = (ImageView) findViewById(R.id.homebtn);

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
        preferencesEditor = preferences.edit();
        soundSetting = preferences.getString("Soundspref", "Not found");

        // Example: a stored "On" or "ON" still counts as on because of equalsIgnoreCase. A first
        // run with no stored value gives "Not found" and starts silent.
        if (soundSetting.equalsIgnoreCase("on"))
        {
            soundButton.setImageResource(R.drawable.sound_on);
            soundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.apni_pasand_ka);
            soundPlayer.start();
        } else
        {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // Initialises the ads SDK with the app id from resources, then the layout's banner loads a
        // request that marks one test device.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroy()
    {
        // The banner and player are freed before super.onDestroy, and the player field is nulled
        // so no later callback touches a released object.
        if (adView != null)
        {
            adView.destroy();
        }
        if (soundPlayer != null)
        {
            soundPlayer.release();
            soundPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        // The banner is paused before super.onPause here and resumed after super.onResume below,
        // so the two calls mirror each other.
        if (adView != null)
        {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (adView != null)
        {
            adView.resume();
        }
        // The player is non-null only while sound is on, so this continues the clip that onStop
        // paused. On the first resume after onCreate it calls start on a clip that is already
        // playing.
        if (soundPlayer != null) {
            soundPlayer.start();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // pause keeps the player object, so it stays non-null and onResume starts it again. The
        // sound toggle or onDestroy releases it and sets it to null.
        if(soundPlayer != null)
        {
            soundPlayer.pause();
        }
    }
}
