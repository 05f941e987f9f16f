/*
 * Stand-in for the SMS verification SDK (a sign-in service; not rebuilt). Starting it needs nothing
 * here; RegisterPage does the page's work.
 */
package cn.smssdk;

import android.content.Context;

public class SMSSDK {
	public static void initSDK(Context context, String key, String secret) {
	}
}
