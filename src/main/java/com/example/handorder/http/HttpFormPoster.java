/*
 * Posts a map as an application/x-www-form-urlencoded body with HttpURLConnection and returns the
 * whole response text, or null when any I/O step throws. Parameters are first joined into a
 * query-style string, then written to the connection, then the reply is read line by line.
 */
package com.example.handorder.http;

import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * http工具类：java post请求的方法
 */
public class HttpFormPoster {
	public static String postForm(String urlPath, Map<String, Object> params) {
		String content = "";
		// A null map sends an empty body.
		if(params!=null){
			Set<Entry<String, Object>>set=params.entrySet();
			Iterator<Entry<String, Object>>it=set.iterator();
			while(it.hasNext()){
				Entry<String, Object>entry=it.next();
				String key=entry.getKey();
				// Only values are percent-encoded; keys go in raw, and a null value becomes the
				// text "null". Example: {a=1, b="x y"} builds "&a=1&b=x%20y" before the leading &
				// is cut, in the map's iteration order.
				String value=Uri.encode(entry.getValue()+"");
				content += "&" + key + "=" + value ;
			}
		}
		if (!content.equals("")) {
			content = content.substring(1);// 去掉第一个&，参数只放在表单里
		}
		// Spaces in the URL are removed, not encoded.
		urlPath = urlPath.replace(" ", "");
		try {
			URL url = new URL(urlPath);
			HttpURLConnection urlcon = (HttpURLConnection) url.openConnection();
			urlcon.setDoOutput(true);
			urlcon.setDoInput(true);
			urlcon.setRequestMethod("POST");// 设置请求方法：post请求
			urlcon.setUseCaches(false);// 设置不适用缓存
			urlcon.setInstanceFollowRedirects(true);
			urlcon.setRequestProperty("Content-Type","application/x-www-form-urlencoded");//设置表单提交类型
			urlcon.connect();// 建立连接
			DataOutputStream out = new DataOutputStream(
					urlcon.getOutputStream());// 获取URLConnection对象对应的输出流
			// writeBytes writes one byte per char, which fits because the encoded values are
			// ASCII.
			out.writeBytes(content);// 输出表单数据
			out.flush();
			out.close();
			BufferedReader reader;
			reader = new BufferedReader(new InputStreamReader(
					urlcon.getInputStream()));// 获取URLConnection对象对应的输入流
			StringBuilder buffer = new StringBuilder();
			String line = "";
			// readLine drops line breaks, so a multi-line reply comes back joined into one line.
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
			reader.close();
			urlcon.disconnect();
			return buffer.toString();// 返回服务器端反馈的数据
		} catch (IOException e) {
			e.printStackTrace();
			Log.d("Log", "异常");
		}
		return null;
	}
}
