/*
 * Binds the article pager fragment's header views and pager to its fields, and sends taps on the
 * back area to its onClick; reset clears the same fields.
 */
package com.zalranex.sneeze.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranex.sneeze.R;

public class TuGuaChildVPFragment$$ViewInjector<T extends com.zalranex.sneeze.fragment.TuGuaChildVPFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the layout has no view with this id,
    // so each id used here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.backIV, "field 'backIV'");
    target.backIV = view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.commonTopBarLayout, "field 'commonTopBarLayout'");
    target.commonTopBarLayout = view;
    view = finder.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onClick'");
    target.backLayout = view;
    // The debouncing listener lets one click through and drops further clicks until it re-enables
    // on a later main-thread pass, so a fast double tap runs onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });

    view = finder.findRequiredView(source, R.id.titleTV, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.titleTV, "field 'titleTV'");

  }

  /**
   * Nulls every field that inject set, so the fragment holds no views once they are released.
   */
  @Override public void reset(T target) {
    target.backIV = null;
    target.mViewPager = null;
    target.commonTopBarLayout = null;
    target.backLayout = null;
    target.titleTV = null;

  }
}
