/*
 * Holds the result of a login: a user id, integer type, level and point counters, and an endTime
 * kept as a string.
 */
package com.example.handorder.bean;

public class LoginData {
	private String userId;
	private int userType;
	private int userLevel;
	private int invitePoint;
	private int effectPoint;
	/**
	 * endTime is plain text; comparing it to a date requires parsing it first.
	 */
	private String endTime;

	/**
	 * The accessors store and return values unchanged, with no check on the int ranges.
	 */
	public int getEffectPoint() {
		return effectPoint;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getInvitePoint() {
		return invitePoint;
	}

	public String getUserId() {
		return userId;
	}

	public int getUserLevel() {
		return userLevel;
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

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

}
