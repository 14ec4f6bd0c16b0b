/*
 * A horizontal adapter view that builds every adapter item up front and lays them out side by
 * side, shifted by one scroll offset. Drags seen by a GestureDetector go to scrollList. It clamps
 * the offset to the content width, moves all children, recomputes the first and last visible
 * indexes and reports one of them according to direction. Any adapter change rebuilds all children
 * and resets the offset to zero.
 */
package com.syrotor.activitys.issue;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向滑动的列表（视频剪辑页的帧缩略图条）。手指拖动时横向滚动，向开头滚动时通知
 * onLeftScroll(最左边可见项)，向末尾滚动时通知onRightScroll(最右边可见项)。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter mAdapter;
	/**
	 * Pixels the content is shifted left; always kept within 0..mMaxScrollX by scrollList.
	 */
	private int mScrollX = 0;
	/**
	 * Content width minus view width, never negative; recomputed on each layout.
	 */
	private int mMaxScrollX = 0;
	private int mLeftViewIndex = 0;
	private int mRightViewIndex = 0;
	private onScrollListener mScrollListener;
	private GestureDetector mGesture;

	/** 滚动监听 */
	public interface onScrollListener {
		public void onLeftScroll(int leftPosition);

		public void onRightScroll(int rightPosition);
	}

	private DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			resetList();
		}

		@Override
		public void onInvalidated() {
			resetList();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down lets the detector go on to report the scroll events of
				// the same gesture.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is the previous x minus the current x, so dragging the finger left
				// gives a positive value and scrolls toward the end.
				scrollList((int) distanceX);
				return true;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregisters from the old adapter so its changes stop rebuilding this view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		resetList();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	public void setScrollListener(onScrollListener listener) {
		mScrollListener = listener;
	}

	/** 最右边可见项的位置 */
	public int getmRightViewIndex() {
		return mRightViewIndex;
	}

	private void resetList() {
		// Every child is recreated with no view reuse, so the cost grows with the item count, and
		// the scroll returns to the start.
		removeAllViewsInLayout();
		mScrollX = 0;
		if (mAdapter != null) {
			for (int i = 0; i < mAdapter.getCount(); i++) {
				View child = mAdapter.getView(i, null, this);
				LayoutParams params = child.getLayoutParams();
				if (params == null) {
					// Items without layout params get content width and full height.
					params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				}
				addViewInLayout(child, -1, params, true);
			}
		}
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int height = bottom - top;
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Width may be at most the view's width, and height is forced to the view's height.
			child.measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			// Each child starts where the previous one ended, shifted by the scroll offset; widths
			// 100, 100, 100 at offset 50 put the left edges at -50, 50 and 150.
			child.layout(x - mScrollX, 0, x - mScrollX + child.getMeasuredWidth(), height);
			x += child.getMeasuredWidth();
		}
		// 300 px of content in a 200 px view allows scrolling up to 100 px; content narrower than
		// the view gives 0.
		mMaxScrollX = Math.max(0, x - (right - left));
		updateVisibleIndex();
	}

	private void updateVisibleIndex() {
		int width = getWidth();
		// The left index becomes one past the last child wholly off the left edge, and the right
		// index the last child starting before the right edge. At offset 100 with three 100 px
		// children in a 200 px view, the rights are 0, 100, 200 and the lefts 0, 100, 100...
		// giving left 1 and right 2.
		mLeftViewIndex = 0;
		mRightViewIndex = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getRight() <= 0) {
				mLeftViewIndex = i + 1;
			}
			if (child.getLeft() < width) {
				mRightViewIndex = i;
			}
		}
	}

	private void scrollList(int distanceX) {
		// At either end the clamped target equals the current offset, so the method returns early
		// and no listener call is made.
		int newScrollX = Math.max(0, Math.min(mMaxScrollX, mScrollX + distanceX));
		if (newScrollX == mScrollX) {
			return;
		}
		// Children move opposite to the offset change; offsetting them avoids a full relayout.
		int dx = mScrollX - newScrollX;
		mScrollX = newScrollX;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).offsetLeftAndRight(dx);
		}
		updateVisibleIndex();
		invalidate();
		if (mScrollListener != null) {
			// Negative distance means scrolling toward the start and reports the left index,
			// otherwise the right index is reported; a distance of 0 never gets here because the
			// offset would not change.
			if (distanceX < 0) {
				mScrollListener.onLeftScroll(mLeftViewIndex);
			} else {
				mScrollListener.onRightScroll(mRightViewIndex);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children receive the event first, and the gesture detector still sees every event, so a
		// drag that starts over a child still scrolls the list.
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= mGesture.onTouchEvent(ev);
		return handled;
	}
}
