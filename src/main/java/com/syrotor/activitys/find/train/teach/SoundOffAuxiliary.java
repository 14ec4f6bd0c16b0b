/*
 * Announces a training step as a chain of sound effects, one entry per timer tick, and also voices
 * per-second counts and rest and finish cues. playInitAudio builds an int array of sound resources
 * and schedules a Timer task that posts a message to the handler. The handler plays that entry,
 * advances playIndex and mediaPlayIndex, then calls playInitAudio again until the array is used
 * up. Listener callbacks go to the UI thread at fixed positions of that array. All state lives in
 * instance fields: resetValue stops a chain, and initAudioList01 plus mediaPlayIndex let a later
 * call with reset flag "0" resume it.
 */
package com.syrotor.activitys.find.train.teach;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.syrotor.activitys.find.MusicService;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 声音工具类
 *
 */
public class SoundOffAuxiliary {

	/**定时器*/
	private Timer timer = new Timer();
	/**初始化的音频集合*/
	private int initAudioList[] = null;
	/**
	 * Second copy of the built list; resetValue clears initAudioList but not this one, and a reset
	 * flag of "0" restores the list from it.
	 */
	private int initAudioList01[] = null;
	/**
	 * Total number of actions; an audioIndex equal to allActNum-1 selects the last-action cue.
	 */
	private int allActNum = 0;
	/**
	 * Must be an Activity, because every UI callback is cast to Activity and posted with
	 * runOnUiThread.
	 */
	private Context context;
	
	public SoundOffAuxiliary(Context mContext,int mAllActNum) {
		context = mContext;
		allActNum = mAllActNum;
	}
	
