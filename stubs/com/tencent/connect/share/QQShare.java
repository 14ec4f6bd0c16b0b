// Stand-in for the QQ SDK's share: no QQ app here, so a share isn't sent and ends as cancelled.
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class QQShare {

	public static final String SHARE_TO_QQ_KEY_TYPE = "req_type";
	public static final String SHARE_TO_QQ_TITLE = "title";
	public static final String SHARE_TO_QQ_SUMMARY = "summary";
	public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
	public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";
	public static final String SHARE_TO_QQ_APP_NAME = "appName";
	public static final String SHARE_TO_QQ_EXT_INT = "cflag";
	public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
	public static final int SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN = 1;

	public QQShare(Context context, QQToken token) {
	}

	/**
	 * Unlike the QQ SDK, shares nothing; the listener only gets onCancel, posted to the main
	 * thread.
	 */
	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		QQAuth.postCancel(listener);
	}
}
