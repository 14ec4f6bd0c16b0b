/*
 * Wraps the personal home page's server calls. Each public method builds a RequestParams set,
 * posts it with a new AsyncHttpClient to a FunctionOfUrl endpoint, and passes the parsed result to
 * a SportQApiCallBack listener. Success results, and some failures, are moved onto the UI thread
 * by casting the shared static context to an Activity, so getInstance must be given an Activity
 * before a request is made. getSi_bs caches the user's own calendar JSON in shared preferences,
 * and updateLocalCalendarData writes fetched sport records into MySptDataNotesDB.
 * getSportsCalendarData chains getSi_bs and getPLAN_A and merges their results into one callback.
 */
package com.syrotor.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.db.MySptDataNotesDB;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.DeleteEventHandler;
import com.syrotor.json.GetUserFansRelsListHandler;
import com.syrotor.json.HostEventCFHandler;
import com.syrotor.json.LikeHandler;
import com.syrotor.json.MySportQDateYearHandler;
import com.syrotor.json.OffLineDataHandler;
import com.syrotor.json.SportDataRecordHandler;
import com.syrotor.json.UserContinuousSportDateHandler;
import com.syrotor.model.entity.SportDataRecordEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * ClassName: SportQIndividualHPageAPI 类描述：个人首页
 */

public class SportQIndividualHPageAPI extends SportQBaseAPI
{
	/**
	 * Single shared instance, created by getInstance on first use.
	 */
	private static SportQIndividualHPageAPI sportQIndividualHPageAPI;
	/**
	 * Context from the latest getInstance call; callbacks read this static field when they run, so
	 * a later getInstance call changes the context used by requests still in flight.
	 */
	private static Context mContext;

	/**
	 * 
	 * 方法名称: getInstance 方法功能描述：单例模式获取一个方法对象
	 * 
	 * @param context
	 * @return 返回类型：SportQIndividualHPageAPI
	 */
	public static SportQIndividualHPageAPI getInstance(Context context)
	{
		// The instance is created once, but mContext is replaced on every call, so the same object
		// serves every screen with whichever context called last.
		if (sportQIndividualHPageAPI == null)
		{
			synchronized (SportQIndividualHPageAPI.class)
			{
				sportQIndividualHPageAPI = new SportQIndividualHPageAPI();
			}
		}
		mContext = context;
		return sportQIndividualHPageAPI;
	}

	/**
	 * 方法名称: getStInfoById 方法功能描述：获取运动记录方法
	 * 
	 * @param beUserId
	 *            所属用户ID
	 * @param struserid
	 *            当前用户ID 返回类型：void
	 */

