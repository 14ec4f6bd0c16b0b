/*
 * Draws a circular progress indicator: a full rim circle plus a bar arc. The arc either spins as a
 * fixed 90-degree segment or sweeps clockwise from 12 o'clock to show a value from 0 to 1. onDraw
 * advances the arc by the time elapsed since the previous frame and calls invalidate until the
 * motion is done, so redraws drive the animation rather than a timer. spin, stopSpinning and
 * setProgress switch modes and reset the frame clock, and an optional colour mode picks the bar
 * colour from the current progress.
 */
package com.syrotor.imageCache;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.syrotor.R;

/**
 * 圆形进度轮：spin() 后不停旋转（加载中），setProgress(0~1) 显示确定进度。
 * 属性见 R.styleable.ProgressWheel。
 */
public class ProgressWheel extends View {
	private int circleRadius = 28;
	private int barWidth = 4;
	private int rimWidth = 4;
	private int barColor = 0xAA000000;
	private int rimColor = 0x00FFFFFF;
	private boolean fillRadius = false;
	// 每秒转过的圈数
	private float spinSpeed = 230.0f / 360.0f;
	/**
	 * Uptime of the last frame; 0 makes the next frame's step zero.
	 */
	private long lastTimeAnimated = 0;
	private float mProgress = 0.0f;
	private float mTargetProgress = 0.0f;
	private boolean isSpinning = false;
	// 1: BMI 环，2: 体脂环，按进度换颜色
	private int changColorFlg = 0;
	private Paint barPaint = new Paint();
	private Paint rimPaint = new Paint();
	private RectF circleBounds = new RectF();

