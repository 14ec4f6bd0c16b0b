/*
 * Sends the message-module requests: trends, comment and follow messages, notice counts, private
 * chats and deletion of a chat relation. Each call builds its own AsyncHttpClient. Methods with
 * listeners take a Context per call and cast it to Activity so callbacks run on the UI thread, so
 * that Context must be an Activity. The singleton holds no state of its own. GetCommentOrComeon
 * also resets application-wide push counters and hands the JSON to the MiPush parser before
 * telling the listener.
 */
package com.syrotor.api;

import android.app.Activity;
import android.content.Context;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.service.MiPush;
import com.syrotor.api.SportQApiCallBack.GetCommentOrNoticeListener;
import com.syrotor.api.SportQApiCallBack.GetNoticeNumListener;
import com.syrotor.api.SportQApiCallBack.GetPersonalDataListener;
import com.syrotor.api.SportQApiCallBack.TrendsDataListener;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.OffLineDataHandler;
import com.syrotor.json.TrendsHandler;
import com.syrotor.model.entity.TrendsEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.FunctionOfUrl.Function;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 处理消息模块请求
 */
public class SportQMsgModelAPI extends SportQBaseAPI {
	private static SportQMsgModelAPI sportQMsgModelAPI = null;

	/**
	 * The context argument is not stored or used; the instance is the same for every caller.
	 */
	public static SportQMsgModelAPI getInstance(Context context) {
		if (sportQMsgModelAPI == null) {
			synchronized (SportQMsgModelAPI.class) {
				sportQMsgModelAPI = new SportQMsgModelAPI();
			}
		}
		return sportQMsgModelAPI;
	}

