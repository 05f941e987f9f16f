/*
 * Closes the dialog and sets the shared cancel flag checked by the download loop.
 */
package cn.galnovel.update;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        UpdateManager.cancelled = true;
    }
}
