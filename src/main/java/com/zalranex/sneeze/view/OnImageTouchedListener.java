/*
 * Callback with no arguments, fired to report that an image was touched.
 */
package com.zalranex.sneeze.view;

public interface OnImageTouchedListener {

	void onImageTouched();

}
