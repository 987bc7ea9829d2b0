package com.zalranex.sneeze.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AsyncLoadImage {
	private static String CACHE_IMAGE_PATH = Environment.getExternalStorageDirectory().getPath() + "/sneeze/ImageCache";
	private static final int MESSAGE_IMAGE = 0x10001;
	/**
	 * Memory cache shared by all instances and loader threads, keyed by the full image URL. Soft
	 * references let the garbage collector clear entries under memory pressure.
	 */
	private static Map<String, SoftReference<Bitmap>> cacheSoftR = new ConcurrentHashMap<String, SoftReference<Bitmap>>();
	/**
	 * 异步加载图片：内存缓存、sdcard缓存、网络依次读取
	 * @param imageUrl
	 * @param imageCallback
	 */
	@SuppressLint("HandlerLeak") public void loadAsyncImage(final String imageUrl, final ImgCallback imageCallback){
		// A null or empty URL is only logged; the callback is never called.
		if (TextUtils.isEmpty(imageUrl)) {
			System.out.println("Async：imageUrl 为空..." + imageUrl);
		}else{
			// Created on the calling thread so the callback runs there; that thread needs a
			// Looper.
			final Handler handler = new Handler(){
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case MESSAGE_IMAGE:
						imageCallback.setLoadImage((Bitmap)msg.obj);
						break;
					default:
						break;
					}
				}
			};
			// A memory hit still goes through the handler, so the callback runs after this method
			// returns, not inside it. An entry the garbage collector cleared counts as a miss.
			Bitmap cached = cacheSoftR.containsKey(imageUrl) ? cacheSoftR.get(imageUrl).get() : null;
			if (cached != null) {
				System.out.println("Async：softReference...读取内存缓存成功");
				Message.obtain(handler, MESSAGE_IMAGE, cached).sendToTarget();
			}else{
				new Thread(){
					public void run() {
						// The file name is the last URL path segment, so URLs ending in the same
						// name share one cache file. For example, ".../a/b.png" gives "b.png".
						String fileName = CACHE_IMAGE_PATH + "/" + imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
						// Order is disk, then network; a disk hit is not added to the memory
						// cache.
						Bitmap cacheBit = loadBitmapFromSdcard(fileName);
						if (cacheBit != null) {
							Message.obtain(handler, MESSAGE_IMAGE, cacheBit).sendToTarget();
						}else{
							// If the request fails, the callback is never called.
							InputStream is = requestImg(imageUrl);
							if (is != null) {
								cacheBit = BitmapFactory.decodeStream(is);
								try {
									is.close();
								} catch (IOException e) {
								}
								// Data that is no image decodes to null; like a failed request it
								// is neither delivered, cached nor written.
								if (cacheBit == null) {
									return;
								}
								// The bitmap is delivered before the disk write, so the callback
								// does not wait for the file.
								Message.obtain(handler, MESSAGE_IMAGE, cacheBit).sendToTarget();
								cacheSoftR.put(imageUrl, new SoftReference<Bitmap>(cacheBit));
								try {
						            File photoFile = new File(fileName);
						            if(!photoFile.exists()) {
						            	if(!photoFile.getParentFile().exists()){
						            		photoFile.getParentFile().mkdirs();
						            	}
						            	photoFile.createNewFile();
						            }
						            // PNG is lossless, so the quality value 100 has no effect.
						            // Write errors are dropped because the image was already
						            // delivered.
						            FileOutputStream out = new FileOutputStream(photoFile);
						            try {
						            	cacheBit.compress(Bitmap.CompressFormat.PNG, 100, out);
						            } finally {
						            	out.close();
						            }
						        } catch (IOException e) {  
						        }
								
							}
						}
					};
				}.start();
			}
		}
		
	}
	
	/**
	 * 读取sdcard图片
	 * @param fileName
	 * @return
	 */
	private Bitmap loadBitmapFromSdcard(String fileName){
		System.out.println("Async：read sdcard");
		File file = new File(fileName);
		if(file.exists()){
			// Returns null if the file exists but cannot be decoded, which sends the caller to the
			// network.
			return BitmapFactory.decodeFile(fileName);
		}
		return null;
	}
	
	/**
	 * get请求图片
	 * @param imgUri
	 * @return
	 */
	private InputStream requestImg(String imgUri){
		System.out.println("Async：url request image...");
		// Any failure, including a malformed URL, is logged and gives null.
		InputStream inputStream=null;
        try{
        	URL url = new URL(imgUri);
            URLConnection urlConnection = url.openConnection();
            urlConnection.connect();
            inputStream = urlConnection.getInputStream();
        }catch(Exception e){
            System.out.println("URLConnection："+"从"+imgUri+"下载图片出错");
        }
        return inputStream;
	}
	
	public interface ImgCallback {
		public void setLoadImage(Bitmap bm);
	}
	
}
