/*
 * Runs one letter-practice screen on the activity_khylekeye layout. Image buttons set the
 * DrawerView's colour, stroke width and erase mode, and others move to pp10, pp12, the alphabet
 * list or the main screen. All buttons share one onClick: drawing tools are matched by view id,
 * while navigation and sound are matched against the stored button fields. Sound state is shared
 * with other pages through the "Soundspref" key in default SharedPreferences. The MediaPlayer is
 * created only while that value is "on", and the lifecycle methods start, pause and release it and
 * the ad banner together with the activity.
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

/**
 * Letter page with a drawing area in which the user can draw or practice writing the letter,
 * with colour, stroke and rubber buttons, background sound and an ad banner.
 */
public class pp11 extends AppCompatActivity implements View.OnClickListener {
    private DrawerView drawView;
    ImageView redButton, blueButton, greenButton, yellowButton, rubberButton;
    ImageView smallStrokeButton, mediumStrokeButton, largeStrokeButton;
    ImageView previousButton, nextButton, backButton, soundButton, homeButton;
    /**
     * Stroke width last picked. The starting value 20 equals the small-stroke setting, and the
     * field is written only in onClick before it goes to the drawing view.
     */
    int strokeWidth = 20;
    /////////Media Player Settings/////////
    MediaPlayer player;
    /**
     * Holds the last read "Soundspref" value. The fallback "Not found" counts as off because only
     * "on" in any letter case turns sound on.
     */
    String soundState;
    SharedPreferences prefs;
    /**
     * Created once in onCreate and reused by every sound toggle.
     */
    SharedPreferences.Editor prefsEditor;
    /////////Ad Banner/////////////////////
    AdView adView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed begins finishing this page. The intent that follows redirects the
        // back key to the alphabet list instead of the previous screen.
        Intent b = new Intent(getApplicationContext(), AlphabetsActivity.class);
        startActivity(b);

        // for transition
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

        finish();
    }

    @Override
    public void onClick(View view) {
//respond to clicks
        if (view.getId() == R.id.smallStroke) {
            strokeWidth = 20;
            drawView.setStrokeWidth(strokeWidth);
        } else if (view.getId() == R.id.mediumStroke) {
            strokeWidth = 30;
            drawView.setStrokeWidth(strokeWidth);
        } else if (view.getId() == R.id.largeStroke) {
            strokeWidth = 40;
            drawView.setStrokeWidth(strokeWidth);
        } else if (view.getId() == R.id.red) {
            drawView.setPathColor(Color.RED);
        } else if (view.getId() == R.id.green) {
            drawView.setPathColor(Color.GREEN);
        } else if (view.getId() == R.id.blue) {
            drawView.setPathColor(Color.BLUE);
        } else if (view.getId() == R.id.yellow) {
            drawView.setPathColor(Color.YELLOW);
        } else if (view.getId() == R.id.rubber) {
            // Only ever turns erase mode on. Whether a colour tap turns it off again is up to
            // DrawerView, since this class never passes false.
            drawView.setEraseMode(true);
        }
        // Each navigation branch starts its target, sets the slide animation and then finishes
        // this page, which keeps the back stack to one letter page.
        if (view == backButton) {
            Intent b = new Intent(getApplicationContext(), AlphabetsActivity.class);
            startActivity(b);

            // for transition
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

            finish();
        }
        if (view == previousButton) {
            Intent c = new Intent(getApplicationContext(), pp10.class);
            startActivity(c);

            // for transition
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

            finish();
        }
        if (view == nextButton) {
            // Forward moves to pp12 use right-side slides; backward moves use left-side ones.
            Intent d = new Intent(getApplicationContext(), pp12.class);
            startActivity(d);

            // for transition
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            finish();
        }
        if (view == soundButton) {

// if sound preferences are on then off it
            if (soundState.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                // commit stores the value synchronously before the re-read, keeping soundState
                // equal to what is saved.
                prefsEditor.commit();
                soundState = prefs.getString("Soundspref", "Not found");
                if (player != null) {
                    // Nulling after release tells the lifecycle methods there is no player to
                    // touch.
                    player.release();
                    player = null;
                }
            } else {
// if sound preferences are off then on it
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundState = prefs.getString("Soundspref", "Not found");
                // A player is made only if none exists, so two quick taps cannot stack players.
                if (player == null) {
                    player = MediaPlayer.create(getApplicationContext(),
                            R.raw.apni_pasand_ka);
                    player.start();
                }
            }
        }
        if (view == homeButton) {
            Intent c = new Intent(getApplicationContext(),
                    MainActivity.class);
            startActivity(c);

            // for transition
            overridePendingTransition(R.anim.slide_in_left,
                    R.anim.slide_out_left);

            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ////initial setup and etc/////
        setContentView(R.layout.activity_khylekeye);

        // Views exist only after setContentView above, so every lookup must follow it.
        drawView = (DrawerView) findViewById(R.id.draw);

        redButton = (ImageView) findViewById(R.id.red);
        blueButton = (ImageView) findViewById(R.id.blue);
        greenButton = (ImageView) findViewById(R.id.green);
        yellowButton = (ImageView) findViewById(R.id.yellow);
        rubberButton = (ImageView) findViewById(R.id.rubber);
        previousButton = (ImageView) findViewById(R.id.backk);
        nextButton = (ImageView) findViewById(R.id.nextt);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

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
        ////Sound preferences: start the sound if it is on and set the button state//////

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        // Read fresh each time the page is created, so a toggle on pp10 or pp12 is seen here.
        soundState = prefs.getString("Soundspref", "Not found");
        // Example: stored "off" shows the off icon and leaves player null, so none of the later
        // lifecycle calls touch a player.
        if (soundState.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            player = MediaPlayer.create(getApplicationContext(),
                    R.raw.apni_pasand_ka);
            player.start();
        } else
            soundButton.setImageResource(R.drawable.sound_off);

/////Ads Banner/////////////
        adView = (AdView) findViewById(R.id.adView);
        // Initiate a request to load it with an ad
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Marks one device id so that device receives test ads for this request.
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);

    }

    /////////life cycle methods of ads
    @Override
    public void onDestroy() {
        // The banner and player are released before super.onDestroy runs, and the player field is
        // cleared.
        if (adView != null) {
            adView.destroy();
        }
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {

        if (adView != null) {
            // Only the banner pauses; music keeps playing until onStop.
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
        // onResume also follows onCreate, so start() can be called on a player that is already
        // playing, not only on one paused in onStop.
        if (player != null) {
            player.start();
        }
    }

    ///// pause sound when the activity stops; onResume starts it again/////
    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            // Pausing keeps the loaded track and position so onResume can continue it; only
            // onDestroy releases it.
            player.pause();
        }
    }
}
