/*
 * Handles a tap on a staff row in GuanLiYuanGongActivity by opening a removal dialog whose title
 * includes the staff mobile. Its cancel button only closes the dialog. Its confirm button runs
 * DeleteDialogSubmitListener with the tapped position.
 */
package com.example.handorder.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.handorder.R;

class YuanGongDeleteClickListener implements AdapterView.OnItemClickListener {

	final GuanLiYuanGongActivity activity;

	YuanGongDeleteClickListener(GuanLiYuanGongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
		// A new dialog is built on every tap, so each dialog carries its own position.
		final Dialog dialog = new Dialog(activity, R.style.dialog);
		View contentView = View.inflate(activity, R.layout.del_yuangong_alert, null);
		dialog.setContentView(contentView);
		TextView title = (TextView) contentView.findViewById(R.id.del_yuangong_title);
		TextView del = (TextView) contentView.findViewById(R.id.del_yuangong_del);
		TextView submit = (TextView) contentView.findViewById(R.id.del_yuangong_submit);
		// The title is built from the item's mobile at the moment of the tap.
		title.setText("\u60A8\u8981\u79FB\u9664\u5458\u5DE5:" + activity.adapter.getItem(position).getMobile() + ",\u4ED6\u5C06\u4E0D\u80FD\u8BBF\u95EE\u60A8\u7684\u5E93\u5B58");
		del.setOnClickListener(new DeleteDialogCancelListener(this, dialog));
		submit.setOnClickListener(new DeleteDialogSubmitListener(this, position, dialog));
		dialog.show();
	}
}
