/*
 * Opens the poem screen in full and checks that it has a content view and that the app declares
 * AppTheme as its application theme.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoemTest {

    @Test
    public void poemShowsItsLayoutInTheAppTheme() {
        poemActivity poem = Robolectric.buildActivity(poemActivity.class).setup().get();
        assertNotNull(poem.findViewById(android.R.id.content));
        assertEquals(R.style.AppTheme, poem.getApplicationInfo().theme);
    }
}
