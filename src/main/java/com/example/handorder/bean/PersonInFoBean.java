/*
 * Holds a user's profile, namely the id, pwd, name and a type string, together with the same int
 * type, level and point fields and endTime that LoginData carries. The setters apply no checks or
 * conversions.
 */
package com.example.handorder.bean;

public class PersonInFoBean {
	private String userId;
	/**
	 * pwd is kept as a plain String and returned unchanged by getPwd.
	 */
	private String pwd;
	/**
	 * type is a String and userType is an int; the two fields are stored independently, and
	 * nothing keeps them in step.
	 */
	private String type;
	private String userName;
	private int userType;
	private int userLevel;
	private int invitePoint;
	private int effectPoint;
	private String endTime; // 到期时间

	public int getEffectPoint() {
		return effectPoint;
	}

	public String getEndTime() {
		return endTime;
	}

	
	public int getInvitePoint() {
		return invitePoint;
	}

	public String getPwd() {
		return pwd;
	}

	public String getType() {
		return type;
	}

	public String getUserId() {
		return userId;
	}

	public int getUserLevel() {
		return userLevel;
	}

	public String getUserName() {
		return userName;
	}

	public int getUserType() {
		return userType;
	}

	public void setEffectPoint(int effectPoint) {
		this.effectPoint = effectPoint;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setInvitePoint(int invitePoint) {
		this.invitePoint = invitePoint;
	}


	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

}
