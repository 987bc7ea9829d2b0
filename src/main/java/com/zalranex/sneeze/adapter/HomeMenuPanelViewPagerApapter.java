/*
 * A two-page pager for the home menu panel. Page 0 holds the favorites button, the day/night
 * toggle and a button that moves to page 1. Page 1 holds four text-size choices. Clicks write the
 * global ConfigUtils.NIGHT_MODE or ConfigUtils.TEXT_SIZE and then notify HomeActivity through the
 * callbacks passed to the constructor. The view fields are filled only when their page is
 * instantiated, so click handling and restoreBg depend on that page already being built.
 */
package com.zalranex.sneeze.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalranex.sneeze.HomeActivity;
import com.zalranex.sneeze.R;
import com.zalranex.sneeze.entry.ConfigUtils;

/**
 * 主界面----菜单面板viewpager
 *
 */
public class HomeMenuPanelViewPagerApapter extends PagerAdapter {

	/**
	 * Assigned only when page 1 is instantiated; restoreBg uses all four, so it must not run
	 * before that page exists.
	 */
	TextView tv_size_13;
	TextView tv_size_16;
	TextView tv_size_18;
	TextView tv_size_20;
	/**
	 * Null until page 0 is instantiated, and replaced each time that page is rebuilt.
	 */
	public ImageView favoritesIV;
	public TextView nightTV;
	
	SparseArray<View> viewArray = new SparseArray<>();
	HomeActivity mainActivity;
	HomeActivity.DayNightSwitch dayNightSwitch;
	HomeActivity.TextSizeSwitch sizeSwitch;
	
	/**
	 * The context is cast to HomeActivity, so any other Context throws ClassCastException here.
	 */
	public HomeMenuPanelViewPagerApapter(Context mContext, HomeActivity.DayNightSwitch dayNightSwitch, HomeActivity.TextSizeSwitch textSizeSwitch) {
		mainActivity = (HomeActivity) mContext;
		this.dayNightSwitch = dayNightSwitch;
		sizeSwitch = textSizeSwitch;
	}
	public ImageView getFavoritesIV() {
		return favoritesIV;
	}

