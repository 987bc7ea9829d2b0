/*
 * Shows a given list of articles as swipeable pages under a back header, and keeps the host
 * activity's share action pointed at the article on screen. The parent pager fragment hands over
 * the list and starting index through initData. Init builds the adapter and listens for page
 * changes, and each change or direct selection calls setSharedValue. Back in this view returns to
 * the list and turns sharing off, and theme and text size changes go to each page fragment the
 * adapter holds.
 */
package com.zalranex.sneeze.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zalranex.sneeze.HomeActivity;
import com.zalranex.sneeze.R;
import com.zalranex.sneeze.adapter.TuGuaChildVPAdapter2;
import com.zalranex.sneeze.entry.Article;
import com.zalranex.sneeze.entry.ConfigUtils;
import com.zalranex.sneeze.entry.EnableShareEntry;

import java.util.List;
import java.util.Map;

public class TuGuaChildVPFragment extends TabPagerBaseFragment {

    private int position;
    private List<Article> articles;

    /**
     * May run before or after init. Before it, adapter and mViewPager are still null, so only the
     * fields are stored and init uses them. After it, the adapter gets the new list and the pager
     * jumps to the index; a tap on the fourth list row passes 3 and opens page 3.
     */
    public void initData(Bundle bundle) {
        position = bundle.getInt("position", 0);
        articles = (List<Article>) bundle.getSerializable("articles");
        if (adapter != null) {
            adapter.setFragments(articles);
            adapter.notifyDataSetChanged();
        }
        if (mViewPager != null) {
            setCurrentItem(position);
        }
    }

    @InjectView(R.id.backIV)
    protected View backIV;
    @InjectView(R.id.viewPager)
    protected ViewPager mViewPager;
    @InjectView(R.id.commonTopBarLayout)
    protected View commonTopBarLayout;
    @InjectView(R.id.backLayout)
    protected View backLayout;
    @InjectView(R.id.titleTV)
    protected TextView titleTV;

    TuGuaChildVPAdapter2 adapter;
    private TuGuaPagerFragment parentFragment;

    public TuGuaChildVPFragment() {
    }

    /**
     * Only this constructor sets parentFragment; without it onBackPressed uses the fragment that
     * holds this one.
     */
    public TuGuaChildVPFragment(TuGuaPagerFragment parentFragment) {
        this();
        this.parentFragment = parentFragment;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_tugua_child_vp_layout;
    }

    @Override
    public void init() {
        adapter = new TuGuaChildVPAdapter2(getChildFragmentManager(), articles);
        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setSharedValue();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setCurrentItem(position);
    }

    /**
     * ViewPager fires onPageSelected only when the page changes, so when the index is already
     * current the share value is set here directly. Otherwise the jump, made without animation,
     * triggers the listener.
     */
    private void setCurrentItem(int position) {
        if (position == mViewPager.getCurrentItem()) {
            setSharedValue();
        } else {
            mViewPager.setCurrentItem(position, false);
        }
    }

    /**
     * Indexes articles by the pager's current item, so the list must match the adapter's pages.
     */
    private void setSharedValue() {
        Article article = articles.get(mViewPager.getCurrentItem());
        ((HomeActivity) context).setShared(true, new EnableShareEntry(EnableShareEntry.ContentType.TUGUA, article.getLink(), article.getDescription(), article.getTitle(), article.getImgurl()));
    }

    @Override
    public void initPageViewListener() {

    }

    @OnClick(R.id.backLayout)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume so the header and every held page reflect the current settings when
        // shown again.
        changeDayNightMode();
        changeTextSize();
    }

    /*返回时若当前可见，则切回列表页*/
    @Override
    public boolean onBackPressed() {
        // Returns true when handled. While visible, this fragment switches the parent to the list
        // and disables sharing; when hidden, the base class decides.
        boolean hasExecuted = true;
        if (isVisible()) {
            if (parentFragment == null) {
                parentFragment = (TuGuaPagerFragment) getParentFragment();
            }
            parentFragment.switchFragment(TuGuaPagerFragment.FgType.lvFg);
            ((HomeActivity) context).setShared(false, null);
        } else {
            hasExecuted = super.onBackPressed();
        }
        return hasExecuted;
    }

    @Override
    public void changeTextSize() {
        // Covers only the page fragments the adapter currently holds in getFgList.
        for (Map.Entry<Integer, TuGuaDetailsPagerFragment> e : adapter.getFgList().entrySet()) {
            e.getValue().changeTextSize();
        }
    }

    @Override
    public void changeDayNightMode() {
        for (Map.Entry<Integer, TuGuaDetailsPagerFragment> e : adapter.getFgList().entrySet()) {
            e.getValue().changeDayNightMode();
            e.getValue().loadRes4Mode();
        }
        // The header is restyled after the pages, following ConfigUtils.NIGHT_MODE.
        loadRes4Mode();
    }

    @Override
    public void loadRes4Mode() {
        if (ConfigUtils.NIGHT_MODE) {
            commonTopBarLayout.setBackgroundColor(getColor(R.color.black));
            backIV.setBackgroundDrawable(getDrawable(R.drawable.back_night_bg));
            titleTV.setTextColor(getColor(R.color.white));
        } else {
            commonTopBarLayout.setBackgroundColor(getColor(R.color.white));
            backIV.setBackgroundDrawable(getDrawable(R.drawable.back_bg));
            titleTV.setTextColor(getColor(R.color.black));
        }
    }

    @Override
    public void setShareEnable() {
        // With no articles, sharing is switched off instead of indexing an empty list.
        if (articles == null || articles.isEmpty()) {
            ((HomeActivity) context).setShared(false, null);
        } else {
            setSharedValue();
        }
    }
}
