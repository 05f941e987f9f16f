/*
 * Holds the outcome of one HttpFormClient POST: a success flag that stays false until set, and the
 * response body.
 */
package com.example.handorder.http;

public class HttpResult {

	String body;
	String message;
	private boolean success = false;

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		return success;
	}

}
