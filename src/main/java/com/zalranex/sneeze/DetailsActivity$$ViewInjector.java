/*
 * Binds the views of DetailsActivity to its fields by resource ID and routes clicks on the two
 * top-bar layouts to its onClick. inject must run once the activity's layout is in place, because
 * each lookup is required. reset only nulls the view fields and leaves the click listeners
 * attached.
 */
package com.zalranex.sneeze;

import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class DetailsActivity$$ViewInjector<T extends com.zalranex.sneeze.DetailsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the ID is absent, and the quoted text names the field in that
    // error. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.detailsLoadPB, "field 'detailsLoadPB'");
    target.detailsLoadPB = finder.castView(view, R.id.detailsLoadPB, "field 'detailsLoadPB'");
    // The two icon fields stay plain Views, so no cast is needed.
    target.menuIV = finder.findRequiredView(source, R.id.menuIV, "field 'menuIV'");
    target.leftIV = finder.findRequiredView(source, R.id.leftIV, "field 'leftIV'");
    view = finder.findRequiredView(source, R.id.detailsWV, "field 'webView'");
    target.webView = finder.castView(view, R.id.detailsWV, "field 'webView'");
    target.commonTopBarLayout = finder.findRequiredView(source, R.id.commonTopBar, "field 'commonTopBarLayout'");
    view = finder.findRequiredView(source, R.id.titleTV, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.titleTV, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.menuLayout, "method 'onClick'");
    // The debouncing listener ignores further clicks until the frame after one has been handled.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Both layouts share one handler, which tells them apart by view ID.
    view = finder.findRequiredView(source, R.id.leftIVLayout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.detailsLoadPB = null;
    target.menuIV = null;
    target.leftIV = null;
    target.webView = null;
    target.commonTopBarLayout = null;
    target.titleTV = null;
  }
}
