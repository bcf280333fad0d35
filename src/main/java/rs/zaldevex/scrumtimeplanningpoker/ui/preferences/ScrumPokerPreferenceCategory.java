package rs.zaldevex.scrumtimeplanningpoker.ui.preferences;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import rs.zaldevex.scrumtimeplanningpoker.ui.UIUtils;

/**
 * Preference category header whose title is drawn in the app font and category colour at a fixed
 * size.
 */
public class ScrumPokerPreferenceCategory extends PreferenceCategory {

	private TextView titleTextView;

	public ScrumPokerPreferenceCategory(Context context) {
		super(context);
	}

	public ScrumPokerPreferenceCategory(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrumPokerPreferenceCategory(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onBindView(View view) {
		// The title is restyled on every bind, after the base class has set its text.
		super.onBindView(view);
		titleTextView = (TextView) view.findViewById(android.R.id.title);
		titleTextView.setTypeface(UIUtils.getAPP_FONT());
		titleTextView.setTextColor(UIUtils.PREFERENCE_CATEGORY_TITLE_COLOR);
		// 16 in scale-independent pixels, so the size follows the user's font scale setting.
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
	}
}
