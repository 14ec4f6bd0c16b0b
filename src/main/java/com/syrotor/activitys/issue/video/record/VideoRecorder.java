/*
 * An activity that records a short clip while the user holds the record area. A press starts a
 * MediaRecorder on the unlocked camera, a release stops it, and a handler advances the progress
 * bar every 100 ms. At 10 seconds, or when confirm is tapped, it stops with SUCCESS and opens
 * VideoPreviewActivity with the file path. The camera opens when the surface is created and is
 * released when the surface is destroyed.
 */
package com.syrotor.activitys.issue.video.record;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.issue.VideoPreviewActivity;
import com.syrotor.activitys.issue.WaterMarkCameraActivity;
import com.syrotor.activitys.publish.ChoiseAlbumVideo;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.LogUtils;

import java.io.File;

/**
 * 视频录制：按住录制，松开暂停，最长10秒；录完进入VideoPreviewActivity剪辑。
 * 相机是系统的android.hardware.Camera，录像用MediaRecorder。
 */
@SuppressLint("ClickableViewAccessibility")
public class VideoRecorder extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener, View.OnTouchListener {
	/** 相册第一张图片的缩略图，由拍照界面传过来 */
	public static Bitmap strAlbumBitmap;
	/** 最长录制时间（毫秒） */
	private static final int MAX_DURATION = 10000;
	/**
	 * Progress tick in milliseconds; 100 ticks reach MAX_DURATION.
	 */
	private static final int PROGRESS_STEP = 100;

	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private ProgressBar progress_bar;
	private ImageView album_video;
	private Camera mCamera;
	private MediaRecorder mMediaRecorder;
	/**
	 * PRESS while recording; stopRecord stores one of the other states and runs only from PRESS.
	 */
	private RecorderState recorderState = RecorderState.LOOSEN;
	/**
	 * Created on the first press and then reused, so every press overwrites the same file.
	 */
	private String strVideoPath;
	private String strOperateFlg;
	/**
	 * Milliseconds counted by the progress ticks, not read from the recorder.
	 */
	private int recordedTime = 0;
	private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
	private Handler progressHandler = new Handler();

