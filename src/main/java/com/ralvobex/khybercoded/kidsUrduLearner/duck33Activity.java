/*
 * Runs one level of a tap-the-right-card game with eight card images: cards 1, 3, 5 and 7 count as
 * right and cards 2, 4, 6 and 8 as wrong. onClick hides a right card, plays a praise clip and
 * raises tapCount, while a wrong card vibrates, shows a cross image and plays another clip. When
 * tapCount reaches 4, onClick plays closing clips and, through advanceHandler, opens
 * duck34Activity 2000 ms later. Meanwhile blinkOddCards and blinkEvenCards take turns rotating
 * whichever cards are still visible, and the shared preference "Soundspref" gates every clip and
 * the background music.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * The activity is the click listener for all eleven image views, so onClick tells them apart by
 * comparing the view reference with each field.
 */
public class duck33Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * card1 to card8 are the game pieces; the last three views are the back, sound and home
     * controls, which go through the same onClick.
     */
    ImageView card1,card2,card3,card4,card5,card6,card7,card8,backButton,soundButton,homeButton;
    /**
     * Each player is released and replaced rather than rewound. bgMusicPlayer holds the background
     * track and, after the level is won, the clapping clip; wrongPlayer also carries the closing
     * clip.
     */
    MediaPlayer praisePlayer,wrongPlayer,bgMusicPlayer;
    SharedPreferences prefs;
    /**
     * Last read value of "Soundspref". Only "on", in any case, enables sound; any other value,
     * including the "Not found" default for a missing key, counts as off.
     */
    String soundSetting;
    /**
     * Taken once in onCreate and reused by the sound button; commit writes each change before the
     * next getString reads it.
     */
    SharedPreferences.Editor prefsEditor;
    AdView adView;
    /**
     * One Animation instance loaded in onCreate and shared by all cards; clearAnimation before
     * each startAnimation restarts it on that card.
     */
    Animation rotateAnimation;

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds only the delayed move to the next level; the back, home and system back paths and
     * onDestroy clear it, so leaving the level cannot later open duck34Activity.
     */
    Handler advanceHandler = new Handler();

    /**
     * Starts the rotate animation on the visible cards 1, 3, 6 and 8, then hands off to
     * blinkEvenCards after 1300 ms. The two methods call each other with no stop condition of their
     * own, so the loop runs until onDestroy removes the pending callback.
     */
    public void blinkOddCards()
    {
        // Hidden cards are skipped, so right cards already found stop being animated while the
        // others keep going.
        if(card1.getVisibility()==View.VISIBLE)
        {
            card1.clearAnimation();
            card1.startAnimation(rotateAnimation);
        }
        if(card3.getVisibility()==View.VISIBLE)
        {
            card3.clearAnimation();
            card3.startAnimation(rotateAnimation);
        }
        if(card6.getVisibility()==View.VISIBLE)
        {
            card6.clearAnimation();
            card6.startAnimation(rotateAnimation);
        }
        if(card8.getVisibility()==View.VISIBLE)
        {
            card8.clearAnimation();
            card8.startAnimation(rotateAnimation);
        }
        // Posted on animHandler rather than advanceHandler, so the navigation paths can cancel the
        // level advance without touching this loop.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                blinkEvenCards();
            }
        },1300);
    }
    /**
     * Second half of the loop, for cards 2, 4, 5 and 7 with the same visibility check; with 1300
     * ms per step, each group is rotated once every 2600 ms.
     */
    public void blinkEvenCards()
    {
        if(card2.getVisibility()==View.VISIBLE)
        {
            card2.clearAnimation();
            card2.startAnimation(rotateAnimation);
        }
        if(card4.getVisibility()==View.VISIBLE)
        {
            card4.clearAnimation();
            card4.startAnimation(rotateAnimation);
        }
        if(card5.getVisibility()==View.VISIBLE)
        {
            card5.clearAnimation();
            card5.startAnimation(rotateAnimation);
        }
        if(card7.getVisibility()==View.VISIBLE)
        {
            card7.clearAnimation();
            card7.startAnimation(rotateAnimation);
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                blinkOddCards();
            }
        },1300);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first; then the pending advance is cleared before Mazeedmushq
        // starts, so a level won less than 2000 ms ago does not also open duck34Activity.
        advanceHandler.removeCallbacksAndMessages(null);
        Intent newtent = new Intent(getApplicationContext(), Mazeedmushq.class);
        startActivity(newtent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    /**
     * The branches below are separate ifs, not else-ifs, so after the matching branch runs,
     * control still reaches the level-end check at the bottom, which fires on whichever tap brings
     * tapCount to 4.
     */
    @Override
    public void onClick(View view) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Right card: hiding it scores it, and the visibility guard above then keeps later taps on
        // it from counting again.
        if(view == card1)
        {
            card1.setVisibility(View.INVISIBLE);
            // Read again on each tap so a change from the sound button or another screen applies
            // at once.
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                // The last clip is stopped and released before a new player is made, so quick taps
                // cut the previous clip short instead of piling up players.
                if (praisePlayer != null) {
                    praisePlayer.stop();
                    praisePlayer.release();
                    praisePlayer = null;
                }
                praisePlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                praisePlayer.start();
            }
            // Counted whether sound is on or off.
            tapCount++;
        }
        // Wrong card: it is never hidden, so each further tap vibrates for 500 ms, sets the cross
        // image again and replays the clip, without changing tapCount.
        if(view == card2)
        {
            Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            v.vibrate(500);
            card2.setImageResource(R.drawable.cancelmark);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }

        if(view == card3)
        {
            card3.setVisibility(View.INVISIBLE);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (praisePlayer != null) {
                    praisePlayer.stop();
                    praisePlayer.release();
                    praisePlayer = null;
                }
                praisePlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                praisePlayer.start();
            }
            tapCount++;
        }
        if(view == card4)
        {
            Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            v.vibrate(500);
            card4.setImageResource(R.drawable.cancelmark);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        if(view == card5)
        {
            card5.setVisibility(View.INVISIBLE);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (praisePlayer != null) {
                    praisePlayer.stop();
                    praisePlayer.release();
                    praisePlayer = null;
                }
                praisePlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                praisePlayer.start();
            }
            tapCount++;
        }
        if(view == card6)
        {
            Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            v.vibrate(500);
            card6.setImageResource(R.drawable.cancelmark);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }

        // Card7 raises tapCount in both sound branches, which counts it once, just like the single
        // increment of the other right cards.
        if(view == card7)
        {
            card7.setVisibility(View.INVISIBLE);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (praisePlayer != null) {
                    praisePlayer.stop();
                    praisePlayer.release();
                    praisePlayer = null;
                }
                praisePlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                praisePlayer.start();
                tapCount++;
            }
            else
            {
                tapCount++;
            }
        }
        if(view == card8)
        {
            Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            v.vibrate(500);
            card8.setImageResource(R.drawable.cancelmark);
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }

        if(view == backButton)
        {
            // Clearing the pending advance first keeps the scheduled start of duck34Activity from
            // running after this screen has left for Mazeedmushq.
            advanceHandler.removeCallbacksAndMessages(null);
            Intent newtent = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(newtent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        if(view == soundButton)
        {
            // Uses the cached soundSetting. Any value other than "on" leads to the else branch, so
            // on a fresh install, where the read gave "Not found", the first press turns sound on.
            if(soundSetting.equalsIgnoreCase("on"))
            {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                soundSetting = prefs.getString("Soundspref", "Not found");
                // Releasing and nulling the background player also leaves onResume nothing to
                // restart.
                if (bgMusicPlayer != null) {
                    bgMusicPlayer.release();
                    bgMusicPlayer = null;
                }
            }
            else
            {
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on");
                prefsEditor.commit();
                soundSetting = prefs.getString("Soundspref", "Not found");
                // A new track is made only when no player exists, so turning sound on does not
                // start a second copy.
                if(bgMusicPlayer==null)
                {
                    bgMusicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
                    bgMusicPlayer.start();
                }
            }
        }

        if(view == homeButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);
            Intent newtent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(newtent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        // Runs on the tap that brings tapCount to 4. Raising it to 5 at once means the block runs
        // a single time, even though every later click passes this check. Example: taps on cards
        // 3, 1, 7 and 5 give 1, 2, 3 and 4, and the tap on 5 starts the level end.
        if (tapCount == 4) {
            tapCount++;
            // The background track is stopped and released before bgMusicPlayer is reused for the
            // clapping clip, so the two never overlap; with sound off the field stays null.
            if (bgMusicPlayer != null) {
                bgMusicPlayer.stop();
                bgMusicPlayer.release();
                bgMusicPlayer = null;
            }
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                bgMusicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                bgMusicPlayer.start();
                // wrongPlayer is reused for the closing clip, cutting off any wrong-card clip
                // still playing.
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongPlayer.start();
            }
            // The 2000 ms delay lets the closing clips play before duck34Activity replaces this
            // screen; being on advanceHandler lets the exit paths cancel it.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent newtent = new Intent(getApplicationContext(), duck34Activity.class);
                    startActivity(newtent);
                    overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                    finish();
                }
            }, 2000);
        }
    }
    /**
     * Number of right cards hidden so far. It runs from 0 to 4; the end of the
     * level then moves it to 5.
     */
    int tapCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters below: prefs must be set before soundSetting is read, and rotateAnimation
        // must be loaded before blinkOddCards, whose first step uses it at once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duck18);

        // These first players are not started here; onClick stops and releases them before
        // creating its own, and onDestroy releases them if no tap replaced them.
        praisePlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);

        card1 = (ImageView) findViewById(R.id.d1_33);
        card2 = (ImageView) findViewById(R.id.d2_33);
        card3 = (ImageView) findViewById(R.id.d3_33);
        card4 = (ImageView) findViewById(R.id.d4_33);
        card5 = (ImageView) findViewById(R.id.d5_33);
        card6 = (ImageView) findViewById(R.id.d6_33);
        card7 = (ImageView) findViewById(R.id.d7_33);
        card8 = (ImageView) findViewById(R.id.d8_33);

        backButton = (ImageView) findViewById(R.id.backbtn2);
        soundButton = (ImageView) findViewById(R.id.soundbtn2);
        homeButton = (ImageView) findViewById(R.id.homebtn2);

        card1.setOnClickListener(this);
        card2.setOnClickListener(this);
        card3.setOnClickListener(this);
        card4.setOnClickListener(this);
        card5.setOnClickListener(this);
        card6.setOnClickListener(this);
        card7.setOnClickListener(this);
        card8.setOnClickListener(this);

        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // Initializes the ads library with the app id from resources, then loads the banner with a
        // request that marks one device as a test device.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adBuilder.build();
        adView.loadAd(adRequest);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        prefsEditor = prefs.edit();

        // A missing key gives "Not found", which counts as off, so a fresh install starts silent
        // with the off icon.
        soundSetting = prefs.getString("Soundspref", "Not found");

        if(soundSetting.equalsIgnoreCase("on"))
        {
            soundButton.setImageResource(R.drawable.sound_on);
            bgMusicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bathkhi);
            bgMusicPlayer.start();
        }
        else
        {
            soundButton.setImageResource(R.drawable.sound_off);
        }
        rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.anti_clock_wise);
        // Starts the rotation loop; from here each step schedules the next on animHandler.
        blinkOddCards();
    }

    @Override
    public void onDestroy() {
        // Both handlers are cleared first so no queued animation step or level advance runs while
        // views and players are torn down.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
        // Each player is released and its field nulled so the null checks used elsewhere treat it
        // as gone.
        if (praisePlayer != null) {
            praisePlayer.release();
            praisePlayer = null;
        }
        if (wrongPlayer != null) {
            wrongPlayer.release();
            wrongPlayer = null;
        }
        if (bgMusicPlayer != null) {
            bgMusicPlayer.release();
            bgMusicPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pause the AdView.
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
        // Restarts whatever bgMusicPlayer holds: the background track, or the clapping clip once
        // the level is won. Right after onCreate the track is already playing, and start on a
        // playing MediaPlayer has no effect.
        if (bgMusicPlayer != null) {
            bgMusicPlayer.start();
        }
    }
    @Override
    protected void onStop() {
        // Pausing here rather than in onPause keeps the music going while the screen is only
        // partly covered.
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if (bgMusicPlayer != null) {
            bgMusicPlayer.pause();
        }
    }
}
