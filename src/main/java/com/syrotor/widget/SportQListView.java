/*
 * Subclass whose only addition is a call that removes the inherited mHeaderView from the list,
 * leaving load-more without pull-to-refresh.
 */
package com.syrotor.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.syrotor.widget.mainlistview.UserDefineMainListView;

/**
 * 运动日历全部运动列表：不要下拉刷新头部，只加载更多。
 */
public class SportQListView extends UserDefineMainListView {

	public SportQListView(Context context) {
		super(context);
	}

	public SportQListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 去掉下拉刷新头部
	 */
	public void sethideHeadView() {
		removeHeaderView(mHeaderView);
	}
}
