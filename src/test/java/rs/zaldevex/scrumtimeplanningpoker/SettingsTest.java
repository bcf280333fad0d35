/*
 * Drives the settings screen of MainActivity under Robolectric. It opens and closes settings from
 * the menu and keys, changes preferences by tapping their rows and dialog entries, and checks that
 * leaving settings applies what was stored to the deck, the window flag and the timer. Helpers
 * look preferences up in the PreferenceFragment that fills R.id.fragment_container, so they need
 * that fragment on screen. Dialog helpers take the dialog from the DialogPreference or from
 * ShadowAlertDialog's latest one, so they act on the dialog just opened.
 */
package rs.zaldevex.scrumtimeplanningpoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileInputStream;
import java.util.Arrays;

import rs.zaldevex.scrumtimeplanningpoker.activities.fragments.AboutFragment;
import rs.zaldevex.scrumtimeplanningpoker.activities.fragments.CustomDeckPreferenceFragment;
import rs.zaldevex.scrumtimeplanningpoker.activities.fragments.DeckFragment;
import rs.zaldevex.scrumtimeplanningpoker.activities.fragments.SettingsFragment;
import rs.zaldevex.scrumtimeplanningpoker.ui.UIUtils;

public class SettingsTest extends AppTestBase {

    /**
     * The settings, deck, about and custom deck editor fragments each take this container in turn,
     * so this returns whichever one shows now.
     */
    private Fragment shown() {
        return activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * The settings item toggles: from the deck it opens settings, and from settings it returns to
     * the deck.
     */
    private void openSettings() {
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        idle();
    }

    private void back() {
        activity.onBackPressed();
        idle();
    }

    private Preference preference(String key) {
        // Null means the shown fragment has no preference under key; the deck type test relies on
        // this to see which highest-card list is present. The cast fails when the shown fragment
        // is not a PreferenceFragment.
        return ((PreferenceFragment) shown()).findPreference(key);
    }

    /** Taps the preference's row in the settings list, as a person does. */
    private void tap(String key) {
        // Matches the row by identity of the adapter item with the Preference object, then clicks
        // it through the ListView so the preference's own click handling runs. A key with no row
        // fails the test rather than doing nothing.
        ListView list = shown().getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == preference(key)) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no row for " + key);
    }

    /** Picks a row of a list preference's dialog. */
    private void choose(String key, int row) {
        // Opens the preference's dialog, then clicks a row in the dialog's list with a freshly
        // built row view; the row indexes follow the preference's entries.
        tap(key);
        ListView rows = ((AlertDialog) ((DialogPreference) preference(key)).getDialog()).getListView();
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        idle();
    }

    /** Picks a deck type in its dialog by tapping that type's row. */
    private View chooseDeckType(int row) {
        // Unlike choose(), this clicks the row view the adapter builds.
        // deckTypeDialogListsEachTypeAndStoresThePickedOne shows that this click stores the type
        // and closes the dialog. The row view is returned.
        tap("deckType");
        ListView rows = ((AlertDialog) ((DialogPreference) preference("deckType")).getDialog()).getListView();
        View view = rows.getAdapter().getView(row, null, rows);
        view.performClick();
        idle();
        return view;
    }

