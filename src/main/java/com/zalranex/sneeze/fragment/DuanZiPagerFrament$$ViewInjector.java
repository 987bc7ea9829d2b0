/*
 * Binds the fragment's five view fields to views found by id in the source, casting each to its
 * field's type, and sends clicks on the leftIVLayout view to the fragment's onClick through a
 * debouncing listener. reset nulls the same five fields so the fragment keeps no views after
 * unbinding; the click listener stays on its view.
 */
package com.zalranex.sneeze.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranex.sneeze.R;
import com.zalranex.sneeze.widget.SingleLayoutListView;

public class DuanZiPagerFrament$$ViewInjector<T extends com.zalranex.sneeze.fragment.DuanZiPagerFrament> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, using the quoted field text to name the
    // missing binding.
    view = finder.findRequiredView(source, R.id.leftIV, "field 'iv_user'");
    target.iv_user = finder.castView(view, R.id.leftIV, "field 'iv_user'");
    view = finder.findRequiredView(source, R.id.menuIV, "field 'menuIV'");
    target.menuIV = finder.castView(view, R.id.menuIV, "field 'menuIV'");
    view = finder.findRequiredView(source, R.id.titleTV, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.titleTV, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.mSLListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mSLListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.commonTopBar, "field 'mLayout_title'");
    target.mLayout_title = finder.castView(view, R.id.commonTopBar, "field 'mLayout_title'");
    // This view is looked up only to attach the listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.leftIVLayout, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulling the fields means any fragment code running after reset must expect null views.
   */
  @Override public void reset(T target) {
    target.iv_user = null;
    target.menuIV = null;
    target.tv_title = null;
    target.mListView = null;
    target.mLayout_title = null;
  }
}
