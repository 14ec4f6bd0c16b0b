/*
 * Runs one shared chat engine behind static entry points: it records voice notes on a 100 ms
 * timer, plays them and moves on to the next unplayed voice message, and sends, resends and
 * downloads messages. It also applies delivery and read receipts and clears out old local chat
 * files. Each entry point goes through getInstance, which stores the context, current message
 * (apiEntity), message list and callback in shared fields. It then either works on the calling
 * thread or hands an EXECUTE_EVENT code to an Async task on the thread pool. Results reach the UI
 * as EVENT codes through ChatCallback.onResponse, posted with runOnUiThread when a context (cast
 * to Activity) is held. Image and voice sends upload to Qiniu first and fall back to a direct
 * server upload when the token request or the upload fails.
 */
package com.syrotor.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.new_chatting.soundrecorder.AudioRecorder;
import com.syrotor.activitys.service.MiPush;
import com.syrotor.db.ChatMsgDB;
import com.syrotor.db.GroupUserDB;
import com.syrotor.db.orm.imp.SelectFriendsImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.GetTokenHandler;
import com.syrotor.json.UpImgHandler;
import com.syrotor.model.entity.ChatMsgEntity;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.network.FormFile;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.NetAsyncTask;
import com.syrotor.network.NetException;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.EncryptUtil;
import com.syrotor.utils.JsonUtil;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.tencent.mm.sdk.platformtools.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私聊API
 */
@SuppressLint("HandlerLeak") public class SportQPriLetterAPI extends SportQBaseAPI{
	
	/*录音音量变化*/
	public static final int EVENT_ONE = 1;
	/**
	 * No shown code emits this code.
	 */
	public static final int EVENT_TWO = 2;
	/*录音结束，回掉【本地】*"*/
	public static final int EVENT_THREE = 3;
	/*发送*"*/
	public static final int EVENT_FOUR = 4;
	/*消息状态更新*/
	public static final int EVENT_FIF = 5;
	/*返回重发按钮*"*/
	public static final int EVENT_SIX = 6;
    /*消息状态回执，UI变化*/
	public static final int EVENT_SENVEN = 7;
	/*收到未读消息，回调*/
	public static final int EVENT_EIGHT = 8;
	/*大于限时*/
	public static final int EVENT_NINE = 9;
	/*达到录音最长时间*/
	public static final int EVENT_TEN = 10;
	/*录音时间太短*/
	public static final int EVENT_EVEN = 11;
	/*下载完成，回调【本地】*/
	public static final int EVENT_12 = 12;
	/*下载中，回调【本地】*"*/
	public static final int EVENT_13 = 13;
	/*播放结束，回调*/
	public static final int EVENT_14 = 14;
	
	/**
	 * The only instance, created on the first getInstance call; every entry point works on it.
	 */
	private static SportQPriLetterAPI sportQPriLetterAPI;
	/**
	 * Replaced on every getInstance call, even with null, so overloads that pass no callback
	 * (amrDownloadSD, delMsgAll, the short startRecorder) silence onResponse until a later call
	 * supplies one.
	 */
	private static ChatCallback chatCallback;
	/**
	 * Kept from the last non-null context; when set, results are posted through ((Activity)
	 * mContext).runOnUiThread, so it must be an Activity.
	 */
	private static Context mContext;
	/**
	 * Daemon timer that drives the recording tick; handler message 2 cancels and nulls it, and
	 * getInstance builds a new one, because a cancelled Timer cannot take new tasks.
	 */
	private static Timer timer;
	/**
	 * Created once, with the context of the first getInstance call, and shared by all later calls.
	 */
	private static ChatMsgDB chatMsgDB;
	/**
	 * When true, amrDownload clears it and returns without posting EVENT_12 after a download
	 * attempt.
	 */
	private static boolean isGoOut= false;
	
	/**
	 * The current message, replaced by each call that passes one; the background tasks read it
	 * when they run, not when they are queued.
	 */
	private ChatMsgEntity apiEntity;
	/**
	 * The list shown by the chat screen; additions and moves are posted to the UI thread when a
	 * context is held.
	 */
	private ArrayList<ChatMsgEntity> chatMsgEntities;
	
    /** 录音状态*/
	private int recordState = RECORD_OFF;
	/** 录音状态on*/
	private static final int RECORD_ON = 1;
	/** 录音状态off*/
	private static final int RECORD_OFF = 0;
	/** 录音最大时间*/
	private static final int MAX_RECORD_TIME = 49;
	/** 录音最小时间*/
	private static final float MIN_RECORD_TIME = 1.0f;
	/*录音时间*/
	private float recodeTime = (float) 0.0;
	/** 录音管理*/
	private AudioRecorder mAudioRecorder;
	/** 录音初始化时间*/
	private int backTime = 10;
	/**间隔的时间初始化*/
	private float baseBoolTime = (float) 0.0;
	
	private boolean playState = false;
	
	private boolean moveState = false;
	
	private StringBuffer strImgs = new StringBuffer();
	
	private MediaPlayer mMediaPlayer;
	
	private String token;
	
	private static final int EXECUTE_EVENT_1 = 1;
	private static final int EXECUTE_EVENT_2 = 2;
	private static final int EXECUTE_EVENT_3 = 3;
	private static final int EXECUTE_EVENT_4 = 4;
	private static final int EXECUTE_EVENT_5 = 5;
	private static final int EXECUTE_EVENT_6 = 6;
	
	/**
	 * Sets the flag that makes the next amrDownload skip its EVENT_12 callback.
	 */
	public static void setGoOut(boolean go){
		isGoOut = go;
	}
	
	private SportQPriLetterAPI (){
	}
	
	/**
	 * Non-null arguments replace the stored ones, and null arguments keep the previous values,
	 * except for the callback, which is always overwritten. Example: amrDownloadSD passes all
	 * nulls, so the last context, entity and list stay in place and the callback becomes null.
	 */
	private static SportQPriLetterAPI getInstance(Context context,ChatMsgEntity apiEntity,ArrayList<ChatMsgEntity> chatMsgEntities,ChatCallback ichatCallback){
		chatCallback = ichatCallback;
		if (sportQPriLetterAPI == null) {
			synchronized (SportQPriLetterAPI.class) {
				sportQPriLetterAPI = new SportQPriLetterAPI();
			}
		}
		
		if (timer == null) {
			timer = new Timer(true);
		}
		if(chatMsgDB == null){
			chatMsgDB = new ChatMsgDB(context);
		}
		if(context!= null){
			mContext = context;
		}
		if(apiEntity != null){
			sportQPriLetterAPI.apiEntity = apiEntity;
		}
		
		if(chatMsgEntities != null){
			sportQPriLetterAPI.chatMsgEntities = chatMsgEntities;
		}
		return sportQPriLetterAPI;
	}
	
