/*
 * Reports a sports post by passing the request to SportQMainPageAPI.putExposeEvent and shows a
 * toast on success. A failure shows nothing. getInstance stores the latest context in a static
 * field, and the next report uses that context.
 */
package com.syrotor.api;

import android.content.Context;

import com.syrotor.R;
import com.syrotor.json.DeleteEventHandler;
import com.syrotor.utils.CustomToast;

/**
 * 举报运动信息：同SportQMainPageAPI.putExposeEvent的请求，成功后提示举报已提交
 */
public class SportQApi_ComplainSptInfoById {
	private static Context mContext;
	private static SportQApi_ComplainSptInfoById complainSptInfoById;

	public static SportQApi_ComplainSptInfoById getInstance(Context context) {
		if (complainSptInfoById == null) {
			synchronized (SportQApi_ComplainSptInfoById.class) {
				complainSptInfoById = new SportQApi_ComplainSptInfoById();
			}
		}
		mContext = context;
		return complainSptInfoById;
	}

	/**
	 * @param sptInfoId 运动信息ID
	 * @param strContent 举报内容
	 */
	public void sportQApi_complainsptinfobyid(String sptInfoId, String strContent) {
		// The static context is copied into a local, so the callback uses this call's context even
		// if getInstance runs again before the response arrives.
		final Context context = mContext;
		SportQMainPageAPI.getInstance(context).putExposeEvent(strContent, sptInfoId,
				new SportQApiCallBack.ReportSportTimeListener() {
					@Override
					public void reqSuccess(DeleteEventHandler.DeleteEventResult t) {
						CustomToast.makeToast(context, context.getResources().getString(R.string.MSG_Q0049));
					}

					@Override
					public void reqFail() {
					}
				});
	}
}
