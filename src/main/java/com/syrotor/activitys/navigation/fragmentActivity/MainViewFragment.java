/*
 * Builds a two-page swipeable feed screen. Page 0 is a followed feed (tabView1) and page 1 is a
 * discover page (tabView4), both inside a CustomViewPager under a header with tab buttons, a
 * search button and a publish button. onCreateView inflates everything through setContentView and
 * then asks tabView1 to load its data. Page changes go through MyOnPageChangeListener to
 * onPageChange, which recolours the tabs, loads data when needed and stops any playing media. The
 * visitor flag copied from SportQApplication.visFlag picks the starting page, decides whether
 * swiping is allowed, and sends most button taps to a login dialog instead.
 */
package com.syrotor.activitys.navigation.fragmentActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.AppIntroViewPagerAdapter;
import com.syrotor.activitys.navigation.ManageNavActivity;
import com.syrotor.activitys.new_login.RegRecomFriend;
import com.syrotor.activitys.new_login.VisLoginDialog;
import com.syrotor.activitys.publish.ChoiseAlbumImage;
import com.syrotor.activitys.publish.DRConstantUtil;
import com.syrotor.activitys.search_friend.SearchFriendsActivity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.JsonUtil;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.widget.CustomViewPager;
import com.syrotor.widget.TabView1;
import com.syrotor.widget.TabView4;

import java.util.ArrayList;

