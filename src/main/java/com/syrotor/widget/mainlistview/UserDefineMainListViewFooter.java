/*
 * Load-more footer for the main list, built from the same footer layout. Its frame background is
 * chosen once at construction from a static application flag. setState hides the hint text and
 * ProgressWheel, then shows what the state needs. show, hide and hideMargin resize the content
 * view through FrameLayout params. hideFootView and showFootView change its visibility, and
 * changeBottomColor recolours the content and text.
 */
package com.syrotor.widget.mainlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.utils.OtherToolsUtil;

public class UserDefineMainListViewFooter extends LinearLayout {
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;

	private Context mContext;

	private View mContentView;
	public ProgressWheel operate_loader_icon;
	private TextView mLoadingTextView;

	public UserDefineMainListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public UserDefineMainListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public void setState(int state) {
		// Clearing both views first keeps each branch limited to what it turns on.
		mLoadingTextView.setVisibility(View.INVISIBLE);
		operate_loader_icon.setVisibility(View.INVISIBLE);

		if (state == STATE_READY) {
			mLoadingTextView.setVisibility(View.VISIBLE);
			mLoadingTextView.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == STATE_LOADING) {
			mLoadingTextView.setVisibility(View.VISIBLE);
			operate_loader_icon.setVisibility(View.VISIBLE);
			mLoadingTextView.setText(R.string.xlistview_header_hint_loading);
		} else {
			// Unknown state values fall here and show the text with its previous string.
			mLoadingTextView.setVisibility(View.VISIBLE);
		}
	}

	public void setBottomMargin(int height) {
		// A negative height leaves the current margin untouched, while 0 removes it.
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
		operate_loader_icon.setVisibility(View.INVISIBLE);
	}

	public void loading() {
		mLoadingTextView.setVisibility(View.GONE);
		operate_loader_icon.setVisibility(View.VISIBLE);
	}

	/**
	 * Unlike a full collapse, this leaves a 15 dp strip, converted through dip2px. Visibility is
	 * not changed, and show restores WRAP_CONTENT.
	 */
	public void hide() {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
		lp.height = OtherToolsUtil.dip2px(mContext, 15.0f);
		mContentView.setLayoutParams(lp);
	}

	public void hideMargin() {
		// Reserves 10 dp but hides the content. show does not undo the INVISIBLE state, so
		// showFootView is required as well.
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
		FrameLayout moreView = (FrameLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.user_define_listview_footer, null);
		// The flag is read only here, so changing it later does not affect footers that already
		// exist.
		if (SportQApplication.rightViewLoaderMoreBgFlg) {
			moreView.setBackgroundResource(R.color.white);
		} else {
			moreView.setBackgroundResource(R.color.text_color_h);
		}
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		// Only hideFootView and showFootView check this for null. The other methods assume the id
		// was found.
		mContentView = moreView.findViewById(R.id.xlistview_footer_content);
		operate_loader_icon = (ProgressWheel) moreView.findViewById(R.id.foorter_loader_icon);
		mLoadingTextView = (TextView) moreView
				.findViewById(R.id.xlistview_footer_hint_textview);
	}

	public void hideFootView() {
		if (mContentView != null)
			mContentView.setVisibility(View.GONE);
	}

	public void showFootView() {
		if (mContentView != null)
			mContentView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * resourceId must be a colour resource. The content view and the text get the same colour, so
	 * the text's background blends with the footer.
	 */
	public void changeBottomColor(int resourceId){
		mContentView.setBackgroundColor(mContext.getResources().getColor(resourceId));
		mLoadingTextView.setBackgroundColor(mContext.getResources().getColor(resourceId));
	}
}
