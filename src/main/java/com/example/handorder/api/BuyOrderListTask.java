/*
 * Fetches purchase-order records by posting mobile, maxRecord and isPayOff, then delivers the
 * parsed RuKuData list to a StockListCallback on the UI thread. doInBackground passes the
 * execute() strings to request, and onPostExecute turns the body into a BaseBean through
 * ResponseParser.parseStockResponse.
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

public class BuyOrderListTask extends AsyncTask<String, Integer, HttpResult> {
	private StockListCallback callback;
	public BuyOrderListTask(StockListCallback callback) {
		this.callback = callback;
	}

	protected HttpResult request(String... params) {
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		formparams.add(new BasicNameValuePair("mobile", params[0]));
		formparams.add(new BasicNameValuePair("maxRecord", params[1]));
		formparams.add(new BasicNameValuePair("isPayOff", params[2]));
		return HttpFormClient
				.postEntity("http://shop.example/api/buyOrder/get",
						formparams);

	}

	@Override
	protected void onPostExecute(HttpResult result) {
		super.onPostExecute(result);
		if (result.isSuccess()) {
			BaseBean bb = ResponseParser.parseStockResponse(result.getBody());
			// A non-success code still reports true, with the server message and a null list, so
			// false here means only that the HTTP request failed.
			if ("success".equals(bb.getCode())) {
				callback.onResult(true, bb.getMsg(), bb.getStockList());
			} else {
				callback.onResult(true, bb.getMsg(), null);
			}
		} else {
			callback.onResult(false, "网络不给力", null);
		}
	}

	@Override
	protected HttpResult doInBackground(String... params) {
		return request(params);
	}
}
