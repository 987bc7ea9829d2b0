/*
 * A plain bean that fastjson fills through its setters from the server's article JSON. Because it
 * is Serializable, a whole article can travel in an Intent extra or a Bundle.
 */
package com.zalranex.sneeze.entry;

import java.io.Serializable;

/**
 * One article of a list or of the favorites, as the server sends it.
 */
public class Article implements Serializable {

	private String id;
	private String title;
	private String description;
	private String link;
	private String imgurl;
	/**
	 * FavoritesYiTuAdapter loads this field as the page address of each picture favorite.
	 */
	private String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
