/*
 * Pull-down header for the chat list. A container inflated from chatting_listview_header sits
 * inside this bottom-gravity layout, starts at height 0 and is shown through setVisiableHeight.
 * setState moves between STATE_NORMAL, STATE_READY and STATE_REFRESHING and starts or stops the
 * refresh_anim frame animation on each change.
 */
package com.syrotor.activitys.new_chatting;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrotor.R;

public class ChattingListViewHeader extends LinearLayout {

	// 下拉刷新ListView
	private LinearLayout mContainer;
	public ImageView pull_to_refresh_icon01;
	public ImageView pull_to_refresh_icon02;
	public ImageView refresh_icon01;
	private ImageView refresh_icon;
	/**
	 * Because this starts at STATE_NORMAL, a first setState(STATE_NORMAL) returns early and
	 * changes nothing.
	 */
	private int mState = STATE_NORMAL;
	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_REFRESHING = 2;
	public AnimationDrawable animationDrawable;

	public ChattingListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	public ChattingListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// Zero height keeps the header hidden until setVisiableHeight enlarges it.
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0);
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.chatting_listview_header, null);
		addView(mContainer, lp);
		setGravity(Gravity.BOTTOM);
		// This finds views inside mContainer only because addView ran first.
		refresh_icon = (ImageView)findViewById(R.id.refresh_icon);
		refresh_icon.setImageResource(R.drawable.refresh_anim);
		// The cast needs refresh_anim to be an animation drawable; otherwise it throws here.
		animationDrawable = (AnimationDrawable)refresh_icon.getDrawable();
		refresh_icon01 = (ImageView) findViewById(R.id.refresh_icon01);
	}

	public void setState(int state) {
		if (state == mState)
			return;	
		// Net effect: REFRESHING runs the animation, READY stops it, and NORMAL runs it after
		// READY but stops it after REFRESHING.
		if (state == STATE_REFRESHING) {
			animationDrawable.start();
		} else {
			animationDrawable.stop();
		}	
		switch (state) {
			case STATE_NORMAL:
				if (mState == STATE_READY) {
					animationDrawable.start();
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
			default:
		}	
		mState = state;
	}

	public void setVisiableHeight(int height) {
		// Negative heights are clamped to 0.
		if (height < 0)
			height = 0;
		LayoutParams lp = (LayoutParams)mContainer.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}
	
	public int getVisiableHeight() {
		// This is the last laid-out height, which can lag a height just set until the next layout
		// pass.
		return mContainer.getHeight();
	}
	
}
