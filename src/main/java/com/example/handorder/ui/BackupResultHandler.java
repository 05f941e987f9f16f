/*
 * Main-thread handler that turns the end of a backup run into a status line. Message 1001 marks an
 * upload and 1002 a download. The activity's progressState then picks the text: 0 means success
 * and any other value means failure.
 */
package com.example.handorder.ui;

import android.os.Handler;
import android.os.Message;

class BackupResultHandler extends Handler {
	
	final DataBackupActivity activity;
	
	BackupResultHandler(DataBackupActivity activity)
	{
		this.activity= activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1001:
			// This reads the shared counter straight from the activity, not from msg.arg1, so the
			// text shows the count at the moment the message is delivered.
			switch (activity.progressState) {
			case 0:
				activity.progressText.setText("上传备份成功");
				break;

			default:
				activity.progressText.setText("上传备份失败");
				break;
			}
			break;
		case 1002:
			switch (activity.progressState) {
			case 0:
				activity.progressText.setText("下载备份成功");
				break;

			default:
				activity.progressText.setText("下载备份失败");
				break;
			}
			break;
		}
	}
}
