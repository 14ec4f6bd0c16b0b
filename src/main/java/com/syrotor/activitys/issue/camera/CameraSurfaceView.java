/*
 * A plain SurfaceView whose only addition is getSurfaceHolder, which returns the holder the camera
 * preview is bound to; the surface must exist before the preview starts.
 */
package com.syrotor.activitys.issue.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 相机预览的SurfaceView，预览由CameraInterface.doStartPreview画到它的SurfaceHolder上
 */
public class CameraSurfaceView extends SurfaceView {

	public CameraSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SurfaceHolder getSurfaceHolder() {
		return getHolder();
	}
}