	/**
	 * Callbacks of the announcement chain, each delivered on the UI thread at a fixed position of
	 * the list.
	 */
	interface SoundListener {
		/**倒计时
		 * @param count*/
		void countdown(int count);
		/**提示小标题*/
		void actTitleHint();
		/**隐藏小标题*/
		void actTitleHide();
		/**重复动作提示*/
		void repeatHint(String repeatNum);
		/**初始化音频播放结束*/
		void initFinish();
	}
	/**播完个数的音频后*/
	interface SecondAudioListener {
		/**
		 * firstAudioPlay follows the count sound outside seconds mode; secPlaying gets the second
		 * being shown, starting at 1; playFinish fires once the count passes strSecNum.
		 */
		void firstAudioPlay();
		void secPlaying(int mSecPlayIndex);
		void playFinish();
	}
	/**
	 * Counts played entries in step with playIndex but survives resetValue, so a resume can start
	 * near where the chain stopped.
	 */
	private int mediaPlayIndex = 0;
	/**
	 * False only during the 1 second between the end of the list and initFinish.
	 */
	private boolean startPlayFlg = true;
	/**初始化音频播放*/
	public void playInitAudio(final String strActGroup,final String strEveGroupNum,SoundListener mListener,
			final String strSecFlg,final String strSecNum,final int audioIndex,final String strResetFlg) {
		try {
			//音频集合已全部播放完毕
			if (initAudioList != null && playIndex >= initAudioList.length) {
				LogUtils.e("音频播放完毕的场合");
				// Resets the counters and both lists so the next call builds a fresh list;
				// initFinish is delayed 1 second on the calling thread's looper.
				playIndex = 0;
				countdown = 3;
				mediaPlayIndex = 0;
				initAudioList = null;
				initAudioList01 = null;
				startPlayFlg = false;
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						startPlayFlg = true;
						if (listener != null) {
							listener.initFinish();
						}
					}
				}, 1000);
			} else {
				// The handler's recursive calls pass null, and only this line assigns the
				// listener, so the first one is kept and a later non-null listener is ignored.
				if (listener == null) {
					listener = mListener;
				}
				if (initAudioList == null) {
					int audio01 = -1;
					int audio02 = -1;
					int audio03 = -1;
					int audio04 = -1;
					if ("1".equals(strSecFlg)) {
						LogUtils.e("初期化音频  秒的场合");
						// With allActNum 1 and audioIndex 0, the last-action cue wins because it
						// is tested first.
						if (audioIndex == allActNum-1) {
							audio04 = NumberOffAudioUtils.sound_lastaction;
						} else if (audioIndex == 0){
							audio04 = NumberOffAudioUtils.sound_firstaction;
						} else {
							audio04 = NumberOffAudioUtils.sound_nextaction;
						}
						audio01 = NumberOffAudioUtils.sound_keep_eachgroup;
						audio02 = NumberOffAudioUtils.sound_second;
						audio03 = getNumAudio(strSecNum);
					} else if ("-2".equals(strSecFlg)) {
						LogUtils.e("初期化音频  每个动作里面多组的场合");
						// In -2 mode the list is the group ordinal followed by 3, 2, 1 and start;
						// getGroupAudio counts groups from zero.
						initAudioList = new int[] {
								getGroupAudio(strSecNum),
								NumberOffAudioUtils.sound03,NumberOffAudioUtils.sound02,NumberOffAudioUtils.sound01,
								NumberOffAudioUtils.sound_start,
						};
						initAudioList01 = new int[] {
								getGroupAudio(strSecNum),
								NumberOffAudioUtils.sound03,NumberOffAudioUtils.sound02,NumberOffAudioUtils.sound01,
								NumberOffAudioUtils.sound_start,
						};
					} else {
						LogUtils.e("初期化音频  组的场合");
						audio01 = NumberOffAudioUtils.sound_repeat_eachgroup;
						audio02 = NumberOffAudioUtils.sound_numof;
						audio03 = getNumAudio(strEveGroupNum);
						
						if (audioIndex == allActNum-1) {
							audio04 = NumberOffAudioUtils.sound_lastaction;
						} else if (audioIndex == 0){
							audio04 = NumberOffAudioUtils.sound_firstaction;
						} else {
							audio04 = NumberOffAudioUtils.sound_nextaction;
						}
					}
					if (!"-2".equals(strSecFlg)) {
						// Resume goes back one entry: mediaPlayIndex 5 restarts at entry 4, and 0
						// stays at 0.
						if ("0".equals(strResetFlg)) {
							initAudioList = initAudioList01;
							playIndex = mediaPlayIndex-1 < 0 ? 0 : mediaPlayIndex-1;
							LogUtils.e("初期化音频  继续播放的场合");
						} else {
							// Entries 0 to 11 are: action cue, sound_tofinish, group count,
							// sound_group, repeat or keep word, count, unit word,
							// sound_firstgroup, then 3, 2, 1 and start. The callback positions
							// below depend on this order.
							initAudioList = new int[] {
									audio04,NumberOffAudioUtils.sound_tofinish,
									getNumAudio(strActGroup),NumberOffAudioUtils.sound_group,
									audio01,audio03,audio02,
									NumberOffAudioUtils.sound_firstgroup,
									NumberOffAudioUtils.sound03,NumberOffAudioUtils.sound02,
									NumberOffAudioUtils.sound01,NumberOffAudioUtils.sound_start,
							};
							initAudioList01 = new int[] {
									audio04,NumberOffAudioUtils.sound_tofinish,
									getNumAudio(strActGroup),NumberOffAudioUtils.sound_group,
									audio01,audio03,audio02,
									NumberOffAudioUtils.sound_firstgroup,
									NumberOffAudioUtils.sound03,NumberOffAudioUtils.sound02,
									NumberOffAudioUtils.sound01,NumberOffAudioUtils.sound_start,
							};
							LogUtils.e("初期化音频  正常的场合");
						}
					}
				}

				if (playIndex < initAudioList.length) {
					if (this.timer == null) {
						this.timer = new Timer();
					}
					this.timer = timer;
					final int playObject = initAudioList[playIndex];
					// In the 12-entry list, entries 9, 10 and 11 call countdown with 3, 2 and 1,
					// since each call passes countdown and then lowers it. In -2 mode, entries 1
					// to 4 qualify.
					final int nodeSize = !"-2".equals(strSecFlg) ? 8 : 0;
					//倒计时时回调
					if (listener != null && playIndex > nodeSize && playIndex < initAudioList.length) {
						LogUtils.e("初期化音频  倒计时回调的场合");
						((Activity) context).runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								listener.countdown(countdown);
								countdown--;
							}
						});
					}
					final int repeatIndex = 5;
					// Only entries 6 and 7 of the 12-entry list raise repeatHint, for example
					// "10次", or "30秒" in seconds mode. In -2 mode nodeSize is 0, so it never
					// fires.
					if (listener != null && playIndex > repeatIndex && playIndex < nodeSize) {
						((Activity) context).runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								String strPepeatHint;
								if ("1".equals(strSecFlg)) {
									strPepeatHint = strSecNum+"秒";
								} else {
									strPepeatHint = strEveGroupNum+"次";
								}
								listener.repeatHint(strPepeatHint);
							}
						});
					}
					if (listener != null && playIndex == 0) {
						((Activity) context).runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								listener.actTitleHint();
							}
						});
					}
					//第二个便播放的时候隐藏小标题
					if (listener != null && playIndex == 2) {
						((Activity) context).runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								listener.actTitleHide();
							}
						});
					}
					// Delay before this entry's message: 0 for the first entry, otherwise 900 ms
					// when the resource value is at most 120 and 1000 ms above that.
					int maintainTime;
					if (playIndex==0) {
						maintainTime = 0;
					} else if (playObject <= 120) {
						maintainTime = 900;
					} else {
						maintainTime = 1000;
					}
					// The 1000 ms period repeats only until the first message, because the handler
					// cancels and nulls the timer before it schedules the next entry.
					this.timer.schedule(new TimerTask() {
						
						@Override
						public void run() {
							Message msg = new Message();
							msg.what = 0;
							msg.obj = playObject;
							// The group strings must be numeric to travel in arg1 and arg2; the
							// handler turns them back with String.valueOf, so "05" comes back as
							// "5".
							msg.arg1 = Integer.valueOf(strActGroup);
							msg.arg2 = Integer.valueOf(strEveGroupNum);
							Bundle bundle = new Bundle();
							bundle.putString("sec.flg", strSecFlg);
							bundle.putString("sec.num", strSecNum);
							bundle.putInt("audio.label", audioIndex);
							msg.setData(bundle);
							handler.sendMessage(msg);
						}
					}, maintainTime,1000);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**倒计时数字*/
	private int countdown = 3;
	/**
	 * Created on the thread that constructs this object, so each entry is played and the next one
	 * scheduled on that thread's looper.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				int playObject = (Integer)msg.obj;
				String strActGroup = String.valueOf(msg.arg1);
				String strEveGroupNum = String.valueOf(msg.arg2);
				Bundle bundle = msg.getData();
				String strSecFlg = bundle.getString("sec.flg");
				String strSecNum = bundle.getString("sec.num");
				int audioIndex = bundle.getInt("audio.label");
				// Only entries outside 1 to 4 and 7 are sounded. In the 12-entry list that is
				// entry 0, entries 5 and 6, and entries 8 to 11.
				if ((playIndex < 1 || playIndex > 4)
						&& playIndex != 7) {
					checkAudioFile(playObject);
				}
				
				// Cancelling before the recursion gives each entry a single tick; the next call
				// creates a new Timer.
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				playIndex += 1;
				mediaPlayIndex += 1;
				// Reset flag "1" forces the normal path, and passing null keeps the stored
				// listener.
				playInitAudio(strActGroup, strEveGroupNum, null,strSecFlg,strSecNum,audioIndex,"1");
				break;

			default:
				break;
			}
		}
	};
	
	/**秒数音频的播放序号*/
	private int secPlayIndex = 1;
	/**
	 * 播完个数的音频后
	 * @param listener 
	 * @param strActGroup
	 * @param strSecFlg 
	 * @param strSecNum 
	 * @param strTag
	 */
	@SuppressLint("SimpleDateFormat")
	public void playNumAudio(final SecondAudioListener listener,final String strActGroup,
			final String strSecFlg,final String strSecNum,final String strTag) {
		// In seconds mode, each call shows and counts one second. A helper thread then sounds
		// sound_second01, sleeps 1 second and calls again, unless strTag is "play" or secPlayIndex
		// has become -1. With strSecNum "3", calls show 1, 2 and 3, and the fourth call resets to
		// 1 and fires playFinish. In any other mode it sounds the count for strActGroup and calls
		// firstAudioPlay.
		if (listener != null) {
			if ("1".equals(strSecFlg)) {
				if (secPlayIndex != -1) {
					final Thread secThread = new Thread(new Runnable() {
						
						@Override
						public void run() {
							checkAudioFile(NumberOffAudioUtils.sound_second01);
							try {
								Thread.sleep(1000);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (secPlayIndex != -1) {
								if (!"play".equals(strTag)) {
									playNumAudio(listener, strActGroup, strSecFlg, strSecNum,strTag);
								}
							}
						}
					});
					// secThread is created but not started on this path; secPlayIndex returns to 1
					// for the next run.
					if (secPlayIndex > Integer.valueOf(strSecNum)) {
						secThread.interrupt();
						secPlayIndex = 1;
						((Activity) context).runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								listener.playFinish();
							}
						});
					} else if (TrainHorScreenTeachAuxiliary.trainAdPlayFlg || SingleTrianTeachAuxiliary.trainAdPlayFlg) {
					}else {
						// Captured before the increment so the UI shows the second being voiced.
						final int shownSecIndex = secPlayIndex;
						try {
							String strOldExitTime = SharePreferenceUtil.
									getTrainPlayTime(context);
							// The stored time is refreshed on every path that gets through
							// parsing; a parse error is printed and the call still goes on to show
							// the second.
							if (!StringUtils.isNull(strOldExitTime)) {
								SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								Date oldExitTime = formatter.parse(strOldExitTime);
								long diff = (new Date().getTime())-oldExitTime.getTime();
								float dCutDownMinute = diff/1000f;
								//距上次播放不足1秒时不再重复播放
								if (dCutDownMinute<1) {
									SharePreferenceUtil.
									putTrainPlayTime(context, DateUtils.getStrCurrentTime());
									return;
								} 
								SharePreferenceUtil.
								putTrainPlayTime(context, DateUtils.getStrCurrentTime());
							} else {
								SharePreferenceUtil.
								putTrainPlayTime(context, DateUtils.getStrCurrentTime());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						((Activity) context).runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								//修改显示数字
								listener.secPlaying(shownSecIndex);
							}
						});
						secPlayIndex += 1;
						secThread.start();
					}
				}
			} else {
				// Non-seconds mode plays a single count sound and makes no recursion.
				int index = getNumAudio(strActGroup);
				checkAudioFile(index);
				((Activity) context).runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						listener.firstAudioPlay();
					}
				});
			}
		}
	}
	/**休息计时开始音频*/
	public void playRestAudio() {
		// Every sound goes through checkAudioFile, so these cues follow the same mute rule.
		checkAudioFile(NumberOffAudioUtils.sound_adbreathing_rest);
	}
	/**休息计时结束音频*/
	public void playRestFinishAudio() {
		checkAudioFile(NumberOffAudioUtils.sound_endofrest);
	}
	/**结束音频*/
	public void playFinishAudio() {
		checkAudioFile(NumberOffAudioUtils.sound_finishtrain_great);
	}
	
	/**
	 * 获取音频
	 * @param strActGroup
	 */
	private int getNumAudio(String strActGroup) {
		// Maps "1" to "42" to the matching count sound; any other number falls back to sound01,
		// and a non-numeric string throws NumberFormatException.
		int strResult;
		switch (Integer.valueOf(strActGroup)) {
		case 1:
			strResult = NumberOffAudioUtils.sound01;
			break;
		case 2:
			strResult = NumberOffAudioUtils.sound02;
			break;
		case 3:
			strResult = NumberOffAudioUtils.sound03;
			break;
		case 4:
			strResult = NumberOffAudioUtils.sound04;
			break;
		case 5:
			strResult = NumberOffAudioUtils.sound05;
			break;
		case 6:
			strResult = NumberOffAudioUtils.sound06;
			break;
		case 7:
			strResult = NumberOffAudioUtils.sound07;
			break;
		case 8:
			strResult = NumberOffAudioUtils.sound08;
			break;
		case 9:
			strResult = NumberOffAudioUtils.sound09;
			break;
		case 10:
			strResult = NumberOffAudioUtils.sound10;
			break;
		case 11:
			strResult = NumberOffAudioUtils.sound11;
			break;
		case 12:
			strResult = NumberOffAudioUtils.sound12;
			break;
		case 13:
			strResult = NumberOffAudioUtils.sound13;
			break;
		case 14:
			strResult = NumberOffAudioUtils.sound14;
			break;
		case 15:
			strResult = NumberOffAudioUtils.sound15;
			break;
		case 16:
			strResult = NumberOffAudioUtils.sound16;
			break;
		case 17:
			strResult = NumberOffAudioUtils.sound17;
			break;
		case 18:
			strResult = NumberOffAudioUtils.sound18;
			break;
		case 19:
			strResult = NumberOffAudioUtils.sound19;
			break;
		case 20:
			strResult = NumberOffAudioUtils.sound20;
			break;
		case 21:
			strResult = NumberOffAudioUtils.sound21;
			break;
		case 22:
			strResult = NumberOffAudioUtils.sound22;
			break;
		case 23:
			strResult = NumberOffAudioUtils.sound23;
			break;
		case 24:
			strResult = NumberOffAudioUtils.sound24;
			break;
		case 25:
			strResult = NumberOffAudioUtils.sound25;
			break;
		case 26:
			strResult = NumberOffAudioUtils.sound26;
			break;
		case 27:
			strResult = NumberOffAudioUtils.sound27;
			break;
		case 28:
			strResult = NumberOffAudioUtils.sound28;
			break;
		case 29:
			strResult = NumberOffAudioUtils.sound29;
			break;
		case 30:
			strResult = NumberOffAudioUtils.sound30;
			break;
		case 31:
			strResult = NumberOffAudioUtils.sound31;
			break;
		case 32:
			strResult = NumberOffAudioUtils.sound32;
			break;
		case 33:
			strResult = NumberOffAudioUtils.sound33;
			break;
		case 34:
			strResult = NumberOffAudioUtils.sound34;
			break;
		case 35:
			strResult = NumberOffAudioUtils.sound35;
			break;
		case 36:
			strResult = NumberOffAudioUtils.sound36;
			break;
		case 37:
			strResult = NumberOffAudioUtils.sound37;
			break;
		case 38:
			strResult = NumberOffAudioUtils.sound38;
			break;
		case 39:
			strResult = NumberOffAudioUtils.sound39;
			break;
		case 40:
			strResult = NumberOffAudioUtils.sound40;
			break;
		case 41:
			strResult = NumberOffAudioUtils.sound41;
			break;
		case 42:
			strResult = NumberOffAudioUtils.sound42;
			break;
		default:
			strResult = NumberOffAudioUtils.sound01;
			break;
		}
		return strResult;
	}
	
	/**获取组音频*/
	private int getGroupAudio(String strNum) {
		// Counts from zero: "0" gives the first-group cue and "2" the third; values outside 0 to 5
		// fall back to the first group.
		int strResult;
		switch (Integer.valueOf(strNum)) {
		case 0:
			strResult = NumberOffAudioUtils.sound_firstgroup;
			break;
		case 1:
			strResult = NumberOffAudioUtils.sound_secondgroup;
			break;
		case 2:
			strResult = NumberOffAudioUtils.sound_thirdgroup;
			break;
		case 3:
			strResult = NumberOffAudioUtils.sound_fourthgroup;
			break;
		case 4:
			strResult = NumberOffAudioUtils.sound_fifthgroups;
			break;
		case 5:
			strResult = NumberOffAudioUtils.sound_sixthgroup;
			break;
		default:
			strResult = NumberOffAudioUtils.sound_firstgroup;
			break;
		}
		return strResult;
	}
	
	/** 播放声音 */
	private void checkAudioFile(int audio) {
		// A volumeFlg of 1 silences every sound from this class.
		if (MusicService.volumeFlg != 1) {
			NumberOffAudioUtils.getInstance(context).getSoundManager().play(audio);
		}
	}
	public void setSecPlayIndex(int secPlayIndex) {
		// Setting -1 stops the seconds loop at its next check; a positive value restarts the count
		// from that value.
		this.secPlayIndex = secPlayIndex;
	}
	/**
	 * Position in initAudioList of the entry about to be scheduled; only the handler advances it.
	 */
	private int playIndex = 0;
	/**
	 * Stops the chain and the seconds loop but keeps initAudioList01, mediaPlayIndex and the
	 * listener, so a later reset flag "0" can resume.
	 */
	public void resetValue() {
		countdown = 3;
		playIndex = 0;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		initAudioList = null;
		secPlayIndex = -1;
	}
	private SoundListener listener;
	public int[] getInitAudioList01() {
		return initAudioList01;
	}
	/**
	 * These accessors let the caller save and restore the resume state between runs.
	 */
	public int getMediaPlayIndex() {
		return mediaPlayIndex;
	}
	public void setInitAudioList01(int[] initAudioList01) {
		this.initAudioList01 = initAudioList01;
	}
	public boolean isStartPlayFlg() {
		return startPlayFlg;
	}
	public void setMediaPlayIndex(int mediaPlayIndex) {
		this.mediaPlayIndex = mediaPlayIndex;
	}
	
}
