package rs.zaldevex.scrumtimeplanningpoker.ui.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * A preference that stores nothing and acts when it is clicked; subclasses override onClick().
 */
public class ButtonPreference extends Preference {

	public ButtonPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ButtonPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ButtonPreference(Context context) {
		super(context);
	}
}
