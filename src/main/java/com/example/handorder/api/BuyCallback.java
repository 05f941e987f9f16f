/*
 * Receives the outcome of a purchase request with its message.
 */
package com.example.handorder.api;

public interface BuyCallback {
	public void onResult(boolean success, String message);
}
