/*
 * Shows a fixed list of prebuilt views as ViewPager pages, using each view as its own page key; a
 * null list gives zero pages.
 */
package com.syrotor.activitys.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以一组现成的 View 为页面的 ViewPager 适配器
 */
public class PubImageAdapter extends PagerAdapter {
	private List<View> listViews;

	public PubImageAdapter(List<View> listViews) {
		this.listViews = listViews;
	}

	@Override
	public int getCount() {
		return listViews == null ? 0 : listViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = listViews.get(position);
		// Removing the view from any earlier parent first lets the pager add it again when the
		// page is recreated.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
