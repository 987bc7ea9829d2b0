/*
 * Stand-in for ShareSDK's account store of a platform (ShareSDK is not served). It holds no
 * account until a test puts one in.
 */
package cn.sharesdk.framework;

public class PlatformDb {

	private String userId, userName, userIcon;

	public void putUser(String userId, String userName, String userIcon) {
		this.userId = userId;
		this.userName = userName;
		this.userIcon = userIcon;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserIcon() {
		return userIcon;
	}
}
