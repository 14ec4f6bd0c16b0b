/*
 * Shows a two-part sports calendar: a ViewPager of month grids above a ListView of sport records,
 * backed by a local database and the server. onCreate reads cached records, then initControl binds
 * views and getDataFromService fetches the first page, whose result initLayout turns into month
 * pages and the list adapter. The field strLinkage records which widget the user last touched, so
 * onScroll moves the pager only after list scrolls and onPageSelected moves the list only after
 * pager touches, which keeps the two views from driving each other. loadingMore pages older
 * history using strMinimumSptId as its cursor and loaderMoreFlg to allow one request at a time,
 * and it caches results only when viewing one's own data.
 */
package com.syrotor.activitys.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.AppIntroViewPagerAdapter;
import com.syrotor.activitys.adapter.SportRecordGridViewAdapter;
import com.syrotor.activitys.adapter.SportsCalendarAdapter;
import com.syrotor.activitys.adapter.WeekAdapter;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQIndividualHPageAPI;
import com.syrotor.db.MySptDataNotesDB;
import com.syrotor.json.SportDataRecordHandler;
import com.syrotor.model.entity.SportDataRecordEntity;
import com.syrotor.model.entity.SptDataRecEntity;
import com.syrotor.model.entity.UserContinuousSportDateEntity;
import com.syrotor.utils.AnimUtil;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.SuperGridview;

import java.util.ArrayList;
import java.util.List;

