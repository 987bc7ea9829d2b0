/*
 * Shows one image full screen in a zoomable view and closes when the image is touched. Each resume
 * reads the "image" extra from the current intent and downloads it on a worker thread. The bitmap
 * is then handed back to the UI thread. onNewIntent swaps in the new intent, so an activity that
 * is reused loads the newly passed image instead of the old one.
 */
package com.zalranex.sneeze;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.StrictMode;

import com.zalranex.sneeze.base.BaseActivity;
import com.zalranex.sneeze.view.OnImageTouchedListener;
import com.zalranex.sneeze.view.ZoomableImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BigImgActivity extends BaseActivity {
	private Intent mIntent;

	private ZoomableImageView imageView = null;
	
	private String url = null;

	@Override
	protected int initLayout() {
		return R.layout.activity_big_img;
	}

	@Override
	protected void init() {
		// Removes StrictMode thread-policy checks on the thread that calls init.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		imageView = (ZoomableImageView) findViewById(R.id.show_webimage_imageview);

		imageView.setOnImageTouchedListener(new OnImageTouchedListener() {

			@Override
			public void onImageTouched() {
				onBackPressed();
			}
		});
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without this, getIntent in onResume would still return the intent that first launched
		// the activity.
		setIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mIntent = getIntent();
		url = mIntent.getStringExtra("image");
		// The download runs off the UI thread; data that is no image leaves the view empty.
		final String imageUrl = url;
		new Thread() {
			public void run() {
				try {
					final Drawable drawable = loadImageFromUrl(imageUrl);
					// The ZoomableImageView may only be touched on the UI thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (drawable != null) {
								imageView.setImageBitmap(((BitmapDrawable) drawable).getBitmap());
							}
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 通过网络获得得到的 Drawable
	 * @param url image's url
	 * @return the downloaded image, or null for data that is no image
	 * @throws java.io.IOException
	 */
	private Drawable loadImageFromUrl(String url) throws IOException {
		URL imageUrl = new URL(url);
		InputStream stream = (InputStream) imageUrl.getContent();
		try {
			return Drawable.createFromStream(stream, "src");
		} finally {
			// The finally block closes the stream whether decoding returns or throws.
			stream.close();
		}
	}


	@Override
	public void loadRes4Mode() {

	}
}
