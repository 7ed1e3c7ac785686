/*
 * Shows a letter page that plays no audio. It offers only a sound toggle and navigation to the
 * primer index, the home screen and the neighbouring letter pages. The toggle still flips the
 * shared "Soundspref" setting in default SharedPreferences and swaps the icon, so the choice
 * carries over to pages that do play sound. The banner ad is loaded in onCreate and is paused,
 * resumed and destroyed with the activity.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class zeeActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView backButton;
    ImageView soundButton;
    /**
     * Cached "Soundspref" value used to decide which way the toggle flips.
     */
    String soundPref;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    ImageView homeButton,nextButton,backArrowButton;
    AdView bannerAd;

    /**
     * Back opens the primer index with the rightward slide, like the on-screen back button, and
     * finishes this page.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(),urduqaidaActivity.class));
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {
        if(v==backButton){
            startActivity(new Intent(getApplicationContext(),urduqaidaActivity.class));
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();

        }
        if(v==soundButton) {
            // Only a stored "on", ignoring case, turns sound off. "off" or the "Not found"
            // first-run default turns it on. After each commit the field is re-read, so the next
            // tap compares against the stored value.
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref", "off");
                preferencesEditor.commit();
                soundPref = preferences.getString("Soundspref", "Not found");
            }
            else {
                soundButton.setImageResource(R.drawable.sound_on);
                preferencesEditor.putString("Soundspref", "on");
                preferencesEditor.commit();
                soundPref = preferences.getString("Soundspref", "Not found");
            }

        }

        if(v==homeButton){
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);

            finish();

        }

        // The arrows step to the previous and next letter pages. Previous slides right like back,
        // next slides left.
        if(v==backArrowButton){
            startActivity(new Intent(getApplicationContext(),ziActivity.class));
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);

            finish();

        }

        if(v==nextButton){
            startActivity(new Intent(getApplicationContext(),seenActivity.class));
            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);

            finish();

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zee);
        backButton = (ImageView)findViewById(R.id.backbtn);
        soundButton = (ImageView)findViewById(R.id.soundbtn);
        homeButton = (ImageView)findViewById(R.id.homebtn);
        backArrowButton = (ImageView)findViewById(R.id.backk);
        nextButton = (ImageView)findViewById(R.id.nextt);
        backArrowButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);



        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();

        // The icon follows the stored setting. With no value stored yet, the "Not found" default
        // shows the sound-off icon.
        soundPref = preferences.getString("Soundspref", "Not found");

        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
        }
        else {
            soundButton.setImageResource(R.drawable.sound_off);

        }
        // The ads SDK is initialised with the app id from resources, and the banner request marks
        // one registered device for test ads.
        MobileAds.initialize(this,getResources().getString(R.string.App_ID));
        bannerAd = (AdView) findViewById(R.id.adView);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

        AdRequest adRequest = adRequestBuilder.build();
        bannerAd.loadAd(adRequest);

    }

    /**
     * Only the banner needs releasing here, since this page holds no media player.
     */
    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }
}
