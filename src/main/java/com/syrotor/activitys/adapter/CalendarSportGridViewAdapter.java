/*
 * Fills a fixed grid of six sport totals, each cell pairing an icon code, a value and a label
 * taken from three arrays indexed by position. On each getView all six values are read again from
 * the sport data entity, and the cell matching the position is shown. Tapping any cell asks the
 * owning activity to open its full sport list.
 */
package com.syrotor.activitys.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.celendar.CalendarSportDateActivity;
import com.syrotor.model.entity.CalendarSportDataEntity;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.utils.OtherToolsUtil;

import java.util.ArrayList;

@TargetApi(9)
public class CalendarSportGridViewAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Icon codes are passed to OtherToolsUtil.setTextIcon. This array, ItemNumber and ItemText
	 * must stay the same length and order.
	 */
	private int[] ItemImage = { 126, 125, 128, 127, 130, 129 };
	private String[] ItemNumber = { "0", "0", "0", "0","0", "0" };

	private String[] ItemText = { "总运动次数", "总运动小时", "最长连续运动天数", "总公里", "总消耗千卡", "最长连续运动周数" };

	private CalendarSportDataEntity sportDataEntity;

	private CalendarSportDateActivity activity;

	private int page;

	private ArrayList<MainEntity> hotEvents;

	/**
	 * Leaves the data entity and activity unset, so getView can only run after the three-argument
	 * constructor.
	 */
	public CalendarSportGridViewAdapter(Context context) {
		mContext = context;
	}

	public CalendarSportGridViewAdapter(Context context, CalendarSportDataEntity sportDataEntity, CalendarSportDateActivity activity) {
		mContext = context;
		this.sportDataEntity = new CalendarSportDataEntity();
		this.sportDataEntity = sportDataEntity;
		this.activity = activity;
	}

	public int getCount() {
		// The label array fixes the cell count at six.
		return ItemText.length;
	}

	public Object getItem(int position) {
		return ItemText[position];
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		View sView;
		ViewHolder holder = null;
		if (convertView == null) {
			sView = LayoutInflater.from(mContext).inflate(R.layout.calendar_sport_record_item, null);
			holder = new ViewHolder();
			holder.relativeLayout = (RelativeLayout) sView.findViewById(R.id.relaAdapterItem);
			holder.Calendar_Sport_ItemImage = (TextView) sView.findViewById(R.id.Calendar_Sport_ItemImage);
			holder.Calendar_Sport_ItemNum = (TextView) sView.findViewById(R.id.Calendar_Sport_ItemNum);
			holder.Calendar_Sport_ItemCopy = (TextView) sView.findViewById(R.id.Calendar_Sport_ItemCopy);
			sView.setTag(holder);
		} else {
			sView = convertView;
			holder = (ViewHolder) sView.getTag();
		}

		OtherToolsUtil.setTextIcon(holder.Calendar_Sport_ItemImage, ItemImage[position]);

		ItemNumber[0]=sportDataEntity.getsCFre();
		// Duration and distance must parse as doubles and are rounded to one decimal; for example,
		// "3.46" becomes round(34.6) = 35, then 3.5.
		ItemNumber[1]=String.valueOf(Math.round(Double.valueOf(sportDataEntity.getsCDur())*10)/10.0);
		ItemNumber[2]=sportDataEntity.getsMDays();
		ItemNumber[3]=String.valueOf(Math.round(Double.valueOf(sportDataEntity.getsCDis())*10)/10.0);
		ItemNumber[4]=sportDataEntity.getsCCal();
		ItemNumber[5]=sportDataEntity.getsMWeeks();
		
		holder.Calendar_Sport_ItemNum.setText(ItemNumber[position]);
		holder.Calendar_Sport_ItemCopy.setText(ItemText[position]);

		holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every cell opens the same screen with argument 0, whatever its position.
				activity.intentCalendarAllSportActivity(0);
			}
		});

		return sView;
	}

	class ViewHolder {
		private TextView Calendar_Sport_ItemCopy;
		private TextView Calendar_Sport_ItemImage;
		private TextView Calendar_Sport_ItemNum;
		private RelativeLayout relativeLayout;
	}

}
