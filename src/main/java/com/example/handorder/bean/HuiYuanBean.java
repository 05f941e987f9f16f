/*
 * Holds three membership figures (discount, costPerYear, payed), all as strings that callers must
 * parse before using them in any calculation.
 */
package com.example.handorder.bean;

public class HuiYuanBean {
	private String discount;
	private String costPerYear;
	private String payed;

	public String getCostPerYear() {
		return costPerYear;
	}

	public String getDiscount() {
		return discount;
	}

	public String getPayed() {
		return payed;
	}

	public void setCostPerYear(String costPerYear) {
		this.costPerYear = costPerYear;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setPayed(String payed) {
		this.payed = payed;
	}

}
