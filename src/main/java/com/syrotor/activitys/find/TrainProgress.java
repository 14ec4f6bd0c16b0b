/*
 * Shows the day-by-day progress of one training plan and starts a chosen day's video course.
 * onCreate reads the plan id, title and current day from the intent, then requests the plan's days
 * from the server. setDataForPage inflates one expandable row per day, each with a preview strip
 * of its actions and a start button. Starting a day collects its video URLs into curVUrlList,
 * downloads those that checkVideoExists flags one at a time on threadPool while a bottom progress
 * bar fills, and then intentVideoCourse opens TrainVideoTeachActivity. Leaving while that bar
 * shows an unfinished download stops the pool and deletes the day's folder.
 */
package com.syrotor.activitys.find;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.find.train.teach.TrainVideoTeachActivity;
import com.syrotor.api.SportApiRequestListener;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQFindModelAPI;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.json.FindJoiningHandler;
import com.syrotor.json.FindMaximHandler;
import com.syrotor.json.JsonResult;
import com.syrotor.model.entity.FindCourseActEntity;
import com.syrotor.model.entity.FindDayPlanEntity;
import com.syrotor.utils.AnimUtil;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TrainProgress extends BaseActivity {

	/**
	 * Set to this activity in onCreate and used wherever a Context is needed, including the cast
	 * to Activity when opening the action preview.
	 */
	private Context context;
	private LayoutInflater lInflater = null;
	private LinearLayout train_list;
	private TextView title, left_btn, progress_hint;
	private ExecutorService threadPool;
	/**
	 * 从上一个Activity传递过来的参数
	 */
	private String noDay = null, planId = null, planTitle = null;

	/**
	 * 本地的变量
	 */
	private String strActionNum = null, strTrainAllDay = null;
	/**
	 * Video URLs of the day whose start button was pressed last. detachmentTrainVideoUrl refills
	 * it and the download and launch steps read it, so only one day's list exists at a time.
	 */
	private ArrayList<String> curVUrlList = new ArrayList<String>();
	/**
	 * Latch that lets intentVideoCourse run its launch once per start press. The start button
	 * clears it before each new attempt and intentVideoCourse sets it on entry.
	 */
	private boolean startTrianFlg = false;
	/**
	 * Folder name for the chosen day's videos, built as planTitle + 第 + (no_day − 1) + 天.
	 * checkDamagedVideo also uses it to find the folder to delete.
	 */
	private String strTFileName = null;

	private ProgressBar download_pro;

	private RelativeLayout bottom_layout;

	/**
	 * loadIndex is the position of the next URL to download in the current list, and loaderPro
	 * counts download callbacks against maxPro. Both start at 0 with the activity and are shared
	 * by every download task.
	 */
	private int loadIndex = 0, loaderPro = 0;

	/**
	 * URL of the video being downloaded, written just before its task is submitted and read inside
	 * that task.
	 */
	private String strTrainUrl = null;

	@SuppressLint({ "NewApi", "InlinedApi" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// The layout must be set before initControl looks up its views. initControl must run
		// before the request so that planId and lInflater are ready when the response arrives.
		setContentView(R.layout.train_progress);
		initControl();
		getDataFormService();
	}

	protected void onResume() {
		super.onResume();
		// Clears the shared click latch that is set when an action preview opens, so previews can
		// be tapped again after returning to this screen.
		CheckClickUtil.getInstance().clickFLg = false;
	};

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.left_btn:
			// Must run before finish so that an unfinished download is stopped and its partial
			// folder removed.
			checkDamagedVideo();
			this.finish();
			whenFinish();
			break;
		}
	}

	/**
	 * 页面的数据的请求
	 * 
	 */
	private void getDataFormService() {
		// Without a network nothing is requested, the list stays empty and no message is shown.
		if (OtherToolsUtil.haveNetWork(context)) {
			// 调用获取训练完成进度api
			SportQFindModelAPI.getInstance_2(mContext).getPlan_h(planId,
					new SportApiRequestListener() {
						// The result is cast to FindJoiningResult before the rows are built from
						// it.
						@Override
						public void reqSuccess(JsonResult jsondata) {
							/**
							 * 设置对应的数据
							 */
							setDataForPage((FindJoiningHandler.FindJoiningResult) jsondata);
						}

						@Override
						public void reqFail() {
							DialogUtil.getInstance().closeDialog();
							// 服务连接失败
							ToastConstantUtil.makeToast(context, "当前网络不佳 ，请稍后再试");
						}
					});
		}
	}

	/**
	 * 设置对应的数据
	 * 
	 * @param mResult
	 *            数据
	 */
	private void setDataForPage(FindJoiningHandler.FindJoiningResult mResult) {
		// The loading dialog is closed first so it disappears even when the result is null or
		// holds no days.
		DialogUtil.getInstance().closeDialog();
		if (mResult != null) {
			// 获取参加的训练计划的数据
			ArrayList<FindDayPlanEntity> entityList = mResult.getfEntities();
			if (entityList != null && !entityList.isEmpty()) {
				// 获取本训练的总天数
				strTrainAllDay = String.valueOf(entityList.size());
				for (int i = 0; i < entityList.size(); i++) {
					// 每一天计划的实体类
					FindDayPlanEntity itemEntity = entityList.get(i);
					// 获取对应训练一天计划的item的布局
					View view = lInflater.inflate(
							R.layout.train_joininginfo_item03_item, null);
					ImageView train_lock = (ImageView) view
							.findViewById(R.id.train_lock);
					TextView train_day = (TextView) view
							.findViewById(R.id.train_day);
					ImageView train_course = (ImageView) view
							.findViewById(R.id.train_course);
					TextView calorie_min_action = (TextView) view
							.findViewById(R.id.calorie_min_action);
					/**
					 * 预览动作的父容器
					 */
					LinearLayout train_preview_layout = (LinearLayout) view
							.findViewById(R.id.train_preview_layout);
					/**
					 * 开始训练的按钮
					 */
					TextView start_train = (TextView) view
							.findViewById(R.id.start_train);

					RelativeLayout curtrain_layout = (RelativeLayout) view
							.findViewById(R.id.curtrain_layout);

					String strStatus = itemEntity.getStrStat();
					train_lock.setVisibility(View.VISIBLE);
					// When the current day is "1" the server status is ignored. Only the first row
					// shows the in-progress icon and a usable start button, and every later row is
					// greyed and tagged no.click.
					if ("1".equals(noDay)) {
						if (i == 0) {
							train_lock
									.setImageResource(R.drawable.find_finishing);
							start_train
									.setBackgroundResource(R.drawable.setting_about_selector);
							start_train.setTag("click");
						} else {
							train_lock
									.setImageResource(R.drawable.find_nofinish);
							start_train
									.setBackgroundColor(getResources()
											.getColor(R.color.text_color_sg));
							start_train.setTag("no.click");
						}
					} else {
						// Otherwise each row follows its own status. "2" gives the finished icon
						// and "1" the in-progress icon, both clickable. "3" or "0" give the
						// not-finished icon, a grey background and the no.click tag. Any other
						// status leaves the icon and tag as inflated.
						if ("2".equals(strStatus)) {
							train_lock
									.setImageResource(R.drawable.find_finished);
							start_train
									.setBackgroundResource(R.drawable.setting_about_selector);
							start_train.setTag("click");
						} else if ("3".equals(strStatus)
								|| "0".equals(strStatus)) {
							train_lock
									.setImageResource(R.drawable.find_nofinish);
							start_train
									.setBackgroundColor(getResources()
											.getColor(R.color.text_color_sg));
							start_train.setTag("no.click");
						} else if ("1".equals(strStatus)) {
							train_lock
									.setImageResource(R.drawable.find_finishing);
							start_train
									.setBackgroundResource(R.drawable.setting_about_selector);
							start_train.setTag("click");
						}
					}
					calorie_min_action.setTypeface(SportQApplication
							.getInstance().getFontFace());
					// Builds one stats line from three glyphs in SportQApplication.charArry, drawn
					// with the app font set above, each followed by a value: minutes, action count
					// and calories, e.g. glyph 20分钟, glyph 8个动作, glyph 150大卡.
					StringBuilder strBuilder = new StringBuilder();
					strBuilder.append(new StringBuilder(
							String.valueOf(SportQApplication.charArry[1]))
							.append(" ").append(itemEntity.getCost_time())
							.append("分钟    ").toString());
					strBuilder
							.append(String
									.valueOf(new StringBuilder(
											String.valueOf(SportQApplication.charArry[114]))
											.append("  ")
											.append(itemEntity.getAct_num())
											.append("个动作    ").toString()));
					strBuilder.append(new StringBuilder(String
							.valueOf(SportQApplication.charArry[3])).append(" ")
							.append(itemEntity.getCalorie()).append("大卡")
							.toString());
					calorie_min_action.setText(strBuilder.toString());
					String strNoDay = itemEntity.getNo_day();
					// The day label is set only when no_day is present, so a missing value keeps
					// the layout's text.
					if (!StringUtils.isNull(strNoDay)) {
						train_day.setText("第" + strNoDay + "天");
					}

					train_course.setVisibility(View.VISIBLE);
					// Each day's preview strip starts collapsed; the row header toggles it open.
					train_preview_layout.setVisibility(View.GONE);
					addActionByEvertDay(itemEntity, train_preview_layout);

					LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					int padding = OtherToolsUtil.dip2px(context, 15);
					// Rows after the first get a 15 dp top margin, so days are spaced apart with
					// no gap above the first.
					if (i != 0) {
						llp.topMargin = padding;
					} else {
						llp.topMargin = 0;
					}
					int padding03 = OtherToolsUtil.dip2px(context, 13);
					int padding04 = OtherToolsUtil.dip2px(context, 3);
					/**
					 * 设置item的点击事件
					 */
					curtrain_layout.setVisibility(View.VISIBLE);
					train_preview_layout.setPadding(padding03, padding04,
							padding03, padding03);
					String strActNum = itemEntity.getAct_num();

					/**
					 * 点击事件的处理
					 */
					curTrainItemClickAction(curtrain_layout,
							train_preview_layout, start_train, itemEntity, i,
							strActNum, train_course);
					/**
					 * 添加进训练列表之中
					 */
					train_list.addView(view, llp);
				}
			} else {
				strTrainAllDay = "0";
			}
		}
	}

	/**
	 * 往LinearLayout容器之中添加本天动作预览的东东
	 * 
	 * @param itemEntity
	 */
	private void addActionByEvertDay(FindDayPlanEntity itemEntity,
			LinearLayout train_preview_layout) {
		// Adds one card per action; a null or empty action list leaves the strip empty.
		ArrayList<FindCourseActEntity> lstAct = itemEntity.getLstAct();
		if (lstAct != null && !lstAct.isEmpty()) {
			int size = lstAct.size();
			for (int j = 0; j < size; j++) {
				final int index = j;

				// Each card is half the screen width with a 0.563 height ratio, e.g. a 1080 px
				// screen gives 540 × 304 px. The same size is used for the icon overlay and for
				// the image request.
				int iWidth = (int) (SportQApplication.displayWidth * 0.5);
				int singleH = (int) (iWidth * 0.563);
				FindCourseActEntity iEntity = lstAct.get(j);
				View view = lInflater.inflate(
						R.layout.find_plan_info_item_img_layout, null);

				SportQImageView find_info_item_img = (SportQImageView) view
						.findViewById(R.id.find_info_item_img);
				TextView plan_info_item_icon = (TextView) view
						.findViewById(R.id.plan_info_item_icon);
				// 使用字体
				plan_info_item_icon.setTypeface(SportQApplication.getInstance()
						.getFontFace());
				plan_info_item_icon.setText(String
						.valueOf(charArry[114]));
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						iWidth, singleH);
				plan_info_item_icon.setLayoutParams(params);
				TextView find_info_item_act = (TextView) view
						.findViewById(R.id.find_info_item_act);
				TextView find_info_item_act_num = (TextView) view
						.findViewById(R.id.find_info_item_act_num);

				/**
				 * 加载图片
				 */
				String imgUrl = iEntity.getActVideoSimg();
				// The image is requested only for a non-empty URL. If loading fails, the image
				// view is hidden.
				if (imgUrl != null && !"".equals(imgUrl)) {
					find_info_item_img.setVisibility(View.VISIBLE);
					find_info_item_img.reset();
					find_info_item_img.loadCourseImg(
							imgUrl,
							iWidth,
							singleH,
							new QueueCallback() {

								@Override
								public void onResponse(Object response) {

								}

								@Override
								public void onErrorResponse() {
									find_info_item_img
											.setVisibility(View.GONE);
								}
							});
				}

				LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
						iWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
				int padding = OtherToolsUtil.dip2px(context, 15);
				// Every card except the last gets a 15 dp right margin. The two-card branch
				// produces the same spacing: the first card has the margin and the second has
				// none.
				if (size == 2) {
					if (j == 0) {
						llp.setMargins(0, 0, padding, 0);
					} else {
						llp.setMargins(0, 0, 0, 0);
					}
				} else {
					if (j == (size - 1)) {
						llp.setMargins(0, 0, 0, 0);
					} else {
						llp.setMargins(0, 0, padding, 0);
					}
				}
				find_info_item_act.setText(iEntity.getActExpTitle());
				String sec = iEntity.getStrCSecs();
				// Timed actions show seconds and sets, e.g. 30 and 3 give 30''x3. When seconds are
				// null or "0", the loop count is shown instead, e.g. 12 and 3 give 12x3.
				if (!"0".equals(sec) && sec != null) {
					find_info_item_act_num.setText(new StringBuilder(String
							.valueOf(iEntity.getStrCSecs())).append("''")
							.append("x").append(iEntity.getActgrp_num())
							.toString());
				} else {
					find_info_item_act_num.setText(new StringBuilder(String
							.valueOf(iEntity.getActloop_num())).append("x")
							.append(iEntity.getActgrp_num()).toString());
				}
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The shared clickFLg latch stops a second preview from opening on a
						// double tap, and onResume clears it. The preview receives the whole day's
						// list plus this card's position.
						if (!CheckClickUtil.getInstance().clickFLg) {
							CheckClickUtil.getInstance().clickFLg = true;
							Intent intent = new Intent(context,
									FindActionPreviewActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("actEntities", lstAct);
							bundle.putInt("position", index);
							bundle.putInt("openindex", 1);
							intent.putExtras(bundle);
							((Activity) context).startActivity(intent);
							MoveWays.getInstance(context).In();
						}
					}
				});
				train_preview_layout.addView(view, llp);
			}
		}
	}

	private void curTrainItemClickAction(RelativeLayout curtrain_layout,
			final LinearLayout train_preview_layout,
			final TextView start_train, final FindDayPlanEntity itemEntity,
			final int index, final String strMActNum,
			final ImageView train_course) {
		if (curtrain_layout != null && start_train != null) {
			curtrain_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the header toggles the preview strip and the start button together
					// and animates the arrow to match.
					if (train_preview_layout.getVisibility() != View.VISIBLE) {
						train_preview_layout.setVisibility(View.VISIBLE);
						start_train.setVisibility(View.VISIBLE);
						AnimUtil.showArrowHeadAnim(train_course);
						AnimationUtils.loadAnimation(context,
								R.anim.water_mark_roll_down);
					} else {
						train_preview_layout.setVisibility(View.GONE);
						start_train.setVisibility(View.GONE);
						AnimUtil.hideArrowHeadAnim(train_course);
						AnimationUtils.loadAnimation(context,
								R.anim.water_mark_roll_up);
					}
				}
			});
			start_train.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag set in setDataForPage decides whether the day may start; a no.click
					// row ignores the tap.
					String strTag = start_train.getTag().toString();
					if (!"no.click".equals(strTag)) {
						ArrayList<FindCourseActEntity> lstList = itemEntity
								.getLstAct();
						// The day's URLs must be gathered before startTrainAction, because both
						// the file check and the download read curVUrlList. startTrianFlg is
						// cleared so this attempt can reach the launch step.
						detachmentTrainVideoUrl(lstList);
						startTrianFlg = false;
						startTrainAction(itemEntity);
					}
				}
			});
		}
	}

	/**
	 * 开始训练动作
	 * 
	 * @param itemEntity
	 */
	private void startTrainAction(final FindDayPlanEntity itemEntity) {
		// The folder name uses the previous day number, e.g. planTitle "Plan" and no_day "3" give
		// Plan第2天. A non-numeric no_day throws NumberFormatException here.
		strTFileName = new StringBuilder(String.valueOf(planTitle)).append("第")
				.append(Integer.valueOf(itemEntity.getNo_day()).intValue() - 1)
				.append("天").toString();
		// When checkHaveNoloaderVideo returns true, the network type decides what happens. "-1"
		// only shows a toast, "1" downloads at once, and any other type first asks for
		// confirmation with a non-Wi-Fi warning. Otherwise the course opens without downloading.
		if (OtherToolsUtil.checkHaveNoloaderVideo(strTFileName, curVUrlList)) {
			String strNetType = OtherToolsUtil.getAPNType(mContext);
			if ("-1".equals(strNetType)) {
				ToastConstantUtil.showShortText(mContext, R.string.MSG_Q0024);
			} else if (!"1".equals(strNetType)) {
				DialogUtil.getInstance().showDialog(
						new DialogUtil.BtnClickListener() {
							@Override
							public void onConfirmClick() {
								startLoaderTrainVideo(curVUrlList, itemEntity);
							}
							@Override
							public void onCancleClick() {}
						},
						mContext, "提示", "当前网络环境为非Wi-Fi状态，确定要下载吗？");
			} else {
				startLoaderTrainVideo(curVUrlList, itemEntity);
			}
		} else {
			intentVideoCourse(itemEntity);
		}
	}

	/**
	 * 从Action对象集合之中分离出视频的集合
	 * 
	 * @param lstActList
	 *            训练动作对象
	 */
	private void detachmentTrainVideoUrl(
			ArrayList<FindCourseActEntity> lstActList) {
		// Refills curVUrlList and skips empty URLs. A null or empty list leaves it empty.
		curVUrlList.clear();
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
	 * 下载对应的训练视频
	 * 
	 * @param urlList
	 *            视频集合
	 */
	private void startLoaderTrainVideo(ArrayList<String> urlList,
			final FindDayPlanEntity itemEntity) {
		// A visible progress bar means a download is already running, so a second start press is
		// ignored.
		if (bottom_layout.getVisibility() == View.VISIBLE) {
			return;
		}
		// 训练视频的文件夹名
		strTFileName = new StringBuilder(String.valueOf(planTitle)).append("第")
				.append(Integer.valueOf(itemEntity.getNo_day()).intValue() - 1)
				.append("天").toString();
		ArrayList<String> mUrlList = new ArrayList<String>();
		// Each URL is collected once, and only when checkVideoExists returns true for this folder.
		for (int i = 0; i < urlList.size(); i++) {
			String strTrianURL = urlList.get(i);
			if (!mUrlList.contains(strTrianURL)) {
				/**
				 * 检查本地是否存在视频列表
				 */
				if (OtherToolsUtil.checkVideoExists(strTFileName, strTrianURL)) {
					// 需要下载视频
					mUrlList.add(urlList.get(i));
				}
			}
		}
		/**
		 * 设置进度条的最大值
		 */
		final int maxPro = mUrlList.size() * 100;
		if (maxPro != 0) {
			download_pro.setMax(maxPro);
			download_pro.setProgress(0);
			LogUtils.e(String.valueOf(maxPro));
			/**
			 * 显示进度条
			 */
			bottom_layout.setVisibility(View.VISIBLE);
			// 开启异步任务开始下载
			loadingTrianVideo(maxPro, strTFileName, itemEntity, mUrlList);
		} else {
			/**
			 * 直接进入相关运动页面
			 */
			intentVideoCourse(itemEntity);
		}
	}

	private void loadingTrianVideo(final int maxPro,
			final String strTrianFileName, final FindDayPlanEntity itemEntity,
			final ArrayList<String> mUrlList) {
		// Starts at most one download per call. The callback starts the next one when the current
		// one reports 100, so the videos are fetched in order rather than in parallel on the pool.
		if (loadIndex < mUrlList.size()) {
			/**
			 * 开始下载视频
			 */
			strTrainUrl = mUrlList.get(loadIndex);
			// 更新
			loadIndex++;
			LogUtils.e("当前视频的下标是：" + loadIndex);
			LogUtils.e("当前视频的链接是：" + strTrainUrl);
			threadPool.submit(new Thread(new Runnable() {
				@Override
				public void run() {
					ImageUtils.downLoad01(strTrainUrl, strTrianFileName,
							new ImageUtils.DownLoadListener() {
								@Override
								public void downloadFinish(String path,
										int curPro) {
									// Every callback, whatever its percentage, adds one to
									// loaderPro. The bar only moves forward, never back.
									if (loaderPro <= maxPro) {
										/**
										 * 当前单独视频的缓冲百分比
										 */
										if (curPro == 100) {
											// 递归进入检查函数
											loadingTrianVideo(maxPro,
													strTrianFileName,
													itemEntity, mUrlList);
										}

										// 更新当前对话框的百分比数据
										loaderPro++;
										int pro = download_pro.getProgress();
										if (loaderPro > pro) {
											download_pro.setProgress(loaderPro);
										}

										// The course opens once loaderPro has reached maxPro and
										// every URL has been started. intentVideoCourse switches
										// to the UI thread itself, so it can be called from this
										// download thread.
										if (loaderPro == maxPro
												&& loadIndex == mUrlList.size()) {
											/**
											 * 执行进入动作
											 */
											intentVideoCourse(itemEntity);
										}
									}
								}
							});
				}
			}));
		}
	}

	/**
	 * 跳转视频的播放处
	 * 
	 * @param itemEntity
	 */
	private void intentVideoCourse(final FindDayPlanEntity itemEntity) {
		// Only the first caller after a start press gets through. Later callbacks or taps are
		// dropped until the start button clears the flag.
		if (!startTrianFlg) {
			startTrianFlg = true;
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					DialogUtil.getInstance().creatProgressDialog(mContext,
							"请稍后...");
					// The maxim list is refreshed in the background. getPlan_g stores its result
					// in SportQApplication.fMEntities, and the launch does not wait for it.
					if (OtherToolsUtil.checkNetwork()) {
						getPlan_g();
					}
					// The dialog stays up for 500 ms before the launch decision is made.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							DialogUtil.getInstance().closeDialog();
							// With no video URLs for the day nothing is launched, and a toast says
							// no course videos were obtained.
							if (curVUrlList != null && !curVUrlList.isEmpty()) {
								// 隐藏布局
								bottom_layout.setVisibility(View.GONE);
								// The collection event records "1" for a day with status "2" and
								// "0" for any other status.
								if ("2".equals(itemEntity.getStrStat())) {
									InformationCollectionUtils
											.readyStrToCollent("p.c.plan", "7",
													"1", planId);
								} else {
									InformationCollectionUtils
											.readyStrToCollent("p.c.plan", "7",
													"0", planId);
								}
								Intent intent = new Intent(mContext,
										TrainVideoTeachActivity.class);
								Bundle bundle = new Bundle();
								// The player gets local paths built from the folder name and the
								// URLs, plus the day entity and the plan data.
								bundle.putStringArrayList(
										"videoUrl",
										OtherToolsUtil
												.convertVPath(strTFileName,
														curVUrlList));
								bundle.putSerializable("planEntity", itemEntity);
								bundle.putString("planTitle", planTitle);
								bundle.putString("plan.id", planId);
								bundle.putString("plan.type", "0");
								bundle.putString("plan.play.flg", "0");
								bundle.putString("str.train.pro", noDay);
								bundle.putString("str.action.num", strActionNum);
								bundle.putString("train.all.day", strTrainAllDay);
								intent.putExtras(bundle);
								SharedPreferences winStaySave = mContext
										.getSharedPreferences("winStaySave",
												Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = winStaySave.edit();
								// INT_KEY in winStaySave is reset to 0 before each launch.
								editor.putInt("INT_KEY", 0);
								editor.commit();
								// Request code 59 is matched in onActivityResult, which closes
								// this screen when the player returns.
								startActivityForResult(intent, 59);
								MoveWays.getInstance(mContext).In();
							} else {
								ToastConstantUtil.makeToast(mContext,
										"暂未取到训练课程视频");
							}
						}
					}, 500);
				}
			});
		}
	}
	// 获取Maxim数据并保存到SportQApplication
	private void getPlan_g() {
		SportQFindModelAPI.getInstance_2(mContext).getPlan_g(
				new SportQApiCallBack.MaximCallBackListener() {
					@Override
					public void reqSuccess(FindMaximHandler.FindMaximResult mResult) {
						SportQApplication.fMEntities = mResult.getfEntities();
					}
					@Override
					public void reqFail() {
					}
				});

	}

	/**
	 * 初始化控件
	 */
	private void initControl() {
		if (getIntent() != null) {
			planId = getIntent().getStringExtra("planId");
			planTitle = getIntent().getStringExtra("planTitle");
			noDay = getIntent().getStringExtra("noDay");
		}
		// Pool size is processor count + 1. checkDamagedVideo or onDestroy shuts it down.
		int cpuNums = Runtime.getRuntime().availableProcessors();
		threadPool = Executors.newFixedThreadPool(cpuNums + 1);
		title = (TextView) findViewById(R.id.title);
		title.setText("查看训练进度");
		lInflater = LayoutInflater.from(context);
		left_btn = (TextView) findViewById(R.id.left_btn);
		OtherToolsUtil.setTextViewIcon(left_btn, 0);
		left_btn.setOnClickListener(this);
		train_list = (LinearLayout) findViewById(R.id.train_list);
		progress_hint = (TextView) findViewById(R.id.progress_hint);
		// The hint shows the current day from the intent and falls back to day 1 when noDay is
		// missing or "1".
		if (!StringUtils.isNull(noDay) && !"1".equals(noDay)) {
			progress_hint.setText("当前训练：第" + noDay + "天");
		} else {
			progress_hint.setText("当前训练：第1天");
		}
		download_pro = (ProgressBar) findViewById(R.id.download_pro);
		bottom_layout = (RelativeLayout) findViewById(R.id.bottom_layout);
	}

	// 下载未完成时删除本地损坏的视频
	private void checkDamagedVideo() {
		// Cleanup applies only while the bar is shown and its progress is below its maximum; a
		// completed download is kept.
		if (bottom_layout.getVisibility() == View.VISIBLE) {
			LogUtils.e("开始删除本地损坏的视频   start");
			int curPro = download_pro.getProgress();
			int maxPro = download_pro.getMax();
			if (curPro != maxPro) {
				// Queued tasks are dropped and running ones interrupted before the folder named by
				// strTFileName is passed to delAlbumAllFile.
				threadPool.shutdownNow();
				String dirName = Environment.getExternalStorageDirectory()
						+ "/Android/data/com.sportq/train.video/"
						+ strTFileName + "/";
				OtherToolsUtil.delAlbumAllFile(dirName, null);
				LogUtils.e("开始删除本地损坏的视频   end");
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back runs the same cleanup and finish as the left button, and the key is still
			// passed to the superclass afterwards.
			checkDamagedVideo();
			this.finish();
			whenFinish();
		}
		return super.onKeyDown(keyCode, event);
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from the player with request 59 reports showDialog = true with RESULT_OK to
		// the caller and closes this screen, whatever result the player set.
		if (requestCode == 59) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putBoolean("showDialog", true);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// shutdown lets running downloads finish. checkDamagedVideo uses shutdownNow instead when
		// it discards a partial download.
		if (threadPool != null) {
			threadPool.shutdown();
		}
	}
}
