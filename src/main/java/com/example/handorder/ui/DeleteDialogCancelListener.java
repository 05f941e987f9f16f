package com.example.handorder.ui;

import android.app.Dialog;
import android.view.View;

class DeleteDialogCancelListener implements View.OnClickListener {

	final YuanGongDeleteClickListener outer;
	private final Dialog dialog;

	DeleteDialogCancelListener(YuanGongDeleteClickListener outer, Dialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
