/*
 * Receives whether an order edit or deletion succeeded, with its message.
 */
package com.example.handorder.api;

public interface EditOrderCallback {
	public void onResult(boolean success, String message);
}
