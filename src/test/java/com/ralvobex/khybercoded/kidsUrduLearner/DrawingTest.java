/*
 * Drives the two drawing surfaces under native graphics, so pixel colours can be read back and
 * checked. One test paints on the painting board, checks undo, redo, colour choice, eraser and
 * clear by sampling pixels on the stroked rows, then previews the painting, saves it through the
 * storage permission flow, and browses and deletes the saved file. The other checks the tracing
 * board's colour and rubber. The stroke helper sends a horizontal touch gesture and drains the
 * main looper, so the drawing is done before any pixel is read.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import com.ralvobex.khybercoded.kidsUrduLearner.view.KcDrawingBoard;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingTest {

    /**
     * Row that strokes are drawn along; pixels are sampled on it, or 60 px below it for the second
     * colour, at an x inside the 40 to 280 stroke span.
     */
    private static final int Y = 150;

    @Before
    public void sounds() {
        AppRun.withSounds();
    }

    @Test
    public void paintSaveBrowseAndDelete() throws Exception {
        MainActivity home = AppRun.open(MainActivity.class);
        AppRun.tap(home, R.id.drawingbtn);
        PaintActivity paint = AppRun.next(home, PaintActivity.class);
        AppRun.wait(100);
        KcDrawingBoard board = paint.drawingBoardView;

        stroke(board, 40, Y, 280);
        // x = 160 sits midway along the 40 to 280 stroke, well away from its ends.
        assertEquals(Color.BLACK, board.getBitmap().getPixel(160, Y));
        AppRun.tap(paint, R.id.iv_undo);
        assertEquals(Color.TRANSPARENT, board.getBitmap().getPixel(160, Y));
        AppRun.tap(paint, R.id.iv_redo);
        assertEquals(Color.BLACK, board.getBitmap().getPixel(160, Y));

        AppRun.tap(paint, R.id.iv_brush);
        ((LinearLayout) paint.colorPopup.getContentView()).getChildAt(1).performClick();
        assertFalse(paint.colorPopup.isShowing());
        stroke(board, 40, Y + 60, 280);
        assertEquals(Color.RED, board.getBitmap().getPixel(160, Y + 60));
        AppRun.tap(paint, R.id.iv_eraser);
        stroke(board, 40, Y + 60, 280);
        assertEquals(Color.TRANSPARENT, board.getBitmap().getPixel(160, Y + 60));
        // The eraser pass on the lower row leaves the black row untouched, so it clears only where
        // it is dragged.
        assertEquals(Color.BLACK, board.getBitmap().getPixel(160, Y));
        AppRun.tap(paint, R.id.iv_delete);
        assertEquals(Color.TRANSPARENT, board.getBitmap().getPixel(160, Y));

        AppRun.tap(paint, R.id.iv_brush);
        // Brush again draws in the last chosen colour, red, which the preview below confirms.
        stroke(board, 40, Y, 280);
        AppRun.tap(paint, R.id.iv_image_selector);
        ImageActivity image = AppRun.next(paint, ImageActivity.class);
        Bitmap shown = ((BitmapDrawable) ((ImageView) image.findViewById(R.id.photo_view))
                .getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(160, Y));
        // In the preview, the erased lower row reads back white rather than transparent.
        assertEquals(Color.WHITE, shown.getPixel(160, Y + 60));

        Application app = RuntimeEnvironment.getApplication();
        File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        AppRun.tap(image, R.id.bt_save);
        // The first save asks for both storage permissions; with none granted, nothing is written
        // and the screen stays open.
        assertArrayEquals(storage, shadowOf(image).getLastRequestedPermission().requestedPermissions);
        AppRun.wait(1000);
        assertFalse(image.isFinishing());
        assertFalse(folder.exists());

        // Refused once, the next tap says why and asks again.
        ShadowActivity.PermissionsRequest refused = shadowOf(image).getLastRequestedPermission();
        // With the rationale flag set, the next tap toasts the reason and requests again, which
        // gives a new request object.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        AppRun.tap(image, R.id.bt_save);
        assertNotSame(refused, shadowOf(image).getLastRequestedPermission());
        assertEquals("Storage permission is needed to save the painting", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        shadowOf(app).grantPermissions(storage);
        AppRun.tap(image, R.id.bt_save);
        // The save completes in real time, so the loop sleeps and idles the looper until a toast
        // appears, giving up after about 5 s (250 × 20 ms).
        for (int i = 0; i < 250 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Save Hand-painted success"));
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        assertEquals(Color.RED, BitmapFactory.decodeFile(saved[0].getPath()).getPixel(160, Y));

        // After the success toast, the image screen finishes on its own within 800 ms of looper
        // time and opens the picture browser.
        AppRun.wait(800);
        assertTrue(image.isFinishing());
        BrowsePicture2 browse = AppRun.next(image, BrowsePicture2.class);
        AppRun.wait(100);
        View picture = browse.recyclerView.getChildAt(0).findViewById(R.id.img);
        assertEquals(1, browse.recyclerView.getAdapter().getItemCount());

        picture.performClick();
        // Button 0 of the dialog shown for a picture only dismisses it and keeps the file; button
        // 1, below, deletes the file and empties the list.
        AppRun.press(ShadowDialog.getLatestDialog(), 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(saved[0].exists());

        picture.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        AppRun.press(ask, 1);
        AppRun.wait(100);
        assertFalse(ask.isShowing());
        assertFalse(saved[0].exists());
        assertEquals(0, browse.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void tracingBoardDrawsAndErases() {
        pp1 page = AppRun.open(pp1.class);
        AppRun.wait(100);
        DrawerView draw = page.findViewById(R.id.draw);

        AppRun.tap(page, R.id.red);
        stroke(draw, 40, Y, 280);
        // x = 100 also lies inside the 40 to 280 stroke.
        assertEquals(Color.RED, draw.getBitmap().getPixel(100, Y));

        AppRun.tap(page, R.id.rubber);
        stroke(draw, 40, Y, 280);
        // The tracing board's rubber paints white rather than clearing to transparent, unlike the
        // painting board's eraser.
        assertEquals(Color.WHITE, draw.getBitmap().getPixel(100, Y));
    }

    /**
     * All events share one down time, and the moves step 20 px from fromX up to and including toX;
     * 40 to 280 gives 13 moves. The final idle runs any drawing posted to the main looper.
     */
    private static void stroke(View view, float fromX, float y, float toX) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (float x = fromX; x <= toX; x += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
