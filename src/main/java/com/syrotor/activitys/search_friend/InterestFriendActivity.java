/*
 * Hosts three recommended-friend tabs, each an InterestFriendView created with type "0", "1" or
 * "2". They sit in a CustomViewPager with swiping disabled, so only the tab buttons handled in
 * onClick change the page. A tab click switches the page and highlights its button, then after 500
 * ms loads that tab's data only if its list is null or empty. index remembers the visible tab, and
 * onActivityResult uses it to apply results to that tab's list.
 */
package com.syrotor.activitys.search_friend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.AppIntroViewPagerAdapter;
import com.syrotor.activitys.adapter.InterestFriendsAdapter;
import com.syrotor.model.entity.GetRegRecomFriendEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.widget.CustomViewPager;

import java.util.ArrayList;

public class InterestFriendActivity extends BaseActivity {
		
	/** Tab主页 */
	private TextView tab_main_btn1;
	/** 热门 Tab */
	private TextView tab_hot_btn;
	/** 本地 Tab */
	private TextView tab_local_btn;
	/** 头部的第一个按钮 */
	private TextView tab_left_btn;
	/** 页面集合 */
	private ArrayList<View> views = new ArrayList<View>();
	/** 分页控件 */
	private CustomViewPager viewpager;
	
	/**
	 * Pages in the order home, hot, local; their list position matches index.
	 */
	private InterestFriendView tab1, tab2, tab3;
	
	private Context context;
	
