/*
 * Tests the TuGua tab against the SneezeServer. The tests cover the 30-entry list with its ad row,
 * opening an entry in the pager and going back, rebuilding Home while an entry is open, the date
 * picker's inline page, pull-to-refresh and notification refresh, and AsyncLoadImage's memory
 * cache. openList builds Home, keeps its controller for recreate and newIntent, and waits until
 * the list fragment exists and holds 30 entries. Most tests start there and share home, controller
 * and list through the fields.
 */
package com.zalranex.sneeze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalranex.sneeze.adapter.TuGuaChildVPAdapter2;
import com.zalranex.sneeze.entry.Article;
import com.zalranex.sneeze.fragment.TuGuaChildLVFragment;
import com.zalranex.sneeze.fragment.TuGuaPagerFragment;
import com.zalranex.sneeze.utils.AsyncLoadImage;
import com.zalranex.sneeze.widget.SingleLayoutListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TuGuaTest extends SneezeTestBase {

	private ActivityController<HomeActivity> controller;
	private HomeActivity home;
	private TuGuaChildLVFragment list;

	private void openList() throws Exception {
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		home = controller.get();
		TuGuaPagerFragment tugua = fragment(home, TuGuaPagerFragment.class);
		// lvFragment may still be null right after setup, so it is checked before its adapter is
		// read.
		idleUntil(() -> tugua.lvFragment != null && tugua.lvFragment.adapter.getCount() == 30);
		list = tugua.lvFragment;
	}

	@Test
	public void listShowsThirtyRowsAndStopsLoadingMoreThere() throws Exception {
		openList();
		// Adapter index 3 is an ad, drawn as a bare ImageView instead of a text row; in the list
		// it sits at position 4 because of the header.
		Article ad = (Article) list.adapter.getItem(3);
		assertEquals("AD", ad.getTitle());
		assertTrue(list.adapter.getView(3, null, list.mListView) instanceof ImageView);
		// Thirty entries are the whole list here, so the footer tap finds no more and the label
		// goes back to 点击加载更多.
		list.mListView.getFooterView().performClick();
		advance(800);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_no_more_label), lastToast());
		assertEquals("点击加载更多", list.mListView.getFooterEndLoadTipsTextView().getText().toString());

		// Clicking the ad starts an ACTION_VIEW intent for its link instead of opening the pager.
		list.mListView.performItemClick(null, 4, 4);
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(ad.getLink(), open.getDataString());
	}

	@Test
	public void adPictureComesBackAfterTheCacheDropsItAndNoImageIsNotDelivered() throws Exception {
		List<Bitmap> got = new ArrayList<>();
		String ad = "http://api.example/images/ad.png";
		// got::add is the callback, so the size of got counts how many bitmaps were delivered.
		new AsyncLoadImage().loadAsyncImage(ad, got::add);
		idleUntil(() -> got.size() == 1);
		// The garbage collector may clear the memory cache's entry.
		((Map<String, SoftReference<Bitmap>>) getStatic(AsyncLoadImage.class, "cacheSoftR")).get(ad).clear();
		// With the soft reference cleared, the second load has to fetch the picture again, and it
		// must deliver a bitmap, not null.
		new AsyncLoadImage().loadAsyncImage(ad, got::add);
		idleUntil(() -> got.size() == 2);
		assertNotNull(got.get(0));
		assertNotNull(got.get(1));

		// Refusing invalid data makes Robolectric fail to decode bytes that are not an image, such
		// as an HTML page, so this load must never call the callback.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		new AsyncLoadImage().loadAsyncImage("http://tuguaapp.example/blog/tugua/1.html", got::add);
		// The sleep and the short advance give the load time to finish; a delivery would make the
		// size 3.
		Thread.sleep(500);
		advance(100);
		assertEquals(2, got.size());
	}

	@Test
	public void tapOpensThePagerAtThatArticleAndBackReturns() throws Exception {
		// The list may be marked visible before its view exists; it loads when shown.
		new TuGuaChildLVFragment().setUserVisibleHint(true);
		openList();
		Article picked = (Article) list.adapter.getItem(5);
		// Position 6 is adapter item 5 once the header is counted, so the pager opens at index 5.
		list.mListView.performItemClick(null, 6, 6);
		TuGuaPagerFragment tugua = fragment(home, TuGuaPagerFragment.class);
		advance(200);
		assertTrue(tugua.vpFragment.isVisible());
		assertFalse(list.isVisible());
		ViewPager pager = (ViewPager) tugua.vpFragment.getView().findViewById(R.id.viewPager);
		assertEquals(5, pager.getCurrentItem());
		assertEquals(picked.getTitle(), home.mShareEntry.title);
		TuGuaChildVPAdapter2 adapter = (TuGuaChildVPAdapter2) pager.getAdapter();
		// Each pager page's root view is a WebView that loads the article's description value as
		// its URL.
		WebView page = (WebView) adapter.getFgList().get(5).getRootView();
		assertEquals(picked.getDescription(), shadowOf(page).getLastLoadedUrl());

		// Paging inside the pager moves the share entry along with it.
		pager.setCurrentItem(6, false);
		assertEquals(((Article) list.adapter.getItem(6)).getTitle(), home.mShareEntry.title);

		home.onBackPressed();
		advance(200);
		assertTrue(list.isVisible());
		assertFalse(tugua.vpFragment.isVisible());
		assertNull(home.mShareEntry);

		// The tab's view built again shows the list in it.
		home.getSupportFragmentManager().beginTransaction().detach(tugua).commit();
		home.getSupportFragmentManager().executePendingTransactions();
		home.getSupportFragmentManager().beginTransaction().attach(tugua).commit();
		home.getSupportFragmentManager().executePendingTransactions();
		assertTrue(list.isVisible());
		assertTrue(list.getView().getParent() == tugua.getView().findViewById(R.id.containerView));
	}

	@Test
	public void homeBuiltAgainWithAnArticleOpenStillTakesTheNotification() throws Exception {
		openList();
		list.mListView.performItemClick(null, 6, 6);
		advance(200);
		// recreate() destroys Home while the pager is open on an entry and builds a new Home from
		// the saved state.
		controller.recreate();
		home = controller.get();
		TuGuaPagerFragment tugua = fragment(home, TuGuaPagerFragment.class);
		// The notification extra is delivered to the rebuilt Home through onNewIntent; it must
		// close the pager and reload the list.
		controller.newIntent(new Intent(home, HomeActivity.class).putExtra("tag_notification", "notification4home"));
		advance(700);
		idleUntil(() -> tugua.lvFragment.adapter.getCount() == 30);
		assertTrue(tugua.lvFragment.isVisible());
		// On the list, the first back press only shows the press-again toast instead of leaving.
		home.onBackPressed();
		assertEquals("再点一次返回桌面", lastToast());
	}

	@Test
	public void datePickerLoadsThatDayInlineAndBackClosesIt() throws Exception {
		openList();
		// The menu opens the date picker popup; OK with the picker's initial date loads today's
		// page.
		list.getView().findViewById(R.id.menuLayout).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View content = pop.getContentView();
		content.findViewById(R.id.btnok).performClick();
		WebView today = (WebView) list.getView().findViewById(R.id.detailsWV);
		// The expected URL is built from today's date with the same yyyyMMdd format that the page
		// request uses.
		assertEquals("http://tuguaapp.example/blog/searchtugua.asp?time=" + new SimpleDateFormat("yyyyMMdd").format(new Date()),
				shadowOf(today).getLastLoadedUrl());
		home.onBackPressed();
		advance(600);
		list.getView().findViewById(R.id.menuLayout).performClick();
		((DatePicker) content.findViewById(R.id.datepicer)).updateDate(2015, 2, 7);
		// DatePicker months count from 0, so month 2 passed to updateDate appears as 03 in the
		// URL.
		content.findViewById(R.id.btnok).performClick();
		assertFalse(pop.isShowing());

		View details = list.getView().findViewById(R.id.detailsLayout);
		assertEquals(View.VISIBLE, details.getVisibility());
		WebView web = (WebView) details.findViewById(R.id.detailsWV);
		assertEquals("http://tuguaapp.example/blog/searchtugua.asp?time=20150307", shadowOf(web).getLastLoadedUrl());
		// The page's title from the chrome client becomes the share title.
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "喷嚏图卦20150307");
		assertEquals("喷嚏图卦20150307", home.mShareEntry.title);
		// A followed link keeps the image bridge on the page's host only.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/");
		assertNull(shadowOf(web).getJavascriptInterface("imagelistner"));
		// A link back to the page's host adds the bridge again, so the bridge is set on each
		// navigation, not once.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://tuguaapp.example/blog/tugua/1.html");
		assertNotNull(shadowOf(web).getJavascriptInterface("imagelistner"));

		home.onBackPressed();
		assertEquals(View.GONE, details.getVisibility());
		assertNull(home.mShareEntry);
	}

	@Test
	public void pullOrNotificationRefreshesTheList() throws Exception {
		openList();
		advance(600);
		SingleLayoutListView pulled = list.mListView;
		// The press starts at mid-width, 5 px below the top of the first row under the header.
		float x = pulled.getWidth() / 2f, y = pulled.getChildAt(1).getTop() + 5;
		long t = SystemClock.uptimeMillis();
		pulled.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves of 40 px, 400 px in all, pull the header far enough for its label to read
		// 松开刷新.
		for (int dy = 40; dy <= 400; dy += 40) {
			pulled.dispatchTouchEvent(MotionEvent.obtain(t, t + dy, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		}
		assertEquals("松开刷新", pulled.getHeadTipsTextView().getText().toString());
		pulled.dispatchTouchEvent(MotionEvent.obtain(t, t + 450, MotionEvent.ACTION_UP, x, y + 400, 0));
		assertEquals("正在刷新...", pulled.getHeadTipsTextView().getText().toString());
		// The refresh request runs on the looper and the server; the label goes back to 下拉刷新 when
		// it ends.
		advance(600);
		assertTrue(list.isVisible());
		idleUntil(() -> "下拉刷新".equals(pulled.getHeadTipsTextView().getText().toString()));

		// Switching to the DuanZi tab first shows that the notification brings Home back to tab 0
		// at once.
		home.findViewById(R.id.duanziLayout).performClick();
		controller.newIntent(new Intent(home, HomeActivity.class).putExtra("tag_notification", "notification4home"));
		assertEquals(0, home.myViewPager.getCurrentItem());
		TextView tips = list.mListView.getHeadTipsTextView();
		// After 700 ms the notification's refresh has started; it ends with 30 entries, not 60, so
		// a refresh replaces the list instead of adding to it.
		advance(700);
		assertEquals("正在刷新...", tips.getText().toString());
		idleUntil(() -> "下拉刷新".equals(tips.getText().toString()));
		assertEquals(30, list.adapter.getCount());
	}
}
