/*
 * Reads and writes string values in one private SharedPreferences file, chosen by name when the
 * helper is built.
 */
package com.zalranex.sneeze.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in one named preferences file.
 */
public class SharePrefHelper {

	private SharedPreferences sp;

	public SharePrefHelper(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String getSharePre(String key) {
		// Returns an empty string when the key has never been set, so callers cannot tell that
		// apart from a stored empty value.
		return sp.getString(key, "");
	}

	public void setSharePre(String key, String value) {
		// commit writes to disk before it returns, so calling this on the main thread blocks it
		// for the write.
		sp.edit().putString(key, value).commit();
	}
}
