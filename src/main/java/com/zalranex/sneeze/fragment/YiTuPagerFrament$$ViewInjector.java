/*
 * Binds the picture pager fragment's pager, title bar, menu and user icons, and title text to its
 * fields without attaching click handlers; reset clears every field.
 */
package com.zalranex.sneeze.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalranex.sneeze.R;

public class YiTuPagerFrament$$ViewInjector<T extends com.zalranex.sneeze.fragment.YiTuPagerFrament> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its description if the id is missing, and castView checks the found
    // view against the field's type.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    // Several fields have names unlike their ids, such as mLayout_title for commonTopBar; the
    // description strings use the field names.
    view = finder.findRequiredView(source, R.id.commonTopBar, "field 'mLayout_title'");
    target.mLayout_title = finder.castView(view, R.id.commonTopBar, "field 'mLayout_title'");
    view = finder.findRequiredView(source, R.id.menuIV, "field 'iv_rfull'");
    target.iv_rfull = finder.castView(view, R.id.menuIV, "field 'iv_rfull'");
    view = finder.findRequiredView(source, R.id.leftIVLayout, "field 'leftIVLayout'");
    target.leftIVLayout = view;
    view = finder.findRequiredView(source, R.id.leftIV, "field 'iv_user'");
    target.iv_user = finder.castView(view, R.id.leftIV, "field 'iv_user'");
    view = finder.findRequiredView(source, R.id.menuLayout, "field 'menuLayout'");
    target.menuLayout = view;
    view = finder.findRequiredView(source, R.id.titleTV, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.titleTV, "field 'tv_title'");

  }

  @Override public void reset(T target) {
    target.viewPager = null;
    target.mLayout_title = null;
    target.iv_rfull = null;
    target.leftIVLayout = null;
    target.iv_user = null;
    target.menuLayout = null;
    target.tv_title = null;

  }
}
