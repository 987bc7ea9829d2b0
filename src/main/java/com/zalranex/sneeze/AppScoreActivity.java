/*
 * An empty screen: it supplies the activity_app_score layout to BaseActivity and leaves every
 * setup hook empty.
 */
package com.zalranex.sneeze;

import com.zalranex.sneeze.base.BaseActivity;

public class AppScoreActivity extends BaseActivity {

	@Override
	protected void init() {
	}

	@Override
	protected int initLayout() {
		return R.layout.activity_app_score;
	}

	@Override
	protected void initListener() {

	}

	@Override
	public void loadRes4Mode() {

	}
}
