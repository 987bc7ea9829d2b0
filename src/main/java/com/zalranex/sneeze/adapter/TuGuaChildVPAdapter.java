/*
 * Serves a caller-supplied list of TuGuaDetailsPagerFragment pages to a ViewPager through
 * FragmentPagerAdapter, with the page count equal to the list size.
 */
package com.zalranex.sneeze.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalranex.sneeze.fragment.TuGuaDetailsPagerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 图卦两个子Fragment的适配器
 */
public class TuGuaChildVPAdapter extends FragmentPagerAdapter {

    private List<TuGuaDetailsPagerFragment> listFragments = new ArrayList<>();


    public TuGuaChildVPAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * A non-null list is kept by reference, so later changes by the caller change the pages; null
     * keeps the internal empty list.
     */
    public TuGuaChildVPAdapter(FragmentManager fm, List<TuGuaDetailsPagerFragment> listFragments) {
        super(fm);
        if (listFragments == null) {
            this.listFragments.clear();
        } else {
            this.listFragments = listFragments;
        }

    }

    /**
     * Null clears whatever list is currently held, which after an earlier call may be the caller's
     * own list. The pager is not notified here.
     */
    public void setFragments(List<TuGuaDetailsPagerFragment> listFragments) {
        if (listFragments == null) {
            this.listFragments.clear();
        } else {
            this.listFragments = listFragments;
        }
    }

    @Override
    public Fragment getItem(int position) {
        return listFragments.get(position);
    }

    @Override
    public int getCount() {
        return listFragments.size();
    }
}
