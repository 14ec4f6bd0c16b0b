/*
 * Inflates a layout that holds a list view and a search-text area, and exposes both as public
 * fields. Only the one-argument constructor inflates and adds the layout; the attribute
 * constructor leaves both fields null.
 */
package com.syrotor.activitys.find;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syrotor.R;

public class FindSearchContView extends LinearLayout{
	private Context mContext;
	private View view;
	public ListView sListView;
	public RelativeLayout search_text;
	public FindSearchContView(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.mContext = context;
	}
	
	public FindSearchContView(Context context) {
		super(context);
		this.mContext = context;
		this.addView(initView());
	}
	
	/**
	 * 初始化视图
	 */
	private View initView(){
		view = LayoutInflater.from(mContext).inflate(R.layout.list_view_layout, null);
		
		sListView = (ListView) view.findViewById(R.id.iterst_list_view);
		search_text = (RelativeLayout) view.findViewById(R.id.search_text);
		
		return view;
	}

}
