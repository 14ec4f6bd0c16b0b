/*
 * Shows a left-side navigation menu as a full-height popup the moment it is constructed and tells
 * the owning BaseView about it. Opening calls moveToLeft and then reports false to the optional
 * LayoutStatusListener; any dismissal calls moveToMain and reports true. Only the newest menu is
 * kept in the static mPopupWindow.
 */
package com.syrotor.activitys.navigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.syrotor.R;

/**
 * 从页面标题栏左侧弹出的导航菜单
 */
public class NewNavPopWindow {
	/** 当前的导航菜单，同一时间只显示一个 **/
	public static PopupWindow mPopupWindow;
	private BaseView baseView;
	private LayoutStatusListener statusListener;

	/**
	 * 菜单显示/关闭的回调，isMain为true表示菜单关闭回到页面
	 */
	public interface LayoutStatusListener {
		void onStatus(boolean isMain);
	}

	public NewNavPopWindow(BaseView baseView, Context context, View parentView) {
		// Passes no listener, so only the BaseView callbacks fire.
		this(baseView, context, parentView, null);
	}

	public NewNavPopWindow(BaseView baseView, Context context, View parentView, LayoutStatusListener listener) {
		this.baseView = baseView;
		this.statusListener = listener;
		View navView = LayoutInflater.from(context).inflate(R.layout.new_navigation_bar, null);
		// A focusable popup as tall as the screen, as wide as the inflated layout needs.
		mPopupWindow = new PopupWindow(navView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		// A background is set so that outside touches and the back key can dismiss the popup.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Runs on every kind of dismissal, so the page always gets moveToMain after the
				// menu closes.
				NewNavPopWindow.this.baseView.moveToMain();
				if (statusListener != null) {
					statusListener.onStatus(true);
				}
			}
		});
		// The menu is shown before the open callbacks run, so listeners see it already on screen.
		mPopupWindow.showAtLocation(parentView, Gravity.LEFT | Gravity.TOP, 0, 0);
		baseView.moveToLeft();
		if (statusListener != null) {
			statusListener.onStatus(false);
		}
	}
}
