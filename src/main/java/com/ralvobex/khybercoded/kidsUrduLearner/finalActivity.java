/*
 * Shows the end-of-quiz result. It computes the score from the counters held in IntHolder and
 * shows it beside the best score saved in shared preferences under "SCORE". It stores the new
 * score when it matches or beats the best. When "Soundspref" is "on", a praise clip chosen by
 * score band plays, and its completion listener swaps in the play-again clip. The yes button opens
 * the quiz activity azmayesh, while the no button and back lead to the main screen.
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
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class finalActivity extends AppCompatActivity implements View.OnClickListener {
    AdView adView;
    ImageView yesButton, noButton;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Best score kept as a string. When nothing is saved yet it reads as "0", which parseInt turns
     * into 0.
     */
    String bestScore;
    TextView highScoreText, yourScoreText;
    MediaPlayer mediaPlayer;
    /**
     * Same default preferences file as preferences, read here only for the sound setting.
     */
    SharedPreferences soundPreferences;
    String soundPref;

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Back skips the quiz screens and returns straight to the main screen.
        Intent i=new Intent(getApplicationContext(),MainActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();


    }

    @Override
    public void onClick(View v) {
        if (v == noButton) {
            Intent i=new Intent(getApplicationContext(),MainActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
        if (v == yesButton) {
            // Choosing yes starts the quiz activity azmayesh again and closes this result screen.
            Intent i=new Intent(getApplicationContext(),azmayesh.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);
        highScoreText = (TextView) findViewById(R.id.highscore_txt);
        yourScoreText = (TextView) findViewById(R.id.yourscore_txt);
        yesButton = (ImageView) findViewById(R.id.yesbtn);
        noButton = (ImageView) findViewById(R.id.nobtn);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        // Each completed quiz is worth 11 points and penalty points are subtracted. For example, 9
        // quizzes with 5 penalty points gives 99 - 5 = 94, which falls in the 90 to 100 band
        // below.
        IntHolder.score=(IntHolder.completedQuizzes*11)-IntHolder.penaltyPoints;
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
        soundPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        soundPref = soundPreferences.getString("Soundspref", "Not found");
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        adView.loadAd(builder.build());
        // The default "0" stands for no saved best yet.
        bestScore = preferences.getString("SCORE", "0");
        // When there is no saved best, the your-score text is set here. The block below sets the
        // same text again, showing 0 for any score of 0 or less.
        if (bestScore.trim().equalsIgnoreCase("0".trim())) {
            if (IntHolder.score > 0) {
                yourScoreText.setText(IntHolder.score + "");
            } else {
                yourScoreText.setText("0");
            }
        }
        if (IntHolder.score > 0) {
            // A tie also rewrites the best; for example, best 94 and score 94 stores "94" again.
            // The high-score label shows the earlier best, and the newly saved value is read on
            // the next visit.
            if (Integer.parseInt(bestScore) <= IntHolder.score) {
                highScoreText.setText(bestScore);
                yourScoreText.setText(IntHolder.score + "");
                String scoreS = String.valueOf(IntHolder.score);
                // Stored as a string to match the getString read above; commit writes it at once.
                editor.putString("SCORE", scoreS);
                editor.commit();
            } else {
                highScoreText.setText(bestScore);
                yourScoreText.setText(IntHolder.score + "");

            }
        } else {
            // Scores of zero or below never replace the saved best and are shown as 0.
            highScoreText.setText(bestScore);
            yourScoreText.setText("0");

        }
        // Bands are checked from high to low. A score above 100 matches no band, so no clip plays
        // for it.
        if (IntHolder.score >= 90 && IntHolder.score <= 100) {
            if (soundPref.equalsIgnoreCase("on")) {
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zabardast);
                // now you can start playback
                mediaPlayer.start();
                // When the praise clip finishes, the "play again?" prompt follows. The first player
                // is released and the new player replaces the field.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.kiya_app_dobara_kailna_chahti_hai);
                        // now you can start playback
                        mediaPlayer.start();
                    }
                });
            } else {
// With sound off no clip plays and onCreate ends here; the same holds in each band below.
return;
            }
        }else
        if (IntHolder.score >= 80 && IntHolder.score <= 89) {
            if (soundPref.equalsIgnoreCase("on")) {
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bohot_khoob);
                // now you can start playback
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.kiya_app_dobara_kailna_chahti_hai);
                        // now you can start playback
                        mediaPlayer.start();
                    }
                });
            } else {
                return;
            }
        }else
        if (IntHolder.score >= 70 && IntHolder.score <= 79) {
            if (soundPref.equalsIgnoreCase("on")) {
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bahtareen);
                // now you can start playback
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.kiya_app_dobara_kailna_chahti_hai);
                        // now you can start playback
                        mediaPlayer.start();
                    }
                });
            } else {
                return;
            }
        }else
        if (IntHolder.score >= 60 && IntHolder.score <= 69) {
            if (soundPref.equalsIgnoreCase("on")) {
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.achakoshesh);
                // now you can start playback
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.kiya_app_dobara_kailna_chahti_hai);
                        // now you can start playback
                        mediaPlayer.start();
                    }
                });
            } else {
                return;
            }
        }else
        if (IntHolder.score >= 50 && IntHolder.score <= 59) {
            if (soundPref.equalsIgnoreCase("on")) {
                // In the 50 to 59 band, the play-again clip plays first and then once more from
                // the completion listener.
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.kiya_app_dobara_kailna_chahti_hai);
                // now you can start playback
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.kiya_app_dobara_kailna_chahti_hai);
                        // now you can start playback
                        mediaPlayer.start();
                    }
                });
            } else {
                return;
            }
        }else
        if (IntHolder.score <= 49) {
            if (soundPref.equalsIgnoreCase("on")) {
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.dubarakosheshkari);
                // now you can start playback
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.kiya_app_dobara_kailna_chahti_hai);
                        // now you can start playback
                        mediaPlayer.start();
                    }
                });
            } else {
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Releases whichever player the field holds, which after a completion is the play-again
        // clip.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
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
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onStop() {
        // Playback is not stopped here, so a clip can keep playing until onDestroy releases the
        // player.
        super.onStop();
    }
}
