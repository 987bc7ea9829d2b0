/*
 * Callback that gets share data as a map from each platform to its field map.
 */
package com.zalranex.sneeze.onekeyshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public interface ThemeShareCallback {
	
	void doShare(HashMap<Platform, HashMap<String, Object>> shareData);
	
}
