/*
 * Load-more footer built from an inflated frame whose content view holds a hint TextView and a
 * ProgressWheel. setState hides both views and then shows what the requested state needs. normal
 * and loading toggle the same two views without touching the text. show, hide and hideMargin
 * resize the content view through FrameLayout params, and hideFootView and showFootView change its
 * visibility. Both sets of calls assume the content view's parent in the layout is a FrameLayout.
 */
package com.syrotor.widget.mainlistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.utils.OtherToolsUtil;

@SuppressLint("InflateParams")
public class UserDefineListViewFooter extends LinearLayout {
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;
	private Context mContext;

	private View mContentView;
	public ProgressWheel foorter_loader_icon;
	private TextView mLoadingTextView;

	public UserDefineListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public UserDefineListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public void setState(int state) {

		// Resetting both views first means each branch lists only what becomes visible, so nothing
		// from the previous state lingers.
		mLoadingTextView.setVisibility(View.INVISIBLE);
		foorter_loader_icon.setVisibility(View.INVISIBLE);

		if (state == STATE_READY) {
			mLoadingTextView.setVisibility(View.VISIBLE);
			mLoadingTextView.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == STATE_LOADING) {
			mLoadingTextView.setVisibility(View.VISIBLE);
			foorter_loader_icon.setVisibility(View.VISIBLE);
			mLoadingTextView.setText(R.string.xlistview_header_hint_loading);
		} else {
			mLoadingTextView.setVisibility(View.VISIBLE);
		}

	}

	public void setBottomMargin(int height) {
		// Negative values are ignored rather than clamped, so the previous margin stays, while 0
		// clears it.
		if (height < 0)
			return;
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
		lp.bottomMargin = height;
		mContentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
		return lp.bottomMargin;
	}

	public void normal() {
		mLoadingTextView.setVisibility(View.VISIBLE);
		foorter_loader_icon.setVisibility(View.INVISIBLE);
	}

	public void loading() {
		mLoadingTextView.setVisibility(View.GONE);
		foorter_loader_icon.setVisibility(View.VISIBLE);
	}

	/**
	 * Collapses the content to 0 px but leaves its visibility as is. show restores WRAP_CONTENT.
	 */
	public void hide() {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
		lp.height = 0;
		mContentView.setLayoutParams(lp);
	}

	/**
	 * Keeps a 10 dp strip of space but makes the content invisible. show only resets the height,
	 * so showFootView is needed to make it visible again.
	 */
	public void hideMargin() {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
		lp.height = OtherToolsUtil.dip2px(mContext, 10.0f);
		mContentView.setLayoutParams(lp);
		mContentView.setVisibility(View.INVISIBLE);
	}

	public void show() {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		mContentView.setLayoutParams(lp);
	}

	private void initView(Context context) {
		mContext = context;
		// With a null parent, the XML root's layout params are not applied. Full width and wrapped
		// height are set explicitly below.
		FrameLayout moreView = (FrameLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.user_define_listview_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		mContentView = moreView
				.findViewById(R.id.xlistview_footer_content);
		foorter_loader_icon = (ProgressWheel) moreView
				.findViewById(R.id.foorter_loader_icon);
		mLoadingTextView = (TextView) moreView
				.findViewById(R.id.xlistview_footer_hint_textview);

	}

	/**
	 * GONE drops the content from layout entirely, whereas hideMargin keeps its space.
	 */
	public void hideFootView() {
		if (mContentView != null)
			mContentView.setVisibility(View.GONE);
	}

	public void showFootView() {
		if (mContentView != null)
			mContentView.setVisibility(View.VISIBLE);
	}
}
