/*
 * Builds one TuGuaDetailsPagerFragment per Article from a private copy of the list. Whenever the
 * pager instantiates a position, the fragment there is refreshed with that article's description
 * and title and recorded in fgList under its position.
 */
package com.zalranex.sneeze.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zalranex.sneeze.entry.Article;
import com.zalranex.sneeze.fragment.TuGuaDetailsPagerFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图卦Fragment的适配器
 */
public class TuGuaChildVPAdapter2 extends FragmentPagerAdapter {
	List<Article> articles = new ArrayList<Article>();
	Map<Integer, TuGuaDetailsPagerFragment> fgList = new HashMap<Integer, TuGuaDetailsPagerFragment>();
	public TuGuaChildVPAdapter2(FragmentManager fm) {
		super(fm);
	}



	public TuGuaChildVPAdapter2(FragmentManager fm, List<Article> articles) {
		super(fm);
		// The articles are copied rather than kept, so the caller's later changes do not affect
		// the pages.
		this.articles.clear();
		fgList.clear();
		if (articles != null) {
			this.articles.addAll(articles);
		}

	}
	
	public Map<Integer, TuGuaDetailsPagerFragment> getFgList() {
		return fgList;
	}

	public void setFragments(List<Article> articles) {
		this.articles.clear();
		// fgList is refilled as positions are instantiated again.
		fgList.clear();
		if (articles != null) {
			this.articles.addAll(articles);
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// super returns a fragment already held by the FragmentManager for this position and calls
		// getItem only when none exists. updateUIData therefore pushes the current article into
		// reused fragments as well.
		TuGuaDetailsPagerFragment fg = (TuGuaDetailsPagerFragment) super.instantiateItem(container, position);
		Article a = articles.get(position);
		fg.updateUIData(a.getDescription(),a.getTitle());
		fgList.put(position, fg);
		return fg;
	}

	@Override
	public Fragment getItem(int position) {
		Article a = articles.get(position);
		return new TuGuaDetailsPagerFragment(a.getDescription(),a.getTitle());
	}

	@Override
	public int getItemPosition(Object object) {

		// Returning POSITION_NONE for every page makes notifyDataSetChanged rebuild all pages, so
		// data set through setFragments reaches them.
		return POSITION_NONE;
	}
	@Override
	public int getCount() {
		return articles.size();
	}
}
