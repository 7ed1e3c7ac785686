/*
 * Checks the home screen: the sound preference and its greeting clips, which section each tile
 * opens, the two choices of the learn dialog, the three items of the pop-up menu, and the double
 * back press to exit. Two helpers read what a screen shows. One gives the resource id an image was
 * built from; the other gives the data source a raw clip resolves to, in the form the media player
 * shadow records.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        AppRun.withSounds();
    }

    private static int shownImage(Activity screen, int id) {
        // Reads the resource id the image view's drawable was created from, so a state icon can be
        // compared by id.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static DataSource sound(Activity screen, int raw) {
        // Builds the android.resource URI of a raw clip, package name then numeric id, for
        // comparison with the source the media player shadow records.
        return DataSource.toDataSource(screen, Uri.parse("android.resource://" + screen.getPackageName() + "/" + raw));
    }

    @Test
    public void greetsWithSoundOnThenTheToggleIsKept() {
        MainActivity home = AppRun.open(MainActivity.class);
        // A first launch stores "on" under Soundspref and starts the first greeting; 400 ms later
        // the player has moved on to the second clip.
        assertEquals("on", PreferenceManager.getDefaultSharedPreferences(home).getString("Soundspref", null));
        assertEquals(sound(home, R.raw.pyari_bacho), shadowOf(home.mediaPlayer).getDataSource());
        AppRun.wait(400);
        assertEquals(sound(home, R.raw.option_ka_intikhab_kegeye), shadowOf(home.mediaPlayer).getDataSource());

        AppRun.tap(home, R.id.soundbtn1_main);
        // Turning sound off releases the player to null and shows the off icon; a fresh home
        // screen reads the stored choice and starts silent.
        assertNull(home.mediaPlayer);
        assertEquals(R.drawable.sound_off, shownImage(home, R.id.soundbtn1_main));
        MainActivity again = AppRun.open(MainActivity.class);
        assertNull(again.mediaPlayer);
        assertEquals(R.drawable.sound_off, shownImage(again, R.id.soundbtn1_main));
        AppRun.tap(again, R.id.soundbtn1_main);
        // Turning sound back on stores "on" again and restarts the greeting from its first clip.
        assertEquals("on", PreferenceManager.getDefaultSharedPreferences(home).getString("Soundspref", null));
        assertEquals(sound(home, R.raw.pyari_bacho), shadowOf(again.mediaPlayer).getDataSource());
    }

    @Test
    public void tilesOpenTheirSectionsAndLearnAsksTestOrPractice() {
        int[] tiles = {R.id.drawingbtn, R.id.urduqaida, R.id.alphabets, R.id.writing};
        Class<?>[] sections = {PaintActivity.class, urduqaidaActivity.class, AlphabetsActivity.class,
                writingActivity.class};
        // Tiles and sections pair by index; each tap needs a fresh home screen because the tile
        // finishes the screen it was tapped on.
        for (int i = 0; i < tiles.length; i++) {
            MainActivity home = AppRun.open(MainActivity.class);
            AppRun.tap(home, tiles[i]);
            AppRun.next(home, sections[i].asSubclass(Activity.class));
            assertTrue(home.isFinishing());
        }
        MainActivity home = AppRun.open(MainActivity.class);
        // The poem tile starts disabled, so it is not tapped here.
        assertFalse(home.findViewById(R.id.poem).isEnabled());
        AppRun.tap(home, R.id.learn);
        // Button 0 of the learn dialog opens the quiz and button 1 opens practice; the dialog
        // closes once a choice is made.
        AppRun.press(ShadowDialog.getLatestDialog(), 0);
        AppRun.next(home, azmayesh.class);

        home = AppRun.open(MainActivity.class);
        AppRun.tap(home, R.id.learn);
        Dialog choice = ShadowDialog.getLatestDialog();
        AppRun.press(choice, 1);
        AppRun.next(home, Mazeedmushq.class);
        assertFalse(choice.isShowing());
    }

    @Test
    public void boomMenuOpensAboutShareAndRate() {
        MainActivity home = AppRun.open(MainActivity.class);
        // Items 0 and 2 are checked by the started intent's data, and item 1, share, by its
        // chooser action.
        String[] expected = {"http://www.appmaker.example/", Intent.ACTION_CHOOSER, "market://details?id=" + home.getPackageName()};
        for (int i = 0; i < 3; i++) {
            home.findViewById(R.id.boom).performClick();
            Dialog menu = ShadowDialog.getLatestDialog();
            // The menu dialog's content root holds one container whose children are the menu items
            // in order.
            ViewGroup items = (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
            items.getChildAt(i).performClick();
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(expected[i], i == 1 ? opened.getAction() : opened.getDataString());
        }
    }

    @Test
    public void oneBackOnlyWarnsAndTheWarningLapsesAfterThreeSeconds() {
        MainActivity home = AppRun.open(MainActivity.class);
        home.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        assertTrue(home.exitPressed);
        // Three seconds of looper time clear the flag, so a back press after that only warns
        // again.
        AppRun.wait(3000);
        assertFalse(home.exitPressed);
    }
}
