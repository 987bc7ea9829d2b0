/*
 * Hosts two child fragments in one container, an article list and an article pager, and swaps
 * between them with show and hide rather than replacing them. A list tap reaches the callback
 * given to the list fragment, which stores the articles and index in tempBundle and switches to
 * the pager. The pager's back handling switches back. Back presses, theme, text size and share
 * state are forwarded to whichever children exist.
 */
package com.zalranex.sneeze.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zalranex.sneeze.HomeActivity;
import com.zalranex.sneeze.R;
import com.zalranex.sneeze.entry.Article;

import java.io.Serializable;
import java.util.List;

public class TuGuaPagerFragment extends TabPagerBaseFragment {
    public enum FgType {
        lvFg, vpFg,
    }

    int current = 0;
    int containerViewId;
    FragmentManager mFragmentManager;
    /**
     * Carries the article list and index from the list callback to the pager's initData. It is
     * reused across switches, so each tap overwrites both keys.
     */
    Bundle tempBundle;

    public TuGuaChildLVFragment lvFragment;
    public TuGuaChildVPFragment vpFragment;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_tab_pager_tugua;
    }

    @Override
    public void init() {
        containerViewId = R.id.containerView;
        // Children are added through this fragment's own manager, into containerView, so their
        // views follow this fragment's view.
        mFragmentManager = getChildFragmentManager();
        // Children restored from saved state are not the ones held here: they are dropped, and the
        // list is built anew.
        if (mFragmentManager.getFragments() != null) {
            FragmentTransaction restored = mFragmentManager.beginTransaction();
            for (Fragment child : mFragmentManager.getFragments()) {
                if (child instanceof TabPagerBaseFragment && child != lvFragment && child != vpFragment) {
                    restored.remove(child);
                }
            }
            restored.commit();
            // Runs the removal now so it is finished before the list fragment is added below.
            mFragmentManager.executePendingTransactions();
        }
        switchFragment(FgType.lvFg);
    }

    @Override
    public void initPageViewListener() {
    }

    public interface SwitchFragmentCallBack {
        void onCallBack(List<Article> articles, int position);
    }

    /**
     * Each call builds one transaction that shows or adds the target child, hides the other, and
     * pushes itself onto the back stack. Children are created on first use and kept in the fields
     * afterwards.
     */
    public synchronized void switchFragment(FgType type) {
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        switch (type) {
            case lvFg:
                if (lvFragment == null) {
                    lvFragment = new TuGuaChildLVFragment(new SwitchFragmentCallBack() {
                        @Override
                        public void onCallBack(List<Article> articles, int position) {
                            if (tempBundle == null) {
                                tempBundle = new Bundle();
                            }
                            tempBundle.putInt("position", position);
                            tempBundle.putSerializable("articles", (Serializable) articles);
                            switchFragment(FgType.vpFg);
                        }
                    });
                }
                // Show is used once the child is attached, since adding an already added fragment
                // makes the fragment manager throw.
                if (lvFragment.isAdded()) {
                    mTransaction.show(lvFragment);
                } else {
                    mTransaction.add(containerViewId, lvFragment);
                }
                mTransaction.addToBackStack(null);
                if (vpFragment != null) {
                    mTransaction.hide(vpFragment);
                }
                break;
            case vpFg:
                if (lvFragment != null) {
                    mTransaction.hide(lvFragment);
                }
                if (vpFragment == null) {
                    vpFragment = new TuGuaChildVPFragment(this);
                }
                // InitData runs before the show or add. A reused pager gets the new list and index
                // at once, while a new pager keeps them for its own init.
                vpFragment.initData(tempBundle);
                if (vpFragment.isAdded()) {
                    mTransaction.show(vpFragment);
                } else {
                    mTransaction.add(containerViewId, vpFragment);
                }
                mTransaction.addToBackStack(null);
                break;
        }
        mTransaction.commit();
    }

    @Override
    public boolean onBackPressed() {
        // The list child gets the first chance; the pager child is asked only when the list child
        // returns false.
        return (lvFragment != null && lvFragment.onBackPressed()) || (vpFragment != null && vpFragment.onBackPressed());
    }

    @Override
    public void changeTextSize() {
        if (lvFragment != null)
            lvFragment.changeTextSize();
        if (vpFragment != null)
            vpFragment.changeTextSize();
    }

    @Override
    public void changeDayNightMode() {
        if (lvFragment != null)
            lvFragment.changeDayNightMode();
        if (vpFragment != null)
            vpFragment.changeDayNightMode();
    }

    @Override
    public void loadRes4Mode() {
    }

    @Override
    public void setShareEnable() {
        // Sharing follows whichever child is visible, and is turned off when neither is visible
        // and a context exists.
        if (lvFragment != null && lvFragment.isVisible()) {
            lvFragment.setShareEnable();
        } else if (vpFragment != null && vpFragment.isVisible()) {
            vpFragment.setShareEnable();
        } else if (context != null) {
            ((HomeActivity) context).setShared(false, null);
        }
    }
}
