/*
 * Stand-in for the Umeng social SDK's log helper.
 */
package com.umeng.socialize.g;

import android.util.Log;

public class i {
	public static void b(String tag, String msg) {
		Log.i(tag, msg);
	}
}
