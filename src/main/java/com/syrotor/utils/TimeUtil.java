/*
 * Static helpers that convert between Date, epoch milliseconds and strings, using fixed or
 * caller-given SimpleDateFormat patterns, plus day offsets and text built from pickers. Each call
 * builds its own SimpleDateFormat, so no formatter is shared between threads. The non-throwing
 * helpers report parse failures through SportQApplication.reortError and return a fallback
 * instead: 0, today's date, "" or false. The long/Date converters declare ParseException to the
 * caller. All patterns use the default time zone and locale.
 */
package com.syrotor.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.syrotor.activitys.SportQApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

@SuppressLint("SimpleDateFormat")
public class TimeUtil {

	public static String getStrCurrentTime() {
		// 使用 Date()得到的时间.
		Date date = new Date();

		// 格式化为 yyyy-MM-dd HH:mm:ss 字符串.
		return forMat(date);
	}

	public static String forMat(Date date) {

		// 时间日期格式。HH使用二十四进制表示小时，hh是十二进制。
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		return format.format(date);
	}

	/**
	 * Splitting at the space keeps only the "yyyy-MM-dd" part.
	 */
	public static String getStrToday() {
		return getStrCurrentTime().split(" ")[0];
	}

	/**
	 * Input must include seconds, as in "yyyy-MM-dd HH:mm:ss"; text without them fails to parse
	 * and gives 0.
	 */
	public static long getLongDate(String str) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long l = 0;
		try {
			// Only ParseException is caught, so a null string escapes as an exception.
			l = format.parse(str).getTime();
		} catch (ParseException e) {
			//自动统计异常：opeXceptionReport
			SportQApplication.reortError(e,"TimeUtil","getLongDate:得到一个Long型的时间");
			e.printStackTrace();
		}
		return l;
	}

	/**
	 * 获取记录时间
	 */
	public static String longToString(long currentTime) {
		// 获取当前时间
		String str = getStrToday();
		try {
			str = longToString(currentTime, "yyyy-MM-dd HH:mm:ss");
		} catch (ParseException e) {
			//自动统计异常：opeXceptionReport
			SportQApplication.reortError(e,"TimeUtil","longToString:把Long类型的时间转换成 :yyyy-MM-dd HH:mm:ss 格式");
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * @param currentTime要转换的long类型的时间
	 *            <p>
	 * @param formatType
	 *            要转换的时间格式
	 */
	public static String longToString(long currentTime, String formatType)
			throws ParseException {
		// The round trip through text cuts the time to the pattern's precision. With a seconds
		// pattern, 12:00:01.500 comes back as 12:00:01.000; with "yyyy-MM-dd" it comes back as
		// midnight of that day.
		Date date = longToDate(currentTime, formatType); // long类型转成Date类型
		return dateToString(date, formatType); // date类型转成String
	}

	/**
	 * @param currentTime要转换的long类型的时间
	 *            <p>
	 * @param formatType
	 *            要转换的string类型的时间格式
	 */
	public static Date longToDate(long currentTime, String formatType)
			throws ParseException {
		Date dateOld = new Date(currentTime); // 根据long类型的毫秒数生命一个date类型的时间
		String sDateTime = dateToString(dateOld, formatType); // 把date类型的时间转换为string
		return stringToDate(sDateTime, formatType); // 把String类型转换为Date类型
	}

	/**
	 * @param data
	 *            Date类型的时间
	 * @param formatType
	 *            格式为:"yyyy年MM月dd日 HH:mm:ss" || "yyyy-MM-dd HH:mm:ss"
	 */
	public static String dateToString(Date data, String formatType) {
		return new SimpleDateFormat(formatType).format(data);
	}

	/**
	 * @param strTime
	 *            要转换的String类型的时间
	 * @param formatType
	 *            时间格式
	 * @return
	 * @throws ParseException
	 */
	public static Date stringToDate(String strTime, String formatType)
			throws ParseException {
		SimpleDateFormat formatter = new SimpleDateFormat(formatType);
		Date date = null;
		date = formatter.parse(strTime);
		return date;
	}

	/**
	 * 将String型格式化,比如想要将2011-11-11格式化成2011年11月11日,就要传入
	 * stringPattern("2011-11-11","yyyy-MM-dd","yyyy年MM月dd日").
	 * 
	 * @param date
	 *            String 想要格式化的日期
	 * @param oldPattern
	 *            String 想要格式化的日期的现有格式
	 * @param newPattern
	 *            String 想要格式化成什么格式
	 * @return String
	 */
	private static String stringPattern(String date, String oldPattern,
			String newPattern) {
		// Any null argument gives "", as does a date that cannot be parsed.
		if (date == null || oldPattern == null || newPattern == null)
			return "";
		SimpleDateFormat sdf1 = new SimpleDateFormat(oldPattern); // 实例化模板对象
		SimpleDateFormat sdf2 = new SimpleDateFormat(newPattern); // 实例化模板对象
		Date d = null;
		try {
			d = sdf1.parse(date); // 将给定的字符串中的日期提取出来
		} catch (Exception e) { // 如果提供的字符串格式有错误，则进行异常处理
			//自动统计异常：opeXceptionReport
			SportQApplication.reortError(e,"TimeUtil","stringPattern:将String型格式化,");
			e.printStackTrace(); // 打印异常信息
		}
		return d == null ? "" : sdf2.format(d);
	}

	public static String formatDay(String date) {
		// Only the first character is checked, so the month loses its leading zero and the day
		// keeps it: "03月05日" becomes "3月05日".
		String str = stringPattern(date, "yyyy-MM-dd", "MM月dd日");
		if (!TextUtils.isEmpty(str)) {
			if ("0".equals(str.substring(0, 1))) {
				str = str.substring(1);
			}
		}
		return str;
	}

	/**
	 * 查询时间 比如: tag为1 就可以得到明天的日期,为-1 就可以得到昨天的日期
	 * 
	 * @param tag
	 * @return yyyy-MM-dd 为需要的格式
	 */
	public static String findDay(int tag) {
		Date date = new Date();
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		// A tag of 0 skips the shift. Calendar.add carries across month and year ends.
		if (tag != 0) {
			calendar.add(Calendar.DATE, tag);// 把日期增加tag天,正数往后推,负数往前移动
		}
		date = calendar.getTime(); // 推算后的日期
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(date);
	}

	/**
	 * 用户输入的完成时间不能早于当前时间 若不早于当前日期，isThanToday（）的返回值为true
	 */
	public static boolean isThanToday(String choose) {
		// Both sides are compared at day precision, so a choice equal to today gives true.
		// DateFormat.parse(String) may stop before the end of the text, so "yyyy-MM-dd HH:mm"
		// input also parses by its date part. Unparseable input gives false.
		String today = findDay(0);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		boolean f = false;
		try {
			Date date1 = formatter.parse(choose);
			Date date2 = formatter.parse(today);
			if (date1.getTime() >= date2.getTime())
				f = true;
		} catch (Exception e) {
			//自动统计异常：opeXceptionReport
			SportQApplication.reortError(e,"TimeUtil","isThanToday");
			e.printStackTrace();
		}
		return f;
	}

	/**
	 * 拼接日期字符串
	 * 
	 * @param datePicker
	 *            日期选择器
	 * @param timePicker
	 *            时间选择器
	 * @return 拼接好的字符串
	 */

	public String beString(DatePicker datePicker, TimePicker timePicker) {

		// Output has the form "yyyy-MM-dd HH:mm" with no seconds, so getLongDate cannot parse it
		// and would return 0. DatePicker months start at 0, hence the +1 before zero-padding.
		StringBuilder sb = new StringBuilder();
		sb.append(datePicker.getYear());
		sb.append("-");
		if (String.valueOf(datePicker.getMonth() + 1).length() == 1) {
			sb.append("0" + (datePicker.getMonth() + 1));
		} else {
			sb.append((datePicker.getMonth() + 1));
		}
		sb.append("-");
		if (String.valueOf(datePicker.getDayOfMonth()).length() == 1) {
			sb.append("0" + datePicker.getDayOfMonth());
		} else {
			sb.append(datePicker.getDayOfMonth());
		}
		sb.append(" ");
		// getCurrentHour gives 0 to 23, padded to two digits like the other fields.
		if (String.valueOf(timePicker.getCurrentHour()).length() == 1) {
			sb.append("0" + timePicker.getCurrentHour());
		} else {
			sb.append(timePicker.getCurrentHour());
		}
		sb.append(":");
		if (String.valueOf(timePicker.getCurrentMinute()).length() == 1) {
			sb.append("0" + timePicker.getCurrentMinute());
		} else {
			sb.append(timePicker.getCurrentMinute());
		}
		return sb.toString();
	}

	/**
	 * 把当前系统时间拆开
	 * 
	 * @return 以整形返回date；
	 */
	public int[] splitAge() {

		// Returns today's [year, month 1-12, day] by formatting the date and then splitting the
		// text on "-".
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String age = format.format(date);
		String[] strTmd = age.split("-");
		int[] ymd = new int[3];
		ymd[0] = Integer.parseInt(strTmd[0]);
		ymd[1] = Integer.parseInt(strTmd[1]);
		ymd[2] = Integer.parseInt(strTmd[2]);
		return ymd;
	}
}
