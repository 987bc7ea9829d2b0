/*
 * Tests of settings kept in static ConfigUtils fields: push, reading background, text size, night
 * mode, cache cleaning, rating, update checks, and the loading picture shown on return.
 * SneezeApplication.onCreate reloads these fields from storage, so calling it directly acts as an
 * app restart. Screens apply a setting to their own views when it changes, and any screen built
 * later reads the saved value.
 */
package com.zalranex.sneeze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalranex.sneeze.base.BaseActivity;
import com.zalranex.sneeze.base.SneezeApplication;
import com.zalranex.sneeze.entry.ConfigUtils;
import com.zalranex.sneeze.fragment.DuanZiPagerFrament;
import com.zalranex.sneeze.fragment.LeHuoPagerFrament;
import com.zalranex.sneeze.fragment.TuGuaPagerFragment;
import com.zalranex.sneeze.fragment.YiTuPagerFrament;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

public class SettingsTest extends SneezeTestBase {

	/**
	 * Only for views whose background is a ColorDrawable; any other background throws
	 * ClassCastException.
	 */
	private static int colorOf(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	/**
	 * Returns the resource id a background was built from, or 0 for no background. This shows
	 * which option carries the kuang frame.
	 */
	private static int kuang(View view) {
		return view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void systemSettingsSwitchesPickAndClean() throws Exception {
		((SneezeApplication) RuntimeEnvironment.getApplication()).onCreate();
		SystemSetActivity set = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
		assertEquals(16, ConfigUtils.TEXT_SIZE);
		assertEquals(R.drawable.kuang, kuang(set.findViewById(R.id.tv_size_16)));
		assertEquals("1.0", ((TextView) set.findViewById(R.id.tv_new)).getText().toString());

		Switch push = (Switch) set.findViewById(R.id.switch_id);
		// Turning push off stops JPush and clears IS_PUSH_TUGUA; turning it back on resumes both.
		push.setChecked(false);
		assertTrue(JPushInterface.isPushStopped(set));
		assertFalse(ConfigUtils.IS_PUSH_TUGUA);
		push.setChecked(true);
		assertFalse(JPushInterface.isPushStopped(set));
		assertTrue(ConfigUtils.IS_PUSH_TUGUA);

		// READ_BACKGROUND holds the color resource id. The page takes that color, and the frame
		// moves from the default swatch to the green one.
		set.findViewById(R.id.rl_green_bg).performClick();
		assertEquals(R.color.read_bg_green, ConfigUtils.READ_BACKGROUND);
		assertEquals(set.getColor(R.color.read_bg_green), colorOf(set.findViewById(R.id.ll_quan_bg)));
		assertEquals(R.drawable.kuang, kuang(set.findViewById(R.id.iv_green_bg)));
		assertEquals(0, kuang(set.findViewById(R.id.iv_defult_bg)));

		// Row and label ids do not match one to one: rl_size_12 sets 13 and frames tv_size_13. The
		// other rows match their numbers.
		int[] rows = {R.id.rl_size_12, R.id.rl_size_16, R.id.rl_size_18, R.id.rl_size_20};
		int[] labels = {R.id.tv_size_13, R.id.tv_size_16, R.id.tv_size_18, R.id.tv_size_20};
		int[] sizes = {13, 16, 18, 20};
		for (int i = 0; i < rows.length; i++) {
			set.findViewById(rows[i]).performClick();
			assertEquals(sizes[i], ConfigUtils.TEXT_SIZE);
			// After each click exactly one label, the chosen one, carries the frame.
			for (int j = 0; j < labels.length; j++) {
				assertEquals(i == j ? R.drawable.kuang : 0, kuang(set.findViewById(labels[j])));
			}
		}

		// External storage is mounted so that the external cache is cleaned along with the
		// internal one.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File cached = new File(set.getExternalCacheDir(), "page.html");
		assertTrue(cached.createNewFile());
		File inside = new File(set.getCacheDir(), "image.png");
		assertTrue(inside.createNewFile());
		((TextView) set.findViewById(R.id.tv_size)).setText("4KB");
		set.findViewById(R.id.rl_clean).performClick();
		assertFalse(cached.exists());
		assertFalse(inside.exists());
		assertEquals("清除了4KB缓存", lastToast());
		assertEquals("0", ((TextView) set.findViewById(R.id.tv_size)).getText().toString());

		set.findViewById(R.id.rl_appscore).performClick();
		Intent rate = shadowOf(set).getNextStartedActivity();
		// Rating opens the market details URI for this package.
		assertEquals("market://details?id=com.zalranex.sneeze", rate.getDataString());
		// Without an app store the screen stays.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		set.findViewById(R.id.rl_appscore).performClick();
		assertEquals("没有找到应用市场", lastToast());
	}

	@Test
	public void updateCheckSaysNewestNewerOrFailed() throws Exception {
		SystemSetActivity set = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
		set.findViewById(R.id.rl_update).performClick();
		idleUntil(() -> "已经是最新版本了".equals(lastToast()));

		JSONObject upgrade = server.data.getJSONObject("upgrade");
		upgrade.put("version", 2);
		set.findViewById(R.id.rl_update).performClick();
		idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(upgrade.getString("title"), ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());

		server.data.put("upgrade", "not an object");
		try {
			set.findViewById(R.id.rl_update).performClick();
			idleUntil(() -> lastToast().startsWith("检查失败："));
		} finally {
			server.data.put("upgrade", upgrade);
		}
	}

	@Test
	public void homeOffersANewerVersionOnStart() throws Exception {
		// A newer version makes HomeActivity offer the update as it starts.
		server.data.getJSONObject("upgrade").put("version", 2);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.btn_clane).performClick();
		assertFalse(popup.isShowing());

		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The second start must show a new popup, not the one just dismissed.
		idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != popup);
		PopupWindow second = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		advance(600);
		// The update button opens the apk link with ACTION_VIEW and dismisses the popup.
		second.getContentView().findViewById(R.id.btn_update).performClick();
		Intent download = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://api.example/download/sneeze.apk", download.getDataString());
		assertFalse(second.isShowing());
	}

