/*
 * Authorization page adapter whose onCreate hides the ShareSDK logo.
 */
package com.zalranex.sneeze.onekeyshare;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

public class MyAdapter extends AuthorizeAdapter {
    public void onCreate() {
        hideShareSDKLogo();
    }
}
