/*
 * Shows one topic on a two-page swipeable screen, with the "精选" list (TabViewCarefull) first and
 * the "全部" list (TabView1) second, under a toolbar titled with the topic label from the launching
 * intent. setContentView reads the intent extras, builds both pages, and sends the tab and toolbar
 * clicks to one shared listener. It also picks the first page and whether swiping is allowed from
 * the visitor flag copied in onCreate. Each page change goes through MyOnPageChangeListener to
 * onPageChange, which moves the underline and tab colours, loads a page's data while its list is
 * null or empty, and calls stopMediaPlayer01 on TabView1's adapter. onResume updates the offline
 * banner, restores a failed publish entry from preferences and records a collection event.
 */
package com.syrotor.activitys.find;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.AppIntroViewPagerAdapter;
import com.syrotor.activitys.navigation.ManageNavActivity;
import com.syrotor.activitys.navigation.fragmentActivity.ChooseSportNewActivity;
import com.syrotor.activitys.new_login.VisLoginDialog;
import com.syrotor.activitys.publish.DRConstantUtil;
import com.syrotor.activitys.publish.DynamicReleaseActivity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.JsonUtil;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.widget.CustomViewPager;
import com.syrotor.widget.TabView1;
import com.syrotor.widget.TabViewCarefull;

import java.util.ArrayList;

public class SportCarefulAndAllActivity extends BaseActivity {

	private Context mContext;
	private CustomViewPager viewpager;
	private TextView tab_main_btn, tab_hot_btn, tab_local_btn;
	public TextView mecool_toolbar_leftbtn_bg;
	private TextView right_bt_tv;
	public TextView mecool_toolbar_rightbtn_bg;
	public RelativeLayout refresh_success_layout;
	public TextView refresh_success_hint;
	public TabView1 tabView1;
	public TabViewCarefull tabView2;
	private String strType, dataFrom, strTpcLbl;
	private TextView line_bottom_f, line_bottom_s, textline;
	public static boolean popWindowShowFlg = false;
	/**
	 * Set to false whenever page 0 is selected. If onTabMain finds it false, it only calls
	 * stopMediaPlayer01; if true, it runs onClickState on TabView1's list.
	 */
	public boolean tabView1Flg = true;
	/**
	 * Mirrors the current page, 0 or 1 in practice; the listener can set 2 only from
	 * tab_local_btn, which setContentView hides.
	 */
	public int index = 0;
	public RelativeLayout main_rl;
	private RelativeLayout mecool_toolbar_leftbtn, mecool_toolbar_rightbtn;
	public ManageNavActivity manageNavActivity;
	public TextView mecool_toolbar_title;
	private TextView unReadCount_search;
	public LinearLayout title;
	public View not_work_layout;
	/**
	 * Empty means a normal user. "1" makes the tab and toolbar-left clicks open the visitor login
	 * dialog and turns off swiping. "2" lets the visitor swipe and clears the global flag.
	 */
	private String youKeFlag = "";// 是否是游客模式

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			mContext = this;
			// Read once, so later changes to SportQApplication.visFlag do not reach this instance.
			youKeFlag = SportQApplication.visFlag;
			setContentView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showPointLeftButton() {
		if (unReadCount_search != null) {
			if (SportQApplication.pushFriCount > 0) {
				unReadCount_search.setVisibility(View.VISIBLE);
			} else {
				unReadCount_search.setVisibility(View.GONE);
			}
		}
	}

