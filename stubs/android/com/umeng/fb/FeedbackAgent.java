/*
 * Stand-in for the Umeng feedback agent (an outside service; not rebuilt): showFeedback() opens a plain
 * feedback dialog; what is typed is logged, nothing is sent.
 */
package com.umeng.fb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

public class FeedbackAgent {
	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	/** Syncs earlier replies; the stand-in has none. */
	public void sync() {
		Log.i("feedback", "no replies");
	}

	public void showFeedback() {
		final EditText text = new EditText(context);
		new AlertDialog.Builder(context).setTitle("意见反馈").setView(text)
				.setPositiveButton("发送", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Log.i("feedback", text.getText().toString());
					}
				}).setNegativeButton("取消", null).show();
	}
}
