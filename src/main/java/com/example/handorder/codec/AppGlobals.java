/*
 * Holds mutable static values shared across the whole app, such as the printer, settings, login
 * type and screen size. Nothing here synchronizes access.
 */
package com.example.handorder.codec;

import com.example.handorder.bean.SettingBean;
import com.example.handorder.printing.BluetoothPrinter;

/**
 * 全局静态数据
 *
 */
public class AppGlobals {

	public static BluetoothPrinter printer = null;

	public static int scanRequestCode = 1;
	public static int scanResultCode = 2;

	public static SettingBean settingBean = null;
	public static String loginType = null;

	public static int screenWidth;
	public static int screenHeight;
}
