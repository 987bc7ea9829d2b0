/*
 * Base for fragments hosted in a BaseActivity. onAttach keeps the host and builds a log tag,
 * onCreateView inflates getFragmentLayout and binds views, and onActivityCreated calls init then
 * initPageViewListener. Dialog helpers return the host's cached dialogs, so a fragment and its
 * activity share one instance.
 */
package com.zalranex.sneeze.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {
	protected BaseActivity context = null;
	protected View fragmentRoot = null;
	protected String TAG = "BaseFragment-TAG";

	protected static Handler mHandler = new Handler();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not extend BaseActivity.
		context = (BaseActivity) activity;
		// For example, a host MainActivity and fragment ListFragment give
		// "MainActivity-ListFragment".
		TAG = context.getClass().getSimpleName() + "-"
				+ this.getClass().getSimpleName();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the container's layout params are not applied to the
		// root.
		fragmentRoot = inflater.inflate(getFragmentLayout(), null);
		ButterKnife.inject(this, fragmentRoot);
		return fragmentRoot;
	}

	public View getRootView() {
		return fragmentRoot;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Runs before super.onActivityCreated, after the views have been bound in onCreateView.
		init();
		initPageViewListener();
		super.onActivityCreated(savedInstanceState);
	}

	public abstract int getFragmentLayout();

	public abstract void init();

	public abstract void initPageViewListener();
	
	public abstract void loadRes4Mode();
	
	public abstract void changeTextSize();
	
	public abstract void changeDayNightMode();

	protected AlertDialog getDialog() {

		return context.createDialog();
	}

	protected AlertDialog getProgressDialog() {
		return context.createProgressDialog();
	}

	/**
	 * 响应手机返回键
	 */
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * Uses the host's resources, so it works only after onAttach has set context.
	 */
	protected int getColor(int id) {
		return context.getResources().getColor(id);
	}

	protected Drawable getDrawable(int id) {
		return context.getResources().getDrawable(id);
	}
}
