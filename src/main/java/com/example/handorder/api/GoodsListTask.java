/*
 * Loads the goods list for the mobile in params[0] and passes it to a GoodsListCallback on the UI
 * thread. onPostExecute parses the body with ResponseParser.parseGoodsResponse and hands over its
 * list only when the code is "success".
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

public class GoodsListTask extends AsyncTask<String, Integer, HttpResult> {
	private GoodsListCallback callback;
	public GoodsListTask(GoodsListCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * Only params[0] is read; any extra strings are ignored.
	 */
	protected HttpResult request(String... params) {
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		formparams.add(new BasicNameValuePair("mobile", params[0]));
		return HttpFormClient
				.postEntity("http://shop.example/api/product/get",
						formparams);
		
	}

	@Override
	protected void onPostExecute(HttpResult result) {
		super.onPostExecute(result);
		if (result.isSuccess()) {
			BaseBean bb = ResponseParser.parseGoodsResponse(result.getBody());
			if ("success".equals(bb.getCode())) {
				callback.onResult(bb.getGoodsList(), true, bb.getMsg());
			} else {
				// Server rejection and network failure give the same fixed failure text, and the
				// server's own message is not passed on here.
				callback.onResult(null, false, "获取数据失败");
			}
		} else {
			callback.onResult(null, false, "获取数据失败");
		}
	}

	@Override
	protected HttpResult doInBackground(String... params) {
		return request(params);
	}
}
