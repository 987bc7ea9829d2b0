/*
 * Robolectric tests of HomeActivity's bottom bar and back key. Bottom-bar layouts switch
 * myViewPager, and each page change, whether from a tab click or a swipe, sets every tab icon to
 * its selected or normal drawable. The back key goes through three stages in order: it closes the
 * menu panel, then asks once with a toast, then leaves for the home screen.
 */
package com.zalranex.sneeze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends SneezeTestBase {

	@Test
	public void bottomBarSwitchesTabsAndMarksTheSelectedOne() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		int[] layouts = {R.id.lehuoLayout, R.id.yituLayout, R.id.duanziLayout, R.id.tuguaLayout};
		// Expected pager pages, paired with the layouts: lehuo 1, yitu 2, duanzi 3, tugua 0. Tugua
		// is clicked last, so its icon ends selected and duanzi's ends normal.
		int[] items = {1, 2, 3, 0};
		for (int i = 0; i < layouts.length; i++) {
			advance(600);
			home.findViewById(layouts[i]).performClick();
			assertEquals(items[i], home.myViewPager.getCurrentItem());
		}
		assertEquals(R.drawable.tugua_select, shadowOf(home.findViewById(R.id.tuguaIV).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.duanzi_nor, shadowOf(home.findViewById(R.id.duanziIV).getBackground()).getCreatedFromResId());

		// Swipes select pages without a tab click; only the page shown stays marked.
		home.myViewPager.setCurrentItem(1);
		// Lehuo was marked by the swipe to page 1. It must turn back to normal when page 2 is
		// selected, while yitu becomes selected.
		home.myViewPager.setCurrentItem(2);
		assertEquals(R.drawable.wenzhang_nor, shadowOf(home.findViewById(R.id.lehuoIV).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.yitu_select, shadowOf(home.findViewById(R.id.yituIV).getBackground()).getCreatedFromResId());
	}

	@Test
	public void backClosesTheMenuThenAsksOnceThenLeavesForTheHomeScreen() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		View panel = home.findViewById(R.id.menuPanelLayout);
		advance(600);
		home.findViewById(R.id.logoLayout).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		home.onBackPressed();
		assertEquals(View.GONE, panel.getVisibility());
		assertNull(shadowOf(home).getNextStartedActivity());

		home.onBackPressed();
		assertEquals("再点一次返回桌面", lastToast());
		assertNull(shadowOf(home).getNextStartedActivity());
		home.onBackPressed();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, intent.getAction());
		assertEquals(true, intent.hasCategory(Intent.CATEGORY_HOME));
	}
}
