/*
 * Records one sales order with its customer, saler, counts, amounts, payment state and timestamps.
 * Every field is a String, so callers parse amounts, counts, status and sort themselves. It
 * implements Serializable so a whole order can be passed in a serialized form.
 */
package com.example.handorder.bean;

import java.io.Serializable;

public class KaiDanData implements Serializable {
	private String id;
	/**
	 * The name is kept as spelled; the getter and setter use the same spelling, so property
	 * mapping by name has to match it.
	 */
	private String cunstomerId;
	private String customer;
	private String saler;
	/**
	 * saleCount, oderAmount and payAmount are text, so no rounding or numeric checks happen here.
	 */
	private String saleCount;
	private String oderAmount;
	private String payAmount;
	private String comment;
	/**
	 * Unlike RuKuData, where status and sort are ints, here they are strings, so values such as
	 * "1" and "01" stay distinct.
	 */
	private String status;
	private String isPayOff;
	private String sort;
	private String myMobile;
	private String bossMobile;
	private String createDate;
	private String updateDate;
	/**
	 * goodsInSale is a single string rather than a list; any line items inside it have to be
	 * parsed out by the caller.
	 */
	private String goodsInSale;

	/**
	 * Plain accessors follow; each getter returns its field as stored, and each setter overwrites
	 * it without any check.
	 */
	public String getBossMobile() {
		return bossMobile;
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

	public String getCustomer() {
		return customer;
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

	public String getPayAmount() {
		return payAmount;
	}

	public String getSaleCount() {
		return saleCount;
	}

	public String getSaler() {
		return saler;
	}

	public String getSort() {
		return sort;
	}

	public String getStatus() {
		return status;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setBossMobile(String bossMobile) {
		this.bossMobile = bossMobile;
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

	public void setCustomer(String customer) {
		this.customer = customer;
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

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public void setSaleCount(String saleCount) {
		this.saleCount = saleCount;
	}

	public void setSaler(String saler) {
		this.saler = saler;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

}
