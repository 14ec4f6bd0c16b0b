/*
 * A horizontal ruler picker: ticks 9dp apart, one per value from START_STATURE to END_STATURE,
 * scroll under a fixed pointer at the view's centre, and the value under the pointer is sent to a
 * listener as text with one decimal digit. Setters must run before the first draw, because onDraw
 * builds the Segment list once from the range and then centres segment index under the pointer.
 * Touch events change the shared offset disX and set selectTxt. Each onDraw redraws the ticks
 * shifted by disX and reports selectTxt to the listener.
 */
package com.syrotor.activitys.celendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.utils.MathUtils;
import com.syrotor.utils.OtherToolsUtil;

import java.util.ArrayList;

public class DividingRulerView extends View {

	private Context mContext;
	// 起始体重,终止体重
	private int START_STATURE = 0, END_STATURE = 3000;
	/**
	 * Segment i covers pixels i*9dp to (i+1)*9dp before the disX shift; it is filled only while
	 * drawing, so touch code sees an empty list before the first draw.
	 */
	private ArrayList<Segment> points = new ArrayList<Segment>();

	// 屏幕宽度，高度，中间位置，上一个移动的X的位置，终止点和起始点的文字宽度放大后，终止点不在屏幕正中央的偏移量
	private int mWidth, mHeight, mMiddle, lastX, disX = 0;
	/**
	 * Set by ACTION_UP and ACTION_MOVE when a usable segment lies under the centre; if it stays
	 * false on ACTION_UP, the ruler gets clamped to its ends.
	 */
	private boolean isFindPoints;// 是否中心点已找到

	// 普通的Paint和被选中的Paint
	private Paint mTxtPaint, mLinePaint,mLinePaint01, mSelectPaint;
	private String text, unit;
	private UpdateWeightListener uListener;
	private Bitmap icon;
	private int startx;
	/**
	 * Segment index centred on the first draw; the initial value is START_STATURE + index.
	 */
	private int index;
	private String selectTxt;
	/**
	 * Makes setSelectNum's initial centring run only once.
	 */
	private boolean isFirst = true;

	// 回调时当前获得体重的文字
	public static interface UpdateWeightListener {
		public void onUpdate(String selected);
	}

	/***
	 * 设置起始身高和终止身高
	 *
	 * @param startLine
	 * @param endLine
	 */
	public void setStartEndLine(int startLine, int endLine) {
		START_STATURE = startLine;
		END_STATURE = endLine;
	}

	/**
	 * 设置高度文本显示
	 *
	 * @param text
	 *            ;
	 */
	public void settext(String text, String unit) {
		this.text = text;
		this.unit = unit;
	}

	public void setSelectStartX(int startx) {
		this.startx = startx;
	}

	public void setindex(int index) {
		this.index = index;
	}

	/**
	 * 设置身高变化监听
	 *
	 * @param uListener
	 */
	public void setuListener(UpdateWeightListener uListener) {
		this.uListener = uListener;
	}

