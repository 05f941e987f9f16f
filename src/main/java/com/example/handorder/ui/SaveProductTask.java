/*
 * Background task that sends the product edited in ChangeGoodsDetial to one server endpoint, used
 * for both adding and updating. submitProduct runs off the main thread and builds the form from
 * the activity's goods and the logged-in mobile. handleSaveResult runs on the main thread. On
 * success it closes the screen with 1009 for an add, or with 1010 plus the updated bean for a
 * change. goodsFlag is read in both steps, so it must not change while the task runs.
 */
package com.example.handorder.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.example.handorder.codec.AppDelegate;
import com.example.handorder.http.HttpFormClient;
import com.example.handorder.http.HttpResult;

class SaveProductTask extends AsyncTask {

	final ChangeGoodsDetial activity;
	
	SaveProductTask(ChangeGoodsDetial activity){
		this.activity = activity;
	}
	@Override
	protected Object doInBackground(Object... params) {
		return submitProduct((Void[])params);
	}

	protected HttpResult submitProduct(Void... params){

		List<NameValuePair> postContent = new ArrayList<NameValuePair>();
		// Only an update sends an id field; an add posts the same fields without it. With any
		// other goodsFlag value, neither log line runs and no id is sent.
		if ("add".equals(activity.goodsFlag)) {
			Log.d("Log", "添加商品");
		} else if ("change".equals(activity.goodsFlag)) {
			Log.d("Log", "修改商品");
			postContent.add(new BasicNameValuePair("id",
					activity.goods.getId()));

		}
		postContent.add(new BasicNameValuePair("brand", activity.goods.getBrand()));
		postContent.add(new BasicNameValuePair("buyPrice", String.valueOf(activity.goods.getBuyPrice())));
		postContent.add(new BasicNameValuePair("category", String.valueOf(activity.goods.getCategory())));
		// The owner goes out as myMobile, not as the mobile field that the other tasks use.
		postContent.add(new BasicNameValuePair("myMobile", AppDelegate
				.getInstance().loadUserInfo().getUserName()));
		postContent
				.add(new BasicNameValuePair("name", activity.goods.getName()));
		postContent.add(new BasicNameValuePair("code", String.valueOf(activity.goods.getCode())));
		postContent.add(new BasicNameValuePair("sellPrice", String.valueOf(activity.goods.getSellPrice())));
		postContent.add(new BasicNameValuePair("unit", String.valueOf(activity.goods.getUnit())));
		postContent.add(new BasicNameValuePair("spec", String.valueOf(activity.goods.getSpec())));

		HttpResult result = HttpFormClient
				.postEntity(
						"http://server.example/api/product/put",
						postContent);
		return result;

	
	}
	@Override
	protected void onPostExecute(Object result) {
		handleSaveResult((HttpResult)result);
	}
	protected void handleSaveResult(HttpResult result){
		super.onPostExecute(result);
		if (result.isSuccess()) {
			if ("add".equals(activity.goodsFlag)) {
				Toast.makeText(activity, "添加商品成功", Toast.LENGTH_SHORT).show();
				// 1009 tells the caller a product was added; no data comes back, because the reply
				// body is never read.
				activity.setResult(1009);
				activity.finish();
			} else if ("change".equals(activity.goodsFlag)) {
				Toast.makeText(activity, "修改商品成功", Toast.LENGTH_SHORT).show();

				Intent intent = new Intent();
				intent.putExtra("goodsDetial", activity.goods);
				// The edited bean is returned under the goodsDetial extra, the same key
				// GoodsItemClickListener uses to send it in.
				activity.setResult(1010, intent);
				activity.finish();
			}

		} else {
			// On failure the screen stays open; any flag other than "add" gets the change-failure
			// text.
			if ("add".equals(activity.goodsFlag)) {
				Toast.makeText(activity, "添加商品失败", Toast.LENGTH_SHORT).show();
			} else
				Toast.makeText(activity, "修改商品失败", Toast.LENGTH_SHORT).show();

		}
	}
}
