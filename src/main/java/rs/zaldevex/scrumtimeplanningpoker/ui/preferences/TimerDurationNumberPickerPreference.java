package rs.zaldevex.scrumtimeplanningpoker.ui.preferences;

import android.content.Context;
import android.util.AttributeSet;

import rs.zaldevex.scrumtimeplanningpoker.ui.UIUtils;

/**
 * Number picker for the timer duration, stored under UIUtils.TIMER_DURATION.
 */
public class TimerDurationNumberPickerPreference extends NumberPickerPreference {

	public TimerDurationNumberPickerPreference(Context context) {
		super(context, null);
	}

	public TimerDurationNumberPickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Values are set after super() and before setLayout() so the layout step sees a range of 5
		// to 100 with default 10.
		MIN_VALUE = 5;
		MAX_VALUE = 100;
		DEFAULT_VALUE = 10;
		key = UIUtils.TIMER_DURATION;
		setLayout();
	}
}
