/*
 * Uses the same letter-page flow as raActivity but without ads. It plays its own clip when the
 * stored sound preference is "on", toggles and stores that preference from the sound button,
 * replays the clip on request, and links back to raActivity and forward to ziActivity. One onClick
 * receives taps from all six buttons and tells them apart by comparing the view with each field.
 * onStop stops the clip and onDestroy releases it.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

public class raaActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView backButton,soundButton,replayButton,prevButton,nextButton,homeButton;
    /**
     * Cached "Soundspref" value. onClick reads it again after each write so the next toggle goes
     * the right way.
     */
    String soundPref;
    /**
     * Null when sound is off or after a release, and the null checks in onClick depend on that.
     */
    MediaPlayer mediaPlayer;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;


    /**
     * The back key leads to urduqaidaActivity, the same target as the on-screen back button.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(),urduqaidaActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {

        if (v == backButton)
        {
            Intent intent = new Intent(getApplicationContext(),urduqaidaActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

    if (v == soundButton)
    {
        // A stored value other than "on", such as the "Not found" default on a first run, is
        // treated as off, so this tap switches the sound on.
        if (soundPref.equalsIgnoreCase("on"))
        {
            soundButton.setImageResource(R.drawable.sound_off);
            editor.putString("Soundspref","off");
            // The change is committed, then read back so that soundPref matches storage.
            editor.commit();
            soundPref = preferences.getString("Soundspref","Not found");
            if (mediaPlayer!=null)
            {
                // The player is released and nulled, so a later toggle to on creates a fresh one.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        else {
            soundButton.setImageResource(R.drawable.sound_on);
            editor.putString("Soundspref","on");
            editor.commit();
            soundPref = preferences.getString("Soundspref","Not found");
            // This guard stops a second player being created alongside one that already exists.
            if (mediaPlayer==null)
            {
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_27);
                mediaPlayer.start();
            }
        }
    }
        if (v == replayButton)
        {
            // Both branches need a player, so with sound off replay does nothing. The player is
            // stopped, released and replaced from the clip, because a stopped player cannot start
            // again without preparing. The same path also brings the clip back after onStop has
            // stopped it.
            if (mediaPlayer!=null)
            {

                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_27);
                mediaPlayer.start();
            }
            else if (mediaPlayer!=null)
            {
                mediaPlayer.start();
            }

        }
        if (v == homeButton)
        {
            Intent intent = new Intent(getApplicationContext(),MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Previous returns to raActivity and next advances to ziActivity, each finishing this
        // page. The slide direction differs to match the direction of travel.
        if (v == prevButton)
        {
            Intent intent = new Intent(getApplicationContext(),raActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if (v == nextButton)
        {
            Intent intent = new Intent(getApplicationContext(),ziActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ids looked up below must all exist in this layout, or the listener registration
        // throws on null.
        setContentView(R.layout.activity_raa);

        backButton = (ImageView)findViewById(R.id.backbtn);
        soundButton = (ImageView)findViewById(R.id.soundbtn);
        homeButton = (ImageView)findViewById(R.id.homebtn);
        replayButton = (ImageView)findViewById(R.id.replybtn);
        prevButton = (ImageView) findViewById(R.id.backk);
        nextButton = (ImageView) findViewById(R.id.nextt);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);


        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
        soundPref = preferences.getString("Soundspref","Not found");
        // Example: with no stored key, getString returns "Not found", the test fails, the icon
        // shows sound_off and no player is created.
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_27);
                mediaPlayer.start();
        }
        else

            {
            soundButton.setImageResource(R.drawable.sound_off);
        }

    }

    @Override
    public void onDestroy() {
        // The player is released and nulled before super.onDestroy.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // stop() leaves the player unable to play until it is prepared again. Replay handles that
        // by building a new player.
        if (mediaPlayer!=null)
        {
            mediaPlayer.stop();
        }
    }




}
