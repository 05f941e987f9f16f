/*
 * Dialog button listener holding MainActivity that does nothing on click, so any dismissal comes
 * from the dialog itself.
 */
package com.example.handorder.ui;

import android.content.DialogInterface;

class MainDialogNoOpListenerA implements android.content.DialogInterface.OnClickListener {

	final MainActivity activity;

	MainDialogNoOpListenerA(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
