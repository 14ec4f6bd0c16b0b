/*
 * GridView whose height grows to fit all its rows, so an outer scroll view does the scrolling.
 */
package com.syrotor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在 ScrollView/ListView 里的 GridView：按全部内容的高度展开，自身不滚动。
 */
public class SuperGridview extends GridView {

	public SuperGridview(Context context) {
		super(context);
	}

	public SuperGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge bound lets the grid measure every row. The shift by 2 keeps the size
		// clear of the two mode bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
