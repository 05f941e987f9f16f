/*
 * Receives the outcome of loading settings and the parsed SettingBean, or null.
 */
package com.example.handorder.api;

import com.example.handorder.bean.SettingBean;

public interface SettingCallback {
	public void onResult(boolean success, String message, SettingBean settingbean);
}
