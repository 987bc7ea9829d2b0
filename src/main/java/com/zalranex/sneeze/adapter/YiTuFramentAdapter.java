/*
 * Supplies a caller-provided list of BaseFragment pages to a ViewPager through
 * FragmentStatePagerAdapter, which saves and removes fragments that leave the pager's kept range
 * instead of holding them all.
 */
package com.zalranex.sneeze.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zalranex.sneeze.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 异图两个子Fragment的适配器
 */
public class YiTuFramentAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> mFragments = new ArrayList<>();


    public YiTuFramentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * A non-null list is kept by reference; null keeps the internal empty list.
     */
    public YiTuFramentAdapter(FragmentManager fm, List<BaseFragment> mFragments) {
        super(fm);
        if (mFragments == null) {
            this.mFragments.clear();
        } else {
            this.mFragments = mFragments;
        }

    }

    /**
     * Null clears the held list; a non-null list replaces it by reference, with no
     * notifyDataSetChanged call here.
     */
    public void setFragments(List<BaseFragment> mFragments) {
        if (mFragments != null) {
            this.mFragments = mFragments;
        } else {
            this.mFragments.clear();
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
