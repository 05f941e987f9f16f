/*
 * Radio group that, once inflated from XML, gives its buttons segment backgrounds: rounded ends
 * for the first and last, a middle style between, or a single-button style.
 */
package com.example.handorder.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.example.handorder.R;

public class SegmentedRadioGroup extends RadioGroup {

	public SegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SegmentedRadioGroup(Context context) {
		super(context);
	}

	/**
	 * With 3 children, index 0 gets left, 1 middle and 2 right. With 2 the middle loop runs zero
	 * times, and with none nothing changes. It runs only from onFinishInflate, so buttons added
	 * later keep their own backgrounds.
	 */
	private void updateBackgrounds() {
		int childCount = SegmentedRadioGroup.super.getChildCount();
		if (childCount > 1) {
			SegmentedRadioGroup.super.getChildAt(0).setBackgroundResource(
					R.drawable.segment_radio_left);
			for (int i = 1; i < childCount - 1; i++) {
				SegmentedRadioGroup.super.getChildAt(i).setBackgroundResource(
						R.drawable.segment_radio_middle);
			}
			SegmentedRadioGroup.super.getChildAt(childCount - 1)
					.setBackgroundResource(R.drawable.segment_radio_right);

		} else if (childCount == 1) {
			SegmentedRadioGroup.super.getChildAt(0).setBackgroundResource(
					R.drawable.segment_button);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		updateBackgrounds();
	}
}
