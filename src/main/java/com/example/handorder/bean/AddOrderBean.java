/*
 * Holds one line of an order being placed: the product id, unit price and quantity that the
 * constructor requires, plus name, unit and photo that are filled in later through setters. It
 * implements Serializable so an instance can be written into a serialized object stream as a
 * whole.
 */
package com.example.handorder.bean;

import java.io.Serializable;

public class AddOrderBean implements Serializable {
	private static final long serialVersionUID = 1l;
	private String productId;
	private String name;
	private String unit;
	private String price;
	private String buyCount;
	private String photo;
	
	
	
	

	/**
	 * Only productId, price and buyCount are set here, so name, unit and photo stay null until
	 * their setters are called.
	 */
	public AddOrderBean(String productId, String price, String buyCount) {
		super();
		this.productId = productId;
		this.price = price;
		this.buyCount = buyCount;
	}

	/**
	 * The concatenation turns a null buyCount into the four-character text "null" rather than
	 * returning null, so a null check on the result never fires.
	 */
	public String getBuyCount() {
		return buyCount+"";
	}

	public String getName() {
		return name;
	}

	public String getPhoto() {
		return photo;
	}

	/**
	 * As with getBuyCount, a null price comes back as the text "null", not as null.
	 */
	public String getPrice() {
		return price+"";
	}

	public String getProductId() {
		return productId;
	}

	public String getUnit() {
		return unit;
	}

	

	public void setBuyCount(String buyCount) {
		this.buyCount = buyCount;
	}

	public void setName(String name) {
		this.name = name;
	}

	

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	
	
	
	

}
