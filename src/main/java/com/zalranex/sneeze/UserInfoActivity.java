/*
 * Runs the user screen's sign-in, sign-out and navigation. A tap on the Sina or WeChat row calls
 * login, which asks ShareSDK for that platform's user. The platform's answer is moved to the UI
 * thread and passed to loginServer, which posts the user to WebAPI.LOGIN_URL. On success,
 * ConfigUtils keeps the returned id, the nickname and the avatar, and showUser redraws the rows
 * from those static fields. Sign-out and every return to the screen read the same ConfigUtils
 * state, so the rows and colours always follow it.
 */
package com.zalranex.sneeze;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.zalranex.sneeze.base.BaseActivity;
import com.zalranex.sneeze.entry.Base;
import com.zalranex.sneeze.entry.ConfigUtils;
import com.zalranex.sneeze.http.LoadDatahandler;
import com.zalranex.sneeze.http.MyAsyncHttpResponseHandler;
import com.zalranex.sneeze.http.MyHttpClient;
import com.zalranex.sneeze.network.WebAPI;

import java.util.HashMap;

/**
 * The user screen: logs in with Sina or WeChat and the server's login, shows the user, and opens
 * the favorites and the system settings.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * These views are looked up once in init; showUser and loadRes4Mode use them afterwards.
	 */
	private View rootLayout, commonTopBarLayout, loginLayout, loginAfterLayout, exitBtn;
	private ImageView backIV, userIV;
	private TextView titleTV, nameTV;

	@Override
	protected int initLayout() {
		return R.layout.activity_user_info;
	}

	@Override
	protected void init() {
		rootLayout = findViewById(R.id.rootLayout);
		commonTopBarLayout = findViewById(R.id.commonTopBarLayout);
		backIV = (ImageView) findViewById(R.id.backIV);
		titleTV = (TextView) findViewById(R.id.titleTV);
		loginLayout = findViewById(R.id.ll_login);
		loginAfterLayout = findViewById(R.id.ll_loginafter);
		userIV = (ImageView) findViewById(R.id.iv_img);
		nameTV = (TextView) findViewById(R.id.tv_name);
		exitBtn = findViewById(R.id.btn_exit);
		titleTV.setText(R.string.userinfo);
		showUser();
	}

	@Override
	protected void initListener() {
		// Every id here must be present in activity_user_info, because the loop calls
		// setOnClickListener on each result without a null check.
		int[] ids = {R.id.backLayout, R.id.ll_sina, R.id.ll_weixin, R.id.rl_tugua,
				R.id.rl_article, R.id.rl_yitu, R.id.rl_system, R.id.btn_exit};
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backLayout:
				onBackPressed();
				break;
			case R.id.ll_sina:
				login(SinaWeibo.NAME);
				break;
			case R.id.ll_weixin:
				login(Wechat.NAME);
				break;
			case R.id.rl_tugua:
				startActivity(new Intent(this, FavoritesTuGuaActivity.class));
				break;
			case R.id.rl_article:
				startActivity(new Intent(this, FavoritesLeHuoActivity.class));
				break;
			case R.id.rl_yitu:
				startActivity(new Intent(this, FavoritesYiTuActivity.class));
				break;
			case R.id.rl_system:
				startActivity(new Intent(this, SystemSetActivity.class));
				break;
			case R.id.btn_exit:
				// showUser reads ConfigUtils.USER_ID again afterwards, so the visible rows follow
				// whatever exitLogin leaves in it.
				ConfigUtils.exitLogin();
				showUser();
				break;
		}
	}

	/**
	 * Signs in on the platform; its user is then registered with the server. The platform
	 * answers on its own thread.
	 */
	private void login(String platformName) {
		Platform platform = ShareSDK.getPlatform(this, platformName);
		platform.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(final Platform plat, int action, HashMap<String, Object> res) {
				// loginServer updates views and opens a dialog, so it has to run on the UI thread
				// and not on the platform's callback thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loginServer(plat);
					}
				});
			}

			@Override
			public void onError(Platform plat, int action, Throwable t) {
				showToastOnUiThread("登录失败");
			}

			@Override
			public void onCancel(Platform plat, int action) {
				showToastOnUiThread("取消登录");
			}
		});
		// Asks the platform for the current user's details; the result reaches the listener set
		// just above.
		platform.showUser(null);
	}

	private void showToastOnUiThread(final String text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showToast(text);
			}
		});
	}

	private void loginServer(Platform plat) {
		// These two values are captured as final because the response callback needs them later,
		// and they are saved only when the server accepts the login.
		final String nickName = plat.getDb().getUserName();
		final String imgUrl = plat.getDb().getUserIcon();
		RequestParams params = new RequestParams();
		params.put("platform", plat.getName());
		params.put("openid", plat.getDb().getUserId());
		params.put("nickname", nickName);
		params.put("avatar", imgUrl);
		MyHttpClient.getInstance(this).post(WebAPI.LOGIN_URL, params,
				new MyAsyncHttpResponseHandler(new LoadDatahandler() {
					@Override
					public void onStart() {
						showSimpleLoadingDialog("登录中...");
					}

					@Override
					public void onSuccess(String data) {
						Base base = JSON.parseObject(data, Base.class);
						if (base.getError() == 0) {
							// When error is 0, data holds the server's user id as text; it becomes
							// the value that showUser tests.
							ConfigUtils.USER_ID = base.getData();
							ConfigUtils.USER_NICK_NAME = nickName;
							ConfigUtils.USER_IMG_URL = imgUrl;
							// Saves the three fields just set, so the login is still there the
							// next time the app starts.
							ConfigUtils.saveConfig(mContext);
							showUser();
							showToast("登录成功");
						} else {
							showToast("登录失败：" + base.getMsg());
						}
					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {
						showToast("登录失败：" + errorMsg);
					}

					@Override
					public void onFinish() {
						// Runs after both onSuccess and onFailure, so the dialog opened in onStart
						// is always closed.
						hideSimpleLoadingDialog();
					}
				}));
	}

	/**
	 * Logged out (USER_ID "") shows the login rows; logged in shows the name and the avatar.
	 */
	private void showUser() {
		boolean loggedIn = !"".equals(ConfigUtils.USER_ID);
		loginLayout.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
		loginAfterLayout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
		exitBtn.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
		if (loggedIn) {
			nameTV.setText(ConfigUtils.USER_NICK_NAME);
			// The R.drawable.user placeholder is shown until Glide has loaded the avatar URL, or
			// in its place if no avatar loads.
			Glide.with(this).load(ConfigUtils.USER_IMG_URL).placeholder(R.drawable.user).into(userIV);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs every time the screen comes back, so a night-mode change made on another screen,
		// such as the system settings, shows here on return.
		loadRes4Mode();
	}

	@Override
	public void loadRes4Mode() {
		int bg = ConfigUtils.NIGHT_MODE ? R.color.black : R.color.white;
		int text = ConfigUtils.NIGHT_MODE ? R.color.white : R.color.black;
		rootLayout.setBackgroundColor(getColor(bg));
		commonTopBarLayout.setBackgroundColor(getColor(bg));
		backIV.setBackgroundResource(ConfigUtils.NIGHT_MODE ? R.drawable.back_night_bg : R.drawable.back_bg);
		titleTV.setTextColor(getColor(text));
		nameTV.setTextColor(getColor(text));
		// These labels are not kept in fields, so each one is looked up again whenever the mode is
		// applied.
		int[] labels = {R.id.tv, R.id.tv_sina, R.id.tv_weixin, R.id.tv_collection, R.id.tv_tugua,
				R.id.tv_wenzhang, R.id.tv_yitu, R.id.tv_system};
		for (int id : labels) {
			((TextView) findViewById(id)).setTextColor(getColor(text));
		}
	}
}
