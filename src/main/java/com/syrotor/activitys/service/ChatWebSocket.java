/*
 * Publishes a stored post, held as an Issue entity, by one of two routes. issue() loads the entity
 * and shows it as failed on the manage page. Offline, it marks the entity "2" and shows a toast.
 * Online, putIssue uploads the photos to Qiniu one at a time and then publishes with the joined
 * URL list; an unreadable first photo or any upload failure switches to postIssue. postIssue runs
 * PubEventThread on its own Looper thread, which sends the form fields and every photo as one
 * multipart request. handleResult then rewrites the stored issue and refreshes the pages kept in
 * SportQApplication's static fields.
 */
package com.syrotor.activitys.service;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.Toast;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.api.SportQAPIConnectUtil;
import com.syrotor.api.SportQApi_Encryption;
import com.syrotor.api.SportQBaseAPI;
import com.syrotor.api.SportQPublishEventAPI;
import com.syrotor.db.orm.dao.IssueDao;
import com.syrotor.db.orm.entity.Issue;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.json.NewPublishDateHandler;
import com.syrotor.network.FormFile;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.NetAsyncTask;
import com.syrotor.network.NetException;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.EncryptUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.OtherToolsUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatWebSocket
{
	/**
	 * Application context from SportQApplication, used for system services, toasts, preferences
	 * and the API singletons.
	 */
	Context mContext;

	private NotificationManager mNotificationManager;

	/**
	 * Created on the first getInstance call and returned on every later call.
	 */
	static ChatWebSocket instance = null;

	/**
	 * Reads SportQApplication.mContext, so that context must already be set before the first
	 * getInstance call.
	 */
	private ChatWebSocket()
	{
		mContext = SportQApplication.mContext;
		mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static ChatWebSocket getInstance()
	{
		if (instance == null)
		{
			instance = new ChatWebSocket();
		}
		return instance;
	}

	/**
	 * 清空通知栏通知
	 * 
	 * @param notifyid
	 */
	public void clearNotify(int notifyid)
	{
		// A notifyid of -1 cancels every notification of the app; any other value cancels only
		// that id.
		if (mNotificationManager != null)
		{
			if (-1 == notifyid)
			{
				mNotificationManager.cancelAll();
			}
			else
			{
				mNotificationManager.cancel(notifyid);
			}
		}
	}

	/**
	 * 判断网络
	 * 
	 * @return
	 */
	private boolean checkNetwork()
	{
		// True only when there is an active network and it reports isAvailable; no active network
		// gives false.
		ConnectivityManager cwjManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cwjManager.getActiveNetworkInfo();
		if (info != null && info.isAvailable())
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * 发布重传
	 */
	public void issue()
	{
		// Retry entry point: getIssueEntity returns the stored pending post, or null when there is
		// none.
		IssueDao issuedao = DaoSession.getInstance().getIssueDao();
		final Issue entity = issuedao.getIssueEntity(issuedao);
		if (entity != null)
		{
			// The page is set to its failed state whenever an entry exists, even when the retry
			// goes ahead straight away.
			if (SportQApplication.manageActivity != null)
			{
				SportQApplication.manageActivity.publishFailRefresh();
			}
		}
		// Offline, flag "2" is saved with update, the same flag PubEventThread writes on failure;
		// the toast shows even with no stored entry, while online with no entry nothing happens.
		if (!checkNetwork())
		{
			if (entity != null)
			{
				entity.setIssueFlg("2");
				issuedao.update(entity);
			}
			Toast.makeText(mContext, "当前没有网络，请稍后再试", Toast.LENGTH_LONG).show();
		}
		else if (entity != null)
		{
			putIssue(entity, issuedao);
		}
	}

	private void postIssue(final Issue entity, final IssueDao issuedao)
	{
		// Offline this does nothing, and the issue stays stored as it was.
		if (checkNetwork())
		{
			// The task is created and run on this worker thread, so the thread needs its own
			// Looper first; loop() then keeps this thread running until the result is handled.
			new Thread()
			{
				public void run()
				{
					// 必须
					Looper.prepare();
					// The task is built on the new thread so that its mLooper field captures this
					// thread's Looper, which onPostExecute quits later.
					PubEventThread pubEventThread = new PubEventThread(entity,
							issuedao);
					pubEventThread.execute();
					// 必须
					Looper.loop();
				};
			}.start();
		}
	}

	/**
	 * Photos are '#'-separated paths, uploaded strictly one after another, and each upload starts
	 * only after the previous succeeded. At most the first four are uploaded; later paths are
	 * ignored on this route. Any upload failure hands the whole issue to postIssue, which sends
	 * every photo again by multipart. An empty photo path publishes the text alone, with no
	 * pictures.
	 */
	private void putIssue(final Issue entity, final IssueDao issuedao)
	{
		// One token is read here and shared by every chained upload below.
		String token = SharePreferenceUtil.getQiniuToken(mContext);
		// 有图上传图片
		if (!StringUtils.isEmpty(entity.getPhotoPath()))
		{
			// For example, "a.jpg#b.jpg" gives two paths and two chained uploads.
			final String strImgPathList[] = entity.getPhotoPath().split("#");
			final UploadManager uploadManager = OtherToolsUtil.newUploadManager();
			final StringBuffer strImgs = new StringBuffer();
			String imgFs = "";
			// A path made only of '#' characters splits into no elements, so nothing is uploaded
			// or published.
			if (strImgPathList.length > 0)
			{
				// 视频宽高比=1
				if (!"1".equals(entity.getStrVflg()))
				{
					// decodeFile gives null for a missing or non-image file, and then the
					// multipart route is taken instead.
					Bitmap bitmap = BitmapFactory.decodeFile(strImgPathList[0]);
					if (bitmap == null)
					{
						// 下次再发
						postIssue(entity, issuedao);
						return;
					}
					int height = bitmap.getHeight();
					int width = bitmap.getWidth();
					// <5误差 宽高比=1
					if (Math.abs(height - width) < 5)
					{
						imgFs = "1.0";
					}
					else
					{
						// The cast to float comes before the division, so the ratio keeps its
						// fraction instead of being cut to a whole number.
						float imgF = (float) height / width;
						imgFs = String.valueOf(imgF);
					}
				}
				else
				{
					imgFs = "1";
				}

				// 第1张图
				String Path1 = putManager(entity, strImgPathList[0], strImgs,
						SportQAPIConnectUtil.QINIU_IMG_URL);
				// Final copy of the ratio so the anonymous callbacks can read it.
				final String imgFsF = imgFs;
				uploadManager.put(new File(strImgPathList[0]), Path1, token,
						new UpCompletionHandler()
						{
							@Override
							public void complete(String key, ResponseInfo info,
									JSONObject response)
							{
								// Each success starts the next index only if that path exists;
								// otherwise it publishes with the URLs gathered so far.
								if (info.isOK())
								{
									// 第2张图
									if (strImgPathList.length > 1)
									{
										// Key for the second photo; its URL goes into strImgs
										// before the upload result is known.
										String Path2 = putManager(entity,
												strImgPathList[1], strImgs,
												SportQAPIConnectUtil.QINIU_IMG_URL);
										uploadManager.put(
												strImgPathList[1],
												Path2,
												token,
												new UpCompletionHandler()
												{
													@Override
													public void complete(
															String key,
															ResponseInfo info,
															JSONObject response)
													{
														if (info.isOK())
														{
															// 第3张图
															if (strImgPathList.length > 2)
															{
																String Path3 = putManager(
																		entity,
																		strImgPathList[2],
																		strImgs,
																		SportQAPIConnectUtil.QINIU_IMG_URL);
																uploadManager
																		.put(strImgPathList[2],
																				Path3,
																				token,
																				new UpCompletionHandler()
																				{
																					@Override
																					public void complete(
																							String key,
																							ResponseInfo info,
																							JSONObject response)
																					{
																						// Third upload done: the fourth starts only when a
																						// fourth path exists, and any later paths are never
																						// read.
																						if (info.isOK())
																						{
																							// 第4张图
																							if (strImgPathList.length > 3)
																							{
																								String Path4 = putManager(
																										entity,
																										strImgPathList[3],
																										strImgs,
																										SportQAPIConnectUtil.QINIU_IMG_URL);
																								uploadManager
																										.put(strImgPathList[3],
																												Path4,
																												token,
																												new UpCompletionHandler()
																												{
																													@Override
																													public void complete(
																															String key,
																															ResponseInfo info,
																															JSONObject response)
																													{
																														// substring drops the trailing comma, for example
																														// "U/k1,U/k2," becomes "U/k1,U/k2". As with the
																														// second and third uploads, a failure here also
																														// reports info.error and info to postSi_x under
																														// "qiniu_error", while a first-upload failure only
																														// falls back.
																														if (info.isOK())
																														{
																															// 发布
																															SportQPublishEventAPI
																																	.getInstance(
																																			mContext)
																																	.putSi_bo(
																																			entity,
																																			imgFsF,
																																			strImgs.substring(
																																					0,
																																					strImgs.length() - 1));
																														}
																														else
																														{
																															// 下次再发
																															postIssue(
																																	entity,
																																	issuedao);
																															// 七牛失败原因
																															SportQBaseAPI
																																	.getInstance(
																																			mContext)
																																	.postSi_x(
																																			"qiniu_error",
																																			info.error,
																																			info.toString());
																														}
																													}
																												}, null);
																							}
																							else
																							{	
																								// 发布
																								SportQPublishEventAPI
																										.getInstance(
																												mContext)
																										.putSi_bo(
																												entity,
																												imgFsF,
																												strImgs.substring(
																														0,
																														strImgs.length() - 1));
																							}
																						}
																						else
																						{
																							// 下次再发
																							postIssue(
																									entity,
																									issuedao);
																							// 七牛失败原因
																							SportQBaseAPI
																									.getInstance(
																											mContext)
																									.postSi_x(
																											"qiniu_error",
																											info.error,
																											info.toString());
																						}
																					}
																				}, null);
															}
															else
															{
																// 发布
																SportQPublishEventAPI
																		.getInstance(
																				mContext)
																		.putSi_bo(
																				entity,
																				imgFsF,
																				strImgs.substring(
																						0,
																						strImgs.length() - 1));
															}
														}
														else
														{
															// 下次再发
															postIssue(
																	entity,
																	issuedao);
															// 七牛失败原因
															SportQBaseAPI
																	.getInstance(
																			mContext)
																	.postSi_x(
																			"qiniu_error",
																			info.error,
																			info.toString());
														}
													}
												}, null);
									}
									else
									{
										// 发布
										SportQPublishEventAPI
												.getInstance(mContext)
												.putSi_bo(
														entity,
														imgFsF,
														strImgs.substring(
																0,
																strImgs.length() - 1));
									}

								}
								else
								{
									// 下次再发
									postIssue(entity, issuedao);
								}
							}
						}, null);

			}
		}
		else
		{
			// 无图直接发布
			SportQPublishEventAPI.getInstance(mContext).putSi_bo(entity, "", "");
		}
	}

	/**
	 * Builds the key "sportqimg/" + DateUtils.getYM() + "/" + EncryptUtil.shortUrl() + the file
	 * name; if anything in the try throws, the current time in milliseconds replaces the shortUrl
	 * part.
	 */
	private String putManager(Issue entity, String strImgPath,
			StringBuffer strImgs, String strImgUrl)
	{

		File imgFile = new File(strImgPath);
		String strPath = "";
		try
		{
			// 取七牛图片名
			strPath = "sportqimg" + "/" + DateUtils.getYM() + "/"
					+ (EncryptUtil.shortUrl()) + imgFile.getName();
			// Both branches append strImgUrl, the key and a comma, so the list stays
			// comma-separated whichever key was used.
			strImgs.append(strImgUrl);
			strImgs.append(strPath);
			strImgs.append(",");
		}
		catch (Exception e)
		{
			// 取七牛图片名
			strPath = "sportqimg" + "/" + DateUtils.getYM() + "/"
					+ System.currentTimeMillis() + imgFile.getName();
			strImgs.append(strImgUrl);
			strImgs.append(strPath);
			strImgs.append(",");
		}
		return strPath;
	}

	/**
	 * Network task for the multipart route: handleNetworkProcess builds the form and posts it with
	 * the files, and handleResult writes the outcome back to the store and the pages.
	 */
	private class PubEventThread extends NetAsyncTask
	{

		/**
		 * Stays null when the request gives no parsed result, which handleResult then treats as a
		 * failure.
		 */
		private NewPublishDateHandler.NewPublishDateResult result = null;

		/**
		 * Text form of the request parameters, kept so that failures can be reported with them.
		 */
		private String strParams;

		private Issue mEntity;
		
		private IssueDao mDb;

		// The Looper of the thread that created this task.
		private final Looper mLooper = Looper.myLooper();

		public PubEventThread(Issue entity, IssueDao db)
		{
			super();
			this.mEntity = entity;
			this.mDb = db;
		}

		/**
		 * Returns "0" when a parsed result came back and "1" otherwise.
		 */
		@Override
		protected String handleNetworkProcess(String... params)
				throws NetException, IOException, JSONException
		{

			// 设置提交参数
			Map<String, String> paramMap = new HashMap<String, String>();
			// 用户ID
			paramMap.put("sportQInfoForm.userId", mEntity.getUserId());
			// 身份认证密码
			paramMap.put("sportQInfoForm.password", mEntity.getPassword());
			// A missing sport type is written back into the entity as "B044", so the sign computed
			// below uses the same value that is sent.
			if (com.syrotor.utils.StringUtils.isNull(mEntity.getSportType()))
			{
				mEntity.setSportType("B044");
			}
			// 运动类型
			paramMap.put("sportQInfoForm.sportType", mEntity.getSportType());
			// 卡路里
			paramMap.put("sportQInfoForm.calorie", mEntity.getCalorie());
			// 总距离
			paramMap.put("sportQInfoForm.distance", mEntity.getDistance());
			if (com.syrotor.utils.StringUtils.isNull(mEntity.getSportTypeImg()))
			{
				mEntity.setSportTypeImg("B044");
			}
			// 运动类型(手机)
			paramMap.put("sportQInfoForm.sportTypeImg",
					mEntity.getSportTypeImg());
			// 运动时间
			paramMap.put("sportQInfoForm.sportTime", mEntity.getSportTime());
			// 堂课时
			paramMap.put("sportQInfoForm.costtime",
					String.valueOf(mEntity.getCosttime()));
			// 计步器-sport_status
			paramMap.put("sportQInfoForm.sportStatus",
					mEntity.getSportStatus());
			// 运动陪伴人ID-stay_Withs
			paramMap.put("sportQInfoForm.stayWiths", mEntity.getStayWiths());

			// 心情内容-feeling
			paramMap.put("sportQInfoForm.feeling", mEntity.getFeeling());

			// 获取当前位置
			paramMap.put("sportQInfoForm.location", mEntity.getLocation_code());

			// 签到地点 区code
			paramMap.put("sportQInfoForm.strPlaceCd",
					mEntity.getLocation_code());

			// 隐私权限
			paramMap.put("sportQInfoForm.privateFlag",
					mEntity.getPrivateFlag());

			// 城市
			String strCity = mEntity.getStrCity().split("¤")[0];
			// getStrCity holds the city and a plan label joined by "¤": "X¤Y" sends city "X" here
			// and plan "Y" below.
			paramMap.put("sportQInfoForm.strCity", strCity);
			// 时间
			paramMap.put("sportQInfoForm.strInfSTime", mEntity.getIssueTime());

			// 随机数
			paramMap.put("sportQInfoForm.strRndNum", mEntity.getStrRndNum());
			// 纬度
			paramMap.put("sportQInfoForm.strLat", mEntity.getLatitude());
			// 经度
			paramMap.put("sportQInfoForm.strLon", mEntity.getLongitude());
			// 省份
			paramMap.put("sportQInfoForm.sProvn",
					SharePreferenceUtil.getProvince(mContext));
			// 地区
			paramMap.put("sportQInfoForm.sDistrict",
					SharePreferenceUtil.getDistrict(mContext));
			// 是否视频
			if ("1".equals(mEntity.getStrVflg()))
			{
				paramMap.put("sportQInfoForm.sP0", "1");
			}
			else
			{
				paramMap.put("sportQInfoForm.sP0", "0");
			}
			// 同步微博
			if ("0".equals(mEntity.getWeibo())
					&& "2".equals(mEntity.getPrivateFlag()))
			{
				// Weibo sync is requested only when weibo is "0" and privateFlag is "2"; every
				// other pair sends "0".
				paramMap.put("sportQInfoForm.strWbCCFlg", "1");
			}
			else
			{
				paramMap.put("sportQInfoForm.strWbCCFlg", "0");
			}

			// 硬件flag：dSrc区分数据来源，sCdId为来源数据ID
			if (mEntity.getCodoonFlag() != null
					&& !"".equals(mEntity.getCodoonFlag())
					&& mEntity.getCodoonFlag().contains("-3"))
			{
				// Suffixes are tested in the order -3, -5, -6, -11 and the first match wins; for
				// example "12345-3" sends dSrc "3" and sCdId "12345". With no match, dSrc is "0"
				// and no sCdId is sent.
				paramMap.put("sportQInfoForm.dSrc", "3");
				paramMap.put(
						"sportQInfoForm.sCdId",
						mEntity.getCodoonFlag().replace("-3",
								""));
			}
			else if (mEntity.getCodoonFlag() != null
					&& !"".equals(mEntity.getCodoonFlag())
					&& mEntity.getCodoonFlag().contains("-5"))
			{
				paramMap.put("sportQInfoForm.dSrc", "5");
				paramMap.put(
						"sportQInfoForm.sCdId",
						mEntity.getCodoonFlag().replace("-5",
								""));
			}
			else if (mEntity.getCodoonFlag() != null
					&& !"".equals(mEntity.getCodoonFlag())
					&& mEntity.getCodoonFlag().contains("-6"))
			{
				paramMap.put("sportQInfoForm.dSrc", "6");
				paramMap.put(
						"sportQInfoForm.sCdId",
						mEntity.getCodoonFlag().replace("-6",
								""));
			}
			else if (mEntity.getCodoonFlag() != null
					&& !"".equals(mEntity.getCodoonFlag())
					&& mEntity.getCodoonFlag().contains("-11"))
			{
				paramMap.put("sportQInfoForm.dSrc", "11");
				paramMap.put(
						"sportQInfoForm.sCdId",
						mEntity.getCodoonFlag().replace("-11",
								""));
			}
			else
			{
				paramMap.put("sportQInfoForm.dSrc", "0");
			}

			// 打卡，运动标签
			String[] cityParts = mEntity.getStrCity().split("¤");
			// With no "¤" part, or a part that is empty or the text "null", strPlan is left out.
			String strPlanLabel = cityParts.length > 1 ? cityParts[1] : "";
			if (!StringUtils.isEmpty(strPlanLabel)
					&& !"null".equals(strPlanLabel))
			{
				paramMap.put("sportQInfoForm.strPlan", strPlanLabel);
			}

			// Same video flag as sP0, repeated here as an input to the signature.
			String strSpo = "";
			if ("1".equals(mEntity.getStrVflg()))
			{
				strSpo = "1";
			}
			else
			{
				strSpo = "0";
			}
			// The sign is computed from password, user id, sport type, feeling, distance, sport
			// status, the video flag and the companion ids; changing any of these after this line
			// would make it stale.
			paramMap.put(
					"sign",
					SportQApi_Encryption.getStrSecurity(SportQApi_Encryption
							.getParamsMd5Issue(mEntity.getPassword(),
									mEntity.getUserId(),
									mEntity.getSportType(),
									mEntity.getFeeling(),
									mEntity.getDistance(),
									mEntity.getSportStatus(), strSpo,
									mEntity.getStayWiths())));

			// Every '#'-separated path is sent here, not only the first four that putIssue
			// uploads.
			ArrayList<File> imgPathList = new ArrayList<File>();
			// 图片的个数可随意变动
			if (!StringUtils.isEmpty(mEntity.getPhotoPath()))
			{
				String strImgPathList[] = mEntity.getPhotoPath().split("#");
				for (int i = 0; i < strImgPathList.length; i++)
				{
					File imgFile = new File(strImgPathList[i]);
					imgPathList.add(imgFile);
				}
			}
			strParams = com.syrotor.utils.StringUtils.mapToString(paramMap);
			// setFiles throws IOException when a photo can't be read, and then no request is sent.
			result = (NewPublishDateHandler.NewPublishDateResult) httptask.getReqPOSTForFile(
					FunctionOfUrl.Function.PUBEVENTACTION, paramMap,
					setFiles(imgPathList));
			if (result != null)
				return "0";
			else
				return "1";
		}

		@Override
		protected void handleResult()
		{
			try
			{
				// A null result throws here, and the catch handles it like a server failure.
				HashMap<String, String> map = result.getPubresult();
				ArrayList<String> imgList = result.getImgUrlList();
				// 返回 "SUCCESS"表示成功
				if ("SUCCESS".equals(map.get("result")))
				{
					// On "SUCCESS" every stored issue is removed and the calendar refresh flag is
					// set.
					mDb.deleteAll();
					SportQApplication.CalendarRefresgFlg=true;
					// 刷新页面
					if (SportQApplication.manageActivity != null)
					{
						SportQApplication.manageActivity.publishSuccessRefresh(
								map.get("sptInfoId"), imgList);
						// Source cleanup runs only when manageActivity exists: a -3 entry is
						// removed from the codoon page, and -5 or -6 entries from the trip page;
						// -11 has no cleanup.
						if (mEntity.getCodoonFlag() != null
								&& !"".equals(mEntity.getCodoonFlag())
								&& mEntity.getCodoonFlag().contains("-3"))
						{
							if (SportQApplication.codoonSptActivity != null)
							{
								// 删除codoon数据
								SportQApplication.codoonSptActivity.deleteContent(mEntity.getCodoonFlag().replace("-3",""));
							}
						}
						else if (mEntity.getCodoonFlag() != null
								&& !"".equals(mEntity.getCodoonFlag())
								&& mEntity.getCodoonFlag().contains("-5"))
						{
							if (SportQApplication.triparInfoActivity != null)
							{
								// 删除已发布的数据
								SportQApplication.triparInfoActivity.deleteById(
										mEntity.getCodoonFlag().replace("-5",""),
										null);
							}
						}
						else if (mEntity.getCodoonFlag() != null
								&& !"".equals(mEntity.getCodoonFlag())
								&& mEntity.getCodoonFlag().contains("-6"))
						{
							if (SportQApplication.triparInfoActivity != null)
							{
								// 删除已发布的数据
								SportQApplication.triparInfoActivity.deleteById(
										mEntity.getCodoonFlag().replace("-6",""),
										null);
							}
						}
					}
				}
				else
				{
					// deleteAll then insert leaves just this entry in the store, marked "2", for a
					// later issue() retry.
					mDb.deleteAll();
					mEntity.setIssueFlg("2");
					mDb.insert(mEntity);
					// 失败，刷新
					if (SportQApplication.manageActivity != null)
					{
						SportQApplication.manageActivity.publishFailRefresh();
					}
					SportQApplication.reortError((Exception) null, "ChatWebSocket", strParams);
				}
			}
			catch (Exception e)
			{
				// Any exception in handling gives the same stored failed state and refresh, and
				// the error is reported with strParams.
				mDb.deleteAll();
				mEntity.setIssueFlg("2");
				mDb.insert(mEntity);
				// 上报错误信息
				SportQApplication.reortError(e, "ChatWebSocket", strParams);
				if (SportQApplication.manageActivity != null)
				{
					SportQApplication.manageActivity.publishFailRefresh();
				}
			}
		}

		@Override
		protected void onPostExecute(String strResult)
		{
			super.onPostExecute(strResult);
			// The worker thread started by postIssue ends once the result is handled, or the
			// request failed.
			if (mLooper != null && mLooper != Looper.getMainLooper())
			{
				// Only a non-main Looper is quit, so a task started on the main thread leaves the
				// main loop running.
				mLooper.quit();
			}
		}

		@Override
		protected void handlePreExecute()
		{
			// Stores the entity as failed and refreshes the page; if that throws, the error is
			// reported and the same steps run once more.
			try
			{
				mDb.deleteAll();
				mEntity.setIssueFlg("2");
				mDb.insert(mEntity);
				if (SportQApplication.manageActivity != null)
				{
					SportQApplication.manageActivity.publishFailRefresh();
				}
			}
			catch (Exception e)
			{
				SportQApplication.reortError(e, "ChatWebSocket", "handlePreExecute");
				mDb.deleteAll();
				mEntity.setIssueFlg("2");
				mDb.insert(mEntity);
				if (SportQApplication.manageActivity != null)
				{
					SportQApplication.manageActivity.publishFailRefresh();
				}
			}
		}

	}

	/**
	 * 拼装要上传的文件对象
	 * 
	 * @param imgPathList
	 * 
	 * @return
	 */
	private FormFile[] setFiles(ArrayList<File> imgPathList) throws IOException
	{
		// Returns null for a null or empty list; otherwise one "photoFile" part per file, in list
		// order. A file that can't be read throws, so the issue stays stored as failed.
		FormFile[] formFilelist = null;
		// 存储图片内容
		byte[][] data = null;
		// 存储图片名称信息
		if (imgPathList != null && imgPathList.size() != 0)
		{
			// List copied to an array so that names, contents and parts share the same index.
			File[] filePhoto = new File[imgPathList.size()];
			for (int i = 0; i < imgPathList.size(); i++)
			{
				filePhoto[i] = imgPathList.get(i);
			}
			String[] filname = new String[filePhoto.length];
			InputStream fis = null;
			data = new byte[filePhoto.length][];
			try
			{
				for (int i = 0; i < filePhoto.length; i++)
				{
					filname[i] = filePhoto[i].getName();
					// readInputStream closes each stream after reading it; the finally block only
					// looks at the last one opened.
					fis = new FileInputStream(filePhoto[i]);
					data[i] = readInputStream(fis);
				}
			}
			catch (FileNotFoundException e)
			{
				SportQApplication.reortError(e, "ChatWebSocket", "setFiles");
				e.printStackTrace();
				// A FileNotFoundException is rethrown as is, and any other error is wrapped in
				// IOException to match the signature.
				throw e;
			}
			catch (Exception e)
			{
				SportQApplication.reortError(e, "ChatWebSocket", "setFiles");
				e.printStackTrace();
				throw new IOException(e);
			}
			finally
			{
				try
				{
					if (fis != null)
					{
						fis.close();
					}
				}
				catch (IOException e)
				{
					SportQApplication.reortError(e, "ChatWebSocket", "setFiles");
					e.printStackTrace();
				}
			}

			formFilelist = new FormFile[filePhoto.length];

			for (int j = 0; j < filePhoto.length; j++)
			{
				// Every part uses the form field name "photoFile", with the file's own name and
				// its bytes.
				formFilelist[j] = new FormFile(filname[j], data[j], "photoFile",
						null);
			}
		}
		return formFilelist;
	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams; an
	 * empty stream gives a zero-length array.
	 */
	public static byte[] readInputStream(InputStream inStream) throws Exception
	{
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inStream.read(buffer)) != -1)
		{
			outSteam.write(buffer, 0, len);
		}
		outSteam.close();
		inStream.close();
		return outSteam.toByteArray();
	}
}
