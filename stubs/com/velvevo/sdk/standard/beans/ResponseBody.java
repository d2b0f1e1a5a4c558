/*
 * Stand-in for the SDK framework's plug-in API (not served by any registry): the body of a
 * plug-in's answer.
 */
package com.velvevo.sdk.standard.beans;

public class ResponseBody {
	private String extInfo;
	private String loginAuthToken;
	private String openId;
	private String loginServerId;
	private String loginUserId;
	private String loginUserName;
	private String loginUserNick;
	private String payKitOrderId;
	private String payOrderAmount;

	public String getExtInfo() {
		return extInfo;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

	public String getLoginAuthToken() {
		return loginAuthToken;
	}

	public void setLoginAuthToken(String loginAuthToken) {
		this.loginAuthToken = loginAuthToken;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setLoginServerId(String loginServerId) {
		this.loginServerId = loginServerId;
	}

	public String getLoginUserId() {
		return loginUserId;
	}

	public void setLoginUserId(String loginUserId) {
		this.loginUserId = loginUserId;
	}

	public String getLoginUserName() {
		return loginUserName;
	}

	public void setLoginUserName(String loginUserName) {
		this.loginUserName = loginUserName;
	}

	public void setLoginUserNick(String loginUserNick) {
		this.loginUserNick = loginUserNick;
	}

	public String getPayKitOrderId() {
		return payKitOrderId;
	}

	public void setPayKitOrderId(String payKitOrderId) {
		this.payKitOrderId = payKitOrderId;
	}

	public String getPayOrderAmount() {
		return payOrderAmount;
	}

	public void setPayOrderAmount(String payOrderAmount) {
		this.payOrderAmount = payOrderAmount;
	}
}
