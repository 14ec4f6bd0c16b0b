/*
 * Runs one guided training session on screen: it holds a bright-screen wake lock, reads the launch
 * extras, builds a SingleTrianTeachAuxiliary around the inflated layout, and then shows either the
 * entity passed in or plan data fetched from the server. Clicks, the back key and list scrolling
 * are routed to the auxiliary's play, pause, download, share and finish flows. Playback state
 * reaches TrainHorScreenTeachActivity through public static fields, and that screen's outcome
 * comes back through its strExistStatus, which onResume reads. continueFlg is shared by onResume,
 * onStop and the close paths to decide what resuming should do, and the EventBus registration made
 * in onCreate is undone in onDestroy.
 */
package com.syrotor.activitys.find.train.teach;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.SingleTrianTeachAdapter01;
import com.syrotor.activitys.find.MusicService;
import com.syrotor.activitys.find.SharePlainDialog;
import com.syrotor.activitys.find.SharePlainListener;
import com.syrotor.activitys.mine.SportsCalendar;
import com.syrotor.activitys.publish.DynamicReleaseActivity;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQFindModelAPI;
import com.syrotor.api.SportQPriLetterAPI;
import com.syrotor.json.TrainInfoDataHandler;
import com.syrotor.model.entity.SingleTrainInfoEntity;
import com.syrotor.model.entity.SingleTrainInfoItemEntity02;
import com.syrotor.model.entity.TrainInfoEntity;
import com.syrotor.share.ShareAllUtil;
import com.syrotor.share.ShareImgUtil;
import com.syrotor.share.ShareTools;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.ToastConstantUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * Description: 在线训练服务Activity
 *
 */
@SuppressLint("Wakelock")
@TargetApi(11)
public class SingleTrianTeachActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, SharePlainListener {