	public ProgressWheel(Context context) {
		super(context);
		setupPaints();
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel);
		float density = getResources().getDisplayMetrics().density;
		// Default sizes are in dp and are scaled to pixels before serving as attribute fallbacks;
		// at density 2 the radius becomes 56 and both widths 8.
		barWidth = (int) (barWidth * density);
		rimWidth = (int) (rimWidth * density);
		circleRadius = (int) (circleRadius * density);
		circleRadius = (int) a.getDimension(R.styleable.ProgressWheel_matProg_circleRadius, circleRadius);
		fillRadius = a.getBoolean(R.styleable.ProgressWheel_matProg_fillRadius, false);
		barWidth = (int) a.getDimension(R.styleable.ProgressWheel_matProg_barWidth, barWidth);
		rimWidth = (int) a.getDimension(R.styleable.ProgressWheel_matProg_rimWidth, rimWidth);
		spinSpeed = a.getFloat(R.styleable.ProgressWheel_matProg_spinSpeed, spinSpeed);
		barColor = a.getColor(R.styleable.ProgressWheel_matProg_barColor, barColor);
		rimColor = a.getColor(R.styleable.ProgressWheel_matProg_rimColor, rimColor);
		if (a.getBoolean(R.styleable.ProgressWheel_matProg_progressIndeterminate, false)) {
			spin();
		}
		a.recycle();
		setupPaints();
	}

	private void setupPaints() {
		barPaint.setColor(barColor);
		barPaint.setAntiAlias(true);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(barWidth);
		rimPaint.setColor(rimColor);
		rimPaint.setAntiAlias(true);
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(rimWidth);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Preferred size is the diameter plus two bar widths, plus padding; resolveSize then
		// applies the parent's measure spec.
		int size = circleRadius * 2 + barWidth * 2;
		setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setupBounds(w, h);
	}

	private void setupBounds(int w, int h) {
		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();
		if (!fillRadius) {
			int minValue = Math.min(w - paddingLeft - getPaddingRight(), h - getPaddingBottom() - paddingTop);
			// Diameter is capped at circleRadius*2 - barWidth*2, and the arc rect is inset by
			// barWidth again: radius 56 and bar 8 give diameter 96 and an 80-pixel rect centred in
			// the padded area.
			int circleDiameter = Math.min(minValue, circleRadius * 2 - barWidth * 2);
			int xOffset = (w - paddingLeft - getPaddingRight() - circleDiameter) / 2 + paddingLeft;
			int yOffset = (h - paddingTop - getPaddingBottom() - circleDiameter) / 2 + paddingTop;
			circleBounds = new RectF(xOffset + barWidth, yOffset + barWidth,
					xOffset + circleDiameter - barWidth, yOffset + circleDiameter - barWidth);
		} else {
			// fillRadius ignores circleRadius and uses the whole padded area less one bar width on
			// each side.
			circleBounds = new RectF(paddingLeft + barWidth, paddingTop + barWidth,
					w - getPaddingRight() - barWidth, h - getPaddingBottom() - barWidth);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawArc(circleBounds, 360, 360, false, rimPaint);
		long now = SystemClock.uptimeMillis();
		long delta = lastTimeAnimated == 0 ? 0 : now - lastTimeAnimated;
		lastTimeAnimated = now;
		// Step as a fraction of a turn: 16 ms at the default 230/360 turns per second is about
		// 0.0102, roughly 3.7 degrees.
		float deltaNormalized = delta * spinSpeed / 1000.0f;
		boolean mustInvalidate = false;
		if (isSpinning) {
			// 转动的弧，长度固定为 90 度
			mProgress = (mProgress + deltaNormalized) % 1.0f;
			// Canvas angles start at 3 o'clock, so -90 puts progress 0 at 12 o'clock.
			canvas.drawArc(circleBounds, mProgress * 360 - 90, 90, false, barPaint);
			mustInvalidate = true;
		} else {
			if (mProgress != mTargetProgress) {
				// Moves toward the target at spin speed and clamps so it never overshoots.
				mProgress = mProgress < mTargetProgress ? Math.min(mProgress + deltaNormalized, mTargetProgress)
						: Math.max(mProgress - deltaNormalized, mTargetProgress);
				mustInvalidate = true;
			}
			if (changColorFlg != 0) {
				barPaint.setColor(getChangColor(mProgress));
			}
			canvas.drawArc(circleBounds, -90, mProgress * 360, false, barPaint);
		}
		// Redraws continue while spinning, or until the target is reached.
		if (mustInvalidate) {
			invalidate();
		}
	}

	/**
	 * 体脂/BMI 环按进度由绿到黄再到红
	 */
	private int getChangColor(float progress) {
		// Green below 0.4 for flag 1 or below 0.35 for other flags, yellow below 0.7, red
		// otherwise; progress 0.38 is green for flag 1 but yellow for flag 2.
		if (progress < (changColorFlg == 1 ? 0.4f : 0.35f)) {
			return Color.rgb(0x5c, 0xd1, 0x7a);
		} else if (progress < 0.7f) {
			return Color.rgb(0xf7, 0xb8, 0x3c);
		}
		return Color.rgb(0xf2, 0x5a, 0x4e);
	}

	/**
	 * 开始旋转
	 */
	public void spin() {
		// Resets the clock so the first spinning frame does not count the time since the last
		// draw.
		lastTimeAnimated = SystemClock.uptimeMillis();
		isSpinning = true;
		invalidate();
	}

	/**
	 * 停止旋转
	 */
	public void stopSpinning() {
		isSpinning = false;
		mProgress = 0.0f;
		mTargetProgress = 0.0f;
		invalidate();
	}

	/**
	 * @param progress 0~1
	 */
	public void setProgress(float progress) {
		if (isSpinning) {
			// Leaving spin mode restarts the arc from 0 so it grows toward the target.
			mProgress = 0.0f;
			isSpinning = false;
		}
		if (progress > 1.0f) {
			progress = 1.0f;
		} else if (progress < 0) {
			progress = 0;
		}
		if (progress == mTargetProgress) {
			return;
		}
		mTargetProgress = progress;
		// A fresh timestamp keeps idle time before this call from counting as movement.
		lastTimeAnimated = SystemClock.uptimeMillis();
		invalidate();
	}

	public void setCircleRadius(int circleRadius) {
		this.circleRadius = circleRadius;
		// Only remeasures; the arc rect is rebuilt when onSizeChanged runs.
		requestLayout();
	}

	public void setBarWidth(int barWidth) {
		this.barWidth = barWidth;
		setupPaints();
		// Bounds are recomputed because the arc inset depends on barWidth.
		setupBounds(getWidth(), getHeight());
		invalidate();
	}

	public void setRimWidth(int rimWidth) {
		this.rimWidth = rimWidth;
		setupPaints();
		invalidate();
	}

	/**
	 * @param rimColor 底环颜色
	 * @param alpha 底环透明度 0~255
	 */
	public void setRimColor(int rimColor, int alpha) {
		this.rimColor = rimColor;
		setupPaints();
		// Alpha is applied after setupPaints because setColor there replaces the paint's alpha
		// with the colour's own.
		rimPaint.setAlpha(alpha);
		invalidate();
	}

	public void setSpinSpeed(float spinSpeed) {
		// Takes effect on the next frame; no redraw is requested.
		this.spinSpeed = spinSpeed;
	}

	public void setChangColorFlg(int changColorFlg) {
		this.changColorFlg = changColorFlg;
	}
}
