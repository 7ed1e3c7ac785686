/*
 * Lets the child pick a letter to trace. onClick compares the tapped view with the tiles to build
 * one intent, starts it and finishes this screen, and only then checks the back and sound views.
 * The sound state lives in the default shared preferences under "Soundspref": onCreate reads it to
 * choose the icon and start the writting_urdu clip, and the toggle writes it, commits it and reads
 * it back. soundPlayer is the one clip player: onStop pauses it, onResume starts it again, and
 * only the toggle or onDestroy releases it. The banner ad follows the activity's pause, resume and
 * destroy.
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

/**
 * Letter list for the alphabet tracing pages. Each tile opens one of the pages pp1 to pp38, in
 * order, and the screen also has a sound toggle and a back button to the main screen.
 */
public class AlphabetsActivity extends AppCompatActivity implements OnClickListener
{

    /**
     * The app's default preferences and one editor kept for the whole screen. Each toggle puts a
     * value and commits it at once, so the read that follows sees it.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Player for the writting_urdu clip. It is null while no clip is loaded (sound off at entry,
     * or after sound is turned off), so every use checks for null first.
     */
    MediaPlayer soundPlayer;
    ImageView backButton, soundButton;
    /**
     * Thirty-eight letter tiles. Each is tied to a layout view in onCreate and compared by
     * reference in onClick to pick its tracing page.
     */
    ImageView alifButton,alifMadaButton,biButton,piButton,tiButton,tyButton,siButton,jeemButton,chiButton,hiButton,khyButton,dlButton
            ,dalButton,zalButton,raButton,raaButton,zaButton,zaaButton,seenButton,sheenButton,swatButton,duwatButton,tuwaButton,zuvaButton
            ,ainButton,ghainButton,fiButton,qapButton,kapButton,gapButton,meemButton,noonButton,woowButton,haButton,hamzaButton,chotayaButton,
            yaButton, ya2Button;
    /**
     * Last value read from "Soundspref": "on", "off", or the default "Not found" when the key has
     * never been written. Only "on", in any case, counts as sound on, so "Not found" acts like
     * off.
     */
    String soundSetting;


    /**
     * The system back key ends the screen through super, then opens MainActivity with the same
     * right slide as the on-screen back button.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    /**
     * Banner at R.id.adView. It is loaded in onCreate and paused, resumed and destroyed along with
     * the activity.
     */
    AdView adView;

