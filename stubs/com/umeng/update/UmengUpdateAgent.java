// Stand-in for the Umeng update agent: no update service here, so a check answers, as the real agent does later on the main thread, that there is no update (status 1).
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	private static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener updateListener;

	public static void update(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (updateListener != null) {
					updateListener.onUpdateReturned(STATUS_NO_UPDATE, null);
				}
			}
		});
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}
}
