/*
 * Renders one calendar month as grid cells and marks which days have sport records or planned
 * courses. The caller first sets the month's first-cell index and day count, the record days, the
 * runs of consecutive days and the course days; getView then styles each cell from that state.
 * Record days that belong to a run of consecutive days get left and right bars, so the run reads
 * as one strip that breaks at the week edges. Tapping a marked day moves a single selection marker
 * to it and reports the date to a DateClickListener.
 */
package com.syrotor.activitys.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.UserContinuousSportDateEntity;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SportRecordGridViewAdapter extends BaseAdapter {

	private List<String> allDayOfMonthList;
	private Context mContext;
	private DateClickListener listener;
	private ArrayList<ArrayList<String>> list;// 连续训练记录
	// 一个月的第一天在网格中的索引值
	private int eveMonFirDayIndex;
	// 每一个月共有几天
	private int eveMonDayCount;
	// 将通过点击时间选择到的那个图片置可见
	private ImageView lastView;
	/**
	 * Today's date from DateUtils.getCurrentDate(), checked against each day of the month to bold
	 * the current day.
	 */
	private String strToday;
	/**
	 * Shown month as "year-month"; split on "-" for the weekday lookup and prefixed to the
	 * two-digit day to build clicked dates.
	 */
	private String sptRedMon;
	/**
	 * Two-digit day numbers ("01".."31") that have a sport record.
	 */
	private ArrayList<String> sptRecordList;
	/**
	 * Cell size in pixels: a seventh of the screen width, and about a twelfth of it for height;
	 * for a 1080 px screen this gives 154 by 89.
	 */
	private int vWidth;
	private int vHeight;
	/**
	 * Two-digit day numbers that have a planned course; used both to mark a day and to decide
	 * whether it is clickable.
	 */
	private ArrayList<String> courseList;

	/**
	 * yearMon must have the form "year-month", since the weekday lookup reads parts 0 and 1 of its
	 * split.
	 */
	public SportRecordGridViewAdapter(Context context,
			List<String> strAllDayList, String yearMon) {
		this.mContext = context;
		this.allDayOfMonthList = strAllDayList;
		this.sptRedMon = yearMon;
		vWidth = (int) (SportQApplication.displayWidth / 7.0);
		vHeight = (int) (SportQApplication.displayWidth * 0.083333);
		strToday = DateUtils.getCurrentDate();

	}

	@Override
	public int getCount() {
		return allDayOfMonthList.size();
	}

	@Override
	public Object getItem(int position) {
		return allDayOfMonthList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.sport_record_gridview, null);
			holder = new ViewHolder();
			holder.oneDayOfMonth = (TextView) view
					.findViewById(R.id.one_day_of_month);
			holder.dayOfMonthLayout = (LinearLayout) view
					.findViewById(R.id.one_day_of_month_layout);
			holder.left_bg = view.findViewById(R.id.left_bg);
			holder.right_bg = view.findViewById(R.id.right_bg);
			holder.date_choise = (ImageView) view.findViewById(R.id.date_choise);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Any exception while styling is printed and the cell is still returned, possibly only
		// partly styled.
		try {
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(vWidth, vHeight);
			holder.dayOfMonthLayout.setLayoutParams(params);
			holder.dayOfMonthLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
			
			RelativeLayout.LayoutParams params01 = new RelativeLayout.LayoutParams(
					vHeight, vHeight);
			params01.addRule(RelativeLayout.CENTER_IN_PARENT,
					RelativeLayout.TRUE);
			holder.oneDayOfMonth.setLayoutParams(params01);
			
			int cHeight  = vHeight-OtherToolsUtil.dip2px(mContext, 4);
			
			RelativeLayout.LayoutParams params011 = new RelativeLayout.LayoutParams(
					cHeight, cHeight);
			params011.addRule(RelativeLayout.CENTER_IN_PARENT,
					RelativeLayout.TRUE);
			holder.date_choise.setLayoutParams(params011);

			int transparent = mContext.getResources().getColor(android.R.color.transparent);
			holder.dayOfMonthLayout.setBackgroundColor(transparent);
			holder.oneDayOfMonth.setBackgroundColor(transparent);
			holder.left_bg.setBackgroundColor(transparent);
			holder.right_bg.setBackgroundColor(transparent);
			holder.oneDayOfMonth.getPaint().setFakeBoldText(false);
			// Clears a listener left over from a recycled cell; only marked days of the current
			// month get one back later.
			view.setOnClickListener(null);
			view.setClickable(false);

			
			// Only positions inside [first-day index, first-day index + day count) are days of
			// this month; the others are filler cells drawn in on_click_color with no marks and no
			// click.
			if (position >= eveMonFirDayIndex
					&& position < eveMonDayCount + eveMonFirDayIndex) {
				holder.oneDayOfMonth.setVisibility(View.VISIBLE);
				final String strConDay = allDayOfMonthList.get(position);
				holder.oneDayOfMonth.setText(strConDay);
				holder.oneDayOfMonth.setTextColor(mContext.getResources().getColor(R.color.black));
				// Bold and highlight colour are applied when DateUtils.compareDate03 accepts this
				// day against strToday.
				if (DateUtils.compareDate03(sptRedMon + "-" + strConDay,
						strToday)) {
					holder.oneDayOfMonth.getPaint().setFakeBoldText(true);
					holder.oneDayOfMonth.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
				}

				// Turns the grid position into a 1-based day number: with first-day index 3,
				// position 3 gives "1" and position 12 gives "10".
				String strPosition = String
						.valueOf(position - (eveMonFirDayIndex - 1));
				setContinuationDayBg(position, strPosition, strConDay, holder,
						view);

			} else {
				holder.oneDayOfMonth
						.setText(allDayOfMonthList.get(position));
				holder.oneDayOfMonth.setTextColor(mContext.getResources().getColor(R.color.on_click_color));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return view;
	}

	/**
	 * Styles one day of the month. Course days get the course icon. Record days look up their run
	 * in list to find the run length and the day's place in it, then pick the left and right bars
	 * by that place and the weekday.
	 */
	private void setContinuationDayBg(final int position,
			String strPosition, final String strDayOfCal,
			final ViewHolder holder, View view) {

		String mDay;
		String strExe = null;
		int strConSize = 0;
		int index = -1;

		
		// Pads to two digits so the day matches the "01".."31" entries in courseList and
		// sptRecordList.
		if (strPosition.length() == 1) {
			strPosition = "0" + strPosition;
		}
		// Only days found in the course list or the record list get marks or a click handler; all
		// other days just clear their backgrounds.
		if (checkCurDate(strPosition, courseList)) {
			holder.oneDayOfMonth.setTextColor(mContext.getResources().getColor(
					R.color.white));
			//判断是不是训练计划天数据
			if(strDayOfCal.length()==1){
				mDay="0"+strDayOfCal;
			}else{
				mDay=strDayOfCal;
			}
			
			if (courseList != null&&courseList.contains(mDay)) {
				holder.oneDayOfMonth
						.setBackgroundResource(R.drawable.course_plan_icon);
				holder.oneDayOfMonth.setTextColor(mContext.getResources().getColor(R.color.black));
			} else {
				holder.oneDayOfMonth.setBackgroundColor(mContext.getResources()
						.getColor(android.R.color.transparent));
				holder.oneDayOfMonth.setTextColor(mContext.getResources().getColor(R.color.black));
			}
			
			// Finds the first run in list that holds this day. index becomes the day's place in
			// the run and strConSize the run's length. Days are compared as numbers, so "05" and
			// "5" match.
			if (sptRecordList.contains(strPosition)) {
				for (ArrayList<String> itemList : list) {
					index = -1;
					for (String strConDay : itemList) {
						index++;
						if (Integer.valueOf(strConDay) == Integer
								.valueOf(strDayOfCal)) {
							strExe = "is";
							strConSize = itemList.size();
							break;
						}
					}
					if ("is".equals(strExe)) {
						break;
					}
				}
				// The weekday name is compared with the literal Saturday and Sunday strings below.
				// A Saturday cell never gets a right bar and a Sunday cell never gets a left bar,
				// so the strip stops at the edge of the week.
				String strWeek = DateUtils.calculateWeek(sptRedMon.split("-")[0], sptRedMon.split("-")[1], strDayOfCal);
				holder.oneDayOfMonth.setTextColor(mContext.getResources().getColor(R.color.white));
				// A one-day run gets only the round mark, with no connecting bars.
				if (strConSize == 1) {
					// 不连续天数(一天)
					holder.oneDayOfMonth.setBackgroundResource(R.drawable.over_plains);
				} else if (strConSize == 2) {
					// 连续两天
					if (index == 0 && !"周六".equals(strWeek)) {
						// 第一天
						holder.oneDayOfMonth
								.setBackgroundResource(R.drawable.over_plains);
						holder.right_bg.setBackgroundColor(mContext.getResources()
								.getColor(R.color.text_color_s));
						holder.left_bg.setBackgroundColor(mContext.getResources()
								.getColor(android.R.color.transparent));
					} else if (index == 0 && "周六".equals(strWeek)) {
						holder.oneDayOfMonth
								.setBackgroundResource(R.drawable.over_plains);
					} else if ("周日".equals(strWeek)) {
						holder.oneDayOfMonth
								.setBackgroundResource(R.drawable.over_plains);
					} else {
						// 如果不是星期天，并且是数组的最后一个元素
						holder.oneDayOfMonth
								.setBackgroundResource(R.drawable.over_plains);
						holder.left_bg.setBackgroundColor(mContext.getResources()
								.getColor(R.color.text_color_s));
						holder.right_bg.setBackgroundColor(mContext.getResources()
								.getColor(android.R.color.transparent));
					}
				} else {
					// 大于两天
					if (index == 0) {
						// 第一天
						if ("周六".equals(strWeek)) {
							holder.oneDayOfMonth
									.setBackgroundResource(R.drawable.over_plains);
						} else {
							holder.oneDayOfMonth
									.setBackgroundResource(R.drawable.over_plains);
							holder.right_bg.setBackgroundColor(mContext.getResources()
									.getColor(R.color.text_color_s));
							holder.left_bg.setBackgroundColor(mContext.getResources()
									.getColor(android.R.color.transparent));
						}

					} else if (index > 0 && index < strConSize - 1) {
						// 中间天数
						if ("周六".equals(strWeek)) {
							// 周六前面是长条，后面是空格
							holder.oneDayOfMonth
									.setBackgroundResource(R.drawable.over_plains);
							holder.left_bg.setBackgroundColor(mContext.getResources()
									.getColor(R.color.text_color_s));
							holder.right_bg.setBackgroundColor(mContext.getResources()
									.getColor(android.R.color.transparent));
						} else if ("周日".equals(strWeek)) {
							// 周日前面是空格，后面是长条
							holder.oneDayOfMonth
									.setBackgroundResource(R.drawable.over_plains);
							holder.right_bg.setBackgroundColor(mContext.getResources()
									.getColor(R.color.text_color_s));
							holder.left_bg.setBackgroundColor(mContext.getResources()
									.getColor(android.R.color.transparent));
						} else {
							// 其余的前后都是长条
							holder.dayOfMonthLayout.setBackgroundColor(mContext
									.getResources().getColor(
											R.color.text_color_s));
						}
					} else if (index == strConSize - 1) {
						// 最后天数
						if ("周六".equals(strWeek)) {
							// 周六前面是长条,后面是空格
							holder.oneDayOfMonth
									.setBackgroundResource(R.drawable.over_plains);
							holder.left_bg.setBackgroundColor(mContext.getResources()
									.getColor(R.color.text_color_s));
							holder.right_bg.setBackgroundColor(mContext.getResources()
									.getColor(android.R.color.transparent));
						} else if ("周日".equals(strWeek)) {
							// 周日不做处理
							holder.oneDayOfMonth
									.setBackgroundResource(R.drawable.over_plains);
						} else {
							// 其余的前面是长条，后面是空格
							holder.oneDayOfMonth
									.setBackgroundResource(R.drawable.over_plains);
							holder.left_bg.setBackgroundColor(mContext.getResources()
									.getColor(R.color.text_color_s));
							holder.right_bg.setBackgroundColor(mContext.getResources()
									.getColor(android.R.color.transparent));
						}

					} else {
						holder.oneDayOfMonth
								.setBackgroundResource(R.drawable.over_plains);
					}
				}
			}
			
			// Only days with a record or a course respond to taps.
			if(sptRecordList.contains(strPosition)||courseList.contains(mDay)){
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only one marker is shown at a time: the previous cell's marker is hidden
						// before this one is shown and remembered.
						if (lastView != null) {
							lastView.setVisibility(View.INVISIBLE);
						}
						holder.date_choise.setVisibility(View.VISIBLE);
						lastView = holder.date_choise;
						if (listener != null) {
							// Rebuilds the date from the cell text as "year-month-dd", padding
							// one-digit days, e.g. "2" becomes "02".
							String strDay = holder.oneDayOfMonth
									.getText().toString().trim();
							if (strDay.length() == 1) {
								strDay = "0" + strDay;
							}
							String strDate = sptRedMon + "-" + strDay;
							listener.onDateClick(strDate);
						}
					}
				});
			}
		} else {
			holder.oneDayOfMonth.setBackgroundColor(mContext.getResources()
					.getColor(android.R.color.transparent));
			holder.dayOfMonthLayout.setBackgroundColor(mContext.getResources()
					.getColor(android.R.color.transparent));
		}

	}

	/**
	 * Returns true when strPosition appears in a non-empty list: the course list or the record
	 * list. iCheck is 0 when both are non-empty, 1 when only records are empty, 2 when only
	 * courses are empty and 3 when both are empty. In the empty cases the missing list is never
	 * queried.
	 */
	private boolean checkCurDate(String strPosition, ArrayList<String> sList) {
		boolean result = false;
		int iCheck = 0;
		if (sptRecordList == null||sptRecordList.isEmpty()) {
			iCheck = 1;
		}
		if (sList == null||sList.isEmpty()) {
			if (iCheck == 1) {
				iCheck = 3;
			} else {
				iCheck = 2;
			}
		}
		switch (iCheck) {
		case 0:
			if (sList.contains(strPosition) || sptRecordList.contains(strPosition)) {
				result = true;
			}
			break;
		case 1:
			if (sList.contains(strPosition)) {
				result = true;
			}
			break;
		case 2:
			if (sptRecordList.contains(strPosition)) {
				result = true;
			}
			break;
		case 3:
			result = false;
			break;
		}

		return result;
	}

	static class ViewHolder {
		LinearLayout dayOfMonthLayout;
		TextView oneDayOfMonth;
		View left_bg;
		View right_bg;
		ImageView date_choise;
	}

	/**
	 * Returns the course-day list of the first entity whose year-month equals mSptRedMon. It
	 * returns a new empty list when the month is null or empty, the list is null or empty, or no
	 * entity matches.
	 */
	public ArrayList<String> getCurrentCourseDay(String mSptRedMon,
			ArrayList<UserContinuousSportDateEntity> mCourseList) {

		ArrayList<String> curCourseDayList = new ArrayList<String>();

		if (StringUtils.isNull(mSptRedMon)) {
			return curCourseDayList;
		}

		if (mCourseList == null || mCourseList.size() == 0) {
			return curCourseDayList;
		}

		for (UserContinuousSportDateEntity entity : mCourseList) {
			if (mSptRedMon.equals(entity.getStrYm())) {
				curCourseDayList = entity.getCourseList();
				break;
			}
		}
		return curCourseDayList;
	}

	/**
	 * Grid index of the month's first day; set it before the grid draws, since getView uses it to
	 * bound this month's cells.
	 */
	public void setEveMonFirDayIndex(int eveMonFirDayIndex) {
		this.eveMonFirDayIndex = eveMonFirDayIndex;
	}

	public void setEveMonDayCount(int eveMonDayCount) {
		this.eveMonDayCount = eveMonDayCount;
	}

	public ArrayList<ArrayList<String>> getList() {
		return list;
	}
	
	public ArrayList<String> getCourseList() {
		return courseList;
	}
	
	public void setCourseList(ArrayList<String> courseList) {
		this.courseList = courseList;
	}
	
	public void setList(ArrayList<ArrayList<String>> list) {
		this.list = list;
	}

	/**
	 * A null list is replaced with an empty one, so later contains() calls on the record list do
	 * not fail.
	 */
	public void setSptRecordList(ArrayList<String> mList) {
		this.sptRecordList = mList;
		if (sptRecordList == null)
			sptRecordList = new ArrayList<String>();
	}

	public void setListener(DateClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Hides the last shown selection marker without clearing the reference, so the next tap hides
	 * it again harmlessly.
	 */
	public void hideChoiseStatus() {
		if (lastView != null) {
			lastView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Gets the tapped date as "year-month-dd" built from the shown month and the two-digit day.
	 */
	public interface DateClickListener {
		void onDateClick(String date);
	}

}
