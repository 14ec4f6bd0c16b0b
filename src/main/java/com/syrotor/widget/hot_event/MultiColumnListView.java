/*
 * Concrete subclass of PLA_AbsListView that adds only the three standard view constructors, so it
 * can be built in code or from XML.
 */
package com.syrotor.widget.hot_event;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 多列（瀑布流）列表，条目按列表顺序排列。
 */
public class MultiColumnListView extends PLA_AbsListView {

	public MultiColumnListView(Context context) {
		super(context);
	}

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MultiColumnListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
