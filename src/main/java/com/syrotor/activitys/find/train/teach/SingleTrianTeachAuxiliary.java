/*
 * Runs one day's training screen. It fills the preview list and downloads the action videos it
 * still needs, one after another on a thread pool behind a progress bar. It then plays an ad clip
 * ahead of the action videos, with voice counting, a countdown timer and rest breaks, and at the
 * end computes time and calories, reports them and shows a finish panel. Control moves from
 * showDataForPage through startSingleTrainAction and startPlayTrainVideo into a loop of
 * startPlayTrainCourse, singlePlayFinishOperate, eveGroupPlayFinish, showRestLayout and
 * nextActTrainPlay, and that loop ends in completeCourse. Static fields here and in
 * TrainHorScreenTeachActivity carry state to and from full-screen playback.
 */
package com.syrotor.activitys.find.train.teach;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.SingleTrianTeachAdapter01;
import com.syrotor.activitys.adapter.SingleTrianTeachAdapter02;
import com.syrotor.activitys.find.TrainNotJoinPlainActivity;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQFindModelAPI;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.model.entity.SingleTrainInfoEntity;
import com.syrotor.model.entity.SingleTrainInfoItemEntity02;
import com.syrotor.model.entity.TrainInfoEntity;
import com.syrotor.utils.AnimUtil;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单个动作训练页面中间层
 * 
 */
