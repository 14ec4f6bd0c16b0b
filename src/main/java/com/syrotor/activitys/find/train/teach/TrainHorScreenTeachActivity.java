/*
 * Runs the landscape playback screen of a course training session. onCreate reads the launch
 * intent and the static entity of SingleTrianTeachActivity into fields, holds a screen-bright wake
 * lock, and passes the inflated layout and those values to TrainHorScreenTeachAuxiliary, which
 * drives the video, audio and timers and calls trainFinish back. Button clicks and the back key
 * are forwarded to that auxiliary. Switching to portrait copies the auxiliary's playback state
 * into the public static fields and finishes, so those statics are the state shared with the
 * portrait screen.
 */
package com.syrotor.activitys.find.train.teach;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.model.entity.SingleTrainInfoEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 课程训练界面竖屏与横屏切换
 */
@SuppressLint("InflateParams")
public class TrainHorScreenTeachActivity extends BaseActivity implements
		View.OnClickListener, TrainHorScreenTeachAuxiliary.TrainFinishListener {
	private static final String TAG = "TrainVideoTeachActivity";
	private Context context;
	private LayoutInflater lInflater = null;
	/** 课程训练教学辅助类 **/
	private TrainHorScreenTeachAuxiliary tAuxiliary = null;
	/** 跳过盛典标志 **/
	private String strJumpFlg;
	/** 课程训练视频的path **/
	private String strTrianVideoPath = null;
	/** 上一个界面传递的训练数据实体类 **/
	private SingleTrainInfoEntity entity = null;
	/** 是否为续播标志 **/
	private boolean continueFlg = false;
	/** 上个页面暂停状态 **/
	private String strPauseStatus = null;
	/** 课表实体类ID **/
	private String strPlanId;
	/** 课活跃计考点 **/
	private String planCollection;
	/** 使屏幕处于常亮状态 **/
	private PowerManager.WakeLock mWakeLock;

	/** 课程训练视频当前的播放的位置 **/
	public static int video_currentPosition = Integer.MAX_VALUE;
	/** 保存当前播放的音频index **/
	public static int mediaPlayIndex = 0;
	/** 保存当前音频播放的时长00:00:00 **/
	public static String trainConTime;
	/** 保存当前多动作训练的 剩余各时间 **/
	public static String curTrainRemainTime;
	/** 保存当前播放动作的位置 **/
	public static int curPlayIndex = -1;
	/** 保存当前多动作训练各视频播放的进度 **/
	public static String secActPlayPro;
	/** 保存多动作训练音频关闭标志 **/
	public static int[] initAudioList01 = null;
	/** 保存当前多动作训练的开始播放视频的动作ID **/
	public static int curActPlayIndex = 0;
	/** 判断页面是否退出的标志：exist:退出；else 不退出 **/
	public static String strExistStatus = null;
	/** 保存暂停状态判断标志：pause：暂停 **/
	public static String strPauseFlg = null;

	/** 横屏到竖屏的标志; finish:训练结束 **/
	public static String strFinishTag = null;
	/** 做动作个数 **/
	private int intActNum = 0;
	
	
	@SuppressLint("Wakelock")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.gc();
		this.context = this;
		// Reset the shared flags before anything reads them, so values left from an earlier
		// session cannot steer this one.
		curPlayIndex = -1;
		strExistStatus = null;
		strPauseFlg = null;
		strFinishTag = null;

		// The lock is taken with no timeout; onPause releases and nulls it, and onResume builds a
		// new one only when it is null, so it is not acquired twice on first start.
		PowerManager pActivity = (PowerManager) getSystemService(Context.POWER_SERVICE);
		mWakeLock = pActivity.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
				TAG);
		mWakeLock.acquire();// 设置保持唤醒

		lInflater = LayoutInflater.from(context);
		OtherToolsUtil.getDeviceWidthHeight(context);
		View view = lInflater
				.inflate(R.layout.train_play_horizontal_screen, null);
		super.onCreate(savedInstanceState);
		setContentView(view);

		// 获取上个界面传递的数据
		getTransferData();

		// 课程训练教学辅助类
		if (tAuxiliary == null) {
			// getTransferData must run before this, because the constructor receives the fields it
			// fills.
			tAuxiliary = new TrainHorScreenTeachAuxiliary(view, context, this,
					strTrianVideoPath, entity, strPauseStatus, strPlanId,
					planCollection,strJumpFlg, this,
					video_currentPosition);
		}
	}

	@SuppressLint("Wakelock")
	@Override
	protected void onResume() {
		super.onResume();
		if (mWakeLock == null) {
			PowerManager pActivity = (PowerManager) getSystemService(Context.POWER_SERVICE);
			mWakeLock = pActivity.newWakeLock(
					PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);
			mWakeLock.acquire();// 设置保持唤醒
		}
		CheckClickUtil.getInstance().resetClickFlgValue(300);

		// The video view's tag holds a position that is parsed from its string form and used to
		// seek the video back after a pause.
		if (tAuxiliary.getVideo_view().getTag() != null) {
			Log.d(SingleTrianTeachActivity.class.getSimpleName(),
					"video_view_tag:"
							+ tAuxiliary.getVideo_view().getTag());
			tAuxiliary.getVideo_view().seekTo(
					Integer.parseInt(String.valueOf(tAuxiliary.getVideo_view()
							.getTag())));
		}

		// 课程训练视频开始播放
		if (continueFlg) {
			this.continueFlg = false;
			if(tAuxiliary.isTrainAdPlayFlg()) {
				tAuxiliary.pauseBtnClickAction();
			} else {
				tAuxiliary.showOrHideOperateIcon("1");
			}
		} else {
			String strPStatus = String.valueOf(tAuxiliary.getStop_play_btn()
					.getTag());
			// 判断课程训练视频是否暂停播放 是：启动课程训练声音播放线程
			if ("play".equals(strPStatus)) {
				tAuxiliary.showOrHideOperateIcon("1");
			}
		}
	}

	/** 点击事情监听事件 **/
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.next_btn:
				// 下一个动作 Start
				if (tAuxiliary.getSoundOffAuxiliary().isStartPlayFlg()) {
					// 上下页切换动画广告状态维持时间保存（其他页面动画播放点击暂停后，返回时 调用）
					SharePreferenceUtil.putVCStartTime(context,
							DateUtils.getStrCurrentTime());
					SharePreferenceUtil.putVCDuration(context, String.valueOf(2));
					
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							tAuxiliary.getBlack_layout().setVisibility(View.INVISIBLE);
						}
					},200);
					
					tAuxiliary.stopTrainTime();
					tAuxiliary.playEveActVideo(0, 1);
				}
				break;
			case R.id.last_btn:
				if (tAuxiliary.getSoundOffAuxiliary().isStartPlayFlg()) {
					// 上下页切换动画广告状态维持时间保存（其他页面动画播放点击暂停后，返回时 调用）
					SharePreferenceUtil.putVCStartTime(context,
							DateUtils.getStrCurrentTime());
					SharePreferenceUtil.putVCDuration(context, String.valueOf(2));
					
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							tAuxiliary.getBlack_layout().setVisibility(View.INVISIBLE);
						}
					},200);
					tAuxiliary.stopTrainTime();
					tAuxiliary.playEveActVideo(1, 1);
				}
				break;
				
			case R.id.video_view_layout:
				// 点击视频自身事件，若页面无任何显示，则点击后重新显示各个ICON; 若点击进入下一个页面时，只消除当前的ICON显示
				if (!tAuxiliary.isTrainAdPlayFlg()) {
					String strNextHint = tAuxiliary.getNext_act().getText()
							.toString();
					if (!StringUtils.isNull(strNextHint)
							&& strNextHint.contains("接下来")) {
						OtherToolsUtil.touchFlag = true;
						tAuxiliary.restFinish();
					} else {
						if (StringUtils.isNull(strNextHint)) {
							tAuxiliary.showOrHideOperateIcon("1");
						}
					}
				}
				break;
			case R.id.stop_play_btn: // 课程训练页-----暂停按钮(sign)

				// Presses closer than one second apart are dropped but still refresh the stored
				// time. For example, a press 600 ms after the last gives 600 / 1000 = 0, so no
				// toggle. A parse failure is caught here and the press is lost.
				try {
					if (tAuxiliary.getSoundOffAuxiliary().isStartPlayFlg()) {
						String strOldExitTime = SharePreferenceUtil
								.getTrainPauseTime(context);
						if (!StringUtils.isNull(strOldExitTime)) {
							SimpleDateFormat sft = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");
							Date oldTime = sft.parse(strOldExitTime);
							Date nowTime = new Date();
							// 计算两个时间的毫秒数
							long nTime = nowTime.getTime() - oldTime.getTime();
							if (nTime / 1000 >= 1) {
								SharePreferenceUtil
										.putTrainPauseTime(context,DateUtils.getStrCurrentTime());
								pauseBtnClickAction();
							} else {
								SharePreferenceUtil
										.putTrainPauseTime(context,DateUtils.getStrCurrentTime());
							}
						} else {
							SharePreferenceUtil.putTrainPauseTime(context,DateUtils.getStrCurrentTime());
							pauseBtnClickAction();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.ver_screen_btn:
				//竖屏
				if (tAuxiliary.getSoundOffAuxiliary().isStartPlayFlg()) {
					verScreenClickAction();
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 页面暂停按钮事件处理方法 **/
	private void pauseBtnClickAction() {
		// The tag is read after the toggle, so the fourth reported value is "1" when the session
		// is now paused and "0" when it is running.
		tAuxiliary.pauseBtnClickAction();
		String strtag = String.valueOf(tAuxiliary.getStop_play_btn().getTag());
		if ("play".equals(strtag)) {
			InformationCollectionUtils.readyStrToCollent01("p.c.plan",
					"17", "0", "1", strPlanId,
					"s.p.tran.progress");
		} else {
			InformationCollectionUtils.readyStrToCollent01("p.c.plan",
					"17", "0", "0", strPlanId,
					"s.p.tran.progress");
		}
	}

	/**
	 * 竖屏按钮事件
	 */
	private void verScreenClickAction() {

		// Setting this first keeps onStop from pausing again while the activity finishes.
		continueFlg = true;
		if (tAuxiliary.getVideo_view() != null) {
			int currentPosition = 0;
			// Saved to a static so the portrait screen can seek to the same millisecond.
			currentPosition = tAuxiliary.getVideo_view().getCurrentPosition();
			video_currentPosition = currentPosition;
		}
		// 点击事件监听, 切换页面时，湖区音频播放标志
		tAuxiliary.stopAudioPlay(0);
		// 获取当前播放动作的位置
		curPlayIndex = tAuxiliary.getCurActIndex();
		// 训练总时间
		trainConTime = tAuxiliary.getAll_act_time().getText()
				.toString();
		// 当前动作剩余时间
		curTrainRemainTime = tAuxiliary.getSingle_act_time().getText()
				.toString();
		// 各动作剩余时间
		secActPlayPro = tAuxiliary.getTrain_time().getText()
				.toString();
		// 音频播放进度
		initAudioList01 = tAuxiliary.getSoundOffAuxiliary()
				.getInitAudioList01();
		// 开始播放各视频的index;
		curActPlayIndex = tAuxiliary.getSingleActPlayIndex();
		// 暂停状态
		String strStatusFlg = String.valueOf(tAuxiliary.getStop_play_btn()
				.getTag());
		// Left null when running, because onCreate cleared it.
		if ("play".equals(strStatusFlg)) {
			strPauseFlg = "pause";
		}
		// 当前音频播放停止进度
		mediaPlayIndex = tAuxiliary.getSoundOffAuxiliary()
				.getMediaPlayIndex();
		// 若音频播放为第二个语音，则显示第二组语音的第一个
		if (mediaPlayIndex == 0) {
			mediaPlayIndex = 0;
		} else {
			mediaPlayIndex = mediaPlayIndex - 1;
		}
		// 当mediaSize=0,则 语音变为第一组所有语音的第一个
		if (mediaPlayIndex == 0) {
			mediaPlayIndex = 0;
		} else {
			mediaPlayIndex = mediaPlayIndex - 1;
		}
		// Marks the close as a portrait switch, distinct from "exist", which is set when the user
		// ends training.
		strExistStatus = "ver.screen";
		finish();
	}

	/** 关闭训练页 **/
	private void closeTrainActvity() {
		// Before asking, a running session is paused and videoTag is set to 0; if it was already
		// paused, videoTag is 1. Choice 1 resumes only when the dialog itself paused it.
		if (!"play".equals(tAuxiliary.getStop_play_btn().getTag())) {
			tAuxiliary.pauseBtnClickAction();
			SingleTrianTeachActivity.videoTag = 0;
		}else{
			SingleTrianTeachActivity.videoTag = 1;
		}
		DialogUtil.getInstance().findOnClose(context,
				new DialogUtil.onCallBackListener() {

					@Override
					public void onCallBack(DialogInterface dialog,
							int which) {
						switch (which) {
						case 0:
							// Choice 0 ends training. continueFlg stops onStop from toggling pause
							// again, the end is reported with "1", "1", and the screen slides out.
							continueFlg = true;
							strExistStatus = "exist";
							InformationCollectionUtils.readyStrToCollent01(
									"p.c.plan",
									"17",
									"1", "1", strPlanId,
									"s.p.tran.progress");
							finish();
							overridePendingTransition(0,R.anim.pub_img_left_out);
							break;
						case 1:
							InformationCollectionUtils
									.readyStrToCollent01(
											"p.c.plan",
											"17",
											"1", "0", strPlanId,
											"s.p.tran.progress");
							if(SingleTrianTeachActivity.videoTag == 0){
								tAuxiliary.pauseBtnClickAction();
							}
							break;

						default:
							break;
						}
					}
				},
				getResources().getString(R.string.close_course),
				"结束训练", "我不是一个半途而废的人","0");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Released on every pause and rebuilt in onResume, so the screen can dim while this page
		// is hidden.
		if (mWakeLock != null && mWakeLock.isHeld()) {
			mWakeLock.release();
		}
		mWakeLock = null;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 点击进入下一页面之前，当前video暂停播放，正在播放的视频暂停播放
		if (tAuxiliary!=null && tAuxiliary.getStop_play_btn()!=null) {
			// A session still running when the page stops is paused once, and continueFlg makes
			// the next onResume take its continue branch.
			String strStatusFlg = String.valueOf(tAuxiliary
					.getStop_play_btn().getTag());
			// 若训练界面中，音频顺利播放时，切续播标志设定为false
			if (!"play".equals(strStatusFlg)) {
				if (!continueFlg) {
					continueFlg = true;// 续播标志是否为已播放状态
					tAuxiliary.pauseBtnClickAction();
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// During an ad the key is left unconsumed and super is skipped. Otherwise the back key
			// opens the end-training dialog.
			if(tAuxiliary.isTrainAdPlayFlg()){
				return false;
			}else{
				closeTrainActvity();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 获取上个界面传递的数据 **/
	private void getTransferData() {
		Intent intent = this.getIntent();
		if (intent != null) {
			// The entity comes from a static field of SingleTrianTeachActivity, not from the
			// intent. A missing position defaults to Integer.MAX_VALUE, the same as the field's
			// initial value.
			strTrianVideoPath = intent.getStringExtra("train.album.path");
			entity = SingleTrianTeachActivity.sEntity;
			strPauseStatus = intent.getStringExtra("pause.status");
			strPlanId = intent.getStringExtra("plan.id");
			planCollection = intent.getStringExtra("planCollection");
			strJumpFlg = intent.getStringExtra("strJumpFlg");
			video_currentPosition = intent.getIntExtra(
					"video.currentPosition", Integer.MAX_VALUE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches the sound auxiliary from the training auxiliary when the activity goes away.
		tAuxiliary.setSoundOffAuxiliary(null);
		System.gc();
	}

	/**
	 * 训练结束后回调此接口，切换到竖屏界面
	 */
	@Override
	public void trainFinish() {
		// 切换到竖屏界面
		strFinishTag = "finish";
		// Counts a finished session on SingleTrianTeachAuxiliary, then reuses the portrait-switch
		// path so strFinishTag "finish" goes along with the saved state.
		SingleTrianTeachAuxiliary.intActNum ++;
		verScreenClickAction();
	}
}
