/*
 * Shows a calendar month of plans at one venue, with the current user's own days in a separate
 * grid, and lets the user publish a plan on today or a later day or delete one of their own.
 * onCreate builds the views, then getCurrentMonthPlan posts the month selected by lastMonthNumber;
 * the response goes through setDataForLayout, which stores entity, draws the 42-cell calendar
 * through drawCurMonthCalendar and concludeMonthOfAllDay, and lists each planned day's users
 * through showPlanDayUserIcon. Taps set planFlag, and for deletes strPlanID, before showDialog,
 * whose confirm button starts SettingThread1 or DeletePlanToSiteThread. A publish refetches the
 * month, while a delete edits the loaded lists and redraws in place.
 */
package com.syrotor.activitys.stadium;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.SitePlanMonthGridViewAdapter;
import com.syrotor.activitys.adapter.WeekAdapter;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.imageCache.MainImageView;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.json.JsonResult;
import com.syrotor.json.NewSitePlanHandler;
import com.syrotor.json.SignInGoingHandler;
import com.syrotor.model.entity.NewSitePlanEntity;
import com.syrotor.model.entity.NewSitePlanItem01Entity;
import com.syrotor.model.entity.NewSitePlanItemEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.NetAsyncTask;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.DpTransferPxUtils;
import com.syrotor.utils.exception.NetException;
import com.syrotor.widget.SuperGridview;
import com.syrotor.widget.Toolbar;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 新制定场馆运动计划
 */

@SuppressLint({ "SimpleDateFormat", "SimpleDateFormat" })
public class NewSitePlan extends BaseActivity {

	private TextView my_site_plan_hint;
	private RelativeLayout my_site_plan_scrollview;
	private SuperGridview week_gridview;

	// Rebuilt by each concludeMonthOfAllDay call as the day labels of all 42 calendar cells,
	// including leading and trailing days from the neighbouring months.
	private List<String> allDayOfMonthList;
	// Month offset from the current month, starting at 0; the next-month button only accepts
	// values below 4, so at most three months ahead can be shown.
	private int lastMonthNumber;

	private SuperGridview gridview;
	private LinearLayout myLayouyt;
	private SitePlanMonthGridViewAdapter adapter;

	private LinearLayout no_plan_list_layout;
	private LinearLayout site_plan_list_layout;

	private ImageView loaderIcon01;
	private ImageView loaderIcon02;

	private static final int WEEKDAY_COLUMNS = 7;
	// Six rows of WEEKDAY_COLUMNS give the 42 cells that concludeMonthOfAllDay caps its list at.
	private int ROWS_TOTAL = 6;

	// 上个月 下个月
	private ScrollView site_plan_scroll;
	private TextView site_plan_font;
	private TextView next_month_text;
	private TextView last_month_text;
	private TextView calendar_of_month;
	private LinearLayout site_plan_imges;
	private ImageView watch_more;
	// Latest server response; it stays null until a load returns an entity, and the grid click
	// handler and the delete task read it.
	private NewSitePlanEntity entity;
	// 本月第一天所在位置
	private int everyMonthFirstDayIndex;
	// 本月天数
	private int everyMonthDayCount;
	// Full plan date built by putPlan as the loaded year-month plus "-" plus the tapped day;
	// SettingThread1 sends this field rather than its own date argument.
	private String currentTime;

