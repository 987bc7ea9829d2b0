/*
 * A picture page that behaves exactly like TuGuaDetailsPagerFragment and passes no title.
 */
package com.zalranex.sneeze.fragment;

/**
 * One page of the YiTu pager: the picture page at description.
 */
public class YiTuDetailsFrament extends TuGuaDetailsPagerFragment {

	public YiTuDetailsFrament() {
	}

	public YiTuDetailsFrament(String description) {
		super(description, null);
	}
}
