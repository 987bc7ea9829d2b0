/*
 * Stand-in for ShareSDK's authorization page adapter (ShareSDK is not served).
 */
package cn.sharesdk.framework.authorize;

public class AuthorizeAdapter {

	private boolean logoHidden;

	public void onCreate() {
	}

	public void hideShareSDKLogo() {
		logoHidden = true;
	}

	public boolean isLogoHidden() {
		return logoHidden;
	}
}
