package com.syrotor.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 
 * 实现alertView的工具类
 */

public class AlertDialogUtil {

	private static AlertDialogUtil alertDialogUtil;
	private onCallBackListener onCallListener;
	/** 上下文 */

	public static Context mContext;

	/**
	 * Lazily created singleton. Every call overwrites the static mContext, so dialogs use the
	 * context from the most recent getInstance call; dialogContent clears it once the dialog is shown.
	 */
	public static AlertDialogUtil getInstance(Context context) {
		if (alertDialogUtil == null) {
			synchronized (AlertDialogUtil.class) {
				alertDialogUtil = new AlertDialogUtil();
				mContext = context;
			}
		} else {
			mContext = context;
		}
		return alertDialogUtil;
	}

	/**
	 * 提示举报用户
	 * 
	 * @param strContent
	 *            内容
	 * @param onListener
	 * 
	 */
	public void dialogContent(String[] strContent,
			onCallBackListener onListener) {

		// Overwritten on every call, so clicks in an older, still-open dialog go to the newest
		// listener.
		onCallListener = onListener;
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

		builder.setTitle("举报");
		// 指定下拉列表的显示数据
		builder.setItems(strContent, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (onCallListener != null) {
					// which is the index of the tapped entry in strContent.
					onCallListener.onCallBack(dialog, which);
				}
			}
		});
		builder.create().show();
		mContext = null;
	}

	public interface onCallBackListener {
		void onCallBack(DialogInterface dialog, int which);
	}

}
