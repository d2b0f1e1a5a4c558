/*
 * Stand-in for the SDK framework's plug-in API (not served by any registry): the head of a
 * plug-in's answer.
 */
package com.velvevo.sdk.standard.beans;

public class ResponseHead {
	private int status;
	private int requestCode;
	private String code;
	private String errorMsg;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
