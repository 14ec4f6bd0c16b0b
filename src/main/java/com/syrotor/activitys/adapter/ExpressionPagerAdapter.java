/*
 * Feeds a ViewPager one prebuilt GridView per page of the expression panel. The grid itself is the
 * page key, and a null list yields no pages.
 */
package com.syrotor.activitys.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * 表情面板：每页一个表情 GridView
 */
public class ExpressionPagerAdapter extends PagerAdapter {
	private List<GridView> faceList;

	public ExpressionPagerAdapter(Context context, List<GridView> faceList) {
		this.faceList = faceList;
	}

	@Override
	public int getCount() {
		return faceList == null ? 0 : faceList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = faceList.get(position);
		// The pager can ask for a page again while the grid is still attached elsewhere, so it is
		// detached before being added.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object returned by instantiateItem is the grid itself, so it can be removed
		// directly.
		container.removeView((View) object);
	}
}
