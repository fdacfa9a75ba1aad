/*
 * Carries an API response's data string and status code, which ResponseParser reads; url and type
 * are stored, and setUrl returns this for chaining.
 */
package com.brirovo.trade.net;

public class ApiRequest {
	private String data;
	private String url;
	private int code;
	private int type;
	
	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public ApiRequest setUrl(String url) {
		this.url = url;
		return this;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
