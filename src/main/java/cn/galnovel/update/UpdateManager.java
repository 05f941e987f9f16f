package cn.galnovel.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import java.io.File;

import cn.galnovel.config.UpdateInfo;

/**
 * Update prompt built from an UpdateInfo. Confirming downloads the apk on a thread (DownloadTask)
 * with a progress dialog, then starts the install; refusing a forced update exits the app.
 */
public class UpdateManager {
    static Context context;
    static ProgressDialog progressDialog;
    static int progress;
    static Handler handler;
    static String apkUrl;
    static String downloadPath;
    static String forceUpdate = "false";
    static volatile boolean cancelled;
    static String errorMessage = "下载更新失败";

    public UpdateManager(Context context) {
        UpdateManager.context = context;
        handler = new UpdateHandler();
        downloadPath = new File(Environment.getExternalStorageDirectory(), "update.apk").getPath();
    }

    public void showUpdatePrompt(UpdateInfo info) {
        apkUrl = info.getApkUrl();
        forceUpdate = String.valueOf(info.isForce());
        new AlertDialog.Builder(context).setTitle("发现新版本").setMessage("是否下载并安装新版本？")
                .setCancelable(false)
                .setPositiveButton("更新", new DownloadConfirmListener(this, context))
                .setNegativeButton(info.isForce() ? "退出" : "以后再说", new ForceExitListener(this))
                .show();
    }

    static void startDownload(Context context) {
        cancelled = false;
        progress = 0;
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("正在下载");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new CancelDownloadListener());
        progressDialog.show();
        new Thread(new DownloadTask()).start();
    }

    static void installApk() {
        File apk = new File(downloadPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Shown on the main thread; a forced update exits when it is closed. */
    static void showError(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                new AlertDialog.Builder(context).setTitle("更新失败").setMessage(message)
                        .setPositiveButton("确定", "true".equals(forceUpdate) ? new ExitListener() : null).show();
            }
        });
    }
}
