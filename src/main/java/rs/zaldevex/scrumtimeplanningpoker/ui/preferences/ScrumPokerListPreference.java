/*
 * A ListPreference that adds no behaviour of its own; both constructors only pass their arguments
 * on to ListPreference.
 */
package rs.zaldevex.scrumtimeplanningpoker.ui.preferences;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class ScrumPokerListPreference extends ListPreference {

	public ScrumPokerListPreference(Context context) {
		super(context);
	}

	public ScrumPokerListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
