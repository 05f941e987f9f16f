/*
 * Loads application settings with an empty POST form and publishes them both to
 * AppGlobals.settingBean and to a SettingCallback on the UI thread. doInBackground takes no
 * arguments, so the task is started with a bare execute(). parseSetting reads the JSON envelope
 * and lets Gson map its "data" field onto SettingBean.
 */
package com.example.handorder.api;

import android.os.AsyncTask;

import com.example.handorder.bean.BaseBean;
import com.example.handorder.bean.SettingBean;
import com.example.handorder.codec.AppGlobals;
import com.example.handorder.http.HttpFormClient;
import com.example.handorder.http.HttpResult;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingTask extends AsyncTask<Void, Integer, HttpResult> {
	private SettingCallback callback;
	public SettingTask(SettingCallback callback) {
		this.callback = callback;
	}

	protected HttpResult request(Void... params) {
		return HttpFormClient
				.postEntity("http://shop.example/api/set/getInfo",
						new ArrayList<NameValuePair>());

	}

	@Override
	protected void onPostExecute(HttpResult result) {
		super.onPostExecute(result);
		if (result.isSuccess()) {
			BaseBean bb = parseSetting(result.getBody());
			if ("success".equals(bb.getCode())) {
				// The global is written before the callback runs, so callback code already sees
				// the updated AppGlobals.settingBean; a failed response leaves the previous value
				// in place.
				AppGlobals.settingBean = bb.getSettingBean();
				callback.onResult(true, bb.getMsg(), bb.getSettingBean());
			} else {
				callback.onResult(false, bb.getMsg(), null);
			}
		} else {
			callback.onResult(false, "网络不给力", null);
		}
	}

	public static BaseBean parseSetting(String response) {
		BaseBean bb = new BaseBean();
		try {
			Gson gson = new Gson();
			JSONObject jsonObj = new JSONObject(response);
			String code = jsonObj.optString("code");
			String msg = jsonObj.optString("msg");
			// When "data" is a JSON object, optString returns its JSON text, which Gson then
			// decodes into SettingBean.
			String canshu = jsonObj.optString("data");
			SettingBean sb = gson.fromJson(canshu, SettingBean.class);

			bb.setSettingBean(sb);
			bb.setCode(code);
			bb.setMsg(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bb;
	}

	@Override
	protected HttpResult doInBackground(Void... params) {
		return request(params);
	}
}
