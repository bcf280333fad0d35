/*
 * Checks that UIUtils reads the deck type, highest card, custom deck and custom image back from
 * the app's default shared preferences.
 */
package rs.zaldevex.scrumtimeplanningpoker.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rs.zaldevex.scrumtimeplanningpoker.cards.decks.Deck;

@RunWith(RobolectricTestRunner.class)
public class UIUtilsTest {

    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void deckTypeAndHighestCardComeFromEachTypesOwnKey() {
        // With nothing stored, the type is planning poker and the highest card is 20.
        assertEquals(Deck.DeckType.PLANNING_POKER, UIUtils.getCurrentDeckType(prefs));
        assertEquals(20, UIUtils.getMaxCard(prefs));
        // Writes the per-type keys directly, and commit stores them before the reads below.
        prefs.edit().putString("deckMaxCardPlanning", "40").putString("deckMaxCardSequential", "5").commit();
        // "1_10" selects the sequential type, which reads its own key, here 5.
        UIUtils.setDeckType(prefs, "1_10");
        assertEquals(Deck.DeckType.SEQUENTIAL, UIUtils.getCurrentDeckType(prefs));
        assertEquals(5, UIUtils.getMaxCard(prefs));
        UIUtils.setDeckType(prefs, "fibonacci");
        // No Fibonacci key was stored, so its default 34 comes back.
        assertEquals(34, UIUtils.getMaxCard(prefs));
        UIUtils.setDeckType(prefs, "t_shirt");
        assertEquals("t-shirt and custom read the planning key", 40, UIUtils.getMaxCard(prefs));
        // The match is case-sensitive, so "Fibonacci" falls back to planning poker.
        UIUtils.setDeckType(prefs, "Fibonacci");
        assertEquals(Deck.DeckType.PLANNING_POKER, UIUtils.getCurrentDeckType(prefs));
    }

    @Test
    public void customDeckAndImageRoundTripThroughThePreferences() {
        assertArrayEquals(new String[0], UIUtils.getCustomDeck(prefs));
        UIUtils.setCustomDeck(prefs, new String[] {"A", "B", "C"});
        // The second save replaces the first list.
        UIUtils.setCustomDeck(prefs, new String[] {"X"});
        assertArrayEquals(new String[] {"X"}, UIUtils.getCustomDeck(prefs));
        // An empty image string reads back as null.
        UIUtils.setCustomImage(prefs, "");
        assertNull(UIUtils.getCustomImage(prefs));
    }
}
