/*
 * A pager page that shows the article at the URL held in description inside a WebView. init turns
 * on JavaScript and registers the imagelistner bridge. It applies the colours and text size before
 * the first load and then re-applies them on each progress step. When a page finishes, its images
 * become tappable. Tool routes followed links so the bridge stays only on the article's host.
 * updateUIData lets the pager reuse a page for another URL. The null checks let the mode and size
 * hooks run safely before init.
 */
package com.zalranex.sneeze.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalranex.sneeze.R;
import com.zalranex.sneeze.base.BaseFragment;
import com.zalranex.sneeze.entry.ConfigUtils;
import com.zalranex.sneeze.utils.ArticleInterface;
import com.zalranex.sneeze.utils.Tool;

/**
 * One page of the TuGua detail pager: the article page at description, following the text size
 * and night mode.
 */
public class TuGuaDetailsPagerFragment extends BaseFragment {

	/**
	 * Holds the page URL, not a summary; it is loaded directly and also gives the host used to
	 * decide about the bridge.
	 */
	private String description;
	private WebView webView;

	/**
	 * Android needs a public no-argument constructor to recreate a fragment; a page created that
	 * way has no URL until updateUIData sets one.
	 */
	public TuGuaDetailsPagerFragment() {
	}

	public TuGuaDetailsPagerFragment(String description, String title) {
		this.description = description;
	}

	@Override
	public int getFragmentLayout() {
		return R.layout.common_webview;
	}

	@Override
	public void init() {
		webView = (WebView) fragmentRoot.findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new ArticleInterface(context), "imagelistner");
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Runs on every progress step, because the page's body may be replaced while it
				// loads; each pass sets the colours and text size again.
				Tool.setWebTextAttr(view);
				Tool.setWebTextSize(view);
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Images are bound only once the page has finished, so the script finds them all;
				// images added later get no tap handler.
				Tool.addImageClickListner(view);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The return value is true, so every link is loaded inside this same WebView, with
				// the bridge kept or removed by host.
				return Tool.loadWithBridgeOnArticleHost(view, url, description, context);
			}
		});
		// The background and text size are set before loadUrl, so the first frame already uses
		// them.
		loadRes4Mode();
		changeTextSize();
		webView.loadUrl(description);
	}

	@Override
	public void initPageViewListener() {
	}

	/**
	 * Gives a reused page its new article; the page reloads only when the URL changed.
	 */
	public void updateUIData(String description, String title) {
		// A page that has not run init has no webView yet; it only stores the URL, and init loads
		// it later.
		if (webView != null && !description.equals(this.description)) {
			webView.loadUrl(description);
		}
		this.description = description;
	}

	@Override
	public void loadRes4Mode() {
		if (webView != null) {
			// In night mode the background is always black; otherwise it is the colour resource
			// held in ConfigUtils.READ_BACKGROUND.
			webView.setBackgroundColor(getColor(ConfigUtils.NIGHT_MODE ? R.color.black
					: ConfigUtils.READ_BACKGROUND));
		}
	}

	@Override
	public void changeTextSize() {
		if (webView != null) {
			Tool.setWebTextSize(webView);
		}
	}

	@Override
	public void changeDayNightMode() {
		if (webView != null) {
			Tool.setWebTextAttr(webView);
		}
	}
}
