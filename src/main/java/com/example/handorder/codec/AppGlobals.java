package com.example.handorder.codec;

import com.example.handorder.bean.SettingBean;
import com.example.handorder.printing.BluetoothPrinter;

/**
 * 全局静态数据
 *
 */
public class AppGlobals {

	public static BluetoothPrinter appHelper = null;

	public static int stateRunning = 1;
	public static int stateStopped = 2;

	public static SettingBean settingBean = null;
	public static String currentToken = null;

	public static int pendingCount;
	public static int retryCount;
}
