/*
 * Background task that asks the server to delete the product open in ChangeGoodsDetial, posting
 * the user's mobile and the product id as form fields. The raw AsyncTask callbacks cast their
 * Object arguments and hand off to typed helpers. deleteProduct runs off the main thread.
 * handleDeleteResult runs on the main thread and either closes the screen with result 1006 or
 * shows a toast.
 */
package com.example.handorder.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.example.handorder.codec.AppDelegate;
import com.example.handorder.http.HttpFormClient;
import com.example.handorder.http.HttpResult;

class DeleteProductTask extends AsyncTask{

	final ChangeGoodsDetial activity;
	
	DeleteProductTask(ChangeGoodsDetial activity){
		this.activity = activity;
	}
	@Override
	protected Object doInBackground(Object... params) {
		// The cast requires execute to be called with a Void[] array, as DeleteConfirmListener
		// does; any other array type would throw ClassCastException.
		return deleteProduct((Void[])params);
	}
	
	protected HttpResult deleteProduct(Void... params){
		List<NameValuePair> postContent = new ArrayList<NameValuePair>();
		postContent
				.add(new BasicNameValuePair("mobile", AppDelegate.getInstance()
						.loadUserInfo().getUserName()));
		postContent.add(new BasicNameValuePair("productId", activity.goods
				.getId()));
		HttpResult result = HttpFormClient
				.postEntity(
						"http://server.example/api/product/del",
						postContent);
		return result;
	
	}

	@Override
	protected void onPostExecute(Object result) {
		handleDeleteResult((HttpResult)result);
	}
	protected void handleDeleteResult(HttpResult result){
		super.onPostExecute(result);
		// On success the screen closes with 1006, so the caller learns that the product is gone.
		if (result.isSuccess()) {
			Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
			activity.setResult(1006);
			activity.finish();
		} else if (!"".equals(result.getMessage())
				&& result.getMessage() != null) {
			// The server's own message is shown when there is one; the empty and null checks fall
			// back to the generic failure text when none came back.
			Toast.makeText(activity, "" + result.getMessage(),
					Toast.LENGTH_SHORT).show();
		} else
			Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
	
	}
}
