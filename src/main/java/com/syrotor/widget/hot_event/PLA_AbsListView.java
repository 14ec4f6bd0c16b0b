/*
 * List base whose scroll listener receives this view instead of a plain AbsListView.
 * setOnScrollListener wraps the given listener in an AbsListView.OnScrollListener and passes the
 * wrapper to the superclass setter. Each state change and scroll position is forwarded unchanged.
 */
package com.syrotor.widget.hot_event;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;

/**
 * 瀑布流列表，滚动回调带本视图。
 */
public abstract class PLA_AbsListView extends PLA_AdapterView<ListAdapter> {

	public PLA_AbsListView(Context context) {
		super(context);
	}

	public PLA_AbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PLA_AbsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public interface OnScrollListener {
		/**
		 * These match AbsListView's scroll state values because states are passed through without
		 * mapping.
		 */
		public static int SCROLL_STATE_IDLE = 0;
		public static int SCROLL_STATE_TOUCH_SCROLL = 1;
		public static int SCROLL_STATE_FLING = 2;

		public void onScrollStateChanged(PLA_AbsListView view, int scrollState);

		public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	public void setOnScrollListener(final OnScrollListener l) {
		super.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				l.onScrollStateChanged(PLA_AbsListView.this, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				l.onScroll(PLA_AbsListView.this, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
	}
}
