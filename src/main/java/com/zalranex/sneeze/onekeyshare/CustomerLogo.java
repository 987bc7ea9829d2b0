/*
 * Custom share entry data: a label, enabled and disabled logo bitmaps, and a click listener.
 */
package com.zalranex.sneeze.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

public class CustomerLogo {
    public String label;  //显示文本
    public Bitmap enableLogo;  //可用Logo
    public Bitmap disableLogo; //失效Logo
    public View.OnClickListener listener;  //点击事件
}
