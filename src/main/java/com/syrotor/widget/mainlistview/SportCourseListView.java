/*
 * Reuses UserDefineListView's pull-to-refresh and load-more, and adds a caller-supplied header
 * row. It also lets the find page's activity receive scroll events through the inherited
 * forwarding.
 */
package com.syrotor.widget.mainlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.syrotor.activitys.find.FindNoJoinActivity;
/**
 * 下拉刷新、滑到底部加载更多的列表（发现页用），刷新与加载交给UserDefineListView。
 */
public class SportCourseListView extends UserDefineListView {
	public SportCourseListView(Context context) {
		super(context);
	}

	public SportCourseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SportCourseListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 加上列表头部
	 */
	public void initWithContext(Context context, View headView) {
		addHeaderView(headView);
	}

	/**
	 * 滚动事件交给发现页处理
	 */
	public void setActivity(FindNoJoinActivity activity) {
		// Goes to the overridden setOnScrollListener, so the activity is stored for forwarding
		// while the list keeps its own load-more detection.
		setOnScrollListener(activity);
	}

	public interface ListViewFindListener extends ListViewListener {
	}
}
