/*
 * Receives an add-or-remove outcome and the returned YuanGongBean list, or null on failure.
 */
package com.example.handorder.api;

import com.example.handorder.bean.YuanGongBean;

import java.util.List;

public interface YuanGongListCallback {
	public void onResult(boolean success, String message, List<YuanGongBean> yuangonglist);
}
