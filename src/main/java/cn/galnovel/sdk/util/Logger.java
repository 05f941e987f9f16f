package cn.galnovel.sdk.util;

import android.util.Log;

/**
 * Logger of the analytics service; debug lines only while isDebug ("set_is_debug") is on.
 */
public class Logger {
	public static boolean isDebug = false;

	public static void debug(String tag, String msg) {
		if (isDebug) {
			Log.d(tag, msg);
		}
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}
}
