/*
 * Edits or deletes one order by posting myMobile, id, payAmount, isPayOff and isDel, then reports
 * the outcome to an EditOrderCallback on the UI thread. It builds the same form as
 * EditBuyOrderTask but posts to the order endpoint, and it reads the reply with
 * ResponseParser.parseBuyInfoResponse, so only the body's code and message are used.
 */
package com.example.handorder.api;

import android.os.AsyncTask;

import com.example.handorder.bean.BaseBean;
import com.example.handorder.http.HttpFormClient;
import com.example.handorder.http.HttpResult;
import com.example.handorder.http.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EditOrderTask extends AsyncTask<String, Integer, HttpResult> {
	private EditOrderCallback callback;
	public EditOrderTask(EditOrderCallback callback) {
		this.callback = callback;
	}

	/**
	 * Runs on the background thread; params must hold at least five strings, mapped by index in
	 * the order the fields are added.
	 */
	protected HttpResult request(String... params) {
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		formparams.add(new BasicNameValuePair("myMobile", params[0]));
		formparams.add(new BasicNameValuePair("id", params[1]));
		formparams.add(new BasicNameValuePair("payAmount", params[2]));
		formparams.add(new BasicNameValuePair("isPayOff", params[3]));
		formparams.add(new BasicNameValuePair("isDel", params[4]));
		return HttpFormClient
				.postEntity("http://shop.example/api/order/editOrDel",
						formparams);
	}

	@Override
	protected void onPostExecute(HttpResult result) {
		super.onPostExecute(result);
		if (result.isSuccess()) {
			BaseBean bb = ResponseParser.parseBuyInfoResponse(result.getBody());
			if ("success".equals(bb.getCode())) {
				callback.onResult(true, bb.getMsg());
			} else {
				callback.onResult(false, bb.getMsg());
			}
		} else {
			callback.onResult(false, "网络不给力");
		}
	}

	@Override
	protected HttpResult doInBackground(String... params) {
		return request(params);
	}
}