	/**
	 * Runs on the caller's thread. Timer ticks and background tasks reach it directly, for example
	 * EVENT_NINE, EVENT_TEN, EVENT_THREE and EVENT_EVEN, so receivers must not assume the UI
	 * thread for those codes.
	 */
	private static void onResponse(int eventCode,Object pam){
		if(chatCallback !=null){
			Log.e("onResponse", eventCode+" pam:"+pam);
			chatCallback.onResponse(eventCode, pam);
		}
	}
	
	/**
	 * 开始录音时间
	 * @param context
	 * @param apiEntity
	 */
	public static void startRecorder(Context context,ChatMsgEntity apiEntity,ArrayList<ChatMsgEntity> chatMsgEntities){
		// Passes a null callback, which clears any callback registered before.
		startRecorder(context, apiEntity, chatMsgEntities,null);
	}
	
	/**
	 * 开始录音时间
	 * @param context
	 * @param apiEntity
	 */
	public static void startRecorder(Context context,ChatMsgEntity apiEntity,ArrayList<ChatMsgEntity> chatMsgEntities,ChatCallback iChatCallback){
		Log.e("API——Log：", "startRecorder");
		if(apiEntity == null || chatMsgEntities==null){
			return;
		}
		getInstance(context,apiEntity,chatMsgEntities,iChatCallback);
		// Recording starts on a pool thread; apiEntity gets its new .amr path there.
		sportQPriLetterAPI.executeAsync(EXECUTE_EVENT_1);

	}

	/**
	 * 结束录音
	 * @param context
	 */
	public static void stopRecorder(Context context,ChatMsgEntity apiEntity,ArrayList<ChatMsgEntity> chatMsgEntities,FriendEntity friEntity){
		// The two overloads take the list and the friend in different orders; this one swaps them
		// when forwarding.
		stopRecorder(context, apiEntity, friEntity, chatMsgEntities, null);
	}

	/**
	 * 结束录音
	 * @param context
	 */
	public static void stopRecorder(Context context,ChatMsgEntity mApiEntity,FriendEntity friEntity,ArrayList<ChatMsgEntity> chatMsgEntities,ChatCallback iChatCallback){
		Log.e("API——Log：", "stopRecorder");
		if(mApiEntity == null || chatMsgEntities==null){
			return;
		}
		getInstance(context,mApiEntity,chatMsgEntities,iChatCallback);
		// The friend travels as the task's second argument, so the message is sent right after the
		// recording stops.
		sportQPriLetterAPI.executeAsync(EXECUTE_EVENT_2,friEntity);
	}
	
	
	/**
	 * 播放语音
	 * @param context
	 * @param mApiEntity
	 */
	public static void playAudio(Context context,ChatMsgEntity mApiEntity,ArrayList<ChatMsgEntity> chatMsgEntities,ChatCallback iChatCallback){
		Log.e("API——Log：", "playAudio");
		if(mApiEntity == null || chatMsgEntities==null){
			return;
		}
		getInstance(context,mApiEntity,chatMsgEntities,iChatCallback);
		// Only an unplayed message ("0") records its list position, so playback can continue with
		// the following messages when it completes. Any other state sets -1 and stops after one
		// clip. indexOf also gives -1 when the entity is not in the list.
		if("0".equals(mApiEntity.getAmrPlayState())){
			sportQPriLetterAPI.index = chatMsgEntities.indexOf(mApiEntity); 
		}else{
			sportQPriLetterAPI.index = -1;
		}
		sportQPriLetterAPI.executeAsync(EXECUTE_EVENT_3,mApiEntity);
	}
	
	/**
	 * 停止播放
	 * @param context
	 */
	public static void stopAudio(Context context,ChatMsgEntity mApiEntity,ArrayList<ChatMsgEntity> chatMsgEntities,ChatCallback iChatCallback){
		Log.e("API——Log：", "stopAudio");
		if(mApiEntity == null || chatMsgEntities==null){
			return;
		}
		getInstance(context,mApiEntity,chatMsgEntities,iChatCallback);
		// Runs synchronously on the caller's thread, unlike playAudio.
		sportQPriLetterAPI.stopPrivateAudio();
	}
	
	public static void sendMsg(Context context,ChatMsgEntity apiDBEntity,FriendEntity friEntity,ArrayList<ChatMsgEntity> chatMsgEntities,ChatCallback ichatCallback){
		if(apiDBEntity == null || chatMsgEntities==null){
			return;
		}
		getInstance(context,apiDBEntity,chatMsgEntities,ichatCallback);
		sportQPriLetterAPI.executeAsync(EXECUTE_EVENT_4,friEntity);
	}

	public static void resendMsg(Context context,ChatMsgEntity chatMsgEntity,ArrayList<ChatMsgEntity> chatMsgEntities,ChatCallback ichatCallback){
		if(chatMsgEntity == null || chatMsgEntities==null){
			return;
		}
		getInstance(context,chatMsgEntity,chatMsgEntities,ichatCallback);
		// Resends whatever apiEntity holds, which getInstance has just set to chatMsgEntity.
		sportQPriLetterAPI.executeAsync(EXECUTE_EVENT_5);
	}

	public static void amrDownloadSD(String urlStr,String path,String filename){
		getInstance(null,null,null,null);
		// The -1 index tells the callback that this download belongs to no list position.
		sportQPriLetterAPI.executeAsync(EXECUTE_EVENT_6,urlStr,path,filename,-1);
	}
	
	public static void onReceive(final Context context,Intent intent,final ChatCallback iChatCallback,final ArrayList<ChatMsgEntity> chatMsgEntities,String fromId){
		if(chatMsgEntities==null){
			return;
		}
		getInstance(context,null,chatMsgEntities,iChatCallback);
		// Runs synchronously and leaves apiEntity as it was, because it passes null for the
		// entity.
		sportQPriLetterAPI.onPrivateReceive(intent,fromId);
	}
	
