/*
 * Click handler that finishes its GuanLiYuanGongActivity, so the view it is set on acts as a back
 * button.
 */
package com.example.handorder.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final GuanLiYuanGongActivity activity;
	
	BackClickListener(GuanLiYuanGongActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();

	}
}
