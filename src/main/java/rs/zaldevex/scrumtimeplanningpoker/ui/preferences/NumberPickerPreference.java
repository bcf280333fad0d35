package rs.zaldevex.scrumtimeplanningpoker.ui.preferences;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;

import rs.zaldevex.scrumtimeplanningpoker.R;

/**
 * Dialog preference that picks a whole number from MIN_VALUE to MAX_VALUE and stores it as an int
 * under key. Subclasses set the range, the default and the key, then call setLayout().
 */
public class NumberPickerPreference extends DialogPreference {

	protected int MIN_VALUE;
	protected int MAX_VALUE;
	protected int DEFAULT_VALUE;
	protected String key;

	private NumberPicker numberPicker;

	public NumberPickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void setLayout() {
		setDialogLayoutResource(R.layout.number_picker_dialog);
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		numberPicker = (NumberPicker) view.findViewById(R.id.number_picker);
		numberPicker.setMinValue(MIN_VALUE);
		numberPicker.setMaxValue(MAX_VALUE);
		numberPicker.setValue(getSharedPreferences().getInt(key, DEFAULT_VALUE));
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		if (positiveResult) {
			getSharedPreferences().edit().putInt(key, numberPicker.getValue()).apply();
		}
	}
}
