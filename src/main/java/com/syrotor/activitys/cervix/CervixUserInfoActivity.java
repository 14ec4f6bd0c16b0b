/*
 * Collects a user's height, weight and age, shows the resulting BMI and its category, then passes
 * these values on to CervixSportShapeActivity. incontrol seeds the two StatureView rulers from
 * intent extras or sex-based defaults, and each ruler change recomputes BMI. The right button is
 * enabled only once both ageFlag and BMIFlg are true. The age label opens a date picker that
 * updates countage. The result from request 175 decides, through onback, what this screen returns
 * to its caller.
 */
package com.syrotor.activitys.cervix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.imageCache.StatureView;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.ConstantUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 身高体重信息选择界面
 */
public class CervixUserInfoActivity extends BaseActivity {
	/*
	 * 右上角按钮
	 */
	private TextView rightbtn;
	/**
	 * Copied from SportQApplication in onCreate; setControlsSize derives every view size and
	 * margin from these two values.
	 */
	private int screenW;
	private int screenH;
	private TextView leftbtn;
	private Context mContext;
	private ImageView sexIcon;
	private RelativeLayout topbg;
	private StatureView cervix_height;
	private StatureView cervix_weight;
	private TextView bmi_number;
	private TextView bmi_state;
	private TextView cervix_year;
	/**
	 * Assigned in every branch of incontrol before getBMI runs, because setRightBtnOnclick unboxes
	 * it.
	 */
	private Boolean ageFlag;
	private float bmi;
	/**
	 * Holds either a count of years from the "age" extra, a birthday string from the profile, or
	 * the date string chosen in the picker.
	 */
	private String age = "";
	private String sex;
	private DatePickerDialog dateDialog;
	private Calendar calendar = null;
	/**
	 * Height is in cm and weight in kg; 0 means not set, and getBMI then shows a prompt instead of
	 * a value.
	 */
	private int height = 0;
	private int weight = 0;

	/**
	 * Current year minus birth year; sent to the next screen as "year".
	 */
	private int countage;

	/**
	 * True only after getBMI has computed a value with both height and weight nonzero.
	 */
	private Boolean BMIFlg = false;

