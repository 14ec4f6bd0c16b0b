/*
 * Feeds a ViewPager from a ready-made list of page views.
 */
package com.syrotor.activitys.new_chatting;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 更多照片的翻页适配器，第 n 页显示 viewlist 的第 n 个界面
 */
public class MorePritureShowAdapter extends PagerAdapter {

	private Context mContext;
	private ArrayList<View> viewlist;

	public MorePritureShowAdapter(Context context, ArrayList<View> viewlist) {
		this.mContext = context;
		this.viewlist = viewlist;
	}

	public void setViewlist(ArrayList<View> viewlist) {
		this.viewlist = viewlist;
	}

	@Override
	public int getCount() {
		return viewlist.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A view can have only one parent, so it is removed from any earlier container first;
		// otherwise addView would throw.
		View view = viewlist.get(position);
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

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes notifyDataSetChanged rebuild all pages, so a list
		// given through setViewlist is shown.
		return POSITION_NONE;
	}

}
