package com.ralvobex.khybercoded.kidsUrduLearner;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Saved pictures: lists the PNG files that ImageActivity saved, two per row. Tapping one asks
 * whether to delete it (ImageListAdapter).
 */
public class BrowsePicture2 extends AppCompatActivity {

	RecyclerView recyclerView;
	/**
	 * Filled once in onCreate from the folder listing. It is not refreshed when the screen
	 * resumes.
	 */
	List<String> imagePaths = new ArrayList<>();
	/**AdMob Banner View**/
	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browse_picture2);

		/**AdMob Banner**/
		MobileAds.initialize(this, getResources().getString(R.string.App_ID));
		adView = (AdView)findViewById(R.id.adView);
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
		AdRequest adRequest = adRequestBuilder.build();
		adView.loadAd(adRequest);

		// The same folder ImageActivity saves to: external storage, named after the app.
		String path = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/"
				+ getResources().getString(R.string.app_name)
				+ "/";
		// listFiles returns null when the folder does not exist yet, and the list stays empty.
		File[] files = new File(path).listFiles();
		if (files != null) {
			for (File file : files) {
				// The name is lowercased before the check, so ".PNG" matches as well as ".png".
				// Subfolders are skipped.
				if (file.isFile() && file.getName().toLowerCase().endsWith(".png")) {
					imagePaths.add(file.getAbsolutePath());
				}
			}
		}
		// This is a plain string sort of the full paths, so "img10.png" comes before "img2.png".
		Collections.sort(imagePaths);

		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		// Two columns per row.
		recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
		// The adapter gets this list itself together with the activity that hosts it.
		recyclerView.setAdapter(new ImageListAdapter(imagePaths, BrowsePicture2.this));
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
