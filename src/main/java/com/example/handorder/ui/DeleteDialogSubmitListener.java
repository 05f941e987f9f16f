package com.example.handorder.ui;

import android.app.Dialog;
import android.view.View;

import com.example.handorder.codec.AppDelegate;
import com.example.handorder.bean.YuanGongBean;
import com.example.handorder.api.AddOrDelUserTask;

class DeleteDialogSubmitListener implements View.OnClickListener {

	final YuanGongDeleteClickListener outer;
	private final int position;
	private final Dialog dialog;

	DeleteDialogSubmitListener(YuanGongDeleteClickListener outer, int position, Dialog dialog) {
		this.outer = outer;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		(new AddOrDelUserTask(outer.activity, false)).execute(new String[] { AppDelegate.getInstance().loadUserInfo().getUserName(), ((YuanGongBean) outer.activity.adapter.getItem(position)).getMobile(), "", ((YuanGongBean) outer.activity.adapter.getItem(position)).getUserType(), "0" });
		dialog.dismiss();
	}
}
