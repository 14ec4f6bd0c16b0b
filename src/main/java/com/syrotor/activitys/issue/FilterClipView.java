/*
 * Lays out the same mask and frame as ClipView, but with the square's top fixed at 45dp instead of
 * centred. Every rectangle uses transparent paint, which draws nothing visible under the default
 * blending, so the view leaves its area unchanged. firstRectHeight is computed only for the log
 * line and plays no part in the drawing. The band heights are recomputed from dip2px on each call.
 */
package com.syrotor.activitys.issue;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;

@SuppressLint("DrawAllocation")
public class FilterClipView extends View {
	

	public FilterClipView(Context context) {
		super(context);
	}

	public FilterClipView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public FilterClipView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		LogUtils.e("FilterClipView", "FilterClipView   onDraw");
		
		int width = getWidth(); // 底宽
		int height = getHeight(); // 底高
		float firstRectHeight = (height - width)/2;

		LogUtils.e("第一個矩形的高度是", String.valueOf(firstRectHeight));
		Paint paint = new Paint();
		paint.setColor(getResources().getColor(android.R.color.transparent));
		// The top band covers 0 to 45dp. The bottom band starts 45dp plus the view width down,
		// leaving a square of the view width in between.
		canvas.drawRect(0, 0, width,
				OtherToolsUtil.dip2px(SportQApplication.mContext, 45), paint);
		canvas.drawRect(0, OtherToolsUtil.dip2px(SportQApplication.mContext, 45) + width, width, height, paint);

		paint.setColor(getResources().getColor(android.R.color.transparent));
		// The frame lines use the same offsets as in ClipView, shifted to the fixed 45dp top.
		canvas.drawRect(1, OtherToolsUtil.dip2px(SportQApplication.mContext, 45)- 1, width - 1, OtherToolsUtil.dip2px(SportQApplication.mContext, 45), paint); // 上横
		canvas.drawRect(1, OtherToolsUtil.dip2px(SportQApplication.mContext, 45), 2, OtherToolsUtil.dip2px(SportQApplication.mContext, 45) + width, paint); // 左竖
		canvas.drawRect(width - 2, OtherToolsUtil.dip2px(SportQApplication.mContext, 45), width - 1, OtherToolsUtil.dip2px(SportQApplication.mContext, 45) + width, paint); // 右竖
		canvas.drawRect(1, OtherToolsUtil.dip2px(SportQApplication.mContext, 45) + width, width - 1, OtherToolsUtil.dip2px(SportQApplication.mContext, 45) + width + 1, paint); // 下横

	}

}
