/*
 * Sends the home-page requests (timeline, event exposure report, carousel data and winner list),
 * each posting RequestParams through AsyncHttpClient and passing the parsed handler result to a
 * caller listener. The singleton keeps the last Context given to getInstance in a static field.
 * getSi_rf casts that Context to Activity to deliver results on the UI thread, so an Activity must
 * be passed before calling it. getSi_rf serves a cached timeline when allowed and otherwise goes
 * to the network, writing the cache after a usable unfiltered response. A stored delete flag makes
 * it drop the cache and skip reading it until a successful fetch resets the flag.
 */
package com.syrotor.api;

import android.app.Activity;
import android.content.Context;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.api.SportQApiCallBack.MainPageDataListener;
import com.syrotor.api.SportQApiCallBack.ReportSportTimeListener;
import com.syrotor.api.SportQApiCallBack.WaterFallDataExceptSelectedListener;
import com.syrotor.api.SportQApiCallBack.WinnerListListener;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.DeleteEventHandler;
import com.syrotor.json.GetNpOptionsHandler;
import com.syrotor.json.MainPgDateHandler;
import com.syrotor.json.WinnerListHandler;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.FunctionOfUrl.Function;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;

/**
 * 首页相关接口
 */

public class SportQMainPageAPI extends SportQBaseAPI {
	/**
	 * Lazily created shared instance; every caller of getInstance or getInstance_2 gets this same
	 * object.
	 */
	private static SportQMainPageAPI sportQMainPageAPI = null;

	/**
	 * Replaced on every getInstance call, so requests use the Context of the most recent caller,
	 * not of the caller that started them.
	 */
	private static Context mContext;
	/**
	 * Shared only by timeline requests in getSi_rf; it is created on the first network fetch and
	 * reused afterwards, while the other methods build a fresh client per call.
	 */
	private static AsyncHttpClient client1 = null;

	public static SportQMainPageAPI getInstance(Context context) {
		if (sportQMainPageAPI == null) {
			synchronized (SportQMainPageAPI.class) {
				sportQMainPageAPI = new SportQMainPageAPI();
			}
		}
		// Runs even when the instance already exists, so the Context stored here always follows
		// the latest call.
		mContext = context;
		return sportQMainPageAPI;
	}

	/**
	 * 第二种取得方式：同getInstance，结果交给SportApiRequestListener的请求也由它发出
	 */
	public static SportQMainPageAPI getInstance_2(Context context) {
		return getInstance(context);
	}

	/**
	 * 同getSi_BG（结果为GetNpOptionsHandler.NpOptionsResult）
	 */
	public void getSi_BG(String locationFlag, String sACity, String registDate, String sApage,
			final SportApiRequestListener listener) {
		// Adapts a SportApiRequestListener to the typed listener and routes through the
		// synchronized overload below; a null listener simply drops both outcomes.
		getSi_BG(locationFlag, sACity, registDate, sApage, new WaterFallDataExceptSelectedListener() {
			public void reqSuccess(GetNpOptionsHandler.NpOptionsResult t) {
				if (listener != null) {
					listener.reqSuccess(t);
				}
			}

			public void reqFail() {
				if (listener != null) {
					listener.reqFail();
				}
			}
		});
	}

