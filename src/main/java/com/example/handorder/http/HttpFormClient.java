/*
 * Sends a form-encoded POST with Apache HttpClient and packs the outcome into an HttpResult:
 * success with the response text on status 200, failure otherwise. A fresh client is built and
 * shut down on every call, so no connection state is shared between calls.
 */
package com.example.handorder.http;

import android.util.Log;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class HttpFormClient {
	/**
	 * Charset used to encode the form fields; public, static and not final, so a change affects
	 * every later call.
	 */
	public static String charset = "utf-8";

	public static HttpResult postEntity(String url,
			List<NameValuePair> params) {
		HttpPost hPost = new HttpPost(url);
		HttpClient hClient = new DefaultHttpClient();
		// Limits only connection setup to 10000 ms.
		hClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
				
		HttpResponse response;
		HttpResult result = new HttpResult();
		try {
			hPost.setEntity(new UrlEncodedFormEntity(params, charset));
			response = hClient.execute(hPost);
			// Only exactly 200 counts as success; any other status, including other 2xx codes,
			// leaves body null and success false.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result.setBody(EntityUtils.toString(response.getEntity()));
				result.setSuccess(true);
			} else {
				Log.d("Log", "不为200");
				result.setSuccess(false);
			}
		} catch (ClientProtocolException e) {
			Log.d("Log", "ClientProtocolException");
			result.setSuccess(false);
			e.printStackTrace();
		} catch (IOException e) {
			Log.d("Log", "IOException");
			result.setSuccess(false);
			e.printStackTrace();
		} catch (Throwable e) {
			// 其余异常忽略，返回失败结果
		}
		// Reached on every path because all exceptions are caught above, so the client's
		// connections are always released before returning.
		hClient.getConnectionManager().shutdown();
		return result;
	}

}
