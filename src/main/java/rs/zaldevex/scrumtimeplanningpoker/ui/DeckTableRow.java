package rs.zaldevex.scrumtimeplanningpoker.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

/**
 * Table row that counts the children added through addView(View).
 */
public class DeckTableRow extends TableRow {
	private int numElements = 0;

	public DeckTableRow(Context context) {
		super(context);
		TableLayout.LayoutParams params = new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.2f);
		this.setLayoutParams(params);
	}

	// this constructor is used when parsing XML in a tag used in a layout
	public DeckTableRow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only this one-argument overload is counted. Other addView overloads and view removals leave
	 * numElements unchanged.
	 */
	@Override
	public void addView(View child) {
		super.addView(child);
		// keep track of the number of cards added to the table row
		numElements++;
	}

	public int getNumElements() {
		return numElements;
	}
}
