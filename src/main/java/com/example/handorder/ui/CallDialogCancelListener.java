/*
 * Cancel button of the call-confirmation dialog built by MainCallDialogListener; it only dismisses
 * that dialog and does not use the stored listener.
 */
package com.example.handorder.ui;

import android.app.Dialog;
import android.view.View;

class CallDialogCancelListener implements View.OnClickListener {

	final MainCallDialogListener dialogListener;
	private final Dialog dialog;

	CallDialogCancelListener(MainCallDialogListener dialogListener, Dialog dialog) {
		this.dialogListener = dialogListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
