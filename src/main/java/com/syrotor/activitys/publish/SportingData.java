/*
 * Runs a popup form for entering a finished workout by hand: start date and time, duration,
 * distance and calories, then returns the entered text to a callback. A caller gets the shared
 * instance with getInstance, passes defaults through initData, and then calls showPopWindow, which
 * inflates the form, binds its views and fills in the previous values. Each row tap opens a picker
 * or input dialog that writes display text into a TextView and hides that row's placeholder view.
 * Placeholder visibility is the shared marker of which fields are filled, and both the save check
 * and the save step read it. The date picker and time picker hand over their partial results
 * through strSptStartTime and strPendingStartDate, so the time step depends on the date step
 * having run first.
 */
package com.syrotor.activitys.publish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.ToastConstantUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * One onClick handles every row tap, the close tap and the save tap inside the popup, dispatching
 * on the view id.
 */
public class SportingData implements View.OnClickListener {
	/**
	 * Created lazily and then reused, so fields such as the entered values and the picker flags
	 * carry over between popups unless initData or the pickers overwrite them.
	 */
	private static SportingData sportingData = null;
	public PopupWindow popWindow;
	/**
	 * Replaced on every getInstance call; showPopWindow casts it to Activity to measure the
	 * screen, so callers are expected to pass an Activity.
	 */
	private static Context mContext;
	private int scrWidth;
	private int scrHeight;
	/**
	 * Calories per hour for the sport, taken from initData; a value of 0 makes the automatic
	 * calorie total 0 for any duration.
	 */
	private int kaluliValue = 0;
	/**
	 * These two flags let each picker callback act once per opening, so a repeated callback for
	 * the same selection is ignored; they are set back to true just before the date picker is
	 * opened.
	 */
	private boolean dateDialogFlg = true;
	private boolean timepickerDialogFlg = true;

	private DatePickerDialog dateDialog = null;
	private TimePickerDialog timepickerDialog = null;
	private LinearLayout record_spt_data_layout;
	private TextView close_hint;
	private TextView calorie_hint;
	private TextView start_time_hint;
	private TextView keep_time_hint;
	private TextView sportq_text_hint;
	private TextView sport_type_hint;
	private TextView calorie;
	private TextView keepTime;
	private TextView disTime;
	private TextView sportStartTime;
	private TextView start_time_face;
	private TextView keep_time_face;
	private TextView distance_face;
	private TextView calorie_face;
	private TextView sportStartTimeView;
	private TextView keepTimeView;
	private TextView disTimeView;
	private TextView calorieView;
	private TextView save_hint;
	/**
	 * Display text for the start time, such as "03月07日  09:05"; the date callback builds the month
	 * and day part and setSptStartTime appends the hour and minute.
	 */
	private StringBuilder strSptStartTime = new StringBuilder();
	/**
	 * The four strM* values keep what initData received, and restoreLastValue copies them into the
	 * views when the popup opens.
	 */
	private String strMStartTime;
	private String strMKeepTime;
	private String strMDisTime;
	private String strMCalorie;
	/**
	 * Start time handed to the listener, built as "yyyy-MM-dd-H-m" with hour and minute not
	 * padded; for example 09:05 ends in "-9-5".
	 */
	private String strStartTime;
	/**
	 * Chosen day as "yyyy-MM-dd", kept between the date picker and the time picker that follows
	 * it.
	 */
	private String strPendingStartDate;
	private String strSportName;
	/**
	 * Decides in initControl whether the distance row is shown.
	 */
	private String strMiddleCode;
	
	private EditText calorie_et;
	private EditText hours_edittext;
	private EditText distance_et01;
	
	private FillSptDataListener listener;
	private RelativeLayout distance_layout;
	
	/**
	 * Each message toggles the soft keyboard and focuses one field of the dialog just built: 1 is
	 * the hours field, 2 the whole-number distance field and 3 the calorie field. The dialogs post
	 * these 300 ms after they are built so the dialog is on screen before focus is requested.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The EditText fields used below are reassigned each time their dialog is built, so a
			// message always targets the latest dialog's field.
			synchronized (mContext) {
				if(msg.what == 1){
					InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);   
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					hours_edittext.requestFocus();
				}else if(msg.what == 2){
					InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);   
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					distance_et01.requestFocus();
				}else if(msg.what == 3){
					InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);   
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					calorie_et.requestFocus();
				}
			}
		}
	};

	/**
	 * The first call creates the instance; every later call only replaces the stored context and
	 * returns the same object.
	 */
	public static SportingData getInstance(Context context) {
		if (sportingData == null) {
			synchronized (SportingData.class) {
				sportingData = new SportingData();
				mContext = context;
			}
		} else {
			mContext = context;
		}
		return sportingData;
	}