	private Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			// Ticking stops once the state leaves PRESS, even if a tick was already posted.
			if (recorderState == RecorderState.PRESS) {
				recordedTime += PROGRESS_STEP;
				progress_bar.setProgress(recordedTime);
				// 到10秒自动结束录制
				if (recordedTime >= MAX_DURATION) {
					// After 100 ticks, recordedTime reaches 10000 and the clip ends with SUCCESS.
					stopRecord(RecorderState.SUCCESS);
					jumpVideoPreview();
				} else {
					progressHandler.postDelayed(this, PROGRESS_STEP);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_recorder_layout);
		mContext = this;
		// Publishes this activity through a static application field.
		SportQApplication.videoRecorder = this;
		if (getIntent() != null) {
			strOperateFlg = getIntent().getStringExtra("operate.action");
		}
		surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
		// The maximum equals the duration in ms, so progress is set directly in milliseconds.
		progress_bar.setMax(MAX_DURATION);
		progress_bar.setProgress(0);
		album_video = (ImageView) findViewById(R.id.album_video);
		album_video.setOnClickListener(this);
		if (strAlbumBitmap != null) {
			album_video.setImageBitmap(strAlbumBitmap);
		}
		// Touches on this area drive recording through onTouch.
		findViewById(R.id.clickable_layout01).setOnTouchListener(this);
		((RelativeLayout) findViewById(R.id.close_btn)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.camera_overturn_layout)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.confirm_layout)).setOnClickListener(this);
		findViewById(R.id.camera_icon).setOnClickListener(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Recording is stopped before the camera it uses is released.
		stopRecord(RecorderState.LOOSEN);
		releaseCamera();
	}

	private void openCamera() {
		try {
			// On failure, mCamera stays null, and startRecord then does nothing.
			mCamera = Camera.open(cameraId);
			mCamera.setDisplayOrientation(90);
			mCamera.setPreviewDisplay(surfaceHolder);
			mCamera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
			mCamera = null;
		}
	}

	private void releaseCamera() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 按下录像
			startRecord();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 松开结束本段录制
			stopRecord(RecorderState.LOOSEN);
			break;
		}
		// Returning true keeps this gesture's later events, including the up that stops recording,
		// coming to this listener.
		return true;
	}

	private void startRecord() {
		// A second press while recording is ignored, and nothing happens without a camera.
		if (mCamera == null || recorderState == RecorderState.PRESS) {
			return;
		}
		try {
			// 每次按下重新录制，已录过的一段被新的一段替换
			if (strVideoPath == null) {
				strVideoPath = createVideoPath();
			}
			// Progress restarts from zero on every press.
			recordedTime = 0;
			progress_bar.setProgress(0);
			// The camera must be unlocked before MediaRecorder can use it; releaseRecorder locks
			// it again.
			mCamera.unlock();
			mMediaRecorder = new MediaRecorder();
			mMediaRecorder.setCamera(mCamera);
			// Sources must be set before setProfile, which takes format, encoders and size from
			// the current camera's 480p profile.
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mMediaRecorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_480P));
			// Front-camera output is tagged 270 degrees and back-camera output 90, matching the
			// portrait preview.
			mMediaRecorder.setOrientationHint(cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90);
			mMediaRecorder.setMaxDuration(MAX_DURATION);
			mMediaRecorder.setOutputFile(strVideoPath);
			mMediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
			mMediaRecorder.prepare();
			mMediaRecorder.start();
			recorderState = RecorderState.PRESS;
			// The state becomes PRESS only after start succeeds, so a failed start leaves
			// stopRecord with nothing to do.
			progressHandler.postDelayed(progressRunnable, PROGRESS_STEP);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e("VideoRecorder", "录制失败");
			// Releases the half-built recorder and locks the camera again.
			releaseRecorder();
		}
	}

	private void stopRecord(RecorderState state) {
		// Acts only while recording, so repeated or late calls from onPause, surfaceDestroyed or
		// the buttons have no effect.
		if (recorderState != RecorderState.PRESS) {
			return;
		}
		recorderState = state;
		// Pending progress ticks are cancelled so the timer stops with the recording.
		progressHandler.removeCallbacks(progressRunnable);
		try {
			mMediaRecorder.stop();
		} catch (Exception e) {
			e.printStackTrace();
			// 录制时间过短时stop会失败，输出文件不可用，删除
			new File(strVideoPath).delete();
		}
		releaseRecorder();
	}

	private void releaseRecorder() {
		if (mMediaRecorder != null) {
			mMediaRecorder.reset();
			mMediaRecorder.release();
			mMediaRecorder = null;
		}
		if (mCamera != null) {
			// Takes the camera back for this process after the recorder had it unlocked.
			mCamera.lock();
		}
	}

	private String createVideoPath() {
		String dirName = Environment.getExternalStorageDirectory() + "/Android/data/com.sportq.video/";
		File dir = new File(dirName);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The file name is the current date-time string with dashes, colons and spaces removed.
		return dirName + DateUtils.getSystemDateToString().replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "") + ".mp4";
	}

	/**
	 * 录制完成，进入视频剪辑页
	 */
	private void jumpVideoPreview() {
		// Does nothing when no clip exists, for example when nothing was recorded or a too-short
		// clip was deleted.
		if (strVideoPath == null || !new File(strVideoPath).exists()) {
			return;
		}
		Intent intent = new Intent(this, VideoPreviewActivity.class);
		intent.putExtra("video.path", strVideoPath);
		intent.putExtra("jump.flg", "video.record.jump");
		intent.putExtra("operate.action", strOperateFlg);
		startActivity(intent);
		// Finishes itself so that this screen is not left under the preview.
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_btn:
			finish();
			overridePendingTransition(0, R.anim.roll_down);
			break;
		case R.id.confirm_layout:
			// Stops first so the file is finished before the preview opens it. If nothing is
			// recording, stopRecord does nothing, and a file from an earlier press is used.
			stopRecord(RecorderState.SUCCESS);
			jumpVideoPreview();
			break;
		case R.id.camera_overturn_layout:
			// 录制中不能翻转摄像头
			if (recorderState != RecorderState.PRESS && Camera.getNumberOfCameras() > 1) {
				releaseCamera();
				cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
						? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
				openCamera();
			}
			break;
		case R.id.camera_icon:
			// 切换到拍照
			stopRecord(RecorderState.LOOSEN);
			releaseCamera();
			Intent camera = new Intent(this, WaterMarkCameraActivity.class);
			camera.putExtra("operate.action", strOperateFlg);
			startActivity(camera);
			finish();
			overridePendingTransition(R.anim.changing_over_anim, 0);
			break;
		case R.id.album_video:
			// 从相册选择视频
			Intent album = new Intent(this, ChoiseAlbumVideo.class);
			album.putExtra("jump.flg", "video.record.jump");
			album.putExtra("operate.action", strOperateFlg);
			// Unlike the other transitions, this one leaves the activity open under the album
			// screen.
			startActivity(album);
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen ends any running recording; the camera itself is released in
		// surfaceDestroyed.
		stopRecord(RecorderState.LOOSEN);
	}
}
