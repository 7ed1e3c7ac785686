package com.ralvobex.khybercoded.kidsUrduLearner;

import android.content.Context;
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
 * Level screen with eight frames: frames 4, 6, 7 and 8 are correct and hide when tapped; frames 1,
 * 2, 3 and 5 are wrong and show a cancel mark. Finding all four correct frames moves on to
 * frog23Activity.
 */
public class frog22Activity extends AppCompatActivity implements  View.OnClickListener{
    ImageView frame1,frame2,frame3,frame4,frame5,frame6,frame7,frame8, backButton,soundButton,homeButton;
    //the below variable is used to store the number of correct frames found
    int correctCount=0;
    String soundSetting;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;

    MediaPlayer correctPlayer,wrongPlayer,backgroundPlayer;
    Animation frogAnimation,transitionAnimation,rotationAnimation;

    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frog22);

        frame1= (ImageView)findViewById(R.id.f1_23);
        frame2= (ImageView)findViewById(R.id.f2_23);
        frame3= (ImageView)findViewById(R.id.f3_23);
        frame4=(ImageView)findViewById(R.id.f4_23);
        frame5=(ImageView)findViewById(R.id.f5_23);
        frame6=(ImageView)findViewById(R.id.f6_23);
        frame7=(ImageView)findViewById(R.id.f7_23);
        frame8=(ImageView)findViewById(R.id.f8_23);
        // These two players are replaced on every tap, so the instances created here serve only as
        // the first ones that the stop-then-null code in onClick discards.
        correctPlayer=MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
        wrongPlayer=MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
        //code for back button to work...
        backButton=(ImageView)findViewById(R.id.backbtn2);
        soundButton=(ImageView)findViewById(R.id.soundbtn2);
        homeButton=(ImageView)findViewById(R.id.homebtn2);

        frame1.setOnClickListener(this);
        frame2.setOnClickListener(this);
        frame3.setOnClickListener(this);
        frame4.setOnClickListener(this);
        frame5.setOnClickListener(this);
        frame6.setOnClickListener(this);
        frame7.setOnClickListener(this);
        frame8.setOnClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // The ad view must be initialised and loaded here so that the pause, resume and destroy
        // calls below have something to act on. The null checks there cover a layout without the
        // view.
        MobileAds.initialize(this, this.getResources().getString(R.string.App_ID));
        adView =(AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        // Requests from the listed device are served as test ads.
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

        AdRequest adRequest=builder.build();

        adView.loadAd(adRequest);

        //reading the saved sound setting and playing the background sound if it is ON

        preferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor=preferences.edit();
        // "Not found" is the fallback when no value has been saved yet; any value other than "on",
        // including that fallback, is treated as sound off.
        soundSetting =preferences.getString("Soundspref","Not found");
        if(soundSetting.equalsIgnoreCase("on")){
            soundButton.setImageResource(R.drawable.sound_on);

            backgroundPlayer=MediaPlayer.create(getApplicationContext(),R.raw.mandak);
            backgroundPlayer.start();
        }
        else{
            soundButton.setImageResource(R.drawable.sound_off);
        }


        frogAnimation= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.froganimation);
        transitionAnimation=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.transition_animation);
        rotationAnimation=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotation);
        //call the method responsible for animating odd frames frog
        animateOddFramesFrog();

    }

    // Runs the animation loop; onDestroy removes its pending steps.
    Handler animHandler = new Handler();
    Handler advanceHandler = new Handler();

    /**
     * Starts an endless six-step cycle. Each step runs about 1000 ms after the previous one: odd
     * frog, odd rotation, odd transition, then even frog, even rotation, even transition, and back
     * to odd frog. Each step posts the next on animHandler, and onDestroy removes these callbacks,
     * so the loop keeps running until the activity is destroyed.
     */
    public void animateOddFramesFrog(){
        // Only visible frames are animated, so correct frames that have been hidden drop out of
        // the cycle. The clearAnimation call lets the new animation replace one still in progress.
        if(frame1.getVisibility()==View.VISIBLE){
            frame1.clearAnimation();
            frame1.startAnimation(frogAnimation);
        }
        if(frame3.getVisibility()==View.VISIBLE){
            frame3.clearAnimation();
            frame3.startAnimation(frogAnimation);
        }
        if(frame5.getVisibility()==View.VISIBLE){
            frame5.clearAnimation();
            frame5.startAnimation(frogAnimation);
        }
        if(frame7.getVisibility()==View.VISIBLE){
            frame7.clearAnimation();
            frame7.startAnimation(frogAnimation);
        }

        /** after calling animateOddFramesFrog() a handler is included to postpone the function call i.e. animateOddFramesRotation() for
         * 1000ms(ie a second)*/

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddFramesRotation();
            }
        },1000);


    }
    public void animateOddFramesRotation(){
        if(frame1.getVisibility()==View.VISIBLE){
            frame1.clearAnimation();
            frame1.startAnimation(rotationAnimation);
        }
        if(frame3.getVisibility()==View.VISIBLE){
            frame3.clearAnimation();
            frame3.startAnimation(rotationAnimation);
        }
        if(frame5.getVisibility()==View.VISIBLE){
            frame5.clearAnimation();
            frame5.startAnimation(rotationAnimation);
        }
        if(frame7.getVisibility()==View.VISIBLE){
            frame7.clearAnimation();
            frame7.startAnimation(rotationAnimation);
        }

        /** after calling animateOddFramesRotation() a handler is included to postpone the function call i.e. animateOddFramesTransition() for
         * 1000ms(ie a second)*/

        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddFramesTransition();
            }
        },1000);


    }
    public void animateOddFramesTransition(){
        if(frame1.getVisibility()==View.VISIBLE){
            frame1.clearAnimation();
            frame1.startAnimation(transitionAnimation);
        }
        if(frame3.getVisibility()==View.VISIBLE){
            frame3.clearAnimation();
            frame3.startAnimation(transitionAnimation);
        }
        if(frame5.getVisibility()==View.VISIBLE){
            frame5.clearAnimation();
            frame5.startAnimation(transitionAnimation);
        }
        if(frame7.getVisibility()==View.VISIBLE){
            frame7.clearAnimation();
            frame7.startAnimation(transitionAnimation);
        }
        //after calling animateOddFramesTransition() a handler is included to postpone the function call i.e. animateEvenFramesFrog() for
        // 1000ms(ie a second)
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenFramesFrog();

            }
        },1000);

    }
    public void animateEvenFramesFrog(){

        if(frame2.getVisibility()==View.VISIBLE){
            frame2.clearAnimation();
            frame2.startAnimation(frogAnimation);
        }
        if(frame4.getVisibility()==View.VISIBLE){
            frame4.clearAnimation();
            frame4.startAnimation(frogAnimation);
        }
        if(frame6.getVisibility()==View.VISIBLE){
            frame6.clearAnimation();
            frame6.startAnimation(frogAnimation);
        }
        if(frame8.getVisibility()==View.VISIBLE){
            frame8.clearAnimation();
            frame8.startAnimation(frogAnimation);
        }
        // after calling animateEvenFramesFrog() a handler is included to postpone the function call i.e. animateEvenFramesRotation() for
        //1000ms(ie a second)
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenFramesRotation();
            }
        },1000);

    }
    public void animateEvenFramesRotation(){
        if(frame2.getVisibility()==View.VISIBLE){
            frame2.clearAnimation();
            frame2.startAnimation(rotationAnimation);
        }
        if(frame4.getVisibility()==View.VISIBLE){
            frame4.clearAnimation();
            frame4.startAnimation(rotationAnimation);
        }
        if(frame6.getVisibility()==View.VISIBLE){
            frame6.clearAnimation();
            frame6.startAnimation(rotationAnimation);
        }
        if(frame8.getVisibility()==View.VISIBLE){
            frame8.clearAnimation();
            frame8.startAnimation(rotationAnimation);
        }
        //after calling animateEvenFramesRotation() a handler is included to postpone the function call i.e. animateEvenFramesTransition()
        //for 1000ms(ie a second)
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateEvenFramesTransition();
            }
        },1000);

    }
    /**
     * This step closes the cycle by scheduling animateOddFramesFrog again, so the full cycle
     * repeats every six seconds.
     */
    public void animateEvenFramesTransition(){
        if(frame2.getVisibility()==View.VISIBLE){
            frame2.clearAnimation();
            frame2.startAnimation(transitionAnimation);
        }
        if(frame4.getVisibility()==View.VISIBLE){
            frame4.clearAnimation();
            frame4.startAnimation(transitionAnimation);
        }
        if(frame6.getVisibility()==View.VISIBLE){
            frame6.clearAnimation();
            frame6.startAnimation(transitionAnimation);
        }
        if(frame8.getVisibility()==View.VISIBLE){
            frame8.clearAnimation();
            frame8.startAnimation(transitionAnimation);
        }
        //after calling animateEvenFramesTransition() a handler is included to postpone the function call i.e. animateOddFramesFrog() for
        //1000ms(ie a second)
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOddFramesFrog();
            }
        },1000);

    }
    //called when the device back button is pressed
    @Override
    public void onBackPressed() {
        // super.onBackPressed() already finishes this activity. The explicit Intent still opens
        // Mazeedmushq as a new instance with the right-slide transition.
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        Intent prevActivity=new Intent(getApplicationContext(),Mazeedmushq.class);
        startActivity(prevActivity);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {
        // A hidden piece still takes touches while its animation runs; it has already counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        final Intent mainIntent;
        if(v==frame1){
            frame1.setImageResource(R.drawable.cancelmark);
            //code for vibration effect
            Vibrator vibrator=(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            // Re-reads the stored setting on every tap, so a change made on another screen applies
            // without recreating this activity.
            soundSetting =preferences.getString("Soundspref","Not found");
            if(soundSetting.equalsIgnoreCase("on")){
                // Stopping and dropping the previous player lets a rapid second tap restart the
                // clip from the beginning. The old player is stopped and released.
                if(wrongPlayer!=null){
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer=null;
                }
                wrongPlayer=MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        else if(v==frame2){
            frame2.setImageResource(R.drawable.cancelmark);
            Vibrator vibrator=(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            soundSetting =preferences.getString("Soundspref","Not found");
            if(soundSetting.equalsIgnoreCase("on")){
                if(wrongPlayer!=null){
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer=null;
                }
                wrongPlayer=MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        else if(v==frame3){
            frame3.setImageResource(R.drawable.cancelmark);
            Vibrator vibrator=(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            soundSetting =preferences.getString("Soundspref","Not found");
            if(soundSetting.equalsIgnoreCase("on")){
                if(wrongPlayer!=null){
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer=null;
                }
                wrongPlayer=MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        else if(v==frame4){
            // Hiding the frame both removes it from the animation loop and stops it from being
            // tapped again to raise correctCount.
            frame4.setVisibility(View.INVISIBLE);
            soundSetting =preferences.getString("Soundspref","Not found");
            if(soundSetting.equalsIgnoreCase("on")){
                if(correctPlayer!=null){
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer=null;
                }
                correctPlayer=MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                correctPlayer.start();
            }
            correctCount=correctCount+1;
        }
        else if(v==frame5){
            frame5.setImageResource(R.drawable.cancelmark);
            Vibrator vibrator=(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            soundSetting =preferences.getString("Soundspref","Not found");
            if(soundSetting.equalsIgnoreCase("on")){
                if(wrongPlayer!=null){
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer=null;
                }
                wrongPlayer=MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);
                wrongPlayer.start();
            }
        }
        else if(v==frame6){
            frame6.setVisibility(View.INVISIBLE);
            soundSetting =preferences.getString("Soundspref","Not found");
            if(soundSetting.equalsIgnoreCase("on")){
                if(correctPlayer!=null){
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer=null;
                }
                correctPlayer=MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                correctPlayer.start();
            }
            correctCount=correctCount+1;
        }
        else if(v==frame7){
            frame7.setVisibility(View.INVISIBLE);
            soundSetting =preferences.getString("Soundspref","Not found");
            if(soundSetting.equalsIgnoreCase("on")){
                if(correctPlayer!=null){
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer=null;
                }
                correctPlayer=MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                correctPlayer.start();
            }
            correctCount=correctCount+1;
        }
        else if(v==frame8){
            frame8.setVisibility(View.INVISIBLE);
            soundSetting =preferences.getString("Soundspref","Not found");
            if(soundSetting.equalsIgnoreCase("on")){
                if(correctPlayer!=null){
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer=null;
                }
                correctPlayer=MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
                correctPlayer.start();
            }
            correctCount=correctCount+1;
        }
        // These are separate ifs rather than else-ifs. A frame click falls through them harmlessly
        // because v cannot equal more than one view.
        if(v==backButton){
            advanceHandler.removeCallbacksAndMessages(null);
            Intent previousActivity=new Intent(getApplicationContext(),Mazeedmushq.class);
            startActivity(previousActivity);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();


        }
        if(v==soundButton){
            // Uses the cached soundSetting rather than re-reading the preference. It stays current
            // because every branch above, and each toggle, refreshes it.
            if(soundSetting.equalsIgnoreCase("on")){
                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref","off");
                preferencesEditor.commit();
                soundSetting =preferences.getString("Soundspref","Not found");
                // Turning sound off releases the background player entirely, whereas onStop only
                // pauses it. A later toggle to on relies on the null check below to create a fresh
                // one.
                if(backgroundPlayer!=null){
                    backgroundPlayer.release();
                    backgroundPlayer=null;
                }
            }
            else {
                soundButton.setImageResource(R.drawable.sound_on);
                preferencesEditor.putString("Soundspref","on");
                preferencesEditor.commit();
                soundSetting =preferences.getString("Soundspref","Not found");
                // Only creates a player when none exists, so toggling on twice never stacks two
                // background tracks.
                if (backgroundPlayer == null) {
                    backgroundPlayer=MediaPlayer.create(getApplicationContext(),R.raw.mandak);
                    backgroundPlayer.start();
                }
            }
        }
        if(v==homeButton){
            advanceHandler.removeCallbacksAndMessages(null);
            mainIntent=new Intent(getApplicationContext(),MainActivity.class);
            startActivity(mainIntent);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            finish();

        }
        //below checks the total number of correct answers found in this activity and if it becomes 4(i.e. found all the correct answers) than the activity is destroyed
        if(correctCount==4){
            correctCount=correctCount+1;
            // Stops the looping background before the clapping sound takes over the same field.
            // With sound off, backgroundPlayer stays null, so onStop has nothing to stop.
            if(backgroundPlayer!=null){
                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer=null;
            }
            soundSetting =preferences.getString("Soundspref","Not found");
            if(soundSetting.equalsIgnoreCase("on")){
                backgroundPlayer=MediaPlayer.create(getApplicationContext(),R.raw.clapping_sound);
                backgroundPlayer.start();
                //stopping already running wrongPlayer (if any exists) and playing the applause voice
                if(wrongPlayer!=null){
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer=null;
                }
                // wrongPlayer is reused for the applause clip here, so a later wrong tap will stop
                // the applause.
                wrongPlayer=MediaPlayer.create(getApplicationContext(),R.raw.wahwah);
                wrongPlayer.start();

            }
            /** below is a handler which starts the next frog activity and finishes the current activity in order to
             * free memory*/
            // The 2000 ms delay lets the clapping and applause sounds play before frog23Activity
            // starts. Leaving with back or home in the meantime cancels this runnable.
            advanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final Intent frog23Intent=new Intent(getApplicationContext(),frog23Activity.class);
                    startActivity(frog23Intent);
                    overridePendingTransition(R.anim.slide_in_bottom,R.anim.slide_out_bottom);
                    finish();

                }
            },2000);


        }

    }

    @Override
    public void onDestroy() {
        animHandler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        // Destroying the ad view before super releases its resources while the activity is still
        // valid.
        if (adView != null) {
            adView.destroy();
        }
        if (correctPlayer != null) {
            correctPlayer.release();
            correctPlayer = null;
        }
        if (wrongPlayer != null) {
            wrongPlayer.release();
            wrongPlayer = null;
        }
        if (backgroundPlayer != null) {
            backgroundPlayer.release();
            backgroundPlayer = null;
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        // The ad view resumes after super and pauses before it, mirroring the activity lifecycle
        // order.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        if(backgroundPlayer!=null){
            backgroundPlayer.start();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // The music pauses while the screen is hidden, and onResume starts it again.
        if(backgroundPlayer!=null){
            backgroundPlayer.pause();
        }
    }


}
