/*
 * Dialog button that ends the process when the update is forced, otherwise just dismisses the
 * dialog.
 */
package cn.galnovel.update;

import android.content.DialogInterface;

class ForceExitListener implements DialogInterface.OnClickListener {
    final UpdateManager owner;

    ForceExitListener(UpdateManager update) {
        this.owner = update;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the exact lowercase string "true" counts as forced.
        if (UpdateManager.forceUpdate.equals("true")) {
            System.exit(0);
        } else {
            dialog.dismiss();
        }
    }
}
