package com.example.handorder.bean;

/**
 * 登录/注册返回结果
 */
public class LoginBean {
	private String code;
	private String msg;
	private String data;
	private LoginData loginData;

	public String getCode() {
		return code;
	}

	public LoginData getLoginData() {
		return loginData;
	}

	public String getMsg() {
		return msg;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setLoginData(LoginData loginData) {
		this.loginData = loginData;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
