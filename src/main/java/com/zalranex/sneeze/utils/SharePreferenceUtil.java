/*
 * Wraps one named key-value store behind a typed facade: each value the app keeps, such as login
 * names, ids, role and display settings, gets a constant key and a getter and setter pair. Every
 * accessor hands its key to the single SharePrefHelper created in the constructor with the name
 * SHARE_NAME, so instances built on any Context address the same store name. Values go in and out
 * only as String; parsing and defaults are left to callers and to the helper.
 */
package com.zalranex.sneeze.utils;

import android.content.Context;

/**
 * SharePreferenceUtil的工具类
 */
public class SharePreferenceUtil {
	// SharePreference文件名
	private final String SHARE_NAME = "SHARE_LECHUANG";
	// 用户名
	private final String KEY_USERNAME = "UserName";
	// 用户密码
	private final String KEY_USERPWD = "USRRPWD";
	/**
	 * Read by getMemberId and written by setMemberId; as with every key here, the getter and
	 * setter of a pair pass the same constant, so this string is what links a read to an earlier
	 * write, and changing it would stop reads from finding values saved under the old text.
	 */
	private final String KEY_MEMBER_ID = "MEMBER_ID";
	// 学校id
	private final String KEY_U_ID = "SCHOOL_ID";
	/**
	 * Kept apart from KEY_U_ID: getUid2 and getUId read two separate entries, and setting one
	 * leaves the other untouched.
	 */
	private final String KEY_U_ID2 = "SCHOOL_ID2";
	private final String KEY_DEPARTMENT_ID = "DEAPRTMENT_ID";
	// 群聊
	private final String KEY_QUNLIAO = "LCkey";
	// 用户key
	private final String KEY = "KEY";
	/**
	 * A separate entry from KEY; getKEY and getSECRET each return only what their own setter
	 * stored.
	 */
	private final String SECRET = "SECRET";
	private final String KEY_LOG = "LOG";
	/**
	 * KEY_LOG and KEY_LAT hold text, so a numeric value must be formatted by the caller before
	 * setLOG or setLat and parsed again after reading.
	 */
	private final String KEY_LAT = "LAT";
	private final String KEY_LOGINQQ = "KEY_LOGINQQ";
	private final String KEY_NICKNAMEPOSTION = "NICKNAMEPOSTION";
	private final String KEY_NICKNAME = "KEY_NICKAME";
	private final String KEY_LINGSHICHENGYUAN = "KEY_LINGSHICHENGYUAN";
	// 身份
	private final String KEY_ROLE = "KEY_ROLE";
	// 公告
	private final String KEY_GONGGAO = "GONGGAO";
	// 消息
	private final String KEY_XIAOXI = "XIAOXI";
	private final String KEY_NUM = "NUM";
	// 密码
	private final String PASS = "PASS";
	private final String TIME = "TIME";
	/**
	 * The stored string differs from the field name; only the string reaches the helper, so it is
	 * the part that must stay stable.
	 */
	private final String ADDRESS = "ADDRDEE";
	/**
	 * Kept as a String rather than a boolean, so the flag's spelling is whatever callers pass to
	 * setISYUYUE.
	 */
	private final String ISYUYUE = "ISYUYUE";
	// 字体大小
	private final String TEXT_SIZE = "TEXT_SIZE";
	// 背景色
	private final String BG_COLOR = "BG_COLOR";
	private final String ORTHER_LONGIN_NAME = "ORTHER_LOGIN_NAME";
	private final String ORTHER_LOGIN_URL = "ORTHER_LOGIN_URL";
	private final String OTHER_BG = "OTHER_BG";

	/**
	 * The only state of the class, set once in the constructor and used by all accessors of this
	 * instance.
	 */
	private SharePrefHelper shareHelper;

	/**
	 * Every instance builds its own helper, but all pass the same SHARE_NAME, so separate
	 * instances address one store name rather than one each.
	 */
	public SharePreferenceUtil(Context context) {
		this.shareHelper = new SharePrefHelper(context, SHARE_NAME);
	}

	/**
	 * PASS is a different key from KEY_USERPWD, so getPASS and getUserPWD are not interchangeable.
	 */
	public String getPASS() {
		return shareHelper.getSharePre(PASS);
	}

	public void setPASS(String pass) {
		shareHelper.setSharePre(PASS, pass);
	}

	public String getKEY_NUM() {
		return shareHelper.getSharePre(KEY_NUM);
	}

	public void setKEY_NUM(String num) {
		shareHelper.setSharePre(KEY_NUM, num);
	}

	public String getGONGGAO() {
		return shareHelper.getSharePre(KEY_GONGGAO);
	}

	public void setGONGGAO(String GONGGAO) {
		shareHelper.setSharePre(KEY_GONGGAO, GONGGAO);
	}

	public String getXIAOXI() {
		return shareHelper.getSharePre(KEY_XIAOXI);
	}

	public void setXIAOXI(String XIAOXI) {
		shareHelper.setSharePre(KEY_XIAOXI, XIAOXI);
	}

	public String getNickName() {
		return shareHelper.getSharePre(KEY_NICKNAME);
	}

	public void setNickName(String nickName) {
		shareHelper.setSharePre(KEY_NICKNAME, nickName);
	}

	public String getLoginQQ() {
		return shareHelper.getSharePre(KEY_LOGINQQ);
	}

	public void setLoginQQ(String loginQQ) {
		shareHelper.setSharePre(KEY_LOGINQQ, loginQQ);
	}

