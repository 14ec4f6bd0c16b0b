/*
 * Sends the registration, friend-finding, profile-photo and version-check requests, each as one
 * asynchronous HTTP POST whose form fields are built from arguments, the shared application user
 * id and saved city preferences. Every request hands its parsed result to a listener, usually from
 * inside runOnUiThread on the Activity held in the static mContext. Because of that, getInstance
 * must be called with an Activity before a request is made, and the last caller's Activity is the
 * one used. Failure callbacks go straight to the listener on whatever thread the handler calls
 * onFailure on, without switching to the UI thread.
 */
package com.syrotor.api;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.new_login.RegRecomFriend;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.CheckMobileRegisterHandler;
import com.syrotor.json.GetDictionaryHandler;
import com.syrotor.json.GetInterestFriendHandler;
import com.syrotor.json.GetRegRecomFriendHandler;
import com.syrotor.json.GetSearchFriendsListHandler;
import com.syrotor.json.IsUserExistHandler;
import com.syrotor.json.LatestEditionUpdateHandler;
import com.syrotor.json.RegisterHandler;
import com.syrotor.json.ResetInfoHandler;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.EncryptUtil;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;

public class SportQRegisiterFlowAPI extends SportQBaseAPI {	
	/**
	 * Shared by all callers and replaced on every getInstance call; response callbacks cast it to
	 * Activity, so passing a non-Activity context makes those casts throw ClassCastException.
	 */
	private static Context mContext;
	private static SportQRegisiterFlowAPI sportQRegisiterFlowAPI;	
	/**
	 * Creates the single instance lazily and then always stores the given context, even when the
	 * instance already existed.
	 */
	public static SportQRegisiterFlowAPI getInstance(Context context){
		if(sportQRegisiterFlowAPI==null){
			synchronized(SportQRegisiterFlowAPI.class){
				sportQRegisiterFlowAPI=new SportQRegisiterFlowAPI();
			}
		}
		mContext=context;
		return sportQRegisiterFlowAPI;
	}	

	/**
	 * 第二种取得方式：同getInstance，结果交给SportApiRequestListener的请求也由它发出
	 */
	public static SportQRegisiterFlowAPI getInstance_2(Context context) {
		return getInstance(context);
	}
	/**
	 * 邮箱注册（不带验证码imCode，结果为RegisterHandler.RegisterResult）
	 */
	public void getSi_av(String strRndNum,RequestParams params,String userEmail,String userPassword,String strUserName,String userSex,String curCity,String uuid, final SportApiRequestListener listener){
		// Passes a null imCode and adapts the generic listener, so email registration goes through
		// the same request-building path as the flow registration below.
		getSi_av(strRndNum, params, userEmail, userPassword, strUserName, userSex, curCity, uuid, null, new SportQApiCallBack.RegisterListener() {
			@Override
			public void reqSuccess(RegisterHandler.RegisterResult result) {
				if (listener != null) {
					listener.reqSuccess(result);
				}
			}

			@Override
			public void reqFail() {
				if (listener != null) {
					listener.reqFail();
				}
			}
		});
	}

	/**
	 * 判断邮箱是否存在（结果为IsUserExistHandler.IsUserExistResult）
	 */
	public void getIsUserExist(String userEmail, final SportApiRequestListener listener){
		getIsUserExist(userEmail, new SportQApiCallBack.CheckMailBoxExistListener() {
			@Override
			public void reqSuccess(IsUserExistHandler.IsUserExistResult result) {
				if (listener != null) {
					listener.reqSuccess(result);
				}
			}

			@Override
			public void reqFail() {
				if (listener != null) {
					listener.reqFail();
				}
			}
		});
	}