	/**
	 * Currently selected tab (0, 1 or 2), read by onActivityResult.
	 */
	private int index = 0;
	/**
	 * onCreate(Bundle savedInstanceState)
	 * 初始化控件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载布局
		setContentView(R.layout.maybe_interested_friend);
		context = this;
		incontrol();
	}
	
	/**
	 * public void onClick(View v)
	 * 点击事件响应方法
	 * @param v 当前被点击的view
	 */
	@Override
	public void onClick(View v) {
		// Handles the back and three tab buttons, all registered in incontrol.
		switch (v.getId()) {
		case R.id.tab_left_btn:
			finish();
			MoveWays.getInstance(context).Out();
			break;
		case R.id.tab_main_btn1:
			index = 0;
			tab1.interest_loader_icon.setProgress(0);
			viewpager.setCurrentItem(index);
			changeTextColor(tab_main_btn1, tab_hot_btn, tab_local_btn);
			// The delayed check fetches only when the tab has no data, so returning to a loaded
			// tab reuses its list.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if (tab1.allList == null) {
						tab1.getData();
					}else if (tab1.allList != null && tab1.allList.size() == 0) {
						tab1.getData();
					}
				}
			}, 500);
			// Scrolling back to the saved firstItem happens immediately and only when the tab
			// already has rows.
			if (null != tab1.allList && tab1.allList.size() > 0) {
				tab1.listView.setSelection(tab1.firstItem);
			}
			break;
		case R.id.tab_hot_btn:
			index = 1;
			tab2.interest_loader_icon.setProgress(0);
			viewpager.setCurrentItem(index);
			changeTextColor(tab_hot_btn, tab_main_btn1, tab_local_btn);
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if (tab2.allList == null || tab2.allList.isEmpty()) {
						// The hot tab does not fetch while its space layout is visible.
						if (tab2.getSpace_layout().getVisibility() != View.VISIBLE) {
							tab2.getData();
						}
					}
				}
			}, 500);
			
			if (null != tab2.allList && tab2.allList.size() > 0) {
				tab2.listView.setSelection(tab2.firstItem);
			}	
			break;
		case R.id.tab_local_btn:
			index = 2;
			tab3.interest_loader_icon.setProgress(0);
			viewpager.setCurrentItem(index);
			changeTextColor(tab_local_btn, tab_main_btn1, tab_hot_btn);
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if (tab3.allList == null) {
						tab3.getData();
					}else if (tab3.allList != null && tab3.allList.size() == 0) {
						tab3.getData();
					}
				}
			}, 500);
			
			
			if (null != tab3.allList && tab3.allList.size() > 0) {
				tab3.listView.setSelection(tab3.firstItem);
			}	
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 重置防抖动设置参数
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}
	
	/**
	 * private void incontrol()
	 * 初始化控件状态
	 */
	@SuppressLint("ResourceAsColor")
	private void incontrol() {
		
		tab_main_btn1 = (TextView) findViewById(R.id.tab_main_btn1);
		tab_hot_btn = (TextView) findViewById(R.id.tab_hot_btn);
		tab_local_btn = (TextView) findViewById(R.id.tab_local_btn);
		viewpager = (CustomViewPager) findViewById(R.id.viewpager_sport);
		tab_left_btn = (TextView) findViewById(R.id.tab_left_btn);
		
		tab_left_btn.setTypeface(SportQApplication.getInstance().getFontFace());
		tab_left_btn.setText(String.valueOf(charArry[24]));
		tab_left_btn.setOnClickListener(this);
		
		tab_main_btn1.setOnClickListener(this);
		tab_hot_btn.setOnClickListener(this);
		tab_local_btn.setOnClickListener(this);
		
		tab1 = new InterestFriendView(context, "0");
		tab2 = new InterestFriendView(context, "1");
		tab3 = new InterestFriendView(context, "2");
		
		views.add(tab1);
		views.add(tab2);
		views.add(tab3);

		// The pager shows views in insertion order, so page indexes equal tab indexes.
		viewpager.setAdapter(new AppIntroViewPagerAdapter(views));
		viewpager.setCurrentItem(0);
		// Disabling paging keeps the page in step with index, which only onClick changes.
		viewpager.setPagingEnabled(false);
	}
	
	/**
	 * The first argument becomes the white, selected tab; the other two use the main colour.
	 */
	private void changeTextColor(TextView tab1, TextView tab2, TextView tab3) {
		tab1.setTextColor(getResources().getColor(R.color.white));
		tab2.setTextColor(getResources().getColor(R.color.main));
		tab3.setTextColor(getResources().getColor(R.color.main));
	}

	/**
	 * protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	 * 页面反馈
	 * @param requestCode 页面Code
	 * @param resultCode 反馈码
	 * @param intent
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
		// A result for request 19 updates the relation status of the jump.index row in the current
		// tab. It calls super inside the intent check, and return then skips the trailing call.
		case 19:
			if (null != intent) {
				int indexflg = intent.getIntExtra("jump.index", 0);
				String strStatus = intent.getStringExtra("rel.status");
				switch (index) {
					case 0:
						tab1.updateRelStatus(indexflg, strStatus);
						break;
					case 1:
						tab2.updateRelStatus(indexflg, strStatus);
						break;
					case 2:
						tab3.updateRelStatus(indexflg, strStatus);
						break;
				}
				super.onActivityResult(requestCode, resultCode, intent);
			}
			return;

		// When request 12 returns a non-empty SPORTOFLIKE and the hot list is null or empty, the
		// hot tab reloads.
		case 12:
			if (null != intent) {
				String spotOflike = intent.getStringExtra("SPORTOFLIKE");
				// 返回了运动爱好且热门列表为空时重新加载
				if (!StringUtils.isNull(spotOflike)) {
					if (tab2.allList == null || (tab2.allList != null && tab2.allList.size() == 0)){
						
						tab2.getData();
						
					}
				}
				
			}
			break;
		// Request 1071 returns a relationFlag and row position, which are applied to the visible
		// tab's list.
		case 1071:
			if (null != intent) {
				String relationFlag = intent.getStringExtra("relationFlag");
				int pos = intent.getIntExtra("position", -1);
				if (index == 0) {
					onPangRefresh(tab1.allList, relationFlag, pos, tab1.adapter);
				}else if (index == 1) {
					onPangRefresh(tab2.allList, relationFlag, pos, tab2.adapter);
				}else if(index == 2){
					onPangRefresh(tab3.allList, relationFlag, pos, tab3.adapter);
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	/**
	 * Flags 5, 0, 6 and 2 set listenInStatus to "3", and any other number sets "2"; relationFlag
	 * "6" gives "3" and "1" gives "2". Nothing happens when the list is empty or the adapter is
	 * null.
	 */
	private void onPangRefresh(ArrayList<GetRegRecomFriendEntity> allList, String relationFlag, int pos , InterestFriendsAdapter adapter){
		if (null != allList && allList.size() > 0) {
			if (null != adapter) {
				if (Integer.parseInt(relationFlag) == 5 || Integer.parseInt(relationFlag) == 0 || Integer.parseInt(relationFlag) == 6 || Integer.parseInt(relationFlag) == 2) {
					allList.get(pos).setListenInStatus(""+3+"");
				} else {
					allList.get(pos).setListenInStatus(""+2+"");
				}
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	/** 
	 * public boolean onKeyDown(int keyCode, KeyEvent event)
	 * 屏蔽掉系统返回按钮
	 * @param keyCode  返回码
	 * @param event 事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the page with the exit transition; false is returned for every key.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			MoveWays.getInstance(context).Out();
		}
		return false;
	}
}
