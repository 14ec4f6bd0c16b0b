/*
 * Builds the navigation bar and switches the content that a MyMoveView shows among the screens
 * owned by a ManageNavActivity. Every jump method except jumpSet first calls startInit with the
 * tab's id. When it returns false, the method records the tab in the static currentTab, builds the
 * target screen on first use (or resets it), and passes it to setMainView with the same id.
 * jumpMain is the exception: it always records and shows the main tab, and its data refresh runs
 * through mainSptInfoHandler half a second later. Tab ids used here are 1 main, 3 nearby, 4
 * message trends, 5 find, 9 friends, 10 private letters and 11 other apps.
 */
package com.syrotor.activitys.navigation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;

@SuppressLint("HandlerLeak")
public class NewNavView extends BaseView {
	private Context mContext;
	private MyMoveView mMoveView;
	private ManageNavActivity manNavActivity;
	/**
	 * Static, so every instance shares it; it starts at the main tab, and startInit compares the
	 * requested id against it.
	 */
	public static int currentTab = 1;
	public View navView;
	/**
	 * Public, so other code can suppress the refresh that jumpMain schedules when switching tabs;
	 * jumpMain's other branch sets it back to true.
	 */
	public boolean msgFlg = true;
	// 首页运动指数数据刷新标识
	private boolean mainSptInfoFlg = true;

