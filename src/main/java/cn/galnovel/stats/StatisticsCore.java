package cn.galnovel.stats;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import cn.galnovel.config.ConfigAction;
import cn.galnovel.config.ConfigRequest;
import cn.galnovel.remote.IAnalysisService;
import cn.galnovel.remote.RemoteService;
import cn.galnovel.sdk.util.Logger;

/**
 * Public entry of the analytics SDK. init binds RemoteService; calls made before the bind are
 * queued and replayed by ServiceConnector, later calls go straight to the service.
 */
public class StatisticsCore {
	static IAnalysisService service;
	static final ArrayList<ConfigRequest> settingRequests = new ArrayList<ConfigRequest>();
	static final ArrayList<ConfigRequest> logRequests = new ArrayList<ConfigRequest>();

	public static void init(Context context) {
		context.getApplicationContext().bindService(new Intent(context, RemoteService.class),
				new ServiceConnector(), Context.BIND_AUTO_CREATE);
	}

	/** Keys: set_app_key, set_channel, set_pre_url (the upload URL), set_location, set_is_debug. */
	public static void setConfig(String key, String value) {
		send(settingRequests, new ConfigRequest(ConfigAction.SETTING, key, value));
	}

	public static void trackEvent(String action, String value) {
		send(logRequests, new ConfigRequest(ConfigAction.SAVELOG, action, value));
	}

	public static void flushLogs() {
		send(logRequests, new ConfigRequest(ConfigAction.UPLOAD_LOG, null, null));
	}

	/** Queued while the service is not bound, sent straight to it once it is. */
	private static void send(ArrayList<ConfigRequest> queue, ConfigRequest request) {
		if (service == null) {
			queue.add(request);
			return;
		}
		try {
			if (ConfigAction.SETTING == request.type) {
				service.setConfig(request.key, request.value);
			} else if (ConfigAction.SAVELOG == request.type) {
				service.trackEvent(request.key, request.value);
			} else {
				service.flushLogs();
			}
		} catch (Exception e) {
			logInfo(request.type + " failed: " + e);
		}
	}

	public static void reportExit() {
		try {
			if (service != null) {
				service.reportExit();
			}
		} catch (Exception e) {
			logInfo("reportExit failed: " + e);
		}
	}

	static void logInfo(String info) {
		Logger.info("StatisticsCore", info);
	}

	static void logDebug(String info) {
		Logger.debug("StatisticsCore", info);
	}
}
