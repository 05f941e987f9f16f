/*
 * Wraps a reply that carries a goods list together with a code and msg, and does nothing else with
 * them. The list is held by reference and can be null if never set.
 */
package com.example.handorder.bean;

import java.util.List;

public class GoodsDetialFromNet {

	public List<GoodsBean> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<GoodsBean> goodsList) {
		this.goodsList = goodsList;
	}

	private List<GoodsBean> goodsList;
	private String code;
	private String msg;

	

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
