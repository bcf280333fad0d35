/*
 * Shows the application preferences and keeps a highest-card entry in the deck category that
 * matches the chosen deck type. The current type is remembered, and on any preference change the
 * stored type is compared with it; if it differs, the old entry is removed and one for the new
 * type is added. Choosing the custom deck type opens the custom deck screen, and choosing the
 * custom image opens an image chooser whose result is shrunk and stored as Base64. The change
 * listener is registered only between onResume and onPause.
 */
package rs.zaldevex.scrumtimeplanningpoker.activities.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import java.io.IOException;

import rs.zaldevex.scrumtimeplanningpoker.R;
import rs.zaldevex.scrumtimeplanningpoker.activities.MainActivity;
import rs.zaldevex.scrumtimeplanningpoker.cards.decks.Deck;
import rs.zaldevex.scrumtimeplanningpoker.ui.UIUtils;
import rs.zaldevex.scrumtimeplanningpoker.ui.preferences.ScrumPokerListPreference;
import rs.zaldevex.scrumtimeplanningpoker.ui.preferences.ScrumPokerPreferenceCategory;

/**
 * Fragment that shows application preferences.
 */
public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Request code that onActivityResult matches to recognise the image chooser's result.
     */
    private static final int PICK_IMAGE_REQUEST = 1;
    /**
     * The deck type whose highest-card entry is currently shown. changeMaxCardPreference uses it
     * to find the entry to remove, so it is updated only after that call.
     */
    private Deck.DeckType currentDeckType;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        currentDeckType = UIUtils.getCurrentDeckType(getSharedPreferences());
        // Here currentDeckType equals the stored type, so any entry with that type's key is
        // removed and a freshly built one is added.
        changeMaxCardPreference(currentDeckType);

        ScrumPokerListPreference deckTypePreference = (ScrumPokerListPreference) findPreference(UIUtils.DECK_TYPE);
        deckTypePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Custom is recognised by its enum ordinal as a string, so the list's entry values
                // must be ordinals. Returning true saves the new value in every case.
                if (preference.getKey().equals(UIUtils.DECK_TYPE) && newValue.equals(String.valueOf(Deck.DeckType.CUSTOM.ordinal())))
                    getMainActivity().goToCustomDeckPreferences();
                return true;
            }
        });
        ScrumPokerListPreference deckImagePreference = (ScrumPokerListPreference) findPreference(UIUtils.DECK_IMAGE);
        deckImagePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if (preference.getKey().equals(UIUtils.DECK_IMAGE) && newValue.equals(UIUtils.CUSTOM_DECK_IMAGE)){
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // Returning true saves the custom choice even if no image is then picked,
                    // which is why the card back also checks for a stored image.
                    startActivityForResult(Intent.createChooser(intent, "Select image"), PICK_IMAGE_REQUEST);
                }
                return true;
            }
        });
        findPreference("about").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                getMainActivity().goToAbout();
                return true;
            }
        });
    }

    private SharedPreferences getSharedPreferences() {
        return getMainActivity().getSharedPreferences();
    }

    private void setMaxCardPreferenceVisibility() {
        final Deck.DeckType deckType = UIUtils.getCurrentDeckType(getSharedPreferences());
        if (deckType != currentDeckType) {
            changeMaxCardPreference(deckType);
            currentDeckType = deckType;
        }
    }

    @SuppressWarnings("deprecation")
    private void changeMaxCardPreference(final Deck.DeckType deckType) {
        // The key comes from the previously shown type, so the entry removed is the one that was
        // added for it.
        final ScrumPokerListPreference highestCard = (ScrumPokerListPreference) findPreference(getHighestCardKey(currentDeckType));
        final ScrumPokerPreferenceCategory deckCategory = (ScrumPokerPreferenceCategory) findPreference("deckCategory");

        if (highestCard != null) {
            deckCategory.removePreference(highestCard);
        }

        // Shirt sizes and custom decks have no highest-card choice, so only the other types get an
        // entry.
        if (deckType != Deck.DeckType.SHIRT_SIZES && deckType != Deck.DeckType.CUSTOM) {
            deckCategory.addPreference(getHighestCardPreference(deckType));
        }
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        // The listener is detached while the category is rebuilt, because attaching a preference
        // with a default value can write to preferences and call this method again.
        getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        setMaxCardPreferenceVisibility();
        getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onResume() {
        super.onResume();
        getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onPause() {
        super.onPause();
        getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the image request when the result is OK and carries a content Uri.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getMainActivity().getContentResolver(), data.getData());
                // Scales and crops the picked image to 600 by 920 pixels and recycles the
                // full-size bitmap, which keeps the stored Base64 string bounded.
                Bitmap newBitmap = ThumbnailUtils.extractThumbnail(bitmap, 600, 920, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                UIUtils.setCustomImage(getSharedPreferences(), UIUtils.encodeTobase64(newBitmap));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private MainActivity getMainActivity(){
        return (MainActivity) getActivity();
    }

    private ScrumPokerListPreference getHighestCardPreference(@NonNull final Deck.DeckType deckType) {
        final ScrumPokerListPreference highestCardPreference = new ScrumPokerListPreference(getActivity());
        // The key depends on the deck type, so each type keeps its own stored highest card.
        highestCardPreference.setKey(getHighestCardKey(deckType));
        highestCardPreference.setTitle(R.string.maxCard);
        highestCardPreference.setEntries(getEntries(deckType));
        // Entries and entry values use the same array, so the stored value is the label shown.
        highestCardPreference.setEntryValues(getEntries(deckType));
        highestCardPreference.setDefaultValue(getHighestCardDefaultValue(deckType));

        return highestCardPreference;
    }

    /**
     * Planning poker and every other type share the planning poker list; only sequential and
     * Fibonacci have their own.
     */
    private int getEntries(Deck.DeckType deckType) {
        final int entries;
        switch (deckType) {
            case SEQUENTIAL:
                entries = R.array.maxCard_sequential;
                break;
            case FIBONACCI:
                entries = R.array.maxCard_fibonacci;
                break;
            default:
                entries = R.array.maxCard_planningPoker;
                break;
        }
        return entries;
    }

    private String getHighestCardKey(final Deck.DeckType deckType) {
        final String key;
        if (deckType == null) {
            key = null;
        } else {
            switch (deckType) {
                case SEQUENTIAL:
                    key = UIUtils.MAX_CARD_SEQUENTIAL_KEY;
                    break;
                case PLANNING_POKER:
                    key = UIUtils.MAX_CARD_PLANNING_KEY;
                    break;
                case FIBONACCI:
                    key = UIUtils.MAX_CARD_FIBONACI_KEY;
                    break;
                default:
                    key = "";
                    break;
            }
        }
        return key;
    }

    /**
     * Falls back to the planning poker default, matching getEntries.
     */
    private String getHighestCardDefaultValue(final Deck.DeckType deckType) {
        final String defaultValue;
        switch (deckType) {
            case SEQUENTIAL:
                defaultValue = UIUtils.MAX_CARD_SEQUENTIAL_DEFAULT;
                break;
            case FIBONACCI:
                defaultValue = UIUtils.MAX_CARD_FIBONACCI_DEFAULT;
                break;
            default:
                defaultValue = UIUtils.MAX_CARD_PLANNING_DEFAULT;
                break;
        }
        return defaultValue;
    }
}
