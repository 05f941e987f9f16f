package com.example.handorder.ui;

import android.app.Dialog;
import android.view.View;

class CallDialogCancelListener implements View.OnClickListener {

	final MainCallDialogListener outer;
	private final Dialog dialog;

	CallDialogCancelListener(MainCallDialogListener outer, Dialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