public class MainViewFragment extends Fragment {
	/**
	 * Cleared when page 1 is selected. onTabMain uses it to tell a switch back to page 0 (only
	 * stop media) from a repeated tap while page 0 is already showing (scroll to top or refresh).
	 */
	public boolean tabView1Flg = true;
	public RelativeLayout refresh_success_layout, main_rl;
	public TextView refresh_success_hint;
	private TextView tab_main_btn, tab_hot_btn, tab_local_btn;
	private CustomViewPager viewpager;
	public TabView1 tabView1; // 主页关注的view
	public TabView4 tabView4;
	private ImageView tab_left_btn, publish_new_btn;
	/**
	 * Current page position, 0 for the followed feed and 1 for discover; kept in step by
	 * onPageChange and the tab clicks.
	 */
	public int index = 0;
	private Context mContext;
	/**
	 * Copied in onCreateView. The value "1" makes the tab, search and publish actions show the
	 * login dialog; "2" starts on discover with swiping enabled.
	 */
	private String youKeFlag = "";
	public static boolean popWindowShowFlg = false;
	private TextView unReadCount_search;
	public String publishflg = "1";
	public View not_work_layout;
	public ManageNavActivity manageNavActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = null;
		// If inflation throws, the trace is printed and the fragment returns a null view.
		try
		{
			mContext = getActivity();
			youKeFlag = SportQApplication.visFlag;
			view = setContentView();
			// tabView1 is created inside setContentView, so this call must come after it.
			tabView1.getMainPageData();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * 设置是否有新的动态来显示提示
	 * 
	 */
	public void showPointLeftButton()
	{
		// Stays null until setContentView finds the badge view. The badge is shown only while
		// pushFriCount is above zero.
		if (unReadCount_search != null)
		{
			if (SportQApplication.pushFriCount> 0)
			{
				unReadCount_search.setVisibility(View.VISIBLE);
			}
			else
			{
				unReadCount_search.setVisibility(View.GONE);
			}
		}
	}

	private View setContentView()
	{
		// The width is measured once and cached globally. This needs mContext to be an Activity,
		// since it is cast to one.
		if (SportQApplication.displayWidth == 0)
		{
			DisplayMetrics dm = new DisplayMetrics();
			if (mContext != null)
			{
				((Activity) mContext).getWindowManager().getDefaultDisplay()
						.getMetrics(dm);
				SportQApplication.displayWidth = dm.widthPixels;
			}
		}
		View viewSon = LayoutInflater.from(mContext).inflate(
				R.layout.new_main_view, null);
		not_work_layout=viewSon.findViewById(R.id.inclu_not_work);
		// Tapping the no-network banner opens the system settings screen.
		not_work_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS  );
				startActivity(intent);
			}
		});
		tab_left_btn = (ImageView) viewSon.findViewById(R.id.tab_left_btn);
		tab_main_btn = (TextView) viewSon.findViewById(R.id.tab_main_btn);
		tab_hot_btn = (TextView) viewSon.findViewById(R.id.tab_hot_btn);
		tab_local_btn = (TextView) viewSon.findViewById(R.id.tab_local_btn);
		publish_new_btn = (ImageView) viewSon
				.findViewById(R.id.publish_new_btn);
		unReadCount_search = (TextView) viewSon
				.findViewById(R.id.unReadCount_search);
		showPointLeftButton();
		viewpager = (CustomViewPager) viewSon.findViewById(R.id.viewpager_sport);

			tabView1 = new TabView1(mContext,MainViewFragment.this);
			tabView4 = new TabView4(mContext,MainViewFragment.this);
		

		// List order sets the page positions: tabView1 is 0 and tabView4 is 1. onPageChange and
		// the tab clicks rely on these positions.
		ArrayList<View> views = new ArrayList<View>();
		views.add(tabView1);
		views.add(tabView4);
		refresh_success_layout = (RelativeLayout) viewSon
				.findViewById(R.id.refresh_success_layout);
		refresh_success_hint = (TextView) viewSon
				.findViewById(R.id.refresh_success_hint);

		publish_new_btn.setVisibility(View.VISIBLE);

		tab_main_btn.setText("关注");
		tab_hot_btn.setText("发现");
		// The local tab is hidden, yet it still gets the listener and is recoloured by
		// changeTextColor.
		tab_local_btn.setVisibility(View.GONE);
		tab_local_btn.setText("同城");
		tab_left_btn.setOnClickListener(listener);
		tab_main_btn.setOnClickListener(listener);
		tab_hot_btn.setOnClickListener(listener);
		tab_local_btn.setOnClickListener(listener);
		publish_new_btn.setOnClickListener(listener);
		viewpager.setAdapter(new AppIntroViewPagerAdapter(views));
		viewpager.setOnPageChangeListener(new MyOnPageChangeListener());

		// Example: visFlag "1" opens on page 1 with paging disabled, so the visitor cannot swipe
		// to the followed feed. "2" opens on page 1 with paging enabled and clears the global
		// flag, so the next creation starts on page 0. An empty flag opens page 0.
		if (!StringUtils.isNull(youKeFlag))
		{
			viewpager.setCurrentItem(1);
			if ("2".equals(youKeFlag))
			{
				SportQApplication.visFlag = "";
				viewpager.setPagingEnabled(true);
			}
			else
			{
				viewpager.setPagingEnabled(false);
			}
		}
		else
		{
			viewpager.setCurrentItem(0);
			viewpager.setPagingEnabled(true);
		}
		return viewSon;
	}

	private View.OnClickListener listener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.tab_left_btn:
				// Records an analytics event before navigating. The third argument tells the
				// buttons apart: 6 for search, 5 for discover, 7 for publish and 4 for the
				// followed tab.
				InformationCollectionUtils.readyStrToCollent01("p.c.o", "4", "6",
						"s.p.menus.p.social.menu");
				// 跳转到搜索页面
				if (SharePreferenceUtil.KEY_REGRECOMDFRIEND.equals("0"))
				{
					// 判断是否有推荐好友
					Intent intent = new Intent(mContext, RegRecomFriend.class);
					mContext.startActivity(intent);
				}
				else
				{
					if (youKeFlag != null && "1".equals(youKeFlag))
					{
						showDialog();
					}
					else
					{
						Intent intent = new Intent(mContext,SearchFriendsActivity.class);
						mContext.startActivity(intent);
						MoveWays.getInstance(mContext).In();
					}
				}
				break;
			case R.id.tab_main_btn:
				 onTabMain();
				
				break;
			case R.id.tab_hot_btn:
				if (youKeFlag != null && "1".equals(youKeFlag))
				{
					showDialog();
				}
				else
				{
					InformationCollectionUtils.readyStrToCollent01("p.c.o", "4", "5",
							"s.p.menus.p.social.menu");
					index = 1;
					viewpager.setCurrentItem(index);
				}
				break;

			case R.id.publish_new_btn:
				// clickFLg stays true once set here, so further taps do nothing until other code
				// resets it. This keeps a double tap from launching the picker twice.
				if (!CheckClickUtil.getInstance().clickFLg)
				{
					InformationCollectionUtils.readyStrToCollent01("p.c.o", "4", "7",
							"s.p.menus.p.social.menu");
					CheckClickUtil.getInstance().clickFLg = true;
					Intent intentPub = new Intent(mContext,
							ChoiseAlbumImage.class);
					intentPub.putExtra("publish.flg", publishflg);
					intentPub.putExtra("operate.action", "mian.view.publish.action");
					// Starts the album picker for a result with request code 94, passing
					// publishflg as "publish.flg".
					startActivityForResult(intentPub, 94);
					MoveWays.getInstance(mContext).In();
				}
				break;
			default:
				break;
			}
		}
	};

	public void clickFun()
	{
	}
	
	/**
	 * For a non-visitor this selects page 0. If the user came from page 1 (tabView1Flg false), it
	 * only stops media. If page 0 was already current, it calls onClickState to scroll up or
	 * refresh.
	 */
	public void onTabMain(){
		if (youKeFlag != null && "1".equals(youKeFlag))
		{
			showDialog();
		}
		else
		{
			InformationCollectionUtils.readyStrToCollent01("p.c.o", "4", "4",
					"s.p.menus.p.social.menu");
			index = 0;
			if (!tabView1Flg){
				tabView1Flg = true;
				if(listener!=null){
				if(tabView1.adapter!=null){
					tabView1.adapter.stopMediaPlayer01();
				}
				}
			}else{
				tabView1Flg = true;
				onClickState();
			}
			viewpager.setCurrentItem(index);
		}
	}
	
	/**
	 * At the top with the header collapsed, this triggers a refresh. With the header already
	 * visible it does nothing. Scrolled down, it only jumps to the top, so a second tap is needed
	 * to refresh.
	 */
	public void onClickState()
	{
		if(tabView1.listView.getFirstVisiblePosition()==0){
		   if(tabView1.listView.mHeaderView.getVisiableHeight() >0){
			   
		   }else{
			   tabView1.clickRefreshAction();
		   }
		}else{
			tabView1.listView.setSelection(0);
		}
		
	}
	
	/**
	 * Unlike onClickState, this jumps to the top and refreshes in one call, unless the pull header
	 * is already visible.
	 */
	public void onClickRefreshState()
	{
		if(tabView1.listView.getFirstVisiblePosition()!=0){
			tabView1.listView.setSelection(0);
		}
		if(tabView1.listView.mHeaderView.getVisiableHeight() >0){
			   
		}else{
			tabView1.clickRefreshAction();
		}
		
	}

	public void leftBtnClickAction(){
		// Unlike onPageChange, this does not check adapter for null before use.
		if(tabView1.adapter.getmMediaPlayer() != null){
			tabView1.adapter.stopMediaPlayer01();
		}
		
	}
	
	/**
	 * Asks the host activity to update its info image. manageNavActivity must already be set
	 * through setManageNavActivity.
	 */
	public void setJumpSptTypeFlg(boolean jumpSptTypeFlg)
	{
		manageNavActivity.setInfoImg();
	}

	public void publishSuccessRefresh(String sptId, ArrayList<String> sptImg)
	{
		tabView1.pubSuccessRefrsh(sptId, sptImg);

	}

	public void publishFinish()
	{
		tabView1.pubFinish();
	}

	public int getNewDynamicStatus()
	{
		// Returns a View visibility constant (VISIBLE, INVISIBLE or GONE) for the host's unread
		// badge, not a count.
		return manageNavActivity.unReadCount01_rl.getVisibility();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The banner is updated on every resume, so it reflects the network state after returning
		// from settings.
		if (CheckClickUtil.getInstance().checkNetwork())
		{
			not_work_layout.setVisibility(View.GONE);
		}
		else
		{
			not_work_layout.setVisibility(View.VISIBLE);
		}
		// 恢复上次发布失败的内容
		if (!StringUtils.isNull(SharePreferenceUtil.getSptFail(mContext)) && DRConstantUtil.pubilcEntity == null)
		{
			// Only loads from preferences when no entity is held in memory, so a pending in-memory
			// entity is never overwritten.
			DRConstantUtil.pubilcEntity = JsonUtil.toEntityForString(SharePreferenceUtil.getSptFail(mContext));
		}
	}
	
	private void showDialog() {
		VisLoginDialog.getInstance(mContext).showDialog();
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
	{

		@Override
		public void onPageScrollStateChanged(int arg0)
		{
		}

		@Override
		public void onPageScrolled(int index, float arg1, int arg2)
		{

		}

		@Override
		public void onPageSelected(int arg0)
		{
			onPageChange(arg0);

		}

	}

	/**
	 * 页面切换时更新标签颜色和页面数据
	 * 
	 * @param position
	 */
	@SuppressLint("NewApi")
	private void onPageChange(int position)
	{
		index = position;
		if (position == 0)
		{
			changeTextColor(tab_main_btn, tab_hot_btn, tab_local_btn);
			// The followed feed is fetched only when its list is null or empty, so swiping back
			// does not reload existing data.
			if (tabView1.mainSptDataList == null || tabView1.mainSptDataList != null && tabView1.mainSptDataList.size() == 0 )
				tabView1.getMainPageData();
			tabView1.listView.setRight(0);
			tabView1.listView.setPadding(0, 0, 0, 0);
			tabView4.view.setPadding(0, 0, 0, 0);
		}
		else if (position == 1)
		{
			tabView1Flg = false;
			changeTextColor(tab_hot_btn, tab_main_btn, tab_local_btn);
			// Discover data loads 600 ms after the page is selected. The Handler posts to the
			// looper of the thread creating it, here the UI thread.
			new Handler().postDelayed(new Runnable(){
	            @Override
	            public void run(){
	            	tabView4.getData();
	            }
	        },600);
			
			tabView4.view.setPadding(0, 0, 0, 0);
			// While discover is showing, the followed list gets a 10 dp right padding; selecting
			// page 0 resets it to zero.
			tabView1.listView.setPadding(0, 0,
					OtherToolsUtil.dip2px(mContext, 10), 0);
		
		}
		// Media in the followed feed is stopped on every page change, whichever page is selected.
		if(tabView1.adapter!=null){
			tabView1.adapter.stopMediaPlayer01();
		}
		
	}

	/**
	 * 点击某个按钮变成深色，其他按钮置为浅色
	 * 
	 * @param tab1
	 * @param tab2
	 * @param tab3
	 */
	private void changeTextColor(TextView tab1, TextView tab2, TextView tab3){
		// The first argument is the selected tab and turns white; the other two use the main
		// colour.
		tab1.setTextColor(getResources().getColor(R.color.white));
		tab2.setTextColor(getResources().getColor(R.color.main));
		tab3.setTextColor(getResources().getColor(R.color.main));
	}

	/** 新手指引显示期间为false **/
	public static boolean goInChatable = true;

	public static void setGoInChatable(boolean chatable)
	{
		goInChatable = chatable;
	}

	public void setManageNavActivity(ManageNavActivity manageNavActivity)
	{
		this.manageNavActivity = manageNavActivity;
	}

	public Context getmContext()
	{
		return mContext;
	}

	/**
	 * onCreateView replaces this value with getActivity().
	 */
	public void setmContext(Context mContext)
	{
		this.mContext = mContext;
	}
}
