/*
 * Shows the logged-in account and offers a full upload or download of data. Each button resets
 * progressState, writes a status line to progressText and starts a new thread running
 * UploadAllRunner or DownloadAllRunner with this activity. The back text closes the screen.
 */
package com.example.handorder.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.handorder.R;
import com.example.handorder.codec.AppDelegate;
import com.example.handorder.bean.PersonInFoBean;

@SuppressLint("NewApi")
public class DataBackupActivity extends Activity implements View.OnClickListener{

	TextView backText, titleText,accountText,progressText;
	Button uploadButton,downloadButton;
	/**
	 * Cleared to 0 before every upload or download run starts.
	 */
	int progressState;
	

	/**
	 * Built with this activity and kept as a field while the runners work.
	 */
	Handler handler = new BackupResultHandler(this);
	
	private void initContent() {
		uploadButton = (Button) findViewById(R.id.upload_btn);
		downloadButton = (Button) findViewById(R.id.download_btn);
		
		uploadButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		
		PersonInFoBean user = AppDelegate.getInstance().loadUserInfo();
		accountText = (TextView) findViewById(R.id.account_txt);
		// The account name comes from the user info that AppDelegate loads.
		accountText.setText("账号:" + user.getUserName());

		progressText = (TextView) findViewById(R.id.progress_txt);
		progressText.setText("");
	}

	private void initHeader() {
		backText = (TextView) findViewById(R.id.tv_head_back);
		titleText = (TextView) findViewById(R.id.tv_head_title);
		((TextView)findViewById(R.id.tv_head_menu)).setVisibility(View.GONE);
		backText.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.GONE);
		backText.setText("设置");
		Drawable backIcon = getResources().getDrawable(
				R.drawable.back_2);
		backIcon.setBounds(0, 0, backIcon.getMinimumWidth(),
				backIcon.getMinimumHeight());
		backText.setCompoundDrawables(backIcon, null, null, null);
		backText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.upload_btn:
			progressState = 0;
			// The status text is set on the main thread before the worker starts, so it shows
			// right away.
			UploadAllRunner runner = new UploadAllRunner(this);
			Thread thread = new Thread(runner);
			progressText.setText("正在上传...");
			thread.start();
			break;
		case R.id.download_btn:
			progressState = 0;
			DownloadAllRunner runner2 = new DownloadAllRunner(this);
			Thread thread2 = new Thread(runner2);
			progressText.setText("正在下载...");
			thread2.start();
			break;
			
		case R.id.tv_head_back:
			finish();
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_backup);
		
		initHeader();
		initContent();
	}

}
