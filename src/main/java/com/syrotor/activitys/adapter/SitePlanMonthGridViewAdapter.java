/*
 * Fills a month grid in which each cell is a square about one twelfth of the display width.
 * Callers set the grid index of the first day, the day count and the list of planned days before
 * the grid draws. Cells from eveMonFirDayIndex up to eveMonFirDayIndex + eveMonDayCount - 1 show
 * their text from allDayOfMonthList, and every other cell is invisible but keeps its space. A
 * visible cell turns blue when its day number, as a string, is in sptRecordList.
 */
package com.syrotor.activitys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 计划中显示整个月的天数
 */
public class SitePlanMonthGridViewAdapter extends BaseAdapter{
	
	private Context mContext;
	
	/**
	 * 每一个月每天集合
	 */
	private List<String>  allDayOfMonthList;

	private int wwidth = (int)(SportQApplication.displayWidth * 0.083333);
	
	/**
	 * Grid position of day 1. With this default of 0 and an eveMonDayCount of 0, no cell is
	 * visible.
	 */
	private int eveMonFirDayIndex;
	
	private int eveMonDayCount;

	private ArrayList<String> sptRecordList;
	
	/**
	 * @param context
	 * @param strAllDayList
	 * 每一个月的天数集合
	 */
	public SitePlanMonthGridViewAdapter(Context context,List<String> strAllDayList){
		this.mContext = context;
		this.allDayOfMonthList = strAllDayList;
	}
	
	@Override
	public int getCount() {
		return allDayOfMonthList.size();
	}

	@Override
	public Object getItem(int position) {
		return allDayOfMonthList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	static class ViewHolder { 
		TextView oneDayOfMonth; //一个月的天数
		LinearLayout dayOfMonthLayout; //背景
    } 

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		ViewHolder holder;
		if(converView==null){
			converView = LayoutInflater.from(mContext).inflate(R.layout.sport_record_gridview, null);
			holder = new ViewHolder();
			
			holder.oneDayOfMonth = (TextView) converView.findViewById(R.id.one_day_of_month);
			holder.dayOfMonthLayout = (LinearLayout) converView.findViewById(R.id.one_day_of_month_layout);

			converView.setTag(holder);
			
		}else{
			holder = (ViewHolder) converView.getTag();
		}
		
		try {
			//设置布局大小
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(wwidth, wwidth);
			holder.dayOfMonthLayout.setLayoutParams(lp);
			
			if(position>=eveMonFirDayIndex&&position<(eveMonDayCount+eveMonFirDayIndex)){
				converView.setVisibility(View.VISIBLE);
				holder.oneDayOfMonth.setVisibility(View.VISIBLE);
				holder.oneDayOfMonth.setText(allDayOfMonthList.get(position));	
				
				// 1-based day number of the cell: with eveMonFirDayIndex 3, position 3 gives "1"
				// and position 10 gives "8". Entries in sptRecordList must use this form, without
				// leading zeros, to match.
				String strPosition = String.valueOf(position-(eveMonFirDayIndex-1));
				if(sptRecordList!=null&&sptRecordList.size()!=0){
					if(strPosition.length()==1){
					}
					if(sptRecordList.contains(strPosition)){
						//蓝色
						holder.dayOfMonthLayout.setBackgroundResource(R.drawable.site_plan_blue);
					}else{
						//白色
						holder.dayOfMonthLayout.setBackgroundResource(R.drawable.site_plan_default);
					}
				}else{
					//白色
					holder.dayOfMonthLayout.setBackgroundResource(R.drawable.site_plan_default);
				}
			}else{
				//隐藏,但是占用空间
				holder.oneDayOfMonth.setVisibility(View.INVISIBLE);
				holder.oneDayOfMonth.setText("");
				
				// The whole cell is hidden as well, so its background is not drawn while the grid
				// keeps the slot.
				converView.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			SportQApplication.reortError(e,"SitePlanMonthGridViewAdapter");
		}
		
		return converView;
	}


	/**
	 * 设置每月的第一天在整个月中的星期
	 * @param eveMonFirDayIndex
	 */
	public void setEveMonFirDayIndex(int eveMonFirDayIndex) {
		this.eveMonFirDayIndex = eveMonFirDayIndex;
	}
	
	/**
	 * 某月的天数
	 * @param eveMonDayCount
	 */
	public void setEveMonDayCount(int eveMonDayCount) {
		this.eveMonDayCount = eveMonDayCount;
	}

	/**
	 * 有计划的天数
	 * @param recordList
	 */
	public void setSptRecordList(ArrayList<String> recordList) {
		this.sptRecordList = recordList;
		// A null list is replaced by an empty one, which draws every day with the default
		// background.
		if(sptRecordList==null){
			sptRecordList = new ArrayList<String>();
		}
	}
}
