/*
 * Static helpers that parse, format, compare and shift date strings, mostly in the patterns
 * yyyy-MM-dd and yyyy-MM-dd HH:mm:ss. They also turn timestamps into short Chinese display labels
 * relative to the device clock. Each method builds its own SimpleDateFormat in the default time
 * zone. Most parse helpers catch ParseException, print it and fall back to the input, an empty
 * string, false or null. Several methods chain: the compareDate family parses through the
 * stringToDate variants, formatTimen2 delegates to formatTimen, and isDateBig3_2 shifts its start
 * date with getChaDate. concludeMonthOfAllDay is the stateful path: it fills a 42-cell month grid
 * and writes static fields that the getters below return, so those getters reflect only the most
 * recent call.
 */
package com.syrotor.utils;

import android.annotation.SuppressLint;

import com.syrotor.activitys.SportQApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Holds no instance state apart from the static month-grid fields. Every other helper is static
 * and creates a fresh SimpleDateFormat per call, so no formatter is shared between calls.
 */
@SuppressLint("SimpleDateFormat")
public class DateUtils {
  // 星期有七列
  private static final int WEEKDAY_COLUMNS = 7;
  // 展示月份的表格共6行
  private static int ROWS_TOTAL = 6;
  // 每个月的第一天在数据中的所对应的索引
  private static int everyMonthFirstDayIndex;
  /**
   * Number of days in the month last laid out by concludeMonthOfAllDay. It is set together with
   * everyMonthFirstDayIndex when day 1 is written, for example 31 for March.
   */
  private static int everyMonthDayCount;

