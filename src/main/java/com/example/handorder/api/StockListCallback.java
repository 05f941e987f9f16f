/*
 * Receives a request outcome and its RuKuData list, or null when none came back.
 */
package com.example.handorder.api;

import com.example.handorder.bean.RuKuData;

import java.util.List;

public interface StockListCallback {
	public void onResult(boolean success, String message, List<RuKuData> stocklist);
}
