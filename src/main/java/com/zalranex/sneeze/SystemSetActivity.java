/*
 * A settings screen that lets the user pick the reading background, text size and push on/off,
 * clear the cache, rate the app and check for updates. The choices are written to static
 * ConfigUtils fields, which other screens read. loadRes4Mode repaints this screen from those
 * fields on every resume and after each background click. The cache size arrives asynchronously: a
 * reflective package-size query calls PkgSizeObserver, which writes the label on the UI thread.
 * The update check posts to a server, compares version codes, and opens a popup holding the
 * download link when the server's version is newer.
 */
package com.zalranex.sneeze;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.zalranex.sneeze.base.BaseActivity;
import com.zalranex.sneeze.entry.Base;
import com.zalranex.sneeze.entry.ConfigUtils;
import com.zalranex.sneeze.entry.VersionEntry;
import com.zalranex.sneeze.http.LoadDatahandler;
import com.zalranex.sneeze.http.MyAsyncHttpResponseHandler;
import com.zalranex.sneeze.http.MyHttpClient;
import com.zalranex.sneeze.utils.DataCleanManager;

import java.lang.reflect.Method;

/**
 * A single onClick, switching on the view ID, serves every clickable row that initListener
 * registers.
 */
public class SystemSetActivity extends BaseActivity implements
		View.OnClickListener {

	// ViewInjector
	@InjectView(R.id.titleTV)
	protected TextView titleTV;
	@InjectView(R.id.switch_id)
	protected Switch mSwitch;
	@InjectView(R.id.iv_defult_bg)
	protected ImageView iv_defult;
	@InjectView(R.id.backIV)
	protected ImageView backIV;
	@InjectView(R.id.iv_yellow_bg)
	protected ImageView iv_yellow;
	@InjectView(R.id.backLayout)
	protected View backLayout;
	@InjectView(R.id.iv_green_bg)
	protected ImageView iv_green;
	// ViewInjector

	protected RelativeLayout mLayout_defult,mLayout_green,mLayout_yellow, mLayout_cachesize, mLayout_score,
			mLayout_update,mLayout_12,mLayout_16,mLayout_18,mLayout_20;
	protected LinearLayout mLayout_back, mLayout_bg,mLayout_clean,mLayout_collection,mLayout_ziti,mLayout_setbg;
	protected RelativeLayout mLayout_top,mLayout_down;
	protected static final String ATTR_PACKAGE_STATS = "PackageStats";
	protected TextView tv_ziti, tv_number, tv_update, tv_score, tv_new,tv_13,tv_16,tv_18,tv_20,tv_title,tv_collection,tv_tugua,
	tv_duanzi,tv_wenzhang,tv_yitu,tv_bg,tv_down,tv_clean;
	/**
	 * Created lazily on the first update check, then reused by later checks.
	 */
	AlertDialog progressDialog;
	/**
	 * Filled by getVerCord; stays -1 if the package lookup fails, so any server version compares
	 * as newer.
	 */
	protected int vercord;
	/**
	 * versionName is set as a side effect of getVerCord. vername and verurl are filled only when
	 * the server reports a newer version, and are read by showPopWindow.
	 */
	protected String vername, versionName,verurl;
	protected PopupWindow mPopupWindow;

	@Override
	protected void init() {
		titleTV.setText("系统设置");
		mLayout_back = (LinearLayout) findViewById(R.id.backLayout);
		mLayout_defult = (RelativeLayout) findViewById(R.id.rl_defult_bg);
		mLayout_green = (RelativeLayout) findViewById(R.id.rl_green_bg);
		mLayout_yellow = (RelativeLayout) findViewById(R.id.rl_yellow_bg);
		iv_defult= (ImageView) findViewById(R.id.iv_defult_bg);
		iv_green = (ImageView) findViewById(R.id.iv_green_bg);
		iv_yellow = (ImageView) findViewById(R.id.iv_yellow_bg);
		mLayout_bg=(LinearLayout) findViewById(R.id.ll_quan_bg);
		mLayout_top=(RelativeLayout) findViewById(R.id.commonTopBarLayout);
		mLayout_clean=(LinearLayout) findViewById(R.id.ll_clean);
		mLayout_down=(RelativeLayout) findViewById(R.id.rl_down);
		mLayout_setbg=(LinearLayout) findViewById(R.id.ll_bg);
		mLayout_ziti=(LinearLayout) findViewById(R.id.ll_ziti);
		tv_title=(TextView) findViewById(R.id.titleTV);
		mLayout_collection=(LinearLayout) findViewById(R.id.ll_collection);
		tv_collection=(TextView) findViewById(R.id.tv_collection);
		tv_tugua=(TextView) findViewById(R.id.tv_tugua);
		tv_duanzi=(TextView) findViewById(R.id.tv_duanzi);
		tv_wenzhang=(TextView) findViewById(R.id.tv_wenzhang);
		tv_yitu=(TextView) findViewById(R.id.tv_yitu);
		tv_ziti=(TextView) findViewById(R.id.tv_ziti);
		tv_bg=(TextView) findViewById(R.id.tv_bg);
		tv_down=(TextView) findViewById(R.id.tv_down);
		tv_clean=(TextView) findViewById(R.id.tv_clean);
		tv_number=(TextView) findViewById(R.id.tv_size);
		tv_update=(TextView) findViewById(R.id.tv_check);
		tv_score=(TextView) findViewById(R.id.tv_scroe);
		tv_new=(TextView) findViewById(R.id.tv_new);
		mLayout_cachesize = (RelativeLayout) findViewById(R.id.rl_clean);
		mLayout_score = (RelativeLayout) findViewById(R.id.rl_appscore);
		mLayout_update = (RelativeLayout) findViewById(R.id.rl_update);
		// The starting state comes from the static flag that the switch listener keeps up to date.
		mSwitch.setChecked(ConfigUtils.IS_PUSH_TUGUA);
		mLayout_12=(RelativeLayout) findViewById(R.id.rl_size_12);
		mLayout_16=(RelativeLayout) findViewById(R.id.rl_size_16);
		mLayout_18=(RelativeLayout) findViewById(R.id.rl_size_18);
		mLayout_20=(RelativeLayout) findViewById(R.id.rl_size_20);
		tv_13=(TextView) findViewById(R.id.tv_size_13);
		tv_16=(TextView) findViewById(R.id.tv_size_16);
		tv_18=(TextView) findViewById(R.id.tv_size_18);
		tv_20=(TextView) findViewById(R.id.tv_size_20);
		// Only starts the size query; tv_number is filled later by PkgSizeObserver.
		getpkginfo("com.zalranex.sneeze");
		// Must run before the next line, because getVerCord is what sets versionName.
		vercord = getVerCord();
		tv_new.setText(versionName);
	}

	@Override
	protected int initLayout() {
		return R.layout.activity_system_set;
	}
    /**
     * Clears the frame from all four size labels, then draws it on the given one, so only one is
     * ever highlighted.
     */
    private void restoreBg(TextView mTextView){
    	tv_13.setBackgroundResource(0);
    	tv_16.setBackgroundResource(0);
    	tv_18.setBackgroundResource(0);
    	tv_20.setBackgroundResource(0);
    	mTextView.setBackgroundResource(R.drawable.kuang);
    }
	@Override
	protected void initListener() {
		mLayout_back.setOnClickListener(this);
		mLayout_defult.setOnClickListener(this);
		mLayout_green.setOnClickListener(this);
		mLayout_yellow.setOnClickListener(this);
		mLayout_12.setOnClickListener(this);
		mLayout_16.setOnClickListener(this);
		mLayout_18.setOnClickListener(this);
		mLayout_20.setOnClickListener(this);
		mLayout_cachesize.setOnClickListener(this);
		mLayout_score.setOnClickListener(this);
		mLayout_update.setOnClickListener(this);
		// Resumes or stops push delivery, and stores the choice in ConfigUtils.IS_PUSH_TUGUA so
		// that init restores it next time.
		mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					JPushInterface.resumePush(mContext);
				} else {
					JPushInterface.stopPush(mContext);
				}
				mSwitch.setChecked(isChecked);
				ConfigUtils.IS_PUSH_TUGUA = isChecked;
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each background case turns night mode off and stores a colour resource ID. It moves the
		// frame to the chosen swatch, then calls loadRes4Mode so the page background takes the new
		// colour at once.
		case R.id.rl_defult_bg:
			ConfigUtils.NIGHT_MODE = false;
			ConfigUtils.READ_BACKGROUND = R.color.read_bg_white;
			iv_defult.setBackgroundResource(R.drawable.kuang);
			iv_green.setBackgroundResource(0);
			iv_yellow.setBackgroundResource(0);
			loadRes4Mode();
			break;
		case R.id.rl_green_bg:
			ConfigUtils.NIGHT_MODE = false;
			ConfigUtils.READ_BACKGROUND = R.color.read_bg_green;
			iv_defult.setBackgroundResource(0);
			iv_green.setBackgroundResource(R.drawable.kuang);
			iv_yellow.setBackgroundResource(0);
			loadRes4Mode();
			break;
		case R.id.rl_yellow_bg:
			ConfigUtils.NIGHT_MODE = false;
			ConfigUtils.READ_BACKGROUND = R.color.read_bg_yellow;
			iv_defult.setBackgroundResource(0);
			iv_green.setBackgroundResource(0);
			iv_yellow.setBackgroundResource(R.drawable.kuang);
			loadRes4Mode();
			break;
		case R.id.rl_clean:
			// The size shown is the internal cache, so that is cleared along with the external one.
			DataCleanManager.cleanInternalCache(this);
			DataCleanManager.cleanExternalCache(this);
			// The toast reads the label's current text, so it must come before the label is reset
			// to "0".
			showToast("清除了"
					+ tv_number.getText() + "缓存");
			tv_number.setText("0");
			break;
		case R.id.rl_update:
			checkUpDate();
			break;
		case R.id.rl_appscore:
			// Opens the store page for this package through a market URI. If no app can handle it,
			// ActivityNotFoundException is caught and a toast is shown instead.
			Uri uri = Uri.parse("market://details?id="
					+ getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				showToast("没有找到应用市场");
			}
			break;
		// The size cases store the choice and move the frame directly, without loadRes4Mode,
		// because text colours do not depend on size. The row rl_size_12 maps to SIZE_13 and
		// tv_13.
		case R.id.rl_size_12:
			ConfigUtils.TEXT_SIZE=ConfigUtils.TextSize.SIZE_13;
			tv_13.setBackgroundResource(R.drawable.kuang);
			tv_16.setBackgroundResource(0);
			tv_18.setBackgroundResource(0);
			tv_20.setBackgroundResource(0);
			break;
		case R.id.rl_size_16:
			ConfigUtils.TEXT_SIZE=ConfigUtils.TextSize.SIZE_16;
			tv_13.setBackgroundResource(0);
			tv_16.setBackgroundResource(R.drawable.kuang);
			tv_18.setBackgroundResource(0);
			tv_20.setBackgroundResource(0);
			break;
		case R.id.rl_size_18:
			ConfigUtils.TEXT_SIZE=ConfigUtils.TextSize.SIZE_18;
			tv_13.setBackgroundResource(0);
			tv_16.setBackgroundResource(0);
			tv_18.setBackgroundResource(R.drawable.kuang);
			tv_20.setBackgroundResource(0);
			break;
		case R.id.rl_size_20:
			ConfigUtils.TEXT_SIZE=ConfigUtils.TextSize.SIZE_20;
			tv_13.setBackgroundResource(0);
			tv_16.setBackgroundResource(0);
			tv_18.setBackgroundResource(0);
			tv_20.setBackgroundResource(R.drawable.kuang);
			break;
		case R.id.backLayout:
			onBackPressed();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Repaints from ConfigUtils so that settings changed elsewhere show when the user returns. It
	 * relies on the views that init looked up.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadRes4Mode();
	}

	/**
	 * The package manager may call back off the UI thread, so the label is written through
	 * runOnUiThread. Null stats give an empty label; the succeeded flag is not consulted.
	 */
	public class PkgSizeObserver extends IPackageStatsObserver.Stub {
		@Override
		public void onGetStatsCompleted(final PackageStats pStats,
				boolean succeeded) throws RemoteException {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					String infoString = "";
					if (pStats != null) {
						infoString += formatFileSize(pStats.cacheSize);
					}
					tv_number.setText(infoString);
				}
			});
		}
	}

	/**
	 * getPackageSizeInfo is looked up by name and invoked reflectively. Any exception from the
	 * lookup or the call is swallowed, and tv_number then keeps the text from its layout.
	 */
	private void getpkginfo(String pkg) {
		PackageManager pm = SystemSetActivity.this.getPackageManager();
		try {
			Method method = pm.getClass().getMethod("getPackageSizeInfo",
					String.class, IPackageStatsObserver.class);
			method.invoke(pm, pkg, new PkgSizeObserver());
		} catch (Exception ex) {
		}
	}

	/**
	 * Picks GB, MB, KB or B by threshold, then keeps two digits after the point by cutting the
	 * string, which truncates rather than rounds. Example: 1536 gives 1.5f, whose string "1.5" has
	 * its point at index 1; "1.5000".substring(0, 4) is "1.50", so the result is "1.50KB". 500
	 * gives "500B".
	 */
	public static String formatFileSize(long fileS) {
		int sub_string;
		String fileSizeString = null;
		if (fileS >= 1024 * 1024 * 1024) {
			sub_string = String.valueOf(((float) fileS / (1024 * 1024 * 1024)))
					.indexOf(".");

			// Appending "000" guarantees at least two characters after the point, so the substring
			// cannot overrun. For example, 2.0f becomes "2.0000", which is cut to "2.00".
			fileSizeString = ((float) fileS / (1024 * 1024 * 1024) + "000")
					.substring(0, sub_string + 3) + "GB";
		} else if (fileS >= 1024 * 1024) {
			sub_string = String.valueOf(((float) fileS / (1024 * 1024)))
					.indexOf(".");
			fileSizeString = ((float) fileS / (1024 * 1024) + "000")
					.substring(0, sub_string + 3) + "MB";
		} else if (fileS >= 1024) {
			sub_string = String.valueOf(((float) fileS / 1024)).indexOf(".");
			fileSizeString = ((float) fileS / 1024 + "000").substring(0,
					sub_string + 3) + "KB";
		} else if (fileS < 1024) {
			fileSizeString = Long.toString(fileS) + "B";
		}
		return fileSizeString;
	}

	/**
	 * Returns this package's version code and stores its version name in versionName. If the name
	 * is not found, it logs the error and returns -1.
	 */
	@SuppressWarnings("deprecation")
	private int getVerCord() {
		int vercord = -1;
		try {
			PackageInfo packageInfo = this.getPackageManager().getPackageInfo(
					"com.zalranex.sneeze", 0);
			vercord = packageInfo.versionCode;
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return vercord;
	}

	/**
	 * Shows the progress dialog while a POST to the upgrade endpoint runs, and cancels it when the
	 * request finishes. On success it decides between the update popup and a toast saying the app
	 * is up to date.
	 */
	private void checkUpDate() {
		if (progressDialog == null) {
			progressDialog = createProgressDialog();
		}
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage("版本检查中...");
		MyHttpClient.getInstance(this).post("http://appb.newsfeed.example/index.php?s=/Home/api/upgrade.html",
				new MyAsyncHttpResponseHandler(new LoadDatahandler() {
					@Override
					public void onStart() {
						super.onStart();
						progressDialog.show();
					}

					@Override
					public void onSuccess(String data) {
						super.onSuccess(data);
						// An error code of 0 means the data field holds version JSON. Any other
						// code is reported to the user as "already up to date".
						Base mBase=JSON.parseObject(data, Base.class);
						if (mBase.getError() == 0) {
							VersionEntry edition = JSON.parseObject(mBase.getData(),
									VersionEntry.class);
							// Example: local code 5 and server version 6 store the title and link,
							// then show the popup; equal or lower codes show the up-to-date toast.
							if (vercord < edition.getVersion()) {
								vername = edition.getTitle();
								verurl=edition.getDownload_link();
								showPopWindow();
							} else {
								showToast("已经是最新版本了");
							}
						}else{
							showToast("已经是最新版本了");
						}
					}

					@Override
					public void onFailure(String error, String message) {
						super.onFailure(error, message);
						// The toast shows the handler's failure message after a fixed prefix.
						showToast("检查失败：" + message);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						progressDialog.cancel();
					}
				}));
	}

	/**
	 * Inflates a full-screen, focusable popup whose title is vername. Tapping the outer frame or
	 * the cancel button only dismisses it. The update button opens verurl with ACTION_VIEW and
	 * then dismisses.
	 */
	private void showPopWindow() {
		View view = View.inflate(this, R.layout.alert_view_update_view, null);
		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				true);
		mPopupWindow.setOutsideTouchable(true);
		// An empty BitmapDrawable is set as the background, alongside setOutsideTouchable, for the
		// popup's touch handling.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		FrameLayout frameLayout = (FrameLayout) view
				.findViewById(R.id.frament);
        TextView tv_title=(TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(vername);
		frameLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mPopupWindow.dismiss();
			}
		});
		Button btn_upadte = (Button) view.findViewById(R.id.btn_update);
		btn_upadte.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			    Intent intent = new Intent();
		        intent.setAction(Intent.ACTION_VIEW);
		        // verurl comes straight from the server's download_link field, as stored by
		        // checkUpDate.
		        Uri content_url = Uri.parse(verurl);
		        intent.setData(content_url);
		        startActivity(intent);
		        mPopupWindow.dismiss();
			}
		});

		Button btn_clane = (Button) view.findViewById(R.id.btn_clane);
		btn_clane.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mPopupWindow.dismiss();
			}
		});
	}
	/**
	 * Maps the stored text size to its label and highlights it through restoreBg. An unrecognised
	 * value leaves the highlights as they were.
	 */
	private void setTextSizeUI() {
		 switch (ConfigUtils.TEXT_SIZE) {
		case ConfigUtils.TextSize.SIZE_13:
			restoreBg(tv_13);
			break;
		case ConfigUtils.TextSize.SIZE_16:
			restoreBg(tv_16);
			break;
		case ConfigUtils.TextSize.SIZE_18:
			restoreBg(tv_18);
			break;
		case ConfigUtils.TextSize.SIZE_20:
			restoreBg(tv_20);
			break;

		default:
			break;
		}
	}
	/**
	 * Moves the frame to the swatch matching the stored background colour. A value outside the
	 * three known colours changes nothing.
	 */
	private void setReadBgUI() {
		switch (ConfigUtils.READ_BACKGROUND) {
		case R.color.read_bg_white:
			iv_defult.setBackgroundResource(R.drawable.kuang);
			iv_green.setBackgroundResource(0);
			iv_yellow.setBackgroundResource(0);
			break;
		case R.color.read_bg_yellow:
			iv_defult.setBackgroundResource(0);
			iv_green.setBackgroundResource(0);
			iv_yellow.setBackgroundResource(R.drawable.kuang);
			break;
		case R.color.read_bg_green:
			iv_defult.setBackgroundResource(0);
			iv_green.setBackgroundResource(R.drawable.kuang);
			iv_yellow.setBackgroundResource(0);
			break;

		default:
			break;
		}
	}
	/**
	 * Re-applies the size and background highlights, then picks colours. In night mode the page is
	 * black, and sections are black with white text. Otherwise the page uses the chosen reading
	 * colour, and sections are white with black text. For example, a green choice gives a green
	 * page behind white rows with black labels.
	 */
	@Override
	public void loadRes4Mode() {
		setTextSizeUI();
		setReadBgUI();
		int bgColor, textColor;
		if (ConfigUtils.NIGHT_MODE) {
			backIV.setBackgroundResource(R.drawable.back_night_bg);
			mLayout_bg.setBackgroundColor(getResources().getColor(R.color.black));
			bgColor=R.color.black;
			textColor = R.color.white;
		} else {
			backIV.setBackgroundResource(R.drawable.back_bg);
			// READ_BACKGROUND holds a colour resource ID, not a colour value, so it is resolved
			// through getResources().getColor.
			mLayout_bg.setBackgroundColor(getResources().getColor(ConfigUtils.READ_BACKGROUND));
			bgColor=R.color.white;
			textColor = R.color.black;
		}
			// bgColor and textColor are resource IDs too, resolved by getColor for every section
			// and label listed below.
			mLayout_top.setBackgroundColor(getColor(bgColor));
			mLayout_clean.setBackgroundColor(getColor(bgColor));
			mLayout_down.setBackgroundColor(getColor(bgColor));
			mLayout_setbg.setBackgroundColor(getColor(bgColor));
			mLayout_ziti.setBackgroundColor(getColor(bgColor));
			mLayout_collection.setBackgroundColor(getColor(bgColor));
			tv_13.setTextColor(getColor(textColor));
			tv_16.setTextColor(getColor(textColor));
			tv_18.setTextColor(getColor(textColor));
			tv_20.setTextColor(getColor(textColor));
			tv_title.setTextColor(getColor(textColor));
			tv_collection.setTextColor(getColor(textColor));
			tv_tugua.setTextColor(getColor(textColor));
			tv_wenzhang.setTextColor(getColor(textColor));
			tv_yitu.setTextColor(getColor(textColor));
			tv_duanzi.setTextColor(getColor(textColor));
			tv_ziti.setTextColor(getColor(textColor));
			tv_bg.setTextColor(getColor(textColor));
			tv_down.setTextColor(getColor(textColor));
			tv_clean.setTextColor(getColor(textColor));
			tv_number.setTextColor(getColor(textColor));
			tv_update.setTextColor(getColor(textColor));
			tv_score.setTextColor(getColor(textColor));
			tv_new.setTextColor(getColor(textColor));
	}

}
