/*
 * Second dialog button listener holding MainActivity with an empty onClick; the dialog's own
 * behaviour is the only effect.
 */
package com.example.handorder.ui;

import android.content.DialogInterface;

class MainDialogNoOpListenerB implements android.content.DialogInterface.OnClickListener {

	final MainActivity activity;

	MainDialogNoOpListenerB(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
