/*
 * Receives an order-list outcome and its KaiDanData list, or null when none came back.
 */
package com.example.handorder.api;

import com.example.handorder.bean.KaiDanData;

import java.util.List;

public interface OrderListCallback {
	public void onResult(boolean success, String message, List<KaiDanData> xiaoshoulist);
}
