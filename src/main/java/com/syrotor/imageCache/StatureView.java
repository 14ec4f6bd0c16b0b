/*
 * Draws a horizontal ruler for picking a height value and reports the value under the centre line
 * through OnSelectStatureListener. drawLines puts a tick every 9 dp from START_STATURE to
 * END_STATURE and, during the first draws, records each gap between ticks as a Segment. On the
 * first draw setSelectNum sets the scroll offset disX so that the segment at index sits under
 * mMiddle. Touch moves shift disX by the finger delta and report the value under the centre; on
 * release the ruler snaps to the nearer tick. settext, setStartEndLine and setindex need to be
 * called before the first draw, because onDraw draws text and unit and reads index only then.
 */
package com.syrotor.imageCache;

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

public class StatureView extends View {

	private Context mContext;
	/** 起始身高 **/
	private int START_STATURE = 0;
	/** 结束身高 **/
	private int END_STATURE = 300;
	/** 存放所有的分段 **/
	private ArrayList<Segment> points = new ArrayList<Segment>();
	/** 表示移动的距离 **/
	private int disX = 0;
	/**
	 * Finger x of the previous event; move deltas are measured from it.
	 */
	private int lastX;
	/** 所有文字的画笔 **/
	private Paint mTxtPaint = new Paint();
	/** 线条的画笔 **/
	private Paint mLinePaint = new Paint();
	/** 线条1的画笔 **/
	private Paint mLinePaint01 = new Paint();
	/** 选中文字的画笔 **/
	private Paint mSelectPaint = new Paint();
	/** 小人的图案 **/
	private Bitmap icon;
	/** 线条中间的坐标 **/
	private int mMiddle;
	/** 宽度和高度 **/
	private int mWidth;
	private int mHeight;

	/** 选中的txt **/
	private String selectTxt;
	/** 第一个要显示的文本 **/
	private String text;
	/** 第二个要显示的文本 **/
	private String unit;

	/** 是否是第一次 **/
	private boolean isFirst = true;
	/** 选中文字x坐标的偏移 **/
	private int startx;

	/** 初始选中的索引 **/
	private int index;
	/** 是否找了点 **/
	private boolean isFindPoints;

	private OnSelectStatureListener listener;

	public void setListener(OnSelectStatureListener listener) {
		this.listener = listener;
	}

