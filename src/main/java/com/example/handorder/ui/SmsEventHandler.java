/*
 * After a verification event with code -1, takes the phone number from the result map and stores
 * it as LoginActivity's user name. It then opens RegisterActivity for request 1003.
 */
package com.example.handorder.ui;

import android.content.Intent;
import android.util.Log;

import java.util.HashMap;

class SmsEventHandler extends cn.smssdk.EventHandler {

	final LoginActivity activity;

	SmsEventHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterEvent(int event, int code, Object obj) {
		// Any other code is ignored. On -1, obj must be a HashMap holding a "phone" entry.
		if (code == -1) {
			Log.d("Log", obj.toString());
			@SuppressWarnings("unchecked")
			HashMap<String, Object> map = (HashMap<String, Object>) obj;
			String phone = (String) map.get("phone");

			activity.inputUserName = phone;
			Intent i = new Intent(activity, RegisterActivity.class);
			i.putExtra("phone", phone);
			activity.startActivityForResult(i, 1003);
		}
	}
}
