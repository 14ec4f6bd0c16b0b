/*
 * Uploads step data, sends likes and ranking settings, and fetches rankings, like counts and like
 * lists, each as a single AsyncHttpClient POST to a FunctionOfUrl endpoint. All methods share the
 * singleton's static mContext. Most handlers cast it to Activity and call the listener through
 * runOnUiThread inside a try block. When the context is not an Activity, the cast throws, the
 * exception is printed and the listener is not called. Several requests carry a sign that
 * SportQApi_Encryption computes from some of the parameters, so those values must match what is
 * sent.
 */
package com.syrotor.api;

import android.app.Activity;
import android.content.Context;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.AllRankingListHandler;
import com.syrotor.json.MyRankingListHandler;
import com.syrotor.json.OffLineDataHandler;
import com.syrotor.json.RankingLikeHandler;
import com.syrotor.json.XM_GHandler;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.RankingListUtil;
import com.syrotor.utils.StringUtils;

import org.json.JSONObject;

/**
 * 运动数据相关接口
 */
public class SportQSportDataApi extends SportQBaseAPI {

	private static Context mContext;
	private static SportQSportDataApi sportQSportDataApi = null;

	/**
	 * The singleton is created on the first call.
	 */
	public static SportQSportDataApi getInstance(Context context) {
		if (sportQSportDataApi == null) {
			synchronized (SportQFindModelAPI.class) {
				sportQSportDataApi = new SportQSportDataApi();
			}
		}
		// A null context keeps the previous one, so callers without a context reuse the last
		// context that was given.
		if (context != null)
			mContext = context;
		return sportQSportDataApi;

	}