    @Test
    public void settingsOpenFromTheMenuAndTheKeysAndToggleBack() {
        start();
        openSettings();
        assertTrue(shown() instanceof SettingsFragment);
        // The menu key and the settings key toggle the same way the settings menu item does.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        idle();
        assertTrue(shown() instanceof DeckFragment);
        activity.onKeyDown(KeyEvent.KEYCODE_SETTINGS, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SETTINGS));
        idle();
        assertTrue(shown() instanceof SettingsFragment);
        openSettings();
        assertTrue(shown() instanceof DeckFragment);
    }

    @Test
    public void leavingSettingsAppliesKeepScreenOnAndTheNewDeck() {
        start();
        int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // The flag is already set at start, so keep screen on defaults to on. Tapping the row
        // turns it off, and the flag is cleared once settings are left.
        assertTrue((activity.getWindow().getAttributes().flags & keepOn) != 0);
        openSettings();
        tap("keepScreenOn");
        // Row 0 of the highest planning card ends the deck at 8, and colour row 3 puts the blue
        // small front on the deck cards after back().
        choose("deckMaxCardPlanning", 0);
        choose("deckColor", 3);
        back();
        assertEquals(0, activity.getWindow().getAttributes().flags & keepOn);
        assertEquals(Arrays.asList("0", "\u00BD", "1", "2", "3", "5", "8", "\u221E", "?", "Cofee"), cardTexts());
        ImageView front = (ImageView) cards().get(0).getChildAt(0);
        assertEquals(R.drawable.blue_card_front_small, shadowOf(front.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void deckTypeDialogListsEachTypeAndStoresThePickedOne() {
        start();
        openSettings();
        tap("deckType");
        Dialog dialog = ((DialogPreference) preference("deckType")).getDialog();
        ListView rows = ((AlertDialog) dialog).getListView();
        // Five types are listed. Row 0, planning poker, is checked as the default, and row 3,
        // t-shirt sizes, describes its sizes. Clicking row 3 closes the dialog and stores t_shirt.
        assertEquals(5, rows.getAdapter().getCount());
        View planning = rows.getAdapter().getView(0, null, rows);
        assertEquals("Planning poker", ((TextView) planning.findViewById(R.id.deckSelector_name)).getText().toString());
        assertTrue(((RadioButton) planning.findViewById(R.id.deckSelector_checkBox)).isChecked());
        View sizes = rows.getAdapter().getView(3, null, rows);
        assertEquals("XS, S, M, L, XL, XXL", ((TextView) sizes.findViewById(R.id.deckSelector_description)).getText().toString());
        assertFalse(((RadioButton) sizes.findViewById(R.id.deckSelector_checkBox)).isChecked());
        sizes.performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("t_shirt", prefs().getString("deckType", null));
        back();
        assertEquals(Arrays.asList("XS", "S", "M", "L", "XL", "XXL", "\u221E", "?", "Cofee"), cardTexts());
    }

    @Test
    public void highestCardListFollowsTheDeckType() {
        start();
        openSettings();
        // Only the highest-card list for the current type is present. Planning defaults to 20;
        // Fibonacci defaults to 34 with choices 13 to 89; sequential has its own list; t-shirt,
        // row 3, has none.
        assertEquals("20", ((android.preference.ListPreference) preference("deckMaxCardPlanning")).getValue());
        chooseDeckType(1);
        assertNull(preference("deckMaxCardPlanning"));
        android.preference.ListPreference fibonacci = (android.preference.ListPreference) preference("deckMaxCardFibonacci");
        assertEquals("34", fibonacci.getValue());
        assertEquals(Arrays.asList("13", "21", "34", "55", "89"), Arrays.asList(fibonacci.getEntryValues()));
        chooseDeckType(2);
        assertNotNull(preference("deckMaxCardSequential"));
        assertNull(preference("deckMaxCardFibonacci"));
        chooseDeckType(3);
        assertNull(preference("deckMaxCardSequential"));
        assertNull(preference("deckMaxCardPlanning"));
    }

    private ListView customDeckList() {
        // This uses the app's R.id.list in the editor layout, not android.R.id.list from the
        // settings screen.
        return shown().getView().findViewById(R.id.list);
    }

    private void addCustomCard(String value) {
        // Clicks the editor's add button, types into the EditText that the latest alert dialog
        // holds and confirms. The value still goes through the editor's checks before it is
        // stored.
        shown().getView().findViewById(R.id.button).performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void removeCustomCard(int position, int answer) {
        // Calls the long-click listener directly with a null view, then answers the confirm dialog
        // with the given button.
        ListView list = customDeckList();
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(answer).performClick();
        idle();
    }

    @Test
    public void customDeckEditorAddsAndRemovesCardsForTheDeck() {
        start();
        openSettings();
        // Row 4 of the deck type dialog opens the editor. Of the three cards added, the middle
        // one, XXL, is removed. The first back returns to settings, and the second shows the two
        // kept cards plus the three fixed ones.
        chooseDeckType(4);
        assertTrue(shown() instanceof CustomDeckPreferenceFragment);
        addCustomCard("1");
        addCustomCard("XXL");
        addCustomCard("?");
        removeCustomCard(1, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, customDeckList().getAdapter().getCount());
        back();
        assertTrue(shown() instanceof SettingsFragment);
        back();
        assertEquals(Arrays.asList("1", "?", "\u221E", "?", "Cofee"), cardTexts());
    }

    @Test
    public void customDeckEditorIgnoresEmptyValuesAndCancelledRemovals() {
        UIUtils.setCustomDeck(prefs(), new String[] {"A", "B", "C"});
        start();
        openSettings();
        chooseDeckType(4);
        // Starting from A, B, C: the empty value adds nothing, and 1234 is kept as 123, giving A,
        // B, C, 123. The cancelled removal keeps A. Removing position 2 drops C, then position 0
        // drops A, which leaves B and 123.
        addCustomCard("");
        addCustomCard("1234");
        removeCustomCard(0, DialogInterface.BUTTON_NEGATIVE);
        removeCustomCard(2, DialogInterface.BUTTON_POSITIVE);
        removeCustomCard(0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("B", "123"), Arrays.asList(UIUtils.getCustomDeck(prefs())));
        assertEquals("B", customDeckList().getAdapter().getItem(0));
    }

    @Test
    public void customCardBackIsPickedFromTheImageChooser() throws Exception {
        start();
        openSettings();
        // Row 1 of the card back list starts a chooser for result that wraps an ACTION_GET_CONTENT
        // request for any image type.
        choose("deckImage", 1);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent request = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        Uri picked = Uri.parse("content://images/card.png");
        // The URI is backed by a PNG from the source tree so the app can read it. Returning
        // RESULT_OK with that URI stores the image, which then draws the hidden side.
        shadowOf(activity.getContentResolver()).registerInputStream(picked,
                new FileInputStream("src/main/res/drawable/blue_card_back.png"));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        assertNotNull(UIUtils.getCustomImage(prefs()));
        back();
        pick(0);
        // switchShowHideCard turns the picked card directly, with no touch event.
        activity.switchShowHideCard();
        idle();
        ImageView back = activity.findViewById(R.id.card_hidden_imageView);
        assertTrue(back.getDrawable() instanceof RoundedBitmapDrawable);
    }

    @Test
    public void shareSendsTheStoreLinkThroughAChooser() {
        start();
        openSettings();
        tap("share");
        // The share row starts a chooser around ACTION_SEND; its text ends with the store page
        // address for this app's package.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Planning poker app", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                ": http://play.google.com/store/apps/details?id=rs.zaldevex.scrumtimeplanningpoker"));
    }

    @Test
    public void aboutOpensFromSettingsAndGoesBackToThem() {
        start();
        openSettings();
        tap("about");
        // About opens over settings, and back returns to settings rather than to the deck.
        assertTrue(shown() instanceof AboutFragment);
        assertNotNull(activity.findViewById(R.id.about_copyrightText));
        back();
        assertTrue(shown() instanceof SettingsFragment);
    }

    @Test
    public void timerDurationPickerStoresTheChosenSecondsForTheTimer() {
        start();
        openSettings();
        tap("timerDuration");
        AlertDialog dialog = (AlertDialog) ((DialogPreference) preference("timerDuration")).getDialog();
        // The picker offers 5 to 100 and shows 10 when nothing is stored. OK stores 7 as an int,
        // and the timer opened later from the deck starts its count at 7.
        NumberPicker picker = dialog.findViewById(R.id.number_picker);
        assertEquals(5, picker.getMinValue());
        assertEquals(100, picker.getMaxValue());
        assertEquals(10, picker.getValue());
        picker.setValue(7);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(7, prefs().getInt("timerDuration", 0));
        back();
        shadowOf(activity).clickMenuItem(R.id.timer_button);
        idle();
        assertEquals("7", ((TextView) activity.findViewById(R.id.timer_textView)).getText().toString());
    }
}
