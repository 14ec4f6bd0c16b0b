/*
 * An image view that draws one watermark bitmap over its content, centred on first draw, which can
 * be dragged within the view or tapped. A touch that starts on the bitmap is consumed. Moving past
 * a 5-pixel threshold makes it a drag and sets the static moveAction flag. Releasing without a
 * drag calls the click listener.
 */
package com.syrotor.activitys.issue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 水印图层：盖在整张图片上，水印图片可以用手指拖动，点击水印时回调ImgOnClicklistener（删除水印）。
 * 拖动过水印后moveAction为true，保存图片时据此重新合成。
 */
public class TouchImageView extends ImageView {
	/** 水印是否被拖动过 */
	public static boolean moveAction = false;
	private Bitmap wmBitmap;
	private ImgOnClicklistener listener;
	/**
	 * Negative means not yet placed; onDraw centres the mark once the view has a size.
	 */
	private float wmLeft = -1;
	private float wmTop = -1;
	private float lastX, lastY;
	private boolean touchOnMark = false;
	private boolean moved = false;

	/** 点击水印的回调 */
	public interface ImgOnClicklistener {
		public void onClick();
	}

	public TouchImageView(Context context, Bitmap bitmap, Boolean checkShape, ImgOnClicklistener listener) {
		super(context);
		this.wmBitmap = bitmap;
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (wmBitmap == null || wmBitmap.isRecycled()) {
			return;
		}
		// 初始位置在图片正中
		if (wmLeft < 0 || wmTop < 0) {
			// A 600 px wide view with a 100 px wide mark gives a left edge of 250.
			wmLeft = (getWidth() - wmBitmap.getWidth()) / 2f;
			wmTop = (getHeight() - wmBitmap.getHeight()) / 2f;
		}
		canvas.drawBitmap(wmBitmap, wmLeft, wmTop, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchOnMark = wmBitmap != null && x >= wmLeft && x <= wmLeft + wmBitmap.getWidth()
					&& y >= wmTop && y <= wmTop + wmBitmap.getHeight();
			moved = false;
			lastX = x;
			lastY = y;
			return touchOnMark || super.onTouchEvent(event);
		case MotionEvent.ACTION_MOVE:
			if (touchOnMark) {
				float dx = x - lastX;
				float dy = y - lastY;
				// Once moved is set, small steps also move the mark; before that, jitter of up to
				// 5 px is ignored so a tap stays a tap.
				if (moved || Math.abs(dx) > 5 || Math.abs(dy) > 5) {
					moved = true;
					moveAction = true;
					// 水印不能移出图片
					wmLeft = Math.max(0, Math.min(getWidth() - wmBitmap.getWidth(), wmLeft + dx));
					wmTop = Math.max(0, Math.min(getHeight() - wmBitmap.getHeight(), wmTop + dy));
					lastX = x;
					lastY = y;
					invalidate();
				}
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (touchOnMark) {
				// A tap counts only when no drag happened since the down event.
				if (!moved && listener != null) {
					listener.onClick();
				}
				touchOnMark = false;
				return true;
			}
			break;
		}
		return super.onTouchEvent(event);
	}
}
