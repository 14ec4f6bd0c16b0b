/*
 * Turns a ListView into a pull-to-zoom profile list. Touches reach dispatchTouchEvent, which
 * stretches the header background image while the list sits at its top. On release, a Scroller
 * drives computeScroll to shrink the image back, and it calls onRefresh when the stretch went deep
 * enough. The list registers itself as its own scroll listener, forwards to the listener given
 * through setOnScrollListener, and switches the HostEventsActivity's title tabs and bottom bar by
 * whether the header row is still visible. Every view it changes belongs to that activity, so
 * setHostEventsActivity must be called before any touch or scroll.
 */
package com.syrotor.activitys.personal;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.navigation.TouchTool;

public class IndividualListView extends ListView implements
		AbsListView.OnScrollListener {
	/**
	 * Extra pixels the background may grow beyond its resting bottom; it bounds both the TouchTool
	 * range and the drag heights that are accepted.
	 */
	private static final int EXTRA_HEIGHT = 200; // 额外还需要放大的称度
	private Context mContext;
	private RelativeLayout head_host_bottom;
	private HostEventsActivity hostEventsActivity;
	private View bgView, headView; // 图片内容view
	private int top, bgViewH; // bgView距离顶部的距离
	private int currentLayoutY; // 当前标题条距离顶部的距离
	private Scroller mScroller; // 使用Scroller实现滚动效果
	private TouchTool tool;
	private float startY, currentY; // 开始，当前Y的坐标
	private boolean scrollerType; // false表示拖动类型，true表示scroller滚动
	private AbsListView.OnScrollListener mOnScrollListener = null;
	private ListViewListener mListViewListener;
	private int count_hintHeigh = 0;
	/**
	 * Threshold at 15.625% of display height, e.g. 200 px on a 1280 px screen. computeScroll only
	 * resizes while the animated bottom is above it, and triggers refresh once the image has grown
	 * more than this over its resting height.
	 */
	private int yAxlsScroll = (int) (SportQApplication.displayHeight * 0.15625); // 缩放的断点
	private int startLayoutY = 0;

	/*
	 * 用于用户保存当前listview 距离顶部的距离
	 */
	private int[] location;
	/**
	 * headWindowY is the latest window y of head_host_bottom, and viewY keeps the first non-zero
	 * one as the baseline that getWy measures from.
	 */
	private int headWindowY, viewY = 0;

	public IndividualListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Registers through super because the overridden setOnScrollListener only stores the outer
		// listener; this keeps the list itself as the real listener.
		super.setOnScrollListener(this);

		mContext = context;
		// 初始化scroller
		mScroller = new Scroller(mContext);
	}

	public IndividualListView(Context context) {
		this(context, null);
		mContext = context;
		// 初始化scroller
		mScroller = new Scroller(mContext);
	}

	public IndividualListView(Context context, AttributeSet attrs) {
		// 调用父类的构造方法
		this(context, attrs, android.R.attr.listViewStyle);
		mContext = context;
		// 初始化scroller
		mScroller = new Scroller(mContext);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {

			int action = ev.getAction();
			// Header and background image are looked up again on every event, so whatever
			// setHeadView stored is replaced here.
			headView = hostEventsActivity.getHead();
			bgView = (ImageView) headView.findViewById(R.id.user_layout_bg);
			currentY = ev.getY();
			// While the spring-back animation runs, touches skip the zoom logic and go straight to
			// the list.
			if (!mScroller.isFinished()) {
				return super.dispatchTouchEvent(ev);
			}

			switch (action) {
			// 手指按下
			case MotionEvent.ACTION_DOWN:
				// 初始化一的
				top = bgView.getBottom();
				bgViewH = bgView.getHeight();
				startY = currentY;
				// The TouchTool range runs from the image's bottom at press time to 200 px below
				// it, and getScrollY maps drag distance into that range as a new bottom.
				tool = new TouchTool(bgView.getLeft(), bgView.getBottom(),
						bgView.getLeft(), bgView.getBottom() + EXTRA_HEIGHT);
				int[] location = new int[2];
				hostEventsActivity.atres_text_layout.getLocationOnScreen(location);
				// Both calls fill the same array, so the in-window y, read last, is the one kept.
				// startLayoutY is taken only on the first press, so later comparisons share one
				// baseline.
				hostEventsActivity.atres_text_layout.getLocationInWindow(location);
				if(startLayoutY==0){
					startLayoutY = location[1]; // 标题距离顶部顶点的y坐标
				}
				break;
			// 手指移动
			case MotionEvent.ACTION_MOVE:
				// 如果滑动到顶部
				if (headView.getTop() >= 0) {
					// 滑动的距离一处大于原图在屏幕中的宽度，就停止缩放
					float standrad = SportQApplication.displayWidth * 1f;
					if (tool != null) {
						// Drag distance is capped at the screen width so the zoom stops growing,
						// e.g. on a 720 px wide screen a 900 px pull counts as 720.
						float temp = currentY - startY;
						if (temp > standrad) {
							temp = standrad;
						}
						// 获得滑动距离所映射的y坐标
						int scrollY = tool.getScrollY(temp);
						// 判断运动的坐标是否大于顶端，小于底端
						if (scrollY >= top
								&& scrollY <= (headView.getBottom() + EXTRA_HEIGHT)) {
							bgView.setLayoutParams(new RelativeLayout.LayoutParams(
									bgView.getWidth(), scrollY));
						}
					}
					// 为拖动类型
					scrollerType = false;
				}

				int[] location1 = new int[2];
				hostEventsActivity.atres_text_layout.getLocationOnScreen(location1);
				hostEventsActivity.atres_text_layout.getLocationInWindow(location1);
				currentLayoutY = location1[1]; // 标题距离顶部顶点的y坐标
				// Once the title bar sits lower than at the first press, the pulled background
				// replaces the host background; otherwise the host one shows.
				if(currentLayoutY-startLayoutY>0) {
					hostEventsActivity.host_user_layout_bg.setVisibility(View.INVISIBLE);
					hostEventsActivity.userLayoutBg.setVisibility(View.VISIBLE);
				} else {
					hostEventsActivity.host_user_layout_bg.setVisibility(View.VISIBLE);
					hostEventsActivity.userLayoutBg.setVisibility(View.INVISIBLE);
				}
				break;
			// 手指离开
			case MotionEvent.ACTION_UP:
				// 为了显示一些效果，将控件移动到上面，在设定为关闭图像的可视性
					scrollerType = true;
					// 开始scroller的效果
					mScroller.startScroll(bgView.getLeft(), bgView.getBottom(), 0
							- bgView.getLeft(), bgViewH - bgView.getBottom(), 400);
					new Handler().postDelayed(new Runnable() {
						public void run() {
							hostEventsActivity.host_user_layout_bg.setVisibility(View.VISIBLE);
							hostEventsActivity.userLayoutBg.setVisibility(View.INVISIBLE);
						}
					}, 400);
					// 刷新界面
					invalidate();
					break;
			default:
				break;
			}
		} catch (Exception e) {
			// Errors, such as HostEventsActivity not yet being set, are printed, and the event
			// still reaches the list.
			e.printStackTrace();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Runs every frame while the Scroller is active, laying out the image with its bottom at
		// the animated y.
		if (mScroller.computeScrollOffset()) {
			int x = mScroller.getCurrX();
			int y = mScroller.getCurrY();
			bgView.layout(0, 0, bgView.getWidth() + x, y);
			invalidate();
			// 设置放大范围
			if (!mScroller.isFinished()) {
				// scroller的滚动控制了放大的方法
				if (scrollerType && y > yAxlsScroll) {
					bgView.setLayoutParams(new RelativeLayout.LayoutParams(
							bgView.getWidth(), y));
					// 回调下拉刷新
					if (mListViewListener != null
							&& bgView.getHeight() - bgViewH > yAxlsScroll) {
						mListViewListener.onRefresh();
					}
				}
			}
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);

			// The tab switching below runs only when an outer scroll listener has been set.
			head_host_bottom = hostEventsActivity.head_host_bottom;
			// Hint height is read again until it is non-zero, since a view not yet laid out
			// reports 0.
			if (count_hintHeigh == 0) {
				count_hintHeigh = hostEventsActivity.count_hint.getHeight();
			}
			location = new int[2];
			head_host_bottom.getLocationInWindow(location);
			headWindowY = location[1];
			if (viewY == 0) {
				viewY = headWindowY;
			}
			// A first visible item past index 0 means the header row has scrolled off, so the
			// solid tab and bottom bar show. At index 0, the transparent tab and a clear title are
			// used.
			if (firstVisibleItem >= 1) {
				hostEventsActivity.host_bottom.setVisibility(View.VISIBLE);
				hostEventsActivity.personal_trans_tab.setVisibility(View.GONE);
				hostEventsActivity.personal_color_tab
						.setVisibility(View.VISIBLE);
			} else {
				hostEventsActivity.host_bottom.setVisibility(View.GONE);
				hostEventsActivity.personal_trans_tab.setVisibility(View.VISIBLE);
				hostEventsActivity.personal_title.setBackgroundColor(0x00000000);
				hostEventsActivity.personal_color_tab.setVisibility(View.GONE);
			}
		}
		if (mListViewListener != null) {
			mListViewListener.onScroll();
		}
	}

	// 当前listview 距离顶部的距离
	public int getWy() {
		// head_host_bottom is only assigned in onScroll, so this needs a scroll callback to have
		// run first. The result is the window y, plus how far the bar's bottom moved from the
		// first recorded y, plus the hint height.
		return headWindowY + (head_host_bottom.getBottom() - viewY)+count_hintHeigh;
	}

	public interface ListViewListener {
		void onRefresh();

		void onScroll();
	}

	public void setmListViewListener(ListViewListener mListViewListener) {
		this.mListViewListener = mListViewListener;
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		// Stored rather than registered: onScrollStateChanged and onScroll forward to it.
		this.mOnScrollListener = l;
	}

	public void setHeadView(View headView) {
		this.headView = headView;
	}

	/**
	 * @param hostEventsActivity
	 *            the hostEventsActivity to set
	 */
	public void setHostEventsActivity(HostEventsActivity hostEventsActivity) {
		this.hostEventsActivity = hostEventsActivity;
	}

	/**
	 * @return the count_hintHeigh
	 */
	public int getCount_hintHeigh() {
		return count_hintHeigh;
	}
}