@SuppressLint({ "InflateParams", "NewApi" })
public class SingleTrianTeachAuxiliary implements
		SingleTrianTeachAdapter02.TrainClickListener, MyCountDownTimer.AllTimeChangeListener {
	// Bound once in initControl. countdown shows the 3-2-1 digits and the next action's name;
	// next_act and reset_time show the rest break; all_act_time and single_act_time hold "mm:ss"
	// text that later code parses back into seconds.
	private TextView return_img, share_icon, title_hint, countdown,
			next_act, reset_time, single_act_time, all_act_time, train_time, finish_layout_closebtn;
	private TextView time_img, time_num, act_img, act_num, calorie_img,
	calorie_num;
	private Button finish_share_btn;
	private ImageView full_screen_icon, pause_icon;
	// strPlanId goes into every collection report and into the completion request. A non-empty
	// planCollection switches several reports to use collectionId with type "2".
	private String strPlanId = null, collectionId, planCollection;
	// listview shows the preview rows from adapter; listview01 shows the per-action rows from
	// adapter01 during playback and is scrolled to the playing action.
	private ListView listview, listview01;
	private SingleTrianTeachAdapter01 adapter;
	// Null until startPlayTrainVideo creates it. resetValues sets it back to null so each new run
	// builds a fresh list.
	private SingleTrianTeachAdapter02 adapter01;// 动作详情列表
	// strain_preview and train_previewlayout are swapped: the preview is visible first, and 800 ms
	// after playback starts the playback layout replaces it.
	private RelativeLayout title_layout, strain_preview, share_btn,close_layout;
	private LinearLayout train_previewlayout;// 预览按钮页面
	private SportQImageView single_train_image;
	// black_layout is the overlay for countdowns and rest breaks; several methods test its
	// visibility to tell whether a rest or countdown is on screen. A visible finish_layout makes
	// completion and finish handling ignore further events.
	private FrameLayout black_layout,finish_layout;
	// Created in startPlayTrainVideo, so methods that call it without a null check assume playback
	// has already started; stopAudioPlay is the one that checks for null.
	private SoundOffAuxiliary soundOffAuxiliary;
	private View view, operate_view;
	private Context context;
	// 动作视频的集合
	private ArrayList<String> urlList = null;
	// Created once in initControl and reused by setCountDownTime to read a video's duration when
	// an action has no fixed seconds.
	private MediaMetadataRetriever retriever;
	private VideoView video_view;// 视频播放view
	// Replaced on every setCountDownTime call; stopTrainTime cancels it and startTrainTime
	// rebuilds it from its remaining time.
	private MyCountDownTimer cdTimer = null;
	// 当前视频的路径
	private String strVPath = null;
	// 点中动作视频的的下标
	private int videoIndex = 0, all_sec_num;
	// idx is the action reported in eveGroupPlayFinish and wraps to 0 at the list size. videoIndex
	// is the action being played; actItemClick sets both to the tapped row.
	public int idx = 0;
	// 当前播放的动作进度
	private int singleActPlayIndex = 0, singleActAllNum = 0;
	// Timestamp string, renewed by setCountDownTime and stopTrainTime, that is set as the tag of
	// the timer's text view just before cdTimer.start().
	public static String strDownTag = null;
	// 当前训练天的详情数据
	private SingleTrainInfoEntity sEntity = null;
	// Fixed pool created in initControl and used for video downloads; getThreadPool exposes it.
	private ExecutorService threadPool;
	// 是否进行跳转标示,计划总数据
	private String strJumpFlg = null, Finishflg;
	// trainPro picks the day entry from sinList in jump mode and is compared with course_index for
	// a collection flag.
	private int trainPro = 0, course_index = 0, intTrainTime;
	private View.OnClickListener listener;
	// Image-load callback with empty bodies, passed when loading the big preview image.
	private QueueCallback QueBack;
	private TrainInfoEntity entity;
	private String strLock = null;
	private String strTrainName = null;
	// 下载信息是否尚未采集
	private boolean loadcheck = true;
	// 训练视频所在的文件夹名
	private String strTrainFileName = null;
	// loaderPro counts download callbacks across the whole chain; loadIndex is the next position
	// in the pending URL list. Both are reset before each download run and in resetValues.
	private int loaderPro = 0, loadIndex = 0;
	private String strTrainUrl = null;
	// 已完成的动作数
	public static int intActNum;
	// 是否正在播放广告视频
	public static boolean trainAdPlayFlg = false;
	// strSecFlg "1" marks an action timed in seconds rather than counted in repetitions. strSecNum
	// is that action's seconds ("0" when absent), and strEveGroupNum is its loops per group, never
	// below "1".
	private String strSecFlg = null, strSecNum = null, strEveGroupNum = null,strTrainTime=null,strTrainCalorie=null;
	// Same timestamp value as strDownTag at the moment the latest timer was built.
	private String singleTrianTag = null;
	// strSyncStatus becomes "sync" or "no.sync" when the finish panel is shown. strAllDay is
	// compared with the finished day number, and strJSta "2" changes the plan-finish report type.
	private String strSyncStatus,strAllDay,strJSta;

	// Stores the arguments, then binds views via initControl, which needs view, context and
	// listener to be set already. The shared listener receives clicks from the return, share,
	// close, full-screen, pause, operate and finish buttons.
	public SingleTrianTeachAuxiliary(View mView, Context mContext,
			String strMPlanId,String collectionId, String jumpflg,String planCollection, int mTrainPro,
			int course_index, String strMLock, String trainName,String strAllDay,String strJSta,
			View.OnClickListener mListener) {
		this.view = mView;
		this.context = mContext;
		this.listener = mListener;
		this.strPlanId = strMPlanId;
		this.collectionId=collectionId;
		this.strJumpFlg = jumpflg;
		this.planCollection=planCollection;
		this.trainPro = mTrainPro;
		this.course_index = course_index;
		this.strLock = strMLock;
		this.strTrainName = trainName;
		this.strAllDay=strAllDay;
		this.strJSta=strJSta;
		// The ad-playing flag is static, so it is cleared here; otherwise a flag left over from an
		// earlier screen would block action playback.
		trainAdPlayFlg = false;
		initControl();
	}

	/**
	 * 展示加载完成的列表数据
	 */
	public void showDataForPage(TrainInfoEntity mEntity) {
		// Closes any loading dialog first; a null entity then leaves the page unchanged.
		DialogUtil.getInstance().closeDialog();
		if (mEntity != null) {
			entity = mEntity;
			strain_preview.setVisibility(View.VISIBLE);
			train_previewlayout.setVisibility(View.INVISIBLE);
			// In jump mode the day at trainPro is shown, otherwise the first entry; for example
			// trainPro 3 picks the fourth sinList entry.
			boolean normalJumpFlg = "train.jump".equals(strJumpFlg);
			// 大图的地址
			String img_url = entity.getSinList().get(
					normalJumpFlg ? trainPro : 0).getBig_img();
			// 图片默认的比例
			int widthPixels = SportQApplication.displayWidth;
			// Image area is full width by 41% of screen height, e.g. a 1920-pixel-high screen
			// gives (int)787.2 = 787.
			int heightPixels = (int) (SportQApplication.displayHeight * 0.41);
			single_train_image.setVisibility(View.VISIBLE);
			single_train_image.setImageViewSize(widthPixels, heightPixels);
			// The image is reset and loaded only when a URL exists; otherwise the view stays
			// visible at the new size without a new image.
			if (!StringUtils.isNull(img_url)) {
				single_train_image.reset();
				single_train_image.loadCourseImg(img_url, widthPixels,
						heightPixels, QueBack);
			}
			title_hint.setText(entity
					.getSinList().get(normalJumpFlg ? trainPro : 0)
					.getTitle());
			// The adapter and sEntity are set on the first call only; later calls just refresh the
			// list, so sEntity keeps the first day chosen.
			if (adapter == null) {
				sEntity = entity.getSinList().get(
						normalJumpFlg ? trainPro : 0);
				adapter = new SingleTrianTeachAdapter01(context, entity,
						strJumpFlg, trainPro, strLock, strTrainName, listener,
						new SingleTrianTeachAdapter01.InitFinListener() {

							@Override
							public void initFinish() {
								if ("train.jump".equals(strJumpFlg)) {
									// Posted to a Handler so startSingleTrainAction runs in a
									// later main-looper message instead of inside the adapter's
									// own callback.
									new Handler().post(new Runnable() {

										@Override
										public void run() {
											startSingleTrainAction();
										}
									});
								}
							}
						});
				listview.setAdapter(adapter);
				// In jump mode the preview image and list are hidden at once because playback is
				// about to replace them.
				if ("train.jump".equals(strJumpFlg)) {
					single_train_image.setVisibility(View.INVISIBLE);
					listview.setVisibility(View.INVISIBLE);
				} else {
					single_train_image.setVisibility(View.VISIBLE);
					listview.setVisibility(View.VISIBLE);
				}
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 开始播放训练动作过程
	 */
	public void startSingleTrainAction() {
		// 获取当前列表的动作视频列表
		urlList = urlList != null && !urlList.isEmpty() ? urlList
				: adapter.detachmentTrainVideoUrl();
		// A urlList that is already filled is reused, otherwise it comes from the adapter; with no
		// URLs nothing happens. The play path later rewrites this list in place and removeBgMusic
		// may drop its first entry.
		if (urlList != null && !urlList.isEmpty()) {
			// Clears counters, the overlay and adapter01 so a restarted run begins at the first
			// action with a rebuilt action list.
			resetValues();
			if (!StringUtils.isNull(strJumpFlg)) {
				// Reports "1" when this day comes before course_index, else "0"; for example
				// trainPro 2 with course_index 5 gives "1".
				String flg = trainPro < course_index ? "1" : "0";
				InformationCollectionUtils.readyStrToCollent01("p.c.plan", "7",
						flg, strPlanId, "s.p.tran.single");
				// Folder name is strTrainName + "第" + trainPro + "天", the same rule
				// getTrainFileName applies.
				strTrainFileName = strTrainName + "第" + trainPro + "天";
			} else {
				if(!StringUtils.isNull(planCollection)){
					InformationCollectionUtils.readyStrToCollent01("p.c.plan",
							"3", "0", strPlanId, "s.p.tran.single");
				}else{
					// Without a collection, the join flag is "0" when getSingleP_fd_nums is "0"
					// and "1" for any other value.
					String joinflg = entity.getSingleP_fd_nums().equals("0") ? "0"
							: "1";
					InformationCollectionUtils.readyStrToCollent01("p.c.plan",
							"3", joinflg, strPlanId, "s.p.tran.single");
				}
				strTrainFileName = adapter.getTitle("0");
			}
			// A true result leads into the download path, a false one into immediate playback.
			if (OtherToolsUtil.checkHaveNoloaderVideo(strTrainFileName,urlList)) {
				//计划页面没有加入 
				if(SportQApplication.trainNotJoinPlainActivity!=null){
					//单个视频
					if(!SportQApplication.trainNotJoinPlainActivity.singlejoinClickFlg){
						// While the plan page is still joining, a start for the day equal to its
						// join number (trainPro + 1), or any start while the overall join flag is
						// false, only shows a wait toast.
						if(SportQApplication.trainNotJoinPlainActivity.getjoinNum()==trainPro+1){
							ToastConstantUtil.makeToast(context, context.getResources().getString(R.string.loading_please_wait));
							return;
						}
					}
					if(!SportQApplication.trainNotJoinPlainActivity.joinClickFlg){
						ToastConstantUtil.makeToast(context, context.getResources().getString(R.string.loading_please_wait));
						return;
					}
				}
				// A type of "-1" stops with a toast. Any value other than "1" asks through a
				// confirmation dialog, whose text refers to a non-Wi-Fi network, before
				// downloading; "1" downloads directly.
				String strNetType = OtherToolsUtil.getAPNType(context);
				if ("-1".equals(strNetType)) {
					ToastConstantUtil.showShortText(context, R.string.MSG_Q0024);
					return;
				} else {
					if (!"1".equals(strNetType)) {
						DialogUtil.getInstance().showDialog(
										new DialogUtil.BtnClickListener() {

											@Override
											public void onConfirmClick() {
												// Type 1 means playback starts once every download
												// has finished.
												startLoaderTrainVideo(1,strTrainFileName);
											}

											@Override
											public void onCancleClick() {
											}
										}, context, "提示","当前网络环境为非Wi-Fi状态，确定要下载吗？");
					} else {
						startLoaderTrainVideo(1,strTrainFileName);
					}
				}
			} else {
				// Must run before playback so a leading music URL is taken out of urlList before
				// paths are converted and indexed.
				removeBgMusic();
				startPlayTrainVideo();
			}
		}
	}

	/**
	 * 加载视频
	 * 
	 */
	public void startLoaderTrainVideo(final int type,final String strTrainFileName) {
		urlList = urlList != null && !urlList.isEmpty() ? urlList
				: adapter.detachmentTrainVideoUrl();
		// Type 0 only refreshes the offline-cache state when done; type 1 then starts playback.
		// The progress layout's visibility acts as the guard against a second download run.
		if(urlList !=null && !urlList.isEmpty()){
			loadIndex = 0;
			loaderPro = 0;
			if (adapter.getHolder().proloading_layout.getVisibility() != View.VISIBLE) {
				// 没有下载完成的视频链接集合
				final ArrayList<String> mUrlList = new ArrayList<String>();
				LogUtils.e("本地所有训练视频个数是：" + urlList.size());
				// Builds the pending list: a URL already queued is skipped, and a URL is queued
				// when checkVideoExists returns true for it in this folder.
				for (int i = 0; i < urlList.size(); i++) {
					// 当前视频的下载地址
					String strTrainURL = urlList.get(i);
					if (mUrlList.contains(strTrainURL)) {
						LogUtils.e("重复的链接有" + strTrainURL);
					} else {
						if (OtherToolsUtil.checkVideoExists(strTrainFileName,strTrainURL)) {
							mUrlList.add(urlList.get(i));
						}
					}
				}
				LogUtils.e("去掉重复视频链接，和本地已经下载好视频链接，需要下载视频的个数是"
						+ mUrlList.size());
				// Each video gets 100 progress steps, so 3 pending videos give a maximum of 300.
				// With nothing pending, maxPro is 0 and neither the download nor playback starts
				// from here.
				final int maxPro = mUrlList.size() * 100;
				if (maxPro != 0) {
					adapter.getHolder().start_train_pro.setMax(maxPro);
					adapter.getHolder().start_train_pro.setProgress(0);
					LogUtils.e("进度条的最大进度是："
							+ String.valueOf(maxPro));
					adapter.getHolder().proloading_layout
							.setVisibility(View.VISIBLE);
					adapter.getHolder().train_btn_layout.setVisibility(
							View.INVISIBLE);
					// Starts the chain with the first URL; each finished download starts the next.
					loadingTrainVideo(type,maxPro,strTrainFileName, mUrlList);
				}
			}
		}
	}

	/**
	 * 下载视频
	 * 
	 * @param maxPro
	 * @param mUrlList
	 */
	private void loadingTrainVideo(final int type,final int maxPro, final String strTrainFileName,
			final ArrayList<String> mUrlList) {
		// Reports the download once per instance: "1" when strJumpFlg is empty, "0" otherwise.
		// loadcheck then stays false.
		if (loadcheck) {
			if(StringUtils.isNull(strJumpFlg))
				InformationCollectionUtils.readyStrToCollent01("p.c.plan", "10", "1",
						"0", strPlanId, "s.p.tran.single");
			else
				InformationCollectionUtils.readyStrToCollent01("p.c.plan",
						"10", "0", "0", strPlanId, "s.p.tran.single");
			loadcheck = false;
		}
		// Nothing is submitted once loadIndex reaches the end, which ends the chain.
		if (loadIndex < mUrlList.size()) {
			// 当前视频的链接
			strTrainUrl = mUrlList.get(loadIndex);
			// 当前下标加1
			loadIndex += 1;
			LogUtils.e("当前视频的下标是：" + loadIndex);
			LogUtils.e("当前视频的链接是：" + strTrainUrl);
			threadPool.submit(new Thread(new Runnable() {

				@Override
				public void run() {
					ImageUtils.downLoad01(strTrainUrl, strTrainFileName,
							new ImageUtils.DownLoadListener() {

								@Override
								public void downloadFinish(String path,
										int curPro) {
									// Every callback bumps loaderPro by one whatever curPro is,
									// and the progress bar is only moved forward. A curPro of 100
									// launches the next download first.
									if (loaderPro <= maxPro) {
										if (curPro == 100) {
											loadingTrainVideo(type,maxPro,
													strTrainFileName, mUrlList);
										}
										loaderPro++;
										int pro = adapter.getHolder().start_train_pro
												.getProgress();
										if (loaderPro > pro) {
											adapter.getHolder().start_train_pro
													.setProgress(loaderPro);
										}

										// Completion needs loaderPro equal to maxPro and every URL
										// started; for 2 videos that is 200 callbacks with
										// loadIndex 2.
										if (loaderPro == maxPro
												&& loadIndex == mUrlList.size()) {
											if(type==0){
												adapter.checkOfflineCache(adapter.getHolder(), adapter.getvHashMap());
											}else{
												// Download callbacks may arrive off the main thread;
												// startPlayTrainVideo moves its view work onto the
												// UI thread itself.
												removeBgMusic();
												startPlayTrainVideo();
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
	 * 开始播放视频动作
	 */
	private void startPlayTrainVideo() {
		EventBus.getDefault().post("开始播放训练视频");
		// Static count of finished actions read by getStrActNum; reset per run, raised in
		// nextActTrainPlay and completeCourse.
		intActNum = 0;
		// Playback is built only while the screen is on, this activity is on top and the playback
		// layout is not yet shown. Otherwise the start button comes back and the offline-cache
		// state is refreshed.
		if (OtherToolsUtil.isScreenOn(context) && OtherToolsUtil
				.isCurrentActivityOnTop(context,	SingleTrianTeachActivity.class.getSimpleName())&& train_previewlayout.getVisibility() != View.VISIBLE) {
			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					adapter.getHolder().proloading_layout
							.setVisibility(View.INVISIBLE);
					adapter.getHolder().train_btn_layout
							.setVisibility(View.VISIBLE);

					// A progress dialog covers the 800 ms before the preview layout is swapped for
					// the playback layout.
					DialogUtil.getInstance().creatProgressDialog(context,
							"请稍后...");
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							DialogUtil.getInstance().closeDialog();
							strain_preview.setVisibility(View.INVISIBLE);
							train_previewlayout.setVisibility(View.VISIBLE);
						}
					}, 800);
					// adapter01 is null after resetValues, so a fresh list is built and also
					// passed through setAdapter01.
					if (adapter01 == null) {
						adapter01 = new SingleTrianTeachAdapter02(context,
								entity, strJumpFlg, trainPro,
								SingleTrianTeachAuxiliary.this, strPlanId);
						listview01.setAdapter(adapter01);
						setAdapter01(adapter01);
					} else {
						adapter01.notifyDataSetChanged();
					}
					// 将视频路径转换成SD路径
					ArrayList<String> convertList = urlList.get(0).contains(
							"train.video") ? null : OtherToolsUtil
							.convertVPath(getTrainFileName(), urlList);
					// 设置要播放视频的路径
					if (convertList != null && convertList.size() > 0) {
						// Paths are converted unless the first entry already contains
						// "train.video". The converted paths replace the list contents in place,
						// so the list object stays the same one getUrlList returns.
						urlList.clear();
						urlList.addAll(convertList);
					}
					// 获取第一个视频的路径
					strVPath = urlList.get(0);
					// Video area is full width by 31% of screen height, e.g. 1080x1920 gives
					// 1080x595. The same params go to the overlay and the operate view so they
					// cover the video exactly.
					int width = SportQApplication.displayWidth;
					int height = (int) (SportQApplication.displayHeight * 0.31);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							width, height);
					video_view.setLayoutParams(params);
					black_layout.setLayoutParams(params);
					operate_view.setLayoutParams(params);
					// Type "0" hides the pause and full-screen icons while the ad clip plays.
					showOrHideOperateIcon("0");
					BackgroundMusicAuxiliary.getInstance(context)
							.setPlayBgMusicStatus(1, 0.0f);
					// Sized to the number of actions in adapter01, so adapter01 must be set before
					// this line.
					soundOffAuxiliary = new SoundOffAuxiliary(context,
							adapter01.getShowList().size());
					// Starts the ad clip for videoIndex 0 and scrolls the list to it.
					startPlayTrainCourse(2, 1);
					// Fetched lazily on first use and then kept in the field.
					if (audioManager == null) {
						audioManager = (AudioManager) context
								.getSystemService(Context.AUDIO_SERVICE);
					}
					// 当前音量的大小
					if (audioManager
							.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
						// The low-volume hint waits one second so it appears after the playback
						// layout has settled.
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								ToastConstantUtil
										.makeToast(
												context,
												"当前音量未开启，为了更好的训练体验，建议你开启音量。");
							}
						}, 1000);
					}
				}
			});
		} else {
			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					adapter.checkOfflineCache(adapter.getHolder(), adapter.getvHashMap());
					adapter.getHolder().proloading_layout
							.setVisibility(View.INVISIBLE);
					adapter.getHolder().train_btn_layout
							.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	/**
	 * 开始播放训练列表
	 * 
	 * @param playType
	 *            0:动作开始播放 1:动作继续播放 2:播放广告视频
	 * @param clickType
	 *            1:列表滚动到当前动作
	 */
	private void startPlayTrainCourse(int playType, int clickType) {
		String strAdPtah = null;
		// playType 2 plays the ad clip and sets the static flag. Types 0 and 1 return early while
		// that flag is set, so an action never starts over the ad.
		if (playType == 2) {
			trainAdPlayFlg = true;
			soundOffAuxiliary.resetValue();
			strAdPtah = OtherToolsUtil.getTrainAdVAlbumPath(context);
			train_time.setText("");
			adapter01.setPlayIndex(videoIndex);
			adapter01.notifyDataSetChanged();
			// A click type of 1 scrolls the list to the action; actItemClick passes 0 because the
			// tapped row is already in view.
			if (clickType == 1)
				listview01.setSelection(videoIndex);
		} else {
			if (trainAdPlayFlg) {
				return;
			} else {
				if (playType == 0) {
					// 当前动作完成次数
					singleActAllNum = adapter01.getActLoopNum(videoIndex);
					// Type 0 starts an action from scratch: repetition count from the adapter,
					// intro voice, and the countdown from setCountDownTime(0). Type 1 only reloads
					// the video.
					singleActPlayIndex = 0;
					startPlayNumberOff(0);
					// 添加动作执行剩余时间
					setCountDownTime(0);
					train_time.setVisibility(View.VISIBLE);
					// Repetition hints are split into two text sizes around "/"; second-based
					// hints are set as plain text.
					if (!"1".equals(strSecFlg)) {
						// 当前设置进度提示
						String strHint = adapter01.getActProHint(videoIndex);
						train_time.setText(convertTextStyle(strHint));
					} else {
						train_time.setText(adapter01.getActProHint(videoIndex));
					}
				}
			}
		}
		// With no path nothing is loaded, and no listeners are set for this call.
		if (!StringUtils.isNull(strVPath)) {
			MediaController mc = new MediaController(context);
			video_view.setMediaController(mc);
			mc.setVisibility(View.INVISIBLE);
			video_view.setVideoPath(playType == 2 ? strAdPtah : strVPath);
			// 获取焦点
			video_view.requestFocus();
			// 将VideoView交个MediaPlayer
			mc.setMediaPlayer(video_view);

			// Drawing cache stays enabled so a still frame can be grabbed as the background
			// whenever playback pauses.
			video_view.setDrawingCacheEnabled(true);
			// 播放器准备播放监听
			video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				// 当播放器准备播放好调用
				@Override
				public void onPrepared(MediaPlayer mp) {
					// 取消掉占位图
					video_view.setBackground(null);
					// An empty full-screen pause flag means a plain start. Otherwise the video
					// seeks to the saved position, where Integer.MAX_VALUE means none and seeks to
					// 1 ms, clears the saved position, and after 400 ms shows the frame as
					// background and pauses.
					if (StringUtils.isNull(TrainHorScreenTeachActivity.strPauseFlg)) {
						video_view.start();
					} else {
						video_view.start();
						video_view
								.seekTo(TrainHorScreenTeachActivity.video_currentPosition == Integer.MAX_VALUE ? 1
										: TrainHorScreenTeachActivity.video_currentPosition);
						if (TrainHorScreenTeachActivity.video_currentPosition != Integer.MAX_VALUE) {
							TrainHorScreenTeachActivity.video_currentPosition = Integer.MAX_VALUE;
						}
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								// 使用画布显示视频截图
								video_view.buildDrawingCache();
								video_view.setBackground(new BitmapDrawable(
										context.getResources(), video_view
												.getDrawingCache()));
								video_view.pause();
							}
						}, 400);
					}
					// "play" means full-screen playback was paused: the flag is cleared, the play
					// icon is shown and the video is paused after 400 ms.
					if ("play"
							.equals(TrainHorScreenTeachActivity.strPauseFlg)) {
						TrainHorScreenTeachActivity.strPauseFlg = null;
						pause_icon.setImageResource(R.drawable.video_play_btn);
						pause_icon.setTag("play");
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								video_view.pause();
							}
						}, 400);
					}
					// A "play" tag means the user paused, so a video that becomes ready is paused
					// again after 400 ms.
					String strTag = String.valueOf(pause_icon.getTag());
					if ("play".equals(strTag)) {
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								video_view.pause();
							}
						}, 400);
					}
				}
			});
			// 视频结束监听
			video_view
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							// Runs with the playType this video was started with, so an ad ending
							// and an action ending are told apart.
							singlePlayFinishOperate(playType);
						}
					});
			// 视频加载错误监听
			video_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// The local file is deleted. Returning true marks the error as handled, so
					// VideoView neither shows its own error dialog nor calls the completion
					// listener.
					loaderVideoError();
					return true;
				}
			});
		}
	}

	/**
	 * 单个视频播放完成后的操作
	 * 
	 * @param playIndex
	 *            2：广告视频结束时的参数 其他：动作视频结束时的参数
	 */
	@SuppressLint("SimpleDateFormat")
	private void singlePlayFinishOperate(int playIndex) {
		// Nothing happens once the finish panel is visible.
		if(finish_layout.getVisibility() != View.VISIBLE){
			// When the ad ends, the flag is cleared, the next action's name is shown on the
			// overlay and the action itself is loaded through playType 0.
			if (playIndex == 2) {
				video_view.start();
				trainAdPlayFlg = false;
				black_layout.setVisibility(View.VISIBLE);
				countdown.setVisibility(View.INVISIBLE);
				countdown.setTextSize(30);
				countdown.setText(convertTextStyle02(adapter01.getNextActName(videoIndex - 1)));
				reset_time.setText("");
				next_act.setText("");
				startPlayTrainCourse(0, 1);
			} else {
				String strTag = String.valueOf(pause_icon.getTag());
				// A paused user ("play" tag) gets no follow-up. A seconds-based action simply
				// loops its video while the timer and voice run.
				if (!"play".equals(strTag)) {
					video_view.pause();
					trainAdPlayFlg = false;
					// 判断当前播放视频的时间是不是按照秒来执行
					if ("1".equals(strSecFlg)) {
						video_view.start();
					} else {
						// A count of 0 means the intro voice is still running, so the video just
						// loops. Reaching singleActAllNum ends the group; anything between loops
						// again and plays the next count.
						if (singleActPlayIndex == 0) {
							video_view.start();
						} else {
							if (singleActPlayIndex == singleActAllNum) {
								eveGroupPlayFinish();
							} else {
								if(finish_layout.getVisibility() != View.VISIBLE){
									video_view.start();
									try {
										// A completion within a second of the stored time is
										// skipped apart from refreshing that time. The stored text
										// has whole seconds only: stored at 10:00:00.9 and checked
										// at 10:00:01.2 gives 1200 / 1000 = 1, which is not
										// skipped.
										String strOldExitTime = SharePreferenceUtil.getTrainPlayTime(context);
										if (!StringUtils.isNull(strOldExitTime)) {
											SimpleDateFormat format = new SimpleDateFormat(
													"yyyy-MM-dd HH:mm:ss");
											Date oldExitTime = format.parse(strOldExitTime);
											long sNowTime = new Date().getTime();
											if ((sNowTime - oldExitTime
													.getTime()) / 1000 < 1) {
												SharePreferenceUtil
												.putTrainPlayTime(
														context,
														DateUtils.getStrCurrentTime());
												return;
											} else {
												SharePreferenceUtil
												.putTrainPlayTime(
														context,
														DateUtils.getStrCurrentTime());
											}
										} else {
											SharePreferenceUtil.putTrainPlayTime(
													context,
													DateUtils.getStrCurrentTime());
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									// The count passed is singleActPlayIndex + 1 as text. The
									// first audio raises the count and updates the hint, and the
									// final audio pauses the video and closes the group.
									soundOffAuxiliary.playNumAudio(	new SoundOffAuxiliary.SecondAudioListener() {
														@Override
														public void secPlaying(int indexPro) {
														}

														@Override
														public void playFinish() {
															try {
																video_view.pause();
																eveGroupPlayFinish();
															} catch (Exception e) {
																e.printStackTrace();
															}
														}

														@Override
														public void firstAudioPlay() {
															try {
																if (!trainAdPlayFlg) {
																	train_time.setVisibility(View.VISIBLE);
																	singleActPlayIndex += 1;
																	// 当前设置进度提示
																	String strHint =	adapter01.setCurActPro(videoIndex,
																							singleActPlayIndex,train_time);
																	train_time.setText(convertTextStyle(strHint));
																}
															} catch (Exception e) {
																e.printStackTrace();
															}
														}
				}, String.valueOf(singleActPlayIndex + 1), strSecFlg,
				strSecNum, strTag);
								}
							}
						}
					}
				}
			}
		}
		
	}
	
	@Override
	public void actItemClick(int position,String strUrl)  {
		// Jumps to the tapped row: a running ad is stopped, the timer is stopped, both indices
		// move, the pause state is cleared, and the ad clip plays before that action.
		if (position >= 0 || position < adapter01.getShowList().size()) {
			if (trainAdPlayFlg) {
				video_view.pause();
				trainAdPlayFlg = false;
			}
			black_layout.setVisibility(View.INVISIBLE);
			if ("play".equals(String.valueOf(pause_icon.getTag()))) {
				BackgroundMusicAuxiliary.getInstance(context)
						.setPlayBgMusicStatus(1, 0.0f);
			}
			stopTrainTime();
			videoIndex =  position;
			idx = position;
			OtherToolsUtil.touchFlag = true;
			pause_icon.setImageResource(R.drawable.video_pause_btn);
			pause_icon.setTag("pause");
			TrainHorScreenTeachActivity.strPauseFlg = null;
			// The row URL is mapped into this day's video folder.
			strVPath = OtherToolsUtil.getAlbumTrainPath(getTrainFileName(),	strUrl);
			startPlayTrainCourse(2, 0);
		}
	}

	/**
	 * 开始播放秒，人声
	 * 
	 * @param type
	 *            0:初始人声 1:播放器二次播放人声
	 */
	private void startPlayNumberOff(int type) {
		// Reads the current action's settings. Empty or "0" loops become "1", and an empty cost
		// time becomes "0".
		SingleTrainInfoItemEntity02 entity = adapter01
				.getShowList().get(videoIndex);
		// 每组的循环次数
		String strActAllCount = "1";
		strEveGroupNum = entity.getActloop_num();
		strEveGroupNum = (StringUtils.isNull(strEveGroupNum) || "0"
				.equals(strEveGroupNum)) ? "1" : strEveGroupNum;
		strSecFlg = entity.getStrCSecFlg();
		strSecNum = StringUtils.isNull(entity.getCostTime()) ? "0" : entity
				.getCostTime();
		// Type 0 plays the intro voice; any other type only refreshes the fields, which
		// nextActTrainPlay uses when taking over from full screen.
		if (type == 0) {
			singleActPlayIndex = 0;
			soundOffAuxiliary.resetValue();
			soundOffAuxiliary.playInitAudio(strActAllCount, strEveGroupNum, new SoundOffAuxiliary.SoundListener() {

				@Override
				public void initFinish() {
					// 设置当前动作下标
					soundOffAuxiliary.setSecPlayIndex(1);
					// When the intro voice ends, counting restarts with the video, and the timer
					// starts after its view is tagged with strDownTag.
					reStartVideoAndTime();
					if (cdTimer != null) {
						cdTimer.getShowCDText().setTag(strDownTag);
						cdTimer.start();
					}
				}
				@Override
				public void countdown(int num) {
					black_layout.setVisibility(View.VISIBLE);
					next_act.setText("");
					reset_time.setText("");
					countdown.setVisibility(View.VISIBLE);
					// 倒计时3,2,1的感觉
					String strHint01 = countdown.getText().toString();
					// A new digit replaces the shown one only when the text is empty or not one
					// character, or when the new number is not larger. With "3" shown, 2 replaces
					// it and 4 does not.
					if (StringUtils.isNull(strHint01)
							|| strHint01.length() != 1
							|| num <= Integer.valueOf(strHint01)) {
						// 设置介绍是的标题大小
						countdown.setTextSize(60);
						countdown.setText(String.valueOf(num));
						countdown.clearAnimation();
						AnimUtil.scaleAnim(countdown);
					}
				}

				@Override
				public void repeatHint(String strRepeatHint) {
					black_layout.setVisibility(View.VISIBLE);
					next_act.setText("");
					reset_time.setText("");
					countdown.setVisibility(View.VISIBLE);
					// 设置介绍是的标题大小
					countdown.setTextSize(60);
					countdown.setText(convertTextStyle01(strRepeatHint));
					train_time.setVisibility(View.VISIBLE);
				}

				@Override
				public void actTitleHint() {
					// 显示当前动作标示
					countdown.setVisibility(View.VISIBLE);
				}

				@Override
				public void actTitleHide() {
					// 隐藏当前动作标识
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							// After 800 ms the overlay is hidden if still shown, and train_time is
							// hidden either way.
							if (black_layout.getVisibility() == View.VISIBLE) {
								black_layout.setVisibility(View.INVISIBLE);
								next_act.setVisibility(View.VISIBLE);
								reset_time.setVisibility(View.VISIBLE);
								countdown.setVisibility(View.VISIBLE);
								close_layout.setVisibility(View.VISIBLE);
							}
							train_time.setVisibility(View.INVISIBLE);
						}
					}, 800);
				}
			},strSecFlg,strSecNum,videoIndex,"1");
		}
	}

	/**
	 * 视频重新开始播放
	 */
	private void reStartVideoAndTime() {
		// Reloads the video through playType 1, which does nothing while the ad flag is set. It
		// then hides the overlay and starts the count audio at "1" with the current pause tag.
		startPlayTrainCourse(1, 1);// 重新开始播放视频
		if (black_layout.getVisibility() == View.VISIBLE) {
			black_layout.setVisibility(View.INVISIBLE);
			next_act.setVisibility(View.VISIBLE);
			reset_time.setVisibility(View.VISIBLE);
			countdown.setVisibility(View.VISIBLE);
		}
		String strTag = String.valueOf(pause_icon.getTag());
		soundOffAuxiliary.playNumAudio(new SoundOffAuxiliary.SecondAudioListener() {

			@Override
			public void playFinish() {
				try {
					// Last audio of the group: the video pauses and the group-finish step runs.
					video_view.pause();
					eveGroupPlayFinish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void secPlaying(int indexPro) {
				try {
					if (!trainAdPlayFlg) {
						LogUtils.e("秒播放的场合，竖屏界面回调");
						train_time.setVisibility(View.VISIBLE);
						train_time.setText(adapter01.setCurActPro(videoIndex,
								indexPro, train_time));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void firstAudioPlay() {
				try {
					// 当前动作每组循环播放的下标
					singleActPlayIndex += 1;
					// 当前设置进度提示
					String strHint = adapter01.setCurActPro(videoIndex,
							singleActPlayIndex, train_time);
					train_time.setVisibility(View.VISIBLE);
					train_time.setText(convertTextStyle(strHint));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		},"1",strSecFlg,strSecNum,strTag);
	}

	/**
	 * 选择动作中的每组动作播放完成时操作
	 */
	private void eveGroupPlayFinish() {
        // Reports progress for action idx with three variants: collection ("2"), single training
        // ("1") or plan day ("0").
        Log.e("当前播放的下标是：", String.valueOf(videoIndex));
        int size = adapter01.getShowList().size();
		if (StringUtils.isNull(strJumpFlg)) {
			if(!StringUtils.isNull(planCollection)){
				//动作库
				InformationCollectionUtils.readyStrToCollent01("p.c.plan", "20",collectionId,"2", strPlanId,
						adapter01.getShowList().get(idx).getActExpId(), "s.p.tran.progress");
			}else{
				InformationCollectionUtils.readyStrToCollent01("p.c.plan", "20",strPlanId,"1", sEntity.getsDpId(),
						adapter01.getShowList().get(idx).getActExpId(), "s.p.tran.progress");
			}
		} else {
			InformationCollectionUtils.readyStrToCollent01("p.c.plan", "20",strPlanId,"0", sEntity.getsDpId(),
					adapter01.getShowList().get(idx).getActExpId(), "s.p.tran.progress");
		}
		// idx moves on and wraps, e.g. with 5 actions idx 4 becomes 0.
		idx+=1;
		if(idx==size){
			idx=0;
		}
		// The last action cancels the timer and finishes naturally; any earlier action goes to a
		// rest break.
		if (videoIndex >= adapter01.getShowList().size() - 1) {
			if (cdTimer != null)
				cdTimer.cancel();
			completeCourse(0);
		} else {
			// 判断当前是否需要出来休息环节
			showRestLayout(-1);
		}
	}

	/**
	 * 显示休息页面
	 * 
	 * @param mSec
	 *            休息的秒数 小于1：使用下一个动作的休息时间 -1：同时播放休息音频
	 */
	private void showRestLayout(int mSec) {
		// A positive mSec keeps that value (a resumed rest); otherwise the next action's rest time
		// is used. For example mSec -1 with a rest of 15 gives 15 plus rest audio, and mSec 8
		// gives 8 without audio.
		int sec = mSec >= 1 ? mSec : adapter01.getRestTime(videoIndex + 1);
		LogUtils.e("休息时间的倒计时值为：" + sec);
		if (sec > 0) {
			if(mSec == -1)
				soundOffAuxiliary.playRestAudio();
			black_layout.setVisibility(View.VISIBLE);
			countdown.setVisibility(View.INVISIBLE);
			// The next action is highlighted and scrolled to before the rest countdown starts.
			next_act.setText("接下来：" + adapter01.getNextActName(videoIndex + 1));
			reset_time.setText(sec + "''");
			OtherToolsUtil.touchFlag = false;
			adapter01.setPlayIndex(videoIndex + 1);
			adapter01.notifyDataSetChanged();
			listview01.setSelection(videoIndex + 1);
			final int i = sec;
			// Type 0 ticks carry elapsed seconds, shown as remaining time except at 0, so 10 with
			// value 3 shows 7''. Type 1 ends the rest: the overlay hides after 200 ms, the finish
			// audio plays and the next action starts.
			OtherToolsUtil.restCountDown(context, sec, new OtherToolsUtil.RestCallBack() {

				@Override
				public void callBack(int type, int value) {
					switch (type) {
					case 0:
						// 设置界面休息时间
						String strText = String.valueOf(i - value);
						if (!"0".equals(strText))
							reset_time.setText((i - value) + "''");
						break;
					case 1:
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								black_layout.setVisibility(View.INVISIBLE);
							}
						}, 200);
						soundOffAuxiliary.playRestFinishAudio();// 播放开始音乐
						nextActTrainPlay(0);
						break;
					}
				}
			});
		} else {
			// A rest of 0 or less skips straight to the next action.
			nextActTrainPlay(0);
		}
	}

	/**
	 * 开始下一个动作训练
	 * 
	 * @param playFlg
	 *            0:休息完毕后的调用 1：播放器重新初始化操作的调用
	 */
	public void nextActTrainPlay(int playFlg) {
		// A non-negative curPlayIndex means state is being handed back from full screen: index,
		// times, voice list and position are copied from its static fields before playback
		// resumes.
		if (TrainHorScreenTeachActivity.curPlayIndex >= 0) {
			videoIndex = TrainHorScreenTeachActivity.curPlayIndex;
			// 设置当前已经运行了的总时间
			all_act_time.setText(TrainHorScreenTeachActivity.trainConTime);
			// 设置当前动作剩余时间
			single_act_time
					.setText(TrainHorScreenTeachActivity.curTrainRemainTime);
			soundOffAuxiliary
					.setInitAudioList01(TrainHorScreenTeachActivity.initAudioList01);
			soundOffAuxiliary
					.setMediaPlayIndex(TrainHorScreenTeachActivity.mediaPlayIndex);
			singleActPlayIndex = TrainHorScreenTeachActivity.curActPlayIndex;
			// Type 1 only reloads the action's settings without replaying the intro voice.
			startPlayNumberOff(1);
			try {
				// 将当前动作剩余时间转换成秒
				String[] list = TrainHorScreenTeachActivity.curTrainRemainTime
						.split(":");
				// Remaining "mm:ss" becomes seconds so setCountDownTime(0) resumes from there,
				// e.g. "01:25" gives 85. A parse failure keeps the action's own seconds.
				if (list.length >= 2) {
					int num = 0;
					if (Integer.valueOf(list[0]) != 0) {
						num = Integer.valueOf(list[0]) * 60;
					}
					if (Integer.valueOf(list[1]) != 0)
						num += Integer.valueOf(list[1]);
					strSecNum = String.valueOf(num);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 将当前动作执行时间进度值设置给竖屏控件
			if (TrainHorScreenTeachActivity.initAudioList01 == null)
				train_time.setVisibility(View.VISIBLE);
			else
				train_time.setVisibility(View.INVISIBLE);
			// 秒的动作
			train_time
					.setText("1".equals(strSecFlg) ? TrainHorScreenTeachActivity.secActPlayPro
							: convertTextStyle(TrainHorScreenTeachActivity.secActPlayPro));
			// 将总的运动时间转换成秒
			String[] list = all_act_time.getText().toString().split(":");
			// Total elapsed time is converted the same way into all_sec_num so onChange keeps
			// counting on from it, e.g. "02:05" gives 125.
			if (list != null && list.length >= 2) {
				int num = 0;
				if (Integer.valueOf(list[0]) != 0) {
					num = Integer.valueOf(list[0]) * 60;
				}
				if (Integer.valueOf(list[1]) != 0)
					num += Integer.valueOf(list[1]);
				all_sec_num = num;
			}
			// An empty path for this index moves one action ahead and uses that one.
			String strUrl = adapter01.getNextVideoPath(videoIndex);
			if (StringUtils.isNull(strUrl)) {
				videoIndex += 1;
				strUrl = adapter01.getNextVideoPath(videoIndex);
			}
			strVPath = OtherToolsUtil.getAlbumTrainPath(getTrainFileName(),strUrl);
			setCountDownTime(0);
			adapter01.setPlayIndex(videoIndex);
			adapter01.notifyDataSetChanged();
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					listview01.setSelection(videoIndex);
				}
			}, 0);
			// A finish tag set in full screen ends the course here instead of resuming.
			if (!StringUtils.isNull(TrainHorScreenTeachActivity.strFinishTag)) {
				TrainHorScreenTeachActivity.strFinishTag = null;
				completeCourse(0);
			} else {
				startPlayTrainCourse(1, 1);
				// 播放器开启全屏时的播放时的操作
				if (StringUtils.isNull(TrainHorScreenTeachActivity.strPauseFlg)) {
					// With no pause flag, playback resumes and voice and timer restart after 800
					// ms; otherwise the video stays paused with the play icon.
					pause_icon.setImageResource(R.drawable.video_pause_btn);
					pause_icon.setTag("pause");
					showOrHideOperateIcon("0");
					// 当前状态，动作正在播放
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							conAudioPlay();
						}
					}, 800);
				} else {
					video_view.pause();
					pause_icon.setImageResource(R.drawable.video_play_btn);
					pause_icon.setTag("play");
				}
			}
			// Cleared so the next call takes the normal advance branch.
			TrainHorScreenTeachActivity.curPlayIndex = -1;
		} else {
			// Normal advance: the index and finished count go up and the ad clip plays ahead of
			// the next action. A playFlg of 1 does nothing here.
			if (adapter01 != null && playFlg != 1) {
				videoIndex += 1;
				intActNum += 1;
				if (videoIndex >= 0	|| videoIndex < adapter01.getShowList().size()) {
					String strUrl = adapter01.getNextVideoPath(videoIndex);
					if (StringUtils.isNull(strUrl)) {
						videoIndex += 1;
						strUrl = adapter01.getNextVideoPath(videoIndex);
					}
					strVPath = OtherToolsUtil.getAlbumTrainPath(getTrainFileName(),strUrl);
					startPlayTrainCourse(2, 1);
				}
			}
		}
	}

	/**
	 * 视频播放结束
	 * 
	 * @param completeFlg
	 *            0:自然结束 1：非自然结束
	 */
	public void completeCourse(final int completeFlg) {
		// A natural finish (0) runs once, until the finish panel is shown; a forced finish (1)
		// runs whether the panel is visible or not.
		if (finish_layout.getVisibility() != View.VISIBLE
				|| completeFlg != 0) {
			if (completeFlg == 0)
				//播放结束声素
				soundOffAuxiliary.playFinishAudio();
			intActNum += 1;
			intActNum = intActNum == 0 ? 1 : intActNum;
			// 已完成动作设置动作
			act_num.setText(String.valueOf(intActNum));
			// 将当前训练的运动时间转换为秒
			String[] minAndSecond = all_act_time.getText().toString()
					.split(":");
			// Elapsed "mm:ss" becomes seconds, at least 1. Minutes round up with a floor of 1: 125
			// s gives ceil(2.08) = 3 and 45 s gives 1.
			int intTrainTime = Integer.parseInt(minAndSecond[0]) * 60
					+ Integer.parseInt(minAndSecond[1]);
			// 运动时间为0时按1秒计算
			intTrainTime = intTrainTime == 0 ? 1 : intTrainTime;
			// 计算训练时间
			strTrainTime = String.valueOf(intTrainTime/60 < 1 ? 1 : (int)Math.ceil(intTrainTime/60.0));
			time_num.setText(strTrainTime);
			// 训练消耗的总卡路里
			if(intTrainTime >= Integer.valueOf(sEntity.getDay_cost_time())*60){
				// Reaching the planned minutes uses the planned time and calories unchanged.
				strTrainTime = sEntity.getDay_cost_time();
				strTrainCalorie = sEntity.getCalorie();
				time_num.setText(strTrainTime);
				calorie_num.setText(strTrainCalorie);
			}else{
				// Otherwise calories are prorated per second, at least 1: 120 calories over 20
				// minutes is 120/60/20 = 0.1 per second, so 300 s gives 30.
				float eveCalorie = (Float.valueOf(sEntity.getCalorie())/60)/Float.valueOf(sEntity.getDay_cost_time());
				int allCalorie = (int) (intTrainTime * eveCalorie);
				allCalorie = allCalorie == 0 ? 1 : allCalorie;
				strTrainCalorie = String.valueOf(allCalorie);
				calorie_num.setText(strTrainCalorie);
			}
			if (completeFlg == 0) {
				// 判断是不是达成
				if(strTrainCalorie==sEntity.getCalorie()){
					Finishflg = "1";
				}else{
					Finishflg = "0";
				}
				// Natural finishes are reported as single training (11 and 21) or as a plan day
				// (12 and 21).
				if (StringUtils.isNull(strJumpFlg)) {
					// 信息采集
					InformationCollectionUtils.readyStrToCollent01("p.c.plan",
							"11", Finishflg, strPlanId, "1", "s.p.tran.finish");
					String secend = String.valueOf(intTrainTime);
					if(!StringUtils.isNull(planCollection)){
						InformationCollectionUtils.readyStrToCollent01("p.c.plan", "21",collectionId,"2", sEntity.getsDpId(),secend, "s.p.tran.finish");
					}else{
						InformationCollectionUtils.readyStrToCollent01("p.c.plan", "21",strPlanId,"1", sEntity.getsDpId(),secend, "s.p.tran.finish");
					}
				} else {
					// 信息采集
					int dayNum;
					// The day number is sp_fd_nums + 1 when present, else trainPro + 1. Matching
					// strAllDay also reports the plan as finished, with type "1" when strJSta is
					// "2".
					if(entity.getSp_fd_nums() != null){
						dayNum = Integer.valueOf(entity.getSp_fd_nums())+1;
					}else{
						dayNum = trainPro+1;
					}
					InformationCollectionUtils.readyStrToCollent01("p.c.plan",
							"12", Finishflg, strPlanId, String.valueOf(dayNum), "s.p.tran.finish");
					String secend = String.valueOf(intTrainTime);
					InformationCollectionUtils.readyStrToCollent01("p.c.plan", "21",strPlanId,"0", sEntity.getsDpId(),secend, "s.p.tran.finish");
					if (strAllDay.equals(String.valueOf(dayNum))) {
						String strComType = "2".equals(strJSta) ? "1"
								: "0";
						InformationCollectionUtils.readyStrToCollent01(
								"p.c.plan", "9", strComType, strPlanId, "s.p.tran.finish");
					}
				}
			}
			// Offline, a summary report (code 14) is queued, voice and music stop, and the panel
			// is shown as "no.sync". Online, the plan-finish request sends the action count,
			// seconds and calories.
			if (!OtherToolsUtil.checkNetwork()) {
				InformationCollectionUtils.readyStrToCollent01("p.c.plan", "14",
						strTrainTime, String.valueOf(intActNum), strTrainCalorie, strPlanId, "s.p.tran.finish");
				finish_layout.setVisibility(View.VISIBLE);
				strSyncStatus = "no.sync";
				soundOffAuxiliary.resetValue();
				BackgroundMusicAuxiliary.getInstance(context)
						.setPlayBgMusicStatus(3, 0.0f);
			} else {
				DialogUtil.getInstance().creatProgressDialog(context,
						"请稍后...");
				// 请求完成接口
				final String strDpId = sEntity.getsDpId();
				SportQFindModelAPI.getInstance(context).setPlan_e(strDpId,new SportQApiCallBack.FinishOrStartCallBackListener() {

					@Override
					public void reqSuccess(JSONObject jsonObject) {
						LogUtils.e("完成接口返回的结果是：", String.valueOf(jsonObject));
						DialogUtil.getInstance().closeDialog();
						String strResult = null;
						try {
							// A missing "rs" leaves strResult null, which is handled as a failed
							// sync.
							strResult = jsonObject.getString("rs");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						TrainNotJoinPlainActivity.strRefresh = "refresh";
						// On a failed sync the panel is shown as "no.sync"; a forced finish
						// reports code 18 with "1" and a natural one code 14.
						if (!"OK".equals(strResult)) {
							soundOffAuxiliary.resetValue();
							BackgroundMusicAuxiliary.getInstance(context)
									.setPlayBgMusicStatus(3, 0.0f);
							finish_layout.setVisibility(View.VISIBLE);
							strSyncStatus = "no.sync";
							if (completeFlg == 1) {
								InformationCollectionUtils
										.readyStrToCollent01("p.c.plan", "18",
												"1",
												"s.p.tran.finish");
							} else {
								InformationCollectionUtils.readyStrToCollent(
										"p.c.plan", "14",
										strTrainTime,
										String.valueOf(intActNum), strTrainCalorie, strPlanId);
							}
						} else {
							// On success, both refresh flags are set. A natural finish shows the
							// panel as "sync"; a forced one reports code 18 with "0" and closes
							// the activity with RESULT_OK and showDialog set to true.
							SportQApplication.tRefresgFlg = true;
							SportQApplication.CalendarRefresgFlg=true;
							if (completeFlg == 0) {
								InformationCollectionUtils
										.readyStrToCollent01("p.c.plan", "13",
												strTrainTime,
												String.valueOf(intActNum), strTrainCalorie, strPlanId, "s.p.tran.finish");
								soundOffAuxiliary.resetValue();
								BackgroundMusicAuxiliary.getInstance(context)
										.setPlayBgMusicStatus(3, 0.0f);
								strSyncStatus = "sync";
								finish_layout.setVisibility(View.VISIBLE);
							} else {
								InformationCollectionUtils
										.readyStrToCollent01("p.c.plan", "18",
												"0",
												"s.p.tran.finish");
								// 将Bundle对象赋给Intent
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putBoolean("showDialog", true);
								intent.putExtras(bundle);
								((Activity) context).setResult(
										Activity.RESULT_OK, intent);
								((Activity) context).finish();
							}
						}
					}

					@Override
					public void reqFail() {
						// A failed request ends like offline mode, with the panel shown as
						// "no.sync".
						DialogUtil.getInstance().closeDialog();
						soundOffAuxiliary.resetValue();
						BackgroundMusicAuxiliary.getInstance(context)
								.setPlayBgMusicStatus(3, 0.0f);
						finish_layout.setVisibility(View.VISIBLE);
						strSyncStatus = "no.sync";
					}
				}, strPlanId,String.valueOf(intActNum),String.valueOf(intTrainTime),strTrainCalorie);
			}
		}
	}

	/**
	 * 展示剩余时间的动态时间,加载播放动画
	 */
	private void setCountDownTime(long startTime) {
		// A non-zero startTime is used unchanged as secNum. On any exception the old cdTimer is
		// kept.
		try {
			long secNum = startTime;
			if (startTime == 0) {
				// A positive strSecNum wins. Otherwise the video's duration in ms is scaled by the
				// loop count plus 1, so 4200 ms with 10 loops gives 42 + 1 = 43 seconds.
				if (!StringUtils.isNull(strSecNum) && Integer
						.valueOf(strSecNum) > 0) {
					secNum = Integer.valueOf(strSecNum);
				} else {
					// 得到当前要播放的视频播放时长
					retriever.setDataSource(strVPath);
					String time = retriever
							.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
					int allCount = Integer
							.valueOf(adapter01
									.getShowList().get(videoIndex)
									.getActloop_num());
					secNum = (int) ((float) (Integer.valueOf(time) / 1000.0)
							* allCount) + 1;
				}
			}
			// 设置介绍是的动画时间
			single_act_time.setText(OtherToolsUtil.formatSecond(secNum));
			// Date and time digits with "-", ":" and spaces removed become the new tag for this
			// timer.
			singleTrianTag = DateUtils.getSystemDateToString()
					.replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "");
			strDownTag = singleTrianTag;
			// Ticks every second for secNum seconds; this class is passed as its listener, and its
			// onChange adds to the total time.
			cdTimer = new MyCountDownTimer(secNum * 1000, 1000, single_act_time,
					context, "1",this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示隐藏暂停跳转按钮
	 * 
	 * @param strType
	 *            0:播放广告动画的场合 1：其他的场合
	 * 
	 */
	public void showOrHideOperateIcon(String strType) {
		// Type "0" hides both icons. Any other type toggles them, and showing them schedules the
		// auto-hide.
		if("0".equals(strType)){
			pause_icon.setVisibility(View.INVISIBLE);
			full_screen_icon.setVisibility(View.INVISIBLE);
		}else{
			if (pause_icon.getVisibility() == View.VISIBLE) {
				pause_icon.setVisibility(View.INVISIBLE);
				full_screen_icon.setVisibility(View.INVISIBLE);
			} else {
				pause_icon.setVisibility(View.VISIBLE);
				full_screen_icon.setVisibility(View.VISIBLE);
				checkCloseTime();
			}
		}
	}

	/**
	 * 暂停按钮的点击事件
	 */
	public void pauseBtnClickAction() {
		// An empty or "pause" tag means playing, so this pauses; otherwise it resumes.
		String strTag = String.valueOf(pause_icon.getTag());
		if (StringUtils.isNull(strTag) || "pause".equals(strTag)) {
			pause_icon.setImageResource(R.drawable.video_play_btn);
			pause_icon.setTag("play");
			stopAudioPlay(0);
		} else {
			TrainHorScreenTeachActivity.strPauseFlg = null;
			// 恢复播放状态
			pause_icon.setImageResource(R.drawable.video_pause_btn);
			pause_icon.setTag("pause");
			checkCloseTime();
			// 获取倒计时时间
			if (black_layout.getVisibility() == View.VISIBLE
					&& next_act.getText().toString().contains("接下来")) {
				// During a rest the trailing two-character seconds mark is stripped, so 7''
				// resumes the rest at 7 seconds. A parse failure gives -1, which restarts with the
				// next rest time and rest audio.
				String strSec = reset_time.getText().toString();
				if (!StringUtils.isNull(strSec)) {
					strSec = strSec.substring(0, strSec.length() - 2);
				}
				int sec;
				try {
					sec = Integer.valueOf(strSec);
				} catch (Exception e) {
					e.printStackTrace();
					sec = -1;
				}
				showRestLayout(sec);
				BackgroundMusicAuxiliary.getInstance(context)
						.setPlayBgMusicStatus(1, 0.0f);
			} else {
				// Outside a rest, music, voice and timer resume together.
				conAudioPlay();
			}
		}
	}

	/**
	 * 计算操作按钮的显示时间
	 */
	@SuppressLint("SimpleDateFormat")
	private void checkCloseTime() {
		// Each call moves the stored start time forward, so an earlier pending check finds too
		// little time and leaves the icons visible. The text keeps whole seconds: calls at 0.2 s
		// and 1.5 s store 0 and 1; the first check at 2.2 s sees 1 and keeps the icons, and the
		// second at 3.5 s sees 2 and hides them.
		SharePreferenceUtil.putVCStartTime(context,
				DateUtils.getStrCurrentTime());
		SharePreferenceUtil.putVCDuration(context, String.valueOf(2));
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				try {
					String vSTime = SharePreferenceUtil
							.getVCStartTime(context);
					// 操作控件显示时间
					int duration = Integer.valueOf(SharePreferenceUtil
							.getVCDuration(context));
					long sNowTime = new Date().getTime();
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					Date dSTime = format.parse(vSTime);
					long sDValue = (sNowTime - dSTime.getTime()) / 1000;
					// Controls are hidden once at least 2 whole seconds have passed since the
					// latest call.
					if (sDValue >= duration) {
						pause_icon.setVisibility(View.INVISIBLE);
						full_screen_icon.setVisibility(View.INVISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 2000);
	}

	/**
	 * 视频失效删除本地视频
	 */
	private void loaderVideoError() {
		// 将视频路径转换成SD路径
		String dirName = Environment.getExternalStorageDirectory()
				+ "/Android/data/com.sportq/train.video/" + getTrainFileName() + "/";
		// A full strVPath is used as it is; otherwise it is appended to the training folder. The
		// file is deleted if it exists there.
		dirName = new File(strVPath).isAbsolute() ? strVPath : dirName + strVPath;
		// The file is deleted only when it is a regular file; a directory at that path is left in
		// place.
		File file = new File(dirName);
		if (file.exists() && file.isFile())
			file.delete();
	}

	// Fetched lazily in startPlayTrainVideo to check the music volume.
	private AudioManager audioManager;

	/**
	 * 停止展示暂停页
	 * 
	 * @param strType
	 *            0:同时停止背景音乐
	 */
	public void stopAudioPlay(int strType) {
		// Type 0 also stops the background music. The voice is reset, the position is saved in the
		// video view's tag (0 becomes 1), a still frame is set as the background, and then the
		// video pauses and the timer stops.
		if (strType == 0)
			BackgroundMusicAuxiliary.getInstance(context)
					.setPlayBgMusicStatus(3, 0.0f);
		if (soundOffAuxiliary != null) {
			soundOffAuxiliary.resetValue();
		}
		if (video_view != null) {
			video_view
					.setTag(video_view.getCurrentPosition() == 0 ? 1 : video_view
							.getCurrentPosition());
			video_view.buildDrawingCache();
			video_view.setBackground(new BitmapDrawable(context.getResources(),
					video_view.getDrawingCache()));
			video_view.pause();
		}
		stopTrainTime();
		OtherToolsUtil.touchFlag = true;
	}

	/**
	 * 停止训练时间
	 */
	public void stopTrainTime() {
		// The tag is renewed before cancelling, so it no longer matches the cancelled timer's view
		// tag.
		if (cdTimer != null) {
			strDownTag = DateUtils.getSystemDateToString().replaceAll("-", "")
					.replaceAll(":", "").replaceAll(" ", "");
			cdTimer.cancel();
		}
	}

	/**
	 * 开始训练时间
	 */
	public void startTrainTime() {
		// The timer is rebuilt from the old one's remaining time and started only once counting
		// has begun; before that, the intro voice's finish starts it.
		if (cdTimer != null) {
			long startTime = cdTimer.getMilInFuture();
			setCountDownTime(startTime);
			if (singleActPlayIndex != 0) {
				cdTimer.getShowCDText().setTag(strDownTag);
				cdTimer.start();
			}
		}
	}

	// Resume order: background music, then voice and video, then the timer.
	private void conAudioPlay() {
		BackgroundMusicAuxiliary.getInstance(context)
				.setPlayBgMusicStatus(1, 0.0f);
		continuePlayAudio();
		startTrainTime();
	}

	/**
	 * 继续播放数字
	 */
	public void continuePlayAudio() {
		// 视频按照用户的当前操作进行
		checkVideoStartPlay();
		// With no intro voice pending, a seconds-based action resumes counting from the number in
		// train_time without its last two characters, which needs at least 3 characters. A
		// repetition action waits for the next video completion. A pending intro replays with mode
		// "0".
		if (soundOffAuxiliary.getInitAudioList01() == null
				|| soundOffAuxiliary.getInitAudioList01().length == 0) {
			if (black_layout.getVisibility() == View.VISIBLE) {
				black_layout.setVisibility(View.INVISIBLE);
			}
			soundOffAuxiliary.setSecPlayIndex(1);
			if ("1".equals(strSecFlg)) {
				// 当前秒动作执行进度
				String strSecPro = train_time.getText().toString();
				if (!TextUtils.isEmpty(strSecPro)
						&& strSecPro.length() - 2 >= 1) {
					int secNum = Integer.valueOf(strSecPro.substring(0,
							strSecPro.length() - 2));
					LogUtils.e("继续播放秒");
					String strTag = String.valueOf(pause_icon.getTag());
					soundOffAuxiliary.playNumAudio(new SoundOffAuxiliary.SecondAudioListener() {

						@Override
						public void playFinish() {
							try {
								eveGroupPlayFinish();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void secPlaying(int indexPro) {
							try {
								if (!trainAdPlayFlg) {
									train_time.setText(adapter01
											.setCurActPro(videoIndex,
													indexPro, train_time));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void firstAudioPlay() {
							try {
								// 当前动作每组循环播放的下标
								singleActPlayIndex += 1;
								// 当前设置进度提示
								String strHint = adapter01
										.setCurActPro(videoIndex,
												singleActPlayIndex, train_time);
								train_time.setText(convertTextStyle(strHint));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, String.valueOf(singleActPlayIndex + 1), strSecFlg,
							String.valueOf(secNum), strTag);
				}
			} else {
				LogUtils.e("人声和秒都没有的场合");
			}
		} else {
			LogUtils.e("继续播放人声");
			soundOffAuxiliary.playInitAudio(String.valueOf(singleActAllNum),
					strEveGroupNum, new SoundOffAuxiliary.SoundListener() {

						@Override
						public void initFinish() {
							// 设置当前动作下标
							soundOffAuxiliary.setSecPlayIndex(1);
							reStartVideoAndTime();
							if (cdTimer != null) {
								cdTimer.getShowCDText().setTag(strDownTag);
								cdTimer.start();
							}
						}
						@Override
						public void countdown(int num) {
							black_layout.setVisibility(View.VISIBLE);
							next_act.setText("");
							reset_time.setText("");
							countdown.setVisibility(View.VISIBLE);
							// 倒计时3,2,1的感觉
							String strHint01 = countdown.getText().toString();
							if (StringUtils.isNull(strHint01)
									|| strHint01.length() != 1
									|| num <= Integer.valueOf(strHint01)) {
								// 设置介绍是的标题大小
								countdown.setTextSize(60);
								countdown.setText(String.valueOf(num));
								countdown.clearAnimation();
								AnimUtil.scaleAnim(countdown);
							}
						}

						@Override
						public void repeatHint(String strRepeatHint) {
							black_layout.setVisibility(View.VISIBLE);
							next_act.setText("");
							reset_time.setText("");
							countdown.setVisibility(View.VISIBLE);
							// 设置介绍是的标题大小
							countdown.setTextSize(60);
							countdown.setText(convertTextStyle01(strRepeatHint));
							train_time.setVisibility(View.VISIBLE);
						}

						@Override
						public void actTitleHint() {
							// 显示当前动作标示
							countdown.setVisibility(View.VISIBLE);
						}

						@Override
						public void actTitleHide() {
							// 隐藏当前动作标识
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									if (black_layout.getVisibility() == View.VISIBLE) {
										black_layout
												.setVisibility(View.INVISIBLE);
										next_act.setVisibility(View.VISIBLE);
										reset_time.setVisibility(View.VISIBLE);
										countdown.setVisibility(View.VISIBLE);
										close_layout.setVisibility(View.VISIBLE);
									}
									train_time.setVisibility(View.INVISIBLE);
								}
							}, 800);
						}
					},strSecFlg,strSecNum,videoIndex,"0");
		}
	}

	/**
	 * 检测并开始视频
	 */
	private void checkVideoStartPlay() {
		// The pause icon's tag decides: empty or "pause" plays, and anything else pauses and
		// resets the voice.
		String strTag = String.valueOf(pause_icon.getTag());
		if (StringUtils.isNull(strTag) || "pause".equals(strTag)) {
			video_view.start();
		} else {
			video_view.pause();
			soundOffAuxiliary.resetValue();
		}
	}

	/**
	 * 转换文本样式
	 */
	private SpannableStringBuilder convertTextStyle(String strHint) {
		// Text before "/" keeps the view's size and "/" onward is shrunk by 2.2. With 44 px, "12
		// /20" styles "12" at 44 px and "/20" at 20 px. Without "/" the span range is invalid and
		// the text comes back unstyled.
		SpannableStringBuilder style = StringUtils.isNull(strHint) ? new SpannableStringBuilder(
				"") : null;
		try {
			if (!StringUtils.isNull(strHint)) {
				int index = strHint.indexOf("/");
				style = new SpannableStringBuilder(strHint);
				float textsize = train_time.getTextSize();
				// 设置字体大小 （绝对值,单位：像素）
				style.setSpan(new AbsoluteSizeSpan((int) textsize), 0,
						index - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(new AbsoluteSizeSpan((int) (textsize / 2.2)),
						index, strHint.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return style;
	}

	/**
	 * 转换文本样式
	 */
	private SpannableStringBuilder convertTextStyle01(String strHint) {
		// Every character but the last keeps the countdown size and the last is 2.5 times smaller,
		// e.g. 150 px and 60 px.
		SpannableStringBuilder style = new SpannableStringBuilder(strHint);
		float textsize = countdown.getTextSize();
		// 设置字体大小 （绝对值,单位：像素）
		style.setSpan(new AbsoluteSizeSpan((int) textsize), 0,
				strHint.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new AbsoluteSizeSpan((int) (textsize / 2.5)),
				strHint.length() - 1, strHint.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return style;
	}

	/**
	 * 转换文本样式
	 */
	private SpannableStringBuilder convertTextStyle02(String strHint) {
		// The whole text gets the countdown view's current pixel size, set as a span.
		SpannableStringBuilder style = new SpannableStringBuilder(strHint);
		float textsize = countdown.getTextSize();
		// 设置字体大小 （绝对值,单位：像素）
		style.setSpan(new AbsoluteSizeSpan((int) textsize), 0,
				strHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return style;
	}

	/**
	 * 初始控件
	 */
	@SuppressLint("NewApi")
	private void initControl() {
		// Pool size is processors + 1, e.g. 4 cores give 5 download threads.
		retriever = new MediaMetadataRetriever();
		// 获取cpu个数
		int cpuNums = Runtime.getRuntime().availableProcessors();
		threadPool = Executors.newFixedThreadPool(cpuNums + 1);
		title_layout = (RelativeLayout) view.findViewById(R.id.title_layout);
		listview01 = (ListView) view.findViewById(R.id.listview01);
		strain_preview = (RelativeLayout) view
				.findViewById(R.id.strian_preview);
		train_previewlayout = (LinearLayout) view
				.findViewById(R.id.trian_previewlayout);
		single_train_image = (SportQImageView) view
				.findViewById(R.id.single_trian_image);
		return_img = (TextView) view.findViewById(R.id.return_img);
		OtherToolsUtil.setTextViewIcon(return_img, 0);
		return_img.setOnClickListener(listener);
		share_btn = (RelativeLayout) view.findViewById(R.id.share_btn);
		share_btn.setOnClickListener(listener);
		share_icon = (TextView) view.findViewById(R.id.share_icon);
		title_hint = (TextView) view.findViewById(R.id.title_hint);
		listview = (ListView) view.findViewById(R.id.listview);
		close_layout=(RelativeLayout) view.findViewById(R.id.close_layout);
		close_layout.setOnClickListener(listener);
		train_time = (TextView) view.findViewById(R.id.train_time);
		full_screen_icon = (ImageView) view.findViewById(R.id.full_screen_icon);
		full_screen_icon.setOnClickListener(listener);
		pause_icon = (ImageView) view.findViewById(R.id.pause_icon);
		pause_icon.setOnClickListener(listener);
		// The initial "pause" tag marks the playing state that the pause logic expects.
		pause_icon.setTag("pause");
		video_view = (VideoView) view.findViewById(R.id.video_view);
		operate_view = view.findViewById(R.id.operate_view);
		operate_view.setOnClickListener(listener);
		black_layout = (FrameLayout) view.findViewById(R.id.black_layout);
		next_act = (TextView) view.findViewById(R.id.next_act);
		reset_time = (TextView) view.findViewById(R.id.reset_time);
		countdown = (TextView) view.findViewById(R.id.countdown);
		finish_layout=(FrameLayout)view.findViewById(R.id.finish_layout);
		time_img=(TextView)view.findViewById(R.id.time_img);
		time_img.setTypeface(SportQApplication.getInstance().getFontFace());
		time_img.setText(String.valueOf(SportQApplication.charArry[125]));
		time_num=(TextView)view.findViewById(R.id.time_num);
		act_img=(TextView)view.findViewById(R.id.act_img);
		act_img.setTypeface(SportQApplication.getInstance().getFontFace());
		act_img.setText(String.valueOf(SportQApplication.charArry[114]));
		act_num=(TextView)view.findViewById(R.id.act_num);
		calorie_img=(TextView)view.findViewById(R.id.calorie_img);
		calorie_img.setTypeface(SportQApplication.getInstance().getFontFace());
		calorie_img.setText(String.valueOf(SportQApplication.charArry[130]));
		calorie_num=(TextView)view.findViewById(R.id.calorie_num);
		finish_share_btn=(Button)view.findViewById(R.id.finish_share_btn);
		finish_share_btn.setOnClickListener(listener);
		finish_layout_closebtn=(TextView)view.findViewById(R.id.finish_layout_closebtn);
		finish_layout_closebtn.setOnClickListener(listener);
		all_act_time = (TextView) view.findViewById(R.id.all_act_time);
		// Starts as "00:00" because later code splits this text on ":" as minutes and seconds.
		all_act_time.setText("00:00");
		single_act_time = (TextView) view.findViewById(R.id.single_act_time);
		QueBack = new QueueCallback() {

			@Override
			public void onResponse(Object response) {
			}

			@Override
			public void onErrorResponse() {
			}
		};
		// Records the current time as the pause time when the screen is set up.
		SharePreferenceUtil.putTrainPauseTime(context,
				DateUtils.getStrCurrentTime());
	}

	public RelativeLayout getTitle_layout() {
		return title_layout;
	}

	public TextView getReturn_img() {
		return return_img;
	}

	public TextView getShare_icon() {
		return share_icon;
	}

	public TextView getTitle_hint() {
		return title_hint;
	}

	public ListView getListview() {
		return listview;
	}

	public ListView getListview01() {
		return listview01;
	}

	// Replaces the list used for action playback; later scrolling and adapter calls go to the new
	// one.
	public void setListview01(ListView listview01) {
		this.listview01 = listview01;
	}

	public SingleTrianTeachAdapter01 getAdapter() {
		return adapter;
	}

	public void setAdapter(SingleTrianTeachAdapter01 adapter) {
		this.adapter = adapter;
	}

	public SingleTrianTeachAdapter02 getAdapter01() {
		return adapter01;
	}

	// Also called from startPlayTrainVideo with the adapter it just created.
	public void setAdapter01(SingleTrianTeachAdapter02 adapter01) {
		this.adapter01 = adapter01;
	}

	public ExecutorService getThreadPool() {
		return threadPool;
	}

	public String getStrSyncStatus() {
		return strSyncStatus;
	}

	@Override
	public void onChange() {
		// Called each timer tick: total seconds grow by one, e.g. 59 becomes 60 shown as formatted
		// time. A seconds-based action also advances singleActPlayIndex on each tick.
		all_sec_num += 1;
		singleActPlayIndex = "1".equals(strSecFlg) ? singleActPlayIndex + 1
				: singleActPlayIndex;
		all_act_time.setText(OtherToolsUtil.formatSecond(all_sec_num));
	}

	public String getTrainFileName() {
		String strAlbumFileName = null;
		// Same folder rule as startSingleTrainAction; without a jump flag it needs adapter to
		// exist.
		if (!StringUtils.isNull(strJumpFlg)) {
			strAlbumFileName = strTrainName + "第" + trainPro + "天";
		} else {
			strAlbumFileName = adapter.getTitle("0");
		}
		return strAlbumFileName;
	}

	public VideoView getVideo_view() {
		return video_view;
	}

	public void setVideo_view(VideoView mVideoView) {
		this.video_view = mVideoView;
	}

	public SoundOffAuxiliary getSoundOffAuxiliary() {
		return soundOffAuxiliary;
	}

	public RelativeLayout getStrain_preview() {
		return strain_preview;
	}

	public LinearLayout getTrain_previewlayout() {
		return train_previewlayout;
	}

	public FrameLayout getFinish_layout() {
		return finish_layout;
	}

	public TextView getAll_act_time() {
		return all_act_time;
	}

	public TextView getCalorie_num() {
		return calorie_num;
	}

	public TextView getAct_num() {
		return act_num;
	}

	public ArrayList<String> getUrlList() {
		return urlList;
	}

	public SingleTrainInfoEntity getSEntity() {
		return sEntity;
	}

	public int getSingleActPlayIndex() {
		return singleActPlayIndex;
	}

	public TextView getTrain_time() {
		return train_time;
	}

	public TextView getSingle_act_time() {
		return single_act_time;
	}

	public int getVideoIndex() {
		return videoIndex;
	}

	public ImageView getPause_icon() {
		return pause_icon;
	}

	public TrainInfoEntity getEntity() {
		return entity;
	}

	public boolean isTrainAdPlayFlg() {
		return trainAdPlayFlg;
	}
	
	public String getStrSecFlg() {
		return strSecFlg;
	}
	
	public String getStrTrainCalorie() {
		return strTrainCalorie;
	}

	public String getStrTrainTime() {
		return strTrainTime;
	}

	public String getStrActNum() {
		// Reads the static finished-action count, so it reflects the latest run of any instance.
		return String.valueOf(intActNum);
	}

	public TextView getNext_act() {
		return next_act;
	}
	
	private void resetValues(){
		// Clears the run state so a new start begins at action 0 with the overlay hidden.
		// adapter01 becomes null so startPlayTrainVideo builds it again.
		all_sec_num = 0;
		if (all_act_time != null) {
			all_act_time.setText("00:00");
		}
		videoIndex = 0;
		singleActPlayIndex = 0;
		singleActAllNum = 0;
		loaderPro = 0;
		loadIndex = 0;
		adapter01 = null;
		trainAdPlayFlg = false;
		black_layout.setVisibility(View.INVISIBLE);
	}
	
	private void removeBgMusic(){
		// A first URL without "mp4" is taken as the music track: its local path is stored and it
		// is removed so video indices line up with the actions.
		if(urlList != null && !urlList.isEmpty()){
			String strUrl = urlList.get(0);
			if(!strUrl.contains("mp4")){
				strUrl = OtherToolsUtil.getAlbumTrainPath(getTrainFileName(), strUrl);
				SharePreferenceUtil.putTrainMusic(context, strUrl);
				urlList.remove(0);
			}
		}
	}
}
