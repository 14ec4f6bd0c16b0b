/*
 * Shows a swipe-free preview of a list of exercise actions passed in the intent, one at a time,
 * with text details, a page counter, difficulty icons, previous/next title buttons and a looping
 * demo video. The call path is onCreate, then initControl (find views, size the video area), then
 * initDate (read extras, set the cache folder), then setDataForLayout for the current position.
 * setDataForLayout hands the video URL to loadingCourseVideo, which plays a cached file at once or
 * downloads on a new thread and returns the path to the main thread through handler message 1.
 * Navigation changes the shared position field and shows the v_blind_flange mask, which is hidden
 * again only when a video is prepared or fails.
 */
package com.syrotor.activitys.find;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.model.entity.FindCourseActEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * @Description 课程动作预览Activity
 */
@SuppressLint("HandlerLeak") 
public class FindActionPreviewActivity extends BaseActivity implements View.OnClickListener {
	
	private Context context;
	/**
	 * Index into fcList of the action on screen; the previous/next clicks change it and the
	 * download callback reads it to detect stale results.
	 */
	private int position;
	private RelativeLayout close_layout;
	private ImageView por_pre_diff1, por_pre_diff2, por_pre_diff3;
	private TextView page_index, exercise_areas_hint, course_title,
		v_blind_flange, last_page_btn, next_page_btn, essential_of_exercise_hint, por_pre_mechTrain;
	private VideoView video_view;
	private ArrayList<FindCourseActEntity> fcList;
	private RelativeLayout vp_layout;
	private AnimationDrawable animationDrawable;
	/**
	 * Folder searched for already downloaded videos, matched by the last path segment of the video
	 * URL.
	 */
	private String dirName;
	private ProgressWheel loader_icon;
	/**
	 * Rebuilt on every videoPlayFromAlbum call, so only the latest controller is held here.
	 */
	private MediaController mc = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception during view or intent setup is printed and swallowed, leaving the screen
		// open in whatever state it reached.
		try {
			context = this;
			OtherToolsUtil.getDeviceWidthHeight(context);
			setContentView(R.layout.find_course_vs_preview);
			initControl();
			initDate();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.close_layout:
			finish();
			whenFinish();
			break;
		case R.id.last_page_btn://上一条
			// The mask covers the old video at once, and the 100 ms delay lets it draw before the
			// layout is refilled and the next video starts loading.
			v_blind_flange.setVisibility(View.VISIBLE);
			Handler mHandler1 = new Handler();
			mHandler1.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					position--;
					// The previous button is hidden on the first item, so this normally moves from
					// 1 or more; setDataForLayout also ignores a negative position.
					if(position < fcList.size()){
						setDataForLayout();
					}
				}
			}, 100);
			break;
		case R.id.next_page_btn://下一条
			v_blind_flange.setVisibility(View.VISIBLE);
			Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					position++;
					// The next button is hidden on the last item; an index equal to the size is
					// skipped here and never refills the layout.
					if(position < fcList.size()){
						setDataForLayout();
					}
				}
			}, 100);
			break;
		}
	}
	
	@SuppressWarnings("unchecked")
	private void initDate(){
		if(this.getIntent()!= null){
			// Reads both extras only when an intent exists; without them fcList stays null and
			// setDataForLayout shows nothing.
			position = this.getIntent().getExtras().getInt("position");
			fcList = (ArrayList<FindCourseActEntity>)this.getIntent().getSerializableExtra("actEntities");
		}
		dirName = Environment.getExternalStorageDirectory() + "/Android/data/com.sportq/user.pub.video/";
		setDataForLayout();
	}
	
	@SuppressWarnings("deprecation")
	private void setDataForLayout() {
		// Every later step indexes fcList with position, so an empty list or an out-of-range
		// position leaves the previous content unchanged.
		if (fcList != null && !fcList.isEmpty()&&position >= 0 && position < fcList.size()) {
			FindCourseActEntity entity = fcList.get(position);
			course_title.setText(entity.getActExpTitle());
			por_pre_mechTrain.setText(entity.getMechTrain());
			exercise_areas_hint.setText(entity.getTrainPart());
			essential_of_exercise_hint.setText(entity.getComment());
			//当前
			String strIndex = String.valueOf((position + 1));
			// Example: position 2 of 5 gives "3" plus " /5"; the number gets white at six times
			// the view's text size, the rest page_index_color at twice it. getTextSize reads the
			// view's own size, which the spans do not change, so repeated calls do not grow the
			// text.
			String s = " " + "/" + fcList.size();
			SpannableStringBuilder style = new SpannableStringBuilder(strIndex + s);
			ForegroundColorSpan strColor = new ForegroundColorSpan(getResources().getColor(R.color.white));
			style.setSpan(strColor, 0, strIndex.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			ForegroundColorSpan slashColor = new ForegroundColorSpan(getResources().getColor(R.color.page_index_color));
			style.setSpan(slashColor,strIndex.length(),style.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			float textsize = page_index.getTextSize();
			style.setSpan(new AbsoluteSizeSpan((int) (textsize * 2.0)),strIndex.length(),style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new AbsoluteSizeSpan((int) (textsize * 6.0f)), 0,strIndex.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			page_index.setText(style);
			page_index.setPadding(0, 0, 0, OtherToolsUtil.dip2px(context, 12.0f));
			
			//难易度
			String diff_grade = entity.getDegreeDiff();
			int im_Id = R.drawable.difficulty_icon_whrite;
			int diff_Id = R.drawable.difficulty_icon_trth;
			// "0" gives one difficulty_icon_whrite then two difficulty_icon_trth, "1" gives two
			// then one, "2" gives three whrite icons, and any other value, null included, gives
			// three trth icons.
			if("1".equals(diff_grade)){
				setDegreeDiff(im_Id,im_Id,diff_Id);
			}else if("2".equals(diff_grade)){
				setDegreeDiff(im_Id,im_Id,im_Id);
			}else if("0".equals(diff_grade)){
				setDegreeDiff(im_Id,diff_Id,diff_Id);
			}else{
				setDegreeDiff(diff_Id,diff_Id,diff_Id);
			}
			
			// strIndex is position plus one, so "1" marks the first item; otherwise the button
			// shows the title of the item before.
			if("1".equals(strIndex)){
				last_page_btn.setVisibility(View.GONE);
			}else{
				last_page_btn.setVisibility(View.VISIBLE);
				last_page_btn.setText(fcList.get(position - 1).getActExpTitle());
			}
			// strIndex equal to the list size marks the last item; otherwise position + 1 is
			// within range and its title is shown.
			if(strIndex != null && strIndex.equals(String.valueOf(fcList.size()))){
				next_page_btn.setVisibility(View.GONE);
			}else{
				next_page_btn.setText(fcList.get(position + 1).getActExpTitle());
				next_page_btn.setVisibility(View.VISIBLE);
			}
					
			String mech_train = entity.getMechTrain();
			// Replaces the plain text set above with five spaces, the app-font glyph from
			// charArry[113], two spaces and the equipment; the colour span covers only the leading
			// spaces, and "无" keeps the text but hides the view.
			if(mech_train != null && mech_train.length() > 0 && !"0".equals(mech_train)){
				por_pre_mechTrain.setTypeface(SportQApplication.getInstance().getFontFace());
				char chart = SportQApplication.charArry[113];
				String strFormat = "  " + mech_train;
				SpannableStringBuilder styleFormat = new SpannableStringBuilder("     " + chart + strFormat );
				ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.page_index_color));
				styleFormat.setSpan(foregroundColorSpan, 0, "     ".length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				por_pre_mechTrain.setText(styleFormat);
				por_pre_mechTrain.setVisibility(View.VISIBLE);
				if("无".equals(mech_train)){
					por_pre_mechTrain.setVisibility(View.INVISIBLE);
				}
			}else{
				por_pre_mechTrain.setVisibility(View.INVISIBLE);
			}
			
			final String actVideo = entity.getActVideo();
			loadingCourseVideo(actVideo);
		}
	}
	
	private void loadingCourseVideo(final String strVUrl) {
		if (!StringUtils.isNull(strVUrl)) {
			loader_icon.setVisibility(View.VISIBLE);
			loader_icon.spin();
			String fileUrl = null;
			// Values containing "/storage" skip the cache lookup; fileUrl stays null, so they also
			// go through the download branch.
			if (!strVUrl.contains("/storage")) {
				// Example: a URL ending in "/v/a.mp4" is looked up as dirName + "a.mp4".
				String urlName = strVUrl.substring(strVUrl.lastIndexOf("/") + 1);
				File file = new File(dirName + urlName);
				if (file != null && file.exists()) {
					fileUrl = file.getAbsolutePath();
				}
			}
			if (fileUrl == null) {// 本地没有下载资源
				// The download runs off the main thread, and the result goes through handler so
				// VideoView is touched only on the thread that created handler.
				new Thread(new Runnable() {
					public void run() {
						ImageUtils.downLoad(strVUrl,new ImageUtils.DownLoadListener() {
							public void downloadFinish(String path, int state) {
								// Clamps position into 0..size-1, since a click may have moved it
								// to -1 or size; for a size of 5, a position of 5 reads item 4.
								int curPos = Math.min(Math.max(position, 0), fcList.size() - 1);
								String strCurUrl = fcList.get(curPos).getActVideo();
								// Plays the download only if the item now on screen still has this
								// URL (or none), so a late download for an item already left
								// behind is dropped.
								if (strCurUrl == null || strCurUrl.equals(strVUrl)) {
									Message msg = new Message();// 创建新的消息
									msg.what = 1;
									msg.obj = path;
									handler.sendMessage(msg);
								}
							}
						});
					}
				}).start();
			} else {
				videoPlayFromAlbum(fileUrl);
			}
		}
	}
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int msgType = msg.what;
			switch (msgType) {
			case 1:
				// msg.obj carries the local path of the downloaded file.
				String strVUrl = String.valueOf(msg.obj);
				videoPlayFromAlbum(strVUrl);
				break;
			}
		}
	};
	
	public void videoPlayFromAlbum(final String strVPath) {
		video_view.setVisibility(View.VISIBLE);
		mc = new MediaController(this);
		video_view.setMediaController(mc);
		video_view.setVideoPath(strVPath);
		mc.setMediaPlayer(video_view);
		// A new MediaController view starts VISIBLE, so the listeners are attached on each call;
		// hiding it at the end affects only this controller.
		if(mc.getVisibility() == View.VISIBLE){
			video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {// 在文件准备好的情况下调用
						public void onPrepared(MediaPlayer mp) {
							if (animationDrawable != null) {
								animationDrawable.stop();
							}
							// The 200 ms delay keeps the loader and mask up until playback has
							// begun, then removes both.
							video_view.start();
							new Handler().postDelayed(new Runnable() {
								public void run() {
									loader_icon.stopSpinning();
									loader_icon.setVisibility(View.INVISIBLE);
									v_blind_flange.setVisibility(View.INVISIBLE);
								}
							}, 200);
						}
					});
					video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						// 通过onCompletion()方法循环播放  
						public void onCompletion(MediaPlayer mp) {
							// Restarting on completion makes the clip loop until another video is
							// set or the screen closes.
							video_view.start();
						}
					});
					video_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
						// 发生错误时的处理  
						@Override
						public boolean onError(MediaPlayer mp, int what, int extra) {
							// Returning true marks the error as handled, so VideoView shows no
							// error dialog and does not call the completion listener. The loader
							// and mask are cleared here instead.
							loader_icon.stopSpinning();
							loader_icon.setVisibility(View.INVISIBLE);
							v_blind_flange.setVisibility(View.INVISIBLE);
							return true;
						}
					});
		}
		mc.setVisibility(View.INVISIBLE);
	}

	private void initControl() {
		course_title = (TextView) findViewById(R.id.course_title);
		close_layout = (RelativeLayout) findViewById(R.id.close_layout);
		close_layout.setOnClickListener(this);
		
		por_pre_diff1 = (ImageView) this.findViewById(R.id.por_pre_diff1);
		por_pre_diff2 = (ImageView) this.findViewById(R.id.por_pre_diff2);
		por_pre_diff3 = (ImageView) this.findViewById(R.id.por_pre_diff3);
		
		loader_icon = (ProgressWheel) findViewById(R.id.loader_icon);
		v_blind_flange = (TextView) findViewById(R.id.v_blind_flange);
		por_pre_mechTrain = (TextView) findViewById(R.id.por_pre_mechTrain);
		vp_layout = (RelativeLayout) findViewById(R.id.vp_layout);
		page_index = (TextView) findViewById(R.id.page_index);
		//上一条
		last_page_btn = (TextView) findViewById(R.id.last_page_btn);
		last_page_btn.setOnClickListener(this);
		//下一条
		next_page_btn = (TextView) findViewById(R.id.next_page_btn);
		next_page_btn.setOnClickListener(this);
		exercise_areas_hint = (TextView) findViewById(R.id.exercise_areas_hint);
		essential_of_exercise_hint = (TextView) findViewById(R.id.essential_of_exercise_hint);
		//课程演示视频
		video_view = (VideoView) findViewById(R.id.video_view);
		resetVideoSize();
	}
	
	private void resetVideoSize(){
		int video_width = SportQApplication.displayWidth;
		// Example: a 1080 by 1920 display gives a 1080 by 611 area; it reads SportQApplication
		// sizes, so it runs after OtherToolsUtil.getDeviceWidthHeight in onCreate.
		int video_height = (int) (SportQApplication.displayHeight * 0.3184);
		//设置视频区域布局
		RelativeLayout.LayoutParams video_params = new RelativeLayout.LayoutParams(video_width,video_height);
		video_params.topMargin = OtherToolsUtil.dip2px(context, 13);
		video_params.addRule(RelativeLayout.BELOW, R.id.difficulty_equipment_layout);
		vp_layout.setLayoutParams(video_params);
		//设置本体视频布局
		RelativeLayout.LayoutParams video_view_params = new RelativeLayout.LayoutParams(video_width,video_height);
		video_view.setLayoutParams(video_view_params);
		//设置蒙板布局
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(video_width,video_height);
		v_blind_flange.setLayoutParams(params);
		// The mask starts visible and stays until the first video prepares or reports an error.
		v_blind_flange.setVisibility(View.VISIBLE);
	}

	//设置难易度图标
	private void setDegreeDiff(int imageResID1,int imageResID2,int imageResID3){
		por_pre_diff1.setImageResource(imageResID1);
		por_pre_diff2.setImageResource(imageResID2);
		por_pre_diff3.setImageResource(imageResID3);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			whenFinish();
			// Returning true consumes the key, so the default back handling does not run after
			// finish and whenFinish.
			return true;
		}
		// Back closes the screen, and other keys get their default handling.
		return super.onKeyDown(keyCode, event);
	}
}
