/*
 * Describes one goods item with its prices, quantities, discount figures and bookkeeping fields.
 * The setters store values unchanged, while getBuyPrice, getSellPrice, getCount, getShuliang and
 * getZhehoujiage round to two decimal places on every read. Because of this a value written and
 * then read back may differ, for example 3.456 comes back as 3.46. Raw values never leave through
 * these getters, so any arithmetic built on them works on the rounded figures.
 */
package com.example.handorder.bean;

import java.io.Serializable;

public class GoodsBean implements Serializable {
	private String id;
	private String name;
	private String code;
	private String category;
	private String unit;
	private String spec;
	/**
	 * buyPrice, sellPrice and count are rounded in their getters, but instoragePrice is returned
	 * exactly as stored.
	 */
	private double buyPrice;
	private double sellPrice;
	private double instoragePrice;
	private int status;
	/**
	 * zhekou is returned unrounded, while zhehoujiage and shuliang are rounded to two places when
	 * read.
	 */
	private float zhekou;
	private float zhehoujiage;
	private float shuliang;
	private String myMobile;
	private boolean flag;
	private String photo;
	private int sort;
	private int stock;
	private double count;
	private String instorageCount;
	private String sellCount;
	private String brand;
	private String bossMobile;
	private String createDate;
	private String updateDate;
	
	
	

	public String getBossMobile() {
		return bossMobile;
	}

	public String getBrand() {
		return brand;
	}

	/**
	 * Scales by 100, rounds half up to a whole number, then divides by 100.0. For 3.456: 345.6
	 * rounds to 346, giving 3.46. A negative value at exactly half rounds toward positive
	 * infinity, so -0.125 gives -12.5, which becomes -12 and then -0.12.
	 */
	public double getBuyPrice() {
		return Math.round(buyPrice*100)/100.0;
	}

	public String getCategory() {
		return category;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Uses the same two-place rounding as getBuyPrice, so a count of 1.005 can read back as 1.0 or
	 * 1.01, depending on how the double product lands.
	 */
	public double getCount() {
		return Math.round(count*100)/100.0;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getId() {
		return id;
	}

	/**
	 * A missing image URL comes back as an empty string, so callers get no null here, unlike
	 * getPhoto.
	 */
	public String getImgUrl() {
		return imgUrl == null ? "": imgUrl;
	}

	public String getInstorageCount() {
		return instorageCount;
	}

	/**
	 * Returned as stored, so it can carry more than two decimal places.
	 */
	public double getInstoragePrice() {
		return instoragePrice;
	}

	public String getMyMobile() {
		return myMobile;
	}

	public String getName() {
		return name;
	}

	public String getPhoto() {
		return photo;
	}

	public String getSellCount() {
		return sellCount;
	}

	public double getSellPrice() {
		return Math.round(sellPrice*100)/100.0;
	}

	/**
	 * shuliang * 100 is a float, so Math.round returns an int. A shuliang whose hundredfold is
	 * beyond the int range is clamped to the int limit before dividing. For 2.345f the result is
	 * about 234.5, rounded, then divided by 100.0 and cast back to float.
	 */
	public float getShuliang() {
		return (float) (Math.round(shuliang * 100)/ 100.0);
	}

	public int getSort() {
		return sort;
	}

	public String getSpec() {
		return spec;
	}

	public int getStatus() {
		return status;
	}

	public int getStock() {
		return stock;
	}

	public String getUnit() {
		return unit;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	

	/**
	 * Rounds in the same float-to-int way as getShuliang, with the same int limit on zhehoujiage *
	 * 100.
	 */
	public float getZhehoujiage() {
		return  (float) (Math.round(zhehoujiage * 100)/ 100.0);
	}

	public float getZhekou() {
		return zhekou;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setBossMobile(String bossMobile) {
		this.bossMobile = bossMobile;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	/**
	 * Stores the raw value; getBuyPrice applies the rounding only when the value is read.
	 */
	public void setBuyPrice(double buyPrice) {
		this.buyPrice = buyPrice;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCount(double count) {
		this.count = count;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setInstorageCount(String instorageCount) {
		this.instorageCount = instorageCount;
	}

	public void setInstoragePrice(double instoragePrice) {
		this.instoragePrice = instoragePrice;
	}

	public void setMyMobile(String myMobile) {
		this.myMobile = myMobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setSellCount(String sellCount) {
		this.sellCount = sellCount;
	}

	public void setSellPrice(double sellPrice) {
		this.sellPrice = sellPrice;
	}

	public void setShuliang(float shuliang) {
		this.shuliang = shuliang;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	

	public void setZhehoujiage(float zhehoujiage) {
		this.zhehoujiage = zhehoujiage;
	}

	public void setZhekou(float zhekou) {
		this.zhekou = zhekou;
	}

	/**
	 * The field is declared after the methods that use it, which Java allows; getImgUrl and
	 * setImgUrl read and write it.
	 */
	private String imgUrl;

}
