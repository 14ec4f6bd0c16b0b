/*
 * Runs one prepared external process to completion: its error stream is merged into its output,
 * every output line is logged, and the exit code is logged after the process ends.
 */
package com.syrotor.activitys.issue.video.record;

import com.syrotor.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 执行一条FFMPEG命令：启动进程，读完它的输出，等它结束
 */
public class VideoProcessRunnable implements Runnable {
	private final ProcessBuilder mProcessBuilder;

	public VideoProcessRunnable(ProcessBuilder pb) {
		mProcessBuilder = pb;
	}

	@Override
	public void run() {
		try {
			// Merging lets a single reader drain all output; an undrained stream can fill its
			// buffer and stall the process.
			mProcessBuilder.redirectErrorStream(true);
			Process process = mProcessBuilder.start();
			// Closing stdin tells the process that no input will come.
			process.getOutputStream().close();
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				LogUtils.d("ffmpeg", line);
			}
			reader.close();
			LogUtils.e("ffmpeg退出码", String.valueOf(process.waitFor()));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
