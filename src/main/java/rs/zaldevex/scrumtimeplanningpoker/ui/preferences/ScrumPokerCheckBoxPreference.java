package rs.zaldevex.scrumtimeplanningpoker.ui.preferences;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import rs.zaldevex.scrumtimeplanningpoker.ui.UIUtils;

/**
 * Checkbox preference that restyles its title and summary with the app font and its own colours.
 */
public class ScrumPokerCheckBoxPreference extends CheckBoxPreference {

	private TextView titleTextView;
	private TextView summaryTextView;

	public ScrumPokerCheckBoxPreference(Context context) {
		super(context);
	}

	public ScrumPokerCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrumPokerCheckBoxPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onBindView(View view) {
		// The base binding runs first so the styling below is applied on top of it; onBindView can
		// run again for a recycled row, so the styling is redone on each bind.
		super.onBindView(view);
		titleTextView = (TextView) view.findViewById(android.R.id.title);
		titleTextView.setTypeface(UIUtils.getAPP_FONT());
		titleTextView.setTextColor(UIUtils.PREFERENCE_TITLE_COLOR);
		// Looked up by the platform's standard id for the summary line.
		summaryTextView = (TextView) view.findViewById(android.R.id.summary);
		summaryTextView.setTypeface(UIUtils.getAPP_FONT());
		summaryTextView.setTextColor(UIUtils.PREFERENCE_SUMMARY_COLOR);
	}
}
