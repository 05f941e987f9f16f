package cn.galnovel.remote;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

import cn.galnovel.log.EventBatch;
import cn.galnovel.log.EventStore;
import cn.galnovel.sdk.util.Logger;

/**
 * Posts each pending batch with the app key and channel to the upload URL; a batch's events are
 * deleted only when the server answered {"code":"success"}. The first refusal stops the upload.
 */
class LogUploader {
    private final SessionManager manager;

    LogUploader(SessionManager manager) {
        this.manager = manager;
    }

    synchronized void uploadAllLogs() {
        if (manager.preUrl == null) {
            return;
        }
        for (EventBatch batch : EventStore.getPendingBatches(manager.context)) {
            if (!post(batch.json)) {
                return;
            }
            EventStore.deleteEvents(manager.context, batch.ids);
        }
    }

    private boolean post(String json) {
        try {
            String form = "appkey=" + URLEncoder.encode(String.valueOf(manager.appKey), "UTF-8")
                    + "&channel=" + URLEncoder.encode(String.valueOf(manager.channel), "UTF-8")
                    + "&data=" + URLEncoder.encode(json, "UTF-8");
            HttpURLConnection conn = (HttpURLConnection) new URL(manager.preUrl).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != 200) {
                return false;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0;) {
                body.write(buf, 0, n);
            }
            in.close();
            return "success".equals(new JSONObject(body.toString("UTF-8")).optString("code"));
        } catch (Exception e) {
            Logger.info("upload log fail ==>>", String.valueOf(e));
            return false;
        }
    }
}
