/*
 * Runs the UI steps of the download on the handler's thread: what 1 copies the shared progress
 * value into the dialog, what 2 starts installation.
 */
package cn.galnovel.update;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // progress changed
            case 1:
                UpdateManager.progressDialog.setProgress(UpdateManager.progress);
                break;
            // download finished
            case 2:
                UpdateManager.installApk();
                break;
            default:
                break;
        }
    }
}
