/*
 * Click listener that closes AboutUsActivity by finishing it, returning to the screen beneath.
 */
package com.example.handorder.ui;

import android.view.View;

class AboutUsFinishListener implements View.OnClickListener {

	final AboutUsActivity activity;

	AboutUsFinishListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
