/*
 * Reports the outcome of a share started from InviteActivity with a toast; onStart does nothing.
 */
package com.example.handorder.ui;

import android.widget.Toast;

class ShareResultListener implements com.umeng.socialize.ShareListener {

	final InviteActivity activity;

	ShareResultListener(InviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(com.umeng.socialize.bean.SharePlatform platform, int code, com.umeng.socialize.bean.ShareEntity entity) {
		// Only code 200 counts as success; every other code shows the failure toast.
		if (code == 200)
			Toast.makeText(activity, "\u5206\u4EAB\u6210\u529F", Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(activity, "\u5206\u4EAB\u5931\u8D25", Toast.LENGTH_SHORT).show();
	}
}