	public String getNickNamePostion() {
		return shareHelper.getSharePre(KEY_NICKNAMEPOSTION);
	}

	public void setNickNamePostion(String nickNamePostion) {
		shareHelper.setSharePre(KEY_NICKNAMEPOSTION, nickNamePostion);
	}

	public String getQunliao() {
		return shareHelper.getSharePre(KEY_QUNLIAO);
	}

	public void setQunliao(String qunliao) {
		shareHelper.setSharePre(KEY_QUNLIAO, qunliao);
	}

	public String getMemberId() {
		return shareHelper.getSharePre(KEY_MEMBER_ID);
	}

	public void setMemberId(String member_Id) {
		shareHelper.setSharePre(KEY_MEMBER_ID, member_Id);
	}

	public String getUId() {
		return shareHelper.getSharePre(KEY_U_ID);
	}

	public void setDepartment(String department) {
		shareHelper.setSharePre(KEY_DEPARTMENT_ID, department);
	}

	public String getDepartment() {
		return shareHelper.getSharePre(KEY_DEPARTMENT_ID);
	}

	public void setUId(String uId) {
		shareHelper.setSharePre(KEY_U_ID, uId);
	}

	public String getUserPWD() {
		return shareHelper.getSharePre(KEY_USERPWD);
	}

	public void setUserPWD(String userPWD) {
		shareHelper.setSharePre(KEY_USERPWD, userPWD);
	}

	public String getLat() {
		return shareHelper.getSharePre(KEY_LAT);
	}

	public void setLat(String lat) {
		shareHelper.setSharePre(KEY_LAT, lat);
	}

	public String getLOG() {
		return shareHelper.getSharePre(KEY_LOG);
	}

	public void setLOG(String LOG) {
		shareHelper.setSharePre(KEY_LOG, LOG);
	}

	/**
	 * 获取用户名
	 */
	public String getUserName() {
		return shareHelper.getSharePre(KEY_USERNAME);
	}

	/**
	 * 设置用户名
	 */
	public void setUserName(String userName) {
		shareHelper.setSharePre(KEY_USERNAME, userName);
	}

	public String getKEY() {
		return shareHelper.getSharePre(KEY);
	}

	public void setKEY(String key) {
		shareHelper.setSharePre(KEY, key);
	}

	public String getSECRET() {
		return shareHelper.getSharePre(SECRET);
	}

	public void setSECRET(String secret) {
		shareHelper.setSharePre(SECRET, secret);
	}

	public String getUid2() {
		return shareHelper.getSharePre(KEY_U_ID2);
	}

	public void setUid2(String uid2) {
		shareHelper.setSharePre(KEY_U_ID2, uid2);
	}

	public String getKEY_LINGSHICHENGYUAN() {
		return shareHelper.getSharePre(KEY_LINGSHICHENGYUAN);
	}

	public void setKEY_LINGSHICHENGYUAN(String lingshichengyuan) {
		shareHelper.setSharePre(KEY_LINGSHICHENGYUAN, lingshichengyuan);
	}

	public String getKEY_ROLE() {
		return shareHelper.getSharePre(KEY_ROLE);
	}

	public void setKEY_ROLE(String role) {
		shareHelper.setSharePre(KEY_ROLE, role);
	}

	public String getTIME() {
		return shareHelper.getSharePre(TIME);
	}

	public void setTIME(String time) {
		shareHelper.setSharePre(TIME, time);
	}

	public String getADDRESS() {
		return shareHelper.getSharePre(ADDRESS);
	}

	public void setADDRESS(String address) {
		shareHelper.setSharePre(ADDRESS, address);
	}

	public String getISYUYUE() {
		return shareHelper.getSharePre(ISYUYUE);
	}

	public void setISYUYUE(String isyuyue) {
		shareHelper.setSharePre(ISYUYUE, isyuyue);
	}

	/**
	 * Text size and background color are kept as strings; converting them to numbers or colors is
	 * up to the caller.
	 */
	public void setTEXT_SIZE(String text_size) {
		shareHelper.setSharePre(TEXT_SIZE, text_size);
	}

	public String getTEXT_SIZE() {
		return shareHelper.getSharePre(TEXT_SIZE);
	}

	public void setBG_COLOR(String bg_color) {
		shareHelper.setSharePre(BG_COLOR, bg_color);
	}

	public String getBG_COLOR() {
		return shareHelper.getSharePre(BG_COLOR);
	}

	/**
	 * The constant ORTHER_LONGIN_NAME and its stored string are spelled differently; callers
	 * should go through these accessors rather than a literal key.
	 */
	public void setORTHER_LONGIN_NAME(String orther_login_name) {
		shareHelper.setSharePre(ORTHER_LONGIN_NAME, orther_login_name);
	}

	public String getORTHER_LONGIN_NAME() {
		return shareHelper.getSharePre(ORTHER_LONGIN_NAME);
	}

	public void setORTHER_LOGIN_URL(String orther_login_url) {
		shareHelper.setSharePre(ORTHER_LOGIN_URL, orther_login_url);
	}

	public String getORTHER_LOGIN_URL() {
		return shareHelper.getSharePre(ORTHER_LOGIN_URL);
	}

	public void setOTHER_BG(String other_bg) {
		shareHelper.setSharePre(OTHER_BG, other_bg);
	}

	public String getOTHER_BG() {
		return shareHelper.getSharePre(OTHER_BG);
	}

}
