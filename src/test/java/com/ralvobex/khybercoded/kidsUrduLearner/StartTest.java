/*
 * Checks that the app's launcher entry is the splash screen, whose logo first fades and then
 * rotates after two seconds without opening anything, and that only after two more seconds does it
 * open the home screen and finish.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.animation.AlphaAnimation;
import android.view.animation.RotateAnimation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppRun.withSounds();
    }

    @Test
    public void launcherSplashFadesRotatesThenOpensHomeAndCloses() {
        // The launch intent comes from the package manager, so the test checks the manifest's real
        // launcher entry rather than a class chosen by hand.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(splashscreen.class.getName(), launch.getComponent().getClassName());

        splashscreen splash = AppRun.open(splashscreen.class);
        assertTrue(splash.logoView.getAnimation() instanceof AlphaAnimation);
        AppRun.wait(2000);
        assertTrue(splash.logoView.getAnimation() instanceof RotateAnimation);
        // At the 2000 ms mark the logo has already switched to rotating but no screen has been
        // started, so the hand-over must come later.
        assertNull(shadowOf(splash).getNextStartedActivity());
        AppRun.wait(2000);
        AppRun.next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }
}
