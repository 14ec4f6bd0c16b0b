/*
 * Loads and renders the calendar statistics screen of CalendarAllSportActivity in four modes
 * chosen by activity.flag: all sports (0), weight (1), training (2) and walking (3), each served
 * by its own API call. setColumePri fetches or reuses a chart summary, the matching xxxUpdateUI
 * method converts it into one CalendarALLEntity and fills the detail adapter, and succUpdateUI
 * then picks today's column, builds the info tabs, the header total and the line-chart points.
 * getComluListInfo loads the paged detail list, and setColInMap appends each page to mapColInfo
 * while it advances the sHistId cursor and the load-more flags. All of this reads and writes the
 * activity's fields flag, nowflag, ListViewAdapter and calendarAllSportTools, so those must be set
 * before any call.
 */
package com.syrotor.activitys.celendar;

import android.content.Context;
import android.os.Handler;

import com.syrotor.activitys.adapter.CalendarSportdetailsListAdapter;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQCelendarAPI;
import com.syrotor.json.CalendarAllSportsFigureHandler;
import com.syrotor.json.CalendarAllSportsListHandler;
import com.syrotor.json.CalendarGetTrainProgramHandler;
import com.syrotor.json.CalendarViewTrainingFigureHandler;
import com.syrotor.json.CalendarWalkDataFigureHandler;
import com.syrotor.json.CalendarWalkOrWeightListHandler;
import com.syrotor.json.CalendarWeightDataFigureHandler;
import com.syrotor.model.entity.CalendarALLEntity;
import com.syrotor.model.entity.CalendarAllTabViewEntity;
import com.syrotor.model.entity.CalendarEachTimeSetDataListEntity;
import com.syrotor.model.entity.CalendarLineX;
import com.syrotor.model.entity.CalendarSeeAllSportsFigureEntity;
import com.syrotor.model.entity.CalendarSportsListEntity;
import com.syrotor.model.entity.CalendarSportsListMoreEntity;
import com.syrotor.model.entity.CalendarViewTrainingFigureEntity;
import com.syrotor.model.entity.CalendarWalkDataFigureEntity;
import com.syrotor.model.entity.CalendarWalkListDataEntity;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The caches, the paging cursor and aftFlg all live on the instance, so a new instance starts with
 * empty caches and shows the persistence state again on its first render.
 */
public class CalendarAllSportInfoTools {

	/**
	 * Read only by isValue, which counts an entry as present only when its inner map is non-empty.
	 */
	private Map<String, Map<String, String>> mapAll;
	private CalendarAllSportActivity activity;
	/**
	 * This map and the next three are figure caches, one per mode, keyed by api_datatype +
	 * api_data + api_endTime + activity.flag. Each is created on the first successful response of
	 * its mode, so it stays null until then.
	 */
	private Map<String, CalendarSeeAllSportsFigureEntity> mapColAllInfo;
	private Map<String, CalendarViewTrainingFigureEntity> mapColSportInfo;
	private Map<String, CalendarWalkDataFigureEntity> mapColWorkInfo;
	private Map<String, CalendarWalkDataFigureEntity> mapColWetInfo;
	// 从接口获取的活动习惯时间点
	public String fDateTime = "";
	/**
	 * Static, so every instance shares it, and each succUpdateUI call replaces it as a whole. The
	 * element for today's column is handed to setInfoView.
	 */
	public static ArrayList<CalendarAllTabViewEntity> tabEntityList;
	// 折线图填点
	public ArrayList<CalendarLineX> linexhList;
	/**
	 * Detail rows per period, keyed by api_datatype + api_data + api_endTime without the flag. The
	 * inner map stores rows under "colinfo0", "colinfo1", … in arrival order, so getList and
	 * getColInMap can rebuild that order by counting up from zero.
	 */
	private Map<String, Map<String, CalendarSportsListMoreEntity>> mapColInfo;
	// 上下翻页时间
	private String sHistId = "";
	// 上拉加载更多
	private boolean loadMoreFlg = false;
	// 上拉加载更多 是否有数据
	private boolean loadMoreColFlg = false;

	private Context mContext;
	/**
	 * Lets setAftAndAwardState run only on the first render of this instance. The field is public,
	 * so other code can clear it to make that step run again.
	 */
	public boolean aftFlg = false;

	private String sRidFlag = "";

	/**
	 * The context must be a CalendarAllSportActivity, or the cast throws ClassCastException. Only
	 * mapAll and mapColInfo are created here; the figure caches are created when their first
	 * response arrives.
	 */
	public CalendarAllSportInfoTools(Context context) {
		this.mContext = context;
		activity = (CalendarAllSportActivity) mContext;
		mapAll = new HashMap<String, Map<String, String>>();
		mapColInfo = new HashMap<String, Map<String, CalendarSportsListMoreEntity>>();
	}

