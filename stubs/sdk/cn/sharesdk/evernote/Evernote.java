/*
 * Stand-in for ShareSDK's Evernote platform (ShareSDK is not served): its name and share parameters.
 */
package cn.sharesdk.evernote;

import cn.sharesdk.framework.Platform;

public class Evernote {

	public static final String NAME = "Evernote";

	public static class ShareParams extends Platform.ShareParams {

		private int contentType;

		public void setContentType(int contentType) {
			this.contentType = contentType;
		}

		public int getContentType() {
			return contentType;
		}
	}
}
