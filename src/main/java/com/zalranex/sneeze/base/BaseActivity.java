/*
 * Provides the shared lifecycle for the app's activities. onCreate sets the subclass layout from
 * initLayout, creates a Volley queue, binds views with ButterKnife, then calls init and
 * initListener in that order, registers with the application and schedules delayedLoad. onStop
 * records the leave time and flags when the whole app went to the background. onResume then uses
 * that flag and a day comparison to lay a full-window image over the screen for 2.5 seconds, whose
 * picture is fetched over HTTP. Toast and dialogs are cached per activity and reused by
 * BaseFragment, and onDestroy undoes the onCreate registrations.
 */
package com.zalranex.sneeze.base;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.zalranex.sneeze.HomeActivity;
import com.zalranex.sneeze.R;
import com.zalranex.sneeze.WelcomeActivity;
import com.zalranex.sneeze.entry.Base;
import com.zalranex.sneeze.entry.ConfigUtils;
import com.zalranex.sneeze.http.LoadDatahandler;
import com.zalranex.sneeze.http.MyAsyncHttpResponseHandler;
import com.zalranex.sneeze.http.MyHttpClient;
import com.zalranex.sneeze.utils.Tool;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity {

	protected Context mContext;
	protected SneezeApplication mAplication;
	public LayoutInflater mInflater;

	protected RequestQueue mRequestQueue;

	/**
	 * One Handler shared by every subclass; its delayed runnables run on the looper of the thread
	 * that first loads this class.
	 */
	protected static Handler mHandler = new Handler();
	private Toast toast;
	private AlertDialog mDialog;
	private AlertDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mAplication = (SneezeApplication) getApplication();
		mContext = this;
		mInflater = getLayoutInflater();
		// Must come before ButterKnife.inject, which looks up views in the layout just set.
		setContentView(initLayout());

		mRequestQueue = Volley.newRequestQueue(mContext);

		ButterKnife.inject(this);

		// Runs after injection so subclasses can use bound views; listeners are wired only after
		// init.
		init();
		initListener();

		mAplication.addActivity(this);

		// Subclass work in delayedLoad starts 200 ms after onCreate returns.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				delayedLoad();
			}
		}, 200);

	}

	public RequestQueue getRequestQueue() {
		return mRequestQueue;
	}

	protected abstract int initLayout();

	protected abstract void init();

	protected abstract void initListener();

	public abstract void loadRes4Mode();

	/**
	 * Empty by default; overrides run from the delayed runnable posted in onCreate.
	 */
	protected void delayedLoad() {
	}

	ImageView adIV;
	ViewGroup decorView;
	/**
	 * Returns early with no network, otherwise adds the welcome layout (its root must be an
	 * ImageView for the cast) on top of the decor view. The overlay is removed after 2500 ms, and
	 * the image is filled in by the HTTP reply or set to the bundled logo on failure.
	 */
	private void showADView() {
		if (!Tool.isNetworkAvailable(mContext)) {
			return;
		}
		if (decorView == null) {
			decorView = (ViewGroup) getWindow().getDecorView();
		}

		adIV = (ImageView) mInflater.inflate(R.layout.activity_welcome, null);
		if(ConfigUtils.NIGHT_MODE){
			adIV.setBackgroundColor(getColor(R.color.black));
		}else{
			adIV.setBackgroundColor(Color.WHITE);			
		}
		decorView.addView(adIV);
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// adIV is set to null only here; clearing it also makes a late HTTP reply skip
				// loading into the removed view.
				if(adIV != null){
					adIV.setVisibility(View.GONE);
					decorView.removeView(adIV);
					adIV = null;
				}else{
					return;
				}
			}

		}, 2500);
		MyHttpClient.getInstance(BaseActivity.this).get(
				"http://api.sneeze.example/index.php?s=/Home/api/loading_pic", new MyAsyncHttpResponseHandler(
						new LoadDatahandler() {
							
							@Override
							public void onSuccess(String data) {
								Base base = JSON.parseObject(data, Base.class);
								// An error code of 0 marks success, and the image is loaded only
								// while the overlay still exists.
								if(base.getError() == 0 && adIV != null){
									Glide.with(BaseActivity.this).load(base.getData()).centerCrop().crossFade().into(adIV);
								}
							}
							
							@Override
							public void onFailure(String code, String errorMsg) {
								super.onFailure(code, errorMsg);
								if(adIV != null)
									adIV.setImageResource(R.drawable.logo_welcome);
							}
						}));
	}

	/**
	 * Set in onStop when no foreground process of this package remains, cleared on every resume.
	 */
	boolean isBackgrounder = false;
	
	@Override
	protected void onResume() {
		super.onResume();
		//如果从后台切换回来  显示广告
		if (isBackgrounder && getClass() != WelcomeActivity.class && isSecondDay()) {
			showADView();
		}
		isBackgrounder = false;
	}

	long leaveTime;

	/**
	 * True for any later day. For example, leaving on the 31st and returning on the 1st of the
	 * next month gives true.
	 */
	private boolean isSecondDay() {
		// Each date maps to (year*12+month)*31+day, which keeps calendar order because day is at
		// most 31; for example Jan 31 gives 372y+31 and Feb 1 gives 372y+32.
		Date currDate = new Date(System.currentTimeMillis());
		Date leaveDate = new Date(leaveTime);
		return (currDate.getYear() * 12 + currDate.getMonth()) * 31 + currDate.getDate()
				> (leaveDate.getYear() * 12 + leaveDate.getMonth()) * 31 + leaveDate.getDate();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onStop also runs when switching between this app's own activities, so only a missing
		// foreground process counts as going to the background.
		if (!isAppOnForeground()) {
			isBackgrounder = true;
		}
		//如果activity取消显示，广告也取消隐藏
		if (adIV != null && decorView != null) {
			adIV.setVisibility(View.GONE);
			decorView.removeView(adIV);
		}
		// Recorded on every stop, so isSecondDay compares with the most recent departure.
		leaveTime = System.currentTimeMillis();
	}

	/**
	 * 判断应用是否在前台
	 */
	public boolean isAppOnForeground() {
		boolean result = false;
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		// Matches by process name equal to the package name; a null process list yields false.
		for (RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * One Toast is reused, so quick repeated calls replace the shown text instead of queueing new
	 * toasts.
	 */
	public void showToast(String text, int duration) {
		if (toast == null) {
			toast = Toast.makeText(mContext, text, duration);
		}
		toast.setText(text);
		toast.setDuration(duration);
		toast.show();
	}

	public void showToast(String text) {
		showToast(text, Toast.LENGTH_SHORT);
	}

	public void showSimpleLoadingDialog() {
		showSimpleLoadingDialog("请稍等...");
	}

	/**
	 * Reuses the cached dialog from createProgressDialog, resetting its message on each call;
	 * hiding only cancels it and keeps the instance.
	 */
	public void showSimpleLoadingDialog(String msg) {
		mProgressDialog = createProgressDialog();
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
	}

	public void hideSimpleLoadingDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.cancel();
		}
	}

	/**
	 * Created lazily and cached; fragments get the same instance through BaseFragment.getDialog.
	 */
	protected AlertDialog createDialog() {
		if (mDialog == null)
			mDialog = new Builder(mContext).create();
		return mDialog;
	}

	protected AlertDialog createProgressDialog() {
		if (mProgressDialog == null)
			mProgressDialog = new ProgressDialog(mContext);
		return mProgressDialog;
	}

	/**
	 * With nothing focused, getCurrentFocus returns null and the resulting exception is swallowed,
	 * so the call does nothing.
	 */
	public void hideInputMethod() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
		}
	}

	public void refreshOptionsMenu() {
		getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
	}

	/**
	 * Clears the framework's cached hardware-menu-key flag through reflection so the action bar
	 * shows an overflow button; any failure is only printed.
	 */
	protected void setOverflowMenu() {
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final Drawable getDrawableRes(int id) {
		return getResources().getDrawable(id);
	}

	@Override
	protected void onDestroy() {
		// Cancels the HTTP requests tied to this context, including those of showADView.
		MyHttpClient.getInstance(mContext).cancelRequests(mContext, true);
		// Ends the queue's dispatcher threads, which would otherwise keep this activity alive.
		mRequestQueue.stop();
		mAplication.removeActivity(BaseActivity.this);
		// Settings are written to storage only when HomeActivity is destroyed.
		if (this.getClass() == HomeActivity.class) {
			ConfigUtils.saveConfig(mContext);
		}
		super.onDestroy();
	}

}
