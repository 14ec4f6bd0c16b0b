/*
 * Drives a guided workout screen: it plays one video clip per action from a path list, counts reps
 * or seconds through SoundOffAuxiliary callbacks, and shows progress on a round bar for the
 * current group and a horizontal bar for the whole plan. initLayout must run after construction;
 * it starts the first clip, the intro audio and a countdown for the action. Audio callbacks and
 * video completion events decide when a group ends, and eveGroupPlayFinish then repeats the
 * action, rests, moves to the next action or completes the course. The horizontal bar is also
 * shared state: its value divided by 1000 and by eveActWidth gives the action index used by
 * navigation, titles and button states, while background threads advance it under a generation
 * counter. completeCourse reports the finished day to the server and shows a summary built from
 * the elapsed-time label.
 */
package com.syrotor.activitys.find.train.teach;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQFindModelAPI;
import com.syrotor.model.entity.FindCourseActEntity;
import com.syrotor.model.entity.FindDayPlanEntity;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.widget.RoundProgressBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NewApi lint is suppressed for the whole class; it receives timer callbacks through onChange as
 * MyCountDownTimer's AllTimeChangeListener.
 */
@SuppressLint("NewApi")
public class TrainVideoTeachAuxiliary implements MyCountDownTimer.AllTimeChangeListener {
	private Context context;
	private View view;
	private VideoView video_view;
	private ImageView last_step;
	private ImageView next_step;
	private RoundProgressBar act_round_pro;
	private TextView train_title;
	private TextView train_pro_hint;
	private TextView all_train_hint;
	private TextView ready_hint;
	private TextView all_act_time;
	private ProgressBar progress;
	private TextView single_act_time;
	private Button share_btn;
	private ImageView stop_play_btn;
	private FrameLayout act_node_layout;
	private MediaMetadataRetriever retriever;
	private RelativeLayout por_pre_clost_btn;
	private RelativeLayout close_layout;
	private TextView time_img, act_img, calorie_img;
	private TextView time_num, act_num, calorie_num;
	private LinearLayout finish_layout;
	private View.OnClickListener listener;
	private RelativeLayout video_view_layout;
	private TextView acceleration_finish;
	/**
	 * strSyncStatus stays null until completeCourse or a caller sets it; completeCourse writes
	 * "sync" or "no.sync".
	 */
	private String strSecFlg,strSyncStatus; // strSec 0:次 1:秒
	private String strPlanId, trianVideoPath, strSin, strState,strAllDay;
	private int action;
	
	/**
	 * One clip path per action, in plan order; its size sets how many equal segments the
	 * horizontal bar is split into.
	 */
	private ArrayList<String> pathList = null;
	private int strActPro = 0; // 当前组已完成的次数
	private int strActAllCount = 0; // 第一次开始时总的组数
	private int eveGroupNum = 0;
	/**
	 * Written by the UI thread and by the filler threads, always inside synchronized(this).
	 */
	private int proValue = 0;// 当前的进度 改变进度条使用
	/**
	 * Once an action has started this holds its 1-based number, which is also the index of the
	 * next clip; lastActOperate briefly uses it as a 0-based index before adding one back.
	 */
	private int actPro = 0; // 第几个动作
	private String strVPath = null;
	private String strSecNum = null;
	/**
	 * Bar units per action are this value times 1000.
	 */
	private int eveActWidth = 0; // 每个动作所占的宽度
	private FindDayPlanEntity planEntity;
	private MyCountDownTimer cdTimer = null;
	/**
	 * Static, so every instance shares it; setCountDownTime and stopSingleTrianTime replace it
	 * with a digits-only timestamp, and it is copied onto the countdown label's tag before each
	 * start.
	 */
	public static String strDownTag = null;
	private SoundOffAuxiliary soundOffAuxiliary; // 语音计数辅助类
	private BackgroundMusicAuxiliary bgMusicrAuxiliary; // 背景音乐辅助类
	private String singleTrianTag = null;
	private int allSecNum = 0; // 所有时间总数，单位：秒
	/**
	 * Bumped by lastActOperate and nextActOperate; each filler thread captures it when created and
	 * stops once it changes, so a jump is not followed by stale additions.
	 */
	private int proGeneration = 0; // 进度条重置次数

	/**
	 * The pathList and bgMusicrAuxiliary fields are still null here, so the list always comes from
	 * mPathList and the music helper from getInstance. eveActWidth splits the screen width evenly:
	 * 1080 px over 4 clips gives 270, over 7 gives 154 with the remainder dropped.
	 */
	public TrainVideoTeachAuxiliary(Context mContext, View mView, View.OnClickListener mListener,
			ArrayList<String> mPathList, String strMplanID, String strSin, String strState, String strAllDay,
			String strTrianVideoPath, ArrayList<String> netPathList) {
		context = mContext;
		view = mView;
		listener = mListener;
		this.strSin = strSin;
		this.strState = strState;
		this.strAllDay = strAllDay;
		pathList = pathList != null ? pathList : mPathList;
		strPlanId = strMplanID;
		trianVideoPath = strTrianVideoPath;

		soundOffAuxiliary = new SoundOffAuxiliary(context, pathList.size());
		bgMusicrAuxiliary = bgMusicrAuxiliary == null ? BackgroundMusicAuxiliary.getInstance(context) : bgMusicrAuxiliary;
		eveActWidth = (int) (((float) SportQApplication.displayWidth) / pathList.size());
		initControl();
	}

