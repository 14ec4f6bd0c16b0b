/*
 * Shows one summary row of a user's sport totals: time, distance, calories, the values from
 * getStrCD and getStrCW, and a count set through setNumber. Each metric pairs a glyph from the
 * bundled font with a label. Both start in the dimmed text_color_sg colour and switch to
 * text_color_s and text_color_b only when the metric's value is positive. When the constructor's
 * flag is "0", the row shows only a spacer instead. The constructor also prepares sptRecordList,
 * which getItem returns from, while getView reads only the totals on the record.
 */
package com.syrotor.activitys.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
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
import com.syrotor.model.entity.UserRecordEntity;
import com.syrotor.model.entity.UserRecordItemEntity;
import com.syrotor.utils.StringUtils;

import java.math.BigInteger;
import java.util.ArrayList;

// 日历数据
public class SportDataAdapter extends BaseAdapter {

	private Context mContext;
	private UserRecordEntity userRedEntity;
	private LayoutInflater mInflater;
	/**
	 * Holds the records; getItem is its only reader in this class.
	 */
	private ArrayList<UserRecordItemEntity> sptRecordList;
	/**
	 * Loaded once per adapter from the font asset and applied to every glyph view.
	 */
	private Typeface fontFace;
	/**
	 * "0" selects the spacer layout; null or any other value shows the record block.
	 */
	private String flag;
	/**
	 * Count shown by sport_count_number; 0 leaves that field unset and dimmed.
	 */
	private int number;

	public SportDataAdapter(Context context, UserRecordEntity record,
			String flag) {
		mContext = context;
		this.userRedEntity = record;
		this.flag = flag;
		// A null record still yields an empty list, so the list field is never null after
		// construction.
		if (userRedEntity != null) {
			sptRecordList = userRedEntity.getSptRecordList();
			// The blank entry is put in front only when the list is non-empty and its first item
			// has a month value per StringUtils.isNull. For example, a list of 3 such items grows
			// to 4, with the new blank item at index 0.
			if (sptRecordList.size() != 0
					&& !StringUtils.isNull(sptRecordList.get(0).getSportYM())) {
				sptRecordList.add(0, new UserRecordItemEntity());
			}
		} else {
			sptRecordList = new ArrayList<UserRecordItemEntity>();
		}
		mInflater = LayoutInflater.from(context);
		fontFace = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/SPORTQ_UI_FONT.ttf");
	}

	@Override
	public int getCount() {
		// Always a single row, because every metric shown is a total on userRedEntity rather than
		// a per-record value.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		// With one row, only position 0 is requested, which returns the inserted blank entry when
		// one was added.
		return sptRecordList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.sport_record_item_kalendar, null);
			holder = new ViewHolder();
			holder.sptTimeText = (TextView) convertView.findViewById(R.id.sport_time_text);
			holder.sptDisText = (TextView) convertView.findViewById(R.id.sport_distance_text);
			holder.calorieText = (TextView) convertView.findViewById(R.id.calorie_text);
			holder.sptTimeImg = (TextView) convertView.findViewById(R.id.sport_time_img);
			holder.sport_count_img = (TextView) convertView.findViewById(R.id.sport_count_img);
			holder.sptDisImg = (TextView) convertView.findViewById(R.id.sport_distance_img);
			holder.calorieImg = (TextView) convertView.findViewById(R.id.calorie_img);
			holder.dcalorie_text = (TextView) convertView.findViewById(R.id.dcalorie_text);
			holder.dcalorie_img = (TextView) convertView.findViewById(R.id.dcalorie_img);
			holder.sport_count_number = (TextView) convertView.findViewById(R.id.sport_count_number);
			holder.wcalorie_text = (TextView) convertView.findViewById(R.id.wcalorie_text);
			holder.wcalorie_img = (TextView) convertView.findViewById(R.id.wcalorie_img);
			
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.calorie = (TextView) convertView.findViewById(R.id.calorie);
			holder.distance = (TextView) convertView.findViewById(R.id.distance);
			holder.dcalorie = (TextView) convertView.findViewById(R.id.dcalorie);
			holder.wcalorie = (TextView) convertView.findViewById(R.id.wcalorie);
			holder.sport_count_hint = (TextView) convertView.findViewById(R.id.sport_count_hint);
			
