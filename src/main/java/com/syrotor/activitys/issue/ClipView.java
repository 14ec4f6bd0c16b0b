/*
 * Draws the crop mask: bands above and below a centred square whose side equals the view width,
 * plus a one-pixel white frame. On a 1080x1600 view the bands cover 0-260 and 1340-1600. getBitmap
 * uses the same (height - width) / 2 formula to find the crop's top edge.
 */
package com.syrotor.activitys.issue;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.syrotor.R;
import com.syrotor.utils.LogUtils;

@SuppressLint("DrawAllocation")
public class ClipView extends View {
	

	public ClipView(Context context) {
		super(context);
	}

	public ClipView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ClipView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int width = getWidth(); // 底宽
		int height = getHeight(); // 底高
		// Integer division runs before the float conversion, so an odd difference drops the half
		// pixel.
		float firstRectHeight = (height - width)/2;

		
		LogUtils.e("第一個矩形的高度是", String.valueOf(firstRectHeight));
		Paint paint = new Paint();
		paint.setColor(getResources().getColor(R.color.ranking_item_bg));
		canvas.drawRect(0, 0, width, (int) firstRectHeight, paint);
		canvas.drawRect(0, (int) (width + firstRectHeight), width, height, paint);

		paint.setColor(getResources().getColor(R.color.white));
		
		// The top and bottom lines sit just outside the square, while the left and right lines sit
		// 1px inside its edges.
		canvas.drawRect(1, (int) firstRectHeight- 1, width - 1, (int) firstRectHeight, paint); // 上横
		canvas.drawRect(1, (int) firstRectHeight, 2, (int) firstRectHeight + width, paint); // 左竖
		canvas.drawRect(width - 2, (int) firstRectHeight, width - 1, (int) firstRectHeight + width, paint); // 右竖
		canvas.drawRect(1, (int) firstRectHeight + width, width - 1, (int) firstRectHeight + width + 1, paint); // 下横

	}

}
