/*
 * Pull-down refresh header for the main list that inflates its own layout into a container
 * starting at zero height. setVisiableHeight resizes the container as the user drags. setState
 * starts the icon's frame animation only on entering STATE_REFRESHING, stops it on entering any
 * other state, and ignores repeats of the current state.
 */
package com.syrotor.widget.mainlistview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrotor.R;

public class UserDefineMainListViewHeader extends LinearLayout {
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;
	public AnimationDrawable animationDrawable;
	private int mState = STATE_NORMAL;
	private LinearLayout mContainer;
	private ImageView refresh_icon;
	public ImageView refresh_icon01;

	public UserDefineMainListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	public UserDefineMainListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// A zero height keeps the header closed until the list opens it through setVisiableHeight.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0);
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.user_define_main_listview_header, null);
		addView(mContainer, lp);
		setGravity(Gravity.BOTTOM);
		refresh_icon = (ImageView) findViewById(R.id.refresh_icon);
		refresh_icon.setImageResource(R.drawable.refresh_anim);
		// This cast fails with ClassCastException unless refresh_anim is an animation-list
		// drawable.
		animationDrawable = (AnimationDrawable) refresh_icon.getDrawable();
		refresh_icon01 = (ImageView) findViewById(R.id.refresh_icon01);
	}

	public void setState(int state) {
		if (state == mState)
			return;
		if (state == STATE_REFRESHING) {
			animationDrawable.start();
		} else {
			animationDrawable.stop();
		}
		switch (state) {
		case STATE_NORMAL:
			if (mState == STATE_READY) {
				animationDrawable.stop();
			}
			if (mState == STATE_REFRESHING) {
				animationDrawable.stop();
			}
			break;
		case STATE_READY:
			if (mState != STATE_READY) {
				animationDrawable.stop();
			}
			break;
		case STATE_REFRESHING:
			break;
		default:
		}
		mState = state;
	}

	public void setVisiableHeight(int height) {
		// The clamp stops -1 or -2 from acting as MATCH_PARENT or WRAP_CONTENT. A drag delta of -1
		// therefore yields 0, not a full-height header.
		if (height < 0)
			height = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer
				.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}

	public int getVisiableHeight() {
		// Reflects the last layout pass, so it lags a height just set.
		return mContainer.getHeight();
	}

}
