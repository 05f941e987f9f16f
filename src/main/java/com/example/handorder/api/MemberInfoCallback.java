/*
 * Receives the outcome of a member lookup and its HuiYuanBean, or null.
 */
package com.example.handorder.api;

import com.example.handorder.bean.HuiYuanBean;

public interface MemberInfoCallback {
	public void onResult(boolean success, String message, HuiYuanBean hyb);
}
