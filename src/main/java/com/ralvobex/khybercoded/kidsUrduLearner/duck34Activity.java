/*
 * Runs the next level of the same tap-the-right-card game, with cards 2, 3, 5 and 8 as the right
 * ones and cards 1, 4, 6 and 7 as the wrong ones. A right tap hides the card, plays a praise clip
 * if sound is on and raises tapCount; a wrong tap vibrates, swaps in a cross image and plays
 * another clip. The fourth right tap plays closing clips and queues duck35Activity on
 * advanceHandler 2000 ms later, while animHandler alternates blinkOddCards and blinkEvenCards to
 * rotate the cards still shown. The "Soundspref" preference gates all sound, and the lifecycle
 * methods pause, resume and release the players.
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
 * All eleven image views route their taps here, and onClick picks the branch by comparing the
 * tapped view with each field.
 */
public class duck34Activity extends AppCompatActivity implements View.OnClickListener {
    ImageView card1,card2,card3,card4,card5,card6,card7,card8,backButton,soundButton,homeButton;
    /**
     * None of the players is rewound; each is released and replaced. wrongPlayer also carries the
     * closing clip, and bgMusicPlayer carries the clapping clip once the level is won.
     */
    MediaPlayer praisePlayer,wrongPlayer,bgMusicPlayer;
    SharedPreferences prefs;
    /**
     * Cached "Soundspref" value: sound is on only when it equals "on", ignoring case; "Not found",
     * the default for a missing key, counts as off.
     */
    String soundSetting;
    /**
     * Created once in onCreate; the sound button writes through it with commit.
     */
    SharedPreferences.Editor prefsEditor;
    AdView adView;
    /**
     * Shared by all cards; each start is preceded by clearAnimation so the rotation restarts on
     * that card.
     */
    Animation rotateAnimation;
    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    /**
     * Holds just the queued jump to duck35Activity, so the back, home and system back paths and
     * onDestroy can cancel it on its own.
     */
    Handler advanceHandler = new Handler();

