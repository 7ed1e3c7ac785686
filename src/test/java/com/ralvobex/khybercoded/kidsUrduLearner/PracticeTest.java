package com.ralvobex.khybercoded.kidsUrduLearner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    @Before
    public void setUp() {
        AppRun.withSounds();
    }

    private static Mazeedmushq practice() {
        MainActivity home = AppRun.open(MainActivity.class);
        AppRun.tap(home, R.id.learn);
        AppRun.press(ShadowDialog.getLatestDialog(), 1);
        return AppRun.next(home, Mazeedmushq.class);
    }

    /** Taps every frog once: right ones hide, wrong ones vibrate and show a cross. */
    private static Activity playFrogs(Activity level) {
        Vibrator vibrator = (Vibrator) level.getSystemService(Context.VIBRATOR_SERVICE);
        List<ImageView> frogs = new ArrayList<>();
        for (ImageView view : AppRun.views(level.getWindow().getDecorView(), ImageView.class)) {
            if (view.hasOnClickListeners()
                    && !view.getResources().getResourceEntryName(view.getId()).matches("(back|sound|home)btn.*")) {
                frogs.add(view);
            }
        }
        assertEquals(8, frogs.size());
        int right = 0;
        for (ImageView frog : frogs) {
            vibrator.cancel();
            frog.performClick();
            if (frog.getVisibility() == View.INVISIBLE) {
                right++;
            } else {
                assertTrue(shadowOf(vibrator).isVibrating());
                assertEquals(R.drawable.cancelmark, shadowOf(frog.getDrawable()).getCreatedFromResId());
            }
            if (right < 4) {
                assertEquals(null, shadowOf(level).peekNextStartedActivity());
            }
        }
        assertEquals(4, right);
        AppRun.wait(3000);
        // Taps after the fourth right frog schedule the same move again, so it may be started twice.
        Intent next = shadowOf(level).getNextStartedActivity();
        for (Intent again; (again = shadowOf(level).getNextStartedActivity()) != null; ) {
            assertEquals(next.getComponent(), again.getComponent());
        }
        assertTrue(next.getComponent().getShortClassName().matches(".frog\\d*Activity"));
        assertNotEquals(level.getClass().getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(levelClass(next), next).setup().get();
    }

    @Test
    public void frogsMoveOnAfterFourRightFrogsTwoLevelsInARow() {
        Mazeedmushq practice = practice();
        AppRun.tap(practice, R.id.catchfrogs);
        Activity level = AppRun.next(practice, levelClass(shadowOf(practice).peekNextStartedActivity()));
        playFrogs(playFrogs(level));
    }

    private static Class<? extends Activity> levelClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void blanksLevelMovesOnOnceBothPiecesAreDroppedOnTheirTargets() {
        Mazeedmushq practice = practice();
        AppRun.tap(practice, R.id.blanks);
        Intent opened = shadowOf(practice).getNextStartedActivity();
        Activity level = Robolectric.buildActivity(levelClass(opened), opened).setup().get();
        List<ImageView> pieces = new ArrayList<>();
        for (ImageView view : AppRun.views(level.getWindow().getDecorView(), ImageView.class)) {
            if (shadowOf(view).getOnTouchListener() != null) {
                pieces.add(view);
            }
        }
        // Finger positions on Robolectric's 320x470 screen; every b level has the same layout.
        AppRun.drag(level, pieces.get(0), 192, 20);
        AppRun.drag(level, pieces.get(1), 40, 86);
        AppRun.wait(3000);
        int number = Integer.parseInt(level.getClass().getSimpleName().replaceAll("\\D", ""));
        assertEquals(".b" + (number + 1) + "Activity",
                shadowOf(level).getNextStartedActivity().getComponent().getShortClassName());
    }

    @Test
    public void everyGameTileOpensOneOfItsLevels() {
        int[] tiles = {R.id.choose, R.id.catchducks, R.id.blanks, R.id.matching};
        String[] levels = {"[Cc]hoose\\d*(Main2)?Activity", "duck\\d+(Activity)?", "b\\d+Activity",
                "blanks?\\d*Activity"};
        for (int i = 0; i < tiles.length; i++) {
            Mazeedmushq practice = practice();
            AppRun.tap(practice, tiles[i]);
            Intent opened = shadowOf(practice).getNextStartedActivity();
            assertTrue(opened.getComponent().getClassName(),
                    opened.getComponent().getShortClassName().substring(1).matches(levels[i]));
            assertTrue(practice.isFinishing());
            AppRun.open(levelClass(opened));
        }
    }
}
