/*
 * Shows a list preference for choosing a deck type as a dialog of custom rows, each with a name, a
 * description and a radio button. The stored deck type is looked up to pick the checked row, and
 * the adapter builds each row from two string-array resources by position. A tapped row carries
 * its position as its view id back into setResult, which saves the matching entry value, records
 * an analytics event and closes the dialog.
 */
package rs.zaldevex.scrumtimeplanningpoker.ui.preferences;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import rs.zaldevex.scrumtimeplanningpoker.GoogleAnalytics;
import rs.zaldevex.scrumtimeplanningpoker.R;
import rs.zaldevex.scrumtimeplanningpoker.ui.UIUtils;

public class DeckTypePreference extends ScrumPokerListPreference {

	/**
	 * Read by position alongside getEntryValues(), so this array needs at least as many items as
	 * there are entry values, in the same order as deckDescriptions.
	 */
	private String[] deckNames = getContext().getResources().getStringArray(R.array.deckTypes);
	private String[] deckDescriptions = getContext().getResources().getStringArray(R.array.deckTypesDescription);

	public DeckTypePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DeckTypePreference(Context context) {
		super(context);
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		// The saved value falls back to UIUtils.DEFAULT_DECK_TYPE when nothing is stored yet; the
		// index found here becomes the single row shown as checked.
		int index = findIndexOfValue(this.getSharedPreferences().getString(getKey(), UIUtils.DEFAULT_DECK_TYPE));
		ListAdapter listAdapter = new DeckTypeArrayAdapter(getContext(), R.layout.deck_selector, getEntryValues(), index, this);
		// Rows install their own click listener in getView, so a selection reaches setResult
		// through the adapter rather than through the builder's listener.
		builder.setAdapter(listAdapter, this);
		super.onPrepareDialogBuilder(builder);
	}

	/**
	 * `which` is a row position; it indexes both getEntryValues() and GoogleAnalytics.DECK_TYPES,
	 * so both must line up with the rows. The change listener receives the position as a string,
	 * not the entry value, and the dialog is dismissed even if the listener rejects the change.
	 */
	public void setResult(int which) {
		// Notify Listener
		if (callChangeListener("" + which)) {
			CharSequence[] entryValues = getEntryValues();
			UIUtils.setDeckType(getSharedPreferences(), entryValues[which]);
			GoogleAnalytics.trackEvent(getContext(), GoogleAnalytics.DECK_TYPE_CHANGE_CATEGORY, GoogleAnalytics.DECK_TYPES[which]);
		}
		getDialog().dismiss();
	}

	private class DeckTypeArrayAdapter extends ArrayAdapter<CharSequence> implements View.OnClickListener {

		/**
		 * Position whose radio button starts checked; a position matching no row leaves every
		 * button clear.
		 */
		private int selectedIndex;
		private DeckTypePreference preference;

		public DeckTypeArrayAdapter(Context context, int resource, CharSequence[] objects, int selected, DeckTypePreference deckTypePreference) {
			super(context, resource, objects);
			selectedIndex = selected;
			preference = deckTypePreference;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Both texts come from the outer class's arrays indexed by position, not from the
			// adapter's items.
			String deckName = deckNames[position];
			String deckDescription = deckDescriptions[position];

			// Requires the preference's context to be an Activity, or this cast throws.
			LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
			// A new row is inflated on every call and convertView is never reused, so no checked
			// state carries over from an earlier row.
			View deckTypeView = inflater.inflate(R.layout.deck_selector, parent, false);
			// The position is stored as the view id so onClick can recover which row was tapped.
			deckTypeView.setId(position);

			TextView deckNameTextView = (TextView) deckTypeView.findViewById(R.id.deckSelector_name);
			deckNameTextView.setText(deckName);
			TextView deckDescriptionTextView = (TextView) deckTypeView.findViewById(R.id.deckSelector_description);
			deckDescriptionTextView.setText(deckDescription);

			if (selectedIndex == position) {
				RadioButton deckTypeRadioButton = (RadioButton) deckTypeView.findViewById(R.id.deckSelector_checkBox);
				deckTypeRadioButton.setChecked(true);
			}
			deckTypeView.setOnClickListener(this);
			return deckTypeView;
		}

		@Override
		public void onClick(View preferenceView) {
			preference.setResult(preferenceView.getId());
		}
	}
}
