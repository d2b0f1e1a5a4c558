/*
 * Stand-in for the SDK framework's plug-in API (not served by any registry): a plug-in's answer,
 * a head and a body (empty until the plug-in sets one).
 */
package com.velvevo.sdk.standard.beans;

public class SDKKitResponse {
	private ResponseHead head = new ResponseHead();
	private ResponseBody body = new ResponseBody();

	public ResponseHead getHead() {
		return head;
	}

	public void setHead(ResponseHead head) {
		this.head = head;
	}

	public ResponseBody getBody() {
		return body;
	}

	public void setBody(ResponseBody body) {
		this.body = body;
	}
}
