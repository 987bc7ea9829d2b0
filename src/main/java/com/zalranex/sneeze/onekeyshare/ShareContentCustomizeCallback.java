/*
 * Callback that gets a platform and its share parameters to customize.
 */
package com.zalranex.sneeze.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
	
}
