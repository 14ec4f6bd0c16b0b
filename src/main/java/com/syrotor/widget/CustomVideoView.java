/*
 * VideoView that takes the full size it is offered and tells an optional listener about each
 * finger release.
 */
package com.syrotor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.VideoView;

/**
 * 铺满所给区域的 VideoView（不按视频比例留边），点击时回调 VideoClickListener
 */
public class CustomVideoView extends VideoView {
	private VideoClickListener listener;

	public interface VideoClickListener {
		public void videoOnClick();
	}

	public CustomVideoView(Context context) {
		super(context);
	}

	public CustomVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With a default of 0, getDefaultSize gives the spec size for EXACTLY and AT_MOST and
		// gives 0 for UNSPECIFIED. The video's aspect ratio is ignored.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP && listener != null) {
			listener.videoOnClick();
		}
		// The event still goes to VideoView, so its own touch handling is kept.
		return super.onTouchEvent(ev);
	}

	public void setListener(VideoClickListener listener) {
		this.listener = listener;
	}
}
