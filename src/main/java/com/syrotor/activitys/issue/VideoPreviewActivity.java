/*
 * Lets the user trim a local video to a time range by dragging two handles over a strip of
 * one-second thumbnails, then writes the chosen range to a new MP4 with a bundled ffmpeg binary.
 * onCreate measures the first frame to pick a display size and an orientation flag, reads the
 * duration on a worker thread, and builds the thumbnail strip back on the UI thread through
 * myHandler. Handle positions are turned into start and end seconds by comparing on-screen x
 * coordinates of the handles with those of the visible thumbnails. Confirming runs the clip on an
 * AsyncTask; a result over ten seconds is clipped again to its first ten. The activity then
 * returns the new path as its result and closes.
 */
package com.syrotor.activitys.issue;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.HorizontalListViewAdapter;
import com.syrotor.activitys.issue.video.record.FfmpegClipVideo;
import com.syrotor.activitys.issue.video.record.Utils;
import com.syrotor.activitys.issue.video.record.VideoRecorder;
import com.syrotor.activitys.publish.ChoiseAlbumVideo;
import com.syrotor.activitys.publish.DynamicReleaseActivity;
import com.syrotor.imageCache.AlbumWebImageView;
import com.syrotor.utils.AnimUtil;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.ToastConstantUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 视频裁剪
 */
@SuppressLint({"NewApi", "HandlerLeak"})
public class VideoPreviewActivity extends BaseActivity implements View.OnClickListener,VideoView.OnPlayStateListener,MediaPlayer.OnPreparedListener,View.OnTouchListener, HorizontalListViewAdapter.getViewListener{
	private TextView cancle_btn;
	private TextView confirm_btn;
	private VideoView mVideoView;
	private String strVideoPath = null;
	private ImageView clip_icon;
	private ImageView left_nonius_icon;
	private RelativeLayout left_nonius_layout;
	private RelativeLayout right_nonius_layout;
	private ImageView right_nonius_icon;
	private ImageView video_play_progress;
	private RelativeLayout video_play_progress_layout;
	private HorizontalListView listView;
	private LinearLayout linearlayout01;
	private ArrayList<Bitmap> videoImgList = new ArrayList<Bitmap>();
	private HorizontalListViewAdapter adapter;
	private ImageView mRecordPlay;
	private RelativeLayout preview_window;
	private String strJumpFlg = null;
	private int rightMargin;
	private boolean confirmFlg = false;
	private int lastX;
	private int left;
	private int right;
	private int scrWidth;
	private boolean videoPlayingFlg = false;
	private int startPlayTimeIndex;
	private AlbumWebImageView video_play_image;
	private int initShowRIndex;
	private RelativeLayout bottom_bar_layout;
	private int imgCount;
	private int blankWidth;
	private int rIndex;
	private int videoWidth;
	private int videoHeight;
	private ProgressBar progress_bar;
	private TextView pro_hint01;
	private TextView pro_hint02;
	Dialog proDialog;
	private String strOperateFlg;
	private boolean mNeedResume;
	/**ffmpeg的安装路径*/
	private String mFfmpegInstallPath;
	private String checkVideoSizeFlg;
	private ArrayList<String> paths;
	/**生成视频的路径*/
	private String strOVPath = null;
	String strGVideoPath = null;
	
	// Runs on the UI thread; message 1 comes from initClipLayout once the worker thread in
	// resolveVideo has counted the seconds, so the adapter is only built after imgCount and
	// videoImgList are filled.
	private Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			try {
				if(msg.what == 1){
					adapter = new HorizontalListViewAdapter(mContext, videoImgList,strVideoPath);
					adapter.setListener(VideoPreviewActivity.this);
					listView.setAdapter(adapter);
					
					// With fewer than ten seconds the strip is narrower than the screen, so the
					// right handle is padded in to where the last thumbnail ends. Example:
					// displayWidth 1080 and blankWidth 132 give a thumbnail width of 94; with
					// imgCount 6, right = 1080 - (132 + 6*94) = 384 and rightMargin = 374.
					if(imgCount < 10){
						//显示右边的垫片
						int width = (int)(((float)(SportQApplication.displayWidth - blankWidth)/10.0));
						right = (scrWidth - (blankWidth+imgCount*width));
						rightMargin = right-10;
						right_nonius_layout.setPadding(0, 0, right, 0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_preview);
		// Publishes this instance through a static field on the application class so other screens
		// can reach it.
		SportQApplication.VideoPreviewActivity = this;
		mContext = this;
		//初始化控件
		initLayout();
		//安装ffmpeg
		installFfmpeg();
	}
	
	/**
	 * 安装ffmpeg
	 */
	private void installFfmpeg() {
		// The binary is copied from the raw resource into the cache directory only when no file
		// exists there yet. The executable bit is set again on every start.
		File ffmpegFile = new File(getCacheDir(), "ffmpeg");
		mFfmpegInstallPath = ffmpegFile.toString();
		LogUtils.e("ffmpeg install path: ", mFfmpegInstallPath);
		
		if(!ffmpegFile.exists()) {
			try {
				ffmpegFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Utils.installBinaryFromRaw(this, R.raw.ffmpeg, ffmpegFile);
		}
		
		ffmpegFile.setExecutable(true);
		
		//生成视频
		strOVPath = DateUtils.getSystemDateToString().replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "");
		String dirName = "";
		// Square sources get their own output directory; any other value, including null when the
		// first frame could not be read, uses the general one.
		if(!"square".equals(checkVideoSizeFlg)){
			dirName = Environment.getExternalStorageDirectory()+"/Android/data/com.sportq.video/";
		}else{//1:1方形剪辑的视频存储目录
			dirName = Environment.getExternalStorageDirectory()+"/Android/data/com.sportq.clip.video/";
		}
		strOVPath = dirName+strOVPath+".mp4";
		File file = new File(dirName);// 如果文件夹不存在则创建    
	    if(!file.exists()){
	    	file.mkdir();  
	    }else{
	    	file.delete();
	    	file.mkdir();
	    }
	}
	
	/**
	 * 初始化控件
	 */
	@SuppressLint("NewApi")
	private void initLayout(){
		// blankWidth (44dp) is the strip width outside the thumbnails; it is used with scrWidth to
		// compute the per-second thumbnail width.
		scrWidth = SportQApplication.displayWidth;
		blankWidth = OtherToolsUtil.dip2px(mContext, 44);
		clip_icon = (ImageView)findViewById(R.id.clip_icon);
		mRecordPlay = (ImageView)findViewById(R.id.video_player);
		mVideoView = (VideoView)findViewById(R.id.record_preview);
		cancle_btn = (TextView)findViewById(R.id.cancle_btn);
		cancle_btn.setTypeface(SportQApplication.getInstance().getFontFace());
		cancle_btn.setText(String.valueOf(SportQApplication.charArry[24]));
		confirm_btn = (TextView)findViewById(R.id.confirm_btn);
		left_nonius_icon = (ImageView)findViewById(R.id.left_nonius_icon);
		left_nonius_layout = (RelativeLayout)findViewById(R.id.left_nonius_layout);
		right_nonius_layout = (RelativeLayout)findViewById(R.id.right_nonius_layout);
		left_nonius_icon.setOnTouchListener(this);
		// The tags identify which handle a touch belongs to; onTouch and changeVideoImage compare
		// against these exact strings.
		left_nonius_icon.setTag("left.nonius");
		right_nonius_icon = (ImageView)findViewById(R.id.right_nonius_icon);
		right_nonius_icon.setOnTouchListener(this);
		right_nonius_icon.setTag("right.nonius");
		video_play_progress = (ImageView)findViewById(R.id.video_play_progress);
		video_play_progress_layout = (RelativeLayout)findViewById(R.id.video_play_progress_layout);
		video_play_image = (AlbumWebImageView)findViewById(R.id.video_play_image);
		linearlayout01 = (LinearLayout)findViewById(R.id.linearlayout01);
		listView = (HorizontalListView) findViewById(R.id.v_scrollview);
		video_play_progress_layout.setPadding(OtherToolsUtil.dip2px(mContext, 25),0,OtherToolsUtil.dip2px(mContext, 30),0);
		bottom_bar_layout = (RelativeLayout)findViewById(R.id.bottom_bar_layout);
		preview_window = (RelativeLayout)findViewById(R.id.preview_window);
		int width = SportQApplication.displayWidth;
		// The preview area is a square as wide as the screen; the video is centered inside it.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,width);
		preview_window.setLayoutParams(lp);
		preview_window.setGravity(Gravity.CENTER);
		cancle_btn.setOnClickListener(this);
		confirm_btn.setOnClickListener(this);
		mVideoView.setVideoPreview(this);
		mVideoView.setOnClickListener(this);
		mVideoView.setOnPreparedListener(this);
		mVideoView.setOnPlayStateListener(this);
		video_play_image.setOnClickListener(this);
		
		if(getIntent() != null){
			strVideoPath = getIntent().getStringExtra("video.path");
			strJumpFlg = getIntent().getStringExtra("jump.flg");//由视频录制界面过来的则不显示关闭按钮
			strOperateFlg = getIntent().getStringExtra("operate.action");
		}
		// Both branches hide the bottom bar, so the jump flag has no visible effect here.
		if("video.record.jump".equals(strJumpFlg)){
			bottom_bar_layout.setVisibility(View.INVISIBLE);
		}else{
			bottom_bar_layout.setVisibility(View.INVISIBLE);
		}
		
		clip_icon.setVisibility(View.VISIBLE);
		linearlayout01.setVisibility(View.VISIBLE);
		// Zero selects the range-playback branch in videoControlClickAction rather than the plain
		// play/pause toggle.
		startPlayTimeIndex = 0;
        mVideoView.setVideoPath(strVideoPath);
		
		//播放完成监听
	      mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mRecordPlay.setVisibility(View.VISIBLE);
				video_play_image.setVisibility(View.VISIBLE);
			}
	      });
		
