// Stand-in for the Renren SDK's client: no Renren sign-in here, so nobody is ever signed in, a sign-in ends as cancelled and there is no user id.
package com.renn.rennsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RennClient {

	public interface LoginListener {

		void onLoginSuccess();

		void onLoginCanceled();
	}

	private static RennClient instance;

	private final RennExecutor rennService = new RennExecutor();
	private LoginListener loginListener;

	public static synchronized RennClient getInstance(Context context) {
		if (instance == null) {
			instance = new RennClient();
		}
		return instance;
	}

	public void init(String appId, String apiKey, String secretKey) {
	}

	public void setScope(String scope) {
	}

	public void setTokenType(String tokenType) {
	}

	public void setLoginListener(LoginListener listener) {
		loginListener = listener;
	}

	public void login(Activity activity) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (loginListener != null) {
					loginListener.onLoginCanceled();
				}
			}
		});
	}

	public boolean isLogin() {
		return false;
	}

	public void logout() {
	}

	/** 未登录，没有用户 id */
	public Long getUid() {
		return null;
	}

	public RennExecutor getRennService() {
		return rennService;
	}
}
