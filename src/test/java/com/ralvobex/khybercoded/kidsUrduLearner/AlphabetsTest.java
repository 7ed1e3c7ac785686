package com.ralvobex.khybercoded.kidsUrduLearner;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
