package com.syrotor.activitys.navigation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.service.MiPush;
import com.syrotor.utils.Trace;

import org.apache.commons.lang.StringUtils;

@SuppressLint("HandlerLeak") 
public class MoveView extends ViewGroup {

	/** 菜单view **/
	private View mMenuView;
	/** 菜单宽度占屏幕宽度的比例 */
	private final float WIDTH_RATE = 0.9f;
	private int screen_w;
	private int screen_w2;
	private int screen_h;
	private Context context;
	private BaseView main_show_view;
	private Scroller mScroller;
	private MyMoveView myMoveView;
	
	public MoveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context=context;
		initView();
	}
	
	public MoveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.context=context;
		initView();
	}
	
	public MoveView(Context context,MyMoveView myMoveView) {
		super(context);
		
		this.context=context;
		initView();
		this.myMoveView=myMoveView;
	}
	
	
	/**
	 * 让布局滚动到指定的位置
	 */
	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
		postInvalidate();
	}
	/**
	 * 当View计算滚动位置的时候会回调该方法
	 */
	@Override
	public void computeScroll() {

		// 判断Scroller是否执行完毕：
		if (!mScroller.isFinished()) {
			//true表示正在运动,false表示运动完成
			if (mScroller.computeScrollOffset()) {
				int oldX = getScrollX();
				int oldY = getScrollY();
				int x = mScroller.getCurrX();
				int y = mScroller.getCurrY();
				
				if (oldX != x || oldY != y) {
					scrollTo(x, y);
				}
				
				invalidate();   //重新绘制
				
			}else{
				clearChildrenCache();
			}

		}else{
			clearChildrenCache();
		}
	}
	
	/**
	 * 不清除缓存会有残影残留被滑动的view上。
	 */
	private void clearChildrenCache()
    {
        final int count = getChildCount();
        for (int i = 0; i < count; i++)
        {
            final View layout = getChildAt(i);
            layout.setDrawingCacheEnabled(false);
        }
    }
	
	//初始化
	public void initView(){
		//得到屏幕的宽 高。
		Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int Height=display.getHeight();
		
		screen_w=width;
		screen_w2=(int)(width*WIDTH_RATE);
		screen_h=Height;
		
		mScroller=new Scroller(context);
		
		Trace.d("log","==initView==");
		//已登录时按用户ID获取usernums
		if(StringUtils.isNotEmpty(SportQApplication.getInstance().getUserID())){
			MiPush.getInstance_2().getUserNumsByUserId(SportQApplication.getInstance().getUserID());
		}
		
	}
	
	private void smoothScrollTo(int dx) {
		int duration = 0;
		int oldScrollX = getScrollX();
		Trace.d("log","=="+oldScrollX+"=="+getScrollY()+"=="+dx);
		//duration 动画持续的时间
		mScroller.startScroll(oldScrollX, getScrollY(), dx, getScrollY(), duration);
		//刷新View
		invalidate();
	}
	
	private void smoothScrollTo(int dx,int beginId) {
		int duration = 0;
		mScroller.startScroll(beginId, getScrollY(), dx, getScrollY(), duration);
		invalidate();
	}
	
	//设置显示的view
	public void setView(BaseView v){
		if (leftView == null) {
			leftView = new View(context);
			leftView.layout(-50, 0, 50, screen_h);
			addView(leftView);			
		}
		try{			
			if(main_show_view == null){
				addView(v.view);
			}else{
				this.removeView(main_show_view.view);
				addView(v.view);
			}
		}catch(Exception e){
			SportQApplication.reortError(e, "MoveView", "setView");
			Trace.d("log",e.getMessage());
		}
		main_show_view = v;
	}
	
	View leftView = null;
	View rightView = null;
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,int bottom) {
		main_show_view.view.layout(0, 0, screen_w, screen_h);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		main_show_view.view.measure(widthMeasureSpec,heightMeasureSpec);
	}
	

	/**
	 * 显示或者隐藏菜单 flg 是否可重复点击
	 */
	public void showHideLeftMenu(boolean flg) {
		mMenuView.setVisibility(VISIBLE);
		int menuWidth = screen_w2;
		
		int oldScrollX = getScrollX();
		
		Trace.d("log","=====oldScrollX="+oldScrollX);

		if(oldScrollX==0){
			smoothScrollTo(-menuWidth);
			Trace.d("log","====1showHideLeftMenu_left====");
			myMoveView.setNowState(MyMoveView.LEFT);
			main_show_view.moveToLeft();
			myMoveView.leftClick();
		}else if(oldScrollX==-menuWidth && flg){
			smoothScrollTo(menuWidth);
			myMoveView.setNowState(MyMoveView.MAIN);
			main_show_view.moveToMain();
			Trace.d("log","====1showHideLeftMenu_Main====");
		}
    }
	
	/**
	 * 显示或者隐藏菜单 flg 是否可重复点击
	 */
	public void showHideRightMenu(boolean flg) {
		mMenuView.setVisibility(INVISIBLE);
		int menuWidth = screen_w2;
		
		int oldScrollX = getScrollX();
        
		if(oldScrollX==0){
			smoothScrollTo(menuWidth);
			myMoveView.setNowState(MyMoveView.RIGHT);
			main_show_view.moveToRight();
			Trace.d("log","====1showHideRightMenuleft====");
		}else if(oldScrollX==menuWidth && flg){
			smoothScrollTo(-menuWidth);
			myMoveView.setNowState(MyMoveView.MAIN);
			main_show_view.moveToMain();
			Trace.d("log","====1showHideRightMenumain====");
		}
    }
	
	
	/**
	 * 从右菜单滚动回主界面
	 */
	public void showRight() {
		int menuWidth = screen_w2;
		smoothScrollTo(-menuWidth);
		myMoveView.setNowState(MyMoveView.MAIN);
		main_show_view.moveToMain();
	}


	/**
	 * 侧滑展开左菜单
	 */
	public void showLeft() {
		int menuWidth = screen_w2;
		mMenuView.setVisibility(VISIBLE);
		smoothScrollTo(-menuWidth,0);
		myMoveView.setNowState(MyMoveView.LEFT);
		main_show_view.moveToLeft();
		myMoveView.leftClick();
	}

	public void showMain() {
		int menuWidth = screen_w2;
		
		int oldScrollX = getScrollX();
		
		Trace.d("log","===showMain==="+oldScrollX);
		
		if(oldScrollX<0){
			smoothScrollTo(menuWidth,-menuWidth);
		}
		myMoveView.setNowState(MyMoveView.MAIN);
		main_show_view.moveToMain();
    }

	public View getMenuView() {
		return mMenuView;
	}

	public void setMenuView(View mMenuView) {
		this.mMenuView = mMenuView;
	}
	
}