    /**
     * The letter chain runs first and sets intent only for a tile, so for the back and sound views
     * intent stays null and they reach the checks further down. Example: tapping meemButton sets
     * intent to pp31, starts it and finishes; the back and sound checks then see a different view
     * and do nothing.
     */
    @Override
    public void onClick(View v)
    {
        // Each letter tile opens the tracing page at its place in the chain pp1 to pp38
        Intent intent = null;

        if(v == alifButton)
        {
            intent = new Intent(getApplicationContext(), pp1.class);
        }else if(v == alifMadaButton)
        {
            intent = new Intent(getApplicationContext(), pp2.class);
        }else if(v == biButton)
        {
            intent = new Intent(getApplicationContext(), pp3.class);
        }else if(v == piButton)
        {
            intent = new Intent(getApplicationContext(), pp4.class);
        }else if(v == tiButton)
        {
            // The tiles keep writingActivity's pairing of names and letters: tiButton opens
            // pp5 (tylekeye), tyButton pp6 (tilekeye), dlButton pp12 (dallekeye), dalButton
            // pp13 (dllekeye), hiButton pp10 (halekeye) and haButton pp34 (hilekeye).
            intent = new Intent(getApplicationContext(), pp5.class);
        }else if(v == tyButton)
        {
            intent = new Intent(getApplicationContext(), pp6.class);
        }else if(v == siButton)
        {
            intent = new Intent(getApplicationContext(), pp7.class);
        }else if(v == jeemButton)
        {
            intent = new Intent(getApplicationContext(), pp8.class);
        }else if(v == chiButton)
        {
            intent = new Intent(getApplicationContext(), pp9.class);
        }else if(v == hiButton)
        {
            intent = new Intent(getApplicationContext(), pp10.class);
        }else if(v == khyButton)
        {
            intent = new Intent(getApplicationContext(), pp11.class);
        }else if(v == dlButton)
        {
            intent = new Intent(getApplicationContext(), pp12.class);
        }else if(v == dalButton)
        {
            intent = new Intent(getApplicationContext(), pp13.class);
        }else if(v == zalButton)
        {
            intent = new Intent(getApplicationContext(), pp14.class);
        }else if(v == raButton)
        {
            intent = new Intent(getApplicationContext(), pp15.class);
        }else if(v == raaButton)
        {
            intent = new Intent(getApplicationContext(), pp16.class);
        }else if(v == zaButton)
        {
            intent = new Intent(getApplicationContext(), pp17.class);
        }else if(v == zaaButton)
        {
            intent = new Intent(getApplicationContext(), pp18.class);
        }else if(v == seenButton)
        {
            intent = new Intent(getApplicationContext(), pp19.class);
        }else if(v == sheenButton)
        {
            intent = new Intent(getApplicationContext(), pp20.class);
        }else if(v == swatButton)
        {
            intent = new Intent(getApplicationContext(), pp21.class);
        }else if(v == duwatButton)
        {
            intent = new Intent(getApplicationContext(), pp22.class);
        }else if(v == tuwaButton)
        {
            intent = new Intent(getApplicationContext(), pp23.class);
        }else if(v == zuvaButton)
        {
            intent = new Intent(getApplicationContext(), pp24.class);
        }else if(v == ainButton)
        {
            intent = new Intent(getApplicationContext(), pp25.class);
        }else if(v == ghainButton)
        {
            intent = new Intent(getApplicationContext(), pp26.class);
        }else if(v == fiButton)
        {
            intent = new Intent(getApplicationContext(), pp27.class);
        }else if(v == qapButton)
        {
            intent = new Intent(getApplicationContext(), pp28.class);
        }else if(v == kapButton)
        {
            intent = new Intent(getApplicationContext(), pp29.class);
        }else if(v == gapButton)
        {
            intent = new Intent(getApplicationContext(), pp30.class);
        }else if(v == meemButton)
        {
            intent = new Intent(getApplicationContext(), pp31.class);
        }else if(v == noonButton)
        {
            intent = new Intent(getApplicationContext(), pp32.class);
        }else if(v == woowButton)
        {
            intent = new Intent(getApplicationContext(), pp33.class);
        }else if(v == haButton)
        {
            intent = new Intent(getApplicationContext(), pp34.class);
        }else if(v == hamzaButton)
        {
            intent = new Intent(getApplicationContext(), pp35.class);
        }else if(v == chotayaButton)
        {
            intent = new Intent(getApplicationContext(), pp36.class);
        }else if(v == yaButton)
        {
            // pp37 and pp38 both show the yalekeye layout, and pp37 has no link forward, so
            // ya2Button is the way into pp38.
            intent = new Intent(getApplicationContext(), pp37.class);
        }else if(v == ya2Button)
        {
            // ya2Button is the last branch; any view that is not a tile leaves intent null.
            intent = new Intent(getApplicationContext(), pp38.class);
        }

        // Any letter tile slides left into its page and finishes the list. Every page brings the
        // list back on its own back action.
        if(intent != null)
        {
            // overridePendingTransition is called right after startActivity so the left slide
            // applies to this switch, and finish then removes the list from the back stack.
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }

        // Same exit as the system back key: MainActivity with a right slide, then finish.
        if(v == backButton)
        {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }else if(v == soundButton)
        {
            // The branch follows soundSetting, not the icon. Example: on a first run soundSetting
            // is "Not found", so the first tap takes the else branch, stores "on", shows sound_on
            // and starts the clip.
            if (soundSetting.equalsIgnoreCase("on"))
            {
                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref", "off");
                preferencesEditor.commit();
                // Reading back after commit keeps soundSetting equal to what is stored, so the
                // next tap flips from the stored value.
                soundSetting = preferences.getString("Soundspref", "Not found");
                // Released and set to null so the "on" branch creates a new player.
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
                // The null test stops a second player being made while one is loaded. After sound
                // is turned off the field is null, so turning it on again starts the clip from the
                // beginning.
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
        // The layout must be set before the findViewById calls below, or each lookup has nothing
        // to search.
        setContentView(R.layout.activity_alphabets);

        alifButton = (ImageView) findViewById(R.id.alphaalif_);
        alifMadaButton = (ImageView) findViewById(R.id.alphaalifmada_);
        biButton = (ImageView) findViewById(R.id.alphabi_);
        piButton = (ImageView) findViewById(R.id.alphapi_);
        tiButton = (ImageView) findViewById(R.id.alphati_);
        tyButton = (ImageView) findViewById(R.id.alphaty_);
        siButton = (ImageView) findViewById(R.id.alphasi_);
        jeemButton = (ImageView) findViewById(R.id.alphajeem_);
        chiButton = (ImageView) findViewById(R.id.alphachi_);
        hiButton = (ImageView) findViewById(R.id.alphahi_);
        khyButton = (ImageView) findViewById(R.id.alphakhy_);
        dlButton = (ImageView) findViewById(R.id.alphadl_);
        dalButton = (ImageView) findViewById(R.id.alphadal_);
        zalButton = (ImageView) findViewById(R.id.alphazal_);
        raButton = (ImageView) findViewById(R.id.alphara_);
        raaButton = (ImageView) findViewById(R.id.alpharaa_);
        zaButton = (ImageView) findViewById(R.id.alphaza_);
        zaaButton = (ImageView) findViewById(R.id.alphazaa_);
        seenButton = (ImageView) findViewById(R.id.alphaseen_);
        sheenButton = (ImageView) findViewById(R.id.alphasheen_);
        swatButton = (ImageView) findViewById(R.id.alphaswat_);
        duwatButton = (ImageView) findViewById(R.id.alphaduwat_);
        tuwaButton = (ImageView) findViewById(R.id.alphatuwa_);
        zuvaButton = (ImageView) findViewById(R.id.alphazuva_);
        ainButton = (ImageView) findViewById(R.id.alphaain_);
        ghainButton = (ImageView) findViewById(R.id.alphaghain_);
        fiButton = (ImageView) findViewById(R.id.alphafi_);
        qapButton = (ImageView) findViewById(R.id.alphaqap_);
        kapButton = (ImageView) findViewById(R.id.alphakap_);
        gapButton = (ImageView) findViewById(R.id.alphagap_);
        meemButton = (ImageView) findViewById(R.id.alphameem_);
        noonButton = (ImageView) findViewById(R.id.alphanoon_);
        woowButton = (ImageView) findViewById(R.id.alphawoow_);
        haButton = (ImageView) findViewById(R.id.alphaha_);
        hamzaButton = (ImageView) findViewById(R.id.alphahamza_);
        chotayaButton = (ImageView) findViewById(R.id.alphachotaya_);
        yaButton = (ImageView) findViewById(R.id.alphaya_);
        ya2Button = (ImageView) findViewById(R.id.alphaya2_);

        // Every letter tile needs this activity as its listener, or onClick never sees the tap.
        alifButton.setOnClickListener(this);
        alifMadaButton.setOnClickListener(this);
        biButton.setOnClickListener(this);
        piButton.setOnClickListener(this);
        tiButton.setOnClickListener(this);
        tyButton.setOnClickListener(this);
        siButton.setOnClickListener(this);
        jeemButton.setOnClickListener(this);
        chiButton.setOnClickListener(this);
        hiButton.setOnClickListener(this);
        khyButton.setOnClickListener(this);
        dlButton.setOnClickListener(this);
        dalButton.setOnClickListener(this);
        zalButton.setOnClickListener(this);
        raButton.setOnClickListener(this);
        raaButton.setOnClickListener(this);
        zaButton.setOnClickListener(this);
        zaaButton.setOnClickListener(this);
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
        kapButton.setOnClickListener(this);
        gapButton.setOnClickListener(this);
        meemButton.setOnClickListener(this);
        noonButton.setOnClickListener(this);
        woowButton.setOnClickListener(this);
        haButton.setOnClickListener(this);
        hamzaButton.setOnClickListener(this);
        chotayaButton.setOnClickListener(this);
        yaButton.setOnClickListener(this);
        ya2Button.setOnClickListener(this);


        // The sound and back views have their own ids on this layout and share the single onClick
        // with the tiles.
        soundButton = (ImageView) findViewById(R.id.soundbtn16);
        backButton = (ImageView) findViewById(R.id.backbtn16);

        soundButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();
        // "Soundspref" is the same key the tracing pages read and write, so a toggle here carries
        // over to them.
        soundSetting = preferences.getString("Soundspref", "Not found");

        // Sound on: the icon and the clip start together, so entering the screen plays the clip at
        // once. Sound off or never set: only the icon changes and soundPlayer stays null.
        if (soundSetting.equalsIgnoreCase("on"))
        {
            soundButton.setImageResource(R.drawable.sound_on);
            soundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.writting_urdu);
            soundPlayer.start();
        } else
        {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // The banner needs the app id from resources before its request is built. The request
        // registers one test device and then loads into the view.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView)findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);
    }

    /**
     * Releasing the player and clearing the field frees the clip even when onStop had only paused
     * it.
     */
    @Override
    public void onDestroy()
    {
        if(adView != null)
        {
            adView.destroy();
        }
        // The null test covers a screen entered with sound off, where no player was ever made, and
        // one where sound was turned off.
        if(soundPlayer != null)
        {
            soundPlayer.release();
            soundPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Only the banner pauses here; the clip keeps playing until onStop pauses it.
     */
    @Override
    public void onPause()
    {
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
        // start resumes a clip that onStop paused. On the first showing the clip was already
        // started in onCreate and keeps playing. If the clip had finished, start plays it again
        // from the beginning.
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
