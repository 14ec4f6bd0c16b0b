/*
 * Declares a callback that hands a Bitmap to its refresh method.
 */
package com.syrotor.widget.issue_img;

import android.graphics.Bitmap;

public interface IssueImgCallback {
	public void refresh(Bitmap bitmap);
}
