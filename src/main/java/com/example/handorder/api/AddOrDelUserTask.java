/*
 * Posts a member add-or-remove form and passes the server's reply, with any returned employee
 * list, to a YuanGongListCallback on the UI thread. doInBackground forwards the five execute()
 * strings to request, and onPostExecute parses the body with parseResponse and chooses the
 * callback arguments from its code.
 */
package com.example.handorder.api;

import android.os.AsyncTask;
import android.util.Log;

import com.example.handorder.bean.BaseBean;
import com.example.handorder.bean.YuanGongBean;
import com.example.handorder.http.HttpFormClient;
import com.example.handorder.http.HttpResult;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddOrDelUserTask extends AsyncTask<String, Integer, HttpResult> {
	/**
	 * Set by the constructor and only chooses a branch in onPostExecute; this flag is never sent
	 * to the server.
	 */
	private boolean isAdd = false;
	private YuanGongListCallback callback;
	
	public AddOrDelUserTask(YuanGongListCallback callback, boolean isAdd) {
		this.callback = callback;
		this.isAdd = isAdd;
	}

	/**
	 * Maps strings by index: execute("m1","m2","pw","t","1") sends mobile=m1, memberMobile=m2,
	 * memberPw=pw, memberType=t and isAdd=1; fewer than five strings throws.
	 */
	protected HttpResult request(String... params) {
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		
		formparams.add(new BasicNameValuePair("isAdd", params[4]));
		formparams.add(new BasicNameValuePair("memberMobile", params[1]));
		formparams.add(new BasicNameValuePair("memberPw", params[2]));
		formparams.add(new BasicNameValuePair("memberType", params[3]));
		formparams.add(new BasicNameValuePair("mobile", params[0]));
		
		return HttpFormClient
		.postEntity("http://shop.example/api/user/addOrDel", formparams);
	}

	@Override
	protected void onPostExecute(HttpResult result) {
		super.onPostExecute(result);
		if (result.isSuccess()) {
			BaseBean bb = parseResponse(result.getBody());
			if (isAdd) {
				// Only the code "success" reports true; any other code reports false with the
				// server message and a null list.
				if ("success".equals(bb.getCode())) {
					callback.onResult(true, bb.getMsg(), bb.getYuanGongList());
				} else {
					callback.onResult(false, bb.getMsg(), null);
				}
			} else {
				if ("success".equals(bb.getCode())) {
					callback.onResult(true, bb.getMsg(), bb.getYuanGongList());
				} else {
					callback.onResult(false, bb.getMsg(), null);
				}
			}
			
		} else {
			callback.onResult(false, "网络不给力", null);
		}
	}

	/**
	 * Missing keys give defaults instead of exceptions, and the list is set only when "data" is an
	 * array. A body that is not a JSON object skips every setter.
	 */
	private BaseBean parseResponse(String response) {
		BaseBean bb = new BaseBean();
		Log.d("Log", "员工信息" + response);
		try {
			Gson gson = new Gson();
			JSONObject jsonObj = new JSONObject(response);
			String code = jsonObj.optString("code");
			String msg = jsonObj.optString("msg");
			JSONArray jsonArray = jsonObj.optJSONArray("data");
			
			if (jsonArray != null) {
				Type type = new YuanGongListType().getType();
				List<YuanGongBean> list = gson.fromJson(jsonArray.toString(), type);
				bb.setYuanGongList(list);
			}
			bb.setCode(code);
			bb.setMsg(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bb;
	}

	@Override
	protected HttpResult doInBackground(String... params) {
		return request(params);
	}
}
