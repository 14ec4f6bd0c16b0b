/*
 * Shows one month of a user's sport records as a list of days, each day listing its workouts.
 * onCreate reads a month label, the viewed user's id and a list of day strings from the intent
 * extras. intiView then builds the toolbar, turns the label into a year-month key and, when
 * online, calls loadData to post that key to the server. The response handler either binds the
 * returned per-day entries to the inner SportRecordAdapter or shows the empty-state text. The
 * adapter pairs each entry with the day string at the same position and with the year and month
 * parsed in intiView, so both must be ready before any row is drawn.
 */
package com.syrotor.activitys.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.new_main.NewSptInfoActivity;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.json.SportRecordHandler;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.model.entity.UserEventEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.Toolbar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SportRecordActivity extends BaseActivity {
	private ListView funslist;
	/**
	 * Day strings passed in by the caller; getView reads the one whose index equals the row
	 * position.
	 */
	private List<String> allDayOfMonthList;
	/**
	 * Month label from the intent; it is shown in the toolbar first and then rewritten in place
	 * into the year-month key.
	 */
	private String sptRedMon;

	private String userid;
	private SportRecordAdapter adapter;
	private Context mContext;
	private Toolbar toolbar;
	private ProgressWheel user_loader_icon;
	private ArrayList<UserEventEntity> entities;
	private TextView sport_record;
	/**
	 * These three views are reassigned for every workout item inflated in getView, so they only
	 * hold the most recently built item.
	 */
	private TextView spt_time = null;
	private TextView spt_data = null;
	/**
	 * Year and month joined by "-", sent as the strD request field; array holds the two parts,
	 * year first and month second.
	 */
	private String yearMon;
	private String[] array;
	private ImageView spt_type = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;

		if (null != getIntent()) {
			// Assumes the launching intent carries extras, since getExtras() is dereferenced
			// directly.
			sptRedMon = getIntent().getExtras().getString("sptRedMon");
			userid = getIntent().getExtras().getString("userid");
			allDayOfMonthList = (List<String>) getIntent().getExtras().getSerializable("days");
		}
		setContentView(R.layout.user_allfriend_list);
		intiView();
	}

	private void intiView() {
		SportQApplication.codonIsFlag = "0";
		toolbar = new Toolbar(this);
		toolbar.setLeftImage(R.drawable.sport_tool_left);
		// The title is set before the label is rewritten below, so it shows the label as received.
		toolbar.setToolbarCentreText(sptRedMon);
		toolbar.hideRightButton();
		toolbar.left_btn.setOnClickListener(this);

		this.funslist = (ListView) this.findViewById(R.id.funslist);
		this.sport_record = (TextView) this.findViewById(R.id.sport_record);
		user_loader_icon = (ProgressWheel) findViewById(R.id.user_loader_icon);
		// For a label of the form "YYYY年M月", the first replace gives "YYYY-M月" and the second
		// gives "YYYY-M", which splits into {"YYYY", "M"}; when the label is empty or null,
		// yearMon and array stay null.
		if (sptRedMon != null && !"".equals(sptRedMon)) {
			sptRedMon = sptRedMon.replace("年", "-");
			yearMon = sptRedMon.replace("月", "");
			array = yearMon.split("-");
		}
		// When offline, only a toast is shown: the spinner is not started and no request is made.
		if (checkNetwork()) {
			user_loader_icon.spin();
			user_loader_icon.setVisibility(View.VISIBLE);
			loadData();
		} else {
			ToastConstantUtil.showLongText(mContext, getResources().getString(R.string.MSG_Q0024));
		}
	}

	private void loadData() {

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("userId", SportQApplication.getInstance().getUserID());
		params.put("strD", yearMon);
		params.put("beUserId", userid);
		// Sends the logged-in user's id, the year-month key and the viewed user's id; the
		// handler's callbacks update the views directly.
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.YEARMONDATE), params, new SportRecordHandler() {

			@Override
			public void setResult(SportRecordResult likeResult) {
				super.setResult(likeResult);
				// The spinner is stopped only when a non-null result arrives.
				if (likeResult != null) {
					user_loader_icon.stopSpinning();
					user_loader_icon.setVisibility(View.GONE);
					entities = likeResult.getSptDateList();
					if (entities != null && entities.size() > 0) {
						adapter = new SportRecordAdapter(entities);
						funslist.setAdapter(adapter);
					} else {
						funslist.setVisibility(View.GONE);
						sport_record.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onFailure(Throwable error) {
				user_loader_icon.stopSpinning();
				user_loader_icon.setVisibility(View.GONE);
				funslist.setVisibility(View.GONE);
				sport_record.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The toolbar's left button closes the screen and then calls whenFinish.
		case R.id.mecool_toolbar_leftbtn:
			SportRecordActivity.this.finish();
			whenFinish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}

	/**
	 * Adapts the list of per-day entries; each row shows a weekday and date heading above one
	 * clickable view per workout of that day.
	 */
	class SportRecordAdapter extends BaseAdapter {

		private ArrayList<UserEventEntity> cutEntity;

		public SportRecordAdapter(ArrayList<UserEventEntity> cuyEntities) {
			cutEntity = cuyEntities;
		}

		@Override
		public int getCount() {
			return cutEntity.size();
		}

		@Override
		public Object getItem(int position) {
			return cutEntity.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup calentity) {
			ViewHolder holder = null;
			// A row is inflated only once; recycled rows get their views back from the ViewHolder
			// stored in the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.sport_record_layout, null);
				holder = new ViewHolder();
				holder.week_mon_year = (TextView) convertView.findViewById(R.id.week_mon_year);
				holder.info_sport = (LinearLayout) convertView.findViewById(R.id.info_sport);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Recycled rows still hold the previous day's workout views, so they are cleared
			// before the new ones are added.
			holder.info_sport.removeAllViews();

			String day = allDayOfMonthList.get(position);

			// Strip a leading zero from single-digit days such as "05"
			String days = day.substring(0, day.length() - 1);
			// Example: "05" yields "0", so the zero is removed to give "5"; "10" yields "1" and
			// "20" yields "2", so they are kept whole, because only the character before the last
			// one is checked.
			if (days != null && "0".equals(days)) {
				days = day.replaceAll("0", "");
			} else {
				days = allDayOfMonthList.get(position);
			}
			StringBuffer sf = new StringBuffer();
			String week = null;
			// The weekday is computed from the original day string, so a leading zero doesn't
			// matter there.
			week = main(array[0], array[1], day);
			// Produces a heading like "<weekday>,  M月D日", using the month parsed in intiView.
			sf.append(week).append(",  ").append(array[1]).append("月").append(days).append("日");

			holder.week_mon_year.setText(sf.toString());

			ArrayList<MainEntity> entity = cutEntity.get(position).getEntity();
			if (entity != null && entity.size() > 0) {
				for (int i = 0; i < entity.size(); i++) {
					final MainEntity main = entity.get(i);
					if (main != null) {
						String date = main.getSptDt();
						if (date != null && !"".equals(date)) {
							// Keeps the text after the first "T" in the timestamp; with no "T",
							// indexOf returns -1 and the whole string is kept.
							int index = date.indexOf("T");
							String currentTime = date.substring(index + 1, date.length());
							View view = LayoutInflater.from(mContext).inflate(R.layout.sport_record_item, null);
							spt_time = (TextView) view.findViewById(R.id.spt_time);
							spt_data = (TextView) view.findViewById(R.id.spt_data);
							spt_type = (ImageView) view.findViewById(R.id.spt_type);
							spt_data.setText(main.toStringInfo1());
							// Each workout view is forced to full width and a fixed height of
							// 50dp.
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, OtherToolsUtil.dip2px(mContext,
									50));
							view.setLayoutParams(params);
							// The icon is loaded from assets by the entry's type image name; when
							// that asset can't be loaded, B044.png is used instead.
							Bitmap temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype/" + main.getsTpImg() + ".png", mContext);
							if (currentTime != null && !"".equals(currentTime)) {
								// Shows the first five characters of the time part, for example
								// "HH:mm" out of "HH:mm:ss".
								spt_time.setText(currentTime.substring(0, 5));
							}
							if (temBitmap != null) {
								spt_type.setImageBitmap(temBitmap);
							} else {
								spt_type.setImageBitmap(ImageUtils.getImageFromAssetsFile("sportqtype/B044.png", mContext));
							}

							spt_data.setTypeface(SportQApplication.getInstance().getFontFace());
							spt_data.setText(main.toStringInfo1());
							holder.info_sport.addView(view);
							// A click opens the workout's detail screen with request code 16,
							// passing the row position, the entry's sInfId and the "mainJump"
							// flag.
							view.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(mContext, NewSptInfoActivity.class);
									intent.putExtra("com.sportq.position", position);
									intent.putExtra("com.sportq.sptId", main.getsInfId());
									intent.putExtra("jumpCommentFlg", "mainJump");
									((Activity) mContext).startActivityForResult(intent, 16);
									((Activity) mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
								}
							});
						}
					}
				}
			}

			return convertView;
		}

		class ViewHolder {
			TextView week_mon_year;
			LinearLayout info_sport;
		}

		/**
		 * Builds a Calendar for the given year, month and day (Calendar months count from 0, hence
		 * month - 1) and returns that date's weekday name.
		 */
		public String main(String year1, String month1, String day1) {
			int year = Integer.valueOf(year1);
			int month = Integer.valueOf(month1);
			int day = Integer.valueOf(day1);
			Calendar calendar = Calendar.getInstance();
			calendar.set(year, month - 1, day);
			int number = calendar.get(Calendar.DAY_OF_WEEK);
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index 0 is an unused
			// placeholder.
			String[] str = { "", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
			return str[number];
		}

		/**
		 * Maps each decimal digit of num to its character in u, one digit at a time, so 25 becomes
		 * "二五" and not a spoken number.
		 */
		public String numToUpper(int num) {

			String[] u = { "〇", "一", "二", "三", "四", "五", "六", "七", "八", "九" };

			char[] str = String.valueOf(num).toCharArray();

			String rstr = "";

			for (int i = 0; i < str.length; i++) {

				rstr = rstr + u[Integer.parseInt(str[i] + "")];

			}

			return rstr;

		}

	}
}
