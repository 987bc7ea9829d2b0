/*
 * Writes info-level log lines under the one tag Sneeze.
 */
package com.zalranex.sneeze.utils;

import android.util.Log;

/**
 * Debug log under the app's tag.
 */
public class Timber {

	private static final String TAG = "Sneeze";

	public static void i(String message) {
		// String.valueOf turns a null message into the text null.
		Log.i(TAG, String.valueOf(message));
	}
}
