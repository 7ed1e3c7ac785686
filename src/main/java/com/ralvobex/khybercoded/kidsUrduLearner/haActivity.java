/*
 * A letter lesson screen that plays its spoken clip when sound is on and offers back, home,
 * replay, sound and previous/next buttons, with no ad banner. onCreate binds the buttons to this
 * activity as their single listener and reads the shared "Soundspref" setting for the icon and the
 * first playback. onClick dispatches each tap by comparing the view with the button fields. onStop
 * stops the player and onDestroy releases it; with no onResume here, after returning to the screen
 * the clip sounds again only through replay or by toggling sound.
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

public class haActivity extends AppCompatActivity implements View.OnClickListener{
    SharedPreferences prefs;
    String soundState;
    SharedPreferences.Editor prefsEditor;
    MediaPlayer mediaPlayer;
    ImageView backButton,soundButton,homeButton,replayButton,previousButton,nextButton;
   /**
    * The default back handling runs first, then the letter list opens with a right-sliding
    * transition.
    */
   @Override
    public void onBackPressed(){
       super.onBackPressed();
       startActivity(new Intent(getApplicationContext(), urduqaidaActivity.class));
       overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
       haActivity.this.finish();
   }
    @Override
    public void onClick(View v) {

       if (v == backButton) {
            startActivity(new Intent(getApplicationContext(), urduqaidaActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            haActivity.this.finish();

       }

       // Stores the new choice with a synchronous commit and reads it back into soundState; off
       // releases the player and leaves null, on builds and starts one only if none exists.
       if (v == soundButton) {
            if (soundState.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundState = prefs.getString("Soundspref", "Not found");
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } else {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundState = prefs.getString("Soundspref", "Not found");
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_24);
                    mediaPlayer.start();
                }

            }
        }
        // Replay discards the current player and creates a new one, since a player stopped here or
        // in onStop cannot start without being prepared again. When sound is off the player is
        // null and the tap has no effect.
        if (v == replayButton) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_24);
                mediaPlayer.start();
            } else if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }
        if (v == homeButton) {

            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            haActivity.this.finish();


        }
        // Previous and next open the neighbouring letters and finish this screen; backward moves
        // slide right and forward moves slide left.
        if(v==previousButton){

            Intent intent = new Intent(getApplicationContext(), cheActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            haActivity.this.finish();


        }
        if(v==nextButton){

            Intent intent = new Intent(getApplicationContext(), khyActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            haActivity.this.finish();


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ha);
        backButton=(ImageView)findViewById(R.id.backbtn);
        soundButton=(ImageView)findViewById(R.id.soundbtn);
        homeButton=(ImageView)findViewById(R.id.homebtn);
        replayButton=(ImageView)findViewById(R.id.replybtn);
        previousButton=(ImageView)findViewById(R.id.backk);
        nextButton=(ImageView)findViewById(R.id.nextt);
        //Listener of views
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        // Shared preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor= prefs.edit();
        //Sound image condition setup
        soundState = prefs.getString("Soundspref", "Not found");
        if (soundState.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mediafile_24);
            mediaPlayer.start();

        }
        else
            soundButton.setImageResource(R.drawable.sound_off);

    }






    @Override
    public void onDestroy() {
        // Releases the player before the superclass teardown and nulls the field, so no later path
        // uses a released instance.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The player is stopped rather than released, so the replay branch still finds it non-null
        // and rebuilds it.
        if(mediaPlayer!=null){
            mediaPlayer.stop();
        }
    }


}
