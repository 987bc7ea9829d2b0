/*
 * A bean that fastjson fills from the reply's JSON keys, so download_link keeps the same
 * underscore spelling as its key.
 */
package com.zalranex.sneeze.entry;

/**
 * The server's newest version of the app.
 */
public class VersionEntry {

	private int version;
	private String title;
	private String download_link;

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDownload_link() {
		return download_link;
	}

	public void setDownload_link(String download_link) {
		this.download_link = download_link;
	}
}
