/*
 * Tab page base adding a request state and a required share-toggle hook.
 */
package com.zalranex.sneeze.fragment;

import com.zalranex.sneeze.base.BaseFragment;

public abstract class TabPagerBaseFragment extends BaseFragment {
	protected int state = 0;
	
	public abstract void setShareEnable();
}
