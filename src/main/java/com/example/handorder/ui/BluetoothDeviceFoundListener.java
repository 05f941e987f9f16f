/*
 * Receives Bluetooth scan results for PrintMainActivity and adds each found device to the list. On
 * the end-of-scan signal it posts what=1 to printHandler, which stops the scan and shows a toast.
 */
package com.example.handorder.ui;

import android.bluetooth.BluetoothDevice;
import android.os.Message;

import com.example.handorder.bluetooth.BluetoothDeviceFoundCallback;

class BluetoothDeviceFoundListener implements BluetoothDeviceFoundCallback {

	final PrintMainActivity activity;

	BluetoothDeviceFoundListener(PrintMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDeviceFound(BluetoothDevice device) {
		if (device != null) {
			// Each row is name, newline, address; BluetoothDeviceClickListener relies on the
			// address coming last.
			activity.deviceAdapter.add(device.getName() + "\n" + device.getAddress());
		} else {
			// a null device signals that the scan has finished
			Message msg = new Message();
			msg.what = 1;
			activity.printHandler.sendMessage(msg);
		}
	}
}
