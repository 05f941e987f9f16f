/*
 * Background task that dumps one local table to JSON and uploads it with the user's mobile and
 * password. doInBackground builds the form from the dumpTable output, and onPostExecute checks the
 * code field of the reply. Every failure adds one to the activity's shared progressState. The
 * "buyproduct" task then posts message 1001 to the activity's handler, carrying that count.
 */
package com.example.handorder.ui;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import com.example.handorder.bean.PersonInFoBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.handorder.codec.AppDelegate;
import com.example.handorder.http.HttpFormClient;
import com.example.handorder.http.HttpResult;

class UploadTableTask extends AsyncTask {
	/**
	 * Kept from the background step so the main-thread handler can tell whether this is the
	 * buyproduct reply.
	 */
	String table;

	final DataBackupActivity activity;
	
	UploadTableTask(DataBackupActivity activity)
	{
		this.activity= activity;
	}
	@Override
	protected Object doInBackground(Object... params) {
		return uploadTable((String[])params);
	}
	
	protected HttpResult uploadTable(String... params){
		PersonInFoBean userInfo = AppDelegate.getInstance()
				.loadUserInfo();
		List<NameValuePair> postContent = new ArrayList<NameValuePair>();
		postContent.add(new BasicNameValuePair("mobile", userInfo
				.getUserName()));
		postContent.add(new BasicNameValuePair("userPwd", userInfo.getPwd()));
		String json;
		// The dump is taken on the worker thread, so the database read does not block the UI.
		json = AppDelegate.getInstance().getDatabaseHelper()
				.dumpTable(params[0]);
		postContent.add(new BasicNameValuePair("database", json));
		table = params[0];
		postContent.add(new BasicNameValuePair("table", params[0]));
		HttpResult result = HttpFormClient.postEntity(
				"http://server.example/api/user/upload",
				postContent);
		return result;
	
	}
	@Override
	protected void onPostExecute(Object result) {
		handleUploadResult((HttpResult)result);
	}
	protected void handleUploadResult(HttpResult result){
		super.onPostExecute(result);
		if (result.isSuccess()) {
			JSONObject uploadResultJson = null;
			try {
				uploadResultJson = new JSONObject(result.getBody());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String code = uploadResultJson.optString("code");
			String msg = uploadResultJson.optString("msg");
			String data = uploadResultJson.optString("data");
			// Any code other than "success" counts as one failed table.
			if (!"success".equals(code)) {
				activity.progressState++;
			}
		} else {
			Log.d("Log", "上传失败");

			activity.progressState++;
		}
		// arg1 carries the failure count at this moment, although BackupResultHandler reads
		// progressState directly.
		if (table.equalsIgnoreCase("buyproduct")) {
			Message msg = new Message();
			msg.what = 1001;
			msg.arg1 = activity.progressState;
			activity.handler.sendMessage(msg);
		}
	}
}