	/**
	 * An already set plan is kept, so a second call reuses it. actPro becomes 1 because the first
	 * action is now playing and index 1 is the next clip. startPlayNumberOff(0) loads the first
	 * action's group, rep and second settings before setCountDownTime reads strSecNum and builds
	 * the timer; initFinish later starts whichever timer cdTimer then holds.
	 */
	public void initLayout(FindDayPlanEntity mPlanEntity) {
		planEntity = planEntity != null ? planEntity : mPlanEntity;
		time_num.setText(planEntity.getCost_time());
		act_num.setText(planEntity.getAct_num());
		calorie_num.setText(planEntity.getCalorie());

		// 开始播放视频
		actPro = 1;
		strVPath = pathList.get(0);
		startPlayVideo();

		bgMusicrAuxiliary.setPlayBgMusicStatus(1, 0);
		strSecNum = planEntity.getLstAct().get(0).getStrCSecs();
		// 改变title
		String strTitle = planEntity.getLstAct().get(0).getActExpTitle();
		action = actPro;
		// Titles read "动作N" with N 1-based; a null or empty action title leaves the previous text.
		if (!StringUtils.isNull(strTitle))
			train_title.setText("动作" + action + "  " + strTitle);

		// 开始倒数动作句数
		startPlayNumberOff(0);
		// 检查动作操作按钮状态
		checkLastOrNextBtnStatus();
		// 开始计时
		setCountDownTime(0);
		// 设置动作节点
		setActNode(planEntity);
		// Hides the control overlay 2.5 s after playback starts.
		setVideoOperateBtnStatus("1");
	}

