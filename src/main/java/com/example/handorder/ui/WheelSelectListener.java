/*
 * Wheel callback for ChangeGoodsDetial that records the selected row and makes the info adapter
 * redraw with that row marked. The activity's currentType picks which list the index refers to:
 * fenlei, pinpai, guige or danwei. Each list is read only when it is not empty.
 */
package com.example.handorder.ui;

import com.example.handorder.bean.TextInfo;
import com.example.handorder.whellview.WheelListener;
import com.example.handorder.whellview.WheelView;

class WheelSelectListener implements WheelListener {
	final ChangeGoodsDetial activity;

	WheelSelectListener(ChangeGoodsDetial activity) {
		this.activity = activity;
	}

	@Override
	public void onWheelSelected(WheelView view) {
		// The index applies to whichever list is current; it must be below that list's size, or
		// get throws.
		int index = view.getSelectedItemPosition();

		if (("fenlei".equals(activity.currentType))
				&& (activity.categoryInfos.size() != 0)) {
			TextInfo info = activity.categoryInfos.get(index);
		}

		if (("pinpai".equals(activity.currentType))
				&& (activity.brandInfos.size() != 0)) {
			TextInfo info = activity.brandInfos.get(index);
		}

		if (("guige".equals(activity.currentType))
				&& (activity.specInfos.size() != 0)) {
			TextInfo info = activity.specInfos.get(index);
		}

		if (("danwei".equals(activity.currentType))
				&& (activity.unitInfos.size() != 0)) {
			TextInfo info = activity.unitInfos.get(index);
		}

		// The index is stored on the activity as well as handed to the adapter;
		// notifyDataSetChanged makes the list rebuild its rows with the new selection.
		activity.selectedIndex = index;
		activity.infoAdapter.setSelectedIndex(activity.selectedIndex);
		activity.infoAdapter.notifyDataSetChanged();
	}

}
