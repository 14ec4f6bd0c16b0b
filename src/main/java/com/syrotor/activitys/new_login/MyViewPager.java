/*
 * Auto-advancing ViewPager that pages itself on a Handler timer and stops as soon as the user
 * drags. startScroll() posts a DelayScrollThread after delayTime milliseconds; each run moves one
 * page and reposts itself, so the loop keeps going until stopScroll() removes the pending
 * callback. startScroll(int) runs a second loop that simply steps forward every 4000 ms. A touch
 * move cancels both loops, and nothing in this class restarts them, so the owner must call
 * startScroll again.
 */
package com.syrotor.activitys.new_login;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.syrotor.activitys.SportQApplication;

public class MyViewPager extends ViewPager {
	private DelayScrollThread mThread;
	private DelayFindScrollThread fThread;
	/**
	 * Created in the constructor, so posted runnables run on the thread that built the view, where
	 * setCurrentItem may be called.
	 */
	private Handler handler;
	private final int DEFAULT_DELAYTIME = 2800;
	private int delayTime = DEFAULT_DELAYTIME;
	private boolean scrollFlg = false;

	public MyViewPager(Context context) {
		super(context, null);
		handler = new Handler();
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new Handler();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		boolean bool = false;
		try {
			// Keeps an enclosing scroll container from taking over horizontal drags meant for the
			// pager.
			getParent().requestDisallowInterceptTouchEvent(true);
			bool = super.onInterceptTouchEvent(arg0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bool;
	}

	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		boolean bool = false;
		try {
            switch (arg0.getAction()){
                case MotionEvent.ACTION_MOVE:
                    stopScroll();
                    break;
                default:
                    break;
            }
			bool = super.onTouchEvent(arg0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bool;
	}
	
	public void startScroll() {
		if (mThread != null) {
			handler.removeCallbacks(mThread);
		}
		// The field is replaced because run() reposts whatever mThread holds at that moment.
		mThread = new DelayScrollThread();
		handler.postDelayed(mThread, delayTime);
	}
	
	public void startScroll(int count) {
		if (fThread != null) {
			handler.removeCallbacks(fThread);
		}
		fThread = new DelayFindScrollThread(count);
		handler.postDelayed(fThread, 4000);
	}

	public void stopScroll() {
		if (mThread != null) {
			handler.removeCallbacks(mThread);
		}
		if (fThread != null) {
			handler.removeCallbacks(fThread);
		}
	}

	/**
	 * Moves forward until page 5, then backward down to page 1, then forward again. Example with 8
	 * pages: 1,2,3,4,5, then 4,3,2,1. With 6 pages, the count-minus-2 check at page 4 jumps
	 * straight back to 1.
	 */
	private class DelayScrollThread implements Runnable {
		@Override
		public void run() {
            try{
                int cItem = getCurrentItem();
                int newItem = 0;
                // scrollFlg keeps the backward direction across runs once page 5 has been reached.
                if (cItem == 5 || scrollFlg) {
                    scrollFlg = true;
                    newItem = cItem - 1;
                    if (newItem <= 1) {
                        newItem = 1;
                        scrollFlg = false;
                    }
                } else {
                    if (cItem >= getAdapter().getCount() - 2) {
                        newItem = 1;
                    } else {
                        if (!scrollFlg) {
                            newItem = cItem + 1;
                        }
                    }
                }
                setCurrentItem(newItem, true);
                handler.postDelayed(mThread, delayTime);
            }catch (Exception e){
                SportQApplication.reortError(e,"LoginChoiseActivity","DelayScrollThread");
                e.printStackTrace();
            }

		}
	}
	
	private class DelayFindScrollThread implements Runnable {
		public DelayFindScrollThread(int count){
			
		}
		@Override
		public void run() {
            try{
                setCurrentItem(getCurrentItem() + 1, true);
                handler.postDelayed(fThread, 4000);
            }catch (Exception e){
                SportQApplication.reortError(e,"LoginChoiseActivity","DelayScrollThread");
                e.printStackTrace();
            }

		}
	}

}
