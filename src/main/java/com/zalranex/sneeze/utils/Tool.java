/*
 * Static helpers with no instance state, apart from the debounce clock that every caller of
 * isFastDoubleClick shares. The WebView helpers read ConfigUtils when they are called, so running
 * them again after a setting changes applies the new value to a loaded page.
 */
package com.zalranex.sneeze.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.webkit.WebView;

import com.zalranex.sneeze.entry.ConfigUtils;
import com.zalranex.sneeze.fragment.LeHuoPagerFrament;

/**
 * Helpers shared by the screens: network state, click debouncing, screen size and the settings
 * applied to article pages.
 */
public class Tool {

	private static final long DOUBLE_CLICK_INTERVAL = 500;
	/**
	 * Shared by every caller in the process; zero means no click has been accepted yet.
	 */
	private static long lastClickTime;

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * True for a call that follows the last accepted one within DOUBLE_CLICK_INTERVAL ms.
	 */
	public static synchronized boolean isFastDoubleClick() {
		long time = SystemClock.uptimeMillis();
		// A rejected call does not move lastClickTime. For example, after a click accepted at 1000
		// ms, a call at 1300 returns true and one at 1600 returns false and becomes the new start.
		if (lastClickTime != 0 && time - lastClickTime < DOUBLE_CLICK_INTERVAL) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public static int getHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Colours the page: white on black at night, else black on the reading background.
	 */
	public static void setWebTextAttr(WebView webView) {
		int bg = ConfigUtils.NIGHT_MODE ? 0x000000
				: webView.getResources().getColor(ConfigUtils.READ_BACKGROUND);
		String text = ConfigUtils.NIGHT_MODE ? "#FFFFFF" : "#000000";
		// The mask drops the alpha byte and the format writes six hex digits, so 0xFF123456
		// becomes #123456. The script then sets the page body's background and text colour.
		webView.evaluateJavascript("(function(){var s=document.body.style;s.backgroundColor='"
				+ String.format("#%06X", 0xFFFFFF & bg) + "';s.color='" + text + "';})()", null);
	}

	public static void setWebTextSize(WebView webView) {
		// Sets the WebView's default font size to ConfigUtils.TEXT_SIZE; pages that set their own
		// sizes are not changed.
		webView.getSettings().setDefaultFontSize(ConfigUtils.TEXT_SIZE);
	}

	/**
	 * Makes every image of the page send its src to imagelistner.openImage when tapped.
	 */
	public static void addImageClickListner(WebView webView) {
		// Adds a handler only to img elements that exist when the script runs; the handler calls
		// the bridge named imagelistner.
		webView.evaluateJavascript("(function(){var objs=document.getElementsByTagName('img');"
				+ "for(var i=0;i<objs.length;i++){objs[i].onclick=function(){"
				+ "window.imagelistner.openImage(this.src);};}})()", null);
	}

	/**
	 * Loads a followed link in the view, keeping the imagelistner bridge only while the link is on
	 * the article's host, as the LeHuo tab does.
	 */
	public static boolean loadWithBridgeOnArticleHost(WebView view, String url, String articleUrl,
			Context context) {
		// A null article URL passes a null host to isArticleHost.
		if (LeHuoPagerFrament.isArticleHost(url, articleUrl == null ? null : Uri.parse(articleUrl).getHost())) {
			view.addJavascriptInterface(new ArticleInterface(context), "imagelistner");
		} else {
			view.removeJavascriptInterface("imagelistner");
		}
		view.loadUrl(url);
		// Returning true tells the WebView this method has handled the link, since loadUrl above
		// has already been called.
		return true;
	}
}
