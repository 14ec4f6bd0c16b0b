/*
 * Builds the rows of a scrolling sport calendar from a SptDataRecEntity, one row per day plus a
 * placeholder row for months with no days. The constructor runs setList, then convertSptData, then
 * sortDate, and these fill dataList, the shared row list that getCount, getView and every lookup
 * method read. getView draws each row's date, month header and loading spinner, and
 * showCalendarDetails adds one inflated detail view per record of that day. convertSptData01 later
 * puts rows for more months at the front of dataList and refreshes the list. The lookup methods
 * map a month or date string to a row index.
 */
package com.syrotor.activitys.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.new_main.NewSptInfoActivity;
import com.syrotor.db.SnsDictDB;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.model.entity.SnsDictEntity;
import com.syrotor.model.entity.SportDataRecordEntity;
import com.syrotor.model.entity.SportsCalendarEntity;
import com.syrotor.model.entity.SptDataRecEntity;
import com.syrotor.model.entity.UserContinuousSportDateEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;

/**
 * List adapter whose rows are SportsCalendarEntity items; a row's strYm is set only on the first
 * row of each month, and getView and the lookup methods rely on that to find month boundaries.
 */
public class SportsCalendarAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Rows shown by the list; stays null when the entity is null or has no day list, so getCount
	 * returns 0 and the other lookups take their empty branches.
	 */
	private ArrayList<SportsCalendarEntity> dataList;
	private String strToday;
	/**
	 * Record groups in reversed order after setList; convertSptData and convertSptData01 read the
	 * first record of the first and last groups to find the month range.
	 */
	private ArrayList<ArrayList<SportDataRecordEntity>> list;
	private Context context;
	/**
	 * dayList holds per-month day lists, walked from its last index down; courseList holds extra
	 * course days per month, merged in by addCourseDate.
	 */
	private ArrayList<UserContinuousSportDateEntity> dayList, courseList;
	/**
	 * 数据库取数据
	 */
	private SnsDictDB dictDB;
	private SptDataRecEntity entity;
	/**
	 * When "1", convertSptData and convertSptData01 skip months until they reach the first loaded
	 * month, and getView shows the spinner on row 0.
	 */
	private String strHasNext = null;
	/**
	 * Compared with "celendarFragment" to decide whether clicks send collection events and which
	 * jumpCommentFlg value goes to the detail screen.
	 */
	private String IntoFrom;

	/**
	 * The steps run in a fixed order. setList reverses the record list, convertSptData reads its
	 * first record to find the starting month, and sortDate orders the result. dataList and
	 * strToday are set only when the entity is non-null and its day list is non-empty. getView
	 * relies on both.
	 */
	public SportsCalendarAdapter(Context context, SptDataRecEntity mEntity,
			String IntoFrom) {
		this.context = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dictDB = new SnsDictDB(context);
		this.entity = mEntity;
		this.IntoFrom = IntoFrom;
		if (this.entity != null) {
			strHasNext = entity.getStrHasNext();
			dayList = entity.getDayList();
			courseList = entity.getCourseList();
			setList(entity.getList());
			this.convertSptData();
			sortDate();
			strToday = DateUtils.getCurrentDate();
		}
	}

	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	/**
	 * Returns the position itself, not the row entity; callers read rows through getDataList.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Recycles the row view through ViewHolder, so every branch below must set visibility and
	 * colors explicitly, or values from an earlier row would remain on screen.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.sportscalendar_item, null);
			holder.day_textview = (TextView) convertView
					.findViewById(R.id.day_textview);
			holder.week_textview = (TextView) convertView
					.findViewById(R.id.week_textview);
			holder.date_detaile_layout = (LinearLayout) convertView
					.findViewById(R.id.date_detaile_layout);
			holder.month_hint_layout = (RelativeLayout) convertView
					.findViewById(R.id.month_hint_layout);
			holder.month_hint = (TextView) convertView
					.findViewById(R.id.month_hint);
			holder.date_layout = (RelativeLayout) convertView
					.findViewById(R.id.date_layout);
			holder.loader_icon = (ProgressWheel) convertView
					.findViewById(R.id.loader_icon);
			holder.loader_layout = (RelativeLayout) convertView
					.findViewById(R.id.loader_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Any exception, such as a malformed date string, is caught and logged, and the recycled
		// view is returned partly updated.
		try {
			SportsCalendarEntity entity = dataList.get(position);
			final ArrayList<SportDataRecordEntity> dItemList = entity
					.getDataList();
			String strDate = entity.getStrYMD();

			// A row with a date and at least one record gets the day number, weekday and
			// today-styling; a placeholder row with no records hides both date layouts in the else
			// branch.
			if (!StringUtils.isNull(strDate)
					&& (dItemList != null && dItemList.size() > 0)) {
				// The date is expected as year-month-day; dateList[2] is the day shown, and all
				// three parts are passed to DateUtils.calculateWeek.
				String[] dateList = strDate.split("-");
				if (dateList.length > 2) {
					holder.day_textview.setText(dateList[2].trim());
					/**
					 * 得到日期的星期数
					 */
					String strWeeks = DateUtils.calculateWeek(dateList[0],
							dateList[1], dateList[2]);
					holder.week_textview.setText(strWeeks);
					holder.date_layout.setVisibility(View.VISIBLE);
					holder.date_detaile_layout.setVisibility(View.VISIBLE);
					/**
					 * 设置日期的颜色（今天加粗）
					 */
					String strToDay = DateUtils.getCurrentDate();
					TextPaint tp = holder.day_textview.getPaint();
					TextPaint tp01 = holder.week_textview.getPaint();
					// Today's row gets fake bold and the text_color_s color on both text views;
					// other rows reset to non-bold and text_color_sg, which is needed because the
					// paint belongs to a recycled view.
					if (strToDay.equals(strDate)) {
						tp.setFakeBoldText(true);
						holder.day_textview
								.setTextColor(context.getResources().getColor(
										R.color.text_color_s));
						tp01.setFakeBoldText(true);
						holder.week_textview
								.setTextColor(context.getResources().getColor(
										R.color.text_color_s));
					} else {
						tp.setFakeBoldText(false);
						holder.day_textview
								.setTextColor(context.getResources().getColor(
										R.color.text_color_sg));
						tp01.setFakeBoldText(false);
						holder.week_textview
								.setTextColor(context.getResources().getColor(
										R.color.text_color_sg));
					}
				}
			} else {
				// 部分日期是否显示
				if (dItemList != null && dItemList.size() > 0) {

				} else {
					holder.date_layout.setVisibility(View.GONE);
					holder.date_detaile_layout.setVisibility(View.GONE);
				}
			}

			// Only the first row of a month carries strYm, so only that row shows the month
			// header.
			if (!StringUtils.isNull(entity.getStrYm())) {
				// 月份提示框
				holder.month_hint_layout.setVisibility(View.VISIBLE);
				String[] spList = entity.getStrYm().split("-");
				// If the current date string contains the row's year, only the month is shown,
				// otherwise the year is prefixed; Integer.valueOf drops a leading zero, so a month
				// part of 07 is shown as 7月.
				if (strToday.contains(spList[0])) {
					String strMonthHint = Integer.valueOf(spList[1]) + "月";
					holder.month_hint.setText(strMonthHint);
				} else {
					String strMonthHint = spList[0] + "年"
							+ Integer.valueOf(spList[1]) + "月";
					holder.month_hint.setText(strMonthHint);
				}
			} else {
				holder.month_hint_layout.setVisibility(View.GONE);
			}

			// Counts dayList entries from the end back to the one whose month matches this row and
			// stores the count as the header's tag; with five entries and a match at index 3 the
			// tag is 2, and with no match it equals dayList.size().
			if (dayList != null && !dayList.isEmpty()) {
				int monIndex = 0;
				strDate = strDate.split("-")[0] + "-" + strDate.split("-")[1];
				for (int i = (dayList.size() - 1); i >= 0; i--) {
					UserContinuousSportDateEntity entity01 = dayList.get(i);
					String sMon = entity01.getStrYm().split("-")[0] + "-"
							+ entity01.getStrYm().split("-")[1];
					monIndex++;
					if (sMon.equals(strDate)) {
						break;
					}
				}
				holder.month_hint_layout.setTag(monIndex);
			}
			// The spinner shows only on row 0, and only while more data can load and the network
			// is available; stopSpinning in the other branch keeps a recycled view from spinning
			// on later rows.
			if ((position == 0) && "1".equals(strHasNext)
					&& OtherToolsUtil.checkNetwork()) {
				holder.loader_layout.setVisibility(View.VISIBLE);
				holder.loader_icon.spin();
				holder.loader_icon.setVisibility(View.VISIBLE);
			} else {
				holder.loader_icon.stopSpinning();
				holder.loader_icon.setVisibility(View.GONE);
				holder.loader_layout.setVisibility(View.GONE);
			}
			// 设置最底部的 paddingBottom
			setLastViewPadding(position, convertView);
			// 数据详情
			showCalendarDetails(position, holder, dItemList);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return convertView;
	}

	/**
	 * 数据详情
	 * 
	 * @param position
	 * @param holder
	 * @param mList
	 */
	private void showCalendarDetails(final int position, ViewHolder holder,
			ArrayList<SportDataRecordEntity> mList) {
		// Clears the detail views left from the recycled row before adding one inflated view per
		// record of this day.
		holder.date_detaile_layout.removeAllViews();
		if (mList != null && !mList.isEmpty()) {
			for (final SportDataRecordEntity mEntity : mList) {
				View itemView = mInflater.inflate(
						R.layout.sportscalendar_details, null);
				TextView sport_time = (TextView) itemView
						.findViewById(R.id.sport_time);
				ImageView sport_icon = (ImageView) itemView
						.findViewById(R.id.sport_icon);
				TextView sport_name = (TextView) itemView
						.findViewById(R.id.sport_name);
				TextView details_hint = (TextView) itemView
						.findViewById(R.id.details_hint);
				TextView details_arrow = (TextView) itemView
						.findViewById(R.id.details_arrow);
				TextView sport_data_hint = (TextView) itemView
						.findViewById(R.id.sport_data_hint);
				TextView data_sources_hint = (TextView) itemView
						.findViewById(R.id.data_sources_hint);
				TextView data_sources_name = (TextView) itemView
						.findViewById(R.id.data_sources_name);
				RelativeLayout sport_data_layout = (RelativeLayout) itemView
						.findViewById(R.id.sport_data_layout);

				TextView details_arrow_no_data = (TextView) itemView
						.findViewById(R.id.details_arrow_no_data);
				TextView details_hint_no_data = (TextView) itemView
						.findViewById(R.id.details_hint_no_data);
				int index = mList.indexOf(mEntity);
				View line = itemView.findViewById(R.id.line);
				if (index == (mList.size() - 1)) {
					line.setVisibility(View.VISIBLE);
				} else {
					line.setVisibility(View.VISIBLE);
				}
				String strSptTp = mEntity.getStrSptTp();
				final String strDist = mEntity.getStrDist();
				Bitmap temBitmap;
				String strTitleName;
				// For records whose strDist is not "1", the icon asset name comes from the sport
				// type code with each "B" replaced by "cah_b", so B012 loads
				// sportqtype_l/cah_b012.png, and B028 and B029 share B049's icon; records with
				// strDist "1" use the fixed B049 icon and their plan title.
				if (!"1".equals(strDist)) {
					if (strSptTp.equals("B028") || strSptTp.equals("B029")) {
						strSptTp = "B049";
					}
					String strIconName = strSptTp.replace("B", "cah_b");
					temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype_l/"
							+ strIconName + ".png", context);
					strTitleName = strSptTp;
				} else {
					temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype_l/cah_b049.png",
							context);
					strTitleName = mEntity.getStrPlanTitle();
				}
				sport_icon.setImageBitmap(temBitmap);
				// 数据详情
				String strSptAct = mEntity.getStrNoday();
				// 设置运动、训练的名字
				sport_name
						.setTypeface(SportQApplication.getInstance().getFontFace());
				// The type code is looked up in the dictionary database for a display name, with
				// 训练 as the fallback when no entry exists; plan records show their title directly.
				SnsDictEntity snsEntity = dictDB
						.getsnsDictEntiyBySCode(strTitleName);
				String strName;
				if (!"1".equals(strDist)) {
					if (snsEntity == null) {
						strName = "训练";
					} else {
						strName = snsEntity.getsName();
					}
				} else {
					strName = strTitleName;
				}
				sport_name.setText(strName);
				TextView arrow_hint = (TextView) itemView
						.findViewById(R.id.arrow_hint);
				String strArrowHint;
				// The arrow glyph and the progress text appear only when the record has a strNoday
				// value; getsSin of "1" ends the text with 次, any other value with 天.
				if (!StringUtils.isNull(strSptAct)) {
					strArrowHint = String.valueOf(SportQApplication.charArry[23]);
					arrow_hint
					.setTypeface(SportQApplication.getInstance().getFontFace());
					arrow_hint.setText(strArrowHint);
				} else {
					strArrowHint = "";
					arrow_hint.setText(strArrowHint);
				}

				TextView train_pro_hint = (TextView) itemView
						.findViewById(R.id.train_pro_hint);
				String strProHint;
				if (!StringUtils.isNull(strSptAct)) {
					String strGrpType = mEntity.getsSin();
					strProHint = "完成第" + strSptAct
							+ ("1".equals(strGrpType) ? "次" : "天");
				} else {
					strProHint = "";
				}
				train_pro_hint.setText(strProHint);

				// 运动、训练的时间
				String strPubTime = mEntity.getsTime().replace("T", " ");
				strPubTime = DateUtils.formatTime01(strPubTime);
				if (!StringUtils.isNull(strPubTime)) {
					sport_time.setText(strPubTime);
				} else {
					sport_time.setText("");
				}
				// 运动数据
				if (!StringUtils.isNull(mEntity.getStrSptCst())
						&& !StringUtils.isNull(mEntity.getStrSptCal())) {
					sport_data_layout.setVisibility(View.VISIBLE);
					String strData = OtherToolsUtil.changeData(
							Integer.valueOf(mEntity.getStrSptCst()),
							mEntity.getStrDistance(), mEntity.getStrStat(),
							(int) Float.parseFloat(mEntity.getStrSptCal()));
					if (!StringUtils.isNull(strData)) {
						sport_data_hint
						.setTypeface(SportQApplication.getInstance().getFontFace());
						sport_data_hint.setText(strData);
					} else {
						sport_data_layout.setVisibility(View.GONE);
						sport_data_hint.setText("");
					}
				} else {
					sport_data_layout.setVisibility(View.GONE);
					sport_data_hint.setText("");
				}

				String strDetailsHint = String
						.valueOf(SportQApplication.charArry[23]);
					details_arrow
					.setTypeface(SportQApplication.getInstance().getFontFace());
					details_arrow.setText(strDetailsHint);
				details_hint.setText("详情");

				// For plan records, status "2" uses the highlight color; otherwise
				// DateUtils.compareDate05 against today picks between graying the text and
				// removing 完成 from the progress hint, or switching to the gray icon and clearing
				// the hint.
				if ("1".equals(strDist)) {
					String strStatus = mEntity.getStrStat();
					if ("2".equals(strStatus)) {
						sport_name.setTextColor(context.getResources().getColor(
								R.color.text_color_s));
						arrow_hint.setTextColor(context.getResources().getColor(
								R.color.text_color_s));
					} else {
						String strDate = mEntity.getStrDate();
						String strCurDate = DateUtils.getCurrentDate();
						if (DateUtils.compareDate05(strDate, strCurDate)) {
							sport_name.setTextColor(context.getResources()
									.getColor(R.color.text_color_g));
							arrow_hint.setTextColor(context.getResources()
									.getColor(R.color.text_color_g));
							String strHint = train_pro_hint.getText().toString();
							if (strHint.contains("完成")) {
								strHint = strHint.replace("完成", "");
							}
							train_pro_hint.setText(strHint);
						} else {
							sport_name.setTextColor(context.getResources()
									.getColor(R.color.text_color_g));
							arrow_hint.setTextColor(context.getResources()
									.getColor(R.color.text_color_g));
							temBitmap = ImageUtils.getImageFromAssetsFile(
									"sportqtype_g/can_b049.png", context);
							sport_icon.setImageBitmap(temBitmap);
							train_pro_hint.setText("");
						}
					}
				} else {
					sport_name.setTextColor(context.getResources().getColor(
							R.color.black));
					arrow_hint.setTextColor(context.getResources().getColor(R.color.black));
				}
				// When there is no sport id, and the record is a plan record or has no day-sport
				// id, the regular detail hint and arrow are set INVISIBLE, which keeps their
				// space, and the no-data variants are hidden.
				if (("1".equals(strDist) || StringUtils.isNull(mEntity
						.getSDaySptId()))
						&& StringUtils.isNull(mEntity.getsSptId())) {
					details_hint.setVisibility(View.INVISIBLE);
					details_arrow.setVisibility(View.INVISIBLE);
					if (StringUtils.isNull(sport_data_hint.getText().toString())) {
						sport_data_layout.setVisibility(View.GONE);
					}
					details_arrow_no_data.setVisibility(View.GONE);
					details_hint_no_data.setVisibility(View.GONE);
				} else {
					// With ids present but no sport data text, the data row is hidden and the
					// no-data detail hint is shown in its place; otherwise the regular detail hint
					// and the data row are shown.
					String strSptData = sport_data_hint.getText().toString();
					if (StringUtils.isNull(strSptData)) {
						sport_data_layout.setVisibility(View.GONE);
						details_arrow_no_data
								.setTypeface(SportQApplication.getInstance()
										.getFontFace());
						details_arrow_no_data.setText(strDetailsHint);
						details_arrow_no_data.setVisibility(View.VISIBLE);
						details_hint_no_data.setText("详情");
						details_hint_no_data.setVisibility(View.VISIBLE);
					} else {
						details_hint.setVisibility(View.VISIBLE);
						details_arrow.setVisibility(View.VISIBLE);
						sport_data_layout.setVisibility(View.VISIBLE);
						details_arrow_no_data.setVisibility(View.GONE);
						details_hint_no_data.setVisibility(View.GONE);
					}
				}
				// Source codes 3, 5, 6 and 11 each set their own color, glyph from
				// SportQApplication.charArry and name text; any other code hides both views with
				// INVISIBLE.
				String strDataSrc = mEntity.getStrDataSrc();
				data_sources_hint
					.setTypeface(SportQApplication.getInstance().getFontFace());
				data_sources_hint.setVisibility(View.VISIBLE);
				data_sources_name.setVisibility(View.VISIBLE);
				if ("3".equals(strDataSrc)) {
					data_sources_hint.setTextColor(context.getResources().getColor(
							R.color.gudong));
					data_sources_hint
							.setText(String.valueOf(SportQApplication.charArry[75]));
					data_sources_name.setText("咕咚");
				} else if ("5".equals(strDataSrc)) {
					data_sources_hint.setTextColor(context.getResources().getColor(
							R.color.strava));
					data_sources_hint
							.setText(String.valueOf(SportQApplication.charArry[92]));
					data_sources_name.setText("Strava");
				} else if ("6".equals(strDataSrc)) {
					data_sources_hint.setTextColor(context.getResources().getColor(
							R.color.runkeeper));
					data_sources_hint
							.setText(String.valueOf(SportQApplication.charArry[93]));
					data_sources_name.setText("RunKeeper");
				} else if ("11".equals(strDataSrc)) {
					data_sources_hint.setTextColor(context.getResources().getColor(
							R.color.garmin));
					data_sources_hint
							.setText(String.valueOf(SportQApplication.charArry[124]));
					data_sources_name.setText("Garmim");
				} else {
					data_sources_hint.setVisibility(View.INVISIBLE);
					data_sources_name.setVisibility(View.INVISIBLE);
				}

				// Records with strDist "2" get no click listeners; for the others, a tap on the
				// row and a tap on the name both route plan records to jumpTrainAction, with type
				// "0" from the row and "1" from the name, and all other records to
				// jumpSportDetailsAction.
				if (!"2".equals(strDist)) {
					itemView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (!"1".equals(strDist)) {
								jumpSportDetailsAction(mEntity, position);
							} else {
								jumpTrainAction(mEntity, "0");
							}
						}
					});
					sport_name.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if ("1".equals(strDist)) {
								jumpTrainAction(mEntity, "1");
							} else {
								jumpSportDetailsAction(mEntity, position);
							}
						}
					});
				}

				holder.date_detaile_layout.addView(itemView);
			}
		}
	}

	/**
	 * Caches the row's child views in the view's tag so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		private TextView day_textview;
		private TextView week_textview;
		private LinearLayout date_detaile_layout;
		private RelativeLayout month_hint_layout;
		private TextView month_hint;
		private RelativeLayout date_layout;
		private ProgressWheel loader_icon;
		private RelativeLayout loader_layout;
	}

	/**
	 * Returns the adapter's own list, not a copy; changes made by the caller show in the next
	 * getView.
	 */
	public ArrayList<SportsCalendarEntity> getDataList() {
		return dataList;
	}

	/**
	 * 跳转到运动详情
	 * 
	 * @param mEntity
	 * @param position
	 */
	private void jumpSportDetailsAction(SportDataRecordEntity mEntity,
			int position) {
		// Runs only when the record has a day-sport id and CheckClickUtil's shared flag is clear;
		// it sets the flag so further taps are ignored while the flag stays set.
		if (!StringUtils.isNull(mEntity.getSDaySptId())
				&& !CheckClickUtil.getInstance().clickFLg) {
			CheckClickUtil.getInstance().clickFLg = true;
			if ("celendarFragment".equals(IntoFrom)) {
				// 用户点击日历入口的收集
				InformationCollectionUtils.readyStrToCollent01("p.c.cal", "4",
						"2", mEntity.getSDaySptId(), "s.p.cal.lst");
			}
			Intent intent = new Intent(context, NewSptInfoActivity.class);
			intent.putExtra("com.sportq.position", position);
			intent.putExtra("com.sportq.sptId", mEntity.getSDaySptId());
			if ("celendarFragment".equals(IntoFrom)) {
				intent.putExtra("jumpCommentFlg", "celendarFragment");
			} else {
				intent.putExtra("jumpCommentFlg", "mainJump");
			}
			((Activity) context).startActivityForResult(intent, 16);
			((Activity) context).overridePendingTransition(R.anim.left_in,
					R.anim.left_out);
		}
	}

	/**
	 * Collection events are sent only when the adapter came from the calendar entry, while
	 * jumpTrainLayout runs in every case with the plan id, type and sport id.
	 */
	private void jumpTrainAction(SportDataRecordEntity mEntity, String strType) {
		if ("celendarFragment".equals(IntoFrom)) {
			if ("celendarFragment".equals(IntoFrom)) {
				String strId;
				// The collected id is the plan id when the record has no sport id or the name was
				// tapped (type "1"), and the sport id otherwise; the event's third argument is "2"
				// when a sport id exists and "1" when not.
				if (StringUtils.isNull(mEntity.getsSptId())
						|| "1".equals(strType)) {
					strId = mEntity.getStrPId();
				} else {
					strId = mEntity.getsSptId();
				}
				if (!StringUtils.isNull(mEntity.getsSptId())) {
					// 用户点击日历入口的收集
					InformationCollectionUtils.readyStrToCollent01("p.c.cal",
							"4", "2", strId, "s.p.cal.lst");
				} else {
					// 用户点击日历入口的收集
					InformationCollectionUtils.readyStrToCollent01("p.c.cal",
							"4", "1", strId, "s.p.cal.lst");
				}
				if ("1".equals(mEntity.getsSin())) {
					InformationCollectionUtils.readyStrToCollent01("p.c.plan",
							"1", "1", strId, "", "s.p.cal.lst");
				} else if ("0".equals(mEntity.getsSin())) {
					InformationCollectionUtils.readyStrToCollent01("p.c.plan",
							"0", "1", strId, "s.p.cal.lst");
				}
			}
		}
		OtherToolsUtil.jumpTrainLayout(context, mEntity.getStrPId(), strType,
				mEntity.getsSptId(), "", IntoFrom);
	}

	/*
	 * 获取当前行与指定月份的联动关系
	 */
	public int getStrLinkageIndex(String strMonth) {
		int linkAgeIndex = -1;
		if ((dataList != null && !dataList.isEmpty())) {
			for (int i = 0; i < dataList.size(); i++) {
				String strDate = dataList.get(i).getStrYMD();
				strDate = strDate.split("-")[0] + "-"
						+ strDate.split("-")[1];
				linkAgeIndex++;
				if (strMonth.equals(strDate)) {
					break;
				}
			}
		} else {
			linkAgeIndex = 0;
		}
		return linkAgeIndex;
	}

	/**
	 * 转换有数据成的数据源
	 */
	public void convertSptData() {
		if (dayList != null && !dayList.isEmpty()) {
			dataList = new ArrayList<SportsCalendarEntity>();
			boolean setDataFlg = false;
			String strLastMonth = null;
			if (list != null && !list.isEmpty()) {
				// After setList reversed the groups, the first record of the first group gives the
				// year-month where rows start when strHasNext is "1"; earlier-walked months are
				// skipped until that month is reached.
				strLastMonth = list.get(0).get(0).getStrDate();
				strLastMonth = strLastMonth.split("-")[0] + "-"
						+ strLastMonth.split("-")[1];
			}
			for (int i = (dayList.size() - 1); i >= 0; i--) {
				String strMonth = dayList.get(i).getStrYm();
				if ("1".equals(strHasNext)) {
					if (!strMonth.equals(strLastMonth) && !setDataFlg) {
						continue;
					} else {
						setDataFlg = true;
					}
				}
				ArrayList<ArrayList<String>> ucList = dayList.get(i)
						.getLstCntDay();
				/**
				 * 检查当前月份是否有课程数据
				 */
				boolean checkCurCourseFlg = checkCurMonCourseDate(strMonth);
				// A month with day lists or course days yields one row per day, and the first of
				// them carries strYm for the month header; a month with neither yields a single
				// placeholder row dated day 01 with no records.
				if ((ucList != null && !ucList.isEmpty())
						|| checkCurCourseFlg) {
					if (ucList == null) {
						ucList = new ArrayList<ArrayList<String>>();
					}
					if (checkCurCourseFlg) {
						addCourseDate(strMonth, ucList);
					}
					boolean setFlg = false;
					for (ArrayList<String> sList : ucList) {
						for (int j = 0; j < sList.size(); j++) {
							SportsCalendarEntity scEntity = new SportsCalendarEntity();
							ArrayList<SportDataRecordEntity> dItemList = new ArrayList<SportDataRecordEntity>();
							ArrayList<SportDataRecordEntity> childList = new ArrayList<SportDataRecordEntity>();
							// Row dates are built by joining the month and the day string, so
							// record dates must use the same form for the equality match to attach
							// them.
							String strDate = strMonth + "-" + sList.get(j);
							if (!setFlg) {
								setFlg = true;
								scEntity.setStrYm(strDate);
							}
							scEntity.setStrYMD(strDate);
							for (ArrayList<SportDataRecordEntity> srList : list) {
								for (SportDataRecordEntity srEntity : srList) {
									if (strDate.equals(srEntity.getStrDate())) {
										childList.add(srEntity);
									}
								}
							}
							dItemList.addAll(childList);
							scEntity.setDataList(dItemList);

							dataList.add(scEntity);
						}
					}
				} else {
					SportsCalendarEntity scEntity = new SportsCalendarEntity();
					scEntity.setStrYm(strMonth + "-01");
					scEntity.setStrYMD(strMonth + "-01");
					dataList.add(scEntity);
				}
			}
		}
	}

	/**
	 * Insertion ordering: each row goes before the first already placed row for which
	 * DateUtils.compareDate05(row, placed) is true, or at the front if none is, and the result is
	 * then reversed into dataList. If an exception is thrown, it is logged, and dataList keeps its
	 * unsorted order.
	 */
	private void sortDate() {
		try {
			if (dataList != null && !dataList.isEmpty()) {
				ArrayList<SportsCalendarEntity> itemList = new ArrayList<SportsCalendarEntity>();
				for (int i = 0; i < dataList.size(); i++) {
					if (itemList.size() != 0) {
						String strYMD = dataList.get(i).getStrYMD();
						boolean setFlg = true;
						for (int j = 0; j < itemList.size(); j++) {
							String strYMD01 = itemList.get(j).getStrYMD();
							if (DateUtils.compareDate05(strYMD, strYMD01)) {
								itemList.add(j, dataList.get(i));
								setFlg = false;
								break;
							}
						}
						if (setFlg) {
							itemList.add(0, dataList.get(i));
						}
					} else {
						itemList.add(dataList.get(i));
					}
				}
				ArrayList<SportsCalendarEntity> itemList01 = new ArrayList<SportsCalendarEntity>();
				for (int i = (itemList.size() - 1); i >= 0; i--) {
					itemList01.add(itemList.get(i));
				}
				dataList.clear();
				dataList.addAll(itemList01);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 添加推荐日期
	 * 
	 * @param strMonth
	 * @param ucList
	 */
	private void addCourseDate(String strMonth,
			ArrayList<ArrayList<String>> ucList) {
		// Finds the course days for strMonth, removes any day already in one of ucList's day
		// lists, then appends the remaining course days to ucList as one more day list.
		if (!StringUtils.isNull(strMonth) && courseList != null
				&& !courseList.isEmpty()) {
			ArrayList<String> mcList = new ArrayList<String>();
			for (UserContinuousSportDateEntity entity : courseList) {
				if (strMonth.equals(entity.getStrYm())) {
					mcList = entity.getCourseList();
					break;
				}
			}
			if (mcList != null && !mcList.isEmpty()) {
				if (ucList != null && ucList.size() != 0) {
					for (ArrayList<String> itemList : ucList) {
						for (int i = 0; i < itemList.size(); i++) {
							String strDate = itemList.get(i);
							for (String strCourseDate : mcList) {
								if (strDate.equals(strCourseDate)) {
									// The break right after remove stops the for-each from
									// advancing over the list it just modified.
									mcList.remove(strCourseDate);
									break;
								}
							}
						}

					}
					ucList.add(mcList);
				} else if (ucList != null) {
					ucList.add(mcList);
				}
			}
		}

	}

	/**
	 * True only when courseList has an entry for exactly this year-month whose course day list is
	 * non-empty.
	 */
	private boolean checkCurMonCourseDate(String strMonth) {
		boolean flg = false;
		if (courseList != null && !courseList.isEmpty()) {
			for (UserContinuousSportDateEntity entity : courseList) {
				ArrayList<String> cList = entity.getCourseList();
				if (strMonth.equals(entity.getStrYm()) && cList != null && !cList.isEmpty()) {
					flg = true;
					break;
				}
			}
		}
		return flg;
	}

	/**
	 * 上拉刷新的数据转换
	 */
	public void convertSptData01() {
		if (dayList != null && !dayList.isEmpty()) {
			ArrayList<SportsCalendarEntity> dataChildList = new ArrayList<SportsCalendarEntity>();
			boolean setDataFlg = false;
			String strLastMonth = null;
			String strMaxMonth = null;
			if (list != null && !list.isEmpty()) {
				strLastMonth = list.get(0).get(0).getStrDate();
				strLastMonth = strLastMonth.split("-")[0] + "-"
						+ strLastMonth.split("-")[1];
				// 以显示的最后一个月份
				strMaxMonth = list.get(list.size() - 1).get(0).getStrDate();
				strMaxMonth = strMaxMonth.split("-")[0] + "-"
						+ strMaxMonth.split("-")[1];
			}
			for (int i = (dayList.size() - 1); i >= 0; i--) {
				String strMonth = dayList.get(i).getStrYm(); // 循环请求到的月列表
				if ("1".equals(strHasNext)) {
					if (!StringUtils.isNull(strMonth) && !strMonth.equals(strLastMonth) && !setDataFlg) {
						continue;
					} else {
						setDataFlg = true;
					}
				}
				if (!StringUtils.isNull(strMonth) && DateUtils.compareDate02(strMonth, strMaxMonth)) {
					break;
				}
				ArrayList<ArrayList<String>> ucList = dayList.get(i)
						.getLstCntDay();
				/**
				 * 检查当前月份是否有课程数据
				 */
				boolean checkCurCourseFlg = checkCurMonCourseDate(strMonth);
				if ((ucList != null && !ucList.isEmpty())
						|| checkCurCourseFlg) {
					if (ucList == null) {
						ucList = new ArrayList<ArrayList<String>>();
					}
					if (checkCurCourseFlg) {
						addCourseDate(strMonth, ucList);
					}
					boolean setFlg = false;
					for (ArrayList<String> sList : ucList) {
						for (int j = 0; j < sList.size(); j++) {
							SportsCalendarEntity scEntity = new SportsCalendarEntity();
							ArrayList<SportDataRecordEntity> dItemList = new ArrayList<SportDataRecordEntity>();
							ArrayList<SportDataRecordEntity> childList = new ArrayList<SportDataRecordEntity>();
							String strDate = strMonth + "-" + sList.get(j);
							if (!setFlg) {
								setFlg = true;
								scEntity.setStrYm(strDate);
							}
							scEntity.setStrYMD(strDate);
							for (ArrayList<SportDataRecordEntity> srList : list) {
								for (SportDataRecordEntity srEntity : srList) {
									if (strDate.equals(srEntity.getStrDate())) {
										childList.add(srEntity);
									}
								}
							}
							dItemList.addAll(childList);
							scEntity.setDataList(dItemList);

							dataChildList.add(scEntity);
						}
					}
				} else {
					SportsCalendarEntity scEntity = new SportsCalendarEntity();
					scEntity.setStrYm(strMonth + "-01");
					scEntity.setStrYMD(strMonth + "-01");
					dataChildList.add(scEntity);
				}
			}
			// Inserting at index 0 keeps existing rows after the new ones, and
			// notifyDataSetChanged redraws the list with the shifted positions.
			dataList.addAll(0, dataChildList);
			this.notifyDataSetChanged();
		}
	}

	public ArrayList<ArrayList<SportDataRecordEntity>> getList() {
		return list;
	}

	/**
	 * Stores the groups in reverse order; clear empties the list object that was passed in, so the
	 * caller's reference ends up empty while the adapter keeps the reversed copy.
	 */
	public void setList(ArrayList<ArrayList<SportDataRecordEntity>> mList) {
		this.list = mList;
		if (list != null && list.size() != 0) {
			ArrayList<ArrayList<SportDataRecordEntity>> scList = new ArrayList<ArrayList<SportDataRecordEntity>>();
			for (int i = (list.size() - 1); i >= 0; i--) {
				scList.add(list.get(i));
			}
			list.clear();
			list = scList;
		}
	}

	/**
	 * 根据监听滚动位置，设置固定位置
	 * 
	 * @param checkFlg
	 * @param strYM
	 */
	public int getFixedPosition(int checkFlg, String strYM) {
		int fixedIndex = -1;
		if (!StringUtils.isNull(strYM) && dataList != null
				&& !dataList.isEmpty()) {
			for (SportsCalendarEntity sEntity : dataList) {
				fixedIndex++;
				String strYm;
				if (checkFlg == 0) {
					strYm = sEntity.getStrYm();
				} else {
					strYm = sEntity.getStrYMD();
				}
				if (!StringUtils.isNull(strYm)) {
					if (checkFlg == 0 && strYm.contains(strYM)) {
						return fixedIndex;
					} else if (checkFlg != 0 && strYm.equals(strYM)) {
						return fixedIndex;
					}
				}
			}
		}
		return fixedIndex;
	}

	/**
	 * 设置最底部的paddingBottom
	 * 
	 * @param position
	 * @param convertView
	 */
	private void setLastViewPadding(int position, View convertView) {
		try{
			// Only the last row gets extra bottom padding, so the list can scroll its final month
			// up; recycled views get the padding reset to 0 in the other branch.
			if (position != (dataList.size() - 1)) {
				convertView.setPadding(0, 0, 0, 0);
			} else {
				// With a display width of 1080 pixels the first term is 518, and 130dp in pixels
				// is added; the padding is the screen height minus that sum, minus 120dp.
				int height = (int) (SportQApplication.displayWidth * 0.08 * 6.0)
						+ OtherToolsUtil.dip2px(context, 130.0F);
				int showArea = SportQApplication.displayHeight - height;
				convertView.setPadding(0, 0, 0, showArea - OtherToolsUtil.dip2px(context, 120.0F));
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * 获取最后一个月的数据条数
	 * 
	 * @return
	 */
	public int getCMonthSptDataCount(String getCountFlg) {
		int cMonthDataCount = 0;
		for (int i = (dataList.size() - 1); i >= 0; i--) {
			SportsCalendarEntity dataEntity = dataList.get(i);
			if ("1".equals(getCountFlg)) {
				cMonthDataCount++;
			} else {
				cMonthDataCount += ((dataEntity.getDataList() != null && dataEntity
						.getDataList().size() != 0) ? dataEntity.getDataList()
						.size() : 1);
			}
			if (!StringUtils.isNull(dataEntity.getStrYm())) {
				break;
			}
		}
		LogUtils.e("最后一个月的数据条数是：" + cMonthDataCount);
		return cMonthDataCount;
	}

	public String getStrHasNext() {
		return strHasNext;
	}

	public void setStrHasNext(String strHasNext) {
		this.strHasNext = strHasNext;
	}
}
