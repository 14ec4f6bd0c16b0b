// Stand-in for the Renren SDK's request runner: Renren's server can't be reached here, so every request fails.
package com.renn.rennsdk;

import android.os.Handler;
import android.os.Looper;

import com.renn.rennsdk.exception.RennException;

public class RennExecutor {

	public interface CallBack {

		void onSuccess(RennResponse response);

		void onFailed(String errorCode, String errorMessage);
	}

	public void sendAsynRequest(RennParam param, final CallBack callBack) throws RennException {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailed("network_error", "无法连接人人网");
			}
		});
	}
}
