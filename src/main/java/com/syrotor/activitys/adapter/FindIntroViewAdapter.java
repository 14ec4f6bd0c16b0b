/*
 * A single-row adapter that shows the subtitle and plan explanation of one FindCourseInfoEntity.
 * The row is inflated once, and its text views are cached in a ViewHolder stored as the view's
 * tag. Each bind rewrites both texts from the entity held by the adapter.
 */
package com.syrotor.activitys.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.model.entity.FindCourseInfoEntity;

public class FindIntroViewAdapter extends BaseAdapter {
	private Context mContext;
	private FindCourseInfoEntity entity;

	public FindIntroViewAdapter(Context mcontext, FindCourseInfoEntity mentity,
			int imgwidth, int imgheight) {
		this.mContext = mcontext;
		this.entity = mentity;
	}

	@Override
	public int getCount() {
		// Always one row, so getItem and getItemId never need to identify a position.
		return 1;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View vi = convertView;
		if (convertView == null) {
			vi = LayoutInflater.from(mContext).inflate(
					R.layout.find_intro_layout, null);

			holder = new ViewHolder();
			holder.find_intro_title = (TextView) vi.findViewById(R.id.find_intro_title);
			holder.find_intro_text = (TextView) vi.findViewById(R.id.find_intro_text);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}
		holder.find_intro_title.setText(entity.getSub_title());
		holder.find_intro_text.setText(entity.getPlan_exp());
		return vi;
	}

	class ViewHolder {
		private TextView find_intro_title, find_intro_text;
	}
}