	@Override
	public int getCount() {
		// Fixed at two pages: position 0 is the main menu and position 1 the text-size chooser,
		// the only positions instantiateItem handles.
		return 2;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object removed is the page view itself, because instantiateItem returns the view as
		// its key.
		container.removeView((View) object);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null;
		ImageView nightThemeIV;
		ImageView textSizeSetIV;
		if (position == 0) {
			view = View.inflate(mainActivity, R.layout.home_menu_vp_pager1_layout, null);
			favoritesIV = (ImageView) view.findViewById(R.id.favoritesIV);
			nightTV     = (TextView)  view.findViewById(R.id.nightTV);
			nightThemeIV = (ImageView) view.findViewById(R.id.nightThemeIV);
			textSizeSetIV = (ImageView) view.findViewById(R.id.textSizeSetIV);
			//昼夜背景与文字动态切换
			if (ConfigUtils.NIGHT_MODE) {
				nightThemeIV.setBackgroundResource(R.drawable.sunny);
				nightTV.setText("日间模式");
			} else {
				nightThemeIV.setBackgroundResource(R.drawable.night);
				nightTV.setText("夜间模式");
			}
			//点击监听
			favoritesIV.setOnClickListener(clickListener);
			nightThemeIV.setOnClickListener(clickListener);
			textSizeSetIV.setOnClickListener(clickListener);
			//判断用户是否登录,初始化收藏按钮的样式
			if (ConfigUtils.USER_ID.equals("")) {
				favoritesIV.setBackgroundResource(R.drawable.collection_nor);
			} else {
				favoritesIV.setBackgroundResource(R.drawable.collection);
			}
		} else if (position == 1) {
			view = View.inflate(mainActivity, R.layout.home_menu_vp_pager2_layout, null);

			tv_size_13 = (TextView) view.findViewById(R.id.tv_size_13);
			tv_size_16 = (TextView) view.findViewById(R.id.tv_size_16);
			tv_size_18 = (TextView) view.findViewById(R.id.tv_size_18);
			tv_size_20 = (TextView) view.findViewById(R.id.tv_size_20);

			tv_size_13.setOnClickListener(clickListener);
			tv_size_16.setOnClickListener(clickListener);
			tv_size_18.setOnClickListener(clickListener);
			tv_size_20.setOnClickListener(clickListener);
			
			// Borders the button for the current TEXT_SIZE; a value outside the four cases leaves
			// all four without a border.
			switch (ConfigUtils.TEXT_SIZE) {
				case ConfigUtils.TextSize.SIZE_13:
					restoreBg(tv_size_13);
					break;
				case ConfigUtils.TextSize.SIZE_16:
					restoreBg(tv_size_16);
					break;
				case ConfigUtils.TextSize.SIZE_18:
					restoreBg(tv_size_18);
					break;
				case ConfigUtils.TextSize.SIZE_20:
					restoreBg(tv_size_20);
					break;
			}
		}
		container.addView(view);
		return view;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Matching by identity works because instantiateItem returns the page view as the key
		// object.
		return view == object;
	}
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View view) {
			// Dispatches on the clicked view's id. The night toggle flips NIGHT_MODE, updates its
			// own icon and nightTV, and only then passes the new value to dayNightSwitch. Each
			// size button stores its size in TEXT_SIZE before calling
			// sizeSwitch.onTextSizeSettingChanged, so listeners read the new size.
			switch (view.getId()) {
				case R.id.favoritesIV:
					//判断用户是否登录
					if (ConfigUtils.USER_ID.equals("")) {
						mainActivity.showToast("请先登录");
					} else {
						// Reached only with a non-empty USER_ID; the favoriting itself is
						// delegated to HomeActivity.shareAction.
						mainActivity.shareAction(HomeActivity.ShareType.FAVORITES);
					}
					break;
				//夜间模式切换
				case R.id.nightThemeIV:
					//如果已经是夜间模式
					if (ConfigUtils.NIGHT_MODE) {
						//背景改为"夜间模式"
						view.setBackgroundResource(R.drawable.night);	
						//文字改为"夜间模式"
						nightTV.setText("夜间模式");
						//切换成日间模式
						ConfigUtils.NIGHT_MODE = false;
						//切换日夜模式
						dayNightSwitch.onChanged(ConfigUtils.NIGHT_MODE);
					} else {
						//文字动态切换
						nightTV.setText("日间模式");
						//背景动态切换
						view.setBackgroundResource(R.drawable.sunny);
						//切换成夜间模式
						ConfigUtils.NIGHT_MODE = true;
						//切换日夜模式
						dayNightSwitch.onChanged(ConfigUtils.NIGHT_MODE);
					}
					break;
				//文字大小设置
				case R.id.textSizeSetIV:
					//跳转到文字大小设置panel
					mainActivity.setViewPager.setCurrentItem(1);
					break;
				//小号字
				case R.id.tv_size_13:
					//文字大小设置
					ConfigUtils.TEXT_SIZE = ConfigUtils.TextSize.SIZE_13;
					//恢复背景
					restoreBg(view);
					//更新文字大小
					sizeSwitch.onTextSizeSettingChanged();
					break;
				//中号字
				case R.id.tv_size_16:
					//文字大小设置
					ConfigUtils.TEXT_SIZE = ConfigUtils.TextSize.SIZE_16;
					//恢复背景
					restoreBg(view);
					//更新文字大小
					sizeSwitch.onTextSizeSettingChanged();
					break;
				//大号字
				case R.id.tv_size_18:
					//文字大小设置
					ConfigUtils.TEXT_SIZE = ConfigUtils.TextSize.SIZE_18;
					//恢复背景
					restoreBg(view);
					//更新文字大小
					sizeSwitch.onTextSizeSettingChanged();
					break;
				//超大号字
				case R.id.tv_size_20:
					//文字大小设置
					ConfigUtils.TEXT_SIZE = ConfigUtils.TextSize.SIZE_20;
					//恢复背景
					restoreBg(view);
					//更新文字大小
					sizeSwitch.onTextSizeSettingChanged();
					break;
			}
		}
	};

	/**
	 * 恢复背景,清除所有字号按钮的背景后给选中项加边框
	 */
	private void restoreBg (View view) {
		// Clears all four backgrounds before bordering the chosen one, so one button stays
		// highlighted; e.g. tapping tv_size_18 after tv_size_13 removes the 13 border.
		tv_size_13.setBackgroundResource(0);
		tv_size_16.setBackgroundResource(0);
		tv_size_18.setBackgroundResource(0);
		tv_size_20.setBackgroundResource(0);
		view.setBackgroundResource(R.drawable.kuang);
	}
}
