/*
 * Lets a WebView page open one image full screen. Only openImage is exposed to page scripts,
 * through the @JavascriptInterface annotation.
 */
package com.zalranex.sneeze.utils;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.zalranex.sneeze.BigImgActivity;

/**
 * Bridge that the article pages call as imagelistner: a tapped image opens in BigImgActivity.
 */
public class ArticleInterface {

	private Context context;

	public ArticleInterface(Context context) {
		this.context = context;
	}

	@JavascriptInterface
	public void openImage(String img) {
		Intent intent = new Intent(context, BigImgActivity.class);
		intent.putExtra("image", img);
		// The context may not be an Activity, and starting an activity from a context that is not
		// an Activity needs FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
