/*
 * Records microphone audio to an AMR-NB file through one shared MediaRecorder. getInstance sets
 * the output path, start creates the parent folder and begins recording, and stop ends and
 * releases the recorder. getAmplitude can be polled in between to read the volume.
 */
package com.syrotor.activitys.new_chatting.soundrecorder;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 私信语音录音（麦克风录成 amr 文件）
 */
public class AudioRecorder {

	/**
	 * One instance for the whole app; each getInstance call replaces its path.
	 */
	private static AudioRecorder mAudioRecorder;
	private MediaRecorder mRecorder;
	private String mPath;

	/**录音文件保存到 path*/
	public static AudioRecorder getInstance(String path) {
		if (mAudioRecorder == null) {
			mAudioRecorder = new AudioRecorder();
		}
		mAudioRecorder.mPath = path;
		return mAudioRecorder;
	}

	/**开始录音*/
	public void start() throws IOException {
		// Missing parent folders are created first, since MediaRecorder cannot open the file in a
		// folder that does not exist.
		File dir = new File(mPath).getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		mRecorder = new MediaRecorder();
		// The source, format, encoder, output, prepare and start steps must come in this order, or
		// MediaRecorder throws IllegalStateException.
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mRecorder.setOutputFile(mPath);
		// Can throw IOException, which is passed to the caller with the new recorder not yet
		// started.
		mRecorder.prepare();
		mRecorder.start();
	}

	/**结束录音*/
	public void stop() {
		if (mRecorder != null) {
			try {
				// stop can throw if almost nothing was recorded; finally still releases the
				// recorder and clears the field.
				mRecorder.stop();
			} finally {
				mRecorder.release();
				mRecorder = null;
			}
		}
	}

	/**上次取值以来的最大音量（0~32767）*/
	public double getAmplitude() {
		if (mRecorder != null) {
			return mRecorder.getMaxAmplitude();
		}
		// Returns 0 when no recording is running.
		return 0;
	}

}
