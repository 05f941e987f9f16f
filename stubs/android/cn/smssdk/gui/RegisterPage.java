/*
 * Stand-in for the SMS verification SDK's registration page (a sign-in service; not rebuilt): a
 * plain dialog that takes a phone number, refuses an empty one, and hands the handler
 * {"country": "86", "phone": number} with result -1. No SMS is sent.
 */
package cn.smssdk.gui;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;

import cn.smssdk.EventHandler;

public class RegisterPage {
	private EventHandler callback;

	public void setRegisterCallback(EventHandler callback) {
		this.callback = callback;
	}

	public void show(final Context context) {
		final EditText phoneEdit = new EditText(context);
		phoneEdit.setHint("手机号");
		phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		final AlertDialog dialog = new AlertDialog.Builder(context).setTitle("填写手机号")
				.setView(phoneEdit).setPositiveButton("下一步", null).setNegativeButton("取消", null).show();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = phoneEdit.getText().toString().trim();
				if (phone.length() == 0) {
					Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
					return;
				}
				dialog.dismiss();
				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("country", "86");
				data.put("phone", phone);
				callback.afterEvent(3, -1, data);
			}
		});
	}
}
