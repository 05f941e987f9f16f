package com.example.handorder.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallDialogSubmitListener implements View.OnClickListener {

	final MainCallDialogListener outer;
	private final Dialog dialog;

	CallDialogSubmitListener(MainCallDialogListener outer, Dialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		Intent i = new Intent("android.intent.action.CALL", Uri.parse((new StringBuilder("tel:")).append("13000000000").toString()));
		outer.activity.startActivity(i);
	}
}
