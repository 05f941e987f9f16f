/*
 * Sets up a printer configuration screen with a header whose back label leaves the screen, three
 * option entries and a list of Bluetooth devices. initDevices creates a BluetoothPrinter fed with
 * statusHandler and switches Bluetooth on if it is off. It then lists the paired devices, starts a
 * PrintScanThread, and wires the item-click and device-found listeners, each given this activity.
 * The back key and the header back label both go through onBackPressed, which closes the printer
 * before finishing.
 */
package com.example.handorder.ui;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.handorder.R;
import com.example.handorder.codec.PrinterAddressStore;
import com.example.handorder.printing.BluetoothPrinter;

import java.util.Set;

public class PrintMainActivity extends Activity implements View.OnClickListener {
	private TextView seePrintText, setXiaopiaoText, printMyText;
	private ListView deviceList;
	private TextView headBack, headTitle, headMenu;
	PrinterAddressStore addressStore;
	private void initHead() {
		headBack = (TextView) findViewById(R.id.tv_head_back);
		headTitle = (TextView) findViewById(R.id.tv_head_title);
		headMenu = (TextView) findViewById(R.id.tv_head_menu);

		headTitle.setVisibility(View.VISIBLE);
		headBack.setVisibility(View.VISIBLE);
		headMenu.setVisibility(View.GONE);

		headBack.setText("开单");
		headTitle.setText("配置打印机");
		Drawable d = getResources().getDrawable(R.drawable.back_2);
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		headBack.setCompoundDrawables(d, null, null, null);

		headBack.setOnClickListener(this);
	}

	private void initButtons() {
		seePrintText = (TextView) findViewById(R.id.seeprint);
		setXiaopiaoText = (TextView) findViewById(R.id.setxiaopiao);
		printMyText = (TextView) findViewById(R.id.printmy);
		deviceList = (ListView) findViewById(R.id.lanyaprint_list);

		seePrintText.setOnClickListener(this);
		setXiaopiaoText.setOnClickListener(this);
		printMyText.setOnClickListener(this);
	}
	// handler
	Handler printHandler = new PrintMainHandler(this);


	// 打印连接状态
	public Handler statusHandler = new PrintConnectStatusHandler(this);

	ArrayAdapter<String> deviceAdapter = null;

	BluetoothPrinter bluetoothPrinter = null;

	private Set<BluetoothDevice> pairedDevices;
	private void initDevices() {
		deviceAdapter = new ArrayAdapter<String>(this, R.layout.device_name);

		// statusHandler is assigned at field initialisation, so it already exists when this
		// constructor receives it.
		bluetoothPrinter = new BluetoothPrinter(this, statusHandler);

		if (!bluetoothPrinter.isBluetoothEnabled()) {
			bluetoothPrinter.enableBluetooth();
		}

		pairedDevices = bluetoothPrinter.getPairedDevices();

		// Add previosuly paired devices to the array
		if (pairedDevices.size() > 0) {
			for (BluetoothDevice device : pairedDevices) {
				deviceAdapter.add(device.getName() + "\n"
						+ device.getAddress());
			}
		}
		deviceList.setAdapter(deviceAdapter);
		new PrintScanThread(this).start();
		deviceList.setOnItemClickListener(new BluetoothDeviceClickListener(this));

		bluetoothPrinter.setDeviceFoundListener(new BluetoothDeviceFoundListener(this));
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addressStore=new PrinterAddressStore(this);
		setContentView(R.layout.activity_printmain);

		initHead();
		initButtons();
		initDevices();
	}
 
	@Override
	public void onBackPressed() {
		// bluetoothPrinter is set in initDevices during onCreate, so it is non-null here. The
		// header back label also routes here, so both exits close it.
		bluetoothPrinter.close();
		finish();
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.seeprint:
			Intent mIntent = new Intent();
			mIntent.setAction("android.intent.action.VIEW");
			// Opens a fixed web page through an ACTION_VIEW intent, handled by whichever app views
			// such addresses.
			Uri content_url = Uri
					.parse("http://item.taobao.com/item.htm?id=45409526298");
			mIntent.setData(content_url);
			startActivity(mIntent);
			break;
		case R.id.setxiaopiao:
			intent = new Intent(this, SetXiaoPiaoActivity.class);
			startActivity(intent);
			break;
		case R.id.printmy:
			intent = new Intent(this, PrintMythingsActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_head_back:
			onBackPressed();
			break;
		}
	}

}
