/*
 * Stand-in for ShareSDK's Platform (ShareSDK is not served). share() and showUser() answer the
 * listener from another thread, as the SDK does. share() keeps the parameters it was given;
 * showUser() signs in only with an account that a test put into getDb(), and reports an error
 * without one.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

	public static final int SHARE_WEBPAGE = 4;
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;
	private ShareParams shared;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** The parameters of the last share. */
	public ShareParams getSharedParams() {
		return shared;
	}

	/**
	 * Shares; a share with neither title nor text fails.
	 */
	public void share(final ShareParams params) {
		// The share reaches no platform: it succeeds with an empty result whenever a title or text
		// is set, and onCancel is never called, whereas the SDK sends the share to the platform.
		shared = params;
		final PlatformActionListener l = listener;
		new Thread() {
			public void run() {
				if (l == null) {
					return;
				}
				if (params.getTitle() == null && params.getText() == null) {
					l.onError(Platform.this, ACTION_SHARE, new IllegalArgumentException("nothing to share"));
				} else {
					l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
				}
			}
		}.start();
	}

	/**
	 * Signs in and reports the user of getDb().
	 */
	public void showUser(String account) {
		// The account argument is ignored and the result holds only id and name, whereas the SDK
		// signs in through the platform and returns the user's profile.
		final PlatformActionListener l = listener;
		new Thread() {
			public void run() {
				if (l == null) {
					return;
				}
				if (db.getUserId() == null) {
					l.onError(Platform.this, ACTION_USER_INFOR, new IllegalStateException("no account"));
				} else {
					HashMap<String, Object> res = new HashMap<String, Object>();
					res.put("id", db.getUserId());
					res.put("name", db.getUserName());
					l.onComplete(Platform.this, ACTION_USER_INFOR, res);
				}
			}
		}.start();
	}

	public static class ShareParams {
		private String title, text, imageUrl, url, titleUrl;
		private int shareType;

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTitle() {
			return title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public String getTitleUrl() {
			return titleUrl;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public int getShareType() {
			return shareType;
		}
	}
}