	/**
	 * The interval between two adjacent ticks, in unscrolled content coordinates. Hit tests add
	 * disX and are inclusive at both ends, so a point on a shared tick matches the lower segment
	 * first.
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

	/**
	 * Paints and the scaled icon are built once here, so the icon reflects the user's sex at
	 * construction time.
	 */
	public StatureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initTxtPaint();
		initLinePaint();
		getIcon();
	}

	private void initTxtPaint() {
		float density = getContext().getResources().getDisplayMetrics().density;
		mTxtPaint.setTextSize(MathUtils.sp2px(12, density));
		mTxtPaint.setColor(Color.BLACK);
		
		mSelectPaint.setTextSize(MathUtils.sp2px(20, density));
		mSelectPaint.setColor(Color.BLACK);
	}

	@SuppressLint("ResourceAsColor")
	private void initLinePaint() {
		mLinePaint.setColor(mContext.getResources().getColor(R.color.statureview));
		mLinePaint.setAntiAlias(true);
		mSelectPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mLinePaint.setStrokeWidth(OtherToolsUtil.dip2px(mContext, 1)); // 设置画笔宽度(上下两线条)
		
		mLinePaint01.setColor(Color.BLACK);
		mLinePaint01.setAntiAlias(true);
		mSelectPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mLinePaint01.setStrokeWidth(OtherToolsUtil.dip2px(mContext, 1)); // 设置画笔宽度(中间线)
	}

	private void getIcon() {
		// "1" selects one drawable and any other value the other; the result is then scaled to 14
		// by 11 dp. For example, an 84 px wide source with dip2px(14) returning 42 gives a width
		// scale of 0.5.
		String sex = SportQApplication.getInstance().getUserInfoEntiy().getSex();
		if ("1".equals(sex)) {
			icon = BitmapFactoryInstrumentation.decodeResource(getResources(),R.drawable.cervix_userinfo_nv);
		} else {
			icon = BitmapFactoryInstrumentation.decodeResource(getResources(),R.drawable.cervix_userinfo_nan);
		}
		int width = icon.getWidth();
		int height = icon.getHeight();
		int newWidth = OtherToolsUtil.dip2px(mContext, 14);
		int newHeight = OtherToolsUtil.dip2px(mContext, 11);
		float scaleWidth = (float) newWidth / width;
		float scaleHeight = (float) newHeight / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		icon = Bitmap.createBitmap(icon, 0, 0, width, height, matrix, true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Only drawLines runs inside the translated canvas, so the ruler scrolls with disX while
		// the labels, icon and selected value stay fixed. On the first pass setSelectNum computes
		// disX and calls invalidate, so the second pass draws the ruler already positioned.
		super.onDraw(canvas);
		// 画布的颜色背景
		canvas.drawColor(Color.WHITE);
		// 画文本
		drawText(canvas, text, unit);
		// 画图标
		canvas.drawBitmap(icon, mMiddle - icon.getWidth() / 2, OtherToolsUtil.dip2px(mContext, 7), null);
		canvas.save();
		canvas.translate(disX, 0);
		
		// 画线
		drawLines(canvas);
		
		canvas.restore();
		canvas.save();
		// 选中的身高
		setSelectNum();
		drawSelectTxt(canvas);
	}

	/**
	 * 画所有的文字
	 * 
	 * @param canvas
	 */
	private void drawText(Canvas canvas, String text, String unit) {
		// The ascent is negative, so this centres the text vertically on mHeight / 6; with mHeight
		// 300, ascent -30 and descent 8, the baseline is 50 + 11 = 61.
		int baseY = (int) (mHeight / 6 - (mTxtPaint.descent() + mTxtPaint
				.ascent()) / 2);
		// 第一个txt
		canvas.drawText(text, 0, baseY, mTxtPaint);
		mTxtPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		// 第二个txt
		int cmWidth = (int) mTxtPaint.measureText(unit);
		// Right-aligns the unit label with a 7 dp margin from the right edge.
		int startx = mWidth - OtherToolsUtil.dip2px(mContext, 7) - cmWidth;
		canvas.drawText(unit, startx, baseY, mTxtPaint);
	}

	/**
	 * 画出身高
	 * 
	 * @param canvas
	 */
	private void drawSelectTxt(Canvas canvas) {
		// 中间线条的X坐标
		// 保证输入图标在线条的上方居中
		int selectTxtWidth = (int) mSelectPaint.measureText(selectTxt);
		// The value is centred on the middle line and then moved left by startx. selectTxt has to
		// be set beforehand, which setSelectNum does on the first draw once points holds segments.
		int startX01 = mMiddle - selectTxtWidth / 2;
		
		// 选择的身高
		canvas.drawText(selectTxt, startX01 - startx, mHeight
				- OtherToolsUtil.dip2px(mContext, 15), mSelectPaint);
		
		mSelectPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
	}

	/**
	 * 画出所有的线条并生成存放每个分段起止坐标的数据
	 * 
	 * @param canvas
	 */
	private void drawLines(Canvas canvas) {

		// The loop draws range + 1 ticks but stores at most range segments; with 0 to 300 that is
		// 301 ticks and 300 segments. Every fifth tick starts higher, so it is drawn longer.
		for (int i = 0; i <= END_STATURE - START_STATURE; i++) {
			int startX = i * OtherToolsUtil.dip2px(mContext, 9);
			int endX = (i + 1) * OtherToolsUtil.dip2px(mContext, 9);
			// Segments are appended only while the list is shorter than the range, so later draws
			// reuse the coordinates recorded on the first draw.
			if (points.size() < END_STATURE - START_STATURE) {
				Segment p = new Segment(startX, endX);
				points.add(p);
			}
			int startY = mHeight / 3 + OtherToolsUtil.dip2px(mContext, 11);
			if (i % 5 == 0) {
				startY = mHeight / 3 + OtherToolsUtil.dip2px(mContext, 8) - OtherToolsUtil.dip2px(mContext, 3);
			}
			canvas.drawLine(startX, startY, startX, mHeight / 2 
					+ OtherToolsUtil.dip2px(mContext, 8), mLinePaint);
		}
	}

	/**
	 * 根据索引，定位每次操作坐标
	 */
	private void setSelectNum() {
		// Moves the nearer end of the chosen segment under the centre. With mMiddle 540 and
		// segments 27 px wide, index 170 spans 4590 to 4617; the start is nearer, so disX becomes
		// -4050. The label is START_STATURE + index whichever end is used, and index must be below
		// points.size().
		if (isFirst && points.size() > 0) {
			Segment p = points.get(index);
			if (Math.abs(mMiddle - p.getStartX()) <= Math.abs(mMiddle - p.getEndX())) {
				disX = mMiddle - p.getStartX();
			} else {
				disX = mMiddle - p.getEndX();
			}
			selectTxt = (START_STATURE + index) + "";
			invalidate();
		}
		isFirst = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The raw spec sizes are used as the drawing area, and mMiddle is the centre line that
		// every selection is measured against.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mWidth = MeasureSpec.getSize(widthMeasureSpec);
		mHeight = MeasureSpec.getSize(heightMeasureSpec);
		mMiddle = mWidth / 2;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// Every event is consumed. UP and MOVE read points.get(30), so points must already hold at
		// least 31 segments, which happens only after a draw with a range of 31 or more.
		int action = event.getAction();
		int x = (int) event.getX();
		
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			isFindPoints = false;
			break;
		case MotionEvent.ACTION_UP:
			// Only segments 30 to size - 31 can be selected, keeping 30 segments of margin at each
			// end. If the start is nearer, the value is START_STATURE + index; otherwise it is
			// index + 1, because a segment's end is the next tick. With the start at 530, the end
			// at 557 and the centre at 540, disX grows by 10 and the start lands on the centre.
			for (int i = 30; i < points.size() - 30; i++) {
				Segment p = points.get(i);
				if (mMiddle >= p.getStartX() + disX
						&& mMiddle <= p.getEndX() + disX) {
					int index = points.indexOf(p);
					// 滚动到线条起始距离比线条终点距离短的话
					if (Math.abs(mMiddle - p.getStartX() - disX) <= Math
							.abs(mMiddle - p.getEndX() - disX)) {
						disX += Math.abs(mMiddle - p.getStartX() - disX);
						lastX += Math.abs(mMiddle - p.getStartX() - disX);
						// 4.截取完成后重绘
						invalidate();
						
						selectTxt = (START_STATURE + index) + "";
						if (listener != null) {
							listener.onSelectStature((START_STATURE + index));
						}
					} else {
						disX -= Math.abs(mMiddle - p.getEndX() - disX);
						lastX -= Math.abs(mMiddle - p.getEndX() - disX);
						// 4.截取完成后重绘
						invalidate();
						if (listener != null) {
							listener.onSelectStature((START_STATURE + index + 1));
						}
						selectTxt = (START_STATURE + index + 1) + "";
					}
					isFindPoints = true;
					break;
				}
			}
			// The centre lies outside the selectable segments, so the ruler is clamped. It snaps
			// to the first selectable tick and reports START_STATURE + 30, or to the last and
			// reports END_STATURE - 30.
			if (!isFindPoints) {
				int firstPStartX = points.get(30).getStartX() + disX;
				int endPEndX = points.get(points.size() - 31).getEndX() + disX;
				if (firstPStartX > mMiddle) {
					int dis = (mMiddle - firstPStartX);
					disX += dis;
					lastX += dis;
					if (listener != null) {
						listener.onSelectStature((START_STATURE + 30));
					}
					selectTxt = (START_STATURE + 30) + "";
				} else if (endPEndX < mMiddle) {
					int dis = (mMiddle - endPEndX);
					disX += dis;
					lastX += dis;
					if (listener != null) {
						listener.onSelectStature((END_STATURE - 30));
					}
					selectTxt = (END_STATURE - 30) + "";
				}
				invalidate();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int currentX = (int) event.getX();
			
			// 3.平移
			if (currentX - lastX >= 0 && points.get(30).startX + disX < mMiddle) {
				disX += currentX - lastX;
				lastX = currentX;
			
				invalidate();
			} else if (currentX - lastX <= 0 && points.get(points.size() - 31).getEndX() + disX > mMiddle) {
				disX += currentX - lastX;
				lastX = currentX;
				invalidate();
			}
			

			// Reports the value under the centre on every move event, choosing index or index + 1
			// by the nearer end, just as on release.
			for (int i = 30; i < points.size() - 30; i++) {
				Segment p = points.get(i);
				if (mMiddle >= p.getStartX() + disX
						&& mMiddle <= p.getEndX() + disX) {
					
					int index = points.indexOf(p);
					// 滚动到线条起始距离比线条终点距离短的话
					if (Math.abs(mMiddle - p.getStartX() - disX) <= Math
							.abs(mMiddle - p.getEndX() - disX)) {
						disX += currentX - lastX;
						lastX = currentX;
						// 4.截取完成后重绘
						invalidate();
						
						selectTxt = (START_STATURE + index) + "";
						if (listener != null) {
							listener.onSelectStature((START_STATURE + index));
						}
					} else {
						disX += currentX - lastX;
						lastX = currentX;
						// 4.截取完成后重绘
						invalidate();
						if (listener != null) {
							listener.onSelectStature((START_STATURE + index + 1));
						}
						selectTxt = (START_STATURE + index + 1) + "";
					}
					isFindPoints = true;
					break;
				}
			}
			break;
		}
		return true;
	}

	/**
	 * 设置两个文本
	 * 
	 * @param text
	 * @param unit
	 */
	public void settext(String text, String unit) {
		this.text = text;
		this.unit = unit;
	}

	/**
	 * 设置选中文字x坐标的偏移
	 * 
	 * @param startx
	 */
	public void setSelectStartX(int startx) {
		// Extra leftward shift, in pixels, applied to the selected value's x position.
		this.startx = startx;
	}

	/**
	 * 设置线条起始点和结束点
	 * 
	 * @param startLine
	 * @param endLine
	 */
	public void setStartEndLine(int startLine, int endLine) {
		// Both ends need to be set before the first draw. Segments are only appended while the
		// list is shorter than the range, so a smaller range set later leaves the old segments in
		// place.
		START_STATURE = startLine;
		END_STATURE = endLine;
	}

	/**
	 * 设置索引，用于定位线条位置
	 * 
	 * @param index
	 */
	public void setindex(int index) {
		// Read only on the first draw and relative to START_STATURE; with start 0 and index 170,
		// the ruler opens showing "170".
		this.index = index;
	}

	/**
	 * 回调接口
	 */
	public interface OnSelectStatureListener {
		/**
		 * Receives the absolute value, that is START_STATURE plus the selected offset, and is
		 * called on every move and release that finds a value.
		 */
		public void onSelectStature(int stature);
	}
}
