/*
 * Wraps the app's server calls and a JSON cache keyed by URL behind one shared instance.
 * getInstance creates that instance, stores the latest Context and fetches the cache DAO from
 * DaoSession, which the cache methods also fetch on demand. Each request method fills
 * RequestParams, posts to an address from FunctionOfUrl, and in the response handler switches to
 * the UI thread of the stored Context, cast to Activity, before calling the caller's listener.
 * postData turns third-party activity records into one JSON string, sends it through postSi_bg,
 * and on an "OK" reply marks each record through the DAO it was given. postSi_x sends an error
 * report only when checkNetwork finds a usable network, and shows a toast otherwise.
 */
package com.syrotor.api;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.api.SportQApiCallBack.GetGarminSportDataListener;
import com.syrotor.api.SportQApiCallBack.GetThirdSportDataListener;
import com.syrotor.api.SportQApiCallBack.SportDataListener;
import com.syrotor.api.SportQApiCallBack.WeiBoBindListener;
import com.syrotor.db.orm.entity.TripartiteInfo;
import com.syrotor.db.orm.imp.NewSptTimeDaoImp;
import com.syrotor.db.orm.imp.TripartiteInfoDaoImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.AddSptInfoCmtOrLikeHandler;
import com.syrotor.json.AddSptInfoCmtOrLikeHandler.AddCmtOrLikeResult;
import com.syrotor.json.GarminGetHandler;
import com.syrotor.json.GarminGetHandler.GarminGetResult;
import com.syrotor.json.OffLineDataHandler;
import com.syrotor.json.StravaGetDeleteHandler;
import com.syrotor.json.StravaGetDeleteHandler.StravaGetDeleteResult;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.FunctionOfUrl.Function;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.ToastConstantUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request methods are synchronized on the shared instance, which covers building and dispatching a
 * request; the handler methods run outside that lock.
 */
public class SportQBaseAPI {
	private static SportQBaseAPI sportQBaseAPI;
	/**
	 * Overwritten on every getInstance call, so a response handler uses whichever Context was
	 * stored last when it runs, not necessarily the one its caller passed.
	 */
	private static Context mContext;
	/**
	 * Stays null until getInstance or a cache method first needs it; each of those checks it and
	 * loads it from DaoSession.
	 */
	private static NewSptTimeDaoImp newSptTimeDaoImp;

	public static SportQBaseAPI getInstance(Context context) {
		if (null == sportQBaseAPI) {
			synchronized (SportQBaseAPI.class) {
				sportQBaseAPI = new SportQBaseAPI();
			}
		}
		// Set on every call, even when the instance already exists.
		mContext = context;

		if (null == newSptTimeDaoImp) {
			newSptTimeDaoImp = DaoSession.getInstance().getNewSptTimeDao();
		}

		return sportQBaseAPI;
	}

	/**
	 * 缓存网络请求后后填入的JSON
	 * 
	 * @param strUrl缓存的URL地址
	 * @param strJson缓存的JSON信息
	 * @param intTime缓存信息的时间
	 */
	public synchronized void setCache(String strUrl, String strJson,
			int intTime) {
		MainEntity mainEntity = new MainEntity();
		mainEntity.setStrJson(strJson);
		mainEntity.setStrUrl(strUrl);
		// The time is stored as text, so an intTime of 3600 is saved as "3600".
		mainEntity.setCacheTime(String.valueOf(intTime));

		if (null == newSptTimeDaoImp) {
			newSptTimeDaoImp = DaoSession.getInstance().getNewSptTimeDao();
		}

		newSptTimeDaoImp.addSptTime(mainEntity);
	}

	/**
	 * 取出缓存的JSON
	 * 
	 * @param strUrl缓存的URL地址
	 */
	public synchronized String getCache(String strUrl) {
		// Returns an empty string, not null, when the DAO has no entry for the URL.
		String strJsonValue = "";
		if (null == newSptTimeDaoImp) {
			newSptTimeDaoImp = DaoSession.getInstance().getNewSptTimeDao();
		}

		MainEntity mainInfoByUrl = newSptTimeDaoImp.getMainInfoByUrl(strUrl);
		if (null != mainInfoByUrl) {
			strJsonValue = mainInfoByUrl.getStrJson();
		}

		return strJsonValue;
	}

	/**
	 * 删除全部缓存的JSON
	 */
	public void deleteCache() {
		if (null == newSptTimeDaoImp) {
			newSptTimeDaoImp = DaoSession.getInstance().getNewSptTimeDao();
		}
		// Removes every cached entry at once, whatever its URL.
		newSptTimeDaoImp.deleteAll();
	}

