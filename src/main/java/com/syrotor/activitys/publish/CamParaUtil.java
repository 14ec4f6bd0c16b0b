/*
 * Lazily created shared helper that logs a camera's supported focus modes.
 */
package com.syrotor.activitys.publish;

import android.hardware.Camera;

import com.syrotor.utils.LogUtils;

import java.util.List;

/**
 * 相机参数工具类
 */
public class CamParaUtil {
	private static CamParaUtil myCamPara = null;

	private CamParaUtil() {
	}

	/**
	 * Made on first use; later calls return the same object.
	 */
	public static CamParaUtil getInstance() {
		if (myCamPara == null) {
			myCamPara = new CamParaUtil();
		}
		return myCamPara;
	}

	/**
	 * 打印支持的聚焦模式
	 */
	public void printSupportFocusMode(Camera.Parameters params) {
		List<String> focusModes = params.getSupportedFocusModes();
		StringBuilder modes = new StringBuilder();
		// A null list of modes logs an empty line instead of throwing.
		if (focusModes != null) {
			for (String mode : focusModes) {
				// Modes are joined with a space after each one, the last one included.
				modes.append(mode).append(" ");
			}
		}
		LogUtils.d("CamParaUtil", "支持的聚焦模式: " + modes);
	}
}
