/*
 * Confirm button of the call-confirmation dialog: it dismisses the dialog, then places the call
 * through the MainActivity reached via dialogListener.
 */
package com.example.handorder.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallDialogSubmitListener implements View.OnClickListener {

	final MainCallDialogListener dialogListener;
	private final Dialog dialog;

	CallDialogSubmitListener(MainCallDialogListener dialogListener, Dialog dialog) {
		this.dialogListener = dialogListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		// ACTION_CALL dials directly instead of opening the dialer, which Android allows only with
		// the CALL_PHONE permission.
		Intent i = new Intent("android.intent.action.CALL", Uri.parse("tel:13000000000"));
		dialogListener.activity.startActivity(i);
	}
}
