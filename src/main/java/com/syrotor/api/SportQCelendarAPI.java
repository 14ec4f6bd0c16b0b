/*
 * Sends the calendar, training-record, step and weight requests to the server by HTTP POST and
 * hands each parsed result to a listener supplied by the caller. Callers get the shared instance
 * from getInstance, which also stores the application context that getCAL_M reads for the app
 * version name. Every request method except getCAL_O builds a fresh RequestParams with the current
 * user id under sPa0, adds its own sPa fields, computes a sign through SportQApi_Encryption, and
 * posts to the URL FunctionOfUrl gives for one Function constant. The handler built with that
 * Function and params returns success through setResult, which goes through postToMainThread, and
 * failure through onFailure, which calls reqFail directly. A null listener makes both paths do
 * nothing.
 */
package com.syrotor.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.CalendarAllSportsFigureHandler;
import com.syrotor.json.CalendarAllSportsListHandler;
import com.syrotor.json.CalendarDaysLongestSportHandler;
import com.syrotor.json.CalendarGetTrainProgramHandler;
import com.syrotor.json.CalendarGetWeightDataHandler;
import com.syrotor.json.CalendarRecordClockHandler;
import com.syrotor.json.CalendarSportDataHandler;
import com.syrotor.json.CalendarUpdateWalkNumberHandler;
import com.syrotor.json.CalendarViewTrainingFigureHandler;
import com.syrotor.json.CalendarWalkDataFigureHandler;
import com.syrotor.json.CalendarWalkOrWeightListHandler;
import com.syrotor.json.CalendarWeightDataFigureHandler;
import com.syrotor.json.CustomDiaolayHandler;
import com.syrotor.json.SportQCalendarHandler;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;

/**
 * Calendar requests. Each method puts userID in sPa0, adds a sign, posts to one
 * FunctionOfUrl.Function endpoint, and passes the parsed result to the listener on the main
 * thread.
 */
public class SportQCelendarAPI extends SportQBaseAPI {

	/**
	 * Shared instance returned by getInstance. It is created on the first call while the field is
	 * null, and nothing in this class resets it.
	 */
	private static SportQCelendarAPI sportQCelendarAPI;

	/**
	 * Read only by getCAL_M, which passes it to OtherToolsUtil.getAppVersionName. It holds
	 * whatever the most recent getInstance call stored, and it stays null until getInstance has
	 * been called with a non-null context.
	 */
	private static Context mContext;

	/**
	 * Callers reach every request through the object this returns. Calling it again with a
	 * different context keeps the same instance and only replaces the stored application context.
	 */
	public static SportQCelendarAPI getInstance(Context context) {
		if (sportQCelendarAPI == null) {
			synchronized (SportQCelendarAPI.class) {
				sportQCelendarAPI = new SportQCelendarAPI();
			}
		}
		// mContext is static and replaced on every call. It holds only the application context;
		// pending callbacks are posted to the main thread.
		mContext = context != null ? context.getApplicationContext() : null;
		return sportQCelendarAPI;
	}

