/*
 * Extends ListView with a pull-down header for loading older chat messages. onTouchEvent grows the
 * header while the list is at its top and, on release past a 50 dp threshold, switches it to
 * refreshing and calls ListViewListener.onLoaderHistoryData. The header stays open until the
 * caller calls stopRefresh. Scroll callbacks go to the optional MOnScrollListener, because the
 * list registers itself as its own scroll listener.
 */
package com.syrotor.activitys.new_chatting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.syrotor.utils.OtherToolsUtil;

/**
 * 聊天记录列表：在顶部下拉，松手后加载历史消息（ListViewListener.onLoaderHistoryData），
 * 加载完调用 stopRefresh 收起头部
 */
public class ChattingListView extends ListView implements AbsListView.OnScrollListener {

	/**下拉距离与头部增高的比例*/
	private final static float OFFSET_RADIO = 1.8f;

	private Context mContext;
	private ChattingListViewHeader mHeaderView;
	private ListViewListener mListViewListener;
	private MOnScrollListener mScrollListener;
	/**
	 * -1 means no gesture is being tracked; onTouchEvent then takes the next event's position as
	 * the start.
	 */
	private float mLastY = -1;
	/**头部拉过这个高度松手就加载历史消息*/
	private int mHeaderViewHeight;
	/**下拉加载是否启用*/
	private boolean mEnablePullLoad = true;
	private boolean footViewProhibitFlg = true;
	private boolean mPullRefreshing = false;
	/**加载中锁住触摸*/
	private boolean lockTouchFlg = false;

	public ChattingListView(Context context) {
		super(context);
		initView(context);
	}

	public ChattingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		// Calls super so the list listens to its own scrolls; outside code subscribes through
		// setmScrollListener.
		super.setOnScrollListener(this);
		mHeaderView = new ChattingListViewHeader(context);
		addHeaderView(mHeaderView);
		// Converts 50 dp to pixels for this screen's density.
		mHeaderViewHeight = OtherToolsUtil.dip2px(context, 50F);
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
	}

	public void setFootViewProhibitFlg(boolean footViewProhibitFlg) {
		this.footViewProhibitFlg = footViewProhibitFlg;
	}

	public void setLockTouchFlg(boolean lockTouchFlg) {
		this.lockTouchFlg = lockTouchFlg;
	}

	public void setmListViewListener(ListViewListener listener) {
		mListViewListener = listener;
	}

	public void setmScrollListener(MOnScrollListener listener) {
		mScrollListener = listener;
	}

	/**头部当前显示的高度*/
	public int getHeadViewVisibleHeight() {
		return mHeaderView.getVisiableHeight();
	}

	/**历史消息加载完，收起头部*/
	public void stopRefresh() {
		// Resets the header state only after a real load; the header is collapsed to 0 in every
		// case.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderView.setState(ChattingListViewHeader.STATE_NORMAL);
		}
		mHeaderView.setVisiableHeight(0);
	}

	private void updateHeaderHeight(float delta) {
		// Adds delta to the current height, so an upward move (negative delta) shrinks the header.
		mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
		if (mEnablePullLoad && !mPullRefreshing) {
			// The header shows ready only once it passes mHeaderViewHeight, telling the user a
			// release will load.
			if (mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
				mHeaderView.setState(ChattingListViewHeader.STATE_READY);
			} else {
				mHeaderView.setState(ChattingListViewHeader.STATE_NORMAL);
			}
		}
		// Keeps the header row at the top while it is being resized.
		setSelection(0);
	}

	private void resetHeaderHeight() {
		if (mPullRefreshing) {
			mHeaderView.setVisiableHeight(mHeaderViewHeight);
		} else {
			mHeaderView.setVisiableHeight(0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While a load is locked, every touch is swallowed and the list does not scroll.
		if (lockTouchFlg) {
			return true;
		}
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Measured with raw screen coordinates, so header resizing does not shift the
			// reference point.
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header grows only at the top of the list and shrinks again on an upward drag
			// while still showing. A 90 px drag grows it by 50 px, since 90 divided by 1.8 is 50.
			if (mEnablePullLoad && getFirstVisiblePosition() == 0
					&& (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// Up, cancel and any other action end the gesture; -1 makes the next one start fresh.
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// A second load never starts while one is still running, because mPullRefreshing
				// stays true until stopRefresh.
				if (mEnablePullLoad && !mPullRefreshing
						&& mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
					mPullRefreshing = true;
					mHeaderView.setState(ChattingListViewHeader.STATE_REFRESHING);
					if (mListViewListener != null) {
						mListViewListener.onLoaderHistoryData();
					}
				}
				// During a load the header settles at the threshold height; otherwise it collapses
				// to 0.
				resetHeaderHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**列表滑动监听*/
	public interface MOnScrollListener {
		public void onScrollStateChanged(AbsListView view, int scrollState);

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount);
	}

	/**下拉加载历史消息*/
	public interface ListViewListener {
		public void onLoaderHistoryData();
	}
}