	/**
	 * Starts as "0" and is replaced by the "overFlag" extra of the request-175 result; onback uses
	 * it to choose what to return.
	 */
	private String overFlag = "0";

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_cervix_userinfo);
		mContext = this;
		// Stores this instance in a static field of SportQApplication so other code can reach the
		// activity.
		SportQApplication.cervixuserinfo = this;

		screenW = SportQApplication.displayWidth;
		screenH = SportQApplication.displayHeight;
		incontrol();
		// toFrom becomes "1" when a body id is already stored and stays "0" otherwise; it is
		// passed along with the "p.c.me" event.
		String toFrom = "0";
		if(!"".equals(SharePreferenceUtil.getBodyId(mContext))){
			toFrom = "1";
		}
		InformationCollectionUtils.readyStrToCollent("p.c.me", "0", SportQApplication
				.getInstance().getUserID(),toFrom);
	}

	@SuppressLint("NewApi")
	private void incontrol() {
		bmi_number = (TextView) findViewById(R.id.cervix_info_bmi_number);
		bmi_state = (TextView) findViewById(R.id.cervix_info_bmi_state);
		leftbtn = (TextView) findViewById(R.id.guide_cervix_info_leftbtn);
		leftbtn.setTypeface(SportQApplication.getInstance().getFontFace());
		leftbtn.setText(String.valueOf(charArry[24]));
		rightbtn = (TextView) findViewById(R.id.sport_guide_cervix_rightbtn);
		sexIcon = (ImageView) findViewById(R.id.guide_cervix_sexicon);
		cervix_year = (TextView) findViewById(R.id.guide_cervix_year);
		// The button starts dimmed and unclickable until setRightBtnOnclick sees both flags true.
		rightbtn.setAlpha(0.2f);
		rightbtn.setClickable(false);
		topbg = (RelativeLayout) findViewById(R.id.guide_cervix_topbg);
		cervix_height = (StatureView) findViewById(R.id.cervix_info_height);
		cervix_height.settext("身高", "cm");
		// The ruler starts at 100, so its index is height minus 100; for example, 170 cm is index
		// 70.
		cervix_height.setStartEndLine(100, 250);
		cervix_height
				.setListener(new StatureView.OnSelectStatureListener() {

					@Override
					public void onSelectStature(int stature) {
						// Every ruler change stores the value and recomputes BMI, which can enable
						// or disable the right button.
						height = stature;
						getBMI();
					}
				});
		cervix_weight = (StatureView) findViewById(R.id.cervix_info_weight);
		cervix_weight.settext("体重", "kg");
		// The weight ruler starts at 0, so its index equals the weight in kg.
		cervix_weight.setStartEndLine(0, 180);
		cervix_weight
				.setListener(new StatureView.OnSelectStatureListener() {
					@Override
					public void onSelectStature(int stature) {
						weight = stature;
						getBMI();
					}
				});
		// Missing or empty height and weight extras become 0, so the sex-based defaults below
		// apply.
		if (getIntent() != null) {
			Bundle bundle = getIntent().getExtras();
			age = bundle.getString("age");
			height = Integer.valueOf(StringUtils.isNull(bundle
					.getString("height")) ? "0" : bundle.getString("height"));
			weight = Integer.valueOf(StringUtils.isNull(bundle
					.getString("weight")) ? "0" : bundle.getString("weight"));
		}
		sex = SportQApplication.getInstance().getUserInfoEntiy().getSex();
		
		// An "age" extra is parsed as a whole number of years; without it, only the year part of
		// the profile birthday is used.
		if (StringUtils.isNull(age)) {
			age = SportQApplication.getInstance().getUserInfoEntiy().getBirthday();
			if(!StringUtils.isNull(age)){
				countage = getIntAge(age);
				cervix_year.setText("年龄："+String.valueOf(countage));
				ageFlag = true;
			}else{
				cervix_year.setText("年龄："+"- -");
				ageFlag = false;
			}
		} else {
			countage = Integer.valueOf(age);
			cervix_year.setText("年龄："+String.valueOf(countage));
			ageFlag = true;
		}
		// Sex "1" gets the female colour and icon with defaults of 160 cm and 50 kg; any other
		// value gets 170 cm and 60 kg.
		if ("1".equals(sex)) {
			topbg.setBackgroundColor(mContext.getResources().getColor(
					R.color.cervix_userinfo_topbg_nv));
			sexIcon.setImageResource(R.drawable.cervix_female);
			if (height != 0) {
				cervix_height.setindex(height - 100);
			} else {
				cervix_height.setindex(60);
				height = 160;
			}
			if (weight != 0) {
				cervix_weight.setindex(weight);
			} else {
				cervix_weight.setindex(50);
				weight = 50;
			}
		} else {
			topbg.setBackgroundColor(mContext.getResources().getColor(
					R.color.cervix_userinfo_topbg_nan));
			sexIcon.setImageResource(R.drawable.cervix_male);
			if (height != 0) {
				cervix_height.setindex(height - 100);
			} else {
				cervix_height.setindex(70);
				height = 170;
			}
			if (weight != 0) {
				cervix_weight.setindex(weight);
			} else {
				cervix_weight.setindex(60);
				weight = 60;
			}
		}
		if(height == 0 && weight == 0){
			bmi_number.setText("- - - -");
			bmi_state.setText("请确认身高体重");
		}else{
			// Runs with the passed or default values so the BMI, and possibly the enabled button,
			// appear before any ruler is touched.
			getBMI();
		}
		leftbtn.setOnClickListener(this);
		cervix_year.setOnClickListener(this);
		setControlsSize();
	}

	/**
	 * 控件大小
	 */
	private void setControlsSize() {
		// The top background spans the full width and half the screen height.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				screenW, (int) (screenH * 0.5));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		topbg.setLayoutParams(params);
		// The sex icon is a square 18% of the screen height; its top margin is 19% of the width
		// minus the status bar height.
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				(int) (screenH * 0.18), (int) (screenH * 0.18));
		params1.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		int top = (int) (screenW * 0.19);
		params1.setMargins(0, (top - OtherToolsUtil
				.getStatusBarHeight(mContext)), 0, 0);
		sexIcon.setLayoutParams(params1);

		// Centres the 37%-wide BMI circle on the lower edge of the top background. For a 1080×1920
		// screen: 960 − status bar − 199.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				(int) (screenW * 0.37), (int) (screenW * 0.37));
		RelativeLayout cervix_info = (RelativeLayout) findViewById(R.id.cervix_info);
		lp.setMargins(0, (int) (screenH * 0.5)
				- OtherToolsUtil.getStatusBarHeight(mContext)
				- (int) (screenW * 0.37) / 2, 0, 0);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		cervix_info.setLayoutParams(lp);

		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				(int) (screenW * 0.37), (int) (screenW * 0.37));
		params2.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		bmi_number.setLayoutParams(params2);

		// The height ruler is the screen width minus 30dp and 18% of the screen height, placed
		// 20dp below the circle's lower half.
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				screenW - OtherToolsUtil.dip2px(mContext, 30),
				(int) (screenH * 0.18));
		lp1.setMargins(0, (int) (screenH * 0.49) + (int) (screenW * 0.37) / 2
				+ OtherToolsUtil.dip2px(mContext, 20)
				- OtherToolsUtil.getStatusBarHeight(mContext), 0, 0);
		cervix_height.setSelectStartX(14);
		lp1.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		cervix_height.setLayoutParams(lp1);

		// The weight ruler sits one ruler height plus 13dp further down, directly under the height
		// ruler.
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				screenW - OtherToolsUtil.dip2px(mContext, 30),
				(int) (screenH * 0.18));
		lp2.setMargins(0, (int) (screenH * 0.49) + (int) (screenW * 0.37) / 2
				+ OtherToolsUtil.dip2px(mContext, 13) + (int) (screenH * 0.18)
				- OtherToolsUtil.getStatusBarHeight(mContext), 0, 0);
		cervix_weight.setSelectStartX(8);
		lp2.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		cervix_weight.setLayoutParams(lp2);
	}

	/**
	 * 年龄和BMI都有效时启用右侧按钮
	 */
	@SuppressLint("NewApi")
	private void setRightBtnOnclick() {
		// Only enables the button; disabling happens in the else branch of getBMI.
		if(ageFlag && BMIFlg){
			rightbtn.setAlpha(1f);
			rightbtn.setClickable(true);
			rightbtn.setOnClickListener(this);
		}
	}
	
	/**
	 * 获取BMI值
	 */
	@SuppressLint("NewApi")
	private void getBMI() {
		if (weight != 0 && height != 0) {
			// Divides kg by the square of metres. For 170 cm and 60 kg: 60 / 2.89 = 20.76, which
			// rounds to 20.8 and falls in the [18.5, 24) category.
			bmi = (float) (weight / ((height / 100.0) * (height / 100.0)));
			// Rounds half-up to one decimal place through BigDecimal, so the displayed and
			// forwarded values match.
			bmi = new BigDecimal(bmi).setScale(1, BigDecimal.ROUND_HALF_UP)
					.floatValue();
			String state = null;
			if (bmi < 18.5) {
				state = "偏瘦";
			} else if (bmi >= 18.5 && bmi < 24) {
				state = "正常";
			} else if (bmi >= 24 && bmi < 28) {
				state = "偏胖";
			} else if (bmi >= 28 && bmi < 35) {
				state = "肥胖";
			} else if (bmi >= 35) {
				state = "严重肥胖";
			}
			bmi_number.setText(String.valueOf(bmi));
			bmi_state.setText(state);
			BMIFlg = true;
			setRightBtnOnclick();
		} else {
			// Names whichever value is missing, then dims the button and makes it unclickable.
			if (weight == 0 && height != 0) {
				bmi_state.setText("请确认体重");
			} else if (height == 0 && weight != 0) {
				bmi_state.setText("请确认身高");
			} else {
				bmi_state.setText("请确认身高体重");
			}
			rightbtn.setAlpha(0.2f);
			BMIFlg = false;
			rightbtn.setClickable(false);
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.sport_guide_cervix_rightbtn:
			// clickFLg is a shared guard that drops repeated taps until resetClickFlgValue(300)
			// clears it in onResume or chooseAge.
			if (CheckClickUtil.getInstance().clickFLg == false) {
				CheckClickUtil.getInstance().clickFLg = true;
				Intent intent = new Intent(mContext,
						CervixSportShapeActivity.class);
				Bundle bundle1 = new Bundle();
				bundle1.putInt("year", countage);
				bundle1.putInt("height", height);
				bundle1.putInt("weight", weight);
				bundle1.putFloat("bmi", bmi);
				bundle1.putString("bmistate", bmi_state.getText().toString());
				intent.putExtras(bundle1);
				// Request code 175 is the one matched in onActivityResult.
				startActivityForResult(intent, 175);
				MoveWays.getInstance(mContext).In();
			}
			break;
		case R.id.guide_cervix_year:
			if (CheckClickUtil.getInstance().clickFLg == false) {
				CheckClickUtil.getInstance().clickFLg = true;
				CheckClickUtil.getInstance().clickFLg = true;
				chooseAge();
			}
			break;
		case R.id.guide_cervix_info_leftbtn:
			// Sets the result before finish so the caller receives the bundle built by onback.
			onback(null);
			finish();
			MoveWays.getInstance(mContext).Out();
			break;
		default:
			break;
		}
	}

	private void chooseAge() {
		ConstantUtil.INFOREFRESHABLE = true;
		calendar = Calendar.getInstance();
		String defaultAge = SportQApplication.getInstance().getUserInfoEntiy().getBirthday();
		// Without a birthday, the picker opens at 1 January 1990.
		if (defaultAge == null || "".equals(defaultAge)) {
			calendar.set(1990, 0, 1);
		} else {
			// Any time part after a space is dropped so splitAge sees only "y-m-d".
			if (defaultAge.contains(" ")) {// 去掉时间部分
				defaultAge = defaultAge.split(" ")[0];
			}
			int[] yMd = splitAge(defaultAge);
			// Calendar months are zero-based, hence the minus one.
			calendar.set(yMd[0], yMd[1] - 1, yMd[2]);
		}
		dateDialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@SuppressLint("SimpleDateFormat")
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// Both the chosen date and today's date are parsed with the same
						// "yyyy-MM-dd" format, so they are compared at day precision; a future
						// date is rejected.
						String choose = year + "-" + (monthOfYear + 1) + "-"
								+ dayOfMonth;
						Date date = new Date();
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyy-MM-dd");
						String currenDate = format.format(date);
						long longCurrent;
						long choose1;
						try {
							longCurrent = format.parse(currenDate).getTime();
							choose1 = format.parse(choose).getTime();
							if (choose1 <= longCurrent) {
								ConstantUtil.INFOREFRESHABLE = true;
								age = choose;
								int currenyear = Calendar.getInstance().get(
										Calendar.YEAR);
								// Counts calendar years only, so a birth date in the current year
								// gives 0, which is rejected below.
								countage = currenyear - year;
								if (countage != 0) {
									if (!cervix_year.getText().toString()
											.equals(String.valueOf(countage).toString())) {
									}
									cervix_year.setText("年龄："+String.valueOf(countage));
									ageFlag = true;
									setRightBtnOnclick();
								}else{
									ToastConstantUtil.makeToast(mContext, "年龄应大于0岁，请重新输入");
									// A rejection leaves ageFlag false only if no age has been
									// shown yet.
									if("年龄：- -".equals(cervix_year.getText())){
										ageFlag = false;
									}else{
										ageFlag = true;
									}
								}
								dateDialog.dismiss();
							}else{
								ToastConstantUtil.makeToast(mContext, "年龄应大于0岁，请重新输入");
								if("年龄：- -".equals(cervix_year.getText())){
									ageFlag = false;
								}else{
									ageFlag = true;
								}
							}
						} catch (ParseException e) {
							// A parse failure is reported and returns early, but the finally block
							// still resets the click guard.
							SportQApplication.reortError(e, "EditDataActivity", "chooseAge");
							e.printStackTrace();
							return;
						} finally {
							CheckClickUtil.getInstance().resetClickFlgValue(300);
						}
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		// Schedules the guard reset as the dialog opens, so taps work again after it is dismissed.
		CheckClickUtil.getInstance().resetClickFlgValue(300);
		dateDialog.show();
	}

	/**
	 * Expects at least three "-"-separated numeric parts; otherwise parseInt or the array access
	 * throws.
	 */
	int[] splitAge(final String current) {
		int[] ymd = new int[3];
		String[] strTmd = current.split("-");
		ymd[0] = Integer.parseInt(strTmd[0]);
		ymd[1] = Integer.parseInt(strTmd[1]);
		ymd[2] = Integer.parseInt(strTmd[2]);
		return ymd;
	}

	/**
	 * Uses only the text before the first "-" as the birth year.
	 */
	public int getIntAge(final String year) {
		String yaer = year.split("-")[0];
		int currenyear1 = Calendar.getInstance().get(Calendar.YEAR);
		return currenyear1 - Integer.parseInt(yaer);
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// The back key repeats the left button's steps, then still passes the event to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onback(null);
			finish();
			MoveWays.getInstance(mContext).Out();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void onback(Intent data) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// A flag of "1" or "0" returns only overFlag="1"; any other value, including null,
		// forwards the fields from the next screen's result.
		if ("1".equals(overFlag) || "0".equals(overFlag)) {
			bundle.putString("overFlag", "1");
		} else if (data != null) {
			bundle.putString("year", data.getStringExtra("year"));
			bundle.putString("height", data.getStringExtra("height"));
			bundle.putString("weight", data.getStringExtra("weight"));
			bundle.putFloat("bmi", data.getExtras().getFloat("bmi"));
			bundle.putString("shape", data.getStringExtra("shape"));
			bundle.putString("bmistate", data.getStringExtra("bmistate"));
			bundle.putInt("bodySize_index", data.getExtras().getInt("bodySize_index"));
			bundle.putString("composite_scores", data.getStringExtra("composite_scores"));
			bundle.putString("metabolicnum", data.getStringExtra("metabolicnum"));
		}
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 175) {
			if(data != null){
				overFlag = data.getStringExtra("overFlag");
				// A flag other than "1" forwards the result and closes this screen; "1" keeps it
				// open; no data at all closes it without setting a new result.
				if (!"1".equals(overFlag)) {
					onback(data);
					finish();
					overridePendingTransition(0, R.anim.close_cervix_left_out);
				}
			}else{
				finish();
				overridePendingTransition(0, R.anim.close_cervix_left_out);
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Clears the tap guard each time the screen returns to the foreground.
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}
}
