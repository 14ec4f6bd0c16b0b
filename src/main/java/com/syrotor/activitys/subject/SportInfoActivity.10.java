package com.syrotor.activitys.subject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.login.imgcrop.CropUtil;
import com.syrotor.activitys.new_login.LoginActionUtils;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.model.entity.MainPgDateEntity;
import com.syrotor.utils.AnimUtil;
import com.syrotor.utils.DpTransferPxUtils;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.Trace;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint({ "HandlerLeak", "NewApi", "SimpleDateFormat" })
public class SportInfoActivity extends BaseActivity implements AbsListView.OnScrollListener,View.OnClickListener{
	private Context mContext;
	private Dialog dialog;
	private boolean showShareDialogFlg = false;
	private boolean dialogClickFlag = true;
	private Thread	loderVideoThread;
	private SportQImageView sport_info_single_img;
	private MediaPlayer mMediaPlayer;
	private TextureView video;
	private ImageView video_play;
	private SurfaceTexture surface;
	private MainPgDateEntity mains;
	private boolean playFlag = false;
	private boolean videoPlayFlg = false;
	private SsoHandler mSsoHandler;
	private String shareImgUrl;
	private static boolean clickFlag = true;
	private RelativeLayout share_layout;
	private TextView btn_addCmt;
	private TextView cmt_face;
	private int position = -1;
	private RelativeLayout sport_info_et;
	// The minimum edit-box height is 10.27% of the screen width, for example 1080 px → 110 px.
	private int etHighSize=(int) (0.1027*SportQApplication.displayWidth);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 48 returns an updated entity under "com.sportq.entity". A missing intent, bundle
		// or entity is ignored.
		if(requestCode == 48){
			if(data != null){
				Bundle bundle = data.getExtras();
				if(bundle != null){
					MainPgDateEntity mains = (MainPgDateEntity) bundle.getSerializable("com.sportq.entity");
					if(mains != null){
						updateDateForImgReturn(mains);
					}
				}
			}
		}else if(requestCode == 32973)
	     {  
            // The result is handed to both the page's own handler and the shared login handler,
            // whichever exists.
            if(mSsoHandler != null){  
                mSsoHandler.authorizeCallBack(requestCode, resultCode, data);  
            }  
            if(LoginActionUtils.getInstance(mContext).mSsoHandler != null){  
                LoginActionUtils.getInstance(mContext).mSsoHandler.authorizeCallBack(requestCode, resultCode, data);  
            }  
	     }
	}
	
	// 从bitmap文件中获取图片的呢容地址
	private File getShareImgFile() {
		// Returns null when the share image is not in the bitmap cache.
		Bitmap imgBitmap = BitmapCache.getInstance().getSingletonImage(shareImgUrl, 1, null);
		if (imgBitmap != null) {
			File f = CropUtil.makeTempFile(imgBitmap, "weiboimg.jpg");
			return f;
		}else{
			return null;
		}
	}
	
	public void dialogShow(){
		// Debounces repeat taps. Each call schedules the flag to be re-armed 400 ms later.
		if(dialogClickFlag){
			dialogClickFlag = false;
			LoginActionUtils.getInstance(mContext).dialogShow();
			
		}
		 new Handler().postDelayed(new Runnable(){
			    public void run() {
			    	dialogClickFlag = true;
			    }
			 }, 400); 
	}
	
	private void videoOnPlayListener(){
		video.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
			@Override
			public void onSurfaceTextureUpdated(SurfaceTexture mSurface) {
				// Refreshed on every frame so the latest texture is used when playback begins.
				surface = mSurface;
			}
			@Override
			public void onSurfaceTextureSizeChanged(SurfaceTexture surface,
					int width, int height) {
			}
			@Override
			public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
				return false;
			}

			@Override
			public void onSurfaceTextureAvailable(SurfaceTexture mSurface,
					int width, int height) {
				if(mains != null && "1".equals(mains.getVdFlg())){
				
					// The video is shown 350/360 of the screen width minus 10 dp. For example,
					// 1080 px at density 3 gives (1080 - 30) * 0.9722 ≈ 1020 px, and the same
					// value is used for both sides.
					int videoHigh = (int)((SportQApplication.displayWidth-DpTransferPxUtils.dip2px(mContext, 10))*(0.97222222));// 宽高比为（350/360）的视频
					FrameLayout.LayoutParams frl = new FrameLayout.LayoutParams(videoHigh, videoHigh);
					video.setLayoutParams(frl);
				Trace.e("回调setSurfaceTextureListener ","回调setSurfaceTextureListener "+String.valueOf(position));
					   
						   surface = mSurface;
					
				}	   
			}
		});
	}
	
	// Toggles playback. playFlag set here means "paused mid-way", so the next tap resumes with
	// start() instead of reloading the file.
	private void videoPlayAction(){
		if (mMediaPlayer.isPlaying()) {
			video_play.setImageResource(R.drawable.sport_vd_pause);
			video_play.setVisibility(View.VISIBLE);
			mMediaPlayer.pause();
			playFlag = true;
			videoPlayFlg = false;
		}else {
			// videoPlayMap holds each item's load state: "ready" while loading, "suspend.video"
			// once abandoned, "have.been.play" once started.
			if(SportQApplication.videoPlayMap == null){
				   SportQApplication.videoPlayMap = new HashMap();
			   }
			   // Once the map holds more than 30 entries it is replaced, and this item starts as
			   // "suspend.video". That keeps the cached file from playing here and makes a
			   // finished download skip playback.
			   if(SportQApplication.videoPlayMap.size()>30){
				   SportQApplication.videoPlayMap = new HashMap();
				   SportQApplication.videoPlayMap.put(mains.getSptInfoId(), "suspend.video");
			   }else{
				   String strStatus = SportQApplication.videoPlayMap.get(mains.getSptInfoId());
				   if(strStatus == null || "".equals(strStatus)){
					   SportQApplication.videoPlayMap.put(mains.getSptInfoId(), "ready"); 
				   }
				   String strStatus1 = SportQApplication.videoPlayMap.get(mains.getSptInfoId());
				   Trace.e("当前视频播放的状态是：", strStatus1);
			   }
			String strVUrl =  mains.getVdUrl();
			// Without a video URL or a surface to draw on, nothing starts. The in-progress flag is
			// cleared so a later tap can try again.
			if(strVUrl != null && surface != null){
				videoPlayFromAlbum(BaseActivity.checkImg(strVUrl));
			}else{
				videoPlayFlg = false;
			}	  
		}
	}
	
	private void videoPlayFromAlbum(String url){
		// The cached copy is found by looking for a file whose path contains the last segment of
		// the URL, so the first match wins.
		String path = Environment.getExternalStorageDirectory()+"/Android/data/com.sportq/user.pub.video/";
		String urlName = url.substring(url.lastIndexOf("/")+1);
		File file = new File(path);
		String fileUrl = null;
		if(file != null){
			try {
				if(file.exists()) {
					File[] files =file.listFiles();
					if(files!=null&&files.length>0){
						for(File f:files){
							if(f.getPath().contains(urlName)){
								fileUrl = f.getAbsolutePath();
								break;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A cached file is only used while this item is not marked abandoned. Otherwise the video
		// is downloaded again.
		if(fileUrl != null && !"suspend.video".equals(SportQApplication.videoPlayMap.get(mains.getSptInfoId()))){
			Trace.e("视频缓存到本地的场合","视频缓存到本地的场合");
			Surface s = new Surface(surface);
			try {
				if(playFlag){
					AnimUtil.clearControlAnim(video_play, false);
					video.setVisibility(View.VISIBLE);
					mMediaPlayer.start();
					playFlag = false;
				}else{
					video_play.setImageResource(R.drawable.video_loader);
					AnimUtil.rotateAnim(video_play);		
				   // Posted before the blocking prepare() on the UI thread, so the still image is
				   // hidden only after start() returns and 400 ms have passed.
				   new Handler().postDelayed(new Runnable(){
				    public void run() {
				    	sport_info_single_img.setVisibility(View.INVISIBLE);
				    	AnimUtil.clearControlAnim(video_play, false);
				    	video.setVisibility(View.VISIBLE);
				    	videoPlayFlg = false;
				    }
				 }, 400); 
					// reset() must come before setDataSource(), because the player may still hold
					// the previous source.
					mMediaPlayer.reset();
					mMediaPlayer.setDataSource(fileUrl);
					mMediaPlayer.setSurface(s);
					mMediaPlayer.prepare();
					mMediaPlayer.start();
				} 
				SportQApplication.videoPlayMap.put(mains.getSptInfoId(), "have.been.play");
				mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					
					@Override
					public void onCompletion(MediaPlayer mp) {
						
						// stop() leaves the player needing reset/prepare. Clearing playFlag makes
						// the next tap take that path.
						mMediaPlayer.stop();
						playFlag = false;
						video_play.setImageResource(R.drawable.sport_vd);
						video_play.setVisibility(View.VISIBLE);
						sport_info_single_img.setVisibility(View.VISIBLE);
					}
				});
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				// After the unplayable file is deleted, the retry normally finds no cached copy
				// and falls through to a fresh download. It finds another one only if a second
				// file name also matches.
				e.printStackTrace();
				// The cached file could not be played: delete it and try again
				try {
					if(file != null){
						if(file.exists()) {
							File[] files =file.listFiles();
							if(files!=null&&files.length>0){
								 for(File f:files){
									 if(f.getPath().contains(urlName)){
										 f.delete();
										 videoPlayFromAlbum(url);
										 break;
									 }
							     } 
								
							  } 
						}
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}
		}else{
			video_play.setImageResource(R.drawable.video_loader);
			AnimUtil.rotateAnim(video_play);
			this.downLoadVideo(url);
		}	
	}
	
	private void downLoadVideo(final String strUrl){
		Trace.e("下载视频", "下载视频");
		 loderVideoThread= new Thread(new Runnable() {														
			@Override
			public void run() {																											
				ImageUtils.downLoad(strUrl, new ImageUtils.DownLoadListener(){
					@Override
					public void downloadFinish(final String path) {
						// If the page was left during loading, onPause marked the item
						// "suspend.video". The finished download is then only recorded and not
						// played.
						if(!"suspend.video".equals(SportQApplication.videoPlayMap.get(mains.getSptInfoId()))){
							// When the thread was interrupted, the video view is revealed without
							// starting the player.
							if (!Thread.currentThread().isInterrupted()) {  
								((Activity) mContext).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										videoPlayFromNetwork(path);
									}								
								});
							}else {
								((Activity) mContext).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										videoPlayFlg = false;
										sport_info_single_img.setVisibility(View.INVISIBLE);
										AnimUtil.clearControlAnim(video_play, false);
										video.setVisibility(View.VISIBLE);
										SportQApplication.videoPlayMap.put(mains.getSptInfoId(), "have.been.play");
									}
								});
							}
						}else{
							SportQApplication.videoPlayMap.put(mains.getSptInfoId(), "have.been.play");
						}
						
					}	
				});	
			}
		});
		 loderVideoThread.start();
	}
	
	private void videoPlayFromNetwork(String path){
		if(surface != null){
			File file = new File(path);
			// Playback only starts once a SurfaceTexture has been captured by the listener.
			// Otherwise this call does nothing.
			Surface s = new Surface(surface);
			try {
				 new Handler().postDelayed(new Runnable(){
				    public void run() {
				    	sport_info_single_img.setVisibility(View.INVISIBLE);
				    	AnimUtil.clearControlAnim(video_play, false);
				    	video.setVisibility(View.VISIBLE);
				    }
				 }, 400); 
				mMediaPlayer.reset();
				mMediaPlayer.setDataSource(file.getAbsolutePath());
				mMediaPlayer.setSurface(s);
				mMediaPlayer.prepare();
				mMediaPlayer.start();
				SportQApplication.videoPlayMap.put(mains.getSptInfoId(), "have.been.play");
				mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						playFlag = false;
						mMediaPlayer.stop();
						video_play.setImageResource(R.drawable.sport_vd);
						video_play.setVisibility(View.VISIBLE);
						sport_info_single_img.setVisibility(View.VISIBLE);
					}
				});
				videoPlayFlg = false;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		try {
			if(mMediaPlayer != null && mMediaPlayer.isPlaying()){//在视频播放的过程中切换到别的页面，此时stop视频的播放
				// stop() rather than pause() is used, so playback restarts from a fresh prepare
				// after the user returns.
				mMediaPlayer.stop();
				playFlag = false;
				videoPlayFlg = false;
				video_play.clearAnimation();
				video_play.setImageResource(R.drawable.sport_vd);
				video_play.setVisibility(View.VISIBLE);
				sport_info_single_img.setVisibility(View.VISIBLE);
			}
			// A load still marked "ready" is switched to "suspend.video" so the download callback
			// will not start playback off-screen.
			if("ready".equals(SportQApplication.videoPlayMap.get(mains.getSptInfoId()))){//在视频正在加载的过程中，切换到别的页面，此时中断视频的播放
				SportQApplication.videoPlayMap.put(mains.getSptInfoId(), "suspend.video");
				Trace.e("中断当前视频的加载", "中断当前视频的加载");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private class DialogOnKeyListener implements DialogInterface.OnKeyListener {
		@Override
		public boolean onKey(DialogInterface mDialog, int keyCode,KeyEvent event) {
			// Back is handled only on its first press, not on key repeats. The dialog is dismissed
			// only after the roll-down animation ends, and true consumes every key so the dialog
			// never closes on its own.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				Animation animOut1 = AnimationUtils.loadAnimation(mContext,
						R.anim.pub_roll_down);
				if (share_layout != null) {
					share_layout.startAnimation(animOut1);
					animOut1.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationStart(Animation animation) {
						}

						public void onAnimationRepeat(Animation animation) {
						}

						public void onAnimationEnd(Animation animation) {
							if (dialog != null) {
								share_layout.setVisibility(View.GONE);
								dialog.dismiss();
								showShareDialogFlg = false;
							}
						}
					});
				}
			}
			return true;
		}

	}
	
	/**
	 * 设置编辑框的属性
	 * */
	private void setInputParams() {
		RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
		pa.addRule(RelativeLayout.RIGHT_OF,cmt_face.getId());
		pa.addRule(RelativeLayout.LEFT_OF,btn_addCmt.getId());
		int p=DpTransferPxUtils.dip2px(mContext, 10);
		pa.leftMargin=p;
		sport_info_et.setLayoutParams(pa);
		sport_info_et.setPadding(p, DpTransferPxUtils.dip2px(mContext, 4), DpTransferPxUtils.dip2px(mContext, 5), 
									DpTransferPxUtils.dip2px(mContext, 5));
		sport_info_et.setMinimumHeight(etHighSize);
	}
	
	class SlowAdapter extends BaseAdapter {

		private Context mContext;
		ArrayList<String> urls;

		public SlowAdapter(Context context, ArrayList<String> urls) {
			mContext = context;
			this.urls = urls;
		}

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public Object getItem(int position) {
			return urls.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is built on every call, with the image loaded at 0.88 scale.
			RelativeLayout relaLyout =  new RelativeLayout(mContext);
			SportQImageView imagex = new SportQImageView(mContext);
			imagex.loadMainImage(urls.get(position), 0.88f);
			relaLyout.setPadding(-3, -3, -3, -3);
			relaLyout.addView(imagex);
			relaLyout.setBackgroundColor(mContext.getResources().getColor(R.color.default_img_bg_color));
			return relaLyout;
		}
	}
	
	class Clickable extends ClickableSpan implements View.OnClickListener {
		private final View.OnClickListener mListener;
		public Clickable(View.OnClickListener l) {
			mListener = l;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setColor(mContext.getResources().getColor(R.color.text_color_s));
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View v) {
			mListener.onClick(v);
			// clickFlag is static, so clearing it affects every instance of this activity.
			clickFlag = false;
		}
	}
}
