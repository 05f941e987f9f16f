/*
 * Handles scan messages for PrintMainActivity on the thread whose looper the handler was created
 * with. what=1, posted by BluetoothDeviceFoundListener when scanning ends, stops the scan and
 * shows str_scanover. what=2 stops it silently.
 */
package com.example.handorder.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.handorder.R;

class PrintMainHandler extends Handler {

	final PrintMainActivity activity;

	PrintMainHandler(PrintMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			activity.bluetoothPrinter.stopScan();
			Toast.makeText(activity, activity.getResources().getString(R.string.str_scanover), 2000).show();
			break;

		case 2:
			activity.bluetoothPrinter.stopScan();
			break;
		}
	}
}
