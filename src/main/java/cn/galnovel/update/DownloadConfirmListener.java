/*
 * Dismisses the dialog it is attached to and starts the update download with the context captured
 * at construction.
 */
package cn.galnovel.update;

import android.content.Context;
import android.content.DialogInterface;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final UpdateManager owner;
    private final Context context;

    DownloadConfirmListener(UpdateManager update, Context context) {
        this.owner = update;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The which argument is ignored, so any button given this listener starts the download.
        UpdateManager.startDownload(context);
    }
}
