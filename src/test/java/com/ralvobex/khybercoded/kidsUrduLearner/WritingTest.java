/*
 * Drives the letter-writing screens through three tests. The first picks a colour and a large
 * stroke, traces a line on the drawing board, erases it and then moves on to the next letter. The
 * second follows the next and back buttons from alif to show that the letter screens form one ring
 * of 38. The third turns sounds on and takes the index and every letter through leaving and coming
 * back. The board's bitmap is read pixel by pixel, so each check depends on the exact stroke that
 * trace draws.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Set;

/**
 * Native graphics mode makes drawing on the board's bitmap produce real pixels, which the colour
 * and eraser checks read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WritingTest {

    @Before
    public void setUp() {
        AppRun.withSounds();
    }

    @Test
    public void letterIsTracedInAColourAndErasedThenTheNextLetterOpens() {
        MainActivity main = AppRun.open(MainActivity.class);
        AppRun.tap(main, R.id.writing);
        writingActivity index = AppRun.next(main, writingActivity.class);
        AppRun.tap(index, R.id.writejeem_);
        jeemlekeyeActivity jeem = AppRun.next(index, jeemlekeyeActivity.class);
        AppRun.wait(100);
        DrawerView board = jeem.findViewById(R.id.draw);
        // The point (60, 40) lies on the stroke that trace draws along y 40 from x 20 to x 100.
        // Its colour before any drawing is the baseline that the rubber must restore.
        int blank = board.getBitmap().getPixel(60, 40);

        AppRun.tap(jeem, R.id.red);
        AppRun.tap(jeem, R.id.largeStroke);
        trace(board);
        assertEquals(40f, board.strokeWidth, 0f);
        assertEquals(Color.RED, board.getBitmap().getPixel(60, 40));

        AppRun.tap(jeem, R.id.rubber);
        assertTrue(board.eraseMode);
        trace(board);
        // Tracing the same path in erase mode brings the pixel back to its blank colour.
        assertEquals(blank, board.getBitmap().getPixel(60, 40));
        // Picking a colour after the rubber must leave erase mode.
        AppRun.tap(jeem, R.id.blue);
        assertFalse(board.eraseMode);

        AppRun.tap(jeem, R.id.nextt);
        chylekeyeActivity chy = AppRun.next(jeem, chylekeyeActivity.class);
        AppRun.tap(chy, R.id.homebtn);
        AppRun.next(chy, MainActivity.class);
    }

    @Test
    public void lettersFormARingWhereEachLinksBackToTheOneBefore() throws Exception {
        writingActivity index = AppRun.open(writingActivity.class);
        AppRun.tap(index, R.id.writealif_);
        Activity letter = AppRun.next(index, aliflekeyeActivity.class);
        Set<Class<?>> seen = new HashSet<>();
        // Set.add returns false the first time a class repeats, so the walk stops as soon as next
        // leads back to a letter already visited.
        while (seen.add(letter.getClass())) {
            AppRun.tap(letter, R.id.backbtn);
            AppRun.next(letter, writingActivity.class);
            AppRun.tap(letter, R.id.nextt);
            // The next letter's class is read from the intent that the tap started, so the test
            // learns the order from the app instead of naming it.
            Activity after = AppRun.next(letter, AppRun.screenClass(shadowOf(letter).peekNextStartedActivity()));
            AppRun.tap(after, R.id.backk);
            AppRun.next(after, letter.getClass());
            letter = after;
        }
        // Ending back on alif with 38 distinct classes means next runs through a single ring of
        // all 38 letters and returns to the first.
        assertEquals(aliflekeyeActivity.class, letter.getClass());
        assertEquals(38, seen.size());
    }

    @Test
    public void theListAndEveryLettersClipPlayOnWhenTheChildComesBack() throws Exception {
        // The sound setting is written with commit, so it is in place before any screen is built
        // and reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("Soundspref", "on").commit();
        ActivityController<writingActivity> index = Robolectric.buildActivity(writingActivity.class).setup();
        AppRun.leaveAndComeBack(index);
        AppRun.tap(index.get(), R.id.writealif_);
        Set<String> seen = new HashSet<>();
        // The loop condition records each started class name and stops at the first repeat, so
        // each letter screen is started, left, resumed and advanced exactly once.
        for (Intent opened = shadowOf(index.get()).getNextStartedActivity();
                seen.add(opened.getComponent().getClassName()); ) {
            ActivityController<? extends Activity> letter = AppRun.start(opened);
            AppRun.leaveAndComeBack(letter);
            AppRun.tap(letter.get(), R.id.nextt);
            opened = shadowOf(letter.get()).getNextStartedActivity();
        }
        assertEquals(38, seen.size());
    }

    /**
     * Sends a down, move and up event with the same timestamp along y 40 from x 20 to x 100. This
     * makes one horizontal stroke that covers the checked pixel at (60, 40).
     */
    private static void trace(DrawerView board) {
        long now = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 40, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 40, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 40, 0));
    }
}
