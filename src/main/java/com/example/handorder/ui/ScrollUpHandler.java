/*
 * Main-thread handler that, on message what 1, scrolls the ChangeGoodsDetial scroll view fully to
 * its bottom; every other message code is ignored.
 */
package com.example.handorder.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.util.Log;

class ScrollUpHandler extends Handler {
	final ChangeGoodsDetial activity;

	ScrollUpHandler(ChangeGoodsDetial activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Log.d("Log", "scrollview向上滑动");
			activity.scrollView.fullScroll(View.FOCUS_DOWN);
		}
	}
}
