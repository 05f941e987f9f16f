/*
 * Receives the goods list first, then the success flag and message.
 */
package com.example.handorder.api;

import com.example.handorder.bean.GoodsBean;

import java.util.List;

public interface GoodsListCallback {
	public void onResult(List<GoodsBean> list, boolean success, String message);
}
