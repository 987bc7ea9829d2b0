/*
 * Shows a start picture for a fixed time and then replaces itself with HomeActivity. The picture
 * request to WebAPI.AD_URL and the timer run independently. If the reply is late, the home screen
 * may open before any picture has been shown.
 */
package com.zalranex.sneeze;

import android.content.Intent;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zalranex.sneeze.base.BaseActivity;
import com.zalranex.sneeze.entry.Base;
import com.zalranex.sneeze.http.LoadDatahandler;
import com.zalranex.sneeze.http.MyAsyncHttpResponseHandler;
import com.zalranex.sneeze.http.MyHttpClient;
import com.zalranex.sneeze.network.WebAPI;

/**
 * Start screen: shows the server's loading picture, or the app's own when the request fails, then
 * opens the home screen.
 */
public class WelcomeActivity extends BaseActivity {

	/**
	 * The welcome screen stays for 2000 ms, counted from init, whatever happens to the picture
	 * request.
	 */
	private static final long SHOW_TIME = 2000;

	private ImageView welcomeIV;

	@Override
	protected int initLayout() {
		return R.layout.activity_welcome;
	}

	@Override
	protected void init() {
		welcomeIV = (ImageView) findViewById(R.id.welcomeIV);
		MyHttpClient.getInstance(this).get(WebAPI.AD_URL,
				new MyAsyncHttpResponseHandler(new LoadDatahandler() {
					@Override
					public void onSuccess(String data) {
						Base base = JSON.parseObject(data, Base.class);
						if (base.getError() == 0) {
							Glide.with(WelcomeActivity.this).load(base.getData()).centerCrop()
									.into(welcomeIV);
						} else {
							// A reply with a nonzero error falls back to the bundled picture, just
							// as a network failure does.
							welcomeIV.setImageResource(R.drawable.logo_welcome);
						}
					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {
						welcomeIV.setImageResource(R.drawable.logo_welcome);
					}
				}));
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
				// Finishing here takes the welcome screen off the back stack, so Back on the home
				// screen does not return to it.
				finish();
			}
		}, SHOW_TIME);
	}

	@Override
	protected void initListener() {
	}

	@Override
	public void loadRes4Mode() {
	}
}
