/*
 * Common base for adapters that list articles. Subclasses inherit the count, item and id lookups
 * over articles and supply only getView. They can use res and the shared ViewHolder for row views.
 */
package com.zalranex.sneeze.adapter;

import android.content.res.Resources;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalranex.sneeze.base.BaseActivity;
import com.zalranex.sneeze.entry.Article;

import java.util.List;

/**
 * Base of the article list adapters: holds the articles, the screen and its resources.
 */
public abstract class SneezeBaseListAdapter extends BaseAdapter {

	protected List<Article> articles;
	protected BaseActivity mContext;
	protected Resources res;

	public SneezeBaseListAdapter(List<Article> articles, BaseActivity mContext) {
		this.articles = articles;
		this.mContext = mContext;
		// Resources are read once from the activity so subclasses do not look them up for every
		// row.
		this.res = mContext.getResources();
	}

	/**
	 * Keeps the caller's list; notifyDataSetChanged is left to the caller.
	 */
	public void setArticles(List<Article> articles) {
		this.articles = articles;
	}

	@Override
	public int getCount() {
		return articles.size();
	}

	@Override
	public Object getItem(int position) {
		return articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the row position, so it changes whenever the list is replaced.
		return position;
	}

	/**
	 * Keeps the picture and text views of a recycled row, so getView in subclasses in this package
	 * can skip findViewById.
	 */
	static class ViewHolder {
		public ImageView iv_pic;
		public TextView tv_content;
	}
}