	/**
	 * 上传用户头像（结果为ResetInfoHandler.ResetInfoResult）；没有头像时只传用户id
	 */
	public synchronized void getChangeUserInfo(String userHeadImgPath, File fileUserHeadImg, final SportApiRequestListener listener){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// The user id is sent in every case, so a call with neither a file nor a path still posts,
		// with only this field.
		params.put("entUserInfo.userId", SportQApplication.getInstance().getUserID());
		// A non-empty path is used only when no File object was given, so an explicit file takes
		// precedence over the path.
		if (fileUserHeadImg == null && !StringUtils.isNull(userHeadImgPath)) {
			fileUserHeadImg = new File(userHeadImgPath);
		}
		if (fileUserHeadImg != null) {
			try {
				params.put("fileUserHeadImg", fileUserHeadImg);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// If the file cannot be opened, the listener is told of the failure and no request
				// is posted at all.
				if (listener!=null) {
					listener.reqFail();
				}
				return;
			}
		}
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.CHANGEBG), params, new ResetInfoHandler() {
			@Override
			public void setResult(final ResetInfoHandler.ResetInfoResult resetInfoResult) {
				((Activity)mContext).runOnUiThread(new Runnable() {
					public void run() {
						if (listener!=null) {
							listener.reqSuccess(resetInfoResult);
						}
					}
				});
			}

			@Override
			public void onFailure(Throwable error) {
				if (listener!=null) {
					listener.reqFail();
				}
			}
		});
	}

	/**
	 * 注册flowActivity传回的参数
	 */
	public synchronized void getSi_av(String strRndNum,RequestParams params,String userEmail,String userPassword,String strUserName,String userSex,String curCity,String uuid,String imCode, final SportQApiCallBack.RegisterListener mListener){
		// The caller's params object is filled in place, so anything it already holds is posted
		// along with these fields.
		AsyncHttpClient client = new AsyncHttpClient();
		params.put("strUid",userEmail);
		params.put("strMail", userEmail);
		params.put("strPass", userPassword);
		// An empty user name is replaced by a random number: for example Math.random() of 0.5
		// gives 10000 + 0.5 × 1E08 = 50010000, sent as "50010000".
		if(StringUtils.isNull(strUserName))
		{
			strUserName=String.valueOf((int) (10000.0 + Math.random() * 1E08));		
		}else{
			// Carriage returns and line feeds are stripped so that a pasted multi-line name
			// reaches the server as a single line.
			strUserName=strUserName.replace("\r", "").replace("\n", "");
		}
		params.put("strUserName", strUserName);
		// A null or empty sex value defaults to "1".
		if (userSex == null || "".equals(userSex)) {
			userSex = "1";
		}
		params.put("strSex", userSex);
		// The city comes from saved preferences, not from the curCity argument, which this method
		// does not read.
		String mycity=SharePreferenceUtil.getMycity(mContext);
		if(mycity!=null&&!"".equals(mycity)&&!"未知".equals(mycity))
		{
			// A trailing 市 is removed, so "北京市" is sent as "北京"; null, empty and the placeholder
			// 未知 are sent unchanged.
			if(mycity.endsWith("市"))
			{
				mycity=mycity.substring(0, mycity.length()-1);
			}
		}
		params.put("strCity", mycity);
		params.put("fileUserBackground", "DFTSQBG_D");
		params.put("strRndNum", strRndNum);
		params.put("strPhoneType", "0");
		params.put("strWbObj", "8");
		params.put("sPa0", uuid);
		params.put("imCode", imCode);
		// The sign is computed from the normalized sex, user name and city, so these steps must
		// run first or the sign would not match the fields that were actually posted.
		String paramsMd5 = SportQApi_Encryption.getStrSecurity(SportQApi_Encryption
				.getParamsMd5Register(userSex,strUserName,"8",mycity));
		params.put("sign", paramsMd5);
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.NEW_REGISITER), params ,new RegisterHandler(FunctionOfUrl.Function.NEW_REGISITER,params) {

			@Override
			public void setResult(final RegisterResult registerResult) {
				// The parent handler's setResult runs before the listener is scheduled on the UI
				// thread.
				super.setResult(registerResult);
				((Activity)mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mListener!=null) {
							mListener.reqSuccess(registerResult);
						}
					}
				});
			}

			@Override
			public void onFailure(Throwable error) {
				if (mListener!=null) {
					mListener.reqFail();
				}
			}
		});

	}
	/***
	 * 判断邮箱是否存在
	 * @param userEmail
	 * @param mListener
	 */
	public synchronized void getIsUserExist(String userEmail, final SportQApiCallBack.CheckMailBoxExistListener mListener){		
		RequestParams params = new RequestParams();
		AsyncHttpClient client = new AsyncHttpClient();
		params.put("strMail", userEmail);		
		// The email is the only field posted to the existence check.
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.ISUSEREXIST), params ,new IsUserExistHandler(FunctionOfUrl.Function.ISUSEREXIST, params){
			@Override
			public void setResult(final IsUserExistHandler.IsUserExistResult isUserExistResult) {
				((Activity)mContext).runOnUiThread(new Runnable() {
					public void run() {
						if (mListener!=null) {
							mListener.reqSuccess(isUserExistResult);
						}
					}
				});
			}
			@Override
			public void onFailure(Throwable error) {
				if (mListener!=null) {
					mListener.reqFail();
				}
			}
		});
	}
	/**
	 * 获取用户大字典信息
	 */
	public synchronized void getSi_t(final SportQApiCallBack.DictionaryTableListener mListener){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// Posts an empty parameter set, so the dictionary request carries no user-specific data.
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SNSDICTLIST),
				params, new GetDictionaryHandler(FunctionOfUrl.Function.SNSDICTLIST, params) {

					@Override
					public void setResult(final GetDictionaryResult getDictionaryResult) {
						((Activity)mContext).runOnUiThread(new Runnable() {
							public void run() {
								if (mListener!=null) {
									mListener.reqSuccess(getDictionaryResult);
								}
							}
						});
					}
					@Override
					public void onFailure(Throwable error) {
						if (mListener!=null) {
							mListener.reqFail();
						}
					}
				});

	}

	/**
	 * 请求新用户vip推荐好友列表
	 * @param strRegFriend
	 */
	public synchronized void getSi_bn(final String strRegFriend,final SportQApiCallBack.GetRecommendFriendsListener mListener){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		//用于判断有没有绑定新浪微博
		String strUid=SharePreferenceUtil.getweiBoUserId(mContext);
		if(strUid==null||"".equals(strUid)){
			// With no saved Weibo id, only the flag is sent; with one, the id is sent as strUid
			// alongside the flag.
			params.put("strBObject", "1");
		}else{
			params.put("strUid",strUid);
			params.put("strBObject", "0");
		}
		params.put("userId", SportQApplication.getInstance().getUserID());
		params.put("strPara",strRegFriend);
		// Only the part of the saved city before the first space is sent; for example "Guangdong
		// Shenzhen" gives "Guangdong".
		params.put("sP0",SharePreferenceUtil.getMycity(mContext).split(" ")[0]);
		params.put("strBObject", "1");

		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.REGRECOMSPTFRIEND), params ,
				new GetRegRecomFriendHandler(FunctionOfUrl.Function.REGRECOMSPTFRIEND, params) {
			@Override
			public void setResult(final GetRegRecomFriendResult eventResult) {
				((Activity)mContext).runOnUiThread(new Runnable() {
					public void run() {
						if (mListener!=null) {
							mListener.reqSuccess(eventResult);
						}
					}
				});
			}
			@Override
			public void onFailure(Throwable error) {
				if (mListener!=null) {
					mListener.reqFail();
				}
			}
		});
	}
	/**
	 * 好友搜索
	 * @param strKey
	 */
	public synchronized void getSearchResult(final String strKey,String strWbObj,String frientitiessize,final SportQApiCallBack.SearchAllFriendsListener mListener){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("strPara", strKey);
		// Paging is set by the caller's current list size as beginRow, with endRow fixed at "50".
		params.put("beginRow", frientitiessize);
		params.put("endRow", "50");
		params.put("strWbObj", strWbObj);
		params.put("selfUserId", SportQApplication.getInstance().getUserID());
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SEARCHRESULTANDRELATION), params ,
				new GetSearchFriendsListHandler() {
			@Override
			public void setResult(final SearchFriDateResult result) {
				((Activity)mContext).runOnUiThread(new Runnable() {
					public void run() {
						if (mListener!=null) {
							mListener.reqSuccess(result);
						}
					}
				});
			}

			@Override
			public void onFailure(Throwable error) {
				if (mListener!=null) {
					mListener.reqFail();
				}
			}
		});
	}

	/**
	 * 好友搜索
	 * @param context
	 * @param strKey
	 */
	public synchronized void getSearchResult(final Context context,final String strKey,String strWbObj,String frientitiessize,final SportQApiCallBack.OtherSearchAllFriendsListener mListener){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("strPara", strKey);
		params.put("beginRow", frientitiessize);
		params.put("endRow", "50");
		params.put("strWbObj", strWbObj);
		params.put("selfUserId", SportQApplication.getInstance().getUserID());
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SEARCHRESULTANDRELATION), params ,
				new GetSearchFriendsListHandler() {
			@Override
			public void setResult(final SearchFriDateResult result) {
				((Activity)context).runOnUiThread(new Runnable() {
					public void run() {
						if (mListener!=null) {
							mListener.reqSuccess(result);
						}
					}
				});
			}

			@Override
			public void onFailure(Throwable error) {
				if (mListener!=null) {
					mListener.reqFail();
				}
			}
		});
	}


	/**
	 * 校验手机号是否注册
	 * @param strPhoneNumber
	 * @param strCheck
	 */
	public synchronized void checkPhoneRegisterStatus(String strPhoneNumber,String strCheck,final SportQApiCallBack.CheckMobilePhoneExistListener mListener){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("strTel", strPhoneNumber);
		params.put("isChk", strCheck);
		// The sign covers only the phone number and check flag, in that order, and is then passed
		// through getStrSecurity.
		String paramsMd5 = SportQApi_Encryption.getParamsMd5Register(strPhoneNumber,strCheck);
		paramsMd5=SportQApi_Encryption.getStrSecurity(paramsMd5);
		params.put("sign", paramsMd5);
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SENDIMMSG), params,
				new CheckMobileRegisterHandler(){
			@Override
			public void setResult(final CheckMobileRegisterResult result) {
				((Activity)mContext).runOnUiThread(new Runnable() {
					public void run() {
						if (mListener!=null) {
							mListener.reqSuccess(result);
						}
					}
				});
			}
			@Override
			public void onFailure(Throwable arg0) {
				if (mListener!=null) {
					mListener.reqFail();
				}
			}
		});
	}

	/**
	 * 验证手机号码和密码
	 * @param strPhoneNumber
	 * @param password
	 */
	public synchronized void checkPhoneAndPassword(String strPhoneNumber,String password,String strUserId,String strCheck,final SportQApiCallBack.CheckMobileAndPassWordListener mListener){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("strTel", strPhoneNumber);
		params.put("isChk", strCheck);
		params.put("strUserId", strUserId);
		try {
			// The password is MD5-encoded before it is posted; if encoding throws, the exception
			// is only printed and the method continues.
			password = EncryptUtil.MD5Encode(password);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.put("strPass", password);
		// As in checkPhoneRegisterStatus, the sign covers just the phone number and check flag,
		// not the user id or password.
		String paramsMd5 = SportQApi_Encryption.getParamsMd5Register(strPhoneNumber,strCheck);
		paramsMd5=SportQApi_Encryption.getStrSecurity(paramsMd5);
		params.put("sign", paramsMd5);
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SENDIMMSG), params,
				new CheckMobileRegisterHandler(){
			@Override
			public void setResult(final CheckMobileRegisterResult result) {
				((Activity)mContext).runOnUiThread(new Runnable() {
					public void run() {
						if (mListener!=null) {
							mListener.reqSuccess(result);
						}
					}
				});
			}
			@Override
			public void onFailure(Throwable arg0) {
				if (mListener!=null) {
					mListener.reqFail();
				}
			}
		});
	}
	/**
	 * 推荐感兴趣的好友
	 */
	public synchronized void getSi_bq(final SportQApiCallBack.GetInterestedFriendListener mListener){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("userId", SportQApplication.getInstance().getUserID());
		// Favourite sports are stored dash-separated and sent comma-separated: for example "2-5-7"
		// becomes "2,5,7".
		String strSportOfLike=SportQApplication.getInstance().getUserInfoEntiy().getSportOfLike().replaceAll("-", ",");
		if(StringUtils.isNull(strSportOfLike))
		{
			// When the user has no favourite sports, the static strRegFriend value from
			// RegRecomFriend is sent instead.
			strSportOfLike=RegRecomFriend.strRegFriend;
		}
		params.put("sP0", strSportOfLike);
		// The saved city loses a trailing 市 here too, but unlike registration the placeholder 未知
		// is not excluded.
		String currentCity = SharePreferenceUtil.getMycity(mContext);
		if(!StringUtils.isNull(currentCity)){
			if(currentCity.endsWith("市")){
				currentCity=currentCity.substring(0, currentCity.length()-1);
			}
		}
		params.put("sP1", currentCity);
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SI_BQ), params,
				new GetInterestFriendHandler(FunctionOfUrl.Function.SI_BQ,params){
			@Override
			public void setResult(final GetInterestFriendResult eventResult) {
				((Activity)mContext).runOnUiThread(new Runnable() {
					public void run() {
						if (mListener!=null) {
							mListener.reqSuccess(eventResult);
						}
					}
				});
			}
			@Override
			public void onFailure(Throwable error) {
				if (mListener!=null) {
					mListener.reqFail();
				}
			}
		});

	}

	/**
	 * 获得其他用户列表
	 * @param strPara
	 */
	public synchronized void getSi_br(String strPara,final SportQApiCallBack.GetOtherTypePersonalListener mListener,Context context){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("strPara", strPara);
		params.put("userId", SportQApplication.getInstance().getUserID());
		String strSportOfLike=SportQApplication.getInstance().getUserInfoEntiy().getSportOfLike().replaceAll("-", ",");
		params.put("sP0", strSportOfLike);
		// The version name is read from the context argument, while the result is still delivered
		// through the shared mContext.
		params.put("strVer", OtherToolsUtil.getAppVersionName(context));
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SI_BR), params,
				new GetInterestFriendHandler(FunctionOfUrl.Function.SI_BR,params){
			@Override
			public void setResult(final GetInterestFriendResult eventResult) {
				((Activity)mContext).runOnUiThread(new Runnable() {
					public void run() {
						if (mListener!=null) {
							mListener.reqSuccess(eventResult);
						}
					}
				});
			}
			@Override
			public void onFailure(Throwable error) {
				if (mListener!=null) {
					mListener.reqFail();
				}
			}
		});
	}

	public synchronized void getcheckVer(final SportQApiCallBack.EditionUpdateMessageListener mListener){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// The server is sent the user id and installed version name as sPa0 and sPa1.
		params.put("sPa0", SportQApplication.getInstance().getUserID());
		params.put("sPa1", OtherToolsUtil.getAppVersionName(mContext));
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.LATESTEDITIONUPDATE),
				params, new LatestEditionUpdateHandler(FunctionOfUrl.Function.LATESTEDITIONUPDATE, params) {
			@Override
			public void setResult(final LatestEditionUpdateResult eventResult) {
				((Activity)mContext).runOnUiThread(new Runnable() {
					public void run() {
						if (mListener!=null) {
							mListener.reqSuccess(eventResult);
						}
					}
				});
			}
			@Override
			public void onFailure(Throwable error) {
				if (mListener!=null) {
					mListener.reqFail();
				}
			}
		});

	}
}
