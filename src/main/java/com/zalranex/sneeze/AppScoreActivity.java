package com.zalranex.sneeze;

import com.zalranex.sneeze.base.BaseActivity;

public class AppScoreActivity extends BaseActivity {

	@Override
	protected void init() {
		requestWindowFeature(1);//去掉title，只在setContentView之前调用有效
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
