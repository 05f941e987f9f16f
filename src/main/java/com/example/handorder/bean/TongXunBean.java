package com.example.handorder.bean;

/**
 * 通讯录联系人
 */
public class TongXunBean {
	private String uName;
	private String uNumber;

	public String getuName() {
		return uName;
	}

	public String getuNumber() {
		return uNumber;
	}

	public void setuName(String uName) {
		this.uName = uName;
	}

	public void setuNumber(String uNumber) {
		this.uNumber = uNumber;
	}
}
