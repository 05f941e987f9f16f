/*
 * Repeats the login request with the credentials saved in the stored profile. On a success code it
 * refreshes that profile with server data, keeping the stored user name, password and type. If the
 * HTTP exchange fails, MainActivity is replaced by LoginActivity. doInBackground delegates to
 * refreshRequest, and onPostExecute delegates to handleRefreshResult.
 */
package com.example.handorder.ui;

import android.content.Intent;
import android.os.AsyncTask;

import com.example.handorder.codec.AppDelegate;
import com.example.handorder.bean.LoginBean;
import com.example.handorder.bean.PersonInFoBean;
import com.example.handorder.http.HttpFormClient;
import com.example.handorder.http.HttpResult;
import com.example.handorder.http.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class UserRefreshTask extends AsyncTask<String, Integer, HttpResult> {

	final MainActivity activity;

	UserRefreshTask(MainActivity activity) {
		this.activity = activity;
	}

	protected HttpResult refreshRequest(String... ignored) {
		// Reads the profile that LoginTask saved; the task's own arguments are ignored.
		PersonInFoBean infoBean = AppDelegate.getInstance().loadUserInfo();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mobile", infoBean.getUserName()));
		params.add(new BasicNameValuePair("userPwd", infoBean.getPwd()));
		return HttpFormClient.postEntity("http://server.example/api/user/login", params);
	}

	protected void handleRefreshResult(HttpResult result) {
		super.onPostExecute(result);
		if (result.isSuccess()) {
			LoginBean bean = ResponseParser.parseLoginData(result.getBody());
			// A non-success code leaves the profile untouched and the user on MainActivity.
			if ("success".equals(bean.getCode())) {
				// Reloads the profile and overwrites only the server-supplied fields before saving
				// it back.
				PersonInFoBean infoBean = AppDelegate.getInstance().loadUserInfo();
				infoBean.setUserId(bean.getLoginData().getUserId());
				infoBean.setUserLevel(bean.getLoginData().getUserLevel());
				infoBean.setUserType(bean.getLoginData().getUserType());
				infoBean.setEndTime(bean.getLoginData().getEndTime());
				infoBean.setEffectPoint(bean.getLoginData().getEffectPoint());
				infoBean.setInvitePoint(bean.getLoginData().getInvitePoint());
				AppDelegate.getInstance().saveUserInfo(infoBean);
			}
		} else {
			// Only a failed HTTP exchange sends the user back to log in.
			Intent i = new Intent(activity, LoginActivity.class);
			activity.startActivity(i);
			activity.finish();
		}
	}

	@Override
	protected HttpResult doInBackground(String... params) {
		return refreshRequest(params);
	}

	@Override
	protected void onPostExecute(HttpResult result) {
		handleRefreshResult(result);
	}
}
