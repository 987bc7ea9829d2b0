/*
 * Binds the activity's views into its fields and wires its two click handlers, then clears those
 * fields again on reset. inject looks up each view by id in the source through the finder and
 * stores it on the target. For the back and menu layouts it also attaches a listener that forwards
 * the click to target.onClick. reset sets every field that inject filled back to null.
 */
package com.zalranex.sneeze;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FavoritesYiTuActivity$$ViewInjector<T extends FavoritesYiTuActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, and the description string names the field so that a missing id can
    // be reported clearly.
    view = finder.findRequiredView(source, R.id.leftIV, "field 'backIV'");
    target.backIV = view;
    view = finder.findRequiredView(source, R.id.leftIVLayout, "field 'backLayout' and method 'onClick'");
    target.backLayout = view;
    // DebouncingOnClickListener drops a second click that arrives right after the first, so one
    // tap reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    // castView converts the found view to the field's declared type: ViewPager here, and TextView
    // for titleTV below.
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.titleTV, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.titleTV, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.commonTopBar, "field 'commonTopBarLayout'");
    target.commonTopBarLayout = view;
    view = finder.findRequiredView(source, R.id.menuLayout, "field 'menuLayout' and method 'onClick'");
    target.menuLayout = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.menuIV, "field 'menuIV'");
    target.menuIV = view;
  }

  /**
   * Nulls every field set by inject so that the target no longer holds its views.
   */
  @Override public void reset(T target) {
    target.backIV = null;
    target.backLayout = null;
    target.viewPager = null;
    target.titleTV = null;
    target.commonTopBarLayout = null;
    target.menuLayout = null;
    target.menuIV = null;
  }
}
