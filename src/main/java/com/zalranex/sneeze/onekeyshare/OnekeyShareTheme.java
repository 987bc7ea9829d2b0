/*
 * Chooses between two share interface styles: classic and sky blue.
 */
package com.zalranex.sneeze.onekeyshare;

public enum OnekeyShareTheme {
	
	CLASSIC,      //经典界面
	
	SKYBLUE       //天蓝色界面
	
}
