/*
 * Holds the server endpoint URLs as constants. All but UPDATE_URL are built on HOST, whose path
 * already carries a query parameter, so each suffix extends that parameter's value. UPDATE_URL
 * spells the same prefix out from HOST_RELEASE.
 */
package com.zalranex.sneeze.network;

public class WebAPI {
	/**
	 * 网络接口host
	 */
	private static final String HOST = "http://news-api.example/index.php?s=/Home";
	private static final String HOST_RELEASE = "http://news-api.example";
	
	public static final String LOGIN_URL = HOST + "/api/login";
	public static final String UPDATE_URL = HOST_RELEASE + "/index.php?s=/Home/api/upgrade.html";
	public static final String AD_URL = HOST + "/api/loading_pic";
	public static final String YITU_LIST_URL = HOST + "/api/yitu";
	public static final String TUGUA_LIST_URL = HOST + "/api/tugua";
	public static final String DUANZI_LIST_URL = HOST + "/api/duanzi";
	public static final String LEHUO_LIST_URL = HOST + "/api/lehuo";
	public static final String ADD_FAVORITES_URL = HOST + "/api/add_favorites";
	public static final String DEL_FAVORITES_URL = HOST + "/api/delete_favorites";
	public static final String FAVORITES_URL = HOST + "/api/favorites";
	public static final String CONVERT2_ENML_URL = HOST + "/evernote/";

}
