/*
 * Walks the alphabet screens under Robolectric after AppRun.withSounds gives every raw clip a
 * length. One test enters pp1 from the list and taps next through pp38, checking that each back
 * button returns to the page before. The other checks that home, the list and each page reached by
 * next play a sound that stops when hidden and plays on when shown again.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AlphabetsTest {

    @Before
    public void setUp() {
        AppRun.withSounds();
    }

    @Test
    public void nextLeadsThroughAllPagesInOrderAndBackReturnsToTheList() throws Exception {
        MainActivity main = AppRun.open(MainActivity.class);
        AppRun.tap(main, R.id.alphabets);
        AlphabetsActivity list = AppRun.next(main, AlphabetsActivity.class);
        AppRun.tap(list, R.id.alphaalif_);
        Activity page = AppRun.next(list, pp1.class);
        // Pages are found by name: n = 2 loads pp2 from pp1's package, and so on up to pp38, which
        // makes 37 next taps in all.
        for (int n = 2; n <= 38; n++) {
            AppRun.tap(page, R.id.nextt);
            Activity after = AppRun.next(page,
                    Class.forName(pp1.class.getPackage().getName() + ".pp" + n).asSubclass(Activity.class));
            AppRun.tap(after, R.id.backk);
            AppRun.next(after, page.getClass());
            page = after;
        }
        AppRun.tap(page, R.id.backbtn);
        AppRun.next(page, AlphabetsActivity.class);
    }

    @Test
    public void homeTheListAndEveryPagePlayOnWhenTheChildComesBack() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppRun.leaveAndComeBack(main);
        AppRun.tap(main.get(), R.id.alphabets);
        ActivityController<? extends Activity> list = AppRun.start(shadowOf(main.get()).getNextStartedActivity());
        AppRun.leaveAndComeBack(list);
        AppRun.tap(list.get(), R.id.alphaalif_);
        // The walk ends when a page's next tap starts no screen and getNextStartedActivity returns
        // null.
        for (Intent opened = shadowOf(list.get()).getNextStartedActivity(); opened != null; ) {
            ActivityController<? extends Activity> page = AppRun.start(opened);
            AppRun.leaveAndComeBack(page);
            AppRun.tap(page.get(), R.id.nextt);
            opened = shadowOf(page.get()).getNextStartedActivity();
        }
    }
}