	/**
	 * Also used as the wake lock tag in onCreate and onResume.
	 */
	private static final String TAG = SingleTrianTeachActivity.class.getSimpleName();// log标志
	private Context context; // 上下文参数
	private String strPlanId = null; // 当前的所属的plainID
	private SingleTrianTeachAuxiliary sAuxiliary; // 辅助类
	/**
	 * Set in getTransferData: "0" when a jump flag is present, else "2" when planCollection is
	 * present, else "1". It is sent with analytics events, the publish screen and the full-screen
	 * screen.
	 */
	private String strPlanType = null; // 计划列表选择计划：1，课程列表选择计划：0;分享的计划：2
	private LayoutInflater lInflater = null; // 转化器
	private String collectionId; // 收藏信息ID
	/**
	 * Static so other screens can read the entity; written by fullScreenAction and setEntity, and
	 * read by the share image drawing.
	 */
	public static SingleTrainInfoEntity sEntity = null; // 单个训练的实体类
	private File priWeiShare = null; // 分享图片
	private String strJumpFlg = null; // 跳转
	private TrainInfoEntity entity; // 获取的数据集合
	private String planCollection = null; // 连续计划收藏数据
	/**
	 * Used as the index into getSinList() when the jump flag is "train.jump", compared as trainPro
	 * + 1 against the join count in offlineBtnClickAction, and sent as progress when publishing.
	 */
	private int trainPro = 0; // 训练的进度
	private int course_index = 0; // 选择的课程为第几个计划
	private String strLock = null; // 计划是否加锁
	private String strTName = null; // 专业训练的标题
	private String strTrainAllDay = null; // 训练的天数
	/**
	 * Set to 0 when closeCurActivity had to pause playback itself and to 1 when playback was
	 * already paused. The "continue" choice of the close dialog resumes only on 0.
	 */
	public static int videoTag = Integer.MAX_VALUE; // 视频标志
	/**
	 * The static fields from here down are a snapshot of playback state written by
	 * fullScreenAction just before the landscape screen starts. Only curPlayIndex is read here, in
	 * onStop, where its initial -1 shows that no snapshot has been taken.
	 */
	public static int curPlayIndex = -1; // 当前已经播放的Index
	public static int[] initAudioList01 = null; // 当前需要播放的数据
	public static int mediaPlayIndex = 0;// 初始化音频索引
	public static int curActPlayIndex = 0;// 当前动作播放的顺序
	public static String trainConTime; // 当前训练的连续时间。
	public static String curTrainRemainTime; // 当前动作剩余的训练时间
	public static String secActPlayPro; // 当前动作的播放进度
	/**
	 * True when this screen left the foreground on purpose (full screen, dialog, close). onResume
	 * then restores the controls instead of checking the pause icon, and onStop skips its own
	 * pause.
	 */
	private boolean continueFlg = false; // 判断当前弹出的窗口是否继续
	private TrainInfoEntity entity01; // 获取的数据集合
	private String strJsta; // 训练状态
	private TextView title_line;// 分割线
	private TextView ty_allspt_tv;// 标题
	private String title = "";// 标题
	/**
	 * Only used when the jump flag is "single.train.jump", where it becomes the single entry of
	 * the shown list.
	 */
	private SingleTrainInfoEntity singleEntity; // 单个训练实体类
	private SharePlainDialog sDialog; // 自定义分享框
	
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		// The screen is kept bright for the whole session. The lock is taken before super.onCreate
		// and released in onDestroy only if it is still held.
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);
		mWakeLock.acquire();
		lInflater = LayoutInflater.from(context);
		OtherToolsUtil.getDeviceWidthHeight(context);
		BackgroundMusicAuxiliary  bAuxiliary = BackgroundMusicAuxiliary.getInstance(context);
		bAuxiliary.setPlayBgMusicStatus(5, 0);
		// 报数与提示语音
		NumberOffAudioUtils.getInstance(context).initAudioFile();
		
		// 将布局填充到当前类中
		View view = lInflater.inflate(R.layout.single_train_play, null);
		super.onCreate(savedInstanceState);
		setContentView(view);
		EventBus.getDefault().register(this);

		// Must run before the auxiliary is built, because its constructor receives the fields
		// filled here.
		getTransferData();
		sAuxiliary = sAuxiliary == null ? new SingleTrianTeachAuxiliary(view, context, strPlanId, collectionId, strJumpFlg, planCollection, trainPro, course_index, strLock, strTName, strTrainAllDay, strJsta, this) : sAuxiliary;
		// Both lists report scrolling here so onScroll can restyle the title bar and update the
		// section title.
		sAuxiliary.getListview().setOnScrollListener(this);
		sAuxiliary.getListview01().setOnScrollListener(this);
		// With "train.jump" the full entity already arrives in the intent, so nothing is fetched.
		// Otherwise loadType 0 loads without showing the finish dialog.
		if("train.jump".equals(strJumpFlg)){
			sAuxiliary.showDataForPage(entity);
		}else{
			getDataFromService(0);
		}
	}

	
	@SuppressLint("Wakelock")
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Creates and acquires the lock again only when the field is absent.
			if (mWakeLock == null) {
				PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
				mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);
				mWakeLock.acquire();

			}
			// The landscape screen leaves strExistStatus behind. "exist" closes this screen too,
			// and "ver.screen" continues with the next action here. Each branch clears it so a
			// later resume does not act on it again.
			if ("exist".equals(TrainHorScreenTeachActivity.strExistStatus)) {
				// 从横屏页面退出
				TrainHorScreenTeachActivity.strExistStatus = null;
				continueFlg = true;
				finish();
				overridePendingTransition(0, R.anim.pub_img_left_out);
			} else if ("ver.screen".equals(TrainHorScreenTeachActivity.strExistStatus)) {
				// 继续播放
				TrainHorScreenTeachActivity.strExistStatus = null;
				sAuxiliary.nextActTrainPlay(1);
				continueFlg = false;
			} else {
				// A tag on the video view is parsed as an int playback position and used to seek
				// back to it. A non-numeric tag throws and is caught below.
				if(sAuxiliary.getVideo_view().getTag()!=null){
					Log.d(SingleTrianTeachActivity.class.getSimpleName(), "video_view_tag:"+sAuxiliary.getVideo_view().getTag());
					sAuxiliary.getVideo_view().seekTo(Integer.parseInt(String.valueOf(sAuxiliary.getVideo_view().getTag())));
				}
				// After an intentional interruption the flag is consumed. During an ad,
				// pauseBtnClickAction toggles playback; otherwise the operate icons are shown.
				if (continueFlg) {
					continueFlg = false;
					if(sAuxiliary.isTrainAdPlayFlg()){
						sAuxiliary.pauseBtnClickAction();
					}else{
						sAuxiliary.showOrHideOperateIcon("1");
					}
				} else {
					// A pause icon tag of "play" marks the paused state (fullScreenAction and
					// onStop read it that way), so the controls are shown again.
					String strPStatus = String.valueOf(sAuxiliary.getPause_icon().getTag());
					if ("play".equals(strPStatus)) {
						sAuxiliary.showOrHideOperateIcon("1");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {// 对防止重复点击的标识值进行赋值
			// Runs in finally so the click guard is reset even when restoring playback throws.
			CheckClickUtil.getInstance().resetClickFlgValue(300);
		}
	}
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_btn: {// 分享
			// The dialog is built once and reused until onEventMainThread drops it on the
			// start-playback event.
			if (sDialog == null) {
				System.gc();
				sDialog = new SharePlainDialog(context);
				sDialog.setListener(this);
			}
			// Must run before showing the dialog, because the dialog and every share callback read
			// trainInfoentity.
			setEntity();
			sDialog.showbindWeiboDialog(SingleTrianTeachActivity.this,-1, trainInfoentity,1);
		}
			break;
		case R.id.return_img:// 关闭
			closeCurActivity();
			break;
		case R.id.close_layout:// 关闭
			sAuxiliary.idx = 0;
			closeCurActivity();
			break;
		case R.id.start_train_btn: // 开始训练
			// Locked plans ignore the start button.
			if (!"lock".equals(strLock)) {
				sAuxiliary.startSingleTrainAction();
			} 
			break;
		case R.id.cache_train_btn:// 下载训练视频
			offlineBtnClickAction();
			break;
		case R.id.operate_view: {// 显示操作
			// Tapping the video shows the controls only when no ad is playing and the next-action
			// hint is empty.
			if(!sAuxiliary.isTrainAdPlayFlg()){
				String strNextHint = sAuxiliary.getNext_act().getText().toString();
				if (StringUtils.isEmpty(strNextHint)) {
					sAuxiliary.showOrHideOperateIcon("1");
				}	
			}
		}
			break;
		case R.id.full_screen_icon:// 点击全屏
			// Full screen is allowed only once playback has started.
			if (sAuxiliary.getSoundOffAuxiliary().isStartPlayFlg()) {
				fullScreenAction();
			}
			break;
		case R.id.pause_icon:// 暂停的时候
			try {
				if (sAuxiliary.getSoundOffAuxiliary().isStartPlayFlg()) {
					// Debounces the pause button with the time stored on the previous press. The
					// stored text must parse as "yyyy-MM-dd HH:mm:ss"; if it does not, the
					// exception below is caught and nothing toggles.
					String strOldExitTime = SharePreferenceUtil.getTrainPauseTime(context);
					if (!StringUtils.isEmpty(strOldExitTime)) {
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						Date oldExitTime = format.parse(strOldExitTime);
						// Whole seconds, truncated. For example, stored "…10:00:00" and now
						// 10:00:00.9 gives 900 / 1000 = 0, so only the time is stored. At
						// 10:00:01.2 it gives 1, and playback toggles.
						long timeBetwwen = (new Date().getTime() - oldExitTime.getTime()) / 1000;
						if (timeBetwwen>=1) {
							// 距上次点击至少1秒才执行暂停操作，否则只记录时间
								SharePreferenceUtil.putTrainPauseTime(context, DateUtils.getStrCurrentTime());
								pauseBtnClickAction();
							}else{
								SharePreferenceUtil.putTrainPauseTime(context, DateUtils.getStrCurrentTime());
							}
					} else {
						SharePreferenceUtil.putTrainPauseTime(context, DateUtils.getStrCurrentTime());
						pauseBtnClickAction();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.finish_share_btn:// 分享到动态
			jumpPublishDynamic();
			break;
		case R.id.finish_layout_closebtn:// 点击确认按钮
			finishResult();
			break;
		}
	}

	/**
	 * 暂停按钮操作
	 */
	private void pauseBtnClickAction(){
		// Toggles first, then reads the tag, so the event reports the new state: "1" when now
		// paused ("play" tag), "0" when resumed.
		sAuxiliary.pauseBtnClickAction();
		String strtag = String.valueOf(sAuxiliary.getPause_icon().getTag());
		if ("play".equals(strtag)) {
			InformationCollectionUtils.readyStrToCollent01("p.c.plan", "17", "0", "1", strPlanId, "s.p.tran.progress");
		} else {
			InformationCollectionUtils.readyStrToCollent01("p.c.plan", "17", "0", "0", strPlanId, "s.p.tran.progress");
		}
	}
	private String strStartTime;
	
	/**
	 *	 跳转到动态分享
	 */
	private void jumpPublishDynamic() {
		// The start time is split on a space, then "-" and ":". A value shaped "yyyy-MM-dd
		// HH:mm:ss" becomes "yyyy-MM-dd-HH-mm", dropping the seconds. Any other shape fails on the
		// array indexes.
		strStartTime = DateUtils.getCurrentTime();

		// Collected plans send no event. The "0" here and the "1" in finishResult tell sharing
		// apart from confirming.
		if (com.syrotor.utils.StringUtils.isNull(planCollection)) {
			InformationCollectionUtils.readyStrToCollent01("p.c.plan", "4", strPlanType, strPlanId, "0", "s.p.tran.finish");
		}
		Intent intent = new Intent(SingleTrianTeachActivity.this, DynamicReleaseActivity.class);
		intent.putExtra("jump.flg", "course.jump");
		String[] split = strStartTime.split(" ");
		String[] split01 = split[0].split("-");
		String[] split02 = split[1].split(":");
		intent.putExtra("start.time", split01[0] + "-" + split01[1] + "-" + split01[2] + "-" + split02[0] + "-" + split02[1]);

		LogUtils.e("开始的时间",strStartTime);
		
		intent.putExtra("com.sportq.sporttype", "B028");
		String strConTime = sAuxiliary.getAll_act_time().getText().toString();
		// Prefixes an hour to the shown "mm:ss" time, for example "12:34" becomes "00:12:34".
		intent.putExtra("continued.time", "00:"+strConTime);
		
		LogUtils.e("持续的时间", strConTime);
		
		intent.putExtra("calorie", sAuxiliary.getCalorie_num().getText().toString()+"千卡");
		String strTrainPro = String.valueOf(trainPro);
		String strTitle = sAuxiliary.getSEntity().getTitle();
		// A professional-training name from the intent replaces the entity title and keeps
		// trainPro as progress. Without it, progress comes from the entity's getSingleP_fd_nums.
		if (!StringUtils.isEmpty(strTName)) {
			strTitle = strTName;
		} else {
			strTrainPro = sAuxiliary.getEntity().getSingleP_fd_nums();
		}
		intent.putExtra("course.title",strTitle);
		intent.putExtra("plan.id", strPlanId);
		intent.putExtra("plan.type", strPlanType);
		intent.putExtra("str.train.pro", strTrainPro);
		intent.putExtra("str.action.num", sAuxiliary.getSEntity().getsActNum());
		intent.putExtra("str.train.day", strTrainAllDay);
		startActivity(intent);
		overridePendingTransition(R.anim.pub_img_left_in, 0);
		// Finishing after the launch keeps back navigation from returning to the finished session.
		finish();
	}

	/**
	 * 点击全屏的按钮操作
	 */
	private void fullScreenAction() {
		// Stays Integer.MAX_VALUE when there is no video view.
		int video_currentPosition = Integer.MAX_VALUE;
		if (sAuxiliary.getVideo_view() != null) {
			video_currentPosition = sAuxiliary.getVideo_view().getCurrentPosition();
		}
		// Audio stops here so the landscape screen can take over playback; continueFlg then tells
		// onResume that the pause was intentional.
		sAuxiliary.stopAudioPlay(0);
		continueFlg = true;
		Intent intent = new Intent(context, TrainHorScreenTeachActivity.class);
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("videoUrl", sAuxiliary.getUrlList());
		sEntity = sAuxiliary.getSEntity();
		bundle.putString("planTitle", sAuxiliary.getAdapter().getTitle("1"));
		bundle.putString("train.album.path", sAuxiliary.getTrainFileName());
		bundle.putStringArrayList("trian.network.url", sAuxiliary.getUrlList());
		bundle.putString("plan.play.flg", strPlanType);
		// The target receives "plan.type" as only "1" or "0" (a collected "2" becomes "0"), while
		// "plan.play.flg" keeps the raw value.
		if ("1".equals(strPlanType)) {
			bundle.putString("plan.type", "1");
		} else {
			bundle.putString("plan.type", "0");
		}
		bundle.putString("str.train.state", "2");
		bundle.putString("planCollection", planCollection);
		bundle.putString("strJumpFlg", strJumpFlg);

		bundle.putString("plan.id", strPlanId);
		bundle.putString("str.action.num", sAuxiliary.getSEntity().getsActNum());
		bundle.putString("lastday", "0");
		String strPStatus = String.valueOf(sAuxiliary.getPause_icon().getTag());
		// The pause status and the current position are passed only when playback is paused.
		if ("play".equals(strPStatus)) {
			bundle.putString("pause.status", "pause");
			bundle.putInt("video.currentPosition", video_currentPosition);
		}
		// These statics must be written before startActivity so the landscape screen reads this
		// session's state.
		curActPlayIndex = sAuxiliary.getSingleActPlayIndex();
		curPlayIndex = sAuxiliary.getVideoIndex();
		trainConTime = sAuxiliary.getAll_act_time().getText().toString();
		curTrainRemainTime = sAuxiliary.getSingle_act_time().getText().toString();
		secActPlayPro=sAuxiliary.getTrain_time().getText().toString();
		initAudioList01 = sAuxiliary.getSoundOffAuxiliary().getInitAudioList01();
		mediaPlayIndex = sAuxiliary.getSoundOffAuxiliary().getMediaPlayIndex();
		// Steps the audio index back by up to two and never below 0, for example 5 → 3, 2 → 0, 1 →
		// 0.
		mediaPlayIndex = mediaPlayIndex == 0 ? 0 : --mediaPlayIndex;
		mediaPlayIndex = mediaPlayIndex == 0 ? 0 : --mediaPlayIndex;
		intent.putExtras(bundle);
		startActivity(intent);
		MoveWays.getInstance(context).In();
	}

	@SuppressWarnings("deprecation")
	private void getDataFromService(final int loadType) {
		// "single.train.jump" wraps the passed entity in a one-item list without touching the
		// network.
		if("single.train.jump".equals(strJumpFlg)){
			entity01 = new TrainInfoEntity();
			ArrayList<SingleTrainInfoEntity> sList = new ArrayList<SingleTrainInfoEntity>();
			sList.add(singleEntity);
			entity01.setSinList(sList);
			sAuxiliary.showDataForPage(entity01);
		}else{
			// Without a network nothing is loaded and no message is shown.
			if (OtherToolsUtil.haveNetWork(context)) {
				SportQFindModelAPI.getInstance(context).postPlan_q(new SportQApiCallBack.SingleTrainListener() {
					@Override
					public void reqSuccess(TrainInfoDataHandler.SingleTrainDataResult result) {
						if (result != null) {
							entity01 = result.getEntity();
							sAuxiliary.showDataForPage(entity01);
							// loadType 1 comes from refreshUI, so the finish dialog appears only
							// after a reload that follows a completed session.
							if (loadType == 1) {
								showFinishDialog();
							}
						}
					}
					@Override
					public void reqFail() {
						// Closes the progress dialog that refreshUI opens before reloading.
						DialogUtil.getInstance().closeDialog();
					}
				}, strPlanId);
			}
		}
	}
	
	private void showFinishDialog() {
		// The stored flag is set to 1 before the dialog shows, so later finishes skip it.
		// Confirming opens the calendar screen for the current user.
		int showFlg = SharePreferenceUtil.getCalendarShowFlg(context);
		if(showFlg==0){
			SharePreferenceUtil.putCalendarShowFlg(context, 1);
			DialogUtil.getInstance().findCourseFinishDialog(SingleTrianTeachActivity.this, strPlanId, null, new DialogUtil.onCallBackListener() {
				@Override
				public void onCallBack(DialogInterface dialog, int which) {
					jumpToCanlendarAction();
				}
			});
		}
	}
	/**
	 * 跳转至打点日历
	 */
	private void jumpToCanlendarAction() {
		Intent inte = new Intent(SingleTrianTeachActivity.this, SportsCalendar.class);
		Bundle bundle = new Bundle();
		bundle.putString("userid", SportQApplication.getInstance().getUserID());
		inte.putExtras(bundle);
		startActivity(inte);
		MoveWays.getInstance(SingleTrianTeachActivity.this).In();
	}

	/**
	 * 显示完成的结果
	 */
	private void finishResult() {
		// Collected plans send no finish event.
		if (com.syrotor.utils.StringUtils.isNull(planCollection)) {
			InformationCollectionUtils.readyStrToCollent01("p.c.plan", "4", strPlanType, strPlanId, "1", "s.p.tran.finish");
		}
		// "no.sync" means the result has not been uploaded. BUTTON_NEGATIVE stores the
		// comma-joined record locally and refreshes. BUTTON_POSITIVE uploads through
		// completeCourse(1), or only shows a toast and logs an event when offline.
		if ("no.sync".equals(sAuxiliary.getStrSyncStatus())) {
			DialogUtil.getInstance().trainDataReportDailog(context, new DialogUtil.onCallBackListener() {

				@Override
				public void onCallBack(DialogInterface dialog, int which) {
					if(dialog!=null){
						dialog.dismiss();
					}
					switch (which) {
					case DialogInterface.BUTTON_NEGATIVE:
						pushIsTrainFinishData(sAuxiliary.getSEntity().getsDpId(), strPlanId, sAuxiliary.getStrActNum(), sAuxiliary.getStrTrainTime(), sAuxiliary.getStrTrainCalorie());
						refreshUI();
						break;
					case DialogInterface.BUTTON_POSITIVE:
						if (!OtherToolsUtil.checkNetwork()) {
							InformationCollectionUtils.readyStrToCollent01("p.c.plan", "18", "1", "s.p.tran.finish");
							ToastConstantUtil.makeToast(SingleTrianTeachActivity.this, context.getResources().getString(R.string.MSG_Q0335));
						} else {
							sAuxiliary.completeCourse(1);
						}		
						break;
					}
				}
			}, getResources().getString(R.string.close_course_hint), "立即上传", "稍后提交");
		} else {
			refreshUI();
		}
	}
	private void refreshUI() {
		SportQApplication.CalendarRefresgFlg = true;
		// A "train.jump" session simply closes. Otherwise the preview is shown again and the
		// adapter is cleared, and the data reloads with loadType 1. Offline, the preview shows
		// without any reload.
		if("train.jump".equals(strJumpFlg)){
			continueFlg = true;
			closeActivity(0);
		}else{
			sAuxiliary.getStrain_preview().setVisibility(View.VISIBLE);
			sAuxiliary.getTrain_previewlayout().setVisibility(View.INVISIBLE);
			sAuxiliary.getFinish_layout().setVisibility(View.INVISIBLE);
			if (OtherToolsUtil.checkNetwork()) {
				DialogUtil.getInstance().creatProgressDialog(context, "刷新界面中...");
				sAuxiliary.setAdapter(null);
				getDataFromService(1);
			}
		}
	}

	/**
	 * 获取上一个Activity传过来的数据
	 */
	private void getTransferData() {
		if (getIntent() != null) {
			strPlanId = getIntent().getStringExtra("str.plan.id");
			collectionId = getIntent().getStringExtra("str.collection.id");			
			strJumpFlg = getIntent().getStringExtra("jump.flg");
			planCollection = getIntent().getStringExtra("planCollection");
			// The jump flag wins over planCollection; with both set the type is "0".
			if(!com.syrotor.utils.StringUtils.isNull(strJumpFlg)){
				strPlanType="0";
			}else if (!com.syrotor.utils.StringUtils.isNull(planCollection)){
				strPlanType="2";
			}else{
				strPlanType = "1";
			}
			entity = (TrainInfoEntity) getIntent().getSerializableExtra("train.info");
			singleEntity = (SingleTrainInfoEntity) getIntent().getSerializableExtra("single.train.info");
			strLock = getIntent().getStringExtra("train.pro.check");
			// A missing progress or course index defaults to 0.
			trainPro = getIntent().getIntExtra("train.pro", 0);
			course_index = getIntent().getIntExtra("train.course.index", 0);
			strTName = getIntent().getStringExtra("train.name");
			strTrainAllDay = getIntent().getStringExtra("train.all.day");
			strJsta = getIntent().getStringExtra("train.state");
			// The title views are looked up here, which works only because onCreate calls
			// setContentView first.
			title_line = (TextView) findViewById(R.id.title_line);
			ty_allspt_tv = (TextView) findViewById(R.id.ty_allspt_tv);
		}
	}

	/**
	 * 离线按钮的点击操作
	 */
	private void offlineBtnClickAction() {
		// The row stored under key 2 holds the offline icon. A tag of "have.been.save" means the
		// videos are cached, so the click offers deletion; otherwise it starts a download.
		HashMap<Integer, View> vHashMap = sAuxiliary.getAdapter().getvHashMap();
		TextView offline_icon = (TextView) vHashMap.get(2).findViewById(R.id.offline_icon);
		String strTag = String.valueOf(offline_icon.getTag());
		if ("have.been.save".equals(strTag)) {
			DialogUtil.joiningPlainExitDialog(context, "2", new DialogUtil.onCallBackListener() {
				
				@Override
				public void onCallBack(DialogInterface dialog, int which) {
			         // The event marks "1" when there is no jump flag and "0" when there is one.
			         if (com.syrotor.utils.StringUtils.isNull(strJumpFlg)) {
                        InformationCollectionUtils.readyStrToCollent01("p.c.plan", "10", "1", "2", strPlanId, "s.p.tran.single");
                     }else{
                        InformationCollectionUtils.readyStrToCollent01("p.c.plan", "10", "0", "2", strPlanId, "s.p.tran.single");
                     }				
					String strTFileName = sAuxiliary.getTrainFileName();
					String dirName = Environment.getExternalStorageDirectory() + "/Android/data/com.sportq/train.video/" + strTFileName + "/";
					// After the cached folder is deleted, the adapter rechecks the cache to update
					// the icon.
					OtherToolsUtil.delAlbumAllFile(dirName, new OtherToolsUtil.DelListener() {

						@Override
						public void onDelSuccess() {
							SingleTrianTeachAdapter01 adapter = sAuxiliary.getAdapter();
							adapter.checkOfflineCache(adapter.getHolder(), adapter.getvHashMap());
						}
					});
				}
			});
		} else {
		    // While the join-plan screen is still joining, a wait toast is shown and nothing
		    // downloads. That covers a single join not finished for this plan (join count equal to
		    // trainPro + 1) or a general join not finished.
		    if (SportQApplication.trainNotJoinPlainActivity != null) {
	              if (SportQApplication.trainNotJoinPlainActivity.singlejoinClickFlg == false && SportQApplication.trainNotJoinPlainActivity.getjoinNum() == (trainPro + 1)) {
	                  ToastConstantUtil.makeToast(context, getResources().getString(R.string.loading_please_wait));
	                  return;
	              } 
	              if(SportQApplication.trainNotJoinPlainActivity.joinClickFlg == false){
	                  ToastConstantUtil.makeToast(context, getResources().getString(R.string.loading_please_wait));
	                  return;
	              }
            }
			String strTrianFileName = sAuxiliary.getTrainFileName();
			sAuxiliary.startLoaderTrainVideo(0,strTrianFileName);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While an ad plays, back skips both closeCurActivity and the default handling in
			// super.
			if(sAuxiliary.isTrainAdPlayFlg()){
				return false;
			}else{
				closeCurActivity();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		try {
			// Only applies during a session (preview hidden) that is still playing and has no
			// landscape snapshot (curPlayIndex < 0). It pauses once and sets continueFlg, so
			// onResume takes the restoring branch.
			if(sAuxiliary.getStrain_preview().getVisibility()==View.INVISIBLE && sAuxiliary !=null && sAuxiliary.getPause_icon()!=null){
				String strPStatus = String.valueOf(sAuxiliary.getPause_icon().getTag());
				LogUtils.d("strPStatus:"+strPStatus + System.currentTimeMillis());
				if(!"play".equals(strPStatus) && curPlayIndex<0){
					if (continueFlg) {
					} else {
						continueFlg = true;
						sAuxiliary.pauseBtnClickAction();
					}
				}
			}
			super.onStop();
			// Only IllegalArgumentException is caught; any other exception propagates.
			InformationCollectionUtils.readyStrToCollent("p.c.e");
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	private PowerManager.WakeLock mWakeLock;

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
	@SuppressLint({ "ResourceAsColor", "NewApi" })
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Once the first row scrolls away, the bar turns white with black icons and shows the
		// title hint and divider. At the top it is transparent with white icons.
		if (firstVisibleItem >= 1) {
			sAuxiliary.getTitle_layout().setBackgroundColor(getResources().getColor(R.color.white));
			sAuxiliary.getReturn_img().setTextColor(getResources().getColor(R.color.black));
			OtherToolsUtil.setTextIcon(sAuxiliary.getShare_icon(), 116);
			sAuxiliary.getShare_icon().setTextColor(getResources().getColor(R.color.black));
			sAuxiliary.getTitle_hint().setVisibility(View.VISIBLE);
			title_line.setVisibility(View.VISIBLE);
		} else {

			sAuxiliary.getTitle_layout().setBackgroundColor(getResources().getColor(android.R.color.transparent));
			sAuxiliary.getReturn_img().setTextColor(getResources().getColor(R.color.white));
			sAuxiliary.getShare_icon().setTextColor(getResources().getColor(R.color.white));
			OtherToolsUtil.setTextIcon(sAuxiliary.getShare_icon(), 116);
			sAuxiliary.getTitle_hint().setVisibility(View.INVISIBLE);
			title_line.setVisibility(View.INVISIBLE);
		}
		
		try {
			// Each index in indexList starts a section, and the loop keeps the type of the last
			// one not above firstVisibleItem, stopping at the first larger one. For example, with
			// [0, 4, 9] and first item 6, the title comes from showList[4]. With an empty list the
			// previous title stays.
			if (sAuxiliary != null && sAuxiliary.getAdapter01() != null && sAuxiliary.getAdapter01().getIndexList() != null) {
				for (int i = 0; i < sAuxiliary.getAdapter01().getIndexList().size(); i++) {
					if (firstVisibleItem >= sAuxiliary.getAdapter01().getIndexList().get(i)) {
						title = sAuxiliary.getAdapter01().getShowList().get(sAuxiliary.getAdapter01().getIndexList().get(i)).getStrActType();
					} else {
						break;
					}
				}
				ty_allspt_tv.setText(title);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private TrainInfoEntity trainInfoentity;

	private void setEntity() {
		// Copies the current entity's summary into the TrainInfoEntity that the share dialog and
		// share methods use. The cost time is cleared and the average time comes from the per-day
		// cost time.
		sEntity=sAuxiliary.getSEntity();
		trainInfoentity = new TrainInfoEntity();
		trainInfoentity.setBig_img(sEntity.getBig_img());
		trainInfoentity.setCost_time("");
		trainInfoentity.setAvgcsttime(sEntity.getDay_cost_time());
		trainInfoentity.setCalorie(sEntity.getCalorie());
		trainInfoentity.setTitle(sEntity.getTitle());
		trainInfoentity.setDiff_grade(sEntity.getDiff_grade());
		trainInfoentity.setPlanId(sEntity.getPlanId());
		trainInfoentity.setMech_train(sEntity.getMech_train());
		trainInfoentity.setPlan_exp(sEntity.getPlan_exp());
		trainInfoentity.setJoin_num(sEntity.getJoin_num());
	}
	
    // 关闭当前页面
	private void closeCurActivity() {
		// With no auxiliary or adapter the screen just finishes.
		if (sAuxiliary!=null && sAuxiliary.getAdapter()!=null) {
			// In preview, a close while downloading and below maximum progress stops the download
			// pool and deletes the partial folder before closing.
			if (sAuxiliary.getStrain_preview().getVisibility() == View.VISIBLE) {
				if (sAuxiliary.getAdapter().getHolder().proloading_layout.getVisibility() != View.VISIBLE) {
					continueFlg = true;
					closeActivity(0);
				} else {
					// 下载未完成时删除本地不完整的视频
					LogUtils.e("开始删除本地损坏的视频   start");
					int curPro = sAuxiliary.getAdapter().getHolder().start_train_pro.getProgress();
					int maxPro = sAuxiliary.getAdapter().getHolder().start_train_pro.getMax();
					if (curPro != maxPro) {
						sAuxiliary.getThreadPool().shutdownNow();
						String strTrianFileName = sAuxiliary.getTrainFileName();
						OtherToolsUtil.delAlbumAllFile(Environment.getExternalStorageDirectory() + "/Android/data/com.sportq/train.video/" + strTrianFileName + "/", null);
						LogUtils.e("开始删除本地损坏的视频   end");
					}
					continueFlg = true;
					closeActivity(0);
				}
			} else {
				// During a session, a visible finish panel leads to finishResult. Otherwise
				// playback is paused if needed and videoTag records whether this method paused it,
				// before the close dialog is shown.
				if (sAuxiliary.getFinish_layout().getVisibility() == View.VISIBLE) {
					finishResult();
				} else {
					String strTag = String.valueOf(sAuxiliary.getPause_icon().getTag());
					if (!"play".equals(strTag)) {
						sAuxiliary.pauseBtnClickAction();
						videoTag = 0;
					}else{
						videoTag =1;
					}
					if (sAuxiliary.getStrain_preview() != null) {
						sAuxiliary.getStrain_preview().setVisibility(View.INVISIBLE);
					}
					DialogUtil.getInstance().findOnClose(context, new DialogUtil.onCallBackListener() {
						@Override
						public void onCallBack(DialogInterface dialog, int which) {
							switch (which) {
							// Choice 0 ends the session. "train.jump" closes, while other sessions
							// reopen this screen through closeType 1, and progress is reported.
							case 0:
								continueFlg = true;
								if("train.jump".equals(strJumpFlg)){
									 closeActivity(0);
								}else{
									closeActivity(1);
								}
								
								InformationCollectionUtils.readyStrToCollent01("p.c.plan", "17", "1", "1", strPlanId, "s.p.tran.progress");
								SingleTrainInfoEntity sentity1;
								if (entity01 != null) {
									sentity1 = entity01.getSinList().get("train.jump".equals(strJumpFlg)?trainPro:0);
								} else {
									sentity1 = entity.getSinList().get("train.jump".equals(strJumpFlg)?trainPro:0);
								}
								// Converts the shown "mm:ss" into seconds, for example "03:25"
								// gives 3 * 60 + 25 = 205.
								String [] list=sAuxiliary.getAll_act_time().getText().toString().split(":");
								int secend= Integer.valueOf(list[0])*60+Integer.valueOf(list[1]);
	                            // The event carries the collection id with "2" for collected
	                            // plans, the plan id with "1" for plan-list plans, and the plan id
	                            // with "0" for jumps.
	                            if (com.syrotor.utils.StringUtils.isNull(strJumpFlg)) {
	                                if(!com.syrotor.utils.StringUtils.isNull(planCollection)){
	                                    InformationCollectionUtils.readyStrToCollent01("p.c.plan", "21", collectionId, "2",
	                                            sentity1.getsDpId(), String.valueOf(secend), "s.p.tran.progress");
	                                }else{
	                                    InformationCollectionUtils.readyStrToCollent01("p.c.plan", "21", strPlanId, "1",
	                                            sentity1.getsDpId(), String.valueOf(secend), "s.p.tran.progress");
	                                }
	                            }else{
	                                InformationCollectionUtils.readyStrToCollent01("p.c.plan", "21", strPlanId, "0",
	                                        sentity1.getsDpId(), String.valueOf(secend), "s.p.tran.progress");
	                            }
								break;
							// Choice 1 continues, resuming only if the close path paused playback
							// itself.
							case 1:
								if (videoTag == 0) {
									sAuxiliary.pauseBtnClickAction();
								}
								InformationCollectionUtils.readyStrToCollent01("p.c.plan", "17", "1", "0", strPlanId, "s.p.tran.progress");
								break;
							}
						}
					}, getResources().getString(R.string.close_course), "结束训练", "我不是一个半途而废的人", "0");
				}
			}
		} else {
			continueFlg = true;
			finish();
			overridePendingTransition(0, R.anim.pub_img_left_out);
		}
	}

	/**
	 * 关闭页面
	 */
	private void closeActivity(final int closeType) {
		// During a session it sets MusicService.volumeFlg to 1 and toggles playback before
		// closing.
		if(sAuxiliary.getStrain_preview().getVisibility()!=View.VISIBLE){
			MusicService.volumeFlg = 1;
			sAuxiliary.pauseBtnClickAction();		
		}
		Handler handler = new Handler();
		// Posting with no delay runs the close after the current callback, such as a dialog click,
		// has returned.
		handler.postDelayed(new Runnable() {
			public void run() {
				if(sAuxiliary.getStrain_preview().getVisibility()!=View.VISIBLE){
					sAuxiliary.pauseBtnClickAction();
				}
				finish();
				if (closeType == 0) {
					overridePendingTransition(0, R.anim.pub_img_left_out);
				} else {
					overridePendingTransition(0, R.anim.changing_over_anim);
					Intent intent = getIntent();
					startActivity(intent);
					overridePendingTransition(R.anim.changing_over_anim, 0);
				}
			}
		}, 0);
	}

	/**
	 * 分享至新浪微博
	 */
	@SuppressLint("Override")
	public void onShareToSinaBtnClickListener(int position) {
		// The share image is drawn once and cached in priWeiShare for later shares, including the
		// retry in shareBack.
		if (priWeiShare == null) {
			priWeiShare = ShareImgUtil.drawUserSinaImgPlan(context, trainInfoentity, sEntity,strPlanType);
		}
        // The share methods below each log channel numbers "0" to "6" and pass codes 0, 1, 2, 3,
        // 4, 10 and 11 to sharePlanInfo.
        InformationCollectionUtils.readyStrToCollent01(
                "p.c.share", "7", strPlanId, "0", strPlanType, "s.p.tran.single");
		ShareAllUtil.sharePlanInfo(context, 0, trainInfoentity,priWeiShare, shareBack);
	}

	/**
	 * 分享至微信朋友圈
	 */
	@SuppressLint("Override")
	public void onShareToWeichatFriBtnClickListener(int position) {
        InformationCollectionUtils.readyStrToCollent01(
                "p.c.share", "7", strPlanId, "1", strPlanType, "s.p.tran.single");
		ShareAllUtil.sharePlanInfo(context, 1, trainInfoentity, null, shareBack);
	}

	/**
	 * 分享至微信好友
	 */
	@SuppressLint("Override")
	public void onShareToWeichatBtnClickListener(int position) {
        InformationCollectionUtils.readyStrToCollent01(
                "p.c.share", "7", strPlanId, "2", strPlanType, "s.p.tran.single");
		ShareAllUtil.sharePlanInfo(context, 2, trainInfoentity, null, shareBack);
	}

	public void onDeleteOrExpose(int postion, boolean deleteFlag) {
	}

	/**
	 * 分享至QQ好友
	 */
	@SuppressLint("Override")
	public void onShareToQQFriBtnClickListener(boolean isCixin, int postion) {
        InformationCollectionUtils.readyStrToCollent01(
                "p.c.share", "7", strPlanId, "3", strPlanType, "s.p.tran.single");
		ShareAllUtil.sharePlanInfo(context, 3, trainInfoentity, null, shareBack);
	}

	/**
	 * 分享至QQ空间
	 */
	@SuppressLint("Override")
	public void onShareToQQzoneBtnClickListener(boolean isCixin, int postion) {
        InformationCollectionUtils.readyStrToCollent01(
                "p.c.share", "7", strPlanId, "4", strPlanType, "s.p.tran.single");
		ShareAllUtil.sharePlanInfo(context, 4, trainInfoentity, null, shareBack);
	}
	
	/**
	 * 分享到手机短信
	 */
	@SuppressLint("Override")
	public void onMobileDefaultMsgBtnClickListener(int postion) {
        InformationCollectionUtils.readyStrToCollent01(
                "p.c.share", "7", strPlanId, "5", strPlanType, "s.p.tran.single");
		ShareAllUtil.sharePlanInfo(context, 10, trainInfoentity, null, shareBack);
	}

	/**
	 * 复制链接
	 */
	@SuppressLint({ "Override", "NewApi" })
	public void onCopyLinkBtnClickListener(int postion) {
        InformationCollectionUtils.readyStrToCollent01(
                "p.c.share", "7", strPlanId, "6", strPlanType, "s.p.tran.single");
		ShareAllUtil.sharePlanInfo(context, 11, trainInfoentity, null, shareBack);
	}
	
	/**
	 * On success it shares again through code 0 with the cached image and a null callback, so it
	 * does not call itself. Errors are ignored.
	 */
	private SportQPriLetterAPI.ChatCallback shareBack = new SportQPriLetterAPI.ChatCallback() {

		@Override
		public void onResponse(int responseType, Object response) {// 成功后进行的操作
			ShareAllUtil.sharePlanInfo(context, 0, trainInfoentity, priWeiShare, null);
		}

		@Override
		public void onErrorResponse(int errorType, Object response) {// 失败后的操作
		}
	};
	/**
	 * Joins the five values with commas, for example "d1,p1,12,05:30,80", as the record stored
	 * when the upload is postponed.
	 */
	private String getTrainFinishStr(String strDpId, String strId, String strActNum, String strTrainTime,String strTrainCalorie) {
		return strDpId + "," + strId + "," + strActNum + "," + strTrainTime+ "," + strTrainCalorie;
	}
	
	private void pushIsTrainFinishData(final String strDpId,final String strId, final String strActNum,final String strTrainTime, final String strTrainCalorie) {
		SharePreferenceUtil.putTrainFinish(getTrainFinishStr(strDpId,strId,strActNum,strTrainTime,strTrainCalorie));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 32973:// 新浪微博SSO授权回调
			// Only this request code is handled, and only when the handler exists; every other
			// result is ignored.
			if (ShareTools.mSsoHandler != null) {
				ShareTools.mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
			break;
		}
	}
	@Override
	protected void onDestroy() {
		// Undoes the onCreate registration.
		EventBus.getDefault().unregister(this);
		if (mWakeLock != null && mWakeLock.isHeld()) {
			mWakeLock.release();
		}
		super.onDestroy();
		System.gc();
	}
	/**
	 * EventBus delivers String events here on the main thread. The start-playback message closes
	 * and drops the share dialog, so the next share builds a new one.
	 */
	public void onEventMainThread(String str) {
		if ("开始播放训练视频".equals(str)) {
			if (sDialog != null) {
				sDialog.hideLayoutAmin();
				sDialog = null;
				System.gc();
			}
		}
	}
}
