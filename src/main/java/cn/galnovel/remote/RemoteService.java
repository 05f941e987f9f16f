/*
 * Android service hosting the analysis binder: every bind returns the same ServiceBinder, which
 * forwards calls to the SessionManager built in onCreate.
 */
package cn.galnovel.remote;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.galnovel.sdk.util.Logger;

public class RemoteService extends Service {

    SessionManager sessionManager;
    /**
     * Reads sessionManager only when calls arrive, so onCreate must have run first.
     */
    AnalysisServiceStub binder = new ServiceBinder(this);

    @Override
    public IBinder onBind(Intent intent) {
        Logger.debug("RemoteService onBind ==>>", "onBind");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sessionManager = SessionManager.create(this);
    }

    @Override
    public void onRebind(Intent intent) {
        Logger.debug("RemoteService onRebind ==>>", "onRebind");
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Asks the system to restart the service and resend the last intent if its process is
        // killed.
        return START_REDELIVER_INTENT;
    }
}
