/*
 * Shows the grid of Urdu letter images and sends each tap to the lesson screen for that letter. It
 * also has a back control, a sound on/off toggle and a banner ad. onCreate binds every letter
 * ImageView and both controls to this activity as the click listener, reads the shared
 * "Soundspref" setting and loads the ad. onClick then picks an action by comparing the tapped view
 * against the stored fields. Each navigation here starts the next screen and finishes this one, so
 * both the back control and the system back key open MainActivity explicitly. woowActivity reads
 * the same preference key to decide whether to play audio.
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

public class urduqaidaActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Letter tiles plus the back and sound controls, all looked up in onCreate. onClick matches
     * the tapped view against these fields by reference, so each field must hold the exact view
     * that was given this listener.
     */
    ImageView khaButton, dlButton, dalButton, riButton, zalButton, raButton, zaButton, zeeaButton,
            senButton, sheenButton, swatButton, dwatButton, tawaButton, zawaButton, ainButton,ghainButton,
            fiButton, qapButton, kapButton, gapButton, lamButton, meemButton, noonButton, woowButton,
            haaButton, hamzaButton,yaButton,backButton, soundButton;
    /**
     * Cached copy of the "Soundspref" value: "on", "off", or "Not found" when the key has never
     * been written. Anything other than "on" (ignoring case) counts as sound off.
     */
    String soundPref;
    SharedPreferences preferences;
    /**
     * Obtained once in onCreate and reused for every toggle; each write is followed by commit().
     */
    SharedPreferences.Editor editor;
    AdView adBanner;

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this activity, then MainActivity is started explicitly
        // with a right-slide transition, the same as the back control in onClick.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    /**
     * More letter tiles, declared apart from the first group but dispatched the same way in
     * onClick.
     */
    ImageView alipButton,paButton,alipmadaButton,biButton,taButton,taaButton,saButton,jeenButton,chyButton;
    ImageView haButton;
    @Override
    public void onClick(View v){
        // Stays null unless the tapped view is a letter tile. The sound and back controls fall
        // through the whole chain and are handled by the separate checks below. The mapping
        // follows the field, not the name: haaButton (view ha__) opens hiActivity, while haButton
        // (view ha_) opens haActivity.
        Intent in = null;
        if(v==alipButton){
            in = new Intent(getApplicationContext(), alipActivity.class);
        }else if(v==alipmadaButton){
            in = new Intent(getApplicationContext(), AlipmadaActivity.class);
        }else if(v==biButton){
            in = new Intent(getApplicationContext(), biActivity.class);
        }else if(v==chyButton){
            in = new Intent(getApplicationContext(), cheActivity.class);
        }else if(v==dalButton){
            in = new Intent(getApplicationContext(), dalActivity.class);
        }else if(v==dlButton){
            in = new Intent(getApplicationContext(), dlActivity.class);
        }else if(v==dwatButton){
            in = new Intent(getApplicationContext(), duwatActivity.class);
        }else if(v==fiButton){
            in = new Intent(getApplicationContext(), faActivity.class);
        }else if(v==gapButton){
            in = new Intent(getApplicationContext(), gapActivity.class);
        }else if(v==ghainButton){
            in = new Intent(getApplicationContext(), ghainActivity.class);
        }else if(v==haButton){
            in = new Intent(getApplicationContext(), haActivity.class);
        }else if(v==hamzaButton){
            in = new Intent(getApplicationContext(), hamzaActivity.class);
        }else if(v==haaButton){
            in = new Intent(getApplicationContext(), hiActivity.class);
        }else if(v==jeenButton){
            in = new Intent(getApplicationContext(), jeemActivity.class);
        }else if(v==kapButton){
            in = new Intent(getApplicationContext(), kapActivity.class);
        }else if(v==khaButton){
            in = new Intent(getApplicationContext(), khyActivity.class);
        }else if(v==lamButton){
            in = new Intent(getApplicationContext(), lamActivity.class);
        }else if(v==meemButton){
            in = new Intent(getApplicationContext(), meenActivity.class);
        }else if(v==noonButton){
            in = new Intent(getApplicationContext(), noonActivity.class);
        }else if(v==paButton){
            in = new Intent(getApplicationContext(), piActivity.class);
        }else if(v==qapButton){
            in = new Intent(getApplicationContext(), qapActivity.class);
        }else if(v==raButton){
            in = new Intent(getApplicationContext(), raActivity.class);
        }else if(v==riButton){
            in = new Intent(getApplicationContext(), raaActivity.class);
        }else if(v==senButton){
            in = new Intent(getApplicationContext(), seenActivity.class);
        }
        else if(v==sheenButton){
            in = new Intent(getApplicationContext(), sheenActivity.class);
        }else if(v==saButton){
            in = new Intent(getApplicationContext(), siActivity.class);
        }else if(v==swatButton){
            in = new Intent(getApplicationContext(), swatActivity.class);
        }
        else if(v==taButton){
            in = new Intent(getApplicationContext(), tiActivity.class);
        }else if(v==taaButton){
            in = new Intent(getApplicationContext(), teActivity.class);
        }else if(v==tawaButton){
            in = new Intent(getApplicationContext(), tuvaActivity.class);
        }else if(v==woowButton){
            in = new Intent(getApplicationContext(), woowActivity.class);
        }else if(v==yaButton){
            in = new Intent(getApplicationContext(), yaActivity.class);
        }else if(v==zalButton){
            in = new Intent(getApplicationContext(), zalActivity.class);
        }else if(v==zaButton){
            in = new Intent(getApplicationContext(), ziActivity.class);
        }else if(v==zawaButton){
            in = new Intent(getApplicationContext(), zuvaActivity.class);
        }else if(zeeaButton==v){
            in = new Intent(getApplicationContext(), zeeActivity.class);
        }else if(v==ainButton){
            in = new Intent(getApplicationContext(), ainActivity.class);
        }
        // A letter tap slides the lesson in from the left and finishes the grid, so returning from
        // a lesson has to start this activity again.
        if(in!=null) {
            startActivity(in);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }
        if(v==soundButton){
            // "on" becomes "off". Any other stored value, including the "Not found" default on
            // first run, becomes "on". The icon is switched before the new value is written.
            if(soundPref.equalsIgnoreCase("on")){
                soundButton.setImageResource(R.drawable.sound_off);
                editor.putString("Soundspref","off");
                editor.commit();
                // commit() writes synchronously, so re-reading the key returns the value just
                // stored and keeps soundPref in step with the preference.
                soundPref = preferences.getString("Soundspref","Not found");
            }else{
                soundButton.setImageResource(R.drawable.sound_on);
                editor.putString("Soundspref","on");
                editor.commit();
                soundPref = preferences.getString("Soundspref","Not found");
            }
        }
        // Same destination and right-slide animation as the system back key.
        if(v==backButton) {
            Intent in2 = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(in2);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call; otherwise each lookup returns null
        // and the setOnClickListener calls below throw.
        setContentView(R.layout.activity_urduqaida);

        alipButton = (ImageView)findViewById(R.id.alip_);
        alipmadaButton = (ImageView)findViewById(R.id.alipmada_);
        biButton = (ImageView)findViewById(R.id.bi_);
        taButton = (ImageView)findViewById(R.id.ta_);
        taaButton = (ImageView)findViewById(R.id.taa_);
        paButton = (ImageView)findViewById(R.id.pa_);
        saButton = (ImageView)findViewById(R.id.sa_);
        jeenButton = (ImageView)findViewById(R.id.jeen_);
        chyButton = (ImageView)findViewById(R.id.chy_);
        haButton = (ImageView)findViewById(R.id.ha_);
        khaButton = (ImageView)findViewById(R.id.kha_);
        dlButton = (ImageView)findViewById(R.id.dl_);
        dalButton = (ImageView)findViewById(R.id.dal_);
        riButton = (ImageView)findViewById(R.id.ri_);
        zalButton = (ImageView)findViewById(R.id.zal_);
        raButton = (ImageView)findViewById(R.id.ra_);
        zaButton = (ImageView)findViewById(R.id.za_);
        zeeaButton = (ImageView)findViewById(R.id.zeea_);
        senButton = (ImageView)findViewById(R.id.sen_);
        sheenButton = (ImageView)findViewById(R.id.sheen_);
        swatButton = (ImageView)findViewById(R.id.swat_);
        dwatButton = (ImageView)findViewById(R.id.dwat_);
        tawaButton = (ImageView)findViewById(R.id.tawa_);
        zawaButton = (ImageView)findViewById(R.id.zawa_);
        ainButton = (ImageView)findViewById(R.id.ain_);
        ghainButton = (ImageView)findViewById(R.id.ghain_);
        fiButton = (ImageView)findViewById(R.id.fi_);
        qapButton = (ImageView)findViewById(R.id.qap_);
        kapButton = (ImageView)findViewById(R.id.kap_);
        gapButton = (ImageView)findViewById(R.id.gap_);
        lamButton = (ImageView)findViewById(R.id.lam_);
        meemButton = (ImageView)findViewById(R.id.meem_);
        noonButton = (ImageView)findViewById(R.id.noon_);
        woowButton = (ImageView)findViewById(R.id.woow_);
        // R.id.ha__ (two underscores) is a different view from R.id.ha_, which is bound to
        // haButton.
        haaButton = (ImageView)findViewById(R.id.ha__);
        hamzaButton = (ImageView)findViewById(R.id.hamza_);
        yaButton = (ImageView)findViewById(R.id.ya_);

        // Each tile shares this activity as its listener; a tile left out here never reaches
        // onClick.
        alipButton.setOnClickListener(this);
        alipmadaButton.setOnClickListener(this);
        biButton.setOnClickListener(this);
        taButton.setOnClickListener(this);
        saButton.setOnClickListener(this);
        haButton.setOnClickListener(this);
        khaButton.setOnClickListener(this);
        dlButton.setOnClickListener(this);
        dalButton.setOnClickListener(this);
        zalButton.setOnClickListener(this);
        riButton.setOnClickListener(this);
        zaButton.setOnClickListener(this);
        senButton.setOnClickListener(this);
        sheenButton.setOnClickListener(this);
        swatButton.setOnClickListener(this);
        dwatButton.setOnClickListener(this);
        tawaButton.setOnClickListener(this);
        zawaButton.setOnClickListener(this);
        ainButton.setOnClickListener(this);
        ghainButton.setOnClickListener(this);
        fiButton.setOnClickListener(this);
        qapButton.setOnClickListener(this);
        gapButton.setOnClickListener(this);
        kapButton.setOnClickListener(this);
        lamButton.setOnClickListener(this);
        meemButton.setOnClickListener(this);
        noonButton.setOnClickListener(this);
        woowButton.setOnClickListener(this);
        hamzaButton.setOnClickListener(this);
        haaButton.setOnClickListener(this);
        yaButton.setOnClickListener(this);

        taaButton.setOnClickListener(this);
        paButton.setOnClickListener(this);
        jeenButton.setOnClickListener(this);
        chyButton.setOnClickListener(this);
        raButton.setOnClickListener(this);
        zeeaButton.setOnClickListener(this);

        // Default shared preferences, so the toggle here and the lesson screens read and write the
        // same "Soundspref" entry.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();

        // Read before the icon is chosen below and before any click can arrive, because onClick
        // calls equalsIgnoreCase on soundPref.
        soundPref = preferences.getString("Soundspref","Not found");
        backButton = (ImageView)findViewById(R.id.backbtn15);
        soundButton = (ImageView)findViewById(R.id.soundbtn15);

        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);

        // Only "on" shows sound_on; a missing key yields "Not found" and shows sound_off.
        if(soundPref.equalsIgnoreCase("on")){
            soundButton.setImageResource(R.drawable.sound_on);
        }else{
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // Initializes the Mobile Ads SDK with the app ID from string resources before the banner
        // request is built.
        MobileAds.initialize(this,getResources().getString(R.string.App_ID));

        adBanner = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder1 = new AdRequest.Builder();
        builder1.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest =  builder1.build();
        adBanner.loadAd(adRequest);
    }
    @Override
    public void onDestroy() {
        // adBanner is assigned only at the end of onCreate, hence the null check; the banner is
        // destroyed before the activity's own teardown.
        if (adBanner != null) {
            adBanner.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The ad view is paused before the activity pauses and resumed after it resumes, so it
        // runs only while the screen is in the foreground.
        if (adBanner != null) {
            adBanner.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adBanner != null) {
            adBanner.resume();
        }
    }
}
