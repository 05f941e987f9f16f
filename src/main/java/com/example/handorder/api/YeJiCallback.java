/*
 * Receives the outcome of the calculation request and its YeJiBean, or null.
 */
package com.example.handorder.api;

import com.example.handorder.bean.YeJiBean;

public interface YeJiCallback {
	public void onResult(boolean success, String message, YeJiBean yb);
}
