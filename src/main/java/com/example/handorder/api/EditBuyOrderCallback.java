/*
 * Receives whether a purchase-order edit or deletion succeeded, with its message.
 */
package com.example.handorder.api;

public interface EditBuyOrderCallback {
	public void onResult(boolean success, String message);
}
