/*
 * Stand-in for the SMS verification SDK (a sign-in service; not rebuilt). It keeps the app key it
 * is started with; RegisterPage does the page's work.
 */
package cn.smssdk;

import android.content.Context;

public class SMSSDK {
	static String appKey;

	public static void initSDK(Context context, String key, String secret) {
		appKey = key;
	}
}