public class SportsCalendar extends BaseActivity implements
		AbsListView.OnScrollListener, SportRecordGridViewAdapter.DateClickListener {
	private Context context;
	private TextView return_hint;
	private TextView month_title;
	private ListView listview;

	private ImageView choise_icon;
	private ViewPager viewpager;
	/**
	 * Either "listviewOnTouch" or "viewPagerOnTouch", or null until the first touch, marking which
	 * view leads the sync between pager and list.
	 */
	private String strLinkage;
	private LinearLayout title_bg_layout;
	private RelativeLayout spt_calendar_layout;
	private LinearLayout vp_layout;
	private SportsCalendarAdapter lAdapter;

	private MySptDataNotesDB sptdataDB;
	private ArrayList<SportDataRecordEntity> sptdtList;

	/**
	 * True while a history request is in flight, so idle scroll events do not start a second one.
	 */
	private boolean loaderMoreFlg = false;
	/**
	 * Smallest history id of the last loaded group, sent as the cursor for the next history
	 * request.
	 */
	private String strMinimumSptId = null;

	private String strUserId;
	private String strBeUserId;
	/**
	 * Months with sport data from the server; index 0 is the month the pager opens on, and the
	 * pager holds these in reverse order.
	 */
	private ArrayList<UserContinuousSportDateEntity> dayList;

	private String IntoFrom = "";
	private SuperGridview r_gridview;

	/**
	 * Index into dayList of the month page last selected, used after a history load to re-anchor
	 * the list.
	 */
	private int vpPosition;

	/**
	 * One adapter per month page, kept so a touch on the list can clear the date marks on every
	 * month.
	 */
	private List<SportRecordGridViewAdapter> gridViewAdapters;

	private WeekAdapter weekAdapter;
	private TextView current_month_hint;
	/** 月视图-ViewPager的数据源 */
	private List<View> tViewList;
	/** 所有Month一天的集合 */
	private List<String> allDayOfMonthList;
	private List<View> bViewList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OtherToolsUtil.getDeviceWidthHeight(this);
		setContentView(R.layout.sports_calendar);
		context = this;
		sptdataDB = new MySptDataNotesDB(mContext);

		// Cached records decide whether the screen can open: with none cached and no network, only
		// a toast is shown and no controls are bound.
		sptdtList = sptdataDB.getDataInfo();
		// Static reference cleared again by the return button and the back key.
		SportQApplication.sportsCalendar = this;
		if (sptdtList.isEmpty() && !OtherToolsUtil.checkNetwork()) {
			ToastConstantUtil.makeToast(context,
					getResources().getString(R.string.MSG_Q0024));
			LogUtils.e("本地没有数据，并且没有网络的场合");

		}
		else {
			initControl();
			getDataFromService();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets the shared click guard so buttons respond again after returning to this screen.
		CheckClickUtil.getInstance().clickFLg = false;

		// After 800 ms, closes the other activity held statically by the application, if one is
		// set.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (null != SportQApplication.findJoiningInfoActivity) {
					SportQApplication.findJoiningInfoActivity.finish();
				}

			}
		}, 800);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_bg_layout:
		case R.id.spt_calendar_layout:
			if (vp_layout.getVisibility() == View.VISIBLE) {
				// Only when opened from the calendar fragment, collapsing the pager is also
				// reported to the collection utility.
				if ("celendarFragment".equals(IntoFrom)) {
					InformationCollectionUtils.readyStrToCollent01("p.c.cal",
							"3", "1", "s.p.cal.lst");
				}
				hideViewPagerAction();
			} else {
				showViewPagerAction();
			}
			break;
		case R.id.return_hint:
			SportQApplication.sportsCalendar = null;
			finish();
			overridePendingTransition(0, R.anim.pub_img_left_out);
			break;
		case R.id.current_month_hint:
			if (dayList == null || dayList.isEmpty()) {
				return;
			}
			// Marks the pager as leading, so onPageSelected also scrolls the list and runs
			// loadingMore.
			strLinkage = "viewPagerOnTouch";
			// The last page holds dayList.get(0), the month the pager opens on.
			viewpager.setCurrentItem(dayList.size() - 1);
			break;

		default:
			break;
		}
	}

	/** 隐藏ViewPager容器（月日历视图） */
	private void hideViewPagerAction() {
		AnimUtil.hideArrowHeadAnim(choise_icon);
		Animation loadAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.water_mark_roll_up);
		vp_layout.startAnimation(loadAnimation);
		// The height is read after GONE is set, but no new layout pass has run yet, so it is still
		// the shown height by which the list is shifted.
		vp_layout.setVisibility(View.GONE);
		int vpHeight = vp_layout.getHeight();

		listview.setVisibility(View.VISIBLE);
		AnimUtil.OpenOrClaseDate(vpHeight, 0, listview);
	}

	/** 显示ViewPager容器（月日历视图） */
	private void showViewPagerAction() {
		AnimUtil.showArrowHeadAnim(choise_icon);
		Animation loadAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.water_mark_roll_down);
		vp_layout.startAnimation(loadAnimation);
		vp_layout.setVisibility(View.VISIBLE);
		int vpHeight = vp_layout.getHeight();

		listview.setVisibility(View.VISIBLE);
		// Negative start offset: the list slides down from where it was by the pager's height.
		AnimUtil.OpenOrClaseDate(-vpHeight, 0, listview);
	}

	/**
	 * 初始-获取接口数据
	 */
	private void getDataFromService() {
		DialogUtil.getInstance().creatProgressDialog(context, "请稍后...");// 请稍后...
		SportQIndividualHPageAPI.getInstance(context).getSportsCalendarData(
				new SportQApiCallBack.GetContinuousSportsDayListener() {

					@Override
					public void reqSuccess(SportDataRecordHandler.SportDataRecordResult sptResult) {
						try {

							DialogUtil.getInstance().closeDialog();
							if (sptResult != null) {
								// dayList is set before the user check, so initLayout builds month
								// pages for any viewed user.
								dayList = sptResult.getEntity().getDayList();

								// Only one's own records are written to the local database and the
								// has-next flag saved; another user's data is shown without
								// caching.
								if (strUserId.equals(strBeUserId)) {
									String strHasNext = sptResult.getEntity()
											.getStrHasNext();
									ArrayList<ArrayList<SportDataRecordEntity>> list = sptResult
											.getEntity().getList();
									if (list != null && !list.isEmpty()) {
										for (ArrayList<SportDataRecordEntity> li : list) {
											sptdataDB
													.insertSptDataInfo(
															li,
															strHasNext);
										}
									}
									SharePreferenceUtil.putSptCalendarNextFlg(
											context, strHasNext);
								}
								// Runs even when the entity holds no list, so a successful reply
								// with an empty history still builds the month pages.
								initLayout(sptResult.getEntity());
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}

					@Override
					public void reqFail() {
						DialogUtil.getInstance().closeDialog();
						// On failure the screen keeps whatever views already exist; nothing is
						// rebuilt.
						ToastConstantUtil.makeToast(context, "当前网络不佳，请稍后再试");
					}

				}, strUserId, strBeUserId, "0", "");
	}

	/***
	 * 初始化数据、布局
	 * 
	 * @param entity
	 * **/
	@SuppressLint("InflateParams")
	private void initLayout(SptDataRecEntity entity) {
		// Exceptions here are only printed, so a bad entity leaves the screen partly built rather
		// than closing it.
		try {

			// 数据为空的情况，不读取月历
			if (dayList == null || dayList.size() == 0) {
			} else {
				// 拼接日历、文字描述（日历上方）
				String name = DateUtils.formatSptCalendarTime(dayList.get(0)
						.getStrYm());
				// The tag keeps the raw year-month next to the formatted title.
				month_title.setText(name);
				month_title.setTag(dayList.get(0).getStrYm());

				tViewList = new ArrayList<View>();
				bViewList = new ArrayList<View>();

				int textHeight = OtherToolsUtil.dip2px(mContext, 90.0F);
				// Six rows of day cells, each 0.083333 of the screen width, plus 90 dp for the
				// text; for example, a width of 1080 px gives 539 px plus the dp value in pixels.
				int height = (int) (SportQApplication.displayWidth * 0.083333 * 6.0) + textHeight;
				// Iterates backwards so pager page 0 is the last month in dayList; with three
				// months, page 0 shows dayList.get(2) and page 2 shows dayList.get(0).
				for (int i = dayList.size() - 1; i >= 0; i--) {
					String month = dayList.get(i).getStrYm();

					View view = LayoutInflater.from(mContext).inflate(
							R.layout.new_record_item, null);

					// 实例化适配器，为GridView提供数据支持
					SuperGridview w_gridview = (SuperGridview) view
							.findViewById(R.id.w_gridview);

					// 周Adapter 实例化
					weekAdapter = new WeekAdapter(mContext);
					w_gridview.setAdapter(weekAdapter);

					r_gridview = (SuperGridview) view
							.findViewById(R.id.r_gridview);

					// 日视图数据显示
					SportRecordGridViewAdapter adapter = new SportRecordGridViewAdapter(
							mContext, DateUtils.concludeMonthOfAllDay(month,
									allDayOfMonthList, dayList.get(i)
											.getLstCntDay()), month);

					// These values and the lists below are read from DateUtils after the call to
					// concludeMonthOfAllDay, so they must be read before the next month's call.
					adapter.setEveMonDayCount(DateUtils.getEveryMonthDayCount());
					adapter.setEveMonFirDayIndex(DateUtils
							.getEveryMonthFirstDayIndex());

					adapter.setCourseList(adapter.getCurrentCourseDay(month,
							entity.getCourseList()));
					adapter.setList(DateUtils.getList());
					// 日视图上覆盖的书签，点击事件
					adapter.setListener(this);
					adapter.setSptRecordList(DateUtils.getmList());

					if (gridViewAdapters == null)
						gridViewAdapters = new ArrayList<SportRecordGridViewAdapter>();
					gridViewAdapters.add(adapter);
					r_gridview.setAdapter(adapter);
					tViewList.add(view);
					bViewList.add(view);

					// Set again on each pass and only the last one stays; it clears the selection
					// marks on every month grid and returns false so the list still scrolls.
					listview.setOnTouchListener(new View.OnTouchListener() {

						@Override
						@SuppressLint("ClickableViewAccessibility")
						public boolean onTouch(View v, MotionEvent event) {
							for (SportRecordGridViewAdapter mAdapter : gridViewAdapters) {
								mAdapter.hideChoiseStatus();
							}
							return false;
						}
					});
				}

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, height);

				// VPadapter
				AppIntroViewPagerAdapter vpAdapter = new AppIntroViewPagerAdapter(
						tViewList);
				// 导航滑动监听器
				ViewPager.OnPageChangeListener listener = new MyOnPageChangeListener(
						viewpager);
				viewpager.setAdapter(vpAdapter);

				// Opens on dayList.get(0), matching the title set above; the listener is attached
				// after this, so this jump runs no sync.
				viewpager.setCurrentItem(dayList.size() - 1);
				viewpager.setOnPageChangeListener(listener);
				viewpager.setLayoutParams(layoutParams);
			}
			// ******************** 月视图 取ViewPager的View End ********************

			if (entity != null) {

				ArrayList<ArrayList<SportDataRecordEntity>> sptList01 = entity
						.getList();
				if (sptList01 != null && !sptList01.isEmpty()) {
					ArrayList<SportDataRecordEntity> sptList02 = sptList01
							.get(sptList01.size() - 1);
					// 取得，该页面数据的符号id
					String strHisId = null;
					// Ids are compared as integers; for ids "12", "7", "9" the cursor becomes "7".
					// If any id fails to parse, the first entry's id is used.
					try {
						for (SportDataRecordEntity sptEntity : sptList02) {
							if (StringUtils.isNull(strHisId)) {
								strHisId = sptEntity.getStrHisId();
							} else {
								if (Integer.valueOf(strHisId) > Integer
										.valueOf(sptEntity.getStrHisId())) {
									strHisId = sptEntity.getStrHisId();
								}
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						strHisId = sptList02.get(0).getStrHisId();
					}
					strMinimumSptId = strHisId;
				}
				lAdapter = new SportsCalendarAdapter(context, entity, IntoFrom);

				listview.setAdapter(lAdapter);
				// Positions the list that many rows back from its end.
				int posVal = lAdapter.getCMonthSptDataCount("1");
				listview.setSelection(lAdapter.getDataList().size() - posVal);

			}
			// Runs even with no months, so the arrow always ends up in its shown state.
			AnimUtil.showArrowHeadAnim(choise_icon);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** 重置Month_View的日期选择状态 */
	private void reSetDateChoiseStatus(int index) {
		try {
			// Clears the date-choice marks on one month page by hiding them on every grid cell
			// that has one.
			r_gridview = (SuperGridview) tViewList.get(index).findViewById(
					R.id.r_gridview);
			int aCount = r_gridview.getChildCount();
			for (int i = 0; i < aCount; i++) {
				ImageView date_choise = (ImageView) r_gridview.getChildAt(i)
						.findViewById(R.id.date_choise);
				if (null != date_choise) {
					date_choise.setVisibility(View.INVISIBLE);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * viewpager 滑动监听类
	 */
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public MyOnPageChangeListener(ViewPager pager) {
		}

		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Turns the page position back into a dayList index: with five months, page 4 is index 0
		 * and page 0 is index 4.
		 */
		public void onPageSelected(int arg0) {
			try {
				if (dayList == null || dayList.isEmpty()) {
					return;
				}
				int index = dayList.size() - arg0 - 1;
				vpPosition = index;
				if (index >= 0 && index < dayList.size()) {
					// The title is updated only after a user-driven change, not for the initial
					// setCurrentItem.
					if ("listviewOnTouch".equals(strLinkage)
							|| "viewPagerOnTouch".equals(strLinkage)) {
						String name = DateUtils
								.formatSptCalendarTime(dayList.get(index)
										.getStrYm());
						month_title.setText(name);
					}
				}

				if ("viewPagerOnTouch".equals(strLinkage)) {

					// When the pager leads, the list jumps to that month's first row; loadingMore
					// then runs after 200 ms so it checks the new first visible position.
					listview.setSelection(lAdapter
							.getStrLinkageIndex(dayList.get(index)
									.getStrYm()));
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							loadingMore();
						}
					}, 200);

				}
				// 重置Month_View的日期选择状态
				if (arg0 - 1 >= 0 && arg0 - 1 < tViewList.size()) {
					reSetDateChoiseStatus(arg0 - 1);
				}
				if (arg0 + 1 >= 0 && arg0 + 1 < tViewList.size()) {
					reSetDateChoiseStatus(arg0 + 1);
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only the top visible row is checked; its month header's tag holds a 1-based month number
		// that is turned into a pager index.
		View iView = view.getChildAt(0);
		if (iView != null) {
			RelativeLayout month_hint_layout = (RelativeLayout) iView
					.findViewById(R.id.month_hint_layout);
			if (month_hint_layout != null) {
				try {
					int monIndex = Integer.valueOf(String
							.valueOf(month_hint_layout.getTag())) ;
					// A tag that is not a number throws and is only printed, leaving the pager
					// where it is.
					if (tViewList != null && monIndex <= tViewList.size()) {
						if ("listviewOnTouch".equals(strLinkage)) {
							viewpager.setCurrentItem(monIndex - 1);
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			// A stop in scrolling is the point where the top of the list is checked for more
			// history.
			loadingMore();
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			strLinkage = "listviewOnTouch";
			break;
		case SCROLL_STATE_FLING:
			strLinkage = "listviewOnTouch";
			break;
		}
	}

	/**
	 * Requests older history only when the list shows its first row, the adapter's has-next flag
	 * is "1", the network is up, and no request is running.
	 */
	private void loadingMore() {
		if (lAdapter == null) {
			return;
		}

		if (listview.getFirstVisiblePosition() == 0) {
			String strHasNext = lAdapter.getStrHasNext();
			if ("1".equals(strHasNext)) {
				if (OtherToolsUtil.checkNetwork()) {
					// 避免在请求网络时，重复请求
					if (!loaderMoreFlg) {
						loaderMoreFlg = true;

						if (dayList != null && !dayList.isEmpty()) {
							dayList.get(dayList.size() - 1).getLstCntDay();
						}
						LogUtils.e("开始加载历史数据：loading start....");

						SportQIndividualHPageAPI
								.getInstance(mContext)
								.getPLAN_A(
										"0",
										strMinimumSptId,
										strBeUserId,
										new SportQApiCallBack.GetContinuousSportsDayListener() {

											@Override
											public void reqSuccess(
													SportDataRecordHandler.SportDataRecordResult sptResult) {
												try {
													// A reply without an entity clears the flag so a
													// later scroll can retry.
													if (sptResult == null
															|| sptResult.getEntity() == null) {
														loaderMoreFlg = false;
														return;
													}
													lAdapter.setStrHasNext(sptResult
															.getEntity()
															.getStrHasNext());
													ArrayList<ArrayList<SportDataRecordEntity>> sptList01 = sptResult
															.getEntity()
															.getList();
													if (sptList01 != null
															&& !sptList01
																	.isEmpty()) {
														// Same smallest-id search as in initLayout, which
														// moves the cursor back for the next page.
														ArrayList<SportDataRecordEntity> sptList02 = sptList01
																.get(sptList01
																		.size() - 1);
														// 取得，该页面数据的符号id
														String strHisId = null;
														try {
															for (SportDataRecordEntity sptEntity : sptList02) {
																if (StringUtils
																		.isNull(strHisId)) {
																	strHisId = sptEntity
																			.getStrHisId();
																} else {
																	if (Integer
																			.valueOf(strHisId) > Integer
																			.valueOf(sptEntity
																					.getStrHisId())) {
																		strHisId = sptEntity
																				.getStrHisId();
																	}
																}
															}
														} catch (Exception ex) {
															ex.printStackTrace();
															strHisId = sptList02
																	.get(0)
																	.getStrHisId();
														}
														strMinimumSptId = strHisId;
													}
													// New groups are handed to the adapter and converted
													// before the index lookup below, which depends on
													// the rebuilt rows.
													lAdapter.setList(sptList01);
													lAdapter.convertSptData01();
													// Keeps the list on the month currently shown in the
													// pager, so the inserted older rows do not shift
													// what the user sees.
													UserContinuousSportDateEntity m = dayList
															.get(vpPosition);
													String strFDate = m
															.getStrYm();
													int fixedIndex = lAdapter
															.getFixedPosition(
																	0,
																	strFDate);

													if (fixedIndex >= 0) {
														listview.setSelection(fixedIndex);
													}

													loaderMoreFlg = false;
													// As in the first load, only one's own history is
													// saved locally.
													if (strUserId
															.equals(strBeUserId)) {
														String strHasNext = sptResult
																.getEntity()
																.getStrHasNext();
														SharePreferenceUtil
																.putSptCalendarNextFlg(
																		context,
																		strHasNext);
														ArrayList<ArrayList<SportDataRecordEntity>> list = sptResult
																.getEntity()
																.getList();
														if (list != null
																&& !list.isEmpty()) {
															for (ArrayList<SportDataRecordEntity> li : list) {
																sptdataDB
																		.insertSptDataInfo(
																				li,
																				strHasNext);
															}
														}
													}
												} catch (Exception ex) {
													ex.printStackTrace();
												}
											}

											@Override
											public void reqFail() {
												ToastConstantUtil.makeToast(
														context, "当前网络不佳，请稍后再试");
												// Clearing the flag lets the next idle scroll try
												// again.
												loaderMoreFlg = false;
											}
										});
					}
				}
			}
		}
	}

	/** 初始化控件 */
	@SuppressLint("ClickableViewAccessibility")
	private void initControl() {

		// The viewed user comes from the intent and the signed-in user from the application; the
		// two are compared later to decide on caching.
		if (getIntent() != null) {
			strBeUserId = getIntent().getStringExtra("userid");
			IntoFrom = getIntent().getStringExtra("IntoFrom");
			strUserId = SportQApplication.getInstance().getUserInfoEntiy()
					.getUserId();
		}

		listview = (ListView) findViewById(R.id.listview);
		listview.setOnScrollListener(this);

		return_hint = (TextView) findViewById(R.id.return_hint);
		return_hint.setTypeface(SportQApplication.getInstance().getFontFace());
		// The icon is a glyph from the app's font, picked by index.
		return_hint.setText(String.valueOf(SportQApplication.charArry[24]));
		return_hint.setOnClickListener(this);
		// 月份
		month_title = (TextView) findViewById(R.id.month_title);

		choise_icon = (ImageView) findViewById(R.id.choise_icon);
		viewpager = (ViewPager) findViewById(R.id.viewpager);

		title_bg_layout = (LinearLayout) findViewById(R.id.title_bg_layout);
		title_bg_layout.setOnClickListener(this);
		current_month_hint = (TextView) findViewById(R.id.current_month_hint);
		current_month_hint.setOnClickListener(this);

		spt_calendar_layout = (RelativeLayout) findViewById(R.id.spt_calendar_layout);
		spt_calendar_layout.setOnClickListener(this);

		vp_layout = (LinearLayout) findViewById(R.id.vp_layout);
		// Returns false so the pager still handles the swipe while strLinkage is marked.
		viewpager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				strLinkage = "viewPagerOnTouch";
				return false;
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The static reference is cleared and the activity closes with
		// the same exit animation as the return button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SportQApplication.sportsCalendar = null;
			finish();
			overridePendingTransition(0, R.anim.pub_img_left_out);
		}
		return false;
	}

	@Override
	public void onDateClick(String strDate) {
		// Mode 1 looks up the list row of the clicked date; a negative result leaves the list
		// where it is.
		int fixedIndex = lAdapter.getFixedPosition(1, strDate);

		if (fixedIndex >= 0) {
			listview.setSelection(fixedIndex);
		}
	}

}
