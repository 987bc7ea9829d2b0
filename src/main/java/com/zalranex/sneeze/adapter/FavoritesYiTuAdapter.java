/*
 * A ViewPager adapter that gives each favorite its own new WebView, loading the favorite's url.
 * The view it creates is also the page key, which isViewFromObject compares by identity and
 * destroyItem removes from the container.
 */
package com.zalranex.sneeze.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalranex.sneeze.entry.Article;

import java.util.List;

/**
 * One page for each YiTu favorite, showing the favorite's url.
 */
public class FavoritesYiTuAdapter extends PagerAdapter {

	private List<Article> articles;
	private Context mContext;

	public FavoritesYiTuAdapter(List<Article> articles, Context mContext) {
		this.articles = articles;
		this.mContext = mContext;
	}

	/**
	 * Replaces the list only; the caller has to call notifyDataSetChanged so the pager rebuilds
	 * its pages.
	 */
	public void setArticles(List<Article> articles) {
		this.articles = articles;
	}

	@Override
	public int getCount() {
		return articles.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A new WebView is built for each page the pager asks for, so each load starts over from
		// the network.
		WebView webView = new WebView(mContext);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(articles.get(position).getUrl());
		container.addView(webView);
		return webView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Every page is rebuilt on notifyDataSetChanged, so a removed favorite leaves no stale page.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
