/*
 * Shows a launch screen that plays two animations on the logo in turn and then opens MainActivity.
 * Each stage posts the next one through a Handler with a 2000 ms delay, so the chain runs from
 * onCreate for about four seconds without input. The splash activity is then finished.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class splashscreen extends AppCompatActivity {

    ImageView logoView;
    Animation fadeAnimation,rotateAnimation;

    /**
     * Plays the first animation and schedules the rotation stage 2000 ms later. A Handler created
     * on the main thread posts the Runnable back to that thread.
     */
    void startFadeAnimation()
    {
        logoView.startAnimation(fadeAnimation);
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startRotateAndOpenMain();
            }
        },2000);
    }

    /**
     * Plays the rotation and, 2000 ms later, opens MainActivity and finishes the splash.
     */
    public void startRotateAndOpenMain(){
        logoView.startAnimation(rotateAnimation);//start rotation
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                // Finishing after starting MainActivity removes the splash from the back stack, so
                // Back on the main screen does not return to it.
                finish();
            }
        },2000);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);

        // Both animations load before the chain starts, because each stage reads its field
        // directly.
        logoView=(ImageView)findViewById(R.id.imageView);
        fadeAnimation= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.splashanimation1);
        rotateAnimation=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.splash_rotate_animation);
        startFadeAnimation();
    }
}
