/*
 * Builds a 24-hour time picker dialog seeded from a TextView and writes the chosen time back into
 * it. dateTimePicKDialog picks the starting time, registers this object as the picker's listener
 * and primes dateTime; onTimeChanged keeps dateTime in step with the wheels, and the positive
 * button copies dateTime into the TextView.
 */
package com.syrotor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间选择对话框：选定的时间以"HH:mm"写入传入的TextView（训练提醒时间）
 */
public class DateTimePickDialogUtil implements TimePicker.OnTimeChangedListener {
	private Activity activity;
	/** 初始时间，格式为"yyyy年MM月dd日 HH:mm"，TextView中没有"HH:mm"形式的时间时使用 */
	private String initDateTime;
	/**
	 * Latest picker time as "HH:mm", shared by every dialog built from this instance.
	 */
	private String dateTime;

	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	public AlertDialog dateTimePicKDialog(final TextView inputTime) {
		Calendar calendar = Calendar.getInstance();
		String strTime = inputTime.getText().toString();
		try {
			// Text such as "7:30" or "07:30" is parsed; otherwise initDateTime is used, and a
			// parse failure is only logged, leaving the calendar at the current time.
			if (strTime.matches("\\d{1,2}:\\d{2}")) {
				calendar.setTime(new SimpleDateFormat("HH:mm", Locale.CHINA).parse(strTime));
			} else if (initDateTime != null) {
				calendar.setTime(new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).parse(initDateTime));
			}
		} catch (Exception e) {
			LogUtils.e("DateTimePickDialogUtil", "dateTimePicKDialog:" + e);
		}
		TimePicker timePicker = new TimePicker(activity);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		// The listener is attached after the initial hour and minute are set, so those calls never
		// reach onTimeChanged; the direct call fills dateTime so pressing the button without
		// moving the wheels still writes the starting time.
		timePicker.setOnTimeChangedListener(this);
		onTimeChanged(timePicker, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));

		return new AlertDialog.Builder(activity).setTitle("设置提醒时间").setView(timePicker)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						inputTime.setText(dateTime);
					}
				}).setNegativeButton("取消", null).create();
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		// Zero-pads both parts, e.g. hour 7 and minute 5 give "07:05".
		dateTime = String.format(Locale.CHINA, "%02d:%02d", hourOfDay, minute);
	}
}
