/*
 * Records one stock-in entry with its supplier, count, amounts, payment state and timestamps. It
 * implements Serializable so an entry can travel as a single serialized object. Unlike KaiDanData,
 * buyCount is a float and status and sort are ints, so those three come back as numbers.
 */
package com.example.handorder.bean;

import java.io.Serializable;

public class RuKuData implements Serializable {
	private String id;
	private String bossMobile;
	/**
	 * orderId is a separate field from id; the two are set independently.
	 */
	private String orderId;
	private String supplier;
	/**
	 * buyCount is a float returned without rounding, unlike the rounded quantities in GoodsBean,
	 * so it can show float artefacts such as 0.30000001.
	 */
	private float buyCount;
	/**
	 * oderAmount and payAmount are strings even though buyCount is numeric, so they have to be
	 * parsed before arithmetic.
	 */
	private String oderAmount;
	/**
	 * The spelling matches KaiDanData and the accessor names below.
	 */
	private String cunstomerId;
	private String payAmount;
	private String comment;
	/**
	 * status and sort default to 0 when never set.
	 */
	private int status;
	private String isPayOff;
	private int sort;
	private String myMobile;
	private String createDate;
	private String updateDate;
	private String goodsInSale;

	public String getBossMobile() {
		return bossMobile;
	}

	public float getBuyCount() {
		return buyCount;
	}

	public String getComment() {
		return comment;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getCunstomerId() {
		return cunstomerId;
	}

	public String getGoodsInSale() {
		return goodsInSale;
	}

	public String getId() {
		return id;
	}

	public String getIsPayOff() {
		return isPayOff;
	}

	public String getMyMobile() {
		return myMobile;
	}

	public String getOderAmount() {
		return oderAmount;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public int getSort() {
		return sort;
	}

	public int getStatus() {
		return status;
	}

	public String getSupplier() {
		return supplier;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setBossMobile(String bossMobile) {
		this.bossMobile = bossMobile;
	}

	public void setBuyCount(float buyCount) {
		this.buyCount = buyCount;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setCunstomerId(String cunstomerId) {
		this.cunstomerId = cunstomerId;
	}

	public void setGoodsInSale(String goodsInSale) {
		this.goodsInSale = goodsInSale;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsPayOff(String isPayOff) {
		this.isPayOff = isPayOff;
	}

	public void setMyMobile(String myMobile) {
		this.myMobile = myMobile;
	}

	public void setOderAmount(String oderAmount) {
		this.oderAmount = oderAmount;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

}
