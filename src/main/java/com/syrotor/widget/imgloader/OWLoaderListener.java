/*
 * Callback that receives a loaded bitmap when loading finishes.
 */
package com.syrotor.widget.imgloader;

import android.graphics.Bitmap;

public interface OWLoaderListener {
	
	public void onLoaderFinish(Bitmap bmpImg);

}
