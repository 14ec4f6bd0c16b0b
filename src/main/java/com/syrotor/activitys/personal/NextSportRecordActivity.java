/*
 * Shows one month of sport records as a calendar grid. onCreate takes a UserRecordItemEntity from
 * the intent's "entity" extra. initView binds the month title and the weekday and day grids, and
 * setCont then fills the title and day grid from the entity's month. initView must run first
 * because setCont uses the views it finds.
 */
package com.syrotor.activitys.personal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.SportRecordGridViewAdapter;
import com.syrotor.activitys.adapter.WeekAdapter;
import com.syrotor.model.entity.UserRecordItemEntity;
import com.syrotor.utils.DateUtils;
import com.syrotor.widget.SuperGridview;

public class NextSportRecordActivity extends BaseActivity {

	private Context mContext;

	private SportRecordGridViewAdapter adapter;
	private WeekAdapter weekAdapter;

	private UserRecordItemEntity entity;

	private SuperGridview gridview, report_week_gridview;

	private int everyMonthDayCount;

	private int everyMonthFirstDayIndex;

	private TextView spt_red_month_btn_last, spt_red_month;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = NextSportRecordActivity.this;
		// A missing extra leaves entity null, in which case setCont does nothing and only the
		// weekday header shows.
		if (getIntent() != null) {
			entity = (UserRecordItemEntity) getIntent().getSerializableExtra(
					"entity");
		}
		setContentView(R.layout.next_sport_record);
		initView();
		setCont();
	}

	private void initView() {
		spt_red_month_btn_last = (TextView) findViewById(R.id.spt_red_month_btn_last_n);
		spt_red_month = (TextView) findViewById(R.id.spt_red_month_n);
		spt_red_month_btn_last.setVisibility(View.VISIBLE);

		report_week_gridview = (SuperGridview) findViewById(R.id.report_week_gridview_n);
		gridview = (SuperGridview) findViewById(R.id.gridview_n);

		weekAdapter = new WeekAdapter(mContext);
		report_week_gridview.setAdapter(weekAdapter);
	}

	private void setCont() {
		if (entity != null) {
			spt_red_month.setText(format(entity.getSportYM()));
			adapter = new SportRecordGridViewAdapter(mContext, DateUtils.concludeMonthOfAllDay(
					entity.getSportYM(), null, null), entity.getSportYM());
			// Day count and first-day index come from argument-less DateUtils getters called right
			// after the month's days are built, and they reach the adapter before it is attached
			// to the grid.
			everyMonthDayCount = DateUtils.getEveryMonthDayCount();
			everyMonthFirstDayIndex = DateUtils.getEveryMonthFirstDayIndex();
			adapter.setEveMonDayCount(everyMonthDayCount);
			adapter.setEveMonFirDayIndex(everyMonthFirstDayIndex);
			gridview.setAdapter(adapter);
		}
	}

	@SuppressLint("SimpleDateFormat")
	private String format(String planDate) {
		try {
			// Splits on '-' and keeps the first two parts, so "yyyy-MM" becomes "yyyy年MM月". Input
			// without '-' throws inside the try and yields an empty string after the error is
			// reported.
			if (planDate == null || "".equals(planDate)) {
				return "";
			}
			StringBuilder builder = new StringBuilder();
			String formatDate1[] = planDate.split("-");
			builder.append(formatDate1[0]).append("年");
			builder.append(formatDate1[1]).append("月");
			return builder.toString();
		} catch (Exception e) {
			SportQApplication.reortError(e, "NextSportRecordActivity", "format");
			e.printStackTrace();
			return "";
		}
	}
}
