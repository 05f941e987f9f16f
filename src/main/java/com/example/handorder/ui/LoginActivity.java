/*
 * Runs the login screen. It fills in a user name passed as the "userName" extra, and starts
 * LoginTask when the password has more than one non-space character. The register link and the
 * reset link both open the SMS registration page. The mode labels set networkMode and swap their
 * backgrounds, but the network option starts hidden. A result with request 1003 and result 1004
 * supplies a password from "pwd" and starts LoginTask again.
 */
package com.example.handorder.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.handorder.R;

import cn.smssdk.SMSSDK;
import cn.smssdk.gui.RegisterPage;

public class LoginActivity extends Activity implements View.OnClickListener {
	
	String inputUserName;
	String inputPassword;
	private String intentUserName;
	
	private EditText userNameEdit;
	private EditText passwordEdit;
	private Button loginButton;
	private  TextView singleModeView;
	private TextView networkModeView ;
	private TextView registView,resetView;
	private String appKey;
	private String appSecret;
	/**
	 * Changes only when one of the two mode labels is clicked.
	 */
	boolean networkMode = false;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_login);
		intentUserName = this.getIntent().getStringExtra("userName");

		initViews();
	}

	private void initViews() {
		registView =(TextView) this.findViewById(R.id.login_regist);
		userNameEdit = (EditText) this.findViewById(R.id.login_et_userName);
		passwordEdit = (EditText) this.findViewById(R.id.login_et_psd);
		loginButton = (Button) this.findViewById(R.id.login_btn_login);
		resetView=(TextView) this.findViewById(R.id.login_reset);

		registView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		resetView.setOnClickListener(this);

		networkModeView = (TextView) this.findViewById(R.id.login_type_wangluo);
		singleModeView = (TextView) this.findViewById(R.id.login_type_danji);
		networkModeView.setOnClickListener(this);
		
		//将联网版隐藏
		networkModeView.setVisibility(View.GONE);
		
		singleModeView.setOnClickListener(this);
		Log.d("Log", intentUserName + "--userName");
		// Without the extra, the field is set to empty.
		if (intentUserName != null) {
			userNameEdit.setText(intentUserName + "");

		} else {
			userNameEdit.setText("");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login_regist:
			// 这里可以用注册界面
			openSmsRegister();
			break;
		case R.id.login_btn_login:
			inputUserName = userNameEdit.getText().toString();
			inputPassword = passwordEdit.getText().toString();

			// Example: "a" or " a " starts nothing, and "ab" starts the task.
			if (inputPassword.trim().length() > 1) {
				new LoginTask(this).execute();
			}

			break;

		case R.id.login_type_danji:
			networkMode = false;
			singleModeView.setBackgroundResource(R.drawable.xiangqing_textview_shap);
			networkModeView.setBackgroundResource(R.drawable.xiangqing_textview_shap_normal);
			break;
		case R.id.login_type_wangluo:
			networkMode = true;
			singleModeView.setBackgroundResource(R.drawable.xiangqing_textview_shap_normal);
			networkModeView.setBackgroundResource(R.drawable.xiangqing_textview_shap);
			break;
		case R.id.login_reset:
			openSmsRegister();
			break;
		default:
			break;
		}

	}

	public void openSmsRegister(){
		Log.d("Log","初始化手机登陆");
		
		appKey="YOUR_SMSSDK_APP_KEY";
		appSecret="YOUR_SMSSDK_APP_SECRET";
		
		// The SDK is initialized with these values on every call, just before the page is shown.
		SMSSDK.initSDK(LoginActivity.this,appKey,appSecret);
		
		RegisterPage page=new RegisterPage();
		// The callback handler gets this activity to work with.
		page.setRegisterCallback(new SmsEventHandler(this));
		page.show(LoginActivity.this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1003 && resultCode == 1004) {
			// 从登陆界面点击进入，登陆界面获取密码
			inputPassword = data.getStringExtra("pwd");
			new LoginTask(LoginActivity.this).execute();
		}
		
	}
	

}
