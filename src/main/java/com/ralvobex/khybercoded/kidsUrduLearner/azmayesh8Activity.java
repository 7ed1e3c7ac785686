/*
 * Runs a timed drag-and-drop matching round with four images in two pairs. Dragging one image of a
 * pair onto its partner swaps the two into place, changes their pictures and counts one solved
 * pair. onTouch moves the dragged image and, on release, hands the drop to checkDrop. checkDrop
 * rewards a hit with praise audio and punishes a miss with vibration, sound and two penalty points
 * in the shared IntHolder counters. A one-second Timer, posted to the main thread, counts down
 * IntHolder's minutes and seconds, adds time penalties and ends the round at zero or on the 45th
 * tick, while hideIcons and showIcons blink all eight images until any image is touched or a
 * distracter is clicked.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Timer;
import java.util.TimerTask;

public class azmayesh8Activity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener
{
    AdView adView;
    ImageView twentyNineImage,thirtyImage,thirtyOneImage,thirtyTwoImage;
    ImageView backButton,soundButton,homeButton;
    ImageView jeemImage,alifImage,heImage,alifMadaImage;
    /**
     * gDrag holds the last dragged top-left of twentyNineImage and gStart its position at
     * ACTION_DOWN. The j, h and i groups below hold the same for thirtyTwoImage, thirtyImage and
     * thirtyOneImage. Both images of a pair are recorded together so checkDrop can swap them.
     */
    float gDragX,gDragY,gStartX,gStartY;
    float jDragX,jDragY,jStartX,jStartY;
    float hDragX,hDragY,hStartX,hStartY;
    float iDragX,iDragY,iStartX,iStartY;
    /**
     * Shared by all four draggable images: set on ACTION_DOWN and cleared on release, so a MOVE is
     * followed only while it is true.
     */
    boolean dragging = false;
    /**
     * Cleared by checkDrop once twentyNineImage and thirtyTwoImage are matched, after which
     * onTouch ignores those two images. rightPairActive does the same for thirtyImage and
     * thirtyOneImage.
     */
    boolean leftPairActive = true;
    boolean rightPairActive = true;
    /**
     * Number of matched pairs. Reaching 2 triggers the end-of-round block in onTouch, which then
     * raises it to 3.
     */
    int solvedCount = 0;
    MediaPlayer clapPlayer;
    MediaPlayer praisePlayer, tryAgainPlayer;
    /**
     * The Timer runs its task on its own background thread. handler is created with the activity
     * on the main thread, so the task can post UI work to it.
     */
    Timer timer = new Timer();
    final Handler handler = new Handler();
    /**
     * Carries only the delayed move to finalActivity after both pairs are solved, so back, home
     * and onDestroy can cancel it with removeCallbacksAndMessages(null).
     */
    Handler advanceHandler = new Handler();
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Cached sound preference. "on" enables audio; any other value, including the "Not found"
     * default, keeps it silent.
     */
    String soundSetting;
    /**
     * blinking is cleared by user input or onDestroy. hideIcons sets blinkMode to "off" once it
     * sees blinking false, and showIcons runs its step only while blinkMode is "on".
     */
    String blinkMode="on";
    boolean blinking=true;

    /**
     * Returns 1 when the dragged image's last top-left lies inside the target's adjusted box and 0
     * otherwise, and does all feedback (swap, sounds, vibration, penalty) here as a side effect.
     * pieceTag picks the drag fields tested: "a" uses twentyNineImage's, "b" thirtyTwoImage's, "c"
     * thirtyImage's and "d" thirtyOneImage's. Any other tag goes straight to the miss path.
     */
    public int checkDrop(String pieceTag, ImageView targetView)
    {
        // The box comes from the target's layout bounds (getLeft, getTop and so on), which setX
        // and setY do not change. It is shifted up and left by 100, with the right edge pulled in
        // by 120. Example: left 400, top 300, right 600, bottom 500 gives 300..480 across and
        // 200..400 down. A drop at (350, 250) hits; one at (490, 250) misses because Rect.contains
        // excludes the right and bottom edges.
        Rect rect=new Rect();
        // Top, left, right and bottom of the correct drop area for the "a" image
        rect.top=targetView.getTop()-100;
        rect.left=targetView.getLeft()-100;
        rect.right=targetView.getRight()-120;
        rect.bottom=targetView.getBottom()-100;
        if(pieceTag.trim().equalsIgnoreCase("a".trim()))
        {
            // On a hit the left pair trades places using the ACTION_DOWN snapshot. thirtyTwoImage
            // goes to where twentyNineImage started and twentyNineImage to where thirtyTwoImage
            // started, then both get their matched pictures.
            if(rect.contains((int)gDragX,(int) gDragY))
            {
                thirtyTwoImage.setY(gStartY);
                thirtyTwoImage.setX(gStartX);
                twentyNineImage.setY(jStartY);
                twentyNineImage.setX(jStartX);
                twentyNineImage.setImageResource(R.drawable.hb25);
                thirtyTwoImage.setImageResource(R.drawable.hb22);
                // Clearing the flag before counting stops onTouch from handling either image of
                // this pair again, so the pair adds to solvedCount once.
                leftPairActive=false;
                solvedCount++;
                // SHARED PREFERENCES
                // get Sound setting from shared preferences
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on"))
                {
                    if (praisePlayer != null)
                    {
                        praisePlayer.stop();
                        praisePlayer.release();
                        praisePlayer = null;
                    }
                    // Any earlier praise clip is stopped and released first, so each hit plays
                    // from a fresh player and the field holds one player at a time.
                    praisePlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    praisePlayer.start();
                }
                return 1;
            }
        }
        else if(pieceTag.trim().equalsIgnoreCase("b".trim()))
        {
            // Same outcome as "a", but tested with thirtyTwoImage's drag position, since here that
            // image is the one moved onto twentyNineImage.
            if(rect.contains((int)jDragX,(int) jDragY))
            {

                thirtyTwoImage.setY(gStartY);
                thirtyTwoImage.setX(gStartX);
                twentyNineImage.setY(jStartY);
                twentyNineImage.setX(jStartX);
                twentyNineImage.setImageResource(R.drawable.hb25);
                thirtyTwoImage.setImageResource(R.drawable.hb22);
                leftPairActive=false;
                solvedCount++;
                // SHARED PREFERENCES
                // get Sound setting from shared preferences
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on"))
                {
                    if (praisePlayer != null)
                    {
                        praisePlayer.stop();
                        praisePlayer.release();
                        praisePlayer = null;
                    }
                    praisePlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    praisePlayer.start();
                }
                return 1;
            }
        }
        else if(pieceTag.trim().equalsIgnoreCase("c".trim()))
        {
            // The right pair trades places the same way: thirtyOneImage takes thirtyImage's
            // starting spot and thirtyImage takes thirtyOneImage's.
            if(rect.contains((int)hDragX,(int) hDragY))
            {
                thirtyOneImage.setY(hStartY);
                thirtyOneImage.setX(hStartX);
                thirtyImage.setX(iStartX);
                thirtyImage.setY(iStartY);
                thirtyImage.setImageResource(R.drawable.hb24);
                thirtyOneImage.setImageResource(R.drawable.hb23);
                rightPairActive=false;
                solvedCount++;
                // SHARED PREFERENCES
                // get Sound setting from shared preferences
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on"))
                {
                    if (praisePlayer != null)
                    {
                        praisePlayer.stop();
                        praisePlayer.release();
                        praisePlayer = null;
                    }
                    praisePlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    praisePlayer.start();
                }
                return 1;
            }
        }
        else if(pieceTag.trim().equalsIgnoreCase("d".trim()))
        {
            // Tested with thirtyOneImage's drag position against the box built from thirtyImage.
            if(rect.contains((int)iDragX,(int) iDragY))
            {
                thirtyOneImage.setY(hStartY);
                thirtyOneImage.setX(hStartX);
                thirtyImage.setX(iStartX);
                thirtyImage.setY(iStartY);
                // The "d" branch sets the same drawables as the "c" branch, hb24 on thirtyImage
                // and hb23 on thirtyOneImage.
                thirtyImage.setImageResource(R.drawable.hb24);
                thirtyOneImage.setImageResource(R.drawable.hb23);
                rightPairActive=false;
                solvedCount++;
                // SHARED PREFERENCES
                // get Sound setting from shared preferences
                soundSetting = prefs.getString("Soundspref", "Not found");
                if (soundSetting.equalsIgnoreCase("on"))
                {
                    if (praisePlayer != null)
                    {
                        praisePlayer.stop();
                        praisePlayer.release();
                        praisePlayer = null;
                    }
                    praisePlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                    praisePlayer.start();
                }
                return 1;
            }
        }
        // VIBRATOR ERROR
        // VIBRATOR RESULT
        Vibrator vibrator= (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Every miss, whatever the tag, reaches this point. The device vibrates for 500 ms and the
        // shared penalty total grows by 2 whether or not sound is on.
        vibrator.vibrate(500);
        // INCREASE COUNTER FOR ERROR
        IntHolder.penaltyPoints+=2;
        // SOUND FOR ERROR
        // MediaPlayer makes sounds
        // If music player was not set, create new
        if (tryAgainPlayer == null)
        {
            // SHARED PREFERENCES
            // get Sound setting from shared preferences
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on"))
            {
                if (tryAgainPlayer != null)
                {
                    tryAgainPlayer.stop();
                    tryAgainPlayer.release();
                    tryAgainPlayer = null;
                }
                tryAgainPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                tryAgainPlayer.start();
            }
        }
        // If player was already set, create a new one again
        else
        {
            // Once tryAgainPlayer exists, this branch plays the sound only when sound is on, and
            // the old player is replaced without stop or release.
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on"))
            {
                tryAgainPlayer = MediaPlayer.create(getApplicationContext(), R.raw.drust_nahe);
                tryAgainPlayer.start();
                // The completion listener is empty, so nothing happens when the clip ends.
                tryAgainPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer)
                    {
                    }
                });
            }
        }
        // A return of 0 makes onTouch give the image its miss picture and snap it back to its
        // start.
        return 0;
    }

    /**
     * One half of the blink loop. While blinking is true, it hides all eight images and posts
     * showIcons after 500 ms; showIcons shows them again and posts hideIcons after 1000 ms. Each
     * cycle therefore hides the images for half a second and shows them for one second.
     */
    public void hideIcons()
    {
        if(blinking)
        {
            // Only twentyNineImage's visibility is checked; it stands for all eight because the
            // loop switches them together.
            if (twentyNineImage.getVisibility() == View.VISIBLE)
            {
                twentyNineImage.setVisibility(View.INVISIBLE);
                thirtyImage.setVisibility(View.INVISIBLE);
                thirtyOneImage.setVisibility(View.INVISIBLE);
                thirtyTwoImage.setVisibility(View.INVISIBLE);
                // distracters
                alifImage.setVisibility(View.INVISIBLE);
                jeemImage.setVisibility(View.INVISIBLE);
                heImage.setVisibility(View.INVISIBLE);
                alifMadaImage.setVisibility(View.INVISIBLE);
            }
            // Each call creates a new Handler on the calling thread. The loop keeps running until
            // blinking is false, which onDestroy also sets.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    showIcons();
                }
            }, 500); // 500ms delay
        }
        else
        {
            // Once blinking is false, no showIcons is posted and the loop ends here. The images
            // end visible either way. A clear during the hidden half is seen only after showIcons
            // has shown them again, and a clear during the shown half stops the next hide.
            blinkMode="off";
        }

    }
    public void showIcons()
    {
        if(blinkMode.equalsIgnoreCase("on"))
        {
            if (twentyNineImage.getVisibility() == View.INVISIBLE)
            {
                twentyNineImage.setVisibility(View.VISIBLE);
                thirtyImage.setVisibility(View.VISIBLE);
                thirtyOneImage.setVisibility(View.VISIBLE);
                thirtyTwoImage.setVisibility(View.VISIBLE);
                // distracters
                alifImage.setVisibility(View.VISIBLE);
                jeemImage.setVisibility(View.VISIBLE);
                heImage.setVisibility(View.VISIBLE);
                alifMadaImage.setVisibility(View.VISIBLE);
            }
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    hideIcons();
                }
            }, 1000); // 1000ms delay
        }
    }

    @Override
    public void onBackPressed()
    {
        // The pending two-second move to finalActivity is cancelled before MainActivity starts, so
        // a solved round cannot open finalActivity after leaving. The timer is cancelled too, so
        // no further countdown ticks are scheduled.
        super.onBackPressed();
        advanceHandler.removeCallbacksAndMessages(null);
        // OPEN MAIN SCREEN ON BACK BUTTON PRESS
        Intent levels = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(levels);
        timer.cancel();
        timer.purge();
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
        finish();
    }
    @Override
    public void onClick(View view)
    {
        // used for back button
        if(view == backButton)
        {
            // Same exit as onBackPressed: cancel the delayed transition, open MainActivity, stop
            // the timer and slide out.
            advanceHandler.removeCallbacksAndMessages(null);
            // open main activity on back button press
            Intent moveToMain = new Intent(getApplicationContext(),MainActivity.class);
            startActivity(moveToMain);
            timer.cancel();
            timer.purge();
            // set animation for going back
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            // close this activity
            finish();
        }

        // sound button
        if(view == soundButton)
        {
            // Toggles from the cached value: "on" becomes "off", and anything else, including the
            // "Not found" default, becomes "on". commit writes synchronously before the value is
            // read back into soundSetting.
            if (soundSetting.equalsIgnoreCase("on"))
            {
                // IMPLEMENT SHARED PREFERENCES
                soundButton.setImageResource(R.drawable.sound_off);
                prefsEditor.putString("Soundspref", "off"); // Value to store
                prefsEditor.commit(); // Commit the edits!
            }
            else
            {
                // IMPLEMENT SHARED PREFERENCES
                soundButton.setImageResource(R.drawable.sound_on);
                prefsEditor.putString("Soundspref", "on"); // Value to store
                prefsEditor.commit(); // Commit the edits!
            }
            // get Sound setting from shared preferences
            soundSetting = prefs.getString("Soundspref", "Not found");
        }

        // home button
        if(view == homeButton)
        {
            advanceHandler.removeCallbacksAndMessages(null);
            // open main activity on back button press
            Intent moveToMain = new Intent(getApplicationContext(),MainActivity.class);
            startActivity(moveToMain);
            timer.cancel();
            // set animation for going back
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            // close this activity
            finish();
        }
        // Clicking any distracter only stops the blinking; it neither scores nor adds penalty
        // points.
        if(view==alifImage)
        {
            blinking=false;
        }
        if(view == jeemImage)
        {
            blinking=false;
        }
        if(view == heImage)
        {
            blinking=false;
        }
        if(view == alifMadaImage)
        {
            blinking=false;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_azmayesh8);
        // final because the timer task's inner Runnable reads it.
        final TextView timerText = (TextView) findViewById(R.id.txt13);
        // ADMOB
        // Initialize the Mobile Ads SDK
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) this.findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest request = builder.build();
        adView.loadAd(request);

        // Timer CODE
        // RESET TO ZERO
        IntHolder.elapsedSeconds = 0;
        // Scheduled every 1000 ms starting at once. The TimerTask only posts a Runnable to
        // handler, so every view change and IntHolder update on a tick happens on the main thread.
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // While secondsLeft is above zero it is decremented before display, with a
                        // leading zero once the new value is 9 or less. Example: minutesLeft 1 and
                        // secondsLeft 11 shows "01 : 10", and the next tick shows "01 : 09". At 0
                        // seconds, a tick borrows a minute and resets to 59 without updating the
                        // text.
                        if (IntHolder.secondsLeft > 0)
                        {
                            if (IntHolder.secondsLeft > 10)
                            {
                                timerText.setText("0" + IntHolder.minutesLeft + " : " + --IntHolder.secondsLeft);
                            }
                            else
                            {
                                timerText.setText("0" + IntHolder.minutesLeft + " : 0" + --IntHolder.secondsLeft);
                            }
                        }
                        else if (IntHolder.minutesLeft > 0)
                        {
                            IntHolder.minutesLeft--;
                            IntHolder.secondsLeft = 59;
                        }
                        else if (IntHolder.minutesLeft == 0 && IntHolder.secondsLeft == 0)
                        {
                            // When both reach zero the round ends in finalActivity. The timer is
                            // cancelled so no later tick is scheduled, but the rest of this tick,
                            // including the elapsed count below, still runs.
                            Intent openfinal = new Intent(getApplicationContext(), finalActivity.class);
                            startActivity(openfinal);
                            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                            timer.cancel();
                            timer.purge();
                            finish();
                        }
                        // ELAPSED TIME COUNTER
                        IntHolder.elapsedSeconds++;
                        // elapsedSeconds counts ticks since onCreate reset it, and the first tick
                        // runs at once, so tick 10 lands about nine seconds in. Every fifth tick
                        // from 10 to 40 adds a growing penalty of 1 to 7, 28 points in all by tick
                        // 40. Tick 45 ends the round regardless of the countdown.
                        if (IntHolder.elapsedSeconds == 10)
                        {
                            IntHolder.penaltyPoints += 1;
                        }
                        else if (IntHolder.elapsedSeconds == 15)
                        {
                            IntHolder.penaltyPoints += 2;
                        }
                        else if (IntHolder.elapsedSeconds == 20)
                        {
                            IntHolder.penaltyPoints += 3;
                        }
                        else if (IntHolder.elapsedSeconds == 25)
                        {
                            IntHolder.penaltyPoints += 4;
                        }
                        else if (IntHolder.elapsedSeconds == 30)
                        {
                            IntHolder.penaltyPoints += 5;
                        }
                        else if (IntHolder.elapsedSeconds == 35)
                        {
                            IntHolder.penaltyPoints += 6;
                        }
                        else if (IntHolder.elapsedSeconds == 40)
                        {
                            IntHolder.penaltyPoints += 7;
                        }
                        else if (IntHolder.elapsedSeconds == 45)
                        {
                            // OPEN FINAL ACTIVITY INSTEAD
                            Intent openfinal = new Intent(getApplicationContext(), finalActivity.class);
                            startActivity(openfinal);
                            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                            timer.cancel();
                            timer.purge();
                            finish();
                        }
                    }
                });
            }
        }, 0, 1000);
        // instantiate audio player
        praisePlayer = MediaPlayer.create(getApplicationContext(),R.raw.zabardast);
        // Unless MediaPlayer.create returns null, this makes tryAgainPlayer non-null from the
        // start, so a first miss takes checkDrop's else branch.
        tryAgainPlayer = MediaPlayer.create(getApplicationContext(),R.raw.drust_nahe);

        // for the blinking distracters to work
        alifImage = (ImageView)findViewById(R.id.hhalif1);
        jeemImage = (ImageView)findViewById(R.id.hhjeem1);
        heImage = (ImageView)findViewById(R.id.hhhi1);
        alifMadaImage = (ImageView)findViewById(R.id.hhalifmada1);

        alifImage.setOnClickListener(this);
        jeemImage.setOnClickListener(this);
        heImage.setOnClickListener(this);
        alifMadaImage.setOnClickListener(this);

        twentyNineImage = (ImageView)findViewById(R.id.twentynine1);
        thirtyImage = (ImageView)findViewById(R.id.thirty1);
        thirtyOneImage = (ImageView)findViewById(R.id.thirtyone1);
        thirtyTwoImage = (ImageView)findViewById(R.id.thirtytwo1);

        // back button and sound button
        backButton = (ImageView) findViewById(R.id.backbtn13);
        soundButton = (ImageView) findViewById(R.id.soundbtn13);

        // Only these four images respond to drags. onTouch pairs twentyNineImage with
        // thirtyTwoImage and thirtyImage with thirtyOneImage.
        twentyNineImage.setOnTouchListener(this);
        thirtyImage.setOnTouchListener(this);
        thirtyOneImage.setOnTouchListener(this);
        thirtyTwoImage.setOnTouchListener(this);

        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);


        // SHARED PREFERENCES
        // GET THE DEFAULT SH. PREF. OBJECT
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // GET THE SHARED PREFERENCES OBJECT EDITOR
        prefsEditor = prefs.edit();
        // get Sound setting from shared preferences
        soundSetting = prefs.getString("Soundspref", "Not found");
        // set icon according to saved settings
        if (soundSetting.equalsIgnoreCase("on"))
        {
            soundButton.setImageResource(R.drawable.sound_on);
        }
        else
        {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        // for blinking icons at the start
        hideIcons();
    }
    // ADMOB
    @Override
    public void onDestroy()
    {
        // Stops the timer, drops tick runnables already queued on handler and cancels the delayed
        // transition before freeing the ad view and whichever players exist.
        timer.cancel();
        timer.purge();
        handler.removeCallbacksAndMessages(null);
        advanceHandler.removeCallbacksAndMessages(null);
        blinking=false;
        if (adView != null)
        {
            adView.destroy();
        }
        if (clapPlayer != null)
        {
            clapPlayer.release();
            clapPlayer = null;
        }
        if (praisePlayer != null)
        {
            praisePlayer.release();
            praisePlayer = null;
        }
        if (tryAgainPlayer != null)
        {
            tryAgainPlayer.release();
            tryAgainPlayer = null;
        }
        super.onDestroy();
    }
    @Override
    public void onPause()
    {
        // The banner is paused while the activity is not in the foreground and resumed again in
        // onResume.
        if (adView != null)
        {
            adView.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume()
    {
        super.onResume();
        if (adView != null)
        {
            adView.resume();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        // Any touch on one of the four images, even one of a solved pair, stops the blinking
        // first.
        blinking=false;
        int dropResult;
        // Each branch handles its image only while that pair is unsolved. After that, touches on
        // the pair skip to the end-of-round check and are consumed without effect.
        if(view==twentyNineImage && leftPairActive)
        {
            switch(motionEvent.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    dragging=true;
                    // ACTION_DOWN snapshots both images of the pair. checkDrop needs the partner's
                    // position for the swap, and the dragged image's is used to snap back on a
                    // miss and for the unmoved-release test.
                    jStartX=thirtyTwoImage.getX();
                    jStartY=thirtyTwoImage.getY();
                    gStartX=twentyNineImage.getX();
                    gStartY=twentyNineImage.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(dragging)
                    {
                        // The image's top-left is set half a width left of and one and a half
                        // heights above the finger's raw screen position, using integer halves.
                        // Example: width 100, height 81, rawX 500, rawY 900 give X 450 and Y 900 -
                        // 121 = 779, so the image rides above the finger. These are the values
                        // checkDrop later tests.
                        gDragX=motionEvent.getRawX()-(twentyNineImage.getWidth()/2);
                        gDragY=motionEvent.getRawY()-(twentyNineImage.getHeight()*3/2);
                        twentyNineImage.setX(gDragX);
                        twentyNineImage.setY(gDragY);
                        break;
                    }
                    // a move without an active drag is handled like a release
                case MotionEvent.ACTION_UP:
                    dragging=false;
                    // A release runs checkDrop only when the image has moved from where it was at
                    // ACTION_DOWN, so a tap with no movement is not judged.
                    if(twentyNineImage.getX()==gStartX && twentyNineImage.getY()==gStartY)
                    {
                        break;
                    }
                    dropResult=checkDrop("a",thirtyTwoImage); // Correct position called a
                    // A miss leaves the image showing a different picture and returns it to where
                    // ACTION_DOWN found it. The partner is untouched because it never moved.
                    if(dropResult==0)
                    {
                        twentyNineImage.setImageResource(R.drawable.hr22);
                        twentyNineImage.setX(gStartX);
                        twentyNineImage.setY(gStartY);
                    }
                    break;
            }
        }
        else if(view==thirtyTwoImage && leftPairActive)
        {
            switch(motionEvent.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    dragging=true;
                    gStartX=twentyNineImage.getX();
                    gStartY=twentyNineImage.getY();
                    jStartX=thirtyTwoImage.getX();
                    jStartY=thirtyTwoImage.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(dragging)
                    {
                        jDragX=motionEvent.getRawX()-(thirtyTwoImage.getWidth()/2);
                        jDragY=motionEvent.getRawY()-(thirtyTwoImage.getHeight()*3/2);
                        thirtyTwoImage.setX(jDragX);
                        thirtyTwoImage.setY(jDragY);
                        break;
                    }
                    // a move without an active drag is handled like a release
                case MotionEvent.ACTION_UP:
                    dragging=false;
                    if(thirtyTwoImage.getX()==jStartX && thirtyTwoImage.getY()==jStartY)
                    {
                        break;
                    }
                    // thirtyTwoImage is the dragged piece here, so the roles flip: twentyNineImage
                    // is the target, and "b" makes checkDrop read jDragX and jDragY.
                    dropResult=checkDrop("b",twentyNineImage);
                    if(dropResult==0)
                    {
                        thirtyTwoImage.setImageResource(R.drawable.hr25);
                        thirtyTwoImage.setX(jStartX);
                        thirtyTwoImage.setY(jStartY);
                    }
                    break;
            }
        }
        else if(view==thirtyImage && rightPairActive)
        {
            switch(motionEvent.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    dragging=true;
                    iStartX=thirtyOneImage.getX();
                    iStartY=thirtyOneImage.getY();
                    hStartX=thirtyImage.getX();
                    hStartY=thirtyImage.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(dragging)
                    {
                        hDragX=motionEvent.getRawX()-(thirtyImage.getWidth()/2);
                        hDragY=motionEvent.getRawY()-(thirtyImage.getHeight()*3/2);
                        thirtyImage.setX(hDragX);
                        thirtyImage.setY(hDragY);
                        break;
                    }
                    // a move without an active drag is handled like a release
                case MotionEvent.ACTION_UP:
                    dragging=false;
                    if(thirtyImage.getX()==hStartX && thirtyImage.getY()==hStartY)
                    {
                        break;
                    }
                    // The right pair repeats the left pair's flow: thirtyImage is dragged onto
                    // thirtyOneImage under tag "c", and the reverse happens under "d" below.
                    dropResult=checkDrop("c",thirtyOneImage);
                    if(dropResult==0)
                    {
                        thirtyImage.setImageResource(R.drawable.hr23);
                        thirtyImage.setX(hStartX);
                        thirtyImage.setY(hStartY);
                    }
                    break;
            }
        }
        else if(view==thirtyOneImage && rightPairActive)
        {
            switch(motionEvent.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    dragging=true;
                    hStartX=thirtyImage.getX();
                    hStartY=thirtyImage.getY();
                    iStartX=thirtyOneImage.getX();
                    iStartY=thirtyOneImage.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(dragging)
                    {
                        iDragX=motionEvent.getRawX()-(thirtyOneImage.getWidth()/2);
                        iDragY=motionEvent.getRawY()-(thirtyOneImage.getHeight()*3/2);
                        thirtyOneImage.setX(iDragX);
                        thirtyOneImage.setY(iDragY);
                        break;
                    }
                    // a move without an active drag is handled like a release
                case MotionEvent.ACTION_UP:
                    dragging=false;
                    if(thirtyOneImage.getX()==iStartX && thirtyOneImage.getY()==iStartY)
                    {
                        break;
                    }
                    dropResult=checkDrop("d",thirtyImage);
                    if(dropResult==0)
                    {
                        thirtyOneImage.setImageResource(R.drawable.hr24);
                        thirtyOneImage.setX(iStartX);
                        thirtyOneImage.setY(iStartY);
                    }
                    break;
            }
        }
        // This runs once when both pairs are solved; solvedCount then moves past 2 so further
        // touches do not replay the sounds or post another transition.
        if(solvedCount==2)
        {
            solvedCount++;
            // CLAP CLAP
            if (clapPlayer != null)
            {
                clapPlayer.stop();
                clapPlayer.release();
                clapPlayer = null;
            }
            // SHARED PREFERENCES
            // get Sound setting from shared preferences
            soundSetting = prefs.getString("Soundspref", "Not found");
            if (soundSetting.equalsIgnoreCase("on"))
            {
                // The clap and wahwah clips start together only when sound is "on". The transition
                // below is posted either way. wahwah reuses the tryAgainPlayer field, so onDestroy
                // frees it like the miss clip.
                clapPlayer = MediaPlayer.create(getApplicationContext(), R.raw.clapping_sound);
                clapPlayer.start();

                // WAHWAH
                if (tryAgainPlayer != null)
                {
                    tryAgainPlayer.stop();
                    tryAgainPlayer.release();
                    tryAgainPlayer = null;
                }
                tryAgainPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wahwah);
                tryAgainPlayer.start();
            }

            // Posted on advanceHandler after 2000 ms, so back, home and onDestroy can still cancel
            // it. The timer keeps ticking until this runnable cancels it, so time penalties or the
            // countdown end can still fire during those two seconds.
            advanceHandler.postDelayed(new Runnable() {
                public void run() {
                    Intent intent = new Intent(getApplicationContext(), finalActivity.class);
                    overridePendingTransition(R.anim.slide_in_top,R.anim.slide_out_top);
                    // completedQuizzes is raised only on this path; ending by the countdown or the
                    // 45th tick opens finalActivity without it.
                    IntHolder.completedQuizzes+=1; // increase level complete count
                    startActivity(intent);
                    timer.cancel();
                    timer.purge();
                    finish();
                }
            }, 2000); // 2000ms delay

        }
        // Consuming every event keeps the rest of the gesture, its MOVE and UP events, coming to
        // this listener.
        return true;
    }
}
