/*
 * Starts the app by loading the saved settings into ConfigUtils. This happens in onCreate, before
 * any activity reads them. It also keeps a list of the activities that have registered with it.
 */
package com.zalranex.sneeze.base;

import android.app.Activity;
import android.app.Application;

import com.zalranex.sneeze.entry.ConfigUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * Loads the saved settings at start and keeps the activities that are open.
 */
public class SneezeApplication extends Application {

	private List<Activity> activities = new LinkedList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		ConfigUtils.getConfig(this);
	}

	/**
	 * Callers add an activity here and remove it when it closes, so the list holds only screens
	 * that are still open.
	 */
	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}
}
