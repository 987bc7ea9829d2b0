/*
 * Base class for the app's Robolectric tests: before each test it starts a new SneezeServer and
 * puts the app's static state back to its defaults, so no test sees another's login, settings or
 * click timing. The helpers drive the main looper. idleUntil runs queued work until a condition
 * holds, and advance moves the looper's clock forward. The remaining helpers find fragments, count
 * list rows, check text contrast and read the last toast.
 */
package com.zalranex.sneeze;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertTrue;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalranex.sneeze.entry.ConfigUtils;
import com.zalranex.sneeze.utils.Tool;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.sharesdk.framework.ShareSDK;
import sneezeserver.SneezeServer;

/**
 * Starts the server replacement and resets what the app keeps in static fields between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SneezeTestBase {

	protected SneezeServer server;

	@Before
	public void resetApp() throws Exception {
		server = SneezeServer.start();
		server.data.getJSONObject("upgrade").put("version", 1);
		// Robolectric keeps loaded classes between tests, so statics like these would carry one
		// test's state into the next; each one is set back here, and private ones are set through
		// reflection.
		setStatic(ConfigUtils.class, "sp", null);
		ConfigUtils.USER_ID = "";
		ConfigUtils.USER_NICK_NAME = "";
		ConfigUtils.USER_IMG_URL = "";
		ConfigUtils.NIGHT_MODE = false;
		ConfigUtils.TEXT_SIZE = ConfigUtils.TextSize.SIZE_16;
		ConfigUtils.READ_BACKGROUND = R.color.read_bg_white;
		ConfigUtils.IS_PUSH_TUGUA = true;
		setStatic(Tool.class, "lastClickTime", 0L);
		// ButterKnife's DebouncingOnClickListener clears this static flag on a click and sets it
		// again from a runnable posted to the main thread; if a test ends before that runnable
		// runs, the flag would stay false and every ButterKnife click in the next test would be
		// dropped.
		setStatic(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
		((Map<?, ?>) getStatic(ShareSDK.class, "platforms")).clear();
	}

	/**
	 * getDeclaredField looks only at the given class itself, so a field inherited from a
	 * superclass throws NoSuchFieldException here; setAccessible lets private fields be written.
	 */
	static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/**
	 * Reads a static field by name, private or not, with the same lookup rule as setStatic.
	 */
	static Object getStatic(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}

	/** Runs the main looper, letting server replies arrive, until the condition holds (10 s at most). */
	protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		// The 10 s limit is wall-clock time, not the looper's clock, because the replies come from
		// real threads that need real time.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// idle() runs only what is due now on the looper's clock; it does not move that clock,
			// so delayed posts stay queued.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached");
			}
			// The sleep gives background threads time to post their results before the next idle.
			Thread.sleep(20);
		}
	}

	/** Moves the clock on, running what was posted for that time, and lets clicks count again. */
	protected static void advance(long millis) {
		// idleFor moves the main looper's clock by millis and runs every post due up to then; for
		// example, advance(2100) runs a post delayed by 2000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The home screen's fragment of that type. */
	protected static <T> T fragment(HomeActivity home, Class<T> type) {
		// Returns the first match among the activity's top-level fragments; fragments nested in a
		// fragment's child manager are not searched.
		for (Object f : home.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** Rows of a list, without its header and footer. */
	protected static int rows(ListView list) {
		// Assumes exactly one header view and one footer view in the adapter's count; for example,
		// a count of 12 gives 10 rows.
		return list.getAdapter().getCount() - 2;
	}

	/** Each shown word under the view, buttons aside, has 4.5:1 contrast at least with the background. */
	protected static void assertReadable(View view, int background) {
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				assertReadable(((ViewGroup) view).getChildAt(i), background);
			}
		} else if (view instanceof TextView && !(view instanceof Button) && view.isShown()
				&& ((TextView) view).length() > 0) {
			// Color.luminance gives relative luminance from 0 for black to 1 for white, and the
			// ratio is the WCAG contrast ratio: white text on black gives (1 + 0.05) / (0 + 0.05)
			// = 21, and text of luminance 0.2 on black gives 0.25 / 0.05 = 5, which passes.
			float text = Color.luminance(((TextView) view).getCurrentTextColor()), back = Color.luminance(background);
			float contrast = (Math.max(text, back) + 0.05f) / (Math.min(text, back) + 0.05f);
			assertTrue(((TextView) view).getText() + " is unreadable", contrast >= 4.5f);
		}
	}

	/**
	 * Null when no toast has been shown; Robolectric clears shown toasts between tests, which
	 * TabsTest relies on when it waits for a non-null toast.
	 */
	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
