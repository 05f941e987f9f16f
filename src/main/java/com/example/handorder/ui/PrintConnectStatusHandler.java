/*
 * Turns printer connection status messages into toasts for PrintMainActivity. Only what=1 is acted
 * on, with arg1 choosing the text.
 */
package com.example.handorder.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.handorder.R;

class PrintConnectStatusHandler extends Handler {

	final PrintMainActivity activity;

	PrintConnectStatusHandler(PrintMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// arg1 5 shows str_faileconnect and 6 shows str_succonnect. 4 shows str_lose only when
		// arg2 is -1, and any other combination is ignored.
		case 1:
			switch (msg.arg1) {
			default:
				break;

			case 5:
				Toast.makeText(activity, activity.getResources().getString(R.string.str_faileconnect), 2000).show();
				break;

			case 6:
				Toast.makeText(activity, activity.getResources().getString(R.string.str_succonnect), 2000).show();
				break;

			case 4:
				switch (msg.arg2) {
				case -1:
					Toast.makeText(activity, activity.getResources().getString(R.string.str_lose), 2000).show();
					break;

				default:
					break;
				}
				break;

			}
			break;

		default:
			break;
		}
	}
}
