/*
 * Cancel button of the staff-removal dialog built by YuanGongDeleteClickListener; it dismisses the
 * dialog and leaves the staff list unchanged.
 */
package com.example.handorder.ui;

import android.app.Dialog;
import android.view.View;

class DeleteDialogCancelListener implements View.OnClickListener {

	final YuanGongDeleteClickListener deleteListener;
	private final Dialog dialog;

	DeleteDialogCancelListener(YuanGongDeleteClickListener deleteListener, Dialog dialog) {
		this.deleteListener = deleteListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
