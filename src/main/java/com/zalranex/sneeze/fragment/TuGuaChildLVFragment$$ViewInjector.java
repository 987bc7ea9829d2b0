/*
 * Binds the fragment's view fields to views found by id in its inflated layout, and hooks two
 * tappable areas to the fragment's click handler. inject must run after the layout exists and
 * before any of those fields are read. reset clears the same fields so the fragment keeps no stale
 * views once its view is gone.
 */
package com.zalranex.sneeze.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranex.sneeze.R;

public class TuGuaChildLVFragment$$ViewInjector<T extends TuGuaChildLVFragment> implements ButterKnife.Injector<T> {
    /**
     * Each lookup is required, so a layout lacking one of these ids fails here instead of leaving
     * a null field; the quoted text only names the member in that failure message.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.menuIV, "field 'iv_day'");
        target.iv_day = finder.castView(view, R.id.menuIV, "field 'iv_day'");
        view = finder.findRequiredView(source, R.id.mSLListView, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.mSLListView, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.viewStub, "field 'viewStub'");
        target.viewStub = finder.castView(view, R.id.viewStub, "field 'viewStub'");
        view = finder.findRequiredView(source, R.id.leftIV, "field 'iv_user'");
        target.iv_user = finder.castView(view, R.id.leftIV, "field 'iv_user'");
        view = finder.findRequiredView(source, R.id.titleTV, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.titleTV, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.commonTopBar, "field 'mLayout_title'");
        target.mLayout_title = finder.castView(view, R.id.commonTopBar, "field 'mLayout_title'");
        // Both areas go to the single target.onClick, which tells them apart by view id; the
        // debouncing listener drops rapid repeat taps.
        view = finder.findRequiredView(source, R.id.leftIVLayout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.menuLayout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Only the six fields are cleared; the click listeners stay on their views.
     */
    @Override public void reset(T target) {
        target.iv_day = null;
        target.mListView = null;
        target.viewStub = null;
        target.iv_user = null;
        target.tv_title = null;
        target.mLayout_title = null;
    }
}
