/*
 * fastjson fills list through its setter, and the caller then parses that text into its own items.
 */
package com.zalranex.sneeze.entry;

/**
 * A favorites page; list is kept as JSON text for a second parse.
 */
public class JsonCollection {

	private String list;

	public String getList() {
		return list;
	}

	public void setList(String list) {
		this.list = list;
	}
}
