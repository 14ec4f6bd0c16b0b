// Stand-in for the Weibo SDK's picture share object.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

	private Bitmap bitmap;

	public void setImageObject(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
