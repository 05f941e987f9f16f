/*
 * Turns server replies shaped as {code, msg, data} into bean objects. Each method reads code and
 * msg with org.json, then handles data in one of three ways: maps an object through Gson into a
 * single bean, keeps it as a raw string, or maps an array through a TypeToken subclass into a
 * list. When the outer JSON is malformed the JSONException is caught and logged, and the caller
 * still gets a bean with nothing set.
 */
package com.example.handorder.http;

import android.util.Log;

import com.google.gson.Gson;
import com.example.handorder.bean.BaseBean;
import com.example.handorder.bean.HuiYuanBean;
import com.example.handorder.bean.LoginBean;
import com.example.handorder.bean.LoginData;
import com.example.handorder.bean.YeJiBean;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
	/**
	 * 登录返回json解析
	 * 
	 * @param jsonResult
	 * @return
	 */

	public static LoginBean parseLoginData(String jsonResult) {
		// optString returns "" for a missing key and Gson turns "" into null, so a reply without
		// data yields a null LoginData. An object under data is turned back into text by optString
		// and parsed again by Gson; a Gson syntax error is unchecked and is not caught by the
		// JSONException handler.
		LoginBean loginBean = new LoginBean();
		try {
			Gson gson = new Gson();
			JSONObject data = new JSONObject(jsonResult);
			String code = data.optString("code");
			String msg = data.optString("msg");
			LoginData loginData = gson.fromJson(data.optString("data"), LoginData.class);
			loginBean.setLoginData(loginData);
			loginBean.setCode(code);
			loginBean.setMsg(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return loginBean;
	}

	/**
	 * 会员信息json 解析
	 * 
	 * @param jsonResult
	 * @return
	 */
	public static BaseBean parseMemberData(String jsonResult) {
		// Same flow as parseLoginData, but data is mapped to HuiYuanBean and stored on a BaseBean.
		BaseBean baseBean = new BaseBean();
		try {
			Gson gson = new Gson();
			JSONObject data = new JSONObject(jsonResult);
			String code = data.optString("code");
			String msg = data.optString("msg");
			HuiYuanBean huiYuanBean = gson.fromJson(data.optString("data"), HuiYuanBean.class);
			baseBean.setHuiYuanBean(huiYuanBean);
			baseBean.setCode(code);
			baseBean.setMsg(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return baseBean;
	}

	/**
	 * 登录返回
	 * 
	 * @param jsonResult
	 * @return
	 */
	public static LoginBean parseLoginResponse(String jsonResult) {
		// Unlike parseLoginData, data is kept as its raw string, whether it was an object, an
		// array or a plain value; a missing data gives "".
		LoginBean loginBean = new LoginBean();
		try {
			JSONObject data = new JSONObject(jsonResult);
			String code = data.optString("code");
			String msg = data.optString("msg");
			String datas = data.optString("data");
			loginBean.setCode(code);
			loginBean.setMsg(msg);
			loginBean.setData(datas);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return loginBean;
	}

	/**
	 * 缴纳会员返回
	 * 
	 * @param jsonResult
	 * @return
	 */
	public static BaseBean parseBuyInfoResponse(String jsonResult) {
		BaseBean baseBean = new BaseBean();
		try {
			// Logs the whole response before parsing, so it appears even when parsing fails.
			Log.d("Log", "购买会员信息--"+jsonResult);
			JSONObject data = new JSONObject(jsonResult);
			String code = data.optString("code");
			String msg = data.optString("msg");
			String datas = data.optString("data");
			baseBean.setCode(code);
			baseBean.setMsg(msg);
			baseBean.setData(datas);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return baseBean;
	}

	/**
	 * 商品库存信息
	 * 
	 * @param jsonResult
	 * @return
	 */
	public static BaseBean parseGoodsResponse(String jsonResult) {
		BaseBean baseBean = new BaseBean();
		Gson gson = new Gson();
		try {
			JSONObject data = new JSONObject(jsonResult);
			String code = data.optString("code");
			String msg = data.optString("msg");
			// optJSONArray returns null when data is missing or not an array; in that case no list
			// is set, while code and msg still are.
			JSONArray datas = data.optJSONArray("data");
			if (datas != null) {
				// The TypeToken subclass keeps GoodsBean as the element type, so Gson builds
				// GoodsBean objects rather than generic maps.
				Type listType = new GoodsListType().getType();
				baseBean.setGoodsList(gson.fromJson(datas.toString(), listType));
			}
			baseBean.setCode(code);
			baseBean.setMsg(msg);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return baseBean;
	}

	/**
	 * 入库列表信息
	 * 
	 * @param jsonResult
	 * @return
	 */
	public static BaseBean parseStockResponse(String jsonResult) {
		BaseBean baseBean = new BaseBean();
		Gson gson = new Gson();
		try {
			JSONObject data = new JSONObject(jsonResult);
			String code = data.optString("code");
			String msg = data.optString("msg");
			JSONArray datas = data.optJSONArray("data");
			if (datas != null) {
				Type listType = new StockListType().getType();
				// Same array rule as parseGoodsResponse, with elements built as RuKuData.
				baseBean.setStockList(gson.fromJson(datas.toString(), listType));
			}
			baseBean.setCode(code);
			baseBean.setMsg(msg);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return baseBean;
	}

	/**
	 * 开单历史信息
	 * 
	 * @param jsonResult
	 * @return
	 */
	public static BaseBean parseKaiDanResponse(String jsonResult) {
		BaseBean baseBean = new BaseBean();
		Gson gson = new Gson();
		try {
			JSONObject data = new JSONObject(jsonResult);
			String code = data.optString("code");
			String msg = data.optString("msg");
			JSONArray datas = data.optJSONArray("data");
			if (datas != null) {
				Type listType = new KaiDanListType().getType();
				// Elements are built as KaiDanData and stored as the xiaoshou list.
				baseBean.setXiaoshouList(gson.fromJson(datas.toString(), listType));
			}
			baseBean.setCode(code);
			baseBean.setMsg(msg);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return baseBean;
	}

	/**
	 * 业绩信息
	 * 
	 * @param jsonResult
	 * @return
	 */
	public static BaseBean parseYeJiResponse(String jsonResult) {
		BaseBean baseBean = new BaseBean();
		try {
			Gson gson = new Gson();
			JSONObject data = new JSONObject(jsonResult);
			String code = data.optString("code");
			String msg = data.optString("msg");
			// Same single-object flow as parseLoginData, mapped to YeJiBean.
			YeJiBean yeJiBean = gson.fromJson(data.optString("data"), YeJiBean.class);
			baseBean.setYeJiBean(yeJiBean);
			baseBean.setCode(code);
			baseBean.setMsg(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return baseBean;
	}
}
