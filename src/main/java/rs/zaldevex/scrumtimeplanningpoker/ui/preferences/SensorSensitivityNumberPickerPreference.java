package rs.zaldevex.scrumtimeplanningpoker.ui.preferences;

import android.content.Context;
import android.util.AttributeSet;

import rs.zaldevex.scrumtimeplanningpoker.ui.UIUtils;

/**
 * Number picker for sensor sensitivity, stored under UIUtils.SENSOR_SENSITIVITY.
 */
public class SensorSensitivityNumberPickerPreference extends NumberPickerPreference {

	public static final int SHAKE_TRESHOLD_MAXIMUM = 21;

	public SensorSensitivityNumberPickerPreference(Context context) {
		// This path passes null attrs and skips the limits, key and setLayout() set in the other
		// constructor.
		super(context, null);
	}

	public SensorSensitivityNumberPickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Limits, default and key are assigned only after the superclass constructor returns, so
		// setLayout() is called last to run with these values.
		MIN_VALUE = 1;
		MAX_VALUE = 20;
		DEFAULT_VALUE = 10;
		key = UIUtils.SENSOR_SENSITIVITY;
		setLayout();
	}
}
