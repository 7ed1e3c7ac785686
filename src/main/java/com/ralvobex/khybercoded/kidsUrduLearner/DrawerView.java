/*
 * Freehand drawing surface. Touch strokes are smoothed and painted into an offscreen bitmap
 * created in onSizeChanged, and onDraw copies that bitmap to the screen. drawPaint decides what a
 * stroke does: setPathColor makes it draw in a colour, while setEraseMode makes it clear pixels
 * and turns on a circular eraser cursor. getBitmap returns a snapshot of what the view shows.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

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

public class DrawerView extends View {
	/**
	 * Also sizes the eraser cursor outline, which setStrokeWidth makes 100 px wider in erase mode.
	 */
	float strokeWidth = 20f;
	private Path currentPath = new Path();
	/**
	 * Holds every finished stroke. It is created in onSizeChanged, so touch handling and onDraw
	 * need the view to have been sized first.
	 */
	private Bitmap canvasBitmap;
	private Paint bitmapPaint = new Paint(Paint.DITHER_FLAG);
    private Canvas drawCanvas;
	/**
	 * When true, onDraw draws the eraser cursor each frame and stops drawing the live path.
	 */
	boolean eraseMode = false;
	/**
	 * Last touch position
	 **/
	private float touchX, touchY;
	private Paint drawPaint = new Paint();
	private Paint eraserPaint;
	private Paint cursorPaint;
	private Path cursorPath;

	public DrawerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		drawPaint.setAntiAlias(true);
		drawPaint.setDither(true);
		drawPaint.setColor(Color.BLACK);
		drawPaint.setStyle(Paint.Style.STROKE);
		drawPaint.setStrokeJoin(Paint.Join.ROUND);
		drawPaint.setStrokeCap(Paint.Cap.ROUND);
		drawPaint.setStrokeWidth(strokeWidth);

		cursorPath = new Path();

		cursorPaint = new Paint();
		cursorPaint.setAntiAlias(true);
		cursorPaint.setDither(true);
		cursorPaint.setColor(Color.BLACK);
		cursorPaint.setStyle(Paint.Style.STROKE);
		cursorPaint.setStrokeJoin(Paint.Join.ROUND);
		cursorPaint.setStrokeCap(Paint.Cap.ROUND);
		cursorPaint.setStyle(Paint.Style.STROKE);

		eraserPaint = new Paint();
		eraserPaint.setAlpha(10);

		eraserPaint.setStyle(Paint.Style.STROKE);

		eraserPaint.setAntiAlias(true);

		eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		eraserPaint.setStrokeCap(Paint.Cap.ROUND);

		eraserPaint.setStrokeCap(Paint.Cap.ROUND);
		cursorPaint.setAntiAlias(true);
		cursorPaint.setDither(true);
		cursorPaint.setStyle(Paint.Style.STROKE);
		cursorPaint.setStrokeJoin(Paint.Join.ROUND);
		cursorPaint.setStrokeCap(Paint.Cap.ROUND);

	}

	/**
	 * Ends the path at the last accepted point, not the lift position. It then commits the path to
	 * the bitmap and empties it, so onDraw stops drawing it separately.
	 */
	private void endStroke() {
		currentPath.lineTo(touchX, touchY);
		drawCanvas.drawPath(currentPath, drawPaint);
		currentPath.reset();
	}

	private void continueStroke(float x, float y) {
		// Smooth the stroke with a quadratic curve through the midpoint
		float dx = Math.abs(x - touchX);
		float dy = Math.abs(y - touchY);
		// Moves under 4 px on both axes are ignored. For example, from (10,10) to (20,10) dx is
		// 10, so a curve to the midpoint (15,10) is added with (10,10) as control, and (20,10)
		// becomes the last point.
		if (dx >= 4 || dy >= 4) {
			currentPath.quadTo(touchX, touchY, (x + touchX) / 2, (y + touchY) / 2);
			touchX = x;
			touchY = y;
		}
       	// The whole path so far is drawn into the bitmap on every move, even when no segment was
       	// added.
       	drawCanvas.drawPath(currentPath, drawPaint);
	}

	private void startStroke(float x, float y) {
        currentPath.reset();
		currentPath.moveTo(x, y);
		touchX = x;
		touchY = y;
		drawCanvas.drawPath(currentPath, drawPaint);
	}
    /**
     * Example: size 20 in erase mode gives a 120 px cursor outline; the drawing paint always takes
     * the plain size.
     */
    public void setStrokeWidth(float size) {
        strokeWidth = size;
        if (eraseMode) cursorPaint.setStrokeWidth(strokeWidth + 100);
        drawPaint.setStrokeWidth(strokeWidth);
    }

	/**
	 * Sets drawPaint to CLEAR on every call, so strokes then remove pixels from the bitmap;
	 * setPathColor puts a colour mode back.
	 */
	public void setEraseMode(Boolean mode) {

		eraseMode = mode;

		drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

	}

	/**
	 * Captures the view through its drawing cache, so the result includes whatever onDraw adds
	 * over the bitmap, such as the eraser cursor.
	 */
	public Bitmap getBitmap() {
		this.setDrawingCacheEnabled(true);
		this.buildDrawingCache();
		Bitmap bm = Bitmap.createBitmap(this.getDrawingCache());
		this.setDrawingCacheEnabled(false);
		return bm;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(canvasBitmap, 0, 0, bitmapPaint);

		if (eraseMode) {

			cursorPath.reset();

			cursorPath.addCircle(touchX, touchY, 30, Path.Direction.CW);

			// Drawn with CLEAR mode on the screen canvas only, so canvasBitmap itself is untouched
			// by this 50 px disc.
			canvas.drawCircle(touchX, touchY, 50, eraserPaint);

			canvas.drawPath(cursorPath, cursorPaint);
			// Requesting another frame keeps the cursor redrawn for as long as erase mode is on.
			invalidate();
		}

		/**
		 * Draw the path segment.
		 */
		if (!eraseMode) {
			canvas.drawPath(currentPath, drawPaint);
		}
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		drawCanvas = new Canvas(canvasBitmap);
	}

	/**
	 * Draws strokes from touch events
	 */
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		float eventX = event.getX();
		float eventY = event.getY();
        int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
            startStroke(eventX, eventY);
            break;
		case MotionEvent.ACTION_MOVE:
            continueStroke(eventX, eventY);
            break;
		case MotionEvent.ACTION_UP:
            endStroke();
			break;
		default:
			// Other actions are consumed without a redraw.
			return true;
		}
        invalidate();
        return true;
	}

	/**
	 * Leaves erase mode, restores the stroke width and draws with SCREEN blending in the given
	 * colour.
	 */
	public void setPathColor(int color) {

		drawPaint.setStrokeWidth(strokeWidth);
		eraseMode = false;
		drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
		drawPaint.setColor(color);
	}
}
