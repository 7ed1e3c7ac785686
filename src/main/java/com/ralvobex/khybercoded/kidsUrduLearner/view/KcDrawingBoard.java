package com.ralvobex.khybercoded.kidsUrduLearner.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Finger drawing board of the paint screen. Every stroke is kept as a path with its own paint, so
 * strokes can be undone and redone; the finished strokes are drawn into an offscreen bitmap that
 * is copied to the screen in onDraw.
 */
public class KcDrawingBoard extends View {
	/**
	 * Brush width in px. The eraser uses its own, wider width.
	 */
	float strokeWidth = 20f;
	float eraserWidth = 50f;
	/**
	 * Chooses the paint when a stroke starts. onDraw and continueStroke also read it while the
	 * stroke is in progress.
	 */
	boolean eraseMode = false;
	private int paintColor = Color.BLACK;
	private Bitmap canvasBitmap;
	private Canvas drawCanvas;
	private Paint bitmapPaint = new Paint(Paint.DITHER_FLAG);
	/**
	 * Strokes on the board, oldest first, and the undone strokes that redo puts back
	 **/
	private List<Path> paths = new ArrayList<>();
	/**
	 * Index i of paints belongs to index i of paths. Both pairs of lists must always change
	 * together and stay the same length.
	 */
	private List<Paint> paints = new ArrayList<>();
	private List<Path> undonePaths = new ArrayList<>();
	private List<Paint> undonePaints = new ArrayList<>();
	private Path currentPath;
	private Paint currentPaint;
	/**
	 * Last touch position
	 **/
	private float touchX, touchY;

	/**
	 * Only the (Context, AttributeSet) constructor exists, the one used when the view is inflated
	 * from a layout.
	 */
	public KcDrawingBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Each stroke gets a new paint: the brush colour, or CLEAR in erase mode, so erased pixels
	 * become transparent in the bitmap.
	 */
	private Paint newStrokePaint() {
		// Each stroke gets its own paint, so a later colour or width change leaves older strokes
		// unchanged when they are redrawn.
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		if (eraseMode) {
			paint.setStrokeWidth(eraserWidth);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		} else {
			paint.setStrokeWidth(strokeWidth);
			paint.setColor(paintColor);
		}
		return paint;
	}

	/**
	 * Clears the bitmap and draws the kept strokes again, after undo, redo, clear or a size change.
	 */
	private void redrawStrokes() {
		if (drawCanvas == null) {
			return;
		}
		// Erase strokes are replayed with CLEAR in their original order, so areas erased earlier
		// stay erased after a redraw.
		canvasBitmap.eraseColor(Color.TRANSPARENT);
		for (int i = 0; i < paths.size(); i++) {
			drawCanvas.drawPath(paths.get(i), paints.get(i));
		}
		invalidate();
	}

	private void startStroke(float x, float y) {
		currentPath = new Path();
		currentPaint = newStrokePaint();
		currentPath.moveTo(x, y);
		touchX = x;
		touchY = y;
		// A new stroke ends the redo history.
		undonePaths.clear();
		undonePaints.clear();
	}

	/**
	 * Points that moved less than 4 px on both axes are skipped. Otherwise a quadratic curve ends
	 * at the midpoint, as in DrawerView.
	 */
	private void continueStroke(float x, float y) {
		float dx = Math.abs(x - touchX);
		float dy = Math.abs(y - touchY);
		if (dx >= 4 || dy >= 4) {
			// Example: with the last point at (10,10) and the finger at (20,14), the control point
			// is (10,10) and the curve ends at (15,12).
			currentPath.quadTo(touchX, touchY, (x + touchX) / 2, (y + touchY) / 2);
			touchX = x;
			touchY = y;
		}
		// Erasing goes straight into the bitmap, since CLEAR cannot be previewed on the screen.
		if (eraseMode && drawCanvas != null) {
			drawCanvas.drawPath(currentPath, currentPaint);
		}
	}

	/**
	 * Commits the finished stroke to the bitmap and to the stroke list.
	 */
	private void endStroke() {
		// This closes the gap between the last curve midpoint and the last accepted touch point.
		currentPath.lineTo(touchX, touchY);
		if (drawCanvas != null) {
			drawCanvas.drawPath(currentPath, currentPaint);
		}
		paths.add(currentPath);
		paints.add(currentPaint);
		currentPath = null;
		currentPaint = null;
	}

	/**
	 * Leaves erase mode and draws in the given colour.
	 */
	public void setPaintColor(int color) {
		paintColor = color;
		eraseMode = false;
	}

	public int getPaintColor() {
		return paintColor;
	}

	public void setEraseMode(boolean mode) {
		eraseMode = mode;
	}

	public void undo() {
		if (!paths.isEmpty()) {
			// The last stroke moves to the end of the undone lists. Redo takes from that end, so
			// undo followed by redo restores the original order.
			undonePaths.add(paths.remove(paths.size() - 1));
			undonePaints.add(paints.remove(paints.size() - 1));
			redrawStrokes();
		}
	}

	public void redo() {
		if (!undonePaths.isEmpty()) {
			paths.add(undonePaths.remove(undonePaths.size() - 1));
			paints.add(undonePaints.remove(undonePaints.size() - 1));
			redrawStrokes();
		}
	}

	/**
	 * Empties the board and both histories.
	 */
	public void clear() {
		paths.clear();
		paints.clear();
		undonePaths.clear();
		undonePaints.clear();
		redrawStrokes();
	}

	/**
	 * Copy of the board's bitmap. Paper and erased areas stay transparent, so ImageActivity's tint
	 * shows through them.
	 */
	public Bitmap getBitmap() {
		if (canvasBitmap == null) {
			// Before the first layout there is no bitmap. This returns a blank one of at least
			// 1x1, because createBitmap needs positive sizes.
			return Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
		}
		// This is an immutable copy, so later drawing does not change the returned bitmap.
		return canvasBitmap.copy(Bitmap.Config.ARGB_8888, false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (canvasBitmap != null) {
			canvas.drawBitmap(canvasBitmap, 0, 0, bitmapPaint);
		}
		// The brush stroke in progress is drawn over the bitmap until the finger lifts.
		if (currentPath != null && !eraseMode) {
			canvas.drawPath(currentPath, currentPaint);
		}
	}

	/**
	 * The backing bitmap is recreated at the new size and the kept strokes are drawn into it again.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A zero width or height is skipped, since createBitmap rejects it. The old bitmap is kept
		// in that case.
		if (w > 0 && h > 0) {
			canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			drawCanvas = new Canvas(canvasBitmap);
			redrawStrokes();
		}
	}

	/**
	 * Draws strokes from touch events
	 */
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		float eventX = event.getX();
		float eventY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startStroke(eventX, eventY);
			break;
		case MotionEvent.ACTION_MOVE:
			// A move with no stroke in progress is consumed and ignored.
			if (currentPath == null) {
				return true;
			}
			continueStroke(eventX, eventY);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (currentPath == null) {
				return true;
			}
			endStroke();
			break;
		// Other actions are consumed without a redraw.
		default:
			return true;
		}
		// Every handled down, move, up or cancel redraws, so the stroke in progress follows the
		// finger.
		invalidate();
		return true;
	}
}
