/*
 * Shows the drawing made in PaintActivity on a white background in a zoomable PhotoView, and saves
 * it as a PNG on external storage when the save button is tapped. onCreate builds the white-backed
 * copy once. The save tap checks storage permissions, sets the folder and file names, and passes
 * the copy to saveBitmap, which writes it on a background thread and reports the result in a
 * Toast. The screen moves on to BrowsePicture2 800 ms after the tap without waiting for the write.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.util.Date;

import uk.co.senab.photoview.PhotoView;

public class ImageActivity extends AppCompatActivity {

	/**
	 * Request code sent with the storage permission request.
	 */
	int permissionRequestCode = 200;
	/**
	 * Set on each save tap before saveBitmap runs; the background task reads them, so they must be
	 * assigned first.
	 */
	String fileName, folderName;
	/**
	 * Returns a new bitmap with the source's size and config, filled with tintColor and with the
	 * source drawn on top, so transparent pixels such as erased areas show the tint. The source
	 * bitmap is not modified.
	 */
	public Bitmap tintBitmap(int tintColor, Bitmap bitmapMain) {

		Paint paint = new Paint();
		paint.setColor(tintColor);

		Bitmap bitmap = Bitmap.createBitmap(bitmapMain.getWidth(),
				bitmapMain.getHeight(), bitmapMain.getConfig());
		Canvas canvas = new Canvas(bitmap);
		canvas.drawRect(0, 0, bitmapMain.getWidth(), bitmapMain.getHeight(),
				paint);
		canvas.drawBitmap(bitmapMain, 0.0f, 0.0f, paint);
		return bitmap;

	}

	private Bitmap paintedBitmap;
	/**AdMob Banner View**/
	AdView adView;

	@SuppressLint("StaticFieldLeak")
	public void saveBitmap(final Bitmap bitmap) {
		// Writes the file off the main thread; the string returned by doInBackground is shown as a
		// Toast when the task completes.
		new AsyncTask() {
			@Override
			protected Object doInBackground(Object[] params) {
				try {
					if (bitmap != null) {
						try {
							// Files go to <external
							// storage>/<folderName>/<folderName><fileName>.png; with folderName
							// "Art" and a date string D, that is Art/ArtD.png under the storage
							// root.
							String path = Environment.getExternalStorageDirectory()
									.getAbsolutePath()
									+ "/"
									+ folderName
									+ "/";

							File filepath = new File(path);
							if (!filepath.exists()) {
								filepath.mkdirs();
							}
							File file = new File(path, folderName + fileName
									+ ".png");
							if (!file.exists()) {
								file.createNewFile();

							}
							FileOutputStream ostream = new FileOutputStream(file);
							// PNG is lossless, so the quality value 100 does not change the
							// output.
							bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
							ostream.close();
							// Both success and failure return text for onPostExecute to show; a
							// null bitmap returns null.
							return "Save Hand-painted success"+path;
						} catch (Exception e) {
							return "Failed to save hand-painted"+e.getMessage();
						}
					}
				} catch (Exception e) {
					return null;
				}
				return null;
			}

			@Override
			protected void onPostExecute(Object o) {
				super.onPostExecute(o);
				Toast.makeText(ImageActivity.this,(String)o,Toast.LENGTH_SHORT).show();
			}
		}.execute("");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image);

		/**AdMob Banner**/
		MobileAds.initialize(this, getResources().getString(R.string.App_ID));
		adView = (AdView)findViewById(R.id.adView);
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
		AdRequest adRequest = adRequestBuilder.build();
		adView.loadAd(adRequest);

		// Reads the static bitmap left by PaintActivity. It must be set before this screen opens,
		// since tintBitmap reads its width, height and config.
		paintedBitmap = tintBitmap(Color.WHITE, PaintActivity.drawingBitmap);
		PhotoView photoView = (PhotoView) findViewById(R.id.photo_view);
		photoView.setImageBitmap(paintedBitmap);
		
		findViewById(R.id.bt_save).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Saving goes ahead only when both storage permissions are already granted;
				// otherwise they are requested.
				if(ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)
				{
					Resources resources = getResources();
					folderName = resources.getString(R.string.app_name);
					// The current date and time, in the device's default format, becomes the file
					// name suffix.
					fileName = DateFormat.getDateTimeInstance().format(new Date());
					ImageActivity.this.saveBitmap(paintedBitmap);

					Handler h = new Handler();
					Runnable r = new Runnable() {
						@Override
						public void run() {
							Intent i = new Intent(getApplicationContext(), BrowsePicture2.class);
							startActivity(i);
							overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
							finish();
						}
					};
					// The 800 ms delay is not tied to the save, so the background write may still
					// be running when BrowsePicture2 starts.
					h.postDelayed(r,800);

				}
				else
				{
					// When a rationale is due for either permission, an explanation is shown first.
					// The permissions are then requested.
					if(ActivityCompat.shouldShowRequestPermissionRationale(ImageActivity.this, "android.permission.READ_EXTERNAL_STORAGE") || ActivityCompat.shouldShowRequestPermissionRationale(ImageActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
						Toast.makeText(ImageActivity.this, "Storage permission is needed to save the painting", Toast.LENGTH_LONG).show();
					}
					// Both permissions are requested together under permissionRequestCode.
					ActivityCompat.requestPermissions(ImageActivity.this,
							new String[] { "android.permission.WRITE_EXTERNAL_STORAGE",
									"android.permission.READ_EXTERNAL_STORAGE"}, permissionRequestCode);
					
				}
			}
		});
	}

	/**
	 * Frees the banner when the activity is destroyed; onPause and onResume pause and resume it
	 * along with the activity.
	 */
	@Override
	public void onDestroy() {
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
