/*
 * Back button listener that finishes KaiDanActivity, returning to the screen beneath it.
 */
package com.example.handorder.ui;

import android.view.View;

class KaiDanBackListener implements View.OnClickListener {

	final KaiDanActivity activity;

	KaiDanBackListener(KaiDanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
