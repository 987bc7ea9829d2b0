/*
 * Tests for small helpers and minor screens. The helpers covered are JsonDecoder, HttpRequest
 * against the test server, the BOM-sniffing InputStreamReader with its loadable GBK map,
 * SharePreferenceUtil, MyToast's toast and loading popup, and MyAdapter. The screens covered are
 * the app-score screen and the pay-entry screen. The score screen also checks that its Volley
 * threads end once the activity is destroyed.
 */
package com.zalranex.sneeze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalranex.sneeze.entry.Article;
import com.zalranex.sneeze.entry.Base;
import com.zalranex.sneeze.entry.VersionEntry;
import com.zalranex.sneeze.http.InputStreamReader;
import com.zalranex.sneeze.network.HttpRequest;
import com.zalranex.sneeze.onekeyshare.MyAdapter;
import com.zalranex.sneeze.utils.JsonDecoder;
import com.zalranex.sneeze.utils.SharePreferenceUtil;
import com.zalranex.sneeze.view.MyToast;
import com.zalranex.sneeze.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.SequenceInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LibraryTest extends SneezeTestBase {

	/**
	 * Counts live threads whose class lies in the com.android.volley package. Tests compare this
	 * count before and after an activity, not as an absolute number.
	 */
	private static long volleyThreads() {
		return Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.isAlive() && t.getClass().getName().startsWith("com.android.volley.")).count();
	}

	@Test
	public void smallScreensOpenWithTheirLayoutsAndEndTheirThreads() throws Exception {
		// The baseline is taken first so that threads already running are not counted against the
		// score screen.
		long threads = volleyThreads();
		ActivityController<AppScoreActivity> controller = Robolectric.buildActivity(AppScoreActivity.class).setup();
		Activity score = controller.get();
		assertNotNull(score.findViewById(R.id.ratingBar1));
		assertNotNull(score.findViewById(R.id.btn_ok));
		assertTrue(volleyThreads() > threads);
		controller.destroy();
		// Threads end asynchronously after destroy, so this polls up to 100 times at 20 ms, about
		// 2 s, before the final check.
		for (int i = 0; i < 100 && volleyThreads() > threads; i++) {
			Thread.sleep(20);
		}
		assertTrue(volleyThreads() <= threads);
		// The pay screen is started with FLAG_ACTIVITY_NEW_TASK. It must stay open and put exactly
		// one view into its content frame.
		Intent fromPaySdk = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Activity pay = Robolectric.buildActivity(WXPayEntryActivity.class, fromPaySdk).setup().get();
		assertFalse(pay.isFinishing());
		assertEquals(1, ((android.view.ViewGroup) pay.findViewById(android.R.id.content)).getChildCount());
	}

	@Test
	public void jsonDecoderRoundTripsAndReadsOneValue() {
		VersionEntry entry = new VersionEntry();
		entry.setVersion(3);
		entry.setTitle("新版");
		String json = JsonDecoder.objectToJson(entry);
		VersionEntry back = JsonDecoder.jsonToObject(json, VersionEntry.class);
		assertEquals(3, back.getVersion());
		assertEquals("新版", back.getTitle());
		// jsonGetValue returns the number as the string "3". It returns null both for an absent
		// key and for text that is not JSON.
		assertEquals("3", JsonDecoder.jsonGetValue(json, "version"));
		assertNull(JsonDecoder.jsonGetValue(json, "missing"));
		assertNull(JsonDecoder.jsonGetValue("not json", "version"));
	}

	@Test
	public void httpRequestGetsPostsAndRefusesOtherStatus() throws Exception {
		Base base = HttpRequest.requestNet("http://news-api.example/index.php?s=/Home/api/loading_pic", Base.class);
		assertEquals(0, base.getError());
		assertEquals("http://api.sneeze.example/images/welcome.png", base.getData());

		Map<String, String> form = new HashMap<>();
		form.put("p", "2");
		form.put("limit", "5");
		// With p=2 and limit=5 the server returns items 6 to 10, so the first id is t6: (2-1)*5+1
		// = 6.
		String reply = HttpRequest.getPostResponse(form, "http://appb.tuguaapp.example/index.php?s=/Home/api/tugua");
		List<Article> page = JSON.parseArray(JSON.parseObject(reply, Base.class).getData(), Article.class);
		assertEquals(5, page.size());
		assertEquals("t6", page.get(0).getId());

		try {
			HttpRequest.getResponse("http://api.example/images/missing.png");
			// AssertionError is an Error, not an Exception, so it escapes the catch below and
			// fails the test when no exception is thrown.
			throw new AssertionError("no exception");
		} catch (Exception e) {
			// A non-success status throws, and the message carries the status code, here 404.
			assertEquals("网络请求失败：404", e.getMessage());
		}
	}

	/**
	 * Reads one char at a time until read() returns a negative value. Characters outside the BMP
	 * therefore come back as two UTF-16 units.
	 */
	private static String readAll(InputStreamReader reader) throws IOException {
		StringBuilder text = new StringBuilder();
		for (int c = reader.read(); c >= 0; c = reader.read()) {
			text.append((char) c);
		}
		return text.toString();
	}

	private static String read(byte[] bytes) throws IOException {
		return readAll(new InputStreamReader(new ByteArrayInputStream(bytes)));
	}

	@Test
	public void inputStreamReaderFollowsTheBomOrGuesses() throws Exception {
		// These cover the UTF-16LE BOM, the UTF-16BE BOM, the UTF-8 BOM, and plain UTF-8 with no
		// BOM, which the reader must detect by itself. The last case mixes ASCII, a 4-byte UTF-8
		// emoji and a 3-byte character.
		assertEquals("好", read(new byte[] {(byte) 0xFF, (byte) 0xFE, 0x7D, 0x59}));
		assertEquals("好", read(new byte[] {(byte) 0xFE, (byte) 0xFF, 0x59, 0x7D}));
		byte[] utf8 = "你好".getBytes("UTF-8");
		byte[] withBom = new byte[utf8.length + 3];
		withBom[0] = (byte) 0xEF;
		withBom[1] = (byte) 0xBB;
		withBom[2] = (byte) 0xBF;
		System.arraycopy(utf8, 0, withBom, 3, utf8.length);
		assertEquals("你好", read(withBom));
		assertEquals("你好", read(utf8));
		assertEquals("a😀好", read("a😀好".getBytes("UTF-8")));

		// GBK D6D0 is 中: the map holds each character's UTF-16 code, low byte first.
		int index = ((0xD0 - 64 - 1) + (0xD6 - 129) * 190) << 1;
		byte[] map = new byte[index + 4];
		map[index] = 0x2D;
		map[index + 1] = 0x4E;
		// The map may arrive in parts, each read and available() giving only the part at hand.
		int half = map.length / 2;
		// The map is split across two streams, so initGBKMap must keep reading until the end
		// rather than trusting one read or available().
		InputStreamReader.initGBKMap(new SequenceInputStream(new ByteArrayInputStream(map, 0, half),
				new ByteArrayInputStream(map, half, map.length - half)));
		// The two-byte GBK pair goes through the loaded map, and 'a' stays a single ASCII byte.
		assertEquals("中a", read(new byte[] {(byte) 0xD6, (byte) 0xD0, 'a'}));
	}

	@Test
	public void sharePreferenceUtilKeepsValuesInItsNamedFile() {
		Context context = RuntimeEnvironment.getApplication();
		// Each new instance writes and reads the same "SHARE_LECHUANG" preferences file, so values
		// set through one instance are seen by any other.
		new SharePreferenceUtil(context).setUserName("alice");
		new SharePreferenceUtil(context).setTEXT_SIZE("18");
		SharePreferenceUtil other = new SharePreferenceUtil(context);
		assertEquals("alice", other.getUserName());
		assertEquals("18", other.getTEXT_SIZE());
		assertEquals("alice", context.getSharedPreferences("SHARE_LECHUANG", Context.MODE_PRIVATE).getString("UserName", null));
	}

	@Test
	public void myToastShowsTextAndTheLoadingPopupCloses() {
		Activity activity = Robolectric.buildActivity(AppScoreActivity.class).setup().get();
		MyToast.MyToast(activity, "已保存");
		TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content);
		assertEquals("已保存", text.getText().toString());

		// showPop stores its popup in the static MyToast.pop. Clicking the frament view dismisses
		// it.
		MyToast.showPop(activity, "加载中");
		PopupWindow pop = MyToast.pop;
		assertTrue(pop.isShowing());
		assertEquals("加载中", ((TextView) pop.getContentView().findViewById(R.id.tv_mes)).getText().toString());
		pop.getContentView().findViewById(R.id.frament).performClick();
		assertFalse(pop.isShowing());
		// A second showPop replaces MyToast.pop, so the field is read again before checking that
		// closePop dismissed the new popup.
		MyToast.showPop(activity, "再次加载");
		MyToast.closePop();
		assertFalse(MyToast.pop.isShowing());
	}

	@Test
	public void authorizePageHidesTheLogo() {
		MyAdapter adapter = new MyAdapter();
		adapter.onCreate();
		assertTrue(adapter.isLogoHidden());
	}
}