	/**
	 * Shows the chart summary for one period. The key is built by plain string concatenation, so
	 * datatype "x", data "y", endTime "z" and flag 2 give "xyz2". The hit test consults
	 * mapColAllInfo alone.
	 */
	public void setColumePri(String api_datatype, String api_data,
			String api_endTime) {
		String table = api_datatype + api_data + api_endTime + activity.flag;
		// On a hit, each figure cache that exists is queried with the same key, and its render
		// method is called with the result.
		if (isValue2(table)) {
			if (mapColAllInfo != null) {
				allUpdateUI(mapColAllInfo.get(table));
			}
			if (mapColWetInfo != null) {
				weithUpdateUI(mapColWetInfo.get(table));
			}
			if (mapColSportInfo != null) {
				sportUpdateUI(mapColSportInfo.get(table));
			}
			if (mapColWorkInfo != null) {
				walkUpdateUI(mapColWorkInfo.get(table));
			}
		} else {
			// On a miss the mode picks the request, and a flag outside 0–3 sends nothing. On
			// failure only the progress dialog is closed, and the screen keeps its previous
			// content.
			switch (activity.flag) {
			case 0:

				SportQCelendarAPI.getInstance(mContext).getCAL_I(api_datatype,
						api_data, api_endTime,
						new SportQApiCallBack.CalendarAllSportsFigureListener() {

							@Override
							public void reqSuccess(
									CalendarAllSportsFigureHandler.CalendarAllSportsFigureResult eventResult) {
								CalendarSeeAllSportsFigureEntity calendarSeeAllSportsFigureEntity = eventResult
										.getEntity();
								// The response is stored before rendering, under the same key that
								// isValue2 checks, so a later call for this period and mode skips
								// the request.
								if (mapColAllInfo == null) {
									mapColAllInfo = new HashMap<String, CalendarSeeAllSportsFigureEntity>();
								}
								mapColAllInfo.put(table,
										calendarSeeAllSportsFigureEntity);
								allUpdateUI(calendarSeeAllSportsFigureEntity);

							}

							@Override
							public void reqFail() {
								DialogUtil.getInstance().closeDialog();
							}
						});

				break;
			case 1:
				// Weight-mode summary; the result is stored in mapColWetInfo and rendered by
				// weithUpdateUI.
				SportQCelendarAPI.getInstance(mContext).getCAL_M(api_datatype,
						api_data, api_endTime,
						new SportQApiCallBack.CalendarWeightDataFigureListener() {

							@Override
							public void reqSuccess(
									CalendarWeightDataFigureHandler.CalendarWeightDataFigureResult eventResult) {
								CalendarWalkDataFigureEntity calendarWalkDataFigureEntity = eventResult
										.getEntity();
								if (mapColWetInfo == null) {
									mapColWetInfo = new HashMap<String, CalendarWalkDataFigureEntity>();
								}
								mapColWetInfo.put(table,
										calendarWalkDataFigureEntity);

								weithUpdateUI(calendarWalkDataFigureEntity);
							}

							@Override
							public void reqFail() {
								DialogUtil.getInstance().closeDialog();
							}
						});
				break;
			case 2:
				// Training-mode summary; getViewEntity supplies the entity, which goes to
				// mapColSportInfo and sportUpdateUI.
				SportQCelendarAPI.getInstance(mContext).getCAL_G(api_datatype,
						api_data, api_endTime,
						new SportQApiCallBack.CalendarViewTrainingFigureListener() {

							@Override
							public void reqSuccess(
									CalendarViewTrainingFigureHandler.CalendarViewTrainingFigureResult eventResult) {
								CalendarViewTrainingFigureEntity calendarViewTrainingFigureEntity = eventResult
										.getViewEntity();
								if (mapColSportInfo == null) {
									mapColSportInfo = new HashMap<String, CalendarViewTrainingFigureEntity>();
								}
								mapColSportInfo.put(table,
										calendarViewTrainingFigureEntity);
								sportUpdateUI(calendarViewTrainingFigureEntity);
							}

							@Override
							public void reqFail() {
								DialogUtil.getInstance().closeDialog();
							}
						});
				break;
			case 3:
				// Walking-mode summary; it shares the entity type with weight mode but is stored
				// in mapColWorkInfo and rendered by walkUpdateUI.
				SportQCelendarAPI.getInstance(mContext).getCAL_K(api_datatype,
						api_data, api_endTime,
						new SportQApiCallBack.CalendarWalkDataFigureListener() {

							@Override
							public void reqSuccess(
									CalendarWalkDataFigureHandler.CalendarWalkDataFigureResult eventResult) {
								CalendarWalkDataFigureEntity calendarWalkDataFigureEntity = eventResult
										.getEntity();
								if (mapColWorkInfo == null) {
									mapColWorkInfo = new HashMap<String, CalendarWalkDataFigureEntity>();
								}
								mapColWorkInfo.put(table,
										calendarWalkDataFigureEntity);

								walkUpdateUI(calendarWalkDataFigureEntity);
							}

							@Override
							public void reqFail() {
								DialogUtil.getInstance().closeDialog();
							}
						});
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Renders a normalized summary. Modes 0 and 2 read the columns from lstSFre, and modes 1 and 3
	 * read them from lstWC. The method builds the tabs and chart points, writes the header total,
	 * and hands the selected tab and the points to the activity's calendarAllSportTools.
	 */
	private void succUpdateUI(CalendarALLEntity entity) {

		String yearNow = DateUtils.getNowYear();
		String mouthNow = DateUtils.getNowMouth();
		String dayNow = DateUtils.getNowDay();
		// Stays 0 when no column matches today, so the first column is shown. The loops never
		// break, so when several columns match, the last one wins.
		int showTabNum = 0;
		switch (activity.flag) {
		case 0:
		case 2:
			for (int i = 0; i < entity.getLstSFre().size(); i++) {
				// By nowflag: 0 compares sMCDays with the current year, 1 compares it with the
				// current month, 2 checks that today lies between sBDate and sEDate through two
				// isDateBig calls, and 3 compares characters 8–9 of sMCDays with the current day.
				// Case 3 needs sMCDays to be non-null and at least 10 characters long, or
				// substring throws.
				switch (activity.nowflag) {
				case 0:
					if (yearNow.equals(entity.getLstSFre().get(i)
							.getsMCDays())) {
						showTabNum = i;
					}
					break;
				case 1:
					if (mouthNow.equals(entity.getLstSFre().get(i)
							.getsMCDays())) {
						showTabNum = i;
					}
					break;
				case 2:
					if (DateUtils.isDateBig(DateUtils.getCurrentDate(), entity
							.getLstSFre().get(i).getsBDate())
							&& DateUtils.isDateBig(entity.getLstSFre().get(i)
									.getsEDate(), DateUtils.getCurrentDate())) {
						showTabNum = i;
					}
					break;
				case 3:
					if (dayNow.equals(entity.getLstSFre()
							.get(i).getsMCDays().substring(8, 10))) {
						showTabNum = i;
					}
					break;
				default:
					break;
				}
			}
			break;
		case 1:
		case 3:
			// The same selection for weight and walking modes, read from lstWC instead.
			for (int i = 0; i < entity.getLstWC().size(); i++) {
				switch (activity.nowflag) {
				case 0:
					if (yearNow.equals(entity.getLstWC().get(i).getsMCDays())) {
						showTabNum = i;
					}
					break;
				case 1:
					if (mouthNow.equals(entity.getLstWC().get(i).getsMCDays())) {
						showTabNum = i;
					}
					break;
				case 2:
					if (DateUtils.isDateBig(DateUtils.getCurrentDate(),
							entity.getLstWC().get(i).getsBDate())
							&& DateUtils.isDateBig(entity.getLstWC().get(i)
									.getsEDate(), DateUtils.getCurrentDate())) {
						showTabNum = i;
					}
					break;
				case 3:
					if (dayNow.equals(entity.getLstWC().get(i)
							.getsMCDays().substring(8, 10))) {
						showTabNum = i;
					}
					break;
				default:
					break;
				}
			}
			break;
		default:
			break;
		}
		// The habit date is taken only while the field is empty, so it comes from the first
		// response with a date, and later renders keep that value.
		if (StringUtils.isNull(fDateTime)) {
			fDateTime = entity.getsRDate();
		}

		// Each column becomes one tab entity. Null fields are replaced by "0" in the tab and also
		// written back into the source row, so later readers such as getCalendarLineX see these
		// fields as non-null.
		tabEntityList = new ArrayList<CalendarAllTabViewEntity>();
		ArrayList<CalendarEachTimeSetDataListEntity> eaInfoList = entity
				.getLstSFre();
		ArrayList<CalendarWalkListDataEntity> eaInfoWCList = entity.getLstWC();
		int LX = 0;
		// LX stays 0 for a flag outside 0–3, which leaves tabEntityList empty.
		if (activity.flag == 0 || activity.flag == 2) {
			LX = eaInfoList.size();
		} else if (activity.flag == 1 || activity.flag == 3) {
			LX = eaInfoWCList.size();
		}
		for (int i = 0; i < LX; i++) {
			CalendarAllTabViewEntity tabEntity = new CalendarAllTabViewEntity();
			switch (activity.flag) {
			case 0:
			case 2:
				// 频率
				if (StringUtils.isNull(eaInfoList.get(i).getsCFre())) {
					eaInfoList.get(i).setsCFre("0");
				}
				tabEntity.setsCFre(eaInfoList.get(i).getsCFre());
				// 时长
				if (StringUtils.isNull(eaInfoList.get(i).getsCDur())) {
					eaInfoList.get(i).setsCDur("0");
				}
				tabEntity.setsCDur(eaInfoList.get(i).getsCDur());
				// 距离
				if (StringUtils.isNull(eaInfoList.get(i).getsCDis())) {
					eaInfoList.get(i).setsCDis("0");
				}
				tabEntity.setsCDis(eaInfoList.get(i).getsCDis());
				// 卡路里
				if (StringUtils.isNull(eaInfoList.get(i).getsCCal())) {
					eaInfoList.get(i).setsCCal("0");
				}
				tabEntity.setsCCal(eaInfoList.get(i).getsCCal());

				// 日
				if (StringUtils.isNull(eaInfoList.get(i).getsMCDays())) {
					eaInfoList.get(i).setsMCDays("0");
				}
				tabEntity.setsMCDays(eaInfoList.get(i).getsMCDays());

				// 开始
				if (StringUtils.isNull(eaInfoList.get(i).getsBDate())) {
					eaInfoList.get(i).setsBDate("0");
				}
				tabEntity.setsBDate(eaInfoList.get(i).getsBDate());

				// 结束
				if (StringUtils.isNull(eaInfoList.get(i).getsEDate())) {
					eaInfoList.get(i).setsEDate("0");
				}
				tabEntity.setsEDate(eaInfoList.get(i).getsEDate());

				break;
			case 1:
			case 3:
				// sWeiIn is defaulted like the other fields. getCalendarLineX uses it as the
				// has-data test for modes 1 and 3.
				if (StringUtils.isNull(eaInfoWCList.get(i).getsWeiIn())) {
					eaInfoWCList.get(i).setsWeiIn("0");
				}
				tabEntity.setsWeiIn(eaInfoWCList.get(i).getsWeiIn());
				// 平均体重
				if (StringUtils.isNull(eaInfoWCList.get(i).getsAvgWei())) {
					eaInfoWCList.get(i).setsAvgWei("0");
				}
				tabEntity.setsAvgWei(eaInfoWCList.get(i).getsAvgWei());
				// 体重
				if (StringUtils.isNull(eaInfoWCList.get(i).getsWei())) {
					eaInfoWCList.get(i).setsWei("0");
				}
				tabEntity.setsWei(eaInfoWCList.get(i).getsWei());
				// 步数

				if (StringUtils.isNull(eaInfoWCList.get(i).getsCStep())) {
					eaInfoWCList.get(i).setsCStep("0");
				}
				tabEntity.setsCStep(eaInfoWCList.get(i).getsCStep());

				// 日
				if (StringUtils.isNull(eaInfoWCList.get(i).getsMCDays())) {
					eaInfoWCList.get(i).setsMCDays("0");
				}
				tabEntity.setsMCDays(eaInfoWCList.get(i).getsMCDays());

				// 开始
				if (StringUtils.isNull(eaInfoWCList.get(i).getsBDate())) {
					eaInfoWCList.get(i).setsBDate("0");
				}
				tabEntity.setsBDate(eaInfoWCList.get(i).getsBDate());

				// 结束
				if (StringUtils.isNull(eaInfoWCList.get(i).getsEDate())) {
					eaInfoWCList.get(i).setsEDate("0");
				}
				tabEntity.setsEDate(eaInfoWCList.get(i).getsEDate());


				break;
			default:
				break;
			}

			tabEntityList.add(tabEntity);
		}

		// Unlike LX above, any flag other than 0 or 2 counts the columns in lstWC.
		int numColumnsAPI = 0;
		if (activity.flag == 0 || activity.flag == 2) {
			numColumnsAPI = eaInfoList.size();
		} else {
			numColumnsAPI = eaInfoWCList.size();
		}
		// The header label and total depend on the mode: a count of sessions for 0, the largest
		// weight change in kilograms for 1, minutes for 2, and steps for 3.
		switch (activity.flag) {
		case 0:
			activity.tvGongSport.setText("共运动");
			activity.tvShowSportTimes.setText(entity.getsTFre() + "次");
			break;
		case 1:
			activity.tvGongSport.setText("体重变化最大值");
			activity.tvShowSportTimes.setText(entity.getsMCWei() + "公斤");
			break;
		case 2:
			activity.tvGongSport.setText("共训练");
			activity.tvShowSportTimes.setText(entity.getsTFre() + "分钟");
			break;
		case 3:
			activity.tvGongSport.setText("共步行");
			// Step totals longer than four characters become whole thousands plus "k". For
			// example, "123456" becomes 123456/1000 = 123, shown as "123k步", while "9999" is shown
			// unchanged. A non-numeric value of five or more characters makes Integer.valueOf
			// throw NumberFormatException.
			String ds = entity.getsStep();
			if (ds.length() > 4) {
				ds = (Integer.valueOf(entity.getsStep()) / 1000) + "k";
			}
			activity.tvShowSportTimes.setText(ds + "步");
			break;
		default:
			break;
		}

		// 显示折线图
		linexhList = new ArrayList<CalendarLineX>();

		// The points are built after the defaulting loop above. getCalendarLineX calls equals("")
		// on sCFre, sCDur and sWeiIn, and that call works only because those fields are already
		// non-null.
		for (int i = 0; i < numColumnsAPI; i++) {
			CalendarLineX lineXH = getCalendarLineX(entity, i, numColumnsAPI);
			linexhList.add(lineXH);
		}

		// Needs at least one column; if there are none, get(0) throws IndexOutOfBoundsException.
		activity.calendarAllSportTools.setInfoView(tabEntityList.get(showTabNum));

		// 设置是否坚持
		if (!aftFlg) {
			aftFlg = true;
			// Runs only on the first render of this instance, and it uses fDateTime as set above.
			activity.calendarAllSportTools.setAftAndAwardState(fDateTime);
		}

		// Weight mode draws with drawCharLine, and every other mode uses drawChartPri.
		if (activity.flag == 1) {
			activity.calendarAllSportTools.drawCharLine(linexhList);
		} else {
			activity.calendarAllSportTools.drawChartPri(linexhList);

		}

	}

	/**
	 * True only when mapAll has a non-empty inner map for this key.
	 */
	public boolean isValue(String table) {
		return mapAll.get(table) != null && mapAll.get(table).size() > 0;
	}

	/**
	 * Decides cache hits in setColumePri, and it looks only at the all-sports cache.
	 */
	public boolean isValue2(String table) {
		return mapColAllInfo != null && mapColAllInfo.get(table) != null;
	}

	/**
	 * Builds one chart point for column position. The x label is sMCDays, or "sBDate_sEDate" in
	 * week view (nowflag 2). The y value depends on the mode: the count for 0, weight for 1,
	 * minutes for 2 and steps for 3. An empty source value becomes "0". The size parameter is not
	 * read.
	 */
	private CalendarLineX getCalendarLineX(CalendarALLEntity entity,
			int position, int size) {
		CalendarLineX lineEntity = new CalendarLineX();
		String xTitle = "";
		switch (activity.flag) {
		case 0:
			xTitle = entity.getLstSFre().get(position).getsMCDays();
			if (activity.nowflag == 2) {
				xTitle = entity.getLstSFre().get(position).getsBDate() + "_"
						+ entity.getLstSFre().get(position).getsEDate();
			}
			lineEntity.setxValue(xTitle);
			// getsCCal卡路里 getsCDis距离，getsCDur时间，getsCFre次数
			if (entity.getLstSFre().get(position).getsCFre().equals("")) {
				lineEntity.sethValue("0");
			} else {
				lineEntity.sethValue(entity.getLstSFre().get(position)
						.getsCFre());
			}
			break;
		case 1:
			xTitle = entity.getLstWC().get(position).getsMCDays();
			if (activity.nowflag == 2) {
				xTitle = entity.getLstWC().get(position).getsBDate() + "_"
						+ entity.getLstWC().get(position).getsEDate();
			}
			lineEntity.setxValue(xTitle);
			// 体重
			if (entity.getLstWC().get(position).getsWeiIn().equals("")) {
				lineEntity.sethValue("0");
			} else if (activity.nowflag == 3) {
				lineEntity.sethValue(entity.getLstWC().get(position).getsWei());
			} else {
				lineEntity
						.sethValue(entity.getLstWC().get(position).getsAvgWei());
			}
			String sHFlg = entity.getLstWC().get(position).getsHFlg();
			lineEntity.setsHFlg(sHFlg);

			break;
		case 2:
			xTitle = entity.getLstSFre().get(position).getsMCDays();
			if (activity.nowflag == 2) {
				xTitle = entity.getLstSFre().get(position).getsBDate() + "_"
						+ entity.getLstSFre().get(position).getsEDate();
			}
			lineEntity.setxValue(xTitle);
			// getsCCal卡路里 getsCDis距离，getsCDur时间，getsCFre次数
			if (entity.getLstSFre().get(position).getsCDur().equals("")) {
				lineEntity.sethValue("0");
			} else {
				lineEntity.sethValue(entity.getLstSFre().get(position)
						.getsCDur());
			}
			break;
		case 3:
			xTitle = entity.getLstWC().get(position).getsMCDays();
			if (activity.nowflag == 2) {
				xTitle = entity.getLstWC().get(position).getsBDate() + "_"
						+ entity.getLstWC().get(position).getsEDate();
			}
			lineEntity.setxValue(xTitle);
			// 步数
			if (entity.getLstWC().get(position).getsWeiIn().equals("")) {
				lineEntity.sethValue("0");
			} else {
				lineEntity.sethValue(entity.getLstWC().get(position)
						.getsCStep());
			}
			break;
		default:
			break;
		}

		return lineEntity;
	}

	/**
	 * Loads the detail list for the period currently held by calendarAllSportTools, passing the
	 * current paging cursor. A null or empty str means a first load, and any other value means
	 * load more.
	 */
	public void getComluListInfo(String str) {

		getComluListInfo(activity.calendarAllSportTools.apj_datatype,
				activity.calendarAllSportTools.apj_data,
				activity.calendarAllSportTools.apj_endTime, getsHistId(),
				str);

	}

	/**
	 * Fills ListViewAdapter with detail rows. A first load is served from mapColInfo when rows are
	 * cached. Otherwise, and for each load-more, the mode's list API is called, and its rows are
	 * appended to the cache.
	 */
	public void getComluListInfo(String apj_datatype, String apj_data,
			String apj_endTime, String hist_id, String str) {

		// Final because the anonymous callbacks below read it. It has no flag suffix, unlike the
		// figure cache key.
		final String table = apj_datatype + apj_data+apj_endTime;

		if (StringUtils.isNull(str)) {
			if (isColVaule(mapColInfo, table)) {
				// A Handler built with no arguments is bound to the calling thread's Looper, so
				// the adapter update runs later on that thread's message queue. This branch is the
				// only one that attaches a newly created adapter to lineAddedView.
				new Handler().post(new Runnable() {

					@Override
					public void run() {
						ArrayList<CalendarSportsListMoreEntity> ListMoreArrayList = getColInMap(
								mapColInfo, table);

						if (activity.ListViewAdapter == null) {
							activity.ListViewAdapter = new CalendarSportdetailsListAdapter(
									mContext, ListMoreArrayList, activity.flag);
							activity.lineAddedView
									.setAdapter(activity.ListViewAdapter);
						} else {
							// Weight and walking modes in day view show an empty list even when
							// the cache holds rows.
							if ((activity.flag == 3 || activity.flag == 1)
									&& activity.nowflag == 3) {
								ListMoreArrayList = new ArrayList<CalendarSportsListMoreEntity>();
								activity.ListViewAdapter
										.setSportInfoList(ListMoreArrayList);
								activity.ListViewAdapter.notifyDataSetChanged();
							} else {
								activity.ListViewAdapter
										.setSportInfoList(ListMoreArrayList);
								activity.ListViewAdapter.notifyDataSetChanged();
							}
						}
					}
				});
				return;
			}
		} else {
			// Load-more needs loadMoreFlg to be true, and setColInMap clears it after every stored
			// page. It also needs a cursor that is neither empty nor "0".
			if (!isLoadMoreFlg()) {
				return;
			}
			if (StringUtils.isNull(getsHistId()) || getsHistId().equals("0")) {
				return;
			}
		}
		// The request depends on the mode. getCAL_L serves both weight ("0") and walking ("1"),
		// and all four requests pass hist_id as the paging position.
		switch (activity.flag) {
		case 0:
			SportQCelendarAPI.getInstance(mContext).getCAL_J(apj_datatype,
					apj_data, apj_endTime, hist_id,
					new SportQApiCallBack.CalendarAllSportsListListener() {
						@Override
						public void reqSuccess(
								CalendarAllSportsListHandler.CalendarAllSportsListResult eventResult) {

							// The rows of this page are copied and appended to the cache. The
							// adapter then receives the whole accumulated list for the key, not
							// only the new page.
							ArrayList<CalendarSportsListMoreEntity> ListMoreArrayList = new ArrayList<CalendarSportsListMoreEntity>();
							ListMoreArrayList.addAll(eventResult
									.getListMoreArrayList());
							if (activity.ListViewAdapter == null) {
								activity.ListViewAdapter = new CalendarSportdetailsListAdapter(
										mContext, ListMoreArrayList,
										activity.flag);
							}
							setColInMap(mapColInfo, ListMoreArrayList, table);

							activity.ListViewAdapter
									.setSportInfoList(getList(mapColInfo,
											table));
							activity.ListViewAdapter.notifyDataSetChanged();

							if (!ListMoreArrayList.isEmpty()
									&& getsHistId()
									.equals(ListMoreArrayList
											.get(ListMoreArrayList.size() - 1)
											.getsHistId())) {
							}

						}

						@Override
						public void reqFail() {

							DialogUtil.getInstance().closeDialog();

						}
					});
			break;
		case 1:
			SportQCelendarAPI.getInstance(mContext).getCAL_L(apj_datatype,
					apj_data, apj_endTime, "0", hist_id,
					new SportQApiCallBack.CalendarWalkOrWeightListListener() {
						@Override
						public void reqSuccess(
								CalendarWalkOrWeightListHandler.CalendarWalkOrWeightListResult eventResult) {
							// Weight rows are mapped as sData to the name, sDate to the time and
							// sReid to the record id. A null list from the response gives an empty
							// page.
							ArrayList<CalendarSportsListMoreEntity> ListMoreArrayList = new ArrayList<CalendarSportsListMoreEntity>();
							if (eventResult.getLstWItArraylist() != null) {
								for (int size = 0; size < eventResult
										.getLstWItArraylist().size(); size++) {
									CalendarSportsListMoreEntity entity = new CalendarSportsListMoreEntity();
									entity.setsName(eventResult
											.getLstWItArraylist().get(size)
											.getsData());
									entity.setsTime(eventResult
											.getLstWItArraylist().get(size)
											.getsDate());
									entity.setsReid(eventResult
											.getLstWItArraylist().get(size)
											.getsReid());

									ListMoreArrayList.add(entity);
								}
							}

							if (activity.ListViewAdapter == null) {
								activity.ListViewAdapter = new CalendarSportdetailsListAdapter(
										mContext, ListMoreArrayList,
										activity.flag);
							}
							setColInMap(mapColInfo, ListMoreArrayList, table);
							// In day view the rows are still cached and the cursor still advances,
							// but the list shown is empty.
							if (activity.flag == 1 && activity.nowflag == 3) {
								ArrayList<CalendarSportsListMoreEntity> list = new ArrayList<CalendarSportsListMoreEntity>();
								activity.ListViewAdapter
										.setSportInfoList(list);
								activity.ListViewAdapter.notifyDataSetChanged();
							} else {
								activity.ListViewAdapter
										.setSportInfoList(getList(mapColInfo,
												table));
								activity.ListViewAdapter.notifyDataSetChanged();
							}

							if (!ListMoreArrayList.isEmpty()
									&& getsHistId()
									.equals(ListMoreArrayList
											.get(ListMoreArrayList.size() - 1)
											.getsHistId())) {
							}

						}

						@Override
						public void reqFail() {

							DialogUtil.getInstance().closeDialog();

						}
					});
			break;
		case 2:
			SportQCelendarAPI.getInstance(mContext).getCAL_H(apj_datatype,
					apj_data, apj_endTime, hist_id,
					new SportQApiCallBack.CalendarGetTrainProgramListener() {

						@Override
						public void reqSuccess(
								CalendarGetTrainProgramHandler.CalendarGetTrainProgramResult eventResult) {

							// Training rows keep sHistId, which setColInMap compares as an integer
							// to move the cursor forward.
							ArrayList<CalendarSportsListMoreEntity> ListMoreArrayList = new ArrayList<CalendarSportsListMoreEntity>();
							if (eventResult.getArrayList() != null) {
								for (int size = 0; size < eventResult
										.getArrayList().size(); size++) {
									CalendarSportsListMoreEntity entity = new CalendarSportsListMoreEntity();
									entity.setsName(eventResult
											.getArrayList().get(size)
											.getsPTit());
									entity.setsDur(eventResult
											.getArrayList().get(size)
											.getsDur());
									entity.setsCal(eventResult
											.getArrayList().get(size)
											.getsCal());
									entity.setsTime(eventResult
											.getArrayList().get(size)
											.getsTime());
									entity.setsHistId(eventResult
											.getArrayList().get(size)
											.getsHistId());

									ListMoreArrayList.add(entity);
								}
							}

							if (activity.ListViewAdapter == null) {
								activity.ListViewAdapter = new CalendarSportdetailsListAdapter(
										mContext, ListMoreArrayList,
										activity.flag);
							}
							setColInMap(mapColInfo, ListMoreArrayList, table);

							activity.ListViewAdapter
									.setSportInfoList(getList(mapColInfo,
											table));
							activity.ListViewAdapter.notifyDataSetChanged();

							if (!ListMoreArrayList.isEmpty()
									&& getsHistId()
									.equals(ListMoreArrayList
											.get(ListMoreArrayList.size() - 1)
											.getsHistId())) {
							}

						}

						@Override
						public void reqFail() {
							DialogUtil.getInstance().closeDialog();
						}
					});

			break;
		case 3:
			// Walking rows use the same mapping as weight rows.
			SportQCelendarAPI.getInstance(mContext).getCAL_L(apj_datatype,
					apj_data, apj_endTime, "1", hist_id,
					new SportQApiCallBack.CalendarWalkOrWeightListListener() {
						@Override
						public void reqSuccess(
								CalendarWalkOrWeightListHandler.CalendarWalkOrWeightListResult eventResult) {
							ArrayList<CalendarSportsListMoreEntity> ListMoreArrayList = new ArrayList<CalendarSportsListMoreEntity>();
							if (eventResult.getLstWItArraylist() != null) {
								for (int size = 0; size < eventResult
										.getLstWItArraylist().size(); size++) {
									CalendarSportsListMoreEntity entity = new CalendarSportsListMoreEntity();
									entity.setsName(eventResult
											.getLstWItArraylist().get(size)
											.getsData());
									entity.setsTime(eventResult
											.getLstWItArraylist().get(size)
											.getsDate());
									entity.setsReid(eventResult
											.getLstWItArraylist().get(size)
											.getsReid());

									ListMoreArrayList.add(entity);
								}
							}

							if (activity.ListViewAdapter == null) {
								activity.ListViewAdapter = new CalendarSportdetailsListAdapter(
										mContext, ListMoreArrayList,
										activity.flag);
							}
							setColInMap(mapColInfo, ListMoreArrayList, table);
							// Walking day view shows an empty list, the same as weight mode.
							if (activity.flag == 3 && activity.nowflag == 3) {
								ArrayList<CalendarSportsListMoreEntity> list = new ArrayList<CalendarSportsListMoreEntity>();
								activity.ListViewAdapter
										.setSportInfoList(list);
								activity.ListViewAdapter.notifyDataSetChanged();
							} else {
								activity.ListViewAdapter
										.setSportInfoList(getList(mapColInfo,
												table));
								activity.ListViewAdapter.notifyDataSetChanged();
							}
							if (!ListMoreArrayList.isEmpty()
									&& getsHistId()
									.equals(ListMoreArrayList
											.get(ListMoreArrayList.size() - 1)
											.getsHistId())) {
							}

						}

						@Override
						public void reqFail() {

							DialogUtil.getInstance().closeDialog();

						}
					});
			break;
		default:
			break;
		}

	}

	/**
	 * Rebuilds the ordered list of a key by reading "colinfo0" up to "colinfo" + (size−1); a key
	 * with no entry gives an empty list.
	 */
	private ArrayList<CalendarSportsListMoreEntity> getList(
			Map<String, Map<String, CalendarSportsListMoreEntity>> mapList,
			String table) {

		ArrayList<CalendarSportsListMoreEntity> list = new ArrayList<CalendarSportsListMoreEntity>();
		int size = 0;
		Map<String, CalendarSportsListMoreEntity> map = mapList.get(table);
		if (map != null) {
			size = map.size();
		}
		// For example, three stored rows are read back as colinfo0, colinfo1 and colinfo2.
		for (int i = 0; i < size; i++) {
			CalendarSportsListMoreEntity tabEntity = map.get("colinfo" + i);
			list.add(tabEntity);
		}

		return list;
	}

	/**
	 * Appends one page of rows to the cache entry for table, moves the paging cursor, and updates
	 * the load-more state before telling the activity.
	 */
	private void setColInMap(
			Map<String, Map<String, CalendarSportsListMoreEntity>> mapList,
			ArrayList<CalendarSportsListMoreEntity> ListMoreArrayList,
			String table) {
		// Numbering continues from the rows already stored. With 12 stored and 5 new rows, the new
		// keys are colinfo12 to colinfo16, so pages keep their arrival order.
		int mapSize = 0;
		Map<String, CalendarSportsListMoreEntity> map = null;
		if (mapList.get(table) != null && mapList.get(table).size() > 0) {
			mapSize = mapList.get(table).size();
		}

		if (mapList != null) {
			map = mapList.get(table);
			if (map == null) {
				map = new HashMap<String, CalendarSportsListMoreEntity>();
			}
		}
		for (int i = 0; i < ListMoreArrayList.size(); i++) {
			CalendarSportsListMoreEntity entity = ListMoreArrayList.get(i);
			map.put("colinfo" + mapSize, entity);
			// For flag 0 the paging cursor follows sTime, compared with DateUtils.isDateBig4. For
			// every other flag it follows sHistId, compared as integers; weight and walk rows have
			// no sHistId, so it takes the last row's record id (sReid).
			if (activity.flag == 0) {
				if (StringUtils.isNull(getsHistId())) {
					setsHistId(entity.getsTime());
				} else if (DateUtils.isDateBig4(entity.getsTime(),
						getsHistId())) {
					setsHistId(entity.getsTime());
				}
			} else {

				// Here getsHistId returns "0" when no cursor is set, so Integer.valueOf always
				// receives a string. A non-numeric id throws NumberFormatException. For example,
				// with cursor "40", a row with "57" moves it to "57", and a row with "31" leaves
				// it at "40". The sReid branch assigns without comparing, so the last such row in
				// the page wins.
				if (entity != null && entity.getsHistId() != null) {
					if (Integer.valueOf(entity.getsHistId()) > Integer
							.valueOf(getsHistId())) {
						setsHistId(entity.getsHistId());
					}
				} else if (entity != null && entity.getsReid() != null) {
					setsHistId(entity.getsReid());
				}
			}
			mapSize++;
		}
		// Clearing loadMoreFlg requires the caller to set it again before the next page. A page of
		// fewer than 12 rows sets loadMoreColFlg; for example, 7 rows set it, and 12 rows leave it
		// as it was.
		mapList.put(table, map);
		setLoadMoreFlg(false);
		if (ListMoreArrayList.size() < 12) {
			setLoadMoreColFlg(true);
		}
		activity.setLoadLaMore();
	}

	/**
	 * The caller must check isColVaule first, because a missing key gives a null map, and size()
	 * then throws NullPointerException.
	 */
	private ArrayList<CalendarSportsListMoreEntity> getColInMap(
			Map<String, Map<String, CalendarSportsListMoreEntity>> mapList,
			String table) {
		// The new HashMap is replaced at once by the cached map on the next line.
		Map<String, CalendarSportsListMoreEntity> mapEntity = new HashMap<String, CalendarSportsListMoreEntity>();
		mapEntity = mapList.get(table);
		ArrayList<CalendarSportsListMoreEntity> listMoreArrayList = new ArrayList<CalendarSportsListMoreEntity>();
		for (int i = 0; i < mapEntity.size(); i++) {
			listMoreArrayList.add(mapEntity.get("colinfo" + i));
		}
		return listMoreArrayList;
	}

	/**
	 * True only when the key holds at least one row.
	 */
	private boolean isColVaule(
			Map<String, Map<String, CalendarSportsListMoreEntity>> mapList,
			String table) {
		return mapList.get(table) != null && mapList.get(table).size() > 0;
	}

	/**
	 * Converts an all-sports summary into CalendarALLEntity (sRDate, sTFre, lstSFre) and copies
	 * its sport rows into list entities for the adapter. When lstSpt is null, the adapter keeps
	 * its previous list, or is created with null if none existed. The shared rendering then runs
	 * in succUpdateUI.
	 */
	private void allUpdateUI(
			CalendarSeeAllSportsFigureEntity calendarSeeAllSportsFigureEntity) {
		CalendarALLEntity entity = new CalendarALLEntity();
		entity.setsRDate(calendarSeeAllSportsFigureEntity.getsRDate());
		entity.setsTFre(calendarSeeAllSportsFigureEntity.getsTFre());
		entity.setLstSFre(calendarSeeAllSportsFigureEntity.getLstSFre());

		ArrayList<CalendarSportsListMoreEntity> sportInfoList = null;
		if (calendarSeeAllSportsFigureEntity.getLstSpt() != null) {
			sportInfoList = new ArrayList<CalendarSportsListMoreEntity>();
			for (int i = 0; i < calendarSeeAllSportsFigureEntity.getLstSpt()
					.size(); i++) {
				CalendarSportsListMoreEntity entityMore = new CalendarSportsListMoreEntity();
				entityMore.setsPId(calendarSeeAllSportsFigureEntity.getLstSpt()
						.get(i).getsPId());
				entityMore.setsName(calendarSeeAllSportsFigureEntity
						.getLstSpt().get(i).getsName());
				entityMore.setsPType(calendarSeeAllSportsFigureEntity
						.getLstSpt().get(i).getsPType());
				entityMore.setsFalg(calendarSeeAllSportsFigureEntity
						.getLstSpt().get(i).getsFalg());
				entityMore.setsCode(calendarSeeAllSportsFigureEntity
						.getLstSpt().get(i).getsCode());
				entityMore.setsDur(calendarSeeAllSportsFigureEntity
						.getLstSpt().get(i).getsDur());
				entityMore.setsCal(calendarSeeAllSportsFigureEntity
						.getLstSpt().get(i).getsCal());
				entityMore.setsSptNum(calendarSeeAllSportsFigureEntity
						.getLstSpt().get(i).getsSptNum());
				entityMore.setsTime(calendarSeeAllSportsFigureEntity
						.getLstSpt().get(i).getsTime());
				entityMore.setsDis(calendarSeeAllSportsFigureEntity
						.getLstSpt().get(i).getsDis());
				entityMore.setsDCome(calendarSeeAllSportsFigureEntity
						.getLstSpt().get(i).getsDCome());
				sportInfoList.add(entityMore);
			}
		}
		if (activity.ListViewAdapter == null) {
			activity.ListViewAdapter = new CalendarSportdetailsListAdapter(
					mContext, sportInfoList, activity.flag);
		}
		if (sportInfoList != null) {
			activity.ListViewAdapter.setSportInfoList(sportInfoList);
			activity.ListViewAdapter.notifyDataSetChanged();
		}
		succUpdateUI(entity);

	}

	/**
	 * Weight-mode conversion. In day view (nowflag 3) every row is skipped, so the list is empty
	 * but non-null, and the adapter is cleared rather than left as it was.
	 */
	private void weithUpdateUI(
			CalendarWalkDataFigureEntity calendarWalkDataFigureEntity) {
		CalendarALLEntity entity = new CalendarALLEntity();
		entity.setsRDate(calendarWalkDataFigureEntity.getsRDate());
		entity.setsStep(calendarWalkDataFigureEntity.getsStep());
		entity.setsMCWei(calendarWalkDataFigureEntity.getsMCWei());
		entity.setLstWC(calendarWalkDataFigureEntity.getLstWC());
		entity.setLstWIt(calendarWalkDataFigureEntity.getLstWIt());

		ArrayList<CalendarSportsListMoreEntity> sportInfoList = null;
		if (calendarWalkDataFigureEntity.getLstWIt() != null) {
			sportInfoList = new ArrayList<CalendarSportsListMoreEntity>();
			for (int i = 0; i < calendarWalkDataFigureEntity.getLstWIt().size(); i++) {
				if (activity.nowflag != 3) {
					CalendarSportsListMoreEntity entityMore = new CalendarSportsListMoreEntity();
					entityMore.setsTime(entity.getLstWIt().get(i).getsDate());
					entityMore.setsName(entity.getLstWIt().get(i).getsData());
					sportInfoList.add(entityMore);
				}

			}
		}

		if (activity.ListViewAdapter == null) {
			activity.ListViewAdapter = new CalendarSportdetailsListAdapter(
					mContext, sportInfoList, activity.flag);
		}
		if (sportInfoList != null) {
			activity.ListViewAdapter.setSportInfoList(sportInfoList);
			activity.ListViewAdapter.notifyDataSetChanged();

		}
		succUpdateUI(entity);
	}

	/**
	 * Training-mode conversion in two passes. It first copies lstSpt into CalendarSportsListEntity
	 * rows stored on the entity, then builds the adapter rows from that stored copy. When lstSpt
	 * is null, neither list is built and the adapter keeps its previous content.
	 */
	private void sportUpdateUI(
			CalendarViewTrainingFigureEntity calendarViewTrainingFigureEntity) {
		CalendarALLEntity entity = new CalendarALLEntity();
		entity.setsRDate(calendarViewTrainingFigureEntity.getsRDate());
		entity.setsTFre(calendarViewTrainingFigureEntity.getsTFre());
		entity.setLstSFre(calendarViewTrainingFigureEntity.getLstSFre());

		ArrayList<CalendarSportsListEntity> getLstSpt = new ArrayList<CalendarSportsListEntity>();
		if (calendarViewTrainingFigureEntity.getLstSpt() != null) {
			for (int i = 0; i < calendarViewTrainingFigureEntity.getLstSpt()
					.size(); i++) {
				CalendarSportsListEntity entity1 = new CalendarSportsListEntity();
				entity1.setsPId(calendarViewTrainingFigureEntity.getLstSpt()
						.get(i).getsPId());
				entity1.setsPTit(calendarViewTrainingFigureEntity.getLstSpt()
						.get(i).getsPTit());
				entity1.setsPType(calendarViewTrainingFigureEntity
						.getLstSpt().get(i).getsPType());
				entity1.setsHistId(calendarViewTrainingFigureEntity.getLstSpt()
						.get(i).getsHistId());
				entity1.setsDur(calendarViewTrainingFigureEntity.getLstSpt()
						.get(i).getsDur());
				entity1.setsCal(calendarViewTrainingFigureEntity.getLstSpt()
						.get(i).getsCal());
				entity1.setsTime(calendarViewTrainingFigureEntity.getLstSpt()
						.get(i).getsTime());
				getLstSpt.add(entity1);

			}
			entity.setLstSpt(getLstSpt);
		}

		ArrayList<CalendarSportsListMoreEntity> sportInfoList = null;
		if (calendarViewTrainingFigureEntity.getLstSpt() != null) {
			sportInfoList = new ArrayList<CalendarSportsListMoreEntity>();
			for (int i = 0; i < calendarViewTrainingFigureEntity.getLstSpt()
					.size(); i++) {
				CalendarSportsListMoreEntity entityMore = new CalendarSportsListMoreEntity();
				entityMore.setsTime(entity.getLstSpt().get(i).getsTime());
				entityMore.setsName(entity.getLstSpt().get(i).getsPTit());
				entityMore.setsDur(entity.getLstSpt().get(i).getsDur());
				entityMore.setsCal(entity.getLstSpt().get(i).getsCal());
				sportInfoList.add(entityMore);
			}
		}
		if (activity.ListViewAdapter == null) {
			activity.ListViewAdapter = new CalendarSportdetailsListAdapter(
					mContext, sportInfoList, activity.flag);
		}
		if (sportInfoList != null) {
			activity.ListViewAdapter.setSportInfoList(sportInfoList);
			activity.ListViewAdapter.notifyDataSetChanged();

		}
		succUpdateUI(entity);
	}

	/**
	 * Walking-mode conversion. Unlike weight mode, it builds every row first and then swaps in an
	 * empty list for day view, so the result on screen is the same.
	 */
	private void walkUpdateUI(
			CalendarWalkDataFigureEntity calendarWalkDataFigureEntity) {
		CalendarALLEntity entity = new CalendarALLEntity();
		entity.setsRDate(calendarWalkDataFigureEntity.getsRDate());
		entity.setsStep(calendarWalkDataFigureEntity.getsStep());
		entity.setsMCWei(calendarWalkDataFigureEntity.getsMCWei());
		entity.setLstWC(calendarWalkDataFigureEntity.getLstWC());
		entity.setLstWIt(calendarWalkDataFigureEntity.getLstWIt());

		ArrayList<CalendarSportsListMoreEntity> sportInfoList = null;
		if (calendarWalkDataFigureEntity.getLstWIt() != null) {
			sportInfoList = new ArrayList<CalendarSportsListMoreEntity>();
			for (int i = 0; i < calendarWalkDataFigureEntity.getLstWIt().size(); i++) {
				CalendarSportsListMoreEntity entityMore = new CalendarSportsListMoreEntity();
				entityMore.setsTime(entity.getLstWIt().get(i).getsDate());
				entityMore.setsName(entity.getLstWIt().get(i).getsData());
				sportInfoList.add(entityMore);
			}
		}

		if (activity.ListViewAdapter == null) {
			activity.ListViewAdapter = new CalendarSportdetailsListAdapter(
					mContext, sportInfoList, activity.flag);
		}
		if (sportInfoList != null) {
			if (activity.nowflag != 3) {
				activity.ListViewAdapter.setSportInfoList(sportInfoList);
				activity.ListViewAdapter.notifyDataSetChanged();

			} else {
				sportInfoList = new ArrayList<CalendarSportsListMoreEntity>();
				activity.ListViewAdapter.setSportInfoList(sportInfoList);
				activity.ListViewAdapter.notifyDataSetChanged();
			}

		}
		succUpdateUI(entity);
	}

	/**
	 * For every mode except 0, an empty cursor is replaced by "0" and kept in the field. Mode 0
	 * keeps it empty, because its cursor is a time string compared by DateUtils.isDateBig4.
	 */
	public String getsHistId() {

		if (activity.flag != 0 && StringUtils.isNull(sHistId)) {
			sHistId = "0";
		}

		return sHistId;
	}

	public void setsHistId(String sHistId) {
		this.sHistId = sHistId;
	}

	/**
	 * Must be true for a load-more request to be sent, and it is reset to false each time
	 * setColInMap stores a page.
	 */
	public boolean isLoadMoreFlg() {
		return loadMoreFlg;
	}

	public void setLoadMoreFlg(boolean loadMoreFlg) {
		this.loadMoreFlg = loadMoreFlg;
	}

	/**
	 * Becomes true once a page arrives with fewer than 12 rows, and nothing in this class sets it
	 * back to false.
	 */
	public boolean isLoadMoreColFlg() {
		return loadMoreColFlg;
	}

	public void setLoadMoreColFlg(boolean loadMoreColFlg) {
		this.loadMoreColFlg = loadMoreColFlg;
	}
}
