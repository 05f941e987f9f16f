package cn.galnovel.remote;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import cn.galnovel.log.EventStore;
import cn.galnovel.stats.StatisticsThread;

/**
 * State of the analytics service: app key, channel, location flag and upload URL. Events are kept
 * in EventStore; uploads run on the StatisticsThread. BackgroundWatcher uploads and records the
 * exit once the app has been in the background for a while.
 */
class SessionManager {
    final Context context;
    final LogUploader logUploader = new LogUploader(this);
    volatile boolean running = true;
    int backgroundSeconds;
    private final long startTime = System.currentTimeMillis();
    private final Handler uploadHandler = new Handler(StatisticsThread.getInstance().getLooper());
    String appKey, channel, preUrl;
    boolean location;

    private SessionManager(Context context) {
        this.context = context.getApplicationContext();
    }

    static SessionManager create(Context context) {
        SessionManager manager = new SessionManager(context);
        new Thread(new BackgroundWatcher(manager)).start();
        return manager;
    }

    void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    void setChannel(String channel) {
        this.channel = channel;
    }

    void setLocation(boolean location) {
        this.location = location;
    }

    void setPreUrl(String preUrl) {
        this.preUrl = preUrl;
    }

    void clearPreUrl() {
        preUrl = null;
    }

    void trackEvent(Bundle event) {
        JSONObject data = new JSONObject();
        try {
            data.put("action", event.getString("action"));
            data.put("value", event.getString("value"));
            data.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventStore.insertEvent(context, "event", data.toString());
    }

    void flushLogs() {
        uploadHandler.post(new Runnable() {
            @Override
            public void run() {
                logUploader.uploadAllLogs();
            }
        });
    }

    void reportExit() {
        EventStore.insertEvent(context, "exit_data", exitData());
        flushLogs();
    }

    boolean isInBackground() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    String exitData() {
        JSONObject data = new JSONObject();
        try {
            data.put("start", startTime);
            data.put("end", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }
}
