// Stand-in for the QQ SDK's Tencent entry: no QQ app here, so a sign-in ends as cancelled and no open id or token comes back.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.QQAuth;

public class Tencent {

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		QQAuth.postCancel(listener);
	}

	public void logout(Context context) {
	}
}