		//解析视频
		checkVideoSize();
		showVideoFirstImage();
		onScrollListener();
		resolveVideo();
	}
	
	/**
	 * 显示视频的第1帧图片
	 */
	private void showVideoFirstImage(){
		// linearlayout01 was made visible in initLayout just before, so when called from there the
		// album loader branch runs, scaled to videoWidth by videoHeight.
		if(linearlayout01.getVisibility() == View.VISIBLE){
			video_play_image.loaderVideoPreviewImageFromAlbum(strVideoPath, 1, videoWidth, videoHeight);
		}else{
			video_play_image.loaderVideoPreviewImage(strVideoPath, 1);
		}
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		if(!isFinishing()){
			// If the player is already running once prepared, it is paused so playback waits for a
			// tap.
			mVideoView.setLooping(false);
			if(mVideoView.isPlaying()){
				mVideoView.pause();
				mVideoView.setVisibility(View.VISIBLE);
				mRecordPlay.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void onStateChanged(boolean isPlaying) {
		if(isPlaying){
			 mRecordPlay.setVisibility(View.GONE);
		}else{
			 mRecordPlay.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.confirm_btn://保存裁剪后的视频
				confirmAction();
				break;
			case R.id.cancle_btn://直接关闭本页
				// When opened with a jump flag, the recorder screen is started again and given
				// back the operate action it passed in.
				if(strJumpFlg != null && !"".equals(strJumpFlg)){
					Intent intent = new Intent(this, VideoRecorder.class);
					intent.putExtra("operate.action", strOperateFlg);
					startActivity(intent);
					finish();
				}else{
					finish();
				}
				whenFinish();
				break;
			// No break here: after scheduling the poster frame to hide 600 ms later, control falls
			// through to the same play toggle that a tap on the video uses.
			case R.id.video_play_image://播放
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						video_play_image.setVisibility(View.INVISIBLE);
					}
				}, 600);
			case R.id.record_preview:
				videoControlClickAction();
				break;
		}
	}
	// Current value of the simulated clip progress; written by the proHandler stages and by
	// updateProcress on worker threads, and read when the UI text is set.
	private int mCount = 0;
	@SuppressLint("SimpleDateFormat")
	private void videoControlClickAction() {
		// startPlayTimeIndex is 0 at start and is set to the left scroll position by onLeftScroll.
		if(startPlayTimeIndex == -1){
			if (mVideoView.isPlaying()) {
				mVideoView.pause();
				video_play_progress.clearAnimation();
				video_play_progress.setVisibility(View.INVISIBLE);
			}else {
				mVideoView.start();
			}
		}else{
			// videoPlayingFlg blocks a second start while a range is playing; it is cleared by the
			// timed stop, by scrolling and by touching a handle.
			if(!videoPlayingFlg){
				videoPlayingFlg = true;
				// The length in seconds of the range between the handles, in milliseconds;
				// example: thumbnails 2 to 9 give (9-2+1)*1000 = 8000.
				int AnimDuration = (getAnimDuration(true))*1000;
				if(!mVideoView.isPlaying()){
					int vsTime = (getAnimDuration(false))*1000;
					// Starts playback at the left handle's second and runs it for AnimDuration.
					mVideoView.loopDelayed(vsTime, AnimDuration);
					// The start time and length are stored so the delayed check below can tell
					// whether this run is still the latest one.
					putVStartTime(mContext, DateUtils.getStrCurrentTime());
					putVDuration(mContext, String.valueOf(AnimDuration/1000));
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							try {
								//取出保存的开始播放时间和持续时间
								String vSTime = getVStartTime(mContext);
								int duration = Integer.valueOf(getVDuration(mContext));
								//取出来本地实时时间
								long sNowTime = (new Date()).getTime();
								//计算时间差
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								Date dSTime = sdf.parse(vSTime);
								long l=  sNowTime-dSTime.getTime();
							    long ss=(l/1000);
							    //判断时间差是否跟持续时间一致
							    if(ss == duration){
							    	LogUtils.e("停止播放: ","停止播放成功");
							    	videoPlayingFlg = false;
							    	mVideoView.pause();
							    	mRecordPlay.setVisibility(View.VISIBLE);
									video_play_image.setVisibility(View.VISIBLE);
							    }else{
							    	LogUtils.e("停止播放check生效: ","停止播放check生效成功");
							    }
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					},AnimDuration);
					
					if(AnimDuration >= 0){
						startPlayProgressBar(AnimDuration);
					}
				}
			}
		}
	}
	
	/**
	 * 开始显示进度条
	 * @param duration
	 */
	private void startPlayProgressBar(int duration) {
		//判断当前左边的游标有没有降到100px的地方，如果有则不往下走，且当前的duration对应的时间是4秒才不往下走
		int[] location01 = new int[2];
    	left_nonius_icon.getLocationInWindow(location01);
    	// No indicator animation is started when the left handle sits within 100 px of the window
    	// edge and the range is exactly four seconds.
    	if(location01[0] < 100 && duration == 4000){
    		
    	}else{
    		int[] location02 = new int[2];
    		right_nonius_icon.getLocationInWindow(location02);
			video_play_progress.setVisibility(View.VISIBLE);
			if(imgCount < 10){
				// The indicator travels the distance between the two handles, less a dp offset
				// that depends on the strip being short and on screens wider than 480 px.
				AnimUtil.transAnim(0, (location02[0]-location01[0]-OtherToolsUtil.dip2px(mContext, 22)), duration, video_play_progress);
			}else{
				if(scrWidth > 480){
					AnimUtil.transAnim(0, (location02[0]-location01[0]-OtherToolsUtil.dip2px(mContext, 25)), duration, video_play_progress);
				}else{
					AnimUtil.transAnim(0, (location02[0]-location01[0]), duration, video_play_progress);
				}
			}
    	}
	}
	
	/**
	 * 保存裁剪后的视频
	 */
	private void confirmAction() {
		// confirmFlg stops a second tap from starting another clip; finishThisActivity(String)
		// clears it again if the output file is missing.
		if(!confirmFlg && strVideoPath != null && !"".equals(strVideoPath)){
			confirmFlg = true;
			int duration = getAnimDuration(true);
			//立即停止播放
			mVideoView.pause();
			video_play_progress.clearAnimation();
	    	video_play_progress.setVisibility(View.INVISIBLE);
			
			if(strJumpFlg != null && !"".equals(strJumpFlg)){
				//如果时间3秒一样则可以跳过视频裁剪
				if(duration <= 12 && imgCount - duration < 3){
					finishThisActivity(strVideoPath);
				}else{
					albumSquareVideoHandler();
				}
			}else{
				if(!"square".equals(checkVideoSizeFlg)){
					albumVideoHandler();
				}else{
					// A square source whose range covers every second is returned unclipped.
					if(duration == imgCount){
						finishThisActivity(strVideoPath);
					}else{
						albumSquareVideoHandler();
					}
				}
			}
		}
	}
	
	/**
	 *  视频剪辑 全屏视频
	 */
	private void albumVideoHandler() {
		createProcressDialog();
		final FfmpegClipVideo ffmpegClipVideo = new FfmpegClipVideo(mFfmpegInstallPath,strVideoPath,strOVPath,checkVideoSizeFlg);
		//根据一个时间段去生成视频
		String strStartTime = "00:"+getStartTime();
		ffmpegClipVideo.setStrStartTime(strStartTime);
		LogUtils.e("开始时间是：", strStartTime);
		String strEndTime;
		try {
			// Compares only the seconds part of the "MM:SS" length and caps the clip at ten
			// seconds. Example: a length of 13 gives "00:13", 13 > 10, so the end becomes
			// "00:00:10". A zero length also falls back to ten seconds.
			String longTime = getEndTime().split(":")[1];
			if(Integer.valueOf(longTime) > 10){
				strEndTime = "00:00:10";
			}else{
				strEndTime = "00:"+getEndTime();		
			}
		} catch (Exception e) {
			e.printStackTrace();
			strEndTime = "00:00:10";		
		}
		if("00:00:00".equals(strEndTime)){
			strEndTime = "00:00:10";
		}
		ffmpegClipVideo.setStrEndTime(strEndTime);
		LogUtils.e("结束时间是：", strEndTime);
		//异步任务，防止页面直接卡死
		AsyncTask<Integer, Integer, String> task = new AsyncTask<Integer, Integer, String>(){
			@Override
			protected String doInBackground(Integer... strings) {
				// The two progress values arrive on the UI thread through onProgressUpdate; 7
				// starts the simulated fill chain in proHandler.
				publishProgress(7);
				ffmpegClipVideo.doIt();
				publishProgress(100);
				return null;
			}
			
            @Override  
            protected void onProgressUpdate(Integer... values) {//这里显示进度  
            	sendMsgForProcressBar(values);
            }  
              
            @Override  
            protected void onPostExecute(String result) {//判断是否裁剪成功  
                // The clip result is checked for length there and clipped again if it runs over
                // ten seconds.
                finishThisActivity(ffmpegClipVideo);
            }  
        };
        
        //开始任务  
        AsyncTaskInstrumentation.execute(task, new Integer[]{});
	}
	
	// Stage flags: each one is set in sendMsgForProcressBar when its real progress value arrives,
	// and each proHandler stage skips its simulated fill once the next flag is set.
	boolean proFlg01;
	private boolean proFlg02, proFlg03, proFlg04, proFlg05, proFlg06;
	/**
	 * 创建进度条
	 */
	private void createProcressDialog(){
		//声明dialog  
	    proDialog = new Dialog(this);  
	    proDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    proDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	    proDialog.setCanceledOnTouchOutside(false);
	    // The dialog cannot be dismissed by an outside touch or by cancel, so it stays until the
	    // clip ends.
	    proDialog.setCancelable(false);
	    
	    //设置对话框的布局
	    proDialog.setContentView(R.layout.pro_dialog);  
	    
	    DisplayMetrics dm = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(dm);
	    WindowManager.LayoutParams lp = proDialog.getWindow().getAttributes();
	    // Full screen width, content height, centered.
	    lp.width = dm.widthPixels;
	    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
	    lp.gravity = Gravity.CENTER;
	    proDialog.getWindow().setAttributes(lp);
	    
	    pro_hint01 = (TextView)proDialog.findViewById(R.id.pro_hint01);
	    pro_hint02 = (TextView)proDialog.findViewById(R.id.pro_hint02);
	    progress_bar = (ProgressBar)proDialog.findViewById(R.id.progress_bar);  
		
	    progress_bar.setMax(100);  
		progress_bar.setProgress(0); 
	    progress_bar.setIndeterminate(false);
	    //显示  
	    proDialog.show(); 
		// The key listener is installed after show.
		proDialog.setOnKeyListener(new DialogOnKeyListener());
	}	

	
	/**
	 *  裁剪成方形视频
	 */
	private void albumSquareVideoHandler() {
		// The square path shows the shared progress dialog from DialogUtil instead of proDialog.
		DialogUtil.getInstance().creatProgressDialog(mContext, "正在裁剪...");
		
		//生成视频
		strGVideoPath = createVideoName();
		LogUtils.e("生成视频的路径是：", String.valueOf(strGVideoPath));
		
		final FfmpegClipVideo ffmpegClipVideo = new FfmpegClipVideo(mFfmpegInstallPath,strVideoPath,strGVideoPath,checkVideoSizeFlg);
		//根据一个时间段去生成视频
		String strStartTime = "00:"+getStartTime();
		ffmpegClipVideo.setStrStartTime(strStartTime);
		String strEndTime;
		try {
			String longTime = getEndTime().split(":")[1];
			if(Integer.valueOf(longTime) > 10){
				strEndTime = "00:00:10";
			}else{
				strEndTime = "00:"+getEndTime();		
			}
		} catch (Exception e) {
			e.printStackTrace();
			strEndTime = "00:00:10";		
		}
		if("00:00:00".equals(strEndTime)){
			strEndTime = "00:00:10";
		}
		LogUtils.e("结束时间是：", strEndTime);
		ffmpegClipVideo.setStrEndTime(strEndTime);
		//异步任务  
		AsyncTask<Void, Void, String>  task = new AsyncTask<Void, Void, String>(){
            @Override  
            protected String doInBackground(Void... params) {
            	ffmpegClipVideo.doIt();
            	return null;
            } 
            
            @Override  
            protected void onPostExecute(String result) {//判断是否裁剪成功  
                if(proDialog!=null){
                	proDialog.dismiss(); 
                }
                DialogUtil.getInstance().closeDialog();
                // The source file is deleted after the clip, before the new file is checked and
                // returned.
                deleteOldCreateVideo(strVideoPath);
                if(strGVideoPath != null && !"".equals(strGVideoPath)){
                	finishThisActivity(strGVideoPath);
                }
            }  
        };
        //开始任务  
        AsyncTaskInstrumentation.execute(task, new Void[]{});
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (mVideoView != null && mVideoView.isPlaying()) {
			mVideoView.pause();
			// Remembers that playback was running so onResume restarts only what onPause stopped.
			mNeedResume = true;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(mVideoView != null && mNeedResume){
			mNeedResume = false;
			mVideoView.start();
		}
	}
	
	/**
	 * HorizontalListView监听事件处理
	 */
	private void onScrollListener() {
		listView.setScrollListener(new HorizontalListView.onScrollListener() {
			@Override
			public void onLeftScroll(int leftPosition) {
				// Dragging the strip moves the start second used for range playback.
				startPlayTimeIndex = leftPosition;
				if(mVideoView.isPlaying()){
					mVideoView.pause();
				}
				video_play_image.setVisibility(View.VISIBLE);
				if(leftPosition == 0){
					// The rightmost visible index at the leftmost scroll position is saved as the
					// base for onRightScroll.
					initShowRIndex = listView.getmRightViewIndex();
				}
				rIndex = listView.getmRightViewIndex();
				// rIndex is clamped, with the lower bound checked first: imgCount 6 and a right
				// index of 7 give 8; imgCount 20 and a right index of 25 give 19.
				if(rIndex < 8){
					rIndex = 8;
				}else if(rIndex > imgCount-1){
					rIndex = imgCount -1;
				}
				//立即停止播放
				videoPlayingFlg = false;
				//播放第leftPosition+1帧图片
				video_play_image.loaderVideoPreviewImageFromAlbum(strVideoPath, leftPosition+1, videoWidth, videoHeight);
				video_play_progress.clearAnimation();
		      	video_play_progress.setVisibility(View.INVISIBLE);
			}
			@Override
			public void onRightScroll(int rightPosition) {
				if(mVideoView.isPlaying()){
					mVideoView.pause();
				}
				video_play_image.setVisibility(View.VISIBLE);
				// The frame to show is counted from the first right index; example: rightPosition
				// 12 with initShowRIndex 9 gives 12 - 8 = 4.
				int index = rightPosition-(initShowRIndex-1);
				rIndex = listView.getmRightViewIndex();
				if(rIndex < 8){
					rIndex = 8;
				}else if(rIndex > imgCount-1){
					rIndex = imgCount -1;
				}
				//立即停止播放
				videoPlayingFlg = false;
				video_play_image.loaderVideoPreviewImageFromAlbum(strVideoPath, index, videoWidth, videoHeight);
				video_play_progress.clearAnimation();
		      	video_play_progress.setVisibility(View.INVISIBLE);
			}
		});
	}
	
	/**
	 * 解析视频
	 */
	private void resolveVideo(){
		//解析视频时长
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Runs off the UI thread; any failure, such as a missing path, is printed and
					// leaves imgCount at 0.
					MediaMetadataRetriever media = new MediaMetadataRetriever();
					media.setDataSource(strVideoPath);
					String time = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
					media.release();
					// Milliseconds to whole seconds, truncated: 12800 ms gives 12, and each second
					// becomes one thumbnail.
					int seconds = (int) (Double.parseDouble(time) / 1000.000000);
					imgCount = seconds;//解析出来图片的个数
					initClipLayout();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * 解析视频后初始化布局 
	 */
	private void initClipLayout(){
		if(imgCount != 0){
			// Adds imgCount + 2 null slots; the adapter gets the video path along with this list.
			// When imgCount is 0 the list stays empty but the message is still sent.
			for (int i = 0; i < imgCount+2; i++) {
				videoImgList.add(null);
			}
		}
		//显示列表
		Message msg = new Message();
		msg.what = 1;
		myHandler.sendMessage(msg);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
				// With a jump flag, back reopens the recorder before closing this screen.
				if(strJumpFlg != null && !"".equals(strJumpFlg)){
					Intent intent = new Intent(this, VideoRecorder.class);
					startActivity(intent);
					finish();
					whenFinish();
				}else{
					finish();
				}
			break;
		}
		return false;
	}
	
	// Takes the image files found in one directory, cuts a centered square from each and writes
	// them as numbered JPEGs into a second directory that is emptied first.
	final void resolveViodeToImage(){
		String dirName = Environment.getExternalStorageDirectory()+"/Android/data/com.sportq.video/resolve_img/";
		getFileDir(dirName);
		
    	int size = paths.size();
    	LogUtils.e(" 开始生成图片\t",new Date().toString());
    	String dirName01 = Environment.getExternalStorageDirectory()+"/Android/data/com.sportq.video/resolve_img01/";
    	File file = new File(dirName01);// 如果文件夹不存在则创建    
	    if(!file.exists()){
	    	file.mkdir();  
	    }else{
	    	// Files are deleted one by one before the directory itself is removed and made again.
	    	File[] oldFrames = file.listFiles();
	    	if(oldFrames != null){
	    		for(File oldFrame : oldFrames){
	    			oldFrame.delete();
	    		}
	    	}
	    	file.delete();
	    	file.mkdir();
	    }
    	for(int k=0;k<size;k++){
			main(paths.get(k),k);
		}
    	LogUtils.e(" 结束生成图片\t",new Date().toString());
	}
	
	// Replaces paths with the files in filePath; a missing or unreadable directory leaves it
	// empty.
	private void getFileDir(String filePath) {
		paths = new ArrayList<String>();
		File f = new File(filePath);
		File[] files = f.listFiles();
		if(files!=null){
			int count = files.length;
			for (int i = 0; i < count; i++) {
				File file = files[i];
				paths.add(file.getPath());
			}
		}
	}
	
    // Writes frame i as image_i.jpg after decoding and square-cropping the input file.
    private void main(String inpath,int i) {
       String imgName = Environment.getExternalStorageDirectory()+"/Android/data/com.sportq.video/resolve_img01/image_"+i+".jpg";
       save(imgName,ImageCrop(seach(inpath)));
    }

    private Bitmap seach(String path) {
        return BitmapFactoryInstrumentation.decodeFile(path);
    }

    private void save(String path,Bitmap bitmap) {
        Bitmap mbitmap = null;
        try{
        	// Tall videos are rotated 90 degrees before writing; other videos, and a rotation that
        	// returns null, write the cropped bitmap as it is, as a JPEG at quality 70.
        	if("height.video".equals(checkVideoSizeFlg)){
            	mbitmap = rotaingImageView(bitmap);
            }
            FileOutputStream fos = new FileOutputStream(path);
            if(mbitmap == null){
            	bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            }else{
            	mbitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            }
            fos.close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
	
	// Cuts the largest centered square; example: 1280x720 gives a 720 square starting at x = 280,
	// y = 0.
	private Bitmap ImageCrop(Bitmap bitmap) {
    	int w = bitmap.getWidth(); 
    	int h = bitmap.getHeight();
    	int wh = w > h ? h : w;

    	int retX = w > h ? (w - h)/2 : 0;
    	int retY = w > h ? 0 : (h - w)/2;

    	Matrix matrix = new Matrix();
    	matrix.postScale(wh/3f, wh/3f);
    	return Bitmap.createBitmap(bitmap, retX, retY, wh, wh, null, false);
	}
	
	/**
	 * 完成裁剪后，关闭界面
	 * @param ffmpegClipVideo
	 */
	private void finishThisActivity(FfmpegClipVideo ffmpegClipVideo) {
		String strUltimateVPath = ffmpegClipVideo.getStrUltimateVideoPath();
		//监测裁剪后的视频时长，如果不大于10秒则可以关闭Activity，否则继续裁剪到10秒
		if(checkVideoDuration(strUltimateVPath)){
			//关闭进度条
			if(proDialog != null){
				proDialog.dismiss(); 
			}
			if(strUltimateVPath != null && !"".equals(strUltimateVPath)){
				 finishThisActivity(strUltimateVPath);
			}
		}else{
			LogUtils.e("onPostExecute", "裁剪完毕，如果时间还是大于10秒则重新裁剪");
			clipVideo(strUltimateVPath);
		}
	}
	
	/**
	 * 除首次按下的返回键外，拦截其他按键
	 */
	private class DialogOnKeyListener implements DialogInterface.OnKeyListener {
		@Override
		public boolean onKey(DialogInterface mDialog, int keyCode,KeyEvent event) {
			// The first press of back is passed on to the dialog, while repeats and every other
			// key are consumed.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				return false;
			}
			return true;
		}
	}
	
	// Shows a real progress value. Values 7, 12, 42, 85 and 95 set their own stage flag, clear the
	// next one and post the matching proHandler stage; 100 only sets the last flag.
	final void sendMsgForProcressBar(Integer... values){
		progress_bar.setProgress(values[0]);
		pro_hint01.setText(values[0] + "%"); 
		pro_hint02.setText(values[0] + "/100");
		if(values[0] == 7) {
			proFlg01 = true;
			Message msg = new Message(); 
			msg.what = 1; 
			proHandler.sendMessage(msg);
			proFlg02 = false;
		} else if(values[0] == 12) {
			proFlg02 = true;
			Message msg = new Message(); 
			msg.what = 2; 
			proHandler.sendMessage(msg);
			proFlg03 = false;
		} else if(values[0] == 42) {
			proFlg03 = true;
			Message msg = new Message(); 
			msg.what = 3; 
			proHandler.sendMessage(msg);
			proFlg04 = false;
		} else if(values[0] == 85) {
			proFlg04 = true;
			Message msg = new Message(); 
			msg.what = 4; 
			proHandler.sendMessage(msg);
			proFlg05 = false;
		} else if(values[0] == 95) {
			proFlg05 = true;
			Message msg = new Message(); 
			msg.what = 5; 
			proHandler.sendMessage(msg);
			proFlg06 = false;
		} else if(values[0] == 100) {
			proFlg06 = true;
		}
	}
	
	// Each stage fills the bar one step per tick up to its bound and then posts the next stage.
	// Example: stage 1 sets mCount to 8 and loops while 7 <= mCount < 12, showing 8 to 11 at one
	// per second. mCount then reaches 12 and stage 2 is posted, which restarts from 13.
	Handler proHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case 0:
				if(!proFlg01) {
					//显示进度7
					updateClipProgressStatus(7, -1, 1000, 0, -1);
				}
				break;
			case 1: //7
				if(!proFlg02) {
					 //显示进度12
					mCount = 8;
					updateClipProgressStatus(7, 12, 1000, 1, 1);
				}
				break;
			case 2: //12
				if(!proFlg03) {
					 //显示进度42
					mCount = 13;
					// Tall videos fill the 12 to 42 range with slower ticks, two seconds each.
					if("height.video".equals(checkVideoSizeFlg)){
						updateClipProgressStatus(12, 42, 2000, 2, 1);
					}else{
						updateClipProgressStatus(12, 42, 1000, 2, 1);
					}
				}
				break;
			case 3: //42
				if(!proFlg04) {
					 //显示进度85
					mCount = 43;
					if("height.video".equals(checkVideoSizeFlg)){
						updateClipProgressStatus(42, 85, 1300, 3, 1);
					}else{
						updateClipProgressStatus(42, 85, 1000, 3, 1);
					}
				}
				break;
			case 4: //85
				if(!proFlg05) {
					 //显示进度95
					mCount = 86;
					updateClipProgressStatus(85, 95, 1000, 4, 1);
				}
				break;
			case 5: //95
				if(!proFlg06) {
					 //显示进度100
					mCount = 96;
					updateClipProgressStatus(95, 100, 1000, 5, 1);
				}
				break;
			}
		};
	};
	
	/**
	 * 更新进度条状态
	 * @param tDivisionPoint 临界点
	 * @param tDivisionPoint01 临界点
	 * @param sleepTime 休眠的时间
	 * @param msgPosition 执行的下一个进度的开始
	 * @param identify 进度标识符
	 */
	private void updateClipProgressStatus(final int tDivisionPoint, final int tDivisionPoint01, final int sleepTime, final int msgPosition, final int identify) {
		// Each call starts its own thread, so the sleeps do not block the UI. A negative identify
		// counts up to and including the first bound; otherwise it counts from the first bound up
		// to the second.
		new Thread(){
			@Override
			public void run() {
	            try{
	            	if(identify < 0) {
	            		//负数
	            		while (mCount <= tDivisionPoint ) {
	            			//显示进度
	            			updateProcress();
	            			Thread.sleep(sleepTime);
	            		}
	            	} else {
	            		//正数
	            		while (mCount >= tDivisionPoint && mCount < tDivisionPoint01) {
	            			//显示进度
	            			updateProcress();
	            			Thread.sleep(sleepTime);
	            		}
	            	}
	            	// Once mCount has reached the bound, the next stage is sent so the simulated
	            	// fill carries on until real progress takes over.
	            	if(mCount >= (identify < 0 ? tDivisionPoint : tDivisionPoint01)) {
	            		proHandler.sendEmptyMessage(msgPosition + 1);
	            	}
	            }catch(Exception e){
	            	e.printStackTrace();
            	}
            }
		}.start();
	}
	
	private void updateProcress() {
		// The widget update is posted to the UI thread, while the counter is incremented on the
		// calling worker thread.
		runOnUiThread(new Runnable() {  
			@Override  
			public void run() {
				progress_bar.setProgress(mCount);  
				pro_hint01.setText(mCount + "%"); 
				pro_hint02.setText(mCount + "/100");  
			}
		});
		mCount++;
	}
	
	private void checkVideoSize(){
		// The frame at one second decides the orientation flag and the scaled display size;
		// without a frame neither is set.
		Bitmap vBitmap = getVideoFirstImg();
		if(vBitmap == null){
			return;
		}
		int bWidth = vBitmap.getWidth();
		int bHeight = vBitmap.getHeight();
		if(bWidth == bHeight){
			checkVideoSizeFlg = "square";
		}else if(bWidth > bHeight){
			checkVideoSizeFlg = "width.video";
		}else{
			checkVideoSizeFlg = "height.video";
		}
		
		// Tall videos fill the display height and scale the width; example: 720x1280 on a 1920 px
		// tall display gives 1920 / (1280/720) = 1080.
		if(bWidth < bHeight){//竖屏
			videoHeight = SportQApplication.displayHeight;
			mVideoView.setvHeight(SportQApplication.displayHeight);
			int vWidth = (int)(SportQApplication.displayHeight/(((float)bHeight)/((float)bWidth)));
			videoWidth = vWidth;
			mVideoView.setvWidth(vWidth);
		}else{
			if(bWidth == bHeight){//正方形
				videoWidth = scrWidth;
				videoHeight = scrWidth;
				mVideoView.setvHeight(scrWidth);
				mVideoView.setvWidth(scrWidth);
			}else{//横屏
				mVideoView.setvWidth(scrWidth);
				// Wide videos fill the screen width; example: 1280x720 on a 1080 px screen gives
				// 1080 / (1280/720) = 607.
				int vHeight = (int)(scrWidth/(((float)bWidth)/((float)bHeight)));
				mVideoView.setvHeight(vHeight);
				videoWidth = scrWidth;
				videoHeight = vHeight;
			}
		}
	}
	
	/**
	 * 获取视频的第1帧图片
	 * @return
	 */
	private Bitmap getVideoFirstImg(){
		Bitmap bitmap = null;
		try {
			if(strVideoPath != null && !"".equals(strVideoPath)){
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();    
	            retriever.setDataSource(strVideoPath);    
	            // Asks for the nearest sync frame at one second, in microseconds; any failure
	            // returns null.
	            bitmap = retriever.getFrameAtTime(1 * 1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);    
	            retriever.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * 旋转图片
	 * @param bitmap
	 * @return
	 */
	private static Bitmap rotaingImageView(Bitmap bitmap){
		Matrix matrix = new Matrix();    
		matrix.postRotate(90); 
		Bitmap resizedBitmap = null;
		if(bitmap != null){
			resizedBitmap = Bitmap.createBitmap( bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),matrix, true);
			// The source bitmap is recycled once a separate rotated copy exists; null input
			// returns null.
			if(resizedBitmap != bitmap && bitmap != null && !bitmap.isRecycled()){
			    bitmap.recycle();
			}
		}
		return resizedBitmap;
	}
	
	private String strTag = null;
	// Minimum gap kept between the handles: three tenths of the display width, for example 324 px
	// on a 1080 px screen.
	private int distance = (int)((float)SportQApplication.displayWidth/10.0*3.0); 
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// strTag binds the gesture to the first handle touched until ACTION_UP, so touches on the
		// other handle are ignored while dragging.
		if(strTag == null || strTag.equals(v.getTag())){
			strTag = v.getTag().toString();
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if(imgCount > 3){
						if(v.getTag().equals("left.nonius")){
							lastX = (int) event.getRawX();
						}else{
							// The right handle's reference x is taken only while rightMargin is
							// still 0; after myHandler has set it, the value is kept.
							if(rightMargin == 0){
								rightMargin = (int) event.getRawX();
							}
						}
					}
					break;
				case MotionEvent.ACTION_UP:
					strTag = null;
					//恢复初始大小
					video_play_progress_layout.setPadding(left_nonius_icon.getWidth()+left,0,right_nonius_icon.getWidth()+right,0);
					break;
				case MotionEvent.ACTION_MOVE:
					//判断视频是否超过3秒，没有则不能执行后面的代码
					if(imgCount > 3){
						int nowX = (int) event.getRawX();
						int distanceX = 0;
						if(v.getTag().equals("left.nonius")){
							distanceX = nowX - lastX;
							left = v.getLeft() + distanceX;
							// The left padding changes only while the handles stay at least
							// distance apart and left is at least 3 px from the edge.
							if(left+right < videoWidth-distance && left >= 3){
								left_nonius_layout.setPadding(left, 0, 0, 0);
							}
							lastX = (int) event.getRawX();
							changeVideoImage("left.nonius");
						}else{
							if(imgCount >= 10){
								// For videos of ten seconds or more, the right padding is the
								// distance from the finger to the stored right edge plus 3 px.
								right = rightMargin+3 - nowX;
								if(left+right < videoWidth-distance && right >= 3){
									right_nonius_layout.setPadding(0, 0, right, 0);
								}
							}else{//不足10秒时右边游标的移动
								int[] location01 = new int[2];
								left_nonius_icon.getLocationInWindow(location01);
								int width = (int)(((float)(scrWidth - blankWidth)/10.0));
								// rWidth is the x where the last thumbnail ends; the handle moves
								// only when the finger is more than distance right of the left
								// handle and left of rWidth, since only then is pRight greater
								// than right.
								int rWidth = (blankWidth+imgCount*width);
								if((nowX - location01[0]) > distance){
									int pRight = right + (rWidth - nowX);
									if(pRight > right){
										right_nonius_layout.setPadding(0, 0, right + (rWidth - nowX), 0);
									}
								}
							}
						}
					}
					break;
			}
			
			//如果正在播放视频则暂停
			if(imgCount > 3 && mVideoView.isPlaying()){
				mVideoView.pause();
				video_play_progress.clearAnimation();
		      	video_play_progress.setVisibility(View.INVISIBLE);
				videoPlayingFlg = false;
			}
			
			if(video_play_progress.getVisibility() == View.VISIBLE){
				video_play_progress.clearAnimation();
		      	video_play_progress.setVisibility(View.INVISIBLE);
		      	videoPlayingFlg = false;
			}
		}
		return true;
	}
	
	/**
	 * 拖动游标的时候，改变游标上对应的图片
	 * @param strMoveFlg
	 */
	private void changeVideoImage(String strMoveFlg) {
		//遍历列表的Item view
		int childCount = listView.getChildCount();
		if(childCount > 0){
			for (int i = 0; i < childCount; i++) {
				View v = listView.getChildAt(i);
	    		if(v != null){
	    			setImgForVideo(v,strMoveFlg);
	    		}
			}
		}
	}
	
	/**
	 * 显示左边游标包含的图片
	 * @param itemView
	 * @param strMoveFlg
	 */
	private void setImgForVideo(View itemView, String strMoveFlg) {
		AlbumWebImageView preview_image = (AlbumWebImageView)itemView.findViewById(R.id.preview_image);
		if(preview_image != null){
			int[] location = new int[2];
			preview_image.getLocationInWindow(location);
			if("left.nonius".equals(strMoveFlg)){
				//根据左边的游标去取图片
				int[] location01 = new int[2];
				left_nonius_icon.getLocationInWindow(location01);
				// Only thumbnails starting left of the left handle are used; the last such child
				// in list order sets the preview frame.
				if(location01[0] > location[0]){
					int tag = preview_image.getIndex();
					video_play_image.loaderVideoPreviewImageFromAlbum(strVideoPath, tag, videoWidth, videoHeight);
				}
			}
		}
	}
	
	/**
	 * 获取开始裁剪的时间
	 * @return
	 */
	private String getStartTime(){
		// 左边游标还在第一张图之前时从头开始
		String strTime = getTimeFromInt(0);
		int[] location01 = new int[2];
		left_nonius_icon.getLocationInWindow(location01);
		//遍历列表的Item view
		int childCount = listView.getChildCount();
		if(childCount > 0){
			for (int i = 0; i < childCount; i++) {
				View v = listView.getChildAt(i);
	    		if(v != null){
	    			AlbumWebImageView preview_image = (AlbumWebImageView)v.findViewById(R.id.preview_image);
	    			if(preview_image != null){
	    				int[] location = new int[2];
	    				preview_image.getLocationInWindow(location);
	    				// The last visible thumbnail that starts left of the left handle gives the
	    				// start second; if none does, the start stays "00:00".
	    				if(location01[0] > location[0]){
	    					//根据左边的游标去取时间
	    					int tag = preview_image.getIndex();
	    					strTime = getTimeFromInt(tag);
	    				}
	    			}
	    		}
			}
		}
		return strTime;
	}
	
	/**
	 * 获取结束裁剪的时间
	 * @return
	 */
	private String getEndTime(){
		//根据左边游标的位置获取开始位置，根据右边游标的位置获取结束位置
		int[] location01 = new int[2];
		left_nonius_icon.getLocationInWindow(location01);
		//遍历列表的Item view
		int childCount = listView.getChildCount();
		int startIndex = 0;
		int endIndex = 0;
		if(childCount > 0){
			for (int i = 0; i < childCount; i++) {
				View v = listView.getChildAt(i);
	    		if(v != null){
	    			AlbumWebImageView preview_image = (AlbumWebImageView)v.findViewById(R.id.preview_image);
	    			if(preview_image != null){
	    				int[] location = new int[2];
	    				preview_image.getLocationInWindow(location);
	    				int[] location02 = new int[2];
	    				right_nonius_icon.getLocationInWindow(location02);
	    				// Thumbnails left of the left handle set startIndex, and those left of the
	    				// right handle set endIndex; the result is the length of the range as
	    				// "MM:SS".
	    				if(location01[0] > location[0]){
	    					startIndex = preview_image.getIndex();
	    				}else if(location02[0] > location[0]){
	    					endIndex = preview_image.getIndex();
	    				}
	    			}
	    		}
			}
		}
		return String.valueOf(getTimeFromInt(endIndex-startIndex));
	}
	
	/**
	 *  秒转成分秒
	 * @param time
	 * @return
	 */
	private String getTimeFromInt(int time){
		int timer = time;
	    String s = null;
	    // Zero or negative gives "00:00"; example: 75 gives 1 minute 15 seconds, "01:15".
	    if(timer <= 0){
	    	s = "00:00";
	    }else{
	    	int minutes = timer / 60;
	        int seconds = timer % 60;
	        String f,t;//f表示分钟，t标识秒
	        if(String.valueOf(minutes).length() <= 1){
	        	f = "0"+String.valueOf(minutes);
	        }else{
	        	f = String.valueOf(minutes);
	        }
	        if(String.valueOf(seconds).length() <= 1){
	        	t = "0"+String.valueOf(seconds);
	        }else{
	        	t = String.valueOf(seconds);
	        }
	        s = f + ":" + t;
	    }
	    return s;
	}
	
	/**
	 * @param flg 判断是要获取持续时间还是开始位置
	 * @return  	获取持续播放时间
	 */
	private int getAnimDuration(boolean flg){
		//根据左边游标的位置获取开始位置，根据右边游标的位置获取结束位置，再算出动画持续时间
		int[] location01 = new int[2];
		left_nonius_icon.getLocationInWindow(location01);
		//遍历列表的Item view
		int childCount = listView.getChildCount();
		int startIndex = 0;
		int endIndex = 0;
		if(childCount > 0){
			for (int i = 0; i < childCount; i++) {
				View v = listView.getChildAt(i);
	    		if(v != null){
	    			AlbumWebImageView preview_image = (AlbumWebImageView)v.findViewById(R.id.preview_image);
	    			if(preview_image != null){
	    				int[] location = new int[2];
	    				preview_image.getLocationInWindow(location);
	    				int[] location02 = new int[2];
	    				right_nonius_icon.getLocationInWindow(location02);
	    				// With flg false only the start index is returned; with flg true the end
	    				// thumbnail also counts, so the length is end - start + 1.
	    				if(location01[0] > location[0]){
	    					startIndex = preview_image.getIndex();
	    				}else if(flg && location02[0] > location[0]){
	    					endIndex = preview_image.getIndex();
	    				}
	    			}
	    		}
			}
		}
		if(flg){
			startIndex = endIndex-startIndex+1;
		}
		return startIndex;
	}

	@Override
	public void onitemGetView(AlbumWebImageView view) {
		//不需要具体实现
	}
	
	/**检查指定路径视频的时长是否太长
	 * 
	 * 	太长返回false，否则返回true
	 * @return
	 */
	final boolean checkVideoDuration(String strVideoPath) {
		// Stays true when the duration cannot be read, so an unreadable file is not clipped again.
		boolean result = true;
		try {
			MediaMetadataRetriever media = new MediaMetadataRetriever();
			media.setDataSource(strVideoPath);
			String time = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			media.release();
			// Whole seconds, truncated: 10999 ms counts as 10 and is accepted, while 11000 ms
			// counts as 11 and is clipped again.
			if(getTimeFromInt(time) > 10) {
				result = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 再次裁剪
	 */
	final void clipVideo(final String videoPath) {
		//生成视频
		final String strVName = createVideoName();
		LogUtils.e("生成视频的路径是：", String.valueOf(strVName));
		
		final FfmpegClipVideo ffmpegClipVideo = new FfmpegClipVideo(mFfmpegInstallPath, videoPath, strVName, checkVideoSizeFlg);
		//截取前10秒
		String strStartTime = "00:00:00";
		ffmpegClipVideo.setStrStartTime(strStartTime);
		String strEndTime = "00:00:10";
		ffmpegClipVideo.setStrEndTime(strEndTime);
		//异步任务  
		AsyncTask<Void, Void, String>  task = new AsyncTask<Void, Void, String>(){
            @Override  
            protected String doInBackground(Void... params) {
            	ffmpegClipVideo.doIt();
            	return null;
            } 
            
            @Override  
            protected void onPostExecute(String result) {//判断是否裁剪成功  
            	try {
    	            Runnable r = new Runnable() {  
    	                @Override
    	                public void run() {  
    	                	DialogUtil.getInstance().closeDialog();
    	                	if(proDialog != null){
    	        				proDialog.dismiss(); 
    	        			}
    	            		// Five hundred ms after the clip ends, the dialogs are closed, the
    	            		// first-pass file is deleted and the new file is returned.
    	            		deleteOldCreateVideo(videoPath);
    	            		if(strVName != null && !"".equals(strVName)){
    	            			finishThisActivity(strVName);
    	            		}
    	                }  
    	            };  
    	            Handler myhandler= new Handler();
    	            myhandler.postDelayed(r, 500); 
    	        } catch (Exception e) {e.printStackTrace();  
                	LogUtils.e("onPostExecute", "输出文件错误");
                }  
            	
            }  
        };
        //开始任务  
        AsyncTaskInstrumentation.execute(task, new Void[]{});
	}
	
	private int getTimeFromInt(String time){
		// Takes milliseconds as text; a non-numeric string throws, which checkVideoDuration
		// catches.
		int timer = Integer.valueOf(time);
		LogUtils.e("传进来的时间是：", time);
	    int vDuration =0;
	    if(timer <= 0){
	    	vDuration = 0;
	    }else{
	    	int minutes = (timer/1000) / 60;
	        int seconds = (timer/1000) % 60;
	        vDuration = minutes*60+seconds;
	        LogUtils.e("Format之后的时间是：", String.valueOf(vDuration));
	    }
	    return vDuration;
	}
	

	
	/**
	 * 创建视频名称
	 * @return
	 */
	private  String createVideoName() {  
		String strTimeName = DateUtils.getSystemDateToString().replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "");
		// The directory is made when missing; when it exists, delete is tried and mkdir is called
		// again.
		String strDirName = Environment.getExternalStorageDirectory().getAbsolutePath()+"/DCIM/Camera/";
		File file = new File(strDirName);// 如果文件夹不存在则创建    
	    if(!file.exists()){
	    	file.mkdir();  
	    }else{
	    	file.delete();
	    	file.mkdir();
	    }
		// The name is made of the digits of the system date string plus ".mp4".
		return strDirName + strTimeName + ".mp4";
	} 
	
	/**
	 * 删除老的视频
	 */
	final void deleteOldCreateVideo(String strVPath){
		try {
			File file = new File(strVPath);
			if(file != null && file.exists()){
				file.delete();
				LogUtils.e("删除旧视频：", "删除旧的视频成功");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 销毁Activity
	 * @param strVPath
	 */
	private void finishThisActivity(String strVPath){
		// Success is decided only by the output file existing; the album picker and recorder
		// instances held in static fields are finished and cleared, and the path is published to
		// two static fields.
		File vFile = new File(strVPath);
		if(vFile != null && vFile.exists()){
			if(SportQApplication.choiseAlbumImage != null){
				SportQApplication.choiseAlbumImage.finish();
				SportQApplication.choiseAlbumImage = null;
			}
			if(SportQApplication.videoRecorder != null){
				SportQApplication.videoRecorder.finish();
				SportQApplication.videoRecorder = null;
			}
			
			if(strVPath != null && !"".equals(strVPath)){
				DynamicReleaseActivity.strVideoPath = strVPath;
				ChoiseAlbumVideo.strVideoRecorderFlg = strVPath;
			}
			Intent intent = new Intent();
			// The caller reads the chosen file from the "choise.video" extra.
			intent.putExtra("choise.video", strVPath);
			setResult(Activity.RESULT_OK, intent);
			finish();
			overridePendingTransition(0, R.anim.roll_down);
		}else{
			// Clearing the flag lets the user press confirm again after the error toast.
			confirmFlg = false;
			ToastConstantUtil.showLongText(this, "暂时无法裁剪该视频");
		}
	}
	
	/**
	 * 存储视频开始播放时间
	 * @param context
	 * @param strVStartTime
	 * @return
	 */
	private static final String VIDEO_START_TIME_NAME = "video.start.time.name";
	private boolean putVStartTime(Context context,String strVStartTime) {
		// Each value gets its own preferences file; commit writes synchronously and returns
		// whether it succeeded.
		SharedPreferences sharedPreferences = context.getSharedPreferences(VIDEO_START_TIME_NAME, Activity.MODE_PRIVATE);
		//创建编辑器对象
		SharedPreferences.Editor editor = sharedPreferences.edit();
		//字符串
		editor.putString("vstart.time", strVStartTime);
		return editor.commit();
	}
	
	/**
	 * 获取视频开始播放时间
	 * @param context
	 * @return
	 */
	private String getVStartTime(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(VIDEO_START_TIME_NAME, Activity.MODE_PRIVATE);
		// An empty default makes the date parse in the playback check throw, and that exception is
		// caught.
		return sharedPreferences.getString("vstart.time", "");
	}
	
	/**
	 * 存储视频持续时间
	 * @param context
	 * @param strVDuration
	 */
	private static final String VIDEO_DURATION_NAME = "video.duration.name";
	private boolean putVDuration(Context context,String strVDuration) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(VIDEO_DURATION_NAME, Activity.MODE_PRIVATE);
		//创建编辑器对象
		SharedPreferences.Editor editor = sharedPreferences.edit();
		//字符串
		editor.putString("duration.time", strVDuration);
		return editor.commit();
	}
	
	/**
	 * 获取视频持续时间
	 * @param context
	 * @return
	 */
	private String getVDuration(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(VIDEO_DURATION_NAME, Activity.MODE_PRIVATE);
		// An empty default makes Integer.valueOf throw in the playback check, which is caught.
		return sharedPreferences.getString("duration.time", "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/**  收到返回标识时关闭本页*/
		if (requestCode == 94 && data != null){
			// Only request code 94 with back.flg true closes this screen, using the changing-over
			// animation.
			boolean backflg = data.getBooleanExtra("back.flg", false);
			if(backflg){
				finish();
					((Activity) mContext).overridePendingTransition(R.anim.changing_over_anim, 0);
			}
		}
	}
}
