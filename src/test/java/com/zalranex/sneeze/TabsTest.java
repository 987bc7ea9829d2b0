/*
 * Exercises Home's LeHuo, YiTu and DuanZi tabs against the SneezeServer. The tests cover paging
 * lists through their footer, opening an article inline or in a pager, refreshing, long-press
 * sharing, a failed request and the big-image screen. openTab builds a fresh Home for each test
 * and switches tabs by clicking the tab's layout. loadAll then pages a list to its end and records
 * the row count after each page.
 */
package com.zalranex.sneeze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.zalranex.sneeze.fragment.DuanZiPagerFrament;
import com.zalranex.sneeze.fragment.LeHuoPagerFrament;
import com.zalranex.sneeze.fragment.TabPagerBaseFragment;
import com.zalranex.sneeze.fragment.YiTuDetailsFrament;
import com.zalranex.sneeze.fragment.YiTuPagerFrament;
import com.zalranex.sneeze.utils.ArticleInterface;
import com.zalranex.sneeze.view.ZoomableImageView;
import com.zalranex.sneeze.widget.SingleLayoutListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;

public class TabsTest extends SneezeTestBase {

	private HomeActivity home;

	private <T extends TabPagerBaseFragment> T openTab(int layoutId, Class<T> type) {
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		advance(600);
		home.findViewById(layoutId).performClick();
		return fragment(home, type);
	}

	private static SingleLayoutListView listOf(Fragment fragment) {
		// Each tab's list is found by the same id inside that fragment's own view, so the fragment
		// must already have a view.
		return (SingleLayoutListView) fragment.getView().findViewById(R.id.mSLListView);
	}

