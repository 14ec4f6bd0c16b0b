/*
 * A multi-column list that stretches the background image in its header when the user pulls down,
 * and asks for more data when scrolling stops at the last item. On touch down, dispatchTouchEvent
 * records the image's size. On move it resizes the image through a TouchTool. On up it starts a
 * 400 ms Scroller that computeScroll steps back toward the recorded height. During that animation
 * onRefresh can fire once. Scroll events come to the list itself, which forwards them to the
 * caller's listener and drives the footer between loading and normal until stopLoadMore.
 */
package com.syrotor.widget.mainlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.navigation.TouchTool;
import com.syrotor.widget.hot_event.MultiColumnListView;
import com.syrotor.widget.hot_event.PLA_AbsListView;

public class OfficialTopicListView extends
		MultiColumnListView implements
		PLA_AbsListView.OnScrollListener {

	// 上下文
	private Context mContext;
	// 滚动条
	private Scroller mScroller = null;
	/**
	 * Extra height in pixels the image may stretch past its bottom, used for the TouchTool target
	 * and the upper bound of a move.
	 */
	private static final int len = 200;
	// 是否正在加载更多
	private boolean mPullLoading;
	// ListView条目总数
	private int mTotalItemCount;
	// 恢复缩放的类型boolean
	private boolean scrollerType;
	// 本次恢复动画中是否已回调刷新
	private boolean mRefreshFired;
	// 一些触摸点的坐标点
	private float startY, currentY;
	// 按下时背景图底部的位置
	private int top = 0;
	// 背景图片
	private View bgView;
	// 背景的高度
	private int bgViewH;
	// 滑层的距离
	private int yAxlsScroll;
	// 监听滚动状态接口
	private PLA_AbsListView.OnScrollListener mScrollListener;
	// ListView底部展示View
	public UserDefineListViewFooter mFooterView;
	// ListView要监听的监听器
	private ListViewListener mListViewListener;
	// 底部View是否生产出来了
	private boolean mIsFooterReady = false;
	// 上边的缩放接口设置
	private TouchTool tool;
	// 上边头部
	private View headView;

	public OfficialTopicListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The list registers itself so scroll events reach onScroll and onScrollStateChanged; the
		// public setOnScrollListener only stores the caller's listener, so super must be called
		// here.
		super.setOnScrollListener(this);
		mContext = context;
		// yAxlsScroll is 10% of display height, e.g. 1920 gives 192; it is both the minimum
		// animated height applied and the extra stretch needed to trigger a refresh.
		mScroller = new Scroller(mContext, new DecelerateInterpolator());
		// 设置ListView具体配置参数
		yAxlsScroll = (int) (SportQApplication.displayHeight * 0.1);
		mFooterView = new UserDefineListViewFooter(mContext);
	}

	public OfficialTopicListView(Context context) {
		// Chains through the two-argument constructor to the three-argument one, so the setup
		// below runs again.
		this(context, null);
		mContext = context;
		mScroller = new Scroller(mContext, new DecelerateInterpolator());
		// 设置ListView具体配置参数
		yAxlsScroll = (int) (SportQApplication.displayHeight * 0.1);
		mFooterView = new UserDefineListViewFooter(mContext);
	}

	public OfficialTopicListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
		super.setOnScrollListener(this);
		mContext = context;
		mScroller = new Scroller(mContext, new DecelerateInterpolator());
		// 设置ListView具体配置参数
		yAxlsScroll = (int) (SportQApplication.displayHeight * 0.1);
		mFooterView = new UserDefineListViewFooter(mContext);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added before the adapter is set, and the flag stops repeated setAdapter
		// calls from adding it twice.
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	public boolean dispatchTouchEvent(android.view.MotionEvent ev) {

		int action = ev.getAction();
		// With no header there is no background image to stretch, so the touch goes straight to the list.
		if (headView == null) {
			return super.dispatchTouchEvent(ev);
		}
		bgView = (ImageView) headView.findViewById(R.id.off_bg);
		currentY = ev.getY();
		int headviewTop = headView.getTop();
		if (!mScroller.isFinished()) {
			// While the restore animation runs, the event goes to onTouchEvent and skips the
			// stretch logic and the rest of dispatch.
			return super.onTouchEvent(ev);
		} else {
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// The bottom is the lowest height a move may set, the height is the restore
				// target, and TouchTool maps drag distance onto heights up to bottom plus len.
				top = bgView.getBottom();
				bgViewH = bgView.getHeight();
				startY = currentY;
				// 设置新接口参数
				tool = new TouchTool(bgView.getLeft(), bgView.getBottom(),
						bgView.getLeft(), bgView.getBottom() + len);
				break;
			case MotionEvent.ACTION_UP:
				// 设置为可以返回到初始化状态
				scrollerType = true;
				// Cleared so the coming animation can fire onRefresh once; invalidate below makes
				// computeScroll step it.
				mRefreshFired = false;
				// 让背景图动画恢复到初始化状态
				this.mScroller.startScroll(bgView.getLeft(),
						bgView.getBottom(), 0 - bgView.getLeft(), bgViewH
								- bgView.getBottom(), 400);
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				if (!headView.isShown()) {
					break;
				}
				// 只能拉大的情况同时不允许上滑，其实能上滑也无所谓
				if (!(headviewTop >= 0)) {
					break;
				}
				// 暂时的停止高度
				float temp = 0f;
				if (tool != null) {
					// Drag is capped at 77% of display width, e.g. 1080 gives 831.6 px.
					float standrad = SportQApplication.displayWidth*0.77f;
					temp = currentY - startY;
					// 如果滑动的距离超过标准值
					if (temp > standrad) {
						temp = standrad;
					}
					// 获取当前高度
					int t = tool.getScrollY(temp - 100);
					// 如果距离在可滑动范围内，适合可滑动距离
					if (t >= top && t <= headView.getBottom() + len) {
						// The height from TouchTool for the drag minus 100 is applied only inside
						// top through header bottom plus len.
						bgView.setLayoutParams(new RelativeLayout.LayoutParams(
								bgView.getWidth(), t));
					}
				}
				// Any move cancels the restore mode that computeScroll checks.
				scrollerType = false;
				break;
			default:
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 停止加载数据
	 */
	public void stopLoadMore() {
		// The footer is reset only if a load is in progress, so extra calls do nothing.
		if (this.mPullLoading == true) {
			this.mPullLoading = false;
			mFooterView.setState(UserDefineListViewFooter.STATE_NORMAL);
		}
	}

	public void computeScroll() {
		// 当Scroller可以继续滑行的时候
		if (mScroller.computeScrollOffset()) {

			// Current animated left offset and bottom of the image.
			int x = mScroller.getCurrX();
			int y = mScroller.getCurrY();
			// 重新赋值
			bgView.layout(0, 0, bgView.getWidth() + x, y);
			invalidate();

			// Example: with bgViewH 600 and threshold 192, the refresh fires once the height
			// passes 792.
			if (!mScroller.isFinished() && scrollerType) {
				if (y > yAxlsScroll) {
					bgView.setLayoutParams(new RelativeLayout.LayoutParams(
							bgView.getWidth(), y));
					if (mListViewListener != null && !mRefreshFired
							&& (bgView.getHeight() - bgViewH) > yAxlsScroll) {
						mRefreshFired = true;
						mListViewListener.onRefresh();
					}
				}
			}
			// 回调滚动监听
			invokeOnScrolling();
		}
	}

	private void invokeOnScrolling() {
		// Only an OnXScrollListener receives these per-frame calls.
		if (mScrollListener instanceof HotListView.OnXScrollListener) {
			HotListView.OnXScrollListener l = (HotListView.OnXScrollListener) mScrollListener;
			// 在此处回调滑动监听接口
			l.onXScrolling(this);
		}
	}

	@Override
	public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {

		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
		switch (scrollState) {
		// 0 is the idle state; a load starts only when not already loading and the last visible
		// position is the last index.
		case 0:
			// 如果保持不动
			if (!mPullLoading && getLastVisiblePosition() == mTotalItemCount - 1) {

				startLoadMore();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 开始加载数据信息
	 */
	private void startLoadMore() {
		mPullLoading = true;
		mFooterView.setState(UserDefineListViewFooter.STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public void onScroll(PLA_AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Cached for the idle check in onScrollStateChanged.
		mTotalItemCount = totalItemCount;
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}

	}

	/**
	 * @param mListViewListener
	 *            监听器
	 */
	public void setmListViewListener(ListViewListener mListViewListener) {
		this.mListViewListener = mListViewListener;
	}

	public interface ListViewListener {

		public void onRefresh();

		public void onLoadMore();

	}

	@Override
	public void setOnScrollListener(
			PLA_AbsListView.OnScrollListener l) {
		// The listener is only stored; the list stays registered with the superclass and forwards
		// events from its own callbacks.
		mScrollListener = l;
	}
}