	/**
	 * 数据上传
	 * 
	 * @param devType
	 *            设备类型
	 * @param stepNum
	 *            步数
	 * @param calorie
	 *            卡路里
	 * @param distance
	 *            距离
	 * @param flg
	 *            标志位
	 */
	public void getXm_a(final String devType, String stepNum, String calorie,
			String distance, String flg,
			final SportQApiCallBack.MovingStepNumberListener mListener) {
		AsyncHttpClient httpclient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("userId",
				SportQApplication.getInstance().getUserID());// 用户标识
		// When StringUtils.isNull(stepNum) holds, stepNum becomes "0"; this assignment also keeps
		// the length check below from being called on null.
		if (StringUtils.isNull(stepNum)) {
			stepNum = "0";
		}
		// The value is capped by length, not by number. For example, "1234567" (7 characters)
		// becomes "999999", while "123456" is sent unchanged.
		if (stepNum.length() > 6) {
			stepNum = "999999";
		}
		params.put("stepNum", stepNum);// 步数
		params.put("devType", devType);// 设备类型
		params.put("calorie", calorie);// 卡路里
		params.put("distance", distance);// 距离
		params.put("flg", flg);// 标志位
		// The sign is computed after clamping, so it uses the stepNum that is actually sent.
		// Calorie, distance and flg are not part of it.
		params.put("sign", SportQApi_Encryption
				.getStrSecurity(SportQApi_Encryption.getParamsMd5Xm_a(
						SportQApplication.getInstance().getUserID(), stepNum,
						devType)));
		httpclient.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.XM_A), params,
				new MyRankingListHandler() {
					@Override
					public void setResult(
							final MyRankingListHandler.MyRankingListResult myRankingListResult) {
						// The base handler's setResult runs first. Unlike in getXm_f and getXm_b,
						// it sits outside the try, so an exception it throws is not caught here.
						super.setResult(myRankingListResult);
						// This catch also covers the ClassCastException thrown when mContext is
						// not an Activity; in that case mListener is never called.
						try {
							((Activity) mContext)
									.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (mListener != null) {
												mListener
														.reqSuccess(myRankingListResult);
											}
										}
									});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Failures are also posted to the UI thread through the same Activity cast.
					@Override
					public void onFailure(Throwable error) {
						try {
							((Activity) mContext)
									.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (mListener != null) {
												mListener.reqFail();
											}
										}
									});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 数据上传
	 * 
	 * @param devType
	 *            设备类型
	 * @param stepNum
	 *            步数
	 * @param calorie
	 *            卡路里
	 * @param distance
	 *            距离
	 * @param flg
	 *            标志位
	 */
	public void getXm_am(final String devType, String stepNum, String calorie,
			String distance, String flg) {
		// This sends the same parameters and sign to XM_A as getXm_a. The difference is that the
		// result goes to RankingListUtil instead of to a listener.
		AsyncHttpClient httpclient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("userId",
				SportQApplication.getInstance().getUserID());// 用户标识
		if (StringUtils.isNull(stepNum)) {
			stepNum = "0";
		}
		if (stepNum.length() > 6) {
			stepNum = "999999";
		}
		params.put("stepNum", stepNum);// 步数
		params.put("devType", devType);// 设备类型
		params.put("calorie", calorie);// 卡路里
		params.put("distance", distance);// 距离
		params.put("flg", flg);// 标志位
		params.put("sign", SportQApi_Encryption
				.getStrSecurity(SportQApi_Encryption.getParamsMd5Xm_a(
						SportQApplication.getInstance().getUserID(), stepNum,
						devType)));
		httpclient.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.XM_A), params,
				new MyRankingListHandler() {
					@Override
					public void setResult(
							final MyRankingListHandler.MyRankingListResult myRankingListResult) {
						super.setResult(myRankingListResult);
						try {
							// mContext is passed through as-is, with no Activity cast, and the
							// third argument is null.
							RankingListUtil.getInstance().loadInfoDo(mContext,
									myRankingListResult, null);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Failures of this upload are dropped.
					@Override
					public void onFailure(Throwable error) {

					}
				});
	}

	/**
	 * 点赞
	 * 
	 * @param beUserId
	 *            被喜欢人
	 * @param devSptId
	 *            运动编号
	 */
	public void putXm_c(String beUserId, String devSptId, String strTime,
			final SportQApiCallBack.RankingListLikeListener listener) {
		AsyncHttpClient httpclient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("userId",
				SportQApplication.getInstance().getUserID());// 用户标识
		params.put("beUserId", beUserId);// 被喜欢人
		params.put("devSptId", devSptId);// 运动编号
		// sP0 is sent only when the part of strTime before the first space differs from
		// DateUtils.getCurrentDate(). A like for today, or a null strTime, sends no sP0.
		if (strTime != null) {
			if (!strTime.split(" ")[0].equals(DateUtils.getCurrentDate())) {
				params.put("sP0", strTime.split(" ")[0]);// 历史日期
			}
		}
		// The sign covers only userId, beUserId and devSptId, so adding sP0 does not change it.
		params.put("sign", SportQApi_Encryption
				.getStrSecurity(SportQApi_Encryption.getParamsMd5Xm_c(
						SportQApplication.getInstance().getUserID(),
						beUserId, devSptId)));
		httpclient.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.XM_C), params,
				new OffLineDataHandler() {
					@Override
					public void setResult(final JSONObject jsonObject) {
						super.setResult(jsonObject);
						try {
							((Activity) mContext)
									.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (listener != null) {
												listener.reqSuccess(jsonObject);
											}
										}
									});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});
	}

	/**
	 * 拿赞数
	 */
	public void putXm_g(final SportQApiCallBack.GetLikeNumListener mListener) {
		AsyncHttpClient httpclient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("userId",
				SportQApplication.getInstance().getUserID());// 用户标识
		// sP1 carries the current time from DateUtils.getCurrentTime(). No sign is sent with this
		// request.
		params.put("sP1", DateUtils.getCurrentTime());// 时间
		httpclient.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.XM_G), params, new XM_GHandler() {
			@Override
			public void setResult(final XM_GHandler.XM_GResult result) {
				super.setResult(result);
				try {
					((Activity) mContext).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (mListener != null) {
								mListener.reqSuccess(result);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				try {
					((Activity) mContext).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (mListener != null) {
								mListener.reqFail();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 设置排行榜消息
	 * 
	 * @param devSptId
	 *            运动编号
	 * @param recFlg
	 *            获赞开关
	 * @param lkFlg
	 *            点赞开关
	 * @param bkUrl
	 *            链接
	 * @param bkTxt
	 *            文本
	 */
	public void putXm_d(String devSptId, String recFlg, String lkFlg,
			String bkUrl, String bkTxt,
			final SportQApiCallBack.RankingNewsSettingListener listener) {
		AsyncHttpClient httpclient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("devSptId", devSptId);// 运动编号
		params.put("userId",
				SportQApplication.getInstance().getUserID());// 用户标识
		// Only the first non-empty value, in the order recFlg, lkFlg, bkUrl, bkTxt, is sent. For
		// example, with both recFlg and lkFlg set, only recFlg goes out.
		if (!StringUtils.isNull(recFlg)) {
			params.put("recFlg", recFlg);// 获赞开关
		} else if (!StringUtils.isNull(lkFlg)) {
			params.put("lkFlg", lkFlg);// 点赞开关
		} else if (!StringUtils.isNull(bkUrl)) {
			params.put("bkUrl", bkUrl);
		} else if (!StringUtils.isNull(bkTxt)) {
			params.put("bkTxt", bkTxt);
		}
		// The sign depends on devSptId alone, whichever setting is sent.
		params.put("sign", SportQApi_Encryption
				.getStrSecurity(SportQApi_Encryption.getParamsMd5Xm_d(devSptId)));
		httpclient.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.XM_D), params,
				new OffLineDataHandler() {
					@Override
					public void setResult(final JSONObject jsonObject) {
						super.setResult(jsonObject);
						try {
							((Activity) mContext)
									.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (listener != null) {
												listener.reqSuccess(jsonObject);
											}
										}
									});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Unlike success, reqFail is called directly on the handler's thread without
					// the Activity cast.
					@Override
					public void onFailure(Throwable error) {
						if (listener != null) {
							listener.reqFail();
						}
					}
				});
	}

	/**
	 * 全部排行榜列表
	 * 
	 * @param sP0
	 *            用户身份标识
	 * @param sP1
	 *            未使用
	 * @param strTime
	 *            日期
	 */
	public void getXm_e(String sP0, String sP1,
			final SportQApiCallBack.AllRankingListListener mListener, String strTime) {
		AsyncHttpClient httpclient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("sP0", sP0);// 用户身份标识
		params.put("userId",
				SportQApplication.getInstance().getUserID());// 用户标识
		// With no strTime, today's date from DateUtils.getCurrentDate() is used. Otherwise only
		// the part of strTime before the first space is sent as the date.
		if (StringUtils.isNull(strTime)) {
			params.put("sP1", DateUtils.getCurrentDate());// 日期
		} else {
			params.put("sP1", strTime.split(" ")[0]);// 日期
		}
		// Only sP0 is signed; userId and the date are not part of the sign.
		params.put("sign", SportQApi_Encryption
				.getStrSecurity(SportQApi_Encryption.getParamsMd5Xm_e(sP0)));
		httpclient.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.XM_E), params,
				new AllRankingListHandler() {
					@Override
					public void setResult(
							final AllRankingListHandler.AllRankingListResult allRankingListResult) {
						super.setResult(allRankingListResult);
						try {
							((Activity) mContext)
									.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (mListener != null) {
												mListener
														.reqSuccess(allRankingListResult);
											}
										}
									});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error) {
						try {
							((Activity) mContext)
									.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (mListener != null) {
												mListener.reqFail();
											}
										}
									});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 获取获赞列表
	 */
	public void getXm_f(String strTime,
			final SportQApiCallBack.SportDataLikeListListener mListener) {
		AsyncHttpClient httpclient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("userId",
				SportQApplication.getInstance().getUserID());// 用户标识
		// sP1 is sent only when strTime is given, and only the part before the first space. This
		// request carries no sign.
		if (!StringUtils.isNull(strTime)) {
			params.put("sP1", strTime.split(" ")[0]);// 日期
		}
		httpclient.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.XM_F), params,
				new RankingLikeHandler() {
					@Override
					public void setResult(
							final RankingLikeHandler.RankingLikeResult rankingLikeResult) {
						try {
							// Here the base setResult sits inside the try, so an exception from it
							// is printed and the listener is not called.
							super.setResult(rankingLikeResult);
							((Activity) mContext)
									.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (mListener != null) {
												mListener
														.reqSuccess(rankingLikeResult);
											}
										}
									});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error) {
						try {
							((Activity) mContext)
									.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (mListener != null) {
												mListener.reqFail();
											}
										}
									});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 拿排名和详情
	 * 
	 * @param userId
	 *            用户标识
	 */
	public void getXm_b(String userId,
			final SportQApiCallBack.SportStepNumRankingListener mListener) {
		AsyncHttpClient httpclient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// userId comes from the argument rather than from the application's current user, so any
		// user's ranking can be requested. No sign is sent.
		params.put("userId", userId);// 用户标识
		httpclient.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.XM_B), params,
				new MyRankingListHandler() {
					@Override
					public void setResult(
							final MyRankingListHandler.MyRankingListResult myRankingListResult) {
						try {
							// As in getXm_f, an exception from the base setResult is caught and
							// mListener is skipped.
							super.setResult(myRankingListResult);
							((Activity) mContext)
									.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (mListener != null) {
												mListener
														.reqSuccess(myRankingListResult);
											}
										}
									});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error) {
						try {
							((Activity) mContext)
									.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (mListener != null) {
												mListener.reqFail();
											}
										}
									});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

}