	public DividingRulerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// 初始化所有的Paint
		initTxtPaint();
		initLinePaint();
		getIcon();
	}

	private void initTxtPaint() {
		mTxtPaint = new Paint();
		// Text sizes are given in sp and turned into pixels with the screen density.
		float scale = getContext().getResources().getDisplayMetrics().density;
		mTxtPaint.setTextSize(MathUtils.sp2px((float) 12, scale));
		mTxtPaint.setColor(Color.BLACK);
		mSelectPaint = new Paint();
		mSelectPaint.setTextSize(MathUtils.sp2px((float) 20, scale));
		mSelectPaint.setColor(Color.BLACK);
	}

	@SuppressLint("ResourceAsColor")
	private void initLinePaint() {
		mLinePaint = new Paint();
		mLinePaint.setColor(mContext.getResources().getColor(
				R.color.statureviews));
		mLinePaint.setAntiAlias(true);
		mSelectPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mLinePaint.setStrokeWidth(OtherToolsUtil.dip2px(mContext, 1.0f));

		mLinePaint01 = new Paint();
		mLinePaint01.setColor(Color.BLACK);
		mLinePaint01.setAntiAlias(true);
		mSelectPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mLinePaint01.setStrokeWidth(OtherToolsUtil.dip2px(mContext, 1.0f));
	}

	@SuppressWarnings({ "static-access" })
	private void getIcon() {

		SportQApplication.getInstance().getUserInfoEntiy().getSex();
		icon = BitmapFactoryInstrumentation.decodeResource(getResources(),
				R.drawable.weight_pointer);

		int width = icon.getWidth();
		int height = icon.getHeight();
		// 设置想要的大小
		int newWidth = OtherToolsUtil.dip2px(mContext, 14.0f);
		int newHeight = OtherToolsUtil.dip2px(mContext, 11.0f);
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		icon = Bitmap.createBitmap(icon, 0, 0, width, height, matrix, true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.WHITE);
		// 画布中心的小三角形
		canvas.drawBitmap(icon, mMiddle - icon.getWidth() / 2,
				OtherToolsUtil.dip2px(mContext, 0), null);
		canvas.save();
		// Shifting the canvas by disX scrolls the ticks without changing the stored segment
		// coordinates.
		canvas.translate(disX, 0);
		// 画布上所有的线
		drawLines(canvas);
		canvas.restore();
		canvas.save();
		// Runs after drawLines, because the first call needs points to be filled.
		setSelectNum();
		drawSelectTxt(canvas);
	}

	// 把当前选中的值回调给监听者
	private void drawSelectTxt(Canvas canvas) {
		// Called on each draw, so the listener may get the same text many times, and null before
		// any value is chosen.
		if (uListener != null)
			uListener.onUpdate(selectTxt);
	}

	// 画出刻度线
	private void drawLines(Canvas canvas) {
		// 从起始值到终止值，每个值画一条线，9dp为刻度距
		for (int i = 0; i <= END_STATURE - START_STATURE; i++) {
			// The loop draws END-START+1 ticks, while points keeps END-START segments, each
			// running from one tick to the next.
			int startX = i * OtherToolsUtil.dip2px(mContext, 9.0f), endX = (i + 1)
					* OtherToolsUtil.dip2px(mContext, 9.0f);
			if (points.size() < END_STATURE - START_STATURE) {
				Segment segment = new Segment(startX, endX);
				points.add(segment);
			}
			// Tick tops lie at a third of the height less 10dp, or less 16dp on every fifth value;
			// the bottoms lie at half the height less 17dp.
			int startY = mHeight / 3 - OtherToolsUtil.dip2px(mContext, 10.0f);
			// 每逢5的倍数刻度长一点
			if (i % 5 == 0) {
				startY = mHeight / 3 - OtherToolsUtil.dip2px(mContext, 16.0f);
			}
			canvas.drawLine(startX, startY, startX, mHeight / 2
					- OtherToolsUtil.dip2px(mContext, 17.0f), mLinePaint);

		}
	}

	// 根据当前X坐标，设置现在处于哪一个刻度上
	private void setSelectNum() {
		if (isFirst && points.size() > 0) {
			Segment segment = points.get(index);
			// Moves the nearer edge of segment index onto the centre; at 27px per tick and mMiddle
			// 540, index 400 starts at 10800, so disX becomes -10260.
			if (Math.abs(mMiddle - segment.getStartX()) <= Math.abs(mMiddle
					- segment.getEndX()))
				disX = mMiddle - segment.getStartX();
			else
				disX = mMiddle - segment.getEndX();
			selectTxt = getselect(START_STATURE + index);
			// Redraws with the new disX; isFirst is already false by then, so this runs once.
			invalidate();
		}
		isFirst = false;
	}

	private String getselect(int sele) {
		// Splits tenths into whole and decimal parts: 653 gives "65.3".
		return String.valueOf(sele / 10) + "."
				+ String.valueOf(sele % 10);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mWidth = MeasureSpec.getSize(widthMeasureSpec);
		mHeight = MeasureSpec.getSize(heightMeasureSpec);
		// Half the measured width is the pointer's x position, used for all hit tests.
		mMiddle = mWidth / 2;
	}

	@SuppressLint({ "ClickableViewAccessibility" })
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int x = (int) event.getX();
		switch (action) {
		case MotionEvent.ACTION_DOWN: // 按下
			// Each move applies the change since lastX, so the first move starts from the press
			// point.
			lastX = x;
			isFindPoints = false;
			break;
		// 抬起
		case MotionEvent.ACTION_UP:
			// 当移动快停下来的时候，找到除了开头和结尾的300个点后，中心点所在的体重点，把该点移动到中心位置
			for (int i = 300; i < points.size() - 300; i++) {
				Segment segment = points.get(i);
				if (mMiddle >= segment.getStartX() + disX
						&& mMiddle <= segment.getEndX() + disX) {
					int index = points.indexOf(segment);
					// When the start tick is nearer, adding mMiddle - start - disX puts the start
					// exactly at mMiddle; otherwise the end tick moves there and the value is the
					// next one.
					if (Math.abs(mMiddle - segment.getStartX() - disX) <= Math
							.abs(mMiddle - segment.getEndX() - disX)) {
						disX = disX
								+ Math.abs(mMiddle - segment.getStartX() - disX);
						lastX = lastX
								+ Math.abs(mMiddle - segment.getStartX() - disX);
						invalidate();
						selectTxt = getselect(START_STATURE + index);
					} else {
						disX = disX
								- Math.abs(mMiddle - segment.getEndX() - disX);
						lastX = lastX
								- Math.abs(mMiddle - segment.getEndX() - disX);
						invalidate();
						selectTxt = getselect(START_STATURE + index + 1);
					}

					isFindPoints = true;
					break;
				}
			}
			// 如果没找到，说明滑到了开头或者结尾，做一些处理
			if (!isFindPoints) {
				// 起始点重点是否过中心，如果过，把他拉正，终止点是否过中心，如果过，拉正
				int firstPStartX = points.get(300).getStartX() + disX;
				int endPEndX = points.get(points.size() - 301).getEndX() + disX;
				// The value at the end is END_STATURE - 300, because segment size-301 ends at tick
				// size-300, which is END-START-300.
				if (firstPStartX > mMiddle) {
					int dis = mMiddle - firstPStartX;
					disX += dis;
					lastX += dis;
					selectTxt = getselect(START_STATURE + 300);
				} else if (endPEndX < mMiddle) {
					int dis = mMiddle - endPEndX;
					disX += dis;
					lastX += dis;
					selectTxt = getselect(END_STATURE - 300);
				}
				invalidate();
			}
			break;
		// 移动
		case MotionEvent.ACTION_MOVE:
			int currentX = (int) event.getX();
			// 手指向右滑动，并且起始点未过中心
			if (currentX - lastX >= 0
					&& (points.get(300).startX + disX < mMiddle)) {
				disX += currentX - lastX;
				lastX = currentX;
				invalidate();
			}
			// 手指向左滑动，并且终止点未过中心
			else if (currentX - lastX <= 0
					&& (points.get(points.size() - 301).getEndX() + disX > mMiddle)) {
				disX += currentX - lastX;
				lastX = currentX;
				invalidate();
			}
			// 在移动的过程中，拿到当前X轴的体重
			for (int i = 300; i < points.size() - 300; i++) {
				Segment segment = points.get(i);
				if (mMiddle >= segment.getStartX() + disX
						&& mMiddle <= segment.getEndX() + disX) {
					int index = points.indexOf(segment);// 获取当前在的点
					// 离起点更近时选当前点，否则选下一个点
					if (Math.abs(mMiddle - segment.getStartX() - disX) <= Math
							.abs(mMiddle - segment.getEndX() - disX)) {
						disX += currentX - lastX;
						lastX = currentX;
						invalidate();
						selectTxt = getselect(START_STATURE + index);
					} else {
						disX += currentX - lastX;
						lastX = currentX;
						invalidate();
						selectTxt = getselect(START_STATURE + index + 1);
					}
					isFindPoints = true;
					break;
				}
			}
			break;
		}
		// All events are consumed, so the view keeps getting the move and up events of a gesture.
		return true;
	}

	/**
	 * Holds the pixel span between two neighbouring ticks; the coordinates do not include disX.
	 */
	class Segment {
		private int startX;
		private int endX;

		public Segment(int startX, int endX) {
			this.startX = startX;
			this.endX = endX;
		}

		public int getStartX() {
			return startX;
		}

		public int getEndX() {
			return endX;
		}
	}
}
