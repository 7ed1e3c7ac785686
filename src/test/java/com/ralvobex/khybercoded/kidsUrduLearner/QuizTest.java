/*
 * Checks the quiz levels and the final score screen. Scoring lives in static IntHolder fields
 * (completed levels, penalty points, minutes and seconds left) that the screens share and the
 * tests set directly, so each test resets what it relies on. Wrong taps vibrate, show a cross and
 * add 2 penalty points, and each solved level adds one to the count. The final score is count × 11
 * − penalties, shown as 0 when negative, and the best score is kept under SCORE in preferences.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    @Before
    public void setUp() {
        AppRun.withSounds();
    }

    @Test
    public void quizFromTheLearnDialogScoresElevenPerLevelLessPenalties() throws Exception {
        MainActivity home = AppRun.open(MainActivity.class);
        AppRun.tap(home, R.id.learn);
        AppRun.press(ShadowDialog.getLatestDialog(), 0);
        azmayesh quiz = AppRun.next(home, azmayesh.class);

        AppRun.tap(quiz, R.id.s2_12);
        assertTrue(shadowOf(quiz.getSystemService(Vibrator.class)).isVibrating());
        assertEquals(R.drawable.cancelmark, shownDrawable(quiz, R.id.s2_12));
        // One wrong tap costs 2 points; after the cross clears, the right tap solves the level and
        // 2 s later the next level opens.
        assertEquals(2, IntHolder.penaltyPoints);
        AppRun.wait(1000);
        AppRun.tap(quiz, R.id.s2_12);
        AppRun.wait(2000);
        azmayesh1Activity one = AppRun.next(quiz, azmayesh1Activity.class);
        assertEquals(1, IntHolder.completedQuizzes);

        AppRun.tap(one, R.id.s1_11);
        AppRun.wait(2000);
        azmayesh2Activity two = AppRun.next(one, azmayesh2Activity.class);
        // Levels two and three need all four listed pictures tapped; tapAll then waits 2 s for the
        // move.
        tapAll(two, R.id.f1_41, R.id.f2_41, R.id.f7_41, R.id.f8_41);
        azmayesh3Activity three = AppRun.next(two, azmayesh3Activity.class);
        tapAll(three, R.id.f2_42, R.id.f4_42, R.id.f5_42, R.id.f7_42);
        azmayesh4Activity four = AppRun.next(three, azmayesh4Activity.class);
        assertEquals(4, IntHolder.completedQuizzes);

        // Zeroing the clock makes level four run out of time and move to the result screen.
        IntHolder.minutesLeft = 0;
        IntHolder.secondsLeft = 0;
        // The timer ticks in real time; its posts are handled as the looper clock moves.
        for (int tries = 0; tries < 60 && !four.isFinishing(); tries++) {
            Thread.sleep(50);
            AppRun.wait(50);
        }
        finalActivity result = AppRun.next(four, finalActivity.class);
        // The expected score is computed from the statics as they end up, e.g. 4 levels and 2
        // penalty points show 42.
        assertEquals(String.valueOf(IntHolder.completedQuizzes * 11 - IntHolder.penaltyPoints),
                text(result, R.id.yourscore_txt));
    }

    @Test
    public void dragLevelCountsOnceBothPiecesAreDroppedOnTheirTargetsAndQuickMissesEachCostTwo() {
        // Sets the statics so the level starts with time left, no completed levels and no penalty.
        IntHolder.minutesLeft = 5;
        IntHolder.completedQuizzes = 0;
        IntHolder.penaltyPoints = 0;
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
        azmayesh6Activity six = AppRun.open(azmayesh6Activity.class);
        played.clear();
        // Three misses 60 ms apart, with sound off as it is at first.
        for (int miss = 0; miss < 3; miss++) {
            // A drop at 250,130 misses; three misses 60 ms apart cost 2 points each, 6 in all, and
            // with sound off no miss clip plays.
            AppRun.drag(six, six.h1Image, 250, 130);
            AppRun.wait(60);
        }
        AppRun.wait(1000);
        assertEquals(6, IntHolder.penaltyPoints);
        assertEquals(0, played.size());

        // Finger positions on Robolectric's 320x470 screen.
        AppRun.drag(six, six.h1Image, 40, 120);
        AppRun.drag(six, six.h2Image, 116, 120);
        // Both pieces on target count the level once and open level seven after 2 s.
        AppRun.wait(2000);
        AppRun.next(six, azmayesh7Activity.class);
        assertEquals(1, IntHolder.completedQuizzes);
    }

    @Test
    public void aQuizScreenThatIsDestroyedStopsItsClock() throws Exception {
        ActivityController<azmayesh> quiz = Robolectric.buildActivity(azmayesh.class).setup();
        // The screen is destroyed before any tick; the clock text read after 100 ms must not
        // change over the next 1.3 s, and no screen may start.
        quiz.pause().stop().destroy();
        ticks(2);
        String clock = text(quiz.get(), R.id.txt);
        ticks(26);
        assertEquals(clock, text(quiz.get(), R.id.txt));
        assertNull(shadowOf(quiz.get()).getNextStartedActivity());
    }

    /** Lets the real-time clock run for this many 50 ms steps, handling its posts. */
    private static void ticks(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            Thread.sleep(50);
            AppRun.wait(50);
        }
    }

    @Test
    public void aTapAfterALevelIsSolvedDoesNotCountTheLevelAgain() {
        // In each call the first id is tapped last, after the listed right ones have solved the
        // level.
        solvedThenTapped(azmayesh2Activity.class, R.id.f3_41, R.id.f1_41, R.id.f2_41, R.id.f7_41, R.id.f8_41);
        solvedThenTapped(azmayesh3Activity.class, R.id.f1_42, R.id.f2_42, R.id.f4_42, R.id.f5_42, R.id.f7_42);
        solvedThenTapped(azmayesh4Activity.class, R.id.d1_144, R.id.d2_144, R.id.d3_144, R.id.d6_144, R.id.d7_144);
        solvedThenTapped(azmayesh5Activity.class, R.id.d2_71, R.id.d1_71, R.id.d4_71, R.id.d5_71, R.id.d8_71);
    }

    @Test
    public void finalScreenKeepsTheBestScoreShowsNoNegativeScoreAndLowScoresHearTryAgain() {
        // The best score starts at 50; 6 × 11 − 2 = 64 beats it and is stored.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("SCORE", "50").commit();
        results(6, 2);
        assertEquals("64", bestScore());

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("Soundspref", "on").commit();
        // 4 × 11 − 0 = 44 is below 64, so the best stays 64 and, with sound on, the try-again clip
        // plays.
        finalActivity lower = results(4, 0);
        assertEquals("44", text(lower, R.id.yourscore_txt));
        assertEquals(DataSource.toDataSource(lower, Uri.parse("android.resource://" + lower.getPackageName()
                + "/" + R.raw.dubarakosheshkari)), shadowOf(lower.mediaPlayer).getDataSource());
        assertEquals("64", text(lower, R.id.highscore_txt));
        assertEquals("64", bestScore());

        // 0 × 11 − 4 would be −4; the screen shows 0 and the best score is unchanged.
        finalActivity negative = results(0, 4);
        assertEquals("0", text(negative, R.id.yourscore_txt));
        assertEquals("64", bestScore());

        // Yes restarts the quiz at its first level, and no goes home.
        AppRun.tap(negative, R.id.yesbtn);
        assertEquals(azmayesh.class.getName(),
                shadowOf(negative).getNextStartedActivity().getComponent().getClassName());
        AppRun.tap(lower, R.id.nobtn);
        assertEquals(MainActivity.class.getName(),
                shadowOf(lower).getNextStartedActivity().getComponent().getClassName());
    }

    private static void tapAll(Activity screen, int... ids) {
        for (int id : ids) {
            AppRun.tap(screen, id);
        }
        AppRun.wait(2000);
    }

    /**
     * Resets the count, solves the level, then taps a wrong id; after 2 s the count must be
     * exactly 1.
     */
    private static void solvedThenTapped(Class<? extends Activity> level, int wrong, int... right) {
        IntHolder.completedQuizzes = 0;
        Activity screen = AppRun.open(level);
        for (int id : right) {
            AppRun.tap(screen, id);
        }
        AppRun.tap(screen, wrong);
        AppRun.wait(2000);
        assertEquals(level.getSimpleName(), 1, IntHolder.completedQuizzes);
    }

    /**
     * Sets the statics the final screen reads, then opens it.
     */
    private static finalActivity results(int correct, int penalty) {
        IntHolder.completedQuizzes = correct;
        IntHolder.penaltyPoints = penalty;
        return AppRun.open(finalActivity.class);
    }

    private static String bestScore() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("SCORE", null);
    }

    private static int shownDrawable(Activity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
