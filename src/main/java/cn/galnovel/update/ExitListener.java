/*
 * Dialog button handler that terminates the whole process at once with status zero.
 */
package cn.galnovel.update;

import android.content.DialogInterface;

class ExitListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
