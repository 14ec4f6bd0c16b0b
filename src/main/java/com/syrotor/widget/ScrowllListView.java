/*
 * ListView whose height grows to fit every row, so an outer scroll view does the scrolling.
 */
package com.syrotor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 里的 ListView：按全部条目的高度展开，自身不滚动。
 */
public class ScrowllListView extends ListView {

	public ScrowllListView(Context context) {
		super(context);
	}

	public ScrowllListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge bound lets the list measure all its children. The value is shifted
		// right by 2 because a MeasureSpec keeps its top two bits for the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
