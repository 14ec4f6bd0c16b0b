// Stand-in for the QQ SDK's QQAuth: no QQ app here, so there is never a session and a sign-in ends as cancelled, with no open id or token.
package com.tencent.connect.auth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.IUiListener;

public class QQAuth {

	private final QQToken qqToken = new QQToken();

	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth();
	}

	public QQToken getQQToken() {
		return qqToken;
	}

	public boolean isSessionValid() {
		return false;
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		postCancel(listener);
	}

	public void logout(Context context) {
	}

	/** 与真实 SDK 一样在主线程回调：取消 */
	public static void postCancel(final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onCancel();
				}
			}
		});
	}
}
