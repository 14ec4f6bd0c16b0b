/*
 * Declares a store that saves and looks up bitmaps by string key.
 */
package com.syrotor.widget.issue_img;

import android.graphics.Bitmap;

public interface IssueImgCache {
	public void put(String bonusid, Bitmap bitmap);

	public Bitmap get(String bonusid);
}
