package com.ralvobex.khybercoded.kidsUrduLearner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    @Before
    public void setUp() {
        AppRun.withSounds();
    }

    @Test
    public void rightAnswersCountAndWrongTapsCostInTheFinalScore() {
        MainActivity home = AppRun.open(MainActivity.class);
        AppRun.tap(home, R.id.learn);
        AppRun.press(ShadowDialog.getLatestDialog(), 0);
        azmayesh quiz = AppRun.next(home, azmayesh.class);

        AppRun.tap(quiz, R.id.s2_12);
        assertEquals(2, IntHolder.slotE);
        assertEquals(R.drawable.cancelmark,
                shadowOf(((ImageView) quiz.findViewById(R.id.s2_12)).getDrawable()).getCreatedFromResId());
        assertTrue(shadowOf((Vibrator) quiz.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        AppRun.wait(1000);
        AppRun.tap(quiz, R.id.s2_12);
        AppRun.wait(2000);
        Activity second = AppRun.next(quiz, azmayesh1Activity.class);
        assertEquals(1, IntHolder.slotD);

        AppRun.tap(second, R.id.s1_11);
        AppRun.wait(2000);
        AppRun.next(second, azmayesh2Activity.class);
        assertEquals(2, IntHolder.slotD);

        finalActivity result = AppRun.open(finalActivity.class);
        assertEquals(String.valueOf(2 * 11 - IntHolder.slotE),
                ((TextView) result.findViewById(R.id.yourscore_txt)).getText().toString());
    }

    private static finalActivity finish(int correct, int penalty) {
        IntHolder.slotD = correct;
        IntHolder.slotE = penalty;
        return AppRun.open(finalActivity.class);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void bestScoreIsKeptLowScoresHearTryAgainAndTheQuizCanBePlayedAgain() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(
                AppRun.open(MainActivity.class));
        preferences.edit().putString("SCORE", "50").commit();

        finalActivity lower = finish(4, 0);
        assertEquals("44", text(lower, R.id.yourscore_txt));
        assertEquals("50", text(lower, R.id.highscore_txt));
        assertEquals("50", preferences.getString("SCORE", null));
        assertEquals(DataSource.toDataSource(lower, Uri.parse("android.resource://" + lower.getPackageName()
                + "/" + R.raw.dubarakosheshkari)), shadowOf(lower.mediaPlayer).getDataSource());

        finish(6, 1);
        assertEquals("65", preferences.getString("SCORE", null));
        finalActivity negative = finish(0, 5);
        assertEquals("0", text(negative, R.id.yourscore_txt));
        assertEquals("65", preferences.getString("SCORE", null));

        AppRun.tap(negative, R.id.yesbtn);
        AppRun.next(negative, azmayesh.class);
        finalActivity again = finish(1, 0);
        AppRun.tap(again, R.id.nobtn);
        AppRun.next(again, MainActivity.class);
        assertTrue(again.isFinishing());
    }
}
