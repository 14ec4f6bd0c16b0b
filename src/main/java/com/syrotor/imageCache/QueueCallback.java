/*
 * MainImageView calls onResponse(null) on start, onResponse(bitmap) on success, and
 * onErrorResponse on failure.
 */
package com.syrotor.imageCache;

public interface QueueCallback {
	public void onResponse(Object bitmapInstance);
	public void onErrorResponse();
}
