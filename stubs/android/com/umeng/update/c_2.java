/*
 * Stand-in for the Umeng update check (an outside service; not rebuilt): it finds no update.
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class c_2 {
	public static void a(Context context) {
		Log.i("update", "no update for " + context.getPackageName());
	}
}
