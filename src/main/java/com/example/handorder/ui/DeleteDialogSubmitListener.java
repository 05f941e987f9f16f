/*
 * Confirm button of the staff-removal dialog: it starts an AddOrDelUserTask for the staff member
 * at the stored list position, then dismisses the dialog.
 */
package com.example.handorder.ui;

import android.app.Dialog;
import android.view.View;

import com.example.handorder.codec.AppDelegate;
import com.example.handorder.api.AddOrDelUserTask;

class DeleteDialogSubmitListener implements View.OnClickListener {

	final YuanGongDeleteClickListener deleteListener;
	/**
	 * The index is captured when the dialog opened; the adapter must still hold the same item
	 * there when confirm is tapped.
	 */
	private final int position;
	private final Dialog dialog;

	DeleteDialogSubmitListener(YuanGongDeleteClickListener deleteListener, int position, Dialog dialog) {
		this.deleteListener = deleteListener;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// Sends the owner's user name, the staff mobile, an empty password, the staff user type
		// and the flag "0".
		new AddOrDelUserTask(deleteListener.activity, false).execute(AppDelegate.getInstance().loadUserInfo().getUserName(), deleteListener.activity.adapter.getItem(position).getMobile(), "", deleteListener.activity.adapter.getItem(position).getUserType(), "0");
		dialog.dismiss();
	}
}
