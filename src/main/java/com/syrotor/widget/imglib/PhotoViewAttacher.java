/*
 * Adds pinch zoom, drag, double-tap zoom, single tap and long press to an ImageView. It installs
 * itself as the view's touch listener and feeds every event to a scale detector and a gesture
 * detector. Zoom and drag build up in a supplementary matrix, which applyMatrix combines with a
 * base matrix captured from the view when it first leaves its normal scale type. The total zoom
 * mScale stays between 1 and 3; at 1 the view returns to the chosen scale type and the
 * supplementary matrix is cleared.
 */
package com.syrotor.widget.imglib;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 给 ImageView 加上双指缩放、拖动、单击和长按：单击回调 OnViewTapListener，长按回调 OnLongClickListener。
 */
public class PhotoViewAttacher implements View.OnTouchListener {
	private static final float MIN_SCALE = 1.0f;
	private static final float MAX_SCALE = 3.0f;
	private final ImageView mImageView;
	/**
	 * Image matrix the view had just before zooming began; zoom and pan are applied on top of it.
	 */
	private final Matrix mBaseMatrix = new Matrix();
	private final Matrix mSuppMatrix = new Matrix();
	/**
	 * Zoom relative to the unzoomed layout; dragging pans the image only while this is above
	 * MIN_SCALE.
	 */
	private float mScale = 1.0f;
	private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_CENTER;
	private OnViewTapListener mViewTapListener;
	private View.OnLongClickListener mLongClickListener;
	private final ScaleGestureDetector mScaleDetector;
	private final GestureDetector mGestureDetector;

	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}

	public PhotoViewAttacher(ImageView imageView) {
		mImageView = imageView;
		mImageView.setOnTouchListener(this);
		mScaleDetector = new ScaleGestureDetector(imageView.getContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float factor = detector.getScaleFactor();
						// Clamps the new total zoom, then rescales the step factor so the matrix
						// changes only by what the clamp allowed. For example, at 2.8 a factor of
						// 1.2 would give 3.36, which is clamped to 3, so the applied factor is 3 /
						// 2.8 ≈ 1.07.
						float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, mScale * factor));
						factor = target / mScale;
						mScale = target;
						mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
						applyMatrix();
						return true;
					}
				});
		mGestureDetector = new GestureDetector(imageView.getContext(),
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						if (mViewTapListener != null) {
							mViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
						}
						return true;
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						// 双击在原大与两倍之间切换
						float target = mScale > MIN_SCALE ? MIN_SCALE : 2.0f;
						// From scale 1 this scales by 2 around the tap point; from any larger zoom
						// it scales back to 1, and the matrix is then reset anyway.
						mSuppMatrix.postScale(target / mScale, target / mScale, e.getX(), e.getY());
						mScale = target;
						if (mScale == MIN_SCALE) {
							mSuppMatrix.reset();
						}
						applyMatrix();
						return true;
					}

					@Override
					public void onLongPress(MotionEvent e) {
						if (mLongClickListener != null) {
							mLongClickListener.onLongClick(mImageView);
						}
					}

					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
						if (mScale > MIN_SCALE) {
							// The distances are previous minus current position, so negating them
							// moves the image with the finger.
							mSuppMatrix.postTranslate(-distanceX, -distanceY);
							applyMatrix();
						}
						return true;
					}
				});
	}

	private void applyMatrix() {
		// At or below the minimum, layout goes back to the stored scale type instead of a matrix.
		if (mScale <= MIN_SCALE) {
			mImageView.setScaleType(mScaleType);
			mSuppMatrix.reset();
			return;
		}
		// 进入缩放时记下原来铺放图片的矩阵，之后在其上叠加缩放和拖动
		if (mImageView.getScaleType() != ImageView.ScaleType.MATRIX) {
			mBaseMatrix.set(mImageView.getImageMatrix());
			mImageView.setScaleType(ImageView.ScaleType.MATRIX);
		}
		// The displayed matrix is rebuilt each time as base followed by supplementary transforms,
		// so the base itself is never altered.
		Matrix display = new Matrix(mBaseMatrix);
		display.postConcat(mSuppMatrix);
		mImageView.setImageMatrix(display);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		// Returning true consumes every touch, so the ImageView's own touch handling is skipped;
		// taps reach callers only through the listeners set here.
		return true;
	}

	/**
	 * Sets the scale type restored whenever zoom returns to the minimum, and applies it now.
	 */
	public void setScaleType(ImageView.ScaleType scaleType) {
		mScaleType = scaleType;
		mImageView.setScaleType(scaleType);
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		mViewTapListener = listener;
	}

	public void setOnLongClickListener(View.OnLongClickListener listener) {
		mLongClickListener = listener;
	}
}
