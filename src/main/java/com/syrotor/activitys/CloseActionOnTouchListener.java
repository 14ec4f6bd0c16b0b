/*
 * Turns a rightward swipe into a close request. ACTION_DOWN records the start point, each
 * ACTION_MOVE records the latest point, and on ACTION_UP onCloseWindow runs when the horizontal
 * gain exceeds the vertical drift. A value of -1 marks a point as unset. setScrollFlg(true)
 * switches handling off, so onTouch then returns false for every event.
 */
package com.syrotor.activitys;

import android.view.MotionEvent;
import android.view.View;

public class CloseActionOnTouchListener implements View.OnTouchListener {

	// 设置距离左右边的距离
	private int lenghtX = -1;
	private int lenghtY = -1;

	// 记录X、Y轴
	private float axlesY = -1;
	private float scrollY = -1;

	private float axlesX = -1;
	private float scrollX = -1;

	private CloseWindowListener listener;

	private boolean scrollFlg = false;

	public interface CloseWindowListener {
		public void onCloseWindow();
	}

	public CloseActionOnTouchListener(CloseWindowListener mListener) {
		listener = mListener;

		// These are 25% and 11% of the display width, capped at 160 and 100. A 1080-wide display
		// gives 160 and 100; a 480-wide one gives 120 and 52.
		lenghtX = (int) (SportQApplication.displayWidth * 0.25);
		lenghtY = (int) (SportQApplication.displayWidth * 0.11);
		lenghtX = lenghtX <= 160 ? lenghtX : 160;
		lenghtY = lenghtY > 100 ? 100 : lenghtY;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
          boolean returnFlg = false;
		  if(!scrollFlg) {
			  switch (event.getAction()) {
			    case MotionEvent.ACTION_DOWN: {
			       axlesX = -1;
			       scrollY = -1;
			       axlesY = -1;
			       scrollX = -1;
			       axlesX = axlesX == -1 ? event.getRawX() : axlesX;
			       axlesY = axlesY == -1 ? event.getRawY() : axlesY;
			       // Consuming ACTION_DOWN makes this view the touch target, so the later MOVE and
			       // UP events of the gesture arrive here.
			       returnFlg = true;
			       break;
			    }
			    case MotionEvent.ACTION_MOVE: {
			       axlesX = axlesX == -1 ? event.getRawX() : axlesX;
			       axlesY = axlesY == -1 ? event.getRawY() : axlesY;
			       scrollX = event.getRawX();
			       scrollY = event.getRawY();

				   // Example: start (100, 500) and latest (300, 540) give 200 - 40 = 160, so the
				   // move is consumed. A mostly vertical drag gives a negative value and returns
				   // false.
				   if (scrollX - axlesX - Math.abs(scrollY - axlesY) < 0){
					   returnFlg = false;
				   }else {
					   returnFlg = true;
				   }
				   break;
			   }
			   case MotionEvent.ACTION_UP: {
				   // This uses the last MOVE point. After a tap with no move, scrollX and scrollY
				   // are still -1, so the value is negative and nothing closes.
				   if (scrollX - axlesX - Math.abs(scrollY - axlesY) > 0) {
			    		if(listener != null){
				    		listener.onCloseWindow();
				    	}
				        axlesX = -1;
				        scrollY = -1;
				        axlesY = -1;
				        scrollX = -1;
				        returnFlg = true;
				      	break;
				    }else{
			    	   returnFlg = false;
			    	   break;
				    }
			    }
			   default:
				   returnFlg = true;
				   break;
		     }
		  }
          return returnFlg;
	}

	public void setScrollFlg(boolean scrollFlg) {
		this.scrollFlg = scrollFlg;
	}
}
