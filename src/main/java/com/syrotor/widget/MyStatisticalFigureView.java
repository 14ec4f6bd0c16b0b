/*
 * Draws an animated bar chart from a list of [height, label] string pairs and turns taps and
 * horizontal swipes into listener callbacks. setXHValue copies the data and rounds the tallest
 * height up to the axis top value. onDraw then sizes bars and gaps from the view width and draws
 * grid lines, bars, y labels and x labels, in that order. Bars grow over 30 frames, each frame
 * calling invalidate until the counter is full. On release, onTouchEvent hit-tests the bars with
 * the same geometry that onDraw computed.
 */
package com.syrotor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syrotor.R;
import com.syrotor.activitys.celendar.CalendarAllSportTools;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图控件
 */
public class MyStatisticalFigureView extends View {
	Canvas canvas;
	/**
	 * Pixels kept free at the right edge: grid lines stop there, and the y labels are drawn 20 px
	 * into it.
	 */
	private int viewMarginright = 100;
	/**
	 * Value drawn as a full-height bar, set by getMaxValue to a multiple of 5, or of 5000 for
	 * large data; the y labels split it into five steps.
	 */
	private int topValue; //刻度最大值
	/**
	 * 存储数值源，string,string
	 */
	List<List<String>> xhValue = new ArrayList<List<String>>();
	private int numberData = 5; //显示柱体个数
	private int widthColumns = 50;// 柱体宽
	private int columnColor = R.color.gudong; //柱体颜色
	private int columnClickColor = R.color.garmin; //选中后颜色
	/**
	 * 1-based, matching what isClickOnColumns returns.
	 */
	private int columnClickNum = -1; //被选中的柱体 -1没有
	/**
	 * Added to every y coordinate, so the chart area starts this many pixels below the top of the
	 * view.
	 */
	public int columnToTopLength = 0; //柱体距顶点的高度
	/**
	 * Pixel height of a bar equal to topValue; onDraw recomputes it on each draw as view height
	 * minus columnToTopLength minus 50, which leaves room for the x labels.
	 */
	private int maxValue = 500; //自动计算后的最大值，对应的柱体高度最高
	private int widthBetween = 20; //柱体间距离
	private int mPaintTimes  = 0; //inval计数
	private int lineColumnColor = R.color.search_friend;//背景线颜色
	private int xyTextColor = R.color.calendarxytext; //xy轴文字颜色
	private int xTextSize = 20;//x文字size
	private int yTextSize = 20;//y文字size
	private int xTextDown = 35; //x距下距离
	private float rateAnimValue ; //单位动画向上升起高度 
	private static final int TOTAL_PAINT_TIMES = 30; //动画共调用次数
	private TouchActionListener listener;
	private boolean isTouchMove = false;
	private float[] actionDown = new float[2];
	private float[] actionUp = new float[2];
	private String slidingDirection;//滑动方向
	private static final int XMOVEDISLIMIT = 100;//X轴滑动
	private static final int YMOVEDISLIMIT = 250;//Y轴滑动
	private static final int RMOVEDISLIMIT = 20;//点击滑动
	private int isClickSuccess = 0;//1表示已点中柱体，动画结束后保持不再重绘
	Context context;

