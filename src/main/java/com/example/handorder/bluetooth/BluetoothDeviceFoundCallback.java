package com.example.handorder.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * 蓝牙扫描回调：每发现一个设备调用一次，扫描结束时以null调用
 */
public interface BluetoothDeviceFoundCallback {
	public void onDeviceFound(BluetoothDevice device);
}