  /**
   * Reference to the header list passed into concludeMonthOfAllDay. It is stored as given, not
   * copied, and getList returns that same reference.
   */
  private static ArrayList<ArrayList<String>> list = null;
  /**
   * Flattened copy of every string in list, rebuilt on each concludeMonthOfAllDay call. It stays
   * null until the first call.
   */
  private static ArrayList<String> mList =null;
  /***
   * String转DATE 根据format
   * 
   * @param data
   * @return
   */
  public static Date stringToDate(String data) {
    // Stays null if parsing fails, so callers that dereference the result must pass a full
    // yyyy-MM-dd HH:mm:ss or ISO-style value.
    Date date = null;
    // Turns the ISO separator into a space so that "2017-03-22T08:05:00" matches the
    // space-separated pattern below.
    String newDate = data.replace('T', ' ');
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    try {
      date = sdf.parse(newDate);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return date;
  }

  /**
   * 
   * @param data
   * @return yyyy-MM-dd HH:mm:ss -> MM月dd日HH:mm
   */
  public static String getDateString(String data) {
    // Only exact 19-character values such as "2017-03-22 08:05:00" are reshaped. Null or any other
    // length comes back untouched.
    if (data == null || data.length() != 19)
      return data;
    // Fixed offsets: chars 5-6 are the month, 8-9 the day and 11-15 the HH:mm part, so "2017-03-22
    // 08:05:00" becomes "03月22日08:05".
    String month = data.substring(5, 7) + "月";
    String day = data.substring(8, 10) + "日";
    String dateTime = data.substring(11, 16);
    data = month + day + dateTime;
    return data;
  }

  /**
   * 比较日期大小
   * 
   * 
   * @param dateS
   * @param dateE
   * @return 时间相同是true
   */
  public static boolean isDateBig(String dateS, String dateE) {
    // Stays false when either string fails to parse, so a malformed input reads as "not later".
    boolean isBig = false;
    // 创建SimpleDateFormat对象，并指定转化格式
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    try {
      // 将字符串形式的时间转化为Date类型的时间
      Date sdate = sdf.parse(dateS);
      Date edate = sdf.parse(dateE);
      // 通过比较Date类型的日期大小来判断字符串时间大小
      if (sdate.getTime() >= edate.getTime()) {
        isBig = true;
      }

    } catch (ParseException e) {
      e.printStackTrace();
    }
    return isBig;

  }

  /**
   * 比较日期大小
   * 
   * 
   * @param dateS
   * @param dateE
   * @return 时间相同是true
   */
  public static boolean isDateBig4(String dateS, String dateE) {
    // Same as isDateBig, but compared to the second. Both values need the full HH:mm:ss part or
    // the result stays false.
    boolean isBig = false;
    // 创建SimpleDateFormat对象，并指定转化格式
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    try {
      // 将字符串形式的时间转化为Date类型的时间
      Date sdate = sdf.parse(dateS);
      Date edate = sdf.parse(dateE);
      // 通过比较Date类型的日期大小来判断字符串时间大小
      if (sdate.getTime() >= edate.getTime()) {
        isBig = true;
      }

    } catch (ParseException e) {
      e.printStackTrace();
    }
    return isBig;

  }

  /**
   * 比较日期大小
   * 
   * 
   * @param dateS
   * @param dateE
   * @return 时间相同是false
   */
  public static boolean isDateBig2(String dateS, String dateE) {
    boolean isBig = false;
    // 创建SimpleDateFormat对象，并指定转化格式
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    try {
      // 将字符串形式的时间转化为Date类型的时间
      Date sdate = sdf.parse(dateS);
      Date edate = sdf.parse(dateE);
      // 通过比较Date类型的日期大小来判断字符串时间大小
      if (sdate.getTime() > edate.getTime()) {
        isBig = true;
      }

    } catch (ParseException e) {
      e.printStackTrace();
    }
    return isBig;

  }

  /**
   * 比较日期大小
   * 
   * 
   * @param dateS
   * @param dateE
   * @param flg
   *          0:年 1:次方一年 2:月 3:日
   * @return 时间相同是true
   */
  public static boolean isDateBig3(String dateS, String dateE, int flg) {
    // flg picks the precision. Both 0 and 1 compare by year only, 2 by year-month and 3 by full
    // day. Trailing text beyond the pattern is ignored by parse, so "2017-03-22" compares as 2017
    // under flg 0.
    boolean isBig = false;
    try {
      // 创建SimpleDateFormat对象，并指定转化格式
      SimpleDateFormat sdf = null;
      switch (flg) {
      case 0:
        sdf = new SimpleDateFormat("yyyy");
        break;
      case 1:
        sdf = new SimpleDateFormat("yyyy");
        break;
      case 2:
        sdf = new SimpleDateFormat("yyyy-MM");
        break;
      case 3:
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        break;
      default:
        break;
      }
      // 将字符串形式的时间转化为Date类型的时间
      Date sdate = sdf.parse(dateS);
      Date edate = sdf.parse(dateE);
      // 通过比较Date类型的日期大小来判断字符串时间大小
      if (sdate.getTime() >= edate.getTime()) {
        isBig = true;
      }

    } catch (ParseException e) {
      e.printStackTrace();
    }
    return isBig;

  }

  /**
   * 比较日期大小
   * 
   * 
   * @param dateS
   * @param dateE
   * @param flg
   *          0:年 1:次方一年 2:月 3:日
   * @return 时间相同是true
   */
  public static boolean isDateBig3_2(String dateS, String dateE, int flg) {
    // Behaves like isDateBig3, except that for day precision the start date is first moved one
    // week later.
    boolean isBig = false;
    try {
      // 创建SimpleDateFormat对象，并指定转化格式
      SimpleDateFormat sdf = null;
      switch (flg) {
      case 0:
        sdf = new SimpleDateFormat("yyyy");
        break;
      case 1:
        sdf = new SimpleDateFormat("yyyy");
        break;
      case 2:
        sdf = new SimpleDateFormat("yyyy-MM");
        break;
      case 3:
        sdf = new SimpleDateFormat("yyyy-MM-dd");

        // Adds one week before comparing, so the result is true when dateS plus 7 days is on or
        // after dateE. For example, "2017-03-15" vs "2017-03-22" gives 2017-03-22 ≥ 2017-03-22,
        // which is true.
        dateS = DateUtils.getChaDate(dateS, 3, 1);

        break;
      default:
        break;
      }
      // 将字符串形式的时间转化为Date类型的时间
      Date sdate = sdf.parse(dateS);
      Date edate = sdf.parse(dateE);
      // 通过比较Date类型的日期大小来判断字符串时间大小
      if (sdate.getTime() >= edate.getTime()) {
        isBig = true;
      }

    } catch (ParseException e) {
      e.printStackTrace();
    }
    return isBig;

  }

  /**
   * 比较日期大小
   * 
   * 
   * @param dateS
   * @param dateE
   * @param flg
   *          0:年 1:次方一年 2:月 3:日
   * @return 时间相同是false
   */
  public static boolean isDateBig4(String dateS, String dateE, int flg) {
    // Overload of isDateBig4 with a precision flag. It matches isDateBig3 except that the
    // comparison is strict.
    boolean isBig = false;
    try {
      // 创建SimpleDateFormat对象，并指定转化格式
      SimpleDateFormat sdf = null;
      switch (flg) {
      case 0:
        sdf = new SimpleDateFormat("yyyy");
        break;
      case 1:
        sdf = new SimpleDateFormat("yyyy");
        break;
      case 2:
        sdf = new SimpleDateFormat("yyyy-MM");
        break;
      case 3:
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        break;
      default:
        break;
      }
      // 将字符串形式的时间转化为Date类型的时间
      Date sdate = sdf.parse(dateS);
      Date edate = sdf.parse(dateE);
      // 通过比较Date类型的日期大小来判断字符串时间大小
      if (sdate.getTime() > edate.getTime()) {
        isBig = true;
      }

    } catch (ParseException e) {
      e.printStackTrace();
    }
    return isBig;

  }

  /***
   * YYYY-MM-ddTHH:mm:ss -> YYYY-MM-dd HH:mm:ss
   * 
   * @param time
   * @return
   */
  public static String formatTime(String time) {
    // Replaces every 'T', not just the date-time separator, e.g. "2017-03-22T08:05:00" becomes
    // "2017-03-22 08:05:00".
    return time.replace("T", " ");
  }

  /***
   * DATE -> STRING 根据format
   * 
   * @param date
   */
  public static String formatDate(Date date) {
    // Inverse of stringToDate: formats to the same yyyy-MM-dd HH:mm:ss pattern that stringToDate
    // parses.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    return sdf.format(date);
  }

  /***
   * 获取当前时间 由系统提供
   * 
   * @return
   */
  public static String getCurrentTime() {
    Date date = new Date();
    return DateUtils.formatDate(date);
  }

  /**
   * 
   * @param date
   * @return yyyy-MM-dd -> yyyy
   */
  public static String getYYYY(String date) {
    // 截取年
    String newDate = date;
    // If parsing fails, the original string is returned instead of a year. The same fallback is
    // used by every getXX helper below.
    try {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      Date sdate = sdf.parse(date);
      SimpleDateFormat sdfs = new SimpleDateFormat("yyyy");
      // "2017-03-22" parses to that day and formats as "2017".
      newDate = sdfs.format(sdate);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return newDate;
  }

  /**
   * 
   * @param date
   * @return yyyy-MM->yyyy
   */
  public static String getYYYY2(String date) {
    // 截取年
    String newDate = date;
    try {
      // Accepts year-month input such as "2017-03" and yields "2017".
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
      Date sdate = sdf.parse(date);
      SimpleDateFormat sdfs = new SimpleDateFormat("yyyy");
      newDate = sdfs.format(sdate);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return newDate;
  }

  /**
   * 
   * @param date
   * @return yyyy-MM-dd -> MM
   */
  public static String getMM(String date) {
    String newDate = date;
    try {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      Date sdate = sdf.parse(date);
      SimpleDateFormat sdfs = new SimpleDateFormat("MM");
      // Keeps the leading zero: "2017-03-22" gives "03".
      newDate = sdfs.format(sdate);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return newDate;
  }

  /**
   * 
   * @param date
   * @return yyyy-MM-dd -> MM-dd
   */
  public static String getMMDD(String date) {
    String newDate = date;
    try {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      Date sdate = sdf.parse(date);
      SimpleDateFormat sdfs = new SimpleDateFormat("MM-dd");
      // "2017-03-22" gives "03-22". Longer inputs with a time part also work, since parse ignores
      // the trailing text.
      newDate = sdfs.format(sdate);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return newDate;
  }

  /**
   * 
   * @param date
   * @return yyyy-MM -> MM
   */
  public static String getMM2(String date) {
    String newDate = date;
    try {
      // Year-month variant: "2017-03" gives "03".
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
      Date sdate = sdf.parse(date);
      SimpleDateFormat sdfs = new SimpleDateFormat("MM");
      newDate = sdfs.format(sdate);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return newDate;
  }

  /**
   * 
   * @param firstDateStr
   * @param secondDateStr
   * @return
   */
  public static boolean isBetweenDate(String firstDateStr, String secondDateStr) {
    // firstDateStr is the upper bound and secondDateStr the lower. Both are parsed to midnight of
    // their day.
    boolean isBetween = false;
    try {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      Date firstDate = sdf.parse(firstDateStr);
      Date secondeDate = sdf.parse(secondDateStr);
      Date nowDate = new Date();

      // && binds tighter than ||, so this reads (after second and before first) or equal to first.
      // With first "2017-03-23", second "2017-03-21" and now 2017-03-22 10:00, the result is true.
      if (nowDate.after(secondeDate) && nowDate.before(firstDate) || nowDate.equals(firstDate)) {
        isBetween = true;
      }

    } catch (ParseException e) {
      e.printStackTrace();
    }

    return isBetween;
  }


  /**
   * Returns a year string derived from date. When flg is 2 the date is first read as yyyy-MM and
   * the previous month is kept in dateStr. A later yyyy-MM-dd parse failure then leaves that month
   * as the result, e.g. "2017-03" gives "2017-02". When the full-date parse succeeds, the result
   * is replaced by the year.
   */
  public static String getNewDateCha(String date, int flg) {
    String dateStr = "";
    int dayCount = 0;
    try {
      if (flg == 2) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
        Date baseDate = df.parse(date);

        Calendar baseCal = Calendar.getInstance();
        baseCal.setTime(baseDate);
        baseCal.add(Calendar.MONTH, -1);
        Date baseDate1 = baseCal.getTime();

        SimpleDateFormat baseDates = new SimpleDateFormat("yyyy-MM");
        dateStr = baseDates.format(baseDate1);
      } else {
        // For any flg other than 2, the year is taken from the date 7 days earlier. For example,
        // "2017-01-03" gives "2016".
        dayCount = 7;
      }

      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      Date sdate = sdf.parse(date);

      // Day arithmetic in raw milliseconds. The long literals keep dayCount * 86400000 from
      // overflowing int.
      Date newDate = new Date(sdate.getTime() - (dayCount * 24L * 60L * 60L * 1000L));

      SimpleDateFormat sdfs = new SimpleDateFormat("yyyy");
      dateStr = sdfs.format(newDate);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return dateStr;
  }

  /**
   * 
   * @param date
   * @return yyyy-MM ->yyyy
   */
  public static String getYYYYMM(String date) {
    // 截取年
    String newDate = date;
    try {
      // Same behaviour as getYYYY2: "2017-03" gives "2017".
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
      Date sdate = sdf.parse(date);
      SimpleDateFormat sdfs = new SimpleDateFormat("yyyy");
      newDate = sdfs.format(sdate);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return newDate;
  }

  /**
   * 
   * @param date
   * @return yyyy-MM-dd ->yyyy-MM
   */
  public static String getYYYYMM2(String date) {
    // 截取年月
    String newDate = date;
    try {
      // Drops the day: "2017-03-22" gives "2017-03".
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      Date sdate = sdf.parse(date);
      SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM");
      newDate = sdfs.format(sdate);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return newDate;
  }

  /**
   * 
   * @param date
   * @return yyyy-MM-dd ->yyyy
   */
  public static String getYYYYMMDD(String date) {
    // 截取年
    String newDate = date;
    try {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      Date sdate = sdf.parse(date);
      // Returns only the year despite the method name: "2017-03-22" gives "2017".
      SimpleDateFormat sdfs = new SimpleDateFormat("yyyy");
      newDate = sdfs.format(sdate);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return newDate;
  }

  /**
   * 
   * @param date
   * @return yyyy-MM-dd ->dd
   */
  public static String getDD(String date) {
    // 截取日
    String newDate = date;
    try {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      Date sdate = sdf.parse(date);
      // Two-digit day with leading zero: "2017-03-05" gives "05".
      SimpleDateFormat sdfs = new SimpleDateFormat("dd");
      newDate = sdfs.format(sdate);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return newDate;
  }

  /**
   * Day of month of the device clock, two digits, e.g. "05".
   */
  public static String getNowDay() {
    Date date = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat("dd");
    return sdf.format(date);
  }

  public static String getNowYear() {
    Date date = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
    return sdf.format(date);
  }

  /**
   * Despite the name, returns year and month, e.g. "2017-03".
   */
  public static String getNowMouth() {
    Date date = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
    return sdf.format(date);
  }

  /**
   * 获取本周时间
   * 
   * @return
   */
  public static String[] getWeekTime() {
    // s[0] is the week's Sunday and s[1] the following Saturday, both as yyyy-MM-dd.
    String[] s = new String[2];

    Calendar calendar = Calendar.getInstance();

    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    int day = calendar.get(Calendar.DAY_OF_WEEK);// 显示星期几
    // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, so subtracting day-1 always lands on
    // Sunday. On Wednesday 2017-03-22 (value 4) this gives 2017-03-19, and +6 gives 2017-03-25.
    calendar.add(Calendar.DATE, -(day - 1));// 回到本周第一天（星期天）
    Date date = calendar.getTime();
    s[0] = df.format(date);
    calendar.add(Calendar.DATE, 6);// 周末
    Date date1 = calendar.getTime();
    s[1] = df.format(date1);

    return s;
  }

  /***
   * 获取当前时间 由系统提供
   * 
   * @return
   */
  public static String getCurrentDate() {
    Date date = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    return sdf.format(date);
  }

  /**
   * Compact date without separators, e.g. "20170322".
   */
  public static String getCurrentDate1() {
    Date date = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    return sdf.format(date);
  }

  /***
   * 获取当前时间 由系统提供
   * 
   * @return
   */
  public static String getCurrentDate01() {
    Date date = new Date();
    // Millisecond timestamp string, e.g. "20170322080500123".
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    return sdf.format(date);
  }
  
  /***
   * 获取当前时间 由系统提供
   * 
   * @return
   */
  public static String getCurrentDateTime() {
    Date date = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    
    Date dateTime = null;
    
    try {
      // The format-then-parse round trip keeps millisecond precision, so the value equals the
      // current time in milliseconds.
      dateTime = sdf.parse(sdf.format(date));
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    
    return String.valueOf(dateTime.getTime());
  }

  /***
   * DATE -> STRING 根据format
   * 
   * @param date
   */
  public static String formatDate1(Date date) {
    // Like formatDate, but with milliseconds appended after a space.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
    return sdf.format(date);
  }

  /**
   * 转换成前台显示用的时间字符串
   * 
   * @param strTime
   * @return
   */
  public static String convertTimeByCards(String strTime) {

    // Null input gives an empty string, as decided by StringUtils.isNull.
    if (StringUtils.isNull(strTime)) {
      return "";
    }
    
    // Expects dash-separated parts year-month-day-hour-minute. An input made only of dashes splits
    // to an empty array and is handled below.
    String[] list = strTime.split("-");

    if (list.length == 0) {
      return "";
    }

    StringBuilder strBuilder = new StringBuilder();

    for (int i = 0; i < list.length; i++) {
      String strCTime = list[i];

      // Pads single-digit parts, so "3" becomes "03".
      if (strCTime.length() == 1) {
        strCTime = "0" + strCTime;
      }

      strBuilder.append(strCTime);

      // The separators rebuild a date-time: "-" after parts 0 and 1, a space after part 2 and ":"
      // after part 3. So "2017-3-5-8-30" becomes "2017-03-05 08:30". Parts beyond the fifth are
      // appended with no separator.
      if (i < 2) {
        strBuilder.append("-");
      } else {
        if (i == 2) {
          strBuilder.append(" ");
        }

        if (i == 3) {
          strBuilder.append(":");
        }

      }
    }

    return strBuilder.toString();
  }

  /**
   * 
   * @param date
   * @return yyyy-MM-dd HH:mm:ss --> yyyy-MM
   */
  public static String formatDate(String date) {
    // 截取年月
    String newDate = date;
    // Parses only the yyyy-MM-dd prefix. parse ignores the trailing time, so "2017-03-22 10:00:00"
    // gives "2017-03".
    try {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      Date sdate = sdf.parse(date);
      SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM");
      newDate = sdfs.format(sdate);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return newDate;
  }

  /**
   * 
   * @param date
   * @return yyyy-MM-dd HH:mm:ss ->yyyyMMdd
   */
  public static String formatDate1(String date) {
    // 截取年月日
    String newDate = date;
    // Requires the full seconds part: "2017-03-22 10:00:00" gives "20170322", while a date-only
    // string fails and is returned unchanged.
    try {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      Date sdate = sdf.parse(date);
      SimpleDateFormat sdfs = new SimpleDateFormat("yyyyMMdd");
      newDate = sdfs.format(sdate);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return newDate;
  }

  /**
   * 
   * @param date
   * @return yyyy-MM-dd HH:mm:ss --> yyyy-MM-dd
   */
  public static String formatDate2(String date) {
    // 截取年月日
    String newDate = date;
    try {
      // Parse and reformat with the same pattern. This drops any time suffix and pads short
      // fields, so "2017-3-5 10:00" gives "2017-03-05".
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      Date sdate = sdf.parse(date);
      SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd");
      newDate = sdfs.format(sdate);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return newDate;
  }


  /**
   * Compact year-month of the device clock, e.g. "201703".
   */
  public static String getYM() {
    Date date = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
    return sdf.format(date);
  }

  /***
   * 显示格式 :今天（刚刚、N分钟前、HH:mm） 昨天 HH:mm 其他为 MM月dd日 HH:mm
   */
  public static String formatTimen(String s) {

    // Any exception, such as an unparseable s or a date missing fields, is printed and yields an
    // empty string.
    try {
      if (s != null) {
        // Minute precision: seconds in s are ignored by parse and the output carries no seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date time = sdf.parse(s);
        String source = sdf.format(time);

        if (source != null) {
          Date now = new Date();
          String strNow = sdf.format(now);
          String[] nows = strNow.split(" ");
          StringBuilder sb = new StringBuilder();
          String[] times = source.split(" ");
          // The current time is cut to the minute the same way, so the difference is a whole
          // number of minutes. Day, hour and minute split it: 1h25m gives day 0, hour 1, min 25.
          long residual = sdf.parse(strNow).getTime() - time.getTime();// 时间差
          long day = residual / (1000 * 60 * 60 * 24);
          long hour = (residual / (1000 * 60 * 60) - day * 24);
          long min = ((residual / (1000 * 60)) - day * 24 * 60 - hour * 60);

          // Same calendar day as now. A stored time of exactly 00:00 is shown as "00:00" rather
          // than as a relative label.
          if (nows[0].equals(times[0])) {
            if ("00:00".equals(times[1])) {
              sb.append(times[1]);
              return sb.toString();
            }

            // Under one hour shows "N分钟前", e.g. 10:05 viewed at 10:30 shows "25分钟前". Zero or
            // negative minutes, including times slightly in the future, show "刚刚".
            if (day == 0 && hour == 0) {
              if (min > 0) {
                sb.append(min + "分钟前");
              } else {
                sb.append("刚刚");
              }
              return sb.toString();
            } else {
              sb.append(times[1]);
              return sb.toString();
            }
          }

          // Yesterday is computed by calendar day from the device clock, so 23:50 yesterday still
          // counts as yesterday at 00:10 today.
          Calendar yestoday = Calendar.getInstance();
          yestoday.add(Calendar.DATE, -1);
          String towDaysBefore = sdf.format(yestoday.getTime());
          String[] towDays = towDaysBefore.split(" ");

          if (towDays.length != 0 && towDays[0].equals(times[0])) {
            sb.append("昨天  ");
            sb.append(times[1]);// 20:37
            return sb.toString();
          }

          // Older dates show month and day with leading zeros, e.g. "03月05日 20:37". The time is
          // left off when it is exactly 00:00, but the trailing space remains.
          String[] ymd = times[0].split("-");

          sb.append(ymd[1]);// 10
          sb.append("月");
          sb.append(ymd[2]);
          sb.append("日");
          sb.append(" ");
          if ("00:00".equals(times[1])) {
            return sb.toString();
          }
          sb.append(times[1]);// 20:37
          return sb.toString();

        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return "";
  }

  /***
   * 运动时间显示，格式同formatTimen
   */
  public static String formatTimen2(String s) {
    // Returns exactly what formatTimen returns for s.
    return formatTimen(s);
  }

  /***
   * 取出时间部分 15:45
   */
  public static String formatTime01(String s) {
    // Null or unparseable input gives an empty string.
    if (s != null) {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
      try {
        Date time = sdf.parse(s);
        // "2017-03-22 15:45:10" is reduced to minute precision and split on the space, yielding
        // "15:45".
        String[] list = sdf.format(time).split(" ");
        if (list.length > 1) {
          return list[1];
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    return "";
  }

  /*
   * 用户中心格式 :今天 昨天 不同年时显示年份
   */
  public static String formatTimen4(String s) {

    // Same rules as formatTimen for today and yesterday. The difference is that it prefixes the
    // year when it differs from the current year. Failures go to SportQApplication.reortError
    // instead of being printed.
    try {
      if (s != null) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date time = sdf.parse(s);
        String source = sdf.format(time);

        if (source != null) {
          Date now = new Date();
          String strNow = sdf.format(now);
          String[] nows = strNow.split(" ");
          StringBuilder sb = new StringBuilder();
          String[] times = source.split(" ");
          // Whole-minute difference between now and s, split into day, hour and minute as in
          // formatTimen.
          long residual = sdf.parse(strNow).getTime() - time.getTime();// 时间差
          long day = residual / (1000 * 60 * 60 * 24);
          long hour = (residual / (1000 * 60 * 60) - day * 24);
          long min = ((residual / (1000 * 60)) - day * 24 * 60 - hour * 60);

          if (nows[0].equals(times[0])) {

            if ("00:00".equals(times[1])) {
              sb.append(times[1]);
              return sb.toString();
            }

            if (day == 0 && hour == 0) {
              if (min > 0) {
                sb.append(min + "分钟前");
              } else {
                sb.append("刚刚");
              }
              return sb.toString();
            } else {
              sb.append(times[1]);
              return sb.toString();
            }
          }

          Calendar yestoday = Calendar.getInstance();
          yestoday.add(Calendar.DATE, -1);
          String towDaysBefore = sdf.format(yestoday.getTime());
          String[] towDays = towDaysBefore.split(" ");

          if (towDays != null && towDays[0].equals(times[0])) {
            sb.append("昨天  ");
            sb.append(times[1]);// 20:37
            return sb.toString();
          }

          // Compares the year parts of today and of s: a 2016-12-30 08:00 timestamp viewed in 2017
          // becomes "2016年12月30日 08:00".
          String[] newYMD = nows[0].split("-");
          String[] ymd = times[0].split("-");
          
          // 不同年时
          if (!newYMD[0].equals(ymd[0])) {
            sb.append(ymd[0]);
            sb.append("年");
          }

          sb.append(ymd[1]);// 10
          sb.append("月");
          sb.append(ymd[2]);
          sb.append("日");
          sb.append(" ");
          
          if ("00:00".equals(times[1])) {
            return sb.toString();
          }
          
          sb.append(times[1]);// 20:37
          return sb.toString();

        }
      }
    } catch (Exception e) {
      SportQApplication.reortError(e, "DateUtils", "formatTimen");
    }

    return "";
  }

  /**
   * 比较间隔是否在5分以内
   * 
   * @param showTime
   *          源日时
   * @param showTimeCp
   *          是否在5分以内
   * @return true: 在 false:不在
   */
  public static boolean compareDate(String showTime, String showTimeCp) {

    // 1.Data类型的时间字符串转为Data时间类
    Date d1 = DateUtils.stringToDate((org.apache.commons.lang.StringUtils.isEmpty(showTime) ? DateUtils.getCurrentTime() : showTime));
    Date d2 = DateUtils.stringToDate(showTimeCp);

    // The difference is signed and truncated to whole minutes. Anything under 6 minutes, or any
    // showTimeCp later than showTime, returns true. For example, 10:00:00 vs 09:54:30 gives 5
    // (true), and 10:00:00 vs 09:54:00 gives 6 (false).
    if ((d1.getTime() - d2.getTime()) / (1000 * 60) <= 5) {
      return true;
    }

    return false;
  }

  /**
   * 比较是否为同一时刻（精确到分）
   * 
   * @param showTime
   *          源日时
   * @param showTimeCp
   *          比较日时
   * @return true: 相同 false:不同
   */
  public static boolean compareDate01(String showTime, String showTimeCp) {

    // 1.Data类型的时间字符串转为Data时间类
    Date d1 = DateUtils.stringToDate01((org.apache.commons.lang.StringUtils.isEmpty(showTime) ? DateUtils.getCurrentTime() : showTime));
    // Both values are parsed at minute precision, so "10:05:30" and "10:05:59" compare equal.
    Date d2 = DateUtils.stringToDate01(showTimeCp);
    if (d1.getTime() == d2.getTime()) {
      return true;
    }

    return false;
  }

  /**
   * 比较是否是以后的月（排除相同）
   * 
   * @param strTime01
   * @param strTime02
   * @return
   */
  public static boolean compareDate02(String strTime01, String strTime02) {
    // Empty or null arguments return false before parsing.
    if (org.apache.commons.lang.StringUtils.isEmpty(strTime01) || org.apache.commons.lang.StringUtils.isEmpty(strTime02)) {
      return false;
    }

    boolean isFlag = false;

    Date d1 = DateUtils.stringToDate02(strTime01);
    Date d2 = DateUtils.stringToDate02(strTime02);

    // Month precision and strict: "2017-04-01" vs "2017-03-31" is true, but two dates in the same
    // month are false.
    if (d1.getTime() > d2.getTime()) {
      isFlag = true;
    }

    return isFlag;
  }

  /**
   * 比较日期大小（包含相同）
   * 
   * @param strTime01
   * @param strTime02
   *          当前比较日
   * @return
   */
  public static boolean compareDate04(String strTime01, String strTime02) {
    if (org.apache.commons.lang.StringUtils.isEmpty(strTime01) || org.apache.commons.lang.StringUtils.isEmpty(strTime02)) {
      return false;
    }

    boolean isFlag = false;

    Date d1 = DateUtils.StringToDate04(strTime01);
    Date d2 = DateUtils.StringToDate04(strTime02);

    // Day precision and inclusive: equal days return true.
    if (d1.getTime() >= d2.getTime()) {
      isFlag = true;
    }

    return isFlag;
  }

  /**
   * 比较日期大小（包含相同）
   * 
   * @param strTime01
   * @param strTime02
   *          当前比较日
   * @return
   */
  public static boolean compareDate05(String strTime01, String strTime02) {
    if (org.apache.commons.lang.StringUtils.isEmpty(strTime01) || org.apache.commons.lang.StringUtils.isEmpty(strTime02)) {
      return false;
    }

    boolean isFlag = false;

    Date d1 = DateUtils.stringToDate03(strTime01);
    Date d2 = DateUtils.stringToDate03(strTime02);

    // Same inclusive day comparison as compareDate04, parsed via stringToDate03.
    if (d1.getTime() >= d2.getTime()) {
      isFlag = true;
    }

    return isFlag;
  }

  /**
   * 比较是否为同一天
   * 
   * @param strTime01
   * @param strTime02
   * @return
   */
  public static boolean compareDate03(String strTime01, String strTime02) {
    if (org.apache.commons.lang.StringUtils.isEmpty(strTime01) || org.apache.commons.lang.StringUtils.isEmpty(strTime02)) {
      return false;
    }

    boolean isFlag = false;

    Date d1 = DateUtils.stringToDate03(strTime01);
    Date d2 = DateUtils.stringToDate03(strTime02);

    // Both values are cut to midnight by the yyyy-MM-dd parse, so any two times on the same day
    // match.
    if (d1.getTime() == d2.getTime()) {
      isFlag = true;
    }

    return isFlag;
  }

  /***
   * String转DATE 根据format
   * 
   * @param data
   * @return
   */
  public static Date stringToDate01(String data) {
    Date date = null;
    String newDate = data.replace('T', ' ');
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    try {
      // Minute precision: a trailing seconds part is ignored by parse. The result is null on
      // failure.
      date = sdf.parse(newDate);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return date;
  }

  /***
   * String转DATE 根据format
   * 
   * @param data
   * @return
   */
  public static Date stringToDate02(String data) {
    Date date = null;
    String newDate = data.replace('T', ' ');
    // Year-month only, so the result is the first day of that month at midnight.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
    try {
      date = sdf.parse(newDate);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return date;
  }

  /***
   * String转DATE 根据format
   * 
   * @param data
   * @return
   */
  public static Date stringToDate03(String data) {
    Date date = null;
    String newDate = data.replace('T', ' ');
    // Day precision: the result is midnight of the parsed day, with any time part ignored.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    try {
      date = sdf.parse(newDate);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return date;
  }
  
  /***
   * String转DATE 根据format
   * 
   * @param data
   * @return
   */
  public static Date StringToDate04(String data) {
    Date date = null;
    String newDate = data.replace('T', ' ');
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    try {
      date = sdf.parse(newDate);
      // The round trip through format normalises lenient input: "2017-02-30" parses as 2017-03-02
      // and is re-read as that same day.
      newDate = sdf.format(date);
      date = sdf.parse(newDate);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return date;
  }

  /**
   * 留言时间的显示格式
   * 
   * @param strPublishTime
   * @return
   */
  public static String formatChatTime(String strPublishTime) {
    // The current time is formatted and parsed back, cutting it to whole seconds before the
    // difference is taken.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    String strServiceTime = sdf.format(new Date());

    try {
      // XOR with true negates the test, so the body runs only for a non-null, non-empty publish
      // time. Otherwise the method returns "".
      if ((strPublishTime == null || "".equals(strPublishTime)) ^ true) {
        StringBuilder strBuilderTime = new StringBuilder();
        String strRepPublishTime = strPublishTime.replaceAll("T", " ");

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date serviceTime = df.parse(strServiceTime);// 更新时间
        Date pubilshTime = df.parse(strRepPublishTime);// 留言时间
        // Counts whole 24-hour spans, not calendar days. A message from 23:00 yesterday viewed at
        // 08:00 today is 9 hours old, so day is 0 and only "23:00" is shown.
        long day = (serviceTime.getTime() - pubilshTime.getTime()) / (24 * 60 * 60 * 1000);
        String[] sepPublishTime = strRepPublishTime.split(" ");

        if (day == 0) { // 当天
          strBuilderTime.append(sepPublishTime[1].split(":")[0]).append(":")
              .append(sepPublishTime[1].split(":")[1]);
          return strBuilderTime.toString();
        } else if (day > 365) { // 超过一年
          strBuilderTime.append(sepPublishTime[0]).append(" ").append(sepPublishTime[1].split(":")[0])
              .append(":").append(sepPublishTime[1].split(":")[1]);
          return strBuilderTime.toString();
        } else { // 超过一天
          strBuilderTime.append(sepPublishTime[0].split("-")[1]).append("月")
              .append(sepPublishTime[0].split("-")[2]).append("日")
              .append(" ").append(sepPublishTime[1].split(":")[0]).append(":")
              .append(sepPublishTime[1].split(":")[1]);
          return strBuilderTime.toString();
        }

      }
    } catch (Exception ex) {
      SportQApplication.reortError(ex, "DateUtils",
          "formatChatTime:时间的Format ----针对留言时间的显示以及其他发布时间的时间处理");
      ex.printStackTrace();
    }
    return "";
  }

  /***
   * 消息时间展示
   * 
   * @param strPublishTime
   *          留言时间
   * @param strServiceTime
   *          更新时间
   * @return
   */
  public static String formatServiceTime(String strPublishTime, String strServiceTime) {

    try {
      // Runs only when the publish time is non-empty and non-null, using XOR with true as
      // negation. An empty service time falls back to the device clock.
      if (("".equals(strPublishTime) ^ true) && (strPublishTime == null) ^ true) {
        if (strServiceTime == null || "".equals(strServiceTime)) {
          SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
          strServiceTime = sdf.format(new Date());
        }

        StringBuilder strBuilderTime = new StringBuilder();
        String s = strPublishTime.replaceAll("T", " ");

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date serviceTime = df.parse(strServiceTime);// 更新时间
        Date publishTime = df.parse(s);// 留言时间

        // Reformatting both times normalises them, so the year, month and day parts compared below
        // always have the padded yyyy-MM-dd shape.
        strServiceTime = df.format(serviceTime.getTime());
        String s1 = df.format(publishTime.getTime());

        String[] stb = strServiceTime.split(" ")[0].split("-");
        String[] stb2 = s1.split(" ")[0].split("-");

        String[] sepPublishTime = s.split(" ");

        // Same calendar day, compared part by part: the result is only the "HH:mm" of the publish
        // time.
        if (stb[2].equals(stb2[2]) && stb[1].equals(stb2[1]) && stb[0].equals(stb2[0])) { // 当天
          strBuilderTime.append(sepPublishTime[1].split(":")[0]).append(":")
              .append(sepPublishTime[1].split(":")[1]);
          return strBuilderTime.toString();
        }
        else if (stb[0].equals(stb2[0])) { // 同一年
          // Same year: month-day plus time from the normalised publish string, e.g. "03-22 08:05".
          String[] tm = s1.split(" ")[1].split(":");
          strBuilderTime.append(sepPublishTime[0].split("-")[1]).append("-")
              .append(sepPublishTime[0].split("-")[2])
              .append(new StringBuilder().append(" " + tm[0] + ":" + tm[1]));

          return strBuilderTime.toString();
        } else { // 不同年
          // Other years: the raw publish string is cut to 16 characters, i.e. "2016-12-30 08:00".
          if (s.length() > 16) {
            s = s.substring(0, 16);
          }

          return s;
        }

      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return "";
  }

  /**
   * 系统当前时间
   * 
   * @return
   */
  public static String getSystemDateToString() {
    Date date = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    return sdf.format(date);
  }

  /**
   * 系统当前时间（yyyyMMddHHmmssSSS）
   * 
   * @return
   */
  public static String getPhotoSystemDateToString() {
    // Millisecond-resolution timestamp with no separators, e.g. "20170322080500123".
    Date date = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    return sdf.format(date);
  }

  /**
   * 获取系统当前日期
   * 
   * @return
   */
  public static String getViewSystemDateToString() {
    Date date = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    return sdf.format(date);
  }

  /**
   * 系统当前时间（yyyy-MM-dd HH:mm:ss）
   * 
   * @return
   */
  public static String getStrCurrentTime() {
    Date date = new Date();
    // Returns the same text as getSystemDateToString, yyyy-MM-dd HH:mm:ss.
    return forMat(date);
  }

  public static String forMat(Date date) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    return format.format(date);
  }

  /**
   * 截取
   * 
   * @param planDate
   * @return
   */
  @SuppressLint("SimpleDateFormat")
  public static String format(String planDate) {
    try {
      String s;
      if ((planDate == null || "".equals(planDate))) {
        s = "";
      } else {
        StringBuilder builder = new StringBuilder();
        String[] formatDate1 = planDate.split("-");
        // "2017-03" or "2017-03-22" gives "2017年03月". An input with no dash throws
        // ArrayIndexOutOfBoundsException, which is reported and gives "".
        builder.append(formatDate1[0]).append("年");
        builder.append(formatDate1[1]).append("月");
        s = builder.toString();
      }
      return s;
    } catch (Exception e) {
      SportQApplication.reortError(e, "SportRecordAdapter", "format");
    }

    return "";
  }

  /**
   * 消息时间格式转换
   * 
   * @param strTime
   * @return
   */
  public static String convertTime(String strTime) {

    // The value is a count of minutes. Non-numeric text makes Integer.valueOf throw
    // NumberFormatException, which is not caught here.
    int time = Integer.valueOf(strTime);
    String convertTime;

    // Buckets: 0 shows "1分钟前", 1-59 minutes, 60-1439 whole hours (90 gives "1小时前"), 1440-43199
    // whole days. Anything else, including negative values, shows "30天前".
    if (time == 0) {
      convertTime = "1" + "分钟" + "前";
    } else if (time > 0 && time < 60) {// 0到1小时
      convertTime = String.valueOf(time) + "分钟" + "前";
    } else if (time >= 60 && time < 1440) {// 1小时到24小时
      convertTime = String.valueOf(time / 60) + "小时" + "前";
    } else if (time >= 1440 && time < 43200) {// 1天到30天
      convertTime = String.valueOf(time / 1440) + "天" + "前";
    } else {
      convertTime = "30天前";
    }

    return convertTime;
  }


  /**
   * Groups a date into "本周", "这个月" or "yyyy年MM月". An empty or null time is returned as is.
   */
  public static String showAllPriTime(String time) {
    String result = time;
    if (!org.apache.commons.lang.StringUtils.isEmpty(time)) {
      result = formatDate(time);

      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      Calendar c = Calendar.getInstance();

      // 星期一是一周的第2天，星期天是一周的第1天
      int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
      // 今天是一周的第几天
      if (c.getFirstDayOfWeek() == Calendar.SUNDAY) {
        // With a Sunday-first week the day after today is used as the base. Subtracting dayOfWeek
        // from it lands on the week's Sunday, and the loop then steps through Monday to Sunday.
        // Traced on a Wednesday (value 4): Thursday minus 4 days is the previous Sunday, and the
        // loop covers the following Monday to Sunday.
        c.add(Calendar.DAY_OF_MONTH, 1);
      }

      // 减去dayOfWeek，就得到周日的日期了
      c.add(Calendar.DAY_OF_MONTH, -dayOfWeek);

      // 本周一到本周日
      for (int i = 1; i <= 7; i++) {
        c.add(Calendar.DAY_OF_MONTH, 1);

        // Compares calendar days only, since formatDate2 strips any time part from the input.
        if (sdf.format(c.getTime()).equals(formatDate2(time))) {
          result = "本周";
          return result;
        }
      }

      SimpleDateFormat sdfm = new SimpleDateFormat("yyyy-MM");
      Calendar cm = Calendar.getInstance();
      // The month test uses the yyyy-MM prefix of both the current date and the input.
      if (sdfm.format(cm.getTime()).equals(formatDate(time))) {

        result = "本周".equals(result) ? "本周" : "这个月";
        return result;

      } else {
        // Other months: "2016-12-30" gives "2016年12月".
        String[] times = formatDate(time).split("-");
        result = times[0] + "年" + times[1] + "月";
        return result;
      }

    }

    return result;
  }

  /**
   * Like format, but strips one leading zero from the month: "2017-03" gives "2017年3月", while
   * "2017-12" stays "2017年12月". Malformed input is printed and gives "".
   */
  @SuppressLint("SimpleDateFormat")
  public static String formatSptCalendarTime(String planDate) {

    try {
      String s;
      if ((planDate == null || "".equals(planDate))) {
        s = "";
      } else {
        StringBuilder builder = new StringBuilder();
        String[] formatDate1 = planDate.split("-");
        builder.append(formatDate1[0]).append("年");
        builder.append("0".equals(formatDate1[1].substring(0, 1)) ? formatDate1[1].substring(1,
            formatDate1[1].length()) : formatDate1[1]);
        builder.append("月");
        s = builder.toString();
      }
      return s;
    } catch (Exception e) {
      e.printStackTrace();
    }

    return "";
  }

  /**
   * 计算月历
   * 
   * @param strConcludeDate
   */
  public static List<String> concludeMonthOfAllDay(String strConcludeDate,
      List<String> allDayOfMonthList, ArrayList<ArrayList<String>> rList) {
    // 保存头信息
    list = rList;
    //保存所有的日期
    allDayOfMonthList = new ArrayList<String>();

    try {
      // Expects "yyyy-MM" or longer, with the 1-based month in the second part.
      String[] strSpDateList = strConcludeDate.split("-");
      int calendarYear = Integer.valueOf(strSpDateList[0]);
      // 月份是从0开始的
      int calendarMonth = Integer.valueOf(strSpDateList[1]) - 1;
      // The deprecated Date constructor takes years since 1900 and a 0-based month. getDay then
      // gives 0 for Sunday through 6 for Saturday, which is the number of leading cells from the
      // previous month.
      Date calendarday = new Date(calendarYear - 1900, calendarMonth, 1);
      // 本月第一天是星期几
      int weekday = calendarday.getDay();
      int day = 1;
      // Days in the displayed month. getYear/getMonth hand getDateNum the same years-since-1900
      // and 0-based month.
      int lastDay = getDateNum(calendarday.getYear(), calendarday.getMonth());
      int nextMonthDay = 1;

      // 6 rows × 7 columns gives 42 cells. Leading cells come from the previous month, then
      // 1..lastDay, then the next month from 1 upward. For March 2017 (starts Wednesday, weekday
      // 3): "26","27","28", then "1".."31", then "1".."8".
      for (int i = 0; i < ROWS_TOTAL; i++) {
        for (int j = 0; j < WEEKDAY_COLUMNS; j++) {
          if ((i == 0) && (j == 0) && (weekday != 0)) {
            // 计算上个月应该填充在第一周的天数
            int year;
            int month;

            // January borrows from December of the year before, so the previous month wraps to
            // month 11 and year minus one.
            if (calendarday.getMonth() == 0) {
              year = calendarday.getYear() - 1;
              month = 11;
            } else {
              year = calendarday.getYear();
              month = calendarday.getMonth() - 1;
            }

            // The last weekday days of the previous month: February 2017 has 28 days, 28 - 3 + 1 =
            // 26, so cells 26-28 are added.
            int firstShowDay = getDateNum(year, month) - weekday + 1;
            for (int k = 0; k < weekday; k++) {
              int lastMonthDay = firstShowDay + k;
              // The size guards stop at 42 cells.
              if (allDayOfMonthList != null && allDayOfMonthList.size() == 42) {
                return allDayOfMonthList;
              }

              if (allDayOfMonthList != null) {
                allDayOfMonthList.add(Integer.toString(lastMonthDay));
              }
            }

            // 跳过上个月应该填充在第一周的天数
            j = weekday - 1;
          } else if (day <= lastDay) {
            if (allDayOfMonthList != null && allDayOfMonthList.size() == 42) {
              return allDayOfMonthList;
            }

            if (allDayOfMonthList != null) {
              allDayOfMonthList.add(Integer.toString(day));
            }

            // 计算每个月第一天在所有数据中所对应的索引值
            if (day == 1) {
              // Index of day 1 in the 42-cell list, equal to weekday (3 for March 2017). It is
              // kept in a static field for getEveryMonthFirstDayIndex.
              everyMonthFirstDayIndex = allDayOfMonthList.size() - 1;
              everyMonthDayCount = lastDay;

            }

            day++;
          } else {
            if (allDayOfMonthList != null && allDayOfMonthList.size() == 42) {
              return allDayOfMonthList;
            }

            // 填充下个月应该填充在最后一周的天数

            if (allDayOfMonthList != null) {
              allDayOfMonthList.add(Integer.toString(nextMonthDay));
            }

            nextMonthDay++;
          }
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    // Flattens the stored header lists in order into mList. When no headers were passed, mList is
    // left empty.
    mList = new ArrayList<>();
    if (list != null && list.size() != 0) {
      for (ArrayList<String> itemList : list) {
        for (String strIndex : itemList) {
          mList.add(strIndex);
        }
      }
    }

    // This is a new list built inside the method. The allDayOfMonthList passed in is not filled,
    // so callers must use the return value.
    return allDayOfMonthList;
  }

  /**
   * year is years since 1900 and month is 0-based, so getDateNum(117, 1) is February 2017 and
   * returns 28. clear() drops the current day so that only year and month decide the result.
   */
  private static int getDateNum(int year, int month) {
    Calendar time = Calendar.getInstance();
    time.clear();
    time.set(Calendar.YEAR, year + 1900);
    time.set(Calendar.MONTH, month);
    return time.getActualMaximum(Calendar.DAY_OF_MONTH);
  }

  /**
   * 获取每个月份的第一天在所有数据中所对应的索引
   * 
   * @return
   */
  public static int getEveryMonthFirstDayIndex() {
    // Reflects the most recent concludeMonthOfAllDay call, and is 0 before any call.
    return everyMonthFirstDayIndex;
  }

  /**
   * 获取每个月的总天数
   * 
   * @return
   */
  public static int getEveryMonthDayCount() {
    // Reflects the most recent concludeMonthOfAllDay call, and is 0 before any call.
    return everyMonthDayCount;
  }

  /**
   * 获得头信息列表
   * 
   * @return
   */
  public static ArrayList<ArrayList<String>> getList() {
    // Returns the same header list object last passed to concludeMonthOfAllDay, or null before any
    // call.
    return list;
  }

  /**
   * 获取每天的索引值
   * 
   * @return
   */
  public static ArrayList<String> getmList() {
    // Flattened headers from the last concludeMonthOfAllDay call, or null before any call.
    return mList;
  }

  /**
   * 根据日期获得星期
   * 
   * @return
   * 
   */

  public static String calculateWeek(String year1, String month1, String day1) {
    int year = Integer.valueOf(year1);
    int month = Integer.valueOf(month1);
    int day = Integer.valueOf(day1);
    Calendar calendar = Calendar.getInstance();
    // The month argument is 1-based and converted to Calendar's 0-based month. Fields not set here
    // keep the current clock's values.
    calendar.set(year, month - 1, day);
    int number = calendar.get(Calendar.DAY_OF_WEEK);
    String[] str = {"", "周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so index 0 is an unused placeholder. For
    // example, 2017, 3, 22 gives 4, which is "周三".
    return str[number];
  }

  /**
   * 转换训练时间
   * 
   * @param strTrainTime
   * @return 2017-03-22 00:00:00 转为3月22日
   */
  public static String convertTrainTime(String strTrainTime) {

    // Empty or null input returns null, not an empty string. Input without a space-separated time
    // part returns "".
    if (org.apache.commons.lang.StringUtils.isEmpty(strTrainTime)) {
      return null;
    }

    StringBuilder strTTime = new StringBuilder();

    String[] spList = strTrainTime.split(" ");

    if (spList.length > 1) {
      String[] mList = spList[0].split("-");

      // Only a leading zero triggers the replace. Since a day or month starting with 0 has a
      // non-zero second digit, "03" becomes "3" while "10" and "30" are left as is.
      if (mList[1].indexOf("0") == 0) {
        mList[1] = mList[1].replace("0", "");
      }

      if (mList[2].indexOf("0") == 0) {
        mList[2] = mList[2].replace("0", "");
      }

      strTTime.append(mList[1] + "月" + mList[2] + "日");
    }

    return strTTime.toString();
  }

  /**
   * Instance method, unlike the rest of the class, so it needs a DateUtils object. It returns the
   * number of days in the year of a yyyy-MM-dd date: divisible by 4 but not 100, or by 400, gives
   * 366. For example, 2000 gives 366 and 1900 gives 365.
   */
  @SuppressWarnings("unused")
  public int mathJorRyear(String date) {
    int dayCout;
    int year = Integer.valueOf(DateUtils.getYYYY(date));

    if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
      dayCout = 366;
    } else {
      dayCout = 365;
    }

    return dayCout;
  }

  /**
   * 获取加减时间
   * 
   * @param date
   *          源时间
   * @param flg
   *          1：年 2：月 3：周
   * @param qfFlg
   *          0：减 1：加
   * @return
   * @throws ParseException
   */
  public static String getChaDate(String date, int flg, int qfFlg) throws ParseException {
    // Any exception, including a parse failure, leaves date unchanged, so the caller gets its own
    // input back.
    try {
      // Null input, as judged by StringUtils.isNull, is returned as is.
      if (!StringUtils.isNull(date)) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date sdate = sdf.parse(date);

        GregorianCalendar gc = new GregorianCalendar();

        gc.setTime(sdate);
        // flg 1 shifts years, 2 months and 3 weeks. qfFlg 0 subtracts one unit and any other value
        // adds one. Any other flg only reformats the date.
        if (flg == 1) {
          if (qfFlg == 0) {
            // Adding a month clamps to the month's end: "2015-01-31" plus one month gives
            // "2015-02-28".
            gc.add(Calendar.YEAR, -1);
          }else {
            // Year shifts clamp too: "2016-02-29" minus one year gives "2015-02-28".
            gc.add(Calendar.YEAR, 1);
          }
        } else if (flg == 2) {
          if (qfFlg == 0) {
            gc.add(Calendar.MONTH, -1);
          }else {
            gc.add(Calendar.MONTH, 1);
          }

        } else if (flg == 3) {
          if (qfFlg == 0) {
            gc.add(Calendar.WEEK_OF_YEAR, -1);
          }else {
            // A week shift is seven days across month and year ends: "2016-12-29" plus one week
            // gives "2017-01-05".
            gc.add(Calendar.WEEK_OF_YEAR, 1);
          }

        }
        gc.set(gc.get(Calendar.YEAR), gc.get(Calendar.MONTH), gc.get(Calendar.DAY_OF_MONTH));

        // The result is always padded yyyy-MM-dd, so "2017-3-5" with flg 0 comes back as
        // "2017-03-05".
        date = sdf.format(gc.getTime());
      }
    } catch (Exception ex) {
    }
    return date;
  }
}
