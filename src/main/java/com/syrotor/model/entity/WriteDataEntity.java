/*
 * Serializable record of one exercise session, whose toString builds a one-line summary from type
 * name, distance, duration, calories and a dotted date. Each part is appended only when it is set
 * and non-zero. The duration text comes from the static getCosttime helper, which splits the
 * costtime count of seconds into hours, minutes and seconds. The separate hour, minute and second
 * fields are never read by toString.
 */
package com.syrotor.model.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 运动记录实体类
 */
public class WriteDataEntity implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**
	 * 用户ID
	 */
	private Integer userId;
	/**
	 * 卡路里
	 */
	private int calorie = 0;
	/**
	 * 运动总时间（秒）
	 */
	private int costtime = 0;
	/**
	 * These fields are stored independently of costtime, and nothing in this class keeps them in
	 * step with it.
	 */
	private int second;
	/**
	 * 运动总时间，小时数
	 */
	private int hour;
	/**
	 * 运动总时间，分钟数
	 */
	private int minute;
	/**
	 * 运动距离
	 */
	private String distance = "0.0";
	/**
	 * 运动秘钥
	 */
	private String password;
	/**
	 * 运动类型编码
	 */
	private String sportType;
	private String sptTypeName;//运动类型
	
	/**
	 * 运动类型图片
	 */
	private String sportTypeImg;
	/**
	 * 开始运动时间
	 */
	private String sportTime;
	/**
	 * 运动状态
	 */
	private String sportStatus;
	/**
	 * 与谁一起？
	 */
	private String stayWiths;
	/**
	 * 心情
	 */
	private String feeling;
	/**
	 * 位置信息
	 */
	private String location;
	
	private String privateFlag;
	
	public int getSecond() {
		return second;
	}
	public void setSecond(int second) {
		this.second = second;
	}
	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public int getCalorie() {
		return calorie;
	}
	public void setCalorie(int calorie) {
		this.calorie = calorie;
	}
	public int getCosttime() {
		return costtime;
	}
	/**
	 * This setter takes a boxed Integer and auto-unboxes it into the int field, so passing null
	 * throws NullPointerException.
	 */
	public void setCosttime(Integer costtime) {
		this.costtime = costtime;
	}
	public int getHour() {
		return hour;
	}
	public void setHour(int hour) {
		this.hour = hour;
	}
	public int getMinute() {
		return minute;
	}
	public void setMinute(int minute) {
		this.minute = minute;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getSportType() {
		return sportType;
	}
	public void setSportType(String sportType) {
		this.sportType = sportType;
	}
	public String getSportTypeImg() {
		return sportTypeImg;
	}
	public void setSportTypeImg(String sportTypeImg) {
		this.sportTypeImg = sportTypeImg;
	}
	public String getSportTime() {
		return sportTime;
	}
	public void setSportTime(String sportTime) {
		this.sportTime = sportTime;
	}
	public String getSportStatus() {
		return sportStatus;
	}
	public void setSportStatus(String sportStatus) {
		this.sportStatus = sportStatus;
	}
	public String getStayWiths() {
		return stayWiths;
	}
	public void setStayWiths(String stayWiths) {
		this.stayWiths = stayWiths;
	}
	public String getFeeling() {
		return feeling;
	}
	public void setFeeling(String feeling) {
		this.feeling = feeling;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getPrivateFlag() {
		return privateFlag;
	}
	public void setPrivateFlag(String privateFlag) {
		this.privateFlag = privateFlag;
	}
	public String getSptTypeName() {
		return sptTypeName;
	}
	public void setSptTypeName(String sptTypeName) {
		this.sptTypeName = sptTypeName;
	}
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// A null or empty type name is skipped; otherwise it leads the summary.
		if(sptTypeName != null && !"".equals(sptTypeName)){
			sb.append(sptTypeName+" ");
		}
		// Distance is a string, and only the exact default text "0.0" counts as no distance; any
		// other text, such as "0", is still printed.
		if (!TextUtils.isEmpty(distance) && !"0.0".equals(distance)) {
			sb.append(distance + "公里" + " ");
		}
		// Only positive second counts are shown; zero and negative values, including -1, are
		// skipped.
		if (costtime != -1 && costtime > 0) {
			sb.append(getCosttime(costtime) + " ");
		}
		if (calorie > 0) {
			sb.append("消耗" + calorie + "大卡 ");
		}
		if (!TextUtils.isEmpty(sportTime)) {
			// sportTime is "yyyy-MM-dd"; leading zeros of month and day are dropped
			String[] temp = sportTime.split("-");
			// Parsing as int strips leading zeros, so month "03" and day "07" become 3 and 7 in
			// the output. A value without two dashes throws ArrayIndexOutOfBoundsException, and
			// non-digit parts throw NumberFormatException.
			int mo = Integer.parseInt(temp[1]);
			int day = Integer.parseInt(temp[2]);
			sb.append(" " + temp[0] + "." + mo + "." + day + " ");
		}
		// Each part carries a trailing space, and the date also a leading one, so the result can
		// end with a space or be empty when nothing is set.
		return sb.toString();
	}

	/**
	 * Formats a count of seconds: below 60 as seconds, below 3600 as minutes plus any leftover
	 * seconds, and otherwise as hours plus any remaining minutes and seconds.
	 */
	private static String getCosttime(int costtime) {
		String costtimgString = "";
		if (costtime < 60) {
			costtimgString = costtime + "秒";
		} else if (costtime / 60 < 60) {
			if (costtime % 60 == 0) {
				costtimgString = (costtime / 60) + "分钟";
			} else {
				costtimgString = (costtime / 60) + "分钟" + (costtime % 60) + "秒";
			}
		} else {
			// For example, 3725 seconds gives hour 1 and restSeconds 125, printed as 1小时2分钟5秒,
			// while 7200 gives just 2小时.
			int hour = costtime / 3600;
			// seconds remaining after the whole hours
			int restSeconds = costtime - 3600 * hour;
			if (restSeconds > 0) {
				// The seconds part is dropped only for whole minutes. Fewer than 60 leftover
				// seconds still print a 0分钟 part first, so 3605 gives 1小时0分钟5秒.
				if (restSeconds % 60 == 0) {
					costtimgString = hour + "小时" + (restSeconds / 60) + "分钟";
				} else {
					costtimgString = hour + "小时" + (restSeconds / 60) + "分钟" + (restSeconds % 60) + "秒";
				}
			} else {
				costtimgString = hour + "小时";
			}
		}
		return costtimgString;
	}

}
