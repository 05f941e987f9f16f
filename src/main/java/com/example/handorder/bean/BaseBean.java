/*
 * Carries one server reply: a code and msg pair plus a set of optional payload slots (goods list,
 * yeJiBean figures, settings, sales and stock lists, huiYuanBean details and a yuanGong list). No
 * slot depends on another, and any slot that was never set reads back as null.
 */
package com.example.handorder.bean;

import java.util.List;

public class BaseBean {
	private String code;
	private String msg;
	/**
	 * data is plain text; any structured payload has to be parsed by the caller.
	 */
	private String data;
	private List<GoodsBean> goodsList;
	private YeJiBean yeJiBean;
	private SettingBean settingBean;
	/**
	 * Note the element types: xiaoshouList carries KaiDanData, while stockList carries RuKuData.
	 */
	private List<KaiDanData> xiaoshouList;
	
	private List<RuKuData> stockList;
	private HuiYuanBean huiYuanBean;
	private List<YuanGongBean> yuanGongList;
	/**
	 * Every getter here hands back the stored reference itself, so changes made to a returned list
	 * show up in this object too.
	 */
	public String getCode() {
		return code;
	}
	public String getData() {
		return data;
	}
	public List<GoodsBean> getGoodsList() {
		return goodsList;
	}
	public HuiYuanBean getHuiYuanBean() {
		return huiYuanBean;
	}
	public String getMsg() {
		return msg;
	}
	public List<RuKuData> getStockList() {
		return stockList;
	}
	public SettingBean getSettingBean() {
		return settingBean;
	}
	public List<KaiDanData> getXiaoshouList() {
		return xiaoshouList;
	}
	public YeJiBean getYeJiBean() {
		return yeJiBean;
	}
	public List<YuanGongBean> getYuanGongList() {
		return yuanGongList;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setData(String data) {
		this.data = data;
	}
	public void setGoodsList(List<GoodsBean> goodsList) {
		this.goodsList = goodsList;
	}
	public void setHuiYuanBean(HuiYuanBean huiYuanBean) {
		this.huiYuanBean = huiYuanBean;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setStockList(List<RuKuData> stockList) {
		this.stockList = stockList;
	}
	public void setSettingBean(SettingBean settingBean) {
		this.settingBean = settingBean;
	}
	public void setXiaoshouList(List<KaiDanData> xiaoshouList) {
		this.xiaoshouList = xiaoshouList;
	}
	public void setYeJiBean(YeJiBean yeJiBean) {
		this.yeJiBean = yeJiBean;
	}
	public void setYuanGongList(List<YuanGongBean> yuanGongList) {
		this.yuanGongList = yuanGongList;
	}
	
	
	
	

}
