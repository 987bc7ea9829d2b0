/*
 * Tests of sharing through ShareSDK from HomeActivity's menu panel, from the Sina preview popup
 * and from the DuanZi long-press popup. Each platform's getSharedParams shows what was sent to it,
 * or null if nothing was. The home field must be set before click is used. openArticle opens a
 * TuGua article so the menu panel has content to share.
 */
package com.zalranex.sneeze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Message;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalranex.sneeze.entry.Article;
import com.zalranex.sneeze.entry.EnableShareEntry;
import com.zalranex.sneeze.fragment.DuanZiPagerFrament;
import com.zalranex.sneeze.fragment.TuGuaPagerFragment;
import com.zalranex.sneeze.utils.Share;
import com.zalranex.sneeze.widget.SingleLayoutListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.evernote.Evernote;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareTest extends SneezeTestBase {

	private HomeActivity home;

	/**
	 * Advances the clock 600 ms before every click on home.
	 */
	private void click(int id) {
		advance(600);
		home.findViewById(id).performClick();
	}

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Opens TuGua's article at index 1; returns it. */
	private Article openArticle() throws Exception {
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TuGuaPagerFragment tugua = fragment(home, TuGuaPagerFragment.class);
		idleUntil(() -> tugua.lvFragment != null && tugua.lvFragment.adapter.getCount() == 30);
		// List position 2 matches adapter item 1, because the list puts one row ahead of the data.
		tugua.lvFragment.mListView.performItemClick(null, 2, 2);
		advance(300);
		return (Article) tugua.lvFragment.adapter.getItem(1);
	}

	/**
	 * Waits until the platform has received params and the loading dialog is closed, then expects
	 * the success toast.
	 */
	private void shareDone(String platform) throws Exception {
		idleUntil(() -> ShareSDK.getPlatform(platform).getSharedParams() != null
				&& !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("分享成功", lastToast());
	}

	@Test
	public void menuPanelSaysSorryWithNothingToShare() throws Exception {
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		advance(300);
		click(R.id.logoLayout);
		assertEquals(View.VISIBLE, home.findViewById(R.id.menuPanelLayout).getVisibility());
		click(R.id.share_iv_weixin);
		assertEquals("抱歉  没有内容可以分享", lastToast());
		assertNull(ShareSDK.getPlatform(Wechat.NAME).getSharedParams());
		click(R.id.menuBlankTop);
		assertEquals(View.GONE, home.findViewById(R.id.menuPanelLayout).getVisibility());
	}

	@Test
	public void sinaPreviewSharesOnOkOnly() throws Exception {
		Article article = openArticle();
		click(R.id.share_iv_sina);
		PopupWindow preview = latestPopup();
		View content = preview.getContentView();
		// The preview text is the title and link joined with no separator.
		assertEquals(article.getTitle() + article.getLink(),
				((TextView) content.findViewById(R.id.tv_content)).getText().toString());
		// Cancel closes the preview without sharing; only the share button sends.
		content.findViewById(R.id.tv_canle).performClick();
		assertFalse(preview.isShowing());
		assertNull(ShareSDK.getPlatform(SinaWeibo.NAME).getSharedParams());

		click(R.id.share_iv_sina);
		latestPopup().getContentView().findViewById(R.id.tv_share).performClick();
		assertFalse(latestPopup().isShowing());
		idleUntil(() -> "分享成功".equals(lastToast()));
		Platform.ShareParams sent = ShareSDK.getPlatform(SinaWeibo.NAME).getSharedParams();
		assertEquals(article.getImgurl(), sent.getImageUrl());
		// Sina receives a webpage share carrying the article's image url.
		assertEquals(Platform.SHARE_WEBPAGE, sent.getShareType());
	}

	@Test
	public void theOtherPlatformsShareTheEntryBehindTheLoadingDialog() throws Exception {
		Article article = openArticle();
		// WeChat shows a loading dialog while sharing and sends the link as its url.
		click(R.id.share_iv_weixin);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shareDone(Wechat.NAME);
		assertEquals(article.getLink(), ShareSDK.getPlatform(Wechat.NAME).getSharedParams().getUrl());
		click(R.id.share_iv_weixin_friends);
		shareDone(WechatMoments.NAME);
		click(R.id.share_iv_qzone);
		shareDone(QZone.NAME);
		// QZone takes the link as titleUrl. Evernote takes the title and link joined by a newline
		// as its text.
		assertEquals(article.getLink(), ShareSDK.getPlatform(QZone.NAME).getSharedParams().getTitleUrl());
		click(R.id.share_iv_evernote);
		shareDone(Evernote.NAME);
		assertEquals(article.getTitle() + "\n" + article.getLink(),
				ShareSDK.getPlatform(Evernote.NAME).getSharedParams().getText());

		// An entry copied for the Evernote link may lack a picture.
		EnableShareEntry dated = new EnableShareEntry("1", "http://tuguaapp.example/", "http://tuguaapp.example/", "图卦", null);
		// clone keeps the title and a null imgUrl.
		EnableShareEntry copy = dated.clone();
		assertEquals("图卦", copy.title);
		assertNull(copy.imgUrl);
	}

	@Test
	public void shareResultsBecomeToasts() throws Exception {
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Share share = new Share(home);
		// An empty entry fails to share. handleMessage then maps what 2 with arg1 3 to the cancel
		// toast and arg1 1 to the success toast.
		share.ShareQzone(new EnableShareEntry());
		idleUntil(() -> "分享失败".equals(lastToast()));
		Message cancel = new Message();
		cancel.what = 2;
		cancel.arg1 = 3;
		share.handleMessage(cancel);
		assertEquals("取消分享", lastToast());
		Message done = new Message();
		done.what = 2;
		done.arg1 = 1;
		share.handleMessage(done);
		assertEquals("分享成功", lastToast());
	}

	@Test
	public void duanZiLongPressSharesThatJokeToEachRowsPlatform() throws Exception {
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		click(R.id.duanziLayout);
		DuanZiPagerFrament duanzi = fragment(home, DuanZiPagerFrament.class);
		SingleLayoutListView list = (SingleLayoutListView) duanzi.getView().findViewById(R.id.mSLListView);
		// The DuanZi list holds 12 jokes, and the test shares joke 3 from each popup row.
		idleUntil(() -> list.getAdapter().getCount() == 12);
		Article joke = (Article) list.getAdapter().getItem(3);
		int[] rows = {R.id.share_weixinhaoyou, R.id.share_weixianfrends, R.id.share_sina, R.id.share_qzone, R.id.share_yinxiang};
		String[] platforms = {Wechat.NAME, WechatMoments.NAME, SinaWeibo.NAME, QZone.NAME, Evernote.NAME};
		for (int i = 0; i < rows.length; i++) {
			// The popup closes after each pick, so every pass long-presses the row again to reopen
			// it.
			list.getOnItemLongClickListener().onItemLongClick(list, null, 3, 3);
			PopupWindow pop = latestPopup();
			pop.getContentView().findViewById(rows[i]).performClick();
			assertFalse(pop.isShowing());
			assertEquals(joke.getTitle(), ShareSDK.getPlatform(platforms[i]).getSharedParams().getTitle());
			// Platforms later in the list must still have no params, which shows that each row
			// shares only to its own platform.
			for (int j = i + 1; j < platforms.length; j++) {
				assertNull(platforms[j], ShareSDK.getPlatform(platforms[j]).getSharedParams());
			}
		}
		idleUntil(() -> "分享成功".equals(lastToast()));
	}
}