	// Maps the day part of each own-plan entry ("day,planId") to its plan id, filled in
	// drawCurMonthCalendar and read when a delete dialog is opened.
	private HashMap<String, String> myPlanHashMap = new HashMap<String, String>();
	// True selects the publish path and false selects the delete path in showDialog and in its
	// confirm button, so it must be set before the dialog opens.
	private boolean planFlag = false;
	// Plan id sent by DeletePlanToSiteThread; it is looked up in myPlanHashMap just before a
	// delete dialog is shown.
	private String strPlanID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.site_plan_list);
		// Views must be bound before the request, because the response callback writes straight
		// into them.
		initControl();
		if (checkNetwork()) {
			getCurrentMonthPlan();
		} else {
			CustomToast.showLongText(mContext, no_network);
		}

	}

	@SuppressWarnings({ "deprecation" })
	private void initControl() {

		Toolbar tool = new Toolbar(this);
		tool.setToolbarCentreText("场馆计划");
		tool.setRightImage(R.drawable.sport_tool_right);
		tool.setLeftImage(R.drawable.sport_tool_left);
		tool.hideRightButton();

		loaderIcon01 = (ImageView) findViewById(R.id.loader_icon01);
		loaderIcon02 = (ImageView) findViewById(R.id.loader_icon02);
		tool.left_btn.setOnClickListener(this);

		site_plan_list_layout = (LinearLayout) findViewById(R.id.site_plan_list_layout);

		calendar_of_month = (TextView) findViewById(R.id.calendar_of_month);
		my_site_plan_hint = (TextView) findViewById(R.id.my_site_plan_hint);
		my_site_plan_scrollview = (RelativeLayout) findViewById(R.id.my_site_plan_scrollview);
		no_plan_list_layout = (LinearLayout) findViewById(R.id.no_plan_list_layout);

		site_plan_scroll = (ScrollView) findViewById(R.id.site_plan_scroll);
		// Stays hidden until setDataForLayout receives a non-null entity.
		site_plan_scroll.setVisibility(View.GONE);

		last_month_text = (TextView) findViewById(R.id.last_month_text);
		next_month_text = (TextView) findViewById(R.id.next_month_text);

		last_month_text.setOnClickListener(this);
		next_month_text.setOnClickListener(this);

		last_month_text.setTypeface(SportQApplication.getInstance().getFontFace());
		last_month_text.setText(String.valueOf(SportQApplication.charArry[74]));

		site_plan_font = (TextView) findViewById(R.id.site_plan_font);
		site_plan_font.setTypeface(SportQApplication.getInstance().getFontFace());
		site_plan_font.setText(String.valueOf(SportQApplication.charArry[28]));

		next_month_text.setTypeface(SportQApplication.getInstance().getFontFace());
		next_month_text.setText(String.valueOf(SportQApplication.charArry[62]));

		gridview = (SuperGridview) findViewById(R.id.gridview);
		week_gridview = (SuperGridview) findViewById(R.id.week_gridview);
		WeekAdapter week = new WeekAdapter(mContext);
		week_gridview.setAdapter(week);

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only cells shown as VISIBLE react to taps.
				if (view.getVisibility() == View.VISIBLE) {
					if (checkNetwork()) {
						TextView oneDayOfMonth = (TextView) view.findViewById(R.id.one_day_of_month);
						LinearLayout dayOfMonthLayout = (LinearLayout) view.findViewById(R.id.one_day_of_month_layout);
						String currentText = oneDayOfMonth.getText().toString();
						ArrayList<String> saveList = new ArrayList<String>();
						// Own-plan entries look like "day,planId"; only the day part is compared
						// with the tapped cell's text. A day that already holds an own plan opens
						// the delete dialog, and any other day goes to putPlan.
						String[] self = entity.getLstSelf();
						if (self != null && self.length > 0) {
							 for (String s:self) {
								 saveList.add(s.split(",")[0]);
							 }
							 
							 if (saveList.contains(currentText)) {
								 planFlag = false;
								 strPlanID = myPlanHashMap.get(oneDayOfMonth.getText().toString());
								 showDialog(currentText,dayOfMonthLayout,entity.getStrYmd(),self,entity.getThisMonthAllSptDayList(),oneDayOfMonth);
							 } else {
								 putPlan(currentText, dayOfMonthLayout);
							 }
						} else {
							putPlan(currentText, dayOfMonthLayout);
						}
						
					} else {
						CustomToast.makeToast(mContext, getResources().getString(R.string.MSG_Q0024));
					}
				}
			}
		});
	}

	/**
	 * 在所选日期上发布计划（过去的日期不可发布）
	 */
	private void putPlan(String currentText, LinearLayout dayOfMonthLayout) {
		// Marks the publish path before showDialog reads the flag.
		planFlag = true;
		// The year-month from the server plus the cell text gives a "yyyy-MM-d" style string. The
		// parser also accepts a one-digit day.
		currentTime = entity.getStrYmd() + "-" + currentText;
		if (currentTime != null && !"".equals(currentTime)) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date oldExitTime = null;
			try {
				oldExitTime = format.parse(currentTime);
			} catch (ParseException e) {
				SportQApplication.reortError(e, "NewSitePlan", "putPlan");
				e.printStackTrace();
			}
			// A day qualifies when its midnight is later than this moment yesterday. Today's
			// midnight always is, so today and later days open the publish dialog, and yesterday
			// or earlier gets the refusal message.
			if (new Date().getTime() - 1 * 24 * 60 * 60 * 1000 < oldExitTime.getTime()) {
				showDialog(currentText, dayOfMonthLayout,null,null,null,null);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("无法在过去制定场馆计划");
				builder.setNegativeButton(getResources().getString(R.string.confirm), null);
				builder.create().show();
			}
		}
	}

	/**
	 * 确认对话框
	 */
	private void showDialog(final String date,final LinearLayout dayOfMonthLayout,final String strSptMonthOfYear,
			final String[] lstSelf,final ArrayList<NewSitePlanItemEntity> thisMonthAllSptDayList ,final TextView oneDayOfMonth) {
		// planFlag picks the title, message and confirm label. Confirm sits on the negative button
		// and cancel on the positive one.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String strConfimBtn = "确定";
		if (planFlag) {
			builder.setTitle("发布场馆计划");
			builder.setMessage("在该日期上发布你的场馆计划，可以让来该场馆运动的人找到你");
			strConfimBtn = "发布";
		} else {
			builder.setTitle("删除场馆计划");
			builder.setMessage("确定删除该日期上的场馆计划吗？");
			strConfimBtn = "确定";
		}
		builder.setNegativeButton(strConfimBtn, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Publish passes only the day and cell layout. Delete passes the calendar data and
				// relies on strPlanID having been set by the caller.
				overridePendingTransition(0, R.anim.roll_down);
				if (planFlag) {
					SettingThread1 s = new SettingThread1(date, dayOfMonthLayout);
					s.execute();
				} else {
				    DeletePlanToSiteThread d = new DeletePlanToSiteThread(strSptMonthOfYear, lstSelf, thisMonthAllSptDayList, oneDayOfMonth);
					d.execute();
				}
				
			}
		});
		builder.setPositiveButton(mContext.getResources().getString(R.string.cancle), null);
		builder.create().show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mecool_toolbar_leftbtn:
			finish();
			falsh_back();
			break;
		case R.id.last_month_text:
			// Going back lowers the offset and reloads that month.
			lastMonthNumber--;
			getCurrentMonthPlan();
			break;
		case R.id.next_month_text:
			lastMonthNumber++;
			// Moving forward is undone and refused once the offset would reach 4.
			if (lastMonthNumber < 4) {
				getCurrentMonthPlan();
			} else {
				lastMonthNumber--;
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("只能在未来三个月内做计划");
				builder.setNegativeButton(getResources().getString(R.string.confirm), null);
				builder.create().show();
			}

			break;
		}
	}

	/**
	 * 加载界面方法
	 * */
	private void getCurrentMonthPlan() {
		startLoadingProgressbar(loaderIcon01, loaderIcon02);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("strUid", SportQApplication.getInstance().getUserID());
		params.put("strPlaceCd", SportQApplication.placeCd);
		// getLastMonth gives today shifted by the offset as "yyyy-MM-dd"; dropping the last three
		// characters ("-dd") leaves the "yyyy-MM" month key.
		params.put("strYm", getLastMonth().substring(0, getLastMonth().length() - 3));
		// Success goes through setDataForLayout, which also stops the spinner. Failure only stops
		// the spinner, so the previously drawn month stays on screen.
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SITEPLAN), params, new NewSitePlanHandler() {
			@Override
			public void setResult(NewSitePlanHandler.NewSitePlanResult result) {
				setDataForLayout(result);
			}

			@Override
			public void onFailure(Throwable error) {
				stopLoadingProgressbar(loaderIcon01, loaderIcon02);
			}
		});
	}

	/**
	 * 
	 * @param result
	 */
	private void setDataForLayout(NewSitePlanHandler.NewSitePlanResult result) {
		stopLoadingProgressbar(loaderIcon01, loaderIcon02);
		// A null entity leaves every view as it was.
		entity = result.getEntity();
		if (entity != null) {
			site_plan_scroll.setVisibility(View.VISIBLE);
			calendar_of_month.setText(format(entity.getStrYmd()));
			frist = entity.getLstSelf();
			drawCurMonthCalendar(entity.getStrYmd(), frist, entity.getThisMonthAllSptDayList());
			// Rows are cleared first because showPlanDayUserIcon only appends, so reloading would
			// otherwise repeat each day.
			site_plan_list_layout.removeAllViews();
			if (entity.getLstSelf() != null && entity.getLstSelf().length > 0) {
				my_site_plan_scrollview.setVisibility(View.VISIBLE);
				my_site_plan_hint.setVisibility(View.VISIBLE);
			} else {
				my_site_plan_scrollview.setVisibility(View.GONE);
				my_site_plan_hint.setVisibility(View.GONE);
			}
			// When nobody has plans this month, the own-plan area is hidden as well, even if it
			// was shown just above.
			if (entity.getThisMonthAllSptDayList() != null && (entity.getThisMonthAllSptDayList().size() != 0)) {
				site_plan_list_layout.setVisibility(View.VISIBLE);
				no_plan_list_layout.setVisibility(View.GONE);
				showPlanDayUserIcon();
			} else {
				my_site_plan_hint.setVisibility(View.GONE);
				my_site_plan_scrollview.setVisibility(View.GONE);
				site_plan_list_layout.setVisibility(View.GONE);
				no_plan_list_layout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 本月都有哪一天需要展示头像
	 */
	private void showPlanDayUserIcon() {
		int sptDayNum = 0;
		if (entity.getThisMonthAllSptDayList() != null) {
			sptDayNum = entity.getThisMonthAllSptDayList().size();
		}

		// 循环本月都绘制哪几天的计划
		for (int i = 0; i < sptDayNum; i++) {
			// One row is built per planned day. site_plan_imges and watch_more are reassigned to
			// this row before setPlanDayOfUserIcon runs, because that method draws into those
			// fields.
			View planPeopleView = LayoutInflater.from(this).inflate(
					R.layout.site_plan_list_item, null);
			RelativeLayout site_plan_day_layout = (RelativeLayout) planPeopleView.findViewById(R.id.site_plan_day_layout);
			site_plan_imges = (LinearLayout) planPeopleView.findViewById(R.id.site_plan_imge);
			watch_more = (ImageView) planPeopleView.findViewById(R.id.watch_more);
			View planView = new View(this);
			planView = planPeopleView;
			TextView watch_day = (TextView) planPeopleView.findViewById(R.id.site_plan_day);
			watch_day.setText(entity.getThisMonthAllSptDayList().get(i).getStrDay());

			// 画当天来运动的人
			site_plan_imges.removeAllViews();
			setPlanDayOfUserIcon(planView, entity.getThisMonthAllSptDayList(), i);

			// 每天的背景画
			if (i == sptDayNum - 1) {
				planView.setBackgroundResource(R.drawable.sport_info_list_itembottom);
				site_plan_day_layout.setBackgroundResource(R.drawable.plan_btn_buttom);
			} else {
				planView.setBackgroundResource(R.drawable.sport_info_list_itemtop);
				site_plan_day_layout.setBackgroundResource(R.drawable.plan_btn_defalut);
			}
			no_plan_list_layout.setVisibility(View.GONE);
			site_plan_list_layout.addView(planView);
		}

	}

	/**
	 * @param planPeopleView
	 * @param mMonthAllSptDayList
	 * @param showNumber
	 */
	private void setPlanDayOfUserIcon(View planPeopleView, ArrayList<NewSitePlanItemEntity> mMonthAllSptDayList,
			final int showNumber) {
		ArrayList<NewSitePlanItem01Entity> userList = mMonthAllSptDayList.get(showNumber).getUserList();
		if (userList != null && userList.size() > 0) {

			// 计算出头像的大小
			int viewSize;
			// Each avatar is one twelfth of the display width, a square of viewSize pixels.
			viewSize = (int) (SportQApplication.displayWidth * 0.083333);
			int marginPx = DpTransferPxUtils.dip2px(mContext, 13.0F);

			for (int i = 0; i < userList.size(); i++) {
				// Each user id is copied into a final local so every avatar's click listener opens
				// the right user.
				final String userId = userList.get(i).getStrUid();
				// The seventh user (index 6) turns on the row's "more" button, which opens the
				// full list for that day. Only indexes 0 to 5 get avatars.
				if (i == 6) {
					watch_more.setImageResource(R.drawable.more_icon);
					watch_more.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext, NewPlanToDateListActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("userid", String.valueOf(SportQApplication.getInstance().getUserID()));
							bundle.putString("title", entity.getStrYmd());
							bundle.putString("day", entity.getThisMonthAllSptDayList().get(showNumber).getStrDay());
							intent.putExtras(bundle);
							jumpOtherActivity(intent);

						}
					});
				}
				if (i < 6) {
					MainImageView iv = new MainImageView(mContext);
					// With six users or fewer, avatars keep a fixed size with a 13dp right margin,
					// and the first gets a 5dp left margin. With more than six, the six shown
					// share the row by equal weight.
					if (userList.size() <= 6) {
						// 设置头像大小
						LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(viewSize, viewSize);
						llp.setMargins(0, 0, marginPx, 0);
						if (i==0) {
							llp.setMargins(DpTransferPxUtils.dip2px(mContext, 5.0F), 0, marginPx, 0);
						}
						site_plan_imges.addView(iv, llp);
					} else {
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewSize, viewSize);
						params.weight = 1;
						iv.setLayoutParams(params);
						site_plan_imges.addView(iv);
					}
					// 显示头像
					SportQueue.getInstance().loadIconImageView(userList.get(i).getStrSI(), iv);
					// 创建头像点击事件
					iv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext, HostEventsActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("userid", userId);
							bundle.putString("relationFlag", "5");
							intent.putExtras(bundle);
							startActivity(intent);
							overridePendingTransition(R.anim.roll_up, 0);
						}
					});
				}
			}
		}
	}

	/**
	 * 画日历
	 * 
	 * @param strSptMonthOfYear
	 * @param lstSelf
	 * @param thisMonthAllSptDayList
	 */
	private void drawCurMonthCalendar(final String strSptMonthOfYear, final String[] lstSelf,
			final ArrayList<NewSitePlanItemEntity> thisMonthAllSptDayList) {
		// concludeMonthOfAllDay runs as the constructor argument and sets everyMonthDayCount and
		// everyMonthFirstDayIndex as a side effect, so the two setters below read values for this
		// month.
		adapter = new SitePlanMonthGridViewAdapter(this, concludeMonthOfAllDay(strSptMonthOfYear));
		// 设置本月之外的天
		adapter.setEveMonDayCount(everyMonthDayCount);
		adapter.setEveMonFirDayIndex(everyMonthFirstDayIndex);
		ArrayList<String> sptList = new ArrayList<String>();
		if (lstSelf != null && lstSelf.length > 0) {
			for (int i = 0; i < lstSelf.length; i++) {
				// Each own entry is split on its comma into the day key and plan id. sptList keeps
				// the whole entry text.
				myPlanHashMap.put(lstSelf[i].split(",")[0], lstSelf[i].split(",")[1]);
				sptList.add(lstSelf[i]);
			}
			if (sptList != null && sptList.size() > 0) {
				// The own-plan grid is only given a new adapter when there is at least one own
				// entry.
				SuperGridview gr = (SuperGridview) findViewById(R.id.my_gridview);
				MyGridView myGridView = new MyGridView(lstSelf, mContext, strSptMonthOfYear, thisMonthAllSptDayList);
				gr.setAdapter(myGridView);
			}

		} else {
			my_site_plan_scrollview.setVisibility(View.GONE);
			my_site_plan_hint.setVisibility(View.GONE);
		}
		// Days planned by anyone are added as bare day strings. contains only skips text identical
		// to an entry already in the list.
		if (thisMonthAllSptDayList != null&& (thisMonthAllSptDayList.size()!= 0)) {
			for (NewSitePlanItemEntity entity : thisMonthAllSptDayList) {
				 if (!sptList.contains(entity.getStrDay())){
					 sptList.add(entity.getStrDay());
				 }
			}
		}else{
			site_plan_list_layout.setVisibility(View.GONE);
			no_plan_list_layout.setVisibility(View.VISIBLE);
			
		}

		// 设置本月有运动的天
		adapter.setSptRecordList(sptList);
		gridview.setAdapter(adapter);
	}

	// Adapter for the own-plan grid that draws one blue square cell per own entry, showing its day
	// part. Every cell gets the delete click from deleteMyPlan.
	class MyGridView extends BaseAdapter {

		private int wwidth;
		private Context mContext;
		private String[] lstSelf;
		private String strSptMonthOfYear;
		private ArrayList<NewSitePlanItemEntity> thisMonthAllSptDayList;

		public MyGridView(String[] lstSelf, Context mContext, String strSptMonthOfYear,
				ArrayList<NewSitePlanItemEntity> thisMonthAllSptDayList) {
			wwidth = (int) (SportQApplication.displayWidth * 0.083333);
			this.lstSelf = lstSelf;
			this.mContext = mContext;
			this.strSptMonthOfYear = strSptMonthOfYear;
			this.thisMonthAllSptDayList = thisMonthAllSptDayList;
		}

		@Override
		public int getCount() {
			return lstSelf.length;
		}

		@Override
		public Object getItem(int position) {
			return lstSelf[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// A fresh cell is inflated on every call and the recycled view is not reused.
			view = LayoutInflater.from(mContext).inflate(R.layout.sport_record_gridview, null);
			TextView oneDayOfMonth = (TextView) view.findViewById(R.id.one_day_of_month);
			LinearLayout dayOfMonthLayout = (LinearLayout) view.findViewById(R.id.one_day_of_month_layout);
			// Cells are squares of the same one-twelfth display width as the avatars.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(wwidth, wwidth);
			dayOfMonthLayout.setLayoutParams(params);
			oneDayOfMonth.setText(lstSelf[position].split(",")[0]);
			dayOfMonthLayout.setBackgroundResource(R.drawable.site_plan_blue);
			deleteMyPlan(view,strSptMonthOfYear,lstSelf,thisMonthAllSptDayList,oneDayOfMonth);
			return view;
		}
	}

	private void deleteMyPlan(View view,final String strSptMonthOfYear,
			final String[] lstSelf,final ArrayList<NewSitePlanItemEntity> thisMonthAllSptDayList,final TextView oneDayOfMonth) {
		
		// The click sets the delete path and looks up the plan id before the dialog opens, because
		// the delete task reads both fields. The cell layout argument is null, since only the
		// publish path uses it.
		view.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				if (checkNetwork()){
					planFlag = false;
					strPlanID = myPlanHashMap.get(oneDayOfMonth.getText().toString());
					showDialog(oneDayOfMonth.getText().toString(), null,strSptMonthOfYear,lstSelf,thisMonthAllSptDayList,oneDayOfMonth);
				}else{
					CustomToast.makeToast(mContext, getResources().getString(R.string.MSG_Q0024));
				}
				
			}
		
		});
	}

	/**
	 * 计划
	 * 
	 */
	private class SettingThread1 extends NetAsyncTask {
		SignInGoingHandler.SignInGoingResult signResult = null;
		private String date;
		private LinearLayout dayOfMonthLayout;

		public SettingThread1(String date, LinearLayout dayOfMonthLayout) {
			this.date = date;
			this.dayOfMonthLayout = dayOfMonthLayout;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void handlePreExecute() {
		}

		@Override
		protected String handleNetworkProcess(String... params) throws NetException, IOException, JSONException {
			// Sends the sign-in style plan record: flag "0", count "1", an empty reason, and the
			// date held in currentTime.
			Map<String, String> paramsPlan = new HashMap<String, String>();
			paramsPlan.put("entSignIn.cameFlag", "0");
			paramsPlan.put("entSignIn.userId", String.valueOf(SportQApplication.getInstance().getUserID()));
			paramsPlan.put("entSignIn.placeCd", SportQApplication.placeCd);
			paramsPlan.put("entSignIn.cameTimes", "1");
			paramsPlan.put("entSignIn.cameReason", "");
			paramsPlan.put("entSignIn.cameTime", currentTime);
			signResult = (SignInGoingHandler.SignInGoingResult) httptask.getRequestbyPOST(FunctionOfUrl.Function.SIGNINGOING, paramsPlan);
			// The returned code only says whether a result object came back. handleResult checks
			// signResult itself.
			if (signResult != null) {
				return "0";
			} else {
				return "1";
			}
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void handleResult() {
			if (opeExecuteDialog != null && opeExecuteDialog.isShowing())
				opeExecuteDialog.dismiss();
			// The shared flag on NewSiteInfoActivity is set whether or not the request succeeded.
			NewSiteInfoActivity.planFlag = true;
			if (signResult != null && "SUCCESS".equals(signResult.getResult())) {

				if (myLayouyt == null)
					myLayouyt = new LinearLayout(mContext);
				// 本人计划
				my_site_plan_scrollview.setVisibility(View.VISIBLE);
				my_site_plan_hint.setVisibility(View.VISIBLE);
				if (date != null && !"".equals(date)) {
					View view = LayoutInflater.from(mContext).inflate(R.layout.sport_record_gridview, null);
					TextView oneDayOfMonth = (TextView) view.findViewById(R.id.one_day_of_month);
					oneDayOfMonth.setText(date);
					// The tapped calendar cell turns blue at once, then the month is fetched again
					// so both grids and the day rows are rebuilt from the server.
					dayOfMonthLayout.setBackgroundResource(R.drawable.site_plan_blue);
					myLayouyt.addView(view);
					no_plan_list_layout.setVisibility(View.GONE);
					getCurrentMonthPlan();
					planFlag = false;
				}
			}

		}
	}

	private List<String> concludeMonthOfAllDay(String strConcludeDate) {
		allDayOfMonthList = new ArrayList<String>();
		// 根据传进来的日期找出当月的天数
		String[] strSpDateList = strConcludeDate.split("-");

		@SuppressWarnings("deprecation")
		int calendarYear = Integer.valueOf(strSpDateList[0]);
		int calendarMonth = (Integer.valueOf(strSpDateList[1])) - 1;
		@SuppressWarnings("deprecation")
		Date calendarday = new Date(calendarYear - 1900, calendarMonth, 1);
		int weekday = calendarday.getDay();
		int firstDay = 1;
		int day = firstDay;

		// 得到当月的天数
		int lastDay = getDateNum(calendarday.getYear(), calendarday.getMonth());
		int nextMonthDay = 1;
		// 总共有6行，每行7个
		for (int i = 0; i < ROWS_TOTAL; i++) {
			for (int j = 0; j < WEEKDAY_COLUMNS; j++) {
				if (i == 0 && j == 0 && weekday != 0) {
					int year = 0;
					int month = 0;
					if (calendarday.getMonth() == 0) {
						year = calendarday.getYear() - 1;
						month = 11;
					} else {
						year = calendarday.getYear();
						month = calendarday.getMonth() - 1;
					}
					// Leading cells count back from the previous month's length. For a 1st on
					// weekday 3 after a 30-day month, they show 28, 29, 30. j is then set to 2, so
					// the loop continues at column 3 with day 1.
					int firstShowDay = getDateNum(year, month) - weekday + 1;
					for (int k = 0; k < weekday; k++) {
						int lastMonthDay = firstShowDay + k;
						if ((allDayOfMonthList != null) && (allDayOfMonthList.size() == 42))
							return allDayOfMonthList;
						else {
							allDayOfMonthList.add(Integer.toString(lastMonthDay));
						}
					}
					j = weekday - 1;
				} else {
					if (day <= lastDay) {
						if ((allDayOfMonthList != null) && (allDayOfMonthList.size() == 42))
							return allDayOfMonthList;
						else {
							allDayOfMonthList.add(Integer.toString(day));
							if (day == 1) {
								// Records the cell index of day 1, equal to the weekday, and the
								// month length for the adapter to tell this month's cells apart.
								everyMonthFirstDayIndex = allDayOfMonthList.size() - 1;
								everyMonthDayCount = lastDay;
							}

							day = day + 1;
						}
					} else {
						if ((allDayOfMonthList != null) && (allDayOfMonthList.size() == 42))
							return allDayOfMonthList;
						else {
							// Trailing cells count 1, 2, ... of the next month. For a 31-day month
							// whose 1st is weekday 6, 6 + 31 = 37 cells, so 5 are added to reach
							// 42.
							allDayOfMonthList.add(Integer.toString(nextMonthDay));
							nextMonthDay++;
						}
					}
				}

			}
		}
		return allDayOfMonthList;
	}

	@SuppressWarnings("deprecation")
	private int getDateNum(int year, int month) {
		// year is in Date style (years since 1900) and month is 0-based. clear removes the current
		// time fields, and getActualMaximum returns 28 to 31, for example 29 for month 1 in a leap
		// year.
		Calendar time = Calendar.getInstance();
		time.clear();
		time.set(Calendar.YEAR, year + 1900);
		time.set(Calendar.MONTH, month);
		return time.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	@SuppressWarnings("unused")
	@SuppressLint("SimpleDateFormat")
	private String getLastMonth() {
		SimpleDateFormat dateFormat;
		Calendar c = Calendar.getInstance();
		// Calendar.add moves today by the offset and clamps the day when needed. Callers only use
		// the year and month.
		c.add(Calendar.MONTH, lastMonthNumber);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat.format(c.getTime());

	}

	/**
	 * 拦截手机返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the exit animation and still passes the key to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			falsh_back();
		}
		return super.onKeyDown(keyCode, event);
	}

	private String format(String planDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			if (planDate != null && !"".equals(planDate)) {
				StringBuilder builder = new StringBuilder();
				Date now = new Date();
				// The current year is taken from today's formatted date. The plan's year is
				// prefixed only when it differs, giving "MM月" for this year and "yyyy年MM月"
				// otherwise. Any exception yields "".
				String[] nowDate = sdf.format(now).split(" ")[0].split("-");
				String[] formatDate1 = planDate.split("-");
				if (!nowDate[0].equals(formatDate1[0]))
					builder.append(formatDate1[0]).append("年");
				builder.append(formatDate1[1]).append("月");
				return builder.toString();
			} else {
				return "";
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "NewSitePlan", "format");
			e.printStackTrace();
			return "";
		}

	}

	public void falsh_back() {
		MoveWays.Out(this);
	}

	// Own-plan list from the most recent load, passed to drawCurMonthCalendar.
	private String[] frist;

	@Override
	protected void onResume() {
		super.onResume();

		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}

	/**
	 * 删除计划
	 */
	private class DeletePlanToSiteThread extends NetAsyncTask {
		String strSptMonthOfYear;
		String[] lstSelf;
		ArrayList<NewSitePlanItemEntity> thisMonthAllSptDayList;
		JsonResult signResult = null;
		private TextView oneDayOfMonth;

		public DeletePlanToSiteThread(String strSptMonthOfYear, String[] lstSelf,
				ArrayList<NewSitePlanItemEntity> thisMonthAllSptDayList, TextView oneDayOfMonth) {
			this.strSptMonthOfYear = strSptMonthOfYear;
			this.lstSelf = lstSelf;
			this.thisMonthAllSptDayList = thisMonthAllSptDayList;
			this.oneDayOfMonth = oneDayOfMonth;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void handlePreExecute() {
		}

		@Override
		protected String handleNetworkProcess(String... arg0) throws NetException, IOException, JSONException {
			// The id sent is the strPlanID field as it is when the task runs, not a value fixed at
			// construction.
			Map<String, String> params = new HashMap<String, String>();
			params.put("entSignIn.userId", String.valueOf(SportQApplication.getInstance()
					.getUserID()));
			params.put("entSignIn.signId", strPlanID);
			signResult = httptask.getRequestbyPOST(FunctionOfUrl.Function.DELETE_SITE_PLAN, params);
			if (signResult != null) {
				return "0";
			} else {
				return "1";
			}
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void handleResult() {
			if (opeExecuteDialog != null && opeExecuteDialog.isShowing()) {
				opeExecuteDialog.dismiss();
			}

			NewSiteInfoActivity.planFlag = true;
			// When there is no result or it is not SUCCESS, nothing on screen changes.
			if (signResult == null || !"SUCCESS".equals(signResult.getResult())) {
				return;
			}
			
			String num = oneDayOfMonth.getText().toString();
		    ArrayList<String> temp = new ArrayList<String>();
		    
		    // Entries for the deleted day are blanked in the passed array and in the entity's own
		    // array, then the non-blank ones are compacted. For example, ["3,p","9,q"] with day
		    // "3" becomes ["9,q"].
		    for (int i= 0; i < lstSelf.length; i++) {
		    	if (num.equals(lstSelf[i].split(",")[0]))
		    		lstSelf[i] = "";
		    }
		    
		    String[] ownPlans = entity.getLstSelf();
		    if (ownPlans != null) {
		    	for (int i = 0; i < ownPlans.length; i++) {
		    		if (num.equals(ownPlans[i].split(",")[0]))
		    			ownPlans[i] = "";
		    	}
		    }
		    
		    for (String str : lstSelf) 
		    	if (str != null && str.length() != 0) 
		    		temp.add(str); 
		    
		    String[] list = new String[temp.size()];
		    temp.toArray(list);
		    
			// The current user is removed from that day's user list. If the list becomes empty,
			// the day itself is removed and the search stops.
			for (int i = 0; i < thisMonthAllSptDayList.size(); i++) {
				NewSitePlanItemEntity entity = thisMonthAllSptDayList.get(i);
			    
				if (entity.getStrDay().equals(num)) {
					ArrayList<NewSitePlanItem01Entity> userList = thisMonthAllSptDayList.get(i).getUserList();
					
					if (userList != null && userList.size() > 0) {
						for (int j = 0; j < userList.size(); j ++) {
							if (userList.get(j).getStrUid().equals(SportQApplication.getInstance().getUserID())) {
								userList.remove(j);
							}
						}
						     
						if (userList.size() == 0) {
							thisMonthAllSptDayList.remove(i);
							break;
						}
					}
				}
			}
			// The calendar is redrawn from the compacted list and the rows are rebuilt.
			// showPlanDayUserIcon reads entity's day list, not the task's copy.
			drawCurMonthCalendar(strSptMonthOfYear, list, thisMonthAllSptDayList);
			site_plan_list_layout.removeAllViews();
			showPlanDayUserIcon();
			
			planFlag = true;
		}
	}
	
}
