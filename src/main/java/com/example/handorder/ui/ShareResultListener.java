package com.example.handorder.ui;

import android.widget.Toast;

class ShareResultListener implements com.umeng.socialize.b.b.e {

	final InviteActivity activity;

	ShareResultListener(InviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
	}

	@Override
	public void a(com.umeng.socialize.bean.h hResult, int code, com.umeng.socialize.bean.n socialPostBase) {
		if (code == 200)
			Toast.makeText(activity, "\u5206\u4EAB\u6210\u529F", Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(activity, "\u5206\u4EAB\u5931\u8D25", Toast.LENGTH_SHORT).show();
	}
}
