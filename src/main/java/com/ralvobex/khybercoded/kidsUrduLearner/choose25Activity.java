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
 * Same quiz flow as choose24Activity with a different image set; a correct tap leads on to
 * choose26Activity.
 */
public class choose25Activity extends AppCompatActivity implements View.OnClickListener{

    ImageView o1,o2,o3,b,s,h;

    Animation a1,a2;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String sound;

    MediaPlayer correctsoundObj,wrongsoundObj,clapsoundObj;

    AdView mAdViewAD;

    /**
     * Encodes the correct slot: 0 means o1, 2 means o2, 3 means o3. Starting at 0 makes o1 the
     * first right answer.
     */
    int correctValue=0;
    /**
     * Cleared after the first correct answer, so the clap sound and the delayed move happen only
     * once.
     */
    boolean playClappingSound=true;
    /**
     * Set to 1 by any correct tap and never reset.
     */
    int correctChoosen = 0;

    Handler animHandler=new Handler();
    Handler advanceHandler=new Handler();

    /**
     * Endless loop: each half posts the other after 1900 ms. It is cancelled in onDestroy.
     */
    public void animateDown(){
        // clearAnimation first so the shared a1 restarts on all three views.
        o1.clearAnimation(); o1.startAnimation(a1);
        o2.clearAnimation(); o2.startAnimation(a1);
        o3.clearAnimation(); o3.startAnimation(a1);
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateUp();
            }
        }, 1900);  //1.9 seconds delay
    }

    public void animateUp(){
        o1.clearAnimation(); o1.startAnimation(a2);
        o2.clearAnimation(); o2.startAnimation(a2);
        o3.clearAnimation(); o3.startAnimation(a2);
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateDown();
            }
        }, 1900);  //1.9 seconds delay
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getApplicationContext(), Mazeedmushq.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {

        if(v==o1){
            if(correctValue==0) {
                correctChoosen=1;
                o1.setImageResource(R.drawable.tickmark);

                //play correct sound
                sound = prefs.getString("Soundspref", "Not found");
                if (sound.equalsIgnoreCase("on")) {
                    if (correctsoundObj != null) {
                        correctsoundObj.stop();
                        correctsoundObj.release();
                        correctsoundObj = null;
                    }
                    correctsoundObj = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    correctsoundObj.start();
                }

            }else{
                o1.setImageResource(R.drawable.cancelmark);

                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // Vibrate for 500 milliseconds
                vibrator.vibrate(500);

                //play wrong sound
                sound = prefs.getString("Soundspref", "Not found");
                if (sound.equalsIgnoreCase("on")) {

                    if (wrongsoundObj != null) {
                        wrongsoundObj.stop();
                        wrongsoundObj.release();
                        wrongsoundObj = null;
                    }
                    wrongsoundObj = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongsoundObj.start();
                }

                // After 1 s the wrong pick becomes the right slot. m26 always lands in the slot
                // that correctValue names.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Must match where m26 goes below. This is also the starting layout.
                        correctValue=0;

                        o1.setImageResource(R.drawable.m26);
                        o2.setImageResource(R.drawable.m9);
                        o3.setImageResource(R.drawable.m5);

                    }
                }, 1000);  // 1 sec delay


            }
        }else if(v==o2){

            if(correctValue==2) {
                correctChoosen=1;
                o2.setImageResource(R.drawable.tickmark);

                //play correct sound
                sound = prefs.getString("Soundspref", "Not found");
                if (sound.equalsIgnoreCase("on")) {
                    if (correctsoundObj != null) {
                        correctsoundObj.stop();
                        correctsoundObj.release();
                        correctsoundObj = null;
                    }
                    correctsoundObj = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    correctsoundObj.start();
                }


            }else{
                o2.setImageResource(R.drawable.cancelmark);

                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // Vibrate for 500 milliseconds
                vibrator.vibrate(500);

                //play wrong sound
                sound = prefs.getString("Soundspref", "Not found");
                if (sound.equalsIgnoreCase("on")) {

                    if (wrongsoundObj != null) {
                        wrongsoundObj.stop();
                        wrongsoundObj.release();
                        wrongsoundObj = null;
                    }
                    wrongsoundObj = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongsoundObj.start();
                }

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The right answer moves to o2, and m26 is placed there.
                        correctValue=2;

                        o1.setImageResource(R.drawable.m5);
                        o2.setImageResource(R.drawable.m26);
                        o3.setImageResource(R.drawable.m9);
                    }
                }, 1000);  // 1 sec delay
            }
        }else if(v==o3){
            if(correctValue==3) {
                correctChoosen=1;
                o3.setImageResource(R.drawable.tickmark);

                //play correct sound
                sound = prefs.getString("Soundspref", "Not found");
                if (sound.equalsIgnoreCase("on")) {
                    if (correctsoundObj != null) {
                        correctsoundObj.stop();
                        correctsoundObj.release();
                        correctsoundObj = null;
                    }
                    correctsoundObj = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    correctsoundObj.start();
                }

            }else{
                o3.setImageResource(R.drawable.cancelmark);

                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // Vibrate for 500 milliseconds
                vibrator.vibrate(500);

                //play wrong sound
                sound = prefs.getString("Soundspref", "Not found");
                if (sound.equalsIgnoreCase("on")) {

                    if (wrongsoundObj != null) {
                        wrongsoundObj.stop();
                        wrongsoundObj.release();
                        wrongsoundObj = null;
                    }
                    wrongsoundObj = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                    wrongsoundObj.start();
                }

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The right answer moves to o3, and m26 is placed there.
                        correctValue=3;
                        o1.setImageResource(R.drawable.m9);
                        o2.setImageResource(R.drawable.m5);
                        o3.setImageResource(R.drawable.m26);
                    }
                }, 1000);  // 1 sec delay
            }
        }

        if(v==b){
            advanceHandler.removeCallbacksAndMessages(null);
            Intent i=new Intent(getApplicationContext(),Mazeedmushq.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if(v==s){
            // A missing value is not "on", so the first tap turns sound on.
            if(sound.equalsIgnoreCase("on")){ s.setImageResource(R.drawable.sound_off); prefsEditor.putString("Soundspref","off"); }
            else{ s.setImageResource(R.drawable.sound_on); prefsEditor.putString("Soundspref","on"); }
            // commit writes synchronously, so the re-read below sees the new value.
            prefsEditor.commit();
            sound=prefs.getString("Soundspref", "Not found");
        }
        if(v==h){
            advanceHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        //destroy resources and move to next activity
        if(correctChoosen==1 && playClappingSound==true){
            // Cleared before posting, so extra taps during the 2 s wait post no second transition.
            playClappingSound=false;

            if(clapsoundObj!=null){clapsoundObj.stop(); clapsoundObj.release(); clapsoundObj=null;}

            sound = prefs.getString("Soundspref", "Not found");
            if (sound.equalsIgnoreCase("on")) {

                clapsoundObj = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                clapsoundObj.start();

                if (wrongsoundObj != null) {
                    wrongsoundObj.stop();
                    wrongsoundObj.release();
                    wrongsoundObj = null;
                }
                // Reuses the wrong-answer field for this sound, so the previous player is stopped
                // first.
                wrongsoundObj = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                wrongsoundObj.start();
            }

            // The delay lets the sounds play before this screen finishes and choose26Activity
            // opens.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    startActivity(new Intent(getApplicationContext(), choose26Activity.class));
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                }
            }, 2000);  // 2 sec delay



        }




    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose25);

        o1=findViewById(R.id.s1_25);
        o2=findViewById(R.id.s2_25);
        o3=findViewById(R.id.s3_25);
        b=findViewById(R.id.backbtn3);
        s=findViewById(R.id.soundbtn3);
        h=findViewById(R.id.homebtn3);

        correctsoundObj=MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
        wrongsoundObj=MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);

        //set listeners
        o1.setOnClickListener(this);
        o2.setOnClickListener(this);
        o3.setOnClickListener(this);
        b.setOnClickListener(this);
        s.setOnClickListener(this);
        h.setOnClickListener(this);

        prefs= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor=prefs.edit();
        // The "Not found" default shows the sound-off icon.
        sound=prefs.getString("Soundspref", "Not found");
        if (sound.equalsIgnoreCase("on")) {
            s.setImageResource(R.drawable.sound_on);
        }
        else {
            s.setImageResource(R.drawable.sound_off);
        }

        //Admob Parts
        // Initialize the Mobile Ads SDK
        MobileAds.initialize(this,getResources().getString(R.string.App_ID));
        mAdViewAD = (AdView) findViewById(R.id.adView);

        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");  //device ID
        AdRequest adb = adBuilder.build();

        mAdViewAD.loadAd(adb);

        //Animations
        a1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidedownanimation);
        a2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideupanimation);
        // Needs a1 and a2 loaded first, because the loop uses both.
        animateDown();


    }

    @Override
    public void onDestroy() {
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        if (mAdViewAD != null) {
            mAdViewAD.destroy();
        }
        if (correctsoundObj != null) {
            correctsoundObj.release();
            correctsoundObj = null;
        }
        if (wrongsoundObj != null) {
            wrongsoundObj.release();
            wrongsoundObj = null;
        }
        if (clapsoundObj != null) {
            clapsoundObj.release();
            clapsoundObj = null;
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        if (mAdViewAD != null) {
            mAdViewAD.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (mAdViewAD != null) {
            mAdViewAD.resume();
        }
    }

}
