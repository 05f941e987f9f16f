/*
 * Handles a tap on a listed Bluetooth device in PrintMainActivity. It creates the shared printer
 * on first use and asks to enable Bluetooth if it is off. Otherwise it reconnects to the tapped
 * device and stores its address.
 */
package com.example.handorder.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.handorder.codec.AppGlobals;
import com.example.handorder.printing.BluetoothPrinter;

class BluetoothDeviceClickListener implements AdapterView.OnItemClickListener {

	final PrintMainActivity activity;

	BluetoothDeviceClickListener(PrintMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// One printer lives in the static AppGlobals.printer; it is built lazily with this
		// activity's statusHandler.
		if (AppGlobals.printer == null)
			AppGlobals.printer = new BluetoothPrinter(activity, activity.statusHandler);
		if (!AppGlobals.printer.isBluetoothEnabled()) {
			// While Bluetooth is off, the tap only requests enabling it, so the device must be
			// tapped again to connect.
			AppGlobals.printer.enableBluetooth();
		} else {
			int blueToothStatus = AppGlobals.printer.getState();
			// Nothing happens while getState() returns 2.
			if (blueToothStatus != 2) {
				// the list item text ends with the 17-character MAC address
				String r = ((TextView) view).getText().toString();
				// Rows are built as name, newline, address. For a name of 7 characters the text is
				// 7+1+17=25 long, and substring(8) keeps only the address.
				String newMac = r.substring(r.length() - 17);
				// Any current connection is stopped before connecting to the new address, which is
				// then saved in addressStore.
				AppGlobals.printer.stop();
				AppGlobals.printer.connect(newMac);
				activity.addressStore.setAddress(newMac);
			}
		}
	}
}
