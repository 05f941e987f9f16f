/*
 * Background task that downloads one named table from the server and restores it into the local
 * database. doInBackground posts the user's mobile, password and table name. onPostExecute parses
 * the JSON reply, and when code is "success" it passes the data string to restoreTable. Each
 * failure adds one to the activity's shared progressState, and the "buyproduct" task then sends
 * message 1002 to the activity's handler to report the whole run.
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

class DownloadTableTask extends AsyncTask {
	/**
	 * Set in the background step and read later on the main thread, so the result handler knows
	 * which table this reply belongs to.
	 */
	private String table;

	final DataBackupActivity activity;
	
	DownloadTableTask(DataBackupActivity activity)
	{
		this.activity= activity;
	}
	@Override
	protected Object doInBackground(Object... params) {
		return downloadTable((String[]) params);
	}
	
	protected HttpResult downloadTable(String... params){
		PersonInFoBean userInfo = AppDelegate.getInstance()
				.loadUserInfo();
		List<NameValuePair> postContent = new ArrayList<NameValuePair>();
		postContent.add(new BasicNameValuePair("mobile", userInfo
				.getUserName()));
		BasicNameValuePair tempPair;
		tempPair =  new BasicNameValuePair("userPwd", userInfo.getPwd());
		postContent.add(tempPair);
		table = params[0];
		tempPair = new BasicNameValuePair("table", params[0]);
		postContent.add(tempPair);
		HttpResult result = HttpFormClient.postEntity(
				"http://server.example/api/user/download",
				postContent);
		return result;
	}
	@Override
	protected void onPostExecute(Object result) {
		handleDownloadResult((HttpResult)result);
	}
	protected void handleDownloadResult(HttpResult result){
		super.onPostExecute(result);
		// 根据本地数据库表格名称，到服务器上下载相应的表格数据
		if (result.isSuccess()) {
			// Starting with an empty object means a body that is not valid JSON yields an empty
			// code and counts as a failure instead of throwing.
			JSONObject resultJson = new JSONObject();
			try {
				resultJson = new JSONObject(result.getBody());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String code = resultJson.optString("code");
			String msg = resultJson.optString("msg");
			// Example: a reply of {"code":"success","data":"..."} restores the table, while
			// {"code":"error"} or a missing code adds one to progressState.
			if ("success".equals(code)) {
				String data = resultJson.optString("data");
				AppDelegate.getInstance().getDatabaseHelper()
						.restoreTable(table, data);
			} else {
				activity.progressState++;
			}
		} else {
			Log.d("Log", "下载失败");
			activity.progressState++;
		}
		// The report goes out only after the buyproduct reply; arg1 carries the failure count as
		// it stands at that moment.
		if (table.equalsIgnoreCase("buyproduct")) {
			Message msg = new Message();
			msg.what = 1002;
			msg.arg1 = activity.progressState;
			activity.handler.sendMessage(msg);
		}
	}
}
