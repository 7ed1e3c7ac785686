/*
 * Boots the app the way the launcher would, reading the launcher activity from the manifest
 * through the package manager, then follows at most one activity that the first screen starts and
 * captures both screens. start drives this flow and show does each capture, drawing the decor view
 * into a bitmap and writing it as a PNG named after the activity class.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, not a test (the default test run leaves it out): launches the app's launcher activity
 * as Android would, runs it through the splash into the home screen, prints which activity shows
 * and saves a PNG of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppRun.withSounds();
        // Asks for the launch intent of the app's own package; its component names the launcher
        // activity, so no class is hard-coded here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(launch.getComponent(), PackageManager.GET_META_DATA);
        // Class.forName on the manifest name builds whatever activity is declared, and setup takes
        // it through create, start and resume.
        Activity screen = Robolectric.buildActivity(
                Class.forName(info.name).asSubclass(Activity.class), launch).setup().get();
        show(screen);
        // Four seconds of looper time let the splash's delayed start fire; if nothing was started
        // by then, only the first screen is captured.
        AppRun.wait(4000);
        Intent started = shadowOf(screen).getNextStartedActivity();
        if (started != null) {
            screen = Robolectric.buildActivity(
                    Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started)
                    .setup().get();
            show(screen);
        }
    }

    private static void show(Activity screen) throws Exception {
        AppRun.wait(100);
        View root = screen.getWindow().getDecorView();
        // The decor view has a width and height only after layout, which the short wait above
        // gives a chance to finish.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File folder = new File("target/screens");
        // mkdirs returns false when the folder already exists and that result is ignored, so a
        // repeated run overwrites one file per activity class.
        folder.mkdirs();
        File file = new File(folder, screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing: " + screen.getClass().getName() + " (" + file + ")");
    }
}
