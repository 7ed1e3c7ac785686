/*
 * Shows a menu of letter tiles, each opening its own drawing screen, plus a back button, a sound
 * toggle and a banner ad. onCreate finds every tile and control, sends their clicks to the single
 * onClick, and plays the writting_urdu clip when the shared Soundspref preference is "on". onClick
 * first maps the tapped tile to a target activity. If it finds one, it starts it with a left slide
 * and finishes. If not, control falls through to the back and sound handling. The ad is paused in
 * onPause and the player in onStop, both are resumed in onResume, and onDestroy releases both.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import android.content.Intent;
import android.content.SharedPreferences;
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

public class writingActivity extends AppCompatActivity implements OnClickListener
{

    /**
     * Default shared preferences and their editor. The Soundspref key is also read and written by
     * letter screens such as woowlekeyeActivity, so a toggle on either screen carries over to the
     * other.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Holds the writting_urdu player only while sound is on. It is null otherwise, and the
     * lifecycle methods and the toggle all check for that.
     */
    MediaPlayer soundPlayer;
    ImageView backButton, soundButton;
    /**
     * Every tile is found in onCreate. onClick matches a tap by comparing the clicked View with
     * these fields, so the field-to-id pairing in onCreate decides which screen a tile opens.
     */
    ImageView alifButton,alifMadaButton,biButton,piButton,tiButton,tyButton,siButton,jeemButton,chiButton,hiButton,khyButton,dalButton
            ,dlButton,zalButton,zaButton,raButton,seenButton,sheenButton, zaaButton, raaButton, swatButton, duwatButton, tuwaButton
            ,zuvaButton,ainButton,ghainButton,qapButton,kapButton,gapButton,lamButton,meemButton, noonButton, fiButton, woowButton, haButton,
            hamzaButton, yaButton, chotayaButton;
    /**
     * Cached Soundspref value. Only "on" (any letter case) counts as enabled, including when the
     * "Not found" default is returned.
     */
    String soundSetting;


    @Override
    public void onBackPressed()
    {
        // The default back handling runs, then MainActivity is started explicitly and this screen
        // is finished with the right-slide animations.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    /**
     * Banner view, assigned in onCreate. It is paused, resumed and destroyed together with the
     * activity lifecycle.
     */
    AdView adView;

    @Override
    public void onClick(View v)
    {
        // Each letter tile opens the tracing screen for that letter
        Intent intent = null;

        // The chain stops at its first match. Each tile is a separate view, so each tap sets at
        // most one intent. Taps on back or sound match no branch and leave intent null.
        if(v == alifButton)
        {
            intent = new Intent(getApplicationContext(), aliflekeyeActivity.class);
        }else if(v == alifMadaButton)
        {
            intent = new Intent(getApplicationContext(), alifmadalekeyeActivity.class);
        }else if(v == biButton)
        {
            intent = new Intent(getApplicationContext(), bilekeyeActivity.class);
        }else if(v == chiButton)
        {
            intent = new Intent(getApplicationContext(), chylekeyeActivity.class);
        }
        else if(v == dalButton)
        {
            intent = new Intent(getApplicationContext(), dllekeyeActivity.class);
        }
        else if(v == dlButton)
        {
            intent = new Intent(getApplicationContext(), dallekeyeActivity.class);
        }
        else if(v == duwatButton)
        {
            intent = new Intent(getApplicationContext(), duwatlekeyeActivity.class);
        }
        else if(v == fiButton)
        {
            intent = new Intent(getApplicationContext(), filekeyeActivity.class);
        }else if(v == gapButton)
        {
            intent = new Intent(getApplicationContext(), gaplekeyeActivity.class);
        }else if(v == ghainButton)
        {
            intent = new Intent(getApplicationContext(), ghainlekeyeActivity.class);
        }else if(v == hiButton)
        {
            intent = new Intent(getApplicationContext(), halekeyeActivity.class);
        }
        else if(v == hamzaButton)
        {
            intent = new Intent(getApplicationContext(), hamzalekeyeActivity.class);
        }
        else if(v == haButton)
        {
            intent = new Intent(getApplicationContext(), hilekeyeActivity.class);
        }else if(v == jeemButton)
        {
            intent = new Intent(getApplicationContext(), jeemlekeyeActivity.class);
        }else if(v == kapButton)
        {
            intent = new Intent(getApplicationContext(), kaplekeyeActivity.class);
        }else if(v == khyButton)
        {
            intent = new Intent(getApplicationContext(), khylekeyeActivity.class);
        }else if(v == lamButton)
        {
            intent = new Intent(getApplicationContext(), lamlekeyeActivity.class);
        }else if(v == meemButton)
        {
            intent = new Intent(getApplicationContext(), meemlekeyeActivity.class);
        }else if(v == noonButton)
        {
            intent = new Intent(getApplicationContext(), noonlekeyeActivity.class);
        }else if(v == piButton)
        {
            intent = new Intent(getApplicationContext(), pilekeyeActivity.class);
        }else if(v == qapButton)
        {
            intent = new Intent(getApplicationContext(), qaplekeyeActivity.class);
        }else if(v == raButton)
        {
            intent = new Intent(getApplicationContext(), ralekeyeActivity.class);
        }else if(v == raaButton)
        {
            intent = new Intent(getApplicationContext(), raalekeyeActivity.class);
        }else if(v == seenButton)
        {
            intent = new Intent(getApplicationContext(), seenlekeyeActivity.class);
        }else if(v == sheenButton)
        {
            intent = new Intent(getApplicationContext(), sheenlekeyeActivity.class);
        }else if(v == siButton)
        {
            intent = new Intent(getApplicationContext(), silekeyeActivity.class);
        }else if(v == swatButton)
        {
            intent = new Intent(getApplicationContext(), swatlekeyeActivity.class);
        }else if(v == tiButton)
        {
            intent = new Intent(getApplicationContext(), tylekeyeActivity.class);
        }else if(v == tyButton)
        {
            intent = new Intent(getApplicationContext(), tilekeyeActivity.class);
        }else if(v == tuwaButton)
        {
            intent = new Intent(getApplicationContext(), tuvalekeyeActivity.class);
        }else if(v == woowButton)
        {
            // woowButton opens woowlekeyeActivity. Its back button and onBackPressed both start
            // this activity again, so the user returns to this menu.
            intent = new Intent(getApplicationContext(), woowlekeyeActivity.class);
        }else if(v == yaButton)
        {
            intent = new Intent(getApplicationContext(), yalekeyeActivity.class);
        }else if(v == zalButton)
        {
            intent = new Intent(getApplicationContext(), zallekeyeActivity.class);
        }else if(v == zaButton)
        {
            intent = new Intent(getApplicationContext(), zaalekeyeActivity.class);
        }else if(v == zuvaButton)
        {
            intent = new Intent(getApplicationContext(), zuvalekeyeActivity.class);
        }else if(zaaButton == v)
        {
            intent = new Intent(getApplicationContext(), zaaelekeyeActivity.class);
        }else if(v == ainButton)
        {
            intent = new Intent(getApplicationContext(), ainlekeyeActivity.class);
        }else if(v == chotayaButton)
        {
            intent = new Intent(getApplicationContext(), chotayalekeyeActivity.class);
        }

        // A null intent means the tap was not a tile. Otherwise the chosen screen opens with the
        // left-slide animations and this one finishes, so it is not kept on the back stack.
        if(intent != null)
        {
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }

        // Checked after the tile block. Tiles and these controls are different views, so one tap
        // never sets an intent and also matches back or sound.
        if(v == backButton)
        {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }else if(v == soundButton)
        {
            // Same toggle as on the letter screens. With "on" stored, it shows sound_off, saves
            // "off" and releases the player. Otherwise it shows sound_on, saves "on" and starts a
            // fresh writting_urdu player if none is held.
            if (soundSetting.equalsIgnoreCase("on"))
            {
                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref", "off");
                // commit is synchronous, so re-reading the key right after returns the value just
                // written and keeps soundSetting equal to the preference.
                preferencesEditor.commit();
                soundSetting = preferences.getString("Soundspref", "Not found");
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
                // Creates a player only when the field is null, so a second one never replaces a
                // player still held.
                if(soundPlayer == null)
                {
                    soundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.writting_urdu);
                    soundPlayer.start();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // setContentView must come before the findViewById calls that follow. Otherwise the
        // lookups would find none of these views.
        setContentView(R.layout.activity_writing);

        // Each of the 38 tiles is looked up by its layout id. The tile that matches in onClick is
        // whichever field holds the tapped view.
        alifButton = (ImageView) findViewById(R.id.writealif_);
        alifMadaButton = (ImageView) findViewById(R.id.writealifmada_);
        biButton = (ImageView) findViewById(R.id.writebi_);
        tiButton = (ImageView) findViewById(R.id.writeti_);
        tyButton = (ImageView) findViewById(R.id.writety_);
        piButton = (ImageView) findViewById(R.id.writepi_);
        siButton = (ImageView) findViewById(R.id.writesi_);
        jeemButton = (ImageView) findViewById(R.id.writejeem_);
        chiButton = (ImageView) findViewById(R.id.writechi_);
        hiButton = (ImageView) findViewById(R.id.writehi_);
        khyButton = (ImageView) findViewById(R.id.writekhy_);
        dlButton = (ImageView) findViewById(R.id.writedl_);
        dalButton = (ImageView) findViewById(R.id.writedal_);
        raaButton = (ImageView) findViewById(R.id.writeraa_);
        zalButton = (ImageView) findViewById(R.id.writezal_);
        raButton = (ImageView) findViewById(R.id.writera_);
        zaButton = (ImageView) findViewById(R.id.writeza_);
        zaaButton = (ImageView) findViewById(R.id.writezaa_);
        seenButton = (ImageView) findViewById(R.id.writeseen_);
        sheenButton = (ImageView) findViewById(R.id.writesheen_);
        swatButton = (ImageView) findViewById(R.id.writeswat_);
        duwatButton = (ImageView) findViewById(R.id.writeduwat_);
        tuwaButton = (ImageView) findViewById(R.id.writetuwa_);
        zuvaButton = (ImageView) findViewById(R.id.writezuva_);
        ainButton = (ImageView) findViewById(R.id.writeain_);
        ghainButton = (ImageView) findViewById(R.id.writeghain_);
        fiButton = (ImageView) findViewById(R.id.writefi_);
        qapButton = (ImageView) findViewById(R.id.writeqap_);
        kapButton = (ImageView) findViewById(R.id.writekap_);
        gapButton = (ImageView) findViewById(R.id.writegap_);
        lamButton = (ImageView) findViewById(R.id.writelam_);
        meemButton = (ImageView) findViewById(R.id.writemeem_);
        noonButton = (ImageView) findViewById(R.id.writenoon_);
        woowButton = (ImageView) findViewById(R.id.writewoow_);
        haButton = (ImageView) findViewById(R.id.writeha_);
        hamzaButton = (ImageView) findViewById(R.id.writehamza_);
        yaButton = (ImageView) findViewById(R.id.writeya_);
        chotayaButton = (ImageView) findViewById(R.id.writechotaya_);

        // Listeners are set on the same 38 tiles in a different order. The order does not matter,
        // because onClick dispatches by view reference.
        alifButton.setOnClickListener(this);
        alifMadaButton.setOnClickListener(this);
        biButton.setOnClickListener(this);
        tiButton.setOnClickListener(this);
        siButton.setOnClickListener(this);
        hiButton.setOnClickListener(this);
        khyButton.setOnClickListener(this);
        dlButton.setOnClickListener(this);
        dalButton.setOnClickListener(this);
        zalButton.setOnClickListener(this);
        raaButton.setOnClickListener(this);
        zaButton.setOnClickListener(this);
        seenButton.setOnClickListener(this);
        sheenButton.setOnClickListener(this);
        swatButton.setOnClickListener(this);
        duwatButton.setOnClickListener(this);
        tuwaButton.setOnClickListener(this);
        zuvaButton.setOnClickListener(this);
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
        haButton.setOnClickListener(this);
        yaButton.setOnClickListener(this);
        tyButton.setOnClickListener(this);
        piButton.setOnClickListener(this);
        jeemButton.setOnClickListener(this);
        chiButton.setOnClickListener(this);
        raButton.setOnClickListener(this);
        zaaButton.setOnClickListener(this);
        chotayaButton.setOnClickListener(this);


        // The sound and back controls use the ids soundbtn18 and backbtn18 in this layout. Both
        // get this activity as their listener, like the tiles.
        soundButton = (ImageView) findViewById(R.id.soundbtn18);
        backButton = (ImageView) findViewById(R.id.backbtn18);

        soundButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Default preferences for the application context, the same store the letter screens read
        // the sound setting from.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();
        soundSetting = preferences.getString("Soundspref", "Not found");

        // A missing key returns "Not found", which is not "on", so a first launch starts silent
        // with the sound_off icon and no player.
        if (soundSetting.equalsIgnoreCase("on"))
        {
            soundButton.setImageResource(R.drawable.sound_on);
            soundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.writting_urdu);
            soundPlayer.start();
        } else
        {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // Initialises the Mobile Ads SDK with the App_ID string, then builds a request and loads
        // it into the banner found by R.id.adView.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView)findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroy()
    {
        // The banner is destroyed and the player released before the base onDestroy. Setting
        // soundPlayer to null makes any later check see that no player is held.
        if(adView != null)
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
        // The banner is paused before super.onPause and resumed after super.onResume, so ad
        // activity stays inside the foreground period.
        if(adView != null)
        {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if(adView != null)
        {
            adView.resume();
        }
        // Restarts the clip paused in onStop. It also runs right after onCreate, when a player was
        // just started, and it does nothing when sound is off because the field is null.
        if (soundPlayer != null) {
            soundPlayer.start();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // pause leaves the player allocated and non-null, and onResume starts it again. It is
        // released by the sound toggle or in onDestroy.
        if(soundPlayer != null)
        {
            soundPlayer.pause();
        }
    }
}