	@SuppressLint("NewApi")
	private void executeAsync(Object...obj) {
		// Tasks run in parallel on the shared pool, not one after another, so a send and a
		// playback can overlap; sendMsgDo is synchronized for that reason.
		new Async().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, obj);
	}
	
	public static void bordSendMsg(Context context,ChatMsgEntity chatMsgEntity,ArrayList<ChatMsgEntity> chatMsgEntities){
		bordSendMsg(context, chatMsgEntity, chatMsgEntities, null);
	}

	public static void bordSendMsg(Context context,ChatMsgEntity chatMsgEntity,ArrayList<ChatMsgEntity> chatMsgEntities,ChatCallback ichatCallback){
		if(chatMsgEntity == null || chatMsgEntities==null){
			return;
		}
		getInstance(context,chatMsgEntity,chatMsgEntities,ichatCallback);
		// Cancels a recording on the caller's thread without sending it.
		sportQPriLetterAPI.bordSendAudio();
	}
	
	public static void delMsgAll(Context context){
		getInstance(context,null,null,null);
		// Checks the stored cleanup time; the actual deletion runs on its own thread.
		sportQPriLetterAPI.delLocFile();
	}
	

	
	/**
	 * obj[0] is the EXECUTE_EVENT code and the rest are that event's arguments, cast to the types
	 * the static entry points put there.
	 */
	class Async extends AsyncTask<Object, Integer, String> {

		@Override
		protected String doInBackground(Object...obj) {
			int pam = (Integer) obj[0];
			switch (pam) {
			case EXECUTE_EVENT_1:
				sportQPriLetterAPI.startPrivateRecorder();
				break;
			case EXECUTE_EVENT_2:
				sportQPriLetterAPI.stopPrivateRecorder();
				// stopPrivateRecorder nulls the path when the clip is too short, so only a long
				// enough recording goes on to be sent.
				if(!StringUtils.isEmpty(apiEntity.getLocImgUrl())){
					sportQPriLetterAPI.sendMsgDo((FriendEntity)obj[1]);
				}
				break;
			case EXECUTE_EVENT_3:
				sportQPriLetterAPI.playPrivateAudio((ChatMsgEntity)obj[1]);
				break;
			case EXECUTE_EVENT_4:
				sportQPriLetterAPI.sendMsgDo((FriendEntity)obj[1]);
				break;
			case EXECUTE_EVENT_5:
				sportQPriLetterAPI.resendMsgDo();
				break;
			case EXECUTE_EVENT_6:
				sportQPriLetterAPI.amrDownload((String)obj[1],(String)obj[2],(String)obj[3],(Integer)obj[4]);
				break;
			default:
				break;
			}
			return null;
		}
	}
	
	/**
	 * 开始录音
	 */
	private void startPrivateRecorder() {
			// A start while already recording is ignored, so repeated presses do not open a second
			// recorder.
			if (recordState != RECORD_ON) {
				recordState = RECORD_ON;
				// Each recording gets a unique file under chatFile/<myId>/<fromId>/<millis>.amr.
				apiEntity.setLocImgUrl(Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/Android/data/com.sportq/chatFile/"
						+ apiEntity.getMyId() + "/"
						+ apiEntity.getFromId() + "/"
						+ System.currentTimeMillis() + ".amr");
				// Removes any file already at the new path before the recorder writes there.
				deleteOldFile();
				mAudioRecorder = AudioRecorder.getInstance(apiEntity.getLocImgUrl());
				try {
					mAudioRecorder.start();
					// The tick is scheduled only after the recorder starts; if start throws, no
					// timer runs but recordState stays RECORD_ON.
					recordTimethread();
					Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
					mContext.getSystemService(Context.VIBRATOR_SERVICE);
					vibrator.vibrate(80);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	}

	/**
	 * 结束录音
	 */
	private void stopPrivateRecorder() {
			// Only a running recording can be stopped; a second stop does nothing.
			if (recordState == RECORD_ON) {
				Log.e("结束", "END");
				recordState = RECORD_OFF;
				// The recorder stop and timer cancel happen on the handler's thread, not on this
				// pool thread.
				recordHandler.sendEmptyMessage(2);
				if (!moveState) {
					// 录音少于1.0秒结束提示
					if (recodeTime < MIN_RECORD_TIME) {
						onResponse(EVENT_EVEN,null);
						deleteOldFile();
						apiEntity.setLocImgUrl(null);
					} else {
						// The length is truncated to whole seconds, so 3.9 s is stored as 3.
						apiEntity.setAudioTime((int) recodeTime);
						if (recodeTime >= MIN_RECORD_TIME) {
                          onResponse(EVENT_THREE,null);
						}
					}
				}
				moveState = false;
			}
	}
	
	/**
	 * List position of the message being played, used on completion to find the next one; -1 turns
	 * the chaining off.
	 */
	int index = 0;
	
	private void playPrivateAudio(final ChatMsgEntity chatMsg) {
			// Starting a different message stops the current one first; the same id falls through
			// to the toggle below.
			if(playAudioFalg != 0 && playAudioFalg != chatMsg.getChatMsgId()){
				stopPrivateAudio();
			}
			playAudioFalg = chatMsg.getChatMsgId();
			if (!playState) {
				// Splits the local path into directory and file name for amrDownload. Example:
				// a/b/c.amr gives a/b/ and c.amr.
				final String path = chatMsg.getLocImgUrl().substring(0, chatMsg.getLocImgUrl().lastIndexOf("/")+1);
				String name = chatMsg.getLocImgUrl().substring(chatMsg.getLocImgUrl().lastIndexOf("/")+1);
				// Downloads synchronously on this thread if the file is missing, posting EVENT_13
				// and EVENT_12 with the list position.
				amrDownload(chatMsg.getMsgContent(),path,name,index);
				// A failed download leaves no file, so playback is abandoned.
				if (!new File(chatMsg.getLocImgUrl()).exists()) {
					return;
				}
				mMediaPlayer = new MediaPlayer();
				try {
					// The played flag is written to the DB and the entity before prepare, so it
					// stays marked even if playback then fails.
					chatMsgDB.updateAmrCheck(chatMsg.getFromId(),chatMsg.getChatMsgId(),"1");
					chatMsg.setAmrPlayState("1");
					mMediaPlayer.setDataSource(getAmrPath(chatMsg.getLocImgUrl()));
					mMediaPlayer.prepare();
					playState = true;
					mMediaPlayer.start();
					// 播放完回调事件
					mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								onResponse(EVENT_14,null);
								mp.release();
								if (mMediaPlayer == mp) {
									mMediaPlayer = null;
								}
								playState = false;
								
								// With a valid index and a following entry, the index moves
								// forward and apiEntity becomes that entry, which is played next
								// if it is an unplayed voice message. playState is cleared.
								if(index!=-1 && chatMsgEntities != null && chatMsgEntities.size()!= 0 && chatMsgEntities.size()>(index+1)){
									// The chained call goes through executeAsync, and index
									// already points at the new message, so its completion
									// continues the chain.
									index++;
									ChatMsgEntity chatMsg = chatMsgEntities.get(index);
									apiEntity = chatMsg;
									if ("2".equals(chatMsg.getBinaryFileFlag()) && "0".equals(chatMsg.getAmrPlayState())) {
										executeAsync(EXECUTE_EVENT_3, chatMsg);
									}
								}else{
									playState = false;
								}
							}
						});
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Pressing the message that is already playing stops it.
				stopPrivateAudio();
			}
	}
	
	private void stopPrivateAudio() {
			// The player is released only while it is actually playing; playState is cleared in
			// every case.
			if (playState) {
				if (mMediaPlayer.isPlaying()) {
					mMediaPlayer.stop();
					mMediaPlayer.reset();
					mMediaPlayer.release();
					mMediaPlayer = null;
				}
			}
			playState = false;
	}
	
	/**
	 * 获取amr路径
	 * @param locUrl
	 * @return
	 */
	private String getAmrPath(String locUrl) {
		File file = new File(locUrl);
		return file.getAbsolutePath();
	}
	
	/**
	 * 删除老文件，防止累积
	 */
	private void deleteOldFile() {
		if(!StringUtils.isEmpty(apiEntity.getLocImgUrl())){
			File file = new File(apiEntity.getLocImgUrl());
			if (file.exists()) {
				file.delete();
			}
		}
	}
	
	// 初始化语音动画T
	int voiceT;

	/**
	 * 录音时间循环线程
	 */
	private void recordTimethread() {
		// Resets the clock and countdown, then ticks every 100 ms from now on. The task keeps
		// running until handler message 2 cancels the timer.
		recodeTime = 0.0f;
		backTime = 10;
		if(timer!=null){
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					execute();
				}
			}, 0,100);
		}
	}
	
	/**
	 * 循环
	 */
	private void execute(){
		// Each tick adds 0.1 s, so recodeTime is roughly seconds recorded.
		if (recordState == RECORD_ON) {
			// From 49 s on, baseBoolTime counts tenths and fires EVENT_NINE about once a second
			// with backTime counting down 10, 9, 8, and so on.
			if (recodeTime >= MAX_RECORD_TIME) {
				if (baseBoolTime >= 1.0) {
					baseBoolTime = 0.0f;
					onResponse(EVENT_NINE,backTime);
					backTime--;
				}
				baseBoolTime += 0.1f;
			}
			recodeTime += 0.1f;
			// 超过60秒停止录音
			if (recodeTime >= 60.0) {
				recodeTime = 60;
				if (voiceT != -1) {
					onResponse(EVENT_TEN,null);
				}
				voiceT = -1;
			} else if (!moveState) {
				// Maps amplitude to a level from 1 to 6. Example: an amplitude of 2000 falls in
				// 1500–3500, which is level 3.
				double db = mAudioRecorder.getAmplitude();
				int mState = 0;
				if (db < 500) {
					mState = 1;
				} else if (db >= 500 && db < 1500) {
					mState = 2;
				} else if (db >= 1500 && db < 3500) {
					mState = 3;
				} else if (db >= 3500 && db < 15000) {
					mState = 4;
				} else if (db >= 15000 && db < 25000) {
					mState = 5;
				} else if (db >= 25000) {
					mState = 6;
				}
				// Only a change of level is reported, through handler message 1, which posts
				// EVENT_ONE on the handler's thread.
				if (mState != voiceT) {
					voiceT = mState;
					recordHandler.sendEmptyMessage(1);
				}
			}
		}
	}
	
	/**
	 * Id of the last message handed to playPrivateAudio; 0 means none yet.
	 */
	int playAudioFalg = 0 ;
	
	/**
	 * A no-argument Handler, bound to the looper of the thread that first built the singleton.
	 */
	public Handler recordHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				onResponse(EVENT_ONE,voiceT);
				break;
			case 2:
				try {
					// Errors from the recorder are swallowed, so the finally block always cancels
					// the timer.
					mAudioRecorder.stop();
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					if(timer!=null){
						timer.cancel();
						timer = null;
					}
				}
				break;
			default:
				break;
			}
		};
	};
	
	
	/**
	 * Reads the whole file into memory in 1024-byte chunks and returns the bytes.
	 */
	public byte[] getFileContent(String fileUrl) throws IOException {
        byte[] buffer = null;
        FileInputStream in = new FileInputStream(fileUrl);
        ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
        byte[] temp = new byte[1024];
        int size = 0;
        while ((size = in.read(temp)) != -1) {
            out.write(temp, 0, size);
        }
        in.close();
        buffer = out.toByteArray();
        return buffer;
    }
	
	 /**
	  * Overwrites fileName with the whole buffer.
	  */
	 public void createFile(String fileName,byte[] buffer)throws IOException{
          FileOutputStream fos = new FileOutputStream(fileName);
          fos.write(buffer);
          fos.close();           
	 }
	
	/**
	 * 中断录音
	 */
	private void bordSendAudio() {
			// Unlike stopPrivateRecorder, this sends no callback and always deletes the recording.
			if (recordState == RECORD_ON) {
				recordState = RECORD_OFF;
				recordHandler.sendEmptyMessage(2);
				deleteOldFile();
			}
	}
	
	/**
	 * 发送消息
	 */
	@SuppressLint("NewApi")
	private synchronized void sendMsgDo(FriendEntity friEntity){
		// Takes the current entity once, so later calls that replace apiEntity do not change this
		// send.
		final ChatMsgEntity apiDBEntity = apiEntity;
		// A voice message of less than one whole second is dropped.
		if ("2".equals(apiDBEntity.getBinaryFileFlag())
				&& apiDBEntity.getAudioTime() < 1) {
			return;
		}
		// A message with an empty fort is neither stored nor sent.
		if(StringUtils.isEmpty(apiDBEntity.getFort())){
			return;
		}

		// For a group message ("8"), the sender fields are copied into the _g fields and fromName
		// becomes the current user's name. fromId stays the group id, which startSend sends as GI.
		if ("8".equals(apiDBEntity.getChatMsgType())) {
			apiDBEntity.setFromId_g(apiDBEntity.getFromId());
			apiDBEntity.setFromImgUrl_g(apiDBEntity.getFromImgUrl());
			apiDBEntity.setFromSex_g(apiDBEntity.getFromSex());
			apiDBEntity.setFromName_g(apiDBEntity.getFromName());
			if (SportQApplication.getInstance().getUserInfoEntiy() != null) {
				apiDBEntity.setFromName(SportQApplication.getInstance().getUserInfoEntiy().getUserName());
			}
		}
		if (SportQApplication.getInstance().getUserInfoEntiy() != null) {
			apiDBEntity.setMyId(SportQApplication.getInstance().getUserID());
			apiDBEntity.setMyImgUrl(SportQApplication.getInstance()
					.getUserInfoEntiy().getThumburl());
			apiDBEntity.setMySex(SportQApplication.getInstance()
					.getUserInfoEntiy().getSex());
		}
		
		String strUserId = SportQApplication.getInstance().getUserID();
		// Checks whether the current user is in the group given by fromId; the result is used only
		// for group messages.
		boolean checkSelfFlg=GroupUserDB.getInstance(mContext).checkSelf(apiDBEntity.getFromId(), strUserId);
		
		// sorf becomes "0" only when online and the message is not for a group the user is missing
		// from; otherwise it keeps the value it had.
		if (checkNetwork()&&!("8".equals(apiDBEntity.getChatMsgType())&&!checkSelfFlg)) {
			apiDBEntity.setSorf("0");
		}
		// The row is written before the UI add, the friend update and the network send.
		chatMsgDB.insertsnsDictGetId(apiDBEntity);
		
		// The list add is posted to the UI thread, so it can happen after the network work below
		// has begun.
		if(mContext!=null){
			((Activity)mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					chatMsgEntities.add(apiDBEntity);
					onResponse(EVENT_FOUR,null);
				}
			});
		}else{
			chatMsgEntities.add(apiDBEntity);
			onResponse(EVENT_FOUR,null);
		}
		
    	// Adds the chat partner to the stored friends, with a fresh numFlag, when its id is not
    	// there yet.
    	SelectFriendsImp selectFriendsImp = DaoSession.getInstance().getSelectFriendDao();
    	ArrayList<FriendEntity> entitiesFriends = selectFriendsImp.getFriends();
    	List<String> allFriUid = new ArrayList<String>();
    	if(friEntity != null){
    		friEntity.setNumFlag(""+System.currentTimeMillis());
    		if(entitiesFriends != null && entitiesFriends.size()>0){
    			for (FriendEntity friendEntity : entitiesFriends) {
    				allFriUid.add(friendEntity.getFriendId());
				}
    			if(!allFriUid.contains(friEntity.getFriendId())){
    				selectFriendsImp.insertFriendEntity(friEntity);
    			}
    		}else{
    			selectFriendsImp.insertFriendEntity(friEntity);
    		}
    		apiDBEntity.setAtFlg(friEntity.getAtFlg());
    	}

		if (checkNetwork()&&!("8".equals(apiDBEntity.getChatMsgType())&&!checkSelfFlg)) {
			if ("0".equals(apiDBEntity.getBinaryFileFlag())
					|| "7".equals(apiDBEntity.getBinaryFileFlag())) {// 直接操作网络
				startSend(mContext, apiDBEntity);
			} else if (("1".equals(apiDBEntity.getBinaryFileFlag()) || "2"
					.equals(apiDBEntity.getBinaryFileFlag()))// 上传图片，然后操作网络
					&& apiDBEntity != null) {
				token = SharePreferenceUtil.getQiniuToken(mContext);
				// Without a cached Qiniu token, one is requested and the upload continues in its
				// callback.
				if (StringUtils.isEmpty(token)) {
					getToken();
				} else {
					startAndRestart(apiDBEntity);
				}
			}
		}
	}
	
	private void getToken() {
		// Keeps the entity that asked for the token, because apiEntity may change before the reply
		// arrives.
		final ChatMsgEntity chatMsgEntity = apiEntity;
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// The request carries the user id and a signature made from it by SportQApi_Encryption.
		params.put("sPa0", SportQApplication.getInstance().getUserID());
		params.put(
				"sign",
				SportQApi_Encryption.getStrSecurity(SportQApi_Encryption
						.getParamsMd5SIRD(SportQApplication.getInstance()
								.getUserID())));
		client.post(
				FunctionOfUrl.getURL(FunctionOfUrl.Function.P_J),
				params,
				new GetTokenHandler() {

					@Override
					public void setResult(GetTokenHandler.GetTokenResult getTokenResult) {
						// 保存取得的七牛token，startAndRestart及以后的上传使用
						if (getTokenResult.getTokenEnrtity() != null) {
							token = getTokenResult.getTokenEnrtity().getToken();
							SharePreferenceUtil.putQiniuToken(token);
						}
						// Uses the entity that requested the token.
						startAndRestart(chatMsgEntity);
					}

					@Override
					public void onFailure(Throwable error) {
						// A failed token request falls back to uploading through the app's own
						// server.
						SendImgThread thread = new SendImgThread(chatMsgEntity);
						thread.execute();
					}
				});
	}
	
	private void startAndRestart(final ChatMsgEntity chatMsgEntity) {
		// The key from putManager names the object; on success the message gets its Qiniu URLs and
		// is pushed.
		UploadManager uploadManager = OtherToolsUtil.newUploadManager();
		uploadManager.put(new File(chatMsgEntity.getLocImgUrl()), putManager(
				chatMsgEntity.getLocImgUrl(), strImgs,
				SportQAPIConnectUtil.QINIU_IMG_URL,
				chatMsgEntity.getBinaryFileFlag()), token,
				new UpCompletionHandler() {

					@Override
					public void complete(String key, ResponseInfo info,
							JSONObject response) {
						if (info.isOK()) {
							updateDBForStartSend(response, chatMsgEntity);
							startSend(mContext, chatMsgEntity);
						} else {
							// A failed Qiniu upload falls back to the server upload.
							SendImgThread thread = new SendImgThread(
									chatMsgEntity);
							thread.execute();
						}
					}
				}, null);
	}
	
	/**
	 * Fills the message's URLs from the Qiniu response key. Example: for an image with key k,
	 * msgContent becomes QINIU_IMG_URL + k + "?imageView2/2/w/200", a 200-pixel-wide thumbnail,
	 * and netImgUrl becomes QINIU_IMG_URL + k.
	 */
	private void updateDBForStartSend(JSONObject jsonObject,
			ChatMsgEntity chatMsgEntity) {
		try {
			String imgURLB = jsonObject.getString("key");
			String imgURLS = imgURLB + "?imageView2/2/w/200";
			if ("1".equals(chatMsgEntity.getBinaryFileFlag())) {
				chatMsgEntity
						.setMsgContent(SportQAPIConnectUtil.QINIU_IMG_URL
								+ imgURLS);
				chatMsgEntity.setNetImgUrl(SportQAPIConnectUtil.QINIU_IMG_URL
						+ imgURLB);
				chatMsgEntity.setProp(chatMsgEntity.getProp());
				chatMsgDB.upDateChatImgUrl(chatMsgEntity.getMsgContent(),
						chatMsgEntity.getNetImgUrl(), chatMsgEntity.getProp(),
						String.valueOf(chatMsgEntity.getChatMsgId()));
			} else if ("2".equals(chatMsgEntity.getBinaryFileFlag())) {
				chatMsgEntity.setMsgContent(SportQAPIConnectUtil.QINIU_IMG_URL
						+ imgURLB);
				chatMsgDB.updateChatList(chatMsgEntity.getMsgContent());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fallback upload: posts the file and message fields to P_F as a multipart form, then sets the
	 * message state from the reply.
	 */
	private class SendImgThread extends NetAsyncTask {
		UpImgHandler.UpImgResult jsonResult = null;
		ChatMsgEntity chatMsgEntity = null;

		public SendImgThread(ChatMsgEntity entity) {
			chatMsgEntity = entity;
		}

		@Override
		protected void handlePreExecute() {
		}

		@Override
		protected String handleNetworkProcess(String... args)
				throws NetException, IOException, JSONException {
			Map<String, String> params = new HashMap<String, String>();
			params.put("pf_a", SportQApplication.getInstance().getUserID());
			params.put("pf_b", chatMsgEntity.getFromId());
			params.put("pf_c", chatMsgEntity.getChatMsgType());
			params.put("pf_d", chatMsgEntity.getBinaryFileFlag());
			params.put("pf_e", chatMsgEntity.getChatMsgId() + "");
			params.put("pf_h", chatMsgEntity.getAudioTime() + "");
			File fileImg = new File(chatMsgEntity.getLocImgUrl());
			if ("1".equals(chatMsgEntity.getBinaryFileFlag())) {
				LogUtils.d("URLREQUEST", "file length:" + fileImg.length());
				// An image larger than 2,000,000 bytes is marked failed ("2") and never uploaded.
				if (2000000L < fileImg.length()) {
					updateMsgSorf(chatMsgEntity, "2");
					return "1";
				}
			}
			// Simulated progress: from 0.5 s, every second adds 0–9 to roundProgress and
			// broadcasts "id,progress". The task cancels itself once the new total would pass 80
			// but still applies that step. Example: 78 + 5 gives 83.
			final Random rd=new Random();
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
				public void run() {
					int i = rd.nextInt(10);
	                if((chatMsgEntity.getRoundProgress()+i) > 80){
	                	this.cancel();
	                }
	                chatMsgEntity.setRoundProgress(chatMsgEntity.getRoundProgress()+i);
	                Intent intent = new Intent("com.sportq.websocket.sendIntent");
	                intent.putExtra("com.sportq.websocket.progress", chatMsgEntity.getChatMsgId()+","+chatMsgEntity.getRoundProgress());
	                mContext.sendBroadcast(intent);
				}
            }, 500, 1000);
			FormFile userHeadFrom = new FormFile(fileImg.getName(), fileImg,
					"pf_f", null);
			try {
				jsonResult = (UpImgHandler.UpImgResult) httptask.getReqPOSTForFile(
						FunctionOfUrl.Function.P_F, params, userHeadFrom);
			} finally {
				// Stops the progress timer whether the upload returns or throws.
				timer.cancel();
			}
			// "0" means a reply was parsed; "1" means none.
			return jsonResult != null ? "0" : "1";
		}

		@Override
		protected void handleResult() {
			// Both SUCCESS and WANG apply the returned URLs, but only SUCCESS sets state "3"; WANG
			// and any other reply set "2".
			if (jsonResult != null
					&& ("SUCCESS".equals(jsonResult.getResult()) || "WANG"
							.equals(jsonResult.getResult()))) {
				if ("1".equals(chatMsgEntity.getBinaryFileFlag())) {
					chatMsgEntity.setMsgContent(jsonResult.getSmimg());
					chatMsgEntity.setNetImgUrl(jsonResult.getBigimg());
					chatMsgEntity.setProp(jsonResult.getProp());
					chatMsgDB.upDateChatImgUrl(chatMsgEntity.getMsgContent(),
							chatMsgEntity.getNetImgUrl(),
							chatMsgEntity.getProp(),
							String.valueOf(chatMsgEntity.getChatMsgId()));
				} else if ("2".equals(chatMsgEntity.getBinaryFileFlag())) {
					chatMsgEntity.setMsgContent(jsonResult.getArm());
					chatMsgDB.updateChatList(chatMsgEntity.getMsgContent());
				}
				if ("SUCCESS".equals(jsonResult.getResult())) {
					updateMsgSorf(chatMsgEntity, "3");
				} else {
					updateMsgSorf(chatMsgEntity, "2");
				}
			} else {
				updateMsgSorf(chatMsgEntity, "2");
			}
		}
	}
	
	/**
	 * Builds the Qiniu object key from the flag. An image gives
	 * chatimg/<DateUtils.getYM()>/<shortUrl of the name>.jpg; a voice clip gives
	 * chatamr/<DateUtils.getYM()>/ plus shortUrl() plus the file name. Any other flag, or an
	 * exception, gives an empty key.
	 */
	private String putManager(String path, StringBuffer strImgs,
			String hostUrl, String sign) {
		File file = new File(path);
		String key = "";
		try {
			if (sign.equals("1")) {
				key = "chatimg/" + DateUtils.getYM() + "/"
						+ EncryptUtil.shortUrl(file.getName()) + ".jpg";
			} else if (sign.equals("2")) {
				key = "chatamr/" + DateUtils.getYM() + "/"
						+ EncryptUtil.shortUrl() + file.getName();
			}
		} catch (Exception e) {
		}
		return key;
	}

	/**
	 * True only when an active network exists and reports itself available.
	 */
	public static boolean checkNetwork() {
		ConnectivityManager connectivityManager = (ConnectivityManager) SportQApplication.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetInfo != null && activeNetInfo.isAvailable();
	}
	
	/**
	 * 开始发送
	 */
	private void startSend(Context context, ChatMsgEntity chatMsgEntity) {
		// Builds the push payload; a group message ("8") goes to GI with GIName, any other to
		// toUserId.
		Map<String, Object> sendMap = new HashMap<String, Object>();
		sendMap.put("EVENT", "1");
		if ("8".equals(chatMsgEntity.getChatMsgType())) {
			sendMap.put("GI", chatMsgEntity.getFromId());
			sendMap.put("GIName", chatMsgEntity.getFromName_g());
		} else {
			sendMap.put("toUserId", chatMsgEntity.getFromId());
		}
		if ("1".equals(chatMsgEntity.getBinaryFileFlag())) {
			sendMap.put("msgContent", chatMsgEntity.getMsgContent());
			sendMap.put("bigImg", chatMsgEntity.getNetImgUrl());
			sendMap.put("prop", chatMsgEntity.getProp());
		} else if ("0".equals(chatMsgEntity.getBinaryFileFlag())
				|| "2".equals(chatMsgEntity.getBinaryFileFlag())) {
			sendMap.put("msgContent", chatMsgEntity.getMsgContent());
			if ("2".equals(chatMsgEntity.getBinaryFileFlag())) {
				sendMap.put("audioTime", String.valueOf(chatMsgEntity.getAudioTime()));
			}
		} else if ("7".equals(chatMsgEntity.getBinaryFileFlag())) {
			sendMap.put("cardId", chatMsgEntity.getCardId());
			sendMap.put("cardName", chatMsgEntity.getCardName());
			sendMap.put("cardImg", chatMsgEntity.getCardImg());
			sendMap.put("cardIdent", chatMsgEntity.getCardIdent());
		}
		sendMap.put("fromUserId",
				String.valueOf(SportQApplication.getInstance().getUserID()));
		sendMap.put("binaryFileflag", chatMsgEntity.getBinaryFileFlag());
		sendMap.put("messageId",String.valueOf(chatMsgEntity.getChatMsgId()));
		String msgId = null ;
		// Only image messages pass their id as the second argument to MiPush.
		if ("1".equals(chatMsgEntity.getBinaryFileFlag())) {
			msgId = String.valueOf(chatMsgEntity.getChatMsgId());
		}
		MiPush.getInstance().sendMsg(JsonUtil.toJson(sendMap), msgId);
	}
	
	private synchronized void onPrivateReceive(Intent intent,final String fromId){
        // Each state entry is "messageId,sorf". Example: "123,3" gives state "3" to the list entry
        // with id 123.
        List<String> chatmsgstate=intent.getStringArrayListExtra("com.sportq.websocket.sendIntent.chatmsgstate");
        final int message=intent.getIntExtra("com.sportq.websocket.readdate",-1);
        if(chatmsgstate!=null){
            // Walks the list from the end; for each entry, the first matching state entry wins.
            for(int i=chatMsgEntities.size();i >0;i--){
                ChatMsgEntity ent=chatMsgEntities.get(i-1);
                for(String chatmsg:chatmsgstate){
                	String[] states =chatmsg.split(",");
                    if(states[0].equals(String.valueOf(ent.getChatMsgId()))){
                        ent.setSorf(states[1]);
                        break;
                    }
                }    
            }
            // The states are changed on the calling thread; only the EVENT_SENVEN callback is
            // posted to the UI thread.
            if(mContext!=null){
    			((Activity)mContext).runOnUiThread(new Runnable() {
    				@Override
    				public void run() {
    					onResponse(EVENT_SENVEN,null);	
    				}
    			});
    		}else{
    			onResponse(EVENT_SENVEN,null);	
    		}
        }

		    // A positive read date loads the unread messages from fromId, marks them read and
		    // appends them to the list.
		    if(message>0){
		    	final ArrayList<ChatMsgEntity> msgEntities=chatMsgDB.getUnReadChatMsgByFriendId(fromId);
		        if(msgEntities.size()>0){
		           chatMsgDB.setUnReadByFromid(fromId);
		           
		           /*删除离开聊天室没有读取的消息数*/
		           if(SportQApplication.pushLeftCount > 0){
		        	   // The count of unread pushes is reduced by the number just read, but only
		        	   // while it is positive.
		        	   SportQApplication.pushLeftCount = SportQApplication.pushLeftCount - msgEntities.size();
		           }
		           
		           if(mContext!=null){
		        	   ((Activity)mContext).runOnUiThread(new Runnable() {
		        		   @Override
		        		   public void run() {
				        	   chatMsgEntities.addAll(msgEntities);
				        	   onResponse(EVENT_EIGHT,null);
		        		   }
		        	   });
				}else{
					chatMsgEntities.addAll(msgEntities);
					onResponse(EVENT_EIGHT,null);
				}
		        }
		    }
	}

	/**
	 * 更新消息状态
	 * @param chatMsgEntity 消息信息
	 * @param sorf 状态
	 */
	private void updateMsgSorf(final ChatMsgEntity chatMsgEntity,final String sorf) {
		// The DB is updated first and unconditionally.
		chatMsgDB.setSorfByMessageId(sorf, String.valueOf(chatMsgEntity.getChatMsgId()));
		if(mContext!=null){
			// Only the last list entry with the same id is considered. An entry already in state
			// "4" keeps it in memory even though the DB row changed.
			for (int i = chatMsgEntities.size()-1; i >= 0; i--) {
				if ((chatMsgEntities.get(i).getChatMsgId()+"").equals(String.valueOf(chatMsgEntity.getChatMsgId()))) {
					if(!"4".equals(chatMsgEntities.get(i).getSorf())){
						chatMsgEntities.get(i).setSorf(sorf);
						((Activity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								onResponse(EVENT_FIF, null);
							}
						});
					}
					break;
				}
			}
		}else{
				for (int i = chatMsgEntities.size()-1; i >= 0; i--) {
					if ((chatMsgEntities.get(i).getChatMsgId()+"")
							.equals(String.valueOf(chatMsgEntity
									.getChatMsgId()))) {
						if(!"4".equals(chatMsgEntities.get(i).getSorf())){
							chatMsgEntities.get(i).setSorf(sorf);
							onResponse(EVENT_FIF, null);
						}
						break;
					}
				}
			}
		}
	
	/**
	 * 重发消息
	 */
	@SuppressLint("NewApi")
	private void resendMsgDo() {
		// Resends the current entity by deleting its row and inserting it again as new, with state
		// "2", a fresh date and no server id.
		final ChatMsgEntity chatMsgEntity = apiEntity ;
		chatMsgDB.delChatMsgById(chatMsgEntity.getChatMsgId());
		chatMsgEntity.setSorf("2");
		chatMsgEntity.setMsgDate(DateUtils.getCurrentTime());
		
		String strUserId = SportQApplication.getInstance().getUserID();
		boolean checkSelfFlg=GroupUserDB.getInstance(mContext).checkSelf(chatMsgEntity.getFromId(), strUserId);
		// Same online and group-membership rule as sendMsgDo; only then does state become "0" and
		// a send happen.
		if (checkNetwork()&&!("8".equals(chatMsgEntity.getChatMsgType())&&!checkSelfFlg)) {
			chatMsgEntity.setSorf("0");
		}
		
		chatMsgEntity.setSerMsgId(null);
		chatMsgDB.insertsnsDictGetId(chatMsgEntity);
		
		if(mContext!= null){
			((Activity)mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Moves the entity to the end of the list, matching its new date.
					chatMsgEntities.remove(chatMsgEntity);
					chatMsgEntities.add(chatMsgEntity);
					onResponse(EVENT_SIX,null);
				}
			});
		}else{
			chatMsgEntities.remove(chatMsgEntity);
			chatMsgEntities.add(chatMsgEntity);
			onResponse(EVENT_SIX,null);
		}
		
		if ("0".equals(chatMsgEntity.getSorf())&&!("8".equals(chatMsgEntity.getChatMsgType())&&!checkSelfFlg)) {
			// A message that already has content, for example from an earlier successful upload,
			// is pushed again without uploading the file.
			if ("0".equals(chatMsgEntity.getBinaryFileFlag())
					|| "7".equals(chatMsgEntity.getBinaryFileFlag())
					|| !StringUtils.isEmpty(chatMsgEntity.getMsgContent())) {
				startSend(mContext, chatMsgEntity);
			} else if ("1".equals(chatMsgEntity.getBinaryFileFlag())
					|| "2".equals(chatMsgEntity.getBinaryFileFlag())) {
				if (chatMsgEntity.getMsgContent() != null) {
					startSend(mContext, chatMsgEntity);
				} else {
					token = SharePreferenceUtil.getQiniuToken(mContext);
					if (StringUtils.isEmpty(token)) {
						getToken();
					} else {
						startAndRestart(chatMsgEntity);
					}
				}
			}
		}
	}
	
	private void amrDownload(String urlStr,String path,String fileName,final int index) {
		// path must end with a separator, since the name is appended directly.
		final String pathName = path + fileName;
		File file = new File(pathName);
		// An existing file skips the download and goes straight to EVENT_12.
		if (!file.exists()) {
			if(mContext!=null){
				((Activity)mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// EVENT_13 carries the list position so the UI can show loading on that
						// row.
						onResponse(EVENT_13,index);
					}
				});
			}else{
				onResponse(EVENT_13,index);
			}
			try{
				new File(path).mkdirs();
				// The URL first passes through BaseActivity.checkImg.
				URL url = new URL(BaseActivity.checkImg(urlStr));
				URLConnection con = url.openConnection();
				InputStream is = con.getInputStream();
				OutputStream os = null;
				try {
					byte[] bs = new byte[1024];
					// 读取到的数据长度
					int len;
					// 输出的文件流
					os = new FileOutputStream(pathName);
					// 开始读取
					while ((len = is.read(bs)) != -1) {
						os.write(bs, 0, len);
					}
				} finally {
					// 完毕，关闭所有链接
					try {
						if (os != null) {
							os.close();
						}
					} finally {
						is.close();
					}
				}
			}catch(MalformedURLException e){
				e.printStackTrace();
				// A failed download deletes any partial file, so a later call tries again.
				file.delete();
			}catch(IOException e){
				e.printStackTrace();
				file.delete();
			}
			if(isGoOut){
				isGoOut = false;
				return;
			}
		}
		// EVENT_12 is posted whether or not the download succeeded; playPrivateAudio checks that
		// the file exists before playing.
		if(mContext!=null){
			((Activity)mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					onResponse(EVENT_12,index);
				}
			});
		}else{
			onResponse(EVENT_12,index);
		}
		
	}
	
	
	/**
	 * 删除文件时间
	 */
	@SuppressLint("SimpleDateFormat")
	private void delLocFile() {
		    // The last cleanup time is stored as yyyy-MM-dd HH:mm:ss; when it is missing, the
		    // current time is stored and nothing is deleted.
		    String strChatTime = SharePreferenceUtil.getChatTime(mContext); 
			if(!"".equals(strChatTime) && strChatTime != null){
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try {
					Date oldExitTime = sdf.parse(strChatTime);
					long deltime = (new Date().getTime() - oldExitTime.getTime()) / 1000;
					// 15 days is 1,296,000 seconds. Example: a stored time 16 days ago gives
					// 1,382,400, so the time is renewed and the files are deleted.
					if(deltime > 60*60*24*15){//15天删除一次
						SharePreferenceUtil.putChatTime(mContext, DateUtils.getStrCurrentTime());
						//删除文件
						new Thread(new Runnable() {
							@Override
							public void run() {
                            	delFile();
							}
						}).start();
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}else{
				SharePreferenceUtil.putChatTime(mContext, DateUtils.getStrCurrentTime());
			}
	}
	
	/**
	 * Deletes the whole chatFile tree, covering every user and conversation stored there.
	 */
	public static void delFile(){
		String locPath = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/Android/data/com.sportq/chatFile";
		if(!StringUtils.isEmpty(locPath)){
			File file = new File(locPath);
			if(file != null){
				delFileDo(file);
			}
		}
	}
	
	/**
	 * Depth-first: files first, then each directory once its children are gone; an empty or
	 * unreadable directory is deleted at once.
	 */
	private static void delFileDo(File file){
		if(file.isFile()){ 
			file.delete(); 
			return; 
		} 
		if(file.isDirectory()){ 
			File[] childFiles = file.listFiles(); 
			if(childFiles == null || childFiles.length == 0){ 
				file.delete(); 
				return; 
			} 
			for(int i = 0; i < childFiles.length; i++){ 
				delFileDo(childFiles[i]); 
			} 
			file.delete(); 
		} 
		
	}
	
	/**
	 * Every EVENT code in this class is delivered through onResponse.
	 */
	public interface ChatCallback{
		
		public void onResponse(int eventCode,Object pam);
		
		public void onErrorResponse(int eventCode,Object pam);
	}
}
