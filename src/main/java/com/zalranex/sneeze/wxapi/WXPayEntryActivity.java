/*
 * Activity that only inflates the external_activity_wx_pay_result layout on creation and has no
 * other logic of its own.
 */
package com.zalranex.sneeze.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.zalranex.sneeze.R;

/**
 * 微信支付结果回调界面
 */
public class WXPayEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.external_activity_wx_pay_result);
	}
}
