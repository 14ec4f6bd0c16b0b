/*
 * Shows a square preview image for a video and plays the video once a local file for it is
 * available. initLayout reads the intent extras, sizes the views to the screen width and sets the
 * preview. When a video URL is given, it calls loaderVideoFile, which either plays a matching file
 * from a local folder or starts downLoadVideo on a background thread; both paths end in
 * videoPlayFromAlbum. The shared flag videoLoaderFlg stays true while the file is fetched and
 * prepared, and the play/pause tap handlers ignore taps until the prepared callback clears it.
 */
package com.syrotor.activitys.subject;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.publish.DynamicReleaseActivity;
import com.syrotor.widget.CustomVideoView;
import com.syrotor.widget.CustomVideoView.VideoClickListener;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.utils.AnimUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.ImageUtils.DownLoadListener;
import com.syrotor.utils.StringUtils;

import java.io.File;

/**
 * 视频
 */

public class VideoPlayActivity extends BaseActivity implements VideoClickListener{

	private CustomVideoView video;//视频播放

	private ImageView video_image;//视频截图
	private ImageView video_loader;//视频播放按钮
	private ImageView video_image_view;//视频融合VIEW
	private RelativeLayout return_btn;//返回上一页
	private RelativeLayout delete_video;//删除视频

	/**
	 * Worker thread started by downLoadVideo; onDestroy interrupts it.
	 */
	private Thread loderVideoThread;//下载视频线程

	private String strVUrl;//从服务端获取的视频URL
	private String strImgUrl;//从服务端获取的视频截图URL

	/**
	 * True from the moment a video URL is found until 800 ms after the player is prepared; while
	 * true, taps on the preview, overlay and video do nothing.
	 */
	private boolean videoLoaderFlg = false;//判断视频播放文件是否下载完毕

	/**
	 * Square of screen-width side, centred in the parent, shared by the preview, overlay and video
	 * views.
	 */
	private RelativeLayout.LayoutParams params;//图片轮廓