	/** Taps the footer until a page adds nothing; returns the row counts seen. */
	private static String loadAll(SingleLayoutListView list) throws Exception {
		// The string starts with the row count before any tap; for example, "10" for a first page
		// of ten.
		StringBuilder counts = new StringBuilder().append(rows(list));
		TextView tips = list.getFooterEndLoadTipsTextView();
		while (true) {
			int before = rows(list);
			list.getFooterView().performClick();
			// The footer label returns to this text once a page request is done, whether or not
			// the page added rows; this is how the loop knows the request is over.
			idleUntil(() -> "点击加载更多".equals(tips.getText().toString()));
			// A page that adds no rows ends the loop and must come with the no-more toast; for
			// LeHuo the counts run 10, 20, 25, and then a tap that leaves 25 ends it.
			if (rows(list) == before) {
				assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_no_more_label), lastToast());
				return counts.toString();
			}
			counts.append(',').append(rows(list));
		}
	}

	@Test
	public void leHuoPagesInTensAndOpensAnArticleInline() throws Exception {
		LeHuoPagerFrament lehuo = openTab(R.id.lehuoLayout, LeHuoPagerFrament.class);
		SingleLayoutListView list = listOf(lehuo);
		idleUntil(() -> rows(list) == 10);
		// 25 entries in pages of ten: two full pages and a last page of five.
		assertEquals("10,20,25", loadAll(list));

		// Position 2 counts the header, so this is the second entry; its page and the share
		// entry's typeId both carry 2.
		list.performItemClick(null, 2, 2);
		View details = lehuo.getView().findViewById(R.id.detailsLayout);
		WebView web = (WebView) details.findViewById(R.id.detailsWV);
		assertEquals("http://app.example/lehuo/2.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(shadowOf(web).getJavascriptInterface("imagelistner") instanceof ArticleInterface);
		assertEquals("2", home.mShareEntry.typeId);
		// Back first closes the inline article instead of leaving Home.
		home.onBackPressed();
		assertEquals(View.GONE, details.getVisibility());

		// A tab marked visible before its view exists loads once the view is there.
		LeHuoPagerFrament early = new LeHuoPagerFrament();
		early.setUserVisibleHint(true);
		home.getSupportFragmentManager().beginTransaction().add(early, "early").commit();
		idleUntil(() -> early.getView() != null && rows(listOf(early)) == 10);
	}

	@Test
	public void yiTuShowsAPageForEachArticleAndRefreshReloads() throws Exception {
		YiTuPagerFrament yitu = openTab(R.id.yituLayout, YiTuPagerFrament.class);
		// Five pages, one per YiTu article in the server data.
		idleUntil(() -> yitu.viewPager.getAdapter().getCount() == 5);
		advance(100);
		// Index 2 is the third article, so the share entry and the page URL carry 3.
		yitu.viewPager.setCurrentItem(2, false);
		assertEquals("意图第3组", home.mShareEntry.title);
		assertEquals("3", home.mShareEntry.typeId);
		advance(100);
		// The page's root view is its WebView, so the URL it loaded can be read from its shadow.
		YiTuDetailsFrament page = (YiTuDetailsFrament) ((android.support.v4.app.FragmentStatePagerAdapter)
				yitu.viewPager.getAdapter()).getItem(2);
		assertEquals("http://api.pictures.example/yitu/3.html", shadowOf((WebView) page.getRootView()).getLastLoadedUrl());

		// The refresh is detected by the pager getting a new adapter object; the count alone would
		// not change, because both adapters hold 5.
		Object firstAdapter = yitu.viewPager.getAdapter();
		yitu.getView().findViewById(R.id.menuLayout).performClick();
		idleUntil(() -> yitu.viewPager.getAdapter() != firstAdapter);
		assertEquals(5, yitu.viewPager.getAdapter().getCount());
		// After a refresh the pager starts over at the first page.
		assertEquals(0, yitu.viewPager.getCurrentItem());
	}

	@Test
	public void duanZiPagesToTheEndWithTagsStripped() throws Exception {
		DuanZiPagerFrament duanzi = openTab(R.id.duanziLayout, DuanZiPagerFrament.class);
		SingleLayoutListView list = listOf(duanzi);
		idleUntil(() -> rows(list) == 10);
		// 23 jokes: two pages of ten and one of three.
		assertEquals("10,20,23", loadAll(list));
		// Position 1 is the first joke, position 0 being the header; the expected text is the
		// server's copy with its tags removed.
		TextView row = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_content);
		assertEquals("第1个段子：今天 又是开心的一天。", row.getText().toString());
		// The toast count is kept to show that the long press adds no toast, while the plain click
		// afterwards shows 长按分享.
		int toasts = ShadowToast.shownToastCount();
		float y = list.getChildAt(1).getTop() + 5;
		long t = SystemClock.uptimeMillis();
		// The press is held for 700 ms on the clock, longer than Android's long-press timeout, so
		// it counts as a long press on the first row and opens the share popup.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		advance(700);
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 10, y, 0));
		advance(100);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		assertEquals(toasts, ShadowToast.shownToastCount());
		list.performItemClick(null, 1, 1);
		assertEquals("长按分享", lastToast());
	}

	@Test
	public void aFailedOrRefusedRequestShowsAToast() throws Exception {
		// The jokes are removed from the server data so the request for them fails; finally puts
		// them back.
		JSONArray jokes = server.data.getJSONArray("duanzi");
		server.data.remove("duanzi");
		try {
			DuanZiPagerFrament duanzi = openTab(R.id.duanziLayout, DuanZiPagerFrament.class);
			idleUntil(() -> lastToast() != null);
			assertTrue(lastToast(), lastToast().startsWith("加载失败："));
			// With no jokes loaded, the footer shows its empty-list label.
			assertEquals("还没有段子~点击加载", listOf(duanzi).getFooterEndLoadTipsTextView().getText().toString());
		} finally {
			server.data.put("duanzi", jokes);
		}
	}

	@Test
	public void articleImageOpensBigAndATapClosesIt() throws Exception {
		// A device's URLConnection.getContent gives the stream for every type; the JVM's own
		// handlers would turn an image into an AWT source.
		try {
			// The factory can be set only once per JVM; a second call throws an Error, which is
			// caught so that the test can run again in the same JVM.
			URLConnection.setContentHandlerFactory(mime -> new ContentHandler() {
				@Override
				public Object getContent(URLConnection connection) throws IOException {
					return connection.getInputStream();
				}
			});
		} catch (Error alreadySet) {
		}
		// An activity that is built but not set up is enough as the Context for ArticleInterface;
		// the intent it starts is then used to build and set up the real screen.
		BigImgActivity start = Robolectric.buildActivity(BigImgActivity.class).get();
		new ArticleInterface(start).openImage("http://api.example/images/pic1.png");
		BigImgActivity big = Robolectric.buildActivity(BigImgActivity.class,
				shadowOf(start).getNextStartedActivity()).setup().get();
		ZoomableImageView image = (ZoomableImageView) big.findViewById(R.id.show_webimage_imageview);
		// The image arrives from another thread, so the looper is run until the view has a
		// drawable.
		idleUntil(() -> image.getDrawable() != null);
		long t = SystemClock.uptimeMillis();
		// A down and an up 50 ms apart at the same point make a tap, which must close the screen.
		image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		assertTrue(big.isFinishing());
	}
}
