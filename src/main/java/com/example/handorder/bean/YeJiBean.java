/*
 * Holds performance and stock summary figures, all as strings, and performs no sums, checks or
 * conversions between them. Callers must parse each one before doing arithmetic.
 */
package com.example.handorder.bean;

public class YeJiBean {
	/**
	 * totalAmount, monthAmount and todayAmount are independent fields; nothing checks that they
	 * add up.
	 */
	private String totalAmount;
	private String monthAmount;
	private String todayAmount;
	/**
	 * receivable and receivableAmount are two separate fields with separate accessors, and both
	 * can be set.
	 */
	private String receivable;
	private String receivableAmount; // 应收总金额
	private String stockAmount; // 库存金额
	private String stockTotal; // 库存总量
	private String bonus; // 奖励
	private String todayOrder; // 今日销售订单

	/**
	 * The getters and setters return and replace fields as stored, and all accept null.
	 */
	public String getBonus() {
		return bonus;
	}

	

	public String getMonthAmount() {
		return monthAmount;
	}

	public String getReceivable() {
		return receivable;
	}

	public String getReceivableAmount() {
		return receivableAmount;
	}

	public String getStockAmount() {
		return stockAmount;
	}

	public String getStockTotal() {
		return stockTotal;
	}

	public String getTodayAmount() {
		return todayAmount;
	}

	public String getTodayOrder() {
		return todayOrder;
	}

	public String getTotalAmount() {
		return totalAmount;
	}
	
	public void setBonus(String bonus) {
		this.bonus = bonus;
	}

	public void setMonthAmount(String monthAmount) {
		this.monthAmount = monthAmount;
	}

	public void setReceivable(String receivable) {
		this.receivable = receivable;
	}

	public void setReceivableAmount(String receivableAmount) {
		this.receivableAmount = receivableAmount;
	}

	public void setStockAmount(String stockAmount) {
		this.stockAmount = stockAmount;
	}

	public void setStockTotal(String stockTotal) {
		this.stockTotal = stockTotal;
	}

	public void setTodayAmount(String todayAmount) {
		this.todayAmount = todayAmount;
	}

	public void setTodayOrder(String todayOrder) {
		this.todayOrder = todayOrder;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

}
