/*
 * Downloads the update package from UpdateManager.apkUrl to UpdateManager.downloadPath on whatever
 * thread runs it, reporting through UpdateManager's handler. Message 1 signals progress and
 * message 2 signals completion, which leads to install; failures show UpdateManager.errorMessage.
 */
package cn.galnovel.update;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadTask implements Runnable {

    @Override
    public void run() {
        try {
            URL url = new URL(UpdateManager.apkUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            int length = conn.getContentLength();
            InputStream ins = conn.getInputStream();
            // External storage must be mounted before the file is created; otherwise the error is
            // shown and nothing is written.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                UpdateManager.showError(UpdateManager.errorMessage);
                return;
            }
            File file = new File(UpdateManager.downloadPath);
            FileOutputStream fos = new FileOutputStream(file);
            int count = 0;
            byte[] buf = new byte[1024];
            do {
                int numread = ins.read(buf);
                count += numread;
                // Percentage of bytes so far over the content length, for example 512 of 2048
                // bytes gives 25.
                UpdateManager.progress = (int) (((float) count / length) * 100);
                // 更新進度
                UpdateManager.handler.sendEmptyMessage(1);
                // End of stream: read returns -1, so the dialog closes and message 2 triggers
                // installation.
                if (numread <= 0) {
                    // 下载完成通知安装
                    UpdateManager.progressDialog.dismiss();
                    UpdateManager.handler.sendEmptyMessage(2);
                    break;
                }
                fos.write(buf, 0, numread);
            } while (!UpdateManager.cancelled);
            fos.close();
            ins.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            UpdateManager.showError(UpdateManager.errorMessage);
        } catch (IOException e) {
            e.printStackTrace();
            UpdateManager.showError(UpdateManager.errorMessage);
        }
    }
}
