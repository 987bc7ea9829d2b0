/*
 * Binds the settings screen's views to the activity's fields by ID, and releases them again.
 * inject looks each view up in source, then casts it to the field's type. backLayout is the
 * exception and is stored as a plain View. reset nulls the same seven fields, so the target no
 * longer holds those views.
 */
package com.zalranex.sneeze;

import android.view.View;

import butterknife.ButterKnife;

public class SystemSetActivity$$ViewInjector<T extends com.zalranex.sneeze.SystemSetActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call carries a description of the field. If the ID is absent from
   * source, the lookup fails with an error naming that field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTV, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.titleTV, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.switch_id, "field 'mSwitch'");
    target.mSwitch = finder.castView(view, R.id.switch_id, "field 'mSwitch'");
    view = finder.findRequiredView(source, R.id.iv_defult_bg, "field 'iv_defult'");
    target.iv_defult = finder.castView(view, R.id.iv_defult_bg, "field 'iv_defult'");
    view = finder.findRequiredView(source, R.id.backIV, "field 'backIV'");
    target.backIV = finder.castView(view, R.id.backIV, "field 'backIV'");
    view = finder.findRequiredView(source, R.id.iv_yellow_bg, "field 'iv_yellow'");
    target.iv_yellow = finder.castView(view, R.id.iv_yellow_bg, "field 'iv_yellow'");
    view = finder.findRequiredView(source, R.id.backLayout, "field 'backLayout'");
    target.backLayout = view;
    view = finder.findRequiredView(source, R.id.iv_green_bg, "field 'iv_green'");
    target.iv_green = finder.castView(view, R.id.iv_green_bg, "field 'iv_green'");
  }

  /**
   * Clears exactly the fields that inject filled. Any field added to inject needs a matching line
   * here.
   */
  @Override public void reset(T target) {
    target.titleTV = null;
    target.mSwitch = null;
    target.iv_defult = null;
    target.backIV = null;
    target.iv_yellow = null;
    target.backLayout = null;
    target.iv_green = null;
  }

}