			holder.space_view = (RelativeLayout) convertView.findViewById(R.id.space_view);
			holder.record_loader_icon = (ImageView) convertView.findViewById(R.id.record_loader_icon);
			holder.sport_record = (LinearLayout) convertView.findViewById(R.id.sport_record);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Spacer and record block are mutually exclusive. Both visibilities are set on every call
		// because the view may be recycled.
		if (flag != null && "0".equals(flag)) {
			holder.sport_record.setVisibility(View.GONE);
			holder.space_view.setVisibility(View.VISIBLE);
		} else {

			holder.sport_record.setVisibility(View.VISIBLE);
			holder.space_view.setVisibility(View.GONE);

			// Glyph text and colours are reset before appending, so a recycled view neither
			// repeats a glyph nor keeps an earlier highlight.
			holder.sptTimeImg.setText("");
			holder.sptDisImg.setText("");
			holder.calorieImg.setText("");
			holder.dcalorie_img.setText("");
			holder.wcalorie_img.setText("");
			holder.sport_count_img.setText("");
			holder.sptTimeImg.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
			holder.sptDisImg.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
			holder.calorieImg.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
			holder.dcalorie_img.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
			holder.wcalorie_img.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
			holder.sport_count_img.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
			holder.sptTimeImg.setTypeface(fontFace);
			// Each metric's icon is one character taken from SportQApplication.charArry at a fixed
			// index and drawn with fontFace.
			holder.sptTimeImg.append(String.valueOf(SportQApplication.charArry[125]));
			holder.sptDisImg.setTypeface(fontFace);
			holder.sptDisImg.append(String.valueOf(SportQApplication.charArry[127]));
			holder.calorieImg.setTypeface(fontFace);
			holder.calorieImg.append(String.valueOf(SportQApplication.charArry[130]));
			holder.dcalorie_img.setTypeface(fontFace);
			holder.dcalorie_img.append(String.valueOf(SportQApplication.charArry[128]));
			holder.wcalorie_img.setTypeface(fontFace);
			holder.wcalorie_img.append(String.valueOf(SportQApplication.charArry[129]));
			holder.sport_count_img.setTypeface(fontFace);
			holder.sport_count_img.append( String.valueOf(SportQApplication.charArry[126]));
			try {
				// Converting an int never gives an empty string, so this test reduces to number !=
				// 0.
				String strNumber = String.valueOf(this.number);
				if(!StringUtils.isNull(strNumber) && !"0".equals(strNumber)){
					holder.sport_count_number.setText(strNumber);
					holder.sport_count_img.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
					holder.sport_count_hint.setTextColor(mContext.getResources().getColor(R.color.text_color_b));
				}
				
				// Without a record, the count is the only field that can be highlighted; all the
				// others stay dimmed.
				if (userRedEntity == null) {
					return convertView;
				}
				//时间
				String sportTime = null;
				// Only this field is null-checked. For the later fields, an exception from any
				// step goes to the catch, which prints it, and the fields after that point stay
				// unset.
				if (userRedEntity.getStrStTime() != null
						&& (userRedEntity.getStrStTime().contains(".")
						|| userRedEntity.getStrStTime().contains(","))) {
					// Dots and commas are stripped so that a formatted decimal parses as an
					// integer. For example, "0.00" becomes "000" and is not positive, while
					// "1,234.5" becomes "12345" and is.
					sportTime = userRedEntity.getStrStTime().replace(".", "");
					if (sportTime.contains(",")) {
						sportTime = sportTime.replace(",", "");
					}
				} else {
					sportTime = userRedEntity.getStrStTime();
				}
				// A digit string of any length is tested, for example "99,999,999.99" becoming
				// "9999999999". Non-numeric text counts as not positive and leaves only this field
				// unset, as does a null value.
				if (sportTime != null && !"".equals(sportTime)
						&& isPositive(sportTime)) {
					// The label shows the original value, not the stripped one used for the test.
					holder.sptTimeText.setText(userRedEntity.getStrStTime());
					holder.sptTimeImg.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
					holder.time.setTextColor(mContext.getResources().getColor(R.color.text_color_b));
				}
				
				//距离
				String dis = null;
				// Same strip-and-test as for time, applied to the distance from getStrStDist.
				if (userRedEntity.getStrStDist().contains(".")
						|| userRedEntity.getStrStDist().contains(",")) {
					dis = userRedEntity.getStrStDist().replace(".", "");
					if (dis.contains(",")) {
						dis = dis.replace(",", "");
					}
				} else {
					dis = userRedEntity.getStrStDist();
				}
				if (dis != null && !"".equals(dis) && isPositive(dis)) {
					holder.sptDisText.setText(userRedEntity.getStrStDist());
					holder.sptDisImg.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
					holder.distance.setTextColor(mContext.getResources().getColor(R.color.text_color_b));
				}
				
				//卡路里
				String calorie = null;
				if (userRedEntity.getStrStEneg().contains(".")
						|| userRedEntity.getStrStEneg().contains(",")) {
					calorie = userRedEntity.getStrStEneg().replace(".", "");
					if (calorie.contains(",")) {
						calorie = calorie.replace(",", "");
					}
				} else {
					calorie = userRedEntity.getStrStEneg();
				}
				if (calorie != null && !"".equals(calorie)
						&& isPositive(calorie)) {
					holder.calorieText.setText(userRedEntity.getStrStEneg());
					holder.calorieImg.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
					holder.calorie.setTextColor(mContext.getResources().getColor(R.color.text_color_b));
				}

				// Same treatment for getStrCD, whose value and highlight go to the dcalorie views.
				String strCD = null;
				if (userRedEntity.getStrCD().contains(".")
						|| userRedEntity.getStrCD().contains(",")) {
					strCD = userRedEntity.getStrCD().replace(".", "");
					if (strCD.contains(",")) {
						strCD = strCD.replace(",", "");
					}
				} else {
					strCD = userRedEntity.getStrCD();
				}
				if (strCD != null && !"".equals(strCD)
						&& isPositive(strCD)) {
					holder.dcalorie_text.setText(userRedEntity.getStrCD());
					holder.dcalorie_img.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
					holder.dcalorie.setTextColor(mContext.getResources().getColor(R.color.text_color_b));
				}

				// Same treatment for getStrCW, whose value and highlight go to the wcalorie views.
				String strCW = null;
				if (userRedEntity.getStrCW().contains(".")
						|| userRedEntity.getStrCW().contains(",")) {
					strCW = userRedEntity.getStrCW().replace(".", "");
					if (strCW.contains(",")) {
						strCW = strCW.replace(",", "");
					}
				} else {
					strCW = userRedEntity.getStrCW();
				}
				if (strCW != null && !"".equals(strCW)
						&& isPositive(strCW)) {
					holder.wcalorie_text.setText(userRedEntity.getStrCW());
					holder.wcalorie_img.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
					holder.wcalorie.setTextColor(mContext.getResources().getColor(R.color.text_color_b));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}

	private boolean isPositive(String value) {
		try {
			// Signum is 1 only for values above zero, so "-5" and "0" give false. Text BigInteger
			// cannot parse, such as "1.5" or "abc", lands in the catch and also gives false.
			return new BigInteger(value).signum() > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	@SuppressLint("SimpleDateFormat")
	private String format(String planDate) {
		String result = "";
		try {
			if (planDate != null && !"".equals(planDate)) {
				StringBuilder dateF = new StringBuilder();
				String[] dates = planDate.split("-");
				dateF.append(dates[0]).append("年");
				dateF.append(dates[1]).append("月");
				result = dateF.toString();
			}
		} catch (Exception e) {
			SportQApplication.reortError(e,
					"SportRecordAdapter", "format");
			result = "";
		}
		return result;
	}

	/**
	 * Static, so holders keep no reference to the adapter; one is created per inflated view and
	 * stored as its tag.
	 */
	static class ViewHolder {
		TextView sptTimeText;
		TextView sptDisText;
		TextView calorieText;
		TextView sptTimeImg;
		TextView sptDisImg;
		TextView calorieImg;
		TextView sport_count_img;
		TextView dcalorie_text;
		TextView dcalorie_img;
		TextView sport_count_number;
		TextView wcalorie_text;
		TextView wcalorie_img;
		
		TextView time;
		TextView calorie;
		TextView distance;
		TextView dcalorie;
		TextView wcalorie;
		
		TextView sport_count_hint;
		
		RelativeLayout space_view;
		ImageView record_loader_icon;
		LinearLayout sport_record;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

}
