/*
 * A ListView that hides or reveals a title bar owned by one of two activities when the user drags
 * vertically past a threshold, and that allows a density-scaled overscroll. dispatchTouchEvent
 * measures each drag from the ACTION_DOWN raw Y and starts setAnimUp or setAnimDown. clickFlag
 * stops a new animation from starting until the current one ends. A drag does nothing until a
 * setter supplies an activity, and every event still goes on to ListView.
 */
package com.syrotor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.new_chatting.MyRankingListActivity;
import com.syrotor.activitys.new_chatting.MySportQFlagActivity;
import com.syrotor.utils.AnimUtil;
import com.syrotor.utils.OtherToolsUtil;

public class RankingCustomListview extends ListView {
	private static final int MAX_Y_OVERSCROLL_DISTANCE = 200;
	private Context mContext;
	private int mMaxYOverscrollDistance;
	private float startAxlsY, endAxlsY;
	private MyRankingListActivity rankingActivity;
	private MySportQFlagActivity sportqFlagActivity;
	/**
	 * Drag threshold of one fortieth of the display height, in integer arithmetic: a 1920 px
	 * display gives 48 px.
	 */
	private int scrollLength = SportQApplication.displayHeight*1/40;
	/**
	 * False while a title animation runs; the animation's end callback sets it back.
	 */
	private boolean clickFlag = true;

	public RankingCustomListview(Context context) {
		super(context);
		mContext = context;
		initBounceListView();
	}

	public RankingCustomListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initBounceListView();
	}
	
	//重载dispatchTouchEvent 方法  
	@Override  
	public boolean dispatchTouchEvent(MotionEvent event) {  
	    int action = event.getAction();  
	    if (startAxlsY == -1.0f) {
	    	startAxlsY = event.getRawY();
	    }
	    switch (action) {  
	    //在屏幕上按下  
	    case MotionEvent.ACTION_DOWN:  
	    	// Every later move in the gesture is measured from this screen-coordinate Y.
	    	startAxlsY = event.getRawY();  
	        break;  
          case MotionEvent.ACTION_MOVE: 
               endAxlsY = event.getRawY();
              // Short lists are left alone: the ranking activity needs more than 3 entries in
              // iEntity, and the flag activity needs userIconSize above 2.
              if((rankingActivity != null && rankingActivity.iEntity != null && rankingActivity.iEntity.size() > 3) || 
            		  (sportqFlagActivity != null && sportqFlagActivity.userIconSize > 2)){//数据过少不滑动滑动
				// Dragging up past the threshold hides a visible title, and dragging down past it
				// shows a hidden one. The ranking activity is checked first, so the flag
				// activity's title is used only when that check fails.
				if(endAxlsY - startAxlsY < -scrollLength){//向上滑动动画实现
					if(clickFlag){
						if(rankingActivity != null && rankingActivity.rank_list_title.getVisibility() == View.VISIBLE){
							clickFlag = false;
							setAnimUp(rankingActivity.rank_list_title);
						}else if (sportqFlagActivity != null && sportqFlagActivity.rank_list_title.getVisibility() == View.VISIBLE) {
							clickFlag = false;
							setAnimUp(sportqFlagActivity.rank_list_title);
						}
					}
				}else if (endAxlsY - startAxlsY > scrollLength) {//向下滑动动画实现
					if(clickFlag){
						if(rankingActivity != null && rankingActivity.rank_list_title.getVisibility() != View.VISIBLE){
							clickFlag = false;
							setAnimDown(rankingActivity.rank_list_title);
						}else if (sportqFlagActivity != null && sportqFlagActivity.rank_list_title.getVisibility() != View.VISIBLE) {
							clickFlag = false;
							setAnimDown(sportqFlagActivity.rank_list_title);
						}
					}
				}
              }
            break;
	    }  
	    //传递Touch事件到上级完成相应的事件动作  
	    return super.dispatchTouchEvent(event);  
	} 
	/**
	 * 向上滑动动画
	 */
	private void setAnimUp(final RelativeLayout list_title){
		Animation anim = AnimationUtils.loadAnimation(
				mContext, R.anim.water_mark_roll_up);
		// The 350 ms replaces any duration given in the animation resource.
		anim.setDuration(350);
		AnimUtil.guideAnumate(anim, new AnimUtil.OnAnimationEndListener() {

			@Override
			public void animationStart() {
			}

			@Override
			public void animationEnd() {
				// The title leaves the layout only after the roll-up finishes, and only then can a
				// new drag animate.
				clickFlag = true;
				list_title.setVisibility(View.GONE);	
			}
		});
		list_title.startAnimation(anim);  
	}
	/**
	 * 向下滑动动画
	 */
	private void setAnimDown(final RelativeLayout list_title){
		Animation anim = AnimationUtils.loadAnimation(
				mContext, R.anim.water_mark_roll_down);
		anim.setDuration(350);
		AnimUtil.guideAnumate(anim, new AnimUtil.OnAnimationEndListener() {

			@Override
			public void animationStart() {
			}

			@Override
			public void animationEnd() {
				// Visibility is restored, and drags re-enabled, when the roll-down ends.
				clickFlag = true;
				list_title.setVisibility(View.VISIBLE);	
			}
		});
		list_title.startAnimation(anim);  
	}
	/**
	 * 按屏幕密度计算Y方向最大回弹距离
	 */
	private void initBounceListView() {
		final DisplayMetrics metrics = mContext.getResources()
				.getDisplayMetrics();
		final float density = metrics.density;
		// An overscroll limit of 200 scaled by screen density: density 2.0 gives 400 px.
		mMaxYOverscrollDistance = (int) (density * MAX_Y_OVERSCROLL_DISTANCE);
	}
	
	@SuppressLint("NewApi")
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

		// Extends the vertical scroll range by OtherToolsUtil.dip2px(mContext, 10.0f) and replaces
		// the vertical overscroll maximum with mMaxYOverscrollDistance; the horizontal arguments
		// pass through unchanged.
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
				scrollRangeY + OtherToolsUtil.dip2px(mContext, 10.0f),
				maxOverScrollX, mMaxYOverscrollDistance, isTouchEvent);
	}
	
	/**
	 * 运动圈更多排名 赋值
	 * @param rankingActivity
	 */
	public void setRankingActivity(MyRankingListActivity rankingActivity){
		// Supplies the iEntity count and rank_list_title used by the drag check; this title wins
		// when both activities are set.
		this.rankingActivity = rankingActivity;
	}
	
	/**
	 * 运动圈旗帜排名 赋值
	 * @param sportqFlagActivity
	 */
	public void setSportqFlagActivity(MySportQFlagActivity sportqFlagActivity){
		this.sportqFlagActivity = sportqFlagActivity;
	}
}
