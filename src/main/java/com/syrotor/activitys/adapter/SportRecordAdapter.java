/*
 * Shows a user's sport totals and a month calendar as the single row of a list, and opens a
 * full-screen paging dialog for browsing every recorded month. The constructor takes the record
 * entity and keeps its month list with a blank entry at index 0, so real months start at index 1.
 * getView fills five totals and builds the calendar for index 1. concludeMonthOfAllDay produces
 * the 42 day labels and writes the first-day index and day count into fields that its callers read
 * right after. dialogShow builds one pager page per month through dialog(), and
 * MyOnPageChangeListener wires the previous and next buttons of whichever page is selected.
 */
package com.syrotor.activitys.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.model.entity.UserRecordEntity;
import com.syrotor.model.entity.UserRecordItemEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.SportQSharePreference;
import com.syrotor.utils.StringUtils;
import com.syrotor.widget.SuperGridview;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SportRecordAdapter extends BaseAdapter {

	/**
	 * Six rows of seven columns give the 42 cells that concludeMonthOfAllDay fills, so every month
	 * uses the same grid size.
	 */
	private int ROWS_TOTAL = 6;// 显示日历行数

	private static final int WEEKDAY_COLUMNS = 7;// 显示一周列数

	private LayoutInflater mInflater;

	private Typeface fontFace;

	private SportRecordGridViewAdapter adapter;

	private TextView spt_red_month;

	private TextView spt_red_month_btn, spt_red_month_btn_last;

	private SuperGridview gridview;

	/**
	 * Rebuilt as a new list on each concludeMonthOfAllDay call.
	 */
	private List<String> allDayOfMonthList;

	/**
	 * Holds the formatted title of the month built most recently, and is passed to each new grid
	 * adapter.
	 */
	private String sptRedMon;

	/**
	 * Written by concludeMonthOfAllDay when it places day 1, and read straight after that call by
	 * the code that built the grid; it equals the weekday of the 1st, with Sunday as 0.
	 */
	private int everyMonthFirstDayIndex; // 每个月一号在列表（好比表格里）

	/**
	 * Written together with everyMonthFirstDayIndex, so it always describes the month from the
	 * latest concludeMonthOfAllDay call.
	 */
	private int everyMonthDayCount;// 每个月的天数

	/**
	 * Month records, with index 0 left as a placeholder; getView reads index 1, and dialogShow
	 * makes one page for each index from 1 to size - 1.
	 */
	private ArrayList<UserRecordItemEntity> sptRecordList;

	/**
	 * dialogShow resets this to 0 and raises it once per page, so page i shows record i + 1 and it
	 * ends at size - 1.
	 */
	private int nextNum = 0;// 当前月份记录的下标

	private WeekAdapter weekAdapter;// 周数

	private Context mContext;

	/**
	 * A value of "0" means the data is still loading; getView then shows the spacer and spinner
	 * instead of the record.
	 */
	private String flag;

	private UserRecordEntity userRedEntity;

	/**
	 * Optional; while it is null, getView makes no calls to start or stop the loading indicator.
	 */
	private HostEventsActivity activity;

	private String userId;

	public SportRecordAdapter(Context context, UserRecordEntity redEntity,
			String useId, String statFlg) {
		mContext = context;
		userRedEntity = redEntity;
		userId = useId;
		flag = statFlg;
		// A null entity leaves an empty list, so getView's read of index 1 throws and is reported
		// by its catch.
		if (userRedEntity != null) {
			sptRecordList = userRedEntity.getSptRecordList();
			// When the first item already has no SportYM, the list is taken as already padded and
			// nothing is inserted; otherwise a blank entry is pushed in front so the first month
			// moves to index 1.
			if (sptRecordList.size() != 0) {
				if (!StringUtils.isNull(sptRecordList.get(0).getSportYM())) {
					sptRecordList.add(0, new UserRecordItemEntity());
				}
			}
		} else {
			sptRecordList = new ArrayList<UserRecordItemEntity>();
		}

		mInflater = LayoutInflater.from(context);
		// Loads the icon font once; every glyph that getView and dialogShow take from
		// SportQApplication.charArry is drawn with it.
		fontFace = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/SPORTQ_UI_FONT.ttf");
	}

	/**
	 * The adapter always presents one row, whatever the number of month records.
	 */
	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return sptRecordList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the row's child views in the row's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	static class ViewHolder {
		TextView sptRedMon, sptTimeText, sptDisText, calorieText, sptTimeImg,
				sptDisImg, calorieImg, dcalorie_img, dcalorie_text,
				wcalorie_img, wcalorie_text, spt_red_month_btn;// 每月
		TextView time, calorie, distance, dcalorie, wcalorie;
		RelativeLayout calLayout, sptTimeLayout, sptDisLayout, space_view,
				dcalLayout, wcalLayout, spt_record;
		SuperGridview report_week_gridview, gridview;
		RelativeLayout month_layout;// 显示设置月份
		ImageView change_loader_icon01, change_loader_icon02;
		LinearLayout sport_record;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Views are looked up only when the row is inflated; a recycled row returns its holder
		// through getTag.
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.sport_record_item_kalendar,
					null);
			holder = new ViewHolder();
			holder.sptRedMon = (TextView) convertView
					.findViewById(R.id.spt_red_month);
			holder.gridview = (SuperGridview) convertView
					.findViewById(R.id.gridview);

			holder.month_layout = (RelativeLayout) convertView
					.findViewById(R.id.month_layout);// 显示月份

			holder.sptTimeLayout = (RelativeLayout) convertView
					.findViewById(R.id.spt_time_layout);// 运动时间

			holder.sptDisLayout = (RelativeLayout) convertView
					.findViewById(R.id.sport_distance_layout);// 运动距离

			holder.calLayout = (RelativeLayout) convertView
					.findViewById(R.id.calorie_layout);// 运动热量

			holder.sptTimeText = (TextView) convertView
					.findViewById(R.id.sport_time_text);
			holder.sptDisText = (TextView) convertView
					.findViewById(R.id.sport_distance_text);
			holder.calorieText = (TextView) convertView
					.findViewById(R.id.calorie_text);

			holder.sptTimeImg = (TextView) convertView
					.findViewById(R.id.sport_time_img);
			holder.sptDisImg = (TextView) convertView
					.findViewById(R.id.sport_distance_img);
			holder.calorieImg = (TextView) convertView
					.findViewById(R.id.calorie_img);

			holder.report_week_gridview = (SuperGridview) convertView
					.findViewById(R.id.report_week_gridview);

			holder.dcalorie_text = (TextView) convertView
					.findViewById(R.id.dcalorie_text);
			holder.dcalorie_img = (TextView) convertView
					.findViewById(R.id.dcalorie_img);
			holder.wcalorie_text = (TextView) convertView
					.findViewById(R.id.wcalorie_text);
			holder.wcalorie_img = (TextView) convertView
					.findViewById(R.id.wcalorie_img);

			holder.dcalLayout = (RelativeLayout) convertView
					.findViewById(R.id.dcalorie_layout);
			holder.wcalLayout = (RelativeLayout) convertView
					.findViewById(R.id.wcalorie_layout);

			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.calorie = (TextView) convertView.findViewById(R.id.calorie);
			holder.distance = (TextView) convertView
					.findViewById(R.id.distance);
			holder.dcalorie = (TextView) convertView
					.findViewById(R.id.dcalorie);
			holder.wcalorie = (TextView) convertView
					.findViewById(R.id.wcalorie);

			holder.spt_red_month_btn = (TextView) convertView
					.findViewById(R.id.spt_red_month_btn);// 按钮
			holder.spt_red_month_btn.setTypeface(fontFace);
			holder.spt_red_month_btn
					.setText(String.valueOf(SportQApplication.charArry[62]));

			holder.spt_record = (RelativeLayout) convertView
					.findViewById(R.id.spt_record);// 点击跳转
			holder.space_view = (RelativeLayout) convertView
					.findViewById(R.id.space_view);
			holder.change_loader_icon01 = (ImageView) convertView
					.findViewById(R.id.change_loader_icon01);
			holder.change_loader_icon02 = (ImageView) convertView
					.findViewById(R.id.change_loader_icon02);
			holder.sport_record = (LinearLayout) convertView
					.findViewById(R.id.sport_record);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Loading state: the spinner starts only when an activity has been set and it reports a
		// network connection.
		if (flag != null && "0".equals(flag)) {
			// 加载中
			holder.sport_record.setVisibility(View.GONE);
			holder.space_view.setVisibility(View.VISIBLE);
			if (activity!=null&&activity.checkNetwork())
				activity.startLoadingProgressbar(holder.change_loader_icon01,
						holder.change_loader_icon02);
		} else {

			holder.sport_record.setVisibility(View.VISIBLE);
			holder.space_view.setVisibility(View.GONE);

			if (activity!=null)
			activity.stopLoadingProgressbar(holder.change_loader_icon01,
					holder.change_loader_icon02);

			// The icon texts are cleared before the glyphs are appended, because append on a
			// recycled row would otherwise add a second copy.
			holder.sptTimeImg.setText("");
			holder.sptDisImg.setText("");
			holder.calorieImg.setText("");
			holder.dcalorie_img.setText("");
			holder.wcalorie_img.setText("");

			// 运动时间
			holder.sptTimeImg.setTextColor(mContext.getResources().getColor(
					R.color.text_color_sg));
			// 跑步距离
			holder.sptDisImg.setTextColor(mContext.getResources().getColor(
					R.color.text_color_sg));
			// 消耗热量
			holder.calorieImg.setTextColor(mContext.getResources().getColor(
					R.color.text_color_sg));
			// 总热量
			holder.dcalorie_img.setTextColor(mContext.getResources().getColor(
					R.color.text_color_sg));
			// 本周
			holder.wcalorie_img.setTextColor(mContext.getResources().getColor(
					R.color.text_color_sg));
			// 运动时间
			holder.sptTimeImg.setTypeface(fontFace);
			holder.sptTimeImg.append(String
					.valueOf(SportQApplication.charArry[1]));
			// 跑步距离
			holder.sptDisImg.setTypeface(fontFace);
			holder.sptDisImg.append(String
					.valueOf(SportQApplication.charArry[2]));
			// 消耗热量
			holder.calorieImg.setTypeface(fontFace);
			holder.calorieImg.append(String
					.valueOf(SportQApplication.charArry[3]));
			// 总热量
			holder.dcalorie_img.setTypeface(fontFace);
			holder.dcalorie_img.append(String
					.valueOf(SportQApplication.charArry[47]));
			// 本周
			holder.wcalorie_img.setTypeface(fontFace);
			holder.wcalorie_img.append(String
					.valueOf(SportQApplication.charArry[48]));

			try {

				String timeStr;
				// A value that Integer.valueOf cannot parse throws here; the catch
				// below reports it and skips every field after it.
				if (userRedEntity.getStrStTime() != null
						&& (userRedEntity.getStrStTime().contains(".")
						|| userRedEntity.getStrStTime().contains(","))) {
					timeStr = userRedEntity.getStrStTime().replace(".", "");
					if (timeStr.contains(",")) {
						timeStr = timeStr.replace(",", "");
					}
				} else {
					timeStr = userRedEntity.getStrStTime();
				}

				// Dots and commas are removed only for this zero test, while the text shown keeps
				// the original string: "1,234.5" becomes "12345", which is above 0, so "1,234.5"
				// is displayed; "0.0" becomes "00", which is 0, so the label stays grey and no
				// text is set.
				if (timeStr != null && !"".equals(timeStr)
						&& Integer.valueOf(timeStr) > 0) {
					holder.sptTimeText.setText(userRedEntity.getStrStTime());
					holder.sptTimeImg.setTextColor(mContext.getResources()
							.getColor(R.color.text_color_s));
					holder.time.setTextColor(mContext.getResources().getColor(
							R.color.text_color_b));
				}

				// Distance, energy, and the two calorie totals below repeat the same strip, parse,
				// and test steps on their own getters.
				String distStr;
				if (userRedEntity.getStrStDist().contains(".")
						|| userRedEntity.getStrStDist().contains(",")) {
					distStr = userRedEntity.getStrStDist().replace(".", "");
					if (distStr.contains(",")) {
						distStr = distStr.replace(",", "");
					}
				} else {
					distStr = userRedEntity.getStrStDist();
				}
				if (distStr != null && !"".equals(distStr)
						&& Integer.valueOf(distStr) > 0) {
					holder.sptDisText.setText(userRedEntity.getStrStDist());
					holder.sptDisImg.setTextColor(mContext.getResources()
							.getColor(R.color.text_color_s));
					holder.distance.setTextColor(mContext.getResources()
							.getColor(R.color.text_color_b));
				}

				String calorieStr;
				if (userRedEntity.getStrStEneg().contains(".")
						|| userRedEntity.getStrStEneg().contains(",")) {
					calorieStr = userRedEntity.getStrStEneg().replace(".", "");
					if (calorieStr.contains(",")) {
						calorieStr = calorieStr.replace(",", "");
					}
				} else {
					calorieStr = userRedEntity.getStrStEneg();
				}
				if (calorieStr != null && !"".equals(calorieStr)
						&& Integer.valueOf(calorieStr) > 0) {
					holder.calorieText.setText(userRedEntity.getStrStEneg());
					holder.calorieImg.setTextColor(mContext.getResources()
							.getColor(R.color.text_color_s));
					holder.calorie.setTextColor(mContext.getResources()
							.getColor(R.color.text_color_b));
				}
				String dcalStr;
				if (userRedEntity.getStrCD().contains(".")
						|| userRedEntity.getStrCD().contains(",")) {
					dcalStr = userRedEntity.getStrCD().replace(".", "");
					if (dcalStr.contains(",")) {
						dcalStr = dcalStr.replace(",", "");
					}
				} else {
					dcalStr = userRedEntity.getStrCD();
				}
				if (dcalStr != null && !"".equals(dcalStr)
						&& Integer.valueOf(dcalStr) > 0) {
					holder.dcalorie_text.setText(userRedEntity.getStrCD());
					holder.dcalorie_img.setTextColor(mContext.getResources()
							.getColor(R.color.text_color_s));
					holder.dcalorie.setTextColor(mContext.getResources()
							.getColor(R.color.text_color_b));
				}

				String wcalStr;
				if (userRedEntity.getStrCW().contains(".")
						|| userRedEntity.getStrCW().contains(",")) {
					wcalStr = userRedEntity.getStrCW().replace(".", "");
					if (wcalStr.contains(",")) {
						wcalStr = wcalStr.replace(",", "");
					}
				} else {
					wcalStr = userRedEntity.getStrCW();
				}
				if (wcalStr != null && !"".equals(wcalStr)
						&& Integer.valueOf(wcalStr) > 0) {
					holder.wcalorie_text.setText(userRedEntity.getStrCW());
					holder.wcalorie_img.setTextColor(mContext.getResources()
							.getColor(R.color.text_color_s));
					holder.wcalorie.setTextColor(mContext.getResources()
							.getColor(R.color.text_color_b));
				}
			} catch (Exception e) {
				SportQApplication.reortError(e, "SportRecordAdapter");
			}

			try {
				// Index 1 is the first real month because of the placeholder inserted by the
				// constructor; with fewer than two entries this throws and the catch leaves the
				// calendar empty.
				UserRecordItemEntity entity = sptRecordList.get(1);

				weekAdapter = new WeekAdapter(mContext);
				holder.report_week_gridview.setAdapter(weekAdapter);

				holder.sptRedMon.setText(format(entity.getSportYM()));
				sptRedMon = holder.sptRedMon.getText().toString();

				// concludeMonthOfAllDay runs as a constructor argument before the two setters
				// below, so the fields they read already describe this month.
				adapter = new SportRecordGridViewAdapter(mContext,
						concludeMonthOfAllDay(entity.getSportYM()), sptRedMon);
				adapter.setEveMonDayCount(everyMonthDayCount);
				adapter.setEveMonFirDayIndex(everyMonthFirstDayIndex);
				adapter.setSptRecordList(sptRecordList.get(1)
						.getSptRecordList());
				holder.gridview.setAdapter(adapter);

				// The list holds the placeholder plus at least two months only when its size is
				// above 2; only then is there another month to page to, so the button and the row
				// click are wired.
				if (sptRecordList.size() > 2) {// 当用户数据大于两条时
					holder.spt_red_month_btn.setVisibility(View.VISIBLE);
					holder.spt_red_month_btn
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// clickFLg blocks a second dialog while one is opening; it is
									// set here, and resetClickFlgValue(300) is called later from
									// dialogShow.
									if (!CheckClickUtil.getInstance().clickFLg) {
										CheckClickUtil.getInstance().clickFLg = true;
										dialogShow(sptRecordList.get(nextNum));
									}
									// 进入多个体测事件时开启引导层
									new Handler().postDelayed(
											new Runnable() {
												@Override
												public void run() {
													showSptRecordGuide();
												}
											}, 1 * 1000);
									// The month button opens the pager on its second page (the
									// next month), while a click on the record row leaves it on
									// the first page; the guide is posted one second after either
									// click.
									viewPager.setCurrentItem(1);
								}
							});
					holder.spt_record.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!CheckClickUtil.getInstance().clickFLg) {
								CheckClickUtil.getInstance().clickFLg = true;
								dialogShow(sptRecordList.get(nextNum));
							}
							// 进入多个体测事件时开启引导层
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									showSptRecordGuide();
								}
							}, 1 * 1000);
						}
					});
				} else {
					holder.spt_red_month_btn.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				SportQApplication.reortError(e, "SportRecordAdapter");
			}
		}
		return convertView;

	}

	/**
	 * 判断该用户是否第一次选择体测项
	 */
	private void showSptRecordGuide() {
		// Shows a one-time full-screen guide dialog: once the preference holds a value, later
		// calls do nothing.
		String strSptRecordFlg = SportQSharePreference
				.getSptRecordGuide(mContext);
		if (null == strSptRecordFlg || "".equals(strSptRecordFlg)) {
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) mContext).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			final int displayWidth = dm.widthPixels;
			final int displayHeight = dm.heightPixels;
			// The guide opens only if clickFLg is false when this delayed call runs;
			// resetClickFlgValue(300) is still called even when the dialog is skipped.
			if (!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
				final Dialog dialog = new Dialog(mContext);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawableResource(
						android.R.color.transparent);
				// 设置背景透明
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
				dialog.setContentView(R.layout.spt_record_guide);
				// The window is sized to the full display in pixels after show and setContentView,
				// and the flag is saved at once, so the guide will not appear again even if it is
				// dismissed immediately.
				android.view.WindowManager.LayoutParams p = dialog.getWindow()
						.getAttributes(); // 获取对话框当前的参数值
				p.width = displayWidth; // 宽度设置为屏幕
				p.height = displayHeight; // 高度设置为屏幕
				dialog.getWindow().setAttributes(p); // 设置生效
				// 保存引导层已显示的标识
				SportQSharePreference.putSptRecordGuide(mContext,
						"have.been.show");
				RelativeLayout spt_record_layout = (RelativeLayout) dialog
						.findViewById(R.id.spt_record_layout);
				spt_record_layout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
			CheckClickUtil.getInstance().resetClickFlgValue(300);
		}
	}

	/**
	 * Turns a "yyyy-MM..." string into "yyyy年MM月" using the first two parts split on "-". A null
	 * or empty input returns "", and so does input with no "-", because the index error is caught
	 * and reported.
	 */
	@SuppressLint("SimpleDateFormat")
	private String format(String planDate) {
		String result = "";
		try {
			if (planDate != null && !"".equals(planDate)) {
				StringBuilder builder = new StringBuilder();
				String[] dateParts = planDate.split("-");
				builder.append(dateParts[0]).append("年");
				builder.append(dateParts[1]).append("月");
				result = builder.toString();
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "SportRecordAdapter", "format");
		}

		return result;

	}

	/**
	 * 推算出本月中日期（并计算出对应星期几）
	 * 
	 * @return 日历中显示的日期列表
	 */
	private List<String> concludeMonthOfAllDay(String strConcludeDate) {
		// Each call starts a new list, so a list returned earlier is not changed by later calls;
		// on a parse error the partial list is returned and the two month fields keep their old
		// values unless day 1 was reached.
		allDayOfMonthList = new ArrayList<String>();
		try {
			String[] strSpDateList = strConcludeDate.split("-");

			// 年份
			int calendarYear = Integer.valueOf(strSpDateList[0]);
			// 月份（从0开始）
			int calendarMonth = Integer.valueOf(strSpDateList[1]) - 1;
			// The deprecated Date constructor takes years since 1900 and a 0-based month; getDay
			// then gives the weekday of the 1st, with Sunday as 0, and that matches column 0.
			Date calendarday = new Date(calendarYear - 1900, calendarMonth, 1);
			// 每月一号对应星期几
			int weekday = calendarday.getDay();
			// 显示每月中日期
			int day = 1;
			// 每月最后一日对应日期
			int lastDay = getDateNum(calendarday.getYear(),
					calendarday.getMonth());
			// 每个月下一个月第一日对应日期
			int nextMonthDay = 1;
			// 显示行数
			for (int i = 0; i < ROWS_TOTAL; i++) {
				// Row 0 fills any leading days of the previous month in a single pass, then the
				// current month's days fill in order, and the remaining cells take days 1, 2, ...
				// of the next month until 42 cells are filled.
				for (int j = 0; j < WEEKDAY_COLUMNS; j++) {

					// 显示上一月项，日期+星期几
					if (i == 0 && j == 0 && weekday != 0) {
						// January's previous month is December of the year before, so the year
						// drops by one and the month wraps to 11.
						int year, month;
						if (calendarday.getMonth() == 0) {
							year = calendarday.getYear() - 1;
							month = 11;
						} else {
							year = calendarday.getYear();
							month = calendarday.getMonth() - 1;
						}
						// Example: when the 1st falls on Wednesday (weekday 3) and the previous
						// month has 30 days, firstShowDay is 30 - 3 + 1 = 28, giving cells 28, 29,
						// 30.
						int firstShowDay = getDateNum(year, month) - weekday
								+ 1;
						for (int k = 0; k < weekday; k++) {
							int lastMonthDay = firstShowDay + k;
							if (allDayOfMonthList != null
									&& allDayOfMonthList.size() == 42) {
								return allDayOfMonthList;
							}
							if (allDayOfMonthList != null)
								allDayOfMonthList.add(Integer
										.toString(lastMonthDay));
						}
						// Setting j to weekday - 1 lets the loop's increment resume at column
						// weekday, right after the leading days already added.
						j = weekday - 1;
					} else if (day <= lastDay) {
						// 显示本月项
						if (allDayOfMonthList != null
								&& allDayOfMonthList.size() == 42) {
							return allDayOfMonthList;

						}
						if (allDayOfMonthList != null)
							allDayOfMonthList.add(Integer.toString(day));
						// Day 1 is added after weekday leading cells, so its index is weekday; for
						// example, weekday 3 gives index 3, and the day count is the month length.
						if (day == 1) {
							// 获取第一天的位置
							everyMonthFirstDayIndex = allDayOfMonthList.size() - 1;
							everyMonthDayCount = lastDay;
						}
						day++;

					} else {

						// 显示下一月项
						if (allDayOfMonthList != null
								&& allDayOfMonthList.size() == 42) {
							return allDayOfMonthList;
						}
						if (allDayOfMonthList != null) {
							allDayOfMonthList.add(Integer
									.toString(nextMonthDay));
						}
						nextMonthDay++;

					}
				}

			}
		    } catch(Exception ex){
			SportQApplication.reortError(ex, "SportRecordAdapter",
					"推算出本月中日期（并计算出对应星期几）");
		    }
		return allDayOfMonthList;

	}

	/**
	 * 将传入的年份的某一月份的天数返回
	 * 
	 * @param year
	 * @param month
	 * @return
	 */
	private int getDateNum(int year, int month) {
		// The year parameter is in years since 1900, as returned by Date.getYear, so 1900 is added
		// back; month is 0-based.
		Calendar time = Calendar.getInstance();
		// clear() drops the current day and time fields, so only the year and month set below
		// affect getActualMaximum.
		time.clear();
		time.set(Calendar.YEAR, year + 1900);
		time.set(Calendar.MONTH, month);
		return time.getActualMaximum(Calendar.DAY_OF_MONTH);

	}

	/**
	 * Pages of the month dialog; MyOnPageChangeListener looks up the selected page here by
	 * position.
	 */
	private List<View> viewList;

	/**
	 * Assigned only in dialogShow; the click listeners and the page listener all move this pager.
	 */
	private ViewPager viewPager;

	/**
	 * 弹出框显示按月一下月数
	 * 
	 * @param entity
	 */
	private void dialogShow(UserRecordItemEntity entity) {

		// The entity argument is not read; the pages come from sptRecordList starting at index 1.
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		// 设置背景透明
		dialog.setCanceledOnTouchOutside(true);
		nextNum = 0;
		dialog.show();
		// Content is set after show(), and the window is then given the full display width and
		// height in pixels.
		dialog.setContentView(R.layout.sport_record_viewpage);

		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		android.view.WindowManager.LayoutParams p = dialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		p.width = dm.widthPixels; // 宽度设置为屏幕
		p.height = dm.heightPixels; // 高度设置为屏幕
		dialog.getWindow().setAttributes(p); // 设置生效

		viewList = new ArrayList<View>();
		viewPager = (ViewPager) dialog.findViewById(R.id.viewpager_spt);

		// One page for each real month: size - 1 pages, skipping the placeholder at index 0.
		for (int i = 0; i < sptRecordList.size() - 1; i++) {

			View view = LayoutInflater.from(mContext).inflate(
					R.layout.next_sport_record, null);
			// These fields are overwritten on each pass, so after the loop they point at the last
			// page's views.
			spt_red_month_btn_last = (TextView) view
					.findViewById(R.id.spt_red_month_btn_last_n);
			spt_red_month_btn = (TextView) view
					.findViewById(R.id.spt_red_month_btn_n);
			spt_red_month = (TextView) view.findViewById(R.id.spt_red_month_n);
			SuperGridview report_week_gridview = (SuperGridview) view
					.findViewById(R.id.report_week_gridview_n);

			gridview = (SuperGridview) view.findViewById(R.id.gridview_n);

			weekAdapter = new WeekAdapter(mContext);
			report_week_gridview.setAdapter(weekAdapter);

			spt_red_month_btn_last.setTypeface(fontFace);
			spt_red_month_btn_last
					.setText(String.valueOf(SportQApplication.charArry[74]));

			spt_red_month_btn.setTypeface(fontFace);
			spt_red_month_btn
					.setText(String.valueOf(SportQApplication.charArry[62]));

			// nextNum equals i when each pass starts, so this branch runs on every pass and page i
			// shows record i + 1.
			if (nextNum < sptRecordList.size() - 1) {
				nextNum++;
				dialog(sptRecordList.get(nextNum), spt_red_month, gridview);
				spt_red_month_btn_last.setVisibility(View.VISIBLE);
				spt_red_month_btn.setVisibility(View.VISIBLE);
				// The last month has no next page, so only the previous button stays visible
				// there.
				if (nextNum == sptRecordList.size() - 1) {
					spt_red_month_btn_last.setVisibility(View.VISIBLE);
					spt_red_month_btn.setVisibility(View.GONE);
				}

			}

			// Page 0 hides its previous button and gets its listeners here; buttons on the other
			// pages are wired when MyOnPageChangeListener sees their page selected.
			if (nextNum == 1) {
				spt_red_month_btn_last.setVisibility(View.GONE);
				try {
					spt_red_month_btn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							viewPager.setCurrentItem(1);
						}
					});
					spt_red_month_btn_last
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									viewPager.setCurrentItem(0);
								}
							});
				} catch (Exception e) {
					SportQApplication.reortError(e, "SportRecordAdapter",
							"dialogShow");
					System.gc();
				} finally {
					// Called in finally so the click guard set by getView's listeners is released
					// even if wiring fails.
					CheckClickUtil.getInstance().resetClickFlgValue(300);
				}

			}

			// 点击关闭
			View next_sport_layout = view
					.findViewById(R.id.next_sport_layout);
			// A tap on the page's outer layout closes the whole dialog.
			next_sport_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			viewList.add(view);
		}
		// Page 0 is shown first; getView's month button then moves the pager to page 1.
		viewPager.setAdapter(new AppIntroViewPagerAdapter(viewList));
		viewPager.setCurrentItem(0);// 设置第一页
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * 切换下一个月和上一个月
	 * 
	 * @param entity
	 * @param spt_red_month
	 * @param gridview
	 */
	private void dialog(UserRecordItemEntity entity, TextView spt_red_month,
			SuperGridview gridview) {

		// A null entity leaves the page's title and grid unfilled.
		if (entity != null) {

			spt_red_month.setText(format(entity.getSportYM()));
			sptRedMon = spt_red_month.getText().toString();

			// As in getView, concludeMonthOfAllDay must run before the two setters, because they
			// read the fields it writes.
			adapter = new SportRecordGridViewAdapter(mContext,
					concludeMonthOfAllDay(entity.getSportYM()), sptRedMon);
			adapter.setEveMonDayCount(everyMonthDayCount);
			adapter.setEveMonFirDayIndex(everyMonthFirstDayIndex);
			adapter.setSptRecordList(entity.getSptRecordList());
			gridview.setAdapter(adapter);
		}
	}

	/**
	 * ViewPage切换监听器
	 * 
	 */
	private class MyOnPageChangeListener implements OnPageChangeListener {

		/**
		 * Wires the selected page's buttons to its neighbours: selecting page 2 points next at 3
		 * and previous at 1. The buttons that would leave the range are hidden, on the first and
		 * last pages.
		 */
		@Override
		public void onPageSelected(final int position) {

			// 取到当前视图
			View view = viewList.get(position);
			TextView pageBtn = (TextView) view
					.findViewById(R.id.spt_red_month_btn_n);
			TextView pageBtnLast = (TextView) view
					.findViewById(R.id.spt_red_month_btn_last_n);

			try {
				pageBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						viewPager.setCurrentItem(position + 1);
					}
				});
				pageBtnLast.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						viewPager.setCurrentItem((position - 1));
					}
				});
			} catch (Exception e) {
				SportQApplication.reortError(e, "SportRecordAdapter",
						"MyOnPageChangeListener");
				System.gc();
			}

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	/**
	 * Set this before the list is drawn so that getView can start and stop the loading spinner.
	 */
	public void setActivity(HostEventsActivity activity) {
		this.activity = activity;
	}

}
