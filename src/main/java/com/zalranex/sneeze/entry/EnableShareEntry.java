/*
 * Plain data holder for something that can be shared: category id, link, favorites link, title and
 * image URL, all public strings. clone copies every field into a new instance, and ContentType
 * lists the values typeId takes.
 */
package com.zalranex.sneeze.entry;

public class EnableShareEntry {

	public String typeId;// 文章分类id，取值见 ContentType
	public String url;
	public String urlFavorites;
	public String title;
	public String imgUrl;

	public EnableShareEntry() {

	}

	/**
	 * The link argument is stored in url.
	 */
	public EnableShareEntry(String typeid, String link, String urlFavorites,
			String title, String imgUrl) {
		super();
		this.typeId = typeid;
		this.url = link;
		this.urlFavorites = urlFavorites;
		this.title = title;
		this.imgUrl = imgUrl;
	}

	@Override
	public String toString() {
		return "EnableShareEntry [typeId=" + typeId + ", url=" + url
				+ ", urlFavorites=" + urlFavorites + ", title=" + title
				+ ", imgUrl=" + imgUrl + "]";
	}
	/**
	 * Builds the copy directly instead of calling super.clone, so it needs no Cloneable and throws
	 * no CloneNotSupportedException.
	 */
	@Override
	public EnableShareEntry clone() {
		EnableShareEntry entry = new EnableShareEntry();
		// Strings are immutable, so the copy shares them; a field never set stays null.
		entry.typeId = typeId;
		entry.title = title;
		entry.url = url;
		entry.urlFavorites = urlFavorites;
		entry.imgUrl = imgUrl;
		return entry;
	}
	/**
	 * Category ids are strings from "1" to "4", compared as text, not numbers.
	 */
	public static final class ContentType {
		public static final String TUGUA = "1";
		public static final String LEHUO = "2";
		public static final String YITU = "3";
		public static final String DUANZI = "4";
	}
}
