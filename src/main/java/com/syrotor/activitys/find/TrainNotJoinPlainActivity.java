/*
 * Shows a training plan the user has not joined and handles joining, restarting, downloading its
 * videos and sharing it. getInfo fetches the plan into entity and rebuilds the list adapter.
 * getAllTrainVideoUrl turns entity into per-day and whole-plan URL lists plus vHashMap.
 * fastStartTrainAction picks a list, checks the network and confirms, then hands off to
 * loadingTrianVideo. That method downloads the URLs one after another on threadPool and reports
 * progress on the adapter's join button. joinClickFlg and singlejoinClickFlg are false while a
 * download runs. The back paths use them to stop the pool and delete the partly written folder.
 */
package com.syrotor.activitys.find;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.TrainNotJoinPlainAdapter;
import com.syrotor.activitys.find.train.teach.BackgroundMusicAuxiliary;
import com.syrotor.activitys.find.train.teach.SingleTrianTeachActivity;
import com.syrotor.activitys.mine.SportsCalendar;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQFindModelAPI;
import com.syrotor.api.SportQPriLetterAPI;
import com.syrotor.json.TrainInfoDataHandler;
import com.syrotor.model.entity.SingleTrainInfoEntity;
import com.syrotor.model.entity.SingleTrainInfoItemEntity02;
import com.syrotor.model.entity.SingleTrianItemEntity01;
import com.syrotor.model.entity.TrainInfoEntity;
import com.syrotor.share.ShareAllUtil;
import com.syrotor.share.ShareImgUtil;
import com.syrotor.share.ShareTools;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TrainNotJoinPlainActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, SharePlainListener {
	private RelativeLayout title;
	private ListView not_join_listview;
	private TrainNotJoinPlainAdapter adapter;
	private TextView leftbtn;
	private TextView train_not_join_line;
	private RelativeLayout loader;// 下载视频
	private TextView train_not_join_loader_icon;
	private RelativeLayout sharebtn;// 分享
	private TextView train_not_join_share_icon;
	private TextView train_not_join_center;
	private RelativeLayout not_join_stay_layout;
	private RelativeLayout not_join_stay_train_tab_l;
	private TextView not_join_stay_train_tab;
	private TextView train_tab_line;
	private RelativeLayout not_join_stay_fingerpost_tab_l;
	private TextView not_join_stay_fingerpost_tab;
	private TextView fingerpost_tab_line;
	/**
	 * Selected tab: 0 is the training detail tab, 1 the fingerpost tab; setTabColor and
	 * adapter.setViewPage both read it.
	 */
	public int index = 0;
	/**
	 * Starts as an empty entity and is replaced by each successful getInfo response, which may set
	 * it to null.
	 */
	private TrainInfoEntity entity = new TrainInfoEntity();
	private RelativeLayout train_tab_l;
	private TextView train_tab;
	private RelativeLayout fingerpost_tab_l;
	private TextView fingerpost_tab;
	private TextView train_line;
	private TextView fingerpost_line;
	/**
	 * Built by getAllTrainVideoUrl: each key is the offset in allTrainUrlList where a day's URLs
	 * begin, and the value is that day's folder name. Only days with at least one URL get a key.
	 */
	private HashMap<Integer, String> vHashMap = null;
	/**
	 * Folder the current download writes into; the back handlers delete this folder when they
	 * abort a download.
	 */
	private String strTrianFileName;
	/**
	 * Count of download callbacks received so far, compared against maxPro (100 per URL) to detect
	 * the end of a batch.
	 */
	private int loaderPro = 0;
	/**
	 * Index in sinUrlList of the next URL to submit; reset to 0 before each new batch.
	 */
	private int loadIndex = 0;
	private LinearLayout joinbtn;
	private String strTrainUrl = null;
	/**
	 * False while a download of all missing videos runs; reset to true when it ends, is cancelled
	 * or finds no network.
	 */
	public Boolean joinClickFlg = true;
	/**
	 * False while the current day's videos download before opening the teaching screen.
	 */
	public Boolean singlejoinClickFlg = true;
	private String strType;
	private String strPlanId;
	/**
	 * Static so it survives across instances; onResume refetches only when it equals "refresh",
	 * and the next successful fetch shows the finish dialog and clears it.
	 */
	public static String strRefresh = null;
	/**
	 * Every URL of the plan in day order, with each day's background music inserted at that day's
	 * vHashMap offset.
	 */
	private ArrayList<String> allTrainUrlList;
	private File priWeiShare = null;
	private SharePlainDialog sDialog;
	/**
	 * Created in initControl with one thread more than the processor count; the back handlers use
	 * shutdownNow and onDestroy uses shutdown.
	 */
	private ExecutorService threadPool;
	/**
	 * One URL list per day, in day order, so a day number can be used directly as the index.
	 */
	private ArrayList<ArrayList<String>> allDayTrainUrlList;
	/**
	 * The batch being downloaded. For a full download it is the day 0 list object, emptied and
	 * refilled with allTrainUrlList.
	 */
	private ArrayList<String> sinUrlList = null;
	private boolean loadcheck = true;
	/**
	 * Join statuses for which onResume refetches the plan without checking dates.
	 */
	ArrayList<String> joinStatusList = new ArrayList<String>();
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = TrainNotJoinPlainActivity.this;
		// Clears any refresh request left by an earlier instance so the finish dialog does not
		// appear on a fresh open.
		strRefresh = null;
		setContentView(R.layout.train_not_join_plain);
		// Static handle to this screen; both back paths set it to null before finishing.
		SportQApplication.trainNotJoinPlainActivity = this;
		strPlanId = getIntent().getStringExtra("planId");
		joinStatusList.add("0");
		joinStatusList.add("2");
		joinStatusList.add("3");
		// initControl must run first: it finds the views and creates threadPool, which getInfo's
		// callback and the download code use.
		initControl();
		getInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Refetches after a refresh request when the status is 0, 2 or 3, or when it is 1 and
			// compareDate04(last day, system day) returns true.
			if ("refresh".equals(strRefresh)
					&& (joinStatusList.contains(entity.getStrJSta()) || ("1"
							.equals(entity.getStrJSta()) && DateUtils
							.compareDate04(entity.getStrLastDay(),
									entity.getStrSysDay())))) {
				getInfo();
			}
			// Unless a full download is running, recomputes the missing videos so the download
			// icon shows only when some remain. Exceptions in this block are printed and
			// swallowed.
			if (joinClickFlg) {
				fastStartTrainAction(2);
			}
			BackgroundMusicAuxiliary.getInstance(mContext).setPlayBgMusicStatus(
					3, 0);
			CheckClickUtil.getInstance().resetClickFlgValue(300);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 训练明细
		case R.id.train_tab_l:
			// 悬浮层--训练计划Tab键
		case R.id.not_join_stay_train_tab_l: {
			// Both the in-list tab and the sticky overlay tab select tab 0, so the two tab bars
			// stay in step.
			index = 0;
			setTabColor(index);
			adapter.setViewPage(index, entity);
			// IC码
			InformationCollectionUtils.readyStrToCollent01("p.c.plan", "17", "4",
					"0", strPlanId, "s.p.tran.plan");
		}
			break;
		// 指路明灯
		case R.id.fingerpost_tab_l:
			// 悬浮层--指路明灯Tab键
		case R.id.not_join_stay_fingerpost_tab_l: {
			index = 1;
			setTabColor(index);
			adapter.setViewPage(index, entity);
			// IC码
			InformationCollectionUtils.readyStrToCollent01("p.c.plan", "17", "4",
					"1", strPlanId, "s.p.tran.plan");
		}
			break;
		// 参与计划按钮
		case R.id.find_join_plan_layout: {
			// Ignored while either kind of download is running.
			if (joinClickFlg && singlejoinClickFlg) {
				// 0 means not joined: join the plan. 1000 means restart: confirm, then restart.
				// Any other value downloads the current day's videos and opens the teaching
				// screen.
				switch (adapter.getFindBtnFlg()) {
				// 参与计划按钮
				case 0:
					strType = "0";
					participateInTraining(0);
					break;
				// 重新开始计划按钮
				case 1000:
					strType = "1";
					reStartTrainPlan();
					break;
				default:
					// IC码
					InformationCollectionUtils.readyStrToCollent01("p.c.plan",
							"7", "0", strPlanId, "s.p.tran.plan");
					// IC码--下载视频
					InformationCollectionUtils.readyStrToCollent01("p.c.plan",
							"10", "0", "0", strPlanId, "s.p.tran.plan");
					// Resets the batch counters before a single-day download; loadingTrianVideo
					// relies on both starting at 0.
					loaderPro = 0;
					loadIndex = 0;
					singlejoinClickFlg = false;
					fastStartTrainAction(0);
					break;
				}
			}
		}
			break;
		// 返回
		case R.id.train_not_join_left: {
			// A download is in progress, so pending tasks are interrupted and the partly filled
			// folder named by strTrianFileName is deleted.
			if (!joinClickFlg || !singlejoinClickFlg) {
				threadPool.shutdownNow();
				OtherToolsUtil.delAlbumAllFile(Environment
						.getExternalStorageDirectory()
						+ "/Android/data/com.sportq/train.video/"
						+ strTrianFileName, null);
			}
			SportQApplication.trainNotJoinPlainActivity = null;
			finish();
			overridePendingTransition(0, R.anim.pub_img_left_out);
		}
			break;
		// 下载视频
		case R.id.train_not_join_loader: {
			// IC码--下载视频
			InformationCollectionUtils.readyStrToCollent01("p.c.plan", "10", "0",
					"1", strPlanId, "s.p.tran.plan");
			// Resets the counters and marks a full download as running before starting it.
			loaderPro = 0;
			loadIndex = 0;
			joinClickFlg = false;
			fastStartTrainAction(1);
		}
			break;
		// 分享
		case R.id.train_not_join_share:
			// The share dialog is created once and reused for later taps.
			if (sDialog == null) {
				System.gc();
				sDialog = new SharePlainDialog(mContext);
				sDialog.setListener(this);
			}
			sDialog.showbindWeiboDialog(this, -1, entity, 1);
			break;
		default:
			break;
		}
	}

	/**
	 * loadType 2 only refreshes the download icon. 0 downloads the current day and then opens the
	 * teaching screen. 1 downloads every missing video of the plan.
	 */
	private void fastStartTrainAction(final int loadType) {
		if (loadType == 2) {
			// With type 1, only URLs that pass checkVideoExists are kept, so a non-empty vHashMap
			// means something is left to download.
			getAllTrainVideoUrl(1);
			if (vHashMap != null && vHashMap.size() != 0) {
				loader.setVisibility(View.VISIBLE);
			} else {
				loader.setVisibility(View.INVISIBLE);
			}
		} else {
			// 正在下载时不重复处理
			if (adapter != null
					&& "正在下载".equals(adapter.find_join_plan.getText())) {
				return;
			}
			getAllTrainVideoUrl(loadType);
			int index;
			if(loadType == 0){
				// The adapter's join number counts from 1, so join number 3 selects
				// allDayTrainUrlList.get(2).
				index = adapter.getjoinNum() - 1;
			}else{
				if (vHashMap == null || vHashMap.size() == 0) {
					ToastConstantUtil.makeToast(mContext, "当前训练所有视频已经下载到本地");
					return;
				}
				index = 0;
			}
			// The folder name follows the "title + 第 + index + 天" pattern that getAllTrainVideoUrl
			// uses for day names. For a full download it is the first folder in vHashMap, stored
			// under offset 0.
			sinUrlList = allDayTrainUrlList.get(index);
			// 视频资源的文件名称
			strTrianFileName = loadType == 0 ? entity.getTitle() + "第"
					+ index + "天" : vHashMap.get(0);
					// For a full download the list becomes every missing URL of the plan. maxPro
					// is 100 units per URL, so 3 URLs give a progress range of 300.
					if (loadType == 1) {// 全部视频资源
						sinUrlList.clear();
						sinUrlList.addAll(allTrainUrlList);
					}
					// 视频资源的数量
					final int maxPro = sinUrlList.size() * 100;
					// 获取指定的文件夹目录 有不存在的视频资源
					if (OtherToolsUtil.checkHaveNoloaderVideo(strTrianFileName,
							sinUrlList)) {
						// 获取当前手机网络连接类型
						String strNetType = OtherToolsUtil.getAPNType(mContext);
						// When getAPNType returns "-1", the flags are reset, a message is shown
						// and nothing is downloaded.
						if ("-1".equals(strNetType)) {
							singlejoinClickFlg = true;
							joinClickFlg = true;
							ToastConstantUtil.showShortText(mContext,
									R.string.MSG_Q0024);
						} else {
							// 参加计划按钮--改为进度条
							if (loadType == 0) {
								// The single-day download shows its progress on the join button,
								// so the download icon is hidden and the bar is sized to maxPro.
								loader.setVisibility(View.INVISIBLE);
								adapter.find_join_plan.setText("正在下载");
								adapter.setprogress(maxPro);
							}
							// 当前不是wifi网络下载弹窗提醒用户
							if (!"1".equals(strNetType)) {
								// Any network type other than "1" asks for confirmation before
								// downloading.
								DialogUtil.getInstance().showDialog(
										new DialogUtil.BtnClickListener() {
											@Override
											public void onConfirmClick() {
												// A single day starts at once. A full download first
												// shows a second confirmation in loadAllVideoDialog.
												if (loadType == 0) {
													loadingTrianVideo(maxPro,
															loadType);
												} else {
													loadAllVideoDialog(
															maxPro, loadType);
												}
											}

											@Override
											public void onCancleClick() {
												// Cancelling clears both running flags and restores
												// the join button's bar and text.
												singlejoinClickFlg = true;
												joinClickFlg = true;
												if (loadType == 0) {
													adapter.closeprogress();
													adapter.find_join_plan.setText(adapter
															.getStrTrainHint());
												}
											}
										}, mContext, "提示",
										"当前网络环境为非Wi-Fi状态，确定要下载吗？");
							} else {
								// On network type "1" the same split happens without the first
								// confirmation.
								if (loadType == 0) {
									loadingTrianVideo(maxPro, loadType);
								} else {
									loadAllVideoDialog(maxPro, loadType);
								}
							}
						}
					} else {
						// Nothing is missing. A single-day request goes straight to the teaching
						// screen, and a full request reports an error toast.
						if (!singlejoinClickFlg) {
							singlejoinClickFlg = true;
						}
						if (!joinClickFlg) {
							joinClickFlg = true;
						}
						if (loadType == 0) {
							jumpSingleTrainAction();
						} else {
							ToastConstantUtil.makeToast(mContext, "下载全部视频出错");
						}
					}
		}
	}

	/**
	 * After confirmation it scrolls to the top, where the join button row is, and turns that
	 * button into the progress bar before downloading.
	 */
	private void loadAllVideoDialog(final int maxPro, final int loadType) {
		DialogUtil.joiningPlainExitDialog(mContext, "3",
				new DialogUtil.onCallBackListener() {
					@Override
					public void onCallBack(DialogInterface dialog, int which) {
						not_join_listview.setSelection(0);
						loader.setVisibility(View.INVISIBLE);
						adapter.find_join_plan.setText("正在下载");
						adapter.setprogress(maxPro);
						loadingTrianVideo(maxPro, loadType);
					}
				});
	}

	/**
	 * After the restart is confirmed, a progress dialog is shown; the getInfo that
	 * participateInTraining triggers closes it.
	 */
	private void reStartTrainPlan() {
		DialogUtil.joiningPlainExitDialog(mContext, "1",
				new DialogUtil.onCallBackListener() {
					@Override
					public void onCallBack(DialogInterface dialog, int which) {
						DialogUtil.getInstance().creatProgressDialog(mContext,
								"请稍后...");
						participateInTraining(1000);
					}
				});
	}

	/**
	 * Nothing happens without a network. strType, set in onClick before the call, decides the work
	 * done in the callback.
	 */
	private void participateInTraining(final int type) {
		if (OtherToolsUtil.haveNetWork(mContext)) {
			DialogUtil.getInstance().postPlan_c(new DialogUtil.onCallBackListener() {
				@Override
				public void onCallBack(DialogInterface dialog, int which) {
					if (type == 0) {
						// IC码 - 参与计划
						InformationCollectionUtils.readyStrToCollent01(
								"p.c.plan", "2", "0", strPlanId,
								"s.p.tran.plan");
					} else {
						// IC码 - 重新计划
						InformationCollectionUtils.readyStrToCollent01(
								"p.c.plan", "2", "2", strPlanId,
								"s.p.tran.plan");
					}
					// After joining, the adapter is switched to the joined state in place: join
					// number 1, button flag 1, fingerpost tab shown. After a restart the whole
					// plan is fetched again.
					if ("0".equals(strType)) {
						index = 1;
						setTabColor(index);
						SportQApplication.tRefresgFlg = true;
						adapter.setJoinText("1");
						adapter.setjoinNum(1);
						adapter.setFindBtnFlg(1);
						adapter.setViewPage(index, entity);
					} else {
						SportQApplication.tRefresgFlg = true;
						getInfo();
					}
				}
			}, mContext, strPlanId, "0");
		}
	}

	/**
	 * Downloads sinUrlList one URL at a time. The next call is made only from the callback, when
	 * the current file reports 100.
	 */
	private void loadingTrianVideo(final int maxPro, final int loadType) {
		if (loadcheck) {
			loadcheck = false;
		}
		// 下载视频资源(多线程完成)
		if (loadIndex < sinUrlList.size()) {
			// 视频资源的URL
			strTrainUrl = sinUrlList.get(loadIndex);
			// In a full download the folder changes whenever loadIndex reaches a vHashMap offset.
			// With offsets 0 and 3, URLs 0 to 2 go to the first day's folder and 3 onward to the
			// next.
			if (loadType == 1) {
				if (!StringUtils.isNull(vHashMap.get(loadIndex))) {
					strTrianFileName = vHashMap.get(loadIndex);
					LogUtils.d("下一组的名称是：" + loadIndex + "     " + strTrianFileName);
				}
			}
			// Incremented before submitting, so loadIndex equals sinUrlList.size() once the last
			// URL has been sent.
			loadIndex++;
			threadPool.submit(new Thread(new Runnable() {
				@Override
				public void run() {
					ImageUtils.downLoad01(strTrainUrl, strTrianFileName,
							new ImageUtils.DownLoadListener() {
								public void downloadFinish(String path,
										int curPro) {
									if (loaderPro <= maxPro) {
										// Each finished file chains the next one, keeping at most
										// one download active at a time.
										if (curPro == 100) {
											loadingTrianVideo(maxPro, loadType);
										}
										loaderPro++;
										int pro = adapter.find_join_plan_pro
												.getProgress();
										// The bar only moves forward, so a callback with a lower
										// count never rewinds it.
										if (loaderPro > pro) {
											adapter.find_join_plan_pro
													.setProgress(loaderPro);
										}
										// The batch ends after maxPro callbacks with every URL
										// submitted. For 2 URLs that is 200 callbacks with
										// loadIndex at 2.
										if (loaderPro == maxPro
												&& loadIndex == sinUrlList
														.size()) {
											((Activity) mContext)
													.runOnUiThread(new Runnable() {
														@Override
														public void run() {
															// The UI thread clears both running flags and
															// restores the join button before the follow-up
															// action.
															if (!singlejoinClickFlg) {
																singlejoinClickFlg = true;
															}
															if (!joinClickFlg) {
																joinClickFlg = true;
															}
															adapter.closeprogress();
															loader.setVisibility(View.INVISIBLE);
															adapter.find_join_plan
																	.setText(adapter
																			.getStrTrainHint());
															if (loadType == 0) {
																jumpSingleTrainAction();
															} else {
																// After a full download the missing list is
																// recomputed, so the icon stays only if some videos
																// are still absent.
																getAllTrainVideoUrl(1);
																if (vHashMap != null
																		&& vHashMap
																				.size() != 0) {
																	loader.setVisibility(View.VISIBLE);
																} else {
																	loader.setVisibility(View.INVISIBLE);
																	ToastConstantUtil
																			.makeToast(
																					mContext,
																					"下载完毕");
																}
															}
														}
													});
										}
									}
								}
							});
				}
			}));
		}
	}

	/**
	 * Collects the video URLs of the first day only, without removing duplicates. Returns null
	 * when that day has no actions.
	 */
	public ArrayList<String> detachmentTrainVideoUrl() {
		ArrayList<String> urlList = null;
		if (entity != null) {
			// 大计划
			ArrayList<SingleTrainInfoEntity> sinlist = entity.getSinList();
			// 小计划
			ArrayList<SingleTrianItemEntity01> lstActList = sinlist.get(0)
					.getAllActList();
			if (lstActList != null && !lstActList.isEmpty()) {
				urlList = new ArrayList<String>();
				for (SingleTrianItemEntity01 iEntity : lstActList) {
					// 动作列表
					ArrayList<SingleTrainInfoItemEntity02> list = iEntity
							.getList();
					for (SingleTrainInfoItemEntity02 entity02 : list) {
						String url = entity02.getActVideo();
						if (!StringUtils.isNull(url)) {
							urlList.add(url);
						}
					}
				}
			}
		}
		return urlList;
	}

	/**
	 * Colours both tab bars: the sticky overlay and the in-list bar, which is found in the
	 * adapter's cached row view 1. That row must already exist.
	 */
	private void setTabColor(int index) {
		int resColor01;
		int resColor02;
		View view = adapter.getvHashMap().get(1);
		train_tab = (TextView) view.findViewById(R.id.train_tab);
		fingerpost_tab = (TextView) view.findViewById(R.id.fingerpost_tab);
		train_line = (TextView) view.findViewById(R.id.train_tab_line);
		fingerpost_line = (TextView) view.findViewById(R.id.fingerpost_tab_line);
		// The selected tab gets its underline and text_color_s; the other tab gets text_color_sg.
		if (index == 0) {
			fingerpost_tab_line.setVisibility(View.INVISIBLE);
			train_tab_line.setVisibility(View.VISIBLE);
			train_line.setVisibility(View.VISIBLE);
			fingerpost_line.setVisibility(View.INVISIBLE);
			resColor01 = getResources().getColor(R.color.text_color_s);
			resColor02 = getResources().getColor(R.color.text_color_sg);
		} else {
			fingerpost_tab_line.setVisibility(View.VISIBLE);
			train_tab_line.setVisibility(View.INVISIBLE);
			train_line.setVisibility(View.INVISIBLE);
			fingerpost_line.setVisibility(View.VISIBLE);
			resColor01 = getResources().getColor(R.color.text_color_sg);
			resColor02 = getResources().getColor(R.color.text_color_s);
		}
		not_join_stay_train_tab.setTextColor(resColor01);
		not_join_stay_fingerpost_tab.setTextColor(resColor02);
		train_tab.setTextColor(resColor01);
		fingerpost_tab.setTextColor(resColor02);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@SuppressLint("NewApi")
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// getChildAt counts visible children, so this is the second row on screen, not adapter
		// position 1.
		View childView = not_join_listview.getChildAt(1);
		if (childView != null) {
			int top = childView.getTop();
			int height = (int) (OtherToolsUtil.dip2px(mContext, 43) + OtherToolsUtil
					.getReleaseVersion());
			// Once that row's top reaches 43dp plus getReleaseVersion(), the title turns opaque
			// and the sticky tab overlay replaces the in-list join button and tabs.
			if (top <= height) {
				// Runs only when the overlay is not already visible, so repeated scroll callbacks
				// do not redo the switch.
				if (not_join_stay_layout.getVisibility() != View.VISIBLE) {
					title.setBackgroundColor(Color.WHITE);
					leftbtn.setTextColor(Color.BLACK);
					train_not_join_share_icon.setTextColor(Color.BLACK);
					train_not_join_loader_icon.setTextColor(Color.BLACK);
					train_not_join_line.setVisibility(View.VISIBLE);
					train_not_join_center.setVisibility(View.VISIBLE);
					not_join_stay_layout.setVisibility(View.VISIBLE);
					if (index == 0) {
						setTabColor(index);
					} else {
						setTabColor(index);
					}
					// The in-list join button and tabs are looked up once, from the adapter's
					// cached row views 0 and 1.
					if (joinbtn == null) {
						joinbtn = (LinearLayout) adapter.getvHashMap().get(0)
								.findViewById(R.id.find_join_plan_layout);
						View view1 = adapter.getvHashMap().get(1);
						train_tab_l = (RelativeLayout) view1
								.findViewById(R.id.train_tab_l);
						fingerpost_tab_l = (RelativeLayout) view1
								.findViewById(R.id.fingerpost_tab_l);
					}
					joinbtn.setVisibility(View.INVISIBLE);
					train_tab_l.setVisibility(View.INVISIBLE);
					fingerpost_tab_l.setVisibility(View.INVISIBLE);
				}
			} else {
				if (joinbtn == null) {
					joinbtn = (LinearLayout) adapter.getvHashMap().get(0)
							.findViewById(R.id.find_join_plan_layout);
					View view1 = adapter.getvHashMap().get(1);
					train_tab_l = (RelativeLayout) view1
							.findViewById(R.id.train_tab_l);
					fingerpost_tab_l = (RelativeLayout) view1
							.findViewById(R.id.fingerpost_tab_l);
				}
				joinbtn.setVisibility(View.VISIBLE);
				train_tab_l.setVisibility(View.VISIBLE);
				fingerpost_tab_l.setVisibility(View.VISIBLE);

				// Scrolled back below the threshold: the title goes transparent with white icons
				// and the overlay is removed.
				title.setBackgroundColor(Color.TRANSPARENT);
				leftbtn.setTextColor(Color.WHITE);
				train_not_join_share_icon.setTextColor(Color.WHITE);
				train_not_join_loader_icon.setTextColor(Color.WHITE);
				train_not_join_line.setVisibility(View.GONE);
				train_not_join_center.setVisibility(View.GONE);
				not_join_stay_layout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * type 1 keeps only URLs that pass checkVideoExists; any other type keeps all. A URL repeated
	 * within a day is kept once, but one shared by two days is listed for each. Example: two days
	 * with two URLs each and music give allTrainUrlList [m0,u1,u2,m1,u3,u4] and vHashMap {0: day0,
	 * 3: day1}.
	 */
	@SuppressLint("UseSparseArrays")
	private void getAllTrainVideoUrl(int type) {
		// 大计划
		ArrayList<SingleTrainInfoEntity> sinlist = entity.getSinList();
		if (sinlist != null && !sinlist.isEmpty()) {
			// All three structures are rebuilt from scratch, so earlier results are dropped.
			vHashMap = new HashMap<Integer, String>();
			allTrainUrlList = new ArrayList<String>();
			allDayTrainUrlList = new ArrayList<ArrayList<String>>();
			int lastVSize = 0;
			for (int i = 0; i < sinlist.size(); i++) {
				SingleTrainInfoEntity mEntity = sinlist.get(i);
				ArrayList<String> sinTrainUrlList = new ArrayList<String>();
				// 小计划
				ArrayList<SingleTrianItemEntity01> allActUrlList = mEntity
						.getAllActList();
				String strTrainName = entity.getTitle() + "第" + i + "天";
				for (SingleTrianItemEntity01 mEntity01 : allActUrlList) {
					// 动作列表
					ArrayList<SingleTrainInfoItemEntity02> list = mEntity01
							.getList();
					for (SingleTrainInfoItemEntity02 entity02 : list) {
						String url = entity02.getActVideo();
						if (!StringUtils.isNull(url)
								&& !sinTrainUrlList.contains(url)) {
							if (type == 1) {
								if (OtherToolsUtil.checkVideoExists(
										strTrainName, url)) {
									allTrainUrlList.add(url);
									sinTrainUrlList.add(url);
								}
							} else {
								allTrainUrlList.add(url);
								sinTrainUrlList.add(url);
							}
						}
					}
				}
				allDayTrainUrlList.add(sinTrainUrlList);
				// Days with no URLs get no vHashMap entry. allDayTrainUrlList keeps one list per
				// day, so its indices match day numbers.
				if (sinTrainUrlList != null && !sinTrainUrlList.isEmpty()) {
					// Background music is added only for days with at least one video, at the head
					// of the day list and at the day's offset in the plan list.
					String strBgMusic = mEntity.getBgm();
					if (!StringUtils.isNull(strBgMusic)) {
						sinTrainUrlList.add(0, strBgMusic);
						allTrainUrlList.add(lastVSize, strBgMusic);
					}
					vHashMap.put(lastVSize, strTrainName);
					// The next day's offset counts the music entry, keeping vHashMap keys aligned
					// with allTrainUrlList.
					lastVSize += sinTrainUrlList.size();
				}
			}
		}
	}

	private void jumpSingleTrainAction() {
		// Opens the teaching screen only while this activity is on top, so a download that
		// finishes after the user has left does not start it.
		if (OtherToolsUtil.getTopActivity((Activity) mContext).contains(
				TrainNotJoinPlainActivity.class.getSimpleName())) {
			Intent intent = new Intent(this, SingleTrianTeachActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("str.plan.id", strPlanId);
			bundle.putString("jump.flg", "train.jump");
			bundle.putSerializable("train.info", entity);
			int trainPro = 0;
			// Progress defaults to 0 when getSp_fd_nums is empty; otherwise it is parsed with
			// Integer.valueOf.
			if (entity != null && !StringUtils.isNull(entity.getSp_fd_nums())) {
				trainPro = Integer.valueOf(entity.getSp_fd_nums());
			}
			bundle.putInt("train.pro", trainPro);
			bundle.putString("train.name", entity.getTitle());
			bundle.putString("train.all.day", entity.getCost_time());
			intent.putExtras(bundle);
			this.startActivity(intent);
			overridePendingTransition(R.anim.pub_img_left_in, 0);
		}
	}

	// 读取计划详情
	private void getInfo() {
		// 读取计划详情数据
		if (OtherToolsUtil.haveNetWork(mContext)) {
			// Without a network no request is made and the screen keeps its current entity.
			SportQFindModelAPI.getInstance(mContext).postPlan_q(
					new SportQApiCallBack.SingleTrainListener() {
						public void reqSuccess(TrainInfoDataHandler.SingleTrainDataResult result) {
							// 关闭加载进度条
							DialogUtil.getInstance().closeDialog();
							// 弹出课程完成窗口
							if (!StringUtils.isNull(strRefresh)) {
								// A pending refresh request shows the completion dialog once, then
								// is cleared.
								showFinishDialog();
								strRefresh = null;
							}
							entity = result.getEntity();
							if (entity != null) {
								// Refreshes the download icon from the new entity; this step uses
								// only the loader view, not the adapter.
								fastStartTrainAction(2);
								// 标题
								train_not_join_center.setText(entity.getTitle());
								// A new adapter is built for each response, so the adapter field
								// is null until the first successful fetch.
								adapter = new TrainNotJoinPlainAdapter(
										mContext, entity);
								adapter.setListener(TrainNotJoinPlainActivity.this);
								not_join_listview.setAdapter(adapter);
								// 标记tab选中项
								if ("3".equals(entity.getStrJSta())) {
									// Status 3 selects the training tab and any other status the
									// fingerpost tab. The colours follow on the next setTabColor
									// call.
									index = 0;
								} else {
									index = 1;
								}
							}
						}

						public void reqFail() {
							// 关闭加载进度条
							DialogUtil.getInstance().closeDialog();
						}
					}, strPlanId);
		}
	}

	/**
	 * 弹出课程完成提示窗口
	 */
	private void showFinishDialog() {
		// A stored flag of 0 means the dialog has not been shown. It is set to 1 first, so the
		// dialog appears at most once.
		int showFlg = SharePreferenceUtil
				.getCalendarShowFlg(mContext);
		if (showFlg == 0) {
			SharePreferenceUtil.putCalendarShowFlg(
					mContext, 1);
			// 提示窗口
			DialogUtil.getInstance().findCourseFinishDialog(mContext,
					strPlanId, "jumpflg", new DialogUtil.onCallBackListener() {
						@Override
						public void onCallBack(DialogInterface dialog,
								int which) {
							// 内容区页面跳转
							jumpToCanlendarAction();
						}
					});
		}
	}

	/**
	 * 内容区页面跳转
	 */
	private void jumpToCanlendarAction() {
		Intent intent = new Intent(this, SportsCalendar.class);
		Bundle bundle = new Bundle();
		bundle.putString("userid", SportQApplication.getInstance().getUserID());
		intent.putExtras(bundle);
		startActivity(intent);
		MoveWays.getInstance(this).In();
	}

	private void initControl() {
		// Created empty so sinUrlList is never null before the first download.
		sinUrlList = new ArrayList<String>();
		title = (RelativeLayout) findViewById(R.id.title);
		train_not_join_line = (TextView) findViewById(R.id.train_not_join_line);
		leftbtn = (TextView) findViewById(R.id.train_not_join_left);
		leftbtn.setOnClickListener(this);
		train_not_join_center = (TextView) findViewById(R.id.train_not_join_center);
		OtherToolsUtil.setTextIcon(leftbtn, 24);
		loader = (RelativeLayout) findViewById(R.id.train_not_join_loader);
		train_not_join_loader_icon = (TextView) findViewById(R.id.train_not_join_loader_icon);
		OtherToolsUtil.setTextIcon(train_not_join_loader_icon, 121);
		loader.setOnClickListener(this);
		sharebtn = (RelativeLayout) findViewById(R.id.train_not_join_share);
		sharebtn.setOnClickListener(this);
		train_not_join_share_icon = (TextView) findViewById(R.id.train_not_join_share_icon);
		OtherToolsUtil.setTextIcon(train_not_join_share_icon, 116);
		not_join_listview = (ListView) findViewById(R.id.not_join_listview);
		// 悬浮层
		not_join_stay_layout = (RelativeLayout) findViewById(R.id.not_join_stay_layout);
		// 第悬浮层1个TAB按钮
		not_join_stay_train_tab_l = (RelativeLayout) findViewById(R.id.not_join_stay_train_tab_l);
		not_join_stay_train_tab = (TextView) findViewById(R.id.not_join_stay_train_tab);
		train_tab_line = (TextView) findViewById(R.id.not_join_stay_train_tab_line);
		not_join_stay_train_tab.setTextColor(getResources().getColor(
				R.color.text_color_s));
		not_join_stay_train_tab_l.setOnClickListener(this);
		// 第悬浮层2个TAB按钮
		not_join_stay_fingerpost_tab_l = (RelativeLayout) findViewById(R.id.not_join_stay_fingerpost_tab_l);
		not_join_stay_fingerpost_tab = (TextView) findViewById(R.id.not_join_stay_fingerpost_tab);
		not_join_stay_fingerpost_tab_l.setOnClickListener(this);
		fingerpost_tab_line = (TextView) findViewById(R.id.not_join_stay_fingerpost_tab_line);
		not_join_listview.setOnScrollListener(this);

		// The pool is sized to processor count plus one, although loadingTrianVideo keeps only one
		// download active at a time.
		int cpuNums = Runtime.getRuntime().availableProcessors();
		threadPool = Executors.newFixedThreadPool(cpuNums+1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// shutdown lets a queued download finish, unlike shutdownNow in the back handlers.
		threadPool.shutdown();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// The folder is deleted only while a full download is running, since this check reads
			// joinClickFlg alone.
			if (!joinClickFlg) {
				threadPool.shutdownNow();
				String dirName = Environment.getExternalStorageDirectory()
						+ "/Android/data/com.sportq/train.video/"
						+ strTrianFileName;
				OtherToolsUtil.delAlbumAllFile(dirName, null);
				LogUtils.e("开始删除本地损坏的视频   end");
			}
			SportQApplication.trainNotJoinPlainActivity = null;
			finish();
			overridePendingTransition(0, R.anim.pub_img_left_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	// 分享给微博好友
	@Override
	public void onShareToSinaBtnClickListener(int postion) {
		// The Weibo share image is drawn once and reused for later shares from this screen.
		if (priWeiShare == null) {
			SingleTrainInfoEntity sEntity = new SingleTrainInfoEntity();
			sEntity.setTrainPart(entity.getTrainPart());
			priWeiShare = ShareImgUtil.drawUserSinaImgPlan(
					mContext, entity, sEntity, "0");
		}
		// The channel code passed to sharePlanInfo differs from the collection code: Weibo 0,
		// WeChat moments 1, WeChat friend 2, QQ friend 3, QQ zone 4, SMS 10, copy link 11.
		ShareAllUtil.sharePlanInfo(mContext, 0, entity, priWeiShare, shareBack);
		InformationCollectionUtils.readyStrToCollent01("p.c.share",
				"7", strPlanId, "0", "0", "s.p.tran.plan");
	}
	
	// 分享到微信朋友圈
	@Override
	public void onShareToWeichatFriBtnClickListener(int postion) {
		InformationCollectionUtils.readyStrToCollent01("p.c.share",
				"7", strPlanId, "1", "0", "s.p.tran.plan");
		ShareAllUtil.sharePlanInfo(mContext, 1, entity, null, shareBack);
	}

	// 分享到微信好友
	@Override
	public void onShareToWeichatBtnClickListener(int postion) {
		InformationCollectionUtils.readyStrToCollent01("p.c.share",
				"7", strPlanId, "2", "0", "s.p.tran.plan");
		ShareAllUtil.sharePlanInfo(mContext, 2, entity, null, shareBack);
	}
	
	// 分享给QQ好友
	@Override
	public void onShareToQQFriBtnClickListener(boolean shareFlg,int postion) {
		InformationCollectionUtils.readyStrToCollent01("p.c.share",
				"7", strPlanId, "3", "0", "s.p.tran.plan");
		ShareAllUtil.sharePlanInfo(mContext, 3, entity, null, shareBack);
	}
	
	// 分享到QQ空间
	@Override
	public void onShareToQQzoneBtnClickListener(boolean shareFlg,int postion) {
		InformationCollectionUtils.readyStrToCollent01("p.c.share",
				"7", strPlanId, "4", "0", "s.p.tran.plan");
		ShareAllUtil.sharePlanInfo(mContext, 4, entity, null, shareBack);
	}

	// 手机默认短信分享
	@Override
	public void onMobileDefaultMsgBtnClickListener(int postion) {
		InformationCollectionUtils.readyStrToCollent01("p.c.share",
				"7", strPlanId, "5", "0", "s.p.tran.plan");
		ShareAllUtil.sharePlanInfo(mContext, 10, entity, null, shareBack);
	}

	// 复制链接
	@Override
	public void onCopyLinkBtnClickListener(int postion) {
		InformationCollectionUtils.readyStrToCollent01("p.c.share",
				"7", strPlanId, "6", "0", "s.p.tran.plan");
		ShareAllUtil.sharePlanInfo(mContext, 11, entity, null, shareBack);
	}

	@Override
	public void onDeleteOrExpose(int index, boolean flg) {
	}

	/**
	 * Forwards the result to the Weibo SSO handler when the request code matches and a handler
	 * exists.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 微博SSO授权回调
		if (requestCode == 32973
				&& ShareTools.mSsoHandler != null) {
			ShareTools.mSsoHandler.authorizeCallBack(requestCode, resultCode,
					data);
		}
	}
	
	/**
	 * On a successful response it shares to channel 0 again with the stored image and no callback,
	 * so the chain stops there.
	 */
	private SportQPriLetterAPI.ChatCallback shareBack = new SportQPriLetterAPI.ChatCallback() {
		@Override
		public void onResponse(int requestCode, Object object) {
			ShareAllUtil.sharePlanInfo(mContext, 0, entity, priWeiShare, null);
		}

		@Override
		public void onErrorResponse(int requestCode, Object object) {
		}
	};
	
	/**
	 * Returns the adapter's join number, which fastStartTrainAction reduces by one to get the day
	 * index.
	 */
	public int getjoinNum(){
		return adapter.getjoinNum();
	}
}
