/*
 * Walks the Urdu qaida letter screens: the clips each letter plays in sequence, replay, the sound
 * toggle stored in the shared preference, and the next, back, index and home links. Two tests
 * follow the next buttons from alif until a letter starts nothing. One checks that each letter
 * links back to the one before it; the other checks that each letter replays its opening clip.
 * assertPlaying compares the player's data source with the clip's resource URI and requires the
 * player to be playing.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class QaidaTest {

    @Before
    public void setUp() {
        AppRun.withSounds();
    }

    @Test
    public void letterPlaysItsWordsInOrderThenMovesOnToTheNextLetters() {
        MainActivity main = AppRun.open(MainActivity.class);
        AppRun.tap(main, R.id.urduqaida);
        urduqaidaActivity index = AppRun.next(main, urduqaidaActivity.class);
        AppRun.tap(index, R.id.alip_);
        alipActivity alif = AppRun.next(index, alipActivity.class);
        // Alif plays its name and then three words; each 300 ms wait moves the chain on to the
        // next clip.
        for (int clip : new int[]{R.raw.alif, R.raw.alif_sy_anda, R.raw.alif_sy_anar, R.raw.alif_sy_angor}) {
            assertPlaying(clip, alif.mediaPlayer);
            AppRun.wait(300);
        }
        // Replay restarts the chain from the letter's name clip.
        AppRun.tap(alif, R.id.replybtn);
        assertPlaying(R.raw.alif, alif.mediaPlayer);

        AppRun.tap(alif, R.id.nextt);
        AlipmadaActivity alifMada = AppRun.next(alif, AlipmadaActivity.class);
        assertPlaying(R.raw.alifmada, alifMada.mediaPlayer);
        AppRun.tap(alifMada, R.id.nextt);
        biActivity bi = AppRun.next(alifMada, biActivity.class);
        assertPlaying(R.raw.bi, bi.mediaPlayer);

        // Back opens the index and home opens the main screen; both are read from the same
        // letter's started intents.
        AppRun.tap(bi, R.id.backbtn);
        AppRun.next(bi, urduqaidaActivity.class);
        AppRun.tap(bi, R.id.homebtn);
        AppRun.next(bi, MainActivity.class);
    }

    @Test
    public void soundToggleStopsTheChainAndStaysOffForTheNextLetter() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("Soundspref", "on").commit();
        urduqaidaActivity index = AppRun.open(urduqaidaActivity.class);
        AppRun.tap(index, R.id.alip_);
        alipActivity alif = AppRun.next(index, alipActivity.class);
        // Turning sound off mid-chain leaves no player, even after 1.5 s in which the chain would
        // have moved on, and stores "off".
        AppRun.tap(alif, R.id.soundbtn);
        AppRun.wait(1500);
        assertNull(alif.mediaPlayer);
        assertEquals("off", PreferenceManager.getDefaultSharedPreferences(alif).getString("Soundspref", null));

        AppRun.tap(alif, R.id.nextt);
        AlipmadaActivity alifMada = AppRun.next(alif, AlipmadaActivity.class);
        // The next letter reads "off" and starts silent with the off icon; turning sound on plays
        // its own first clip and stores "on".
        assertNull(alifMada.mediaPlayer);
        assertEquals(R.drawable.sound_off,
                shadowOf(((ImageView) alifMada.findViewById(R.id.soundbtn)).getDrawable()).getCreatedFromResId());
        AppRun.tap(alifMada, R.id.soundbtn);
        assertPlaying(R.raw.alifmada, alifMada.mediaPlayer);
        assertEquals("on", PreferenceManager.getDefaultSharedPreferences(alif).getString("Soundspref", null));
    }

    @Test
    public void everyLetterLinksBackToTheOneBeforeIt() throws Exception {
        urduqaidaActivity index = AppRun.open(urduqaidaActivity.class);
        AppRun.tap(index, R.id.alip_);
        Activity letter = AppRun.next(index, alipActivity.class);
        Set<Class<?>> seen = new HashSet<>();
        // For each letter, back goes to the index and next opens a letter whose backk returns
        // here; the loop ends when next starts nothing.
        while (true) {
            // A repeated class would mean a cycle in the next links, which would otherwise loop
            // forever.
            assertTrue(letter.getClass().getSimpleName() + " comes twice", seen.add(letter.getClass()));
            AppRun.tap(letter, R.id.backbtn);
            AppRun.next(letter, urduqaidaActivity.class);
            AppRun.tap(letter, R.id.nextt);
            if (shadowOf(letter).peekNextStartedActivity() == null) {
                break;
            }
            Activity after = AppRun.next(letter, AppRun.screenClass(shadowOf(letter).peekNextStartedActivity()));
            AppRun.tap(after, R.id.backk);
            AppRun.next(after, letter.getClass());
            letter = after;
        }
        // The chain ends at ya after 37 distinct letters, alif included.
        assertEquals(yaActivity.class, letter.getClass());
        assertEquals(37, seen.size());
    }

    @Test
    public void everyLetterReplaysAndTurnsSoundOnWithTheClipItOpensWith() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("Soundspref", "on").commit();
        urduqaidaActivity index = AppRun.open(urduqaidaActivity.class);
        AppRun.tap(index, R.id.alip_);
        Activity letter = AppRun.next(index, alipActivity.class);
        while (letter != null) {
            if (AppRun.playing(letter) != null) { // zeeActivity has no sound
                // The clip playing on opening is the reference for both replay and turning sound
                // back on.
                DataSource opened = shadowOf(AppRun.playing(letter)).getDataSource();
                AppRun.tap(letter, R.id.replybtn);
                assertEquals(letter.getClass().getSimpleName() + " replay", opened, shadowOf(AppRun.playing(letter)).getDataSource());
                // Two taps turn sound off and then on, which must restart the same opening clip.
                AppRun.tap(letter, R.id.soundbtn);
                AppRun.tap(letter, R.id.soundbtn);
                assertEquals(letter.getClass().getSimpleName() + " sound on", opened, shadowOf(AppRun.playing(letter)).getDataSource());
            }
            AppRun.tap(letter, R.id.nextt);
            Intent after = shadowOf(letter).peekNextStartedActivity();
            // Null ends the walk once a letter's next starts nothing.
            letter = after == null ? null : AppRun.next(letter, AppRun.screenClass(after));
        }
    }

    private static void assertPlaying(int clip, MediaPlayer player) {
        // The message names the clip by its resource entry name, so a failure says which clip was
        // expected.
        assertEquals("playing " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(clip),
                DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName()
                        + "/" + clip), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
    }
}
