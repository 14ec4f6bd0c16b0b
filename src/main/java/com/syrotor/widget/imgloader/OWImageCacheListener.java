package com.syrotor.widget.imgloader;

import android.graphics.Bitmap;

/**
 * Memory lookup, memory store and disk read of bitmaps, all keyed by image URL.
 */
public interface OWImageCacheListener {

	/**
	 * 获取一个Bitmap图片
	 * 
	 * @param strUrl
	 *            入参为: 图片的URL
	 * @return 
	 * 		返回一个 Bitmap位图 
	 */
	public Bitmap getBitmap(String strUrl);

	/**
	 * 把一个Bitmap图片缓存到 内存中
	 * 
	 * @param strUrl
	 *            入参为: 图片的URL
	 */
	public void putBitmap(String strUrl, Bitmap bmp);

	
	/**
	 * 从本地读取一个Bitmap
	 * 
	 * @param strUrl
	 *            入参为: 图片的URL
	 */
	public Bitmap readValueFromDisk(String strUrl);

}
