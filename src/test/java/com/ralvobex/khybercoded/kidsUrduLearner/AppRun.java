package com.ralvobex.khybercoded.kidsUrduLearner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Test helper: runs screens as the app joins them, one started activity after another. */
final class AppRun {

    private AppRun() {
    }

    /**
     * Every raw sound plays for 300 ms, so MediaPlayer.create works and completions fire, and
     * animation frames no longer move the clock: only wait() does.
     */
    static void withSounds() {
        // MediaInfo(300, 0) gives every clip a 300 ms length with no preparation delay, so players
        // start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowChoreographer.setPaused(true);
        // With frames paused and 100 ms apart, one frame of layout needs wait(100). drag relies on
        // this.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(100));
    }

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Taps the view with this id. */
    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling runs the work the click posted, so a screen it starts is recorded before next()
        // looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass in 10 ms steps, so that posts made along the way run when they are due. */
    static void wait(int millis) {
        // The last step is cut short to hit the total exactly. For example, wait(25) idles for 10,
        // 10 and then 5 ms.
        for (int passed = 0; passed < millis; passed += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, millis - passed)));
        }
    }

    /** Drags the piece with a finger from its middle to this point of the screen and lifts it there. */
    static void drag(Activity screen, View piece, int x, int y) {
        // A width of 0 means the view has not been laid out yet, so its middle cannot be worked
        // out.
        if (piece.getWidth() == 0) {
            wait(100); // one frame, so that the screen is laid out
        }
        int[] at = new int[2];
        piece.getLocationOnScreen(at);
        long down = SystemClock.uptimeMillis();
        // Down at the middle of the piece, then a move and an up at the same target point. The up
        // therefore lands where the move ended.
        int[][] path = {{at[0] + piece.getWidth() / 2, at[1] + piece.getHeight() / 2}, {x, y}, {x, y}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < path.length; i++) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), actions[i], path[i][0], path[i][1], 0);
            screen.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the piece with a finger at its middle and lifts it there, without a move. */
    static void touch(Activity screen, View piece) {
        int[] at = new int[2];
        piece.getLocationOnScreen(at);
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    at[0] + piece.getWidth() / 2, at[1] + piece.getHeight() / 2, 0);
            screen.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the dialog's button with this index, counted from 0 in the order they show. */
    static void press(Dialog dialog, int index) {
        views(dialog.getWindow().getDecorView(), Button.class).get(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The views of this type under root, in layout order. */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // A matching view is taken as a whole, and its children are not searched further.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The player in one of the screen's fields that is playing now, or null if none is. */
    static MediaPlayer playing(Activity screen) throws IllegalAccessException {
        // Only fields declared in the screen's own class are looked at, not inherited ones. The
        // first playing player found is returned.
        for (Field field : screen.getClass().getDeclaredFields()) {
            // Needed so private player fields can be read too.
            field.setAccessible(true);
            if (field.get(screen) instanceof MediaPlayer && ((MediaPlayer) field.get(screen)).isPlaying()) {
                return (MediaPlayer) field.get(screen);
            }
        }
        return null;
    }

    /** Hides the screen, as leaving the app does, and brings it back: its sound stops, then plays on. */
    static void leaveAndComeBack(ActivityController<? extends Activity> screen) throws IllegalAccessException {
        MediaPlayer sound = playing(screen.get());
        assertNotNull(screen.get().getClass().getSimpleName() + " plays nothing", sound);
        // The player is captured before hiding. A screen that builds a new player on return fails
        // the check below, because the old object must play again.
        screen.pause().stop();
        assertFalse(sound.isPlaying());
        screen.restart().start().resume();
        assertTrue(screen.get().getClass().getSimpleName() + " is silent after coming back", sound.isPlaying());
    }

    /** The class of the screen that this intent starts. */
    static Class<? extends Activity> screenClass(Intent intent) {
        try {
            // A name that does not resolve to a class fails the test through an AssertionError.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Builds the screen that this intent starts, leaving the rest of its life to the test. */
    static ActivityController<? extends Activity> start(Intent intent) {
        // setup() takes the screen through create, start and resume.
        return Robolectric.buildActivity(screenClass(intent), intent).setup();
    }

    /** Opens the screen that this one started last, checking that it is the expected one. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity() removes the intent it returns. A second call gives the next
        // started screen, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no screen", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
