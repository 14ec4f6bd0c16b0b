/*
 * Shows the detail screen of a training plan the user has joined, loaded from the server through
 * SportQFindModelAPI into a TrainJoiningAdapter, and drives starting, restarting, exiting, sharing
 * and offline video download for that plan. Starting a day first compares that day's video URLs in
 * curVUrlList with local storage. Missing files are fetched one after another on threadPool while
 * the bottom progress bar fills, and only then is TrainVideoTeachActivity opened. A download-all
 * entry in the more menu feeds allUrlList into the same downloader. The shared counters and flags
 * (loadIndex, loaderPro, isOnClick, startTrianFlg) are reset before each new start, and the page
 * reloads when a child screen returns data or the static strRefresh flag is set.
 */
package com.syrotor.activitys.find;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.TrainJoiningAdapter;
import com.syrotor.activitys.find.train.teach.NumberOffAudioUtils;
import com.syrotor.activitys.find.train.teach.TrainVideoTeachActivity;
import com.syrotor.activitys.mine.SportsCalendar;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQFindModelAPI;
import com.syrotor.json.FindCourseInfoHandler;
import com.syrotor.json.FindMaximHandler;
import com.syrotor.model.entity.FindCourseActEntity;
import com.syrotor.share.ShareSinaImgUtil;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the adapter's listener for per-day starts, as the share dialog's listener, and as the
 * list's scroll listener that restyles the title bar.
 */
public class TrainJoiningInfoActivity extends BaseActivity implements TrainJoiningAdapter.ControlClickListener, SharePlainListener, AbsListView.OnScrollListener {

	/**
	 * One-shot reload request read in onResume: when it equals "refresh" the page reloads once and
	 * the field goes back to null.
	 */
	public static String strRefresh = null;
	private Context context;
	private ListView listview;
	private TrainJoiningAdapter adapter;
	private TextView title_hint;
	private ImageView share_icon, more_icon;
	private TextView return_img;
	private RelativeLayout share_btn, more_btn, train_joining_title_layout;
	private RelativeLayout loading_layout, bottom_layout;
	private ProgressBar download_pro;
	private LinearLayout restart_exist_layout;
	private TextView restart_train_btn, exist_train_btn;
	private TextView start_train_btn;
	private TextView cutoff_line;
	private String planId, courseListIndex, strNetType, strOperationAction;
	private QQShare mQQShare = null;
	private QQAuth mQQAuth;
	private SharePlainDialog sDialog;
	/**
	 * Gate for startTrainAction; false while the download-all request runs, set true again when
	 * that path ends or the player is opened.
	 */
	private boolean isOnClick = true;
	/**
	 * Video URLs of the day about to be played, built by detachmentTrainVideoUrl; since that
	 * method only appends, each caller clears this list first.
	 */
	private ArrayList<String> curVUrlList = new ArrayList<String>();
	/**
	 * URLs returned by the download-all request; cleared and refilled on each successful reply.
	 */
	private ArrayList<String> allUrlList = new ArrayList<String>();
	/**
	 * stra starts as "0", can become "1" in showDataForPage, and is passed with the event codes
	 * when the player opens.
	 */
	private String stra = "0", strJumpFlg = null;
	private String train = null, strTrainType;
	/**
	 * Lets intentVideoCourse act only on its first call after a start; the start paths reset it to
	 * false.
	 */
	private boolean startTrianFlg = false;
	/**
	 * loaderPro counts download callbacks against the progress bar maximum; loadIndex is the
	 * position of the next URL to fetch in the current download list.
	 */
	private int loaderPro = 0, loadIndex = 0;
	/**
	 * strTrainUrl holds the URL being fetched; strLoaderFileName is the day folder of the running
	 * download, which checkDamagedVideo cleans up.
	 */
	private String strTrainUrl = null, strLoaderFileName = null;
	/**
	 * Created in initControl; downloads are chained, so a task is submitted only after the
	 * previous file reports 100.
	 */
	private ExecutorService threadPool;
	/**
	 * Kept in a field so onActivityResult can pass results with request code 32973 to it after a
	 * Sina share.
	 */
	private SsoHandler mSsoHandler;

