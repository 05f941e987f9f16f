/*
 * Stand-in for the Alipay payment SDK (billing; not rebuilt). It answers "unpaid" (the user
 * cancelled) to every order. Only a test's own call to answerPaid(true) makes it answer paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static boolean paid = false;

	public PayTask(Activity activity) {
	}

	/** For tests only: the next payments answer paid (true) or unpaid (false). */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	public String pay(String orderInfo) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
