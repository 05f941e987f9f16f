/*
 * Provides one shared background HandlerThread, started as soon as the singleton is created so its
 * Looper can serve handlers; logInfo and logDebug forward to StatisticsCore.
 */
package cn.galnovel.stats;

import android.os.HandlerThread;

public class StatisticsThread extends HandlerThread {
	private static StatisticsThread instance;

	private StatisticsThread() {
		super("ShareSDK Statistics");
		start();
	}

	public static synchronized StatisticsThread getInstance() {
		if (instance == null) {
			instance = new StatisticsThread();
		}
		return instance;
	}

	public void logInfo(String info) {
		StatisticsCore.logInfo(info);
	}

	public void logDebug(String info) {
		StatisticsCore.logDebug(info);
	}
}