	@SuppressLint({ "NewApi", "InlinedApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			this.context = this;
			OtherToolsUtil.getDeviceWidthHeight(context);
			// The layout must be set before initControl, whose findViewById calls need the
			// inflated views; any exception here is only printed, leaving the page empty.
			setContentView(R.layout.train_joining_info);
			// Prepares NumberOffAudioUtils' audio files before any training can start.
			NumberOffAudioUtils.getInstance(context).initAudioFile();
			initControl();
			// The first load passes "0", which keeps an existing adapter instead of discarding it.
			getDataFromService("0");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Calls CheckClickUtil's reset on each resume; jumpCheckTrainPro sets that utility's
		// clickFLg and opens its screen only while the flag is false.
		CheckClickUtil.getInstance().resetClickFlgValue(300);
		if ("refresh".equals(strRefresh)) {
			strRefresh = null;
			refreshLayout();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			super.onClick(v);
			switch (v.getId()) {
			case R.id.share_btn:
				// The bottom bar becomes visible only after showDataForPage has built the adapter,
				// so this check keeps both menus from using a null adapter before the first load.
				if (bottom_layout.getVisibility() == View.VISIBLE) {
					moreAndShareOperate("1");
				}
				break;
			case R.id.more_btn:
				if (bottom_layout.getVisibility() == View.VISIBLE) {
					moreAndShareOperate("0");
				}
				break;
			case R.id.return_img:
				// Cleans up a partial download before leaving; the hardware back key runs the same
				// pair of calls.
				checkDamagedVideo();
				backUp(1);
				break;
			case R.id.restart_train_btn:
				reStartTrainPlan();
				break;
			case R.id.exist_train_btn:
				showExitePlainDialog();
				break;
			case R.id.start_train_btn:
				// Resets the one-shot open flag and the download counters so a new start begins at
				// the first URL with an empty count; -1 means the plan's current day.
				startTrianFlg = false;
				loadIndex = 0;
				loaderPro = 0;
				startTrainAction(-1);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Confirms and restarts the plan on the server, then reloads the page with a new adapter.
	 */
	private void reStartTrainPlan() {
		InformationCollectionUtils.readyStrToCollent("p.c.plan", "2", "2", planId);
		// setStrSin("0") runs as soon as a restart is requested, before confirmation;
		// jumpTrianVideoPlay later picks its event code and the plan.play.flg extra from this
		// value.
		adapter.getEntity().setStrSin("0");
		DialogUtil.joiningPlainExitDialog(mContext, "1", new DialogUtil.onCallBackListener() {

			@Override
			public void onCallBack(DialogInterface dialog, int which) {
				DialogUtil.getInstance().creatProgressDialog(mContext, "请稍后...");
				DialogUtil.getInstance().postPlan_c(new DialogUtil.onCallBackListener() {

					@Override
					public void onCallBack(DialogInterface dialog, int which) {
						// Raises SportQApplication.tRefresgFlg and records "join.action" as the
						// action backUp reports; the reload with "1" discards the adapter so it is
						// rebuilt from the new result.
						SportQApplication.tRefresgFlg = true;
						strOperationAction = "join.action";
						curVUrlList.clear();
						getDataFromService("1");
					}
				}, mContext, planId, "0");
			}
		});
	}

	/**
	 * Confirms leaving the plan; without network the confirmation does nothing, and on a non-"OK"
	 * reply or a failed request the screen stays as it is.
	 */
	private void showExitePlainDialog() {
		InformationCollectionUtils.readyStrToCollent("p.c.plan", "2", "1", planId);
		DialogUtil.joiningPlainExitDialog(mContext, "0", new DialogUtil.onCallBackListener() {

			@Override
			public void onCallBack(DialogInterface dialog, int which) {
				if (OtherToolsUtil.haveNetWork(mContext)) {

					SportQFindModelAPI.getInstance_2(mContext).setPlan_c(planId, "1", new SportQApiCallBack.JoinOrExitCoursePlanListener() {

						@Override
						public void reqSuccess(JSONObject jsonObject) {
							try {
								if ("OK".equals(jsonObject.get("rs"))) {
									String strStatus = SharePreferenceUtil.getTrianStatus(context);
									if (!StringUtils.isNull(strStatus)) {
										// Rewrites the stored status "a-b-c" as "0-3-c", keeping
										// only the third part; for example "1-2-x" becomes
										// "0-3-x". A stored value with fewer than three
										// dash-separated parts throws here.
										String[] list = strStatus.split("-");
										String s = list[2];
										SharePreferenceUtil.putTrianStatus(context, 0 + "-" + 3 + "-" + s);
									}
									strOperationAction = "exist.action";
									SportQApplication.tRefresgFlg = true;
									// backUp(0) finishes this screen and, unless a jump flag came
									// in the intent, opens FindNoJoinActivity for the same plan.
									backUp(0);
									DialogUtil.getInstance().closeDialog();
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
		});
	}

	/**
	 * index is a day number from the adapter or -1 for the current day; the day folder name wraps
	 * that number in "第…天" after the plan title, so title "Core" at day 3 gives "Core第3天".
	 */
	private void startTrainAction(int index) {

		if (isOnClick) {
			String strTrianFileName = "";
			if (index == -1) {
				strTrianFileName = adapter.getStrTitle() + "第" + adapter.getStrTrainPro() + "天";// 第几天
			} else {
				strTrianFileName = adapter.getStrTitle() + "第" + index + "天";// 第几天
			}
			LogUtils.e("训练本地存储的名称是：" + strTrianFileName);
			strNetType = OtherToolsUtil.getAPNType(mContext);
			// Network type "-1" only shows a toast, "1" downloads at once, and any other type
			// first asks with a non-Wi-Fi warning; when nothing is missing the player opens
			// directly.
			if (OtherToolsUtil.checkHaveNoloaderVideo(strTrianFileName, curVUrlList)) {// 检查是否有未下载的视频
				if ("-1".equals(strNetType)) {
					ToastConstantUtil.showShortText(mContext, R.string.MSG_Q0024);
				} else if (!"1".equals(strNetType)) {
					DialogUtil.getInstance().showDialog(new DialogUtil.BtnClickListener() {

						@Override
						public void onConfirmClick() {// 确认下载
							startLoaderTrainVideo("0", curVUrlList, index);
						}

						@Override
						public void onCancleClick() {// 取消下载
						}

					}, mContext, "提示", "当前网络环境为非Wi-Fi状态，确定要下载吗？");

				} else {
					startLoaderTrainVideo("0", curVUrlList, index);
				}
			} else {
				intentVideoCourse(index, strTrianFileName);
			}
		}
	}

	/**
	 * loaderType "0" downloads one day's videos and then opens the player; "1" is the download-all
	 * path, which only reports completion.
	 */
	private void startLoaderTrainVideo(String loaderType, ArrayList<String> urlList, final int index) {// 点击下载
		// Only chooses which event codes are passed on; the download steps below do not depend on
		// it.
		if ("1".equals(adapter.getTrainType())) {
			InformationCollectionUtils.readyStrToCollent("p.c.plan", "10", "1", "0", planId);
		} else if ("0".equals(loaderType)) {
			InformationCollectionUtils.readyStrToCollent("p.c.plan", "10", "0", "0", planId);
		} else {
			InformationCollectionUtils.readyStrToCollent("p.c.plan", "10", "0", "1", planId);
		}
		// Ignored while a download is shown in progress, so two download lists never share
		// loadIndex and loaderPro.
		if (loading_layout.getVisibility() != View.VISIBLE) {
			// Download-all (type "1") and the current-day start (index -1) both use the current
			// day's folder; only a day picked in the list uses its own index.
			final String strTrianFileName02 = ("0".equals(loaderType) && index != -1) ? adapter.getStrTitle() + "第" + index + "天" : adapter.getStrTitle() + "第" + adapter.getStrTrainPro() + "天";// 第几天
			final ArrayList<String> mUrlList = new ArrayList<String>();
			LogUtils.e("本地所有训练视频个数是：" + urlList.size());
			// Keeps each URL once, and only those for which checkVideoExists returns true for the
			// target folder; repeats are skipped and logged.
			for (int i = 0; i < urlList.size(); i++) {
				String strTrianURL = urlList.get(i);
				if (!mUrlList.contains(strTrianURL)) {
					if (OtherToolsUtil.checkVideoExists(strTrianFileName02, strTrianURL)) {
						mUrlList.add(urlList.get(i));
					}
				} else {
					LogUtils.e("重复的链接有" + strTrianURL);
				}
			}
			LogUtils.e("去掉重复视频链接，和本地已经下载好视频链接，需要下载视频的个数是" + mUrlList.size());
			// Gives each file 100 steps of the bar: three files give a maximum of 300.
			final int maxPro = mUrlList.size() * 100;
			if (maxPro != 0) {
				download_pro.setMax(maxPro);
				download_pro.setProgress(0);
				LogUtils.e("进度条的最大进度是：" + String.valueOf(maxPro));
				start_train_btn.setVisibility(View.GONE);
				restart_exist_layout.setVisibility(View.GONE);
				loading_layout.setVisibility(View.VISIBLE);
				strLoaderFileName = strTrianFileName02;
				loadingTrianVideo(maxPro, loaderType, index, strTrianFileName02, mUrlList);
			} else {
				if ("0".equals(loaderType)) {
					intentVideoCourse(index, strTrianFileName02);
				} else {
					allVideoDownLoadFinish();
				}
			}
		}

	}

	/**
	 * Fetches the file at loadIndex on threadPool and calls itself from the callback once that
	 * file reaches 100, so files download strictly one after another.
	 */
	private void loadingTrianVideo(final int maxPro, final String loaderType, final int index, final String strTrianFileName02, final ArrayList<String> mUrlList) {

		// Once loadIndex reaches the list size nothing more is submitted, so callbacks after the
		// last file start no new work.
		if (loadIndex < mUrlList.size()) {
			strTrainUrl = mUrlList.get(loadIndex);
			loadIndex++;
			LogUtils.e("当前视频的下标是：" + loadIndex);
			LogUtils.e("当前视频的链接是：" + strTrainUrl);
			threadPool.submit(new Thread(new Runnable() {

				@Override
				public void run() {
					ImageUtils.downLoad01(strTrainUrl, strTrianFileName02, new ImageUtils.DownLoadListener() {

						@Override
						public void downloadFinish(String path, int curPro) {
							// loaderPro grows by one per callback whatever curPro is; with 2 files
							// the finish branch runs when it equals 200 and the second URL has
							// been taken. The bar only moves forward.
							if (loaderPro <= maxPro) {
								// The next download is chained before the counters update, so
								// loadIndex already points past that file when the finish check
								// below runs.
								if (curPro == 100) {
									loadingTrianVideo(maxPro, loaderType, index, strTrianFileName02, mUrlList);
								}
								loaderPro++;
								int pro = download_pro.getProgress();
								if (loaderPro > pro) {
									download_pro.setProgress(loaderPro);
								}
								// Both conditions are needed: a full counter can occur before the
								// last URL is dispatched, and dispatching the last URL does not
								// mean its file is done.
								if (loaderPro == maxPro && loadIndex == mUrlList.size()) {
									if ("0".equals(loaderType)) {
										intentVideoCourse(index, strTrianFileName02);
									} else {
										allVideoDownLoadFinish();
									}

								}
							}
						}
					});
				}
			}));

		}
	}

	/**
	 * Runs on the UI thread because a download callback reaches it; it re-enables starting and
	 * swaps the progress area back for the start button.
	 */
	private void allVideoDownLoadFinish() {// 所有视频都下载完成
		((Activity) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				isOnClick = true;
				start_train_btn.setVisibility(View.VISIBLE);
				loading_layout.setVisibility(View.GONE);
				ToastConstantUtil.showShortText(mContext, "下载完成");
			}
		});
	}

	/**
	 * The progress dialog stays up while getMaximData runs, and after 500 ms the player opens
	 * whether or not that request has answered; jumpTrianVideoPlay closes the dialog.
	 */
	private void intentVideoCourse(final int index, final String strTrianFileName02) {
		if (!startTrianFlg) {
			startTrianFlg = true;
			runOnUiThread(new Runnable() {
				public void run() {
					DialogUtil.getInstance().creatProgressDialog(mContext, "请稍后...");
					getMaximData();
					new Handler().postDelayed(new Runnable() {
						public void run() {
							jumpTrianVideoPlay(index, strTrianFileName02);
						}
					}, 500);
				}
			});

		}
	}

	/**
	 * An empty URL list shows a toast and stays here; otherwise the bottom bar is reset and the
	 * player starts with request code 228, which onActivityResult uses to reload.
	 */
	private void jumpTrianVideoPlay(int index, String strTrianFileName) {
		DialogUtil.getInstance().closeDialog();
		if (curVUrlList == null || curVUrlList.isEmpty()) {
			ToastConstantUtil.makeToast(mContext, "暂未取到训练课程视频");
		} else {
			setBottomBarStatus();
			isOnClick = true;
			if ("1".equals(adapter.getEntity().getStrSin())) {
				InformationCollectionUtils.readyStrToCollent("p.c.plan", "3", stra, planId);
			} else {
				InformationCollectionUtils.readyStrToCollent("p.c.plan", "7", stra, planId);
			}
			Intent intent = new Intent(mContext, TrainVideoTeachActivity.class);
			Bundle bundle = new Bundle();
			// Maps the URLs together with the day folder name through OtherToolsUtil.convertVPath
			// and passes that list, not curVUrlList itself.
			ArrayList<String> curv = OtherToolsUtil.convertVPath(strTrianFileName, curVUrlList);
			bundle.putStringArrayList("videoUrl", curv);
			bundle.putSerializable("planEntity", adapter.getFdEntity(index));
			bundle.putString("planTitle", adapter.getStrTitle());
			bundle.putString("plan.id", planId);
			bundle.putString("plan.play.flg", adapter.getEntity().getStrSin());
			// plan.type is "1" only for train type "1"; any other value, including null, is sent
			// as "0".
			String strSin = adapter.getTrainType();
			if ("1".equals(strSin)) {
				bundle.putString("plan.type", "1");
			} else {
				bundle.putString("plan.type", "0");
			}
			bundle.putString("str.train.pro", adapter.getStrTrainPro());// 进行的第几天
			bundle.putString("str.train.state", adapter.getEntity().getStrJSta()); // 1.继续进行 2.重新开始计划
																					// 3.加入计划
			bundle.putString("str.action.num", adapter.getStrActionNum());// 动作个数
			bundle.putString("train.all.day", adapter.getEntity().getCost_time());// 计划的天数
			intent.putExtras(bundle);
			startActivityForResult(intent, 228);
			MoveWays.getInstance(mContext).In();
		}
	}

	/**
	 * Stores the result in SportQApplication.fMEntities when the network check passes; a failure
	 * leaves the previous value.
	 */
	private void getMaximData() {
		if (OtherToolsUtil.checkNetwork()) {
			SportQFindModelAPI.getInstance_2(mContext).getPlan_g(new SportQApiCallBack.MaximCallBackListener() {

				@Override
				public void reqSuccess(FindMaximHandler.FindMaximResult result) {
					SportQApplication.fMEntities = result.getfEntities();
				}

				@Override
				public void reqFail() {
				}
			});
		}
	}

	/**
	 * showType "1" drops the current adapter so the result builds a new one; "0" keeps it. The
	 * recommended plan id is always sent empty.
	 */
	private void getDataFromService(final String showType) {

		if (OtherToolsUtil.haveNetWork(context)) {
			String strSex = SportQApplication.getInstance().getUserInfoEntiy().getSex();// 用户性别
			String strRPlanId = "";// 推荐计划 id

			SportQFindModelAPI.getInstance_2(mContext).getPlan_b(new SportQApiCallBack.TrainingCourseDataListener() {

				@Override
				public void reqSuccess(FindCourseInfoHandler.FindCourseInfoResult result) {
					if ("1".equals(showType)) {
						adapter = null;
					}
					showDataForPage(result);
				}

				@Override
				public void reqFail() {
					DialogUtil.getInstance().closeDialog();
				}
			}, planId, strSex, strRPlanId);
		}
	}

	/**
	 * Closes the loading dialog, binds or refreshes the adapter, and derives the bottom bar, stra
	 * and the video URL list from the result.
	 */
	private void showDataForPage(FindCourseInfoHandler.FindCourseInfoResult result) {
		DialogUtil.getInstance().closeDialog();
		if (result != null) {
			if (adapter == null) {
				adapter = new TrainJoiningAdapter(context, result);
				adapter.setListener(this);
				listview.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			title_hint.setText(adapter.getStrTitle());
			title_hint.setVisibility(View.INVISIBLE);
			bottom_layout.setVisibility(View.VISIBLE);
			strTrainType = adapter.getTrainType();
			// stra turns "1" when a type "1" plan has a positive singleP_fd_nums or any other plan
			// has status "2"; it is not set back to "0" here.
			if ("1".equals(strTrainType)) {
				String strPNum = adapter.getEntity().getSingleP_fd_nums();
				if (!StringUtils.isNull(strPNum) && Integer.valueOf(strPNum) > 0) {
					stra = "1";
				}
			} else {
				if ("2".equals(adapter.getStrTrainStatus())) {
					stra = "1";
				}
			}
			setBottomBarStatus();
			// Only the first day's actions feed curVUrlList and train; the result needs at least
			// one day with at least one action, or the get(0) calls throw.
			ArrayList<FindCourseActEntity> lstActList = result.getEntity().getLstDayPlan().get(0).getLstAct();
			detachmentTrainVideoUrl(lstActList);
			// closeDialog already ran at the top, so the finish dialog appears only when
			// DialogUtil still reports a dialog showing at this point.
			if (DialogUtil.getInstance().isDialogShowing()) {
				DialogUtil.getInstance().closeDialog();
				showFinishDialog();
			}
			// The first action's train part is kept for drawing the Sina share image.
			train = lstActList.get(0).getTrainPart();
		}
	}

	/**
	 * Status "2" shows restart and exit; other statuses show the start button. The loading area is
	 * hidden in both cases and loaderPro reset, so calling this hides any running download's
	 * progress.
	 */
	private void setBottomBarStatus() {
		String strTrainStatus = adapter.getStrTrainStatus(); // 状态:1 开始计划2继续进行计划3加入计划
		if ("2".equals(strTrainStatus)) {// 重新开始跟退出
			restart_exist_layout.setVisibility(View.VISIBLE);
			start_train_btn.setVisibility(View.GONE);
			loading_layout.setVisibility(View.GONE);
		} else {
			start_train_btn.setVisibility(View.VISIBLE);
			restart_exist_layout.setVisibility(View.GONE);
			loading_layout.setVisibility(View.GONE);
		}
		// The more menu is hidden for type "1" plans and for status "2".
		if ("1".equals(adapter.getTrainType()) || "2".equals(strTrainStatus)) {
			more_btn.setVisibility(View.INVISIBLE);
		} else {
			more_btn.setVisibility(View.VISIBLE);
		}
		loaderPro = 0;
	}

	/**
	 * Appends each non-empty action video URL without clearing first, so callers clear curVUrlList
	 * to avoid mixing days; a null or empty list adds nothing.
	 */
	private void detachmentTrainVideoUrl(ArrayList<FindCourseActEntity> lstActList) {
		if (lstActList != null && !lstActList.isEmpty()) {
			for (FindCourseActEntity iEntity : lstActList) {
				String url = iEntity.getActVideo();
				if (!StringUtils.isNull(url)) {
					curVUrlList.add(url);
				}
			}
		}
	}

	/**
	 * The stored flag goes from 0 to 1 before the dialog shows, so the finish dialog appears at
	 * most once while that preference keeps its value.
	 */
	private void showFinishDialog() {
		int showFlg = SharePreferenceUtil.getCalendarShowFlg(mContext);
		if (showFlg == 0) {
			SharePreferenceUtil.putCalendarShowFlg(mContext, 1);
			DialogUtil.getInstance().findCourseFinishDialog(mContext, planId, "jumpflg", new DialogUtil.onCallBackListener() {

				@Override
				public void onCallBack(DialogInterface dialog, int which) {
					jumpToCanlendarAction();
				}
			});
		}
	}

	/**
	 * Finishes and forgets the plan screens held in SportQApplication so the calendar is not
	 * stacked above them, then opens SportsCalendar for the current user.
	 */
	private void jumpToCanlendarAction() {
		if (SportQApplication.findPlanActivity != null) {
			SportQApplication.findPlanActivity.finish();
			SportQApplication.findPlanActivity = null;
		}
		if (SportQApplication.findNoJoinActivity != null) {
			SportQApplication.findNoJoinActivity.finish();
			SportQApplication.findNoJoinActivity = null;
		}

		Intent intent = new Intent(this, SportsCalendar.class);
		Bundle bundle = new Bundle();
		bundle.putString("userid", SportQApplication.getInstance().getUserID());
		intent.putExtras(bundle);
		startActivity(intent);
		MoveWays.getInstance(this).In();
	}

	/**
	 * closeType 1 returns a refresh result to the caller; 0 follows exiting the plan. Both paths
	 * clear the static reference to this activity, raise the plan-list refresh flag and finish.
	 */
	private void backUp(int closeType) {// 1 finish 0 跳转NoJoin
		try {
			if (closeType != 0) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putBoolean("isRefresh", true);
				// courseListIndex must be numeric; otherwise Integer.valueOf throws, the catch
				// prints it and finish is not reached.
				if (courseListIndex != null) {
					bundle.putInt("index", Integer.valueOf(courseListIndex));
				}
				// Reports "join.action" or "exist.action" when set on this screen, else whatever
				// came in the intent's operate.action extra.
				bundle.putString("operate.action", strOperationAction);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
			} else {
				if (StringUtils.isNull(strJumpFlg)) {
					Intent intent = new Intent(context, FindNoJoinActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("planId", planId);
					bundle.putString("status", "3");
					bundle.putString("index", String.valueOf(0));
					intent.putExtras(bundle);
					startActivity(intent);
					((Activity) context).overridePendingTransition(R.anim.pub_img_left_in, 0);
				}
			}
			SportQApplication.findJoiningInfoActivity = null;
			SportQApplication.mineSportPlanRefleshFlg = true;
			finish();
			whenFinish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * "0" opens the plan menu; any other value opens the share dialog.
	 */
	private void moreAndShareOperate(String strType) {
		// 0 进计划页面 1 分享图片
		if ("0".equals(strType)) {
			final String strShowType = adapter.getStrTrainStatus(); // 状态:1
																	// 开始计划2继续进行计划3加入计划
			DialogUtil.getInstance().findPlanDialog(mContext, new DialogUtil.onCallBackListener() {

				@Override
				public void onCallBack(DialogInterface dialog, int which) {
					// Menu positions depend on status: with "2", 1 exits and 2 closes the menu;
					// otherwise 1 opens the progress screen and 2 exits. Position 0 always
					// downloads all videos.
					switch (which) {
					case 0:
						getPlan_i(); // 下载计划视频
						break;
					case 1:
						if ("2".equals(strShowType)) {
							showExitePlainDialog();
						} else {
							jumpCheckTrainPro();
						}
						break;
					case 2:
						if ("2".equals(strShowType)) {
							dialog.dismiss();
						} else {
							showExitePlainDialog();
						}
						break;
					default:
						break;
					}
				}
			}, strShowType);

		} else {
			// The share dialog is built once and reused; this activity receives its channel
			// callbacks.
			if (sDialog == null) {
				System.gc();
				sDialog = new SharePlainDialog(mContext);
				sDialog.setListener(this);
			}
			String type;
			// type is "0" only for train type "0"; any other value, including null, counts as "1".
			if ("0".equals(adapter.getTrainType())) {
				type = "0";
			} else {
				type = "1";
			}
			InformationCollectionUtils.readyStrToCollent("p.c.plan", "4", type, planId);
			sDialog.showbindWeiboDialog(TrainJoiningInfoActivity.this, -1, null, 1);
		}
	}

	/**
	 * Requests every video URL of the plan and hands them to startLoaderTrainVideo as a
	 * download-all run; refused while a download is on screen.
	 */
	private void getPlan_i() {
		if (loading_layout.getVisibility() == View.VISIBLE) {
			ToastConstantUtil.showShortText(mContext, "当前正在下载，请完成后再下载");
		} else {
			// Blocks the start button for this run; on success it stays blocked until
			// allVideoDownLoadFinish.
			isOnClick = false;
			DialogUtil.getInstance().creatProgressDialog(mContext, "请稍后...");
			SportQFindModelAPI.getInstance_2(mContext).getPlan_i(planId, new SportQApiCallBack.DownloadAllVideoListener() {

				@Override
				public void reqSuccess(JSONObject jsonObject) {
					try {
						if ("OK".equals(jsonObject.get("rs"))) {
							JSONArray list = jsonObject.getJSONArray("list");
							if (list != null && list.length() > 0) {
								DialogUtil.getInstance().closeDialog();
								allUrlList.clear();
								for (int i = 0; i < list.length(); i++) {
									allUrlList.add(list.getString(i));
								}
								// Counters start at zero so the loop begins with the first URL;
								// index 0 matters only for type "0" runs.
								loadIndex = 0;
								loaderPro = 0;
								startLoaderTrainVideo("1", allUrlList, 0);
								return;
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Reached when the reply is not "OK", the list is empty, or parsing fails; the
					// start button is unblocked again.
					DialogUtil.getInstance().closeDialog();
					isOnClick = true;
				}

				@Override
				public void reqFail() {
					isOnClick = true;
				}
			});
		}

	}

	/**
	 * CheckClickUtil.clickFLg keeps a double tap from opening TrainProgress twice.
	 */
	private void jumpCheckTrainPro() {
		if (!(CheckClickUtil.getInstance().clickFLg)) {
			CheckClickUtil.getInstance().clickFLg = true;
			Intent intent = new Intent(mContext, TrainProgress.class);
			intent.putExtra("planId", planId);
			// noDay is the day after the current one, so train progress "4" gives "5"; a
			// non-numeric value throws.
			int num = Integer.valueOf(adapter.getStrTrainPro()) + 1;
			intent.putExtra("noDay", String.valueOf(num));
			intent.putExtra("planTitle", adapter.getStrTitle());
			intent.putExtra("train.type", adapter.getStrTrainStatus());
			startActivityForResult(intent, 228);
			MoveWays.getInstance(mContext).In();
		}
	}

	/**
	 * Reads the plan id, list index, incoming action and jump flag from the intent, then finds the
	 * views and wires their click handlers.
	 */
	private void initControl() {
		if (getIntent() != null) {
			planId = getIntent().getStringExtra("planId");
			courseListIndex = getIntent().getStringExtra("index");
			strOperationAction = getIntent().getStringExtra("operate.action");
			strJumpFlg = getIntent().getStringExtra("jump.flg");
		}
		// Four processors give a pool of five threads; the pool must exist before any download
		// starts.
		int cpuNums = Runtime.getRuntime().availableProcessors();
		threadPool = Executors.newFixedThreadPool(cpuNums + 1);
		title_hint = (TextView) findViewById(R.id.title_hint);
		share_btn = (RelativeLayout) findViewById(R.id.share_btn);

		return_img = (TextView) findViewById(R.id.return_img);

		more_btn = (RelativeLayout) findViewById(R.id.more_btn);
		more_btn.setOnClickListener(this);
		share_btn.setOnClickListener(this);

		restart_exist_layout = (LinearLayout) findViewById(R.id.restart_exist_layout);
		restart_train_btn = (TextView) findViewById(R.id.restart_train_btn);
		restart_train_btn.setOnClickListener(this);
		exist_train_btn = (TextView) findViewById(R.id.exist_train_btn);
		exist_train_btn.setOnClickListener(this);
		start_train_btn = (TextView) findViewById(R.id.start_train_btn);
		start_train_btn.setOnClickListener(this);
		loading_layout = (RelativeLayout) findViewById(R.id.loading_layout);
		download_pro = (ProgressBar) findViewById(R.id.download_pro);

		bottom_layout = (RelativeLayout) findViewById(R.id.bottom_layout);
		// Hidden until the first data load, which also keeps the share and more buttons inactive
		// in onClick.
		bottom_layout.setVisibility(View.INVISIBLE);

		share_icon = (ImageView) findViewById(R.id.share_icon);
		more_icon = (ImageView) findViewById(R.id.more_icon);
		cutoff_line = (TextView) findViewById(R.id.cutoff_line);
		train_joining_title_layout = (RelativeLayout) findViewById(R.id.train_joining_title_layout);

		mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", mContext);
		mQQShare = new QQShare(mContext, mQQAuth.getQQToken());

		listview = (ListView) findViewById(R.id.listview);
		listview.setOnScrollListener(this);

		OtherToolsUtil.setTextViewIcon(return_img, 0);
		return_img.setTextColor(getResources().getColor(R.color.white));
		return_img.setOnClickListener(this);
	}

	/**
	 * 按返回键事件处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// back键
			checkDamagedVideo();
			backUp(1);
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results with this request code go to the Weibo SSO handler when a Sina share has created
		// one.
		if (requestCode == 32973) {
			if (mSsoHandler != null) {
				mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		} else if (requestCode == 228) {
			if (data != null) {
				if (OtherToolsUtil.checkNetwork()) {
					refreshLayout();
				}
			}
		}
	}

	/**
	 * Shows the progress dialog, empties the URL list and reloads with a new adapter.
	 */
	private void refreshLayout() {
		DialogUtil.getInstance().creatProgressDialog(mContext, "请稍后...");
		curVUrlList.clear();
		getDataFromService("1");
	}

	/**
	 * Called by the adapter for a day in the list: that day's actions replace the URL list and the
	 * counters reset before starting with its day index.
	 */
	@Override
	public void startTrain(ArrayList<FindCourseActEntity> lstActList, int index) {
		curVUrlList.clear();
		detachmentTrainVideoUrl(lstActList);
		startTrianFlg = false;
		loadIndex = 0;
		loaderPro = 0;
		startTrainAction(index);
	}

	/**
	 * Nothing goes to Sina when the share image cannot be drawn, but the share event is still
	 * passed on.
	 */
	@Override
	public void onShareToSinaBtnClickListener(int postion) {
		File priWeiShare = ShareSinaImgUtil.drawUserSinaImgPlan(mContext, adapter.getEntity(), train);
		if (priWeiShare != null) {
			mSsoHandler = new SsoHandler((Activity) mContext, Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.fitness-app.example"));
			ShareMySportPlainfile.getInstance(mContext).sharesina(adapter.getEntity(), mSsoHandler, priWeiShare);
		}
		InformationCollectionUtils.readyStrToCollent("p.c.share", "7", planId, "0", strTrainType);
	}

	@Override
	public void onShareToWeichatFriBtnClickListener(int postion) {
		ShareMySportPlainfile.getInstance(mContext).shareToWeiChat(false, adapter.getEntity());
		InformationCollectionUtils.readyStrToCollent("p.c.share", "7", planId, "1", strTrainType);
	}

	@Override
	public void onShareToWeichatBtnClickListener(int postion) {
		ShareMySportPlainfile.getInstance(mContext).shareToWeiChat(true, adapter.getEntity());
		InformationCollectionUtils.readyStrToCollent("p.c.share", "7", planId, "2", strTrainType);
	}

	@Override
	public void onShareToQQFriBtnClickListener(boolean shareFlg, int postion) {
		ShareMySportPlainfile.getInstance(mContext).shareqq(true, mQQShare, mQQAuth, adapter.getEntity());
		InformationCollectionUtils.readyStrToCollent("p.c.share", "7", planId, "3", strTrainType);
	}

	@Override
	public void onShareToQQzoneBtnClickListener(boolean shareFlg, int postion) {
		ShareMySportPlainfile.getInstance(mContext).shareqq(false, mQQShare, mQQAuth, adapter.getEntity());
		InformationCollectionUtils.readyStrToCollent("p.c.share", "7", planId, "4", strTrainType);
	}

	@Override
	public void onMobileDefaultMsgBtnClickListener(int postion) {
		// Opens the SMS app with element 1 of planShareText's result as body; "smsto:" with no
		// number leaves the recipient empty.
		Uri smsToUri = Uri.parse("smsto:");
		Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
		String strMsgContent = OtherToolsUtil.planShareText(adapter.getEntity().getJoin_num(), adapter.getEntity().getDiff_grade(), 5, adapter.getEntity().getTitle(), adapter.getEntity().getPlanId())[1];
		mIntent.putExtra("sms_body", strMsgContent);
		mContext.startActivity(mIntent);
		InformationCollectionUtils.readyStrToCollent("p.c.share", "7", planId, "5", strTrainType);
	}

	@Override
	public void onCopyLinkBtnClickListener(int postion) {
		// Builds the plan link from the plan id and copies it through the android.text
		// ClipboardManager.
		String strLink = "http://www.fitness-app.example/splan/" + adapter.getEntity().getPlanId();
		ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(strLink.trim());
		Toast.makeText(mContext, "已复制到剪贴板", Toast.LENGTH_LONG).show();
		InformationCollectionUtils.readyStrToCollent("p.c.share", "7", planId, "6", strTrainType);
	}

	@Override
	public void onDeleteOrExpose(int postion, boolean deleFlag) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Once the list has scrolled past its first item the title bar turns white with dark icons and
	 * shows the plan title; back at the top it turns transparent with light icons and hides the
	 * title.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem >= 1) {
			train_joining_title_layout.setBackgroundColor(getResources().getColor(R.color.white));
			return_img.setTextColor(getResources().getColor(R.color.black));
			share_icon.setImageResource(R.drawable.btn_shareblack);
			more_icon.setImageResource(R.drawable.btn_moreblack);
			title_hint.setVisibility(View.VISIBLE);
			title_hint.setTextColor(getResources().getColor(R.color.black));
			cutoff_line.setVisibility(View.VISIBLE);
		} else {
			train_joining_title_layout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			return_img.setTextColor(getResources().getColor(R.color.white));
			share_icon.setImageResource(R.drawable.cervix_share_icon);
			more_icon.setImageResource(R.drawable.btn_morewhite);

			title_hint.setVisibility(View.INVISIBLE);
			cutoff_line.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Runs before leaving; when a download is unfinished, with progress below max, it stops the
	 * pool and removes that day's folder. It is only called right before backUp(1) finishes the
	 * activity, so the stopped pool is not used again.
	 */
	private void checkDamagedVideo() {
		try {
			if (loading_layout == null || loading_layout.getVisibility() == View.VISIBLE) {
				LogUtils.e("开始删除本地损坏的视频   start");
				int curPro = download_pro.getProgress();
				int maxPro = download_pro.getMax();
				if (curPro != maxPro) {
					// shutdownNow interrupts the running download task before its folder is
					// deleted.
					threadPool.shutdownNow();
					String strTrianFileName = strLoaderFileName;// 第几天
					// The folder is the one the running download in startLoaderTrainVideo fills. The
					// whole day folder is deleted, including files that finished earlier.
					String dirName = Environment.getExternalStorageDirectory() + "/Android/data/com.sportq/train.video/" + strTrianFileName + "/";
					OtherToolsUtil.delAlbumAllFile(dirName, null);
					LogUtils.e("开始删除本地损坏的视频   end");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
