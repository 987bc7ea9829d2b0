/*
 * Empties the app's cache folders. It walks each tree depth first and leaves the top folder itself
 * in place.
 */
package com.zalranex.sneeze.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Clears the app's cached files.
 */
public class DataCleanManager {

	/**
	 * Deletes what lies in the app's external cache folder, when external storage is mounted.
	 */
	public static void cleanExternalCache(Context context) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// getExternalCacheDir can be null; deleteFilesByDirectory skips a null folder.
			deleteFilesByDirectory(context.getExternalCacheDir());
		}
	}

	/**
	 * Deletes what lies in the app's internal cache folder.
	 */
	public static void cleanInternalCache(Context context) {
		deleteFilesByDirectory(context.getCacheDir());
	}

	private static void deleteFilesByDirectory(File directory) {
		if (directory != null && directory.exists() && directory.isDirectory()) {
			for (File item : directory.listFiles()) {
				if (item.isDirectory()) {
					// The subfolder is emptied first, because File.delete does not remove a folder
					// that still has contents. The result of delete is ignored, so a file that
					// will not delete is left in place silently.
					deleteFilesByDirectory(item);
				}
				item.delete();
			}
		}
	}
}
