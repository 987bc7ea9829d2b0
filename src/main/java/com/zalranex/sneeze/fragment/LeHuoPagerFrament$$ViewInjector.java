/*
 * Binds the fragment's views once its layout exists: inject looks up each required view by id,
 * casts it to the field's type and stores it on the target, then puts a debouncing click listener
 * on leftIVLayout that forwards to the target's onClick. reset nulls every view field but leaves
 * that listener on the old view. Field names do not always match ids, so iv_user comes from leftIV
 * and mLayout_title from commonTopBar.
 */
package com.zalranex.sneeze.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranex.sneeze.R;
import com.zalranex.sneeze.widget.SingleLayoutListView;

@SuppressWarnings("unchecked")
public class LeHuoPagerFrament$$ViewInjector<T extends com.zalranex.sneeze.fragment.LeHuoPagerFrament> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menuIV, "field 'menuIV'");
    target.menuIV = finder.castView(view, R.id.menuIV, "field 'menuIV'");
    view = finder.findRequiredView(source, R.id.viewStub, "field 'viewStub'");
    target.viewStub = finder.castView(view, R.id.viewStub, "field 'viewStub'");
    view = finder.findRequiredView(source, R.id.leftIV, "field 'iv_user'");
    target.iv_user = finder.castView(view, R.id.leftIV, "field 'iv_user'");
    view = finder.findRequiredView(source, R.id.commonTopBar, "field 'mLayout_title'");
    target.mLayout_title = finder.castView(view, R.id.commonTopBar, "field 'mLayout_title'");
    view = finder.findRequiredView(source, R.id.mSLListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mSLListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.titleTV, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.titleTV, "field 'tv_title'");
    // This leftIVLayout is in the fragment's own layout; the details overlay's leftIVLayout is
    // looked up separately in showDetailsView and hides the overlay instead.
    view = finder.findRequiredView(source, R.id.leftIVLayout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.menuIV = null;
    target.viewStub = null;
    target.iv_user = null;
    target.mLayout_title = null;
    target.mListView = null;
    target.tv_title = null;
  }
}
