/*
 * Sends the app's sports-record, place-search, sign-in check and watermark requests through a
 * shared singleton, posting form parameters with AsyncHttpClient and turning each handler callback
 * into a listener call. The instance methods move success and failure onto the UI thread through
 * the static mContext, which getInstance overwrites on every call. That context must therefore be
 * a live Activity, or the casts in the callbacks fail. putSi_bo builds and signs a publish
 * request, keeps a string copy of its parameters in strParams, and hands the parsed reply to
 * getSi_boSuccess. That method and the transport-failure path both clear the local Issue table; on
 * failure they re-insert the entry flagged "2".
 */
package com.syrotor.api;

import android.app.Activity;
import android.content.Context;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.db.orm.dao.IssueDao;
import com.syrotor.db.orm.entity.Issue;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.ChooseSportHandler;
import com.syrotor.json.CommonHandler;
import com.syrotor.json.GetWaterMarkHandler;
import com.syrotor.json.NewPublishDateHandler;
import com.syrotor.json.SearchPlaceHandler;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SportQPublishEventAPI extends SportQBaseAPI {
	/**
	 * Lazily created single instance returned by getInstance.
	 */
	private static SportQPublishEventAPI sportQPublishEventAPI = null;
	/**
	 * Issue table access, reassigned on each putSi_bo call and read later by that call's
	 * asynchronous callbacks and by getSi_boSuccess.
	 */
	private IssueDao mDb;
	/**
	 * Last context passed to getInstance; every UI-thread hop casts it to Activity, so a
	 * non-Activity context makes those callbacks throw ClassCastException.
	 */
	private static Context mContext;
	/**
	 * String form of the publish parameters, overwritten by each putSi_bo call and passed to the
	 * error reports when a publish fails.
	 */
	private String strParams;
	
	/**
	 * Creates the instance on the first call and, on every call, replaces the shared context, so
	 * pending callbacks post to whichever Activity called last.
	 */
	public static SportQPublishEventAPI getInstance(Context context) {
		if (sportQPublishEventAPI == null) {
			synchronized (SportQPublishEventAPI.class) {
				sportQPublishEventAPI = new SportQPublishEventAPI();
			}
		}
		// Runs even when the instance already exists; this is how the callback target changes
		// between screens.
		mContext = context;
		return sportQPublishEventAPI;
	}

	/**
	 * 获取运动类型列表接口
	 *
	 */
	public synchronized void plan_M(
	        final SportQApiCallBack.SelectSportTypeListener mListener) {
	    // Posts the current user id as sPa0; the ChooseSportHandler result or failure is relayed
	    // to mListener on the UI thread, and with a null listener it is dropped.
	    AsyncHttpClient httpClient = new AsyncHttpClient();
	    RequestParams params = new RequestParams();
	    params.put("sPa0", SportQApplication.getInstance().getUserID());
	    httpClient.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.PLAN_M), params,
	                new ChooseSportHandler() {
                        @Override
                        public void onFailure(Throwable error) {
                            // 错误回调信息
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                   if(mListener != null){
                                       mListener.reqFail();
                                   }
                                   
                                }
                            });
                        }
                        @Override
                        public void setResult(
                                ChooseSportResult result) {
                            super.setResult(result);
                            // Copied into a final local so the Runnable below can reach it.
                            final ChooseSportHandler.ChooseSportResult chooseSportResult = result;
                            // 成功回调信息
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    
                                    if(mListener != null){
                                        mListener.reqSuccess(chooseSportResult);
                                    }
                                    
                                }
                            });
                        }	                   
	                });
	    
	    
	}
	/**
	 * 发布运动记录
	 * 
	 * @param mEntity
	 *            信息Entity对象
	 * @param strProportion
	 *            等比例参数
	 * @param imgUrl
	 *            自绘图片url参数
	 */
	public synchronized void putSi_bo(final Issue mEntity,
			String strProportion,String imgUrl) {
		
		// Fetched here so the failure callback and getSi_boSuccess work on the same DAO.
		mDb = DaoSession.getInstance().getIssueDao();
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("sportQInfoForm.userId", mEntity.getUserId());
		// An empty sport type is replaced in the entity itself, so the signature and any stored
		// copy see the default code too.
		if (StringUtils.isNull(mEntity.getSportType())) {
			mEntity.setSportType("B044");
		}
		params.put("sportQInfoForm.sportType", mEntity.getSportType());
		params.put("sportQInfoForm.calorie", mEntity.getCalorie());
		params.put("sportQInfoForm.distance", mEntity.getDistance());
		if (StringUtils.isNull(mEntity.getSportTypeImg())) {
			mEntity.setSportTypeImg("B044");
		}
		params.put("sportQInfoForm.sportTypeImg", mEntity.getSportTypeImg());
		params.put("sportQInfoForm.sportTime", mEntity.getSportTime());
		params.put("sportQInfoForm.costtime",
				String.valueOf(mEntity.getCosttime()));
		params.put("sportQInfoForm.sportStatus", mEntity.getSportStatus());
		params.put("sportQInfoForm.stayWiths", mEntity.getStayWiths());
		params.put("sportQInfoForm.feeling", mEntity.getFeeling());
		params.put("sportQInfoForm.location", mEntity.getLocation_code());
		
		params.put("sportQInfoForm.strPlaceCd", mEntity.getLocation_code());
		params.put("sportQInfoForm.privateFlag", mEntity.getPrivateFlag());
		// Keeps only the text before the first "¤"; a string without the separator is sent whole,
		// and a null city throws here before any request is made.
		String strCity = mEntity.getStrCity().split("¤")[0];
		
		params.put("sportQInfoForm.strCity", strCity);
		params.put("sportQInfoForm.strInfSTime", mEntity.getIssueTime());
		params.put("sportQInfoForm.strRndNum", mEntity.getStrRndNum());
		params.put("sportQInfoForm.strLat", mEntity.getLatitude());
		params.put("sportQInfoForm.strLon", mEntity.getLongitude());
		
		//省份地区的录入
		params.put("sportQInfoForm.sProvn", SharePreferenceUtil.getProvince(mContext));
		String distict = SharePreferenceUtil.getDistrict(mContext);
		if(StringUtils.isNull(distict)){
			distict = "";
		}
		params.put("sportQInfoForm.sDistrict", distict);
		LogUtils.e(distict);
		
		/**
		 * 不往自己微博发送flg
		 */
		if ("1".equals(mEntity.getStrVflg())) {
			params.put("sportQInfoForm.sP0", "1");
		} else {
			params.put("sportQInfoForm.sP0", "0");
		}
		/**
		 * 私密发送到新浪云端flg
		 */
		if ("0".equals(mEntity.getWeibo()) && "2".equals(mEntity.getPrivateFlag())) {
			params.put("sportQInfoForm.strWbCCFlg", "1");
		} else {
			params.put("sportQInfoForm.strWbCCFlg", "0");
		}
		
		/**
		 * 微博运动来源判断,默认是0,咕咚时候是3,另有5、6
		 */
		if (mEntity.getCodoonFlag() != null && !"".equals(mEntity.getCodoonFlag()) && mEntity.getCodoonFlag().contains("-3")) {
			params.put("sportQInfoForm.dSrc", "3");
			params.put("sportQInfoForm.sCdId", mEntity.getCodoonFlag().replace("-3", ""));
		} else if (mEntity.getCodoonFlag() != null && !"".equals(mEntity.getCodoonFlag()) && mEntity.getCodoonFlag().contains("-5")) {
			params.put("sportQInfoForm.dSrc", "5");
			params.put("sportQInfoForm.sCdId", mEntity.getCodoonFlag().replace("-5", ""));
		} else if (mEntity.getCodoonFlag() != null && !"".equals(mEntity.getCodoonFlag()) && mEntity.getCodoonFlag().contains("-6")) {
			params.put("sportQInfoForm.dSrc", "6");
			params.put("sportQInfoForm.sCdId", mEntity.getCodoonFlag().replace("-6", ""));
		} else {
			params.put("sportQInfoForm.dSrc", "0");
		}
		
		// The split drops trailing empty strings, so "Beijing¤" has no plan label. For
		// "Beijing¤run5k" the city is "Beijing" and the plan label is "run5k".
		// The literal "null" is also skipped as a label.
		String[] cityParts = mEntity.getStrCity().split("¤");
		String strPlanLabel = cityParts.length > 1 ? cityParts[1] : "";
		if(!StringUtils.isNull(strPlanLabel) && !"null".equals(strPlanLabel)){
			params.put("sportQInfoForm.strPlan", strPlanLabel);
		}
		
		// Same 1/0 rule as the form's sP0 above, recomputed as an input to the signature.
		String strSpo = "0";
		if ("1".equals(mEntity.getStrVflg())) {
			strSpo = "1";
		}
		// The sign is derived from the password, user id, sport type, feeling, distance, status,
		// strSpo and stayWiths. Changing any of those values after this line would make the sign
		// disagree with the fields actually sent.
		params.put(
				"sign",
				SportQApi_Encryption.getStrSecurity(SportQApi_Encryption
						.getParamsMd5Issue(mEntity.getPassword(),
								mEntity.getUserId(), mEntity.getSportType(),
								mEntity.getFeeling(), mEntity.getDistance(),
								mEntity.getSportStatus(),strSpo, mEntity.getStayWiths())));
		// These top-level sP0 and sP1 keys are separate from sportQInfoForm.sP0 and carry the
		// drawn image URL and the proportion.
		params.put("sP0", imgUrl);
		params.put("sP1", strProportion);
		// The snapshot is taken before the password is put, so the error reports built from
		// strParams do not contain it.
		strParams = StringUtils.mapToString(params);
		params.put("sportQInfoForm.password", mEntity.getPassword());
		httpClient.post(
				FunctionOfUrl.getURL(FunctionOfUrl.Function.NEWPUBEVENTACTION),
				params, new NewPublishDateHandler() {
					// A transport failure stores this entry locally, flagged "2" (failed).
					@Override
					public void onFailure(Throwable error) {
						// The table is emptied first, so afterwards it holds only this one failed
						// entry.
						mDb.deleteAll();// 删除所有本地微博
						mEntity.setIssueFlg("2");// 首页标记为发送失败
						mDb.insert(mEntity);
					}

					@Override
					public void setResult(NewPublishDateResult result) {
						super.setResult(result);
						// Runs on the handler's callback thread without a UI-thread hop; whether
						// the publish worked is decided from the reply's content.
						getSi_boSuccess(result, mEntity);
					}
				});
	}

	/**
	 * 发送运动记录成功之后方法
	 * 
	 * @param result
	 *            返回信息Result结果
	 * @param mEntity
	 *            信息Entity对象
	 */
	private synchronized void getSi_boSuccess(NewPublishDateHandler.NewPublishDateResult result,
			Issue mEntity) {
		try {
			// Success requires the reply's "result" value to equal "SUCCESS". Any other value,
			// including a missing key, takes the failure branch. A null map or any other exception
			// lands in the catch block.
			HashMap<String, String> pubResuLtHashMap = result.getPubresult();

			ArrayList<String> imgDtUrlList = result.getImgUrlList();
			if ("SUCCESS".equals(pubResuLtHashMap.get("result"))) {

				// On success the local table is emptied and nothing is re-inserted.
				mDb.deleteAll();// 删除所有本地微博

				// The refresh and source clean-up happen only when manageActivity is set;
				// otherwise a success leaves no trace beyond the cleared table.
				if (SportQApplication.manageActivity != null) {
					// Set before the refresh call so the calendar reloads afterwards.
					SportQApplication.CalendarRefresgFlg = true;
					SportQApplication.manageActivity.publishSuccessRefresh(
							pubResuLtHashMap.get("sptInfoId"), imgDtUrlList);
					
					// Uses the same suffix order as putSi_bo, plus "-11" for the garmin screen.
					// For example, "77-11" deletes record "77". Each deletion is skipped when its
					// activity is null.
					if (mEntity.getCodoonFlag() != null &&
							!"".equals(mEntity.getCodoonFlag()) && mEntity.getCodoonFlag().contains("-3")) {
						if (SportQApplication.codoonSptActivity != null) {
							SportQApplication.codoonSptActivity.deleteContent(
									mEntity.getCodoonFlag().replace("-3", ""));
						}
							
					} else if (mEntity.getCodoonFlag() != null &&
							!"".equals(mEntity.getCodoonFlag()) && mEntity.getCodoonFlag().contains("-5")) {
						if (SportQApplication.triparInfoActivity != null) {
							SportQApplication.triparInfoActivity.deleteById(
									mEntity.getCodoonFlag().replace("-5", ""), null);
						}
					} else if (mEntity.getCodoonFlag() != null &&
							!"".equals(mEntity.getCodoonFlag()) && mEntity.getCodoonFlag().contains("-6")) {
						if (SportQApplication.triparInfoActivity != null) {
							SportQApplication.triparInfoActivity.deleteById(
									mEntity.getCodoonFlag().replace("-6", ""), null);
						}
					} else if (mEntity.getCodoonFlag() != null &&
							!"".equals(mEntity.getCodoonFlag()) && mEntity.getCodoonFlag().contains("-11")) {
						if (SportQApplication.garminInfoActivity != null) {
							SportQApplication.garminInfoActivity.deleteById(
									mEntity.getCodoonFlag().replace("-11", ""));
						}
					}
				}
			} else {
				// A reply the server did not mark "SUCCESS" is handled like a transport failure,
				// and the entry is kept locally, flagged "2".
				mDb.deleteAll();// 删除所有本地微博
				mEntity.setIssueFlg("2");// 首页标记为发送失败
				mDb.insert(mEntity);
				if (SportQApplication.manageActivity != null) {
				}
				// The report carries strParams, the parameters built by the most recent putSi_bo
				// call.
				SportQApplication.reortError((Exception) null, "ChatWebSocket", strParams);
			}
		} catch (Exception e) {
			// Any exception, for example from a null result map, ends with the same stored failed
			// entry, and the report then includes the exception itself.
			mDb.deleteAll();// 删除所有本地微博
			mEntity.setIssueFlg("2");// 首页标记为发送失败
			mDb.insert(mEntity);
			SportQApplication.reortError(e, "ChatWebSocket", strParams);
			if (SportQApplication.manageActivity != null) {
			}
		}
	}

	
	/**
	 * 根据关键字搜索地点
	 */
	public synchronized void getSearchPlaceByKeyword(
			final SportQApiCallBack.SearchKeyWordListener mListener, final String strCityCode, final String strKeyWord, final String strBeginRow) {

		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// Results are paged with the caller's beginRow and a fixed endRow of "20"; the reply or
		// failure reaches mListener on the UI thread.
		params.put("strCity", strCityCode);
		params.put("keyWord", strKeyWord);
		params.put("beginRow", strBeginRow);
		params.put("endRow", "20");
		
		httpClient.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SEARCHPLACEOFKEYWORD),
				params, new SearchPlaceHandler() {
					@Override
					public void onFailure(Throwable error) {
						// 错误回调信息
						((Activity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
							   if(mListener != null){
								   mListener.reqFail();
							   }
							   
							}
						});
					}
					@Override
                    public void setResult(
                            SearchPlaceResult result) {
                        super.setResult(result);
                        // Held in a final local so the UI-thread Runnable can pass it to the
                        // listener.
                        final SearchPlaceResult searchPlaceResult = result;
                        // 成功回调信息
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                
                                if(mListener != null){
                                    mListener.reqSuccess(searchPlaceResult);
                                }
                                
                            }
                        });
                    }
				});
	}

	/**
	 * 根据经纬度拉取地点
	 * @param mListener
	 * @param latitude
	 * @param longitude
	 */
	public synchronized void getSearchByLongAndLa(
			final SportQApiCallBack.SearchPlaceListener mListener, final String latitude, final String longitude, final String strBeginRow) {
		
		
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// Coordinates are sent as the given strings, with the same paging as the keyword search.
		params.put("latitude", latitude);
		params.put("longtitude", longitude);
		params.put("beginRow", strBeginRow);
		params.put("endRow", "20");
		
		httpClient.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SEARCHPLACE),
				params, new SearchPlaceHandler() {
					@Override
					public void onFailure(Throwable error) {
						// 错误回调信息
						((Activity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
							   if(mListener != null){
								   mListener.reqFail();
							   }
							   
							}
						});
					}

					@Override
					public void setResult(
                            SearchPlaceResult result) {
					    super.setResult(result);
				        final SearchPlaceResult searchPlaceResult = result;
                        // 成功回调信息
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                
                                if(mListener != null){
                                    mListener.reqSuccess(searchPlaceResult);
                                }
                                
                            }
                        });
                    }
				});
	}
	
	
	/**
	 * Asks the server to check a sign-in by the current user at strPlaceCode, tagged with origin
	 * "HP"; the CommonResult is passed through unchanged on the UI thread.
	 */
	public synchronized void checkSignInAction(final SportQApiCallBack.GeographicalPositionListener mListener, String strPlaceCode){
		
		AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("entSignIn.userId", SportQApplication.getInstance().getUserID()
                .toString());
        params.put("entSignIn.placeCd", strPlaceCode);
        params.put("entSignIn.strOriginal", "HP");

        httpClient.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SITE_SIGN_IN_CHECK),
                params, new CommonHandler() {

                    @Override
                    public void onFailure(Throwable error) {
                        // 错误回调信息
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                               if(mListener != null){
                                   mListener.reqFail();
                               }
                               
                            }
                        });
                    }

                    @Override
                    public void setResult(
                            com.syrotor.json.CommonHandler.CommonResult result) {
                        super.setResult(result);
                        final CommonHandler.CommonResult mResult = result;
                        // 成功回调信息
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                
                                if(mListener != null){
                                    mListener.reqSuccess(mResult);
                                }
                                
                            }
                        });
                    }
                });
	}
	
	/**
     * 获取所有水印
     */
    public static void getALLWaterMarkList(
            final SportQApiCallBack.GetAllWaterMarkListener listener, Context context, String lastDate) {
        
        // Static and with no thread switch: the listener is called on whatever thread the handler
        // calls back on, unlike in the instance methods above. lastDate is sent as given.
        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("lastDate", lastDate);
       
        httpClient.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.ALLWATERMARK),
                params, new GetWaterMarkHandler() {
                    @Override
                    public void onFailure(Throwable error) {
                        if (listener != null) {
                            listener.reqFail();
                        }
                        // The failure is logged only after the listener has been told.
                        LogUtils.e("获取水印失败", "获取水印失败");
                    }

                    @Override
                    public void setResult(WaterMarkResult result) {
                        if (listener != null) {
                            listener.reqSuccess(result);
                        }
                    }
        });
    }
}
