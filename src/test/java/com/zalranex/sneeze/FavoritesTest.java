/*
 * Robolectric tests of the three favorites screens against the test server reached through
 * HttpRequest. Each test sets the static ConfigUtils.USER_ID before building a screen, because the
 * screens read it when they load. Tests seed favorites with addFavorite under that same user id,
 * then page the list, open an entry in DetailsActivity and delete through the confirm dialog.
 * DetailsActivity reports a deletion through its result code, and the test hands that result back
 * to the list with receiveResult. Each test uses its own user id for both seeding and reading.
 */
package com.zalranex.sneeze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalranex.sneeze.entry.Article;
import com.zalranex.sneeze.entry.ConfigUtils;
import com.zalranex.sneeze.network.HttpRequest;
import com.zalranex.sneeze.widget.SingleLayoutListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FavoritesTest extends SneezeTestBase {

	/**
	 * Posts one favorite with an empty top_pic. The typeid picks the screen: "1" entries appear in
	 * the TuGua list, "2" entries do not, and "3" entries fill the YiTu pager.
	 */
	private static void addFavorite(String uid, String typeid, String title, String url) throws Exception {
		Map<String, String> params = new HashMap<>();
		params.put("uid", uid);
		params.put("typeid", typeid);
		params.put("title", title);
		params.put("url", url);
		params.put("top_pic", "");
		HttpRequest.getPostResponse(params, "http://api.example/index.php?s=/Home/api/add_favorites");
	}

	/**
	 * Presses the positive button of the most recently shown dialog, so it must come right after
	 * the click that raises the confirm dialog.
	 */
	private static void confirmDelete() {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void tuGuaFavoritesPageOpenDetailsAndDelete() throws Exception {
		ConfigUtils.USER_ID = "reader-1";
		// Seeds twelve TuGua favorites and one LeHuo favorite; the TuGua list must count only the
		// twelve.
		for (int i = 1; i <= 12; i++) {
			addFavorite("reader-1", "1", "【喷嚏图卦" + i + "】第" + i + "期", "http://tuguaapp.example/blog/tugua/" + i + ".html");
		}
		addFavorite("reader-1", "2", "乐活", "http://app.example/lehuo/1.html");
		FavoritesTuGuaActivity favorites = Robolectric.buildActivity(FavoritesTuGuaActivity.class).setup().get();
		SingleLayoutListView list = (SingleLayoutListView) favorites.findViewById(R.id.mSLListView);
		// The first page holds 10 rows. One footer click loads the remaining 2, and a second click
		// finds nothing more and raises the no-more toast.
		idleUntil(() -> rows(list) == 10);
		TextView tips = (TextView) favorites.findViewById(R.id.load_more);
		list.getFooterView().performClick();
		// The wait also checks that the tip has returned to its idle text, so the next footer
		// click starts only after this load has finished.
		idleUntil(() -> rows(list) == 12 && "点击加载更多".equals(tips.getText().toString()));
		list.getFooterView().performClick();
		idleUntil(() -> "点击加载更多".equals(tips.getText().toString()));
		assertEquals("没有更多了", lastToast());

		// Position 1 is the first article row, the newest one, number 12. The detail title keeps
		// only the part up to the closing bracket, so "【喷嚏图卦12】第12期" shows as "【喷嚏图卦12】".
		list.performItemClick(null, 1, 1);
		// The list starts details for a result, so the intent is read from the started-for-result
		// record.
		Intent open = shadowOf(favorites).getNextStartedActivityForResult().intent;
		Article newest = (Article) open.getSerializableExtra("article");
		DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, open).setup().get();
		assertEquals("【喷嚏图卦12】", ((TextView) details.findViewById(R.id.titleTV)).getText().toString());
		WebView page = (WebView) details.findViewById(R.id.detailsWV);
		assertEquals(newest.getUrl(), shadowOf(page).getLastLoadedUrl());
		// A followed link keeps the image bridge on the article's host only.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://elsewhere.example/page.html");
		assertEquals("http://elsewhere.example/page.html", shadowOf(page).getLastLoadedUrl());
		assertNull(shadowOf(page).getJavascriptInterface("imagelistner"));
		// Going back to a page on the article's own host restores the imagelistner bridge.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://tuguaapp.example/blog/tugua/11.html");
		assertNotNull(shadowOf(page).getJavascriptInterface("imagelistner"));

		advance(600);
		details.findViewById(R.id.menuLayout).performClick();
		confirmDelete();
		// A confirmed delete finishes DetailsActivity, shows the removed toast and sets result
		// code 10102.
		idleUntil(details::isFinishing);
		assertEquals("已取消收藏", lastToast());
		assertEquals(10102, shadowOf(details).getResultCode());
		// The result is not delivered automatically here, so it is passed to the list by hand. The
		// list then drops the row, going from 12 to 11, and number 11 moves up to the first
		// article row.
		shadowOf(favorites).receiveResult(open, 10102, shadowOf(details).getResultIntent());
		assertEquals(11, rows(list));
		assertEquals("【喷嚏图卦11】第11期", ((Article) list.getAdapter().getItem(1)).getTitle());

		// Reopening the same intent and deleting again fails on the server. The failure toast is
		// the fixed prefix followed by the server's message.
		DetailsActivity again = Robolectric.buildActivity(DetailsActivity.class, open).setup().get();
		advance(600);
		again.findViewById(R.id.menuLayout).performClick();
		confirmDelete();
		idleUntil(() -> lastToast().startsWith("取消收藏失败"));
		assertEquals("取消收藏失败：没有这条收藏", lastToast());
	}

	/**
	 * reader-2 has no LeHuo favorites, so that screen says so in a toast. An empty USER_ID counts
	 * as logged out, so the TuGua screen asks the user to log in.
	 */
	@Test
	public void emptyAndLoggedOutFavoritesSaySo() throws Exception {
		ConfigUtils.USER_ID = "reader-2";
		Robolectric.buildActivity(FavoritesLeHuoActivity.class).setup();
		idleUntil(() -> lastToast() != null);
		assertEquals("没有乐活收藏", lastToast());
		ConfigUtils.USER_ID = "";
		Robolectric.buildActivity(FavoritesTuGuaActivity.class).setup();
		idleUntil(() -> "请先登录".equals(lastToast()));
	}

	/**
	 * A user with no favorites gets an empty pager, and confirming a delete there leaves the
	 * screen open.
	 */
	@Test
	public void yiTuFavoritesDeleteTheCurrentPageAndCloseWhenEmpty() throws Exception {
		ConfigUtils.USER_ID = "reader-none";
		FavoritesYiTuActivity none = Robolectric.buildActivity(FavoritesYiTuActivity.class).setup().get();
		advance(600);
		none.findViewById(R.id.menuLayout).performClick();
		confirmDelete();
		assertFalse(none.isFinishing());

		ConfigUtils.USER_ID = "reader-3";
		for (int i = 1; i <= 7; i++) {
			addFavorite("reader-3", "3", "意图第" + i + "组", "http://api.pictures.example/yitu/" + i + ".html");
		}
		// The pager lists newest first, [7,6,5,4,3,2,1], so current item 5 holds yitu/2.html.
		FavoritesYiTuActivity favorites = Robolectric.buildActivity(FavoritesYiTuActivity.class).setup().get();
		ViewPager pager = (ViewPager) favorites.findViewById(R.id.viewPager);
		idleUntil(() -> pager.getAdapter().getCount() == 7);
		pager.setCurrentItem(5, false);
		// Each pass deletes the page on show, so the count falls from 6 to 0. After the last
		// delete the activity finishes instead of showing an empty pager.
		for (int left = 6; left >= 0; left--) {
			// The loop variable is copied so the wait lambda can capture it.
			int count = left;
			advance(600);
			favorites.findViewById(R.id.menuLayout).performClick();
			confirmDelete();
			idleUntil(() -> count == 0 ? favorites.isFinishing() : pager.getAdapter().getCount() == count);
			// After the first delete the index stays 5, which now shows the oldest entry. The
			// server listing no longer contains yitu/2.html.
			if (left == 6) {
				assertEquals(5, pager.getCurrentItem());
				String kept = HttpRequest.getPostResponse(Collections.singletonMap("uid", "reader-3"),
						"http://api.example/index.php?s=/Home/api/favorites&typeid=3");
				assertEquals(-1, kept.indexOf("yitu/2.html"));
			}
		}
		assertTrue(favorites.isFinishing());
	}
}
