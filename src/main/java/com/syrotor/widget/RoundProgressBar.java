/*
 * Draws a background circle, an optional centred percentage and a progress arc that starts at the
 * top and runs clockwise, all with one reused Paint. Colours, sizes, max, text visibility and
 * style come from XML attributes when the view is inflated, and from the field defaults otherwise.
 * setProgress clamps to max and requests a redraw from any thread.
 */
package com.syrotor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.syrotor.R;

/**
 * 圆环进度条：底环 roundColor，进度环 roundProgressColor，可在中间显示百分比。
 * style 0 为圆环，1 为实心扇形。属性见 R.styleable.RoundProgressBar。
 */
public class RoundProgressBar extends View {
	public static final int STROKE = 0;
	public static final int FILL = 1;
	private Paint paint = new Paint();
	private int roundColor = Color.LTGRAY;
	private int roundProgressColor = Color.GREEN;
	private int textColor = Color.GREEN;
	private float textSize = 15;
	private float roundWidth = 5;
	private int max = 100;
	private int progress;
	private boolean textIsDisplayable = true;
	private int style = STROKE;

	public RoundProgressBar(Context context) {
		super(context);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, roundColor);
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, roundProgressColor);
		textColor = a.getColor(R.styleable.RoundProgressBar_textColor, textColor);
		textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, textSize);
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, roundWidth);
		max = a.getInteger(R.styleable.RoundProgressBar_max, max);
		textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, textIsDisplayable);
		style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centre = getWidth() / 2;
		// The ring is inset by half its stroke, so width 100 with stroke 10 gives centre 50 and
		// radius 45. Only the width is used, so a square view is assumed.
		int radius = (int) (centre - roundWidth / 2);
		paint.setAntiAlias(true);
		paint.setColor(roundColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		canvas.drawCircle(centre, centre, radius, paint);

		// For example, progress 33 of max 200 gives 16.5, which truncates to 16%. A max of 0 gives
		// 0 instead of dividing by zero.
		int percent = max == 0 ? 0 : (int) (((float) progress / (float) max) * 100);
		// The text appears only in ring style and stays hidden at 0%.
		if (textIsDisplayable && percent != 0 && style == STROKE) {
			paint.setStrokeWidth(0);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			float textWidth = paint.measureText(percent + "%");
			// The baseline is moved down by half the text size, which roughly centres the text
			// vertically.
			canvas.drawText(percent + "%", centre - textWidth / 2, centre + textSize / 2, paint);
		}

		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundProgressColor);
		RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
		// The same 33 of 200 gives a 59.4 degree sweep.
		float sweep = max == 0 ? 0 : 360f * progress / max;
		if (style == FILL) {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			if (progress != 0) {
				// In fill style the arc is a wedge joined to the centre, and nothing is drawn at
				// zero progress.
				canvas.drawArc(oval, -90, sweep, true, paint);
			}
		} else {
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawArc(oval, -90, sweep, false, paint);
		}
	}

	public synchronized int getMax() {
		return max;
	}

	public synchronized void setMax(int max) {
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	public synchronized int getProgress() {
		return progress;
	}

	/**
	 * 可在非界面线程调用
	 */
	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > max) {
			progress = max;
		}
		this.progress = progress;
		postInvalidate();
	}
}