	// 重新播放视频并计时
	private void reStartVideoAndTime(final int type) {
		ready_hint.setVisibility(View.INVISIBLE);
		all_train_hint.setVisibility(View.VISIBLE);
		// Reps mode shows the rep total, e.g. "/12"; seconds mode shows the seconds with a
		// double-quote mark, e.g. "/30''".
		if (!"1".equals(strSecFlg)) {
			all_train_hint.setText("/" + eveGroupNum);
		} else {
			all_train_hint.setText("/" + strSecNum + "''");
		}
		train_pro_hint.setText("1");
		act_round_pro.setProgress(0);
		// 播放
		startPlayVideo();
		// 播放声音
		soundOffAuxiliary.playNumAudio(new SoundOffAuxiliary.SecondAudioListener() {
			@Override
			public void secPlaying(int indexPro) {
				try {
					if (soundOffAuxiliary.isStartPlayFlg()) {
						act_round_pro.setProgress(0);
						ready_hint.setVisibility(View.VISIBLE);
						all_train_hint.setVisibility(View.INVISIBLE);
						train_pro_hint.setText("3");
					} else {
						// Seconds mode: indexPro is the elapsed second and the ring shows it as a
						// share of strSecNum, so second 15 of 30 gives 50.
						if (indexPro != 0) {
							train_pro_hint.setText(String.valueOf(indexPro));
						}
						// 设置环形进度条
						act_round_pro.setProgress((int) (((float) indexPro) / Integer.valueOf(strSecNum) * 100.0));
						// 设置水平进度条
						setHorProgressStatus();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void playFinish() {
				try {
					if (soundOffAuxiliary.isStartPlayFlg()) {
						act_round_pro.setProgress(0);
						ready_hint.setVisibility(View.VISIBLE);
						all_train_hint.setVisibility(View.INVISIBLE);
						train_pro_hint.setText("3");
					} else {
						// The clip is paused before the group-end logic runs, so it stays still if
						// a rest dialog follows.
						video_view.pause();
						// 一组动作播放完成之后
						eveGroupPlayFinish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void firstAudioPlay() {
				try {
					if (soundOffAuxiliary.isStartPlayFlg()) {
						act_round_pro.setProgress(0);
						ready_hint.setVisibility(View.VISIBLE);
						all_train_hint.setVisibility(View.INVISIBLE);
						train_pro_hint.setText("3");
					} else {
						// Reps mode: each rep callback adds one; with eveGroupNum 12, rep 3 puts
						// the ring at 25.
						strActPro += 1;
						train_pro_hint.setText(String.valueOf(strActPro));
						// 改变环形进度条
						act_round_pro.setProgress((int) (((float) strActPro) / eveGroupNum * 100.0));
						// 改变水平进度条
						setHorProgressStatus();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, String.valueOf(strActPro + 1), strSecFlg, strSecNum, null);
	}

	// 上一组按钮点击操作
	public void lastActOperate() {
		// The current action is read from the bar, not from actPro: with eveActWidth 270 and a bar
		// value of 600000, 600 / 270 gives index 2, so the step goes back to index 1. On the first
		// action nothing happens.
		int curPathIndex = (progress.getProgress() / 1000) / eveActWidth;
		LogUtils.e("当前视频对应的进度下标是：" + curPathIndex);
		if (curPathIndex - 1 >= 0) {
			soundOffAuxiliary.resetValue();
			// actPro is 0-based for a moment so calProCumulativeValue returns the start of the
			// target action's segment; the increment at the end restores the 1-based value.
			actPro = curPathIndex - 1;
			LogUtils.e("当前的进度下标是：" + actPro);
			// The bump and the reset run under the same lock as the filler threads, so a thread
			// from the old action cannot add to the value after the jump.
			synchronized (this) {
				proGeneration += 1;
				proValue = this.calProCumulativeValue()[1];
				progress.setProgress(proValue);
			}
			act_round_pro.setProgress(0);
			ready_hint.setVisibility(View.VISIBLE);
			all_train_hint.setVisibility(View.INVISIBLE);
			train_pro_hint.setText("3");

			String strTitle = planEntity.getLstAct().get(actPro).getActExpTitle();
			action = actPro + 1;
			if (!StringUtils.isNull(strTitle))
				train_title.setText("动作" + action + "  " + strTitle);

			strVPath = pathList.get(actPro);
			startPlayVideo();
			// Reps counted for the action being left are discarded.
			strActPro = 0;

			// 开始倒数动作句数
			startPlayNumberOff(actPro);
			LogUtils.e("按完下一组动作之后的进度下标是：" + actPro);

			// 设置倒计时
			setCountDownTime(0);
			// actPro again holds the 1-based number of the action now playing.
			actPro += 1;
		}
	}

	// 下一组按钮点击操作
	public void nextActOperate() {
		LogUtils.e("当前的进度是：" + actPro);
		// Runs only while a clip follows the current one. actPro, the 1-based number of the
		// current action, is also the index of the next clip, so with eveActWidth 270 and actPro 2
		// the bar jumps to 540000, the start of the third segment.
		if (actPro < pathList.size()) {
			soundOffAuxiliary.resetValue();
			synchronized (this) {
				proGeneration += 1;
				proValue = this.calProCumulativeValue()[1];
				progress.setProgress(proValue);
			}
			act_round_pro.setProgress(0);
			ready_hint.setVisibility(View.VISIBLE);
			all_train_hint.setVisibility(View.INVISIBLE);
			train_pro_hint.setText("3");

			strVPath = pathList.get(actPro);
			startPlayVideo();

			// 改变title
			String strTitle = planEntity.getLstAct().get(actPro).getActExpTitle();
			action = actPro + 1;
			if (!StringUtils.isNull(strTitle))
				train_title.setText("动作" + action + "  " + strTitle);

			strActPro = 0;
			// 开始倒数动作句数
			startPlayNumberOff(actPro);
			// 设置倒计时
			setCountDownTime(0);
			// actPro now equals the number of the action just started.
			actPro += 1;
		}
	}

	/** 开始倒数句数 */
	private void startPlayNumberOff(int strIndex) {
		soundOffAuxiliary.resetValue();
		// 倒数总组数
		FindCourseActEntity entity = planEntity.getLstAct().get(strIndex);
		// Number of groups still to play for this action; eveGroupPlayFinish counts it down.
		strActAllCount = (Integer.valueOf(entity.getActgrp_num()));
		// 每个动作的 倒数循环次数
		String strEveGroupNum = entity.getActloop_num();
		// A loop count of "0" is treated as one rep, which keeps the later divisions by
		// eveGroupNum away from zero.
		if ("0".equals(strEveGroupNum))
			strEveGroupNum = "1";

		eveGroupNum = (Integer.valueOf(strEveGroupNum));
		strSecFlg = entity.getStrCSecFlg();
		strSecNum = entity.getStrCSecs();

		ready_hint.setVisibility(View.VISIBLE);
		all_train_hint.setVisibility(View.INVISIBLE);
		train_pro_hint.setText("3");
		// 播放人声
		soundOffAuxiliary.playInitAudio(String.valueOf(strActAllCount), strEveGroupNum,
				new SoundOffAuxiliary.SoundListener() {
					@Override
					public void repeatHint(String repeatNum) {
					}
					@Override
					public void actTitleHint() {
					}
					@Override
					public void actTitleHide() {
					}

					@Override
					public void initFinish() {
						soundOffAuxiliary.setSecPlayIndex(1);
						// 获取上次动作的组数，若是上次动作组数有多组，则需要播放3
						FindCourseActEntity entity = planEntity.getLstAct().get(actPro - 1);
						int allCount = Integer.valueOf(entity.getActgrp_num());
						reStartVideoAndTime(allCount > 1 ? 0 : 1);
						// 倒计时
						if (cdTimer != null) {
							cdTimer.getShowCDText().setTag(strDownTag);
							cdTimer.start();
						}
					}

					@Override
					public void countdown(int num) {
						// 几字倒数
						if (num > 0) {
							train_pro_hint.setText(String.valueOf(num));
						}
					}
				}, strSecFlg, strSecNum, strIndex, "1");
	}

	// 播放视频
	private void startPlayVideo() {
		// Skipped when strVPath is null or empty. While the bar is still in the first segment the
		// first clip is forced regardless of strVPath.
		if (!StringUtils.isNull(strVPath)) {
			int curPathIndex = (progress.getProgress() / 1000) / eveActWidth;
			LogUtils.e("当前视频对应的进度下标是：" + curPathIndex);
			if (curPathIndex == 0) {
				strVPath = pathList.get(0);
			}
			// A new hidden MediaController is attached on each call.
			MediaController mc = new MediaController(context);
			video_view.setMediaController(mc);
			mc.setVisibility(View.INVISIBLE);
			video_view.setVideoPath(strVPath);
			video_view.requestFocus();
			mc.setMediaPlayer(video_view);
			// 加载完成之后的监听事件
			video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// 继续播放
					checkVideoStartPlay();
					LogUtils.e("继续播放的场景1");
				}
			});
			video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					// 一个动作播放完成之后
					singlePlayFinishOperate();
				}
			});

			video_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					loaderVideoError();
					// Returning true marks the error as handled, so MediaPlayer does not go on to
					// call the completion listener for it.
					return true;
				}
			});
		}
	}

	// 一个动作播放完成之后的操作
	private void singlePlayFinishOperate() {
		// Clips loop, and each completion either restarts the clip or ends the group. In seconds
		// mode the number audio decides when the group ends, so the clip simply restarts.
		if ("1".equals(strSecFlg)) { // 每次计时是按秒
			// 继续播放
			checkVideoStartPlay();
			LogUtils.e("继续播放的场景2");
		} else {
			// 因为视频一直在循环执行，所以，在这里决定是否结束
			if (ready_hint.getVisibility() == View.VISIBLE) { // 正在3字倒数
				// 继续播放
				checkVideoStartPlay();
				LogUtils.e("继续播放的场景3");
			} else if (strActPro == eveGroupNum) {
				eveGroupPlayFinish();
			} else {
				// 继续播放
				checkVideoStartPlay();
				LogUtils.e("继续播放的场景4");
				// Otherwise the clip restarts and the next rep number, strActPro + 1, is voiced;
				// its playFinish also ends the group.
				soundOffAuxiliary.playNumAudio(new SoundOffAuxiliary.SecondAudioListener() {
					@Override
					public void secPlaying(int indexPro) {
					}

					@Override
					public void playFinish() {
						try {
							eveGroupPlayFinish();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void firstAudioPlay() {
						try {
							if (soundOffAuxiliary.isStartPlayFlg()) {
								act_round_pro.setProgress(0);
								ready_hint.setVisibility(View.VISIBLE);
								all_train_hint.setVisibility(View.INVISIBLE);
								train_pro_hint.setText("3");
							} else {
								strActPro += 1;
								train_pro_hint.setText(String.valueOf(strActPro));
								// 改变环形进度条
								act_round_pro.setProgress((int) (((float) strActPro) / eveGroupNum * 100.0));
								// 改变水平进度条
								setHorProgressStatus();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, String.valueOf(strActPro + 1), strSecFlg, strSecNum, null);
			}
		}
	}

	// 一组动作播放完成之后的操作
	private void eveGroupPlayFinish() {
		Log.e("当前播放的下标是：", String.valueOf(actPro));
		// actPro at or past the clip count means the last action is playing; with at most one
		// group left the plan is done. With 4 clips, actPro 4 and strActAllCount 1 complete the
		// course, while actPro 4 with 3 groups left repeats the action.
		if (actPro >= pathList.size() && strActAllCount <= 1) {
			soundOffAuxiliary.playFinishAudio();
			if (cdTimer != null) {
				cdTimer.cancel();
			}
			// 播放结束
			this.completeCourse(0);
		} else {
			// Last group of an action that is not the final one: rest, then move to the next
			// action.
			if (strActAllCount == 1) {
				// 是否需要休息
				showRestLayout(1);
			} else {
				// More groups remain: reset the rep count, use up one group and rest before
				// repeating the same action.
				strActPro = 0;
				strActAllCount -= 1;
				// 是否需要休息
				showRestLayout(0);
			}
		}
	}

	// 设置视频按钮的隐藏与显示
	public void setVideoOperateBtnStatus(String strType) {
		if ("1".equals(strType)) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					last_step.setVisibility(View.INVISIBLE);
					next_step.setVisibility(View.INVISIBLE);
					stop_play_btn.setVisibility(View.INVISIBLE);
					train_title.setVisibility(View.INVISIBLE);
					close_layout.setVisibility(View.INVISIBLE);
				}
			}, 2500);
		} else if ("2".equals(strType)) {
			if (stop_play_btn.getVisibility() == View.VISIBLE) {
				last_step.setVisibility(View.INVISIBLE);
				next_step.setVisibility(View.INVISIBLE);
				stop_play_btn.setVisibility(View.INVISIBLE);
				train_title.setVisibility(View.INVISIBLE);
				close_layout.setVisibility(View.INVISIBLE);
			} else {
				// Last and next visibility follow the bar position rather than being forced
				// visible.
				this.checkLastOrNextBtnStatus();
				stop_play_btn.setVisibility(View.VISIBLE);
				train_title.setVisibility(View.VISIBLE);
				close_layout.setVisibility(View.VISIBLE);
				this.checkCloseTime();
			}
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void checkCloseTime() {
		// Start time and the 2 s duration are kept in shared preferences, so a later tap
		// overwrites the values the pending runnable reads.
		SharePreferenceUtil.putVCStartTime(context, DateUtils.getStrCurrentTime());
		SharePreferenceUtil.putVCDuration(context, String.valueOf(2));
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					String vSTime = SharePreferenceUtil.getVCStartTime(context);
					int duration = Integer.valueOf(SharePreferenceUtil.getVCDuration(context));
					long sNowTime = new Date().getTime();
					// The stored start time must match this pattern; otherwise parse throws, the
					// catch swallows it and the overlay stays shown.
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date dSTime = format.parse(vSTime);
					long nSTime = dSTime.getTime();
					// Whole seconds only; the fractional part of the elapsed time is dropped.
					long dValue = (sNowTime - nSTime) / 1000;
					// Each tap that shows the controls rewrites the start time. A runnable posted
					// by an earlier tap then sees a different elapsed value and leaves the
					// controls alone. Only a runnable whose elapsed time reaches the stored 2 s
					// hides them.
					if (dValue >= duration) {
						last_step.setVisibility(View.INVISIBLE);
						next_step.setVisibility(View.INVISIBLE);
						stop_play_btn.setVisibility(View.INVISIBLE);
						train_title.setVisibility(View.INVISIBLE);
						close_layout.setVisibility(View.INVISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 2000);
	}

	// 设置动作节点
	private void setActNode(FindDayPlanEntity planEntity) {
		if (planEntity != null && (pathList != null && !pathList.isEmpty())) {
			ArrayList<FindCourseActEntity> actList = planEntity.getLstAct();
			if (actList != null && !actList.isEmpty()) {
				int size = pathList.size();
				act_node_layout.removeAllViews();
				// -1 shifts the first action's group markers one pixel left; afterwards it holds
				// the previous action's right edge.
				int actMargin = -1;
				int padding02 = OtherToolsUtil.dip2px(context, 1f);
				int withNodeWidth = OtherToolsUtil.dip2px(context, 2f);
				int withNodeHeight = OtherToolsUtil.dip2px(context, 5f);
				int nodeColor = context.getResources().getColor(R.color.white);
				// Loops over pathList, so lstAct needs at least as many entries as there are
				// clips.
				for (int i = 1; i < size + 1; i++) {
					int actGrpNum = Integer.valueOf(actList.get(i - 1).getActgrp_num());
					int actItemWidth = eveActWidth / actGrpNum;
					for (int j = 1; j < actGrpNum + 1; j++) {
						LinearLayout layout = new LinearLayout(context);
						layout.setBackgroundColor(nodeColor);
						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(padding02, withNodeHeight);
						params.leftMargin = j * actItemWidth + actMargin;
						act_node_layout.addView(layout, params);
					}
					LinearLayout layout = new LinearLayout(context);
					layout.setBackgroundColor(nodeColor);
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(withNodeWidth, withNodeHeight);
					actMargin = i * eveActWidth;
					params.leftMargin = actMargin;
					LogUtils.e("第" + i + "个节点距离左边的值是：", String.valueOf(actMargin));
					act_node_layout.addView(layout, params);
				}
			}
		}
	}

	public BackgroundMusicAuxiliary getBgMusicrAuxiliary() {
		return bgMusicrAuxiliary;
	}

	// 计算进度当前的 速度和累计值
	private int[] calProCumulativeValue() {
		int[] iList = new int[2];
		int singleAllLength = actPro * eveActWidth * 1000;
		LogUtils.e("计算进度走的速度，进度的对应下标是：" + actPro);
		iList[1] = singleAllLength;
		if ("1".equals(strSecFlg)) {
			iList[0] = (int) ((eveActWidth * 1000f) / Integer.valueOf(strSecNum));
		} else {
			iList[0] = (int) ((eveActWidth * 1000f) / eveGroupNum);
		}
		return iList;
	}

	/**
	 * Advances the bar by one second's or one rep's worth, spread over a background thread in 100
	 * ms steps. The action comes from the bar position, and its seconds flag overwrites strSecFlg
	 * before the step size is computed.
	 */
	private void setHorProgressStatus() {
		int curIndex = this.getActPro();
		FindCourseActEntity entity = planEntity.getLstAct().get(curIndex);
		strSecFlg = entity.getStrCSecFlg();
		final int[] iList = calProCumulativeValue();
		// Lets the thread notice a jump by the last or next buttons and stop adding.
		final int gen = proGeneration;
		Thread thread;
		if ("1".equals(strSecFlg)) {
			// Seconds mode: one second's share in ten steps, e.g. 9000 as ten steps of 900.
			final float eveCalCumulativ = (float) (iList[0] / 10.0);
			thread = new Thread(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < 10; i++) {
						synchronized (TrainVideoTeachAuxiliary.this) {
							if (gen != proGeneration)
								return;
							proValue = (int) (proValue + eveCalCumulativ);
							progress.setProgress(proValue);
						}
						try {
							Thread.sleep(100);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
		} else {
			// Reps mode: one rep's share is spread over the clip duration. A 2000 ms clip with a
			// share of 27000 gives videoTime 2.0, steps of 1350 and 20 iterations; each step is
			// truncated to int when added, so fractions are dropped.
			retriever.setDataSource(strVPath);
			String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			final float videoTime = (float) (Float.valueOf(time) / 1000.0);
			final float eveCalCumulativ = (float) ((iList[0] / videoTime) / 10.0);
			thread = new Thread(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < (10 * videoTime); i++) {
						synchronized (TrainVideoTeachAuxiliary.this) {
							if (gen != proGeneration)
								return;
							proValue = (int) (proValue + eveCalCumulativ);
							progress.setProgress(proValue);
						}
						try {
							Thread.sleep(100);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
		}

		// The filler thread is only started while the bar is below the end of the current action's
		// segment.
		if (proValue >= iList[1]) {
			thread.interrupt();
		} else {
			thread.start();
		}
	}

	/** 继续播放计时 */
	public void continuePlayAudio() {
		// 继续播放
		this.checkVideoStartPlay();
		// 播放剩余的语音
		if (soundOffAuxiliary.getInitAudioList01() == null || soundOffAuxiliary.getInitAudioList01().length == 0) {
			soundOffAuxiliary.setSecPlayIndex(1);
			if ("1".equals(strSecFlg)) {
				// Seconds left come from the label: 30 configured and "12" shown leave 18.
				int secNum = Integer.valueOf(strSecNum) - Integer.valueOf(train_pro_hint.getText().toString());
				LogUtils.e("继续播放秒");
				soundOffAuxiliary.playNumAudio(new SoundOffAuxiliary.SecondAudioListener() {
					@Override
					public void secPlaying(int indexPro) {
						try {
							if (soundOffAuxiliary.isStartPlayFlg()) {
								act_round_pro.setProgress(0);
								ready_hint.setVisibility(View.VISIBLE);
								all_train_hint.setVisibility(View.INVISIBLE);
								train_pro_hint.setText("3");
							} else {
								// Playback starts mid-group here, so the label, not indexPro,
								// holds the running count; the ring uses the label plus one.
								int curIndex = Integer.valueOf(train_pro_hint.getText().toString());
								if (indexPro != 0) {
									curIndex += 1;
									train_pro_hint.setText(String.valueOf(curIndex));
								}
								// 设置环形进度条
								act_round_pro.setProgress((int) (((float) (curIndex + 1)) / Integer.valueOf(strSecNum)
										* 100.0));
								// 设置水平进度条
								setHorProgressStatus();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void playFinish() {
						try {
							eveGroupPlayFinish();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void firstAudioPlay() {
						try {
							if (soundOffAuxiliary.isStartPlayFlg()) {
								act_round_pro.setProgress(0);
								ready_hint.setVisibility(View.VISIBLE);
								all_train_hint.setVisibility(View.INVISIBLE);
								train_pro_hint.setText("3");
							} else {
								strActPro += 1;
								train_pro_hint.setText(String.valueOf(strActPro));
								// 改变环形进度条
								act_round_pro.setProgress((int) (((float) strActPro) / eveGroupNum * 100.0));
								// 改变水平进度条
								setHorProgressStatus();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, String.valueOf(strActPro + 1), strSecFlg, String.valueOf(secNum), null);
			} else {
				LogUtils.e("人声和秒都没有的场合");
			}
		} else {
			LogUtils.e("继续播放人声");
			soundOffAuxiliary.playInitAudio(String.valueOf(strActAllCount), String.valueOf(eveGroupNum),
					new SoundOffAuxiliary.SoundListener() {
						@Override
						public void repeatHint(String repeatNum) {
						}
						@Override
						public void actTitleHint() {
						}
						@Override
						public void actTitleHide() {
						}

						@Override
						public void initFinish() {
							soundOffAuxiliary.setSecPlayIndex(1);
							// 获取上次动作的组数，若是上次动作组数有多组，则需要播放3
							FindCourseActEntity entity = planEntity.getLstAct().get(actPro - 1);
							int allCount = Integer.valueOf(entity.getActgrp_num());
							reStartVideoAndTime(allCount > 1 ? 0 : 1);
						}

						@Override
						public void countdown(int num) {
							// The displayed digit is stepped down from its current value and never
							// goes below 1.
							int curIndex = Integer.valueOf(train_pro_hint.getText().toString());
							curIndex -= 1;
							if (curIndex >= 1) {
								train_pro_hint.setText(String.valueOf(curIndex));
							} else {
								train_pro_hint.setText("1");
							}
						}
					}, strSecFlg, strSecNum, actPro, "0");
		}
	}

	/** 辅助判断操作下一个按钮是否可用 */
	public boolean checkNextBtnClick() {
		// True while another clip follows the one now playing, given actPro holds its 1-based
		// number.
		return actPro < pathList.size();
	}

	/**
	 * 显示休息的layout
	 * 
	 * @param eveGroupNumFlg
	 *            : 0:一个动作多组动作
	 */
	private void showRestLayout(final int eveGroupNumFlg) {
		// Rest seconds come from the action now playing (actPro - 1, clamped to 0). With zero rest
		// the flow goes on at once; otherwise rest audio plays and a dialog runs. eveGroupNumFlg 0
		// repeats the current action, any other value moves to the next one.
		int restTime = Integer.valueOf(planEntity.getLstAct().get((actPro - 1) < 0 ? 0 : (actPro - 1)).getRestTime());
		if (restTime == 0) {
			if (eveGroupNumFlg == 0) {
				// 进行下一轮循环
				eveGroupMoreNumAction();
			} else {
				// 下一个进度
				nextActOperate();
			}
		} else {
			soundOffAuxiliary.playRestAudio();
			String strTitle = this.getActExcTitle();
			int cutStaue = this.getActPro();
			ArrayList<FindCourseActEntity> lstActEntities = this.getLstAct();
			((TrainVideoTeachActivity) context).showFlg = true;
			// The context must be a TrainVideoTeachActivity; its showFlg, set just above, makes
			// checkVideoStartPlay pause rather than start while the dialog is open.
			DialogUtil.getInstance().takeRest(context, strTitle, restTime, cutStaue, lstActEntities,
					new DialogUtil.onCallBackListener() {
						@Override
						public void onCallBack(DialogInterface dialog, int which) {
							// Results 0 and 1 both clear the flag and resume 1 s after the
							// rest-finished audio is requested; other results leave the flow
							// stopped.
							switch (which) {
							case 0:
							case 1:
								soundOffAuxiliary.playRestFinishAudio();
								// 继续训练
								((TrainVideoTeachActivity) context).showFlg = false;
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										if (eveGroupNumFlg == 0) {
											// 进行下一轮循环
											eveGroupMoreNumAction();
										} else {
											// 下一个进度
											nextActOperate();
										}
									}
								}, 1000);
								break;
							}
						}
					});
		}
	}

	/** 一个动作多组动作 */
	private void eveGroupMoreNumAction() {
		// Repeats the current action for its next group: strVPath is unchanged, so the same clip
		// restarts, and a fresh countdown is built. The count passed last to playInitAudio is the
		// groups already done: 3 groups with 2 left gives 1.
		startPlayVideo();
		ready_hint.setVisibility(View.VISIBLE);
		all_train_hint.setVisibility(View.INVISIBLE);
		train_pro_hint.setText("3");
		setCountDownTime(0); // 开始执行倒计时
		FindCourseActEntity entity = planEntity.getLstAct().get(actPro - 1);
		int allCount = Integer.valueOf(entity.getActgrp_num());
		// 播放声音
		soundOffAuxiliary.playInitAudio(String.valueOf(strActAllCount), String.valueOf(eveGroupNum),
				new SoundOffAuxiliary.SoundListener() {
					@Override
					public void repeatHint(String repeatNum) {
					}
					@Override
					public void actTitleHint() {
					}
					@Override
					public void actTitleHide() {
					}

					@Override
					public void initFinish() {
						soundOffAuxiliary.setSecPlayIndex(1);
						reStartVideoAndTime(0);
						if (cdTimer != null) {
							cdTimer.getShowCDText().setTag(strDownTag);
							cdTimer.start();
						}
					}

					@Override
					public void countdown(int num) {
						if (num > 0) {
							train_pro_hint.setText(String.valueOf(num));
						}
					}
				}, "-2", String.valueOf(allCount - strActAllCount), actPro, "1");
	}

	/** 完成训练 completeFlg: 0:直接播放完成 1:主动结束 */
	public void completeCourse(final int completeFlg) {
		// Without network the summary shows at once marked no.sync. With network the plan is
		// reported through setPlan_e; only an "rs" of "OK" is success, and a missing key leaves
		// strResult null and is treated as failure. On success flag 0 shows the summary marked
		// sync, and flag 1 returns RESULT_OK with showDialog to the caller and finishes the
		// activity.
		if (!OtherToolsUtil.checkNetwork()) {
			finish_layout.setVisibility(View.VISIBLE);
			setFinishLayoutData();
			strSyncStatus = "no.sync";
			soundOffAuxiliary.resetValue();
			bgMusicrAuxiliary.setPlayBgMusicStatus(3, 0);
		} else {
			DialogUtil.getInstance().creatProgressDialog(context, "请稍后...");
			SportQFindModelAPI.getInstance_2(context).setPlan_e(planEntity.getDayplanId(),
					new SportQApiCallBack.FinishOrStartCallBackListener() {

						@Override
						public void reqSuccess(JSONObject jsonObject) {
							LogUtils.e("完成接口返回的结果是：", String.valueOf(jsonObject));
							DialogUtil.getInstance().closeDialog();
							String strResult = null;
							try {
								strResult = jsonObject.getString("rs");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (!"OK".equals(strResult)) {
								soundOffAuxiliary.resetValue();
								bgMusicrAuxiliary.setPlayBgMusicStatus(3, 0);
								finish_layout.setVisibility(View.VISIBLE);
								setFinishLayoutData();
								strSyncStatus = "no.sync";
							} else {
								// 同步刷新
								SportQApplication.tRefresgFlg = true;
								if (completeFlg == 0) {
									soundOffAuxiliary.resetValue();
									bgMusicrAuxiliary.setPlayBgMusicStatus(3, 0);
									strSyncStatus = "sync";
									finish_layout.setVisibility(View.VISIBLE);
									setFinishLayoutData();
								} else {
									Intent intent = new Intent();
									Bundle bundle = new Bundle();
									bundle.putBoolean("showDialog", true);
									intent.putExtras(bundle);
									((Activity) context).setResult(Activity.RESULT_OK, intent);
									((Activity) context).finish();
								}
							}
						}

						@Override
						public void reqFail() {
							DialogUtil.getInstance().closeDialog();
							soundOffAuxiliary.resetValue();
							bgMusicrAuxiliary.setPlayBgMusicStatus(3, 0);
							finish_layout.setVisibility(View.VISIBLE);
							setFinishLayoutData();
							strSyncStatus = "no.sync";
						}
					}, strPlanId, null, null, null);
		}

		// Runs right away in both branches without waiting for the server reply; strSin "0" sends
		// the plan's day number, any other value sends "1".
		if ("0".equals(strSin))
			InformationCollectionUtils.readyStrToCollent("p.c.plan", "8", "0", strPlanId,planEntity.getNo_day());
		else
			InformationCollectionUtils.readyStrToCollent("p.c.plan", "8", "1", strPlanId,"1");
	}

	private void setFinishLayoutData() {
		// Expects all_act_time as minutes:seconds. Minutes are rounded up and a "00" minute part
		// shows 1. At or over the plan's cost_time the plan's own minutes and calories are shown;
		// below it calories scale with elapsed seconds, so a 20 min, 200 cal plan and "05:30" give
		// 6 min and 330 × 200 / 1200 = 55 cal, and a result of 0 shows as 1.
		String[] list = all_act_time.getText().toString().split(":");
		float sec = Float.valueOf(list[1]);
		if ("00".equals(list[0]))
			time_num.setText("1");
		else {
			int min = Integer.valueOf(list[0]);
			min = (sec != 0) ? min + 1 : min;
			time_num.setText(String.valueOf(min));
		}

		String strMin = time_num.getText().toString();
		if (Integer.valueOf(strMin) >= Integer.valueOf(planEntity.getCost_time())) {
			time_num.setText(planEntity.getCost_time());
			calorie_num.setText(planEntity.getCalorie());
		} else {
			float eveCalorie = Float.valueOf(planEntity.getCalorie())
					/ (Float.valueOf(planEntity.getCost_time()) * 60f);
			int allCalorie = (int) ((Integer.valueOf(list[0]) * 60 + Float.valueOf(list[1])) * eveCalorie);
			calorie_num.setText(String.valueOf(allCalorie == 0 ? 1 : allCalorie));
		}
	}

	// 设置倒计时
	private void setCountDownTime(long startTime) {
		// Builds a new countdown for the current action without starting it. startTime 0 means a
		// fresh action: strSecNum seconds when positive, otherwise clip duration times loop count,
		// truncated, plus 1, so 2500 ms and 10 reps give 26 s and a loop count of "0" gives 1 s. A
		// non-zero startTime is used as the seconds count.
		long secNum = 0;
		if (startTime == 0) {
			if (Integer.valueOf(strSecNum) > 0) {
				secNum = Integer.valueOf(strSecNum);
			} else {
				retriever.setDataSource(strVPath);
				String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
				// The loop count comes from the action at the bar position, clamped to index 0.
				int curPathIndex = (progress.getProgress() / 1000) / eveActWidth;
				ArrayList<FindCourseActEntity> lstAct = planEntity.getLstAct();
				curPathIndex = curPathIndex < 0 ? 0 : curPathIndex;
				int allCount = Integer.valueOf(lstAct.get(curPathIndex).getActloop_num());
				secNum = (int) (((float) (Integer.valueOf(time) / 1000.0)) * allCount) + 1;
			}
		} else {
			secNum = startTime;
		}
		single_act_time.setText(OtherToolsUtil.formatSecond(Long.valueOf(secNum)));
		// Each call also replaces the static strDownTag with a digits-only timestamp.
		singleTrianTag = DateUtils.getSystemDateToString().replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "");
		strDownTag = singleTrianTag;
		cdTimer = new MyCountDownTimer(secNum * 1000, 1000, single_act_time, context, null, this);
	}

	@Override
	public void onChange() {
		// Each call adds one second to the whole-session time shown in all_act_time.
		allSecNum += 1;
		all_act_time.setText(OtherToolsUtil.formatSecond(Integer.valueOf(allSecNum)));
	}

	private void initControl() {
		// Called from the constructor, so every view field is bound before initLayout. Clickable
		// views all share the caller's listener.
		retriever = new MediaMetadataRetriever();
		train_title = (TextView) view.findViewById(R.id.train_title);
		train_title.setOnClickListener(listener);
		last_step = (ImageView) view.findViewById(R.id.last_step);
		last_step.setOnClickListener(listener);
		video_view = (VideoView) view.findViewById(R.id.video_view);
		next_step = (ImageView) view.findViewById(R.id.next_step);
		next_step.setOnClickListener(listener);
		stop_play_btn = (ImageView) view.findViewById(R.id.stop_play_btn);
		stop_play_btn.setOnClickListener(listener);
		close_layout = (RelativeLayout) view.findViewById(R.id.close_layout);
		close_layout.setOnClickListener(listener);
		act_round_pro = (RoundProgressBar) view.findViewById(R.id.act_round_pro);
		train_pro_hint = (TextView) view.findViewById(R.id.train_pro_hint);
		all_train_hint = (TextView) view.findViewById(R.id.all_train_hint);
		ready_hint = (TextView) view.findViewById(R.id.ready_hint);
		single_act_time = (TextView) view.findViewById(R.id.single_act_time);
		all_act_time = (TextView) view.findViewById(R.id.all_act_time);
		all_act_time.setText("00:00");
		progress = (ProgressBar) view.findViewById(R.id.progress);
		// 1000 bar units per pixel let sub-pixel per-tick steps accumulate; 1080 px gives a max of
		// 1080000.
		progress.setMax(SportQApplication.displayWidth * 1000);
		LogUtils.e("进度条最大值是：" + String.valueOf((SportQApplication.displayWidth * 1000)));
		act_node_layout = (FrameLayout) view.findViewById(R.id.act_node_layout);
		finish_layout = (LinearLayout) view.findViewById(R.id.finish_layout);
		por_pre_clost_btn = (RelativeLayout) view.findViewById(R.id.por_pre_clost_btn);
		por_pre_clost_btn.setOnClickListener(listener);
		time_img = (TextView) view.findViewById(R.id.time_img);
		act_img = (TextView) view.findViewById(R.id.act_img);
		act_img.setTypeface(SportQApplication.getInstance().getFontFace());
		act_img.setText(String.valueOf(SportQApplication.charArry[114]));
		calorie_img = (TextView) view.findViewById(R.id.calorie_img);
		calorie_img.setTypeface(SportQApplication.getInstance().getFontFace());
		calorie_img.setText(String.valueOf(SportQApplication.charArry[3]));
		time_num = (TextView) view.findViewById(R.id.time_num);
		time_img.setTypeface(SportQApplication.getInstance().getFontFace());
		time_img.setText(String.valueOf(SportQApplication.charArry[1]));
		act_num = (TextView) view.findViewById(R.id.act_num);
		calorie_num = (TextView) view.findViewById(R.id.calorie_num);
		share_btn = (Button) view.findViewById(R.id.share_btn);
		share_btn.setOnClickListener(listener);
		acceleration_finish = (TextView) view.findViewById(R.id.acceleration_finish);
		acceleration_finish.setOnClickListener(listener);
		video_view_layout = (RelativeLayout) view.findViewById(R.id.video_view_layout);
		video_view_layout.setOnClickListener(listener);
	}

	private void checkVideoStartPlay() {
		// Gate for every resume: while the host activity's showFlg is set, which showRestLayout
		// does while its dialog is open, the clip is paused and pending sound reset instead of
		// started.
		if (((TrainVideoTeachActivity) context).showFlg) {
			video_view.pause();
			soundOffAuxiliary.resetValue();
		} else {
			video_view.start();
		}
	}

	/** 上一个下一个按钮的可用状态 */
	public void checkLastOrNextBtnStatus() {
		// Uses the bar position: index 0 hides last, index size - 1 or beyond hides next. With one
		// clip index 0 matches the first case, so next stays visible.
		int curIndex = this.getActPro();
		if (curIndex <= 0) {
			last_step.setVisibility(View.INVISIBLE);
			next_step.setVisibility(View.VISIBLE);
		} else if (curIndex >= pathList.size() - 1) {
			last_step.setVisibility(View.VISIBLE);
			next_step.setVisibility(View.INVISIBLE);
		} else {
			last_step.setVisibility(View.VISIBLE);
			next_step.setVisibility(View.VISIBLE);
		}
	}

	public void setSoundOffAuxiliary(SoundOffAuxiliary soundOffAuxiliary) {
		// Replaces the helper built in the constructor; every later counting call uses the new
		// one.
		this.soundOffAuxiliary = soundOffAuxiliary;
	}

	public SoundOffAuxiliary getSoundOffAuxiliary() {
		return soundOffAuxiliary;
	}

	public String getStrSecFlg() {
		return strSecFlg;
	}

	public String getStrSyncStatus() {
		return strSyncStatus;
	}

	public void setStrSyncStatus(String strSyncStatus) {
		this.strSyncStatus = strSyncStatus;
	}

	public TextView getAll_act_time() {
		return all_act_time;
	}

	// 获取当前 计时动作的标题
	public String getActExcTitle() {
		// Returns the title of the action under the bar position; a full bar gives an index equal
		// to the size and falls back to the last title. Returns "" without a plan or action list.
		String strTitle = "";
		if (planEntity == null)
			return strTitle;

		if (planEntity.getLstAct() == null || planEntity.getLstAct().size() == 0)
			return strTitle;

		int size = planEntity.getLstAct().size();
		int curPathIndex = (progress.getProgress() / 1000) / eveActWidth;
		if (curPathIndex >= 0 && curPathIndex < size) {
			strTitle = planEntity.getLstAct().get(curPathIndex).getActExpTitle();
		} else {
			strTitle = planEntity.getLstAct().get(size - 1).getActExpTitle();
		}

		return strTitle;
	}

	// 获取动作列表
	public ArrayList<FindCourseActEntity> getLstAct() {
		// Empty list without a plan; with a plan its own list is returned, which may be null.
		ArrayList<FindCourseActEntity> lstactList = new ArrayList<FindCourseActEntity>();
		if (planEntity != null) {
			lstactList = planEntity.getLstAct();
		}
		return lstactList;
	}

	public ProgressBar getProgress() {
		return progress;
	}

	public VideoView getVideo_view() {
		return video_view;
	}

	public int getActPro() {
		// Unlike the actPro field this is 0-based and derived from the bar, e.g. 300000 / 1000 /
		// 270 gives 1.
		int curIndex = (progress.getProgress() / 1000) / eveActWidth;
		return curIndex;
	}

	public FindDayPlanEntity getPlanEntity() {
		return planEntity;
	}

	// 暂停单次计时
	public void stopSingleTrianTime() {
		// The static tag is changed before cancelling, so strDownTag no longer matches the tag on
		// the stopped timer's label.
		if (cdTimer != null) {
			strDownTag = DateUtils.getSystemDateToString().replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "");
			cdTimer.cancel();
		}
	}

	// 开始单次计时
	public void startSingleTrianTime() {
		// Builds a new timer from cdTimer.getMilInFuture() through setCountDownTime and starts it
		// only while the "3" ready hint is hidden.
		if (cdTimer != null) {
			long startTime = cdTimer.getMilInFuture();
			setCountDownTime(startTime);
			if (ready_hint.getVisibility() != View.VISIBLE) {
				cdTimer.getShowCDText().setTag(strDownTag);
				cdTimer.start();
			}
		}
	}

	/**
	 * 播放失败时删除对应的视频文件
	 */
	private void loaderVideoError() {
		// A full strVPath is used as it is; otherwise the path is built from external storage,
		// the trianVideoPath folder and the clip name held in strVPath.
		String dirName = Environment.getExternalStorageDirectory() + "/Android/data/com.sportq/train.video/"
				+ trianVideoPath + "/";
		dirName = new File(strVPath).isAbsolute() ? strVPath : dirName + strVPath;
		File file = new File(dirName);
		// Only an existing regular file is deleted.
		if (file.exists() && file.isFile())
			file.delete();
	}

	public TextView getCalorie_num() {
		return calorie_num;
	}
}
