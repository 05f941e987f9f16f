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
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
		if (AppGlobals.appHelper == null)
			AppGlobals.appHelper = new BluetoothPrinter(activity, activity.statusHandler);
		if (!AppGlobals.appHelper.isBluetoothEnabled()) {
			AppGlobals.appHelper.enableBluetooth();
		} else {
			int blueToothStatus = AppGlobals.appHelper.getState();
			if (blueToothStatus != 2) {
				// the list item text ends with the 17-character MAC address
				String r = ((TextView) view).getText().toString();
				String newMac = r.substring(r.length() - 17);
				AppGlobals.appHelper.stop();
				AppGlobals.appHelper.connect(newMac);
				activity.printerHelper.setAddress(newMac);
			}
		}
	}
}
