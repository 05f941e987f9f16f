/*
 * Stand-in for the Umeng update check (an outside service; not rebuilt): it finds no update.
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UpdateAgent {
	public static void update(Context context) {
		Log.i("update", "no update for " + context.getPackageName());
	}
}
