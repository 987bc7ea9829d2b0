/*
 * Keeps one lazily created AsyncHttpClient with a 12-second timeout, shared by every caller. The
 * private post and get helpers send through that shared field, so getInstance must have run before
 * them. The overloads without params pass null.
 */
package com.zalranex.sneeze.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class MyHttpClient {
	private static AsyncHttpClient asyncHttpClient;
	
	public static AsyncHttpClient getInstance(Context context) {
        if (asyncHttpClient == null) {
            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.setTimeout(12000);
        }
        return asyncHttpClient;
    }
	
	 private static void post(String url, MyAsyncHttpResponseHandler handler) {
	        post(url, null, handler);
	    }

	    private static void get(String url, MyAsyncHttpResponseHandler handler) {
	        get(url, null, handler);
	    }


	    private static void post(String url, RequestParams params, MyAsyncHttpResponseHandler handler) {
	        asyncHttpClient.post(url, params, handler);
	    }

	    private static void get(String url, RequestParams params, MyAsyncHttpResponseHandler handler) {
	        asyncHttpClient.get(url, params, handler);
	    }
}
