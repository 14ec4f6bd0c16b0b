/*
 * Lets the user record one workout before it is posted: start date and time, duration, calories,
 * an optional distance, and a mood chosen from a five-page swipe strip. Each row opens its own
 * dialog (date then time, duration, distance or calories), and the confirmed values are written
 * into TextViews. Each row's small indicator view stays VISIBLE until that row has a value, so
 * indicator visibility acts as the "still empty" flag. The save button and the back key both go
 * through saveSptDataForReturn, which returns the collected values as result extras. Values passed
 * in on the launching Intent pre-fill the form.
 */
package com.syrotor.activitys.issue;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.AppIntroViewPagerAdapter;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.DpTransferPxUtils;
import com.syrotor.widget.Toolbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint({ "NewApi", "SimpleDateFormat", "HandlerLeak" })
public class FillDateActivity extends BaseActivity {
	private Toolbar tool;
	private TextView pub_eve_btn;
	// hint_text and hint_icon start in the default colour and switch to text_color_s once any mood
	// page is selected; the two arrow icons page the mood strip left and right.
	private TextView sportStartTime, keepTime, disTime, calorie, hint_text,
			hint_icon, arrow_left_icon, arrow_right_icon;
	// Indicator glyphs beside each row; VISIBLE means the row has not been filled yet, and
	// checkInputSptDataStatus and saveSptDataForReturn test exactly this.
	private TextView sportStartTimeView, keepTimeView, disTimeView, calorieView;
	private TextView start_time_hint, keep_time_hint, sportq_text_hint,
			calorie_hint;
	private TextView start_time_face, keep_time_face, distance_face,
			calorie_face;
	// Raw Intent extras: strMiddleCode decides whether the distance row is shown, and kaluliString
	// becomes kaluliValue.
	private String strMiddleCode, kaluliString, sportName;
	private TimePickerDialog timepickerDialog = null;
	// Kept as fields so the Handler can focus them about 300 ms after the matching dialog is
	// built; each one is replaced every time its dialog is opened.
	private EditText hours_edittext, distance_et01, calorie_et;
	private ImageView current_page_index01, current_page_index02,
			current_page_index03, current_page_index04, current_page_index05;
	private List<View> listViews = null;
	private ViewPager viewpager;
	// Calories per hour of activity: choKeepTimeAutoCalorieNumber multiplies the duration in hours
	// by this value, and it stays 0 when no "kaluli.string" extra is present.
	private int kaluliValue = 0;
	// Start time in the dash-separated form returned as "start.time": the date part comes from
	// onDateSet as yyyy-MM-dd, then setSptStartTime appends "-hour-minute" without zero padding.
	private String strStartTime;
	// Index of the selected mood page as a string, 0 to 4; the arrow clicks and initViewPager
	// parse it with Integer.valueOf.
	private String strSptStatus = "0";
	// Display text for the start-time row, built across two dialogs: onDateSet writes "MM月dd日  "
	// and setSptStartTime appends "HH:mm".
	private StringBuilder strSptStartTime = new StringBuilder();
	private DatePickerDialog dateDialog = null;
	private int year1, month, day;
	// One-shot guards: each is set true just before the date dialog opens, and its callback runs
	// only while the flag is still true, so a second callback from the same opening is ignored.
	private boolean dateDialogFlg = true;
	private boolean timepickerDialogFlg = true;
	private RelativeLayout spt_expression_layout;
	private RelativeLayout distance_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// controlAction must run before initDataForLayout, because the latter writes into views
		// that controlAction looks up.
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.record_spt_data);
			controlAction();
			initDataForLayout();
		} catch (Exception ex) {
			SportQApplication.reortError(ex, FillDateActivity.class
					.getSimpleName(), "onCreate");
			ex.printStackTrace();
		} catch (OutOfMemoryError e) {
			SportQApplication.reortError(e, FillDateActivity.class
					.getSimpleName(), "onCreate");
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mecool_toolbar_rightbtn:
			// Saving only proceeds when every required row is filled; otherwise
			// checkInputSptDataStatus has already opened the dialog for the first empty row.
			if (checkInputSptDataStatus()) {
				saveSptDataForReturn();
			}
			break;
		case R.id.sport_start_time_layout:
			// Re-arms both one-shot guards so the date and time callbacks of this new opening are
			// handled.
			dateDialogFlg = true;
			timepickerDialogFlg = true;
			showChoStartTimeDialog();
			break;
		case R.id.keep_time_layout:
			showChoKeepTimeDialog();
			break;
		case R.id.distance_layout:
			showDistanceDialog();
			break;
		case R.id.calorie_layout:
			choiseCalorie();
			break;
		case R.id.arrow_left_icon:
			// Moves one page from the stored index, for example from "2" to page 1; the arrow is
			// hidden on the first and last page, so the step normally stays within 0 to 4.
			viewpager.setCurrentItem(Integer.valueOf(strSptStatus) - 1);
			break;
		case R.id.arrow_right_icon:
			viewpager.setCurrentItem(Integer.valueOf(strSptStatus) + 1);
			break;
		}
	}

	// Binds the toolbar and every row view and registers click listeners; it must run before any
	// method that reads these fields.
	private void controlAction() {
		tool = new Toolbar(this);
		tool.setLeftImage(R.drawable.sport_tool_left);
		View view = findViewById(R.id.record_spt_data_title);
		TextView pub_eve_btn_bg = (TextView) view
				.findViewById(R.id.pub_eve_btn);

		// Of the two toolbar buttons hidden here, only success_btn is reused, as the "保存" label,
		// and its parent mecool_toolbar_rightbtn receives the click.
		pub_eve_btn_bg.setVisibility(View.GONE);

		TextView pub_eve_btn_bg_right = (TextView) view
				.findViewById(R.id.mecool_toolbar_rightbtn_bg);
		pub_eve_btn_bg_right.setVisibility(View.GONE);

		pub_eve_btn = (TextView) view.findViewById(R.id.success_btn);
		pub_eve_btn.setText("保存");
		pub_eve_btn.setVisibility(View.VISIBLE);
		RelativeLayout succ = (RelativeLayout) findViewById(R.id.mecool_toolbar_rightbtn);
		succ.setOnClickListener(this);
		// The toolbar's left button closes the screen without setting a result, so any values
		// entered are dropped.
		tool.left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FillDateActivity.this.finish();
				FillDateActivity.this.overridePendingTransition(0, R.anim.pub_img_left_out);
			}
		});

		sportStartTime = (TextView) findViewById(R.id.sport_start_time); // 开始时间
		keepTime = (TextView) findViewById(R.id.keep_time); // 持续时间
		disTime = (TextView) findViewById(R.id.distance_time); // 距离
		calorie = (TextView) findViewById(R.id.calorie); // 卡路里

		start_time_hint = (TextView) findViewById(R.id.start_time_hint);
		keep_time_hint = (TextView) findViewById(R.id.keep_time_hint);
		sportq_text_hint = (TextView) findViewById(R.id.sportq_text_hint);
		calorie_hint = (TextView) findViewById(R.id.calorie_hint);

		hint_text = (TextView) findViewById(R.id.hint_text); // 提示的文字信息
		hint_icon = (TextView) findViewById(R.id.hint_icon); // 提示的icon
		arrow_left_icon = (TextView) findViewById(R.id.arrow_left_icon); // 箭头
		arrow_left_icon.setOnClickListener(this);
		arrow_right_icon = (TextView) findViewById(R.id.arrow_right_icon); // 箭头
		arrow_right_icon.setOnClickListener(this);

		start_time_face = (TextView) findViewById(R.id.start_time_face); // icon表情
		keep_time_face = (TextView) findViewById(R.id.keep_time_face);
		distance_face = (TextView) findViewById(R.id.distance_face);
		calorie_face = (TextView) findViewById(R.id.calorie_face);

		sportStartTimeView = (TextView) findViewById(R.id.sport_start_time_view);
		keepTimeView = (TextView) findViewById(R.id.keep_time_view);
		disTimeView = (TextView) findViewById(R.id.distance_time_view);
		calorieView = (TextView) findViewById(R.id.calorie_view);

		current_page_index01 = (ImageView) findViewById(R.id.current_page_index01);
		current_page_index02 = (ImageView) findViewById(R.id.current_page_index02);
		current_page_index03 = (ImageView) findViewById(R.id.current_page_index03);
		current_page_index04 = (ImageView) findViewById(R.id.current_page_index04);
		current_page_index05 = (ImageView) findViewById(R.id.current_page_index05);

		viewpager = (ViewPager) findViewById(R.id.spt_status_viewpager);

		// 点击开始时间事件
		RelativeLayout sportStartTimeLayout = (RelativeLayout) findViewById(R.id.sport_start_time_layout);
		sportStartTimeLayout.setOnClickListener(this);
		// 点击持续时间事件
		RelativeLayout keepTimeLayout = (RelativeLayout) findViewById(R.id.keep_time_layout);
		keepTimeLayout.setOnClickListener(this);
		distance_layout = (RelativeLayout) findViewById(R.id.distance_layout);
		spt_expression_layout = (RelativeLayout) findViewById(R.id.spt_expression_layout);
		// 产生的距离事件
		distance_layout.setOnClickListener(this);

		// 消耗的卡路里事件
		RelativeLayout calorieLayout = (RelativeLayout) findViewById(R.id.calorie_layout);
		calorieLayout.setOnClickListener(this);
	}

	// Reads the launch extras, sets the title and distance row visibility, restores earlier
	// values, then sizes the mood area and builds the pager.
	private void initDataForLayout() {
		if (null != getIntent()) {
			strMiddleCode = getIntent().getStringExtra("middle.code");
			kaluliString = getIntent().getStringExtra("kaluli.string");
			sportName = getIntent().getStringExtra("sport.name");
			if (sportName != null && !"".equals(sportName)) {
				tool.setToolbarCentreText(sportName);
			} else {
				tool.setToolbarCentreText("记录运动数据");
			}
			// The distance row appears only for middle code "2" or "02"; every other code, or a
			// null code, hides it, and checkInputSptDataStatus then skips distance.
			if ("2".equals(strMiddleCode) || "02".equals(strMiddleCode)) {
				distance_layout.setVisibility(View.VISIBLE);
			} else {
				distance_layout.setVisibility(View.GONE);
			}
			// Integer.parseInt throws on non-numeric text; onCreate's catch then reports the error
			// and the rest of this setup is skipped.
			if (!TextUtils.isEmpty(kaluliString)) {
				kaluliValue = Integer.parseInt(kaluliString);
			}
			restoreLastValue();
		} else {
			distance_layout.setVisibility(View.GONE);
		}
		setTextFace();
		// The mood area is displayWidth wide and 40 dp (converted to pixels) less than that tall.
		int width2 = SportQApplication.displayWidth;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width2, width2
				- DpTransferPxUtils.dip2px(mContext, 40.0F));
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		spt_expression_layout.setLayoutParams(layoutParams);
		initViewPager();
	}

	// Refills the rows from extras that mirror a previous result, marking each restored row as
	// filled by hiding its indicator and recolouring its hint and icon.
	private void restoreLastValue() {
		try {
			String strSTime = getIntent().getStringExtra("sport.start.time");
			if (null != strSTime && !"".equals(strSTime)) {
				strStartTime = strSTime;
				// Expects year-month-day-hour-minute split by dashes; the segments 3, 5, 9 and 7
				// after the year display as "3月5日 09:07", with only hour and minute padded to two
				// digits.
				String[] strList = strSTime.split("-");
				// With fewer than five segments the text is left unchanged, yet the row below is
				// still marked as filled and strStartTime keeps the raw value.
				if (null != strList && strList.length >= 5) {
					sportStartTime.setText(strList[1] + "月" + strList[2] + "日 "
							+ (strList[3].length() == 1 ? "0" + strList[3] : strList[3]) + ":"
							+ (strList[4].length() == 1 ? "0" + strList[4] : strList[4]));
				}
				sportStartTimeView.setVisibility(View.INVISIBLE);
				start_time_hint.setTextColor(getResources().getColor(R.color.text_color_s));
				start_time_face.setTextColor(getResources().getColor(R.color.text_color_s));
			}

			String strKeepTime = getIntent().getStringExtra("sport.keep.time");
			if (null != strKeepTime && !"".equals(strKeepTime)) {
				keepTime.setText(strKeepTime);
				keepTimeView.setVisibility(View.INVISIBLE);
				keep_time_hint.setTextColor(getResources().getColor(R.color.text_color_s));
				keep_time_face.setTextColor(getResources().getColor(R.color.text_color_s));
			}

			String strCalorie = getIntent().getStringExtra("sport.calorie");
			if (null != strCalorie && !"".equals(strCalorie)) {
				calorie.setText(strCalorie);
				calorie_hint.setTextColor(getResources().getColor(R.color.text_color_s));
				calorie_face.setTextColor(getResources().getColor(R.color.text_color_s));
				calorieView.setVisibility(View.INVISIBLE);
			}

			String strDisTime = getIntent().getStringExtra("sport.dis.time");
			if (null != strDisTime && !"".equals(strDisTime)) {
				disTime.setText(strDisTime);
				distance_face.setTextColor(getResources().getColor(R.color.text_color_s));
				sportq_text_hint.setTextColor(getResources().getColor(R.color.text_color_s));
				disTimeView.setVisibility(View.INVISIBLE);
			}

			// Only a non-empty status replaces the default "0"; initViewPager then opens on that
			// page.
			String sptStatus = getIntent().getStringExtra("sport.status");
			if (null != sptStatus && !"".equals(sptStatus)) {
				strSptStatus = sptStatus;
			}
		} catch (Exception ex) {
			SportQApplication.reortError(ex, FillDateActivity.class
					.getSimpleName(), "restoreLastValue");
			ex.printStackTrace();
		}
	}

	// Puts the shared icon font on each glyph view and sets the glyph chosen by its charArry
	// index; all four row indicators use the same entry.
	private void setTextFace() {
		start_time_face
				.setTypeface(SportQApplication.getInstance().getFontFace());
		start_time_face.setText(String.valueOf(charArry[27]));

		keep_time_face
				.setTypeface(SportQApplication.getInstance().getFontFace());
		keep_time_face.setText(String.valueOf(charArry[1]));

		distance_face
				.setTypeface(SportQApplication.getInstance().getFontFace());
		distance_face.setText(String.valueOf(charArry[2]));

		calorie_face.setTypeface(SportQApplication.getInstance().getFontFace());
		calorie_face.setText(String.valueOf(charArry[3]));

		hint_icon.setTypeface(SportQApplication.getInstance().getFontFace());
		hint_icon.setText(String.valueOf(charArry[30]));

		arrow_left_icon.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		arrow_left_icon.setText(String.valueOf(charArry[24]));

		arrow_right_icon.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		arrow_right_icon.setText(String.valueOf(charArry[23]));

		sportStartTimeView.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		sportStartTimeView.setText(String.valueOf(charArry[14]));

		keepTimeView.setTypeface(SportQApplication.getInstance().getFontFace());
		keepTimeView.setText(String.valueOf(charArry[14]));

		disTimeView.setTypeface(SportQApplication.getInstance().getFontFace());
		disTimeView.setText(String.valueOf(charArry[14]));

		calorieView.setTypeface(SportQApplication.getInstance().getFontFace());
		calorieView.setText(String.valueOf(charArry[14]));
	}

	// Inflates five mood pages from one layout, each differing only in icon and caption, then
	// opens on the page held in strSptStatus.
	private void initViewPager() {
		try {
			listViews = new ArrayList<View>();
			for (int i = 0; i < 5; i++) {
				View view = getLayoutInflater().inflate(
						R.layout.spt_status_item, null);
				ImageView sportStatusIcon = (ImageView) view
						.findViewById(R.id.spt_status_icon);
				TextView textview = (TextView) view
						.findViewById(R.id.spt_status_hint);
				if (i == 0) {
					sportStatusIcon
							.setImageResource(R.drawable.spt_status_icon01);
					textview.setText("超越自我");
					current_page_index01
							.setBackgroundResource(R.drawable.sport_status_item_index_radius01);
					// Page 0 is marked as the default selection while it is built: first dot
					// highlighted and left arrow hidden.
					arrow_left_icon.setVisibility(View.INVISIBLE);
				} else if (i == 1) {
					sportStatusIcon
							.setImageResource(R.drawable.spt_status_icon02);
					textview.setText("感觉太美妙了");
				} else if (i == 2) {
					sportStatusIcon
							.setImageResource(R.drawable.spt_status_icon03);
					textview.setText("一切刚刚好");
				} else if (i == 3) {
					sportStatusIcon
							.setImageResource(R.drawable.spt_status_icon04);
					textview.setText("累并快乐着");
				} else if (i == 4) {
					sportStatusIcon
							.setImageResource(R.drawable.spt_status_icon05);
					textview.setText("哎呦，受伤了");
				}
				listViews.add(view);
			}
			viewpager.setAdapter(new AppIntroViewPagerAdapter(listViews));
			viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
			// strSptStatus is "0" unless restored, so this branch normally runs; a value outside 0
			// to 4 still reaches setCurrentItem and falls into the last else, which shows both
			// arrows.
			if (null != strSptStatus && !"".equals(strSptStatus)) {
				int sptStatus = Integer.valueOf(strSptStatus);
				viewpager.setCurrentItem(sptStatus);
				if (sptStatus == 0) {
					arrow_left_icon.setVisibility(View.INVISIBLE);
					arrow_right_icon.setVisibility(View.VISIBLE);
				} else if (sptStatus == listViews.size() - 1) {
					arrow_left_icon.setVisibility(View.VISIBLE);
					arrow_right_icon.setVisibility(View.INVISIBLE);
				} else {
					arrow_left_icon.setVisibility(View.VISIBLE);
					arrow_right_icon.setVisibility(View.VISIBLE);
				}
			} else {
				viewpager.setCurrentItem(0);
			}
		} catch (Exception ex) {
			SportQApplication.reortError(ex, FillDateActivity.class
					.getSimpleName(), "initViewPager");
			ex.printStackTrace();
		}
	}

	// Keeps the dots, the arrows and strSptStatus in step with the page the user lands on.
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			try {
				// Clears every dot first, so only the selected page's dot is highlighted after the
				// branch below.
				otherPageItemIndexDefaultBg();
				// This is the only place that updates the chosen mood after start-up; the returned
				// "sport.status" reads it.
				strSptStatus = String.valueOf(arg0);
				// Pages 0 and 4 each hide one arrow, and pages 1 to 3 show both. Reaching page 0
				// does not re-show the right arrow, nor page 4 the left one; those stay visible
				// from the page the user came from.
				if (arg0 == 0) {
					current_page_index01
							.setBackgroundResource(R.drawable.sport_status_item_index_radius01);
					arrow_left_icon.setVisibility(View.INVISIBLE);
				} else if (arg0 == 1) {
					arrow_left_icon.setVisibility(View.VISIBLE);
					arrow_right_icon.setVisibility(View.VISIBLE);
					current_page_index02
							.setBackgroundResource(R.drawable.sport_status_item_index_radius02);
				} else if (arg0 == 2) {
					arrow_left_icon.setVisibility(View.VISIBLE);
					arrow_right_icon.setVisibility(View.VISIBLE);
					current_page_index03
							.setBackgroundResource(R.drawable.sport_status_item_index_radius03);
				} else if (arg0 == 3) {
					arrow_left_icon.setVisibility(View.VISIBLE);
					arrow_right_icon.setVisibility(View.VISIBLE);
					current_page_index04
							.setBackgroundResource(R.drawable.sport_status_item_index_radius04);
				} else if (arg0 == 4) {
					current_page_index05
							.setBackgroundResource(R.drawable.sport_status_item_index_radius05);
					arrow_right_icon.setVisibility(View.INVISIBLE);
				}

				if (null != hint_text) {
					hint_text.setTextColor(getResources().getColor(
							R.color.text_color_s));
				}

				if (null != hint_icon) {
					hint_icon.setTextColor(getResources().getColor(
							R.color.text_color_s));
				}
			} catch (Exception ex) {
				SportQApplication.reortError(ex, FillDateActivity.class
						.getSimpleName(), " 页卡切换监听MyOnPageChangeListener");
				ex.printStackTrace();
				System.gc();
			}
		}
	}

	// Checks rows in a fixed order (start time, duration, calories, then distance when its row is
	// shown) and opens the dialog of the first missing one; returns true only when none is
	// missing.
	private boolean checkInputSptDataStatus() {
		boolean flag = false;
		if (sportStartTimeView.getVisibility() == View.VISIBLE) {
			dateDialogFlg = true;
			timepickerDialogFlg = true;
			showChoStartTimeDialog();
		} else if (keepTimeView.getVisibility() == View.VISIBLE) {
			showChoKeepTimeDialog();
		} else {
			String strCalorie = calorie.getText().toString();
			// A calorie value of "0大卡" counts as missing. For example, an empty calorie entry is
			// stored as "0大卡", so saving reopens the calorie dialog.
			if (calorieView.getVisibility() == View.VISIBLE || "0大卡".equals(strCalorie)) {
				choiseCalorie();
			} else {
				if (disTimeView.getVisibility() == View.VISIBLE && distance_layout.getVisibility() == View.VISIBLE) {
					showDistanceDialog();
				} else {
					flag = true;
				}
			}
		}
		return flag;
	}

	// Opens a date picker that defaults to today; a valid pick chains into choiseTime for the hour
	// and minute.
	private void showChoStartTimeDialog() {
		dateDialog = null;
		// 以当前日期作为默认日期
		Calendar c = Calendar.getInstance();
		year1 = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		dateDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				try {
					// Clears the guard before anything else, so a second onDateSet from the same
					// opening does nothing.
					if (dateDialogFlg) {
						dateDialogFlg = false;
						// Starts a new display buffer, so a second pass through the dialogs
						// replaces the old text instead of adding to it.
						strSptStartTime = new StringBuilder();
						StringBuilder strBuilder = new StringBuilder();
						strBuilder.append(year);
						strBuilder.append("-");
						// monthOfYear counts from 0, hence the +1. For example, 2 and day 5 give
						// display "03月05日  " and strBuilder "yyyy-03-05".
						if ((monthOfYear + 1) < 10) {
							strSptStartTime.append("0");
							strBuilder.append("0");
						}
						strSptStartTime.append(monthOfYear + 1);
						strSptStartTime.append("月");
						strBuilder.append(monthOfYear + 1);
						strBuilder.append("-");
						if (dayOfMonth < 10) {
							strSptStartTime.append("0");
							strBuilder.append("0");
						}
						strSptStartTime.append(dayOfMonth);
						strSptStartTime.append("日  ");
						strBuilder.append(dayOfMonth);

						// 获取系统当前日期
						Date date = new Date();
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyy-MM-dd");
						String ttdate = format.format(date);
						Date currentDate = format.parse(ttdate);
						Date chooseDate = format.parse(strBuilder.toString());
						if (currentDate.getTime() >= chooseDate.getTime()) {
							// The window is 7*24*60*60*1000 = 604,800,000 ms, so today and the
							// seven days before it are accepted; a future date or an older date
							// shows MSG_Q0062 instead.
							if (currentDate.getTime() - chooseDate.getTime() <= 7 * 24 * 60 * 60 * 1000) {
								strStartTime = strBuilder.toString();
								choiseTime();
							} else {
								CustomToast.makeToast(
										mContext,
										getResources().getString(
												R.string.MSG_Q0062));
							}
						} else {
							CustomToast
									.makeToast(
											mContext,
											getResources().getString(
													R.string.MSG_Q0062));
						}
						// The dialog is dismissed whether or not the date was accepted; after a
						// rejection the user must tap the row again.
						dateDialog.dismiss();
					}
				} catch (Exception ex) {
					SportQApplication.reortError(ex, FillDateActivity.class
							.getSimpleName(), "showChoStartTimeDialog");
					ex.printStackTrace();
				}
			}
		}, year1, month, day);
		dateDialog.show();
	}

	// 选择开始时间
	private void choiseTime() {
		// Opens a 24-hour time picker set to the current time minus 30 minutes. For example, at
		// 10:15 it opens at 09:45.
		try {
			timepickerDialog = null;
			long nowTime = (new Date()).getTime() - 30 * 60 * 1000; // 当前时间往前30分钟
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date date = new Date(nowTime);
			String t1 = format.format(date);
			timepickerDialog = new TimePickerDialog(this,
					new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker view, int hourOfDay,
								int minute) {
							// Same one-shot guard as the date callback: only the first onTimeSet
							// after each opening writes the time.
							if (timepickerDialogFlg) {
								timepickerDialogFlg = false;
								setSptStartTime(hourOfDay, minute);
								dateDialog.dismiss();
							}
						}
					},
					Integer.valueOf(t1.split(" ")[1].split(":")[0]),
					Integer.valueOf(t1.split(" ")[1].split(":")[1]), true);
			timepickerDialog.show();
		} catch (Exception ex) {
			SportQApplication.reortError(ex,
					FillDateActivity.class.getSimpleName(), "choiseTime");
			ex.printStackTrace();
		}
	}

	// 设置开始时间
	private void setSptStartTime(int hourOfDay, int minute) {
		// Finishes both start-time strings. The display gains a zero-padded "HH:mm", while
		// strStartTime gains unpadded parts: 9:07 adds "-9-7".
		try {
			// 设置开始时间
			if (hourOfDay < 10) {
				strSptStartTime.append("0");
			}
			strSptStartTime.append(hourOfDay);
			strStartTime += "-" + hourOfDay;
			strSptStartTime.append(":");
			if (minute < 10) {
				strSptStartTime.append("0");
			}
			strSptStartTime.append(minute);
			strStartTime += "-" + minute;
			sportStartTime.setText(strSptStartTime.toString());
			sportStartTimeView.setVisibility(View.INVISIBLE);
			start_time_hint.setTextColor(getResources().getColor(
					R.color.text_color_s));
			start_time_face.setTextColor(getResources().getColor(
					R.color.text_color_s));
		} catch (Exception ex) {
			SportQApplication.reortError(ex,
					FillDateActivity.class.getSimpleName(), "setSptStartTime");
			ex.printStackTrace();
		}
	}

	// Runs on the main thread and, for what 1, 2 or 3, forces the soft keyboard up and focuses the
	// duration-hours, distance or calorie field of the dialog just opened.
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			synchronized (FillDateActivity.this) {
				if (msg.what == 1) {
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
							.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
					hours_edittext.requestFocus();
				} else if (msg.what == 2) {
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
							.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
					distance_et01.requestFocus();
				} else if (msg.what == 3) {
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
							.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
					calorie_et.requestFocus();
				}
			}
		}
	};

	// Opens an hours/minutes/seconds dialog that defaults to 00:30:00 or the current duration; a
	// valid entry also recomputes calories.
	private void showChoKeepTimeDialog() {
		final View view = LayoutInflater.from(FillDateActivity.this).inflate(
				R.layout.keep_time_dialog, null);
		hours_edittext = (EditText) view.findViewById(R.id.hours_edittext);
		hours_edittext.setText("00");
		final EditText min_edittext = (EditText) view
				.findViewById(R.id.min_edittext);
		min_edittext.setText("30");
		final EditText sec_edittext = (EditText) view
				.findViewById(R.id.sec_edittext);
		sec_edittext.setText("00");

		// keepTime holds "HH:mm:ss" as written by choKeepTimeAutoCalorieNumber or restored from
		// "sport.keep.time"; splitting on ":" gives its three parts.
		String strKeepTime = keepTime.getText().toString();
		if (strKeepTime != null && !"".equals(strKeepTime)) {
			String[] strKeepTimeList = strKeepTime.split(":");
			hours_edittext.setText(strKeepTimeList[0]);
			min_edittext.setText(strKeepTimeList[1]);
			sec_edittext.setText(strKeepTimeList[2]);
		}

		// The 300 ms delay lets the dialog below reach the screen before the Handler raises the
		// keyboard and focuses hours_edittext.
		handler.postDelayed(new Runnable() {
			public void run() {
				Message mainSptInfoMsg = new Message();
				mainSptInfoMsg.what = 1;
				handler.sendMessage(mainSptInfoMsg);
			}
		}, 300);

		new AlertDialog.Builder(this)
				.setTitle("持续时间")
				.setView(view)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface v, int mint) {
						try {
							String strHours = hours_edittext.getText()
									.toString().trim();
							String strMins = min_edittext.getText().toString()
									.trim();
							String strSec = sec_edittext.getText().toString()
									.trim();
							// A field left blank passes validation and is then counted as 0. For
							// example, hours blank, minutes "45", seconds blank becomes 0, 45, 0.
							if (checkInputKeepTime(strHours, strMins, strSec)) {
								if (null == strHours || "".equals(strHours)) {
									strHours = "0";
								}
								if (null == strMins || "".equals(strMins)) {
									strMins = "0";
								}
								if (null == strSec || "".equals(strSec)) {
									strSec = "0";
								}
								choKeepTimeAutoCalorieNumber(Integer
										.valueOf(strHours), Integer
										.valueOf(strMins), Integer
										.valueOf(strSec));
							}
							closeSoftInput(min_edittext);
						} catch (Exception ex) {
							SportQApplication.reortError(ex,
									FillDateActivity.class.getSimpleName(),
									"onClick");
							ex.printStackTrace();
						}
					}
				}).show();
	}

	// Accepts an empty field or a value up to 23 hours or 59 minutes or seconds; it stops at the
	// first field over range, shows a toast and returns false.
	private boolean checkInputKeepTime(String hourOfDay, String minute,
			String sec) {
		boolean flag = false;
		if (null != hourOfDay && !"".equals(hourOfDay)) {
			if (Integer.valueOf(hourOfDay) > 23) {
				Toast.makeText(FillDateActivity.this, "请输入正确的时间", Toast.LENGTH_LONG).show();
				return flag;
			}
		}

		if (null != minute && !"".equals(minute)) {
			if (Integer.valueOf(minute) > 59) {
				Toast.makeText(FillDateActivity.this, "请输入正确的时间", Toast.LENGTH_LONG).show();
				return flag;
			}
		}

		if (null != sec && !"".equals(sec)) {
			if (Integer.valueOf(sec) > 59) {
				Toast.makeText(FillDateActivity.this, "请输入正确的时间", Toast.LENGTH_LONG).show();
				return flag;
			}
		}
		
		flag = true;
		return flag;
	}

	// 设置持续时间 并自动计算消耗的卡路里
	private void choKeepTimeAutoCalorieNumber(int hourOfDay, int minute, int sec) {
		// Writes the duration as zero-padded "HH:mm:ss" and replaces the calorie row with a value
		// derived from it, overwriting any calories typed earlier.
		try {
			StringBuilder strBuilder = new StringBuilder();
			if (hourOfDay < 10) {
				strBuilder.append("0");
			}
			strBuilder.append(hourOfDay);

			strBuilder.append(":");
			if (minute < 10) {
				strBuilder.append("0");
			}
			strBuilder.append(minute);
			strBuilder.append(":");
			if (sec < 10) {
				strBuilder.append("0");
			}
			strBuilder.append(sec);

			// An all-zero duration is replaced by 00:30:00, so the calories below use half an
			// hour.
			if (hourOfDay == 0 && minute == 0 && sec == 0) {
				strBuilder = new StringBuilder();
				strBuilder.append("00:30:00");
				hourOfDay = 0;
				minute = 30;
				sec = 0;
			}

			keepTime.setText(strBuilder.toString());
			keepTimeView.setVisibility(View.INVISIBLE);
			keep_time_hint.setTextColor(getResources().getColor(
					R.color.text_color_s));
			keep_time_face.setTextColor(getResources().getColor(
					R.color.text_color_s));
			int kaluliTotal = 0;
			// Duration in decimal hours times kaluliValue, truncated by the int cast. For example,
			// 1:30:00 at 400 gives 1.5*400 = 600, and 0:20:00 at 300 gives 99.99, shown as "99大卡".
			kaluliTotal = (int) ((hourOfDay + (minute / 60.0) + (sec / (60 * 60.00))) * kaluliValue);
			calorie.setText(String.valueOf(kaluliTotal) + "大卡");
			calorie_hint.setTextColor(getResources().getColor(
					R.color.text_color_s));
			calorie_face.setTextColor(getResources().getColor(
					R.color.text_color_s));
			calorieView.setVisibility(View.INVISIBLE);
		} catch (Exception ex) {
			SportQApplication
					.reortError(
							ex,
							FillDateActivity.class.getSimpleName(),
							" 选择完持续的时间之后并自动计算消耗的卡路里choKeepTimeAutoCalorieNumber");
			ex.printStackTrace();
		}
	}

	// 产生的距离
	private void showDistanceDialog() {
		// Opens a whole-kilometres plus decimal-part dialog that defaults to 5 and 0, or to the
		// current distance; the result is stored as text such as "12.3km".
		try {
			View view = LayoutInflater.from(FillDateActivity.this).inflate(
					R.layout.choise_distance_dialog, null);
			distance_et01 = (EditText) view.findViewById(R.id.distance_et01);
			distance_et01.setText("5");
			final EditText distance_et02 = (EditText) view
					.findViewById(R.id.distance_et02);
			distance_et02.setText("0");

			String strDisTime = disTime.getText().toString();
			if (null != strDisTime && !"".equals(strDisTime)) {
				// Splits the stored text around the dot and drops the last two characters ("km").
				// For example, "12.3km" gives "12" and "3".
				int index = strDisTime.indexOf(".");
				distance_et01.setText(strDisTime.substring(0, index));
				distance_et02.setText(strDisTime.substring(index + 1,
						strDisTime.length() - 2));
			}

			handler.postDelayed(new Runnable() {
				public void run() {
					Message mainSptInfoMsg = new Message();
					mainSptInfoMsg.what = 2;
					handler.sendMessage(mainSptInfoMsg);
				}
			}, 300);

			new AlertDialog.Builder(this)
					.setTitle("产生距离")
					.setView(view)
					.setPositiveButton("确定", new AlertDialog.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								String strdis01 = distance_et01.getText()
										.toString();
								String strdis02 = distance_et02.getText()
										.toString();

								// 检查输入的产生的距离状态是否正确
								if (checkDistance(strdis01, strdis02)) {
									if (null == strdis01 || "".equals(strdis01)) {
										strdis01 = "0";
									}
									if (null == strdis02 || "".equals(strdis02)) {
										strdis02 = "0";
									}

									// Both parts zero falls back to "5.0km"; otherwise the two
									// strings are joined as typed, so "7" and "25" become
									// "7.25km".
									if ("0".equals(strdis01)
											&& "0".equals(strdis02)) {
										disTime.setText("5.0" + "km");
									} else {
										disTime.setText(strdis01 + "." + strdis02
												+ "km");
									}
									distance_face.setTextColor(getResources()
											.getColor(R.color.text_color_s));
									sportq_text_hint.setTextColor(getResources()
											.getColor(R.color.text_color_s));
									disTimeView.setVisibility(View.INVISIBLE);
								}
								closeSoftInput(distance_et01);
							} catch (Exception ex) {
								SportQApplication.reortError(ex,
										FillDateActivity.class.getSimpleName(),
										"产生的距离showDistanceDialog");
								ex.printStackTrace();
							}
						}
					}).show();
		} catch (Exception ex) {
			SportQApplication.reortError(ex, FillDateActivity.class
					.getSimpleName(), "产生的距离showDistanceDialog");
			ex.printStackTrace();
		}
	}

	// 检查输入的产生的距离状态是否正确
	private boolean checkDistance(String strdis01, String strdis02) {
		// Only the whole-kilometre part is range-checked: a blank counts as 0 and anything over
		// 999 is refused with a toast.
		boolean flag = false;
		if (null == strdis01 || "".equals(strdis01)) {
			strdis01 = "0";
		}

		if (null != strdis02 && "".equals(strdis02)) {
		}

		if (Integer.valueOf(strdis01) > 999) {
			Toast.makeText(FillDateActivity.this, "请输入正确的距离", Toast.LENGTH_LONG)
					.show();
			return flag;
		}
		flag = true;
		return flag;
	}

	// 选择卡路里
	private void choiseCalorie() {
		// Opens a single-number calorie dialog, prefilled with the current value without its
		// two-character "大卡" suffix.
		try {
			View view = LayoutInflater.from(FillDateActivity.this).inflate(
					R.layout.choise_calorie_dialog, null);
			calorie_et = (EditText) view.findViewById(R.id.calorie_et);
			String strCalorie = calorie.getText().toString();
			calorie_et.setText("0");
			if (null != strCalorie && !"".equals(strCalorie)) {
				// A number longer than four characters is not carried into the field. For example,
				// "600大卡" prefills "600", while a five-digit value prefills "0".
				if (strCalorie.substring(0, strCalorie.length() - 2).length() <= 4) {
					calorie_et.setText(strCalorie.substring(0, strCalorie
							.length() - 2));
				} else {
					calorie_et.setText("0");
				}
			}

			handler.postDelayed(new Runnable() {
				public void run() {
					Message mainSptInfoMsg = new Message();
					mainSptInfoMsg.what = 3;
					handler.sendMessage(mainSptInfoMsg);
				}
			}, 300);

			new AlertDialog.Builder(this)
					.setTitle("消耗卡路里")
					.setView(view)
					.setPositiveButton("确定", new AlertDialog.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								String strCalorie = calorie_et.getText()
										.toString();
								// A blank entry is stored as "0大卡", which checkInputSptDataStatus
								// still treats as missing.
								if (null == strCalorie
										|| "".equals(strCalorie)) {
									strCalorie = "0";
								}

								// Values up to 9999 are accepted; a larger one only shows a toast
								// and leaves the previous calorie text unchanged.
								if (Integer.valueOf(strCalorie) > 9999) {
									Toast.makeText(FillDateActivity.this,
											"请输入正确的卡路里", Toast.LENGTH_LONG).show();
								} else {
									calorie.setText(strCalorie + "大卡");
									calorie_hint.setTextColor(getResources()
											.getColor(R.color.text_color_s));
									calorie_face.setTextColor(getResources()
											.getColor(R.color.text_color_s));
									calorieView.setVisibility(View.INVISIBLE);
								}
								closeSoftInput(calorie_et);
							} catch (Exception ex) {
								SportQApplication
										.reortError(
												ex,
												FillDateActivity.class
														.getSimpleName(),
												" 选择卡路里choiseCalorie");
								ex.printStackTrace();
							}
						}
					}).show();
		} catch (Exception ex) {
			SportQApplication.reortError(ex, FillDateActivity.class
					.getSimpleName(), " 选择卡路里choiseCalorie");
			ex.printStackTrace();
		}
	}

	// 将所有页卡指示点恢复为默认背景
	private void otherPageItemIndexDefaultBg() {
		// Called at the start of every page change, so the selected page's dot is the only one
		// left highlighted.
		current_page_index01
				.setBackgroundResource(R.drawable.default_item_index_radius);
		current_page_index02
				.setBackgroundResource(R.drawable.default_item_index_radius);
		current_page_index03
				.setBackgroundResource(R.drawable.default_item_index_radius);
		current_page_index04
				.setBackgroundResource(R.drawable.default_item_index_radius);
		current_page_index05
				.setBackgroundResource(R.drawable.default_item_index_radius);
	}

	// The back key takes the same return path as saving, but without the prompts that
	// checkInputSptDataStatus opens for missing rows.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveSptDataForReturn();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 返回到发布页面
	private void saveSptDataForReturn() {
		// Closes the screen, returning the entered values to the caller only when start time,
		// duration and calories are all filled.
		try {
			// If any of the three required indicators is still visible, the screen closes without
			// setResult; distance is not required here.
			if (sportStartTimeView.getVisibility() == View.VISIBLE
					|| keepTimeView.getVisibility() == View.VISIBLE
					|| calorieView.getVisibility() == View.VISIBLE) {
				FillDateActivity.this.finish();
				FillDateActivity.this.overridePendingTransition(0, R.anim.pub_img_left_out);
				return;
			}

			// 以调用方（DynamicReleaseActivity.callBackSignCard）读取的键返回；运动名称、种类等照进来时的带回
			Intent intent = new Intent().putExtras(getIntent());
			if (null != strStartTime && !"".equals(strStartTime)) {
				intent.putExtra("start.time", strStartTime);
			}

			String strKeepTime = keepTime.getText().toString();
			if (null != strKeepTime && !"".equals(strKeepTime)) {
				intent.putExtra("keep.time", strKeepTime);
			}

			String strDisTime = disTime.getText().toString();
			if (null != strDisTime && !"".equals(strDisTime)) {
				intent.putExtra("sport.distance", strDisTime);
			}

			String strCalorie = calorie.getText().toString();
			if (null != strCalorie && !"".equals(strCalorie)) {
				intent.putExtra("calorie.data", strCalorie);
			}

			// The mood index is always returned; it is "0" when no page was ever selected and none
			// was restored.
			intent.putExtra("sport.status", strSptStatus);
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(0, R.anim.pub_img_left_out);
		} catch (Exception ex) {
			SportQApplication.reortError(ex, FillDateActivity.class
					.getSimpleName(), "  返回到发布页面saveSptDataForReturn");
			ex.printStackTrace();
		}
	}

	// Hides the soft keyboard opened by the Handler, using the window of the given dialog field.
	private void closeSoftInput(EditText editText) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On every resume, resets a click flag held by the shared CheckClickUtil instance.
		CheckClickUtil.getInstance().resetClickFlgValue(230);
	}
}
