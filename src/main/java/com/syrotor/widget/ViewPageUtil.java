/*
 * Drives a row of title tabs over a ViewPager. It finds the title buttons, two tab containers, an
 * underline image and the pager, either in an Activity or in a View. InitImageView sizes the
 * underline to one tab's width and loads the text colors. InitViewPager then binds an adapter, a
 * page-change listener and the tab click listeners. The page key passed at init (for example
 * "main.view") is kept in fromCheckText and chooses which per-page load routine and which saved
 * scroll slot are used. Call InitImageView before InitViewPager, because the color fields stay 0
 * until it runs.
 */
package com.syrotor.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.friend.InviteFriendsActivity;
import com.syrotor.activitys.navigation.FriendsView;
import com.syrotor.activitys.navigation.MsgView;
import com.syrotor.activitys.navigation.TrendsView;
import com.syrotor.utils.CheckTabStatusUtil;
import com.syrotor.utils.DpTransferPxUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewPageUtil {

	/**
	 * 顶部分栏按钮1
	 */
	public TextView title_left_btn;
	/**
	 * 顶部分栏按钮2
	 */
	public TextView title_right_btn;
	/**
	 * 顶部分栏按钮3
	 */
	public TextView title_btn3;
	/**
	 * 顶部分栏按钮4
	 */
	public TextView title_btn4;
	/**
	 * 顶部分栏按钮5
	 */
	public TextView title_btn5;
	/**
	 * Only used by setLayoutBgColor, which checks it for null.
	 */
	private RelativeLayout onscroll_layout;
	/**
	 * first_layout and second_layout are the containers that receive the click listeners for tabs
	 * 0 and 1. Tabs 2 to 4 get their listeners on the buttons themselves.
	 */
	private RelativeLayout first_layout;
	private RelativeLayout second_layout;
	
	/**
	 * ViewPager组件
	 */
	public final ViewPager viewpager;
	/**
	 * 顶部分栏背景线-layout布局
	 */
	private LinearLayout titleLayout;
	/**
	 * 顶部分栏背景线-image图标
	 */
	private ImageView imageIcon;

	/**
	 * 背景线-字体选中颜色
	 */
	private int selectedColor;
	/**
	 * 背景线-字体未选中颜色
	 */
	private int normalColor;
	/**
	 * 邀请好友选中的微博颜色
	 */
	private int weiboColor;
	/**
	 * 邀请好友选中的微信颜色
	 */
	private int weixinColor;
	/**
	 * 邀请好友选中的QQ颜色
	 */
	private int qqColor;
	/**
	 * 邀请好友选中的腾讯颜色
	 */
	private int tencentColor;
	/**
	 * 邀请好友选中的人人颜色
	 */
	private int renrenColor;
	/**
	 * 邀请好友未选中灰色
	 */
	private int greyColor;
	/**
	 * Optional; every call into it is null-checked, so leaving it unset only suppresses the tab
	 * callbacks.
	 */
	private TabClickListener listener;
	/**
	 * Last page reported by onPageSelected; InitViewPager01 restores it. It lives only in this
	 * instance, so a new ViewPageUtil starts again at 0.
	 */
	private int pageIndex;
	/**
	 * Set by the five-argument setTextFriends; the delayed "friend.view" branch of loadPosition1
	 * reads and sets its fansUpLoadFlg, checking it for null.
	 */
	private FriendsView friendsView;
	/**
	 * True only while page 0 is the last selected page; it starts true because the pager starts on
	 * page 0.
	 */
	private boolean clickMsgFLg = true;
	/**
	 * Set by the invite overload of setTextFriends and used without a null check by the
	 * "invite.frined" branches of the load routines, so that overload must run before any page is
	 * selected on that page.
	 */
	private InviteFriendsActivity inviteActivity;
	/**
	 * One tab's width in pixels: the screen width divided by the tab count.
	 */
	private int bmpWidth;
	
	/**
	 * Fired from tab clicks and also from page selection on "main.view". On that page, a tap that
	 * changes the page reaches the listener once from onClick and again from onPageSelected.
	 */
	public interface TabClickListener {
		/**
		 * tab1点击选择
		 */
		public void onTab1Click();

		/**
		 * tab2点击选择
		 */
		public void onTab2Click();

		/**
		 * tab3点击选择
		 */
		public void onTab3Click();
	}

	/**
	 * Reports whether page 0 was the last page selected; it is true before any selection.
	 */
	public boolean isClickMsgFLg() {
		return clickMsgFLg;
	}

	/**
	 * A null font prefix leaves the typeface untouched and shows only the label. Otherwise the app
	 * font is applied and the text becomes prefix, space, label; for example "A" and "Home" give
	 * "A Home". Missing buttons are skipped.
	 */
	public void setText(String leftBtnFont, String leftBtn, String rightBtnfont,String rightBtn) {

		if (title_left_btn != null) {
			if(leftBtnFont == null){
				title_left_btn.setText(leftBtn);
			}else{
				title_left_btn.setTypeface(SportQApplication.getInstance()
						.getFontFace());
				title_left_btn.setText(leftBtnFont+ " " + leftBtn);
			}
			
		}
		if (title_right_btn != null) {
			
			if(rightBtnfont == null){
				title_right_btn.setText(rightBtn);
			}else{
				title_right_btn.setTypeface(SportQApplication.getInstance()
						.getFontFace());
				title_right_btn.setText(rightBtnfont + " " + rightBtn);
			}
			
		}
	}

	/***
	 * 设置页面上部的三个分栏按钮上文字
	 */
	public void setText(String leftBtnFont, String leftBtn,String rightBtnfont, String rightBtn, String btn3font,String btn3) {

		// Unlike the four-argument form, this always applies the app font and joins prefix and
		// label. A null prefix would show up as the text "null" through Java string concatenation.
		if (title_left_btn != null) {
			title_left_btn.setTypeface(SportQApplication.getInstance()
					.getFontFace());
			title_left_btn.setText(leftBtnFont+ " " + leftBtn);
		}
		if (title_right_btn != null) {
			title_right_btn.setTypeface(SportQApplication.getInstance()
					.getFontFace());
			title_right_btn.setText(rightBtnfont + " " + rightBtn);
		}
		if (title_btn3 != null) {
			title_btn3.setTypeface(SportQApplication.getInstance()
					.getFontFace());
			title_btn3.setText(btn3font+ " " + btn3);
		}
	}

	/***
	 * 我的好友-设置好友页面上部的分栏按钮上文字
	 */
	public void setTextFriends(String leftBtn, String rightBtn, String btn3,String btn4, FriendsView friendsView) {
		// Plain labels with no typeface change. It also keeps friendsView for the fans reload
		// check in loadPosition1.
		if (title_left_btn != null) {
			title_left_btn.setText(leftBtn);
		}
		if (title_right_btn != null) {
			title_right_btn.setText(rightBtn);
		}
		if (title_btn3 != null) {
			title_btn3.setText(btn3);
		}
		if (title_btn4 != null) {
			title_btn4.setText(btn4);
		}
		this.friendsView = friendsView;
	}

	/***
	 * 邀请好友
	 */
	public void setTextFriends(String leftBtn, String rightBtn, String btn3,InviteFriendsActivity inviteActivity) {
		// Applies the app font and a text size of 25 (TextView.setTextSize(float) uses sp) to
		// three buttons. It keeps the activity that the invite branches of the load routines call
		// back into.
		if (title_left_btn != null) {
			title_left_btn.setTypeface(SportQApplication.getInstance()
					.getFontFace());
			title_left_btn.setText(leftBtn);
			title_left_btn.setTextSize(25);
		}
		if (title_right_btn != null) {
			title_right_btn.setTypeface(SportQApplication.getInstance()
					.getFontFace());
			title_right_btn.setText(rightBtn);
			title_right_btn.setTextSize(25);
		}
		if (title_btn3 != null) {
			title_btn3.setTypeface(SportQApplication.getInstance()
					.getFontFace());
			title_btn3.setText(btn3);
			title_btn3.setTextSize(25);
		}
		this.inviteActivity = inviteActivity;
	}

	/**
	 * 为每个TAB设置点击事件
	 * @param mList
	 * @param page
	 */
	public void checkViews(ArrayList<View> mList,String page){
		// Wires clicks according to the page count. Sizes other than 2 to 5 attach nothing. Tabs 0
		// and 1 are always the two containers; buttons 3 to 5 are made visible only as the count
		// needs them, and their visibility is left as is otherwise.
		int size = mList.size();
		if(size == 2){
			first_layout.setOnClickListener(new MyOnClickListenter(0,page, mList));
			second_layout.setOnClickListener(new MyOnClickListenter(1,page, mList));
		}else if(size == 3){
			first_layout.setOnClickListener(new MyOnClickListenter(0,page, mList));
			second_layout.setOnClickListener(new MyOnClickListenter(1,page, mList));
			title_btn3.setVisibility(View.VISIBLE);
			title_btn3.setOnClickListener(new MyOnClickListenter(2,page, mList));
		}else if(size == 4){
			first_layout.setOnClickListener(new MyOnClickListenter(0,page, mList));
			second_layout.setOnClickListener(new MyOnClickListenter(1,page, mList));
			title_btn3.setVisibility(View.VISIBLE);
			title_btn4.setVisibility(View.VISIBLE);
			title_btn3.setOnClickListener(new MyOnClickListenter(2,page, mList));
			title_btn4.setOnClickListener(new MyOnClickListenter(3,page, mList));
		}else if(size == 5){
			first_layout.setOnClickListener(new MyOnClickListenter(0,page, mList));
			second_layout.setOnClickListener(new MyOnClickListenter(1,page, mList));
			title_btn3.setVisibility(View.VISIBLE);
			title_btn4.setVisibility(View.VISIBLE);
			title_btn5.setVisibility(View.VISIBLE);
			title_btn3.setOnClickListener(new MyOnClickListenter(2,page, mList));
			title_btn4.setOnClickListener(new MyOnClickListenter(3,page, mList));
			title_btn5.setOnClickListener(new MyOnClickListenter(4,page, mList));
			//设置5个TAB的颜色
			title_left_btn.setTextColor(weiboColor);
			title_right_btn.setTextColor(greyColor);
			title_btn3.setTextColor(greyColor);
			title_btn4.setTextColor(greyColor);
			title_btn5.setTextColor(greyColor);
		}
	}
	
	/**
	 * 默认显示第一页
	 * 
	 * @param mList
	 * @param page
	 */
	public void InitViewPager(ArrayList<View> mList, String page) {

		// 1.绑定适配器
		viewpager.setAdapter(new MyViewPagerAdapter(mList));
		// 2.设置默认当前的index为0
		viewpager.setCurrentItem(0);
		
		// 3.设置滑动事件
		viewpager.setOnPageChangeListener(new MyOnPageChangeListener(page, mList));
		
		// setCurrentItem ran before the page listener was attached, so onPageSelected is not
		// called for the first page. Its colors come from InitImageView and from here, and no
		// loadPosition0 runs until the user comes back to page 0.
		if ("invite.frined".equals(page)) {
			// 设置未选中按钮颜色
			title_right_btn.setTextColor(greyColor);
			title_btn3.setTextColor(greyColor);
		}
		
		// Runs last, so the click listeners see the adapter and the page listener already in
		// place.
		checkViews(mList, page);
	}

	/**
	 * 显示上次选中的页
	 * 
	 * @param mList
	 * @param page
	 */
	public void InitViewPager01(ArrayList<View> mList, String page) {
		// 1.绑定适配器
		viewpager.setAdapter(new MyViewPagerAdapter(mList));
		// 2.设置当前的index为上次选中的页
		viewpager.setCurrentItem(pageIndex);
		// 3.设置滑动事件
		viewpager.setOnPageChangeListener(new MyOnPageChangeListener(page, mList));
		
		// As in InitViewPager, the listener is attached after setCurrentItem(pageIndex), so the
		// restored page gets no recolor or load call. With five pages, checkViews still highlights
		// the first tab whatever pageIndex is.
		checkViews(mList, page);
	}

	/**
	 * findViewById returns null for ids absent from the layout. setText, InitImageView and
	 * setLayoutBgColor tolerate that for the fields they check, while checkViews and
	 * onPageSelected dereference the buttons directly. viewpager is final and is assigned only in
	 * the constructors.
	 */
	public ViewPageUtil(Activity activity) {

		// 组件赋值
		title_left_btn = (TextView) activity.findViewById(R.id.title_left_btn);
		title_right_btn = (TextView) activity.findViewById(R.id.title_right_btn);
		title_btn3 = (TextView) activity.findViewById(R.id.title_btn3);
		title_btn4 = (TextView) activity.findViewById(R.id.title_btn4);
		title_btn5 = (TextView) activity.findViewById(R.id.title_btn5);
		viewpager = (ViewPager) activity.findViewById(R.id.viewpager_sport);
		first_layout = (RelativeLayout) activity.findViewById(R.id.first_layout);
		second_layout = (RelativeLayout) activity.findViewById(R.id.second_layout);
		titleLayout = (LinearLayout) activity.findViewById(R.id.title_layout);
		imageIcon = (ImageView) activity.findViewById(R.id.img_icon);
		onscroll_layout = (RelativeLayout) activity.findViewById(R.id.onscroll_layout);

	}

	/**
	 * The same lookups as the Activity constructor, searched within the given view's subtree, for
	 * example an inflated layout.
	 */
	public ViewPageUtil(View view) {

		// 组件赋值
		title_left_btn = (TextView) view.findViewById(R.id.title_left_btn);
		title_right_btn = (TextView) view.findViewById(R.id.title_right_btn);
		title_btn3 = (TextView) view.findViewById(R.id.title_btn3);
		title_btn4 = (TextView) view.findViewById(R.id.title_btn4);
		title_btn5 = (TextView) view.findViewById(R.id.title_btn5);
		viewpager = (ViewPager) view.findViewById(R.id.viewpager_sport);
		titleLayout = (LinearLayout) view.findViewById(R.id.title_layout);
		first_layout = (RelativeLayout) view.findViewById(R.id.first_layout);
		second_layout = (RelativeLayout) view.findViewById(R.id.second_layout);
		imageIcon = (ImageView) view.findViewById(R.id.img_icon);
		onscroll_layout = (RelativeLayout) view.findViewById(R.id.onscroll_layout);

	}

	/***
	 * 初始化最小下划线背景
	 * 
	 * @param mContext
	 */
	public void InitImageView(Context mContext,int size) {
		// Integer division gives the underline width; for example 1080 / 3 = 360 px. A size of 0
		// throws ArithmeticException. The 3 dp height is converted to pixels, and the rule pins
		// the underline to the bottom of titleLayout.
		int screenW = SportQApplication.displayWidth;
		bmpWidth = screenW / size;
		if (imageIcon != null) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					bmpWidth, DpTransferPxUtils.dip2px(mContext, 3));
			params.addRule(RelativeLayout.ALIGN_BOTTOM, titleLayout.getId());
			imageIcon.setLayoutParams(params);
		}

		// These colors are read later by checkViews and onPageSelected; until this point they are
		// all 0.
		selectedColor = mContext.getResources().getColor(R.color.text_color_s);
		normalColor = mContext.getResources().getColor(R.color.text_color_b);
		weiboColor = mContext.getResources().getColor(
				R.color.not_read_msg_text_color);
		weixinColor = mContext.getResources()
				.getColor(R.color.default_weichat);
		qqColor = mContext.getResources().getColor(R.color.default_qq);
		tencentColor = mContext.getResources().getColor(R.color.default_tencent);
		renrenColor = mContext.getResources().getColor(R.color.default_renren);
		greyColor = mContext.getResources().getColor(R.color.text_color_sg);

		// Page 0 is the default, so its tab starts highlighted.
		title_left_btn.setTextColor(selectedColor);

	}

	/**
	 * Each instance is bound to one tab index, the page key and the page list given to checkViews.
	 */
	public class MyOnClickListenter implements View.OnClickListener {
		private int index = 0;
		private String page;
		private ArrayList<View> mList;

		public MyOnClickListenter(int i,String page,ArrayList<View> mList) {
			index = i;
			this.page = page;
			this.mList = mList;
		}

		@Override
		public void onClick(View v) {
			// On "main.view", index 0 has two modes. After another tab cleared tabView1Flg, the
			// first tap re-arms the flag and fires onTab1Click. A further tap refreshes if the
			// list is already at the top, or otherwise scrolls it to position 0. On other page
			// keys, tab 0 only switches the page.
			if (index == 0) {
				if (page != null && "main.view".equals(page)) {
					TabView1 view1 = ((TabView1) mList.get(0));
					if (!tabView1Flg) {
						tabView1Flg = true;
						if (listener != null) {
							listener.onTab1Click();
						}
					} else {
						if (view1.listView.getFirstVisiblePosition() == 0) {
							view1.clickRefreshAction();
						} else {
							view1.listView.setSelection(0);
						}
					}
				}
			}else if (index == 1){
				// Tabs 1 and 2 clear the flag so the next tab-0 tap counts as a return. Indices 3
				// and 4 only switch pages, with no callback and no flag change.
				tabView1Flg = false;
				if (listener != null) {
					listener.onTab2Click();
				}
			}else if (index == 2){
				tabView1Flg = false;
				if (listener != null) {
					listener.onTab3Click();
				}
			}
			// If this changes the page, ViewPager then calls onPageSelected, which recolors the
			// tabs and starts the page's load.
			viewpager.setCurrentItem(index);
		}
	}

	/**
	 * 点击按钮刷新，对是否加载数据的判断标识
	 */
	private boolean tabView1Flg = true;

	/**
	 * 页面适配器
	 * 
	 */
	public class MyViewPagerAdapter extends PagerAdapter {

		/**
		 * The same list given to InitViewPager; views are reused across add and remove, not
		 * recreated.
		 */
		private List<View> mList;

		public MyViewPagerAdapter(List<View> mList) {
			this.mList = mList;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The view itself is returned as the page key, which is what lets isViewFromObject use
			// a plain identity test.
			container.addView(mList.get(position));

			return mList.get(position);
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes only from the container; the view stays in the list with its state and is
			// re-added when the page comes back into range.
			container.removeView(mList.get(position));
		}

	}

	/**
	 * 页面监听界面滑动切换
	 * 
	 * 
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		private List<View> mList;

		public MyOnPageChangeListener(String page, List<View> mList) {
			// This writes the outer fromCheckText, so the most recently constructed listener
			// decides the page key for every load routine and for resetTabLineStatus.
			fromCheckText = page;
			this.mList = mList;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

			// 调整底部背影移动效果
			int offsetX = (int) ((arg0 + arg1) * imageIcon.getWidth());
			Context context = SportQApplication.mContext;
			String scrollX = String.valueOf(offsetX);
			// The offset is saved as a string in a slot chosen by page key, so resetTabLineStatus
			// can restore it. Other keys are not saved.
			if("main.view".equals(fromCheckText)){
				CheckTabStatusUtil.putScrollX01(context, scrollX);
			}else if("findtopic.view".equals(fromCheckText)){
				CheckTabStatusUtil.putScrollX02(context, scrollX);
			}else if("friend.view".equals(fromCheckText)){
				CheckTabStatusUtil.putScrollX03(context, scrollX);
			}else if("msg.trends.view".equals(fromCheckText)){
				CheckTabStatusUtil.putScrollX04(context, scrollX);
			}else if ("invite.frined".equals(fromCheckText)) {
				CheckTabStatusUtil.putScrollX05(context, scrollX);
			}
			
			
			((View) imageIcon.getParent()).scrollTo(-offsetX,
					imageIcon.getScrollY());
		}

		@Override
		public void onPageSelected(int arg0) {
			// Any page other than 0 also clears tabView1Flg, so a later tap on tab 0 is treated as
			// a return. Selecting page 0 by swiping does not set it back.
			if (arg0 == 0) {
				clickMsgFLg = true;
			} else {
				clickMsgFLg = false;
				tabView1Flg = false;
			}
			pageIndex = arg0;
			// 邀请好友页面动态切换TAB
			if (fromCheckText != null
					&& "invite.frined".equals(fromCheckText)) {

				// 更改字体颜色
				if (arg0 == 0) {
					// On the invite page, each of the five tabs has its own highlight color and
					// the other tabs turn grey; each case then runs that position's load routine.
					title_left_btn.setTextColor(weiboColor);
					title_right_btn.setTextColor(greyColor);
					title_btn3.setTextColor(greyColor);
					title_btn4.setTextColor(greyColor);
					title_btn5.setTextColor(greyColor);
					loadPosition0(fromCheckText, arg0,mList);
				} else if (arg0 == 1) {
					title_left_btn.setTextColor(greyColor);
					title_right_btn.setTextColor(weixinColor);
					title_btn3.setTextColor(greyColor);
					title_btn4.setTextColor(greyColor);
					title_btn5.setTextColor(greyColor);
					loadPosition1(fromCheckText, arg0,mList);
				} else if (arg0 == 2) {
					title_left_btn.setTextColor(greyColor);
					title_right_btn.setTextColor(greyColor);
					title_btn3.setTextColor(qqColor);
					title_btn4.setTextColor(greyColor);
					title_btn5.setTextColor(greyColor);
					loadPosition2(fromCheckText, arg0,mList);

				} else if (arg0 == 3) {
					title_left_btn.setTextColor(greyColor);
					title_right_btn.setTextColor(greyColor);
					title_btn3.setTextColor(greyColor);
					title_btn4.setTextColor(tencentColor);
					title_btn3.setTextColor(greyColor);
					title_btn5.setTextColor(greyColor);
					loadPosition3(fromCheckText, arg0,mList);

				} else if (arg0 == 4) {

					title_left_btn.setTextColor(greyColor);
					title_right_btn.setTextColor(greyColor);
					title_btn3.setTextColor(greyColor);
					title_btn4.setTextColor(greyColor);
					title_btn5.setTextColor(renrenColor);
					loadPosition4(fromCheckText, arg0,mList);

				}

				// 动态切换TAB
			}else {
				// 更改字体颜色
				if (arg0 == 0) {
					// Outside the invite page only pages 0 to 3 are handled. Selecting page 4
					// there changes neither colors nor data.
					title_left_btn.setTextColor(selectedColor);
					title_right_btn.setTextColor(normalColor);
					title_btn3.setTextColor(normalColor);
					title_btn4.setTextColor(normalColor);
					title_btn5.setTextColor(normalColor);
					loadPosition0(fromCheckText, arg0,mList);
				} else if (arg0 == 1) {
					title_left_btn.setTextColor(normalColor);
					title_right_btn.setTextColor(selectedColor);
					title_btn3.setTextColor(normalColor);
					title_btn4.setTextColor(normalColor);
					title_btn5.setTextColor(normalColor);
					loadPosition1(fromCheckText, arg0,mList);
				} else if (arg0 == 2) {
					title_left_btn.setTextColor(normalColor);
					title_right_btn.setTextColor(normalColor);
					title_btn3.setTextColor(selectedColor);
					title_btn4.setTextColor(normalColor);
					title_btn5.setTextColor(normalColor);
					loadPosition2(fromCheckText, arg0,mList);

				} else if (arg0 == 3) {
					title_left_btn.setTextColor(normalColor);
					title_right_btn.setTextColor(normalColor);
					title_btn3.setTextColor(normalColor);
					title_btn4.setTextColor(selectedColor);
					title_btn3.setTextColor(normalColor);
					title_btn5.setTextColor(normalColor);
					loadPosition3(fromCheckText, arg0,mList);

				}
			}
			
			if (fromCheckText != null
					&& "main.view".equals(fromCheckText)) {
				// On "main.view", selecting one of the first three pages calls the matching tab
				// callback.
				if (arg0 == 0 || arg0 == 1 || arg0 == 2) {
					if (listener != null) {
						if (arg0 == 0) {
							listener.onTab1Click();
						} else if (arg0 == 1) {
							listener.onTab2Click();
						} else {
							listener.onTab3Click();
						}
					}
				}
			}

		}
	}

	/**
	 * Null until a MyOnPageChangeListener is built. While it is null, every page-key branch here
	 * and in resetTabLineStatus misses.
	 */
	private String fromCheckText;

	/**
	 * 加载第一个位置的数据
	 * 
	 * @param page
	 * @param postion
	 */
	private void loadPosition0(final String page, final int postion,final List<View> mList) {
		// The "friend.view" label switch happens at once, while data loads are deferred 500 ms
		// through a Handler on the calling thread. The branches after the delayed block also run
		// at once, before the deferred work.
		if (page != null && "friend.view".equals(page)) {
			FriendsConcernsFansView friendsView2 = (FriendsConcernsFansView) mList.get(postion);
			friendsView2.loadText("0");
		}
		// =============延迟加载数据开始=================
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Each cast assumes the view at this position matches the page key; a mismatch
				// throws ClassCastException. Data is fetched only when the list is null or empty,
				// so reselecting a page with data does not reload it.
				if (page != null && "nearby.view".equals(page)) {
					NearByViewList view2 = (NearByViewList) mList.get(postion);
					// 加载数据
					if (view2.userNearbyPeopleList == null) {
						view2.loading1();
					} else if (view2.userNearbyPeopleList != null&& view2.userNearbyPeopleList.size() == 0) {
						view2.loading1();
					}
				}else if (page != null && "main.view".equals(page)) {
					TabView1 tabView1 = (TabView1) mList.get(postion);
					if (tabView1.mainSptDataList == null) {
						tabView1.getMainPageData();
					} else if (tabView1.mainSptDataList != null && tabView1.mainSptDataList.size() == 0) {
						tabView1.getMainPageData();
					}
					
				}else if (page != null && "msg.trends.view".equals(page)) {
					//切换到消息页
					MsgView msgView = (MsgView) mList.get(postion);
					// The message page is told it was selected every time, with no check on
					// existing data.
					if(msgView!= null){
						msgView.onMsgPageSelected();
					}
				} 
			}
		}, 500);

		// =============延迟加载数据结束=================

		if (page != null && "nearby.view".equals(page)) {
			// The nearby view moves its indicator at once, without waiting for the delayed load.
			NearByViewList view2 = (NearByViewList) mList.get(postion);
			view2.move_right();
		}else if (page != null && "invite.frined".equals(page)) {
			inviteActivity.click_sina();
		}
	}

	/**
	 * 加载第二个位置的数据
	 * 
	 * @param page
	 * @param postion
	 */
	private void loadPosition1(final String page, final int postion,final List<View> mList) {

		// On "friend.view", the label and selection notice run at once. A delayed block below may
		// load the list again.
		if (page != null && "friend.view".equals(page)) {
			FriendsConcernsFansView friendsView2 = (FriendsConcernsFansView) mList.get(postion);
			friendsView2.loadText("1");
			friendsView2.onPageSelected();
		}else if (page != null && "officaltopic.view".equals(page)) {
			OfficalTopicView view_Offical = (OfficalTopicView) mList.get(postion);
			// The image start for official topics is immediate, and only when no entities are
			// present. The matching data load is deferred below.
			if (view_Offical.entities == null) {
				view_Offical.startImg();
			} else if (view_Offical.entities != null&& view_Offical.entities.size() == 0) {
				view_Offical.startImg();
			}
		}

		// =============延迟加载数据开始=================
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				 if (page != null && "main.view".equals(page)) {
					 TabView2 tabView2 = (TabView2) mList.get(postion);
					if (tabView2.entities == null) {
						tabView2.loadHotOptionsData(false);
					} else if (tabView2.entities != null&& tabView2.entities.size() == 0) {
						tabView2.loadHotOptionsData(false);
					}
				}else if (page != null && "nearby.view".equals(page)) {
					NearByViewList view2 = (NearByViewList) mList.get(postion);
					// 加载数据
					if (view2.userNearbyPeopleList == null) {
						view2.loading2();
					} else if (view2.userNearbyPeopleList != null&& view2.userNearbyPeopleList.size() == 0) {
						view2.loading2();
					}

				}else if (page != null && "friend.view".equals(page)) {
					FriendsConcernsFansView friendsView2 = (FriendsConcernsFansView) mList.get(postion);
					// Java's && binds tighter than ||. So this reloads when the list is null, when
					// it is non-null but empty, or when friendsView exists and fansUpLoadFlg is
					// false. Setting the flag to true stops a populated list from reloading on the
					// next selection.
					if (friendsView2.friendEntities == null
							|| friendsView2.friendEntities != null && friendsView2.friendEntities.size() == 0
							|| friendsView != null && !friendsView.fansUpLoadFlg) {
						if(friendsView!= null){
							friendsView.fansUpLoadFlg = true;
						}
						friendsView2.loadText("1");
						friendsView2.loadConcernsFansData("1");
					}
					
				}else if (page != null && "findtopic.view".equals(page)) {
					// 无需加载
				} else if (page != null&& "officaltopic.view".equals(page)) {
					OfficalTopicView view_Offical = (OfficalTopicView) mList.get(postion);
					if (view_Offical.entities == null) {
						// tpcFlg is set to "0" before load(), in both the null and the empty case.
						view_Offical.tpcFlg = "0";
						view_Offical.load();
					} else if (view_Offical.entities != null&& view_Offical.entities.size() == 0) {
						view_Offical.tpcFlg = "0";
						view_Offical.load();
					}
				}else if (page != null && "person_tpc".equals(page)) {
					// 我的话题数据加载
					PersonTpcView view3 = (PersonTpcView) mList.get(postion);
					// 加载数据
					if (view3.entities == null) {
						view3.load();
					} else if (view3.entities != null&& view3.entities.size() == 0) {
						view3.load();
					}
				}else if(page != null && "msg.trends.view".equals(page)){
					//切换到动态页
					TrendsView trendsView = (TrendsView)mList.get(postion);
					if(trendsView!= null){
						trendsView.onTrendsPageSelected();
					}
				}
			}
		}, 500);

		// =============延迟加载数据结束=================

		if (page != null && "nearby.view".equals(page)) {
			// Runs at once, like the matching step in loadPosition0.
			NearByViewList view2 = (NearByViewList) mList.get(postion);
			view2.move_middle();
		}else if (page != null && "invite.frined".equals(page)) {
			//暂时不能点击
			inviteActivity.cannotClick();
		}
	}

	/**
	 * 加载第三个位置的数据
	 * 
	 * @param page
	 * @param postion
	 */
	private void loadPosition2(final String page, final int postion,final List<View> mList) {

		// =============延迟加载数据开始=================
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Same null-or-empty rule as the other positions. Only "main.view", "friend.view"
				// and "nearby.view" load anything here.
				if (page != null && "main.view".equals(page)) {
					TabView3 tabView3 = (TabView3) mList.get(postion);
					// 没有数据时加载数据
					if (tabView3.entities == null) {
						tabView3.loadData();
					} else if (tabView3.entities != null
							&& tabView3.entities.size() == 0) {
						tabView3.loadData();
					}
				} else if (page != null
						&& "friend.view".equals(page)) {
					RightRecomView view3 = (RightRecomView) mList.get(postion);
					// 加载数据
					if (view3.recomFriList == null) {
						view3.loading();
					} else if (view3.recomFriList != null
							&& view3.recomFriList.size() == 0) {
						view3.loading();
					}
				} else if (page != null
						&& "nearby.view".equals(page)) {
					NearByViewList view2 = (NearByViewList) mList.get(postion);
					// 加载数据
					if (view2.userNearbyPeopleList == null) {
						view2.loading3();
					} else if (view2.userNearbyPeopleList != null && view2.userNearbyPeopleList.size() == 0) {
						view2.loading3();
					}
				}
			}
		}, 500);

		// =============延迟加载数据结束=================

		if (page != null && "nearby.view".equals(page)) {
			NearByViewList view2 = (NearByViewList) mList.get(postion);
			// Nearby position 2 moves its indicator left, just as positions 0 and 1 move it right
			// and to the middle.
			view2.move_left();
		}else if (page != null && "invite.frined".equals(page)) {
			//暂时不能点击
			inviteActivity.cannotClick();
		}
	}

	/**
	 * 加载第四个位置的数据
	 * 
	 * @param page
	 * @param postion
	 */
	private void loadPosition3(final String page, final int postion,final List<View> mList) {

		// =============延迟加载数据开始=================
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Only "friend.view" loads data for position 3, under the same null-or-empty rule.
				if (page != null
						&& "friend.view".equals(page)) {
					// 加载数据
					RightPopularityView view4 = (RightPopularityView) mList.get(postion);
					if (view4.popuEntities == null) {
						view4.loadData();
					} else if (view4.popuEntities != null && view4.popuEntities.size() == 0) {
						view4.loadData();
					}
				}
			}
		}, 500);

		// =============延迟加载数据结束=================

		if (page != null && "invite.frined".equals(page)) {
			// Runs at once, outside the delayed block.
			inviteActivity.click_tencentfri();
		}
	}

	/**
	 * Does nothing when the layout has no onscroll_layout view.
	 */
	public void setLayoutBgColor(Context context) {
		if (onscroll_layout != null) {
			onscroll_layout.setBackgroundColor(context.getResources().getColor(
					R.color.white));
		}
	}

	/**
	 * 加载第五个位置的数据
	 * 
	 * @param page
	 * @param postion
	 */
	private void loadPosition4(final String page, final int postion,final List<View> mList) {
		// Only the invite page acts on position 4; there is no delayed load here.
		if (page != null
				&& "invite.frined".equals(page)) {
			inviteActivity.click_renn();
		}
	}

	/**
	 * 重设TAB标签状态
	 */
	public void resetTabLineStatus() {
		// Restores the underline from the slot saved by onPageScrolled for the current page key.
		// For example, a stored "540" scrolls the parent to x = -540. The catch absorbs a
		// NumberFormatException from a malformed value and a NullPointerException when the
		// underline view is absent.
		try {
			String scrollX = null;
			Context context = SportQApplication.mContext;
			if("main.view".equals(fromCheckText)){
				scrollX = CheckTabStatusUtil.getScrollX01(context);
			}else if("findtopic.view".equals(fromCheckText)){
				scrollX = CheckTabStatusUtil.getScrollX02(context);
			}else if("friend.view".equals(fromCheckText)){
				scrollX = CheckTabStatusUtil.getScrollX03(context);
			}else if("msg.trends.view".equals(fromCheckText)){
				scrollX = CheckTabStatusUtil.getScrollX04(context);
			}else if ("invite.frined".equals(fromCheckText)) {
				scrollX = CheckTabStatusUtil.getScrollX05(context);
			}
			// A missing or empty value leaves the underline where it is.
			if(scrollX != null && !"".equals(scrollX)){
				((View) imageIcon.getParent()).scrollTo(-(Integer.valueOf(scrollX)),imageIcon.getScrollY());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public TabClickListener getListener() {
		return listener;
	}

	/**
	 * Can be called at any time, since every callback reads the field when it fires.
	 */
	public void setListener(TabClickListener listener) {
		this.listener = listener;
	}
}
