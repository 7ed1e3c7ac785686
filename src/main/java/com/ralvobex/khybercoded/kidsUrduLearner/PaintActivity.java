package com.ralvobex.khybercoded.kidsUrduLearner;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.ralvobex.khybercoded.kidsUrduLearner.view.KcDrawingBoard;
import com.ralvobex.khybercoded.kidsUrduLearner.view.RegionMovement;

import butterknife.ButterKnife;

/**
 * Drawing screen: the child paints on the board with a chosen colour, erases, undoes and redoes
 * strokes, clears the board, and sends the picture to ImageActivity to be saved.
 */
public class PaintActivity extends AppCompatActivity {

	/**
	 * The board's picture, read by ImageActivity
	 **/
	static Bitmap drawingBitmap;

	// Views bound by ButterKnife (PaintActivity_ViewBinding), so they are not private
	KcDrawingBoard drawingBoardView;
	RegionMovement ivTouch;
	ImageView ivImageSelector, ivDelete, ivEraser, ivBrush, ivUndo, ivRedo;
	View viewColor, viewPopu;

	/**
	 * The palette in swatch order. Index 0, black, is the starting brush colour.
	 */
	int[] brushColors = new int[]{Color.BLACK, Color.RED, Color.parseColor("#FF9800"),
			Color.YELLOW, Color.parseColor("#809433"), Color.BLUE, Color.parseColor("#9C27B0"),
			Color.parseColor("#795548")};
	PopupWindow colorPopup;
	/**AdMob Banner View**/
	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paint);
		ButterKnife.bind(this);

		/**AdMob Banner**/
		MobileAds.initialize(this, getResources().getString(R.string.App_ID));
		adView = (AdView)findViewById(R.id.adView);
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
		AdRequest adRequest = adRequestBuilder.build();
		adView.loadAd(adRequest);

		// The board starts with the first colour of the palette.
		drawingBoardView.setPaintColor(brushColors[0]);
		viewColor.setBackgroundColor(brushColors[0]);
	}

	/**
	 * A row of colour swatches shown at viewPopu. Tapping one sets the brush colour and closes it.
	 */
	private void showColorPopup() {
		// 40 dp in pixels. At density 2.0 this is 80 px.
		int size = (int) (40 * getResources().getDisplayMetrics().density);
		LinearLayout row = new LinearLayout(this);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setBackgroundColor(Color.WHITE);
		for (final int color : brushColors) {
			View swatch = new View(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			// A margin of one eighth of the size, in integer pixels. 80 px gives a 10 px margin on
			// every side.
			params.setMargins(size / 8, size / 8, size / 8, size / 8);
			swatch.setLayoutParams(params);
			swatch.setBackgroundColor(color);
			swatch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					drawingBoardView.setPaintColor(color);
					viewColor.setBackgroundColor(color);
					colorPopup.dismiss();
				}
			});
			row.addView(swatch);
		}
		// A new popup is built on every call and colorPopup keeps only the newest one. Passing
		// true makes it focusable, so it takes touch input while shown.
		colorPopup = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		colorPopup.setOutsideTouchable(true);
		colorPopup.showAsDropDown(viewPopu);
	}

	/**
	 * Called by the binding for all six buttons, told apart by id.
	 */
	public void onClick(View view) {
		// Not an OnClickListener override. The six buttons are told apart only by their layout
		// ids.
		int id = view.getId();
		if (id == R.id.iv_image_selector) {
			// PaintActivity stays open, so back from ImageActivity returns to the board.
			drawingBitmap = drawingBoardView.getBitmap();
			startActivity(new Intent(getApplicationContext(), ImageActivity.class));
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		} else if (id == R.id.iv_delete) {
			drawingBoardView.clear();
		} else if (id == R.id.iv_eraser) {
			drawingBoardView.setEraseMode(true);
		} else if (id == R.id.iv_brush) {
			// Back to the brush in its last colour, then offer another colour.
			drawingBoardView.setPaintColor(drawingBoardView.getPaintColor());
			showColorPopup();
		} else if (id == R.id.iv_undo) {
			drawingBoardView.undo();
		} else if (id == R.id.iv_redo) {
			drawingBoardView.redo();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startActivity(new Intent(getApplicationContext(), MainActivity.class));
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
		finish();
	}

	@Override
	public void onDestroy() {
		// The popup is dismissed before the activity goes, so its window is not left attached to a
		// destroyed activity.
		if (colorPopup != null) {
			colorPopup.dismiss();
		}
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}
}