	@Test
	public void nightModeAndTextSizeReachEveryTabAndSurviveARestart() throws Exception {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = controller.get();
		TuGuaPagerFragment tugua = fragment(home, TuGuaPagerFragment.class);
		// The TuGua list is filled to 30 rows before the toggle so there are row views to check.
		idleUntil(() -> tugua.lvFragment != null && tugua.lvFragment.adapter.getCount() == 30);
		advance(600);
		home.findViewById(R.id.logoLayout).performClick();
		advance(300);
		home.findViewById(R.id.nightThemeIV).performClick();
		assertTrue(ConfigUtils.NIGHT_MODE);
		assertEquals("日间模式", ((TextView) home.findViewById(R.id.nightTV)).getText().toString());
		int black = home.getColor(R.color.black);
		assertEquals(black, colorOf(home.findViewById(R.id.buttomBarLayout)));
		assertEquals(black, colorOf(tugua.lvFragment.mListView));
		assertEquals(black, colorOf(fragment(home, LeHuoPagerFrament.class).getView().findViewById(R.id.mSLListView)));
		assertEquals(black, colorOf(fragment(home, DuanZiPagerFrament.class).getView().findViewById(R.id.mSLListView)));
		assertEquals(black, colorOf(fragment(home, YiTuPagerFrament.class).viewPager));

		// Page 1 of setViewPager holds the text-size options inside HomeActivity.
		home.setViewPager.setCurrentItem(1, false);
		advance(300);
		home.findViewById(R.id.tv_size_20).performClick();
		assertEquals(20, ConfigUtils.TEXT_SIZE);
		assertEquals(R.drawable.kuang, kuang(home.findViewById(R.id.tv_size_20)));
		ViewGroup list = tugua.lvFragment.mListView;
		TextView row = (TextView) tugua.lvFragment.adapter.getView(0, null, list).findViewById(R.id.tv_content);
		// getTextSize is in pixels, so 20 sp is 20 times scaledDensity.
		assertEquals(20f * home.getResources().getDisplayMetrics().scaledDensity, row.getTextSize(), 0.01f);

		// The statics are reset after destroy. onCreate must then bring back night mode and size
		// 20 from storage, which proves both were saved.
		controller.pause().stop().destroy();
		ConfigUtils.NIGHT_MODE = false;
		ConfigUtils.TEXT_SIZE = 16;
		((SneezeApplication) RuntimeEnvironment.getApplication()).onCreate();
		assertTrue(ConfigUtils.NIGHT_MODE);
		assertEquals(20, ConfigUtils.TEXT_SIZE);

		// On a screen taller than the settings, the page is dark to its foot.
		RuntimeEnvironment.setQualifiers("+h800dp");
		SystemSetActivity set = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
		assertReadable(set.getWindow().getDecorView(), black);
		View page = set.findViewById(R.id.ll_quan_bg);
		assertEquals(black, colorOf(page));
		assertEquals(((View) page.getParent()).getHeight(), page.getHeight());
	}

	/**
	 * Sets BaseActivity's private leaveTime by reflection to fake when the screen went to the
	 * background.
	 */
	private static void leaveAt(BaseActivity activity, long time) throws Exception {
		Field leave = BaseActivity.class.getDeclaredField("leaveTime");
		leave.setAccessible(true);
		leave.setLong(activity, time);
	}

	/**
	 * The loading picture counts as showing only while welcomeIV is the topmost child of the decor
	 * view.
	 */
	private static boolean covered(HomeActivity home) {
		ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
		return decor.getChildAt(decor.getChildCount() - 1).getId() == R.id.welcomeIV;
	}

	@Test
	public void backFromTheBackgroundOnALaterDayShowsTheLoadingPicture() throws Exception {
		// The ActivityManager reports no running processes for the whole test.
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.emptyList());
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = controller.get();

		// Leaving and returning on the same day leaves the screen uncovered.
		controller.pause().stop();
		controller.restart().start().resume();
		assertFalse(covered(home));

		controller.pause().stop();
		// The first day of this month minus one day is the last day of the previous month. The
		// time is therefore always an earlier day, even when the test runs on the 1st.
		Calendar lastMonth = Calendar.getInstance();
		lastMonth.set(Calendar.DAY_OF_MONTH, 1);
		lastMonth.add(Calendar.DAY_OF_MONTH, -1);
		leaveAt(home, lastMonth.getTimeInMillis());
		controller.restart().start().resume();
		assertTrue(covered(home));
		// After 2500 ms the picture is removed entirely, and the pager is reachable again.
		advance(2500);
		assertFalse(covered(home));
		assertNull(home.findViewById(R.id.welcomeIV));
		assertNotNull(home.findViewById(R.id.viewPager));
	}
}
