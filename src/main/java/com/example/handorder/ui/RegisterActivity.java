/*
 * Registration screen that reads a password and starts a RegisterTask built with this activity;
 * the phone number arrives in onCreate as the "phone" intent extra.
 */
package com.example.handorder.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.handorder.R;

public class RegisterActivity extends Activity implements View.OnClickListener {
	private String password;
	private TextView backTv, titleTv, completeTv;
	EditText passwordEdit,invitedEdit;
	String phone;
	/**
	 * 绑定注册页面控件
	 * 
	 * */
	private void bindSubmitViews(){
		passwordEdit=(EditText)findViewById(R.id.regist_et_password);
		invitedEdit=(EditText)findViewById(R.id.regist_et_invited);
		completeTv=(TextView)findViewById(R.id.regist_tv_submit);
		completeTv.setOnClickListener(this);
	}
	/**
	 * 初始化通用头
	 * 
	 * */
	private void initHeader() {
		backTv = (TextView) findViewById(R.id.tv_head_back);
		titleTv = (TextView) findViewById(R.id.tv_head_title);
		titleTv.setText("注册");
		backTv.setVisibility(View.VISIBLE);
		backTv.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_head_back:
			finish();
			break;
		case R.id.regist_tv_submit:
				password=passwordEdit.getText().toString();
				// The trimmed password needs at least two characters: " a " trims to length 1 and
				// shows the prompt, while "ab" starts the task.
				if(password.trim().length()>1){
					// password is assigned just above, so it holds the submitted text whenever the
					// task starts.
					new RegisterTask(this).execute();
				}else{
					Toast.makeText(RegisterActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
				}
				break;	
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// Null when the starting intent has no "phone" extra.
		phone=getIntent().getStringExtra("phone");
		initHeader();
		bindSubmitViews();
	}
}