	/**
	 * 首页-首页列表-获取时间轴数据
	 * 
	 * @param mainParam
	 *            请求参数
	 * @param filter
	 *            参数
	 * @param userByUid
	 *            用户id
	 * @param sp4
	 *            参数
	 * @param isRefresh
	 *            是否刷新
	 * @param mListener
	 *            返回结果
	 * @param fromFlg
	 *            为0时不读取缓存
	 */
	public synchronized void getSi_rf(String mainParam, String filter, String userByUid,
			String sp4, final boolean isRefresh, final MainPageDataListener mListener,int fromFlg) {
		// Used only as the cache key: mainParam is appended to the endpoint, so each mainParam
		// value is cached separately, while the POST below goes to the bare endpoint.
		final String url = FunctionOfUrl.getURL(Function.MAIN) + mainParam;
		// A non-empty delete flag clears the cache here and also blocks the cache read below,
		// forcing a network fetch.
		String getMainDeleteFlag=SharePreferenceUtil.getMainDeleteFlag(mContext);
		if(!StringUtils.isNull(getMainDeleteFlag)) {
			deleteCache();
		}
		//是否查看缓存数据
		if(fromFlg != 0
				&& !isRefresh && "".equals(filter) 
				&& ("".equals(userByUid) ||userByUid.equals(SportQApplication.getInstance().getUserID()))
				&& StringUtils.isNull(getMainDeleteFlag)) {
			// Reached only when fromFlg is non-zero, this is not a refresh, filter is empty,
			// userByUid is empty or the current user, and no delete flag is set.
			String strJson = getCache(url);
			// An empty cached string falls through to the network request; a cache hit parses
			// synchronously on the caller's thread and returns without any request.
			if (mListener != null && !"".equals(strJson)) {
				LogUtils.e("从缓存里面读取数据");
				MainPgDateHandler handler = new MainPgDateHandler();
				MainPgDateHandler.MainPgDateResult reuslt = handler.parse(strJson,mainParam);
				mListener.reqSuccess(reuslt);
				return;
			}
		}
		
		// When no network is available the method returns without calling either listener
		// callback.
		if (CheckClickUtil.getInstance().checkNetwork()) {

			if (client1 == null) {
				client1 = new AsyncHttpClient();
			}
			RequestParams params = new RequestParams();
			// sP0 to sP4 carry mainParam, filter, the current user id, the viewed user id and sp4,
			// in that order.
			params.put("sP0", mainParam);
			params.put("sP1", filter);
			params.put("sP2", SportQApplication.getInstance().getUserID());
			params.put("sP3", userByUid);
			params.put("sP4", sp4);
			// The signature covers only mainParam, filter and the current user id; sP3 and sP4 are
			// not part of it.
			params.put("sign", SportQApi_Encryption.getStrSecurity(
					SportQApi_Encryption.getMainParamsMd5(mainParam,
							filter, SportQApplication.getInstance()
							.getUserID())));
			client1.post(FunctionOfUrl.getURL(Function.MAIN), params,
					new MainPgDateHandler(Function.MAIN, params,mainParam) {

						// super.setResult runs first on the handler's thread; the listener, cache
						// write and flag reset then happen on the UI thread through the stored
						// Activity.
						public void setResult(final MainPgDateResult reuslt, String strJson) {
							super.setResult(reuslt,strJson);
							((Activity) SportQMainPageAPI.mContext).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// A null result or null entity list produces no callback at
									// all, neither success nor failure.
									if (mListener != null
											&& reuslt != null
											&& reuslt.getNewMainEntities() != null) {
										//清楚时间轴缓存，重新获取时间轴
										SharePreferenceUtil.putMainDeleteFlag(SportQMainPageAPI.mContext,"");
										//缓存
										if ("".equals(filter) 
												&& ("".equals(userByUid) ||userByUid.equals(SportQApplication.getInstance().getUserID()))) {
											// Uses the same filter and user condition as the cache
											// read, so only the unfiltered own or default timeline
											// is stored, as raw JSON under the URL key.
											SportQMainPageAPI.this.setCache(url, strJson, 0);
										}
										mListener.reqSuccess(reuslt);
									}
								}
							});
						}

						// Failures are also delivered on the UI thread, so this path needs the
						// stored Context to be an Activity too.
						public void onFailure(Throwable error) {

							((Activity) SportQMainPageAPI.mContext).runOnUiThread(new Runnable() {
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
	}

	/**
	 * 首页-首页列表-获取时间轴赛事信息的曝光量
	 * 
	 * @param strContent
	 *            请求参数
	 * @param sptInfoId
	 *            赛事ID
	 */
	public synchronized void putExposeEvent(String strContent,
			String sptInfoId, final ReportSportTimeListener mListener) {
		// Exposure reports are sent regardless of network state and use their own client;
		// strMsgDistinct is always sent as "0".
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("userId", SportQApplication.getInstance().getUserID());
		params.put("strMsgContent", strContent);
		params.put("sptInfoId", sptInfoId);
		params.put("strMsgDistinct", "0");
		client.post(FunctionOfUrl.getURL(Function.EXPOSEEVENT), params,
				new DeleteEventHandler() {

					// Unlike the timeline, the listener is called on whatever thread the handler
					// calls setResult, with no UI-thread posting.
					public void setResult(final DeleteEventResult reuslt) {
						super.setResult(reuslt);
						if (mListener != null) {
							mListener.reqSuccess(reuslt);
						}
					}

					public void onFailure(Throwable error) {
						if (mListener != null) {
							mListener.reqFail();
						}
					}
				});
	}

	/**
	 * 首页-天天跑轮播图-获取天天跑和天天跑结果
	 * 
	 * @param locationFlag
	 *            判断是首页获取天天跑还是天天跑结果
	 * @param sACity
	 *            选中的城市
	 * @param registDate
	 *            启动app时间
	 * @param sApage
	 *            页数（locationFlag为"4"时传入）
	 */
	public synchronized void getSi_BG(String locationFlag,
			String sACity, String registDate, String sApage, final WaterFallDataExceptSelectedListener mListener) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// sP0 is the location flag, sP1 the city, sP2 the launch time and sP4 the current user id.
		params.put("sP0", locationFlag);
		params.put("sP1", sACity);
		params.put("sP2", registDate);

		// Only flag "4" sends a page number; for example flag "4" with page "2" adds sP3 = "2",
		// while any other flag omits sP3.
		if ("4".equals(locationFlag)) {
			params.put("sP3", sApage);
		}
		params.put("sP4", SportQApplication.getInstance().getUserID());

		client.post(FunctionOfUrl.getURL(Function.SI_bG), params,
				new GetNpOptionsHandler(locationFlag,mContext,Function.SI_bG,params) {

					// Callbacks are invoked directly on the handler's thread.
					public void setResult(final NpOptionsResult reuslt) {
						super.setResult(reuslt);
						if (mListener != null) {
							mListener.reqSuccess(reuslt);
						}
					}

					public void onFailure(Throwable error) {
						if (mListener != null) {
							mListener.reqFail();
						}
					}
				});
	}

	/**
	 * 首页-细节-中奖用户列表列表
	 * 
	 * @param strOfSptId
	 *            赛事ID
	 */
	public synchronized void getSi_BU(String strOfSptId,
			final WinnerListListener mListener) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// sP0 is the event id and sP1 the current user id; results and failures go straight to the
		// listener without thread switching.
		params.put("sP0", strOfSptId);
		params.put("sP1", SportQApplication.getInstance().getUserID());
		client.post(FunctionOfUrl.getURL(Function.SI_BU), params,
				new WinnerListHandler(Function.SI_BU,params) {

					public void setResult(final WinnerListResult reuslt) {
						super.setResult(reuslt);
						if (mListener != null) {
							mListener.reqSuccess(reuslt);
						}
					}

					public void onFailure(Throwable error) {
						if (mListener != null) {
							mListener.reqFail();
						}
					}
				});
	}
}
