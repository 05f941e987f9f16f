/*
 * Lets the user type custom text, save it to shared preferences and send it to a Bluetooth printer
 * kept in a global. onCreate opens the "print" preferences and their editor before building views,
 * because initViews fills the text box from the saved "zidingyi" value. The header's right button
 * saves the text. The print button passes it to doPrint, which creates, connects or reuses the
 * shared printer, and opens the printer setup screen when a reconnect does not reach state 3.
 */
package com.example.handorder.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.handorder.R;
import com.example.handorder.codec.AppGlobals;
import com.example.handorder.codec.PrinterAddressStore;
import com.example.handorder.printing.BluetoothPrinter;

public class PrintMythingsActivity extends Activity implements View.OnClickListener{
	private TextView backTv, titleTv, sendTv;
	private PrinterAddressStore addressStore;
	private EditText printText;
	private TextView printButton;
	/**
	 * Preferences file "print"; its "zidingyi" key holds the saved custom text, read in initViews
	 * and written on save.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * 初始化通用头
	 */
	private void initHeadView() {
		backTv = (TextView) findViewById(R.id.tv_head_back);
		titleTv = (TextView) findViewById(R.id.tv_head_title);
		sendTv = (TextView) findViewById(R.id.tv_head_menu);
	
		titleTv.setVisibility(View.GONE);
		backTv.setVisibility(View.VISIBLE);
		sendTv.setVisibility(View.VISIBLE);
		backTv.setText("配置打印机");
		sendTv.setText("完成输入");
		
		//返回键
		Drawable backIcon = getResources().getDrawable(R.drawable.back_2);
		backIcon.setBounds(0, 0, backIcon.getMinimumWidth(), backIcon.getMinimumHeight());
		backTv.setCompoundDrawables(backIcon, null, null, null);
		backTv.setOnClickListener(this);
		sendTv.setOnClickListener(this);
	}

	private void initViews() {
		
		printText = (EditText) findViewById(R.id.printtext);
		printButton=(TextView)findViewById(R.id.dayin);
		// An empty string is shown when nothing has been saved yet.
		printText.setText(prefs.getString("zidingyi","") );
		printButton.setOnClickListener(this);
	}
	/**
	 * Given to the printer only when this screen is the one that first creates AppGlobals.printer;
	 * a printer created elsewhere keeps the handler it was built with.
	 */
	private Handler mHandler =new PrintMythingsHandler(this);

	private void doPrint(){
		String message = printText.getText().toString();
		if (AppGlobals.printer == null){
			AppGlobals.printer = new BluetoothPrinter(this, mHandler);
		}
		// When no connection is open, this press only calls openConnection and prints nothing.
		// When connected but the state is not 3, it reconnects once to the stored address and
		// checks the state again before printing.
		if (!AppGlobals.printer.isConnected()){
			AppGlobals.printer.openConnection();
		}else if(AppGlobals.printer.getState() != 3){
			AppGlobals.printer.connect(addressStore.getAddress());
			if(AppGlobals.printer.getState() != 3){
				Toast.makeText(this, "请重新配置打印机", 2000).show();
				startActivity(new Intent(PrintMythingsActivity.this,PrintMainActivity.class));
			}else{
				AppGlobals.printer.printText(message);
			}
		}else{
			AppGlobals.printer.printText(message);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_head_back:
			finish();
			break;
		case R.id.tv_head_menu:
			if(printText.getText().toString().equals("")){
				 Toast.makeText(this, "自定义内容不能为空",Toast.LENGTH_SHORT).show();
			}else{
				// commit writes synchronously, so the text is stored before the success toast
				// shows.
				prefsEditor.putString("zidingyi", printText.getText().toString()+"");
				prefsEditor.commit();
				Toast.makeText(this, "保存成功",Toast.LENGTH_SHORT).show();
			}break;
		case R.id.dayin:
			Log.e("appdebug", "self="+printText.getText().toString());
			if(printText.getText().toString().equals("")){
				Toast.makeText(this, "打印内容不能为空",Toast.LENGTH_SHORT).show();
			}else{
				doPrint();
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addressStore =new PrinterAddressStore(this);
		setContentView(R.layout.activity_printmy);
		// Must run before initViews, which reads prefs.
		prefs=getSharedPreferences("print",MODE_PRIVATE); 
		prefsEditor=prefs.edit();
		initHeadView();
		initViews();
	}
}
