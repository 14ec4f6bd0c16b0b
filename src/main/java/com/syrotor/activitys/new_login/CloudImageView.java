/*
 * Draws one bitmap, or a default drawable, and slides it horizontally back and forth as an
 * animated background. A CloudHandler message loop started in init shifts mLeft by about one pixel
 * every 25 ms and invalidates; onDraw translates the canvas by mLeft, and onLayout sets the travel
 * range from the view width. stop ends the loop by clearing the handler's queue.
 */
package com.syrotor.activitys.new_login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;

public class CloudImageView extends View{
	private Context mContext;
	private int mLeft = 0;
	private int width = 0,fullWidth = 0;
	private boolean directionLeft = true;
	private CloudHandler handler = null;
	/**
	 * Extra travel to the left, about 44% of the screen width: 720 px gives 320.
	 */
	private int scrollWidth = (int) Math.abs(SportQApplication.displayWidth * 0.44445);
	private BitmapDrawable drawable = null;
	
	public CloudImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init(null);
	}

	public CloudImageView(Context context, AttributeSet attrs) {
		super(context, attrs); 
		this.mContext = context;
		init(null);
	}
	
	public CloudImageView(Context context, Bitmap bitmap) {
		super(context);
		this.mContext = context;
		this.mLeft = 0;    
		this.width = 0;    
		this.fullWidth = 0;    
		this.directionLeft = true;
		this.drawable = null;
		this.handler = null;
		
		// Reads the screen size from the hosting Activity when the application values are unset;
		// the cast requires the context to be an Activity.
		if(SportQApplication.displayWidth == 0 || SportQApplication.displayHeight == 0) {
			DisplayMetrics dm = new DisplayMetrics(); 
			((Activity) this.mContext).getWindowManager().getDefaultDisplay().getMetrics(dm); 
			SportQApplication.displayWidth = dm.widthPixels;
			SportQApplication.displayHeight = dm.heightPixels;
			this.scrollWidth = (int) Math.abs(SportQApplication.displayWidth * 0.44445);
		}
		
		// Screens between 720 and 1000 px shorten the travel: 800 px gives 355 - 80 - 70 = 205.
		if(SportQApplication.displayWidth > 720 && SportQApplication.displayWidth <1000){
			this.scrollWidth = this.scrollWidth - (SportQApplication.displayWidth - 720) - 70;
		}
		
		init(bitmap);
	}
	
	public void init(Bitmap bitmap)
	{ 
		if(bitmap == null){
			this.drawable = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.app_intro_bg_icon01);   
		}else{
			this.drawable = new BitmapDrawable(bitmap);
		}
		
		handler = new CloudHandler(); 
		handler.removeCallbacksAndMessages(null);
		// First step comes 300 ms after init; later steps reschedule themselves.
		handler.sendEmptyMessageDelayed(1, 300);
	}
	
	public void stop(){
		handler.removeCallbacksAndMessages(null);
	}
	
	@Override  
	    protected void onDraw(Canvas canvas) { 
	       canvas.translate(mLeft, 0); 
	       this.drawable.setGravity(Gravity.FILL);
	       this.drawable.draw(canvas);  
	       super.onDraw(canvas); 
	    }
		 
	    @Override  
	    protected void onLayout(boolean changed, int left, int top, int right, int buttom) { 
	       if(changed) { 
	          width = right - left; 
	          // fullWidth is 5/4 of the width, so a 400 px view gets 500 and a left limit of 400 -
	          // 500 - scrollWidth.
	          fullWidth = (width * 5) >> 2; 
	          // The drawable is drawn displayHeight wide and as tall as the bottom edge, and the
	          // view asks for a square displayHeight on each side.
	          this.drawable.setBounds(0, 0, SportQApplication.displayHeight, buttom);
	          this.getLayoutParams().height = SportQApplication.displayHeight;
	          this.getLayoutParams().width  = SportQApplication.displayHeight;
	       } 
	}
	
	// 背景图左右往返平移
	@SuppressLint("HandlerLeak")
	public class CloudHandler extends Handler{ 
	       @Override  
	            public void handleMessage(Message msg) { 
	                if(directionLeft) { 
	                       if(mLeft == (width - fullWidth - scrollWidth)) { 
	                              // mLeft is an int, so each += or -= 1.8 truncates toward zero: 0
	                              // - 1.8 gives -1, -1 - 1.8 gives -2.
	                              mLeft += 1.8; 
	                              directionLeft = false; 
	                       } else 
	                              mLeft -= 1.8; 
	                } else { 
	                       if(mLeft == 0) { 
	                               mLeft -= 1.8; 
	                              directionLeft = true; 
	                       } else 
	                              mLeft += 1.8; 
	                }  
	                CloudImageView.this.invalidate(); 
	                // Keeps the loop running every 25 ms until stop clears the queue.
	                handler.sendEmptyMessageDelayed(1, 25); 
	            } 
	     }
	}
