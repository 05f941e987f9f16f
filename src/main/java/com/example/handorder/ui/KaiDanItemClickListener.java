/*
 * Opens DetialActivity for the tapped goods item, passing its bean and recording the position on
 * KaiDanActivity.
 */
package com.example.handorder.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.handorder.R;


class KaiDanItemClickListener implements AdapterView.OnItemClickListener {

	final KaiDanActivity activity;

	KaiDanItemClickListener(KaiDanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The position is stored before launching, so it is still on the activity when the result
		// for request 1015 comes back.
		activity.selectedIndex = position;
		Intent i = new Intent(activity, DetialActivity.class);
		i.putExtra("bean", activity.goodsList.get(position));
		activity.startActivityForResult(i, 1015);
		// There is no enter animation; the leaving screen uses push_up_out.
		activity.overridePendingTransition(0, R.anim.push_up_out);
	}
}
