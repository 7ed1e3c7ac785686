/*
 * Runs the home screen, where most image buttons open a learning screen, plus a sound toggle, a
 * banner ad, a pop-out menu and a two-choice dialog. A click stores a screen code in pendingScreen
 * and, if an interstitial ad is loaded, shows the ad. The ad's close listener then reads that
 * code, requests the next ad, opens the matching screen and finishes this activity. With no ad
 * loaded, the click opens the screen at once. The sound setting is stored as "on" or "off" in
 * default shared preferences and copied into soundPref, which decides whether the two-clip voice
 * sequence in mediaPlayer plays; the lifecycle methods pause, resume and release that player.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.OnBMClickListener;
import com.nightonke.boommenu.BoomButtons.TextOutsideCircleButton;
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

/**
 * Acts as the click listener for all of its own buttons, so onClick tells them apart by view
 * reference or view id.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, Animation.AnimationListener {
    ImageView alphabetsButton, urduqaidaButton, learnButton, writingButton, soundButton, drawingButton;
    ImageView poemButton;
    Animation buttonAnimation;
    /**
     * Set true by the first back press and reset after three seconds; a second press while it is
     * true exits.
     */
    boolean exitPressed = false;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Built again on each learn click and kept as a field so the two dialog button handlers can
     * dismiss it.
     */
    NiftyDialogBuilder dialog;
    //refers to int value depending on screen to be opened after adds finishes
    int pendingScreen;
    /**
     * Banner ad from the layout; onPause, onResume and onDestroy pass their lifecycle steps on to
     * it.
     */
    private AdView adView;
    BoomMenuButton boomMenuButton;
    /**
     * Parallel to menuIcons: the boom menu loop reads entry i of both for piece i, so each array
     * needs at least as many entries as the menu has pieces.
     */
    String[] menuLabels = new String[]{"About us", "Share", "Rate us"};
    int[] menuIcons = new int[]{R.drawable.info, R.drawable.share, R.drawable.star};
    /**
     * Copy of the stored Soundspref value, read again after every write so checks in onClick match
     * what is stored.
     */
    String soundPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        alphabetsButton = (ImageView) findViewById(R.id.alphabets);
        urduqaidaButton = (ImageView) findViewById(R.id.urduqaida);
        learnButton = (ImageView) findViewById(R.id.learn);
        poemButton = (ImageView) findViewById(R.id.poem);
        writingButton = (ImageView) findViewById(R.id.writing);
        soundButton = (ImageView) findViewById(R.id.soundbtn1_main);
        drawingButton = (ImageView) findViewById(R.id.drawingbtn);
        boomMenuButton=(BoomMenuButton)findViewById(R.id.boom);
        // Ads are initialised with the app id from resources before the banner and interstitial
        // requests below.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        // A disabled view does not respond to taps, so the poem branch of onClick is not reached
        // by touch even though its listener is set further down.
        poemButton.setEnabled(false);

        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Requests from the device registered here get test ads; this builder is used only for the
        // banner.
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB"); // for real devices
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);

        // One animation instance is loaded and started on several buttons, so they animate
        // together.
        buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation);
        soundButton.setOnClickListener(this);

        /*
        creating sharedPreferences files to store sound prefrances
        by default, sound is on
         */
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();
        // "Not found" is returned only when the key has never been written, which marks a first
        // run.
        soundPref = preferences.getString("Soundspref", "Not found");
        // First run example: the read gives "Not found", "on" is stored and read back, and the
        // sound branch below then plays the greeting.
        if ((soundPref.trim().equalsIgnoreCase("Not found".trim()))) {
            Log.e("sound", "sart");
            preferencesEditor.putString("Soundspref", "on");
            // commit writes synchronously, so the read on the next line already sees "on".
            preferencesEditor.commit();
            soundPref = preferences.getString("Soundspref", "Not found");
        }
        if (soundPref.equalsIgnoreCase("on")) {
            soundButton.setImageResource(R.drawable.sound_on);
            // The greeting clip plays first, and its completion handler chains the prompt clip.
            // The first player is released there and the field is reassigned to the second.
            mediaPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.pyari_bacho);
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mp.release();

                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.option_ka_intikhab_kegeye);
                    mediaPlayer.start();
                }

            });
        } else {
            soundButton.setImageResource(R.drawable.sound_off);

        }
        // A single interstitial serves every button; the first ad is requested here, and each
        // close requests the next one.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Interstitial_id));
        AdRequest request = new AdRequest.Builder().build();
        interstitialAd.loadAd(request);
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // Codes 1 to 6 are set by the button handlers. Any other value, such as 7 from the
                // poem button or the initial 0, falls to the default case and returns before
                // finish(), so the user stays on this screen.
                switch (pendingScreen) {
                    case 1:
                        // request a new Advertisement for next time
                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitialAd.loadAd(adRequest);
                        Intent p = new Intent(getApplicationContext(), PaintActivity.class);
                        startActivity(p);
                        // The slide direction in each case matches the no-ad path of the same
                        // button in onClick: right for drawing and alphabets, left for the others.
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                        break;
                    case 2:
                        // request a new Advertisement for next time
                        AdRequest adRequest1 = new AdRequest.Builder().build();
                        interstitialAd.loadAd(adRequest1);

                        Intent intenturdu = new Intent(getApplicationContext(), urduqaidaActivity.class);
                        startActivity(intenturdu);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        break;
                    case 3:
                        // request a new Advertisement for next time
                        AdRequest adRequestalph = new AdRequest.Builder().build();
                        interstitialAd.loadAd(adRequestalph);
                        Intent intent = new Intent(getApplicationContext(), AlphabetsActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                        break;
                    case 4:
                        // request a new Advertisement for next time
                        AdRequest adRequestazmaiesh = new AdRequest.Builder().build();
                        interstitialAd.loadAd(adRequestazmaiesh);


                        Intent intent5 = new Intent(MainActivity.this, azmayesh.class);
                        startActivity(intent5);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        break;
                    case 5:
                        AdRequest adRequestmazeedmushq = new AdRequest.Builder().build();
                        interstitialAd.loadAd(adRequestmazeedmushq);
                        Intent intent2 = new Intent(getApplicationContext(), Mazeedmushq.class);
                        startActivity(intent2);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        break;
                    case 6:

                        AdRequest adRequest4 = new AdRequest.Builder().build();
                        interstitialAd.loadAd(adRequest4);
                        Intent intent3 = new Intent(getApplicationContext(), writingActivity.class);

                        startActivity(intent3);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        break;
                    default:
                        return;
                }
                // Reached only after cases 1 to 6. It removes this screen from the back stack so
                // the opened screen replaces it, the same as the no-ad path.
                finish();
            }
        });

        //adding items to the boom menu
        boomMenuButton.setPiecePlaceEnum(PiecePlaceEnum.DOT_3_2);
        boomMenuButton.setButtonPlaceEnum(ButtonPlaceEnum.SC_3_2);
        // pieceNumber() of the chosen piece layout sets how many buttons are built, and each one
        // gets its icon and label by the same index.
        for(int i=0;i<boomMenuButton.getPiecePlaceEnum().pieceNumber();i++){
            TextOutsideCircleButton.Builder builder=new TextOutsideCircleButton.Builder();
            builder.normalImageRes(menuIcons[i])
                    .normalColor(Color.parseColor("#697e1b"))
                    .normalText(menuLabels[i])
                    .listener(new OnBMClickListener() {
                        @Override
                        public void onBoomButtonClick(int index) {
                            // index is the button's position, in the same order as menuLabels: 0
                            // opens the about page in a browser, 1 shares the store link, 2 opens
                            // the rating page.
                            switch (index){
                                case 0:
                                    Intent i=new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example/"));
                                    startActivity(i);
                                    break;
                                case 1:
                                    // The shared text is the store listing URL built from this
                                    // app's package name, so it follows the installed package.
                                    String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
                                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                    sharingIntent.setType("text/plain");
                                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "APP NAME (Open it in Google Play Store to Download the Application)");
                                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                    startActivity(Intent.createChooser(sharingIntent, "Share via"));
                                    break;
                                case 2:
                                    // The market: scheme is tried first. If no installed app
                                    // handles it, startActivity throws ActivityNotFoundException
                                    // and the catch opens the same listing as a web page instead.
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException anfe) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                                        startActivity(intent);
                                    }
                                    break;
                            }


                        }
                    });
            boomMenuButton.addBuilder(builder);
        }


		/*

        Alphabet Section, Urdu Qaida Section, Drawing Section, Writing Section and Dialog Boxes Listeners Have Been Declared Here
		 */
        urduqaidaButton.setOnClickListener(this);
        // Every listener is this activity, so all taps arrive in the single onClick below.
        learnButton.setOnClickListener(this);
        poemButton.setOnClickListener(this);
        alphabetsButton.setOnClickListener(this);
        writingButton.setOnClickListener(this);
        drawingButton.setOnClickListener(this);
        urduqaidaButton.startAnimation(buttonAnimation);
        learnButton.startAnimation(buttonAnimation);
        alphabetsButton.startAnimation(buttonAnimation);
        writingButton.startAnimation(buttonAnimation);
        drawingButton.setAnimation(buttonAnimation);

    }

    /**
     * Used by the close listener set up in onCreate and by each click branch; isLoaded() decides
     * whether a click waits for the ad or navigates at once.
     */
    private InterstitialAd interstitialAd;


    @Override
    public void onBackPressed() {
        if (exitPressed) {
            try {
                // The home intent puts the launcher in front before this activity finishes and the
                // process ends with System.exit.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                System.exit(0);
                finish();
            } catch (Exception e) {
            } finally {

                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                System.exit(0);
                finish();

            }
        } else {
            // The first press only arms exit and shows a toast.
            exitPressed = true;
            Toast.makeText(getApplicationContext(), "Press again to exit", Toast.LENGTH_LONG).show();
            // The reset runs on the main thread after 3000 ms. Example: a press at 0 s shows the
            // toast and a press at 2 s exits; if the second press instead comes at 4 s, the flag
            // has been cleared, so that press just shows the toast again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPressed = false;
                }
            }, 3000);
        }

    }

    @Override
    public void onClick(View v) {
        // The drawing button is matched by reference and the others by id. The checks are separate
        // ifs, but a view matches only one of them.
        if (v == drawingButton) {
            pendingScreen = 1;
            // When the ad is shown, navigation is deferred to onAdClosed through pendingScreen =
            // 1; otherwise PaintActivity opens here and this screen finishes.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {

                Intent intent = new Intent(getApplicationContext(), PaintActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                finish();
            }


        }
        if (v.getId() == R.id.urduqaida) {
            // Code 2 selects the Urdu qaida screen in onAdClosed.
            pendingScreen = 2;
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {

                Intent intent = new Intent(this, urduqaidaActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                finish();
            }

        }
        if (v.getId() == R.id.alphabets) {
            // Code 3 selects the alphabets screen in onAdClosed.
            pendingScreen = 3;
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {


                Intent intent = new Intent(getApplicationContext(), AlphabetsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                finish();
            }
        }
        if (v.getId() == R.id.learn) {
             // The learn button opens no screen itself; it shows a dialog whose two buttons set
             // codes 4 and 5.
             dialog = NiftyDialogBuilder.getInstance(this);
            // With sound on, each dialog opening restarts the greeting sequence from the first
            // clip.
            if (soundPref.equalsIgnoreCase("on")) {
                if (mediaPlayer != null) {
                    // The previous player is stopped, released and dropped here before a new one is
                    // created.
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.pyari_bacho);
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.option_ka_intikhab_kegeye);
                            mediaPlayer.start();
                        }

                    });
                } else {
                    // Reached when the field is null, because the sound toggle released the player
                    // or because sound was off when onCreate ran.
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.pyari_bacho);
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.option_ka_intikhab_kegeye);
                            mediaPlayer.start();
                        }

                    });
                }
            }
            // The title comes from the app name resource; the message and button labels are
            // Unicode literals.
            dialog.withTitle( getResources().getString(R.string.app_name));
            dialog.withMessage("\u0627\u0646\u062a\u06cc\u062e\u0627\u0628 \u06a9\u06cc\u062c\u06d3");
            dialog.withDialogColor("#809433");
            dialog.withButton1Text("\u0622\u0632\u0645\u0627\u0626\u0634");
            dialog.setButton1Click(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code 4 selects the azmayesh screen in onAdClosed. The no-ad path stops and
                    // drops the voice player and dismisses the dialog before finishing.
                    pendingScreen = 4;
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        Intent intent = new Intent(MainActivity.this, azmayesh.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        dialog.dismiss();
                        finish();
                    }

                }
            });
            dialog.withButton2Text("\u0645\u0632\u06cc\u062f \u0645\u0634\u0642");
            dialog.setButton2Click(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    // Code 5 selects the Mazeedmushq screen in onAdClosed, with the same cleanup
                    // as button 1 on the no-ad path.
                    pendingScreen = 5;
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {

                        Intent intent = new Intent(getApplicationContext(), Mazeedmushq.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;

                        }
                        dialog.dismiss();
                        finish();
                    }

                }
            });
            // The dialog appears with a flip effect lasting 700 ms.
            dialog.withDuration(700);
            dialog.withEffect( Effectstype.Fliph);
            dialog.show();


        }
        if (v.getId() == R.id.writing) {
            // Code 6 selects the writing screen in onAdClosed.
            pendingScreen = 6;
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                Intent intent=new Intent(getApplicationContext(), writingActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                finish();
            }
        }
        if (v.getId() == R.id.poem) {
            // Code 7 has no case in onAdClosed, so this branch can show an ad but opens no screen
            // and does not finish.
            pendingScreen = 7;
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
        if (v == soundButton) {
            // The toggle flips on the cached soundPref, not a fresh read, which is why every write
            // below is followed by a reread.
            if (soundPref.equalsIgnoreCase("on")) {
                soundButton.setImageResource(R.drawable.sound_off);
                preferencesEditor.putString("Soundspref", "off");
                preferencesEditor.commit();
                soundPref = preferences.getString("Soundspref", "Not found");
                // Releasing and clearing the player on mute stops the current clip and keeps
                // onResume from starting it again.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;

                }


            } else {
                soundButton.setImageResource(R.drawable.sound_on);

                preferencesEditor.putString("Soundspref", "on");
                preferencesEditor.commit();
                soundPref = preferences.getString("Soundspref", "Not found");

                // Turning sound back on restarts the greeting only when no player exists, so a
                // second sequence is never layered over a live one.
                if (mediaPlayer == null) {


                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.pyari_bacho);

                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();

                            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.option_ka_intikhab_kegeye);
                            mediaPlayer.start();
                        }

                    });
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity pauses, and onResume resumes it first.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
        // Restarts a player paused in onStop. A null field, from muting or from release, means
        // nothing plays.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            // Pauses playback when the screen is hidden; onResume starts it again. The player is
            // not released and the field is not cleared, so later code still sees a non-null
            // player.
            mediaPlayer.pause();

        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
    /**
     * Holds whichever clip player is current. The completion listeners replace it with the second
     * clip's player, and the mute and dialog paths set it to null once released.
     */
    MediaPlayer mediaPlayer;
}
