/*
 * Binds HomeActivity's layout views to its fields and to its click handler. inject looks up each
 * id in source through the Finder, casts the view to the field's type and stores it. It also
 * attaches a debouncing listener that sends every click to the single target.onClick. reset clears
 * the stored fields again. Every lookup is required, so inject can only succeed once the layout
 * holds all these ids, and the ids here must stay in step with the annotations in HomeActivity.
 */
package com.zalranex.sneeze;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class HomeActivity$$ViewInjector<T extends HomeActivity> implements ButterKnife.Injector<T> {

    /**
     * Each findRequiredView fails if its id is absent from source, and the quoted text, naming the
     * field or method, goes into that failure message. One View variable is reused throughout, so
     * each listener is attached to the view found just before it.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.panelBg, "field 'panelBg'");
        target.panelBg = view;
        // Views that are both stored and clickable get the field cast through castView, and the
        // listener is set on that same view. DebouncingOnClickListener filters repeated clicks
        // before doClick runs, on top of the check HomeActivity.onClick makes itself.
        view = finder.findRequiredView(source, R.id.share_iv_sina, "field 'share_iv_sina' and method 'onClick'");
        target.share_iv_sina = finder.castView(view, R.id.share_iv_sina, "field 'share_iv_sina'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.buttomBarLayout, "field 'buttomBarLayout'");
        target.buttomBarLayout = view;
        view = finder.findRequiredView(source, R.id.share_iv_qzone, "field 'share_iv_qzone' and method 'onClick'");
        target.share_iv_qzone = finder.castView(view, R.id.share_iv_qzone, "field 'share_iv_qzone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.share_iv_evernote, "field 'share_iv_evernote' and method 'onClick'");
        target.share_iv_evernote = finder.castView(view, R.id.share_iv_evernote, "field 'share_iv_evernote'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cancelTV, "field 'cancelTV' and method 'onClick'");
        target.cancelTV = finder.castView(view, R.id.cancelTV, "field 'cancelTV'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.setViewPager, "field 'setViewPager'");
        target.setViewPager = finder.castView(view, R.id.setViewPager, "field 'setViewPager'");
        // The layout id logoIV fills the field buttomLogoIV, so search by id, not by name, when
        // renaming either one.
        view = finder.findRequiredView(source, R.id.logoIV, "field 'buttomLogoIV'");
        target.buttomLogoIV = finder.castView(view, R.id.logoIV, "field 'buttomLogoIV'");
        view = finder.findRequiredView(source, R.id.share_iv_weixin_friends, "field 'share_iv_weixin_friends' and method 'onClick'");
        target.share_iv_weixin_friends = finder.castView(view, R.id.share_iv_weixin_friends, "field 'share_iv_weixin_friends'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.viewPager, "field 'myViewPager'");
        target.myViewPager = finder.castView(view, R.id.viewPager, "field 'myViewPager'");
        view = finder.findRequiredView(source, R.id.menuPanelLayout, "field 'menuPanelLayout'");
        target.menuPanelLayout = view;
        view = finder.findRequiredView(source, R.id.share_iv_weixin, "field 'share_iv_weixin' and method 'onClick'");
        target.share_iv_weixin = finder.castView(view, R.id.share_iv_weixin, "field 'share_iv_weixin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        // The four tab layouts, the logo layout and the blank area above the menu are bound only
        // for clicks, and no field keeps a reference to them.
        view = finder.findRequiredView(source, R.id.tuguaLayout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lehuoLayout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.yituLayout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.duanziLayout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.logoLayout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.menuBlankTop, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        // The list order tugua, lehuo, yitu, duanzi gives indices 0 to 3, which HomeActivity uses
        // as the page positions of myViewPager.
        target.buttomBarIVList = ButterKnife.Finder.listOf(
                finder.<ImageView>findRequiredView(source, R.id.tuguaIV, "field 'buttomBarIVList'"), 
                finder.<ImageView>findRequiredView(source, R.id.lehuoIV, "field 'buttomBarIVList'"), 
                finder.<ImageView>findRequiredView(source, R.id.yituIV, "field 'buttomBarIVList'"), 
                finder.<ImageView>findRequiredView(source, R.id.duanziIV, "field 'buttomBarIVList'")
          );
        // Built in the same order as buttomBarIVList, so index i in both lists belongs to the same
        // tab.
        target.buttomBarTVList = ButterKnife.Finder.listOf(
                finder.<TextView>findRequiredView(source, R.id.tuguaTV, "field 'buttomBarTVList'"), 
                finder.<TextView>findRequiredView(source, R.id.lehuoTV, "field 'buttomBarTVList'"), 
                finder.<TextView>findRequiredView(source, R.id.yituTV, "field 'buttomBarTVList'"), 
                finder.<TextView>findRequiredView(source, R.id.duanziTV, "field 'buttomBarTVList'")
          );
    }

    /**
     * Clears only the field references; the click listeners set in inject stay on the views.
     */
    @Override public void reset(T target) {
        target.panelBg = null;
        target.share_iv_sina = null;
        target.buttomBarLayout = null;
        target.share_iv_qzone = null;
        target.share_iv_evernote = null;
        target.cancelTV = null;
        target.setViewPager = null;
        target.buttomLogoIV = null;
        target.share_iv_weixin_friends = null;
        target.myViewPager = null;
        target.menuPanelLayout = null;
        target.share_iv_weixin = null;
        target.buttomBarIVList = null;
        target.buttomBarTVList = null;
    }
}
