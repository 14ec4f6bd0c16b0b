/*
 * Runs a guided video training course screen. onCreate reads the launching Intent's extras into
 * fields and hands them, with the inflated layout, to TrainVideoTeachAuxiliary, which drives the
 * video, action timers, voice cues and background music. Button clicks, the back key and onStop
 * lead into dialog flows that first halt everything through stopAudioPlay and restart it through
 * conAudioPlay, which only acts while showFlg is false. SportQApplication.tActivity is a shared
 * static slot: onCreate builds the screen only while it is null, onResume claims it, and each
 * finish() call here is paired with clearing it. A screen-bright wake lock is held from creation
 * or resume until onDestroy.
 */
package com.syrotor.activitys.find.train.teach;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.find.FindActionPreviewDialog;
import com.syrotor.activitys.publish.DynamicReleaseActivity;
import com.syrotor.model.entity.FindDayPlanEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;

import java.util.ArrayList;

//训练视频课程
@SuppressLint("InflateParams")
public class TrainVideoTeachActivity extends Activity implements View.OnClickListener {

	/**
	 * Also used as the wake lock's tag.
	 */
	private static final String		TAG = "TrainVideoTeachActivity";
	private Context						context;
	private String						planTitle;//用于传递计划的标题
	private PowerManager.WakeLock		mWakeLock;//用户保持屏幕常亮
    private String						strPlanId 			=	null;    	//计划ID
    private String						strAllDay 			=	null; 		//该课程总天数
    private String						strState 			=	null; 		//state标志位
    private String						strTrainPro 		= 	null; 		//跳转传参动作库的关键字
    private String						strPlanType 		= 	null; 		//防止传参的关键字
    private String						strActionNum 		= 	null; 		//防止动作名称的关键字
    private LayoutInflater				lInflater 			= 	null;
	/**
	 * Holds null until onCreate builds it; all playback, timing and navigation calls below go
	 * through this helper.
	 */
	private TrainVideoTeachAuxiliary	tvtAuxiliary 		= 	null;
	private FindDayPlanEntity			planEntity 			= 	null;
	/**
	 * getTransferData replaces this list with the "videoUrl" list from the Intent before the
	 * helper receives it.
	 */
	private ArrayList<String>			pathList 			= 	new ArrayList<String>(); //用户保存文件名
	/**
	 * Pause flag: true while a dialog has stopped playback; conAudioPlay does nothing until it is
	 * cleared.
	 */
	public  boolean          showFlg                        = false;
	private String                      strStartTime;    
    /**
     * Lets the pause dialog open at most once; only that dialog's resume choice (0) clears it
     * again.
     */
    private boolean           pauseDialogShowFlg =  false;//onStop之后，系统会调用onResume，为了避免dialog重复弹出限制的标志位
    private String            strTrianVideoPath = null;//训练视频相册使用的路径
    private ArrayList<String>           netPathList = new ArrayList<String>();
	@Override
	@SuppressLint({"NewApi", "InlinedApi", "Wakelock"})
	@SuppressWarnings({ "deprecation", "static-access" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Builds the screen only when no instance is registered in the shared static slot;
			// otherwise no content view is set.
			if (SportQApplication.tActivity == null) {
				context = this;
				//保持屏幕常亮
				mWakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);
				// Acquired without a timeout; onDestroy is where it is released.
				mWakeLock.acquire();
				lInflater = LayoutInflater.from(context);
				
				OtherToolsUtil.getDeviceWidthHeight(context);
				
				View view = lInflater.inflate(R.layout.train_video_teach, null);
				setContentView(view);
				
				// Must run before the helper is constructed, because the constructor receives the
				// field values this call sets.
				getTransferData();//获取传递的关键字
				// On a fresh activity the field is always null here, so a new helper is built.
				tvtAuxiliary = tvtAuxiliary == null ?
							   new TrainVideoTeachAuxiliary(context, view, this,pathList,strPlanId,strPlanType,strState,strAllDay, strTrianVideoPath, netPathList):tvtAuxiliary;
				tvtAuxiliary.initLayout(planEntity);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("Wakelock")
	@SuppressWarnings({ "deprecation", "static-access" })
	@Override
	protected void onResume() {
		super.onResume();
		String strName = OtherToolsUtil.getTopActivity(this);
		//防重复创建Activit，判断如果当前Activit不是本类创建的，那么就直接退出，并修改退出状态闹
		if(!StringUtils.isNull(strName) && strName.contains("TrainVideoTeachActivity")){
			try {
				// Only creates a lock when none exists; an existing lock object is left as it is.
				if(mWakeLock == null){
					mWakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);
					mWakeLock.acquire();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			finally{
				// Runs even if creating the wake lock throws, so the click guard is reset and this
				// instance still claims the shared slot.
				CheckClickUtil.getInstance().resetClickFlgValue(300);
				SportQApplication.tActivity = this;
			}
		}else{
			// When another activity is on top, this instance halts playback, marks itself paused
			// and finishes instead of resuming.
			stopAudioPlay();
			showFlg = true;
			finish();
			SportQApplication.tActivity = null;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.por_pre_clost_btn :/***左侧边的关闭按钮事件*/
			finishResult();
			break;
			
		case R.id.stop_play_btn:/***底部播放暂停按钮事件****/
			// Same guard onStop uses, so pausing after the screen was backgrounded does not stack
			// a second dialog.
			if(!pauseDialogShowFlg){
				pauseDialogShowFlg = true;
			stopPlayBtnClickAction();}
			break;

		case R.id.last_step:/***上一步****/
			// Both step buttons store the current time and a duration value of "2" in preferences
			// before the helper switches action.
			SharePreferenceUtil.putVCStartTime(context, DateUtils.getStrCurrentTime());
			SharePreferenceUtil.putVCDuration(context, String.valueOf(2));
			tvtAuxiliary.lastActOperate();
			tvtAuxiliary.checkLastOrNextBtnStatus();
			break;

		case R.id.next_step:/***下一步***/
			// Next only proceeds when the helper allows it; previous has no such check.
			if(tvtAuxiliary.checkNextBtnClick()){
				SharePreferenceUtil.putVCStartTime(context, DateUtils.getStrCurrentTime());
				SharePreferenceUtil.putVCDuration(context, String.valueOf(2));
				tvtAuxiliary.nextActOperate();
				tvtAuxiliary.checkLastOrNextBtnStatus();
			}
			break;

		case R.id.close_layout:/***底部关闭动作***/
			closeAction();
			break;

		case R.id.video_view_layout:/*---video播放布局----*/
			tvtAuxiliary.setVideoOperateBtnStatus("2");
			break;

		case R.id.acceleration_finish://完成按钮
			tvtAuxiliary.getSoundOffAuxiliary().playFinishAudio();
			// Called with 0 here, while the submit choice in finishResult passes 1.
			tvtAuxiliary.completeCourse(0);
			break;
			
		case R.id.train_title:
			//点击视频标题弹出dialog显示整个训练计划
			stopAudioPlay();
			// Set before the preview dialog so playback stays paused; only choice 0 clears it and
			// resumes.
			showFlg = true;
			FindActionPreviewDialog.getInstance().findActionDialog(context,
					tvtAuxiliary.getActPro(), tvtAuxiliary.getPlanEntity()
							.getLstAct(), new DialogUtil.onCallBackListener() {
						
						@Override
						public void onCallBack(DialogInterface dialog, int which) {
							switch (which) {
							case 0:
								showFlg = false;
								conAudioPlay();
								break;

							}
						}
					});
			break;
			
		case R.id.share_btn:
			jumpPublishDynamic();
			break;
		}
	}
	
	/**
	 * 关闭课程：未同步时提示提交，否则返回结果并关闭页面
	 */
	private void finishResult(){
		// When unsynced, the dialog's -2 (negative button) closes without a result, and -1
		// (positive) submits via completeCourse(1) only if the network check passes, otherwise a
		// toast is shown and the screen stays open.
		if("no.sync".equals(tvtAuxiliary.getStrSyncStatus())){
			DialogUtil.getInstance().trainDataReportDailog(context, new DialogUtil.onCallBackListener() {
				@Override
				public void onCallBack(DialogInterface dialog, int which) {
					if(dialog != null){
					dialog.dismiss();
					}
					switch (which) {
					case -2://关闭
						finish();
						SportQApplication.tActivity = null;
						overridePendingTransition(R.anim.right_out, R.anim.right_in);
						break;
						
					case -1://提交
						if(!OtherToolsUtil.checkNetwork()){
							ToastConstantUtil.makeToast(context, getResources().getString(R.string.MSG_Q0335));
							return;
						}
						tvtAuxiliary.completeCourse(1);
						break;
					}
				}
			}, getResources().getString(R.string.close_course_hint),"马上提交","确定关闭");
		}else{
			// Synced path returns RESULT_OK with "showDialog" set to true.
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putBoolean("showDialog", true);
			intent.putExtras(bundle);
			TrainVideoTeachActivity.this.setResult(Activity.RESULT_OK, intent);
			finish();
			SportQApplication.tActivity = null;
		}
	}
	
	/***跳转发布动态**/
	private void jumpPublishDynamic() {
		strStartTime  = DateUtils.getCurrentTime();
		InformationCollectionUtils.readyStrToCollent("p.c.plan", "4", strPlanType, strPlanId);
		Intent intent = new Intent(TrainVideoTeachActivity.this, DynamicReleaseActivity.class);
		intent.putExtra("jump.flg", "course.jump");
		// Expects a date and a time split by a space, with "-" and ":" separators; a value shaped
		// Y-M-D h:m:s becomes Y-M-D-h-m, dropping the seconds.
		String[] split = strStartTime.split(" ");
		String[] split01 = split[0].split("-");
		String[] split02 = split[1].split(":");
		String strValue = split01[0] + "-"+ split01[1] + "-" + split01[2] + "-"+ split02[0] + "-" + split02[1];
		intent.putExtra("start.time",strValue);
		LogUtils.e("开始的时间", strStartTime);
		intent.putExtra("com.sportq.sporttype", "B029");
		
		String strConTime = tvtAuxiliary.getAll_act_time().getText().toString();
		// The total-time label's text gets "00:" in front, e.g. "12:30" is sent as "00:12:30".
		intent.putExtra("continued.time", "00:" + strConTime);
		LogUtils.e("持续的时间", strConTime);
		intent.putExtra("calorie", tvtAuxiliary.getCalorie_num().getText().toString() + "大卡");
		intent.putExtra("course.title", planTitle);
		intent.putExtra("plan.id", strPlanId);
		intent.putExtra("plan.type", strPlanType);
		intent.putExtra("str.train.pro", strTrainPro);
		intent.putExtra("str.action.num", strActionNum);
		intent.putExtra("str.train.day", strAllDay);

		startActivity(intent);
		overridePendingTransition(R.anim.pub_img_left_in, 0);
		// The course screen closes right after the publish screen starts, so training does not go
		// on behind it.
		finish();
		SportQApplication.tActivity = null;
	}

	/***关闭动作时候的事件****/
	private void closeAction(){
		stopAudioPlay();
		showFlg = true;
		// Unlike finishResult, any choice other than -2 resumes training.
		DialogUtil.getInstance().trainDataReportDailog(context, new DialogUtil.onCallBackListener() {
			
			@Override
			public void onCallBack(DialogInterface dialog, int which) {
				switch (which) {
				case -2://结束训练
					
					finish();
					SportQApplication.tActivity = null;
					overridePendingTransition(R.anim.right_out, R.anim.right_in);
					break;
				default://继续训练
					showFlg = false;
					conAudioPlay();
					break;
				}
			}
		}, getResources().getString(R.string.close_course),"再练会儿","结束训练");
	}
	
	/*---点击暂停按钮，弹出提示框，且暂停语音播放---*/
	private void stopPlayBtnClickAction(){
		stopAudioPlay();
		showFlg = true;
		DialogUtil.getInstance().findCourseMediaDialog(tvtAuxiliary.getBgMusicrAuxiliary().getStrBgMusic(),
													   tvtAuxiliary.getActExcTitle(),
													   context,
													   NumberOffAudioUtils.getInstance(context).getSoundManager(), 
													   tvtAuxiliary.getActPro(),
													   tvtAuxiliary.getLstAct(), new DialogUtil.onCallBackListener() {
			@Override
			public void onCallBack(DialogInterface dialog, int which) {
				// Calls with a null dialog are ignored. Choice 0 resumes, closes the dialog and
				// clears the guard; 1 and 2 switch music via changeBgMusic(0) or (1) and update
				// the dialog's name label while it stays open; any other value uses status 4, the
				// mute path.
				if(dialog != null){
					String strMusicName = "";
					switch (which) {
					case 0:
						showFlg = false;
						conAudioPlay();
						dialog.dismiss();
						pauseDialogShowFlg = false;
						break;
					case 1:
						strMusicName = tvtAuxiliary.getBgMusicrAuxiliary().changeBgMusic(0);
						DialogUtil.getInstance().setMuseName(strMusicName);
						break;
					case 2:
						strMusicName = tvtAuxiliary.getBgMusicrAuxiliary().changeBgMusic(1);
						DialogUtil.getInstance().setMuseName(strMusicName);
						break;
					default:
						//静音
						tvtAuxiliary.getBgMusicrAuxiliary().setPlayBgMusicStatus(4, 0f);
						break;
					}
				}
			}
		});
	}
	
	//停止所有正在播放的eude和bgmusic
	public void stopAudioPlay() {
		// Sends music status 3, resets voice-cue state, stops the action timer and pauses the
		// video; conAudioPlay restarts these parts.
		tvtAuxiliary.getBgMusicrAuxiliary().setPlayBgMusicStatus(3, 0f);
		tvtAuxiliary.getSoundOffAuxiliary().resetValue();
		tvtAuxiliary.stopSingleTrianTime();
		tvtAuxiliary.getVideo_view().pause();
	}
	
	//重新开始播放
	private void conAudioPlay() {
		// Callers must clear showFlg first, as the dialog callbacks do, or nothing restarts.
		if(!showFlg){
			// Restores the current track index before status 1, then restarts the timer and voice
			// cues.
			int bgMusicINdex = tvtAuxiliary.getBgMusicrAuxiliary().getCurBgMusic();
			tvtAuxiliary.getBgMusicrAuxiliary().setPlayBgMusicStatus(bgMusicINdex, 0f);
			tvtAuxiliary.getBgMusicrAuxiliary().setPlayBgMusicStatus(1, 0f);
			tvtAuxiliary.startSingleTrianTime();
			tvtAuxiliary.continuePlayAudio();
		}
	}
	
	//获取传递的关键字
	private void getTransferData() {
		Intent intent = getIntent();
		if (intent != null) {
			// getExtras() is dereferenced directly, so the Intent must carry extras; a missing key
			// yields null, which is passed on unchanged.
			pathList = intent.getExtras().getStringArrayList("videoUrl");
			netPathList = intent.getExtras().getStringArrayList("trian.network.url");
			planTitle = intent.getExtras().getString("planTitle");
			strPlanId = intent.getExtras().getString("plan.id");
			strTrainPro = intent.getStringExtra("str.train.pro");
			strPlanType = intent.getStringExtra("plan.type");
			strActionNum = intent.getStringExtra("str.action.num");
			strAllDay = intent.getStringExtra("train.all.day");
			strState = intent.getStringExtra("str.train.state");
			strTrianVideoPath = intent.getStringExtra("train.album.path");
			// Passed to initLayout in onCreate to lay out the plan.
			planEntity = (FindDayPlanEntity)intent.getSerializableExtra("planEntity");
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the screen opens the pause dialog with playback stopped, so the user returns to
		// a paused course.
		if(!pauseDialogShowFlg){	
			pauseDialogShowFlg = true;
		stopPlayBtnClickAction();}
		
		try {
			super.onStop();
			// IllegalArgumentException from these calls is caught and only printed.
			InformationCollectionUtils.readyStrToCollent("p.c.e");
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 禁用返回键
		switch (keyCode) {
		// Back opens the close-confirmation dialog instead of leaving directly; super.onKeyDown is
		// never called.
		case KeyEvent.KEYCODE_BACK:
			closeAction();
			break;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// The isHeld check skips release when the lock is not currently held.
		if (mWakeLock != null && mWakeLock.isHeld()) {
			mWakeLock.release();
		}
		super.onDestroy();
	}

}
