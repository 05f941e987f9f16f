/*
 * Validates the staff id and password typed on GuanLiYuanGongActivity. When both pass, it starts
 * an AddOrDelUserTask that adds the staff member; otherwise it shows a short toast.
 */
package com.example.handorder.ui;

import android.view.View;
import android.widget.Toast;

import com.example.handorder.codec.AppDelegate;
import com.example.handorder.api.AddOrDelUserTask;

class AddStaffClickListener implements View.OnClickListener {

	final GuanLiYuanGongActivity activity;

	AddStaffClickListener(GuanLiYuanGongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String userName = activity.idInput.getText().toString().trim();
		String pwd = activity.passwordInput.getText().toString().trim();

		if (userName != null) {
			if (pwd != null) {
				// The id length is checked before the password length. So with id "abc" (3
				// characters) only the id toast appears, even if the password is also short.
				// trim() means padding spaces do not count toward the 4.
				if (userName.length() >= 4) {
					if (pwd.length() >= 4) {
						// The arguments are the signed-in owner's stored user name, the new id,
						// the password, activity.type and the flag "1". DeleteDialogSubmitListener
						// sends "0" in the same slot.
						new AddOrDelUserTask(activity, false).execute(AppDelegate.getInstance().loadUserInfo().getUserName(), userName, pwd, activity.type, "1");
					} else {
						Toast.makeText(activity, "\u8BF7\u8F93\u5165\u5927\u4E8E\u56DB\u4F4D\u7684\u5BC6\u7801", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(activity, "\u8BF7\u8F93\u5165\u5927\u4E8E\u56DB\u4F4D\u7684\u5458\u5DE5\u7F16\u53F7", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(activity, "\u8BF7\u8F93\u5165\u5458\u5DE5\u5BC6\u7801", Toast.LENGTH_SHORT).show();
			}

		} else {
			Toast.makeText(activity, "\u8BF7\u8F93\u5165\u5458\u5DE5\u7F16\u53F7", Toast.LENGTH_SHORT).show();
		}
	}
}
