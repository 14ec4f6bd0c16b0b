/*
 * A platform ListView with pull-to-refresh and load-more, like the other list views here, plus
 * scroll-state callbacks. Drags at the top resize a header, a release past 60 dp starts a refresh,
 * and a Scroller eases the header back through computeScroll. Scroll events go to an outside
 * listener; in addition, ListViewListener hears when scrolling goes idle or starts under the
 * finger, and load-more starts when scrolling stops on the last row. The owner ends each refresh
 * or load with stopRefresh or stopLoadMore.
 */
package com.syrotor.widget.mainlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import com.syrotor.widget.TabView1;
/**
 * 下拉刷新、滑到底部加载更多的列表。
 */
public class UserDefineMainListView extends ListView implements AbsListView.OnScrollListener {
	private static final int SCROLL_DURATION = 400;
	/**
	 * Damping: for example, 54 px of finger travel opens the header by 30 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;
	/**
	 * Raw Y of the last event; -1 means idle.
	 */
	private float mLastY = -1;
	private Scroller mScroller;
	private AbsListView.OnScrollListener mScrollListener;
	private ListViewListener mListViewListener;
	public UserDefineMainListViewHeader mHeaderView;
	// 超过此高度松手即刷新
	private int mHeaderViewHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	public UserDefineMainListViewFooter mFooterView;
	/**
	 * Load-more stays off until setPullLoadEnable(true) is called.
	 */
	private boolean mEnablePullLoad;
	/**
	 * Busy flag that blocks new loads; stopLoadMore or setPullLoadEnable(true) resets it.
	 */
	private boolean mPullLoading;
	private boolean mIsFooterReady = false;
	// 为 false 时（没有更多数据）加载时不再显示底部加载状态
	private boolean footViewProhibitFlg = true;
	/**
	 * Latest total from onScroll, counting header and footer views.
	 */
	private int mTotalItemCount;
	// 首页动态页
	private TabView1 tabView1;
	public UserDefineMainListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public UserDefineMainListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public UserDefineMainListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		// Goes to super directly; the override only saves a listener to forward to.
		super.setOnScrollListener(this);
		mHeaderView = new UserDefineMainListViewHeader(context);
		addHeaderView(mHeaderView);
		// 60 dp in pixels, for example 90 px at density 1.5.
		mHeaderViewHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		mFooterView = new UserDefineMainListViewFooter(context);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部只加一次
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	/**
	 * 开启或关闭加载更多
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			mFooterView.hide();
		} else {
			// Turning loading on again drops any load still marked as running.
			mPullLoading = false;
			mFooterView.show();
			mFooterView.setState(UserDefineMainListViewFooter.STATE_NORMAL);
		}
	}

	public void setFootViewProhibitFlg(boolean footViewProhibitFlg) {
		this.footViewProhibitFlg = footViewProhibitFlg;
	}

	/**
	 * 停止刷新，收起头部
	 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			resetHeaderHeight();
		}
		// Always resets the header state, even without an active refresh.
		mHeaderView.setState(UserDefineMainListViewHeader.STATE_NORMAL);
	}

	/**
	 * 停止加载更多
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterView.setState(UserDefineMainListViewFooter.STATE_NORMAL);
		}
	}

	/**
	 * 不用下拉，直接显示刷新状态并刷新
	 */
	public void clickRefresh() {
		setSelection(0);
		// Opens the header to the threshold so it stays visible while refreshing.
		mHeaderView.setVisiableHeight(mHeaderViewHeight);
		startRefresh();
	}

	private void startRefresh() {
		// A running refresh makes this a no-op until stopRefresh.
		if (mPullRefreshing) {
			return;
		}
		mPullRefreshing = true;
		mHeaderView.setState(UserDefineMainListViewHeader.STATE_REFRESHING);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		mPullLoading = true;
		if (footViewProhibitFlg) {
			mFooterView.setState(UserDefineMainListViewFooter.STATE_LOADING);
		}
		// Invoked even when the footer is told not to show loading.
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private void updateHeaderHeight(float delta) {
		// A negative delta shrinks the header as the finger moves up.
		mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
		if (mEnablePullRefresh && !mPullRefreshing) {
			if (mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
				mHeaderView.setState(UserDefineMainListViewHeader.STATE_READY);
			} else {
				mHeaderView.setState(UserDefineMainListViewHeader.STATE_NORMAL);
			}
		}
		// Pins the first row while the header is resized.
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = mHeaderView.getVisiableHeight();
		if (height == 0) {
			return;
		}
		// 刷新中且头部未完全露出时不回弹
		if (mPullRefreshing && height <= mHeaderViewHeight) {
			return;
		}
		int finalHeight = 0;
		if (mPullRefreshing && height > mHeaderViewHeight) {
			finalHeight = mHeaderViewHeight;
		}
		// Animates toward 0, or toward the threshold while refreshing; for example, 240 px with a
		// 120 px threshold during a refresh scrolls by -120.
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Begins tracking at the current event when nothing is recorded.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header only follows the finger at the top of the list, when pulling down or when
			// it is already open.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// Gesture end: a refresh starts past the threshold, then the header settles.
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (mEnablePullRefresh && mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			break;
		}
		// Passed on so the list still scrolls normally.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Drives the header height from the animation each frame until it ends.
		if (mScroller.computeScrollOffset()) {
			mHeaderView.setVisiableHeight(mScroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		// Kept for forwarding only; the list remains its own listener.
		mScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
		// These calls come before the load-more check, so onScrollIDLE runs before any onLoadMore
		// triggered by the same stop; SCROLL_STATE_FLING triggers neither.
		if (mListViewListener != null) {
			if (scrollState == SCROLL_STATE_IDLE) {
				mListViewListener.onScrollIDLE();
			} else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
				mListViewListener.onScrollTouchScroll();
			}
		}
		// 停在最后一条时加载更多
		if (scrollState == SCROLL_STATE_IDLE && mEnablePullLoad && !mPullLoading
				&& getLastVisiblePosition() == mTotalItemCount - 1) {
			// Fires when the last visible position is the final row, for example position 15 of 16
			// counted rows.
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		mTotalItemCount = totalItemCount;
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	public void setmListViewListener(ListViewListener listViewListener) {
		mListViewListener = listViewListener;
	}

	public void setTabView1(TabView1 tabView1) {
		this.tabView1 = tabView1;
	}

	public interface ListViewListener {
		public void onRefresh();

		public void onLoadMore();

		// 滚动停止
		public void onScrollIDLE();

		// 手指拖动滚动
		public void onScrollTouchScroll();
	}
}