	// 主页数据刷新对象
	private Handler mainSptInfoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			synchronized(NewNavView.this) {
				if (SportQApplication.checkFlag != null && !"".equals(SportQApplication.checkFlag)){
					manNavActivity.mainView.clickFun();
				} else {
					manNavActivity.mainView.tabView1.getMainPageData();
				}
			}
		}
	};

	public NewNavView(Context context) {
		super(context);
		mContext = context;
	}

	public NewNavView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * Only this constructor sets mMoveView and manNavActivity, which startInit and the jump
	 * methods dereference. The bar layout is inflated with no parent, so the caller must attach
	 * navView itself.
	 */
	public NewNavView(Context context, ManageNavActivity managaNavActivity,
			MyMoveView moveView) {
		super(context);
		this.mContext = context;
		this.mMoveView = moveView;
		this.manNavActivity = managaNavActivity;

		navView = LayoutInflater.from(managaNavActivity).inflate(R.layout.new_navigation_bar, null);
	}

	/**
	 * Opens NewSetting for result with request code 380 and a roll-up entry animation; mContext
	 * must be an Activity or the casts fail.
	 */
	public void jumpSet() {
		Intent intentSet = new Intent(mContext, NewSetting.class);
		intentSet.putExtra("useAminFlg", "mainSptInfojumpFlg");
		((Activity) mContext).startActivityForResult(intentSet, 380);
		((Activity) mContext).overridePendingTransition(R.anim.roll_up, 0);
	}

	/**
	 * 点击跳转到主页
	 */
	public void jumpMain() {
		// When the tab actually switches and msgFlg is set, a refresh is posted 500 ms later.
		// Otherwise msgFlg is re-armed, and mainSptInfoFlg lets that branch post its refresh only
		// the first time it runs.
		if (!startInit(1) && msgFlg) {
			Runnable run = new Runnable() {
				public void run() {
					Message mainSptInfoMsg = new Message();
					mainSptInfoMsg.what = 0;
					mainSptInfoHandler.sendMessage(mainSptInfoMsg);
				}
			};
			mainSptInfoHandler.postDelayed(run, 500);
		} else {
			msgFlg = true;
			if (mainSptInfoFlg) {
				mainSptInfoFlg = false;
				Runnable run = new Runnable() {
					public void run() {
						Message mainSptInfoMsg = new Message();
						mainSptInfoMsg.what = 1;
						mainSptInfoHandler.sendMessage(mainSptInfoMsg);
					}
				};
				mainSptInfoHandler.postDelayed(run, 500);
			}
		}
		// Main is recorded and handed to the move view whatever startInit returned.
		setCurrentTab(1);
		mMoveView.setMainView(manNavActivity.mainView, this, null, 1);
	}

	/**
	 * 点击跳转到发现话题
	 */
	public void jumpFind() {
		if (!startInit(5)) {
			setCurrentTab(5);

			// The screen is built on the first visit; later visits only reset its pager.
			if (manNavActivity.findTopicViewNew.view == null) {
				manNavActivity.findTopicViewNew.setContentView();
				manNavActivity.findTopicViewNew.setMyMoveView(mMoveView);
			} else {
				manNavActivity.findTopicViewNew.resetViewPager();
			}

			mMoveView.setMainView(manNavActivity.findTopicViewNew, this,
					null, 5);
		} else {
			// When startInit blocks the switch, only a garbage collection hint is issued.
			System.gc();
		}
	}

	/**
	 * 点击附近的人
	 */
	public void jumpnear() {
		if (!startInit(3)) {
			setCurrentTab(3);

			if (manNavActivity.nearbyview.view == null) {
				manNavActivity.nearbyview.setContentView();
				manNavActivity.nearbyview.setMyMoveView(mMoveView);
			}
			mMoveView.setMainView(manNavActivity.nearbyview, this, null, 3);
		} else {
			System.gc();
		}
	}

	/**
	 * 第三方应用
	 */
	public void jumpOtherApp() {
		if (!startInit(11)) {
			setCurrentTab(11);
			if (manNavActivity.otherAppView.view == null) {
				manNavActivity.otherAppView.init();
				manNavActivity.otherAppView.setMyMoveView(mMoveView);
			}else if(SportQApplication.pushCdCount > 0){
				manNavActivity.otherAppView.init();
			}
			mMoveView.setMainView(manNavActivity.otherAppView, this, null, 11);
		} else if(SportQApplication.pushCdCount > 0){
			manNavActivity.otherAppView.init();
		}
	}

	/**
	 * 点击跳转到好友
	 */
	public void jumpFriend() {
		if (!startInit(9)) {
			setCurrentTab(9);
			if (manNavActivity.friendsView.view == null) {
				manNavActivity.friendsView.initView();
				// initView runs at once, while loadData waits one second on a Handler bound to the
				// calling thread's looper.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable()
				{
					public void run()
					{
						manNavActivity.friendsView.loadData();
					}
				}, 1000);
				manNavActivity.friendsView.setMyMoveView(mMoveView);
			}else{
				manNavActivity.friendsView.resetViewPager();
			}

			// The fans unread count is refreshed on every switch, including the first one.
			manNavActivity.friendsView.setFansUnread();
			mMoveView.setMainView(manNavActivity.friendsView, this, null, 9);
		}
	}

	/**
	 * 点击动态类消息
	 * @param showFlg
	 */
	public void jumpMsgTrendsView(int showFlg) {
		if (!startInit(4)) {
			setCurrentTab(4);

			if (manNavActivity.msgTrendsView.view == null) {
				manNavActivity.msgTrendsView.initView();
				manNavActivity.msgTrendsView.setMyMoveView(mMoveView);
			} else {
				manNavActivity.msgTrendsView.resetViewPager();
			}
			mMoveView.setMainView(manNavActivity.msgTrendsView, this, null, 4);

		}
	}

	/**
	 * 点击消息中心
	 */
	public void jumpPriLetter() {
		if (!startInit(10)) {
			setCurrentTab(10);
			if (manNavActivity.priLetterView.view == null) {
				manNavActivity.priLetterView.setMyMoveView(mMoveView);
				manNavActivity.priLetterView.setContentView();
			}

			manNavActivity.priLetterView.showPriLetterView();
			mMoveView.setMainView(manNavActivity.priLetterView, this, null, 10);
		} else {
			System.gc();
		}
	}

	/**
	 * 初始化动画的开始
	 * @param id
	 */
	public boolean startInit(int id) {
		// Returns false only when the move view's state is not MAIN and id differs from
		// currentTab; callers then switch content. For the same tab it slides back and returns
		// true. State MAIN also returns true.
		int now_state = 0;
		boolean startAnimIsRunning = true;
		if (mMoveView.getNowState() != MyMoveView.MAIN) {
			// Example: with the move view not at MAIN and currentTab 5, startInit(5) calls
			// moveToMain(true) and returns true, while startInit(9) returns false and moves
			// nothing.
			if (currentTab == id) {
				now_state = mMoveView.getNowState();
				if (now_state == MyMoveView.MAIN) {
					mMoveView.moveToLeft(true);
				} else {
					mMoveView.moveToMain(true);
				}
			} else {
				startAnimIsRunning = false;
			}
		} else {
			startAnimIsRunning = true;
		}
		return startAnimIsRunning;
	}

	/**
	 * Writes the static field, so every instance sees the change.
	 */
	public void setCurrentTab(int currentTab) {
		NewNavView.currentTab = currentTab;
	}

	/**
	 * 得到当前的选择的
	 */
	public int getCurrentTab() {
		return currentTab;
	}

	public View getNavView() {
		return navView;
	}

	@Override
	public void moveToLeft() {
		super.moveToLeft();
	}
}
