/*
 * Back button listener that finishes MeiriJiLuActivity and returns to the screen beneath it.
 */
package com.example.handorder.ui;

import android.view.View;

class MeiriJiLuBackListener implements View.OnClickListener {

	final MeiriJiLuActivity activity;

	MeiriJiLuBackListener(MeiriJiLuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
