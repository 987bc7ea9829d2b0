/*
 * Tests the user screen and favorites. The user screen is opened from the TuGua list, and login
 * goes through the ShareSDK stub: a platform with no account in its PlatformDb fails, and one with
 * an account signs in. The other tests cover the rows that open other screens, logging out, and
 * adding an entry to favorites, which needs a USER_ID. Login state lives in ConfigUtils statics,
 * which the base class clears before each test.
 */
package com.zalranex.sneeze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zalranex.sneeze.entry.ConfigUtils;
import com.zalranex.sneeze.fragment.TuGuaPagerFragment;
import com.zalranex.sneeze.network.HttpRequest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

public class UserTest extends SneezeTestBase {

	@Test
	public void tabUserButtonOpensTheUserScreen() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TuGuaPagerFragment tugua = fragment(home, TuGuaPagerFragment.class);
		advance(300);
		tugua.lvFragment.getView().findViewById(R.id.leftIVLayout).performClick();
		assertEquals(UserInfoActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginShowsTheUserAndExitLogsOut() throws Exception {
		// Night mode gives the user screen a dark background, so its text is checked for contrast
		// against black both before and after login.
		ConfigUtils.NIGHT_MODE = true;
		UserInfoActivity user = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		assertReadable(user.getWindow().getDecorView(), Color.BLACK);
		assertEquals(View.VISIBLE, user.findViewById(R.id.ll_login).getVisibility());
		// No account was put into this platform's PlatformDb, so the stub's showUser reports an
		// error and USER_ID stays empty.
		user.findViewById(R.id.ll_weixin).performClick();
		idleUntil(() -> "登录失败".equals(lastToast()));
		assertEquals("", ConfigUtils.USER_ID);

		// The account must be in place before the click: showUser reads it from the one Platform
		// that ShareSDK.getPlatform keeps for this name.
		ShareSDK.getPlatform(SinaWeibo.NAME).getDb().putUser("sina-42", "喷嚏网友", "http://api.example/images/avatar.png");
		user.findViewById(R.id.ll_sina).performClick();
		idleUntil(() -> !"".equals(ConfigUtils.USER_ID));
		assertEquals("喷嚏网友", ((TextView) user.findViewById(R.id.tv_name)).getText().toString());
		assertEquals(View.GONE, user.findViewById(R.id.ll_login).getVisibility());
		assertReadable(user.getWindow().getDecorView(), Color.BLACK);
		String uid = ConfigUtils.USER_ID;
		// Clearing USER_ID and then calling getConfig shows that the login was saved to
		// preferences, not only to the static field.
		ConfigUtils.USER_ID = "";
		ConfigUtils.getConfig(user);
		assertEquals(uid, ConfigUtils.USER_ID);
		assertEquals("http://api.example/images/avatar.png", ConfigUtils.USER_IMG_URL);

		// rows[i] must start screens[i]; the two arrays are paired by index.
		int[] rows = {R.id.rl_tugua, R.id.rl_article, R.id.rl_yitu, R.id.rl_system};
		Class<?>[] screens = {FavoritesTuGuaActivity.class, FavoritesLeHuoActivity.class,
				FavoritesYiTuActivity.class, SystemSetActivity.class};
		for (int i = 0; i < rows.length; i++) {
			user.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(user).getNextStartedActivity().getComponent().getClassName());
		}

		user.findViewById(R.id.btn_exit).performClick();
		assertEquals("", ConfigUtils.USER_ID);
		assertEquals(View.VISIBLE, user.findViewById(R.id.ll_login).getVisibility());
		assertEquals(View.GONE, user.findViewById(R.id.ll_loginafter).getVisibility());
	}

	@Test
	public void addToFavoritesNeedsALoginThenPostsTheEntry() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TuGuaPagerFragment tugua = fragment(home, TuGuaPagerFragment.class);
		idleUntil(() -> tugua.lvFragment != null && tugua.lvFragment.adapter.getCount() == 30);
		// Position 1 is the first entry; clicking it opens the entry in the pager, so there is
		// something to add to favorites.
		tugua.lvFragment.mListView.performItemClick(null, 1, 1);
		advance(600);
		home.findViewById(R.id.logoLayout).performClick();
		advance(300);
		View favorites = home.findViewById(R.id.favoritesIV);
		// Without a USER_ID, the click only asks the user to log in.
		favorites.performClick();
		assertEquals("请先登录", lastToast());

		// Setting USER_ID directly is enough for the favorites request; no sign-in is needed.
		ConfigUtils.USER_ID = "fav-user";
		favorites.performClick();
		idleUntil(() -> "收藏成功".equals(lastToast()));
		// The favorites are read back from the SneezeServer with the same uid, and the posted
		// entry's title must be among them.
		String list = HttpRequest.getPostResponse(Collections.singletonMap("uid", "fav-user"),
				"http://api.example/index.php?s=/Home/api/favorites&typeid=1");
		assertNotEquals(-1, list.indexOf("喷嚏图卦1】"));
	}
}