	public synchronized void getStInfoById(String beUserId, String struserid, final SportQApiCallBack.GetUserSportsRecordListener listener)
	{
		// 创建接口请求对象
		AsyncHttpClient client = new AsyncHttpClient();
		// 创建参数
		RequestParams params = new RequestParams();
		// 设置参数
		// 我看我自己beUserId=userId 我看别人beUserId=别人 userId=我的id
		params.put("beUserId", beUserId);// 所属
		params.put("userId", struserid);
		LogUtils.e("调用接口的参数是：" + params.toString());
		// 执行接口
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.GETSPTRECORD), params,
				new MySportQDateYearHandler()
				{
					// The listener is called on the UI thread; the preference write sits inside
					// the listener null check, so with a null listener nothing is cached.
					@Override
					public void setResult(
							final MySportQDateYearHandler.MySportQDateYearResult eventResult,
							final String jsonObject)
					{
						((Activity) mContext).runOnUiThread(new Runnable()
						{
							public void run()
							{
								if (listener != null)
								{
									if (eventResult != null
											&& !("").equals(eventResult
													.getEntity()))
									{
										// The raw response text is stored, not the parsed result,
										// so whoever reads this preference must parse it again.
										SharePreferenceUtil.putDate(mContext,
												jsonObject);
									}
									listener.reqSuccess(eventResult);
								}
							}
						});
						// The UI work is queued before the parent handling runs; if this callback
						// is already on the UI thread, runOnUiThread runs the listener at once,
						// ahead of super.setResult.
						super.setResult(eventResult, jsonObject);
					}

					@Override
					public void onFailure(Throwable arg0)
					{
						// Failure reaches the listener on the thread that delivered it, not posted
						// to the UI thread as success is.
						if (listener != null)
						{
							listener.reqFail();
						}
					}
				});
	}

	/**
	 * 方法名称: getSi_bs 方法功能描述：获取太极日历
	 * 
	 * @param userId
	 *            当前用户ID
	 * @param mOthersId
	 *            所属用户ID 返回类型：void
	 */
	@SuppressLint("SimpleDateFormat")
	public synchronized void getSi_bs(final String userId,
			final String mOthersId, final SportQApiCallBack.GetUserContinuousSportsDayListener listener)
	{

		// 创建接口请求对象
		AsyncHttpClient client = new AsyncHttpClient();
		// 创建参数
		RequestParams params = new RequestParams();
		params.put("userId", userId);// 用户id
		// 获取某个人N多骑行运动记录时修改接口--用于区分五星和太极
		params.put("beUserId", mOthersId);// 所属id
		// 无论谁登陆进客户端，取自己的记录，参数不变
		params.put("sP0", "1");// 参数一（活动id）
		// sP1 is the installed version name, read through whatever mContext holds at call time.
		params.put("sP1", OtherToolsUtil.getAppVersionName(mContext));// 参数二 //当前版本号
		LogUtils.e("参数是：" + params.toString());
		// 执行接口
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SI_BS), params,
				new UserContinuousSportDateHandler()
				{
					public void setResult(
							final UserContinuousSportDateHandler.UserContinuousSportDateResult eventResult,
							final String jsonObject)
					{
						// Here the parent handler runs first, before caching and the UI post,
						// unlike getStInfoById, which calls it last.
						super.setResult(eventResult, jsonObject);					
						// The calendar JSON is cached only when userId equals mOthersId, that is
						// when users view their own calendar, and this happens even with a null
						// listener. Any exception from the cache write or the UI post is printed
						// and swallowed, and the listener then gets neither reqSuccess nor
						// reqFail.
						try
						{
							//有缓存的是用户自己的太极日历； 
							if(userId.equals(mOthersId)){
								//保存当前运动记录中的用户运动信息（在太极日历中默认显示最新运动信息）
								SharePreferenceUtil.putContinueSptDate(mContext, jsonObject);
							}
							((Activity) mContext).runOnUiThread(new Runnable()
							{
								public void run()
								{
									if (listener != null)
									{
										//保存运动记录
										listener.reqSuccess(eventResult);
									}
								}
							});
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable arg0)
					{
						// Failure is posted to the UI thread here, unlike getStInfoById.
						try
						{
							((Activity) mContext).runOnUiThread(new Runnable()
							{
								public void run()
								{
									if (listener != null)
									{
										listener.reqFail();
									}
								}
							});
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 
	 * 方法名称: getPLAN_A 方法功能描述：运动记录单元格
	 * 
	 * @param lookFlg
	 * @param sptId
	 * @param mOthersId
	 * @param listener 返回类型：void
	 */
	public synchronized void getPLAN_A(String lookFlg, String sptId,
			final String mOthersId, final SportQApiCallBack.GetContinuousSportsDayListener listener)
	{
		// 创建接口请求对象
		AsyncHttpClient client = new AsyncHttpClient();
		// 创建参数
		RequestParams params = new RequestParams();
		// sPa0 to sPa4 are positional: the look flag, the owner ID, the record ID, a fixed type of
		// 1 and the app version. updateLocalCalendarData passes its last local record ID as sPa2
		// to control paging.
		params.put("sPa0", lookFlg);// 查看标示
		params.put("sPa1", mOthersId);// 所属Id
		params.put("sPa2", sptId);// 运动记录id
		params.put("sPa3", "1");// 运动类型
		params.put("sPa4", OtherToolsUtil.getAppVersionName(mContext));// 版本号
		LogUtils.e("调用接口的参数是：" + params.toString());
		// 执行接口
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.PLAN_A), params,
				new SportDataRecordHandler()
				{

					// This overrides the one-argument setResult and does not call super, so only
					// the listener receives the result.
					@Override
					public void setResult(
							final SportDataRecordHandler.SportDataRecordResult likeResult)
					{
						((Activity) mContext).runOnUiThread(new Runnable()
						{
							public void run()
							{
								if (listener != null)
								{
									listener.reqSuccess(likeResult);
								}
							}
						});
					}

					@Override
					public void onFailure(Throwable arg0)
					{
						// Failure is reported on the delivering thread, so listeners that touch
						// views must switch threads themselves; getSportsCalendarData does this.
						if (listener != null)
						{
							listener.reqFail();
						}
					}
				});
	}

	/**
	 * 
	 * 方法名称: getSi_d 方法功能描述：获取所有攒的好友
	 * 
	 * @param mOthersId
	 *            所属用户ID
	 * @param getDataStartRow
	 * @param listener 返回类型：void
	 */
	public synchronized void getSi_d(final String mOthersId,
			String getDataStartRow, final SportQApiCallBack.GetAllLikeInfoListener listener)
	{
		// 创建接口请求对象
		AsyncHttpClient client = new AsyncHttpClient();
		// 创建参数
		RequestParams params = new RequestParams();
		// 设置参数
		params.put("userId", mOthersId);
		/*
		 * 数据起始位置 在结束位置为-1的情况下此位置为-1 全部 其他值为相应位置之后的所有数据
		 */
		params.put("beginRow", getDataStartRow);
		// 数据结束位置 -1为全部 其他值为相应位置之前数据
		params.put("endRow", "18");
		// 执行接口
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.ALLLIKEINFO), params,
				new LikeHandler()
				{
					// beginRow comes from the caller while endRow is fixed at 18. Success reaches
					// the listener on the UI thread and failure on the delivering thread.
					@Override
					public void setResult(final LikeHandler.LikeResult eventResult)
					{
						((Activity) mContext).runOnUiThread(new Runnable()
						{
							public void run()
							{
								if (listener != null)
								{
									listener.reqSuccess(eventResult);
								}
							}
						});
					}

					@Override
					public void onFailure(Throwable arg0)
					{
						if (listener != null)
						{
							listener.reqFail();
						}
					}
				});
	}


	/**
	 * 给扔钻石
	 * 
	 * @param strBeUserId
	 * @param listener
	 */
	public synchronized void getHosteventcon(String strBeUserId,
			final SportQApiCallBack.DetailedInformationListener listener)
	{
		// 创建接口请求对象
		AsyncHttpClient client = new AsyncHttpClient();
		// 创建参数
		RequestParams params = new RequestParams();
		// 设置参数
		// 自己的UID
		params.put("strUserId", SportQApplication.getInstance().getUserID());

		// The requesting side is always the logged-in user from SportQApplication; strBeUserId
		// names the other user.
		params.put("strEachotherId", strBeUserId);
		// 执行接口
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.HOSTEVENTCON), params,
				new HostEventCFHandler()
				{

					@Override
					public void setResult(final HostEventCFHandler.HostEventCFResult jsonResult)
					{

						((Activity) mContext).runOnUiThread(new Runnable()
						{
							public void run()
							{
								if (listener != null)
								{
									listener.reqSuccess(jsonResult);
								}
							}
						});
					}

					// Both outcomes of this call are posted to the UI thread.
					@Override
					public void onFailure(Throwable arg0)
					{
						((Activity) mContext).runOnUiThread(new Runnable()
						{
							public void run()
							{
								if (listener != null)
								{
									listener.reqFail();
								}
							}
						});
					}
				});
	}

	/**
	 * 重置用户信息
	 * 
	 * @param sPa1
	 * @param sPa2
	 * @param mLis
	 */
	public synchronized void putResetInfo(String sPa1, String sPa2,
			final SportQApiCallBack.ResetUserInfoListener mLis)
	{
		// 创建接口请求对象
		AsyncHttpClient client = new AsyncHttpClient();
		// 创建参数
		RequestParams params = new RequestParams();
		// 设置参数
		// 自己的UID
		params.put("sPa0", SportQApplication.getInstance().getUserID());
		// sPa0 is always the logged-in user, not a parameter.
		params.put("sPa1", sPa1);
		params.put("sPa2", sPa2);
		// The sign is computed from the user ID and sPa1 only; sPa2 is sent but does not go into
		// it.
		params.put(
				"sign",
				SportQApi_Encryption
						.getStrSecurity(SportQApi_Encryption
								.getParamsMd5ResetInfo(SportQApplication
										.getInstance().getUserID(), sPa1))); // 更改参数的校验...

		// 执行接口
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.RESETINFO), params,
				new OffLineDataHandler()
				{
					// The parent setResult runs before the listener is posted to the UI thread.
					public void setResult(final JSONObject jsonObject)
					{
						super.setResult(jsonObject);
						((Activity) mContext).runOnUiThread(new Runnable()
						{
							public void run()
							{
								if (mLis != null)
								{
									mLis.reqSuccess(jsonObject);
								}
							}
						});
					};

					@Override
					public void onFailure(Throwable error)
					{
						((Activity) mContext).runOnUiThread(new Runnable()
						{
							public void run()
							{
								if (mLis != null)
								{
									mLis.reqFail();
								}
							}
						});
					}
				});
	}

	/**
	 * Sends a report on user strUId with the reason strCot, always filed as the logged-in user.
	 * Both success and failure reach the listener on the UI thread, and the parent setResult runs
	 * first.
	 */
	public synchronized void putExposeUser(String strUId, String strCot,
			final SportQApiCallBack.ReportUserListener mLis)
	{
		// 创建接口请求对象
		AsyncHttpClient client = new AsyncHttpClient();
		// 创建参数
		RequestParams params = new RequestParams();
		// 参数一(自己的UserId)
		params.put("userId", SportQApplication.getInstance().getUserID());
		// 参数二(被举报用户)
		params.put("strComplainUserId", strUId);
		// 参数三(举报的理由)
		params.put("strMsgContent", strCot);

		// 执行接口
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.EXPOSEUSER), params,
				new DeleteEventHandler()
				{
					public void setResult(final DeleteEventHandler.DeleteEventResult jsonResult)
					{
						super.setResult(jsonResult);
						((Activity) mContext).runOnUiThread(new Runnable()
						{
							public void run()
							{
								if (mLis != null)
								{
									mLis.reqSuccess(jsonResult);
								}
							}
						});
					};

					@Override
					public void onFailure(Throwable error)
					{
						((Activity) mContext).runOnUiThread(new Runnable()
						{
							public void run()
							{
								if (mLis != null)
								{
									mLis.reqFail();
								}
							}
						});
					}
				});
	};

	/**
	 * 方法名称: getUserFansRels 方法功能描述：获取粉丝列表
	 * 
	 * @param strUserid
	 * @param selfUid
	 * @param strFlg
	 * @param beginRow
	 * @param listener 返回类型：void
	 */
	public synchronized void getUserFansRels(String strUserid,String selfUid, String strFlg,
			String beginRow, final SportQApiCallBack.GetUserFansListListener listener)
	{
		// 创建接口请求对象
		AsyncHttpClient client = new AsyncHttpClient();
		// 创建参数
		RequestParams params = new RequestParams();
		// 参数一(用户id)
		params.put("strUserId", strUserid);
		
		//用于判断自己是否关注该用户
		params.put("selfUid", selfUid);		
		// 参数二(strFlag=0：关注列表；strFlag=1：粉丝列表；strFlag=2：黑名单列表)
		params.put("strFlag", strFlg);
		// 参数三(起始位置)
		params.put("beginRow", beginRow);
		// 参数四(每次显示50个好友)
		params.put("endRow", "50");
		// 执行接口
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.GETUSERFANSRELS), params,
				new GetUserFansRelsListHandler()
				{
					// endRow is fixed at 50 and beginRow comes from the caller, so the caller
					// pages by advancing beginRow.
					public void setResult(
							final GetUserFansRelsListHandler.FriendDataResult friendDataResult)
					{
						((Activity) mContext).runOnUiThread(new Runnable()
						{
							public void run()
							{
								if (listener != null)
								{
									listener.reqSuccess(friendDataResult);
								}
							}
						});

					};

					// Failure is reported on the delivering thread, not the UI thread.
					public void onFailure(Throwable arg0)
					{
						if (listener != null)
						{
							listener.reqFail();
						}
					}

				});
	}
	
	/**
	 * 
	 * 方法名称: updateLocalCalendarData
	 * 方法功能描述：更新本地运动记录信息
	 * @param context
	 * @param strUserId
	 * @param strBeUserId 返回类型：void
	 */
	public static void updateLocalCalendarData(Context context,final String strUserId,final String strBeUserId)
	{
		//更新本地用户运动记录信息
		getInstance(context).getSi_bs(strUserId, strBeUserId, null);
		
		// The getSi_bs call above has a null listener, so its only effect is to refresh the
		// calendar cache when the two IDs match. mContext is the context just set by
		// getInstance(context), so the database opens with the caller's context.
		MySptDataNotesDB sptdataDB = new MySptDataNotesDB(mContext);//本地数据库
		// The last stored entry's hisId is the paging anchor; with a null or empty list it stays
		// empty. For example, three stored records whose last hisId is 105 send sPa2 = 105.
		ArrayList<SportDataRecordEntity> sptdtList = sptdataDB.getDataInfo();
		String strMaxCalId = "";//本地数据库中最后一个运动id作为所有运动记录数据来控制分页
		if(sptdtList!=null && !sptdtList.isEmpty())
		{
			strMaxCalId = sptdtList.get(sptdtList.size()-1).getStrHisId();
		}
		// Look flag 1 and the anchor are requested for strBeUserId; this request runs alongside
		// the getSi_bs refresh, with no order between them.
		getInstance(mContext).getPLAN_A("1", strMaxCalId, strBeUserId, new SportQApiCallBack.GetContinuousSportsDayListener()
		{
			public void reqSuccess(
					final SportDataRecordHandler.SportDataRecordResult sptResult) 
			{
				try
				{
					
					// Records are stored only when the viewer is the owner, the same rule getSi_bs
					// uses for its cache. Each inner list is inserted separately with the same
					// strHasNext.
					if(sptResult!=null && sptResult.getEntity()!=null && strUserId.equals(strBeUserId))
					{
						//"0"表示可以查看更多记录；
						String strHasNext = sptResult.getEntity().getStrHasNext();
						ArrayList<ArrayList<SportDataRecordEntity>> insertList = sptResult.getEntity().getList();
						
						if(insertList != null && !insertList.isEmpty())
						{
							for (ArrayList<SportDataRecordEntity> itemList : insertList) 
							{
								sptdataDB.insertSptDataInfo(itemList, strHasNext);
							}
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			};

			// Failures are ignored, and the local database is left as it was.
			public void reqFail()
			{
				
			};
		});	
	}
	
	
	/**
	 * Fetches the calendar with getSi_bs and, only after that succeeds, the records with
	 * getPLAN_A, then returns one SportDataRecordResult carrying the calendar's day list and
	 * course list.
	 */
	public synchronized void getSportsCalendarData(final SportQApiCallBack.GetContinuousSportsDayListener listener,final String strUserId,
			final String strBeUserId,
			final String strDataFlg,
			final String strSptId)
	{

		getInstance(mContext).getSi_bs(strUserId, strBeUserId, new SportQApiCallBack.GetUserContinuousSportsDayListener()
				{

					@Override
					public void reqSuccess(final UserContinuousSportDateHandler.UserContinuousSportDateResult result) {

						getInstance(mContext).getPLAN_A(strDataFlg, strSptId, strBeUserId, new SportQApiCallBack.GetContinuousSportsDayListener()
								{

							@Override
							public void reqSuccess(SportDataRecordHandler.SportDataRecordResult sptResult) {

								// If either result or the record entity is null, the record result
								// is passed on unmerged, and it may itself be null.
								if (result != null && sptResult != null && sptResult.getEntity() != null) {
									sptResult.getEntity().setDayList(result.getEntity());
									sptResult.getEntity().setCourseList(result.getCourseList());
								}

								// This already runs on the UI thread, because getPLAN_A posts its
								// success there.
								if (listener != null) {
									listener.reqSuccess(sptResult);
								}

							}

							@Override
							public void reqFail() {
								((Activity) mContext).runOnUiThread(new Runnable() {
									public void run() {

										if (listener != null) {
											listener.reqFail();
										}

									}
								});

							}
								});

					}

					// A calendar failure ends the chain; getPLAN_A is never sent.
					@Override
					public void reqFail() {

						((Activity) mContext).runOnUiThread(new Runnable()
						{
							public void run()
							{

								if (listener != null) {
									listener.reqFail();
								}

							}
						});
					}

				});
	}

}
