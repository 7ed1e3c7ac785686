package com.ralvobex.khybercoded.kidsUrduLearner.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Image that the finger drags about the paint screen. It always stays inside its parent's bounds.
 */
public class RegionMovement extends ImageView {
	/**
	 * Distance from the finger to the view's top-left corner when the drag started
	 **/
	private float offsetX, offsetY;

	public RegionMovement(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		View parent = (View) getParent();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// getRawX/Y are screen coordinates and getX/Y are parent coordinates. Keeping their
			// difference holds the grabbed point under the finger while it moves.
			offsetX = event.getRawX() - getX();
			offsetY = event.getRawY() - getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The new position is clamped so the whole view stays within the parent.
			float x = event.getRawX() - offsetX;
			float y = event.getRawY() - offsetY;
			// For example, with a parent 500 wide and a view 100 wide, x stays within 0..400. A
			// view wider than its parent is pinned at 0.
			x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
			y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
			setX(x);
			setY(y);
			break;
		default:
			break;
		}
		// Consuming ACTION_DOWN is what keeps the MOVE events coming to this view.
		return true;
	}
}