    /**
     * Shows the animation on the visible cards 1, 3, 6 and 8, then calls blinkEvenCards after 1300
     * ms. The two methods repeat each other until the screen is destroyed.
     */
    public void blinkOddCards()
    {
        // Hidden cards are skipped; in this group cards 3 and 8 can disappear, while 1 and 6 stay
        // and keep rotating.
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
        // The next step goes on animHandler, apart from the level advance, so cancelling one does
        // not cancel the other.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                blinkEvenCards();
            }
        },1300);
    }
    /**
     * Other half of the loop: cards 2, 4, 5 and 7, where 2 and 5 can be hidden. At 1300 ms per
     * step, each group turns once every 2600 ms.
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
        // Cleared after super.onBackPressed and before Mazeedmushq starts, so a win less than 2000
        // ms earlier does not also open duck35Activity.
        advanceHandler.removeCallbacksAndMessages(null);
        Intent newtent = new Intent(getApplicationContext(), Mazeedmushq.class);
        startActivity(newtent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    /**
     * Every branch is a separate if, so whichever one matches, control goes on to the tapCount
     * check at the end.
     */
    @Override
    public void onClick(View view) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Wrong card: it stays visible, so each repeat tap vibrates for 500 ms, sets the cross
        // image again and replays the clip, with no effect on tapCount.
        if(view == card1)
        {
            Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            v.vibrate(500);
            card1.setImageResource(R.drawable.cancelmark);
            // Re-read per tap so a toggle made by the sound button applies to the very next clip.
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                // Stopping and releasing the previous clip first means a new tap cuts it off
                // rather than leaving an extra player alive.
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        if(view == card2)
        {

            // Hiding the card makes the guard at the top ignore further taps on it, so each right
            // card adds to tapCount once.
            card2.setVisibility(View.INVISIBLE);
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
            // Added outside the sound check, so the count is the same with sound off.
            tapCount++;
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
        if(view == card7)
        {
            Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            v.vibrate(500);
            card7.setImageResource(R.drawable.cancelmark);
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

        if(view == card8)
        {
            card8.setVisibility(View.INVISIBLE);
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

        if(view == backButton)
        {
            // Cancelling the queued advance first stops duck35Activity from opening after this
            // screen has moved to Mazeedmushq.
            advanceHandler.removeCallbacksAndMessages(null);
            Intent newtent = new Intent(getApplicationContext(), Mazeedmushq.class);
            startActivity(newtent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        if(view == soundButton)
        {
            // Reads the cached field, not the preference; any value but "on" leads to the else
            // branch, so a first press on a fresh install, where the value is "Not found", turns
            // sound on.
            if(soundSetting.equalsIgnoreCase("on"))
            {
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off");
                prefsEditor.commit();
                // Re-reading after commit leaves the field holding exactly the value just written.
                soundSetting = prefs.getString("Soundspref", "Not found");
                // With the background player released and nulled, onResume has nothing to restart
                // while sound is off.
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
                // A track is created only when none exists, so it is not started twice.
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

        // Fires on the fourth right tap and at once moves tapCount to 5, so later clicks cannot
        // trigger it again. Example: taps on 8, 2, 5 and 3 give 1, 2, 3 and 4, and the tap on 3
        // ends the level.
        if (tapCount == 4) {
            tapCount++;
            // The track is stopped and released before the field is reused for the clapping clip;
            // with sound off, bgMusicPlayer stays null afterward.
            if (bgMusicPlayer != null) {
                bgMusicPlayer.stop();
                bgMusicPlayer.release();
                bgMusicPlayer = null;
            }
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on")) {
                bgMusicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                bgMusicPlayer.start();
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongPlayer.start();
            }
            // The 2000 ms wait gives the closing clips time before duck35Activity takes over;
            // posting on advanceHandler lets the exit paths cancel it.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent newtent = new Intent(getApplicationContext(), duck35Activity.class);
                    startActivity(newtent);
                    overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                    finish();
                }
            }, 2000);
        }
    }
    /**
     * Right cards hidden so far, from 0 to 4; the end of the level then moves it to 5.
     */
    int tapCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order below matters: prefs has to exist before soundSetting is read, and rotateAnimation
        // has to be loaded before blinkOddCards uses it on its first step.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duck34);

        card1 = (ImageView) findViewById(R.id.d1_34);
        card2 = (ImageView) findViewById(R.id.d2_34);
        card3 = (ImageView) findViewById(R.id.d3_34);
        card4 = (ImageView) findViewById(R.id.d4_34);
        card5 = (ImageView) findViewById(R.id.d5_34);
        card6 = (ImageView) findViewById(R.id.d6_34);
        card7 = (ImageView) findViewById(R.id.d7_34);
        card8 = (ImageView) findViewById(R.id.d8_34);

        backButton = (ImageView) findViewById(R.id.backbtn2);
        soundButton = (ImageView) findViewById(R.id.soundbtn2);
        homeButton = (ImageView) findViewById(R.id.homebtn2);

        // These starting players are only stopped, released and replaced inside onClick, so
        // creating them before the views has no effect on the layout.
        praisePlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
        wrongPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);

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

        // The ads library is initialized with the app id from resources before the banner request,
        // which lists one test device, is loaded.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adBuilder.build();
        adView.loadAd(adRequest);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        prefsEditor = prefs.edit();

        // When the key has never been written, the default "Not found" counts as off, so the level
        // starts silent with the off icon.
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
        // From here the two blink methods keep scheduling each other on animHandler.
        blinkOddCards();
    }

    @Override
    public void onDestroy() {
        // Clearing both handlers before anything is released keeps a queued step or advance from
        // running against torn-down views and players.
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
        // Releasing and nulling each field lets the null checks elsewhere treat the player as
        // gone.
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
        // Resumes the track, or the clapping clip if the level was just won; the field is null
        // when sound is off. Right after onCreate the track is already playing, and start on a
        // playing MediaPlayer does nothing.
        if (bgMusicPlayer != null) {
            bgMusicPlayer.start();
        }
    }
    @Override
    protected void onStop() {
        // Music pauses only once the screen is fully hidden, not when it is merely covered in
        // part.
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if (bgMusicPlayer != null) {
            bgMusicPlayer.pause();
        }
    }
}
