/*
 * Posts the credentials held on LoginActivity as form fields off the UI thread, then handles the
 * reply on the UI thread. doInBackground delegates to loginRequest, and onPostExecute delegates to
 * handleLoginResult. A successful login saves the user profile through AppDelegate and sets
 * AppGlobals.loginType. It then replaces the login screen with MainActivity.
 */
package com.example.handorder.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.example.handorder.codec.AppDelegate;
import com.example.handorder.codec.AppGlobals;
import com.example.handorder.bean.LoginBean;
import com.example.handorder.bean.PersonInFoBean;
import com.example.handorder.http.HttpFormClient;
import com.example.handorder.http.HttpResult;
import com.example.handorder.http.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class LoginTask extends AsyncTask<String, Integer, HttpResult> {

	final LoginActivity activity;

	LoginTask(LoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * The execute() arguments are ignored; inputUserName and inputPassword must be set on the
	 * activity before the task starts.
	 */
	protected HttpResult loginRequest(String... ignored) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mobile", activity.inputUserName));
		params.add(new BasicNameValuePair("userPwd", activity.inputPassword));
		return HttpFormClient.postEntity("http://server.example/api/user/login", params);
	}

	protected void handleLoginResult(HttpResult result) {
		super.onPostExecute(result);
		// isSuccess() reflects the HTTP exchange; the server's own verdict is the code field
		// checked below.
		if (result.isSuccess()) {
			LoginBean bean = ResponseParser.parseLoginData(result.getBody());
			// The server message is shown whether or not login succeeded. On a non-success code
			// the user stays on this screen.
			Toast.makeText(activity, bean.getMsg(), Toast.LENGTH_SHORT).show();
			if ("success".equals(bean.getCode())) {
				PersonInFoBean infoBean = new PersonInFoBean();
				// User name and password come from what was typed, and the other fields come from
				// the server's login data. type stores activity.networkMode as a string.
				infoBean.setUserName(activity.inputUserName);
				infoBean.setPwd(activity.inputPassword);
				infoBean.setUserId(bean.getLoginData().getUserId());
				infoBean.setUserLevel(bean.getLoginData().getUserLevel());
				infoBean.setUserType(bean.getLoginData().getUserType());
				infoBean.setEndTime(bean.getLoginData().getEndTime());
				infoBean.setType(String.valueOf(activity.networkMode));
				infoBean.setEffectPoint(bean.getLoginData().getEffectPoint());
				infoBean.setInvitePoint(bean.getLoginData().getInvitePoint());
				AppDelegate.getInstance().saveUserInfo(infoBean);
				// Set to the same value as the saved type; XiaoShouListActivity falls back to the
				// saved type when this field is null.
				AppGlobals.loginType = String.valueOf(activity.networkMode);
				Intent j = new Intent(activity, MainActivity.class);
				activity.startActivity(j);
				// Finishing removes the login screen from the back stack, so pressing back in
				// MainActivity does not return here.
				activity.finish();
			}

		} else {
			Toast.makeText(activity, "\u767B\u5F55\u5931\u8D25", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected HttpResult doInBackground(String... params) {
		return loginRequest(params);
	}

	@Override
	protected void onPostExecute(HttpResult result) {
		handleLoginResult(result);
	}
}