	/**
	 * When non-empty, strVUrl is played directly as a file path and the preview is the first frame
	 * of strImgUrl, so the folder search, download and image queue are skipped.
	 */
	private String strVideoFlg;//发布动态视频标志
	/**
	 * A non-empty value shows the delete button and attaches the back and delete click handlers.
	 */
	private String strJumpFlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_play_oldapi);

		initLayout();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.return_btn:
				finish();
				break;
			case R.id.delete_video:
				deleteVideo();
				break;
			default:
				break;
		}
	}
	
	/**
	 * 初始化xml布局
	 */
	private void initLayout() {

		// Cached screen width; zero means it has not been measured yet, so it is read from the
		// display and both cached sizes are filled in.
		int scrWidth = SportQApplication.displayWidth;

		if(scrWidth == 0){
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			scrWidth  = dm.widthPixels;
			SportQApplication.displayWidth = dm.widthPixels;
			SportQApplication.displayHeight = dm.heightPixels;
		}

		video = (CustomVideoView) findViewById(R.id.video);
		video_image = (ImageView) findViewById(R.id.video_image);
		video_loader = (ImageView) findViewById(R.id.video_loader);
		video_image_view = (ImageView) findViewById(R.id.video_image_view);
		return_btn = (RelativeLayout) findViewById(R.id.return_btn);
		delete_video = (RelativeLayout) findViewById(R.id.delete_video);

		if(getIntent() != null) {

			strVUrl = getIntent().getStringExtra("video.url");//获取视频播放URL
			strImgUrl = getIntent().getStringExtra("image.url");//获取视频截图URL
			strVideoFlg = getIntent().getStringExtra("video.flg");//发布动态视频标志
			strJumpFlg = getIntent().getStringExtra("jump.flg");//跳转标志

			// Click listeners for back and delete are attached only on this branch.
			if(strJumpFlg != null && !"".equals(strJumpFlg)) {
				return_btn.setOnClickListener(this);
				delete_video.setOnClickListener(this);
				delete_video.setVisibility(RelativeLayout.VISIBLE);
			}else {
				delete_video.setVisibility(RelativeLayout.GONE);
			}
		}

		//设置图片的宽与高
		params = new RelativeLayout.LayoutParams(scrWidth, scrWidth);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);

		video_image.setLayoutParams(params);
		video_image_view.setLayoutParams(params);
		video_image.setVisibility(ImageView.VISIBLE);
		video.setLayoutParams(params);
		video.setListener(this);

		//设置视频截图
		if(strImgUrl != null && !"".equals(strImgUrl)) {
			// Without a video flag, the preview is loaded from the server through the image queue
			// over a black background; a failed load leaves the black background showing.
			if(strVideoFlg == null || "".equals(strVideoFlg)) {
				int bgColor = getResources().getColor(R.color.black);
				video_image.setBackgroundColor(bgColor);
				SportQueue.getInstance().loadVideoImageView(strImgUrl, new QueueCallback() {
					@Override
					public void onResponse(Object response) {
						if (response != null) {
							Bitmap bitmap = (Bitmap) response;
							video_image.setImageBitmap(bitmap);
						}
					}

					@Override
					public void onErrorResponse() {

					}
				});
			}else{
				video_image.setImageBitmap(getVideoBitmap(strImgUrl, scrWidth, scrWidth, 1));
			}
		}else {
			// An empty image URL takes the same first-frame path as the local case.
			video_image.setImageBitmap(getVideoBitmap(strImgUrl, scrWidth, scrWidth, 1));
		}

		//视频播放按钮事件
		video_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignored while loading; otherwise starts playback and, 400 ms later, hides the
				// play icon and the preview.
				if(!videoLoaderFlg) {
					video.start();
					new Handler().postDelayed(new Runnable() {
						public void run() {
							video_loader.clearAnimation();
							video_loader.setImageResource(R.drawable.sport_vd);
							video_loader.setVisibility(ImageView.GONE);
							video_image.setVisibility(ImageView.GONE);
						}
					}, 400);
				}
			}
		});

		//是否下载过此视频
		if(strVUrl != null && !"".equals(strVUrl)) {
			// Set before the lookup so taps stay blocked until the prepared callback in
			// videoPlayFromAlbum clears it.
			videoLoaderFlg = true;
			// The spinning loader icon is shown only when no jump flag is set.
			if(StringUtils.isNull(strJumpFlg)) {
				video_loader.setImageResource(R.drawable.video_loader);
				AnimUtil.rotateAnim(video_loader);
			}
			loaderVideoFile();//判断文件是否存在
		}

		video_image_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Same pause/resume toggle as videoOnClick: pausing shows the pause icon, resuming
				// hides the icon and the preview.
				if (!videoLoaderFlg)  {
					if (video.isPlaying()) {
						video.pause();
						video_loader.clearAnimation();
						video_loader.setImageResource(R.drawable.sport_vd_pause);
						video_loader.setVisibility(ImageView.VISIBLE);
					} else {
						video.start();
						video_loader.clearAnimation();
						video_loader.setImageResource(R.drawable.sport_vd);
						video_loader.setVisibility(ImageView.GONE);
						video_image.setVisibility(ImageView.GONE);
					}
				}
			}
		});

	}

	/**
	 * 判断文件是否存在
	 */
	private void loaderVideoFile() {
		// 判断视频是否下载
		String path = null;
		// Path to play; null means no local copy was found, which leads to a download.
		String fileFlg = null;
		if(strVideoFlg != null && !"".equals(strVideoFlg)) {
			fileFlg = strVUrl;
		}else {
			// Searches a fixed folder under external storage for a file named after the URL's last
			// segment, e.g. a URL ending in /a/clip.mp4 gives clip.mp4; a URL with no slash is
			// used whole, since lastIndexOf returns -1 and adding 1 gives 0.
			path = Environment.getExternalStorageDirectory()
					+ "/Android/data/com.sportq/"+ "user.pub.video" + "/";
			//提取URL中文件名
			String urlName = strVUrl.substring(strVUrl.lastIndexOf("/") + 1);
			File file = new File(path);

			if (file != null) {
				try {
					if (file.exists()) {
						File[] files = file.listFiles();
						// listFiles returns null when the folder cannot be listed, so a null or
						// empty listing leads to a download.
						if (files != null && files.length > 0) {
							for (File f : files) {
								// The match is an exact test on the file name, and the first
								// matching file wins.
								if (f.getName().equals(urlName)) {
									fileFlg = f.getAbsolutePath();
									break;
								}
							}
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		if (fileFlg != null) {
			videoPlayFromAlbum(fileFlg);//播放本地视频
		} else {
			downLoadVideo();//下载视频文件到本地
		}
	}

	/**
	 * 下载视频文件
	 */
	private void downLoadVideo() {
		// ImageUtils.downLoad runs on this worker thread; its finish callback posts back to the UI
		// thread because the video view must be used there.
		loderVideoThread = new Thread(new Runnable() {
			public void run() {
				ImageUtils.downLoad(strVUrl, new DownLoadListener() {

					@Override
					public void downloadFinish(final String path, int lengthPro) {
						// Playback is skipped if the calling thread has been interrupted, which
						// onDestroy does to loderVideoThread.
						if (!Thread.currentThread().isInterrupted()) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									videoPlayFromAlbum(path);
								}
							});
						}
					}
				});
			}
		});
		loderVideoThread.start();
	}

	/**
	 * 播放本地视频
	 */
	@SuppressWarnings("deprecation")
	private void videoPlayFromAlbum(String strVPath){
		// The controller is attached but kept invisible, so the custom icons and tap handlers act
		// as the controls.
		MediaController mc = new MediaController(this);
		video.setMediaController(mc);
		mc.setVisibility(View.INVISIBLE);
		video.setVideoPath(strVPath);
		video.requestFocus();
		mc.setMediaPlayer(video);
		// After prepare, playback starts 600 ms later; 200 ms after that, the loader animation is
		// cleared, the preview is hidden and videoLoaderFlg is cleared so taps work.
		video.setOnPreparedListener(new OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				new Handler().postDelayed(new Runnable() {
					public void run() {
						// onDestroy sets video to null, so a delayed start that runs after the
						// activity is gone does nothing.
						if (video != null) {
							video.start();
						}
					}
				}, 600);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						AnimUtil.clearControlAnim(video_loader, false);
						video_image.setVisibility(ImageView.GONE);
						videoLoaderFlg = false;
					}
				}, 800);
			}
		});
		// On completion, the preview and play icon reappear, and a tap on the preview starts
		// playback again.
		video.setOnCompletionListener(new OnCompletionListener(){
			@Override
			public void onCompletion(MediaPlayer arg0) {
				video_image.setVisibility(ImageView.VISIBLE);

				video_loader.clearAnimation();
				video_loader.setImageResource(R.drawable.sport_vd);
				video_loader.setVisibility(ImageView.VISIBLE);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops playback and drops the view so that pending delayed starts find null.
		if(video != null) {
			video.stopPlayback();
			video = null;
		}
		// The reference is cleared only when the thread was not already interrupted.
		if (loderVideoThread != null) {
			if (!loderVideoThread.isInterrupted()) {
				loderVideoThread.interrupt();
				loderVideoThread = null;
			}
		}
	}

	/**
	 * 视频点击事件
	 * 同VideoClickListener接口方法
	 */
	@Override
	public void videoOnClick() {
		// Called by CustomVideoView when the video is tapped.
		if (!videoLoaderFlg)  {
			if (video.isPlaying()) {
				video.pause();
				video_loader.clearAnimation();
				video_loader.setImageResource(R.drawable.sport_vd_pause);
				video_loader.setVisibility(ImageView.VISIBLE);
			} else {
				video.start();
				video_loader.clearAnimation();
				video_loader.setImageResource(R.drawable.sport_vd);
				video_loader.setVisibility(ImageView.GONE);
				video_image.setVisibility(ImageView.GONE);
			}
		}
	}

	/** 用来获取视频第一帧画面 **/
	private Bitmap getVideoBitmap(String videoPath, int width, int height, int kind) {
		// Takes a frame thumbnail of the given kind, then centres and scales it to width by
		// height, recycling the intermediate bitmap.
		Bitmap videoBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		return ThumbnailUtils.extractThumbnail(videoBitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}
	/** 用来删除用户个人信息本地视频 **/
	private void deleteVideo() {
		// Confirming clears the static video path in DynamicReleaseActivity and returns RESULT_OK
		// with an empty video.path extra; cancelling only closes the dialog.
		Builder b = new Builder(VideoPlayActivity.this);
		b.setMessage("确定要删除该视频吗？");
		b.setPositiveButton(getResources().getString(R.string.confirm),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						DynamicReleaseActivity.strVideoPath = null;
						Intent intent = new Intent();
						intent.putExtra("video.path", "");
						VideoPlayActivity.this.setResult(RESULT_OK, intent);
						VideoPlayActivity.this.finish();
					}
				});
		b.setNegativeButton(mContext.getResources().getString(R.string.cancle),
				null);
		AlertDialog ad = b.create();
		ad.show();
	}
}
