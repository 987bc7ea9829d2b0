/*
 * Connects the TuGua favorites activity to its views and back control. Each id is looked up in the
 * source as a required view, so a missing view fails with the quoted field or method name, and it
 * is cast to the field's declared type. The back layout gets a debouncing listener that calls
 * target.onClick, and reset nulls the five view fields.
 */
package com.zalranex.sneeze;

import android.view.View;

import butterknife.ButterKnife;

public class FavoritesTuGuaActivity$$ViewInjector<T extends com.zalranex.sneeze.FavoritesTuGuaActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backIV, "field 'backIV'");
    target.backIV = finder.castView(view, R.id.backIV, "field 'backIV'");
    view = finder.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.rootLayout = view;
    view = finder.findRequiredView(source, R.id.mSLListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mSLListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.titleTV, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.titleTV, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.commonTopBarLayout, "field 'commonTopBarLayout'");
    target.commonTopBarLayout = view;
    // backLayout is bound only for its click listener and has no field, so reset does not detach
    // that listener.
    view = finder.findRequiredView(source, R.id.backLayout, "method 'onClick'");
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
    target.backIV = null;
    target.rootLayout = null;
    target.mListView = null;
    target.titleTV = null;
    target.commonTopBarLayout = null;
  }
}
