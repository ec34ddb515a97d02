/*
 * Keeps one RadioButton checked across buttons placed in several TableRows. Every button in an
 * added row reports its clicks to this layout, and setChecked unchecks the button remembered last
 * before it checks and remembers the new one.
 */
package com.tordavex.duaxemoto3dtron.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

/** A TableLayout whose RadioButtons, spread over its TableRows, act as one group. */
public class ToggleButtonGroupTableLayout extends TableLayout implements OnClickListener {
	private RadioButton activeRadioButton;

	public ToggleButtonGroupTableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onClick(View v) {
		setChecked((RadioButton) v);
	}

	public void setChecked(RadioButton radioButton) {
		if (activeRadioButton != null && activeRadioButton != radioButton) {
			activeRadioButton.setChecked(false);
		}
		radioButton.setChecked(true);
		activeRadioButton = radioButton;
	}

	public int getCheckedRadioButtonId() {
		// Gives -1 until setChecked has run, whether through a tap or called directly.
		return activeRadioButton == null ? -1 : activeRadioButton.getId();
	}

	/** Each TableRow comes in with its RadioButtons already in it. */
	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		// Every child must be a TableRow or this cast fails; only buttons that are already in the
		// row when it is added get the listener.
		TableRow row = (TableRow) child;
		for (int i = 0; i < row.getChildCount(); i++) {
			row.getChildAt(i).setOnClickListener(this);
		}
	}
}
