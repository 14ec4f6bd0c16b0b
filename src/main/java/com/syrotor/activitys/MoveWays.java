package com.syrotor.activitys;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

import com.syrotor.R;

public class MoveWays{
	private static MoveWays moveways; 
	/**
	 * Overwritten on every getInstance call, and held only weakly. The instance methods act on the
	 * most recently passed context, which must be an Activity for the cast to succeed.
	 */
	private static WeakReference<Context> contextRef;
	
	public static MoveWays getInstance(Context mcontext){
		if(moveways == null){
			synchronized (MoveWays.class) { 
				moveways = new MoveWays();
			}
		}
		
		contextRef=new WeakReference<Context>(mcontext);
		return moveways;
	}
	
	/**
	 * Slides the incoming screen in from the left, with no exit animation for the old one.
	 */
	public static void In(Activity act){
		act.overridePendingTransition(R.anim.pub_img_left_in, 0);
	}
	
	/**
	 * Slides the closing screen out, with no enter animation for the one beneath.
	 */
	public static void Out(Activity act){
		act.overridePendingTransition(0, R.anim.pub_img_left_out);
	}
	
	public void In(){
		Context c = contextRef.get();
		if(c != null)
			((Activity)c).overridePendingTransition(R.anim.pub_img_left_in, 0);
	}
	
	public void Out(){
		Context c = contextRef.get();
		if(c != null)
			((Activity)c).overridePendingTransition(0, R.anim.pub_img_left_out);
	}
}