	public MyStatisticalFigureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.canvas = canvas; 
		maxValue = this.getHeight()-columnToTopLength-50;
		numberData = xhValue.size(); 
		// numberData is used as a divisor here and below, so nothing is drawn until xhValue
		// holds at least one entry.
		if(numberData == 0){
			return;
		}
		// Shrinks bars that would not fit: with width 400, margin 100 and 10 bars, each slot is 30
		// px, so widthColumns becomes 30 - 11 = 19 and keeps that value for later draws.
		if((this.getWidth()-viewMarginright)/numberData<=widthColumns){//柱体修正
			widthColumns = (this.getWidth()-viewMarginright)/numberData - (numberData+1);
		}
		// Splits the leftover width into numberData+1 equal gaps; in the example above, (300 -
		// 190) / 11 gives 10 px.
		widthBetween = (this.getWidth()-viewMarginright-numberData*widthColumns)/(numberData+1); //	修正 点间距离
		drawColumnLine(canvas); // 画背景线
		drawColumn(canvas, columnClickNum); //画柱体
		drawYvalue(canvas); //画y轴文字
		drawXvalue(canvas); //画x轴文字
	}
	
	/**
	 * 画柱状图柱体
	 */
	private void drawColumn(Canvas canvas, int columnClickNum){
		Paint paint = new Paint();
		paint.setColor(context.getResources().getColor(columnColor));
		Paint paintClick = new Paint();
		paintClick.setColor(context.getResources().getColor(columnClickColor));
		// While below 30, the counter advances one frame per draw. At 30 it stays only after a bar
		// has been tapped; otherwise it restarts at 0, so any later redraw replays the growth from
		// empty bars.
		if(mPaintTimes < TOTAL_PAINT_TIMES){
			mPaintTimes++;
		}else {		//连点
			if(isClickSuccess != 1){
				mPaintTimes = 0;
			}else {
				mPaintTimes = 30;
			}
		}
		// Height example: value 250, topValue 500, maxValue 400 at frame 15 gives
		// 250*400/500/30*15 = 100 px.
		for (int i = 0; i < numberData; i++) {
			// The height at index 0 is scaled to pixels against the current maxValue here. With 30
			// steps, the bar reaches its full height on the last frame.
			rateAnimValue = Float.valueOf(xhValue.get(i).get(0))*maxValue/topValue/TOTAL_PAINT_TIMES*mPaintTimes;
			// i is 0-based while the selection is 1-based. Bar i starts after i+1 gaps and i bar
			// widths, and its bottom is the chart baseline.
			if(columnClickNum == (i+1)){
				canvas.drawRect(widthBetween*(i+1)+widthColumns*i,
							maxValue-rateAnimValue+columnToTopLength,
							widthBetween*(i+1)+widthColumns*(i+1),
							maxValue+columnToTopLength, paintClick);
			}else {
				canvas.drawRect(widthBetween*(i+1)+widthColumns*i,
							maxValue-rateAnimValue+columnToTopLength,
							widthBetween*(i+1)+widthColumns*(i+1),
							maxValue+columnToTopLength, paint);
			}
			// Each bar gets a 3 px baseline in the selected color, whether or not it is selected.
			paintClick.setStrokeWidth(3);
			canvas.drawLine(widthBetween*(i+1)+widthColumns*i, maxValue+columnToTopLength, 
					widthBetween*(i+1)+widthColumns*(i+1), maxValue+columnToTopLength, paintClick);
		}
		if(mPaintTimes < TOTAL_PAINT_TIMES){
			invalidate();
		}
	}
	
	/**
	 * 绘制Y轴背景线
	 * @param canvas
	 */
	private void drawColumnLine(Canvas canvas){
		Paint paint = new Paint();
		paint.setColor(context.getResources().getColor(lineColumnColor));
		paint.setStrokeWidth(2);
		paint.setAntiAlias(true);  
		paint.setStyle(Paint.Style.STROKE); 
		// Four lines at fifths of the chart height (integer division); no line is drawn at the top
		// or at the baseline.
		for (int i = 1; i < 5; i++) {
			canvas.drawLine(0, maxValue/5*i+columnToTopLength, this.getWidth()-viewMarginright, maxValue/5*i+columnToTopLength, paint);
		}
	}
	
	/**
	 * 绘制y轴文字
	 * @param canvas
	 */
	private void drawYvalue(Canvas canvas){
		Paint paint = new Paint(); 
		paint.setColor(context.getResources().getColor(xyTextColor));
		paint.setTextSize(yTextSize);
		paint.setAntiAlias(true); 
		// Five labels, from 4/5 of topValue down to 0 at the baseline, on the grid rows; the +10
		// pushes the text down towards its line.
		for (int i = 1; i < 6; i++) {
			// Once a step exceeds 999, labels switch to thousands: topValue 10000 gives 8k, 6k,
			// 4k, 2k, 0k.
			if(topValue/5<=999){
				canvas.drawText(String.valueOf(topValue/5*(5-i)), this.getWidth()-viewMarginright+20, maxValue/5*i+columnToTopLength+10, paint);
			}else {
				canvas.drawText(String.valueOf(topValue/5000*(5-i))+"k", this.getWidth()-viewMarginright+20, maxValue/5*i+columnToTopLength+10, paint);
			}
		}
	}
	
	/**
	 * 绘制x轴文字
	 * @param canvas
	 */
	private void drawXvalue(Canvas canvas){
		Paint paint = new Paint(); 
		paint.setColor(context.getResources().getColor(xyTextColor));
		paint.setTextSize(xTextSize);
		paint.setAntiAlias(true); 
		for (int i = 0; i < xhValue.size(); i++) {
			String xValueStr = xhValue.get(i).get(1);
			// The x expression equals the bar centre, widthBetween + (widthBetween+widthColumns)*i
			// + widthColumns/2, minus half the text width, so each label is centred under its bar
			// up to integer rounding.
			canvas.drawText(xValueStr, 
					 widthBetween/2+(widthBetween+widthColumns)*(i)+(widthBetween+widthColumns)/2-paint.measureText(xValueStr)/2,//x轴方向位置，根据文字长度来动态设置
					maxValue+xTextDown+columnToTopLength, paint);
		}
	}
	
	/**
	 * 对数据进行处理
	 * @param list
	 * @return
	 */
	private List processData(List<List<String>> list){
		List<String> listH = new ArrayList<String>();//提取出所有高度值，为计算最大高度而准备
		for (int i = 0; i < list.size(); i++) {
			listH.add(list.get(i).get(0));
		}
		topValue = getMaxValue(listH);//获取到最大数值
		// xhValue is refilled in place and returned; anything past index 1 of an input entry is
		// dropped.
		xhValue.clear();
		for (int i = 0; i < list.size(); i++) {
			List<String> listValue = new ArrayList<String>();
			// Heights are kept as given and scaled against maxValue when drawn, so data set before
			// the first layout matches the real height.
			listValue.add(list.get(i).get(0));
			listValue.add(list.get(i).get(1));
			xhValue.add(listValue);
		}
		return xhValue;
	}
	
    /**运动分析x/y刻度计算 最合理最大值
     * 同时求x/y计算后再除5要能整除，即余数不能为正数 所以规定刻度最小单位为5
     * @param value
     * @return
     */
    public int getMaxValue(List<String> value){
    	// Needs at least one entry, because index 0 is read before the loop.
    	int maxNum = CalendarAllSportTools.MathRoundUp(value.get(0));//有些取出来的是小数，但都是正数，四舍五入
    	int minNum = 0;
		// On the last pass minNum keeps the previous entry, which has already been counted;
		// heights 12, 23, 7 give 23.
		for (int i = 0; i < value.size(); i++) {
			if(i+1 < value.size()){
				minNum = CalendarAllSportTools.MathRoundUp(value.get(i+1));
			}
			maxNum = Math.max(maxNum, minNum);
		}
		int remainderNum = maxNum%5;//5的余数
		// Rounding to a multiple of 5 keeps the five y steps whole: 23 becomes 25. A maximum of 0
		// becomes 5, so topValue stays a nonzero divisor in drawColumn.
		int maxTop = remainderNum != 0?maxNum+(5-remainderNum):maxNum;//余数不为0说明不能被五整除，则向上补齐到5的倍数
		if(maxTop == 0){
			maxTop = 5;
		}
		//数值超过1k(即要显示多位整数)，则最小单位为5000 
		if(maxTop/5 > 999){
			remainderNum = maxNum%5000;
			maxTop = maxNum+(5000-remainderNum);
		}
		return maxTop;
    }
    
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			actionDown[0] = event.getX();
			actionDown[1] = event.getY();
			// Only a gesture that has at least one ACTION_MOVE can count as a swipe.
			isTouchMove = false;
			break;
		case MotionEvent.ACTION_MOVE:
			isTouchMove = true;
			break;
		case MotionEvent.ACTION_UP:
			actionUp[0] = event.getX();
			actionUp[1] = event.getY();
			touchEventOperations(event);
			break;
		default:
			break;
		}
		// Consuming every action keeps the gesture coming through to ACTION_UP.
		return true;
	}

	private void touchEventOperations(MotionEvent event){
		float x1 = actionDown[0];
		float y1 = actionDown[1];
		float x2 = actionUp[0];
		float y2 = actionUp[1];
		//点击的话，画图
		if(Math.pow(Math.abs(x2-x1), 2)+Math.pow(Math.abs(y2-y1), 2) < Math.pow(RMOVEDISLIMIT, 2)){
			columnClickNum = isClickOnColumns(event.getX(), event.getY());
			// Only a hit redraws. With isClickSuccess at 1, drawColumn holds the counter at 30, so
			// bars stay full and the tapped one is highlighted. A miss sets columnClickNum to -1
			// without redrawing, and the listener still gets -1.
			if(columnClickNum != -1){
				isClickSuccess = 1;
				this.invalidate();
			}
			if(listener != null){
				listener.onClickAction(columnClickNum);
			}
		}else {
			if(isTouchMove){
				// A swipe needs over 100 px of horizontal and under 250 px of vertical travel: 120
				// px right with 30 px down reports "right".
				if(x1 != x2 && y1 != y2 && Math.abs(x1- x2) > XMOVEDISLIMIT && Math.abs(y1- y2) < YMOVEDISLIMIT){
					if(x1 < x2){
						slidingDirection = "right";
						if(listener != null && !StringUtils.isNull(slidingDirection)){
							listener.onTouchAction(slidingDirection);
						}
					}else {
						slidingDirection = "left";
						if(listener != null && !StringUtils.isNull(slidingDirection)){
							listener.onTouchAction(slidingDirection);
						}
					}
				}
			}
		}
	}
	
	private int isClickOnColumns(float x, float y){
		int clickColumnNum = -1;//-1没有点到柱体
		for (int i = 0; i < numberData; i++) {
			// These are the same bar edges that drawColumn uses; the y test accepts any point
			// above the baseline, not just the filled part of the bar.
			if(widthBetween*(i+1)+widthColumns*i <= x && x<= (widthBetween+widthColumns)*(i+1)){//判断x值
				if(y > 0 && y < maxValue+columnToTopLength){//判断y值
					clickColumnNum = i+1; //柱体序号从1开始
					break;
				}
			}
		}
		return clickColumnNum;
	}
	
	/**
	 * Lets the next draws replay the growth animation; this method does not call invalidate.
	 */
	public void setXHValue(List<List<String>> xhvalue){
		isClickSuccess = 0;
		this.xhValue = processData(xhvalue);
	}

	/**
	 * Takes a color resource id, which is resolved with getColor at draw time.
	 */
	public void setColumnColor(int columnColor) {
		this.columnColor = columnColor;
	}


	/**
	 * onDraw may shrink this value when the bars do not fit.
	 */
	public void setWidthColumns(int widthColumns) {
		this.widthColumns = widthColumns;
	}


	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	/**
	 * 1-based bar index, or -1 for none; it shows on the next draw.
	 */
	public void setColumnClickNum(int columnClickNum) {
		this.columnClickNum = columnClickNum;
	}

	public void setColumnClickColor(int columnClickColor) {
		this.columnClickColor = columnClickColor;
	}
	
	/**
	 * 用set/get获取操作
	 * @return TouchActionListener
	 */
	public TouchActionListener getListener() {
		return listener;
	}

	/**
	 * May be null, since the touch code checks before each call.
	 */
	public void setListener(TouchActionListener listener) {
		this.listener = listener;
	}

	/**
	 * 触屏操作监听事件
	 */
	public interface TouchActionListener{
		/**
		 * 点击某个具体的柱体
		 * @param columnIndex
		 */
		public void onClickAction(int columnIndex);
		
		/**
		 * 左右滑动操作
		 * @param slidingDirection
		 */
		public void onTouchAction(String slidingDirection);
	}
	
}
