/*
 * Holds one shared system camera for taking photos. The expected order is doOpenCamera,
 * doStartPreview with a surface holder, then doTakePicture. Its JPEG callback writes the bytes to
 * a time-named file in external storage and passes the path to the current TakeListener.
 * doStopCamera releases the camera. Because the singleton holds the listener, the last non-null
 * listener given to getInstance receives every later photo.
 */
package com.syrotor.activitys.issue.camera;

import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;

import com.syrotor.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 相机操作类：打开、预览、拍照、关闭（单例）。相机就是系统的android.hardware.Camera。
 */
public class CameraInterface {
	private static final String TAG = "CameraInterface";
	private static CameraInterface mCameraInterface;
	private Camera mCamera;
	private Camera.Parameters mParams;
	/**
	 * Set when the preview starts and cleared after a picture or a stop; doTakePicture does
	 * nothing while it is false.
	 */
	private boolean isPreviewing = false;
	private TakeListener takeListener;

	/** 相机打开后回调 */
	public interface CamOpenOverCallback {
		public void cameraHasOpened();
	}

	/** 拍照完成回调，参数为照片的保存路径 */
	public interface TakeListener {
		public void onTakeSuccess(String tempPath);
	}

	private CameraInterface() {
	}

	/**
	 * 取得实例；传入的监听不为null时，作为下一次拍照的回调
	 */
	public static synchronized CameraInterface getInstance(TakeListener listener) {
		if (mCameraInterface == null) {
			mCameraInterface = new CameraInterface();
		}
		if (listener != null) {
			// A null listener keeps the previous one, so callers can fetch the instance without
			// replacing it.
			mCameraInterface.takeListener = listener;
		}
		return mCameraInterface;
	}

	/**
	 * 打开相机，完成后回调cameraHasOpened
	 */
	public void doOpenCamera(CamOpenOverCallback callback) {
		LogUtils.d(TAG, "Camera open....");
		// An already open camera is reused. If opening fails, mCamera stays null and the callback
		// is still invoked, so getmCamera can return null afterwards.
		if (mCamera == null) {
			try {
				mCamera = Camera.open();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		LogUtils.d(TAG, "Camera open over....");
		if (callback != null) {
			callback.cameraHasOpened();
		}
	}

	/**
	 * 开始预览，previewRate为屏幕高宽比
	 */
	public void doStartPreview(SurfaceHolder holder, float previewRate) {
		if (mCamera == null) {
			return;
		}
		// A running preview is stopped before its parameters and display surface are changed.
		if (isPreviewing) {
			mCamera.stopPreview();
		}
		try {
			mParams = mCamera.getParameters();
			// Continuous video focus is set only when the device lists it among its supported
			// modes.
			if (mParams.getSupportedFocusModes() != null && mParams.getSupportedFocusModes()
					.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
				mParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
			}
			mCamera.setParameters(mParams);
			// Rotates the preview 90 degrees for portrait display.
			mCamera.setDisplayOrientation(90);
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
			isPreviewing = true;
			// Read again after starting so that mParams reflects what the camera actually applied.
			mParams = mCamera.getParameters();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 停止预览，释放相机
	 */
	public void doStopCamera() {
		if (mCamera != null) {
			// Cleared before release so that no preview frames arrive afterwards.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			isPreviewing = false;
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * 拍照，照片保存后回调TakeListener
	 */
	public void doTakePicture() {
		if (isPreviewing && mCamera != null) {
			// Only the JPEG callback is given; the shutter and raw callbacks are null.
			mCamera.takePicture(null, null, mJpegPictureCallback);
		}
	}

	private final Camera.PictureCallback mJpegPictureCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			String tempPath = null;
			if (data != null) {
				File dir = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.sportq.camera/");
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// Each photo is named by the current time in milliseconds.
				File file = new File(dir, System.currentTimeMillis() + ".jpg");
				try {
					FileOutputStream fos = new FileOutputStream(file);
					try {
						fos.write(data);
					} finally {
						// The stream is closed even when the write fails; the path is set only
						// after a successful write.
						fos.close();
					}
					tempPath = file.getPath();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The camera stops its preview after takePicture, so the flag is cleared, and
			// doStartPreview is needed before another shot.
			isPreviewing = false;
			// There is no callback when the data was null or saving failed.
			if (takeListener != null && tempPath != null) {
				takeListener.onTakeSuccess(tempPath);
			}
		}
	};

	public Camera getmCamera() {
		return mCamera;
	}

	public void setmCamera(Camera mCamera) {
		this.mCamera = mCamera;
	}

	public Camera.Parameters getmParams() {
		return mParams;
	}

	public void setmParams(Camera.Parameters mParams) {
		this.mParams = mParams;
	}
}