	private void setContentView() {
		// Any of these extras may be null. onResume trims the first and last character of
		// strTpcLbl, so that extra needs at least two characters.
		strTpcLbl = getIntent().getStringExtra("tpcLbl");
		strType = getIntent().getStringExtra("tpcType");
		dataFrom = getIntent().getStringExtra("dataFrom");
		/**
		 * 初始化屏幕宽度
		 */
		if (SportQApplication.displayWidth == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			if (mContext != null) {
				((Activity) mContext).getWindowManager().getDefaultDisplay()
						.getMetrics(dm);
				SportQApplication.displayWidth = dm.widthPixels;
			}
		}

		setContentView(R.layout.new_main_view);
		line_bottom_f = (TextView) findViewById(R.id.line_bottom_f);
		line_bottom_s = (TextView) findViewById(R.id.line_bottom_s);

		line_bottom_f.setVisibility(View.VISIBLE);
		line_bottom_s.setVisibility(View.INVISIBLE);

		mecool_toolbar_title = (TextView) findViewById(R.id.mecool_toolbar_title);
		mecool_toolbar_title.setText(strTpcLbl);

		mecool_toolbar_leftbtn = (RelativeLayout) findViewById(R.id.mecool_toolbar_leftbtn);
		mecool_toolbar_leftbtn.setVisibility(View.VISIBLE);
		mecool_toolbar_leftbtn.setOnClickListener(listener);

		textline = (TextView) findViewById(R.id.textline);
		textline.setVisibility(View.VISIBLE);

		mecool_toolbar_leftbtn_bg = (TextView) findViewById(R.id.mecool_toolbar_leftbtn_bg);
		mecool_toolbar_leftbtn_bg.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		// The left button shows entry 24 of the shared character array, drawn in the app font.
		mecool_toolbar_leftbtn_bg.setText(String
				.valueOf(SportQApplication.charArry[24]));
		mecool_toolbar_leftbtn_bg.setTextSize(14);

		mecool_toolbar_rightbtn = (RelativeLayout) findViewById(R.id.mecool_toolbar_rightbtn);
		mecool_toolbar_rightbtn.setVisibility(View.VISIBLE);
		mecool_toolbar_rightbtn.setOnClickListener(listener);

		mecool_toolbar_rightbtn_bg = (TextView) findViewById(R.id.mecool_toolbar_rightbtn_bg);
		mecool_toolbar_rightbtn_bg.setText("参加");

		View view = findViewById(R.id.setting_title);
		view.setVisibility(View.VISIBLE);

		title = (LinearLayout) findViewById(R.id.title);
		title.setBackgroundColor(mContext.getResources().getColor(
				R.color.white));

		// 断网提示，点击打开系统设置
		not_work_layout = findViewById(R.id.inclu_not_work);
		not_work_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the system settings screen by its action string so the user can reconnect.
				Intent intent = new Intent("android.settings.SETTINGS");
				startActivity(intent);
			}
		});

		tab_main_btn = (TextView) findViewById(R.id.tab_main_btn);
		tab_hot_btn = (TextView) findViewById(R.id.tab_hot_btn);
		tab_local_btn = (TextView) findViewById(R.id.tab_local_btn);
		right_bt_tv = (TextView) findViewById(R.id.right_bt_tv);
		right_bt_tv.setText("参加");
		right_bt_tv.setVisibility(View.INVISIBLE);
		right_bt_tv.setOnClickListener(listener);
		// 未读消息图标的标识
		unReadCount_search = (TextView) findViewById(R.id.unReadCount_search);
		// Shows the unread badge only while SportQApplication.pushFriCount is above zero.
		showPointLeftButton();

		// init ViewPager, 得到View
		viewpager = (CustomViewPager) findViewById(R.id.viewpager_sport);
		tabView1 = new TabView1(mContext, this, strType, "2");
		tabView2 = new TabViewCarefull(mContext, this, strTpcLbl, strType, dataFrom);

		// Insertion order fixes the page indices: 0 is tabView2 (精选, tab_main_btn) and 1 is
		// tabView1 (全部, tab_hot_btn).
		ArrayList<View> views = new ArrayList<View>();
		views.add(tabView2);
		views.add(tabView1);

		refresh_success_layout = (RelativeLayout) findViewById(R.id.refresh_success_layout);
		refresh_success_hint = (TextView) findViewById(R.id.refresh_success_hint);

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		SportQApplication.displayWidth = dm.widthPixels;
		SportQApplication.displayHeight = dm.heightPixels;

		// Scales the tab padding to 90/752 of the screen width. For 1080 px, 1080*90/752 = 129 by
		// integer division, which puts the underlines at 124 and 122.
		int padding = SportQApplication.displayWidth * 90 / 752;

		// 精选
		tab_main_btn.setText("精选");
		tab_main_btn.setTextColor(mContext.getResources().getColor(
				R.color.text_color_s));
		tab_main_btn.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		tab_main_btn.setPadding(0, 0, padding, 0);
		OtherToolsUtil.setTabPriPointM(line_bottom_f, 0, 0, padding - 5, 0);

		// 全部
		tab_hot_btn.setText("全部");
		tab_hot_btn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tab_hot_btn.setPadding(padding, 0, 0, 0);
		OtherToolsUtil.setTabPriPointM(line_bottom_s, padding - 7, 0, 0, 0);
		OtherToolsUtil.setViewTitleR(tab_hot_btn);
		tab_hot_btn.setTextColor(getResources()
				.getColor(R.color.text_color_g));

		// 同城
		tab_local_btn.setVisibility(View.GONE);

		tab_main_btn.setOnClickListener(listener);
		tab_hot_btn.setOnClickListener(listener);
		tab_local_btn.setOnClickListener(listener);

		viewpager.setAdapter(new AppIntroViewPagerAdapter(views));
		viewpager.setOnPageChangeListener(new MyOnPageChangeListener());

		// Visitors start on page 1, and only mode "2" may swipe. Mode "1" can reach the other page
		// only through tab clicks, and those open the login dialog.
		if (!StringUtils.isNull(youKeFlag)) {
			viewpager.setCurrentItem(1);
			if ("2".equals(youKeFlag)) {
				SportQApplication.visFlag = "";
				viewpager.setPagingEnabled(true);
			} else {
				viewpager.setPagingEnabled(false);
			}
		} else {
			viewpager.setCurrentItem(0);
			viewpager.setPagingEnabled(true);
		}
	}

	/** 点击事件 **/
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tab_main_btn:
				onTabMain();
				break;
			case R.id.tab_hot_btn:
				// Visitors in mode "1" get the login dialog instead of a page switch; the same
				// check guards the local tab and the back button.
				if (youKeFlag != null && "1".equals(youKeFlag)) {
					showDialog();
				} else {
					index = 1;
					viewpager.setCurrentItem(index);
				}

				break;
			case R.id.tab_local_btn:
				if (youKeFlag != null && "1".equals(youKeFlag)) {
					showDialog();
				} else {
					index = 2;
					viewpager.setCurrentItem(index);
				}
				break;
			case R.id.mecool_toolbar_leftbtn:
				if (youKeFlag != null && "1".equals(youKeFlag)) {
					showDialog();
				} else {
					// finish is called before whenFinish, the same order the back key handler
					// uses.
					finish();
					whenFinish();
				}
				break;
			case R.id.mecool_toolbar_rightbtn:
				// An empty type or "B044" opens ChooseSportNewActivity with only the label. Any
				// other type opens DynamicReleaseActivity with both the type and the label.
				if (StringUtils.isNull(strType) || "B044".equals(strType)) {
					Intent intent = new Intent(mContext,
							ChooseSportNewActivity.class);
					intent.putExtra("tpcLbl", strTpcLbl);
					startActivity(intent);
				} else {
					Intent intent = new Intent(mContext,
							DynamicReleaseActivity.class);
					intent.putExtra("com.sportq.sporttype", strType);
					intent.putExtra("tpcLbl", strTpcLbl);
					startActivity(intent);
				}
				break;

			}
		}
	};

	/**
	 * Switches to page 0. It also stops TabView1 media or, when tabView1Flg is already true,
	 * scrolls TabView1's list to the top or refreshes it.
	 */
	public void onTabMain() {
		if (youKeFlag != null && "1".equals(youKeFlag)) {
			showDialog();
		} else {
			index = 0;
			if (!tabView1Flg) {
				tabView1Flg = true;
				if (listener != null && tabView1.adapter != null) {
					tabView1.adapter.stopMediaPlayer01();
				}
			} else {
				tabView1Flg = true;
				onClickState();
			}
			viewpager.setCurrentItem(index);
		}
	};

	/**
	 * A first tap on a scrolled list only jumps to the top. Refresh starts on a later tap, once
	 * the list is at the top and the pull header is collapsed.
	 */
	public void onClickState() {
		if (tabView1.listView.getFirstVisiblePosition() == 0) {
			if (tabView1.listView.mHeaderView.getVisiableHeight() <= 0) {
				tabView1.clickRefreshAction();
			}
		} else {
			tabView1.listView.setSelection(0);
		}
	}

	/**
	 * Unlike onClickState, one call both scrolls to the top and refreshes, skipping the refresh
	 * only while the header is already showing.
	 */
	public void onClickRefreshState() {
		if (tabView1.listView.getFirstVisiblePosition() != 0) {
			tabView1.listView.setSelection(0);
		}

		if (tabView1.listView.mHeaderView.getVisiableHeight() <= 0) {
			tabView1.clickRefreshAction();
		}
	}

	public void clickFun() {
	}

	/** 左菜单键的点击事件 **/
	public void leftBtnClickAction() {
		// Assumes TabView1's adapter already exists.
		if (tabView1.adapter.getmMediaPlayer() != null) {
			tabView1.adapter.stopMediaPlayer01();
		}
	}

	public void setJumpSptTypeFlg(boolean jumpSptTypeFlg) {
		// manageNavActivity must be set through setManageNavActivity before this or
		// getNewDynamicStatus is called.
		manageNavActivity.setInfoImg();
	}

	/**
	 * @param spotID
	 * @param imgPathList
	 * @description 发布成功后刷新全部页
	 */
	public void publishSuccessRefresh(String spotID,
			ArrayList<String> imgPathList) {
		tabView1.pubSuccessRefrsh(spotID, imgPathList);
	}

	public void publishFinish() {
		tabView1.pubFinish();
	}

	public int getNewDynamicStatus() {
		// Returns a View visibility constant (VISIBLE, INVISIBLE or GONE) for the navigation
		// badge.
		return manageNavActivity.unReadCount01_rl.getVisibility();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-checked on every resume, so the banner follows connectivity changes made while the
		// activity was in the background.
		if (CheckClickUtil.getInstance().checkNetwork()) {
			not_work_layout.setVisibility(View.GONE);
		} else {
			not_work_layout.setVisibility(View.VISIBLE);
		}

		// 缓存失败的发布内容到单例模式
		if (!StringUtils.isNull(SharePreferenceUtil.getSptFail(mContext))
				&& DRConstantUtil.pubilcEntity == null) {
			DRConstantUtil.pubilcEntity = JsonUtil
					.toEntityForString(SharePreferenceUtil
							.getSptFail(mContext));
		}

		CheckClickUtil.getInstance().resetClickFlgValue(400);

		// 埋点
		InformationCollectionUtils.readyStrToCollent01("p.c.spt", "8",
				this.strTpcLbl.substring(1, strTpcLbl.length() - 1),
				"s.p.social.tpc");
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Only selection matters here; scroll progress and state callbacks are ignored.
			onPageChange(arg0);
		}
	}

	/**
	 * Runs for swipes and for setCurrentItem calls alike, so tab clicks and swipes share the same
	 * colour and loading logic.
	 */
	@SuppressLint("NewApi")
	private void onPageChange(int position) {
		index = position;
		if (position == 0) {
			// Marks that page 0 was reached by a page change, so the next onTabMain only stops
			// media instead of refreshing.
			tabView1Flg = false;
			changeLandColor(line_bottom_f, line_bottom_s);
			changeTextColor(tab_main_btn, tab_hot_btn, tab_local_btn);
			if (tabView2.topEntities == null
					|| (tabView2.topEntities != null && tabView2.topEntities
							.size() == 0)) {
				// This runs 600 ms later. The list is loaded lazily, only while it is null or
				// empty.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						// After loading, TabView1's list keeps a 10 dp right padding while
						// tabView2's inner view is reset to zero padding and edges.
						tabView2.loadData();
						tabView1.listView.setPadding(0, 0,
								OtherToolsUtil.dip2px(mContext, 10), 0);
						tabView2.viewSon.setPadding(0, 0, 0, 0);
						tabView2.viewSon.setLeft(0);
						tabView2.viewSon.setRight(0);
					}
				}, 600);
			}
		} else if (position == 1) {
			changeLandColor(line_bottom_s, line_bottom_f);
			changeTextColor(tab_hot_btn, tab_main_btn, tab_local_btn);
			// The full list loads at once, without the delay used for page 0, and again only while
			// its data list is null or empty.
			if (tabView1.mainSptDataList == null
					|| (tabView1.mainSptDataList != null && tabView1.mainSptDataList
							.size() == 0)) {
				tabView1.getMainPageData();
				tabView1.listView.setRight(0);
				tabView2.viewSon.setPadding(0, 0, 0, 0);
				tabView1.listView.setPadding(0, 0, 0, 0);
			}
		}
		// Runs on every page change, so playback in the full list never continues on the other
		// page.
		if (tabView1.adapter != null) {
			tabView1.adapter.stopMediaPlayer01();
		}
	}

	// 标签文字的颜色
	private void changeTextColor(TextView tv1, TextView tv2, TextView tv3) {
		tv1.setTextColor(getResources().getColor(R.color.text_color_s));
		tv2.setTextColor(getResources().getColor(R.color.text_color_g));
		tv3.setTextColor(getResources().getColor(R.color.text_color_g));
	}

	// 显示标识下面的颜色
	private void changeLandColor(TextView tv_1, TextView tv_2) {
		// INVISIBLE rather than GONE keeps the hidden underline's space, so the tab layout does
		// not shift.
		tv_1.setVisibility(View.VISIBLE);
		tv_2.setVisibility(View.INVISIBLE);
	}

	public void setManageNavActivity(ManageNavActivity manageNavActivity) {
		this.manageNavActivity = manageNavActivity;
	}

	private void showDialog() {
		// Uses the dialog's shared instance for this context instead of building a new dialog.
		VisLoginDialog.getInstance(mContext).showDialog();
	}

	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	// 返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the screen even for visitors, then still passes the event to the
		// base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			whenFinish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
