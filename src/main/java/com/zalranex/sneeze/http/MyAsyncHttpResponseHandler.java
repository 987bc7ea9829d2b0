/*
 * Adapts async-http's text callbacks to the app's LoadDatahandler. The library's order of onStart,
 * then success or failure, then onFinish carries straight through. The super calls keep the
 * library's own handling of those steps.
 */
package com.zalranex.sneeze.http;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Hands an async-http reply to a LoadDatahandler: the body as text on success, the status code and
 * message on failure.
 */
public class MyAsyncHttpResponseHandler extends TextHttpResponseHandler {

	private LoadDatahandler mHandler;

	public MyAsyncHttpResponseHandler(LoadDatahandler mHandler) {
		this.mHandler = mHandler;
	}

	@Override
	public void onStart() {
		super.onStart();
		mHandler.onStart();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		mHandler.onSuccess(responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// The status code is passed as a string, with the exception's message if there is one and
		// the response body otherwise.
		mHandler.onFailure(String.valueOf(statusCode), throwable != null ? throwable.getMessage() : responseString);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		mHandler.onFinish();
	}
}
