/*
 * Holds user and display settings in static fields and copies them to and from one private
 * SharedPreferences file. getConfig loads every field with a default (empty user strings, push on,
 * day mode, size 16, white reading background), saveConfig writes them all back, and exitLogin
 * clears the three user values in memory and on disk. init opens the preferences lazily; exitLogin
 * uses sp without calling init, so saveConfig or getConfig must have run first.
 */
package com.zalranex.sneeze.entry;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalranex.sneeze.R;

public class ConfigUtils {
	/**
	 * Text size choices; TEXT_SIZE starts at SIZE_16.
	 */
	public static class TextSize {
		public static final int SIZE_13 = 13;
		public static final int SIZE_16 = 16;
		public static final int SIZE_18 = 18;
		public static final int SIZE_20 = 20;
	}

	public class UserInfo {

	}

	private static SharedPreferences sp;
	private static final String SETTING_SP_NAME = "SENNZE_SETTING_NAME";
	
	private static final String IS_PUSH_TUGUA_KEY = "sneeze.is_push_tugua";
	private static final String NIGHT_MODE_KEY = "sneeze.night.mode.key";
	private static final String TEXT_SIZE_KEY = "sneeze.text_size";
	private static final String READ_BACKGROUND_KEY = "sneeze.read_background";
	private static final String USER_ID_KEY = "sneeze.user.id";
	private static final String USER_NICK_NAME_KEY = "sneeze.user.nike.name";
	private static final String USER_IMG_URL_KEY = "sneeze.user.img.url";

	//未登录时  USER_ID = ''
	public static String USER_ID = "";
	public static String USER_NICK_NAME = "";
	public static String USER_IMG_URL = "";

	/**
	 * 夜间模式
	 */
	public static boolean NIGHT_MODE = false;
	/**
	 * 字体大小
	 */
	public static int TEXT_SIZE = TextSize.SIZE_16;
	/**
	 * 是否推送图挂的文章
	 */
	public static boolean IS_PUSH_TUGUA = true;
	
	/**
	 * Holds a color resource id rather than a color value, stored as a plain int.
	 */
	public static int READ_BACKGROUND = R.color.read_bg_white;

	public synchronized static void saveConfig(Context mContext) {
		init(mContext);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(USER_ID_KEY, USER_ID);
		editor.putString(USER_NICK_NAME_KEY, USER_NICK_NAME);
		editor.putString(USER_IMG_URL_KEY, USER_IMG_URL);
		
		editor.putBoolean(IS_PUSH_TUGUA_KEY, IS_PUSH_TUGUA);
		editor.putBoolean(NIGHT_MODE_KEY, NIGHT_MODE);
		editor.putInt(TEXT_SIZE_KEY, TEXT_SIZE);
		editor.putInt(READ_BACKGROUND_KEY, READ_BACKGROUND);
		// commit writes synchronously; its boolean result is ignored.
		editor.commit();
	}

	public synchronized static void getConfig(Context mContext) {
		init(mContext);
		USER_ID = sp.getString(USER_ID_KEY, "");
		USER_NICK_NAME = sp.getString(USER_NICK_NAME_KEY, "");
		USER_IMG_URL = sp.getString(USER_IMG_URL_KEY, "");
		
		IS_PUSH_TUGUA = sp.getBoolean(IS_PUSH_TUGUA_KEY, true);
		NIGHT_MODE = sp.getBoolean(NIGHT_MODE_KEY, false);
		TEXT_SIZE = sp.getInt(TEXT_SIZE_KEY, TextSize.SIZE_16);	
		READ_BACKGROUND = sp.getInt(READ_BACKGROUND_KEY, R.color.read_bg_white);	
	}

	/**
	 * Double-checked so sp is created once; the first context passed decides which preferences
	 * file is opened, and later contexts are ignored.
	 */
	private static void init(Context mContext) {
		if (sp == null) {
			synchronized (ConfigUtils.class) {
				if (sp == null) {
					sp = mContext.getSharedPreferences(SETTING_SP_NAME,
							Context.MODE_PRIVATE);
				}
			}
		}
	}
	
	/**
	 * Synchronized on the class like saveConfig and getConfig, so a clear cannot interleave with a
	 * save.
	 */
	public synchronized static void exitLogin() {
		USER_ID = "";
		USER_NICK_NAME = "";
		USER_IMG_URL = "";
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(USER_ID_KEY, "");
		editor.putString(USER_NICK_NAME_KEY, "");
		editor.putString(USER_IMG_URL_KEY, "");
		editor.commit();
	}
}
