/*
 * fastjson fills this bean through its setters. When error is 0, UserInfoActivity reads data as
 * the user id and WelcomeActivity as the picture address.
 */
package com.zalranex.sneeze.entry;

/**
 * The server's reply: error 0 on success, with data kept as JSON text for a second parse.
 */
public class Base {

	private int error;
	/**
	 * Shown to the user after a failed login.
	 */
	private String msg;
	private String data;

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
