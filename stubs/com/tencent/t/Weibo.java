// Stand-in for the Tencent Weibo share: no QQ sign-in here, so a post isn't sent and ends as cancelled.
package com.tencent.t;

import android.content.Context;

import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class Weibo {

	public Weibo(Context context, QQToken token) {
	}

	public void sendPicText(String content, String imagePath, IUiListener listener) {
		QQAuth.postCancel(listener);
	}
}
