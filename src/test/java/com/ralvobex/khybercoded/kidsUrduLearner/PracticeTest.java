/*
 * Exercises the practice section's games reached through the learn dialog: the frog and duck catch
 * levels, the drag-to-blank levels, the picture-choice levels and the matching levels. Each game
 * is driven through real clicks, touches and drags. The tests check that a level moves on only
 * when it is solved and only once, and that misses are answered by vibration, a cross or a miss
 * sound. practice() is the shared way into the section, and playCatchLevel returns the next level
 * so that levels can be chained.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    @Before
    public void setUp() {
        AppRun.withSounds();
    }

    /**
     * Opens home, taps learn and takes button 1, the practice choice, returning the practice menu
     * as started from home.
     */
    private static Mazeedmushq practice() {
        MainActivity home = AppRun.open(MainActivity.class);
        AppRun.tap(home, R.id.learn);
        AppRun.press(ShadowDialog.getLatestDialog(), 1);
        return AppRun.next(home, Mazeedmushq.class);
    }

    /**
     * Taps every frog (or duck) once: right ones hide, wrong ones vibrate and show a cross. A frog
     * just hidden still takes taps while its animation runs; such a tap does not count it twice.
     */
    private static Activity playCatchLevel(Activity level) {
        Vibrator vibrator = (Vibrator) level.getSystemService(Context.VIBRATOR_SERVICE);
        List<ImageView> frogs = new ArrayList<>();
        // A catch level's frogs are the clickable images that are not back, sound or home buttons,
        // judged by resource entry name; each level must have eight, four of them right.
        for (ImageView view : AppRun.views(level.getWindow().getDecorView(), ImageView.class)) {
            if (view.hasOnClickListeners()
                    && !view.getResources().getResourceEntryName(view.getId()).matches("(back|sound|home)btn.*")) {
                frogs.add(view);
            }
        }
        assertEquals(8, frogs.size());
        int right = 0;
        for (ImageView frog : frogs) {
            // Cancelling first means isVibrating reflects only this tap.
            vibrator.cancel();
            frog.performClick();
            // A right frog turns invisible; the second click checks that a tap during its hide
            // animation is not counted twice, as the final count of four shows.
            if (frog.getVisibility() == View.INVISIBLE) {
                right++;
                frog.performClick();
            } else {
                assertTrue(shadowOf(vibrator).isVibrating());
                assertEquals(R.drawable.cancelmark, shadowOf(frog.getDrawable()).getCreatedFromResId());
            }
            // Until the fourth right frog, 2.1 s of looper time must pass with no level started,
            // so an early move fails here.
            if (right < 4) {
                AppRun.wait(2100);
                assertEquals(null, shadowOf(level).peekNextStartedActivity());
            }
        }
        assertEquals(4, right);
        // Taps after the fourth right frog do not schedule the move again.
        for (ImageView frog : frogs) {
            frog.performClick();
        }
        // After 3 s exactly one start is queued, and it must be another frog or duck level, not
        // this one.
        AppRun.wait(3000);
        Intent next = shadowOf(level).getNextStartedActivity();
        assertNull(shadowOf(level).getNextStartedActivity());
        assertTrue(next.getComponent().getShortClassName().matches(".(frog|duck)\\d*(Activity)?"));
        assertNotEquals(level.getClass().getName(), next.getComponent().getClassName());
        // Starts the next level from its intent and hands it back, so a second call can play it.
        return AppRun.start(next).get();
    }

    @Test
    public void frogsMoveOnAfterFourRightFrogsTwoLevelsInARow() {
        Mazeedmushq practice = practice();
        AppRun.tap(practice, R.id.catchfrogs);
        // The app picks which level opens, so its class is read from the queued intent.
        Activity level = AppRun.next(practice, AppRun.screenClass(shadowOf(practice).peekNextStartedActivity()));
        playCatchLevel(playCatchLevel(level));
    }

    @Test
    public void ducksMoveOnAfterFourRightDucks() {
        Mazeedmushq practice = practice();
        AppRun.tap(practice, R.id.catchducks);
        playCatchLevel(AppRun.next(practice, AppRun.screenClass(shadowOf(practice).peekNextStartedActivity())));
    }

    @Test
    public void aCatchLevelsMusicPlaysOnWhenTheChildComesBackToIt() throws Exception {
        // Sound is switched on first so the level has music to resume after leaveAndComeBack.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("Soundspref", "on").commit();
        Mazeedmushq practice = practice();
        AppRun.tap(practice, R.id.catchfrogs);
        AppRun.leaveAndComeBack(AppRun.start(shadowOf(practice).getNextStartedActivity()));
    }

    @Test
    public void blanksLevelMovesOnOnceBothPiecesAreDroppedOnTheirTargets() {
        Mazeedmushq practice = practice();
        AppRun.tap(practice, R.id.blanks);
        Intent opened = shadowOf(practice).getNextStartedActivity();
        Activity level = AppRun.start(opened).get();
        List<ImageView> pieces = new ArrayList<>();
        // Blank pieces are the images with a touch listener, in view tree order; the first two are
        // dragged.
        for (ImageView view : AppRun.views(level.getWindow().getDecorView(), ImageView.class)) {
            if (shadowOf(view).getOnTouchListener() != null) {
                pieces.add(view);
            }
        }
        // Finger positions on Robolectric's 320x470 screen; every b level has the same layout.
        AppRun.drag(level, pieces.get(0), 192, 20);
        AppRun.drag(level, pieces.get(1), 40, 86);
        AppRun.wait(3000);
        // The level number is the digits in the class name, e.g. b3Activity gives 3, so the next
        // level must be .b4Activity.
        int number = Integer.parseInt(level.getClass().getSimpleName().replaceAll("\\D", ""));
        assertEquals(".b" + (number + 1) + "Activity",
                shadowOf(level).getNextStartedActivity().getComponent().getShortClassName());
    }

    @Test
    public void everyGameTileOpensOneOfItsLevels() {
        int[] tiles = {R.id.choose, R.id.catchducks, R.id.blanks, R.id.matching};
        // Patterns for the classes each tile may open, matched against the short name with its
        // leading dot removed, because a tile can pick among several levels.
        String[] levels = {"[Cc]hoose\\d*(Main2)?Activity", "duck\\d+(Activity)?", "b\\d+Activity",
                "blanks?\\d*Activity"};
        for (int i = 0; i < tiles.length; i++) {
            Mazeedmushq practice = practice();
            AppRun.tap(practice, tiles[i]);
            Intent opened = shadowOf(practice).getNextStartedActivity();
            assertTrue(opened.getComponent().getClassName(),
                    opened.getComponent().getShortClassName().substring(1).matches(levels[i]));
            assertTrue(practice.isFinishing());
            // Opening the chosen level in full checks that it starts.
            AppRun.open(AppRun.screenClass(opened));
        }
    }

    @Test
    public void afterAWrongTapTheRightPictureCountsWhereverTheReshuffleShowsIt() {
        choose11Activity eleven = AppRun.open(choose11Activity.class);
        // Two taps, each followed by 1.1 s for the screen to settle, before the right picture is
        // looked for wherever it now shows.
        eleven.option1Image.performClick();
        AppRun.wait(1100);
        eleven.option2Image.performClick();
        AppRun.wait(1100);
        rightPictureTicks(R.drawable.m13, eleven.option1Image, eleven.option2Image, eleven.option3Image);

        choose14Activity fourteen = AppRun.open(choose14Activity.class);
        fourteen.thirdChoice.performClick();
        AppRun.wait(1100);
        rightPictureTicks(R.drawable.m15, fourteen.firstChoice, fourteen.secondChoice, fourteen.thirdChoice);

        choose21Activity twentyOne = AppRun.open(choose21Activity.class);
        twentyOne.option3Image.performClick();
        AppRun.wait(1100);
        rightPictureTicks(R.drawable.m22, twentyOne.option1Image, twentyOne.option2Image, twentyOne.option3Image);
    }

    private static void rightPictureTicks(int picture, ImageView... options) {
        for (ImageView option : options) {
            // Finds the option now showing the right picture by drawable resource id; tapping it
            // must swap in the tick, and if no option matches, the test fails.
            if (shadowOf(option.getDrawable()).getCreatedFromResId() == picture) {
                option.performClick();
                assertEquals(R.drawable.tickmark, shadowOf(option.getDrawable()).getCreatedFromResId());
                return;
            }
        }
        throw new AssertionError("no option shows the right picture");
    }

    @Test
    public void aMatchingPieceTouchedWithoutAMoveStaysAndSoundsAMiss() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("Soundspref", "on").commit();
        List<DataSource> played = new ArrayList<>();
        // Records every clip the media player is given and reports each one as 300 ms long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
        b2Activity level = AppRun.open(b2Activity.class);
        AppRun.wait(100);
        // Clips played on opening the level are dropped, so only the sounds from the touch remain.
        played.clear();
        // A touch with no move keeps the piece visible, vibrates and plays exactly one clip, the
        // miss sound.
        AppRun.touch(level, level.h2View);
        assertEquals(View.VISIBLE, level.h2View.getVisibility());
        assertTrue(shadowOf(level.getSystemService(Vibrator.class)).isVibrating());
        assertEquals(Arrays.asList(DataSource.toDataSource(level, Uri.parse("android.resource://"
                + level.getPackageName() + "/" + R.raw.drust_nahe))), played);
    }

    @Test
    public void aTouchAfterTheLastPairIsMatchedOpensTheNextLevelOnce() {
        blank2Activity level = AppRun.open(blank2Activity.class);
        AppRun.wait(600); // the hints blink, hidden for the first 500 ms
        match(level, level.firstImage, level.fourthImage);
        match(level, level.secondImage, level.thirdImage);
        // With both pairs matched, one more touch must not start the next level a second time; 2.5
        // s later exactly one start is queued.
        AppRun.touch(level, level.firstImage);
        AppRun.wait(2500);
        assertEquals(".blank3Activity", shadowOf(level).getNextStartedActivity().getComponent().getShortClassName());
        assertNull(shadowOf(level).getNextStartedActivity());
    }

    /**
     * Drags one piece of a pair so that its top left lands in the other's drop zone: that piece's
     * layout bounds moved 100 px up and left, the right edge 120 px in.
     */
    private static void match(Activity level, ImageView one, ImageView other) {
        // The piece whose left is 100 or more is the target; the finger x is target left − 98 plus
        // half the piece width, e.g. target left 160 and width 60 give 92, keeping the top left 2
        // px inside the zone's 100 px margin.
        ImageView target = other.getLeft() >= 100 ? other : one;
        ImageView piece = target == other ? one : other;
        AppRun.drag(level, piece, target.getLeft() - 98 + piece.getWidth() / 2,
                target.getTop() - 98 + 3 * piece.getHeight() / 2);
    }
}
