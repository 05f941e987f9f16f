package com.example.handorder.bean;

/**
 * 员工信息，由Gson从服务器返回的列表填充
 */
public class YuanGongBean {
	private String mobile;
	private String userType;

	public String getMobile() {
		return mobile;
	}

	public String getUserType() {
		return userType;
	}
}