	/**
	 * 上传离线数据API
	 */
	public synchronized void postSi_bg(String strParam,
			final SportDataListener mListener) {
		// Each request uses a new client and a new parameter set, so no state is carried between
		// calls.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// The whole payload is one JSON string under the single key strParam; postData builds that
		// string.
		params.put("strParam", strParam);

		client.post(FunctionOfUrl.getURL(Function.SI_BG), params,
				new OffLineDataHandler() {

					@Override
					public void setResult(final JSONObject jsonObject) {
						// The parent handler processes the result first, and only then is the
						// listener called on the UI thread.
						super.setResult(jsonObject);

						((Activity) mContext).runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (null != mListener) {
									mListener.reqSuccess(jsonObject);
								}
							}
						});

					}
				});
	}

	/**
	 * Works the same as postSi_bg but posts to the SI_BH address.
	 */
	public synchronized void postSi_bh(String strParam,
			final SportDataListener mListener) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("strParam", strParam);

		client.post(FunctionOfUrl.getURL(Function.SI_BH), params,
				new OffLineDataHandler() {

					@Override
					public void setResult(final JSONObject jsonObject) {
						super.setResult(jsonObject);

						((Activity) mContext).runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (null != mListener) {
									mListener.reqSuccess(jsonObject);
								}
							}
						});

					}
				});
	}

	/**
	 * @param strParam
	 */
	public synchronized void postSi_aw(String strParam,
			final SportDataListener mListener) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// Sends the caller's string as sP0 and the current user's ID as sP1.
		params.put("sP0", strParam);
		params.put("sP1", SportQApplication.getInstance().getUserID());

		client.post(FunctionOfUrl.getURL(Function.SI_AW), params,
				new OffLineDataHandler() {

					@Override
					public void setResult(final JSONObject jsonObject) {
						super.setResult(jsonObject);

						((Activity) mContext).runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (null != mListener) {
									mListener.reqSuccess(jsonObject);
								}
							}
						});

					}
				});
	}

	/**
	 * 绑定微博API
	 */
	public synchronized void postBindWeibo(String targetUserId,
			String strShareObj, String strBindFlg, String strUname,
			final WeiBoBindListener mListener) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// The current user goes as userId and the other account as beUserId.
		params.put("userId", SportQApplication.getInstance().getUserID());
		params.put("beUserId", targetUserId);
		params.put("strBObject", strShareObj);
		params.put("strDealFlg", strBindFlg);
		params.put("strNm", strUname);

		client.post(FunctionOfUrl.getURL(Function.BINDWEIBO), params,
				new AddSptInfoCmtOrLikeHandler(Function.BINDWEIBO, params) {

					@Override
					public void setResult(
							final AddCmtOrLikeResult addCmtOrLikeResult) {
						super.setResult(addCmtOrLikeResult);

						((Activity) mContext).runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (null != mListener) {
									mListener.reqSuccess(addCmtOrLikeResult);
								}
							}
						});

					}

					// Failures reach the listener as reqFail on the UI thread; the
					// OffLineDataHandler callbacks in this class override only setResult.
					@Override
					public void onFailure(Throwable error) {
						((Activity) mContext).runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (null != mListener) {
									mListener.reqFail();
								}
							}
						});
					}
				});
	}
	
	/**
	 * 第三方运动数据同步API
	 * @param strUid
	 */
	public synchronized void getSi_bi(String strUid, String strTid, String strT,
			final GetThirdSportDataListener mListener) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("strUid", strUid);
		params.put("strTid", strTid);
		params.put("strT", strT);
		
		client.post(FunctionOfUrl.getURL(Function.SI_BI), params,
				new StravaGetDeleteHandler() {

					// The result goes straight to the listener without calling super.setResult,
					// unlike the offline handlers above.
					@Override
					public void setResult(
							final StravaGetDeleteResult stravaGetDeleteResult) {
						((Activity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (null != mListener) {
									mListener.reqSuccess(stravaGetDeleteResult);
								}
							}
						});
					}
				});
	}
	
	public synchronized void getSi_au(String userId,
			final GetGarminSportDataListener mListener) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// The user ID is posted as sP1 to SI_AU, and the reply is parsed by GarminGetHandler.
		params.put("sP1", userId);
		
		client.post(FunctionOfUrl.getURL(Function.SI_AU), params,
				new GarminGetHandler() {

					@Override
					public void setResult(
							final GarminGetResult garminGetResult) {
						((Activity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (null != mListener) {
									mListener.reqSuccess(garminGetResult);
								}
							}
						});
					}
				});
	}
	
	/**
	 * 第三方数据同步
	 * @param atrEntities
	 */
	public synchronized void postData(final ArrayList<TripartiteInfo> atrEntities, final String devicesType, 
			final TripartiteInfoDaoImp tripartiteInfoDaoImp) {
		// A null or empty list sends nothing and never calls the DAO.
		if(null != atrEntities && atrEntities.size() > 0) {
			String uUid ="";
			// Only the exact text "Strava" selects the Strava account ID; any other type,
			// including null, uses the RunKeeper ID.
			if("Strava".equals(devicesType)){
				uUid = SharePreferenceUtil.getStravaUserId(mContext);
			} else {
				uUid = SharePreferenceUtil.getRunKeeperUserId(mContext);
			}
			
			StringBuilder builder = new StringBuilder();
			// For example, with user "7", account "9" and type "Strava", this opens {"strUid":
			// "7","strTid": "9","strT": "Strava","spLst": [ and each record becomes one array
			// element.
			builder.append("{\"strUid\": \"" + SportQApplication.getInstance().getUserID() + "\","
						+ "\"strTid\": \"" + uUid + "\","
						+ "\"strT\": \"" + devicesType + "\","
						+ "\"spLst\": [");
			
			for(int i = 0; i < atrEntities.size(); i++) {
				// A comma goes before every element except the first, so a single record produces
				// [{...}].
				if(i != 0){
					builder.append(",");
				}
				builder.append("{\"sptId\": \"" + atrEntities.get(i).getTriparSptInfoId());
				builder.append("\",\"sptT\": \"" + atrEntities.get(i).getTriparSptCode());
				builder.append("\",\"strD\": \"" + atrEntities.get(i).getTriparSptDistance());
				builder.append("\",\"strCt\": \"" + atrEntities.get(i).getTriparSptLastTime());
				builder.append("\",\"sptD\": \"" + atrEntities.get(i).getTriparSptStartTime());
				builder.append("\",\"numCr\": \"" + atrEntities.get(i).getTriparCalorie());
				// The image value is appended without quotes, so its text goes into the JSON as a
				// raw value rather than a string.
				builder.append("\",\"route_image\": " + atrEntities.get(i).getTriparImg() + "}");
			}
			
			builder.append("]}");
			
			// The built string is posted as strParam by postSi_bg.
			postSi_bg(builder.toString(), new SportDataListener() {
				
				@Override
				public void reqSuccess(JSONObject jsonObject) {
					try {
						// If "rs" is missing, getString throws a JSONException, which is caught
						// below, and no record is marked.
						String result = jsonObject.getString("rs");
						if("OK".equals(result)) {
							for(int i = 0; i < atrEntities.size(); i++){
								// Each record sent is updated to "1" by its record ID and device
								// type; any reply other than "OK" leaves all records unchanged.
								tripartiteInfoDaoImp.upTriparDate(null, "1", 
										atrEntities.get(i).getTriparSptInfoId(), devicesType);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void reqFail() {
					
				}
			});
		}
	}

	/**
	 * 异常上报 API
	 */
	public synchronized void postSi_x(String errcd, String errcnt,
			String errparm) {

		// Without a network, nothing is sent and the user sees a toast instead.
		if (checkNetwork()) {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("strUserId", SportQApplication.getInstance().getUserID());
			// The mobile type is always sent as "0".
			params.put("strMobileType", "0");
			params.put("errcd", errcd);
			params.put("errcnt", errcnt);
			params.put("errparm", errparm);
			// A plain OffLineDataHandler with no listener is used, so the caller gets no result
			// back.
			client.post(FunctionOfUrl.getURL(Function.SI_X), params,
					new OffLineDataHandler());
		} else {
			ToastConstantUtil.makeToast(mContext, mContext.getResources()
					.getString(R.string.MSG_Q0024));
		}

	}

	private boolean checkNetwork() {
		// Uses the application context rather than mContext, so the check does not depend on which
		// Context was stored last.
		ConnectivityManager conMgr = (ConnectivityManager) SportQApplication
				.getInstance().getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = conMgr.getActiveNetworkInfo();

		// Returns true only when there is an active network and it reports itself available; a
		// null NetworkInfo counts as offline.
		if (net != null && net.isAvailable()) {
			return true;
		} else {
			return false;
		}
	}
}
