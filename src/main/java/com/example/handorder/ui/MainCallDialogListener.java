/*
 * Handles the buttons of MainActivity's custom dialog. btn_1 opens a confirmation dialog titled
 * with a fixed phone number, whose buttons use CallDialogCancelListener and
 * CallDialogSubmitListener.
 */
package com.example.handorder.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.example.handorder.R;

class MainCallDialogListener implements View.OnClickListener {

	final MainActivity activity;

	MainCallDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_1:
			View contentView = View.inflate(activity, R.layout.white_dialog, null);
			final Dialog dialog = new Dialog(activity, R.style.dialog);
			dialog.setContentView(contentView);
			TextView title = (TextView) contentView.findViewById(R.id.dialog_title);
			title.setText("13000000000");
			contentView.findViewById(R.id.dialog_tv_cancle).setOnClickListener(new CallDialogCancelListener(this, dialog));
			contentView.findViewById(R.id.dialog_tv_submit).setOnClickListener(new CallDialogSubmitListener(this, dialog));
			dialog.show();
			break;
		default:
			break;
		}
		// Runs for every id, so the custom dialog closes whichever button was tapped, including
		// btn_1 after the new dialog is shown.
		activity.customDialog.dismiss();
	}
}
