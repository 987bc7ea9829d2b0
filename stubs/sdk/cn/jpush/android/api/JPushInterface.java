/*
 * Stand-in for JPush's JPushInterface (JPush for Android is not served): only the calls the app
 * makes. It keeps whether push is stopped; no messages arrive.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	private static boolean stopped;

	/**
	 * The context is ignored in this stub, where JPush uses it to reach its push service.
	 */
	public static void resumePush(Context context) {
		stopped = false;
	}

	public static void stopPush(Context context) {
		stopped = true;
	}

	public static boolean isPushStopped(Context context) {
		return stopped;
	}
}
