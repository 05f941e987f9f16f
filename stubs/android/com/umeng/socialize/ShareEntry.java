/*
 * Stand-in for the Umeng social SDK's share entry (an outside service; not rebuilt): it hands the
 * text to Android's share chooser and reports the end to the listener, 200 when the chooser
 * opened, 40000 when nothing can share.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;

public class ShareEntry {
	public static void share(Activity activity, String text, ShareListener listener) {
		listener.onStart();
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
		int code = 200;
		try {
			activity.startActivity(Intent.createChooser(send, "分享到"));
		} catch (ActivityNotFoundException ex) {
			code = 40000;
		}
		listener.onComplete(new SharePlatform(), code, new ShareEntity());
	}
}
