/*
 * Extends the platform VideoView with a fixed display size, a looping setting that survives
 * preparation, and play-state callbacks. Its own prepared listener is installed on the superclass
 * and forwards to the caller's listener after capturing the player and applying looping. start and
 * pause notify the state listener unless the owning activity is finishing.
 */
package com.syrotor.activitys.issue;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

/**
 * 视频剪辑页的播放控件：可按视频比例设定显示宽高，播放/暂停时通知OnPlayStateListener，
 * 可从某一时间点开始播放选中的一段（loopDelayed）。
 */
public class VideoView extends android.widget.VideoView {
	private int vWidth = 0;
	private int vHeight = 0;
	private boolean looping = false;
	private MediaPlayer mMediaPlayer;
	private Activity mVideoPreview;
	private OnPlayStateListener mPlayStateListener;
	private MediaPlayer.OnPreparedListener mPreparedListener;

	/** 播放状态变化监听 */
	public interface OnPlayStateListener {
		public void onStateChanged(boolean isPlaying);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// super is called directly because this class overrides setOnPreparedListener so that it
		// only stores the caller's listener.
		super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mMediaPlayer = mp;
				// Applies a looping choice made before the player existed.
				mp.setLooping(looping);
				if (mPreparedListener != null) {
					mPreparedListener.onPrepared(mp);
				}
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 设定了视频显示宽高时按设定的大小显示
		if (vWidth > 0 && vHeight > 0) {
			// Both sizes must be positive; if either is 0, the platform's own measuring is used.
			setMeasuredDimension(vWidth, vHeight);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		mPreparedListener = l;
	}

	public void setOnPlayStateListener(OnPlayStateListener listener) {
		mPlayStateListener = listener;
	}

	/** 设定所在的剪辑页，页面关闭后不再通知播放状态 */
	public void setVideoPreview(Activity videoPreview) {
		mVideoPreview = videoPreview;
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
		if (mMediaPlayer != null) {
			// Applies at once when the player is already prepared; otherwise onPrepared applies it
			// later.
			mMediaPlayer.setLooping(looping);
		}
	}

	/**
	 * 从startTime（毫秒）开始播放，选中的时长duration（毫秒）由剪辑页计时后暂停
	 */
	public void loopDelayed(int startTime, int duration) {
		seekTo(startTime);
		start();
	}

	@Override
	public void start() {
		super.start();
		notifyPlayState(true);
	}

	@Override
	public void pause() {
		super.pause();
		notifyPlayState(false);
	}

	private void notifyPlayState(boolean isPlaying) {
		// If no activity was set, notifications always go through.
		if (mPlayStateListener != null && (mVideoPreview == null || !mVideoPreview.isFinishing())) {
			mPlayStateListener.onStateChanged(isPlaying);
		}
	}

	public void setvWidth(int vWidth) {
		this.vWidth = vWidth;
		// Requests a remeasure so onMeasure picks up the new size.
		requestLayout();
	}

	public void setvHeight(int vHeight) {
		this.vHeight = vHeight;
		requestLayout();
	}
}
