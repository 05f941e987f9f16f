/*
 * Receives the connection to the statistics service and replays the requests queued in
 * StatisticsCore. SETTING requests go to setConfig first, then SAVELOG and UPLOAD_LOG requests go
 * to trackEvent and flushLogs in queue order. Both queues are cleared only after all calls
 * succeed, so an exception leaves them intact. Disconnection nulls the shared service reference.
 */
package cn.galnovel.stats;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.galnovel.config.ConfigAction;
import cn.galnovel.config.ConfigRequest;
import cn.galnovel.remote.AnalysisServiceStub;

/** 连接统计服务的连接类，连接后释放之前存在的请求 */
class ServiceConnector implements ServiceConnection {

	@Override
	public void onServiceDisconnected(ComponentName name) {
		StatisticsCore.service = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		StatisticsCore.service = AnalysisServiceStub.asInterface(service);
		try {
			for (ConfigRequest req : StatisticsCore.settingRequests) {
				if (ConfigAction.SETTING == req.type) {
					StatisticsCore.service.setConfig(req.key, req.value);
				}
			}

			for (ConfigRequest req : StatisticsCore.logRequests) {
				if (ConfigAction.SAVELOG == req.type) {
					StatisticsCore.service.trackEvent(req.key, req.value);
				} else if (ConfigAction.UPLOAD_LOG == req.type) {
					StatisticsCore.service.flushLogs();
				}
			}

			StatisticsCore.settingRequests.clear();
			StatisticsCore.logRequests.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
