/*
 * A ListView base that lets callers register an item-click listener typed with this view's own
 * class. setOnItemClickListener wraps the given listener in a platform
 * AdapterView.OnItemClickListener and forwards each click with this view in place of the generic
 * parent.
 */
package com.syrotor.widget.hot_event;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 瀑布流列表的条目视图基类，条目点击回调带本视图。
 */
public abstract class PLA_AdapterView<T extends Adapter> extends ListView {

	public PLA_AdapterView(Context context) {
		super(context);
	}

	public PLA_AdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PLA_AdapterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public interface OnItemClickListener {
		void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
	}

	public void setOnItemClickListener(final OnItemClickListener listener) {
		super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes this view, not the platform's parent argument, so listeners receive the
				// typed view without casting.
				listener.onItemClick(PLA_AdapterView.this, view, position, id);
			}
		});
	}
}
