/*
 * Holds a full-width left navigation view behind a MoveView that carries the current page, and
 * switches among the left, main and right positions. Each switch records now_state and leaves the
 * motion itself to MoveView. setMainView must run first with a non-null nav: it adds the left menu
 * before setCenterView hands mMenuView to moveView. Widths come from the display: the left view
 * spans the full width and a right view 90% of it.
 */
package com.syrotor.activitys.navigation;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import com.syrotor.activitys.search_friend.SearchFriendsActivity;
import com.syrotor.utils.Trace;

/**
 * 整个切换View控件
 * @ClassName: MyMoveView 
 */
public class MyMoveView extends RelativeLayout {

    /**
     * These are the values stored in now_state.
     */
    public static final int MAIN = 0;// 中间View的状态
    public static final int LEFT = 1;// 左边View的状态
    public static final int RIGHT = 2;// 右边View的状态

    private View mMenuView;
    public MoveView moveView;
    private MoveView moveView2;
    private BaseView main_show_view;
    /**
     * Starts as LEFT, but each setCenterView call resets it to MAIN.
     */
    private int now_state = LEFT;

    private final float WIDTH_RATE = 0.9f;
    private int screen_w;
    private int screen_w2;

    private NewNavView navActivity;

    public MyMoveView(Context context) {
        super(context);

        moveView = new MoveView(getContext(),this);

        Display display = ((Activity) context).getWindowManager()
                .getDefaultDisplay();
        screen_w2 = display.getWidth();
        // Right-view width is 90% of the screen, e.g. 1080 px gives 972 px.
        screen_w = (int) (screen_w2 * WIDTH_RATE);
    }

    // 设置mainframe
    public void setMainView(BaseView view, NewNavView nav,
            SearchFriendsActivity find,int curTab) {
    	Trace.d("log", "===setMainView==begin==");
        // The navigation view is added only on the first call; later calls only replace the centre
        // page and its curTab.
        if (null == this.navActivity) {
            this.navActivity = nav;
            this.setLeftView(navActivity.getNavView());
        }
        if (null != view) {
            this.main_show_view = view;
            main_show_view.curTab= curTab;
            this.setCenterView(view);
        }
    }

    /**
     * 设置左侧View
     * @Title: setLeftView 
     * @param v
     */
    public void setLeftView(View v) {
        RelativeLayout.LayoutParams behindParams = new RelativeLayout.LayoutParams(screen_w2,
                LayoutParams.MATCH_PARENT);
        this.addView(v, behindParams);
        mMenuView = v;
    }

    public void setRightView(View v) {
        RelativeLayout.LayoutParams behindParams = new RelativeLayout.LayoutParams(screen_w,
                LayoutParams.MATCH_PARENT);
        behindParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.addView(v, behindParams);
    }

    /**
     * 设置中间View
     * 
     * @param view
     */
    public void setCenterView(BaseView view) {
        RelativeLayout.LayoutParams aboveParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // moveView2 is the same instance added earlier, so removing it before addView keeps the
        // view from being added while it already has a parent, which Android rejects with
        // IllegalStateException.
        this.removeView(moveView2);
        this.addView(moveView,aboveParams);

        moveView.setView(view);
        moveView.invalidate();
        // The menu view given here is whatever setLeftView stored, so setLeftView has to be called
        // earlier.
        moveView.setMenuView(mMenuView);
        moveView2 = moveView;
        this.now_state = MAIN;
        moveView.showMain();
    }

    /**
     * 跳转到左视图
     * 
     * @param flag
     */
    public void moveToLeft(boolean flag) {
        this.now_state = LEFT;
        moveView.showLeft();
    }

    /**
     * 跳转到右视图
     * 
     * @param flag
     */
    public void moveToRight(boolean flag) {
        this.now_state = RIGHT;
        moveView.showRight();
    }

    /**
     * 跳转到中间View
     * 
     * @param flag
     */
    public void moveToMain(boolean flag) {

        this.now_state = MAIN;
        moveView.showMain();
    }
    
    public void showHideLeftMenu(){
    	Trace.d("log", "===左按钮点击事件");
    	moveView.showHideLeftMenu(true);
    	
    }
    public void showHideRightMenu(){
    	Trace.d("log", "===右按钮点击事件");
    	moveView.showHideRightMenu(true);
    }

    // 左键单击
    public void leftClick() {
    	// Relies on navActivity, which only setMainView sets.
    	navActivity.moveToLeft();
    }

    public int getNowState() {
        return now_state;
    }

    public void setNowState(int now_state) {
        this.now_state = now_state;
    }
}
