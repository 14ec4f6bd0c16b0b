/*
 * Extends ListView so that scrolling shows or hides the attached activity's find_no_title and
 * find_tab_layout. It registers itself as its own scroll listener and passes each event on to a
 * caller-supplied listener. On every scroll it reads the screen y position of the activity's
 * tab_layout and compares it with a threshold from getAllMobilePaddingTop. That threshold is
 * derived from the application's stored display size. Scroll handling does nothing until
 * setOnScrollListener has been given a listener, and visibility changes also need setActivity.
 */
package com.syrotor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.find.FindNoJoinActivity;

public class FindCustomListView extends ListView implements AbsListView.OnScrollListener {
	private FindNoJoinActivity activity;
	public FindCustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The overridden setOnScrollListener only stores a listener, so registering with ListView
		// must go through super here.
		super.setOnScrollListener(this);
		this.mContext = context;
	}

	public FindCustomListView(Context context) {
		this(context, null);
		this.mContext = context;
	}

	public FindCustomListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
		this.mContext = context;
	}
	

	private Context mContext;
	private OnScrollListener mOnScrollListener = null;
	private int count_hintHeigh = 0;
	private int[] location;
	

	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mOnScrollListener != null)
			mOnScrollListener.onScrollStateChanged(view, scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			location = new int[2]; 
			if(activity != null){
				activity.tab_layout.getLocationInWindow(location);
				// This overwrites the window coordinates from the previous call, so wy is the
				// position on screen.
				activity.tab_layout.getLocationOnScreen(location);
				int wy = location[1];
				System.out.println("滑动的y轴："+wy);
				// When wy equals the threshold, neither branch runs and visibility stays as it
				// was.
				if(wy > 0){
					if(wy < getAllMobilePaddingTop()) {
						activity.find_no_title.setVisibility(View.VISIBLE);
						activity.find_tab_layout.setVisibility(View.VISIBLE);
					} else if(wy > getAllMobilePaddingTop()) {
						if(activity.find_tab_layout.getVisibility() == View.VISIBLE){
							activity.find_tab_layout.setVisibility(View.GONE);
							activity.find_no_title.setVisibility(View.GONE);
						}
					}
				}
				// Once the list has scrolled past its first item, both views are shown again, even
				// if the block above just hid them.
				if(wy > getAllMobilePaddingTop() && firstVisibleItem >= 1){
					activity.find_tab_layout.setVisibility(View.VISIBLE);
					activity.find_no_title.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	// Top offset derived from the screen width, tuned per common display size.
	public int getAllMobilePaddingTop(){
		// For example, width 720 gives (int)(720 * 0.1944) = 139. Widths between the listed
		// ranges, such as 350, use the final 0.1898 factor.
		int width = SportQApplication.displayWidth;
		int height = SportQApplication.displayHeight;
		int paddingTop = 0;
		if (width >= 240 && width <= 320) {
			paddingTop = (int) (width * 0.2187);
		} else if (width >= 480 && width <= 540) {
			paddingTop = (int) (width * 0.2208);
		} else if (width >= 600 && width <= 720) {
			paddingTop = (int) (width * 0.1944);
		} else if (width >= 768 && width < 800) {
			paddingTop = (int) (width * 0.1935);
		} else if (width >= 800 && width < 1080) {
			paddingTop = (int) (width * 0.1712);
		} else {
			paddingTop = (int) (width * 0.1898);
		}

		// For example, a 1080-wide display at most 1800 high gives (int)(1080 * 0.1648) = 177
		// instead of 204.
		if (height <= 1800) {
			if (width >= 1080) {
				paddingTop = (int) (width * 0.1648);
			}
		}
		return paddingTop;
	}
	
	@Override
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		// The view stays the registered listener, and the stored one receives events only through
		// onScroll and onScrollStateChanged.
		mOnScrollListener = onScrollListener;
	}

	public int getCount_hintHeigh() {
		return count_hintHeigh;
	}
	
	public void setActivity(FindNoJoinActivity activity){
		this.activity = activity;
	}
}