	/**
	 * Hands a listener call to the main thread. If the caller is already on the main looper, the
	 * action runs inline, before setResult returns. Otherwise a new Handler bound to the main
	 * looper queues it, and it runs once the main thread reaches that message.
	 */
	private static void postToMainThread(Runnable action) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			action.run();
		} else {
			new Handler(Looper.getMainLooper()).post(action);
		}
	}

	/**
	 * 日历页面的总接口 整合
	 */
	public synchronized void getSportqCalendar(
			final SportQApiCallBack.SpotQCalendarListener listener) {

		// Each call builds its own client and params, so two requests in flight share no request
		// state. The synchronized modifier holds the instance lock only while this method body
		// runs. The handler callbacks run later in their own methods and are not covered by that
		// lock.
		final AsyncHttpClient client = new AsyncHttpClient();

		final RequestParams params = new RequestParams();

		// The user id is read when the method is called, so it follows whichever user
		// SportQApplication holds at that moment. The same value is sent as sPa0 and used as the
		// input of the sign.
		String userID = SportQApplication.getInstance().getUserID();
		params.put("sPa0", userID);
		// getUserInfoEntiy() must return a non-null object here, or getSex() throws a
		// NullPointerException before any request is sent. When StringUtils.isNull reports the sex
		// as missing, "0" is sent instead, so sPa1 always carries a value.
		String sex = SportQApplication.getInstance().getUserInfoEntiy()
				.getSex();
		if (StringUtils.isNull(sex)) {
			sex = "0";
		}
		params.put("sPa1", sex);

		// This request sends sex but signs only the user id through getParamsMd5Xm_cal_b.
		// getCAL_H, getCAL_G, getCAL_I and getCAL_J instead pass sex into the sign through
		// getSportDataProgram.
		params.put("sign", SportQApi_Encryption
				.getStrSecurity(SportQApi_Encryption
						.getParamsMd5Xm_cal_b(userID)));

		// The handler receives the same Function constant and params object that are posted. The
		// response comes back to this class through the setResult and onFailure overrides.
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.CAL_B), params,
				new SportQCalendarHandler(FunctionOfUrl.Function.CAL_B, params) {

					// The parsed result is captured as final so the Runnable can pass it to the
					// listener after the switch to the main thread.
					public void setResult(
							final SportQCalendarResult sportQCalendarResult) {
						// 回调回主线程
						postToMainThread(new Runnable() {
							@Override
							public void run() {
								if (null != listener)
									listener.reqSuccess(sportQCalendarResult);
							}
						});
					}

					// The Throwable is not passed on, because reqFail takes no arguments. A
					// listener cannot tell one failure cause from another.
					@Override
					public void onFailure(Throwable arg0) {
						if (null != listener)
							listener.reqFail();
					}
				});
	}

	/**
	 * 获取个性化定制显示数据
	 * 
	 * @param listener
	 */
	public synchronized void getCAL_F(
			final SportQApiCallBack.CustomDisplayListener listener) {
		// Only sPa0 and the user-id sign are posted. getCAL_C, getCAL_D and getCAL_N build the
		// same two fields and differ only in Function, handler and listener type.
		final AsyncHttpClient client = new AsyncHttpClient();

		final RequestParams params = new RequestParams();
		String userID = SportQApplication.getInstance().getUserID();
		params.put("sPa0", userID);

		params.put("sign", SportQApi_Encryption
				.getStrSecurity(SportQApi_Encryption
						.getParamsMd5Xm_cal_b(userID)));
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.CAL_F), params,
				new CustomDiaolayHandler(FunctionOfUrl.Function.CAL_F, params) {

					@Override
					public void setResult(
							final CustomDiaolayResult customDiaolayResult) {
						// 回调回主线程
						postToMainThread(new Runnable() {
							@Override
							public void run() {
								if (null != listener)
									listener.reqSuccess(customDiaolayResult);
							}
						});
					}

					@Override
					public void onFailure(Throwable arg0) {
						if (null != listener)
							listener.reqFail();
					}
				});
	}

	/**
	 * 记录运动日期的请求
	 * 
	 * @param listener
	 */
	public synchronized void getCAL_C(
			final SportQApiCallBack.CalendarSportDateListener listener) {
		final AsyncHttpClient client = new AsyncHttpClient();

		final RequestParams params = new RequestParams();
		// The request body is the user id and its sign alone. The result is delivered as a
		// CalendarSportDataResult.
		String userID = SportQApplication.getInstance().getUserID();
		params.put("sPa0", userID);

		params.put("sign", SportQApi_Encryption
				.getStrSecurity(SportQApi_Encryption
						.getParamsMd5Xm_cal_b(userID)));

		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.CAL_C), params,
				new CalendarSportDataHandler(FunctionOfUrl.Function.CAL_C, params) {
					@Override
					public void setResult(
							final CalendarSportDataResult calendarSportDataResult) {
						// 回调回主线程
						postToMainThread(new Runnable() {
							@Override
							public void run() {
								if (null != listener)
									listener.reqSuccess(calendarSportDataResult);
							}
						});
					}

					@Override
					public void onFailure(Throwable arg0) {
						if (null != listener)
							listener.reqFail();
					}
				});

	}

	/**
	 * 请求运动记录 获取日表,周表,月表增加新增数据
	 * 
	 * @param dateType
	 *            （0日表 1周表 2月表）
	 * @param data
	 *            1390318054000（毫秒）
	 * @param listener
	 * @param hist_id
	 *            服务器返回的hist_id
	 */
	public synchronized void getCAL_H(String dateType, String data,
			String endTime, String hist_id,
			final SportQApiCallBack.CalendarGetTrainProgramListener listener) {
		// The three caller values go into sPa1 to sPa3 with no check or conversion here. Null or
		// badly formed strings are posted as they are given.
		final AsyncHttpClient client = new AsyncHttpClient();

		final RequestParams params = new RequestParams();
		final String userID = SportQApplication.getInstance().getUserID();
		params.put("sPa0", userID);
		params.put("sPa1", dateType);
		params.put("sPa2", data);
		params.put("sPa3", endTime);

		// Sex is resolved before the sign is built. That way the value in sPa4 and the one given
		// to getSportDataProgram are the same string, including the "0" default.
		String sex = SportQApplication.getInstance().getUserInfoEntiy()
				.getSex();
		if (StringUtils.isNull(sex)) {
			sex = "0";
		}

		params.put("sPa4", sex);
		// hist_id follows sex as sPa5. It is not part of the sign, which covers only the user id
		// and sex.
		params.put("sPa5", hist_id);

		// This is the sex-aware sign. A user with no stored sex is signed as
		// getSportDataProgram(userID, "0"), which matches the "0" posted in sPa4.
		params.put("sign", SportQApi_Encryption
				.getStrSecurity(SportQApi_Encryption.getSportDataProgram(
						userID, sex)));
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.CAL_H), params,
				new CalendarGetTrainProgramHandler(FunctionOfUrl.Function.CAL_H, params) {

					@Override
					public void setResult(
							final CalendarGetTrainProgramResult trainProgramResult) {
						postToMainThread(new Runnable() {
							@Override
							public void run() {
								if (null != listener)
									listener.reqSuccess(trainProgramResult);
							}
						});
					}

					@Override
					public void onFailure(Throwable arg0) {
						if (null != listener)
							listener.reqFail();
					}
				});
	}

	/**
	 * 成长数据列表接口
	 * 
	 * @param listener
	 * @param newWeightNum
	 *            倒数第二个体重
	 */
	public synchronized void getCAL_A(
			String newWeightNum,
			final SportQApiCallBack.CalendarGetWeightDataListener listener) {
		// newWeightNum is posted as sPa1 but does not enter the sign. The sign covers only the
		// user id, so the weight value is not part of the signed input.
		final AsyncHttpClient client = new AsyncHttpClient();

		final RequestParams params = new RequestParams();

		String userID = SportQApplication.getInstance().getUserID();
		params.put("sPa0", userID);
		params.put("sPa1", newWeightNum);

		params.put("sign", SportQApi_Encryption
				.getStrSecurity(SportQApi_Encryption
						.getParamsMd5Xm_cal_b(userID)));

		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.CAL_A), params,
				new CalendarGetWeightDataHandler(FunctionOfUrl.Function.CAL_A, params) {

					@Override
					public void setResult(
							final CalendarGetWeightDataResult getWeightDataResult) {
						postToMainThread(new Runnable() {
							@Override
							public void run() {
								if (null != listener)
									listener.reqSuccess(getWeightDataResult);
							}
						});
					}

					@Override
					public void onFailure(Throwable arg0) {
						if (null != listener)
							listener.reqFail();
					}
				});
	}

	/**
	 * 计算连续运动天数和最长运动时间
	 * 
	 * @param listener
	 */
	public synchronized void getCAL_D(
			final SportQApiCallBack.CalendarDaysLongestSportListener listener) {
		// The request is the user id plus its sign. The streak and longest-session figures come
		// back as a CalendarDaysLongestSportResult.
		final AsyncHttpClient client = new AsyncHttpClient();

		final RequestParams params = new RequestParams();

		String userID = SportQApplication.getInstance().getUserID();
		params.put("sPa0", userID);

		params.put("sign", SportQApi_Encryption
				.getStrSecurity(SportQApi_Encryption
						.getParamsMd5Xm_cal_b(userID)));

		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.CAL_D), params,
				new CalendarDaysLongestSportHandler(FunctionOfUrl.Function.CAL_D, params) {

					@Override
					public void setResult(
							final CalendarDaysLongestSportResult calendarDaysLongestSportResult) {
						postToMainThread(new Runnable() {

							@Override
							public void run() {
								if (null != listener)
									listener.reqSuccess(calendarDaysLongestSportResult);
							}
						});
					}

					@Override
					public void onFailure(Throwable arg0) {
						if (null != listener)
							listener.reqFail();
					}
				});
	}

	/**
	 * 手环 计步结束后要记录电量和计步 记录步数的手环
	 * 
	 * @param code 当前电量
	 * @param walk_target 当前手环的步数
	 */
	public synchronized void getCAL_E(String code,String walk_target,
			final SportQApiCallBack.CalendarRecordClockListener listener) {
		// The battery level (code) and the step count go in sPa1 and sPa2, and the sign still
		// covers only the user id. getCAL_O reports through the same handler and listener types
		// but posts to CAL_O with params built by the caller.
		final AsyncHttpClient client = new AsyncHttpClient();

		final RequestParams params = new RequestParams();

		String userID = SportQApplication.getInstance().getUserID();
		params.put("sPa0", userID);
		params.put("sPa1", code);
		params.put("sPa2", walk_target);
		params.put("sign", SportQApi_Encryption
				.getStrSecurity(SportQApi_Encryption
						.getParamsMd5Xm_cal_b(userID)));

		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.CAL_E), params,
				new CalendarRecordClockHandler(FunctionOfUrl.Function.CAL_E, params) {

					@Override
					public void setResult(
							final CalendarRecordClockResult calendarRecordClockResult) {
						postToMainThread(new Runnable() {

							@Override
							public void run() {
								if (null != listener)
									listener.reqSuccess(calendarRecordClockResult);
							}
						});
					}

					@Override
					public void onFailure(Throwable arg0) {
						if (null != listener)
							listener.reqFail();
					}
				});
	}

	/**
	 * 运动记录页面的列表
	 * 
	 * @param dateType
	 *            （2月表）
	 * @param data
	 *            1390318054000（毫秒）
	 * @param listener
	 */
	public synchronized void getCAL_G(
			String dateType,
			String data,
			String endTime,
			final SportQApiCallBack.CalendarViewTrainingFigureListener listener) {
		// Only sPa1 to sPa3 come from the caller. For example, a user with no stored sex posts
		// sPa0 as the user id, sPa1 to sPa3 as given, sPa4 as "0", and a sign from
		// getSportDataProgram(userID, "0").
		final AsyncHttpClient client = new AsyncHttpClient();

		final RequestParams params = new RequestParams();
		String userID = SportQApplication.getInstance().getUserID();
		params.put("sPa0", userID);
		params.put("sPa1", dateType);
		params.put("sPa2", data);
		params.put("sPa3", endTime);

		String sex = SportQApplication.getInstance().getUserInfoEntiy()
				.getSex();
		if (StringUtils.isNull(sex)) {
			sex = "0";
		}

		// getCAL_G, getCAL_I and getCAL_J all send sex as sPa4, so the positions sPa0 to sPa4 line
		// up across the three.
		params.put("sPa4", sex);

		params.put("sign", SportQApi_Encryption
				.getStrSecurity(SportQApi_Encryption.getSportDataProgram(
						userID, sex)));

		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.CAL_G), params,
				new CalendarViewTrainingFigureHandler(FunctionOfUrl.Function.CAL_G, params) {

					@Override
					public void setResult(
							final CalendarViewTrainingFigureResult entity) {
						postToMainThread(new Runnable() {

							@Override
							public void run() {
								if (null != listener)
									listener.reqSuccess(entity);
							}
						});
					}

					@Override
					public void onFailure(Throwable arg0) {
						if (null != listener)
							listener.reqFail();
					}
				});
	}

	/**
	 * 运动记录所有运动页面的列表
	 */
	public synchronized void getCAL_I(
			String dateType,
			String data,
			String endTime,
			final SportQApiCallBack.CalendarAllSportsFigureListener listener) {
		// Posts the same five fields with the same sex-aware sign as getCAL_G. Only the Function,
		// handler and result type differ.
		final AsyncHttpClient client = new AsyncHttpClient();

		final RequestParams params = new RequestParams();
		final String userID = SportQApplication.getInstance().getUserID();
		params.put("sPa0", userID);
		params.put("sPa1", dateType);
		params.put("sPa2", data);
		params.put("sPa3", endTime);

		String sex = SportQApplication.getInstance().getUserInfoEntiy()
				.getSex();
		if (StringUtils.isNull(sex)) {
			sex = "0";
		}

		params.put("sPa4", sex);

		params.put("sign", SportQApi_Encryption
				.getStrSecurity(SportQApi_Encryption.getSportDataProgram(
						userID, sex)));

		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.CAL_I), params,
				new CalendarAllSportsFigureHandler(FunctionOfUrl.Function.CAL_I, params) {

					@Override
					public void setResult(
							final CalendarAllSportsFigureResult entity) {
						postToMainThread(new Runnable() {

							@Override
							public void run() {
								if (null != listener)
									listener.reqSuccess(entity);
							}
						});
					}

					@Override
					public void onFailure(Throwable arg0) {
						if (null != listener)
							listener.reqFail();
					}
				});
	}

	 /**  * 自由运动列表、运动日期、月表、周表 获取日表,周表,月表  
	  *  
	  * @param listener  
	  * @param hist_id 服务器返回的hist_id 无则传空  
	  */  
	public synchronized void getCAL_J(
			String dateType,
			String data,
			String endTime,
			String hist_id,
			final SportQApiCallBack.CalendarAllSportsListListener listener) {
		// Builds the same field set as getCAL_H: the user id, three caller values, the sex with
		// its default in sPa4, and hist_id in sPa5, signed with getSportDataProgram.
		final AsyncHttpClient client = new AsyncHttpClient();

		final RequestParams params = new RequestParams();
		String userID = SportQApplication.getInstance().getUserID();
		params.put("sPa0", userID);
		params.put("sPa1", dateType);
		params.put("sPa2", data);
		params.put("sPa3", endTime);

		String sex = SportQApplication.getInstance().getUserInfoEntiy()
				.getSex();
		if (StringUtils.isNull(sex)) {
			sex = "0";
		}

		params.put("sPa4", sex);
		// The javadoc above says to pass an empty value here when the server has returned no
		// hist_id. The value is posted as given either way.
		params.put("sPa5", hist_id);
		params.put("sign", SportQApi_Encryption
				.getStrSecurity(SportQApi_Encryption.getSportDataProgram(
						userID, sex)));

		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.CAL_J), params,
				new CalendarAllSportsListHandler(FunctionOfUrl.Function.CAL_J, params) {

					@Override
					public void setResult(
							final CalendarAllSportsListResult entity) {
						postToMainThread(new Runnable() {

							@Override
							public void run() {
								if (null != listener)
									listener.reqSuccess(entity);
							}
						});
					}

					@Override
					public void onFailure(Throwable arg0) {
						if (null != listener)
							listener.reqFail();
					}
				});
	}

	/**
	 * 运动数据分析 的计步页面的列表
	 * 
	 * @param dateType
	 *            （1日表 5周表 6月表）
	 * @param data
	 *            1390318054000（毫秒）
	 * @param listener
	 */
	public synchronized void getCAL_K(
			String dateType,
			String data,
			String endTime,
			final SportQApiCallBack.CalendarWalkDataFigureListener listener) {
		// This chart request sends no sex, unlike getCAL_G, getCAL_I and getCAL_J. Its sign is
		// built from the user id alone through getParamsMd5Xm_cal_b.
		final AsyncHttpClient client = new AsyncHttpClient();

		final RequestParams params = new RequestParams();
		String userID = SportQApplication.getInstance().getUserID();
		params.put("sPa0", userID);
		params.put("sPa1", dateType);
		params.put("sPa2", data);
		params.put("sPa3", endTime);
		params.put("sign", SportQApi_Encryption
				.getStrSecurity(SportQApi_Encryption
						.getParamsMd5Xm_cal_b(userID)));

		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.CAL_K), params,
				new CalendarWalkDataFigureHandler(FunctionOfUrl.Function.CAL_K, params) {

					@Override
					public void setResult(
							final CalendarWalkDataFigureResult entity) {
						postToMainThread(new Runnable() {

							@Override
							public void run() {
								if (null != listener)
									listener.reqSuccess(entity);
							}
						});
					}

					@Override
					public void onFailure(Throwable arg0) {
						if (null != listener)
							listener.reqFail();
					}
				});
	}

	/**
	 * 计步跟体重 汇总列表接口
	 * 
	 * @param dateType
	 *            （1日表 5周表 6月表）
	 * @param data
	 *            1390318054000（毫秒）
	 * @param flag
	 *            （1=计步，2=体重）
	 * @param listener
	 * @param hist_id
	 *            服务器返回的hist_id
	 */
	public synchronized void getCAL_L(
			String dateType,
			String data,
			String endTime,
			String flag,
			final String hist_id,
			final SportQApiCallBack.CalendarWalkOrWeightListListener listener) {
		// Six fields are posted. flag, per the javadoc, chooses steps or weight, and it sits in
		// sPa4 ahead of hist_id in sPa5.
		final AsyncHttpClient client = new AsyncHttpClient();

		final RequestParams params = new RequestParams();
		String userID = SportQApplication.getInstance().getUserID();
		params.put("sPa0", userID);
		params.put("sPa1", dateType);
		params.put("sPa2", data);
		params.put("sPa3", endTime);
		params.put("sPa4", flag);

		params.put("sPa5", hist_id);

		// Neither flag nor hist_id enters the sign. A steps list and a weight list for the same
		// user therefore carry the same sign value.
		params.put("sign", SportQApi_Encryption
				.getStrSecurity(SportQApi_Encryption
						.getParamsMd5Xm_cal_b(userID)));

		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.CAL_L), params,
				new CalendarWalkOrWeightListHandler(FunctionOfUrl.Function.CAL_L, params) {

					@Override
					public void setResult(
							final CalendarWalkOrWeightListResult entity) {
						postToMainThread(new Runnable() {

							@Override
							public void run() {
								if (null != listener)
									listener.reqSuccess(entity);
							}
						});
					}

					@Override
					public void onFailure(Throwable arg0) {
						if (null != listener)
							listener.reqFail();
					}
				});
	}

	/**
	 * 运动数据分析 的体重页面的图表 只有月表
	 * 
	 * @param dateType
	 *            （3月表）
	 * @param data
	 *            1390318054000（毫秒）
	 * @param listener
	 */
	public synchronized void getCAL_M(
			String dateType,
			String data,
			String endTime,
			final SportQApiCallBack.CalendarWeightDataFigureListener listener) {
		// Takes the same three caller values as getCAL_K, but fills sPa4 with the app version name
		// instead of leaving it unset.
		final AsyncHttpClient client = new AsyncHttpClient();

		final RequestParams params = new RequestParams();
		String userID = SportQApplication.getInstance().getUserID();
		params.put("sPa0", userID);
		params.put("sPa1", dateType);
		params.put("sPa2", data);
		params.put("sPa3", endTime);
		// The version name is read through the static mContext. The value sent depends on the
		// context the latest getInstance call stored, and that context is null if getInstance was
		// only ever given null.
		params.put("sPa4", OtherToolsUtil.getAppVersionName(mContext));

		params.put("sign", SportQApi_Encryption
				.getStrSecurity(SportQApi_Encryption
						.getParamsMd5Xm_cal_b(userID)));

		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.CAL_M), params,
				new CalendarWeightDataFigureHandler(FunctionOfUrl.Function.CAL_M, params) {

					@Override
					public void setResult(
							final CalendarWeightDataFigureResult entity) {
						postToMainThread(new Runnable() {

							@Override
							public void run() {
								if (null != listener)
									listener.reqSuccess(entity);
							}
						});
					}

					@Override
					public void onFailure(Throwable arg0) {
						if (null != listener)
							listener.reqFail();
					}
				});
	}

	/**
	 * 让运动记录页面的 标题处的显示正确 显示已完成的天数/本周运动目标次数
	 * 
	 * @param listener
	 */
	public synchronized void getCAL_N(
			final SportQApiCallBack.CalendarUpdateWalkNumberListener listener) {
		// The user id and its sign are all that is sent. The figures for the record page title
		// come back as a CalendarUpdateWalkNumberResult.
		final AsyncHttpClient client = new AsyncHttpClient();

		final RequestParams params = new RequestParams();
		String userID = SportQApplication.getInstance().getUserID();
		params.put("sPa0", userID);

		params.put("sign", SportQApi_Encryption
				.getStrSecurity(SportQApi_Encryption
						.getParamsMd5Xm_cal_b(userID)));

		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.CAL_N), params,
				new CalendarUpdateWalkNumberHandler(FunctionOfUrl.Function.CAL_N, params) {

					@Override
					public void setResult(
							final CalendarUpdateWalkNumberResult entity) {
						postToMainThread(new Runnable() {

							@Override
							public void run() {
								if (null != listener)
									listener.reqSuccess(entity);
							}
						});

					}

					@Override
					public void onFailure(Throwable arg0) {
						if (null != listener)
							listener.reqFail();
					}
				});
	}

	/**
	 * 上传步数 和电量
	 * 
	 * @param params
	 *            电量 和 当前手环的步数
	 */
	public synchronized void getCAL_O(
			RequestParams params,
			final SportQApiCallBack.CalendarRecordClockListener listener) {
		// Posts the caller's params exactly as received. No user id, sex or sign is added here, so
		// every field sent, including any sign, has to be put in by the caller before this call.
		final AsyncHttpClient client = new AsyncHttpClient();
		// The same params object goes both to the client and to the handler, as in every other
		// method of this class.
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.CAL_O), params,
				new CalendarRecordClockHandler(FunctionOfUrl.Function.CAL_O, params) {

					@Override
					public void setResult(
							final CalendarRecordClockResult entity) {
						postToMainThread(new Runnable() {

							@Override
							public void run() {
								if (null != listener)
									listener.reqSuccess(entity);
							}
						});

					}

					@Override
					public void onFailure(Throwable arg0) {
						if (null != listener)
							listener.reqFail();
					}
				});
	}

}