	/**
	 * 消息-动态数据
	 * 
	 * @param trendsList
	 *            Trends列表
	 * @param refreshFlg
	 *            刷新标志
	 */
	public synchronized void GetTrendInfo(ArrayList<TrendsEntity> trendsList,
			Boolean refreshFlg, final TrendsDataListener mListener,final Context mContext) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("sPa0", SportQApplication.getInstance().getUserID());
		// Pages backwards: when the list has entries and this is not a refresh, the id of the last
		// entry goes in sPa1; for example, with three entries it is the third entry's id. A
		// refresh or an empty list omits sPa1 and asks for the first page.
		if (trendsList != null && trendsList.size() != 0 && !refreshFlg) {
			params.put("sPa1", trendsList.get(trendsList.size() - 1).getsTdId());
		}
		client.post(FunctionOfUrl.getURL(Function.TRENDS), params,
				new TrendsHandler(Function.TRENDS, params) {

					// super.setResult runs on the handler's thread before the listener is posted
					// to the UI thread.
					public void setResult(final TrendsResult reuslt) {
						super.setResult(reuslt);
						((Activity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (mListener != null) {
									mListener.reqSuccess(reuslt);
								}
							}
						});
					}

					public void onFailure(Throwable arg0) {
						((Activity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (mListener != null) {
									mListener.reqFail();
								}
							}
						});
					}
				});
	}

	/**
	 * 消息-获取评论或者关注数据
	 * 
	 * @param mContext
	 *            上下文
	 * @param msgType
	 *            (1:评论，2:关注)
	 */
	public synchronized void GetCommentOrComeon(final String msgType,
			final GetCommentOrNoticeListener mListener,final Context mContext) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// ph_a is the current user id, ph_b the message type and ph_c a signature built from both
		// plus the fixed path string "push/p_h".
		params.put("form.ph_a", SportQApplication.getInstance().getUserID());
		params.put("form.ph_b", msgType);
		params.put(
				"form.ph_c",
				SportQApi_Encryption.getStrSecurity(SportQApi_Encryption
						.getParamsMd5P_H(SportQApplication.getInstance()
								.getUserID(), msgType, "push/p_h")));
		client.post(FunctionOfUrl.getURL(Function.P_M), params,
				new OffLineDataHandler() {
					public void setResult(final JSONObject jsonObject) {
						super.setResult(jsonObject);
						// Opening a message type clears its unread counter: type "1" resets the
						// comment count and "2" the follow count; any other type resets neither.
						if (msgType.equals("1")) {
							// 评论消息
							SportQApplication.pushCommentCount = 0;

						} else if (msgType.equals("2")) {
							SportQApplication.pushMsgCount = 0;
						}
						// The messages are handed to MiPush rather than to the listener; a parse
						// error is reported and swallowed, and success is still signalled.
						try {
							MiPush.getInstance()
									.parseMsg(jsonObject, msgType);
						} catch (Exception e) {
							SportQApplication
									.reortError(
											e,
											"MsgView",
											"获取消息列表getMessageListByUserId");
							e.printStackTrace();
						}
						((Activity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (mListener != null) {
									// The listener receives null, so callers must read the parsed
									// messages from wherever MiPush puts them.
									mListener.reqSuccess(null);
								}
							}
						});
					}

					public void onFailure(Throwable arg0) {
						((Activity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (mListener != null) {
									mListener.reqFail();
								}
							}
						});
					}
				});
	}
 
	/** 
	 * 获取推送消息数量和显示会话信息
	 * 
	 * @param userId 用户Id
	 * @param uid 推送token
	 * @param city 定位城市
	 * @param lat 纬度
	 * @param longit 经度
	 * @param mapMd5 mapMd5
	 * @param mContext Context
	 */
	public synchronized void GetCountAll(String userId, String uid,
			String city, String lat, String longit, String mapMd5,
			final Context mContext, final GetNoticeNumListener mListener) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// The caller supplies user id, push token, city and coordinates; pg_g is always "1".
		params.put("form.pg_a", userId);
		params.put("form.pg_b", uid);
		params.put("form.pg_c", city);
		params.put("form.pg_d", lat);
		params.put("form.pg_e", longit);
		params.put("form.pg_g", "1");
		// The caller computes mapMd5 itself; only getStrSecurity is applied here, unlike the other
		// methods that build their signature internally.
		params.put("form.pg_f", SportQApi_Encryption.getStrSecurity(mapMd5));
		client.post(FunctionOfUrl.getURL(Function.P_G), params,
				new OffLineDataHandler() {
					public void setResult(final JSONObject jsonObject) {
						super.setResult(jsonObject);
						
						((Activity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (mListener != null) {
									// The raw JSON object is passed to the listener unparsed.
									mListener.reqSuccess(jsonObject);
								}
							}
						});
					}

					public void onFailure(Throwable arg0) {
						((Activity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (mListener != null) {
									mListener.reqFail();
								}
							}
						});
					}
				});
	}
 
	/**
	 * 消息-获取私信数据
	 * 
	 * @param mContext
	 *            上下文
	 */
	public synchronized void GetChatMsg(final Context mContext,
			final GetPersonalDataListener mListener) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("userId", SportQApplication.getInstance().getUserID());
		client.post(FunctionOfUrl.getURL(Function.P_E), params,
				new OffLineDataHandler() {
					// This override does not call super.setResult; the JSON goes straight to the
					// listener on the UI thread.
					public void setResult(final JSONObject jsonObject) {
						((Activity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (mListener != null) {
									mListener.reqSuccess(jsonObject);
								}
							}
						});
					}

					public void onFailure(Throwable arg0) {
						((Activity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (mListener != null) {
									mListener.reqFail();
								}
							}
						});
					}
				});
	}

	/**
	 * 消息-删除会话与个人数据
	 * 
	 * @param mContext
	 *            上下文
	 * @param delMsgID
	 *            要删除的消息id
	 */
	public synchronized void DeleteChtRelationMsg(Context mContext,
			String delMsgID) {
		// Fire-and-forget: the Context argument is not used and both callbacks are empty, so
		// callers never learn whether deletion succeeded.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("strDelMsgId", delMsgID); 
		client.post(FunctionOfUrl.getURL(Function.P_D), params,
				new OffLineDataHandler() {
					public void setResult(final JSONObject jsonObject) {
						
					}
					public void onFailure(Throwable arg0) {
						
					}
				});
	}
}