	/**
	 * 初始化弹出框
	 * 
	 * @param view
	 *            显示的位置
	 */
	public void showPopWindow(View view,FillSptDataListener mListener) {
		
		// Kept for saveSptDataForReturn, which reports the entered values to it.
		listener = mListener;
		
		// Screen size is cached in application-wide static fields and measured from the Activity's
		// default display only while either value is still 0.
		if (SportQApplication.displayWidth == 0
				|| SportQApplication.displayHeight == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) mContext).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			SportQApplication.displayWidth = dm.widthPixels;
			SportQApplication.displayHeight = dm.heightPixels;
		}
		scrWidth = SportQApplication.displayWidth;
		scrHeight = SportQApplication.displayHeight;

		View popView = LayoutInflater.from(mContext).inflate(
				R.layout.record_sport_data, null);

		popWindow = new PopupWindow(mContext);
		// A background drawable together with setOutsideTouchable lets a touch outside the popup
		// dismiss it.
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setContentView(popView);
		popWindow.setWidth(scrWidth);
		// The popup is placed at the anchor's top-left on screen and fills from there to the
		// bottom; for example, a 1920-pixel screen with the anchor at y = 300 gives a height of
		// 1620.
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int height = location[1];
		popWindow.setHeight(scrHeight - height);
		popWindow.setTouchable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setAnimationStyle(android.R.style.Animation_Dialog);// 设置外观show 和out的动画，这里用的是系统的alertDialog动画
		// 显示在view的位置
		popWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]);

		// Views have to be bound before initLayout, the entry animation and restoreLastValue use
		// them, which is why these calls come in this order.
		initControl(popView);

		initLayout();
		
		Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.overturn_in2);
		record_spt_data_layout.startAnimation(animIn);
		restoreLastValue();
		
		// Sets clickFLg on the shared CheckClickUtil instance back to false 200 ms after the popup
		// opens.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				CheckClickUtil.getInstance().clickFLg=false;
			}
		}, 200);
	}

	@Override
	public void onClick(View v) {
		// Save goes ahead only when every required field is filled; otherwise
		// checkInputSptDataStatus opens the dialog for the first missing field.
		switch (v.getId()) {
		case R.id.sport_start_time_layout:
			// Re-arms both picker callbacks for this new start-time selection.
			dateDialogFlg = true;
			timepickerDialogFlg = true;
			showChoStartTimeDialog();
			break;
		case R.id.keep_time_layout:
			showChoKeepTimeDialog();
			break;
		case R.id.calorie_layout:
			choiseCalorie();
			break;
		case R.id.distance_layout:
			showDistanceDialog();
			break;
		case R.id.close_hint:
			closeFillSptDataWindow();
			break;
		case R.id.save_hint:
			if(checkInputSptDataStatus(true)){
				saveSptDataForReturn();
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Today's year, month (0-based) and day, used as the date picker's initial selection.
	 */
	private int year1, month, day;

	/**
	 * 显示开始时间所选日期对话框
	 */
	private void showChoStartTimeDialog(){
		
		dateDialog = null;
		
		Calendar c=Calendar.getInstance();
		
		year1 =c.get(Calendar.YEAR);
		 month=c.get(Calendar.MONTH);
		 day=c.get(Calendar.DATE);

		dateDialog = new DatePickerDialog(mContext,new DatePickerDialog.OnDateSetListener() {
					@SuppressLint("SimpleDateFormat")
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						try {
							// Builds two strings at once: the display text "MM月dd日  " and a
							// zero-padded "yyyy-MM-dd" used to parse the date. monthOfYear is
							// 0-based, so 1 is added; for example, month 2 and day 7 give "03月07日
							// " and "…-03-07".
							if(dateDialogFlg){
								dateDialogFlg = false;
								strSptStartTime = new StringBuilder();
								StringBuilder strBuilder=new StringBuilder();
								strBuilder.append(year);
								strBuilder.append("-");
								if (monthOfYear + 1 < 10) {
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

								// Today is formatted and then parsed back so that t1 is midnight
								// of today and can be compared with t2, which is midnight of the
								// chosen day.
								Date date = new Date();
								SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
								String ttdate = format.format(date);
								Date t1 = format.parse(ttdate);
								Date t2 = format.parse(strBuilder.toString());
								// 只能选择今天及之前七天内的日期
								if (t1.getTime() >= t2.getTime() && t1.getTime() - t2.getTime() <= 24 * 60 * 60 * 1000 * 7) {
									// The date is kept and the time picker opened only when it is
									// accepted. After a rejection, strSptStartTime holds the
									// rejected date, but it is rebuilt on the next selection
									// before anything is displayed.
									strPendingStartDate = strBuilder.toString();
									choiseTime();
								}else{
									ToastConstantUtil.makeToast(mContext, mContext.getResources().getString(R.string.MSG_Q0062));
								}

								// Runs whether the date was accepted or not; because dateDialogFlg
								// is now false, another selection needs a fresh tap on the row.
								dateDialog.dismiss();
							}
						} catch (Exception e) {
							SportQApplication.reortError(e, "FillDateActivity","showChoStartTimeDialog");
							e.printStackTrace();
						}
					}
				}, year1, month, day);
		dateDialog.show();
	}

	/**
	 * 选择开始时间dialog
	 */
	@SuppressLint("SimpleDateFormat")
	private void choiseTime() {
		try {
			timepickerDialog = null;
			// The time picker starts 30 minutes (1,800,000 ms) before now. Hour and minute are
			// read from the "HH:mm:ss" part of the formatted time, so 10:15 gives 09:45 and 00:10
			// gives 23:40, with the date part ignored. The picker uses 24-hour mode.
			long currentTime = new Date().getTime();
			currentTime -= 1000 * 60 * 30;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date curDate = new Date(currentTime);
			String t1 = format.format(curDate);

			timepickerDialog = new TimePickerDialog(mContext,new TimePickerDialog.OnTimeSetListener() {
						public void onTimeSet(TimePicker view, int hourOfDay,int minute) {
							if(timepickerDialogFlg){
								timepickerDialogFlg = false;
								// Only the first callback per opening writes the time; the date
								// dialog is dismissed here again after the time is set.
								setSptStartTime(hourOfDay,minute);
								dateDialog.dismiss();
							}
						}

					}, Integer.valueOf(t1.split(" ")[1].split(":")[0]), Integer.valueOf(t1.split(" ")[1].split(":")[1]),true);
			timepickerDialog.show();
		} catch (Exception e) {
			SportQApplication.reortError(e, "FillDateActivity","choiseTime");
			e.printStackTrace();
		}
	}

	/**
	 * 设置运动开始时间
	 * 
	 * @param hourOfDay
	 * @param minute
	 */
	private void setSptStartTime(int hourOfDay, int minute) {
		try {
			// Appends a zero-padded "HH:mm" after the date text, while strStartTime gets the
			// unpadded numbers; 9:05 shows as "09:05" but is stored ending in "-9-5".
			if (hourOfDay < 10) {
				strSptStartTime.append("0");
			}
			strSptStartTime.append(hourOfDay);
			strStartTime = strPendingStartDate + "-" + hourOfDay;
			strSptStartTime.append(":");
			if (minute < 10) {
				strSptStartTime.append("0");
			}
			strSptStartTime.append(minute);
			strStartTime = strStartTime + "-" + minute;
			sportStartTime.setText(strSptStartTime.toString());
			// Hiding the placeholder marks the start time as filled for checkInputSptDataStatus
			// and saveSptDataForReturn.
			sportStartTimeView.setVisibility(View.INVISIBLE);
			start_time_hint.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
			start_time_face.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
		} catch (Exception e) {
			SportQApplication.reortError(e, "FillDateActivity","setSptStartTime");
			e.printStackTrace();
		}
	}

	/**
	 * 显示选择持续时间对话框
	 */
	private void showChoKeepTimeDialog() {
		
		// Fields default to 00:30:00. If a duration is already shown, it is expected as "HH:mm:ss"
		// and its three parts prefill the fields.
		View view = LayoutInflater.from(mContext).inflate(R.layout.keep_time_dialog, null);
		
		hours_edittext = (EditText)view.findViewById(R.id.hours_edittext);
		hours_edittext.setText("00");
		final EditText min_edittext = (EditText)view.findViewById(R.id.min_edittext);
		min_edittext.setText("30");
		final EditText sec_edittext = (EditText)view.findViewById(R.id.sec_edittext);
		sec_edittext.setText("00");
		
		String strKeepTime = keepTime.getText().toString();
		if (strKeepTime != null && !"".equals(strKeepTime)) {
			String[] strKeepTimeList = strKeepTime.split(":");
			hours_edittext.setText(strKeepTimeList[0]);
			min_edittext.setText(strKeepTimeList[1]);
			sec_edittext.setText(strKeepTimeList[2]);
		} 
		
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				Message mainSptInfoMsg = new Message();
				mainSptInfoMsg.what = 1;
				handler.sendMessage(mainSptInfoMsg);
			}
		}, 300);
		
		new AlertDialog.Builder(mContext).setTitle("持续时间")
		.setView(view)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					String strHours = hours_edittext.getText().toString().trim();
					String strMins = min_edittext.getText().toString().trim();
					String strSec = sec_edittext.getText().toString().trim();
					//过滤小时大于23，分钟、秒钟大于59的数值
					if(checkInputKeepTime(strHours,strMins,strSec)){
						if(strHours == null || "".equals(strHours)){
							strHours = "0";
						}
						if(strMins == null || "".equals(strMins)){
							strMins = "0";
						}
						if(strSec == null || "".equals(strSec)){
							strSec = "0";
						}
						choKeepTimeAutoCalorieNumber(Integer.valueOf(strHours),Integer.valueOf(strMins),Integer.valueOf(strSec));
					}
					closeSoftInput(min_edittext);
				} catch (Exception e) {
					SportQApplication.reortError(e, "FillDateActivity","onClick");
					e.printStackTrace();
				}
			}
		}).show();
		
	}
	
	/**
	 * 选择完持续的时间之后并自动计算消耗的卡路里
	 * @param hourOfDay
	 * @param minute
	 * @param sec
	 */
	private void choKeepTimeAutoCalorieNumber(int hourOfDay,int minute,int sec){
		try {
			// Zero-pads each part to two digits, so 1 h 5 min 0 s becomes "01:05:00".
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
			
			// An all-zero duration is replaced by the 30-minute default, and the numbers used for
			// calories change to match.
			if(hourOfDay == 0 && minute == 0 && sec == 0){
				strBuilder = new StringBuilder();
				strBuilder.append("00:30:00");
				hourOfDay = 0;
				minute = 30;
				sec = 0;
			}
			keepTime.setText(strBuilder.toString());
			keepTimeView.setVisibility(View.INVISIBLE);
			keep_time_hint.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
			keep_time_face.setTextColor(mContext.getResources().getColor(R.color.text_color_s));

			// Calories are the duration in hours times kaluliValue, truncated to an int. For
			// example, 01:30:00 at 400 gives 1.5 × 400 = 600, and 00:20:00 at 400 gives 133.33,
			// which becomes 133. This overwrites any calorie value entered by hand.
			int kaluliTotal = (int) ((hourOfDay + minute / 60.0 + sec / (60 * 60.0)) * kaluliValue);
			calorie.setText(String.valueOf(kaluliTotal) + "千卡");
			calorie_hint.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
			calorie_face.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
			calorieView.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			SportQApplication.reortError(e, "FillDateActivity"," 选择完持续的时间之后并自动计算消耗的卡路里"+"choKeepTimeAutoCalorieNumber");
			e.printStackTrace();
		}
	}
	/**
	 * 选择卡路里
	 */
	private void choiseCalorie() {
		try {
			View view = LayoutInflater.from(mContext).inflate(R.layout.choise_calorie_dialog, null);
			calorie_et = (EditText)view.findViewById(R.id.calorie_et);
			// The shown value is expected to end in the two-character unit "千卡", which is cut off
			// to prefill the field; a number longer than four digits prefills 0 instead.
			String strCalorie = calorie.getText().toString();
			calorie_et.setText("0");
			if (strCalorie != null && !"".equals(strCalorie)) {
				if(strCalorie.substring(0, strCalorie.length()-2).length() <= 4){
					calorie_et.setText(strCalorie.substring(0, strCalorie.length()-2));
				}else{
					calorie_et.setText("0");
				}
				
			} 
			
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					Message mainSptInfoMsg = new Message();
					mainSptInfoMsg.what = 3;
					handler.sendMessage(mainSptInfoMsg);
				}
			}, 300);
			
			new AlertDialog.Builder(mContext).setTitle("消耗卡路里")
			.setView(view)
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						String strCalorie = calorie_et.getText().toString();
						if(strCalorie == null || "".equals(strCalorie)){
							strCalorie = "0";
						}
						// Values above 9999 show a toast and change nothing. Otherwise
						// Integer.valueOf drops leading zeros, so "007" is shown as "7千卡"; empty
						// input counts as 0, and non-numeric input throws into the catch.
						if(Integer.valueOf(strCalorie) > 9999){
							Toast.makeText(mContext, "请输入正确的卡路里", Toast.LENGTH_LONG).show();
						}else{
							calorie.setText(Integer.valueOf(strCalorie) + "千卡");
							calorie_hint.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
							calorie_face.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
							calorieView.setVisibility(View.INVISIBLE);
						}
						closeSoftInput(calorie_et);
					} catch (Exception e) {
						SportQApplication.reortError(e, "FillDateActivity"," 选择卡路里"+"choiseCalorie");
						e.printStackTrace();
					}
				}
			}).show();
		} catch (Exception e) {
			SportQApplication.reortError(e, "FillDateActivity"," 选择卡路里"+"choiseCalorie");
			e.printStackTrace();
		}
	}

	/**
	 * 显示距离Dialog
	 */
	private void showDistanceDialog() {
		try {
			View view = LayoutInflater.from(mContext).inflate(R.layout.choise_distance_dialog, null);
			distance_et01 = (EditText)view.findViewById(R.id.distance_et01);
			distance_et01.setText("5");
			final EditText distance_et02 = (EditText)view.findViewById(R.id.distance_et02);
			distance_et02.setText("0");
			
			// Fields default to 5 and 0. A shown distance such as "12.5km" is split at the dot
			// into "12" and "5", with the two-character "km" suffix removed.
			String strDisTime = disTime.getText().toString();
			if (strDisTime != null && !"".equals(strDisTime)) {
				int index = strDisTime.indexOf(".");
				distance_et01.setText(strDisTime.substring(0, index));
				distance_et02.setText(strDisTime.substring(index+1, strDisTime.length()-2));
			}
			
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					Message mainSptInfoMsg = new Message();
					mainSptInfoMsg.what = 2;
					handler.sendMessage(mainSptInfoMsg);
				}
			}, 300);
			
			new AlertDialog.Builder(mContext).setTitle("产生距离")
			.setView(view)
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						String strdis01 = distance_et01.getText().toString();
						String strdis02 = distance_et02.getText().toString();
						// checkDistance limits the whole-number part to 999. Empty parts count as
						// "0", and "0" and "0" together become the "5.0km" default, while fields
						// "3" and "25" give "3.25km". The fraction text is kept exactly as typed.
						if(checkDistance(strdis01,strdis02)){
							if(strdis01 == null || "".equals(strdis01)){
								strdis01 = "0";
							}
							if(strdis02 == null || "".equals(strdis02)){
								strdis02 = "0";
							}
							if("0".equals(strdis01) && "0".equals(strdis02)){
								disTime.setText("5.0km");
							}else{
								disTime.setText(strdis01 + "." + strdis02 + "km");
							}
							distance_face.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
							sportq_text_hint.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
							disTimeView.setVisibility(View.INVISIBLE);
						}
						closeSoftInput(distance_et01);
					} catch (Exception e) {
						SportQApplication.reortError(e, "FillDateActivity","产生的距离"+"showDistanceDialog");
						e.printStackTrace();
					}
				}
			}).show();
		} catch (Exception e) {
			SportQApplication.reortError(e, "FillDateActivity","产生的距离"+"showDistanceDialog");
			e.printStackTrace();
		}
	}
	
	/**
	 * Only the whole-number part decides the result, and an empty value counts as 0. Non-numeric
	 * text makes Integer.valueOf throw, which is caught by the calling dialog.
	 */
	private boolean checkDistance(String strdis01,String strdis02){
		boolean flg = true;
		if(strdis01 == null || "".equals(strdis01)){
			strdis01 = "0";
		}
		if(strdis02 != null && "".equals(strdis02)){
			
		}
		if(Integer.valueOf(strdis01) > 999){
			Toast.makeText(mContext, "请输入正确的距离", Toast.LENGTH_LONG).show();
			flg = false;
		}
		return flg;
	}
	
	/**
	 * Hides the keyboard for the window that holds the given field.
	 */
	private void closeSoftInput(EditText editText){
		//隐藏键盘
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);   
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
	
	/**
	 * 过滤小时大于23，分钟、秒钟大于59的数值
	 * @param hourOfDay
	 * @param minute
	 * @param sec
	 * @return
	 */
	private boolean checkInputKeepTime(String hourOfDay,String minute,String sec){
		// Returns true only when each non-empty part is within range, and empty parts pass. The
		// first part out of range shows a toast and stops the checks.
		boolean flg = false;
		if(hourOfDay != null && !"".equals(hourOfDay) && Integer.valueOf(hourOfDay) > 23){
			Toast.makeText(mContext, "请输入正确的时间", Toast.LENGTH_LONG).show();
		}else if(minute != null && !"".equals(minute) && Integer.valueOf(minute) > 59){
			Toast.makeText(mContext, "请输入正确的时间", Toast.LENGTH_LONG).show();
		}else if(sec != null && !"".equals(sec) && Integer.valueOf(sec) > 59){
			Toast.makeText(mContext, "请输入正确的时间", Toast.LENGTH_LONG).show();
		}else{
			flg = true;
		}
		return flg;
	}
	
	/**
	 * Checks start time, then duration, then calorie, then distance, and returns false at the
	 * first one not filled. When showFlg is true, it opens that field's dialog. Calories also
	 * count as missing when the text is exactly "0大卡", and distance matters only while its row is
	 * visible.
	 */
	private boolean checkInputSptDataStatus(boolean showFlg){
		boolean flg = false;
		if(sportStartTimeView.getVisibility() == View.VISIBLE){
			if(showFlg){
				dateDialogFlg = true;
				timepickerDialogFlg = true;
				showChoStartTimeDialog();
			}
		}else if(keepTimeView.getVisibility() == View.VISIBLE){
			if(showFlg){
				showChoKeepTimeDialog();
			}
		}else{
			String strCalorie = calorie.getText().toString();
			if(calorieView.getVisibility() == View.VISIBLE || "0大卡".equals(strCalorie)){
				if(showFlg){
					choiseCalorie();
				}
			}else if(disTimeView.getVisibility() == View.VISIBLE && distance_layout.getVisibility() == View.VISIBLE){
				if(showFlg){
					showDistanceDialog();
				}
			}else{
				flg = true;
			}
		}
		return flg;
	}
	
	private void saveSptDataForReturn(){
		// Checks start time, duration and calorie again and does nothing unless all three
		// placeholders are hidden. The listener gets strStartTime plus the displayed texts, units
		// included, and the popup is then closed.
		if(sportStartTimeView.getVisibility() != View.VISIBLE && keepTimeView.getVisibility() != View.VISIBLE 
				&& calorieView.getVisibility() != View.VISIBLE){
			String strKeepTime = keepTime.getText().toString();
			String strDisTime = disTime.getText().toString();
			String strCalorie = calorie.getText().toString();
			if(listener != null){
				listener.choFinish(strStartTime, strKeepTime, strDisTime, strCalorie);
			}
			closeFillSptDataWindow();
		}
	}

	/**
	 * Must follow showPopWindow, which sets popWindow and the animated layout. The popup is
	 * dismissed only when the exit animation ends, so the animation is seen in full.
	 */
	public void closeFillSptDataWindow() {
		Animation animOut = AnimationUtils.loadAnimation(mContext, R.anim.overturn_out2);
		record_spt_data_layout.startAnimation(animOut);
		animOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				popWindow.dismiss();
			}
		});
	}

	/**
	 * 初始化控件
	 */
	private void initControl(View view) {
		// Binds the form views from the popup layout and registers this object as the click
		// listener for the rows and the close and save controls.
		calorie = (TextView) view.findViewById(R.id.calorie);
		keepTime = (TextView) view.findViewById(R.id.keep_time);
		disTime = (TextView) view.findViewById(R.id.distance_time);
		sportStartTime = (TextView) view.findViewById(R.id.sport_start_time);
		start_time_hint = (TextView) view.findViewById(R.id.start_time_hint);
		keep_time_hint = (TextView) view.findViewById(R.id.keep_time_hint);
		sportq_text_hint = (TextView) view.findViewById(R.id.sportq_text_hint);
		calorie_hint = (TextView) view.findViewById(R.id.calorie_hint);
		
		start_time_face = (TextView) view.findViewById(R.id.start_time_face);
		keep_time_face = (TextView) view.findViewById(R.id.keep_time_face);
		distance_face = (TextView) view.findViewById(R.id.distance_face);
		calorie_face = (TextView) view.findViewById(R.id.calorie_face);
		
		sportStartTimeView = (TextView) view.findViewById(R.id.sport_start_time_view);
		keepTimeView = (TextView) view.findViewById(R.id.keep_time_view);
		disTimeView = (TextView) view.findViewById(R.id.distance_time_view);
		calorieView = (TextView) view.findViewById(R.id.calorie_view);
		
		close_hint = (TextView) view.findViewById(R.id.close_hint);
		// The close control and the icons in initLayout show characters from the application's
		// charArry, drawn in the application's font.
		close_hint.setTypeface(SportQApplication.getInstance().getFontFace());
		close_hint.setText(String.valueOf(SportQApplication.charArry[24]));
		close_hint.setOnClickListener(this);
		save_hint = (TextView) view.findViewById(R.id.save_hint);
		save_hint.setOnClickListener(this);
		save_hint.setText("保存");
		sport_type_hint = (TextView) view.findViewById(R.id.sport_type_hint);
		// Shows the sport name stored by initData, so initData has to run before showPopWindow for
		// the name to appear.
		sport_type_hint.setText(strSportName);

		record_spt_data_layout = (LinearLayout) view.findViewById(R.id.record_spt_data_layout);

		RelativeLayout sportStartTimeLayout = (RelativeLayout) view.findViewById(R.id.sport_start_time_layout);
		sportStartTimeLayout.setOnClickListener(this);

		RelativeLayout keepTimeLayout = (RelativeLayout) view.findViewById(R.id.keep_time_layout);
		keepTimeLayout.setOnClickListener(this);

		RelativeLayout calorieLayout = (RelativeLayout) view.findViewById(R.id.calorie_layout);
		calorieLayout.setOnClickListener(this);

		distance_layout = (RelativeLayout) view.findViewById(R.id.distance_layout);
		distance_layout.setOnClickListener(this);
		// The distance row is shown only for a middle code of "2" or "02"; any other value, null
		// included, hides it.
		if("2".equals(strMiddleCode) || "02".equals(strMiddleCode)){
			distance_layout.setVisibility(View.VISIBLE);
		}else{
			distance_layout.setVisibility(View.GONE);
		}
	}

	private void initLayout() {
		// Sets each row icon to a charArry character in the application font; all four
		// placeholders use the same character.
		start_time_face.setTypeface(SportQApplication.getInstance().getFontFace());
		start_time_face.setText(String.valueOf(SportQApplication.charArry[27]));
		keep_time_face.setTypeface(SportQApplication.getInstance().getFontFace());
		keep_time_face.setText(String.valueOf(SportQApplication.charArry[125]));
		distance_face.setTypeface(SportQApplication.getInstance().getFontFace());
		distance_face.setText(String.valueOf(SportQApplication.charArry[2]));
		calorie_face.setTypeface(SportQApplication.getInstance().getFontFace());
		calorie_face.setText(String.valueOf(SportQApplication.charArry[130]));
		
		sportStartTimeView.setTypeface(SportQApplication.getInstance().getFontFace());
		sportStartTimeView.setText(String.valueOf(SportQApplication.charArry[14]));
		keepTimeView.setTypeface(SportQApplication.getInstance().getFontFace());
		keepTimeView.setText(String.valueOf(SportQApplication.charArry[14]));
		disTimeView.setTypeface(SportQApplication.getInstance().getFontFace());
		disTimeView.setText(String.valueOf(SportQApplication.charArry[14]));
		calorieView.setTypeface(SportQApplication.getInstance().getFontFace());
		calorieView.setText(String.valueOf(SportQApplication.charArry[14]));
	}
	
	/**
	 * 初始化数据
	 * @param strKaluli
	 * @param sportName
	 * @param middleCode
	 * @param strStartTime
	 * @param strKeepTime
	 * @param strDisTime
	 * @param strCalorie
	 * @param strSptStatus
	 */
	public void initData(String strKaluli,String sportName,String middleCode,String strStartTime,String strKeepTime,
			String strDisTime,String strCalorie,String strSptStatus){
		// Empty or null strings are stored as "", and kaluliValue becomes 0. A non-numeric
		// strKaluli makes Integer.parseInt throw a NumberFormatException out of this method.
		if(!TextUtils.isEmpty(strKaluli)){
			kaluliValue = Integer.parseInt(strKaluli);
		}else{
			kaluliValue = 0;
		}
		if(!TextUtils.isEmpty(strStartTime)){
			strMStartTime = strStartTime;
		}else{
			strMStartTime = "";
		}
		if(!TextUtils.isEmpty(strKeepTime)){
			strMKeepTime = strKeepTime;
		}else{
			strMKeepTime = "";
		}
		if(!TextUtils.isEmpty(strDisTime)){
			strMDisTime = strDisTime;
		}else{
			strMDisTime = "";
		}
		if(!TextUtils.isEmpty(strCalorie)){
			strMCalorie = strCalorie;
		}else{
			strMCalorie = "";
		}
		if(!TextUtils.isEmpty(sportName)){
			strSportName = sportName;
		}else{
			strSportName = "";
		}
		// Stored as given, null included, and read by initControl.
		strMiddleCode = middleCode;
	}
	
	
	/**
	 * 恢复上次填写的数值
	 */
	private void restoreLastValue(){
		// A start time is expected in the "yyyy-MM-dd-H-m" form that setSptStartTime builds, with
		// one-digit hour and minute padded for display; "…-03-07-9-5" shows as "03月07日 09:05".
		// With fewer than five parts, the text is left as it is, but the field is still marked
		// filled.
		if(strMStartTime != null && !"".equals(strMStartTime)){
			strStartTime = strMStartTime;
			String[] strList = strMStartTime.split("-");
			if(strList != null && strList.length >= 5){
				sportStartTime.setText(
						new StringBuilder().append(strList[1]).append("月").append(strList[2]).append("日 ")
						.append(strList[3].length() == 1 ? "0"+strList[3]:strList[3]).append(":")
						.append(strList[4].length() == 1 ? "0"+strList[4]:strList[4]).toString());
			}
			sportStartTimeView.setVisibility(View.INVISIBLE);
			start_time_hint.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
			start_time_face.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
		}
		// Fields with an empty stored value keep their placeholder as inflated, so they still
		// count as unfilled when saving.
		if(strMKeepTime != null && !"".equals(strMKeepTime)){
			keepTime.setText(strMKeepTime);
			keepTimeView.setVisibility(View.INVISIBLE);
			keep_time_hint.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
			keep_time_face.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
		}
		if(strMCalorie != null && !"".equals(strMCalorie)){
			calorie.setText(strMCalorie);
			calorie_hint.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
			calorie_face.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
			calorieView.setVisibility(View.INVISIBLE);
		}
		if(strMDisTime != null && !"".equals(strMDisTime)){
			disTime.setText(strMDisTime);
			distance_face.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
			sportq_text_hint.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
			disTimeView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Receives the start time as "yyyy-MM-dd-H-m", the duration as "HH:mm:ss", the distance such
	 * as "5.0km" and the calories such as "600千卡".
	 */
	interface FillSptDataListener{
		/**
		 * 数据回传监听
		 * @param startTime
		 * @param keepTime
		 * @param disTime
		 * @param calorie
		 */
		public void choFinish(String startTime,String keepTime,String disTime,String calorie);
	}
}
