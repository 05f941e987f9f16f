/*
 * Holds configuration values as strings: the printer contact and price fields, a welcome text, the
 * alipay fields and isInCheck. The setters apply no validation or conversion.
 */
package com.example.handorder.bean;

public class SettingBean {
	private String printerSalerTel;
	private String printerSalerQQ;
	/**
	 * printerPrice is text, so it needs parsing before it is used as a number.
	 */
	private String printerPrice;
	private String welcome;
	private String alipaySellerId;
	private String alipayPrivKey;
	private String alipayPartnerId;
	/**
	 * isInCheck is a String, not a boolean, so callers compare its text and a null counts as
	 * unset.
	 */
	private String isInCheck;

	/**
	 * Every getter returns the stored string unchanged, and every setter replaces it, with null
	 * accepted.
	 */
	public String getAlipayPartnerId() {
		return alipayPartnerId;
	}

	public String getAlipayPrivKey() {
		return alipayPrivKey;
	}

	public String getAlipaySellerId() {
		return alipaySellerId;
	}

	public String getIsInCheck() {
		return isInCheck;
	}

	public String getPrinterPrice() {
		return printerPrice;
	}

	public String getPrinterSalerQQ() {
		return printerSalerQQ;
	}

	public String getPrinterSalerTel() {
		return printerSalerTel;
	}

	public String getWelcome() {
		return welcome;
	}

	public void setAlipayPartnerId(String alipayPartnerId) {
		this.alipayPartnerId = alipayPartnerId;
	}

	public void setAlipayPrivKey(String alipayPrivKey) {
		this.alipayPrivKey = alipayPrivKey;
	}

	public void setAlipaySellerId(String alipaySellerId) {
		this.alipaySellerId = alipaySellerId;
	}

	public void setIsInCheck(String isInCheck) {
		this.isInCheck = isInCheck;
	}

	public void setPrinterPrice(String printerPrice) {
		this.printerPrice = printerPrice;
	}

	public void setPrinterSalerQQ(String printerSalerQQ) {
		this.printerSalerQQ = printerSalerQQ;
	}

	public void setPrinterSalerTel(String printerSalerTel) {
		this.printerSalerTel = printerSalerTel;
	}

	public void setWelcome(String welcome) {
		this.welcome = welcome;
	}

}
