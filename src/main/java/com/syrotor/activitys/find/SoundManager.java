/*
 * Wraps a SoundPool on the music stream that mixes up to four sounds at once. A raw resource is
 * loaded once, and the returned id is passed to play.
 */
package com.syrotor.activitys.find;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * 训练报数、提示语音的播放管理（raw/sound_*）
 */
public class SoundManager {

	/**同时播放的最大音频数*/
	private static final int MAX_STREAMS = 4;
	private Context context;
	private SoundPool soundPool;

	public SoundManager(Context mContext) {
		context = mContext;
		soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
	}

	/**
	 * 加载音频
	 * @param resId raw资源ID
	 * @return 播放用的音频ID
	 */
	public int load(int resId) {
		// SoundPool loads asynchronously, so playing an id right after load may give no sound.
		return soundPool.load(context, resId, 1);
	}

	/**
	 * 播放音频
	 * @param soundId load返回的音频ID
	 */
	public void play(int soundId) {
		// 音量随媒体音量（STREAM_MUSIC）
		soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
	}
}
