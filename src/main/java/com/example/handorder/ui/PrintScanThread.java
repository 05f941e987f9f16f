/*
 * Runs the printer's startScan on a separate thread so scanning does not block the thread that
 * starts it.
 */
package com.example.handorder.ui;

class PrintScanThread extends Thread {

	final PrintMainActivity activity;

	PrintScanThread(PrintMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.bluetoothPrinter.startScan();
	}
}
